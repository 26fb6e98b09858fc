package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class rgps
{
    /**
     * A single shared instance: both methods read parameters from its settings and write results
     * back to it, so each call overwrites the previous result.
     */
    private static rgps mostCurrent = new rgps();

    /**
     * matriz_directa - Calcula la transformación directa (local → destino).
     * a: Giro en torno al eje X
     * - Angulo de calibración de la estación, en segundos sexagesimales
     * b: Giro en torno al eje Y
     * - Angulo de calibración de la estación, en segundos sexagesimales
     * c: Giro en torno al eje Z
     * - Angulo de calibración de la estación, en segundos sexagesimales
     * Factor de escala
     * - Valor en partes por millón
     * Desplazamiento
     * - Desplazamiento de la calibración, se aplicará tal cual.
     */
    public static String transformForward(BA ba, double inX, double inY, double inZ) throws Exception
    {
        // Conversión segundos sexagesimales a radianes.
        double _a = mostCurrent.settings.valueA/3600.0* Common.PI /180.0;
        // Same conversion as the line above. For example, 3600 seconds is 1 degree, about 0.017453
        // rad.
        double _b = mostCurrent.settings.valueB/3600.0* Common.PI /180.0;
        double _c = mostCurrent.settings.valueC/3600.0* Common.PI /180.0;

        // Cálculo del factor de escala:
        double _s = 1 + (mostCurrent.settings.scale/1E06);

        double _out_x;
        double _out_y;
        double _out_A;

        // Cálculo de la matriz de rotación:
        double _m11 = Common.Cos(_b) * Common.Cos(_c);
        // The rows match the product Rx(a)·Ry(b)·Rz(c). Rotations do not commute, so changing the
        // order of the terms changes the result.
        double _m12 = -Common.Cos(_b) * Common.Sin(_c);
        double _m13 = Common.Sin(_b);
        double _m21 = Common.Sin(_a)*Common.Sin(_b)*Common.Cos(_c) + Common.Cos(_a)*Common.Sin(_c);
        double _m22 = Common.Sin(_a)*Common.Sin(_b)*Common.Sin(_c) + Common.Cos(_a)*Common.Cos(_c);
        double _m23 = -Common.Sin(_a)*Common.Cos(_b);
        double _m31 = Common.Sin(_a)*Common.Sin(_c) - Common.Cos(_a)*Common.Sin(_b)*Common.Cos(_c);
        double _m32 = Common.Sin(_a)*Common.Cos(_c) + Common.Cos(_a)*Common.Sin(_b)*Common.Sin(_c);
        double _m33 = Common.Cos(_a)*Common.Cos(_b);

        // Transformación de Helmert - Trivimensional:
        _out_x = (_m11*inX + _m12*inY + _m13*inZ - mostCurrent.settings.offsetX)/_s;
        // The offset is subtracted before dividing by the scale factor. With scale = 2 ppm, _s =
        // 1.000002.
        _out_y = (_m21*inX + _m22*inY + _m23*inZ - mostCurrent.settings.offsetY)/_s;

        _out_A  = (_m33*inZ + (_m31*inX + _m32*inY) - mostCurrent.settings.offsetZ)/_s;

        // Results are returned only through settings. The returned string is always empty.
        mostCurrent.settings.x      = _out_x;
        mostCurrent.settings.y      = _out_y;
        mostCurrent.settings.z      = _out_A;

        return "";
    }

    /*
     * matriz_inv - Calcula la transformación inversa (destino → local).
     * Invierte la matriz de rotación y aplica la transformación con ella.
     */
    public static String _matriz_inv(BA ba, double inX, double inY, double inZ) throws Exception
    {
        // Conversión segundos sexagesimales a radianes.
        double _a = mostCurrent.settings.valueA/3600.0* Common.PI /180.0;   // E    X
        double _b = mostCurrent.settings.valueB/3600.0* Common.PI /180.0;  // N    Y
        double _c = mostCurrent.settings.valueC/3600.0* Common.PI /180.0;   // H    Z

        // Cálculo del factor de escala:
        double _s = 1 + (mostCurrent.settings.scale/1E06);

        double _out_x;
        double _out_y;
        double _out_A;

        // Cálculo de la matriz de rotación:
        double _m11 = Common.Cos(_b) * Common.Cos(_c);
        double _m12 = -Common.Cos(_b) * Common.Sin(_c);
        double _m13 = Common.Sin(_b);
        double _m21 = Common.Sin(_a)*Common.Sin(_b)*Common.Cos(_c) + Common.Cos(_a)*Common.Sin(_c);
        double _m22 = Common.Sin(_a)*Common.Sin(_b)*Common.Sin(_c) + Common.Cos(_a)*Common.Cos(_c);
        double _m23 = -Common.Sin(_a)*Common.Cos(_b);
        double _m31 = Common.Sin(_a)*Common.Sin(_c) - Common.Cos(_a)*Common.Sin(_b)*Common.Cos(_c);
        double _m32 = Common.Sin(_a)*Common.Cos(_c) + Common.Cos(_a)*Common.Sin(_b)*Common.Sin(_c);
        double _m33 = Common.Cos(_a)*Common.Cos(_b);

        // The matrix is flattened row by row, m11 to m33. Indices 0 to 8 read back below rely on
        // this order.
        List _m_values = new List();
        anywheresoftware.b4a.objects.collections.List inv_values = new anywheresoftware.b4a.objects.collections.List();

        _m_values.Initialize();
        inv_values.Initialize();

        _m_values.Add(_m11);
        _m_values.Add(_m12);
        _m_values.Add(_m13);
        _m_values.Add(_m21);
        _m_values.Add(_m22);
        _m_values.Add(_m23);
        _m_values.Add(_m31);
        _m_values.Add(_m32);
        _m_values.Add(_m33);

        anywheresoftware.b4a.objects.collections.List _m_inverted = solveValues(ba, _m_values);

        // If the returned list has fewer than 8 elements, settings x, y and z keep their earlier
        // values and the call still returns an empty string.
        if ( _m_inverted.getSize() >= 8 )
        {
            _m11 = BA.ObjectToNumber(_m_inverted.Get(0));
            _m12 = BA.ObjectToNumber(_m_inverted.Get(1));
            _m13 = BA.ObjectToNumber(_m_inverted.Get(2));
            _m21 = BA.ObjectToNumber(_m_inverted.Get(3));
            _m22 = BA.ObjectToNumber(_m_inverted.Get(4));
            _m23 = BA.ObjectToNumber(_m_inverted.Get(5));
            _m31 = BA.ObjectToNumber(_m_inverted.Get(6));
            _m32 = BA.ObjectToNumber(_m_inverted.Get(7));
            _m33 = BA.ObjectToNumber(_m_inverted.Get(8));

            // Transformación de Helmert - Trivimensional:
            _out_x = (_m11*inX + _m12*inY + _m13*inZ + mostCurrent.settings.offsetX)*_s;
            // This mirrors the forward step with the signs reversed: offsets are added instead of
            // subtracted, and the sum is multiplied by _s instead of divided.
            _out_y = (_m21*inX + _m22*inY + _m23*inZ + mostCurrent.settings.offsetY)*_s;

            _out_A  = (_m33*inZ + (_m31*inX + _m32*inY) + mostCurrent.settings.offsetZ)*_s;

            // Almacenamos los valores cambiados de las variables globales.
            mostCurrent.settings.x      = _out_x;
            mostCurrent.settings.y      = _out_y;
            mostCurrent.settings.z      = _out_A;
        }
        return "";
    }
}
