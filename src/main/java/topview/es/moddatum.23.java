package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class moddatum {
	
	private static moddatum mostCurrent = new moddatum();

	
	/*****************************
	 ****   DEFICNICION DATUM     *
	 *****************************/
	
	/**
	 * Muestra el dialogo con los parametros de la proyeccion Oblicua oMERCATOR
	 * definida por dos puntos y guarda los valores aceptados.
	 * <h1>Parametros Mercator</h1>
	 * <table border="1" width="100%">
	 * <tr><td>Numerico : _omercator_originlatitude</td><td>Latitud Origen</td></tr>
	 * <tr><td>Numerico : _omercator_latitude1</td><td>Latitud Punto 1</td></tr>
	 * <tr><td>Numerico : _omercator_longitude1</td><td>Longitud Punto 1</td></tr>
	 * <tr><td>Numerico : _omercator_latitude2</td><td>Latitud Punto 2</td></tr>
	 * <tr><td>Numerico : _omercator_longitude2</td><td>Longitud Punto 2</td></tr>
	 * <tr><td>Numerico : _omercator_falseeasting</td><td>Falso Este</td></tr>
	 * <tr><td>Numerico : _omercator_falsenorthing</td><td>Falso Norte</td></tr>
	 * <tr><td>Numerico : _omercator_scalefactor</td><td>Factor Escala</td></tr>
	 * </table>
	 * El azimut se pone a 0 al aceptar el dialogo.
	 * @return cadena vacia
	 */
		
	
	public static String _param_omercator_2ptos(final BA ba, 
			clsdialog gridoptions) throws Exception{
				gridoptions.setTitle("Oblique MERCATOR");
				
				// The order of these add calls fixes the positions read back from inputValues
				// after show(). Inserting or reordering an input shifts every index used below.
				gridoptions.addTextInput(mostCurrent.transform.formatValue(ba,
						mostCurrent.transform._omercator_originlatitude,"Lat") ,"Lat Origen:",0);
				gridoptions.addTextInput(mostCurrent.transform.formatValue(ba,
						mostCurrent.transform._omercator_latitude1,"Lat") ,"Lat Pto1:",0);
				gridoptions.addTextInput(mostCurrent.transform.formatValue(ba,
						mostCurrent.transform._omercator_longitude1,"Lon") ,"Lon Pto1:",0);
				gridoptions.addTextInput(mostCurrent.transform.formatValue(ba,
						mostCurrent.transform._omercator_latitude2,"Lat") ,"Lat Pto2:",0);
				gridoptions.addTextInput(mostCurrent.transform.formatValue(ba,
						mostCurrent.transform._omercator_longitude2,"Lon") ,"Lon Pto2:",0);
								
				
				gridoptions.addNumberInput(mostCurrent.transform._omercator_falseeasting,"Falso Este:",9.9999999E07,0.0,3);
				gridoptions.addNumberInput(mostCurrent.transform._omercator_falsenorthing,"Falso Norte:",9.9999999E07,0.0,3);
				gridoptions.addNumberInput(mostCurrent.transform._omercator_scalefactor,"Factor Escala:",9.9999999E07,0.0,6);
				
				// When show() returns zero, every stored parameter keeps its previous value.
				// Otherwise each coordinate that is a plain number is parsed directly. Any other
				// text goes through parseValue as a formatted Lat/Lon value, so such a text always
				// overwrites the stored coordinate.
				if (gridoptions.show() !=0){
					//Parsear los valores			
					if (Common.IsNumber(gridoptions.inputValues[1]))
						mostCurrent.transform._omercator_originlatitude=	Double.parseDouble(gridoptions.inputValues[1]);
					else
						mostCurrent.transform._omercator_originlatitude=mostCurrent.transform.parseValue(ba,gridoptions.inputValues[1]);	
					
					if (Common.IsNumber(gridoptions.inputValues[2]))
						mostCurrent.transform._omercator_latitude1=	Double.parseDouble(gridoptions.inputValues[2]);
					else
						mostCurrent.transform._omercator_latitude1=mostCurrent.transform.parseValue(ba,gridoptions.inputValues[2]);	
					
					if (Common.IsNumber(gridoptions.inputValues[3]))
						mostCurrent.transform._omercator_longitude1=	Double.parseDouble(gridoptions.inputValues[3]);
					else
						mostCurrent.transform._omercator_longitude1=mostCurrent.transform.parseValue(ba,gridoptions.inputValues[3]);	
					
					if (Common.IsNumber(gridoptions.inputValues[4]))
						mostCurrent.transform._omercator_latitude2=	Double.parseDouble(gridoptions.inputValues[4]);
					else
						mostCurrent.transform._omercator_latitude2=mostCurrent.transform.parseValue(ba,gridoptions.inputValues[4]);	
					
					if (Common.IsNumber(gridoptions.inputValues[5]))
						mostCurrent.transform._omercator_longitude2=	Double.parseDouble(gridoptions.inputValues[5]);
					else
						mostCurrent.transform._omercator_longitude2=mostCurrent.transform.parseValue(ba,gridoptions.inputValues[5]);	
					
					
					
					// Unlike the coordinates, a non-numeric false easting, false northing or scale
					// factor is ignored and the previous value stays.
					if (Common.IsNumber(gridoptions.inputValues[6])){
						mostCurrent.transform._omercator_falseeasting=	Double.parseDouble(gridoptions.inputValues[6]);
						}
					if (Common.IsNumber(gridoptions.inputValues[7])){
						mostCurrent.transform._omercator_falsenorthing=	Double.parseDouble(gridoptions.inputValues[7]);
						}
					if (Common.IsNumber(gridoptions.inputValues[8])){
						mostCurrent.transform._omercator_scalefactor=	Double.parseDouble(gridoptions.inputValues[8]);
						}
									
					// This runs on every accepted dialog, even when no field was edited.
					mostCurrent.transform._omercator_azimuth=	0d;
				}
				

			
			
			return "";
			
		}
}
