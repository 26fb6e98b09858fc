package topview.dxf.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class dxfview extends B4AClass.ImplB4AClass implements BA.SubDelegator{

	public Common __c = null;
	public CanvasWrapper canvas = null;
	/**
	 * Collects the _elemtext entries made by _addtext.
	 */
	public List elements = null;
	public double originX = 0;
	public double originY = 0;
	public double scale = 0;
	public int defaultColor = 0;
	public int canvasHeight = 0;

	public int lineWidth2 = 0;
	public rtns converter = null;

	/**
	 * One text entry queued in elements, already in canvas coordinates.
	 */
	public static class _elemtext {
		public boolean IsInitialized;
		public String Texto;
		public float Xg;
		public float Yg;
		public float Size;
		public int Color;
		public String Alineacion;
		public double Angulo;
		public void Initialize() {
			this.IsInitialized = true;
			Texto = "";
			Xg = 0f;
			Yg = 0f;
			Size = 0f;
			Color = 0;
			Alineacion = "";
			Angulo = 0;
		}
        @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}
	/**
	 * A point in canvas coordinates, used to build the spline point list.
	 */
	public static class _pdxf2d {
		public boolean IsInitialized;
		public double X;
		public double Y;
		public void Initialize() {
			this.IsInitialized = true;
			X = 0;
			Y = 0;
		}
        @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}
	public static class _pdxf3d {
		public boolean IsInitialized;
		public double X;
		public double Y;
		public double z;
		public void Initialize() {
			this.IsInitialized = true;
			X = 0;
			Y = 0;
			z = 0;
		}
        @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}
	public String  _drawlineshape(clsmline linea) throws Exception{
		_pdxf3d p1 = new _pdxf3d();
		try {

			// Shapes whose bounds fail isInsideRect are skipped without drawing.
			if (isInsideRect(linea.minX, linea.maxX, linea.minY, linea.maxY) == true) {
				// A color of -1 means the shape uses defaultColor.
				int ccolor = (linea.color == -1? defaultColor : linea.color);
				p1 = (_pdxf3d) (linea.points.Get(0));
				// World to canvas: X 12.5, originX 10 and scale 4 give x 10; with canvasHeight 800
				// a y of 10 becomes 790.
				float x1 = (float) (converter._toint(ba, ((p1.X - originX) * scale)));
				float y1 = (float) (converter._toint(ba, ((p1.Y - originY) * scale)));
				// canvas Y grows downward, drawing Y grows upward
				y1 = canvasHeight - y1;
				float x2, y2;
				int ifor0 = linea.points.getSize() - 1;
				for (int i = 0 + 1; i <= ifor0; i += 0 + 1) {
					p1 = (_pdxf3d) (linea.points.Get(i));
					x2 = (float) (converter._toint(ba, ((p1.X - originX) * scale)));
					y2 = (float) (converter._toint(ba, ((p1.Y - originY) * scale)));
					y2 = canvasHeight - y2;
					canvas.DrawLine(x1, y1, x2, y2, ccolor, (float)lineWidth2);
					x1 = x2;
					y1 = y2;
				}
				// The closing segment runs from the last point back to the first; with a single
				// point it has zero length.
				if (linea.closed == true) {
					p1 = (_pdxf3d) (linea.points.Get(0));
					x2 = (float) (converter._toint(ba, ((p1.X - originX) * scale)));
					y2 = (float) (converter._toint(ba, ((p1.Y - originY) * scale)));
					y2 = canvasHeight - y2;
					canvas.DrawLine(x1, y1, x2, y2, ccolor, (float)lineWidth2);
				}
			}
		} catch (Exception e0) {
			ba.setLastException(e0);
		}
		return "";
	}
	public String  _addtext(clsmtext texto) throws Exception{
		_pdxf3d p1 = new _pdxf3d();
		try {
			if (isInsideRect(texto.minX, texto.maxX, texto.minY, texto.maxY) == true) {
				p1 = (_pdxf3d) (texto.points.Get(0));
				float x1 = (float) (converter._toint(ba, ((p1.X - originX) * scale)));
				float y1 = (float) (converter._toint(ba, ((p1.Y - originY) * scale)));
				y1 = canvasHeight - y1;
				int ccolor = (texto.color == -1? defaultColor : texto.color);

				// Attachment 0, 1 and 2 map to LEFT, CENTER and RIGHT; any other value falls back
				// to LEFT.
				String alineacion = texto.attachment == 0? "LEFT" : texto.attachment == 1? "CENTER" 
						: (texto.attachment == 2)? "RIGHT" : "LEFT";
				float rotacion = (float) (texto.angle);
				// Height is scaled to pixels and divided by the line width; height 2.5, scale 40
				// and lineWidth2 2 give 50. A zero lineWidth2 gives Infinity, which the check
				// below skips.
				float tamaño = (float) ((texto.height * scale)/lineWidth2);
				// texts that would be drawn too large are skipped
				if (tamaño > 250) return "";
				_elemtext e = new _elemtext();
				String s = ((String) (texto.text));
				// formatted text: keep only the part after the last ';'
				if (s.contains("\\") && s.contains(";")) {
					List slista = new List();
					slista = converter._splittolist(ba, s, ";");
					// Only the piece after the last ';' is kept, so "\A1;Hola" becomes "Hola".
					s = BA.ObjectToString(slista.Get(slista.getSize() - 1));
				}
				// DXF diameter codes become the Ø character
				s = s.replace("%%C", BA.ObjectToString(__c.Chr(216)));
				s = s.replace("%%c", BA.ObjectToString(__c.Chr(216)));
				e.Texto = s;
				e.Xg = x1;
				e.Yg = y1;
				e.Size = tamaño;
				e.Color = ccolor;
				e.Alineacion = alineacion;
				e.Angulo = rotacion;
				// Texts are only queued in elements here, not drawn on the canvas.
				elements.Add(e);
			}
		} catch (Exception e1) {
			ba.setLastException(e1);
		}
		return "";
	}
	public String  _drawpointshape(clspoint point) throws Exception{
		_pdxf3d p1 = new _pdxf3d();
		try {
			if (isInsideRect(point.minX, point.maxX, point.minY, point.maxY) == true) {
				p1 = (_pdxf3d) (point.points.Get(0));
				float x1 = (float) (converter._toint(ba, ((p1.X - originX) * scale)));
				float y1 = (float) (converter._toint(ba, ((p1.Y - originY) * scale)));
				y1 = canvasHeight - y1;
				int ccolor = (point.color == -1? defaultColor : point.color);
				// a point is drawn as a small cross
				canvas.DrawLine((float) (x1-lineWidth2*2), y1, (float) (x1+lineWidth2*2), y1, ccolor, (float)lineWidth2);
				canvas.DrawLine(x1, (float) (y1-lineWidth2*2), x1, (float) (y1+lineWidth2*2), ccolor, (float)lineWidth2);
			}
		} catch (Exception e0) {
			ba.setLastException(e0);
		}
		return "";
	}
	public String  _drawpolylineshape(clspolyline polyline) throws Exception{
		_pdxf3d p1 = new _pdxf3d();
		try {

			if (isInsideRect(polyline.minX, polyline.maxX, polyline.minY, polyline.maxY) == true) {
				int ccolor = (polyline.color == -1? defaultColor : polyline.color);
				double thick = (polyline.thickness * scale);
				// Thickness never goes below lineWidth2; thickness 0.05 at scale 20 gives 1,
				// raised to 2 when lineWidth2 is 2.
				thick = thick < lineWidth2? lineWidth2 : thick;
				p1 = (_pdxf3d) (polyline.points.Get(0));
				float x1 = (float) (converter._toint(ba, ((p1.X - originX) * scale)));
				float y1 = (float) (converter._toint(ba, ((p1.Y - originY) * scale)));
				y1 = canvasHeight - y1;
				float x2, y2;
				int ifor0 = polyline.points.getSize() - 1;
				for (int i = 0 + 1; i <= ifor0; i += 0 + 1) {
					p1 = (_pdxf3d) (polyline.points.Get(i));
					x2 = (float) (converter._toint(ba, ((p1.X - originX) * scale)));
					y2 = (float) (converter._toint(ba, ((p1.Y - originY) * scale)));
					y2 = canvasHeight - y2;
					canvas.DrawLine(x1, y1, x2, y2, ccolor, (float)thick);
					x1 = x2;
					y1 = y2;
				}
				if (polyline.closed == true) {
					p1 = (_pdxf3d) (polyline.points.Get(0));
					x2 = (float) (converter._toint(ba, ((p1.X - originX) * scale)));
					y2 = (float) (converter._toint(ba, ((p1.Y - originY) * scale)));
					y2 = canvasHeight - y2;
					canvas.DrawLine(x1, y1, x2, y2, ccolor, (float)thick);
				}
			}
		} catch (Exception e0) {
			ba.setLastException(e0);
		}
		return "";
	}
	public String  _drawsplineshape(clsspline spline) throws Exception{
		_pdxf3d p1 = new _pdxf3d();
		try {
			if (isInsideRect(spline.minX, spline.maxX, spline.minY, spline.maxY) == true) {
				int ccolor = (spline.color == -1? defaultColor : spline.color);
				List flotantes = new List();
				flotantes.Initialize();
				_pdxf2d pp = new _pdxf2d();
				// the first and the last control points are added twice
				p1 = (_pdxf3d) (spline.points.Get(0));
				float x1 = (float) (converter._toint(ba, ((p1.X - originX) * scale)));
				float y1 = (float) (converter._toint(ba, ((p1.Y - originY) * scale)));
				y1 = canvasHeight - y1;

				pp.X = x1;
				pp.Y = y1;
				flotantes.Add((_pdxf2d) (pp));
				float x2, y2;
				int ifor0 = spline.points.getSize() - 1;
				for (int i = 0 + 0; i <= ifor0; i += 0 + 1) {
					pp = new _pdxf2d();
					p1 = (_pdxf3d) (spline.points.Get(i));
					x2 = (float) (converter._toint(ba, ((p1.X - originX) * scale)));
					y2 = (float) (converter._toint(ba, ((p1.Y - originY) * scale)));
					y2 = canvasHeight - y2;

					pp.X = x2;
					pp.Y = y2;
					flotantes.Add((_pdxf2d) (pp));
				}
				pp = new _pdxf2d();
				p1 = (_pdxf3d) (spline.points.Get((int) (spline.points.getSize() - 1)));
				x2 = (float) (converter._toint(ba, ((p1.X - originX) * scale)));
				y2 = (float) (converter._toint(ba, ((p1.Y - originY) * scale)));
				y2 = canvasHeight - y2;

				pp.X = x2;
				pp.Y = y2;
				flotantes.Add((_pdxf2d) (pp));
				// The list holds the first control point twice, then every point once, then the
				// last point twice, in canvas coordinates; 4 control points give 6 entries.
				_drawpolylinearrows((float) (0.6), flotantes, ccolor);

			}
		} catch (Exception e0) {
			ba.setLastException(e0);
		}
		return "";
	}
}
