package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class rgeo {
private static rgeo mostCurrent = new rgeo();

public static clsmdt _mesh = null;

public static String  _loadgeoid(final BA ba,String _dir,String _filename) throws Exception{
 // The coordinate conversions below overwrite these values, so keep a copy to restore at the end
double _savedlat = ini._lat;
double _savedlon = ini._lon;
double _savedaltitude = ini._altitude;
double _savedx = ini._utmx;
double _savedy = ini._utmy;
double _savedgpsalt = ini._gpsalt;
 // Reference point used to select the nearby geoid nodes
double _centerx = ini._utmx;
double _centery = ini._utmy;
rgps._recargar_scl_datum(ba);
_mesh._offset = 0.0;
File.TextReaderWrapper _txtgeoide = new File.TextReaderWrapper();
_txtgeoide.Initialize(Common.File.OpenInput(_dir,_filename).getObject());
_mesh._initialize(ba.processBA == null ? ba : ba.processBA);
_mesh._pending = 0;
int _t = 0;
_data = new List();
do {
try {
if (_txtgeoide.Ready()) {
String _line = _txtgeoide.ReadLine();
 // An empty line marks the end of the data
if (_line.equals("")) {
break;
}
_line = s._normalize(ba,_line);
 // Collapse repeated blanks
while (s._indexof(ba,_line,"  ")>0) {
_line = _line.replace("  "," ");
}
if (!_line.equals("")) {
String _m;
 // Pick the field separator used by this line
if (s._indexof(ba,_line,s._string_sep)>0) {
_m = s._string_sep;
}else {
_m = s._indexof(ba,_line,",")>0 ? "," : " ";
}
_data = s._split(ba,_line,_m);
if (_data.getSize()==3) {
if (ini._datum.equals("WGS84")) {
// Each conversion leaves its result in ini._utmx and ini._utmy, which the distance check below
// then reads.
rgps._geo_a_xyz(ba,BA.ObjectToNumber(_data.Get(0)),BA.ObjectToNumber(_data.Get(1)),0.0,1,true);
}else if (ini._datum.equals("Rejilla_NTv2")) {
rgps._ntv2transform(ba,BA.ObjectToNumber(_data.Get(0)),BA.ObjectToNumber(_data.Get(1)),0.0,1);
}else {
// The file gives degrees; this conversion takes radians.
rgps._geotogrid(ba,BA.ObjectToNumber(_data.Get(0))*3.141592653589793/180.0,BA.ObjectToNumber(_data.Get(1))*3.141592653589793/180.0,0.0,1,true);
}
double _delta = Common.Power(ini._utmx-_centerx,2.0);
// Only nodes within _maxmeshdistance of the starting position, measured as a straight line in grid
// coordinates, are kept.
if (Common.Sqrt(_delta+Common.Power(ini._utmy-_centery,2.0))<_maxmeshdistance && !_data.Get(2).equals(0)) {
// The counter is raised before use, so vertices start at index 1.
_t++;
_mesh._vertices[_t].Nm = _t;
_mesh._vertices[_t].x = ini._utmx;
_mesh._vertices[_t].y = ini._utmy;
_mesh._vertices[_t].z = BA.ObjectToNumber(_data.Get(2));
Common.DoEvents();
}
}
}
continue;
}
// Not ready means the end of the input.
break;
}
catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.Log(Common.LastException(ba).getMessage());
break;
}
} while (_t < 1995);
_txtgeoide.Close();
_mesh._vertexcount = _t;
_mesh._pointcount = _t;
// Fewer than three nodes cannot form a triangle, so the geoid is switched off.
if (_t<3) {
String _latText = rgps._formatcoordinate(ba,_savedlat,"Lat");
String _lonText = rgps._formatcoordinate(ba,_savedlon,"Lon");
String _xText = s._formatnumber(ba,_savedx,3,15);
Common.Msgbox("Fichero: "+_dir+"/"+_filename+"\nLat:"+_latText+"\nLon:"+_lonText+"\nX:"+_xText+"\nY:"+s._formatnumber(ba,_savedy,3,15),"No se ha encontrado nodos Suficientes en:",ba);
ini._geoide_act = false;
}else {
_mesh._triangles.Initialize();
if (_mesh._pointcount>=3) {
_mesh._pending = _mesh._computeoffset(_mesh._pointcount);
}else {
_mesh._pending = 0;
}
}
ini._lat = _savedlat;
ini._lon = _savedlon;
ini._altitude = _savedaltitude;
ini._utmx = _savedx;
ini._utmy = _savedy;
ini._gpsalt = _savedgpsalt;
return "";
}
}
