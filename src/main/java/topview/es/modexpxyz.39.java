package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import b4a.flm.archiverplus.ArchiverPlusZip;

public class modexpxyz {

/**
 * Resets every module field to its empty default and replaces the writer and zip with fresh
 * instances.
 */
public static String _process_globals() throws Exception{
_writer = new File.TextWriterWrapper();
_texto4 = "";
_texto1 = "";
_texto3 = "";
_texto7 = "";
_texto5 = "";
_texto6 = "";
_entero0 = 0;
_entero5 = 0;
_entero7 = 0;
_decimal0 = 0.0;
_decimal7 = 0.0;
_decimal4 = 0.0;
_decimal5 = 0.0;
_decimal6 = 0.0;
_decimal2 = 0.0;
_decimal3 = 0.0;
_decimal8 = 0.0;
_codigos_lin = new anywheresoftware.b4a.objects.collections.List();
_entero2 = 0;
_decimal9 = 0.0;
_decimal1 = 0.0;
_carpeta = "";
_zip = new b4a.flm.archiverplus.ArchiverPlusZip();
_activo = false;
return "";
}
/**
 * Closes a KML LineString placemark. Tags close innermost first, so coordinates must end before
 * LineString and Placemark. Each line ends with CRLF.
 */
public static String  _write_1linea_fin(BA ba) throws Exception{
_writer.Write("   </coordinates>"+ mostCurrent._keywords.CRLF);
_writer.Write("  </LineString>"+ mostCurrent._keywords.CRLF);
_writer.Write(" </Placemark>"+ mostCurrent._keywords.CRLF);
return "";
}
private static modexpxyz mostCurrent = new modexpxyz();
public static String _texto1 = "";
public static String _texto7 = "";
public static List _codigos_lin = null;
public static String _carpeta = "";
public static b4a.flm.archiverplus.ArchiverPlusZip _zip = null;
}
