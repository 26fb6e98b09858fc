// Stand-in for B4A's anywheresoftware.b4a.objects.ActivityWrapper: the Activity object of a screen module, wrapping
// the activity's content layout (the BA's vg); also holds the options-menu items added with AddMenuItem.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsoluteLayout;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;

public class ActivityWrapper extends PanelWrapper {
    private BA ba;
    private final ArrayList<String[]> menuItems = new ArrayList<>();

    /** Wraps ba.vg, making it the activity's content view first when the BA has none. */
    @Override
    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        if (ba.vg == null) {
            ba.vg = new AbsoluteLayout(ba.uiContext());
            if (ba.activity != null) ba.activity.setContentView(ba.vg);
        }
        setObject(ba.vg);
    }

    /** Adds an options-menu item whose choice raises `<eventName>_click` with the title as Sender. */
    public void AddMenuItem(CharSequence title, String eventName) {
        menuItems.add(new String[]{String.valueOf(title), eventName.toLowerCase(BA.cul)});
    }

    /** For the Activity's onCreateOptionsMenu: adds the items with ids 1, 2, ... in the order added. */
    public void fillMenu(Menu menu) {
        for (int i = 0; i < menuItems.size(); i++) menu.add(Menu.NONE, i + 1, i, menuItems.get(i)[0]);
    }

    /** For the Activity's onOptionsItemSelected: raises the item's `<eventName>_click`; false if not ours. */
    public boolean menuItemSelected(MenuItem item) {
        int i = item.getItemId() - 1;
        if (i < 0 || i >= menuItems.size()) return false;
        ba.raiseEvent(menuItems.get(i)[0], menuItems.get(i)[1] + "_click");
        return true;
    }

    private Activity activity() {
        if (ba != null) return ba.activity();
        return getObject().getContext() instanceof Activity ? (Activity) getObject().getContext() : null;
    }

    public void setTitle(CharSequence title) {
        if (activity() != null) activity().setTitle(title);
    }
}
