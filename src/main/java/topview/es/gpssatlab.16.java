package topview.es;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class gpssatlab {

private static gpssatlab mostCurrent = new gpssatlab();
public static double gpsLatitude;
public static double gpsLongitude;
public static double gpsHeight;
public static double distance;
public static double altitude;
public static double deltaX;
public static double eastingShift;
public static int satelliteCount;
public static int fixQuality;
public static String lastNmeaSentence = "";

public static int _navpos_tipo;
public static double imuCalibrationTime;
public static int imuStatus;

public static double angleX;
public static double angleY;
public static double angleZ;
public static String requestPosition(final BA ba, clsdialog dialog) throws Exception{
_navpos_tipo = (int) (1);
// The command setup runs only on the first call, while lastRequestTime is 0. Later calls skip it
// and only read and parse input.
if (lastRequestTime==0) {
dialog.showMessage("Solicitando Posición. Espere...!");
mostCurrent.routines1.sendCommand(ba,"HLOG COM1 GSV 5"+mostCurrent.helpers1.suffix,(int) (1));
mostCurrent.routines1.sendCommand(ba,"",(int) (1));
if (gpsDate==0) {
mostCurrent.routines1.sendCommand(ba,"HLOG COM1 ZDA 5"+mostCurrent.helpers1.suffix,(int) (1));
mostCurrent.routines1.sendCommand(ba,"",(int) (1));
};
if (mostCurrent.settings1.imuEnabled && (mostCurrent.settings1.imuMode==1 || mostCurrent.settings1.imuMode==2)) {
mostCurrent.routines1.sendCommand(ba,"HSET CFG TILT ON"+mostCurrent.helpers1.suffix,(int) (1));
mostCurrent.routines1.sendCommand(ba,"",(int) (1));
mostCurrent.routines1.sendCommand(ba,"HSET PARAMETER POLEHEIGHT "+ mostCurrent.helpers1.formatValue(ba,mostCurrent.settings1.poleHeight,(int) (3), 15)+mostCurrent.helpers1.suffix,(int) (1));
mostCurrent.routines1.sendCommand(ba,"",(int) (1));
mostCurrent.routines1.sendCommand(ba,"HLOG COM1 GNPOS 0.2"+mostCurrent.helpers1.suffix+"HLOG IMD 0.2"+mostCurrent.helpers1.suffix,(int) (1));
mostCurrent.routines1.sendCommand(ba,"",(int) (1));
}	else {
mostCurrent.routines1.sendCommand(ba,"HSET CFG TILT OFF"+mostCurrent.helpers1.suffix,(int) (1));
mostCurrent.routines1.sendCommand(ba,"",(int) (1));
mostCurrent.routines1.sendCommand(ba,"HSET PARAMETER POLEHEIGHT 0"+mostCurrent.helpers1.suffix,(int) (1));
mostCurrent.routines1.sendCommand(ba,"",(int) (1));
mostCurrent.routines1.sendCommand(ba,"HLOG COM1 GNPOS 0.5"+mostCurrent.helpers1.suffix,(int) (1));
mostCurrent.routines1.sendCommand(ba,"",(int) (1));
};
if (mostCurrent.settings1._enlace_rtk==2) {

};
// lastDataTime is stamped here so that the stale-data check near the end does not report "Sin
// Conexión..." right after setup.
mostCurrent.settings1.lastDataTime = mostCurrent.routines1.currentTime(ba);
lastRequestTime = mostCurrent.routines1.currentTime(ba);
mostCurrent.routines1.flushInput(ba);
dialog.showMessage("");
};

parseSentence(ba, mostCurrent.routines1.sendCommand(ba,"",(int) (1)));
// Values are copied only while status is 0 and both latitude and longitude differ from the stored
// ones. If either is unchanged, the else branch below sets status to 1.
if ((mostCurrent.settings1.status==0) && (mostCurrent.settings1.latitude!=gpsLatitude) && (mostCurrent.settings1.longitude!=gpsLongitude)) {
mostCurrent.settings1.latitude = gpsLatitude;
mostCurrent.settings1.longitude = gpsLongitude;
mostCurrent.settings1.height = gpsHeight;
mostCurrent.settings1.distance = distance;
mostCurrent.settings1.altitude = altitude;
mostCurrent.settings1.fixQuality = fixQuality;
mostCurrent.settings1.satelliteCount = satelliteCount;
mostCurrent.settings1.nmeaSentence = lastNmeaSentence;
mostCurrent.settings1.deltaX = deltaX;
mostCurrent.settings1.eastingShift = eastingShift;
if (mostCurrent.settings1.datumName.equals("WGS84")) { 
mostCurrent.transform1._geo_a_xyz(ba,mostCurrent.settings1.latitude, mostCurrent.settings1.longitude, mostCurrent.settings1.height,(int) (1), true);
} else if (mostCurrent.settings1.datumName.equals("Rejilla_NTv2")) { 
mostCurrent.transform1.geoToXyzGrid(ba,mostCurrent.settings1.latitude, mostCurrent.settings1.longitude, mostCurrent.settings1.height,(int) (1));
} else {
// The other datums take radians, for example 40° * π / 180 ≈ 0.698 rad.
mostCurrent.transform1.geoToXyzRad(ba,mostCurrent.settings1.latitude*Math.PI/180, mostCurrent.settings1.longitude*Math.PI/180, mostCurrent.settings1.height,(int) (1), true);
};
// Tilt compensation of the pole tip from the IMU angles
if (mostCurrent.settings1.imuEnabled && mostCurrent.settings1.imuMode<=2) {
angleX = imuAngleX*-1;
angleY = imuAngleY;
if (imuAngleZ<0) {

};
// The lever arm is pole plus antenna height. For example, 2.0 + 0.1 = 2.1 m, and a 5° tilt gives
// 2.1 * sin(5°) ≈ 0.183 m of offset.
double _height = mostCurrent.settings1.poleHeight + mostCurrent.settings1.antennaHeight;
// IMU angles are used here only if they are under 1 s old and the mode is 2. Otherwise the else
// branch applies angleX/angleY without any age check.
if (Common.Abs(mostCurrent.routines1.currentTime(ba)-mostCurrent.settings1.imuDataTime)<1 && mostCurrent.settings1.imuMode == 2) {
// Both angles must be nonzero. If not, the tilt/heading form below is tried.
if (angleX!=0 && angleY!=0) {
double _x = Common.Sin(angleX*Math.PI/180) * _height;
double _y = _height * Common.Sin(angleY*Math.PI/180);
mostCurrent.settings1.offsetX = _x;
mostCurrent.settings1.offsetY = _y;
mostCurrent.myclasegps1._info_sensor = ("AngX:" + mostCurrent.helpers1.formatValue(ba,angleX,(int) (1), 15) + " AngY:" + mostCurrent.helpers1.formatValue(ba,angleY,(int) (1), 15) + " AngZ:" + mostCurrent.helpers1.formatValue(ba,angleZ,(int) (1), 15) + " Estado:" + BA.NumberToString(imuStatus));
}
else if (imuAngleXY!=0 && imuAngleZ!=0) {
// The total tilt gives the horizontal reach, and the heading splits it into X and Y. For example,
// h = 2 and tilt 30° give 1.0. At heading 90°, that is x = 1 and y = 0.
double _horizontal = _height * Common.Sin(imuAngleXY*Math.PI/180);
double _x = Common.Sin(imuAngleZ*Math.PI/180) * _horizontal;
double _y = _horizontal * Common.Cos(imuAngleZ*Math.PI/180);
mostCurrent.settings1.offsetX = _x;
mostCurrent.settings1.offsetY = _y;
mostCurrent.myclasegps1._info_sensor = ("AngXY:" + mostCurrent.helpers1.formatValue(ba,imuAngleXY,(int) (1), 15) + " AngZ:" + mostCurrent.helpers1.formatValue(ba,imuAngleZ,(int) (1), 15) + " Estado:" + BA.NumberToString(imuStatus));
};
// If neither branch above ran, the offsets shown are the ones kept from an earlier call.
mostCurrent.myclasegps1._info_sensor = (mostCurrent.myclasegps1._info_sensor + " Delta_X:" + mostCurrent.helpers1.formatValue(ba,mostCurrent.settings1.offsetX,(int) (2), 15) + " Delta_Y:" + mostCurrent.helpers1.formatValue(ba,mostCurrent.settings1.offsetY,(int) (2), 15));
if (imuStatus==2) {
dialog.showMessage("IMU_RTK no Alcanzado!");
}
else if (imuStatus>=3) {
// Resetting imuCalibrationTime to now keeps this beep and toast from repeating more often than
// every 10 s.
if (Common.Abs(mostCurrent.routines1.currentTime(ba)-imuCalibrationTime)>10) {
mostCurrent.routines1.beep(ba);
Common.ToastMessageShow("Es necesario Calibrar IMU - "+BA.NumberToString(imuStatus)+"\n\nFije la punta en el suelo y Mueva el GPS hacia DELANTE y hacia ATRAS durante 10 segundos y luego de IZQUIERDA a DERECHA otro 10 Segundos!",true);
if (imuCalibrationTime==0) {

};
imuCalibrationTime = mostCurrent.routines1.currentTime(ba);
if (Common.Abs(mostCurrent.routines1.currentTime(ba)-imuCalibrationTime)>90) {
imuCalibrationTime = 0;
};
};
}
else if (imuStatus==1 && imuCalibrationTime!=0) {
// When the status is back to 1, the calibration timer is cleared 90 s after the last reminder.
if (Common.Abs(mostCurrent.routines1.currentTime(ba)-imuCalibrationTime)>90) {
imuCalibrationTime = 0;
};
};
}
else {
double _x = Common.Sin(angleX*Math.PI/180) * _height;
double _y = _height * Common.Sin(angleY*Math.PI/180);
mostCurrent.settings1.offsetX = _x;
mostCurrent.settings1.offsetY = _y;
mostCurrent.settings1.offsetZ = 0;
mostCurrent.myclasegps1._info_sensor = ("AngX:" + mostCurrent.helpers1.formatValue(ba,imuAngleX,(int) (1), 15) + " AngY:" + mostCurrent.helpers1.formatValue(ba,imuAngleY,(int) (1), 15) + " AngZ:" + mostCurrent.helpers1.formatValue(ba,imuAngleZ,(int) (1), 15));
mostCurrent.myclasegps1._info_sensor = (mostCurrent.myclasegps1._info_sensor + " Delta_X:" + mostCurrent.helpers1.formatValue(ba,_x,(int) (2), 15) + " Delta_Y:" + mostCurrent.helpers1.formatValue(ba,_y,(int) (2), 15));
};
};
if (mostCurrent.settings1.latitude!=0 && mostCurrent.settings1.longitude!=0 && mostCurrent.settings1.status==0 && mostCurrent.settings1._geoide_act) {
// The geoid is reloaded when the cache holds 2 entries or fewer, or when a reload is flagged.
if (mostCurrent.geoid1.geoidCache.count<=2 || mostCurrent.geoid1.geoidReload) {
mostCurrent.geoid1.loadGeoid(ba,mostCurrent.geoid1._geoide_nm,mostCurrent.geoid1._geoide_tipo,false);
};
};
// The NTRIP reconnect prompt appears only for link mode 3, with data received in the last 2 s and
// no connection or reconnect already running.
if (Common.Abs(mostCurrent.routines1.currentTime(ba)-mostCurrent.settings1.lastDataTime)<2 && mostCurrent.settings1._enlace_rtk == 3) {
if (mostCurrent.routines1.isConnected(ba) && mostCurrent.transform1._timer_enviar_cd_ntrip_on==false && mostCurrent.transform1._mygprs_trabajando==false && mostCurrent.main1.socketConnected.getConnected()==false && mostCurrent.transform1._ntrip_reconectini==true) {
int _answer = mostCurrent.routines1.showDialog(ba,"¿Conectar con la última?\n\n"+mostCurrent.settings1._direcc_ip+"\n"+mostCurrent.settings1._puerto_ip+"\n"+mostCurrent.settings1._mount_ip,"Ntrip","Si","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null)));
if (_answer==DialogResponse.POSITIVE) {
// This flag is set before reconnecting, so a poll during the reconnect does not prompt again.
mostCurrent.transform1._mygprs_trabajando = true;
mostCurrent.transform1._ntrip_reconectar(ba,dialog);
} else {
// Answering "No" clears the flag, so the prompt is not shown again.
mostCurrent.transform1._ntrip_reconectini = false;
};
};
};
}else if (mostCurrent.settings1.status==0) {
mostCurrent.settings1.status = (int) (1);
};
// If no data has arrived for more than 3 s, counters and fix are reset. A lastDataTime of 0 is
// left alone.
if (Common.Abs(mostCurrent.settings1.lastDataTime-mostCurrent.routines1.currentTime(ba))>3 && mostCurrent.settings1.lastDataTime != 0) {
mostCurrent.settings1.updateCount = (int) (0);
mostCurrent.settings1.satelliteCount = (int) (0);
mostCurrent.settings1.fixQuality = (int) (0);
dialog.showMessage("Sin Conexión...");
return "";
}
else if (mostCurrent.settings1.status!=-50 && (mostCurrent.settings1.satelliteCount>3)) {
if (mostCurrent.settings1.fixQuality==2) {
// A message is cleared only if it contains "Sin ", which matches the "Sin Conexión..." and "Sin
// Posición..." messages this method shows.
if (mostCurrent.helpers1.containsText(ba,mostCurrent.settings1._giprint_txt,"Sin ")>0) {
dialog.showMessage("");
};
mostCurrent.routines1._sonido_flt(ba);
}
else if (mostCurrent.settings1.fixQuality!=1 && mostCurrent.settings1.fixQuality!=0) {
if (mostCurrent.settings1.fixQuality>=3 && mostCurrent.helpers1.containsText(ba,mostCurrent.settings1._giprint_txt,"Sin ")>0) {
dialog.showMessage("");
};
}
else {
if (mostCurrent.helpers1.containsText(ba,mostCurrent.settings1._giprint_txt,"Sin ")>0) {
dialog.showMessage("");
};
mostCurrent.routines1._sonido_nav(ba);
};
return "";
}else {
mostCurrent.settings1.updateCount = (int) (0);
mostCurrent.settings1.fixQuality = (int) (0);
dialog.showMessage("Sin Posición...");
};
return "";
}
}
