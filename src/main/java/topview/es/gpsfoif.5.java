package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsfoif {
    private static gpsfoif mostCurrent = new gpsfoif();
    public static double _delta_latitud = 0.0;
    public static double _delta_longitud = 0.0;
    public static double _delta_altura = 0.0;
    public static double _precision_horizontal = 0.0;
    public static double _precision_vertical = 0.0;
    public static int _satelites = 0;
    public static int _tipo_solucion = 0;
    public static String _puerto_actual = "";
    public static double _ultimo_radio = 0.0;
    public static int _navpos_tipo = 0;

    // Procesa una sentencia de posición del receptor: tipo de solución, coordenadas
    // relativas al origen, precisión, latencia de la radio y número de satélites.
    public static String _procesa_posicion(BA ba, String sentencia) throws Exception {
        new List();
        try {
            _puerto_actual = BA.ObjectToString(s._split(ba, sentencia, ",").Get(1));
            // Solo se aceptan sentencias cuya suma de control cae en este rango de posiciones
            if (s._instr(ba, sentencia, "*") >= 150) {
                if (s._instr(ba, sentencia, "*") <= 210) {
                    ini._ultima_recepcion = rutinas._tiempo_actual(ba);
                    // Fields are counted from the text after the first ';', and up to index 16 is
                    // read. A short sentence throws into the catch, and statics already assigned
                    // keep their new values.
                    String datos = BA.ObjectToString(s._split(ba, sentencia, ";").Get(1));
                    List campos = s._split(ba, datos, ",");
                    String estado_solucion = BA.ObjectToString(campos.Get(0));
                    if (s._instr(ba, estado_solucion, "INSUFFI") > 0) {
                        ini._gps_estado = -50;
                    } else {
                        if (s._instr(ba, estado_solucion, "TEST_DIST") <= 0) {
                            if (s._instr(ba, estado_solucion, "SOL_COM") > 0) {}
                        }
                    }
                    String tipo_posicion = BA.ObjectToString(campos.Get(1));
                    // The checks run in this order. SINGLE and any type containing FIXED give 1,
                    // even when it also contains _INT. A type that matches nothing gives 0.
                    if (!tipo_posicion.equals("SINGLE")) {
                        if (s._instr(ba, tipo_posicion, "FIXED") <= 0) {
                            if (s._instr(ba, tipo_posicion, "_INT") > 0) {
                                _tipo_solucion = 3;
                            } else {
                                if (s._instr(ba, tipo_posicion, "_FLOAT") > 0) {
                                    _tipo_solucion = 2;
                                } else {
                                    if (s._instr(ba, tipo_posicion, "DIFF") > 0) {
                                        _tipo_solucion = 4;
                                    } else {
                                        _tipo_solucion = 0;
                                    }
                                }
                            }
                        } else {
                            _tipo_solucion = 1;
                        }
                    } else {
                        _tipo_solucion = 1;
                    }
                    String texto_latitud = BA.ObjectToString(campos.Get(2));
                    double latitud = s._val(ba, texto_latitud);
                    String texto_longitud = BA.ObjectToString(campos.Get(3));
                    double longitud = s._val(ba, texto_longitud);
                    double altura_base = s._val(ba, BA.ObjectToString(campos.Get(4)));
                    double altura_total = altura_base + s._val(ba, BA.ObjectToString(campos.Get(5)));
                    double altura_antena;
                    // A _navpos_tipo of 0 uses the antenna 1 settings. Any other value uses
                    // antenna 2.
                    if (_navpos_tipo == 0) {
                        // Modo 2: altura inclinada, se corrige con el semidiámetro de la antena
                        if (ini._modo_medida_antena1 == 2) {
                            // Raising the slant height to just above the semi-diameter keeps the
                            // square root argument positive, so no NaN is produced. The change is
                            // written back to the configuration. For example, a height of 0.10
                            // with a semi-diameter of 0.15 becomes 0.151.
                            if (ini._altura_antena1 < ini._semidiametro_antena1) {
                                ini._altura_antena1 = ini._semidiametro_antena1 + 0.001;
                            }
                            double inclinada_cuadrado = Common.Power(ini._altura_antena1, 2.0);
                            // The vertical height is the square root of the slant squared minus
                            // the semi-diameter squared. A slant of 1.5 and a radius of 0.9 give
                            // sqrt(2.25 - 0.81) = 1.2.
                            double altura_vertical = altura_total - Common.Sqrt(inclinada_cuadrado
                                    - Common.Power(ini._semidiametro_antena1, 2.0));
                            altura_antena = altura_vertical - ini._offset_antena1;
                        } else {
                            double altura_vertical = altura_total - ini._altura_antena1;
                            altura_antena = altura_vertical - ini._offset_antena1;
                        }
                    } else {
                        if (ini._modo_medida_antena2 == 2) {
                            if (ini._altura_antena2 < ini._semidiametro_antena2) {
                                ini._altura_antena2 = ini._semidiametro_antena2 + 0.001;
                            }
                            double inclinada_cuadrado = Common.Power(ini._altura_antena2, 2.0);
                            double altura_vertical = altura_total - Common.Sqrt(inclinada_cuadrado
                                    - Common.Power(ini._semidiametro_antena2, 2.0));
                            altura_antena = altura_vertical - ini._offset_antena2;
                        } else {
                            double altura_vertical = altura_total - ini._altura_antena2;
                            altura_antena = altura_vertical - ini._offset_antena2;
                        }
                    }
                    double sigma_latitud = s._val(ba, BA.ObjectToString(campos.Get(7)));
                    double sigma_longitud = s._val(ba, BA.ObjectToString(campos.Get(8)));
                    // Sigmas of 0.03 and 0.04 give a horizontal precision of 0.05.
                    _precision_horizontal = Common.Sqrt(Common.Power(sigma_latitud, 2.0)
                            + Common.Power(sigma_longitud, 2.0));
                    _precision_vertical = s._val(ba, BA.ObjectToString(campos.Get(9)));
                    double latencia = s._val(ba, BA.ObjectToString(campos.Get(11)));
                    ini._radio_latencia = latencia;
                    // Latency above 5, or exactly 0, with the radio seen within 10 of
                    // _ultimo_radio keeps the previous state. Any other value, negative ones
                    // included, counts as full quality. A latency of 12 in the recent case gives a
                    // quality of 88.
                    if (latencia > 5.0) {
                        if (Common.Abs(rutinas._tiempo_actual(ba) - _ultimo_radio) < 10.0) {
                            ini._radio_estado = _radio_estado_anterior;
                            ini._radio_calidad = (int) (100.0 - latencia);
                        } else {
                            ini._radio_estado = (int) (100.0 - latencia);
                            ini._radio_calidad = 0;
                        }
                    } else if (latencia == 0.0) {
                        if (Common.Abs(rutinas._tiempo_actual(ba) - _ultimo_radio) < 10.0) {
                            ini._radio_estado = _radio_estado_anterior;
                            ini._radio_calidad = 0;
                        } else {
                            ini._radio_estado = 0;
                            ini._radio_calidad = 0;
                        }
                    } else {
                        ini._radio_calidad = 100;
                        ini._radio_estado = 1;
                    }
                    // Se queda con el mayor número de satélites informado
                    _satelites = s._toint(ba, campos.Get(14));
                    if (s._toint(ba, campos.Get(15)) > _satelites) {
                        _satelites = s._toint(ba, campos.Get(15));
                    }
                    if (s._toint(ba, campos.Get(16)) > _satelites) {
                        _satelites = s._toint(ba, campos.Get(16));
                    }
                    if (latitud == 0.0 || longitud == 0.0) {
                        ini._gps_estado = -50;
                    }
                    _delta_latitud = latitud - ini._origen_latitud;
                    _delta_longitud = longitud - ini._origen_longitud;
                    _delta_altura = altura_antena - ini._origen_altura;
                    ini._gps_estado = 0;
                    return "";
                }
            }
            // A rejected sentence still refreshes the reception time, so that time tracks arrival,
            // not validity.
            ini._ultima_recepcion = rutinas._tiempo_actual(ba);
            ini._gps_estado = -50;
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Log(Common.LastException(ba).getMessage());
        }
        return "";
    }
}
