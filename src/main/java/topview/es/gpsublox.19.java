package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsublox {
	private static gpsublox mostCurrent = new gpsublox();
	public static double savedLatitud = 0;
	public static double savedLongitud = 0;
	public static double altura = 0;
	public static double error_horiz = 0;
	public static double error_longitud = 0;
	public static double edad = 0;
	public static double gps_rmc_velocidad = 0;
	public static int gps_rmc_satelites = 0;
	public static int gps_tipoFix = 0;
	public static String perifgps_gps = "";
	public static int _navpos_tipo = 0;

public static String refreshPosition(BA processBA, 
        clsdialog _dialogo) throws Exception{
_navpos_tipo = 0;
 //' recuperación de posición actual
 if (Common.Abs(mostCurrent.gpsSettings.savedTime-mostCurrent._rutinas.getNowSeconds(processBA))>5) {	 //'5seg interval
     mostCurrent.gpsSettings.savedTime = mostCurrent._rutinas.getNowSeconds(processBA);
     _enviarmsj_asciihex(processBA, "\\B5\\62\\06\\01\\08\\00\\F0\\00\\01\\01\\01\\01\\01"+"\\00\\04\\37"+"\\B5\\62\\06\\01\\02\\00\\F0\\00\\F9\\11", (int) (1));
     mostCurrent._rutinas.flushInput(processBA);
     // Reset so the copy below runs unless sentence handling changes the state.
     mostCurrent.gpsSettings.savedEstado = 0;
     // Stamped again after the flush so the 3 s age check below counts from here.
     mostCurrent.gpsSettings.savedTime = mostCurrent._rutinas.getNowSeconds(processBA);
 };
 processNmeaSentence(processBA, mostCurrent._rutinas.sendCommand(processBA, "", (int) (1)));
 //'obtener posición
 if (mostCurrent.gpsSettings.savedEstado==0) {
     mostCurrent.gpsSettings.savedLatitud = savedLatitud;
     mostCurrent.gpsSettings.savedLongitud = savedLongitud;
     mostCurrent.gpsSettings.savedAltura = altura;
     mostCurrent.gpsSettings.savedH_error = error_horiz;
     mostCurrent.gpsSettings.savedL_error = error_longitud;
     mostCurrent.gpsSettings.savedTipoFix = gps_tipoFix;
     mostCurrent.gpsSettings.savedSatelites = gps_rmc_satelites;
     mostCurrent.gpsSettings.savedSentence = perifgps_gps;
     mostCurrent.gpsSettings.savedEdad = edad;
     mostCurrent.gpsSettings.savedVelocidad = gps_rmc_velocidad;
     if ((mostCurrent.gpsSettings.savedDatum).equals("WGS84")) {
         mostCurrent._coordinatetransform._geo_a_xyz(processBA, mostCurrent.gpsSettings.savedLatitud, mostCurrent.gpsSettings.savedLongitud, mostCurrent.gpsSettings.savedAltura, (int) (1), true);
     }
     else if ((mostCurrent.gpsSettings.savedDatum).equals("Rejilla_NTv2")) {
         mostCurrent._coordinatetransform.geoToNtv2Grid(processBA, mostCurrent.gpsSettings.savedLatitud, mostCurrent.gpsSettings.savedLongitud, mostCurrent.gpsSettings.savedAltura, (int) (1));
     }
     else {
         // Degrees to radians for this branch only (180 -> 3.14159…); the other two take degrees.
         mostCurrent._coordinatetransform.geoToProjected(processBA, (mostCurrent.gpsSettings.savedLatitud*3.141592653589793)/(double)180, (mostCurrent.gpsSettings.savedLongitud*3.141592653589793)/(double)180, mostCurrent.gpsSettings.savedAltura, (int) (1), true);
     };
 };
 // posición reciente: comprobar satélites y tipo de solución
 if (mostCurrent.gpsSettings.savedEstado != -54 && !(Common.Abs(mostCurrent.gpsSettings.savedTime-mostCurrent._rutinas.getNowSeconds(processBA))>3)) {
     // At least 4 satellites and a state other than -50; otherwise it reports no position.
     if (mostCurrent.gpsSettings.savedEstado != -50 && mostCurrent.gpsSettings.savedSatelites > 3) {
         // Fix types other than 0 and 1 return without touching the dialog.
         if (mostCurrent.gpsSettings.savedTipoFix != 1 && mostCurrent.gpsSettings.savedTipoFix != 0) {
             return "";
         }
         if (mostCurrent._appHelpers._indexoftext(processBA, mostCurrent.gpsSettings._giprint_txt, "Sin ")>0) {
             _dialogo.showMessage("");
         }
         return "";
     }
     mostCurrent.gpsSettings.savedContador = 0;
     mostCurrent.gpsSettings.savedTipoFix = 0;
     _dialogo.showMessage("Sin Posición...");
     return "";
 }
 mostCurrent.gpsSettings.savedContador = 0;
 mostCurrent.gpsSettings.savedSatelites = 0;
 mostCurrent.gpsSettings.savedTipoFix = 0;
 _dialogo.showMessage("Sin Conexión...");
 return "";
}
}
