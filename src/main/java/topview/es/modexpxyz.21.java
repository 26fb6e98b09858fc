package topview.es;

import anywheresoftware.b4a.BA;

public class modexpxyz {

	private static modexpxyz mostCurrent = new modexpxyz();
	/**
	 * Texto que se escribe en la entidad TEXT
	 */
	public static String content="";

	// Escribe una entidad TEXT del DXF: capa, posicion x/y, altura y texto
	public static String _dxf_texto(BA ba) throws Exception {
		// DXF group codes and values alternate one per line, so each code must stay directly
		// before its value.
		addLine(ba, "  0");
        addLine(ba, "TEXT");
        addLine(ba, "  8");
        addLine(ba, headerText);
        addLine(ba, " 10");
    	addLine(ba, s.formatField(ba, fieldValue, 3, -12));
        addLine(ba, " 20");
		addLine(ba, s.formatField(ba, labelText, 3, -12));
        addLine(ba, " 40");
		addLine(ba, s.formatField(ba, textHeight, 2, 4));
        addLine(ba, "  1");
        addLine(ba, content);
        // Group 41 sets a 0.75 width factor, 51 a 15-degree oblique angle, and 7 the text style
        // name.
        addLine(ba, " 41");
        addLine(ba, "0.75");
        addLine(ba, " 51");
        addLine(ba, "15");
        addLine(ba, "  7");
        addLine(ba, "VER_COTAS");
        return "";
	}

}
