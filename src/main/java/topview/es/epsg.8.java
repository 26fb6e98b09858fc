package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class epsg extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	public String _description = "";
	public String _datum_name = "";

	// Reads a DATUM block (name, spheroid, optional TOWGS84 and AUTHORITY) and appends its description.
	public String _readdatum(wktstringtokenizer tokenizer) throws Exception {
		String authName = "";
		// A code of -1 means no AUTHORITY was read. The code line is printed only when authName is
		// non-empty.
		long authCode = -1L;
		tokenizer._expect("[");
		_datum_name = tokenizer._nexttoken();
		// Both spellings of the name are folded into "WGS84", so the rest of the code only needs
		// to compare against one form.
		if (_datum_name.equals("WGS_1984") || _datum_name.equals("WGS 84")) {
			_datum_name = "WGS84";
		}
		_description = _description + _stringutils.indent + "---- Horizontal Datum: " + _datum_name + " ----";
		tokenizer._expect(",");
		tokenizer._expect("SPHEROID");
		_readspheroid(tokenizer);
		tokenizer._skiptoken();
		// The loop runs while a comma follows. A keyword other than TOWGS84 or AUTHORITY is left
		// unconsumed, and the loop then ends because the next peek is not a comma.
		while ((tokenizer._peek()).equals(",")) {
			tokenizer._skiptoken();
			if ((tokenizer._peek()).equals("TOWGS84")) {
				_readtowgs84(tokenizer);
				tokenizer._skiptoken();
			} else if ((tokenizer._peek()).equals("AUTHORITY")) {
				List auth = new List();
				String authText = tokenizer._nexttoken();
				auth = _stringutils.readAuthority(getActivityBA(), authText, _stringutils.subIndent);
				authName = BA.ObjectToString(auth.Get(0));
				authCode = BA.ObjectToLongNumber(auth.Get(1));
				tokenizer._expect("]");
			}
		}
		// These seven values come from _settings, whether or not a TOWGS84 block was read.
		_description = _description + _stringutils.indent + "---- Cambio de DATUM ----";
		_description = _description + _stringutils.indent + _stringutils.subIndent + "Nombre = " + _datum_name;
		_description = _description + _stringutils.indent + _stringutils.subIndent + "Deplz X = " + _stringutils._formatnumber(getActivityBA(), _settings.deplzX, 3, 15);
		_description = _description + _stringutils.indent + _stringutils.subIndent + "Deplz Y = " + _stringutils._formatnumber(getActivityBA(), _settings.deplzY, 3, 15);
		_description = _description + _stringutils.indent + _stringutils.subIndent + "Deplz Z = " + _stringutils._formatnumber(getActivityBA(), _settings.deplzZ, 3, 15);
		_description = _description + _stringutils.indent + _stringutils.subIndent + "Giro X = " + _stringutils._formatnumber(getActivityBA(), _settings.giroX, 6, 15);
		_description = _description + _stringutils.indent + _stringutils.subIndent + "Giro Y = " + _stringutils._formatnumber(getActivityBA(), _settings.giroY, 6, 15);
		_description = _description + _stringutils.indent + _stringutils.subIndent + "Giro Z = " + _stringutils._formatnumber(getActivityBA(), _settings.giroZ, 6, 15);
		_description = _description + _stringutils.indent + _stringutils.subIndent + "Escala = " + _stringutils._formatnumber(getActivityBA(), _settings.scale, 6, 15);
		_description = _description + _stringutils.indent;
		_description = _description + _stringutils.indent + _stringutils.subIndent + "Revise estos 7 parámetros pues hay muchas variantes....";
		_description = _description + _stringutils.indent;
		if (authName.length() > 0) {
			_description = _description + _stringutils.indent + _stringutils.subIndent + "Código:  " + authName + ":" + BA.NumberToString(authCode);
		}
		// The result is always empty; the output is what gets appended to _description.
		return "";
	}
}
