package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpssouth {
    private static gpssouth mostCurrent = new gpssouth();

    /**
     * Shows the UHF radio settings dialog in a loop until the user leaves it. Each pass queries
     * the radio again for its frequency table, channel, protocol and power, so values just applied
     * are shown from the radio itself. It always returns "", and any exception is reported in a
     * message box rather than thrown.
     */
    public static String _radiokolida_12(BA ba, clsdialog _dlg) throws Exception {
        int _op = 0;
        String _fr = "";
        String _pr = "";
        String _ss = "";
        String _freqs = "";
        int _idx = 0;
        int _protocol = 0;
        int _power = 0;
        int _channel = 0;
        int _iTemp = 0;
        double _cc = 0.0;
        List _ll = null;
        try {

            _ll = new List();

            // Select the UHF datalink
            rutinas.sendCommand(ba, "#SIC,,SET,DEVICE.CUR_DATALINK,UHF" + s.commandSuffix, 1);
            // Both settings are sent once, before the loop, so every later get and set in this
            // method runs after the UHF datalink is selected.
            rutinas.sendCommand(ba, "#sic,,set,device.sic_version,sic_1.2" + s.commandSuffix, 1);

            do {
                {
                    // --- Read frequency list ---
                    _dlg.showStatus("Consultando Radio...");
                    rutinas.waitMillis2(ba, 1000L);
                    _fr = rutinas.sendAndReceive(ba, "#sic,,get,radio.frequency" + s.commandSuffix, 1, false, 5, "");
                    _fr = _fr.toUpperCase();
                    _idx = s.indexOfToken(ba, _fr, "FREQUENCY");
                    if (_idx > 0) {
                        // Turning '*' into a comma before splitting makes it a field separator
                        // too; the value is taken from field 5 of the reply.
                        _ss = BA.ObjectToString(s.splitText(ba, _fr.replace("*", ","), ",").Get(5));
                        // A value this short is treated as an empty table, and the radio is then
                        // loaded with eight default channels.
                        if (_ss.length() < 5) {
                            Common.Msgbox("¡Tabla de Frecuencias Vacía!" + Common.CRLF + "Rellenando con Listado Standard!", "Atención...!", ba);
                            _pr = rutinas.sendCommand(ba, "#sic,,set,radio.frequency,433.100|433.125|433.150|433.175|433.200|433.225|433.250|433.275" + s.commandSuffix, 1);
                            _cc = rutinas.getNowSeconds(ba);
                            // The write is confirmed only by "FLASH_Program_Page" in a reply,
                            // polled with empty commands for up to 30 seconds. If it shows up
                            // after 12 s the loop stops then; if it never shows up, the failure
                            // message follows.
                            for (;;) {
                                if (!(s.indexOfToken(ba, _pr, "FLASH_Program_Page") <= 0)) break;
                                if (!(Common.Abs(rutinas.getNowSeconds(ba) - _cc) <= 30)) break;
                                _pr = rutinas.sendCommand(ba, "", 1);
                                _dlg.showStatus("Actualizando Tabla de Frecuencias...");
                            }
                            if (s.indexOfToken(ba, _pr, "FLASH_Program_Page") > 0) {
                                rutinas.playSoundIfDue(ba);
                                _dlg.showMessage("Tabla Actualizada!");
                            } else {
                                Common.Msgbox("Ha sido imposible Actualizar la Tabla de Frecuencias", "Atención...", ba);
                            }
                            // The defaults are shown in the dialog even when the write was not
                            // confirmed.
                            _ss = "433.100|433.125|433.150|433.175|433.200|433.225|433.250|433.275";
                        }
                        // The radio separates entries with '|', but the dialog option list uses
                        // commas, e.g. "433.100|433.125" becomes "433.100,433.125".
                        _ss = _ss.replace("|", ",");
                        _freqs = s.substringTo(ba, _ss, _ss.length() - 1);
                    } else {
                        _dlg.showStatus("Imposible leer Tabla de Frecuencias!");
                    }

                    // --- Read current channel ---
                    _dlg.showStatus("Consultando Radio...");
                    rutinas.waitMillis2(ba, 1000L);
                    _pr = rutinas.sendAndReceive(ba, "#sic,,get,radio.cur_channel" + s.commandSuffix, 1, false, 5, "");
                    _pr = _pr.toUpperCase();
                    _idx = s.indexOfToken(ba, _pr, "ERROR");
                    if (_idx > 0) {
                        Common.Msgbox("Imposible Leer Canal" + s.commandSuffix + _pr, "Error:", ba);
                    } else {
                        _idx = s.indexOfToken(ba, _pr, "CHANNEL");
                        if (_idx > 0) {
                            _channel = (int) BA.ObjectToNumber(s.splitText(ba, _pr.replace("*", ","), ",").Get(5));
                        } else {
                            _dlg.showStatus("Imposible Leer Canal!");
                        }
                    }

                    // --- Read protocol ---
                    _dlg.showStatus("Consultando Radio...");
                    rutinas.waitMillis2(ba, 1000L);
                    _ss = rutinas.sendAndReceive(ba, "#sic,,get,radio.protocol" + s.commandSuffix, 1, false, 5, "");
                    _ss = _ss.toUpperCase();
                    _idx = s.indexOfToken(ba, _ss, "ERROR");
                    if (_idx > 0) {
                        Common.Msgbox("Imposible leer Protocolo" + s.commandSuffix + _ss, "Error:", ba);
                    } else {
                        _idx = s.indexOfToken(ba, _ss, "@SIC,,GET,RADIO.PROTOCOL");
                        if (_idx > 0) {
                            _pr = BA.ObjectToString(s.splitText(ba, _ss.replace("*", ","), ",").Get(5));
                            // The protocol code is 1 to 4, following the order of the option list
                            // in the dialog. An unrecognised name falls to the default and is
                            // shown as SOUTH.
                            switch (BA.switchObjectToInt(_pr, "SOUTH", "TRIMTALK", "SATEL", "TRANSEOT")) {
                            case 0:
                                _protocol = 1;
                                break;
                            case 1:
                                _protocol = 2;
                                break;
                            case 2:
                                _protocol = 3;
                                break;
                            case 3:
                                _protocol = 4;
                                break;
                            default:
                                _protocol = 1;
                                break;
                            }
                        } else {
                            _dlg.showStatus("Imposible leer Protocolo!");
                        }
                    }

                    // --- Read power ---
                    _dlg.showStatus("Consultando Radio...");
                    rutinas.waitMillis2(ba, 1000L);
                    _pr = rutinas.sendAndReceive(ba, "#sic,,get,radio.power" + s.commandSuffix, 1, false, 5, "");
                    _pr = _pr.toUpperCase();
                    _idx = s.indexOfToken(ba, _pr, "ERROR");
                    if (_idx > 0) {
                        Common.Msgbox("Imposible Leer POWER" + s.commandSuffix + _pr, "Error:", ba);
                    } else {
                        _idx = s.indexOfToken(ba, _pr, "POWER");
                        if (_idx > 0) {
                            _pr = BA.ObjectToString(s.splitText(ba, _pr.replace("*", ","), ",").Get(5));
                            // Any reply other than LOW is shown as high power, matching the
                            // "Baja,Alta" options.
                            if (_pr.equals("LOW")) {
                                _power = 1;
                            } else {
                                _power = 2;
                            }
                        } else {
                            _dlg.showStatus("Imposible Leer POWER!");
                        }
                    }

                    // Show parameters dialog
                    _dlg.setTitle("Parámetros de la Radio");
                    _dlg.addOption(_protocol, "Protocolo:", "SOUTH,TRIMTALK,SATEL,TRANSEOT", false, 0);
                    _dlg.addOption(_channel, "Frecuencia:", _freqs, false, 0);
                    _dlg.addOption(_power, "Potencia:", "Baja,Alta", false, 0);
                    _dlg.addText("", "Cambiar Tabla Frecuencias", 400);
                    _dlg.setButtons("Salir", 27, "Imponer", 13, "", 0);
                    _op = _dlg.showDialog();

                    // Values of 1 or less leave the method. Every other value redraws the dialog
                    // after a fresh query.
                    if (_op <= 1) break;
                    else if (_op == 2) {
                        // --- Apply parameters ---
                        _protocol = _dlg.dialogValues[1];
                        _channel = _dlg.dialogValues[2];
                        _power = _dlg.dialogValues[3];
                        _dlg.showStatus("Configurando Radio...");

                        if (_protocol == 1) {
                            _pr = rutinas.sendAndReceive(ba, "#sic,,set,uhf.protocol,south" + s.commandSuffix, 1, false, 5, "");
                        } else if (_protocol == 2) {
                            _pr = rutinas.sendAndReceive(ba, "#sic,,set,uhf.protocol,trimtalk" + s.commandSuffix, 1, false, 5, "");
                        } else if (_protocol == 3) {
                            _pr = rutinas.sendAndReceive(ba, "#sic,,set,uhf.protocol,satel" + s.commandSuffix, 1, false, 5, "");
                        } else if (_protocol == 4) {
                            _pr = rutinas.sendAndReceive(ba, "#sic,,set,uhf.protocol,transeot" + s.commandSuffix, 1, false, 5, "");
                        }

                        _idx = s.indexOfToken(ba, _pr, "ERROR");
                        if (_idx > 0) {
                            _dlg.showMessage("Imposible Cambiar Protocolo!");
                        }

                        _dlg.showStatus("Configurando Radio...");
                        // The chosen option index is sent as the channel number, e.g. option 3 is
                        // sent as "3".
                        String _channelText = BA.NumberToString(_channel);
                        _fr = rutinas.sendAndReceive(ba, "#sic,,set,uhf.cur_channel," + _channelText + s.commandSuffix, 1, false, 5, "");
                        _idx = s.indexOfToken(ba, _fr, "ERROR");
                        if (_idx > 0) {
                            _dlg.showMessage("Imposible Cambiar Canal!");
                        }

                        _dlg.showStatus("Configurando Radio...");
                        if (_power == 1) {
                            _pr = rutinas.sendAndReceive(ba, "#sic,,set,uhf.power,low" + s.commandSuffix, 1, false, 5, "");
                        } else {
                            _pr = rutinas.sendAndReceive(ba, "#sic,,set,uhf.power,high" + s.commandSuffix, 1, false, 5, "");
                        }

                        _idx = s.indexOfToken(ba, _pr, "ERROR");
                        if (_idx > 0) {
                            _dlg.showMessage("Imposible Cambiar Potencia!");
                        }

                        // The next query only runs after this 10 second wait.
                        _cc = rutinas.getNowSeconds(ba);
                        // Wait up to 10 seconds
                        while (true) {
                            if (!(Common.Abs(_cc - rutinas.getNowSeconds(ba)) <= 10)) break;
                            _dlg.showStatus("Registrando Cambios. Espere...!");
                        }

                    } else if (_op == 4) {
                        // --- Edit frequency table ---
                        _ll = new List();
                        _ll = s.splitText(ba, _freqs, ",");
                        _iTemp = _channel;  // current channel

                        do {
                            {
                                // Channels are 1-based, so channel 3 reads list entry 2. The
                                // channel read from the radio must lie within the list.
                                _cc = BA.ObjectToNumber(_ll.Get(_iTemp - 1));  // Frequency of selected channel
                                _dlg.setTitle("Tabla de Frecuencias");
                                _dlg.addOption(_iTemp, "Canal_" + BA.NumberToString(_iTemp) + ":", _freqs, true, 0);
                                _dlg.addValue(BA.NumberToString(_cc), "Frecuencia:", 0);
                                _dlg.addText("", "----------------------", 2);
                                _dlg.addText("", "Imponer (433.075 -> 433.450)", 400);
                                _dlg.setButtons("Cancelar", 27, "Cambiar", 13, "Grabar", 37);
                                _op = _dlg.showDialog();
                                // 0 and 1 discard pending edits. -1 comes back when the channel
                                // selector changes, 2 edits one entry, 3 uploads the list, 4
                                // writes the standard table.
                                if (_op == 0 || _op == 1) {
                                    rutinas.playSoundIfDue(ba);
                                    _dlg.showMessage("Cambios Desechados...!");
                                    break;
                                } else if (_op == -1) {
                                    // Only the selected channel is taken over here, and the next
                                    // pass loads that channel's frequency.
                                    _iTemp = _dlg.dialogValues[1];
                                    if (Common.IsNumber(_dlg.dialogFields[2])) {
                                        s.parseNumber(ba, _dlg.dialogFields[2]);
                                    }
                                } else if (_op == 2) {
                                    _iTemp = _dlg.dialogValues[1];
                                    if (Common.IsNumber(_dlg.dialogFields[2])) {
                                        _cc = s.parseNumber(ba, _dlg.dialogFields[2]);
                                    }
                                    // If the field is not numeric, _cc still holds the frequency
                                    // loaded at the top of this pass, and that value is written to
                                    // the newly selected channel.
                                    _ll.Set(_iTemp - 1, s.formatNumber(ba, _cc));
                                    _freqs = s.join(ba, _ll, ",");
                                    _dlg.showMessage("Frecuencia Cambiada...!");
                                } else if (_op == 3) {
                                    // upload current list to radio
                                    _freqs = s.join(ba, _ll, ",");
                                    // The list is kept comma-joined in _freqs and converted to '|'
                                    // only for the radio.
                                    _pr = "#sic,,set,uhf.frequency," + _freqs.replace(",", "|");
                                    _ss = rutinas.sendCommand(ba, _pr + s.commandSuffix, 1);
                                    _cc = rutinas.getNowSeconds(ba);
                                    for (;;) {
                                        if (!(s.indexOfToken(ba, _ss, "FLASH_Program_Page") <= 0)) break;
                                        if (!(Common.Abs(rutinas.getNowSeconds(ba) - _cc) <= 30)) break;
                                        _ss = rutinas.sendCommand(ba, "", 1);
                                        _dlg.showStatus("Actualizando Tabla de Frecuencias...");
                                    }
                                    if (s.indexOfToken(ba, _ss, "FLASH_Program_Page") > 0) {
                                        rutinas.playSoundIfDue(ba);
                                        _dlg.showMessage("Tabla Actualizada!");
                                        break;
                                    } else {
                                        _dlg.showMessage("Ha sido imposible Actualizar la Tabla de Frecuencias!");
                                        break;
                                    }
                                } else if (_op == 4) {
                                    _dlg.showStatus("Estableciendo Listado de Frecuencias Standard...!");
                                    // This standard table has sixteen channels, while the one
                                    // written on an empty read has eight.
                                    _pr = rutinas.sendCommand(ba, "#sic,,set,radio.frequency,433.100|433.125|433.150|433.175|433.200|433.225|433.250|433.275|433.300|433.325|433.350|433.375|433.400|433.425|433.450|433.475" + s.commandSuffix, 1);
                                    _cc = rutinas.getNowSeconds(ba);
                                    for (;;) {
                                        if (!(s.indexOfToken(ba, _pr, "FLASH_Program_Page") <= 0)) break;
                                        if (!(Common.Abs(rutinas.getNowSeconds(ba) - _cc) <= 30)) break;
                                        _pr = rutinas.sendCommand(ba, "", 1);
                                        _dlg.showStatus("Actualizando Tabla de Frecuencias...");
                                    }
                                    if (s.indexOfToken(ba, _pr, "FLASH_Program_Page") > 0) {
                                        rutinas.playSoundIfDue(ba);
                                        _dlg.showMessage("Tabla Actualizada!");
                                        break;
                                    } else {
                                        Common.Msgbox("Ha sido imposible Actualizar la Tabla de Frecuencias", "Atención...", ba);
                                        break;
                                    }
                                }
                            }
                        } while (_op != 99);
                    }
                }
            } while (_op != 99);
            return "";
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(Common.LastException(ba).getMessage(), "Error en RadioKolida", ba);
        }
        return "";
    }

}
