package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class modimpxyz {
private static modimpxyz mostCurrent = new modimpxyz();
public static int databaseHandle = 0; //1=coordinates kept as computed, 2=converted to grid coordinates of the current datum
public static String importPoints(BA ba,clsdialog dialog)throws Exception{
List lineItems = new List();
String separator;
dialog.showMessage("Es obligatorio tener seleccionado como DATUM actual del sistema el Datum WSG84","Atención...");
try {
while (reader.Ready()) {
line = reader.ReadLine();
if (line == null) {
line = "";
}
// Lines of 10 characters or fewer, including null lines read as empty, are skipped without error.
if (line.length()>10) {
line = line.trim();
// Tab takes priority over comma, and space is the fallback.
if (s.indexOf(ba,line,s.TAB)>0) {
separator = BA.ObjectToString(Common.Chr(9));
}else if (s.indexOf(ba,line,",")>0) {
separator = ",";
}else {
separator = " ";
// Two passes shrink up to four consecutive spaces to one, e.g. four become two, then one. Longer
// runs still leave empty fields.
line = line.replace("  "," ");
line = line.replace("  "," ");
}
lineItems = s.splitText(ba,line,separator);
db._regcoord auxPoint = new db._regcoord();
auxPoint.Nm = BA.ObjectToString(lineItems.Get(0));
double auxXpoint = BA.ObjectToNumber(lineItems.Get(1));
double auxYpoint = BA.ObjectToNumber(lineItems.Get(2));
double auxZpoint = BA.ObjectToNumber(lineItems.Get(3));
if (lineItems.getSize()>=5) {
auxPoint.Nm = BA.ObjectToString(lineItems.Get(4));
}else {
auxPoint.Nm = "";
}
// the input line holds ECEF X, Y, Z coordinates
rgps._ecef_a_geodatum(ba,auxXpoint,auxYpoint,auxZpoint);
BA.NumberToString(ini.lat*180/Common.PI);
ini.lon = ini.lon*180/Common.PI;
if (databaseHandle==1) {
auxPoint.X = ini.lat;
auxPoint.Y = ini.lon;
auxPoint.Z = ini.height;
auxPoint.Capa = "";
auxPoint.Base = "Base?";
auxPoint.Inst = 0;
auxPoint.Azimut_Lat = 0;
auxPoint.Cenital_Lon = 0;
auxPoint.DistG_Alt = 0;
auxPoint.Jalon = 0;
}else if (databaseHandle==2) {
auxPoint.Capa = "0";
auxPoint.Base = "*GPS,Base?,0,0,0,0";
auxPoint.Inst = 0;
auxPoint.Azimut_Lat = 0;
auxPoint.Cenital_Lon = 0;
auxPoint.DistG_Alt = 0;
auxPoint.Jalon = 0;
if (ini.datum.equals("WGS84")) {
rgps._geo_a_xyz(ba,ini.lat,ini.lon,ini.height,1,true);
}else if (ini.datum.equals("Rejilla_NTv2")) {
rgps.convertGridNtv2(ba,ini.lat,ini.lon,ini.height,1);
}else {
// ini.lat and ini.lon are in degrees at this point, so they are converted back to radians for this
// call.
rgps.convertDatumWithFlag(ba,ini.lat*Common.PI/180,ini.lon*Common.PI/180,ini.height,1,true);
}
auxPoint.X = ini.gridX;
auxPoint.Y = ini.gridY;
auxPoint.Z = ini.elevation;
}
// With a duplicate name, the first imported point is kept.
if (!db.points.ContainsKey(auxPoint.Nm)) {
db.points.Put(auxPoint.Nm,auxPoint);
}
// report progress every 50 imported points
if (db.points.getSize()/50.0 == s.roundToStep(ba,Double.valueOf(db.points.getSize()/50.0))) {
dialog.showProgress("Importando "+auxPoint.Nm+"/"+BA.NumberToString(db.points.getSize()));
}
}
}
}catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
String message = Common.LastException(ba).getMessage();
Common.Msgbox(message+"\nPuntos Importados: "+BA.NumberToString(db.points.getSize()),"Error Importando",ba);
}
return "";
}
}
