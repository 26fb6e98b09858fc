package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsgeosum {

	private static gpsgeosum mostCurrent = new gpsgeosum();

    public static String parseRecord(final BA ba, String _record) throws Exception {
        List _campos = new List();
        String _datetime = "";
        String _lat = "";
        String _lon = "";
        // A record with fewer than five comma-separated fields makes Get fail; the error is
        // logged, not thrown, and "" is returned either way.
        try {
            _campos = mostCurrent._helper.splitLine(ba, _record,",");
            _datetime = BA.ObjectToString(_campos.Get((int) (2)));
            _lat = BA.ObjectToString(_campos.Get((int) (3)));
            _lon = BA.ObjectToString(_campos.Get((int) (4)));
        } catch (Exception e18) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e18); Common.Log(Common.LastException(ba).getMessage());
        }
        return "";
    }

    public static String _rptnl_avr(final BA ba, String _segmento) throws Exception {
        new List();
        String _datetime = "";
        String _speedknots = "";
        String _angledegrees = "";
        // Turning '*' into ',' makes the text after '*' a separate field, so it counts towards the
        // eight-field minimum.
        _segmento = _segmento.replace("*",",");
        List _campos = mostCurrent._helper.splitLine(ba, _segmento,",");
        if (_campos.getSize()>= 8) {
             {
                final double dbTemp1 = mostCurrent._routines.getNowSeconds(ba);
                _datetime = BA.NumberToString(dbTemp1) ;
             };
            _datetime = BA.NumberToString(((BA.ObjectToNumber(_campos.Get((int) (3))))-mostCurrent._settings.timeOffset)) ;
            // Adds 90 and subtracts angleOffset: field 10 with offset 20 gives 80.
            _speedknots = BA.NumberToString(((BA.ObjectToNumber(_campos.Get((int) (5))))+90.0-mostCurrent._settings.angleOffset)) ;
            _angledegrees = BA.NumberToString((1)) ;
        }
        return "";
    }
}
