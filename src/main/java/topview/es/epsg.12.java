package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class epsg extends B4AClass.ImplB4AClass implements BA.SubDelegator
{

	public java.lang.String _description = "";

	public java.lang.String parseUnits(wktstringtokenizer t) throws Exception
	{
		t.expect("[");
		java.lang.String name = t.nextToken();
		t.expect(",");
		t.skipSeparator();
		double value = t.nextNumber();
		// Each call appends to _description, and nothing here clears it, so repeated parses add
		// up.
		_description = _description + _utils._label /*String*/ + "---- Sistema de Unidades ----: " + name + ":" +
		_utils._formatnumber(getActivityBA(),value,5,15);
		_finishblock(t);
		return "";
	}
	/**
	 * Reads a vertical coordinate system: name, VERT_DATUM, UNIT and a trailing
	 * value that is split into two parts.
	 */
	public java.lang.String parseVertical(wktstringtokenizer t) throws Exception
	{
		t.expect("[");
		java.lang.String name = t.nextToken();
		t.expect(",");
		t.expect("VERT_DATUM");
		_readdatum(t);
		t.expect("UNIT");
		// The order follows the WKT layout: VERT_DATUM, then UNIT, then the trailing value.
		parseUnits(t);
		BA.NumberToString(-1);
		new List();
		java.lang.String raw = t.nextRawToken();
		List config = topview.es.StringUtils2.splitFields(getActivityBA(),raw,_utils._tokencount);
		// The raw token must split into at least two fields, or Get(1) fails.
		java.lang.String firstPart = BA.ObjectToString(config.Get(0));
		java.lang.String secondPart = BA.ObjectToString(config.Get(1));
		t.expect("]");
		_description = _description + _utils._label /*String*/ + "---- S.C.Vertical: " + name + " ---- " + firstPart + ":" + secondPart;
		return "";
	}
}
