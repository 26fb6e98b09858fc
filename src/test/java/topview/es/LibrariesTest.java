/*
 * Runs the bundled libraries' example code from B4A-style modules inside a Robolectric app, the
 * way a caller would: a file search started from main's menu or through a search object, an ANR
 * watchdog, an out-of-memory detector and a mock GPS provider. Each test gets a freshly built main
 * activity, and the tests read main.mostCurrent, main._dlg and main.processBA from it. The search
 * tests point ini.currentPath at test folders, and the @After method puts it back to ini.rootPath
 * so later tests start from the app's folder.
 */
package topview.es;

import static org.junit.Assert.*;
import static org.robolectric.util.reflector.Reflector.reflector;
import static topview.es.DialogTest.*;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import com.github.anrwatchdog.ANRWatchDogWrapper;
import flm.b4a.errordetection.ErrorDetector;
import flm.b4a.errordetection.StackTraceElem;
import java.io.File;
import java.util.Arrays;
import java.util.TreeSet;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.util.reflector.ForType;
import veltevel.B4A.moclocationprovider.moclocationprovider;

/** J5 and J33: the README examples of the bundled libraries, run from B4A modules as a caller would. */
@RunWith(RobolectricTestRunner.class)
public class LibrariesTest {
    @Before
    public void start() {
        s.translateMode = 0;
        // Building the activity fresh for each test resets main.mostCurrent, whose activityBA the
        // B4A classes below are initialised with.
        Robolectric.buildActivity(main.class).setup();
    }

    @After
    public void backToTheAppsFolder() {
        // Needed because the search tests change the shared ini.currentPath.
        ini.currentPath = ini.rootPath;
    }

    // ---- J5 search, from main's menu (main._mnubuscar_click asks on a form, main._search_results lists the files)

    @Test
    public void searchFromMainListsTheFilesFound() throws Exception {
        File dir = folder("busca");
        // With these names, "Eje" as a case-sensitive part of the name matches only Eje.dxf, and
        // "EJE.TXT" as a whole name in any case matches only sub/eje.txt; borde.txt matches
        // neither.
        for (String f : new String[] {"Eje.dxf", "sub/eje.txt", "borde.txt"}) write(dir, f, "");
        ini.currentPath = dir.getPath();
        java.util.List<String> found = new java.util.ArrayList<>();
        // pattern, exact name, case: part of the name with its case, then the whole name in any case
        FilesTest.run(main::_mnubuscar_click, FilesTest.form(1, 1, "Eje", 2, false, 3, true), FilesTest.list(found));
        FilesTest.run(main::_mnubuscar_click, FilesTest.form(1, 1, "EJE.TXT", 2, true, 3, false), FilesTest.list(found));
        // Both runs add to the same list, so the first search's hit comes before the second's.
        assertEquals(Arrays.asList(dir + "/Eje.dxf", dir + "/sub/eje.txt"), found);
        // the check boxes' labels have a colour (not transparent)
        assertEquals(255, android.graphics.Color.alpha(((android.widget.TextView) main._dlg._checkbox2.getObject()).getCurrentTextColor()));
    }

    @Test
    public void searchInAMissingFolderFindsNothing() throws Exception {
        // The folder is never created, so the search must return an empty list rather than fail.
        ini.currentPath = new File(folder("busca"), "falta").getPath();
        java.util.List<String> found = new java.util.ArrayList<>();
        FilesTest.run(main::_mnubuscar_click, FilesTest.form(1, 1, "eje"), FilesTest.list(found)); // the empty list shows
        assertEquals(0, found.size());
    }

    /** A module that receives Search_Results. */
    public static class finder {
        /**
         * Static because the search is given the class, not an instance; each _search_results call
         * replaces it, so the asserts see only the latest search.
         */
        static List found;

        public static String _search_results(List _found) {
            found = _found;
            return "";
        }
    }

    @Test
    public void searchMatchesNamesInSubfoldersAndFindsTheNewest() throws Exception {
        File dir = folder("busca2");
        write(dir, "A.TXT", "1").setLastModified(1_000_000);
        write(dir, "sub/b.txt", "2").setLastModified(3_000_000);
        write(dir, "c.dat", "3").setLastModified(2_000_000);
        String d = dir.getPath();
        search sr = new search();
        sr._initialize(main.mostCurrent.activityBA, finder.class);
        // The third and fourth arguments are whole-name and case-sensitive, matching the form
        // fields in the menu test: a case-blind part match on ".txt" picks A.TXT and sub/b.txt but
        // not c.dat.
        sr._startsearch(d, ".txt", false, false);
        assertEquals(new TreeSet<>(Arrays.asList(d + "/A.TXT", d + "/sub/b.txt")), names());
        // A whole name with case must match exactly, and "a.txt" differs from A.TXT in case, so
        // the list is empty.
        sr._startsearch(d, "a.txt", true, true);
        assertEquals(0, finder.found.getSize());
        sr._startsearch(d, "a.txt", true, false);
        assertEquals(new TreeSet<>(Arrays.asList(d + "/A.TXT")), names());
        // The newest time, 3_000_000 ms, belongs to sub/b.txt, so _getlatestmodified also looks
        // into subfolders.
        assertEquals(3_000_000L, sr._getlatestmodified(d));
    }

    private static TreeSet<String> names() {
        TreeSet<String> t = new TreeSet<>();
        // A TreeSet makes the comparison independent of the order the search lists files in.
        for (int i = 0; i < finder.found.getSize(); i++) t.add((String) finder.found.Get(i));
        return t;
    }

    // ---- J33 README example: ANRWatchDogWrapper

    /** A B4A class whose WD_ApplicationNotResponding sub receives the watchdog's event. */
    public static class anrcheck extends B4AClass.ImplB4AClass {
        public ANRWatchDogWrapper _wd = null;
        /**
         * Volatile because the watchdog's thread writes it while the test thread polls it.
         */
        public volatile StackTraceElem[] _stack = null;

        public String _initialize(BA _ba, int _timeoutms) {
            // The BA is bound to this instance, so the watchdog's "WD" events reach this object's
            // _wd_ subs.
            ba = new BA(_ba, this, null, anrcheck.class.getName());
            _wd = new ANRWatchDogWrapper();
            _wd.Initialize2(ba, _timeoutms, "WD");
            _wd.Start();
            return "";
        }

        // raised on the watchdog's thread when the main thread has not answered within the timeout
        public String _wd_applicationnotresponding(StackTraceElem[] _st) {
            _stack = _st;
            BA.LogError("ANR: main thread blocked at " + (_st.length > 0 ? _st[0] : "?"));
            return "";
        }
    }

    @Test
    public void watchdogRaisesItsEventWhenTheMainThreadIsBlocked() throws Exception {
        anrcheck c = new anrcheck();
        c._initialize(main.mostCurrent.activityBA, 300);
        long end = System.currentTimeMillis() + 5000;
        while (c._stack == null && System.currentTimeMillis() < end) Thread.sleep(20);   // blocks the main thread
        // Stops the watchdog before the asserts, so it is not still running while later tests
        // execute.
        c._wd.Interrupt();
        assertNotNull(c._stack);
        boolean here = false;
        // The blocked frame must be this test method, showing the stack captured is the main
        // thread's and not the watchdog's own.
        for (StackTraceElem e : c._stack) here |= e.getMethodName().equals("watchdogRaisesItsEventWhenTheMainThreadIsBlocked");
        assertTrue(here);
    }

    // ---- J33 README example: ErrorDetector

    /** A B4A class that runs its FillMemory sub through ConvertOutOfMemory2Runtime. */
    public static class memcheck extends B4AClass.ImplB4AClass {
        public ErrorDetector _ed = null;

        public String _initialize(BA _ba) {
            ba = new BA(_ba, this, null, memcheck.class.getName());
            _ed = new ErrorDetector();
            return "";
        }

        // an OutOfMemoryError in FillMemory comes back as RuntimeException("OUT_OF_MEMORY")
        public String _run() {
            try {
                // The sub is called by name with no arguments; the error it raises is caught by
                // the catch below as a RuntimeException.
                _ed.ConvertOutOfMemory2Runtime(ba, "FillMemory", null);
                return "ok";
            } catch (RuntimeException e) {
                // Element 0 is the top frame of the failure, so the message names where the memory
                // ran out.
                return e.getMessage() + " at " + _ed.GetStackTraceElements()[0];
            }
        }

        public String _fillmemory() {
            // Integer.MAX_VALUE longs would need about 16 GiB, more than the VM gives an array, so
            // this line always throws OutOfMemoryError.
            long[] all = new long[Integer.MAX_VALUE];
            return BA.NumberToString(all.length);
        }
    }

    @Test
    public void outOfMemoryInASubComesBackAsRuntimeException() throws Exception {
        memcheck m = new memcheck();
        m._initialize(main.mostCurrent.activityBA);
        String r = m._run();
        // The text after "at" must name memcheck._fillmemory, i.e. the frame that allocated, not
        // the detector's own code.
        assertTrue(r, r.startsWith("OUT_OF_MEMORY at ") && r.contains(memcheck.class.getName() + "._fillmemory("));
        StackTraceElem top = m._ed.GetStackTraceElements()[0];
        assertEquals("_fillmemory", top.getMethodName());
        assertEquals(memcheck.class.getName(), top.getClassName());
    }

    // ---- J33 README example: moclocationprovider

    /** A code module that publishes a receiver's fix (NMEA ddmm.mmmm / dddmm.mmmm) as the phone's GPS location. */
    public static class mockgps {
        public static String _publish(BA _ba, String _lat, String _ns, String _lon, String _ew, double _alt) {
            // The provider is enabled before each fix is published.
            moclocationprovider.enableMockProvider(_ba.context);
            // The 5f given here is the accuracy the test later reads back.
            moclocationprovider.publishMockLocation(_lat, _ns, _lon, _ew, _alt, 0f, 0f, 5f, _ba.context);
            return "";
        }
    }

    /** Android's mock-location service, which Robolectric leaves out: a location Android accepts for a test
     *  provider becomes that provider's last known location. */
    @Implements(LocationManager.class)
    public static class MockLocationService extends ShadowLocationManager {
        @RealObject LocationManager real;

        @Implementation
        protected void setTestProviderLocation(String provider, Location loc) {
            // If the real method refuses the location it throws, and simulateLocation is never
            // reached, so a refused fix never becomes the last known location.
            reflector(Direct.class, real).setTestProviderLocation(provider, loc);   // Android's own checks
            // Records the location as the provider's last known fix, which getLastKnownLocation
            // then returns.
            simulateLocation(provider, loc);
        }

        @ForType(LocationManager.class)
        interface Direct {
            @org.robolectric.util.reflector.Direct
            void setTestProviderLocation(String provider, Location loc);
        }
    }

    @Test
    @Config(shadows = MockLocationService.class)
    public void fixIsPublishedAsTheMockLocation() throws Exception {
        BA ba = main.mostCurrent.activityBA;
        // "4024.1234" N is 40° 24.1234', that is 40 + 24.1234/60 ≈ 40.4020567°; "00342.5678" W is
        // -(3 + 42.5678/60) ≈ -3.7094633°.
        mockgps._publish(ba, "4024.1234", "N", "00342.5678", "W", 650.0);
        Location l = ((LocationManager) ba.context.getSystemService(Context.LOCATION_SERVICE))
                .getLastKnownLocation(LocationManager.GPS_PROVIDER);
        assertEquals(40 + 24.1234 / 60, l.getLatitude(), 1e-9);
        assertEquals(-(3 + 42.5678 / 60), l.getLongitude(), 1e-9);
        assertEquals(650.0, l.getAltitude(), 1e-9);
        // The altitude and accuracy pass through unchanged: 650.0 m and 5f.
        assertEquals(5f, l.getAccuracy(), 1e-6);
    }
}
