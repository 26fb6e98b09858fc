package topview.es;
import anywheresoftware.b4a.BA;

public class moddatum {
private static moddatum mostCurrent = new moddatum();

// Fills the datum map with the built-in datums and marks them as created
public static String  _crear_datum_defecto(BA ba) throws Exception{
// Initialize replaces the map with an empty one, so any datum added before this call is lost
// rather than merged.
mostCurrent._filewriter._datums.Initialize();
db._regdatum _reg_wgs84 = new db._regdatum();
_reg_wgs84.Nm /*String*/  = "WGS84";
_reg_wgs84.SemiEje_Mayor /*double*/  = 6378137.0;
// Aplanamiento holds the inverse flattening: 298.257223563 gives a flattening of 1/298.257223563,
// about 0.003353.
_reg_wgs84.Aplanamiento /*double*/  = 298.257223563;
_reg_wgs84.Escala /*double*/  = 0.0;
_reg_wgs84.Despl_X /*double*/  = 0.0;
_reg_wgs84.Despl_Y /*double*/  = 0.0;
_reg_wgs84.Despl_Z /*double*/  = 0.0;
_reg_wgs84.Giro_X /*double*/  = 0.0;
_reg_wgs84.Giro_Y /*double*/  = 0.0;
_reg_wgs84.Giro_Z /*double*/  = 0.0;
// Entries are keyed by Nm, so each name must be unique; a repeated name would overwrite the
// earlier entry.
mostCurrent._filewriter._datums.Put((Object)(_reg_wgs84.Nm /*String*/ ),(Object)(_reg_wgs84));
db._regdatum _reg_ed50 = new db._regdatum();
_reg_ed50.Nm /*String*/  = "Europeo 1950";
_reg_ed50.SemiEje_Mayor /*double*/  = 6378388.0;
_reg_ed50.Aplanamiento /*double*/  = 297.0;
_reg_ed50.Escala /*double*/  = 0.0;
_reg_ed50.Despl_X /*double*/  = -87.0;
_reg_ed50.Despl_Y /*double*/  = -96.0;
_reg_ed50.Despl_Z /*double*/  = -120.0;
_reg_ed50.Giro_X /*double*/  = 0.0;
_reg_ed50.Giro_Y /*double*/  = 0.0;
_reg_ed50.Giro_Z /*double*/  = 0.0;
mostCurrent._filewriter._datums.Put((Object)(_reg_ed50.Nm /*String*/ ),(Object)(_reg_ed50));
db._regdatum _reg_ign = new db._regdatum();
_reg_ign.Nm /*String*/  = "Inst.Geog.Esp.";
_reg_ign.SemiEje_Mayor /*double*/  = 6378388.0;
_reg_ign.Aplanamiento /*double*/  = 297.0;
_reg_ign.Escala /*double*/  = 9.39;
_reg_ign.Despl_X /*double*/  = -131.0315;
_reg_ign.Despl_Y /*double*/  = -100.251;
_reg_ign.Despl_Z /*double*/  = -163.3537;
_reg_ign.Giro_X /*double*/  = 1.2438;
_reg_ign.Giro_Y /*double*/  = 0.0195;
_reg_ign.Giro_Z /*double*/  = 1.1436;
mostCurrent._filewriter._datums.Put((Object)(_reg_ign.Nm /*String*/ ),(Object)(_reg_ign));
db._regdatum _reg_ntv2 = new db._regdatum();
_reg_ntv2.Nm /*String*/  = "Rejilla_NTv2";
_reg_ntv2.SemiEje_Mayor /*double*/  = 6378388.0;
_reg_ntv2.Aplanamiento /*double*/  = 297.0;
_reg_ntv2.Escala /*double*/  = 0.0;
_reg_ntv2.Despl_X /*double*/  = 0.0;
_reg_ntv2.Despl_Y /*double*/  = 0.0;
_reg_ntv2.Despl_Z /*double*/  = 0.0;
_reg_ntv2.Giro_X /*double*/  = 0.0;
_reg_ntv2.Giro_Y /*double*/  = 0.0;
_reg_ntv2.Giro_Z /*double*/  = 0.0;
mostCurrent._filewriter._datums.Put((Object)(_reg_ntv2.Nm /*String*/ ),(Object)(_reg_ntv2));
db._regdatum _andorra = new db._regdatum();
_andorra.Nm /*String*/  = "Andorra_Clarke_1880";
_andorra.SemiEje_Mayor /*double*/  = 6378249.2;
_andorra.Aplanamiento /*double*/  = 293.466021;
_andorra.Escala /*double*/  = -5.969441;
_andorra.Despl_X /*double*/  = -136.98881;
_andorra.Despl_Y /*double*/  = -60.63126;
_andorra.Despl_Z /*double*/  = 341.11891;
_andorra.Giro_X /*double*/  = -4.164549;
_andorra.Giro_Y /*double*/  = 0.0;
_andorra.Giro_Z /*double*/  = -3.925451;
mostCurrent._filewriter._datums.Put((Object)(_andorra.Nm /*String*/ ),(Object)(_andorra));
db._regdatum _reg_etrs89 = new db._regdatum();
_reg_etrs89.Nm /*String*/  = "ETRS89";
_reg_etrs89.SemiEje_Mayor /*double*/  = 6378137.0;
// Same semi-major axis as WGS84 but the GRS80 inverse flattening, which differs from it only from
// the sixth decimal on.
_reg_etrs89.Aplanamiento /*double*/  = 298.257222101;
_reg_etrs89.Escala /*double*/  = 0.0;
_reg_etrs89.Despl_X /*double*/  = 0.0;
_reg_etrs89.Despl_Y /*double*/  = 0.0;
_reg_etrs89.Despl_Z /*double*/  = 0.0;
_reg_etrs89.Giro_X /*double*/  = 0.0;
_reg_etrs89.Giro_Y /*double*/  = 0.0;
_reg_etrs89.Giro_Z /*double*/  = 0.0;
mostCurrent._filewriter._datums.Put((Object)(_reg_etrs89.Nm /*String*/ ),(Object)(_reg_etrs89));
// Set only after every Put has run, so an exception partway leaves the flag as it was.
_datums_creados = anywheresoftware.b4a.keywords.Common.True;
// Always returns an empty string; the result carries no status.
return "";
}
}
