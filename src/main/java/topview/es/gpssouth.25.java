package topview.es;
import anywheresoftware.b4a.BA;

public class gpssouth {
 
private static gpssouth mostCurrent = new gpssouth();

public static String  showSensorInfo(anywheresoftware.b4a.BA _ba,topview.es.clsdialog _dialogid) throws Exception{
String _nset_act_code = "";
int _option = 0;
anywheresoftware.b4a.objects.collections.List _list1 = null;
String _command = "";
String _pid = "";
String _app_ver = "";
String _boot_ver = "";
String _expire_date = "";
String _response = "";

_nset_act_code = "";
_option = (int) (0);
_list1 = new anywheresoftware.b4a.objects.collections.List();
// Shows the sensor identification and sends the entered activation code until the dialog is left
while (_option!=99) {
// Each reply has its '*' turned into a comma before splitting, so the value is always taken as
// field 5; a reply with fewer fields makes Get fail.
_list1 = mostCurrent.appHelper._splittext(_ba,mostCurrent.rutinasTool.SendCommand(_ba,("#SIC,,GET,DEVICE.INFO.SN"+mostCurrent.appHelper._commandsuffix),(int) (1)).replace("*",","),",");
_command = BA.ObjectToString(_list1.Get((int) (5)));
_list1 = mostCurrent.appHelper._splittext(_ba,mostCurrent.rutinasTool.SendCommand(_ba,("#SIC,,GET,DEVICE.INFO.PID"+mostCurrent.appHelper._commandsuffix),(int) (1)).replace("*",","),",");
_pid = BA.ObjectToString(_list1.Get((int) (5)));
_list1 = mostCurrent.appHelper._splittext(_ba,mostCurrent.rutinasTool.SendCommand(_ba,("#SIC,,GET,DEVICE.INFO.APP_VER"+mostCurrent.appHelper._commandsuffix),(int) (1)).replace("*",","),",");
_app_ver = BA.ObjectToString(_list1.Get((int) (5)));
_list1 = mostCurrent.appHelper._splittext(_ba,mostCurrent.rutinasTool.SendCommand(_ba,("#SIC,,GET,DEVICE.INFO.BOOT_VER"+mostCurrent.appHelper._commandsuffix),(int) (1)).replace("*",","),",");
_boot_ver = BA.ObjectToString(_list1.Get((int) (5)));
_list1 = mostCurrent.appHelper._splittext(_ba,mostCurrent.rutinasTool.SendCommand(_ba,("#SIC,,GET,DEVICE.EXPIRE_DATE"+mostCurrent.appHelper._commandsuffix),(int) (1)).replace("*",","),",");
_expire_date = BA.ObjectToString(_list1.Get((int) (5)));
_dialogid.setTitle("Identificación del Sensor");
_dialogid.AddField("Nº Serie:  ",_command,(int) (0));
_dialogid.AddField("PID:",_pid,(int) (0));
_dialogid.AddField("",_boot_ver,(int) (0));
_dialogid.AddField("Fecha Expirac.:     ",_expire_date,(int) (0));
// The code entered on the previous pass is shown again here.
_dialogid.AddLine(_nset_act_code,"Código Activación:",(int) (0));
_option = _dialogid.ShowDialog();
// Any choice other than 1 leaves the dialog without sending a code.
if (_option!=1) break;
_nset_act_code = _dialogid.Values[(int) (5)];
// An empty code ends the loop before any SET is sent.
if ((_nset_act_code).equals("")) break;
mostCurrent.rutinasTool.SendCommand(_ba,("#SIC,,SET,DEVICE.SIC_VERSION,SIC_1.2"+mostCurrent.appHelper._commandsuffix),(int) (1));
_response = mostCurrent.rutinasTool.SendCommand(_ba,("#sic,,set,device.regi,"+_nset_act_code+mostCurrent.appHelper._commandsuffix),(int) (1));
if (mostCurrent.appHelper._indexoftext(_ba,_response,"ERROR")>0) { 
mostCurrent.rutinasTool.PlaySoundIfDue(_ba);
_dialogid.ShowMessage("Código Erróneo...");
 };
mostCurrent.rutinasTool.SendCommand(_ba,("#SIC,,SET,DEVICE.SIC_VERSION,SIC_2.0"+mostCurrent.appHelper._commandsuffix),(int) (1));
_dialogid.ShowStatus("Consultando Fecha Expiración...");
 }
;
return "";
}
}
