// Stand-in for B4A's anywheresoftware.b4a.objects.ViewWrapper: the base of the view wrappers (position and size in
// pixels kept in the view's AbsoluteLayout.LayoutParams, as B4A keeps them in its BALayout params; click event).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public abstract class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {

    /** Makes the view (on the BA's activity) and wires the events of the subs `eventName_...` that exist. */
    public void Initialize(BA ba, String eventName) {
        setObject(build(ba.uiContext()));
        innerInitialize(ba, eventName.toLowerCase(BA.cul), false);
    }

    /** The new view of this wrapper's kind. */
    protected T build(Context context) {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " cannot be initialized in code");
    }

    /** Raises `eventName_click` with the view as Sender when that sub exists. */
    public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
        if (ba.subExists(eventName + "_click"))
            getObject().setOnClickListener(v -> ba.raiseEvent(v, eventName + "_click"));
    }

    /** The wrapper that suits a view found in a layout whose module has no field for it. */
    public static ViewWrapper<?> forView(View v) {
        if (v instanceof SpinnerWrapper.B4ASpinner) return new SpinnerWrapper();
        if (v instanceof ListViewWrapper.SimpleListView) return new ListViewWrapper();
        if (v instanceof CompoundButton) return v instanceof CheckBox ? new CompoundButtonWrapper.CheckBoxWrapper()
                : new CompoundButtonWrapper.RadioButtonWrapper();
        return new ConcreteViewWrapper();
    }

    private ViewGroup.LayoutParams params() {
        ViewGroup.LayoutParams p = getObject().getLayoutParams();
        if (p == null) getObject().setLayoutParams(p = new AbsoluteLayout.LayoutParams(0, 0, 0, 0));
        return p;
    }

    /** A size the params leave to the parent (match/wrap): the laid-out one, else the screen's. */
    private int size(int param, int laidOut, boolean width) {
        if (param >= 0) return param;
        if (laidOut > 0) return laidOut;
        DisplayMetrics dm = getObject().getResources().getDisplayMetrics();
        return width ? dm.widthPixels : dm.heightPixels;
    }

    public int getLeft() {
        ViewGroup.LayoutParams p = params();
        return p instanceof AbsoluteLayout.LayoutParams ? ((AbsoluteLayout.LayoutParams) p).x : getObject().getLeft();
    }

    public void setLeft(int left) {
        ViewGroup.LayoutParams p = params();
        if (p instanceof AbsoluteLayout.LayoutParams) ((AbsoluteLayout.LayoutParams) p).x = left;
        getObject().setLayoutParams(p);
    }

    public int getTop() {
        ViewGroup.LayoutParams p = params();
        return p instanceof AbsoluteLayout.LayoutParams ? ((AbsoluteLayout.LayoutParams) p).y : getObject().getTop();
    }

    public void setTop(int top) {
        ViewGroup.LayoutParams p = params();
        if (p instanceof AbsoluteLayout.LayoutParams) ((AbsoluteLayout.LayoutParams) p).y = top;
        getObject().setLayoutParams(p);
    }

    public int getWidth() { return size(params().width, getObject().getWidth(), true); }

    public void setWidth(int width) {
        ViewGroup.LayoutParams p = params();
        p.width = width;
        getObject().setLayoutParams(p);
    }

    public int getHeight() { return size(params().height, getObject().getHeight(), false); }

    public void setHeight(int height) {
        ViewGroup.LayoutParams p = params();
        p.height = height;
        getObject().setLayoutParams(p);
    }

    public boolean getVisible() { return getObject().getVisibility() == View.VISIBLE; }

    public void setVisible(boolean visible) { getObject().setVisibility(visible ? View.VISIBLE : View.GONE); }

    public void setEnabled(boolean enabled) { getObject().setEnabled(enabled); }

    public Object getTag() { return getObject().getTag(); }

    public void setTag(Object tag) { getObject().setTag(tag); }

    /** Sets a plain colour background (replacing any other background). */
    public void setColor(int color) { getObject().setBackgroundColor(color); }

    public void BringToFront() {
        getObject().bringToFront();
        if (getObject().getParent() instanceof View) ((View) getObject().getParent()).invalidate();
    }

    /** Takes the view out of its parent. */
    public void RemoveView() {
        if (getObject().getParent() instanceof ViewGroup) ((ViewGroup) getObject().getParent()).removeView(getObject());
    }

    public void Invalidate() { getObject().invalidate(); }
}
