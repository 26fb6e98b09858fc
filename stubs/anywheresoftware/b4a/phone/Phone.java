// Stand-in for B4A's Phone library (anywheresoftware.b4a.phone.Phone): only PhoneIntents.OpenBrowser is used.
package anywheresoftware.b4a.phone;

import android.content.Intent;
import android.net.Uri;

public class Phone {
    public static class PhoneIntents {
        /** An intent that opens the uri in the browser (for StartActivity). */
        public Intent OpenBrowser(String uri) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        }
    }
}
