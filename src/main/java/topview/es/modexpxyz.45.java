package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

public class modexpxyz {
	
	private static modexpxyz mostCurrent = new modexpxyz();
    
	// Writes the KML screen overlay that shows the legend image; Chr(34) is the double quote.
	public static String  _write_leyenda_lux(BA ba) throws Exception{
modexpxyz.writer.WriteLine("<ScreenOverlay>");
modexpxyz.writer.WriteLine(" <name>Legend</name>");
modexpxyz.writer.WriteLine(" <Icon>");
modexpxyz.writer.WriteLine("   <href>http://www.mapsite.example/leyenda.png</href>");
modexpxyz.writer.WriteLine(" </Icon>");
// overlayXY and screenXY carry the same fractions, so the legend point 1% from the left and 14%
// from the bottom (KML counts fraction y from the bottom) stays on that same screen point; change
// both together.
modexpxyz.writer.WriteLine(" <overlayXY x="+BA.ObjectToString(Common.Chr(34))+"0.01"+BA.ObjectToString(Common.Chr(34))+" y="+BA.ObjectToString(Common.Chr(34))+"0.14"+BA.ObjectToString(Common.Chr(34))+" xunits="+BA.ObjectToString(Common.Chr(34))+"fraction"+BA.ObjectToString(Common.Chr(34))+" yunits="+BA.ObjectToString(Common.Chr(34))+"fraction"+BA.ObjectToString(Common.Chr(34))+" />");
modexpxyz.writer.WriteLine(" <screenXY x="+BA.ObjectToString(Common.Chr(34))+"0.01"+BA.ObjectToString(Common.Chr(34))+" y="+BA.ObjectToString(Common.Chr(34))+"0.14"+BA.ObjectToString(Common.Chr(34))+" xunits="+BA.ObjectToString(Common.Chr(34))+"fraction"+BA.ObjectToString(Common.Chr(34))+" yunits="+BA.ObjectToString(Common.Chr(34))+"fraction"+BA.ObjectToString(Common.Chr(34))+" />");
// In KML, -1 on both axes keeps the image at its own pixel size.
modexpxyz.writer.WriteLine(" <size x="+BA.ObjectToString(Common.Chr(34))+"-1"+BA.ObjectToString(Common.Chr(34))+" y="+BA.ObjectToString(Common.Chr(34))+"-1"+BA.ObjectToString(Common.Chr(34))+" xunits="+BA.ObjectToString(Common.Chr(34))+"pixels"+BA.ObjectToString(Common.Chr(34))+" yunits="+BA.ObjectToString(Common.Chr(34))+"pixels"+BA.ObjectToString(Common.Chr(34))+" />");
modexpxyz.writer.WriteLine("</ScreenOverlay>");
return "";
}
public static String  _write_line_end_kml(BA ba) throws Exception{
// Write adds no line break, so the next output continues right after folderSuffix.
modexpxyz.writer.Write(" </Folder>"+modexpxyz.mostCurrent.helpers.folderSuffix);
return "";
}
}
