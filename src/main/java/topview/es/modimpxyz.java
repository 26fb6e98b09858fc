/*
 * Imports point coordinates from text files into the shared db._coords map, then saves them as a
 * .bax text file or a .cox SQLite database. importBases drives the whole run. Through a clsdialog
 * it asks for the target type and the source format, opens the static _reader on the chosen file,
 * and calls one reader method, which pulls lines until _reader is no longer ready. Each reader
 * builds a db._regcoord per usable line and stores it under its name unless that name is already
 * present, updating the dialog's progress text as it goes. The static databaseHandle decides how
 * the geographic readers fill a record and which save method runs. _process_globals must create
 * _reader before any import.
 */
package topview.es;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;
import topview.dxf.es.rtns;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;

/**
 * All import and save logic lives in static methods and static fields; the instance fields below
 * hold module references that those static methods do not read.
 */
public class modimpxyz {

	private static modimpxyz mostCurrent = new modimpxyz();

	public static int pointCount = 0;
	public static int lineCount = 0;
	public static int frameCount = 0;
	public static int maxRetries = 0;
	public static String lastMessage = "";
	public static String pendingText = "";
	/**
	 * Inside _grabar_bax, _frmxml_puntos and _frmxml_lineas, the parameter also named outputPath
	 * shadows this static field.
	 */
	public static String outputPath = "";
	/**
	 * Shared by every reader method. It starts as null, _process_globals replaces it with a fresh
	 * wrapper, and importBases opens it on the selected file as UTF-8 and closes it once the
	 * chosen reader returns, so the readers assume it is already open.
	 */
	public static File.TextReaderWrapper _reader = null;
	public Common __c = null;
	public rtns _rtns = null;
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
	public topview.es.gpsfoif _gpsfoif = null;

/**
 * Holds only public references to other modules and no behaviour of its own apart from getObject.
 */
    // References to the other modules of the application
    public modestac _modestac = null;
    public gpssherpa _gpssherpa = null;
    public rsql _rsql = null;
    public db _db = null;
    public gpsgeosum _gpsgeosum = null;
    public sv_gpsinterno _sv_gpsinterno = null;
    public gpsinterno _gpsinterno = null;
    public modexpper _modexpper = null;
    public modexplon _modexplon = null;
    public modimptri _modimptri = null;
    public errormessages _errormessages = null;
    public modnivelar _modnivelar = null;
    public modimpperlt _modimpperlt = null;

    /**
     * Always throws a RuntimeException instead of returning an object.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

// Reads lines tagged STA= (name), STC= (code), STX=, STY=, STZ= (coordinates) and stores each complete point
public static String  _importpoints(BA ba,clsdialog _d) throws Exception{
// These five values persist from one line to the next: each tagged line sets one of them, and a
// point is stored only once the check below sees a name and three non-zero coordinates, so tags
// may arrive in any order within a record.
String _id = "";
double _xx = 0;
double _yy = 0;
double _zz = 0;
String _nom = "";
String _s = "";
try {
// Reads until _reader reports it is not ready; a null line becomes an empty string and is then
// skipped by the length test.
while (_reader.Ready()) {
_s = _reader.ReadLine();
if (_s== null) { 
_s = "";};
// Lines of 10 characters or fewer are skipped; the position of a tag counts from 1.
if (_s.length()>10) { 
// The tag tests form one else-if chain, so a line holding more than one tag sets only the first
// one tested, in the order STA, STC, STX, STY, STZ.
if (s.indexOfOneBased(ba,_s,"STA=")>0) { 
_nom = s.leftText(ba,s.rightText(ba,_s,s.textLength(ba,_s)-4),(long) (10));
 }else if(s.indexOfOneBased(ba,_s,"STC=")>0) { 
_id = s.leftText(ba,s.rightText(ba,_s,s.textLength(ba,_s)-4),(long) (20));
 }else if(s.indexOfOneBased(ba,_s,"STX=")>0) { 
_xx = s.toDouble(ba,s.rightText(ba,_s,s.textLength(ba,_s)-4));
 }else if(s.indexOfOneBased(ba,_s,"STY=")>0) { 
_yy = s.toDouble(ba,s.rightText(ba,_s,s.textLength(ba,_s)-4));
 }else if(s.indexOfOneBased(ba,_s,"STZ=")>0) { 
_zz = s.toDouble(ba,s.rightText(ba,_s,s.textLength(ba,_s)-4));
 };
// This check runs after every long line, not only after the STZ line. Example: the lines STA=P7,
// STX=512.3, STY=4801.2, STZ=96.4 store P7 after the fourth line, and an STC line arriving after
// that belongs to the next point. A zero coordinate keeps the record open, so its values carry
// into the following record.
if (_xx!=0 && _yy!=0 && _zz!=0 && (_nom).equals("") == false) { 
// An empty code is stored as a single space rather than an empty string.
if (s.textLength(ba,_id)==0) { 
_id = " ";};
db._regcoord _p = new db._regcoord();
_p.Nm = _nom;
_p.X = _xx;
_p.Y = _yy;
_p.Z = _zz;
_p.Cod = _id;
_p.Capa = "";
// Every record from this reader gets the fixed Base text 'Base?', an empty Capa and zero in Inst,
// Azimut_Lat, Cenital_Lon, DistG_Alt and Jalon.
_p.Base = "Base?";
_p.Inst = 0;
_p.Azimut_Lat = 0;
_p.Cenital_Lon = 0;
_p.DistG_Alt = 0;
_p.Jalon = 0;
// A name already in db._coords keeps the record read first; the new one is dropped and the map
// size does not change.
if (!db._coords.ContainsKey(_p.Nm)) { 
db._coords.Put(_p.Nm,_p);};
// Progress message every 50 imported points
if (db._coords.getSize()/(double)50==s.floorToDouble(ba,db._coords.getSize()/(double)50)) { 
_d._updateprogresstext("Importando "+_p.Nm+"/"+BA.NumberToString(db._coords.getSize()));
 };
// The values are reset after each complete record, whether it was stored or dropped, so the next
// point starts from an empty name and zero coordinates.
_nom = "";
_id = "";
_xx = 0;
_yy = 0;
_zz = 0;
 };
 };
 };
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
String _message = Common.LastException(ba).getMessage();
// Any exception ends the loop. Points stored before it stay in db._coords, their count is added to
// the message, and the method still returns an empty string, so importBases goes on to save them.
Common.Msgbox(_message+"\nPuntos Importados: "+BA.NumberToString(db._coords.getSize()),"Error Importando",ba);
 };
return "";
}

	/**
	 * Uses the same accumulate-and-store scheme as _importpoints, but with the tags PPT=, PPC=,
	 * RTX=, RTY= and RTZ=. importBases calls it for the Cartomap format when databaseHandle is 2
	 * and calls _importpoints when it is 1.
	 */
	public static String importCartomapCoords(BA _ba, clsdialog _dg) throws Exception{
		// Reads tagged lines (name, code, X, Y, Z) and stores a point once its name and coordinates are all set
		double _z = 0;
		String _cod = "";
		String _nom = "";
		String _currentline = "";
		try {
		double _x = 0;
		double _y = 0;
		while (_reader.Ready()) {
			_currentline = _reader.ReadLine();
			if (_currentline== null) {
				_currentline = "";};
			// A tag line counts only when it is longer than ten characters, tag included.
			if (_currentline.length()>10) {
				// The tag sits in the last four characters of the line
				if (s.indexOfOneBased(_ba,_currentline,"PPT=")>0) {
					_nom = s.leftText(_ba,s.rightText(_ba,_currentline,(int) (s.textLength(_ba,_currentline)-4))	,10L);
				}
				else if (s.indexOfOneBased(_ba,_currentline,"PPC=")>0) {
					_cod = s.leftText(_ba,s.rightText(_ba,_currentline,(int) (s.textLength(_ba,_currentline)-4))	,20L);
				}
				else if (s.indexOfOneBased(_ba,_currentline,"RTX=")>0) {
					_x = s.toDouble(_ba,s.rightText(_ba,_currentline,(int) (s.textLength(_ba,_currentline)-4)));
				}
				else if (s.indexOfOneBased(_ba,_currentline,"RTY=")>0) {
					_y = s.toDouble(_ba,s.rightText(_ba,_currentline,(int) (s.textLength(_ba,_currentline)-4)));
				}
				else if (s.indexOfOneBased(_ba,_currentline,"RTZ=")>0) {
					_z = s.toDouble(_ba,s.rightText(_ba,_currentline,(int) (s.textLength(_ba,_currentline)-4)));
				};
				// A record is complete only when X, Y and Z are all non-zero and the name is
				// non-empty, so a point lying at a zero coordinate is never stored.
				if (_x!=0 && _y!=0 && _z!=0 && (_nom).equals("") == false) {
					if (s.textLength(_ba,_cod)==0) {
						_cod = " ";};
					db._regcoord _regcoord = new db._regcoord();
					_regcoord.Nm = _nom;
					_regcoord.X = _x;
					_regcoord.Y = _y;
					_regcoord.Z = _z;
					_regcoord.Cod = _cod;
					_regcoord.Capa = "";
					_regcoord.Base = "Base\u003F";
					_regcoord.Inst = 0;
					_regcoord.Azimut_Lat = 0;
					_regcoord.Cenital_Lon = 0;
					_regcoord.DistG_Alt = 0;
					_regcoord.Jalon = 0;
					// The first point with a given name is kept
					if (db._coords.ContainsKey(_regcoord.Nm)==false) {
						db._coords.Put(_regcoord.Nm,_regcoord);};
					// Progress is shown every 50 points
					if (db._coords.getSize()/(double)50==s.floorToDouble(_ba,db._coords.getSize()/(double)50)) {
						_dg._updateprogresstext("Importando "+_regcoord.Nm+"/"+BA.NumberToString(db._coords.getSize()));};
					// All five values are reset only once a point is complete, so a partial group
					// carries into the next tagged group.
					_nom = "";
					_cod = "";
					_z = 0;
					_y = 0;
					_x = 0;
				};
			};
		};
		 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);Common.Msgbox(Common.LastException(_ba).getMessage()+"\nPuntos Importados: "+BA.NumberToString(db._coords.getSize()),"Error Importando",_ba);};
		return "";
	}

 

// Reads lines of name, x, y, z and an optional code, split by tab, comma or spaces,
// and adds each new point to the db points map.
public static String importPoints(BA ba,clsdialog dialog) throws Exception{
// Tf is replaced on each line. Fields 0 to 3 are the name, X, Y and Z, and fields from the fifth
// on form the code.
List Tf = new List();
String n = "";
try { 
while (_reader.Ready()) { 
n = _reader.ReadLine();
if (n== null) { 
n = "";};
// The length test runs before trimming, so a line padded with spaces beyond ten characters is
// still parsed.
if (n.length()<=10) { 
continue;};
n = n.trim();
String sep = " ";
// The tab test comes first, so a line holding both tabs and commas is split on tabs only and its
// commas stay inside the fields.
if (s.indexOfOneBased(ba,n,s.tab)>0) { 
sep = BA.ObjectToString(Common.Chr((int) (9)));
 }else {
if (s.indexOfOneBased(ba,n,",")>0) { 
sep = ",";
 }else {
// collapse runs of spaces so the split yields one field per value
n = n.replace("  "," ");
// Two passes of String.replace shrink a run of up to four spaces to one (four become two, then
// one), while a run of five becomes three and then two.
n = n.replace("  "," ");
 };
 };
Tf = s.splitToList(ba,n,sep);
db._regcoord p = new db._regcoord();
p.Nm = BA.ObjectToString(Tf.Get((int) (0))).trim();
p.X = s.toDouble(ba,BA.ObjectToString(Tf.Get((int) (1))));
p.Y = s.toDouble(ba,BA.ObjectToString(Tf.Get((int) (2))));
p.Z = s.toDouble(ba,BA.ObjectToString(Tf.Get((int) (3))));
// More than five fields means the code was itself split apart, exactly five means a one-field
// code, and four leave the code empty. A line with fewer than four fields fails at Get, and the
// catch ends the import.
if (Tf.getSize()>5) { 
// the code may itself contain separators: take the rest of the line from the fifth field on
int r = n.indexOf(BA.ObjectToString(Tf.Get((int) (4))),BA.ObjectToString(Tf.Get((int) (0))).length()+BA.ObjectToString(Tf.Get((int) (1))).length()+BA.ObjectToString(Tf.Get((int) (2))).length()+BA.ObjectToString(Tf.Get((int) (3))).length()+4*sep.length());
// The search starts at the summed lengths of the first four fields plus four separators. Example:
// 'P1 10.5 20.25 3 curb edge' gives 2+4+5+1+4 = 16, where 'curb' begins, so Cod becomes 'curb
// edge'. Starting there keeps the code text from matching inside the name or a coordinate.
p.Cod = n.substring(r);
 }else if(Tf.getSize()==5) { 
p.Cod = BA.ObjectToString(Tf.Get((int) (4))).trim();
 }else {
p.Cod = "";
 };
p.Capa = "";
p.Base = "Base?";
p.Inst = 0;
p.Azimut_Lat = 0;
p.Cenital_Lon = 0;
p.DistG_Alt = 0;
p.Jalon = 0;
// Comparing with Common.False works like !ContainsKey: a repeated name keeps the record read
// first.
if (db._coords.ContainsKey(p.Nm)==anywheresoftware.b4a.keywords.Common.False) { 
db._coords.Put(p.Nm,(Object)(p));
 };
// report progress every 50 points
if (db._coords.getSize()/(double)50==s.floorToDouble(ba,db._coords.getSize()/(double)50)) { 
dialog._updateprogresstext("Importando "+p.Nm+"/"+BA.NumberToString(db._coords.getSize()));
 };
 }
;
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.Msgbox(Common.LastException(ba).getMessage()+Common.CRLF+"Puntos Importados: "+BA.NumberToString(db._coords.getSize()),"Error Importando",ba);
 };
// Returns an empty string whether or not reading failed; errors are reported only through the
// message box.
return "";
}

/**
 * importBases sets this from its first dialog and forces it to 2 when it is not 1. importEcef,
 * _frmlla_txt and _frmlla_csv branch on it, and importBases uses it to choose between _grabar_bax
 * and _grabar_cox.
 */
public static int databaseHandle = 0; //1=coordinates kept as computed, 2=converted to grid coordinates of the current datum
/**
 * Each line carries ECEF X, Y and Z. The code reads ini._latdatum, ini._londatum and ini._altdatum
 * right after rgps._ecef_a_geodatum as that call's result, so these shared ini fields tie the call
 * to the lines that follow it.
 */
public static String importEcef(BA ba,clsdialog dialog)throws Exception{
List lineItems = new List();
String separator;
String line = "";
// This notice is shown once, before the loop starts, whatever datum is set.
dialog._mostrar_mensaje("Es obligatorio tener seleccionado como DATUM actual del sistema el Datum WSG84","Atención...");
try {
while (_reader.Ready()) {
line = _reader.ReadLine();
if (line == null) {
line = "";
}
if (line.length()>10) {
line = line.trim();
if (s.indexOfOneBased(ba,line,s.tab)>0) {
separator = BA.ObjectToString(Common.Chr(9));
}else if (s.indexOfOneBased(ba,line,",")>0) {
separator = ",";
}else {
separator = " ";
line = line.replace("  "," ");
line = line.replace("  "," ");
}
// Fields 0 to 3 are the name and ECEF X, Y and Z. A fifth field, when present, becomes the code,
// and any later fields are dropped.
lineItems = s.splitToList(ba,line,separator);
db._regcoord auxPoint = new db._regcoord();
auxPoint.Nm = BA.ObjectToString(lineItems.Get(0));
// BA.ObjectToNumber parses the split strings directly; a non-numeric field throws and ends the
// import through the catch.
double auxXpoint = BA.ObjectToNumber(lineItems.Get(1));
double auxYpoint = BA.ObjectToNumber(lineItems.Get(2));
double auxZpoint = BA.ObjectToNumber(lineItems.Get(3));
if (lineItems.getSize()>=5) {
auxPoint.Cod = BA.ObjectToString(lineItems.Get(4));
}else {
auxPoint.Cod = "";
}
// the input line holds ECEF X, Y, Z coordinates
rgps._ecef_a_geodatum(ba,auxXpoint,auxYpoint,auxZpoint);
// Multiplying by 180/PI turns the radian values into degrees and writes them back into the shared
// ini fields. Example: 0.7 rad becomes about 40.107 degrees.
ini._latdatum = ini._latdatum*180/Common.PI;
ini._londatum = ini._londatum*180/Common.PI;
// Mode 1 stores latitude, longitude and height as X, Y and Z, with the same blank station fields
// as the plain readers.
if (databaseHandle==1) {
auxPoint.X = ini._latdatum;
auxPoint.Y = ini._londatum;
auxPoint.Z = ini._altdatum;
auxPoint.Capa = "";
auxPoint.Base = "Base?";
auxPoint.Inst = 0;
auxPoint.Azimut_Lat = 0;
auxPoint.Cenital_Lon = 0;
auxPoint.DistG_Alt = 0;
auxPoint.Jalon = 0;
}else if (databaseHandle==2) {
auxPoint.Capa = "0";
auxPoint.Base = "*GPS,Base?,0,0,0,0";
auxPoint.Inst = 0;
auxPoint.Azimut_Lat = 0;
auxPoint.Cenital_Lon = 0;
auxPoint.DistG_Alt = 0;
auxPoint.Jalon = 0;
// The WGS84 and Rejilla_NTv2 calls receive the values in degrees; only the last branch converts
// them to radians.
if (ini.datumName.equals("WGS84")) {
rgps._geo_a_xyz(ba,ini._latdatum,ini._londatum,ini._altdatum,1,true);
}else if (ini.datumName.equals("Rejilla_NTv2")) {
rgps._ed50_geo_xyz(ba,ini._latdatum,ini._londatum,ini._altdatum,1);
}else {
// ini._latdatum and ini._londatum are in degrees at this point, so they are converted back to radians for this
// call.
rgps._geowgs84_a_xyz(ba,ini._latdatum*Common.PI/180,ini._londatum*Common.PI/180,ini._altdatum,1,true);
}
auxPoint.X = ini._transformed_x;
auxPoint.Y = ini._transformed_y;
auxPoint.Z = ini._transformed_z;
}
// A name already present keeps its first record, and the size then stays the same for the progress
// check.
if (!db._coords.ContainsKey(auxPoint.Nm)) {
db._coords.Put(auxPoint.Nm,auxPoint);
}
// report progress every 50 imported points
if (db._coords.getSize()/50.0 == s.floorToDouble(ba,Double.valueOf(db._coords.getSize()/50.0))) {
dialog._updateprogresstext("Importando "+auxPoint.Nm+"/"+BA.NumberToString(db._coords.getSize()));
}
}
}
}catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
String message = Common.LastException(ba).getMessage();
Common.Msgbox(message+"\nPuntos Importados: "+BA.NumberToString(db._coords.getSize()),"Error Importando",ba);
}
return "";
}

/**
 * Reads name, latitude, longitude, height and an optional code. The two angle fields go through
 * rgps.parseCoordinate and the height through BA.ObjectToNumber. The parameter named _inifile is
 * the progress dialog.
 */
public static String _frmlla_txt(BA ba,final clsdialog _inifile) throws Exception{
String _line = "";
try {
while (true) {
if (!(_reader.Ready())) break;
_line = _reader.ReadLine();
if (_line== null) { 
_line = ""; };
// The if (true) continue skips short lines; everything below runs only for lines longer than ten
// characters.
if (_line.length()<=10) { 
if (true) continue;};
_line = _line.trim();
db._regcoord _r = new db._regcoord();
// A new record and list are built for each line, so no values carry over from the previous line.
List _lst = new List();
// The separator is a tab, a comma or (collapsed) spaces, in that order
if (s.indexOfOneBased(ba,_line,s.tab)>0) { 
_lst = s.splitToList(ba,_line,BA.ObjectToString(Common.Chr((int) (9))));
 }else 
{
if (s.indexOfOneBased(ba,_line,",")>0) { 
_lst = s.splitToList(ba,_line,",");
 }else {
_line = _line.replace("  "," ");
_line = _line.replace("  "," ");
_lst = s.splitToList(ba,_line," ");
 }}
;
_r.Nm = BA.ObjectToString(_lst.Get((int) (0)));
String _xtext = BA.ObjectToString(_lst.Get((int) (1)));
String _ytext = BA.ObjectToString(_lst.Get((int) (2)));
double _z = BA.ObjectToNumber(_lst.Get((int) (3)));
double _x = rgps.parseCoordinate(ba,_xtext);
double _y = rgps.parseCoordinate(ba,_ytext);
// With five or more fields only the fifth becomes the code and later fields are dropped, unlike
// the name-X-Y-Z readers, which keep the rest of the line.
if (_lst.getSize()>=5) { 
_r.Cod = BA.ObjectToString(_lst.Get((int) (4)));
 }else {
_r.Cod = "";
 };
// Mode 1 stores the parsed angles and height unchanged as X, Y and Z.
if (databaseHandle==1) { 
_r.X = _x;
_r.Y = _y;
_r.Z = _z;
_r.Capa = "";
_r.Base = "Base?";
_r.Inst = 0;
_r.Azimut_Lat = 0;
_r.Cenital_Lon = 0;
_r.DistG_Alt = 0;
_r.Jalon = 0;
 }else if(databaseHandle==2) { 
// Geographic input: keep lat/lon/alt and store the converted coordinates
_r.Capa = "0";
_r.Base = "*GPS,Base?,0,0,0,0";
_r.Inst = 0;
// The geographic input is kept in Azimut_Lat, Cenital_Lon and DistG_Alt, which _grabar_cox writes
// to the Az_Lat, Cen_Lon and DG_Alt columns.
_r.Azimut_Lat = _x;
_r.Cenital_Lon = _y;
_r.DistG_Alt = _z;
_r.Jalon = 0;
if ((ini.datumName).equals("WGS84")) { 
rgps._geo_a_xyz(ba,_x,_y,_z,1,Common.True);
 }else if((ini.datumName).equals("Rejilla_NTv2")) { 
rgps._ed50_geo_xyz(ba,_x,_y,_z,(int) (1));
 }else {
// Only this branch converts degrees to radians before the call; the WGS84 and NTv2 branches pass
// the parsed degree values.
rgps._geowgs84_a_xyz(ba,Common.PI*_x/(double)180,(double) (Common.PI*_y/(double)180),_z,(int) (1),Common.True);
 };
// The converted coordinates are read from the shared ini fields right after the call, so the call
// must run first.
_r.X = ini._transformed_x;
_r.Y = ini._transformed_y;
_r.Z = ini._transformed_z;
 };
if (db._coords.ContainsKey((Object)(_r.Nm))==Common.False) { 
db._coords.Put((Object)(_r.Nm),(Object)(_r));};
// Report progress every 50 points
if (((double)(db._coords.getSize()/(double)50))==s.floorToDouble(ba,Double.valueOf(db._coords.getSize()/(double)50))) { 
_inifile._updateprogresstext("Importando "+_r.Nm+"/"+BA.NumberToString(db._coords.getSize()));
 };
}
;
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
String _message = Common.LastException(ba).getMessage();
Common.Msgbox(_message+"\nPuntos Importados: "+BA.NumberToString(db._coords.getSize()),"Error Importando",ba);
 };
return "";
}

// Imports points from a delimited text file (name, two coordinates, height, code)
// into the points table.

    public static String _frmlla_csv(BA ba, clsdialog objClsgest) throws Exception {
        // Same layout and modes as _frmlla_txt, except that the code field is read without a size
        // check: Get(4) on a four-field line throws, and the catch reports the points read so far.
        // importBases uses it for the third geographic format and for format 7.
        List ltList2 = new List();
        String line = "";
        try {
            while (_reader.Ready()) {
                line = _reader.ReadLine();
                if (line == null)
                    line = "";
                if (line.length() > 10) {
                    line = line.trim();
                    String delimitador = " ";
                    if (s.indexOfOneBased(ba, line, s.tab) > 0) {
                        delimitador = BA.ObjectToString(Common.Chr(9));
                    } else if (s.indexOfOneBased(ba, line, ",") > 0) {
                        delimitador = ",";
                    } else {
                        delimitador = " ";
                        line = line.replace("  ", " ");
                        line = line.replace("  ", " ");
                    }
                    ltList2 = s.splitToList(ba, line, delimitador);
                    db._regcoord rgCoor = new db._regcoord();
                    rgCoor.Nm = BA.ObjectToString(ltList2.Get(0));
                    double lnXPer_Lon = rgps.parseCoordinate(ba,
                            BA.ObjectToString(ltList2.Get(1)));
                    double laYPer_Lat = rgps.parseCoordinate(ba,
                            BA.ObjectToString(ltList2.Get(2)));
                    double lnAPer_Alt = (double) (BA.ObjectToNumber(ltList2.Get(3)));
                    rgCoor.Cod = BA.ObjectToString(ltList2.Get(4));
                    // An empty code becomes a single space, as in the tagged readers.
                    if (s.textLength(ba, (rgCoor.Cod)) == 0) {
                        rgCoor.Cod = " ";
                    }
                    // Mode 1: values are plain X/Y/Z; mode 2: geographic values converted to X/Y/Z
                    if (databaseHandle == 1) {
                        rgCoor.X = lnXPer_Lon;
                        rgCoor.Y = laYPer_Lat;
                        rgCoor.Z = lnAPer_Alt;
                        rgCoor.Capa = "";
                        rgCoor.Base = "Base?";
                        rgCoor.Inst = 0;
                        rgCoor.Azimut_Lat = 0;
                        rgCoor.Cenital_Lon = 0;
                        rgCoor.DistG_Alt = 0;
                        rgCoor.Jalon = 0;
                    } else if (databaseHandle == 2) {
                        rgCoor.Capa = "0";
                        rgCoor.Base = "*GPS,Base?,0,0,0,0";
                        rgCoor.Inst = 0;
                        rgCoor.Azimut_Lat = lnXPer_Lon;
                        rgCoor.Cenital_Lon = laYPer_Lat;
                        rgCoor.DistG_Alt = lnAPer_Alt;
                        rgCoor.Jalon = 0;
                        if (ini.datumName.equals("WGS84")) {
                            // The conversion result is read back from ini._transformed_x/y/z below,
                            // so these calls must come first.
                            rgps._geo_a_xyz(ba, lnXPer_Lon, laYPer_Lat, lnAPer_Alt, 1, true);
                        } else if (ini.datumName.equals("Rejilla_NTv2")) {
                            rgps._ed50_geo_xyz(ba, lnXPer_Lon, laYPer_Lat, lnAPer_Alt, 1);
                        } else {
                            rgps._geowgs84_a_xyz(ba, (Common.PI * lnXPer_Lon / 180), (Common.PI * laYPer_Lat / 180), lnAPer_Alt, 1, true);
                        }
                        rgCoor.X = ini._transformed_x;
                        rgCoor.Y = ini._transformed_y;
                        rgCoor.Z = ini._transformed_z;
                    }
                    // A repeated name keeps the record read first.
                    if (!db._coords.ContainsKey(rgCoor.Nm))
                        db._coords.Put(rgCoor.Nm, (rgCoor));
                    // Progress update every 50 points
                    if (((double) (db._coords.getSize()) / 50) == ((double) s.floorToDouble(ba, ((double) (db._coords.getSize()) / 50))))
                        objClsgest._updateprogresstext("Importando " + rgCoor.Nm + "/" + BA.NumberToString(db._coords.getSize()));
                }
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            // Points added before the failure stay in db._coords, and the message reports their
            // count.
            Common.Msgbox(Common.LastException(ba).getMessage() + "\n" + "Puntos Importados: " + BA.NumberToString(db._coords.getSize()), "Error Importando", ba);
        }
        return "";
    }


    // Reads lines from the reader, splits each line into fields and stores
    // the resulting points in the shared map, skipping names already present.
    public static String importNameXyzCode(BA ba,
            clsdialog clsdialog1) throws Exception {
        new List();
        String line = "";
        try {
            while (_reader.Ready()) {
                line = _reader.ReadLine();
                if (line == null) line = "";
                if (line.length() > 10) {
                    line = line.trim();
                    // text is a copy taken before any space collapsing and is used only for the
                    // tab test.
                    String text = line;
                    String separator;
                    if (s.indexOfOneBased(ba,
                            text,
                            s.tab)
                            > 0) {
                        separator = BA.ObjectToString(Common.Chr(9));
                    } else {
                        if (s.indexOfOneBased(ba,
                                line,
                                ",")
                                > 0) {
                            separator = ",";
                        } else {
                            separator = " ";
                            line = line.replace("  ",
                                    " ");
                            line = line.replace("  ",
                                    " ");
                        }
                    }
                    List list = s.splitToList(ba,
                            line,
                            separator);
                    db._regcoord regcoord = new db._regcoord();
                    regcoord.Nm = BA.ObjectToString(list.Get(0));
                    regcoord.X = s.toDouble(ba,
                            BA.ObjectToString(list.Get(1)));
                    regcoord.Y = s.toDouble(ba,
                            BA.ObjectToString(list.Get(2)));
                    regcoord.Z = s.toDouble(ba,
                            BA.ObjectToString(list.Get(3)));
                    if (list.getSize() > 5) {
                        // The code is everything from the fifth field to the end of the line
                        // Taking the rest of the line from where the fifth field starts keeps any
                        // separators inside the code.
                        int i = line.indexOf(BA.ObjectToString(list.Get(4)),
                                BA.ObjectToString(list.Get(0)).length() + BA.ObjectToString(list.Get(1)).length() + BA.ObjectToString(list.Get(2)).length() + BA.ObjectToString(list.Get(3)).length() + 4 * separator.length());
                        regcoord.Cod = line.substring(i);
                    } else if (list.getSize() == 5) {
                        // Exactly five fields: the fifth is stored as split, without the trim that
                        // importPoints applies.
                        regcoord.Cod = BA.ObjectToString(list.Get(4));
                    } else {
                        regcoord.Cod = "";
                    }
                    // As in every plain reader, Capa is empty, Base holds 'Base?' and the station
                    // fields are zero.
                    regcoord.Capa = "";
                    regcoord.Base = "Base?";
                    regcoord.Inst = 0.0;
                    regcoord.Azimut_Lat = 0.0;
                    regcoord.Cenital_Lon = 0.0;
                    regcoord.DistG_Alt = 0.0;
                    regcoord.Jalon = 0.0;
                    if (!db._coords.ContainsKey(regcoord.Nm)) {
                        db._coords.Put(regcoord.Nm,
                                regcoord);
                    }
                    // Example: after the 50th stored point d is 1.0 and the text is updated; at 51
                    // it is 1.02 and nothing is shown.
                    double d = db._coords.getSize() / 50.0;
                    // Report progress every 50 points
                    if (d == s.floorToDouble(ba,
                            Double.valueOf(db._coords.getSize() / 50.0))) {
                        String pointName = regcoord.Nm;
                        clsdialog1._updateprogresstext("Importando "
                                + pointName + "/"
                                + BA.NumberToString(db._coords.getSize()));
                    }
                }
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            String message = Common.LastException(ba).getMessage();
            Common.Msgbox(message + "\nPuntos Importados: "
                    + BA.NumberToString(db._coords.getSize()),
                    "Error Importando",
                    ba);
        }
        return "";
    }


/**
 * Reads name, Y, X, Z and a code. The second field goes to Y and the third to X, the reverse of
 * importNameXyzCode, which it otherwise matches, including the rest-of-line code.
 */
public static String  _frmtxt1_yx(anywheresoftware.b4a.BA _ba,topview.es.clsdialog _dlg) throws Exception{
anywheresoftware.b4a.objects.collections.List _tmplist = null;
topview.es.db._regcoord _rcoord = null;
String _delim = "";
String _line = "";
int _tempo = 0;
_tmplist = new anywheresoftware.b4a.objects.collections.List();
try {
while (_reader.Ready()) {
_line = _reader.ReadLine();
if (_line== null) { 
_line = "";};
// las lineas cortas se ignoran
if (_line.length()>10) { 
_line = _line.trim();
// separador: TAB, coma o espacio
if (s.indexOfOneBased(_ba,_line,s.tab)>0) { 
_delim = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(9));
 }else {
if (s.indexOfOneBased(_ba,_line,",")>0) { 
_delim = ",";
 }else {
_delim = " ";
_line = _line.replace("  "," ");
_line = _line.replace("  "," ");
 };
 };
_tmplist = s.splitToList(_ba,_line,_delim);
_rcoord = new topview.es.db._regcoord();
_rcoord.Nm = BA.ObjectToString(_tmplist.Get((int) (0)));
_rcoord.Y = s.toDouble(_ba,BA.ObjectToString(_tmplist.Get((int) (1))));
_rcoord.X = s.toDouble(_ba,BA.ObjectToString(_tmplist.Get((int) (2))));
_rcoord.Z = s.toDouble(_ba,BA.ObjectToString(_tmplist.Get((int) (3))));
if (_tmplist.getSize()>5) { 
// el codigo es el resto de la linea desde el quinto campo
_tempo = _line.indexOf(BA.ObjectToString(_tmplist.Get((int) (4))),BA.ObjectToString(_tmplist.Get((int) (0))).length()+BA.ObjectToString(_tmplist.Get((int) (1))).length()+BA.ObjectToString(_tmplist.Get((int) (2))).length()+BA.ObjectToString(_tmplist.Get((int) (3))).length()+4*_delim.length());
// Example with tabs: the fields 'A', '4801.2', '512.3', '96.4' give 1+6+5+4+4 = 20 as the search
// start, the index where the code begins.
_rcoord.Cod = _line.substring(_tempo);
 }else if(_tmplist.getSize()==5) { 
_rcoord.Cod = BA.ObjectToString(_tmplist.Get((int) (4)));
 }else {
_rcoord.Cod = "";
 };
_rcoord.Capa = "";
_rcoord.Base = "Base?";
_rcoord.Inst = (double) (0);
_rcoord.Azimut_Lat = (double) (0);
_rcoord.Cenital_Lon = (double) (0);
_rcoord.DistG_Alt = (double) (0);
_rcoord.Jalon = (double) (0);
if (db._coords.ContainsKey(_rcoord.Nm)==anywheresoftware.b4a.keywords.Common.False) { 
db._coords.Put((Object)(_rcoord.Nm),(Object)(_rcoord));
 };
// muestra el progreso cada 50 puntos
if (db._coords.getSize()/(double)50==s.floorToDouble(_ba,Double.valueOf(db._coords.getSize()/(double)50))) { 
_dlg._updateprogresstext("Importando "+_rcoord.Nm+"/"+BA.NumberToString(db._coords.getSize()));
 };
 };
 };
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.Msgbox(anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage()+"\nPuntos Importados: "+BA.NumberToString(db._coords.getSize()),"Error Importando",_ba);
 };
return "";
}

// Reads text lines, parses point records and stores them in the database,
// reporting progress as it goes.
public static String  _importarxyz(anywheresoftware.b4a.BA ba,clsdialog _cdlg) throws Exception{
new anywheresoftware.b4a.objects.collections.List();
String _sep = "";
String _curline = "";
// _x holds the split list typed as Object, so each field read casts it back to List.
Object _x = null;
db._regcoord _p = null;
try {
while (_reader.Ready()) {
_curline = _reader.ReadLine();
if (_curline== null) { 
_curline = "";};
if (_curline.length()>10) { 
_curline = _curline.trim();
 // pick the field separator: tab, comma, or collapsed spaces
if (s.indexOfOneBased(ba,_curline,s.tab)>0) { 
_sep = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)));
 }else if(s.indexOfOneBased(ba,_curline,",")>0) { 
_sep = ",";
 }else {
_sep = " ";
_curline = _curline.replace("  "," ");
_curline = _curline.replace("  "," ");
 };
_x = s.splitToList(ba,_curline,_sep);
_p = new db._regcoord();
_p.Nm = BA.ObjectToString(((anywheresoftware.b4a.objects.collections.List)_x).Get((int) (0)));
_p.X = s.toDouble(ba,BA.ObjectToString(((anywheresoftware.b4a.objects.collections.List)_x).Get((int) (1))));
_p.Y = s.toDouble(ba,BA.ObjectToString(((anywheresoftware.b4a.objects.collections.List)_x).Get((int) (2))));
_p.Z = s.toDouble(ba,BA.ObjectToString(((anywheresoftware.b4a.objects.collections.List)_x).Get((int) (3))));
// This format has no code field: fields after the fourth are ignored and Cod stays empty.
_p.Cod = "";
_p.Capa = "";
_p.Base = "Base?";
_p.Inst = 0;
_p.Azimut_Lat = 0;
_p.Cenital_Lon = 0;
_p.DistG_Alt = 0;
_p.Jalon = 0;
if (db._coords.ContainsKey(_p.Nm)==anywheresoftware.b4a.keywords.Common.False) { 
db._coords.Put((Object)(_p.Nm),(Object)(_p));
 };
 // report progress every 50 points
if ((db._coords.getSize()/(double)50)==s.floorToDouble(ba,db._coords.getSize()/(double)50)) { 
_cdlg._updateprogresstext("Importando "+_p.Nm+"/"+BA.NumberToString(db._coords.getSize()));
 };
 };
 }
;
 // Returns from inside the try once the loop ends; the return at the end of the method is reached
 // only after an exception.
 return "";
}
catch (Exception e20) {
		(ba.processBA == null ? ba : ba.processBA).setLastException(e20);
anywheresoftware.b4a.keywords.Common.Msgbox(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()+"\n"+"Puntos Importados: "+BA.NumberToString(db._coords.getSize()),"Error Importando",ba);
 };
return "";
}


/**
 * Reads name, Y, X, Z with no code. It works like _importarxyz, except that the first coordinate
 * field is stored in Y and the second in X.
 */
public static String  _frmtxt2_yx(BA ba, clsdialog _dial) throws Exception{
List _listapuntos = new List();
String _separador;
db._regcoord _punto2;
String _line = "";
try { while ((_reader.Ready())) {
_line = _reader.ReadLine();
if (_line== null) { 
_line = "";};
if (_line.length()>10) { 
_line = _line.trim();
 // Pick the column separator: tab, then comma, else single spaces
if (s.indexOfOneBased(ba,_line,s.tab)>0) { 
_separador = BA.ObjectToString(Common.Chr((int) (9)));
 }else {
if (s.indexOfOneBased(ba,_line,",")>0) { 
_separador = ",";
 }else {
_separador = " ";
_line = _line.replace("  "," ");
_line = _line.replace("  "," ");
 };};
_listapuntos = s.splitToList(ba,_line,_separador);
_punto2 = new db._regcoord();
_punto2.Nm /*String*/  = BA.ObjectToString(_listapuntos.Get((int) (0)));
_punto2.Y /*double*/  = s.toDouble(ba,BA.ObjectToString(_listapuntos.Get((int) (1))));
_punto2.X /*double*/  = s.toDouble(ba,BA.ObjectToString(_listapuntos.Get((int) (2))));
_punto2.Z /*double*/  = s.toDouble(ba,BA.ObjectToString(_listapuntos.Get((int) (3))));
_punto2.Cod /*String*/  = "";
_punto2.Capa /*String*/  = "";
_punto2.Base /*String*/  = "Base?";
_punto2.Inst /*double*/  = 0;
_punto2.Azimut_Lat /*double*/  = 0;
_punto2.Cenital_Lon /*double*/  = 0;
_punto2.DistG_Alt /*double*/  = 0;
_punto2.Jalon /*double*/  = 0;
if (!db._coords.ContainsKey(_punto2.Nm /*String*/ )) { 
db._coords.Put((Object)(_punto2.Nm /*String*/ ),(Object)(_punto2));
 };
 // Progress message while importing
if (db._coords.getSize()/(double)50==s.floorToDouble(ba,db._coords.getSize()/(double)50)) { 
// The text names the last point read and the map size, for example 'Importando P150/150'.
_dial._updateprogresstext("Importando "+_punto2.Nm /*String*/ +"/"+BA.NumberToString(db._coords.getSize()));
 };
 };
 }} 
catch (Exception e75) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e75);
Common.Msgbox(Common.LastException(ba).getMessage()+"\nPuntos Importados: "+BA.NumberToString(db._coords.getSize()),"Error Importando",ba);
 };
return "";
}


// Reads coordinate lines (X, Y, Z) from the open reader and adds each one as a new point of the project.
public static String  importXyz(BA _ba,clsdialog _mydialog) throws Exception {
List _linea = new List();
db._regcoord _rc = null;
String _separador = "";
String _linea_texto = "";
try {
while (_reader.Ready()) {
_linea_texto = _reader.ReadLine();
if (_linea_texto== null) { 
_linea_texto = "";};
if (_linea_texto.length()>10) { 
_linea_texto = _linea_texto.trim();
// choose the field separator from the line's content
if (s.indexOfOneBased(_ba,_linea_texto,s.tab)>0) { 
_separador = BA.ObjectToString(Common.Chr((int) (9)));
 }else 
{ 
if (s.indexOfOneBased(_ba,_linea_texto,",")>0) { 
_separador = ",";
 }else {
_separador = " ";
_linea_texto = _linea_texto.replace("  "," ");
_linea_texto = _linea_texto.replace("  "," ");
 };};
_linea = s.splitToList(_ba,_linea_texto,_separador);
_rc = new db._regcoord();
// Points are named by a counter, the map size plus one, so an empty map gives '1' and stored
// points are named 1, 2, 3 in file order. If db._coords already holds that name, the line is not
// stored and the next line gets the same name.
_rc.Nm = BA.NumberToString(db._coords.getSize()+1);
// Fields 0 to 2 are X, Y and Z; anything after the third field is ignored and Cod stays empty.
_rc.X = s.toDouble(_ba,BA.ObjectToString(_linea.Get((int) (0))));
_rc.Y = s.toDouble(_ba,BA.ObjectToString(_linea.Get((int) (1))));
_rc.Z = s.toDouble(_ba,BA.ObjectToString(_linea.Get((int) (2))));
_rc.Cod = "";
_rc.Capa = "";
_rc.Base = "Base?";
_rc.Inst = 0;
_rc.Azimut_Lat = 0;
_rc.Cenital_Lon = 0;
_rc.DistG_Alt = 0;
_rc.Jalon = 0;
if (db._coords.ContainsKey((Object)(_rc.Nm))==Common.False) { 
db._coords.Put((Object)(_rc.Nm),(Object)(_rc));
 };
// report progress when the point count passes the check against a multiple of 50
if ((db._coords.getSize()/(double)50)==s.floorToDouble(_ba,(Object)(((double)db._coords.getSize()/(double)50)))) { 
_mydialog._updateprogresstext("Importando "+_rc.Nm+"/"+BA.NumberToString(db._coords.getSize()));
 };
 }
;
 };
 } 
       catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
Common.Msgbox(Common.LastException(_ba).getMessage()+Common.CRLF+"Puntos Importados: "+BA.NumberToString(db._coords.getSize()),"Error Importando",_ba);
 };
return "";
}


/**
 * Counter-named reader like importXyz, except that the first field is stored in Y and the second
 * in X.
 */
public static String  _frmtxt3_yx(BA ba, topview.es.clsdialog _dialogo) throws Exception{
String _splitter = null;
List _l = null;
db._regcoord _newpoint = null;
String _linea = "";
_l = new List();
try {
while (_reader.Ready()) {
_linea = _reader.ReadLine();
if (_linea== null) { 
_linea = "";};
if (_linea.length()>10) { 
_linea = _linea.trim();
 // pick the field separator: tab, comma, or else spaces
if (s.indexOfOneBased(ba,_linea,s.tab)>0) { 
_splitter = BA.ObjectToString(Common.Chr((int) (9)));
 }else 
{
if (s.indexOfOneBased(ba,_linea,",")>0) { 
_splitter = ",";
 }else {
_splitter = " ";
_linea = _linea.replace("  "," ");
_linea = _linea.replace("  "," ");
 }};
_l = s.splitToList(ba,_linea,_splitter);
_newpoint = new db._regcoord();
_newpoint.Nm = BA.NumberToString(db._coords.getSize()+1);
_newpoint.Y = s.toDouble(ba,BA.ObjectToString(_l.Get((int) (0))));
_newpoint.X = s.toDouble(ba,BA.ObjectToString(_l.Get((int) (1))));
_newpoint.Z = s.toDouble(ba,BA.ObjectToString(_l.Get((int) (2))));
_newpoint.Cod = "";
_newpoint.Capa = "";
_newpoint.Base = "Base?";
_newpoint.Inst = 0;
_newpoint.Azimut_Lat = 0;
_newpoint.Cenital_Lon = 0;
_newpoint.DistG_Alt = 0;
_newpoint.Jalon = 0;
if (db._coords.ContainsKey(_newpoint.Nm)==Common.False) { 
db._coords.Put((Object)(_newpoint.Nm),(Object)(_newpoint));
 };
 // report progress periodically as points are added
if (db._coords.getSize()/(double)50==s.floorToDouble(ba,db._coords.getSize()/(double)50)) { 
_dialogo._updateprogresstext("Importando "+_newpoint.Nm+"/"+BA.NumberToString(db._coords.getSize()));
 };
 };
 }
;
 } 
       catch (Exception e30) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e30);
Common.Msgbox(Common.LastException(ba).getMessage()+Common.CRLF+"Puntos Importados: "+BA.NumberToString(db._coords.getSize()),"Error Importando",ba);
 };
return "";
}

	
	 /**
	  * Counter-named X, Y, Z reader with a code that starts at the fourth field; the code search
	  * therefore adds three field lengths and three separators instead of four.
	  */
	 public static String importXyzCode(BA ba, clsdialog progressDialog) throws Exception{		 	
    	List words = new List(); 
    	String separator = " "; 
    	db._regcoord rpoint;
    	int ipos = 0;
    	String currentLine = "";
    	
	   	try{	
	   		while (_reader.Ready()){
	    	   		currentLine = _reader.ReadLine();
	    		    if (currentLine == null) currentLine = "";
	    		   if (currentLine.length()>10){ //solo líneas con más de 10 caracteres
	    			currentLine = currentLine.trim();        	
	    			if (s.indexOfOneBased(ba, currentLine, s.tab)>0)
	    				separator = BA.ObjectToString(Common.Chr((int)9));
	    			else if (s.indexOfOneBased(ba, currentLine, ",")>0)
	    				separator = ",";
	    			else {  //es por espacios
	    				separator = " "; 
	    				currentLine = currentLine.replace("  ", " ");
	    	    		currentLine = currentLine.replace("  ", " ");
	    			}
    	   	  		words = s.splitToList(ba, currentLine, separator); 
    	   	  		rpoint = new db._regcoord();
    	   	  		rpoint.Nm = BA.NumberToString(db._coords.getSize()+1);
    	   	  		// A line with fewer than three fields throws here; points already added stay
    	   	  		// in db._coords.
    	   	  		rpoint.X = s.toDouble(ba, BA.ObjectToString(words.Get(0)));
    	   	  		rpoint.Y = s.toDouble(ba, BA.ObjectToString(words.Get(1)));
    	   	  		rpoint.Z = s.toDouble(ba, BA.ObjectToString(words.Get(2)));
    	   	  		if (words.getSize() > 4) { //el código va desde el cuarto campo hasta el final de la línea
    	   	  			// Code runs from the start of the fourth field to line end, keeping its
    	   	  			// separators.
    	   	  			ipos = currentLine.indexOf(BA.ObjectToString(words.Get(3)), BA.ObjectToString(words.Get(0)).length() + BA.ObjectToString(words.Get(1)).length() + BA.ObjectToString(words.Get(2)).length() + 3 * separator.length());
    	   	  			// Example: '512.3 4801.2 96.4 fence post' searches from 5+6+4+3 = 18,
    	   	  			// where 'fence' starts, so Cod is 'fence post'.
    	   	  			rpoint.Cod = currentLine.substring(ipos);	    	   	  			
    	   	  		} else if (words.getSize() == 4){
    	   	  			// Exactly four fields: the fourth is stored untrimmed as the code.
    	   	  			rpoint.Cod = BA.ObjectToString(words.Get(3));
    	   	  		} else {
    	   	  			rpoint.Cod = "";
    	   	  		}
    	   	  		rpoint.Capa="";
    	   	  		rpoint.Base="Base?";
    	   	  		
    	   	  		rpoint.Inst=0;
    	   	  		rpoint.Azimut_Lat=0;
    	   	  		rpoint.Cenital_Lon=0;
    	   	  		rpoint.DistG_Alt=0;
    	   	  		rpoint.Jalon=0;
    	   	  		    	   	  		
    	   	  		//agregamos    	   	  		
    	   	  		if(!db._coords.ContainsKey(rpoint.Nm))    				 			
    					db._coords.Put(rpoint.Nm,rpoint);

    	   	  		// Uses the same every-50 check as the other readers, on the size after the
    	   	  		// insert.
    	   	  		if (db._coords.getSize()/50d==s.floorToDouble(ba, Double.valueOf(db._coords.getSize()/50d)))
    					progressDialog._updateprogresstext("Importando "+rpoint.Nm+
    		    	    		"/"+BA.NumberToString(db._coords.getSize()));

	    	   	  	}
	    	   }	    	
	    	
		}	catch (Exception e1){
       	(ba.processBA == null ? ba : ba.processBA).setLastException(e1);
       	Common.Msgbox(Common.LastException(ba).getMessage()+
       			
       			"\nPuntos Importados: "+BA.NumberToString(db._coords.getSize()), "Error Importando", 
       			ba);
    		
    	}
    	return "";
    }

// Reads the open text file line by line, parses each line into a point, stores the points in the
// database and reports progress on a dialog.

    public static String _frmtxt4_yx(BA ba, clsdialog _dialog) throws Exception {
        new List();
        String _currentline = "";
        try {
            while (_reader.Ready()) {
                _currentline = _reader.ReadLine();
                if (_currentline == null) {
                    _currentline = "";
                }
                if (_currentline.length() > 10) {
                    _currentline = _currentline.trim();
                    String _texto;
                    // Pick the field separator: tab, comma or (collapsed) spaces
                    if (s.indexOfOneBased(ba, _currentline,
                            s.tab) > 0) {
                        _texto = BA.ObjectToString(Common.Chr(9));
                    } else {
                        if (s.indexOfOneBased(ba, _currentline, ",") > 0) {
                            _texto = ",";
                        } else {
                            _texto = " ";
                            _currentline = _currentline.replace("  ", " ");
                            _currentline = _currentline.replace("  ", " ");
                        }
                    }
                    List _f = s.splitToList(ba, _currentline, _texto);
                    db._regcoord _rc = new db._regcoord();
                    // Named by the same counter as importXyz: the map size plus one.
                    _rc.Nm = BA.NumberToString(db._coords.getSize() + 1);
                    // The first field goes to Y and the second to X, with the code taken from the
                    // fourth field on, as in importXyzCode.
                    _rc.Y = s.toDouble(ba, BA.ObjectToString(_f.Get(0)));
                    _rc.X = s.toDouble(ba, BA.ObjectToString(_f.Get(1)));
                    _rc.Z = s.toDouble(ba, BA.ObjectToString(_f.Get(2)));
                    if (_f.getSize() > 4) {
                        // The code is the rest of the line from the fourth field on
                        int _p = _currentline.indexOf(BA.ObjectToString(_f.Get(3)),
                                BA.ObjectToString(_f.Get(0)).length() + BA.ObjectToString(_f.Get(1)).length() + BA.ObjectToString(_f.Get(2)).length() + 3 * _texto.length());
                        _rc.Cod = _currentline.substring(_p);
                    } else if (_f.getSize() == 4) {
                        _rc.Cod = BA.ObjectToString(_f.Get(3));
                    } else {
                        _rc.Cod = "";
                    }
                    _rc.Capa = "";
                    _rc.Base = "Base?";
                    _rc.Inst = 0.0;
                    _rc.Azimut_Lat = 0.0;
                    _rc.Cenital_Lon = 0.0;
                    _rc.DistG_Alt = 0.0;
                    _rc.Jalon = 0.0;
                    if (!db._coords.ContainsKey(_rc.Nm)) {
                        db._coords.Put(_rc.Nm, _rc);
                    }
                    // Report progress every 50 points
                    double _ratio = db._coords.getSize() / 50.0;
                    if (_ratio == s.floorToDouble(ba,
                            Double.valueOf(db._coords.getSize() / 50.0))) {
                        String _nm = _rc.Nm;
                        _dialog._updateprogresstext("Importando " + _nm + "/"
                                + BA.NumberToString(db._coords.getSize()));
                    }
                }
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            String message = Common.LastException(ba).getMessage();
            Common.Msgbox(message + "\nPuntos Importados: "
                    + BA.NumberToString(db._coords.getSize()),
                    "Error Importando", ba);
        }
        return "";
    }


/**
 * Returns an empty string at once without reading anything; importBases shows a not-available
 * message for the LandXML choices instead of calling it.
 */
public static String _frmxml_puntos(BA ba, clsdialog dlg, String outputPath, String siteName) throws Exception {
        return "";
}

/**
 * Like _frmxml_puntos, it returns an empty string at once.
 */
public static java.lang.String _frmxml_lineas(BA ba, clsdialog dlg, String outputPath, String siteName) throws Exception {
        return "";
}

    /**
     * Writes db._coords as text to outputPath: any existing file is deleted first, then one line
     * is written per map entry in map index order.
     */
    public static java.lang.String _grabar_bax(BA ba, java.lang.String outputPath, clsdialog dlg) throws Exception {
        File.TextWriterWrapper writer = new File.TextWriterWrapper();
        int i;
        db._regcoord record;
        java.lang.String pathFich;
        java.lang.String nombreFich;

        // outputPath is split into folder and file name because the File calls take the two
        // separately.
        pathFich = rtns._extraer_ruta_fichero(ba, outputPath);
        nombreFich = rtns._extraer_nombre_fichero(ba, outputPath, true);
        if (Common.File.Exists(pathFich, nombreFich))
            Common.File.Delete(pathFich, nombreFich);

        // Append is false, so the output starts empty.
        writer.Initialize(Common.File.OpenOutput(pathFich, nombreFich, false).getObject());

        dlg._updateprogresstext("Grabando Datos...");

        // One line per coordinate: name, X, Y, Z and code joined by the separator
        int step161 = 1;
        // With an empty map the limit is -1 and the loop never runs, leaving an empty file;
        // importBases calls this only when the map holds points.
        int limit161 = db._coords.getSize() - 1;
        for (i = 0; (step161 > 0 && i <= limit161) || (step161 < 0 && i >= limit161); i = i + step161) {
            record = new db._regcoord();
            record = (db._regcoord) db._coords.GetValueAt(i);
            // Only Nm, X, Y, Z and Cod are written; Capa, Base and the station fields are not kept
            // in this format.
            writer.Write(record.Nm + s._separator + BA.NumberToString(record.X) + s._separator + BA.NumberToString(record.Y) + s._separator + BA.NumberToString(record.Z) + s._separator + record.Cod + s.lineEnd);
        }
        // The writer is closed only after every line is written; an exception inside the loop
        // propagates to the caller.
        writer.Close();

        dlg._updateprogresstext("");
        return "";
    }


    /**
     * Saves db._coords as a new SQLite database at the path given in _tipo, with all twelve record
     * fields in a Coordenadas table.
     */
    public static String  _grabar_cox(BA ba, String _tipo,clsdialog clsdi) throws Exception{

        String _ruta,_nombre;_ruta=rtns._extraer_ruta_fichero(ba,_tipo);
        _nombre=rtns._extraer_nombre_fichero(ba,_tipo,true);
        // An existing file is deleted, so the CREATE TABLE below runs on an empty database.
        if (Common.File.Exists(_ruta,_nombre)) {
			clsdi._showmessage("El Fichero existe. Borrando...");
            Common.File.Delete(_ruta,_nombre);}
			rsql._database = new anywheresoftware.b4a.sql.SQL();
			// Initialize with true creates the database file, and the handle is kept in the shared
			// rsql._database, replacing any earlier one.
			rsql._database.Initialize(_ruta,_nombre,true);
			// Nm is the primary key; db._coords is keyed by the same name, so the inserts cannot
			// repeat a key.
			rsql._database.ExecNonQuery("CREATE TABLE Coordenadas (Nm TEXT PRIMARY KEY, X DOUBLE, Y DOUBLE, Z DOUBLE, Cod TEXT, Capa TEXT, Base TEXT, Inst DOUBLE, Az_Lat DOUBLE, Cen_Lon DOUBLE, DG_Alt DOUBLE, Jalon DOUBLE)");
		clsdi._updateprogresstext("Grabando Datos. Espere...!");
		int _n1;final int _limite=db._coords.getSize()-1;for (_n1=0;_n1<=_limite;_n1++) {
		// Each record is also placed in the shared db._coord, which holds the last map entry after
		// the loop.
		db._coord=(db._regcoord) (db._regcoord)(db._coords.GetValueAt(_n1));
													String _n; double _x,_y,_z; String _c,_cpa,_bs;double _i,_a,_w,_u,_j;
													_n=db._coord.Nm;_x=db._coord.X;_y=db._coord.Y;_z=db._coord.Z;_c=db._coord.Cod;_cpa=db._coord.Capa;_bs=db._coord.Base;_i=db._coord.Inst;_a=db._coord.Azimut_Lat;_w=db._coord.Cenital_Lon;_u=db._coord.DistG_Alt;_j=db._coord.Jalon;
												// only points with non-zero X and Y are written
												if (_x!=0 && _y!=0)
												rsql._database.ExecNonQuery2("INSERT INTO Coordenadas VALUES(?,?,?,?,?,?,?,?,?,?,?,?)", Common.ArrayToList(new Object[]{(Object)(_n),(Object)(_x),(Object)(_y),(Object)(_z),(Object)(_c),(Object)(_cpa),(Object)(_bs),(Object)(_i),(Object)(_a),(Object)(_w),(Object)(_u),(Object)(_j)}));
												
			}
			// The stored count is the full map size, including points skipped because X or Y is
			// zero.
			rsql._ntreg_sql=db._coords.getSize();
			// The database is closed after the loop; an exception in an insert propagates before
			// this close is reached.
			rsql._database.Close();
			clsdi._updateprogresstext("");
		return "";
	}


    /**
     * Set by importBases to the output path under ini.rootPath, ending in .lla, .bax or .cox.
     */
    public static String fileName = "";
    /**
     * Holds the extension filter list first and then the path returned by rutinas.selectFile.
     */
    public static String filePath = "";
    /**
     * Static, so the format picked in one call is still set in the next; when the geographic
     * branch skips the format dialog, this old value still chooses the file filter.
     */
    public static int formatChoice = 0;
    /**
     * Result of the name dialog; 0 ends the import.
     */
    public static int dialogResult = 0;


    /**
     * Interactive import: asks for the target type and source format, reads the chosen text file
     * into db._coords, and saves it as .bax, .cox or .lla. Every exit, cancel included, returns "".
     */
    public static String importBases(BA ba, clsdialog clsdialog1) throws Exception {
        // i selects one of the three geographic source formats and stays 0 otherwise; tipo_coord
        // is 2 only when geographic bases were chosen.
        int i = 0;
        int tipo_coord = 0;
        try {
            // A reader left open by an earlier call is closed first; a failure here is only
            // logged, so the dialogs still run.
            if (_reader.IsInitialized()) {
                _reader.Close();
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Log(Common.LastException(ba).getMessage());
        }
        clsdialog1._settitle("Elija Tipo");
        clsdialog1._addentry("", "Fichero de Bases", 400);
        clsdialog1._addentry("", "Fichero de Coord.", 400);
        // The returned value becomes databaseHandle: 0 cancels, 1 means the bases file, and any
        // other value is turned into 2 when the output name is built.
        databaseHandle = clsdialog1._dialog_layout();
        if (databaseHandle == 0) {
            return "";
        }
        // The X,Y,Z or Lat,Lon,Alt question is asked only for bases when ini.gnssMode is 3;
        // otherwise the local format dialog follows.
        if (databaseHandle == 1 && ini.gnssMode == 3) {
            clsdialog1._settitle("BASES");
            clsdialog1._addentry("", "Bases en X,Y,Z", 400);
            clsdialog1._addentry("", "ó en Lat,Lon,Alt", 400);
            tipo_coord = clsdialog1._dialog_layout();
            if (tipo_coord == 0) {
                return "";
            }
            else if (tipo_coord == 2) {
                clsdialog1._settitle("Elija Formato en Pc");
                clsdialog1._addentry("", "Nm,Lat,Lon,Alt,Código (*.txt)", 400);
                clsdialog1._addentry("", "Nm,Xecef,Yecef,Zecef,Cód (*.txt)", 400);
                clsdialog1._addentry("", "Nm,Lat,Lon,Alt,Código (*.CSV)", 400);
                i = clsdialog1._dialog_layout();
                if (i == 0) {return "";}
            } else {
                i = 0;
            }
        } else {
            i = 0;
        }
        if (tipo_coord != 2) { /* Sera Local */
            clsdialog1._settitle("COORDENADAS");
            clsdialog1.addChoice(formatChoice, "Formato:", "Formato Terra (*._dt),Nombre X_Y_Z_Código (*.txt),Nombre_X_Y_Z (*.txt),X_Y_Z (*.txt),X_Y_Z_Código (*.txt),Cartomap (*.txt),Geograficas *.csv *.txt,Nombre_Xecef_Yecef_Zecef_Código (*.txt),Puntos LandXML,Líneas LandXML,Nombre Y_X_Z_Código (*.txt),Nombre_Y_X_Z (*.txt),Y_X_Z (*.txt),Y_X_Z_Código (*.txt)", false, 0);
            clsdialog1.setItemTexts("Aceptar", 0xd, "Salir", 0x1b, "", 0);
            if (clsdialog1._dialog_layout() == 0) {
                return "";
            }
            // The chosen format is read from _controlcodes[1]. The branches below pair each value
            // with the reader named in its inline note, and values 9 and 10 only show a message.
            formatChoice = clsdialog1._controlcodes[1];
        }
        /*--------------------------------- Importar Formatos Text ---------------------------------------------*/
        if (databaseHandle == 1 && formatChoice == 1) {
            // Filter for the file picker: format 1 offers .bdt for bases and .cdt for coordinates,
            // the LandXML choices 9 and 10 offer .xml, and the rest .txt. Example: bases with
            // format 1 gives '.bdt,.txt,.*'.
            filePath = ".bdt,.txt,.*";
        } else if (databaseHandle == 2 && formatChoice == 1) {
            filePath = ".cdt,.txt,.*";
        } else if (formatChoice != 9 && formatChoice != 10) {
            filePath = ".txt,.*";
        } else {
            filePath = ".xml";
        }
        // An empty path from the picker ends the import with no changes.
        filePath = rutinas.selectFile(ba, ini.rootPath, filePath, clsdialog1);
        if (filePath.equals("")) {
            return "";
        }
        fileName = rtns._extraer_nombre_fichero(ba, filePath, false);
        clsdialog1._settitle("Fichero de Coordenadas");
        clsdialog1._formatedit(fileName, "Nombre TopView:", 8);
        dialogResult = clsdialog1._dialog_layout();
        if (dialogResult == 0) {
            return "";
        }
        // Example: entering 'obra1' gives ini.rootPath + '/obra1.lla' for geographic bases,
        // '/obra1.bax' for bases, and otherwise '/obra1.cox' with databaseHandle forced to 2.
        fileName = clsdialog1._optionvalues[1];
        if (tipo_coord == 2) {
            fileName = ini.rootPath + "/" + fileName + ".lla";
        } else if (databaseHandle == 1) {
            fileName = ini.rootPath + "/" + fileName + ".bax";
        } else {
            databaseHandle = 2;
            fileName = ini.rootPath + "/" + fileName + ".cox";
        }
        // An existing output file stops the import before the source is opened.
        if (s.fileExists(ba, fileName) == true) {
            Common.Msgbox("El Fichero Existe..", "Atención", ba);
            return "";
        }
        // The source opens as UTF-8 on the shared _reader, which the reader method below consumes
        // until it is no longer ready.
        _reader.Initialize2(Common.File.OpenInput(rtns._extraer_ruta_fichero(ba, filePath),
            rtns._extraer_nombre_fichero(ba, filePath, true)).getObject(), "UTF8");
        clsdialog1._showmessage("Abriendo.." + filePath);
        // Geographic bases go to one of three geographic readers. With databaseHandle 1 these
        // store latitude, longitude and height as X, Y and Z, and the save below uses _grabar_bax
        // even though the name ends in .lla.
        if (tipo_coord == 2) {
            if (i == 1) {
                _frmlla_txt(ba, clsdialog1); /* Nm,Lat,Lon,Alt,Código (*.txt) */
            } else if (i == 2) {
                importEcef(ba, clsdialog1); /* Nm,Xecef,Yecef,Zecef,Cód */
            } else if (i == 3) {
                _frmlla_csv(ba, clsdialog1); /* Nm,Lat,Lon,Alt,Código (*.CSV) */
            }
        } else if (formatChoice == 1) {
            importPoints(ba, clsdialog1); /* Formato Terra_dt */
        } else if (formatChoice == 2) {
            importNameXyzCode(ba, clsdialog1); /* Con Codificado */
        } else if (formatChoice == 3) {
            _importarxyz(ba, clsdialog1); /* Nombre_X_Y_Z */
        } else if (formatChoice == 4) {
            importXyz(ba, clsdialog1); /* X_Y_Z */
        } else if (formatChoice == 5) {
            importXyzCode(ba, clsdialog1); /* X_Y_Z_tipo */
        } else if (formatChoice == 6) {
            // Cartomap uses the STA/STC/STX tags for bases and the PPT/PPC/RTX tags for
            // coordinates.
            if (databaseHandle == 1) {
                _importpoints(ba, clsdialog1); /* Cartomap */
            } else if (databaseHandle == 2) {
                importCartomapCoords(ba, clsdialog1); /* Cartomap */
            }
        } else if (formatChoice == 7) {
            _frmlla_csv(ba, clsdialog1); /* Geograficas */
        } else if (formatChoice == 8) {
            importEcef(ba, clsdialog1); /* Nombre_Xecef_Yecef_Zecef_Código */
        } else if (formatChoice == 9) {
            Common.Msgbox("Este formato no esta disponible aún en esta plataforma, use TopView para Pc", "", ba);
            return "";
        } else if (formatChoice == 10) {
            Common.Msgbox("Este formato no esta disponible aún en esta plataforma, use TopView para Pc", "", ba);
            return "";
        } else if (formatChoice == 11) {
            _frmtxt1_yx(ba, clsdialog1); /* Nombre_Y_X_Z_Código */
        } else if (formatChoice == 12) {
            _frmtxt2_yx(ba, clsdialog1); /* Nombre_Y_X_Z */
        } else if (formatChoice == 13) {
            _frmtxt3_yx(ba, clsdialog1); /* Y_X_Z */
        } else if (formatChoice == 14) {
            _frmtxt4_yx(ba, clsdialog1); /* Y_X_Z_Código */
        }
        clsdialog1._updateprogresstext("");
        // Each reader catches its own exceptions, so this close is also reached after a failed
        // read.
        _reader.Close();
        // Nothing is saved or cleared when no point was read. Otherwise the map is saved with the
        // method that matches databaseHandle, then emptied so the next import starts from an empty
        // map.
        if (db._coords.getSize() > 0) {
            if (databaseHandle == 1) {
                _grabar_bax(ba, fileName, clsdialog1);
            } else if (databaseHandle == 2) {
                _grabar_cox(ba, fileName, clsdialog1);
            }
            clsdialog1._settitle("Importación Finalizada");
            if (db._coords.getSize() == 0) {
                clsdialog1._addentry("", "No se han encontrado datos", 102);
                clsdialog1._showmessage("Borrando Ficheros...");
                s.deleteFile(ba, fileName);
            } else {
                clsdialog1._addentry("", fileName, 100);
                clsdialog1._addentry("Puntos importados:", s.formatNumber(ba, db._coords.getSize(), 0, 15), 102);
            }
            clsdialog1._dialog_layout();
            db._coords.Clear();
        }
        clsdialog1._showmessage("Saliendo de Importar Base/Coord.");
        return "";
    }

    public static int _offset = 0;

    public static String _lastText = "";
    public static int _state = 0;
    public static int _total = 0;
    public static int _limit = 0;
    public static String _label = "";
    public static String _path = "";

    /**
     * Returns an empty string without using its arguments.
     */
    public static String _parser_endelement(BA ba, String uri, String name, StringBuilderWrapper text) throws Exception {
        return "";
    }

    /**
     * Resets the state fields and creates a new _reader. It must run before importBases, because
     * _reader starts as null and importBases calls IsInitialized and Initialize2 on it.
     */
    public static String _process_globals() throws Exception {
        _state = 0;
        _offset = 0;
        _total = 0;
        _limit = 0;
        _label = "";
        _lastText = "";
        _path = "";
        _reader = new File.TextReaderWrapper();
        return "";
    }
}
