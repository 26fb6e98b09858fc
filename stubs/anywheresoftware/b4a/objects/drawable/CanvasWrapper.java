// Stand-in for B4A's anywheresoftware.b4a.objects.drawable.CanvasWrapper (+ BitmapWrapper, RectWrapper, PathWrapper):
// draws on a real Bitmap. Initialize(view) draws on the view's background when it is already a bitmap; otherwise it
// makes a bitmap of the view's size, filled with the view's colour, and sets it as the view's background, so a test
// reads the pixels from ((BitmapDrawable) view.getBackground()).
// Sizes are pixels; text sizes are scaled by the screen density. No anti-aliasing, so the pixels are exact.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class CanvasWrapper {
    private Canvas canvas;
    private final Paint paint = new Paint();

    public void Initialize(View view) {
        if (view.getBackground() instanceof BitmapDrawable) {
            canvas = new Canvas(((BitmapDrawable) view.getBackground()).getBitmap());
            return;
        }
        int w = view.getLayoutParams() != null && view.getLayoutParams().width > 0 ? view.getLayoutParams().width : view.getWidth();
        int h = view.getLayoutParams() != null && view.getLayoutParams().height > 0 ? view.getLayoutParams().height : view.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, w), Math.max(1, h), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        if (view.getBackground() instanceof ColorDrawable) canvas.drawColor(((ColorDrawable) view.getBackground()).getColor());
        view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
    }

    private Paint paint(int color, boolean filled, float strokeWidth) {
        paint.reset();
        paint.setColor(color);
        paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        return paint;
    }

    public void DrawColor(int color) { canvas.drawColor(color); }

    public void DrawLine(float x1, float y1, float x2, float y2, int color, float strokeWidth) {
        canvas.drawLine(x1, y1, x2, y2, paint(color, false, strokeWidth));
    }

    public void DrawCircle(float x, float y, float radius, int color, boolean filled, float strokeWidth) {
        canvas.drawCircle(x, y, radius, paint(color, filled, strokeWidth));
    }

    public void DrawRect(Rect rect, int color, boolean filled, float strokeWidth) {
        canvas.drawRect(rect, paint(color, filled, strokeWidth));
    }

    /** An oval inside rect, turned by degrees about its centre. */
    public void DrawOvalRotated(Rect rect, int color, boolean filled, float strokeWidth, float degrees) {
        canvas.save();
        canvas.rotate(degrees, rect.exactCenterX(), rect.exactCenterY());
        canvas.drawOval(new RectF(rect), paint(color, filled, strokeWidth));
        canvas.restore();
    }

    public void DrawPath(Path path, int color, boolean filled, float strokeWidth) {
        canvas.drawPath(path, paint(color, filled, strokeWidth));
    }

    public void DrawText(BA ba, String text, float x, float y, Typeface typeface, float textSize, int color, Paint.Align align) {
        Paint p = paint(color, true, 0);
        p.setTypeface(typeface);
        p.setTextSize(textSize * BA.applicationContext.getResources().getDisplayMetrics().density);
        p.setTextAlign(align);
        canvas.drawText(text, x, y, p);
    }

    /** DrawText turned by degrees (clockwise on the screen) about x, y. */
    public void DrawTextRotated(BA ba, String text, float x, float y, Typeface typeface, float textSize, int color, Paint.Align align,
                                float degrees) {
        canvas.save();
        canvas.rotate(degrees, x, y);
        DrawText(ba, text, x, y, typeface, textSize, color, align);
        canvas.restore();
    }

    /** Width in pixels of text drawn with DrawText's typeface and size. */
    public float MeasureStringWidth(String text, Typeface typeface, float textSize) {
        Paint p = new Paint();
        p.setTypeface(typeface);
        p.setTextSize(textSize * BA.applicationContext.getResources().getDisplayMetrics().density);
        return p.measureText(text);
    }

    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
    }

    public static class RectWrapper extends AbsObjectWrapper<Rect> {
        public void Initialize(int left, int top, int right, int bottom) { setObject(new Rect(left, top, right, bottom)); }
    }

    public static class PathWrapper extends AbsObjectWrapper<Path> {
        /** A path starting at x, y. */
        public void Initialize(float x, float y) {
            Path p = new Path();
            p.moveTo(x, y);
            setObject(p);
        }

        public void LineTo(float x, float y) { getObject().lineTo(x, y); }
    }
}
