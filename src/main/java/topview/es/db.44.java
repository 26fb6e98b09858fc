package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

public class db {
	private static db mostCurrent = new db();
	public static _regdatum _currentdatum = null;
	public static Map _datums = null;

	public static class _regdatum{
		public double Aplanamiento;
		public double Despl_X;
		public double Despl_Y;
		public double Despl_Z;
		public double Escala;
		public double Giro_X;
		public double Giro_Y;
		public double Giro_Z;
		public boolean IsInitialized;
		public String Nm;
		public double SemiEje_Mayor;
		public void Initialize() {
			IsInitialized = true;
			Nm = "";
			SemiEje_Mayor = 0;
			Aplanamiento = 0;
			Despl_X = 0;
			Despl_Y = 0;
			Despl_Z = 0;
			Giro_X = 0;
			Giro_Y = 0;
			Giro_Z = 0;
			Escala = 0;
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	// Rewrites datum.cfg with one line per datum, its fields joined by the separator.
	public static String saveDatum(BA ba) throws Exception{
int _i = 0;
String _path2 = "";
File.TextWriterWrapper _textwriter2 = null;
_i = 0;
_textwriter2 = new File.TextWriterWrapper();
_path2 = ini._folder;
if (Common.File.Exists(_path2,"datum.cfg")) { 
Common.File.Delete(_path2,"datum.cfg");
 };
_textwriter2.Initialize(Common.File.OpenOutput(_path2,"datum.cfg",Common.False).getObject());
{
final int step6 = 1;
// With an empty map the limit is -1, so the loop never runs and datum.cfg is left as an empty
// file.
final int limit6 = (int) (_datums.getSize()-1);
for (_i = (int) (0) ; (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6)) ) {
_currentdatum = new _regdatum();
// This overwrites the shared current datum, which after the loop holds the last datum in map
// order.
_currentdatum = (_regdatum) (_datums.GetValueAt(_i));
// Field order is Nm, SemiEje_Mayor, Aplanamiento, Despl_X to Z, Giro_X to Z, Escala; whatever
// reads the file must split in this same order.
_textwriter2.Write(_currentdatum.Nm+s._separator+BA.NumberToString(_currentdatum.SemiEje_Mayor)+s._separator+BA.NumberToString(_currentdatum.Aplanamiento)+s._separator+BA.NumberToString(_currentdatum.Despl_X)+s._separator+BA.NumberToString(_currentdatum.Despl_Y)+s._separator+BA.NumberToString(_currentdatum.Despl_Z)+s._separator+BA.NumberToString(_currentdatum.Giro_X)+s._separator+BA.NumberToString(_currentdatum.Giro_Y)+s._separator+BA.NumberToString(_currentdatum.Giro_Z)+s._separator+BA.NumberToString(_currentdatum.Escala)+s._linebreak);
 }
};
// The success message is shown only once the writer has been closed.
_textwriter2.Close();
rutinas._showmessage(ba,"Fichero "+"datum.cfg"+" Grabado!");
return "";
}
}
