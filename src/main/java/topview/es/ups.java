/*
 * Converts latitude and longitude, given in radians, to polar stereographic easting and northing
 * and back. It checks the inputs, then hands the work to one of two polarstereographic instances,
 * one for the north cap and one for the south. _initialize must run first: it triggers
 * class_globals, which sets the limits and creates both instances, then configures both from rgps
 * settings. Project and unproject also rewrite the static rgps._ups_origin_latitude to the sign of
 * the chosen hemisphere, so other readers of that value see the change.
 */
package topview.es;

import anywheresoftware.b4a.BA;

public class ups extends  anywheresoftware.b4a.B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub table loaded by reflection for the first instance is reused by every
     * later one.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Builds the BA once per instance. In shell mode that first call raises CREATE and returns
     * early. Otherwise class_globals runs on each call, resetting the limits and replacing _north
     * and _south with fresh objects.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview.es.ups");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            if (BA.isShellModeRuntimeCheck(ba)) {
                ba.raiseEvent2(null, true, "CREATE", true, "topview.es.ups", ba);
                return;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public double _pi_over = 0;
/**
 * Latitude limits below are in radians. The caps start at 60° and −60°, about ±1.0472 rad.
 */
public double _max_lat = 0;
public double _max_origin_lat = 0;
public double _min_north_lat = 0;
public double _max_south_lat = 0;
/**
 * Inclusive range, 0 to 4,000,000, that unproject accepts for both easting and northing.
 */
public double _min_east_north = 0;
public double _max_east_north = 0;
public double _semi_major = 0;
public double _flattening = 0;
/**
 * One projector per hemisphere, chosen by latitude sign or by hemisphere letter.
 */
public topview.es.polarstereographic _north = null;
public topview.es.polarstereographic _south = null;
public topview.dxf.es.rtns _routines = null;
public topview.es.main _main = null;
public topview.es.myclaseetrob _myclaseetrob = null;
public topview.es.rutinas _rutinas = null;
public topview.es.gpsgeomax _gpsgeomax = null;
public topview.es.gpssatlab _gpssatlab = null;
public topview.es.myclasegps _myclasegps = null;
public topview.es.ini _gpssettings = null;
public topview.es.gpstersus _gpstersus = null;
public topview.es.rgps _coordinatetransform = null;
public topview.es.s _apphelpers = null;
public topview.es.gpsnmea _gpsnmea = null;
public topview.es.gpsublox _gpsublox = null;
public topview.es.moddatum _moddatum = null;
public topview.es.modexpxyz _modexpxyz = null;
public topview.es.conv_etrs89 _conv_etrs89 = null;
public topview.es.rgeo _rgeo = null;
public topview.es.gpsemulador _gpsemulador = null;
public topview.es.gpssouth _gpssouth = null;
public topview.es.usbpl2303 _usbpl2303 = null;
public topview.es.gpstopcon _gpstopcon = null;
public topview.es.gpsfoif _gpsfoif = null;
public topview.es.modestac _modestac = null;
public topview.es.gpssherpa _gpssherpa = null;
public topview.es.db _basefilewriter = null;
public topview.es.modimpxyz _modimpxyz = null;
public topview.es.gpsgeosum _gpsgeosum = null;
public topview.es.sv_gpsinterno _sv_gpsinterno = null;
public topview.es.gpsinterno _gpsinterno = null;
public topview.es.modexpper _modexpper = null;
public topview.es.modexplon _modexplon = null;
public topview.es.modimptri _modimptri = null;
public topview.es.errormessages _errormessages = null;
public topview.es.modnivelar _modnivelar = null;
public topview.es.modimpperlt _modimpperlt = null;
public String  _class_globals() throws Exception{
_pi_over = 0;
_pi_over = __c.PI/2.0;
_max_lat = 0;
_max_lat = 90.0*(__c.PI/180.0);
_max_origin_lat = 0;
_max_origin_lat = 81.114528*(__c.PI/180.0);
_min_north_lat = 0;
_min_north_lat = 60.0*(__c.PI/180.0);
_max_south_lat = 0;
_max_south_lat = -60.0*(__c.PI/180.0);
_min_east_north = 0;
_min_east_north = 0.0;
_max_east_north = 0;
_max_east_north = 4000000.0;
_semi_major = 0;
_flattening = 0;
_north = new topview.es.polarstereographic();
_south = new topview.es.polarstereographic();
return "";
}
public topview.es.rgps._mapprojectioncoordinates  _project(double _latitude,double _longitude) throws Exception{
topview.es.rgps._mapprojectioncoordinates _result = null;
String _errmsg = "";
topview.es.polarstereographic _pol = null;
_result = new topview.es.rgps._mapprojectioncoordinates();
_errmsg = "";
_errmsg = "";
// UPS only covers the polar caps: south of max_south_lat and north of min_north_lat
if ((_latitude<-_max_lat) || (_latitude>_max_lat)) { 
_errmsg = _errmsg+errormessages.errorMessage10;
 } else {
// The 0.000000175 rad tolerance is about 0.00001°, so a latitude of -59.99999° still passes as
// south polar.
if ((_latitude<0) && (_latitude>=(_max_south_lat+0.000000175))) { 
_errmsg = _errmsg+errormessages.errorMessage10;
 } else {
// Zero counts as northern, so latitude 0 fails here. 1.2 rad (about 68.8°) passes because it is
// not below 1.0472.
if ((_latitude>=0) && (_latitude<(_min_north_lat-0.000000175))) { 
_errmsg = _errmsg+errormessages.errorMessage10;
 };
 };
 };
// Accepts −π to 2π, so both −180..180° and 0..360° conventions pass; 3.5 rad is allowed. Messages
// are appended, so a bad latitude and a bad longitude give both texts in one exception.
if ((_longitude<-__c.PI) || (_longitude>2.0*__c.PI)) { 
_errmsg = _errmsg+errormessages.errorMessage11;
 };
// the collected message is raised as an error
if ((_errmsg.length()>0)) { 
throw new Exception(_errmsg);
 };
_pol = new topview.es.polarstereographic();
// the shared origin latitude is switched to the hemisphere being projected
if ((_latitude<0)) { 
rgps._ups_origin_latitude = rutinas.toNegativeAbs(getActivityBA(),rgps._ups_origin_latitude);
_pol = _south;
 } else {
rgps._ups_origin_latitude = __c.Abs(rgps._ups_origin_latitude);
_pol = _north;
 };
if (true) return _pol._project(_latitude,_longitude);
return null;
}
public topview.es.rgps._coordlla  _unproject(byte _hemisphere,double _easting,double _northing) throws Exception{
topview.es.rgps._coordlla _result = null;
String _errmsg = "";
topview.es.polarstereographic _pol = null;
_result = new topview.es.rgps._coordlla();
_errmsg = "";
_errmsg = "";
// The hemisphere is a byte holding a character code, so only 'N' (78) and 'S' (83) are valid and
// lowercase letters are rejected.
if (((_hemisphere!=__c.Asc(BA.ObjectToChar("N"))) && (_hemisphere!=__c.Asc(BA.ObjectToChar("S"))))) { 
_errmsg = _errmsg+errormessages._e_hemisphere;
 };
if (((_easting<_min_east_north) || (_easting>_max_east_north))) { 
_errmsg = _errmsg+errormessages.errorMessage12;
 };
if (((_northing<_min_east_north) || (_northing>_max_east_north))) { 
_errmsg = _errmsg+errormessages.errorMessage13;
 };
// The hemisphere switch below runs before the error check. This means rgps._ups_origin_latitude
// changes even when the call then throws for a bad easting or northing. With an invalid letter
// neither branch runs, and the pending message throws.
_pol = new topview.es.polarstereographic();
// the shared origin latitude is switched to the requested hemisphere
if ((_hemisphere==__c.Asc(BA.ObjectToChar("N")))) { 
rgps._ups_origin_latitude = __c.Abs(rgps._ups_origin_latitude);
_pol = _north;
 }else if((_hemisphere==__c.Asc(BA.ObjectToChar("S")))) { 
rgps._ups_origin_latitude = rutinas.toNegativeAbs(getActivityBA(),rgps._ups_origin_latitude);
_pol = _south;
 };
// the collected message is raised as an error
if ((_errmsg.length()>0)) { 
throw new Exception(_errmsg);
 };
_result = _pol._unproject(_easting,_northing);
if (((_result.Lat<0) && (_result.Lat>=(_max_south_lat+0.000000175)))) { 
 };
if (((_result.Lat>=0) && (_result.Lat<(_min_north_lat-0.000000175)))) { 
 };
if (true) return _result;
return null;
}
public String  _initialize(anywheresoftware.b4a.BA _ba,double _semi_major1,double _flat) throws Exception{
innerInitialize(_ba);
double _inverseflat = 0;
String _errmsg = "";
_inverseflat = 0;
// Flattening is checked through its inverse: 1/298.257 gives 298.257, inside 250..350. A
// flattening of 0 gives Infinity in double arithmetic and fails the upper bound rather than
// throwing.
_inverseflat = 1.0/_flat;
_errmsg = "";
_errmsg = "";
if ((_semi_major1<=0.0)) { 
_errmsg = _errmsg+errormessages.errorMessage01;
 };
if (((_inverseflat<250.0) || (_inverseflat>350.0))) { 
_errmsg = _errmsg+errormessages.errorMessage02;
 };
// the collected message is raised as an error
if ((_errmsg.length()>0)) { 
throw new Exception(_errmsg);
 };
_semi_major = _semi_major1;
_flattening = _flat;
// The origin longitude from rgps is in degrees and is converted to radians here. The two
// projectors differ only in the hemisphere letter.
_north._initialize(ba,_semi_major,_flattening,rgps._ups_origin_longitude*__c.PI/(double)180,rgps._ups_false_scalefactor,(byte) __c.Asc(BA.ObjectToChar("N")),rgps._ups_false_easting,rgps._ups_false_northing);
_south._initialize(ba,_semi_major,_flattening,rgps._ups_origin_longitude*__c.PI/(double)180,rgps._ups_false_scalefactor,(byte) __c.Asc(BA.ObjectToChar("S")),rgps._ups_false_easting,rgps._ups_false_northing);
return "";
}
/**
 * Resolves no subs by name: it records the sender and returns SubNotFound for every call.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
