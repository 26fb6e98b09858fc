package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Holds the inclinometer state between calls; everything is static and shared by every caller.
 */
public class myclasegps {

  // Globals del Sensor Inclinometro
  public static double _xangle,_yangle,_zangle,_tilt,_last_read_time,_last_connect_time;
  /**
   * Counts failed connection attempts. More than 10 disables the sensor mode further down.
   */
  public static int _dif_reset;
  public static String _info_sensor = "";

 /**
  * The single instance through which all settings, streams and helper modules are reached.
  */
 private static myclasegps mostCurrent = new myclasegps();
/**
 * Polls the inclinometer once. It acts only when connected, mode is 3 or more and offset is 0. It
 * always returns "". Any exception is caught, so one bad reading never stops the caller.
 */
public static String _usar_imu(final BA ba, clsdialog _guid_dialog) throws Exception{
 
 try {//Protegemos el rendimiento ante cualquier error...
 //Se leen los datos que lleguen por el puerto del Sensor de Inclinación y se procesan.
 if (mostCurrent.gpsSettings.connected==true && mostCurrent.gpsSettings.mode>=3 && mostCurrent.gpsSettings.offset==0) {

		 // ---SENSOR INCLINÓMETRO IMU---------- 

        List _elem_lista = new List();

        double _angle_horizontal = 0;
        double _difangulo = 0;
        double _distancia1b = 0;

        if (mostCurrent.gpsSettings.mode==3 || mostCurrent.gpsSettings.mode==4) { 
            // ---Conexión Sistemática---------------------
            if (mostCurrent.mainModule.serialOpen==false) {
                // Se reintenta la conexión como mucho cada 20 s
                if (Common.Abs(mostCurrent.routines.readSensorValue(ba)-_last_connect_time)>20.0) {
                    // Reaching here means the last attempt was over 20 s ago; reconnects are
                    // throttled by this time check.
                    _guid_dialog.showMessage("Conectando con " + mostCurrent.routines._bluetooth_ecosonda.Name);
                    // The time is stamped before opening, so a failed open also waits 20 s before
                    // the next try.
                    _last_connect_time = mostCurrent.routines.readSensorValue(ba);
                    mostCurrent.routines._abrirp_dinamic(ba, mostCurrent.routines._bluetooth_ecosonda.MacAddress,mostCurrent.routines._bluetooth_ecosonda.Name);
                    _guid_dialog.showMessage("");

                //---Se envían datos al Sensor
                if (mostCurrent.mainModule.serialOpen==false) {
                    // The port still failed to open; after more than 10 such attempts the user is
                    // told and mode is set to 0.
                    _dif_reset++;
                } else {
                    _guid_dialog.showMessage("¡Configurando IMU!.");

                    String bytessend; 
                    byte[] bytes;
                    // First command sent on a fresh connection, before the rate. Each write is
                    // followed by a 100 ms pause so commands reach the sensor separately.
                    bytessend = mostCurrent.routines._conv_txthex_a_dec(ba, "\\FF\\AA\\69\\88\\B5");
                    bytes = mostCurrent.routines.listToBytes(ba, mostCurrent.helpers.split(ba, bytessend,"\\"));
                    mostCurrent.mainModule.outStream.WriteBytes(bytes,0,bytes.length);
                    mostCurrent.routines.pause(ba, 100);

                    // Frecuencia de salida del IMU
                    String hz="\\FF\\AA\\69\\88\\B5";
                    // imuRate 1 to 4 selects a rate, as the log texts say. Any other value leaves
                    // hz as the first command, which is then sent again.
                    if (mostCurrent.gpsSettings.imuRate==1) {
                        mostCurrent.routines.log(ba, "Configurando IMU a 1 Hz");
                        hz="\\FF\\AA\\03\\03\\00";
                    } else if (mostCurrent.gpsSettings.imuRate==2) {
                        mostCurrent.routines.log(ba, "Configurando IMU a 2 Hz");
                        hz="\\FF\\AA\\03\\04\\00";
                    } else if (mostCurrent.gpsSettings.imuRate==3) {
                        mostCurrent.routines.log(ba, "Configurando IMU a 5 Hz");
                        hz="\\FF\\AA\\03\\05\\00";
                    } else if (mostCurrent.gpsSettings.imuRate==4) {
                        mostCurrent.routines.log(ba, "Configurando IMU a 10 Hz");
                        hz="\\FF\\AA\\03\\06\\00";}
                    bytessend = mostCurrent.routines._conv_txthex_a_dec(ba, hz);
                    bytes = mostCurrent.routines.listToBytes(ba, mostCurrent.helpers.split(ba, bytessend,"\\"));
                    mostCurrent.mainModule.outStream.WriteBytes(bytes,0,bytes.length);
                    mostCurrent.routines.pause(ba, 100);

                    _guid_dialog.showMessage("¡Configurando IMU!.");
                    // Last command of the setup, sent after the rate.
                    bytessend = mostCurrent.routines._conv_txthex_a_dec(ba, "\\FF\\AA\\00\\00\\00");
                    bytes = mostCurrent.routines.listToBytes(ba, mostCurrent.helpers.split(ba, bytessend,"\\"));
                    mostCurrent.mainModule.outStream.WriteBytes(bytes,0,bytes.length);
                    _guid_dialog.showMessage("¡Configurando IMU!.");
                    // Both timestamps restart here, so the 20 s no-data check in the catch block
                    // counts from the end of setup.
                    _last_read_time = mostCurrent.routines.readSensorValue(ba);
                    mostCurrent.gpsSettings.imuDataTime = mostCurrent.routines.readSensorValue(ba);
                    _guid_dialog.showMessage("");
                    // A successful setup clears the failure count.
                    _dif_reset = 0;
                }
                }
            }
        }
            //--Proceso los mensajes que lleguen por el puerto----
            if (mostCurrent.mainModule.serialOpen==true && mostCurrent.gpsSettings.mode<=4) {
                // A new buffer each call, so bytes past nbytes stay zero for the decoder.
                byte[] buffer=new byte[999];
                int nbytes = mostCurrent.mainModule.inStream.BytesAvailable();
                // Reads at most 998 bytes; anything beyond stays in the stream for the next call.
                if (nbytes>999)
                    nbytes=998;
                // Fewer than 44 waiting bytes are left unread until a later call.
                if (nbytes>=44) { 
                    mostCurrent.mainModule.inStream.ReadBytes(buffer,0, nbytes);
                    _imu_decodedata(ba, buffer);
                    _last_read_time = mostCurrent.routines.readSensorValue(ba);
                    mostCurrent.gpsSettings.imuDataTime = mostCurrent.routines.readSensorValue(ba);
                }   
            } else if (mostCurrent.mainModule.serialOpen==false && mostCurrent.gpsSettings.mode<=4 && _dif_reset>10) {
                Common.Msgbox("Ha sido imposible conectar con Bluetooth del Sensor de Inclinación!", "Atención...!",ba);
                // Mode 0 fails the mode >= 3 check, so later calls do nothing until the mode is
                // set again.
                mostCurrent.gpsSettings.mode=0;
                _dif_reset=0;
            }

            // Solo se calcula con datos recibidos hace menos de 1 s
            boolean _datos_recientes = Common.Abs(_last_read_time-mostCurrent.routines.readSensorValue(ba))<1.0;
            double _longitud_base;
            // Base length: with coordType 3, baseAngle plus angleOffset; otherwise angle.
            if (mostCurrent.gpsSettings.coordType==3) {_longitud_base=mostCurrent.gpsSettings.baseAngle+mostCurrent.gpsSettings.angleOffset;} else {_longitud_base=mostCurrent.gpsSettings.angle;}		   

            if (_datos_recientes) {
                if (mostCurrent.gpsSettings.mode>=3) {
                    // Combined tilt, e.g. X 3 and Y 4 give 5 degrees.
                    _tilt = Common.Sqrt(Common.Power(_xangle,2.0)+Common.Power(_yangle,2.0));
                    // Horizontal shift of the top of a base of length L, e.g. L 2 with 30 degrees
                    // gives 1.0.
                    _angle_horizontal = _longitud_base*Common.Sin(_xangle*3.141592653589793/180.0);
                    _difangulo = _longitud_base*Common.Sin(_yangle*3.141592653589793/180.0);
                    // Same value as deltaXY; it is shown only in the mode 5 text.
                    _distancia1b = Common.Sqrt(Common.Power(Common.Abs(_angle_horizontal),2.0)+Common.Power(Common.Abs(_difangulo),2.0));
                    mostCurrent.gpsSettings.deltaX=_angle_horizontal;
                    mostCurrent.gpsSettings.deltaY=_difangulo;
                    mostCurrent.gpsSettings.deltaXY=Common.Sqrt(Common.Power(_angle_horizontal, 2.0)+Common.Power(_difangulo, 2.0));}

                if (mostCurrent.gpsSettings.mode!=1 && mostCurrent.gpsSettings.mode!=2) {
                if (mostCurrent.gpsSettings.mode==3){
                    // L*cos(tilt) - L, never positive for a non-negative L. E.g. L 2 and tilt 5
                    // degrees give about -0.0076.
                    double _delta_z = Common.Cos(_tilt*3.141592653589793/180.0)*_longitud_base - _longitud_base;
                    mostCurrent.gpsSettings.deltaZ=_delta_z;
                    _info_sensor = "AngX:"+mostCurrent.helpers.format(ba, _xangle,1,15)+" AngY:"+mostCurrent.helpers.format(ba, _yangle,1,15)+" AngZ:"+mostCurrent.helpers.format(ba, _zangle,1,15);
			        _info_sensor = _info_sensor + " Delta_X:" +mostCurrent.helpers.format(ba, _angle_horizontal,2,15)+" Delta_Y:"+mostCurrent.helpers.format(ba, _difangulo,2,15)+" Delta_Z:"+mostCurrent.helpers.format(ba, _delta_z,2,15);
                    
                } else if (mostCurrent.gpsSettings.mode==4) {
                    double _delta_z = Common.Cos(_tilt*3.141592653589793/180.0)*_longitud_base - _longitud_base;
                    mostCurrent.gpsSettings.deltaZ=_delta_z;
					double _dx_ix,_dx_iy,_dy_ix,_dy_iy;
					//De acuerdo con este giro se proyectan los datos del punto en X y Y al origen
					_dx_ix=_angle_horizontal*Common.Sin(_zangle*3.141592653589793/180.0);
					_dx_iy=_angle_horizontal*Common.Cos(_zangle*3.141592653589793/180.0);
					_dy_ix=_difangulo*Common.Sin(_zangle*3.141592653589793/180.0);
					_dy_iy=_difangulo*Common.Cos(_zangle*3.141592653589793/180.0);  

					// Offsets accumulate: each call with recent data adds to them instead of
					// replacing them.
					mostCurrent.gpsSettings.offsetX=mostCurrent.gpsSettings.offsetX + ((_dx_iy-_dx_ix));
					mostCurrent.gpsSettings.offsetY=mostCurrent.gpsSettings.offsetY + ((_dy_iy-_dy_ix));
					// Subtracting a non-positive deltaZ raises offsetZ.
					mostCurrent.gpsSettings.offsetZ=mostCurrent.gpsSettings.offsetZ-_delta_z;	
					if (mostCurrent.gpsSettings.coordType==3) {
                        // coordType 3 turns the corrected offsets back into geographic
                        // coordinates. Other types derive zenith angle and distance instead.
                        mostCurrent._coordinates._scl_inv(ba,mostCurrent.gpsSettings.offsetX,mostCurrent.gpsSettings.offsetY,mostCurrent.gpsSettings.offsetZ); //Aplicamos la inversa...
                        mostCurrent._coordinates._xyz_a_geo(ba,mostCurrent.gpsSettings.offsetX,mostCurrent.gpsSettings.offsetY,mostCurrent.gpsSettings.offsetZ,mostCurrent.gpsSettings.sensorType,mostCurrent.gpsSettings.geoOption);
                        //Si usa conversión ETRS89 ó NTv2
                        if (mostCurrent.gpsSettings.coordSystem.equals("Rejilla_NTv2")) {    
                            conv_etrs89._lonlat xyh;
                            xyh = new conv_etrs89._lonlat();
                            // Degrees to arc-seconds for the grid routine and back, e.g. 40.5
                            // degrees is 145800.
                            xyh=mostCurrent._conv_etrs89._ed50_etrs89(ba,mostCurrent.gpsSettings.longitude*3600.0,mostCurrent.gpsSettings.latitude*3600.0);
                            mostCurrent.gpsSettings.latitude=xyh.latf/3600.0;			
                            mostCurrent.gpsSettings.longitude=xyh.lonf/3600.0;}
                        if (mostCurrent.gpsSettings._geoide_act) {
                            // Mode 4 adds the undulation to height; mode 6 adds it to altitude.
                            mostCurrent.gpsSettings.height=mostCurrent.gpsSettings.height+mostCurrent.geo.geoid.undulation; //Pasar a M.S.N.M
                        }} else {
                        mostCurrent.gpsSettings.replCenital=mostCurrent.routines._repl_cenital(ba,mostCurrent.gpsSettings.offsetX,mostCurrent.gpsSettings.offsetY,mostCurrent.gpsSettings.offsetZ);
                        mostCurrent.gpsSettings.cenital=mostCurrent.gpsSettings._rep_cenital;
                        mostCurrent.gpsSettings.distanciaG=mostCurrent.gpsSettings._rep_distanciag;
					}			  				 
					_info_sensor = "AngX:"+mostCurrent.helpers.format(ba, _xangle,1,15)+" AngY:"+mostCurrent.helpers.format(ba, _yangle,1,15)+" AngZ:"+mostCurrent.helpers.format(ba, _zangle,1,15);
					_info_sensor = _info_sensor + " Delta_X:" +mostCurrent.helpers.format(ba, _angle_horizontal,2,15)+" Delta_Y:"+mostCurrent.helpers.format(ba, _difangulo,2,15);
					_info_sensor = _info_sensor + " Dx_iX:" +mostCurrent.helpers.format(ba, _dx_ix,2,15)+" Dx_iY:"+mostCurrent.helpers.format(ba, _dx_iy,2,15);   
					_info_sensor = _info_sensor + " Dy_iX:" +mostCurrent.helpers.format(ba, _dy_ix,2,15)+" Dy_iY:"+mostCurrent.helpers.format(ba, _dy_iy,2,15);
				} else if (mostCurrent.gpsSettings.mode==5) {
                    // Mode 5 only reports deltas and never changes the offsets.
                    double _delta_z = Common.Cos(_tilt*3.141592653589793/180.0)*_longitud_base - _longitud_base;
                    mostCurrent.gpsSettings.deltaZ=_delta_z;
                    _info_sensor = "AngX:"+mostCurrent.helpers.format(ba, _xangle,1,15)+" AngY:"+mostCurrent.helpers.format(ba, _yangle,1,15)+" AngZ:"+mostCurrent.helpers.format(ba, _zangle,1,15);
                    _info_sensor = _info_sensor + " Delta_X:" +mostCurrent.helpers.format(ba, _angle_horizontal,2,15)+" Delta_Y:"+mostCurrent.helpers.format(ba, _difangulo,2,15)+" Delta_XY:"+mostCurrent.helpers.format(ba, _distancia1b,2,15)+" Delta_Z:"+mostCurrent.helpers.format(ba, _delta_z,2,15);
                } else if (mostCurrent.gpsSettings.mode==6) {
                    double _delta_z = Common.Cos(_tilt*3.141592653589793/180.0)*_longitud_base - _longitud_base;
                    mostCurrent.gpsSettings.deltaZ=_delta_z;
					double _dx_ix,_dx_iy,_dy_ix,_dy_iy;
					//De acuerdo con este giro se proyectan los datos del punto en X y Y al origen
					_dx_ix=_angle_horizontal*Common.Sin(_zangle*3.141592653589793/180.0);
					_dx_iy=_angle_horizontal*Common.Cos(_zangle*3.141592653589793/180.0);
					_dy_ix=_difangulo*Common.Sin(_zangle*3.141592653589793/180.0);
					_dy_iy=_difangulo*Common.Cos(_zangle*3.141592653589793/180.0);  

					mostCurrent.gpsSettings.offsetX=mostCurrent.gpsSettings.offsetX + ((_dx_iy-_dx_ix));
					mostCurrent.gpsSettings.offsetY=mostCurrent.gpsSettings.offsetY + ((_dy_iy-_dy_ix));
					mostCurrent.gpsSettings.offsetZ=mostCurrent.gpsSettings.offsetZ-_delta_z;	
					if (mostCurrent.gpsSettings.coordType==3) {
                        mostCurrent._coordinates._scl_inv(ba,mostCurrent.gpsSettings.offsetX,mostCurrent.gpsSettings.offsetY,mostCurrent.gpsSettings.offsetZ); //Aplicamos la inversa...
                        mostCurrent._coordinates._xyz_a_geo(ba,mostCurrent.gpsSettings.offsetX,mostCurrent.gpsSettings.offsetY,mostCurrent.gpsSettings.offsetZ,mostCurrent.gpsSettings.sensorType,mostCurrent.gpsSettings.geoOption);
                        //Si usa conversión ETRS89 ó NTv2
                        if (mostCurrent.gpsSettings.coordSystem.equals("Rejilla_NTv2")) {    
                            conv_etrs89._lonlat xyh;
                            xyh = new conv_etrs89._lonlat();
                            xyh=mostCurrent._conv_etrs89._ed50_etrs89(ba,mostCurrent.gpsSettings.longitude*3600.0,mostCurrent.gpsSettings.latitude*3600.0);
                            mostCurrent.gpsSettings.latitude=xyh.latf/3600.0;			
                            mostCurrent.gpsSettings.longitude=xyh.lonf/3600.0;}
                        if (mostCurrent.gpsSettings._geoide_act) {
                            mostCurrent.gpsSettings.altitude=mostCurrent.gpsSettings.altitude+mostCurrent.geo.geoid.undulation; //Pasar a M.S.N.M
                        }} else {
                        mostCurrent.gpsSettings.replCenital=mostCurrent.routines._repl_cenital(ba,mostCurrent.gpsSettings.offsetX,mostCurrent.gpsSettings.offsetY,mostCurrent.gpsSettings.offsetZ);
                        mostCurrent.gpsSettings.cenital=mostCurrent.gpsSettings._rep_cenital;
                        mostCurrent.gpsSettings.distanciaG=mostCurrent.gpsSettings._rep_distanciag;
					}			  				 
					_info_sensor = "AngX:"+mostCurrent.helpers.format(ba, _xangle,1,15)+" AngY:"+mostCurrent.helpers.format(ba, _yangle,1,15)+" AngZ:"+mostCurrent.helpers.format(ba, _zangle,1,15);
					_info_sensor = _info_sensor + " Delta_X:" +mostCurrent.helpers.format(ba, _angle_horizontal,2,15)+" Delta_Y:"+mostCurrent.helpers.format(ba, _difangulo,2,15);
					_info_sensor = _info_sensor + " Dx_iX:" +mostCurrent.helpers.format(ba, _dx_ix,2,15)+" Dx_iY:"+mostCurrent.helpers.format(ba, _dx_iy,2,15);   
					_info_sensor = _info_sensor + " Dy_iX:" +mostCurrent.helpers.format(ba, _dy_ix,2,15)+" Dy_iY:"+mostCurrent.helpers.format(ba, _dy_iy,2,15);}
                }
            }

        if (mostCurrent._coordinates._mygprs_trabajando==false) {
            mostCurrent.gpsSettings._info.equals("FormSatelites");
        } 
}
}
 catch (Exception e)   
{
    (ba.processBA == null ? ba : ba.processBA).setLastException(e);
    // An exception with the port open and no data for over 20 s closes the port, so the next call
    // can reconnect.
    if (mostCurrent.mainModule.serialOpen==true) {
        // Si el sensor lleva más de 20 s sin enviar datos se cierra el puerto
        if (Common.Abs(mostCurrent.routines.readSensorValue(ba)-mostCurrent.gpsSettings.imuDataTime)>20.0) {
            _guid_dialog.showMessage("Cerrando Puerto Inclinómetro..!");
            mostCurrent.routines._cierrap_dinamic(ba);
            _guid_dialog.showMessage("");
        }
    }

}
return "";
}
}
