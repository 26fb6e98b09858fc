package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

// This excerpt covers a record type for tunnel sections and a routine that writes the stored sections to a text file and reports the result. It uses these members declared elsewhere in the class:
// s _separator;
// rutinas _routines;
public class db
{
	private static db mostCurrent = new db();
	public static _regsecctunel _section = null;
	public static Map _sections = null;

	public static class _regsecctunel
	{
		public boolean IsInitialized;
		public double Pki;
		public double X;
		public double Y;
		public double Azimut;
		public double Radio_Ini;
		public double Parm_A;
		public double Radio_Fin;
		public double Longitud;
		/**
		 * Zeroes every field and marks the record initialized.
		 */
		public void Initialize()
		{
            IsInitialized = true;
            Pki = 0;
            X = 0;
            Y = 0;
            Azimut = 0;
            Radio_Ini = 0;
            Parm_A = 0;
            Radio_Fin = 0;
            Longitud = 0;
		}
		@Override
		public String toString()
		{
			return BA.TypeToString(this, false);
		}
	}

/**
 * Always returns an empty string; the outcome is reported only through the message.
 */
public static String  _grabar_tramos(BA ba,String ruta_fichero) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper sf = null;
String ruta = "";
String nombre_fichero = "";
ruta = mostCurrent._routines._extraer_ruta_fichero(ba,ruta_fichero);
nombre_fichero = mostCurrent._routines._extraer_nombre_fichero(ba,ruta_fichero,anywheresoftware.b4a.keywords.Common.True);
if (anywheresoftware.b4a.keywords.Common.File.Exists(ruta,nombre_fichero)) { 
anywheresoftware.b4a.keywords.Common.File.Delete(ruta,nombre_fichero);};
sf = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
// Append is False, so any content still present is overwritten rather than extended.
sf.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(ruta,nombre_fichero,anywheresoftware.b4a.keywords.Common.False).getObject()));
{
final int step16 = 1;
final int limit16 = (int) (_sections.getSize()-1);
 ;
// With an empty map the limit is -1 and the loop never runs, so the result is an empty file.
for (int i = (int) (0) ; (step16 > 0 && i <= limit16) || (step16 < 0 && i >= limit16); i = ((int)(0 + i + step16)) ) {
// Records are written in the map's iteration order, and every value must be a _regsecctunel or the
// cast throws. The shared _section field keeps the last record written.
_section = (_regsecctunel)(_sections.GetValueAt(i));
// The record line starts with Pki written twice
sf.Write(BA.NumberToString(_section.Pki)+s.SEPARATOR+BA.NumberToString(_section.Pki)+s.SEPARATOR+BA.NumberToString(_section.X)+s.SEPARATOR+BA.NumberToString(_section.Y)+s.SEPARATOR+BA.NumberToString(_section.Azimut)+s.SEPARATOR+BA.NumberToString(_section.Radio_Ini)+s.SEPARATOR+BA.NumberToString(_section.Parm_A)+s.SEPARATOR+BA.NumberToString(_section.Radio_Fin)+s.SEPARATOR+BA.NumberToString(_section.Longitud)+s.LINE_END);
 }
};
sf.Close();
mostCurrent._routines._showmessage(ba,"Fichero "+nombre_fichero+" Grabado!");
return "";
}
}
