package topview.es;

import anywheresoftware.b4a.BA;

public class modexpxyz {
    private static modexpxyz mostCurrent = new modexpxyz();
    public static String lineText = BA.ObjectToString("");

    // Writes a DXF ATTRIB entity on layer VER_COTAS.
    public static String _dxf_cota(BA ba) throws Exception {
        // DXF lines come in pairs, a group code then its value; adding or dropping one line shifts
        // every later pair out of step.
        writeLine(ba, "  0");
        writeLine(ba, "ATTRIB");
        writeLine(ba, "  8");
        writeLine(ba, "VER_COTAS");
        // Codes 10, 20 and 30 give the insertion point X, Y and Z; Z is always 0.0.
        writeLine(ba, " 10");
        writeLine(ba, AppHelpers.formatValue(ba, cotaValue, 3, -12));
        writeLine(ba, " 20");
        writeLine(ba, AppHelpers.formatValue(ba, polygonId, 3, -12));
        writeLine(ba, " 30");
        writeLine(ba, "0.0");
        writeLine(ba, " 40");
        writeLine(ba, AppHelpers.formatValue(ba, textHeight, 2, 4));
        writeLine(ba, "  1");
        writeLine(ba, lineText);
        writeLine(ba, "  7");
        writeLine(ba, "S6");
        writeLine(ba, "  2");
        writeLine(ba, "VER_COTAS");
        writeLine(ba, " 70");
        writeLine(ba, "0");
        return "";
    }

    // Writes the SEQEND record closing a polyline.
    public static String _dxf_f3dpol(BA ba) throws Exception {
        writeLine(ba, "  0");
        writeLine(ba, "SEQEND");
        writeLine(ba, "  8");
        // Layer name is "Pol_" followed by polygonId, e.g. Pol_7.
        writeLine(ba, "Pol_" + polygonId);
        return "";
    }
}
