package topview.dxf.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

/**
 * Turns DXF entity records from reader into layers (text) and blocks2 entries (3D faces, arcs).
 */
public class dxfview extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    
	public Common __c = null;
	public CanvasWrapper canvas = null;
	public Map layers = null;
	public Map blocks2 = null;
	public String blockName = "";
	public String blockLayer = "";
	public int blockFlags = 0;
	public double scale = 0d;
	public String groupCode = "";
	public String groupValue = "";
	public File.TextReaderWrapper reader = null;
	public double angleBase = 0d;
	public int lineNumber = 0;
	public int angularUnits = 0;
	public int entityCount = 0;
	public rtns converter = null;
public String parseText() throws Exception{
double _x = 0;
	double _y = 0;
	double _z = 0;
	String _text = "";
	String _spec = "";
	int _col = 0;
	String _linen = "";
	double _height = 0;
	double _ang = 0;
	clsattrib _tattr = null;
	clscapa _tcapa = null;
	double _leng = 0;
	String _style = "";
	int _halign = 0;
	int _valign = 0;

	_linen = "0";
	// -1 stays when the entity has no code 62.
	_col = -1;
	_text = "";
	_spec = "";
	_height = 0d;
	_ang = 0d;
	_style = "Standard";
	_halign = 0;
	_valign = 0;
	_x = 0d;
	_y = 0d;
	_z = 0d;
	groupCode = "";
	// read group code / value pairs until the next entity starts (code 0)
	while((groupCode).equals("0") == false){
groupCode = reader.ReadLine();
groupCode = groupCode.trim();
groupValue = reader.ReadLine();
groupValue = groupValue.trim();
if ((groupCode).equals("1")) {_text = groupValue;
}else if ((groupCode).equals("2")) {_spec = groupValue;
}else if ((groupCode).equals("8")) {_linen = groupValue;
}else if ((groupCode).equals("62")) {_col = colorForIndex(rtns.toInt(ba,groupValue));
}else if ((groupCode).equals("40")) {_height = rtns.toDouble(ba,groupValue);
}else if ((groupCode).equals("50")) {_ang = rtns.toDouble(ba,groupValue);
}else if ((groupCode).equals("7")) {_style = groupValue;
}else if ((groupCode).equals("72")) {_halign = rtns.toInt(ba,groupValue);
}else if ((groupCode).equals("73") || (groupCode).equals("74")) {_valign = rtns.toInt(ba,groupValue);
}else if ((groupCode).equals("10")) {_x = rtns.toDouble(ba,groupValue);
}else if ((groupCode).equals("20")) {_y = rtns.toDouble(ba,groupValue);
}else if ((groupCode).equals("30")) {_z = rtns.toDouble(ba,groupValue);
}else if ((groupCode).equals("11")) {_x = rtns.toDouble(ba,groupValue);
}else if ((groupCode).equals("21")) {_y = rtns.toDouble(ba,groupValue);
}else if ((groupCode).equals("31")) {_z = rtns.toDouble(ba,groupValue);
};
}
;
	if (angularUnits==2) {
	};
	if (lineNumber==0) {
		// Reverses the angle's direction, for example 30 becomes 330.
		_ang = -1d*_ang+360d;
	}else {
		_ang = -1d*_ang+360d;
	};
	if ((angleBase)!=(0d)) {
	};
	_tattr = new clsattrib();
	_tattr._initialize(ba,_linen,_col,_spec,_text,_height,BA.NumberToString(_ang),_style,_halign,_valign);
	_tattr.addPoint(_x,_y,_z);
	_height = scale*_height;
	// Measures at the scaled height, then divides by scale to return to drawing units and pads by
	// 10%. With scale 2, height 5 and a 100 px width, the result is 50 then 55. Each int cast
	// truncates.
	_leng = (int) canvas.MeasureStringWidth(_tattr.text,TypefaceWrapper.DEFAULT,(float) (_height));
	_leng = (int) (_leng/scale);
	_leng = (int) (_leng*1.1d);
	// The text runs along 90 + angle, wrapped once. For example 330 becomes 60, so x gains
	// leng·sin60 and y gains leng·cos60.
	_height = 90d+_ang;
	if (_height>360d) {
		_height = _height-360d;
	};
	_x = _leng*Common.Sin(_height*Common.Pi/180d)+_x;
	_y = _leng*Common.Cos(_height*Common.Pi/180d)+_y;
	_z = 0d;
	// The second point is the far end of the text box.
	_tattr.addPoint(_x,_y,_z);
	if (layers.ContainsKey(_linen)) {
		((clscapa)(layers.Get(_linen))).entities.Add((Object)(_tattr));
	}else {
		// An unknown layer is created on first use: black, line type "0", visible, keyed by its
		// name.
		_tcapa = new clscapa();
		_tcapa._initialize(ba);
		_tcapa.color = Colors.Black;
		_tcapa.name = _linen;
		_tcapa.lineType = BA.NumberToString(0);
		_tcapa.visible = Common.True;
		_tcapa.entities.Add((Object)(_tattr));
		layers.Put((Object)(_tcapa.name),(Object)(_tcapa));
	};
	// Only text entities are counted here.
	entityCount = (int) (entityCount+1);
	return "";
}
/**
 * A 3D face always gets four points. Any corner that is absent stays at 0,0,0.
 */
public String parse3DFace() throws Exception{
clsblocks _tblock = null;
	cls3dface _tf3dface = null;
	int _ecol = 0;
	String _elay = "";
	double _x1 = 0;
	double _y1 = 0;
	double _z1 = 0;
	double _x2 = 0;
	double _x3 = 0;
	double _x4 = 0;
	double _y2 = 0;
	double _y3 = 0;
	double _y4 = 0;
	double _z2 = 0;
	double _z3 = 0;
	double _z4 = 0;

	_elay = "0";
	_ecol = -1;
	_x1 = 0d;
	_y1 = 0d;
	_z1 = 0d;
	_x2 = 0d;
	_y2 = 0d;
	_z2 = 0d;
	_x3 = 0d;
	_y3 = 0d;
	_z3 = 0d;
	_x4 = 0d;
	_y4 = 0d;
	_z4 = 0d;
	groupCode = "";
	while((groupCode).equals("0") == false){
groupCode = reader.ReadLine();
groupCode = groupCode.trim();
groupValue = reader.ReadLine();
groupValue = groupValue.trim();
if ((groupCode).equals("8")) {_elay = groupValue;
}else if ((groupCode).equals("62")) {_ecol = colorForIndex(rtns.toInt(ba,groupValue));
}else if ((groupCode).equals("10")) {_x1 = rtns.toDouble(ba,groupValue);
}else if ((groupCode).equals("20")) {_y1 = rtns.toDouble(ba,groupValue);
}else if ((groupCode).equals("30")) {_z1 = rtns.toDouble(ba,groupValue);
}else if ((groupCode).equals("11")) {_x2 = rtns.toDouble(ba,groupValue);
}else if ((groupCode).equals("21")) {_y2 = rtns.toDouble(ba,groupValue);
}else if ((groupCode).equals("31")) {_z2 = rtns.toDouble(ba,groupValue);
}else if ((groupCode).equals("12")) {_x3 = rtns.toDouble(ba,groupValue);
}else if ((groupCode).equals("22")) {_y3 = rtns.toDouble(ba,groupValue);
}else if ((groupCode).equals("32")) {_z3 = rtns.toDouble(ba,groupValue);
}else if ((groupCode).equals("13")) {_x4 = rtns.toDouble(ba,groupValue);
}else if ((groupCode).equals("23")) {_y4 = rtns.toDouble(ba,groupValue);
}else if ((groupCode).equals("33")) {_z4 = rtns.toDouble(ba,groupValue);
};
}
;
	_tf3dface = new cls3dface();
	_tf3dface._initialize(ba,_elay,_ecol);
	_tf3dface.addPoint(_x1,_y1,_z1);
	_tf3dface.addPoint(_x2,_y2,_z2);
	_tf3dface.addPoint(_x3,_y3,_z3);
	_tf3dface.addPoint(_x4,_y4,_z4);
	if (blocks2.ContainsKey((Object)(blockName))) {
		_tblock = new clsblocks();
		_tblock = (clsblocks)(blocks2.Get((Object)(blockName)));
		_tblock.entities.Add((Object)(_tf3dface));
	}else {
		// A new block takes this entity's color along with the current blockLayer and blockFlags.
		_tblock = new clsblocks();
		_tblock._initialize(ba);
		_tblock.name = blockName;
		_tblock.layer = blockLayer;
		_tblock.color = _ecol;
		_tblock.flags = blockFlags;
		_tblock.entities.Add((Object)(_tf3dface));
		blocks2.Put((Object)(_tblock.name),(Object)(_tblock));
	};
	return "";
}
/**
 * Arcs go into the block named blockName, not into layers, and are not counted in entityCount.
 */
public String parseArc() throws Exception{
clsblocks _tblock = null;
	clsarc _tarc = null;
	double _cx = 0;
	double _cy = 0;
	double _cz = 0;
	double _r = 0;
	double _ai = 0;
	double _af = 0;
	double _sweep = 0;
	int _col = 0;
	String _linen = "";

	_linen = "0";
	_col = -1;
	_cx = 0d;
	_cy = 0d;
	_cz = 0d;
	_r = 0d;
	_ai = 0d;
	_af = 0d;
	groupCode = "";
	while((groupCode).equals("0") == false){
groupCode = reader.ReadLine();
groupCode = groupCode.trim();
groupValue = reader.ReadLine();
groupValue = groupValue.trim();
if ((groupCode).equals("8")) {_linen = groupValue;
}else if ((groupCode).equals("62")) {_col = colorForIndex(rtns.toInt(ba,groupValue));
}else if ((groupCode).equals("10")) {_cx = rtns.toDouble(ba,groupValue);
}else if ((groupCode).equals("20")) {_cy = rtns.toDouble(ba,groupValue);
}else if ((groupCode).equals("30")) {_cz = rtns.toDouble(ba,groupValue);
}else if ((groupCode).equals("40")) {_r = rtns.toDouble(ba,groupValue);
}else if ((groupCode).equals("50")) {_ai = rtns.toDouble(ba,groupValue);
}else if ((groupCode).equals("51")) {_af = rtns.toDouble(ba,groupValue);
};
}
;
	if (angularUnits==1) {
	};
	// sweep from start to end angle, wrapping past 360
	if (_af<_ai) {
		_sweep = 360d+_af-_ai;
	}else {
		_sweep = _af-_ai;
	};
	if (lineNumber==0) {
		// The stored start is measured from the end angle, for example end 10 gives 80. Together
		// with the sweep this keeps the arc's span.
		_ai = 90d-_af;
	}else {
		_ai = 90d-_af;
	};
	if ((angleBase)!=(0d)) {
	};
	_tarc = new clsarc();
	_tarc._initialize(ba,_linen,_col,_cx,_cy,_cz,_r,_ai,_sweep);
	if (blocks2.ContainsKey((Object)(blockName))) {
		_tblock = new clsblocks();
		_tblock = (clsblocks)(blocks2.Get((Object)(blockName)));
		_tblock.entities.Add((Object)(_tarc));
	}else {
		_tblock = new clsblocks();
		_tblock._initialize(ba);
		_tblock.name = blockName;
		_tblock.layer = blockLayer;
		_tblock.color = _col;
		_tblock.flags = blockFlags;
		_tblock.entities.Add((Object)(_tarc));
		blocks2.Put((Object)(_tblock.name),(Object)(_tblock));
	};
	return "";
}
}
