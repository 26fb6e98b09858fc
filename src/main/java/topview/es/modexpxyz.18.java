package topview.es;

import anywheresoftware.b4a.BA;

public class modexpxyz
{
    private static modexpxyz mostCurrent = new modexpxyz();

    // Writes a DXF INSERT entity of the PUNTO3D block as group code and value pairs.
    public static String _dxf_ibloque(BA ba) throws Exception
    {
        writeGroup(ba, "  0");
        writeGroup(ba, "INSERT");
        writeGroup(ba, "  8");
        writeGroup(ba, "Pto_" + pointId);
        // Flag 1 declares that attribute entities follow this insert, so ATTRIB entities and a
        // closing SEQEND must be written after it.
        writeGroup(ba, " 66");
        writeGroup(ba, "1");
        writeGroup(ba, "  2");
        writeGroup(ba, "PUNTO3D");
        writeGroup(ba, " 10");
        writeGroup(ba, AppHelpers.formatNumber(ba, x, 3, -12));
        writeGroup(ba, " 20");
        writeGroup(ba, AppHelpers.formatNumber(ba, y, 3, -12));
        writeGroup(ba, " 30");
        writeGroup(ba, AppHelpers.formatNumber(ba, z, 3, -12));
        // Using the same extent for X, Y and Z scale keeps the block uniformly scaled.
        writeGroup(ba, " 41");
        writeGroup(ba, AppHelpers.formatNumber(ba, extent, 5, -12));
        writeGroup(ba, " 42");
        writeGroup(ba, AppHelpers.formatNumber(ba, extent, 5, -12));
        writeGroup(ba, " 43");
        writeGroup(ba, AppHelpers.formatNumber(ba, extent, 5, -12));
        return "";
    }
}
