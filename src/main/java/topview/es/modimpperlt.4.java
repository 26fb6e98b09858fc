package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class modimpperlt {
	private static modimpperlt mostCurrent = new modimpperlt();
    public static String importPeraltes(BA ba, clsdialog dialog) throws Exception{
		String linea, separador;
		double pkDer = 0, pk = 0, perltInt = 0, perltExt = 0;
		List rst = new List();
		while (reader.Ready()) {
			linea = reader.ReadLine();
			if (linea == null) linea = "";
			// An empty line ends the import; lines after it are never read.
			if (mostCurrent.appHelpers._lengthof(ba, linea) <= 0) break;
			//Detecta el separador de columnas de la linea
			if (mostCurrent.appHelpers._indexof(ba, linea, BA.ObjectToString(Common.Chr(9))) > 0) {
				//Separador tabulador
				separador = BA.ObjectToString(Common.Chr(9));
			}
			else if (mostCurrent.appHelpers._indexof(ba, linea, ",") > 0) {
				//Separador coma
				separador = ",";
			}
			else {
				//Separador espacio
				separador = " ";
				// Two passes collapse runs of up to four spaces into one, so the split sees single
				// separators.
				linea = linea.trim().replace("  ", " ").replace("  ", " ");
			}
			rst = mostCurrent.appHelpers._split(ba, linea, separador);
			if ((rst.getSize()) == 2) {
				if (mostCurrent.appHelpers._indexof(ba, linea, "B") > 0) {
					//Lineas marcadas con "B": el mismo peralte negado en ambos lados
					String lineStr = linea.replace("B", "");
					List rst1 = mostCurrent.appHelpers._split(ba, lineStr, separador);
					pk = BA.ObjectToNumber(rst1.Get(0));
					double perlt = BA.ObjectToNumber(rst1.Get(1));
					// Both sides get the negated value, e.g. "120,B3" gives -3 on each side.
					perltExt = -1.0 * perlt;
					perltInt = perlt * -1.0;
					pkDer = pk;
				}
				else {
					pk = BA.ObjectToNumber(rst.Get(0));
					perltExt = BA.ObjectToNumber(rst.Get(1));
					// With two columns the interior side mirrors the exterior, e.g. 2.5 gives
					// -2.5.
					perltInt = -1.0 * perltExt;
					pkDer = pk;
				}
			}
			else if ((rst.getSize()) == 3) {
				pk = BA.ObjectToNumber(rst.Get(0));
				perltExt = BA.ObjectToNumber(rst.Get(1));
				perltInt = BA.ObjectToNumber(rst.Get(2)) * -1.0;
				pkDer = pk;
			}
			dialog.showMessage("Importando " + mostCurrent.appHelpers._format(ba, pk, 3, 15));
			//Agrega el PK y los peraltes al diccionario
			db._regperalte regPk = new db._regperalte();
			regPk.Pk_Izq = pk;
			regPk.Perlt_Izq = perltExt;
			regPk.Pk_Der = pkDer;
			regPk.Perlt_Der = perltInt;
			// A repeated PK replaces the earlier entry.
			mostCurrent.database.peraltes.Put(regPk.Pk_Izq, regPk);
		}
		return "";
	}
}
