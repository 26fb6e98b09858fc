package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpstersus {

private static gpstersus mostCurrent = new gpstersus();
public static String _puerto_actual = "";
public static String _rtk_source_type = "";

// Opens the direct GPRS (NTRIP) link and sets the receiver to take RTK corrections from it.
public static boolean _conexion_gprs_movil(BA ba,clsdialog _cdlldi) throws Exception{
boolean modelvariable = false;
_stopoutput(ba);
mostCurrent._coordinatetransform._stop_socket(ba);
if (mostCurrent._coordinatetransform._selecc_ntrip(ba,_cdlldi)) { 
_cdlldi.SetStatus("Realizando Conexión GPRS...");
mostCurrent._rutinas.pause(ba,(long) (1000));
if (mostCurrent._coordinatetransform._start_socket(ba,(int) (0))) { 
_cdlldi.ShowMessage("Conexión GPRS Establecida...");
_cdlldi.SetStatus("");
// The reset runs before the port and correction-source commands, so those are sent after it.
_resetear_dispositivo(ba,_cdlldi);
mostCurrent._rutinas.sendCommand(ba,"INTERFACEMODE "+_puerto_actual+" AUTO AUTO ON"+mostCurrent._apphelpers.suffix,(int) (1));
mostCurrent._rutinas.sendCommand(ba,"RTKSOURCE "+_rtk_source_type+" ANY"+mostCurrent._apphelpers.suffix,(int) (1));
// Set only once the socket is open and both commands are sent.
mostCurrent._coordinatetransform._timer_enviar_cd_ntrip_on = true;
modelvariable = true;
}else {
Common.Msgbox("Ha sido imposible establecer la conexión GPRS Directa...","ERROR:",ba);
 };
};
// False either when _selecc_ntrip returns false, with no message shown, or when the socket fails
// to open, with an error box.
return modelvariable;
}
}
