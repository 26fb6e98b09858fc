package topview.dxf.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class dxfview extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public static class _pdxf2d {
        public boolean IsInitialized;
        public double X;
        public double Y;

        public void Initialize() {
            IsInitialized = true;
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
    public CanvasWrapper _canvas = null;
    public double _scale = 0;
    public double _nearestdistance = 0;
    /**
     * This is the lowest score found so far, and _distintpul_old is the second lowest. At their
     * initial 0 nothing can win, because scores are never negative and a candidate must be
     * strictly lower.
     */
    public double _distintpul = 0;
    public double _distintpul_old = 0;
    public _pdxf3d _puntocercano = null;
    public _pdxf3d _puntocercano_old = null;
    public Object _entidadcercana = null;
    public Object _entidadcercana_old = null;
    public List _listapointcercanos = null;
    public List _listapointcercanos_old = null;
    public String _nearestlayer = "";
    public String _tipoentcercana = "";
    public String _tipoentcercana_old = "";
    public String _currententityname = "";
    public String _currententitytype = "";
    public double _anchorx = 0;
    public double _anchory = 0;
    public double _anchorx2 = 0;
    public double _anchory2 = 0;
    public rtns _converter = null;

    /**
     * Draws the polyline as cubic curves whose control points come from each point's neighbours.
     * It always returns an empty string.
     */
    public String _drawpolylinearrows(float _fillarrowsize, List _poly, int _color) throws Exception {
        _pdxf2d _ps1 = null;
        _pdxf2d _ps2 = null;
        _pdxf2d _pq1 = null;
        _pdxf2d _pq2 = null;
        _pdxf2d _p1 = null;
        _pdxf2d _p2 = null;
        _pdxf2d _p3 = null;
        _pdxf2d _p4 = null;
        _pdxf2d _p1_p2 = null;
        float _k = 0f;
        int _i = 0;
        _ps1 = new _pdxf2d();
        _ps2 = new _pdxf2d();
        // pq1 and pq2 are passed to _drawcubiccurve and then overwritten on the next iteration, so
        // the callee must not keep them expecting stable values.
        _pq1 = new _pdxf2d();
        _pq2 = new _pdxf2d();
        // factor that places the inner control points of each curve segment
        _k = rtns._tofloat(ba, _fillarrowsize / 0.5 * 0.175);
        {
            final int step13 = 1;
            // With n points this runs n-3 times, drawing curves from point 1 to point n-2. The
            // first and last segments are not drawn here, and fewer than four points draw nothing.
            final int limit13 = (int) (_poly.getSize() - 4);
            _i = 0;
            for (; _i <= limit13; _i = _i + step13) {
                _p1 = (_pdxf2d) _poly.Get(_i);
                _p2 = (_pdxf2d) _poly.Get(_i + 1);
                _p3 = (_pdxf2d) _poly.Get(_i + 2);
                _p4 = (_pdxf2d) _poly.Get(_i + 3);
                _ps1.X = _p3.X - _p1.X;
                _ps1.Y = _p3.Y - _p1.Y;
                _pq1.X = _p2.X + _k * _ps1.X;
                _pq1.Y = _p2.Y + _k * _ps1.Y;
                _p1_p2 = (_pdxf2d) _poly.Get(_i);
                _ps2.X = _p4.X - _p1_p2.X;
                _ps2.Y = _p4.Y - _p1_p2.Y;
                _pq2.X = _p3.X - _k * _ps2.X;
                _pq2.Y = _p3.Y - _k * _ps2.Y;
                _drawcubiccurve(_canvas, 0.0F, 1.0F, 0.02F, _p2, _pq1, _pq2, _p3, _color);
            }
        }
        return "";
    }

    /**
     * Tests whether the pick point x,y touches an edge of the face within tol. On a hit, it ranks
     * the face against the best and second-best candidates.
     */
    public boolean _ext_ent_3dface(cls3dface _point3dface, double _x, double _y, int _tol) throws Exception {
        boolean _foundintersectionline = false;
        double _distdcercania = 0;
        _pdxf3d _prevpoint = null;
        _pdxf3d _currentpoint = null;
        _pdxf3d _point = null;
        double _dist = 0;
        double _pointdist = 0;
        int _joint = 0;
        int limit32 = 0;
        int _i = 0;
        if (_isinsidebox(_point3dface.minX, _point3dface.maxX, _point3dface.minY, _point3dface.maxY, _x, _y, _tol)) {
            // Divides tol by _scale so it can be compared with coordinates: tol 10 at scale 2
            // gives 5.
            _distdcercania = _tol / _scale;
            _foundintersectionline = __c.False;
            // An empty point list fails here. A single point forms no edge, so that face never
            // hits.
            _prevpoint = (_pdxf3d) _point3dface.points.Get(0);
            limit32 = (int) (_point3dface.points.getSize() - 1);
            _joint = 1;
            // each edge is tested against both diagonals and the vertical of the pick cross
            for (; _joint <= limit32; _joint = _joint + 0 + 1) {
                _currentpoint = (_pdxf3d) _point3dface.points.Get(_joint);
                // The loop keeps going after a hit so _prevpoint stays in step. Once set, the flag
                // stays true.
                if (!_inter_recta_recta(_prevpoint.X, _prevpoint.Y, _prevpoint.z, _currentpoint.X, _currentpoint.Y, _currentpoint.z,
                        _x - _distdcercania, _y - _distdcercania, _x + _distdcercania, _y + _distdcercania)) {
                    if (!_inter_recta_recta(_prevpoint.X, _prevpoint.Y, _prevpoint.z, _currentpoint.X, _currentpoint.Y, _currentpoint.z,
                            _x - _distdcercania, _y + _distdcercania, _x + _distdcercania, _y - _distdcercania)) {
                        if (_inter_recta_recta(_prevpoint.X, _prevpoint.Y, _prevpoint.z, _currentpoint.X, _currentpoint.Y, _currentpoint.z,
                                _x, _y + _distdcercania, _x, _y - _distdcercania)) {
                            _foundintersectionline = __c.True;
                        }
                    } else {
                        _foundintersectionline = __c.True;
                    }
                } else {
                    _foundintersectionline = __c.True;
                }
                _prevpoint = _currentpoint;
            }
            if (_foundintersectionline == __c.True) {
                // The score is the distance between the two anchor points, not from the pick
                // point. While the anchors stay the same, every face scores alike, and only the
                // first face that hits can beat _distintpul, since the test is strictly lower.
                _dist = __c.Sqrt(__c.Power(__c.Abs(_anchorx - _anchorx2), 2.0) + __c.Power(__c.Abs(_anchory - _anchory2), 2.0));
                if (_dist < _distintpul) {
                    // the previous best candidate becomes the second best
                    _distintpul_old = _distintpul;
                    // _puntocercano_old is moved only here. The second-best path below leaves it
                    // unchanged.
                    _puntocercano_old = _puntocercano;
                    _entidadcercana_old = _entidadcercana;
                    _listapointcercanos_old = _listapointcercanos;
                    _tipoentcercana_old = _tipoentcercana;
                    _distintpul = _dist;
                    _entidadcercana = (Object) (_point3dface);
                    _listapointcercanos = _point3dface.points;
                    _nearestlayer = _currententityname;
                    _tipoentcercana = _currententitytype;
                    _foundintersectionline = __c.True;
                } else {
                    _foundintersectionline = __c.False;
                    if (_dist < _distintpul_old) {
                        _distintpul_old = _dist;
                        _entidadcercana_old = (Object) (_point3dface);
                        _listapointcercanos_old = _point3dface.points;
                        _tipoentcercana_old = _currententitytype;
                    }
                }
            }
            // From here the flag means this face became the new best, not merely that an edge was
            // hit. A face that only improves the second best returns false and skips the vertex
            // search.
            if (_foundintersectionline == __c.True) {
                {
                    final int step55 = 1;
                    final int limit55 = (int) (_point3dface.points.getSize() - 1);
                    _i = 0;
                    for (; _i <= limit55; _i = _i + step55) {
                        _point = (_pdxf3d) _point3dface.points.Get(_i);
                        _pointdist = __c.Sqrt(__c.Power(__c.Abs(_point.X - _x), 2.0) + __c.Power(__c.Abs(_point.Y - _y), 2.0));
                        // _nearestdistance is not reset here, so a vertex replaces _puntocercano
                        // only when it is closer than every vertex kept before, possibly one from
                        // another entity.
                        if (_pointdist < _nearestdistance) {
                            _nearestdistance = _pointdist;
                            _puntocercano = _point;
                        }
                    }
                }
                return true;
            }
            return __c.False;
        }
        return __c.False;
    }

    public boolean _ext_ent_arc(clsarc _arc, double _x, double _y, int _tol) throws Exception {
        _pdxf3d _pcenter = null;
        _pdxf3d _point = null;
        double _dist = 0;
        double _distdcercania = 0;
        double _radiusdist = 0;
        double _pointdist = 0;
        boolean _inbestdist = false;
        int _i = 0;
        if ((_isinsidebox(_arc.minX, _arc.maxX, _arc.minY, _arc.maxY, _x, _y, _tol)) == __c.False) {
            return __c.False;
        } else {
            // Reached only after the box test. Element 0 is taken as the centre and is also
            // scanned in the vertex search below, so the centre can become _puntocercano.
            _pcenter = (_pdxf3d) _arc.points.Get(0);
            _dist = __c.Sqrt(__c.Power(__c.Abs(_pcenter.Y - _y), 2.0) + __c.Power(__c.Abs(_pcenter.X - _x), 2.0));
            _distdcercania = _tol / _scale;
            // the pick is near the arc when its distance to the centre is close to the radius
            if (__c.Abs(_arc.radius - _dist) < _distdcercania) {
                // Example: radius 10, centre 10.3 away, tol 10, scale 20 gives a band of 0.5 and a
                // score of 0.3, so the arc hits. No angle is checked, so any pick in the box near
                // the full circle passes.
                _radiusdist = __c.Abs(_arc.radius - _dist);
                if (_radiusdist < _distintpul) {
                    _distintpul_old = _distintpul;
                    _puntocercano_old = _puntocercano;
                    _entidadcercana_old = _entidadcercana;
                    _listapointcercanos_old = _listapointcercanos;
                    _tipoentcercana_old = _tipoentcercana;
                    _distintpul = _radiusdist;
                    _entidadcercana = (Object) (_arc);
                    _listapointcercanos = _arc.points;
                    _nearestlayer = _currententityname;
                    _tipoentcercana = _currententitytype;
                    _inbestdist = true;
                } else {
                    _inbestdist = false;
                    if (_radiusdist < _distintpul_old) {
                        _distintpul_old = _radiusdist;
                        _entidadcercana_old = (Object) (_arc);
                        _listapointcercanos_old = _arc.points;
                        _tipoentcercana_old = _currententitytype;
                    }
                }
                // As with faces, a hit that only improves the second best returns false.
                if (_inbestdist == __c.True) {
                    {
                        final int step34 = 1;
                        final int limit34 = (int) (_arc.points.getSize() - 1);
                        _i = 0;
                        for (; _i <= limit34; _i = _i + step34) {
                            _point = (_pdxf3d) _arc.points.Get(_i);
                            _pointdist = __c.Sqrt(__c.Power(__c.Abs(_point.X - _x), 2.0) + __c.Power(__c.Abs(_point.Y - _y), 2.0));
                            if (_pointdist < _nearestdistance) {
                                _nearestdistance = _pointdist;
                                _puntocercano = _point;
                            }
                        }
                    }
                    return true;
                }
                return __c.False;
            } else {
                return __c.False;
            }
        }
    }

    public boolean _ext_ent_circle(clscircle _circle, double _x, double _y, int _tol) throws Exception {
        _pdxf3d _pcenter = null;
        _pdxf3d _point = null;
        double _dist = 0;
        double _distdcercania = 0;
        double _radiusdist = 0;
        double _pointdist = 0;
        boolean _inbestdist = false;
        int _i = 0;
        if ((_isinsidebox(_circle.minX, _circle.maxX, _circle.minY, _circle.maxY, _x, _y, _tol)) == __c.False) {
            return __c.False;
        } else {
            // Element 0 is taken as the centre and is also scanned in the vertex search below, so
            // the centre can become _puntocercano.
            _pcenter = (_pdxf3d) _circle.points.Get(0);
            _dist = __c.Sqrt(__c.Power(__c.Abs(_pcenter.Y - _y), 2.0) + __c.Power(__c.Abs(_pcenter.X - _x), 2.0));
            _distdcercania = _tol / _scale;
            // the pick is near the circle when its distance to the centre is close to the radius
            if (__c.Abs(_circle.radius - _dist) < _distdcercania) {
                _radiusdist = __c.Abs(_circle.radius - _dist);
                if (_radiusdist < _distintpul) {
                    _distintpul_old = _distintpul;
                    _puntocercano_old = _puntocercano;
                    _entidadcercana_old = _entidadcercana;
                    _listapointcercanos_old = _listapointcercanos;
                    _tipoentcercana_old = _tipoentcercana;
                    _distintpul = _radiusdist;
                    _entidadcercana = (Object) (_circle);
                    _listapointcercanos = _circle.points;
                    _nearestlayer = _currententityname;
                    _tipoentcercana = _currententitytype;
                    _inbestdist = true;
                } else {
                    _inbestdist = false;
                    if (_radiusdist < _distintpul_old) {
                        _distintpul_old = _radiusdist;
                        _entidadcercana_old = (Object) (_circle);
                        _listapointcercanos_old = _circle.points;
                        _tipoentcercana_old = _currententitytype;
                    }
                }
                if (_inbestdist == __c.True) {
                    {
                        final int step14 = 1;
                        final int limit14 = (int) (_circle.points.getSize() - 1);
                        _i = 0;
                        for (; _i <= limit14; _i = _i + step14) {
                            _point = (_pdxf3d) _circle.points.Get(_i);
                            _pointdist = __c.Sqrt(__c.Power(__c.Abs(_point.X - _x), 2.0) + __c.Power(__c.Abs(_point.Y - _y), 2.0));
                            if (_pointdist < _nearestdistance) {
                                _nearestdistance = _pointdist;
                                _puntocercano = _point;
                            }
                        }
                    }
                    return true;
                }
                return __c.False;
            } else {
                return __c.False;
            }
        }
    }
}
