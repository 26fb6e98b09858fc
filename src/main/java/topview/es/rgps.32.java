package topview.es;

public class rgps {

/**
 * Multiplying an angle in degrees by this factor gives radians, e.g. 90 × 0.017453292519943295 ≈
 * 1.5708.
 */
public static double _pi_over_180 = 0;
public static double _lambert_centralmeridian = 0;
public static double _lambert_originlatitude = 0;
public static double _lambert_standardparallel1 = 0;
public static double _lambert_standardparallel2 = 0;
public static double _lambert_falseeasting = 0;
public static double _lambert_falsenorthing = 0;
public static double _lambert_scalefactor = 0;
public static double _mercator_centralmeridian = 0;
public static double _mercator_standardparallel = 0;
public static double _mercator_falseeasting = 0;
public static double _mercator_falsenorthing = 0;
public static double _mercator_scalefactor = 0;
public static double _omercator_originlatitude = 0;
public static double _omercator_originlongitude = 0;
public static double _omercator_azimuth = 0;
public static double _omercator_longitude1 = 0;
public static double _omercator_latitude1 = 0;
public static double _omercator_longitude2 = 0;
public static double _omercator_latitude2 = 0;
public static double _omercator_falseeasting = 0;
public static double _omercator_falsenorthing = 0;
public static double _omercator_scalefactor = 0;
public static double _stereographic_centralmeridian = 0;
public static double _stereographic_originlatitude = 0;
public static double _stereographic_falseeasting = 0;
public static double _stereographic_falsenorthing = 0;
public static double _pstereographic_centralmeridian = 0;
public static double _pstereographic_standardparallel = 0;
public static double _pstereographic_falseeasting = 0;
public static double _pstereographic_falsenorthing = 0;
public static double _pstereographic_scalefactor = 0;
public static double _ups_origin_latitude = 0;
public static double _ups_origin_longitude = 0;
public static double _ups_false_easting = 0;
public static double _ups_false_northing = 0;
public static double _ups_false_scalefactor = 0;
public static double _aeac_centralmeridian = 0;
public static double _aeac_originlatitude = 0;
public static double _aeac_standardparallel1 = 0;
public static double _aeac_standardparallel2 = 0;
public static double _aeac_falseeasting = 0;
public static double _aeac_falsenorthing = 0;
public static double _cs_centralmeridian = 0;
public static double _cs_originlatitude = 0;
public static double _cs_falseeasting = 0;
public static double _cs_falsenorthing = 0;
public static anywheresoftware.b4a.objects.collections.List operationList = null;
public static anywheresoftware.b4a.objects.collections.List networkList = null;
public static String _lista_oper = "";
public static String _lista_redes = "";
public static int ntripStateA = 0;
public static int ntripStateB = 0;
public static String _wifi_nombre = "";
public static String _wifi_clave = "";
public static boolean _mygprs_trabajando = false;
public static boolean _ntrip_reconectini = false;
public static anywheresoftware.b4a.objects.streams.File.InputStreamWrapper inputStream = null;
public static anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper outputStream = null;
public static String cachedText = "";
public static byte[] bytes = null;
public static double _mygprs_ultimareconexion = 0;
public static double _ultimo_enviarautorizar = 0;
public static double _ultimo_int_opencomm3 = 0;
public static double ultimoNtripConexion = 0;
public static double lastSendTimeB = 0;
public static double lastSendTimeC = 0;
public static boolean _timer_enviar_cd_ntrip_on = false;
/**
 * Puts every field back to zero or empty, then assigns its default. Calling this again discards
 * any value set since, including list contents, streams and the byte buffer.
 */
public static String _process_globals() throws Exception{
_pi_over_180 = 0;
_lambert_centralmeridian = 0;
_lambert_originlatitude = 0;
_lambert_standardparallel1 = 0;
_lambert_standardparallel2 = 0;
_lambert_falseeasting = 0;
_lambert_falsenorthing = 0;
_lambert_scalefactor = 0;
 // degrees to radians
_pi_over_180 = 0.017453292519943295;
_lambert_centralmeridian = -100;
_lambert_originlatitude = 38;
_lambert_standardparallel1 = 39;
_lambert_standardparallel2 = 44;
_lambert_falseeasting = 2000000;
_lambert_falsenorthing = 3000000;
_lambert_scalefactor = 0.9992;
_mercator_centralmeridian = -75;
_mercator_standardparallel = 0;
_mercator_falseeasting = 200000;
_mercator_falsenorthing = 300000;
_mercator_scalefactor = 1;
_omercator_originlatitude = 40;
_omercator_originlongitude = 0;
_omercator_azimuth = 0;
_omercator_longitude1 = -80;
_omercator_latitude1 = 45;
_omercator_longitude2 = -78;
_omercator_latitude2 = 40;
_omercator_falseeasting = 100000;
_omercator_falsenorthing = 90000;
_omercator_scalefactor = 0.9996;
_stereographic_centralmeridian = -95;
_stereographic_originlatitude = 30;
_stereographic_falseeasting = 100000;
_stereographic_falsenorthing = 200000;
_pstereographic_centralmeridian = -85;
_pstereographic_standardparallel = 90;
_pstereographic_falseeasting = 0;
_pstereographic_falsenorthing = 0;
_pstereographic_scalefactor = 1;
_ups_origin_latitude = 0;
_ups_origin_longitude = 0;
_ups_false_easting = 0;
_ups_false_northing = 0;
_ups_false_scalefactor = 0;
// Only false easting, northing and scale factor get non-zero defaults here; the UPS origin
// latitude and longitude stay 0.
_ups_false_easting = 2000000;
_ups_false_northing = 2000000;
_ups_false_scalefactor = 0.994;
_aeac_centralmeridian = -100;
_aeac_originlatitude = 10;
_aeac_standardparallel1 = 20;
_aeac_standardparallel2 = 60;
_aeac_falseeasting = 500000;
_aeac_falsenorthing = 200000;
_cs_centralmeridian = -100;
_cs_originlatitude = 50;
_cs_falseeasting = 100000;
_cs_falsenorthing = 200000;
operationList = new anywheresoftware.b4a.objects.collections.List();
networkList = new anywheresoftware.b4a.objects.collections.List();
// Both lists are initialized straight after construction, so later code can add to them without a
// null or uninitialized list.
operationList.Initialize();
networkList.Initialize();
_lista_oper = "";
_lista_redes = "";
_lista_oper = "";
_lista_redes = "";
// Each state is set to 0 and then to 2, so both always start at 2.
ntripStateA = (int) (0);
ntripStateA = (int) (2);
ntripStateB = (int) (0);
ntripStateB = (int) (2);
_wifi_nombre = "";
_wifi_clave = "";
_wifi_nombre = "";
_wifi_clave = "";
_mygprs_trabajando = false;
_ntrip_reconectini = false;
// The reconnect flag is cleared and then set, so it always starts true.
_ntrip_reconectini = anywheresoftware.b4a.keywords.Common.True;
// The stream wrappers are only constructed here; nothing is attached to them in this method.
inputStream = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
outputStream = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
cachedText = "";
// Fixed 2048-byte buffer, replaced by a fresh zero-filled array on every call.
bytes = new byte[(int) (2048)];
// All timestamps start at 0 and are not set to any other value here.
_mygprs_ultimareconexion = 0;
_ultimo_enviarautorizar = 0;
_ultimo_int_opencomm3 = 0;
ultimoNtripConexion = 0;
lastSendTimeB = 0;
lastSendTimeC = 0;
networkIndex = (int) (0);
_timer_enviar_cd_ntrip_on = false;
return "";
}
}
