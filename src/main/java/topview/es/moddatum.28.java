package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class moddatum {
private static moddatum mostCurrent = new moddatum();
/**
 * Shows the UPS parameter dialog and writes accepted entries back into the rgps fields; always
 * returns an empty string.
 */
public static String _param_ups(BA ba, clsdialog _t) throws Exception {
_t.setTitle("Universal Polar Stereographic (UPS)");
// The order of these add calls fixes the values indices read below: longitude 1, latitude 2, false
// easting 3, false northing 4, scale 5.
_t.addInput(rgps.formatCoordinate(ba,rgps._ups_origin_longitude /*double*/ ,"Lon"),"Lon. Origen:",0);
_t.addInput(rgps.formatCoordinate(ba,rgps._ups_origin_latitude /*double*/ ,"Lat"),"Lat. Origen:",0);
_t.addNumberInput(rgps._ups_false_easting /*double*/ ,"Falso Este:",9.9999999E07,0.0,3);
_t.addNumberInput(rgps._ups_false_northing /*double*/ ,"Falso Norte:",9.9999999E07,0.0,3);
_t.addNumberInput(rgps._ups_false_scalefactor /*double*/ ,"Escala:",9.9999999E07,0.0,6);
// A zero result leaves every UPS setting unchanged.
if (_t.showDialog()!=0) {
 // Origin fields accept a plain number or coordinate text
if (Common.IsNumber(_t.values[(int) (1)])) { 
rgps._ups_origin_longitude /*double*/  = AppHelpers.toDouble(ba,_t.values[(int) (1)]);}
else {
rgps._ups_origin_longitude /*double*/  = rgps.parseCoordinate(ba,_t.values[(int) (1)]);};
if (Common.IsNumber(_t.values[(int) (2)])) { 
rgps._ups_origin_latitude /*double*/  = AppHelpers.toDouble(ba,_t.values[(int) (2)]);}
else {
rgps._ups_origin_latitude /*double*/  = rgps.parseCoordinate(ba,_t.values[(int) (2)]);};
 // Non-numeric entries leave the previous value unchanged
if (Common.IsNumber(_t.values[(int) (3)])) { 
rgps._ups_false_easting /*double*/  = AppHelpers.toDouble(ba,_t.values[(int) (3)]);};
if (Common.IsNumber(_t.values[(int) (4)])) { 
rgps._ups_false_northing /*double*/  = AppHelpers.toDouble(ba,_t.values[(int) (4)]);};
if (Common.IsNumber(_t.values[(int) (5)])) { 
rgps._ups_false_scalefactor /*double*/  = AppHelpers.toDouble(ba,_t.values[(int) (5)]);};
 };
return "";
}
}
