// Stand-in for B4A's anywheresoftware.b4a.keywords.Bit: bitwise operations on ints.
package anywheresoftware.b4a.keywords;

/**
 * Each method is one Java int operator or Integer parse/format call.
 */
public class Bit {
    public static int And(int a, int b) { return a & b; }
    public static int Or(int a, int b) { return a | b; }
    public static int Xor(int a, int b) { return a ^ b; }
    public static int Not(int a) { return ~a; }
    public static int ShiftLeft(int a, int n) { return a << n; }
    public static int ShiftRight(int a, int n) { return a >> n; }
    public static int UnsignedShiftRight(int a, int n) { return a >>> n; }
    public static int ParseInt(String s, int radix) { return Integer.parseInt(s, radix); }
    public static String ToHexString(int a) { return Integer.toHexString(a); }
    public static String ToBinaryString(int a) { return Integer.toBinaryString(a); }
}
