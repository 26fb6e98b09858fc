package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class moddatum { 
private static moddatum mostCurrent = new moddatum();
/**
 * Fills the dialog with the current Oblique Mercator settings and writes accepted input back into
 * the same _transform fields. It always returns an empty string.
 */
public static String _param_omercator_azimuth(BA _ba,topview.es.clsdialog _dialog) throws Exception{
_dialog.setTitle("Oblique MERCATOR");
_dialog.addTextRow(mostCurrent._transform._formatcoordinate(_ba,mostCurrent._transform._omercator_originlatitude,"Lat"),"Lat Origen:",0);
_dialog.addTextRow(mostCurrent._transform._formatcoordinate(_ba,mostCurrent._transform._omercator_originlongitude,"Lon"),"Lon Origen:",0);
_dialog.addNumberRow(mostCurrent._transform._omercator_azimuth,"Azimuth:",(double) (99999999),0,(int) (8));
_dialog.addNumberRow(mostCurrent._transform._omercator_falseeasting,"Falso Este:",(double) (99999999),0,(int) (3));
_dialog.addNumberRow(mostCurrent._transform._omercator_falsenorthing,"Falso Norte:",(double) (99999999),0,(int) (3));
_dialog.addNumberRow(mostCurrent._transform._omercator_scalefactor,"Factor Escala:",(double) (99999999),0,(int) (6));
// Only a non-zero dialog result applies the input. Otherwise every setting is left as it was.
if (_dialog.ShowDialog()!=0) { 
 // Origin values may be typed as plain numbers or as formatted coordinates
if (Common.IsNumber(_dialog.InputValues[(int) (1)])) { 
// The InputValues indices 1 to 6 must stay in step with the order the rows are added above.
mostCurrent._transform._omercator_originlatitude = (double)(Double.parseDouble(_dialog.InputValues[(int) (1)]));
 }else {
mostCurrent._transform._omercator_originlatitude = mostCurrent._transform._parsecoordinate(_ba,_dialog.InputValues[(int) (1)]);
 };
if (Common.IsNumber(_dialog.InputValues[(int) (2)])) { 
mostCurrent._transform._omercator_originlongitude = (double)(Double.parseDouble(_dialog.InputValues[(int) (2)]));
 }else {
mostCurrent._transform._omercator_originlongitude = mostCurrent._transform._parsecoordinate(_ba,_dialog.InputValues[(int) (2)]);
 };
if (Common.IsNumber(_dialog.InputValues[(int) (3)])) { 
// A non-numeric entry here is ignored, keeping the previous value, unlike the origin fields, which
// always get overwritten.
mostCurrent._transform._omercator_azimuth = (double)(Double.parseDouble(_dialog.InputValues[(int) (3)]));};
if (Common.IsNumber(_dialog.InputValues[(int) (4)])) { 
mostCurrent._transform._omercator_falseeasting = (double)(Double.parseDouble(_dialog.InputValues[(int) (4)]));};
if (Common.IsNumber(_dialog.InputValues[(int) (5)])) { 
mostCurrent._transform._omercator_falsenorthing = (double)(Double.parseDouble(_dialog.InputValues[(int) (5)]));};
if (Common.IsNumber(_dialog.InputValues[(int) (6)])) { 
mostCurrent._transform._omercator_scalefactor = (double)(Double.parseDouble(_dialog.InputValues[(int) (6)]));};
};
return "";
}
}
