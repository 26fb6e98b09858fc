package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

public class rgps {
    private static rgps mostCurrent = new rgps();

    public static boolean _mygprs_trabajando = false;
    public static File.InputStreamWrapper ntripStream = null;

    public static double _ultimo_enviarautorizar = 0;
    public static double _ultimo_int_opencomm3 = 0;
    public static double ultimoNtripConexion = 0;
    public static double lastSendTimeC = 0;
    public static int bytesAvailable = 0;

    /**
     * Polled status step for the NTRIP correction link. It returns a status text for display, or
     * "" when the link is off or the mode is not 3. All timing uses ultimoNtripConexion, which is
     * the time of the last data pass or the first call.
     */
    public static String _enviar_cd_ntrip(BA ba, clsdialog returnDialog) throws Exception {
        String ret = "";
        byte[] buffer = null;

        // Seed the timer on the first call so the 5/10/20 s thresholds count from then and not
        // from zero.
        if (ultimoNtripConexion == 0) {
            ultimoNtripConexion = mostCurrent.routinesModule.currentTime(ba);
        }

        try {
            if (!_mygprs_trabajando) {
                return ret;
            }
            // NTRIP corrections are only handled in mode 3
            if (ini.mode != 3) {
                return ret;
            }
            // Connection lost: reconnect after 20 s, report the closed connection after 5 s
            if (!mostCurrent.mainModule.serialConnection.getConnected()) {
                if (!mostCurrent.mainModule.serialConnection.getConnected()) {
                    // After 20 s the link is rebuilt. Between 5 and 20 s only the closed state is
                    // reported. Under 5 s ret stays "" and the caller gets no message.
                    if (Common.Abs(ultimoNtripConexion - mostCurrent.routinesModule.currentTime(ba)) >= 20) {
                        ret = "Ntrip Off: 1-Reconectando...!";
                        ini.ntripState = 0;
                        _ntrip_reconectar(ba, returnDialog);
                    } else if (Common.Abs(ultimoNtripConexion - mostCurrent.routinesModule.currentTime(ba)) >= 5) {
                         ret = "Ntrip Cerrado: 0 bytes " + mostCurrent.appHelpersModule.formatDuration(ba, Common.Abs(ultimoNtripConexion - mostCurrent.routinesModule.currentTime(ba)), 0, 15 ) + "seg.";
                         ini.ntripState = 0;
                    }
                }
                return ret;
            }

            // BytesAvailable
            bytesAvailable = 0;
             // If BytesAvailable throws, the count stays 0 and the idle branch below handles it.
             try {
                bytesAvailable  = ntripStream.BytesAvailable();
            } catch (Exception e){
                (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            }

            // Data is read only when bytes are waiting and at least 0.8 s has passed since the
            // last pass. Faster calls leave bytes queued so they are forwarded in larger chunks.
            if (bytesAvailable <= 0 || Common.Abs(ultimoNtripConexion - mostCurrent.routinesModule.currentTime(ba)) < 0.80) {
                // Checked from the longest gap down. After 10 s idle the connection is closed.
                // From 5 to 10 s authorization is resent, gated on 5 s since
                // _ultimo_enviarautorizar.
                if (Common.Abs(ultimoNtripConexion - mostCurrent.routinesModule.currentTime(ba)) >= 10) {
                    ret = "Ntrip Off: Cerrando...!";
                    ini.ntripState = 0;
                    mostCurrent.mainModule.serialConnection.Close();
                } else if (Common.Abs(ultimoNtripConexion - mostCurrent.routinesModule.currentTime(ba)) >= 5) {
                    ret = "Ntrip On: ¡sin Datos! " + mostCurrent.appHelpersModule.formatDuration(ba, Common.Abs(ultimoNtripConexion - mostCurrent.routinesModule.currentTime(ba)), 0, 15) + "seg.";
                    ini.ntripState = 0;

                    if (Common.Abs(_ultimo_enviarautorizar - mostCurrent.routinesModule.currentTime(ba)) >= 5) {
                        _ntrip_enviarautorizar(ba, returnDialog);
                    }
                } else if (Common.Abs(ultimoNtripConexion - mostCurrent.routinesModule.currentTime(ba)) >= 1.5) {
                    ret = "Ntrip On: Recibiendo " + BA.NumberToString(bytesAvailable) + " bytes " + mostCurrent.appHelpersModule.formatDuration(ba, Common.Abs(ultimoNtripConexion - mostCurrent.routinesModule.currentTime(ba)), 1, 10) + " Seg.";
                }
                return ret;
            }

            // The buffer is sized to the reported count, so one pass takes everything that was
            // waiting.
            buffer = new byte[bytesAvailable];
            int bytesRead = 0;
            try {
                bytesRead = ntripStream.ReadBytes(buffer, 0, bytesAvailable);
            } catch (Exception e){
                 (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            }

            ret = "Ntrip On: Recibiendo " + BA.NumberToString(bytesRead) + " bytes " + mostCurrent.appHelpersModule.formatDuration(ba, Common.Abs(ultimoNtripConexion - mostCurrent.routinesModule.currentTime(ba)), 1, 10) + " Seg.";
            ultimoNtripConexion = mostCurrent.routinesModule.currentTime(ba);

            // Route the received correction data to the handler of the configured receiver model
            if (ini.model == 15 && ini.brand == 3) {
                 if (!mostCurrent.mainModule.isOpen) {
                     if (Common.Abs(_ultimo_int_opencomm3 - mostCurrent.routinesModule.currentTime(ba)) > 20 && mostCurrent.routinesModule.roverPort > 2) {
                         _ultimo_int_opencomm3 = mostCurrent.routinesModule.currentTime(ba);
                         // Bluetooth Connect
                         mostCurrent.mainModule.serialPort.Connect3(ba.processBA == null ? ba : ba.processBA, mostCurrent.routinesModule._bluetooth_rover.MacAddress, mostCurrent.routinesModule.roverPort);
                     }
                 } else if (mostCurrent.mainModule.isReady) {
                    // write bytes
                     mostCurrent.mainModule.secondaryOutputStream.WriteBytes(buffer, 0, buffer.length);
                 }
            } else if (mostCurrent.mainModule.isReady) {
                 // Model-and-brand tests come before plain model tests. Model 18 with brand 0
                 // falls through to the default outputStream write.
                 if (ini.model == 2 && ini.brand == 6) {
                     mostCurrent.mainModule.outputStream.WriteBytes(buffer, 0, buffer.length);
                 }
                 else if (ini.model == 2) {
                     mostCurrent.mainModule.outputStream.WriteBytes(buffer, 0, buffer.length);
                 }
                 else if (ini.model == 3 || ini.model == 7) {
                     mostCurrent.topconModule._enviar_cd(ba, buffer);
                 }
                 else if (ini.model == 11 && ini.brand == 2) {
                     mostCurrent.gpsstonexModule._enviar_cd_s9(ba, buffer);
                 }
                 else if (ini.model == 11 && ini.brand == 3) {
                     mostCurrent.prexisoModule._enviar_cd(ba, buffer);
                 }
                 else if (ini.model == 14) {
                     mostCurrent.prexisoModule._enviar_cd(ba, buffer);
                 }
                 else if (ini.model == 16 && ini.brand == 2) {
                     mostCurrent.gpsgintecModule._enviar_cd(ba, buffer);
                 }
                 else if (ini.model == 18 && ini.brand == 1) {
                     mostCurrent.gpschcModule._enviar_cd_x91(ba, buffer);
                 }
                 else if (ini.model == 18 && ini.brand >= 2) {
                    mostCurrent.gpschcModule._enviar_cd_i80(ba, buffer);
                 }
                 else if (ini.model == 22) {
                     mostCurrent.gpsgintecModule._enviar_cd(ba, buffer);
                 }
                 else if (ini.model == 26) {
                     mostCurrent.gpschcModule._enviar_cd_x91(ba, buffer);
                 }
                 else {
                    mostCurrent.mainModule.outputStream.WriteBytes(buffer, 0, buffer.length);
                 }
            }
            // The timer is stamped again after dispatch, so a slow handler does not count toward
            // the idle thresholds.
            ultimoNtripConexion = mostCurrent.routinesModule.currentTime(ba);

            // Send GGA periodically
            if (Common.Abs(mostCurrent.routinesModule.currentTime(ba) - lastSendTimeC) >= 10) {
                String s1 = _generar_gga(ba);
                s1 = s1 + mostCurrent.appHelpersModule.lineEnding;
                _inoutxt_socket(ba, s1, 0, 1);
                lastSendTimeC = mostCurrent.routinesModule.currentTime(ba);
                ret = "Ntrip On: Enviando GGA!";
                
                if (ini.outputFormat.equals("NMEA")) {
                    mostCurrent.routinesModule.sendNmeaSentence(ba, s1);
                }
            }
            
            // The state becomes 1 only after a pass that read and forwarded data.
            ini.ntripState = 1;

        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            ret = "Ntrip Error: " + Common.LastException(ba).getMessage();
             // The Bluetooth open is retried here too, with the same 20 s spacing, so an exception
             // while the port is closed still leads to reconnection.
             if (ini.model == 15 && ini.brand == 3 && !mostCurrent.mainModule.isOpen) {
                 if (Common.Abs(_ultimo_int_opencomm3 - mostCurrent.routinesModule.currentTime(ba)) > 20 && mostCurrent.routinesModule.roverPort > 2 ) {
                     _ultimo_int_opencomm3 = mostCurrent.routinesModule.currentTime(ba);
                     ret = "Abriendo Bluetooth_P2";
                     mostCurrent.mainModule.serialPort.Connect3(ba.processBA == null ? ba : ba.processBA, mostCurrent.routinesModule._bluetooth_rover.MacAddress, mostCurrent.routinesModule.roverPort);
                 }
            }
        }

        return ret;
    }

}
