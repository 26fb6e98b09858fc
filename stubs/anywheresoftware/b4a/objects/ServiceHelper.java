// Stand-in for B4A's ServiceHelper (anywheresoftware.b4a.objects.ServiceHelper): the helper every B4A service
// makes in onCreate (foreground notification handling, unused here).
package anywheresoftware.b4a.objects;

import android.app.Service;

public class ServiceHelper {
    /** Once per process, before the first service starts (nothing to set up here). */
    public static void init() {
    }

    public ServiceHelper(Service service) {
    }
}
