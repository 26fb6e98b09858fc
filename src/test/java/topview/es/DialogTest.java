/*
 * Robolectric tests that answer `main`'s modal screens the way a person would. Before a blocking
 * call, the test posts a callback on the main looper that keeps retrying until a view matching a
 * predicate is shown. It then types, selects or clicks. The blocking call returns with what the
 * screen produced, and the test checks results in `ini`, in `clsdialog`'s arrays or in
 * `clsopenfile`. Views are found by a depth-first walk of the activity window, matched by tag, by
 * text or by a list holding an item. The tests change `ini.currentPath`, which is put back after
 * each test.
 */
package topview.es;

import static org.junit.Assert.*;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.Consumer;
import java.util.function.Predicate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import topview.dxf.es.clscapa;

/** J2 the dialog form, J3 the file picker, J4 the layers picker: shown by main, answered on the screen. */
@RunWith(RobolectricTestRunner.class)
public class DialogTest {
    @Before
    public void start() {
        // Set before the activity is built, so `main` starts with this mode.
        s.translateMode = 0;
        Robolectric.buildActivity(main.class).setup();
    }

    @After
    public void backToTheAppsFolder() {
        // Several tests point `ini.currentPath` at their own folders; restoring it keeps later
        // tests starting from the root path.
        ini.currentPath = ini.rootPath;
    }

    // ---- the screen as a person sees it (also used by LibrariesTest and TranslationTest)

    static View find(Predicate<View> p, boolean shown) {
        // Searches the main activity's window from its decor view down.
        return find(main.mostCurrent.getWindow().getDecorView(), p, shown);
    }

    private static View find(View v, Predicate<View> p, boolean shown) {
        // Pre-order and depth-first: a view is tested before its children, and the first match
        // wins. With `shown` set, a hidden match is passed over but its children are still
        // searched.
        if (p.test(v) && (!shown || v.isShown())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = find(((ViewGroup) v).getChildAt(i), p, shown);
                if (r != null) return r;
            }
        return null;
    }

    /**
     * `t.equals` makes a null tag simply not match.
     */
    static Predicate<View> tag(String t) { return v -> t.equals(v.getTag()); }

    static Predicate<View> text(String t) {
        return v -> v instanceof TextView && t.equals(((TextView) v).getText().toString());
    }

    static Predicate<View> listWith(String item) { return v -> v instanceof ListView && pos((ListView) v, item) >= 0; }

    static View shown(Predicate<View> p) { return find(p, true); }

    private static int pos(ListView lv, String item) {
        ListAdapter a = lv.getAdapter();
        // Items are compared by `String.valueOf`, so the index of the first equal item is
        // returned, or -1 when none is.
        for (int i = 0; i < a.getCount(); i++) if (item.equals(String.valueOf(a.getItem(i)))) return i;
        return -1;
    }

    static ArrayList<String> items(View lv) {
        ArrayList<String> l = new ArrayList<>();
        ListAdapter a = ((ListView) lv).getAdapter();
        for (int i = 0; i < a.getCount(); i++) l.add(String.valueOf(a.getItem(i)));
        return l;
    }

    static void tap(Predicate<View> list, String item) {
        ListView lv = (ListView) shown(list);
        // Position and id are both the item's index, and no row view is passed.
        lv.performItemClick(null, pos(lv, item), pos(lv, item));
    }

    /** Posted before a modal call: once a view matching p is on the screen, act answers it as a person would. */
    static void whenShown(Predicate<View> p, Consumer<View> act) { whenShown(p, act, 500); }

    private static void whenShown(Predicate<View> p, Consumer<View> act, int tries) {
        // Each try waits 20 ms on the main looper. Starting from 500, tries run down to 0, so 501
        // checks give about 10 s before the `AssertionError`.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            View v = shown(p);
            if (v != null) act.accept(v);
            else if (tries > 0) whenShown(p, act, tries - 1);
            else throw new AssertionError("never shown");
        }, 20);
    }

    static File folder(String name) {
        // Created under external storage; `mkdirs` does nothing if the folder exists.
        File d = new File(android.os.Environment.getExternalStorageDirectory(), name);
        d.mkdirs();
        return d;
    }

    static File write(File dir, String name, String text) throws Exception {
        File f = new File(dir, name);
        f.getParentFile().mkdirs();
        // Written as ISO-8859-1, unlike `DbTest`'s UTF-8 helper.
        Files.write(f.toPath(), text.getBytes("ISO-8859-1"));
        return f;
    }

    // ---- J2

    @Test
    public void pointFormIsFilledAndAccepted() throws Exception {
        // The answer is posted first, then `_punto_pantalla` waits. The callback fills the three
        // boxes and presses Aceptar, and the values end up in `ini.targetX`/`Y`/`Z`.
        whenShown(tag("textbox1"), v -> {
            ((EditText) v).setText("1000.5");
            ((EditText) shown(tag("textbox2"))).setText("2000.25");
            ((EditText) shown(tag("textbox3"))).setText("-50");
            shown(text("Aceptar")).performClick();
        });
        main._punto_pantalla();
        assertEquals(1000.5, ini.targetX, 1e-9);
        assertEquals(2000.25, ini.targetY, 1e-9);
        assertEquals(-50, ini.targetZ, 1e-9);
    }

    @Test
    public void formResultsButtonsEscAndAutoReturn() throws Exception {
        // The form is built on `main`'s shared dialog object, then `_dialog_layout` shows it and
        // returns the button's code.
        clsdialog d = main._dlg;
        d._settitle("Antena");
        d.addChoice(1, "Medición:", "Vertical,Inclinada", false, 0);
        d._formatedit("P1", "Nombre:", 0);
        d.addCheckBox(false, "Guardar", 0, false);
        // Each button text is paired with the number that follows it, so pressing "Otro" makes
        // `_dialog_layout` return 3.
        d.setItemTexts("Cancelar", 27, "Aceptar", 13, "Otro", 3);
        whenShown(tag("combobox1"), v -> {
            ((Spinner) v).setSelection(1);
            ((EditText) shown(tag("textbox2"))).setText("P2");
            shown(tag("checkbox3")).performClick();
            shown(text("Otro")).performClick();
        });
        // Spinner position 1 is stored as code 2 with name "Inclinada". Slot 2 keeps the typed
        // text, and the tapped checkbox leaves slot 3 enabled.
        assertEquals(3, d._dialog_layout());
        assertEquals(2, d._controlcodes[1]);
        assertEquals("Inclinada", d._controlnames[1]);
        assertEquals("P2", d._optionvalues[2]);
        assertTrue(d._optionenabled[3]);

        d._settitle("Nombre");
        d._formatedit("P1", "Nombre:", 0);
        // Setting `ini._lastkey` to 27 while the form is shown ends it with result 0, with no
        // button pressed.
        whenShown(tag("textbox1"), v -> ini._lastkey = 27);
        assertEquals(0, d._dialog_layout());

        d._settitle("Modo");
        // With the fourth argument true, picking an option ends the form on its own: selecting
        // position 2 returns -1 and stores code 3.
        d.addChoice(1, "Modo:", "A,B,C", true, 0);
        whenShown(tag("combobox1"), v -> ((Spinner) v).setSelection(2));
        assertEquals(-1, d._dialog_layout());
        assertEquals(3, d._controlcodes[1]);
    }

    // ---- the screen (robolectric.properties): the file picker and the remote panel show whole

    static boolean whole(View v) {
        android.graphics.Rect r = new android.graphics.Rect();
        // True only when the on-screen visible rectangle is as large as the view, so a button
        // clipped by the screen edge fails.
        return v.getGlobalVisibleRect(r) && r.width() == v.getWidth() && r.height() == v.getHeight();
    }

    @Test
    public void filePickerAndRemotePanelShowWhole() throws Exception {
        ArrayList<String> cut = new ArrayList<>();
        // The picker's OK is checked and then pressed to close it, so `_mnufichero_click` returns
        // and the remote panel can be opened.
        whenShown(text("OK"), ok -> {
            if (!whole(ok)) cut.add("OK");
            ok.performClick();
        });
        main._mnufichero_click();
        whenShown(text("Salir"), salir -> {
            for (String b : new String[]{"Lento", "Rápido", "Leer", "Imponer", "Param.", "Buscar", "Stop", "Salir"})
                if (!whole(shown(text(b)))) cut.add(b);
            salir.performClick();
        });
        main._mnuetpanel_click();
        // An empty list means every checked button showed whole.
        assertEquals("[]", cut.toString());
    }

    // ---- J3

    @Test
    public void filePickerReturnsTheFileTapped() throws Exception {
        File dir = folder("obra");
        write(dir, "a.txt", "1");
        ini.currentPath = dir.getPath();
        // Tapping a file closes the picker, which returns the folder path joined with the file
        // name.
        whenShown(listWith("a.txt"), v -> tap(listWith("a.txt"), "a.txt"));
        String path = rutinas.selectFile(main.mostCurrent.activityBA, dir.getPath(), "*.txt", main._dlg);
        assertEquals(dir.getPath() + "/a.txt", path);
    }

    @Test
    public void filePickerFiltersAndBrowses() throws Exception {
        File dir = folder("obra2");
        write(dir, "a.txt", "1");
        write(dir, "b.dxf", "2");
        write(dir, "sub/c.txt", "3");
        ini.currentPath = dir.getPath();
        ArrayList<ArrayList<String>> seen = new ArrayList<>();
        // Starting on *.txt, only a.txt is listed. Opening sub lists c.txt, "/.." goes back up,
        // and spinner position 1 picks "*.DXF", which matches b.dxf, so the match ignores case. OK
        // is then pressed with no file chosen.
        whenShown(listWith("a.txt"), files -> {
            seen.add(items(files));                                  // *.txt
            tap(listWith(dir.getPath() + "/sub"), dir.getPath() + "/sub");
            seen.add(items(files));                                  // in sub
            tap(listWith("/.."), "/..");
            seen.add(items(files));                                  // back up
            ((Spinner) shown(v -> v instanceof Spinner)).setSelection(1);
            seen.add(items(files));                                  // *.dxf
            shown(text("OK")).performClick();
        });
        clsopenfile of = new clsopenfile();
        // The filters are one comma-separated string; spinner position 1 selects the second.
        of._initialize(main.mostCurrent.activityBA, main._dlg._activity, dir.getPath(), dir.getPath(), "*.txt,*.DXF");
        of._buildlayout();
        assertEquals("[[a.txt], [c.txt], [a.txt], [b.dxf]]", seen.toString());
        // Closing with OK and no file leaves the current path at the folder browsed and the
        // selected path empty.
        assertEquals(dir.getPath(), ini.currentPath);
        assertEquals("", of._selectedpath);
    }

    /** A folder that can't be listed (missing, or /proc/1's fdinfo, which the tests' user can't read) is shown without entries. */
    @Test
    public void filePickerOpensOnAFolderItCannotList() throws Exception {
        // The start path does not exist: the folder list shows "/" and "/..". Going up lists
        // /proc/1, whose entries include fdinfo even though that folder can't be read.
        ini.currentPath = "/proc/1/gone";
        ArrayList<String> seen = new ArrayList<>();
        whenShown(listWith("/.."), dirs -> {
            seen.addAll(items(dirs));
            tap(listWith("/.."), "/..");                             // /proc/1 holds folders it can't read
            seen.add(String.valueOf(items(dirs).contains("/proc/1/fdinfo")));
            shown(text("OK")).performClick();
        });
        rutinas.selectFile(main.mostCurrent.activityBA, "/proc/1", "*.txt", main._dlg);
        assertEquals("[/, /.., true]", seen.toString());
    }

    @Test
    public void filePickerFilterListsTheFolderBrowsed() throws Exception {
        File dir = folder("obra3");
        write(dir, "a.dxf", "1");
        write(dir, "sub/c.dxf", "2");
        ini.currentPath = dir.getPath();
        // The filter is changed after entering sub, and c.dxf is then listed, so the new filter
        // lists the folder being browsed rather than the start folder.
        whenShown(listWith("/.."), v -> {
            tap(listWith(dir.getPath() + "/sub"), dir.getPath() + "/sub");
            ((Spinner) shown(x -> x instanceof Spinner)).setSelection(1);
            tap(listWith("c.dxf"), "c.dxf");
        });
        assertEquals(dir.getPath() + "/sub/c.dxf", rutinas.selectFile(main.mostCurrent.activityBA, dir.getPath(), "*.txt,*.dxf", main._dlg));
    }

    // ---- J4

    static final String DXF = "0\nSECTION\n2\nHEADER\n0\nENDSEC\n0\nSECTION\n2\nENTITIES\n"
            + "0\nLINE\n8\nEJES\n62\n1\n10\n1000\n20\n2000\n30\n10\n11\n1100\n21\n2050\n31\n10\n"
            + "0\nLINE\n8\nBORDES\n62\n3\n10\n1000\n20\n2040\n30\n0\n11\n1040\n21\n2045\n31\n0\n"
            + "0\nENDSEC\n0\nEOF\n";

    @Test
    public void layersPickerAppliesTheLayersTicked() throws Exception {
        // The two LINE entities name layers EJES and BORDES with group code 8; `_abrir_dxf` loads
        // them into `main._dxf._layers`.
        File f = write(folder("dxf"), "t.dxf", DXF);
        main._abrir_dxf(f.getPath());
        whenShown(text("SALIR"), salir -> {
            // After NINGUNA and one tap on EJES, SALIR applies the ticks, leaving EJES enabled and
            // BORDES off, as the asserts check.
            shown(text("NINGUNA")).performClick();
            shown(v -> v instanceof CheckBox && ((CheckBox) v).getText().toString().equals("EJES")).performClick();
            salir.performClick();
        });
        main._mnucapas_click();
        assertTrue(((clscapa) main._dxf._layers.Get("EJES"))._enabled);
        assertFalse(((clscapa) main._dxf._layers.Get("BORDES"))._enabled);
    }
}
