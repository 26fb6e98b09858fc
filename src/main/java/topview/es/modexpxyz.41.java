package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

public class modexpxyz {
	private static modexpxyz mostCurrent = new modexpxyz();
	// Writes the KML prolog, the document styles and opens the waypoint folder.
	public static String _write_cabeceza_kml(BA ba) throws Exception{
		// Chr(34) is the double quote, so attribute values are quoted inside the Java strings.
		// _writerkml must already be open, since every line goes straight to it.
		_writerkml.Write("<?xml version="+BA.ObjectToString(Common.Chr((int) (34)))+"1.0"+BA.ObjectToString(Common.Chr((int) (34)))+" encoding="+BA.ObjectToString(Common.Chr((int) (34)))+"UTF-8"+BA.ObjectToString(Common.Chr((int) (34)))+"?>"+mostCurrent._helper._newline);
		_writerkml.Write("<kml xmlns="+BA.ObjectToString(Common.Chr((int) (34)))+"http://earth.google.com/kml/2.0"+BA.ObjectToString(Common.Chr((int) (34)))+">"+mostCurrent._helper._newline);
		_writerkml.Write("<Document>"+mostCurrent._helper._newline);
		// CDATA keeps the balloon HTML from being parsed as KML; $[name] and $[description] are
		// filled in from each placemark. Hotspot fractions 0.5 and 0 anchor the icon at its bottom
		// centre.
		_writerkml.Write("<Style id="+BA.ObjectToString(Common.Chr((int) (34)))+"3"+BA.ObjectToString(Common.Chr((int) (34)))+"><BalloonStyle><text><![CDATA["+"<p align="+BA.ObjectToString(Common.Chr((int) (34)))+"left"+BA.ObjectToString(Common.Chr((int) (34)))+"><font size="+BA.ObjectToString(Common.Chr((int) (34)))+"+1"+BA.ObjectToString(Common.Chr((int) (34)))+"><b>$[name]</b></font></p>"+" <p align="+BA.ObjectToString(Common.Chr((int) (34)))+"left"+BA.ObjectToString(Common.Chr((int) (34)))+">$[description]</p>]]></text></BalloonStyle>"+"<IconStyle><Icon><href>http://www.oruxmaps.com/iconos/wpts_foto.png</href></Icon>"+"<color>FFFFFFFF</color><colorMode>normal</colorMode>"+"<hotSpot x="+BA.ObjectToString(Common.Chr((int) (34)))+"0.5"+BA.ObjectToString(Common.Chr((int) (34)))+" xunits="+BA.ObjectToString(Common.Chr((int) (34)))+"fraction"+BA.ObjectToString(Common.Chr((int) (34)))+" y="+BA.ObjectToString(Common.Chr((int) (34)))+"0"+BA.ObjectToString(Common.Chr((int) (34)))+" yunits="+BA.ObjectToString(Common.Chr((int) (34)))+"fraction"+BA.ObjectToString(Common.Chr((int) (34)))+" /></IconStyle><LabelStyle><color>FFFFFFFF</color>"+"</LabelStyle></Style>"+mostCurrent._helper._newline);
		_writerkml.Write("<Style id="+BA.ObjectToString(Common.Chr((int) (34)))+"foto"+BA.ObjectToString(Common.Chr((int) (34)))+">"+mostCurrent._helper._newline);
		_writerkml.Write(" <IconStyle><scale>1.3</scale>"+mostCurrent._helper._newline);
		_writerkml.Write(" <Icon><href>http://maps.google.com/mapfiles/kml/paddle/F.png</href></Icon>"+mostCurrent._helper._newline);
		// Pixel units: the anchor sits 20 px right and 2 px up from the icon's lower left corner.
		_writerkml.Write(" <hotSpot x="+BA.ObjectToString(Common.Chr((int) (34)))+"20"+BA.ObjectToString(Common.Chr((int) (34)))+" y="+BA.ObjectToString(Common.Chr((int) (34)))+"2"+BA.ObjectToString(Common.Chr((int) (34)))+" xunits="+BA.ObjectToString(Common.Chr((int) (34)))+"pixels"+BA.ObjectToString(Common.Chr((int) (34)))+" yunits="+BA.ObjectToString(Common.Chr((int) (34)))+"pixels"+BA.ObjectToString(Common.Chr((int) (34)))+"/>"+mostCurrent._helper._newline);
		_writerkml.Write(" </IconStyle>"+mostCurrent._helper._newline);
		_writerkml.Write("</Style>"+mostCurrent._helper._newline);
		_writerkml.Write("<Style id="+BA.ObjectToString(Common.Chr((int) (34)))+"sin_icono"+BA.ObjectToString(Common.Chr((int) (34)))+">"+mostCurrent._helper._newline);
		// An empty Icon leaves placemarks using this style drawn without a marker.
		_writerkml.Write(" <IconStyle><Icon> </Icon></IconStyle>"+mostCurrent._helper._newline);
		_writerkml.Write(" <ListStyle> </ListStyle>"+mostCurrent._helper._newline);
		_writerkml.Write("</Style>"+mostCurrent._helper._newline);
		// Folder, Document and kml stay open here, so the waypoints and all three closing tags
		// must be written afterwards for the file to be valid.
		_writerkml.Write("<Folder>"+mostCurrent._helper._newline);
		_writerkml.Write(" <name>Puntos</name>"+mostCurrent._helper._newline);
		return "";
	}
}
