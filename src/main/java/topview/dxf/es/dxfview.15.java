package topview.dxf.es;
import android.graphics.Rect;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

// Finds the entity or point under the cursor and works out the snapped coordinate.
public class dxfview extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public Common common = null;
    public CanvasWrapper canvas = null;
    public Map layers = null;
    public double originX = 0.0;
    public double originY = 0.0;
    public double scale = 0.0;
    public int defaultColor = 0;
    public int canvasHeight = 0;
    public int lineWidth2 = 0;
    public double nearestDistance = 0.0;
    public double bestDistance = 0.0;
    public double _distintpul_old = 0.0;
    public _pdxf3d nearestPoint = null;
    public Object nearestEntity = null;
    public Object _entidadcercana_old = null;
    public List nearestPoints = null;
    public List _listapointcercanos_old = null;
    public String currentEntityName = "";
    public String currentEntityType = "";
    public double anchorX = 0.0;
    public double anchorY = 0.0;
    public double centerX = 0.0;
    public double anchorX2 = 0.0;
    public double anchorY2 = 0.0;
    public rtns converter = null;

/**
 * Plain coordinate holder. Initialize zeroes the coordinates and sets IsInitialized.
 */
public static class _pdxf3d{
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
    }}

public _pdxf3d _ext_xyz(double x, double y) throws Exception {
    // Initialize is never called on this point, so IsInitialized stays false unless the fallback
    // result replaces it.
    _pdxf3d point = new _pdxf3d();
    // This is the pick box side in pixels, so a lineWidth2 of 2 gives a 20 px box.
    int pix = lineWidth2 * 10;
    int px = rtns.toInt(ba, (x - originX) * scale);
    int py = rtns.toInt(ba, (y - originY) * scale);
    // Canvas Y grows downward, so the drawing Y is flipped. With canvasHeight 800 and py 100 the
    // box centres at 700.
    int screenY = canvasHeight - py;
    CanvasWrapper.RectWrapper box = new CanvasWrapper.RectWrapper();
    // The box is centred on the cursor and the halves are truncated, so px 100 with pix 25 spans
    // 87 to 112.
    box.Initialize((int) (px - pix / 2.0), (int) (screenY - pix / 2.0), (int) (px + pix / 2.0), (int) (screenY + pix / 2.0));
    Rect rect = box.getObject();
    // light gray outline of the pick box
    canvas.DrawRect(rect, -3355444, false, lineWidth2);
    // "no candidate found yet" sentinel
    nearestDistance = 9.99999999999999E14;
    bestDistance = 9.99999999999999E14;
    _distintpul_old = 9.99999999999999E14;
    // Clear both candidates so the branches below see only entities found in this call.
    nearestEntity = Common.Null;
    _entidadcercana_old = Common.Null;
    anchorX2 = x;
    anchorY2 = y;
    // An empty map gives -1, so the loop does not run.
    int lastLayer = layers.getSize() - 1;
    for (int layerIndex = 0; layerIndex <= lastLayer; layerIndex++) {
        clscapa capa = (clscapa) layers.GetValueAt(layerIndex);
        if (capa.visible) {
            // Layers failing the extent test are skipped along with all their entities.
            if (isInsideBox(capa.minX, capa.maxX, capa.minY, capa.maxY, x, y, pix)) {
                // Set before the entity loop so the handlers run with this layer's colour and
                // name.
                defaultColor = capa.color;
                currentEntityName = capa.name;
                int lastEntity = capa.entities.getSize() - 1;
                for (int entityIndex = 0; entityIndex <= lastEntity; entityIndex++) {
                    Object fxs = capa.entities.Get(entityIndex);
                    if (fxs instanceof clspoint) {
                        // Set before each call so it names the entity being examined.
                        currentEntityType = "POINT";
                        _ext_ent_point((clspoint) fxs, x, y, pix);
                    } else if (fxs instanceof clsline) {
                        currentEntityType = "LINE";
                        _ext_ent_line((clsline) fxs, x, y, pix);
                    } else if (fxs instanceof clspolyline) {
                        currentEntityType = "POLYLINE";
                        _ext_ent_polyline((clspolyline) fxs, x, y, pix);
                    } else if (fxs instanceof clslwpolyline) {
                        currentEntityType = "LWPOLYLINE";
                        _ext_ent_lwpolyline((clslwpolyline) fxs, x, y, pix);
                    } else if (fxs instanceof clscircle) {
                        currentEntityType = "CIRCLE";
                        _ext_ent_circle((clscircle) fxs, x, y, pix);
                    } else if (fxs instanceof clsarc) {
                        currentEntityType = "ARC";
                        _ext_ent_arc((clsarc) fxs, x, y, pix);
                    } else if (fxs instanceof clsellipse) {
                        currentEntityType = "ELLIPSE";
                        _ext_ent_ellipse((clsellipse) fxs, x, y, pix);
                    } else if (fxs instanceof clsspline) {
                        currentEntityType = "SPLINE";
                        _ext_ent_spline((clsspline) fxs, x, y, pix);
                    } else if (fxs instanceof clsmline) {
                        currentEntityType = "MLINE";
                        _ext_ent_mline((clsmline) fxs, x, y, pix);
                    } else if (fxs instanceof cls3dface) {
                        currentEntityType = "3DFACE";
                        _ext_ent_3dface((cls3dface) fxs, x, y, pix);
                    }
                    // text entities are not snapped here
                }
            }
        }
    }
    // Still null means no entity claimed the cursor, so fall back to the scan that also covers
    // text.
    if (nearestEntity == null) {
        point = _ext_xyz_2(x, y);
    } else if (_entidadcercana_old == null) {
        point.X = nearestPoint.X;
        point.Y = nearestPoint.Y;
        point.z = nearestPoint.z;
    } else if (!(nearestEntity instanceof clstext) && !(nearestEntity instanceof clsmtext)
            && !(nearestEntity instanceof clspoint) && !(_entidadcercana_old instanceof clstext)
            && !(_entidadcercana_old instanceof clsmtext) && !(_entidadcercana_old instanceof clspoint)) {
        // pix is in screen pixels and dividing by scale gives drawing units, so 20 px at scale 4
        // is 5 units.
        if (bestDistance < pix / scale && nearestPoints.getSize() > 0) {
            // A crossing is sought only when both entities are within tolerance and both have
            // vertex lists.
            if (_distintpul_old < pix / scale && _listapointcercanos_old.getSize() > 0) {
                Common.Log("Hay dos Entidades en la zona de picado...");
                // walk the segments of both entities and look for their crossing
                _pdxf3d first = (_pdxf3d) nearestPoints.Get(0);
                double p1x = first.X;
                double p1y = first.Y;
                double p1z = first.z;
                int lastPoint = nearestPoints.getSize() - 1;
                for (int pointIndex = 1; pointIndex <= lastPoint; pointIndex++) {
                    _pdxf3d next = (_pdxf3d) nearestPoints.Get(pointIndex);
                    double p2x = next.X;
                    double p2y = next.Y;
                    double p2z = next.z;
                    // The older list restarts for every segment of the nearest entity, so every
                    // pair of segments is tested.
                    _pdxf3d oldFirst = (_pdxf3d) _listapointcercanos_old.Get(0);
                    double q1x = oldFirst.X;
                    double q1y = oldFirst.Y;
                    double q1z = oldFirst.z;
                    int lastOldPoint = _listapointcercanos_old.getSize() - 1;
                    for (int oldIndex = 1; oldIndex <= lastOldPoint; oldIndex++) {
                        _pdxf3d oldNext = (_pdxf3d) _listapointcercanos_old.Get(oldIndex);
                        double q2x = oldNext.X;
                        double q2y = oldNext.Y;
                        double q2z = oldNext.z;
                        // Circle and arc are tried on the nearest entity first, then on the older
                        // one. The hit is read back from anchorX and anchorY, with centerX used as
                        // Z.
                        if (nearestEntity instanceof clscircle) {
                            clscircle circle = (clscircle) nearestEntity;
                            _pdxf3d center = (_pdxf3d) circle.points.Get(0);
                            if (_inter_recta_circulo(q1x, q1y, q1z, q2x, q2y, q2z, center.X, center.Y,
                                    circle.radius, x, y, pix)) {
                                point.X = anchorX;
                                point.Y = anchorY;
                                point.z = centerX;
                            }
                        } else if (nearestEntity instanceof clsarc) {
                            clsarc arc = (clsarc) nearestEntity;
                            _pdxf3d center = (_pdxf3d) arc.points.Get(0);
                            if (_inter_recta_circulo(q1x, q1y, q1z, q2x, q2y, q2z, center.X, center.Y,
                                    arc.radius, x, y, pix)) {
                                point.X = anchorX;
                                point.Y = anchorY;
                                point.z = centerX;
                            }
                        } else if (_entidadcercana_old instanceof clscircle) {
                            clscircle circle = (clscircle) _entidadcercana_old;
                            _pdxf3d center = (_pdxf3d) circle.points.Get(0);
                            if (_inter_recta_circulo(p1x, p1y, p1z, p2x, p2y, p2z, center.X, center.Y,
                                    circle.radius, x, y, pix)) {
                                point.X = anchorX;
                                point.Y = anchorY;
                                point.z = centerX;
                            }
                        } else if (_entidadcercana_old instanceof clsarc) {
                            clsarc arc = (clsarc) _entidadcercana_old;
                            _pdxf3d center = (_pdxf3d) arc.points.Get(0);
                            if (_inter_recta_circulo(p1x, p1y, p1z, p2x, p2y, p2z, center.X, center.Y,
                                    arc.radius, x, y, pix)) {
                                point.X = anchorX;
                                point.Y = anchorY;
                                point.z = centerX;
                            }
                        } else if (_entidadcercana_old instanceof clsline) {
                            // take the nearer end of the segment
                            double distanceToFirst = Common.Sqrt(Common.Power(x - p1x, 2.0) + Common.Power(y - p1y, 2.0));
                            if (distanceToFirst < Common.Sqrt(Common.Power(x - p2x, 2.0) + Common.Power(y - p2y, 2.0))) {
                                point.X = p1x;
                                point.Y = p1y;
                                point.z = p1z;
                            } else {
                                point.X = p2x;
                                point.Y = p2y;
                                point.z = p2z;
                            }
                        } else if (_inter_recta_recta(p1x, p1y, p1z, p2x, p2y, p2z, q1x, q1y, q2x, q2y)) {
                            if (isInsideBox(x - pix / scale, x + pix / scale, y - pix / scale,
                                    y + pix / scale, anchorX, anchorY, 0)) {
                                point.X = anchorX;
                                point.Y = anchorY;
                                point.z = centerX;
                            }
                        }
                        // Shift the window so the next pass uses the following pair of vertices.
                        q1z = q2z;
                        q1y = q2y;
                        q1x = q2x;
                    }
                    p1z = p2z;
                    p1y = p2y;
                    p1x = p2x;
                }
                // Later segment pairs overwrite earlier hits, so the last qualifying pair decides.
                // If no pair qualifies, point keeps its zero defaults.
                return point;
            }
            point.X = nearestPoint.X;
            point.Y = nearestPoint.Y;
            point.z = nearestPoint.z;
        } else {
            point.X = nearestPoint.X;
            point.Y = nearestPoint.Y;
            point.z = nearestPoint.z;
        }
    }
    return point;
}

public _pdxf3d _ext_xyz_2(double x, double y) throws Exception {
    // Only the distance is reset, not nearestPoint, so it is returned as the handlers leave it.
    nearestDistance = 9.99999999999999E14;
    int lastLayer = layers.getSize() - 1;
    for (int layerIndex = 0; layerIndex <= lastLayer; layerIndex++) {
        clscapa capa = (clscapa) layers.GetValueAt(layerIndex);
        if (capa.visible) {
            // Unlike the pick-box test, this check does not use the cursor position.
            if (isInsideRect(capa.minX, capa.maxX, capa.minY, capa.maxY)) {
                defaultColor = capa.color;
                currentEntityName = capa.name;
                int lastEntity = capa.entities.getSize() - 1;
                for (int entityIndex = 0; entityIndex <= lastEntity; entityIndex++) {
                    Object fxs = capa.entities.Get(entityIndex);
                    if (fxs instanceof clspoint) {
                        currentEntityType = "POINT";
                        _ext_xyz_point((clspoint) fxs, x, y);
                    } else if (fxs instanceof clsline) {
                        currentEntityType = "LINE";
                        _ext_xyz_line((clsline) fxs, x, y);
                    } else if (fxs instanceof clspolyline) {
                        currentEntityType = "POLYLINE";
                        _ext_xyz_polyline((clspolyline) fxs, x, y);
                    } else if (fxs instanceof clslwpolyline) {
                        currentEntityType = "LWPOLYLINE";
                        _ext_xyz_lwpolyline((clslwpolyline) fxs, x, y);
                    } else if (fxs instanceof clscircle) {
                        currentEntityType = "CIRCLE";
                        _ext_xyz_circle((clscircle) fxs, x, y);
                    } else if (fxs instanceof clsarc) {
                        currentEntityType = "ARC";
                        _ext_xyz_arc((clsarc) fxs, x, y);
                    } else if (fxs instanceof clsellipse) {
                        currentEntityType = "ELLIPSE";
                        _ext_xyz_ellipse((clsellipse) fxs, x, y);
                    } else if (fxs instanceof clsspline) {
                        currentEntityType = "SPLINE";
                        _ext_xyz_spline((clsspline) fxs, x, y);
                    } else if (fxs instanceof clsmline) {
                        currentEntityType = "MLINE";
                        _ext_xyz_mline((clsmline) fxs, x, y);
                    } else if (fxs instanceof cls3dface) {
                        currentEntityType = "3DFACE";
                        _ext_xyz_3dface((cls3dface) fxs, x, y);
                    } else if (fxs instanceof clstext) {
                        currentEntityType = "TEXT";
                        _ext_xyz_text((clstext) fxs, x, y);
                    } else if (fxs instanceof clsmtext) {
                        currentEntityType = "MTEXT";
                        _ext_xyz_mtext((clsmtext) fxs, x, y);
                    }
                }
            }
        }
    }
    return nearestPoint;
}
}
