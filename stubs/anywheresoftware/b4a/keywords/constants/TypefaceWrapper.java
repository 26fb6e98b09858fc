// Stand-in for B4A's anywheresoftware.b4a.keywords.constants.TypefaceWrapper: the Typeface keyword.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Typeface;

import anywheresoftware.b4a.AbsObjectWrapper;

public class TypefaceWrapper extends AbsObjectWrapper<Typeface> {
    public static final Typeface DEFAULT = Typeface.DEFAULT, DEFAULT_BOLD = Typeface.DEFAULT_BOLD,
            MONOSPACE = Typeface.MONOSPACE, SERIF = Typeface.SERIF, SANS_SERIF = Typeface.SANS_SERIF;

    /** The family with a style (Typeface.NORMAL, BOLD, ITALIC, BOLD_ITALIC). */
    public static Typeface CreateNew(Typeface family, int style) { return Typeface.create(family, style); }
}
