package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class moddatum {

	private static moddatum mostCurrent = new moddatum();
	public static String _param_aeac(BA _ref, clsdialog _inp) throws Exception {
		_inp.setTitle("Albers Equal Area Conic");
		_inp.addField(mostCurrent.transform._formatdegrees(_ref,mostCurrent.transform._aeac_centralmeridian,"Lon"),"Merid.Central:",0);
		_inp.addField(mostCurrent.transform._formatdegrees(_ref,mostCurrent.transform._aeac_originlatitude,"Lat"),"Lat. Origen:",0);
		_inp.addField(mostCurrent.transform._formatdegrees(_ref,mostCurrent.transform._aeac_standardparallel1,"Lat"),"1\u00ba Paralelo:",0);
		_inp.addField(mostCurrent.transform._formatdegrees(_ref,mostCurrent.transform._aeac_standardparallel2,"Lat"),"2\u00ba Paralelo:",0);
		_inp.addNumberField(mostCurrent.transform._aeac_falseeasting,"Falso Este:",99999999.0,0,3);
		_inp.addNumberField(mostCurrent.transform._aeac_falsenorthing,"Falso Norte:",99999999.0,0,3);
		// Only a nonzero dialog result writes values back; otherwise every AEAC parameter keeps
		// its previous value. inputs[1] to inputs[6] follow the order the fields were added, so
		// reordering the addField calls breaks this mapping.
		if (_inp.showDialog() != 0) {
			// Plain numeric text is taken directly as degrees; anything else goes through
			// _parsedegrees, the counterpart of the _formatdegrees text shown in the field.
			if (Common.IsNumber(_inp.inputs[1])) mostCurrent.transform._aeac_centralmeridian = mostCurrent.helpers._parsedouble(_ref,_inp.inputs[1]);
			else mostCurrent.transform._aeac_centralmeridian = mostCurrent.transform._parsedegrees(_ref, _inp.inputs[1]);
			if (Common.IsNumber(_inp.inputs[2])) mostCurrent.transform._aeac_originlatitude = mostCurrent.helpers._parsedouble(_ref,_inp.inputs[2]);
			else mostCurrent.transform._aeac_originlatitude = mostCurrent.transform._parsedegrees(_ref, _inp.inputs[2]);
			if (Common.IsNumber(_inp.inputs[3])) mostCurrent.transform._aeac_standardparallel1 = mostCurrent.helpers._parsedouble(_ref,_inp.inputs[3]);
			else mostCurrent.transform._aeac_standardparallel1 = mostCurrent.transform._parsedegrees(_ref, _inp.inputs[3]);
			if (Common.IsNumber(_inp.inputs[4])) mostCurrent.transform._aeac_standardparallel2 = mostCurrent.helpers._parsedouble(_ref,_inp.inputs[4]);
			else mostCurrent.transform._aeac_standardparallel2 = mostCurrent.transform._parsedegrees(_ref, _inp.inputs[4]);
			// Non-numeric offsets are ignored and keep the old value, unlike the angle fields,
			// which are always reassigned.
			if (Common.IsNumber(_inp.inputs[5])) mostCurrent.transform._aeac_falseeasting = mostCurrent.helpers._parsedouble(_ref,_inp.inputs[5]);
		 	if (Common.IsNumber(_inp.inputs[6])) mostCurrent.transform._aeac_falsenorthing = mostCurrent.helpers._parsedouble(_ref,_inp.inputs[6]);
		}
		return "";
	}
}
