package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsgeosum {
    private static gpsgeosum mostCurrent = new gpsgeosum();

    /**
     * Parses the backslash-separated hex tokens of _sn and subtracts the flagged ones from
     * _checksum, keeping it within one byte. On any error it logs and returns the checksum reached
     * so far.
     */
    public static int _sumgeo3_lla(BA ba, String _sn, int _checksum) throws Exception {
        // Cut to one character shorter than _sn before splitting.
        String bf = AppHelpers.truncate(ba, _sn, _sn.length() - 1);
        List Splitos = new List();
        int[] datas2 = new int[AppHelpers.split(ba, bf, "\\").getSize()];
        try {
            Splitos = AppHelpers.split(ba, bf, "\\");
            int limit = Splitos.getSize() - 1;
            int step = 1;
            for (int i3 = 0; i3 <= limit; i3 += step) {
                datas2[i3] = Common.Bit.ParseInt(BA.ObjectToString(Splitos.Get(i3)), 16);
            }
            int limit2 = datas2.length - 1;
            for (int i4 = 0; i4 <= limit2; i4++) {
                if (AppHelpers.isFlagged(ba, i4)) {
                    _checksum -= datas2[i4];
                }
                // keep the checksum within one byte, carrying the overflow around
                if (_checksum >= 256) {
                    // End-around carry: 300 becomes 45. Only one wrap per index, so each step must
                    // stay within -256..511.
                    _checksum -= 256;
                    _checksum++;
                } else if (_checksum < 0) {
                    // -5 becomes 250.
                    _checksum += 256;
                    _checksum--;
                }
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Log("Err_SumGEO3_LLA:" + Common.LastException(ba).getMessage());
        }
        return _checksum;
    }

    public static int[] txtToIntArray(BA ba, String _cadena) throws Exception {
        List Val = new List();
        Val = AppHelpers.split(ba, _cadena, "\\");
        // Token 0 is skipped, so "x\1\2" gives [1, 2].
        int[] datas = new int[Val.getSize() - 1];
        int limit = Val.getSize() - 1;
        int step = 1;
        for (int i = 1; i <= limit; i += step) {
            datas[i - 1] = (int) BA.ObjectToNumber(Val.Get(i));
        }
        return datas;
    }

    public static int[] txtHexToArrayDec(BA ba, String _cadena) throws Exception {
        List Val = new List();
        int[] datas = null;
        try {
            Val = AppHelpers.split(ba, _cadena, "\\");
            datas = new int[Val.getSize() - 1];
            int limit = Val.getSize() - 1;
            int step = 1;
            for (int i = 1; i <= limit; i += step) {
                // Tokens are hex, so "x\1A\FF" gives [26, 255].
                datas[i - 1] = (int) Double.parseDouble(BA.NumberToString(Common.Bit.ParseInt(BA.ObjectToString(Val.Get(i)), 16)));
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(Common.LastException(ba).getMessage(), "Error en TxtHexToArrayDec:", ba);
        }
        // After an error this is null or partly filled.
        return datas;
    }
}
