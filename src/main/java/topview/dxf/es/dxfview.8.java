package topview.dxf.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class dxfview extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Common __c = null;
    public CanvasWrapper _canvas = null;
    /**
     * The point (_originx, _originy) lands on the left and bottom edges of the canvas, and _scale
     * converts drawing units to pixels.
     */
    public double _originx = 0.0;
    public double _originy = 0.0;
    public double _scale = 0.0;
    public int _defaultcolor = 0;
    public int _canvasheight = 0;
    public int _linewidth2 = 0;
    public rtns _converter = null;

    /**
     * Cached geometry of one polyline arc segment: bulge, arc length, signed radius, tangent
     * azimuth and center.
     */
    public static class _arcolin {
        public double AzTg;
        public double Bulge;
        public boolean IsInitialized;
        public double LonDes;
        public double Radio;
        public double Xc;
        public double Yc;

        /**
         * Resets every field to zero and marks the value as initialized.
         */
        public void Initialize() {
            IsInitialized = true;
            Bulge = 0.0;
            AzTg = 0.0;
            Radio = 0.0;
            LonDes = 0.0;
            Xc = 0.0;
            Yc = 0.0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * A vertex in drawing units. Only X and Y are used for drawing here.
     */
    public static class _pdxf3d {
        public boolean IsInitialized;
        public double X;
        public double Y;
        public double z;

        public void Initialize() {
            IsInitialized = true;
            X = 0.0;
            Y = 0.0;
            z = 0.0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Draws one lightweight polyline onto _canvas and returns an empty string in every case.
     */
    public String _drawlwpolyline(clslwpolyline polyline) throws Exception {
        new _pdxf3d();
        try {
            // When _isinsiderect reports the bounding box as not visible, nothing is drawn.
            boolean visible = _isinsiderect(polyline._minx, polyline._maxx,
                    polyline._miny, polyline._maxy);
            if (visible) {
                int color;
                // A color of -1 means the polyline takes the view's default color.
                if (polyline._color == -1) {
                    color = _defaultcolor;
                } else {
                    color = polyline._color;
                }
                // Line width scales with zoom but never drops below _linewidth2, so thin lines
                // stay visible when zoomed out. Arcs receive it truncated to int, lines as a
                // float.
                double width = polyline._linewidth * _scale;
                if (width < _linewidth2) {
                    width = _linewidth2;
                }
                if (polyline._arcs.getSize() > 0) {
                    new _arcolin();
                    _pdxf3d first = (_pdxf3d) polyline._vertices.Get(0);
                    // Screen x is (X - _originx) * _scale. With origin (100, 50), scale 2 and
                    // canvas height 800, the point (110, 60) maps to x 20 and y 800 - 20 = 780.
                    float prevx = rtns._tofloat(ba, (first.X - _originx) * _scale);
                    float rawprevy = rtns._tofloat(ba, (first.Y - _originy) * _scale);
                    // screen y grows downwards
                    float prevy = _canvasheight - rawprevy;
                    int lastindex = polyline._vertices.getSize() - 1;
                    int index = 1;
                    while (index <= lastindex) {
                        _pdxf3d vertex = (_pdxf3d) polyline._vertices.Get(index);
                        float x = rtns._tofloat(ba, (vertex.X - _originx) * _scale);
                        float rawy = rtns._tofloat(ba, (vertex.Y - _originy) * _scale);
                        float y = _canvasheight - rawy;
                        // the segment starting at the previous vertex is an arc
                        if (polyline._arcs.ContainsKey(index - 1)) {
                            new _pdxf3d();
                            new _pdxf3d();
                            _pdxf3d startpoint = (_pdxf3d) polyline._vertices.Get(index - 1);
                            _pdxf3d endpoint = (_pdxf3d) polyline._vertices.Get(index);
                            _arcolin arc = (_arcolin) polyline._arcs.Get(index - 1);
                            double bulge = arc.Bulge;
                            // bulge = tan(included angle / 4), angle in degrees
                            double sweeprad = __c.ATan(__c.Abs(bulge)) * 4.0 * 180.0;
                            double sweep = sweeprad / 3.141592653589793;
                            double dx = endpoint.X - startpoint.X;
                            double dy = endpoint.Y - startpoint.Y;
                            double chordazimuth = _azimuth(dx, dy);
                            double dxsquared = __c.Power(dx, 2.0);
                            double chord = __c.Sqrt(dxsquared + __c.Power(dy, 2.0));
                            double baseangle = (180.0 - sweep) / 2.0;
                            double tangent;
                            double startangle;
                            double radius;
                            double centerx;
                            double centery;
                            // With a positive bulge, startangle is the azimuth from the center to
                            // the end vertex, and the center is placed from that vertex. With a
                            // negative bulge, both refer to the start vertex.
                            if (bulge > 0.0) {
                                tangent = chordazimuth + baseangle + 180.0 - 90.0;
                                startangle = chordazimuth - baseangle + 180.0 - sweep;
                                // Only one turn is added or removed, so this relies on the raw
                                // angle lying within one turn of the 0 to 360 range.
                                if (startangle > 360.0) {
                                    startangle -= 360.0;
                                }
                                if (startangle < 0.0) {
                                    startangle += 360.0;
                                }
                                // Law of sines on the triangle of center, start and end: each base
                                // angle is (180 - sweep) / 2 and faces a radius, while the sweep
                                // faces the chord. With chord 10 and sweep 90, radius = 10 * sin
                                // 45 / sin 90 = 7.07.
                                double numerator = chord * __c.Sin(baseangle * 3.141592653589793 / 180.0);
                                radius = numerator / __c.Sin(3.141592653589793 * sweep / 180.0);
                                // Angles here are azimuths. x offsets use sin and y offsets use
                                // cos, so 0 points along +Y. direction is the reverse of
                                // startangle and leads from the base vertex back to the center.
                                double direction = 180.0 + startangle;
                                if (direction > 360.0) {
                                    direction -= 360.0;
                                }
                                double basex = endpoint.X;
                                centerx = basex + __c.Sin(3.141592653589793 * direction / 180.0) * radius;
                                double basey = endpoint.Y;
                                centery = __c.Cos(direction * 3.141592653589793 / 180.0) * radius + basey;
                            } else {
                                startangle = 180.0 + (chordazimuth + baseangle);
                                if (startangle > 360.0) {
                                    startangle -= 360.0;
                                }
                                if (startangle < 0.0) {
                                    startangle += 360.0;
                                }
                                double numerator = chord * __c.Sin(baseangle * 3.141592653589793 / 180.0);
                                radius = numerator / __c.Sin(3.141592653589793 * sweep / 180.0);
                                double direction = 180.0 + startangle;
                                if (direction > 360.0) {
                                    direction -= 360.0;
                                }
                                double basex = startpoint.X;
                                centerx = basex + __c.Sin(3.141592653589793 * direction / 180.0) * radius;
                                double basey = startpoint.Y;
                                centery = __c.Cos(direction * 3.141592653589793 / 180.0) * radius + basey;
                                double azimuth = 90.0 + startangle;
                                tangent = azimuth > 360.0 ? azimuth - 360.0 : azimuth;
                            }
                            // Center and radius go out in drawing units, untransformed. Straight
                            // segments are drawn from screen coordinates that are already scaled
                            // and flipped.
                            _drawarc(centerx, centery, radius, startangle, sweep, color, (int) width);
                            _addpolylinearc(polyline, centerx, centery, radius);
                            // A LonDes of zero marks an arc whose geometry is not cached yet, so
                            // length, radius, tangent and center are stored only on the first
                            // draw. The length uses the positive radius. The stored Radio is
                            // negated for a positive bulge, so its sign carries the bulge
                            // direction.
                            if (arc.LonDes == 0.0) {
                                arc.LonDes = 3.141592653589793 * sweep / 180.0 * radius;
                                if (bulge > 0.0) {
                                    radius *= -1.0;
                                }
                                arc.Radio = radius;
                                arc.AzTg = tangent;
                                arc.Xc = centerx;
                                arc.Yc = centery;
                            }
                        } else {
                            _canvas.DrawLine(prevx, prevy, x, y, color, (float) width);
                        }
                        index = index + 1;
                        prevy = y;
                        prevx = x;
                    }
                    boolean closed = polyline._closed;
                    // closing segment from the last vertex back to the first
                    if (closed) {
                        _pdxf3d vertex = (_pdxf3d) polyline._vertices.Get(0);
                        float x = rtns._tofloat(ba, (vertex.X - _originx) * _scale);
                        float rawy = rtns._tofloat(ba, (vertex.Y - _originy) * _scale);
                        float y = _canvasheight - rawy;
                        // After the loop, index equals the vertex count, so index - 1 is the last
                        // vertex and this looks up the arc of the closing segment.
                        if (polyline._arcs.ContainsKey(index - 1)) {
                            new _pdxf3d();
                            new _pdxf3d();
                            _pdxf3d startpoint = (_pdxf3d) polyline._vertices.Get(index - 1);
                            _pdxf3d endpoint = (_pdxf3d) polyline._vertices.Get(0);
                            _arcolin arc = (_arcolin) polyline._arcs.Get(index - 1);
                            double bulge = arc.Bulge;
                            double sweeprad = __c.ATan(__c.Abs(bulge)) * 4.0 * 180.0;
                            double sweep = sweeprad / 3.141592653589793;
                            double dx = endpoint.X - startpoint.X;
                            double dy = endpoint.Y - startpoint.Y;
                            double chordazimuth = _azimuth(dx, dy);
                            double dxsquared = __c.Power(dx, 2.0);
                            double chord = __c.Sqrt(dxsquared + __c.Power(dy, 2.0));
                            double baseangle = (180.0 - sweep) / 2.0;
                            double tangent;
                            double startangle;
                            double radius;
                            double centerx;
                            double centery;
                            if (bulge > 0.0) {
                                tangent = chordazimuth + baseangle + 180.0 - 90.0;
                                startangle = chordazimuth - baseangle + 180.0 - sweep;
                                if (startangle > 360.0) {
                                    startangle -= 360.0;
                                }
                                if (startangle < 0.0) {
                                    startangle += 360.0;
                                }
                                double numerator = chord * __c.Sin(baseangle * 3.141592653589793 / 180.0);
                                radius = numerator / __c.Sin(3.141592653589793 * sweep / 180.0);
                                double direction = 180.0 + startangle;
                                if (direction > 360.0) {
                                    direction -= 360.0;
                                }
                                double basex = endpoint.X;
                                centerx = basex + __c.Sin(3.141592653589793 * direction / 180.0) * radius;
                                double basey = endpoint.Y;
                                centery = __c.Cos(direction * 3.141592653589793 / 180.0) * radius + basey;
                            } else {
                                startangle = 180.0 + (chordazimuth + baseangle);
                                if (startangle > 360.0) {
                                    startangle -= 360.0;
                                }
                                if (startangle < 0.0) {
                                    startangle += 360.0;
                                }
                                double numerator = chord * __c.Sin(baseangle * 3.141592653589793 / 180.0);
                                radius = numerator / __c.Sin(3.141592653589793 * sweep / 180.0);
                                double direction = 180.0 + startangle;
                                if (direction > 360.0) {
                                    direction -= 360.0;
                                }
                                double basex = startpoint.X;
                                centerx = basex + __c.Sin(3.141592653589793 * direction / 180.0) * radius;
                                double basey = startpoint.Y;
                                centery = __c.Cos(direction * 3.141592653589793 / 180.0) * radius + basey;
                                double azimuth = 90.0 + startangle;
                                tangent = azimuth > 360.0 ? azimuth - 360.0 : azimuth;
                            }
                            _drawarc(centerx, centery, radius, startangle, sweep, color, (int) width);
                            _addpolylinearc(polyline, centerx, centery, radius);
                            if (arc.LonDes == 0.0) {
                                arc.LonDes = 3.141592653589793 * sweep / 180.0 * radius;
                                arc.Radio = bulge > 0.0 ? radius * -1.0 : radius;
                                arc.AzTg = tangent;
                                arc.Xc = centerx;
                                arc.Yc = centery;
                            }
                            // Returning here skips the straight closing line below.
                            return "";
                        }
                        _canvas.DrawLine(prevx, prevy, x, y, color, (float) width);
                    }
                    return "";
                }
                // Without arcs every segment is straight, and this path repeats the same transform
                // and closing logic.
                _pdxf3d first = (_pdxf3d) polyline._vertices.Get(0);
                float prevx = rtns._tofloat(ba, (first.X - _originx) * _scale);
                float rawprevy = rtns._tofloat(ba, (first.Y - _originy) * _scale);
                float prevy = _canvasheight - rawprevy;
                int lastindex = polyline._vertices.getSize() - 1;
                int index = 1;
                while (index <= lastindex) {
                    _pdxf3d vertex = (_pdxf3d) polyline._vertices.Get(index);
                    float x = rtns._tofloat(ba, (vertex.X - _originx) * _scale);
                    float rawy = rtns._tofloat(ba, (vertex.Y - _originy) * _scale);
                    float y = _canvasheight - rawy;
                    _canvas.DrawLine(prevx, prevy, x, y, color, (float) width);
                    index = index + 1;
                    prevy = y;
                    prevx = x;
                }
                boolean closed = polyline._closed;
                if (closed) {
                    _pdxf3d vertex = (_pdxf3d) polyline._vertices.Get(0);
                    float x = rtns._tofloat(ba, (vertex.X - _originx) * _scale);
                    float rawy = rtns._tofloat(ba, (vertex.Y - _originy) * _scale);
                    float y = _canvasheight - rawy;
                    _canvas.DrawLine(prevx, prevy, x, y, color, (float) width);
                }
                return "";
            }
        } catch (Exception e) {
            // Errors are not rethrown. They are recorded with ba.setLastException, and the method
            // still returns an empty string.
            ba.setLastException(e);
        }
        return "";
    }
}
