// Stand-in for the ScrollView2D add-on (flm.b4a.scrollview2d.ScrollView2DWrapper): a view scrolling both ways over
// one inner Panel of the size given at Initialize.
package flm.b4a.scrollview2d;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

public class ScrollView2DWrapper extends ViewWrapper<ScrollView2DWrapper.TwoDScrollView> {
    /** The scrolling frame; its only child is the panel. */
    public static class TwoDScrollView extends FrameLayout {
        public TwoDScrollView(Context context) { super(context); }
    }

    public void Initialize(BA ba, int width, int height, String eventName) {
        TwoDScrollView sv = new TwoDScrollView(ba.uiContext());
        sv.addView(new AbsoluteLayout(ba.uiContext()), new FrameLayout.LayoutParams(width, height));
        setObject(sv);
        innerInitialize(ba, eventName.toLowerCase(BA.cul), false);
    }

    public PanelWrapper getPanel() {
        PanelWrapper p = new PanelWrapper();
        p.setObject((ViewGroup) getObject().getChildAt(0));
        return p;
    }

    public void ScrollbarsVisibility(boolean horizontal, boolean vertical) {
        getObject().setHorizontalScrollBarEnabled(horizontal);
        getObject().setVerticalScrollBarEnabled(vertical);
    }

    /** Scrolls (at once) so that x, y of the panel is at the top left, kept within the panel. */
    public void SmoothScrollTo(int x, int y) {
        PanelWrapper p = getPanel();
        getObject().scrollTo(Math.max(0, Math.min(x, p.getWidth() - getWidth())), Math.max(0, Math.min(y, p.getHeight() - getHeight())));
    }

    public int getHorizontalScrollPosition() { return getObject().getScrollX(); }

    public int getVerticalScrollPosition() { return getObject().getScrollY(); }
}
