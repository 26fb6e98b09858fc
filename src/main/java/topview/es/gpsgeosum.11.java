package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsgeosum {
    private static gpsgeosum mostCurrent = new gpsgeosum();

    // Dispatches one received NMEA/PTNL sentence to its parser.
    public static String parseNmeaSentence(BA ba, String _msg) throws Exception {
        // Keeps the zero default if the search below throws, so dispatch still runs.
        int _pos = 0;
        try {
            _pos = _msg.indexOf("$G");
            // Text before "$G" is dropped only when "$G" starts past index 1. Index 0 or 1, or no
            // match (-1), leaves the message as is.
            if (_pos > 1)
                _msg = _msg.substring(_pos);
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Log(Common.LastException(ba).getMessage());
        }
        // Set before dispatch for every sentence, even one that matches no parser.
        mostCurrent.gpsSettings.mode = 1;
        // Branch order matters: the first matching tag wins. The NMEA tags need more than one
        // match, the PTNL and status markers only one.
        if (mostCurrent.appHelpers.countMatches(ba, _msg, "GGA") > 1) {
            parseNavLine(ba, _msg);
        } else if (mostCurrent.appHelpers.countMatches(ba, _msg, "GST") > 1) {
            parseGpsLine(ba, _msg);
        } else if (mostCurrent.appHelpers.countMatches(ba, _msg, "GSV") > 1) {
            parseSatelliteSentences(ba, _msg);
        } else if (mostCurrent.appHelpers.countMatches(ba, _msg, ",GPSVST,") > 0) {
            parseGpsSatelliteStatus(ba, _msg);
        } else if (mostCurrent.appHelpers.countMatches(ba, _msg, ",GLSVST,") > 0) {
            parseGlonassLine(ba, _msg);
        } else if (mostCurrent.appHelpers.countMatches(ba, _msg, "$PTNL,BPQ") > 0) {
            _rptnl_bpq(ba, _msg);
        } else if (mostCurrent.appHelpers.countMatches(ba, _msg, "PTNL,AVR") > 0) {
            _rptnl_avr(ba, _msg);
        } else if (mostCurrent.appHelpers.countMatches(ba, _msg, "ZDA") > 1) {
            parseRecord(ba, _msg);
        }
        // Always returns an empty string. Results come only through the parsers' side effects.
        return "";
    }


    public static boolean _gpsbase_imp_lla_gprs(BA ba, String _ip, double _lat, double _lon, double _alt, String _apn, int _port, clsdialog _dlg) throws Exception {
        String _lcmd = "";
        _lcmd = "\\24\\24\\4B\\51" +
                "\\01\\69\\53" +
                "\\00\\01\\05\\00\\00\\00\\00" +
                _conv_double_to_txthex(ba, _lat) +
                _conv_double_to_txthex(ba, _lon) +
                _conv_double_to_txthex(ba, _alt) +
                "\\00\\00\\01\\68\\43\\4D\\4E\\45\\54\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00" +
                _conv_ascii_to_txthex(ba, _apn, 15) +
                "\\00" +
                _conv_int_to_txthex(ba, _port);

        final int lngitudcmd = 34;
        // The checksum is computed over the finished hex text, so every field must be appended
        // first.
        _enviarcmdhex_lla(ba, _lcmd, _sumgeo3_lla(ba, _lcmd, lngitudcmd), _dlg);

        Common.Msgbox("GPS Base Configurado. En 30 segundos empezará a emitir Correcciones...", "", ba);

        return true;
    }

    public static boolean _gpsbase_imp_lla_radio(BA ba, String _ip, double _lat, double _lon, double _alt, int _port, clsdialog _dlg) throws Exception {
        String _lcmd = "";
        String lhxlat = _conv_double_to_txthex(ba, _lat);
        String lhxlon = _conv_double_to_txthex(ba, _lon);
        String lhxalt = _conv_double_to_txthex(ba, _alt);
        // The channel sent is one below the stored setting, e.g. setting 3 sends 2.
        _lcmd = "\\24\\24\\4B\\51" +
                "\\01\\69\\53" +
                "\\00\\01\\05\\00\\00\\00\\00" +
                lhxlat +
                lhxlon +
                lhxalt +
                "\\0" + BA.NumberToString(mostCurrent.gpsSettings.channelNumber - 1) +
                "\\0" + BA.NumberToString(_port) + "\\"
                + BA.NumberToString(_radioport) +
                "\\68\\43\\4D\\4E\\45\\54\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\32\\30\\32\\2E\\31\\30\\33\\2E\\32\\35\\2E\\33\\32\\00\\00\\00\\29\\23";

        final int lngitudcmd = 34;
        _enviarcmdhex_lla(ba, _lcmd, _sumgeo3_lla(ba, _lcmd, lngitudcmd), _dlg);

        Common.Msgbox("GPS Base Configurado. En 30 segundos empezará a emitir Correcciones...", "", ba);

        return true;
    }

}
