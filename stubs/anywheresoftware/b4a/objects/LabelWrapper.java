// Stand-in for B4A's anywheresoftware.b4a.objects.LabelWrapper: the Label view (a TextView).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.TextView;

public class LabelWrapper extends TextViewWrapper<TextView> {
    @Override
    protected TextView build(Context context) { return new TextView(context); }
}
