/*
 * Parses one receiver status line into shared static state: fix type, origin-relative position,
 * antenna-corrected altitude, a combined rms value, bearing, correction-age link state and fix
 * quality. Results go to the public static fields and to fields of ini, and the return value is
 * empty on every path. Each call first stamps ini.lastDataTime. Exceptions raised while reading
 * fields are logged and swallowed.
 */
package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsnmea {
	private static gpsnmea mostCurrent = new gpsnmea();
	public static double accumulatedDistance = 0;
	public static double yOffset = 0;
	public static double altitude = 0;
	public static double baseLength = 0;
	public static double bearing2 = 0;
	public static int fixQuality = 0;
	public static int fixType = 0;
	public static int _navpos_tipo = 0;

	public static String parseSentence2( BA ba,  String sentence) throws Exception {
		List splitText = new List();

		splitText = s.split(ba,sentence,",");
		// A line is accepted only when its '*' sits at index 150 to 210 inclusive. Any other
		// position still stamps the receive time but sets gpsStatus to -50 and stops.
		if (s.indexOf(ba,sentence,"*")<150 || s.indexOf(ba,sentence,"*")>210){

			ini.lastDataTime = rutinas.getNowSeconds(ba);
			ini.gpsStatus = -50;
			return "";
		}
		ini.lastDataTime = rutinas.getNowSeconds(ba);
		try {
			// Fields come from the text after the first ';', split on commas. Index 0 is the
			// solution status, 1 the position type, and 2-5 are latitude, longitude and two
			// heights summed into elevrtk.
			String antena = BA.ObjectToString(s.split(ba,sentence,";").Get((int) (1)));
			List registros = s.split(ba,antena,",");
			String strEstado = BA.ObjectToString(registros.Get((int) (0)));
			if (s.indexOf(ba,strEstado,"INSUFFI")>0) {
				ini.gpsStatus = -50;
			} else if (s.indexOf(ba,strEstado,"TEST_DIST") <= 0 && s.indexOf(ba,strEstado,"SOL_COM") > 0) {

			}

			String strEstado2 = BA.ObjectToString(registros.Get((int) (1)));

			// Test order matters: "SINGLE" or any "FIXED" wins before "_INT", "_FLOAT" and "DIFF".
			// indexOf>0 means a match at the very start of the field is ignored, so "NARROW_INT"
			// gives 3.
			if (strEstado2.equals("SINGLE") || s.indexOf(ba,strEstado2,"FIXED")>0){
				fixType = 1;
			}else if(s.indexOf(ba,strEstado2,"_INT")>0){
				fixType = 3;
			}else if(s.indexOf(ba,strEstado2, "_FLOAT") > 0){
				fixType = 2;
			} else if (s.indexOf(ba,strEstado2,"DIFF")>0){
				fixType = 4;
			} else fixType = 0;

			double lat = s.parseDouble(ba,BA.ObjectToString(registros.Get((int) (2))));
			double lon = s.parseDouble(ba,BA.ObjectToString(registros.Get((int) (3))));
			double elevantena = s.parseDouble(ba,BA.ObjectToString(registros.Get((int) (4))));
			double elevrtk = s.parseDouble(ba,BA.ObjectToString(registros.Get((int) (5))))+elevantena;

			double alturagps = 0;
			// A value of 0 uses the Type0 antenna settings; any other value uses Type1.
			if (_navpos_tipo==0){
				if (ini.measureModeType0 == 2 ){
					// slant measurement: reduce to vertical height using the antenna radius
					if (ini.antennaHeightType0 < ini.antennaRadiusType0 ){
						// Keeps the square-root argument positive. For example, radius 0.1 and
						// height 0.05 become 0.101, so sqrt(0.010201-0.01) is about 0.0142.
						ini.antennaHeightType0 = ini.antennaRadiusType0 + 0.001;
					}
					alturagps = elevrtk - Common.Sqrt(Common.Power(ini.antennaHeightType0,2) - Common.Power(ini.antennaRadiusType0,2)) - ini.antennaOffsetType0;
				}else{
					alturagps =elevrtk - ini.antennaHeightType0 - ini.antennaOffsetType0;
				}
			}else{
				if (ini.measureModeType1 == 2 ){
					// slant measurement: reduce to vertical height using the antenna radius
					if (ini.antennaHeightType1 < ini.antennaRadiusType1 ){
						ini.antennaHeightType1 = ini.antennaRadiusType1 + 0.001;
					}
					alturagps = elevrtk - Common.Sqrt(Common.Power(ini.antennaHeightType1,2) - Common.Power(ini.antennaRadiusType1,2)) - ini.antennaOffsetType1 ;
				}else{
					alturagps =elevrtk - ini.antennaHeightType1 - ini.antennaOffsetType1;
				}
			}
			double hrms = s.parseDouble(ba, BA.ObjectToString(registros.Get((int) (7))));
			double vrms = s.parseDouble(ba, BA.ObjectToString(registros.Get((int) (8))));
			// Root-sum-square of fields 7 and 8, so 0.03 and 0.04 give 0.05.
			baseLength = Common.Sqrt(Common.Power(hrms,2) + Common.Power(vrms,2));
			bearing2 = s.parseDouble(ba, BA.ObjectToString(registros.Get((int) (9))));
			double edad = s.parseDouble(ba,BA.ObjectToString(registros.Get((int) (11))));
			ini._radio_latencia = edad;
			// An age above 5 or exactly 0 marks the link down with quality 0. Any other age, for
			// example 1.5, gives quality 100 and state 1.
			if (edad>5){

				ini._radio_calidad = 0;
				ini.radioLinkState = 0;

			} else if (edad==0){
				ini.radioLinkState = 0;
				ini._radio_calidad = 0;
			} else {
				ini._radio_calidad = 100;
				ini.radioLinkState = 1;
			}
			fixQuality = s.parseInt(ba,registros.Get((int) (14)));


			// A positive field 16 replaces the value read from field 14.
			if (s.parseInt(ba,registros.Get((int) (16)))>0) {
				fixQuality = s.parseInt(ba,registros.Get((int) (16)));
			}
			if (lat == 0 || lon ==0){
				ini.gpsStatus = -50;
			}

			// Results are plain differences from the stored origin, so lat 40.5 with origin 40.4
			// gives about 0.1.
			accumulatedDistance =  lat - ini.originLat;
			yOffset =  lon - ini.originLon;
			altitude = alturagps  - ini.originAltitude;
			ini.gpsStatus = 0;

		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.Log(Common.LastException(ba).getMessage());

			return "";
		}

		return "";
	}
}
