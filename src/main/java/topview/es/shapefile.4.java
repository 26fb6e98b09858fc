package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class shapefile extends B4AClass.ImplB4AClass implements BA.SubDelegator{

    /**
     * A plain x/y pair in record coordinates. Initialize sets both to 0.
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

public Common __c = null;
public int _coord_tipo = 0;
public boolean _shp_cargar_ptos = false;

/**
 * Draws one record onto the canvas and always returns an empty string. World coordinates map to
 * pixels as (value - min) * scale, with y flipped against campo_alto.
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
// The bounding box size in whole pixels, truncated. An extent of 0.4 at scale 5 gives 2, which
// falls into the dot branch below.
width = (int) (Common.Abs(vshprecord._xmax-vshprecord._xmin)*scale);
height = (int) (Common.Abs(vshprecord._ymax-vshprecord._ymin)*scale);
if (width==0 && height==0 && vshprecord._points.getSize()==1) {
 // single point: draw a small cross
p1 = new _punto2d();
p1 = (_punto2d)(tabla_ptos.Get((int)(0)));
fx = (int) ((p1.x-xmin)*scale);
// Canvas y grows downward, so the scaled offset is subtracted from campo_alto. For example,
// campo_alto 800, ymin 0, scale 2 and y 100 give fy = 600.
fy = (int) (campo_alto-(int) ((p1.y-ymin)*scale));
// Each arm of the cross reaches 2 * linewidth to either side, so a linewidth of 3 gives a
// 12-pixel-wide cross.
canvas.DrawLine((float) (fx-2.0*_gpssettings._linewidth), fy, (float) (fx+2.0*_gpssettings._linewidth), fy, color, (float) (_gpssettings._linewidth));
canvas.DrawLine(fx, (float) (fy-2.0*_gpssettings._linewidth), fx, (float) (fy+2.0*_gpssettings._linewidth), color, (float) (_gpssettings._linewidth));
 }else if(width<=2 && height<=2) {
 // too small to draw: a dot at the centre of the bounding box
xWGS = (vshprecord._xmax+vshprecord._xmin)/2.0;
yWGS = (vshprecord._ymax+vshprecord._ymin)/2.0;
fx = (int) ((xWGS-xmin)*scale);
fy = (int) (campo_alto-(int) ((yWGS-ymin)*scale));
canvas.DrawCircle(fx, fy, 5.0F, color, Common.True, (float) (_gpssettings._linewidth));
 }else if(width<=5 && height<=5 && vshprecord._points.getSize()>5) {
xWGS = (vshprecord._xmax+vshprecord._xmin)/2.0;
yWGS = (vshprecord._ymax+vshprecord._ymin)/2.0;
fx = (int) ((xWGS-xmin)*scale);
fy = (int) (campo_alto-(int) ((yWGS-ymin)*scale));
canvas.DrawCircle(fx, fy, 5.0F, color, Common.True, (float) (_gpssettings._linewidth));
 }else if(vshprecord._shapetype==8 || vshprecord._shapetype==18 || vshprecord._shapetype==28) {
 // multipoint: a cross at every point
if (_shp_cargar_ptos) {
step = 1;
limit = (int) (tabla_ptos.getSize()-1);
// An empty point list makes limit -1, so the loop draws nothing.
for (i = 0 ; (step > 0 && i <= limit) || (step < 0 && i >= limit) ; i = ((int)(0 + i + step)) ) {
p1 = (_punto2d)(tabla_ptos.Get(i));
fx = (int) ((p1.x-xmin)*scale);
fy = (int) (campo_alto-(int) ((p1.y-ymin)*scale));
canvas.DrawLine((float) (fx-2.0*_gpssettings._linewidth), fy, (float) (fx+2.0*_gpssettings._linewidth), fy, color, (float) (_gpssettings._linewidth));
canvas.DrawLine(fx, (float) (fy-2.0*_gpssettings._linewidth), fx, (float) (fy+2.0*_gpssettings._linewidth), color, (float) (_gpssettings._linewidth));
 }
;
 }else {
 // points not loaded: read them from the file
_file1.CurrentPosition = vshprecord._pos_p;
step = 1;
limit = (int) (vshprecord._numpoints-1);
for (i = 0 ; (step > 0 && i <= limit) || (step < 0 && i >= limit) ; i = ((int)(0 + i + step)) ) {
xUTM = _readdouble64_le(_file1);
yUTM = _readdouble64_le(_file1);
// When _coord_tipo is 2, every file point goes through _coordtransform, with y passed before x.
// The result is read back from _gpssettings._outx and _outy.
if (_coord_tipo==2) {
if ((_gpssettings._datum).equals("WGS84")) {
_coordtransform._geo_a_xyz(getActivityBA(),yUTM,xUTM,0,(int) (1),Common.True);
 }else if((_gpssettings._datum).equals("Rejilla_NTv2")) {
_coordtransform._gridshift(getActivityBA(),yUTM,xUTM,0,(int) (1));
 }else {
// Degrees are converted to radians here, so 180 becomes pi.
_coordtransform._convertradians(getActivityBA(),yUTM*Common.cPI/180,xUTM*Common.cPI/180,0,(int) (1),Common.True);
 };
xUTM = _gpssettings._outx;
yUTM = _gpssettings._outy;
 };
fx = (int) ((xUTM-xmin)*scale);
fy = (int) (campo_alto-(int) ((yUTM-ymin)*scale));
canvas.DrawLine((float) (fx-2.0*_gpssettings._linewidth), fy, (float) (fx+2.0*_gpssettings._linewidth), fy, color, (float) (_gpssettings._linewidth));
canvas.DrawLine(fx, (float) (fy-2.0*_gpssettings._linewidth), fx, (float) (fy+2.0*_gpssettings._linewidth), color, (float) (_gpssettings._linewidth));
 }
;
 };
 }else if(vshprecord._shapetype==3 || vshprecord._shapetype==13 || vshprecord._shapetype==23) {
 // polyline: no line is drawn into the first point of a part
if (_shp_cargar_ptos) {
p1 = (_punto2d)(tabla_ptos.Get((int)(0)));
fx = (int) ((p1.x-xmin)*scale);
fy = (int) (campo_alto-(int) ((p1.y-ymin)*scale));
step = 1;
limit = (int) (tabla_ptos.getSize()-1);
for (i = 1 ; (step > 0 && i <= limit) || (step < 0 && i >= limit) ; i = ((int)(0 + i + step)) ) {
p1 = (_punto2d)(tabla_ptos.Get(i));
fx0 = (int) ((p1.x-xmin)*scale);
fy0 = (int) (campo_alto-(int) ((p1.y-ymin)*scale));
// Index i is listed in _parts, so it starts a new part. The pen moves there without drawing. Part
// 0 is covered by starting the loop at index 1.
if (__c.Not(pointtable.IndexOf((Object)(i))==-1)) {
fx = fx0;
fy = fy0;
 }else {
canvas.DrawLine(fx, fy, fx0, fy0, color, (float) (_gpssettings._linewidth));
fx = fx0;
fy = fy0;
 };
 }
;
 }else {
// The first point is read before the loop sets the pen. The loop then reads the remaining
// _numpoints - 1 points from the same file position.
_file1.CurrentPosition = vshprecord._pos_p;
xUTM = _readdouble64_le(_file1);
yUTM = _readdouble64_le(_file1);
if (_coord_tipo==2) {
if ((_gpssettings._datum).equals("WGS84")) {
_coordtransform._geo_a_xyz(getActivityBA(),yUTM,xUTM,0,(int) (1),Common.True);
 }else if((_gpssettings._datum).equals("Rejilla_NTv2")) {
_coordtransform._gridshift(getActivityBA(),yUTM,xUTM,0,(int) (1));
 }else {
_coordtransform._convertradians(getActivityBA(),yUTM*Common.cPI/180,xUTM*Common.cPI/180,0,(int) (1),Common.True);
 };
xUTM = _gpssettings._outx;
yUTM = _gpssettings._outy;
 };
fx = (int) ((xUTM-xmin)*scale);
fy = (int) (campo_alto-(int) ((yUTM-ymin)*scale));
step = 1;
limit = (int) (vshprecord._numpoints-1);
for (i = 1 ; (step > 0 && i <= limit) || (step < 0 && i >= limit) ; i = ((int)(0 + i + step)) ) {
xUTM = _readdouble64_le(_file1);
yUTM = _readdouble64_le(_file1);
if (_coord_tipo==2) {
if ((_gpssettings._datum).equals("WGS84")) {
_coordtransform._geo_a_xyz(getActivityBA(),yUTM,xUTM,0,(int) (1),Common.True);
 }else if((_gpssettings._datum).equals("Rejilla_NTv2")) {
_coordtransform._gridshift(getActivityBA(),yUTM,xUTM,0,(int) (1));
 }else {
_coordtransform._convertradians(getActivityBA(),yUTM*Common.cPI/180,xUTM*Common.cPI/180,0,(int) (1),Common.True);
 };
xUTM = _gpssettings._outx;
yUTM = _gpssettings._outy;
 };
fx0 = (int) ((xUTM-xmin)*scale);
fy0 = (int) (campo_alto-(int) ((yUTM-ymin)*scale));
if (__c.Not(pointtable.IndexOf((Object)(i))==-1)) {
fx = fx0;
fy = fy0;
 }else {
canvas.DrawLine(fx, fy, fx0, fy0, color, (float) (_gpssettings._linewidth));
fx = fx0;
fy = fy0;
 };
 }
;
 };
 }else if(vshprecord._shapetype==5 || vshprecord._shapetype==15 || vshprecord._shapetype==25) {
 // polygon: fx/fy keep the start of the current ring, which is closed after the last point
if (_shp_cargar_ptos) {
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
// A new ring starts here, so no segment joins it to the previous ring.
if (__c.Not(pointtable.IndexOf((Object)(i))==-1)) {
fy = fy0;
fx = fx0;
 }else {
canvas.DrawLine(fxAnt, fyAnt, fx0, fy0, color, (float) (_gpssettings._linewidth));
 };
// The previous point advances on every point, including ring starts.
fyAnt = fy0;
fxAnt = fx0;
 }
;
// This closes the last ring from its final point back to its first point.
canvas.DrawLine(fxAnt, fyAnt, fx, fy, color, (float) (_gpssettings._linewidth));
// Returns early so the file branch below does not run.
return "";
 }
_file1.CurrentPosition = vshprecord._pos_p;
xUTM = _readdouble64_le(_file1);
yUTM = _readdouble64_le(_file1);
if (_coord_tipo==2) {
if ((_gpssettings._datum).equals("WGS84")) {
_coordtransform._geo_a_xyz(getActivityBA(),yUTM,xUTM,0,(int) (1),Common.True);
 }else if((_gpssettings._datum).equals("Rejilla_NTv2")) {
_coordtransform._gridshift(getActivityBA(),yUTM,xUTM,0,(int) (1));
 }else {
_coordtransform._convertradians(getActivityBA(),yUTM*Common.cPI/180,xUTM*Common.cPI/180,0,(int) (1),Common.True);
 };
xUTM = _gpssettings._outx;
yUTM = _gpssettings._outy;
 };
fx = (int) ((xUTM-xmin)*scale);
fy = (int) (campo_alto-(int) ((yUTM-ymin)*scale));
fyAnt = fy;
fxAnt = fx;
step = 1;
limit = (int) (vshprecord._numpoints-1);
for (i = 1 ; (step > 0 && i <= limit) || (step < 0 && i >= limit) ; i = ((int)(0 + i + step)) ) {
xUTM = _readdouble64_le(_file1);
yUTM = _readdouble64_le(_file1);
if (_coord_tipo==2) {
if ((_gpssettings._datum).equals("WGS84")) {
_coordtransform._geo_a_xyz(getActivityBA(),yUTM,xUTM,0,(int) (1),Common.True);
 }else if((_gpssettings._datum).equals("Rejilla_NTv2")) {
_coordtransform._gridshift(getActivityBA(),yUTM,xUTM,0,(int) (1));
 }else {
_coordtransform._convertradians(getActivityBA(),yUTM*Common.cPI/180,xUTM*Common.cPI/180,0,(int) (1),Common.True);
 };
xUTM = _gpssettings._outx;
yUTM = _gpssettings._outy;
 };
fx0 = (int) ((xUTM-xmin)*scale);
fy0 = (int) (campo_alto-(int) ((yUTM-ymin)*scale));
if (__c.Not(pointtable.IndexOf((Object)(i))==-1)) {
fy = fy0;
fx = fx0;
 }else {
canvas.DrawLine(fxAnt, fyAnt, fx0, fy0, color, (float) (_gpssettings._linewidth));
 };
fyAnt = fy0;
fxAnt = fx0;
 }
;
canvas.DrawLine(fxAnt, fyAnt, fx, fy, color, (float) (_gpssettings._linewidth));
return "";
 };
// Shape types not matched above are not drawn.
return "";
}
}
