package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpstopcon {
private static gpstopcon mostCurrent = new gpstopcon();

// Formats a decimal coordinate as hemisphere, degrees, minutes and seconds ("N12d34m56.7s")
public static String  _formatcoordinate(BA ba,double _val,String _type) throws Exception{
 // Hemisphere prefix
String _prefix = "";
// The magnitude is split so the sign appears only in the hemisphere prefix, which tests the
// original value.
double _absval = Common.Abs(_val);
int _deg = AppHelpers._doubletoint(ba,_absval);
String _degstr = AppHelpers._digitstring(ba,_deg,(int) (0),(int) (5));
 // Decimal minutes
double _minval = (_absval-_deg)*60.0;
int _min = AppHelpers._doubletoint(ba,_minval);
String _minstr = AppHelpers._digitstring(ba,_min,(int) (0),(int) (5));
 // Decimal seconds
String _secstr = AppHelpers._digitstring(ba,(_minval-_min)*60.0,(int) (6),(int) (17));
// Any other type leaves the prefix empty and the degrees unpadded.
if ((_type).equals("Lat")) { 
 // Latitude: hemisphere and two-digit degrees
_prefix = (_val<0?"S":"N");
_degstr = AppHelpers._fixedwidth(ba,"00"+_degstr,(long) (2));
 }else if((_type).equals("Lon")) { 
 // Longitude: hemisphere and three-digit degrees
_prefix = (_val<0?"W":"E");
_degstr = AppHelpers._fixedwidth(ba,"000"+_degstr,(long) (3));
 };
return _prefix+_degstr+"d"+AppHelpers._fixedwidth(ba,"00"+_minstr,(long) (2))+"m"+_secstr+"s";
}
}
