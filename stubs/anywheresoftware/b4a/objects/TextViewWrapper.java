// Stand-in for B4A's anywheresoftware.b4a.objects.TextViewWrapper: text members shared by Label, Button, EditText,
// CheckBox and RadioButton.
package anywheresoftware.b4a.objects;

import android.graphics.Typeface;
import android.widget.TextView;

public class TextViewWrapper<T extends TextView> extends ViewWrapper<T> {
    public String getText() { return getObject().getText().toString(); }

    public void setText(CharSequence text) { getObject().setText(text); }

    public void setTextColor(int color) { getObject().setTextColor(color); }

    /** Text size in scaled points (sp), as B4A's TextSize. */
    public void setTextSize(float size) { getObject().setTextSize(size); }

    public void setGravity(int gravity) { getObject().setGravity(gravity); }

    public void setTypeface(Typeface typeface) { getObject().setTypeface(typeface); }
}
