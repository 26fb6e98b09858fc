package topview.es;

import android.graphics.Paint;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class rgeo {
	private static rgeo mostCurrent = new rgeo();

	public static clsmdt geoid = null;

	/**
	 * Draws the current geoid triangle and its value. Needs geoid set and all three triangle
	 * indices inside vertices, or this throws. Always returns an empty string.
	 */
	public static String _dibujar_tri_actual(final BA ba, CanvasWrapper canvas, int left, int top, double offsetX,
			double offsetY, double scale, int cd_Height) throws Exception {
		clsmdt._dvertex v0 = new clsmdt._dvertex();
		clsmdt._dvertex v1 = new clsmdt._dvertex();
		clsmdt._dvertex v2 = new clsmdt._dvertex();
		// v0 to v2 now refer to the array entries, so the instances created above are dropped.
		v0 = geoid.vertices[geoid.triangle.index0];
		v1 = geoid.vertices[geoid.triangle.index1];
		v2 = geoid.vertices[geoid.triangle.index2];
		int geoidX0dib = (left + mostCurrent.helper.toPixels(ba, (geoid.vertices[geoid.triangle.index0].x - offsetX) * scale));
		int geoidY0dib = (top + cd_Height
				- mostCurrent.helper.toPixels(ba, (geoid.vertices[geoid.triangle.index0].y - offsetY) * scale));

		int geoidX1dib = (left + mostCurrent.helper.toPixels(ba, (geoid.vertices[geoid.triangle.index1].x - offsetX) * scale));
		int geoidY1dib = (top + cd_Height
				- mostCurrent.helper.toPixels(ba, (geoid.vertices[geoid.triangle.index1].y - offsetY) * scale));

		int geoidX2dib = (left + mostCurrent.helper.toPixels(ba, (geoid.vertices[geoid.triangle.index2].x - offsetX) * scale));
		int geoidY2dib = (top + cd_Height
				- mostCurrent.helper.toPixels(ba, (geoid.vertices[geoid.triangle.index2].y - offsetY) * scale));

		// Triangle corners in screen coordinates, relative to the configured origin
		int vx0 = (mostCurrent.helper.toPixels(ba, ((v0.x - mostCurrent.settings.originX) * mostCurrent.settings.scale)));
		// With originX 10, scale 4 and v0.x 12.5, toPixels gets 10. Y is not flipped, so a larger
		// y draws lower.
		int vy0 = (mostCurrent.helper.toPixels(ba, ((v0.y - mostCurrent.settings.originY) * mostCurrent.settings.scale)));

		int vx1 = (mostCurrent.helper.toPixels(ba, ((v1.x - mostCurrent.settings.originX) * mostCurrent.settings.scale)));
		int vy1 = (mostCurrent.helper.toPixels(ba, ((v1.y - mostCurrent.settings.originY) * mostCurrent.settings.scale)));

		int vx2 = (mostCurrent.helper.toPixels(ba, ((v2.x - mostCurrent.settings.originX) * mostCurrent.settings.scale)));
		int vy2 = (mostCurrent.helper.toPixels(ba, ((v2.y - mostCurrent.settings.originY) * mostCurrent.settings.scale)));

		// A geoid value of exactly zero counts as outside, and no triangle is drawn then.
		if (geoid.geoidValue == 0) {
			canvas.DrawText(ba, "Fuera del Geoide...", 5.0F, Common.PerYToCurrent((float) 50, ba),
					TypefaceWrapper.DEFAULT, mostCurrent.settings.textSize, Colors.Gray,
					BA.getEnumFromString(Paint.Align.class, "LEFT"));
		} else {

			canvas.DrawText(ba, "G:" + mostCurrent.helper.formatNumber(ba, geoid.geoidValue, 2, 15), 2.0F,
					Common.PerYToCurrent((float) 50, ba), TypefaceWrapper.DEFAULT, mostCurrent.settings.textSize,
					Colors.Gray, BA.getEnumFromString(Paint.Align.class, "LEFT"));

			// The three edges 0-1, 0-2 and 1-2 close the triangle.
			canvas.DrawLine(vx0, vy0, vx1, vy1, Common.Colors.DarkGray, (float) mostCurrent.settings.lineWidth);
			canvas.DrawLine(vx0, vy0, vx2, vy2, Common.Colors.DarkGray, (float) mostCurrent.settings.lineWidth);
			canvas.DrawLine(vx1, vy1, vx2, vy2, Common.Colors.DarkGray, (float) mostCurrent.settings.lineWidth);
		}
		return "";
	}
}
