package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsgeosum {
    private static gpsgeosum mostCurrent = new gpsgeosum();

    public modnivelar levelModule = null;
    public form_temp _form_temp = null;
    public formperaltes formPeraltes = null;
    public modimpperlt modImpPerlt = null;
    public utils utils = null;
    public formperfiles formPerfiles = null;

    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

    public static String addSumGeo(BA ba,
            String _geobase) throws Exception {
        int _sum = 0;
        AppHelpers helpers = mostCurrent.appHelpers;
        // Drops the first character; the return puts a backslash back in front.
        _geobase = AppHelpers.right(ba, _geobase, _geobase.length() - 1);
        new List();
        AppHelpers helpers2 = mostCurrent.appHelpers;
        int[] _datos = new int[AppHelpers.split(ba, _geobase, "\\").getSize()];
        try {
            AppHelpers helpers3 = mostCurrent.appHelpers;
            List keys = AppHelpers.split(ba, _geobase, "\\");
            int key = keys.getSize() - 1;
            for (int keyCount = 0; keyCount <= key; keyCount += 0 + 1) {
                Bit bit = Common.Bit;
                _datos[keyCount] = Bit.ParseInt(BA.ObjectToString(keys.Get(keyCount)), 16);
            }
            int i = _datos.length - 1;
            _sum = 0;
            for (int loopVar0 = 0; loopVar0 <= i; loopVar0 += 0 + 1) {
                AppHelpers helpers4 = mostCurrent.appHelpers;
                if (AppHelpers.isBitSet(ba, loopVar0)) {
                    _sum += _datos[loopVar0];
                } else {
                    _sum -= _datos[loopVar0];
                }
                // Keep the sum within one byte, carrying the overflow around
                if (_sum >= 256) {
                    // Example: a running sum of 300 becomes 43.
                    _sum -= 256;
                    _sum--;
                } else if (_sum < 0) {
                    _sum += 256;
                    _sum++;
                }
            }
        } catch (Exception e10) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e10);
            // If a field is not valid hex, parsing fails before any summing, so the result still
            // ends with the checksum of 0.
            Common.Log("Err_AddSumGEO:" + Common.LastException(ba).getMessage());
        }
        AppHelpers helpers3 = mostCurrent.appHelpers;
        AppHelpers helpers4 = mostCurrent.appHelpers;
        // The checksum is the last two characters of "0" plus its string form, so a one-character
        // result gets a leading zero.
        return "\\" + _geobase + "\\" + AppHelpers.right(ba, "0" + AppHelpers.toBinaryString(ba, _sum), 2L);
    }

    public static String toBinaryString8(BA ba,
            byte b) throws Exception {
        Bit bit = Common.Bit;
        Bit bit2 = Common.Bit;
        // Masking with 255 reads the byte as unsigned, so -1 gives 11111111. The binary digits are
        // reformatted as a number with at least 8 digits, so 5 gives 00000101.
        return Common.NumberFormat2(Double.parseDouble(Bit.ToBinaryString(Bit.And(b, 255))), 8, 0, 0, false);
    }
}
