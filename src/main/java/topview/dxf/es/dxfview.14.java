package topview.dxf.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

/**
 * Hit-testing state for a DXF drawing. Every search writes its result into public fields, so each
 * call to _ext_entidad overwrites what the previous one left.
 */
public class dxfview extends B4AClass.ImplB4AClass implements BA.SubDelegator {

    //Variables globales
    public Common __c = null;
    //Capas del archivo de dxf
    public Map layers = null;
    //Factor de escala de los elementos del dxf
    public double scale = 0.0d;

    //Color de la capa en proceso
    public int defaultColor = 0;
    //Minima distancia al vertice mas cercano
    public double nearestDistance = 0.0d;
    //Minima distancia entre el punto 1 y el punto 2
    public double bestDistance = 0.0d;
    //Ultima minima distancia a la entidad mas cercana insertada
    public double _distintpul_old = 0.0d;

    /**
     * A 3D point record. Initialize marks it ready and zeroes all coordinates.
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

    //Coordenadas x,y,z del punto mas cercano
    public _pdxf3d nearestPoint = null;
    //Ultimas coordenadas x,y,z del punto mas cercano
    public _pdxf3d _puntocercano_old = null;
    //Entidad mas cercana
    public Object nearestEntity = null;
    //Ultima entidad mas cercana
    public Object _entidadcercana_old = null;
    //Lista de los Points mas cercano
    public List nearestPoints = null;
    //Ultima lista de los Points mas cercano
    public List _listapointcercanos_old = null;
    //Capa de la entidad mas cercana
    public String nearestLayer = "";
    //Tipo de entidad mas cercana
    public String nearestEntityType = "";

    //Ultima tipo de entidad mas cercana
    public String _tipoentcercana_old = "";
    //Nombre de la capa en proceso
    public String currentEntityName = "";
    //Nombre del tipo de entidad en proceso
    public String currentEntityType = "";
    //Coordenada X1 ancla o perfil
    public double anchorX = 0.0d;
    //Coordenada Y1 ancla o perfil
    public double anchorY = 0.0d;
    //Coordenada X2 ancla o perfil
    public double anchorX2 = 0.0d;
    //Coordenada Y2 ancla o perfil
    public double anchorY2 = 0.0d;

    /**
     * Returns true only when a segment crosses the tolerance box around (_x,_y) and the entity
     * beats bestDistance.
     */
    public boolean _ext_ent_polyline(clspolyline _entity, double _x, double _y, int _td) throws Exception {
        double _tolerancia = 0;
        boolean _intercept = false;
        _pdxf3d _p0 = null;
        double _distanciap = 0;
        _pdxf3d _p = null;
        _pdxf3d _pc = null;
        _pdxf3d _pcp = null;
        double _distancia = 0;
        if (isInsideBox(_entity._xmin, _entity._xmax, _entity._ymin, _entity._ymax, _x, _y, _td)) {
            _p0 = new _pdxf3d();
            _p = new _pdxf3d();
            // Converts the tolerance _td into drawing units. For example, _td = 10 at scale 2
            // gives 5 units. Because this is double division, a zero scale yields an infinite
            // tolerance rather than an exception.
            _tolerancia = _td / scale;
            _intercept = false;
            // Needs at least one vertex. With exactly one vertex the segment loop does not run and
            // nothing is intercepted.
            _p0 = (_pdxf3d) _entity._entidad.Get(0);
            {
                final int step16 = 1;
                final int limit16 = _entity._entidad.getSize() - 1;
                for (int _i = 1; (step16 > 0 && _i <= limit16) || (step16 < 0 && _i >= limit16); _i = _i + step16) {
                    _p = (_pdxf3d) _entity._entidad.Get(_i);
                    // Cada tramo se prueba contra las dos diagonales y la vertical del recuadro de tolerancia
                    if (_inter_recta_recta(_p0.X, _p0.Y, _p0.z, _p.X, _p.Y, _p.z, _x - _tolerancia, _y - _tolerancia, _x + _tolerancia, _y + _tolerancia)) {
                        // Once set, _intercept stays true for the rest of the loop, so a single
                        // crossing segment is enough.
                        _intercept = true;
                    } else if (_inter_recta_recta(_p0.X, _p0.Y, _p0.z, _p.X, _p.Y, _p.z, _x - _tolerancia, _y + _tolerancia, _x + _tolerancia, _y - _tolerancia)) {
                        _intercept = true;
                    } else if (_inter_recta_recta(_p0.X, _p0.Y, _p0.z, _p.X, _p.Y, _p.z, _x, _y + _tolerancia, _x, _y - _tolerancia)) {
                        _intercept = true;
                    }
                    // This advance sits outside the tests so that every consecutive pair forms the
                    // next segment, whether or not the last one hit.
                    _p0 = _p;
                }
            }
            if (_intercept) {
                // This distance runs from the anchor point to anchorX2/anchorY2 (the query point
                // set by _ext_entidad), not to this entity. With both anchors fixed, every
                // crossing entity gets the same value, so the strict < lets the first crossing
                // entity win. For example, anchor (0,0) and query (3,4) give 5.
                _distanciap = Common.Sqrt(Common.Power(Common.Abs(anchorX - anchorX2), 2.0) + Common.Power(Common.Abs(anchorY - anchorY2), 2.0));
                // Before the best is replaced, it is copied into the _old fields, which keeps the
                // runner-up. nearestLayer has no _old counterpart.
                if (_distanciap < bestDistance) {
                    _distintpul_old = bestDistance;
                    _puntocercano_old = nearestPoint;
                    _entidadcercana_old = nearestEntity;
                    _listapointcercanos_old = nearestPoints;
                    _tipoentcercana_old = nearestEntityType;
                    bestDistance = _distanciap;
                    nearestEntity = _entity;
                    nearestPoints = _entity._entidad;
                    nearestLayer = currentEntityName;
                    nearestEntityType = currentEntityType;
                    _intercept = true;
                } else {
                    // A losing entity skips the vertex scan and returns false. It can still become
                    // the runner-up, although _puntocercano_old is left as it was.
                    _intercept = false;
                    if (_distanciap < _distintpul_old) {
                        _distintpul_old = _distanciap;
                        _entidadcercana_old = _entity;
                        _listapointcercanos_old = _entity._entidad;
                        _tipoentcercana_old = currentEntityType;
                    }
                }
            }
            // Vertices are scanned only when this entity became the new best.
            if (_intercept) {
                {
                    final int step42 = 1;
                    final int limit42 = _entity._entidad.getSize() - 1;
                    for (int _i = 0; (step42 > 0 && _i <= limit42) || (step42 < 0 && _i >= limit42); _i = _i + step42) {
                        _pc = new _pdxf3d();
                        _pc = (_pdxf3d) _entity._entidad.Get(_i);
                        // For example, vertex (4,6) against query (1,2) gives sqrt(9 + 16) = 5.
                        _distancia = Common.Sqrt(Common.Power(Common.Abs(_pc.X - _x), 2.0) + Common.Power(Common.Abs(_pc.Y - _y), 2.0));
                        // nearestDistance is not reset when a new entity wins. So nearestPoint
                        // changes only when a vertex is closer than every vertex seen so far in
                        // this search, possibly one from an earlier entity.
                        if (_distancia < nearestDistance) {
                            nearestDistance = _distancia;
                            nearestPoint = _pc;
                        }
                    }
                }
                // Polilinea cerrada: se repite el primer punto al final
                if (_entity._closed) {
                    _pcp = (_pdxf3d) _entity._entidad.Get(0);
                    // nearestPoints was just set to this entity's own list, so the first vertex is
                    // appended to that list itself.
                    nearestPoints.Add(_pcp);
                }
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * This is the same crossing and ranking test as for polylines, but with no closing vertex
     * appended.
     */
    public boolean _ext_ent_spline(clsspline _entity, double _x, double _y, int _td) throws Exception {
        double _tolerancia = 0;
        boolean _intercept = false;
        _pdxf3d _p0 = null;
        double _distanciap = 0;
        _pdxf3d _p = null;
        _pdxf3d _pc = null;
        double _distancia = 0;
        if (isInsideBox(_entity._xmin, _entity._xmax, _entity._ymin, _entity._ymax, _x, _y, _td)) {
            _p0 = new _pdxf3d();
            _p = new _pdxf3d();
            _tolerancia = _td / scale;
            _intercept = false;
            _p0 = (_pdxf3d) _entity._entidad.Get(0);
            {
                final int step16 = 1;
                final int limit16 = _entity._entidad.getSize() - 1;
                for (int _i = 1; (step16 > 0 && _i <= limit16) || (step16 < 0 && _i >= limit16); _i = _i + step16) {
                    _p = (_pdxf3d) _entity._entidad.Get(_i);
                    // Cada tramo se prueba contra las dos diagonales y la vertical del recuadro de tolerancia
                    if (_inter_recta_recta(_p0.X, _p0.Y, _p0.z, _p.X, _p.Y, _p.z, _x - _tolerancia, _y - _tolerancia, _x + _tolerancia, _y + _tolerancia)) {
                        _intercept = true;
                    } else if (_inter_recta_recta(_p0.X, _p0.Y, _p0.z, _p.X, _p.Y, _p.z, _x - _tolerancia, _y + _tolerancia, _x + _tolerancia, _y - _tolerancia)) {
                        _intercept = true;
                    } else if (_inter_recta_recta(_p0.X, _p0.Y, _p0.z, _p.X, _p.Y, _p.z, _x, _y + _tolerancia, _x, _y - _tolerancia)) {
                        _intercept = true;
                    }
                    _p0 = _p;
                }
            }
            if (_intercept) {
                _distanciap = Common.Sqrt(Common.Power(Common.Abs(anchorX - anchorX2), 2.0) + Common.Power(Common.Abs(anchorY - anchorY2), 2.0));
                if (_distanciap < bestDistance) {
                    _distintpul_old = bestDistance;
                    _puntocercano_old = nearestPoint;
                    _entidadcercana_old = nearestEntity;
                    _listapointcercanos_old = nearestPoints;
                    _tipoentcercana_old = nearestEntityType;
                    bestDistance = _distanciap;
                    nearestEntity = _entity;
                    nearestPoints = _entity._entidad;
                    nearestLayer = currentEntityName;
                    nearestEntityType = currentEntityType;
                    _intercept = true;
                } else {
                    _intercept = false;
                    if (_distanciap < _distintpul_old) {
                        _distintpul_old = _distanciap;
                        _entidadcercana_old = _entity;
                        _listapointcercanos_old = _entity._entidad;
                        _tipoentcercana_old = currentEntityType;
                    }
                }
            }
            if (_intercept) {
                {
                    final int step42 = 1;
                    final int limit42 = _entity._entidad.getSize() - 1;
                    for (int _i = 0; (step42 > 0 && _i <= limit42) || (step42 < 0 && _i >= limit42); _i = _i + step42) {
                        _pc = new _pdxf3d();
                        _pc = (_pdxf3d) _entity._entidad.Get(_i);
                        _distancia = Common.Sqrt(Common.Power(Common.Abs(_pc.X - _x), 2.0) + Common.Power(Common.Abs(_pc.Y - _y), 2.0));
                        if (_distancia < nearestDistance) {
                            nearestDistance = _distancia;
                            nearestPoint = _pc;
                        }
                    }
                }
                return true;
            }
            return false;
        }
        return false;
    }

    public boolean _ext_ent_text(clstext _entity, double _x, double _y, int _td) throws Exception {
        _pdxf3d _p = null;
        double _distancia = 0;
        if (isInsideBox(_entity._xmin, _entity._xmax, _entity._ymin, _entity._ymax, _x, _y, _td)) {
            {
                final int step2 = 1;
                final int limit2 = _entity._entidad.getSize() - 1;
                for (int _i = 0; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = _i + step2) {
                    _p = new _pdxf3d();
                    _p = (_pdxf3d) _entity._entidad.Get(0);
                    _distancia = Common.Sqrt(Common.Power(Common.Abs(_p.X - _x), 2.0) + Common.Power(Common.Abs(_p.Y - _y), 2.0));
                    // El texto se elige si su punto de insercion cae dentro de la tolerancia
                    if (isInsideBox(_p.X, _p.X, _p.Y, _p.Y, _x, _y, _td)) {
                        _puntocercano_old = nearestPoint;
                        _entidadcercana_old = nearestEntity;
                        _listapointcercanos_old = nearestPoints;
                        _tipoentcercana_old = nearestEntityType;
                        // A text inside the tolerance replaces the current best without comparing
                        // distances, and bestDistance is left unchanged.
                        _distintpul_old = _distancia;
                        nearestDistance = _distancia;
                        nearestPoint = _p;
                        nearestEntity = _entity;
                        nearestPoints = _entity._entidad;
                        nearestLayer = currentEntityName;
                        nearestEntityType = currentEntityType;
                        // The first text point inside the tolerance ends the search for this
                        // entity.
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Searches the active layers for the entity nearest the query point (_x,_y) within tolerance
     * _td.
     */
    public Object _ext_entidad(double _x, double _y, int _td) throws Exception {
        clscapa _capa = null;
        Object _entidad = null;
        // The large value means no candidate yet, since any real distance is smaller. Only these
        // values and nearestEntity are reset. nearestPoint, nearestPoints, nearestLayer and all
        // _old fields keep earlier results until they are replaced.
        nearestDistance = 9.99999999999999E14;
        bestDistance = 9.99999999999999E14;
        nearestEntity = Common.Null;
        anchorX2 = _x;
        anchorY2 = _y;
        // Recorremos todas las capas
        {
            final int step8 = 1;
            final int limit8 = layers.getSize() - 1;
            for (int _i = 0; (step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8); _i = _i + step8) {
                _capa = new clscapa();
                // Layers are visited in the map's index order. Ties between equal distances
                // therefore go to the earlier layer.
                _capa = (clscapa) layers.GetValueAt(_i);
                // Solo las capas activadas
                if (_capa._estadocapa) {
                    // A layer whose extent, as judged by isInsideBox with _td, does not contain
                    // the query is skipped without visiting its entities.
                    if (isInsideBox(_capa._xmin, _capa._xmax, _capa._ymin, _capa._ymax, _x, _y, _td)) {
                        // Color and name are set per layer before its entities, so the helpers
                        // record the layer being walked.
                        defaultColor = _capa._color;
                        currentEntityName = _capa._nombrecapa;
                        {
                            final int step22 = 1;
                            final int limit22 = _capa._entidad.getSize() - 1;
                            for (int _j = 0; (step22 > 0 && _j <= limit22) || (step22 < 0 && _j >= limit22); _j = _j + step22) {
                                _entidad = new Object();
                                _entidad = _capa._entidad.Get(_j);
                                if (_entidad instanceof clspoint) {
                                    // The type must be set before the call because a winning
                                    // helper copies currentEntityType into nearestEntityType.
                                    // Helper return values are ignored, and results arrive only
                                    // through the fields.
                                    currentEntityType = "POINT";
                                    _ext_ent_point((clspoint) _entidad, _x, _y, _td);
                                } else if (_entidad instanceof clsline) {
                                    currentEntityType = "LINE";
                                    _ext_ent_line((clsline) _entidad, _x, _y, _td);
                                } else if (_entidad instanceof clspolyline) {
                                    currentEntityType = "POLYLINE";
                                    _ext_ent_polyline((clspolyline) _entidad, _x, _y, _td);
                                } else if (_entidad instanceof clslwpolyline) {
                                    currentEntityType = "LWPOLYLINE";
                                    _ext_ent_lwpolyline((clslwpolyline) _entidad, _x, _y, _td);
                                } else if (_entidad instanceof clscircle) {
                                    currentEntityType = "CIRCLE";
                                    _ext_ent_circle((clscircle) _entidad, _x, _y, _td);
                                } else if (_entidad instanceof clsarc) {
                                    currentEntityType = "ARC";
                                    _ext_ent_arc((clsarc) _entidad, _x, _y, _td);
                                } else if (_entidad instanceof clsellipse) {
                                    currentEntityType = "ELLIPSE";
                                    _ext_ent_ellipse((clsellipse) _entidad, _x, _y, _td);
                                } else if (_entidad instanceof clsspline) {
                                    currentEntityType = "SPLINE";
                                    _ext_ent_spline((clsspline) _entidad, _x, _y, _td);
                                } else if (_entidad instanceof clsmline) {
                                    currentEntityType = "MLINE";
                                    _ext_ent_mline((clsmline) _entidad, _x, _y, _td);
                                } else if (_entidad instanceof cls3dface) {
                                    currentEntityType = "3DFACE";
                                    _ext_ent_3dface((cls3dface) _entidad, _x, _y, _td);
                                } else if (!(_entidad instanceof clstext) && _entidad instanceof clsmtext) {
                                    // Los textos no se buscan aqui
                                }
                            }
                        }
                    }
                }
            }
        }
        // Returns the entity chosen by the helpers in this search, or Common.Null when none was
        // chosen.
        return (nearestEntity == null) ? Common.Null : nearestEntity;
    }
}
