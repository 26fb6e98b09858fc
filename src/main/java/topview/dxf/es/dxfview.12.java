package topview.dxf.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class dxfview extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public Common __c = null;
    public double scale = 0;
    public double _distlocal = 0;
    public double _distintpul = 0;
    public double _distintpul_old = 0;
    public _pdxf3d _puntocercano = null;
    public _pdxf3d _puntocercano_old = null;
    public Object _entidadcercana = null;
    public Object _entidadcercana_old = null;
    public List _listapointcercanos = null;
    public List _listapointcercanos_old = null;
    public String _capacercana = "";
    public String _tipoentcercana = "";
    public String _tipoentcercana_old = "";
    public String _capaent = "";
    public String _tipoent = "";
    public double _ancrx = 0;
    public double _ancry = 0;
    public double _ancrx2 = 0;
    public double _ancry2 = 0;

    /**
     * Point record for entity geometry. IsInitialized stays false until Initialize runs, and
     * Initialize zeroes all three coordinates.
     */
    public static class _pdxf3d {
        public boolean IsInitialized;
        public double X;
        public double Y;
        public double z;
        public void Initialize() {
            IsInitialized = true;
            X = 0;
            Y = 0;
            z = 0;
        }
        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }}

    /**
     * Tests whether the pick point hits this ellipse's vertex polyline and, if so, whether the
     * ellipse becomes the new nearest entity. Returns true only when it does; false when outside
     * the box, when no probe segment meets the polyline, or when it is not nearer.
     */
    public boolean _ext_ent_ellipse(clsellipse _ellipser2,double _xintsec1,double _yintsec1,int _pixtol) throws Exception{
_pdxf3d _pt1 = null;
_pdxf3d _pt2 = null;
int _k1 = 0;
double _toleransecre = 0;
boolean _yep = false;
boolean _k = false;
double _sqp1 = 0;
double _sqp2 = 0;
_pdxf3d _mipuntocer = null;
// A cheap bounding-box test with the pixel tolerance rejects far entities before any segment
// intersection is tried.
if (isInsideBox(_ellipser2.minX,_ellipser2.maxX,_ellipser2.minY,_ellipser2.maxY,_xintsec1,_yintsec1,_pixtol )==__c.True) { 
_pt1 = new _pdxf3d();
_pt2 = new _pdxf3d();
// Converts pixel tolerance to drawing units, e.g. 10 px at scale 2 gives 5 units. A zero scale
// yields an infinite tolerance, since this is double division.
_toleransecre = _pixtol/(double)scale;
_yep = __c.False;
// The point list must hold at least one point. With only one, the loop has no segment to test and
// the method returns false.
_pt1 = (_pdxf3d)(_ellipser2.points.Get((int) (0)));
{
final int step27 = 1;
final int limit27 = (int) (_ellipser2.points.getSize()-1);
for (_k1 = (int) (1) ; (step27 > 0 && _k1 <= limit27) || (step27 < 0 && _k1 >= limit27); _k1 = ((int)(0 + _k1 + step27)) ) {
_pt2 = (_pdxf3d)(_ellipser2.points.Get(_k1));
 // probe segments across the tolerance square: both diagonals and the vertical; a hit stays set for the remaining segments
if (_inter_recta_recta(_pt1.X,_pt1.Y,_pt1.z,_pt2.X,_pt2.Y,_pt2.z,(double) (_xintsec1-_toleransecre),(double) (_yintsec1-_toleransecre),(double) (_xintsec1+_toleransecre),(double) (_yintsec1+_toleransecre)) == __c.True) { 
_yep = __c.True;
 }else if((_inter_recta_recta(_pt1.X,_pt1.Y,_pt1.z,_pt2.X,_pt2.Y,_pt2.z,(double) (_xintsec1-_toleransecre),(double) (_yintsec1+_toleransecre),(double) (_xintsec1+_toleransecre),(double) (_yintsec1-_toleransecre))) == __c.True) { 
_yep = __c.True;
 }else if((_inter_recta_recta(_pt1.X,_pt1.Y,_pt1.z,_pt2.X,_pt2.Y,_pt2.z,(double) (_xintsec1),(double) (_yintsec1+_toleransecre),(double) (_xintsec1),(double) (_yintsec1-_toleransecre))) == __c.True) { 
_yep = __c.True;
 };
_pt1 = _pt2;
 }
};
if ((_yep==__c.True)) { 
_sqp1 = __c.Power(__c.Abs(_ancrx-_ancrx2),2);
_sqp2 = __c.Power(__c.Abs(_ancry-_ancry2),2);
// The comparison is strict, so on equal distance the entity found earlier keeps the lead. The
// current best is shifted into the _old fields before it is overwritten, so it survives as
// runner-up.
if (__c.Sqrt(_sqp1+_sqp2)<_distintpul) { 
_distintpul_old = _distintpul;
_puntocercano_old = _puntocercano;
_entidadcercana_old = _entidadcercana;
_listapointcercanos_old = _listapointcercanos;
_tipoentcercana_old = _tipoentcercana;
_distintpul = __c.Sqrt(_sqp1+_sqp2);
_entidadcercana = _ellipser2;
_listapointcercanos = _ellipser2.points;
_capacercana = _capaent;
_tipoentcercana = _tipoent;
_k = __c.True;
 }else {
// Not nearer, but it may still replace the runner-up. _puntocercano_old is left as it was here.
_k = __c.False;
if ((__c.Sqrt(_sqp1+_sqp2))<_distintpul_old) { 
_distintpul_old = __c.Sqrt(_sqp1+_sqp2);
_entidadcercana_old = _ellipser2;
_listapointcercanos_old = _ellipser2.points;
_tipoentcercana_old = _tipoent;
 };
 };
// Vertex search runs only when this entity took the lead. _distlocal is not reset in this method,
// so a vertex must beat the running minimum from earlier calls.
if (_k==__c.True) { 
 // nearest vertex of the entity to the picked point
{
final int step82 = 1;
final int limit82 = (int) (_ellipser2.points.getSize()-1);
for (_k1 = (int) (0) ; (step82 > 0 && _k1 <= limit82) || (step82 < 0 && _k1 >= limit82); _k1 = ((int)(0 + _k1 + step82)) ) {
_mipuntocer = new _pdxf3d();
_mipuntocer = (_pdxf3d)(_ellipser2.points.Get(_k1));
_sqp1 = 0;
_sqp2 = 0;
_sqp1 = __c.Power(__c.Abs(_mipuntocer.X-_xintsec1),2);
_sqp2 = __c.Power(__c.Abs(_mipuntocer.Y-_yintsec1),2);
if ((__c.Sqrt(_sqp1+_sqp2)<_distlocal)) { 
_distlocal = (__c.Sqrt(_sqp1+_sqp2));
_puntocercano = _mipuntocer;
 };
 }
};
return __c.True;
 };
 };
 };
return __c.False;
}

/**
 * Same test as _ext_ent_ellipse, for a line. Only points 0 and 1 are used, so the list must hold
 * at least two points.
 */
public boolean  _ext_ent_line(clsline _linex2,double _xintsec1,double _yintsec1,int _pixtol) throws Exception{
_pdxf3d _pt1 = null;
_pdxf3d _pt2 = null;
int _k1 = 0;
double _toleransecre = 0;
boolean _yep = false;
boolean _k = false;
double _sqp1 = 0;
double _sqp2 = 0;
_pdxf3d _mipuntocer = null;
if (isInsideBox(_linex2.minX,_linex2.maxX,_linex2.minY,_linex2.maxY,_xintsec1,_yintsec1,_pixtol )==__c.True) { 
_pt1 = new _pdxf3d();
_pt2 = new _pdxf3d();
_yep = false;
_pt1 = (_pdxf3d)(_linex2.points.Get((int) (0)));
_pt2 = (_pdxf3d)(_linex2.points.Get((int) (1)));
// Pixel tolerance in drawing units, e.g. 10 px at scale 2 gives 5 units.
_toleransecre = _pixtol/(double)scale;
_yep = __c.False;
 // probe segments across the tolerance square: both diagonals and the vertical
if (_inter_recta_recta(_pt1.X,_pt1.Y,_pt1.z,_pt2.X,_pt2.Y,_pt2.z,(double) (_xintsec1-_toleransecre),(double) (_yintsec1-_toleransecre),(double) (_xintsec1+_toleransecre),(double) (_yintsec1+_toleransecre)) == __c.True) { 
_yep = __c.True;
 }else if((_inter_recta_recta(_pt1.X,_pt1.Y,_pt1.z,_pt2.X,_pt2.Y,_pt2.z,(double) (_xintsec1-_toleransecre),(double) (_yintsec1+_toleransecre),(double) (_xintsec1+_toleransecre),(double) (_yintsec1-_toleransecre))) == __c.True) { 
_yep = __c.True;
 }else if((_inter_recta_recta(_pt1.X,_pt1.Y,_pt1.z,_pt2.X,_pt2.Y,_pt2.z,(double) (_xintsec1),(double) (_yintsec1+_toleransecre),(double) (_xintsec1),(double) (_yintsec1-_toleransecre))) == __c.True) { 
_yep = __c.True;
 }else {
_yep = __c.False;
 };
if (_yep==__c.True) { 
_sqp1 = 0;
_sqp2 = 0;
_sqp1 = __c.Power(__c.Abs(_ancrx-_ancrx2),2);
_sqp2 = __c.Power(__c.Abs(_ancry-_ancry2),2);
if (__c.Sqrt(_sqp1+_sqp2)<_distintpul) { 
_distintpul_old = _distintpul;
_puntocercano_old = _puntocercano;
_entidadcercana_old = _entidadcercana;
_listapointcercanos_old = _listapointcercanos;
_tipoentcercana_old = _tipoentcercana;
_distintpul = __c.Sqrt(_sqp1+_sqp2);
_entidadcercana = _linex2;
_listapointcercanos = _linex2.points;
_capacercana = _capaent;
_tipoentcercana = _tipoent;
_k = __c.True;
 }else {
_k = __c.False;
if ((__c.Sqrt(_sqp1+_sqp2))<_distintpul_old) { 
_distintpul_old = __c.Sqrt(_sqp1+_sqp2);
_entidadcercana_old = _linex2;
_listapointcercanos_old = _linex2.points;
_tipoentcercana_old = _tipoent;
 };
 };
if (_k==__c.True) { 
 // nearest vertex of the entity to the picked point
{
final int step84 = 1;
final int limit84 = (int) (_linex2.points.getSize()-1);
for (_k1 = (int) (0) ; (step84 > 0 && _k1 <= limit84) || (step84 < 0 && _k1 >= limit84); _k1 = ((int)(0 + _k1 + step84)) ) {
_mipuntocer = new _pdxf3d();
_mipuntocer = (_pdxf3d)(_linex2.points.Get(_k1));
_sqp1 = 0;
_sqp2 = 0;
_sqp1 = __c.Power(__c.Abs(_mipuntocer.X-_xintsec1),2);
_sqp2 = __c.Power(__c.Abs(_mipuntocer.Y-_yintsec1),2);
if ((__c.Sqrt(_sqp1+_sqp2)<_distlocal)) { 
_distlocal = (__c.Sqrt(_sqp1+_sqp2));
_puntocercano = _mipuntocer;
 };
 }
};
return __c.True;
 };
 };
 };
return __c.False;
}
}
