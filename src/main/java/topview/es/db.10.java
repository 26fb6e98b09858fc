package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

public class db {

	private static db mostCurrent = new db();

	public static db._regbases _currentbase = null;
	public static Map _bases = null;

	/**
	 * Reloads _bases from the given file, one record per line: name, latitude, longitude, height,
	 * optional code. It always returns an empty string. If the file check fails, the method
	 * returns before the map is cleared, so the old bases stay.
	 */
	public static String _fabrirbaseslla_como_xyz(BA _ba, String _particularbasesfile) throws Exception {
		File.TextReaderWrapper _ficherobases = null;
		String _rutavalida = "";
		List _coord = null;
		_ficherobases = new File.TextReaderWrapper();
		_rutavalida = "";
		if (mostCurrent._apphelpers._filekind(_ba, _particularbasesfile)==0) { 
			if (true) return "";
		};
		if (mostCurrent._apphelpers._isfilereadable(_ba, _particularbasesfile)==anywheresoftware.b4a.keywords.Common.False) { 
			if (true) return "";
		};
		_ficherobases.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(mostCurrent._rutinas._extraer_ruta_fichero(_ba,_particularbasesfile),mostCurrent._rutinas._extraer_nombre_fichero(_ba,_particularbasesfile,anywheresoftware.b4a.keywords.Common.True)).getObject()));
		db.mostCurrent._bases.Clear();
		_coord = new List();
		try {
			while (_ficherobases.Ready()) {
				_rutavalida = _ficherobases.ReadLine();
				// On the first line, strip leading characters that are not plain text
				if (db.mostCurrent._bases.getSize()==0) { 
					if (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(mostCurrent._apphelpers._charat(_ba,_rutavalida,(long) (1))))<=122) { 
						if (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(mostCurrent._apphelpers._charat(_ba,_rutavalida,(long) (1))))<20) { 
							_rutavalida = mostCurrent._apphelpers._cutline(_ba,_rutavalida,(int) (2),(int) (500));
						};
					}else {
						_rutavalida = mostCurrent._apphelpers._cutline(_ba,_rutavalida,(int) (2),(int) (500));
					};
				};
				if (_rutavalida== null) { 
					break;
				};
				// Lines of five characters or fewer are skipped.
				if (_rutavalida.length()>5) { 
					_coord = mostCurrent._apphelpers._split(_ba,_rutavalida,mostCurrent._apphelpers._separator);
					db.mostCurrent._currentbase = new _regbases();
					db.mostCurrent._currentbase.Nm /*String*/  = mostCurrent._apphelpers._parsetext(_ba,BA.ObjectToString(_coord.Get((int) (0))));
					double _latitud = 0;
					double _longitud = 0;
					double _altura = 0;
					// A missing coordinate field throws into the outer catch, which stops reading;
					// records stored before that line are kept.
					_latitud = mostCurrent._apphelpers._parsenumber(_ba,BA.ObjectToString(_coord.Get((int) (1))));
					_longitud = mostCurrent._apphelpers._parsenumber(_ba,BA.ObjectToString(_coord.Get((int) (2))));
					_altura = mostCurrent._apphelpers._parsenumber(_ba,BA.ObjectToString(_coord.Get((int) (3))));
					if (mostCurrent._gps_settings._datum.equals("WGS84")) { 
						mostCurrent._coordinate_transform._geo_a_xyz(_ba,_latitud,_longitud,_altura,(int) (1),anywheresoftware.b4a.keywords.Common.True);
					}else {
						// Only this branch gets radians, so degrees are converted here; for
						// example, 90 becomes π/2.
						mostCurrent._coordinate_transform._geo_a_xyz_radianes(_ba,_latitud*anywheresoftware.b4a.keywords.Common.Pi/(double)180,_longitud*anywheresoftware.b4a.keywords.Common.Pi/(double)180,_altura,(int) (1),anywheresoftware.b4a.keywords.Common.True);
					};
					// These reads must stay after the transform call for this line.
					db.mostCurrent._currentbase.X /*double*/  = mostCurrent._gps_settings._xoffset;
					db.mostCurrent._currentbase.Y /*double*/  = mostCurrent._gps_settings._yoffset;
					db.mostCurrent._currentbase.Z /*double*/  = mostCurrent._gps_settings._zoffset;
					try {
						db.mostCurrent._currentbase.Cod /*String*/  = mostCurrent._apphelpers._cleancode(_ba,BA.ObjectToString(_coord.Get((int) (4))));
					} 
					catch (Exception e) {
						(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
						// A missing code field still keeps the record, marked "?".
						db.mostCurrent._currentbase.Cod /*String*/  = "?";
					};
					// Keyed by name, so a later line with the same name replaces the earlier one.
					db.mostCurrent._bases.Put((Object)(db.mostCurrent._currentbase.Nm /*String*/ ),(Object)(db.mostCurrent._currentbase));
				};
			}
;
		} 
		catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
			anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage());
		};

		// This runs after the catch, so the reader is closed even after a parse error.
		_ficherobases.Close();
		return "";
	}
	public static class _regbases{
		public boolean IsInitialized;
		public String Nm;
		public double X;
		public double Y;
		public double Z;
		public String Cod;
		public void Initialize() {
			IsInitialized = true;
			Nm = "";
			X = 0;
			Y = 0;
			Z = 0;
			Cod = "";
		}
        @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
