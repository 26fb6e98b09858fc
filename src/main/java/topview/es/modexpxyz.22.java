package topview.es;

import anywheresoftware.b4a.BA;

public class modexpxyz {
    private static modexpxyz mostCurrent = new modexpxyz();

    public static String _dxf_vertice(BA ba, double x, double y, double z) throws Exception {
        // Escribe un VERTEX DXF en la capa Pol_<n>; con mode 2 se escribe la cota z y el indicador 32, si no cota 0 e indicador 0
        _escribirtxt(ba, "  0");
        _escribirtxt(ba, "VERTEX");
        _escribirtxt(ba, "  8");
        _escribirtxt(ba, "Pol_" + polygonIndex);
        _escribirtxt(ba, " 10");
        _escribirtxt(ba, mostCurrent.helper.formatNumber(ba, x, 3, -11));
        _escribirtxt(ba, " 20");
        _escribirtxt(ba, mostCurrent.helper.formatNumber(ba, y, 3, -11));
        // In DXF, flag 32 marks a 3D polyline vertex.
        if (mode == 2) {
            _escribirtxt(ba, " 30");
            _escribirtxt(ba, mostCurrent.helper.formatNumber(ba, z, 3, -11));
            _escribirtxt(ba, " 70");
            _escribirtxt(ba, "    32");
        } else {
            _escribirtxt(ba, " 30");
            _escribirtxt(ba, " 0.000");
            _escribirtxt(ba, " 70");
            _escribirtxt(ba, "     0");
        }
        return "";
    }
}
