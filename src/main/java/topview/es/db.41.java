package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class db {
	private static db mostCurrent = new db();

	/**
	 * Record type held in records and recordsAlt. PkD is never written by writeRecords or
	 * writeRecordsAlt, so it is not kept in the file.
	 */
	public static class _regcajeo {
		public boolean IsInitialized;
		public double Tpk;
		public double Td;
		public double Tz;
		public String Cod;
		public double PkD;

		public void Initialize() {
			this.IsInitialized = true;
			this.Tpk = 0;
			this.Td = 0;
			this.Tz = 0;
			this.Cod = "";
			this.PkD = 0;
		}

		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	public static _regcajeo currentRecord = null;
	public static List records = null;
	public static _regcajeo currentRecordAlt = null;
	public static List recordsAlt = null;

	// Writes every record of records as one line (Tpk, Td, Tz, Cod), replacing any existing file.
	public static String writeRecords(BA ba, String archivo) throws Exception {
		File.TextWriterWrapper out = new File.TextWriterWrapper();
		String _path = "";
		String _nombre_archivo = "";
		String s = "";

		_path = mostCurrent.helper._extraer_ruta_fichero(ba, archivo);
		_nombre_archivo = mostCurrent.helper._extraer_nombre_fichero(ba, archivo, true);

		if (anywheresoftware.b4a.keywords.Common.File.Exists(_path, _nombre_archivo)) {
			anywheresoftware.b4a.keywords.Common.File.Delete(_path, _nombre_archivo);
		}

		out.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_path, _nombre_archivo, false).getObject());

		// An empty list gives an upper bound of -1, so the loop is skipped and an empty file is
		// still written. records must be assigned before this call, or getSize throws.
		for (int i = (int) (0); i <= (int) (records.getSize() - 1); i++) {
			currentRecord = new _regcajeo();
			// currentRecord is a shared static and is left pointing at the last record written.
			currentRecord = (db._regcajeo) records.Get((int) (i));

			// Each line is Tpk, Td, Tz, Cod in that order, joined by fieldSeparator, e.g. Tpk=1.5,
			// Td=2, Tz=0, Cod="A" gives "1.5<sep>2<sep>0<sep>A".
			s = BA.NumberToString(currentRecord.Tpk) + mostCurrent.appHelpers.fieldSeparator +
				BA.NumberToString(currentRecord.Td) + mostCurrent.appHelpers.fieldSeparator +
				BA.NumberToString(currentRecord.Tz) + mostCurrent.appHelpers.fieldSeparator +
				currentRecord.Cod;

			out.Write(s + mostCurrent.appHelpers.lineSeparator);
		}
		out.Close();

		// The confirmation is shown only after the writer has been closed.
		mostCurrent.helper.showMessage(ba, "Fichero " + _nombre_archivo + " Grabado!");
		
		return "";
	}

	// Same as writeRecords, but for the records held in recordsAlt.
	public static String writeRecordsAlt(BA ba, String archivo) throws Exception {
		File.TextWriterWrapper out = new File.TextWriterWrapper();
		String _path = "";
		String _nombre_archivo = "";
		String s = "";

		_path = mostCurrent.helper._extraer_ruta_fichero(ba, archivo);
		_nombre_archivo = mostCurrent.helper._extraer_nombre_fichero(ba, archivo, true);

		if (anywheresoftware.b4a.keywords.Common.File.Exists(_path, _nombre_archivo)) {
			anywheresoftware.b4a.keywords.Common.File.Delete(_path, _nombre_archivo);
		}

		out.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_path, _nombre_archivo, false).getObject());

		for (int i = (int) (0); i <= (int) (recordsAlt.getSize() - 1); i++) {
			currentRecordAlt = new _regcajeo();
			// Leaves currentRecordAlt pointing at the last record written.
			currentRecordAlt = (db._regcajeo) recordsAlt.Get((int) (i));

			s = BA.NumberToString(currentRecordAlt.Tpk) + mostCurrent.appHelpers.fieldSeparator +
				BA.NumberToString(currentRecordAlt.Td) + mostCurrent.appHelpers.fieldSeparator +
				BA.NumberToString(currentRecordAlt.Tz) + mostCurrent.appHelpers.fieldSeparator +
				currentRecordAlt.Cod;

			out.Write(s + mostCurrent.appHelpers.lineSeparator);
		}
		out.Close();

		mostCurrent.helper.showMessage(ba, "Fichero " + _nombre_archivo + " Grabado!");
		
		return "";
	}
}
