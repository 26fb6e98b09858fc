package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsgeosum {
    private static gpsgeosum mostCurrent = new gpsgeosum();

    public static String _conexion_ntrip_interna(BA ba,clsdialog _dialog) throws Exception{
List _list1 = null;
int _i = 0;
int _cual = 0;
int _res = 0;
String _ntrip_mount = "";
String _ntrip_data_format = "";
anywheresoftware.b4a.objects.collections.List _ntrip_list = null;
List _networks = null;
String _lista_ntrip = "";
String _lista_ntrip_backup = "";
String _stext = "";
String _gprstx = "";
String _iptx = "";
String _porttx = "";
String _mounttx = "";
String _userid = "";
String _passwd = "";
String _dataformattx = "";
String _msg = "";
String _checksum = "";

_list1 = new List();
_ntrip_list = new anywheresoftware.b4a.objects.collections.List();
_ntrip_list.Initialize();
_res = 0;
initDevice(ba);
// Returns the text "false" when no operator or network was chosen, which is not the empty string
// returned on every other exit.
if (mostCurrent.coordinateTransform._selecc_operadora_y_ntrip(ba,_dialog)==anywheresoftware.b4a.keywords.Common.False) {
if (true) return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.False);};
_dialog.setMessage("Configurando ROVER...");
_list1 = new List();
_networks = mostCurrent.helpers._splitlist(ba,mostCurrent.coordinateTransform._lista_redes,",");
// The selected network number is 1-based. The device copy of its list is tried first and the
// bundled asset copy is the fallback.
_lista_ntrip = Common.File.getDirRootExternal()+"/"+BA.ObjectToString(_networks.Get((int) (mostCurrent.coordinateTransform._selected_ntrip_network-1)))+".ln2";
_lista_ntrip_backup = Common.File.getDirAssets()+"/"+BA.ObjectToString(_networks.Get((int) (mostCurrent.coordinateTransform._selected_ntrip_network-1)))+".ln2";
if (mostCurrent.helpers._fileexists(ba,_lista_ntrip)) { 
_ntrip_list = mostCurrent.routines._lista_ntrip_leer(ba,_lista_ntrip);
// An empty list file is deleted so it is not read again on the next run.
if (_ntrip_list.getSize()<=0) { 
mostCurrent.helpers._deletefile(ba,_lista_ntrip);};
 }else if(mostCurrent.helpers._fileexists(ba,_lista_ntrip_backup)) { 
_ntrip_list = mostCurrent.routines._lista_ntrip_leer(ba,_lista_ntrip_backup);
if (_ntrip_list.getSize()<=0) { 
mostCurrent.helpers._deletefile(ba,_lista_ntrip_backup);};
 };
// repeats until a source is accepted, entered by hand, or the dialog is cancelled
while (true) {
// The list is downloaded only when none was loaded and the device is connected.
if (_ntrip_list.getSize()==0) { 
if (mostCurrent.routines._isnetworkconnected2(ba)) { 
_ntrip_list = mostCurrent.routines._leer_lista_ntrip_colector(ba,_dialog);
 };
 };
if (_ntrip_list.getSize()>0) { 
_stext = "";
{
final int step24 = 1;
final int limit24 = (int) (_ntrip_list.getSize()-1);
_i = (int) (0) ;
for (;(step24 > 0 && _i <= limit24) || (step24 < 0 && _i >= limit24) ;_i = ((int)(0 + _i + step24))  ) {
// Each entry needs at least 13 ";" fields: 1 mount, 2 name, 3 format, 5 signals, 6 constellation,
// 9 lat, 10 lon, 12 solution.
_list1 = mostCurrent.helpers._splitlist(ba,BA.ObjectToString(_ntrip_list.Get(_i)),";");
// Commas inside a name become spaces so they cannot split the choice list.
_stext = _stext+mostCurrent.helpers._replacetext(ba,_list1.Get((int) (2)),","," ")+",";
 }
};
// Drops the trailing comma, so "A,B," becomes "A,B".
_stext = mostCurrent.helpers._truncatetext(ba,_stext,(int) (_stext.length()-1));
// Always saves to the device path, even when the list came from the assets or a download.
mostCurrent.routines._lista_ntrip_grabar(ba,_lista_ntrip,_ntrip_list);
 };
// the stored source is 1-based
if (mostCurrent.settings._fuente_ntrip>_ntrip_list.getSize()) { 
// A value of 0 is raised to the first entry inside the chooser loop.
mostCurrent.settings._fuente_ntrip = (int) (0);};
if (_ntrip_list.getSize()<1) { 
mostCurrent.routines._playsoundifdue(ba);
anywheresoftware.b4a.keywords.Common.Msgbox("¡Ha sido Imposible leer lista!"+anywheresoftware.b4a.keywords.Common.CRLF+"¡Abra la Conexión a Internet en el Dispositivo Android (3G o WIFI) e intentelo de nuevo!"+anywheresoftware.b4a.keywords.Common.CRLF+"... o Introduzca el MOUNT de la base Manualmente si lo conoce en la siguiente ventana!","Error: Lista no Disponible.",ba);
_dialog.setTitle("Mount de la Base");
_dialog.addTextField("","Mount:",(int) (0));
_dialog.addChoiceField(mostCurrent.settings._format,"Fomato:","RTCM 3,RTCM 2.3,CMR,CMR+",anywheresoftware.b4a.keywords.Common.False,(int) (0));
// A result of 0 means the dialog was cancelled and nothing is configured.
if (_dialog.showDialog()==0) { 
if (true) return "";};
// The mount is read from values, the format index from results and the format text from labels.
_ntrip_mount = _dialog.values[(int) (1)];
mostCurrent.settings._mountpoint = _ntrip_mount;
mostCurrent.settings._format = _dialog.results[(int) (2)];
_ntrip_data_format = _dialog.labels[(int) (2)];
break;
 };
_cual = mostCurrent.settings._fuente_ntrip;
if (_cual>_ntrip_list.getSize()) { 
_cual = (int) (1);};
// -1 redraws with the chosen entry, 1 accepts it, 9 deletes the cached list and reloads it
while (_res != 1) {
if (_cual<=0) { 
_cual = (int) (1);};
_list1 = mostCurrent.helpers._splitlist(ba,BA.ObjectToString(_ntrip_list.Get((int) (_cual-1))),";");
_dialog.setTitle("Elija Fuente:     "+BA.NumberToString(_cual)+" de "+mostCurrent.helpers._numbertotext(ba,_ntrip_list.getSize()));
_dialog.addChoiceField(_cual,"Lista:",_stext,anywheresoftware.b4a.keywords.Common.True,(int) (0));
_dialog.addRow("Mount: ",BA.ObjectToString(_list1.Get((int) (1))),(int) (112));
_dialog.addRow("Formato: ",BA.ObjectToString(_list1.Get((int) (3))),(int) (150));
_dialog.addRow("",BA.ObjectToString(_list1.Get((int) (4))),(int) (150));
if ((_list1.Get((int) (5))).equals((Object)("0"))) { 
_dialog.addRow("Señales:","---------",(int) (0));
 }else if((_list1.Get((int) (5))).equals((Object)("1"))) { 
_dialog.addRow("Señales:"," L1",(int) (0));
 }else {
_dialog.addRow("Señales:"," L1 & L2",(int) (0));
 };
_dialog.addRow("Constelación:",BA.ObjectToString(_list1.Get((int) (6))),(int) (0));
_dialog.addRow("Lat:"+BA.ObjectToString(_list1.Get((int) (9))),(" Lon:"+BA.ObjectToString(_list1.Get((int) (10)))),(int) (0));
if ((_list1.Get((int) (12))).equals((Object)("0"))) { 
_dialog.addRow("Solution:","Base Simple",(int) (110));
 }else if((_list1.Get((int) (12))).equals((Object)("1"))) { 
_dialog.addRow("Solution:","Base Virtual",(int) (110));
 }else {
_dialog.addRow("Solution:",BA.ObjectToString(_list1.Get((int) (12))),(int) (110));
 };
_dialog.addRow("","Actualizar Lista",(int) (400));
_dialog.setButtons("",(int) (0),"Aceptar",(int) (1),"",(int) (0));
_res = _dialog.showDialog();
if (_res == -1) { 
_cual = _dialog.results[(int) (1)];
continue;
 }
if (_res == 1) { 
mostCurrent.settings._fuente_ntrip = _cual;
continue;
 }
// Any other button shows the same entry again.
if (_res != 9) { 
continue;
 }
mostCurrent.helpers._deletefile(ba,_lista_ntrip);
_ntrip_list.Initialize();
_stext = "";
// Leaves with _res at 9, so the outer loop runs again with an empty list and reloads it.
break;
 }
if (_res != 1) { 
continue;
 }
_ntrip_mount = BA.ObjectToString(_list1.Get((int) (1)));
_ntrip_data_format = BA.ObjectToString(_list1.Get((int) (3)));
mostCurrent.settings._mountpoint = _ntrip_mount;
mostCurrent.settings._latitude = BA.ObjectToNumber(_list1.Get((int) (9)));
mostCurrent.settings._longitude = BA.ObjectToNumber(_list1.Get((int) (10)));
break;
 }
_dialog.setMessage("Configurando ROVER...");
// Each field is converted with its own fixed width.
_gprstx = _conv_ascii_to_txthex(ba,mostCurrent.settings._serv_gprs,(int) (30));
_iptx = _conv_ascii_to_txthex(ba,mostCurrent.settings._direcc_ip,(int) (15));
// The port is parsed as a double, so "2101.0" is accepted. Non-numeric text throws.
_porttx = _conv_int_to_txthex(ba,(int) (Double.parseDouble(mostCurrent.settings._puerto_ip)));
_mounttx = _conv_ascii_to_txthex(ba,_ntrip_mount,(int) (20));
_dataformattx = _conv_ascii_to_txthex(ba,_ntrip_data_format,(int) (20));
_userid = _conv_ascii_to_txthex(ba,mostCurrent.settings._usuario_ip,(int) (20));
_passwd = _conv_ascii_to_txthex(ba,mostCurrent.settings._clave_ip,(int) (20));
// receiver configuration command, written as escaped hex bytes
_msg = "\\24\\24";
_msg = _msg+"\\4B";
_msg = _msg+"\\51";
_msg = _msg+"\\01";
_msg = _msg+"\\68";
_msg = _msg+"\\8C";
_msg = _msg+"\\00";
_msg = _msg+"\\01";
_msg = _msg+"\\05";
_msg = _msg+"\\00";
_msg = _msg+"\\00";
_msg = _msg+"\\00";
_msg = _msg+"\\00";
_msg = _msg+"\\00";
// Fields are joined by \00 bytes, and the port has none after it. The order must stay as written.
_msg = _msg+_gprstx;
_msg = _msg+"\\00";
_msg = _msg+_iptx;
_msg = _msg+"\\00";
_msg = _msg+_porttx;
_msg = _msg+_mounttx;
_msg = _msg+"\\00";
_msg = _msg+_dataformattx;
_msg = _msg+"\\00";
_msg = _msg+_userid;
_msg = _msg+"\\00";
_msg = _msg+_passwd;
_msg = _msg+"\\00";
_checksum = _checksum(ba,_msg,(int) (1));
_sendcommand(ba,_msg,_checksum,_dialog);
_dialog.setMessage("");
if (true) return "";
return "";
}
}
