package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpstopcon {
	private static gpstopcon mostCurrent = new gpstopcon();
	/**
	 * Shows the sensor menu and runs each chosen action until the choice is 0. Always returns an
	 * empty string.
	 */
	public static String showMainMenu(BA ba, clsdialog dialog) throws Exception{
		int selected;
		// Only the radio-modem menu choice ends the loop, when it is 99
		int canal = 0;
		// If the connection fails, no menu is shown and the method returns at once.
		if (connectTopcon(ba, dialog) == true) {
			for(;;) {
				if (canal == 99) break;
				
				dialog.setTitle("Elija Opción");
				dialog.addOption("", "Apagar Sensor", 400);
				dialog.addOption("", "Modo Estático", 502);
				dialog.addOption("", "Comando NMEA", 400);
				dialog.addOption("", "Ver Memorias", 400);
				dialog.addOption("", "Limpiar Memorias", 400);
				dialog.addOption("", "Identificar Sensor", 400);
				dialog.addOption("", "Canal de RadioModem", 400);
				dialog.addOption("", "Enviar SCRIPT", 400);
				dialog.addOption("", "RESETEO Completo", 400);
				dialog.addOption("", "Act/Des Satélites", 400);
				
				// Choice numbers follow the order the options were added, starting at 1; 0 leaves
				// the menu.
				selected = dialog.getChoice();
				if (selected == 0) break;
				 if (selected == 1) turnOffSensor(ba);
				else if (selected == 2) chooseMode(ba, dialog);
				else if (selected == 3) activateNmeaMessage(ba, dialog);
				else if (selected == 4) showMemoryStatus(ba, dialog);
				else if (selected == 5) deleteLogFiles(ba);
				else if (selected == 6)
				{
					
						showSensorInfo(ba, dialog);
					
				}
				else if (selected == 7) {
					dialog.setTitle("Tipo de RadioModem");
					dialog.addOption("", "Pacific Crest", 400);
					dialog.addOption("", "SATEL SL-commands", 400);
					dialog.addOption("", "JNS UHF460 & GSM", 400);
					dialog.addOption("", "ArWest", 400);
					dialog.addOption("", "ArWest II", 400);
					dialog.addOption("", "HX DU2004D/DU1006D", 400);
					// The radio-type choice is kept in canal, so it is what the loop test checks
					// on the next pass.
					canal = dialog.getChoice();
					if (canal == 1)
						radioPacificCrest(ba,dialog);
					else if (canal == 2)
						_radio_satel3as( ba,dialog);
					else if (canal == 3) 
						_radio_javad(ba,dialog);
					else if (canal ==4)
						_radio_arwest_i(ba,dialog);
					else if (canal ==5)
						_radio_arwest_ii(ba,dialog);
					else if (canal ==6)
						_radio_harxon(ba,dialog);
				}
				else if (selected == 8) _enviar_script(ba, dialog);
				else if (selected == 9)
						{
					String cmd = "";
					// All four init commands go out in one send, each followed by the terminator.
					cmd = "%%init,/dev/nvm/a" + mostCurrent.appHelpers.commandTerminator + "" +
						"%%init,/dev/blk/a" + mostCurrent.appHelpers.commandTerminator + "" +
						"%%init,/setup/" + mostCurrent.appHelpers.commandTerminator + "" +
						"%%init,/par/" + mostCurrent.appHelpers.commandTerminator;
					mostCurrent.routines.sendCommand(ba, cmd, 1);
					Common.Msgbox("Reseteo Completo Finalizado!", "", ba);
				}
				else if (selected == 10) _actdes_satelites(ba, dialog);
			}
		}
		return "";
	}
	
}
