package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsgeosum {
	
	private static gpsgeosum mostCurrent = new gpsgeosum();
		public static String parseSatelliteSentences(BA ba,String sentence)  throws Exception{
		new List();
		try {
		
		// Cut the sentence before its checksum and keep empty fields as separate entries
		String body = s._substring(ba,sentence,(int) (0),(int) (s._indexof(ba,sentence,"*")-1)).replace(",,",", ,");
		List parts = s._split(ba,body,",");
		s._parsecount(ba,parts.Get(1));
		// The first GPS message of a sequence clears the stored satellites
		if (s._parsecount(ba,parts.Get(2))==1 && s._indexof(ba,sentence,"GPGSV")>0) { 
			rutinas._limpiar_sat(ba);
		};
		// Each satellite takes four fields: PRN, elevation, azimuth and SNR
		{
			final int step = 4;
			// i sits just before each group, so i+1..i+4 are its fields; a sentence of 20 fields
			// (header in 0..3) gives i = 3, 7, 11, 15, that is four satellites.
			final int limit = (int) (parts.getSize()-4);
			for (int i = (int) (3) ; (step > 0 && i <= limit) || (step < 0 && i >= limit); i = ((int)(0 + i + step)) ) {
				// The label is prefixed by the constellation of the sentence
				if (s._indexof(ba,sentence,"GLGSV")>0) { 
					ini._labels[ini._index] = "G"+BA.ObjectToString(parts.Get((int) (i+1)));
				}
				else if(s._indexof(ba,sentence,"GBGSV")>0) { 
					ini._labels[ini._index] = "B"+BA.ObjectToString(parts.Get((int) (i+1)));
				}
				else if(s._indexof(ba,sentence,"GAGSV")>0) { 
					ini._labels[ini._index] = "E"+BA.ObjectToString(parts.Get((int) (i+1)));
				}
				else if(s._indexof(ba,sentence,"GSGSV")>0) { 
					ini._labels[ini._index] = "S"+BA.ObjectToString(parts.Get((int) (i+1)));
				}
				else if(s._indexof(ba,sentence,"GQGSV")>0) { 
					ini._labels[ini._index] = "Q"+BA.ObjectToString(parts.Get((int) (i+1)));
				}
				else {
					ini._labels[ini._index] = BA.ObjectToString(parts.Get((int) (i+1)));
				}
				// Blank or non-numeric fields leave the slot with whatever it held before, while
				// the index still advances.
				if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(parts.Get((int) (i+2))))) { 
					ini._elevations[ini._index] = (int) (s._parseint(ba,BA.ObjectToString(parts.Get((int) (i+2)))));
				};
				if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(parts.Get((int) (i+3))))) { 
					ini._azimuths[ini._index] = (int) (s._parseint(ba,BA.ObjectToString(parts.Get((int) (i+3)))));
				};
				if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(parts.Get((int) (i+4))))) { 
					ini._snrs[ini._index] = (int) (s._parseint(ba,BA.ObjectToString(parts.Get((int) (i+4)))));
				};
				ini._index = (int) (ini._index+1);
			}
		};
		 
		} 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);Common.Log(Common.LastException(ba).getMessage());}
		return "";
	}
}
