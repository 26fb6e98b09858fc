/*
 * Builds a Delaunay triangulation of geoid points and uses it to look up heights at plan
 * positions. _class_globals allocates fixed pools of 5000 vertices and 12500 triangles, addressed
 * from index 1. _triangulate reads vertices 1..n, which must already be filled, and wraps them in
 * a large enclosing triangle. It inserts each point by removing the triangles whose circumcircle
 * holds it and refilling the hole, then returns the triangle count. _interpolar_cota and
 * _buscar_triangulos_proximos scan triangles 1.._triangleindex. The first interpolates a height
 * inside the containing triangle; the second fills _trianglelist, which _dibujar_tri_cercanos
 * draws.
 */
package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

import topview.dxf.es.rtns;

//================================================================================
//Triangulación de Puntos de Geoide
//y Búsqueda de Triángulos.
//================================================================================

public class clsmdt extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub table shared by every instance; the first instance to run innerInitialize loads it and
     * later ones reuse it.
     */
    private static HashMap<String, Method> htSubs;
public Common __c = null;
public int _pointcount = 0;
/**
 * Capacities are set in _class_globals; _triangulate also sizes its work arrays from
 * _maxtriangles.
 */
public int _maxvertices = 0;
public int _maxtriangles = 0;
/**
 * Bounding box of the real vertices, written by each _triangulate run.
 */
public double _gridminx = 0;
public double _gridminy = 0;
public double _gridmaxx = 0;
public double _gridmaxy = 0;
/**
 * Slot 0 is never used as a vertex. During _triangulate, slots n+1..n+3 hold the enclosing
 * triangle, so n can be at most _maxvertices minus 4.
 */
public _dvertex[] _vertices = null;
/**
 * Each triangle stores three indices into _vertices; the live ones sit at 1.._triangleindex.
 */
public _dtriangle[] _triangles = null;
public List _trianglelist = null;
public _dtriangle _scratchtriangle = null;
public _dvertex[] _scratchvertices = null;
/**
 * Upper bound for the triangle scans; 0 means nothing has been triangulated, and _interpolar_cota
 * then returns 0.
 */
public int _triangleindex = 0;
public double _zresult = 0;
public int _searchcount = 0;
/**
 * Centre and radius (not squared) of the circle from the last _isinsidecircumcircle call; a flat
 * triangle leaves them unchanged.
 */
public double  _incircle_xc = 0;
public double  _incircle_yc = 0;
public double  _incircle_r = 0;
public rtns _rtns = null;
public myclaseetrob _myclaseetrob = null;
public gpsgeomax _gpsgeomax = null;
public gpssatlab _gpssatlab = null;
public myclasegps _myclasegps = null;
public ini _ini = null;
public gpstersus _gpstersus = null;
public rgps _rgps = null;
public s _s = null;
public gpsnmea _gpsnmea = null;
public gpsublox _gpsublox = null;
public moddatum _moddatum = null;
public modexpxyz _modexpxyz = null;
public conv_etrs89 _conv_etrs89 = null;
public rgeo _rgeo = null;
public gpsemulador _gpsemulador = null;
public gpssouth _gpssouth = null;
public usbpl2303 _usbpl2303 = null;
public gpstopcon _gpstopcon = null;
public gpsfoif _gpsfoif = null;
public modestac _modestac = null;
public gpssherpa _gpssherpa = null;
public db _db = null;
public modimpxyz _modimpxyz = null;
public gpsgeosum _gpsgeosum = null;
public sv_gpsinterno _sv_gpsinterno = null;
public gpsinterno _gpsinterno = null;
public modexpper _modexpper = null;
public modexplon _modexplon = null;
public modimptri _modimptri = null;
public errormessages _errormessages = null;
public modnivelar _modnivelar = null;
public modimpperlt _modimpperlt = null;

    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview.es.clsmdt");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            // In shell mode only CREATE is raised and the method returns before class_globals, so
            // the pools are not allocated here.
            if (BA.isShellModeRuntimeCheck(ba)) {
                ba.raiseEvent2(null, true, "CREATE", true, "topview.es.clsmdt", ba);
                return;
            }
        }
        // Raises class_globals so the pools and the list are created before _initialize touches
        // _trianglelist.
        ba.raiseEvent2(null, true, "class_globals", false);
    }

		public  static class _dvertex  {
		public boolean IsInitialized;
		public int Nm;
		public double x;
		public double y;
		public double z;
		public void Initialize() {
            IsInitialized = true;
            Nm = 0;
			x = 0;
			y = 0;
			z = 0;
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
		/**
		 * Triangle as three vertex indices; the plan coordinates are looked up in _vertices.
		 */
		public  static class _dtriangle  {
		public boolean IsInitialized;
		public int vertexA;
		public int vertexB;
		public int vertexC;
		public void Initialize() {
            IsInitialized = true;
            vertexA = 0;
			vertexB = 0;
			vertexC = 0;
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
		/**
		 * Xc and Yc are filled by _buscar_triangulos_proximos with the centroid, not with the
		 * circumcentre.
		 */
		public  static class _dtrianglec  {
		public boolean IsInitialized;
		public double Xc;
		public double Yc;
		public int vertexA;
		public int vertexB;
		public int vertexC;
		public void Initialize() {
            IsInitialized = true;
            vertexA = 0;
			vertexB = 0;
			vertexC = 0;
			Xc = 0;
			Yc = 0;
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
// seconds elapsed since January 1st of the current year
public double  getElapsedSeconds() throws Exception{
int _year = DateTime.GetYear(DateTime.getNow());
// "01/01" reads the same whether the date format puts the day or the month first; the parse gives
// local midnight in ticks.
double _yearstart = DateTime.DateParse("01/01/" + BA.NumberToString(_year));
// Ticks are milliseconds, so dividing by 1000.0 keeps fractions of a second.
return (DateTime.getNow() - _yearstart) / 1000.0;
}
/**
 * Collects into _trianglelist every triangle among 1.._triangleindex whose circumcircle contains
 * (x, y).
 */
public boolean  _buscar_triangulos_proximos(double _x,double _y) throws Exception{
int _tcount = 0;
_dtriangle _tri = null;
_dvertex _v1 = null;
_dvertex _v2 = null;
_dvertex _v3 = null;
_dtrianglec _ct = null;
_incircle_xc = 0;
_incircle_yc = 0;
// Re-initializing the list drops the previous call's results, so it only ever holds the latest
// query.
_trianglelist.Initialize();
final int limit34 = _triangleindex;
for (int _i = 1 ; _i <= limit34; _i++) {
_tri = _triangles[_i];
_v1 = _vertices[_tri.vertexA];
_v2 = _vertices[_tri.vertexB];
_v3 = _vertices[_tri.vertexC];
// The test uses <=, so a point exactly on a circumcircle counts as inside.
if (_isinsidecircumcircle(_x,_y,_v1.x,_v1.y,_v2.x,_v2.y,_v3.x,_v3.y)) {
_tcount = (int) (_tcount+1);
_ct = new _dtrianglec();
_ct.vertexA = _tri.vertexA;
_ct.vertexB = _tri.vertexB;
_ct.vertexC = _tri.vertexC;
// Centroid example: vertices (0,0), (3,0) and (0,3) give Xc 1 and Yc 1.
_ct.Xc = (_v1.x+_v2.x+_v3.x)/(double)3;
_ct.Yc = (_v1.y+_v2.y+_v3.y)/(double)3;
_trianglelist.Add((Object)(_ct));
 }
}
// The only return gives false; callers read the result from _trianglelist.
return false;
}
public String  _class_globals() throws Exception{
_pointcount = 0;
_maxvertices = 0;
_maxvertices = 5000;
_maxtriangles = 0;
_maxtriangles = 12500;
_gridminx = 0;
_gridminy = 0;
_gridmaxx = 0;
_gridmaxy = 0;
// Each slot is pre-filled with an object so later code can write x, y, z or the vertex indices
// directly.
_vertices = new _dvertex[_maxvertices];
{
int d1 = _vertices.length;
for (int i1 = 0;i1 < d1;i1++) {
_vertices[i1] = new _dvertex();
}
}
;
_triangles = new _dtriangle[_maxtriangles];
{
int d1 = _triangles.length;
for (int i1 = 0;i1 < d1;i1++) {
_triangles[i1] = new _dtriangle();
}
}
;
_trianglelist = new List();
_scratchtriangle = new _dtriangle();
_scratchvertices = new _dvertex[3];
{
int d1 = _scratchvertices.length;
for (int i1 = 0;i1 < d1;i1++) {
_scratchvertices[i1] = new _dvertex();
}
}
;
_triangleindex = 0;
_zresult = 0;
_searchcount = 0;
_incircle_xc = 0;
_incircle_yc = 0;
_incircle_r = 0;
return "";
}
public String  _dibujar_tri_cercanos(CanvasWrapper _c1,int _margenizqo,int _posydibuj,double _xmin1,double _ymin,double _escaladibuj) throws Exception{
// With an empty list nothing is drawn.
if (_trianglelist.getSize()>0) {
_dvertex _v1 = null;
_dvertex _v2 = null;
_dvertex _v3 = null;
_dtrianglec _ct = null;
final int limit14 = (int) (_trianglelist.getSize()-1);
for (int _i = 0 ; _i <= limit14; _i++) {
_ct = (_dtrianglec)(_trianglelist.Get(_i));
_v1 = _vertices[_ct.vertexA];
_v2 = _vertices[_ct.vertexB];
_v3 = _vertices[_ct.vertexC];
// World to screen: x grows from xmin1 after the left margin _margenizqo, and y is flipped about
// posydibuj so north is up. With ymin
// 100, scale 2 and posydibuj 500, a vertex at y 110 is drawn at 480. The casts truncate toward
// zero.
int _x1 = (int) (_margenizqo+(_v1.x-_xmin1)*_escaladibuj);
int _y1 = (int) (_posydibuj-(_v1.y-_ymin)*_escaladibuj);
int _x2 = (int) (_margenizqo+(_v2.x-_xmin1)*_escaladibuj);
int _y2 = (int) (_posydibuj-(_v2.y-_ymin)*_escaladibuj);
int _x3 = (int) (_margenizqo+(_v3.x-_xmin1)*_escaladibuj);
int _y3 = (int) (_posydibuj-(_v3.y-_ymin)*_escaladibuj);
// The outline is drawn in red at width ini._gi_pwidth_vector; the third line, from vertex 1 to 3,
// closes it.
_c1.DrawLine(_x1,_y1,_x2,_y2,anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (0),(int) (0)),(float) (ini._gi_pwidth_vector));
_c1.DrawLine(_x2,_y2,_x3,_y3,anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (0),(int) (0)),(float) (ini._gi_pwidth_vector));
_c1.DrawLine(_x1,_y1,_x3,_y3,anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (0),(int) (0)),(float) (ini._gi_pwidth_vector));
 }
return "";
}
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// Needs the list created by _class_globals; if shell mode skipped that step, _trianglelist is
// still null here.
_trianglelist.Initialize();
return "";
}
/**
 * Finds the first triangle that strictly contains (x, y) and returns the height of its plane
 * there, also storing it in _zresult.
 */
public double  _interpolar_cota(double _x,double _y) throws Exception{
int _i = 0;
int _j = 0;
_dvertex _v1 = null;
_dvertex _v2 = null;
_dvertex _v3 = null;
_dtriangle _tri = null;
boolean _cross1 = false;
// No triangulation: the rgeo flag is set and 0 is returned without scanning.
if (_triangleindex==0) { 
rgeo._deb_rgeoide = anywheresoftware.b4a.keywords.Common.True;
_zresult = 0;
return 0;
 };
if (s.indexOfOneBased(getActivityBA(), ini._giprint_txt, "Posici\u00f3n Fuera de Geoide") > 0) {
rutinas.showMessage(getActivityBA(), "");
}
for (_i = 0 ; _i <= 3; _i++) {
final int limit10 = (int) (_triangleindex);
for (_j = 1 ; _j <= limit10; _j++) {
_tri = _triangles[_j];
_v1 = _vertices[_tri.vertexA];
_v2 = _vertices[_tri.vertexB];
_v3 = _vertices[_tri.vertexC];
// Vertices are passed in the order C, B, A; a point lying exactly on an edge or vertex fails the
// strict test and is skipped.
_cross1 = _segmentscross(_v3.x,_v3.y,_v2.x,_v2.y,_v1.x,_v1.y,_x,_y);
if (_cross1) { 
// Keeps the indices of the hit triangle in _scratchtriangle.
_scratchtriangle.vertexA = _tri.vertexA;
_scratchtriangle.vertexB = _tri.vertexB;
_scratchtriangle.vertexC = _tri.vertexC;
_zresult = _interpolatez(_v1.x,_v1.y,_v1.z,_v2.x,_v2.y,_v2.z,_v3.x,_v3.y,_v3.z,_x,_y);
// The rgeo flag is cleared when a height is found and set when none is.
rgeo._deb_rgeoide = anywheresoftware.b4a.keywords.Common.False;
return _zresult;
 };
 }
 }
// When no triangle matched, both loops run to the end and _i is 4 here, so this branch sets the
// flag and returns 0.
if (_i>=2) { 
rgeo._deb_rgeoide = anywheresoftware.b4a.keywords.Common.True;
_zresult = 0;
return _zresult;
 };
return _zresult;
}
/**
 * Finds the circumcentre as the crossing of two perpendicular bisectors. For A(0,0), B(2,0),
 * C(0,2): AB is level, so xc = 1, yc = 1 and r² = 2. P(1,1) gives 0 <= 2, so the result is true.
 */
public boolean  _isinsidecircumcircle(double _xp,double _yp,double _xa,double _ya,double _xb,double _yb,double _xc,double _yc) throws Exception{
double _ma = 0;
double _mb = 0;
double _r2 = 0;
// If all three y values match, no bisector pair can be solved: a dialog is shown and false is
// returned.
if (anywheresoftware.b4a.keywords.Common.Abs(_ya-_yb)<0.000001 && anywheresoftware.b4a.keywords.Common.Abs(_yb-_yc)<0.000001) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(getActivityBA(),"Error: Puntos Duplicados");
return false;
 };
// A level AB has a vertical bisector, x = its midpoint; the centre is placed on BC's bisector at
// that x.
if (anywheresoftware.b4a.keywords.Common.Abs(_yb-_ya)<0.000001) { 
_incircle_xc = (_xb+_xa)/(double)2;
_incircle_yc = -(_xc-_xb)/(_yc-_yb)*(_incircle_xc-(_xb+_xc)/(double)2)+(_yb+_yc)/(double)2;
 }else 
{ if (anywheresoftware.b4a.keywords.Common.Abs(_yc-_yb)<0.000001) { 
_incircle_xc = (_xc+_xb)/(double)2;
_incircle_yc = -(_xb-_xa)/(_yb-_ya)*(_incircle_xc-(_xa+_xb)/(double)2)+(_ya+_yb)/(double)2;
 }else {
// slopes of the perpendicular bisectors of AB and BC
_ma = -((_xb-_xa)/(_yb-_ya));
_mb = -((_xc-_xb)/(_yc-_yb));
// Each bisector is y = m·(x − mid x) + mid y; setting the AB line equal to the BC line and solving
// gives xc.
_incircle_xc = (_ma*(_xa+_xb)/(double)2-_mb*(_xb+_xc)/(double)2+(_yb+_yc)/(double)2-(_ya+_yb)/(double)2)/(_ma-_mb);
_incircle_yc = _ma*(_incircle_xc-(_xa+_xb)/(double)2)+(_ya+_yb)/(double)2;
 };};
// The radius is measured to B; the test compares squared distances, while _incircle_r keeps the
// root.
_r2 = (_xb-_incircle_xc)*(_xb-_incircle_xc)+(_yb-_incircle_yc)*(_yb-_incircle_yc);
_incircle_r = anywheresoftware.b4a.keywords.Common.Sqrt(_r2);
return ((_xp-_incircle_xc)*(_xp-_incircle_xc)+(_yp-_incircle_yc)*(_yp-_incircle_yc)<=_r2);
}
/**
 * Bowyer–Watson triangulation of vertices 1..newpoint; the result is in _triangles 1..count, and
 * the count is returned.
 */
public int  _triangulate(int _newpoint) throws Exception{
boolean[] _isbad = null;
int[][] _edges = null;
int _nedges = 0;
short _i = (short)0;
double _mnx = 0;
double _mny = 0;
double _mxx = 0;
double _mxy = 0;
double _spanx = 0;
double _spany = 0;
double _span = 0;
double _midx = 0;
double _midy = 0;
short _j = (short)0;
boolean _inside = false;
short _k = (short)0;
int _nt = 0;
double _xc = 0;
double _yc = 0;
double _rsqr = 0;
// Each point removes at most the live triangles, each giving three edges, so the edge columns hold
// 3 × _maxtriangles.
_isbad = new boolean[_maxtriangles];
;
_edges = new int[(int) (2)][];
{
int d0 = _edges.length;
int d1 = (int) (_maxtriangles*3);
for (int i0 = 0;i0 < d0;i0++) {
_edges[i0] = new int[d1];
}
}
;
// The box starts from vertex 1, so newpoint must be at least 1.
try { _mnx = _vertices[(int) (1)].x;
_mny = _vertices[(int) (1)].y;
_mxx = _mnx;
_mxy = _mny;
{
final short limit12 = (short) _newpoint;
for (_i = (short) (2) ; _i <= limit12; _i = (short) (_i+1)) {
if (_vertices[_i].x <_mnx) { 
_mnx = _vertices[_i].x;};
if (_vertices[_i].x >_mxx) { 
_mxx = _vertices[_i].x;};
if (_vertices[_i].y <_mny) { 
_mny = _vertices[_i].y;};
if (_vertices[_i].y >_mxy) { 
_mxy = _vertices[_i].y;};
 }
};
_spanx = _mxx-_mnx;
_spany = _mxy-_mny;
_span = 0;
// Example: a box 0..10 by 0..4 gives span 10 and middle (5,2), so the corners below become
// (−15,−8), (5,22) and (25,−8).
if (_spanx>_spany) { 
_span = _spanx;}
else {
_span = _spany;};
_midx = (_mxx+_mnx)/(double)2.0;
_midy = (_mxy+_mny)/(double)2.0;
_gridminx = _mnx;
_gridminy = _mny;
_gridmaxx = _mxx;
_gridmaxy = _mxy;
// enclosing super-triangle stored after the last real vertex
_vertices[_newpoint+1].x = _midx-2*_span;
_vertices[_newpoint+1].y = _midy-_span;
_vertices[_newpoint+2].x = _midx;
_vertices[_newpoint+2].y = _midy+2*_span;
_vertices[_newpoint+3].x = _midx+2*_span;
_vertices[_newpoint+3].y = _midy-_span;
// The enclosing triangle is the only one at the start, so nt begins at 1.
_triangles[(int) (1)].vertexA = _newpoint+1;
_triangles[(int) (1)].vertexB = _newpoint+2;
_triangles[(int) (1)].vertexC = _newpoint+3;
_isbad[(int) (1)] = anywheresoftware.b4a.keywords.Common.False;
_nt = (int) (1);
// Copy of the enclosing corners, numbered 0 to 2.
_scratchvertices[(int) (0)].Nm = (int) (0);
_scratchvertices[(int) (0)].x = _vertices[_newpoint+1].x;
_scratchvertices[(int) (0)].y = _vertices[_newpoint+1].y;
_scratchvertices[(int) (1)].Nm = (int) (1);
_scratchvertices[(int) (1)].x = _vertices[_newpoint+2].x;
_scratchvertices[(int) (1)].y = _vertices[_newpoint+2].y;
_scratchvertices[(int) (2)].Nm = (int) (2);
_scratchvertices[(int) (2)].x = _vertices[_newpoint+3].x;
_scratchvertices[(int) (2)].y = _vertices[_newpoint+3].y;
{
final short limit33 = (short) _newpoint;
// Points are inserted in index order; each one rebuilds the triangles around it.
for (_i = (short) (1) ; _i <= limit33; _i = (short) (_i+1)) {
_nedges = (int) (0);
_j = (short) (0);
// nt shrinks while triangles are removed, so the bound is re-read every pass
while (_j < _nt) {
_j = (short) (_j+1);
if (anywheresoftware.b4a.keywords.Common.Not(_isbad[_j])) { 
_inside = _isinsidecircumcircle(_vertices[_i].x,_vertices[_i].y,_vertices[_triangles[_j].vertexA].x,_vertices[_triangles[_j].vertexA].y,_vertices[_triangles[_j].vertexB].x,_vertices[_triangles[_j].vertexB].y,_vertices[_triangles[_j].vertexC].x,_vertices[_triangles[_j].vertexC].y);
_xc = _incircle_xc;
_yc = _incircle_yc;
_rsqr = _incircle_r;
if (_inside) { 
// Edges are stored as A→B, B→C and C→A in slots from 1 upward.
_edges[(int) (0)][_nedges+1] = _triangles[_j].vertexA;
_edges[(int) (1)][_nedges+1] = _triangles[_j].vertexB;
_edges[(int) (0)][_nedges+2] = _triangles[_j].vertexB;
_edges[(int) (1)][_nedges+2] = _triangles[_j].vertexC;
_edges[(int) (0)][_nedges+3] = _triangles[_j].vertexC;
_edges[(int) (1)][_nedges+3] = _triangles[_j].vertexA;
_nedges = (int) (_nedges+3);
// The last live triangle moves into slot j; j is stepped back so that moved triangle is tested
// too.
_triangles[_j].vertexA = _triangles[_nt].vertexA;
_triangles[_j].vertexB = _triangles[_nt].vertexB;
_triangles[_j].vertexC = _triangles[_nt].vertexC;
_isbad[_j] = _isbad[_nt];
_j = (short) (_j-1);
_nt = (short) (_nt-1);
 };
 };
 }
{
final short limit65 = (short) (_nedges-1);
for (_j = (short) (1) ; _j <= limit65; _j = (short) (_j+1)) {
// 0 marks a cancelled edge, since real vertex indices start at 1. Only a pair running in opposite
// directions counts as shared.
if (anywheresoftware.b4a.keywords.Common.Not(_edges[(int) (0)][_j]==0) && anywheresoftware.b4a.keywords.Common.Not(_edges[(int) (1)][_j]==0)) { 
{
final short limit67 = (short) _nedges;
for (_k = (short) (_j+1) ; _k <= limit67; _k = (short) (_k+1)) {
if (anywheresoftware.b4a.keywords.Common.Not(_edges[(int) (0)][_k]==0) && anywheresoftware.b4a.keywords.Common.Not(_edges[(int) (1)][_k]==0)) { 
// shared edge: drop both copies
if (_edges[(int) (0)][_j]==_edges[(int) (1)][_k] && _edges[(int) (1)][_j]==_edges[(int) (0)][_k]) { 
_edges[(int) (0)][_j] = (int) (0);
_edges[(int) (1)][_j] = (int) (0);
_edges[(int) (0)][_k] = (int) (0);
_edges[(int) (1)][_k] = (int) (0);
 };
 };
 }
};
 };
 }
};
{
final short limit82 = (short) _nedges;
// Each edge left over lies on the rim of the hole and is joined to point i as a new triangle.
for (_j = (short) (1) ; _j <= limit82; _j = (short) (_j+1)) {
if (anywheresoftware.b4a.keywords.Common.Not(_edges[(int) (0)][_j]==0) && anywheresoftware.b4a.keywords.Common.Not(_edges[(int) (1)][_j]==0)) { 
_nt = (short) (_nt+1);
_triangles[_nt].vertexA = _edges[(int) (0)][_j];
_triangles[_nt].vertexB = _edges[(int) (1)][_j];
_triangles[_nt].vertexC = _i;
_isbad[_nt] = anywheresoftware.b4a.keywords.Common.False;
 };
 }
};
 }
};
 } 
       catch (Exception e115) {
			// Any exception, such as running past the pool sizes, ends insertion of the remaining
			// points; the clean-up below still runs on the triangles built so far.
			ba.setLastException(e115); anywheresoftware.b4a.keywords.Common.Msgbox("Error en el Cálculo de la Triangulación del Geoide"+"\n"+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),"",getActivityBA());
 };
// remove the triangles that still use a vertex of the super-triangle
_j = (short) (0);
while (_j < _nt) {
_j = (short) (_j+1);
// Only triangles whose three indices are all <= newpoint are kept; the others are replaced by the
// last one, which is then tested in turn.
if (_triangles[_j].vertexA <= _newpoint && _triangles[_j].vertexB <= _newpoint && _triangles[_j].vertexC <= _newpoint) {
continue;
}
_triangles[_j].vertexA = _triangles[_nt].vertexA;
_triangles[_j].vertexB = _triangles[_nt].vertexB;
_triangles[_j].vertexC = _triangles[_nt].vertexC;
_j = (short) (_j-1);
_nt = (short) (_nt-1);
}
return _nt;
}
/**
 * Sign of the cross product: for c(0,1), p1(0,0), p2(1,0), orient = 1 > 0 and −1 is returned;
 * collinear points return 0.
 */
public short  _orientation(double _cx,double _cy,double _x1,double _y1,double _x2,double _y2) throws Exception{
double _orient = 0;
_orient = (_cy-_y1)*(_x2-_x1)-(_y2-_y1)*(_cx-_x1);
return _orient > 0 ? (short) -1 : _orient == 0 ? (short) 0 : (short) 1;
}
// true when (x4,y4) lies strictly on the same side of all three edges of triangle (x1,y1)-(x2,y2)-(x3,y3)
public boolean  _segmentscross(double _x1,double _y1,double _x2,double _y2,double _x3,double _y3,double _x4,double _y4) throws Exception{
// Each factor is the cross product of an edge with the vector to (x4, y4). Both products are
// positive only when all three signs agree, and a zero factor gives false.
return ((_y4-_y3)*(_x2-_x3)-(_x4-_x3)*(_y2-_y3))*((_y4-_y2)*(_x1-_x2)-(_x4-_x2)*(_y1-_y2))>0 && ((_y4-_y2)*(_x1-_x2)-(_x4-_x2)*(_y1-_y2))*((_y4-_y1)*(_x3-_x1)-(_x4-_x1)*(_y3-_y1))>0;
}
// height of point (x,y) on the plane through the three vertices
public double  _interpolatez(double _x1,double _y1,double _z1,double _x2,double _y2,double _z2,double _x3,double _y3,double _z3,double _x,double _y) throws Exception{
double _z = 0;
// When the triangle has no area in plan (the divisor below is zero) the height returned is 0.
if ((_x2-_x1)*(_y3-_y1)-(_y2-_y1)*(_x3-_x1)==0) {
_z = 0;
} else {
double _dx2 = _x2-_x1;
double _dy2 = _y2-_y1;
double _dz2 = _z2-_z1;
double _dx3 = _x3-_x1;
double _dy3 = _y3-_y1;
double _dz3 = _z3-_z1;
// Example: corners (0,0,0), (1,0,1) and (0,1,2) span the plane z = x + 2y. At (0.5,0.5) the
// numerator is 1 + 0.5 and the divisor is 1, so z is 1.5.
_z = ((_dz3*_dx2-_dz2*_dx3)*(_y-_y1)+(_x-_x1)*(_dz2*_dy3-_dy2*_dz3))/(_dx2*_dy3-_dy2*_dx3)+_z1;
}
return _z;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
