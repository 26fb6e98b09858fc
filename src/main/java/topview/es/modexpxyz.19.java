package topview.es;

import anywheresoftware.b4a.BA;

public class modexpxyz {
	private static modexpxyz mostCurrent = new modexpxyz();
	public static String orderText = "";

    // Writes a DXF ATTRIB entity on layer VER_NOPTO.
    public static String _dxf_orden(BA ba) throws Exception {
        // DXF is written as code/value line pairs; each group code needs exactly one value line
        // after it, or readers misparse everything that follows.
        writeLine(ba, "  0");
        writeLine(ba, "ATTRIB");
        writeLine(ba, "  8");
        writeLine(ba, "VER_NOPTO");
        writeLine(ba, " 10");
        writeLine(ba, mostCurrent.helper.fixWidth(ba, columnHeader, 3, -12));
        writeLine(ba, " 20");
        writeLine(ba, mostCurrent.helper.fixWidth(ba, columnFooter, 3, -12));
        // Z is always 0.0, so the attribute lies in the XY plane.
        writeLine(ba, " 30");
        writeLine(ba, "0.0");
        writeLine(ba, " 40");
        writeLine(ba, mostCurrent.helper.fixWidth(ba, orderText, 2, 4));
        writeLine(ba, "  1");
        writeLine(ba, orderText);
        writeLine(ba, "  7");
        writeLine(ba, "S6");
        writeLine(ba, "  2");
        writeLine(ba, "VER_NOPTO");
        writeLine(ba, " 70");
        writeLine(ba, "0");

        return "";
    }
}
