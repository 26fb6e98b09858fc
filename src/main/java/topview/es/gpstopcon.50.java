package topview.es;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

/**
 * Holds the routine that configures the receiver's radio or GSM modem and its correction link.
 */
public class gpstopcon
{
    private static gpstopcon mostCurrent = new gpstopcon();

    /** Reads the receiver's UHF/GSM modem settings, lets the user edit them and applies the chosen ones. */
    public static String _radio_javad(BA ba, clsdialog _dlg) throws Exception {
        int _channel = 0;
        int _radiotype = 0;
        int _power = 0;
        int _incc = 0;
        String _pin = "";
        String _numgsm = "";
        String _radsc = "";
        String _rec = "";
        String _command = "";

        rutinas._sendcommand(ba, "%%set,/par/net/tcpcl/mode,off" + s._lineend, 1);
        rutinas._sendcommand(ba, "%%set,/par/modem/c/mode,off" + s._lineend, 1);

        // Current correction role of the receiver: 1 = base, 2 = rover, 0 = none
        int _incp;
        // The role is read before the base and rover modes are switched off below, so _incp keeps
        // the state found at entry. Base is tested first, RTCM before CMR, and the first " on"
        // wins. A receiver reporting both base and rover as on is treated as base.
        _rec = rutinas._sendcommand(ba, "%%print,/par/base/mode/rtcm" + s._lineend, 1);
        if (s._instr(ba, _rec, " on") > 0) {
            _incp = 1;
        } else {
            _rec = rutinas._sendcommand(ba, "%%print,/par/base/mode/cmr" + s._lineend, 1);
            if (s._instr(ba, _rec, " on") > 0) {
                _incp = 1;
            } else {
                _rec = rutinas._sendcommand(ba, "%%print,/par/rover/mode/rtcm" + s._lineend, 1);
                if (s._instr(ba, _rec, " on") > 0) {
                    _incp = 2;
                } else {
                    _rec = rutinas._sendcommand(ba, "%%print,/par/rover/mode/cmr" + s._lineend, 1);
                    if (s._instr(ba, _rec, " on") > 0) {
                        _incp = 2;
                    } else {
                        _incp = 0;
                    }
                }
            }
        }

        int _speedp = 38400;
        _dlg.setTitle("Config. del Enlace RTK");
        // The first argument is the 1-based entry that is preselected: ser/c and 115200 here.
        _dlg.addOptions(3, "Puerto:", "ser/a,ser/b,ser/c,ser/d,modem/a", false, 0);
        _dlg.addOptions(8, "Baudios:", "1200,2400,4800,9600,19200,38400,57600,115200", false, 0);
        int _opt = _dlg.showDialog();
        String _port;
        // If the dialog is not accepted, _port stays empty and _speedp stays 38400. Both are still
        // used for the daisy chain and for the /dev/ paths at the end.
        if (_opt == 1) {
            _port = _dlg.results[1];
            _speedp = (int) Double.parseDouble(_dlg.results[2]);
        } else {
            _port = "";
        }

        _dlg.setStatus("Radio JNS. Espere...");
        // Both modes are switched off only after _incp was read, and the role is enabled again at
        // the end from _incp.
        rutinas._sendcommand(ba, "%%set,/par/base/mode/,off" + s._lineend, 1);
        rutinas._sendcommand(ba, "%%set,/par/rover/mode/,off" + s._lineend, 1);
        rutinas._sendcommand(ba, "%%set,dev/ser/c/rtscts,off" + s._lineend, 1);
        rutinas._sendcommand(ba, "%%set,pwr/slots,on" + s._lineend, 1);
        rutinas._sendcommand(ba, "%%print,pwr/switch" + s._lineend, 1);
        rutinas._sendcommand(ba, "%%set,pwr/switch,{n,y,y}" + s._lineend, 1);
        rutinas._sendcommand(ba, "%%set,pwr/switch,{y,y,y}" + s._lineend, 1);
        _daisy_chain_on(ba, _port, _speedp);

        // Enter the modem's command mode and read the GSM mode; on a failed connection ask to retry
        while (_opt != 99) {
            rutinas._waitmillis2(ba, 100L);
            rutinas._sendcommand(ba, "++++" + s._lineend, 1);
            rutinas._waitmillis2(ba, 200L);
            _dlg.setStatus("Leyendo Configuraci\u00f3n...");
            _rec = rutinas._sendcommand(ba, "%%print,modem/uhf/gsmmode" + s._lineend, 1);
            if (s._instr(ba, _rec, "off") > 0) {
                _incc = 0;
                break;
            }
            if (s._instr(ba, _rec, "slave") > 0) {
                _incc = 1;
                break;
            }
            if (s._instr(ba, _rec, "master") > 0) {
                _incc = 2;
                break;
            }
            if (s._instr(ba, _rec, "direct") > 0) {
                _incc = 3;
                break;
            }
            if (s._instr(ba, _rec, "-54") <= 0) {
                continue;
            }
            int _val = _dlg.askRetry("\u00a1Conexi\u00f3n fallida!" + s._lineend + "\u00bfReintentar?",
                    "", "Si", "", "No",
                    (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                    (Bitmap) Common.Null));
            if (_val != DialogResponse.POSITIVE) {
                break;
            }
        }

        // If no protocol name matches, _radiotype keeps 0, shown as JNS.
        _rec = rutinas._sendcommand(ba, "%%print,modem/uhf/mprot" + s._lineend, 1);
        if (s._instr(ba, _rec, "JNS") > 0) {
            _radiotype = 0;
        } else if (s._instr(ba, _rec, "PDL") > 0) {
            _radiotype = 1;
        } else if (s._instr(ba, _rec, "TPS") > 0) {
            _radiotype = 2;
        }

        int _modulation;
        _rec = rutinas._sendcommand(ba, "%%print,modem/uhf/type" + s._lineend, 1);
        if (s._instr(ba, _rec, "GMSK") > 0) {
            _modulation = 2;
        } else if (s._instr(ba, _rec, "Level") > 0) {
            _modulation = 1;
        } else {
            _modulation = 0;
        }

        int _linkspeed;
        _rec = rutinas._sendcommand(ba, "%%print,modem/uhf/rlink" + s._lineend, 1);
        // "9600" is tested first, and "19200" does not contain it. Any other reply maps to index
        // 2, listed as 4800.
        if (s._instr(ba, _rec, "9600") > 0) {
            _linkspeed = 0;
        } else if (s._instr(ba, _rec, "19200") > 0) {
            _linkspeed = 1;
        } else {
            _linkspeed = 2;
        }

        int _protocol;
        _rec = rutinas._sendcommand(ba, "%%print,modem/uhf/prmode" + s._lineend, 1);
        if (s._instr(ba, _rec, "CharOut") > 0) {
            _protocol = 2;
        } else if (s._instr(ba, _rec, "TimeOut") > 0) {
            _protocol = 1;
        } else {
            _protocol = 0;
        }

        int _scrambling;
        _rec = rutinas._sendcommand(ba, "%%print,modem/uhf/scr" + s._lineend, 1);
        if (s._instr(ba, _rec, "ON") > 0) {
            _scrambling = 1;
        } else {
            _scrambling = 0;
        }

        int _forwarderror;
        _rec = rutinas._sendcommand(ba, "%%print,modem/uhf/fec" + s._lineend, 1);
        if (s._instr(ba, _rec, "ON") > 0) {
            _forwarderror = 1;
        } else {
            _forwarderror = 0;
        }

        _rec = rutinas._sendcommand(ba, "%%print,modem/uhf/lpower" + s._lineend, 1);
        if (s._instr(ba, _rec, "2W") > 0) {
            _power = 0;
        } else if (s._instr(ba, _rec, "1W") > 0) {
            _power = 1;
        } else if (s._instr(ba, _rec, "500mW") > 0) {
            _power = 2;
        } else if (s._instr(ba, _rec, "250mW") > 0) {
            _power = 3;
        } else if (s._instr(ba, _rec, "100mW") > 0) {
            _power = 4;
        } else if (s._instr(ba, _rec, "50mW") > 0) {
            _power = 5;
        } else if (s._instr(ba, _rec, "20mW") > 0) {
            _power = 6;
        } else if (s._instr(ba, _rec, "10mW") > 0) {
            _power = 7;
        }

        // Build the comma separated channel list from the "Channel" lines
        List _lsrecver = new List();
        _lsrecver.Initialize();
        String _sp = "";
        // The reply to the print command only starts the loop. Entries come from the lines read
        // after it, and the first line without "Channel" ends it. Each entry is tokens 1 and 3 of
        // a space-split line, and entries are joined by commas with "[" removed, so _sp can serve
        // as an option list. For example, tokens "Channel", "[2", "x", "445" add "2 445". A
        // matching line with fewer than four tokens fails in Get(3).
        _rec = rutinas._sendcommand(ba, "%%print,modem/uhf/allch" + s._lineend, 0);
        while (s._instr(ba, _rec, "Channel") > 0) {
            _rec = rutinas._sendcommand(ba, "", 1);
            if (s._instr(ba, _rec, "Channel") > 0) {
                _lsrecver = s._split(ba, _rec, " ");
                _sp = _sp.equals("") ? BA.ObjectToString(_lsrecver.Get(1)) + " " + BA.ObjectToString(_lsrecver.Get(3))
                        : _sp + "," + BA.ObjectToString(_lsrecver.Get(1)) + " " + BA.ObjectToString(_lsrecver.Get(3));
            }
            _sp = _sp.replace("[", "");
        }

        _rec = rutinas._sendcommand(ba, "%%print,modem/uhf/chtx" + s._lineend, 1);
        // The channel is read as two characters from position 6, and only when "ch" is found at
        // position 1. Otherwise _channel stays 0.
        if (s._instr(ba, _rec, "ch") == 1) {
            _channel = s._toint(ba, s._mid(ba, _rec, 6, 2));
        }

        _rec = rutinas._sendcommand(ba, "%%print,modem/uhf/gsmpin" + s._lineend, 1);
        // Chr(34) is the double quote. If the reply has no quote, _pin stays empty and the dialog
        // shows an empty field. Otherwise all quotes are stripped before the value is cut from
        // position 8.
        if (s._instr(ba, _rec, BA.ObjectToString(Common.Chr(34))) > 0) {
            _rec = _rec.replace(BA.ObjectToString(Character.valueOf(Common.Chr(34))), "");
            _pin = s._mid(ba, _rec, 8, s._length(ba, _rec) - 8);
        }

        _rec = rutinas._sendcommand(ba, "%%print,modem/uhf/gsmdial" + s._lineend, 1);
        if (s._instr(ba, _rec, BA.ObjectToString(Common.Chr(34))) > 0) {
            _rec = _rec.replace(BA.ObjectToString(Character.valueOf(Common.Chr(34))), "");
            // Same rule for the dial number, cut from position 9.
            _numgsm = s._mid(ba, _rec, 9, s._length(ba, _rec) - 9);
        }

        _rec = rutinas._sendcommand(ba, "%%print,modem/uhf/gsmsndtime" + s._lineend, 1);
        // If the reply has no "=", the send time stays empty.
        if (s._instr(ba, _rec, "=") > 0) {
            _radsc = s._mid(ba, _rec, s._instr(ba, _rec, "=") + 1,
                    s._length(ba, _rec) - s._instr(ba, _rec, "=") - 1);
        }

        int _brgsm;
        _rec = rutinas._sendcommand(ba, "%%print,modem/uhf/brport" + s._lineend, 1);
        if (s._instr(ba, _rec, "=") > 0) {
            String _valor = s._substring(ba, _rec, s._length(ba, _rec) - s._instr(ba, _rec, "="));
            _brgsm = s._toint(ba, _valor);
        } else {
            _brgsm = 0;
        }
        // In radio mode the port baud offered is always 38400, whatever the receiver reported. A
        // reply of 115200, for example, preselects 38400.
        if (_incc == 0 && _brgsm != 38400) {
            _brgsm = 38400;
        }

        // "ato" here pairs with the "++++" sent before the reads, so the modem leaves command mode
        // while the dialog is open. The writes below get their own "++++"/"ato" pair.
        rutinas._sendcommand(ba, "ati" + s._lineend, 1);
        rutinas._sendcommand(ba, "ato" + s._lineend, 1);

        int _choice;
        if (_incc == 0) {
            _dlg.setTitle("\u00a1Modo RadioModem!");
            // Stored indexes are 0-based and the preselection is 1-based, hence the +1. For
            // example, _power 3 preselects the fourth entry, 250mW. Each read above maps replies
            // in the same order as its list here.
            _dlg.addOptions(_radiotype + 1, "Tipo Radio:", "JNS,PDL,TPS", false, 0);
            _dlg.addOptions(_modulation + 1, "Modulaci\u00f3n:", "OFF,4-Level-FSK,GMSK", false, 0);
            _dlg.addOptions(_linkspeed + 1, "Link Speed:", "9600,19200,4800", false, 0);
            _dlg.addOptions(_protocol + 1, "Protocolo:", "Fast Async.,EOT TimeOut,EOT Character", false, 0);
            // _channel + 1 is used as a list position, so it selects the right entry only when the
            // entries in _sp run in channel order from 0.
            _dlg.addOptions(_channel + 1, "N\u00baCanal:", _sp, false, 0);
            _dlg.addOptions(_forwarderror + 1, "Forward Error:", "No,Si", false, 0);
            _dlg.addOptions(_scrambling + 1, "Scrambling:", "No,Si", false, 0);
            _dlg.addOptions(_power + 1, "Potencia:", "2W,1W,500mW,250mW,100mW,50mW,20mW,10mW", false, 0);
            _dlg.addOptions(rutinas._pos_lista(ba, BA.NumberToString(_brgsm), "115200,57600,38400,19200,9600"),
                    "Baudios P:", "115200,57600,38400,19200,9600", false, 0);
            _dlg.setButtons("Salir", 27, "Imponer", 13, "GSM", 0);
            _choice = _dlg.showDialog();
            if (_choice != 0) {
                // Rows are numbered from 1 in the order added, and so are selections. The -1 gives
                // back the 0-based indexes used by the reads.
                _radiotype = _dlg.indexes[1] - 1;
                _modulation = _dlg.indexes[2] - 1;
                _linkspeed = _dlg.indexes[3] - 1;
                _protocol = _dlg.indexes[4] - 1;
                _channel = _dlg.indexes[5] - 1;
                _forwarderror = _dlg.indexes[6] - 1;
                _scrambling = _dlg.indexes[7] - 1;
                _power = _dlg.indexes[8] - 1;
                int _portbaud = (int) Double.parseDouble(_dlg.results[9]);
            }
            // Third button switches to GSM mode
            if (_choice == 3) {
                _incc = 1;
            }
        } else {
            _dlg.setTitle("\u00a1Modo GSM!");
            _dlg.showNotice("", "\u00a1Modo DIRECT para GPRS-NTRIP!", 110);
            _dlg.addOptions(_incc + 1, "GSM Modo:", "Off,Slave,Master,Direct", false, 0);
            _dlg.addInput(_pin, "PIN:", 20);
            _dlg.addInput(_numgsm, "N\u00ba Tel\u00e9fono:", 20);
            _dlg.addInput(_radsc, "Send Time:", 20);
            _dlg.addOptions(rutinas._pos_lista(ba, BA.NumberToString(_brgsm), "115200,57600,38400,19200,9600"),
                    "Baudios P:", "115200,57600,38400,19200,9600", false, 0);
            _dlg.setButtons("Salir", 27, "Imponer", 13, "RADIO", 0);
            _choice = _dlg.showDialog();
            if (_choice != 0) {
                // The notice counts as item 1, so the mode is item 2 and the inputs are items 3 to
                // 5. Choosing Off sets _incc to 0, which writes the radio settings read earlier
                // instead of these GSM fields.
                _incc = _dlg.indexes[2] - 1;
                _pin = _dlg.inputs[3];
                _numgsm = _dlg.inputs[4];
                _radsc = _dlg.inputs[5];
                int _portbaud = (int) Double.parseDouble(_dlg.results[6]);
            }
            // Third button switches to radio mode
            if (_choice == 3) {
                _incc = 0;
            }
        }

        rutinas._sendcommand(ba, "++++" + s._lineend, 1);
        // Nothing is written when _choice is 0 or 1.
        if (_choice > 1) {
            if (_incc >= 1) {
                _dlg.setStatus("Imponiendo Configuraci\u00f3n...");
                _rec = s._linkname(ba, _incc);
                _command = "%%set,modem/uhf/gsmmode," + _rec + s._lineend;
                rutinas._sendcommand(ba, _command, 1);
                _command = "%%set,modem/uhf/gsmpin," + _pin + s._lineend;
                rutinas._sendcommand(ba, _command, 1);
                _command = "%%set,modem/uhf/gsmdial," + _numgsm + s._lineend;
                rutinas._sendcommand(ba, _command, 1);
                _command = "%%set,modem/uhf/gsmsndtime," + _radsc + s._lineend;
                rutinas._sendcommand(ba, _command, 1);
            } else if (_incc == 0) {
                _dlg.setStatus("Imponiendo Configuraci\u00f3n...");
                _rec = s._linkname(ba, _incc);
                _command = "%%set,modem/uhf/gsmmode," + _rec + s._lineend;
                rutinas._sendcommand(ba, _command, 1);
                _rec = s._linkname(ba, _radiotype);
                _command = "%%set,modem/uhf/mprot," + _rec + s._lineend;
                rutinas._sendcommand(ba, _command, 1);
                _rec = s._linkname(ba, _modulation);
                _command = "%%set,modem/uhf/type," + _rec + s._lineend;
                rutinas._sendcommand(ba, _command, 1);
                _rec = s._linkname(ba, _linkspeed);
                _command = "%%set,modem/uhf/rlink," + _rec + s._lineend;
                rutinas._sendcommand(ba, _command, 1);
                _rec = s._linkname(ba, _scrambling);
                _command = "%%set,modem/uhf/scr," + _rec + s._lineend;
                rutinas._sendcommand(ba, _command, 1);
                _rec = s._linkname(ba, _forwarderror);
                _command = "%%set,modem/uhf/fec," + _rec + s._lineend;
                rutinas._sendcommand(ba, _command, 1);
                _rec = s._linkname(ba, _power);
                _command = "%%set,modem/uhf/lpower," + _rec + s._lineend;
                rutinas._sendcommand(ba, _command, 1);
                _rec = s._linkname(ba, _channel);
                _command = "%%set,modem/uhf/chtx," + _rec + s._lineend;
                rutinas._sendcommand(ba, _command, 1);
                // The transmit channel is also written as the receive channel.
                _rec = s._linkname(ba, _channel);
                _command = "%%set,modem/uhf/chrx," + _rec + s._lineend;
                rutinas._sendcommand(ba, _command, 1);
                if (_protocol == 2) {
                    _command = "%%set,modem/uhf/prmode,2,10" + s._lineend;
                } else if (_protocol == 1) {
                    _command = "%%set,modem/uhf/prmode,1,3" + s._lineend;
                } else {
                    _command = "%%set,modem/uhf/prmode,0" + s._lineend;
                }
                rutinas._sendcommand(ba, _command, 1);
            }
        }

        rutinas._sendcommand(ba, "ato" + s._lineend, 1);
        _dlg.setStatus("Espere...");
        // This runs after "ato", so the modem has left command mode before the chain is closed at
        // _speedp.
        _daisy_chain_off(ba, BA.NumberToString(_speedp));

        // The role found at entry is set up again on _port.
        if (_incp == 1) {
            // Base: enable the correction messages of the configured mode on the chosen port
            if (ini._mode == 1) {
                _command = "%%em,/dev/" + _port + ",cmr{/0:1,/1:10}" + s._lineend;
                _rec = rutinas._sendcommand(ba, _command, 1);
                // Only "ER" at position 1 counts as a refusal. Either way ini._linktype is set, so
                // the rover branch sees it even when enabling failed.
                if (s._instr(ba, _rec, "ER") == 1) {
                    Common.Msgbox("\u00a1Imposible Activar CMR en " + _port + "!\n" + _command + "\n" + _rec, "", ba);
                } else {
                    _dlg.showMessage("Activando CMR en " + _port);
                }
                // Link types are 1 for the CMR modes 1 to 4, 2 for the RTCM modes 5 to 9 and 3 for
                // the JPS modes 10 and 11. An ini._mode outside 1 to 11 enables nothing and leaves
                // ini._linktype as it was.
                ini._linktype = 1;
            } else if (ini._mode == 2) {
                _command = "%%em,/dev/" + _port + ",cmr{/0:1,/9:1}" + s._lineend;
                _rec = rutinas._sendcommand(ba, _command, 1);
                if (s._instr(ba, _rec, "ER") == 1) {
                    Common.Msgbox("\u00a1Imposible Activar CMR+ en " + _port + "!\n" + _command + "\n" + _rec, "", ba);
                } else {
                    _dlg.showMessage("Activando CMR+ en " + _port);
                }
                // Only the CMR+ modes 2 and 4 send this base description after enabling.
                _rec = "%description%set,cmr/base/desc,{" + BA.ObjectToString(Common.Chr(34)) + "    111 "
                        + BA.ObjectToString(Common.Chr(34)) + "," + BA.ObjectToString(Common.Chr(34))
                        + BA.ObjectToString(Common.Chr(34)) + "," + BA.ObjectToString(Common.Chr(34))
                        + "@A111                 B                DAN@       " + BA.ObjectToString(Common.Chr(34))
                        + "}" + s._lineend;
                rutinas._sendcommand(ba, _rec, 1);
                ini._linktype = 1;
            } else if (ini._mode == 3) {
                _command = "%%em,/dev/" + _port + ",cmr{/10:1,/0:1,/1:10}" + s._lineend;
                _rec = rutinas._sendcommand(ba, _command, 1);
                if (s._instr(ba, _rec, "ER") == 1) {
                    Common.Msgbox("\u00a1Imposible Activar CMR_GLONASS en " + _port + "!\n" + _command + "\n" + _rec,
                            "", ba);
                } else {
                    _dlg.showMessage("Activando CMR_GLONASS en " + _port);
                }
                ini._linktype = 1;
            } else if (ini._mode == 4) {
                _command = "%%em,/dev/" + _port + ",cmr{/10:1,/0:1,/9:1}" + s._lineend;
                _rec = rutinas._sendcommand(ba, _command, 1);
                if (s._instr(ba, _rec, "ER") == 1) {
                    Common.Msgbox("\u00a1Imposible Activar CMR+_GLONASS en " + _port + "!\n" + _command + "\n"
                            + _rec, "", ba);
                } else {
                    _dlg.showMessage("Activando CMR+_GLONASS en " + _port);
                }
                _rec = "%description%set,cmr/base/desc,{" + BA.ObjectToString(Common.Chr(34)) + "    111 "
                        + BA.ObjectToString(Common.Chr(34)) + "," + BA.ObjectToString(Common.Chr(34))
                        + BA.ObjectToString(Common.Chr(34)) + "," + BA.ObjectToString(Common.Chr(34))
                        + "@A111                 B                DAN@       " + BA.ObjectToString(Common.Chr(34))
                        + "}" + s._lineend;
                rutinas._sendcommand(ba, _rec, 1);
                ini._linktype = 1;
            } else if (ini._mode == 5) {
                _command = "%%em,/dev/" + _port + ",rtcm{/20:1,/21:1,/22:10,/3:10}" + s._lineend;
                _rec = rutinas._sendcommand(ba, _command, 1);
                if (s._instr(ba, _rec, "ER") == 1) {
                    Common.Msgbox("\u00a1Imposible Activar RTCM corr. en " + _port + "!\n" + _command + "\n"
                            + _rec, "", ba);
                } else {
                    _dlg.showMessage("Activando RTCM corr. en " + _port);
                }
                ini._linktype = 2;
            } else if (ini._mode == 6) {
                _command = "%%em,/dev/" + _port + ",rtcm{/18:1,/19:1,/22:10,/3:10}" + s._lineend;
                _rec = rutinas._sendcommand(ba, _command, 1);
                if (s._instr(ba, _rec, "ER") == 1) {
                    Common.Msgbox("\u00a1Imposible Activar RTCM Difer. en " + _port + "!\n" + _command
                            + "\n" + _rec, "", ba);
                } else {
                    _dlg.showMessage("Activando RTCM Difer. en " + _port);
                }
                ini._linktype = 2;
            } else if (ini._mode == 7) {
                _command = "%%em,/dev/" + _port + ",rtcm{/18:1,/19:1,/31:1,/34:1,/22:10,/3:10}" + s._lineend;
                _rec = rutinas._sendcommand(ba, _command, 1);
                if (s._instr(ba, _rec, "ER") == 1) {
                    Common.Msgbox("\u00a1Imposible Activar RTCM_GLONASS en " + _port + "!\n" + _command
                            + "\n" + _rec, "", ba);
                } else {
                    _dlg.showMessage("Activando RTCM_GLONASS en " + _port);
                }
                ini._linktype = 2;
            } else if (ini._mode == 8) {
                _command = "%%em,/dev/" + _port + ",rtcm{/1:1,/31:1}" + s._lineend;
                _rec = rutinas._sendcommand(ba, _command, 1);
                if (s._instr(ba, _rec, "ER") == 1) {
                    Common.Msgbox("\u00a1Imposible Activar DGPS Full. en " + _port + "!\n"
                            + _command + "\n" + _rec, "", ba);
                } else {
                    _dlg.showMessage("Activando DGPS Full. en " + _port);
                }
                ini._linktype = 2;
            } else if (ini._mode == 9) {
                _command = "%%em,/dev/" + _port + ",rtcm{/9:1,/34:1}" + s._lineend;
                _rec = rutinas._sendcommand(ba, _command, 1);
                if (s._instr(ba, _rec, "ER") == 1) {
                    Common.Msgbox("\u00a1Imposible Activar DGPS Partial. en " + _port
                            + "!\n" + _command + "\n" + _rec, "", ba);
                } else {
                    _dlg.showMessage("Activando DGPS Partial. en " + _port);
                }
                ini._linktype = 2;
            } else if (ini._mode == 10) {
                _command = "%%em,/dev/" + _port + ",/msg/rtk/jps/min" + s._lineend;
                _rec = rutinas._sendcommand(ba, _command, 1);
                if (s._instr(ba, _rec, "ER") == 1) {
                    Common.Msgbox("\u00a1Imposible Activar JPS Min. en " + _port
                            + "!\n" + _command + "\n" + _rec, "", ba);
                } else {
                    _dlg.showMessage("Activando JPS Min. en " + _port);
                }
                ini._linktype = 3;
            } else if (ini._mode == 11) {
                _command = "%%em,/dev/" + _port + ",/msg/rtk/jps/max" + s._lineend;
                _rec = rutinas._sendcommand(ba, _command, 1);
                if (s._instr(ba, _rec, "ER") == 1) {
                    Common.Msgbox("\u00a1Imposible Activar JPS Max. en " + _port
                            + "!\n" + _command + "\n" + _rec, "", ba);
                } else {
                    _dlg.showMessage("Activando JPS Max. en " + _port);
                }
                ini._linktype = 3;
            }
        } else if (_incp == 2) {
            // Rover: set the input mode of the chosen port from the link type
            if (ini._linktype == 1) {
                _command = "%%set,/par/dev/" + _port + "/imode,cmr" + s._lineend;
                rutinas._sendcommand(ba, _command, 1);
            } else if (ini._linktype == 2) {
                _command = "%%set,/par/dev/" + _port + "/imode,rtcm" + s._lineend;
                rutinas._sendcommand(ba, _command, 1);
            } else if (ini._linktype == 3) {
                _command = "%%set,/par/dev/" + _port + "/imode,jps" + s._lineend;
                rutinas._sendcommand(ba, _command, 1);
            }
        }
        _dlg.setStatus("");
        // Always returns an empty string. The results live in the receiver and in ini.
        return "";
    }
}
