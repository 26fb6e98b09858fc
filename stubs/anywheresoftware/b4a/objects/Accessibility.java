// Stand-in for B4A's Accessibility library (anywheresoftware.b4a.objects.Accessibility): the user's font scale.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class Accessibility {
    /** The system font scale (1 = normal). The code calls it both on an instance and statically. */
    public static float GetUserFontScale() {
        return BA.applicationContext.getResources().getConfiguration().fontScale;
    }
}
