// Stand-in for B4A's anywheresoftware.b4a.keywords.constants.Colors: the color constants and RGB.
package anywheresoftware.b4a.keywords.constants;

/**
 * RGB always gives an opaque color (alpha 0xFF).
 */
public class Colors {
    public static final int Black = 0xFF000000, White = 0xFFFFFFFF, Red = 0xFFFF0000, Green = 0xFF00FF00,
            Blue = 0xFF0000FF, Yellow = 0xFFFFFF00, Cyan = 0xFF00FFFF, Magenta = 0xFFFF00FF, Gray = 0xFF888888,
            DarkGray = 0xFF444444, LightGray = 0xFFCCCCCC, Transparent = 0;

    public static int RGB(int r, int g, int b) { return android.graphics.Color.rgb(r, g, b); }
}
