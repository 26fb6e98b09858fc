/*
 * Converts between geodetic latitude/longitude and Transverse Mercator easting/northing on one
 * ellipsoid. _initialize must run before _project or _inverse, because it stores the ellipsoid and
 * the projection's constants. It also caches the meridian arc of the origin latitude in _m0, which
 * _project subtracts and _inverse adds back. Both directions use the _meridianarc series: _project
 * expands it in powers of the longitude offset, and _inverse first finds a footpoint latitude,
 * then applies series corrections.
 */
package topview.es;

import anywheresoftware.b4a.BA;

// Transverse Mercator on the ellipsoid (Snyder, Map Projections: A Working Manual, eqs. 3-21, 8-9 to 8-25). Angles in radians.
public class transversemercator extends anywheresoftware.b4a.B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA only once per instance; the sub table in htSubs is loaded by the first
     * instance and shared by later ones. In shell mode it raises CREATE and returns before
     * class_globals.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview.es.transversemercator");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            if (BA.isShellModeRuntimeCheck(ba)) {
                ba.raiseEvent2(null, true, "CREATE", true, "topview.es.transversemercator", ba);
                return;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public double _a = 0;
public double _es = 0;
public double _ebs = 0;
public double _cm = 0;
public double _fe = 0;
public double _fn = 0;
public double _k0 = 0;
public double _m0 = 0;
public String  _initialize(BA _ba,double _semimajor,double _flat,double _centralmeridian,double _originlatitude,double _falseeasting,double _falsenorthing,double _scalefactor) throws Exception{
innerInitialize(_ba);
_a = _semimajor;
// Eccentricity squared from the flattening; for example, f = 1/298.257223563 gives es ≈
// 0.00669438.
_es = 2*_flat-_flat*_flat;
// Second eccentricity squared, es/(1-es); with the es above this is ≈ 0.00673950.
_ebs = _es/(1-_es);
_cm = _centralmeridian;
_fe = _falseeasting;
_fn = _falsenorthing;
_k0 = _scalefactor;
// With _m0 set here, a point at the origin latitude on the central meridian projects to northing
// _fn.
_m0 = _meridianarc(_originlatitude);
return "";
}
// Distance along the meridian from the equator to latitude _lat (Snyder 3-21).
public double  _meridianarc(double _lat) throws Exception{
double _e4 = _es*_es;
double _e6 = _e4*_es;
return _a*((1-_es/4-3*_e4/64-5*_e6/256)*_lat-(3*_es/8+3*_e4/32+45*_e6/1024)*__c.Sin(2*_lat)+(15*_e4/256+45*_e6/1024)*__c.Sin(4*_lat)-(35*_e6/3072)*__c.Sin(6*_lat));
}
public topview.es.rgps._mapprojectioncoordinates  _project(double _lat,double _lon) throws Exception{
topview.es.rgps._mapprojectioncoordinates _result = new topview.es.rgps._mapprojectioncoordinates();
_result.Initialize();
double _n = _a/__c.Sqrt(1-_es*__c.Sin(_lat)*__c.Sin(_lat));
double _t = __c.Tan(_lat)*__c.Tan(_lat);
double _c = _ebs*__c.Cos(_lat)*__c.Cos(_lat);
double _dl = _lon-_cm;
// longitude difference kept within -PI..PI
if (_dl>__c.PI) { _dl = _dl-2*__c.PI; }
if (_dl<-__c.PI) { _dl = _dl+2*__c.PI; }
// At the equator with _dl = 0.01, _aa is 0.01; toward the poles cos(lat) shrinks it to 0.
double _aa = _dl*__c.Cos(_lat);
_result.easting = _fe+_k0*_n*(_aa+(1-_t+_c)*__c.Power(_aa,3)/6+(5-18*_t+_t*_t+72*_c-58*_ebs)*__c.Power(_aa,5)/120);
_result.northing = _fn+_k0*(_meridianarc(_lat)-_m0+_n*__c.Tan(_lat)*(_aa*_aa/2+(5-_t+9*_c+4*_c*_c)*__c.Power(_aa,4)/24+(61-58*_t+_t*_t+600*_c-330*_ebs)*__c.Power(_aa,6)/720));
return _result;
}
public topview.es.rgps._coordlla  _inverse(double _easting,double _northing) throws Exception{
topview.es.rgps._coordlla _result = new topview.es.rgps._coordlla();
_result.Initialize();
double _e4 = _es*_es;
double _e6 = _e4*_es;
// Rectifying latitude: the northing is stripped of _fn and _k0, _m0 is added back, and the result
// is divided by the leading term of the meridian-arc series.
double _mu = (_m0+(_northing-_fn)/_k0)/(_a*(1-_es/4-3*_e4/64-5*_e6/256));
double _e1 = (1-__c.Sqrt(1-_es))/(1+__c.Sqrt(1-_es));
// footpoint latitude (Snyder 3-26)
double _p1 = _mu+(3*_e1/2-27*__c.Power(_e1,3)/32)*__c.Sin(2*_mu)+(21*_e1*_e1/16-55*__c.Power(_e1,4)/32)*__c.Sin(4*_mu)+(151*__c.Power(_e1,3)/96)*__c.Sin(6*_mu)+(1097*__c.Power(_e1,4)/512)*__c.Sin(8*_mu);
double _c1 = _ebs*__c.Cos(_p1)*__c.Cos(_p1);
double _t1 = __c.Tan(_p1)*__c.Tan(_p1);
double _n1 = _a/__c.Sqrt(1-_es*__c.Sin(_p1)*__c.Sin(_p1));
// Radius of curvature in the meridian at the footpoint latitude.
double _r1 = _a*(1-_es)/__c.Power(1-_es*__c.Sin(_p1)*__c.Sin(_p1),1.5);
double _d = (_easting-_fe)/(_n1*_k0);
_result.Lat = _p1-(_n1*__c.Tan(_p1)/_r1)*(_d*_d/2-(5+3*_t1+10*_c1-4*_c1*_c1-9*_ebs)*__c.Power(_d,4)/24+(61+90*_t1+298*_c1+45*_t1*_t1-252*_ebs-3*_c1*_c1)*__c.Power(_d,6)/720);
_result.Lon = _cm+(_d-(1+2*_t1+_c1)*__c.Power(_d,3)/6+(5-2*_c1+28*_t1-3*_c1*_c1+8*_ebs+24*_t1*_t1)*__c.Power(_d,5)/120)/__c.Cos(_p1);
return _result;
}
/**
 * Records the sender and reports SubNotFound for every name, so no sub is dispatched by name here.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
