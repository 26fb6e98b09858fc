package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpssouth {

	private static gpssouth mostCurrent = new gpssouth();

    /**
     * Merges one NMEA GSV sentence into the parallel arrays of gpsSettings. It always returns "",
     * and a parse error is logged rather than thrown.
     */
    public static String parseSatelliteInfo(BA ba, String sentence) throws Exception
    {
        String labelPrefix = "";
        List azTokens = new List();

        try {
            String body = mostCurrent.appHelpers.substring(ba, sentence, mostCurrent.appHelpers.indexOf(ba, sentence, "*") - 1);
            // Blank fields become a space so the split keeps a token for them, IsNumber rejects
            // it, and the value already stored in that slot is kept.
            body = body.replace(",,", ", ,");
            List parts = mostCurrent.appHelpers.split(ba, body, ",");

            mostCurrent.appHelpers.toInt(ba, parts.Get(1));
            mostCurrent.appHelpers.toInt(ba, parts.Get(2));
            // The last field is used only when it is numeric; otherwise -1 is passed on to
            // convert.
            int sentenceNumber = Common.IsNumber(BA.ObjectToString(parts.Get(parts.getSize() - 1)))
                    ? (int) BA.ObjectToNumber(parts.Get(parts.getSize() - 1))
                    : -1;
            double nowSeconds = rutinas.getNowSeconds(ba);
            // satellite tables are stale when more than a second passed since the last sentence
            if (Common.Abs(nowSeconds - lastSeconds) > 1.0) {
                rutinas._limpiar_sat(ba);
            }
            // Each satellite takes four fields starting at idx + 1: id, elevation, azimuth and
            // SNR. For example, idx 3 reads fields 4 to 7, and idx 7 reads fields 8 to 11.
            for (int idx = 3; idx <= parts.getSize() - 4; idx = idx + 0 + 4) {
                // A match counts only when the talker is found past position 0, as it is after a
                // leading '$'.
                boolean gpsSentence = mostCurrent.appHelpers.indexOf(ba, sentence, "GPGSV") > 0;
                boolean gloSentence = mostCurrent.appHelpers.indexOf(ba, sentence, "GLGSV") > 0;
                boolean bdsSentence = mostCurrent.appHelpers.indexOf(ba, sentence, "GBGSV") > 0;
                boolean galSentence = mostCurrent.appHelpers.indexOf(ba, sentence, "GAGSV") > 0;
                boolean glonassSentence = mostCurrent.appHelpers.indexOf(ba, sentence, "GSGSV") > 0;
                boolean qzssSentence = mostCurrent.appHelpers.indexOf(ba, sentence, "GQGSV") > 0;

                if (gpsSentence) {
                    labelPrefix = "G";
                }
                else if (gloSentence) {
                    labelPrefix = "R";
                }
                else if (bdsSentence) {
                    labelPrefix = "B";
                }
                else if (galSentence) {
                    labelPrefix = "E";
                }
                else if (glonassSentence) {
                    labelPrefix = "S";
                }
                else if (qzssSentence) {
                    labelPrefix = "Q";
                }
                else {
                    labelPrefix = "";
                }

                // The constellation letter keeps equal ids apart. For example, "G" + "12" gives
                // "G12", which differs from "R12".
                String satKey = labelPrefix + BA.ObjectToString(parts.Get(idx + 1));

                int matchIndex = rutinas._pos_matriz(ba, satKey, mostCurrent.gpsSettings.satelliteIds);
                // An unknown key, or an empty table, appends at index, and index then grows by
                // one.
                if (matchIndex == -1 || mostCurrent.gpsSettings.index == 0)
                {
                    mostCurrent.gpsSettings.satelliteIds[mostCurrent.gpsSettings.index] = satKey;

                    if (Common.IsNumber(BA.ObjectToString(parts.Get(idx + 2)))) {
                        mostCurrent.gpsSettings.elevations[mostCurrent.gpsSettings.index] = (int) mostCurrent.appHelpers.toNumber(ba, BA.ObjectToString(parts.Get(idx + 2)));
                    }

                    if (Common.IsNumber(BA.ObjectToString(parts.Get(idx + 3)))) {
                        mostCurrent.gpsSettings.azimuths[mostCurrent.gpsSettings.index] = (int) mostCurrent.appHelpers.toNumber(ba, BA.ObjectToString(parts.Get(idx + 3)));
                    }

                    if (Common.IsNumber(BA.ObjectToString(parts.Get(idx + 4)))) {
                        mostCurrent.gpsSettings.snrValues[mostCurrent.gpsSettings.index] = (int) mostCurrent.appHelpers.toNumber(ba, BA.ObjectToString(parts.Get(idx + 4)));
                    }

                    // Only a nonzero SNR gets a label.
                    if (mostCurrent.gpsSettings.snrValues[mostCurrent.gpsSettings.index] != 0) {
                        mostCurrent.gpsSettings.satelliteLabels[mostCurrent.gpsSettings.index] = mostCurrent.coordinateTransform.convert(ba, labelPrefix, sentenceNumber);
                    }
                    else {
                        mostCurrent.gpsSettings.satelliteLabels[mostCurrent.gpsSettings.index] = "";
                    }

                    mostCurrent.gpsSettings.index++;
                }
                else
                {
                    // A satellite that is already listed keeps its first reported SNR in seen.
                    // Each later report appends "_" plus a new label.
                    if (Common.IsNumber(BA.ObjectToString(parts.Get(idx + 4)))) {
                        if (mostCurrent.gpsSettings.seen[matchIndex] == 0) {
                            mostCurrent.gpsSettings.seen[matchIndex] = (int) mostCurrent.appHelpers.toNumber(ba, BA.ObjectToString(parts.Get(idx + 4)));
                        }

                        if (mostCurrent.gpsSettings.snrValues[matchIndex] != 0 && mostCurrent.gpsSettings.seen[matchIndex] != 0) {
                            mostCurrent.gpsSettings.satelliteLabels[matchIndex] = mostCurrent.gpsSettings.satelliteLabels[matchIndex] + "_" + mostCurrent.coordinateTransform.convert(ba, labelPrefix, sentenceNumber);
                        }
                        else if (mostCurrent.gpsSettings.snrValues[matchIndex] != 0 && mostCurrent.gpsSettings.seen[matchIndex] == 0) {
                            mostCurrent.gpsSettings.satelliteLabels[matchIndex] = mostCurrent.coordinateTransform.convert(ba, labelPrefix, sentenceNumber);
                        }
                        else if (mostCurrent.gpsSettings.snrValues[matchIndex] == 0 && mostCurrent.gpsSettings.seen[matchIndex] != 0) {
                            // A zero stored SNR is filled from seen before the label is extended.
                            mostCurrent.gpsSettings.snrValues[matchIndex] = mostCurrent.gpsSettings.seen[matchIndex];
                            mostCurrent.gpsSettings.satelliteLabels[matchIndex] = mostCurrent.gpsSettings.satelliteLabels[matchIndex] + "_" + mostCurrent.coordinateTransform.convert(ba, labelPrefix, sentenceNumber);
                        }
                        else {
                            mostCurrent.gpsSettings.satelliteLabels[matchIndex] = "";
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e); Common.Log(Common.LastException(ba).getMessage());
        }
        // This is set even after an error, so the staleness check times the gap since the last
        // sentence.
        lastSeconds = rutinas.getNowSeconds(ba);
        return "";
    }
}
