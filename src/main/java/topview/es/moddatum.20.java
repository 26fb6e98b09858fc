package topview.es;
import anywheresoftware.b4a.BA;

public class moddatum {
private static moddatum mostCurrent = new moddatum();
/**
 * Edits the shared Lambert two-parallel parameters in place and always returns an empty string.
 */
public static String  _param_lambert2p(BA ba,topview.es.clsdialog _dlg) throws Exception{
 int _c = 0;
 // Any start value other than 1 enters the loop. The dialog is rebuilt on each pass, so its fields
 // show the current parameters, including presets just applied.
 _c = (int) (-99);
 while (_c != 1) {
_dlg.setTitle("Parámetros LAMBERT 2P");
_dlg.addTextField(rgps.formatCoordinate(ba,mostCurrent._transform._lambert_originlatitude,"Lat"),"Lat.Origen:",0);
_dlg.addTextField(rgps.formatCoordinate(ba,mostCurrent._transform._lambert_centralmeridian,"Lon"),"Merid.Central:",0);
_dlg.addTextField(rgps.formatCoordinate(ba,mostCurrent._transform._lambert_standardparallel1,"Lat"),"Paralelo 1:",0);
_dlg.addTextField(rgps.formatCoordinate(ba,mostCurrent._transform._lambert_standardparallel2,"Lat"),"Paralelo 2:",0);
_dlg.addNumberField(mostCurrent._transform._lambert_falseeasting,"Falso Este:",99999999.0,0,(int) (3));
_dlg.addNumberField(mostCurrent._transform._lambert_falsenorthing,"Falso Norte:",99999999.0,0,(int) (3));
_dlg.addNumberField(mostCurrent._transform._lambert_scalefactor,"Escala:",99999999.0,0,(int) (6));
_dlg.addOption("","Parám. para Andorra",400);
_c = _dlg.show();
// A result of 0 leaves without reading any field. A result of 1 applies the fields and ends the
// loop. Any other code except 8 also applies them, then shows the dialog again.
if (_c == 0) {
break;
}
if (_c == 8) {
 // Preset parameters for Andorra, then show the dialog again
mostCurrent._transform._lambert_centralmeridian = rgps.parseCoordinate(ba,"02 20 14.025 E");
mostCurrent._transform._lambert_originlatitude = rgps.parseCoordinate(ba,"44 06 00 N");
mostCurrent._transform._lambert_standardparallel1 = rgps.parseCoordinate(ba,"43 11 57.449 N");
mostCurrent._transform._lambert_standardparallel2 = rgps.parseCoordinate(ba,"44 59 45.938 N");
mostCurrent._transform._lambert_falseeasting = (double) (600000);
mostCurrent._transform._lambert_falsenorthing = (double) (200000);
mostCurrent._transform._lambert_scalefactor = 1.000000;
continue;
}
// Values are read at indices 1 to 7, in the order the fields were added. A plain number is stored
// as is. Other text, such as "44 06 00 N", goes through parseCoordinate.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dlg.values[(int) (1)])) { 
mostCurrent._transform._lambert_originlatitude = (double)(Double.parseDouble(_dlg.values[(int) (1)]));
 }else {
mostCurrent._transform._lambert_originlatitude = rgps.parseCoordinate(ba,_dlg.values[(int) (1)]);
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dlg.values[(int) (2)])) { 
mostCurrent._transform._lambert_centralmeridian = (double)(Double.parseDouble(_dlg.values[(int) (2)]));
 }else {
mostCurrent._transform._lambert_centralmeridian = rgps.parseCoordinate(ba,_dlg.values[(int) (2)]);
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dlg.values[(int) (3)])) { 
mostCurrent._transform._lambert_standardparallel1 = (double)(Double.parseDouble(_dlg.values[(int) (3)]));
 }else {
mostCurrent._transform._lambert_standardparallel1 = rgps.parseCoordinate(ba,_dlg.values[(int) (3)]);
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dlg.values[(int) (4)])) { 
mostCurrent._transform._lambert_standardparallel2 = (double)(Double.parseDouble(_dlg.values[(int) (4)]));
 }else {
mostCurrent._transform._lambert_standardparallel2 = rgps.parseCoordinate(ba,_dlg.values[(int) (4)]);
 };
// If easting, northing or scale input is not numeric, the previous value is kept.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dlg.values[(int) (5)])) { 
mostCurrent._transform._lambert_falseeasting = (double)(Double.parseDouble(_dlg.values[(int) (5)]));};
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dlg.values[(int) (6)])) { 
mostCurrent._transform._lambert_falsenorthing = (double)(Double.parseDouble(_dlg.values[(int) (6)]));};
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dlg.values[(int) (7)])) { 
mostCurrent._transform._lambert_scalefactor = (double)(Double.parseDouble(_dlg.values[(int) (7)]));};
 }
return "";
}
}
