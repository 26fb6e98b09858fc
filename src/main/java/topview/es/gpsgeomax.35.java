package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsgeomax {
    private static gpsgeomax mostCurrent = new gpsgeomax();

    // Delta de posición respecto a la referencia
    public static double deltaX = 0.0;
    public static double deltaY = 0.0;
    public static double deltaZ = 0.0;

    // Módulo de las columnas 15 y 16, y valor de la columna 17
    public static double distance = 0.0;
    public static double bearing = 0.0;

    public static int fixType = 0;
    public static String geoText1 = "";
    public static int _navpos_tipo = 0;

    /**
     * Parses one comma-separated record into the static fields and into settings, and always
     * returns an empty string. Errors inside the try are logged and not rethrown. The current time
     * is stored first, even for records that are rejected.
     */
    public static String parseRecord(BA ba, String mRecord) throws Exception {
        // Guardamos la hora actual
        ini settings = mostCurrent.settings;
        rutinas utils = mostCurrent.utils;
        settings.nowSeconds = utils.getNowSeconds(ba);

        try {
            String recordStr;
            // An asterisk counts as a column separator, so a field joined by "*" becomes its own
            // column and is included in the count of 19.
            recordStr = mRecord.replace("*", ",");

            // Valor por defecto de CodigoError en caso de exit
            ini settings2 = mostCurrent.settings;
            settings.resultCode =  0;

            List lista;
            double latA, lonA, altA, xA, yA, zA;

            // Dividimos el registro en sus columnas, si existen
            lista = new List();
            s helpers = mostCurrent.helpers;
            lista = helpers.splitText(ba, recordStr, ",");

            // Exactly 19 columns are required (indices 0 to 18). Any other count only sets
            // resultCode to -50 and leaves every other field as it was.
            if (lista.getSize() != 19) {

                // Error por no tener el número de columnas correcto
                ini settings3 = mostCurrent.settings;
                settings.resultCode = -50;

            }
            else {
                // El registro es correcto, interpretamos las columnas
                geoText1 = BA.ObjectToString(lista.Get(2));

                // Colocamos el modo según valor indicado
                ini settings4 = mostCurrent.settings;
                settings.modeText = BA.ObjectToString(lista.Get(3));

                // La columna 4 se convierte, pero el valor no se guarda
                s helpers3 = mostCurrent.helpers;
                helpers.toDouble(ba, BA.ObjectToString(lista.Get(4)));

                s helpers4 = mostCurrent.helpers;
                if (BA.NumberToString(helpers.toInt(ba, lista.Get(5))).equals(BA.NumberToString(0))) {
                    BA.NumberToString(2);
                }

                // La columna 6 se convierte, pero el valor no se guarda
                s helpers6b = mostCurrent.helpers;
                helpers.toDouble(ba, BA.ObjectToString(lista.Get(6)));

                // Colocamos el tipo de fix según valor indicado
                s helpers5 = mostCurrent.helpers;
                // Column 7 values 254, 1 and 2 give fix 3, 253 gives 2, 255 gives 1, and anything
                // else gives 0.
                switch (BA.switchObjectToInt(helpers.toInt(ba, lista.Get(7)), 254, 253, 255, 2, 1)) {
                    case 0:
                        fixType = 3;
                        break;
                    case 1:
                        fixType = 2;
                        break;
                    case 2:
                        fixType = 1;
                        break;
                    case 3:
                        fixType = 3;
                        break;
                    case 4:
                        fixType = 3;
                        break;
                    default:
                        fixType = 0;
                        break;
                }

                s helpers6 = mostCurrent.helpers;
                helpers.toInt(ba, lista.Get(8));

                // Si la columna 9 vale 1, el fix pasa a ser 2
                s helpers7 = mostCurrent.helpers;
                // This must run after the column 7 mapping, because it overrides that result.
                if (helpers.toDouble(ba, BA.ObjectToString(lista.Get(9))) == 1) {
                    fixType = 2;
                }

                s helpers8 = mostCurrent.helpers;
                helpers.toDouble(ba, BA.ObjectToString(lista.Get(10)));

                s helpers9 = mostCurrent.helpers;
                helpers.toDouble(ba, BA.ObjectToString(lista.Get(11)));

                // Obtenemos latitud y longitud
                s helpers10 = mostCurrent.helpers;
                latA = helpers.toDouble(ba, BA.ObjectToString(lista.Get(12)));
                rgps coordinateTransform = mostCurrent.transform;
                latA = coordinateTransform.convert(ba, latA);

                s helpers11 = mostCurrent.helpers;
                lonA = helpers.toDouble(ba, BA.ObjectToString(lista.Get(13)));
                rgps coordinateTransform2 = mostCurrent.transform;
                lonA = coordinateTransform2.convert(ba, lonA);

                // Calculamos la altitud corregida
                s helpers12 = mostCurrent.helpers;
                altA = helpers.toDouble(ba, BA.ObjectToString(lista.Get(14)));

                // A zero _navpos_tipo uses mode, offset, limitA and altCorrectionA, and any other
                // value uses the altMode, altOffset, limitB and altCorrectionB set.
                if (_navpos_tipo == 0) {
                    ini settings5 = mostCurrent.settings;
                    if (settings.mode == 2) {
                        // Modo 2: se resta la componente vertical del offset
                        ini settings6 = mostCurrent.settings;
                        // An offset below limitA is raised to limitA + 0.001 and written back to
                        // settings, so later records start from the raised value. Example: offset
                        // 5 and limitA 3 subtract sqrt(25 - 9) = 4, plus altCorrectionA.
                        if (settings.offset < settings.limitA) {
                            ini settings7 = mostCurrent.settings;
                            ini settings8 = mostCurrent.settings;
                            settings.offset = settings.limitA + 0.001;
                        }
                        ini settings9 = mostCurrent.settings;
                        ini settings10 = mostCurrent.settings;
                        ini settings11 = mostCurrent.settings;
                        ini settings12 = mostCurrent.settings;
                        altA = altA - Common.Sqrt(Common.Power(settings.offset, 2) - Common.Power(settings.limitA, 2)) - settings.altCorrectionA;
                    }
                    else {
                        ini settings13 = mostCurrent.settings;
                        ini settings14 = mostCurrent.settings;
                        altA = altA - settings.offset - settings.altCorrectionA;
                    }
                }
                else {
                    ini settings15 = mostCurrent.settings;
                    if (settings.altMode == 2) {
                        // Modo 2: se resta la componente vertical del offset
                        ini settings16 = mostCurrent.settings;
                        // This is the same rule as the other branch, using altOffset and limitB.
                        // Example: altOffset 13 and limitB 5 subtract 12, plus altCorrectionB.
                        if (settings.altOffset < settings.limitB) {
                            ini settings17 = mostCurrent.settings;
                            ini settings18 = mostCurrent.settings;
                            settings.altOffset = settings.limitB + 0.001;
                        }
                        ini settings19 = mostCurrent.settings;
                        ini settings20 = mostCurrent.settings;
                        ini settings21 = mostCurrent.settings;
                        ini settings22 = mostCurrent.settings;
                        altA = altA - Common.Sqrt(Common.Power(settings.altOffset, 2) - Common.Power(settings.limitB, 2)) - settings.altCorrectionB;
                    }
                    else {
                        ini settings23 = mostCurrent.settings;
                        ini settings24 = mostCurrent.settings;
                        altA = altA - settings.altOffset - settings.altCorrectionB;
                    }
                }

                // Leemos las columnas X, Y, Z
                s helpers13 = mostCurrent.helpers;
                xA = helpers.toDouble(ba, BA.ObjectToString(lista.Get(15)));

                s helpers14 = mostCurrent.helpers;
                yA = helpers.toDouble(ba, BA.ObjectToString(lista.Get(16)));

                s helpers15 = mostCurrent.helpers;
                zA = helpers.toDouble(ba, BA.ObjectToString(lista.Get(17)));

                // Módulo de X e Y, y valor de Z
                distance = Common.Sqrt(Common.Power(xA, 2) + Common.Power(yA, 2));
                bearing = zA;

                // Hemisferios
                if (latA < 0) {
                    ini settings25 = mostCurrent.settings;
                    settings.latHemisphere = "S";
                }
                else {
                    ini settings26 = mostCurrent.settings;
                    settings.latHemisphere = "N";
                }

                if (lonA < 0) {
                    ini settings27 = mostCurrent.settings;
                    settings.lonHemisphere = "W";
                }
                else {
                    ini settings28 = mostCurrent.settings;
                    settings.lonHemisphere = "E";
                }

                // Deltas
                ini settings29 = mostCurrent.settings;
                // The deltas use the converted latitude and longitude and the corrected altitude,
                // so refLat, refLon and refAlt must be in the same form.
                deltaX = latA - settings.refLat;

                ini settings30 = mostCurrent.settings;
                deltaY = lonA - settings.refLon;

                ini settings31 = mostCurrent.settings;
                deltaZ = altA - settings.refAlt;

                // Todo OK
                ini settings32 = mostCurrent.settings;
                settings.resultCode = 0;
            }

        } catch (Exception e) {
            //error occurred, log it
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            Common.Log(Common.LastException(ba).getMessage());
        }
        return "";
    }
}
