package topview.es;

import anywheresoftware.b4a.BA;

public class gpsgeosum {
	private static gpsgeosum mostCurrent = new gpsgeosum();
	public static int _enlace_rtk_base;

	public static String configureRtkBase(BA ba, clsdialog clsdialog1) throws Exception {
		int resp = 0;
		clsdialog1.showStatus("Configurando BASE...");

        initDevice(ba);

		// A negative result re-reads link and format and shows the dialog again; 99 leaves the loop.
		while (resp != 99) {
			// The dialog is rebuilt on every pass so its fields match the link chosen last.
			clsdialog1.showTab("RadioModem");
			clsdialog1.showChoice(_enlace_rtk_base + 1, "Enlace:", "Radio Int,Radio Ext,GPRS", true, 0);
			clsdialog1.showChoice(mostCurrent.settings.format, "Fomato:", "RTCM 3,RTCM 2.3,CMR,CMR+", false, 0);
			
			if (_enlace_rtk_base == 0) {
				clsdialog1.showChoice(radioChannel, "Canal Radio:", "1 411.050000,2 412.050000,3 413.050000,4 414.050000,5 415.050000,6 416.050000,7 417.050000,8 418.050000,9 464.550000,10 464.700000,11 464.500000,12 464.600000,13 464.450000,14 464.650000,15 464.400000,16 464.700000,17 464.350000,18 464.750000", false, 0);
			}
			if (_enlace_rtk_base == 1) {
				clsdialog1.showText("Baudios:", "38400", 0);
			}
			if (_enlace_rtk_base == 2) {
				clsdialog1.showIpField(mostCurrent.settings._direcc_ip, "Base IP:", 150);
			}
			if (_enlace_rtk_base == 2) {
				clsdialog1.showNumber(Double.parseDouble(mostCurrent.settings._puerto_ip), "Base PORT:", 0, 150, 0);
			}
			
			resp = clsdialog1.awaitResult();

			if (resp == 1) {
				// Choices are 1-based while the link is 0-based, so picking "GPRS" (choice 3)
				// stores link 2.
				_enlace_rtk_base = clsdialog1.results[1] - 1;
				mostCurrent.settings.format = clsdialog1.results[2];
				if (_enlace_rtk_base == 0) {
					// Slots follow the order the fields were added, so slot 3 holds the channel
					// for link 0 and the IP for link 2.
					radioChannel = clsdialog1.results[3];
				}
				if (_enlace_rtk_base == 2) {
					mostCurrent.settings._direcc_ip = clsdialog1.inputs[3];						
				}
				if (_enlace_rtk_base == 2) {
					mostCurrent.settings._puerto_ip = clsdialog1.inputs[4];
				}
				break;

			} else if (resp == 0) {
				clsdialog1.showMessage("Cancelando Configuraci\u00f3n...");
				// Cancelling returns before any base setup runs.
				return "";

			} else if (resp < 0) {
				_enlace_rtk_base = clsdialog1.results[1] - 1;
				mostCurrent.settings.format = clsdialog1.results[2];
			}
		}
		clsdialog1.showStatus("Configurando BASE...");
		
				if (_enlace_rtk_base == 0) {
					// The height sent is the sum of three settings, e.g. 100.0 + 0.1 + 1.8 =
					// 101.9. Internal radio passes 1, external radio passes 2.
					_gpsbase_imp_lla_radio(ba, mostCurrent.settings.baseName
							, mostCurrent.settings.latitude, mostCurrent.settings.longitude
							, mostCurrent.settings.baseHeight + mostCurrent.settings.antennaOffset + mostCurrent.settings.antennaHeight
							, 1
							, clsdialog1
							);
				} else if (_enlace_rtk_base == 1) {
					_gpsbase_imp_lla_radio(ba, 							
							mostCurrent.settings.baseName
							, mostCurrent.settings.latitude, mostCurrent.settings.longitude
							, mostCurrent.settings.baseHeight + mostCurrent.settings.antennaOffset + mostCurrent.settings.antennaHeight
							, 2
							, clsdialog1
							);
				} else if (_enlace_rtk_base == 2) {
					_gpsbase_imp_lla_gprs(ba
							,mostCurrent.settings.baseName							
							, mostCurrent.settings.latitude, mostCurrent.settings.longitude
							, mostCurrent.settings.baseHeight + mostCurrent.settings.antennaOffset + mostCurrent.settings.antennaHeight
							, mostCurrent.settings._direcc_ip, (int) Double.parseDouble(mostCurrent.settings._puerto_ip)
							, clsdialog1
							);				
				}
				
		clsdialog1.showStatus("Configurando BASE...");
		clsdialog1.showStatus("");

		return "";
	}

}
