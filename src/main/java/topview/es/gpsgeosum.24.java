package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsgeosum {
    private static gpsgeosum mostCurrent = new gpsgeosum();

    public static String _rptnl_bpq(BA ba, String currentRecord) throws Exception {
        try {
            List fields;

            // *** PASO 1: GENERAR KEYDOC CON FECHA ACTUAL
            // Genera: ddmmyy
            ini settings = mostCurrent.settings;
            // getNow() is read separately for day, month and year, so a call that crosses midnight
            // can mix parts of two different dates.
            settings.dateKey = mostCurrent.helpers.pad(ba, "00" + BA.NumberToString(Common.DateTime.GetDayOfMonth(Common.DateTime.getNow())), 2)
                    + mostCurrent.helpers.pad(ba, "00" + BA.NumberToString(Common.DateTime.GetMonth(Common.DateTime.getNow())), 2)
                    + mostCurrent.helpers.pad(ba, BA.NumberToString(Common.DateTime.GetYear(Common.DateTime.getNow())), 2);

            // *** PASO 2: NORMALIZAR FORMATOS
            // Convierte asteriscos de checksum a comas para facilitar Split()
            currentRecord = currentRecord.replace("*", ",");

            // *** PASO 3: SEPARAR CAMPOS DEL REGISTRO
            fields = new List();
            fields.Initialize();
            fields = mostCurrent.helpers.split(ba, currentRecord, ",");

            // *** PASO 4: EXTRAER COORDENADAS LATITUD
            // fields(4)  = Latitud
            // fields(5)  = Hemisferio latitud ("N" norte o "S" sur)
            double rawLatitude = mostCurrent.helpers.toDouble(ba, BA.ObjectToString(fields.Get((int) (4))));
            settings.latHemisphere = BA.ObjectToString(fields.Get((int) (5)));

            // *** PASO 5: EXTRAER COORDENADAS LONGITUD
            // fields(6)  = Longitud
            // fields(7)  = Hemisferio longitud ("E" este o "W" oeste)
            double rawLongitude = mostCurrent.helpers.toDouble(ba, BA.ObjectToString(fields.Get((int) (6))));
            settings.lonHemisphere = BA.ObjectToString(fields.Get((int) (7)));

            // *** PASO 6: EXTRAER ALTITUD
            // fields(8)  = Altitud
            String altitudeText;
            for (altitudeText = BA.ObjectToString(fields.Get((int) (8))); altitudeText.length() < 1; altitudeText = mostCurrent.helpers.mid(ba, altitudeText, 2, 999)) {
                if (Common.IsNumber(mostCurrent.helpers.mid(ba, altitudeText, 1, 999))) {
                    break;
                }
            }
            double altitude;
            // A non-numeric or empty altitude counts as 0.0, so the result is just the negated
            // offsets.
            if (Common.IsNumber(altitudeText)) {
                altitude = mostCurrent.helpers.toDouble(ba, altitudeText);
            } else {
                altitude = 0.0;
            }

            // Se restan los desplazamientos de altitud guardados
            double offsetAltitude = altitude - settings.altitudeOffset;
            // Both stored offsets are subtracted. For example, altitude 125.5, altitudeOffset 1.5
            // and deltaAltitude 4.0 give 120.0.
            double baseAltitude = offsetAltitude - settings.deltaAltitude;

            // *** A. Convertir coordenadas NMEA a formato decimal
            double latitude = mostCurrent.transform.convert(ba, rawLatitude);
            // Conversion runs on the unsigned raw values. The sign from the hemisphere letter is
            // applied afterwards.
            double longitude = mostCurrent.transform.convert(ba, rawLongitude);

            // *** B. Aplicar hemisferio (S = negativo, W = negativo)
            if (settings.latHemisphere.equals("S")) {
                // Only an exact, case-sensitive "S" (or "W" below) flips the sign. Any other value
                // leaves the coordinate positive.
                latitude *= -1.0;
            }
            if (settings.lonHemisphere.equals("W")) {
                longitude *= -1.0;
            }

            // *** D. DETECTOR DE CAMBIOS EN COORDENADAS BASE
            // Solo detecta cambios si YA HAY coordenadas y son diferentes a las NUEVAS
            if (settings.gpsLatitud != 0.0 && settings.gpsLongitud != 0.0
                    && !(settings.gpsLatitud == latitude && settings.gpsLongitud == longitude)) {
                // The warning is skipped while either stored coordinate is exactly 0.0, so the
                // first fix is saved silently. Equality is exact on doubles, so any difference at
                // all raises it.
                String message = "Las Coordenadas del GPS Base son distintas de las anteriores: "
                        + mostCurrent.helpers.separator
                        + "--- Anteriores: ---"
                        + mostCurrent.helpers.separator
                        + "Lat: " + mostCurrent.transform.formatCoordinate(ba, settings.gpsLatitud, "Lat") + mostCurrent.helpers.separator
                        + "Lon: " + mostCurrent.transform.formatCoordinate(ba, settings.gpsLongitud, "Lon") + mostCurrent.helpers.separator
                        + "Alt: " + mostCurrent.helpers.formatFixed(ba, settings.gpsAltitud, 3, 15) + mostCurrent.helpers.separator
                        + "--- Nuevas: ---"
                        + mostCurrent.helpers.separator
                        + "Lat: " + mostCurrent.transform.formatCoordinate(ba, latitude, "Lat") + mostCurrent.helpers.separator
                        + "Lon: " + mostCurrent.transform.formatCoordinate(ba, longitude, "Lon") + mostCurrent.helpers.separator
                        + "Alt: " + mostCurrent.helpers.formatFixed(ba, baseAltitude, 3, 15) + mostCurrent.helpers.separator;

                // Aviso modal
                Common.Msgbox(message, "Atención:", ba);
            }

            // *** E. GUARDAR NUEVAS COORDENADAS
            settings.gpsLatitud = latitude;
            settings.gpsLongitud = longitude;
            // The stored altitude is offset-corrected, the same value shown as the new altitude in
            // the warning.
            settings.gpsAltitud = baseAltitude;
            return "";
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Log(Common.LastException(ba).getMessage());
        }
        return "";
    }
}
