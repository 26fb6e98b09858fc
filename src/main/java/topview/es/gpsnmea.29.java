/*
 * Reads the base GPS position from a text record and converts it to geodetic degrees. It also
 * warns when that position differs from the stored base position, then saves the new one into the
 * shared settings. The conversion always runs with WGS84 ellipsoid parameters; any other datum's
 * parameters are swapped out and put back around the call. Results pass through shared settings
 * fields: _ecef_a_geodatum is called first, and its latRad, lonRad and ellipsoidHeight outputs are
 * read afterwards.
 */
package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsnmea {

	/**
	 * Single shared instance through which helpers, settings and transform are reached, so every
	 * call reads and writes the same settings state.
	 */
	private static gpsnmea mostCurrent = new gpsnmea();
	
	/**
	 * Always returns an empty string; the outcome is the side effect on settings.baseLatitude,
	 * baseLongitude and baseHeight, plus an optional message box.
	 */
	public static String _checkbasecoords(BA ba, String _data) throws Exception{
		//Chequea si las coordenadas del GPS Base han cambiado
		try {
		    anywheresoftware.b4a.objects.collections.List _gpsparam = new anywheresoftware.b4a.objects.collections.List();
		    anywheresoftware.b4a.objects.collections.List _lat_lon = null;
		    String _vl = "";
		    double _prev_latitude = 0;
		    double _prev_longitude = 0;
		    double _prev_altitude = 0;
		    double _latitude = 0;
		    double _longitude = 0;
		    double _altitude = 0;

		    // Expects at least two ';'-separated fields; the second is split on ',' and its items
		    // 1 to 3 are used, so a shorter record throws and ends in the catch block.
		    _gpsparam = mostCurrent.helpers.splitText(ba, _data,";");
		    _vl = BA.ObjectToString(_gpsparam.Get((int) (1)));
		    _lat_lon = mostCurrent.helpers.splitText(ba, _vl,",");
		    _latitude = mostCurrent.helpers.parseDouble(ba, BA.ObjectToString(_lat_lon.Get((int) (1))));
		    _longitude = mostCurrent.helpers.parseDouble(ba, BA.ObjectToString(_lat_lon.Get((int) (2))));
		    _altitude = mostCurrent.helpers.parseDouble(ba, BA.ObjectToString(_lat_lon.Get((int) (3))));

		    //Identificar si el dátum activo es WGS84
		    if (mostCurrent.settings.datum.equals("WGS84")) {
		        //Si el Datum es WGS84, ejecuta el proceso de conversion
		        //En caso contrario, como la pretencion es tener las coordenadas
		        //radianes para convertir la latitud, longitud a metros,
		        //cambiar momentaneamente el dátum al parámetro
		        //Geodesico WGS84 y generar las coordenadas radianes

		        mostCurrent.transform._ecef_a_geodatum(ba, _latitude,_longitude,_altitude);
		    } else {
		        //Salva los parámetros del dátum actual
		        double _saved_semimajoraxis = mostCurrent.settings.semiMajorAxis;
		        // Keeps every datum parameter so the user's datum can be put back after the
		        // WGS84-only conversion.
		        double _saved_invflattening = mostCurrent.settings.inverseFlattening;
		        double _saved_shiftx = mostCurrent.settings.shiftX;
		        double _saved_shifty = mostCurrent.settings.shiftY;
		        double _saved_shiftz = mostCurrent.settings.shiftZ;
		        double _saved_rotx = mostCurrent.settings.rotationX;
		        double _saved_roty = mostCurrent.settings.rotationY;
		        double _saved_rotz = mostCurrent.settings.rotationZ;
		        double _saved_scale = mostCurrent.settings.scaleFactor;

		        //parámetros WGS84 sin transformación geodésica
		        mostCurrent.settings.semiMajorAxis = 6378137;
		        mostCurrent.settings.inverseFlattening = 298.257223563;
		        mostCurrent.settings.shiftX = 0;
		        mostCurrent.settings.shiftY = 0;
		        mostCurrent.settings.shiftZ = 0;
		        mostCurrent.settings.rotationX = 0;
		        mostCurrent.settings.rotationY = 0;
		        mostCurrent.settings.rotationZ = 0;
		        mostCurrent.settings.scaleFactor = 0;

		        //Transforma a WGS84 para dejar latitud, longitud y altura en
		        //Radianes
		        mostCurrent.transform._ecef_a_geodatum(ba, _latitude,_longitude,_altitude);

		        //Restaura los parámetros del dátum actual
		        mostCurrent.settings.semiMajorAxis = _saved_semimajoraxis;
		        // The restore follows the call directly rather than sitting in a finally block, so
		        // an exception from _ecef_a_geodatum leaves the WGS84 values in settings.
		        mostCurrent.settings.inverseFlattening = _saved_invflattening;
		        mostCurrent.settings.shiftX = _saved_shiftx;
		        mostCurrent.settings.shiftY = _saved_shifty;
		        mostCurrent.settings.shiftZ = _saved_shiftz;
		        mostCurrent.settings.rotationX = _saved_rotx;
		        mostCurrent.settings.rotationY = _saved_roty;
		        mostCurrent.settings.rotationZ = _saved_rotz;
		        mostCurrent.settings.scaleFactor = _saved_scale;
		    }
		    //Alojar coordenadas geo del gps base
		    _prev_latitude = mostCurrent.settings.latRad * 180/Math.PI;
		    // Radians to degrees, e.g. a latRad of 0.5 gives 0.5 * 180 / PI, about 28.648.
		    _prev_longitude = mostCurrent.settings.lonRad * 180/Math.PI;
		    // Height is ellipsoid height less antenna height and geoid separation, e.g. 100 - 2 -
		    // 20 = 78.
		    _prev_altitude = mostCurrent.settings.ellipsoidHeight - mostCurrent.settings.antennaHeight - mostCurrent.settings.geoidSeparation;

		    //Valida si las coordenadas difieren de las anteriores
		    if (mostCurrent.settings.baseLatitude != 0 && mostCurrent.settings.baseLongitude != 0 && (mostCurrent.settings.baseLatitude != _prev_latitude || mostCurrent.settings.baseLongitude != _prev_longitude)) {
		        Common.Msgbox("Las Coordenadas del GPS Base son distintas de las anteriores: " + mostCurrent.helpers.newLine + "--- Anteriores: ---" + mostCurrent.helpers.newLine + "Lat: " + mostCurrent.transform._formatcoord(ba, mostCurrent.settings.baseLatitude,"Lat") + mostCurrent.helpers.newLine + "Lon: " + mostCurrent.transform._formatcoord(ba, mostCurrent.settings.baseLongitude,"Lon") + mostCurrent.helpers.newLine + "Alt: " + mostCurrent.helpers.formatNumber(ba,mostCurrent.settings.baseHeight,3,15) + mostCurrent.helpers.newLine + "--- Nuevas: ---" + mostCurrent.helpers.newLine + "Lat: " + mostCurrent.transform._formatcoord(ba, _prev_latitude,"Lat") + mostCurrent.helpers.newLine + "Lon: " + mostCurrent.transform._formatcoord(ba, _prev_longitude,"Lon") + mostCurrent.helpers.newLine + "Alt: " + mostCurrent.helpers.formatNumber(ba,_prev_altitude,3,15) + mostCurrent.helpers.newLine,"Atención:", ba);
		    }

		    //Ingresa las coordenadas geo del gps base
		    mostCurrent.settings.baseLatitude = _prev_latitude;
		    // Overwritten even after the warning, so the newest base reading always replaces the
		    // previous one.
		    mostCurrent.settings.baseLongitude = _prev_longitude;
		    mostCurrent.settings.baseHeight = _prev_altitude;

		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Log(Common.LastException(ba).getMessage());
		}
		return "";
	}
}
