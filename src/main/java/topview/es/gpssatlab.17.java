package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpssatlab {
	private static gpssatlab mostCurrent = new gpssatlab();
    public static String _readconfig(final BA ba, final clsdialog _clsdialog) throws Exception {
        int Result = 0;
        int i = 0;
        String params = "";
        List Poptions = new List();
        String currentProtocol = "";
        String FreqBase = "";
        String curFreq = "";
        String Freqs = "";


        _clsdialog.setStatus("Leyendo Configuraci\u00f3n...");



        currentProtocol = "";
        // Sent once before the loop, followed by a one-second pause.
        mostCurrent._rutinas._send_msg(ba,"HSET FRQLOCK OFF Iran" + mostCurrent._s._line_end,(int) (1));
        mostCurrent._rutinas._pause(ba,1000);

        while (!(Result == 99)) {
            _clsdialog.setStatus("Leyendo Par\u00e1metros de la Radio...!");
            mostCurrent._rutinas._send_msg(ba,"HLOG DLK UHF" + mostCurrent._s._line_end,(int) (1));
            // The reply is taken from a second call with an empty message.
            params = mostCurrent._rutinas._send_msg(ba,"",(int) (1));
            // The tag is looked for before '#' is removed. indexof must be above 0, so a reply
            // that starts with the tag is treated as unreadable.
            if (mostCurrent._s._indexof(ba,params,"DLK UHF") > 0) {
                params = params.replace("#","");
                // Fields are taken by position after splitting on single spaces. A reply with
                // fewer than seven fields makes Get fail.
                Poptions = mostCurrent._s._split(ba,params," ");
                FreqBase = BA.ObjectToString(Poptions.Get((int) (2)));
                String _protocol = BA.ObjectToString(Poptions.Get((int) (3)));
                String _power = BA.ObjectToString(Poptions.Get((int) (4)));
                String _fec = BA.ObjectToString(Poptions.Get((int) (5)));
                String _save = BA.ObjectToString(Poptions.Get((int) (6)));

                mostCurrent._rutinas._send_msg(ba,"HLOG DEV RDO" + mostCurrent._s._line_end,(int) (1));
                params = mostCurrent._rutinas._send_msg(ba,"",(int) (1));
                if (mostCurrent._s._indexof(ba,params,"DEV RDO") > 0) {
                    params = params.replace("#","");
                    Poptions = mostCurrent._s._split(ba,params," ");
                    String _model = BA.ObjectToString(Poptions.Get((int) (2)));
                    String _version = BA.ObjectToString(Poptions.Get((int) (3)));
                    String _protocolName = BA.ObjectToString(Poptions.Get((int) (4)));
                    _protocolName = _protocolName.replace("|",",");
                    // Reading field 11 below requires at least twelve fields in the DEV RDO reply.
                    String _freqMin = BA.ObjectToString(Poptions.Get((int) (9)));
                    String _freqMax = BA.ObjectToString(Poptions.Get((int) (10)));
                    if (Poptions.Get((int) (11)).equals((Object)("0"))) {
                        ;
                    }

                    // currentProtocol starts empty, so the first pass always reads the table.
                    // Later it is re-read only after a protocol change, or after an imposed table
                    // clears currentProtocol.
                    if (currentProtocol.equals(_protocol) == false) {
                        _clsdialog.showMessage("Leyendo Tabla de Frecuencias...!");
                        Freqs = "";
                        // Channels 0..15 are read from config ids 100..115. A missing reply stores
                        // the placeholder "000.00000", so Freqs always holds 16 comma-terminated
                        // entries.
                        for (i = 0; i <= 15;) {
                            mostCurrent._rutinas._send_msg(ba,"HLOG CFG FRQ " + BA.NumberToString(i + 100) + mostCurrent._s._line_end,(int) (1));
                            curFreq = mostCurrent._rutinas._send_msg(ba,"",(int) (1));
                            if (mostCurrent._s._indexof(ba,curFreq,"CFG FRQ") > 0) {
                                Poptions = mostCurrent._s._split(ba,curFreq," ");
                                Freqs = Freqs + BA.ObjectToString(Poptions.Get((int) (3))) + ",";
                                _clsdialog.setStatus("Canal:" + BA.NumberToString(i) + " Frec.:" + BA.ObjectToString(Poptions.Get((int) (3))));
                            }
                            else
                                {
                                Freqs = Freqs + "000.00000,";
                                _clsdialog.setStatus("Canal:" + BA.NumberToString(i) + " Frec.: 000.00000");
                            }
                            i = i + 1;
                        }
                        currentProtocol = _protocol;
                    }
                    _clsdialog.addHeader("RadioModem");
                    _clsdialog.addLine("Modelo:  ",_model,(int) (0));
                    _clsdialog.addLine("Versi\u00f3n:  ",_version,(int) (0));
                    _clsdialog.addLine("Frec.Minima:  ",_freqMin,(int) (0));
                    _clsdialog.addLine("Frec.Maxima:  ",_freqMax,(int) (0));
                    // Double.parseDouble throws NumberFormatException if the protocol or base
                    // field is not numeric, and the exception leaves the method.
                    _clsdialog.addChoice((int) Double.parseDouble(_protocol),"Protocolo:",_protocolName,(boolean) (true),0);
                    _clsdialog.addChoice((int) Double.parseDouble(FreqBase),"Frecuencia:",Freqs,(boolean) (false),0);
                    _clsdialog.addChoice(mostCurrent._rutinas._pos_lista(ba,_power,"HIGH,MID,LOW,AUTO"),"Potencia:","HIGH,MID,LOW,AUTO",(boolean) (false),0);
                    _clsdialog.addChoice(mostCurrent._rutinas._pos_lista(ba,_fec,"ON,OFF"),"FEC:","ON,OFF",(boolean) (false),0);
                    _clsdialog.addChoice(mostCurrent._rutinas._pos_lista(ba,_save,"ON,OFF,AUTO"),"Ahorro Power:","ON,OFF,AUTO",(boolean) (false),0);
                    _clsdialog.addLine("","Cambiar Tabla Frecuencias",(int) (400));


                    Result = _clsdialog.showDialog();


                    // A result of 0 ends the method without writing anything. 10 opens the table
                    // editor. Any other result writes the settings; 99 then also ends the outer
                    // loop, and other values re-read the radio.
                    if (Result == 0) //cancel
                        break;
                    else if (Result == 10) { //frequency table
                        i = (int) Double.parseDouble(FreqBase);
                        Poptions = mostCurrent._s._split(ba,Freqs,",");
                        // frequency table editor; leaving it goes back to re-reading the radio
                        while (!(Result == 99)) {
                            curFreq = BA.NumberToString(BA.ObjectToNumber(Poptions.Get(i)));
                            _clsdialog.addHeader("Tabla de Frecuencias");
                            // The selection is passed as i + 1 and read back as numbers[1] - 1, so
                            // the choice number is one higher than the channel index.
                            _clsdialog.addChoice(i + 1,"Canal_" + BA.NumberToString(i) + ":",Freqs,(boolean)(true),0);
                            _clsdialog.addInput(curFreq,"Frecuencia:",0);
                            _clsdialog.addLine("","----------------------",(int)(2));
                            _clsdialog.addLine("","Imponer (433.075 -> 433.450)",(int)(400));
                            _clsdialog.addButtons("Cancelar",(int)(27),"Cambiar",(int)(13),"",(int)(37));

                            Result = _clsdialog.showDialog();


                            if (Result == 0) //cancel
                                break;
                            else if (Result == 99)
                                break;
                            else if (Result == 1)
                                break;
                            else if (Result == -1) {
                                i = _clsdialog.numbers[1] - 1;
                                if (Common.IsNumber(_clsdialog.strings[2]))
                                    mostCurrent._s._parse_frequency(ba,_clsdialog.strings[2]);
                            }
                            else if (Result == 2) { //Set
                                i = _clsdialog.numbers[1] - 1;
                                if (Common.IsNumber(_clsdialog.strings[2])) {
                                    double newFreq = mostCurrent._s._parse_frequency(ba,_clsdialog.strings[2]);
                                    curFreq = "HSET CFG FRQ " + BA.NumberToString(99.0 + Double.parseDouble(FreqBase)) + " " + BA.NumberToString(newFreq) + " 0";
                                    params = mostCurrent._rutinas._send_msg(ba,curFreq + mostCurrent._s._line_end,(int) (1));
                                    // The local list and Freqs change only after "SET OK", so the
                                    // editor shows only values the radio accepted.
                                    if (mostCurrent._s._indexof(ba,params,"SET OK") > 0) {
                                        Poptions.Set(i,(Object)(mostCurrent._s._format_number(ba,newFreq)));
                                        Freqs = mostCurrent._s._join(ba,Poptions,",");
                                        _clsdialog.showMessage("Frecuencia Cambiada...!");

                                    }
                                    else {
                                        // Appends any further reply text, so the message shows
                                        // both the command and the radio's full answer.
                                        params = params + mostCurrent._rutinas._send_msg(ba,"",(int) (1));
                                        mostCurrent._rutinas._reset(ba);
                                        Common.Msgbox(curFreq + "\n" + params,"Imposible Cambiar Frecuencia:",ba);
                                    }
                                }
                            }
                            else if (Result == 4) { //Impose
                                // Writes the 16 listed values to ids 100..115, the same range read
                                // above. For example, i = 0 sends "HSET CFG FRQ 100 433.075 0" and
                                // i = 15 sends "HSET CFG FRQ 115 433.450 0".
                                Poptions = mostCurrent._s._split(ba,"433.075,433.100,433.125,433.150,433.175,433.200,433.225,433.250,433.275,433.300,433.325,433.350,433.375,433.400,433.425,433.450",",");
                                for (i = 0; i <= Poptions.getSize() - 1;) {
                                    curFreq = "HSET CFG FRQ " + BA.NumberToString(100 + i) + " " + BA.ObjectToString(Poptions.Get(i)) + " 0";
                                    params = mostCurrent._rutinas._send_msg(ba,curFreq + mostCurrent._s._line_end,(int) (1));
                                    // A rejected write does not stop the loop. The link is reset,
                                    // and after a 500 ms pause the next channel is written.
                                    if (mostCurrent._s._indexof(ba,params,"ERR") > 0) {
                                        mostCurrent._rutinas._reset(ba);
                                        _clsdialog.setStatus("Imposible Grabar Frecuencia  " + BA.ObjectToString(Poptions.Get(i)));
                                        mostCurrent._rutinas._pause(ba,500);
                                    }
                                    else
                                        _clsdialog.setStatus("Grabando Frecuencia: " + BA.ObjectToString(Poptions.Get(i)));
                                    i = i + 1;
                                }
                                // Six 2-second pauses give a 12-second wait before disconnecting.
                                _clsdialog.setStatus("Grabando Nueva Tabla. Espere!");mostCurrent._rutinas._pause(ba,2000);
                                _clsdialog.setStatus("Grabando Nueva Tabla. Espere!");mostCurrent._rutinas._pause(ba,2000);
                                _clsdialog.setStatus("Grabando Nueva Tabla. Espere!");mostCurrent._rutinas._pause(ba,2000);
                                _clsdialog.setStatus("Grabando Nueva Tabla. Espere!");mostCurrent._rutinas._pause(ba,2000);
                                _clsdialog.setStatus("Grabando Nueva Tabla. Espere!");mostCurrent._rutinas._pause(ba,2000);
                                _clsdialog.setStatus("Grabando Nueva Tabla. Espere!");mostCurrent._rutinas._pause(ba,2000);
                                mostCurrent._rutinas._disconnect(ba);
                                currentProtocol = "";
                                break;
                            }
                        }
                        // Skips the settings write. Result 99 from the editor ends the method;
                        // cancel (0) or 1 goes back to re-read and redisplay the main dialog.
                        continue;
                    }
                    // Dialog fields are numbered in the order they were added, with the header at
                    // 0. So field 5 is Protocolo and field 6 is Frecuencia. The names here are
                    // swapped, but the command below sends field 6 then field 5, the same order
                    // the DLK UHF reply lists them (base at 2, protocol at 3).
                    params = BA.NumberToString(_clsdialog.numbers[5]);
                    _protocol = BA.NumberToString(_clsdialog.numbers[6]);
                    _power = _clsdialog.labels[7];
                    _fec = _clsdialog.labels[8];
                    _save = _clsdialog.labels[9];
                    params = "HSET DLK UHF " + _protocol + " " + params + " " + _power + " " + _fec + " " + _save + mostCurrent._s._line_end;
                    curFreq = mostCurrent._rutinas._send_msg(ba,params,(int) (1));
                    // Only "SET ERR" counts as failure. Any other reply is taken as success, and
                    // the loop re-reads the radio to show the applied values.
                    if (mostCurrent._s._indexof(ba,curFreq,"SET ERR") > 0) {
                        curFreq = curFreq + "\n" + mostCurrent._rutinas._send_msg(ba,"",(int) (1));
                        mostCurrent._rutinas._reset(ba);
                        Common.Msgbox("Par\u00e1metros InCorrectos para RadioM!\n\n" + params + "\n" + curFreq,"Par\u00e1metros RadioM",ba);
                    }

                }
                else {
                    _clsdialog.showAlert("Imposible leer Par\u00e1metros de la Radio!\n" + params,"Atenci\u00f3n...!");
                    break;
                }

            }
            else {
                // If either reply lacks its tag, the method alerts and ends.
                _clsdialog.showAlert("Imposible leer Par\u00e1metros de la Radio!\n" + params,"Atenci\u00f3n...!");
                break;
            }

        }
        // Always returns an empty string; the outcome is shown only through the dialog.
        return "";
    }

}
