package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

import topview.dxf.es.rtns;

/**
 * Holds the state of one shapefile. Every reference field starts null and every number starts at
 * zero until it is assigned.
 */
public class shapefile extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * This map is static, so one name-to-method map is shared by every instance of this class.
     */
    private static HashMap<String, Method> htSubs;

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _file = "";
public int _filelength = 0;
/**
 * Both byte buffers start null, so code that reads them must assign them first.
 */
public byte[] _filebuffer = null;
public int _bufferoffset = 0;
public byte[] _headerbuffer = null;
public topview.es.shapefileheader _header = null;
public anywheresoftware.b4a.objects.collections.List _records = null;
public int _coord_tipo = 0;
public int _rec_activo = 0;
public boolean _shp_cargar_ptos = false;
public int _recordcount = 0;
public anywheresoftware.b4a.randomaccessfile.RandomAccessFile _randomaccessfile = null;
/**
 * Starts false, so a new instance counts as not opened.
 */
public boolean _opened = false;
public rtns _routines = null;
/**
 * These references to other modules stay null after construction until they are set.
 */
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
public topview.es.formtaquimetrico _formtaquimetrico = null;
public topview.es.rgps _rgps = null;
public topview.es.gpsunicore _gpsunicore = null;
public topview.es.gpsprexiso _gpsprexiso = null;
public topview.es.gpsgintec _gpsgintec = null;
public topview.es.gpsaltus _gpsaltus = null;
public topview.es.rce _rce = null;
public topview.es.s _s = null;
public topview.es.photologger _photologger = null;
public topview.es.gpsnmea _gpsnmea = null;
public topview.es.gpsublox _gpsublox = null;
public topview.es.moddatum _moddatum = null;
public topview.es.modexpxyz _modexpxyz = null;
public topview.es.conv_etrs89 _conv_etrs89 = null;
public topview.es.rgeo _rgeo = null;
public topview.es.gpsemulador _gpsemulador = null;
public topview.es.formbases _formbases = null;

}
