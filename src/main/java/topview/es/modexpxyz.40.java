package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class modexpxyz {

    private static modexpxyz mostCurrent = new modexpxyz(); // singleton

	// Writes the opening lines of a KML placemark, up to the start of its coordinates.
	public static String  _write_1linea_inicio(BA ba,String nombre) throws Exception{
		_writer.Write(" <Placemark>"+modexpxyz.mostCurrent._helper._lineBreak);
		_writer.Write("  <styleUrl>#yellowLineGreenPoly</styleUrl>"+modexpxyz.mostCurrent._helper._lineBreak);
		_writer.Write("  <LineString>"+modexpxyz.mostCurrent._helper._lineBreak);
		// Leaves coordinates, LineString and Placemark open, so the caller must write the points
		// and then close all three in reverse order.
		_writer.Write("   <coordinates>"+modexpxyz.mostCurrent._helper._lineBreak);
		return "";
	}

}
