package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class modimpxyz {
private static modimpxyz mostCurrent = new modimpxyz();
// Reads lines tagged STA= (name), STC= (code), STX=, STY=, STZ= (coordinates) and stores each complete point
public static String  _importpoints(BA ba,clsdialog _d) throws Exception{
String _id = "";
double _xx = 0;
double _yy = 0;
double _zz = 0;
String _nom = "";
try {
while (reader.Ready()) {
_s = reader.ReadLine();
if (_s== null) { 
_s = "";};
// Lines of 10 characters or fewer are skipped, and a tag found at position 0 does not match
// because indexOf must be greater than 0.
if (_s.length()>10) { 
if (mostCurrent.helpers.indexOf(ba,_s,"STA=")>0) { 
_nom = mostCurrent.helpers.truncate(ba,mostCurrent.helpers.substring(ba,_s,mostCurrent.helpers.lengthOf(ba,_s)-4),(long) (10));
 }else if(mostCurrent.helpers.indexOf(ba,_s,"STC=")>0) { 
_id = mostCurrent.helpers.truncate(ba,mostCurrent.helpers.substring(ba,_s,mostCurrent.helpers.lengthOf(ba,_s)-4),(long) (20));
 }else if(mostCurrent.helpers.indexOf(ba,_s,"STX=")>0) { 
_xx = mostCurrent.helpers.ParseDouble(ba,mostCurrent.helpers.substring(ba,_s,mostCurrent.helpers.lengthOf(ba,_s)-4));
 }else if(mostCurrent.helpers.indexOf(ba,_s,"STY=")>0) { 
_yy = mostCurrent.helpers.ParseDouble(ba,mostCurrent.helpers.substring(ba,_s,mostCurrent.helpers.lengthOf(ba,_s)-4));
 }else if(mostCurrent.helpers.indexOf(ba,_s,"STZ=")>0) { 
_zz = mostCurrent.helpers.ParseDouble(ba,mostCurrent.helpers.substring(ba,_s,mostCurrent.helpers.lengthOf(ba,_s)-4));
 };
// A point is stored only once X, Y and Z are all nonzero and a name is set, so a coordinate of
// exactly 0 never completes a point.
if (_xx!=0 && _yy!=0 && _zz!=0 && (_nom).equals("") == false) { 
if (mostCurrent.helpers.lengthOf(ba,_id)==0) { 
_id = " ";};
db._regcoord _p = new db._regcoord();
_p.Nm = _nom;
_p.X = _xx;
_p.Y = _yy;
_p.Z = _zz;
_p.Cod = _id;
_p.Capa = "";
_p.Base = "Base?";
_p.Inst = 0;
_p.Azimut_Lat = 0;
_p.Cenital_Lon = 0;
_p.DistG_Alt = 0;
_p.Jalon = 0;
// On a duplicate name the first point is kept, but the fields below are still reset.
if (!mostCurrent.databaseHandle.points.ContainsKey(_p.Nm)) { 
mostCurrent.databaseHandle.points.Put(_p.Nm,_p);};
// Progress message every 50 imported points
if (mostCurrent.databaseHandle.points.getSize()/(double)50==mostCurrent.helpers.asDouble(ba,mostCurrent.databaseHandle.points.getSize()/(double)50)) { 
_d.showMessage("Importando "+_p.Nm+"/"+BA.NumberToString(mostCurrent.databaseHandle.points.getSize()));
 };
_nom = "";
_id = "";
_xx = 0;
_yy = 0;
_zz = 0;
 };
 };
 };
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
// Points stored before the failure stay in the map; the dialog reports their count.
String _message = Common.LastException(ba).getMessage();
Common.Msgbox(_message+"\nPuntos Importados: "+BA.NumberToString(mostCurrent.databaseHandle.points.getSize()),"Error Importando",ba);
 };
return "";
}
}
