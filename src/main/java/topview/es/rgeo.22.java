package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class rgeo {
	private static rgeo mostCurrent = new rgeo();
	public static clsmdt mesh = null;
	public static boolean isReady = false;
	public static double _geoide_orilat = 0.0;
	public static double _geoide_orilon = 0.0;
	public static double _geoide_inclat = 0.0;
	public static double _geoide_inclon = 0.0;
	public static String _geoide_nm = "";
	public static int _geoide_tipo = 0;
	public static double[][] _matriz_geoide = null;

public static String _leer_matriz_fich_dat3(BA ba, String _path, String _nombre_fichero) throws Exception{
 double _endlat = 0;
 double _endlon = 0;
int _col = 0;
if (!(Common.File.Exists(_path,_nombre_fichero))) { 
Common.Msgbox("Geoide no encontrado...","",ba);
// A missing file turns geoid use off instead of throwing.
mostCurrent.settings._geoide_act = false;
 }else {
File.TextReaderWrapper myfile = new File.TextReaderWrapper();
myfile.Initialize(Common.File.OpenInput(_path,_nombre_fichero).getObject());
try {
 String _line = "";
_line = myfile.ReadLine();
_line = normalizeLine(ba,_line);
 String _delim = " ";
// The header's delimiter is used for every data line; a tab counts only if found after the first
// character.
if (mostCurrent.helper.indexOf(ba,_line,BA.ObjectToString(Common.Chr(((int)9))))>0) { 
_delim = BA.ObjectToString(Common.Chr(((int)9)));};
mostCurrent.lines = mostCurrent.helper.split(ba,_line,_delim);
 // Header: end lat, origin lat, origin lon, end lon, lat step, lon step
_endlat = mostCurrent.helper.parseDouble(ba,BA.ObjectToString(mostCurrent.lines.Get((int)(0))));
_geoide_orilat = mostCurrent.helper.parseDouble(ba,BA.ObjectToString(mostCurrent.lines.Get((int)(1))));
_geoide_orilon = mostCurrent.helper.parseDouble(ba,BA.ObjectToString(mostCurrent.lines.Get((int)(2))));
_endlon = mostCurrent.helper.parseDouble(ba,BA.ObjectToString(mostCurrent.lines.Get((int)(3))));
// Header step is scaled by 100/60 before use, e.g. a step of 1.5 becomes 2.5; the row and column
// counts below use the scaled step.
_geoide_inclat = (mostCurrent.helper.parseDouble(ba,BA.ObjectToString(mostCurrent.lines.Get((int)(4)))))*100/60;
_geoide_inclon = (mostCurrent.helper.parseDouble(ba,BA.ObjectToString(mostCurrent.lines.Get((int)(5)))))*100/60;
// Count truncates toward zero, e.g. origin 35, end 44, step 2.5 gives 9/2.5+1 = 4 rows.
int _nlin = (int) (Common.Abs(_geoide_orilat -_endlat)/_geoide_inclat +1);
int _ncol = (int) (Common.Abs(_geoide_orilon -_endlon)/_geoide_inclon +1);
// One spare row and column are allocated beyond the counted grid.
mostCurrent._matriz_geoide = new double[(int)(_nlin+1)][];
{
int d0 = mostCurrent._matriz_geoide.length;
int d1 = (int) (_ncol+1);
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._matriz_geoide[i0] = new double[d1];
}
}
;
{
final int limit25 = (int) (_nlin-1);
int _i = 0 ;
for ( ;_i <= limit25 ;_i = _i + 1) {
{
final int limit26 = (int) (_ncol-1);
int _j = 0 ;
for ( ;_j <= limit26 ;_j = _j + 1) {
// Each line fills columns from _j onward, so one row may span several lines.
_line = myfile.ReadLine();
_line = normalizeLine(ba,_line);
mostCurrent.lines = mostCurrent.helper.split(ba,_line,_delim);
{
final int limit31 = (int) (mostCurrent.lines.getSize()-1);
_col = 0 ;
for ( ;_col <= limit31 ;_col = _col + 1) {
if (Common.IsNumber(BA.ObjectToString(mostCurrent.lines.Get(_col)))) { 
// Tokens that are not numbers are skipped, leaving that cell at 0.
mostCurrent._matriz_geoide[_i][_j+_col] = (double)(BA.ObjectToNumber(mostCurrent.lines.Get(_col)));
 };
 }
};
 // A line may hold several columns; skip past all of them
_j = _j+_col-1;
 }
};
 }
};
 } 
       catch (Exception e63) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e63);
Common.Msgbox(Common.LastException(ba).getMessage(),"Error en Leer_Matriz_Fich_DAT",ba);
 };
myfile.Close();
 };
return "";
}

    public static String normalizeLine(BA ba, String line) throws Exception {
        // Each pass halves runs of spaces, so runs of up to 8 collapse to one; commas become
        // decimal points.
        line = line.trim()
                .replace("  ", " ")
                .replace("  ", " ")
                .replace("  ", " ")
                .replace(",", ".");
        return line;
    }

    public static String _process_globals() throws Exception{
parts = new List();
lines = new List();
values = new List();
_geoide_nm = "";
_geoide_tipo = 0;
maxDistance = 50000;
geoideOffset = 0;
mesh = new clsmdt();
isReady = true;
_geoide_orilat = 0.0;
// Defaults apply until a file is read: a 5x5 grid from 35, -10 in 0.025 steps.
_geoide_orilat = 35.0;
_geoide_orilon = 0.0;
_geoide_orilon = -10.0;
_geoide_inclat = 0;
_geoide_inclat = 0.025;
_geoide_inclon = 0;
_geoide_inclon = 0.025;
_matriz_geoide = new double[5][];
{
int d0 = _matriz_geoide.length;
int d1 = 5;
for (int i0 = 0;i0 < d0;i0++) {
_matriz_geoide[i0] = new double[d1];
}
}
;
return "";
}
}
