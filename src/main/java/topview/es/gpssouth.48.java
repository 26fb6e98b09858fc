package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpssouth {
    /**
     * Both parsers write their results into this one shared instance's settings, so each call
     * overwrites the previous record's values.
     */
    private static gpssouth mostCurrent = new gpssouth();

    /**
     * Parses a comma-delimited record (a '*' counts as a comma). Stores the
     * current time, then keeps each of fields 3, 4 and 5 that holds a number.
     */
    public static String parseHeader(BA ba, String line) throws Exception {
        anywheresoftware.b4a.objects.collections.List split;
        split = new List();
        try {
            // Turning '*' into ',' first splits a trailing suffix into its own field, e.g.
            // "12.5*4F" becomes "12.5" and "4F".
            split = mostCurrent.appHelpers.splitToList(ba,
                    line.replace("*", ","), ",");
            // The stamp is set before any field is read, so it still advances when a short record
            // makes Get throw.
            mostCurrent.settings.stamp = mostCurrent.routines.getNowSeconds(ba);
            // A non-numeric field keeps the previous value. A missing field throws, which skips
            // the remaining fields and is only logged.
            if (Common.IsNumber(BA.ObjectToString(split.Get(3)))) {
                headerMode = BA.ObjectToNumber(split.Get(3));
            }
            if (Common.IsNumber(BA.ObjectToString(split.Get(4)))) {
                headerLat = BA.ObjectToNumber(split.Get(4));
            }
            if (Common.IsNumber(BA.ObjectToString(split.Get(5)))) {
                headerLon = BA.ObjectToNumber(split.Get(5));
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Log(Common.LastException(ba).getMessage());
        }
        return "";
    }

    /**
     * Parses a position record: latitude at field 3 with its hemisphere at
     * field 4, longitude at field 5 with its hemisphere at field 6, and
     * altitude at field 7.
     * <p>
     * Depending on the GPS mode, latitude and longitude are converted with the
     * transformer. Southern latitudes and western longitudes are stored
     * negative.
     */
    public static String parseCoordinates(BA ba, String line) throws Exception {
        anywheresoftware.b4a.objects.collections.List split;
        double lat;
        double lon;
        double alt;
        split = new List();
        alt = 0;
        lon = 0;
        lat = 0;

        try {
            split = mostCurrent.appHelpers.splitToList(ba,
                    line.replace("*", ","), ",");

            lat = BA.ObjectToNumber(split.Get(3));
            lon = BA.ObjectToNumber(split.Get(5));
            alt = BA.ObjectToNumber(split.Get(7));
            // The unsigned values are stored first, so if a later step throws, settings still hold
            // this record's readings.
            mostCurrent.settings.lat = lat;
            mostCurrent.settings.lon = lon;
            mostCurrent.settings.altitude = alt;

            // A conversion failure is swallowed. lat and lon keep whatever was assigned before the
            // throw, and hemisphere signs are still applied.
            try {
                if (mostCurrent.settings.mode == 4) {
                    lat = mostCurrent.transform.transform(ba, lat);
                    lon = mostCurrent.transform.transform(ba, lon);
                } else if (mostCurrent.settings.mode >= 5) {
                    lat = mostCurrent.transform.transform(ba,
                            BA.ObjectToNumber(split.Get(3)));
                    lon = mostCurrent.transform.transform(ba,
                            BA.ObjectToNumber(split.Get(5)));

                    // Too far from the reference point: read the raw values instead
                    if (Common.Abs(
                            lat - mostCurrent.settings.refLat) > 10 ||
                            Common.Abs(lon -
                                    mostCurrent.settings.refLon) > 10) {

                        // If either coordinate is more than 10 from its reference, both
                        // coordinates are re-read with parseValue.
                        lat = mostCurrent.transform.parseValue(ba,
                                BA.ObjectToString(split.Get(3)));
                        lon = mostCurrent.transform.parseValue(ba,
                                BA.ObjectToString(split.Get(5)));
                    }
                }
            } catch (Exception err) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(err);
            }

            // Signs are applied after conversion, so transform and the distance check see unsigned
            // values.
            mostCurrent.settings.latHemisphere = BA.ObjectToString(split.Get(4));
            // The match is case-sensitive, so only an exact "S" or "W" flips the sign.
            if (mostCurrent.settings.latHemisphere.equals("S")) {
                lat = mostCurrent.routines.toNegativeAbs(ba, lat);
            }

            mostCurrent.settings.lonHemisphere = BA.ObjectToString(split.Get(6));
            if (mostCurrent.settings.lonHemisphere.equals("W")) {
                lon = mostCurrent.routines.toNegativeAbs(ba, lon);
            }

            mostCurrent.settings.lat = lat;
            mostCurrent.settings.lon = lon;
            mostCurrent.settings.altitude = alt;
        } catch (Exception err) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(err);

            String errorMsg = "Error en rSICBSI:\n";
            errorMsg += "Nlat: " + BA.NumberToString(lat) +
                    mostCurrent.settings.latHemisphere + "\n";
            errorMsg += "Nlon: " + BA.NumberToString(lon) +
                    mostCurrent.settings.lonHemisphere + "\n";
            errorMsg += "Nalt: " + BA.NumberToString(alt) + "\n";
        }
        return "";
    }

}
