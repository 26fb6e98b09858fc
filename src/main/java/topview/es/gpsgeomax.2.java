package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsgeomax {

	private static gpsgeomax mostCurrent = new gpsgeomax();
	public formtomatransv transvForm = null;
	public formbisecinv bisecInvForm = null;
	public mailparser mailParser = null;
	public db database = null;
	public modimpejes modImpEjes = null;
	public modimpxyz modImpXyz = null;
	public gpssinognss gpsSinognss = null;
	public gpstrimble gpsTrimble = null;
	public formtomalong formTomaLong = null;
	public formreptunel formRepTunel = null;
	public formsatelites formSatelites = null;
	public gpsjavad gpsJavad = null;
	public gpsgeosum gpsGeoSum = null;
	public gpsthales gpsThales = null;
	public gpsnorth gpsNorth = null;
	public gpsashtech gpsAshtech = null;
	public formcoord formCoord = null;
	public formscl formScl = null;
	public sv_gpsinterno _sv_gpsinterno = null;
	public gpsinterno gpsInterno = null;
	public sv_enviarcmd _sv_enviarcmd = null;
	public formptosscl formPtosScl = null;
	public modtransscl modTransScl = null;
	public formpoligonales formPoligonales = null;
	public gpshitarget gpsHiTarget = null;
	public formplanta formPlanta = null;
	public foto photo = null;
	public camara camera = null;
	public modexpper modExpPer = null;
	public modexplon modExpLon = null;
	public modimptri modImpTri = null;
	public errormessages errorMessages = null;
	public formalzado formAlzado = null;
	public modnivelar modNivelar = null;
	public form_temp _form_temp = null;
	public formperaltes formPeraltes = null;
	public modimpperlt modImpPerlt = null;
	public utils utils = null;
	public formperfiles formPerfiles = null;
	public static Object getObject(){
    throw new RuntimeException("Code module does not support this method.");
}
/** Sends the STP and GGA setup sentences and reports when the receiver does not acknowledge GGA. */
public static String  _activar_nmea_bluetport2(BA ba, clsdialog _prsegui) throws Exception{
// The checksum covers only the text between '$' and '*', so it is computed before those are added.
String _wrkstr = _checksum(ba,"PLEIS,STP,7,0");
String _cmd = "$PLEIS,STP,7,0*"+_wrkstr+mostCurrent.helpers.terminator;
mostCurrent.routines.sendCommand(ba,_cmd,(int) (1));
_wrkstr = _checksum(ba,"PLEIQ,GGA,7,4,0");
_cmd = "$PLEIQ,GGA,7,4,0*"+_wrkstr+mostCurrent.helpers.terminator;
// Only the GGA reply is checked; the STP reply is discarded.
String _result = mostCurrent.routines.sendCommand(ba,_cmd,(int) (1));
// A position below 1 counts as no acknowledgement.
if (mostCurrent.helpers.indexOfSentence(ba,_result,"ACK,GGA,0")<1) { 
_prsegui.showMessage("¡Imposible Activar GGA en BPort2!");
 };
// Always returns an empty string; failure is reported only through the dialog.
return "";
}
/** Formats decimal degrees as degrees and minutes (DDMM.mmmm), zero-padded by coordinate type. */
public static String  _formatcoordinate(BA ba, double _coord,int _tipo) throws Exception{
double _ent = 0;
double _tmp = 0;
String _wrkstr = "";
_ent = Common.Abs(_coord);
int _deg = mostCurrent.helpers.doubleToInt(ba,_ent);
// Degrees times 100 plus minutes: 40.25 becomes 4000 + 0.25*60 = 4015.
_tmp = (_ent-_deg)*60.0+(_deg*100);
// The sign is added separately at the end, so this part is kept non-negative.
_tmp = Common.Abs(_tmp);
_wrkstr = mostCurrent.helpers.formatNumber(ba,_tmp,(int) (7),(int) (17));
// Any type other than 1 or 2 gets no zero padding.
if (_tipo==1) { 
_wrkstr = mostCurrent.helpers.padLeft(ba,"0000"+_wrkstr,(long) (12));}
else if (_tipo==2) { 
_wrkstr = mostCurrent.helpers.padLeft(ba,"00000"+_wrkstr,(long) (13));};
if (_coord<0) { 
_wrkstr = "-"+_wrkstr;};
return _wrkstr;
}
}
