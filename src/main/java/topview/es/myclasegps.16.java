package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class myclasegps {
private static myclasegps mostCurrent = new myclasegps();

/**
 * Polls the configured receiver, then derives the precision cursor, speed and heading. Errors are
 * stored as the last exception and always return "".
 */
public static String _actualizar_gps(BA ba, clsdialog _myclase) throws Exception{
try {
 double ultimoReinicio = _ultimo_reinicio;
 // restart when more than 3 time units have passed since the last restart
 if (Common.Abs(ultimoReinicio - rutinas._tiempo_actual(ba)) > 3.0) {
 rutinas._reiniciar(ba);
 _ultimo_reinicio = rutinas._tiempo_actual(ba);
 ini._gps_reiniciado = 1;
 };
 calculo: {
 try {
 if (ini._tipo_conexion == 3) {
 // Once the shared counter passes 5000, restart and zero it before reading.
 if (rutinas._contador > 5000) {
 rutinas._reiniciar(ba);
 rutinas._contador = 0;
 };
 // read the receiver of the configured brand
 if (ini._marca_gps == 1) {
 gpsashtech._leer_datos(ba, _myclase);
 }else if (ini._marca_gps == 2) {
 gpsleica._leer_datos(ba, _myclase);
 }else if (ini._marca_gps == 3) {
 gpstopcon._leer_datos(ba, _myclase);
 }else if (ini._marca_gps == 4) {
 gpssokkia._leer_datos(ba, _myclase);
 }else if (ini._marca_gps == 5) {
 gpsnmea._leer_datos(ba, _myclase);
 }else if (ini._marca_gps == 6) {
 gpsthales._leer_datos(ba, _myclase);
 }else if (ini._marca_gps == 7) {
 gpsjavad._leer_datos(ba, _myclase);
 }else if (ini._marca_gps == 8) {
 gpsemulador._leer_datos(ba);
 }else if (ini._marca_gps == 9) {
 gpshitarget._leer_datos(ba, _myclase);
 }else if (ini._marca_gps == 10) {
 gpsinterno._leer_datos(ba, _myclase);
 }else if (ini._marca_gps == 11) {
 gpsstonex._leer_datos(ba, _myclase);
 }else if (ini._marca_gps == 12) {
 gpssouth._leer_datos(ba, _myclase);
 }else if (ini._marca_gps == 13) {
 gpstrimble._leer_datos(ba, _myclase);
 }else if (ini._marca_gps == 14) {
 gpsprexiso._leer_datos(ba, _myclase);
 }else if (ini._marca_gps == 15) {
 gpsgeomax._leer_datos(ba, _myclase);
 }else if (ini._marca_gps == 16) {
 gpsfoif._leer_datos(ba, _myclase);
 }else if (ini._marca_gps == 17) {
 gpsnorth._leer_datos(ba, _myclase);
 }else if (ini._marca_gps == 18) {
 gpschc._leer_datos(ba, _myclase);
 }else if (ini._marca_gps == 19) {
 gpsgeosum._leer_datos(ba, _myclase);
 }else if (ini._marca_gps == 20) {
 gpsaltus._leer_datos(ba, _myclase);
 }else if (ini._marca_gps == 21) {
 gpssherpa._leer_datos(ba, _myclase);
 }else if (ini._marca_gps == 22) {
 gpsgintec._leer_datos(ba, _myclase);
 }else if (ini._marca_gps == 23) {
 gpsspectraprecision._leer_datos(ba, _myclase);
 }else if (ini._marca_gps == 24) {
 gpstersus._leer_datos(ba, _myclase);
 }else if (ini._marca_gps == 25) {
 gpsublox._leer_datos(ba, _myclase);
 }else if (ini._marca_gps == 26) {
 gpssinognss._leer_datos(ba, _myclase);
 }else if (ini._marca_gps == 27) {
 gpsdevecent._leer_datos(ba, _myclase);
 }else if (ini._marca_gps == 28) {
 gpsunicore._leer_datos(ba, _myclase);
 }else if (ini._marca_gps == 29) {
 gpssatlab._leer_datos(ba, _myclase);
 };
 }else if (ini._tipo_conexion == 4) {
 myclaseetrob._leer_datos(ba, _myclase);
 };
 // pick the precision cursor from the horizontal and vertical precision
 double precisionH = ini._precision_h;
 // Cursor 1 needs both precisions within tolerance, cursor 2 both under twice tolerance, otherwise
 // cursor 3. For example, a tolerance of 0.02 with H at 0.03 can reach cursor 2 at best.
 precision: {
 if (precisionH <= ini._tolerancia_h) {
 double precisionV = ini._precision_v;
 if (precisionV <= ini._tolerancia_v) {
 ini._cursor_prc = ini._cursor_prc1;
 break precision;
 };
 };
 double precisionH2 = ini._precision_h;
 if (precisionH2 < ini._tolerancia_h * 2.0) {
 double precisionV2 = ini._precision_v;
 if (precisionV2 < ini._tolerancia_v * 2.0) {
 ini._cursor_prc = ini._cursor_prc2;
 }else {
 ini._cursor_prc = ini._cursor_prc3;
 };
 }else {
 ini._cursor_prc = ini._cursor_prc3;
 };
 }
 // A zero previous X means there is no previous fix. That case, and any gap over 10 units, skips
 // to the reseed below.
 if (_x_anterior != 0.0) {
 double tiempoAnterior = _tiempo_anterior;
 if (!(Common.Abs(tiempoAnterior - rutinas._tiempo_actual(ba)) > 10.0)) {
 double tiempoPrevio = _tiempo_anterior;
 // Gaps of 1 unit or less keep the old baseline, so the displacement builds up over a longer
 // interval.
 if (Common.Abs(tiempoPrevio - rutinas._tiempo_actual(ba)) > 1.0) {
 double dx = ini._coord_x - _x_anterior;
 double dy = ini._coord_y - _y_anterior;
 // azimuth of the displacement in gons
 double rumbo = (dy == 0.0 && dx > 0.0 ? 1.5707963267948966
 : dy == 0.0 && dx < 0.0 ? 4.71238898038469
 : dx == 0.0 && dy < 0.0 ? 3.141592653589793 : Common.ATan(dx / dy)) * 400.0
 / 6.283185307179586;
 // Shifts the arctangent into 0 to 400. For example, dx=-1 and dy=1 gives -50 + 400 = 350.
 if (dy < 0.0 && dx > 0.0) {
 rumbo += 200.0;
 }else if (dy < 0.0 && dx < 0.0) {
 rumbo += 200.0;
 }else if (dx < 0.0 && dy > 0.0) {
 rumbo += 400.0;
 };
 double distancia = Common.Sqrt(Common.Power(dx, 2.0) + Common.Power(dy, 2.0));
 double intervalo = Common.Abs(rutinas._tiempo_actual(ba) - _tiempo_anterior);
 // Moves of 0.02 or less report zero speed and heading. The interval here is over 1, so the
 // division is non-zero.
 if (distancia > 0.02) {
 ini._velocidad = distancia / intervalo;
 ini._rumbo = rumbo;
 }else {
 ini._velocidad = 0.0;
 ini._rumbo = 0.0;
 };
 _x_anterior = ini._coord_x;
 _y_anterior = ini._coord_y;
 _tiempo_anterior = rutinas._tiempo_actual(ba);
 };
 // Skips the reseed so a short-gap baseline survives.
 break calculo;
 };
 };
 _x_anterior = ini._coord_x;
 _y_anterior = ini._coord_y;
 _tiempo_anterior = rutinas._tiempo_actual(ba);
 }
 catch (Exception e) {
 (ba.processBA == null ? ba : ba.processBA).setLastException(e);
 Common.Log(BA.ObjectToString(Common.LastException(ba)));
 };
 }
 if (ini._tipo_conexion == 3) {}
 if (ini._imu_activa) {
 if (ini._nivel_imu >= 3) {
 // A restart in this call sets the flag, so the IMU is skipped.
 if (ini._gps_reiniciado == 0) {
 _usar_imu(ba, _myclase);
 };
 };
 };
}
catch (Exception e) {
 (ba.processBA != null ? ba.processBA : ba).setLastException(e);
};
return "";
}
}
