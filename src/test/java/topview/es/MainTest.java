package topview.es;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

/** J1: the app starts, runs the process globals and offers its jobs in the menu. Also the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    @Test
    public void startsAndShowsItsMenu() {
        main m = Robolectric.buildActivity(main.class).setup().get();
        assertNotNull(main.processBA);
        assertNotNull(main.serialPort);
        RoboMenu menu = new RoboMenu(m);
        m.onCreateOptionsMenu(menu);
        System.out.println("topview.es.main started; its menu offers:");
        for (int i = 0; i < menu.size(); i++) System.out.println("  " + menu.getItem(i).getTitle());
    }
}
