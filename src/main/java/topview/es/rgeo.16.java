package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class rgeo
{

public static clsmdt _geoid = null;

private static rgeo mostCurrent = new rgeo();

// Reads geoid nodes from a text file (three values per line), keeps those that lie within
// _tol of the current point and builds the geoid grid from them.
// The current point in ini is restored before returning.
public static String  _importgeoid(BA ba,String _fichero,String _fichgeo) throws Exception{
int _j = 0;
// remember the current point; the conversions below overwrite it
double _lat = ini._lat;
double _lon = ini._lon;
double _alt = ini._alt;
double _x = ini._x;
double _y = ini._y;
double _z = ini._z;
rgps._recargar_scl_datum(ba);
_geoid._offset = 0.0;
File.TextReaderWrapper _reader = new File.TextReaderWrapper();
_reader.Initialize(File.OpenInput(_fichero,_fichgeo).getObject());
try {
_geoid._initialize(ba.processBA == null ? ba : ba.processBA);
_geoid._pending = 0;
_j = 0;
_partes1 = new List();
Exception _error = null;
// At most 1995 nodes are kept; reading also stops when the reader has no more input, on an empty
// line or on the first exception. Lines that do not split into exactly three parts are skipped.
while (_j<1995) {
boolean _found = false;
try {
if (!_reader.Ready()) break;
String _linea = _reader.ReadLine();
// an empty line ends the node list
if (_linea.equals("")) break;
_linea = s._normalize(ba,_linea);
// Runs of spaces are collapsed so that a space-separated line splits into three parts, e.g. "1  2
// 3" becomes "1 2 3".
while (s._indexof(ba,_linea,"  ")>0) {
_linea = _linea.replace("  "," ");
}
// A semicolon is preferred as the delimiter, then a comma, and otherwise a single space.
String _delim = s._indexof(ba,_linea,s._semicolon)>0 ? s._semicolon : (s._indexof(ba,_linea,",")>0 ? "," : " ");
_partes1 = s._split(ba,_linea,_delim);
if (_partes1.getSize()==3) {
if (ini._datum.equals("WGS84")) {
rgps._geo_a_xyz(ba,BA.ObjectToNumber(_partes1.Get(1)),BA.ObjectToNumber(_partes1.Get(0)),0.0,1,true);
} else if (ini._datum.equals("Rejilla_NTv2")) {
rgps._applygridshiftdeg(ba,BA.ObjectToNumber(_partes1.Get(1)),BA.ObjectToNumber(_partes1.Get(0)),0.0,1);
} else {
// Degrees are converted to radians here, e.g. 180 becomes PI.
rgps._applygridshift(ba,BA.ObjectToNumber(_partes1.Get(1))*Common.cPI/180.0,BA.ObjectToNumber(_partes1.Get(0))*Common.cPI/180.0,0.0,1,true);
}
// keep the node only if its converted position lies within _tol of the current point
_found = Common.Sqrt(Common.Power(ini._x-_x,2.0)+Common.Power(ini._y-_y,2.0))<_tol && !_partes1.Get(2).equals(0);
}
} catch (Exception e) {
// A read error ends the loop but keeps the nodes already stored; the error is only logged.
_error = e;
break;
}
if (_found) {
// _j is incremented before the store, so nodes start at index 1 and _j ends as both the last index
// and the count.
_j = _j+1;
try {
_geoid._vertices[_j].Nm = _j;
_geoid._vertices[_j].x = ini._x;
_geoid._vertices[_j].y = ini._y;
_geoid._vertices[_j].z = BA.ObjectToNumber(_partes1.Get(2));
Common.DoEvents();
} catch (Exception e) {
_error = e;
break;
}
}
}
if (_error != null) {
(ba.processBA == null ? ba : ba.processBA).setLastException(_error);
Common.Log(Common.LastException(ba).getMessage());
}
_reader.Close();
_geoid._lastindex = _j;
_geoid._nodecount = _j;
// With fewer than three nodes no grid is built and the geoid is switched off.
if (_j<3) {
String _latstr = rgps._formatcoordinate(ba,_lat,"Lat");
String _lonstr = rgps._formatcoordinate(ba,_lon,"Lon");
String _xstr = s._format(ba,_x,3,15);
Common.Msgbox("Fichero: "+_fichero+"/"+_fichgeo+"\nLat:"+_latstr+"\nLon:"+_lonstr+"\nX:"+_xstr+"\nY:"+s._format(ba,_y,3,15),"No se ha encontrado nodos Suficientes en:",ba);
ini._geoide_act = false;
} else {
_geoid._grid.Initialize();
if (_geoid._nodecount>=3) {
_geoid._pending = _geoid._buildgrid(_geoid._nodecount);
} else {
_geoid._pending = 0;
}
}
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
String _message = Common.LastException(ba).getMessage();
String _nodes = BA.NumberToString(_j);
String _latstr = rgps._formatcoordinate(ba,_lat,"Lat");
String _lonstr = rgps._formatcoordinate(ba,_lon,"Lon");
String _xstr = s._format(ba,_x,3,15);
Common.Msgbox(_message+"\nNodos:"+_nodes+"\n-Fichero: "+_fichero+"/"+_fichgeo+"\nLat:"+_latstr+"\nLon:"+_lonstr+"\nX:"+_xstr+"\nY:"+s._format(ba,_y,3,15),"Error en ImpGeoideLLA2:",ba);
ini._geoide_act = false;
}
ini._lat = _lat;
ini._lon = _lon;
ini._alt = _alt;
ini._x = _x;
ini._y = _y;
ini._z = _z;
return "";
}
}
