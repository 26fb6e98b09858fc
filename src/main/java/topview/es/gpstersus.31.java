package topview.es;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class gpstersus {
  private static gpstersus mostCurrent = new gpstersus();
  public static double baseLatitude = 0.0;
  public static double baseLongitude = 0.0;
  public static double baseAltitude = 0.0;
  public static double baseGeoidHeight = 0.0;
  public static double baseHorizontalError = 0.0;
  public static double baseVerticalError = 0.0;
  public static double basePositionPrecision = 0.0;
  public static int baseSatelliteCount = 0;
  public static int baseFixQuality = 0;
  public static String baseDatumName = "";
  public static int _navpos_tipo = 0;

  public static String dispatchNavigation (BA ba, clsdialog cls_dialog) throws Exception {
    if (mostCurrent.settings.navigationMode == 1) {
      _ptorover_1(ba, cls_dialog);
    } else {
      if (mostCurrent.settings.navigationMode >= 2) {
        _ptorover_2(ba, cls_dialog);
      }
    }
    return "";
  }

  public static String _ptorover_1(BA ba, clsdialog cls_dialog) throws Exception {
    _navpos_tipo = 1;
    // reconfigurar el receptor si hace tiempo que no se ha hecho
    if (Common.Abs(mostCurrent.settings.referenceLatitude - mostCurrent.routines.readLatitude(ba)) > 5.0) {
      cls_dialog.showStatus("Espere...!");
      String sent = "";
      // The output interval is 1 / updateRate. For example, an updateRate of 5 gives 0.2 between
      // GPGGA messages.
      sent += "LOG GPGGA ONTIME " + mostCurrent.stringUtils.formatTime(ba, 1.0 / mostCurrent.settings.updateRate, 1, 5) + mostCurrent.stringUtils.suffix;
      sent += "LOG GPGST ONTIME " + mostCurrent.stringUtils.formatTime(ba, 1.0 / mostCurrent.settings.updateRate, 1, 5) + mostCurrent.stringUtils.suffix;
      sent += "LOG GPGSV ONTIME 10" + mostCurrent.stringUtils.suffix;
      sent += "LOG REFSTATIONA ONTIME 10" + mostCurrent.stringUtils.suffix;
      sent += "LOG GPZDA ONTIME 30" + mostCurrent.stringUtils.suffix;
      // The commands must be sent, waited on and flushed before the reference is stored. Otherwise
      // stale input could be read as the new reference.
      mostCurrent.routines.sendCommand(ba, sent, 1);
      mostCurrent.routines.setTimeout(ba, 100L);
      mostCurrent.routines.flush(ba);
      mostCurrent.settings.referenceLatitude = mostCurrent.routines.readLatitude(ba);
      // ocultar el dialogo...
      cls_dialog.showStatus("");
      mostCurrent.settings.solutionState = (1);
    } else {
      parseSentence(ba, mostCurrent.routines.sendCommand(ba, "", 1));
      // Base values are copied only while solutionState is 0 and both latitude and longitude
      // differ from the base position.
      if (mostCurrent.settings.solutionState == 0 && mostCurrent.settings.latitude != (baseLatitude) && mostCurrent.settings.longitude != (baseLongitude)) {
        mostCurrent.settings.latitude = baseLatitude;
        mostCurrent.settings.longitude = baseLongitude;
        mostCurrent.settings.altitude = (baseAltitude);
        mostCurrent.settings.geoidHeight = (baseGeoidHeight);
        mostCurrent.settings.horizontalError = (baseHorizontalError);
        mostCurrent.settings.fixQuality = (baseFixQuality);
        mostCurrent.settings.satelliteCount = (baseSatelliteCount);
        mostCurrent.settings.positionDatum = baseDatumName;
        mostCurrent.settings.verticalError = (baseVerticalError);
        mostCurrent.settings.positionPrecision = (basePositionPrecision);
        // convertir a plano
        if (mostCurrent.settings.datumName.equals("WGS84")) {
          mostCurrent.gpsConverter._geo_a_xyz(ba, mostCurrent.settings.latitude, mostCurrent.settings.longitude, mostCurrent.settings.altitude, 1, true);
        } else if (mostCurrent.settings.datumName.equals("Rejilla_NTv2")) {
          mostCurrent.gpsConverter.gridShift(ba, mostCurrent.settings.latitude, mostCurrent.settings.longitude, mostCurrent.settings.altitude, 1);
        } else {
          // Degrees are converted to radians before the call. For example, 40° becomes about
          // 0.698.
          mostCurrent.gpsConverter.geoToXyzDegrees(ba, mostCurrent.settings.latitude * Math.PI / 180, mostCurrent.settings.longitude * Math.PI / 180, mostCurrent.settings.altitude, 1, true);
        }
        // cargar el geoide cuando hay posicion
        if (mostCurrent.settings.latitude != 0 && mostCurrent.settings.longitude != 0 && mostCurrent.settings.solutionState == 0 && mostCurrent.settings._geoide_act) {
             // The geoid is reloaded when the table holds two or fewer entries, or when it is
             // already flagged as loaded.
             if (mostCurrent.geoid.table.count <= 2 || mostCurrent.geoid.loaded) {
               mostCurrent.geoid.load(ba, (mostCurrent.geoid._geoide_nm), (mostCurrent.geoid._geoide_tipo), false);
             }
        }
        // ---------------------------------------
        if (Common.Abs(mostCurrent.routines.readLatitude(ba) - mostCurrent.settings.referenceLatitude) < 2.0 && mostCurrent.settings._enlace_rtk == (3) && (mostCurrent.routines.isConnected(ba))) {
            // ofrecer reconectar con el ultimo caster Ntrip
            if (mostCurrent.gpsConverter._timer_enviar_cd_ntrip_on == false && mostCurrent.gpsConverter._mygprs_trabajando == false && mostCurrent.main.socket.getConnected() == false){
              // This offer is shown once. Declining clears the flag. Accepting sets
              // _mygprs_trabajando first, which fails the check above on later calls.
              if (mostCurrent.gpsConverter._ntrip_reconectini==true){
                int response = mostCurrent.routines.showDialog(ba, "¿Conectar con la última?\n\n" +
                    mostCurrent.settings._direcc_ip + "\n" +
                    mostCurrent.settings._puerto_ip + "\n" +
                    mostCurrent.settings._mount_ip,
                    "Ntrip", "Si", "", "No",
                    (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
               if (response == DialogResponse.POSITIVE) {
                    mostCurrent.gpsConverter._mygprs_trabajando = true;
                    mostCurrent.gpsConverter._ntrip_reconectar(ba, cls_dialog);
               }
               else {
                 mostCurrent.gpsConverter._ntrip_reconectini=false;
               }
              }
          }
        }
      } else {
        // A sentence that does not match promotes a solutionState of 0 to 1 and never changes any
        // other value.
        if (mostCurrent.settings.solutionState == 0) {
          mostCurrent.settings.solutionState = (1);
        }
      }
      // mostrar el estado actual del equipo si perdemos la comunicación Bluetooth..
      if (Common.Abs(mostCurrent.settings.referenceLatitude - mostCurrent.routines.readLatitude(ba)) > 3.0 && mostCurrent.settings.referenceLatitude != 0) {
          mostCurrent.settings.satellites = (0);
          mostCurrent.settings.satelliteCount = (0);
          mostCurrent.settings.fixQuality = (0);
          cls_dialog.showStatus("Sin Conexión...");
          return "";
      }
      // cuando perdemos la posicion ......
      if (mostCurrent.settings.solutionState == (-50) && mostCurrent.settings.satelliteCount <= 3) {
          mostCurrent.settings.satellites = (0);
          mostCurrent.settings.fixQuality = (0);
          cls_dialog.showStatus("Sin Posición...");
          return "";
      }
      // mostrar estado
      if (mostCurrent.settings.fixQuality == 2) {
          // indexOf must be greater than 0, so "Sin " matches only when it appears after the first
          // character of the text.
          if (mostCurrent.stringUtils.indexOf(ba, mostCurrent.settings._giprint_txt, "Sin ") > 0) {
            cls_dialog.showStatus("");
          }
          mostCurrent.routines._sonido_flt(ba);
      } else if (mostCurrent.settings.fixQuality == 1 || mostCurrent.settings.fixQuality == 0) {
          if (mostCurrent.stringUtils.indexOf(ba, mostCurrent.settings._giprint_txt, "Sin ") > 0) {
            cls_dialog.showStatus("");
          }
          mostCurrent.routines._sonido_nav(ba);
      } else if (mostCurrent.settings.fixQuality >= 3) {
          if (mostCurrent.stringUtils.indexOf(ba, mostCurrent.settings._giprint_txt, "Sin ") > 0) {
            cls_dialog.showStatus("");
            // For fix quality 3 or higher, no sound is played. The early return happens only when
            // the status is cleared.
            return "";
          }
      }
      return "";
    }
    return "";
  }
}
