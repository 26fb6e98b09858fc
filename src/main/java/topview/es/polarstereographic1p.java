/*
 * Converts geodetic latitude and longitude in radians to polar stereographic easting and northing
 * on an ellipsoid, and back, using one standard parallel. _initialize must run first. It validates
 * the ellipsoid and projection parameters and chooses the hemisphere from the sign of the standard
 * parallel. It then fills the shared fields and sets the window that _projectinverse accepts.
 * _projectforward and _projectinverse only read those fields, and both handle a southern
 * projection by flipping signs so the northern formulas apply. Invalid input raises an Exception
 * whose message joins every matching error text.
 */
package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.lang.reflect.Method;
import java.util.HashMap;

import topview.dxf.es.rtns;

public class polarstereographic1p extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub map is loaded by reflection once per class and shared by every instance.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Builds the BA only on the first call for this instance. In shell mode it raises CREATE and
     * returns before class_globals. Otherwise each call raises class_globals, which resets the
     * fields.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview.es.polarstereographic1p");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            if (BA.isShellModeRuntimeCheck(ba)) {
                ba.raiseEvent2(null, true, "CREATE", true, "topview.es.polarstereographic1p", ba);
                return;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public double _pi_over_2 = 0;
public double _pi_over_4 = 0;
public double _two_pi = 0;
public double _min_scale_factor = 0;
public double _max_scale_factor = 0;
public double _semi_major_axis = 0;
public double _flattening = 0;
public double _eccentricity = 0;
public double _es_over_2 = 0;
/**
 * Flag held as 0 or 1. When it is 1, inputs and outputs are negated so the northern formulas serve
 * the south pole.
 */
public double _southern_hemisphere = 0;
/**
 * _polar_tc and _polar_a_mc scale t into a radius when the standard parallel is not a pole.
 * _polar_k90 and _two_polar_a do the same when it is.
 */
public double _polar_tc = 0;
public double _polar_k90 = 0;
public double _polar_a_mc = 0;
public double _two_polar_a = 0;
public double _polar_standard_parallel = 0;
public double _polar_central_meridian = 0;
public double _polar_false_easting = 0;
public double _polar_false_northing = 0;
/**
 * Half-widths of the easting and northing window around the false origin that _projectinverse
 * accepts.
 */
public double _polar_delta_easting = 0;
public double _polar_delta_northing = 0;
public double _polar_scale_factor = 0;
public rtns _routines = null;
public main _main = null;
public myclaseetrob _myclaseetrob = null;
public rutinas _rutinas = null;
public gpsgeomax _gpsgeomax = null;
public gpssatlab _gpssatlab = null;
public myclasegps _myclasegps = null;
public ini _ini = null;
public gpstersus _gpstersus = null;
public rgps _rgps = null;
public s _s = null;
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
public gpsgeosum _gpsgeosum = null;
public sv_gpsinterno _sv_gpsinterno = null;
public gpsinterno _gpsinterno = null;
public modexpper _modexpper = null;
public modexplon _modexplon = null;
public modimptri _modimptri = null;
public errormessages _errormessages = null;
public modnivelar _modnivelar = null;
public modimpperlt _modimpperlt = null;
public String  _class_globals() throws Exception{
_pi_over_2 = 0;
_pi_over_2 = __c.PI/2.0;
_pi_over_4 = 0;
_pi_over_4 = __c.PI/4.0;
_two_pi = 0;
_two_pi = 2.0*__c.PI;
_min_scale_factor = 0.1;
_max_scale_factor = 3.0;
_semi_major_axis = 0;
_flattening = 0;
_eccentricity = 0;
_es_over_2 = 0;
_southern_hemisphere = 0;
_polar_tc = 0;
_polar_k90 = 0;
_polar_a_mc = 0;
_two_polar_a = 0;
_polar_standard_parallel = 0;
_polar_central_meridian = 0;
_polar_false_easting = 0;
_polar_false_northing = 0;
_polar_delta_easting = 0;
_polar_delta_northing = 0;
_polar_scale_factor = 0;
return "";
}
/**
 * Returns easting and northing for a latitude and longitude in radians. Relies on the fields set
 * by _initialize.
 */
public rgps._mapprojectioncoordinates  _projectforward(double _latitude,double _longitude) throws Exception{
rgps._mapprojectioncoordinates _xy = null;
double _sin_phi = 0;
double _dlam = 0;
double _temp_radius = 0;
double _easting = 0;
double _northing = 0;
String _temp = "";
_xy = new rgps._mapprojectioncoordinates();
// Latitude 0 passes in either hemisphere. A northern projection rejects negative latitudes, and a
// southern one rejects positive latitudes.
if (_latitude<-_pi_over_2 || _latitude>_pi_over_2) { 
_temp = _temp+_errormessages.errorMessage10;
 }else if(_latitude<0 && _southern_hemisphere==0) { 
_temp = _temp+_errormessages.errorMessage10;
 }else if(_latitude>0 && _southern_hemisphere==1) { 
_temp = _temp+_errormessages.errorMessage10;
 };
// Longitudes in [-PI, 2PI] are accepted, and the wrap of dlam below brings the larger ones back
// into range.
if (_longitude<-__c.PI || _longitude>_two_pi) { 
_temp = _temp+_errormessages.errorMessage11;
 };
// Collected errors are reported to the caller
if (_temp.length()>0) { 
throw new Exception(_temp);
 };
// Within 1e-10 of a pole the point maps straight to the false origin, which avoids a tan of nearly
// zero.
if ((__c.Abs(__c.Abs(_latitude)-_pi_over_2)<1.0E-10)) { 
_easting = _polar_false_easting;
_northing = _polar_false_northing;
 }else {
if ((_southern_hemisphere!=0.0)) { 
_longitude = _longitude*-1.0;
_latitude = _latitude*-1.0;
 };
_dlam = _longitude-_polar_central_meridian;
// Keeps dlam in [-PI, PI]. For example, longitude 3.0 with central meridian -1.0 gives 4.0, which
// becomes 4.0 - 6.2832 = -2.2832.
if ((_dlam>__c.PI)) { 
_dlam = _dlam-_two_pi;};
if ((_dlam<-__c.PI)) { 
_dlam = _dlam+_two_pi;};
_sin_phi = __c.Sin(_latitude);
// This is t = tan(PI/4 - lat/2) divided by ((1 - e sin lat)/(1 + e sin lat))^(e/2).
_temp_radius = __c.Tan(_pi_over_4-_latitude/2.0)/_eccentricitypolartem(_sin_phi*_eccentricity);
// With the standard parallel at a pole, _polar_tc would be tan(0)/tn = 0, so the k90 form is used
// to avoid dividing by zero.
if ((__c.Abs(__c.Abs(_polar_standard_parallel)-_pi_over_2)>1.0E-10)) { 
_temp_radius = _temp_radius*_polar_a_mc/_polar_tc;
 }else {
_temp_radius = _temp_radius*_two_polar_a/_polar_k90;
 };
// For the south, easting becomes fe - r sin dlam, which undoes the earlier sign flip of longitude.
if ((_southern_hemisphere!=0.0)) { 
_easting = -(_temp_radius*__c.Sin(_dlam)-_polar_false_easting);
_northing = _temp_radius*__c.Cos(_dlam)+_polar_false_northing;
 }else {
_easting = _temp_radius*__c.Sin(_dlam)+_polar_false_easting;
_northing = -_temp_radius*__c.Cos(_dlam)+_polar_false_northing;
 };
 };
_xy.easting = _easting;
_xy.northing = _northing;
return _xy;
}
/**
 * Inverts _projectforward by rebuilding t from the radius and iterating for latitude. Lon and Lat
 * are in radians.
 */
public rgps._coordlla  _projectinverse(double _easting,double _northing) throws Exception{
rgps._coordlla _lonlat = null;
double _rh = 0;
double _h = 0;
double _temp = 0;
double _dx = 0;
double _temp_radius = 0;
double _latitude = 0;
double _longitude = 0;
double _min_easting = 0;
double _max_easting = 0;
double _min_northing = 0;
double _max_northing = 0;
String _temp_error = "";
_lonlat = new rgps._coordlla();
// For example, with false easting 0 and a delta of 1000, eastings from -1000 to 1000 pass.
_min_easting = _polar_false_easting-_polar_delta_easting;
_max_easting = _polar_false_easting+_polar_delta_easting;
_min_northing = _polar_false_northing-_polar_delta_northing;
_max_northing = _polar_false_northing+_polar_delta_northing;
if ((_easting>_max_easting || _easting<_min_easting)) { 
_temp_error = _temp_error+_errormessages.errorMessage12;
 };
if ((_northing>_max_northing || _northing<_min_northing)) { 
_temp_error = _temp_error+_errormessages.errorMessage13;
 };
// Collected errors are reported to the caller
if (_temp_error.length()>0) { 
throw new Exception(_temp_error);
 };
_temp = _northing-_polar_false_northing;
_dx = _easting-_polar_false_easting;
_rh = __c.Sqrt(_dx*_dx+_temp*_temp);
if ((_rh>__c.Sqrt(_polar_delta_easting*_polar_delta_easting+_polar_delta_northing*_polar_delta_northing))) { 
 };
// A point exactly at the false origin skips the iteration and returns the pole on the central
// meridian.
if ((_temp!=0.0 || _dx!=0.0)) { 
if ((_southern_hemisphere!=0.0)) { 
_temp = _temp*-1.0;
_dx = _dx*-1.0;
 };
if ((__c.Abs(__c.Abs(_polar_standard_parallel)-_pi_over_2)>1.0E-10)) { 
_temp_radius = (_rh*_polar_tc)/_polar_a_mc;
 }else {
_temp_radius = (_rh*_polar_k90)/_two_polar_a;
 };
// The first guess is the spherical latitude. _h starts at 0, so the loop runs unless this guess
// already lies within 1e-10 of zero.
_latitude = _pi_over_2-2.0*__c.ATan(_temp_radius);
// Iterate until the latitude converges
while ((__c.Abs(_latitude-_h)>1.0E-10)) {
_h = _latitude;
_latitude = _pi_over_2-__c.ATan(_eccentricitypolartem(__c.Sin(_h)*_eccentricity)*_temp_radius)*2.0;
 }
;
// Passing -temp makes a point directly south of the origin give longitude equal to the central
// meridian, matching northing = -r cos dlam in the forward projection.
_longitude = __c.ATan2(_dx,-_temp)+_polar_central_meridian;
if ((_longitude>__c.PI)) { 
_longitude = _longitude-_two_pi;}
else if((_longitude<-__c.PI)) { 
_longitude = _longitude+_two_pi;};
if ((_latitude>_pi_over_2)) { 
_latitude = _pi_over_2;}
else if((_latitude<-_pi_over_2)) { 
_latitude = -_pi_over_2;};
if ((_longitude>__c.PI)) { 
_longitude = __c.PI;}
else if((_longitude<-__c.PI)) { 
_longitude = -__c.PI;};
 }else {
_longitude = _polar_central_meridian;
_latitude = _pi_over_2;
 };
// Undoes the southern sign flip applied to dx and temp, returning southern latitudes as negative
// values.
if ((_southern_hemisphere!=0.0)) { 
_longitude = _longitude*-1.0;
_latitude = _latitude*-1.0;
 };
_lonlat.Lon = _longitude;
_lonlat.Lat = _latitude;
return _lonlat;
}
/**
 * Sets up the projection from semi-major axis _a, flattening _f, central meridian _c_m, standard
 * parallel _lat_ts (both in radians) and false easting and northing. Must precede any projection
 * call.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,double _a,double _f,double _c_m,double _lat_ts,double _fe,double _fn) throws Exception{
innerInitialize(_ba);
rgps._geodeticcoordinates _gcc = null;
rgps._mapprojectioncoordinates _gc = null;
double _one_over_flat = 0;
double _one_es = 0;
double _one_minus_es = 0;
double _es = 0;
double _sin_olat = 0;
double _tn = 0;
String _temp = "";
// Defaults are assigned first, so the forward call at the end sees consistent values and only
// overwritten fields change.
_eccentricity = 0.08181919084262188;
_es_over_2 = 0.040909595421311;
_southern_hemisphere = 0;
_polar_tc = 1.0;
_polar_k90 = 1.0033565552493;
_polar_a_mc = 6378137;
_two_polar_a = 1.2756274E7;
_polar_central_meridian = 0.0;
_polar_standard_parallel = __c.PI*90.0/180.0;
_polar_false_easting = 0.0;
_polar_false_northing = 0.0;
_polar_scale_factor = 1.0;
_polar_delta_easting = 1.2713601E7;
_polar_delta_northing = 1.2713601E7;
_one_over_flat = 1.0/_f;
if (_a<=0.0) { 
_temp = _temp+_errormessages.errorMessage01;
 };
// Only 1/f in [250, 350] is accepted. For example, f = 0.004 gives 250 and passes, while f =
// 0.0025 gives 400 and fails.
if ((_one_over_flat<250 || _one_over_flat>350)) { 
_temp = _temp+_errormessages.errorMessage02;
 };
if (_lat_ts<-_pi_over_2 || _lat_ts>_pi_over_2) { 
_temp = _temp+_errormessages.errorMessage38;
 };
if (_c_m<-__c.PI || _c_m>_two_pi) { 
_temp = _temp+_errormessages.errorMessage37;
 };
// Collected errors are reported to the caller
if (_temp.length()>0) { 
throw new Exception(_temp);
 };
_semi_major_axis = _a;
_flattening = _f;
_two_polar_a = 2.0*_semi_major_axis;
// Brings a central meridian in (PI, 2PI] down into the [-PI, PI] range.
if ((_c_m>__c.PI)) { 
_c_m = _c_m-_two_pi;};
// A negative standard parallel selects the south. The stored parallel and meridian are negated so
// the northern formulas apply.
if ((_lat_ts<0)) { 
_southern_hemisphere = 1.0;
_polar_standard_parallel = -_lat_ts;
_polar_central_meridian = -_c_m;
 }else {
_southern_hemisphere = 0.0;
_polar_standard_parallel = _lat_ts;
_polar_central_meridian = _c_m;
 };
_polar_false_easting = _fe;
_polar_false_northing = _fn;
// e² = 2f - f². For example, f = 0.004 gives 0.007984, so e is about 0.0894.
_es = 2*_flattening-_flattening*_flattening;
_eccentricity = __c.Sqrt(_es);
_es_over_2 = _eccentricity/2.0;
// tc and a_mc are derived only when the standard parallel is not a pole. Otherwise their defaults
// remain, and the k90 branches are used instead.
if ((__c.Abs(__c.Abs(_polar_standard_parallel)-_pi_over_2)>1.0E-10)) { 
_sin_olat = __c.Sin(_polar_standard_parallel)*_eccentricity;
_tn = _eccentricitypolartem(_sin_olat);
_polar_a_mc = __c.Cos(_polar_standard_parallel)/__c.Sqrt(1.0-_sin_olat*_sin_olat)*_semi_major_axis;
_polar_tc = __c.Tan(_pi_over_4-_polar_standard_parallel/2.0)/_tn;
 };
_one_es = 1.0+_eccentricity;
_one_minus_es = 1.0-_eccentricity;
// k90 = sqrt((1+e)^(1+e) * (1-e)^(1-e)), the constant used when the standard parallel is at a
// pole.
_polar_k90 = __c.Sqrt(__c.Power(_one_es,_one_es)*__c.Power(_one_minus_es,_one_minus_es));
// Divides k90 by the same power product evaluated at e·sin|lat_ts|, then multiplies by (1 +
// sin|lat_ts|)/2.
_polar_scale_factor = _polar_k90/__c.Sqrt(__c.Power(1.0+_eccentricity*__c.Sin(__c.Abs(_lat_ts)),_one_es)*__c.Power(1.0-_eccentricity*__c.Sin(__c.Abs(_lat_ts)),_one_minus_es))*((__c.Sin(__c.Abs(_lat_ts))+1.0)/2.0);
_gcc = new rgps._geodeticcoordinates();
_gcc.longitude = _c_m;
_gcc.latitude = 0.0;
_gc = new rgps._mapprojectioncoordinates();
// Projects the equator on the central meridian. Its northing, less the false northing, gives the
// radius that bounds the inverse window.
_gc = _projectforward(_gcc.latitude,_gcc.longitude);
_polar_delta_northing = _gc.northing;
_gc = (rgps._mapprojectioncoordinates)(__c.Null);
if ((_polar_false_northing!=0.)) { 
_polar_delta_northing = _polar_delta_northing-_polar_false_northing;
 };
if ((_polar_delta_northing<0)) { 
_polar_delta_northing = -_polar_delta_northing;};
// Widens the window by 1 percent and makes it square, so the equator itself still passes the
// inverse bounds check.
_polar_delta_northing = _polar_delta_northing*1.01;
_polar_delta_easting = _polar_delta_northing;
return "";
}
/**
 * Returns ((1 - x)/(1 + x))^(e/2). Callers pass x = e·sin(lat), and _es_over_2 must already be
 * set.
 */
public double  _eccentricitypolartem(double _sinphi) throws Exception{
return (__c.Power((1.0-_sinphi)/(1.0+_sinphi),_es_over_2));
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
