/*
 * Robolectric tests for language switching: main's language menu translating its buttons, and the
 * s module's translateLine and parseDms helpers. Each test builds main fresh with the static
 * translateMode reset to 0, and it is reset again afterwards so the English mode cannot leak into
 * other test classes.
 */
package topview.es;

import static org.junit.Assert.*;
import static topview.es.DialogTest.find;
import static topview.es.DialogTest.tag;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import anywheresoftware.b4a.BA;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** J32: the language chosen from main's menu translates the screen through idiomas.txt (assets). */
@RunWith(RobolectricTestRunner.class)
public class TranslationTest {
    @Before
    public void start() {
        // The reset comes before setup, so main builds its screen untranslated.
        s.translateMode = 0;
        Robolectric.buildActivity(main.class).setup();
    }

    @After
    public void backToSpanish() {
        s.translateMode = 0;
    }

    @Test
    public void menuSwitchesTheScreenToEnglish() throws Exception {
        // Posted before the menu call so that it runs while the menu waits on its list; item 1 is
        // English, which sets translateMode to 2.
        new Handler(Looper.getMainLooper()).post(() -> {
            AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("[Español, English]", java.util.Arrays.toString(shadowOf(list).getItems()));
            shadowOf(list).clickOnItem(1);
        });
        main._mnuidioma_click();
        assertEquals(2, s.translateMode);
        assertEquals("Exit", ((Button) find(tag("cmd_salir"), false)).getText().toString());
        assertEquals("Read", ((Button) find(tag("cmd_leer"), false)).getText().toString());
    }

    @Test
    public void translateLineAndParseDms() throws Exception {
        BA ba = main.mostCurrent.activityBA;
        // Loads the translation table from idiomas.txt; translateLine depends on it being loaded
        // first.
        s._carga_idiomas(ba);
        s.translateMode = 2;
        assertEquals("Accept", s.translateLine(ba, "Aceptar", false));
        assertEquals("¿Delete File?", s.translateLine(ba, "¿Borrar Fichero?", false));
        assertEquals("Rumbo 12º", s.translateLine(ba, "Rumbo 12º", false));   // angles are left as they are
        s.translateMode = 1;
        assertEquals("Aceptar", s.translateLine(ba, "Aceptar", false));

        // 100º30'36" is 100 + 0.5 + 0.01 = 100.51 degrees, and dividing by 0.9 gives about
        // 111.6778 gradians.
        double g = (100 + 30 / 60.0 + 36 / 3600.0) / 0.9;                       // gradians
        assertEquals(g, s.parseDms(ba, "100º30'36\""), 1e-9);
        assertEquals(g, s.parseDms(ba, "100º 30' 36\""), 1e-9);
        // The packed D.MMSS form 100.3036 gives the same angle as the symbol forms.
        assertEquals(g, s.parseDms(ba, "100.3036"), 1e-9);
    }
}
