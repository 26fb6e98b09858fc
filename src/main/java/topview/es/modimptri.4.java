package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class modimptri { 
private static modimptri mostCurrent = new modimptri();
public static double _dxf_x =0;
public static double _dxf_y =0;
public static double _dxf_z =0;
public static double _dxf_ext_x =0;
public static double _dxf_ext_y =0;
public static double _dxf_ext_z =0;

public static String  _dxf_vertex(BA ba,topview.es.clsdialog _ldialog) throws Exception{
try {
 // The first three vertices of a face only reserve node handles; once all three are set they form a triangle.
if ((mostCurrent._ptri1text).equals("")) { 
// This handle is the number the node below will get, since both use the node count plus one.
mostCurrent._ptri1text = mostCurrent._apphelpers._nexthandle(ba,mostCurrent._basefilewriter._nodes.getSize()+1);
 }else if((mostCurrent._ptri2text).equals("")) { 
mostCurrent._ptri2text = mostCurrent._apphelpers._nexthandle(ba,mostCurrent._basefilewriter._nodes.getSize()+1);
 }else 
 {if((mostCurrent._ptri3text).equals("")) { 
mostCurrent._ptri3text = mostCurrent._apphelpers._nexthandle(ba,mostCurrent._basefilewriter._nodes.getSize()+1);
 }else {
// A fourth vertex closes the face. It adds no node and only turns the three stored handles into a
// triangle.
db._regtri _newtri = new db._regtri();
_newtri.Id = (int) (mostCurrent._basefilewriter._triangles.getSize()+1);
// Handles are parsed as numbers and truncated, so a non-numeric handle throws into the catch
// block.
_newtri.Ptri1 = (int) (Double.parseDouble(mostCurrent._ptri1text));
_newtri.Ptri2 = (int) (Double.parseDouble(mostCurrent._ptri2text));
_newtri.Ptri3 = (int) (Double.parseDouble(mostCurrent._ptri3text));
mostCurrent._basefilewriter._triangles.Add((Object)(_newtri));
 // Report progress every tenth triangle.
if (mostCurrent._basefilewriter._triangles.getSize()/(double)10==mostCurrent._apphelpers._roundvalue(ba,(double)(mostCurrent._basefilewriter._triangles.getSize()/(double)10))) { 
_ldialog._showstatus("Importando Triang.: "+BA.NumberToString(mostCurrent._basefilewriter._triangles.getSize()));
 };
// Clearing the handles makes the next face start at its first vertex.
mostCurrent._ptri1text = "";
mostCurrent._ptri2text = "";
mostCurrent._ptri3text = "";
if (true) return "";
 };
 };
db._regnodo _newnodo = new db._regnodo();
_newnodo.Nm = (int) (mostCurrent._basefilewriter._nodes.getSize()+1);
_newnodo.X = _dxf_x*_dxf_ext_x;
_newnodo.Y = _dxf_y*_dxf_ext_y;
_newnodo.Z = _dxf_z*_dxf_ext_z;
if (_newnodo.X!=0 && _newnodo.Y!=0 && _newnodo.X!=0) { 
mostCurrent._basefilewriter._nodes.Add((Object)(_newnodo));
 // Report progress every tenth node.
if (mostCurrent._basefilewriter._nodes.getSize()/(double)10==mostCurrent._apphelpers._roundvalue(ba,(double)(mostCurrent._basefilewriter._nodes.getSize()/(double)10))) { 
_ldialog._showstatus("Importando Pto: "+BA.NumberToString(mostCurrent._basefilewriter._nodes.getSize()));
 };
 };
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			// Errors are shown to the user and not rethrown, so callers always get an empty
			// string.
			Common.Msgbox(Common.LastException(ba).getMessage(),"Error en DXF_Vertex",ba);
		};
return "";
}
}
