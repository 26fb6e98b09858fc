/*
 * Exports the longitudinal profile records held by db into one of eight ASCII layouts.
 * exportLongitudinal drives the process: it picks a source .lng file, asks for a format, loads and
 * sorts the records into db._perfiles, opens the shared static _writer on a file in the export
 * folder, calls one writer routine and then closes the writer. Each writer routine walks
 * db._perfiles in list order and points the shared db._perfil and a module-level counter at the
 * current record. It writes one line per record through _writer, ended by s.lineEnd, and posts
 * progress to the dialog. _writer must be created by _process_globals and initialized by
 * exportLongitudinal before any writer runs, because the writer routines never open or close it
 * themselves.
 */
package topview.es;

import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.BA;
import topview.dxf.es.rtns;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class modexplon {

private static modexplon mostCurrent = new modexplon();
/**
 * Shared output stream for every writer routine. It is null until _process_globals creates it, and
 * it has no file until exportLongitudinal initializes it.
 */
public static File.TextWriterWrapper _writer = null;
/**
 * These counters and line buffers are static, so they keep their last values between calls.
 * rowIndex and header are shared by xSubUTMPK and exportPk.
 */
public static int _index = 0;
public static String _line = "";
public static int rowIndex = 0;
public static String header = "";
public static String exportPath = "";
public static String selectedFile = "";
public static String fileName = "";
public static int _i = 0;
public static String _currentline = "";
public static int _recordindex = 0;
public static String output = "";
public static String line = "";
public static String text = "";
public static int index = 0;
public static int int_profiles = 0;
public static int counter = 0;
public static int idx = 0;
public static String row = "";
public static String _mistr = "";
public static String _archivo = "";
public static String _tipounidades = "";
public static int _contpar = 0;
public anywheresoftware.b4a.keywords.Common __c = null;
public topview.dxf.es.rtns _routines = null;
public topview.es.main _main = null;
public topview.es.myclaseet _myclaseet = null;
public topview.es.myclaseetrob _myclaseetrob = null;
public topview.es.rutinas _rutinas = null;
public topview.es.gpsgeomax _gpsgeomax = null;
public topview.es.gpssatlab _gpssatlab = null;
public topview.es.myclasegps _myclasegps = null;
public topview.es.ini _gpssettings = null;
public topview.es.gpstersus _gpstersus = null;
public topview.es.rgps _coordinatetransform = null;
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

	public modestac modestac = null;
	public gpssherpa gpsSherpa = null;
	public rsql queryRunner = null;
	public db dbField = null;
	public modimpxyz modimpXyz = null;
	public gpsgeosum geoSumGps = null;
	public sv_gpsinterno _sv_gpsinterno = null;
	public gpsinterno interno = null;
	public modexpper expPerModule = null;
	public modimptri importTriModule = null;
	public errormessages errorMessages = null;
	public modnivelar  levelingModule = null;
	public modimpperlt modImpPerlt = null;


/**
 * Always throws, so the module can only be used through its static members.
 */
public static Object getObject() {
throw new RuntimeException("Code module does not support this method.");
}

/**
 * Cartomap layout (menu entry 8). The first line is the client name typed in the dialog. Then each
 * record gets one line, numbered from 1: the first record gets 1 in an 8-wide field, then X and Y
 * in 15-wide fields and Z in a 12-wide field, each with three decimals.
 */
public static String _exportperfiles(BA ba,topview.es.clsdialog _dlg) throws Exception{
_index = 0;
 // Ask for the client name, starting from an empty default value
_line = "";
_dlg._settitle("Nombre del Cliente");
_dlg._formatedit(_line,"Nombre",10);
// A zero result keeps the empty default, which is still written as the header.
if (_dlg._dialog_layout() != 0) {
_line = _dlg._optionvalues[1];
 };
_writer.Write(_line+s.lineEnd);
 // One line per profile: number, X, Y and Z
while (true) {
// The size is read again on every pass. With no records, only the client-name line is written.
if (_index >= db._perfiles.getSize()) {
return "";
 };
// Reassigns the shared db._perfil, so after the call it holds the last record.
db._perfil = (db._regperfil)(db._perfiles.Get(_index));
_line = s.formatNumber(ba,_index+1,0,-8)+s.formatNumber(ba,db._perfil.X,3,-15)+s.formatNumber(ba,db._perfil.Y,3,-15)+s.formatNumber(ba,db._perfil.Z,3,-12);
_writer.Write(_line+s.lineEnd);
_dlg._updateprogresstext("Escribiendo Pk. "+db._perfil.Pk);
_index++;
 }
}


    // Writes the "*LNG" header and one line per profile: PK, X, Y, Z
    public static String xSubUTMPK(BA ba, clsdialog dialog) throws Exception {
        // CLIP .lng layout (menu entry 1). After the *LNG line, header is reused as the line
        // buffer for each record.
        rowIndex = 0;
        header = "*LNG";

        _writer.Write(header + s.lineEnd);

        while (true) {
            if (rowIndex >= db._perfiles.getSize()) {
                return "";
            }
            db._perfil = (db._regperfil) db._perfiles.Get(rowIndex);

            String pkStr = db._perfil.Pk;

            // ───── PK handling ─────
            String pkFmt;
            // A single space marks a blank Pk; any other Pk must parse as a number, or
            // NumberFormatException ends the export midway.
            if (!pkStr.equals(" ")) {
                // The Pk is trimmed, parsed and printed again through BA.NumberToString before
                // padding.
                double pkValue = Double.parseDouble(s.trimText(ba, pkStr));
                String pkNum = BA.NumberToString(pkValue);
                // Right-aligns the number in 20 characters by putting 20 minus its length spaces
                // in front of it. For example, Pk "125.5" prints as five characters and gets 15
                // spaces.
                pkFmt = s.leftText(ba,
                        "                    ",
                        20 - s.textLength(ba, pkNum))
                        + pkNum;
            } else {
                // Blank Pk: "C" followed by 19 spaces
                pkFmt = "C                   ";
            }

            // ───── X, Y, Z fields ─────
            String xFmt = s.formatNumber(ba,
                    db._perfil.X, 3, 15);

            // X above, Y here and Z below each use three decimals and width 15. The four fields
            // are joined by bare commas.
            String yFmt = s.formatNumber(ba,
                    db._perfil.Y, 3, 15);

            // ───── Combine parts ─────
            header = pkFmt
                    + "," + xFmt + "," + yFmt + ","
                    + s.formatNumber(ba,
                    db._perfil.Z, 3, 15);

            // ───── Write line to file ─────
            _writer.Write(header + s.lineEnd);

            // Update UI
            dialog._updateprogresstext("Exportando Pk "
                    + db._perfil.Pk);
            rowIndex++;
        }
    }


    /**
     * The steps must run in this order, because every writer routine reads db._perfiles and writes
     * through _writer, and both are prepared here.
     */
    public static String exportLongitudinal(BA _ba, clsdialog _dialog) throws Exception {
        try {
            // A failure to create the folder is only logged, and the export still goes on to open
            // its file there.
            File.MakeDir(ini.rootPath,
                    "Exportación");
        } catch (Exception e) {
            (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
            Common.Log(Common.LastException(_ba).getMessage());
        }

        exportPath = ini.rootPath + "/Exportación";

        // Elegir el fichero origen
        selectedFile = rutinas.selectFile(_ba,
                ini.rootPath, ".lng", _dialog);
        // An empty result means no source file was chosen.
        if (selectedFile.equals("")) {
            return "";
        }

        // Elegir el formato de exportación
        _dialog._showmessage("Seleccione Formato Ascii Longitudinal");
        _dialog._updateprogresstext("");
        _dialog._addentry("", "Formato CLIP (*.lng)", 400);
        _dialog._addentry("", "Formato Pk-Cota (Clip *.tip)", 400);
        _dialog._addentry("", "Formato ISPOL (*.lon)", 400);
        _dialog._addentry("", "Formato MDT (*.lon)", 400);
        _dialog._addentry("", "Pk-X-Y-Z-Despl-Código (*.xyl)", 400);
        _dialog._addentry("", "Pk-Despl-X-Y-Z-Código+Obs. (*.pdl)", 400);
        _dialog._addentry("", "Solo Observaciones (*.obl)", 400);
        _dialog._addentry("", "nº X Y Z Cartomap (*.txt)", 400);
        // The dialog returns 0 for cancel and otherwise the 1-based position of the chosen entry
        // above. That value picks both the extension and the writer routine.
        int index = _dialog._dialog_layout();
        if (index == 0) {
            // Usuario no seleccionó formato
            return "";
        }

        // Cargar el fichero origen en memoria
        db._leer_perfiles(_ba, selectedFile);
        // db._leer_perfiles fills db._perfiles from the chosen file. With no records, nothing is
        // opened or written.
        if (db._perfiles.getSize() == 0) {
            _dialog._showmessage("Fichero vacío");
            return "";
        }

        // Construir el nombre de salida
        fileName = rtns._extraer_nombre_fichero(_ba,
                selectedFile, false);

        // An empty base name stops the export before any output file is created.
        if (fileName.equals("")) {
            return "";
        }

        // Abrir en modo escritura el fichero destino
        if (index == 1) {
            // Entries 3 and 4 both produce .lon, so ISPOL and MDT exports of the same source write
            // to the same file name.
            fileName = fileName + ".lng";
        } else if (index == 2) {
            fileName = fileName + ".tip";
        } else if (index == 3) {
            fileName = fileName + ".lon";
        } else if (index == 4) {
            fileName = fileName + ".lon";
        } else if (index == 5) {
            fileName = fileName + ".xyl";
        } else if (index == 6) {
            fileName = fileName + ".pdl";
        } else if (index == 7) {
            fileName = fileName + ".obl";
        } else if (index == 8) {
            fileName = fileName + ".txt";
        }
        // The file is opened with append false, so an existing file with that name is replaced.
        // _writer stays open until the finally block below.
        _writer.Initialize(File.OpenOutput(exportPath, fileName, false)
                .getObject());
        _dialog._showmessage("Abriendo.." + fileName);

        // Records are sorted before writing, so every format writes them in the order
        // db._sortfirst sets.
        db._sortfirst(_ba);

        // Comprobar el programa a llamar para generar el fichero de salida
        boolean cancelled = false;
        // The finally block closes the file even when a writer throws, for example on a
        // non-numeric Pk in the CLIP format.
        try {
        if (index == 1) {
            xSubUTMPK(_ba, _dialog);
        } else if (index == 2) {
            _writerecords(_ba, _dialog);
        } else if (index == 3) {
            // Only the ISPOL writer can be cancelled. Its non-empty return marks the file for
            // deletion after it is closed.
            cancelled = !exportPk(_ba, _dialog).equals("");
        } else if (index == 4) {
            _writeprofiles(_ba, _dialog);
        } else if (index == 5) {
            writeProfileFile(_ba, _dialog);
        } else if (index == 6) {
            writePkFile(_ba, _dialog);
        } else if (index == 7) {
            _writetrackpoints(_ba, _dialog);
        } else if (index == 8) {
            _exportperfiles(_ba, _dialog);
        }
        } finally {
            _writer.Close();
        }

        if (cancelled) {
            // The file is still empty here, because exportPk returns before writing anything, so
            // it is removed once closed.
            File.Delete(exportPath, fileName);
            return "";
        }

        _dialog._showmessage("Cerrando.." + fileName);

        // Si fichero de salida existe, refrescar
        if (File.Exists(exportPath, fileName)) {
            Common.Msgbox("Exp.Satisfactoria: " + fileName, "", _ba);
        }

        _dialog._showmessage("Saliendo de Exportar Longitudinales.");

        return "";
    }


    // Writes one line per profile record to the export file.
    public static String exportPk(BA ba, clsdialog dialog) throws Exception {
        // ISPOL layout (menu entry 3). It asks for the axis number first. If the dialog is
        // cancelled, it writes nothing and returns "cancel" so that the caller deletes the file.
        rowIndex = 0;
        dialog._settitle("");
        // Numeric field limited to 0 through 199, with no decimals.
        dialog._formatnumberedit(1, "Eje en Ispol ", 0.0, 199.0, 0);

        if (dialog._dialog_layout() == 0) {
            return "cancel";
        }

        // A non-numeric entry falls back to axis 1.
        int colIndex = (Common.IsNumber(dialog._optionvalues[1]) ? s.toInt(ba, dialog._optionvalues[1]) : 1);

        for (rowIndex = 0; rowIndex < db._perfiles.getSize(); rowIndex++) {
            // Overwrites the shared db._perfil for each record, leaving it on the last record
            // after the loop.
            db._perfil = (db._regperfil) db._perfiles.Get(rowIndex);

            // For example, axis 5 gives a line starting "  0 5  13 ". Then come Pk, X, Y and Z
            // with three decimals, a fixed 0.0000 column, Dist_Eje and the literal SUPER.
            header = "  0 " + BA.NumberToString(colIndex) + "  13 "
                    + s.formatNumber(ba, db._perfil.Pk, 3, -13)
                    + s.formatNumber(ba, db._perfil.X, 3, -14)
                    + s.formatNumber(ba, db._perfil.Y, 3, -14)
                    + s.formatNumber(ba, db._perfil.Z, 3, -14)
                    + "         0.0000"
                    + s.formatNumber(ba, db._perfil.Dist_Eje, 3, -14)
                    + " SUPER";

            _writer.Write(header + s.lineEnd);

            dialog._updateprogresstext("Exportando Pk. " + db._perfil.Pk);
        }
        return "";
    }

// Writes the "*TIP" header and one padded "Pk Z Cod" line per loaded record.
public static String  _writerecords(BA _ba, clsdialog _clsdialog1) throws Exception{
// Pk-Cota .tip layout (menu entry 2). Each line has Pk in a 10-wide field and Z in an 8-wide
// field, both with three decimals and separated by single spaces, then Cod as stored.
String _pk = "";
String _z = "";
_i = 0;
_currentline = "*TIP";
_writer.Write(_currentline+s.lineEnd);
{
final int step88 = 1;
// The upper bound is fixed before the loop starts. With no records it is -1, so only the *TIP
// header is written.
final int limit88 = (int) (db._perfiles.getSize()-1);
_i = (int) (0) ;
// The step is the constant 1, so only the ascending test ever applies.
for (;(step88 > 0 && _i <= limit88) || (step88 < 0 && _i >= limit88) ;_i = ((int)(0 + _i + step88))  ) {
db._perfil = (db._regperfil)(db._perfiles.Get(_i));
_pk = s.formatNumber(_ba,db._perfil.Pk,(int) (3),(int) (-10));
_z = s.formatNumber(_ba,db._perfil.Z,(int) (3),(int) (-8));
_currentline = _pk+" "+_z+" "+db._perfil.Cod;
_writer.Write(_currentline+s.lineEnd);
_clsdialog1._updateprogresstext("Escribiendo Pk. "+db._perfil.Pk);
 }
};
return "";
}


/**
 * Writes one line per record in db._perfiles to _writer, GPS and non-GPS records in different layouts,
 * and reports each Pk through the dialog. Always returns "".
 */
public static String  _writetrackpoints(anywheresoftware.b4a.BA _ba,topview.es.clsdialog _dialog) throws Exception{
anywheresoftware.b4a.objects.collections.List _mt = null;
String _t1 = "";
String _t2 = "";
String _t3 = "";
String _t4 = "";
// Observations layout (menu entry 7).
for (_recordindex = 0 ; _recordindex < db._perfiles.getSize(); _recordindex++) {
db._perfil = (db._regperfil)(db._perfiles.Get(_recordindex));
// records whose Base holds "*GPS" carry the receiver data as comma separated fields
if (s.indexOfOneBased(_ba,db._perfil.Base,"*GPS")>0) { 
_mt = new anywheresoftware.b4a.objects.collections.List();
// Base must split into at least six comma fields, because fields 2 to 5 are read without a size
// check.
_mt = s.splitToList(_ba,db._perfil.Base,",");
_t1 = BA.ObjectToString(_mt.Get((int) (2)));
_t2 = BA.ObjectToString(_mt.Get((int) (3)));
_t3 = BA.ObjectToString(_mt.Get((int) (4)));
_t4 = BA.ObjectToString(_mt.Get((int) (5)));
// Field 3 holds a solution code. Codes 0 to 4 become Spanish labels, and any other value is
// written unchanged.
if ((_t2).equals("0")) { 
_t2 = "Sin Soluc.";
 }else 
{ if ((_t2).equals("1")) { 
_t2 = "Navegación ";
 }else 
{ if ((_t2).equals("2")) { 
_t2 = "Flotante   ";
 }else 
{ if ((_t2).equals("3")) { 
_t2 = "Precisión  ";
 }else 
{ if ((_t2).equals("4")) { 
_t2 = "Diferencial";
 }}}}}
;
// GPS records write both angles as decimals with ten places and leave out Base itself. The split
// fields come after the *GPS: marker instead.
_line = db._perfil.Pk+","+BA.NumberToString(db._perfil.Dist_Eje)+","+s.formatNumber(_ba,db._perfil.Z,(int) (3),(int) (12))+","+db._perfil.Cod+","+s.formatNumber(_ba,db._perfil.Azimut_Lat,(int) (10),(int) (20))+","+s.formatNumber(_ba,db._perfil.Cenital_Lon,(int) (10),(int) (20))+","+s.formatNumber(_ba,db._perfil.DistG_Alt,(int) (3),(int) (20));
_line = _line+",*GPS: "+","+s.formatNumber(_ba,db._perfil.Inst,(int) (3),(int) (5))+","+s.formatNumber(_ba,db._perfil.Jalon,(int) (3),(int) (7))+","+_t1+","+_t2+","+_t3+","+_t4;
// Fields 6 to 9 are added only when the split gives ten or more fields. With seven to nine fields,
// the extra ones are not written.
if (_mt.getSize()>=10) { 
_line = _line+" , "+BA.ObjectToString(_mt.Get((int) (6)))+" , "+BA.ObjectToString(_mt.Get((int) (7)))+" , "+BA.ObjectToString(_mt.Get((int) (8)))+" , "+BA.ObjectToString(_mt.Get((int) (9)));
 };
 }else {
// Non-GPS records keep Base as it is and write both angles through s.formatDMS instead of as
// decimals.
_line = db._perfil.Pk+","+BA.NumberToString(db._perfil.Dist_Eje)+","+s.formatNumber(_ba,db._perfil.Z,(int) (3),(int) (12))+","+db._perfil.Cod+","+db._perfil.Base+","+s.formatNumber(_ba,db._perfil.Inst,(int) (3),(int) (5))+","+s.formatNumber(_ba,db._perfil.Jalon,(int) (3),(int) (7))+","+s.formatDMS(_ba,db._perfil.Azimut_Lat,true)+","+s.formatDMS(_ba,db._perfil.Cenital_Lon,true)+","+s.formatNumber(_ba,db._perfil.DistG_Alt,(int) (3),(int) (10));
 };
_writer.Write(_line+s.lineEnd);
// Progress goes through _showmessage here, while the other writers use _updateprogresstext.
_dialog._showmessage("Escribiendo Pk "+db._perfil.Pk);
 }
;
return "";
}


	/**
	 * Creates a new writer that is not yet opened and clears some buffers. It must run before
	 * exportLongitudinal, which calls Initialize on _writer.
	 */
	public static String _process_globals() throws Exception{
		_writer = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
		output = "";
		header = "";
		line = "";
		text = "";
		index = 0;
		return "";
	}
	/**
	 * MDT .lon layout (menu entry 4). There is no header. Each line has Pk in a 12-wide field and
	 * Dist_Eje and Z in 10-wide fields, all with three decimals and separated by " , ".
	 */
	public static String  _writeprofiles(anywheresoftware.b4a.BA _ba,topview.es.clsdialog _dlglog) throws Exception{
		// The profile count is read again on every pass
		index = 0 ;
		for (;index < db._perfiles.getSize() ;index++) {
			db._perfil = (topview.es.db._regperfil)(db._perfiles.Get(index));
			line = s.formatNumber(_ba,db._perfil.Pk,(int) (3),(int) (-12))+" , "+s.formatNumber(_ba,db._perfil.Dist_Eje,(int) (3),(int) (-10))+" , "+s.formatNumber(_ba,db._perfil.Z,(int) (3),(int) (-10));
			_writer.Write(line+s.lineEnd);
			_dlglog._updateprogresstext("Escribiendo Pk "+db._perfil.Pk);
		}
		return "";
	}

//////////////////////////////////////////////////////////////////////
//      MODEXPLON - Business Logic for Perfil Long. Export          //
///////////////////////////////////////////////////////////////////////


 //Exports Longitudinal Profiles to file
    public static String writeProfileFile(anywheresoftware.b4a.BA _ba,clsdialog func) throws Exception{
 //Start looping profiles, the profile number is kept in the module-level counter
for (int_profiles = 0; int_profiles < db._perfiles.getSize() ; int_profiles++) {
 //Select current profile variable
db._perfil = (db._regperfil)(db._perfiles.Get(int_profiles));
 //Builds line going to file, with all the formatting
line = s.formatNumber(_ba,int_profiles,0,6*-1)+s.formatNumber(_ba,db._perfil.X,3,22*-1)+s.formatNumber(_ba,db._perfil.Y,3,22*-1)+s.formatNumber(_ba,db._perfil.Z,3,12*-1)+" "+s.formatNumber(_ba,db._perfil.Pk,3,10)+" "+s.formatNumber(_ba,db._perfil.Dist_Eje,3,10)+" "+db._perfil.Cod;
 //Writes to File using TextWriter
_writer.Write(line+s.lineEnd);
 //Dialog text
func._updateprogresstext("Escribiendo Pk "+db._perfil.Pk);
 } 
// Menu entry 5 (.xyl). Numbering starts at 0 from int_profiles, while the Cartomap writer starts
// at 1. X and Y take 22-wide fields and Z a 12-wide field, then Pk and Dist_Eje follow in 10-wide
// fields with three decimals, each after a space, and Cod comes last.
return "";
}



	/**
	 * Writes a *TIP header like _writerecords, but the lines use Pk, Dist_Eje and Z separated by "
	 * , " instead of Pk, Z and Cod.
	 */
	public static String writeRecords(BA ba, clsdialog clsdialog1) throws Exception{
		counter = 0;
		line = "*TIP";
		_writer.Write(line + s.lineEnd);
		// Same as counter < size. With no records, only *TIP is written.
		while (counter <= db._perfiles.getSize()-1)
		{
			db._perfil = (db._regperfil)(db._perfiles.Get(counter));
			//Lee del indice los datos y los pone en linea
			line = s.formatNumber(ba,db._perfil.Pk,3,-12) + " , " + 
			s.formatNumber(ba,db._perfil.Dist_Eje,3,-10) + " , " + 
			s.formatNumber(ba,db._perfil.Z,3,-10);
			//Escribe linea a linea
			_writer.Write(line + s.lineEnd);
			clsdialog1._updateprogresstext("Escribiendo Pk. " + db._perfil.Pk);
			//Siguiente
			counter++;
		}
		// Always returns an empty string; the records go out only through _writer.
		return "";
	}
	


    /**
     * Escribe el archivo de puntaje en formato PK (con seccion *GPS:)
     */
    public static String writePkFile(BA ba, clsdialog visor) throws Exception {
        // Menu entry 6 (.pdl). It uses the same GPS and non-GPS split as _writetrackpoints, but
        // every line also has X, Y and Z in 12-wide fields after Pk, with Dist_Eje after them.
        idx = 0;
        while (idx < db._perfiles.getSize()) {
            db._perfil = (db._regperfil) db._perfiles.Get(idx);
            if (s.indexOfOneBased(ba, db._perfil.Base, "*GPS") > 0) {
                List fields = new List();
                // As in _writetrackpoints, Base must split into at least six fields for the reads
                // below.
                fields = s.splitToList(ba, db._perfil.Base, ",");
                String lat_dd = BA.ObjectToString(fields.Get(2));
                String solution = BA.ObjectToString(fields.Get(3));
                String dop = BA.ObjectToString(fields.Get(4));
                String altGPS = BA.ObjectToString(fields.Get(5));
                // Convertir el tipo de solucion a nombre descriptivo
                if (solution.equals("0")) solution = "Sin Soluc.";
                else if (solution.equals("1")) solution = "Navegaci\u00f3n ";
                else if (solution.equals("2")) solution = "Flotante   ";
                else if (solution.equals("3")) solution = "Precisi\u00f3n  ";
                else if (solution.equals("4")) solution = "Diferencial";
                // Base is not written for GPS records. Its fields 2 to 5 follow the *GPS: marker,
                // after Inst and Jalon.
                row = db._perfil.Pk + "," + s.formatNumber(ba, db._perfil.X, 3, 12) + "," + s.formatNumber(ba, db._perfil.Y, 3, 12) + "," + s.formatNumber(ba, db._perfil.Z, 3, 12) + "," + BA.NumberToString(db._perfil.Dist_Eje) + "," + db._perfil.Cod + "," + s.formatNumber(ba, db._perfil.Azimut_Lat, 10, 20) + "," + s.formatNumber(ba, db._perfil.Cenital_Lon, 10, 20) + "," + s.formatNumber(ba, db._perfil.DistG_Alt, 3, 20);
                row += ",*GPS: ," + s.formatNumber(ba, db._perfil.Inst, 3, 5) + "," + s.formatNumber(ba, db._perfil.Jalon, 3, 7) + "," + lat_dd + "," + solution + "," + dop + "," + altGPS;

                // Campos adicionales del Base, si los hay
                if (fields.getSize() >= 10) {
                    row += " , " + BA.ObjectToString(fields.Get(6)) + " , " + BA.ObjectToString(fields.Get(7)) + " , " + BA.ObjectToString(fields.Get(8)) + " , " + BA.ObjectToString(fields.Get(9));
                }
            } else {
                // Registro sin GPS - formato simplificado
                // Usar formatNumber para X/Y/Z e Inst/Jalon, formatDMS para Azimut/Cenital
                row = db._perfil.Pk + "," + s.formatNumber(ba, db._perfil.X, 3, 12) + "," + s.formatNumber(ba, db._perfil.Y, 3, 12) + "," + s.formatNumber(ba, db._perfil.Z, 3, 12) + "," + BA.NumberToString(db._perfil.Dist_Eje) + "," + db._perfil.Cod + "," + db._perfil.Base + "," + s.formatNumber(ba, db._perfil.Inst, 3, 5) + "," + s.formatNumber(ba, db._perfil.Jalon, 3, 7) + "," + s.formatDMS(ba, db._perfil.Azimut_Lat, true) + "," + s.formatDMS(ba, db._perfil.Cenital_Lon, true) + "," + s.formatNumber(ba, db._perfil.DistG_Alt, 3, 10);
            }
            // Each record gets exactly one line in either branch. The loop ends once idx reaches
            // the size, which is read again on every pass.
            _writer.Write(row + s.lineEnd);
            visor._updateprogresstext("Escribiendo Pk " + db._perfil.Pk);
            idx++;
        }
        return "";
    }
}
