/*
 * Sets up an oblique Mercator whose central line passes through two given points. It first
 * initialises an obliquemercator2 with azimuth 0 only to get B, E and its _t function. From the
 * two points it derives the line's azimuth and centre longitude, then initialises the same object
 * again with them. _convert and _inverse only delegate to that object, so they are valid only
 * after this second call.
 */
package topview.es;

import anywheresoftware.b4a.BA;

// Hotine oblique Mercator on the ellipsoid, central line through two points (Snyder eqs. 9-11 to 9-24); the centre point and azimuth found here go to obliquemercator2. Angles in radians.
public class obliquemercator extends anywheresoftware.b4a.B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview.es.obliquemercator");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            if (BA.isShellModeRuntimeCheck(ba)) {
                ba.raiseEvent2(null, true, "CREATE", true, "topview.es.obliquemercator", ba);
                return;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public topview.es.obliquemercator2 _om = null;
public String  _initialize(BA _ba,double _semimajor,double _flat,double _originlatitude,double _lon1,double _lat1,double _lon2,double _lat2,double _falseeasting,double _falsenorthing,double _scalefactor) throws Exception{
innerInitialize(_ba);
_om = new topview.es.obliquemercator2();
// constants of the origin latitude (azimuth 0 for now)
_om._initialize(ba,_semimajor,_flat,_originlatitude,0,0,_falseeasting,_falsenorthing,_scalefactor);
// B depends only on the ellipsoid and the origin latitude, so the value from the azimuth-0 call
// still holds after the second call.
double _b = _om._b;
double _h = __c.Power(_om._t(_lat1),_b);
double _l = __c.Power(_om._t(_lat2),_b);
double _fp = _om._ee/_h;
double _g = (_fp-1/_fp)/2;
double _j = (_om._ee*_om._ee-_l*_h)/(_om._ee*_om._ee+_l*_h);
double _p = (_l-_h)/(_l+_h);
// The longitude origin λ0 is the mean of the two longitudes, corrected through J and P.
double _lon0 = (_lon1+_lon2)/2-__c.ATan(_j*__c.Tan(_b*(_lon1-_lon2)/2)/_p)/_b;
double _gamma0 = __c.ATan(__c.Sin(_b*(_lon1-_lon0))/_g);
// D and F of the origin latitude, as in obliquemercator2
double _es = 2*_flat-_flat*_flat;
double _s0 = __c.Sin(_originlatitude);
double _d = _b*__c.Sqrt(1-_es)/(__c.Cos(_originlatitude)*__c.Sqrt(1-_es*_s0*_s0));
// The clamp keeps sqrt(D² − 1) real when rounding leaves D just below 1.
if (_d<1) { _d = 1; }
double _f = _d+((_originlatitude<0) ? -1 : 1)*__c.Sqrt(_d*_d-1);
// The azimuth at the centre is αc = asin(D·sin γ0); with D = 1 it equals γ0.
double _alphac = __c.ASin(_d*__c.Sin(_gamma0));
double _lonc = _lon0+__c.ASin((_f-1/_f)/2*__c.Tan(_gamma0))/_b;
// This call overwrites every constant of _om, _b included, using the centre longitude and αc as
// the azimuth.
_om._initialize(ba,_semimajor,_flat,_originlatitude,_lonc,_alphac,_falseeasting,_falsenorthing,_scalefactor);
return "";
}
public topview.es.rgps._mapprojectioncoordinates  _convert(double _lat,double _lon) throws Exception{
return _om._convert(_lat,_lon);
}
public topview.es.rgps._coordlla  _inverse(double _x,double _y) throws Exception{
return _om._inverse(_x,_y);
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
