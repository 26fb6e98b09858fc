package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class rgeo {
private static rgeo mostCurrent = new rgeo();
public static clsmdt _terrainmodel = null;

// Reads the points of a text file into the vertices of the terrain model and triangulates them.
// The coordinate values in ini are saved first and restored at the end, because the
// coordinate transformation writes its result into them.
public static String  _loadterrainpoints(BA _ba,String _pname,String _filename) throws Exception{
double _savedsourcea = ini._sourcea;
double _savedsourceacopy = ini._sourcea;
double _savedsourcec = ini._sourcec;
double _savedpointx = ini._pointx;
double _savedpointy = ini._pointy;
double _savedsourced = ini._sourced;
rgps._recargar_scl_datum(_ba);
_terrainmodel._offset = 0.0;
File.TextReaderWrapper _reader = new File.TextReaderWrapper();
_reader.Initialize(File.OpenInput(_pname,_filename).getObject());
_terrainmodel._initialize(_ba.processBA == null ? _ba : _ba.processBA);
_terrainmodel._trianglecount = 0;
int _i = 0;
_linefields = new List();
try {
while (_reader.Ready()) {
String _line = s._prepareline(_ba,_reader.ReadLine());
// An empty line ends reading, and any lines after it are ignored.
if (_line.equals("")) {
break;
}
// collapse runs of spaces into single spaces
while (s._instr(_ba,_line,"  ")>0) {
// One pass halves longer runs, so it repeats: five spaces become three, then two, then one.
_line = _line.replace("  "," ");
}
_linefields = s._splitline(_ba,_line,s._separator);
if (_linefields.getSize()>8) {
if (_linefields.Get(8).equals("True")) {
if (_linefields.Get(7).equals(1)) {
// The counter is raised before use, so vertices are stored from index 1 and index 0 is never
// filled.
_i++;
_terrainmodel._vertices[_i].Nm = _i;
_terrainmodel._vertices[_i].x = BA.ObjectToNumber(_linefields.Get(1));
_terrainmodel._vertices[_i].y = BA.ObjectToNumber(_linefields.Get(2));
// Height is field 6 minus field 3, e.g. 120.5 and 1.5 give z = 119.0.
_terrainmodel._vertices[_i].z = BA.ObjectToNumber(_linefields.Get(6))-BA.ObjectToNumber(_linefields.Get(3));
continue;
}
if (!_linefields.Get(7).equals(2) && _linefields.Get(7).equals(3)) {
// the transformation leaves its result in ini._pointx and ini._pointy
rgps._transformcoordinates(_ba,BA.ObjectToNumber(_linefields.Get(4)),BA.ObjectToNumber(_linefields.Get(5)),BA.ObjectToNumber(_linefields.Get(6)));
_i++;
_terrainmodel._vertices[_i].Nm = _i;
_terrainmodel._vertices[_i].x = ini._pointx;
_terrainmodel._vertices[_i].y = ini._pointy;
_terrainmodel._vertices[_i].z = BA.ObjectToNumber(_linefields.Get(6))-BA.ObjectToNumber(_linefields.Get(3));
}
}
} else {
if (_linefields.Get(7).equals(1)) {
_i++;
_terrainmodel._vertices[_i].Nm = _i;
_terrainmodel._vertices[_i].x = BA.ObjectToNumber(_linefields.Get(1));
_terrainmodel._vertices[_i].y = BA.ObjectToNumber(_linefields.Get(2));
_terrainmodel._vertices[_i].z = BA.ObjectToNumber(_linefields.Get(6))-BA.ObjectToNumber(_linefields.Get(3));
continue;
}
if (!_linefields.Get(7).equals(2) && _linefields.Get(7).equals(3)) {
// the transformation leaves its result in ini._pointx and ini._pointy
rgps._transformcoordinates(_ba,BA.ObjectToNumber(_linefields.Get(4)),BA.ObjectToNumber(_linefields.Get(5)),BA.ObjectToNumber(_linefields.Get(6)));
_i++;
_terrainmodel._vertices[_i].Nm = _i;
_terrainmodel._vertices[_i].x = ini._pointx;
_terrainmodel._vertices[_i].y = ini._pointy;
_terrainmodel._vertices[_i].z = BA.ObjectToNumber(_linefields.Get(6))-BA.ObjectToNumber(_linefields.Get(3));
}
}
}
} catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
// An exception stops reading, but the vertices read so far are still counted and triangulated.
Common.Log(Common.LastException(_ba).getMessage());
}
_reader.Close();
// Since indices start at 1, the last index used equals the number of points read.
_terrainmodel._total = _i;
_terrainmodel._pointcount = _i;
_terrainmodel._triangles.Initialize();
// Triangulation needs at least three points; fewer leaves the model with no triangles.
if (_terrainmodel._pointcount>=3) {
_terrainmodel._trianglecount = _terrainmodel._triangulate(_terrainmodel._pointcount);
} else {
_terrainmodel._trianglecount = 0;
}
ini._sourcea = _savedsourcea;
ini._sourceb = _savedsourcea;
ini._sourcec = _savedsourcec;
ini._pointx = _savedpointx;
ini._pointy = _savedpointy;
ini._sourced = _savedsourced;
return "";
}
}
