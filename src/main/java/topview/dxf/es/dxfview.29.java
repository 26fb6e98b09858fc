package topview.dxf.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

// This file is an excerpt of a larger class. It covers the reading of DXF INSERT entities and LAYER
// table entries, and the drawing of block contents at the insert position, scale and rotation.
// Members used here but declared elsewhere in the class:
//   public int _colorforindex(int index) throws Exception
//   public String _add3dface(cls3dface face, double x, double y, double z, double scaleX, double scaleY, double scaleZ, double rotation, int color) throws Exception
//   public String _addarc(clsarc arc, double x, double y, double z, double scaleX, double scaleY, double scaleZ, double rotation, int color) throws Exception
//   public String _addcircle(clscircle circle, double x, double y, double z, double scaleX, double scaleY, double scaleZ, double rotation, int color) throws Exception
//   public String _addellipse(clsellipse ellipse, double x, double y, double z, double scaleX, double scaleY, double scaleZ, double rotation, int color) throws Exception
//   public String _addleader(clsleader leader, double x, double y, double z, double scaleX, double scaleY, double scaleZ, double rotation, int color) throws Exception
//   public String _addhatch(clshatch hatch, double x, double y, double z, double scaleX, double scaleY, double scaleZ, double rotation, int color) throws Exception
//   public String _addline(clsline line, double x, double y, double z, double scaleX, double scaleY, double scaleZ, double rotation, int color) throws Exception
//   public String _addlwpolyline(clslwpolyline lwPolyline, double x, double y, double z, double scaleX, double scaleY, double scaleZ, double rotation, int color) throws Exception
//   public String _addmline(clsmline mLine, double x, double y, double z, double scaleX, double scaleY, double scaleZ, double rotation, int color) throws Exception
//   public String _addmtext(clsmtext mText, double x, double y, double z, double scaleX, double scaleY, double scaleZ, double rotation, int color) throws Exception
//   public String _addpoint(clspoint point, double x, double y, double z, double scaleX, double scaleY, double scaleZ, double rotation, int color) throws Exception
//   public String _addpolyline(clspolyline polyline, double x, double y, double z, double scaleX, double scaleY, double scaleZ, double rotation, int color) throws Exception
//   public String _addspline(clsspline spline, double x, double y, double z, double scaleX, double scaleY, double scaleZ, double rotation, int color) throws Exception
//   public String _addtextentity(clstext textEntity, double x, double y, double z, double scaleX, double scaleY, double scaleZ, double rotation, int color) throws Exception
//   public String _addtext(String layerName, int colorIndex, String text, double height, double rotation, String style, int flags1, int flags2, double x, double y, double z, int color) throws Exception
public class dxfview extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public Common __c = null;
public Map _layers = null;
public Map _blocks2 = null;
public String _blockname = "";
/**
 * Shared with the callers: when a reader returns, these hold the group 0 pair that opened the next
 * record, so the caller must not read that pair again.
 */
public String _groupcode = "";
public String _groupvalue = "";
public File.TextReaderWrapper _reader = null;
public rtns _converter = null;
/**
 * Reads one INSERT entity and the ATTRIB records that follow it, then draws every item of the
 * named block at the insert point.
 */
public String  _readinsert() throws Exception{
String _layer = "0";
int _c = -1;
_groupcode = "";
double _rotacion = 0;
double _escalaz = 1;
double _escalay = 1;
double _escala = 1;
double _zc = 0;
double _yc = 0;
double _xc = 0;
// Group codes: 8 layer, 62 color, 2 block name, 41/42/43 scales, 50 rotation, 10/20/30 insert point
while (!_groupcode.equals("0")) {
// Code and value are read as a pair, and the stream must reach a group 0 line before it ends.
_groupcode = _reader.ReadLine().trim();
_groupvalue = _reader.ReadLine().trim();
if ((_groupcode).equals("8")) { 
_layer = _groupvalue;}
else if ((_groupcode).equals("62")) { 
_c = _colorforindex(rtns._toint(ba,_groupvalue));}
else if ((_groupcode).equals("2")) { 
_blockname = _groupvalue;}
else if ((_groupcode).equals("41")) { 
_escala = rtns._todouble(ba,_groupvalue);}
else if ((_groupcode).equals("42")) { 
_escalay = rtns._todouble(ba,_groupvalue);}
else if ((_groupcode).equals("43")) { 
_escalaz = rtns._todouble(ba,_groupvalue);}
else if ((_groupcode).equals("50")) { 
// The DXF angle is negated and shifted, so 30 becomes 330 and 0 becomes 360.
_rotacion = _rotacion = rtns._todouble(ba,_groupvalue)*(-1)+360;}
else if ((_groupcode).equals("10")) { 
_xc = rtns._todouble(ba,_groupvalue);}
else if ((_groupcode).equals("20")) { 
_yc = rtns._todouble(ba,_groupvalue);}
else if ((_groupcode).equals("30")) { 
_zc = rtns._todouble(ba,_groupvalue);}
 }
;
// Without its own color the insert takes the color of its layer
if (_c==-1) { 
// The layer must already be in _layers, so the LAYER table has to be read before the entities.
_c = ((clscapa) _layers.Get((Object)(_layer)))._color;
 };
// These values are not reset between attributes, so an ATTRIB without, say, code 8 keeps the
// previous attribute's layer.
String _alayer = "0";
int _acolor = -1;
double _ax = 0;
double _ay = 0;
double _az = 0;
double _aangulo = 0;
double _atamano = 0;
String _atexto = "";
// Each ATTRIB runs to the next group 0 pair. The loop stops at the first record that is not ATTRIB
// and leaves that record in the shared fields.
while ((_groupcode).equals("0") && (_groupvalue).equals("ATTRIB")) {
_groupcode = "";
while (!_groupcode.equals("0")) {
_groupcode = _reader.ReadLine().trim();
_groupvalue = _reader.ReadLine().trim();
if ((_groupcode).equals("8")) { 
_alayer = _groupvalue;}
else if ((_groupcode).equals("62")) { 
_acolor = _colorforindex(rtns._toint(ba,_groupvalue));}
else if ((_groupcode).equals("1")) { 
_atexto = _groupvalue;}
else if ((_groupcode).equals("2")) { 
String _atag = _groupvalue;}
else if ((_groupcode).equals("40")) { 
_atamano = Double.parseDouble(_groupvalue);}
else if ((_groupcode).equals("50")) { 
_aangulo = 360+rtns._todouble(ba,_groupvalue)*(-1);}
else if ((_groupcode).equals("51")) { 
Double.parseDouble(_groupvalue);}
else if ((_groupcode).equals("10")) { 
_ax = rtns._todouble(ba,_groupvalue);}
else if ((_groupcode).equals("20")) { 
_ay = rtns._todouble(ba,_groupvalue);}
else if ((_groupcode).equals("30")) { 
_az = rtns._todouble(ba,_groupvalue);}
 }
;
// The text takes the insert's resolved color as its last argument, whatever the attribute's own
// code 62 gave.
_addtext(_alayer,_acolor,_atexto,_atamano,_aangulo,"Standard",(int) (0),(int) (0),_ax,_ay,_az,_c);
 }
;
// A mirrored insert (X scale -1) is drawn turned by 180 degrees
if (_escala==-1) { 
// Only an X scale of exactly -1 adds the turn. Other negative scales reach the add methods as
// positive values with no turn.
_rotacion = _rotacion+180;
if (_rotacion>360) { 
// Wraps back into range, e.g. 330 + 180 = 510 becomes 330.
_rotacion = _rotacion-360;};
 };
// _blockname is a field, so it keeps the previous insert's name if this insert has no code 2. An
// unknown name draws nothing, but the attributes are already drawn.
if (_blocks2.ContainsKey((Object)(_blockname))) { 
clsblocks _b = (clsblocks)(_blocks2.Get((Object)(_blockname)));
{
final int limit76 = (int) (_b._items.getSize()-1);
// Item types not listed below are skipped. An empty block gives a limit of -1, so the loop does
// not run.
for (int _i = 0;_i <= limit76 ;_i = _i + 1 ) {
Object _o = _b._items.Get(_i);
if (_o instanceof clspoint) { 
_addpoint((clspoint)(_o),_xc,_yc,_zc,Common.Abs(_escala),Common.Abs(_escalay),Common.Abs(_escalaz),_rotacion,_c);
 } else if (_o instanceof clsline) { 
_addline((clsline)(_o),_xc,_yc,_zc,Common.Abs(_escala),Common.Abs(_escalay),Common.Abs(_escalaz),_rotacion,_c);
 } else if (_o instanceof clspolyline) { 
_addpolyline((clspolyline)(_o),_xc,_yc,_zc,Common.Abs(_escala),Common.Abs(_escalay),Common.Abs(_escalaz),_rotacion,_c);
 } else if (_o instanceof clslwpolyline) { 
_addlwpolyline((clslwpolyline)(_o),_xc,_yc,_zc,Common.Abs(_escala),Common.Abs(_escalay),Common.Abs(_escalaz),_rotacion,_c);
 } else if (_o instanceof clscircle) { 
_addcircle((clscircle)(_o),_xc,_yc,_zc,Common.Abs(_escala),Common.Abs(_escalay),Common.Abs(_escalaz),_rotacion,_c);
 } else if (_o instanceof clsarc) { 
_addarc((clsarc)(_o),_xc,_yc,_zc,Common.Abs(_escala),Common.Abs(_escalay),Common.Abs(_escalaz),_rotacion,_c);
 } else if (_o instanceof clsellipse) { 
_addellipse((clsellipse)(_o),_xc,_yc,_zc,Common.Abs(_escala),Common.Abs(_escalay),Common.Abs(_escalaz),_rotacion,_c);
 } else if (_o instanceof clsspline) { 
_addspline((clsspline)(_o),_xc,_yc,_zc,Common.Abs(_escala),Common.Abs(_escalay),Common.Abs(_escalaz),_rotacion,_c);
 } else if (_o instanceof clsmline) { 
_addmline((clsmline)(_o),_xc,_yc,_zc,Common.Abs(_escala),Common.Abs(_escalay),Common.Abs(_escalaz),_rotacion,_c);
 } else if (_o instanceof cls3dface) { 
_add3dface((cls3dface)(_o),_xc,_yc,_zc,Common.Abs(_escala),Common.Abs(_escalay),Common.Abs(_escalaz),_rotacion,_c);
 } else if (_o instanceof clstext) { 
_addtextentity((clstext)(_o),_xc,_yc,_zc,Common.Abs(_escala),Common.Abs(_escalay),Common.Abs(_escalaz),_rotacion,_c);
 } else if (_o instanceof clsmtext) { 
_addmtext((clsmtext)(_o),_xc,_yc,_zc,Common.Abs(_escala),Common.Abs(_escalay),Common.Abs(_escalaz),_rotacion,_c);
 } else if (_o instanceof clshatch) { 
_addhatch((clshatch)(_o),_xc,_yc,_zc,Common.Abs(_escala),Common.Abs(_escalay),Common.Abs(_escalaz),_rotacion,_c);
 } else if (_o instanceof clsleader) { 
_addleader((clsleader)(_o),_xc,_yc,_zc,Common.Abs(_escala),Common.Abs(_escalay),Common.Abs(_escalaz),_rotacion,_c);
 };
 }
};
return "";
 };
return "";
}
/**
 * Reads one LAYER table entry into _layers, keyed by name. A later entry with the same name
 * replaces the earlier one.
 */
public String  _readlayer() throws Exception{
clscapa _capa = null;
int _c = 0;

_capa = new clscapa();
_capa._initialize(ba);
// Starting at -1 makes the first pass only read, because each pass handles the current pair before
// reading the next.
_groupcode = "-1";
try { while (!_groupcode.equals("0")) {
if ((_groupcode).equals("2")) { 
_capa._capanombre = _groupvalue;}
else if ((_groupcode).equals("6")) { 
_capa._linetype = _groupvalue;}
else if ((_groupcode).equals("62")) { 
_c = rtns._toint(ba,_groupvalue);
// A negative color index marks the layer as switched off
if (_c<0) { 
_capa._activa = false;
// E.g. index -7 gives an inactive layer with the color of index 7.
_c = (int) (Common.Abs(_c));
 }else {
_capa._activa = true;
 };
_capa._color = _colorforindex(_c);
 }
else if ((_groupcode).equals("70")) { 
_capa._flags = (int) Double.parseDouble(_groupvalue);
 };
_groupcode = _reader.ReadLine().trim();
_groupvalue = _reader.ReadLine().trim();
 }
;
// An entry without a name is dropped.
if (!(_capa._capanombre).equals("")) { 
_layers.Put((Object)(_capa._capanombre),(Object)(_capa));};
 } 
       catch (Exception e66) {
			ba.setLastException(e66);
// On a parse failure the layer is not stored and the method still returns "". The reader is left
// inside the entry.
Common.Msgbox("LineaCod = "+_groupcode+"   LineaValor= "+_groupvalue+"\n"+Common.LastException(ba).getMessage(),"Error en LeerLAYER",ba);
 };
return "";
}
}
