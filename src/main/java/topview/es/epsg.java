/*
 * Turns a WKT coordinate-system text into a multi-line Spanish description and, while doing so,
 * writes spheroid, datum-shift and projection values into static fields of ini and rgps.
 * _initialize builds a wktstringtokenizer, reads the leading keyword and hands off to one reader
 * per WKT element; a PROJCS goes through _parse, which nests the GEOGCS, DATUM, SPHEROID, PRIMEM,
 * UNIT, PROJECTION and PARAMETER readers in that fixed order. Every reader appends to the shared
 * _description and leaves the tokenizer at a position its caller depends on, so the exact sequence
 * of expecttoken and nexttoken calls in each method is the contract between them. Because results
 * land in static settings, a second parse overwrites the first, and any setting the new text does
 * not mention keeps its earlier value.
 */
package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import java.lang.reflect.Method;
import java.util.HashMap;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Holds the state of one parse: the input text, the names found and the growing description, all
 * of which stay readable after _initialize returns.
 */
public class epsg extends B4AClass.ImplB4AClass implements BA.SubDelegator{

    /**
     * Shared by every instance: filled from this class's methods during the first innerInitialize
     * of any instance and reused by later ones.
     */
    private static HashMap<String, Method> htSubs;

    public Common __c = null;

    /**
     * Set before the reader dispatch in _initialize, so it holds the input even if a reader stops
     * part way.
     */
    public String _wkt_definition = "";

    public String _epsg_code = "";

    /**
     * Written by parseSpheroid each time a SPHEROID is read, so it holds the last spheroid name
     * met in the text.
     */
    public String _spheroid_name = "";

    /**
     * Written only by _parse; parseProjection searches it for "Argentina" when picking a UTM zone.
     */
    public String _projcs_name = "";

    /**
     * Written by _parsegeogcs; it stays empty for texts that contain no GEOGCS.
     */
    public String _geogcs_name = "";

    /**
     * Written by _readdatum after the alias step, so "WGS_1984" and "WGS 84" are both kept as
     * "WGS84".
     */
    public String _datum_name = "";

    public topview.dxf.es.rtns _routines = null;

    public topview.es.main _main = null;

    public topview.es.myclaseetrob _myclaseetrob = null;

    public topview.es.rutinas _rutinas = null;

    public topview.es.gpsdevecent _gpsdevecent = null;

    public topview.es.gpsgeomax _gpsgeomax = null;

    public topview.es.gpssatlab _gpssatlab = null;

    public topview.es.myclasegps _myclasegps = null;

    public topview.es.ini _gpssettings = null;

    public topview.es.gpstersus _gpstersus = null;

    public topview.es.rgps _coordinatetransform = null;

    public topview.es.gpsunicore _gpsunicore = null;

    public topview.es.gpsprexiso _gpsprexiso = null;

    public topview.es.gpsgintec _gpsgintec = null;

    public topview.es.gpsaltus _gpsaltus = null;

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

    public topview.es.gpsstonex _gpsstonex = null;

    public topview.es.modestac _modestac = null;

    public topview.es.gpsspectraprecision _gpsspectraprecision = null;

    public topview.es.gpsleica _gpsleica = null;



public gpssherpa sherpaGps = null;

public rsql rSql = null;

public gpssokkia sokkiaGps = null;

public gpschc chcGps = null;

public db db = null;

public modimpxyz modImpXyz = null;

public gpssinognss gpsSinognss = null;

public gpstrimble gpsTrimble = null;

public gpsjavad javadGps = null;

public gpsgeosum geoSumGps = null;

public gpsthales thalesGps = null;

public gpsnorth northGps = null;

public gpsashtech ashtechGps = null;

public sv_gpsinterno _sv_gpsinterno = null;

public gpsinterno gpsInterno = null;

public gpshitarget gpsHiTarget = null;

public modexpper modExpPer = null;

public modexplon modExpLon = null;

public modimptri modImpTri = null;

public errormessages errorMessages = null;

public modnivelar modNivelar = null;

public modimpperlt modImpPerlt = null;

// Reads a WKT coordinate system string and builds a readable description of it.

public String _description = "";

	/**
	 * On the first call for an instance it builds the BA and, if no instance has done so yet,
	 * loads the static sub table; a repeat call on the same instance only raises class_globals.
	 */
	private void innerInitialize(anywheresoftware.b4a.BA _ba) throws Exception{

        if (ba == null) {
            ba = new anywheresoftware.b4a.BA(_ba, this, htSubs, "topview.es.epsg");
			if (htSubs == null) {
				// Loaded once per class and cached in the static htSubs so later instances reuse
				// it.
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}

            // In shell mode the CREATE event is raised in place of class_globals.
            if (anywheresoftware.b4a.BA.isShellModeRuntimeCheck(ba)) {
				ba.raiseEvent2(null, true, "CREATE", true, "topview.es.epsg", ba);
            }
            else {
				ba.raiseEvent2(null, true, "class_globals", false);
            }
        }
        else {
            ba.raiseEvent2(null, true, "class_globals", false);
		}
	}

// Parses the WKT text and returns its readable description.
public String  _initialize(anywheresoftware.b4a.BA _wtkba,String _wtktext) throws Exception{
// Must run first because the tokenizer below is initialized with ba, which this call creates on
// first use.
innerInitialize(_wtkba);
wktstringtokenizer _parser = new wktstringtokenizer();
_parser._initialize(ba,_wtktext,__c.True);
// Only the first keyword is read here; every reader then begins by expecting "[", so each relies
// on its keyword already being consumed.
_parser._readnonwhitespacetoken();
String _type = _parser._getcurrenttoken();
// Cleared here and appended to by every reader, so the returned text describes only this call's
// input.
_description = "";
_wkt_definition = _wtktext;
// The leading keyword picks the parser for the rest of the text
switch (BA.switchObjectToInt(_type,"UNIT","VERT_DATUM","SPHEROID","DATUM","PRIMEM","VERT_CS","GEOGCS","PROJCS","COMPD_CS","GEOCCS","FITTED_CS","LOCAL_CS")) {
case 0: {
parseUnits(_parser);
 break; }
case 1: {
_parsevertdatum(_parser);
 break; }
case 2: {
parseSpheroid(_parser);
 break; }
case 3: {
_readdatum(_parser);
 break; }
case 4: {
_parseprimemeridian(_parser);
 break; }
case 5:
case 6:
case 7:
case 8:
case 9:
case 10:
// These keywords share one branch; _parsecoordinatesystem switches again on the same current token
// and has cases only for GEOGCS, PROJCS, COMPD_CS and VERT_CS, so GEOCCS, FITTED_CS and LOCAL_CS
// add only its header line.
case 11: {
_parsecoordinatesystem(_wtktext,_parser);
 break; }
}
;
// A leading keyword outside the list matches no case, so the result is an empty string.
return _description;
}

/**
 * Resets the description and the name fields; _epsg_code is not touched here.
 */
public String  _class_globals() throws Exception{
_description = "";
_wkt_definition = "";
_spheroid_name = "";
_projcs_name = "";
_geogcs_name = "";
_datum_name = "";
return "";
}

/**
 * Called with UNIT already consumed; reads the quoted name and the factor, then leaves it to
 * _parseauthority to decide whether an authority follows.
 */
public String  _parseangularunit(wktstringtokenizer _parser) throws Exception{
String _code = "";
double _s = 0;
_parser._expecttoken("[");
_code = "";
_code = _parser._readquotedstring();
_parser._expecttoken(",");
_parser._nexttoken();
_s = 0;
_s = _parser._readnumber();
_description = _description+s.lineEnd+s.tab+"Unidad Angular: "+_code+":"+s.formatNumber(getActivityBA(),_s,(int) (5),(int) (15));
_parseauthority(_parser);
return "";
}

// Adds the optional code list that follows a comma to the description.
public String  _parseauthority(wktstringtokenizer _parser) throws Exception{
String _code = "";
long _axis = 0L;
anywheresoftware.b4a.objects.collections.List _tmplist = null;
_parser._nexttoken();
if (_parser._getcurrenttoken().equals(",")) { 
_code = "";
_axis = 0L;
_tmplist = new anywheresoftware.b4a.objects.collections.List();
// The split list must hold at least two items, since items 0 and 1 are both read below.
_tmplist = s.splitToList(getActivityBA(),_parser._readauthority(),s._separator);
_code = BA.ObjectToString(_tmplist.Get((int) (0)));
_axis = BA.ObjectToLongNumber(_tmplist.Get((int) (1)));
// After the authority the enclosing clause must close with "]", which is left as the current
// token.
_parser._expecttoken("]");
// Example: an authority split into "EPSG" and "9122" adds the line "Código:  EPSG:9122".
_description = _description+s.lineEnd+s.tab+"C\u00f3digo:  "+_code+":"+BA.NumberToString(_axis);
 };
return "";
}

// Reads an AXIS[name, direction] element and appends it to the description.
public String  _parseaxis(topview.es.wktstringtokenizer _tokenizer) throws Exception{
String _axisname = "";
String _strings = "";
if ((_tokenizer._getcurrenttoken().equals("AXIS"))) { 
 }else {
_tokenizer._expecttoken("AXIS");
 };
_tokenizer._expecttoken("[");
_axisname = "";
_axisname = _tokenizer._readquotedstring();
_tokenizer._expecttoken(",");
// The direction is a bare word rather than a quoted string, so it is taken as the raw next token.
_tokenizer._nexttoken();
_strings = "";
_strings = _tokenizer._getcurrenttoken();
_tokenizer._expecttoken("]");
// Matched in upper case, so "north" also matches while the printed unit keeps the original
// spelling; example: AXIS["Easting",EAST] adds "Eje:Easting Unidades:EAST EAST".
switch (BA.switchObjectToInt(_strings.toUpperCase(),"DOWN","EAST","NORTH","OTHER","SOUTH","UP","WEST")) {
case 0:
_description = _description+s.lineEnd+s.tab +("Eje:"+_axisname+" Unidades:"+_strings+" DOWN");
break;
case 1:
_description = _description+s.lineEnd+s.tab +("Eje:"+_axisname+" Unidades:"+_strings+" EAST");
break;
case 2:
_description = _description+s.lineEnd+s.tab +("Eje:"+_axisname+" Unidades:"+_strings+" NORTH");
break;
case 3:
_description = _description+s.lineEnd+s.tab +("Eje:"+_axisname+" Unidades:"+_strings+" OTHER");
break;
case 4:
_description = _description+s.lineEnd+s.tab +("Eje:"+_axisname+" Unidades:"+_strings+" SOUTH");
break;
case 5:
_description = _description+s.lineEnd+s.tab +("Eje:"+_axisname+" Unidades:"+_strings+" UP");
break;
case 6:
_description = _description+s.lineEnd+s.tab +("Eje:"+_axisname+" Unidades:"+_strings+" WEST");
break;
default:
// An unknown direction shows a dialog and adds no line; parsing goes on because the closing "]"
// was already consumed.
anywheresoftware.b4a.keywords.Common.Msgbox("Invalid axis name '"+_strings+"' in WKT","",getActivityBA());
 break;
}
;
return "";
}

// Parses WKT coordinate system blocks (compound, geographic, projected and vertical)
// and builds the textual description of the parsed projection.


    public String _parsecompoundcs(wktstringtokenizer _setofnumbers) throws Exception{
// Reads COMPD_CS[name, head system, tail system, authority]; each nested system is dispatched on
// its own keyword, which becomes current after _nexttoken.
_setofnumbers._expecttoken("[");
String _compoundname = "";
_compoundname = _setofnumbers._readquotedstring();
_description = _description+s.lineEnd +"---- Compound Name: "+_compoundname+" ----";
_setofnumbers._expecttoken(",");
_setofnumbers._nexttoken();
String _headcscode = "";
_headcscode = _setofnumbers._getcurrenttoken();
_description = _description+s.lineEnd +"-- HeadCScode: "+_headcscode+" --";
// The head reader must leave the tokenizer so that the very next token is the comma before the
// tail system.
_parsecoordinatesystem(_headcscode,_setofnumbers);
_setofnumbers._expecttoken(",");
_setofnumbers._nexttoken();
String _tailcscode = "";
_tailcscode = _setofnumbers._getcurrenttoken();
_description = _description+s.lineEnd +"-- tailCSCode: "+_tailcscode+" --";
_parsecoordinatesystem(_tailcscode,_setofnumbers);
// The authority is not optional here: the comma is expected rather than tested, unlike in
// _parseauthority.
_setofnumbers._expecttoken(",");
List _basetable = new anywheresoftware.b4a.objects.collections.List();
// The lookup result holds the code at index 0 and the name at index 1
_basetable = s.splitToList(getActivityBA(),_setofnumbers._readauthority(),s._separator);
String _vcode = BA.ObjectToString(_basetable.Get((int)(0)));
String _vname = BA.ObjectToString(_basetable.Get((int)(1)));
_setofnumbers._expecttoken("]");
_description = _description+s.lineEnd+s.tab +"Código:  "+_vcode+":"+_vname;
return "";
}

public String _parsecoordinatesystem(String _text1,wktstringtokenizer _p) throws Exception{
// The header is added before dispatch, so each nested system inside a COMPD_CS gets its own header
// line.
_description = _description+s.lineEnd +"--------- SISTEMA DE COORDENADAS ----------";
switch (BA.switchObjectToInt(_p._getcurrenttoken(),"GEOGCS","PROJCS","COMPD_CS","VERT_CS","GEOCCS","FITTED_CS","LOCAL_CS")) {
case 0: {
_parsegeogcs(_p);
 break; }
case 1: {
_parse(_p);
 break; }
case 2: {
_parsecompoundcs(_p);
 break; }
case 3: {
parseVertical(_p);
 break; }
}
return "";
}


    
    // Reads the spheroid's name, semi-major axis and flattening, and appends them to the description.
    public String  parseSpheroid (wktstringtokenizer tokenizer) throws Exception {
        // Called with SPHEROID consumed; example: SPHEROID["GRS 1980",6378137,298.257222101]
        // stores 6378137 as ini.ellipsoidA and 298.257222101 as ini.ellipsoidInverseFlattening.
        tokenizer._expecttoken("[");
        this._spheroid_name = tokenizer._readquotedstring();
        tokenizer._expecttoken(",");
        tokenizer._nexttoken();
        // The static ini values are written before any text is built, so any SPHEROID read
        // replaces the current ellipsoid settings.
        ini.ellipsoidA = tokenizer._readnumber();
        tokenizer._expecttoken(",");
        tokenizer._nexttoken();
        ini.ellipsoidInverseFlattening = tokenizer._readnumber();
        this._description = this._description+s.lineEnd+"---- Elipsoide: "+this._spheroid_name+" ----";
        this._description = this._description+s.lineEnd+s.tab+"SemiEje Mayor = "+s.formatNumber(this.getActivityBA(),ini.ellipsoidA,3,(int) (15));
        this._description = this._description+s.lineEnd+s.tab+"Aplanamiento = "+s.formatNumber(this.getActivityBA(),ini.ellipsoidInverseFlattening,3,(int) (15));
        // The trailing authority is optional; on return the SPHEROID clause's "]" is the current
        // token.
        this._parseauthority(tokenizer);
        return "";
    }


public String  _parsegeogcs(topview.es.wktstringtokenizer _wtk) throws Exception{
// Requires the fixed order name, DATUM, PRIMEM, UNIT; each keyword is expected rather than
// searched for.
_wtk._expecttoken("[");
_geogcs_name = _wtk._readquotedstring();
_description = _description+s.lineEnd+"---- Geographi Name: "+_geogcs_name+" ----";
_wtk._expecttoken(",");
_wtk._expecttoken("DATUM");
_readdatum(_wtk);
_wtk._expecttoken(",");
_wtk._expecttoken("PRIMEM");
_parseprimemeridian(_wtk);
_wtk._expecttoken(",");
_wtk._expecttoken("UNIT");
_parseangularunit(_wtk);
// _parseangularunit ends inside _parseauthority with the UNIT clause's "]" current, so this reads
// either the separator before axes and authority or the GEOGCS closing "]".
_wtk._nexttoken();
if ((_wtk._getcurrenttoken().equals(","))) { 
_wtk._nexttoken();
// Each AXIS is followed by "," or the closing "]"; a comma is skipped so the next AXIS or
// AUTHORITY becomes current.
while ((_wtk._getcurrenttoken().equals("AXIS"))) { 
_parseaxis(_wtk);
_wtk._nexttoken();
if ((_wtk._getcurrenttoken().equals(","))) { 
_wtk._nexttoken();
 };
 };
if ((_wtk._getcurrenttoken().equals(","))) { 
_wtk._nexttoken();
 };
// The authority is optional here; without it no code line is added, whereas _parse always adds
// one.
if ((_wtk._getcurrenttoken().equals("AUTHORITY"))) { 
List _authority = null;
_authority = new List();
String _domain = "";
_domain = _wtk._readauthority();
// looks up the authority entry: item 0 is its name, item 1 its numeric code
_authority = s.splitToList(getActivityBA(),_domain,s._separator);
String _authorityname = BA.ObjectToString(_authority.Get((int) (0)));
long _authoritycode = BA.ObjectToLongNumber(_authority.Get((int) (1)));
_wtk._expecttoken("]");
_description = _description+s.lineEnd+s.tab+"C\u00f3digo:  "+_authorityname+":"+BA.NumberToString(_authoritycode);
 };
 };
return "";
}


	// Reads a DATUM block (name, spheroid, optional TOWGS84 and AUTHORITY) and appends its description.
	public String _readdatum(wktstringtokenizer tokenizer) throws Exception {
		// authCode starts at -1 and authName empty; the code line at the end is added only when an
		// AUTHORITY element was read.
		String authName = "";
		long authCode = -1L;
		tokenizer._expecttoken("[");
		_datum_name = tokenizer._readquotedstring();
		// Both common spellings are normalised; for example "WGS 84" becomes "WGS84" in
		// _datum_name and in the description.
		if (_datum_name.equals("WGS_1984") || _datum_name.equals("WGS 84")) {
			_datum_name = "WGS84";
		}
		_description = _description + s.lineEnd + "---- Horizontal Datum: " + _datum_name + " ----";
		tokenizer._expecttoken(",");
		tokenizer._expecttoken("SPHEROID");
		parseSpheroid(tokenizer);
		// parseSpheroid returns with the SPHEROID "]" current, so this reads the separator or the
		// DATUM closing "]".
		tokenizer._nexttoken();
		// The loop goes on only while a comma precedes another element; the AUTHORITY branch ends
		// on "]", and an element that is neither TOWGS84 nor AUTHORITY leaves a non-comma token
		// current, so both end the loop.
		while ((tokenizer._getcurrenttoken()).equals(",")) {
			tokenizer._nexttoken();
			if ((tokenizer._getcurrenttoken()).equals("TOWGS84")) {
				// parseParams stores all seven shift values in ini, zeroing those the list does
				// not give.
				parseParams(tokenizer);
				tokenizer._nexttoken();
			} else if ((tokenizer._getcurrenttoken()).equals("AUTHORITY")) {
				List auth = new List();
				String authText = tokenizer._readauthority();
				auth = s.splitToList(getActivityBA(), authText, s._separator);
				authName = BA.ObjectToString(auth.Get(0));
				authCode = BA.ObjectToLongNumber(auth.Get(1));
				tokenizer._expecttoken("]");
			}
		}
		// The printed shift values are read from ini, not from this datum: without a TOWGS84
		// element they are whatever an earlier parse or the settings left there.
		_description = _description + s.lineEnd + "---- Cambio de DATUM ----";
		_description = _description + s.lineEnd+s.tab + "Nombre = " + _datum_name;
		_description = _description + s.lineEnd+s.tab + "Deplz X = " + s.formatNumber(getActivityBA(), ini.datumDx, 3, 15);
		_description = _description + s.lineEnd+s.tab + "Deplz Y = " + s.formatNumber(getActivityBA(), ini.datumDy, 3, 15);
		_description = _description + s.lineEnd+s.tab + "Deplz Z = " + s.formatNumber(getActivityBA(), ini.datumDz, 3, 15);
		_description = _description + s.lineEnd+s.tab + "Giro X = " + s.formatNumber(getActivityBA(), ini.datumRx, 6, 15);
		_description = _description + s.lineEnd+s.tab + "Giro Y = " + s.formatNumber(getActivityBA(), ini.datumRy, 6, 15);
		_description = _description + s.lineEnd+s.tab + "Giro Z = " + s.formatNumber(getActivityBA(), ini.datumRz, 6, 15);
		_description = _description + s.lineEnd+s.tab + "Escala = " + s.formatNumber(getActivityBA(), ini.datumScale, 6, 15);
		_description = _description + s.lineEnd;
		_description = _description + s.lineEnd+s.tab + "Revise estos 7 parámetros pues hay muchas variantes....";
		_description = _description + s.lineEnd;
		if (authName.length() > 0) {
			_description = _description + s.lineEnd+s.tab + "Código:  " + authName + ":" + BA.NumberToString(authCode);
		}
		return "";
	}



    // Reads a linear unit clause: [name, factor
    public String _parselinearunit(wktstringtokenizer tokenizer)
            throws Exception {
        // Called from _parse with UNIT current, which parseProjection's parameter loop leaves
        // behind, so "[" is the next token.
        tokenizer._expecttoken("[");
        String name = tokenizer._readquotedstring();
        tokenizer._expecttoken(",");
        tokenizer._nexttoken();
        double factor = tokenizer._readnumber();
        _description = _description + s.lineEnd+s.tab + "Unidad Linear: " + name + ":"
                + s.formatNumber(getActivityBA(), factor, 5, 15);
        _parseauthority(tokenizer);
        return "";
    }


    // Reads a prime meridian clause: [name, longitude with an optional authority
    public String _parseprimemeridian(wktstringtokenizer tokenizer)
            throws Exception {
        // Called with PRIMEM consumed; the longitude is read as a number after the comma that
        // follows the quoted name.
        tokenizer._expecttoken("[");
        String name = tokenizer._readquotedstring();
        tokenizer._expecttoken(",");
        tokenizer._nexttoken();
        double longitude = tokenizer._readnumber();
        _description = _description + s.lineEnd
                + "---- Primer Meridiano: " + name + " ----";
        _description = _description + s.lineEnd+s.tab + "Longitud: "
                + s.formatNumber(getActivityBA(), longitude, 7, 15);
        // Unlike _parseauthority this adds nothing when the token is not ","; that token, the
        // PRIMEM "]", stays current for the expecttoken(",") that _parsegeogcs does next.
        tokenizer._nexttoken();
        if (tokenizer._getcurrenttoken()
                .equals(",")) {
            List parts = new List();
            String authority = tokenizer._readauthority();
            parts = s.splitToList(getActivityBA(),
                    authority, s._separator);
            String authorityName = BA.ObjectToString(parts.Get(0));
            long code = BA.ObjectToLongNumber(parts.Get(1));
            tokenizer._expecttoken("]");
            _description = _description + s.lineEnd+s.tab
                    + "C\u00f3digo:  " + authorityName + ":" + BA.NumberToString(code);
        }
        return "";
    }

   
/**
 * Reads PROJCS[name, GEOGCS, PROJECTION, PARAMETER list, UNIT, optional AXIS list and AUTHORITY].
 */
public String  _parse(topview.es.wktstringtokenizer _wktparser) throws Exception{
anywheresoftware.b4a.objects.collections.List _result = null;
String _e = "";
long _code = 0L;
_wktparser._expecttoken("[");
_projcs_name = _wktparser._readquotedstring();
_description = _description+s.lineEnd+"---- Proyecto: "+_projcs_name+" ----";
_wktparser._expecttoken(",");
_wktparser._expecttoken("GEOGCS");
_parsegeogcs(_wktparser);
_wktparser._expecttoken(",");
// parseProjection starts with expecttoken("PROJECTION"), so the comma just expected must be the
// current token, not PROJECTION itself.
parseProjection(_wktparser);
// Relies on parseProjection having stopped with UNIT current.
_parselinearunit(_wktparser);
_e = "";
// With these defaults the final line reads "Código:  :-1" when no AUTHORITY follows.
_code = -1L;
_wktparser._nexttoken();
// Optional AXIS entries and AUTHORITY clause after the parsed units
if ((_wktparser._getcurrenttoken().equals(","))) {
_wktparser._nexttoken();
while ((_wktparser._getcurrenttoken().equals("AXIS"))) {
_parseaxis(_wktparser);
_wktparser._nexttoken();
if ((_wktparser._getcurrenttoken().equals(",")) ) {
_wktparser._nexttoken();};
 };
if ((_wktparser._getcurrenttoken().equals(",")) ) {
_wktparser._nexttoken();};
if ((_wktparser._getcurrenttoken().equals("AUTHORITY"))) { 
_result = new anywheresoftware.b4a.objects.collections.List();
_result = s.splitToList(getActivityBA(),_wktparser._readauthority(),s._separator);
_e = BA.ObjectToString(_result.Get((int) (0)));
_code = BA.ObjectToLongNumber(_result.Get((int) (1)));
_wktparser._expecttoken("]");
 };
 };
// Added unconditionally, with the defaults when no authority was read.
_description = _description+s.lineEnd+s.tab+"Código:  "+_e+":"+BA.NumberToString(_code);
return "";
}



    // Reads the PROJECTION clause and the PARAMETER list that follows it, selects the projection
    // type and stores each parameter in the settings of that projection.
    public String parseProjection(final wktstringtokenizer tokenizer) throws Exception {
        // Must be entered with the comma before PROJECTION current.
        tokenizer._expecttoken("PROJECTION");
        tokenizer._expecttoken("[");
        final String name = tokenizer._readquotedstring();
        this._description = String.valueOf(this._description) + s.lineEnd + "---- PROYECCION: " + name + " ----";
        // Examples: "Transverse_Mercator" gives 0, "Hotine_Oblique_Mercator" gives 5,
        // "Mercator_1SP" gives 4 and "Mercator_2SP" gives 3.
        if (s.indexOfOneBased(getActivityBA(), name, "Mercator") > 0) {
            // Oblique is tested before Transverse and 1SP, so a name holding several of these
            // words takes the first match. Plain Mercator and Mercator_2SP map to 3.
            if (s.indexOfOneBased(getActivityBA(), name, "Oblique") > 0) {
                ini._proy_gps = 5;
            }
            else if (s.indexOfOneBased(getActivityBA(), name, "Transverse") > 0) {
                ini._proy_gps = 0;
            }
            else if (s.indexOfOneBased(getActivityBA(), name, "1SP") > 0) {
                ini._proy_gps = 4;
            }
            else {
                ini._proy_gps = 3;
            }
        }
        else if (s.indexOfOneBased(getActivityBA(), name, "Lambert") > 0) {
            if (s.indexOfOneBased(getActivityBA(), name, "1SP") > 0) {
                ini._proy_gps = 1;
            }
            else if (s.indexOfOneBased(getActivityBA(), name, "2SP") > 0) {
                ini._proy_gps = 2;
            }
            else {
                ini._proy_gps = 1;
            }
        }
        else if (s.indexOfOneBased(getActivityBA(), name, "Stereographic") > 0) {
            if (s.indexOfOneBased(getActivityBA(), name, "Oblique") > 0) {
                ini._proy_gps = 6;
            }
            else if (s.indexOfOneBased(getActivityBA(), name, "Polar") > 0) {
                ini._proy_gps = 7;
            }
            else if (s.indexOfOneBased(getActivityBA(), this._description, " UPS ") > 0) {
                ini._proy_gps = 9;
            }
            else {
                ini._proy_gps = 8;
            }
        }
        else if (s.indexOfOneBased(getActivityBA(), name, "Albers") > 0) {
            ini._proy_gps = 10;
        }
        else if (s.indexOfOneBased(getActivityBA(), name, "Cassini") > 0) {
            ini._proy_gps = 11;
        }
        tokenizer._expecttoken("]");
        tokenizer._expecttoken(",");
        tokenizer._expecttoken("PARAMETER");
        // The static Lambert scale factor is set to 1.0 first, so a 2SP list without a
        // scale_factor parameter does not keep a value from an earlier parse.
        if (ini._proy_gps == 2) {
            rgps._lambert_scalefactor = 1.0;
        }
        // Each pass consumes PARAMETER[name, value], the following "," and the token after it, so
        // the loop ends on the first token that is not PARAMETER, normally UNIT.
        while (tokenizer._getcurrenttoken().equals("PARAMETER")) {
            tokenizer._expecttoken("[");
            final String paramName = tokenizer._readquotedstring();
            tokenizer._expecttoken(",");
            tokenizer._nexttoken();
            final double value = tokenizer._readnumber();
            tokenizer._expecttoken("]");
            tokenizer._expecttoken(",");
            tokenizer._nexttoken();
            // Every parameter is described, including those that are later skipped or have no
            // matching field.
            this._description = String.valueOf(this._description) + s.lineEnd + s.lineEnd + paramName + " = " + s.formatNumber(getActivityBA(), value, 6, 15);
            if (ini._proy_gps == 0) {
                // Parameter names are compared exactly and with case; an unmatched name is
                // described but stored nowhere.
                if (paramName.equals("latitude_of_origin")) {
                    ini._utm_latorigen = value;
                }
                else if (paramName.equals("central_meridian")) {
                    ini._utm_centralmeridian = value;
                    // Example: central_meridian -3 gives (3+3)/6 = 1, a whole number, so zone 31-1
                    // = 30; +9 gives (9+3)/6 = 2, so zone 2+30 = 32; 10 gives 13/6, not whole, so
                    // the meridian is kept and the zone is unchanged.
                    if (ini._proy_gps == 0 && ini._utm_centralmeridian != 0.0) {
                        final double abs = Common.Abs(ini._utm_centralmeridian);
                        // A PROJCS name containing "Argentina" sets zone 3 and keeps the central
                        // meridian value.
                        if (s.indexOfOneBased(getActivityBA(), this._projcs_name, "Argentina") > 0) {
                            ini.zoneNumber = 3.0;
                        }
                        // A central meridian that falls exactly on a UTM zone is replaced by the zone number
                        else if (s.floorToDouble(getActivityBA(), Double.valueOf((3.0 + abs) / 6.0)) == (3.0 + abs) / 6.0) {
                            if (ini._utm_centralmeridian < 0.0) {
                                ini.zoneNumber = 31 - s.doubleToInt(getActivityBA(), (abs + 3.0) / 6.0);
                            }
                            else {
                                ini.zoneNumber = s.doubleToInt(getActivityBA(), (abs + 3.0) / 6.0) + 30;
                            }
                            // Once the zone is set the meridian is cleared, and the note below
                            // records the replacement in the description.
                            ini._utm_centralmeridian = 0.0;
                            this._description = String.valueOf(this._description) + s.lineEnd + s.lineEnd + "ATENCI\u00d3N: " + paramName + " = 0.0 Cambiado por HUSO = " + BA.NumberToString(ini.zoneNumber);
                        }
                    }
                }
                else if (paramName.equals("scale_factor")) {
                    ini._geoutm_k = value;
                }
                else if (paramName.equals("false_easting")) {
                    ini.falseEasting = value;
                }
                else if (paramName.equals("false_northing")) {
                    ini.falseNorthing = value;
                }
            }
            else if (ini._proy_gps == 1) {
                if (paramName.equals("latitude_of_origin")) {
                    rgps._lambert_originlatitude = value;
                }
                else if (paramName.equals("central_meridian")) {
                    rgps._lambert_centralmeridian = value;
                }
                else if (paramName.equals("scale_factor")) {
                    rgps._lambert_scalefactor = value;
                }
                else if (paramName.equals("false_easting")) {
                    rgps._lambert_falseeasting = value;
                }
                else if (paramName.equals("false_northing")) {
                    rgps._lambert_falsenorthing = value;
                }
            }
            else if (ini._proy_gps == 2) {
                if (paramName.equals("latitude_of_origin")) {
                    rgps._lambert_originlatitude = value;
                }
                else if (paramName.equals("central_meridian")) {
                    rgps._lambert_centralmeridian = value;
                }
                else if (paramName.equals("scale_factor")) {
                    rgps._lambert_scalefactor = value;
                }
                else if (paramName.equals("false_easting")) {
                    rgps._lambert_falseeasting = value;
                }
                else if (paramName.equals("false_northing")) {
                    rgps._lambert_falsenorthing = value;
                }
                else if (paramName.equals("standard_parallel_1")) {
                    rgps._lambert_standardparallel1 = value;
                }
                else if (paramName.equals("standard_parallel_2")) {
                    rgps._lambert_standardparallel2 = value;
                }
            }
            else if (ini._proy_gps == 3) {
                if (paramName.equals("latitude_of_origin")) {
                    rgps._mercator_standardparallel = value;
                }
                else if (paramName.equals("central_meridian")) {
                    rgps._mercator_centralmeridian = value;
                }
                else if (paramName.equals("scale_factor")) {
                    rgps._mercator_scalefactor = value;
                }
                else if (paramName.equals("false_easting")) {
                    rgps._mercator_falseeasting = value;
                }
                else if (paramName.equals("false_northing")) {
                    rgps._mercator_falsenorthing = value;
                }
            }
            else if (ini._proy_gps == 4) {
                if (paramName.equals("latitude_of_origin")) {
                    rgps._mercator_standardparallel = value;
                }
                else if (paramName.equals("central_meridian")) {
                    rgps._mercator_centralmeridian = value;
                }
                else if (paramName.equals("scale_factor")) {
                    rgps._mercator_scalefactor = value;
                }
                else if (paramName.equals("false_easting")) {
                    rgps._mercator_falseeasting = value;
                }
                else if (paramName.equals("false_northing")) {
                    rgps._mercator_falsenorthing = value;
                }
            }
            else if (ini._proy_gps == 5) {
                // Oblique Mercator takes latitude_of_center and longitude_of_center rather than
                // the _of_origin names.
                if (paramName.equals("latitude_of_center")) {
                    rgps._omercator_originlatitude = value;
                }
                else if (paramName.equals("longitude_of_center")) {
                    rgps._omercator_originlongitude = value;
                }
                else if (paramName.equals("azimuth")) {
                    rgps._omercator_azimuth = value;
                }
                else if (paramName.equals("rectified_grid_angle")) {
                    // continue only skips storing: the parameter is already consumed and
                    // described, and the loop re-tests the current token.
                    continue;
                }
                else if (paramName.equals("scale_factor")) {
                    rgps._omercator_scalefactor = value;
                }
                else if (paramName.equals("false_easting")) {
                    rgps._omercator_falseeasting = value;
                }
                else if (paramName.equals("false_northing")) {
                    rgps._omercator_falsenorthing = value;
                }
            }
            else if (ini._proy_gps == 6) {
                if (paramName.equals("latitude_of_origin")) {
                    rgps._stereographic_originlatitude = value;
                }
                else if (paramName.equals("central_meridian")) {
                    rgps._stereographic_centralmeridian = value;
                }
                else if (paramName.equals("scale_factor")) {
                    continue;
                }
                else if (paramName.equals("false_easting")) {
                    rgps._stereographic_falseeasting = value;
                }
                else if (paramName.equals("false_northing")) {
                    rgps._stereographic_falsenorthing = value;
                }
            }
            else if (ini._proy_gps == 7) {
                if (paramName.equals("latitude_of_origin")) {
                    rgps._pstereographic_standardparallel = value;
                }
                else if (paramName.equals("central_meridian")) {
                    rgps._pstereographic_centralmeridian = value;
                }
                else if (paramName.equals("scale_factor")) {
                    rgps._pstereographic_scalefactor = value;
                }
                else if (paramName.equals("false_easting")) {
                    rgps._pstereographic_falseeasting = value;
                }
                else if (paramName.equals("false_northing")) {
                    rgps._pstereographic_falsenorthing = value;
                }
            }
            else if (ini._proy_gps == 8) {
                if (paramName.equals("latitude_of_origin")) {
                    rgps._pstereographic_standardparallel = value;
                }
                else if (paramName.equals("central_meridian")) {
                    rgps._pstereographic_centralmeridian = value;
                }
                else if (paramName.equals("scale_factor")) {
                    rgps._pstereographic_scalefactor = value;
                }
                else if (paramName.equals("false_easting")) {
                    rgps._pstereographic_falseeasting = value;
                }
                else if (paramName.equals("false_northing")) {
                    rgps._pstereographic_falsenorthing = value;
                }
            }
            else if (ini._proy_gps == 9) {
                if (paramName.equals("latitude_of_origin")) {
                    rgps._ups_origin_latitude = value;
                }
                else if (paramName.equals("central_meridian")) {
                    rgps._ups_origin_longitude = value;
                }
                else if (paramName.equals("scale_factor")) {
                    rgps._ups_false_scalefactor = value;
                }
                else if (paramName.equals("false_easting")) {
                    rgps._ups_false_easting = value;
                }
                else if (paramName.equals("false_northing")) {
                    rgps._ups_false_northing = value;
                }
            }
            else if (ini._proy_gps == 10) {
                // Albers also uses the _of_center names, mapping longitude_of_center to its
                // central meridian.
                if (paramName.equals("latitude_of_center")) {
                    rgps._aeac_originlatitude = value;
                }
                else if (paramName.equals("longitude_of_center")) {
                    rgps._aeac_centralmeridian = value;
                }
                else if (paramName.equals("standard_parallel_1")) {
                    rgps._aeac_standardparallel1 = value;
                }
                else if (paramName.equals("standard_parallel_2")) {
                    rgps._aeac_standardparallel2 = value;
                }
                else if (paramName.equals("false_easting")) {
                    rgps._aeac_falseeasting = value;
                }
                else if (paramName.equals("false_northing")) {
                    rgps._aeac_falsenorthing = value;
                }
            }
            else {
                // Reached for 11 and for any value outside 0 to 10; only 11 stores anything.
                if (ini._proy_gps != 11) {
                    continue;
                }
                if (paramName.equals("latitude_of_origin")) {
                    rgps._cs_originlatitude = value;
                }
                else if (paramName.equals("central_meridian")) {
                    rgps._cs_centralmeridian = value;
                }
                else if (paramName.equals("scale_factor")) {
                    continue;
                }
                else if (paramName.equals("false_easting")) {
                    rgps._cs_falseeasting = value;
                }
                else if (paramName.equals("false_northing")) {
                    rgps._cs_falsenorthing = value;
                }
            }
        }
        return "";
    }


	public java.lang.String parseUnits(wktstringtokenizer t) throws Exception
	{
		// Serves both a top-level UNIT text and the UNIT inside parseVertical; same shape as the
		// linear and angular readers but with its own header.
		t._expecttoken("[");
		java.lang.String name = t._readquotedstring();
		t._expecttoken(",");
		t._nexttoken();
		double value = t._readnumber();
		_description = _description + s.lineEnd + "---- Sistema de Unidades ----: " + name + ":" +
		s.formatNumber(getActivityBA(),value,5,15);
		_parseauthority(t);
		return "";
	}

	/**
	 * Reads a vertical coordinate system: name, VERT_DATUM, UNIT and a trailing
	 * value that is split into two parts.
	 */
	public java.lang.String parseVertical(wktstringtokenizer t) throws Exception
	{
		// Called with VERT_CS consumed; the name is kept only for the final description line.
		t._expecttoken("[");
		java.lang.String name = t._readquotedstring();
		t._expecttoken(",");
		t._expecttoken("VERT_DATUM");
		_parsevertdatum(t);
		t._expecttoken(",");
		t._expecttoken("UNIT");
		parseUnits(t);
		BA.NumberToString(-1);
		new List();
		// The authority is required here and there is no AXIS handling, unlike _parsegeogcs.
		t._expecttoken(",");
		java.lang.String raw = t._readauthority();
		List config = s.splitToList(getActivityBA(),raw,s._separator);
		java.lang.String firstPart = BA.ObjectToString(config.Get(0));
		java.lang.String secondPart = BA.ObjectToString(config.Get(1));
		t._expecttoken("]");
		// All of this system's text goes on one line, added after the closing "]" was checked.
		_description = _description + s.lineEnd + "---- S.C.Vertical: " + name + " ---- " + firstPart + ":" + secondPart;
		return "";
	}


public String  _parsevertdatum(wktstringtokenizer _st) throws Exception{
String _datumid = "";
String _number = "";
int _type = 0;
anywheresoftware.b4a.objects.collections.List _fields = null;
String _authcode = "";
String _code = "";
String _name = "";
_st._expecttoken("[");
_datumid = _st._readquotedstring();
_st._expecttoken(",");
_st._nexttoken();
// The value is read as a number and turned back into text for the description.
_number = BA.NumberToString(_st._readnumber());
// The authority is required: a comma is expected directly after the number.
_st._expecttoken(",");
_code = BA.NumberToString(-1);
_fields = new anywheresoftware.b4a.objects.collections.List();
// the authority field holds the code and the name separated by a tab
_authcode = _st._readauthority();
_fields = s.splitToList(getActivityBA(),_authcode,s._separator);
_code = BA.ObjectToString(_fields.Get((int) (0)));
_name = BA.ObjectToString(_fields.Get((int) (1)));
_description = _description+s.lineEnd+"---- Datum Vertical: "+_datumid+" ----";
_description = _description+s.lineEnd+s.tab+"Number: "+_number;
_description = _description+s.lineEnd+s.tab+"Type: "+BA.NumberToString(_type);
// The code line is always added here, because the authority is not optional in this reader.
_description = _description+s.lineEnd+s.tab+"Código:  "+_code+":"+_name;
_st._expecttoken("]");
return "";
}


    // Reads a bracketed list of three values, optionally followed by three more and then a seventh.
    public String parseParams(wktstringtokenizer tokenizer1) throws Exception{
		
        // Called with TOWGS84 current; example: TOWGS84[-87,-98,-121] sets Dx -87, Dy -98, Dz -121
        // and leaves rotations and scale at 0.
        tokenizer1._expecttoken("[");
        tokenizer1._nexttoken();
        ini.datumDx = tokenizer1._readnumber();
        tokenizer1._expecttoken(",");
        tokenizer1._nexttoken();
        ini.datumDy = tokenizer1._readnumber();
        tokenizer1._expecttoken(",");
        tokenizer1._nexttoken();
        ini.datumDz = tokenizer1._readnumber();
        // a shorter list has no rotations or scale, so none is kept from an earlier parse
        ini.datumRx = 0;
        ini.datumRy = 0;
        ini.datumRz = 0;
        ini.datumScale = 0;
        tokenizer1._nexttoken();
        if ((tokenizer1._getcurrenttoken()).equals(",")) { 
            tokenizer1._nexttoken();
            ini.datumRx = tokenizer1._readnumber();
            tokenizer1._expecttoken(",");
            tokenizer1._nexttoken();
            ini.datumRy = tokenizer1._readnumber();
            tokenizer1._expecttoken(",");
            tokenizer1._nexttoken();
            ini.datumRz = tokenizer1._readnumber();
            tokenizer1._nexttoken();
            // The seventh value is read only after all three optional values were read; a
            // shorter list leaves it 0.
            if ((tokenizer1._getcurrenttoken()).equals(",")) { 
                tokenizer1._nexttoken();
                ini.datumScale = tokenizer1._readnumber();
            }
        }
        // After the seventh value the number is still current, so one more token must be "]"; in
        // the three- and six-value forms _nexttoken has already reached "]".
        if ((tokenizer1._getcurrenttoken()).equals("]") == false) { 
            tokenizer1._expecttoken("]");
        }
        return "";
    }


    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // Records the sender and reports every sub name as not found, so no sub is run through
        // this delegator.
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
