package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsgeomax {
	private static gpsgeomax mostCurrent = new gpsgeomax();
	// Lets the user pick an NMEA message, a port and a send interval, sends the
	// matching $PLEIQ/$PLEIS command and reports whether the receiver accepted it.
	public static String runNmeaMessageMenu(BA ba, clsdialog dialogui) throws Exception{
		// Port and interval persist across loop passes, so each menu round preselects the previous
		// choices.
		int portIndex = 0;
		int activar;
        String sTx = "", result = "";
        int selectedMessage = 0, selectedInterval = 0;
        // The loop ends when the message menu is cancelled, because chooseOption returning 0
        // triggers the break below.
        while (selectedMessage != 99) {
            dialogui.setTitle("Elija Mensaje NMEA a Activar");
            dialogui.addItem("", "GGA: Lat,Lon,Alt,Hdop y Modo", 400);
            dialogui.addItem("", "LLK: X,Y,Z, Gdop y Modo", 400);
            dialogui.addItem("", "LLQ: X,Y,Z, Prec. y Modo", 400);
            dialogui.addItem("", "LEI POS: Lat,Lon,Alt,Prec y Modo", 400);
            dialogui.addItem("", "LEI POS: X,Y,Z, Prec y Modo", 400);
            dialogui.addItem("", "LEI SVP: Satellite Position", 400);
            dialogui.addItem("", "DesActivar Todos los Mensajes", 400);
            selectedMessage = dialogui.chooseOption();
            if (selectedMessage == 0) break;
            dialogui.setTitle("Elija Puerto");
            dialogui.addChoice(portIndex, "Puerto:","Puerto 1,Puerto 2,Puerto 3,Terminal 4", false, 0);
            dialogui
                    .addChoice(selectedInterval, "Envio cada .(seg.):",
                    "0.1,0.2,0.5,1,2,3,4,5,6,10,12,15,20,30," +
                    "1min,2min,3min,4min,5min,6min,10min,12min,15min,20min,30min,1hora", false, 0);
            activar = dialogui.chooseOption();
            // If this dialog is cancelled, the previous port and interval are kept and the command
            // is still sent.
            if (activar != 0) {
                // selections[1] and [2] follow the order in which the two choices were added.
                portIndex = dialogui.selections[1];
                selectedInterval = dialogui.selections[2];
            }
            if (selectedMessage == 1) {
                // Port and interval go out as positions in the lists above, not as seconds.
                sTx  = "PLEIQ,GGA," + mostCurrent.gpsSinognss.formatField(ba,portIndex,0,5)+
            		                                    "," + mostCurrent.gpsSinognss.formatField(ba,selectedInterval,0,5);
                // The checksum is computed over the body before "$" and "*" are added, as NMEA
                // requires.
                sTx = "$" + sTx +"*" +checksumHex(ba,sTx) + mostCurrent.gpsSinognss.lineTerminator;
                result = mostCurrent.formCoord.sendCommand(ba, sTx, 1);
            } else if (selectedMessage == 2) {
                sTx = "PLEIQ,LLK," + mostCurrent.gpsSinognss.formatField(ba,portIndex,0,5)+
                		"," + mostCurrent.gpsSinognss.formatField(ba,selectedInterval,0,5);
                sTx = "$" + sTx +"*" +checksumHex(ba,sTx) + mostCurrent.gpsSinognss.lineTerminator;
                result = mostCurrent.formCoord.sendCommand(ba, sTx, 1);
            } else if (selectedMessage == 3) {
                sTx = "PLEIQ,LLQ," + mostCurrent.gpsSinognss.formatField(ba,portIndex,0,5)+
                                           "," + mostCurrent.gpsSinognss.formatField(ba,selectedInterval,0,5);
                sTx = "$"+ sTx + "*" + checksumHex(ba,sTx)+ mostCurrent.gpsSinognss.lineTerminator;
                result = mostCurrent.formCoord.sendCommand(ba,sTx,1);
            } else if (selectedMessage == 4) {
            	//Lat,Lon,Alt
            	sTx = "PLEIQ,POS," + mostCurrent.gpsSinognss.formatField(ba,portIndex,0,5)+
            		                        "," + mostCurrent.gpsSinognss.formatField(ba,selectedInterval,0,5) +",0";
                sTx = "$" + sTx +"*" +checksumHex(ba,sTx) + mostCurrent.gpsSinognss.lineTerminator;
                result = mostCurrent.formCoord.sendCommand(ba,sTx,1);
            } else if (selectedMessage == 5) {
            	//X,Y,Z
            	sTx = "PLEIQ,POS," + mostCurrent.gpsSinognss.formatField(ba,portIndex,0,5)+
            			                        "," + mostCurrent.gpsSinognss.formatField(ba,selectedInterval,0,5) +",1";
                sTx = "$" + sTx + "*" +checksumHex(ba,sTx) + mostCurrent.gpsSinognss.lineTerminator;
                result = mostCurrent.formCoord.sendCommand(ba,sTx,1);
            } else if (selectedMessage == 6) {
            	sTx = "PLEIQ,SVP," + mostCurrent.gpsSinognss.formatField(ba,portIndex,0,5)+
            			"," + mostCurrent.gpsSinognss.formatField(ba,selectedInterval,0,5);
                sTx = "$" + sTx +"*" + checksumHex(ba,sTx)+ mostCurrent.gpsSinognss.lineTerminator;
                result = mostCurrent.formCoord.sendCommand(ba,sTx,1);
            } else if (selectedMessage == 7) {
            	// Only the port is sent here, so the interval choice has no effect when disabling.
            	sTx = "PLEIS,STP," + mostCurrent.gpsSinognss.formatField(ba,portIndex,0,5) + ",0";
            	sTx = "$" + sTx +"*" + checksumHex(ba,sTx) + mostCurrent.gpsSinognss.lineTerminator;
                result = mostCurrent.formCoord.sendCommand(ba,sTx,1);
            }
            // A reply counts as accepted only when ",0*" occurs past its first character. Any
            // other reply shows the command and the reply.
            if (mostCurrent.gpsSinognss.indexOfText(ba,result,",0*") > 0) {
                // Option 7 is the disable-all entry, so it gets its own confirmation text.
                if (selectedMessage < 7) dialogui.showMessage("Mensaje Activado...");
                else dialogui.showMessage("Mensajes DesActivados...");
            } else Common.Msgbox( "\u00a1Imposible Activar Mensaje!" + mostCurrent.gpsSinognss.lineTerminator + sTx+
            		mostCurrent.gpsSinognss.lineTerminator + result, "", ba);
        }
        // Always returns an empty string, whatever the outcome.
        return "";
    }

}
