package topview.dxf.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

public class dxfview extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public Common __c = null;
public Map _dxf_layers = null;
public String _dxf_grupocod = "";
public String _dxf_grupoval = "";
public File.TextReaderWrapper _dxf_lector = null;
public int _nroentidades = 0;
public rtns _convierte = null;

// Reads an ELLIPSE entity and adds it to its layer.
public String  _leerellipse2() throws Exception{
double _rotacion = 0;
double _p0x = 0;
double _p0y = 0;
double _p0z = 0;
double _p1x = 0;
double _p1y = 0;
double _p1z = 0;
double _ratio = 0;
String _clr = "";
int _color = 0;
double _haz = 0;
double _rado1 = 0;
double _rado2 = 0;
topview.dxf.es.clscapa _capads = null;
topview.dxf.es.clsellipse _tmpellipse = null;
// The -1 color and layer "0" remain when the entity has no 62 or 8 code.
_color = (int) (-1);
_clr = "0";
// Cleared so the loop runs even when a "0" is still left from the previous entity.
_dxf_grupocod = "";
// Reads code and value line pairs until the next entity's "0" code. That code is consumed here, so
// on return the next entity's type name is already in _dxf_grupoval.
while ((_dxf_grupocod).equals("0") == false) {
_dxf_grupocod = _dxf_lector.ReadLine().trim();
_dxf_grupoval = _dxf_lector.ReadLine().trim();
// 8 layer, 62 color index, 10/20/30 center, 11/21/31 major axis end point, 40 axis ratio
switch (BA.switchObjectToInt(_dxf_grupocod,"8","62","10","20","30","11","21","31","40")) {
case 0:
_clr = _dxf_grupoval;
 break;
case 1:
_color = _colorforindex(_convierte.toInt(ba,_dxf_grupoval));
 break;
case 2:
_p0x = _convierte.toDouble(ba,_dxf_grupoval);
 break;
case 3:
_p0y = _convierte.toDouble(ba,_dxf_grupoval);
 break;
case 4:
_p0z = _convierte.toDouble(ba,_dxf_grupoval);
 break;
case 5:
_p1x = _convierte.toDouble(ba,_dxf_grupoval);
 break;
case 6:
_p1y = _convierte.toDouble(ba,_dxf_grupoval);
 break;
case 7:
_p1z = _convierte.toDouble(ba,_dxf_grupoval);
 break;
case 8:
_ratio = _convierte.toDouble(ba,_dxf_grupoval);
 break;
}
;
 }
;
// angle of the major axis
if (_p1y==0 && _p1x>0) { 
_haz = Math.PI/(double)2;
 }else if(_p1y==0 && _p1x<0) { 
_haz = 3*Math.PI/(double)2;
 }else if(_p1y==0 && _p1x==0) { 
_haz = 0;
 }else if(_p1x==0 && _p1y<0) { 
_haz = Math.PI;
 }else if(_p1x==0 && _p1y>0) { 
_haz = 0;
 }else {
_haz = Common.ATan(_p1x/(double)_p1y);
 };
// radians to degrees
_rotacion = _haz*360/(double)(2*Math.PI);
// Negative angles wrap into 0..360, so -45 becomes 315.
if (_rotacion<0) { 
_rotacion = _rotacion+360;};
_rado1 = _ratio*Common.Sqrt(Common.Power(_p1x,2)+Common.Power(_p1y,2));
_rado2 = Common.Sqrt(Common.Power(_p1x,2)+Common.Power(_p1y,2));
_tmpellipse = new topview.dxf.es.clsellipse();
_tmpellipse._initialize(ba,_clr,_color,_rado1,_rado2,_rotacion,_p0x,_p0y,_p0z);
_capads = new topview.dxf.es.clscapa();
// Layers are keyed by layer name. A new layer starts black, with line type "0", and enabled.
if (_dxf_layers.ContainsKey((Object)(_clr))) { 
_capads = (topview.dxf.es.clscapa)(_dxf_layers.Get((Object)(_clr)));
_capads.items.Add((Object)(_tmpellipse));
 }else {
_capads._initialize(ba);
_capads.color = Common.Colors.Black;
_capads.LayerName = _clr;
_capads.LineType = BA.NumberToString(0);
_capads.Enabled = Common.True;
_capads.items.Add((Object)(_tmpellipse));
_dxf_layers.Put((Object)(_capads.LayerName),(Object)(_capads));
 };
// The layer's extents grow to cover each added entity's bounds.
_capads._definir_ext(_tmpellipse.minX,_tmpellipse.minY,_tmpellipse.maxX,_tmpellipse.maxY);
_nroentidades = (int) (_nroentidades+1);
return "";
}

// Reads a HATCH entity; only SOLID hatches are kept.
public String  _leerhatch() throws Exception{
topview.dxf.es.clscapa _capads = null;
double _p1x = 0;
double _p2x = 0;
double _p1y = 0;
double _p2y = 0;
String _clr = "";
int _color = 0;
double _buldge = 0;
boolean _isboundary = false;
int _npointsbounday = 0;
String _nombre = "";
topview.dxf.es.clshatch _tmphatch = null;
_clr = "0";
_color = (int) (-1);
_buldge = 0;
_isboundary = Common.False;
_npointsbounday = (int) (0);
try {
_nombre = "";
// _dxf_grupocod is not cleared here, so the header loop stops at the first 38 or 10 code.
while ((_dxf_grupocod).equals("38") == false && (_dxf_grupocod).equals("10") == false) {
_dxf_grupocod = _dxf_lector.ReadLine().trim();
_dxf_grupoval = _dxf_lector.ReadLine().trim();
switch (BA.switchObjectToInt(_dxf_grupocod,"8","62","90","10","2","72")) {
case 0:
_clr = _dxf_grupoval;
 break;
case 1:
_color = _colorforindex(_convierte.toInt(ba,_dxf_grupoval));
 break;
case 2:
// Double.parseDouble throws on a non-numeric value, and the catch below reports it.
_npointsbounday = (int)(Double.parseDouble(_dxf_grupoval));
 break;
case 3:
_p1x = _convierte.toDouble(ba,_dxf_grupoval);
 break;
case 4:
_nombre = "";
_nombre = _dxf_grupoval;
 break;
case 5:
if (_dxf_grupoval.equals("1")) { 
_isboundary = Common.True;};
 break;
}
;
 }
;
_tmphatch = new topview.dxf.es.clshatch();
_tmphatch._initialize(ba,_clr,_color);
// Coordinates restart at zero, so the boundary loop adds only points it reads itself.
_p1x = 0;
_p2x = 0;
_p1y = 0;
_p2y = 0;
while ((_dxf_grupocod).equals("0") == false) {
_dxf_grupocod = _dxf_lector.ReadLine().trim();
_dxf_grupoval = _dxf_lector.ReadLine().trim();
if ((_dxf_grupocod).equals("10")) { 
_p1x = _convierte.toDouble(ba,_dxf_grupoval);
 }else if((_dxf_grupocod).equals("20")) { 
_p1y = _convierte.toDouble(ba,_dxf_grupoval);
 }else if((_dxf_grupocod).equals("11")) { 
_p2x = _convierte.toDouble(ba,_dxf_grupoval);
 }else if((_dxf_grupocod).equals("21")) { 
_p2y = _convierte.toDouble(ba,_dxf_grupoval);
 }else if((_dxf_grupocod).equals("42")) { 
_buldge = _convierte.toDouble(ba,_dxf_grupoval);
 }else if((_dxf_grupocod).equals("2")) { 
if (_dxf_grupoval.equals("SOLID")) { 
 }else {
// skip the rest of a non-solid hatch
while ((_dxf_grupocod).equals("0") == false) {
_dxf_grupocod = _dxf_lector.ReadLine().trim();
_dxf_grupoval = _dxf_lector.ReadLine().trim();
 }
;
// A non-solid hatch returns without being added to a layer or counted.
return "";
 };
 }else if((_dxf_grupocod).equals("72")) { 
if (_dxf_grupoval.equals("1")) { 
_isboundary = Common.True;};
 };
// After code 72 with value 1, 11/21 pairs are taken as points; otherwise 10/20 pairs are used. A
// point is added only once both its coordinates are nonzero.
if (_p2x!=0 && _p2y!=0 && _isboundary==Common.True) { 
_tmphatch._addpoint(_p2x,_p2y);
_p2x = 0;
_p2y = 0;
 };
if (_p1x!=0 && _p1y!=0 && _isboundary==Common.False) { 
_tmphatch._addpoint(_p1x,_p1y);
_p1x = 0;
_p1y = 0;
 };
// The bulge applies to the last point added, so it must come after the point add above.
if (_buldge!=0) { 
_tmphatch._setlastbulge(_buldge);
_buldge = 0;
 };
if ((_dxf_grupocod).equals("0")) { 
// end of the entity: add it to its layer
if (_tmphatch.points.getSize()>0) { 
_capads = new topview.dxf.es.clscapa();
if (_dxf_layers.ContainsKey((Object)(_clr))) { 
_capads = (topview.dxf.es.clscapa)(_dxf_layers.Get((Object)(_clr)));
_capads.items.Add((Object)(_tmphatch));
 }else {
_capads._initialize(ba);
_capads.color = Common.Colors.Black;
_capads.LayerName = _clr;
_capads.LineType = BA.NumberToString(0);
_capads.Enabled = Common.True;
_capads.items.Add((Object)(_tmphatch));
_dxf_layers.Put((Object)(_capads.LayerName),(Object)(_capads));
 };
_capads._definir_ext(_tmphatch.minX,_tmphatch.minY,_tmphatch.maxX,_tmphatch.maxY);
_dxf_grupocod = "0";
_nroentidades = (int) (_nroentidades+1);
 };
 };
 }
;
return "";
} catch (Exception e) {
ba.setLastException(e);
Common.Msgbox("LineaCod = "+_dxf_grupocod+"   LineaValor= "+_dxf_grupoval+"\n"+Common.LastException(ba).getMessage(),"Error en LeerHATCH",ba);
}
return "";
}
}
