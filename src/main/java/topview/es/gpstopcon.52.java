package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpstopcon {
    private static gpstopcon mostCurrent = new gpstopcon();

    // Switches the receiver to pass-through, reads the radio modem settings
    // and lets the user impose new ones before restoring the input mode.
    public static String _configure_radio_link(BA ba, clsdialog dialog) throws Exception {
        rutinas._sendcommand(ba, "%%set,/par/base/mode/,off" + s._eol, 1);
        rutinas._sendcommand(ba, "%%set,/par/rover/mode/,off" + s._eol, 1);
        dialog._settitle("Config. del Enlace RTK");
        dialog._addcombo(3, "Puerto:", "ser/a,ser/b,ser/c,ser/d,modem/a", false, 0);
        dialog._addcombo(6, "Baudios:", "1200,2400,4800,9600,19200,38400,57600,115200", false, 0);
        int result = dialog._show();
        int baudRate;
        String port;
        if (result == 1) {
            port = dialog._values[1];
            // Combo values are strings. Parsing through Double accepts the listed baud rates.
            baudRate = (int) Double.parseDouble(dialog._values[2]);
        } else {
            port = "";
            baudRate = 0;
        }
        dialog._setstatus("Conectando con la Radio...");
        _daisy_chain_on(ba, port, baudRate);
        dialog._setstatus("Conectando con la Radio...");
        // These pauses keep the line idle before and after "+++".
        rutinas._pause(ba, 1500L);
        rutinas._sendcommand(ba, "+++", 0);
        dialog._setstatus("Conectando con la Radio...");
        rutinas._pause(ba, 1500L);
        byte[] query = new byte[3];
        byte[] command = new byte[4];
        query[0] = 1;
        query[1] = 2;
        // As an unsigned byte -3 is 253, so 1 + 2 + 253 = 256, the same zero-low-byte sum that the
        // commands use.
        query[2] = -3;
        rutinas._sendbytes(ba, query, 1);
        dialog._setstatus("");
        int exitCode;
        while (true) {
            // On the first pass, result still holds the value from the port dialog, and 99 skips
            // every query.
            if (result != 99) {
                dialog._setstatus("Consultando Canal Actual...");
                query[0] = 1;
                query[1] = 4;
                query[2] = -5;
                String channelReply = rutinas._sendbytes(ba, query, 1);
                // Only a failed or empty channel reply aborts. The later queries just show an
                // error and still parse whatever came back. The abort sets exitCode 1, which skips
                // the closing exchanges 30 and 29 but still leaves pass-through and restores the
                // input mode.
                if (channelReply.equals("-54") || channelReply.equals("")) {
                    Common.Msgbox("Imposible consultar RadioModem...", "", ba);
                    exitCode = 1;
                    break;
                }
                // The value sits in the third character of the reply; the first two characters are
                // skipped.
                int channel = Common.Asc(BA.ObjectToChar(s._mid(ba, channelReply, 3, 1)));
                dialog._setstatus("Consultando Protocolo...");
                query[0] = 1;
                query[1] = 8;
                query[2] = -9;
                String protocolReply = rutinas._sendbytes(ba, query, 1);
                if (protocolReply.equals("-54")) {
                    dialog._showerror("Imposible consultar Protocolo...");
                }
                int protocol = Common.Asc(BA.ObjectToChar(s._mid(ba, protocolReply, 3, 1)));
                dialog._setstatus("Consultando Link Speed...");
                query[0] = 1;
                query[1] = 6;
                query[2] = -7;
                String linkSpeedReply = rutinas._sendbytes(ba, query, 1);
                if (linkSpeedReply.equals("-54")) {
                    dialog._showerror("Imposible consultar Link Speed...");
                }
                int linkSpeed = Common.Asc(BA.ObjectToChar(s._mid(ba, linkSpeedReply, 3, 1)));
                dialog._setstatus("Consultando Sensibilidad...");
                query[0] = 1;
                query[1] = 42;
                query[2] = -43;
                String sensitivityReply = rutinas._sendbytes(ba, query, 1);
                if (sensitivityReply.equals("-54")) {
                    dialog._showerror("Imposible consultar Sensibilidad...");
                }
                int sensitivity = Common.Asc(BA.ObjectToChar(s._mid(ba, sensitivityReply, 3, 1)));
                dialog._setstatus("Consultando Forward Error Correction...");
                query[0] = (byte) s._hextodec(ba, "1");
                query[1] = (byte) s._hextodec(ba, "A");
                query[2] = (byte) s._hextodec(ba, "F5");
                String forwardErrorReply = rutinas._sendbytes(ba, query, 1);
                if (forwardErrorReply.equals("-54")) {
                    dialog._showerror("Imposible consultar Forward_Error...");
                }
                int forwardError = Common.Asc(BA.ObjectToChar(s._mid(ba, forwardErrorReply, 3, 1)));
                dialog._setstatus("Consultando Scrambling...");
                query[0] = (byte) s._hextodec(ba, "1");
                query[1] = (byte) s._hextodec(ba, "C");
                query[2] = (byte) s._hextodec(ba, "F3");
                String scramblingReply = rutinas._sendbytes(ba, query, 1);
                if (scramblingReply.equals("-54")) {
                    dialog._showerror("Imposible consultar Scrambling...");
                }
                int scrambling = Common.Asc(BA.ObjectToChar(s._mid(ba, scramblingReply, 3, 1)));
                // A scrambling value of 2 is shown as "Si" because the list has only two entries.
                // Imposing "Si" then writes 1, not 2.
                int scramblingIndex = scrambling == 2 ? 1 : scrambling;
                dialog._setstatus("Consultando CSMA Monitor...");
                query[0] = (byte) s._hextodec(ba, "1");
                query[1] = (byte) s._hextodec(ba, "55");
                query[2] = (byte) s._hextodec(ba, "AA");
                String csmaReply = rutinas._sendbytes(ba, query, 1);
                if (csmaReply.equals("-54")) {
                    dialog._showerror("Imposible consultar CSMA Monitor...");
                }
                int csmaMonitor = Common.Asc(BA.ObjectToChar(s._mid(ba, csmaReply, 3, 1)));
                dialog._settitle("\u00a1Canal Actual!");
                // Channels come back as 0 to 15, but the combo position is 1-based, so channel 0
                // selects the first entry. Subtracting 1 from the selection undoes this shift when
                // writing.
                channel++;
                dialog._addcombo(channel, "N\u00baCanal:", "0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15", false, 0);
                dialog._addcombo(protocol + 1, "Protocolo:",
                        "EOT TimeOut,EOT Character,Packet,Auto-Repeater,Fast Async.,TrimMark II/Ie,TrimTalk", false, 0);
                // Link speed skips the +1/-1 shift that the other fields use. The device value is
                // used as the combo position directly, and the selection is written back
                // unchanged.
                dialog._addcombo(linkSpeed, "Link Speed:", "4.8 Kps Narrow,4800,9600,19200", false, 0);
                dialog._addcombo(sensitivity + 1, "Sensibilidad:", "Alta,Media,Baja,Off", false, 0);
                dialog._addcombo(forwardError + 1, "Forward Error:", "No,Si", false, 0);
                dialog._addcombo(scramblingIndex + 1, "Scrambling:", "No,Si", false, 0);
                dialog._addcombo(csmaMonitor + 1, "CSMA Monitor:", "No,Si", false, 0);
                dialog._setbuttons("Salir", 27, "Imponer", 13, "", 0);
                result = dialog._show();
                // Result 1 leaves the loop, result 2 imposes the settings, and any other non-zero
                // result loops back without writing. Result 0 falls through to the exit below.
                // After imposing, the loop queries the radio again so the dialog shows what it now
                // holds.
                if (result != 0) {
                    if (result == 1) {
                        exitCode = 0;
                        break;
                    }
                    // Each selection index is 1-based to match the combo order, so subtracting 1
                    // gives the value the radio expects.
                    int newChannel = dialog._selected[1] - 1;
                    int newProtocol = dialog._selected[2] - 1;
                    int newLinkSpeed = dialog._selected[3];
                    int newSensitivity = dialog._selected[4] - 1;
                    int newForwardError = dialog._selected[5] - 1;
                    int newScrambling = dialog._selected[6] - 1;
                    int newCsmaMonitor = dialog._selected[7] - 1;
                    if (result == 2) {
                        // Each command is: 1, code, value, checksum
                        dialog._setstatus("Imponiendo Canal n: " + s._numberformat(ba, newChannel, 0, 5));
                        command[0] = 1;
                        command[1] = 3;
                        command[2] = (byte) newChannel;
                        // The last byte makes all four bytes sum to 256, so the low byte of the
                        // sum is zero. For example, channel 5 is sent as 1, 3, 5, 247, and
                        // 1+3+5+247 = 256. Every query and command in this method follows the same
                        // rule.
                        command[3] = (byte) (252 - newChannel);
                        String reply = rutinas._sendbytes(ba, command, 1);
                        if (Common.Asc(BA.ObjectToChar(s._mid(ba, reply, 3, 1))) != 0) {
                            dialog._showerror("Imposible Immponer Canal...");
                        }
                        dialog._setstatus("Imponiendo Link Speed a " + dialog._values[3]);
                        command[0] = 1;
                        command[1] = 5;
                        command[2] = (byte) newLinkSpeed;
                        command[3] = (byte) (250 - newLinkSpeed);
                        reply = rutinas._sendbytes(ba, command, 1);
                        if (Common.Asc(BA.ObjectToChar(s._mid(ba, reply, 3, 1))) != 0) {
                            dialog._showerror("Imposible Immponer Link Speed...");
                        }
                        dialog._setstatus("Imponiendo Sensibilidad a " + dialog._values[4]);
                        command[0] = 1;
                        command[1] = 41;
                        command[2] = (byte) newSensitivity;
                        command[3] = (byte) (214 - newSensitivity);
                        reply = rutinas._sendbytes(ba, command, 1);
                        if (Common.Asc(BA.ObjectToChar(s._mid(ba, reply, 3, 1))) != 0) {
                            dialog._showerror("Imposible Immponer Sensibilidad...");
                        }
                        dialog._setstatus("Imponiendo Forward Error en " + dialog._values[5]);
                        command[0] = (byte) s._hextodec(ba, "1");
                        command[1] = (byte) s._hextodec(ba, "9");
                        command[2] = (byte) newForwardError;
                        command[3] = (byte) (255 - s._hextodec(ba, "9") - newForwardError);
                        reply = rutinas._sendbytes(ba, command, 1);
                        if (Common.Asc(BA.ObjectToChar(s._mid(ba, reply, 3, 1))) != 0) {
                            dialog._showerror("Imposible Immponer Forward Error...");
                        }
                        dialog._setstatus("Imponiendo Scrambler a " + dialog._values[6]);
                        command[0] = (byte) s._hextodec(ba, "1");
                        command[1] = (byte) s._hextodec(ba, "B");
                        command[2] = (byte) newScrambling;
                        command[3] = (byte) (255 - s._hextodec(ba, "B") - newScrambling);
                        reply = rutinas._sendbytes(ba, command, 1);
                        if (Common.Asc(BA.ObjectToChar(s._mid(ba, reply, 3, 1))) != 0) {
                            dialog._showerror("Imposible Immponer Scrambling...");
                        }
                        dialog._setstatus("Imponiendo CSMA Monitor en " + dialog._values[7]);
                        command[0] = (byte) s._hextodec(ba, "1");
                        command[1] = (byte) s._hextodec(ba, "54");
                        command[2] = (byte) newCsmaMonitor;
                        command[3] = (byte) (255 - s._hextodec(ba, "54") - newCsmaMonitor);
                        reply = rutinas._sendbytes(ba, command, 1);
                        if (Common.Asc(BA.ObjectToChar(s._mid(ba, reply, 3, 1))) != 0) {
                            dialog._showerror("Imposible Immponer Protocolo...");
                        }
                        // Protocol is written last, and only its failure ends the session instead
                        // of looping back to query.
                        dialog._setstatus("Imponiendo Protocolo a " + dialog._values[2]);
                        command[0] = (byte) s._hextodec(ba, "1");
                        command[1] = (byte) s._hextodec(ba, "7");
                        command[2] = (byte) newProtocol;
                        command[3] = (byte) (248 - newProtocol);
                        reply = rutinas._sendbytes(ba, command, 1);
                        int protocolResult = Common.Asc(BA.ObjectToChar(s._mid(ba, reply, 3, 1)));
                        if (protocolResult != 0) {
                            dialog._showerror("Imposible Immponer Protocolo...");
                        }
                        if (protocolResult != 0) {
                            exitCode = 0;
                            break;
                        }
                        // "+++" and the 4-second pause come before the next round of queries.
                        rutinas._sendcommand(ba, "+++", 0);
                        rutinas._pause(ba, 4000L);
                    }
                    continue;
                }
            }
            exitCode = 0;
            break;
        }
        // These two exchanges run only on a normal exit. Their replies are read, but the values
        // are discarded.
        if (exitCode == 0) {
            dialog._setstatus("Espere...");
            query[0] = 1;
            query[1] = 30;
            query[2] = -31;
            String reply = rutinas._sendbytes(ba, query, 1);
            Common.Asc(BA.ObjectToChar(s._mid(ba, reply, 3, 1)));
            command[0] = 1;
            command[1] = 29;
            command[2] = 0;
            command[3] = -30;
            reply = rutinas._sendbytes(ba, command, 1);
            Common.Asc(BA.ObjectToChar(s._mid(ba, reply, 3, 1)));
        }
        dialog._setstatus("Espere...");
        // Pass-through is switched off on every path out of the loop, including the aborted
        // channel query.
        _daisy_chain_off(ba, port);
        // Restore the input mode of the port to the configured correction format
        if (ini._correctionformat == 1) {
            // Only correction formats 1 to 4 set an input mode. Any other value leaves the port as
            // _daisy_chain_off left it.
            String modeCommand = "%%set,/par/dev/" + port + "/imode,cmr" + s._eol;
            rutinas._sendcommand(ba, modeCommand, 1);
        } else if (ini._correctionformat == 2) {
            String modeCommand = "%%set,/par/dev/" + port + "/imode,rtcm" + s._eol;
            rutinas._sendcommand(ba, modeCommand, 1);
        } else if (ini._correctionformat == 3) {
            String modeCommand = "%%set,/par/dev/" + port + "/imode,jps" + s._eol;
            rutinas._sendcommand(ba, modeCommand, 1);
        } else if (ini._correctionformat == 4) {
            String modeCommand = "%%set,/par/dev/" + port + "/imode,rtcm3" + s._eol;
            rutinas._sendcommand(ba, modeCommand, 1);
        }
        dialog._setstatus("");
        return "";
    }
}
