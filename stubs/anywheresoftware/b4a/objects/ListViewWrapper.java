// Stand-in for B4A's anywheresoftware.b4a.objects.ListViewWrapper: a list of one- or two-line items; a tap raises
// `<event>_itemclick(position, value)` (value = the first line).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;

public class ListViewWrapper extends ViewWrapper<ListViewWrapper.SimpleListView> {

    /** The ListView; items are {first line, second line or null, value}. Layouts get it for ListView elements. */
    public static class SimpleListView extends ListView {
        final ArrayList<Object[]> items = new ArrayList<>();
        final BaseAdapter adapter = new BaseAdapter() {
            public int getCount() { return items.size(); }
            public Object getItem(int position) { return items.get(position)[2]; }
            public long getItemId(int position) { return position; }
            public View getView(int position, View convertView, ViewGroup parent) {
                Object[] it = items.get(position);
                View v = LayoutInflater.from(parent.getContext()).inflate(it[1] == null
                        ? android.R.layout.simple_list_item_1 : android.R.layout.simple_list_item_2, parent, false);
                ((TextView) v.findViewById(android.R.id.text1)).setText((CharSequence) it[0]);
                // B4A's default rows are light for a dark background: first line white, second grey
                ((TextView) v.findViewById(android.R.id.text1)).setTextColor(Color.WHITE);
                if (it[1] != null) ((TextView) v.findViewById(android.R.id.text2)).setText((CharSequence) it[1]);
                if (it[1] != null) ((TextView) v.findViewById(android.R.id.text2)).setTextColor(Color.GRAY);
                return v;
            }
        };

        public SimpleListView(Context context) { this(context, null); }

        public SimpleListView(Context context, AttributeSet attrs) {
            super(context, attrs);
            setAdapter(adapter);
        }
    }

    @Override
    protected SimpleListView build(Context context) { return new SimpleListView(context); }

    @Override
    public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        if (ba.subExists(eventName + "_itemclick"))
            getObject().setOnItemClickListener((parent, view, position, id) ->
                    ba.raiseEvent(getObject(), eventName + "_itemclick", position, getObject().items.get(position)[2]));
    }

    public void AddSingleLine(CharSequence text) { add(text, null); }

    public void AddTwoLines(CharSequence text1, CharSequence text2) { add(text1, text2); }

    private void add(CharSequence text1, CharSequence text2) {
        getObject().items.add(new Object[]{text1, text2, text1.toString()});
        getObject().adapter.notifyDataSetChanged();
    }

    public void Clear() {
        getObject().items.clear();
        getObject().adapter.notifyDataSetChanged();
    }

    public int getSize() { return getObject().items.size(); }

    public void setScrollingBackgroundColor(int color) { getObject().setCacheColorHint(color); }
}
