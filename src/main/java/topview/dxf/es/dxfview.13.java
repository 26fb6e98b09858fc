package topview.dxf.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Hit-tests one entity at a time against a tap at (x, y) and keeps two candidates: the best match
 * so far in the plain fields and the runner-up in the _old fields. The _distintpul,
 * _distpuntocercano and _old fields carry over between calls, so they must be reset before a new
 * search starts.
 */
public class dxfview extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Common __c = null;
    public double _escala_actual = 0.0;
    public double _distpuntocercano = 0.0;
    public double _distintpul = 0.0;
    public double _distintpul_old = 0.0;
    public _pdxf3d _puntocercano = null;
    public _pdxf3d _puntocercano_old = null;
    public Object _entidadcercana = null;
    public Object _entidadcercana_old = null;
    public List _listapointcercanos = null;
    public List _listapointcercanos_old = null;
    public String _capaentcercana = "";
    public String _tipoentcercana = "";
    public String _tipoentcercana_old = "";
    public String _capaentactual = "";
    public String _tipoentactual = "";
    public double _ec_xmin = 0.0;
    public double _ec_xmax = 0.0;
    public double _ec_ymin = 0.0;
    public double _ec_ymax = 0.0;
    public double _xcentro = 0.0;
    public double _ycentro = 0.0;
    public double _xpulsado = 0.0;
    public double _ypulsado = 0.0;

    /**
     * A 3D point with lower-case z. Initialize zeroes all three coordinates and sets
     * IsInitialized.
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

    /**
     * Returns true only when a segment passes through the tolerance square and this entity beats
     * the current best distance. In that case it also updates the nearest vertex and copies the
     * selection box into the _ec_ fields.
     */
    public boolean _ext_ent_lwpolyline(clslwpolyline polilinea, double x, double y, int tolerancia) throws Exception {
        boolean enCaja = _punto_en_caja(polilinea._xmin, polilinea._xmax,
                polilinea._ymin, polilinea._ymax, x, y, tolerancia);
        if (enCaja) {
            new _pdxf3d();
            new _pdxf3d();
            // tolerance converted from screen pixels to drawing units
            double margen = tolerancia / _escala_actual;
            // A tolerancia of 20 at _escala_actual 4 gives margen 5, so the square spans x-5 to
            // x+5 and y-5 to y+5.
            int cruza = 0;
            // _puntos needs at least one point. With a single point, no segment is tested unless
            // the polyline is closed.
            _pdxf3d anterior = (_pdxf3d) polilinea._puntos.Get(0);
            int ultimo = polilinea._puntos.getSize() - 1;
            for (int k = 1; k <= ultimo; k++) {
                _pdxf3d actual = (_pdxf3d) polilinea._puntos.Get(k);
                // test the segment against both diagonals and the vertical of the tolerance square
                boolean diagonal1 = _inter_recta_recta(anterior.X, anterior.Y, anterior.z, actual.X, actual.Y, actual.z,
                        x - margen, y - margen, x + margen, y + margen);
                if (!diagonal1) {
                    boolean diagonal2 = _inter_recta_recta(anterior.X, anterior.Y, anterior.z, actual.X, actual.Y,
                            actual.z, x - margen, y + margen, x + margen, y - margen);
                    if (!diagonal2) {
                        boolean vertical = _inter_recta_recta(anterior.X, anterior.Y, anterior.z, actual.X, actual.Y,
                                actual.z, x, y + margen, x, y - margen);
                        if (vertical) {
                            cruza = 1;
                        }
                    } else {
                        cruza = 1;
                    }
                } else {
                    cruza = 1;
                }
                anterior = actual;
            }
            boolean cerrada = polilinea._cerrada;
            if (cerrada) {
                // closing segment from the last vertex back to the first
                _pdxf3d actual = (_pdxf3d) polilinea._puntos.Get(0);
                boolean diagonal1 = _inter_recta_recta(anterior.X, anterior.Y, anterior.z, actual.X, actual.Y, actual.z,
                        x - margen, y - margen, x + margen, y + margen);
                if (!diagonal1) {
                    boolean diagonal2 = _inter_recta_recta(anterior.X, anterior.Y, anterior.z, actual.X, actual.Y,
                            actual.z, x - margen, y + margen, x + margen, y - margen);
                    if (!diagonal2) {
                        boolean vertical = _inter_recta_recta(anterior.X, anterior.Y, anterior.z, actual.X, actual.Y,
                                actual.z, x, y + margen, x, y - margen);
                        if (vertical) {
                            cruza = 1;
                        }
                    } else {
                        cruza = 1;
                    }
                } else {
                    cruza = 1;
                }
            }
            if (cruza == 1) {
                // This distance comes only from the centre and tapped-point fields, not from the
                // polyline. It stays the same for every entity until those fields change.
                double dx2 = Common.Power(Common.Abs(_xcentro - _xpulsado), 2.0);
                double distancia = Common.Sqrt(dx2
                        + Common.Power(Common.Abs(_ycentro - _ypulsado), 2.0));
                // A closer hit moves the previous best into the _old slots before replacing it.
                // _capaentcercana has no _old slot and is simply overwritten.
                if (distancia < _distintpul) {
                    _distintpul_old = _distintpul;
                    _puntocercano_old = _puntocercano;
                    _entidadcercana_old = _entidadcercana;
                    _listapointcercanos_old = _listapointcercanos;
                    _tipoentcercana_old = _tipoentcercana;
                    _distintpul = distancia;
                    _entidadcercana = polilinea;
                    _listapointcercanos = polilinea._puntos;
                    _capaentcercana = _capaentactual;
                    _tipoentcercana = _tipoentactual;
                    cruza = 1;
                } else {
                    // Not closer than the best, so no selection is made. The entity can still
                    // become the runner-up if it beats _distintpul_old.
                    cruza = 0;
                    if (distancia < _distintpul_old) {
                        _distintpul_old = distancia;
                        _entidadcercana_old = polilinea;
                        _listapointcercanos_old = polilinea._puntos;
                        _tipoentcercana_old = _tipoentactual;
                    }
                }
            }
            // Reached only when this entity became the new best.
            if (cruza == 1) {
                // nearest vertex of the selected polyline
                int ultimoVertice = polilinea._puntos.getSize() - 1;
                for (int k = 0; k <= ultimoVertice; k++) {
                    new _pdxf3d();
                    _pdxf3d vertice = (_pdxf3d) polilinea._puntos.Get(k);
                    double dx = vertice.X - x;
                    double dy = vertice.Y - y;
                    double dx2 = Common.Power(Common.Abs(dx), 2.0);
                    double distVertice = Common.Sqrt(dx2 + Common.Power(Common.Abs(dy), 2.0));
                    // _distpuntocercano persists across calls, so a vertex is kept only if it
                    // beats every vertex recorded earlier. The distance is measured to the tapped
                    // point (x, y).
                    if (distVertice < _distpuntocercano) {
                        _distpuntocercano = distVertice;
                        _puntocercano = vertice;
                    }
                }
                boolean cerradaSel = polilinea._cerrada;
                if (cerradaSel) {
                    _pdxf3d primero = (_pdxf3d) polilinea._puntos.Get(0);
                    // At this point _listapointcercanos is the polyline's own _puntos list. Adding
                    // here appends the first vertex to the end of that list, which repeats it as
                    // the closing vertex.
                    _listapointcercanos.Add(primero);
                }
                // The box is copied only for the polyline that won the selection.
                _ec_xmin = polilinea._xmin;
                _ec_xmax = polilinea._xmax;
                _ec_ymin = polilinea._ymin;
                _ec_ymax = polilinea._ymax;
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Same test as the lightweight polyline, but with no closing segment and no copy of the box.
     * The vertex list is also left unchanged.
     */
    public boolean _ext_ent_mline(clsmline multilinea, double x, double y, int tolerancia) throws Exception {
        boolean enCaja = _punto_en_caja(multilinea._xmin, multilinea._xmax,
                multilinea._ymin, multilinea._ymax, x, y, tolerancia);
        if (enCaja) {
            new _pdxf3d();
            new _pdxf3d();
            // tolerance converted from screen pixels to drawing units
            double margen = tolerancia / _escala_actual;
            int cruza = 0;
            _pdxf3d anterior = (_pdxf3d) multilinea._puntos.Get(0);
            int ultimo = multilinea._puntos.getSize() - 1;
            for (int k = 1; k <= ultimo; k++) {
                _pdxf3d actual = (_pdxf3d) multilinea._puntos.Get(k);
                boolean diagonal1 = _inter_recta_recta(anterior.X, anterior.Y, anterior.z, actual.X, actual.Y, actual.z,
                        x - margen, y - margen, x + margen, y + margen);
                if (!diagonal1) {
                    boolean diagonal2 = _inter_recta_recta(anterior.X, anterior.Y, anterior.z, actual.X, actual.Y,
                            actual.z, x - margen, y + margen, x + margen, y - margen);
                    if (!diagonal2) {
                        boolean vertical = _inter_recta_recta(anterior.X, anterior.Y, anterior.z, actual.X, actual.Y,
                                actual.z, x, y + margen, x, y - margen);
                        if (vertical) {
                            cruza = 1;
                        }
                    } else {
                        cruza = 1;
                    }
                } else {
                    cruza = 1;
                }
                anterior = actual;
            }
            if (cruza == 1) {
                double dx2 = Common.Power(Common.Abs(_xcentro - _xpulsado), 2.0);
                double distancia = Common.Sqrt(dx2
                        + Common.Power(Common.Abs(_ycentro - _ypulsado), 2.0));
                if (distancia < _distintpul) {
                    _distintpul_old = _distintpul;
                    _puntocercano_old = _puntocercano;
                    _entidadcercana_old = _entidadcercana;
                    _listapointcercanos_old = _listapointcercanos;
                    _tipoentcercana_old = _tipoentcercana;
                    _distintpul = distancia;
                    _entidadcercana = multilinea;
                    _listapointcercanos = multilinea._puntos;
                    _capaentcercana = _capaentactual;
                    _tipoentcercana = _tipoentactual;
                    cruza = 1;
                } else {
                    cruza = 0;
                    if (distancia < _distintpul_old) {
                        _distintpul_old = distancia;
                        _entidadcercana_old = multilinea;
                        _listapointcercanos_old = multilinea._puntos;
                        _tipoentcercana_old = _tipoentactual;
                    }
                }
            }
            if (cruza == 1) {
                int ultimoVertice = multilinea._puntos.getSize() - 1;
                for (int k = 0; k <= ultimoVertice; k++) {
                    new _pdxf3d();
                    _pdxf3d vertice = (_pdxf3d) multilinea._puntos.Get(k);
                    double dx = vertice.X - x;
                    double dy = vertice.Y - y;
                    double dx2 = Common.Power(Common.Abs(dx), 2.0);
                    double distVertice = Common.Sqrt(dx2 + Common.Power(Common.Abs(dy), 2.0));
                    if (distVertice < _distpuntocercano) {
                        _distpuntocercano = distVertice;
                        _puntocercano = vertice;
                    }
                }
                return true;
            }
            return false;
        }
        return false;
    }

    public boolean _ext_ent_mtext(clsmtext texto, double x, double y, int tolerancia) throws Exception {
        boolean enCaja = _punto_en_caja(texto._xmin, texto._xmax,
                texto._ymin, texto._ymax, x, y, tolerancia);
        if (enCaja) {
            int ultimo = texto._puntos.getSize() - 1;
            for (int k = 0; k <= ultimo; k++) {
                new _pdxf3d();
                _pdxf3d punto = (_pdxf3d) texto._puntos.Get(0);
                double dx = punto.X - x;
                double dy = punto.Y - y;
                double dx2 = Common.Power(Common.Abs(dx), 2.0);
                double distancia = Common.Sqrt(dx2 + Common.Power(Common.Abs(dy), 2.0));
                // A zero-size box at the point makes this true when the tap lies within tolerancia
                // of it.
                boolean cerca = _punto_en_caja(punto.X, punto.X, punto.Y, punto.Y, x, y, tolerancia);
                if (cerca) {
                    // The match replaces the best without comparing against the previous best
                    // distance, and the method returns on the first match. _distintpul_old
                    // receives this hit's distance, not the distance of the best it displaces.
                    _puntocercano_old = _puntocercano;
                    _entidadcercana_old = _entidadcercana;
                    _listapointcercanos_old = _listapointcercanos;
                    _tipoentcercana_old = _tipoentcercana;
                    _distintpul_old = distancia;
                    _distpuntocercano = distancia;
                    _puntocercano = punto;
                    _entidadcercana = texto;
                    _listapointcercanos = texto._puntos;
                    _capaentcercana = _capaentactual;
                    _tipoentcercana = _tipoentactual;
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Returns true whenever the tap falls in the entity's box, even if no point beats the current
     * nearest.
     */
    public boolean _ext_ent_point(clspoint punto, double x, double y, int tolerancia) throws Exception {
        boolean enCaja = _punto_en_caja(punto._xmin, punto._xmax,
                punto._ymin, punto._ymax, x, y, tolerancia);
        if (enCaja) {
            int ultimo = punto._puntos.getSize() - 1;
            for (int k = 0; k <= ultimo; k++) {
                new _pdxf3d();
                _pdxf3d vertice = (_pdxf3d) punto._puntos.Get(k);
                double dx = vertice.X - x;
                double dy = vertice.Y - y;
                double dx2 = Common.Power(Common.Abs(dx), 2.0);
                double distancia = Common.Sqrt(dx2 + Common.Power(Common.Abs(dy), 2.0));
                // Comparison is against the nearest-point distance, not _distintpul. The runner-up
                // distance _distintpul_old is taken from the previous nearest-point distance.
                if (distancia < _distpuntocercano) {
                    _puntocercano_old = _puntocercano;
                    _entidadcercana_old = _entidadcercana;
                    _listapointcercanos_old = _listapointcercanos;
                    _tipoentcercana_old = _tipoentcercana;
                    _distintpul_old = _distpuntocercano;
                    _distpuntocercano = distancia;
                    _puntocercano = vertice;
                    _entidadcercana = punto;
                    _listapointcercanos = punto._puntos;
                    _capaentcercana = _capaentactual;
                    _tipoentcercana = _tipoentactual;
                }
            }
            return true;
        }
        return false;
    }
}
