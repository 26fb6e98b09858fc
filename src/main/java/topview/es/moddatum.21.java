package topview.es;
import anywheresoftware.b4a.BA;

public class moddatum {
	private static moddatum mostCurrent = new moddatum();

	/**
	 * Edits the Mercator parameters on the shared converter in place and always returns an empty
	 * string.
	 */
	public static String  _param_mercator(BA _ba,clsdialog _dg)throws Exception{
		_dg.setTitle("Par\u00e1metros MERCATOR");
		_dg.addTextField(mostCurrent.gpsConverter.formatCoordinate(_ba,mostCurrent.gpsConverter._mercator_centralmeridian,"Lon"),"Merid.Central:",0);
		_dg.addTextField(mostCurrent.gpsConverter.formatCoordinate(_ba,mostCurrent.gpsConverter._mercator_standardparallel,"Lat"),"Paral.Estandar:",0);
		_dg.addNumberField(mostCurrent.gpsConverter._mercator_falseeasting,"Falso Este:",9.9999999E07,0.0,3);
		_dg.addNumberField(mostCurrent.gpsConverter._mercator_falsenorthing,"Falso Norte:",9.9999999E07,0.0,3);
		_dg.addNumberField(mostCurrent.gpsConverter._mercator_scalefactor,"Factor Escala:",9.9999999E07,0.0,6);
		// Any nonzero result from show applies the edits; zero leaves every parameter unchanged.
		// Indexes 1 to 5 below follow the order of the add calls above, so reordering those calls
		// requires changing the indexes.
		if (_dg.show()!=0) { 
			// Coordinates that are not plain numbers are parsed from their formatted text
			if (anywheresoftware.b4a.keywords.Common.IsNumber(_dg.fields[(int) (1)])) { 
				mostCurrent.gpsConverter._mercator_centralmeridian = (double)(Double.parseDouble(_dg.fields[(int) (1)]));}
			else {
				mostCurrent.gpsConverter._mercator_centralmeridian = mostCurrent.gpsConverter.parseCoordinate(_ba,_dg.fields[(int) (1)]);};
			if (anywheresoftware.b4a.keywords.Common.IsNumber(_dg.fields[(int) (2)])) { 
				mostCurrent.gpsConverter._mercator_standardparallel = (double)(Double.parseDouble(_dg.fields[(int) (2)]));}
			else {
				mostCurrent.gpsConverter._mercator_standardparallel = mostCurrent.gpsConverter.parseCoordinate(_ba,_dg.fields[(int) (2)]);};
			// Non-numeric text in these three fields keeps the previous value rather than raising
			// an error.
			if (anywheresoftware.b4a.keywords.Common.IsNumber(_dg.fields[(int) (3)])) { 
				mostCurrent.gpsConverter._mercator_falseeasting = (double)(Double.parseDouble(_dg.fields[(int) (3)]));};
			if (anywheresoftware.b4a.keywords.Common.IsNumber(_dg.fields[(int) (4)])) { 
				mostCurrent.gpsConverter._mercator_falsenorthing = (double)(Double.parseDouble(_dg.fields[(int) (4)]));};
			if (anywheresoftware.b4a.keywords.Common.IsNumber(_dg.fields[(int) (5)])) { 
				mostCurrent.gpsConverter._mercator_scalefactor = (double)(Double.parseDouble(_dg.fields[(int) (5)]));};
		};
		return "";
	}
}
