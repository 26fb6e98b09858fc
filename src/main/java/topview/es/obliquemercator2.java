/*
 * _initialize turns the origin latitude, centre longitude and azimuth into the constants B, A, E,
 * γ0, λ0 and uc, held in public fields that obliquemercator also reads. _convert maps latitude and
 * longitude to skew coordinates (u, v), subtracts uc so the centre falls at u = 0, and rotates by
 * the azimuth into easting and northing. _inverse undoes the rotation and the shift, then recovers
 * latitude by a fixed iteration. _t serves both directions and obliquemercator.
 */
package topview.es;

import anywheresoftware.b4a.BA;

// Hotine oblique Mercator on the ellipsoid, central line given by its centre point and azimuth, grid origin at the centre (Snyder eqs. 9-11 to 9-48; EPSG variant B). Angles in radians.
public class obliquemercator2 extends anywheresoftware.b4a.B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview.es.obliquemercator2");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            if (BA.isShellModeRuntimeCheck(ba)) {
                ba.raiseEvent2(null, true, "CREATE", true, "topview.es.obliquemercator2", ba);
                return;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public double _e = 0;
public double _b = 0;
public double _aa = 0;
public double _ee = 0;
public double _gamma0 = 0;
public double _lon0 = 0;
public double _uc = 0;
public double _alphac = 0;
public double _fe = 0;
public double _fn = 0;
public String  _initialize(BA _ba,double _semimajor,double _flat,double _originlatitude,double _centrelongitude,double _azimuth,double _falseeasting,double _falsenorthing,double _scalefactor) throws Exception{
innerInitialize(_ba);
double _es = 2*_flat-_flat*_flat;
double _s0 = __c.Sin(_originlatitude);
double _sign = (_originlatitude<0) ? -1 : 1;
_e = __c.Sqrt(_es);
// At origin latitude 0, cos⁴ is 1 and B = 1/sqrt(1 − e²), which is about 1.00336 for e² =
// 0.0066944.
_b = __c.Sqrt(1+_es*__c.Power(__c.Cos(_originlatitude),4)/(1-_es));
// At origin latitude 0 this reduces to A = a·k0, because B·sqrt(1 − e²) = 1 there.
_aa = _semimajor*_b*_scalefactor*__c.Sqrt(1-_es)/(1-_es*_s0*_s0);
double _d = _b*__c.Sqrt(1-_es)/(__c.Cos(_originlatitude)*__c.Sqrt(1-_es*_s0*_s0));
// D is 1 in theory at origin latitude 0, and rounding can leave it just below. Clamping keeps
// sqrt(D² − 1) real and then gives F = 1 and G = 0.
if (_d<1) { _d = 1; }
double _f = _d+_sign*__c.Sqrt(_d*_d-1);
_ee = _f*__c.Power(_t(_originlatitude),_b);
double _g = (_f-1/_f)/2;
_alphac = _azimuth;
_gamma0 = __c.ASin(__c.Sin(_azimuth)/_d);
_lon0 = _centrelongitude-__c.ASin(_g*__c.Tan(_gamma0))/_b;
// u of the centre point, so that the grid origin lies there
_uc = _sign*(_aa/_b)*__c.ATan(__c.Sqrt(_d*_d-1)/__c.Cos(_azimuth));
_fe = _falseeasting;
_fn = _falsenorthing;
return "";
}
/**
 * Snyder's t is 1 at latitude 0 and tends to 0 toward the north pole.
 */
public double  _t(double _lat) throws Exception{
double _es = _e*__c.Sin(_lat);
return __c.Tan(__c.PI/4-_lat/2)/__c.Power((1-_es)/(1+_es),_e/2);
}
public topview.es.rgps._mapprojectioncoordinates  _convert(double _lat,double _lon) throws Exception{
topview.es.rgps._mapprojectioncoordinates _result = new topview.es.rgps._mapprojectioncoordinates();
_result.Initialize();
double _q = _ee/__c.Power(_t(_lat),_b);
double _s = (_q-1/_q)/2;
double _tt = (_q+1/_q)/2;
double _v = __c.Sin(_b*(_lon-_lon0));
double _u = (-_v*__c.Cos(_gamma0)+_s*__c.Sin(_gamma0))/_tt;
// v = A·ln((1 − U)/(1 + U))/(2B), so U must stay strictly inside (−1, 1).
double _vv = _aa*__c.Logarithm((1-_u)/(1+_u),__c.cE)/(2*_b);
double _uu = _aa*__c.ATan2(_s*__c.Cos(_gamma0)+_v*__c.Sin(_gamma0),__c.Cos(_b*(_lon-_lon0)))/_b-_uc;
// The grid is rotated by αc: with αc = 0, easting is v + fe and northing is u + fn.
_result.easting = _vv*__c.Cos(_alphac)+_uu*__c.Sin(_alphac)+_fe;
_result.northing = _uu*__c.Cos(_alphac)-_vv*__c.Sin(_alphac)+_fn;
return _result;
}
public topview.es.rgps._coordlla  _inverse(double _x,double _y) throws Exception{
topview.es.rgps._coordlla _result = new topview.es.rgps._coordlla();
_result.Initialize();
double _vv = (_x-_fe)*__c.Cos(_alphac)-(_y-_fn)*__c.Sin(_alphac);
// The same rotation is reversed, then uc is added back so u is again measured from the line's
// origin.
double _uu = (_y-_fn)*__c.Cos(_alphac)+(_x-_fe)*__c.Sin(_alphac)+_uc;
double _q = __c.Power(__c.cE,-_b*_vv/_aa);
double _s = (_q-1/_q)/2;
double _tt = (_q+1/_q)/2;
double _v = __c.Sin(_b*_uu/_aa);
double _u = (_v*__c.Cos(_gamma0)+_s*__c.Sin(_gamma0))/_tt;
double _t = __c.Power(_ee/__c.Sqrt((1+_u)/(1-_u)),1/_b);
double _lat = __c.PI/2-2*__c.ATan(_t);
// Latitude is refined with the same fixed 15 passes used by the other projections.
for (int _i = 1;_i <= 15;_i++) {
double _es = _e*__c.Sin(_lat);
_lat = __c.PI/2-2*__c.ATan(_t*__c.Power((1-_es)/(1+_es),_e/2));
}
_result.Lat = _lat;
_result.Lon = _lon0-__c.ATan2(_s*__c.Cos(_gamma0)-_v*__c.Sin(_gamma0),__c.Cos(_b*_uu/_aa))/_b;
return _result;
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
