package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class moddatum {

    private static moddatum mostCurrent = new moddatum();

    // Cassini Soldner DIALOG
    public static String _param_cs(anywheresoftware.b4a.BA ba, topview.es.clsdialog d) throws Exception {
        d.setTitle("Cassini Soldner");
        d.addInput(moddatum.mostCurrent.transform.formatCoordinate(ba, mostCurrent.transform._cs_centralmeridian , "Lon"), "Merid.Central:", 0);
        d.addInput(moddatum.mostCurrent.transform.formatCoordinate(ba, mostCurrent.transform._cs_originlatitude , "Lat"), "Lat. Origen:", 0);
        d.addNumberInput(mostCurrent.transform._cs_falseeasting, "Falso Este:", 99999999, 0, 3);
        d.addNumberInput(mostCurrent.transform._cs_falsenorthing, "Falso Norte:", 99999999, 0, 3);
        
        // Only a non-zero result from show() writes values back. Otherwise every parameter keeps
        // its previous value.
        if (d.show() !=0) {
        	// Inputs are read from indices 1 to 4, in the order they were added. A plain number is
        	// stored as it is; any other text goes through parseCoordinate.
        	if (Common.IsNumber(d.inputs[1])){
        	    mostCurrent.transform._cs_centralmeridian = moddatum.mostCurrent.appHelper.parseNumber(ba, d.inputs[1]);
        	}else{
        		mostCurrent.transform._cs_centralmeridian = moddatum.mostCurrent.transform.parseCoordinate(ba, d.inputs[1]);
        	}
            if (Common.IsNumber(d.inputs[2])){
                mostCurrent.transform._cs_originlatitude = moddatum.mostCurrent.appHelper.parseNumber(ba, d.inputs[2]);
            }else{
            	mostCurrent.transform._cs_originlatitude = moddatum.mostCurrent.transform.parseCoordinate(ba, d.inputs[2]);
            }
            // If the false easting or northing text is not a number, the previous value is kept.
            if (Common.IsNumber(d.inputs[3])){
            	mostCurrent.transform._cs_falseeasting  = moddatum.mostCurrent.appHelper.parseNumber(ba, d.inputs[3]);
            }
            if (Common.IsNumber(d.inputs[4])){
            	mostCurrent.transform._cs_falsenorthing  = moddatum.mostCurrent.appHelper.parseNumber(ba, d.inputs[4]);
            }
        }
        // Always returns an empty string. The results go only into transform's fields.
        return "";
    }
}
