package topview.es;

import android.graphics.Paint;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

	public class rgeo {
	private static rgeo mostCurrent = new rgeo();
	public static clsmdt triangulation = null;

	// Draws the edges of every triangle and the height of its vertices.
	public static String _dibujar_geo2(BA ba, CanvasWrapper cv,
			double coordx, double coordy, int width, int height, double escala)
			throws Exception {
		clsmdt._dvertex v1 = new clsmdt._dvertex();
		clsmdt._dvertex v2 = new clsmdt._dvertex();
		clsmdt._dvertex v3 = new clsmdt._dvertex();
		clsmdt._dtriangle tri = new clsmdt._dtriangle();
		int x1;
		int y1;
		int x2;
		int y2;
		int x3;
		int y3;

		int triangleCount = triangulation.triangleCount;
		// Triangles are indexed 1 through triangleCount inclusive; slot 0 is never read.
		for (int t = 1; t <= triangleCount; t++) {
			tri = triangulation.triangles[t];
			v1 = triangulation.vertices[tri.vertexA];
			v2 = triangulation.vertices[tri.vertexB];
			v3 = triangulation.vertices[tri.vertexC];
			// Offset from the view origin, scaled, then truncated: x=105, coordx=100, escala=2
			// gives 10.
			x1 = (int) ((v1.x - coordx) * escala);
			// Canvas y grows downward, so the offset is subtracted from height. y=110, coordy=100,
			// escala=2, height=400 gives 380.
			y1 = (int) (height - ((v1.y - coordy) * escala));
			x2 = (int) ((v2.x - coordx) * escala);
			y2 = (int) (height - ((v2.y - coordy) * escala));
			x3 = (int) ((v3.x - coordx) * escala);
			y3 = (int) (height - ((v3.y - coordy) * escala));
			cv.DrawLine(x1, y1, x2, y2, Colors.LightGray, (float) ini.lineWidth);
			cv.DrawLine(x2, y2, x3, y3, Colors.LightGray, (float) ini.lineWidth);
			cv.DrawLine(x1, y1, x3 , y3, Colors.LightGray, (float) ini.lineWidth);
			// Labels are drawn per triangle, so shared vertices get their height redrawn.
			cv.DrawText(ba, BA.NumberToString(v1.z), x1, y1, TypefaceWrapper.DEFAULT, ini.textSize,
					Colors.Gray, BA.getEnumFromString(Paint.Align.class, "LEFT"));
			cv.DrawText(ba, BA.NumberToString(v2.z), x2, y2, TypefaceWrapper.DEFAULT, ini.textSize,
					Colors.Gray, BA.getEnumFromString(Paint.Align.class, "LEFT"));
			cv.DrawText(ba, BA.NumberToString(v3.z), x3, y3, TypefaceWrapper.DEFAULT, ini.textSize,
					Colors.Gray, BA.getEnumFromString(Paint.Align.class, "LEFT"));
		}
		return "";
	}

}
