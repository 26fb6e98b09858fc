package topview.dxf.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

// Draws leaders and line segments onto a canvas, scaling coordinates and flipping the Y axis.
public class dxfview extends B4AClass.ImplB4AClass implements BA.SubDelegator{

	public Common common = null;
	public CanvasWrapper canvas = null;
	public double originX = 0.0;
	public double originY = 0.0;
	public double scale = 0.0;
	public int defaultColor = 0;
	public int canvasHeight = 0;
	public int lineWidth2 = 0;
	public rtns converter = null;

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
	
	public String drawLeader(clsleader section) throws Exception{
		new _pdxf3d();
		try {
			if (isInsideRect(section.minX, section.maxX,
					section.minY, section.maxY)) {
				// A color of -1 means the section takes defaultColor.
				int color_ = section.color == -1 ? defaultColor : section.color;
				double thickness = section.thickness * scale;
				// lineWidth2 is the minimum stroke width. A thickness of 0.5 at scale 2 gives 1,
				// which is raised to 2 when lineWidth2 is 2.
				if (thickness < lineWidth2) {
					thickness = lineWidth2;
				}
				_pdxf3d current = (_pdxf3d) section.points.Get(0);
				double x_ = rtns.toInt(ba, (current.X - originX) * scale);
				double yRaw = rtns.toInt(ba, (current.Y - originY) * scale);
				// The canvas Y axis grows downward, so the scaled Y is subtracted from
				// canvasHeight. With height 800 and a scaled Y of 20, the point lands at 780.
				double y_ = canvasHeight - yRaw;
				// A one-point leader draws nothing. An empty list throws at Get(0), which is then
				// caught below.
				int limit = section.points.getSize() - 1;
				// Each segment joins the previous vertex to the current one
				for (int index = 1; index <= limit; index++) {
					_pdxf3d r_next = (_pdxf3d) section.points.Get(index);
					double nextX = rtns.toInt(ba, (r_next.X - originX) * scale);
					double nextYRaw = rtns.toInt(ba, (r_next.Y - originY) * scale);
					double nextY = canvasHeight - nextYRaw;
					canvas.DrawLine(rtns.toInt(ba, x_), rtns.toInt(ba, y_),
							rtns.toInt(ba, nextX), rtns.toInt(ba, nextY),
							color_, (float) thickness);
					// The end of this segment becomes the start of the next one.
					y_ = nextY;
					x_ = nextX;
				}
			}
		} catch (Exception e) {
			// The exception is recorded instead of thrown, so the caller always gets an empty
			// string.
			ba.setLastException(e);
		}
		return "";
	}		
		
	public String drawSegment(clsline section) throws Exception{
		  new _pdxf3d();
		  new _pdxf3d();
		  try {
		    if (isInsideView(section.minX, section.maxX, section.minY, section.maxY)) {
		    	_pdxf3d PBegin = (_pdxf3d) section.points.Get(0);
		    	_pdxf3d PEnd = (_pdxf3d) section.points.Get(1);
		    	float x_ = rtns.toInt(ba, (PBegin.X - originX) * scale);
		    	float yBegin = rtns.toInt(ba, (PBegin.Y - originY) * scale);
		    	float y_ = canvasHeight - yBegin;
		    	float xx1 = rtns.toInt(ba, (PEnd.X - originX) * scale);
		    	float yEnd = rtns.toInt(ba, (PEnd.Y - originY) * scale);
		    	float yy1 = canvasHeight - yEnd;
		    	int color_ = section.color == -1 ? defaultColor : section.color;
		    	// Only the first two points are used, and the width is always lineWidth2.
		    	canvas.DrawLine(x_, y_, xx1, yy1, color_, lineWidth2);
		    }
		  } catch (Exception e) {
		    ba.setLastException(e);
		  }
		  return "";
		}
}
