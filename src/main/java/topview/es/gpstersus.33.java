package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.collections.List;

public class gpstersus {
	private static gpstersus mostCurrent = new gpstersus();
	public static double _baselongitude = 0;
	public static double _basesatellitecount = 0;

public static String  _resetear_sensor(BA _ba,clsdialog _inidlg) throws Exception{
_inidlg.setMessage("Reseteando. Espere...");
// Every command is terminated with _gcr before sending.
mostCurrent._rutinas._send_comando(_ba,"FRESET"+mostCurrent._s._gcr,(int) (1));
_inidlg.setMessage("");
return "";
}
public static String  _resetear_sensor_2(BA _ba,clsdialog _inidlg) throws Exception{
_inidlg.setMessage("Reseteando. Espere...");
mostCurrent._rutinas._send_comando(_ba,"factoryrst"+mostCurrent._s._gcr,(int) (1));
_inidlg.setMessage("");
return "";
}
public static String  _resetrtk(BA _ba,clsdialog _inidlg) throws Exception{
// A _r_base of 0 or below sends no reset at all.
if (mostCurrent._ini._r_base==1) { 
_resetrtk_1(_ba,_inidlg);
 }else if(mostCurrent._ini._r_base>=2) { 
_resetrtk_2(_ba,_inidlg);
 };
return "";
}
public static String  _resetrtk_1(BA _ba,clsdialog _inidlg) throws Exception{
int _question = 0;
// The reset is sent first; the reconnection question comes only after it. An _enlace_rtk outside 1
// to 3 gets no prompt.
mostCurrent._rutinas._send_comando(_ba,"RTKCOMMAND RESET"+mostCurrent._s._gcr,(int) (1));
// 1 = serial port: nothing else to do
if (mostCurrent._ini._enlace_rtk==1) { 
 }else if(mostCurrent._ini._enlace_rtk==2) { 
_question = mostCurrent._rutinas._askyesno(_ba,"\u00bfEstablecer Conexi\u00f3n Direcc_IP?","","Si","","No",_inidlg);
if (_question==DialogResponse.POSITIVE) { 
_conexion_gprs_movil(_ba,_inidlg);
 };
 }else if(mostCurrent._ini._enlace_rtk==3) { 
_question = mostCurrent._rutinas._askyesno(_ba,"\u00bfEstablecer Conexi\u00f3n NTRIP?","","Si","","No",_inidlg);
if (_question==DialogResponse.POSITIVE) { 
_conexion_ntrip_movil(_ba,_inidlg);
 };
 };
return "";
}
public static String  _resetrtk_2(BA _ba,clsdialog _inidlg) throws Exception{
int _question = 0;
mostCurrent._rutinas._send_comando(_ba,"rtkreset"+mostCurrent._s._gcr,(int) (1));
// 1 = serial port: nothing else to do
if (mostCurrent._ini._enlace_rtk==1) { 
 }else if(mostCurrent._ini._enlace_rtk==2) { 
_question = mostCurrent._rutinas._askyesno(_ba,"\u00bfEstablecer Conexi\u00f3n Ntrip Interno?","","Si","","No",_inidlg);
if (_question==DialogResponse.POSITIVE) { 
_conexion_ntrip_interno_2(_ba,_inidlg);
 };
 }else if(mostCurrent._ini._enlace_rtk==3) { 
_question = mostCurrent._rutinas._askyesno(_ba,"\u00bfEstablecer Conexi\u00f3n Ntrip Colector?","","Si","","No",_inidlg);
if (_question==DialogResponse.POSITIVE) { 
_conexion_ntrip_movil_2(_ba,_inidlg);
 };
 };
return "";
}
public static String  _txtbuffer_tag(BA _ba,String _str) throws Exception{
List _gga = null;
_gga = new List();
// With fewer than three fields the index goes negative and Get throws; the error is only logged
// and both values stay unchanged.
try { 
// split the sentence on commas, treating the checksum '*' as a separator
_gga = mostCurrent._s._split(_ba,_str.replace("*",","),",");
// After the split the checksum is the last element, so these read the third- and second-to-last
// fields. A field that is not numeric leaves the previous value in place.
if (Common.IsNumber(BA.ObjectToString(_gga.Get(((_gga.getSize()-1)-2))))) { 
_baselongitude = (double)(BA.ObjectToNumber(_gga.Get(((_gga.getSize()-1)-2))));
 };
if (Common.IsNumber(BA.ObjectToString(_gga.Get(((_gga.getSize()-1)-1))))) { 
_basesatellitecount = (double)(BA.ObjectToNumber(_gga.Get(((_gga.getSize()-1)-1))));
 };
 } 
       catch (Exception e8) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e8);
Common.Log(Common.LastException(_ba).getMessage());
 };
return "";
}
}
