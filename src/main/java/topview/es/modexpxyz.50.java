package topview.es;

import anywheresoftware.b4a.BA;

public class modexpxyz {
	private static modexpxyz mostCurrent = new modexpxyz();
	
	// Writes one KML Placemark; KML coordinates go as longitude,latitude,altitude
	public static String _write_point_lla_kml(BA _ba, String name, String cod, double latitud_deg, double longitud_deg,
			double altitud) throws Exception {
		
		textWriter.Write("<Placemark>" + mostCurrent.appHelpers.newLine);
		// The name shows both name and code, joined by two spaces; the description repeats the
		// code.
		textWriter.Write(" <name>" + name + "  " + cod + "</name>" + mostCurrent.appHelpers.newLine);
		textWriter.Write(" <description>Cod:" + cod + "</description>" + mostCurrent.appHelpers.newLine);
        textWriter.Write(" <Point>" + mostCurrent.appHelpers.newLine);
        
        // Altitude is written as passed, with no unit conversion.
        textWriter.Write("  <coordinates>" + BA.NumberToString(longitud_deg) + "," + BA.NumberToString(latitud_deg) + "," + BA.NumberToString(altitud) + "</coordinates>"
									+ mostCurrent.appHelpers.newLine);                    
        
        textWriter.Write(" </Point>" + mostCurrent.appHelpers.newLine);
        textWriter.Write("</Placemark>" + mostCurrent.appHelpers.newLine);
		
		// Always returns an empty string; all output goes to textWriter.
		return "";
	}
}
