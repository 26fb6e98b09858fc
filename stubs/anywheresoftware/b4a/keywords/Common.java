// Stand-in for B4A's anywheresoftware.b4a.keywords.Common: the B4A keywords (dialogs, math, strings, CallSub,
// services, the File/DateTime/Bit/Colors objects). Modal dialogs wait by running the main looper's messages.
package anywheresoftware.b4a.keywords;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import java.lang.reflect.Method;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Random;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.ObjectWrapper;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

/**
 * Modal dialogs show an AlertDialog, then loop in waitFor, which calls DoEvents until the dismiss
 * listener sets a one-element done flag; click listeners store the choice, read after the wait.
 * DoEvents runs main-looper messages, up to 1000 per call, through MessageQueue's private next
 * method, found by reflection once and cached. CallSubNew and CallSubNew2 find the target BA, a
 * class instance's own or a new one for a module class, and give "" when there is none, the sub is
 * missing or it returns null. PerXToCurrent and PerYToCurrent measure the decor view to the
 * display while its width is 0.
 */
public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    public static final double PI = Math.PI;
    public static final double cPI = Math.PI;
    public static final double Pi = Math.PI;
    public static final double cE = Math.E;

    public static final File File = new File();
    public static final DateTime DateTime = new DateTime();
    public static final Bit Bit = new Bit();
    public static final Colors Colors = new Colors();
    public static final DialogResponse DialogResponse = new DialogResponse();
    /** Static members only: Gravity.CENTER etc. of android.view.Gravity, Typeface.DEFAULT etc. */
    public static final android.view.Gravity Gravity = null;
    public static final TypefaceWrapper Typeface = null;

    private static final Random random = new Random();
    private static ProgressDialog progressDialog;

    // ---- math ----
    public static double Abs(double n) { return Math.abs(n); }
    public static int Abs(int n) { return Math.abs(n); }
    public static double Power(double b, double e) { return Math.pow(b, e); }
    public static double Sqrt(double v) { return Math.sqrt(v); }
    public static double Sin(double r) { return Math.sin(r); }
    public static double Cos(double r) { return Math.cos(r); }
    public static double Tan(double r) { return Math.tan(r); }
    public static double ASin(double v) { return Math.asin(v); }
    public static double ATan(double v) { return Math.atan(v); }
    public static double ATan2(double y, double x) { return Math.atan2(y, x); }
    public static double Floor(double v) { return Math.floor(v); }
    public static long Round(double v) { return Math.round(v); }
    public static double Logarithm(double n, double base) { return Math.log(n) / Math.log(base); }
    public static boolean Not(boolean b) { return !b; }
    /** A random integer with min <= n < max. */
    public static int Rnd(int min, int max) { return min + random.nextInt(max - min); }

    // ---- strings ----
    public static char Chr(int code) { return (char) code; }
    public static int Asc(char c) { return c; }
    public static int Len(String s) { return s.length(); }

    public static boolean IsNumber(String s) {
        try {
            Double.parseDouble(s.trim());
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static String NumberFormat(double n, int minInt, int maxFrac) {
        return NumberFormat2(n, minInt, maxFrac, 0, true);
    }

    public static String NumberFormat2(double n, int minInt, int maxFrac, int minFrac, boolean grouping) {
        DecimalFormat f = new DecimalFormat("", DecimalFormatSymbols.getInstance(BA.cul));
        f.setRoundingMode(RoundingMode.HALF_UP);
        f.setGroupingUsed(grouping);
        f.setGroupingSize(3);
        f.setMinimumIntegerDigits(minInt);
        f.setMaximumFractionDigits(maxFrac);
        f.setMinimumFractionDigits(minFrac);
        return f.format(n);
    }

    public static String BytesToString(byte[] data, int start, int length, String charset) throws java.io.UnsupportedEncodingException {
        return new String(data, start, length, charset);
    }

    public static List ArrayToList(Object[] array) {
        List l = new List();
        l.Initialize();
        for (Object o : array) l.Add(o);
        return l;
    }

    public static void Log(String s) { BA.LogInfo(s); }

    public static B4AException LastException(BA ba) {
        B4AException e = new B4AException();
        e.setObject(ba.getLastException());
        return e;
    }

    public static Object Sender(BA ba) { return BA.senderHolder.get(); }

    // ---- layout units: percentages of the activity's content view (B4A's Activity size) ----
    /** The activity's content view, measured to the screen while the window is not laid out yet (Activity_Create). */
    private static View content(BA ba) {
        View d = ba.activity().getWindow().getDecorView();
        if (d.getWidth() == 0) {
            DisplayMetrics m = ba.uiContext().getResources().getDisplayMetrics();
            d.measure(View.MeasureSpec.makeMeasureSpec(m.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(m.heightPixels, View.MeasureSpec.EXACTLY));
        }
        return d.findViewById(android.R.id.content);
    }

    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (content(ba).getMeasuredWidth() * percent / 100);
    }

    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (content(ba).getMeasuredHeight() * percent / 100);
    }

    // ---- waiting on the main thread ----
    private static Method next;

    /** Runs the main looper's messages that are due now (a no-op off the main thread). */
    public static void DoEvents() {
        if (Looper.myLooper() != Looper.getMainLooper()) return;
        MessageQueue q = Looper.myQueue();
        try {
            if (next == null) {
                next = MessageQueue.class.getDeclaredMethod("next");
                next.setAccessible(true);
            }
            for (int i = 0; i < 1000 && !q.isIdle(); i++) {
                Message m = (Message) next.invoke(q);
                if (m == null) break;
                m.getTarget().dispatchMessage(m);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        // a short pause between rounds lets timers come due (B4A wait loops call DoEvents without sleeping)
        if (q.isIdle()) SystemClock.sleep(10);
    }

    /** Waits (running UI messages) until done[0] is set. */
    public static void waitFor(boolean[] done) {
        while (!done[0]) {
            DoEvents();
        }
    }

    // ---- dialogs ----
    public static void ToastMessageShow(Object message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, BA.ObjectToCharSequence(message),
                longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** Shows a message with an OK button and waits until it is closed. */
    public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
        Msgbox2(message, title, "OK", "", "", null, ba);
    }

    /** Shows a message with up to three buttons and waits: DialogResponse.POSITIVE, NEGATIVE or CANCEL. */
    public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative,
                              Bitmap icon, BA ba) {
        final int[] result = {DialogResponse.CANCEL};
        final boolean[] done = {false};
        DialogInterface.OnClickListener click = (d, which) -> result[0] = which;
        AlertDialog.Builder b = new AlertDialog.Builder(ba.uiContext()).setTitle(title).setMessage(message);
        if (positive.length() > 0) b.setPositiveButton(positive, click);
        if (cancel.length() > 0) b.setNeutralButton(cancel, click);
        if (negative.length() > 0) b.setNegativeButton(negative, click);
        if (icon != null) b.setIcon(new BitmapDrawable(ba.uiContext().getResources(), icon));
        b.setOnDismissListener(d -> done[0] = true);
        b.show();
        waitFor(done);
        return result[0];
    }

    /** Lets the user pick one item and waits: its index, or DialogResponse.CANCEL. */
    public static int InputList(List items, CharSequence title, int checkedItem, BA ba) {
        CharSequence[] texts = new CharSequence[items.getSize()];
        for (int i = 0; i < texts.length; i++) texts[i] = BA.ObjectToCharSequence(items.Get(i));
        final int[] result = {DialogResponse.CANCEL};
        final boolean[] done = {false};
        new AlertDialog.Builder(ba.uiContext()).setTitle(title)
                .setSingleChoiceItems(texts, checkedItem, (d, which) -> { result[0] = which; d.dismiss(); })
                .setOnDismissListener(d -> done[0] = true).show();
        waitFor(done);
        return result[0];
    }

    /** Lets the user tick the map's keys (values are Booleans) and waits; OK writes the ticks back. */
    public static void InputMap(Map map, CharSequence title, BA ba) {
        int n = map.getSize();
        CharSequence[] texts = new CharSequence[n];
        final boolean[] checked = new boolean[n];
        for (int i = 0; i < n; i++) {
            texts[i] = BA.ObjectToCharSequence(map.GetKeyAt(i));
            checked[i] = BA.ObjectToBoolean(map.GetValueAt(i));
        }
        final boolean[] done = {false};
        final boolean[] ok = {false};
        new AlertDialog.Builder(ba.uiContext()).setTitle(title)
                .setMultiChoiceItems(texts, checked, (d, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton("OK", (d, which) -> ok[0] = true)
                .setOnDismissListener(d -> done[0] = true).show();
        waitFor(done);
        if (ok[0]) for (int i = 0; i < n; i++) map.Put(map.GetKeyAt(i), checked[i]);
    }

    public static void ProgressDialogShow(BA ba, CharSequence text) {
        ProgressDialogHide();
        progressDialog = ProgressDialog.show(ba.uiContext(), "", text, true, true);
    }

    public static void ProgressDialogHide() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    // ---- CallSub / services / activities ----
    private static BA targetBA(BA ba, Object component) {
        if (component instanceof B4AClass) return ((B4AClass) component).getBA();
        if (component instanceof Class) return new BA(ba, null, null, ((Class<?>) component).getName());
        return null;
    }

    /** Calls the sub of a module (its class, from getObject()) or class instance; "" if it has none. */
    public static Object CallSubNew(BA ba, Object component, String sub) {
        return callSub(ba, component, sub);
    }

    public static Object CallSubNew2(BA ba, Object component, String sub, Object arg1) {
        return callSub(ba, component, sub, arg1);
    }

    private static Object callSub(BA ba, Object component, String sub, Object... args) {
        BA t = targetBA(ba, component);
        if (t == null || !t.subExists(sub)) return "";
        Object r = t.raiseEvent2(null, true, sub, false, args);
        return r == null ? "" : r;
    }

    private static Intent intentFor(BA ba, Object o) {
        if (o instanceof ObjectWrapper) o = ((ObjectWrapper<?>) o).getObject();
        if (o instanceof Intent) return (Intent) o;
        return new Intent(ba.uiContext(), (Class<?>) o);
    }

    public static void StartService(BA ba, Object service) {
        ba.uiContext().startService(intentFor(ba, service));
    }

    public static void StopService(BA ba, Object service) {
        ba.uiContext().stopService(intentFor(ba, service));
    }

    public static void StartActivity(BA ba, Object activity) {
        Context c = ba.uiContext();
        Intent i = intentFor(ba, activity);
        if (!(c instanceof android.app.Activity)) i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(i);
    }
}
