/*
 * Converts between geodetic latitude/longitude in radians and easting/northing on a one-parallel
 * Lambert conformal conic projection. `_initialize` must run first. It sets the ellipsoid from the
 * major axis and flattening and gets the cone constants from `_computeparameters`. It then solves
 * for two parallels with `_latitudefromts`. `_projectforward` and `_inverseproject` read only the
 * fields that `_initialize` stored, and share `_tsfunction` and `_timeseccentricity` with it.
 * Range problems are reported through a progress dialog, and the method then goes on computing.
 */
package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.lang.reflect.Method;
import java.util.HashMap;

import topview.dxf.es.rtns;

public class lambertconformalconic extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by every instance. The first instance to initialize loads it from
     * the class, and later instances reuse it.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
public double _pi_over_2 = 0;
public double _pi_over_4 = 0;
public double _pi_over_180 = 0;
public double _max_lat = 0;
public double _two_pi = 0;
public double _min_scale_factor = 0;
public double _one_second = 0;
public String _projectionname = "";
public double _eccentricity = 0;
public double _es_over_2 = 0;
public double _lambert_1_n = 0;
public double _lambert_1_rho0 = 0;
public double _lambert_1_rho_olat = 0;
public double _lambert_1_t0 = 0;
public double _lambert_origin_latitude = 0;
public double _lambert_origin_long = 0;
public double _lambert_false_northing = 0;
public double _lambert_false_easting = 0;
public double _lambert_scale_factor = 0;
public double _lambert_2_std_parallel_1 = 0;
public double _lambert_2_std_parallel_2 = 0;
public double _lambert_2_origin_lat = 0;
public double _lambert_delta_easting = 0;
public double _lambert_delta_northing = 0;
public double _semimajoraxis = 0;
public double _flattening = 0;
public rtns _routines = null;
public main _mainmodule = null;
public myclaseetrob _claseetrob = null;
public rutinas _rutinashelper = null;
public gpsgeomax _geogmxgps = null;
public gpssatlab _geosatlgps = null;
public myclasegps _myclasegps = null;
public ini _gpssettings = null;
public gpstersus _geotersgps = null;
public rgps _coordinatetransform = null;
public s _apphelpers = null;
public gpsnmea _nmeagps = null;
public gpsublox _ubloxgps = null;
public moddatum _datummodule = null;
public modexpxyz _modexpxyz = null;
public conv_etrs89 _conv_etrs89 = null;
public rgeo _geomodule = null;
public gpsemulador _gpsemulador = null;
public gpssouth _southgps = null;
public usbpl2303 _usbpl2303 = null;
public gpstopcon _topcongps = null;
public gpsfoif _gpsfoif_device = null;
public modestac _modestac = null;
public gpssherpa _sherpagps = null;
public db _basefilewriter = null;
public modimpxyz _modimpxyz = null;
public gpsgeosum _geogsmgps = null;
public sv_gpsinterno _sv_gpsinterno = null;
public gpsinterno _gpsinterno = null;
public modexpper _modexpper = null;
public modexplon _modexplon = null;
public modimptri _modimptri = null;
public errormessages _errormessages = null;
public modnivelar _modnivelar = null;
public modimpperlt _modimpperlt = null;
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender, then reports every sub name as not found, so dynamic calls into this class
// never run a sub.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
private void innerInitialize(BA _ba) throws Exception {
        // The BA object is built only once per instance. In shell mode, CREATE is raised and the
        // method returns before `class_globals`.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview.es.lambertconformalconic");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            if (BA.isShellModeRuntimeCheck(ba)) {
                ba.raiseEvent2(null, true, "CREATE", true, "topview.es.lambertconformalconic", ba);
                return;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }
// Newton iteration for the latitude at which the scale term cos(phi) / (w * t^n) equals the target value
public double  _latitudefromts(double _e2,double _phi,double _previousphi,double _target) throws Exception{
// Stops when a step changes phi by at most 1e-11 or after 30 steps. Callers pass a `_previousphi`
// far from `_phi` (1.0 vs 0.0, or 0.0 vs 89°) so at least one step runs.
int _iterations = 30;
while (__c.Abs(_phi-_previousphi)>1e-11 && _iterations>0) {
double _sinphi = __c.Sin(_phi);
double _ts = _tsfunction(_phi,_eccentricity*_sinphi);
double _w = __c.Sqrt(1.0-_e2*_sinphi*_sinphi);
double _m = __c.Cos(_phi)/(__c.Power(_ts,_lambert_1_n)*_w);
double _slope = (_lambert_1_n-_sinphi)*(1.0-_e2);
// Newton update: the target minus the current term, divided by `_slope` over (ts^n · w^3).
double _next = _phi+(_target-_m)/(_slope/(__c.Power(_ts,_lambert_1_n)*__c.Power(_w,3.0)));
_iterations = _iterations-1;
_previousphi = _phi;
_phi = _next;
 }
;
return _phi;
}
public String  _class_globals() throws Exception{
_pi_over_2 = __c.cPI/2.0;
_pi_over_4 = __c.cPI/4.0;
_pi_over_180 = __c.cPI/180.0;
// 89.99972222° is 90° minus 1/3600°, the latitude bound checked in `_computeparameters`.
_max_lat = 89.99972222222222*__c.cPI/180.0;
_two_pi = 2.0*__c.cPI;
_min_scale_factor = 1e-09;
_one_second = 4.89e-06;
_projectionname = "lambertConformalConic1Parallel";
_eccentricity = 0;
_es_over_2 = 0;
_lambert_1_n = 0;
_lambert_1_rho0 = 0;
_lambert_1_rho_olat = 0;
_lambert_1_t0 = 0;
_lambert_origin_latitude = 0;
_lambert_origin_long = 0;
_lambert_false_northing = 0;
_lambert_false_easting = 0;
_lambert_scale_factor = 0;
_lambert_2_std_parallel_1 = 0;
_lambert_2_std_parallel_2 = 0;
_lambert_2_origin_lat = 0;
_lambert_delta_easting = 0;
_lambert_delta_northing = 0;
_semimajoraxis = 0;
_flattening = 0;
return "";
}
/**
 * Takes `_f` as flattening: `_flat = 1/_f` must lie in 250..350. For example, `_f` = 1/298.257
 * gives 298.257 and passes. The central meridian must be in [-π, 2π] radians.
 */
public String  _initialize(BA _ba,double _major_axis,double _f,double _central_meridian,double _latitude_of_origin,double _false_easting,double _false_northing,double _scale_factor_at_clp) throws Exception{
innerInitialize(_ba);
double _e2 = 0;
double _flat = 0;
commonparameters _params = null;
// All of these preset values are overwritten further down, except the projection name and the two
// delta bounds used by `_inverseproject`.
_projectionname = "lambertConformalConic1Parallel";
_eccentricity = 0.08181919084262188;
_es_over_2 = 4.09095954213110E-2;
_lambert_1_n = 7.07106781186550E-01;
_lambert_1_rho0 = 6.38883829012120E+06;
_lambert_1_rho_olat = 6.38883829012110E+06;
_lambert_1_t0 = 4.16181151389740E-01;
_lambert_origin_long = 0;
_lambert_origin_latitude = 45.0*__c.cPI/180.0;
_lambert_false_easting = 0;
_lambert_false_northing = 0;
_lambert_scale_factor = 1.0;
_lambert_2_origin_lat = 45.0*__c.cPI/180.0;
_lambert_2_std_parallel_1 = 40.0*__c.cPI/180.0;
_lambert_2_std_parallel_2 = 50.0*__c.cPI/180.0;
_lambert_delta_easting = 4e8;
_lambert_delta_northing = 4e8;
_flat = 1/_f;
String _errormessage = "";
if (_major_axis<=0.0) { 
_errormessage = "" + errormessages.errorMessage01;};
if (_flat<250 || _flat>350) { 
_errormessage = _errormessage + errormessages.errorMessage02;};
if (_central_meridian<-__c.cPI || _central_meridian>_two_pi) { 
_errormessage = _errormessage + errormessages.errorMessage37;};
if (_errormessage.length()>0) { 
__c.ProgressDialogShow(getActivityBA(),"Error: "+_errormessage);
 };
_semimajoraxis = _major_axis;
_flattening = _f;
// Meridians above π are shifted into (-π, π]. For example, 4.0 becomes 4.0 − 6.283 = −2.283.
if (_central_meridian>__c.cPI) { 
_lambert_origin_long = _central_meridian-_two_pi;
 }else {
_lambert_origin_long = _central_meridian;
 };
_lambert_false_easting = _false_easting;
// squared eccentricity: 2f - f^2
_e2 = 2.0*_flattening-_flattening*_flattening;
_eccentricity = __c.Sqrt(_e2);
_es_over_2 = _eccentricity/2.0;
// Must come after `_semimajoraxis`, `_eccentricity` and `_es_over_2` are set, because
// `_computeparameters` reads all three through its formulas.
_params = _computeparameters(_latitude_of_origin,_false_northing,_scale_factor_at_clp);
// Copies the record fields: delta is the cone constant n, zeta and eta are rho values, epsilon is
// t0, and alpha, beta and gamma echo the origin latitude, false northing and scale.
_lambert_1_n = _params._delta;
_lambert_1_rho0 = _params._zeta;
_lambert_1_rho_olat = _params._eta;
_lambert_1_t0 = _params._epsilon;
_lambert_origin_latitude = _params._alpha;
_lambert_false_northing = _params._beta;
_lambert_scale_factor = _params._gamma;
_lambert_2_origin_lat = _params._alpha;
double _sinorigin = __c.Sin(_lambert_origin_latitude);
double _esinphi = _eccentricity*_sinorigin;
double _w = __c.Sqrt(1.0-_sinorigin*(_e2*_sinorigin));
// Scale term cos(φ0) / (w · t0^n) at the origin. Multiplying by the scale factor gives the target
// that both parallels must reproduce.
double _m = __c.Cos(_lambert_origin_latitude)/(_w*__c.Power(_lambert_1_t0,_lambert_1_n));
double _t = _lambert_scale_factor*_m;
// One search starts at the equator and the other at 89°, so each converges to a different latitude
// with the same term.
_lambert_2_std_parallel_1 = _latitudefromts(_e2,0.0,1.0,_t);
_lambert_2_std_parallel_2 = _latitudefromts(_e2,89*_pi_over_180,0.0,_t);
_params = (commonparameters)(__c.Null);
return "";
}
public rgps._mapprojectioncoordinates  _projectforward(double _latitude,double _longitude) throws Exception{
rgps._mapprojectioncoordinates _modestcj = null;
String _erroroutofrangeomessage = "";
double _rho = 0;
double _delta_longitude = 0;
double _theta = 0;
_modestcj = new rgps._mapprojectioncoordinates();
if (_latitude<-_pi_over_2 || _latitude>_pi_over_2) { 
_erroroutofrangeomessage = "" + errormessages.errorMessage10;};
if (_longitude<-__c.cPI || _longitude>_two_pi) { 
_erroroutofrangeomessage = _erroroutofrangeomessage + errormessages.errorMessage11;};
if (_erroroutofrangeomessage.length()>0) { 
__c.ProgressDialogShow(getActivityBA(),"Error: "+_erroroutofrangeomessage);
 };
// Away from the poles, rho = rho0 · (t/t0)^n. Within 1e-10 of ±π/2, rho is 0, and a message is
// shown when n·latitude ≤ 0.
if (__c.Abs(__c.Abs(_latitude)-_pi_over_2)>1.e-10) { 
double _tc = _tsfunction(_latitude,_timeseccentricity(__c.Sin(_latitude)));
_rho = __c.Power((_tc/_lambert_1_t0),_lambert_1_n)*_lambert_1_rho0;
 }else {
if ((_lambert_1_n*_latitude)<=0) { 
_erroroutofrangeomessage = _erroroutofrangeomessage + errormessages.errorMessage10;
__c.ProgressDialogShow(getActivityBA(),"Error: "+_erroroutofrangeomessage);
 };
_rho = 0;
 };
_delta_longitude = _longitude-_lambert_origin_long;
// Wraps the longitude difference into [-π, π]. For example, longitude 3.0 with origin −3.0 gives
// 6.0, then 6.0 − 2π ≈ −0.283.
if (_delta_longitude>__c.cPI) { 
_delta_longitude = _delta_longitude-_two_pi;};
if (_delta_longitude<-__c.cPI) { 
_delta_longitude = _delta_longitude+_two_pi;};
_theta = _delta_longitude*_lambert_1_n;
// Angle on the cone is n times the longitude difference. Easting grows with sin θ, and northing is
// measured down from `_lambert_1_rho_olat`.
_modestcj.easting = __c.Sin(_theta)*_rho+_lambert_false_easting;
_modestcj.northing = _lambert_1_rho_olat-_rho*__c.Cos(_theta)+_lambert_false_northing;
return _modestcj;
}
public rgps._coordlla  _inverseproject(double _easting,double _northing) throws Exception{
rgps._coordlla _modestlla = null;
String _erroroutofrangeomessage = "";
double _latitude = 0;
double _longitude = 0;
double _previouslatitude = 0;
int _MAX_ITERATES = 30;
double _ITERATE_EPSILON = (4.85e-10);
double _long_epsilon = (3.5e-6);
double _dx = 0;
double _dy = 0;
double _rho = 0;
double _theta_p = 0;
double _tc = 0;
_modestlla = new rgps._coordlla();
// Accepted inputs lie within `_lambert_delta_easting` / `_lambert_delta_northing` (4e8) of the
// false origin.
if (_easting<_lambert_false_easting-_lambert_delta_easting || _easting>_lambert_false_easting+_lambert_delta_easting) { 
_erroroutofrangeomessage = "" + errormessages.errorMessage12;};
if (_northing<_lambert_false_northing-_lambert_delta_northing || _northing>_lambert_false_northing+_lambert_delta_northing) { 
_erroroutofrangeomessage = _erroroutofrangeomessage + errormessages.errorMessage13;};
if (_erroroutofrangeomessage.length()>0) { 
__c.ProgressDialogShow(getActivityBA(),"Error: "+_erroroutofrangeomessage);
 };
_dx = _easting-_lambert_false_easting;
// dy is taken from the cone apex, so rho is the distance from the apex to the point.
_dy = _lambert_1_rho_olat-(_northing-_lambert_false_northing);
_rho = __c.Sqrt(_dx*_dx+_dy*_dy);
// For negative n, rho, dx and dy are negated so that atan2 and the power below keep consistent
// signs.
if (_lambert_1_n<0) { 
_rho = -1*_rho;
_dx = -1*_dx;
_dy = -1*_dy;
 };
if (_rho!=0) { 
_theta_p = __c.ATan2(_dx,_dy)/_lambert_1_n;
// Inverts rho = rho0 · (t/t0)^n, giving t = t0 · (rho/rho0)^(1/n).
_tc = _lambert_1_t0*__c.Power(_rho/_lambert_1_rho0,(1.0/_lambert_1_n));
// Spherical first guess. Because `_previouslatitude` starts at 0, the loop is skipped only when
// this guess is within 4.85e-10 of the equator.
_latitude = _pi_over_2-2*__c.ATan(_tc);
// fixed-point iteration of the conformal latitude
while ((__c.Abs(_latitude-_previouslatitude)>_ITERATE_EPSILON && _MAX_ITERATES!=0)) {
double _esinphi = _timeseccentricity(__c.Sin(_latitude));
double _phi = _pi_over_2-__c.ATan(__c.Power((1-_esinphi)/(_esinphi+1),_es_over_2)*_tc)*2.0;
_MAX_ITERATES = _MAX_ITERATES-1;
_previouslatitude = _latitude;
_latitude = _phi;
 }
;
// A count of zero means 30 steps ran without the change falling below the epsilon.
if ((_MAX_ITERATES==0)) { 
__c.ProgressDialogShow(getActivityBA(),"Error: "+_erroroutofrangeomessage);
 };
_longitude = (_lambert_origin_long+_theta_p);
// Values under 2e-7 rad are snapped to exactly zero, and latitude is clamped to ±π/2.
if (__c.Abs(_latitude)<2e-7) { 
_latitude = 0;};
if (_latitude>_pi_over_2) { 
_latitude = _pi_over_2;}
else if(_latitude<-_pi_over_2) { 
_latitude = -_pi_over_2;};
if (_longitude>__c.cPI) { 
// Longitudes just past ±π (within 3.5e-6) snap to ±π. Larger overshoots are wrapped by 2π.
if ((_longitude-__c.cPI)<_long_epsilon) { 
_longitude = __c.cPI;
 }else {
_longitude = _longitude-_two_pi;
 };
 };
if (_longitude<-__c.cPI) { 
if ((__c.Abs(__c.cPI+_longitude))<_long_epsilon) { 
_longitude = -__c.cPI;
 }else {
_longitude = _longitude+_two_pi;
 };
 };
if ((__c.Abs(_longitude)<2e-7)) { 
_longitude = 0;};
if (_longitude>__c.cPI) { 
_longitude = __c.cPI;}
else if(_longitude<-__c.cPI) { 
_longitude = -__c.cPI;};
 }else {
// When rho is 0 the point is the apex, so the result is the pole on the side given by the sign of
// n, at the origin longitude.
if (_lambert_1_n>0) { 
_latitude = _pi_over_2;}
else {
_latitude = -_pi_over_2;};
_longitude = _lambert_origin_long;
 };
_modestlla.Lat = _latitude;
_modestlla.Lon = _longitude;
return _modestlla;
}
public double  _timeseccentricity(double _value) throws Exception{
// Multiplies by the first eccentricity. Callers pass sin φ to get e·sin φ.
_value = _eccentricity*_value;
return _value;
}
public double  _dividebysqrt(double _value,double _sinvalue) throws Exception{
// Example: a value of 1 with a sine of 0.6 gives 1/√(1 − 0.36) = 1/0.8 = 1.25.
return _value/__c.Sqrt(1.0-_sinvalue*_sinvalue);
}
// t(phi) = tan(pi/4 - phi/2) / ((1 - e*sin(phi)) / (1 + e*sin(phi)))^(e/2)
public double  _tsfunction(double _phi,double _esinphi) throws Exception{
// At φ = 0 with e·sin φ = 0, the tangent is tan(π/4) = 1 and the divisor is 1, so t = 1.
double _tangent = __c.Tan(_pi_over_4-_phi/2.0);
return _tangent/__c.Power((1.0-_esinphi)/(1.0+_esinphi),_es_over_2);
}
/**
 * Validates the origin latitude, rejecting values beyond `_max_lat` and values within
 * `_one_second` of the equator, where sin φ0 = n would approach zero. Also requires scale ≥ 1e-9.
 */
public commonparameters  _computeparameters(double _latitude_of_origin,double _false_northing,double _scale_factor) throws Exception{
String _errormessage = "";
if (_latitude_of_origin<-_max_lat || _latitude_of_origin>_max_lat || _latitude_of_origin>-_one_second && _latitude_of_origin<_one_second) { 
_errormessage = "" + errormessages.errorMessage36;};
if (_scale_factor<_min_scale_factor) { 
_errormessage = _errormessage + errormessages.errorMessage41;};
if (_errormessage.length()>0) { 
__c.ProgressDialogShow(getActivityBA(),"Error: "+_errormessage);
 };
commonparameters _params = new commonparameters();
_params._alpha = _latitude_of_origin;
_params._beta = _false_northing;
_params._gamma = _scale_factor;
// For one parallel the cone constant n is sin φ0. At 45° this gives 0.7071.
_params._delta = __c.Sin(_latitude_of_origin);
double _esinphi = _timeseccentricity(__c.Sin(_latitude_of_origin));
double _cosphi = __c.Cos(_latitude_of_origin);
double _m = _cosphi/__c.Sqrt(1.0-_esinphi*_esinphi);
_params._epsilon = _tsfunction(_latitude_of_origin,_esinphi);
// rho0 = a · k · m / n, where m = cos φ0 / √(1 − e² sin² φ0). The same value is stored as eta and
// later used as `_lambert_1_rho_olat`.
_params._zeta = _semimajoraxis*_scale_factor*_m/_params._delta;
_params._eta = _params._zeta;
return _params;
}
}
