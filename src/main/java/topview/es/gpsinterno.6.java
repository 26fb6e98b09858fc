package topview.es;

import anywheresoftware.b4a.BA;

public class gpsinterno {
	private static gpsinterno mostCurrent = new gpsinterno();
public static double _heightance;
public static double _bearing;
public static String  _parsegst(anywheresoftware.b4a.BA ba,String _data_str) throws Exception{
anywheresoftware.b4a.objects.collections.List _parts = null;
double _latdev = 0;
double _longdev = 0;
double _altidev = 0;
_parts = new anywheresoftware.b4a.objects.collections.List();
_parts.Initialize();
try {
// Turning the checksum marker into a comma makes the checksum its own field, so field 8 parses
// without "*hh" on the end.
_data_str = _data_str.replace("*",",");
_parts = mostCurrent._helpers.Split(ba,_data_str,",");
mostCurrent._helpers.ParseDouble(ba,BA.ObjectToString(_parts.Get((int) (2))));
// All three fields are parsed before either static is assigned, so a bad sentence leaves both
// values from the previous one.
_latdev = mostCurrent._helpers.ParseDouble(ba,BA.ObjectToString(_parts.Get((int) (6))));
_longdev = mostCurrent._helpers.ParseDouble(ba,BA.ObjectToString(_parts.Get((int) (7))));
_altidev = mostCurrent._helpers.ParseDouble(ba,BA.ObjectToString(_parts.Get((int) (8))));
 // Horizontal deviation combined from the latitude and longitude deviations
_heightance = anywheresoftware.b4a.keywords.Common.Sqrt((anywheresoftware.b4a.keywords.Common.Power(_latdev,2)+anywheresoftware.b4a.keywords.Common.Power(_longdev,2)));
_bearing = _altidev;
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.Log("Error en GST:"+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
 };
if (true) return "";
return "";
}
public static String  _parsegsv(anywheresoftware.b4a.BA ba,String _data_str) throws Exception{
anywheresoftware.b4a.objects.collections.List _parts = null;
int _constellation = 0;
int _offset = 0;
int _i = 0;
_parts = new anywheresoftware.b4a.objects.collections.List();
try {
// Empty fields become "0" so every field keeps its position after the split.
_data_str = _data_str.replace(",*",",0,").replace(",,",",0,");
_parts = mostCurrent._helpers.Split(ba,_data_str,",");
mostCurrent._helpers.ParseInt(ba,_parts.Get((int) (1)));
_constellation = mostCurrent._helpers.ParseInt(ba,_parts.Get((int) (2)));
mostCurrent._settings._count = mostCurrent._helpers.ParseInt(ba,_parts.Get((int) (3)));
 // Each constellation writes into its own range of satellite slots
_offset = (int) (0);
// Slots start at 1, 5, 9 and 13, four apart; any other constellation number writes from slot 0.
if (_constellation==1) { 
_offset = (int) (1);}
else if(_constellation==2) { 
_offset = (int) (5);}
else if(_constellation==3) { 
_offset = (int) (9);}
else if(_constellation==4) { 
_offset = (int) (13);};
 // Four fields per satellite: label, elevation, azimuth, SNR
{
final int step = 4;
// The loop reads up to _i+4, so limit keeps that index inside the list. For example, 20 parts
// gives _i = 3, 7, 11, 15, which is four satellites.
final int limit = (int) ((_parts.getSize()-4));
for (_i = (int) (3) ; (step > 0 && _i <= limit) || (step < 0 && _i >= limit); _i = ((int)(0 + _i + step)) ) {
mostCurrent._settings._labels /*String[]*/ [_offset] = BA.ObjectToString(_parts.Get((int) (_i+1)));
// A non-numeric field leaves the slot's earlier value in place.
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_parts.Get((int) (_i+2))))) { 
mostCurrent._settings._elevations /*int[]*/ [_offset] = (int) (mostCurrent._helpers.ParseDouble(ba,BA.ObjectToString(_parts.Get((int) (_i+2)))));};
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_parts.Get((int) (_i+3))))) { 
mostCurrent._settings._azimuths /*int[]*/ [_offset] = (int) (mostCurrent._helpers.ParseDouble(ba,BA.ObjectToString(_parts.Get((int) (_i+3)))));};
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_parts.Get((int) (_i+4))))) { 
mostCurrent._settings._snrs /*int[]*/ [_offset] = (int) (mostCurrent._helpers.ParseDouble(ba,BA.ObjectToString(_parts.Get((int) (_i+4)))));};
_offset = (int) (_offset+1);
 }
};
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.Log("Error en GSV:"+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
 };
if (true) return "";
return "";
}
public static String  _parserre(anywheresoftware.b4a.BA ba,String _data_str) throws Exception{
anywheresoftware.b4a.objects.collections.List _parts = null;
_parts = new anywheresoftware.b4a.objects.collections.List();
_parts.Initialize();
try {
_parts = mostCurrent._helpers.Split(ba,_data_str.replace("*",","),",");
// The fields are counted from the end because the checksum is the last field after the split.
_heightance = mostCurrent._helpers.ParseDouble(ba,BA.ObjectToString(_parts.Get((int) (_parts.getSize()-3))));
_bearing = mostCurrent._helpers.ParseDouble(ba,BA.ObjectToString(_parts.Get((int) (_parts.getSize()-2))));
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.Log("Error en RRE:"+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
 };
if (true) return "";
return "";
}
}
