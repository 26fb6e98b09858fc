package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class moddatum {
private static moddatum mostCurrent = new moddatum();
/**
 * Shows the stereographic parameters in the dialog and writes edited values back to the shared
 * transform settings; always returns an empty string.
 */
public static String  _param_stereographic(BA _ba,clsdialog _dlg) throws Exception{
_dlg._settitle("Stereographic");
_dlg._addfield(mostCurrent._transform._formatcoordinate(_ba,mostCurrent._transform._stereographic_centralmeridian,"Lon"),"Merid.Central:",(int) (0));
_dlg._addfield(mostCurrent._transform._formatcoordinate(_ba,mostCurrent._transform._stereographic_originlatitude,"Lat"),"Lat. Origen:",(int) (0));
_dlg._addnumberfield(mostCurrent._transform._stereographic_falseeasting,"Falso Este:",99999999.0,(double) (0),(int) (3));
_dlg._addnumberfield(mostCurrent._transform._stereographic_falsenorthing,"Falso Norte:",99999999.0,(double) (0),(int) (3));
// A zero result from the dialog leaves every parameter unchanged.
if (_dlg._show()!=0) { 
 // Numeric input is parsed as a decimal value, anything else as a formatted coordinate
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dlg._input[(int) (1)])) { 
// Input indices 1 to 4 follow the order in which the fields were added above.
mostCurrent._transform._stereographic_centralmeridian = mostCurrent._helper._parsedecimal(_ba,_dlg._input[(int) (1)]);
 }else {
mostCurrent._transform._stereographic_centralmeridian = mostCurrent._transform._parsecoordinate(_ba,_dlg._input[(int) (1)]);
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dlg._input[(int) (2)])) { 
mostCurrent._transform._stereographic_originlatitude = mostCurrent._helper._parsedecimal(_ba,_dlg._input[(int) (2)]);
 }else {
mostCurrent._transform._stereographic_originlatitude = mostCurrent._transform._parsecoordinate(_ba,_dlg._input[(int) (2)]);
 };
// Non-numeric false easting or northing text is ignored, so the previous value is kept.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dlg._input[(int) (3)])) { 
mostCurrent._transform._stereographic_falseeasting = mostCurrent._helper._parsedecimal(_ba,_dlg._input[(int) (3)]);
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dlg._input[(int) (4)])) { 
mostCurrent._transform._stereographic_falsenorthing = mostCurrent._helper._parsedecimal(_ba,_dlg._input[(int) (4)]);
 };
 };
return "";
}
}
