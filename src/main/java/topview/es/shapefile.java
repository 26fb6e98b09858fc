/*
 * Loads a shapefile into an in-memory list of records and then draws those records on a canvas or
 * searches them for the vertex nearest a point. _initialize sets the coordinate mode and whether
 * points are kept in memory. _readshapefile opens the file through _abrir_fichero, and
 * _gpsemulador reads the 100-byte header and then calls readRecord until the end of the file.
 * readRecord hands each record to a body reader chosen by shape type and appends the filled
 * shapefilerecord to _records. Each reader stores the bounding box and the file offsets of its
 * point, Z and M blocks, and keeps the values in lists only when _shp_cargar_ptos is true;
 * otherwise the drawing and search methods seek back into the still-open _shpfile. When
 * _coord_tipo is 2, every coordinate passes through one of three rgps converters chosen by
 * ini.datumName, and the result is read back from ini._transformed_x and _transformed_y.
 */
package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import java.lang.reflect.Method;
import java.util.HashMap;
import topview.dxf.es.rtns;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;

/**
 * Instances depend on the B4A class glue: ba is created on the first initialize, and subs are
 * looked up through the static htSubs table, not through callSub.
 */
public class shapefile extends B4AClass.ImplB4AClass implements BA.SubDelegator {

    /**
     * Built by reflection for the first instance and then shared by every later instance of the
     * class.
     */
    private static HashMap<String, Method> htSubs;

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _file = "";
public int _filelength = 0;
public byte[] _filebuffer = null;
public int _bufferoffset = 0;
public byte[] _headerbuffer = null;
/**
 * Filled by _readFileHeader. Its box may be converted and widened there, so it can differ from the
 * raw header bytes.
 */
public topview.es.shapefileheader _header = null;
/**
 * Holds shapefilerecord objects in file order. The search methods fetch record number n at index
 * n-1, so record numbers must run from 1 without gaps.
 */
public anywheresoftware.b4a.objects.collections.List _records = null;
/**
 * 1 means coordinates are used as read, and 2 means they are geographic and are converted on every
 * read. _initialize sets it, but _readFileHeader overwrites it from the header box.
 */
public int _coord_tipo = 0;
/**
 * Index in _records of the record that _drawshape draws again in red after all the others.
 */
public int _rec_activo = 0;
/**
 * When true, the readers fill each record's point, Z and M lists. When false, they keep only file
 * offsets (_pos_p, _pos_z, _pos_m), and the later readers of those values seek in _shpfile.
 */
public boolean _shp_cargar_ptos = false;
public int _recordcount = 0;
/**
 * Stays open after loading. Drawing and searching without loaded points move its CurrentPosition,
 * so two such reads must not interleave.
 */
public anywheresoftware.b4a.randomaccessfile.RandomAccessFile _shpfile = null;
public boolean _opened = false;
public rtns _routines = null;
public topview.es.main _main = null;
public topview.es.myclaseet _myclaseet = null;
public topview.es.myclaseetrob _myclaseetrob = null;
public topview.es.rutinas _rutinas = null;
public topview.es.gpsgeomax _gpsgeomax = null;
public topview.es.gpssatlab _gpssatlab = null;
public topview.es.myclasegps _myclasegps = null;
public topview.es.ini _ini = null;
public topview.es.gpstersus _gpstersus = null;
public topview.es.rgps _rgps = null;
public topview.es.s _s = null;
public topview.es.gpsnmea _gpsnmea = null;
public topview.es.gpsublox _gpsublox = null;
public topview.es.moddatum _moddatum = null;
public topview.es.modexpxyz _modexpxyz = null;
public topview.es.conv_etrs89 _conv_etrs89 = null;
public topview.es.rgeo _rgeo = null;
public topview.es.gpsemulador _gpsemulador = null;

public gpssouth _gpssouth = null;
public usbpl2303 _usbpl2303 = null;
public gpstopcon _gpstopcon = null;
public gpsfoif _gpsfoif = null;
public modestac _modestac = null;
public gpssherpa _gpssherpa = null;
/**
 * Some field names differ from their types, as here, so search by type, not name.
 */
public rsql _queryrunner = null;
public db _db = null;
public modimpxyz _modimpxyz = null;
public gpsgeosum _geosumgps = null;
public sv_gpsinterno _sv_gpsinterno = null;
public gpsinterno _gpsinterno = null;

    /**
     * Creates the BA wrapper only once per instance. In shell mode it raises CREATE and returns
     * early; otherwise every call raises class_globals, which runs _class_globals and resets the
     * fields.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview.es.shapefile");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            if (BA.isShellModeRuntimeCheck(ba)) {
                ba.raiseEvent2(null, true, "CREATE", true, "topview.es.shapefile", ba);
                return;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }
public topview.es.modexpper _modexpper = null;
public topview.es.modexplon _modexplon = null;
public topview.es.modimptri _gpsclass = null;
public topview.es.errormessages _formerror = null;
public topview.es.modnivelar _modnivelar = null;
public topview.es.modimpperlt _modimpperlt = null;
public String _texto = "";
public int _pos = 0;
/**
 * Scratch buffer reused by each _readdouble64_le call; the bytes are converted before the next
 * read overwrites them.
 */
public byte[] _doublebuffer = null;
public int _rec_record = 0;
/**
 * Four-byte scratch buffer reused by _readint32_le in the same way.
 */
public byte[] _intbuffer = null;
public int _color = 0;
public int _pointcount = 0;
/**
 * Incremented by readRecord with each record's _recordsize.
 */
public long _totalsize = 0;
/**
 * Resets the per-instance state whenever class_globals is raised. It sets the coordinate mode back
 * to 1, turns point loading on, sets the active record to 0 and the draw colour to light gray, and
 * creates a new header, record list and RandomAccessFile.
 */
public String  _class_globals() throws Exception{
_texto = "";
_pos = 0;
_doublebuffer = new byte[(int) (8)];
_rec_record = 0;
_rec_record = (int) (9994);
_intbuffer = new byte[(int) (4)];
_header = new shapefileheader();
_records = new anywheresoftware.b4a.objects.collections.List();
_coord_tipo = 0;
_coord_tipo = (int) (1);
_rec_activo = 0;
_shp_cargar_ptos = false;
_shp_cargar_ptos = __c.True;
_color = 0;
_color = __c.Colors.LightGray;
_shpfile = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
_opened = false;
_opened = __c.False;
return "";
}

    /**
     * An x/y pair, either in file units or, when _coord_tipo is 2, in converted units. The point
     * lists of records hold these.
     */
    public static class _punto2d {
        public boolean IsInitialized;
        public double x;
        public double y;

        public void Initialize() {
            IsInitialized = true;
            x = 0;
            y = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }


/**
 * Draws one record, choosing the style from its pixel size and shape type. The parameters xmin and
 * ymin are the world coordinates of the view's lower-left corner, scale gives pixels per unit, and
 * campo_alto is the canvas height used to flip the y axis. Loaded points are taken from
 * vshprecord._points; otherwise the points are read from _shpfile at _pos_p and converted on the
 * fly.
 */
public String _dibujar_points(CanvasWrapper canvas,double xmin,double ymin,double xmax,double ymax,double scale,double campo_alto,topview.es.shapefilerecord vshprecord,int color) throws Exception{
_punto2d p1 = null;
List pointtable = null;
List tabla_ptos = null;
int fx = 0;
int fy = 0;
int fx0 = 0;
int fy0 = 0;
int fxAnt = 0;
int fyAnt = 0;
double xUTM = 0;
double yUTM = 0;
int i = 0;
int limit = 0;
int step = 0;
double xWGS = 0;
double yWGS = 0;
int width = 0;
int height = 0;
p1 = new _punto2d();
pointtable = new List();
tabla_ptos = new List();
// point coordinates of the record
tabla_ptos = vshprecord._points;
// indices of the first point of each part
pointtable = vshprecord._parts;
// Gives the record's on-screen size. For example, a box 1.0 by 0.8 units at scale 2 truncates to 2
// by 1 pixels, which takes the dot branch below.
width = (int) (Common.Abs(vshprecord._xmax-vshprecord._xmin)*scale);
height = (int) (Common.Abs(vshprecord._ymax-vshprecord._ymin)*scale);
if (width==0 && height==0 && vshprecord._points.getSize()==1) {
 // single point: draw a small cross
p1 = new _punto2d();
p1 = (_punto2d)(tabla_ptos.Get((int)(0)));
// Maps to pixels. With xmin 1000, scale 2 and x 1010, fx is 20; with campo_alto 800 and y 50 above
// ymin, fy is 800 - 100 = 700, because screen y grows downward.
fx = (int) ((p1.x-xmin)*scale);
fy = (int) (campo_alto-(int) ((p1.y-ymin)*scale));
// Each cross arm reaches two line widths from the centre, so the mark grows with the configured
// stroke.
canvas.DrawLine((float) (fx-2.0*ini._line_width), fy, (float) (fx+2.0*ini._line_width), fy, color, (float) (ini._line_width));
canvas.DrawLine(fx, (float) (fy-2.0*ini._line_width), fx, (float) (fy+2.0*ini._line_width), color, (float) (ini._line_width));
 }else if(width<=2 && height<=2) {
 // too small to draw: a dot at the centre of the bounding box
xWGS = (vshprecord._xmax+vshprecord._xmin)/2.0;
yWGS = (vshprecord._ymax+vshprecord._ymin)/2.0;
fx = (int) ((xWGS-xmin)*scale);
fy = (int) (campo_alto-(int) ((yWGS-ymin)*scale));
canvas.DrawCircle(fx, fy, 5.0F, color, Common.True, (float) (ini._line_width));
 }else if(width<=5 && height<=5 && vshprecord._points.getSize()>5) {
xWGS = (vshprecord._xmax+vshprecord._xmin)/2.0;
yWGS = (vshprecord._ymax+vshprecord._ymin)/2.0;
fx = (int) ((xWGS-xmin)*scale);
fy = (int) (campo_alto-(int) ((yWGS-ymin)*scale));
canvas.DrawCircle(fx, fy, 5.0F, color, Common.True, (float) (ini._line_width));
 }else if(vshprecord._shapetype==8 || vshprecord._shapetype==18 || vshprecord._shapetype==28) {
 // multipoint: a cross at every point
if (_shp_cargar_ptos) {
step = 1;
// Loaded points were already converted by the reader, so no datum conversion happens in this loop.
limit = (int) (tabla_ptos.getSize()-1);
for (i = 0 ; (step > 0 && i <= limit) || (step < 0 && i >= limit) ; i = ((int)(0 + i + step)) ) {
p1 = (_punto2d)(tabla_ptos.Get(i));
fx = (int) ((p1.x-xmin)*scale);
fy = (int) (campo_alto-(int) ((p1.y-ymin)*scale));
canvas.DrawLine((float) (fx-2.0*ini._line_width), fy, (float) (fx+2.0*ini._line_width), fy, color, (float) (ini._line_width));
canvas.DrawLine(fx, (float) (fy-2.0*ini._line_width), fx, (float) (fy+2.0*ini._line_width), color, (float) (ini._line_width));
 }
;
 }else {
 // points not loaded: read them from the file
_shpfile.CurrentPosition = vshprecord._pos_p;
step = 1;
limit = (int) (vshprecord._numpoints-1);
// Each iteration reads two doubles, so the file position walks the point block in order. A
// position set here is only valid until something else seeks _shpfile.
for (i = 0 ; (step > 0 && i <= limit) || (step < 0 && i >= limit) ; i = ((int)(0 + i + step)) ) {
xUTM = _readdouble64_le(_shpfile);
yUTM = _readdouble64_le(_shpfile);
// When _coord_tipo is 2, every file point goes through _coordtransform, with y passed before x.
// The result is read back from ini._transformed_x and _transformed_y.
if (_coord_tipo==2) {
if ((ini.datumName).equals("WGS84")) {
// The converter is passed y before x, and the result is taken from ini, not from a return value.
rgps._geo_a_xyz(getActivityBA(),yUTM,xUTM,0,(int) (1),Common.True);
 }else if((ini.datumName).equals("Rejilla_NTv2")) {
rgps._ed50_geo_xyz(getActivityBA(),yUTM,xUTM,0,(int) (1));
 }else {
// This branch passes radians; the other two branches pass the raw values.
rgps._geowgs84_a_xyz(getActivityBA(),yUTM*Common.cPI/180,xUTM*Common.cPI/180,0,(int) (1),Common.True);
 };
xUTM = ini._transformed_x;
yUTM = ini._transformed_y;
 };
fx = (int) ((xUTM-xmin)*scale);
fy = (int) (campo_alto-(int) ((yUTM-ymin)*scale));
canvas.DrawLine((float) (fx-2.0*ini._line_width), fy, (float) (fx+2.0*ini._line_width), fy, color, (float) (ini._line_width));
canvas.DrawLine(fx, (float) (fy-2.0*ini._line_width), fx, (float) (fy+2.0*ini._line_width), color, (float) (ini._line_width));
 }
;
 };
 }else if(vshprecord._shapetype==3 || vshprecord._shapetype==13 || vshprecord._shapetype==23) {
 // polyline: no line is drawn into the first point of a part
if (_shp_cargar_ptos) {
// The first point only sets the pen position; lines start from the second point.
p1 = (_punto2d)(tabla_ptos.Get((int)(0)));
fx = (int) ((p1.x-xmin)*scale);
fy = (int) (campo_alto-(int) ((p1.y-ymin)*scale));
step = 1;
limit = (int) (tabla_ptos.getSize()-1);
for (i = 1 ; (step > 0 && i <= limit) || (step < 0 && i >= limit) ; i = ((int)(0 + i + step)) ) {
p1 = (_punto2d)(tabla_ptos.Get(i));
fx0 = (int) ((p1.x-xmin)*scale);
fy0 = (int) (campo_alto-(int) ((p1.y-ymin)*scale));
// pointtable holds the index of the first point of each part, so a hit means point i begins a new
// part. The pen jumps there without drawing. For example, with parts [0, 4], no segment joins
// point 3 to point 4.
if (__c.Not(pointtable.IndexOf((Object)(i))==-1)) {
fx = fx0;
fy = fy0;
 }else {
canvas.DrawLine(fx, fy, fx0, fy0, color, (float) (ini._line_width));
fx = fx0;
fy = fy0;
 };
 }
;
 }else {
// Seeks to the record's point block; the reads below then consume it sequentially.
_shpfile.CurrentPosition = vshprecord._pos_p;
xUTM = _readdouble64_le(_shpfile);
yUTM = _readdouble64_le(_shpfile);
if (_coord_tipo==2) {
if ((ini.datumName).equals("WGS84")) {
rgps._geo_a_xyz(getActivityBA(),yUTM,xUTM,0,(int) (1),Common.True);
 }else if((ini.datumName).equals("Rejilla_NTv2")) {
rgps._ed50_geo_xyz(getActivityBA(),yUTM,xUTM,0,(int) (1));
 }else {
rgps._geowgs84_a_xyz(getActivityBA(),yUTM*Common.cPI/180,xUTM*Common.cPI/180,0,(int) (1),Common.True);
 };
xUTM = ini._transformed_x;
yUTM = ini._transformed_y;
 };
fx = (int) ((xUTM-xmin)*scale);
fy = (int) (campo_alto-(int) ((yUTM-ymin)*scale));
step = 1;
limit = (int) (vshprecord._numpoints-1);
// The loop starts at 1 because the first point was read just above. The file stays in step only
// because each iteration reads exactly one point.
for (i = 1 ; (step > 0 && i <= limit) || (step < 0 && i >= limit) ; i = ((int)(0 + i + step)) ) {
xUTM = _readdouble64_le(_shpfile);
yUTM = _readdouble64_le(_shpfile);
if (_coord_tipo==2) {
if ((ini.datumName).equals("WGS84")) {
rgps._geo_a_xyz(getActivityBA(),yUTM,xUTM,0,(int) (1),Common.True);
 }else if((ini.datumName).equals("Rejilla_NTv2")) {
rgps._ed50_geo_xyz(getActivityBA(),yUTM,xUTM,0,(int) (1));
 }else {
rgps._geowgs84_a_xyz(getActivityBA(),yUTM*Common.cPI/180,xUTM*Common.cPI/180,0,(int) (1),Common.True);
 };
xUTM = ini._transformed_x;
yUTM = ini._transformed_y;
 };
fx0 = (int) ((xUTM-xmin)*scale);
fy0 = (int) (campo_alto-(int) ((yUTM-ymin)*scale));
if (__c.Not(pointtable.IndexOf((Object)(i))==-1)) {
fx = fx0;
fy = fy0;
 }else {
canvas.DrawLine(fx, fy, fx0, fy0, color, (float) (ini._line_width));
fx = fx0;
fy = fy0;
 };
 }
;
 };
 }else if(vshprecord._shapetype==5 || vshprecord._shapetype==15 || vshprecord._shapetype==25) {
 // polygon: fx/fy keep the start of the current ring, which is closed after the last point
if (_shp_cargar_ptos) {
// fx/fy hold the start of the current ring and fxAnt/fyAnt the previous vertex. For example, with
// parts [0, 4] and 8 points, it draws the segments 0–1 to 2–3, jumps at point 4, draws 4–5 to 6–7,
// and the final line joins 7 back to 4.
p1 = (_punto2d)(tabla_ptos.Get((int)(0)));
fx = (int) ((p1.x-xmin)*scale);
fy = (int) (campo_alto-(int) ((p1.y-ymin)*scale));
fyAnt = fy;
fxAnt = fx;
step = 1;
limit = (int) (tabla_ptos.getSize()-1);
for (i = 1 ; (step > 0 && i <= limit) || (step < 0 && i >= limit) ; i = ((int)(0 + i + step)) ) {
p1 = (_punto2d)(tabla_ptos.Get(i));
fx0 = (int) ((p1.x-xmin)*scale);
fy0 = (int) (campo_alto-(int) ((p1.y-ymin)*scale));
if (__c.Not(pointtable.IndexOf((Object)(i))==-1)) {
fy = fy0;
fx = fx0;
 }else {
// Segments run from the previous vertex, not from the ring start; the ring start is used only for
// the closing line.
canvas.DrawLine(fxAnt, fyAnt, fx0, fy0, color, (float) (ini._line_width));
 };
fyAnt = fy0;
fxAnt = fx0;
 }
;
// Closes only the ring that is current when the loop ends.
canvas.DrawLine(fxAnt, fyAnt, fx, fy, color, (float) (ini._line_width));
return "";
 }
// Same ring logic as above, but each vertex is read and converted from the file.
_shpfile.CurrentPosition = vshprecord._pos_p;
xUTM = _readdouble64_le(_shpfile);
yUTM = _readdouble64_le(_shpfile);
if (_coord_tipo==2) {
if ((ini.datumName).equals("WGS84")) {
rgps._geo_a_xyz(getActivityBA(),yUTM,xUTM,0,(int) (1),Common.True);
 }else if((ini.datumName).equals("Rejilla_NTv2")) {
rgps._ed50_geo_xyz(getActivityBA(),yUTM,xUTM,0,(int) (1));
 }else {
rgps._geowgs84_a_xyz(getActivityBA(),yUTM*Common.cPI/180,xUTM*Common.cPI/180,0,(int) (1),Common.True);
 };
xUTM = ini._transformed_x;
yUTM = ini._transformed_y;
 };
fx = (int) ((xUTM-xmin)*scale);
fy = (int) (campo_alto-(int) ((yUTM-ymin)*scale));
fyAnt = fy;
fxAnt = fx;
step = 1;
limit = (int) (vshprecord._numpoints-1);
for (i = 1 ; (step > 0 && i <= limit) || (step < 0 && i >= limit) ; i = ((int)(0 + i + step)) ) {
xUTM = _readdouble64_le(_shpfile);
yUTM = _readdouble64_le(_shpfile);
if (_coord_tipo==2) {
if ((ini.datumName).equals("WGS84")) {
rgps._geo_a_xyz(getActivityBA(),yUTM,xUTM,0,(int) (1),Common.True);
 }else if((ini.datumName).equals("Rejilla_NTv2")) {
rgps._ed50_geo_xyz(getActivityBA(),yUTM,xUTM,0,(int) (1));
 }else {
rgps._geowgs84_a_xyz(getActivityBA(),yUTM*Common.cPI/180,xUTM*Common.cPI/180,0,(int) (1),Common.True);
 };
xUTM = ini._transformed_x;
yUTM = ini._transformed_y;
 };
fx0 = (int) ((xUTM-xmin)*scale);
fy0 = (int) (campo_alto-(int) ((yUTM-ymin)*scale));
if (__c.Not(pointtable.IndexOf((Object)(i))==-1)) {
fy = fy0;
fx = fx0;
 }else {
canvas.DrawLine(fxAnt, fyAnt, fx0, fy0, color, (float) (ini._line_width));
 };
fyAnt = fy0;
fxAnt = fx0;
 }
;
canvas.DrawLine(fxAnt, fyAnt, fx, fy, color, (float) (ini._line_width));
return "";
 };
// Shape types that match no branch, such as 31 and point types whose box is not tiny, draw
// nothing.
return "";
}


/**
 * An x/y/z point with a text label. _ext_xyz returns one, and _extraer_colptos returns a list of
 * them.
 */
public static class _punto3d{
public boolean IsInitialized;
public double x;
public double y;
public double z;
public String Cod;
public void Initialize() {
IsInitialized = true;
x = 0;
y = 0;
z = 0;
Cod = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}


/**
 * Finds the vertex nearest (_x, _y) among records whose box lies near the point. It returns that
 * vertex with its elevation and a label of the form "Entidad:n Punto:m", showing a progress dialog
 * meanwhile. Distances are straight-line distances in the stored or converted units.
 */
public topview.es.shapefile._punto3d  _ext_xyz(double _x,double _y) throws Exception{
topview.es.shapefile._punto3d _punto3 = null;
double _dist = 0;
double _elevacion = 0;
double _xres = 0;
double _yres = 0;
double _px = 0;
double _py = 0;
String _cod = "";
int _reg = 0;
int _pto = 0;
int _regmin = 0;
int _ptomin = 0;
topview.es.shapefilerecord _rec = null;
topview.es.shapefile._punto2d _pun = null;
_punto3 = new topview.es.shapefile._punto3d();
_rec = new topview.es.shapefilerecord();
_pun = new topview.es.shapefile._punto2d();
// A large starting distance, so the first vertex examined always becomes the best candidate.
_dist = 999999999999999D;
__c.ProgressDialogShow(getActivityBA(),"Buscando Pto. Espere...");
_rutinas.waitMillis2(getActivityBA(),200L);
{
final int step10 = 1;
final int limit10 = (int) (_records.getSize()-1);
_reg = (int) (0) ;
for (;_reg <= limit10 ;_reg = _reg + step10 ) {
_rec = (topview.es.shapefilerecord)(_records.Get(_reg));
// skip records outside the search tolerance around (x, y)
if (_rec._xmin>_x+5/(double)ini.shapeScale) { 
if (true) continue;};
if (_rec._xmax<_x-5/(double)ini.shapeScale) { 
if (true) continue;};
if (_rec._ymin>_y+5/(double)ini.shapeScale) { 
if (true) continue;};
if (_rec._ymax<_y-5/(double)ini.shapeScale) { 
if (true) continue;};
if (_rec._valid && _rec._numpoints>0) { 
if (_shp_cargar_ptos) { 
// points already loaded in memory
{
final int step21 = 1;
final int limit21 = (int) (_rec._numpoints-1);
_pto = (int) (0) ;
for (;_pto <= limit21 ;_pto = _pto + step21 ) {
_pun = (topview.es.shapefile._punto2d)(_rec._points.Get(_pto));
// In this branch only the coordinates, elevation and label are updated; _regmin and _ptomin keep
// their last file-branch values.
if (__c.Sqrt(__c.Power(_pun.x-_x,2)+__c.Power(_pun.y-_y,2))<_dist) { 
_xres = _pun.x;
_yres = _pun.y;
_elevacion = 0;
if (_rec._zvalues.getSize()>0) { 
// The Z list is indexed like the point list, so position _pto gives this vertex's elevation.
_elevacion = BA.ObjectToNumber(_rec._zvalues.Get(_pto));};
// The point number here counts from 0, while the file branch below counts from 1.
_cod = "Entidad:"+BA.NumberToString(_rec._recordnumber)+" Punto:"+BA.NumberToString(_pto);
_dist = __c.Sqrt(__c.Power(_pun.x-_x,2)+__c.Power(_pun.y-_y,2));
 };
 }
};
 }else {
// points are read from the file
_shpfile.CurrentPosition = _rec._pos_p;
{
final int step34 = 1;
final int limit34 = (int) (_rec._numpoints-1);
_pto = (int) (0) ;
for (;_pto <= limit34 ;_pto = _pto + step34 ) {
_px = _readdouble64_le(_shpfile);
_py = _readdouble64_le(_shpfile);
if (_coord_tipo==2) { 
// geographic coordinates: convert them, the result is left in ini
if ((ini.datumName).equals("WGS84")) { 
rgps._geo_a_xyz(getActivityBA(),_py,_px,0,(int) (1),__c.True);
 }else {
if ((ini.datumName).equals("Rejilla_NTv2")) { 
rgps._ed50_geo_xyz(getActivityBA(),_py,_px,0,(int) (1));
 }else {
// _geowgs84_a_xyz takes radians, so 90 degrees becomes about 1.5708.
rgps._geowgs84_a_xyz(getActivityBA(),_py*__c.Pi/180,_px*__c.Pi/180,0,(int) (1),__c.True);
 };
 };
// The converters leave their result in ini, with latitude (py) passed first and longitude
// (px) second.
_px = ini._transformed_x;
_py = ini._transformed_y;
 };
if (__c.Sqrt(__c.Power(_px-_x,2)+__c.Power(_py-_y,2))<_dist) { 
_xres = _px;
_yres = _py;
// Stores the list index of the winning record for the Z read after the loop; this relies on record
// n sitting at index n-1.
_regmin = (int) (_rec._recordnumber-1);
_cod = "Entidad:"+BA.NumberToString(_rec._recordnumber)+" Punto:"+BA.NumberToString((_pto+1));
_dist = __c.Sqrt(__c.Power(_px-_x,2)+__c.Power(_py-_y,2));
_ptomin = _pto;
 };
 }
};
 };
 };
 }
};
// Re-fetches the record that held the nearest file-read vertex, so its Z block can be reached by
// offset.
_rec = (topview.es.shapefilerecord)(_records.Get(_regmin));
// read the elevation of the nearest point from the file
if (_rec._pos_z>0 && _shp_cargar_ptos==__c.False) { 
// A PointZ record (type 11) has one Z value, so no per-vertex offset is needed.
if (_rec._shapetype==11) { 
_shpfile.CurrentPosition = _rec._pos_z;
 }else if(_rec._shapetype==18) { 
// The Z block holds one double per vertex, so vertex 3 is read at _pos_z + 24.
_shpfile.CurrentPosition = _rec._pos_z+_ptomin*8;
 }else if(_rec._shapetype==15) { 
_shpfile.CurrentPosition = _rec._pos_z+_ptomin*8;
 }else if(_rec._shapetype==13) { 
_shpfile.CurrentPosition = _rec._pos_z+_ptomin*8;
 };
// Reads the elevation at the position just chosen. Shape types not listed above leave
// CurrentPosition where the point loop ended.
_elevacion = _readdouble64_le(_shpfile);
 };
__c.ProgressDialogHide();
_punto3.x = _xres;
_punto3.y = _yres;
_punto3.z = _elevacion;
_punto3.Cod = _cod;
return _punto3;
}

    


    /**
     * Returns all vertices of the part that contains the vertex nearest (_x, _y), with elevations
     * when the record has a Z block. The list is empty when no record passes the box test.
     * Coordinates are always read from the file, whatever _shp_cargar_ptos says.
     */
    public List _extraer_colptos(double _x,double _y) throws Exception{
        List _res = null;
        int _indice = 0;
        int _lugar = 0;
        double _dist = 0;
        topview.es.shapefilerecord _rec = null;
        List _lista = null;
        int _p = 0;
        _punto3d _pto = null;
        int _part = 0;
        int _i = 0;
        double _x2 = 0;
        double _y2 = 0;
        double _d2 = 0;

        _res = new List();
        _res.Initialize();
        _rec = new shapefilerecord();
        _lista = new List();
        _lugar = 0;
        // A large starting distance, so the first vertex found always wins. Ties keep the earlier
        // vertex because the comparison below is strict.
        _dist = 999999999999999.0;
        //busca el vertice mas cercano entre los registros cuyo rectangulo envolvente cae cerca del punto
        for (_p = 0; _p <= (int) (_records.getSize() - 1); _p += 0 + 1) {
            _rec = (shapefilerecord) (_records.Get(_p));
            // Skip records whose bounding box, widened by 5/ini.shapeScale on each side, does not reach
            // the point.
            if (_rec._xmin > (5.0 / ini.shapeScale + _x)) continue;
            if (_rec._xmax < (_x - 5.0 / ini.shapeScale)) continue;
            if (_rec._ymin > (5.0 / ini.shapeScale + _y)) continue;
            if (_rec._ymax < (_y - 5.0 / ini.shapeScale)) continue;
            if (!(_rec._valid && _rec._numpoints > 0)) continue;
            // The nearest-vertex pass reads each candidate record's point block in sequence from
            // _pos_p.
            _shpfile.CurrentPosition = _rec._pos_p;
            for (_i = 0; _i <= (int) (_rec._numpoints - 1); _i += 0 + 1) {
                _x2 = (_readdouble64_le(_shpfile));
                _y2 = (_readdouble64_le(_shpfile));
                //calcula la distanecia
                if (_coord_tipo == 2) {
                    //si son coordenadas geograficas las convierte segun el datum
                    if (ini.datumName.equals("WGS84")) {
                        rgps._geo_a_xyz(getActivityBA(),_y2,_x2,0,1,true);
                    }
                    else if (ini.datumName.equals("Rejilla_NTv2")) {
                        rgps._ed50_geo_xyz(getActivityBA(),_y2,_x2,0,1);
                    }
                    else {
                        rgps._geowgs84_a_xyz(getActivityBA(),(_y2*__c.cPI/180),(_x2*__c.cPI/180),0,1,true);
                    }
                    // The conversion leaves its result in ini._transformed_x/_y, so it is read back
                    // right after each call.
                    _x2 = ini._transformed_x;
                    _y2 = ini._transformed_y;
                }
                _d2 = __c.Sqrt(__c.Power(_x2-_x,2)+__c.Power(_y2-_y,2));
                if (_d2<_dist) {
                    // Keeps the record number and the vertex index within that record; the part is
                    // worked out from them after the loop.
                    _indice = _rec._recordnumber;
                    _lugar = _i;
                    _dist = _d2;
                }
            }
        }
        // Record number 0 is the initial value, so it means that no candidate vertex was found.
        if (_indice == 0) return _res;
        _rec = (shapefilerecord) (_records.Get((int) (_indice-1)));
        _lista.Initialize();
        // Builds part boundaries with the point count added as the end marker. For example, parts
        // [0, 5] and 12 points give [0, 5, 12]; a record with no parts gets [0, numpoints].
        _lista.AddAll(_rec._parts);
        if (_lista.getSize() == 0) _lista.Add(0);
        _lista.Add(_rec._numpoints);
        //agregar ultimo indice
        //exrae la parte que contiene el punto elegido
        _shpfile.CurrentPosition = _rec._pos_p;
        // Stops at the first boundary above the vertex index. For a vertex at 7 in [0, 5, 12] it
        // stops at 2, so the part spans the indices 5 to 11.
        for (_part = 0;_part <= _lista.getSize() - 1;_part+= 1 + 0) {
            if (_lugar < BA.ObjectToNumber(_lista.Get(_part))) break;
        }
        // Each point takes 16 bytes, so part start 5 means a seek to _pos_p + 80.
        _shpfile.CurrentPosition = (long) (_rec._pos_p+8*2*BA.ObjectToNumber(_lista.Get(_part-1)));
        // Reads exactly the points of that part: 12 - 5 = 7 in the example.
        for (_i = 0; _i <= (int) (BA.ObjectToNumber(_lista.Get(_part))-BA.ObjectToNumber(_lista.Get(_part-1))-1); _i += 0 + 1) {
            _pto = new _punto3d();
            _pto.x = _readdouble64_le(_shpfile);
            _pto.y = _readdouble64_le(_shpfile);
            //coordenadas geodesicas?
            if (_coord_tipo == 2) {
                if (ini.datumName.equals("WGS84")) {
                    rgps._geo_a_xyz(getActivityBA(),_pto.y,_pto.x,0,1,true);
                }
                else if (ini.datumName.equals("Rejilla_NTv2")) {
                    rgps._ed50_geo_xyz(getActivityBA(),_pto.y,_pto.x,0,1);
                }
                else {
                    rgps._geowgs84_a_xyz(getActivityBA(),(_pto.y*__c.cPI/180),(_pto.x*__c.cPI/180),0,1,true);
                }
                _pto.x = ini._transformed_x;
                _pto.y = ini._transformed_y;
            }
            _pto.z = 0;
            _res.Add(_pto);
        }
        if (_rec._pos_z>0) {
            //leo altitud
            _shpfile.CurrentPosition = _rec._pos_z;
            //posiciona el puntero al primer valor de Z
            for (_part = 0;_part <= _lista.getSize() - 1;_part+= 1 + 0) {
                if (_lugar < BA.ObjectToNumber(_lista.Get(_part))) break;
            }
            // Z values take 8 bytes each, so the same part starts at _pos_z + 40 in the example.
            _shpfile.CurrentPosition = (long) (_rec._pos_z+8*1*BA.ObjectToNumber(_lista.Get(_part-1)));
            for (_i = 0; _i <= (int) (BA.ObjectToNumber(_lista.Get(_part))-BA.ObjectToNumber(_lista.Get(_part-1))-1); _i += 0 + 1) {
                _pto = new _punto3d();
                // Fills z into the points already in the list, in the same order, without creating
                // new ones.
                _pto = (_punto3d) (_res.Get(_i));
                _pto.z = _readdouble64_le(_shpfile);
            }
        }
        return _res;
    }

/**
 * Returns the record that contains the vertex nearest (_x, _y) among records whose box lies within
 * 5/ini.shapeScale of the point, or Null when none qualifies. Each candidate's vertices are read
 * from the file and converted if needed.
 */
public topview.es.shapefilerecord _extraer_shape_record(double _x,double _y) throws Exception{
topview.es.shapefilerecord _eshape = null;
int _imin = 0;
double _dmin = 0;
double _dd = 0;
anywheresoftware.b4a.objects.collections.List _eres = null;
int _i = 0;
double _xr = 0;
double _yr = 0;
int _pto = 0;
int step8;
int limit8;
int step14;
int limit14;

_eshape = new topview.es.shapefilerecord();
_imin = (int) (0);
_dmin = 999999999999999d;
_dd = 0;
_eres = new anywheresoftware.b4a.objects.collections.List();
step8 = 1;
limit8 = (int) (_records.getSize()-1);
for (_i = 0; _i <= limit8; _i = _i + step8) {
_eshape = (topview.es.shapefilerecord)(_records.Get(_i));
// records whose bounding box lies more than 5 pixels away from the point are skipped
if (_eshape._xmin>_x+5/(double)ini.shapeScale || _eshape._xmax<_x-5/(double)ini.shapeScale || _eshape._ymin>_y+5/(double)ini.shapeScale || _eshape._ymax<_y-5/(double)ini.shapeScale) { 
 }else {
// Skips invalid or empty records, so a record that failed to parse can never be returned.
if ((_eshape._valid==__c.True) && _eshape._numpoints>0) { 
_shpfile.CurrentPosition = _eshape._pos_p;
step14 = 1;
limit14 = (int) (_eshape._numpoints-1);
for (_pto = 0; _pto <= limit14; _pto = _pto + step14) {
_xr = _readdouble64_le(_shpfile);
_yr = _readdouble64_le(_shpfile);
if (_coord_tipo==2) { 
// geographic coordinates are converted to the datum in use before measuring
if ((ini.datumName).equals("WGS84")) { 
rgps._geo_a_xyz(getActivityBA(),_yr,_xr,0,(int) (1),__c.True);
 }else if((ini.datumName).equals("Rejilla_NTv2")) { 
rgps._ed50_geo_xyz(getActivityBA(),_yr,_xr,0,(int) (1));
 }else {
// The datum conversion takes radians, so 90 degrees becomes PI/2.
rgps._geowgs84_a_xyz(getActivityBA(),_yr*__c.PI/(double)180,_xr*__c.PI/(double)180,0,(int) (1),__c.True);
 };
_xr = ini._transformed_x;
_yr = ini._transformed_y;
 };
_dd = __c.Sqrt(__c.Power((_xr-_x),2)+__c.Power((_yr-_y),2));
if (_dd<_dmin) { 
// Keeps the record number, not the index; it is turned into a list index by subtracting one below.
_imin = _eshape._recordnumber;
_dmin = _dd;
 };
 }
 };
 }
}
// Record number 0 was the starting value, so a value above 0 means that some vertex was measured.
if (_imin>0) { 
_eshape = (topview.es.shapefilerecord)(_records.Get((int)(_imin-1)));
return _eshape;
 }else {
return (topview.es.shapefilerecord)(__c.Null);
 }
}
/**
 * Resets this object for a new file: it takes the previous RandomAccessFile, reinitializes the
 * fields, applies the coordinate mode and point-loading flag, closes the old file and empties the
 * records and header.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,boolean _carga_ptos,int _coord) throws Exception{
// Taken before innerInitialize, whose class_globals step puts a new RandomAccessFile in _shpfile,
// so the earlier file can still be closed.
RandomAccessFile _old = _shpfile;
innerInitialize(_ba);
// Set after innerInitialize because _class_globals would otherwise reset both values to their
// defaults.
_coord_tipo = _coord;
_shp_cargar_ptos = _carga_ptos;
try { 
if (_old != null) _old.Close();
 } 
       catch (Exception e5) {
			ba.setLastException(e5);
// A failure to close is only logged and does not stop initialization.
__c.Log(__c.LastException(getActivityBA()).getMessage());
 };
_records.Initialize();
_header._initialize(ba);
return "";
}


	/**
	 * Shows a progress dialog, waits 200 ms, then opens and parses the file. The dialog is hidden
	 * even though parsing errors are handled inside _gpsemulador.
	 */
	public String  _readshapefile(String _shpfile) throws Exception{
__c.ProgressDialogShow(getActivityBA(),"Leyendo Fichero Shape. Espere...");
_rutinas.waitMillis2(getActivityBA(),(long) (200));
_abrir_fichero(_shpfile);
__c.ProgressDialogHide();
return "";
}
// Shapefile doubles are little-endian; the bytes are reversed before conversion.
public double  _readdouble64_le(RandomAccessFile _raf) throws Exception{
ByteConverter _b4c = null;
_b4c = new ByteConverter();
// Reading at CurrentPosition advances it, so successive calls walk the file; _doublebuffer needs at
// least 8 bytes.
_raf.ReadBytes(_doublebuffer,(int) (0),(int) (8),_raf.CurrentPosition);
// Reversing gives the big-endian byte order. For example, the file bytes 00 00 00 00 00 00 F0 3F
// become 3F F0 00 … 00, which is 1.0.
return _b4c.DoublesFromBytes(new byte[]{_doublebuffer[7],_doublebuffer[6],_doublebuffer[5],_doublebuffer[4],_doublebuffer[3],_doublebuffer[2],_doublebuffer[1],_doublebuffer[0]})[(int) (0)];
}
/**
 * The file is opened with little-endian set to false in _abrir_fichero, so ReadInt reads
 * big-endian and advances the position by 4.
 */
public int  _readint32_be(RandomAccessFile _raf) throws Exception{
return (int) (_raf.ReadInt(_raf.CurrentPosition));
}
// Reads a little-endian int by reversing the four bytes before conversion.
public int  _readint32_le(RandomAccessFile _raf) throws Exception{
ByteConverter _b4c = null;
_b4c = new ByteConverter();
// _intbuffer needs at least 4 bytes.
_raf.ReadBytes(_intbuffer,(int) (0),(int) (4),_raf.CurrentPosition);
// For example, the file bytes 00 00 01 00 give 65536 here, while _readint32_be would give 256.
return _b4c.IntsFromBytes(new byte[]{_intbuffer[3],_intbuffer[2],_intbuffer[1],_intbuffer[0]})[(int) (0)];
}


    /**
     * Reads one MultiPatch record body starting at its bounding box: box, part arrays, XY points, then Z
     * range and values, then M range and values. Any failure shows an error message box and the
     * method still returns "", leaving the record filled only up to the failing field.
     */
    public String _read_record_multipatch(RandomAccessFile _file,
                               topview.es.shapefilerecord _r) throws Exception{
        _punto2d _pt;
        try {
            _r._xmin = _readdouble64_le(_file);
            _r._ymin = _readdouble64_le(_file);
            _r._xmax = _readdouble64_le(_file);
            _r._ymax = _readdouble64_le(_file);
            // Geographic coordinates are converted with the datum configured in ini
            if (_coord_tipo == 2) {
                if (ini.datumName.equals("WGS84")) {
                     rgps._geo_a_xyz(getActivityBA(),_r._ymin,_r._xmin,0,1,__c.True)
                    ;
                }
                else if (ini.datumName.equals("Rejilla_NTv2")) {
                     rgps._ed50_geo_xyz(getActivityBA(),_r._ymin,_r._xmin,0,1);
                }
                else {
                    rgps._geowgs84_a_xyz(getActivityBA(),_r._ymin*__c.cPI/180.0,_r._xmin*__c.cPI/180.0,0,1,__c.True);
                }
// The converter leaves its output in ini._transformed_x and ini._transformed_y, so the min corner must be copied
// out before the max corner is converted.
;
                _r._xmin = ini._transformed_x;
                _r._ymin = ini._transformed_y;
                if (ini.datumName.equals("WGS84")) {
                     rgps._geo_a_xyz(getActivityBA(),_r._ymax,_r._xmax,0,1,__c.True)
                    ;
                }
                else if (ini.datumName.equals("Rejilla_NTv2")) {
                     rgps._ed50_geo_xyz(getActivityBA(),_r._ymax,_r._xmax,0,1);
                }
                else {
                    rgps._geowgs84_a_xyz(getActivityBA(),_r._ymax*__c.cPI/180.0,_r._xmax*__c.cPI/180.0,0,1,__c.True);
                }
;
                _r._xmax = ini._transformed_x;
                _r._ymax = ini._transformed_y;
            }
;
            // The part count appears twice in the size check below because MultiPatch stores both
            // a part-start array and a part-type array.
            int _numparts = _readint32_le(_file);
            _r._numpoints = _readint32_le(_file);
            long _remaining = _file.getSize() - _file.CurrentPosition;
            // Rejects counts that cannot fit in the rest of the file. For example, 2 parts and 10
            // points need 2*8 + 10*16 = 176 bytes after the counts.
            if (_numparts < 0 || _r._numpoints < 0
                    || (long) _numparts * 8 + (long) _r._numpoints * 16 > _remaining) {
                throw new Exception("Registro de shapefile no valido");
            }
            for (int _i = 0;_i<=(int)(_numparts-1);_i = _i + 0 + 1) {
                _r._parts.Add((Object)(_readint32_le(_file)));
            }

            for (int _i = 0;_i<=(int)(_numparts-1);_i = _i + 0 + 1) {
                _r._parttypes.Add((Object)(_readint32_le(_file)));
            }

            // Offsets such as this let the search methods reach the points later without keeping
            // them in memory.
            _r._pos_p = (int)(_file.CurrentPosition);
            if (_shp_cargar_ptos== __c.True) {
                for (int _i = 0;_i<=(int)(_r._numpoints-1);_i = _i + 0 + 1) {
                    _pt = new _punto2d();
                    _pt.x = _readdouble64_le(_file);
                    _pt.y = _readdouble64_le(_file);
                    if (_coord_tipo == 2) {
                        if (ini.datumName.equals("WGS84")) {
                             rgps._geo_a_xyz(getActivityBA(),_pt.y,_pt.x,0,1,__c.True);
                        }
                        else if (ini.datumName.equals("Rejilla_NTv2")) {
                             rgps._ed50_geo_xyz(getActivityBA(),_pt.y,_pt.x,0,1);
                        }
                        else {
                            rgps._geowgs84_a_xyz(getActivityBA(),_pt.y*__c.cPI/180.0,_pt.x*__c.cPI/180.0,0,1,__c.True);
                        }
;
                        _pt.x = ini._transformed_x;
                        _pt.y = ini._transformed_y;
                    }
                    ;
                    _r._points.Add((Object)(_pt));
                }

            }
            else {
                // Skipped by arithmetic alone, so the Z range that follows is read at the right
                // place.
                _file.CurrentPosition += (long) _r._numpoints*8*2;
            }
            ;
            _r._zmin = _readdouble64_le(_file);
            _r._zmax = _readdouble64_le(_file);
            // The Z block starts right after the 16-byte Z range; _ext_xyz and _extraer_colptos
            // seek here by vertex index.
            _r._pos_z = (int)(_file.CurrentPosition);
            if (_shp_cargar_ptos== __c.True) {
                for (int _i = 0;_i<=(int)(_r._numpoints-1);_i = _i + 0 + 1) {
                    _r._zvalues.Add((Object)(_readdouble64_le(_file)));
                }

            }
            else {
                _file.CurrentPosition += (long) (_r._numpoints*8*1);
            }
            ;
            _r._mmin = _readdouble64_le(_file);
            _r._mmax = _readdouble64_le(_file);
            _r._pos_m = (int)(_file.CurrentPosition);
            if (_shp_cargar_ptos== __c.True) {
                for (int _i = 0;_i<=(int)(_r._numpoints-1);_i = _i + 0 + 1) {
                    _r._mvalues.Add((Object)(_readdouble64_le(_file)));
                }

            }
            else {
                _file.CurrentPosition += (long) (_r._numpoints*8*1);
            }
            ;
        } catch (Exception e) {
            ba.setLastException(e);__c.Msgbox(__c.LastException(getActivityBA()).getMessage(),"ERROR",getActivityBA());
        }
        return "";
    }

/**
 * Reads a MultiPoint body: the box, the point count and then either the points or a jump over
 * them. There is no size check or try block here, so read errors go to the caller.
 */
public String _read_record_multipoint(RandomAccessFile _din, shapefilerecord _rec) throws Exception{
_rec._xmin = _readdouble64_le(_din);
_rec._ymin = _readdouble64_le(_din);
_rec._xmax = _readdouble64_le(_din);
_rec._ymax = _readdouble64_le(_din);
 // si hay proyección
if (_coord_tipo==2) { 
if ((ini.datumName).equals("WGS84")) { 
// The box corners are converted one at a time, and each result is copied out of ini before the
// next call.
rgps._geo_a_xyz(getActivityBA(),_rec._ymin,_rec._xmin,0,(int) (1),__c.True);
 }else if((ini.datumName).equals("Rejilla_NTv2")) { 
rgps._ed50_geo_xyz(getActivityBA(),_rec._ymin,_rec._xmin,0,(int) (1));
 }else {
rgps._geowgs84_a_xyz(getActivityBA(),_rec._ymin*__c.PI/180,_rec._xmin*__c.PI/180,0,(int) (1),__c.True);
 };
// Transform results come back in ini._transformed_x/_y, so the min corner must be copied out before
// converting the max corner overwrites them.
_rec._xmin = ini._transformed_x;
_rec._ymin = ini._transformed_y;
if ((ini.datumName).equals("WGS84")) { 
rgps._geo_a_xyz(getActivityBA(),_rec._ymax,_rec._xmax,0,(int) (1),__c.True);
 }else if((ini.datumName).equals("Rejilla_NTv2")) { 
rgps._ed50_geo_xyz(getActivityBA(),_rec._ymax,_rec._xmax,0,(int) (1));
 }else {
rgps._geowgs84_a_xyz(getActivityBA(),_rec._ymax*__c.PI/180,_rec._xmax*__c.PI/180,0,(int) (1),__c.True);
 };
_rec._xmax = ini._transformed_x;
_rec._ymax = ini._transformed_y;
 };
// The point count comes straight after the box, because this shape type has no parts.
_rec._numpoints = _readint32_le(_din);
 // guardar posicion
_rec._pos_p = (int) (_din.CurrentPosition);
 // cargar ptos en lista
if (_shp_cargar_ptos) { 
{
final int step34 = 1;
final int limit34 = (int) (_rec._numpoints-1);
for (int i = (int) (0) ; (step34 > 0 && i <= limit34) || (step34 < 0 && i >= limit34); i = ((int)(0 + i + step34)) ) {
_punto2d _p = new _punto2d();
_p.x = _readdouble64_le(_din);
_p.y = _readdouble64_le(_din);
 // si hay proyección
if (_coord_tipo==2) { 
if ((ini.datumName).equals("WGS84")) { 
rgps._geo_a_xyz(getActivityBA(),_p.y,_p.x,0,(int) (1),__c.True);
 }else if((ini.datumName).equals("Rejilla_NTv2")) { 
rgps._ed50_geo_xyz(getActivityBA(),_p.y,_p.x,0,(int) (1));
 }else {
rgps._geowgs84_a_xyz(getActivityBA(),_p.y*__c.PI/180,_p.x*__c.PI/180,0,(int) (1),__c.True);
 };
_p.x = ini._transformed_x;
_p.y = ini._transformed_y;
 };
_rec._points.Add((Object)(_p));
 }
};
 }else {
 // saltar los puntos sin leerlos
_din.CurrentPosition = (long) (_din.CurrentPosition+_rec._numpoints*8*2);
 };
return "";
}

    

/**
 * Reads one MultiPointM record from the bounding box onward, in file order: box, point count,
 * points, M range, then measures. Leaves the file just past the measures.
 */
public String  _readshaperecord(RandomAccessFile _file,shapefilerecord _shp_rec_out) throws Exception{
int _n = 0;
_punto2d _p = null;
// Bounding box of the record
_shp_rec_out._xmin = _readdouble64_le(_file);
_shp_rec_out._ymin = _readdouble64_le(_file);
_shp_rec_out._xmax = _readdouble64_le(_file);
_shp_rec_out._ymax = _readdouble64_le(_file);
// Geographic coordinates are converted to the projected system of the selected datum
if (_coord_tipo==2) { 
// The converter takes Y (latitude) before X (longitude) and writes its answer to
// ini._transformed_x and _transformed_y.
if ((ini.datumName).equals("WGS84")) { 
rgps._geo_a_xyz(getActivityBA(),_shp_rec_out._ymin,_shp_rec_out._xmin,(double) (0),1,Common.True);
 }else if((ini.datumName).equals("Rejilla_NTv2")) { 
rgps._ed50_geo_xyz(getActivityBA(),_shp_rec_out._ymin,_shp_rec_out._xmin,(double) (0),1);
 }else {
rgps._geowgs84_a_xyz(getActivityBA(),_shp_rec_out._ymin*Common.cPI/(double)180,_shp_rec_out._xmin*Common.cPI/(double)180,(double) (0),1,Common.True);
 };
_shp_rec_out._xmin = ini._transformed_x ;
_shp_rec_out._ymin = ini._transformed_y ;
if ((ini.datumName).equals("WGS84")) { 
rgps._geo_a_xyz(getActivityBA(),_shp_rec_out._ymax,_shp_rec_out._xmax,(double) (0),1,Common.True);
 }else if((ini.datumName).equals("Rejilla_NTv2")) { 
rgps._ed50_geo_xyz(getActivityBA(),_shp_rec_out._ymax,_shp_rec_out._xmax,(double) (0),1);
 }else {
rgps._geowgs84_a_xyz(getActivityBA(),_shp_rec_out._ymax*Common.cPI/(double)180,_shp_rec_out._xmax*Common.cPI/(double)180,(double) (0),1,Common.True);
 };
_shp_rec_out._xmax = ini._transformed_x ;
_shp_rec_out._ymax = ini._transformed_y ;
 };
_shp_rec_out._numpoints = _readint32_le(_file);
// Rejects negative counts and counts whose points would run past the end of the file. For example,
// 100 points need 1600 bytes to remain.
if (_shp_rec_out._numpoints<0 || (long) (_shp_rec_out._numpoints)*8*2 > _file.Size()-_file.CurrentPosition) { 
throw new Exception("Invalid number of points in shapefile record: "+_shp_rec_out._numpoints);
 };
// Position of the point block in the file
_shp_rec_out._pos_p = (int) (_file.CurrentPosition);
if (_shp_cargar_ptos) { 
{
final int step57 = 1;
final int limit57 = (int) (_shp_rec_out._numpoints-1);
_n = (int) (0) ;
for (;(step57 > 0 && _n <= limit57) || (step57 < 0 && _n >= limit57) ;_n = ((int)(0 + _n + step57))  ) {
_p = new _punto2d();
_p.x /*double*/  = _readdouble64_le(_file);
_p.y /*double*/  = _readdouble64_le(_file);
if (_coord_tipo==2) { 
if ((ini.datumName).equals("WGS84")) { 
rgps._geo_a_xyz(getActivityBA(),_p.y /*double*/ ,_p.x /*double*/ ,(double) (0),1,Common.True);
 }else if((ini.datumName).equals("Rejilla_NTv2")) { 
rgps._ed50_geo_xyz(getActivityBA(),_p.y /*double*/ ,_p.x /*double*/ ,(double) (0),1);
 }else {
rgps._geowgs84_a_xyz(getActivityBA(),_p.y /*double*/ *Common.cPI/(double)180,_p.x /*double*/ *Common.cPI/(double)180,(double) (0),1,Common.True);
 };
_p.x /*double*/  = ini._transformed_x ;
_p.y /*double*/  = ini._transformed_y ;
 };
_shp_rec_out._points.Add(_p);
 }
};
 }else {
// Skip the points: two doubles each
_file.CurrentPosition += (long) (_shp_rec_out._numpoints)*8*2;
 };
// The M range follows the points directly, because this shape type has no Z block.
_shp_rec_out._mmin = _readdouble64_le(_file);
_shp_rec_out._mmax = _readdouble64_le(_file);
// Position of the measure block in the file
_shp_rec_out._pos_m = (int) (_file.CurrentPosition);
if (_shp_cargar_ptos) { 
{
final int step124 = 1;
final int limit124 = (int) (_shp_rec_out._numpoints-1);
_n = (int) (0) ;
for (;(step124 > 0 && _n <= limit124) || (step124 < 0 && _n >= limit124) ;_n = ((int)(0 + _n + step124))  ) {
_shp_rec_out._mvalues.Add(_readdouble64_le(_file));
 }
};
 }else {
// Skip the measures: one double each
_file.CurrentPosition += (long) (_shp_rec_out._numpoints)*8*1;
 };
return "";
}



// Reads the geometry of one record: bounding box, points, Z values and M values.
// UTM coordinates (coord_tipo = 2) are transformed using the configured datum.
public String  _readgeometry(RandomAccessFile _f,shapefilerecord _reg) throws Exception{
_reg._xmin = _readdouble64_le(_f);
_reg._ymin = _readdouble64_le(_f);
_reg._xmax = _readdouble64_le(_f);
_reg._ymax = _readdouble64_le(_f);
if (_coord_tipo==2) { 
if (ini.datumName.equals("WGS84")) { 
rgps._geo_a_xyz(getActivityBA(),_reg._ymin,_reg._xmin,0.0,1,true);
 }else if(ini.datumName.equals("Rejilla_NTv2")) { 
rgps._ed50_geo_xyz(getActivityBA(),_reg._ymin,_reg._xmin,0.0,1);
 }else {
rgps._geowgs84_a_xyz(getActivityBA(),_reg._ymin*Math.PI/180.0,_reg._xmin*Math.PI/180.0,0.0,1,true);
 };
_reg._xmin = ini._transformed_x;
_reg._ymin = ini._transformed_y;
if (ini.datumName.equals("WGS84")) { 
rgps._geo_a_xyz(getActivityBA(),_reg._ymax,_reg._xmax,0.0,1,true);
 }else if(ini.datumName.equals("Rejilla_NTv2")) { 
rgps._ed50_geo_xyz(getActivityBA(),_reg._ymax,_reg._xmax,0.0,1);
 }else {
rgps._geowgs84_a_xyz(getActivityBA(),_reg._ymax*Math.PI/180.0,_reg._xmax*Math.PI/180.0,0.0,1,true);
 };
_reg._xmax = ini._transformed_x;
_reg._ymax = ini._transformed_y;
};
_reg._numpoints = _readint32_le(_f);
// Same bound as for MultiPointM: 16 bytes per point must fit in the bytes that remain.
if (_reg._numpoints<0 || (long) _reg._numpoints*8*2 > _f.Size()-_f.CurrentPosition) { 
throw new java.io.IOException("Invalid number of points: "+_reg._numpoints);
};
// Position of the first point in the file
_reg._pos_p = (int) (_f.CurrentPosition);
if (_shp_cargar_ptos) { 
final int limit64 = _reg._numpoints-1;
for (int _j = 0; _j <= limit64; _j++) {
_punto2d _p = new _punto2d();
_p.x = _readdouble64_le(_f);
_p.y = _readdouble64_le(_f);
if (_coord_tipo==2) { 
if (ini.datumName.equals("WGS84")) { 
rgps._geo_a_xyz(getActivityBA(),_p.y,_p.x,0.0,1,true);
 }else if(ini.datumName.equals("Rejilla_NTv2")) { 
rgps._ed50_geo_xyz(getActivityBA(),_p.y,_p.x,0.0,1);
 }else {
rgps._geowgs84_a_xyz(getActivityBA(),_p.y*Math.PI/180.0,_p.x*Math.PI/180.0,0.0,1,true);
 };
_p.x = ini._transformed_x;
_p.y = ini._transformed_y;
};
_reg._points.Add(_p);
 }
 }else {
// Skip the points (x and y, 8 bytes each)
_f.CurrentPosition += (long) _reg._numpoints*8*2;
 };
// The Z range follows the points; it is read whether or not the points were loaded, because the
// jump above keeps the position aligned.
_reg._zmin = _readdouble64_le(_f);
_reg._zmax = _readdouble64_le(_f);
// Position of the first Z value in the file
_reg._pos_z = (int) (_f.CurrentPosition);
if (_shp_cargar_ptos) { 
final int limit86 = _reg._numpoints-1;
for (int _j = 0; _j <= limit86; _j++) {
_reg._zvalues.Add(_readdouble64_le(_f));
 }
 }else {
_f.CurrentPosition += (long) _reg._numpoints*8*1;
 };
_reg._mmin = _readdouble64_le(_f);
_reg._mmax = _readdouble64_le(_f);
// Position of the first M value in the file
_reg._pos_m = (int) (_f.CurrentPosition);
if (_shp_cargar_ptos) { 
final int limit93 = _reg._numpoints-1;
for (int _j = 0; _j <= limit93; _j++) {
_reg._mvalues.Add(_readdouble64_le(_f));
 }
// Returns early when the values were loaded; otherwise the jump below skips the M block.
return "";
 }
_f.CurrentPosition += (long) _reg._numpoints*8*1;
return "";
}



// Reads a single point record and stores it in the given record.
public String  _readPoint(RandomAccessFile _file,topview.es.shapefilerecord _shpfile) throws Exception{
_punto2d _p = null;
// shape kind 1: point
_shpfile._shape_kind = 1;
// For a point record the x/y pair starts right after the shape type.
_shpfile._pos_p = (int) (_file.CurrentPosition);
_p = new _punto2d();
_p.x = _readdouble64_le(_file);
_p.y = _readdouble64_le(_file);
// coordinate type 2: geographic coordinates that have to be converted
if (_coord_tipo==2) { 
if (ini.datumName.equals("WGS84")) { 
rgps._geo_a_xyz(getActivityBA(),_p.y,_p.x,0d,1,__c.True);
 }else {
if (ini.datumName.equals("Rejilla_NTv2")) { 
rgps._ed50_geo_xyz(getActivityBA(),_p.y,_p.x,0d,1);
 }else {
rgps._geowgs84_a_xyz(getActivityBA(),(_p.y*__c.PI)/(double)180,(_p.x*__c.PI)/(double)180,0d,1,__c.True);
 };
 };
// the conversion leaves its result in the settings module
_p.x = ini._transformed_x;
_p.y = ini._transformed_y;
 };
_shpfile._points.Add(_p);
_shpfile._x = _p.x;
_shpfile._y = _p.y;
// Last-point fields are set to the only point, which also serves as its own box below.
_shpfile._lastx = _shpfile._x;
_shpfile._lasty = _shpfile._y;
// One point, which is its own bounding box.
_shpfile._numpoints = 1;
_shpfile._xmin = _p.x;
_shpfile._xmax = _p.x;
_shpfile._ymin = _p.y;
_shpfile._ymax = _p.y;
return "";
}

// Reads a point record with a measure value and stores it in the given record.
public String  _readPointM(RandomAccessFile _file,topview.es.shapefilerecord _shpfile) throws Exception{
_punto2d _p = null;
double _mvalue = 0d;
// shape kind 1: point
_shpfile._shape_kind = 1;
_shpfile._pos_p = (int) (_file.CurrentPosition);
_p = new _punto2d();
_p.x = _readdouble64_le(_file);
_p.y = _readdouble64_le(_file);
// The single M value follows the 16 bytes of x and y.
_shpfile._pos_m = (int) (_file.CurrentPosition);
_mvalue = _readdouble64_le(_file);
_shpfile._mvalues.Add(_mvalue);
// coordinate type 2: geographic coordinates that have to be converted
if (_coord_tipo==2) { 
if (ini.datumName.equals("WGS84")) { 
rgps._geo_a_xyz(getActivityBA(),_p.y,_p.x,0d,1,__c.True);
 }else {
if (ini.datumName.equals("Rejilla_NTv2")) { 
rgps._ed50_geo_xyz(getActivityBA(),_p.y,_p.x,0d,1);
 }else {
rgps._geowgs84_a_xyz(getActivityBA(),(_p.y*__c.PI)/(double)180,(_p.x*__c.PI)/(double)180,0d,1,__c.True);
 };
 };
// the conversion leaves its result in the settings module
_p.x = ini._transformed_x;
_p.y = ini._transformed_y;
 };
_shpfile._points.Add(_p);
_shpfile._x = _p.x;
_shpfile._y = _p.y;
_shpfile._lastx = _shpfile._x;
_shpfile._lasty = _shpfile._y;
_shpfile._mvalue = _mvalue;
_shpfile._lastm = _mvalue;
// One point, which is its own bounding box, as for a plain point.
_shpfile._numpoints = 1;
_shpfile._xmin = _p.x;
_shpfile._xmax = _p.x;
_shpfile._ymin = _p.y;
_shpfile._ymax = _p.y;
return "";
}



    // Reads one point record with its Z and M values; for coordinate type 2 the point is
    // converted according to the configured datum before it is stored.
    public String _readpoint(anywheresoftware.b4a.randomaccessfile.RandomAccessFile _raf,topview.es.shapefilerecord _rec) throws Exception{
        double _z = 0;
        double _m = 0;
        topview.es.shapefile._punto2d _punto = null;
        double _xm = 0;
        double _ym = 0;
_rec._shape_kind = 1;
_rec._pos_p = (int) (_raf.CurrentPosition);
_punto = new topview.es.shapefile._punto2d();
_punto.x = _readdouble64_le(_raf);
_punto.y = _readdouble64_le(_raf);
if (_coord_tipo==2) { 
if ((ini.datumName).equals("WGS84")) { 
rgps._geo_a_xyz(getActivityBA(),_punto.y,_punto.x,(double) (0),1,__c.True);
 }else if ((ini.datumName).equals("Rejilla_NTv2")) { 
rgps._ed50_geo_xyz(getActivityBA(),_punto.y,_punto.x,(double) (0),1);
 }else {
rgps._geowgs84_a_xyz(getActivityBA(),_punto.y*__c.Pi/(double)180,_punto.x*__c.Pi/(double)180,(double) (0),1,__c.True);
 };
// The converted point is taken from ini._transformed_x and _transformed_y, replacing the x and y just
// read.
_punto.x = ini._transformed_x;
_punto.y = ini._transformed_y;
 };
_rec._points.Add((Object)(_punto));
// In a PointZ record the Z value follows x/y and precedes M, so the offsets are taken in that
// order.
_rec._pos_z = (int) (_raf.CurrentPosition);
_z = _readdouble64_le(_raf);
_rec._zvalues.Add((Object)(_z));
_rec._pos_m = (int) (_raf.CurrentPosition);
_m = _readdouble64_le(_raf);
_rec._mvalues.Add((Object)(_m));
_xm = _punto.x;
_ym = _punto.y;
// A single point, so the box and the Z and M ranges all collapse to that point's own values.
_rec._numpoints = 1;
_rec._xmin = _xm;
_rec._ymin = _ym;
_rec._xmax = _rec._xmin;
_rec._ymax = _rec._ymin;
_rec._mmin = _m;
_rec._mmax = _m;
_rec._zmin = _z;
_rec._zmax = _z;
return "";
}

/**
 * Reads a PolyLine or Polygon body (shape types 3 and 5): box, part and point counts, part starts,
 * then the points or a jump over them. No Z or M block is read, and readRecord moves to the next
 * record afterward anyway.
 */
public String  _read_record_body(anywheresoftware.b4a.randomaccessfile.RandomAccessFile _raf,topview.es.shapefilerecord _rec) throws Exception{
try { 
_rec._xmin /*double*/  = _readdouble64_le(_raf);
_rec._ymin /*double*/  = _readdouble64_le(_raf);
_rec._xmax /*double*/  = _readdouble64_le(_raf);
_rec._ymax /*double*/  = _readdouble64_le(_raf);
// geographic coordinates: convert the bounding box corners with the configured datum
if (_coord_tipo==2) { 
if ((ini.datumName).equals("WGS84")) { 
// This reader calls the converters through the _rgps field; the other readers call rgps directly.
_rgps._geo_a_xyz(getActivityBA(),_rec._ymin /*double*/ ,_rec._xmin /*double*/ ,(double) (0),(int) (1),__c.True);
 }else 
{ 
if ((ini.datumName).equals("Rejilla_NTv2")) { 
_rgps._ed50_geo_xyz(getActivityBA(),_rec._ymin /*double*/ ,_rec._xmin /*double*/ ,(double) (0),(int) (1));
 }else {
_rgps._geowgs84_a_xyz(getActivityBA(),_rec._ymin /*double*/ *__c.cPI/(double)180,_rec._xmin /*double*/ *__c.cPI/(double)180,(double) (0),(int) (1),__c.True);
 };};
// The conversion leaves its output in ini._transformed_x/_y, so the min corner must be stored here
// before the max corner overwrites them.
_rec._xmin /*double*/  = ini._transformed_x ;
_rec._ymin /*double*/  = ini._transformed_y ;
if ((ini.datumName).equals("WGS84")) { 
_rgps._geo_a_xyz(getActivityBA(),_rec._ymax /*double*/ ,_rec._xmax /*double*/ ,(double) (0),(int) (1),__c.True);
 }else 
{ 
if ((ini.datumName).equals("Rejilla_NTv2")) { 
_rgps._ed50_geo_xyz(getActivityBA(),_rec._ymax /*double*/ ,_rec._xmax /*double*/ ,(double) (0),(int) (1));
 }else {
_rgps._geowgs84_a_xyz(getActivityBA(),_rec._ymax /*double*/ *__c.cPI/(double)180,_rec._xmax /*double*/ *__c.cPI/(double)180,(double) (0),(int) (1),__c.True);
 };};
_rec._xmax /*double*/  = ini._transformed_x ;
_rec._ymax /*double*/  = ini._transformed_y ;
 };
int _numparts = _readint32_le(_raf);
_rec._numpoints /*int*/  = _readint32_le(_raf);
long _remaining = _raf.getSize() - _raf.CurrentPosition;
// Each part start takes 4 bytes and each point 16. For example, 3 parts and 50 points need 812
// bytes to remain.
if (_numparts < 0 || _rec._numpoints /*int*/  < 0 || (long) _numparts * 4 + (long) _rec._numpoints /*int*/  * 8 * 2 > _remaining) { 
throw new RuntimeException("Invalid shapefile record: numParts=" + _numparts + ", numPoints=" + _rec._numpoints /*int*/ );
 };
{
final int step18 = 1;
final int limit18 = (int) (_numparts -1);
for (int _i = (int) (0); (step18 > 0 && _i <= limit18) || (step18 < 0 && _i >= limit18); _i = ((int)(0 + _i + step18)) ) {
_rec._parts /*anywheresoftware.b4a.objects.collections.List*/ .Add((Object)(_readint32_le(_raf)));
 }
};
// Recorded after the part array, so it points at the first x of the first point.
_rec._pos_p /*int*/  = (int) (_raf.CurrentPosition);
if (_shp_cargar_ptos==__c.False) { 
// skip the point coordinates (two doubles per point)
_raf.CurrentPosition += (long) _rec._numpoints /*int*/ *8*2;
 }else {
{
final int step37 = 1;
final int limit37 = (int) (_rec._numpoints /*int*/ -1);
for (int _i = (int) (0); (step37 > 0 && _i <= limit37) || (step37 < 0 && _i >= limit37); _i = ((int)(0 + _i + step37)) ) {
_punto2d _pxy = new _punto2d();
_pxy.x /*double*/  = _readdouble64_le(_raf);
_pxy.y /*double*/  = _readdouble64_le(_raf);
if (_coord_tipo==2) { 
if ((ini.datumName).equals("WGS84")) { 
_rgps._geo_a_xyz(getActivityBA(),_pxy.y /*double*/ ,_pxy.x /*double*/ ,(double) (0),(int) (1),__c.True);
 }else 
{ 
if ((ini.datumName).equals("Rejilla_NTv2")) { 
_rgps._ed50_geo_xyz(getActivityBA(),_pxy.y /*double*/ ,_pxy.x /*double*/ ,(double) (0),(int) (1));
 }else {
_rgps._geowgs84_a_xyz(getActivityBA(),_pxy.y /*double*/ *__c.cPI/(double)180,_pxy.x /*double*/ *__c.cPI/(double)180,(double) (0),(int) (1),__c.True);
 };};
_pxy.x /*double*/  = ini._transformed_x ;
_pxy.y /*double*/  = ini._transformed_y ;
 };
_rec._points /*anywheresoftware.b4a.objects.collections.List*/ .Add((Object)(_pxy));
 }
};
 };
 } 
       catch (Exception e) {
			// Any failure, including the size check, is shown in a dialog. The method still
			// returns an empty string, with the record only partly filled and marked not valid.
			_rec._valid = __c.False;
			ba.setLastException(e);anywheresoftware.b4a.keywords.Common.Msgbox(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(), "ERROR", getActivityBA());
		}
;
return "";
}

/**
 * Reads one PolyLineM/PolygonM record from the current file position into rec, all values little-endian; points are
 * loaded only when _shp_cargar_ptos is true.
 */
public String  _read_record_polym(anywheresoftware.b4a.randomaccessfile.RandomAccessFile _rndfile /*RandomAccessFile*/ ,topview.es.shapefilerecord _rec /*shapefilerecord*/ ) throws Exception{
int _numparts = 0;
int _parte = 0;
int _indice = 0;
topview.es.shapefile._punto2d _pto = null;
try { 
_rec._xmin /*double*/  = _readdouble64_le(_rndfile);
_rec._ymin /*double*/  = _readdouble64_le(_rndfile);
_rec._xmax /*double*/  = _readdouble64_le(_rndfile);
_rec._ymax /*double*/  = _readdouble64_le(_rndfile);
 // geographic coordinates are converted with the datum chosen in the settings
if (_coord_tipo==2) { 
if ((ini.datumName).equals("WGS84")) { 
rgps._geo_a_xyz(getActivityBA(),_rec._ymin /*double*/ ,_rec._xmin /*double*/ ,0,1,__c.True);
 }else if((ini.datumName).equals("Rejilla_NTv2")) { 
rgps._ed50_geo_xyz(getActivityBA(),_rec._ymin /*double*/ ,_rec._xmin /*double*/ ,0,1);
 }else {
rgps._geowgs84_a_xyz(getActivityBA(),_rec._ymin /*double*/ *__c.PI/(double)(180),_rec._xmin /*double*/ *__c.PI/(double)(180),0,1,__c.True);
 };
// The transform leaves its result in ini._transformed_x/_y, so each corner must be copied out
// before the next call overwrites it.
_rec._xmin /*double*/  = ini._transformed_x ;
_rec._ymin /*double*/  = ini._transformed_y ;
if ((ini.datumName).equals("WGS84")) { 
rgps._geo_a_xyz(getActivityBA(),_rec._ymax /*double*/ ,_rec._xmax /*double*/ ,0,1,__c.True);
 }else if((ini.datumName).equals("Rejilla_NTv2")) { 
rgps._ed50_geo_xyz(getActivityBA(),_rec._ymax /*double*/ ,_rec._xmax /*double*/ ,0,1);
 }else {
rgps._geowgs84_a_xyz(getActivityBA(),_rec._ymax /*double*/ *__c.PI/(double)(180),_rec._xmax /*double*/ *__c.PI/(double)(180),0,1,__c.True);
 };
_rec._xmax /*double*/  = ini._transformed_x ;
_rec._ymax /*double*/  = ini._transformed_y ;
 };
_numparts = _readint32_le(_rndfile);
_rec._numpoints /*int*/  = _readint32_le(_rndfile);
// Same bound as _read_record_body: 4 bytes per part start plus 16 per point must fit in the bytes
// that remain.
if (_numparts<0 || _rec._numpoints /*int*/ <0 || (long) _numparts*4+(long) _rec._numpoints /*int*/ *8*2>_rndfile.getSize()-_rndfile.CurrentPosition) { 
throw new Exception("Invalid shapefile record: part or point count exceeds file size");
 };
{
final int step17 = 1;
final int limit17 = (int) (_numparts-1);
for (_parte = 0 ; (step17 > 0 && _parte <= limit17) || (step17 < 0 && _parte >= limit17); _parte = ((int)(0 + _parte + step17)) ) {
_rec._parts.Add((Object)(_readint32_le(_rndfile)));
 }
};
// Offset of the point block, used later when points are not loaded.
_rec._pos_p /*int*/  = (int) (_rndfile.CurrentPosition);
if (_shp_cargar_ptos==__c.True) { 
{
final int step23 = 1;
final int limit23 = (int) (_rec._numpoints /*int*/ -1);
for (_indice = 0 ; (step23 > 0 && _indice <= limit23) || (step23 < 0 && _indice >= limit23); _indice = ((int)(0 + _indice + step23)) ) {
_pto = new topview.es.shapefile._punto2d();
_pto.x /*double*/  = _readdouble64_le(_rndfile);
_pto.y /*double*/  = _readdouble64_le(_rndfile);
if (_coord_tipo==2) { 
if ((ini.datumName).equals("WGS84")) { 
rgps._geo_a_xyz(getActivityBA(),_pto.y /*double*/ ,_pto.x /*double*/ ,0,1,__c.True);
 }else if((ini.datumName).equals("Rejilla_NTv2")) { 
rgps._ed50_geo_xyz(getActivityBA(),_pto.y /*double*/ ,_pto.x /*double*/ ,0,1);
 }else {
rgps._geowgs84_a_xyz(getActivityBA(),_pto.y /*double*/ *__c.PI/(double)(180),_pto.x /*double*/ *__c.PI/(double)(180),0,1,__c.True);
 };
_pto.x /*double*/  = ini._transformed_x ;
_pto.y /*double*/  = ini._transformed_y ;
 };
_rec._points.Add((Object)(_pto));
 }
};
 }else {
 // skip the x/y pairs of all points
_rndfile.CurrentPosition = _rndfile.CurrentPosition+(long) _rec._numpoints /*int*/ *8*2;
 };
// The M range sits right after the points, because these shape types carry no Z block.
_rec._mmin /*double*/  = _readdouble64_le(_rndfile);
_rec._mmax /*double*/  = _readdouble64_le(_rndfile);
_rec._pos_m /*int*/  = (int) (_rndfile.CurrentPosition);
if (_shp_cargar_ptos==__c.True) { 
{
final int step38 = 1;
final int limit38 = (int) (_rec._numpoints /*int*/ -1);
for (_indice = 0 ; (step38 > 0 && _indice <= limit38) || (step38 < 0 && _indice >= limit38); _indice = ((int)(0 + _indice + step38)) ) {
_rec._mvalues.Add((Object)(_readdouble64_le(_rndfile)));
 }
};
 }else {
 // skip one measure value per point
_rndfile.CurrentPosition = _rndfile.CurrentPosition+(long) _rec._numpoints /*int*/ *8*1;
 };
 } 
       catch (Exception e43) {
			// Any read or conversion error ends up here: it is shown in a message box and the
			// method still returns "", leaving the record partly filled and marked not valid.
			_rec._valid = __c.False;
			ba.setLastException(e43);
__c.Msgbox(__c.LastException(getActivityBA()).getMessage(),"ERROR",getActivityBA());
 };
return "";
}

    

/**
 * Reads a PolyLineZ or PolygonZ body (shape types 13 and 15): box, counts, part starts, points,
 * then Z and M ranges and values. For each block it records the offset and either loads or skips
 * the values, depending on _shp_cargar_ptos.
 */
public String _read_record_polyz(RandomAccessFile _rdr,shapefilerecord _shp_rec) throws Exception{
try {
int _index = 0;
int _number_of_parts = 0;
int _number_of_points = 0;
int _i = 0;
topview.es.shapefile._punto2d _p = null;
// Lee los datos de las componentes del cuadro limite (box)
_shp_rec._xmin = _readdouble64_le(_rdr);
_shp_rec._ymin = _readdouble64_le(_rdr);
_shp_rec._xmax = _readdouble64_le(_rdr);
_shp_rec._ymax = _readdouble64_le(_rdr);
// The corners are converted one by one, and each result is copied out of ini before the next call
// overwrites it.
if (_coord_tipo==2) { 
if ((ini.datumName).equals("WGS84")) { 
rgps._geo_a_xyz(getActivityBA(),_shp_rec._ymin,_shp_rec._xmin,0,1,true);
 }else {
if ((ini.datumName).equals("Rejilla_NTv2")) { 
rgps._ed50_geo_xyz(getActivityBA(),_shp_rec._ymin,_shp_rec._xmin,0,1);
 }else {
rgps._geowgs84_a_xyz(getActivityBA(),_shp_rec._ymin*Math.PI/180,_shp_rec._xmin*Math.PI/180,0,1,true);
 };
 };
// El resultado de la conversion queda en ini
_shp_rec._xmin = ini._transformed_x;
_shp_rec._ymin = ini._transformed_y;
if ((ini.datumName).equals("WGS84")) { 
rgps._geo_a_xyz(getActivityBA(),_shp_rec._ymax,_shp_rec._xmax,0,1,true);
 }else {
if ((ini.datumName).equals("Rejilla_NTv2")) { 
rgps._ed50_geo_xyz(getActivityBA(),_shp_rec._ymax,_shp_rec._xmax,0,1);
 }else {
rgps._geowgs84_a_xyz(getActivityBA(),_shp_rec._ymax*Math.PI/180,_shp_rec._xmax*Math.PI/180,0,1,true);
 };
 };
_shp_rec._xmax = ini._transformed_x;
_shp_rec._ymax = ini._transformed_y;
 };
_number_of_parts = _readint32_le(_rdr);
_number_of_points = _readint32_le(_rdr);
_shp_rec._numpoints = _number_of_points;
// Checks the part array alone before reading it; the points are checked separately once the parts
// have been read.
if ((long) _number_of_parts*4 > _rdr.getSize()-_rdr.CurrentPosition) {
throw new Exception("Numero de partes fuera de rango: "+_number_of_parts);
 };
// Lee el vector de partes
{
final int step18 = 1;
final int limit18 = (int) (_number_of_parts-1);
_i = (int) (0) ;
for (;(step18 > 0 && _i <= limit18) || (step18 < 0 && _i >= limit18) ;_i += step18) {
_shp_rec._parts.Add((Object)(_readint32_le(_rdr)));
 }
};
// Posicion del puntero donde empiezan las coordenadas de los puntos
_shp_rec._pos_p = (int) (_rdr.CurrentPosition);
// Bounds the point block by the bytes still unread: 16 bytes per point.
if ((long) _number_of_points*8*2 > _rdr.getSize()-_rdr.CurrentPosition) {
throw new Exception("Numero de puntos fuera de rango: "+_number_of_points);
 };
if (_shp_cargar_ptos==__c.True) { 
{
final int step25 = 1;
final int limit25 = (int) (_number_of_points-1);
_index = (int) (0) ;
for (;(step25 > 0 && _index <= limit25) || (step25 < 0 && _index >= limit25) ;_index += step25) {
_p = new topview.es.shapefile._punto2d();
_p.x = _readdouble64_le(_rdr);
_p.y = _readdouble64_le(_rdr);
if (_coord_tipo==2) { 
if ((ini.datumName).equals("WGS84")) { 
rgps._geo_a_xyz(getActivityBA(),_p.y,_p.x,0,1,true);
 }else {
if ((ini.datumName).equals("Rejilla_NTv2")) { 
rgps._ed50_geo_xyz(getActivityBA(),_p.y,_p.x,0,1);
 }else {
rgps._geowgs84_a_xyz(getActivityBA(),_p.y*Math.PI/180,_p.x*Math.PI/180,0,1,true);
 };
 };
_p.x = ini._transformed_x;
_p.y = ini._transformed_y;
 };
_shp_rec._points.Add(_p);
 }
};
 }else {
// Salta las coordenadas x,y sin leerlas
_rdr.CurrentPosition = _rdr.CurrentPosition+_number_of_points*8*2;
 };
// Lee componentes z del cuadro limite (box)
_shp_rec._zmin = _readdouble64_le(_rdr);
_shp_rec._zmax = _readdouble64_le(_rdr);
// _ext_xyz reads the Z value of a PolyLineZ or PolygonZ vertex at this offset plus 8 bytes per
// vertex.
_shp_rec._pos_z = (int) (_rdr.CurrentPosition);
if (_shp_cargar_ptos==__c.True) { 
{
final int step51 = 1;
final int limit51 = (int) (_number_of_points-1);
_index = (int) (0) ;
for (;(step51 > 0 && _index <= limit51) || (step51 < 0 && _index >= limit51) ;_index += step51) {
_shp_rec._zvalues.Add((Object)(_readdouble64_le(_rdr)));
 }
};
 }else {
_rdr.CurrentPosition = _rdr.CurrentPosition+_number_of_points*8*1;
 };
// Lee componentes m del cuadro limite (box)
_shp_rec._mmin = _readdouble64_le(_rdr);
_shp_rec._mmax = _readdouble64_le(_rdr);
// Offset of the M block, kept so later code can seek to the measures.
_shp_rec._pos_m = (int) (_rdr.CurrentPosition);
if (_shp_cargar_ptos==__c.True) { 
{
final int step62 = 1;
final int limit62 = (int) (_number_of_points-1);
_index = (int) (0) ;
for (;(step62 > 0 && _index <= limit62) || (step62 < 0 && _index >= limit62) ;_index += step62) {
_shp_rec._mvalues.Add((Object)(_readdouble64_le(_rdr)));
 }
};
 }else {
_rdr.CurrentPosition = _rdr.CurrentPosition+_number_of_points*8*1;
 };
 } 
       catch (Exception e) {
			// Any read error is shown in a dialog; the caller always gets "", and the record may
			// be partly filled, so it is marked not valid.
			_shp_rec._valid = __c.False;
			ba.setLastException(e);
__c.Msgbox(__c.LastException(getActivityBA()).getMessage(),"ERROR",getActivityBA());
 };
return "";
}


	/**
	 * Splits the path into folder and file name, opens the file read-only, and parses the header
	 * and all records into _records. A parsing failure is only logged.
	 */
	public String  _abrir_fichero(String _path) throws Exception{
String _ruta = "";
String _nombrefile = "";
_ruta = rtns._extraer_ruta_fichero(getActivityBA(),_path);
_nombrefile = rtns._extraer_nombre_fichero(getActivityBA(),_path,__c.True);
// The last argument turns little-endian off, which makes ReadInt big-endian; the little-endian
// fields are byte-reversed by hand.
_shpfile.Initialize2(_ruta,_nombrefile,__c.True,__c.False);
try {
// Parses the whole file; the file stays open afterward for reads that seek back into it.
_gpsemulador(_shpfile);
 } 
       catch (Exception e7) {
			ba.setLastException(e7);
__c.Log(__c.LastException(getActivityBA()).getMessage());
 };
// The file counts as opened even when processing it failed
_opened = __c.True;
return "";
}


/**
 * Checks the file code, reads the header fields into _header, decides whether the coordinates are
 * geographic, converts and widens the box, and leaves the position at the first record.
 */
public String _readFileHeader(RandomAccessFile _file) throws Exception{
 // every valid shapefile starts with the file code 9994
_header._filecode = _readint32_be(_file);
// When the code does not match, a message is shown and the position is moved to the last byte of
// the file instead of reading further.
if (_header._filecode!=9994) { 
__c.Msgbox("¡Fichero no Válido!","ERROR",getActivityBA());
_file.CurrentPosition = _file.getSize()-1L;
 }else {
 // five unused header words
new Object();
new Object();
new Object();
new Object();
new Object();
// These five words fill bytes 4 to 23; reading them moves the position to the file length at byte
// 24.
_readint32_be(_file);
_readint32_be(_file);
_readint32_be(_file);
_readint32_be(_file);
_readint32_be(_file);
// Big-endian like the file code; from the version onward the header fields are little-endian.
_header._filelength = _readint32_be(_file);
_header._version = _readint32_le(_file);
_header._shapetype = _readint32_le(_file);
_header._xmin = _readdouble64_le(_file);
_header._ymin = _readdouble64_le(_file);
_header._xmax = _readdouble64_le(_file);
_header._ymax = _readdouble64_le(_file);
_header._zmin = _readdouble64_le(_file);
_header._zmax = _readdouble64_le(_file);
_header._mmin = _readdouble64_le(_file);
_header._mmax = _readdouble64_le(_file);
 // a bounding box inside longitude/latitude ranges means geographic coordinates
if (_header._xmax<180 && _header._xmin>-180 && _header._ymin>-90 && _header._ymax<90) { 
// For example, a box from -3.7 to -3.6 in x and 40.3 to 40.5 in y sets the type to 2, while a
// projected x such as 440000 sets it to 1. This overrides the mode passed to _initialize.
_coord_tipo = (int) (2);
 }else {
_coord_tipo = (int) (1);
 };
// The header box is converted corner by corner, as in the record readers, so that header and
// records share units.
if (_coord_tipo==2) { 
if ((ini.datumName).equals("WGS84")) { 
rgps._geo_a_xyz(getActivityBA(),_header._ymin,_header._xmin,0.0,(int) (1),__c.True);
 }else if((ini.datumName).equals("Rejilla_NTv2")) { 
rgps._ed50_geo_xyz(getActivityBA(),_header._ymin,_header._xmin,0.0,(int) (1));
 }else {
rgps._geowgs84_a_xyz(getActivityBA(),_header._ymin*__c.cPI/(double)180,_header._xmin*__c.cPI/(double)180,0.0,(int) (1),__c.True);
 };
_header._xmin = ini._transformed_x;
_header._ymin = ini._transformed_y;
if ((ini.datumName).equals("WGS84")) { 
rgps._geo_a_xyz(getActivityBA(),_header._ymax,_header._xmax,0.0,(int) (1),__c.True);
 }else if((ini.datumName).equals("Rejilla_NTv2")) { 
rgps._ed50_geo_xyz(getActivityBA(),_header._ymax,_header._xmax,0.0,(int) (1));
 }else {
rgps._geowgs84_a_xyz(getActivityBA(),_header._ymax*__c.cPI/(double)180,_header._xmax*__c.cPI/(double)180,0.0,(int) (1),__c.True);
 };
_header._xmax = ini._transformed_x;
_header._ymax = ini._transformed_y;
 };
double _dx = 0;
double _dy = 0;
// The spans are taken after conversion, so the widening below works in the converted units.
_dx = __c.Abs(_header._xmax-_header._xmin);
_dy = __c.Abs(_header._ymax-_header._ymin);
 // widen a very narrow extent by a twentieth on each side
if (__c.Abs(s.toDouble(getActivityBA(),BA.NumberToString(_header._xmax-_header._xmin)))<1) { 
// For example, a width of 0.5 widens each side by 0.025. A width of 0 stays 0, because a twentieth
// of 0 is 0.
_header._xmin = _header._xmin-_dx/(double)20;
_header._xmax = _dx/(double)20+_header._xmax;
 };
if (__c.Abs(s.toDouble(getActivityBA(),BA.NumberToString(_header._ymax-_header._ymin)))<1) { 
_header._ymin = _header._ymin-_dy/(double)20;
_header._ymax = _dy/(double)20+_header._ymax;
 };
 // records start right after the 100-byte header
_file.CurrentPosition = 100L;
 };
return "";
}

    // Reads one record (big-endian header, little-endian shape type), then jumps to the next record
    public shapefilerecord  readRecord(final RandomAccessFile file) throws Exception{
shapefilerecord _thisrecord = null;
long _begposition = 0L;
_thisrecord = new shapefilerecord();
_thisrecord._initialize(ba);
// The record number and content length are big-endian, unlike the shape type that follows them.
_thisrecord._recordnumber = _readint32_be(file);
_thisrecord._contentlength = _readint32_be(file);
// contentLength is counted in 16-bit words
if (_thisrecord._contentlength < 0) {
throw new Exception("Invalid record content length: " + BA.NumberToString(_thisrecord._contentlength));
}
// The 8-byte record header has already been read, so the content starts here. For example, a
// length of 28 words puts the next record 56 bytes further on.
_begposition = (long) (file.CurrentPosition+((long) _thisrecord._contentlength)*2);
_thisrecord._shapetype = _readint32_le(file);
// Case labels are positions in this value list, not shape types. Case 0 is type 0 and reads
// nothing; case 13 is type 31 (MultiPatch).
switch (BA.switchObjectToInt(_thisrecord._shapetype,0,1,3,5,8,21,28,23,25,11,18,13,15,31)) {
case 0: {
 break; }
case 13: {
_read_record_multipatch(file,_thisrecord);
 break; }
// Position 1 is shape type 1 (Point).
case 1: {
_readPoint(file,_thisrecord);
 break; }
// Positions 2 and 3 are shape types 3 (PolyLine) and 5 (Polygon), which share one reader.
case 2: {
_read_record_body(file,_thisrecord);
 break; }
case 3: {
_read_record_body(file,_thisrecord);
 break; }
// Position 4 is shape type 8 (MultiPoint).
case 4: {
_read_record_multipoint(file,_thisrecord);
 break; }
// Positions 11 and 12 are shape types 13 (PolyLineZ) and 15 (PolygonZ).
case 11: 
case 12: {
_read_record_polyz(file,_thisrecord);
 break; }
// Position 5 is shape type 21 (PointM).
case 5: {
_readPointM(file,_thisrecord);
 break; }
// Position 6 is shape type 28 (MultiPointM).
case 6: {
_readshaperecord(file,_thisrecord);
 break; }
// Positions 7 and 8 are shape types 23 (PolyLineM) and 25 (PolygonM).
case 7: {
_read_record_polym(file,_thisrecord);
 break; }
case 8: {
_read_record_polym(file,_thisrecord);
 break; }
// Position 9 is shape type 11 (PointZ).
case 9: {
_readpoint(file,_thisrecord);
 break; }
// Position 10 is shape type 18 (MultiPointZ).
case 10: {
_readgeometry(file,_thisrecord);
 break; }
// Other types are reported, and the jump below still skips the record, so loading continues.
default: {
Common.Msgbox("ShapeType {"+BA.NumberToString(_thisrecord._shapetype)+"} is not supported.","ERROR",getActivityBA());
 break; }
}
;
// Jumps to the next record by the stated length, whatever the body reader consumed, so a skipped
// or partly read body does not shift later records.
file.CurrentPosition = _begposition;
// Every record is added, including unsupported, empty or invalid ones; drawing and searching
// filter on _valid and _numpoints.
_records.Add((Object)(_thisrecord));
_totalsize += _thisrecord._recordsize;
return _thisrecord;
}

    //b4a Standard Variables
    //Globals

public String  _gpsemulador(anywheresoftware.b4a.randomaccessfile.RandomAccessFile _file) throws Exception{
double _actual1 = 0;
// The header must be read first: it sets _coord_tipo and leaves the position at byte 100, where
// the record loop starts.
_readFileHeader(_file);
_actual1 = rutinas.getNowSeconds(getActivityBA());
// Cleared here so that reading a second file does not mix its records with the first.
_records.Clear();
try {
// The loop ends only when the position lands exactly on the file size, which readRecord's jump to
// the next record ensures for well-formed lengths.
while (_file.CurrentPosition!=_file.getSize()) {
// Refresh the progress dialog once the value has moved by more than 5
if (anywheresoftware.b4a.keywords.Common.Abs(rutinas.getNowSeconds(getActivityBA())-_actual1)>5) {
_actual1 = rutinas.getNowSeconds(getActivityBA());
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(getActivityBA(),"Leyendo Shape."+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.BA.NumberToString(_records.getSize())+" Entidades Leidas."+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.BA.NumberToString(_pointcount)+" Puntos Cargados."+anywheresoftware.b4a.keywords.Common.CRLF+"Espere...");
rutinas.waitMillis2(getActivityBA(),(long) (200));
 };
readRecord(_file);
 }
;
 } 
       catch (Exception e41) {
			// An exception ends the loop; the records read so far stay in _records, and the error
			// is shown in a dialog.
			ba.setLastException(e41);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.Msgbox(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),"Error: ",getActivityBA());
 };
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
return "";
}
/**
 * Draws every record whose box overlaps the view, in _color, then draws the active record again in
 * red so that it appears on top. The fifth and sixth arguments become the scale and canvas height
 * of _dibujar_points.
 */
public String  _drawshape(anywheresoftware.b4a.objects.drawable.CanvasWrapper _cv,double _left,double _top,double _right,double _bottom,double _padding,double _ppx) throws Exception{
shapefilerecord _r = null;
double _r1 = 0;
int _i = 0;
_r = new topview.es.shapefilerecord();
_r1 = 0;
_r1 = rutinas.getNowSeconds(getActivityBA());
{
// With no records the limit is -1, so the loop does not run even though the step becomes -1.
final int step7 = (int) (0+(_records.getSize()-1>=0?1:-1));
final int limit7 = (int) (_records.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit7 ;_i += step7) {
// Refresh the progress dialog once the value has moved by more than 5
if (anywheresoftware.b4a.keywords.Common.Abs(rutinas.getNowSeconds(getActivityBA())-_r1)>5) {
_r1 = rutinas.getNowSeconds(getActivityBA());
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(getActivityBA(),"Dibujando Shape."+anywheresoftware.b4a.keywords.Common.CRLF+"Espere...");
rutinas.waitMillis2(getActivityBA(),(long) (200));
 };
_r = (topview.es.shapefilerecord)(_records.Get(_i));
// _top is the lower y bound and _bottom the upper one, because they are passed as ymin and ymax to
// _dibujar_points.
if (_r._xmin>_right || _r._xmax<_left || _r._ymin>_bottom || _r._ymax<_top) { 
 }else 
{if (_r._valid && _r._numpoints>0) { 
_dibujar_points(_cv,_left,_top,_right,_bottom,_padding,_ppx,_r,_color);
 }};
 }
};
// Needs _records to hold index _rec_activo, even when the loop above drew nothing.
_r = (topview.es.shapefilerecord)(_records.Get(_rec_activo));
if (_r._xmin>_right || _r._xmax<_left || _r._ymin>_bottom || _r._ymax<_top) { 
 }else 
{if (_r._valid && _r._numpoints>0) { 
_dibujar_points(_cv,_left,_top,_right,_bottom,_padding,_ppx,_r,anywheresoftware.b4a.keywords.Common.Colors.Red);
 }};
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
return "";
}
/**
 * Returns the mode that was in force after the last header read, which may differ from the one
 * passed to _initialize.
 */
public int  _tipo_coord() throws Exception{
return _coord_tipo;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Only stores the sender; every name reports SubNotFound, so subs are reached through htSubs
// instead.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
