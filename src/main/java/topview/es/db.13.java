package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class db {

	public static class _regcajeo {
		public boolean IsInitialized;
		public double Tpk;
		public double Td;
		public double Tz;
		public String Cod;
		public double PkD;

		public void Initialize() {
			IsInitialized = true;
			Tpk = 0;
			Td = 0;
			Tz = 0;
			Cod = "";
			PkD = 0;
		}

		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	private static db mostCurrent = new db();
	public static _regcajeo current = null;
	public static List records = null;

	public static String LoadCajeo(BA ba,
			String ruta_cajeo) throws Exception {
		new List();
		List l;
		String linea;
		String path = "";
		String fname = "";
		path = mostCurrent.rutinas._extraer_ruta_fichero(ba, ruta_cajeo);
		fname = mostCurrent.rutinas._extraer_nombre_fichero(ba, ruta_cajeo,
				Common.True);
		mostCurrent.rutinas
				.showStatus(ba, "Leyendo " + fname + ". Espere...");
		// records must be initialized beforehand. Each load replaces its contents.
		db.records.Clear();
		File.TextReaderWrapper reader = new File.TextReaderWrapper();
		reader.Initialize(File.OpenInput(path, fname).getObject());
		try {
			while (reader.Ready()) {
				linea = reader.ReadLine();
				// This runs for every line read while no record is stored yet, not only the first
				// line.
				if (db.records.getSize() == 0) {
					// first line: drop a leading control or non-ASCII character
					if (Common.Asc(BA.ObjectToChar(mostCurrent.appHelpers
							.charAt(ba, linea, 1L))) <= 122) {
						if (Common.Asc(BA.ObjectToChar(mostCurrent.appHelpers
								.charAt(ba, linea, 1L))) < 20) {
							linea = mostCurrent.appHelpers.cutFrom(ba, linea, 2, 500);
						}
					} else {
						linea = mostCurrent.appHelpers.cutFrom(ba, linea, 2, 500);
					}
				}
				if (linea == null)
					break;

				// Lines of five characters or fewer are skipped.
				if (linea.length() > 5) {
					l = mostCurrent.appHelpers.splitLine(ba, linea, AppHelpers.separator);

					if (db.records.IndexOf(l.Get(0)) == -1) {
						db.current = new _regcajeo();
						db.current.Tpk = mostCurrent.appHelpers.toDouble(ba,
								BA.ObjectToString(l.Get(0)));
						db.current.Td = mostCurrent.appHelpers.toDouble(ba,
								BA.ObjectToString(l.Get(1)));
						db.current.Tz = mostCurrent.appHelpers.toDouble(ba,
								BA.ObjectToString(l.Get(2)));
						// A line with only three fields still yields a record, with Cod set to
						// "?".
						try {
							db.current.Cod = BA.ObjectToString(l.Get(3));
						} catch (Exception e16) {
							(ba.processBA == null ? ba : ba.processBA).setLastException(e16);
							db.current.Cod = "?";
						}
						// Td is scaled into the fractional part, so Tpk 12 and Td 350 give PkD
						// 12.035.
						db.current.PkD = db.current.Tpk
								+ db.current.Td / 10000.0;
						db.records.Add(db.current);
					}
				}
			}
		} catch (Exception e36) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e36);
			// Any read or parse failure ends the loop. Records already added are kept, and the
			// reader is still closed.
			Common.Log(Common
					.LastException(ba).getMessage());
		}
		reader.Close();
		mostCurrent.rutinas.showStatus(ba, "");
		// Always returns an empty string, even after a failure.
		return "";
	}

}
