/*
 * Converts between latitude/longitude and Cassini-Soldner easting/northing on an ellipsoid given
 * by its semi-major axis and flattening. _initialize must run first: it stores the ellipsoid and
 * origin parameters and precomputes _m0, the meridian arc to the origin latitude, which both
 * directions offset by. _geotoprojected sums series in the scaled longitude offset. _tolatlon
 * inverts them from a footpoint latitude derived from the meridian distance.
 */
package topview.es;

import anywheresoftware.b4a.BA;

// Cassini-Soldner on the ellipsoid (Snyder eqs. 3-21, 13-5 to 13-12). Angles in radians.
public class cassinisoldner extends anywheresoftware.b4a.B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview.es.cassinisoldner");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            if (BA.isShellModeRuntimeCheck(ba)) {
                ba.raiseEvent2(null, true, "CREATE", true, "topview.es.cassinisoldner", ba);
                return;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public double _a = 0;
public double _es = 0;
public double _cm = 0;
public double _fe = 0;
public double _fn = 0;
public double _m0 = 0;
public String  _initialize(BA _ba,double _semimajor,double _flat,double _centralmeridian,double _originlatitude,double _falseeasting,double _falsenorthing) throws Exception{
innerInitialize(_ba);
_a = _semimajor;
// Eccentricity squared, derived as 2f - f²; f = 0 gives 0, which reduces every formula to the
// sphere.
_es = 2*_flat-_flat*_flat;
_cm = _centralmeridian;
_fe = _falseeasting;
_fn = _falsenorthing;
_m0 = _meridianarc(_originlatitude);
return "";
}
// Distance along the meridian from the equator to latitude _lat (Snyder 3-21).
public double  _meridianarc(double _lat) throws Exception{
double _e4 = _es*_es;
double _e6 = _e4*_es;
return _a*((1-_es/4-3*_e4/64-5*_e6/256)*_lat-(3*_es/8+3*_e4/32+45*_e6/1024)*__c.Sin(2*_lat)+(15*_e4/256+45*_e6/1024)*__c.Sin(4*_lat)-(35*_e6/3072)*__c.Sin(6*_lat));
}
public topview.es.rgps._mapprojectioncoordinates  _geotoprojected(double _lat,double _lon) throws Exception{
topview.es.rgps._mapprojectioncoordinates _result = new topview.es.rgps._mapprojectioncoordinates();
_result.Initialize();
double _n = _a/__c.Sqrt(1-_es*__c.Sin(_lat)*__c.Sin(_lat));
double _t = __c.Tan(_lat)*__c.Tan(_lat);
double _c = _es*__c.Cos(_lat)*__c.Cos(_lat)/(1-_es);
// Longitude offset from the central meridian, scaled by cos(lat). Example: at the origin latitude
// on the central meridian, aa is 0, so easting = _fe and northing = _meridianarc(lat) - _m0 + _fn
// = _fn.
double _aa = (_lon-_cm)*__c.Cos(_lat);
_result.easting = _fe+_n*(_aa-_t*__c.Power(_aa,3)/6-(8-_t+8*_c)*_t*__c.Power(_aa,5)/120);
_result.northing = _fn+_meridianarc(_lat)-_m0+_n*__c.Tan(_lat)*(_aa*_aa/2+(5-_t+6*_c)*__c.Power(_aa,4)/24);
return _result;
}
public topview.es.rgps._coordlla  _tolatlon(double _x,double _y) throws Exception{
topview.es.rgps._coordlla _result = new topview.es.rgps._coordlla();
_result.Initialize();
double _e4 = _es*_es;
double _e6 = _e4*_es;
// Rectifying latitude: the meridian distance _m0 + y - _fn divided by the arc per radian. With _es
// = 0 this is the origin latitude plus (y - _fn)/a, and e1 is 0, so the footpoint equals mu.
double _mu = (_m0+_y-_fn)/(_a*(1-_es/4-3*_e4/64-5*_e6/256));
double _e1 = (1-__c.Sqrt(1-_es))/(1+__c.Sqrt(1-_es));
// footpoint latitude (Snyder 3-26)
double _p1 = _mu+(3*_e1/2-27*__c.Power(_e1,3)/32)*__c.Sin(2*_mu)+(21*_e1*_e1/16-55*__c.Power(_e1,4)/32)*__c.Sin(4*_mu)+(151*__c.Power(_e1,3)/96)*__c.Sin(6*_mu)+(1097*__c.Power(_e1,4)/512)*__c.Sin(8*_mu);
double _t1 = __c.Tan(_p1)*__c.Tan(_p1);
double _n1 = _a/__c.Sqrt(1-_es*__c.Sin(_p1)*__c.Sin(_p1));
double _r1 = _a*(1-_es)/__c.Power(1-_es*__c.Sin(_p1)*__c.Sin(_p1),1.5);
// Offset from the central meridian in units of the prime-vertical radius. With x = _fe, d is 0, so
// Lat is the footpoint and Lon is _cm. At a pole, tan and 1/cos are unbounded and the results are
// not finite.
double _d = (_x-_fe)/_n1;
_result.Lat = _p1-(_n1*__c.Tan(_p1)/_r1)*(_d*_d/2-(1+3*_t1)*__c.Power(_d,4)/24);
_result.Lon = _cm+(_d-_t1*__c.Power(_d,3)/3+(1+3*_t1)*_t1*__c.Power(_d,5)/15)/__c.Cos(_p1);
return _result;
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
