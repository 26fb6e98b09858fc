package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsgeosum {

	private static gpsgeosum mostCurrent = new gpsgeosum();

	/**
	 * Returns false when connectGps fails, and true once the form is accepted with a positive
	 * result.
	 */
	public static boolean configureAntenna(final BA _ba, final clsdialog dialog) throws Exception {
		int result = 0;

		dialog.showMessage("Configurando BASE...");

		if(connectGps(_ba, dialog)) {
			dialog.showMessage("Configurando BASE...");

			_enviarmsj_asciihex(_ba, "\\24\\24\\4B\\51\\01\\65\\06\\00\\01\\05\\00\\00\\00\\00\\88\\20", 1);

			// A negative dialog result stores the values and shows the form again;
			// a positive one stores them and leaves the loop.
			while (result != 99) {
				dialog.showPrompt("Tipo de Antena");
				dialog.addChoice(ini.antennaType, "Tipo:", "R1,Standard", true, 0);
				dialog.addChoice(ini.measurementMode, "Medición:", "Vertical,Inclinada", true, 0);

				dialog.addNumber(ini.minElevation, "Elevación mínima:", 0.0, 0.0, 0);
				dialog.addNumber(ini.antennaHeight, "Altura Antena ", 0.0, 0.0, 3);

				// For R1 these go through addField, and the fixed values set after the dialog
				// overwrite them.
				if (ini.antennaType == 1) {
					dialog.addField("Radio Antena:", s.formatValue(_ba, ini.radioSetting, 4, 15), 0);
					dialog.addField("OffSet Antena:", s.formatValue(_ba, ini.offsetSetting, 4, 15), 0);
				} else {
					dialog.addNumber(ini.radioSetting, "Radio Antena:", 0.0, 0.0, 3);
					dialog.addNumber(ini.offsetSetting, "OffSet Antena:", 0.0, 0.0, 3);
				}

				// 0 cancels and returns at once without storing anything. Any other result stores
				// the entries, and only a positive one leaves the loop.
				result = dialog.showDialog();

				if (result == 0) {
					return BA.ObjectToBoolean(-1);
				} else if (result < 0) {
					// The results and values indexes follow the order of the add calls above:
					// choices at 1 and 2, numbers at 3 to 6. Reordering those calls shifts every
					// index.
					ini.antennaType = dialog.results[1];
					ini.measurementMode = dialog.results[2];

					// A non-numeric entry keeps the previous setting.
					if (Common.IsNumber(dialog.values[3])) {
						ini.minElevation = s.parseValue(_ba, dialog.values[3]);
					}

					if (Common.IsNumber(dialog.values[4])) {
						ini.antennaHeight = s.parseValue(_ba, dialog.values[4]);
					}

					if (Common.IsNumber(dialog.values[5])) {
						ini.radioSetting = s.parseValue(_ba, dialog.values[5]);
					}

					if (Common.IsNumber(dialog.values[6])) {
						ini.offsetSetting = s.parseValue(_ba, dialog.values[6]);
					}

					// R1 antenna: fixed radius, offset depends on the measurement mode
					if (ini.antennaType == 1) {
						ini.radioSetting = 0.0959;

						if (ini.measurementMode == 1) {
							ini.offsetSetting = 0.098;
						} else {
							ini.offsetSetting = 0.0324;
						}
					}
				} else {
					ini.antennaType = dialog.results[1];
					ini.measurementMode = dialog.results[2];

					if (Common.IsNumber(dialog.values[3])) {
						ini.minElevation = s.parseValue(_ba, dialog.values[3]);
					}

					if (Common.IsNumber(dialog.values[4])) {
						ini.antennaHeight = s.parseValue(_ba, dialog.values[4]);
					}

					if (Common.IsNumber(dialog.values[5])) {
						ini.radioSetting = s.parseValue(_ba, dialog.values[5]);
					}

					if (Common.IsNumber(dialog.values[6])) {
						ini.offsetSetting = s.parseValue(_ba, dialog.values[6]);
					}

					// This runs after parsing, so the fixed R1 radius and offset replace whatever
					// was typed in fields 5 and 6.
					if (ini.antennaType == 1) {
						ini.radioSetting = 0.0959;

						if (ini.measurementMode == 1) {
							ini.offsetSetting = 0.098;
						} else {
							ini.offsetSetting = 0.0324;
						}
					}
					break;
				}
			}

			dialog.showMessage("");

			return true;
		}

		return false;
	}
}
