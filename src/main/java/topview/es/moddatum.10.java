package topview.es;
import anywheresoftware.b4a.BA;

public class moddatum {
		private static moddatum mostCurrent = new moddatum();
		public static String _fajas_colombia(anywheresoftware.b4a.BA ba,topview.es.clsdialog _clsd) throws Exception{
_clsd.setTitle("Lista de FAJAS MAGNA");
_clsd.showOptions(_faja,"Faja:","Bogot\u00e1,Este-Central,Este-Este,Oeste,Oeste-Oeste",anywheresoftware.b4a.keywords.Common.False,(int) (0));
// A selected index of 0 leaves every setting unchanged; only index 1 applies a band.
switch (BA.switchObjectToInt(_clsd.getSelectedIndex(),(int) (0),(int) (1))) {
case 0: {
break; }
case 1: {
// Values 1 to 5 follow the order of the option list shown above.
_faja = _clsd.results[(int) (1)];
// Bogota
if (_faja==1) { 
mostCurrent._settings.falseEasting = (double) (1000000);
mostCurrent._settings.falseNorthing = (double) (1000000);
mostCurrent._settings._geoutm_k = 1.00000;
mostCurrent._settings._utm_latorigen = mostCurrent._transform.parseDms(ba,"4 35 46.3215 N");
// The central meridians of the five bands are 3° apart (80, 77, 74, 71 and 68 W), which matches
// the 3.0 zone width set after the branches.
mostCurrent._settings._utm_centralmeridian = mostCurrent._transform.parseDms(ba,"74 04 39.0285 W");
// Este-Central
}else if(_faja==2) { 
mostCurrent._settings.falseEasting = (double) (1000000);
mostCurrent._settings.falseNorthing = (double) (1000000);
mostCurrent._settings._geoutm_k = 1.00000;
mostCurrent._settings._utm_latorigen = mostCurrent._transform.parseDms(ba,"4 35 46.3215 N");
mostCurrent._settings._utm_centralmeridian = mostCurrent._transform.parseDms(ba,"71 04 39.0285 W");
// Este-Este
}else if(_faja==3) { 
mostCurrent._settings.falseEasting = (double) (1000000);
mostCurrent._settings.falseNorthing = (double) (1000000);
mostCurrent._settings._geoutm_k = 1.00000;
mostCurrent._settings._utm_latorigen = mostCurrent._transform.parseDms(ba,"4 35 46.3215 N");
mostCurrent._settings._utm_centralmeridian = mostCurrent._transform.parseDms(ba,"68 04 39.0285 W");
// Oeste
}else if(_faja==4) { 
mostCurrent._settings.falseEasting = (double) (1000000);
mostCurrent._settings.falseNorthing = (double) (1000000);
mostCurrent._settings._geoutm_k = 1.00000;
mostCurrent._settings._utm_latorigen = mostCurrent._transform.parseDms(ba,"4 35 46.3215 N");
mostCurrent._settings._utm_centralmeridian = mostCurrent._transform.parseDms(ba,"77 04 39.0285 W");
// Oeste-Oeste
}else if(_faja==5) { 
mostCurrent._settings.falseEasting = (double) (1000000);
mostCurrent._settings.falseNorthing = (double) (1000000);
mostCurrent._settings._geoutm_k = 1.00000;
mostCurrent._settings._utm_latorigen = mostCurrent._transform.parseDms(ba,"4 35 46.3215 ");
mostCurrent._settings._utm_centralmeridian = mostCurrent._transform.parseDms(ba,"80 04 39.0285 W");
};
// These two fields are set for any _faja value. A value outside 1 to 5 changes only these two.
mostCurrent._settings.zoneWidth = 3.0;
mostCurrent._settings.hemisphere = (int) (0);
break; }
}
;
return "";
}
}
