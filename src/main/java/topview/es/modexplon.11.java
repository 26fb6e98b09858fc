package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class modexplon {
	private static modexplon mostCurrent = new modexplon();


	public static String writeRecords(BA ba, clsdialog clsdialog1) throws Exception{
		counter = 0;
		// The header line is written first, so an empty record list still produces a file holding
		// only it.
		line = "*TIP";
		outputWriter.Write(line + s.lineEnd);
		while (counter <= db.records.getSize()-1)
		{
			db.currentRecord = (db._regperfil)(db.records.Get(counter));
			//Lee del indice los datos y los pone en linea
			line = s.readText(ba,db.currentRecord.Pk,3,-12) + " , " + 
			s.readText(ba,db.currentRecord.Dist_Eje,3,-10) + " , " + 
			s.readText(ba,db.currentRecord.Z,3,-10);
			//Escribe linea a linea
			outputWriter.Write(line + s.lineEnd);
			clsdialog1.showStatus("Escribiendo Pk. " + db.currentRecord.Pk);
			//Siguiente
			counter++;
		}
		// Always returns an empty string; the records go out only through outputWriter.
		return "";
	}
	
}
