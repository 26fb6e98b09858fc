package topview.dxf.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

/**
 * Reads DXF entities from reader, two lines per group (code, then value), and files each one under
 * its layer in layers, keyed by layer name. statusText and groupValue always hold the last pair
 * read, so the caller sees where each reader stopped.
 */
public class dxfview extends B4AClass.ImplB4AClass implements BA.SubDelegator{

public Common common = null;
public Map layers = null;
public String statusText = "";
public String groupValue = "";
public File.TextReaderWrapper reader = null;
public int entityCount = 0;
public rtns converter = null;

public String  _readlwpolyline() throws Exception{
String _layname = "";
int _colorlw = 0;
double _xtemplw = 0;
double _ytemplw = 0;
int _vertex = 0;
boolean _closedlw = false;
double _bulgelw = 0;
double _width = 0;
double _elevation = 0;
topview.dxf.es.clslwpolyline _pl = null;
topview.dxf.es.clscapa _layer = null;
_layname = "0";
_colorlw = (int) (-1);
_elevation = 0;
_width = 0;
_closedlw = common.False;
_xtemplw = 0;
// header group codes, up to the elevation (38) or the first vertex (10)
while (!(statusText.equals("38") || statusText.equals("10"))) {
statusText = reader.ReadLine().trim();
groupValue = reader.ReadLine().trim();
if (statusText.equals("8")) { 
_layname = groupValue;
 }else if(statusText.equals("62")) { 
_colorlw = (int) (colorForIndex(converter.toInt(ba,groupValue)));
 }else if(statusText.equals("70")) { 
// flags 1 and 129 mark a closed polyline
if (converter.toInt(ba,groupValue)==1) { 
_closedlw = common.True;
 };
if (converter.toInt(ba,groupValue)==129) { 
_closedlw = common.True;
 };
 }else if(statusText.equals("90")) { 
_vertex = (int)(Double.parseDouble(groupValue));
 }else if(statusText.equals("43")) { 
_width = (double)(Double.parseDouble(groupValue));
 }else if(statusText.equals("38")) { 
_elevation = converter.toDouble(ba,groupValue);
 }else if(statusText.equals("10")) { 
_xtemplw = converter.toDouble(ba,groupValue);
 };
 }
;
_pl = new topview.dxf.es.clslwpolyline();
_pl._initialize(ba,_layname,_colorlw,_elevation,_closedlw,_width);
// -1.1111 marks a coordinate that has not been read yet
_ytemplw = -1.1111;
_bulgelw = 0;
// This loop ends on the next entity's 0 code, so groupValue then holds that entity's type name.
while (!(statusText.equals("0"))) {
statusText = reader.ReadLine().trim();
groupValue = reader.ReadLine().trim();
if (statusText.equals("10")) { 
_xtemplw = converter.toDouble(ba,groupValue);
 }else if(statusText.equals("20")) { 
_ytemplw = converter.toDouble(ba,groupValue);
 }else if(statusText.equals("42")) { 
_bulgelw = converter.toDouble(ba,groupValue);
 };
// A vertex is added only once both its x and y have been read.
if ((_xtemplw!=-1.1111 && _ytemplw!=-1.1111)) { 
_pl.addVertex(_xtemplw,_ytemplw);
_xtemplw = -1.1111;
_ytemplw = -1.1111;
 };
// A bulge follows its vertex's coordinates, so it goes on the vertex just added.
if (_bulgelw!=0) { 
_pl.setLastBulge(_bulgelw);
_bulgelw = 0;
 };
if (statusText.equals("0")) { 
break;};
 }
;
// A polyline with no vertices is not filed or counted.
if (_pl.points.getSize()>0) { 
// This new layer is discarded when the name already exists. A new layer starts black, line type
// "0" and enabled.
_layer = new topview.dxf.es.clscapa();
if (layers.ContainsKey((Object)(_layname))) { 
_layer = (topview.dxf.es.clscapa)(layers.Get((Object)(_layname)));
_layer.items.Add((Object)(_pl));
 }else {
_layer._initialize(ba);
_layer.color = Colors.Black;
_layer.layerName = _layname;
_layer.lineType = BA.NumberToString(0);
_layer.enabled = common.True;
_layer.items.Add((Object)(_pl));
layers.Put((Object)(_layer.layerName),(Object)(_layer));
 };
// Grows the layer's extents to cover this entity's bounds.
_layer._definir_ext(_pl.minX,_pl.minY,_pl.MaxX,_pl.MaxY);
statusText = "0";
entityCount = (int) (entityCount+1);
 };
return "";
}
public String  _readleader() throws Exception{
String _layname = "";
int _colorlead = 0;
topview.dxf.es.clsleader _lead = null;
topview.dxf.es.clscapa _layer = null;
_layname = "0";
try {
_colorlead = (int) (-1);
// Cleared so a stale value left by the caller cannot end the header loop early.
statusText = "";
while (!(statusText.equals("76"))) {
statusText = reader.ReadLine().trim();
groupValue = reader.ReadLine().trim();
if (statusText.equals("8")) { 
_layname = groupValue;
}else if(statusText.equals("62")) { 
_colorlead = (int) (colorForIndex(converter.toInt(ba,groupValue)));
}else if(statusText.equals("43") || statusText.equals("40")) { 
}else if(statusText.equals("41")) { 
 }
;
 }
;
_lead = new topview.dxf.es.clsleader();
_lead._initialize(ba,_layname,_colorlead,0);
statusText = "";
groupValue = "";
double _xtemplead = 0;
double _ytemplead = 0;
double _ztemplead = 0;
while (!(statusText.equals("0"))) {
statusText = reader.ReadLine().trim();
groupValue = reader.ReadLine().trim();
if (statusText.equals("10")) { 
_xtemplead = converter.toDouble(ba,groupValue);
 }else if(statusText.equals("20")) { 
_ytemplead = converter.toDouble(ba,groupValue);
 }else if(statusText.equals("30")) { 
_ztemplead = converter.toDouble(ba,groupValue);
 };
// Zero marks an unread coordinate, so a point is added only when both x and y are nonzero. z is
// not reset and carries over to the next point.
if ((_xtemplead!=0 && _ytemplead!=0)) { 
_lead.addPoint(_xtemplead,_ytemplead,_ztemplead);
_ytemplead = 0;
_xtemplead = 0;
 };
 }
;
if (_lead.points.getSize()>0) { 
_layer = new topview.dxf.es.clscapa();
if (layers.ContainsKey((Object)(_layname))) { 
_layer = (topview.dxf.es.clscapa)(layers.Get((Object)(_layname)));
_layer.items.Add((Object)(_lead));
 }else {
_layer._initialize(ba);
_layer.color = Colors.Black;
_layer.layerName = _layname;
_layer.lineType = BA.NumberToString(0);
_layer.enabled = common.True;
_layer.items.Add((Object)(_lead));
layers.Put((Object)(_layer.layerName),(Object)(_layer));
 };
_layer._definir_ext(_lead.minX,_lead.minY,_lead.MaxX,_lead.MaxY);
entityCount = (int) (entityCount+1);
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
common.Msgbox("LineaCod = "+statusText+"   LineaValor= "+groupValue+"\n"+common.LastException(ba).getMessage(),"Error en LeerLEADER",ba);
 };
return "";
}
public String  _readlineent() throws Exception{
String _layname = "";
int _colorline = 0;
double _xtempline = 0;
double _ytempline = 0;
double _ztempline = 0;
double _xtempline2 = 0;
double _ytempline2 = 0;
double _ztempline2 = 0;
topview.dxf.es.clsline _l = null;
topview.dxf.es.clscapa _layer = null;
_layname = "0";
_colorline = (int) (-1);
// Cleared so the loop runs even when the caller left "0" here.
statusText = "";
while (!(statusText.equals("0"))) {
statusText = reader.ReadLine().trim();
groupValue = reader.ReadLine().trim();
if (statusText.equals("8")) { 
_layname = groupValue;
 }else if(statusText.equals("62")) { 
_colorline = (int) (colorForIndex(converter.toInt(ba,groupValue)));
}else if(statusText.equals("10")) { 
_xtempline = converter.toDouble(ba,groupValue);
 }else if(statusText.equals("20")) { 
_ytempline = converter.toDouble(ba,groupValue);
 }else if(statusText.equals("30")) { 
_ztempline = converter.toDouble(ba,groupValue);
 }else if(statusText.equals("11")) { 
_xtempline2 = converter.toDouble(ba,groupValue);
 }else if(statusText.equals("21")) { 
_ytempline2 = converter.toDouble(ba,groupValue);
 }else if(statusText.equals("31")) { 
_ztempline2 = converter.toDouble(ba,groupValue);
 };
 }
;
_l = new topview.dxf.es.clsline();
_l._initialize(ba,_layname,_colorline);
// The line is always added. Any endpoint coordinate that is missing stays 0.
_l.addPoint(_xtempline,_ytempline,_ztempline);
_l.addPoint(_xtempline2,_ytempline2,_ztempline2);
_layer = new topview.dxf.es.clscapa();
if (layers.ContainsKey((Object)(_layname))) { 
_layer = (topview.dxf.es.clscapa)(layers.Get((Object)(_layname)));
_layer.items.Add((Object)(_l));
 }else {
_layer._initialize(ba);
_layer.color = Colors.Black;
_layer.layerName = _layname;
_layer.lineType = BA.NumberToString(0);
_layer.enabled = common.True;
_layer.items.Add((Object)(_l));
layers.Put((Object)(_layer.layerName),(Object)(_layer));
 };
_layer._definir_ext(_l.minX,_l.minY,_l.MaxX,_l.MaxY);
entityCount = (int) (entityCount+1);
return "";
}
}
