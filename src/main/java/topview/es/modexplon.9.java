package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class modexplon 
{
	private static modexplon mostCurrent = new modexplon();

	public static String _process_globals() throws Exception{
		writer = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
		output = "";
		header = "";
		line = "";
		text = "";
		index = 0;
		return "";
	}
	/**
	 * Writes one line per profile, in list order, to the shared writer and logs each Pk; an empty
	 * list writes nothing.
	 */
	public static String  _writeprofiles(anywheresoftware.b4a.BA _ba,topview.es.clsdialog _dlglog) throws Exception{
		// The profile count is read again on every pass
		index = 0 ;
		for (;index < mostCurrent._database._profiles /*anywheresoftware.b4a.objects.collections.List*/ .getSize() ;index++) {
			// Overwrites the shared current profile, so after the loop it holds the last entry, or
			// keeps its earlier value if the list is empty.
			mostCurrent._database._profile /*topview.es.db._regperfil*/  = (topview.es.db._regperfil)(mostCurrent._database._profiles /*anywheresoftware.b4a.objects.collections.List*/ .Get(index));
			// Fields are joined by " , ", giving three comma-separated values per line.
			line = mostCurrent._utils._formatfield /*String*/ (_ba,mostCurrent._database._profile /*topview.es.db._regperfil*/ .Pk,(int) (3),(int) (-12))+" , "+mostCurrent._utils._formatfield /*String*/ (_ba,mostCurrent._database._profile /*topview.es.db._regperfil*/ .Dist_Eje,(int) (3),(int) (-10))+" , "+mostCurrent._utils._formatfield /*String*/ (_ba,mostCurrent._database._profile /*topview.es.db._regperfil*/ .Z,(int) (3),(int) (-10));
			writer.Write(line+mostCurrent._utils._lineend);
			_dlglog._log /*String*/ ("Escribiendo Pk "+mostCurrent._database._profile /*topview.es.db._regperfil*/ .Pk);
		}
		return "";
	}
}
