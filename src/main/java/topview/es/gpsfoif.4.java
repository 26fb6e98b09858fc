package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsfoif {
    private static gpsfoif mostCurrent = new gpsfoif();

    // Reads the base station ECEF coordinates from a ";"-separated command, converts them to the
    // configured datum and warns when they differ from the previously stored base position.
    public static String _validatebasecoordinates(BA ba, String msg) throws Exception {
        try {
            List cmdParts = new List();
            // The coordinate block is the second ";" field, and X, Y, Z are its ","-fields 1 to 3,
            // with field 0 skipped. Too few fields throw, and the stored base position is then
            // left unchanged.
            String coordinates = BA.ObjectToString(s._split(ba, msg, ";").Get(1));
            cmdParts = s._split(ba, coordinates, ",");
            double ecefX = s._todouble(ba, BA.ObjectToString(cmdParts.Get(1)));
            double ecefY = s._todouble(ba, BA.ObjectToString(cmdParts.Get(2)));
            double ecefZ = s._todouble(ba, BA.ObjectToString(cmdParts.Get(3)));
            if (ini._datum.equals("WGS84")) {
                rgps._ecef_a_geodatum(ba, ecefX, ecefY, ecefZ);
            } else {
                // Convert with the plain WGS84 ellipsoid, then restore the configured datum
                double oSemiMajorAxis = ini._semimajoraxis;
                double oFlattening = ini._flattening;
                double oShiftX = ini._shiftx;
                double oShiftY = ini._shifty;
                double oShiftZ = ini._shiftz;
                double oRotationX = ini._rotationx;
                double oRotationY = ini._rotationy;
                double oRotationZ = ini._rotationz;
                double oScaleFactor = ini._scalefactor;
                ini._semimajoraxis = 6.378137E06;
                // This holds the WGS84 inverse flattening, so the field expects 1/f rather than f.
                ini._flattening = 298.257223563;
                ini._shiftx = 0.0;
                ini._shifty = 0.0;
                ini._shiftz = 0.0;
                ini._rotationx = 0.0;
                ini._rotationy = 0.0;
                ini._rotationz = 0.0;
                ini._scalefactor = 0.0;
                rgps._ecef_a_geodatum(ba, ecefX, ecefY, ecefZ);
                // The configured datum is put back so later conversions do not inherit the plain
                // WGS84 settings.
                ini._semimajoraxis = oSemiMajorAxis;
                ini._flattening = oFlattening;
                ini._shiftx = oShiftX;
                ini._shifty = oShiftY;
                ini._shiftz = oShiftZ;
                ini._rotationx = oRotationX;
                ini._rotationy = oRotationY;
                ini._rotationz = oRotationZ;
                ini._scalefactor = oScaleFactor;
            }
            // The result is in radians. For example, 0.7 rad becomes about 40.107 degrees.
            double latBase = ini._resultlatitude * 180.0 / 3.141592653589793;
            double lonBase = ini._resultlongitude * 180.0 / 3.141592653589793;
            double resultAltitude = ini._resultaltitude;
            // Both offsets are removed: 105.0 - 1.5 vertical - 2.0 altitude gives 101.5.
            double altWithoutVOffset = resultAltitude - ini._verticaloffset;
            double baseAlt = altWithoutVOffset - ini._altitudeoffset;
            // A zero latitude or longitude counts as no previous base, so the first reading is
            // stored without a warning. Any exact difference triggers the warning.
            if (ini._baselatitude != 0.0 && ini._baselongitude != 0.0
                    && !(ini._baselatitude == latBase && ini._baselongitude == lonBase)) {
                String msgbox = "Las Coordenadas del GPS Base son distintas de las anteriores: " + s._linebreak;
                msgbox = msgbox + "--- Anteriores: ---" + s._linebreak;
                msgbox = msgbox + "Lat: " + rgps._formatcoordinate(ba, ini._baselatitude, "Lat") + s._linebreak;
                msgbox = msgbox + "Lon: " + rgps._formatcoordinate(ba, ini._baselongitude, "Lon") + s._linebreak;
                msgbox = msgbox + "Alt: " + s._formatnumber(ba, ini._basealtitude, 3, 15) + s._linebreak;
                msgbox = msgbox + "--- Nuevas: ---" + s._linebreak;
                msgbox = msgbox + "Lat: " + rgps._formatcoordinate(ba, latBase, "Lat") + s._linebreak;
                msgbox = msgbox + "Lon: " + rgps._formatcoordinate(ba, lonBase, "Lon") + s._linebreak;
                Common.Msgbox(msgbox + "Alt: " + s._formatnumber(ba, baseAlt, 3, 15) + s._linebreak,
                        "Atenci\u00f3n:", ba);
            }
            // The new base is stored even after the warning is shown.
            ini._baselatitude = latBase;
            ini._baselongitude = lonBase;
            ini._basealtitude = baseAlt;
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Log(Common.LastException(ba).getMessage());
        }
        return "";
    }
}
