package topview.es;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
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
            + "0\nTEXT\n8\nBORDES\n10\n1010\n20\n2010\n40\n2\n1\nP1\n"
            + "0\nENDSEC\n0\nEOF\n";

    /** Starts main and opens the test's DXF. */
    private static void open() throws Exception {
        Robolectric.buildActivity(main.class).setup();
        File f = new File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "t.dxf");
        Files.write(f.toPath(), DXF.getBytes("ISO-8859-1"));
        main._abrir_dxf(f.getPath());
    }

    /** Whether the drawing panel has a reddish pixel within 2 px of the world point (x, y). */
    private static boolean redAt(double wx, double wy) {
        dxfview d = main._dxf;
        Bitmap bmp = ((BitmapDrawable) ((View) main._pnldxf.getObject()).getBackground()).getBitmap();
        int x = (int) Math.round((wx - d._minx) * main._dxfscale);
        int y = (int) Math.round(main._pnldxf.getHeight() - (wy - d._miny) * main._dxfscale);
        boolean red = false;
        for (int dx = -2; dx <= 2; dx++)
            for (int dy = -2; dy <= 2; dy++) {
                int c = bmp.getPixel(x + dx, y + dy);
                red |= Color.red(c) > 200 && Color.green(c) < 200;
            }
        return red;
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

        // the red line is painted half-way along
        assertTrue(redAt(1050, 2025));

        dxfview._pdxf3d p = d._ext_xyz(1099.5, 2049.8);
        assertEquals(1100, p.X, 1e-6);
        assertEquals(2050, p.Y, 1e-6);
    }

    @Test
    public void layersDialogTurnsALayerOff() throws Exception {
        open();
        // Capas: untick EJES, SALIR; the drawing is redrawn without it
        new Handler(Looper.getMainLooper()).post(() -> {
            View root = main.mostCurrent.getWindow().getDecorView();
            ((CheckBox) shown(root, CheckBox.class, "EJES")).setChecked(false);
            shown(root, Button.class, "SALIR").performClick();
        });
        main._mnucapas_click();
        assertFalse(((clscapa) main._dxf._layers.Get("EJES"))._enabled);
        assertTrue(((clscapa) main._dxf._layers.Get("BORDES"))._enabled);
        assertFalse(redAt(1050, 2025));
    }
}
