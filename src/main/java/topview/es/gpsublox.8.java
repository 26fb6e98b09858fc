package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;

public class gpsublox {
private static gpsublox mostCurrent = new gpsublox();

public static String  _conexion_radio_bluetooth(anywheresoftware.b4a.BA _ba,clsdialog _cd) throws Exception{
Map _mymap = null;
rutinas._nameandmac _de = null;
int _n = 0;
_mymap = new Map();
// The device list is rebuilt from scratch on every call, so devices from an earlier call do not
// remain.
ini._devices.Initialize();
// wait for incoming Bluetooth data
main._bluetooth.Listen(_ba.processBA == null ? _ba : _ba.processBA);
_mymap.Initialize();
_mymap = main._bluetooth.GetPairedDevices();
{
final int step5 = 1;
final int limit5 = (int) (_mymap.getSize()-1);
_n = (int) (0) ;
for (;_n <= limit5 ;_n = _n + step5 ) {
_de = new rutinas._nameandmac();
_de.Name = BA.ObjectToString(_mymap.GetKeyAt(_n));
_de.MacAddress = BA.ObjectToString(_mymap.GetValueAt(_n));
// Devices are keyed by name, so paired devices sharing a name leave only the last one, and the
// count shown below counts names.
ini._devices.Put(_de.Name,(Object)(_de));
 }
};
Common.ToastMessageShow(s._format_text(_ba,"\u00a1 "+BA.NumberToString(ini._devices.getSize())+" Dispositivos Disponibles!",true),true);
// Discovery is stopped before connecting, since an ongoing scan slows Bluetooth connections on
// Android.
main._bluetoothadapter.CancelDiscovery();
// let the user pick the device, then open it as the radio link
rutinas._bluetooth_device = _elegir_bluetooth(_ba,rutinas._bluetooth_device.Name);
// The NTRIP timer and GPRS flag change only when the port opens; the rover is restored either way.
if (rutinas._abrirp_bluetooth4(_ba,_cd)) {
rgps._timer_enviar_cd_ntrip_on = true;
rgps._mygprs_trabajando = false;
 }
// restore the rover as the current device
rutinas._bluetooth_device = rutinas._bluetooth_rover;
return "";
}
public static String  _conv_matrizdec_a_txthex(anywheresoftware.b4a.BA _ba,byte[] _ba_byte,int _largo) throws Exception{
int _i = 0;
String _strtxthex = "";
_strtxthex = "";
// If _largo exceeds the array length, the error is shown in a message box and "" is returned
// rather than a partial string.
try {
{
final int step3 = 1;
final int limit3 = (int) (_largo-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
// each byte as two hex digits, prefixed by a backslash
_strtxthex = _strtxthex+"\\"+s._right(_ba,("00"+s._tohex(_ba,_ba_byte[_i])),(long) (2));
 }
};
 } 
       catch (Exception e8) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e8);
Common.Msgbox(Common.LastException(_ba).getMessage(),"Error:",_ba);
_strtxthex = "";
 }
;
return _strtxthex;
}
public static String  _conv_matrizdec2_a_txthex(anywheresoftware.b4a.BA _ba,int[] _ba_int,int _largo) throws Exception{
int _i = 0;
String _strtxthex = "";
_strtxthex = "";
try {
{
final int step3 = 1;
// This works like the byte version, but takes ints; a _largo of 0 or less yields "".
final int limit3 = (int) (_largo-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
_strtxthex = _strtxthex+"\\"+s._right(_ba,("00"+s._tohex(_ba,_ba_int[_i])),(long) (2));
 }
};
 } 
       catch (Exception e8) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e8);
Common.Msgbox(Common.LastException(_ba).getMessage(),"Error:",_ba);
_strtxthex = "";
 }
;
return _strtxthex;
}
public static String  _conv_matrizhex_a_txt(anywheresoftware.b4a.BA _ba,String[] _hex) throws Exception{
int _i = 0;
String _strhextexto = "";
_strhextexto = "";
try {
{
final int step2 = 1;
final int limit2 = (int) (_hex.length-1);
_i = (int) (0) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
// Each item is parsed as hex and turned into one character; an item that cannot be parsed shows
// the error and returns "".
_strhextexto = _strhextexto+"\\"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(anywheresoftware.b4a.keywords.Common.Bit.ParseInt(_hex[_i],(int) (16))));
 }
};
if (true) return _strhextexto;
 } 
       catch (Exception e8) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e8);
anywheresoftware.b4a.keywords.Common.Msgbox(anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),"Error:",_ba);
 }
;
if (true) return "";
return "";
}
public static String  _conv_txthex_a_dec(anywheresoftware.b4a.BA _ba,String _strtxthex) throws Exception{
anywheresoftware.b4a.objects.collections.List _strlistahex = null;
String _strlistaasc = "";
int _n = 0;
_strlistahex = new anywheresoftware.b4a.objects.collections.List();
_strlistaasc = "";
_n = 0;
try {
_strlistahex = s._split(_ba,_strtxthex,"\\");
// the text starts with a backslash, so the first item is skipped
{
final int step3 = 1;
final int limit3 = (int) (_strlistahex.getSize()-1);
_n = (int) (1) ;
for (;_n <= limit3 ;_n = _n + step3 ) {
// Each value is written in decimal padded to three digits, so "FF" gives "255" and "0A" gives
// "010".
_strlistaasc = _strlistaasc+"\\"+s._right(_ba,("000"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Bit.ParseInt(BA.ObjectToString(_strlistahex.Get(_n)),(int) (16)))),(long) (3));
 }
};
if (true) return _strlistaasc;
 } 
       catch (Exception e9) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e9);
anywheresoftware.b4a.keywords.Common.Msgbox(anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),"Error:",_ba);
 }
;
if (true) return "";
return "";
}
public static String  _conv_txthex_a_txtdec(anywheresoftware.b4a.BA _ba,String _strtxthex) throws Exception{
anywheresoftware.b4a.objects.collections.List _strlistahex = null;
String _strlistaasc = "";
int _n = 0;
_strlistahex = new anywheresoftware.b4a.objects.collections.List();
_strlistaasc = "";
_n = 0;
try {
_strlistahex = s._split(_ba,_strtxthex,"\\");
{
final int step3 = 1;
// This reads items 1 to size-1, so, like _conv_txthex_a_dec, it skips the leading empty item;
// "\0A\FF" becomes "\010\255".
final int limit3 = (int) (_strlistahex.getSize()-2);
_n = (int) (0) ;
for (;_n <= limit3 ;_n = _n + step3 ) {
_strlistaasc = _strlistaasc+"\\"+s._right(_ba,("000"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Bit.ParseInt(BA.ObjectToString(_strlistahex.Get((int) (_n+1))),(int) (16)))),(long) (3));
 }
};
if (true) return _strlistaasc;
 } 
       catch (Exception e9) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e9);
anywheresoftware.b4a.keywords.Common.Msgbox(anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),"Error:",_ba);
 }
;
if (true) return "";
return "";
}
}
