// Stand-in for B4A's anywheresoftware.b4a.objects.CompoundButtonWrapper with its CheckBox and RadioButton views;
// a tap raises `<event>_click`, a change of state `<event>_checkedchange(checked)`. As in B4A, RadioButtons in the
// same parent are exclusive: checking one unchecks the others.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import anywheresoftware.b4a.BA;

public class CompoundButtonWrapper<T extends CompoundButton> extends TextViewWrapper<T> {
    @Override
    public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        final boolean event = ba.subExists(eventName + "_checkedchange");
        getObject().setOnCheckedChangeListener((v, checked) -> {
            if (checked && v instanceof RadioButton && v.getParent() instanceof ViewGroup)
                for (int i = 0; i < ((ViewGroup) v.getParent()).getChildCount(); i++) {
                    View o = ((ViewGroup) v.getParent()).getChildAt(i);
                    if (o != v && o instanceof RadioButton) ((RadioButton) o).setChecked(false);
                }
            if (event) ba.raiseEvent(v, eventName + "_checkedchange", checked);
        });
    }

    public boolean getChecked() { return getObject().isChecked(); }

    public void setChecked(boolean checked) { getObject().setChecked(checked); }

    public static class CheckBoxWrapper extends CompoundButtonWrapper<CheckBox> {
        @Override
        protected CheckBox build(Context context) { return new CheckBox(context); }
    }

    public static class RadioButtonWrapper extends CompoundButtonWrapper<RadioButton> {
        @Override
        protected RadioButton build(Context context) { return new RadioButton(context); }
    }
}
