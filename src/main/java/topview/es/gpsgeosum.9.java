package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.objects.collections.List;

public class gpsgeosum
{
    private static gpsgeosum mostCurrent = new gpsgeosum();
    //-------------------------------------
    // Funciones para las comunicaciones de tipo TCP:
    //-------------------------------------

    // Se conecta a la opcion seleccionada en el dialog que tenga configurado TCP;
    // devuelve "false" si no se pudo seleccionar la operadora.
    public static String _conexion_tcp_interna(anywheresoftware.b4a.BA ba,
        topview.es.clsdialog _dialog) throws Exception {
        List _buffertx = null;
        _buffertx = new List();
        _mostrarpaneldebug(ba);
        boolean _tcp_rover = false;
        _tcp_rover = mostCurrent._coordinatetransform._selecc_operadora_y_ntrip(ba,
            _dialog);
        if (_tcp_rover == true) {
            _dialog.showStatus("Configurando ROVER...");
            String _conf_rover = "";
            _conf_rover = "\\24\\24";
            _conf_rover = _conf_rover+"\\4B";
            _conf_rover = _conf_rover+"\\51\\01";
            _conf_rover = _conf_rover+"\\6A";
            _conf_rover = _conf_rover+"\\48\\00";
            _conf_rover = _conf_rover+"\\01\\05\\00\\00\\00\\00\\00\\00";
            // Datos del servidor:
            _conf_rover = _conf_rover+"\\05";
            // The server name is padded with "\00" up to 30 bytes. A longer name is not cut, so
            // every field after it moves.
            _conf_rover = _conf_rover+"\\68"+_conv_ascii_to_txthex(ba, mostCurrent._settings._serv_gprs,30);
            _conf_rover = _conf_rover+"\\00";
            _conf_rover = _conf_rover+_conv_ascii_to_txthex(ba, mostCurrent._settings._direcc_ip,15);
            _conf_rover = _conf_rover+"\\00";
            // The port setting is parsed as a double and then cast to int, so "8080" gives 8080.
            // Text that is not a number throws here, before anything is sent. Only the two low
            // bytes are kept, so ports above 65535 wrap.
            _conf_rover = _conf_rover+_conv_int_to_txthex(ba, (int)(Double.parseDouble(mostCurrent._settings._puerto_ip)));// {'puerto'}
            _conf_rover = _conf_rover+"\\45\\46\\52\\32\\31\\32\\30\\31\\31\\32\\33\\34\\00";
            _sendcommand(ba, _conf_rover,_formatcommand(ba, _conf_rover,1),_dialog);
        }
        else {
            // The result is the text "false", not a boolean, so callers have to compare strings;
            // an empty string means the configuration was sent.
            return BA.ObjectToString(false);
        }
        return "";
    }
    // Convierte cada caracter de la cadena a "\HH" y rellena con "\00" hasta tamdatos caracteres.
    public static String  _conv_ascii_to_txthex(anywheresoftware.b4a.BA ba,
        String _cadena,int _tamdatos) throws Exception {
        String _cad = "";
        int _i = 0;
        _cad = "";
        {
            final int step3 = 1;
            final int limit3 = (int) (_cadena.length()-1);
            for (_i = 0 ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3) ; _i = ((int)(0 + _i + step3)) ) {
                _cad = _cad+"\\"+mostCurrent._apphelpers._bytetohex(ba, anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(mostCurrent.
                    _apphelpers._substring2(ba, _cadena,(int) (_i+1),1))));
            }
        };
        {
            final int step9 = 1;
            // When the text already fills or exceeds tamdatos, this limit is zero or negative and
            // no padding is added.
            final int limit9 = (int) (_tamdatos-_cadena.length());
            for (_i = 1 ; (step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9) ; _i = ((int)(0 + _i + step9)) ) {
                _cad = _cad+"\\00";
            }
        };
        return _cad;
    }
    public static String  _conv_double_to_txthex(anywheresoftware.b4a.BA ba,
        double _numero) throws Exception {
        ByteConverter _converter = null;
        String _cad = "";
        int _i = 0;
        byte[] _arraydata = null;
        _converter = new ByteConverter();
        _cad = "";
        _arraydata = _converter.DoublesToBytes(new double[]{_numero});
        {
            final int step3 = -1;
            final int limit3 = 0;
            // Bytes are emitted from the last array index to the first, which reverses the order
            // produced by ByteConverter. A double always gives eight "\HH" groups.
            for (_i = (int) (_arraydata.length-1) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3) ; _i = ((int)(0 + _i + step3)) ) {
                // The "00" prefix with width 2 makes each byte come out as exactly two hex digits.
                _cad = _cad+"\\"+mostCurrent._apphelpers._padleft(ba, 
                    "00"+mostCurrent._apphelpers._bytetohex(ba, _arraydata[_i]),(long) (2));
            }
        };
        return _cad;
    }
    // Devuelve los dos bytes bajos del entero, el menos significativo primero.
    public static String  _conv_int_to_txthex(anywheresoftware.b4a.BA ba,
        int _numero) throws Exception {
        ByteConverter _converter = null;
        String _cad = "";
        byte[] _arraydata = null;
        _converter = new ByteConverter();
        _arraydata = _converter.IntsToBytes(new int[]{_numero});
        // The last array byte goes first, then the one before it. Any higher bytes are dropped.
        _cad = "\\"+mostCurrent._apphelpers._padleft(ba, 
            "00"+mostCurrent._apphelpers._bytetohex(ba, _arraydata[(int) (_arraydata.length-1)]),(long) (2))+
            "\\"+mostCurrent._apphelpers._padleft(ba, 
            "00"+mostCurrent._apphelpers._bytetohex(ba, _arraydata[(int) (_arraydata.length-1-1)]),(long) (2));
        return _cad;
    }
    public static String  _conv_matrizdec_a_txthex(anywheresoftware.b4a.BA ba,
        byte[] _matriz,int _elementos) throws Exception {
        String _cad = "";
        int _i = 0;
        _cad = "";
        try {
            {
                final int step3 = 1;
                // Only the first elementos entries are converted. If elementos is larger than the
                // array, the index error is caught, shown in a message box, and "" is returned.
                final int limit3 = (int) (_elementos-1);
                for (_i = 0 ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3) ; _i = ((int)(0 + _i + step3)) ) {
                    _cad = _cad+"\\"+mostCurrent._apphelpers._padleft(ba, 
                        "00"+mostCurrent._apphelpers._bytetohex(ba, _matriz[_i]),(long) (2));
                }
            };
            return _cad;
        } catch (Exception e8) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e8);
            anywheresoftware.b4a.keywords.Common.Msgbox(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),"Error en Conv_MatrizDec_a_TXTHex:",ba);
            return "";
        }
    }
    public static String  _conv_matrizdec2_a_txthex(anywheresoftware.b4a.BA ba,
        int[] _matriz,int _elementos) throws Exception {
        String _cad = "";
        int _i = 0;
        _cad = "";
        try {
            {
                final int step3 = 1;
                final int limit3 = (int) (_elementos-1);
                for (_i = 0 ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3) ; _i = ((int)(0 + _i + step3)) ) {
                    _cad = _cad+"\\"+mostCurrent._apphelpers._padleft(ba, 
                        "00"+mostCurrent._apphelpers._bytetohex(ba, _matriz[_i]),(long) (2));
                }
            };
            return _cad;
        } catch (Exception e8) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e8);
            anywheresoftware.b4a.keywords.Common.Msgbox(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),"Error en Conv_MatrizDec2_a_TXTHex:",ba);
            return "";
        }
    }
    public static String  _conv_matrizhex_a_txt(anywheresoftware.b4a.BA ba,
        String[] _matriz) throws Exception {
        String _cad = "";
        int _i = 0;
        try {
            _cad = "";
            {
                final int step2 = 1;
                final int limit2 = (int) (_matriz.length-1);
                for (_i = 0 ; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2) ; _i = ((int)(0 + _i + step2)) ) {
                    // Unlike the other converters, this writes a backslash followed by the
                    // character itself, not hex text. An entry that is not valid hex ends in the
                    // error message box and "".
                    _cad = _cad+"\\"+anywheresoftware.b4a.keywords.Common.Chr(anywheresoftware.b4a.keywords.Common.Bit.ParseInt(_matriz[_i],(int)(16)));
                }
            };
            return _cad;
        } catch (Exception e6) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e6);
            anywheresoftware.b4a.keywords.Common.Msgbox(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),"Error en Conv_MatrizHex_a_TXT:",ba);
            return "";
        }
    }
    public static String  _conv_single_to_txthex(anywheresoftware.b4a.BA ba,
        float _numero) throws Exception {
        ByteConverter _converter = null;
        String _cad = "";
        int _i = 0;
        byte[] _arraydata = null;
        _converter = new ByteConverter();
        _cad = "";
        _arraydata = _converter.FloatsToBytes(new float[]{_numero});
        {
            final int step3 = -1;
            final int limit3 = 0;
            // A float gives four groups, again in reverse order of the ByteConverter output.
            for (_i = (int) (_arraydata.length-1) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3) ; _i = ((int)(0 + _i + step3)) ) {
                _cad = _cad+"\\"+mostCurrent._apphelpers._padleft(ba, 
                    "00"+mostCurrent._apphelpers._bytetohex(ba, _arraydata[_i]),(long) (2));
            }
        };
        return _cad;
    }
    public static String  _conv_txthex_a_dec(anywheresoftware.b4a.BA ba,
        String _datos) throws Exception {
        List _rs = new List();
        String _aux = "";
        int _i = 0;
        try {
            _aux = "";
            //cadena con los datos y el patron se divide al rededor del \ y se traspasa a un listarray
            _rs = mostCurrent._apphelpers._split(ba, _datos,"\\");
            _aux = "";
            {
                final int step4 = 1;
                final int limit4 = (int) (_rs.getSize()-1);
                for (_i = (int) (1) ; (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4) ; _i = ((int)(0 + _i + step4)) ) {
                    // Each hex byte becomes a three-digit decimal, for example "\0A\FF" becomes
                    // "\010\255".
                    _aux = _aux+"\\"+mostCurrent._apphelpers._padleft(ba, 
                        "000"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Bit.ParseInt(BA.ObjectToString(_rs.Get(_i)),(int)(16))),(long) (3));
                }
            };
            return _aux;
        } catch (Exception e10) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e10);
            // On failure the message box shows the offending element, the input and the partial
            // result, and then "" is returned.
            anywheresoftware.b4a.keywords.Common.Msgbox(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()+anywheresoftware.b4a.keywords.Common.CRLF+BA.ObjectToString(_rs.Get(_i))+anywheresoftware.b4a.keywords.Common.CRLF+_datos+anywheresoftware.b4a.keywords.Common.CRLF+_aux,"Error en Conv_TxtHex_a_Dec:",ba);
            _aux = "";
        }
        return _aux;
    }
    public static byte[] _conv_txthex_a_matrizdec(anywheresoftware.b4a.BA ba,
        String _data) throws Exception {
        List _rs = null;
        byte[] _obtencion = null;
        int _i = 0;
        _rs = new List();
        try {
            //cadena con los datos y el patron se divide al rededor del \ y se traspasa a un listarray
            _rs = mostCurrent._apphelpers._split(ba, _data,"\\");
            // The array size is one less than the split count because of the empty leading
            // element.
            _obtencion = new byte[(int) (_rs.getSize()-1)];

            {
                final int step3 = 1;
                final int limit3 = (int) (_rs.getSize()-1);
                for (_i = (int) (1) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3) ; _i = ((int)(0 + _i + step3)) ) {
                    // Casting to byte wraps values above 7F, so "FF" is stored as -1.
                    _obtencion[(int) (_i-1)] = (byte)(int)(Double.parseDouble(BA.NumberToString(anywheresoftware.b4a.keywords.Common.Bit.ParseInt(BA.ObjectToString(_rs.Get(_i)),(int)(16)))));
                }
            };
            return _obtencion;
        } catch (Exception e9) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e9);
            anywheresoftware.b4a.keywords.Common.Msgbox(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),"Error en Conv_TxtHex_a_MatrizDec:",ba);
            // Callers get null rather than an empty array when any element fails to parse.
            return null;
        }
    }
}
