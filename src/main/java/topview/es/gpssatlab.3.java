package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpssatlab {
private static gpssatlab mostCurrent = new gpssatlab();

	/**
	 * Parses a GPS line, converts the position to WGS84 degrees and stores it as the base
	 * coordinates, warning when a previously stored base differs. Any parse or index error is
	 * caught and logged, leaving the base unchanged. Always returns an empty string.
	 */
	public static String processGpsLine(BA ba, String rawGpsLine) throws Exception{
		String altResult = "";
		
		List partes;
		String gphgt;
		double lat, lon, alt;
		double baseLatDeg, baseLonDeg, baseAlt;
		
		try {
			partes = new List();
			partes = mostCurrent.helpers.splitText(ba, rawGpsLine, ";"); //Divido por punto y coma;
			gphgt = BA.ObjectToString(partes.Get((int) (1))); //Me quedo con la segunda parte (posición 1, las empiezo a contar desde 0).
			partes = mostCurrent.helpers.splitText(ba, gphgt, ","); //Divido el gphgt por comas
			lat = mostCurrent.helpers.parseNumber(ba, BA.ObjectToString(partes.Get((int) (1)))); //Latitud = es la posición 1
			lon = mostCurrent.helpers.parseNumber(ba, BA.ObjectToString(partes.Get((int) (2)))); //Longitud = es la posición 2
			alt = mostCurrent.helpers.parseNumber(ba, BA.ObjectToString(partes.Get((int) (3)))); //Altitud = es la posición 3
			
			if (mostCurrent.settings.datum.equals("WGS84")) {
				// The conversion leaves its result in settings.geoLatitude, geoLongitude and
				// geoHeight, which are read below.
				mostCurrent.transform._ecef_a_geodatum(ba, lat,lon,alt);
			}
			else
			{	//Hago un "respaldo" de los parámetros de transformación de coordenadas (Datum GPS local) y los anulo para obtener LatLonAlt WGS84
				// The conversion reads its datum parameters from shared settings, so the local
				// datum is saved, replaced with the WGS84 ellipsoid and zero shifts, and restored
				// after the conversion.
				double savedSemiMajorAxis, savedInverseFlattening, savedTranslationX, savedTranslationY, savedTranslationZ, savedRotationX, savedRotationY, savedRotationZ, savedScaleCorrection; //Creo variables de respaldo para los parámetros.
				//Guardo los valores antiguos (del Datum GPS local)
				savedSemiMajorAxis = mostCurrent.settings.semiMajorAxis; savedInverseFlattening = mostCurrent.settings.inverseFlattening; savedTranslationX = mostCurrent.settings.translationX;
				savedTranslationY = mostCurrent.settings.translationY; savedTranslationZ = mostCurrent.settings.translationZ; savedRotationX = mostCurrent.settings.rotationX; savedRotationY = mostCurrent.settings.rotationY; savedRotationZ = mostCurrent.settings.rotationZ; savedScaleCorrection = mostCurrent.settings.scaleCorrection;
				//Anulo los parámetros de transformación de coordenadas (Datum GPS local)
				mostCurrent.settings.semiMajorAxis=6.378137E06; mostCurrent.settings.inverseFlattening=298.257223563; mostCurrent.settings.translationX=0; mostCurrent.settings.translationY=0; mostCurrent.settings.translationZ=0; mostCurrent.settings.rotationX=0; mostCurrent.settings.rotationY=0; mostCurrent.settings.rotationZ=0; mostCurrent.settings.scaleCorrection=0;
				//Uso el ecef_a_Geo, pero le pongo los parámetros de identidad (a = 6.378137E+6m y 1/f = 298.257,223563)
				mostCurrent.transform._ecef_a_geodatum(ba,
					lat, lon, alt);
				//Regreso los valores antiguos (del Datum GPS local)
				mostCurrent.settings.semiMajorAxis=savedSemiMajorAxis; mostCurrent.settings.inverseFlattening=savedInverseFlattening; mostCurrent.settings.translationX=savedTranslationX;
				// Restoring here keeps the local datum in effect for later conversions that read
				// settings.
				mostCurrent.settings.translationY=savedTranslationY; mostCurrent.settings.translationZ=savedTranslationZ; mostCurrent.settings.rotationX=savedRotationX; mostCurrent.settings.rotationY=savedRotationY; mostCurrent.settings.rotationZ=savedRotationZ; mostCurrent.settings.scaleCorrection=savedScaleCorrection;
			}
			//Ahora tengo las coord en WGS84 (radianes).
			//Las debería convertir a grados y decimales de grado.
			baseLatDeg = mostCurrent.settings.geoLatitude * 180 / Math.PI; //Lo expreso en grados (sexag); y, para eso, paso los radianes a grados.
			baseLonDeg = mostCurrent.settings.geoLongitude * 180 / Math.PI; //Lo expreso en grados (sexag); y, para eso, paso los radianes a grados.
			// Height offset and correction are both subtracted from the converted height.
			baseAlt = mostCurrent.settings.geoHeight - mostCurrent.settings.heightOffset - mostCurrent.settings.heightCorrection;
			
			//Ya con las coord en SEXAG, las compruebo contra las anteriores para ver si la base cambia o no.
			if (mostCurrent.settings.baseLatitude != 0 && mostCurrent.settings.baseLongitude != 0 && (mostCurrent.settings.baseLatitude != baseLatDeg || mostCurrent.settings.baseLongitude != baseLonDeg)){
				//Había coord BASE y son distintas a las nuevas....
				altResult = "Las Coordenadas del GPS Base son distintas de las anteriores: " +mostCurrent.helpers.newLine;
				altResult = altResult +  "--- Anteriores: ---" +  mostCurrent.helpers.newLine;
				altResult = altResult +  "Lat: " +  mostCurrent.transform.formatCoordinate(ba, mostCurrent.settings.baseLatitude, "Lat") + mostCurrent.helpers.newLine;
				altResult = altResult +  "Lon: " +  mostCurrent.transform.formatCoordinate(ba, mostCurrent.settings.baseLongitude, "Lon") + mostCurrent.helpers.newLine;
				altResult = altResult +  "Alt: " + mostCurrent.helpers.formatNumber(ba, mostCurrent.settings.baseAltitude, 3, 15) + mostCurrent.helpers.newLine;
				altResult = altResult +  "--- Nuevas: ---" +  mostCurrent.helpers.newLine;
				altResult = altResult +  "Lat: " +  mostCurrent.transform.formatCoordinate(ba, baseLatDeg, "Lat") + mostCurrent.helpers.newLine;
				altResult = altResult +  "Lon: " +  mostCurrent.transform.formatCoordinate(ba, baseLonDeg, "Lon") + mostCurrent.helpers.newLine;
				altResult = altResult +  "Alt: " + mostCurrent.helpers.formatNumber(ba, baseAlt, 3, 15) + mostCurrent.helpers.newLine;
				Common.Msgbox(altResult,"Atención:", ba);
			}
			
			//Y las guardo como coordenadas de la base
			mostCurrent.settings.baseLatitude = baseLatDeg;
			mostCurrent.settings.baseLongitude = baseLonDeg;
			mostCurrent.settings.baseAltitude = baseAlt;
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e); Common.Log(Common.LastException(ba).getMessage());
		}
		return "";
	}
	}
