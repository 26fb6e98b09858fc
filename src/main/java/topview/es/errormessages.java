/*
 * Holds a module's message strings as public static fields, all of them empty until
 * _process_globals runs, which fills most of them. Each string it fills is the result of a BA.__b
 * call, usually followed by s.lineEnd. Code elsewhere reads the static fields directly, so their
 * values are only meaningful after _process_globals has run. The class also declares public
 * instance fields for references to other modules of the application, all null here. getObject
 * always throws, so no object can be handed out for this class.
 */
package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import topview.dxf.es.rtns;

/*
 * Static message strings of the class; each one starts out empty.
 */
public class errormessages {
    /**
     * Private static instance created when the class loads; nothing shown here reads it, and the
     * messages themselves are static, so they never depend on it.
     */
    private static errormessages mostCurrent = new errormessages();
    /**
     * _process_globals assigns most of these but not 04, 05, 08, 09 or 15 through 19, so after it
     * runs those keep their initial empty value.
     */
    public static String errorMessage01 = "";
    public static String errorMessage02 = "";
    public static String errorMessage03 = "";
    public static String errorMessage04 = "";
    public static String errorMessage05 = "";
    public static String errorMessage06 = "";
    public static String errorMessage07 = "";
    public static String errorMessage08 = "";
    public static String errorMessage09 = "";
    public static String errorMessage10 = "";
    public static String errorMessage11 = "";
    public static String errorMessage12 = "";
    public static String errorMessage13 = "";
    public static String errorMessage14 = "";
    public static String errorMessage15 = "";
    public static String errorMessage16 = "";
    public static String errorMessage17 = "";
    public static String errorMessage18 = "";
    public static String errorMessage19 = "";
    public static String errorMessage20 = "";
    public static String errorMessage21 = "";
    public static String errorMessage22 = "";
    /**
     * Sits among the numbered messages but is filled like them in _process_globals, with s.lineEnd
     * appended.
     */
    public static String _standardparallel1_2 = "";
    public static String errorMessage23 = "";
    public static String errorMessage24 = "";
    public static String errorMessage25 = "";
    public static String errorMessage26 = "";
    public static String errorMessage27 = "";
    public static String errorMessage28 = "";
    /**
     * Filled like the others, with s.lineEnd appended; its place in the declarations does not
     * match its place in the assignment order.
     */
    public static String _latitude1_2 = "";
    public static String errorMessage29 = "";
    public static String errorMessage30 = "";
    public static String errorMessage31 = "";
    public static String errorMessage32 = "";
    public static String errorMessage33 = "";
    public static String errorMessage34 = "";
    public static String errorMessage35 = "";
    public static String errorMessage36 = "";
    public static String errorMessage37 = "";
    public static String errorMessage38 = "";
    public static String errorMessage39 = "";
    public static String errorMessage40 = "";
    public static String errorMessage41 = "";
    public static String errorMessage42 = "";
    public static String errorMessage43 = "";
    public static String errorMessage44 = "";
    public static String errorMessage45 = "";
    public static String errorMessage46 = "";
    public static String errorMessage47 = "";
    public static String errorMessage48 = "";
    public static String errorMessage49 = "";
    public static String errorMessage50 = "";
    public static String errorMessage51 = "";
    public static String errorMessage52 = "";
    public static String errorMessage53 = "";
    public static String errorMessage54 = "";
    public static String errorMessage55 = "";
    public static String errorMessage56 = "";
    public static String errorMessage57 = "";
    public static String errorMessage58 = "";
    public static String errorMessage59 = "";
    public static String errorMessage60 = "";
    public static String errorMessage61 = "";
    public static String errorMessage62 = "";
    public static String errorMessage63 = "";
    public static String errorMessage64 = "";
    public static String errorMessage65 = "";
    public static String errorMessage66 = "";
    public static String errorMessage67 = "";
    public static String errorMessage68 = "";
    public static String errorMessage69 = "";


	/**
	 * _process_globals never assigns errorText0 to errorText7, so it leaves them as they were.
	 */
	public static String errorText0 = "";
	public static String errorText1 = "";
	public static String errorText2 = "";
	public static String errorText3 = "";
	public static String errorText4 = "";
	public static String errorText5 = "";
	public static String errorText6 = "";
	public static String errorText7 = "";
	/**
	 * These four are set near the end of _process_globals, after errorMessage62 and before
	 * errorMessage63, each with s.lineEnd appended.
	 */
	public static String _e_zone = "";
	public static String _e_hemisphere = "";
	public static String _e_radius = "";
	public static String _e_mgrsstring = "";

	/**
	 * Both get s.lineEnd appended, like most entries; latitude is assigned before longitude even
	 * though it is declared after it.
	 */
	public static String _longitude_min = "";
	public static String _latitude_min = "";
	/**
	 * The three _war_ strings are the last ones _process_globals assigns, with longitude, then
	 * latitude, then datum; each ends with s.lineEnd.
	 */
	public static String _war_datum = "";
	public static String _war_longitude = "";
	public static String _war_latitude = "";

	/**
	 * Instance references that start out null; nothing in this class assigns or reads them.
	 */
	public Common common = null;
	public rtns routines = null;


	/**
	 * Declared at instance level and starting null, so reading one before it is assigned gives
	 * null.
	 */
	public main mainRef = null;
	public myclaseetrob    myClaseetRob = null;
	public gpsgeomax gpsGeomax = null;
	public gpssatlab gpsSatlab = null;
	public myclasegps myClaseGps = null;
	public ini settings = null;
	public gpstersus gpsTersus = null;
	public rgps coordinateTransform = null;
	public s appHelpers = null;
	public gpsnmea gpsNmea = null;
	public gpsublox gpsUblox = null;
	public moddatum modDatum = null;
	public modexpxyz modExpXyz = null;
	public conv_etrs89 _conv_etrs89 = null;
	public rgeo rGeo = null;
	public gpsemulador gpsEmulador = null;
	public gpssouth gpsSouth = null;
	public usbpl2303 usbPl2303 = null;
	public gpstopcon gpsTopcon = null;
	public gpsfoif gpsFoif = null;

    // References to the other modules of the application
    public modestac _modestac = null;
    public gpssherpa _gpssherpa = null;
    public rsql _rsql = null;
    public db _db = null;
    public modimpxyz _modimpxyz = null;
    public gpsgeosum _gpsgeosum = null;
    public sv_gpsinterno _sv_gpsinterno = null;
    public gpsinterno _gpsinterno = null;
    public modexpper _modexpper = null;
    public modexplon _modexplon = null;
    public modimptri _modimptri = null;
    public modnivelar _modnivelar = null;
    public modimpperlt _modimpperlt = null;

    /**
     * Always throws a RuntimeException whatever the state, so callers must use the static fields
     * and never expect an instance from here.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

        // Builds each message from its encoded prefix followed by the helper text.
        public static String  _process_globals() throws Exception{
        // Each field gets two assignments in a row, first "" and then the built value; the second
        // overwrites the first, so a field's final value depends only on its second line and
        // running the method again rebuilds the string instead of adding to it.
        errormessages.errorMessage01 = "";
        // The message text comes from BA.__b and s.lineEnd is appended after it, so the string
        // ends with that value, as do most of the strings below.
        errormessages.errorMessage01 = BA.__b(new byte[]{},979923)+ s.lineEnd;
        errormessages.errorMessage10 = "";
        // Assignments do not follow numeric order (10, 11, 20, 12, 06 and so on); each line writes
        // only its own field, so its position in the list does not change the values computed
        // before or after it.
        errormessages.errorMessage10 = BA.__b(new byte[]{},492716)+ s.lineEnd;
        errormessages.errorMessage11 = "";
        errormessages.errorMessage11 = BA.__b(new byte[]{},874304)+ s.lineEnd;
        errormessages.errorMessage20 = "";
        errormessages.errorMessage20 = BA.__b(new byte[]{},93143)+ s.lineEnd;
        errormessages.errorMessage12 = "";
        errormessages.errorMessage12 = BA.__b(new byte[]{},406964)+ s.lineEnd;
        errormessages.errorMessage06 = "";
        errormessages.errorMessage06 = BA.__b(new byte[]{},163556)+ s.lineEnd;
        errormessages.errorMessage07 = "";
        errormessages.errorMessage07 = BA.__b(new byte[]{},815111)+ s.lineEnd;
        errormessages.errorMessage13 = "";
        errormessages.errorMessage13 = BA.__b(new byte[]{},109936)+ s.lineEnd;
        errormessages.errorMessage03 = "";
        errormessages.errorMessage03 = BA.__b(new byte[]{},848585)+ s.lineEnd;
        errormessages.errorMessage02 = "";
        errormessages.errorMessage02 = BA.__b(new byte[]{},700308)+ s.lineEnd;
        errormessages.errorMessage14 = "";
        errormessages.errorMessage14 = BA.__b(new byte[]{},295658)+ s.lineEnd;
        errormessages.errorMessage21 = "";
        errormessages.errorMessage21 = BA.__b(new byte[]{},774881)+ s.lineEnd;
        errormessages.errorMessage22 = "";
        // Unlike most of its neighbours, errorMessage22 gets no s.lineEnd, so it ends where the
        // BA.__b result ends.
        errormessages.errorMessage22 = BA.__b(new byte[]{},41957);
        errormessages.errorMessage23 = "";
        // errorMessage23 also has nothing appended, making 22, 23 and 62 the only three numbered
        // messages built without s.lineEnd.
        errormessages.errorMessage23 = BA.__b(new byte[]{},746798);
        errormessages.errorMessage24 = "";
        errormessages.errorMessage24 = BA.__b(new byte[]{},628633)+ s.lineEnd;
        errormessages.errorMessage25 = "";
        errormessages.errorMessage25 = BA.__b(new byte[]{},215182)+ s.lineEnd;
        errormessages.errorMessage26 = "";
        errormessages.errorMessage26 = BA.__b(new byte[]{},558162)+ s.lineEnd;
        errormessages.errorMessage27 = "";
        errormessages.errorMessage27 = BA.__b(new byte[]{},12007)+ s.lineEnd;
        errormessages.errorMessage28 = "";
        errormessages.errorMessage28 = BA.__b(new byte[]{},991053)+ s.lineEnd;
        errormessages.errorMessage29 = "";
        errormessages.errorMessage29 = BA.__b(new byte[]{},320991)+ s.lineEnd;
        errormessages.errorMessage30 = "";
        errormessages.errorMessage30 = BA.__b(new byte[]{},845573)+ s.lineEnd;
        errormessages.errorMessage31 = "";
        errormessages.errorMessage31 = BA.__b(new byte[]{},881043)+ s.lineEnd;
        errormessages.errorMessage32 = "";
        errormessages.errorMessage32 = BA.__b(new byte[]{},369389)+ s.lineEnd;
        errormessages.errorMessage33 = "";
        errormessages.errorMessage33 = BA.__b(new byte[]{},209610)+ s.lineEnd;
        errormessages.errorMessage34 = "";
        errormessages.errorMessage34 = BA.__b(new byte[]{},871585)+ s.lineEnd;
        errormessages.errorMessage35 = "";
        errormessages.errorMessage35 = BA.__b(new byte[]{},935054)+ s.lineEnd;
        errormessages.errorMessage36 = "";
        errormessages.errorMessage36 = BA.__b(new byte[]{},544539)+ s.lineEnd;
        errormessages.errorMessage37 = "";
        errormessages.errorMessage37 = BA.__b(new byte[]{},940776)+ s.lineEnd;
        errormessages.errorMessage38 = "";
        errormessages.errorMessage38 = BA.__b(new byte[]{},272129)+ s.lineEnd;
        errormessages.errorMessage39 = "";
        errormessages.errorMessage39 = BA.__b(new byte[]{},18047)+ s.lineEnd;
        errormessages._standardparallel1_2 = "";
        // Built the same way as the numbered messages, BA.__b result then s.lineEnd.
        errormessages._standardparallel1_2 = BA.__b(new byte[]{},436397)+ s.lineEnd;
        errormessages.errorMessage40 = "";
        errormessages.errorMessage40 = BA.__b(new byte[]{},535099)+ s.lineEnd;
        errormessages.errorMessage41 = "";
        errormessages.errorMessage41 = BA.__b(new byte[]{},661052)+ s.lineEnd;
        errormessages.errorMessage42 = "";
        errormessages.errorMessage42 = BA.__b(new byte[]{},511797)+ s.lineEnd;
        errormessages.errorMessage43 = "";
        errormessages.errorMessage43 = BA.__b(new byte[]{},897345)+ s.lineEnd;
        errormessages.errorMessage44 = "";
        errormessages.errorMessage44 = BA.__b(new byte[]{},155643)+ s.lineEnd;
        errormessages.errorMessage45 = "";
        errormessages.errorMessage45 = BA.__b(new byte[]{},355376)+ s.lineEnd;
        errormessages._latitude1_2 = "";
        // Placed between errorMessage45 and errorMessage46, matching where it is declared.
        errormessages._latitude1_2 = BA.__b(new byte[]{},288094)+ s.lineEnd;
        errormessages.errorMessage46 = "";
        errormessages.errorMessage46 = BA.__b(new byte[]{},701833)+ s.lineEnd;
        errormessages.errorMessage47 = "";
        errormessages.errorMessage47 = BA.__b(new byte[]{},608871)+ s.lineEnd;
        errormessages.errorMessage48 = "";
        errormessages.errorMessage48 = BA.__b(new byte[]{},832345)+ s.lineEnd;
        errormessages.errorMessage49 = "";
        errormessages.errorMessage49 = BA.__b(new byte[]{},771047)+ s.lineEnd;
        errormessages.errorMessage50 = "";
        errormessages.errorMessage50 = BA.__b(new byte[]{},467432)+ s.lineEnd;
        errormessages.errorMessage51 = "";
        errormessages.errorMessage51 = BA.__b(new byte[]{},670301)+ s.lineEnd;
        errormessages.errorMessage52 = "";
        errormessages.errorMessage52 = BA.__b(new byte[]{},447705)+ s.lineEnd;
        errormessages.errorMessage53 = "";
        errormessages.errorMessage53 = BA.__b(new byte[]{},991361)+ s.lineEnd;
        errormessages.errorMessage54 = "";
        errormessages.errorMessage54 = BA.__b(new byte[]{},655739)+ s.lineEnd;
        errormessages.errorMessage55 = "";
        errormessages.errorMessage55 = BA.__b(new byte[]{},633660)+ s.lineEnd;
        errormessages.errorMessage56 = "";
        errormessages.errorMessage56 = BA.__b(new byte[]{},584477)+ s.lineEnd;
        errormessages.errorMessage57 = "";
        errormessages.errorMessage57 = BA.__b(new byte[]{},798641)+ s.lineEnd;
        errormessages.errorMessage58 = "";
        errormessages.errorMessage58 = BA.__b(new byte[]{},969270)+ s.lineEnd;
        errormessages.errorMessage59 = "";
        errormessages.errorMessage59 = BA.__b(new byte[]{},812713)+ s.lineEnd;
        errormessages.errorMessage60 = "";
        errormessages.errorMessage60 = BA.__b(new byte[]{},550304)+ s.lineEnd;
        errormessages.errorMessage61 = "";
        errormessages.errorMessage61 = BA.__b(new byte[]{},997641)+ s.lineEnd;
        errormessages.errorMessage62 = "";
        // errorMessage62, the third numbered message with no s.lineEnd, is the BA.__b result
        // alone.
        errormessages.errorMessage62 = BA.__b(new byte[]{},766012);
        errormessages._e_zone = "";
        // The four _e_ strings are built in the order zone, mgrsstring, radius, hemisphere, which
        // differs from their declaration order; each gets s.lineEnd.
        errormessages._e_zone = BA.__b(new byte[]{},360046)+ s.lineEnd;
        errormessages._e_mgrsstring = "";
        errormessages._e_mgrsstring = BA.__b(new byte[]{},436166)+ s.lineEnd;
        errormessages._e_radius = "";
        errormessages._e_radius = BA.__b(new byte[]{},724234)+ s.lineEnd;
        errormessages._e_hemisphere = "";
        errormessages._e_hemisphere = BA.__b(new byte[]{},399658)+ s.lineEnd;
        errormessages.errorMessage63 = "";
        // From errorMessage63 through errorMessage69 the assignments run in numeric order, each
        // ending with s.lineEnd.
        errormessages.errorMessage63 = BA.__b(new byte[]{},612414)+ s.lineEnd;
        errormessages.errorMessage64 = "";
        errormessages.errorMessage64 = BA.__b(new byte[]{},798888)+ s.lineEnd;
        errormessages.errorMessage65 = "";
        errormessages.errorMessage65 = BA.__b(new byte[]{},61155)+ s.lineEnd;
        errormessages.errorMessage66 = "";
        errormessages.errorMessage66 = BA.__b(new byte[]{},119863)+ s.lineEnd;
        errormessages.errorMessage67 = "";
        errormessages.errorMessage67 = BA.__b(new byte[]{},166252)+ s.lineEnd;
        errormessages.errorMessage68 = "";
        errormessages.errorMessage68 = BA.__b(new byte[]{},485144)+ s.lineEnd;
        errormessages.errorMessage69 = "";
        errormessages.errorMessage69 = BA.__b(new byte[]{},674189)+ s.lineEnd;
        errormessages._latitude_min = "";
        errormessages._latitude_min = BA.__b(new byte[]{},511444)+ s.lineEnd;
        errormessages._longitude_min = "";
        errormessages._longitude_min = BA.__b(new byte[]{},431603)+ s.lineEnd;
        errormessages._war_longitude = "";
        errormessages._war_longitude = BA.__b(new byte[]{},397809)+ s.lineEnd;
        errormessages._war_latitude = "";
        errormessages._war_latitude = BA.__b(new byte[]{},451081)+ s.lineEnd;
        errormessages._war_datum = "";
        errormessages._war_datum = BA.__b(new byte[]{},968525)+ s.lineEnd;
        // The return value is always the empty string and carries no status; the only results are
        // the static fields set above, and a failure inside a BA.__b call leaves the fields after
        // it unassigned.
        return "";
    }
}
