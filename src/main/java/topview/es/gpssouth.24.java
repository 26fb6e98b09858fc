package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpssouth {
    private static gpssouth mostCurrent = new gpssouth();

    public static String dispatchNmea(BA ba, String sentence) throws Exception {
        ini settings = mostCurrent.gpsSettings;
        // Every call first resets the status to 1; only the ERROR branch sets it to -1.
        ini.gpsStatus = 1;
        try {
            int dollarIndex = sentence.indexOf("$G");
            // Text before "$G" is cut only when "$G" starts at index 2 or later. At index 0 or 1,
            // or when it is absent, the sentence passes unchanged.
            if (dollarIndex > 1) {
                sentence = sentence.substring(dollarIndex);
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Log(Common.LastException(ba).getMessage());
        }
        // Enrutar cada sentencia al parser respectivo
        s helpers = mostCurrent.appHelpers;
        // Tags are tried in this order and the first match wins. The three-letter tags need a
        // count above 1, the later tags only above 0.
        if (s.countOccurrences(ba, sentence, "GGA") > 1) {
            parseNavData(ba, sentence);
        } else  {
            s helpers3 = mostCurrent.appHelpers;
            if (s.countOccurrences(ba, sentence, "GST") > 1) {
                parseLocation(ba, sentence);
            } else  {
                s helpers5 = mostCurrent.appHelpers;
                if (s.countOccurrences(ba, sentence, "GSV") > 1) {
                    parseSatelliteInfo(ba, sentence);
                } else  {
                    s helpers7 = mostCurrent.appHelpers;
                    if (s.countOccurrences(ba, sentence, "ZDA") > 1) {
                        parseRecordHeader(ba, sentence);
                    } else  {
                        s helpers9 = mostCurrent.appHelpers;
                        if (s.countOccurrences(ba, sentence, "PSIC,STA") > 0) {
                            parseStatus(ba, sentence);
                        } else {
                            s helpers11 = mostCurrent.appHelpers;
                            if (s.countOccurrences(ba, sentence, "PSIC,BSI") > 0) {
                                parseBsi(ba, sentence);
                            } else {
                                s helpers13 = mostCurrent.appHelpers;
                                if (s.countOccurrences(ba, sentence, "PSIC,AAT") > 0) {
                                    parseAat(ba, sentence);
                                } else {
                                    s helpers15 = mostCurrent.appHelpers;
                                    if (s.countOccurrences(ba, sentence, "PSIC,TCM") > 0) {
                                        parseTcm(ba, sentence);
                                    } else {
                                        s helpers17 = mostCurrent.appHelpers;
                                        if (s.countOccurrences(ba, sentence, "PSIC,PST") > 0) {
                                            parsePst(ba, sentence);
                                        } else {
                                            s helpers19 = mostCurrent.appHelpers;
                                            if (s.countOccurrences(ba, sentence, "DLINK") > 0) {
                                                parseDlink(ba, sentence);
                                            } else {
                                                s helpers21 = mostCurrent.appHelpers;
                                                if (s.countOccurrences(ba, sentence, "$PTNL,BPQ") > 0) {
                                                    parseBpq(ba, sentence);
                                                } else {
                                                    s helpers23 = mostCurrent.appHelpers;
                                                    // ERROR is tested last, so a sentence that also
                                                    // matches an earlier tag never sets the status to
                                                    // -1.
                                                    if (s.countOccurrences(ba, sentence, "ERROR") > 0) {
                                                        ini settings3 = mostCurrent.gpsSettings;
                                                        ini.gpsStatus = -1;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return "";
    }

    public static boolean _gpsbase_imp_lla(BA ba, String recordId, double ateDividido, double ateDividido2, double double2) throws Exception {
        // Latitude and longitude go out in radians, e.g. 90 degrees becomes 1.5707963..., while
        // the third value is sent unconverted.
        String payload = "\\02\\00\\64\\2E\\00\\00\\00\\03\\00\\01\\00\\03\\25\\00\\00\\30\\00\\00\\00\\00\\00\\00\\00"
                + _conv_double_to_txthex(ba, (ateDividido * 3.141592653589793d) / 180.0d)
                + _conv_double_to_txthex(ba, (ateDividido2 * 3.141592653589793d) / 180.0d) + _conv_double_to_txthex(ba, double2)
                + "\\00\\00\\00";
        // The checksum covers only the payload, so the trailing \03 has to be appended after it is
        // computed.
        String result = _enviarmsj_asciihex(ba, payload + computeChecksum(ba, payload) + "\\03", 1);
        // Only a reply of \15 gives false; \06 and any other reply, including an empty one, give
        // true.
        return result.equals("\\06") ? true : !result.equals("\\15");
    }
}
