// Stand-in for B4A's runtime core class anywheresoftware.b4a.BA: one per module/class instance; holds the
// module's subs (the `_name` methods), raises events on them, and converts values the B4A way.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Locale;

public class BA {
    public static Context applicationContext;
    public static final Locale cul = Locale.US;
    public static String debugLine = "";
    public static int debugLineNum;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<>();
    private static Handler handler;

    /** The process BA of this module (a process BA points to itself). */
    public final BA processBA;
    /** On a process BA: the activity BA showing now (set when an activity BA is made). */
    public BA activityBA;
    public final Context context;
    public Activity activity;
    public ViewGroup vg;
    public Service service;
    /** Target of instance subs (a class instance); null for a module, whose subs are static. */
    public final Object eventTarget;
    public final String className;
    public HashMap<String, Method> htSubs;
    private Exception lastException;
    private boolean activityPaused = true;

    /** Module BA: Activity/Service/Context, its layout (may be null), the process BA (null = this is it). */
    public BA(Context context, ViewGroup vg, BA processBA, String packageName, String className) {
        this.context = context;
        if (context != null)
            applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.vg = vg;
        this.processBA = processBA == null ? this : processBA;
        this.eventTarget = null;
        this.className = className;
        if (context instanceof Activity) {
            activity = (Activity) context;
            this.processBA.activityBA = this;
        }
        if (context instanceof Service) service = (Service) context;
    }

    /** Class instance BA: the caller's BA, the instance, its shared sub table, its class name. Its activity() is
     *  the one the process shows at the time of the call. */
    public BA(BA parent, Object eventTarget, HashMap<String, Method> htSubs, String className) {
        this.processBA = parent == null ? this : parent.processBA;
        this.context = parent == null ? applicationContext : parent.context;
        this.eventTarget = eventTarget;
        this.htSubs = htSubs;
        this.className = className;
    }

    public static Handler handler() {
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) handler = new Handler(Looper.getMainLooper());
        return handler;
    }

    /** The activity to show dialogs on: this BA's, else the one the process shows now. */
    public Activity activity() {
        if (activity != null) return activity;
        BA a = processBA.activityBA;
        return a == null ? null : a.activity;
    }

    /** A context for views and dialogs: the activity if any, else the application. */
    public Context uiContext() {
        Activity a = activity();
        return a != null ? a : context != null ? context : applicationContext;
    }

    /** Keys are the sub names without the leading '_', in lower case. */
    public void loadHtSubs(Class<?> cls) {
        htSubs = new HashMap<>();
        for (Method m : cls.getDeclaredMethods()) {
            String n = m.getName();
            if (n.startsWith("_") && n.length() > 1 && !htSubs.containsKey(n.substring(1).toLowerCase(cul))) {
                m.setAccessible(true);
                htSubs.put(n.substring(1).toLowerCase(cul), m);
            }
        }
    }

    private HashMap<String, Method> subs() {
        if (htSubs == null) {
            try {
                loadHtSubs(eventTarget != null ? eventTarget.getClass() : Class.forName(className));
            } catch (ClassNotFoundException e) {
                htSubs = new HashMap<>();
            }
        }
        return htSubs;
    }

    public boolean subExists(String sub) {
        return subs().containsKey(sub.toLowerCase(cul));
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /** Calls the sub `_event` (lower case) with params; does nothing and returns null when there is none. */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
        String name = event.toLowerCase(cul);
        Method m = subs().get(name);
        Object prev = senderHolder.get();
        senderHolder.set(sender);
        try {
            if (m == null) {
                if (eventTarget instanceof SubDelegator) {
                    Object r = ((SubDelegator) eventTarget).callSub(name, sender, params);
                    if (r != SubDelegator.SubNotFound) return r;
                }
                if (throwErrorIfMissingSub) throw new RuntimeException("Sub " + name + " was not found.");
                return null;
            }
            Object[] args = params == null ? new Object[0] : params;
            Class<?>[] pt = m.getParameterTypes();
            if (pt.length == args.length + 1 && pt[0] == BA.class) {
                Object[] a2 = new Object[args.length + 1];
                a2[0] = this;
                System.arraycopy(args, 0, a2, 1, args.length);
                args = a2;
            }
            return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : eventTarget, args);
        } catch (InvocationTargetException e) {
            Throwable c = e.getCause();
            if (c instanceof Error) throw (Error) c;
            if (c instanceof RuntimeException) throw (RuntimeException) c;
            throw new RuntimeException(c);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            senderHolder.set(prev);
        }
    }

    /** Posts the event to the main thread (where B4A runs every sub). */
    public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
                                              final boolean throwErrorIfMissingSub, final Object[] params) {
        handler().post(() -> raiseEvent2(sender, false, event, throwErrorIfMissingSub, params));
    }

    /** Runs a sub named like the hook if the module has one; true if it handled it. */
    public boolean runHook(String hook, Object target, Object[] args) {
        Method m = subs().get(hook.toLowerCase(cul));
        if (m == null || (args == null ? 0 : args.length) != m.getParameterTypes().length) return false;
        return Boolean.TRUE.equals(raiseEvent2(target, true, hook, false, args));
    }

    public void setActivityPaused(boolean paused) { activityPaused = paused; }

    public void setLastException(Exception e) {
        processBA.lastException = e;
        lastException = e;
        if (e != null) LogError(String.valueOf(e));
    }

    public Exception getLastException() {
        return processBA.lastException != null ? processBA.lastException : lastException;
    }

    public static boolean isShellModeRuntimeCheck(BA ba) { return false; }

    public static void LogInfo(String msg) { Log.i("B4A", msg); }
    public static void LogError(String msg) { Log.e("B4A", msg); }

    /** The runtime's hidden-string call: decodes nothing (every call passes no bytes). */
    public static String __b(byte[] b, int n) { return ""; }

    // ---- conversions ----
    public static String NumberToString(double v) {
        if (v == Math.rint(v) && Math.abs(v) < 1e15) return Long.toString((long) v);
        return Double.toString(v);
    }
    public static String NumberToString(float v) {
        if (v == Math.rint(v) && Math.abs(v) < 1e15) return Long.toString((long) v);
        return Float.toString(v);
    }
    public static String NumberToString(int v) { return Integer.toString(v); }
    public static String NumberToString(long v) { return Long.toString(v); }

    public static String ObjectToString(Object o) {
        if (o == null) return "null";
        if (o instanceof Float) return NumberToString((float) (Float) o);
        if (o instanceof Double) return NumberToString((double) (Double) o);
        if (o instanceof Number) return NumberToString(((Number) o).longValue());
        return o.toString();
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : ObjectToString(o);
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number) return ((Number) o).doubleValue();
        if (o instanceof Character) return Double.parseDouble(String.valueOf(o));
        if (o instanceof Boolean) throw new NumberFormatException("Boolean is not a number");
        return Double.parseDouble(String.valueOf(o).trim());
    }

    public static long ObjectToLongNumber(Object o) {
        if (o instanceof Number) return ((Number) o).longValue();
        String s = String.valueOf(o).trim();
        try { return Long.parseLong(s); } catch (NumberFormatException e) { return (long) Double.parseDouble(s); }
    }

    public static char ObjectToChar(Object o) {
        if (o instanceof Character) return (Character) o;
        if (o instanceof Number) return (char) ((Number) o).intValue();
        return String.valueOf(o).charAt(0);
    }

    public static boolean ObjectToBoolean(Object o) {
        if (o instanceof Boolean) return (Boolean) o;
        return Boolean.parseBoolean(String.valueOf(o).trim());
    }

    /** Select Case: index of the first value equal to test (numbers by value), or -1. */
    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            if (test instanceof Number && v instanceof Number) {
                if (((Number) test).doubleValue() == ((Number) v).doubleValue()) return i;
            } else if (test instanceof Number || v instanceof Number) {
                try { if (ObjectToNumber(test) == ObjectToNumber(v)) return i; } catch (RuntimeException ignored) { }
            } else if (String.valueOf(test).equals(String.valueOf(v))) return i;
        }
        return -1;
    }

    @SuppressWarnings("unchecked")
    public static <T> T numberCast(Class<T> cls, Object o) {
        double d = ObjectToNumber(o);
        Object r;
        if (cls == int.class || cls == Integer.class) r = (int) d;
        else if (cls == long.class || cls == Long.class) r = (long) d;
        else if (cls == float.class || cls == Float.class) r = (float) d;
        else if (cls == short.class || cls == Short.class) r = (short) d;
        else if (cls == byte.class || cls == Byte.class) r = (byte) d;
        else r = d;
        return (T) r;
    }

    /** Text of a B4A Type: its public fields as [name=value, ...]. */
    public static String TypeToString(Object o, boolean isClass) {
        StringBuilder sb = new StringBuilder("[");
        for (Field f : o.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers())) continue;
            if (sb.length() > 1) sb.append(", ");
            try { sb.append(f.getName()).append('=').append(ObjectToString(f.get(o))); }
            catch (IllegalAccessException e) { sb.append(f.getName()); }
        }
        return sb.append(']').toString();
    }

    public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
        return Enum.valueOf(cls, name);
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();
        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    /** What List.Keys/Values and other iterables give to For Each. */
    public interface IterableList {
        int getSize();
        Object Get(int index);
    }

    @Retention(RetentionPolicy.RUNTIME) public @interface Version { float value(); }
    @Retention(RetentionPolicy.RUNTIME) public @interface Author { String value(); }
    @Retention(RetentionPolicy.RUNTIME) public @interface ShortName { String value(); }
}
