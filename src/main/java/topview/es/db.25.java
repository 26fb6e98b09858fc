package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

public class db {
	private static db mostCurrent = new db();
	public static _regancho record = null;
	public static Map values = null;

	public static class _regancho{
	    public boolean IsInitialized;
	    public double Pk;
	    public double Arc_Izq;
	    public double Pend_ArcIzq;
	    public double Calz_Izq;
	    public double Calz_Der;
	    public double Arc_Der;
	    public double Pend_ArcDer;
	    public void Initialize() {
	        IsInitialized = true;
	        Pk = 0;
	        Arc_Izq = 0;
	        Pend_ArcIzq = 0;
	        Calz_Izq = 0;
	        Calz_Der = 0;
	        Arc_Der = 0;
	        Pend_ArcDer = 0;
	    }
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}
	/**
	 * Loads the file into values, keyed by Pk, after clearing what it held; the result is always
	 * an empty string. values must be initialized before this is called, since it starts as null.
	 */
	public static String readFile(anywheresoftware.b4a.BA ba,String file_path) throws Exception {
		List list;
		String path = mostCurrent.rutinas._extraer_ruta_fichero(ba, file_path);
		String filename = mostCurrent.rutinas._extraer_nombre_fichero(ba, file_path, Common.True);
		String line;
		File.TextReaderWrapper tr;
		values.Clear();
		tr = new File.TextReaderWrapper();
		list = new List();
		tr.Initialize((File.OpenInput(path, filename).getObject()));
		try
	{
		while (tr.Ready()) 
		{
			// The cleaning below applies to every line read while values is still empty, not only
			// the first.
			line = tr.ReadLine();
			// the first line is cleaned when its first character is outside the expected range
			if (values.getSize() == 0 && Common.Asc(BA.ObjectToChar(mostCurrent.stringUtils.charAt(ba, line,(long)(1)))) > 122)
				line = mostCurrent.stringUtils.cleanLine(ba, line,2,500);
			else if (values.getSize() == 0 && Common.Asc(BA.ObjectToChar(mostCurrent.stringUtils.charAt(ba, line,(long)(1)))) < 20)
				line = mostCurrent.stringUtils.cleanLine(ba, line,2,500);
			if (line == null) {
				break;
			}
			// Lines of five characters or fewer, including empty ones, add nothing.
			if (line.length() > 5) 
			{
				//split the line on the separator
				list = mostCurrent.stringUtils.split(ba, line, mostCurrent.stringUtils.separator);
				// repeated PK are discarded
				if (!values.ContainsKey(list.Get(0)))
				{
					// A stored line needs at least seven fields, Pk first; a shorter one throws
					// and ends the read, keeping the records already stored.
					record = new _regancho();	
					record.Pk = mostCurrent.stringUtils.toDouble(ba, BA.ObjectToString(list.Get(0)));
					record.Arc_Izq = mostCurrent.stringUtils.toDouble(ba, BA.ObjectToString(list.Get(1)));
					record.Pend_ArcIzq = mostCurrent.stringUtils.toDouble(ba, BA.ObjectToString(list.Get(2)));
					record.Calz_Izq = mostCurrent.stringUtils.toDouble(ba, BA.ObjectToString(list.Get(3)));
					record.Calz_Der = mostCurrent.stringUtils.toDouble(ba, BA.ObjectToString(list.Get(4)));
					record.Arc_Der = mostCurrent.stringUtils.toDouble(ba, BA.ObjectToString(list.Get(5)));
					record.Pend_ArcDer = mostCurrent.stringUtils.toDouble(ba, BA.ObjectToString(list.Get(6)));				
					values.Put(record.Pk,record);
				}
			}
		}
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);Common.Log(Common.LastException(ba).getMessage()
			);
		}
		// Reached after a caught error too, since the catch only logs it.
		tr.Close();
		
		return "";
	}
}
