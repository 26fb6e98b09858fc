/*
 * Converts latitude and longitude to polar stereographic easting and northing and back, about the
 * pole chosen by _initialize's hemisphere code. Both directions work in north-pole form. The south
 * case negates latitude and longitude difference on the way in, or the grid offsets on the way
 * back, and flips the signs again on output. _scale() recomputes the constant factor from _a, _e
 * and _k0 on each call.
 */
package topview.es;

import anywheresoftware.b4a.BA;

// Polar stereographic with a scale factor at the pole (Snyder eqs. 21-33 to 21-39; EPSG Polar Stereographic variant A). Angles in radians.
public class polarstereographic extends anywheresoftware.b4a.B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview.es.polarstereographic");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            if (BA.isShellModeRuntimeCheck(ba)) {
                ba.raiseEvent2(null, true, "CREATE", true, "topview.es.polarstereographic", ba);
                return;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public double _a = 0;
public double _e = 0;
public double _cm = 0;
public double _k0 = 0;
public boolean _south = false;
public double _fe = 0;
public double _fn = 0;
public String  _initialize(BA _ba,double _semimajor,double _flat,double _centralmeridian,double _scalefactor,byte _hemisphere,double _falseeasting,double _falsenorthing) throws Exception{
innerInitialize(_ba);
_a = _semimajor;
_e = __c.Sqrt(2*_flat-_flat*_flat);
_cm = _centralmeridian;
_k0 = _scalefactor;
// the hemisphere is the character code of 'N' or 'S'
_south = (_hemisphere==__c.Asc(BA.ObjectToChar("S")));
_fe = _falseeasting;
_fn = _falsenorthing;
return "";
}
// 2 a k0 / sqrt((1+e)^(1+e) (1-e)^(1-e))
public double  _scale() throws Exception{
// For a sphere (e = 0) the root is 1 and the factor reduces to 2·a·k0.
return 2*_a*_k0/__c.Sqrt(__c.Power(1+_e,1+_e)*__c.Power(1-_e,1-_e));
}
public topview.es.rgps._mapprojectioncoordinates  _project(double _lat,double _lon) throws Exception{
topview.es.rgps._mapprojectioncoordinates _result = new topview.es.rgps._mapprojectioncoordinates();
_result.Initialize();
// the south pole case is the north one with latitude and longitude mirrored
double _p = (_south) ? -_lat : _lat;
double _dl = (_south) ? -(_lon-_cm) : (_lon-_cm);
double _es = _e*__c.Sin(_p);
// rho is the grid distance from the pole: at p = π/2 the tangent is 0, so the pole maps to (fe,
// fn).
double _rho = _scale()*__c.Tan(__c.PI/4-_p/2)/__c.Power((1-_es)/(1+_es),_e/2);
_result.easting = _fe+((_south) ? -1 : 1)*_rho*__c.Sin(_dl);
// In the north case, the central meridian runs from the pole toward decreasing northing.
_result.northing = _fn-((_south) ? -1 : 1)*_rho*__c.Cos(_dl);
return _result;
}
public topview.es.rgps._coordlla  _unproject(double _easting,double _northing) throws Exception{
topview.es.rgps._coordlla _result = new topview.es.rgps._coordlla();
_result.Initialize();
double _sg = (_south) ? -1 : 1;
// Multiplying by sg turns a south grid offset into its north-pole form, so the same inverse
// formulas serve both hemispheres.
double _dx = _sg*(_easting-_fe);
double _dy = _sg*(_northing-_fn);
// t is rho divided by the scale factor, and from it the latitude is refined as in the other
// projections.
double _t = __c.Sqrt(_dx*_dx+_dy*_dy)/_scale();
double _lat = __c.PI/2-2*__c.ATan(_t);
for (int _i = 1;_i <= 15;_i++) {
double _es = _e*__c.Sin(_lat);
_lat = __c.PI/2-2*__c.ATan(_t*__c.Power((1-_es)/(1+_es),_e/2));
}
_result.Lat = _sg*_lat;
// ATan2(dx, −dy) recovers the longitude difference. A point straight below the pole (dx = 0, dy <
// 0) gives 0, so Lon = cm.
_result.Lon = _cm+_sg*__c.ATan2(_dx,-_dy);
return _result;
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
