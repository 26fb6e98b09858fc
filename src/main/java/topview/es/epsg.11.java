package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * Parsing writes the chosen projection into the shared settings and transform objects and appends
 * a readable log to description. Nothing here clears either one, so values from an earlier parse
 * stay unless they are overwritten.
 */
public class epsg extends B4AClass.ImplB4AClass implements BA.SubDelegator
{

    public Common __c = null;
    /**
     * This text grows with every parse call. The UPS check below searches this text, not just the
     * projection name.
     */
    public String description = "";

    // Reads the PROJECTION clause and the PARAMETER list that follows it, selects the projection
    // type and stores each parameter in the settings of that projection.
    public String parseProjection(final wktstringtokenizer tokenizer) throws Exception {
        tokenizer.expect("PROJECTION");
        tokenizer.expect("[");
        final String name = tokenizer.nextToken();
        this.description = String.valueOf(this.description) + this.helper.lineBreak + "---- PROYECCION: " + name + " ----";
        // Only a result above zero counts as a match. If no family matches, _proy_gps keeps its
        // earlier value, and the parameters below are routed by that old value.
        if (this.helper.indexOfName(getActivityBA(), name, "Mercator") > 0) {
            // Oblique is tested before Transverse and 1SP, so a name holding several of these
            // words takes the first match. Plain Mercator and Transverse Mercator both map to 0.
            if (this.helper.indexOfName(getActivityBA(), name, "Oblique") > 0) {
                this.settings._proy_gps = 5;
            }
            else if (this.helper.indexOfName(getActivityBA(), name, "Transverse") > 0) {
                this.settings._proy_gps = 0;
            }
            else if (this.helper.indexOfName(getActivityBA(), name, "1SP") > 0) {
                this.settings._proy_gps = 4;
            }
            else {
                this.settings._proy_gps = 0;
            }
        }
        else if (this.helper.indexOfName(getActivityBA(), name, "Lambert") > 0) {
            if (this.helper.indexOfName(getActivityBA(), name, "1SP") > 0) {
                this.settings._proy_gps = 1;
            }
            else if (this.helper.indexOfName(getActivityBA(), name, "2SP") > 0) {
                this.settings._proy_gps = 2;
            }
            else {
                this.settings._proy_gps = 1;
            }
        }
        else if (this.helper.indexOfName(getActivityBA(), name, "Stereographic") > 0) {
            if (this.helper.indexOfName(getActivityBA(), name, "Oblique") > 0) {
                this.settings._proy_gps = 6;
            }
            else if (this.helper.indexOfName(getActivityBA(), name, "Polar") > 0) {
                this.settings._proy_gps = 7;
            }
            else if (this.helper.indexOfName(getActivityBA(), this.description, " UPS ") > 0) {
                this.settings._proy_gps = 9;
            }
            else {
                this.settings._proy_gps = 8;
            }
        }
        else if (this.helper.indexOfName(getActivityBA(), name, "Albers") > 0) {
            this.settings._proy_gps = 10;
        }
        else if (this.helper.indexOfName(getActivityBA(), name, "Cassini") > 0) {
            this.settings._proy_gps = 11;
        }
        tokenizer.expect("]");
        tokenizer.expect(",");
        // The first PARAMETER keyword is consumed here, so each pass starts at its bracket. The
        // loop stops at the first token that is not PARAMETER.
        tokenizer.expect("PARAMETER");
        while (tokenizer.peekToken().equals("PARAMETER")) {
            tokenizer.expect("[");
            final String paramName = tokenizer.nextToken();
            tokenizer.expect(",");
            tokenizer.skipValue();
            final double value = tokenizer.nextNumber();
            tokenizer.expect("]");
            tokenizer.expect(",");
            tokenizer.skipValue();
            // The parameter is logged before dispatch, so parameters that are skipped or unknown
            // for the chosen type still appear in description.
            this.description = String.valueOf(this.description) + this.helper.lineBreak + this.helper.indent + paramName + " = " + this.helper.formatNumber(getActivityBA(), value, 6, 15);
            if (this.settings._proy_gps == 0) {
                if (paramName.equals("latitude_of_origin")) {
                    this.settings._utm_latorigen = value;
                }
                else if (paramName.equals("central_meridian")) {
                    this.settings._utm_centralmeridian = value;
                    // A central meridian of zero is left as given and derives no zone.
                    if (this.settings._proy_gps == 0 && this.settings._utm_centralmeridian != 0.0) {
                        final double abs = Common.Abs(this.settings._utm_centralmeridian);
                        // When the coordinate system name contains Argentina, only the default
                        // zone is set and the central meridian is kept.
                        if (this.helper.indexOfName(getActivityBA(), this.coordinateSystemName, "Argentina") > 0) {
                            this.settings._utm_defaultzone = 3.0;
                        }
                        // A central meridian that falls exactly on a UTM zone is replaced by the zone number
                        else if (this.helper.integerPart(getActivityBA(), Double.valueOf((3.0 + abs) / 6.0)) == (3.0 + abs) / 6.0) {
                            // Worked numbers: a meridian of -3 gives (3+3)/6 = 1 and zone 31-1 =
                            // 30. A meridian of 9 gives (9+3)/6 = 2 and zone 2+30 = 32. A meridian
                            // of 4 gives 7/6, which is not whole, so it stays as given.
                            if (this.settings._utm_centralmeridian < 0.0) {
                                this.settings._utm_zone = 31 - this.helper.roundDown(getActivityBA(), (abs + 3.0) / 6.0);
                            }
                            else {
                                this.settings._utm_zone = this.helper.roundDown(getActivityBA(), (abs + 3.0) / 6.0) + 30;
                            }
                            // The central meridian is cleared once the zone is known, and the log
                            // line records the replacement.
                            this.settings._utm_centralmeridian = 0.0;
                            this.description = String.valueOf(this.description) + this.helper.lineBreak + this.helper.indent + "ATENCI\u00d3N: " + paramName + " = 0.0 Cambiado por HUSO = " + BA.NumberToString(this.settings._utm_zone);
                        }
                    }
                }
                else if (paramName.equals("scale_factor")) {
                    this.settings._geoutm_k = value;
                }
                else if (paramName.equals("false_easting")) {
                    this.settings._utm_falseeasting = value;
                }
                else if (paramName.equals("false_northing")) {
                    this.settings._utm_falsenorthing = value;
                }
            }
            else if (this.settings._proy_gps == 1) {
                if (paramName.equals("latitude_of_origin")) {
                    this.transform._lambert_originlatitude = value;
                }
                else if (paramName.equals("central_meridian")) {
                    this.transform._lambert_centralmeridian = value;
                }
                else if (paramName.equals("scale_factor")) {
                    this.transform._lambert_scalefactor = value;
                }
                else if (paramName.equals("false_easting")) {
                    this.transform._lambert_falseeasting = value;
                }
                else if (paramName.equals("false_northing")) {
                    this.transform._lambert_falsenorthing = value;
                }
            }
            else if (this.settings._proy_gps == 2) {
                this.transform._lambert_scalefactor = 1.0;
                if (paramName.equals("latitude_of_origin")) {
                    this.transform._lambert_originlatitude = value;
                }
                else if (paramName.equals("central_meridian")) {
                    this.transform._lambert_centralmeridian = value;
                }
                else if (paramName.equals("scale_factor")) {
                    this.transform._lambert_scalefactor = value;
                }
                else if (paramName.equals("false_easting")) {
                    this.transform._lambert_falseeasting = value;
                }
                else if (paramName.equals("false_northing")) {
                    this.transform._lambert_falsenorthing = value;
                }
                else if (paramName.equals("standard_parallel_1")) {
                    this.transform._lambert_standardparallel1 = value;
                }
                else if (paramName.equals("standard_parallel_2")) {
                    this.transform._lambert_standardparallel2 = value;
                }
            }
            else if (this.settings._proy_gps == 3) {
                if (paramName.equals("latitude_of_origin")) {
                    this.transform._mercator_standardparallel = value;
                }
                else if (paramName.equals("central_meridian")) {
                    this.transform._mercator_centralmeridian = value;
                }
                else if (paramName.equals("scale_factor")) {
                    this.transform._mercator_scalefactor = value;
                }
                else if (paramName.equals("false_easting")) {
                    this.transform._mercator_falseeasting = value;
                }
                else if (paramName.equals("false_northing")) {
                    this.transform._mercator_falsenorthing = value;
                }
            }
            else if (this.settings._proy_gps == 4) {
                if (paramName.equals("latitude_of_origin")) {
                    this.transform._mercator_standardparallel = value;
                }
                else if (paramName.equals("central_meridian")) {
                    this.transform._mercator_centralmeridian = value;
                }
                else if (paramName.equals("scale_factor")) {
                    this.transform._mercator_scalefactor = value;
                }
                else if (paramName.equals("false_easting")) {
                    this.transform._mercator_falseeasting = value;
                }
                else if (paramName.equals("false_northing")) {
                    this.transform._mercator_falsenorthing = value;
                }
            }
            else if (this.settings._proy_gps == 5) {
                if (paramName.equals("latitude_of_center")) {
                    this.transform._omercator_originlatitude = value;
                }
                else if (paramName.equals("longitude_of_center")) {
                    this.transform._omercator_originlongitude = value;
                }
                else if (paramName.equals("azimuth")) {
                    this.transform._omercator_azimuth = value;
                }
                else if (paramName.equals("rectified_grid_angle")) {
                    // This parameter is accepted but not stored; only its log line records it.
                    continue;
                }
                else if (paramName.equals("scale_factor")) {
                    this.transform._omercator_scalefactor = value;
                }
                else if (paramName.equals("false_easting")) {
                    this.transform._omercator_falseeasting = value;
                }
                else if (paramName.equals("false_northing")) {
                    this.transform._omercator_falsenorthing = value;
                }
            }
            else if (this.settings._proy_gps == 6) {
                if (paramName.equals("latitude_of_origin")) {
                    this.transform._stereographic_originlatitude = value;
                }
                else if (paramName.equals("central_meridian")) {
                    this.transform._stereographic_centralmeridian = value;
                }
                else if (paramName.equals("scale_factor")) {
                    // Oblique stereographic does not store a scale factor; it appears only in the
                    // log.
                    continue;
                }
                else if (paramName.equals("false_easting")) {
                    this.transform._stereographic_falseeasting = value;
                }
                else if (paramName.equals("false_northing")) {
                    this.transform._stereographic_falsenorthing = value;
                }
            }
            else if (this.settings._proy_gps == 7) {
                if (paramName.equals("latitude_of_origin")) {
                    this.transform._pstereographic_standardparallel = value;
                }
                else if (paramName.equals("central_meridian")) {
                    this.transform._pstereographic_centralmeridian = value;
                }
                else if (paramName.equals("scale_factor")) {
                    this.transform._pstereographic_scalefactor = value;
                }
                else if (paramName.equals("false_easting")) {
                    this.transform._pstereographic_falseeasting = value;
                }
                else if (paramName.equals("false_northing")) {
                    this.transform._pstereographic_falsenorthing = value;
                }
            }
            else if (this.settings._proy_gps == 8) {
                if (paramName.equals("latitude_of_origin")) {
                    this.transform._pstereographic_standardparallel = value;
                }
                else if (paramName.equals("central_meridian")) {
                    this.transform._pstereographic_centralmeridian = value;
                }
                else if (paramName.equals("scale_factor")) {
                    this.transform._pstereographic_scalefactor = value;
                }
                else if (paramName.equals("false_easting")) {
                    this.transform._pstereographic_falseeasting = value;
                }
                else if (paramName.equals("false_northing")) {
                    this.transform._pstereographic_falsenorthing = value;
                }
            }
            else if (this.settings._proy_gps == 9) {
                if (paramName.equals("latitude_of_origin")) {
                    this.transform._ups_origin_latitude = value;
                }
                else if (paramName.equals("central_meridian")) {
                    this.transform._ups_origin_longitude = value;
                }
                else if (paramName.equals("scale_factor")) {
                    this.transform._ups_false_scalefactor = value;
                }
                else if (paramName.equals("false_easting")) {
                    this.transform._ups_false_easting = value;
                }
                else if (paramName.equals("false_northing")) {
                    this.transform._ups_false_northing = value;
                }
            }
            else if (this.settings._proy_gps == 10) {
                // Albers names its origin latitude_of_center and longitude_of_center, not
                // latitude_of_origin and central_meridian.
                if (paramName.equals("latitude_of_center")) {
                    this.transform._aeac_originlatitude = value;
                }
                else if (paramName.equals("longitude_of_center")) {
                    this.transform._aeac_centralmeridian = value;
                }
                else if (paramName.equals("standard_parallel_1")) {
                    this.transform._aeac_standardparallel1 = value;
                }
                else if (paramName.equals("standard_parallel_2")) {
                    this.transform._aeac_standardparallel2 = value;
                }
                else if (paramName.equals("false_easting")) {
                    this.transform._aeac_falseeasting = value;
                }
                else if (paramName.equals("false_northing")) {
                    this.transform._aeac_falsenorthing = value;
                }
            }
            else {
                // Any type not handled above, including one left from an earlier parse, ignores
                // all parameters apart from the log line.
                if (this.settings._proy_gps != 11) {
                    continue;
                }
                if (paramName.equals("latitude_of_origin")) {
                    this.transform._cs_originlatitude = value;
                }
                else if (paramName.equals("central_meridian")) {
                    this.transform._cs_centralmeridian = value;
                }
                else if (paramName.equals("scale_factor")) {
                    // Cassini does not store a scale factor; it appears only in the log.
                    continue;
                }
                else if (paramName.equals("false_easting")) {
                    this.transform._cs_falseeasting = value;
                }
                else if (paramName.equals("false_northing")) {
                    this.transform._cs_falsenorthing = value;
                }
            }
        }
        // This always returns an empty string; the results go to settings, transform and
        // description.
        return "";
    }
}
