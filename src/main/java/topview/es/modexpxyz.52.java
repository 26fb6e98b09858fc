package topview.es;

import anywheresoftware.b4a.BA;

public class modexpxyz {

    // Writes a KML <Style> block for a point icon in the given color.
    public static String _write_style_pto_lux(BA ba, String color) throws Exception { 

		writer.WriteLine("<Style>");
		writer.WriteLine("  <IconStyle>");
		// KML reads color as aabbggrr hex, alpha first, not rrggbb.
		writer.WriteLine("    <color>" + color + "</color>");
		writer.WriteLine("    <scale>1</scale>");
		writer.WriteLine("    <Icon><href>http://www.mapmaker.example/icono.png</href></Icon>");
		writer.WriteLine("  </IconStyle>");
		writer.WriteLine("</Style>");
		// All output goes to writer; the returned string is always empty.
		return "";
    }
}
