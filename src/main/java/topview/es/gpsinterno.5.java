package topview.es;

import anywheresoftware.b4a.BA;

public class gpsinterno 
{

	private static gpsinterno mostCurrent = new gpsinterno();


	// Dim
	public static double lastLatitude = 0;
	public static double lastLongitude = 0;
	public static double altitude = 0;
	public static double accuracy = 0;
	public static int satelliteCount = 0;
	public static int fixQuality = 0;
	public static String lastSentence = "";
	//-------------------------------------------------------
	// Parse NMEA Sentences
	//-------------------------------------------------------
	
	public static String parseGpsSentence(anywheresoftware.b4a.BA ba, String sentence) throws Exception {
		
		
			anywheresoftware.b4a.objects.collections.List fields = new anywheresoftware.b4a.objects.collections.List();
			
			// Only sentences holding a checksum marker or at least 75 characters are parsed;
			// anything else leaves all state untouched.
			if ((mostCurrent.appHelpers._countoccurrences(ba,sentence,"*")>0) || (sentence.length()>=75)) {
				// Set before the field count check, so even a short sentence refreshes the update
				// time.
				mostCurrent.gpsSettings._lastupdatetime = mostCurrent.routines._currenttimeseconds(ba);
				
				fields = mostCurrent.appHelpers._splitfields(ba,sentence,",");
				if (fields.getSize()<8) {
					mostCurrent.gpsSettings._offsetdistanceinmeters = -50; 
				}
				else {
					try {
						
						// GGA
						if ((fields.Get((int) (1))).equals("")) {
							// Parts are joined without zero padding, so 9:05:07 gives "957".
							lastSentence = anywheresoftware.b4a.keywords.Common.DateTime.GetHour(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+""+anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+""+anywheresoftware.b4a.keywords.Common.DateTime.GetSecond(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
						}
						else {
							lastSentence = BA.ObjectToString(fields.Get((int) (1)));
						}
						double lat = BA.ObjectToNumber(fields.Get((int) (2)));
						lat = mostCurrent.coordinateTransform._convertcoordinate(ba,lat);
						mostCurrent.gpsSettings._latdirections  = BA.ObjectToString(fields.Get((int) (3)));
						double lon = BA.ObjectToNumber(fields.Get((int) (4)));
						lon = mostCurrent.coordinateTransform._convertcoordinate(ba,lon);
						mostCurrent.gpsSettings._londirections  = BA.ObjectToString(fields.Get((int) (5)));
						fixQuality = (int) (mostCurrent.appHelpers._parsenumber(ba,BA.ObjectToString(fields.Get((int) (6)))));
						// Fix quality maps 0/1 to 0, 2 to 4, 4 to 3, 5 to 2 and any other value to
						// 3.
						if ((fixQuality==0) || (fixQuality==1)) {
							mostCurrent.gpsSettings._gpsqualitycolor = 0;
							fixQuality = 0;
						}
						else if (fixQuality==2) {
								fixQuality = 4;
								mostCurrent.gpsSettings._gpsqualitycolor = 1;
							}
						else if (fixQuality==4) {
									fixQuality = 3;
									mostCurrent.gpsSettings._gpsqualitycolor = 1;
								}
						else if (fixQuality==5){
							mostCurrent.gpsSettings._gpsqualitycolor = 1;
							fixQuality =  2;
						}
						else {
							mostCurrent.gpsSettings._gpsqualitycolor = 1;
							fixQuality = 3;
						}
						

						satelliteCount = (int) (mostCurrent.appHelpers._parsenumber(ba,BA.ObjectToString(fields.Get((int) (7)))));
						// A value of exactly 1 keeps the previous accuracy.
						if (mostCurrent.appHelpers._parsenumber(ba,BA.ObjectToString(fields.Get((int) (8)))) != 1) {
							accuracy = mostCurrent.appHelpers._parsenumber(ba,BA.ObjectToString(fields.Get((int) (8))));
						}
						double height = mostCurrent.appHelpers._parsenumber(ba,BA.ObjectToString(fields.Get((int) (9))));
						// Field 11 is added to the height only when present and numeric.
						if ((fields.getSize()>11) && anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(fields.Get((int) (11))))) {
							height =height +  mostCurrent.appHelpers._parsenumber(ba,BA.ObjectToString(fields.Get((int) (11))));
						}
						double msl;
						if (mostCurrent.gpsSettings._fixmodequality == 2) {
							// only the vertical part of the antenna height counts; it is kept longer than the horizontal offset
							if (mostCurrent.gpsSettings._antennaheight < mostCurrent.gpsSettings._minprecisionmm) mostCurrent.gpsSettings._antennaheight = mostCurrent.gpsSettings._minprecisionmm + 0.001;
							// Example: antenna height 2.0 and minimum 1.2 give sqrt(4 - 1.44) =
							// 1.6 subtracted. The clamp above keeps the root's argument positive.
							msl = height - anywheresoftware.b4a.keywords.Common.Sqrt( anywheresoftware.b4a.keywords.Common.Power(mostCurrent.gpsSettings._antennaheight,2) - anywheresoftware.b4a.keywords.Common.Power(mostCurrent.gpsSettings._minprecisionmm,2) )-mostCurrent.gpsSettings._altitudeoffsetinstakemeters;
						}
						else {
							
							msl = height - mostCurrent.gpsSettings._antennaheight -mostCurrent.gpsSettings._altitudeoffsetinstakemeters;
						}

						
						// The sign is applied after conversion, so the conversion always receives
						// the unsigned value.
						if (mostCurrent.gpsSettings._latdirections.equals("S")) { lat = -  lat;
						}

						if (mostCurrent.gpsSettings._londirections.equals("W")) {lon = -lon; 
						}
					
						// This overrides the colour set from the fix quality.
						if (mostCurrent.coordinateTransform._mygprs_trabajando) {
							// si me estoy conectando al ntrip
							if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.routines._currenttimeseconds(ba)-mostCurrent.coordinateTransform._ultimontripconexion)<5) {
								// y el ntrip sigue conectando bien en los ultimos 5 seg
								mostCurrent.gpsSettings._gpsqualitycolor  = 1;
							}
							else {
								// o no
								mostCurrent.gpsSettings._gpsqualitycolor = 0;
							}
						}
						
						// The latency check runs only when "GNGGA" appears more than once in the
						// sentence.
						if (mostCurrent.appHelpers._countoccurrences(ba,sentence,"GNGGA")>1) {
							if (fields.getSize()>=13) {
								// si el campo 13 es numerico es la latencia
								if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(fields.Get((int)((13)))))) {
									mostCurrent.gpsSettings._radio_latencia = BA.ObjectToNumber(fields.Get((int)(13)));
									// Latency from 0 up to, but not including, 3 counts as good.
									if ((mostCurrent.gpsSettings._radio_latencia >=0) && (mostCurrent.gpsSettings._radio_latencia <3)) {
										mostCurrent.gpsSettings._gpsqualitycolor = 1;
									}
									else {
										mostCurrent.gpsSettings._gpsqualitycolor = 0;
									}
								}
								else {
									// sin latencia, depende de si estoy conectado al ntrip
									if (mostCurrent.coordinateTransform._mygprs_trabajando) {
										mostCurrent.gpsSettings._radio_latencia = anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.routines._currenttimeseconds(ba)-mostCurrent.coordinateTransform._ultimontripconexion);
										if (mostCurrent.gpsSettings._radio_latencia <5) {
											mostCurrent.gpsSettings._gpsqualitycolor = 1;
										}
										else {
											mostCurrent.gpsSettings._gpsqualitycolor = 0;
										}
									}
									else {
										mostCurrent.gpsSettings._radio_latencia = 0;
										mostCurrent.gpsSettings._gpsqualitycolor = 0;
									}
								}
							}
						}
						// A zero latitude or longitude is treated as no fix. Stored positions are
						// offsets from the selected reference point.
						if ((lat!=0) && (lon!=0)) {
							lastLatitude = lat- mostCurrent.gpsSettings._individuos_seleccionado_latitud;
							lastLongitude = lon-mostCurrent.gpsSettings._individuos_seleccionado_longitud;
							altitude = msl-mostCurrent.gpsSettings._individuos_seleccionado_altitud;
							mostCurrent.gpsSettings._offsetdistanceinmeters  = 0;
						}
						else {
							mostCurrent.gpsSettings._offsetdistanceinmeters  = -50;
						}
						// This applies even when the position above was accepted.
						if (satelliteCount<4) {
							// con menos de 4 satelites directamente me pongo a menos 50 metros
							mostCurrent.gpsSettings._offsetdistanceinmeters  = -50;
							
						}
						
					} 
					catch (Exception e2) {
			            (ba.processBA == null ? ba : ba.processBA).setLastException(e2);
						// Errors are only logged, so fields assigned before the failure keep their
						// new values.
						anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
					} 
				}
			}
			// The result is always the empty string; callers read the static fields instead.
			return "";
	}
}
