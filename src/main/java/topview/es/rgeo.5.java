package topview.es;

import android.graphics.Paint;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class rgeo {
    private static rgeo mostCurrent = new rgeo();
    public static clsmdt geoidTriangulation = null;

    /**
     * Draws the triangulation fitted to the canvas, edges in blue and each vertex's z in red.
     * geoidTriangulation must be set and hold triangles 0 to triangleCount.
     */
    public static String _dibujar_geo(BA ba, CanvasWrapper canvas, int width, int height) throws Exception {
        clsmdt._dtriangle triangle;
        clsmdt._dvertex p1, p2, p3;
        double minX, minY, maxX, maxY, topoWidth, topoHeight;
        double zoom, centerX, centerY;
        int triangleCount;

        // Obtener los límites de los puntos topográficos
        p1 = new clsmdt._dvertex();
        p2 = new clsmdt._dvertex();
        p3 = new clsmdt._dvertex();
        triangle = new clsmdt._dtriangle();
        // Triangle 0 only seeds the bounds. It is never drawn, but its vertices still count toward
        // the extent.
        triangle = geoidTriangulation.triangles[0];
        p1 = geoidTriangulation.vertices[triangle.vertexA];
        p2 = geoidTriangulation.vertices[triangle.vertexB];
        p3 = geoidTriangulation.vertices[triangle.vertexC];
        minX = p1.x;
        minY = p1.y;
        maxX = p1.x;
        maxY = p1.y;
        triangleCount = geoidTriangulation.triangleCount;
        // Triangles are read from 1 to triangleCount inclusive.
        for (int i = 1; i <= triangleCount; i += 1) {
            triangle = geoidTriangulation.triangles[i];
            p1 = geoidTriangulation.vertices[triangle.vertexA];
            p2 = geoidTriangulation.vertices[triangle.vertexB];
            p3 = geoidTriangulation.vertices[triangle.vertexC];
            if (p1.x < minX) minX = p1.x;
            if (p1.y < minY) minY = p1.y;
            if (p2.x < minX) minX = p2.x;
            if (p2.y < minY) minY = p2.y;
            if (p3.x < minX) minX = p3.x;
            if (p3.y < minY) minY = p3.y;
            if (p1.x > maxX) maxX = p1.x;
            if (p1.y > maxY) maxY = p1.y;
            if (p2.x > maxX) maxX = p2.x;
            if (p2.y > maxY) maxY = p2.y;
            if (p3.x > maxX) maxX = p3.x;
            if (p3.y > maxY) maxY = p3.y;
        }
        topoWidth = maxX - minX;
        topoHeight = maxY - minY;
        // Adds a tenth of the extent on each side, so x from 0 to 100 gives minX -10 and topoWidth
        // 120.
        minX -= topoWidth / 10.0;
        minY -= topoHeight / 10.0;
        topoWidth = topoWidth / 10.0 + maxX - minX;
        topoHeight = topoHeight / 10.0 + maxY - minY;
        // A zero extent in either axis, such as all points on one horizontal line, shows the
        // message and leaves the canvas unchanged.
        if (topoWidth == 0 || topoHeight == 0) {
            rutinas.showMessage(ba, "No hay puntos");
        } else {
            // Calcular el zoom y el centro para ajustar los puntos topográficos al canvas
            zoom = width / topoWidth;
            // The smaller scale makes both axes fit and keeps the aspect ratio.
            zoom = (zoom < height / topoHeight) ? zoom : height / topoHeight;

            // centerX and centerY are the world coordinates of the canvas's left and bottom edges,
            // chosen so the extent sits in the middle.
            centerX = topoWidth / 2.0 + minX - width / 2.0 / zoom;
            centerY = topoHeight / 2.0 + minY - height / 2.0 / zoom;

            maxX = width / zoom + centerX;
            maxY = height / zoom + centerY;

            // Fondo blanco
            canvas.DrawColor(Common.Colors.White);

            p1 = new clsmdt._dvertex();
            p2 = new clsmdt._dvertex();
            p3 = new clsmdt._dvertex();
            triangle = new clsmdt._dtriangle();
            // Dibujar los triángulos y la cota de cada vértice
            for (int i = 1; i <= triangleCount; i += 1) {
                triangle = geoidTriangulation.triangles[i];
                p1 = geoidTriangulation.vertices[triangle.vertexA];
                p2 = geoidTriangulation.vertices[triangle.vertexB];
                p3 = geoidTriangulation.vertices[triangle.vertexC];
                int x1 = (int) ((p1.x - centerX) * zoom);
                // Canvas y grows downward, so world y is flipped against height.
                int y1 = (int) (height - (p1.y - centerY) * zoom);
                int x2 = (int) ((p2.x - centerX) * zoom);
                int y2 = (int) (height - (p2.y - centerY) * zoom);
                int x3 = (int) ((p3.x - centerX) * zoom);
                int y3 = (int) (height - (p3.y - centerY) * zoom);
                // Shared edges and vertex labels are drawn once per triangle that uses them.
                canvas.DrawLine(x1, y1, x2, y2, Common.Colors.Blue, (float) mostCurrent.settings.lineWidth);
                canvas.DrawLine(x2, y2, x3, y3, Common.Colors.Blue, (float) mostCurrent.settings.lineWidth);
                canvas.DrawLine(x1, y1, x3, y3, Common.Colors.Blue, (float) mostCurrent.settings.lineWidth);
                canvas.DrawText(ba, BA.NumberToString(p1.z), x1, y1, Common.Typeface.MONOSPACE, mostCurrent.settings.textSize, Common.Colors.Red,
                    BA.getEnumFromString(Paint.Align.class, "LEFT"));
                canvas.DrawText(ba, BA.NumberToString(p2.z), x2, y2, Common.Typeface.MONOSPACE, mostCurrent.settings.textSize, Common.Colors.Red,
                    BA.getEnumFromString(Paint.Align.class, "LEFT"));
                canvas.DrawText(ba, BA.NumberToString(p3.z), x3, y3, Common.Typeface.MONOSPACE, mostCurrent.settings.textSize, Common.Colors.Red,
                    BA.getEnumFromString(Paint.Align.class, "LEFT"));
            }
        }
        return "";
    }

}
