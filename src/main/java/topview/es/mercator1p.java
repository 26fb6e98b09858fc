/*
 * Converts latitude and longitude in radians to Mercator easting and northing and back.
 * _initialize stores the semi-major axis, eccentricity, central meridian, false origin and scale
 * factor in fields, and it must run first because _convert and _togeographic read only those
 * fields. The inverse starts from the spherical latitude and refines it a fixed number of times.
 */
package topview.es;

import anywheresoftware.b4a.BA;

// Mercator on the ellipsoid with a scale factor on the equator (Snyder eqs. 7-6 to 7-9; EPSG Mercator variant A). Angles in radians.
public class mercator1p extends anywheresoftware.b4a.B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview.es.mercator1p");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            if (BA.isShellModeRuntimeCheck(ba)) {
                ba.raiseEvent2(null, true, "CREATE", true, "topview.es.mercator1p", ba);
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
public double _k0 = 0;
public String  _initialize(BA _ba,double _semimajor,double _flat,double _centralmeridian,double _standardparallel,double _falseeasting,double _falsenorthing,double _scalefactor) throws Exception{
innerInitialize(_ba);
_a = _semimajor;
// Eccentricity comes from the flattening as e² = 2f − f². For example, f = 0.0033528 gives e² ≈
// 0.0066944 and e ≈ 0.0818.
_e = __c.Sqrt(2*_flat-_flat*_flat);
_cm = _centralmeridian;
_fe = _falseeasting;
_fn = _falsenorthing;
// the standard parallel argument is not used: the scale factor is given
_k0 = _scalefactor;
return "";
}
public topview.es.rgps._mapprojectioncoordinates  _convert(double _lat,double _lon) throws Exception{
topview.es.rgps._mapprojectioncoordinates _result = new topview.es.rgps._mapprojectioncoordinates();
_result.Initialize();
double _es = _e*__c.Sin(_lat);
// Easting is linear in the longitude difference: with a = 6378137 m and k0 = 1, Δλ = 0.01 rad
// gives 63781.37 m plus _fe.
_result.easting = _fe+_a*_k0*(_lon-_cm);
// At latitude 0 the tangent is 1 and the e·sinφ factor is 1, so the logarithm is 0 and northing
// equals _fn. Latitude must stay strictly between −π/2 and π/2.
_result.northing = _fn+_a*_k0*__c.Logarithm(__c.Tan(__c.PI/4+_lat/2)*__c.Power((1-_es)/(1+_es),_e/2),__c.cE);
return _result;
}
public topview.es.rgps._coordlla  _togeographic(double _easting,double _northing) throws Exception{
topview.es.rgps._coordlla _result = new topview.es.rgps._coordlla();
_result.Initialize();
// The spherical first guess is t = exp(−(N − fn)/(a k0)), with latitude = π/2 − 2·atan(t).
double _t = __c.Power(__c.cE,-(_northing-_fn)/(_a*_k0));
double _lat = __c.PI/2-2*__c.ATan(_t);
// Snyder 7-9, iterated until the latitude settles
for (int _i = 1;_i <= 15;_i++) {
// The loop always runs 15 passes with no convergence test, and each pass feeds the previous
// latitude into the e·sinφ factor.
double _es = _e*__c.Sin(_lat);
_lat = __c.PI/2-2*__c.ATan(_t*__c.Power((1-_es)/(1+_es),_e/2));
}
_result.Lat = _lat;
// Longitude is the linear inverse of the easting formula and is not wrapped into ±π.
_result.Lon = (_easting-_fe)/(_a*_k0)+_cm;
return _result;
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
