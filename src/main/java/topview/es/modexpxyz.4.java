package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * Exports the survey records, grouped by base, to a user-chosen *.bax text file.
 */
public class modexpxyz {
    private static modexpxyz mostCurrent = new modexpxyz();

/**
 * Always returns an empty string, whether the user cancels or the export completes.
 */
public static String exportBases(BA ba, clsdialog dialog) throws Exception{
int a, a2, i;
double d, dy, Hz;
String nfich;
String point="", error = "";

dialog.setPrompt("Seleccione Fichero de bases");  
	   		dialog.addOption("","Buscar Fichero *.bax",400);
	
			  		a = dialog.getSelection();
			  		// A selection of 0 returns before any file is picked or opened.
			  		if (a == 0) {
			  			return "";
			  		}
			   				nfich = mostCurrent.rutinas.pickFile(ba, mostCurrent.gpsSettings.lastFolder, ".bax", dialog);
			   				// An empty path aborts before the writer is opened.
			   				if (nfich.equals("")) {  
			   		    		return "";
			   				}
					  		mostCurrent.baseFileWriter.open(ba, nfich);  
						  	dialog.setPrompt("Tipo de Distancia");   
				   			dialog.addOption("", "Distancias Geom\u00e9tricas", 400);
					   		dialog.addOption("", "Distancias Reducidas", 400);
					   		// Only a selection of 2 writes reduced distances; any other value,
					   		// including 0, writes geometric ones.
					   		a2=dialog.getSelection();
					   		error = "# Versi\u00f3n: 2";
					   		writeLine (ba, error);
			  	
			  	i = 0;
			   	// A base header is written only when Base differs from the previous record's, so
			   	// records must arrive grouped by base. A base that reappears later gets a second
			   	// header.
			   	while (i < mostCurrent.sqlModule._ntreg_sql) {   
			   		mostCurrent.sqlModule._irareg_sql(ba, i, mostCurrent.sqlModule.sqlText);
			   		// a new base starts: write its header and station lines
			   		if (!mostCurrent.baseFileWriter.currentRecord.Base.equals(point)) {
			   			point = mostCurrent.baseFileWriter.currentRecord.Base;  
			   			if (mostCurrent.baseFileWriter.bases.ContainsKey(point)) {
			   				mostCurrent.baseFileWriter.point = (db._regbases)mostCurrent.baseFileWriter.bases.Get(point);
			   				error =  "B F " + mostCurrent.baseFileWriter.point.Nm + " " + mostCurrent.appHelpers.formatNumber(ba, mostCurrent.baseFileWriter.point.X, 3, 15) +
			   						" " + mostCurrent.appHelpers.formatNumber(ba, mostCurrent.baseFileWriter.point.Y, 3, 15) +
			   						" " + mostCurrent.appHelpers.formatNumber(ba, mostCurrent.baseFileWriter.point.Z, 3, 15) + " 1.000000" ;  
			   				writeLine (ba, error);
			   				error = " "; 
			   				writeLine (ba, error);  
			   				d = 0 - mostCurrent.baseFileWriter.point.X;  
			   				dy = 0 - mostCurrent.baseFileWriter.point.Y;
			   				if (dy == 0 && d > 0) {  
			   					Hz = 1.5707963267948966;  
			   				} else if (dy == 0 && d < 0)  {  
			   					Hz = 4.71238898038469;  
			   				} else if (d ==0 && dy < 0) {  
			   					Hz = 3.141592653589793;  
			   				} else {  
			   					Hz = Common.ATan(d/dy);  
			   				}
			   				Hz = (Hz * 400) / 6.283185307179586;  
			   				if (dy < 0 && d > 0) {  
			   					Hz = Hz +200;  
			   				} else if (dy < 0 && d < 0) {  
			   					Hz = Hz +200;  
			   				} else if (d < 0 && dy > 0) {  
			   					Hz = Hz + 400;  
			   				}  
			   			} else {
			   				// An unknown base still gets a header with zero coordinates, so the
			   				// export continues.
			   				dialog.showMessage("Base " + point + " no encontrada");
			   				error = "B F " + point + " " + "0.000 0.000 0.000 1.000000"; 
			   				writeLine (ba, error);  
			   				error = " ";  
			   				writeLine (ba, error);  
			   			}   
			   			// The station line is written for found and missing bases alike, using the
			   			// record's Inst.
			   			error = "S " + mostCurrent.baseFileWriter.currentRecord.Base + " " + mostCurrent.appHelpers.formatNumber(ba, mostCurrent.baseFileWriter.currentRecord.Inst, 3, 15) + " 0.0000";
			   			writeLine (ba, error); 
			   		}  
			   		// progress every tenth point
			   		d = i / 10.0;
			   		if (d == mostCurrent.appHelpers.roundNumber(ba, Double.valueOf(i / 10.0))) {  
			   			error = "Exportando Pto n\u00ba " + mostCurrent.baseFileWriter.currentRecord.Nm;  
			   			dialog.showStatus(error); 
			   		}
			   		if (a2 == 2) {
			   			// Horizontal distance is the slope distance times the sine of the zenith
			   			// angle in gon. For example, 100 at 50 gon gives 70.711.
			   			d = Common.Abs(mostCurrent.baseFileWriter.currentRecord.DistG_Alt * Common.Sin(mostCurrent.baseFileWriter.currentRecord.Cenital_Lon * 3.141592653589793 / 200));  
			   			error = "P " + mostCurrent.baseFileWriter.currentRecord.Nm + " " + mostCurrent.appHelpers.formatNumber(ba, mostCurrent.baseFileWriter.currentRecord.Azimut_Lat, 4, 15) +
			   			" " + mostCurrent.appHelpers.formatNumber(ba, mostCurrent.baseFileWriter.currentRecord.Cenital_Lon, 4, 15) +
			   			" " + mostCurrent.appHelpers.formatNumber(ba, d, 3, 15) +   
			   			" " + mostCurrent.appHelpers.formatNumber(ba, mostCurrent.baseFileWriter.currentRecord.Jalon, 3, 15) + " " + mostCurrent.baseFileWriter.currentRecord.Cod; 
			   			writeLine (ba, error);  
			   		} else  {  
			   			error = "P " + mostCurrent.baseFileWriter.currentRecord.Nm + " " + mostCurrent.appHelpers.formatNumber(ba, mostCurrent.baseFileWriter.currentRecord.Azimut_Lat, 4, 15) +
			   			" " + mostCurrent.appHelpers.formatNumber(ba, mostCurrent.baseFileWriter.currentRecord.Cenital_Lon, 4, 15) +
			   			" " + mostCurrent.appHelpers.formatNumber(ba, mostCurrent.baseFileWriter.currentRecord.DistG_Alt, 3, 15) +   
			   			" " + mostCurrent.appHelpers.formatNumber(ba, mostCurrent.baseFileWriter.currentRecord.Jalon, 3, 15) + " " + mostCurrent.baseFileWriter.currentRecord.Cod;
			   			writeLine (ba, error);  
			   		} 
			   		i++;
			   	} 
	return "";
}

}
