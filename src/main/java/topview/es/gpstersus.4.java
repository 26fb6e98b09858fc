package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpstersus {
    public static double baseLatitude = 0.0;
    public static double baseAltitude = 0.0;
    public static double baseGeoidHeight = 0.0;
    public static double baseHorizontalError = 0.0;
    public static double baseVerticalError = 0.0;
    public static int baseFixQuality = 0;
    public static int fixType = 0;
    public static String _puerto_actual = "";
    public static int _navpos_tipo = 0;
    private static gpstersus mostCurrent = new gpstersus();

    public static String parseNavFrame(BA baVar, String s) throws Exception {
        double baseLatitudeTmp;
        double baseAltitudeTmp;
        double elevation;
        double qualityFactorValue;
        String solutionStatus;
        String solutionMode;
        double horizontalError;
        double verticalError;
        List fields = new List();
        try {
            // The port is taken from the second field of the whole frame before the length check,
            // so it changes even when the frame is rejected.
            _puerto_actual = BA.ObjectToString(mostCurrent.helpers.split(baVar, s, fieldDelimiter).Get(1));
            // Frames whose checksum marker falls outside 150..210 are rejected
            if (mostCurrent.helpers.indexOf(baVar, s, "*") < 150 || mostCurrent.helpers.indexOf(baVar, s, "*") > 210) {
                ini gpsSettings = mostCurrent.settings;
                ini.status = -50;
            } else {
                ini gpsSettings2 = mostCurrent.settings;
                rutinas rutinasVar = mostCurrent.routines;
                ini.port = rutinas._readport(baVar);
                // The data fields are the text after the first ';', and indexes up to 16 are read.
                // A short frame throws, and the catch below leaves any globals already set in
                // place.
                fields = mostCurrent.helpers.split(baVar, BA.ObjectToString(mostCurrent.helpers.split(baVar, s, ";").Get(1)), fieldDelimiter);
                solutionStatus = BA.ObjectToString(fields.Get(0));
                if (mostCurrent.helpers.indexOf(baVar, solutionStatus, "INSUFFI") > 0) {
                    ini gpsSettings4 = mostCurrent.settings;
                    ini.status = -50;
                } else if (mostCurrent.helpers.indexOf(baVar, solutionStatus, "TEST_DIST") > 0 || mostCurrent.helpers.indexOf(baVar, solutionStatus, "SOL_COM") <= 0) {
                }
                solutionMode = BA.ObjectToString(fields.Get(1));
                // The order of these checks decides the result, so "FIXED" wins over "_INT" and
                // "_FLOAT". Matches use indexOf > 0, so a keyword at position 0 does not count.
                // Only the exact text "SINGLE" is matched by equality.
                if (solutionMode.equals("SINGLE") || mostCurrent.helpers.indexOf(baVar, solutionMode, "FIXED") > 0) {
                    fixType = 1;
                } else if (mostCurrent.helpers.indexOf(baVar, solutionMode, "_INT") > 0) {
                    fixType = 3;
                } else if (mostCurrent.helpers.indexOf(baVar, solutionMode, "_FLOAT") > 0) {
                    fixType = 2;
                } else if (mostCurrent.helpers.indexOf(baVar, solutionMode, "DIFF") > 0) {
                    fixType = 4;
                } else {
                    fixType = 0;
                }
                baseLatitudeTmp = mostCurrent.helpers.parseDouble(baVar, BA.ObjectToString(fields.Get(2)));
                baseAltitudeTmp = mostCurrent.helpers.parseDouble(baVar, BA.ObjectToString(fields.Get(3)));
                // The starting elevation is the sum of fields 4 and 5.
                elevation = mostCurrent.helpers.parseDouble(baVar, BA.ObjectToString(fields.Get(4))) + mostCurrent.helpers.parseDouble(baVar, BA.ObjectToString(fields.Get(5)));
                // _navpos_tipo 0 uses the primary height settings, and any other value uses the B
                // set.
                if (_navpos_tipo == 0) {
                    ini gpsSettings5 = mostCurrent.settings;
                    if (ini.navMode == 2) {
                        ini gpsSettings6 = mostCurrent.settings;
                        if (ini.sigmaHorizontal < mostCurrent.settings.sigmaLimit) {
                            ini gpsSettings7 = mostCurrent.settings;
                            ini gpsSettings8 = mostCurrent.settings;
                            // Raises sigmaHorizontal to just above sigmaLimit so the square root
                            // below never gets a negative argument. The raised value is written
                            // back into the settings and kept. With a limit of 2.0 it becomes
                            // 2.001, giving sqrt(2.001² - 2²) ≈ 0.063.
                            ini.sigmaHorizontal = ini.sigmaLimit + 0.001d;
                        }
                        // Mode 2 measures along the slant: reduce it to the vertical component
                        elevation -= Common.Sqrt(Common.Power(mostCurrent.settings.sigmaHorizontal, 2.0d) - Common.Power(mostCurrent.settings.sigmaLimit, 2.0d));
                        elevation -= mostCurrent.settings.heightOffset;
                    } else {
                        // In every mode other than 2, sigmaHorizontal is subtracted directly as a
                        // height.
                        elevation -= mostCurrent.settings.sigmaHorizontal;
                        elevation -= mostCurrent.settings.heightOffset;
                    }
                } else {
                    ini gpsSettings9 = mostCurrent.settings;
                    if (ini.navModeB == 2) {
                        ini gpsSettings10 = mostCurrent.settings;
                        if (ini.sigmaVerticalB < mostCurrent.settings.sigmaLimitB) {
                            ini gpsSettings11 = mostCurrent.settings;
                            ini gpsSettings12 = mostCurrent.settings;
                            // Same clamp for the B settings, which keeps the square root below
                            // defined. The raised sigmaVerticalB is also kept in the settings.
                            ini.sigmaVerticalB = ini.sigmaLimitB + 0.001d;
                        }
                        elevation -= Common.Sqrt(Common.Power(mostCurrent.settings.sigmaVerticalB, 2.0d) - Common.Power(mostCurrent.settings.sigmaLimitB, 2.0d));
                        elevation -= mostCurrent.settings.heightOffsetB;
                    } else {
                        elevation -= mostCurrent.settings.sigmaVerticalB;
                        elevation -= mostCurrent.settings.heightOffsetB;
                    }
                }
                horizontalError = mostCurrent.helpers.parseDouble(baVar, BA.ObjectToString(fields.Get(7)));
                verticalError = mostCurrent.helpers.parseDouble(baVar, BA.ObjectToString(fields.Get(8)));
                // Fields 7 and 8 are combined as a root sum of squares. For 0.03 and 0.04 the
                // result is 0.05.
                baseHorizontalError = Common.Sqrt(Common.Power(horizontalError, 2.0d) + Common.Power(verticalError, 2.0d));
                baseVerticalError = mostCurrent.helpers.parseDouble(baVar, BA.ObjectToString(fields.Get(9)));
                qualityFactorValue = mostCurrent.helpers.parseDouble(baVar, BA.ObjectToString(fields.Get(11)));
                ini gpsSettings13 = mostCurrent.settings;
                ini._radio_latencia = qualityFactorValue;
                // A value above 5 or exactly 0 means no radio signal, and anything else counts as
                // full quality. The raw value is stored in _radio_latencia in every case.
                if (qualityFactorValue > 5.0d) {
                    ini gpsSettings14 = mostCurrent.settings;
                    ini._radio_calidad = 0;
                    ini gpsSettings15 = mostCurrent.settings;
                    ini.signalRadio = 0;
                } else if (qualityFactorValue == 0.0d) {
                    ini gpsSettings16 = mostCurrent.settings;
                    ini.signalRadio = 0;
                    ini gpsSettings17 = mostCurrent.settings;
                    ini._radio_calidad = 0;
                } else {
                    ini gpsSettings18 = mostCurrent.settings;
                    ini._radio_calidad = 100;
                    ini gpsSettings19 = mostCurrent.settings;
                    ini.signalRadio = 1;
                }
                // baseFixQuality ends up as the largest of fields 14, 15 and 16. For 8, 12 and 10
                // it is 12.
                baseFixQuality = mostCurrent.helpers.parseInt(baVar, fields.Get(14));
                if (mostCurrent.helpers.parseInt(baVar, fields.Get(15)) > baseFixQuality) {
                    baseFixQuality = mostCurrent.helpers.parseInt(baVar, fields.Get(15));
                }
                if (mostCurrent.helpers.parseInt(baVar, fields.Get(16)) > baseFixQuality) {
                    baseFixQuality = mostCurrent.helpers.parseInt(baVar, fields.Get(16));
                }
                if (baseLatitudeTmp == 0.0d || baseAltitudeTmp == 0.0d) {
                    ini gpsSettings20 = mostCurrent.settings;
                    ini.status = -50;
                }
                ini gpsSettings21 = mostCurrent.settings;
                baseLatitude = baseLatitudeTmp - mostCurrent.settings.latitudeOffset;
                ini gpsSettings22 = mostCurrent.settings;
                baseAltitude = baseAltitudeTmp - mostCurrent.settings.longitudeOffset;
                ini gpsSettings23 = mostCurrent.settings;
                baseGeoidHeight = elevation - mostCurrent.settings.altitudeOffset;
                ini gpsSettings24 = mostCurrent.settings;
                ini.status = 0;
                return "";
            }
        } catch (Exception e) {
            // The exception is recorded on the process BA when there is one, then logged, and the
            // method still returns "".
            BA baVar3 = baVar.processBA != null ? baVar.processBA : baVar;
            baVar3.setLastException(e);
            Common.Log(Common.LastException(baVar).getMessage());
        }
        return "";
    }

}
