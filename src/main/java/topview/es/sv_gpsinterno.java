/*
 * Runs the device's built-in GPS receiver as an Android service and copies its satellite status,
 * location fixes and raw NMEA sentences into static fields of the shared modules ini and
 * gpsinterno, where other code reads them. The Android lifecycle callbacks go through the static
 * processBA runtime, which raises service_create, service_start and service_destroy; these set up,
 * start and stop the _gps object. Once started, the GPS object raises events with the prefix
 * "GPS1", which land in the _gps1_ handlers. processBA must exist and _gps must be assigned by
 * _process_globals before any handler runs, because every handler uses them without a null check.
 */
package topview.es;

import anywheresoftware.b4a.BA;

public class sv_gpsinterno extends android.app.Service {

	/**
	 * Lets a broadcast start the service: the received intent travels inside the start intent as
	 * the extra "b4a_internal_intent", and handleStart unwraps it again.
	 */
	public static class sv_gpsinterno_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			android.content.Intent in = new android.content.Intent(context, sv_gpsinterno.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			context.startService(in);
		}

	}
    /**
     * Points at the running instance between onCreate and onDestroy, and is null otherwise.
     */
    static sv_gpsinterno mostCurrent;
	public static Class<?> getObject() {
		return sv_gpsinterno.class;
	}
	@Override
	public void onCreate() {
        mostCurrent = this;
        // processBA is static, so this setup runs once per process; a later re-creation of the
        // service reuses it and only refreshes _service and processBA.service below.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "topview.es", "topview.es.sv_gpsinterno");
            try {
                // Runs main.initializeProcessGlobals by reflection; any failure becomes a
                // RuntimeException and aborts service creation.
                java.lang.reflect.Method m = Class.forName(anywheresoftware.b4a.BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals");
                m.invoke(null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
		    // Fills processBA.htSubs, which handleStart uses to find the service_start handler by
		    // name.
		    processBA.loadHtSubs(this.getClass());
            anywheresoftware.b4a.objects.ServiceHelper.init();
        }
        _service = new anywheresoftware.b4a.objects.ServiceHelper(this);
        processBA.service = this;
		// Marks the runtime as active so it delivers raised events; onDestroy sets it back to
		// paused.
		processBA.setActivityPaused(false);
        if (BA.isShellModeRuntimeCheck(processBA)) 
            processBA.raiseEvent2(null, true, "CREATE", true, "topview.es.sv_gpsinterno", processBA, _service);
        BA.LogInfo("** Service (sv_gpsinterno) Create **");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		handleStart(intent);
	}

    @Override   
	public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
		handleStart(intent);
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// With START_NOT_STICKY, Android does not re-create the service by itself after killing
		// it, so the GPS stays off until something starts the service again.
		return android.app.Service.START_NOT_STICKY;
	}
	
	/**
	 * Calls service_start only if such a handler was loaded, and passes an IntentWrapper only when
	 * the handler takes a parameter. A null intent leaves the wrapper without an object, and an
	 * intent sent by the receiver is unwrapped to the original broadcast.
	 */
	private void handleStart(android.content.Intent intent) {
		 BA.LogInfo("** Service (sv_gpsinterno) Start **");
        java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            if (startEvent.getParameterTypes().length > 0) {
                anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
                if (intent != null) {
                    if (intent.hasExtra("b4a_internal_intent"))
                        iw.setObject((android.content.Intent) intent.getParcelableExtra("b4a_internal_intent"));
                    else
                        iw.setObject(intent);
                }
                processBA.raiseEvent(null, "service_start", iw);
            } else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }
	
	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Returning null means clients cannot bind to this service; it is only started and
		// stopped.
		return null;
	}
	@Override
	public void onDestroy() {
        BA.LogInfo("** Service (sv_gpsinterno) Destroy **");
		// service_destroy is raised before the service reference is cleared, so the handler still
		// runs while processBA.service points at this instance.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

public static BA processBA;
public static anywheresoftware.b4a.gps.GPS _gps = null;
/**
 * Set true once the GPS is enabled or started, and false on a disabled GPS or a successful stop.
 */
public static boolean _servicio_activo = false;
public static String _gpsbuffer = "";
/**
 * Holds the most recent raw NMEA sentence received by _gps1_nmea.
 */
public static String _nmea_in = "";
private anywheresoftware.b4a.objects.ServiceHelper _service;
public anywheresoftware.b4a.keywords.Common __c = null;
public topview.dxf.es.rtns _rtns = null;
public topview.es.main _main = null;
public topview.es.myclaseet _myclaseet = null;
public topview.es.myclaseetrob _myclaseetrob = null;
public topview.es.rutinas _rutinas = null;
public topview.es.gpsdevecent _gpsdevecent = null;
public topview.es.gpsgeomax _gpsgeomax = null;
public topview.es.gpssatlab _gpssatlab = null;
public topview.es.myclasegps _myclasegps = null;
public topview.es.ini _ini = null;
public topview.es.gpstersus _gpstersus = null;
public topview.es.rgps _rgps = null;
public topview.es.gpsunicore _gpsunicore = null;
public topview.es.gpsprexiso _gpsprexiso = null;
public topview.es.gpsgintec _gpsgintec = null;
public topview.es.gpsaltus _gpsaltus = null;
public topview.es.s _s = null;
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
public topview.es.gpsstonex _gpsstonex = null;
public topview.es.modestac _modestac = null;
public topview.es.gpsspectraprecision _gpsspectraprecision = null;
public topview.es.gpsleica _gpsleica = null;
public topview.es.gpssherpa _gpssherpa = null;
public topview.es.rsql _rsql = null;
public topview.es.gpssokkia _gpssokkia = null;
public topview.es.gpschc _gpschc = null;
public topview.es.db _db = null;
public topview.es.modimpxyz _modimpxyz = null;
public topview.es.gpssinognss _gpssinognss = null;
public topview.es.gpstrimble _gpstrimble = null;
public topview.es.gpsjavad _gpsjavad = null;
public topview.es.gpsgeosum _gpsgeosum = null;
public topview.es.gpsthales _gpsthales = null;
public topview.es.gpsnorth _gpsnorth = null;
public topview.es.gpsashtech _gpsashtech = null;
public topview.es.gpsinterno _gpsinterno = null;
public topview.es.gpshitarget _gpshitarget = null;
public topview.es.modexpper _modexpper = null;
public topview.es.modexplon _modexplon = null;
public topview.es.modimptri _modimptri = null;
public topview.es.errormessages _errormessages = null;
public topview.es.modnivelar _modnivelar = null;
public topview.es.modimpperlt _modimpperlt = null;

/**
 * Copies each satellite into parallel arrays in ini, indexed by its position in the list. For 3
 * satellites the limit is 2, so indices 0 to 2 are filled and every count becomes 3. An empty list
 * gives a limit of -1, so the loop is skipped and the counts become 0. If any step throws, such as
 * an index past the end of an ini array, the counts below are skipped and keep their old values;
 * the error is only logged.
 */
public static String  _gps1_gpsstatus(anywheresoftware.b4a.objects.collections.List _satellites) throws Exception{
int _i = 0;
anywheresoftware.b4a.gps.GpsSatelliteWrapper _sat = null;
try {
anywheresoftware.b4a.keywords.Common.DoEvents();
// Copy each satellite's data into the shared satellite tables
{
final int step3 = 1;
final int limit3 = (int) (_satellites.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
_sat = new anywheresoftware.b4a.gps.GpsSatelliteWrapper();
_sat.setObject((android.location.GpsSatellite)(_satellites.Get(_i)));
ini._sentencekeys[_i] = BA.NumberToString(_sat.getPrn());
ini.azimuths[_i] = (int) (_sat.getAzimuth());
ini.elevations[_i] = (int) (_sat.getElevation());
if (_sat.getUsedInFix()) { 
ini.labels[_i] = "Usado";
 }else {
ini.labels[_i] = "--No--";
 };
ini.snrs[_i] = (int) (_sat.getSnr());
 }
};
// After the loop the index equals the number of satellites
ini.satelliteCount = _i;
ini._sentencecount = _i;
gpsinterno.satelliteCount = _i;
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
// Runs outside the try, so the GSV text is rebuilt from the satellite tables even if the copy
// failed partway.
gpsinterno._lastgsv = rutinas._nmea_interno_a_nmea_gsv(processBA);
anywheresoftware.b4a.keywords.Common.Log("Event_GpsStatus. Nsat: "+BA.NumberToString(_satellites.getSize()));
return "";
}
/**
 * Stores the fix in gpsinterno. Latitude and longitude are kept relative to ini's origin, and the
 * antenna offset and antenna height are subtracted from the altitude. The reported accuracy sets
 * both heightA and bearing, for example 4 m gives heightA 4 and bearing 5.
 */
public static String  _gps1_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _location1) throws Exception{
try {
anywheresoftware.b4a.keywords.Common.DoEvents();
gpsinterno.lastLatitude = _location1.getLatitude()-ini.originLatitude;
gpsinterno.lastLongitude = _location1.getLongitude()-ini.originLongitude;
gpsinterno.altitude = _location1.getAltitude()-ini._offset_antena2-ini._altura_antena2;
gpsinterno.heightA = _location1.getAccuracy();
gpsinterno.bearing = _location1.getAccuracy()*1.25;
gpsinterno._lastgsv = rutinas._nmea_interno_a_nmea_gsv(processBA);
ini._posicion_concor = (int) (0);
// A fix raises ini.fixQuality to at least 3 and sets both satellite counts to 3; a higher ini
// value is left unchanged.
if (ini.fixQuality<3) { 
ini.fixQuality = (int) (3);
ini.satelliteCount = (int) (3);
gpsinterno.satelliteCount = (int) (3);
 };
// For example, an accuracy of 0.03 gives quality 3, while 0.05 or more gives 4.
if (gpsinterno.heightA<0.05) { 
gpsinterno.fixQuality = (int) (3);
 }else {
gpsinterno.fixQuality = (int) (4);
 };
// Current time as hhmmss
gpsinterno.lastSentence = s.rightText(processBA,"00"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetHour(anywheresoftware.b4a.keywords.Common.DateTime.getNow())),(long) (2))+s.rightText(processBA,"00"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(anywheresoftware.b4a.keywords.Common.DateTime.getNow())),(long) (2))+s.rightText(processBA,"00"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetSecond(anywheresoftware.b4a.keywords.Common.DateTime.getNow())),(long) (2));
// Current date as ddmmyy
ini.dateText = s.rightText(processBA,"00"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow())),(long) (2))+s.rightText(processBA,"00"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow())),(long) (2))+s.rightText(processBA,BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow())),(long) (2));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
// Rebuilt again outside the try, so this runs even when the position update threw.
gpsinterno._lastgsv = rutinas._nmea_interno_a_nmea_gsv(processBA);
anywheresoftware.b4a.keywords.Common.Log("Event_Pos. "+rgps.formatCoordinate(processBA,gpsinterno.lastLatitude,"Lat")+" / "+rgps.formatCoordinate(processBA,gpsinterno.lastLongitude,"Lon")+" / "+BA.NumberToString(gpsinterno.altitude));
return "";
}
/**
 * Records the sentence, then files it by substring, and the first test that matches wins. Each
 * test uses a one-based search, where a result above zero means the text was found. A sentence
 * containing "GGA" is therefore filed as GGA even if it also contains a later tag.
 */
public static String  _gps1_nmea(long _timestamp,String _nmea) throws Exception{
_nmea_in = _nmea;
anywheresoftware.b4a.keywords.Common.Log(_nmea);
gpsinterno._lastgsv = rutinas._nmea_interno_a_nmea_gsv(processBA);
anywheresoftware.b4a.keywords.Common.DoEvents();
// Keep the latest sentence of each type; GSV pages go to the slot of their page number
if (s.indexOfOneBased(processBA,_nmea,"GGA")>0) { 
gpsinterno._rawgga = _nmea;
} else if (s.indexOfOneBased(processBA,_nmea,"GST")>0) { 
gpsinterno._rawgts = _nmea;
} else if (s.indexOfOneBased(processBA,_nmea,"VST")>0) { 
// Sentences containing "VST" are stored in _rawgll.
gpsinterno._rawgll = _nmea;
} else if (s.indexOfOneBased(processBA,_nmea,"GSV,1,1")>0) { 
gpsinterno._rawgpp = _nmea;
} else if (s.indexOfOneBased(processBA,_nmea,"GSV,2,1")>0) { 
gpsinterno._rawgpp = _nmea;
} else if (s.indexOfOneBased(processBA,_nmea,"GSV,3,1")>0) { 
gpsinterno._rawgpp = _nmea;
} else if (s.indexOfOneBased(processBA,_nmea,"GSV,4,1")>0) { 
gpsinterno._rawgpp = _nmea;
} else if (s.indexOfOneBased(processBA,_nmea,"GSV,2,2")>0) { 
// Page 2 of a 2, 3 or 4 page GSV set, for example "GSV,3,2", ends up here; page 1 of any set goes
// to _rawgpp, page 3 to _rawsticky and page 4 to _rawfallback.
gpsinterno._rawtm3 = _nmea;
} else if (s.indexOfOneBased(processBA,_nmea,"GSV,3,2")>0) { 
gpsinterno._rawtm3 = _nmea;
} else if (s.indexOfOneBased(processBA,_nmea,"GSV,4,2")>0) { 
gpsinterno._rawtm3 = _nmea;
} else if (s.indexOfOneBased(processBA,_nmea,"GSV,3,3")>0) { 
gpsinterno._rawsticky = _nmea;
} else if (s.indexOfOneBased(processBA,_nmea,"GSV,4,3")>0) { 
gpsinterno._rawsticky = _nmea;
} else if (s.indexOfOneBased(processBA,_nmea,"GSV,4,4")>0) { 
gpsinterno._rawfallback = _nmea;
} else if (s.indexOfOneBased(processBA,_nmea,"RRE")>0) { 
gpsinterno._rawrre = _nmea;
} else if (s.indexOfOneBased(processBA,_nmea,"ACCURACY")>0) { 
gpsinterno._rawnmea = _nmea;
}
// Every sentence is appended, whether or not it matched a type above.
ini._oncomm1_rx = ini._oncomm1_rx+_nmea;
return "";
}
public static String  _process_globals() throws Exception{
// Creates a new GPS object each time, which _service_create must then initialize before it is
// started.
_gps = new anywheresoftware.b4a.gps.GPS();
_servicio_activo = false;
_gpsbuffer = "";
_nmea_in = "";
return "";
}
public static String  _service_create() throws Exception{
// "GPS1" is the event prefix that routes this object's events to the _gps1_ handlers.
_gps.Initialize("GPS1");
rutinas.waitMillis2(processBA,(long) (500));
// The comparisons run from left to right, (enabled == False) == True, so this branch is taken only
// when the GPS is disabled.
if (_gps.getGPSEnabled()==anywheresoftware.b4a.keywords.Common.False==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("GPS Interno ¡APAGADO!. Actívelo...",anywheresoftware.b4a.keywords.Common.True);
_servicio_activo = anywheresoftware.b4a.keywords.Common.False;
main._gps_interno_ok = anywheresoftware.b4a.keywords.Common.False;
 }else {
main._gps_interno_ok = anywheresoftware.b4a.keywords.Common.True;
_servicio_activo = anywheresoftware.b4a.keywords.Common.True;
 };
return "";
}
public static String  _service_destroy() throws Exception{
// The ready flag is cleared both before and after stopping, so it ends false even if Stop throws.
// If Stop throws, _servicio_activo keeps its previous value and the error is only logged.
main._gps_interno_ok = anywheresoftware.b4a.keywords.Common.False;
try {
_gps.Stop();
_servicio_activo = anywheresoftware.b4a.keywords.Common.False;
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
main._gps_interno_ok = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// A minimum time of 0 ms and a minimum distance of 0 ask for updates as often as the provider
// delivers them.
_gps.Start(processBA,(long) (0),(float) (0));
gpsinterno._lastgsv = rutinas._nmea_interno_a_nmea_gsv(processBA);
_servicio_activo = anywheresoftware.b4a.keywords.Common.True;
return "";
}
}
