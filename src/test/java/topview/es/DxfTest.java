package topview.es;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import topview.dxf.es.clscapa;
import topview.dxf.es.dxfview;

/** J7: a DXF made here is opened from main, read into layers, drawn, and snapped to. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DxfTest {
    static final String DXF = "0\nSECTION\n2\nHEADER\n0\nENDSEC\n0\nSECTION\n2\nENTITIES\n"
            + "0\nLINE\n8\nEJES\n62\n1\n10\n1000\n20\n2000\n30\n10\n11\n1100\n21\n2050\n31\n10\n"
            + "0\nCIRCLE\n8\nEJES\n10\n1050\n20\n2025\n30\n0\n40\n5\n"
            + "0\nLWPOLYLINE\n8\nBORDES\n90\n3\n70\n0\n10\n1000\n20\n2040\n10\n1020\n20\n2045\n10\n1040\n20\n2040\n"
            + "0\nTEXT\n8\nBORDES\n62\n5\n10\n1010\n20\n2010\n40\n2\n1\nP1\n"
            + "0\nENDSEC\n0\nEOF\n";

    /** Starts main and opens the DXF from its menu "Visor DXF", picking it in the file picker. */
    private static void open(String dxf) throws Exception {
        Robolectric.buildActivity(main.class).setup();
        File dir = DialogTest.folder("dxf");
        DialogTest.write(dir, "t.dxf", dxf);
        ini.currentPath = dir.getPath();
        FilesTest.run(main::_mnudxf_click, FilesTest.pick("t.dxf"));
    }

    private static void open() throws Exception { open(DXF); }

    /** Whether the drawing panel has a reddish pixel within 2 px of the world point (x, y). */
    private static boolean redAt(double wx, double wy) { return colourNear(wx, wy, 2, 2, 0); }

    /** Whether the panel has a pixel of that main colour channel (0 red, 2 blue) within w by h px right of and above the world point. */
    private static boolean colourNear(double wx, double wy, int w, int h, int channel) {
        dxfview d = main._dxf;
        Bitmap bmp = ((BitmapDrawable) ((View) main._pnldxf.getObject()).getBackground()).getBitmap();
        int x = (int) Math.round((wx - d._minx) * main._dxfscale);
        int y = (int) Math.round(main._pnldxf.getHeight() - (wy - d._miny) * main._dxfscale);
        boolean found = false;
        for (int dx = -2; dx <= w; dx++)
            for (int dy = -h; dy <= 2; dy++) {
                int c = bmp.getPixel(x + dx, y + dy);
                int[] rgb = {Color.red(c), Color.green(c), Color.blue(c)};
                found |= rgb[channel] > 200 && rgb[1] < 200 && rgb[2 - channel] < 200;
            }
        return found;
    }

    /** Taps the drawing at the world point and gives the message the tap shows (null for none). */
    private static String tap(double wx, double wy) throws Exception {
        return FilesTest.tap((float) ((wx - main._dxf._minx) * main._dxfscale),
                (float) (main._pnldxf.getHeight() - (wy - main._dxf._miny) * main._dxfscale));
    }

    /** The shown view of that class with that text under root, or null. */
    private static View shown(View root, Class<?> cls, String text) {
        if (cls.isInstance(root) && root.isShown() && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = shown(((ViewGroup) root).getChildAt(i), cls, text);
                if (v != null) return v;
            }
        return null;
    }

    @Test
    public void opensDrawsAndSnaps() throws Exception {
        open();
        dxfview d = main._dxf;
        assertEquals(2, d._layers.getSize());
        assertEquals(2, ((clscapa) d._layers.Get("EJES"))._items.getSize());
        assertEquals(2, ((clscapa) d._layers.Get("BORDES"))._items.getSize());
        assertEquals(1000, d._minx, 1e-9);
        assertEquals(2000, d._miny, 1e-9);
        assertEquals(1100, d._maxx2, 1e-9);
        assertEquals(2050, d._maxy, 1e-9);
        // the drawing panel is the activity's content, below the action bar
        assertEquals(main.mostCurrent.findViewById(android.R.id.content).getHeight(), main._pnldxf.getHeight());

        // the red line is painted half-way along, the blue text P1 right of and above its point
        assertTrue(redAt(1050, 2025));
        assertTrue(colourNear(1010, 2010, 20, 20, 2));

        // a tap near the line's end snaps to it
        assertEquals("EJES  LINE\nX: 1100.000  Y: 2050.000  Z: 10.000", tap(1099.5, 2049.8));
        // a tap on empty space picks nothing and shows no point
        assertNull(tap(1095, 2002));
    }

    @Test
    public void drawsColourByLayerInTheLayersColour() throws Exception {
        // layer EJES is red in the LAYER table; the line says 62 256 (by layer)
        open("0\nSECTION\n2\nHEADER\n0\nENDSEC\n0\nSECTION\n2\nTABLES\n0\nTABLE\n2\nLAYER\n0\nLAYER\n2\nEJES\n70\n0\n62\n1\n6\nCONTINUOUS\n"
                + "0\nENDTAB\n0\nENDSEC\n0\nSECTION\n2\nENTITIES\n"
                + "0\nLINE\n8\nEJES\n62\n256\n10\n1000\n20\n2000\n30\n0\n11\n1100\n21\n2050\n31\n0\n0\nENDSEC\n0\nEOF\n");
        assertTrue(redAt(1050, 2025));
    }

    @Test
    public void snapsToTheNearestVertexBetweenTwoLinesThatDoNotCross() throws Exception {
        open("0\nSECTION\n2\nHEADER\n0\nENDSEC\n0\nSECTION\n2\nENTITIES\n"
                + "0\nLINE\n8\nEJES\n10\n1000\n20\n2000\n30\n5\n11\n1100\n21\n2000\n31\n5\n"
                + "0\nLINE\n8\nEJES\n10\n1000\n20\n2000.5\n30\n5\n11\n1100\n21\n2000.5\n31\n5\n0\nENDSEC\n0\nEOF\n");
        assertEquals("EJES  LINE\nX: 1100.000  Y: 2000.000  Z: 5.000", tap(1099.5, 2000.1));
    }

    @Test
    public void snapsAtTheCrossingOfAPolylineAndALine() throws Exception {
        open("0\nSECTION\n2\nHEADER\n0\nENDSEC\n0\nSECTION\n2\nENTITIES\n"
                + "0\nLWPOLYLINE\n8\nBORDES\n90\n3\n70\n0\n10\n100\n20\n350\n10\n550\n20\n350\n10\n1000\n20\n350\n"
                + "0\nLINE\n8\nEJES\n10\n560\n20\n340\n30\n0\n11\n570\n21\n360\n31\n0\n0\nENDSEC\n0\nEOF\n");
        assertEquals("BORDES  LWPOLYLINE\nX: 565.000  Y: 350.000  Z: 0.000", tap(565.5, 350.3));
    }

    @Test
    public void drawsAndPicksOtherEntityKinds() throws Exception {
        open("0\nSECTION\n2\nHEADER\n0\nENDSEC\n0\nSECTION\n2\nBLOCKS\n0\nBLOCK\n8\n0\n2\nM\n70\n0\n10\n0\n20\n0\n30\n0\n3\nM\n"
                + "0\nCIRCLE\n8\n0\n10\n0\n20\n0\n30\n0\n40\n2\n0\nENDBLK\n0\nENDSEC\n0\nSECTION\n2\nENTITIES\n"
                + "0\nLWPOLYLINE\n8\nB\n62\n1\n90\n2\n70\n0\n10\n1000\n20\n2020\n42\n1\n10\n1020\n20\n2020\n"
                + "0\nMTEXT\n8\nT\n10\n1040\n20\n2000\n40\n3\n1\nM1\n0\nMTEXT\n8\nT\n10\n1060\n20\n2030\n40\n3\n50\n30\n1\nM2\n"
                + "0\nARC\n8\nA\n10\n1060\n20\n2010\n30\n0\n40\n10\n50\n90\n51\n270\n"
                + "0\nINSERT\n8\nPTO\n2\nM\n10\n1030\n20\n2020\n30\n0\n"
                + "0\nENDSEC\n0\nEOF\n");
        // the half circle (bulge 1) from (1000,2020) to (1020,2020) passes through (1010,2010)
        assertTrue(redAt(1010, 2010));
        // MTEXT with no direction lies flat; code 50 turns counter-clockwise (the screen's -30)
        assertEquals(0, ((dxfview._elemtext) main._dxf._elements.Get(0)).Angulo, 1e-9);
        assertEquals(-30, ((dxfview._elemtext) main._dxf._elements.Get(1)).Angulo, 1e-9);
        // the arc from 90 to 270 degrees is picked on its west side
        assertEquals("A  ARC\nX: 1050.000  Y: 2010.000  Z: 0.000", tap(1050, 2010));
        // the block inserted on a layer no LAYER table names (as the app's own export writes) is drawn
        assertEquals("0  CIRCLE\nX: 1030.000  Y: 2022.000  Z: 0.000", tap(1030, 2022));
    }

    @Test
    public void layersDialogTurnsALayerOff() throws Exception {
        open();
        // Capas: untick EJES, give BORDES blue in its colour dialog, SALIR; the drawing is redrawn without EJES, BORDES in blue
        View root = main.mostCurrent.getWindow().getDecorView();
        FilesTest.run(main::_mnucapas_click, () -> {
            if (shown(root, Button.class, "SALIR") == null) return false;
            ((CheckBox) shown(root, CheckBox.class, "EJES")).setChecked(false);
            new Handler(Looper.getMainLooper()).post(root.findViewWithTag("1,BORDES")::performClick);
            return true;
        }, () -> {
            AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
            if (a == null || !a.isShowing()) return false;
            ((SeekBar) a.getWindow().getDecorView().findViewWithTag("B")).setProgress(255);
            a.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            return true;
        }, () -> {
            shown(root, Button.class, "SALIR").performClick();
            return true;
        });
        assertFalse(((clscapa) main._dxf._layers.Get("EJES"))._enabled);
        assertTrue(((clscapa) main._dxf._layers.Get("BORDES"))._enabled);
        assertFalse(redAt(1050, 2025));
        assertTrue(colourNear(1020, 2045, 2, 2, 2));
    }
}
