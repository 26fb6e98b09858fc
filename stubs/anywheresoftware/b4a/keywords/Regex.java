// Stand-in for B4A's anywheresoftware.b4a.keywords.Regex: regular expressions over java.util.regex.
package anywheresoftware.b4a.keywords;

import java.util.regex.Pattern;

public class Regex {
    /** Splits text around the pattern (trailing empty parts dropped, as java.util.regex does). */
    public static String[] Split(String pattern, String text) {
        return Pattern.compile(pattern).split(text);
    }
}
