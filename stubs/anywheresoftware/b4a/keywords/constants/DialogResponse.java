// Stand-in for B4A's anywheresoftware.b4a.keywords.constants.DialogResponse: what Msgbox2/InputList return
// (the values of android.content.DialogInterface's buttons).
package anywheresoftware.b4a.keywords.constants;

public class DialogResponse {
    public static final int POSITIVE = -1, NEGATIVE = -2, CANCEL = -3;
}
