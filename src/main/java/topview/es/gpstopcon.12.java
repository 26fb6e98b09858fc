package topview.es;
import anywheresoftware.b4a.BA;

import java.util.Arrays;

@SuppressWarnings({"WeakerAccess", "unused", "SpellCheckingInspection", "DeprecatedIsStillUsed"})
public class gpstopcon {
	private static gpstopcon mostCurrent = new gpstopcon();

	// Lists the device's /log files, asks which to delete and sends a remove command, repeating
	// until the dialog returns 99.
	public static String deleteSelectedFile(BA ba,
			clsdialog _clsdialog) throws Exception {
        int _ind = 0;
        int _a = 0;
        int _b = 0;
        String _dato = "";
        String _resultado = "";
        int _numlist = 0;
        String _a1 = "";
        String[] _nomfich = null;
		_nomfich = new String[50];
		// Filled with "" so that unread slots are empty strings rather than null when they are
		// joined or used.
		Arrays.fill(_nomfich, "");
		_dato = "";
		_ind = 0;
		do {
			rutinas __c = mostCurrent._rutinas;
			_resultado = "";
			s __c2 = mostCurrent._s;
			_dato = s.logSuffix;
			_dato = "%%print,/log/&[name,size,time]"+_dato;
			rutinas __c3 = mostCurrent._rutinas;
			_resultado = rutinas.sendCommand(ba,_dato,(int) (0));

			_a = 0;
			// read one listing line per call until the device answers "-54"; 49 is the last slot of _nomfich
			while (!(_resultado.equals("-54")) && _a < 49) {
				_a = _a+1;
				_resultado = rutinas.sendCommand(ba,"",(int) (1));
				if ((_resultado.equals("-54"))) { 
				     break;
                } else {
					s __c4 = mostCurrent._s;
					if (s.indexOf(ba,_resultado,"ER") == 1) {
						_clsdialog.showMessage("No hay ficheros...");
						return "";
					}
					s __c5 = mostCurrent._s;
					_b = s.indexOf(ba,_resultado," ");
					s __c6 = mostCurrent._s;
					_a1 = ",";
					s __c7 = mostCurrent._s;
					_ind = s.indexOf(ba,_resultado,_a1);
					// A listing line must have its comma after the first space; the name lies
					// between the two.
					if (_ind<= _b) {
						_clsdialog.showMessage("No hay Ficheros...");
						return "";
					}
					s __c8 = mostCurrent._s;
					s __c9 = mostCurrent._s;
					_nomfich[_a] = s.cleanName(ba,s.substringOf(ba,_resultado,_b,_ind-_b));
				}
			}
			// The "-54" reply also increments _a, so three names followed by "-54" leave _a at 4
			// and _numlist at 3.
			_numlist = _a-1;
            _a1 = _nomfich[1];
            if (_numlist >= 2) {
				_a = 1;
				while (_a < _numlist) {
					_a = _a+1;
					_a1 = _a1+","+_nomfich[_a];
				}
			}
			_clsdialog.showTitle("Elija Fichero a BORRAR");
			_clsdialog.showInputDialog(0,"Fichero:",_a1,false,0);
			_ind = _clsdialog.waitForResult();
			// A result of 0 returns before any remove command is sent.
			if (_ind == 0) return "";
			rutinas __c10 = mostCurrent._rutinas;
			_resultado = "";
			_a1 = _nomfich[0];
			s __c11 = mostCurrent._s;
			_dato = s.logSuffix;
			_dato = "remove,/log/"+_a1+_dato;
			rutinas __c12 = mostCurrent._rutinas;
			_resultado = rutinas.sendCommand(ba,_dato,(int) (1));
			_clsdialog.showMessage("Fichero "+_nomfich[0]+" Borrado...");
			}
		while (_ind!=99);
		_clsdialog.showMessage("No hay Ficheros...");
		return "";
	}
}
