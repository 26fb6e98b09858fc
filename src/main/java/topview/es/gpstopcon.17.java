package topview.es;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class gpstopcon {
	private static gpstopcon mostCurrent = new gpstopcon();
	public static String _actual_p = "";
	/**
	 * This is static, so the last coop-tracking choice persists between calls and is the
	 * checkbox's starting state. The reset flag starts false on every call.
	 */
	public static boolean _coop_traking = false;
    /**
     * Runs the whole rover setup: connect, antenna dialog, optional sensor reset, reconnect,
     * shutting down earlier modes, the RTK link dialog, port and format setup, then link-specific
     * connection. Failure replies are reported in message boxes without stopping the sequence.
     */
    public static String configureReceiver(BA ba, clsdialog _dialog) throws Exception {
        int _mnu = 0;
        boolean _resetearsensor = false;
        String _pgga = "";
        int _b = 0;
        String _portpar = "";
        double _currentseconds = 0;
        String _str = "";
        String _cmd = "";
        String _antenahcom = "";
        String _portserialc = "";
        boolean _svsconecta = false;
        int _foo = 0;
        if (connectTopcon(ba, _dialog)) {
        } else {
            return "";
        }
        // This is sent once, after the first connection succeeds and before the antenna dialog is
        // shown.
        mostCurrent._helper._sendcommand(ba, ("%%dm"+mostCurrent._appHelpers._endOfCommand),(int) (1));
        mostCurrent._transform._stop_socket(ba);
        // Antenna dialog: shown again until it is accepted (1) or the result is 99
        while (!(_mnu == 99)) {
            _antena_movil_parametros(ba);
            _dialog.setTitle("Tipo de Antena");
            _dialog.addChoice(mostCurrent._settings._antennatype,BA.ObjectToString("Tipo:"),"JPSLEGANT_E,TOP_HIPER_GD,PGA-1,GR3,GR3&Adapt.,Standard,GR5,GR5&Adapt.,Hiper-II/V" ,anywheresoftware.b4a.keywords.Common.True,(int) (0));
            _dialog.addChoice(mostCurrent._settings._measurement,BA.ObjectToString("Medición:"),"Vertical,Inclinada" ,anywheresoftware.b4a.keywords.Common.True,(int) (0));
            _dialog.addNumberInput(mostCurrent._settings._antennaheight,BA.ObjectToString("Altura Antena "),(double) (0),(double) (0),(int) (3));
            _dialog.addNumberInput(mostCurrent._settings._minelevation,BA.ObjectToString("Elevación mínima:"),(double) (5),(double) (90),(int) (0));
            _dialog.addCheckBox(_resetearsensor,"Resetear Sensor?",Colors.Red,anywheresoftware.b4a.keywords.Common.False);
            _dialog.addCheckBox(_coop_traking,"Activar Coop-Traking?",Colors.Red,anywheresoftware.b4a.keywords.Common.False);
            _dialog.addChoice(mostCurrent._helper._pos_lista(ba,BA.NumberToString(mostCurrent._settings._frecuentcy),"1,2,5,10,20"),BA.ObjectToString("Frecuencia(Hz)"),"1,2,5,10,20",anywheresoftware.b4a.keywords.Common.False,(int) (0));
            if (mostCurrent._settings._antennatype==6) {
                _dialog.addNumberInput(mostCurrent._settings._antennaotheroffset,BA.ObjectToString("OffSet Antena "),(double) (0),(double) (0),(int) (3));
                _dialog.addNumberInput(mostCurrent._settings._antennaradiooffset,BA.ObjectToString("Radio Antena "),(double) (0),(double) (0),(int) (3));
            }
            else {
                _dialog.addLabelValue(BA.ObjectToString("OffSet Antena: "),mostCurrent._appHelpers._cuttext(ba,mostCurrent._settings._antennaotheroffset,(int) (3),(int) (15)),(int) (0));
                _dialog.addLabelValue(BA.ObjectToString("Radio Antena: "),mostCurrent._appHelpers._cuttext(ba,mostCurrent._settings._antennaradiooffset,(int) (3),(int) (15)),(int) (0));
            };
			_mnu = _dialog.execute();
            if (_mnu==1) {
                // The indices follow the order of the add calls above, starting at 1: type,
                // measurement, height, minimum elevation, reset flag, coop flag, frequency, then
                // the two offsets. Adding, removing or reordering a field shifts every index after
                // it.
                mostCurrent._settings._antennatype = _dialog.choices[(int) (1)];
                mostCurrent._settings._measurement = _dialog.choices[(int) (2)];
                // Text that is not a number leaves the previous setting unchanged.
                if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.texts[(int) (3)])) {
                    mostCurrent._settings._antennaheight = mostCurrent._appHelpers._convert(ba,_dialog.texts[(int) (3)]);
                };
                if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.texts[(int) (4)])) {
                    mostCurrent._settings._minelevation = mostCurrent._appHelpers._convert(ba,_dialog.texts[(int) (4)]);
                };
                _resetearsensor = _dialog.flags[(int) (5)];
                _coop_traking = _dialog.flags[(int) (6)];
                // The frequency text is parsed as a double and then truncated, so "10" becomes 10.
                mostCurrent._settings._frecuentcy = (int) Double.parseDouble(_dialog.values[(int) (7)]);
                // Texts 8 and 9 are read only when the stored antenna type is 6. For other types
                // those fields are labels with no editable text.
                if (mostCurrent._settings._antennatype==6) {
                    if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.texts[(int) (8)])) {
                        mostCurrent._settings._antennaotheroffset = mostCurrent._appHelpers._convert(ba,_dialog.texts[(int) (8)]);
                    };
                    if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.texts[(int) (9)])) {
                        mostCurrent._settings._antennaradiooffset = mostCurrent._appHelpers._convert(ba,_dialog.texts[(int) (9)]);
                    };
                };
                break;
            }
            else if (_mnu<0) {
                mostCurrent._settings._antennatype = _dialog.choices[(int) (1)];
                mostCurrent._settings._measurement = _dialog.choices[(int) (2)];
                if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.texts[(int) (3)])) {
                    mostCurrent._settings._antennaheight = mostCurrent._appHelpers._convert(ba,_dialog.texts[(int) (3)]);
                };
                if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.texts[(int) (4)])) {
                    mostCurrent._settings._minelevation = mostCurrent._appHelpers._convert(ba,_dialog.texts[(int) (4)]);
                };
                _resetearsensor = _dialog.flags[(int) (5)];
                _coop_traking = _dialog.flags[(int) (6)];
                mostCurrent._settings._frecuentcy = (int) Double.parseDouble(_dialog.values[(int) (7)]);
            };
        }
        if (_resetearsensor) {
            // The reset is the only command here sent with 0 as the second argument.
            mostCurrent._helper._sendcommand(ba, ("%%set,/par/reset,yes"+mostCurrent._appHelpers._endOfCommand),(int) (0));
            _dialog.setStatus("Reseteando Sensor...");
            showDialog(ba, _dialog);
            if (mostCurrent._settings._receivermodel>=8) {
            };
            // Wait while the receiver restarts
            _currentseconds = mostCurrent._helper._getnowseconds(ba);
            do {
                if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._helper._getnowseconds(ba)-_currentseconds)>10) break;
                _dialog.setStatus("Reseteando Sensor...");
                anywheresoftware.b4a.keywords.Common.DoEvents();
            } while (true);
            // The link is reopened only on the reset path, and only after the wait.
            mostCurrent._helper._abrirp_(ba, _dialog);
        };
        // Only these two exits return the text of false. Every other exit, including cancel and
        // success, returns "".
        if (!(mostCurrent._main._loaded)) {
            return BA.ObjectToString(false);
        };
        // The connection is checked again, because the reset path may have dropped it.
        if (!(connectTopcon(ba, _dialog))) {
            return BA.ObjectToString(false);
        }
        // Switch off modems, VRS, NTRIP, PPP debug and port C
        mostCurrent._helper._sendcommand(ba, ("%%set,/par/modem/a/mode,off"+mostCurrent._appHelpers._endOfCommand),(int) (1));
        mostCurrent._helper._sendcommand(ba, ("%%set,/par/modem/b/mode,off"+mostCurrent._appHelpers._endOfCommand),(int) (1));
        mostCurrent._helper._sendcommand(ba, ("%%set,/par/modem/c/mode,off"+mostCurrent._appHelpers._endOfCommand),(int) (1));
        mostCurrent._helper._sendcommand(ba, ("%%set,/par/modem/d/mode,off"+mostCurrent._appHelpers._endOfCommand),(int) (1));
        mostCurrent._helper._sendcommand(ba, ("%SETUPVRSMODE3%set,/par/pos/pd/vrs,off"+mostCurrent._appHelpers._endOfCommand),(int) (1));
        mostCurrent._helper._sendcommand(ba, ("%SETUPVRSMODE3%set,/par/pos/pd/vrs,n"+mostCurrent._appHelpers._endOfCommand),(int) (1));
        mostCurrent._helper._sendcommand(ba, ("%%set,/par/ntrip/mode,off"+mostCurrent._appHelpers._endOfCommand),(int) (1));
        mostCurrent._helper._sendcommand(ba, ("%%set,/par/ppp/debug,off"+mostCurrent._appHelpers._endOfCommand),(int) (1));
        mostCurrent._helper._sendcommand(ba, ("%%set,/par/com/c/mode,off"+mostCurrent._appHelpers._endOfCommand),(int) (1));
        _antena_movil_parametros(ba);
        _dialog.setStatus("Inicializando...");
        // Measurement 2 ("Inclinada") appends "s" to the height inside the quoted event text,
        // giving _ANH=<height>s. Vertical gives _ANH=<height>.
        if (mostCurrent._settings._measurement==2) {
            _antenahcom = ("%%event,"+anywheresoftware.b4a.keywords.Common.Chr(34)+"_ANH="+mostCurrent._appHelpers._cuttext(ba,mostCurrent._settings._antennaheight,(int) (6),(int) (15))+"s"+anywheresoftware.b4a.keywords.Common.Chr(34)+mostCurrent._appHelpers._endOfCommand);
        }
        else {
            _antenahcom = ("%%event,"+anywheresoftware.b4a.keywords.Common.Chr(34)+"_ANH="+mostCurrent._appHelpers._cuttext(ba,mostCurrent._settings._antennaheight,(int) (6),(int) (15))+anywheresoftware.b4a.keywords.Common.Chr(34)+mostCurrent._appHelpers._endOfCommand);
        };
        _str = mostCurrent._helper._sendcommand(ba, _antenahcom,(int) (1));
        // A reply counts as an error only when _indexoftext reports "ER" at 1. Any other result
        // counts as success, and configuration continues after the message box either way.
        if (mostCurrent._appHelpers._indexoftext(ba,_str,"ER")==1) {
            anywheresoftware.b4a.keywords.Common.Msgbox("¡Error en Evento _ANH!"+anywheresoftware.b4a.keywords.Common.CRLF+_antenahcom+anywheresoftware.b4a.keywords.Common.CRLF+_str,"",ba);
        };
        _str = mostCurrent._helper._sendcommand(ba, ("%%dm,/cur/log"+mostCurrent._appHelpers._endOfCommand),(int) (1));
        if (mostCurrent._appHelpers._indexoftext(ba,_str,"ER")==1) {
            _dialog.setStatus("No hay LOG activo...");
        }
        else {
            _dialog.setStatus("Desactivando LOG Actual...");
        };
        _cmd = ("%%set,/par/base/mode/,off"+mostCurrent._appHelpers._endOfCommand);
        _str = mostCurrent._helper._sendcommand(ba, _cmd,(int) (1));
        if (mostCurrent._appHelpers._indexoftext(ba,_str,"ER")==1) {
            anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible Desactivar Modo Base!"+anywheresoftware.b4a.keywords.Common.CRLF+_cmd+anywheresoftware.b4a.keywords.Common.CRLF+_str,"",ba);
        }
        else {
            _dialog.setStatus("DesActivando Modo Base");
        };
        _cmd = ("%%set,/par/rover/mode/,off"+mostCurrent._appHelpers._endOfCommand);
        _str = mostCurrent._helper._sendcommand(ba, _cmd,(int) (1));
        if (mostCurrent._appHelpers._indexoftext(ba,_str,"ER")==1) {
            anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible Desactivar Modo Rover!"+anywheresoftware.b4a.keywords.Common.CRLF+_cmd+anywheresoftware.b4a.keywords.Common.CRLF+_str,"",ba);
        }
        else {
            _dialog.setStatus("DesActivando Modo Rover");
        };
        _cmd = ("%%set,/par/pos/pd/reset,on"+mostCurrent._appHelpers._endOfCommand);
        _str = mostCurrent._helper._sendcommand(ba, _cmd,(int) (1));
        if (mostCurrent._appHelpers._indexoftext(ba,_str,"ER")==1) {
            anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible Resetear RTK!"+anywheresoftware.b4a.keywords.Common.CRLF+_cmd+anywheresoftware.b4a.keywords.Common.CRLF+_str,"",ba);
        };
        _str = mostCurrent._helper._sendcommand(ba, ("%%dm,/par/dev/ser/c"+mostCurrent._appHelpers._endOfCommand),(int) (1));
        if (mostCurrent._appHelpers._indexoftext(ba,_str,"ER")==1) {
            _dialog.setStatus("No hay Mensajes Activos en C");
        }
        else {
            _dialog.setStatus("Reseteando Puerto C...");
        };
        _dialog.setStatus("");
        // The lock commands are sent only for receiver models up to 3. The position elevation mask
        // below is sent for every model.
        if (mostCurrent._settings._receivermodel<=3) {
            mostCurrent._helper._sendcommand(ba, ("%%set,/par/lock/notvis,off"+mostCurrent._appHelpers._endOfCommand),(int) (1));
            mostCurrent._helper._sendcommand(ba, ("%%set,/par/lock/elm,"+mostCurrent._appHelpers._cuttext(ba,mostCurrent._settings._minelevation,(int) (0),(int) (10))+mostCurrent._appHelpers._endOfCommand),(int) (1));
        };
        _cmd = ("%%set,/par/pos/elm,"+mostCurrent._appHelpers._cuttext(ba,mostCurrent._settings._minelevation,(int) (0),(int) (10))+mostCurrent._appHelpers._endOfCommand);
        _str = mostCurrent._helper._sendcommand(ba, _cmd,(int) (1));
        if (mostCurrent._appHelpers._indexoftext(ba,_str,"ER")==1) {
            anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible Imponer Elevación Mínima!"+anywheresoftware.b4a.keywords.Common.CRLF+_cmd+anywheresoftware.b4a.keywords.Common.CRLF+_str,"",ba);
        }
        else {
            _dialog.setStatus("Elevación Mínima Impuesta");
        };
        // The loop-band settings are sent only when coop tracking is ticked. Nothing here turns
        // them off when it is not.
        if (_coop_traking) {
            mostCurrent._helper._sendcommand(ba, ("%%set,/par/raw/clp/loops,on"+mostCurrent._appHelpers._endOfCommand),(int) (1));
            mostCurrent._helper._sendcommand(ba, ("%%set,/par/raw/clp/indband,5.0"+mostCurrent._appHelpers._endOfCommand),(int) (1));
            mostCurrent._helper._sendcommand(ba, ("%%set,/par/raw/clp/comband,25.0"+mostCurrent._appHelpers._endOfCommand),(int) (1));
        };
        _dialog.setStatus("");
        mostCurrent._helper._sendcommand(ba, ("%%set,/par/ant/inp,auto"+mostCurrent._appHelpers._endOfCommand),(int) (1));
        mostCurrent._helper._sendcommand(ba, ("%%set,/par/ant/rcv/inp,auto"+mostCurrent._appHelpers._endOfCommand),(int) (1));
        mostCurrent._helper._sendcommand(ba, ("%%set,/par/raw/corr/ca/carrier,mpnew"+mostCurrent._appHelpers._endOfCommand),(int) (1));
        _dialog.setTitle("Config. del Enlace RTK");
        _dialog.addChoice(mostCurrent._settings._gdgnss_nmeaport,BA.ObjectToString("Puerto:"),"ser/a,ser/b,ser/c,ser/d,modem/a" ,anywheresoftware.b4a.keywords.Common.False,(int) (0));
        _dialog.addChoice(mostCurrent._settings._baudrate,BA.ObjectToString("Baudios:"),"9600,19200,38400,57600,115200" ,anywheresoftware.b4a.keywords.Common.False,(int) (0));
        _dialog.addChoice(mostCurrent._settings._format,BA.ObjectToString("Fomato:"),"CMR/CMR+,RTCM 2.3,JPS Min./max.,RTCM 3.0" ,anywheresoftware.b4a.keywords.Common.False,(int) (0));
        // The link list is 1-based in the dialog while _enlace_rtk is 0-based, hence the +1 here
        // and the -1 on reading it back. For example, "Radio" is choice 1 and stores 0, and "NTRIP
        // SENSOR" is choice 7 and stores 6. The same numbers select the connection routine after
        // RTK setup.
        _dialog.addChoice(mostCurrent._settings._enlace_rtk+1,BA.ObjectToString("Enlace:"),"Radio,GSM,IP Directa,NTRIP Wavecom,GPRS Móvil,NTRIP Móvil,NTRIP SENSOR",anywheresoftware.b4a.keywords.Common.False,(int) (0));
        // The GGA checkbox always starts unticked and is not stored in settings.
        _dialog.addCheckBox(anywheresoftware.b4a.keywords.Common.False,"Enviar GGA?",Colors.Blue,anywheresoftware.b4a.keywords.Common.False);
        _mnu = _dialog.execute();
        // A result of 0 abandons the setup and returns "". By this point the modems, NTRIP, base
        // and rover modes have already been switched off, and the RTK reset has been sent.
        if (_mnu==0) {
            return "";
        }
        // Any accepted result other than 0 or 1 leaves the port and baud rate empty and disables
        // GGA output. The port then goes through the replacement below.
        if (_mnu==1) {
            mostCurrent._settings._gdgnss_nmeaport = _dialog.choices[(int) (1)];
            _portpar = mostCurrent._appHelpers._cleantext(ba,_dialog.values[(int) (1)]);
            mostCurrent._settings._baudrate = _dialog.choices[(int) (2)];
            _portserialc = _dialog.values[(int) (2)];
            mostCurrent._settings._format = _dialog.choices[(int) (3)];
            mostCurrent._settings._enlace_rtk = _dialog.choices[(int) (4)]-1;
            _svsconecta = _dialog.flags[(int) (5)];
        }
        else {
            _portpar = "";
            _portserialc = "";
            _svsconecta = anywheresoftware.b4a.keywords.Common.False;
        };
        // A port equal to _actual_p is replaced by ser/c. Choosing ser/c also rules out GGA output
        // at the end.
        if (_portpar.equals(_actual_p)) {
            _portpar = "ser/c";
        };
        // Modem a was switched off above, so selecting modem/a as the correction port has to turn
        // it back on.
        if (mostCurrent._appHelpers._indexoftext(ba,_portpar,"modem/a")>0) {
            mostCurrent._helper._sendcommand(ba, ("%%set,/par/modem/a/mode,on"+mostCurrent._appHelpers._endOfCommand),(int) (1));
        };
        // Radio link: modem c is switched off and the ser/c echo goes to /dev/null. Model 8 also
        // has its power switch turned off and then on, in that order.
        if (mostCurrent._settings._enlace_rtk==0) {
            mostCurrent._helper._sendcommand(ba, ("%m%set,/par/modem/c/mode,off"+mostCurrent._appHelpers._endOfCommand),(int) (1));
            mostCurrent._helper._sendcommand(ba, ("%2%set,dev/ser/c/echo,/dev/null"+mostCurrent._appHelpers._endOfCommand),(int) (1));
            if (mostCurrent._settings._receivermodel==8) {
                mostCurrent._helper._sendcommand(ba, ("%%set,pwr/switch,{n}"+mostCurrent._appHelpers._endOfCommand),(int) (1));
                mostCurrent._helper._sendcommand(ba, ("%%set,pwr/switch,{y}"+mostCurrent._appHelpers._endOfCommand),(int) (1));
            };
            // _endOfCommand is used here as the line break in the question. Only a positive answer
            // activates the radio.
            _foo = _dialog.askYesNo("Solo si el Equipo dispone de Placa Dual Radio/GSM"+mostCurrent._appHelpers._endOfCommand+mostCurrent._appHelpers._endOfCommand+"¿Activar Placa de Radio?"+mostCurrent._appHelpers._endOfCommand,"Radio/GSM","Si","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
            if (_foo==DialogResponse.POSITIVE) {
                _activar_radio(ba, _dialog);
            };
            // The offer to echo ser/b corrections to ser/c appears only for the Radio link on port
            // ser/b with model 3 or higher. Declining points the echo at /dev/null.
            if (_portpar.equals("ser/b")) {
                if (mostCurrent._settings._receivermodel>=3) {
                    _foo = _dialog.askYesNo("¿Reenviar las C.D. por el Puerto 'C' Radio Interna para usar por otros GPS cercanos?",BA.ObjectToString("Reenviar C.D."),BA.ObjectToString("Si"),BA.ObjectToString(""),BA.ObjectToString("No"),(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
					if (_foo==DialogResponse.POSITIVE) {
                        mostCurrent._helper._sendcommand(ba, ("%%set,dev/ser/b/echo,/dev/ser/c"+mostCurrent._appHelpers._endOfCommand),(int) (1));
                    }
                    else {
                        mostCurrent._helper._sendcommand(ba, ("%%set,dev/ser/b/echo,/dev/null"+mostCurrent._appHelpers._endOfCommand),(int) (1));
                    };
                };
            };
        }
        else if (mostCurrent._settings._enlace_rtk==1) {
            _dialog.setTitle("GSM");
            _dialog.addTextInput(mostCurrent._settings._clave_gsm_tel,BA.ObjectToString("Teléfono:"),(int) (20));
            _dialog.addTextInput(mostCurrent._settings._clave_gsm,BA.ObjectToString("PIN:"),(int) (20));
            // Cancelling the GSM dialog aborts the setup with "". Any other result stores the
            // phone number and the PIN.
            _b = _dialog.execute();
            if (_b==0) {
                return "";
            }
            if (_b!=0) {
                mostCurrent._settings._clave_gsm_tel = _dialog.texts[(int) (1)];
                mostCurrent._settings._clave_gsm = _dialog.texts[(int) (2)];
            };
        }
        else {
            // The other links need no extra settings here
            if (mostCurrent._settings._enlace_rtk!=2) {
                if (mostCurrent._settings._enlace_rtk!=4) {
                    if (mostCurrent._settings._enlace_rtk!=3) {
                        if (mostCurrent._settings._enlace_rtk>=5) {
                        };
                    };
                };
            };
        };
        _dialog.setStatus("Configurando Puerto "+_portpar+"...");
        // The baud rate comes from the text of the chosen value, not from its index. The port is
        // then fixed to 8 data bits, 1 stop bit and no parity.
        mostCurrent._helper._sendcommand(ba, ("%%set,/par/dev/"+_portpar+"/rate,"+mostCurrent._appHelpers._cuttext(ba,_portserialc,(int) (0),(int) (10))+mostCurrent._appHelpers._endOfCommand),(int) (1));
        mostCurrent._helper._sendcommand(ba, ("%%set,/par/dev/"+_portpar+"/bits,8"+mostCurrent._appHelpers._endOfCommand),(int) (1));
        mostCurrent._helper._sendcommand(ba, ("%%set,/par/dev/"+_portpar+"/stops,1"+mostCurrent._appHelpers._endOfCommand),(int) (1));
        mostCurrent._helper._sendcommand(ba, ("%%set,/par/dev/"+_portpar+"/parity,N"+mostCurrent._appHelpers._endOfCommand),(int) (1));
        // Formats 1 to 4 follow the order of the format list. Only the RTCM formats (2 and 4) also
        // switch pos/mode/pd on. Any other value sends no input mode.
        if (mostCurrent._settings._format==1) {
            // CMR/CMR+
            _cmd = ("%%set,/par/dev/"+_portpar+"/imode,cmr"+mostCurrent._appHelpers._endOfCommand);
            _str = mostCurrent._helper._sendcommand(ba, _cmd,(int) (1));
            if (mostCurrent._appHelpers._indexoftext(ba,_str,"ER")==1) {
                anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible Activar CMR/CMR+ en "+_portpar+"!"+anywheresoftware.b4a.keywords.Common.CRLF+_cmd+anywheresoftware.b4a.keywords.Common.CRLF+_str,"",ba);
            }
            else {
                _dialog.setStatus("Activando CMR/CMR+ en "+_portpar);
            };
        }
        else if (mostCurrent._settings._format==2) {
            // RTCM 2
            _cmd = ("%%set,/par/dev/"+_portpar+"/imode,rtcm"+mostCurrent._appHelpers._endOfCommand);
            _str = mostCurrent._helper._sendcommand(ba, _cmd,(int) (1));
            if (mostCurrent._appHelpers._indexoftext(ba,_str,"ER")==1) {
                anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible Activar RTCM2 en "+_portpar+"!"+anywheresoftware.b4a.keywords.Common.CRLF+_cmd+anywheresoftware.b4a.keywords.Common.CRLF+_str,"",ba);
            }
            else {
                _dialog.setStatus("Activando RTCM2 en "+_portpar);
            };
            mostCurrent._helper._sendcommand(ba, ("%%set,/par/pos/mode/pd,on"+mostCurrent._appHelpers._endOfCommand),(int) (1));
        }
        else if (mostCurrent._settings._format==3) {
            // JPS
            _cmd = ("%%set,/par/dev/"+_portpar+"/imode,jps"+mostCurrent._appHelpers._endOfCommand);
            _str = mostCurrent._helper._sendcommand(ba, _cmd,(int) (1));
            if (mostCurrent._appHelpers._indexoftext(ba,_str,"ER")==1) {
                anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible Activar JPS en "+_portpar+"!"+anywheresoftware.b4a.keywords.Common.CRLF+_cmd+anywheresoftware.b4a.keywords.Common.CRLF+_str,"",ba);
            }
            else {
                _dialog.setStatus("Activando JPS en "+_portpar);
            };
        }
        else if (mostCurrent._settings._format==4) {
            // RTCM 3.0
            _cmd = ("%%set,/par/dev/"+_portpar+"/imode,rtcm3"+mostCurrent._appHelpers._endOfCommand);
            _str = mostCurrent._helper._sendcommand(ba, _cmd,(int) (1));
            if (mostCurrent._appHelpers._indexoftext(ba,_str,"ER")==1) {
                anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible Activar RTCM 3.0 en "+_portpar+"!"+anywheresoftware.b4a.keywords.Common.CRLF+_cmd+anywheresoftware.b4a.keywords.Common.CRLF+_str,"",ba);
            }
            else {
                _dialog.setStatus("Activando RTCM 3.0 en "+_portpar);
            };
            mostCurrent._helper._sendcommand(ba, ("%%set,/par/pos/mode/pd,on"+mostCurrent._appHelpers._endOfCommand),(int) (1));
        };
        // RTK is made the current position mode whatever format was chosen.
        _cmd = ("%%set,/par/pos/mode/cur,pd"+mostCurrent._appHelpers._endOfCommand);
        _str = mostCurrent._helper._sendcommand(ba, _cmd,(int) (1));
        if (mostCurrent._appHelpers._indexoftext(ba,_str,"ER")==1) {
            anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible Activar RTK!"+anywheresoftware.b4a.keywords.Common.CRLF+_cmd+anywheresoftware.b4a.keywords.Common.CRLF+_str,"",ba);
        }
        else {
            _dialog.setStatus("Activando RTK");
        };
        mostCurrent._helper._sendcommand(ba, ("%%set,par/pos/rtk/measures/gps/l2c,on"+mostCurrent._appHelpers._endOfCommand),(int) (1));
        mostCurrent._helper._sendcommand(ba, ("%%set,par/pos/rtk/measures/glo/l2c,on"+mostCurrent._appHelpers._endOfCommand),(int) (1));
        _cmd = ("%%set,/par/pos/pd/mode,extrap"+mostCurrent._appHelpers._endOfCommand);
        _str = mostCurrent._helper._sendcommand(ba, _cmd,(int) (1));
        if (mostCurrent._appHelpers._indexoftext(ba,_str,"ER")==1) {
            anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible RTK Extrapolado!"+anywheresoftware.b4a.keywords.Common.CRLF+_cmd+anywheresoftware.b4a.keywords.Common.CRLF+_str,"",ba);
        }
        else {
            _dialog.setStatus("RTK Extrapolado...");
        };
        _cmd = ("%%set,/par/pos/pd/dyn,1"+mostCurrent._appHelpers._endOfCommand);
        _str = mostCurrent._helper._sendcommand(ba, _cmd,(int) (1));
        if (mostCurrent._appHelpers._indexoftext(ba,_str,"ER")==1) {
            anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible Activar DYN!"+anywheresoftware.b4a.keywords.Common.CRLF+_cmd+anywheresoftware.b4a.keywords.Common.CRLF+_str,"",ba);
        };
        _cmd = ("%%event,"+anywheresoftware.b4a.keywords.Common.Chr(34)+"_DYM=DYNAMIC"+anywheresoftware.b4a.keywords.Common.Chr(34)+mostCurrent._appHelpers._endOfCommand);
        _str = mostCurrent._helper._sendcommand(ba, _cmd,(int) (1));
        if (mostCurrent._appHelpers._indexoftext(ba,_str,"ER")==1) {
            anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible _DYM=DYNAMIC!"+anywheresoftware.b4a.keywords.Common.CRLF+_cmd+anywheresoftware.b4a.keywords.Common.CRLF+_str,"",ba);
        }
        else {
            _dialog.setStatus("Configurando Evento DYNAMIC...");
        };
        _dialog.setStatus("");
        // The link routines run only after RTK and the dynamic event are configured. The link
        // values are exclusive, so at most one routine runs, and Radio (0) runs none.
        if (mostCurrent._settings._enlace_rtk==1) {
            _conexion_gsm(ba, _dialog);
        };
        if (mostCurrent._settings._enlace_rtk==2) {
            _conexion_gprs(ba, _dialog);
        };
        if (mostCurrent._settings._enlace_rtk==3) {
            _conexion_ntrip(ba, _dialog);
        };
        if (mostCurrent._settings._enlace_rtk==4) {
            _conexion_gprs_movil(ba, _dialog);
        };
        if (mostCurrent._settings._enlace_rtk==5) {
            _conexion_ntrip_movil(ba, _dialog);
        };
        if (mostCurrent._settings._enlace_rtk==6) {
            _conexion_ntrip_sensor(ba, _dialog);
        };
        // GGA is sent only when the port is not ser/c, the link is below 5 and "Enviar GGA?" was
        // ticked.
        if (!_portpar.equals("ser/c")) {
            if (mostCurrent._settings._enlace_rtk<5 && _svsconecta) {
                // Output GGA messages on the correction port
                _pgga = ("%%em,dev/"+_portpar+",/msg/nmea/GGA:{5,0,0,0x0}"+mostCurrent._appHelpers._endOfCommand);
                mostCurrent._helper._sendcommand(ba, (_pgga),(int) (1));
            };
        };
        _dialog.setStatus("");
        return "";
    }
}
