package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class gpstersus {

private static gpstersus mostCurrent = new gpstersus();

 /**
  * Returns "" after configuring or cancelling, and the text of False when the NTRIP selection
  * fails.
  */
 public static String _conexion_ntrip_wifi_2(BA ba,clsdialog _dlg) throws Exception{
anywheresoftware.b4a.objects.collections.List _j1 = null;
anywheresoftware.b4a.objects.collections.List _xlist = null;
String _entrada = "";
String _result;
_j1 = new anywheresoftware.b4a.objects.collections.List();
_xlist = new anywheresoftware.b4a.objects.collections.List();
_xlist.Initialize();
_sleep_g(ba);
_dlg.setStatus("Configurando. Espere...!");
rgps._stop_socket(ba);
if (!rgps._selecc_ntrip(ba,_dlg)) { 
_result = BA.ObjectToString(Common.False);
 }else {
String _xdata = rutinas._esperar_respuesta_g(ba,"mode idle"+s._crlf,(int) (1));
_dlg.setCaption("WIFI");
_dlg.addInputField(rgps._wifi_nombre,"Nombre:",(int) (150));
_dlg.addInputField(rgps._wifi_clave,"Clave:",(int) (150));
int _r = _dlg.showAndWait();
if (_r!=0) { 
// The field indices are 1-based, in the order the fields were added.
rgps._wifi_nombre = _dlg._fields[(int) (1)];
rgps._wifi_clave = _dlg._fields[(int) (2)];
new anywheresoftware.b4a.objects.collections.List();
anywheresoftware.b4a.objects.collections.List _j2 = s._splittext(ba,rgps._lista_redes,",");
// The selected index is 1-based. A cached list in external storage takes priority over the copy in
// assets.
String _bntrip = File.getDirRootExternal()+"/"+BA.ObjectToString(_j2.Get((int) (rgps._selectedindex-1)))+".ln2";
String _btable = File.getDirAssets()+"/"+BA.ObjectToString(_j2.Get((int) (rgps._selectedindex-1)))+".ln2";
int _i1 = 0;
if (s._fileexists(ba,_bntrip)) { 
_xlist = rutinas._lista_ntrip_leer(ba,_bntrip);
// An empty list file is deleted so that it is not read again.
if (_xlist.getSize()<=0) { 
s._deletefile(ba,_bntrip);
 };
 }else if(s._fileexists(ba,_btable)) { 
_xlist = rutinas._lista_ntrip_leer(ba,_btable);
if (_xlist.getSize()<=0) { 
s._deletefile(ba,_btable);
 };
 };
// Repeats until a source is accepted (_r = 99). A refresh empties the list, so the next pass
// requests the table again.
while (_r!=99) {
if (_xlist.getSize()==0) { 
if (rutinas._modelo7(ba)) { 
_xlist = rutinas._leer_lista_ntrip_colector(ba,_dlg);
 };
 };
rutinas._timenow(ba);
if (_xlist.getSize()==0) { 
_xlist.Initialize();
double _tiempo_espera = rutinas._timenow(ba);
// ask the receiver for the NTRIP source table until it confirms, 30 s pass or Esc (27) is pressed
while (true) {
if (s._findtext(ba,_xdata,"<reqsrctbl OK")>0) break;
if (Common.Abs(rutinas._timenow(ba)-_tiempo_espera)>30.0) break;
if (rutinas._lastkey(ba)==27) break;
_xdata = rutinas._esperar_respuesta_ext(ba,"reqsrctbl "+ini._direcc_ip+" "+ini._puerto_ip+s._crlf,(int) (1),true,(int) (5000),"Esperando Lista Ntrip....!");
if (s._findtext(ba,_xdata,"#ntripsrctbl")>0) { 
_xdata = _xdata.replace("*",",");
_j1 = s._splittext(ba,_xdata,",");
// The mount names are tokens 3 to size-2, so a table of 6 tokens gives mounts 3 and 4.
if (_j1.getSize()>=4) { 
final int limit9 = (int) (_j1.getSize()-2);
for (int _k = 3 ; _k <= limit9; _k++) {
// Placeholder fields keep the indices read below valid: field 5 = "2" shows L1 & L2, and field 12
// = "1" selects Base Virtual and vrson.
_xlist.Add((Object)("STR;"+BA.ObjectToString(_j1.Get(_k))+";"+BA.ObjectToString(_j1.Get(_k))+";?????;;2;GPS&GLO&????;;;36.00;-3.00;1;1;GNSS Spider;none;B;Y;9600;"));
_dlg.setStatus(BA.ObjectToString(_j1.Get((int) (2))));
 }
 };
 };
 }
 };
if (_xlist.getSize()>0) { 
_entrada = rutinas._ntrip_extraer_listado_dlg(ba,_xlist);
 };
// A stored source index past the end of the list falls back to 0.
if (ini._fuente_ntrip>=_xlist.getSize()) { 
ini._fuente_ntrip = (int) (0);};
if (_xlist.getSize()<1) { 
rutinas._reset(ba);
Common.Msgbox("\u00a1Ha sido Imposible leer lista!","Atenci\u00f3n...!",ba);
return "";
 };
int _intfuente = ini._fuente_ntrip;
if (_intfuente>_xlist.getSize()) { 
_intfuente = (int) (1);};
while (_i1!=1) {
// Source numbers are 1-based, so 0 shows the first entry.
if (_intfuente<=0) { 
_intfuente = (int) (1);};
_j1 = s._splittext(ba,BA.ObjectToString(_xlist.Get((int) (_intfuente-1))),";");
_dlg.setCaption("Elija Fuente:     "+BA.NumberToString(_intfuente)+" de "+BA.NumberToString(_xlist.getSize()));
_dlg.addSelectList(_intfuente,"Lista:",_entrada,true,(int) (0));
_dlg.addLabeledValue("Mount: ",BA.ObjectToString(_j1.Get((int) (1))),(int) (112));
_dlg.addLabeledValue("Formato: ",BA.ObjectToString(_j1.Get((int) (3))),(int) (150));
_dlg.addLabeledValue("",BA.ObjectToString(_j1.Get((int) (4))),(int) (150));
if ((_j1.Get((int) (5))).equals("0")) { 
_dlg.addLabeledValue("Se\u00f1ales:","---------",(int) (0));
 }else if((_j1.Get((int) (5))).equals("1")) { 
_dlg.addLabeledValue("Se\u00f1ales:"," L1",(int) (0));
 }else {
_dlg.addLabeledValue("Se\u00f1ales:"," L1 & L2",(int) (0));
 };
_dlg.addLabeledValue("Constelaci\u00f3n:",BA.ObjectToString(_j1.Get((int) (6))),(int) (0));
_dlg.addLabeledValue("Lat:"+BA.ObjectToString(_j1.Get((int) (9)))," Lon:"+BA.ObjectToString(_j1.Get((int) (10))),(int) (0));
if ((_j1.Get((int) (12))).equals("0")) { 
_dlg.addLabeledValue("Solution:","Base Simple",(int) (110));
 }else if((_j1.Get((int) (12))).equals("1")) { 
_dlg.addLabeledValue("Solution:","Base Virtual",(int) (110));
 }else {
_dlg.addLabeledValue("Solution:",BA.ObjectToString(_j1.Get((int) (12))),(int) (110));
 };
_dlg.addLabeledValue("","Actualizar Lista",(int) (400));
_dlg.setButtons("",(int) (0),"Aceptar",(int) (1),"",(int) (0));
_i1 = _dlg.showAndWait();
// -1 shows the dialog again for the entry now chosen in the list. Any result other than 1 or 9
// also shows it again.
if (_i1==-1) { 
_intfuente = _dlg._selectvalues[(int) (1)];
continue;
 }
if (_i1==1) { 
// Setting _r to 99 ends the outer loop as soon as this loop exits.
ini._fuente_ntrip = _intfuente;
_r = (int) (99);
continue;
 }
if (_i1==9) { 
// refresh the source table
s._deletefile(ba,_bntrip);
_xlist.Initialize();
_entrada = "";
break;
 }
 }
 };
// _j1 still holds the fields of the last entry shown.
ini._mount_ip = BA.ObjectToString(_j1.Get((int) (1)));
ini._mount_ip_antenna = ini._mount_ip;
ini._latitud = BA.ObjectToNumber(_j1.Get((int) (9)));
ini._longitud = BA.ObjectToNumber(_j1.Get((int) (10)));
// vrson is used when field 12 is "1" or the mount name contains VRS or CERC, in any case.
String _modo = ((_j1.Get((int) (12))).equals("1") ? "vrson" : "vrsoff");
if ((_j1.Get((int) (12))).equals("1") == false) { 
if (s._findtext(ba,ini._mount_ip.toUpperCase(),"VRS")>0) { 
_modo = "vrson";
 }else if(s._findtext(ba,ini._mount_ip.toUpperCase(),"CERC")>0){ 
_modo = "vrson";
 };
 };
_dlg.setStatus("Configurando. Espere...!");
new anywheresoftware.b4a.objects.collections.List().Initialize();
String _clave = rgps._decodepassword(ba,ini._clave_ip);
_xdata = "roverlink cors "+ini._direcc_ip+" "+ini._puerto_ip+" "+ini._mount_ip+" "+ini._usuario_ip+" "+_clave+" "+_modo+" 7";
rutinas._esperar_respuesta_g(ba,_xdata+s._crlf,(int) (1));
// Rover mode is set only after the roverlink parameters are sent.
rutinas._esperar_respuesta_g(ba,"mode rover cors"+s._crlf,(int) (1));
_dlg.setStatus("");
return "";
 }
rutinas._reset(ba);
_dlg.showMessage("Operaci\u00f3n Abortada!");
_result = "";
 };
return _result;
}
}
