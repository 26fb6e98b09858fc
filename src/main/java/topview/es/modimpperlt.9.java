package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class modimpperlt {
    private static modimpperlt mostCurrent = new modimpperlt();

	/**
	 * Reads lines until the first empty one and stores one cross-slope record per line, keyed by
	 * its left PK. Returns an empty string.
	 */
	public static String importBombeo(BA ba, clsdialog dlg) throws Exception {
		// Default bombeo, kept when the dialog returns nothing or a non-numeric value. The prompt
		// range is -10 to 0.
		double _pk = -2.0;
		 dlg.setText("");
			dlg.setup(_pk,"Bombeo:",(double)-10,(double)0,3);
			if (dlg.getCount()!=0 && Common.IsNumber(dlg.values[(int) (1)])==true){
				 _pk = mostCurrent.utils.toDouble(ba, dlg.values[(int) (1)]);
			}

		while (reader.Ready()) {
			//PARSE LINE
			String vline = reader.ReadLine();
			// A null line counts as empty, so it also ends the import.
			if (vline == null)
				vline = "";
			//STOP AT THE FIRST EMPTY LINE
			if (mostCurrent.utils.length(ba, vline)<=0)
				break;
			String vsep;	
			// The separator is chosen per line: tab first, then comma, otherwise space.
			if (mostCurrent.utils.indexOf(ba, vline,BA.ObjectToString(Common.Chr(9)))>0) {
				vsep = BA.ObjectToString(Common.Chr(9));
			
			}else {
				if (mostCurrent.utils.indexOf(ba, vline,",")>0) {
					vsep = ",";

				}else {
					vsep = " ";
				}
			}
			double _pk1;
			double _perlt1;
			double _pk2;
			double _perlt2;

			// A line containing "B" carries only a PK, and both sides take the bombeo value.
			if (mostCurrent.utils.indexOf(ba, vline,"B")>0) {
			//TRIM LEADING SPACES
			while (mostCurrent.utils.left(ba, vline, (long) (1)).equals(" ")) {
				if (mostCurrent.utils.left(ba, vline, (long) (1)).equals(" "))
					vline = mostCurrent.utils.substring(ba, vline, mostCurrent.utils.length(ba, vline) - 1);

			}
			_pk1 = mostCurrent.utils.toDouble(ba, mostCurrent.utils.mid(ba, vline, 1, mostCurrent.utils.indexOf(ba, vline, vsep) - 1));
	     		_perlt1 = _pk;
	     		
				_perlt2 = _pk;
				_pk2 = _pk1;
	  } else {	
			
		//TRIM LEADING SPACES
		while (mostCurrent.utils.left(ba, vline, (long) (1)).equals(" ")) {
			if (mostCurrent.utils.left(ba, vline, (long) (1)).equals(" "))
				vline = mostCurrent.utils.substring(ba, vline, mostCurrent.utils.length(ba, vline) - 1);

		}

		//PK1
			_pk1 = mostCurrent.utils.toDouble(ba, mostCurrent.utils.mid(ba, vline, 1, mostCurrent.utils.indexOf(ba, vline, vsep) - 1));

		//PERLT1
		vline = mostCurrent.utils.substring(ba, vline, mostCurrent.utils.length(ba, vline) - mostCurrent.utils.indexOf(ba, vline, vsep));
		// Leading separators are stripped, so repeated separators between fields are skipped.
		while (mostCurrent.utils.left(ba, vline, (long) (1)).equals(vsep)) {
			if (mostCurrent.utils.left(ba, vline, (long) (1)).equals(vsep))
				vline = mostCurrent.utils.substring(ba, vline, mostCurrent.utils.length(ba, vline) - 1);

		}
		
		_perlt1 = mostCurrent.utils.toDouble(ba, mostCurrent.utils.mid(ba, vline, 1, mostCurrent.utils.indexOf(ba, vline, vsep) - 1));
		//PERLT2
		vline = mostCurrent.utils.substring(ba, vline, mostCurrent.utils.length(ba, vline) - mostCurrent.utils.indexOf(ba, vline, vsep));
		while (mostCurrent.utils.left(ba, vline, (long) (1)).equals(vsep)) {
			if (mostCurrent.utils.left(ba, vline, (long) (1)).equals(vsep))
			
			vline = mostCurrent.utils.substring(ba, vline, mostCurrent.utils.length(ba, vline) - 1);

		}
		
		// If no separator follows, the rest of the line is the right-side value.
		if (mostCurrent.utils.indexOf(ba, vline, vsep)>0) {
			_perlt2 = mostCurrent.utils.toDouble(ba, mostCurrent.utils.mid(ba, vline, 1, mostCurrent.utils.indexOf(ba, vline, vsep) - 1));
			_pk2 = _pk1;

		} else {
		_perlt2 = mostCurrent.utils.toDouble(ba, vline);
		_pk2 = _pk1;
		}

  }
	  					
		
		dlg.showMessage("Importando "+mostCurrent.utils.formatNumber(ba, _pk1, 3, 15));
		db._regperalte _per=new db._regperalte();
		_per.Pk_Izq=_pk1;
		// Right PK always equals left PK, because every branch copies it.
		_per.Pk_Der=_pk2;
		_per.Perlt_Izq=_perlt1;
		_per.Perlt_Der=_perlt2;
		mostCurrent.database.peraltes.Put((Object)(_per.Pk_Izq), (Object)(_per));
		}
		
		
		return "";
	}

}
