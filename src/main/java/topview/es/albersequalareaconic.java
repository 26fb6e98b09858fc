/*
 * Projects geodetic latitude and longitude onto the Albers equal-area conic plane and back again.
 * _initialize must run first: it checks the ellipsoid and projection parameters, then derives the
 * cone constants n, C, rho0 and a/n, plus 1-e² and 2e, into fields that _forward and _inverse both
 * read. _forward turns latitude, and longitude measured from the central meridian, into a cone
 * radius rho and an angle theta. _inverse rebuilds rho, theta and q from easting and northing,
 * then iterates for latitude. Both directions gather every range error into one message and throw
 * it before computing anything.
 */
package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.lang.reflect.Method;
import java.util.HashMap;

import topview.dxf.es.rtns;

/**
 * Conversion between geodetic coordinates and the Albers Equal Area Conic projection.
 * Angles are in radians, distances in metres.
 */
public class albersequalareaconic extends B4AClass.ImplB4AClass implements BA.SubDelegator{

	//Instance Variables
  public Common __c = null;
/**
 * Set in _class_globals and used as the latitude bound and the longitude wrap amount.
 */
public double _pi_over_2 = 0.0;
public double _two_pi = 0.0;
public double _alber_semi_major_axis = 0.0;
public double _alber_flattening = 0.0;
public double _alber_eccentricity = 0.0;
public double _alber_ecc_squared = 0.0;
/**
 * Cone constant C = n*q1 + m1², set by _initialize; rho = (a/n)*sqrt(C - n*q).
 */
public double _alber_cone_c = 0.0;
/**
 * Cone radius at the origin latitude; northings are measured from it.
 */
public double _alber_rho0 = 0.0;
/**
 * Cone constant n, from two distinct standard parallels or sin of a single one; its sign decides
 * the flips in _inverse.
 */
public double _alber_cone_n = 0.0;
public double _albers_a_over_n = 0.0;
public double _one_minus_es2 = 0.0;
/**
 * 2e, the divisor of the logarithm term in _q and in _inverse.
 */
public double _two_es = 0.0;
public double _albers_origin_lat = 0.0;
public double _albers_origin_long = 0.0;
public double _albers_std_parallel_1 = 0.0;
public double _albers_std_parallel_2 = 0.0;
public double _albers_false_easting = 0.0;
public double _albers_false_northing = 0.0;
/**
 * Half-height of the northing window accepted by _inverse; only _initialize sets it, to
 * 40,000,000.
 */
public double _albers_delta_northing = 0.0;
public double _albers_delta_easting = 0.0;
public rtns _routines = null;
public main _main = null;
public myclaseetrob _myclaseetrob = null;
public rutinas _rutinas = null;
public gpsgeomax _gpsgeomax = null;
public gpssatlab _gpssatlab = null;
public myclasegps _myclasegps = null;
public ini _settings = null;
public gpstersus _gpstersus = null;
public rgps _coordinatetransform = null;
public s _apphelpers = null;
public gpsnmea _gpsnmea = null;
public gpsublox _gpsublox = null;
public moddatum _moddatum = null;
public modexpxyz _modexpxyz = null;
public conv_etrs89 _conv_etrs89 = null;
public rgeo _rgeo = null;
public gpsemulador _gpsemulador = null;
public gpssouth _gpssouth = null;
public usbpl2303 _usbpl2303 = null;
public gpstopcon _gpstopcon = null;
public gpsfoif _gpsfoif = null;
public modestac _modestac = null;
public gpssherpa _gpssherpa = null;
public db _db = null;
public modimpxyz _modimpxyz = null;
public gpsgeosum _geosumgps = null;
public sv_gpsinterno _sv_gpsinterno = null;
public gpsinterno _gpsinterno = null;
public modexpper _modexpper = null;
public modexplon _modexplon = null;
public modimptri _modimptri = null;
public errormessages _errormessages = null;
public modnivelar _modnivelar = null;
public modimpperlt _modimpperlt = null;
/**
 * Static, so it is shared by every instance and filled only by the first one to initialize.
 */
private static HashMap<String,Method> htSubs;
  /**
   * Builds the BA only once per instance. In shell mode it raises CREATE and returns before the
   * class_globals event.
   */
  private void innerInitialize(BA _ba) throws Exception {
	if (ba == null) {
		ba = new BA(_ba, this, htSubs, "topview.es.albersequalareaconic");
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
		 
        if (BA.isShellModeRuntimeCheck(ba)) {
			ba.raiseEvent2(null, true, "CREATE", true, "topview.es.albersequalareaconic", ba);
			return;
		}
	}
	// Runs _class_globals, which zeroes all projection fields, so _initialize must set them again
	// afterwards.
	ba.raiseEvent2(null, true, "class_globals", false);
}

/**
 * Gives m = cos φ / sqrt(1 - e² sin² φ) when passed cos φ and 1 - e² sin² φ.
 */
public double  _divideby_sqrt(double _numerator,double _denominator) throws Exception{
 return _numerator/__c.Sqrt(_denominator);
}
// q function of the projection: (1-e^2)*(sinphi/(1-e^2*sin^2phi) - 1/(2e)*ln((1-e*sinphi)/(1+e*sinphi)))
public double  _q(double _sinphi,double _oneminuseccentricitysquared,double _eccentricityphi) throws Exception{
 // Reads _one_minus_es2 and _two_es, so results are only meaningful after _initialize has set
 // them; callers pass 1 - e² sin² φ and e·sin φ already computed.
 return _one_minus_es2*(_sinphi/_oneminuseccentricitysquared-1/_two_es*__c.Logarithm((1-_eccentricityphi)/(1+_eccentricityphi),__c.cE));
}
/**
 * Zeroes every projection field and restores the two angle constants.
 */
public String  _class_globals() throws Exception{
_pi_over_2 = 0;
_pi_over_2 = __c.cPI/2;
_two_pi = 0;
_two_pi = 2*__c.cPI;
_alber_semi_major_axis = 0;
_alber_flattening = 0;
_alber_eccentricity = 0;
_alber_ecc_squared = 0;
_alber_cone_c = 0;
_alber_rho0 = 0;
_alber_cone_n = 0;
_albers_a_over_n = 0;
_one_minus_es2 = 0;
_two_es = 0;
_albers_origin_lat = 0;
_albers_origin_long = 0;
_albers_std_parallel_1 = 0;
_albers_std_parallel_2 = 0;
_albers_false_easting = 0;
_albers_false_northing = 0;
_albers_delta_northing = 0;
_albers_delta_easting = 0;
return "";
}
/**
 * Latitude must lie in [-π/2, π/2] and longitude in [-π, 2π], both in radians.
 */
public rgps._mapprojectioncoordinates  _forward(double _latitude,double _longitude) throws Exception{
rgps._mapprojectioncoordinates _out = null;
double _sin_latitude = 0;
double _cos_latitude = 0;
double _es_sin = 0;
double _qs = 0;
double _delta_longitude = 0;
double _rho = 0;
double _theta = 0;
String _errorcode = "";
_out = new rgps._mapprojectioncoordinates();
_errorcode = "";
if (((_latitude<-_pi_over_2) || (_latitude>_pi_over_2))) { 
_errorcode = ""+_errormessages.errorMessage10;
 };
if (((_longitude<-__c.cPI) || (_longitude>_two_pi))) { 
_errorcode = _errorcode+_errormessages.errorMessage11;
 };
// range errors are collected and reported to the caller
if (_errorcode.length()>0) { 
throw new Exception(_errorcode);
 };
// Brings the offset into [-π, π] with one 2π step, which is enough for the accepted input range;
// for example origin 0 and longitude 3π/2 gives -π/2.
_delta_longitude = _longitude-_albers_origin_long;
if ((_delta_longitude>__c.cPI)) { 
_delta_longitude = _delta_longitude-_two_pi;
 };
if ((_delta_longitude<-__c.cPI)) { 
_delta_longitude = _delta_longitude+_two_pi;
 };
_sin_latitude = __c.Sin(_latitude);
_cos_latitude = __c.Cos(_latitude);
_es_sin = _scaleby(_sin_latitude);
// n*q(φ), the term subtracted from C.
_qs = _alber_cone_n*_q(_sin_latitude,_one_minus_square(_es_sin),_es_sin);
// If C < n*q, the square root would be of a negative number, so rho is held at 0, the cone apex.
if ((_alber_cone_c<_qs)) { 
_rho = 0;
 }else {
_rho = _albers_a_over_n*__c.Sqrt(_alber_cone_c-_qs);
 };
_theta = (_alber_cone_n*_delta_longitude);
_out.easting = _rho*__c.Sin(_theta)+_albers_false_easting;
// At the origin latitude on the central meridian, rho equals rho0 and theta is 0, so the point
// lands exactly on the false easting and false northing.
_out.northing = _alber_rho0-_rho*__c.Cos(_theta)+_albers_false_northing;
return _out;
}
/**
 * Used as 1 - (e sin φ)².
 */
public double  _one_minus_square(double _variable) throws Exception{
 return (1-_variable*_variable);
}
/**
 * Validates everything before storing anything derived. The derived constants depend on one
 * another, so the order of steps matters: e², e, 1-e² and 2e first, then q0, m1 and q1, then n, C,
 * a/n and rho0.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,double _semi_major_axis,double _flattening,double _central_meridian,double _latitude_of_origin,double _standard_parallel_1,double _standard_parallel_2,double _false_easting,double _false_northing) throws Exception{
double _inv_flattening = 0;
String _errorcode = "";
double _sin_origin = 0;
double _es_sin_origin = 0;
double _q0 = 0;
double _sin_parallel_1 = 0;
double _cos_parallel_1 = 0;
double _es_sin_parallel_1 = 0;
double _one_minus_es_sin2_parallel_1 = 0;
double _m1 = 0;
double _q1 = 0;
double _m1_squared = 0;
double _sin_parallel_2 = 0;
double _cos_parallel_2 = 0;
double _es_sin_parallel_2 = 0;
double _one_minus_es_sin2_parallel_2 = 0;
double _m2 = 0;
double _nq0 = 0;
innerInitialize(_ba);
// Preset values. All but the two delta fields are replaced once validation passes, so these are
// what the fields hold if it throws.
_alber_eccentricity = .08181919084262188;
_alber_ecc_squared = 0.00669437999014138;
_alber_cone_c = 1.489662690885;
_alber_rho0 = 6388749.3391064;
_alber_cone_n = .70443998701755;
_albers_a_over_n = 9054194.9882824;
_one_minus_es2 = 0.99330562000986;
_two_es = .16363838168524;
_albers_origin_long = 0;
_albers_origin_lat = 45*__c.cPI/180;
_albers_std_parallel_1 = 40 *__c.cPI/180;
_albers_std_parallel_2 = 50 *__c.cPI/180;
_albers_false_easting = 0;
_albers_false_northing = 0;
_albers_delta_northing = 40000000;
_albers_delta_easting = 40000000;
// A flattening of 0 gives an infinite inverse, which fails the 250 to 350 check below.
_inv_flattening = 1.0/_flattening;
_errorcode = "";
if (_semi_major_axis<=0.0) { 
_errorcode = ""+_errormessages.errorMessage01;
 };
if (((_inv_flattening<250.0) || (_inv_flattening>350.0))) { 
_errorcode = _errorcode+_errormessages.errorMessage02;
 };
if (((_latitude_of_origin<-_pi_over_2) || (_latitude_of_origin>_pi_over_2))) { 
_errorcode = _errorcode+_errormessages.errorMessage36;
 };
if (((_central_meridian<-__c.cPI) || (_central_meridian>_two_pi))) { 
_errorcode = _errorcode+_errormessages.errorMessage37;
 };
if (((_standard_parallel_1<-_pi_over_2) || (_standard_parallel_1>_pi_over_2))) { 
_errorcode = _errorcode+_errormessages.errorMessage38;
 };
if (((_standard_parallel_2<-_pi_over_2) || (_standard_parallel_2>_pi_over_2))) { 
_errorcode = _errorcode+_errormessages.errorMessage39;
 };
if (((_standard_parallel_1==0.0) && (_standard_parallel_2==0.0))) { 
_errorcode = _errorcode+_errormessages._standardparallel1_2;
 };
// With φ2 = -φ1, m2 equals m1 and q2 equals -q1, so the numerator of n would be zero and a/n would
// divide by zero.
if ((_standard_parallel_1==-_standard_parallel_2)) { 
_errorcode = _errorcode+_errormessages.errorMessage40;
 };
// parameter errors are collected and reported to the caller
if (_errorcode.length()>0) { 
throw new Exception(_errorcode);
 };
_alber_semi_major_axis = _semi_major_axis;
_alber_flattening = _flattening;
_albers_origin_lat = _latitude_of_origin;
_albers_std_parallel_1 = _standard_parallel_1;
_albers_std_parallel_2 = _standard_parallel_2;
// Keeps the stored origin in [-π, π]; for example 3π/2 becomes -π/2.
_albers_origin_long = (_central_meridian>__c.cPI) ? _central_meridian-_two_pi : _central_meridian;
_albers_false_easting = _false_easting;
_albers_false_northing = _false_northing;
// e^2 = 2f - f^2
_alber_ecc_squared = 2*_alber_flattening-_alber_flattening*_alber_flattening;
_alber_eccentricity = __c.Sqrt(_alber_ecc_squared);
_one_minus_es2 = 1-_alber_ecc_squared;
_two_es = 2*_alber_eccentricity;
_sin_origin = __c.Sin(_albers_origin_lat);
_es_sin_origin = _scaleby(_sin_origin);
// q at the origin latitude, later turned into rho0.
_q0 = _q(_sin_origin,_one_minus_square(_es_sin_origin),_es_sin_origin);
_sin_parallel_1 = __c.Sin(_albers_std_parallel_1);
_cos_parallel_1 = __c.Cos(_albers_std_parallel_1);
_es_sin_parallel_1 = _scaleby(_sin_parallel_1);
_one_minus_es_sin2_parallel_1 = _one_minus_square(_es_sin_parallel_1);
_m1 = _divideby_sqrt(_cos_parallel_1,_one_minus_es_sin2_parallel_1);
_q1 = _q(_sin_parallel_1,_one_minus_es_sin2_parallel_1,_es_sin_parallel_1);
_m1_squared = _m1*_m1;
// Parallels more than 1e-10 apart use n = (m1² - m2²)/(q2 - q1); otherwise the single-parallel
// cone uses n = sin φ1.
if (__c.Abs(_albers_std_parallel_1-_albers_std_parallel_2)>1e-10) { 
_sin_parallel_2 = __c.Sin(_albers_std_parallel_2);
_cos_parallel_2 = __c.Cos(_albers_std_parallel_2);
_es_sin_parallel_2 = _scaleby(_sin_parallel_2);
_one_minus_es_sin2_parallel_2 = _one_minus_square(_es_sin_parallel_2);
_m2 = _divideby_sqrt(_cos_parallel_2,_one_minus_es_sin2_parallel_2);
_alber_cone_n = (_m1_squared-_m2*_m2)/(_q(_sin_parallel_2,_one_minus_es_sin2_parallel_2,_es_sin_parallel_2)-_q1);
 }else {
_alber_cone_n = _sin_parallel_1;
 };
_alber_cone_c = _alber_cone_n*_q1+_m1_squared;
_albers_a_over_n = _alber_semi_major_axis/_alber_cone_n;
_nq0 = _alber_cone_n*_q0;
// Same clamp as in _forward: a negative radicand gives a radius of 0.
if ((_alber_cone_c<_nq0)) { 
_alber_rho0 = 0;
 }else {
_alber_rho0 = __c.Sqrt(_alber_cone_c-_nq0)*_albers_a_over_n;
 };
return "";
}
/**
 * Accepts easting and northing within ± the delta fields of the false origin. With false easting
 * 0, easting must lie in [-40,000,000, 40,000,000].
 */
public rgps._coordlla  _inverse(double _easting,double _northing) throws Exception{
rgps._coordlla _out = null;
double _dphi = 0;
double _delta_northing = 0;
double _delta_easting = 0;
double _rho0minusnorthing = 0;
double _rho = 0;
double _theta = 0;
double _ctemp = 0;
double _temp = 0;
double _eso2 = 0;
double _qpole = 0;
double _phi = 0;
double _sinphi = 0;
double _es_sin = 0;
double _one_minus_es_sin2 = 0;
double _factor = 0;
int _j = 0;
String _errorcode = "";
_out = new rgps._coordlla();
// Starting at 1.0 guarantees that the iteration loop runs at least once.
_dphi = 1.0;
_errorcode = "";
if (((_easting<_albers_false_easting-_albers_delta_easting) || (_easting>_albers_false_easting+_albers_delta_easting))) { 
_errorcode = ""+_errormessages.errorMessage12;
 };
if (((_northing<_albers_false_northing-_albers_delta_northing) || (_northing>_albers_false_northing+_albers_delta_northing))) { 
_errorcode = _errorcode+_errormessages.errorMessage13;
 };
// range errors are collected and reported to the caller
if (_errorcode.length()>0) { 
throw new Exception(_errorcode);
 };
_delta_northing = _northing-_albers_false_northing;
_delta_easting = _easting-_albers_false_easting;
_rho0minusnorthing = _alber_rho0-_delta_northing;
// Distance of the point from the cone apex.
_rho = __c.Sqrt((_delta_easting*_delta_easting)+(_rho0minusnorthing*_rho0minusnorthing));
// For a negative n, the signs are flipped so that atan2 and rho follow the cone's orientation.
if ((_alber_cone_n<0)) { 
_delta_northing = -1.0*_delta_northing;
_delta_easting = -1.0*_delta_easting;
_rho0minusnorthing = -1.0*_rho0minusnorthing;
_rho = -1.0*_rho;
 };
// At the apex the angle is undefined, so it is taken as 0.
if (_rho!=0) { 
_theta = __c.ATan2(_delta_easting,_rho0minusnorthing);
 }else {
_theta = 0;
 };
_ctemp = _alber_cone_n*_rho;
// Recovers q from rho: q = (C - (n·rho/a)²)/n.
_temp = (_alber_cone_c-((_ctemp*_ctemp)/(_alber_semi_major_axis*_alber_semi_major_axis)))/_alber_cone_n;
_eso2 = _one_minus_es2/_two_es;
// q at the pole. When the recovered q matches it within 1e-6, the latitude is set to ±π/2 by the
// sign of q instead of iterating.
_qpole = 1.0-_eso2*__c.Logarithm((1.0-_alber_eccentricity)/(1.0+_alber_eccentricity),__c.cE);
if (__c.Abs(__c.Abs(_qpole)-__c.Abs(_temp))>1e-6) { 
if (((_temp/2.0)>1.0)) { 
_phi = _pi_over_2;
 }else 
if (((_temp/2.0)<-1.0)) { 
_phi = -_pi_over_2;
 }else {
// Starting guess asin(q/2), the spherical solution. For near-zero eccentricity it is kept as the
// result.
_phi = __c.ASin((_temp/2.0));
if (!(_alber_eccentricity<1e-10)) { 
// iterate the latitude until the correction is negligible (at most 60 steps)
_j = 60;
while (((__c.Abs(_dphi)>4.85e-10) && (_j!=0))) {
_sinphi = __c.Sin(_phi);
_es_sin = _scaleby(_sinphi);
_one_minus_es_sin2 = _one_minus_square(_es_sin);
// Scale factor (1 - e² sin² φ)² / (2 cos φ) applied to the mismatch between the target q and q at
// the current φ.
_factor = (_one_minus_es_sin2*_one_minus_es_sin2)/(2.0*__c.Cos(_phi));
_dphi = (_temp/_one_minus_es2-_sinphi/_one_minus_es_sin2+__c.Logarithm((1.0-_es_sin)/(_es_sin+1.0),__c.cE)/_two_es)*_factor;
// The loop stops once a correction drops to 4.85e-10 or below, or after 60 corrections, whichever
// comes first.
_phi = _phi+_dphi;
_j = _j-1;
 }
;
 };
// Iteration can overshoot the poles, so φ is clamped to [-π/2, π/2].
if ((_phi>_pi_over_2)) { 
_phi = _pi_over_2;
 }else 
if ((_phi<(-_pi_over_2))) { 
_phi = -_pi_over_2;
 };
 };
 }else {
if ((_temp>=0.0)) { 
_phi = _pi_over_2;
 }else {
_phi = -_pi_over_2;
 };
 };
// Undoes theta = n·Δλ and wraps the result once by 2π.
_out.Lon = (_theta/_alber_cone_n)+_albers_origin_long;
if ((_out.Lon>__c.cPI)) { 
_out.Lon = _out.Lon-_two_pi;
 };
if ((_out.Lon<-__c.cPI)) { 
_out.Lon = _out.Lon+_two_pi;
 };
// Final clamp in case the single wrap still leaves longitude outside [-π, π].
if (_out.Lon>__c.cPI) { 
_out.Lon = __c.cPI;
 }else 
if (_out.Lon<(-__c.cPI)) { 
_out.Lon = (-__c.cPI);
 };
_out.Lat = _phi;
return _out;
}
/**
 * Reads the eccentricity field, so results depend on _initialize having run.
 */
public double  _scaleby(double _variable) throws Exception{
 return _alber_eccentricity*(_variable);
}
/**
 * Records the sender and reports that no sub matches the given name.
 */
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
BA.senderHolder.set(_sender);
return BA.SubDelegator.SubNotFound;
}
}
