package topview.es;
import anywheresoftware.b4a.BA;

public class moddatum {
public static String _process_globals() throws Exception{
_state = 0;
_position = 0;
_active = false;
_text = "";
_text = BA.__b(new byte[]{}, 970978);
return "";
}
}
