package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsfoif {

    private static gpsfoif mostCurrent = new gpsfoif();

    /**
     * Parses one GSV sentence into the shared settings arrays. Always returns "".
     */
    public static String parseNmea(BA ba, String paramString) throws Exception {
        List list1 = new List();
        try {

            s _stringutils;

            String str = paramString;
            int i = 3;
            int count;
            int k;

            // split NMEA string
            _stringutils = mostCurrent.stringUtils;
            // Text from the "*" onwards is cut off first. ",," becomes ", ," so an empty field
            // keeps a placeholder and later fields keep their positions, which the indexed reads
            // below rely on.
            String str1 = _stringutils._substring_(ba, str, _stringutils._indexof_(ba, str, "*") - 1).replace(",,", ", ,");
            _stringutils = mostCurrent.stringUtils;
            list1 = _stringutils._split_(ba, str1, ",");
            _stringutils = mostCurrent.stringUtils;
            _stringutils._readflag_(ba, list1.Get(1));
            _stringutils = mostCurrent.stringUtils;
            // first message of a GPGSV sequence: clear the satellite list
            if (_stringutils._readflag_(ba, list1.Get(2)) == 1) {
                _stringutils = mostCurrent.stringUtils;
                if (_stringutils._indexof_(ba, str, "GPGSV") > 0) {
                    rutinas routines = mostCurrent.routines;
                    routines._limpiar_sat(ba);
                }
            }

            // process the satellites of the sentence, four fields each
            count = (int) (list1.getSize() - 4);
            k = i;
            do {
                if (k > count)
                    break;
                _stringutils = mostCurrent.stringUtils;
                // The talker decides the letter put before the satellite ID. Talkers not listed
                // get no prefix.
                if (_stringutils._indexof_(ba, paramString, "GLGSV") > 0) {
                    mostCurrent.settings.ids[mostCurrent.settings.index] = "G" + BA.ObjectToString(list1.Get(k + 1));
                } else {
                    _stringutils = mostCurrent.stringUtils;
                    if (_stringutils._indexof_(ba, paramString, "GBGSV") > 0) {
                        mostCurrent.settings.ids[mostCurrent.settings.index] = "B" + BA.ObjectToString(list1.Get(k + 1));
                    } else {
                        _stringutils = mostCurrent.stringUtils;
                        if (_stringutils._indexof_(ba, paramString, "GAGSV") > 0) {
                            mostCurrent.settings.ids[mostCurrent.settings.index] = "E" + BA.ObjectToString(list1.Get(k + 1));
                        } else {
                            _stringutils = mostCurrent.stringUtils;
                            if (_stringutils._indexof_(ba, paramString, "GSGSV") > 0) {
                                mostCurrent.settings.ids[mostCurrent.settings.index] = "S" + BA.ObjectToString(list1.Get(k + 1));
                            } else {
                                _stringutils = mostCurrent.stringUtils;
                                if (_stringutils._indexof_(ba, paramString, "GQGSV") > 0) {
                                    mostCurrent.settings.ids[mostCurrent.settings.index] = "Q" + BA.ObjectToString(list1.Get(k + 1));
                                } else {
                                    mostCurrent.settings.ids[mostCurrent.settings.index] = BA.ObjectToString(list1.Get(k + 1));
                                }
                            }
                        }
                    }
                }

                _stringutils = mostCurrent.stringUtils;
                // A non-numeric field, such as the blank placeholder, is skipped, so this slot
                // keeps whatever value it held before.
                if (Common.IsNumber(BA.ObjectToString(list1.Get(k + 2)))) { mostCurrent.settings.elevations[mostCurrent.settings.index] = (int) _stringutils._toint_(ba, BA.ObjectToString(list1.Get(k + 2))); }
                if (Common.IsNumber(BA.ObjectToString(list1.Get(k + 3)))) { mostCurrent.settings.azimuths[mostCurrent.settings.index] = (int) _stringutils._toint_(ba, BA.ObjectToString(list1.Get(k + 3))); }
                if (Common.IsNumber(BA.ObjectToString(list1.Get(k + 4)))) { mostCurrent.settings.snrs[mostCurrent.settings.index] = (int) _stringutils._toint_(ba, BA.ObjectToString(list1.Get(k + 4))); }

                // The index always advances, even when every value was skipped. It is never reset
                // in this method.
                mostCurrent.settings.index = mostCurrent.settings.index + 1;
                k += 4;
            } while (true);
        }
        catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Log(Common.LastException(ba).getMessage());
        }

        return "";
    }

}
