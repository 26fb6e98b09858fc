package topview.es;

/**
 * Every field is public static, so one copy is shared by all callers in the process and each value
 * stays until something overwrites it.
 */
public class modnivelar {
    /**
     * This instance is created once, when the class loads.
     */
    private static modnivelar mostCurrent = new modnivelar();
    public static String stringValue1 = "";
    public static String pendingTextA = "";
    public static String pendingTextB = "";
    /**
     * The numbers start at zero, so an unset value cannot be told apart from one set to zero.
     */
    public static int intValue1 = 0;
    public static int intValue2 = 0;
    public static int intValue3 = 0;
    public static int intValue4 = 0;
    public static int intValue5 = 0;
    public static double doubleValue1 = 0.0d;
    public static double doubleValue2 = 0.0d;
    public static double doubleValue3 = 0.0d;
    public static double doubleValue4 = 0.0d;
    public static double doubleValue5 = 0.0d;
    public static double baseValue = 0.0d;
    public static double doubleValue6 = 0.0d;
    public static String stringValue2 = "";
    public static String stringValue3 = "";
    public static String stringValue4 = "";
    public static String stringValue5 = "";
    public static String _fptos_ctrl = "";
    public static String _lista_pks = "";
    public static String stringValue6 = "";
    public static int intValue6 = 0;
    public static int intValue7 = 0;
    public static double doubleValue7 = 0.0d;
    public static double doubleValue8 = 0.0d;
    public static double doubleValue9 = 0.0d;
    public static double doubleValue10 = 0.0d;
    public static double doubleValue11 = 0.0d;
    public static int intValue8 = 0;
    public static double doubleValue12 = 0.0d;
    public static double doubleValue13 = 0.0d;
    public static String stringValue7 = "";
}
