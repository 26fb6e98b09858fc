// Stand-in for B4A's StringUtils library (anywheresoftware.b4a.objects.StringUtils) over android.util.Base64.
package anywheresoftware.b4a.objects;

public class StringUtils {
    /** Base64 without line breaks. */
    public String EncodeBase64(byte[] data) { return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP); }
}
