package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

public class moddatum {
	
	private static moddatum mostCurrent = new moddatum();
	
	// Importa un Datum a partir de su código EPSG definido
	// en el fichero:
	// epsg.csv (formato separado por Pto.y Coma)
	public static String _importar_epsg(BA ba, clsdialog dialog) throws Exception{
		
		dialog.setTitle("Importar EPSG");
		dialog.addTextField(epsgCode, "Código EPSG:", 20);
		if (dialog.show() != 0) {
			// Transfiere el codigo EPSG
			epsgCode = dialog.textValues[1];
			
			// Busca código EPSG
			File.TextReaderWrapper in = new File.TextReaderWrapper();
			String line = "";
			
			if (Common.File.Exists(Common.File.getDirAssets(), "epsg.csv")) {
				in.Initialize(Common.File.OpenInput(Common.File.getDirAssets(), "epsg.csv").getObject());
				line = "";
				
				while (in.Ready()) {
					line = in.ReadLine();
					if (BA.ObjectToBoolean(mostCurrent.appHelpers.indexOf(ba, line, epsgCode) == 1)) {
						break;
					}
					// Clearing the line on each miss means reaching the end of the file without a
					// match leaves it empty, which is read below as "not found".
					line = "";
				}
				in.Close();
			} else {
				Common.Msgbox("El fichero no existe." + "\n" + Common.File.getDirAssets() + "/" + "epsg.csv", "Carga de Fichero EPSG", ba);
				line = "";
			}
			
			if (BA.ObjectToBoolean(BA.ObjectToBoolean(line.equals("")))) {
				dialog.showMessage("¡Código EPSG no encontrado.!", "");
			} else {
				// ---- Inicializa Parm globales Datum ----
				mostCurrent.gpsSettings.datum = "";
				mostCurrent.gpsSettings.zoneNumber = 0;
				mostCurrent.gpsSettings.zoneWidth = 6.0;
				mostCurrent.gpsSettings.deslX = 0;

				mostCurrent.gpsSettings.deslY = 0;
				mostCurrent.gpsSettings.deslZ = 0;

				mostCurrent.gpsSettings.giroX = 0;
				mostCurrent.gpsSettings.giroY = 0;
				mostCurrent.gpsSettings.giroZ = 0;
				mostCurrent.gpsSettings.escala = 0;
				//------------------------------
				
				try {
					epsg pp = new epsg();
					// Keeps only the text after the first ';', dropping the code column; for
					// example, "4326;abc" becomes "abc".
					line = mostCurrent.appHelpers.substring(ba, line, mostCurrent.appHelpers.indexOf(ba, line, ";") + 1, 9999);
					
					line = (pp._initialize((ba.processBA == null ? ba : ba.processBA), line));

					mostCurrent.routines.showInfo(ba, line, "EPSG: " + epsgCode, "Izquierda");
					
					// WGS84 is activated directly and is never stored in the local datum set.
					if ( BA.ObjectToBoolean(BA.ObjectToBoolean(pp._datum_name.equals("WGS84"))) ) {
						// Activa WGS84
						mostCurrent.gpsSettings.datum = "WGS84";
						_activar_datum(ba, mostCurrent.gpsSettings.datum);
					} else {
						if ( BA.ObjectToBoolean(mostCurrent.baseWriter.datums.ContainsKey(pp._datum_name)) ) {
							db._regdatum t = new db._regdatum();
							t = (db._regdatum) mostCurrent.baseWriter.datums.Get(pp._datum_name);
							mostCurrent.baseWriter.datums.Remove(t);
						}
						
						// Inicializa los parametros de Transformacion datum
						mostCurrent.gpsSettings.datum = pp._datum_name;
						db._regdatum dtm = new db._regdatum();
						dtm.Nm = pp._datum_name;
						// The semi-major axis and flattening are not cleared above, so they are
						// copied exactly as the settings hold them at this point.
						dtm.SemiEje_Mayor = mostCurrent.gpsSettings.semiEjeMayor;
						dtm.Aplanamiento = mostCurrent.gpsSettings.aplanamiento;
						dtm.Despl_X = mostCurrent.gpsSettings.deslX;
						dtm.Despl_Y = mostCurrent.gpsSettings.deslY;
						dtm.Despl_Z = mostCurrent.gpsSettings.deslZ;
						dtm.Giro_X = mostCurrent.gpsSettings.giroX;
						dtm.Giro_Y = mostCurrent.gpsSettings.giroY;
						dtm.Giro_Z = mostCurrent.gpsSettings.giroZ;
						dtm.Escala = mostCurrent.gpsSettings.escala;
						
						// Añade nuevo datum, al conjunto local de datums de la Aplicación
						mostCurrent.baseWriter.datums.Put(dtm.Nm, dtm);
						
						datumAdded = true;
					}

				} catch (Exception e1) {
					(ba.processBA == null ? ba : ba.processBA).setLastException(e1);
					dialog.showMessage(Common.LastException(ba).getMessage(), "Error Leyendo EPSG:");
				}
			}
		}
		
		// Always returns an empty string, whatever the outcome.
		return "";
	}
	

}
