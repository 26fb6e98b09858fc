/*
 * Runs the phone's built-in GPS through the sv_gpsinterno service and turns the NMEA text it
 * delivers into the shared ini position settings. _startgpsservice starts the service and stamps
 * ini.lastFixTime. The service leaves sentences in the _raw* fields, and each call of
 * resetPositionStatus passes at most one of them to _parsenmeasentence, which picks a parser by
 * sentence type. The parsers write the static fix fields here, and parseGpsSentence also sets
 * ini._posicion_concor to 0 for a usable fix or -50 otherwise. resetPositionStatus then copies a
 * new fix into ini, converts it with the rgps routine chosen by the datum, and updates the
 * dialog's status message.
 */
package topview.es;

import anywheresoftware.b4a.keywords.Common;
import topview.dxf.es.rtns;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class gpsinterno
{

	private static gpsinterno mostCurrent = new gpsinterno();
	/**
	 * lastLatitude, lastLongitude and altitude hold the last usable GGA fix in signed decimal
	 * degrees and metres, with ini's origin values subtracted. heightA gets a horizontal error
	 * figure and bearing a vertical one from the GST, RRE and ACCURACY parsers;
	 * resetPositionStatus copies them into ini.maxHorizontalError and ini.maxVerticalError.
	 */
	public static double lastLatitude=0, lastLongitude=0, altitude=0, heightA=0, bearing=0;
	public static double accuracy=0, eastingA=0;
	/**
	 * fixQuality holds the remapped GGA quality from parseGpsSentence (0 or 1 become 0, 2 becomes
	 * 4, 4 becomes 3, 5 becomes 2, anything else 3), not the raw field.
	 */
	public static int satelliteCount=0, fixQuality=0;
	/**
	 * lastSentence holds the GGA time field, or the local time when that field is empty, and is
	 * copied to ini._gpstime.
	 */
	public static String lastSentence="", prexisoModule="", satelliteModule="", gpsClassModule="";
	public static String fixTime="", fixDate="", statusText="", providerName="", latitudeText="", longitudeText="";
	public static double antennaHeight=0;
	public  Common __c = null;
	public  rtns routines = null;
	public  main mainForm = null;
	public  myclaseet myClaseet = null;
	public  myclaseetrob myClaseetRob = null;
	public  gpsdevecent gpsDevecent = null;
	public  gpsgeomax gpsGeoMax = null;
	public  gpssatlab gpsSatlab = null;
	public  myclasegps myClaseGps = null;
	public  ini gpsSettings = null;
	public  gpstersus gpsTersus = null;
	public  rgps coordinateTransform = null;
	public  gpsunicore gpsUnicore = null;
	public  gpsprexiso gpsPrexiso = null;
	public  gpsgintec gpsGintec = null;
	public  gpsaltus gpsAltus = null;
	public  s appHelpers = null;
	public  gpsnmea gpsNmea = null;
	public  gpsublox gpsUblox = null;
	public  moddatum modDatum = null;
	public  modexpxyz modExpXyz = null;
	public  conv_etrs89 _conv_etrs89 = null;
	public  gpsemulador gpsEmulador = null;
	public  gpssouth gpsSouth = null;
	public  usbpl2303 usbPl2303 = null;
	public  gpstopcon gpsTopcon = null;
	public  gpsfoif gpsFoifDevice = null;
	public  gpsstonex gpsStonex = null;
  
 public modestac  estacModule = null;	
 public gpsspectraprecision  spectraPrecisionGps=null;
 public gpsleica  gpsLeica = null;
 public gpssherpa  sherpaGps = null;
 public rsql  queryRunner=null;
 public gpssokkia  sokkiaGps=null;
 public gpschc  chcGps=null;
 public db  database=null;


 public modimpxyz  importXyzModule = null;
 public gpssinognss  sinognssGps=null;
 public gpstrimble  trimbleGps=null;
 public gpsjavad  javadGps=null;
 public gpsgeosum  geoSumGps=null;
 public gpsthales  thalesGps=null;
 public gpsnorth  northGps=null;
 public gpsashtech  ashtechGps=null;
 public sv_gpsinterno  _sv_gpsinterno = null;
 public gpshitarget  hitargetGps = null;
 public modexpper  modExpPer = null;

 public modexplon  modExpLon = null;
 public modimptri  modImpTri = null;
 public errormessages  errorMessages = null;
 public modnivelar  modNivelar = null;
 public modimpperlt  modImpPerlt = null;
	public static double _speed = 0.0;
	public static String _gpsaltitude = "";
	public static String _rmsnorth = "";
	public static String _rmseast = "";
	public static String _rmsheight = "";
	public static String _vrms = "";
	public static String _rmsaltitude = "";
	public static double _avgaltitude = 0.0;

/**
 * Always throws; the module is used only through its static methods.
 */
public static Object getObject() {
	throw new RuntimeException("Code module does not support this method.");
}

/**
 * Resets the fix fields to zero or empty; fields not listed here, such as the _raw* buffers,
 * eastingA and antennaHeight, keep their values.
 */
public static String _process_globals() throws Exception{
lastLatitude = 0.0;
lastLongitude = 0.0;
altitude = 0.0;
accuracy = 0.0;
_speed = 0.0;
bearing = 0.0;
heightA = 0.0;
satelliteCount = 0;
fixQuality = 0;
lastSentence = "";
fixTime = "";
latitudeText = "";
longitudeText = "";
_gpsaltitude = "";
_rmsnorth = "";
_rmseast = "";
_rmsheight = "";
_vrms = "";
_rmsaltitude = "";
_avgaltitude = 0.0;
return "";
}
/**
 * These dialog callbacks return false or an empty string, so a dialog using this module gets no
 * readiness flag or text from them.
 */
public static boolean  _isready(BA ba, clsdialog dialog) throws Exception{
return false;
}
public static String  _getdialogcaption(BA ba, clsdialog dialog) throws Exception{
return "";
}
public static String  _getdialogtitle(BA ba, clsdialog dialog) throws Exception{
return "";
}
public static String  _getdialogmessage(BA ba, clsdialog dialog) throws Exception{
return "";
}
/**
 * The start time is stored before the service starts, so it is set even if startup is slow. The
 * DoEvents lets the service start; connected is what it found (false with the GPS switched off).
 */
public static boolean  _startgpsservice(BA ba, clsdialog dialog) throws Exception{
ini.lastFixTime = rutinas.getNowSeconds(ba);
Common.StartService(ba, sv_gpsinterno.getObject());
Common.DoEvents();
main._connected = main._gps_interno_ok;
return main._connected;
}
/**
 * _connected is cleared straight after the stop request, and the two DoEvents let queued events
 * run before the caller continues.
 */
public static String  _stopgpsservice(BA ba, clsdialog dialog) throws Exception{
Common.StopService(ba, sv_gpsinterno.getObject());
main._connected = false;
Common.DoEvents();
Common.DoEvents();
return "";
}
public static String  _getdialogsubtitle(BA ba, clsdialog dialog) throws Exception{
return "";
}
/**
 * Types are tested in the order shown as substrings anywhere in the sentence, a positive
 * indexOfOneBased result counting as found, so a sentence matching more than one pattern goes only
 * to the first parser that matches. Unmatched sentences are dropped.
 */
public static String  _parsenmeasentence(BA ba, String sentence) throws Exception{
// Dispatches the sentence to the parser matching its type
if (s.indexOfOneBased(ba, sentence, "$GPGGA") > 0) { 
parseGpsSentence(ba, sentence);
 }else if(s.indexOfOneBased(ba, sentence, "$GPRRE") > 0) { 
_parserre(ba, sentence);
 }else if(s.indexOfOneBased(ba, sentence, "ACCURACY") > 0) { 
_parseaccuracy(ba, sentence);
 }else if(s.indexOfOneBased(ba, sentence, "$GPGST") > 0 || s.indexOfOneBased(ba, sentence, "$GNGST") > 0) { 
_parsegst(ba, sentence);
 }else if(s.indexOfOneBased(ba, sentence, "$GPGSV") > 0) { 
_parsegsv(ba, sentence);
return "";
 }else {
if (s.indexOfOneBased(ba, sentence, "-54") == 1) { 
return "";
 }
return "";
 };
return "";
}
public static String  _clearbuffer(BA ba) throws Exception{
// Empties the text buffer held by the service.
sv_gpsinterno._gpsbuffer = "";
return "";
}
public static String  _getdialogfooter(BA ba, clsdialog dialog) throws Exception{
return "";
}
public static String  _stopgps(BA ba) throws Exception{
// Stops the location source held by the service; the service itself keeps running.
sv_gpsinterno._gps.Stop();
return "";
}
public static String  _getdialogstatus(BA ba, clsdialog dialog) throws Exception{
return "";
}
public static String  _getdialoghint(BA ba, clsdialog dialog) throws Exception{
return "";
}
	/**
	 * Last sentence of each type kept by the service (sv_gpsinterno._gps1_nmea), and the GSV text
	 * built from the phone's satellites.
	 */
	public static String _rawnmea = "";
	public static String _rawgga = "";
	public static String _rawgts = "";
	public static String _rawrre = "";
	public static String _rawgll = "";
	public static String _rawgpp = "";
	public static String _rawtm3 = "";
	public static String _rawfallback = "";
	public static String _rawsticky = "";
	public static String _lastgsv = "";

	/**
	 * Meant for repeated calls: each call parses at most one pending sentence, copies the fix into
	 * ini when it is new, and refreshes the status message. Any exception sets
	 * ini._posicion_concor to -54, which blocks the copy step until a GGA parse sets it back to 0.
	 */
	public static String resetPositionStatus(BA ba, clsdialog _dialog) throws Exception {
		try {
			Common.DoEvents();
			// Pending sentences are parsed only while the last fix is at most 30 s old; beyond that
			// every buffer is left as it is for a later call.
			if (!(Common.Abs(ini.lastFixTime - rutinas.getNowSeconds(ba)) > 30.0)) {
				rutinas.waitMillis2(ba, 150L);
				// Parse the first pending sentence found
				if (!_rawnmea.equals("")) {
					_parsenmeasentence(ba, _rawnmea);
					_rawnmea = "";
				} else if (!_rawgga.equals("")) {
					_parsenmeasentence(ba, _rawgga);
					_rawgga = "";
				} else {
					if (!_rawgts.equals("")) {
						_parsenmeasentence(ba, _rawgts);
						_rawgts = "";
					} else if (!_rawrre.equals("")) {
						_parsenmeasentence(ba, _rawrre);
						_rawrre = "";
					} else if (!_rawgll.equals("")) {
						_parsenmeasentence(ba, _rawgll);
						_rawgll = "";
					} else if (!_rawgpp.equals("")) {
						_parsenmeasentence(ba, _rawgpp);
						_rawgpp = "";
					} else if (!_rawtm3.equals("")) {
						_parsenmeasentence(ba, _rawtm3);
						_rawtm3 = "";
					} else if (!_rawsticky.equals("")) {
						// _rawsticky and _rawfallback are not emptied after parsing, so the same
						// text is parsed again on every call while all earlier buffers are empty.
						_parsenmeasentence(ba, _rawsticky);
					} else if (!_rawfallback.equals("")) {
						_parsenmeasentence(ba, _rawfallback);
					}
				}
			}
			// The copy runs only when the last parse left _posicion_concor at 0 and both latitude
			// and longitude differ from ini's values; a fix that changes only one of them is not
			// copied. When the copy is skipped, 0 becomes 1 below, so later calls copy nothing
			// until parseGpsSentence sets 0 again.
			l1: {
				if (ini._posicion_concor == 0) {
					if (ini.latitude != lastLatitude) {
						if (ini.longitude != lastLongitude) {
							// Restore the saved position into the settings
							ini.latitude = lastLatitude;
							ini.longitude = lastLongitude;
							ini.altitude = altitude;
							ini.maxHorizontalError = heightA;
							ini.maxVerticalError = bearing;
							ini.fixType = fixQuality;
							ini.satelliteCount = satelliteCount;
							ini._gpstime = lastSentence;
							ini._latitudebackup = lastLatitude;
							ini._longitudebackup = lastLongitude;
							// The datum name chooses the rgps conversion: WGS84 and Rejilla_NTv2
							// receive degrees, and every other datum receives radians.
							if (ini.datumName.equals("WGS84")) {
								rgps._geo_a_xyz(ba, ini.latitude, ini.longitude, ini.altitude, 1, true);
							} else if (ini.datumName.equals("Rejilla_NTv2")) {
								rgps._ed50_geo_xyz(ba, ini.latitude, ini.longitude, ini.altitude, 1);
							} else {
								// Degrees to radians
								rgps._geowgs84_a_xyz(ba, (ini.latitude * Math.PI) / 180.0, (ini.longitude * Math.PI) / 180.0, ini.altitude, 1, true);
							}
							if (ini.latitude != 0.0 && ini.longitude != 0.0) {
								if (ini._posicion_concor == 0 && ini._geoide_act) {
									// With more than two geoid entries, loading happens only when
									// the reload flag (_deb_rgeoide) is set.
									if (rgeo.triangulation != null && rgeo.triangulation._pointcount > 2) {
										if (!rgeo._deb_rgeoide) {
											break l1;
										}
									}
									// The geoid is loaded on each copied fix when the
									// triangulation is null or has at most two points, or when
									// _deb_rgeoide is set.
									rgeo.loadGeoid(ba, rgeo._geoide_nm, rgeo._geoide_tipo, false);
								}
							}
							// Leaving the block here keeps _posicion_concor at 0, so the next
							// changed fix is copied too.
							break l1;
						}
					}
				}
				if (ini._posicion_concor == 0) {
					ini._posicion_concor = 1;
				}
			}
			// A fix more than 5 s old clears the satellite count and fix type.
			if (Common.Abs(rutinas.getNowSeconds(ba) - ini.lastFixTime) > 5) {
				ini.satelliteCount = 0;
				ini.fixType = 0;
				_dialog._showmessage("Sin Posición...");
			} else if (ini.satelliteCount < 3) {
				ini.satelliteCount = 0;
				ini.fixType = 0;
				_dialog._showmessage("Sin Posición...");
			} else if (ini.fixType == 2) {
				if (s.indexOfOneBased(ba, ini._giprint_txt, "Sin ") > 0) {
					_dialog._showmessage("");
				}
			} else if (ini.fixType == 1 || ini.fixType == 0) {
				if (s.indexOfOneBased(ba, ini._giprint_txt, "Sin ") > 0) {
					_dialog._showmessage("");
				}
			} else if (ini.fixType >= 1) {
				if (s.indexOfOneBased(ba, ini._giprint_txt, "Sin ") > 0) {
					_dialog._showmessage("");
				}
			}
		} catch (Exception e) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e);
			// -54 is not 0, so the next calls skip the copy step until a new GGA fix arrives.
			ini._posicion_concor = -54;
		}
		return "";
	}

	/**
	 * Returns at once; the working version is resetPositionStatus.
	 */
	public static String _resetpositionstatus(BA ba, clsdialog _dialog) throws Exception {
		return "";
	}

	/**
	 * The asterisk becomes a comma so the checksum splits off. Field 1 is taken as the horizontal
	 * error, and the vertical figure is set to 1.35 times it: "ACCURACY,2.0" gives heightA 2.0 and
	 * bearing 2.7.
	 */
	public static String _parseaccuracy(BA ba, String _gpggastring) throws Exception {
		new List().Initialize();
		try {
			_gpggastring = _gpggastring.replace("*", ",");
			List _sa = s.splitToList(ba, _gpggastring, ",");
			heightA = s.toDouble(ba, BA.ObjectToString(_sa.Get(1)));
			bearing = heightA * 1.35;
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			// On a bad field the error is logged and heightA and bearing keep their earlier
			// values.
			Common.Log("Error en ACCURACY:" + Common.LastException(ba).getMessage());
		}
		return "";
	}
	//-------------------------------------------------------
	// Parse NMEA Sentences
	//-------------------------------------------------------
	
	public static String parseGpsSentence(anywheresoftware.b4a.BA ba, String sentence) throws Exception {
		
		
			// Fields follow the standard GGA layout: time, latitude, N/S, longitude, E/W, quality,
			// satellites, HDOP, altitude, units and geoid separation.
			anywheresoftware.b4a.objects.collections.List fields = new anywheresoftware.b4a.objects.collections.List();
			
			// A sentence is used only if it has a checksum marker or is at least 75 characters
			// long; otherwise it is ignored and lastFixTime is not refreshed.
			if ((s.indexOfOneBased(ba,sentence,"*")>0) || (sentence.length()>=75)) {
				// lastFixTime is refreshed before the field count is checked, so even a rejected
				// short GGA counts as recent data for the 5 s check in resetPositionStatus.
				ini.lastFixTime = rutinas.getNowSeconds(ba);
				
				fields = s.splitToList(ba,sentence,",");
				// With exactly 8 fields, reading field 8 below throws inside the try, after
				// fixQuality and satelliteCount have already been set; the error is logged and
				// _posicion_concor is left unchanged.
				if (fields.getSize()<8) {
					ini._posicion_concor = -50; 
				}
				else {
					try {
						
						// GGA
						if ((fields.Get((int) (1))).equals("")) {
							// The hour, minute and second are joined without padding, so 9:05:03
							// gives "953".
							lastSentence = anywheresoftware.b4a.keywords.Common.DateTime.GetHour(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+""+anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+""+anywheresoftware.b4a.keywords.Common.DateTime.GetSecond(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
						}
						else {
							lastSentence = BA.ObjectToString(fields.Get((int) (1)));
						}
						// Latitude and longitude arrive in NMEA degrees-and-minutes form and are
						// unsigned; the sign is applied later from the hemisphere fields.
						double lat = BA.ObjectToNumber(fields.Get((int) (2)));
						lat = rgps.ddmmToDegrees(ba,lat);
						ini.latHemisphere  = BA.ObjectToString(fields.Get((int) (3)));
						double lon = BA.ObjectToNumber(fields.Get((int) (4)));
						lon = rgps.ddmmToDegrees(ba,lon);
						ini.lonHemisphere  = BA.ObjectToString(fields.Get((int) (5)));
						// In the NMEA standard 2 is differential, 4 is RTK fixed and 5 is RTK
						// float. Every quality above 1 also marks the correction link as up.
						fixQuality = (int) (s.toDouble(ba,BA.ObjectToString(fields.Get((int) (6)))));
						if ((fixQuality==0) || (fixQuality==1)) {
							ini.radioLinkState = 0;
							fixQuality = 0;
						}
						else if (fixQuality==2) {
								fixQuality = 4;
								ini.radioLinkState = 1;
							}
						else if (fixQuality==4) {
									fixQuality = 3;
									ini.radioLinkState = 1;
								}
						else if (fixQuality==5){
							ini.radioLinkState = 1;
							fixQuality =  2;
						}
						else {
							ini.radioLinkState = 1;
							fixQuality = 3;
						}
						

						satelliteCount = (int) (s.toDouble(ba,BA.ObjectToString(fields.Get((int) (7)))));
						// Field 8 is HDOP; a value of exactly 1 leaves accuracy at its previous
						// value.
						if (s.toDouble(ba,BA.ObjectToString(fields.Get((int) (8)))) != 1) {
							accuracy = s.toDouble(ba,BA.ObjectToString(fields.Get((int) (8))));
						}
						// Adding the geoid separation in field 11 to the sea-level altitude in
						// field 9 gives the ellipsoidal height, e.g. 100.0 + 50.2 = 150.2.
						double height = s.toDouble(ba,BA.ObjectToString(fields.Get((int) (9))));
						if ((fields.getSize()>11) && anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(fields.Get((int) (11))))) {
							height =height +  s.toDouble(ba,BA.ObjectToString(fields.Get((int) (11))));
						}
						double msl;
						// In mode 2 the antenna height is a slant measure, so the vertical part is
						// sqrt(h² − r²): h 1.5 and r 0.9 give sqrt(2.25 − 0.81) = 1.2, which is
						// subtracted along with the offset.
						if (ini._modo_medida_antena2 == 2) {
							// only the vertical part of the antenna height counts; it is kept longer than the horizontal offset
							if (ini._altura_antena2 < ini._semidiametro_antena2) ini._altura_antena2 = ini._semidiametro_antena2 + 0.001;
							msl = height - anywheresoftware.b4a.keywords.Common.Sqrt( anywheresoftware.b4a.keywords.Common.Power(ini._altura_antena2,2) - anywheresoftware.b4a.keywords.Common.Power(ini._semidiametro_antena2,2) )-ini._offset_antena2;
						}
						else {
							
							// In other modes the antenna height is taken as vertical and
							// subtracted directly.
							msl = height - ini._altura_antena2 -ini._offset_antena2;
						}

						
						if (ini.latHemisphere.equals("S")) { lat = -  lat;
						}

						if (ini.lonHemisphere.equals("W")) {lon = -lon; 
						}
					
						if (rgps._mygprs_trabajando) {
							// si me estoy conectando al ntrip
							if (anywheresoftware.b4a.keywords.Common.Abs(rutinas.getNowSeconds(ba)-rgps.ultimoNtripConexion)<5) {
								// y el ntrip sigue conectando bien en los ultimos 5 seg
								ini.radioLinkState  = 1;
							}
							else {
								// o no
								ini.radioLinkState = 0;
							}
						}
						
						// A result greater than 1 is required, so "$GNGGA" matches at position 2.
						// The latency and NTRIP checks here overwrite radioLinkState set above:
						// latency 2.5 gives 1, and latency 3 or a negative value gives 0.
						if (s.indexOfOneBased(ba,sentence,"GNGGA")>1) {
							if (fields.getSize()>13) {
								// si el campo 13 es numerico es la latencia
								if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(fields.Get((int)((13)))))) {
									ini._radio_latencia = BA.ObjectToNumber(fields.Get((int)(13)));
									if ((ini._radio_latencia >=0) && (ini._radio_latencia <3)) {
										ini.radioLinkState = 1;
									}
									else {
										ini.radioLinkState = 0;
									}
								}
								else {
									// sin latencia, depende de si estoy conectado al ntrip
									if (rgps._mygprs_trabajando) {
										// Without a latency field, the age of the last NTRIP
										// connection serves as the latency, under 5 s counting as
										// linked.
										ini._radio_latencia = anywheresoftware.b4a.keywords.Common.Abs(rutinas.getNowSeconds(ba)-rgps.ultimoNtripConexion);
										if (ini._radio_latencia <5) {
											ini.radioLinkState = 1;
										}
										else {
											ini.radioLinkState = 0;
										}
									}
									else {
										ini._radio_latencia = 0;
										ini.radioLinkState = 0;
									}
								}
							}
						}
						// A zero latitude or longitude is treated as no fix. For a good fix the
						// position is stored as an offset from ini's origin, e.g. 40.5 with
						// originLatitude 0.0 stays 40.5.
						if ((lat!=0) && (lon!=0)) {
							lastLatitude = lat- ini.originLatitude;
							lastLongitude = lon-ini.originLongitude;
							altitude = msl-ini.originAltitude;
							ini._posicion_concor  = 0;
						}
						else {
							ini._posicion_concor  = -50;
						}
						// Because this check comes last, the position fields above are still
						// updated, but resetPositionStatus will not copy them into ini.
						if (satelliteCount<4) {
							// con menos de 4 satelites directamente me pongo a menos 50 metros
							ini._posicion_concor  = -50;
							
						}
						
					} 
					catch (Exception e2) {
			            (ba.processBA == null ? ba : ba.processBA).setLastException(e2);
						// Fields set before the failing one keep their new values.
						anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
					} 
				}
			}
			return "";
	}
/**
 * Uses standard GST fields 6, 7 and 8, the latitude, longitude and altitude standard deviations in
 * metres.
 */
public static String  _parsegst(anywheresoftware.b4a.BA ba,String _data_str) throws Exception{
anywheresoftware.b4a.objects.collections.List _parts = null;
double _latdev = 0;
double _longdev = 0;
double _altidev = 0;
_parts = new anywheresoftware.b4a.objects.collections.List();
_parts.Initialize();
try {
// Turning the asterisk into a comma splits the checksum off field 8.
_data_str = _data_str.replace("*",",");
_parts = s.splitToList(ba,_data_str,",");
s.toDouble(ba,BA.ObjectToString(_parts.Get((int) (2))));
_latdev = s.toDouble(ba,BA.ObjectToString(_parts.Get((int) (6))));
_longdev = s.toDouble(ba,BA.ObjectToString(_parts.Get((int) (7))));
_altidev = s.toDouble(ba,BA.ObjectToString(_parts.Get((int) (8))));
 // Horizontal deviation combined from the latitude and longitude deviations
heightA = anywheresoftware.b4a.keywords.Common.Sqrt((anywheresoftware.b4a.keywords.Common.Power(_latdev,2)+anywheresoftware.b4a.keywords.Common.Power(_longdev,2)));
bearing = _altidev;
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.Log("Error en GST:"+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
 };
if (true) return "";
return "";
}
/**
 * Fills ini's satellite arrays with labels, elevations, azimuths and SNRs, placing each sentence
 * in a range of slots chosen by field 2.
 */
public static String  _parsegsv(anywheresoftware.b4a.BA ba,String _data_str) throws Exception{
anywheresoftware.b4a.objects.collections.List _parts = null;
int _constellation = 0;
int _offset = 0;
int _i = 0;
_parts = new anywheresoftware.b4a.objects.collections.List();
try {
// Empty fields become 0, and ",*" becomes ",0," for an empty SNR before the checksum, which keeps
// four fields per satellite.
_data_str = _data_str.replace(",*",",0,").replace("*",",").replace(",,",",0,");
_parts = s.splitToList(ba,_data_str,",");
s.toInt(ba,_parts.Get((int) (1)));
_constellation = s.toInt(ba,_parts.Get((int) (2)));
ini._sentencecount = s.toInt(ba,_parts.Get((int) (3)));
 // Each constellation writes into its own range of satellite slots
_offset = (int) (0);
// Field 2 picks the first slot: 1 gives 1, 2 gives 5, 3 gives 9, 4 gives 13, and any other value
// gives 0.
if (_constellation==1) { 
_offset = (int) (1);}
else if(_constellation==2) { 
_offset = (int) (5);}
else if(_constellation==3) { 
_offset = (int) (9);}
else if(_constellation==4) { 
_offset = (int) (13);};
 // Four fields per satellite: label, elevation, azimuth, SNR
{
final int step = 4;
final int limit = (int) ((_parts.getSize()-4));
// The loop visits i = 3, 7, 11, ... while i ≤ size − 4. A sentence with four satellites plus its
// checksum field has 21 fields, so i runs 3, 7, 11, 15 and the last read is field 19, filling four
// consecutive slots.
for (_i = (int) (3) ; (step > 0 && _i <= limit) || (step < 0 && _i >= limit); _i = ((int)(0 + _i + step)) ) {
ini.labels /*String[]*/ [_offset] = BA.ObjectToString(_parts.Get((int) (_i+1)));
// A non-numeric value leaves the previous entry in that slot, while the label is always
// overwritten.
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_parts.Get((int) (_i+2))))) { 
ini.elevations /*int[]*/ [_offset] = (int) (s.toDouble(ba,BA.ObjectToString(_parts.Get((int) (_i+2)))));};
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_parts.Get((int) (_i+3))))) { 
ini.azimuths /*int[]*/ [_offset] = (int) (s.toDouble(ba,BA.ObjectToString(_parts.Get((int) (_i+3)))));};
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_parts.Get((int) (_i+4))))) { 
ini.snrs /*int[]*/ [_offset] = (int) (s.toDouble(ba,BA.ObjectToString(_parts.Get((int) (_i+4)))));};
_offset = (int) (_offset+1);
 }
};
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.Log("Error en GSV:"+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
 };
if (true) return "";
return "";
}
/**
 * The checksum becomes the last field, so the third-last and second-last fields hold the two error
 * figures: "...,1.2,2.3*4F" gives heightA 1.2 and bearing 2.3.
 */
public static String  _parserre(anywheresoftware.b4a.BA ba,String _data_str) throws Exception{
anywheresoftware.b4a.objects.collections.List _parts = null;
_parts = new anywheresoftware.b4a.objects.collections.List();
_parts.Initialize();
try {
_parts = s.splitToList(ba,_data_str.replace("*",","),",");
heightA = s.toDouble(ba,BA.ObjectToString(_parts.Get((int) (_parts.getSize()-3))));
bearing = s.toDouble(ba,BA.ObjectToString(_parts.Get((int) (_parts.getSize()-2))));
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
// Errors are logged, and heightA and bearing keep whatever was assigned before the failure.
anywheresoftware.b4a.keywords.Common.Log("Error en RRE:"+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
 };
if (true) return "";
return "";
}
}
