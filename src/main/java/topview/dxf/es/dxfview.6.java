package topview.dxf.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

/**
 * Draws DXF entities onto _canvas using a shared origin, scale and vertical flip.
 */
public class dxfview extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Common __c = null;
    public CanvasWrapper _canvas = null;
    /**
     * _originx and _originy are the drawing coordinates that map to canvas pixel 0.
     */
    public double _originx = 0.0;
    public double _originy = 0.0;
    public double _scale = 0.0;
    public int _defaultcolor = 0;
    /**
     * Canvas Y grows downward, so each scaled Y is subtracted from this height.
     */
    public int _canvasheight = 0;
    public rtns _converter = null;

    /**
     * Arc data for one bulged edge. Bulge is the input. LonDes, Radio, AzTg, Xc and Yc are filled
     * in by _drawhatch the first time the arc is drawn.
     */
    public static class _arcolin {
        public double AzTg;
        public double Bulge;
        public boolean IsInitialized;
        public double LonDes;
        public double Radio;
        public double Xc;
        public double Yc;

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
     * Draws a hatch as a filled polygon through its vertices, then draws its outline on top, with
     * bulged edges drawn as arcs. It always returns "". Any exception, such as the one from Get(0)
     * on an empty point list, is stored with ba.setLastException and not thrown.
     */
    public String _drawhatch(clshatch hatch) throws Exception {
        new _pdxf3d();
        try {
            // Nothing is drawn unless _isinsiderect holds for the hatch's stored bounds.
            if (_isinsiderect(hatch._minx, hatch._maxx, hatch._miny, hatch._maxy)) {
                int color;
                // A hatch color of -1 means the view's _defaultcolor is used.
                if (hatch._color == -1) {
                    color = _defaultcolor;
                } else {
                    color = hatch._color;
                }
                // Filled outline through all vertices
                CanvasWrapper.PathWrapper hatchPath = new CanvasWrapper.PathWrapper();
                _pdxf3d firstPoint = (_pdxf3d) hatch._points.Get(0);
                // Drawing coordinates become canvas pixels by subtracting the origin and
                // multiplying by _scale, and Y is flipped against _canvasheight. For example,
                // origin (100, 50), scale 2 and height 800 map the point (110, 60) to (20, 780).
                double startX = rtns._toint(ba, (firstPoint.X - _originx) * _scale);
                double startY = rtns._toint(ba, (firstPoint.Y - _originy) * _scale);
                hatchPath.Initialize((float) startX, (float) (_canvasheight - startY));
                int lastPoint = hatch._points.getSize() - 1;
                for (int k = 1; k <= lastPoint; k++) {
                    _pdxf3d point = (_pdxf3d) hatch._points.Get(k);
                    double pathX = rtns._toint(ba, (point.X - _originx) * _scale);
                    double pathY = rtns._toint(ba, (point.Y - _originy) * _scale);
                    hatchPath.LineTo((float) pathX, (float) (_canvasheight - pathY));
                }
                // The filled path is drawn first so that the outline drawn afterwards stays
                // visible on top of it.
                _canvas.DrawPath(hatchPath.getObject(), color, true, 1.0F);
                if (hatch._bulges.getSize() > 0) {
                    new _arcolin();
                    _pdxf3d startPoint = (_pdxf3d) hatch._points.Get(0);
                    double x = rtns._toint(ba, (startPoint.X - _originx) * _scale);
                    double scaledY = rtns._toint(ba, (startPoint.Y - _originy) * _scale);
                    double y = _canvasheight - scaledY;
                    int lastIndex = hatch._points.getSize() - 1;
                    int k = 1;
                    // Each step draws the edge from vertex k - 1 to vertex k, using the bulge
                    // entry keyed by k - 1.
                    while (k <= lastIndex) {
                        _pdxf3d point = (_pdxf3d) hatch._points.Get(k);
                        double x1 = rtns._toint(ba, (point.X - _originx) * _scale);
                        double scaledY1 = rtns._toint(ba, (point.Y - _originy) * _scale);
                        double y1 = _canvasheight - scaledY1;
                        if (BA.ObjectToNumber(hatch._bulges.Get(k - 1)) > 0.0) {
                            // Arc segment: derive center and radius from the bulge
                            new _pdxf3d();
                            new _pdxf3d();
                            _pdxf3d p1 = (_pdxf3d) hatch._points.Get(k - 1);
                            _pdxf3d p2 = (_pdxf3d) hatch._points.Get(k);
                            _arcolin arc = (_arcolin) hatch._bulges.Get(k - 1);
                            double bulge = arc.Bulge;
                            // The included arc angle in degrees is four times atan(|bulge|). For
                            // example, a bulge of 0.4142 has an atan of 22.5°, which gives a 90°
                            // arc.
                            double angleBulge = Common.ATan(Common.Abs(bulge)) * 4.0 * 180.0 / 3.141592653589793;
                            double deltaX = p2.X - p1.X;
                            double deltaY = p2.Y - p1.Y;
                            double azPrimitive = _azimuth(deltaX, deltaY);
                            double chord = Common.Sqrt(Common.Power(deltaX, 2.0) + Common.Power(deltaY, 2.0));
                            // dz is the base angle of the isosceles triangle formed by the chord
                            // and the two radii. A 90° arc gives a dz of 45°.
                            double dz = (180.0 - angleBulge) / 2.0;
                            double azTangent;
                            double azStartArc;
                            double radius;
                            double xc;
                            double yc;
                            if (bulge > 0.0) {
                                azTangent = azPrimitive + dz + 180.0 - 90.0;
                                azStartArc = azPrimitive - dz + 180.0 - angleBulge;
                                // One wrap is enough only while the sum lies within one turn
                                // outside 0..360.
                                if (azStartArc > 360.0) {
                                    azStartArc -= 360.0;
                                }
                                if (azStartArc < 0.0) {
                                    azStartArc += 360.0;
                                }
                                // chord·sin(dz)/sin(angle) equals chord/(2·sin(angle/2)). For a
                                // chord of 10 and a 90° arc this is 7.071/1 = 7.071.
                                double acathetus = chord * Common.Sin(dz * 3.141592653589793 / 180.0);
                                radius = acathetus / Common.Sin(3.141592653589793 * angleBulge / 180.0);
                                double az = 180.0 + azStartArc;
                                if (az > 360.0) {
                                    az -= 360.0;
                                }
                                // The offsets use Sin for X and Cos for Y, so azimuths here are
                                // measured from the +Y axis. A positive bulge places the center
                                // relative to the end vertex p2.
                                xc = p2.X + Common.Sin(3.141592653589793 * az / 180.0) * radius;
                                yc = Common.Cos(az * 3.141592653589793 / 180.0) * radius + p2.Y;
                            } else {
                                azStartArc = 180.0 + (azPrimitive + dz);
                                if (azStartArc > 360.0) {
                                    azStartArc -= 360.0;
                                }
                                if (azStartArc < 0.0) {
                                    azStartArc += 360.0;
                                }
                                double acathetus = chord * Common.Sin(dz * 3.141592653589793 / 180.0);
                                radius = acathetus / Common.Sin(3.141592653589793 * angleBulge / 180.0);
                                double az = 180.0 + azStartArc;
                                if (az > 360.0) {
                                    az -= 360.0;
                                }
                                // A negative bulge places the center relative to the start vertex
                                // p1 instead.
                                xc = p1.X + Common.Sin(3.141592653589793 * az / 180.0) * radius;
                                yc = Common.Cos(az * 3.141592653589793 / 180.0) * radius + p1.Y;
                                double az90 = 90.0 + azStartArc;
                                azTangent = az90 > 360.0 ? az90 - 360.0 : az90;
                            }
                            _drawarc(xc, yc, radius, azStartArc, angleBulge, color, 1);
                            // An arc can bulge past its vertices, so the hatch bounds are widened
                            // using the arc's center and radius.
                            _expandhatchbounds(hatch, xc, yc, radius);
                            // Arc metrics are written to the bulge entry only while LonDes is
                            // still 0. Later redraws therefore keep the values from the first
                            // draw.
                            if (arc.LonDes == 0.0) {
                                // Arc length is the angle in radians times the radius. A 90° arc
                                // of radius 7.071 gives about 11.11.
                                arc.LonDes = 3.141592653589793 * angleBulge / 180.0 * radius;
                                // A positive bulge is stored with a negative radius. This happens
                                // after _drawarc, so drawing still used the positive value.
                                if (bulge > 0.0) {
                                    radius *= -1.0;
                                }
                                arc.Radio = radius;
                                arc.AzTg = azTangent;
                                arc.Xc = xc;
                                arc.Yc = yc;
                            }
                        } else {
                            // x and y still hold the previous vertex in canvas coordinates,
                            // carried over from the last iteration.
                            _canvas.DrawLine(rtns._toint(ba, x), rtns._toint(ba, y), rtns._toint(ba, x1),
                                    rtns._toint(ba, y1), color, 1.0F);
                        }
                        k++;
                        y = y1;
                        x = x1;
                    }
                    // Close the outline back to the first vertex
                    if (hatch._closed) {
                        _pdxf3d closePoint = (_pdxf3d) hatch._points.Get(0);
                        double closeX = rtns._toint(ba, (closePoint.X - _originx) * _scale);
                        double scaledCloseY = rtns._toint(ba, (closePoint.Y - _originy) * _scale);
                        double closeY = _canvasheight - scaledCloseY;
                        if (hatch._bulges.ContainsKey(k - 1)) {
                            new _pdxf3d();
                            new _pdxf3d();
                            _pdxf3d p1 = (_pdxf3d) hatch._points.Get(k - 1);
                            _pdxf3d p2 = (_pdxf3d) hatch._points.Get(0);
                            _arcolin arc = (_arcolin) hatch._bulges.Get(k - 1);
                            double bulge = arc.Bulge;
                            double angleBulge = Common.ATan(Common.Abs(bulge)) * 4.0 * 180.0 / 3.141592653589793;
                            double deltaX = p2.X - p1.X;
                            double deltaY = p2.Y - p1.Y;
                            double azPrimitive = _azimuth(deltaX, deltaY);
                            double chord = Common.Sqrt(Common.Power(deltaX, 2.0) + Common.Power(deltaY, 2.0));
                            double dz = (180.0 - angleBulge) / 2.0;
                            double azTangent;
                            double azStartArc;
                            double radius;
                            double xc;
                            double yc;
                            if (bulge > 0.0) {
                                azTangent = azPrimitive + dz + 180.0 - 90.0;
                                azStartArc = azPrimitive - dz + 180.0 - angleBulge;
                                if (azStartArc > 360.0) {
                                    azStartArc -= 360.0;
                                }
                                if (azStartArc < 0.0) {
                                    azStartArc += 360.0;
                                }
                                double acathetus = chord * Common.Sin(dz * 3.141592653589793 / 180.0);
                                radius = acathetus / Common.Sin(3.141592653589793 * angleBulge / 180.0);
                                double az = 180.0 + azStartArc;
                                if (az > 360.0) {
                                    az -= 360.0;
                                }
                                xc = p2.X + Common.Sin(3.141592653589793 * az / 180.0) * radius;
                                yc = Common.Cos(az * 3.141592653589793 / 180.0) * radius + p2.Y;
                            } else {
                                azStartArc = 180.0 + (azPrimitive + dz);
                                if (azStartArc > 360.0) {
                                    azStartArc -= 360.0;
                                }
                                if (azStartArc < 0.0) {
                                    azStartArc += 360.0;
                                }
                                double acathetus = chord * Common.Sin(dz * 3.141592653589793 / 180.0);
                                radius = acathetus / Common.Sin(3.141592653589793 * angleBulge / 180.0);
                                double az = 180.0 + azStartArc;
                                if (az > 360.0) {
                                    az -= 360.0;
                                }
                                xc = p1.X + Common.Sin(3.141592653589793 * az / 180.0) * radius;
                                yc = Common.Cos(az * 3.141592653589793 / 180.0) * radius + p1.Y;
                                double az90 = 90.0 + azStartArc;
                                azTangent = az90 > 360.0 ? az90 - 360.0 : az90;
                            }
                            _drawarc(xc, yc, radius, azStartArc, angleBulge, color, 1);
                            _expandhatchbounds(hatch, xc, yc, radius);
                            if (arc.LonDes == 0.0) {
                                arc.LonDes = 3.141592653589793 * angleBulge / 180.0 * radius;
                                // As above, a positive bulge is stored with a negated radius.
                                arc.Radio = bulge > 0.0 ? radius * -1.0 : radius;
                                arc.AzTg = azTangent;
                                arc.Xc = xc;
                                arc.Yc = yc;
                            }
                            // Returning here skips the straight closing line below.
                            return "";
                        }
                        _canvas.DrawLine(rtns._toint(ba, x), rtns._toint(ba, y), rtns._toint(ba, closeX),
                                rtns._toint(ba, closeY), color, 1.0F);
                    }
                    return "";
                }
                // Straight outline without bulges
                _pdxf3d startPoint = (_pdxf3d) hatch._points.Get(0);
                double x = rtns._toint(ba, (startPoint.X - _originx) * _scale);
                double scaledY = rtns._toint(ba, (startPoint.Y - _originy) * _scale);
                double y = _canvasheight - scaledY;
                int lastIndex = hatch._points.getSize() - 1;
                int k = 1;
                while (k <= lastIndex) {
                    _pdxf3d point = (_pdxf3d) hatch._points.Get(k);
                    double x1 = rtns._toint(ba, (point.X - _originx) * _scale);
                    double scaledY1 = rtns._toint(ba, (point.Y - _originy) * _scale);
                    double y1 = _canvasheight - scaledY1;
                    _canvas.DrawLine(rtns._toint(ba, x), rtns._toint(ba, y), rtns._toint(ba, x1),
                            rtns._toint(ba, y1), color, 1.0F);
                    k++;
                    y = y1;
                    x = x1;
                }
                if (hatch._closed) {
                    _pdxf3d closePoint = (_pdxf3d) hatch._points.Get(0);
                    double closeX = rtns._toint(ba, (closePoint.X - _originx) * _scale);
                    double scaledCloseY = rtns._toint(ba, (closePoint.Y - _originy) * _scale);
                    double closeY = _canvasheight - scaledCloseY;
                    _canvas.DrawLine(rtns._toint(ba, x), rtns._toint(ba, y), rtns._toint(ba, closeX),
                            rtns._toint(ba, closeY), color, 1.0F);
                }
                return "";
            }
        } catch (Exception e) {
            ba.setLastException(e);
        }
        return "";
    }
}
