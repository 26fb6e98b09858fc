/*
 * Tracks the progress of reading a shapefile: a file name, a count of bytes read, a record index,
 * a shapefile object and an input stream wrapper. _initialize hands the caller's BA to
 * innerInitialize, which builds this instance's BA and shared sub table and then raises the
 * class_globals event. Getters and setters expose only the byte count and the shapefile. _getinfo
 * joins the name, byte count and record index into one text line for display or logging.
 */
package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class shapefilereadinfo extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so every instance shares one table; the first instance to initialize fills it and
     * later ones reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ref) throws Exception {
      // ba is null only on the first call, so later calls skip building it and go straight to
      // raising class_globals.
      if (ba == null) {
          ba = new BA(_ref, this, htSubs, "topview.es.shapefilereadinfo");
          if (htSubs == null) {
              ba.loadHtSubs(this.getClass());
              htSubs = ba.htSubs;
          }
          
          // In shell mode the method raises CREATE and returns at once, so class_globals is not
          // raised on that call.
          if (BA.isShellModeRuntimeCheck(ba)) {
              ba.raiseEvent2(null, true, "CREATE", true, "topview.es.shapefilereadinfo", ba);
              return;
          }
      }
      // Reached on every non-shell call, including repeat calls where ba already exists.
      ba.raiseEvent2(null, true, "class_globals", false);
    }

	public anywheresoftware.b4a.keywords.Common __c = null;
	public String _my_filename = "";
	public int _my_numbytesread = 0;
	public int _my_myrecordindex = 0;
	public topview.es.shapefile _my_shapefile = null;
	public anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _my_inp = null;
	public topview.dxf.es.rtns _routines = null;
	public topview.es.main _main = null;
	public topview.es.myclaseet _myclaseet = null;
	public topview.es.myclaseetrob _myclaseetrob = null;
	public topview.es.rutinas _rutinas = null;
	public topview.es.gpsgeomax _gpsgeomax = null;
	public topview.es.gpssatlab _gpssatlab = null;
	public topview.es.myclasegps _myclasegps = null;
	public topview.es.ini _ini = null;
	public topview.es.gpstersus _gpstersus = null;
	public topview.es.rgps _rgps = null;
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
	public topview.es.gpsfoif _gpsfoifdevice = null;
	public topview.es.modestac _modestac = null;
	public topview.es.gpssherpa _gpssherpa = null;
	public topview.es.rsql _rsql = null;
	public topview.es.db _db = null;
	public topview.es.modimpxyz _modimpxyz = null;
	public topview.es.gpsgeosum _geosumgps = null;
	public topview.es.sv_gpsinterno _sv_gpsinterno = null;
	public topview.es.gpsinterno _gpsinterno = null;
	public topview.es.modexpper _modexpper = null;
	public topview.es.modexplon _modexplon = null;
	public topview.es.modimptri _modimptri = null;
	public topview.es.errormessages _errormessages = null;
	public topview.es.modnivelar _modnivelar = null;
	public topview.es.modimpperlt _modimpperlt = null;

/**
 * Fresh shapefile and stream objects replace any set earlier, and the counters go back to zero.
 */
public String  _class_globals() throws Exception{
_my_filename = "";
_my_numbytesread = 0;
_my_myrecordindex = 0;
_my_shapefile = new topview.es.shapefile();
_my_inp = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
return "";
}
public int  _getnumbytesread() throws Exception{
return _my_numbytesread;
}
public topview.es.shapefile  _getshapefile() throws Exception{
return _my_shapefile;
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
/**
 * The value is stored as given, with no range check, and 0 is always returned.
 */
public int  _setnumbytesread(int _v) throws Exception{
_my_numbytesread = _v;
return 0;
}
public String  _setshapefile(topview.es.shapefile _v) throws Exception{
_my_shapefile = _v;
return "";
}
/**
 * With name "a.shp", 120 bytes and index 3 this yields "ShapeFileReadInfo: FileName={a.shp},
 * NumberOfBytesRead={120}, RecordIndex={3}".
 */
public String  _getinfo() throws Exception{
String _s = "ShapeFileReadInfo: ";
_s = _s+"FileName={"+_my_filename+"}, ";
_s = _s+"NumberOfBytesRead={"+BA.NumberToString(_my_numbytesread)+"}, ";
_s = _s+"RecordIndex={"+BA.NumberToString(_my_myrecordindex)+"}";
return _s;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// The sender is recorded, then SubNotFound is returned for any sub name, so nothing is dispatched
// here.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
