// Stand-in for B4A's anywheresoftware.b4a.objects.ButtonWrapper: the Button view; a tap raises `<event>_click`.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.Button;

public class ButtonWrapper extends TextViewWrapper<Button> {
    @Override
    protected Button build(Context context) { return new Button(context); }
}
