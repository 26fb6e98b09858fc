package topview.dxf.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

public class dxfview extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Common __c = null;
    public Map _layers = null;
    public Map _styles = null;
    public String _groupcode = "";
    public String _groupvalue = "";
    public File.TextReaderWrapper _reader = null;
    public int _entitycount = 0;
    public rtns _conv = null;

    // Reads a POLYLINE entity with its VERTEX records up to SEQEND and adds it to its layer.
    public String _leerpolyline() throws Exception {
        String layerName = "0";
        int color = -1;
        boolean closed = false;
        double x = 0.0;
        double y = 0.0;
        double width = 0.0;
        // Clearing the code keeps a leftover "0"/"VERTEX" pair from ending the header loop before
        // anything is read.
        _groupcode = "";
        double z = 0.0;
        while (!_groupcode.equals("0") || !_groupvalue.equals("VERTEX")) {
            // At end of file ReadLine returns null and trim() throws, so the input must reach the
            // closing marker.
            _groupcode = _reader.ReadLine().trim();
            _groupvalue = _reader.ReadLine().trim();
            if (_groupcode.equals("8")) {
                layerName = _groupvalue;
                continue;
            }
            if (_groupcode.equals("62")) {
                color = _acitocolor(rtns._toint(ba, _groupvalue));
                continue;
            }
            if (_groupcode.equals("70")) {
                // Only flag values of exactly 1 or 129 mark the polyline as closed.
                if (rtns._toint(ba, _groupvalue) == 1) {
                    closed = true;
                }
                if (rtns._toint(ba, _groupvalue) == 129) {
                    closed = true;
                }
                continue;
            }
            if (_groupcode.equals("10")) {
                x = rtns._todouble(ba, _groupvalue);
                continue;
            }
            if (_groupcode.equals("20")) {
                y = rtns._todouble(ba, _groupvalue);
                continue;
            }
            if (_groupcode.equals("30")) {
                z = rtns._todouble(ba, _groupvalue);
                continue;
            }
            // Codes 43, 40 and 41 all set the same width, so whichever comes last wins. A
            // non-numeric value throws out of the method.
            if (_groupcode.equals("43")) {
                width = Double.parseDouble(_groupvalue);
                continue;
            }
            if (_groupcode.equals("40")) {
                width = Double.parseDouble(_groupvalue);
                continue;
            }
            if (_groupcode.equals("41")) {
                width = Double.parseDouble(_groupvalue);
            }
        }
        clspolyline polyline = new clspolyline();
        polyline._initialize(ba, layerName, color, closed, width);
        _groupcode = "";
        _groupvalue = "";
        while (!_groupcode.equals("0") || !_groupvalue.equals("SEQEND")) {
            // Reads one vertex up to the next VERTEX or the closing SEQEND
            while (!_groupcode.equals("0") || !_groupvalue.equals("VERTEX")) {
                _groupcode = _reader.ReadLine().trim();
                _groupvalue = _reader.ReadLine().trim();
                if (_groupcode.equals("8")) {
                    // A layer name inside a vertex replaces the entity's, so the polyline goes to
                    // the last layer named.
                    layerName = _groupvalue;
                } else if (_groupcode.equals("62")) {
                    rtns._toint(ba, _groupvalue);
                } else if (_groupcode.equals("70")) {
                    int vertexFlags = (int) Double.parseDouble(_groupvalue);
                } else if (_groupcode.equals("10")) {
                    x = rtns._todouble(ba, _groupvalue);
                } else if (_groupcode.equals("20")) {
                    y = rtns._todouble(ba, _groupvalue);
                } else if (_groupcode.equals("30")) {
                    z = rtns._todouble(ba, _groupvalue);
                } else if (_groupcode.equals("43")) {
                    polyline._width = Double.parseDouble(_groupvalue);
                } else if (_groupcode.equals("40")) {
                    polyline._width = Double.parseDouble(_groupvalue);
                } else if (_groupcode.equals("41")) {
                    polyline._width = Double.parseDouble(_groupvalue);
                }
                if (_groupcode.equals("0") && _groupvalue.equals("SEQEND")) {
                    break;
                }
            }
            // Each vertex is added when the next VERTEX or SEQEND marker is reached, so its fields
            // are the ones read since the previous marker.
            polyline._addvertex(x, y, z);
            if (_groupcode.equals("0") && _groupvalue.equals("SEQEND")) {
                break;
            }
            // Clearing the pair keeps the VERTEX marker just read from ending the next vertex loop
            // at once.
            _groupcode = "";
            _groupvalue = "";
        }
        // A polyline with no vertices is neither stored nor counted.
        if (polyline._vertices.getSize() > 0) {
            clscapa layer = new clscapa();
            // The first entity on an unknown layer creates that layer as black, with flags "0" and
            // visible.
            if (_layers.ContainsKey(layerName)) {
                layer = (clscapa) _layers.Get(layerName);
                layer._entities.Add(polyline);
            } else {
                layer._initialize(ba);
                // black
                layer._color = -16777216;
                layer._name = layerName;
                layer._flags = BA.NumberToString(0);
                layer._visible = true;
                layer._entities.Add(polyline);
                _layers.Put(layer._name, layer);
            }
            layer._definir_ext(polyline._extx1, polyline._exty1,
                    polyline._extx2, polyline._exty2);
            _entitycount++;
        }
        return "";
    }

    // Reads a SPLINE entity: its control points (10/20/30) and fit points (11/21/31).
    public String _leerspline() throws Exception {
        int color = -1;
        String layerName = "0";
        // The header runs until the first group code 40, and control points are read after it.
        while (!_groupcode.equals("40")) {
            _groupcode = _reader.ReadLine().trim();
            _groupvalue = _reader.ReadLine().trim();
            if (_groupcode.equals("8")) {
                layerName = _groupvalue;
                continue;
            }
            if (_groupcode.equals("62")) {
                color = _acitocolor(rtns._toint(ba, _groupvalue));
                continue;
            }
            if (_groupcode.equals("70")) {
                rtns._toint(ba, _groupvalue);
                continue;
            }
            if (_groupcode.equals("71")) {
                if (_groupvalue.equals(BA.NumberToString(2))) {
                }
                continue;
            }
            if (_groupcode.equals("10")) {}
        }
        clsspline spline = new clsspline();
        spline._initialize(ba, layerName, color);
        while (!_groupcode.equals("11")) {
            double z = -1.1111;
            double y = -1.1111;
            double x = -1.1111;
            // -1.1111 marks a coordinate not read yet
            while (x == -1.1111 || y == -1.1111 || z == -1.1111) {
                _groupcode = _reader.ReadLine().trim();
                _groupvalue = _reader.ReadLine().trim();
                if (_groupcode.equals("11")) {
                    break;
                }
                if (_groupcode.equals("10")) {
                    x = rtns._todouble(ba, _groupvalue);
                    continue;
                }
                if (_groupcode.equals("20")) {
                    y = rtns._todouble(ba, _groupvalue);
                    continue;
                }
                if (_groupcode.equals("30")) {
                    z = rtns._todouble(ba, _groupvalue);
                }
            }
            if (_groupcode.equals("11")) {
                break;
            }
            spline._addcontrolpoint(x, y, z);
        }
        double fitX;
        // The control-point loop already consumed the first 11 pair, so its value becomes the
        // first fit point's x.
        if (_groupcode.equals("11")) {
            fitX = rtns._todouble(ba, _groupvalue);
        } else {
            fitX = 0.0;
        }
        // Fit points end at the next code 0. On return _groupvalue holds the type of the entity
        // that follows, and a partial fit point is dropped.
        while (!_groupcode.equals("0")) {
            double fitZ = -1.1111;
            double fitY = -1.1111;
            while (fitX == -1.1111 || fitY == -1.1111 || fitZ == -1.1111) {
                _groupcode = _reader.ReadLine().trim();
                _groupvalue = _reader.ReadLine().trim();
                if (_groupcode.equals("0")) {
                    break;
                }
                if (_groupcode.equals("11")) {
                    fitX = rtns._todouble(ba, _groupvalue);
                    continue;
                }
                if (_groupcode.equals("21")) {
                    fitY = rtns._todouble(ba, _groupvalue);
                    continue;
                }
                if (_groupcode.equals("31")) {
                    fitZ = rtns._todouble(ba, _groupvalue);
                }
            }
            if (_groupcode.equals("0")) {
                break;
            }
            spline._addfitpoint(fitX, fitY, fitZ);
            // Resetting x makes each later fit point supply its own 11.
            fitX = -1.1111;
        }
        if (spline._points.getSize() > 0) {
            clscapa layer = new clscapa();
            if (_layers.ContainsKey(layerName)) {
                layer = (clscapa) _layers.Get(layerName);
                layer._entities.Add(spline);
            } else {
                layer._initialize(ba);
                // black
                layer._color = -16777216;
                layer._name = layerName;
                layer._flags = BA.NumberToString(0);
                layer._visible = true;
                layer._entities.Add(spline);
                _layers.Put(layer._name, layer);
            }
            layer._definir_ext(spline._extx1, spline._exty1,
                    spline._extx2, spline._exty2);
            _groupcode = "0";
            _entitycount++;
        }
        return "";
    }

    // Reads a STYLE table entry and stores it by its name.
    public String _leerstyle() throws Exception {
        clsstyle style = new clsstyle();
        style._initialize(ba);
        // "-1" matches no branch, so the pair held on entry is skipped and reading starts with the
        // next pair.
        _groupcode = "-1";
        try {
            // Reading stops at the next code 0 and leaves that pair in the fields for the caller.
            while (!_groupcode.equals("0")) {
                if (_groupcode.equals(BA.NumberToString(2))) {
                    style._stylename = _groupvalue;
                } else if (_groupcode.equals(BA.NumberToString(3))) {
                    style._fontfile = _groupvalue;
                } else if (_groupcode.equals(BA.NumberToString(4))) {
                    style._bigfontfile = _groupvalue;
                } else if (_groupcode.equals(BA.NumberToString(40))) {
                    style._fixedheight = Double.parseDouble(_groupvalue);
                } else if (_groupcode.equals(BA.NumberToString(41))) {
                    style._widthfactor = Double.parseDouble(_groupvalue);
                } else if (_groupcode.equals(BA.NumberToString(50))) {
                    style._obliqueangle = Double.parseDouble(_groupvalue);
                } else if (_groupcode.equals(BA.NumberToString(70))) {
                    // Integer fields are parsed as double and truncated, so "1.0" reads as 1.
                    style._flags = (int) Double.parseDouble(_groupvalue);
                } else if (_groupcode.equals(BA.NumberToString(71))) {
                    style._generation = (int) Double.parseDouble(_groupvalue);
                }
                _groupcode = _reader.ReadLine().trim();
                _groupvalue = _reader.ReadLine().trim();
            }
            // A style with an empty name is not stored. A repeated name replaces the earlier
            // entry.
            if (!style._stylename.equals("")) {
                _styles.Put(style._stylename, style);
            }
        } catch (Exception e) {
            // Any failure, such as a non-numeric value, shows the failing pair and skips storing
            // the style.
            ba.setLastException(e);
            String code = _groupcode;
            String value = _groupvalue;
            Common.Msgbox("LineaCod = " + code + "   LineaValor= " + value + "\n" + Common.LastException(ba).getMessage(),
                    "Error en LeerSTYLE", ba);
        }
        return "";
    }
}
