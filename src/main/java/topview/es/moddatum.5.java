package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class moddatum {
private static moddatum mostCurrent = new moddatum();

public static String _calc_ondulacion(BA _ba,topview.es.clsdialog _dialog) throws Exception{
boolean _repetir = false;
double _x = 0;
double _y = 0;
String _latitud = "";
String _longitud = "";
int _respuesta = 0;
double _ondulacion = 0;
_repetir = Common.True;
_latitud = "00 00 00.00000 N";
_longitud = "00 00 00.00000 W";
// The dialog repeats until it returns 0. The entered angles and X/Y are kept, so each round starts
// from the last input.
while (_repetir) {
// Reset every round so the previous point's local position and offset don't carry into this
// calculation.
mostCurrent.gpsSettings._gv_x_local = 0;
mostCurrent.gpsSettings._gv_y_local = 0;
mostCurrent.gpsSettings._gv_offset = 0;
_dialog.setMessage("Entre los Datos del Punto");
_dialog.addRow("","Opc1: Lat,Lon",(int) (102));
_dialog.addTextField(_latitud,"Latitud: ",(int) (20));
_dialog.addTextField(_longitud,"Longitud:",(int) (20));
_dialog.addRow("","Opc2: XLoc,YLoc",(int) (102));
_dialog.addNumberField(_x,"X Local:",-9999999,9999999,(int) (3));
_dialog.addNumberField(_y,"Y Local:",-9999999,9999999,(int) (3));
_dialog.addOptions("Opc_1",(int) (1),"Opc_2",(int) (2),"",(int) (0));
_respuesta = _dialog.show();
switch (_respuesta) {
case 0: {
_repetir = Common.False;
 break; }
case 1: {
// option 1: geographic coordinates in degrees, minutes and seconds
_latitud = _dialog.values[(int) (2)];
_longitud = _dialog.values[(int) (3)];
mostCurrent.gpsSettings._gv_latitud = mostCurrent.coordinateTransform._dms_a_deg(_ba,_latitud);
mostCurrent.gpsSettings._gv_longitud = mostCurrent.coordinateTransform._dms_a_deg(_ba,_longitud);
// -999 marks an angle that could not be parsed
if (mostCurrent.gpsSettings._gv_latitud==-999 || mostCurrent.gpsSettings._gv_longitud==-999) { 
// After this notice the loop shows the input dialog again with the rejected text still in place.
_dialog.setMessage("Formato incorrecto");
_dialog.addRow("Angulo= ","GG MM SS.ssss (N/S \u00f3 E/W)",(int) (1));
_dialog.addRow("Ejemplo:","35G 23M 12.458235N",(int) (1));
_dialog.show();
 }else {
if (mostCurrent.gpsSettings._gv_datum.equals("WGS84")) {
mostCurrent.coordinateTransform._geo_a_xyz(_ba,mostCurrent.gpsSettings._gv_latitud,mostCurrent.gpsSettings._gv_longitud,(double) (0),(int) (1),Common.True);
} else if (mostCurrent.gpsSettings._gv_datum.equals("Rejilla_NTv2")) {
mostCurrent.coordinateTransform._transformntv2(_ba,mostCurrent.gpsSettings._gv_latitud,mostCurrent.gpsSettings._gv_longitud,(double) (0),(int) (1));
} else {
// Only this branch takes radians. For example, 45° × π / 180 = 0.785398.
mostCurrent.coordinateTransform._transformwgs84(_ba,mostCurrent.gpsSettings._gv_latitud*3.141592653589793/(double)180,mostCurrent.gpsSettings._gv_longitud*3.141592653589793/(double)180,(double) (0),(int) (1),Common.True);
}
// without an undulation from the geoid model, interpolate it at the local coordinates
_ondulacion = mostCurrent.geoModel._geoid._getundulation;
// A zero from the geoid model counts as no undulation, so a true zero also falls through to
// interpolation.
if (_ondulacion==0) { 
_ondulacion = mostCurrent.geoModel._geoid._interpolar_cota(mostCurrent.gpsSettings._gv_x_local,mostCurrent.gpsSettings._gv_y_local);}
_dialog.showResult("Ondulaci\u00f3n: "+mostCurrent.appHelpers._formatnumber(_ba,_ondulacion,(int) (3),(int) (15)),"");
 }
;
 break; }
case 2: {
// option 2: local coordinates
if (Common.IsNumber(_dialog.values[(int) (5)])) { 
_x = (double)(Double.parseDouble(_dialog.values[(int) (5)]));};
if (Common.IsNumber(_dialog.values[(int) (6)])) { 
_y = (double)(Double.parseDouble(_dialog.values[(int) (6)]));};
_ondulacion = mostCurrent.geoModel._geoid._interpolar_cota(_x,_y);
_dialog.showResult("Ondulaci\u00f3n: "+mostCurrent.appHelpers._formatnumber(_ba,_ondulacion,(int) (3),(int) (15)),"");
 break; }
}
;
 }
;
return "";
}
}
