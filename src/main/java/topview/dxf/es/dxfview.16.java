package topview.dxf.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Finds the drawing point nearest to a given position. Each _ext_xyz_* method scans one entity and
 * only ever lowers nearestDistance, so a search over many entities keeps the overall closest
 * point. Before a search, nearestDistance must be set above any possible distance: at its initial
 * 0.0 no distance is ever smaller, and nothing is recorded.
 */
public class dxfview
extends B4AClass.ImplB4AClass
implements BA.SubDelegator{

    /**
     * B4A keywords
     */
    public Common __c = null;
    /**
     * Nearest distance
     */
    public double nearestDistance = 0.0;
    /**
     * Nearest point
     */
    public _pdxf3d nearestPoint = null;
    /**
     * Nearest entity
     */
    public Object nearestEntity = null;
    /**
     * Points of the nearest entity
     */
    public List nearestPoints = null;
    /**
     * Entity name stored for the nearest entity
     */
    public String nearestLayer = "";
    /**
     * Entity type stored for the nearest entity
     */
    public String nearestEntityType = "";
    /**
     * Current entity name
     */
    public String currentEntityName = "";
    /**
     * Current entity type
     */
    public String currentEntityType = "";

    /**
     * A 3D point. Only X and Y take part in the distance checks; z is carried but ignored.
     */
    public static class _pdxf3d {
        public boolean IsInitialized;
        public double X;
        public double Y;
        /**
         * Resets the point to the origin and marks it initialized.
         */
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
        public double z;
    }

    /**
     * Compares the position (xx, yy) with each point of the face and records the closest one found
     * so far. Always returns an empty string; the result is left in the nearest* fields.
     * currentEntityName and currentEntityType must be set beforehand, since they are copied into
     * nearestLayer and nearestEntityType.
     */
    public String _ext_xyz_3dface(cls3dface extEnt3dface, double xx, double yy) throws Exception {
        int i = 0;
        int d1 = 0;
        double distance = 0;
        double k = 0;
        _pdxf3d point = null;

        point = new _pdxf3d();

        // Проверим границы объекта. Если проверка не прошла, то выйдем
        if (isInsideRect(extEnt3dface.minX, extEnt3dface.maxX, extEnt3dface.minY, extEnt3dface.maxY) == false) {
            // An entity whose bounds fail the check is skipped whole, and the nearest* fields stay
            // as they were.
            return "";
        }
        // Запустим цикл поиска всех точек
        d1 = 0;
        // d1 stays 0, so the step is i + 1 and every point is visited. An empty list skips the
        // loop.
        for (i = d1; i <= extEnt3dface.points.getSize() - 1; i = i + d1 + 1) {
            // Every element must be a _pdxf3d, or the cast throws ClassCastException.
            point = (_pdxf3d) (extEnt3dface.points.Get(i));
            // Узнаем расстояние между точками
            k = xx - point.X;
            // Planar distance in drawing units: for (xx, yy) = (3, 4) and a point at (0, 0) it is
            // sqrt(9 + 16) = 5.
            distance = __c.Sqrt(__c.Power(__c.Abs(k), 2) + __c.Power(__c.Abs(yy - point.Y), 2));
            // Strict comparison: on a tie the first point found keeps its place, including a point
            // from an entity scanned earlier.
            if (distance < nearestDistance) {
                nearestDistance = distance;
                // The list element itself is stored, not a copy.
                nearestPoint = point;
                nearestEntity = extEnt3dface;
                nearestPoints = extEnt3dface.points;
                nearestLayer = currentEntityName;
                nearestEntityType = currentEntityType;
            }
        }
        return "";
    }

    /**
     * Same search as for a 3D face, over the points of an arc.
     */
    public String _ext_xyz_arc(clsarc extEntarc, double xx, double yy) throws Exception {
        int i = 0;
        int d1 = 0;
        double distance = 0;
        double k = 0;
        _pdxf3d point = null;

        point = new _pdxf3d();

        // Проверим границы объекта. Если проверка не прошла, то выйдем
        if (isInsideRect(extEntarc.minX, extEntarc.maxX, extEntarc.minY, extEntarc.maxY) == false) {
            return "";
        }
        // Запустим цикл поиска всех точек
        d1 = 0;
        for (i = d1; i <= extEntarc.points.getSize() - 1; i = i + d1 + 1) {
            point = (_pdxf3d) (extEntarc.points.Get(i));
            // Узнаем расстояние между точками
            k = xx - point.X;
            distance = __c.Sqrt(__c.Power(__c.Abs(k), 2) + __c.Power(__c.Abs(yy - point.Y), 2));
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearestPoint = point;
                nearestEntity = extEntarc;
                nearestPoints = extEntarc.points;
                nearestLayer = currentEntityName;
                nearestEntityType = currentEntityType;
            }
        }
        return "";
    }

    /**
     * Same search as for a 3D face, over the points of a circle.
     */
    public String _ext_xyz_circle(clscircle extEntcircle, double xx, double yy) throws Exception {
        int i = 0;
        int d1 = 0;
        double distance = 0;
        double k = 0;
        _pdxf3d point = null;

        point = new _pdxf3d();

        // Проверим границы объекта. Если проверка не прошла, то выйдем
        if (isInsideRect(extEntcircle.minX, extEntcircle.maxX, extEntcircle.minY, extEntcircle.maxY) == false) {
            return "";
        }
        // Запустим цикл поиска всех точек
        d1 = 0;
        for (i = d1; i <= extEntcircle.points.getSize() - 1; i = i + d1 + 1) {
            point = (_pdxf3d) (extEntcircle.points.Get(i));
            // Узнаем расстояние между точками
            k = xx - point.X;
            distance = __c.Sqrt(__c.Power(__c.Abs(k), 2) + __c.Power(__c.Abs(yy - point.Y), 2));
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearestPoint = point;
                nearestEntity = extEntcircle;
                nearestPoints = extEntcircle.points;
                nearestLayer = currentEntityName;
                nearestEntityType = currentEntityType;
            }
        }
        return "";
    }

    /**
     * Same search as for a 3D face, over the points of an ellipse.
     */
    public String _ext_xyz_ellipse(clsellipse extEntellipse, double xx, double yy) throws Exception {
        int i = 0;
        int d1 = 0;
        double distance = 0;
        double k = 0;
        _pdxf3d point = null;

        point = new _pdxf3d();

        // Проверим границы объекта. Если проверка не прошла, то выйдем
        if (isInsideRect(extEntellipse.minX, extEntellipse.maxX, extEntellipse.minY, extEntellipse.maxY) == false) {
            return "";
        }
        // Запустим цикл поиска всех точек
        d1 = 0;
        for (i = d1; i <= extEntellipse.points.getSize() - 1; i = i + d1 + 1) {
            point = (_pdxf3d) (extEntellipse.points.Get(i));
            // Узнаем расстояние между точками
            k = xx - point.X;
            distance = __c.Sqrt(__c.Power(__c.Abs(k), 2) + __c.Power(__c.Abs(yy - point.Y), 2));
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearestPoint = point;
                nearestEntity = extEntellipse;
                nearestPoints = extEntellipse.points;
                nearestLayer = currentEntityName;
                nearestEntityType = currentEntityType;
            }
        }
        return "";
    }

    /**
     * Same search as for a 3D face, over the points of a line.
     */
    public String _ext_xyz_line(clsline extEntline, double xx, double yy) throws Exception {
        int i = 0;
        int d1 = 0;
        double distance = 0;
        double k = 0;
        _pdxf3d point = null;

        point = new _pdxf3d();

        // Проверим границы объекта. Если проверка не прошла, то выйдем
        if (isInsideRect(extEntline.minX, extEntline.maxX, extEntline.minY, extEntline.maxY) == false) {
            return "";
        }
        // Запустим цикл поиска всех точек
        d1 = 0;
        for (i = d1; i <= extEntline.points.getSize() - 1; i = i + d1 + 1) {
            point = (_pdxf3d) (extEntline.points.Get(i));
            // Узнаем расстояние между точками
            k = xx - point.X;
            distance = __c.Sqrt(__c.Power(__c.Abs(k), 2) + __c.Power(__c.Abs(yy - point.Y), 2));
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearestPoint = point;
                nearestEntity = extEntline;
                nearestPoints = extEntline.points;
                nearestLayer = currentEntityName;
                nearestEntityType = currentEntityType;
            }
        }
        return "";
    }

    /**
     * Same search as for a 3D face, over the points of a light polyline.
     */
    public String _ext_xyz_lwpolyline(clslwpolyline extEntlwpolyline, double xx, double yy) throws Exception {
        int i = 0;
        int d1 = 0;
        double distance = 0;
        double k = 0;
        _pdxf3d point = null;

        point = new _pdxf3d();

        // Проверим границы объекта. Если проверка не прошла, то выйдем
        if (isInsideRect(extEntlwpolyline.minX, extEntlwpolyline.maxX, extEntlwpolyline.minY, extEntlwpolyline.maxY) == false) {
            return "";
        }
        // Запустим цикл поиска всех точек
        d1 = 0;
        for (i = d1; i <= extEntlwpolyline.points.getSize() - 1; i = i + d1 + 1) {
            point = (_pdxf3d) (extEntlwpolyline.points.Get(i));
            // Узнаем расстояние между точками
            k = xx - point.X;
            distance = __c.Sqrt(__c.Power(__c.Abs(k), 2) + __c.Power(__c.Abs(yy - point.Y), 2));
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearestPoint = point;
                nearestEntity = extEntlwpolyline;
                nearestPoints = extEntlwpolyline.points;
                nearestLayer = currentEntityName;
                nearestEntityType = currentEntityType;
            }
        }
        return "";
    }

    /**
     * Same search as for a 3D face, over the points of a multiline.
     */
    public String _ext_xyz_mline(clsmline extEntmline, double xx, double yy) throws Exception {
        int i = 0;
        int d1 = 0;
        double distance = 0;
        double k = 0;
        _pdxf3d point = null;

        point = new _pdxf3d();

        // Проверим границы объекта. Если проверка не прошла, то выйдем
        if (isInsideRect(extEntmline.minX, extEntmline.maxX, extEntmline.minY, extEntmline.maxY) == false) {
            return "";
        }
        // Запустим цикл поиска всех точек
        d1 = 0;
        for (i = d1; i <= extEntmline.points.getSize() - 1; i = i + d1 + 1) {
            point = (_pdxf3d) (extEntmline.points.Get(i));
            // Узнаем расстояние между точками
            k = xx - point.X;
            distance = __c.Sqrt(__c.Power(__c.Abs(k), 2) + __c.Power(__c.Abs(yy - point.Y), 2));
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearestPoint = point;
                nearestEntity = extEntmline;
                nearestPoints = extEntmline.points;
                nearestLayer = currentEntityName;
                nearestEntityType = currentEntityType;
            }
        }
        return "";
    }

    /**
     * For text only the first point counts. Each pass reads index 0, so the loop compares that
     * same point once per list element, and only the first pass can change the result.
     */
    public String _ext_xyz_mtext(clsmtext extEntmtext, double xx, double yy) throws Exception {
        int i = 0;
        int d1 = 0;
        double distance = 0;
        double k = 0;
        _pdxf3d point = null;

        point = new _pdxf3d();

        // Проверим границы объекта. Если проверка не прошла, то выйдем
        if (isInsideRect(extEntmtext.minX, extEntmtext.maxX, extEntmtext.minY, extEntmtext.maxY) == false) {
            return "";
        }
        // Запустим цикл поиска всех точек (для текста берётся первая точка)
        d1 = 0;
        for (i = d1; i <= extEntmtext.points.getSize() - 1; i = i + d1 + 1) {
            point = (_pdxf3d) (extEntmtext.points.Get(0));
            // Узнаем расстояние между точками
            k = xx - point.X;
            distance = __c.Sqrt(__c.Power(__c.Abs(k), 2) + __c.Power(__c.Abs(yy - point.Y), 2));
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearestPoint = point;
                nearestEntity = extEntmtext;
                nearestPoints = extEntmtext.points;
                nearestLayer = currentEntityName;
                nearestEntityType = currentEntityType;
            }
        }
        return "";
    }

    /**
     * Same search for a point entity, except that its bounds go through isInsideView rather than
     * isInsideRect.
     */
    public String _ext_xyz_point(clspoint extEntpoint, double xx, double yy) throws Exception {
        int i = 0;
        int d1 = 0;
        double distance = 0;
        double k = 0;
        _pdxf3d point = null;

        point = new _pdxf3d();

        // Проверим границы объекта. Если проверка не прошла, то выйдем
        if (isInsideView(extEntpoint.minX, extEntpoint.maxX, extEntpoint.minY, extEntpoint.maxY) == false) {
            return "";
        }
        // Запустим цикл поиска всех точек
        d1 = 0;
        for (i = d1; i <= extEntpoint.points.getSize() - 1; i = i + d1 + 1) {
            point = (_pdxf3d) (extEntpoint.points.Get(i));
            // Узнаем расстояние между точками
            k = xx - point.X;
            distance = __c.Sqrt(__c.Power(__c.Abs(k), 2) + __c.Power(__c.Abs(yy - point.Y), 2));
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearestPoint = point;
                nearestEntity = extEntpoint;
                nearestPoints = extEntpoint.points;
                nearestLayer = currentEntityName;
                nearestEntityType = currentEntityType;
            }
        }
        return "";
    }

}
