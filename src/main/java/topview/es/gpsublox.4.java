package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;

public class gpsublox {
	private static gpsublox mostCurrent = new gpsublox();
    public static boolean isBaseStation(BA ba, clsdialog clsdialog1) throws Exception {
        boolean _result;
        clsdialog1.addSectionTitle("Tipo de Antena");
        ini settings1 = mostCurrent.settings;
        clsdialog1.addNumberInput( ini.antennaHeight, "Altura Antena ", 0, 0, (int) (3));
        ini settings2 = mostCurrent.settings;
        clsdialog1.addChoiceInput( ini.measureMode, "Medici\u00f3n:", "Vertical,Inclinada", false, (int) (0));
        ini settings3 = mostCurrent.settings;
        clsdialog1.addNumberInput(ini.antennaRadius, "Radio Antena:", (double) (0.1), (double) (1), 3);
        ini settings4 = mostCurrent.settings;
        clsdialog1.addNumberInput(ini.antennaOffset, "OffSet Antena:", (double) (0), (double) (1), 3);
        ini settings5 = mostCurrent.settings;
        clsdialog1.addNumberInput(ini.minElevation, "Elevaci\u00f3n m\u00ednima:", (double) (5), (double) (90), 0);
        
        // The checkbox starts from the previous choice, because factoryDefaults is written back
        // below and outlives this call.
        boolean z = factoryDefaults;
        Colors colors = Common.Colors;
        clsdialog1.addCheckbox(z, "Resetear Sensor?", 0xffff0000, false);
        
        // Indices 1 to 6 of values, extraValues and results follow the order of the add calls
        // above, with the section title at 0, so reordering or inserting inputs shifts every index
        // read below.
        if (clsdialog1.getSelectedIndex() == 0) {
            _result = BA.ObjectToBoolean(-1);
		} else {
			// A non-numeric entry leaves the stored setting unchanged rather than failing the
			// dialog.
			if (Common.IsNumber(clsdialog1.values[1])) {			
				ini settings7 = mostCurrent.settings;
				s appHelpers1 = mostCurrent.appHelpers;
				ini.antennaHeight = s.toAppValue(ba, clsdialog1.values[1]);
			}
			
			ini settings8 = mostCurrent.settings;
			// Unlike the numeric fields, the measure mode is copied without any check.
			ini.measureMode = clsdialog1.extraValues[2];
			
			if (Common.IsNumber(clsdialog1.values[3])) {
				ini settings9 = mostCurrent.settings;
				s appHelpers2 = mostCurrent.appHelpers;
				ini.antennaRadius = s.toAppValue(ba, clsdialog1.values[3]);
			}
			
			if (Common.IsNumber(clsdialog1.values[4])) {	
				ini settings10 = mostCurrent.settings;
				s appHelpers2 = mostCurrent.appHelpers;
				ini.antennaOffset = s.toAppValue(ba, clsdialog1.values[4]);
			}
			
			if (Common.IsNumber(clsdialog1.values[5])) {
				ini settings11 = mostCurrent.settings;
				s appHelpers2 = mostCurrent.appHelpers;
				ini.minElevation = s.toAppValue(ba, clsdialog1.values[5]);
			}
			
			factoryDefaults = clsdialog1.results[6];
			
			// Optionally restore the receiver's factory parameters first
			if (factoryDefaults==true) {
				clsdialog1.setStatus("Estableciendo Par\u00e1metros de Fabrica...");
				_enviarmsj_asciihex(ba, "\\B5\\62\\06\\09\\0D\\00\\FF\\FF\\00\\00\\00\\00\\00\\00\\FF\\FF\\00\\00\\17\\2F\\AE", 1);
				clsdialog1.setStatus("Estableciendo Par\u00e1metros de Fabrica...");
				rutinas routines1 = mostCurrent.routines;
				rutinas.waitMillis2(ba, (long) (1000));
				clsdialog1.setStatus("Estableciendo Par\u00e1metros de Fabrica...");
				rutinas routines2 = mostCurrent.routines;
				rutinas.waitMillis2(ba, (long) (1000));
			}
			clsdialog1.setStatus("Configurando BASE...");
			_desactivar_nmea_all(ba, clsdialog1);
			
			// Each call may carry several concatenated messages, so one string can hold two
			// frames.
			_enviarmsj_asciihex(ba, "\\B5\\62\\06\\3E\\2C\\00\\00\\00\\3C\\05\\00\\08\\10\\00\\01\\00\\11\\01\\02\\0A\\12\\00\\01\\00\\21\\01\\03\\04\\05\\00\\01\\00\\01\\01\\05\\00\\03\\00\\01\\00\\11\\01\\06\\08\\0C\\00\\01\\00\\11\\01\\74\\A8" +
					                "\\B5\\62\\06\\3E\\00\\00\\44\\D2", 0);
		    _enviarmsj_asciihex(ba, "\\B5\\62\\06\\17\\14\\00\\00\\41\\00\\0A\\00\\00\\00\\00\\00\\00\\00\\01\\00\\00\\00\\00\\00\\00\\00\\00\\7D\\DF", 0);
		    _enviarmsj_asciihex(ba, "\\B5\\62\\06\\71\\28\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\9F\\93" +
					                "\\B5\\62\\06\\71\\00\\00\\77\\6B", 0);
			
			clsdialog1.setStatus("Configurando BASE...");
			_rtcm3_off(ba, clsdialog1);
			clsdialog1.setStatus("Configurando BASE...");
			_ubx_off(ba, clsdialog1);
			_enviarmsj_asciihex(ba, "\\B5\\62\\06\\06\\02\\00\\00\\00\\0E\\4A\\B5\\62\\06\\06\\00\\00\\0C\\2A", 0);
			_enviarmsj_asciihex(ba, "\\B5\\62\\06\\70\\04\\00\\03\\00\\00\\00\\7D\\64\\B5\\62\\06\\70\\00\\00\\76\\68", 0);
			_enviarmsj_asciihex(ba, "\\B5\\62\\06\\08\\06\\00\\E8\\03\\01\\00\\01\\00\\01\\39", 0);
			// This extra message is sent only when the reset was requested in this dialog.
			if (factoryDefaults==true) {
				_enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\01\\00\\00\\00\\D0\\08\\00\\00\\00\\96\\00\\00\\23\\00\\23\\00\\00\\00\\00\\00\\CF\\30" +
						                       "\\B5\\62\\06\\00\\01\\00\\01\\08\\22", 0);
			}
			
			_enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\00\\96\\00\\00\\23\\00\\20\\00\\00\\00\\00\\00\\CD\\32" +
					                        "\\B5\\62\\06\\00\\01\\00\\02\\09\\23", 0);
			
			clsdialog1.setStatus("Configurando BASE...");
			_enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\00\\00\\00\\00\\84\\00\\00\\00\\00\\00\\00\\00\\23\\00\\23\\00\\00\\00\\00\\00\\E4\\72" +
					                        "\\B5\\62\\06\\00\\01\\00\\00\\07\\21", 0);
			_enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\03\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\23\\00\\23\\00\\00\\00\\00\\00\\63\\6E" +
					                        "\\B5\\62\\06\\00\\01\\00\\03\\0A\\24", 0);
			_enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\04\\00\\00\\00\\00\\32\\00\\00\\00\\00\\00\\00\\23\\00\\23\\00\\00\\00\\00\\00\\96\\70" +
					                        "\\B5\\62\\06\\00\\01\\00\\04\\0B\\25", 0);
			_enviarmsj_asciihex(ba, "\\B5\\62\\06\\13\\04\\00\\01\\00\\F0\\39\\47\\EA" +
                    "\\B5\\62\\06\\13\\00\\00\\19\\51", 0);
			_enviarmsj_asciihex(ba, "\\B5\\62\\06\\16\\08\\00\\00\\01\\01\\00\\00\\00\\00\\00\\26\\97" +
                    "\\B5\\62\\06\\16\\00\\00\\1C\\5A", 0);
		   
			clsdialog1.setStatus("Configurando BASE...");
			ini settings12 = mostCurrent.settings;
			// The minimum elevation is truncated to an int, so 12.7 is sent as 12; 60 is passed
			// unchanged.
			_cfg_elev_cdtimeout_base(ba, (int) (ini.minElevation),60);
			// Clearing the status marks the end of the sequence before true is returned.
			clsdialog1.setStatus("");
			_result = true;
		}
        return _result;
    }
}
