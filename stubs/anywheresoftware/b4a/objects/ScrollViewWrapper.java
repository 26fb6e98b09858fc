// Stand-in for B4A's anywheresoftware.b4a.objects.ScrollViewWrapper: a vertical ScrollView holding one Panel.
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.BA;

public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
    /** A scroll view whose inner panel is `height` pixels high. */
    public void Initialize(BA ba, int height) {
        ScrollView sv = new ScrollView(ba.uiContext());
        sv.addView(new AbsoluteLayout(ba.uiContext()), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        setObject(sv);
        innerInitialize(ba, "", false);
    }

    public PanelWrapper getPanel() {
        PanelWrapper p = new PanelWrapper();
        p.setObject((ViewGroup) getObject().getChildAt(0));
        return p;
    }
}
