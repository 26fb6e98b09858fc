package topview.es;
import anywheresoftware.b4a.BA;

// Part of the gpssouth class. This part holds the dispatch method, which picks one of the
// rover configuration handlers (_cfgrover_m1 to _cfgrover_m4) from the level stored in ini.
public class gpssouth {

	private static gpssouth mostCurrent = new gpssouth();
	/**
	 * Reads ini.level on every call, so a changed level applies on the next run.
	 */
	public static String _cfgrover_run(BA ba, clsdialog _cd) throws Exception{
// levels up to 3 share the first handler, 6 and above share the last one
if (ini.level <= 3) {
	_cfgrover_m1(ba, _cd);
} else if (ini.level == 4) {
	_cfgrover_m2(ba, _cd);
} else if (ini.level == 5) {
	_cfgrover_m3(ba, _cd);
} else if (ini.level >= 6) {
	_cfgrover_m4(ba, _cd);
}
// Always returns an empty string, whichever handler ran, so callers get no status from it.
return "";
}
}
