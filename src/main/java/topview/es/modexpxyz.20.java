package topview.es;

public class modexpxyz {
private static modexpxyz mostCurrent = new modexpxyz();

// Writes a DXF POINT entity on layer VER_P2D using the current X and Y coordinates.
public static String _dxf_punto2d(anywheresoftware.b4a.BA ba) throws Exception{
// DXF pairs each group code line with a value line; code 0 must open the entity before its layer
// (8) and coordinates.
_dxf_writeline(ba,"  0");
_dxf_writeline(ba,"POINT");
_dxf_writeline(ba,"  8");
_dxf_writeline(ba,"VER_P2D");
// Codes 10 and 20 carry X and Y, each value directly after its code.
_dxf_writeline(ba," 10");
_dxf_writeline(ba,mostCurrent._dxfhelper._formatcoord(ba,_pointx,(int) (3),(int) (-12)));
_dxf_writeline(ba," 20");
_dxf_writeline(ba,mostCurrent._dxfhelper._formatcoord(ba,_pointy,(int) (3),(int) (-12)));
return "";
}
// Writes a DXF POINT entity on layer VER_P3D using the current X, Y and Z coordinates.
public static String _dxf_punto3d(anywheresoftware.b4a.BA ba) throws Exception{
_dxf_writeline(ba,"  0");
_dxf_writeline(ba,"POINT");
_dxf_writeline(ba,"  8");
_dxf_writeline(ba,"VER_P3D");
_dxf_writeline(ba," 10");
_dxf_writeline(ba,mostCurrent._dxfhelper._formatcoord(ba,_pointx,(int) (3),(int) (-12)));
_dxf_writeline(ba," 20");
_dxf_writeline(ba,mostCurrent._dxfhelper._formatcoord(ba,_pointy,(int) (3),(int) (-12)));
// Code 30 carries Z.
_dxf_writeline(ba," 30");
_dxf_writeline(ba,mostCurrent._dxfhelper._formatcoord(ba,_pointz,(int) (3),(int) (-12)));
return "";
}
}
