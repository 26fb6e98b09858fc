// Stand-in for B4A's Intent (anywheresoftware.b4a.objects.IntentWrapper): wraps android.content.Intent.
package anywheresoftware.b4a.objects;

import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
}
