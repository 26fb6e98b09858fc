/*
 * Projects geodetic latitude and longitude to easting and northing and back, and _initialize must
 * run before either direction. Initialization derives the eccentricity, the origin's conformal
 * latitude _chi1 and the scale term _am1, which both directions share. Forward, latitude passes
 * through _chi, then the offsets from the origin are scaled and shifted by the false easting and
 * northing. Inverse removes those offsets, recovers the conformal latitude and longitude, and
 * converts back with _lat_of_chi.
 */
package topview.es;

import anywheresoftware.b4a.BA;

// Oblique stereographic on the ellipsoid through the conformal latitude (Snyder eqs. 3-1, 21-24 to 21-27, 21-36 to 21-38), scale 1 at the origin. Angles in radians.
public class stereographic extends anywheresoftware.b4a.B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview.es.stereographic");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            if (BA.isShellModeRuntimeCheck(ba)) {
                ba.raiseEvent2(null, true, "CREATE", true, "topview.es.stereographic", ba);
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
public double _chi1 = 0;
public double _am1 = 0;
public String  _initialize(BA _ba,double _semimajor,double _flat,double _centralmeridian,double _originlatitude,double _falseeasting,double _falsenorthing) throws Exception{
innerInitialize(_ba);
_a = _semimajor;
// A flattening of 0 gives e = 0, a sphere, and then _chi returns its input unchanged.
_e = __c.Sqrt(2*_flat-_flat*_flat);
_cm = _centralmeridian;
_fe = _falseeasting;
_fn = _falsenorthing;
// Must come after _e is set, because _chi reads _e.
_chi1 = _chi(_originlatitude);
// 2 a k0 m1 with k0 = 1
_am1 = 2*_a*__c.Cos(_originlatitude)/__c.Sqrt(1-_e*_e*__c.Sin(_originlatitude)*__c.Sin(_originlatitude));
return "";
}
// conformal latitude
public double  _chi(double _lat) throws Exception{
double _es = _e*__c.Sin(_lat);
return 2*__c.ATan(__c.Tan(__c.PI/4+_lat/2)*__c.Power((1-_es)/(1+_es),_e/2))-__c.PI/2;
}
public topview.es.rgps._mapprojectioncoordinates  _geotoprojected(double _lat,double _lon) throws Exception{
topview.es.rgps._mapprojectioncoordinates _result = new topview.es.rgps._mapprojectioncoordinates();
_result.Initialize();
double _x = _chi(_lat);
double _dl = _lon-_cm;
// At the origin, x = _chi1 and dl = 0, so the bracket is 2 and _aa = _am1/(2 cos _chi1). That
// gives easting = _fe and northing = _fn. At the origin's antipode (x = -_chi1, dl = π) the
// bracket is 0 and the division reaches zero.
double _aa = _am1/(__c.Cos(_chi1)*(1+__c.Sin(_chi1)*__c.Sin(_x)+__c.Cos(_chi1)*__c.Cos(_x)*__c.Cos(_dl)));
_result.easting = _fe+_aa*__c.Cos(_x)*__c.Sin(_dl);
_result.northing = _fn+_aa*(__c.Cos(_chi1)*__c.Sin(_x)-__c.Sin(_chi1)*__c.Cos(_x)*__c.Cos(_dl));
return _result;
}
public topview.es.rgps._coordlla  _inverse(double _easting,double _northing) throws Exception{
topview.es.rgps._coordlla _result = new topview.es.rgps._coordlla();
_result.Initialize();
double _x = _easting-_fe;
double _y = _northing-_fn;
double _rho = __c.Sqrt(_x*_x+_y*_y);
// An exact hit on the false origin returns the origin itself, which also avoids dividing by _rho
// below.
if (_rho==0) {
_result.Lat = _lat_of_chi(_chi1);
_result.Lon = _cm;
return _result;
}
// _ce is the angular distance from the origin on the conformal sphere.
double _ce = 2*__c.ATan(_rho*__c.Cos(_chi1)/_am1);
_result.Lat = _lat_of_chi(__c.ASin(__c.Cos(_ce)*__c.Sin(_chi1)+_y*__c.Sin(_ce)*__c.Cos(_chi1)/_rho));
// ATan2 keeps the quadrant, so the longitude lies within π of _cm and is not wrapped to any range.
_result.Lon = _cm+__c.ATan2(_x*__c.Sin(_ce),_rho*__c.Cos(_chi1)*__c.Cos(_ce)-_y*__c.Sin(_chi1)*__c.Sin(_ce));
return _result;
}
// geodetic latitude from the conformal one (Snyder 3-4, iterated)
public double  _lat_of_chi(double _x) throws Exception{
double _lat = _x;
// Runs a fixed 15 passes with no convergence test, starting from the conformal latitude. With e =
// 0 the first pass already returns _x.
for (int _i = 1;_i <= 15;_i++) {
double _es = _e*__c.Sin(_lat);
// The ratio is the inverse of the one in _chi, so this solves _chi(lat) = _x for lat.
_lat = 2*__c.ATan(__c.Tan(__c.PI/4+_x/2)*__c.Power((1+_es)/(1-_es),_e/2))-__c.PI/2;
}
return _lat;
}
/**
 * Stores the sender and reports SubNotFound for any sub name.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
