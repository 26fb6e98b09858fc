package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class rgps {
private static rgps mostCurrent = new rgps();
/**
 * Copies the named datum's axis, flattening, shifts, rotations and scale into the shared settings;
 * the result is always an empty string.
 */
public static String _activar_datum(BA ba, String _datum_name) throws Exception{
 // load the datum table on first use
if (mostCurrent._writer._datummap.getSize()==0) { 
// If loading leaves the map empty, this runs again on every call.
mostCurrent._writer._load(ba);
 };
// Lookup is by exact key.
if (mostCurrent._writer._datummap.ContainsKey((Object)(_datum_name))) { 
mostCurrent._writer._datum = (db._regdatum)(mostCurrent._writer._datummap.Get((Object)(_datum_name)));
mostCurrent._settings.name = mostCurrent._writer._datum.Nm;
mostCurrent._settings.semiMajorAxis = mostCurrent._writer._datum.SemiEje_Mayor;
mostCurrent._settings.flattening = mostCurrent._writer._datum.Aplanamiento;
mostCurrent._settings.shiftX = mostCurrent._writer._datum.Despl_X;
mostCurrent._settings.shiftY = mostCurrent._writer._datum.Despl_Y;
mostCurrent._settings.shiftZ = mostCurrent._writer._datum.Despl_Z;
mostCurrent._settings.rotationX = mostCurrent._writer._datum.Giro_X;
mostCurrent._settings.rotationY = mostCurrent._writer._datum.Giro_Y;
mostCurrent._settings.rotationZ = mostCurrent._writer._datum.Giro_Z;
mostCurrent._settings.scale = mostCurrent._writer._datum.Escala;
 }else {
Common.Msgbox("No existe DATUM: "+_datum_name,"",ba);
 // unknown datum: fall back to the first one loaded
mostCurrent._writer._datum = (db._regdatum)(mostCurrent._writer._datummap.GetValueAt((int) (0)));
mostCurrent._settings.name = mostCurrent._writer._datum.Nm;
mostCurrent._settings.semiMajorAxis = mostCurrent._writer._datum.SemiEje_Mayor;
mostCurrent._settings.flattening = mostCurrent._writer._datum.Aplanamiento;
mostCurrent._settings.shiftX = mostCurrent._writer._datum.Despl_X;
mostCurrent._settings.shiftY = mostCurrent._writer._datum.Despl_Y;
mostCurrent._settings.shiftZ = mostCurrent._writer._datum.Despl_Z;
mostCurrent._settings.rotationX = mostCurrent._writer._datum.Giro_X;
mostCurrent._settings.rotationY = mostCurrent._writer._datum.Giro_Y;
mostCurrent._settings.rotationZ = mostCurrent._writer._datum.Giro_Z;
mostCurrent._settings.scale = mostCurrent._writer._datum.Escala;
 };
return "";
}
}
