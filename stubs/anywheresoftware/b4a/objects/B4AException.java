// Stand-in for B4A's anywheresoftware.b4a.objects.B4AException: what LastException returns.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

/**
 * Null messages fall back to toString().
 */
public class B4AException extends AbsObjectWrapper<Exception> {
    public String getMessage() {
        Exception e = getObjectOrNull();
        return e == null ? "" : String.valueOf(e.getMessage() != null ? e.getMessage() : e.toString());
    }
}
