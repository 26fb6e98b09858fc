/*
 * Converts latitude and longitude on an ellipsoid to easting and northing with a Lambert conformal
 * conic, and back again. _initialize must run first. It stores the ellipsoid and the false origin,
 * then derives the cone constant n, the factor F and the origin radius rho0. _geotoprojected and
 * _xy_a_geo both read these from the fields. _m and _t are the per-latitude terms every step
 * reuses, and _t reads _e, so _e has to be set before either is called.
 */
package topview.es;

import anywheresoftware.b4a.BA;

// Lambert conformal conic with two standard parallels on the ellipsoid (Snyder eqs. 15-7 to 15-11, 7-9, 14-15). Angles in radians.
public class lambertconformalconic2p extends anywheresoftware.b4a.B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Builds the BA once per instance. The first instance loads the sub table and keeps it in the
     * static htSubs, so later instances reuse it. In shell mode the method returns after raising
     * CREATE, without running class_globals.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview.es.lambertconformalconic2p");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            if (BA.isShellModeRuntimeCheck(ba)) {
                ba.raiseEvent2(null, true, "CREATE", true, "topview.es.lambertconformalconic2p", ba);
                return;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public double _a = 0;
public double _e = 0;
public double _cm = 0;
public double _fe = 0;
public double _fn = 0;
public double _n = 0;
public double _f = 0;
public double _rho0 = 0;
public String  _initialize(BA _ba,double _semimajor,double _flat,double _centralmeridian,double _originlatitude,double _stdparallel1,double _stdparallel2,double _falseeasting,double _falsenorthing) throws Exception{
innerInitialize(_ba);
_a = _semimajor;
// Eccentricity from the flattening, e² = 2f − f²: with f = 0.0034, e² = 0.0068 − 0.00001156 =
// 0.00678844.
_e = __c.Sqrt(2*_flat-_flat*_flat);
_cm = _centralmeridian;
_fe = _falseeasting;
_fn = _falsenorthing;
double _m1 = _m(_stdparallel1);
double _m2 = _m(_stdparallel2);
double _t1 = _t(_stdparallel1);
// When the two parallels are equal, both log differences are zero, so the tangent value sin φ1 is
// used in place of 0/0.
if (_stdparallel1==_stdparallel2) {
_n = __c.Sin(_stdparallel1);
} else {
_n = (__c.Logarithm(_m1,__c.cE)-__c.Logarithm(_m2,__c.cE))/(__c.Logarithm(_t1,__c.cE)-__c.Logarithm(_t(_stdparallel2),__c.cE));
}
_f = _m1/(_n*__c.Power(_t1,_n));
_rho0 = _a*_f*__c.Power(_t(_originlatitude),_n);
return "";
}
public double  _m(double _lat) throws Exception{
return __c.Cos(_lat)/__c.Sqrt(1-_e*_e*__c.Sin(_lat)*__c.Sin(_lat));
}
public double  _t(double _lat) throws Exception{
double _es = _e*__c.Sin(_lat);
return __c.Tan(__c.PI/4-_lat/2)/__c.Power((1-_es)/(1+_es),_e/2);
}
public topview.es.rgps._mapprojectioncoordinates  _geotoprojected(double _lat,double _lon) throws Exception{
topview.es.rgps._mapprojectioncoordinates _result = new topview.es.rgps._mapprojectioncoordinates();
_result.Initialize();
double _rho = _a*_f*__c.Power(_t(_lat),_n);
double _theta = _n*(_lon-_cm);
_result.easting = _fe+_rho*__c.Sin(_theta);
_result.northing = _fn+_rho0-_rho*__c.Cos(_theta);
return _result;
}
public topview.es.rgps._coordlla  _xy_a_geo(double _x,double _y) throws Exception{
topview.es.rgps._coordlla _result = new topview.es.rgps._coordlla();
_result.Initialize();
double _dx = _x-_fe;
double _dy = _rho0-(_y-_fn);
// rho takes the sign of n, and so does F, so rho/(a·F) stays positive for a cone with negative n.
double _sign = (_n<0) ? -1 : 1;
double _rho = _sign*__c.Sqrt(_dx*_dx+_dy*_dy);
double _tt = __c.Power(_rho/(_a*_f),1/_n);
double _lat = __c.PI/2-2*__c.ATan(_tt);
// Always runs 15 refinement passes, with no convergence test; each pass recomputes e·sin φ from
// the previous latitude.
for (int _i = 1;_i <= 15;_i++) {
double _es = _e*__c.Sin(_lat);
_lat = __c.PI/2-2*__c.ATan(_tt*__c.Power((1-_es)/(1+_es),_e/2));
}
_result.Lat = _lat;
_result.Lon = __c.ATan2(_sign*_dx,_sign*_dy)/_n+_cm;
return _result;
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
