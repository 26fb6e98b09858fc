package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpstopcon{

	private static gpstopcon mostCurrent = new gpstopcon();
	public static double _distance = 0;
	public static double _bearing = 0;

	// Splits a '*'-terminated sentence on commas; fields 6 and 7 give the distance, field 8 the bearing.
	public static String _parsesentence(BA ba,String _expr) throws Exception{
anywheresoftware.b4a.objects.collections.List _exprlist = null;
double _x1 = 0;
double _y1 = 0;
double _b1 = 0;
_exprlist = new anywheresoftware.b4a.objects.collections.List();
_exprlist.Initialize();
// Fewer than nine fields throws before either static is set, so distance and bearing keep their
// previous values.
try {
// '*' becomes a separator so text after it forms its own field.
_expr = _expr.replace("*",",");
_exprlist = mostCurrent._apphelpers.split(ba,_expr,",");
mostCurrent._apphelpers.toDouble(ba,BA.ObjectToString(_exprlist.Get((int) (2))));
_x1 = mostCurrent._apphelpers.toDouble(ba,BA.ObjectToString(_exprlist.Get((int) (6))));
_y1 = mostCurrent._apphelpers.toDouble(ba,BA.ObjectToString(_exprlist.Get((int) (7))));
_b1 = mostCurrent._apphelpers.toDouble(ba,BA.ObjectToString(_exprlist.Get((int) (8))));
// Hypotenuse of fields 6 and 7: 3 and 4 give 5.
_distance = (double) (anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(_x1,2)+anywheresoftware.b4a.keywords.Common.Power(_y1,2)));
_bearing = _b1;
 } 
       catch (Exception e) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e);
 };
return "";
}
}
