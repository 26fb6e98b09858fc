package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class gpssouth {
	private static gpssouth mostCurrent = new gpssouth();
	public static String _comando_gga = "";

public static String  _conexion_ntrip(BA ba,clsdialog dialog) throws Exception{
List _cadenas = new List();
String _cfg_ahora = "";
int _i = 0;
List _dato_ntrip = new List();
List _lista_ntrip = new List();
_lista_ntrip.Initialize();
_comando_gga = "";
mostCurrent._coordinatetransform._selecc_operadora_y_ntrip(ba,dialog);
dialog.setMessage("Configurando Sensor. Espere...");
_enviarmsj_asciihex(ba,"\\24\\35\\CA\\01\\00\\00\\DA",1);
_enviarmsj_asciihex(ba,"\\02\\00\\4A\\00\\4A\\03",1);
_enviarmsj_asciihex(ba,"\\02\\00\\64\\11\\00\\00\\00\\03\\00\\01\\00\\07\\08\\FF\\00\\00\\00\\00\\00\\00\\00\\87\\03",1);
_cfg_ahora = _enviarmsj_asciihex(ba,"\\02\\00\\64\\15\\00\\00\\00\\03\\00\\01\\00\\08\\0C\\3F\\B1\\D1\\4E\\3B\\CD\\35\\A9\\00\\00\\00\\FF\\85\\03",1);
 // Poll the sensor status until it answers or after 11 retries
while (mostCurrent._appstrings._findindex(ba,_cfg_ahora,"\\24\\3B\\C4\\01\\00\\04\\DE")<1 && _i<=10) {
dialog.setMessage("Configurando Sensor. Espere...");
_cfg_ahora = _enviarmsj_asciihex(ba,"\\24\\3B\\C4\\01\\00\\04\\DE",1);
_i = (int) (_i+1);
 }
;
_cfg_ahora = _enviarmsj_asciihex(ba,"\\02\\00\\64\\26\\00\\00\\00\\03\\00\\01\\00\\07\\05\\FF\\00\\00\\00\\00\\02\\04\\01\\04\\00\\00\\07\\05\\FF\\01\\00\\00\\00\\01\\06\\0A\\02\\07\\00\\00\\01\\0A\\01\\00\\D6\\03",1);
_cfg_ahora = _enviarmsj_asciihex(ba,"\\02\\00\\64\\16\\00\\00\\00\\03\\00\\01\\00\\10\\06\\00\\00\\27\\10\\FF\\FF\\07\\05\\06\\01\\05\\00\\00\\E1\\03",1);
// The counter is reset so this second poll gets its own 11 attempts (0 through 10).
_i = (int) (0);
while (mostCurrent._appstrings._findindex(ba,_cfg_ahora,"\\24\\35\\CA\\01\\00\\02\\D8")<1 && _i<=10) {
dialog.setMessage("Activando GSM. Espere...");
_cfg_ahora = _enviarmsj_asciihex(ba,"\\24\\35\\CA\\01\\00\\02\\D8",1);
_i = (int) (_i+1);
 }
;
mostCurrent._gpssettings._mount_ip /*String*/  = "";
dialog.setMessage("Configurando Sensor. Espere...");
// The link is closed and the settings are read before the GPRS and NTRIP settings are written.
// SAVECONFIG then commits them.
mostCurrent._gpsroutines._comando_sensor /*String*/ (ba,"SOUTH,CLOSE"+mostCurrent._appstrings._lin_end /*String*/ ,1);
mostCurrent._gpsroutines._comando_sensor /*String*/ (ba,"SOUTH,READALL"+mostCurrent._appstrings._lin_end /*String*/ ,1);
dialog.setMessage("Estableciendo Configuración...");
mostCurrent._gpsroutines._comando_sensor /*String*/ (ba,"SOUTH,MODEGPRS"+mostCurrent._appstrings._lin_end /*String*/ ,1);
mostCurrent._gpsroutines._comando_sensor /*String*/ (ba,"SOUTH,APN,"+mostCurrent._gpssettings._serv_gprs /*String*/ +","+mostCurrent._gpssettings._user_gprs /*String*/ +","+mostCurrent._gpssettings._pwd_gprs /*String*/ +mostCurrent._appstrings._lin_end /*String*/ ,1);
mostCurrent._gpsroutines._comando_sensor /*String*/ (ba,"SOUTH,DNS,"+mostCurrent._gpssettings._serv_gprs /*String*/ +mostCurrent._appstrings._lin_end /*String*/ ,1);
mostCurrent._gpsroutines._comando_sensor /*String*/ (ba,"SOUTH,USEDNS,OFF"+mostCurrent._appstrings._lin_end /*String*/ ,1);
dialog.setMessage("Estableciendo Configuración...");
mostCurrent._gpsroutines._comando_sensor /*String*/ (ba,"SOUTH,IPSET,"+mostCurrent._gpssettings._direcc_ip /*String*/ +","+mostCurrent._gpssettings._puerto_ip /*String*/ +",,"+mostCurrent._appstrings._lin_end /*String*/ ,1);
dialog.setMessage("Estableciendo Configuración...");
mostCurrent._gpsroutines._comando_sensor /*String*/ (ba,"SOUTH,USER,"+mostCurrent._gpssettings._usuario_ip /*String*/ +":"+mostCurrent._gpssettings._clave_ip /*String*/ +","+mostCurrent._appstrings._lin_end /*String*/ ,1);
dialog.setMessage("Estableciendo Configuración...");
mostCurrent._gpsroutines._comando_sensor /*String*/ (ba,"SOUTH,MODENTRIP"+mostCurrent._appstrings._lin_end /*String*/ ,1);
dialog.setMessage("Estableciendo Configuración...");
mostCurrent._gpsroutines._comando_sensor /*String*/ (ba,"SOUTH,SAVECONFIG"+mostCurrent._appstrings._lin_end /*String*/ ,1);
dialog.setMessage("");
// The modem is reset only on a positive answer, and the 5000 ms wait gives it time to restart.
int _sel = dialog.showChoice("¿Reiniciar Modem?","","Si","","No",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))));
if (_sel==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
mostCurrent._gpsroutines._comando_sensor /*String*/ (ba,"SOUTH,RESET,ON"+mostCurrent._appstrings._lin_end /*String*/ ,1);
dialog.setMessage("ReIniciando Modem...");
mostCurrent._gpsroutines._wait_millis(ba,(long) (5000));
 };
_cadenas = mostCurrent._appstrings._split /*List*/ (ba,mostCurrent._coordinatetransform._lista_redes /*String*/ ,",");
// selecc_rtcm is 1-based and must lie between 1 and the number of comma-separated names in
// lista_redes. With selecc_rtcm 2 and lista_redes "A,B,C", the path is the external root plus
// "/B.ln2".
String _ruta_ln2 = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/"+BA.ObjectToString(_cadenas.Get((int) (mostCurrent._coordinatetransform._selecc_rtcm /*int*/ -1)))+".ln2";
String _ruta_assets_ln2 = anywheresoftware.b4a.keywords.Common.File.getDirAssets()+"/"+BA.ObjectToString(_cadenas.Get((int) (mostCurrent._coordinatetransform._selecc_rtcm /*int*/ -1)))+".ln2";
// The external copy wins, and the asset copy is read only when no external file exists. A file
// that yields an empty list is deleted, so the next run falls through to the next source.
if (mostCurrent._appstrings._file_exists(ba,_ruta_ln2)) { 
_lista_ntrip = mostCurrent._gpsroutines._lista_ntrip_leer(ba,_ruta_ln2);
if (_lista_ntrip.getSize()<=0) { 
mostCurrent._appstrings._file_delete(ba,_ruta_ln2);};
 }else {
if (mostCurrent._appstrings._file_exists(ba,_ruta_assets_ln2)) { 
_lista_ntrip = mostCurrent._gpsroutines._lista_ntrip_leer(ba,_ruta_assets_ln2);
if (_lista_ntrip.getSize()<=0) { 
mostCurrent._appstrings._file_delete(ba,_ruta_assets_ln2);};
 };
 };
// The collector's network is asked only when neither file gave any entries.
if (_lista_ntrip.getSize()==0 && mostCurrent._gpsroutines._isnetworkconnected_colector /*boolean*/ (ba)) { 
_lista_ntrip = mostCurrent._gpsroutines._leer_lista_ntrip_colector(ba,dialog);
 };
if (_lista_ntrip.getSize()==0) { 
dialog.setMessage("Leyendo Lista NTRIP...");
double _now = mostCurrent._gpsroutines._current_time(ba);
String _reply = "";
// The link is opened to read the source table and closed again afterwards, before a mount point is
// chosen.
mostCurrent._gpsroutines._comando_sensor /*String*/ (ba,"SOUTH,OPEN"+mostCurrent._appstrings._lin_end /*String*/ ,0);
 // Read the source table until its end marker arrives or 30 time units have passed
while (mostCurrent._appstrings._findindex(ba,_reply,"ENDSOURCETABLE")<1 && anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._gpsroutines._current_time(ba)-_now)<=30.0) {
_reply = mostCurrent._gpsroutines._comando_sensor /*String*/ (ba,"",1);
// Only lines with "STR;" at position 1 that split into at least 12 fields are kept. CAS and NET
// lines are only echoed to the dialog.
if (mostCurrent._appstrings._findindex(ba,_reply,"STR;")==1) { 
_dato_ntrip = mostCurrent._appstrings._split /*List*/ (ba,_reply,";");
if (_dato_ntrip.getSize()>=12) { 
_lista_ntrip.Add((Object)(_reply));
dialog.setMessage(_reply);
 };
 }else if(mostCurrent._appstrings._findindex(ba,_reply,"CAS;")==1 || mostCurrent._appstrings._findindex(ba,_reply,"NET;")==1) { 
dialog.setMessage(_reply);
 }else {
dialog.setMessage("Leyendo Lista NTRIP...");
 };
 }
;
dialog.setMessage("");
mostCurrent._gpsroutines._comando_sensor /*String*/ (ba,"SOUTH,CLOSE"+mostCurrent._appstrings._lin_end /*String*/ ,1);
 };
String _cadena;
if (_lista_ntrip.getSize()>0) { 
_cadena = "";
{
final int step = 1;
final int limit = (int) (_lista_ntrip.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
_dato_ntrip = mostCurrent._appstrings._split /*List*/ (ba,BA.ObjectToString(_lista_ntrip.Get(_i)),";");
// Field 2 of every source is appended with a trailing comma, giving the item list for selectItem.
// The final comma is cut off after the loop.
_cadena = _cadena+mostCurrent._appstrings._resizecadenaby_2(ba,_dato_ntrip.Get((int) (2)),","," ")+",";
 }
};
// This keeps all but the last character, so "A,B," becomes "A,B".
_cadena = mostCurrent._appstrings._textoantesde /*String*/ (ba,_cadena,(int) (_cadena.length()-1));
// The list is always written to the external path, even when it came from assets or the sensor, so
// the next run reads that cached copy.
mostCurrent._gpsroutines._lista_ntrip_grabar(ba,_ruta_ln2,_lista_ntrip);
 }else {
_cadena = "";
 };
// A stored source index beyond the list falls back to 0. The browser counts from 1 and fetches
// entry _i-1, so 0 is raised to 1 below.
if (mostCurrent._gpssettings._fuente_ntrip /*int*/ >=_lista_ntrip.getSize()) { 
mostCurrent._gpssettings._fuente_ntrip /*int*/  = (int) (0);};
if (_lista_ntrip.getSize()>=1) { 
_i = mostCurrent._gpssettings._fuente_ntrip /*int*/ ;
int _respuesta = 0;
if (_i>_lista_ntrip.getSize()) { 
_i = (int) (1);};
 // Let the user browse the sources until one is accepted (button result 3)
while (_respuesta != 3) {
if (_i<=0) { 
_i = (int) (1);};
_dato_ntrip = mostCurrent._appstrings._split /*List*/ (ba,BA.ObjectToString(_lista_ntrip.Get((int) (_i-1))),";");
dialog.showLine("Elija Fuente:     "+BA.NumberToString(_i)+" de "+BA.NumberToString(_lista_ntrip.getSize()));
dialog.selectItem(_i,"",_cadena,true,(int) (0));
dialog.addRow("Mount: ",BA.ObjectToString(_dato_ntrip.Get((int) (1))),(int) (112));
dialog.addRow("Formato: ",BA.ObjectToString(_dato_ntrip.Get((int) (3))),(int) (150));
dialog.addRow("",BA.ObjectToString(_dato_ntrip.Get((int) (4))),(int) (150));
// In field 5, "0" means no signals, "1" means L1, and any other value is shown as L1 & L2.
if ((_dato_ntrip.Get((int) (5))).equals("0")) { 
dialog.addRow("Señales:","---------",(int) (0));
 }else if((_dato_ntrip.Get((int) (5))).equals("1")) { 
dialog.addRow("Señales:"," L1",(int) (0));
 }else {
dialog.addRow("Señales:"," L1 & L2",(int) (0));
 };
dialog.addRow("Constelación:",BA.ObjectToString(_dato_ntrip.Get((int) (6))),(int) (0));
dialog.addRow("Lat:"+BA.ObjectToString(_dato_ntrip.Get((int) (9)))," Lon:"+BA.ObjectToString(_dato_ntrip.Get((int) (10))),(int) (0));
if ((_dato_ntrip.Get((int) (12))).equals("0")) { 
dialog.addRow("Solution:","Base Simple",(int) (110));
 }else if((_dato_ntrip.Get((int) (12))).equals("1")) { 
dialog.addRow("Solution:","Base Virtual",(int) (110));
 }else {
dialog.addRow("Solution:",BA.ObjectToString(_dato_ntrip.Get((int) (12))),(int) (110));
 };
dialog.setButtons("Anterior",(int) (1),"Siguiente",(int) (2),"Aceptar",(int) (13));
_respuesta = dialog.waitForButton();
// A result of -1 comes from picking in the item list. The picked index replaces _i and the page is
// redrawn.
if (_respuesta == -1) { 
_i = dialog.selection[1];
continue;
 }
if (_respuesta == 1) { 
// Previous and Next keep _i within 1 and the list size.
_i = (int) (_i-1);
if (_i<=0) { 
_i = (int) (1);};
 }else if (_respuesta == 2) { 
_i = (int) (_i+1);
if (_i>_lista_ntrip.getSize()) { 
_i = _lista_ntrip.getSize();};
 }else if (_respuesta == 3) { 
mostCurrent._gpssettings._fuente_ntrip /*int*/  = _i;};
 }
;
// After the loop, _dato_ntrip holds the fields of the last source shown, which is the one
// accepted.
mostCurrent._gpssettings._mount_ip /*String*/  = BA.ObjectToString(_dato_ntrip.Get((int) (1)));
mostCurrent._gpssettings.mountIpCopy /*String*/  = mostCurrent._gpssettings._mount_ip /*String*/ ;
mostCurrent._gpssettings.latitude /*double*/  = BA.ObjectToNumber(_dato_ntrip.Get((int) (9)));
mostCurrent._gpssettings.longitude /*double*/  = BA.ObjectToNumber(_dato_ntrip.Get((int) (10)));
dialog.setMessage("NTRIP. Conectando...");
// Unlike the first IPSET, which sent an empty mount field, this one carries the chosen mount
// point.
mostCurrent._gpsroutines._comando_sensor /*String*/ (ba,"SOUTH,IPSET,"+mostCurrent._gpssettings._direcc_ip /*String*/ +","+mostCurrent._gpssettings._puerto_ip /*String*/ +","+mostCurrent._gpssettings._mount_ip /*String*/ +","+mostCurrent._appstrings._lin_end /*String*/ ,1);
mostCurrent._gpsroutines._comando_sensor /*String*/ (ba,"SOUTH,USER,"+mostCurrent._gpssettings._usuario_ip /*String*/ +":"+mostCurrent._gpssettings._clave_ip /*String*/ +","+mostCurrent._appstrings._lin_end /*String*/ ,1);
dialog.setMessage("NTRIP. Conectando...");
mostCurrent._gpsroutines._comando_sensor /*String*/ (ba,"SOUTH,USEGGA,ON,OK"+mostCurrent._appstrings._lin_end /*String*/ ,1);
// The SAVECONFIG answer seeds _reply, so the wait below is skipped if it already contains CONNECT.
String _reply = mostCurrent._gpsroutines._comando_sensor /*String*/ (ba,"SOUTH,SAVECONFIG"+mostCurrent._appstrings._lin_end /*String*/ ,1);
mostCurrent._gpsroutines._comando_sensor /*String*/ (ba,"SOUTH,OPEN"+mostCurrent._appstrings._lin_end /*String*/ ,0);
int _cont = (int) (0);
double _now = mostCurrent._gpsroutines._current_time(ba);
 // Wait for the CONNECT answer, giving up after 60 time units
while (mostCurrent._appstrings._findindex(ba,_reply.toUpperCase(),"CONNECT")<1 && anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._gpsroutines._current_time(ba)-_now)<=60.0) {
dialog.setMessage("NTRIP. Conectando...");
_cont = (int) (_cont+1);
 if (_cont>=20) { 
_cont = (int) (0);};
_reply = mostCurrent._gpsroutines._comando_sensor /*String*/ (ba,"",1);
 }
;
dialog.setMessage("Espere...");
// The same two messages sent at the start are sent again here and on the failure path, so both
// exits leave the sensor in the same state.
_enviarmsj_asciihex(ba,"\\24\\35\\CA\\01\\00\\00\\DA",1);
_enviarmsj_asciihex(ba,"\\02\\00\\4A\\00\\4A\\03",1);
dialog.setMessage("");
if (true) return "";
 }else {
mostCurrent._gpsroutines._soundalert(ba);
dialog.setMessage("Imposible leer lista...");
_enviarmsj_asciihex(ba,"\\24\\35\\CA\\01\\00\\00\\DA",1);
_enviarmsj_asciihex(ba,"\\02\\00\\4A\\00\\4A\\03",1);
 };
return "";
}
}
