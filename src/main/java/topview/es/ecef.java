/*
 * Converts between geodetic coordinates (latitude and longitude in radians, height in the units of
 * the semi-major axis) and Earth-centred Cartesian X, Y, Z on an ellipsoid chosen at
 * initialization. _initialize must run first: it builds the runtime wrapper, stores the axis and
 * flattening, and derives the squared eccentricities that _toecef and _tolla both read. _toecef is
 * a closed-form forward conversion. _tolla inverts it with a single correction step from a
 * starting estimate, and handles points on the polar axis separately.
 */
package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.lang.reflect.Method;
import java.util.HashMap;

import topview.dxf.es.rtns;

public class ecef extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	/**
	 * Static, so the subroutine table is loaded on the first instance and reused by all later
	 * ones.
	 */
	private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // Only the first call creates the wrapper. Every call then raises class_globals, which
        // zeroes the ellipsoid fields, so _initialize sets them afterwards.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview.es.ecef");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            // In shell mode only CREATE is raised, and the method returns before class_globals.
            if (BA.isShellModeRuntimeCheck(ba)) {
                ba.raiseEvent2(null, true, "CREATE", true, "topview.es.ecef", ba);
                return;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

 public Common __c = null;
public double _pi_over_2 = 0;
public double _two_pi = 0;
public double _cos_67p5 = 0;
public double _ad_c = 0;
// semi-major axis of the ellipsoid
public double _semimajoraxis = 0;
// flattening of the ellipsoid
public double _flattening = 0;
public String _coordmode = "";
public double _geocent_e2 = 0;
public double _geocent_ep2 = 0;
public rtns routines = null;
public topview.es.main mainRef = null;
public topview.es.myclaseetrob myClaseEtRob = null;
public topview.es.rutinas utilitiesRef = null;
public topview.es.gpsgeomax gpsGeoMax = null;
public topview.es.gpssatlab gpsSatlab = null;
public topview.es.myclasegps myClaseGps = null;
public topview.es.ini iniRef = null;
public topview.es.gpstersus gpsTersus = null;
public topview.es.rgps rgpsRef = null;
public topview.es.s sRef = null;
public topview.es.gpsnmea gpsNmea = null;
public topview.es.gpsublox gpsUblox = null;
public topview.es.moddatum modDatum = null;
public topview.es.modexpxyz modExpXyz = null;
public topview.es.conv_etrs89 _conv_etrs89 = null;
public topview.es.rgeo rgeoRef = null;
public topview.es.gpsemulador gpsEmulador = null;
public topview.es.gpssouth gpsSouth = null;
public topview.es.usbpl2303 usbPl2303 = null;
public topview.es.gpstopcon gpsTopCon = null;
public topview.es.gpsfoif gpsFoif = null;
public topview.es.modestac modEstac = null;
public topview.es.gpssherpa gpsSherpa = null;
public topview.es.db dbRef = null;
public topview.es.modimpxyz modImpXyz = null;
public topview.es.gpsgeosum geoSumGps = null;
public topview.es.sv_gpsinterno _sv_gpsinterno = null;
public topview.es.gpsinterno gpsInterno = null;
public topview.es.modexpper modExpPer = null;
public topview.es.modexplon modExpLon = null;
public topview.es.modimptri modImpTri = null;
public topview.es.errormessages errorMessages = null;
public topview.es.modnivelar modNivelar = null;
public topview.es.modimpperlt modImpPerlt = null;
public String  _class_globals() throws Exception{
_pi_over_2 = 0;
_pi_over_2 = Common.cPI/(double)2.0;
_two_pi = 0;
_two_pi = (double)2.0*Common.cPI;
_cos_67p5 = 0;
// cosine of 67.5 degrees
_cos_67p5 = 0.38268343236508977;
_ad_c = 0;
// Scales z in the starting latitude estimate of _tolla.
_ad_c = 1.0026000;
_semimajoraxis = 0;
_flattening = 0;
_coordmode = "";
_coordmode = "geocentric";
_geocent_e2 = 0;
_geocent_ep2 = 0;
return "";
}
/**
 * Collects both range errors into one message and throws it. Latitude must lie within ±pi/2 and
 * longitude within [-pi, 2pi]. A longitude above pi is shifted down by 2pi, so 3pi/2 becomes
 * -pi/2. For example, lat 0, lon 0, alt 0 gives X equal to the semi-major axis, with Y and Z both
 * 0.
 */
public rgps._coordecef  _toecef(double _lat,double _lon,double _alt) throws Exception{
String _errormsg = "";
rgps._coordecef _coordout = null;
double _heightreducido = 0;
double _sinphi = 0;
double _cosphi = 0;
double _nu = 0;
_errormsg = "";
if (_lat<-_pi_over_2 || _lat>_pi_over_2) { 
_errormsg = _errormsg+errormessages.errorMessage10;
 };
if (_lon<-Common.cPI || _lon>2.0*Common.cPI) { 
_errormsg = _errormsg+errormessages.errorMessage11;
 };
if (_errormsg.length()>0) { 
throw new Exception(_errormsg);
 };
if (_lon>Common.cPI) { 
_lon = _lon-(2*Common.cPI);};
_sinphi = Common.Sin(_lat);
_cosphi = Common.Cos(_lat);
_heightreducido = _alt;
// radius of curvature in the prime vertical
_nu = _semimajoraxis/(double)(Common.Sqrt(1.0-(_sinphi*_sinphi*_geocent_e2)));
_coordout = new rgps._coordecef();
_coordout.Xecef = (_nu+_heightreducido)*_cosphi*Common.Cos(_lon);
_coordout.Yecef = _cosphi*(_nu+_heightreducido)*Common.Sin(_lon);
_coordout.Zecef = _sinphi*((1-_geocent_e2)*_nu+_heightreducido);
return _coordout;
}
/**
 * Longitude comes from atan2, except when x is zero: then the sign of y picks ±pi/2. If x and y
 * are both zero the point is on the axis, and latitude follows the sign of z. The exact origin
 * returns at once with height minus the semi-minor axis.
 */
public rgps._coordlla  _tolla(double _x,double _y,double _z) throws Exception{
double _lat = 0;
// semi-minor axis
double _b = _semimajoraxis*(1.0-_flattening);
rgps._coordlla _coordout = new rgps._coordlla();
boolean _isOnPole = false;
double _lon = 0;
double _rho2 = 0;
double _rho = 0;
double _alpha = 0;
double _r = 0;
double _sinb0 = 0;
double _cosb0 = 0;
double _sumsin = 0;
double _sumcos = 0;
double _norm = 0;
double _sinphi2 = 0;
double _cosphi2 = 0;
double _nu2 = 0;
double _h = 0;
if (_x!=0.0) { 
_lon = Common.ATan2(_y,_x);
 }else if (_y>0) { 
_lon = _pi_over_2;
 }else if (_y<0) { 
_lon = -_pi_over_2;
 }else {
_isOnPole = true;
_lon = 0.0;
if (_z>0.0) { 
_lat = _pi_over_2;
 }else if (_z<0.0) { 
_lat = -_pi_over_2;
 }else {
// point at the centre of the earth
_coordout.Lat = _pi_over_2;
_coordout.Lon = 0.0;
_coordout.Alt = -_b;
return _coordout;
 };
 };
_rho2 = _x*_x+_y*_y;
_rho = Common.Sqrt(_rho2);
// The scaled z and rho give sine and cosine of a starting angle. One correction step turns these
// into sine and cosine of the geodetic latitude.
_alpha = _ad_c*_z;
_r = Common.Sqrt(_rho2+(_alpha*_alpha));
_sinb0 = _alpha/_r;
_cosb0 = _rho/_r;
_sumsin = _b*_geocent_ep2*(_sinb0*(_sinb0*_sinb0))+_z;
_sumcos = _rho-_cosb0*(_semimajoraxis*_geocent_e2*_cosb0*_cosb0);
_norm = Common.Sqrt(_sumsin*_sumsin+_sumcos*_sumcos);
_sinphi2 = _sumsin/_norm;
_cosphi2 = _sumcos/_norm;
_nu2 = _semimajoraxis/Common.Sqrt(1.0-_geocent_e2*_sinphi2*_sinphi2);
// Within 67.5 degrees of the equator (cosine at least 0.3827), height comes from rho over cosine.
// Nearer the poles it comes from z over sine, which avoids dividing by a small cosine.
if (_cosphi2>=_cos_67p5) { 
_h = _rho/_cosphi2-_nu2;
 }else if (_cosphi2<=-_cos_67p5) { 
_h = _rho/-_cosphi2-_nu2;
 }else {
_h = _nu2*(_geocent_e2-1.0)+_z/_sinphi2;
 };
if (!_isOnPole) { 
// Atan of the ratio keeps latitude within ±pi/2. Points on the axis keep the ±pi/2 already set.
_lat = Common.ATan(_sinphi2/_cosphi2);
 };
_coordout.Lat = _lat;
_coordout.Lon = _lon;
_coordout.Alt = _h;
return _coordout;
}
/**
 * Reports problems by returning the error text rather than throwing. On error, the axis and
 * flattening are not stored and the preset eccentricities stay in place. Inverse flattening must
 * be 250 to 350, so 1/298.257 passes.
 */
public String  _initialize(BA _ba,double _elipsemayor,double _aplanamiento) throws Exception{
innerInitialize(_ba);
String _errormsg = "";
double _invaplanamiento = 0;
_geocent_e2 = 0.00669437999014138;
_geocent_ep2 = 0.006739496756586903;
// A flattening of zero gives an infinite inverse, which fails the range check.
_invaplanamiento = 1.0/_aplanamiento;
_errormsg = "";
if (_elipsemayor<=0) { 
_errormsg = _errormsg+errormessages.errorMessage01;};
if (_invaplanamiento<250 || _invaplanamiento>350) { 
_errormsg = _errormsg+errormessages.errorMessage02;};
if (_errormsg.length()>0) { 
return _errormsg;
 };
_semimajoraxis = _elipsemayor;
_flattening = _aplanamiento;
// e2 = 2f - f squared, so f = 0.01 gives 0.0199. ep2 equals e2/(1-e2).
_geocent_e2 = 2.0*_flattening-(_flattening*_flattening);
_geocent_ep2 = (1.0/(1.0-_geocent_e2))-1.0;
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender and reports that no sub is handled here.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
