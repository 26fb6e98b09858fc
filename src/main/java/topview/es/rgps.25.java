package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class rgps
{

    private static rgps mostCurrent = new rgps();
        
    
    /**
     * Transformación inversa de 7 parámetros (rotaciones en segundos de arco,
     * escala en ppm) del punto (px, py, pz). El resultado se guarda en
     * _resultx, _resulty y _resultz de ini.
     */
    public static String _matriz_inv_old(BA ba, double _px,double _py,double _pz) throws Exception{
// Arc seconds to radians: value / 3600 * Pi / 180, so 1" gives about 4.848e-6 rad. The sign is
// flipped here and flipped again inside every Sin/Cos below, so the matrix uses the stored angles
// with their own sign.
double _rotx=(-mostCurrent._ini._rotationx)/(3600.0)*Common.Pi/180.0;
double _roty=(-mostCurrent._ini._rotationy)/(3600.0)*Common.Pi/180.0;
double _rotz=(-mostCurrent._ini._rotationz)/(3600.0)*Common.Pi/180.0;
// Scale is in ppm with its sign flipped: a scale of 2 gives 0.999998, and each result is divided
// by it.
double _mue=(1+ (-mostCurrent._ini._scale) /1000000.0);

double _m11=(Common.Cos(-_roty)*Common.Cos(-_rotz));
double _m12=(-Common.Cos(-_roty)*Common.Sin(-_rotz));
double _m13=(Common.Sin(-_roty));
double _m21=(Common.Sin(-_rotx)*Common.Sin(-_roty)*Common.Cos(-_rotz)+ Common.Cos(-_rotx)*Common.Sin(-_rotz));
double _m22=(Common.Sin(-_rotx)*Common.Sin(-_roty)*Common.Sin(-_rotz)+ Common.Cos(-_rotx)*Common.Cos(-_rotz));
double _m23=(-Common.Sin(-_rotx)*Common.Cos(-_roty));
double _m31=(Common.Sin(-_rotx)*Common.Sin(-_rotz)-Common.Cos(-_rotx)*Common.Sin(-_roty)*Common.Cos(-_rotz));
double _m32=(Common.Sin(-_rotx)*Common.Cos(-_rotz) + Common.Cos(-_rotx)*Common.Sin(-_roty)*Common.Sin(-_rotz));
double _m33=(Common.Cos(-_rotx)*Common.Cos(-_roty));
// Subtracting (-1 * translation) adds the translation to the rotated point before dividing by the
// scale factor.
mostCurrent._ini._resultx=((_m11*_px+_m12*_py+_m13*_pz)-(-1*mostCurrent._ini._trasnlationx))/_mue;
mostCurrent._ini._resulty=((_m21*_px+_m22*_py+_m23*_pz)-(-1*mostCurrent._ini._trasnlationy))/_mue;
mostCurrent._ini._resultz=((_m31*_px+_m32*_py+_m33*_pz)-(-1*mostCurrent._ini._trasnlationz))/_mue;
		// Always returns an empty string; the only output is the three result fields written
		// above.
		return ("");
    }
    
    
    // INVERSA PARA MATRICES 3x3 (lista de 9 elementos por filas, Gauss-Jordan sin intercambio de filas)
    public static List matrixInverse(BA ba, List _matriz9) throws Exception {
        // On any failed pivot test this list stays empty after the message box, so callers must
        // check for size 9 before reading it.
        List _matriz = new List();
        _matriz.Initialize();
        double _p1 = BA.ObjectToNumber(_matriz9.Get((int) (0)));
        double _p2 = BA.ObjectToNumber(_matriz9.Get((int) (1)));
        double _p3 = BA.ObjectToNumber(_matriz9.Get((int) (2)));
        double _p4 = BA.ObjectToNumber(_matriz9.Get((int) (3)));
        double _p5 = BA.ObjectToNumber(_matriz9.Get((int) (4)));
        double _p6 = BA.ObjectToNumber(_matriz9.Get((int) (5)));
        double _p7 = BA.ObjectToNumber(_matriz9.Get((int) (6)));
        double _p8 = BA.ObjectToNumber(_matriz9.Get((int) (7)));
        double _p9 = BA.ObjectToNumber(_matriz9.Get((int) (8)));

        // There is no row swapping, so a zero in the first element rejects the matrix even when it
        // is invertible.
        if (_p1 == 0) {
            anywheresoftware.b4a.keywords.Common.Msgbox("LA MATRIZ NO TIENE INVERSA", "Error:", ba);
        } else {
            // Normalización de la fila 1 y eliminación en las filas 2 y 3
            double _r1c1 = _p1 / _p1;
            double _r1c2 = _p2 / _p1;
            double _r1c3 = _p3 / _p1;
            double _r1c4 = 1.0 / _p1;
            double _r2c1 = _p4 - _p4 * _r1c1;
            double _r2c2 = _p5 - _p4 * _r1c2;
            double _r2c3 = _p6 - _p4 * _r1c3;
            double _r2c4 = 0.0 - _p4 * _r1c4;
            double _r2c5 = 1.0 - _p4 * 0.0;
            double _r2c6 = 0.0 - _p4 * 0.0;
            double _r3c1 = _p7 - _p7 * _r1c1;
            double _r3c2 = _p8 - _p7 * _r1c2;
            double _r3c3 = _p9 - _p7 * _r1c3;
            double _r3c4 = 0.0 - _p7 * _r1c4;
            double _r3c5 = 0.0 - _p7 * 0.0;
            double _r3c6 = 1.0 - _p7 * 0.0;

            // Pivote en fila 2
            if (_r1c1 != 0 && _r2c2 != 0 && _r3c3 != 0) {
                double _s2c1 = _r2c1 / _r2c2;
                double _s2c2 = _r2c2 / _r2c2;
                double _s2c3 = _r2c3 / _r2c2;
                double _s2c4 = _r2c4 / _r2c2;
                double _s2c5 = _r2c5 / _r2c2;
                double _s2c6 = _r2c6 / _r2c2;

                double _s1c1 = _r1c1 - _r1c2 * _s2c1;
                double _s1c2 = _r1c2 - _r1c2 * _s2c2;
                double _s1c3 = _r1c3 - _r1c2 * _s2c3;
                double _s1c4 = _r1c4 - _r1c2 * _s2c4;
                double _s1c5 = 0.0 - _r1c2 * _s2c5;
                double _s1c6 = 0.0 - _r1c2 * _s2c6;
                double _s3c1 = _r3c1 - _r3c2 * _s2c1;
                double _s3c2 = _r3c2 - _r3c2 * _s2c2;
                double _s3c3 = _r3c3 - _r3c2 * _s2c3;
                double _s3c4 = _r3c4 - _r3c2 * _s2c4;
                double _s3c5 = _r3c5 - _r3c2 * _s2c5;
                double _s3c6 = _r3c6 - _r3c2 * _s2c6;

                // Pivote en fila 3
                if (_s1c1 != 0 && _s2c2 != 0 && _s3c3 != 0) {
                    double _t3c1 = _s3c1 / _s3c3;
                    double _t3c2 = _s3c2 / _s3c3;
                    double _t3c3 = _s3c3 / _s3c3;
                    double _t3c4 = _s3c4 / _s3c3;
                    double _t3c5 = _s3c5 / _s3c3;
                    double _t3c6 = _s3c6 / _s3c3;

                    double _t1c1 = _s1c1 - _s1c3 * _t3c1;
                    double _t1c2 = _s1c2 - _s1c3 * _t3c2;
                    double _t1c3 = _s1c3 - _s1c3 * _t3c3;

                    double _t2c1 = _s2c1 - _s2c3 * _t3c1;
                    double _t2c2 = _s2c2 - _s2c3 * _t3c2;
                    double _t2c3 = _s2c3 - _s2c3 * _t3c3;
                    
                    // Resultado final
                    _matriz.Add(_s1c4 - _s1c3 * _t3c4); _matriz.Add(_s1c5 - _s1c3 * _t3c5); _matriz.Add(_s1c6 - _s1c3 * _t3c6);
                    _matriz.Add(_s2c4 - _s2c3 * _t3c4); _matriz.Add(_s2c5 - _s2c3 * _t3c5); _matriz.Add(_s2c6 - _s2c3 * _t3c6);
                    _matriz.Add(_t3c4); _matriz.Add(_t3c5); _matriz.Add(_t3c6);
                } else {
                    anywheresoftware.b4a.keywords.Common.Msgbox("LA MATRIZ NO TIENE INVERSA", "ERROR:", ba);
                }
            } else {
                anywheresoftware.b4a.keywords.Common.Msgbox("LA MATRIZ NO TIENE INVERSA", "Error:", ba);
            }
        }
        return _matriz;
    }
    
    
    // PROYECCIÓN MERCATOR

    public static double _merc_x(BA ba, double _l) throws Exception {
        // Longitude in degrees times the semi-major axis; 180 gives about 20037508.34 m.
        return 6378137.0 * _deg_rad(ba,_l);
    }
    
    public static double _merc_y(BA ba, double _f) throws Exception {
        // Limitar latitud
        if (_f > 89.5) { _f = 89.5; }
        if (_f < -89.5) { _f = -89.5; }
        double _a = 6378137.0; // eje semi-mayor
        double _b = 6356752.3142; // eje semi-menor
        // Eccentricity squared, taken from the two axes.
        double _esf = (1.0 - Common.Power(_b / _a, 2.0));
        double _e = Common.Sqrt(_esf);
        double _fi = _f;
        _fi = _deg_rad(ba,_fi);
        double _sinfi = Common.Sin(_fi);
        double _eslfi = _e * _sinfi;
        double _con = (1.0 - _eslfi) / (1.0 + _eslfi);
        double _com = 0.5 * _e;
        _con = Common.Power(_con, _com);
        double _ts = Common.Tan((1.5707963267948966 - _fi) * 0.5) / _con;
        // Natural logarithm, since the base is e. Latitude 0 gives ts = tan(Pi/4) = 1, so y = 0.
        return (0.0 - Common.Logarithm(_ts, 2.718281828459045) * _a);
    }
    
}
