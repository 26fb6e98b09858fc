package topview.dxf.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

/**
 * Parser state shared by the read methods. _groupcode and _groupvalue always hold the last pair
 * read, code line first and value line second. Each entity reader stops once it has read a 0
 * group.
 */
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
	public rtns _converter = null;

	// Reads an LWPOLYLINE entity and adds it to the current block.
	public String _readlwpolyline() throws Exception {
		String _layer = "0";
		int _color = -1;
		double _elevation = 0.0;
		double _width = 0.0;
		boolean _closed = false;
		double _x = 0.0;
		// header ends with the elevation (38) or the first vertex (10)
		while (!_groupcode.equals("38") && !_groupcode.equals("10")) {
			_groupcode = _reader.ReadLine().trim();
			_groupvalue = _reader.ReadLine().trim();
			if (_groupcode.equals("8")) {
				_layer = _groupvalue;
				continue;
			}
			if (_groupcode.equals("62")) {
				_color = _colorforindex(rtns._toint(ba, _groupvalue));
				continue;
			}
			if (_groupcode.equals("70")) {
				// Only the exact values 1 and 129 close the polyline. A value such as 3 leaves it
				// open.
				if (rtns._toint(ba, _groupvalue) == 1) {
					_closed = true;
				}
				if (rtns._toint(ba, _groupvalue) == 129) {
					_closed = true;
				}
				continue;
			}
			if (_groupcode.equals("90")) {
				int _vertexcount = (int) Double.parseDouble(_groupvalue);
				continue;
			}
			if (_groupcode.equals("43")) {
				// Double.parseDouble throws NumberFormatException on non-numeric text.
				_width = Double.parseDouble(_groupvalue);
				continue;
			}
			if (_groupcode.equals("38")) {
				_elevation = rtns._todouble(ba, _groupvalue);
				continue;
			}
			if (_groupcode.equals("10")) {
				_x = rtns._todouble(ba, _groupvalue);
			}
		}
		clslwpolyline _lwpl = new clslwpolyline();
		_lwpl._initialize(ba, _layer, _color, _elevation, _closed, _width);
		// -1.1111 marks a coordinate that has not been read yet
		double _y = -1.1111;
		double _bulge = 0.0;
		while (!_groupcode.equals("0")) {
			_groupcode = _reader.ReadLine().trim();
			_groupvalue = _reader.ReadLine().trim();
			if (_groupcode.equals("10")) {
				_x = rtns._todouble(ba, _groupvalue);
			} else if (_groupcode.equals("20")) {
				_y = rtns._todouble(ba, _groupvalue);
			} else if (_groupcode.equals("42")) {
				_bulge = rtns._todouble(ba, _groupvalue);
			}
			// A vertex is added once both coordinates are known, and then both are reset. A 42
			// read after a 20 is therefore added right after that vertex.
			if (_x != -1.1111 && _y != -1.1111) {
				_lwpl._addvertex(_x, _y);
				_x = -1.1111;
				_y = -1.1111;
			}
			// A zero bulge is never recorded, so there can be fewer bulges than vertices.
			if (_bulge != 0.0) {
				_lwpl._addbulge(_bulge);
				_bulge = 0.0;
			}
			if (_groupcode.equals("0")) {
				break;
			}
		}
		// The block takes its colour from the first entity that creates it. Later entities only
		// append to it.
		if (_blocks2.ContainsKey(_blockname)) {
			new clsblocks();
			((clsblocks) _blocks2.Get(_blockname))._entities.Add(_lwpl);
		} else {
			clsblocks _block = new clsblocks();
			_block._initialize(ba);
			_block._name = _blockname;
			_block._layer = _blocklayer;
			_block._color = _color;
			_block._flags = _blockflags;
			_block._entities.Add(_lwpl);
			_blocks2.Put(_block._name, _block);
		}
		// Leaves the caller at the entity boundary. _groupvalue still holds the value read with
		// the closing 0 group.
		_groupcode = "0";
		return "";
	}

	// Reads an MLINE entity and adds it to the current block.
	public String _readmline() throws Exception {
		String _layer = "0";
		int _color = -1;
		boolean _closed = false;
		// Any 10 read here is dropped. Vertices come only from 11, 21 and 31.
		while (!_groupcode.equals("38") && !_groupcode.equals("10")) {
			_groupcode = _reader.ReadLine().trim();
			_groupvalue = _reader.ReadLine().trim();
			if (_groupcode.equals("8")) {
				_layer = _groupvalue;
				continue;
			}
			if (_groupcode.equals("62")) {
				_color = _colorforindex(rtns._toint(ba, _groupvalue));
				continue;
			}
			if (_groupcode.equals("70")) {
				rtns._toint(ba, _groupvalue);
				continue;
			}
			if (_groupcode.equals("71")) {
				// This is an exact text match, so only the text "2" marks the line closed.
				if (_groupvalue.equals(BA.NumberToString(2))) {
					_closed = true;
				}
				continue;
			}
		}
		clsmline _pl = new clsmline();
		_pl._initialize(ba, _layer, _color, 0.0, _closed);
		while (!_groupcode.equals("0")) {
			double _z = -1.1111;
			double _y = -1.1111;
			double _x = -1.1111;
			// read until a full vertex (11, 21, 31) is known or the entity ends
			while (_x == -1.1111 || _y == -1.1111 || _z == -1.1111) {
				_groupcode = _reader.ReadLine().trim();
				_groupvalue = _reader.ReadLine().trim();
				if (_groupcode.equals("0")) {
					break;
				}
				if (_groupcode.equals("11")) {
					_x = rtns._todouble(ba, _groupvalue);
					continue;
				}
				if (_groupcode.equals("21")) {
					_y = rtns._todouble(ba, _groupvalue);
					continue;
				}
				if (_groupcode.equals("31")) {
					_z = rtns._todouble(ba, _groupvalue);
				}
			}
			// A vertex cut short by the 0 group is not added.
			if (_groupcode.equals("0")) {
				break;
			}
			_pl._addvertex(_x, _y, _z);
		}
		if (_blocks2.ContainsKey(_blockname)) {
			new clsblocks();
			((clsblocks) _blocks2.Get(_blockname))._entities.Add(_pl);
		} else {
			clsblocks _block = new clsblocks();
			_block._initialize(ba);
			_block._name = _blockname;
			_block._layer = _blocklayer;
			_block._color = _color;
			_block._flags = _blockflags;
			_block._entities.Add(_pl);
			_blocks2.Put(_block._name, _block);
		}
		_groupcode = "0";
		return "";
	}

	// Reads an MTEXT entity and adds it to the current block.
	public String _readmtext() throws Exception {
		String _layer = "0";
		int _color = -1;
		String _text = "";
		double _height = 0.0;
		double _refwidth = 0.0;
		double _rotation = 0.0;
		String _style = "Standard";
		int _drawingdirection = 0;
		int _linespacingstyle = 0;
		double _insx = 0.0;
		double _insz = 0.0;
		// This clears the 0 left by the caller, which would otherwise skip the loop.
		_groupcode = "";
		double _insy = 0.0;
		while (!_groupcode.equals("0")) {
			_groupcode = _reader.ReadLine().trim();
			_groupvalue = _reader.ReadLine().trim();
			// If 1 appears more than once, the last value wins.
			if (_groupcode.equals("1")) {
				_text = _groupvalue;
				continue;
			}
			if (_groupcode.equals("8")) {
				_layer = _groupvalue;
				continue;
			}
			if (_groupcode.equals("62")) {
				_color = _colorforindex(rtns._toint(ba, _groupvalue));
				continue;
			}
			if (_groupcode.equals("40")) {
				_height = rtns._todouble(ba, _groupvalue);
				continue;
			}
			if (_groupcode.equals("41")) {
				_refwidth = rtns._todouble(ba, _groupvalue);
				continue;
			}
			if (_groupcode.equals("50")) {
				_rotation = rtns._todouble(ba, _groupvalue);
				continue;
			}
			if (_groupcode.equals("7")) {
				_style = _groupvalue;
				continue;
			}
			if (_groupcode.equals("72")) {
				_drawingdirection = rtns._toint(ba, _groupvalue);
				continue;
			}
			if (_groupcode.equals("73")) {
				_linespacingstyle = rtns._toint(ba, _groupvalue);
				continue;
			}
			if (_groupcode.equals("10")) {
				_insx = rtns._todouble(ba, _groupvalue);
				continue;
			}
			if (_groupcode.equals("20")) {
				_insy = rtns._todouble(ba, _groupvalue);
				continue;
			}
			if (_groupcode.equals("30")) {
				_insz = rtns._todouble(ba, _groupvalue);
			}
		}
		clsmtext _txt = new clsmtext();
		_txt._initialize(ba, _layer, _color, _text, _height, _refwidth, BA.NumberToString(_rotation), _style, _drawingdirection, _linespacingstyle);
		_txt._addpoint(_insx, _insy, _insz);
		// second point: end of the text along its direction, measured on the canvas
		double _fontsize = _scale * _height;
		// Measures at canvas size, then divides by _scale to get drawing units, plus a 10% margin.
		// With _scale 0 the result is NaN, not an exception.
		double _textwidth = _canvas.MeasureStringWidth(_txt._text, TypefaceWrapper.DEFAULT, (float) _fontsize) / _scale * 1.1;
		double _angle = 90.0 + _rotation;
		// This wraps only once, but sin and cos are periodic, so larger angles give the same end
		// point.
		if (_angle > 360.0) {
			_angle -= 360.0;
		}
		// For rotation 0, the angle is 90, so the end point is (insx + width, insy). For rotation
		// 90, the angle is 180, so it is (insx, insy - width).
		double _endx = Common.Sin(3.141592653589793 * _angle / 180.0) * _textwidth + _insx;
		_txt._addpoint(_endx, _insy + Common.Cos(_angle * 3.141592653589793 / 180.0) * _textwidth, 0.0);
		if (_blocks2.ContainsKey(_blockname)) {
			new clsblocks();
			((clsblocks) _blocks2.Get(_blockname))._entities.Add(_txt);
		} else {
			clsblocks _block = new clsblocks();
			_block._initialize(ba);
			_block._name = _blockname;
			_block._layer = _blocklayer;
			_block._color = _color;
			_block._flags = _blockflags;
			_block._entities.Add(_txt);
			_blocks2.Put(_block._name, _block);
		}
		return "";
	}
}
