package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsgeomax {
	private static gpsgeomax mostCurrent = new gpsgeomax();



	/**
	 * Returns true only when connectGps succeeds. A failed reset shows a message box but never
	 * stops the sequence.
	 */
	public static boolean _cfgbas1_zenith_25(BA ba, clsdialog dialogManager) throws Exception{
            String cmd;
            String response;
            boolean success = false;

            rutinas CF = mostCurrent.formCoord;

            // 1. Reset del receptor
            cmd = buildSentence(ba, 0); // reset
            response = CF.sendCommand(ba, cmd, 1);

            StringUtils2 StrU = mostCurrent.gpsSinognss;

            // The reply is searched for the acknowledgement anywhere in its text, so extra lines
            // or echoes around it still count as success.
            if (StringUtils2.countOccurrences(ba, response, "ACK,RCM,0") > 0) {
                dialogManager.showMessage("Reseteando Sensor");
            } else {
                StrU = mostCurrent.gpsSinognss;
                Common.Msgbox("\u00a1Imposible Resetear Sensor!" +  StringUtils2.lineEnd + cmd +  StringUtils2.lineEnd + response, "", ba);
            }

            // If the connection fails, no further sentences are sent and the method returns false.
            if (connectGps(ba, dialogManager)) {
                // 2. Desactivar RadioModem
                String sentence = "PLEIS,POE,FIN,0,0";
                String check = checksumHex(ba, sentence);
                StrU = mostCurrent.gpsSinognss;
                // Frame layout is "$" + body + "*" + checksum + line end. The checksum is computed
                // from the body alone, without the "$" and "*", so any edit to the sentence text
                // must recompute it.
                cmd = "$" + sentence + "*" + check + StringUtils2.lineEnd;

                CF = mostCurrent.formCoord;
                response = CF.sendCommand(ba, cmd, 1);
                StrU = mostCurrent.gpsSinognss;
                // Two different acknowledgements are accepted here. Either one avoids the error
                // box; any other reply shows both the command and the raw response.
                if (StringUtils2.countOccurrences(ba, response, "ACK,POE,0") > 0) {
                    dialogManager.showMessage("Activando RadioModen...");
                } else if (StringUtils2.countOccurrences(ba, response, "ACK,POE,5") > 0) {
                    dialogManager.showMessage("RadioModen DesActivado.");
                } else {
                    StrU = mostCurrent.gpsSinognss;
                    Common.Msgbox("\u00a1Imposible DesActivar RadioModem!" +  StringUtils2.lineEnd + cmd + StringUtils2.lineEnd + response, "", ba);
                }

                cmd = buildSentence(ba, 3); // modo autónomo
                CF = mostCurrent.formCoord;
                response = CF.sendCommand(ba, cmd, 1);

                StrU = mostCurrent.gpsSinognss;
                // There is no else branch, so a missing acknowledgement for this mode change
                // passes silently.
                if (StringUtils2.countOccurrences(ba, response, "ACK,RTK,0") > 0) {
                    dialogManager.showMessage("Estableciendo Modo Aut\u00f3nomo...");
                }

                // 3. Tipo de estación base
                sentence = "PLEIS,CNF,Base";
                check = checksumHex(ba, sentence);
                StrU = mostCurrent.gpsSinognss;
                cmd = "$" + sentence + "*" + check + StringUtils2.lineEnd;
                CF = mostCurrent.formCoord;
                // The reply to the base type sentence is discarded.
                CF.sendCommand(ba, cmd, 1);

                // 4. Configurar posición de antena base
                _antena_base(ba, dialogManager);

                // 5. Configurar frecuencia de actualización
                sentence = "PLEIS,PUR,2";
                check = checksumHex(ba, sentence);
                StrU = mostCurrent.gpsSinognss;
                cmd = "$" + sentence + "*" + check + StringUtils2.lineEnd;
                CF = mostCurrent.formCoord;
                response = CF.sendCommand(ba, cmd, 1);
                StrU = mostCurrent.gpsSinognss;
                if (StringUtils2.countOccurrences(ba, response, "ACK,PUR,0") > 0) {
                    dialogManager.showMessage("Sensor a 5Hz...");
                } else {
                    StrU = mostCurrent.gpsSinognss;
                    Common.Msgbox("\u00a1Imposible Sensor a 5Hz!" +  StringUtils2.lineEnd + cmd + StringUtils2.lineEnd + response, "", ba);
                }

                // 6. Sentencias NET y RTK, sin comprobar respuesta
                sentence = "PLEIS,NET,102,100,0,0";
                check = checksumHex(ba, sentence);
                StrU = mostCurrent.gpsSinognss;
                cmd = "$" + sentence + "*" + check + StringUtils2.lineEnd;
                CF = mostCurrent.formCoord;
                CF.sendCommand(ba, cmd, 1);

                sentence = "PLEIS,NET,102,101,0,0";
                check = checksumHex(ba, sentence);
                StrU = mostCurrent.gpsSinognss;
                cmd = "$" + sentence + "*" + check + StringUtils2.lineEnd;
                CF = mostCurrent.formCoord;
                CF.sendCommand(ba, cmd, 1);

                sentence = "PLEIS,NET,102,102,0,0";
                check = checksumHex(ba, sentence);
                StrU = mostCurrent.gpsSinognss;
                cmd = "$" + sentence + "*" + check + StringUtils2.lineEnd;
                CF = mostCurrent.formCoord;
                CF.sendCommand(ba, cmd, 1);

                sentence = "PLEIS,NET,100,2,0,0";
                check = checksumHex(ba, sentence);
                StrU = mostCurrent.gpsSinognss;
                cmd = "$" + sentence + "*" + check + StringUtils2.lineEnd;
                CF = mostCurrent.formCoord;
                CF.sendCommand(ba, cmd, 1);

                sentence = "PLEIS,NET,100,3,0,0";
                check = checksumHex(ba, sentence);
                StrU = mostCurrent.gpsSinognss;
                cmd = "$" + sentence + "*" + check + StringUtils2.lineEnd;
                CF = mostCurrent.formCoord;
                CF.sendCommand(ba, cmd, 1);

                sentence = "PLEIS,RTK,2,0,1";
                check = checksumHex(ba, sentence);
                StrU = mostCurrent.gpsSinognss;
                cmd = "$" + sentence + "*" + check + StringUtils2.lineEnd;
                CF = mostCurrent.formCoord;
                CF.sendCommand(ba, cmd, 1);

                sentence = "PLEIS,RTK,2,0,2";
                check = checksumHex(ba, sentence);
                StrU = mostCurrent.gpsSinognss;
                cmd = "$" + sentence + "*" + check + StringUtils2.lineEnd;
                CF = mostCurrent.formCoord;
                CF.sendCommand(ba, cmd, 1);

                sentence = "PLEIS,RTK,2,0,3";
                check = checksumHex(ba, sentence);
                StrU = mostCurrent.gpsSinognss;
                cmd = "$" + sentence + "*" + check + StringUtils2.lineEnd;
                CF = mostCurrent.formCoord;
                CF.sendCommand(ba, cmd, 1);

                sentence = "PLEIS,RTK,2,0,4";
                check = checksumHex(ba, sentence);
                StrU = mostCurrent.gpsSinognss;
                cmd = "$" + sentence + "*" + check + StringUtils2.lineEnd;
                CF = mostCurrent.formCoord;
                CF.sendCommand(ba, cmd, 1);

                sentence = "PLEIS,RTK,2,0,5";
                check = checksumHex(ba, sentence);
                StrU = mostCurrent.gpsSinognss;
                cmd = "$" + sentence + "*" + check + StringUtils2.lineEnd;
                CF = mostCurrent.formCoord;
                CF.sendCommand(ba, cmd, 1);

                sentence = "PLEIS,RTK,2,0,100";
                check = checksumHex(ba, sentence);
                StrU = mostCurrent.gpsSinognss;
                cmd = "$" + sentence + "*" + check + StringUtils2.lineEnd;
                CF = mostCurrent.formCoord;
                CF.sendCommand(ba, cmd, 1);

                sentence = "PLEIS,RTK,2,0,101";
                check = checksumHex(ba, sentence);
                StrU = mostCurrent.gpsSinognss;
                cmd = "$" + sentence + "*" + check + StringUtils2.lineEnd;
                CF = mostCurrent.formCoord;
                CF.sendCommand(ba, cmd, 1);

                sentence = "PLEIS,RTK,2,0,102";
                check = checksumHex(ba, sentence);
                StrU = mostCurrent.gpsSinognss;
                cmd = "$" + sentence + "*" + check + StringUtils2.lineEnd;
                CF = mostCurrent.formCoord;
                CF.sendCommand(ba, cmd, 1);

                // An empty message clears the last progress text before returning.
                dialogManager.showMessage("");

                success = true;
            }
            return success;
        }

	// Lanza la segunda fase de configuración de la base si el estado lo permite
	public static String configureBaseIfEnabled(BA ba, clsdialog dialogManager) throws Exception {
            ini settings = mostCurrent.gpsSettings;
            // Only a configState of 1 or more starts the second phase. The state is read from the
            // class, not from the settings instance, and this method always returns an empty
            // string.
            if (ini.configState >= 1) {
                _cfgbas2_zenith_25(ba, dialogManager);
            }
        return "";
    }
}
