package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Extends B4AClass.ImplB4AClass and implements BA.SubDelegator. Each field holds a reference typed
 * by another class of this package and is named after that type with a leading underscore.
 */
public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator{
/**
 * Every field here starts as null, and nothing in this class assigns one. Code that reads a field
 * before it is set elsewhere gets null and throws NullPointerException when it dereferences it.
 */
public myclasegps _myclasegps = null;
public ini _ini = null;
public gpstersus _gpstersus = null;
public formtaquimetrico _formtaquimetrico = null;
public rgps _rgps = null;
public gpsunicore _gpsunicore = null;
public gpsprexiso _gpsprexiso = null;
public gpsgintec _gpsgintec = null;
public gpsaltus _gpsaltus = null;
public rce _rce = null;
public s _s = null;
public photologger _photologger = null;
public gpsnmea _gpsnmea = null;
public gpsublox _gpsublox = null;
public moddatum _moddatum = null;
public modexpxyz _modexpxyz = null;
public conv_etrs89 _conv_etrs89 = null;
public rgeo _rgeo = null;
public gpsemulador _gpsemulador = null;
public formbases _formbases = null;
public gpssouth _gpssouth = null;
public usbpl2303 _usbpl2303 = null;
public formrepcajeo _formrepcajeo = null;
public gpstopcon _gpstopcon = null;
public gpsfoif _gpsfoif = null;
public gpsstonex _gpsstonex = null;
public formcfggps _formcfggps = null;
public formrepsecctipo _formrepsecctipo = null;
public formdestacado _formdestacado = null;
public modestac _modestac = null;
public gpsspectraprecision _gpsspectraprecision = null;
public gpsleica _gpsleica = null;
public modimpter _modimpter = null;
public gpssherpa _gpssherpa = null;
public rsql _rsql = null;
public gpssokkia _gpssokkia = null;
public gpschc _gpschc = null;
public formtomatransv _formtomatransv = null;
public formbisecinv _formbisecinv = null;
public mailparser _mailparser = null;
public db _db = null;
public modimpejes _modimpejes = null;
public modimpxyz _modimpxyz = null;
public gpssinognss _gpssinognss = null;
public gpstrimble _gpstrimble = null;
public formtomalong _formtomalong = null;
public formreptunel _formreptunel = null;
public formsatelites _formsatelites = null;
public gpsjavad _gpsjavad = null;
public gpsgeosum _gpsgeosum = null;
public gpsthales _gpsthales = null;
public gpsnorth _gpsnorth = null;
public gpsashtech _gpsashtech = null;
}
