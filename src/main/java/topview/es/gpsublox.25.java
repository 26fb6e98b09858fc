package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsublox {
    private static gpsublox mostCurrent = new gpsublox();

    // Parses a GSV sentence and stores elevation, azimuth and SNR of each listed satellite.
    public static String parseSatelliteData(BA processBA, String rawSentence) throws Exception {
        String talkerSystem;
        List fields = new List();
        int signalId;
        List fields2;
        int baseIndex;
        String satelliteId;
        try {
            // Empty fields become a single space, which IsNumber rejects, so a blank elevation,
            // azimuth or SNR keeps the stored value.
            fields = mostCurrent.textHelpers.splitText(processBA, mostCurrent.textHelpers.midString(processBA, rawSentence, mostCurrent.textHelpers.indexOfText(processBA, rawSentence, "*") - 1).replace(",,", ", ,"), ",");
            mostCurrent.textHelpers.toNumber(processBA, fields.Get(1));
            mostCurrent.textHelpers.toNumber(processBA, fields.Get(2));
            // The last field holds the signal id when present
            if (Common.IsNumber(BA.ObjectToString(fields.Get(fields.getSize() - 1)))) {
                signalId = (int) BA.ObjectToNumber(fields.Get(fields.getSize() - 1));
            } else {
                signalId = -1;
            }
            if (Common.Abs(mostCurrent.routines.getNowSeconds(processBA) - lastSatelliteTime) > 30.0d) {
            }
            fields2 = fields;
            baseIndex = 3;
            // Each satellite takes four fields: id, elevation, azimuth, SNR
            while (true) {
                int satelliteId2 = baseIndex;
                // Each pass reads baseIndex+1 to baseIndex+4, so it stops when fewer than four
                // fields remain. With 20 fields, baseIndex takes 3, 7, 11 and 15, which gives four
                // satellites.
                if (satelliteId2 > fields2.getSize() - 4) {
                    break;
                }
                // The test is "> 0", so the talker tag must come after the first character. An
                // unknown talker gives an empty prefix.
                if (mostCurrent.textHelpers.indexOfText(processBA, rawSentence, "GPGSV") > 0) {
                    talkerSystem = "G";
                } else if (mostCurrent.textHelpers.indexOfText(processBA, rawSentence, "GLGSV") > 0) {
                    talkerSystem = "R";
                } else if (mostCurrent.textHelpers.indexOfText(processBA, rawSentence, "GBGSV") > 0) {
                    talkerSystem = "B";
                } else if (mostCurrent.textHelpers.indexOfText(processBA, rawSentence, "GAGSV") > 0) {
                    talkerSystem = "E";
                } else if (mostCurrent.textHelpers.indexOfText(processBA, rawSentence, "GSGSV") > 0) {
                    talkerSystem = "S";
                } else if (mostCurrent.textHelpers.indexOfText(processBA, rawSentence, "GQGSV") > 0) {
                    talkerSystem = "Q";
                } else {
                    talkerSystem = "";
                }
                // The system letter keeps the same satellite number from different constellations
                // in separate slots.
                satelliteId = talkerSystem + BA.ObjectToString(fields2.Get(satelliteId2 + 1));
                int existingSlot = mostCurrent.routines._pos_matriz(processBA, satelliteId, mostCurrent.settings.satNames);
                // A new satellite is appended at count. Slots 0 to count-1 are the ones in use.
                if (existingSlot == -1 || mostCurrent.settings.count == 0) {
                    mostCurrent.settings.satNames[mostCurrent.settings.count] = satelliteId;
                    if (Common.IsNumber(BA.ObjectToString(fields2.Get(satelliteId2 + 2)))) {
                        mostCurrent.settings.elevations[mostCurrent.settings.count] = (int) mostCurrent.textHelpers.parseNumber(processBA, BA.ObjectToString(fields2.Get(satelliteId2 + 2)));
                    }
                    if (Common.IsNumber(BA.ObjectToString(fields2.Get(satelliteId2 + 3)))) {
                        mostCurrent.settings.azimuths[mostCurrent.settings.count] = (int) mostCurrent.textHelpers.parseNumber(processBA, BA.ObjectToString(fields2.Get(satelliteId2 + 3)));
                    }
                    if (Common.IsNumber(BA.ObjectToString(fields2.Get(satelliteId2 + 4)))) {
                        mostCurrent.settings.snrs[mostCurrent.settings.count] = (int) mostCurrent.textHelpers.parseNumber(processBA, BA.ObjectToString(fields2.Get(satelliteId2 + 4)));
                    }
                    // A label is set only when the SNR is nonzero. Otherwise it is cleared.
                    if (mostCurrent.settings.snrs[mostCurrent.settings.count] != 0) {
                        mostCurrent.settings.labels[mostCurrent.settings.count] = mostCurrent.converter.convert(processBA, talkerSystem, signalId);
                    } else {
                        mostCurrent.settings.labels[mostCurrent.settings.count] = "";
                    }
                    mostCurrent.settings.count++;
                } else if (signalId > 1 && signalId < 10) {
                    mostCurrent.settings.secondSnrs[existingSlot] = (int) mostCurrent.textHelpers.parseNumber(processBA, BA.ObjectToString(fields2.Get(satelliteId2 + 4)));
                    mostCurrent.settings.labels[existingSlot] = mostCurrent.converter.convert(processBA, talkerSystem, signalId);
                } else {
                    // Any other repeat overwrites position and SNR without IsNumber checks.
                    mostCurrent.settings.elevations[existingSlot] = (int) mostCurrent.textHelpers.parseNumber(processBA, BA.ObjectToString(fields2.Get(satelliteId2 + 2)));
                    mostCurrent.settings.azimuths[existingSlot] = (int) mostCurrent.textHelpers.parseNumber(processBA, BA.ObjectToString(fields2.Get(satelliteId2 + 3)));
                    mostCurrent.settings.snrs[existingSlot] = (int) mostCurrent.textHelpers.parseNumber(processBA, BA.ObjectToString(fields2.Get(satelliteId2 + 4)));
                }
                baseIndex = satelliteId2 + 4;
            }
        } catch (Exception e) {
            (processBA.processBA == null ? processBA : processBA.processBA).setLastException(e);
        }
        // This is outside the try block, so the time is recorded even when parsing failed.
        lastSatelliteTime = mostCurrent.routines.getNowSeconds(processBA);
        return "";
    }

    // Joins fields 2 and 3 with the first two characters of field 4
    public static String parseSentenceHeader(BA processBA, String rawSentence) throws Exception {
        List fields = new List();
        try {
            fields = mostCurrent.textHelpers.splitText(processBA, rawSentence, ",");
            // Fields "x,y,12,34,5678" give "123456". Fewer than five fields raise an exception,
            // which is recorded, and headerText stays as it was.
            mostCurrent.settings.headerText = BA.ObjectToString(fields.Get(2)) + BA.ObjectToString(fields.Get(3)) + mostCurrent.textHelpers.firstChars(processBA, BA.ObjectToString(fields.Get(4)), 2L);
        } catch (Exception e) {
            (processBA.processBA != null ? processBA.processBA : processBA).setLastException(e);
        }
        return "";
    }
}
