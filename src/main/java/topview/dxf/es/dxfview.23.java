package topview.dxf.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

// Reads attribute definition, circle and ellipse entities from the DXF stream and adds them
// to the block map under the current block name.
public class dxfview extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Common __c = null;
    public CanvasWrapper _canvas = null;
    public Map _blocks2 = null;
    public String _blockname = "";
    public String _blocklayer = "";
    public int _blockflags = 0;
    public double _scale = 0.0;
    public String _groupcode = "";
    public String _groupvalue = "";
    public File.TextReaderWrapper _reader = null;
    public double _anglebase = 0.0;
    public int _angularunits = 0;
    public int _linenumber = 0;
    public rtns _converter = null;

    /**
     * Parses one attribute definition, whose group pairs start at the current reader position, and
     * files it under the current block. The stream must reach a code 0 pair, or the loop reads
     * past its end.
     */
    public String _readtext() throws Exception {
        String _layer = "0";
        int _color = -1;
        String _name = "";
        String _text = "";
        double _h = 0.0;
        double _rotation = 0.0;
        String _style = "Standard";
        int _halign = 0;
        int _valign = 0;
        double _y = 0.0;
        double _z = 0.0;
        _groupcode = "";
        double _x = 0.0;
        // Group code / value pairs until the next entity starts (code 0)
        while (!_groupcode.equals("0")) {
            _groupcode = _reader.ReadLine().trim();
            _groupvalue = _reader.ReadLine().trim();
            if (_groupcode.equals("1")) {
                _text = _groupvalue;
            } else if (_groupcode.equals("2")) {
                _name = _groupvalue;
            } else if (_groupcode.equals("8")) {
                _layer = _groupvalue;
            } else if (_groupcode.equals("62")) {
                _color = _colorforindex(rtns._toint(ba, _groupvalue));
            } else if (_groupcode.equals("40")) {
                _h = rtns._todouble(ba, _groupvalue);
            } else if (_groupcode.equals("50")) {
                _rotation = rtns._todouble(ba, _groupvalue);
            } else if (_groupcode.equals("7")) {
                _style = _groupvalue;
            } else if (_groupcode.equals("72")) {
                _halign = rtns._toint(ba, _groupvalue);
            } else if (_groupcode.equals("73")) {
                _valign = rtns._toint(ba, _groupvalue);
            } else if (_groupcode.equals("10")) {
                _x = rtns._todouble(ba, _groupvalue);
            } else if (_groupcode.equals("20")) {
                _y = rtns._todouble(ba, _groupvalue);
            } else if (_groupcode.equals("30")) {
                _z = rtns._todouble(ba, _groupvalue);
            } else if (_groupcode.equals("11")) {
                _x = rtns._todouble(ba, _groupvalue);
            } else if (_groupcode.equals("21")) {
                _y = rtns._todouble(ba, _groupvalue);
            } else if (_groupcode.equals("31")) {
                _z = rtns._todouble(ba, _groupvalue);
            }
        }
        if (_linenumber == 2) {
        }
        // The rotation is stored mirrored as 360 minus rotation: 30 becomes 330, and 0 becomes
        // 360.
        double _annot;
        if (_angularunits == 0) {
            _annot = -1.0 * _rotation + 360.0;
        } else {
            _annot = -1.0 * _rotation + 360.0;
        }
        if (_anglebase != 0.0) {
        }
        clsattdef _attdef = new clsattdef();
        _attdef._initialize(ba, _layer, _color, _name, _text, _h, BA.NumberToString(_annot), _style, _halign, _valign);
        _attdef._addpoint(_x, _y, _z);
        // The text is measured at scale * height and divided back by scale. The result is
        // truncated, widened by 10% and truncated again. For example, scale 2 and height 5 measure
        // at size 10; 88 becomes 44, then 48. _scale must be nonzero.
        double _fontsize = _scale * _h;
        int _w = (int) ((int) ((int) _canvas.MeasureStringWidth(_attdef._prompt, TypefaceWrapper.DEFAULT, (float) _fontsize)
                / _scale) * 1.1);
        // Only one wrap is applied and the test is strictly greater, so 360 + 90 = 450 becomes 90
        // and exactly 360 stays 360.
        double _aq = 90.0 + _annot;
        if (_aq > 360.0) {
            _aq -= 360.0;
        }
        // The second point lies w units from the insertion point along the text direction; for aq
        // = 90 it is (x + w, y). Its Z is always 0.
        double _endx = _w * Common.Sin(Math.PI * _aq / 180.0) + _x;
        _attdef._addpoint(_endx, _y + Common.Cos(_aq * Math.PI / 180.0) * _w, 0.0);
        // An existing block keeps its first layer, color and flags. A new block takes its color
        // from this entity, which is -1 when no code 62 was read.
        if (_blocks2.ContainsKey(_blockname)) {
            clsblocks _b = new clsblocks();
            _b = (clsblocks) _blocks2.Get(_blockname);
            _b._items.Add(_attdef);
        } else {
            clsblocks _b = new clsblocks();
            _b._initialize(ba);
            _b._blockname = _blockname;
            _b._layername = _blocklayer;
            _b._color = _color;
            _b._mode = _blockflags;
            _b._items.Add(_attdef);
            _blocks2.Put(_b._blockname, _b);
        }
        return "";
    }

    /**
     * Parses one circle up to the next code 0 pair, which stays consumed, and adds it to the
     * current block.
     */
    public String _readcircle() throws Exception {
        String _layer = "0";
        int _color = -1;
        _groupcode = "";
        double _r = 0.0;
        double _z = 0.0;
        double _y = 0.0;
        double _x = 0.0;
        while (!_groupcode.equals("0")) {
            _groupcode = _reader.ReadLine().trim();
            _groupvalue = _reader.ReadLine().trim();
            if (_groupcode.equals("8")) {
                _layer = _groupvalue;
            } else if (_groupcode.equals("62")) {
                _color = _colorforindex(rtns._toint(ba, _groupvalue));
            } else if (_groupcode.equals("10")) {
                _x = rtns._todouble(ba, _groupvalue);
            } else if (_groupcode.equals("20")) {
                _y = rtns._todouble(ba, _groupvalue);
            } else if (_groupcode.equals("30")) {
                _z = rtns._todouble(ba, _groupvalue);
            } else if (_groupcode.equals("40")) {
                _r = rtns._todouble(ba, _groupvalue);
            }
        }
        clscircle _circle = new clscircle();
        _circle._initialize(ba, _layer, _color, _x, _y, _z, _r);
        if (_blocks2.ContainsKey(_blockname)) {
            clsblocks _b = new clsblocks();
            _b = (clsblocks) _blocks2.Get(_blockname);
            _b._items.Add(_circle);
        } else {
            clsblocks _b = new clsblocks();
            _b._initialize(ba);
            _b._blockname = _blockname;
            _b._layername = _blocklayer;
            _b._color = _color;
            _b._mode = _blockflags;
            _b._items.Add(_circle);
            _blocks2.Put(_b._blockname, _b);
        }
        return "";
    }

    /**
     * Parses one ellipse up to the next code 0 pair, which stays consumed. Codes 11/21 are the
     * major axis endpoint relative to the centre, and code 40 is the minor/major ratio.
     */
    public String _readellipse() throws Exception {
        String _layer = "0";
        int _color = -1;
        double _x = 0.0;
        double _y = 0.0;
        double _z = 0.0;
        double _dx = 0.0;
        double _dy = 0.0;
        double _dr = 0.0;
        _groupcode = "";
        while (!_groupcode.equals("0")) {
            _groupcode = _reader.ReadLine().trim();
            _groupvalue = _reader.ReadLine().trim();
            if (_groupcode.equals("8")) {
                _layer = _groupvalue;
            } else if (_groupcode.equals("62")) {
                _color = _colorforindex(rtns._toint(ba, _groupvalue));
            } else if (_groupcode.equals("10")) {
                _x = rtns._todouble(ba, _groupvalue);
            } else if (_groupcode.equals("20")) {
                _y = rtns._todouble(ba, _groupvalue);
            } else if (_groupcode.equals("30")) {
                _z = rtns._todouble(ba, _groupvalue);
            } else if (_groupcode.equals("11")) {
                _dx = rtns._todouble(ba, _groupvalue);
            } else if (_groupcode.equals("21")) {
                _dy = rtns._todouble(ba, _groupvalue);
            } else if (_groupcode.equals("31")) {
                // Z component of the major axis is parsed but not used
                rtns._todouble(ba, _groupvalue);
            } else if (_groupcode.equals("40")) {
                _dr = rtns._todouble(ba, _groupvalue);
            }
        }
        // The angle is taken from +Y toward +X: (1, 0) gives 90 and (1, 1) gives 45. A zero vector
        // gives 0.
        double _ang;
        if (_dy == 0.0 && _dx > 0.0) {
            _ang = Math.PI / 2.0;
        } else if (_dy == 0.0 && _dx < 0.0) {
            _ang = 3.0 * Math.PI / 2.0;
        } else if (_dy == 0.0 && _dx == 0.0) {
            _ang = 0.0;
        } else if (_dx == 0.0 && _dy < 0.0) {
            _ang = Math.PI;
        } else if (_dx == 0.0 && _dy > 0.0) {
            _ang = 0.0;
        } else {
            _ang = Common.ATan(_dx / _dy);
        }
        _ang = _ang * 360.0 / (2.0 * Math.PI);
        if (_ang < 0.0) {
            _ang = _ang + 360.0;
        }
        // For example, an axis vector of (3, 4) has length 5; with ratio 0.5 the minor axis passed
        // first is 2.5.
        double _majoraxis = Common.Sqrt(Common.Power(_dy, 2.0) + Common.Power(_dx, 2.0));
        clsellipse _ellipse = new clsellipse();
        _ellipse._initialize(ba, _layer, _color, _majoraxis * _dr, _majoraxis, _ang, _x, _y, _z);
        if (_blocks2.ContainsKey(_blockname)) {
            clsblocks _b = new clsblocks();
            _b = (clsblocks) _blocks2.Get(_blockname);
            _b._items.Add(_ellipse);
        } else {
            clsblocks _b = new clsblocks();
            _b._initialize(ba);
            _b._blockname = _blockname;
            _b._layername = _blocklayer;
            _b._color = _color;
            _b._mode = _blockflags;
            _b._items.Add(_ellipse);
            _blocks2.Put(_b._blockname, _b);
        }
        return "";
    }
}
