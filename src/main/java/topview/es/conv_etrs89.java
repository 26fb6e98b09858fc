/*
 * Shifts geographic coordinates by interpolating in a grid file laid out as NTv2: _ed50_etrs89
 * opens the file, reads its header and each sub-grid header in turn, picks the finest sub-grid
 * whose cells hold the point, reads the four surrounding nodes and adds a bilinearly interpolated
 * shift. _etrs89_ed50 inverts that by calling it repeatedly. The readers share one static
 * RandomAccessFile and rely on its CurrentPosition moving past each read, so records must be read
 * in file order or after an explicit seek. _process_globals must run first to create that file
 * object and set _gslimit. _todegminsec splits an arc-second value into degrees, minutes and
 * seconds.
 */
package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;

import java.util.Arrays;

import topview.dxf.es.rtns;

public class conv_etrs89 {
private static conv_etrs89 mostCurrent = new conv_etrs89();
	/**
	 *
	 * This object is only for using static methods and it's variables
	 *
	 */
	
public static Object getObject() {
	throw new RuntimeException("Code module does not support this method.");
}
    /**
     * Result pair returned by the conversions, in arc-seconds from _ed50_etrs89 and in degrees
     * from _etrs89_ed50; an instance built without Initialize holds 0 in both fields, which
     * callers read as no sub-grid found.
     */
    public static class _lonlat{
public boolean IsInitialized;
public double lonf;
public double latf;
public void Initialize() {
IsInitialized = true;
lonf = 0;
latf = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * One 16-byte grid node record of four little-endian floats in the order iLat, iLon, pLat, pLon;
 * only iLat and iLon feed the interpolation.
 */
public static class _nodo{
public boolean IsInitialized;
public double iLat;
public double iLon;
public double pLat;
public double pLon;
public void Initialize() {
IsInitialized = true;
iLat = 0;
iLon = 0;
pLat = 0;
pLon = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Overview header of the grid file: eleven 16-byte records, each an 8-byte label (etiN) followed
 * by an 8-byte value, where integer values take four bytes plus four bytes of padding, so the
 * header spans 176 bytes.
 */
public static class _header_mia{
public boolean IsInitialized;
public String eti1;
public int NUM_OREC;
public int padding1;
public String eti2;
public int NUM_SREC;
public int padding2;
public String eti3;
public int NUM_FILE;
public int padding3;
public String eti4;
public String GS_TYPE;
public String eti5;
public String VERSION;
public String eti6;
public String SYSTEM_F;
public String eti7;
public String SYSTEM_T;
public String eti8;
public double MAJOR_F;
public String eti9;
public double MINOR_F;
public String eti10;
public double MAJOR_T;
public String eti11;
public double MINOR_T;
public void Initialize() {
IsInitialized = true;
eti1 = "";
NUM_OREC = 0;
padding1 = 0;
eti2 = "";
NUM_SREC = 0;
padding2 = 0;
eti3 = "";
NUM_FILE = 0;
padding3 = 0;
eti4 = "";
GS_TYPE = "";
eti5 = "";
VERSION = "";
eti6 = "";
SYSTEM_F = "";
eti7 = "";
SYSTEM_T = "";
eti8 = "";
MAJOR_F = 0;
eti9 = "";
MINOR_F = 0;
eti10 = "";
MAJOR_T = 0;
eti11 = "";
MINOR_T = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Degrees, minutes and seconds produced by _todegminsec.
 */
public static class _rgs{
public boolean IsInitialized;
public double gg;
public double mm;
public double ss;
public void Initialize() {
IsInitialized = true;
gg = 0;
mm = 0;
ss = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Sub-grid header, laid out like the overview header as eleven 16-byte label and value records and
 * followed in the file by GSCOUNT node records; its limits and increments are compared directly
 * with the arc-second inputs of _ed50_etrs89, with west-positive longitudes.
 */
public static class _sub_grid{
public boolean IsInitialized;
public String eti1;
public String SUB_NAME;
public String eti2;
public String PARENT;
public String eti3;
public String CREATED;
public String eti4;
public String UPDATED;
public String eti5;
public double S_LAT;
public String eti6;
public double N_LAT;
public String eti7;
public double E_LONG;
public String eti8;
public double W_LONG;
public String eti9;
public double LAT_INC;
public String eti10;
public double LONG_INC;
public String eti11;
public int GSCOUNT;
public int padding;
public void Initialize() {
IsInitialized = true;
eti1 = "";
SUB_NAME = "";
eti2 = "";
PARENT = "";
eti3 = "";
CREATED = "";
eti4 = "";
UPDATED = "";
eti5 = "";
S_LAT = 0;
eti6 = "";
N_LAT = 0;
eti7 = "";
E_LONG = 0;
eti8 = "";
W_LONG = 0;
eti9 = "";
LAT_INC = 0;
eti10 = "";
LONG_INC = 0;
eti11 = "";
GSCOUNT = 0;
padding = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static double _s_lat = 0;
public static double _n_lat = 0;
public static double _e_long = 0;
public static double _w_long = 0;
public static double _lat_inc = 0;
public static double _long_inc = 0;
public static int _gs_count = 0;
public static String[] _gs_name = null;
public static int _num_orec = 0;
public static int _num_srec = 0;
public static int _num_file = 0;
public static String _gs_type = "";
public static String _version = "";
public static String _system_f = "";
public static String _system_t = "";
public static double _major_f = 0;
public static double _minor_f = 0;
public static double _major_t = 0;
public static double _minor_t = 0;
/**
 * Cap on sub-grids per file: _ed50_etrs89 sizes its arrays _gslimit+1 and uses slots 1 to
 * NUM_FILE, leaving slot 0 unused.
 */
public static int _gslimit = 0;
/**
 * Shared handle that _ed50_etrs89 opens and closes within each call.
 */
public static RandomAccessFile _ntv2file = null;
public Common __c = null;
public rtns _rtns = null;
public topview.es.main _main = null;
public topview.es.myclaseetrob _myclaseetrob = null;
public topview.es.rutinas _rutinas = null;
public topview.es.gpsdevecent _gpsdevecent = null;
public topview.es.gpsgeomax _gpsgeomax = null;
public topview.es.gpssatlab _gpssatlab = null;
public topview.es.myclasegps _myclasegps = null;
public topview.es.ini _ini = null;
public topview.es.gpstersus _gpstersus = null;
public topview.es.rgps _rgps = null;
public topview.es.gpsunicore _gpsunicore = null;
public topview.es.gpsprexiso _gpsprexiso = null;
public topview.es.gpsgintec _gpsgintec = null;
public topview.es.gpsaltus _gpsaltus = null;
public topview.es.s _s = null;
public topview.es.gpsnmea _gpsnmea = null;
public topview.es.gpsublox _gpsublox = null;
public topview.es.moddatum _moddatum = null;
public topview.es.modexpxyz _modexpxyz = null;
public topview.es.rgeo _rgeo = null;
public topview.es.gpsemulador _gpsemulador = null;
public topview.es.gpssouth _gpssouth = null;
public topview.es.usbpl2303 _usbpl2303 = null;
public topview.es.gpstopcon _gpstopcon = null;
public topview.es.gpsfoif _gpsfoif = null;
public topview.es.gpsstonex _gpsstonex = null;
public topview.es.modestac _modestac = null;
public topview.es.gpsspectraprecision _gpsspectraprecision = null;
public topview.es.gpsleica _gpsleica = null;
public topview.es.gpssherpa _gpssherpa = null;
public topview.es.rsql _rsql = null;
public topview.es.gpssokkia _gpssokkia = null;
public topview.es.gpschc _gpschc = null;
public topview.es.db _db = null;
public topview.es.modimpxyz _modimpxyz = null;
public topview.es.gpssinognss _gpssinognss = null;
public topview.es.gpstrimble _gpstrimble = null;
public topview.es.gpsjavad _gpsjavad = null;
public topview.es.gpsgeosum _gpsgeosum = null;
public topview.es.gpsthales _gpsthales = null;
public topview.es.gpsnorth _gpsnorth = null;
public topview.es.gpsashtech _gpsashtech = null;
public topview.es.sv_gpsinterno _sv_gpsinterno = null;
public topview.es.gpsinterno _gpsinterno = null;
public topview.es.gpshitarget _gpshitarget = null;
public topview.es.modexpper _modexpper = null;
public topview.es.modexplon _modexplon = null;
public topview.es.modimptri _modimptri = null;
public topview.es.errormessages _errormessages = null;
public topview.es.modnivelar _modnivelar = null;
public topview.es.modimpperlt _modimpperlt = null;
/**
 * Must run before any conversion, since it creates the RandomAccessFile that _ed50_etrs89 opens
 * and sets _gslimit to 150.
 */
public static String  _process_globals() throws Exception{
_s_lat = 0;
_n_lat = 0;
_e_long = 0;
_w_long = 0;
_lat_inc = 0;
_long_inc = 0;
_gs_count = 0;
_gs_name = new String[(int) (0)];
Arrays.fill(_gs_name,"");
_num_orec = 0;
_num_srec = 0;
_num_file = 0;
_gs_type = "";
_version = "";
_system_f = "";
_system_t = "";
_major_f = 0;
_minor_f = 0;
_major_t = 0;
_minor_t = 0;
_gslimit = 150;
_ntv2file = new RandomAccessFile();
return "";
}
/**
 * Reads eight bytes at CurrentPosition and makes one character per byte, so labels keep any
 * trailing spaces; the position then sits at the next field.
 */
public static String  _readstring8(BA _ba,RandomAccessFile _file) throws Exception{
byte[] _b = null;
String _s = "";
int _i = 0;
_b = new byte[8];
_file.ReadBytes(_b,0,8,_file.CurrentPosition);
for (_i = 0;_i <= _b.length-1;_i++) {
_s = _s+BA.ObjectToString(Common.Chr(_b[_i]));
}
return _s;
}
/**
 * Reads eight bytes at CurrentPosition and decodes them as a double once their order is reversed.
 */
public static double  _readdouble64_le(BA _ba,RandomAccessFile _file) throws Exception{
byte[] _a = null;
ByteConverter _reverser = null;
_a = new byte[8];
_reverser = new ByteConverter();
_file.ReadBytes(_a,0,8,_file.CurrentPosition);
// bytes are reversed before conversion (little endian in the file)
return _reverser.DoublesFromBytes(new byte[]{_a[7],_a[6],_a[5],_a[4],_a[3],_a[2],_a[1],_a[0]})[0];
}
/**
 * Same reversal over four bytes: file bytes 00 00 80 3F become 3F 80 00 00, which decodes to 1.0.
 */
public static double  _readfloat32_le(BA _ba,RandomAccessFile _file) throws Exception{
byte[] _a = null;
ByteConverter _reverser = null;
_a = new byte[4];
_reverser = new ByteConverter();
_file.ReadBytes(_a,0,4,_file.CurrentPosition);
return _reverser.FloatsFromBytes(new byte[]{_a[3],_a[2],_a[1],_a[0]})[0];
}
/**
 * File bytes 10 00 00 00 reverse to 00 00 00 10 and give 16.
 */
public static int  _readint32_le(BA _ba,RandomAccessFile _file) throws Exception{
byte[] _a = null;
ByteConverter _reverser = null;
_a = new byte[4];
_reverser = new ByteConverter();
_file.ReadBytes(_a,0,4,_file.CurrentPosition);
return _reverser.IntsFromBytes(new byte[]{_a[3],_a[2],_a[1],_a[0]})[0];
}
/**
 * Takes longitude and latitude in arc-seconds with east-positive longitude and returns them
 * shifted by the grid in the same units and sign; when no sub-grid holds the point both fields
 * come back as 0.
 */
public static topview.es.conv_etrs89._lonlat  _ed50_etrs89(BA _ba,double _e_l,double _n_l) throws Exception{
topview.es.conv_etrs89._header_mia _hdr = null;
topview.es.conv_etrs89._sub_grid[] _sg = null;
int[] _inf = null;
int[] _cola = null;
int[] _fila = null;
int[] _rowpos = null;
int[] _colpos = null;
int[] _m = null;
topview.es.conv_etrs89._nodo[] _mynodo = null;
topview.es.conv_etrs89._lonlat _myresult = null;
int _j = 0;
int _i = 0;
int _numneeded = 0;
double _menor = 0;
double _latineal = 0;
double _lonlineal = 0;
double _deltal_lat = 0;
double _deltal_lon = 0;
// Built without Initialize so both fields start at 0, the value that signals a point outside every
// sub-grid.
_myresult = new topview.es.conv_etrs89._lonlat();
_rowpos = new int[_gslimit+1];
_colpos = new int[_gslimit+1];
_fila = new int[_gslimit+1];
_cola = new int[_gslimit+1];
_m = new int[5];
_inf = new int[_gslimit+1];
_mynodo = new topview.es.conv_etrs89._nodo[5];
for (int i0 = 0;i0 < _mynodo.length;i0++) {
_mynodo[i0] = new topview.es.conv_etrs89._nodo();
}
_hdr = new topview.es.conv_etrs89._header_mia();
_sg = new topview.es.conv_etrs89._sub_grid[_gslimit+1];
for (int i0 = 0;i0 < _sg.length;i0++) {
_sg[i0] = new topview.es.conv_etrs89._sub_grid();
}
// Start value for the smallest LAT_INC seen; any containing sub-grid with a finer increment
// replaces it.
_menor = 1000000;
// the grid uses west-positive longitudes
_e_l = _e_l*-1;
// Copies the grid file from the assets to the external root on first use, then opens that copy
// read-only.
if (!File.Exists(File.getDirRootExternal(),ini._file_ntv2)) {
File.Copy(File.getDirAssets(),ini._file_ntv2,File.getDirRootExternal(),ini._file_ntv2);
}
_ntv2file.Initialize(File.getDirRootExternal(),ini._file_ntv2,true);
// Leaves CurrentPosition just after the 176-byte overview header, where the first sub-grid header
// starts.
_hdr = _readheader(_ba,_ntv2file);
// pick the finest sub grid that contains the point
for (_j = 1;_j <= _hdr.NUM_FILE;_j++) {
_sg[_j] = _readsubgrid(_ba,_ntv2file);
// Offset of this sub-grid's first node record, used later to seek to single nodes.
_inf[_j] = (int) (_ntv2file.CurrentPosition);
// skip this sub grid's GSCOUNT 16-byte node records so the next header is read from its own start
_ntv2file.CurrentPosition = _inf[_j]+_sg[_j].GSCOUNT*16;
// Node counts including both edges, rows from south to north and columns from east to west; for
// example N_LAT-S_LAT of 3600 with LAT_INC 300 gives 13 rows.
_fila[_j] = (int) (1+Common.Round((_sg[_j].N_LAT-_sg[_j].S_LAT)/_sg[_j].LAT_INC));
_cola[_j] = (int) (1+Common.Round((_sg[_j].W_LONG-_sg[_j].E_LONG)/_sg[_j].LONG_INC));
// 1-based row and column of the node at the south-east corner of the cell holding the point; for
// example S_LAT 129600, LAT_INC 300 and latitude 130050 give floor(1.5)+1 = 2.
_rowpos[_j] = (int) Math.floor((_n_l-_sg[_j].S_LAT)/_sg[_j].LAT_INC)+1;
_colpos[_j] = (int) Math.floor((_e_l-_sg[_j].E_LONG)/_sg[_j].LONG_INC)+1;
// A sub-grid is taken only if row and column are at least 1 and strictly below the counts, so the
// next row and column exist, and its LAT_INC is strictly finer than the best so far; on equal
// increments the earlier sub-grid is kept.
if (_rowpos[_j]>0 && _colpos[_j]>0 && _rowpos[_j]<_fila[_j] && _colpos[_j]<_cola[_j] && _sg[_j].LAT_INC<_menor) {
_menor = _sg[_j].LAT_INC;
_numneeded = _j;
}
}
// With no match _numneeded stays 0, the interpolation is skipped and the result keeps its zero
// fields.
if (_numneeded!=0) {
_j = _numneeded;
// the four nodes around the point
_m[1] = _cola[_j]*(_rowpos[_j]-1)+_colpos[_j];
_m[2] = _m[1]+1;
_m[3] = _m[1]+_cola[_j];
_m[4] = _m[3]+1;
for (_i = 1;_i <= 4;_i++) {
// Seeks to the node's record within this sub-grid; node 24 sits 368 bytes after _inf.
_ntv2file.CurrentPosition = _inf[_j]+(_m[_i]-1)*16;
_mynodo[_i] = _readnode(_ba,_ntv2file);
}
// Position of node m[1] and the point's fractional offset from it in cells, from 0 up to 1; in the
// row example latineal is 129900 and _deltal_lat is 0.5.
_latineal = _sg[_j].S_LAT+(_rowpos[_j]-1)*_sg[_j].LAT_INC;
_lonlineal = (_colpos[_j]-1)*_sg[_j].LONG_INC+_sg[_j].E_LONG;
_deltal_lat = (_n_l-_latineal)/_sg[_j].LAT_INC;
_deltal_lon = (_e_l-_lonlineal)/_sg[_j].LONG_INC;
// bilinear interpolation of the shifts
_myresult.latf = _mynodo[1].iLat+(_mynodo[2].iLat-_mynodo[1].iLat)*_deltal_lon+(_mynodo[3].iLat-_mynodo[1].iLat)*_deltal_lat+(_mynodo[1].iLat+_mynodo[4].iLat-_mynodo[2].iLat-_mynodo[3].iLat)*_deltal_lon*_deltal_lat+_n_l;
// The same interpolation for longitude, added to the west-positive input longitude.
_myresult.lonf = _deltal_lat*(_deltal_lon*(_mynodo[1].iLon+_mynodo[4].iLon-_mynodo[2].iLon-_mynodo[3].iLon))+(_mynodo[1].iLon+(_mynodo[2].iLon-_mynodo[1].iLon)*_deltal_lon+(_mynodo[3].iLon-_mynodo[1].iLon)*_deltal_lat)+_e_l;
}
// Back to east-positive longitude; this also runs when no sub-grid matched, where 0 stays 0.
_myresult.lonf = -_myresult.lonf;
// Closing here means each call reopens the file and rereads every header.
_ntv2file.Close();
return _myresult;
}
/**
 * Takes degrees and returns degrees: the input is treated as the output of the forward shift, and
 * the method searches for the point _ed50_etrs89 maps onto it.
 */
public static topview.es.conv_etrs89._lonlat  _etrs89_ed50(BA _ba,double _lon,double _lat) throws Exception{
topview.es.conv_etrs89._lonlat _myresult = null;
topview.es.conv_etrs89._lonlat _fwd = null;
double _lonsec = 0;
double _latsec = 0;
double _lonit = 0;
double _latit = 0;
double _dellon = 0;
double _dellat = 0;
int _i = 0;
_myresult = new topview.es.conv_etrs89._lonlat();
_lonsec = _lon*3600;
_latsec = _lat*3600;
_latit = _latsec;
_lonit = _lonsec;
// inverse transformation by iterating the forward one
for (_i = 1;_i <= 15;_i++) {
_fwd = new topview.es.conv_etrs89._lonlat();
_fwd = _ed50_etrs89(_ba,_lonit,_latit);
// A zero latitude from the forward call means no sub-grid held the estimate, and 0,0 is returned
// at once.
if (_fwd.latf==0) {
_myresult.latf = 0/3600.0;
_myresult.lonf = 0/3600.0;
return _myresult;
}
_dellon = _lonit-_fwd.lonf;
_dellat = _latit-_fwd.latf;
// On the first pass _lonit still equals _lonsec, so this branch gives the same step as the other
// one.
if (_i==1) {
_lonit = _lonsec+_dellon;
_latit = _latsec+_dellat;
} else {
_lonit -= _fwd.lonf-_lonsec;
_latit -= _fwd.latf-_latsec;
}
}
// Converts the final estimate from arc-seconds back to degrees.
_myresult.latf = _latit/3600.0;
_myresult.lonf = _lonit/3600.0;
return _myresult;
}
/**
 * Reads one 16-byte node record at CurrentPosition, which the caller sets.
 */
public static topview.es.conv_etrs89._nodo  _readnode(BA _ba,RandomAccessFile _file) throws Exception{
topview.es.conv_etrs89._nodo _mynodo = null;
_mynodo = new topview.es.conv_etrs89._nodo();
_mynodo.iLat = 0;
_mynodo.iLon = 0;
_mynodo.pLat = 0;
_mynodo.pLon = 0;
_mynodo.iLat = _readfloat32_le(_ba,_file);
_mynodo.iLon = _readfloat32_le(_ba,_file);
_mynodo.pLat = _readfloat32_le(_ba,_file);
_mynodo.pLon = _readfloat32_le(_ba,_file);
String _mystring = "MyNodo.ilat = "+BA.NumberToString(_mynodo.iLat)+"\nMyNodo.ilon = "+BA.NumberToString(_mynodo.iLon)+"\nMyNodo.plat = "+BA.NumberToString(_mynodo.pLat)+"\nMyNodo.plon = "+BA.NumberToString(_mynodo.pLon);
return _mynodo;
}
/**
 * Reads the 176-byte overview header from the current position, which must be the start of the
 * file.
 */
public static topview.es.conv_etrs89._header_mia  _readheader(BA _ba,RandomAccessFile _file) throws Exception{
topview.es.conv_etrs89._header_mia _myheader = null;
String _mystring = "";
_myheader = new topview.es.conv_etrs89._header_mia();
_myheader.eti1 = _readstring8(_ba,_file);
_myheader.NUM_OREC = _readint32_le(_ba,_file);
_myheader.padding1 = _readint32_le(_ba,_file);
_myheader.eti2 = _readstring8(_ba,_file);
_myheader.NUM_SREC = _readint32_le(_ba,_file);
_myheader.padding2 = _readint32_le(_ba,_file);
_myheader.eti3 = _readstring8(_ba,_file);
_myheader.NUM_FILE = _readint32_le(_ba,_file);
_myheader.padding3 = _readint32_le(_ba,_file);
_myheader.eti4 = _readstring8(_ba,_file);
_myheader.GS_TYPE = _readstring8(_ba,_file);
_myheader.eti5 = _readstring8(_ba,_file);
_myheader.VERSION = _readstring8(_ba,_file);
_myheader.eti6 = _readstring8(_ba,_file);
_myheader.SYSTEM_F = _readstring8(_ba,_file);
_myheader.eti7 = _readstring8(_ba,_file);
_myheader.SYSTEM_T = _readstring8(_ba,_file);
_myheader.eti8 = _readstring8(_ba,_file);
_myheader.MAJOR_F = _readdouble64_le(_ba,_file);
_myheader.eti9 = _readstring8(_ba,_file);
_myheader.MINOR_F = _readdouble64_le(_ba,_file);
_myheader.eti10 = _readstring8(_ba,_file);
_myheader.MAJOR_T = _readdouble64_le(_ba,_file);
_myheader.eti11 = _readstring8(_ba,_file);
_myheader.MINOR_T = _readdouble64_le(_ba,_file);
_mystring = _myheader.eti1+"="+BA.NumberToString(_myheader.NUM_OREC)+"\n"+BA.NumberToString(_myheader.padding1)+"="+_myheader.eti2+"\n"+BA.NumberToString(_myheader.NUM_SREC)+"="+BA.NumberToString(_myheader.padding2)+"\n"+_myheader.eti3+"="+BA.NumberToString(_myheader.NUM_FILE)+"\n"+BA.NumberToString(_myheader.padding3)+"="+_myheader.eti4+"\n"+_myheader.eti4+"="+_myheader.GS_TYPE+"\n"+_myheader.eti5+"="+_myheader.VERSION+"\n"+_myheader.eti6+"="+_myheader.SYSTEM_F+"\n"+_myheader.eti7+"="+_myheader.SYSTEM_T+"\n"+_myheader.eti8+"="+BA.NumberToString(_myheader.MAJOR_F)+"\n"+_myheader.eti9+"="+BA.NumberToString(_myheader.MINOR_F)+"\n"+_myheader.eti10+"="+BA.NumberToString(_myheader.MAJOR_T)+"\n"+_myheader.eti11+"="+BA.NumberToString(_myheader.MINOR_T);
return _myheader;
}
/**
 * Reads one 176-byte sub-grid header; the caller must start at its first byte and afterwards skip
 * the GSCOUNT*16 node bytes to reach the next header.
 */
public static topview.es.conv_etrs89._sub_grid  _readsubgrid(BA _ba,RandomAccessFile _file) throws Exception{
topview.es.conv_etrs89._sub_grid _mysubgrid = null;
String _mystring = "";
_mysubgrid = new topview.es.conv_etrs89._sub_grid();
_mysubgrid.eti1 = _readstring8(_ba,_file);
_mysubgrid.SUB_NAME = _readstring8(_ba,_file);
_mysubgrid.eti2 = _readstring8(_ba,_file);
_mysubgrid.PARENT = _readstring8(_ba,_file);
_mysubgrid.eti3 = _readstring8(_ba,_file);
_mysubgrid.CREATED = _readstring8(_ba,_file);
_mysubgrid.eti4 = _readstring8(_ba,_file);
_mysubgrid.UPDATED = _readstring8(_ba,_file);
_mysubgrid.eti5 = _readstring8(_ba,_file);
_mysubgrid.S_LAT = _readdouble64_le(_ba,_file);
_mysubgrid.eti6 = _readstring8(_ba,_file);
_mysubgrid.N_LAT = _readdouble64_le(_ba,_file);
_mysubgrid.eti7 = _readstring8(_ba,_file);
_mysubgrid.E_LONG = _readdouble64_le(_ba,_file);
_mysubgrid.eti8 = _readstring8(_ba,_file);
_mysubgrid.W_LONG = _readdouble64_le(_ba,_file);
_mysubgrid.eti9 = _readstring8(_ba,_file);
_mysubgrid.LAT_INC = _readdouble64_le(_ba,_file);
_mysubgrid.eti10 = _readstring8(_ba,_file);
_mysubgrid.LONG_INC = _readdouble64_le(_ba,_file);
_mysubgrid.eti11 = _readstring8(_ba,_file);
_mysubgrid.GSCOUNT = _readint32_le(_ba,_file);
_mysubgrid.padding = _readint32_le(_ba,_file);
_mystring = _mysubgrid.eti1+" = "+_mysubgrid.SUB_NAME+"\n"+_mysubgrid.eti2+" = "+_mysubgrid.PARENT+"\n"+_mysubgrid.eti3+" = "+_mysubgrid.CREATED+"\n"+_mysubgrid.eti4+" = "+_mysubgrid.UPDATED+"\n"+_mysubgrid.eti5+" = "+BA.NumberToString(_mysubgrid.S_LAT)+"\n"+_mysubgrid.eti6+" = "+BA.NumberToString(_mysubgrid.N_LAT)+"\n"+_mysubgrid.eti7+" = "+BA.NumberToString(_mysubgrid.E_LONG)+"\n"+_mysubgrid.eti8+" = "+BA.NumberToString(_mysubgrid.W_LONG)+"\n"+_mysubgrid.eti9+" = "+BA.NumberToString(_mysubgrid.LAT_INC)+"\n"+_mysubgrid.eti10+" = "+BA.NumberToString(_mysubgrid.LONG_INC)+"\n"+_mysubgrid.eti11+" = "+BA.NumberToString(_mysubgrid.GSCOUNT)+"\n"+BA.NumberToString(_mysubgrid.padding);
return _mysubgrid;
}
/**
 * Splits an arc-second value into degrees, minutes and seconds; Abs drops the sign, so negative
 * inputs give the same parts as positive ones.
 */
public static topview.es.conv_etrs89._rgs  _todegminsec(BA _ba,double _coor) throws Exception{
topview.es.conv_etrs89._rgs _andato = null;
double _flat = 0;
double _gg = 0;
double _mm = 0;
double _ss = 0;
double _pi = 0;
_andato = new topview.es.conv_etrs89._rgs();
_pi = 4*Common.ATan(1);
_flat = Common.Abs(_coor)/(double)3600;
_gg = s.doubleToInt(_ba,_flat);
_mm = s.doubleToInt(_ba,(_flat-_gg)*60);
_ss = ((_flat-_gg)*60-_mm)*60;
// Carries rounding overflow: seconds that round to 60 at five decimals roll into the minutes, so
// 59.999999 becomes one more minute and -0.000001 seconds; minutes carry into degrees the same
// way, and degrees wrap at 360.
if (Common.Round(_ss*100000)/(double)100000>=60) { 
_mm = _mm+1;
_ss = _ss-60;};
if (Common.Round(_mm*100000)/(double)100000>=60) { 
_gg = _gg+1;
_mm = _mm-60;};
if (Common.Round(_gg*100000)/(double)100000>=360) { 
_gg = _gg-360;};
_andato.ss = _ss;
_andato.mm = _mm;
_andato.gg = _gg;
return _andato;
}
}
