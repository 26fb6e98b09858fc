package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.collections.List;

public class gpssouth extends Object{
    private static gpssouth mostCurrent = new gpssouth();
    public static boolean _glonassenabled = false;
    public static boolean _beidouenabled = false;
    public static boolean _galileoenabled = false;
    public static boolean _sbasenabled = false;
    public static boolean _qzssenabled = false;

/**
 * Switches the receiver to rover mode and then runs two dialogs: antenna settings, then RTK link
 * and constellations. Cancelling the first dialog skips everything after it. Always returns an
 * empty string.
 */
public static String _cfgrover_m3(BA ba, clsdialog _dialog) throws Exception{
List _data = new List();
// Recording and base mode are stopped before the mode switch to ROVER. The replies to these setup
// commands are never checked.
String _command_response = mostCurrent.routines.SendCommand(ba,("#SIC,,SET,DEVICE.RECORD.STOP_RECORD"+mostCurrent.stringUtils.cStrEnd),(int) (1));
_command_response = mostCurrent.routines.SendCommand(ba,("#SIC,,SET,GNSS.BASE.STOP_BASE"+mostCurrent.stringUtils.cStrEnd),(int) (1));
_command_response = mostCurrent.routines.SendCommand(ba,("#SIC,,SET,DEVICE.CUR_SYSMODE,ROVER"+mostCurrent.stringUtils.cStrEnd),(int) (1));
_command_response = mostCurrent.routines.SendCommand(ba,("#sic,,set,device.voice_enable,off"+mostCurrent.stringUtils.cStrEnd),(int) (1));
_command_response = mostCurrent.routines.SendCommand(ba,("#SIC,,SET,ANTENNA.MEASUREMENT.HEIGHT,0"+mostCurrent.stringUtils.cStrEnd),(int) (1));
// Antenna offset: the L value plus the HL1 value reported by the receiver
_command_response = mostCurrent.routines.SendCommand(ba,("#SIC,,GET,ANTENNA.INFO.L"+mostCurrent.stringUtils.cStrEnd),(int) (1));
// Turning '*' into ',' splits the trailing part into its own field. The reply needs at least six
// fields so that index 5 exists.
_data = mostCurrent.stringUtils.SplitText(ba,_command_response.replace("*",","),",");
// Raw value 1234 becomes 0.1234.
mostCurrent.settings.antennaOffset /*double*/  = (double)(BA.ObjectToNumber(_data.Get((int) (5)))/(double)10000.0);
_command_response = mostCurrent.routines.SendCommand(ba,("#SIC,,GET,ANTENNA.INFO.HL1"+mostCurrent.stringUtils.cStrEnd),(int) (1));
_data = mostCurrent.stringUtils.SplitText(ba,_command_response.replace("*",","),",");
// The offset is L plus HL1, each divided by 10000. For example, 500 and 700 give 0.05 + 0.07 =
// 0.12.
mostCurrent.settings.antennaOffset /*double*/  = (double)(mostCurrent.settings.antennaOffset /*double*/ +(double)(BA.ObjectToNumber(_data.Get((int) (5)))/(double)10000.0));
_dialog.setTitle("Tipo de Antena");
_dialog.addListField(mostCurrent.settings.measurementMode /*int*/ ,"Medición:","Vertical,Inclinada",false,(int) (0));
_dialog.addNumberField(mostCurrent.settings.antennaHeight /*double*/ ,"Altura Antena ",0,(double)(0),(int) (3));
_dialog.addNumberField(mostCurrent.settings.radioAntenna /*double*/ ,"Radio Antena:",0,(double)(0),(int) (3));
_dialog.addNumberField(mostCurrent.settings.antennaOffset /*double*/ ,"OffSet Antena:",0,(double)(0),(int) (3));
_dialog.addNumberField(mostCurrent.settings.minElevation /*double*/ ,"Elevación mínima:",0,(double)(0),(int) (0));
_dialog.addListField(mostCurrent.routines._pos_lista(ba,BA.NumberToString(mostCurrent.settings.frequency /*int*/ ),"1,2,5,10,20"),"Frecuencia(Hz)","1,2,5,10,20",false,(int) (0));
if (_dialog.show()!=0) {
// Field indexes start at 1 and follow the order of the add calls above, so reordering the fields
// shifts them. A non-numeric entry keeps the previous setting.
if (Common.IsNumber(_dialog.fieldValues[(int) (1)])) { 
mostCurrent.settings.measurementMode /*int*/  = (int) (mostCurrent.stringUtils.parseNumber(ba,_dialog.fieldValues[(int) (1)]));};
if (Common.IsNumber(_dialog.fieldValues[(int) (2)])) { 
mostCurrent.settings.antennaHeight /*double*/  = mostCurrent.stringUtils.parseNumber(ba,_dialog.fieldValues[(int) (2)]);};
if (Common.IsNumber(_dialog.fieldValues[(int) (3)])) { 
mostCurrent.settings.radioAntenna /*double*/  = mostCurrent.stringUtils.parseNumber(ba,_dialog.fieldValues[(int) (3)]);};
if (Common.IsNumber(_dialog.fieldValues[(int) (4)])) { 
mostCurrent.settings.antennaOffset /*double*/  = mostCurrent.stringUtils.parseNumber(ba,_dialog.fieldValues[(int) (4)]);};
if (Common.IsNumber(_dialog.fieldValues[(int) (5)])) { 
mostCurrent.settings.minElevation /*double*/  = mostCurrent.stringUtils.parseNumber(ba,_dialog.fieldValues[(int) (5)]);};
mostCurrent.settings.frequency /*int*/  = (int) (Double.parseDouble(_dialog.settingValues[(int) (6)]));
_command_response = mostCurrent.routines.SendCommand(ba,("#SIC,,SET,GNSS.CUTANGLE,"+mostCurrent.stringUtils.formatDecimal(ba,mostCurrent.settings.minElevation /*double*/ ,(int) (0),(int) (10))+mostCurrent.stringUtils.cStrEnd),(int) (1));
// "OK" only counts when found after position 0 of the reply.
if (mostCurrent.stringUtils.indexOf(ba,_command_response,"OK")>0) {
_dialog.showMessage("Elevación Mínima Impuesta");
 }else {
Common.Msgbox("¡Imposible Imponer Elevación Mínima!","Error",ba);
 };
// Read which constellations the receiver currently has enabled
_command_response = mostCurrent.routines.SendCommand(ba,("#SIC,,GET,GNSS.SATELLITE.ENABLE.GLONASS"+mostCurrent.stringUtils.cStrEnd),(int) (1));
// The reply is uppercased so that lowercase answers also match. Any other reply, including an
// empty one, reads as disabled.
if (mostCurrent.stringUtils.indexOf(ba,_command_response.toUpperCase(),"ENABLE.GLONASS,OK")>0) {
_glonassenabled = Common.True;
 }else {
_glonassenabled = Common.False;
 };
_command_response = mostCurrent.routines.SendCommand(ba,("#SIC,,GET,GNSS.SATELLITE.ENABLE.GALILEO"+mostCurrent.stringUtils.cStrEnd),(int) (1));
if (mostCurrent.stringUtils.indexOf(ba,_command_response.toUpperCase(),"ENABLE.GALILEO,OK")>0) {
_galileoenabled = Common.True;
 }else {
_galileoenabled = Common.False;
 };
_command_response = mostCurrent.routines.SendCommand(ba,("#SIC,,GET,GNSS.SATELLITE.ENABLE.BDS"+mostCurrent.stringUtils.cStrEnd),(int) (1));
if (mostCurrent.stringUtils.indexOf(ba,_command_response.toUpperCase(),"ENABLE.BDS,OK")>0) {
_beidouenabled = Common.True;
 }else {
_beidouenabled = Common.False;
 };
_command_response = mostCurrent.routines.SendCommand(ba,("#SIC,,GET,GNSS.SATELLITE.ENABLE.SBAS"+mostCurrent.stringUtils.cStrEnd),(int) (1));
if (mostCurrent.stringUtils.indexOf(ba,_command_response.toUpperCase(),"ENABLE.SBAS,OK")>0) {
_sbasenabled = Common.True;
 }else {
_sbasenabled = Common.False;
 };
_command_response = mostCurrent.routines.SendCommand(ba,("#SIC,,GET,GNSS.SATELLITE.ENABLE.QZSS"+mostCurrent.stringUtils.cStrEnd),(int) (1));
if (mostCurrent.stringUtils.indexOf(ba,_command_response.toUpperCase(),"ENABLE.QZSS,OK")>0) {
_qzssenabled = Common.True;
 }else {
_qzssenabled = Common.False;
 };
_dialog.setTitle("Enlace RTK");
_dialog.addListField(mostCurrent.settings._enlace_rtk /*int*/ ,"Enlace:","Radio Interna,NTRIP GSM_Interno,NTRIP Colector,Dir_IP GSM_Interno,Dir_IP Colector",false,(int) (0));
_dialog.addListField(mostCurrent.settings.sensorType /*int*/ +1,"Sensor Tipo:","Ninguno,Interno Inclinómetro,Interno Incl&Direcc,Externo Inclinómetro,Externo Incl&Direcc,Android Inclinómetro,Android Incl&Direcc",false,(int) (0));
// The checkboxes start from the state just read from the receiver.
_dialog.addCheckBox(_glonassenabled,"Usar Glonass",Colors.Red,false);
_dialog.addCheckBox(_galileoenabled,"Usar Galileo",Colors.Blue,false);
_dialog.addCheckBox(_beidouenabled,"Usar Beidou",Colors.Blue,false);
_dialog.addCheckBox(_sbasenabled,"Usar Sbas",Colors.Blue,false);
_dialog.addCheckBox(_qzssenabled,"Usar QZS",Colors.Blue,false);
if (_dialog.show()!=0) {
mostCurrent.settings._enlace_rtk /*int*/  = _dialog.linkValues[(int) (1)];
// The dialog value is one higher than the stored value, matching the +1 applied when the field was
// added.
mostCurrent.settings.sensorType /*int*/  = (int) (_dialog.linkValues[(int) (2)]-1);
// Only sensor type 0 leaves the antenna uncalibrated.
if (mostCurrent.settings.sensorType /*int*/ ==0) {
mostCurrent.settings.antennaCalibrated /*boolean*/  = Common.False;
 }else {
mostCurrent.settings.antennaCalibrated /*boolean*/  = Common.True;
 };
// Indexes 3 to 7 come after the two list fields at 1 and 2.
_glonassenabled = _dialog.constellationValues[(int) (3)];
_galileoenabled = _dialog.constellationValues[(int) (4)];
_beidouenabled = _dialog.constellationValues[(int) (5)];
_sbasenabled = _dialog.constellationValues[(int) (6)];
_qzssenabled = _dialog.constellationValues[(int) (7)];
// Runs only after all five flags hold the dialog choices.
_onoff_constelaciones(ba);
// Set up the RTK data link chosen in the dialog
if (mostCurrent.settings._enlace_rtk /*int*/ ==1) {
mostCurrent.routines.SendCommand(ba,("#sic,,set,network.cellular_net.enable,off"+mostCurrent.stringUtils.cStrEnd),(int) (1));
mostCurrent.routines.SendCommand(ba,("#SIC,,SET,DEVICE.CUR_DATALINK,UHF"+mostCurrent.stringUtils.cStrEnd),(int) (1));
 }else if(mostCurrent.settings._enlace_rtk /*int*/ ==2) {
mostCurrent.routines.SendCommand(ba,("#sic,,set,network.cellular_net.enable,on"+mostCurrent.stringUtils.cStrEnd),(int) (1));
_conexion_ntrip_gsminterno(ba,(int) (0),_dialog);
 }else if(mostCurrent.settings._enlace_rtk /*int*/ ==3) {
mostCurrent.routines.SendCommand(ba,("#sic,,set,network.cellular_net.enable,off"+mostCurrent.stringUtils.cStrEnd),(int) (1));
_conexion_ntrip_bluetooth(ba,(int) (0),_dialog);
 }else if(mostCurrent.settings._enlace_rtk /*int*/ ==4) {
mostCurrent.routines.SendCommand(ba,("#sic,,set,network.cellular_net.enable,on"+mostCurrent.stringUtils.cStrEnd),(int) (1));
_conexion_ntrip_gsminterno(ba,(int) (1),_dialog);
 }else if(mostCurrent.settings._enlace_rtk /*int*/ ==5) {
mostCurrent.routines.SendCommand(ba,("#sic,,set,network.cellular_net.enable,off"+mostCurrent.stringUtils.cStrEnd),(int) (1));
_conexion_ntrip_bluetooth(ba,(int) (1),_dialog);
 };
_dialog.showMessage("");
 };
 };
return "";
}
}
