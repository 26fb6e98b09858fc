package topview.es;

/*
 * Static message strings of the class; each one starts out empty.
 */
public class errormessages {
    /**
     * Built once when the class is first initialized; it is private, so only code in this class
     * can reach it.
     */
    private static errormessages mostCurrent = new errormessages();
    /**
     * None of these fields is final, so any class can replace a value at run time. Until that
     * happens, each one holds "" rather than null.
     */
    public static String errorMessage01 = "";
    public static String errorMessage02 = "";
    public static String errorMessage03 = "";
    public static String errorMessage04 = "";
    public static String errorMessage05 = "";
    public static String errorMessage06 = "";
    public static String errorMessage07 = "";
    public static String errorMessage08 = "";
    public static String errorMessage09 = "";
    public static String errorMessage10 = "";
    public static String errorMessage11 = "";
    public static String errorMessage12 = "";
    public static String errorMessage13 = "";
    public static String errorMessage14 = "";
    public static String errorMessage15 = "";
    public static String errorMessage16 = "";
    public static String errorMessage17 = "";
    public static String errorMessage18 = "";
    public static String errorMessage19 = "";
    public static String errorMessage20 = "";
    public static String errorMessage21 = "";
    public static String errorMessage22 = "";
    /**
     * This field and _latitude1_2 sit among the numbered messages, but they take no number. The
     * errorMessage numbering continues unbroken around both of them.
     */
    public static String _standardparallel1_2 = "";
    public static String errorMessage23 = "";
    public static String errorMessage24 = "";
    public static String errorMessage25 = "";
    public static String errorMessage26 = "";
    public static String errorMessage27 = "";
    public static String errorMessage28 = "";
    public static String _latitude1_2 = "";
    public static String errorMessage29 = "";
    public static String errorMessage30 = "";
    public static String errorMessage31 = "";
    public static String errorMessage32 = "";
    public static String errorMessage33 = "";
    public static String errorMessage34 = "";
    public static String errorMessage35 = "";
    public static String errorMessage36 = "";
    public static String errorMessage37 = "";
    public static String errorMessage38 = "";
    public static String errorMessage39 = "";
    public static String errorMessage40 = "";
    public static String errorMessage41 = "";
    public static String errorMessage42 = "";
    public static String errorMessage43 = "";
    public static String errorMessage44 = "";
}
