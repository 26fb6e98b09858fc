package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsgeosum {
    private static gpsgeosum mostCurrent = new gpsgeosum();

    // Delegates to _addbyteoffset
    public static byte _offsetbyte(
            BA ba,
            byte _initv,
            int _initi
    ) throws Exception {
        return _addbyteoffset(ba, _initv, _initi);
    }

    /**
     * Adds or subtracts each base-16 field by index and folds the running total back after every
     * step. If parsing fails, the result is built from 0.
     */
    public static String _sumgeo(
            BA ba,
            String _geostr
    ) throws Exception {

        int _sum = 0;
        int _i;
        int _j;

        // Drop the first character
        String str = mostCurrent._s._right(ba, _geostr, _geostr.length() - 1);
        new List();

        // Convert hex strings ("1F") to decimals
        int[] _decs_arr = new int[mostCurrent._s._split(ba, str, "\\").getSize()];

        // The array is sized and the first character dropped outside this try, so failures there
        // reach the caller instead of being logged.
        try {
            List list = mostCurrent._s._split(ba, str, "\\");
            int limit = list.getSize() - 1;
            for (_j = 0; _j <= limit; _j++) {
                _decs_arr[_j] = Bit.ParseInt(BA.ObjectToString(list.Get(_j)), 16);
            }

            int limit2 = _decs_arr.length - 1;
            _sum = 0;
            for (_i = 0; _i <= limit2; _i++) {
                if (mostCurrent._s._isadditive(ba, _i)) {
                    _sum += _decs_arr[_i];
                } else {
                    _sum -= _decs_arr[_i];
                }

                // Keep in limits!
                if (_sum >= 256) {
                    // Folding here takes off 257 or adds 257, so 260 becomes 3 and -3 becomes 254.
                    _sum -= 256;
                    _sum--;
                } else if (_sum < 0) {
                    _sum += 256;
                    _sum++;
                }
            }
        } catch (Exception e) {
            ((BA) (ba.processBA == null ? ba : ba.processBA)).setLastException(e);
            Common.Log("Err_SumGEO:" + Common.LastException(ba).getMessage());
        }

        // Two-digit hex
        return "\\" + mostCurrent._s._right(ba,
                "0" + mostCurrent._s._tohex(ba, _sum), 2);
    }

    /**
     * Continues from the caller's _sum and only subtracts at additive indices; other indices leave
     * it unchanged. If parsing fails, _sum is returned as passed in.
     */
    public static int _sumgeo2(
            BA ba,
            String _geostr, int _sum) throws Exception {

        int _i;
        int _j;

        // Drop the first character
        String str = mostCurrent._s._right(ba, _geostr, _geostr.length() - 1);
        new List();

        // Convert hex strings ("1F") to decimals
        int[] _decs_arr = new int[mostCurrent._s._split(ba, str, "\\").getSize()];

        try {
            List list = mostCurrent._s._split(ba, str, "\\");
            for (_j = 0; _j <= list.getSize() - 1; _j = 0 + _j + 1) {
                _decs_arr[_j] = Bit.ParseInt(BA.ObjectToString(list.Get(_j)), 16);
            }

            for (_i = 0; _i <= _decs_arr.length - 1; _i = 0 + _i + 1) {
                if (mostCurrent._s._isadditive(ba, _i)) {
                    _sum -= _decs_arr[_i];
                }

                // Keep in limits!
                if (_sum >= 256) {
                    // This fold runs the other way from _sumgeo. Above range it drops 255 (260
                    // becomes 5), and below zero it adds 255 (-3 becomes 252).
                    _sum -= 256;
                    _sum++;
                } else if (_sum < 0) {
                    _sum += 256;
                    _sum--;
                }
            }
        } catch (Exception e) {
            ((BA) (ba.processBA == null ? ba : ba.processBA)).setLastException(e);
            Common.Log("Err_SumGEO2:" + Common.LastException(ba).getMessage());
        }

        return _sum;
    }

    public static String _sumgeo_lla(
            BA ba,
            String _gggalla
    ) throws Exception {

        int _i;
        int _j;

        // Drop the first character
        String str = mostCurrent._s._right(ba, _gggalla, _gggalla.length() - 1);
        new List();

        int[] _decs_arr = new int[mostCurrent._s._split(ba, str, "\\").getSize()];
        int _sum = 0;

        try {
            List list = mostCurrent._s._split(ba, str, "\\");
            // The first six parts are left at zero
            int limit = list.getSize() - 1;
            // With six or fewer parts nothing is parsed, so the sum stays 0 and the method yields
            // 176.
            for (_j = 6; _j <= limit; _j = 0 + _j + 1) {
                _decs_arr[_j] = Bit.ParseInt(BA.ObjectToString(list.Get(_j)), 16);
            }

            int limit2 = _decs_arr.length - 1;
            _sum = 0;
            for (_i = 0; _i <= limit2; _i = 0 + _i + 1) {
                // Result is not used
                if (mostCurrent._s._isadditive(ba, _i)) {
                }
                _sum = _decs_arr[_i] + _sum;

                // Keep in limits!
                if (_sum >= 256) {
                    _sum -= 256;
                    _sum++;
                } else if (_sum < 0) {
                    _sum += 256;
                    _sum--;
                }
            }
        } catch (Exception e) {
            ((BA) (ba.processBA == null ? ba : ba.processBA)).setLastException(e);
            Common.Log("Err_SumGEO_LLA:" + Common.LastException(ba).getMessage());
        }

        // Subtract it from 256 and add 175
        _sum = 256 - _sum;
        _sum += 175;

        // Convert it to byte range again
        if (_sum >= 256) {
            _sum -= 256;
            _sum++;
        } else if (_sum < 0) {
            _sum += 256;
            _sum--;
        }

        // Two-digit hex
        return "\\" + mostCurrent._s._right(ba,
                "0" + mostCurrent._s._tohex(ba, _sum), 2);
    }

    public static String _sumgeo2_lla(
            BA ba,
            String _gggalla,
            int _sum) throws Exception {

        // Same subtract-only pass as _sumgeo2, but the result comes back as a hex string instead
        // of an int.
        int _i = 0;
        int _j;

        // Drop the first character
        String str = mostCurrent._s._right(ba, _gggalla, _gggalla.length() - 1);
        new List();

        int[] _decs_arr = new int[mostCurrent._s._split(ba, str, "\\").getSize()];

        try {
            List list = mostCurrent._s._split(ba, str, "\\");
            int limit = list.getSize() - 1;
            for (_j = 0; _j <= limit; _j = 0 + _j + 1) {
                _decs_arr[_j] = Bit.ParseInt(BA.ObjectToString(list.Get(_j)), 16);
            }

            int limit2 = _decs_arr.length - 1;
            for (; _i <= limit2; _i = 0 + _i + 1) {
                if (mostCurrent._s._isadditive(ba, _i)) {
                    _sum -= _decs_arr[_i];
                }

                // Keep in limits!
                if (_sum >= 256) {
                    _sum -= 256;
                    _sum++;
                } else if (_sum < 0) {
                    _sum += 256;
                    _sum--;
                }
            }
        } catch (Exception e) {
            ((BA) (ba.processBA == null ? ba : ba.processBA)).setLastException(e);
            Common.Log("Err_SumGEO2_LLA:" + Common.LastException(ba).getMessage());
        }

        // Two-digit hex
        return "\\" + mostCurrent._s._right(ba,
                "0" + mostCurrent._s._tohex(ba, _sum), 2);
    }
}
