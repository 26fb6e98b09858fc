package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

public class db {
	private static db mostCurrent = new db();

	public static _regbasesgeo currentRecord = null;
	public static Map records = null;

	public static class _regbasesgeo {
		public double Alt;
		public String Cod;
		public boolean IsInitialized;
		public double Lat;
		public double Lon;
		public String Nm;

		public void Initialize() {
			IsInitialized = true;
			Nm = "";
			Lat = 0.0;
			Lon = 0.0;
			Alt = 0.0;
			Cod = "";
		}

		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	// Reads the geo bases file into records, keyed by name
	public static String _loadfile(BA ba, String nombre) throws Exception {
		new List();
		String ruta = mostCurrent.routines._extraer_ruta_fichero(ba, nombre);
		String fn = mostCurrent.routines._extraer_nombre_fichero(ba, nombre, true);
		mostCurrent.routines._showmessage(ba, "Leyendo " + fn + ". Espere...");
		// records starts null, so it must be initialized before this call; clearing first means a
		// reload replaces every earlier entry.
		records.Clear();
		File.TextReaderWrapper fini = new File.TextReaderWrapper();
		fini.Initialize(File.OpenInput(ruta, fn).getObject());
		try {
			while (fini.Ready()) {
				String line = fini.ReadLine();
				// On the first line, strip leading bytes outside the plain text range
				if (records.getSize() == 0) {
					// This check runs while records is still empty, so it applies to every line
					// read before the first record is stored, not only the physical first line.
					if (Common.Asc(BA.ObjectToChar(mostCurrent.helpers._charat(ba, line, 1L))) <= 122) {
						if (Common.Asc(BA.ObjectToChar(mostCurrent.helpers._charat(ba, line, 1L))) < 20) {
							line = mostCurrent.helpers._clean(ba, line, 2, 500);
						}
					} else {
						line = mostCurrent.helpers._clean(ba, line, 2, 500);
					}
				}
				if (line == null) {
					break;
				}
				// Lines of five characters or fewer are skipped as blank or filler.
				if (line.length() > 5) {
					List data = mostCurrent.helpers._splitline(ba, line, mostCurrent.helpers._fieldindex);
					// When a name repeats, the first occurrence is kept and later ones are
					// ignored.
					if (!records.ContainsKey(data.Get(0))) {
						currentRecord = new _regbasesgeo();
						currentRecord.Nm = BA.ObjectToString(data.Get(0));
						currentRecord.Lat = mostCurrent.helpers._parse(ba, BA.ObjectToString(data.Get(1)));
						currentRecord.Lon = mostCurrent.helpers._parse(ba, BA.ObjectToString(data.Get(2)));
						currentRecord.Alt = mostCurrent.helpers._parse(ba, BA.ObjectToString(data.Get(3)));
						// A row without a fifth field still loads, with Cod set to "?".
						try {
							currentRecord.Cod = BA.ObjectToString(data.Get(4));
						} catch (Exception e) {
							(ba.processBA == null ? ba : ba.processBA).setLastException(e);
							currentRecord.Cod = "?";
							Common.Log(BA.ObjectToString(Common.LastException(ba)));
						}
						records.Put(currentRecord.Nm, currentRecord);
					}
				}
			}
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.Log(Common.LastException(ba).getMessage());
		}
		fini.Close();
		mostCurrent.routines._showmessage(ba, "");
		return "";
	}
}
