// Stand-in for B4A's anywheresoftware.b4a.objects.SpinnerWrapper: a drop-down list of strings; a choice that changes
// the selection raises `<event>_itemclick(position, value)` (setting SelectedIndex in code raises nothing).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class SpinnerWrapper extends ViewWrapper<SpinnerWrapper.B4ASpinner> {

    /** The Spinner view; layouts get it for their Spinner elements. */
    public static class B4ASpinner extends Spinner {
        final ArrayAdapter<String> adapter;
        BA ba;
        String eventName;
        boolean quiet;
        float textSize;

        public B4ASpinner(Context context) { this(context, null); }

        public B4ASpinner(Context context, AttributeSet attrs) {
            super(context, attrs);
            adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View v = super.getView(position, convertView, parent);
                    if (textSize > 0) ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                    return v;
                }
            };
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            setAdapter(adapter);
        }

        /** What the list's popup calls on a choice: raises the item click when the selection changes. */
        @Override
        public void setSelection(int position) {
            boolean changed = position != getSelectedItemPosition();
            super.setSelection(position);
            if (changed && !quiet && ba != null)
                ba.raiseEvent(this, eventName + "_itemclick", position, adapter.getItem(position));
        }
    }

    @Override
    protected B4ASpinner build(Context context) { return new B4ASpinner(context); }

    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        if (ba.subExists(eventName + "_itemclick")) {
            getObject().ba = ba;
            getObject().eventName = eventName;
        }
    }

    /** The first item added to an empty list becomes the selection, as on a laid-out Spinner. */
    public void Add(String item) {
        boolean first = getSize() == 0;
        getObject().adapter.add(item);
        if (first) setSelectedIndex(0);
    }

    public void AddAll(List items) {
        for (int i = 0; i < items.getSize(); i++) Add(BA.ObjectToString(items.Get(i)));
    }

    public void Clear() { getObject().adapter.clear(); }

    public String GetItem(int index) { return getObject().adapter.getItem(index); }

    public int getSize() { return getObject().adapter.getCount(); }

    public int getSelectedIndex() { return getSize() == 0 ? -1 : getObject().getSelectedItemPosition(); }

    public void setSelectedIndex(int index) {
        getObject().quiet = true;
        try {
            getObject().setSelection(index);
        } finally {
            getObject().quiet = false;
        }
    }

    /** The selected text, or "" when nothing is selected. */
    public String getSelectedItem() {
        int i = getSelectedIndex();
        return i < 0 ? "" : GetItem(i);
    }

    public void setTextSize(float size) { getObject().textSize = size; }
}
