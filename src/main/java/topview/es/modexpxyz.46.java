package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

public class modexpxyz {
	
	private static modexpxyz mostCurrent = new modexpxyz();

	/**
	 * Funcion para grabar la cabecera en inicio del kml line
	 */
	public static String _write_line_start_kml(BA ba) throws Exception {
		// Grabar inicio KML line
		kmlStartWriter.Write("</Folder>" + mostCurrent.helpers.lineBreak);
		// The line above closes a Folder, so a Folder must already be open in this file; the line
		// features written next then go into their own folder.
		kmlStartWriter.Write("<Folder>" + mostCurrent.helpers.lineBreak);
		kmlStartWriter.Write(" <name>Lineas</name>" + mostCurrent.helpers.lineBreak);
		kmlStartWriter.Write(" <description>Linea generada por codificación automática</description>" + mostCurrent.helpers.lineBreak);
		// Chr(34) is a double quote, so this writes id="yellowLineGreenPoly".
		kmlStartWriter.Write(" <Style id=" + BA.ObjectToString(Common.Chr((int) (34))) + "yellowLineGreenPoly" + BA.ObjectToString(Common.Chr((int) (34))) + ">" + mostCurrent.helpers.lineBreak);
		kmlStartWriter.Write("  <LineStyle>" + mostCurrent.helpers.lineBreak);
		// KML colors are aabbggrr hex, so 50 is partial opacity and FF is full red.
		kmlStartWriter.Write("   <color>501400FF</color>" + mostCurrent.helpers.lineBreak);
		kmlStartWriter.Write("   <width>4</width>" + mostCurrent.helpers.lineBreak);
		kmlStartWriter.Write("  </LineStyle>" + mostCurrent.helpers.lineBreak);
		kmlStartWriter.Write("  <PolyStyle>" + mostCurrent.helpers.lineBreak);
		kmlStartWriter.Write("   <color>501400FF</color>" + mostCurrent.helpers.lineBreak);
		kmlStartWriter.Write("   <width>4</width>" + mostCurrent.helpers.lineBreak);
		kmlStartWriter.Write("   </PolyStyle>" + mostCurrent.helpers.lineBreak);
		kmlStartWriter.Write("  </Style>" + mostCurrent.helpers.lineBreak);

		return "";
	}

}
