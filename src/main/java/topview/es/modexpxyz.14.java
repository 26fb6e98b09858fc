package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class modexpxyz {
    private static modexpxyz mostCurrent = new modexpxyz();

    // Writes the DXF HEADER, TABLES (layers) and BLOCKS (point blocks with their attributes)
    // sections, then opens the ENTITIES section.
    public static String _dxf_cabecera(BA ba) throws Exception {
        // Every DXF item takes two lines: a group code, then its value. Each call below must stay
        // in its pair, or readers misread everything after it.
        _writeline(ba, "  0");
        _writeline(ba, "SECTION");
        _writeline(ba, "  2");
        _writeline(ba, "HEADER");
        _writeline(ba, "  9");
        // Chr(36) is '$', which every DXF header variable name must start with.
        _writeline(ba, BA.ObjectToString(Common.Chr(36)) + "PDMODE");
        _writeline(ba, " 70");
        // PDMODE 3 makes readers draw POINT entities as an X rather than a dot, so the exported
        // points stay visible.
        _writeline(ba, "    3");
        _writeline(ba, "  9");
        _writeline(ba, BA.ObjectToString(Common.Chr(36)) + "PDSIZE");
        _writeline(ba, " 40");
        // PDSIZE sets the size of that point marker from _pointsize.
        _writeline(ba, mostCurrent._formatutils._formatnumber(ba, _pointsize, 2, 4));
        _writeline(ba, "  0");
        _writeline(ba, "ENDSEC");
        _writeline(ba, "  0");
        _writeline(ba, "SECTION");
        _writeline(ba, "  2");
        _writeline(ba, "TABLES");
        _writeline(ba, "  0");
        _writeline(ba, "TABLE");
        _writeline(ba, "  2");
        _writeline(ba, "LAYER");
        _writeline(ba, " 70");
        _writeline(ba, "1");
        _writeline(ba, "  0");
        _writeline(ba, "LAYER");
        _writeline(ba, "  2");
        _writeline(ba, "VER_P2D");
        _writeline(ba, " 70");
        // Each layer gets flag 64 and its own ACI colour (62): 7 white, 4 cyan, 1 red, 2 yellow, 5
        // blue. The ATTDEF and POINT entities below refer to these layer names, so the names must
        // match exactly.
        _writeline(ba, "64");
        _writeline(ba, " 62");
        _writeline(ba, "7");
        _writeline(ba, "  6");
        _writeline(ba, "CONTINUOUS");
        _writeline(ba, "  0");
        _writeline(ba, "LAYER");
        _writeline(ba, "  2");
        _writeline(ba, "VER_P3D");
        _writeline(ba, " 70");
        _writeline(ba, "64");
        _writeline(ba, " 62");
        _writeline(ba, "4");
        _writeline(ba, "  6");
        _writeline(ba, "CONTINUOUS");
        _writeline(ba, "  0");
        _writeline(ba, "LAYER");
        _writeline(ba, "  2");
        _writeline(ba, "VER_NOPTO");
        _writeline(ba, " 70");
        _writeline(ba, "64");
        _writeline(ba, " 62");
        _writeline(ba, "1");
        _writeline(ba, "  6");
        _writeline(ba, "CONTINUOUS");
        _writeline(ba, "  0");
        _writeline(ba, "LAYER");
        _writeline(ba, "  2");
        _writeline(ba, "VER_COTAS");
        _writeline(ba, " 70");
        _writeline(ba, "64");
        _writeline(ba, " 62");
        _writeline(ba, "2");
        _writeline(ba, "  6");
        _writeline(ba, "CONTINUOUS");
        _writeline(ba, "  0");
        _writeline(ba, "LAYER");
        _writeline(ba, "  2");
        _writeline(ba, "VER_CODIGOS");
        _writeline(ba, " 70");
        _writeline(ba, "64");
        _writeline(ba, " 62");
        _writeline(ba, "5");
        _writeline(ba, "  6");
        _writeline(ba, "CONTINUOUS");
        _writeline(ba, "  0");
        _writeline(ba, "ENDTAB");
        _writeline(ba, "  0");
        _writeline(ba, "ENDSEC");
        _writeline(ba, "  0");
        _writeline(ba, "SECTION");
        _writeline(ba, "  2");
        _writeline(ba, "BLOCKS");
        _writeline(ba, "  0");
        _writeline(ba, "BLOCK");
        _writeline(ba, "  8");
        _writeline(ba, "0");
        _writeline(ba, "  2");
        _writeline(ba, "PUNTO3D");
        _writeline(ba, " 70");
        // Flag 2 marks the block as carrying attribute definitions, which the ATTDEFs below
        // supply.
        _writeline(ba, "2");
        _writeline(ba, " 10");
        _writeline(ba, "0.0");
        _writeline(ba, " 20");
        _writeline(ba, "0.0");
        _writeline(ba, " 30");
        _writeline(ba, "0.0");
        _writeline(ba, "  3");
        _writeline(ba, "PUNTO3D");
        _writeline(ba, "  1");
        _writeline(ba, "");
        _writeline(ba, "  0");
        _writeline(ba, "ATTDEF");
        _writeline(ba, "  8");
        _writeline(ba, "VER_CODIGOS");
        _writeline(ba, " 10");
        // Attribute positions scale with _textheight around the block origin. With a height of
        // 1.0, VER_CODIGOS sits at (0.9, 1.4), VER_COTAS at (0.9, 0) and VER_NOPTO at (0.9, -1.4),
        // so the three labels stack without overlapping.
        _writeline(ba, mostCurrent._formatutils._formatnumber(ba, _textheight * 0.9, 3, -10));
        _writeline(ba, " 20");
        _writeline(ba, mostCurrent._formatutils._formatnumber(ba, _textheight * 1.4, 3, -10));
        _writeline(ba, " 30");
        _writeline(ba, "0.0");
        _writeline(ba, " 40");
        _writeline(ba, mostCurrent._formatutils._formatnumber(ba, _textheight, 3, -10));
        _writeline(ba, "  1");
        _writeline(ba, "");
        _writeline(ba, "  7");
        _writeline(ba, "S6");
        _writeline(ba, "  3");
        _writeline(ba, "");
        _writeline(ba, "  2");
        // The tag (2) repeats the layer name. An inserted block fills this attribute by that tag.
        _writeline(ba, "VER_CODIGOS");
        _writeline(ba, " 70");
        _writeline(ba, "0");
        _writeline(ba, "  0");
        _writeline(ba, "ATTDEF");
        _writeline(ba, "  8");
        _writeline(ba, "VER_COTAS");
        _writeline(ba, " 10");
        _writeline(ba, mostCurrent._formatutils._formatnumber(ba, _textheight * 0.9, 3, -10));
        _writeline(ba, " 20");
        _writeline(ba, mostCurrent._formatutils._formatnumber(ba, 0, 3, -10));
        _writeline(ba, " 30");
        _writeline(ba, "0.0");
        _writeline(ba, " 40");
        _writeline(ba, mostCurrent._formatutils._formatnumber(ba, _textheight, 3, -10));
        _writeline(ba, "  1");
        _writeline(ba, "");
        _writeline(ba, "  7");
        _writeline(ba, "S6");
        _writeline(ba, "  3");
        _writeline(ba, "");
        _writeline(ba, "  2");
        _writeline(ba, "VER_COTAS");
        _writeline(ba, " 70");
        _writeline(ba, "0");
        _writeline(ba, "  0");
        _writeline(ba, "ATTDEF");
        _writeline(ba, "  8");
        _writeline(ba, "VER_NOPTO");
        _writeline(ba, " 10");
        _writeline(ba, mostCurrent._formatutils._formatnumber(ba, _textheight * 0.9, 3, -11));
        _writeline(ba, " 20");
        _writeline(ba, mostCurrent._formatutils._formatnumber(ba, _textheight * -1.4, 3, -11));
        _writeline(ba, " 30");
        _writeline(ba, "0.0");
        _writeline(ba, " 40");
        _writeline(ba, mostCurrent._formatutils._formatnumber(ba, _textheight, 3, -11));
        _writeline(ba, "  1");
        _writeline(ba, "");
        _writeline(ba, "  7");
        _writeline(ba, "S6");
        _writeline(ba, "  3");
        _writeline(ba, "");
        _writeline(ba, "  2");
        _writeline(ba, "VER_NOPTO");
        _writeline(ba, " 70");
        _writeline(ba, "0");
        _writeline(ba, "  0");
        // The POINT at the origin is the marker itself. It is drawn with the header's PDMODE and
        // PDSIZE on its own layer, apart from the labels.
        _writeline(ba, "POINT");
        _writeline(ba, "  8");
        _writeline(ba, "VER_P3D");
        _writeline(ba, " 10");
        _writeline(ba, "0.0");
        _writeline(ba, " 20");
        _writeline(ba, "0.0");
        _writeline(ba, " 30");
        _writeline(ba, "0.0");
        _writeline(ba, "  0");
        _writeline(ba, "ENDBLK");
        _writeline(ba, "  8");
        _writeline(ba, "0");
        _writeline(ba, "  0");
        _writeline(ba, "BLOCK");
        _writeline(ba, "  8");
        _writeline(ba, "0");
        _writeline(ba, "  2");
        _writeline(ba, "PUNTO2D");
        _writeline(ba, " 70");
        _writeline(ba, "2");
        _writeline(ba, " 10");
        _writeline(ba, "0.0");
        _writeline(ba, " 20");
        _writeline(ba, "0.0");
        _writeline(ba, " 30");
        _writeline(ba, "0.0");
        _writeline(ba, "  3");
        _writeline(ba, "PUNTO2D");
        _writeline(ba, "  1");
        _writeline(ba, "");
        _writeline(ba, "  0");
        _writeline(ba, "POINT");
        _writeline(ba, "  8");
        _writeline(ba, "VER_P2D");
        _writeline(ba, " 10");
        _writeline(ba, "0.0");
        _writeline(ba, " 20");
        _writeline(ba, "0.0");
        _writeline(ba, " 30");
        _writeline(ba, "0.0");
        _writeline(ba, "  0");
        _writeline(ba, "ENDBLK");
        _writeline(ba, "  8");
        _writeline(ba, "0");
        _writeline(ba, "  0");
        _writeline(ba, "ENDSEC");
        _writeline(ba, "  0");
        _writeline(ba, "SECTION");
        _writeline(ba, "  2");
        _writeline(ba, "ENTITIES");
        // The ENTITIES section is left open. The caller must write the entities, then "0 ENDSEC"
        // and "0 EOF", to finish a valid file.
        return "";
    }
}
