package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class moddatum {
private static moddatum mostCurrent = new moddatum();

/**
 * Shows the LAMBERT parameters in the dialog and writes accepted edits back to the shared
 * coordinate transform; always returns an empty string.
 */
public static String _param_lambert(BA ba ,clsdialog _dic) throws Exception{
_dic.setTitle("Parámetros LAMBERT");
_dic.addTextRow(mostCurrent._coordinatetransform.formatValue(ba,mostCurrent._coordinatetransform._lambert_originlatitude,"Lat"),"Lat.Origen:",0);
_dic.addTextRow(mostCurrent._coordinatetransform.formatValue(ba,mostCurrent._coordinatetransform._lambert_centralmeridian,"Lon"),"Merid.Central:",0);
_dic.addNumberRow(mostCurrent._coordinatetransform._lambert_falseeasting,"Falso Este:",99999999,0,3);
_dic.addNumberRow(mostCurrent._coordinatetransform._lambert_falsenorthing,"Falso Norte:",99999999,0,3);
_dic.addNumberRow(mostCurrent._coordinatetransform._lambert_scalefactor,"Escala:",99999999,0,6);
// Fields change only when show() returns non-zero; otherwise nothing is written back.
if (_dic.show() != 0) { 
 // Angles typed as plain numbers are taken as they are; other text is parsed as a formatted angle
if (Common.IsNumber(_dic.input[(int) (1)])) { 
mostCurrent._coordinatetransform._lambert_originlatitude = Double.parseDouble(_dic.input[(int) (1)]);
 }else {
mostCurrent._coordinatetransform._lambert_originlatitude = mostCurrent._coordinatetransform.parseValue(ba,_dic.input[(int) (1)]);
 };
if (Common.IsNumber(_dic.input[(int) (2)])) { 
mostCurrent._coordinatetransform._lambert_centralmeridian = Double.parseDouble(_dic.input[(int) (2)]);
 }else {
mostCurrent._coordinatetransform._lambert_centralmeridian = mostCurrent._coordinatetransform.parseValue(ba,_dic.input[(int) (2)]);
 };
// Inputs 1 to 5 follow the order the rows were added, so reordering rows means renumbering these.
// Non-numeric text here keeps the previous value.
if (Common.IsNumber(_dic.input[(int) (3)])) { 
mostCurrent._coordinatetransform._lambert_falseeasting = Double.parseDouble(_dic.input[(int) (3)]);
 };
if (Common.IsNumber(_dic.input[(int) (4)])) { 
mostCurrent._coordinatetransform._lambert_falsenorthing = Double.parseDouble(_dic.input[(int) (4)]);
 };
if (Common.IsNumber(_dic.input[(int) (5)])) { 
mostCurrent._coordinatetransform._lambert_scalefactor = Double.parseDouble(_dic.input[(int) (5)]);
 };
 };
return "";
}
}
