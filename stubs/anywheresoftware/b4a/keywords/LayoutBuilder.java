// Stand-in for B4A's anywheresoftware.b4a.keywords.LayoutBuilder: loads a layout ("LoadLayout") and gives the
// designer scripts (designerscripts.LS_<name>) their views and autoscale.
// A layout is res/layout/<name in lower case>.xml. Its root stands for the designer's Activity/panel: the root's
// children are moved into the panel the layout is loaded into. Place views with AbsoluteLayout params
// (android:layout_x/layout_y/layout_width/layout_height, px = dp at the default density); a nested panel is an
// <AbsoluteLayout>. Each view's android:tag is its B4A name. <Spinner> and <ListView> elements become the
// SpinnerWrapper.B4ASpinner and ListViewWrapper.SimpleListView views.
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

public class LayoutBuilder {
    /** A loaded view as the designer scripts see it. */
    public static class ViewWrapperAndAnchor {
        public final ViewWrapper<?> vw;

        public ViewWrapperAndAnchor(ViewWrapper<?> vw) { this.vw = vw; }
    }

    private static double scaleRate;
    private static float width, height, density = 1;

    private static final LayoutInflater.Factory2 FACTORY = new LayoutInflater.Factory2() {
        public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
            return onCreateView(name, context, attrs);
        }

        public View onCreateView(String name, Context context, AttributeSet attrs) {
            if (name.equals("Spinner")) return new SpinnerWrapper.B4ASpinner(context, attrs);
            if (name.equals("ListView")) return new ListViewWrapper.SimpleListView(context, attrs);
            return null;
        }
    };

    public static void setScaleRate(double rate) { scaleRate = rate; }

    /**
     * Autoscale: multiplies each view's left, top, width, height and text size by
     * 1 + rate * ((width + height) / (320 + 430) - 1), width and height being the loading panel's in dip.
     */
    public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
        double s = 1 + scaleRate * ((width + height) / density / (320 + 430) - 1);
        for (ViewWrapperAndAnchor v : views.values()) {
            ViewWrapper<?> w = v.vw;
            w.setLeft((int) (w.getLeft() * s));
            w.setTop((int) (w.getTop() * s));
            w.setWidth((int) (w.getWidth() * s));
            w.setHeight((int) (w.getHeight() * s));
            if (w.getObject() instanceof TextView) {
                TextView t = (TextView) w.getObject();
                t.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (t.getTextSize() * s));
            }
        }
    }

    /**
     * Inflates the layout into parent (width x height pixels), binds each tagged view to the field `_<tag>` of the
     * module or class owning ba (a wrapper of the field's type), wires its events to the subs `_<tag>_click`,
     * `_<tag>_itemclick`... that exist, then runs LS_<name>.LS_general if there is one.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void loadLayout(String name, BA ba, ViewGroup parent, int width, int height) throws Exception {
        Context ctx = ba.uiContext();
        String lower = name.toLowerCase(BA.cul);
        int id = ctx.getResources().getIdentifier(lower, "layout", ctx.getPackageName());
        if (id == 0) throw new RuntimeException("Layout file not found: " + name);
        LayoutInflater inflater = LayoutInflater.from(ctx).cloneInContext(ctx);
        inflater.setFactory2(FACTORY);
        ViewGroup root = (ViewGroup) inflater.inflate(id, null);
        ArrayList<View> tagged = new ArrayList<>();
        while (root.getChildCount() > 0) {
            View v = root.getChildAt(0);
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            root.removeViewAt(0);
            parent.addView(v, lp);
            collect(v, tagged);
        }
        Object owner = ba.eventTarget;
        Class<?> cls = owner != null ? owner.getClass() : Class.forName(ba.className);
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<>();
        for (View v : tagged) {
            String tag = ((String) v.getTag()).toLowerCase(BA.cul);
            Field f;
            try {
                f = cls.getField("_" + tag);
            } catch (NoSuchFieldException e) {
                f = null;
            }
            ViewWrapper vw = f != null && ViewWrapper.class.isAssignableFrom(f.getType())
                    ? (ViewWrapper) f.getType().getDeclaredConstructor().newInstance() : ViewWrapper.forView(v);
            vw.setObject(v);
            vw.innerInitialize(ba, tag, true);
            if (f != null && f.getType().isInstance(vw)) f.set(Modifier.isStatic(f.getModifiers()) ? null : owner, vw);
            views.put(tag, new ViewWrapperAndAnchor(vw));
        }
        Class<?> script;
        try {
            script = Class.forName(ctx.getPackageName() + ".designerscripts.LS_" + lower);
        } catch (ClassNotFoundException e) {
            return;
        }
        LayoutBuilder.width = width;
        LayoutBuilder.height = height;
        density = ctx.getResources().getDisplayMetrics().density;
        try {
            script.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
                    .invoke(null, views, width, height, density);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }

    private static void collect(View v, ArrayList<View> out) {
        if (v.getTag() instanceof String) out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
