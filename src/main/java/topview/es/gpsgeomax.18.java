package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class gpsgeomax {
	private static gpsgeomax mostCurrent = new gpsgeomax();
	
public static String _postp_npto = "";

	public static String  _rungpsrecording(anywheresoftware.b4a.BA ba,topview.es.clsdialog _clsdlg) throws Exception{
_resetreceiver(ba);
 int _buttonre = 0;
 String _fechafichero = "";
 _buttonre = (int) (0);
 _fechafichero = "";
// Shows the menu again after each action until button 99 or 0 is pressed; 0 leaves at once.
while (_buttonre!=99) {
_clsdlg.addLabel("Modo ESTATICO");
_clsdlg.addButton("","ACTIVAR Grabación",(int) (400));
_clsdlg.addButton("","PARAR Grabación",(int) (400));
_buttonre = _clsdlg.showDialog();
if (_buttonre==0) { 
if (true) break;
 }else if(_buttonre==1) { 
_clsdlg.addLabel("Modo ESTATICO");
_clsdlg.addChoice((int) (5),"Intervalo(seg.):","1,2,3,4,5,6,10,12,15,20,30,60",false,(int) (0));
_clsdlg.addTextField(_fechafichero,"Fichero:",(int) (4));
_clsdlg.addTextField(_postp_npto,"Punto:",(int) (20));
_clsdlg.addCoordinateField(ini.antennaHeight,"H. Antena",0.0,0.0,(int) (0));
_buttonre = _clsdlg.showDialog();
if (_buttonre==1) { 
// Result indices 1–4 follow the order the fields were added after the label, so reordering the add
// calls shifts them.
int _logginginterval = _clsdlg.intResults[(int) (1)];
_fechafichero = _clsdlg.textResults[(int) (2)];
_postp_npto = _clsdlg.textResults[(int) (3)];
// A non-numeric height keeps the previous ini.antennaHeight.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_clsdlg.textResults[(int) (4)])) { 
ini.antennaHeight = s.normalizeDecimal(ba,_clsdlg.textResults[(int) (4)]);
 };
_stoplog(ba,_clsdlg);
String _szsentence = "";
_szsentence = _buildsentence(ba,(int) (3));
if (s.findMessageIndex(ba,rutinas.ext_cushomsendcommand(ba,_szsentence,(int) (1)),"ACK,RTK,0")>0) { 
_clsdlg.showMessage("Restableciendo Modo Autónomo");
 };
 // wait until the receiver has reported a position
ini.waitCounter = (int) (-50);
// The loop exits only once waitCounter reaches zero; nothing in this loop body changes it except
// through _updateposition.
while ((ini.waitCounter!=0)) {
_clsdlg.setStatus("Esperando Posción...");
_updateposition(ba,_clsdlg);
 }
;
_clsdlg.setStatus("Espere...");
String _sztemp = "";
// The checksum is computed over the body without '$', then the framing is added around it.
_sztemp = "PLEIS,LOG,"+s.padNumber(ba,(int) (_logginginterval+3),(int) (0),(int) (5))+",0,0,0,0,"+_fechafichero+",0,"+s.padNumber(ba,ini.antennaHeight,(int) (3),(int) (15))+",0";
String _szchecksum = _checksumhex(ba,_sztemp);
_sztemp = "$"+_sztemp+"*"+_szchecksum+s.lineend;
if (s.findMessageIndex(ba,rutinas.ext_cushomsendcommand(ba,_sztemp,(int) (1)),"ACK,LOG,0")>0) { 
_clsdlg.showMessage("Grabando Observaciones...");
 };
_clsdlg.setStatus("");
rutinas.ext_cushomsendcommand(ba,"$PLEIS,POQ,0*3D"+s.lineend,(int) (1));
_sztemp = _checksumhex(ba,"PLEIS,POB");
_sztemp = "$PLEIS,POB*"+_sztemp+s.lineend;
if (s.findMessageIndex(ba,rutinas.ext_cushomsendcommand(ba,_sztemp,(int) (1)),"ACK,POB,0")>0) { 
_clsdlg.showMessage("Activando POB...");
 };
anywheresoftware.b4a.keywords.Common.Msgbox("Grabación Activada...","",ba);
 }
 }else if(_buttonre==2) { 
_stoplog(ba,_clsdlg);
anywheresoftware.b4a.keywords.Common.Msgbox("Grabación Parada...","",ba);
 };
 }
;
return "";
}
public static String  _ext_gpsdate(anywheresoftware.b4a.BA ba,String _jobreceived) throws Exception{
List _ldffields = new List();
try { 
_ldffields = s.splitFields(ba,_jobreceived,",");
// Needs at least five fields; fewer throw, the error is logged, and gpsDateTime keeps its old
// value.
ini.gpsDateTime = BA.ObjectToString(_ldffields.Get((int) (2)))+BA.ObjectToString(_ldffields.Get((int) (3)))+s.scaleValue(ba,BA.ObjectToString(_ldffields.Get((int) (4))),(long) (2));
 } 
       catch (Exception e7) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e7);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
 };
return "";
}
}
