/*
 * Refreshes the list of paired Bluetooth devices, lets the user pick one, opens the link and
 * switches flags in rgpsModule. It also converts backslash-separated hex fields to decimal and
 * resets signal settings before a connect dialog. State is shared through the static mostCurrent
 * instance, mainly settings._devices and rutinasModule._selecteddevice, which
 * _conexion_radio_bluetooth always leaves set to the rover device.
 */
package topview.es;

import anywheresoftware.b4a.BA;

public class gpsnmea {
	private static gpsnmea mostCurrent = new gpsnmea();

public static String  _conexion_radio_bluetooth(BA ba, clsdialog _miclsdialog) throws Exception{
anywheresoftware.b4a.objects.collections.Map _tempmap = null;
rutinas._nameandmac _pp = null;
_tempmap = new anywheresoftware.b4a.objects.collections.Map();
// The device map is reinitialized so it holds only the devices found in this pass.
mostCurrent.settings._devices.Initialize();
mostCurrent.mainActivity._btserial.Listen(ba.processBA == null ? ba : ba.processBA);
_tempmap.Initialize();
_tempmap = mostCurrent.mainActivity._btserial.GetPairedDevices();
{
final int step5 = 1;
final int limit5 = (int) (_tempmap.getSize()-1);
// Keys of the paired map are names and values are MAC addresses. An empty map gives a limit of -1,
// so no entries are added and the toast reports 0.
for (int i = (int) (0); i <= limit5 ; i = i + step5 ) {
_pp = new rutinas._nameandmac();
_pp.Name /*String*/  = BA.ObjectToString(_tempmap.GetKeyAt(i));
_pp.MacAddress /*String*/  = BA.ObjectToString(_tempmap.GetValueAt(i));
// Entries are keyed by name, so a later device with the same name replaces an earlier one.
mostCurrent.settings._devices.Put((Object)(_pp.Name /*String*/ ),(Object)(_pp));
 }
};
anywheresoftware.b4a.keywords.Common.ToastMessageShow(mostCurrent.helpers.formatMessage(ba,"\u00a1 "+BA.NumberToString(mostCurrent.settings._devices.getSize())+" Dispositivos Disponibles!",anywheresoftware.b4a.keywords.Common.True),anywheresoftware.b4a.keywords.Common.True);
mostCurrent.mainActivity._bluetoothadmin.CancelDiscovery();
// The current selection's name is passed to _elegir_bluetooth, and its result becomes the selected
// device before the link is opened.
mostCurrent.rutinasModule._selecteddevice /*rutinas._nameandmac*/ = _elegir_bluetooth(ba,mostCurrent.rutinasModule._selecteddevice /*rutinas._nameandmac*/ .Name /*String*/ );
if (mostCurrent.rutinasModule._abrirp_bluetooth4(ba,_miclsdialog)) { 
// These two flags change only when the link opens; on failure they keep their old values.
mostCurrent.rgpsModule._timer_enviar_cd_ntrip_on = anywheresoftware.b4a.keywords.Common.True;
mostCurrent.rgpsModule._mygprs_trabajando = anywheresoftware.b4a.keywords.Common.False;
 };
// Restore the rover device as the selected one
mostCurrent.rutinasModule._selecteddevice /*rutinas._nameandmac*/ = mostCurrent.rutinasModule._bluetooth_rover /*rutinas._nameandmac*/ ;
return "";
}
// Converts each backslash-separated hex field after the first to a three-digit decimal field
public static String  _conv_txthex_a_dec(BA ba, String _txthex) throws Exception{
anywheresoftware.b4a.objects.collections.List _xs = null;
String _txtenviar = "";
_xs = new anywheresoftware.b4a.objects.collections.List();
_txtenviar = "";
// The loop starts at index 1, so any text before the first backslash is dropped. For example, a
// field "1F" parses as base 16 to 31.
try { _xs = mostCurrent.helpers.Split(ba,_txthex,"\\");
{
final int step4 = 1;
final int limit4 = (int) (_xs.getSize()-1);
for (int _i = (int) (1); (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4)) ) {
_txtenviar = _txtenviar+"\\"+mostCurrent.helpers.padLeft(ba,"000"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Bit.ParseInt(BA.ObjectToString(_xs.Get(_i)),(int) (16))),(long) (3));
 }
};
 } 
       catch (Exception e7) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e7);
anywheresoftware.b4a.keywords.Common.Msgbox(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),"Error:",ba);
// Any failure shows the message and discards the partial result.
_txtenviar = "";
 };
return _txtenviar;
}
public static String  _connectbluetoothdialog(BA ba, clsdialog _miclsdialog) throws Exception{
// Defaults are set first, so the connect routine sees an RSSI threshold of -54 and a gain offset
// of 0.
_resetinidefaults(ba);
mostCurrent.rutinasModule._connectdevice(ba,_miclsdialog);
return "";
}
public static String  _resetinidefaults(BA ba) throws Exception{
mostCurrent.settings._rssithreshold /*int*/  = (int) (-54);
mostCurrent.settings._gainoffset /*double*/  = 0;
return "";
}
}
