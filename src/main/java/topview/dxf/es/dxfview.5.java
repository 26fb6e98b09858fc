package topview.dxf.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

/**
 * Draws entities onto canvas by mapping each world point to ((v - origin) * scale) and flipping y
 * against canvasHeight. With originX 10 and scale 2, X 15 maps to 10; with canvasHeight 100, a
 * scaled y of 30 becomes 70.
 */
public class dxfview extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public static class _pdxf3d {
        public boolean IsInitialized;
        public double X;
        public double Y;
        public double z;

        public void Initialize() {
            IsInitialized = true;
            X = 0;
            Y = 0;
            z = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }
    public Common __c = null;
    public boolean isReady = false;
    public CanvasWrapper canvas = null;
    public Map layers = null;
    public double originX = 0;
    public double originY = 0;
    public double scale = 0;
    public int defaultColor = 0;
    public int canvasHeight = 0;

    public int lineWidth2 = 0;

    public rtns converter = null;
    public String reset() throws Exception {
        // Keeps the same Map instance and only empties it.
        layers.Clear();
        isReady = false;
        return "";
    }
    public String drawFace(cls3dface data) throws Exception {
        _pdxf3d left = null;
        _pdxf3d right = null;
        int clr = 0;
        int i = 0;
        float x1 = 0;
        float y1 = 0;
        float x2 = 0;
        float y2 = 0;

        if (true)
			try {
				if (!isInsideRect(data.minX, data.maxX, data.minY, data.maxY)) {
					return "";
				};
				
				// -1 means the entity has no own colour
				clr = ((data.color == -1)) ? (defaultColor) : (data.color);

				// points needs at least one entry. On an empty list Get(0) throws, and the catch
				// below absorbs the failure.
				left = (_pdxf3d)(data.points.Get((int) (0)));
				x1 = rtns.toInt(ba, (left.X - originX) * scale);
				y1 = rtns.toInt(ba, (left.Y - originY) * scale);
				// the canvas y axis points down
				y1 = canvasHeight - y1;
				// Each point joins the previous one. A one-point face draws only the zero-length
				// closing line.
				for (i = (int) (0 + 1);
					i <= data.points.getSize() - 1;
					i += 1) { 
					right = (_pdxf3d)(data.points.Get((int) (i)));
					x2 = rtns.toInt(ba, (right.X - originX) * scale);
					y2 = rtns.toInt(ba, (right.Y - originY) * scale);
					y2 = canvasHeight - y2;
					canvas.DrawLine(x1, y1, x2, y2, clr, (int) (lineWidth2));
					x1 = x2;
					y1 = y2;
				}
				// close the outline back to the first point
				right = (_pdxf3d)(data.points.Get((int) (0)));
				x2 = rtns.toInt(ba, (right.X - originX) * scale);
				y2 = rtns.toInt(ba, (right.Y - originY) * scale);
				y2 = canvasHeight - y2;
				canvas.DrawLine(x1, y1, x2, y2, clr, (int) (lineWidth2));
				return "";
			} catch (Exception e) {
				// Failures are recorded on ba, and the method still returns "".
				ba.setLastException(e);
			}
    return "";
    }
    public String drawArc(clsarc data) throws Exception {
        int clr = 0;

        if (true)
			try {
				if (!isInsideRect(data.minX, data.maxX, data.minY, data.maxY)) {
					return "";
				};
				
				clr = ((data.color == -1)) ? (defaultColor) : (data.color);

				
							// Centre and radius go out in drawing units, not mapped here.
							drawArcAt(data.center.X, data.center.Y, data.radius,
								data.startAngle, data.endAngle, clr,
								lineWidth2);
				} catch (Exception e) {
					ba.setLastException(e);
				}
        return "";
    }
    public String drawCircle(clscircle data) throws Exception {
        float cx = 0;
        float cy = 0;
        int clr = 0;

        if (true)
			try {
				if (!isInsideRect(data.minX, data.maxX, data.minY, data.maxY)) {
					return "";
				};
				cx = rtns.toInt(ba, (data.center.X - originX) * scale);
				cy = rtns.toInt(ba, (data.center.Y - originY) * scale);
				cy = canvasHeight - cy;
				clr = ((data.color == -1)) ? (defaultColor) : (data.color);

				// Only the centre is offset by origin. The radius is scaled alone.
				canvas.DrawCircle(cx, cy, (float) ((float) data.radius * scale), clr, __c.False, lineWidth2);
				} catch (Exception e) {
					ba.setLastException(e);
				}
        return "";
    }
    public String drawEllipse(clsellipse data) throws Exception {
        float cx = 0;
        float cy = 0;
        int clr = 0;
        double a = 0;
        double b = 0;
        CanvasWrapper.RectWrapper r = null;
        if (true)
			try {
				if (!isInsideRect(data.minX, data.maxX, data.minY, data.maxY)) {
					return "";
				};
				cx = rtns.toInt(ba, (data.center.X - originX)
							* scale);
				cy = rtns.toInt(ba, (data.center.Y - originY)
							* scale);
				cy = canvasHeight - cy;
				clr = ((data.color == -1)) ? (defaultColor)
							: (data.color);

				a = data.majorRadius * scale;
				b = data.minorRadius * scale;
				r = new CanvasWrapper.RectWrapper();
				// Box is the centre ± a horizontally and ± b vertically, then rotated by
				// data.angle. With centre (50,40), a 3 and b 2, it spans 47,38 to 53,42.
				r.Initialize((int) (cx - a), (int) (cy - b), (int) (a + cx), (int) (cy + b));
				canvas.DrawOvalRotated(r.getObject(), clr, __c.False, (int) (lineWidth2),
							(float) (data.angle));
				} catch (Exception e) {
					ba.setLastException(e);
				}
        return "";
    }
}
