/*
 * Manages the datum table and the projection settings behind a dialog menu. It creates, lists,
 * edits, deletes and imports datum records held in db._datums, a map keyed by name whose values
 * are also read by position with GetValueAt. It copies the chosen record's ellipsoid, shifts,
 * rotations and scale into the shared ini settings. _menu_datum is the entry point: it makes sure
 * the built-in records exist, activates ini.datumName and hands each menu choice to the routines
 * below, which all fill one clsdialog, call _dialog_layout and read _optionvalues, _controlcodes
 * and _controlnames by entry position. State kept between calls is the _datum_modificado flag,
 * which makes the menu save the table on exit, plus remembered selections in _selectedindex, _faja
 * and epsgCode.
 */
package topview.es;

import anywheresoftware.b4a.BA;
import android.graphics.Bitmap;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import java.io.BufferedReader;
import anywheresoftware.b4a.objects.collections.Map;

/**
 * A code module: all behaviour sits in static methods, and the other modules are reached through
 * the instance fields of mostCurrent.
 */
public class moddatum {

	/**
	 * Single instance through which every static method reaches db, settings, coordinateTransform,
	 * appHelpers, rutinas and routines. None of its module fields is assigned in this file, and
	 * the methods dereference them without null checks.
	 */
	private static moddatum mostCurrent = new moddatum();

	/**
	 * Strip position last chosen in _fajas_argentina, reused as the preselected item the next time
	 * that list opens; it stays 0 until a choice is made and is reset to 0 by _process_globals.
	 */
	public static int _selectedindex=0;

	public anywheresoftware.b4a.keywords.Common __c = null;

	/**
	 * Strip position shared by _fajas_colombia and _fajas_mexico: both preselect with it and both
	 * overwrite it, so a choice in one list carries over. For example, picking Mexico's Zona_14
	 * stores 4, and the Colombia list then opens on its fourth item, Oeste.
	 */
	public static int _faja = 0;

	/**
	 * Flag for unsaved changes to the datum table. Creating defaults, importing, inserting,
	 * modifying and deleting set it, and _menu_datum saves the table on exit only while it is
	 * true. Only _process_globals clears it, so after one change every later menu exit saves
	 * again.
	 */
	public static boolean _datum_modificado=false;

	/**
	 * Last EPSG code typed in _importar_epsg, offered as the default text the next time that
	 * dialog opens.
	 */
	public static String epsgCode="";

	public topview.dxf.es.rtns routines = null;

	public topview.es.main mainForm = null;

	public topview.es.myclaseetrob claseetrob = null;

	public topview.es.rutinas rutinas = null;

	public topview.es.gpsdevecent gpsDevice = null;

	public topview.es.gpsgeomax gpsGeoMax = null;

	public topview.es.gpssatlab gpsSatLab = null;

	public topview.es.myclasegps classeGps = null;

	/**
	 * Fields such as datumName, falseEasting, zoneWidth, zoneNumber, _hemisferio, _geoutm_k,
	 * _utm_latorigen and _utm_centralmeridian are also written through the class name ini. They
	 * are therefore static, and writes through settings or through ini reach the same value.
	 */
	public topview.es.ini settings = null;

	public topview.es.gpstersus gpsTersus = null;

	/**
	 * parseCoordinate, formatCoordinate and the _pstereographic_* fields are also used through the
	 * class name rgps, so they are static and shared with this reference. The _lambert_,
	 * _mercator_, _omercator_, _aeac_, _cs_ and _stereographic_ fields are only reached through
	 * this instance.
	 */
	public topview.es.rgps coordinateTransform = null;

	public topview.es.gpsunicore gpsUnicore = null;

	public topview.es.gpsprexiso gpsPrexiso = null;

	public topview.es.gpsgintec gpsGintec = null;

	public topview.es.gpsaltus gpsAltus = null;

	public topview.es.s appHelpers = null;

	public topview.es.gpsnmea gpsNmea = null;

	public topview.es.gpsublox gpsUblox = null;

	public topview.es.modexpxyz modExpXyz = null;

	public topview.es.conv_etrs89 _conv_etrs89 = null;

	public topview.es.rgeo geo = null;

	public topview.es.gpsemulador gpsEmulador = null;

	public topview.es.gpssouth gpsSouth = null;

	public topview.es.usbpl2303 usbPl2303 = null;

	public topview.es.gpstopcon gpsTopcon = null;

	public topview.es.gpsfoif gpsFoif = null;

	public topview.es.gpsstonex gpsStonex = null;

	public topview.es.modestac modEstac = null;

	public topview.es.gpsspectraprecision gpsSpectraPrecision = null;


    public gpsleica gpsLeica;



    public gpssherpa gpssherpa;


    public rsql rsql;


    public gpssokkia gpssokkia;


    public gpschc chcGps;





    /**
     * Holds _datums, the name-keyed map of _regdatum records, and _datum, a cursor record that
     * many methods here overwrite while walking the table. After any of them runs, _datum points
     * at the record they touched last, not necessarily at the active datum.
     */
    public db db;



    public modimpxyz modimpxyz;


    public gpssinognss gpssinognss;


    public gpstrimble gpstrimble;





    public gpsjavad javadGps;


    public gpsgeosum geoSumGps;


    public gpsthales gpsthales;


    public gpsnorth gpsnorth;


    public gpsashtech gpsashtech;




    public sv_gpsinterno _sv_gpsinterno;


    public gpsinterno gpsinterno;






    public gpshitarget gpshitarget;





    public modexpper modexpper;


    public modexplon modexplon;


    public modimptri modimptri;


    public errormessages errormessages;



    public modnivelar modnivelar;




    public modimpperlt modimpperlt;



    /**
     * A code module has no instance to hand out, so this accessor always throws RuntimeException.
     */
    public static Object getObject() {
      throw new RuntimeException( "Code module does not support this method.");
    }

/**
 * Makes _cual the active datum: it looks the name up as a key in db._datums, leaves the record in
 * db._datum and copies its semi-major axis, inverse flattening, three shifts, three rotations and
 * scale into settings. An unknown name shows a message and falls back to the WGS84 record, which
 * must exist for that fallback to work. A message naming the active datum follows in every case,
 * and the method always returns false, which callers ignore.
 */
public static boolean _activar_datum(BA ba,String _cual) throws Exception{
// load the datum table on first use
if (mostCurrent.db._datums.getSize()==0) {
mostCurrent.db._readdatum(ba);};
// The lookup is by exact key, so a name that differs only in letter case takes the fallback
// branch.
if (mostCurrent.db._datums.ContainsKey(_cual)) { 
mostCurrent.db._datum = (db._regdatum)(mostCurrent.db._datums.Get(_cual));
mostCurrent.settings.datumName = mostCurrent.db._datum.Nm;
mostCurrent.settings.ellipsoidA = mostCurrent.db._datum.SemiEje_Mayor;
mostCurrent.settings.ellipsoidInverseFlattening = mostCurrent.db._datum.Aplanamiento;
mostCurrent.settings.datumDx = mostCurrent.db._datum.Despl_X;
mostCurrent.settings.datumDy = mostCurrent.db._datum.Despl_Y;
mostCurrent.settings.datumDz = mostCurrent.db._datum.Despl_Z;
mostCurrent.settings.datumRx = mostCurrent.db._datum.Giro_X;
mostCurrent.settings.datumRy = mostCurrent.db._datum.Giro_Y;
mostCurrent.settings.datumRz = mostCurrent.db._datum.Giro_Z;
mostCurrent.settings.datumScale = mostCurrent.db._datum.Escala;
 }else {
// After the fallback, settings.datumName becomes WGS84, so the name that _menu_datum later writes
// with _cfg_graba is WGS84 and no longer the unknown one.
anywheresoftware.b4a.keywords.Common.Msgbox("No existe DATUM: "+_cual,"",ba);
// unknown datum: fall back to WGS84
mostCurrent.db._datum = (db._regdatum)(mostCurrent.db._datums.Get("WGS84"));
mostCurrent.settings.datumName = mostCurrent.db._datum.Nm;
mostCurrent.settings.ellipsoidA = mostCurrent.db._datum.SemiEje_Mayor;
mostCurrent.settings.ellipsoidInverseFlattening = mostCurrent.db._datum.Aplanamiento;
mostCurrent.settings.datumDx = mostCurrent.db._datum.Despl_X;
mostCurrent.settings.datumDy = mostCurrent.db._datum.Despl_Y;
mostCurrent.settings.datumDz = mostCurrent.db._datum.Despl_Z;
mostCurrent.settings.datumRx = mostCurrent.db._datum.Giro_X;
mostCurrent.settings.datumRy = mostCurrent.db._datum.Giro_Y;
mostCurrent.settings.datumRz = mostCurrent.db._datum.Giro_Z;
mostCurrent.settings.datumScale = mostCurrent.db._datum.Escala;
 };
// This message appears on every call, including the calls _menu_datum makes on entry and on exit
// and those after an insert, an edit or an EPSG import.
anywheresoftware.b4a.keywords.Common.Msgbox("DATUM Actual: "+mostCurrent.settings.datumName,"",ba);
return false;
}

    /**
     * Lets the user pick a datum from a list and delete it after confirmation. The list joins the
     * names in map order, so list position p, which the dialog reports 1-based, matches
     * GetValueAt(p-1). Positions 0 to 2 and any record named Rejilla_NTv2 are refused. When the
     * table came from _crear_datum_defecto, these are WGS84, Europeo 1950, Inst.Geog.Esp. and the
     * grid entry. A deletion sets _datum_modificado so that _menu_datum saves on exit. The method
     * always returns an empty string.
     */
    public static String deleteDatum (final BA ba, final clsdialog d) throws Exception{

        // With an empty table GetValueAt(0) below could not return a record, so the method returns
        // early after a message.
        if (mostCurrent.db._datums.getSize() == 0) {

            Common.DoEvents();
            d._showmessage("No hay datos");
            return "";

        }

        // Turning 0 into text and back yields index 0, so this reads the first record in map
        // order.
        mostCurrent.db._datum = (db._regdatum)(mostCurrent.db._datums.GetValueAt((int)(Double.parseDouble(BA.NumberToString(0)))));
        String AA = mostCurrent.db._datum.Nm;    // Lista de DATUMs

        // Appends names 1 to size-1 after the first; with six records the text becomes six
        // comma-separated names in map order.
        for (int i = 1; i <= mostCurrent.db._datums.getSize() -1; i++) {

            if (mostCurrent.db._datums.getSize() == 1) break;
            mostCurrent.db._datum = (db._regdatum)(mostCurrent.db._datums.GetValueAt((int)(Double.parseDouble(BA.NumberToString(i)))));
            AA = AA + "," + mostCurrent.db._datum.Nm;
        }

        // Selecciona un DATUM de la lista
        d._settitle("DATUMs");
        // Preselects the first item, position 0 + 1.
        d.addChoice((int)(Double.parseDouble(BA.NumberToString(0)) + 1.0), "Nombre: ", AA, false, 0);

        // Cancelado
        if (d._dialog_layout() == 0) return "";

        // Posicion del DATUM seleccionado
        String AR = BA.NumberToString(d._controlcodes[1] - 1);

        // Los primeros registros y la rejilla NTv2 no se pueden borrar
        if (Double.parseDouble(AR) <= 2) {
            // The index came from the list position minus one, so positions 1 to 3 in the list
            // (indices 0 to 2) end here.
            Common.DoEvents();
            d._mostrar_mensaje("Registro Bloqueado", "");
            return "";
        }
        // The grid record is checked by name because it can sit at any position when the table was
        // loaded from datum.cfg or records were added later.
        if (((db._regdatum)mostCurrent.db._datums.GetValueAt((int)(Double.parseDouble(AR)))).Nm.equals("Rejilla_NTv2") == true) {
            Common.DoEvents();
            d._mostrar_mensaje("Registro Bloqueado", "");
            return "";
        }

        // AR holds an index as text, such as "4" for list item 5. Parsing it back selects the
        // record, and its name AR1 is kept because removal is by key.
        mostCurrent.db._datum = (db._regdatum)mostCurrent.db._datums.GetValueAt((int)(Double.parseDouble(AR)));
        String AR1 = mostCurrent.db._datum.Nm;

        // The picture argument wraps a null bitmap. Only a POSITIVE answer deletes; any other
        // answer returns without a change.
        if (d._mostrar_pregunta("¿Borrar el DATUM?", "DATUM: " + AR1,
                "Si", "No","", (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null))
                                == DialogResponse.POSITIVE) {

            // After removal, the records that followed the deleted one move up one position in map
            // order, and the next pick list reflects that.
            mostCurrent.db._datums.Remove(AR1);       // Borra el DATUM
            _datum_modificado = true;
            d._showmessage("DATUM " + AR1 + " Borrada");

            // Apunto al primer item
            mostCurrent.db._datum = (db._regdatum)(mostCurrent.db._datums.GetValueAt((int)(Double.parseDouble(BA.NumberToString(0)))));
        }
        return "";

    }


/**
 * Loops a point dialog that reports the geoid undulation at one point until the user cancels.
 * Option 1 takes latitude and longitude as text in degrees, minutes and seconds. It converts them
 * with the coordinateTransform routine that matches the active datum name. It then uses
 * settings.geoidUndulation or, when that is 0, interpolates rgeo.triangulation at the transformed
 * local X,Y. Option 2 interpolates directly at typed local X,Y. The last values typed are kept in
 * local variables and offered again as defaults on the next pass.
 */
public static String _calc_ondulacion(BA _ba,topview.es.clsdialog _dialog) throws Exception{
boolean _repetir = false;
double _x = 0;
double _y = 0;
String _latitud = "";
String _longitud = "";
int _respuesta = 0;
double _ondulacion = 0;
// The starting texts are zero angles written in the hemisphere-lettered form that parseDms reads.
_repetir = Common.True;
_latitud = "00 00 00.00000 N";
_longitud = "00 00 00.00000 W";
while (_repetir) {
// These are cleared on each pass, so a transform that does not set them leaves 0 instead of the
// previous point's values for the interpolation below.
mostCurrent.settings._transformed_x = 0;
mostCurrent.settings._transformed_y = 0;
rgeo.geoideOffset = 0;
_dialog._updateprogresstext("Entre los Datos del Punto");
// Entries are numbered in the order they are added: 1 label, 2 latitude, 3 longitude, 4 label, 5
// X, 6 Y. The _optionvalues indices 2, 3, 5 and 6 used below rely on this order.
_dialog._addentry("","Opc1: Lat,Lon",(int) (102));
_dialog._formatedit(_latitud,"Latitud: ",(int) (20));
_dialog._formatedit(_longitud,"Longitud:",(int) (20));
_dialog._addentry("","Opc2: XLoc,YLoc",(int) (102));
_dialog._formatnumberedit(_x,"X Local:",-9999999,9999999,(int) (3));
_dialog._formatnumberedit(_y,"Y Local:",-9999999,9999999,(int) (3));
// The two button codes, 1 and 2, match the case labels below; a result of 0 ends the loop.
_dialog.setItemTexts("Opc_1",(int) (1),"Opc_2",(int) (2),"",(int) (0));
_respuesta = _dialog._dialog_layout();
switch (_respuesta) {
case 0: {
_repetir = Common.False;
 break; }
case 1: {
// option 1: geographic coordinates in degrees, minutes and seconds
_latitud = _dialog._optionvalues[(int) (2)];
_longitud = _dialog._optionvalues[(int) (3)];
mostCurrent.settings._geo_lat = mostCurrent.coordinateTransform.parseDms(_ba,_latitud);
mostCurrent.settings._geo_lon = mostCurrent.coordinateTransform.parseDms(_ba,_longitud);
// -999 marks an angle that could not be parsed
if (mostCurrent.settings._geo_lat==-999 || mostCurrent.settings._geo_lon==-999) { 
// The dialog then shows the expected format and an example. The loop repeats with the rejected
// text still in the fields, because _latitud and _longitud were already overwritten with it.
_dialog._updateprogresstext("Formato incorrecto");
_dialog._addentry("Angulo= ","GG MM SS.ssss (N/S \u00f3 E/W)",(int) (1));
_dialog._addentry("Ejemplo:","35G 23M 12.458235N",(int) (1));
_dialog._dialog_layout();
 }else {
// The datum name picks the conversion. WGS84 and the grid datum pass the angles in degrees, and
// every other datum goes through the routine fed radians; for example, 40.5 degrees becomes
// 40.5*pi/180 = 0.70686 rad.
if (mostCurrent.settings.datumName.equals("WGS84")) {
mostCurrent.coordinateTransform._geo_a_xyz(_ba,mostCurrent.settings._geo_lat,mostCurrent.settings._geo_lon,(double) (0),(int) (1),Common.True);
} else if (mostCurrent.settings.datumName.equals("Rejilla_NTv2")) {
mostCurrent.coordinateTransform._ed50_geo_xyz(_ba,mostCurrent.settings._geo_lat,mostCurrent.settings._geo_lon,(double) (0),(int) (1));
} else {
mostCurrent.coordinateTransform._geowgs84_a_xyz(_ba,mostCurrent.settings._geo_lat*Math.PI/(double)180,mostCurrent.settings._geo_lon*Math.PI/(double)180,(double) (0),(int) (1),Common.True);
}
// without an undulation from the geoid model, interpolate it at the local coordinates
_ondulacion = mostCurrent.settings.geoidUndulation;
if (_ondulacion==0) { 
_ondulacion = rgeo.triangulation._interpolar_cota(mostCurrent.settings._transformed_x,mostCurrent.settings._transformed_y);}
// After the message the loop returns to the point dialog with the same texts as defaults.
_dialog._mostrar_mensaje("Ondulaci\u00f3n: "+mostCurrent.appHelpers.formatNumber(_ba,_ondulacion,(int) (3),(int) (15)),"");
 }
;
 break; }
case 2: {
// option 2: local coordinates
if (Common.IsNumber(_dialog._optionvalues[(int) (5)])) { 
// Non-numeric X or Y text keeps the previous value, which starts at 0 on the first pass.
_x = (double)(Double.parseDouble(_dialog._optionvalues[(int) (5)]));};
if (Common.IsNumber(_dialog._optionvalues[(int) (6)])) { 
_y = (double)(Double.parseDouble(_dialog._optionvalues[(int) (6)]));};
// The typed local coordinates are used as they stand, with no datum transform before the
// interpolation.
_ondulacion = rgeo.triangulation._interpolar_cota(_x,_y);
_dialog._mostrar_mensaje("Ondulaci\u00f3n: "+mostCurrent.appHelpers.formatNumber(_ba,_ondulacion,(int) (3),(int) (15)),"");
 break; }
}
;
 }
;
return "";
}


// Fills the datum map with the built-in datums and marks them as created
public static String  _crear_datum_defecto(BA ba) throws Exception{
// Initialize discards any records already in the map, so the table ends with exactly these six
// records in this insertion order. That order fixes their positions 0 to 5 for the menus that work
// by position.
mostCurrent.db._datums.Initialize();
db._regdatum _reg_wgs84 = new db._regdatum();
_reg_wgs84.Nm /*String*/  = "WGS84";
// WGS84 ellipsoid: a = 6378137 m and inverse flattening 298.257223563, with all shifts, rotations
// and scale at zero.
_reg_wgs84.SemiEje_Mayor /*double*/  = 6378137.0;
_reg_wgs84.Aplanamiento /*double*/  = 298.257223563;
_reg_wgs84.Escala /*double*/  = 0.0;
_reg_wgs84.Despl_X /*double*/  = 0.0;
_reg_wgs84.Despl_Y /*double*/  = 0.0;
_reg_wgs84.Despl_Z /*double*/  = 0.0;
_reg_wgs84.Giro_X /*double*/  = 0.0;
_reg_wgs84.Giro_Y /*double*/  = 0.0;
_reg_wgs84.Giro_Z /*double*/  = 0.0;
mostCurrent.db._datums.Put((Object)(_reg_wgs84.Nm /*String*/ ),(Object)(_reg_wgs84));
db._regdatum _reg_ed50 = new db._regdatum();
_reg_ed50.Nm /*String*/  = "Europeo 1950";
// International 1924 ellipsoid values (a = 6378388, 1/f = 297) with a shift-only change of -87,
// -96 and -120 and no rotations or scale.
_reg_ed50.SemiEje_Mayor /*double*/  = 6378388.0;
_reg_ed50.Aplanamiento /*double*/  = 297.0;
_reg_ed50.Escala /*double*/  = 0.0;
_reg_ed50.Despl_X /*double*/  = -87.0;
_reg_ed50.Despl_Y /*double*/  = -96.0;
_reg_ed50.Despl_Z /*double*/  = -120.0;
_reg_ed50.Giro_X /*double*/  = 0.0;
_reg_ed50.Giro_Y /*double*/  = 0.0;
_reg_ed50.Giro_Z /*double*/  = 0.0;
mostCurrent.db._datums.Put((Object)(_reg_ed50.Nm /*String*/ ),(Object)(_reg_ed50));
db._regdatum _reg_ign = new db._regdatum();
_reg_ign.Nm /*String*/  = "Inst.Geog.Esp.";
_reg_ign.SemiEje_Mayor /*double*/  = 6378388.0;
_reg_ign.Aplanamiento /*double*/  = 297.0;
// This record and the Andorra one carry a full seven-parameter set: three shifts, three rotations
// and a scale term.
_reg_ign.Escala /*double*/  = 9.39;
_reg_ign.Despl_X /*double*/  = -131.0315;
_reg_ign.Despl_Y /*double*/  = -100.251;
_reg_ign.Despl_Z /*double*/  = -163.3537;
_reg_ign.Giro_X /*double*/  = 1.2438;
_reg_ign.Giro_Y /*double*/  = 0.0195;
_reg_ign.Giro_Z /*double*/  = 1.1436;
mostCurrent.db._datums.Put((Object)(_reg_ign.Nm /*String*/ ),(Object)(_reg_ign));
db._regdatum _reg_ntv2 = new db._regdatum();
_reg_ntv2.Nm /*String*/  = "Rejilla_NTv2";
// The grid record holds only the ellipsoid, and all its shift, rotation and scale fields stay at
// zero.
_reg_ntv2.SemiEje_Mayor /*double*/  = 6378388.0;
_reg_ntv2.Aplanamiento /*double*/  = 297.0;
_reg_ntv2.Escala /*double*/  = 0.0;
_reg_ntv2.Despl_X /*double*/  = 0.0;
_reg_ntv2.Despl_Y /*double*/  = 0.0;
_reg_ntv2.Despl_Z /*double*/  = 0.0;
_reg_ntv2.Giro_X /*double*/  = 0.0;
_reg_ntv2.Giro_Y /*double*/  = 0.0;
_reg_ntv2.Giro_Z /*double*/  = 0.0;
mostCurrent.db._datums.Put((Object)(_reg_ntv2.Nm /*String*/ ),(Object)(_reg_ntv2));
db._regdatum _andorra = new db._regdatum();
_andorra.Nm /*String*/  = "Andorra_Clarke_1880";
_andorra.SemiEje_Mayor /*double*/  = 6378249.2;
_andorra.Aplanamiento /*double*/  = 293.466021;
_andorra.Escala /*double*/  = -5.969441;
_andorra.Despl_X /*double*/  = -136.98881;
_andorra.Despl_Y /*double*/  = -60.63126;
_andorra.Despl_Z /*double*/  = 341.11891;
_andorra.Giro_X /*double*/  = -4.164549;
_andorra.Giro_Y /*double*/  = 0.0;
_andorra.Giro_Z /*double*/  = -3.925451;
mostCurrent.db._datums.Put((Object)(_andorra.Nm /*String*/ ),(Object)(_andorra));
db._regdatum _reg_etrs89 = new db._regdatum();
_reg_etrs89.Nm /*String*/  = "ETRS89";
_reg_etrs89.SemiEje_Mayor /*double*/  = 6378137.0;
// ETRS89 differs from WGS84 here only in the inverse flattening, 298.257222101, the GRS80 value.
_reg_etrs89.Aplanamiento /*double*/  = 298.257222101;
_reg_etrs89.Escala /*double*/  = 0.0;
_reg_etrs89.Despl_X /*double*/  = 0.0;
_reg_etrs89.Despl_Y /*double*/  = 0.0;
_reg_etrs89.Despl_Z /*double*/  = 0.0;
_reg_etrs89.Giro_X /*double*/  = 0.0;
_reg_etrs89.Giro_Y /*double*/  = 0.0;
_reg_etrs89.Giro_Z /*double*/  = 0.0;
mostCurrent.db._datums.Put((Object)(_reg_etrs89.Nm /*String*/ ),(Object)(_reg_etrs89));
// The table is only built in memory; setting the flag makes _menu_datum write it out when the menu
// closes.
_datum_modificado = anywheresoftware.b4a.keywords.Common.True;
return "";
}



    /**
     * Runs the datum and projection menu until it is cancelled. Before the loop it reads datum.cfg
     * from ini.rootPath or builds the default table. It adds the NTv2 grid, Andorra and ETRS89
     * records when they are missing, saving after each one, and then activates ini.datumName. Each
     * pass rebuilds the dialog from the current settings, so the parameter entry label and the
     * geoid entries follow the latest choices. Cancelling saves the table if _datum_modificado is
     * set, reactivates the datum, shows a summary and writes the configuration.
     */
    public static String _menu_datum(BA ba,
            clsdialog dialog) throws Exception {
        int choice;

        if (!s.fileExists(ba,
                ini.rootPath + "/datum.cfg")) {
            _crear_datum_defecto(ba);
        } else {
            mostCurrent.db._readdatum(ba);
        }
        // These checks complete a table read from datum.cfg that lacks these records. A record
        // added here goes to the end of the map, so its position differs from the default layout.
        if (!mostCurrent.db._datums.ContainsKey("Rejilla_NTv2")) {
            db._regdatum regdatum = new db._regdatum();
            regdatum.Nm = "Rejilla_NTv2";
            regdatum.SemiEje_Mayor = 6378388.0d;
            regdatum.Aplanamiento = 297.0d;
            regdatum.Escala = 0.0d;
            regdatum.Despl_X = 0.0d;
            regdatum.Despl_Y = 0.0d;
            regdatum.Despl_Z = 0.0d;
            regdatum.Giro_X = 0.0d;
            regdatum.Giro_Y = 0.0d;
            regdatum.Giro_Z = 0.0d;
            mostCurrent.db._datums.Put(regdatum.Nm,
                    regdatum);
            mostCurrent.db.saveDatum(ba);
        }
        if (!mostCurrent.db._datums.ContainsKey("Andorra_Clarke_1880")) {
            db._regdatum regdatum = new db._regdatum();
            regdatum.Nm = "Andorra_Clarke_1880";
            regdatum.SemiEje_Mayor = 6378249.2d;
            regdatum.Aplanamiento = 293.466021d;
            regdatum.Escala = -5.969441d;
            regdatum.Despl_X = -136.98881d;
            regdatum.Despl_Y = -60.63126d;
            regdatum.Despl_Z = 341.11891d;
            regdatum.Giro_X = -4.164549d;
            regdatum.Giro_Y = 0.0d;
            regdatum.Giro_Z = -3.925451d;
            mostCurrent.db._datums.Put(regdatum.Nm,
                    regdatum);
            mostCurrent.db.saveDatum(ba);
        }
        if (!mostCurrent.db._datums.ContainsKey("ETRS89")) {
            db._regdatum regdatum = new db._regdatum();
            regdatum.Nm = "ETRS89";
            regdatum.SemiEje_Mayor = 6378137.0d;
            regdatum.Aplanamiento = 298.257222101d;
            regdatum.Escala = 0.0d;
            regdatum.Despl_X = 0.0d;
            regdatum.Despl_Y = 0.0d;
            regdatum.Despl_Z = 0.0d;
            regdatum.Giro_X = 0.0d;
            regdatum.Giro_Y = 0.0d;
            regdatum.Giro_Z = 0.0d;
            mostCurrent.db._datums.Put(regdatum.Nm,
                    regdatum);
            mostCurrent.db.saveDatum(ba);
        }
        // Copies the configured datum into settings so that the title and the dialogs below see
        // its values.
        _activar_datum(ba, ini.datumName);
        // The entry indices returned by the dialog follow the order in which the entries are added
        while (true) {
            dialog._settitle("DATUM & ELIPSOIDE:   "
                    + ini.datumName);
            dialog._addentry("",
                    "Elegir DATUM", 400);
            dialog._addentry("",
                    "Visualizar DATUM", 400);
            dialog._addentry("",
                    "Insertar, Importar, EPSG:", 400);
            dialog._addentry("",
                    "Modificar DATUM", 400);
            dialog._addentry("",
                    "Borrar DATUM", 400);
            // Entry 6 is the projection choice. Its list gives positions 1 to 12, so ini._proy_gps
            // (0 to 11) plus one preselects it. It is the only entry added with the true flag, and
            // the branch for a negative result reads it back.
            dialog.addChoice(ini._proy_gps
                    + 1, "Proyección:",
                    "UTM,LAMBERT,LAMBERT_2P,MERCATOR,MERCATOR_1P,ObliqueMERCATOR,Stereographic,PolarStereographic,PolarStereographic_1P,UPS,AlbersEqualAreaConic,Cassini_Soldner",
                    true, 110);
            // Entry 7 names the parameter dialog of the current projection. For a _proy_gps
            // outside 0 to 11 no entry 7 is added, and the geoid entries move down by one.
            if (ini._proy_gps == 0) {
                dialog._addentry("",
                        "Parámetros UTM", 410);
            } else {
                if (ini._proy_gps == 1) {
                    dialog._addentry("",
                            "Param. LAMBERT", 410);
                } else {
                    if (ini._proy_gps == 2) {
                        dialog._addentry("",
                                "Param. LAMBERT_2P", 410);
                    } else {
                        if (ini._proy_gps == 3) {
                            dialog._addentry("",
                                    "Param. MERCATOR", 410);
                        } else {
                            if (ini._proy_gps == 4) {
                                dialog._addentry("",
                                        "Param. MERCATOR_1P", 410);
                            } else {
                                if (ini._proy_gps == 5) {
                                    dialog._addentry("",
                                            "Param.ObliqueMERCATOR", 410);
                                } else {
                                    if (ini._proy_gps == 6) {
                                        dialog._addentry("",
                                                "Param. Stereographic", 410);
                                    } else {
                                        if (ini._proy_gps == 7) {
                                            dialog._addentry("",
                                                    "Param. PolarStereographic", 410);
                                        } else {
                                            if (ini._proy_gps == 8) {
                                                dialog._addentry("",
                                                        "Param. PolarStereographic_1P", 410);
                                            } else {
                                                if (ini._proy_gps == 9) {
                                                    dialog._addentry("",
                                                            "Param. UPS", 410);
                                                } else {
                                                    if (ini._proy_gps == 10) {
                                                        dialog._addentry("",
                                                                "Param. AlbersEqualAreaConic", 410);
                                                    } else {
                                                        if (ini._proy_gps == 11) {
                                                            dialog._addentry("",
                                                                    "Param. Cassini_Soldner", 410);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Entry 8 toggles the geoid: it loads one when none is active and unloads it
            // otherwise. Entry 9, the undulation calculator, appears only while a geoid is active.
            if (!ini._geoide_act) {
                dialog._addentry("",
                        "Cargar GEOIDE", 400);
            }
            if (ini._geoide_act) {
                dialog._addentry("",
                        "DesCargar GEOIDE", 400);
            }
            if (ini._geoide_act) {
                dialog._addentry("",
                        "Cal Ondulación GEOIDE", 400);
            }
            choice = dialog._dialog_layout();
            // A result of 0 means the menu was closed.
            if (choice == 0) {
                // Save the datum list only when it was changed
                if (_datum_modificado) {
                    mostCurrent.db.saveDatum(ba);
                }
                // Reactivating refreshes settings from a record that may have been edited,
                // replaced or imported during this session.
                _activar_datum(ba, ini.datumName);
                String lineBreak = s.lineEnd;
                String datumLabel = "Datum Actual:" + lineBreak + ini.datumName;
                if (ini._geoide_act) {
                    String separator = s.lineEnd;
                    // The summary adds the geoid file name only while a geoid is active.
                    datumLabel = datumLabel + separator + "Geoide: " + mostCurrent.routines._extraer_nombre_fichero(ba, rgeo._geoide_nm, true);
                }
                dialog._mostrar_mensaje(datumLabel,
                        "");
                // Writes the configuration after every setting from the session is in place, so
                // the projection and datum choices persist.
                mostCurrent.rutinas._cfg_graba(ba);
                return "";
            }
            // A negative result comes from the projection choice. Storing its 1-based code minus
            // one keeps _proy_gps 0-based; for example, picking MERCATOR (code 4) stores 3. The
            // loop then redraws so that entry 7 names the new projection.
            if (choice < 0) {
                ini._proy_gps = dialog._controlcodes[6]
                        - 1;
            } else if (choice == 1) {
                _elegir_datum(ba, dialog);
            } else if (choice == 2) {
                showDatums(ba,
                        dialog);
            } else if (choice == 3) {
                _insert_importar(ba, dialog);
            } else if (choice == 4) {
                _modificar_datum(ba,
                        dialog);
            } else if (choice == 5) {
                deleteDatum(ba,
                        dialog);
            } else if (choice == 6) {
                // Handles the projection entry the same way when the dialog returns its position 6
                // instead of a negative result.
                ini._proy_gps = dialog._controlcodes[6]
                        - 1;
            } else if (choice == 7) {
                // _proy_gps indexes the projection list, from 0 for UTM to 11 for Cassini_Soldner,
                // and each value opens its own parameter dialog.
                if (ini._proy_gps == 0) {
                    _param_utm(ba, dialog);
                } else {
                    if (ini._proy_gps == 1) {
                        _param_lambert(ba, dialog);
                    } else {
                        if (ini._proy_gps == 2) {
                            _param_lambert2p(ba, dialog);
                        } else {
                            if (ini._proy_gps == 3) {
                                _param_mercator(ba, dialog);
                            } else {
                                if (ini._proy_gps == 4) {
                                    _param_mercator1p(ba, dialog);
                                } else {
                                    if (ini._proy_gps == 5) {
                                        _param_omercator(ba, dialog);
                                    } else {
                                        if (ini._proy_gps == 6) {
                                            _param_stereographic(ba, dialog);
                                        } else {
                                            if (ini._proy_gps == 7) {
                                                _param_polarstereographic(ba, dialog);
                                            } else {
                                                if (ini._proy_gps == 8) {
                                                    _param_polarstereographic1p(ba, dialog);
                                                } else {
                                                    if (ini._proy_gps == 9) {
                                                        _param_ups(ba, dialog);
                                                    } else {
                                                        if (ini._proy_gps == 10) {
                                                            _param_aeac(ba, dialog);
                                                        } else {
                                                            if (ini._proy_gps == 11) {
                                                                _param_cs(ba, dialog);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (choice == 8) {
                // Unloading clears the geoid file name and the active flag, so the next pass shows
                // the load entry again and drops entry 9.
                if (!ini._geoide_act) {
                    rgeo._carga_geoide(ba, dialog);
                } else {
                    if (ini._geoide_act) {
                        rgeo._geoide_nm = "";
                        ini._geoide_act = false;
                    }
                }
            } else if (choice == 9) {
                // This entry exists only while a geoid is active, as entry 9.
                _calc_ondulacion(ba, dialog);
            }
        }
    }


    /**
     * Lets the user choose the active datum from a list of all names, preselected on the current
     * one, and then activates it. When the active datum is Rejilla_NTv2 afterwards, whether newly
     * chosen or already active when the list was cancelled, the method also offers the .gsb grid
     * files found in the external storage root. The chosen file is stored in settings._file_ntv2.
     */
    public static String _elegir_datum(BA ba, clsdialog _objdialog) throws Exception{
        String _datums = "";
        int _i1 = 0;
        int _i = 0;
        List _lst = null;
        List _lst2 = null;
        String _s = "";
        String _deflts = "";
        // build a comma separated list with the names of all known datums
        mostCurrent.db._datum = (db._regdatum)(mostCurrent.db._datums.GetValueAt((int) (0)));
        _datums = mostCurrent.db._datum.Nm;
        {
            final int step5 = 1;
            final int limit5 = (int) (mostCurrent.db._datums.getSize()-1);
            _i1 = 1 ;
            // The loop runs _i1 from 1 to size-1 with a step of 1; the tests for a negative step
            // never apply.
            for (;(step5 > 0 && _i1 <= limit5) || (step5 < 0 && _i1 >= limit5) ;_i1 = ((int)(0 + _i1 + step5))  ) {
                if (mostCurrent.db._datums.getSize()==1) { 
                    break;
                }
                mostCurrent.db._datum = (db._regdatum)(mostCurrent.db._datums.GetValueAt((int) (_i1)));
                _datums = _datums+","+mostCurrent.db._datum.Nm;
            }
        };
        // The current datum's position in the joined list becomes the preselected item.
        _i1 = mostCurrent.rutinas._pos_lista(ba,mostCurrent.settings.datumName,_datums);
        _objdialog._settitle("DATUMs");
        _objdialog.addChoice(_i1,"Nombre: ",_datums,Common.False,(int) (0));
        _i1 = _objdialog._dialog_layout();
        if (_i1!=0) { 
            // controlnames[1] holds the text of the chosen item, which is the datum name itself,
            // so no position lookup is needed.
            mostCurrent.settings.datumName = _objdialog._controlnames[(int) (1)];
            moddatum._activar_datum(ba,mostCurrent.settings.datumName);
        };
        // This runs even when the first dialog was cancelled, as long as the active datum is the
        // grid.
        if (mostCurrent.settings.datumName.equals("Rejilla_NTv2")) { 
            // make sure the default grid file is available outside the assets
            if (File.Exists(Common.File.getDirRootExternal(),mostCurrent.settings._file_ntv2)==Common.False) { 
                // The current grid file is copied from the assets when the external root lacks it,
                // so at least that file can appear in the list.
                File.Copy(Common.File.getDirAssets(),mostCurrent.settings._file_ntv2,Common.File.getDirRootExternal(),mostCurrent.settings._file_ntv2);
            };
            _lst = new List();
            _lst2 = new List();
            _lst = Common.File.ListFiles(Common.File.getDirRootExternal());
            _lst2.Initialize();
            // collect the .gsb grid files
            {
                final int step34 = 1;
                final int limit34 = (int) (_lst.getSize()-1);
                _i = 0 ;
                for (;(step34 > 0 && _i <= limit34) || (step34 < 0 && _i >= limit34) ;_i = ((int)(0 + _i + step34))  ) {
                    // Names are lowercased before the suffix test, so a file named GRID.GSB is
                    // listed, and later stored, as grid.gsb.
                    _s = BA.ObjectToString(_lst.Get(_i)).toLowerCase();
                    if ((mostCurrent.appHelpers.rightText(ba,_s,(long) (4))).equals(".gsb")) { 
                        _lst2.Add((Object)(_s));
                    };
                }
            };
            // When no grid file is found, the method returns after a message and _file_ntv2 stays
            // unchanged.
            if (_lst2.getSize()==0) { 
                Common.Msgbox("No hay Rejillas NTv2 para Cargar!","",ba);
                if (true) return "";
            };
            _deflts = mostCurrent.appHelpers.joinList(ba,_lst2,",");
            _deflts = _deflts.replace(Common.File.getDirAssets()+"/","");
            _objdialog._settitle("Actual: "+mostCurrent.routines._extraer_nombre_fichero(ba,mostCurrent.settings._file_ntv2,Common.True));
            // The file list becomes a single choice entry, preselected on its first file.
            _objdialog.addChoice((int) (1),"Rejilla_NTv2:",_deflts,Common.False,(int) (0));
            _objdialog.setItemTexts("Cargar",(int) (13),"Cancelar",(int) (27),"",(int) (0));
            _i = _objdialog._dialog_layout();
            // Only a result of 1 stores the choice, and only when the chosen text contains .gsb.
            if (_i!=0) { 
                if (_i==1) { 
                    if (mostCurrent.appHelpers.indexOfOneBased(ba,_objdialog._controlnames[(int) (1)],".gsb")>0) { 
                        mostCurrent.settings._file_ntv2 = _objdialog._controlnames[(int) (1)];
                    };
                };
            };
        };
        return "";
    }


    /**
     * Offers seven 3-degree strips. When the dialog returns 1, it sets the parameters of the
     * chosen strip n: false easting (n + 0.5) million metres, central meridian -75 + 3n degrees,
     * scale 1 and origin latitude -90. For example, strip 3 gives 3,500,000 m and -66. Any
     * accepted choice also sets zone width 3, zone number 0 and hemisphere Sur, and any other
     * result changes nothing.
     */
    public static String _fajas_argentina(BA ba, clsdialog dialog) throws Exception {
        dialog._settitle("Lista de FAJAS");
        dialog.addChoice(_selectedindex,
                "Faja:", "Faja 1: 72W,Faja 2: 69W,Faja 3: 66W,Faja 4: 63W,Faja 5: 60W,Faja 6: 57W,Faja 7: 54W", false,
                0);
        int response = dialog._dialog_layout();
        if (response != 0 && response == 1) {
            // controlcodes[1] is the 1-based position of the chosen strip, and it is also kept as
            // the next preselection.
            _selectedindex = dialog._controlcodes[1];
            // Projection parameters of the chosen strip: false easting and central meridian
            if (_selectedindex
                    == 1) {
                ini.falseEasting = 1.5E06;
                ini.falseNorthing = 0.0;
                ini._geoutm_k = 1.0;
                ini._utm_latorigen = -90.0;
                ini._utm_centralmeridian = -72.0;
            } else if (_selectedindex
                    == 2) {
                ini.falseEasting = 2.5E06;
                ini.falseNorthing = 0.0;
                ini._geoutm_k = 1.0;
                ini._utm_latorigen = -90.0;
                ini._utm_centralmeridian = -69.0;
            } else if (_selectedindex
                    == 3) {
                ini.falseEasting = 3.5E06;
                ini.falseNorthing = 0.0;
                ini._geoutm_k = 1.0;
                ini._utm_latorigen = -90.0;
                ini._utm_centralmeridian = -66.0;
            } else if (_selectedindex
                    == 4) {
                ini.falseEasting = 4.5E06;
                ini.falseNorthing = 0.0;
                ini._geoutm_k = 1.0;
                ini._utm_latorigen = -90.0;
                ini._utm_centralmeridian = -63.0;
            } else if (_selectedindex
                    == 5) {
                ini.falseEasting = 5.5E06;
                ini.falseNorthing = 0.0;
                ini._geoutm_k = 1.0;
                ini._utm_latorigen = -90.0;
                ini._utm_centralmeridian = -60.0;
            } else if (_selectedindex
                    == 6) {
                ini.falseEasting = 6.5E06;
                ini.falseNorthing = 0.0;
                ini._geoutm_k = 1.0;
                ini._utm_latorigen = -90.0;
                ini._utm_centralmeridian = -57.0;
            } else if (_selectedindex
                    == 7) {
                ini.falseEasting = 7.5E06;
                ini.falseNorthing = 0.0;
                ini._geoutm_k = 1.0;
                ini._utm_latorigen = -90.0;
                ini._utm_centralmeridian = -54.0;
            }
            ini.zoneWidth = 3.0;
            ini.zoneNumber = 0;
            ini._hemisferio = "Sur";
        }
        return "";
    }

		/**
		 * Offers the five MAGNA strips and, when the dialog returns 1, sets the chosen strip's
		 * parameters. All five share false easting and northing of 1,000,000 m, scale 1 and origin
		 * latitude 4 35 46.3215 N. Their central meridians are spaced 3 degrees apart, from 80 04
		 * 39.0285 W for Oeste-Oeste to 68 04 39.0285 W for Este-Este. Zone width 3 and hemisphere
		 * Norte follow, and unlike the other strip lists the zone number is left untouched.
		 */
		public static String _fajas_colombia(anywheresoftware.b4a.BA ba,topview.es.clsdialog _clsd) throws Exception{
_clsd._settitle("Lista de FAJAS MAGNA");
_clsd.addChoice(_faja,"Faja:","Bogot\u00e1,Este-Central,Este-Este,Oeste,Oeste-Oeste",anywheresoftware.b4a.keywords.Common.False,(int) (0));
// switchObjectToInt maps the dialog result to the position of the matching case value. A result of
// 0 hits case 0, 1 hits case 1, and any other value matches no case and changes nothing.
switch (BA.switchObjectToInt(_clsd._dialog_layout(),(int) (0),(int) (1))) {
case 0: {
break; }
case 1: {
_faja = _clsd._controlcodes[(int) (1)];
// Bogota
if (_faja==1) { 
mostCurrent.settings.falseEasting = (double) (1000000);
mostCurrent.settings.falseNorthing = (double) (1000000);
mostCurrent.settings._geoutm_k = 1.00000;
mostCurrent.settings._utm_latorigen = mostCurrent.coordinateTransform.parseDms(ba,"4 35 46.3215 N");
mostCurrent.settings._utm_centralmeridian = mostCurrent.coordinateTransform.parseDms(ba,"74 04 39.0285 W");
// Este-Central
}else if(_faja==2) { 
mostCurrent.settings.falseEasting = (double) (1000000);
mostCurrent.settings.falseNorthing = (double) (1000000);
mostCurrent.settings._geoutm_k = 1.00000;
mostCurrent.settings._utm_latorigen = mostCurrent.coordinateTransform.parseDms(ba,"4 35 46.3215 N");
mostCurrent.settings._utm_centralmeridian = mostCurrent.coordinateTransform.parseDms(ba,"71 04 39.0285 W");
// Este-Este
}else if(_faja==3) { 
mostCurrent.settings.falseEasting = (double) (1000000);
mostCurrent.settings.falseNorthing = (double) (1000000);
mostCurrent.settings._geoutm_k = 1.00000;
mostCurrent.settings._utm_latorigen = mostCurrent.coordinateTransform.parseDms(ba,"4 35 46.3215 N");
mostCurrent.settings._utm_centralmeridian = mostCurrent.coordinateTransform.parseDms(ba,"68 04 39.0285 W");
// Oeste
}else if(_faja==4) { 
mostCurrent.settings.falseEasting = (double) (1000000);
mostCurrent.settings.falseNorthing = (double) (1000000);
mostCurrent.settings._geoutm_k = 1.00000;
mostCurrent.settings._utm_latorigen = mostCurrent.coordinateTransform.parseDms(ba,"4 35 46.3215 N");
mostCurrent.settings._utm_centralmeridian = mostCurrent.coordinateTransform.parseDms(ba,"77 04 39.0285 W");
// Oeste-Oeste
}else if(_faja==5) { 
mostCurrent.settings.falseEasting = (double) (1000000);
mostCurrent.settings.falseNorthing = (double) (1000000);
mostCurrent.settings._geoutm_k = 1.00000;
mostCurrent.settings._utm_latorigen = mostCurrent.coordinateTransform.parseDms(ba,"4 35 46.3215 N");
mostCurrent.settings._utm_centralmeridian = mostCurrent.coordinateTransform.parseDms(ba,"80 04 39.0285 W");
};
mostCurrent.settings.zoneWidth = 3.0;
mostCurrent.settings._hemisferio = "Norte";
break; }
}
;
return "";
}


    /**
     * When the dialog returns 1, sets standard UTM values: false easting 500000, false northing 0,
     * scale 0.9996, origin latitude 0, zone width 6 and zone number 0. The central meridian is
     * -117 + 6(n-1) for list position n; for example, position 4 (Zona_14) gives -99. Other
     * results, including cancel, change nothing, and the hemisphere is always left as it was.
     */
    public static String _fajas_mexico(BA ba, clsdialog diag) throws Exception {
		diag._settitle("Lista de FAJAS");
		diag.addChoice(_faja, "Faja:", "Zona_11: 117W,Zona_12: 111W,Zona_13: 105W,Zona_14: 99W,Zona_15: 93W,Zona_16: 87W", false, 0);
		int result = diag._dialog_layout();
		switch (result) {
		case 1:   //Ok
		    ini.falseEasting = 500000.0;
			ini.falseNorthing = 0.0;
			ini._geoutm_k = 0.9996;
			ini._utm_latorigen = 0.0;
			// The position is stored in the shared _faja, which _fajas_colombia also uses as its
			// preselection.
			_faja = diag._controlcodes[1];
			// central meridian of the chosen UTM zone (11 to 16)
			if (_faja == 1) {
				ini._utm_centralmeridian = -117.0;
			} else if (_faja == 2) {
				ini._utm_centralmeridian = -111.0;
			} else if (_faja == 3) {
				ini._utm_centralmeridian = -105.0;
			} else if (_faja == 4) {
				ini._utm_centralmeridian = -99.0;
			} else if (_faja == 5) {
				ini._utm_centralmeridian = -93.0;
			} else if (_faja == 6) {
				ini._utm_centralmeridian = -87.0;
			}
			ini.zoneWidth = 6.0;
			ini.zoneNumber = 0;
		    break;
		}

		return "";
	}


	    /**
	     * Sets fixed parameters without any dialog: origin 39 40 5.73 N, central meridian 08 07
	     * 59.19 W, scale 1, no false easting or northing, width 6 and zone number 29. ba is only
	     * passed on to parseCoordinate.
	     */
	    public static String _fajas_portugal(BA ba) throws Exception {
				ini.falseEasting = 0.0;
				ini.falseNorthing = 0.0;
				ini._geoutm_k = 1.0;
				ini._utm_latorigen = rgps.parseCoordinate(ba, "39 40 5.73 N");
				ini._utm_centralmeridian = rgps.parseCoordinate(ba, "08 07 59.19 W");
				ini.zoneWidth = 6.0;
				ini.zoneNumber = 29;
		return "";
	}


	/**
	 * Turns a list label of the form number-text from importDatums back into a 0-based record
	 * index. The text before the first '-' is trimmed, parsed and reduced by one, so '12-WGS 84'
	 * gives 11. A label without '-' makes substring throw StringIndexOutOfBoundsException, and a
	 * non-numeric prefix makes parseInt throw NumberFormatException.
	 */
	private static int recordOf(String label) {
		return Integer.parseInt(label.substring(0, label.indexOf("-")).trim()) - 1;
	}

	/**
	 * Reads DATUMs.txt from assets and loops a dialog until _faja 0. Each accepted datum is
	 * stored in mostCurrent.db._datums under a unique name. Always returns "".
	 */
	public static String importDatums (BA ba, clsdialog dlg)throws Exception{
        File.TextReaderWrapper reader;
        List datum;
        int curline=0,pos=0,i,k;
        String _faja;
        int ch;
        String strDtms="",strRegios="", strSubRegios="",strLines="";
        String dir = File.getDirAssets();
        reader = new File.TextReaderWrapper();
        // The whole file is read from the assets. Records are split on CRLF, and each record is
        // split on s._separator into fields used by position: 0 region, 1 name, 2 code, 3
        // semi-major axis, 4 flattening, 6 to 8 shifts, 9 to 11 rotations and 12 scale; field 5 is
        // never read.
        reader.Initialize(File.OpenInput(dir, "DATUMs.txt").getObject());
        String text = reader.ReadAll();
        List records = s.splitToList(ba, text, Common.CRLF);
        s.trimAll(ba, records,",");
        reader.Close();
        reader.setObject((BufferedReader) Common.Null);
             datum = s.splitToList(ba, BA.ObjectToString(records.Get(0)), s._separator);
             // k stays 1 throughout, so k-1, k and k+1 address the region, name and code fields.
             k=1;
             strDtms = BA.ObjectToString(datum.Get(k-1))+"_"+BA.ObjectToString(datum.Get(k+1));
             // The three option lists hold the same records in the same order, each item prefixed
             // with its 1-based record number; for example, the third record appears as 3-... in
             // all three lists.
             strRegios = "1-" + BA.ObjectToString(datum.Get(k-1));
             strSubRegios = "1-" + BA.ObjectToString(datum.Get(k));
             strLines = "1-" + BA.ObjectToString(datum.Get(k+1));
             for (i=1;i<=records.getSize()-1;i++){
                 datum = s.splitToList(ba, BA.ObjectToString(records.Get(i)), s._separator);
                 // Records with 10 or fewer fields, such as an empty trailing line, are left out
                 // of the lists, while the first record is always listed. Because of such gaps, a
                 // list position can differ from the record number, which is why the record is
                 // later found from the label and not from the position.
                 if (datum.getSize()>10)
                 {
                     strRegios += "," + BA.NumberToString((i + 1)) + "-" + BA.ObjectToString(datum.Get(k - 1));
                     strSubRegios += "," + BA.NumberToString((i + 1)) + "-" + BA.ObjectToString(datum.Get(k));
                     strLines += "," + BA.NumberToString((i + 1)) + "-" + BA.ObjectToString(datum.Get(k + 1));
                 }

             }
             // The detail entries start on the first record, matching the starting values of
             // curline and pos, which are both 0.
             datum = s.splitToList(ba, BA.ObjectToString(records.Get(0)), s._separator);
            ch = 99;
            while(ch != 0){

                dlg._settitle("buscar por..");
                // All three lists are preselected at pos+1, the position last picked in any of
                // them. The code treats results -1, -2 and -3 as a new pick in the first, second
                // and third list.
                dlg.addChoice(pos+1,"por Regi\u00f3n",strRegios,true,110);
                dlg.addChoice(pos+1,"por Nombre",strSubRegios,true,110);
                dlg.addChoice(pos+1,"por C\u00f3digo",strLines,true,110);
                // Entries 4 to 7 show the current record's parameters as text. The dialog is
                // rebuilt on every pass, so they follow the last pick.
                dlg._addentry("","A: " + BA.ObjectToString(datum.Get(k+2))+" F:"+BA.ObjectToString(datum.Get(k+3)),0);
                dlg._addentry("","Dx:" + BA.ObjectToString(datum.Get(k+5))+" Dy:"+BA.ObjectToString(datum.Get(k+6))+" Dz:"+BA.ObjectToString(datum.Get(k+7)),0);
                dlg._addentry("","Rx:" + BA.ObjectToString(datum.Get(k+8))+" Ry:"+BA.ObjectToString(datum.Get(k+9))+" Rz:"+BA.ObjectToString(datum.Get(k+10)),0);
                dlg._addentry("","F.Escala: "+BA.ObjectToString(datum.Get(k+11)),0);

                ch = dlg._dialog_layout();
                if (ch==0) {
                    break;
                }
                // a negative _faja selects a datum from one of the three option lists
                if (ch<0) {
                    if (ch==-1) {
                        // The label prefix holds record index + 1, so a label "4-..." reads
                        // records.Get(3).
                        pos=-1+dlg._controlcodes[1];
                        curline=recordOf(dlg._controlnames[1]);
                    }
                    if (ch==-2) {
                        pos=-1+dlg._controlcodes[2];
                        curline=recordOf(dlg._controlnames[2]);
                    }
                    if(ch==-3) {
                        pos=-1+dlg._controlcodes[3];
                        curline=recordOf(dlg._controlnames[3]);
                    }
                    // After a pick the loop redraws with the picked record's details instead of
                    // importing it.
                    datum = s.splitToList(ba, BA.ObjectToString(records.Get(curline)), s._separator);
                    continue;
                }
                if(ch>0){
                    // A positive result imports the record at curline, which is the last picked
                    // record, or record 0 when nothing was picked.
                    datum = s.splitToList(ba, BA.ObjectToString(records.Get(curline)), s._separator);
                }
                else continue;
                // The proposed name is region_code of the record, and the user may change it in
                // the next dialog.
                strDtms = BA.ObjectToString(datum.Get(k-1))+"_"+BA.ObjectToString(datum.Get(k+1));
                dlg._settitle("Datum Importado");
                dlg._formatedit(strDtms, "Nombre:", 0);
                ch =dlg._dialog_layout();
                if (ch == 0) {
                    break;
                }

                // This local _faja hides the static field of the same name and only holds the
                // typed name.
                _faja = dlg._optionvalues[1];
                db._regdatum rec = null;
    		    // A name already in mostCurrent.db._datums is rejected, and the dialog starts over.
    		    if(mostCurrent.db._datums.ContainsKey(_faja)){
    		    	dlg._mostrar_mensaje("El Nombre " + _faja + " ya existe...", "");
    		    	continue;
    		    }else{
    		    	rec = new db._regdatum();
        		    rec.Nm = _faja;
        		    // The fields map in file order onto the record's ten values, skipping field 5,
        		    // and each is converted with ObjectToNumber.
        		    rec.SemiEje_Mayor = BA.ObjectToNumber(datum.Get(k+2));
        		    rec.Aplanamiento = BA.ObjectToNumber(datum.Get(k+3));
        		    rec.Despl_X = BA.ObjectToNumber(datum.Get(k+5));
        		    rec.Despl_Y = BA.ObjectToNumber(datum.Get(k+6));
        		    rec.Despl_Z = BA.ObjectToNumber(datum.Get(k+7));
        		    rec.Giro_X = BA.ObjectToNumber(datum.Get(k+8));
        		    rec.Giro_Y = BA.ObjectToNumber(datum.Get(k+9));
        		    rec.Giro_Z = BA.ObjectToNumber(datum.Get(k+10));
        		    rec.Escala = BA.ObjectToNumber(datum.Get(k+11));
        		    mostCurrent.db._datums.Put(rec.Nm,rec);
        		    // The import stays in the same dialog loop, so several datums can be imported
        		    // before the user closes it.
        		    _datum_modificado = true;
        		    dlg._showmessage("Datum Importado....");
    		    }
            }

        return "";
	}

	
	// Importa un Datum a partir de su código EPSG definido
	// en el fichero:
	// epsg.csv (formato separado por Pto.y Coma)
	public static String _importar_epsg(BA ba, clsdialog dialog) throws Exception{
		
		dialog._settitle("Importar EPSG");
		dialog._formatedit(epsgCode, "Código EPSG:", 20);
		// A cancelled dialog leaves every setting and the table unchanged.
		if (dialog._dialog_layout() != 0) {
			// Transfiere el codigo EPSG
			epsgCode = dialog._optionvalues[1];
			
			// Busca código EPSG
			File.TextReaderWrapper in = new File.TextReaderWrapper();
			String line = "";
			
			// The lookup is a linear scan of epsg.csv in the assets. It stops at the first line
			// where indexOfOneBased finds the code at position 1, that is, at the start of the
			// line. A code that begins a longer one, such as 2303 for a line starting 23030,
			// therefore also matches.
			if (Common.File.Exists(Common.File.getDirAssets(), "epsg.csv")) {
				in.Initialize(Common.File.OpenInput(Common.File.getDirAssets(), "epsg.csv").getObject());
				line = "";
				
				while (in.Ready()) {
					line = in.ReadLine();
					if (BA.ObjectToBoolean(mostCurrent.appHelpers.indexOfOneBased(ba, line, epsgCode) == 1)) {
						break;
					}
					// line is cleared after each miss, so after the loop it is non-empty only when
					// a match was found.
					line = "";
				}
				in.Close();
			} else {
				Common.Msgbox("El fichero no existe." + "\n" + Common.File.getDirAssets() + "/" + "epsg.csv", "Carga de Fichero EPSG", ba);
				line = "";
			}
			
			// An empty line means either no match or no file, and both cases end with the
			// not-found message.
			if (BA.ObjectToBoolean(BA.ObjectToBoolean(line.equals("")))) {
				dialog._mostrar_mensaje("¡Código EPSG no encontrado.!", "");
			} else {
				// ---- Inicializa Parm globales Datum ----
				mostCurrent.settings.datumName = "";
				// Zeroing the shifts, rotations and scale first means that any of them the
				// definition does not set ends up as 0 in the new record. The ellipsoid axis and
				// flattening are not reset and keep the previous datum's values unless the parse
				// replaces them.
				mostCurrent.settings.zoneNumber = 0;
				mostCurrent.settings.zoneWidth = 6.0;
				mostCurrent.settings.datumDx = 0;

				mostCurrent.settings.datumDy = 0;
				mostCurrent.settings.datumDz = 0;

				mostCurrent.settings.datumRx = 0;
				mostCurrent.settings.datumRy = 0;
				mostCurrent.settings.datumRz = 0;
				mostCurrent.settings.datumScale = 0;
				//------------------------------
				
				try {
					epsg pp = new epsg();
					// Cuts the line just after its first ';', so only the definition text reaches
					// the parser; for example, '4326;DEF' becomes 'DEF'.
					line = mostCurrent.appHelpers.midText(ba, line, mostCurrent.appHelpers.indexOfOneBased(ba, line, ";") + 1, 9999);
					
					// _initialize parses the definition and returns a text that is shown to the
					// user next; the datum name is then read from pp._datum_name.
					line = (pp._initialize((ba.processBA == null ? ba : ba.processBA), line));

					mostCurrent.rutinas.showMessage(ba, line);
					
					// A WGS84 definition only activates the stored WGS84 record, while any other
					// name gets a new record built from the settings values.
					if ( BA.ObjectToBoolean(BA.ObjectToBoolean(pp._datum_name.equals("WGS84"))) ) {
						// Activa WGS84
						mostCurrent.settings.datumName = "WGS84";
						_activar_datum(ba, mostCurrent.settings.datumName);
					} else {
						if ( BA.ObjectToBoolean(mostCurrent.db._datums.ContainsKey(pp._datum_name)) ) {
							db._regdatum t = new db._regdatum();
							t = (db._regdatum) mostCurrent.db._datums.Get(pp._datum_name);
							mostCurrent.db._datums.Remove(t);
						}
						
						// Inicializa los parametros de Transformacion datum
						mostCurrent.settings.datumName = pp._datum_name;
						db._regdatum dtm = new db._regdatum();
						dtm.Nm = pp._datum_name;
						// The record takes its values from settings, not from pp, so it holds
						// whatever the parse and the reset above left in those fields.
						dtm.SemiEje_Mayor = mostCurrent.settings.ellipsoidA;
						dtm.Aplanamiento = mostCurrent.settings.ellipsoidInverseFlattening;
						dtm.Despl_X = mostCurrent.settings.datumDx;
						dtm.Despl_Y = mostCurrent.settings.datumDy;
						dtm.Despl_Z = mostCurrent.settings.datumDz;
						dtm.Giro_X = mostCurrent.settings.datumRx;
						dtm.Giro_Y = mostCurrent.settings.datumRy;
						dtm.Giro_Z = mostCurrent.settings.datumRz;
						dtm.Escala = mostCurrent.settings.datumScale;
						
						// Añade nuevo datum, al conjunto local de datums de la Aplicación
						mostCurrent.db._datums.Put(dtm.Nm, dtm);
						
						// The new record is not activated here. Because settings.datumName and
						// ini.datumName are the same static field, _menu_datum activates this name
						// when it exits.
						_datum_modificado = true;
					}

				} catch (Exception e1) {
					(ba.processBA == null ? ba : ba.processBA).setLastException(e1);
					dialog._mostrar_mensaje(Common.LastException(ba).getMessage(), "Error Leyendo EPSG:");
				}
			}
		}
		
		return "";
	}


	//MUESTRA En Pantalla, DIALOGO para INGRESO del DATUM
	public static String _ingresar_datum(BA ba, clsdialog _datum) throws Exception{
		double _d = 0;
		BA.NumberToString(0);
		boolean _b = true;
		String _nom = "";
		// One accepted entry takes two passes. The first pass shows the dialog and reads the name.
		// The next pass, now with a non-empty name, builds the record from the same dialog's
		// _optionvalues. The record is written only after the duplicate-name check has run on the
		// earlier pass.
		while (_b==true) {
			//Con un nombre ingresado y no repetido, se registra y activa el DATUM
			if (s.textLength(ba,_nom) > 0) {
				db._regdatum _nuevo = new db._regdatum();
				_nuevo.Nm = _nom;
				// Entries 2 to 10 follow the order in which the fields are added below, and
				// non-numeric text becomes 0, through _d for the semi-axis since _d is always 0.
				_nuevo.SemiEje_Mayor = (Common.IsNumber(_datum._optionvalues[(int) (2)])?Double.parseDouble(_datum._optionvalues[(int) (2)]):_d);
				_nuevo.Aplanamiento = (Common.IsNumber(_datum._optionvalues[(int) (3)])?Double.parseDouble(_datum._optionvalues[(int) (3)]):0.0);
				_nuevo.Despl_X = (Common.IsNumber(_datum._optionvalues[(int) (4)])?Double.parseDouble(_datum._optionvalues[(int) (4)]):0.0);
				_nuevo.Despl_Y = (Common.IsNumber(_datum._optionvalues[(int) (5)])?Double.parseDouble(_datum._optionvalues[(int) (5)]):0.0);
				_nuevo.Despl_Z = (Common.IsNumber(_datum._optionvalues[(int) (6)])?Double.parseDouble(_datum._optionvalues[(int) (6)]):0.0);
				_nuevo.Giro_X = (Common.IsNumber(_datum._optionvalues[(int) (7)])?Double.parseDouble(_datum._optionvalues[(int) (7)]):0.0);
				_nuevo.Giro_Y = (Common.IsNumber(_datum._optionvalues[(int) (8)])?Double.parseDouble(_datum._optionvalues[(int) (8)]):0.0);
				_nuevo.Giro_Z = (Common.IsNumber(_datum._optionvalues[(int) (9)])?Double.parseDouble(_datum._optionvalues[(int) (9)]):0.0);
				_nuevo.Escala = (Common.IsNumber(_datum._optionvalues[(int) (10)])?Double.parseDouble(_datum._optionvalues[(int) (10)]):0.0);
				mostCurrent.db._datums.Put((Object)(_nuevo.Nm),(Object)(_nuevo));
				_datum_modificado = true;
				// ini.datumName is the same static field as settings.datumName, so the new datum
				// also becomes the name the menu saves on exit.
				ini.datumName = _nom;
				_activar_datum(ba,ini.datumName);
				_datum._mostrar_mensaje("DATUM Elegido...."+s._separator+ini.datumName,"");
				return "";
			}
			_datum._settitle("Entre los Datos para DATUM");
			_datum._formatedit(_nom,"Nombre ",(int) (20));
			// Every numeric field is shown with 0 from _d, including after a rejected name, so
			// values typed before a duplicate name must be entered again.
			_datum._formatnumberedit(_d,"SemiEje Mayor:",290.0,300.0,(int) (3));
			_datum._formatnumberedit(_d,"Aplanamiento:",290.0,300.0,(int) (3));
			_datum._formatnumberedit(_d,"Despl.X:",0.0,0.0,(int) (3));
			_datum._formatnumberedit(_d,"Despl.Y:",0.0,0.0,(int) (3));
			_datum._formatnumberedit(_d,"Despl.Z:",0.0,0.0,(int) (3));
			_datum._formatnumberedit(_d,"Giro.X:",0.0,0.0,(int) (3));
			_datum._formatnumberedit(_d,"Giro.Y:",0.0,0.0,(int) (3));
			_datum._formatnumberedit(_d,"Giro.Z:",0.0,0.0,(int) (3));
			_datum._formatnumberedit(_d,"Escala:",0.0,0.0,(int) (3));
			// Cancel leaves the table untouched and returns without a message.
			if (_datum._dialog_layout()==0) {
				break;
			}
			_nom = _datum._optionvalues[(int) (1)];
			if (mostCurrent.db._datums.ContainsKey((Object)(_nom))) {
				Common.DoEvents();
				_datum._mostrar_mensaje("El Nombre del DATUM existe.",_nom);
				// Clearing the name shows the dialog again instead of replacing the existing entry
				// in mostCurrent.db._datums.
				_nom = "";
			}
		}
		return "";
	}

	/**
	 * Offers manual entry, import from the DATUMs.txt list or import by EPSG code, and runs the
	 * matching routine; any other result, including cancel, does nothing.
	 */
	public static String _insert_importar(BA ba, clsdialog dialog) throws Exception {
		int r = 0;
		
		dialog._settitle("Opciones" );
		dialog._addentry("", "Insertar Manualmente", 402);
		dialog._addentry("", "Importar PreDefinidos", 402);
		dialog._addentry("", "Importar C\u00f3digo EPSG", 402);
		// Shows the options and returns the 1-based index of the chosen one
		r = dialog._dialog_layout();

		switch (r) {
			case 1:
				_ingresar_datum(ba, dialog);
				break;
				
			case 2:
				importDatums(ba, dialog);
				break;
				
			case 3:
				_importar_epsg(ba, dialog);
				break;
		}		
		
		return "";
	}


    // Lets the user pick a stored DATUM and edit its parameters; the first three
    // entries and the NTv2 grid cannot be edited.
    public static String _modificar_datum(BA ba, clsdialog dialog) throws Exception {
        // An empty table skips straight to the no-data message at the end of the method.
        if (mostCurrent.db._datums.getSize() != 0) {
            mostCurrent.db._datum = (db._regdatum) mostCurrent.db._datums.GetValueAt(0);
            // Names are joined in map order, so each list position matches GetValueAt of the same
            // index. The loop leaves mostCurrent.db._datum on the last entry.
            String nombres = mostCurrent.db._datum.Nm;
            int i = 1;
            while (true) {
                if (i >= mostCurrent.db._datums.getSize()) {
                    break;
                }
                if (mostCurrent.db._datums.getSize() == 1) {
                    break;
                }
                mostCurrent.db._datum = (db._regdatum) mostCurrent.db._datums.GetValueAt(i);
                nombres = nombres + "," + mostCurrent.db._datum.Nm;
                i++;
            }
            dialog._settitle("DATUMs");
            dialog.addChoice(1, "Nombre: ", nombres, false, 0);
            if (dialog._dialog_layout() != 0) {
                // The dialog position is 1-based, so subtracting one gives the GetValueAt index.
                // Indices 0 to 2, and the grid record, fall through to the blocked-record message.
                int indice = dialog._controlcodes[1] - 1;
                if (indice > 2) {
                    if (!((db._regdatum) mostCurrent.db._datums.GetValueAt(indice)).Nm.equals("Rejilla_NTv2")) {
                        // db._datum now refers to the record held in the map, so the assignments
                        // below change the stored record itself, and the later Put stores the same
                        // object under the same name.
                        mostCurrent.db._datum = (db._regdatum) mostCurrent.db._datums.GetValueAt(indice);
                        String nombre = mostCurrent.db._datum.Nm;
                        double semiEje = mostCurrent.db._datum.SemiEje_Mayor;
                        double aplanamiento = mostCurrent.db._datum.Aplanamiento;
                        double desplX = mostCurrent.db._datum.Despl_X;
                        double desplY = mostCurrent.db._datum.Despl_Y;
                        double desplZ = mostCurrent.db._datum.Despl_Z;
                        double giroX = mostCurrent.db._datum.Giro_X;
                        double giroY = mostCurrent.db._datum.Giro_Y;
                        double giroZ = mostCurrent.db._datum.Giro_Z;
                        double escala = mostCurrent.db._datum.Escala;
                        dialog._settitle("Entre los Datos para DATUM");
                        // The name is shown but never read back, and nombre is written back
                        // unchanged, so the key cannot be renamed here.
                        dialog._addentry("Nombre ", nombre, 20);
                        dialog._formatnumberedit(semiEje, "SemiEje Mayor:", 0.0, 0.0, 3);
                        dialog._formatnumberedit(aplanamiento, "Aplanamiento:", 0.0, 0.0, 6);
                        dialog._formatnumberedit(desplX, "Despl.X:", 0.0, 0.0, 3);
                        dialog._formatnumberedit(desplY, "Despl.Y:", 0.0, 0.0, 3);
                        dialog._formatnumberedit(desplZ, "Despl.Z:", 0.0, 0.0, 3);
                        dialog._formatnumberedit(giroX, "Giro.X:", 0.0, 0.0, 3);
                        dialog._formatnumberedit(giroY, "Giro.Y:", 0.0, 0.0, 3);
                        dialog._formatnumberedit(giroZ, "Giro.Z:", 0.0, 0.0, 3);
                        dialog._formatnumberedit(escala, "Escala:", 0.0, 0.0, 6);
                        // Cancel discards the edits before anything is written.
                        if (dialog._dialog_layout() == 0) {
                            mostCurrent.rutinas.playSoundIfDue(ba);
                            dialog._showmessage("Cambios Desechados");
                            return "";
                        }
                        // Non-numeric entries keep the previous value
                        double nuevoSemiEje = Common.IsNumber(dialog._optionvalues[2])
                                ? Double.parseDouble(dialog._optionvalues[2])
                                : semiEje;
                        double nuevoAplanamiento = Common.IsNumber(dialog._optionvalues[3])
                                ? Double.parseDouble(dialog._optionvalues[3])
                                : aplanamiento;
                        double nuevoDesplX = Common.IsNumber(dialog._optionvalues[4])
                                ? Double.parseDouble(dialog._optionvalues[4])
                                : desplX;
                        double nuevoDesplY = Common.IsNumber(dialog._optionvalues[5])
                                ? Double.parseDouble(dialog._optionvalues[5])
                                : desplY;
                        double nuevoDesplZ = Common.IsNumber(dialog._optionvalues[6])
                                ? Double.parseDouble(dialog._optionvalues[6])
                                : desplZ;
                        double nuevoGiroX = Common.IsNumber(dialog._optionvalues[7])
                                ? Double.parseDouble(dialog._optionvalues[7])
                                : giroX;
                        double nuevoGiroY = Common.IsNumber(dialog._optionvalues[8])
                                ? Double.parseDouble(dialog._optionvalues[8])
                                : giroY;
                        double nuevoGiroZ = Common.IsNumber(dialog._optionvalues[9])
                                ? Double.parseDouble(dialog._optionvalues[9])
                                : giroZ;
                        double nuevaEscala = Common.IsNumber(dialog._optionvalues[10])
                                ? Double.parseDouble(dialog._optionvalues[10])
                                : escala;
                        // Only a POSITIVE answer writes the values. CANCEL plays a sound and
                        // reports the changes as discarded, and any other answer discards them
                        // without a message.
                        int respuesta = dialog._mostrar_pregunta("\u00bfModificar el DATUM?",
                                "", "Si", "No", "",
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                (Bitmap) Common.Null));
                        if (respuesta == DialogResponse.POSITIVE) {
                            mostCurrent.db._datum.Nm = nombre;
                            mostCurrent.db._datum.SemiEje_Mayor = nuevoSemiEje;
                            mostCurrent.db._datum.Aplanamiento = nuevoAplanamiento;
                            mostCurrent.db._datum.Despl_X = nuevoDesplX;
                            mostCurrent.db._datum.Despl_Y = nuevoDesplY;
                            mostCurrent.db._datum.Despl_Z = nuevoDesplZ;
                            mostCurrent.db._datum.Giro_X = nuevoGiroX;
                            mostCurrent.db._datum.Giro_Y = nuevoGiroY;
                            mostCurrent.db._datum.Giro_Z = nuevoGiroZ;
                            mostCurrent.db._datum.Escala = nuevaEscala;
                            Map map = mostCurrent.db._datums;
                            String clave = mostCurrent.db._datum.Nm;
                            map.Put(clave, mostCurrent.db._datum);
                            dialog._showmessage("DATUM " + mostCurrent.db._datum.Nm + " Actualizada");
                            _datum_modificado = true;
                        } else {
                            if (respuesta == DialogResponse.CANCEL) {
                                mostCurrent.rutinas.playSoundIfDue(ba);
                                dialog._showmessage("Cambios Desechados...");
                            }
                        }
                        // The active datum is reloaded, so settings pick up the new values when
                        // the edited record is the active one.
                        _activar_datum(ba, ini.datumName);
                        String salto = s.lineEnd;
                        dialog._mostrar_mensaje("DATUM Actual..." + salto + ini.datumName, "");
                        return "";
                    }
                }
                mostCurrent.rutinas.playSoundIfDue(ba);
                dialog._mostrar_mensaje("Registro Bloqueado", "");
            }
            return "";
        }
        mostCurrent.rutinas.playSoundIfDue(ba);
        dialog._showmessage("No hay datos");
        return "";
    }

	/**
	 * Edits the Albers Equal Area Conic parameters held by coordinateTransform. Angles are shown
	 * as formatted text. On acceptance, each angle is taken as decimal degrees when the text is a
	 * plain number, such as -3.5, and is parsed with parseCoordinate otherwise. False easting and
	 * northing change only when their text is numeric, and cancel changes nothing.
	 */
	public static String _param_aeac(BA _ref, clsdialog _inp) throws Exception {
		_inp._settitle("Albers Equal Area Conic");
		_inp._formatedit(mostCurrent.coordinateTransform.formatCoordinate(_ref,mostCurrent.coordinateTransform._aeac_centralmeridian,"Lon"),"Merid.Central:",0);
		_inp._formatedit(mostCurrent.coordinateTransform.formatCoordinate(_ref,mostCurrent.coordinateTransform._aeac_originlatitude,"Lat"),"Lat. Origen:",0);
		_inp._formatedit(mostCurrent.coordinateTransform.formatCoordinate(_ref,mostCurrent.coordinateTransform._aeac_standardparallel1,"Lat"),"1\u00ba Paralelo:",0);
		_inp._formatedit(mostCurrent.coordinateTransform.formatCoordinate(_ref,mostCurrent.coordinateTransform._aeac_standardparallel2,"Lat"),"2\u00ba Paralelo:",0);
		_inp._formatnumberedit(mostCurrent.coordinateTransform._aeac_falseeasting,"Falso Este:",99999999.0,0,3);
		_inp._formatnumberedit(mostCurrent.coordinateTransform._aeac_falsenorthing,"Falso Norte:",99999999.0,0,3);
		if (_inp._dialog_layout() != 0) {
			if (Common.IsNumber(_inp._optionvalues[1])) mostCurrent.coordinateTransform._aeac_centralmeridian = mostCurrent.appHelpers.toDouble(_ref,_inp._optionvalues[1]);
			else mostCurrent.coordinateTransform._aeac_centralmeridian = mostCurrent.coordinateTransform.parseCoordinate(_ref, _inp._optionvalues[1]);
			if (Common.IsNumber(_inp._optionvalues[2])) mostCurrent.coordinateTransform._aeac_originlatitude = mostCurrent.appHelpers.toDouble(_ref,_inp._optionvalues[2]);
			else mostCurrent.coordinateTransform._aeac_originlatitude = mostCurrent.coordinateTransform.parseCoordinate(_ref, _inp._optionvalues[2]);
			if (Common.IsNumber(_inp._optionvalues[3])) mostCurrent.coordinateTransform._aeac_standardparallel1 = mostCurrent.appHelpers.toDouble(_ref,_inp._optionvalues[3]);
			else mostCurrent.coordinateTransform._aeac_standardparallel1 = mostCurrent.coordinateTransform.parseCoordinate(_ref, _inp._optionvalues[3]);
			if (Common.IsNumber(_inp._optionvalues[4])) mostCurrent.coordinateTransform._aeac_standardparallel2 = mostCurrent.appHelpers.toDouble(_ref,_inp._optionvalues[4]);
			else mostCurrent.coordinateTransform._aeac_standardparallel2 = mostCurrent.coordinateTransform.parseCoordinate(_ref, _inp._optionvalues[4]);
			if (Common.IsNumber(_inp._optionvalues[5])) mostCurrent.coordinateTransform._aeac_falseeasting = mostCurrent.appHelpers.toDouble(_ref,_inp._optionvalues[5]);
		 	if (Common.IsNumber(_inp._optionvalues[6])) mostCurrent.coordinateTransform._aeac_falsenorthing = mostCurrent.appHelpers.toDouble(_ref,_inp._optionvalues[6]);
		}
		return "";
	}


    // Cassini Soldner DIALOG
    public static String _param_cs(anywheresoftware.b4a.BA ba, topview.es.clsdialog d) throws Exception {
        d._settitle("Cassini Soldner");
        d._formatedit(moddatum.mostCurrent.coordinateTransform.formatCoordinate(ba, mostCurrent.coordinateTransform._cs_centralmeridian , "Lon"), "Merid.Central:", 0);
        d._formatedit(moddatum.mostCurrent.coordinateTransform.formatCoordinate(ba, mostCurrent.coordinateTransform._cs_originlatitude , "Lat"), "Lat. Origen:", 0);
        d._formatnumberedit(mostCurrent.coordinateTransform._cs_falseeasting, "Falso Este:", 99999999, 0, 3);
        d._formatnumberedit(mostCurrent.coordinateTransform._cs_falsenorthing, "Falso Norte:", 99999999, 0, 3);
        
        // Same rules as the other projection dialogs: angles accept decimal degrees or coordinate
        // text, and the offsets change only on numeric input.
        if (d._dialog_layout() !=0) {
        	if (Common.IsNumber(d._optionvalues[1])){
        	    mostCurrent.coordinateTransform._cs_centralmeridian = moddatum.mostCurrent.appHelpers.toDouble(ba, d._optionvalues[1]);
        	}else{
        		mostCurrent.coordinateTransform._cs_centralmeridian = moddatum.mostCurrent.coordinateTransform.parseCoordinate(ba, d._optionvalues[1]);
        	}
            if (Common.IsNumber(d._optionvalues[2])){
                mostCurrent.coordinateTransform._cs_originlatitude = moddatum.mostCurrent.appHelpers.toDouble(ba, d._optionvalues[2]);
            }else{
            	mostCurrent.coordinateTransform._cs_originlatitude = moddatum.mostCurrent.coordinateTransform.parseCoordinate(ba, d._optionvalues[2]);
            }
            if (Common.IsNumber(d._optionvalues[3])){
            	mostCurrent.coordinateTransform._cs_falseeasting  = moddatum.mostCurrent.appHelpers.toDouble(ba, d._optionvalues[3]);
            }
            if (Common.IsNumber(d._optionvalues[4])){
            	mostCurrent.coordinateTransform._cs_falsenorthing  = moddatum.mostCurrent.appHelpers.toDouble(ba, d._optionvalues[4]);
            }
        }
        return "";
    }


/**
 * Edits the one-parallel Lambert values: origin latitude, central meridian, offsets and scale.
 * These _lambert_* fields are the same ones _param_lambert2p edits, so the two dialogs share one
 * set, apart from the two standard parallels that only the 2P dialog shows.
 */
public static String _param_lambert(BA ba ,clsdialog _dic) throws Exception{
_dic._settitle("Parámetros LAMBERT");
_dic._formatedit(mostCurrent.coordinateTransform.formatCoordinate(ba,mostCurrent.coordinateTransform._lambert_originlatitude,"Lat"),"Lat.Origen:",0);
_dic._formatedit(mostCurrent.coordinateTransform.formatCoordinate(ba,mostCurrent.coordinateTransform._lambert_centralmeridian,"Lon"),"Merid.Central:",0);
_dic._formatnumberedit(mostCurrent.coordinateTransform._lambert_falseeasting,"Falso Este:",99999999,0,3);
_dic._formatnumberedit(mostCurrent.coordinateTransform._lambert_falsenorthing,"Falso Norte:",99999999,0,3);
_dic._formatnumberedit(mostCurrent.coordinateTransform._lambert_scalefactor,"Escala:",99999999,0,6);
if (_dic._dialog_layout() != 0) { 
 // Angles typed as plain numbers are taken as they are; other text is parsed as a formatted angle
if (Common.IsNumber(_dic._optionvalues[(int) (1)])) { 
mostCurrent.coordinateTransform._lambert_originlatitude = Double.parseDouble(_dic._optionvalues[(int) (1)]);
 }else {
mostCurrent.coordinateTransform._lambert_originlatitude = mostCurrent.coordinateTransform.parseCoordinate(ba,_dic._optionvalues[(int) (1)]);
 };
if (Common.IsNumber(_dic._optionvalues[(int) (2)])) { 
mostCurrent.coordinateTransform._lambert_centralmeridian = Double.parseDouble(_dic._optionvalues[(int) (2)]);
 }else {
mostCurrent.coordinateTransform._lambert_centralmeridian = mostCurrent.coordinateTransform.parseCoordinate(ba,_dic._optionvalues[(int) (2)]);
 };
if (Common.IsNumber(_dic._optionvalues[(int) (3)])) { 
mostCurrent.coordinateTransform._lambert_falseeasting = Double.parseDouble(_dic._optionvalues[(int) (3)]);
 };
if (Common.IsNumber(_dic._optionvalues[(int) (4)])) { 
mostCurrent.coordinateTransform._lambert_falsenorthing = Double.parseDouble(_dic._optionvalues[(int) (4)]);
 };
if (Common.IsNumber(_dic._optionvalues[(int) (5)])) { 
mostCurrent.coordinateTransform._lambert_scalefactor = Double.parseDouble(_dic._optionvalues[(int) (5)]);
 };
 };
return "";
}

/**
 * Edits the two-parallel Lambert parameters in a loop. Entry 8 loads fixed Andorra values and
 * redraws the dialog with them, and 0 cancels. Any other result stores the typed values, but the
 * loop ends only when that result is 1; otherwise it redraws with the stored values.
 */
public static String  _param_lambert2p(BA ba,topview.es.clsdialog _dlg) throws Exception{
 int _c = 0;
 // -99 only makes the first pass run.
 _c = (int) (-99);
 while (_c != 1) {
_dlg._settitle("Parámetros LAMBERT 2P");
_dlg._formatedit(rgps.formatCoordinate(ba,mostCurrent.coordinateTransform._lambert_originlatitude,"Lat"),"Lat.Origen:",0);
_dlg._formatedit(rgps.formatCoordinate(ba,mostCurrent.coordinateTransform._lambert_centralmeridian,"Lon"),"Merid.Central:",0);
_dlg._formatedit(rgps.formatCoordinate(ba,mostCurrent.coordinateTransform._lambert_standardparallel1,"Lat"),"Paralelo 1:",0);
_dlg._formatedit(rgps.formatCoordinate(ba,mostCurrent.coordinateTransform._lambert_standardparallel2,"Lat"),"Paralelo 2:",0);
_dlg._formatnumberedit(mostCurrent.coordinateTransform._lambert_falseeasting,"Falso Este:",99999999.0,0,(int) (3));
_dlg._formatnumberedit(mostCurrent.coordinateTransform._lambert_falsenorthing,"Falso Norte:",99999999.0,0,(int) (3));
_dlg._formatnumberedit(mostCurrent.coordinateTransform._lambert_scalefactor,"Escala:",99999999.0,0,(int) (6));
_dlg._addentry("","Parám. para Andorra",400);
_c = _dlg._dialog_layout();
if (_c == 0) {
break;
}
if (_c == 8) {
 // Preset parameters for Andorra, then show the dialog again
mostCurrent.coordinateTransform._lambert_centralmeridian = rgps.parseCoordinate(ba,"02 20 14.025 E");
mostCurrent.coordinateTransform._lambert_originlatitude = rgps.parseCoordinate(ba,"44 06 00 N");
mostCurrent.coordinateTransform._lambert_standardparallel1 = rgps.parseCoordinate(ba,"43 11 57.449 N");
mostCurrent.coordinateTransform._lambert_standardparallel2 = rgps.parseCoordinate(ba,"44 59 45.938 N");
mostCurrent.coordinateTransform._lambert_falseeasting = (double) (600000);
mostCurrent.coordinateTransform._lambert_falsenorthing = (double) (200000);
mostCurrent.coordinateTransform._lambert_scalefactor = 1.000000;
continue;
}
// Typed values are read only for results other than 0 and 8, so the Andorra values stay as set
// unless they are edited on a later pass.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dlg._optionvalues[(int) (1)])) { 
mostCurrent.coordinateTransform._lambert_originlatitude = (double)(Double.parseDouble(_dlg._optionvalues[(int) (1)]));
 }else {
mostCurrent.coordinateTransform._lambert_originlatitude = rgps.parseCoordinate(ba,_dlg._optionvalues[(int) (1)]);
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dlg._optionvalues[(int) (2)])) { 
mostCurrent.coordinateTransform._lambert_centralmeridian = (double)(Double.parseDouble(_dlg._optionvalues[(int) (2)]));
 }else {
mostCurrent.coordinateTransform._lambert_centralmeridian = rgps.parseCoordinate(ba,_dlg._optionvalues[(int) (2)]);
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dlg._optionvalues[(int) (3)])) { 
mostCurrent.coordinateTransform._lambert_standardparallel1 = (double)(Double.parseDouble(_dlg._optionvalues[(int) (3)]));
 }else {
mostCurrent.coordinateTransform._lambert_standardparallel1 = rgps.parseCoordinate(ba,_dlg._optionvalues[(int) (3)]);
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dlg._optionvalues[(int) (4)])) { 
mostCurrent.coordinateTransform._lambert_standardparallel2 = (double)(Double.parseDouble(_dlg._optionvalues[(int) (4)]));
 }else {
mostCurrent.coordinateTransform._lambert_standardparallel2 = rgps.parseCoordinate(ba,_dlg._optionvalues[(int) (4)]);
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dlg._optionvalues[(int) (5)])) { 
mostCurrent.coordinateTransform._lambert_falseeasting = (double)(Double.parseDouble(_dlg._optionvalues[(int) (5)]));};
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dlg._optionvalues[(int) (6)])) { 
mostCurrent.coordinateTransform._lambert_falsenorthing = (double)(Double.parseDouble(_dlg._optionvalues[(int) (6)]));};
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dlg._optionvalues[(int) (7)])) { 
mostCurrent.coordinateTransform._lambert_scalefactor = (double)(Double.parseDouble(_dlg._optionvalues[(int) (7)]));};
 }
return "";
}


	/**
	 * Edits the Mercator parameters. _param_mercator1p shows the same five fields and writes the
	 * same coordinateTransform fields, so the two dialogs have the same effect.
	 */
	public static String  _param_mercator(BA _ba,clsdialog _dg)throws Exception{
		_dg._settitle("Par\u00e1metros MERCATOR");
		_dg._formatedit(mostCurrent.coordinateTransform.formatCoordinate(_ba,mostCurrent.coordinateTransform._mercator_centralmeridian,"Lon"),"Merid.Central:",0);
		_dg._formatedit(mostCurrent.coordinateTransform.formatCoordinate(_ba,mostCurrent.coordinateTransform._mercator_standardparallel,"Lat"),"Paral.Estandar:",0);
		_dg._formatnumberedit(mostCurrent.coordinateTransform._mercator_falseeasting,"Falso Este:",9.9999999E07,0.0,3);
		_dg._formatnumberedit(mostCurrent.coordinateTransform._mercator_falsenorthing,"Falso Norte:",9.9999999E07,0.0,3);
		_dg._formatnumberedit(mostCurrent.coordinateTransform._mercator_scalefactor,"Factor Escala:",9.9999999E07,0.0,6);
		if (_dg._dialog_layout()!=0) { 
			// Coordinates that are not plain numbers are parsed from their formatted text
			if (anywheresoftware.b4a.keywords.Common.IsNumber(_dg._optionvalues[(int) (1)])) { 
				mostCurrent.coordinateTransform._mercator_centralmeridian = (double)(Double.parseDouble(_dg._optionvalues[(int) (1)]));}
			else {
				mostCurrent.coordinateTransform._mercator_centralmeridian = mostCurrent.coordinateTransform.parseCoordinate(_ba,_dg._optionvalues[(int) (1)]);};
			if (anywheresoftware.b4a.keywords.Common.IsNumber(_dg._optionvalues[(int) (2)])) { 
				mostCurrent.coordinateTransform._mercator_standardparallel = (double)(Double.parseDouble(_dg._optionvalues[(int) (2)]));}
			else {
				mostCurrent.coordinateTransform._mercator_standardparallel = mostCurrent.coordinateTransform.parseCoordinate(_ba,_dg._optionvalues[(int) (2)]);};
			if (anywheresoftware.b4a.keywords.Common.IsNumber(_dg._optionvalues[(int) (3)])) { 
				mostCurrent.coordinateTransform._mercator_falseeasting = (double)(Double.parseDouble(_dg._optionvalues[(int) (3)]));};
			if (anywheresoftware.b4a.keywords.Common.IsNumber(_dg._optionvalues[(int) (4)])) { 
				mostCurrent.coordinateTransform._mercator_falsenorthing = (double)(Double.parseDouble(_dg._optionvalues[(int) (4)]));};
			if (anywheresoftware.b4a.keywords.Common.IsNumber(_dg._optionvalues[(int) (5)])) { 
				mostCurrent.coordinateTransform._mercator_scalefactor = (double)(Double.parseDouble(_dg._optionvalues[(int) (5)]));};
		};
		return "";
	}


	/**
	 * Same dialog and same stored fields as _param_mercator, under a different title.
	 */
	public static String _param_mercator1p(BA ba, clsdialog clsdialog1) throws Exception{
		clsdialog1._settitle("Parámetros MERCATOR 1P");
		clsdialog1._formatedit(mostCurrent.coordinateTransform.formatCoordinate(ba,mostCurrent.coordinateTransform._mercator_centralmeridian,"Lon"),"Merid.Central:",0);
		clsdialog1._formatedit(mostCurrent.coordinateTransform.formatCoordinate(ba,mostCurrent.coordinateTransform._mercator_standardparallel,"Lat"),"Paral.Estandar:",0);
		clsdialog1._formatnumberedit(mostCurrent.coordinateTransform._mercator_falseeasting,"Falso Este:",9.9999999E07,0.0,3);
		clsdialog1._formatnumberedit(mostCurrent.coordinateTransform._mercator_falsenorthing,"Falso Norte:",9.9999999E07,0.0,3);
		clsdialog1._formatnumberedit(mostCurrent.coordinateTransform._mercator_scalefactor,"Factor Escala:",9.9999999E07,0.0,6);
		
		// 0 means the dialog was cancelled
		if (clsdialog1._dialog_layout()!=0) {
			if (Common.IsNumber(clsdialog1._optionvalues[1]))
				mostCurrent.coordinateTransform._mercator_centralmeridian = Double.parseDouble(clsdialog1._optionvalues[1]);
			else mostCurrent.coordinateTransform._mercator_centralmeridian = mostCurrent.coordinateTransform.parseCoordinate(ba,clsdialog1._optionvalues[1]);
			if (Common.IsNumber(clsdialog1._optionvalues[2])) 
				mostCurrent.coordinateTransform._mercator_standardparallel = Double.parseDouble(clsdialog1._optionvalues[2]);
			else mostCurrent.coordinateTransform._mercator_standardparallel = mostCurrent.coordinateTransform.parseCoordinate(ba,clsdialog1._optionvalues[2]);
			if (Common.IsNumber(clsdialog1._optionvalues[3])) mostCurrent.coordinateTransform._mercator_falseeasting = Double.parseDouble(clsdialog1._optionvalues[3]);
			if (Common.IsNumber(clsdialog1._optionvalues[4])) mostCurrent.coordinateTransform._mercator_falsenorthing = Double.parseDouble(clsdialog1._optionvalues[4]);		
			if (Common.IsNumber(clsdialog1._optionvalues[5])) mostCurrent.coordinateTransform._mercator_scalefactor = Double.parseDouble(clsdialog1._optionvalues[5]);		
		}
		return "";
	}

	/**
	 * Asks whether the oblique Mercator is defined by two points or by a centre and an azimuth and
	 * opens the matching dialog; cancel does nothing.
	 */
	public static String _param_omercator(BA ba, clsdialog clsdialog1) throws Exception{
		clsdialog1._settitle("Oblique Mercatos");
		clsdialog1._addentry("","definido por 2 Puntos",402);
		clsdialog1._addentry("","definido por Centro + Azimut",402);
		switch(clsdialog1._dialog_layout()) {
			case 1: _param_omercator_2ptos(ba,clsdialog1);break;
			case 2: _param_omercator_azimuth(ba,clsdialog1);break;
		}
		return "";
	}


	
	/*****************************
	 ****   DEFICNICION DATUM     *
	 *****************************/
	
	/**
	 * Muestra el dialogo con los parametros de la proyeccion Oblicua oMERCATOR
	 * definida por dos puntos y guarda los valores aceptados.
	 * <h1>Parametros Mercator</h1>
	 * <table border="1" width="100%">
	 * <tr><td>Numerico : _omercator_originlatitude</td><td>Latitud Origen</td></tr>
	 * <tr><td>Numerico : _omercator_latitude1</td><td>Latitud Punto 1</td></tr>
	 * <tr><td>Numerico : _omercator_longitude1</td><td>Longitud Punto 1</td></tr>
	 * <tr><td>Numerico : _omercator_latitude2</td><td>Latitud Punto 2</td></tr>
	 * <tr><td>Numerico : _omercator_longitude2</td><td>Longitud Punto 2</td></tr>
	 * <tr><td>Numerico : _omercator_falseeasting</td><td>Falso Este</td></tr>
	 * <tr><td>Numerico : _omercator_falsenorthing</td><td>Falso Norte</td></tr>
	 * <tr><td>Numerico : _omercator_scalefactor</td><td>Factor Escala</td></tr>
	 * </table>
	 * El azimut se pone a 0 al aceptar el dialogo.
	 * @return cadena vacia
	 */
		
	
	public static String _param_omercator_2ptos(final BA ba, 
			clsdialog gridoptions) throws Exception{
				gridoptions._settitle("Oblique MERCATOR");
				
				gridoptions._formatedit(mostCurrent.coordinateTransform.formatCoordinate(ba,
						mostCurrent.coordinateTransform._omercator_originlatitude,"Lat") ,"Lat Origen:",0);
				gridoptions._formatedit(mostCurrent.coordinateTransform.formatCoordinate(ba,
						mostCurrent.coordinateTransform._omercator_latitude1,"Lat") ,"Lat Pto1:",0);
				gridoptions._formatedit(mostCurrent.coordinateTransform.formatCoordinate(ba,
						mostCurrent.coordinateTransform._omercator_longitude1,"Lon") ,"Lon Pto1:",0);
				gridoptions._formatedit(mostCurrent.coordinateTransform.formatCoordinate(ba,
						mostCurrent.coordinateTransform._omercator_latitude2,"Lat") ,"Lat Pto2:",0);
				gridoptions._formatedit(mostCurrent.coordinateTransform.formatCoordinate(ba,
						mostCurrent.coordinateTransform._omercator_longitude2,"Lon") ,"Lon Pto2:",0);
								
				
				gridoptions._formatnumberedit(mostCurrent.coordinateTransform._omercator_falseeasting,"Falso Este:",9.9999999E07,0.0,3);
				gridoptions._formatnumberedit(mostCurrent.coordinateTransform._omercator_falsenorthing,"Falso Norte:",9.9999999E07,0.0,3);
				gridoptions._formatnumberedit(mostCurrent.coordinateTransform._omercator_scalefactor,"Factor Escala:",9.9999999E07,0.0,6);
				
				// Each angle takes decimal degrees when numeric and coordinate text otherwise, and
				// the three numeric fields change only on numeric input.
				if (gridoptions._dialog_layout() !=0){
					//Parsear los valores			
					if (Common.IsNumber(gridoptions._optionvalues[1]))
						mostCurrent.coordinateTransform._omercator_originlatitude=	Double.parseDouble(gridoptions._optionvalues[1]);
					else
						mostCurrent.coordinateTransform._omercator_originlatitude=mostCurrent.coordinateTransform.parseCoordinate(ba,gridoptions._optionvalues[1]);	
					
					if (Common.IsNumber(gridoptions._optionvalues[2]))
						mostCurrent.coordinateTransform._omercator_latitude1=	Double.parseDouble(gridoptions._optionvalues[2]);
					else
						mostCurrent.coordinateTransform._omercator_latitude1=mostCurrent.coordinateTransform.parseCoordinate(ba,gridoptions._optionvalues[2]);	
					
					if (Common.IsNumber(gridoptions._optionvalues[3]))
						mostCurrent.coordinateTransform._omercator_longitude1=	Double.parseDouble(gridoptions._optionvalues[3]);
					else
						mostCurrent.coordinateTransform._omercator_longitude1=mostCurrent.coordinateTransform.parseCoordinate(ba,gridoptions._optionvalues[3]);	
					
					if (Common.IsNumber(gridoptions._optionvalues[4]))
						mostCurrent.coordinateTransform._omercator_latitude2=	Double.parseDouble(gridoptions._optionvalues[4]);
					else
						mostCurrent.coordinateTransform._omercator_latitude2=mostCurrent.coordinateTransform.parseCoordinate(ba,gridoptions._optionvalues[4]);	
					
					if (Common.IsNumber(gridoptions._optionvalues[5]))
						mostCurrent.coordinateTransform._omercator_longitude2=	Double.parseDouble(gridoptions._optionvalues[5]);
					else
						mostCurrent.coordinateTransform._omercator_longitude2=mostCurrent.coordinateTransform.parseCoordinate(ba,gridoptions._optionvalues[5]);	
					
					
					
					if (Common.IsNumber(gridoptions._optionvalues[6])){
						mostCurrent.coordinateTransform._omercator_falseeasting=	Double.parseDouble(gridoptions._optionvalues[6]);
						}
					if (Common.IsNumber(gridoptions._optionvalues[7])){
						mostCurrent.coordinateTransform._omercator_falsenorthing=	Double.parseDouble(gridoptions._optionvalues[7]);
						}
					if (Common.IsNumber(gridoptions._optionvalues[8])){
						mostCurrent.coordinateTransform._omercator_scalefactor=	Double.parseDouble(gridoptions._optionvalues[8]);
						}
									
					mostCurrent.coordinateTransform._omercator_azimuth=	0d;
				}
				

			
			
			return "";
			
		}

/**
 * Edits the centre-and-azimuth form: origin latitude and longitude, azimuth, offsets and scale. It
 * shares the origin latitude, offsets and scale with the two-point dialog. That dialog sets the
 * azimuth to 0 on acceptance, so switching between the forms overwrites the azimuth stored here.
 */
public static String _param_omercator_azimuth(BA _ba,topview.es.clsdialog _dialog) throws Exception{
_dialog._settitle("Oblique MERCATOR");
_dialog._formatedit(mostCurrent.coordinateTransform.formatCoordinate(_ba,mostCurrent.coordinateTransform._omercator_originlatitude,"Lat"),"Lat Origen:",0);
_dialog._formatedit(mostCurrent.coordinateTransform.formatCoordinate(_ba,mostCurrent.coordinateTransform._omercator_originlongitude,"Lon"),"Lon Origen:",0);
_dialog._formatnumberedit(mostCurrent.coordinateTransform._omercator_azimuth,"Azimuth:",(double) (99999999),0,(int) (8));
_dialog._formatnumberedit(mostCurrent.coordinateTransform._omercator_falseeasting,"Falso Este:",(double) (99999999),0,(int) (3));
_dialog._formatnumberedit(mostCurrent.coordinateTransform._omercator_falsenorthing,"Falso Norte:",(double) (99999999),0,(int) (3));
_dialog._formatnumberedit(mostCurrent.coordinateTransform._omercator_scalefactor,"Factor Escala:",(double) (99999999),0,(int) (6));
if (_dialog._dialog_layout()!=0) { 
 // Origin values may be typed as plain numbers or as formatted coordinates
if (Common.IsNumber(_dialog._optionvalues[(int) (1)])) { 
mostCurrent.coordinateTransform._omercator_originlatitude = (double)(Double.parseDouble(_dialog._optionvalues[(int) (1)]));
 }else {
mostCurrent.coordinateTransform._omercator_originlatitude = mostCurrent.coordinateTransform.parseCoordinate(_ba,_dialog._optionvalues[(int) (1)]);
 };
if (Common.IsNumber(_dialog._optionvalues[(int) (2)])) { 
mostCurrent.coordinateTransform._omercator_originlongitude = (double)(Double.parseDouble(_dialog._optionvalues[(int) (2)]));
 }else {
mostCurrent.coordinateTransform._omercator_originlongitude = mostCurrent.coordinateTransform.parseCoordinate(_ba,_dialog._optionvalues[(int) (2)]);
 };
if (Common.IsNumber(_dialog._optionvalues[(int) (3)])) { 
mostCurrent.coordinateTransform._omercator_azimuth = (double)(Double.parseDouble(_dialog._optionvalues[(int) (3)]));};
if (Common.IsNumber(_dialog._optionvalues[(int) (4)])) { 
mostCurrent.coordinateTransform._omercator_falseeasting = (double)(Double.parseDouble(_dialog._optionvalues[(int) (4)]));};
if (Common.IsNumber(_dialog._optionvalues[(int) (5)])) { 
mostCurrent.coordinateTransform._omercator_falsenorthing = (double)(Double.parseDouble(_dialog._optionvalues[(int) (5)]));};
if (Common.IsNumber(_dialog._optionvalues[(int) (6)])) { 
mostCurrent.coordinateTransform._omercator_scalefactor = (double)(Double.parseDouble(_dialog._optionvalues[(int) (6)]));};
};
return "";
}


	/**
	 * Edits the polar stereographic values, which are static rgps fields and the same ones
	 * _param_polarstereographic1p reaches through coordinateTransform; only this dialog edits the
	 * scale factor. Each while below ends its body in break, so it runs at most once and acts as
	 * an if.
	 */
	public static String _param_polarstereographic(BA ba,clsdialog d) throws Exception{
d._settitle("Polar Stereographic");
 
d._formatedit(rgps.formatCoordinate(ba,rgps._pstereographic_centralmeridian, "Lon"),"Merid.Central:",0);
d._formatedit(rgps.formatCoordinate(ba,rgps._pstereographic_standardparallel, "Lat"),"Lat. Origen:",0);
 

d._formatnumberedit( rgps._pstereographic_falseeasting,"Falso Este:",99999999,0,3);
d._formatnumberedit( rgps._pstereographic_falsenorthing,"Falso Norte:",99999999,0,3);
d._formatnumberedit( rgps._pstereographic_scalefactor,"Escala:",99999999,0,6);

// Numeric input is parsed directly, anything else as a formatted angle
if (!(d._dialog_layout()==0)) {if (anywheresoftware.b4a.keywords.Common.IsNumber(d._optionvalues[1])) {
rgps._pstereographic_centralmeridian=s.toDouble(ba,d._optionvalues[1]);
      }
else {
rgps._pstereographic_centralmeridian=rgps.parseCoordinate(ba,d._optionvalues[1]);
    }
if (anywheresoftware.b4a.keywords.Common.IsNumber(d._optionvalues[2])) {
rgps._pstereographic_standardparallel=s.toDouble(ba,d._optionvalues[2]);
      }
else {
rgps._pstereographic_standardparallel=rgps.parseCoordinate(ba,d._optionvalues[2]);
    }
while (anywheresoftware.b4a.keywords.Common.IsNumber(d._optionvalues[3])) {rgps._pstereographic_falseeasting=s.toDouble(ba,d._optionvalues[3]);
                 break; }
while (anywheresoftware.b4a.keywords.Common.IsNumber(d._optionvalues[4])) {rgps._pstereographic_falsenorthing=s.toDouble(ba,d._optionvalues[4]);
                 break; }
while (anywheresoftware.b4a.keywords.Common.IsNumber(d._optionvalues[5])) {rgps._pstereographic_scalefactor=s.toDouble(ba,d._optionvalues[5]);
                 break; }
    }
return "";
}


// Shows the Polar Stereographic 1P parameter dialog and stores the accepted values.
public static String  _param_polarstereographic1p(
	final BA ba, final clsdialog mdlg) throws Exception{
mdlg._settitle("Polar Stereographic 1P");
mdlg._formatedit(mostCurrent.coordinateTransform.formatCoordinate(ba,mostCurrent.coordinateTransform._pstereographic_centralmeridian,"Lon"),"Merid.Central:",0);
mdlg._formatedit(mostCurrent.coordinateTransform.formatCoordinate(ba,mostCurrent.coordinateTransform._pstereographic_standardparallel,"Lat"),"Lat. Origen:",0);
mdlg._formatnumberedit(mostCurrent.coordinateTransform._pstereographic_falseeasting,"Falso Este:",99999999,0,(int) (3));
mdlg._formatnumberedit(mostCurrent.coordinateTransform._pstereographic_falsenorthing,"Falso Norte:",99999999,0,(int) (3));
// Scale is not part of this dialog, so the value set by _param_polarstereographic stays in force.
if (mdlg._dialog_layout()!=0){
if (Common.IsNumber(mdlg._optionvalues[1])){
mostCurrent.coordinateTransform._pstereographic_centralmeridian = mostCurrent.appHelpers.toDouble(ba,mdlg._optionvalues[1]);
}
else {
mostCurrent.coordinateTransform._pstereographic_centralmeridian = mostCurrent.coordinateTransform.parseCoordinate(ba,mdlg._optionvalues[1]);
};
if (Common.IsNumber(mdlg._optionvalues[2])){
mostCurrent.coordinateTransform._pstereographic_standardparallel = mostCurrent.appHelpers.toDouble(ba,mdlg._optionvalues[2]);
}
else {
mostCurrent.coordinateTransform._pstereographic_standardparallel = mostCurrent.coordinateTransform.parseCoordinate(ba,mdlg._optionvalues[2]);
};
if (Common.IsNumber(mdlg._optionvalues[3])){
mostCurrent.coordinateTransform._pstereographic_falseeasting = mostCurrent.appHelpers.toDouble(ba,mdlg._optionvalues[3]);
};
if (Common.IsNumber(mdlg._optionvalues[4])){
mostCurrent.coordinateTransform._pstereographic_falsenorthing = mostCurrent.appHelpers.toDouble(ba,mdlg._optionvalues[4]);
};
};
return "";
}

/**
 * Edits the central meridian, origin latitude and offsets of the stereographic projection held by
 * coordinateTransform; cancel leaves them unchanged.
 */
public static String  _param_stereographic(BA _ba,clsdialog _dlg) throws Exception{
_dlg._settitle("Stereographic");
_dlg._formatedit(mostCurrent.coordinateTransform.formatCoordinate(_ba,mostCurrent.coordinateTransform._stereographic_centralmeridian,"Lon"),"Merid.Central:",(int) (0));
_dlg._formatedit(mostCurrent.coordinateTransform.formatCoordinate(_ba,mostCurrent.coordinateTransform._stereographic_originlatitude,"Lat"),"Lat. Origen:",(int) (0));
_dlg._formatnumberedit(mostCurrent.coordinateTransform._stereographic_falseeasting,"Falso Este:",99999999.0,(double) (0),(int) (3));
_dlg._formatnumberedit(mostCurrent.coordinateTransform._stereographic_falsenorthing,"Falso Norte:",99999999.0,(double) (0),(int) (3));
if (_dlg._dialog_layout()!=0) { 
 // Numeric input is parsed as a decimal value, anything else as a formatted coordinate
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dlg._optionvalues[(int) (1)])) { 
mostCurrent.coordinateTransform._stereographic_centralmeridian = mostCurrent.appHelpers.toDouble(_ba,_dlg._optionvalues[(int) (1)]);
 }else {
mostCurrent.coordinateTransform._stereographic_centralmeridian = mostCurrent.coordinateTransform.parseCoordinate(_ba,_dlg._optionvalues[(int) (1)]);
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dlg._optionvalues[(int) (2)])) { 
mostCurrent.coordinateTransform._stereographic_originlatitude = mostCurrent.appHelpers.toDouble(_ba,_dlg._optionvalues[(int) (2)]);
 }else {
mostCurrent.coordinateTransform._stereographic_originlatitude = mostCurrent.coordinateTransform.parseCoordinate(_ba,_dlg._optionvalues[(int) (2)]);
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dlg._optionvalues[(int) (3)])) { 
mostCurrent.coordinateTransform._stereographic_falseeasting = mostCurrent.appHelpers.toDouble(_ba,_dlg._optionvalues[(int) (3)]);
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dlg._optionvalues[(int) (4)])) { 
mostCurrent.coordinateTransform._stereographic_falsenorthing = mostCurrent.appHelpers.toDouble(_ba,_dlg._optionvalues[(int) (4)]);
 };
 };
return "";
}

/**
 * Edits the UPS origin, offsets and scale, which are static rgps fields. Angle entries accept
 * decimal degrees or coordinate text, and cancel changes nothing.
 */
public static String _param_ups(BA ba, clsdialog _t) throws Exception {
_t._settitle("Universal Polar Stereographic (UPS)");
_t._formatedit(rgps.formatCoordinate(ba,rgps._ups_origin_longitude /*double*/ ,"Lon"),"Lon. Origen:",0);
_t._formatedit(rgps.formatCoordinate(ba,rgps._ups_origin_latitude /*double*/ ,"Lat"),"Lat. Origen:",0);
_t._formatnumberedit(rgps._ups_false_easting /*double*/ ,"Falso Este:",9.9999999E07,0.0,3);
_t._formatnumberedit(rgps._ups_false_northing /*double*/ ,"Falso Norte:",9.9999999E07,0.0,3);
_t._formatnumberedit(rgps._ups_false_scalefactor /*double*/ ,"Escala:",9.9999999E07,0.0,6);
if (_t._dialog_layout()!=0) {
 // Origin fields accept a plain number or coordinate text
if (Common.IsNumber(_t._optionvalues[(int) (1)])) { 
rgps._ups_origin_longitude /*double*/  = s.toDouble(ba,_t._optionvalues[(int) (1)]);}
else {
rgps._ups_origin_longitude /*double*/  = rgps.parseCoordinate(ba,_t._optionvalues[(int) (1)]);};
if (Common.IsNumber(_t._optionvalues[(int) (2)])) { 
rgps._ups_origin_latitude /*double*/  = s.toDouble(ba,_t._optionvalues[(int) (2)]);}
else {
rgps._ups_origin_latitude /*double*/  = rgps.parseCoordinate(ba,_t._optionvalues[(int) (2)]);};
 // Non-numeric entries leave the previous value unchanged
if (Common.IsNumber(_t._optionvalues[(int) (3)])) { 
rgps._ups_false_easting /*double*/  = s.toDouble(ba,_t._optionvalues[(int) (3)]);};
if (Common.IsNumber(_t._optionvalues[(int) (4)])) { 
rgps._ups_false_northing /*double*/  = s.toDouble(ba,_t._optionvalues[(int) (4)]);};
if (Common.IsNumber(_t._optionvalues[(int) (5)])) { 
rgps._ups_false_scalefactor /*double*/  = s.toDouble(ba,_t._optionvalues[(int) (5)]);};
 };
return "";
}



    /**
     * Edits the UTM settings in a loop. It redraws after a change of zone width, a reset to
     * defaults or a country preset, and ends on cancel or on a normal accept that stores every
     * field. The zone list offers Automat. plus zones 1 to 60 for 6-degree zones, or 1 to 120 for
     * 3-degree zones. The chosen position minus one becomes settings._zoneoverride, so Automat.
     * gives 0 and zone 30 gives 30.
     */
    public static String _param_utm(anywheresoftware.b4a.BA ba, clsdialog _d) throws Exception {
        anywheresoftware.b4a.objects.collections.List _lt = null;
        int _r = 99;
        String _nom_huso = "";
        _lt = new anywheresoftware.b4a.objects.collections.List();
        _lt.Initialize();
        // _r also serves as the counter for the zone numbers and ends at 61 or 121, but it is
        // overwritten by the dialog result before the loop condition is tested again.
        while (_r != 0) {
            // The zone numbers offered depend on the zone size (6 or 3 degrees)
            if (mostCurrent.settings.zoneWidth==6) { 
                _lt.Clear();
                _lt.Add((Object)("Automat."));
                {
                final int step8 = 1;
                final int limit8 = (int) (60);
                for (_r = (int) (1); (step8 > 0 && _r <= limit8) || (step8 < 0 && _r >= limit8) ; _r = _r + step8 ) {
                    _lt.Add((Object)(_r));
                }
                };
            }else {
                // For a width other than 6 or 3 the list is not refilled, so it keeps the previous
                // pass's items, or stays empty on the first pass.
                if (mostCurrent.settings.zoneWidth==3) { 
                    _lt.Clear();
                    _lt.Add((Object)("Automat."));
                    {
                    final int step11 = 1;
                    final int limit11 = (int) (120);
                    for (_r = (int) (1); (step11 > 0 && _r <= limit11) || (step11 < 0 && _r >= limit11) ; _r = _r + step11 ) {
                        _lt.Add((Object)(_r));
                    }
                    };
                };
            };
            _nom_huso = mostCurrent.appHelpers.joinList(ba,_lt,",");
            _d._settitle("Parámetros UTM");
            // Entries: 1 width, 2 zone, 3 hemisphere, 4 false easting, 5 false northing, 6 K, 7
            // origin latitude, 8 central meridian, 9 defaults, 10 country presets. The indices
            // read below follow this order.
            _d.addChoice(mostCurrent.rutinas._pos_lista(ba,BA.NumberToString(mostCurrent.settings.zoneWidth),"6,3"),"Tamaño Huso:","6,3",true,0);
            _d.addChoice((int) (mostCurrent.settings._zoneoverride+1),"Huso=",_nom_huso,false,0);
            _d.addChoice(mostCurrent.rutinas._pos_lista(ba,mostCurrent.settings._hemisferio,"Norte,Sur"),"Hemisferio=","Norte,Sur",false,0);
            _d._formatnumberedit(mostCurrent.settings.falseEasting,"X Centro Huso:",99999999,0,4);
            _d._formatnumberedit(mostCurrent.settings.falseNorthing,"Y Sur Origen:",99999999,0,4);
            _d._formatnumberedit(mostCurrent.settings._geoutm_k,"Coeficiente K:",99999999,0,6);
            _d._formatedit(mostCurrent.coordinateTransform.formatCoordinate(ba,mostCurrent.settings._utm_latorigen,"Lat"),"Lat. Origen:",0);
            _d._formatedit(mostCurrent.coordinateTransform.formatCoordinate(ba,mostCurrent.settings._utm_centralmeridian,"Lon"),"Merid.Central:",0);
            _d._addentry("","Por DEFECTO",400);
            _d._addentry("","Fajas por País",400);
            _r = _d._dialog_layout();
            if (_r==0) { 
                if (true) break;};
            if (_r<0) { 
                // A negative result comes from the width choice, the only entry added with the
                // true flag. Fields 1 to 6 are stored, and the loop redraws with the zone list for
                // the new width. The latitude and meridian texts are not read in this branch, so
                // edits to them are not kept.
                mostCurrent.settings.zoneWidth = (double)(Double.parseDouble(_d._controlnames[(int) (1)]));
                mostCurrent.settings._zoneoverride = (int) (_d._controlcodes[(int) (2)]-1);
                mostCurrent.settings._hemisferio = _d._controlnames[(int) (3)];
                if (anywheresoftware.b4a.keywords.Common.IsNumber(_d._optionvalues[(int) (4)])) { 
                    mostCurrent.settings.falseEasting = (double)(Double.parseDouble(_d._optionvalues[(int) (4)]));};
                if (anywheresoftware.b4a.keywords.Common.IsNumber(_d._optionvalues[(int) (5)])) { 
                    mostCurrent.settings.falseNorthing = (double)(Double.parseDouble(_d._optionvalues[(int) (5)]));};
                if (anywheresoftware.b4a.keywords.Common.IsNumber(_d._optionvalues[(int) (6)])) { 
                    mostCurrent.settings._geoutm_k = (double)(Double.parseDouble(_d._optionvalues[(int) (6)]));};
            }else if(_r==9) { 
                // Restore the default UTM parameters
                mostCurrent.settings.zoneWidth = (double) (6);
                mostCurrent.settings.falseEasting = (double) (500000);
                // A false northing of 10,000,000 m is the UTM offset used for the southern
                // hemisphere, and the hemisphere field itself is not changed here.
                mostCurrent.settings.falseNorthing = (double) (10000000);
                mostCurrent.settings._geoutm_k = 0.9996;
                mostCurrent.settings._utm_latorigen = (double) (0);
                mostCurrent.settings._utm_centralmeridian = (double) (0);
            }else if(_r==10) { 
                // Zone presets by country
                _d._settitle("País");
                // Each preset writes settings directly. The loop then redraws the UTM dialog
                // showing the preset values, and cancelling the country list just redraws it.
                _d._addentry("","Argentina",400);
                _d._addentry("","Colombia",400);
                _d._addentry("","Portugal",400);
                _d._addentry("","México",400);
                _r = _d._dialog_layout();
                if (_r==1) { 
                    _fajas_argentina(ba,_d);
                }else if(_r==2) { 
                    _fajas_colombia(ba,_d);
                }else if(_r==3) { 
                    _fajas_portugal(ba);
                }else if(_r==4) { 
                    _fajas_mexico(ba,_d);
                };
            }else {
                // Any other positive result stores all eight fields and leaves the loop. Angle
                // text is read as decimal degrees or as coordinate text, like in the other
                // dialogs.
                mostCurrent.settings.zoneWidth = (double)(Double.parseDouble(_d._controlnames[(int) (1)]));
                mostCurrent.settings._zoneoverride = (int) (_d._controlcodes[(int) (2)]-1);
                mostCurrent.settings._hemisferio = _d._controlnames[(int) (3)];
                if (anywheresoftware.b4a.keywords.Common.IsNumber(_d._optionvalues[(int) (4)])) { 
                    mostCurrent.settings.falseEasting = (double)(Double.parseDouble(_d._optionvalues[(int) (4)]));};
                if (anywheresoftware.b4a.keywords.Common.IsNumber(_d._optionvalues[(int) (5)])) { 
                    mostCurrent.settings.falseNorthing = (double)(Double.parseDouble(_d._optionvalues[(int) (5)]));};
                if (anywheresoftware.b4a.keywords.Common.IsNumber(_d._optionvalues[(int) (6)])) { 
                    mostCurrent.settings._geoutm_k = (double)(Double.parseDouble(_d._optionvalues[(int) (6)]));};
                if (anywheresoftware.b4a.keywords.Common.IsNumber(_d._optionvalues[(int) (7)])) { 
                    mostCurrent.settings._utm_latorigen = (double)(Double.parseDouble(_d._optionvalues[(int) (7)]));
                }else {
                    mostCurrent.settings._utm_latorigen = mostCurrent.coordinateTransform.parseCoordinate(ba,_d._optionvalues[(int) (7)]);};
                if (anywheresoftware.b4a.keywords.Common.IsNumber(_d._optionvalues[(int) (8)])) { 
                    mostCurrent.settings._utm_centralmeridian = (double)(Double.parseDouble(_d._optionvalues[(int) (8)]));
                }else {
                    mostCurrent.settings._utm_centralmeridian = mostCurrent.coordinateTransform.parseCoordinate(ba,_d._optionvalues[(int) (8)]);};
                if (true) break;
            };
        }
;
        return "";
    }

/**
 * Resets the module's static state: the strip selections, the unsaved-changes flag and the
 * remembered EPSG code.
 */
public static String _process_globals() throws Exception{
_selectedindex = 0;
_faja = 0;
_datum_modificado = false;
epsgCode = "";
epsgCode = BA.__b(new byte[]{}, 970978);
return "";
}


/**
 * Shows one datum's parameters at a time. A first list picks the record, then a browse loop
 * displays it with buttons for previous, next and search, moving by map position. The position is
 * clamped, so next on the last record or previous on the first keeps it in place; with six
 * records, pos stays at 5. Cancel in either dialog ends the method; the table is never changed,
 * though db._datum is left on the last record shown.
 */
public static String showDatums(BA ba, clsdialog dlg) throws Exception{
int pos=0;
String lista = "";
pos = 1;
mostCurrent.db._datum = (db._regdatum)(mostCurrent.db._datums.GetValueAt(0));
lista = mostCurrent.db._datum.Nm;
while (pos < mostCurrent.db._datums.getSize() && mostCurrent.db._datums.getSize() != 1) {
mostCurrent.db._datum = (db._regdatum)(mostCurrent.db._datums.GetValueAt(pos));
lista = lista + (",") + (mostCurrent.db._datum.Nm);
pos = pos + (1);
}
;
// combobox lista de datums
pos = mostCurrent.rutinas._pos_lista(ba,mostCurrent.settings.datumName,lista);
dlg._settitle("DATUMs");
dlg.addChoice(pos,"Nombre: ",lista,false,0);
if (dlg._dialog_layout()!=0) {
// controlcodes[1] is 1-based, while the browse loop works with 0-based GetValueAt positions.
pos = (int)(dlg._controlcodes[(int) (1)] - 1);
int answer = 99;
// 2 = next, 1 = previous, 3 = search, 0 = close
while (answer != 0) {
mostCurrent.db._datum = (db._regdatum)(mostCurrent.db._datums.GetValueAt(pos));
String nombre = mostCurrent.db._datum.Nm;
dlg._settitle("Nombre:  "+mostCurrent.db._datum.Nm);
dlg._formatedit("SemiEje Mayor:",mostCurrent.appHelpers.formatNumber(ba,mostCurrent.db._datum.SemiEje_Mayor,(int) (3),(int) (17)),0);
dlg._formatedit("Apl: "+mostCurrent.appHelpers.formatNumber(ba,mostCurrent.db._datum.Aplanamiento,(int) (3),(int) (17))," Esc.: "+mostCurrent.appHelpers.formatNumber(ba,mostCurrent.db._datum.Escala,(int) (5),(int) (17)),0);
dlg._formatedit("Dx: "+mostCurrent.appHelpers.formatNumber(ba,mostCurrent.db._datum.Despl_X,(int) (3),(int) (17))," Gx: "+mostCurrent.appHelpers.formatNumber(ba,mostCurrent.db._datum.Giro_X,(int) (5),(int) (17)),0);
dlg._formatedit("Dy: "+mostCurrent.appHelpers.formatNumber(ba,mostCurrent.db._datum.Despl_Y,(int) (3),(int) (17))," Gy: "+mostCurrent.appHelpers.formatNumber(ba,mostCurrent.db._datum.Giro_Y,(int) (5),(int) (17)),0);
dlg._formatedit("Dz: "+mostCurrent.appHelpers.formatNumber(ba,mostCurrent.db._datum.Despl_Z,(int) (3),(int) (17))," Gz: "+mostCurrent.appHelpers.formatNumber(ba,mostCurrent.db._datum.Giro_Z,(int) (5),(int) (17)),0);
dlg.setItemTexts("<<--",37,"-->>",39,"Buscar",13);
answer = dlg._dialog_layout();
if (answer == 2) {
pos = (int) (pos + 1 < mostCurrent.db._datums.getSize()?pos+1:pos);
}
else if (answer == 1) {
pos = (int) (pos - 1 >= 0?pos-1:pos);
}
else if (answer == 0) {
answer = 0;
break;
}
else if (answer == 3) {
dlg._settitle("DATUMs");
// pos is turned back into a 1-based position, so the search list opens on the record being shown.
pos = pos + 1;
dlg.addChoice(pos,"Nombre: ",lista,false,0);
if (dlg._dialog_layout()!=0) {
pos = (int)(dlg._controlcodes[(int) (1)] - 1);
}
else {
answer = 0;
break;
}
}
}
}
return "";
}
}
