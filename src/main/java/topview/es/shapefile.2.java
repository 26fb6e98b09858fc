package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Holds one public reference per module type. Every field starts null and this class assigns none
 * of them, so reading one before it is set throws NullPointerException.
 */
public class shapefile extends B4AClass.ImplB4AClass implements BA.SubDelegator{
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
/**
 * Some field names differ from their types, as here and at _chcgps, _javadgps and _modtranssclobj,
 * so search by type, not name.
 */
public rsql _queryrunner = null;
public gpssokkia _gpssokkia = null;
public gpschc _chcgps = null;
public formtomatransv _transverseform = null;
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
public gpsjavad _javadgps = null;
public gpsgeosum _geosumgps = null;
public gpsthales _gpsthales = null;
public gpsnorth _gpsnorth = null;
public gpsashtech _gpsashtech = null;
public formcoord _formcoord = null;
public formscl _formscl = null;
public sv_gpsinterno _sv_gpsinterno = null;
public gpsinterno _gpsinterno = null;
public sv_enviarcmd _sv_enviarcmd = null;
public formptosscl _formptosscl = null;
public modtransscl _modtranssclobj = null;
}
