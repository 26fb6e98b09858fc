package topview.es;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class gpssouth {

    /**
     * Last values taken from the receiver, copied into gpsSettings when a new position is
     * accepted.
     */
    public static double lastLatitude;
    public static double lastLongitude;
    public static double lastAltitude;
    public static double distance;
    public static double elevation;
    public static double baseWidth;
    public static double geoidHeight;
    public static int fixQuality;
    public static int fixQuality2;
    public static String lastNmeaSentence = "";
    public static int _navpos_tipo;
    public static double azimuthAngleX;
    public static double azimuthAngleY;
    public static double azimuthAngleZ;
    public static int imuStatus;
    public static int imuCounter;
    public static int imuPending;
    public static int _imu_cal_nl_1;
    public static int _imu_cal_nl_2;
    public static int _imu_cal_nl_3;
    /**
     * Time of the last calibration prompt, used to keep prompts 10 s apart.
     */
    public static double imuLastTime;
    public static boolean _imu_calini;
    /**
     * Time of the last power_free request.
     */
    public static double _ultimo_power_free;

    private static gpssouth mostCurrent = new gpssouth();
    
/**
 * Returns "" on every path. Runs the receiver setup after more than 10 s without data and polls
 * otherwise.
 */
public static String _ptorover_m7(BA ba, clsdialog clsdialog1) throws Exception{
_navpos_tipo = (int) (1);
// More than 10 s since lastSeconds triggers a full receiver setup. Abs also triggers it when the
// clock has moved back by more than 10 s.
if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.rutinas.getNowSeconds(ba)-mostCurrent.gpsSettings.lastSeconds)>10) { 
clsdialog1.setStatus("Espere...!");
clsdialog1.setStatus("Solicitando Posición. Espere...!");
mostCurrent.rutinas.sendCommand(ba,"#SIC,,SET,DEVICE.SIC_VERSION,SIC_2.0"+mostCurrent.appHelpers.commandSuffix,(int) (1));
if (mostCurrent.gpsSettings.useRtkMode && mostCurrent.gpsSettings.imuMode<=2) { 
// Rates are sent as 1/updateRate with two decimals: updateRate 0.2 sends "5.00Hz".
mostCurrent.rutinas.sendCommand(ba,"#SIC,,SET,GNSS.NMEA.GGA,"+mostCurrent.appHelpers.formatNumber(ba,1.0/mostCurrent.gpsSettings.updateRate,(int) (2),(int) (15))+"Hz"+mostCurrent.appHelpers.commandSuffix,(int) (1));
mostCurrent.rutinas.sendCommand(ba,"#SIC,,SET,GNSS.NMEA.ALL,OFF"+mostCurrent.appHelpers.commandSuffix,(int) (1));
mostCurrent.rutinas.sendCommand(ba,"#sic,,set,gnss.psic.sicpst,1"+mostCurrent.appHelpers.commandSuffix,(int) (1));
mostCurrent.rutinas.sendCommand(ba,"#sic,,set,gnss.psic.sictcm,1"+mostCurrent.appHelpers.commandSuffix,(int) (1));
mostCurrent.rutinas.sendCommand(ba,"#sic,,set,antenna.measurement.method,1"+mostCurrent.appHelpers.commandSuffix,(int) (1));
// Antenna height is sent in millimetres with no decimals, using the same sum as difZ below: 1.8 m
// plus 0.1 m sends 1900.
mostCurrent.rutinas.sendCommand(ba,"#sic,,set,antenna.measurement.height,"+mostCurrent.appHelpers.formatNumber(ba,(mostCurrent.gpsSettings.meanSeaLevel+mostCurrent.gpsSettings.antennaOffset)*1000.0,(int) (0),(int) (15))+mostCurrent.appHelpers.commandSuffix,(int) (1));
 }else {
mostCurrent.rutinas.sendCommand(ba,"#SIC,,SET,GNSS.NMEA.GGA,"+mostCurrent.appHelpers.formatNumber(ba,1.0/mostCurrent.gpsSettings.updateRate,(int) (2),(int) (15))+"Hz"+mostCurrent.appHelpers.commandSuffix,(int) (1));
mostCurrent.rutinas.sendCommand(ba,"#SIC,,SET,GNSS.NMEA.GST,"+mostCurrent.appHelpers.formatNumber(ba,1.0/mostCurrent.gpsSettings.updateRate,(int) (2),(int) (15))+"Hz"+mostCurrent.appHelpers.commandSuffix,(int) (1));
mostCurrent.rutinas.sendCommand(ba,"#sic,,set,gnss.psic.sictcm,off"+mostCurrent.appHelpers.commandSuffix,(int) (1));
mostCurrent.rutinas.sendCommand(ba,"#sic,,set,antenna.measurement.method,1"+mostCurrent.appHelpers.commandSuffix,(int) (1));
mostCurrent.rutinas.sendCommand(ba,"#sic,,set,antenna.measurement.height,0"+mostCurrent.appHelpers.commandSuffix,(int) (1));
 };
clsdialog1.setStatus("Solicitando Posición. Espere...!");
mostCurrent.rutinas.sendCommand(ba,"#SIC,,SET,GNSS.NMEA.GSV,5s"+mostCurrent.appHelpers.commandSuffix,(int) (1));
mostCurrent.rutinas.sendCommand(ba,"#SIC,,SET,GNSS.NMEA.ZDA,10s"+mostCurrent.appHelpers.commandSuffix,(int) (1));
clsdialog1.setStatus("Solicitando Posición. Espere...!");
mostCurrent.rutinas.sendCommand(ba,"#SIC,,SET,GNSS.PSIC.SICSTA,5"+mostCurrent.appHelpers.commandSuffix,(int) (1));
mostCurrent.rutinas.sendCommand(ba,"#SIC,,SET,GNSS.PSIC.SICBSI,5"+mostCurrent.appHelpers.commandSuffix,(int) (1));
clsdialog1.setStatus("");
mostCurrent.rutinas.sendCommand(ba,"#sic,,set,gnss.nmea.gsa,off"+mostCurrent.appHelpers.commandSuffix,(int) (1));
mostCurrent.rutinas.sendCommand(ba,"#sic,,get,device.power_free"+mostCurrent.appHelpers.commandSuffix,(int) (1));
_ultimo_power_free = mostCurrent.rutinas.getNowSeconds(ba);
// Stamping lastSeconds here sends the next call to the polling branch instead of repeating the
// setup.
mostCurrent.gpsSettings.lastSeconds = mostCurrent.rutinas.getNowSeconds(ba);
// Replies to the setup commands are discarded before polling starts.
mostCurrent.rutinas.flushInput(ba);
clsdialog1.setStatus("");
 }else {
dispatchNmea(ba,mostCurrent.rutinas.sendCommand(ba,"",(int) (1)));
// The low-battery message appears once, because batteryWarned is cleared after it. A level of 0
// gives no warning.
if (batteryWarned) { 
if (mostCurrent.gpsSettings.batteryLevel>0 && mostCurrent.gpsSettings.batteryLevel<20) { 
mostCurrent.rutinas.playSoundIfDue(ba);
anywheresoftware.b4a.keywords.Common.Msgbox("Bateria del ROVER Baja: "+BA.NumberToString(mostCurrent.gpsSettings.batteryLevel)+"%","Atención...",ba);
batteryWarned = false;
 };
 };
// power_free is requested at most every 5 s.
if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.rutinas.getNowSeconds(ba)-_ultimo_power_free)>5) { 
mostCurrent.rutinas.sendText(ba,"#sic,,get,device.power_free"+mostCurrent.appHelpers.commandSuffix);
_ultimo_power_free = mostCurrent.rutinas.getNowSeconds(ba);
 };
// A new fix is copied only while positionStatus is 0 and both latitude and longitude differ from
// the stored ones. A move along one axis alone is not copied.
if (mostCurrent.gpsSettings.positionStatus==0 && mostCurrent.gpsSettings.latitude!=lastLatitude && mostCurrent.gpsSettings.longitude!=lastLongitude) { 
mostCurrent.gpsSettings.dateText = mostCurrent.appHelpers.padLeft(ba,"00"+BA.NumberToString(DateTime.GetDayOfMonth(DateTime.getNow())),(long) (2))+mostCurrent.appHelpers.padLeft(ba,"00"+BA.NumberToString(DateTime.GetMonth(DateTime.getNow())),(long) (2))+mostCurrent.appHelpers.padLeft(ba,BA.NumberToString(DateTime.GetYear(DateTime.getNow())),(long) (2));
mostCurrent.gpsSettings.latitude = lastLatitude;
mostCurrent.gpsSettings.longitude = lastLongitude;
mostCurrent.gpsSettings.altitude = lastAltitude;
mostCurrent.gpsSettings.distance = distance;
mostCurrent.gpsSettings.elevation = elevation;
// fixState takes fixQuality2 and fixAge takes fixQuality. The status checks further down branch on
// these two fields.
mostCurrent.gpsSettings.fixState = fixQuality2;
mostCurrent.gpsSettings.fixAge = fixQuality;
mostCurrent.gpsSettings.nmeaSentence = lastNmeaSentence;
mostCurrent.gpsSettings.baseWidth = baseWidth;
mostCurrent.gpsSettings.geoidHeight = geoidHeight;
if ((mostCurrent.gpsSettings.datumName).equals("WGS84")) { 
mostCurrent.coordinateTransform._geo_a_xyz(ba,mostCurrent.gpsSettings.latitude,mostCurrent.gpsSettings.longitude,mostCurrent.gpsSettings.altitude,(int) (1),true);
 }else if((mostCurrent.gpsSettings.datumName).equals("Rejilla_NTv2")) { 
mostCurrent.coordinateTransform._grid_ntv2(ba,mostCurrent.gpsSettings.latitude,mostCurrent.gpsSettings.longitude,mostCurrent.gpsSettings.altitude,(int) (1));
 }else {
// Other datums go through UTM, which takes radians: 45 degrees becomes 0.7854.
mostCurrent.coordinateTransform._geo_to_utm(ba,mostCurrent.gpsSettings.latitude*3.141592653589793/180.0,mostCurrent.gpsSettings.longitude*3.141592653589793/180.0,mostCurrent.gpsSettings.altitude,(int) (1),true);
 };
if (mostCurrent.gpsSettings.useRtkMode && mostCurrent.gpsSettings.imuMode<=2) { 
azimuthAngleX = _imu_anglex;
// The Y angle sign is inverted before use. The info text in the else branch shows the raw angles
// instead.
azimuthAngleY = _imu_angley*-1.0;
// Z is shifted by 180 degrees in both branches: -30 becomes 150 and 30 becomes 210.
if (_imu_anglez<0.0) { 
azimuthAngleZ = 180.0+_imu_anglez;
 }else {
azimuthAngleZ = 180.0+_imu_anglez;
 };
mostCurrent.gpsSettings._tmp_angx = azimuthAngleX;
mostCurrent.gpsSettings._tmp_angy = azimuthAngleY;
mostCurrent.gpsSettings._tmp_angz = azimuthAngleZ;
imuStatus = _imu_status;
imuCounter = _imu_counter;
// difZ is the pole height, meanSeaLevel plus antennaOffset. It is the same value sent as antenna
// height during setup.
double antennaHeight = mostCurrent.gpsSettings.meanSeaLevel;
double difZ = antennaHeight+mostCurrent.gpsSettings.antennaOffset;
double nowSeconds = mostCurrent.rutinas.getNowSeconds(ba);
// Inclinación reciente del IMU: desplaza la punta según los ángulos
if (anywheresoftware.b4a.keywords.Common.Abs(nowSeconds-mostCurrent.gpsSettings.imuTime)<1 && mostCurrent.gpsSettings.imuMode==2) { 
mostCurrent.gpsSettings.sinX = anywheresoftware.b4a.keywords.Common.Sin(azimuthAngleX*3.141592653589793/180.0)*difZ;
mostCurrent.gpsSettings.sinY = difZ*anywheresoftware.b4a.keywords.Common.Sin(azimuthAngleY*3.141592653589793/180.0);
mostCurrent.gpsSettings.sinZ = anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(0.0,2.0)+anywheresoftware.b4a.keywords.Common.Power(0.0,2.0));
mostCurrent.myclasegps._info_sensor = "AngX:"+mostCurrent.appHelpers.formatNumber(ba,azimuthAngleX,(int) (1),(int) (15))+" AngY:"+mostCurrent.appHelpers.formatNumber(ba,azimuthAngleY,(int) (1),(int) (15))+" AngZ:"+mostCurrent.appHelpers.formatNumber(ba,azimuthAngleZ,(int) (1),(int) (15))+" Estado:"+BA.NumberToString(imuPending);
mostCurrent.myclasegps._info_sensor = mostCurrent.myclasegps._info_sensor+" Delta_X:"+mostCurrent.appHelpers.formatNumber(ba,mostCurrent.gpsSettings.sinX,(int) (2),(int) (15))+" Delta_Y:"+mostCurrent.appHelpers.formatNumber(ba,mostCurrent.gpsSettings.sinY,(int) (2),(int) (15));
mostCurrent.myclasegps._info_sensor = mostCurrent.myclasegps._info_sensor+" Info_1:"+BA.NumberToString(_imu_cal_nl_1);
mostCurrent.myclasegps._info_sensor = mostCurrent.myclasegps._info_sensor+" Info_2:"+BA.NumberToString(_imu_cal_nl_2);
mostCurrent.myclasegps._info_sensor = mostCurrent.myclasegps._info_sensor+" Info_3:"+BA.NumberToString(_imu_cal_nl_3);
// Calibration is requested while _imu_calini is false and imuPending exceeds 100, at most once
// every 10 s through imuLastTime.
if (_imu_calini == false && imuPending>100) { 
if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.rutinas.getNowSeconds(ba)-imuLastTime)>10) { 
mostCurrent.rutinas.playSoundIfDue(ba);
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Es necesario Calibrar IMU - "+BA.NumberToString(imuPending)+"\n\nFije la punta en el suelo y Mueva el GPS hacia DELANTE y hacia ATRAS hasta obtener lecturas válidas en los 4 cuadrantes...!",true);
mostCurrent.rutinas.sendText(ba,"#sic,,set,gnss.psic.sictcm,1"+mostCurrent.appHelpers.commandSuffix);
mostCurrent.rutinas.sendText(ba,"#sic,,set,gnss.nmea.all,off"+mostCurrent.appHelpers.commandSuffix);
mostCurrent.rutinas.sendText(ba,"#sic,,set,gnss.nmea.all,off"+mostCurrent.appHelpers.commandSuffix);
imuLastTime = mostCurrent.rutinas.getNowSeconds(ba);
 };
 };
 }else {
double deltaX = anywheresoftware.b4a.keywords.Common.Sin(azimuthAngleX*3.141592653589793/180.0)*difZ;
double deltaY = anywheresoftware.b4a.keywords.Common.Sin(azimuthAngleY*3.141592653589793/180.0)*difZ;
mostCurrent.gpsSettings.sinX = deltaX;
mostCurrent.gpsSettings.sinY = deltaY;
mostCurrent.gpsSettings.sinZ = 0.0;
mostCurrent.myclasegps._info_sensor = "AngX:"+mostCurrent.appHelpers.formatNumber(ba,_imu_anglex,(int) (1),(int) (15))+" AngY:"+mostCurrent.appHelpers.formatNumber(ba,_imu_angley,(int) (1),(int) (15))+" AngZ:"+mostCurrent.appHelpers.formatNumber(ba,_imu_anglez,(int) (1),(int) (15));
mostCurrent.myclasegps._info_sensor = mostCurrent.myclasegps._info_sensor+" Delta_X:"+mostCurrent.appHelpers.formatNumber(ba,deltaX,(int) (2),(int) (15))+" Delta_Y:"+mostCurrent.appHelpers.formatNumber(ba,deltaY,(int) (2),(int) (15));
 };
// The title shows IMU info only when no GPRS work is running, IMU data is under 1.5 s old and the
// satellites form is not open.
if (mostCurrent.coordinateTransform._mygprs_trabajando == false) { 
double imuTime = mostCurrent.gpsSettings.imuTime;
if (anywheresoftware.b4a.keywords.Common.Abs(imuTime-mostCurrent.rutinas.getNowSeconds(ba))<1.5) { 
if ((mostCurrent.gpsSettings.formName).equals("FormSatelites") == false) { 
clsdialog1.activity.setTitle(mostCurrent.myclasegps._info_sensor);
 };
 };
 };
 };
if (mostCurrent.gpsSettings.latitude!=0 && mostCurrent.gpsSettings.longitude!=0 && mostCurrent.gpsSettings.positionStatus==0 && mostCurrent.gpsSettings._geoide_act) { 
if (mostCurrent.rgeo._geoid_table.numFields<=2 || mostCurrent.rgeo._geoid_loaded) { 
mostCurrent.rgeo._load_geoid(ba,mostCurrent.rgeo._geoide_nm,mostCurrent.rgeo._geoide_tipo,false);
 };
 };
// Reconnection is offered only with lastSeconds under 2 s old, _enlace_rtk 3, a network, and no
// NTRIP timer, GPRS work or open connection.
if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.rutinas.getNowSeconds(ba)-mostCurrent.gpsSettings.lastSeconds)<2 && mostCurrent.gpsSettings._enlace_rtk==3) { 
if (mostCurrent.rutinas.isNetworkConnected2(ba)) { 
if (mostCurrent.coordinateTransform._timer_enviar_cd_ntrip_on == false && mostCurrent.coordinateTransform._mygprs_trabajando == false && mostCurrent.main._connected_flag.getConnected() == false && mostCurrent.coordinateTransform._ntrip_reconectini) { 
int choice = mostCurrent.rutinas.ShowMessageChoice(ba,"¿Conectar con la última?\n\n"+mostCurrent.gpsSettings._direcc_ip+"\n"+mostCurrent.gpsSettings._puerto_ip+"\n"+mostCurrent.gpsSettings._mount_ip,"Ntrip","Si","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),(Bitmap) anywheresoftware.b4a.keywords.Common.Null));
if (choice==DialogResponse.POSITIVE) { 
// This is set before reconnecting, so both this prompt and the title update stay off while the
// reconnection runs.
mostCurrent.coordinateTransform._mygprs_trabajando = true;
mostCurrent.coordinateTransform._ntrip_reconectar(ba,clsdialog1);
 }else {
// Declining clears _ntrip_reconectini, so the question is not asked again.
mostCurrent.coordinateTransform._ntrip_reconectini = false;
 };
 };
 };
 };
 }else if (mostCurrent.gpsSettings.positionStatus==0) { 
mostCurrent.gpsSettings.positionStatus = (int) (1);
 };
// More than 3 s since lastSeconds clears the fix counters and stops here. A lastSeconds of 0 is
// not treated as a lost link.
if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.gpsSettings.lastSeconds-mostCurrent.rutinas.getNowSeconds(ba))>3 && mostCurrent.gpsSettings.lastSeconds!=0) { 
mostCurrent.gpsSettings.fixCount = (int) (0);
mostCurrent.gpsSettings.fixAge = (int) (0);
mostCurrent.gpsSettings.fixState = (int) (0);
clsdialog1.setStatus("Sin Conexión...");
return "";
 };
// With fixAge above 3, fixState 2 plays the float sound, 0 and 1 play the navigation sound, and
// any other value returns silently. positionStatus -50 skips all of this.
if (mostCurrent.gpsSettings.positionStatus!=-50 && mostCurrent.gpsSettings.fixAge>3) { 
if (mostCurrent.gpsSettings.fixState==2) { 
if (mostCurrent.appHelpers.indexOf(ba,mostCurrent.gpsSettings._giprint_txt,"Sin ")>0) { 
clsdialog1.setStatus("");
 };
mostCurrent.rutinas._sonido_flt(ba);
return "";
 };
if (mostCurrent.gpsSettings.fixState!=1 && mostCurrent.gpsSettings.fixState!=0) { 
if (mostCurrent.gpsSettings.fixState>=3) { 
if (mostCurrent.appHelpers.indexOf(ba,mostCurrent.gpsSettings._giprint_txt,"Sin ")>0) { 
clsdialog1.setStatus("");
return "";
 };
 };
return "";
 };
if (mostCurrent.appHelpers.indexOf(ba,mostCurrent.gpsSettings._giprint_txt,"Sin ")>0) { 
clsdialog1.setStatus("");
 };
mostCurrent.rutinas._sonido_nav(ba);
return "";
 };
// Reached when fixAge is 3 or less, or when positionStatus is -50.
mostCurrent.gpsSettings.fixCount = (int) (0);
mostCurrent.gpsSettings.fixState = (int) (0);
clsdialog1.setStatus("Sin Posición...");
 };
return "";
}
}
