package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class moddatum {
    private static moddatum mostCurrent = new moddatum();

	/**
	 * Edits the Mercator 1P parameters held in transform and always returns an empty string.
	 */
	public static String _param_mercator1p(BA ba, clsdialog clsdialog1) throws Exception{
		clsdialog1.setTitle("Parámetros MERCATOR 1P");
		clsdialog1.addTextField(mostCurrent.transform._formatCoordinate(ba,mostCurrent.transform._mercator_centralmeridian,"Lon"),"Merid.Central:",0);
		clsdialog1.addTextField(mostCurrent.transform._formatCoordinate(ba,mostCurrent.transform._mercator_standardparallel,"Lat"),"Paral.Estandar:",0);
		clsdialog1.addNumberField(mostCurrent.transform._mercator_falseeasting,"Falso Este:",9.9999999E07,0.0,3);
		clsdialog1.addNumberField(mostCurrent.transform._mercator_falsenorthing,"Falso Norte:",9.9999999E07,0.0,3);
		clsdialog1.addNumberField(mostCurrent.transform._mercator_scalefactor,"Factor Escala:",9.9999999E07,0.0,6);
		
		// 0 means the dialog was cancelled
		if (clsdialog1.getChoice()!=0) {
			// Indices 1 to 5 follow the order the fields were added above, so reordering those
			// calls changes which parameter each value sets. A plain number is taken as is, and
			// any other text goes through _parseCoordinate.
			if (Common.IsNumber(clsdialog1.values[1]))
				mostCurrent.transform._mercator_centralmeridian = Double.parseDouble(clsdialog1.values[1]);
			else mostCurrent.transform._mercator_centralmeridian = mostCurrent.transform._parseCoordinate(ba,clsdialog1.values[1]);
			if (Common.IsNumber(clsdialog1.values[2])) 
				mostCurrent.transform._mercator_standardparallel = Double.parseDouble(clsdialog1.values[2]);
			else mostCurrent.transform._mercator_standardparallel = mostCurrent.transform._parseCoordinate(ba,clsdialog1.values[2]);
			// Non-numeric input leaves the previous value unchanged.
			if (Common.IsNumber(clsdialog1.values[3])) mostCurrent.transform._mercator_falseeasting = Double.parseDouble(clsdialog1.values[3]);
			if (Common.IsNumber(clsdialog1.values[4])) mostCurrent.transform._mercator_falsenorthing = Double.parseDouble(clsdialog1.values[4]);		
			if (Common.IsNumber(clsdialog1.values[5])) mostCurrent.transform._mercator_scalefactor = Double.parseDouble(clsdialog1.values[5]);		
		}
		return "";
	}
	public static String _param_omercator(BA ba, clsdialog clsdialog1) throws Exception{
		clsdialog1.setTitle("Oblique Mercatos");
		clsdialog1.addField("","definido por 2 Puntos",402);
		clsdialog1.addField("","definido por Centro + Azimut",402);
		// 1 and 2 match the two options added above, and any other choice changes nothing.
		switch(clsdialog1.getChoice()) {
			case 1: _param_omercator_2ptos(ba,clsdialog1);break;
			case 2: _param_omercator_azimuth(ba,clsdialog1);break;
		}
		return "";
	}
}
