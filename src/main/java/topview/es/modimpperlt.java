/*
 * Imports cant (superelevation) tables from text files in several surveying formats into
 * db._peraltes, then saves them as a .prl file. _importar_peraltes asks for a format and a source
 * file and opens the shared static _reader on that file. It then asks for a target name, creating
 * or replacing the file under ini.rootPath, and calls the parser for the chosen format. Each
 * parser reads lines from _reader and builds one db._regperalte per accepted line, keyed by its
 * left station. _process_globals must create _reader first, and only _importar_peraltes opens and
 * closes it, so the parsers expect an open reader.
 */
package topview.es;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;
import topview.dxf.es.rtns;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class modimpperlt {


    private static modimpperlt mostCurrent = new modimpperlt();
    /**
     * The one input stream every parser reads. It stays null until _process_globals creates it,
     * and _importar_peraltes opens it on the chosen file and closes it on each exit after opening.
     */
    public static File.TextReaderWrapper _reader = null;
    public Common common = null;
    public rtns routines = null;
    public myclaseet myclaseet = null;
    public myclaseetrob myclaseetrob = null;
    public gpsgeomax gpsGeoMax = null;
    public gpssatlab gpssatlab = null;
    public myclasegps myclasegps = null;
    public ini gpsSettings = null;
    public gpstersus gpstersus = null;
    public rgps coordinateTransform = null;
    public s appHelpers = null;
    public gpsnmea gpsnmea = null;
    public gpsublox gpsublox = null;
    public moddatum moddatum = null;
    public modexpxyz modexpxyz = null;
    public conv_etrs89 _conv_etrs89 = null;
    public rgeo rgeo = null;
    public gpsemulador gpsemulador = null;
    public gpssouth gpssouth = null;
    public usbpl2303 usbpl2303 = null;
    public gpstopcon gpstopcon = null;
    public gpsfoif gpsFoifDevice = null;
    public modestac modestac = null;

	public gpssherpa sherpaGps = null;
	public modimpxyz modImpXyz = null;
	public gpsgeosum geoSumGps = null;
	public sv_gpsinterno _sv_gpsinterno = null;
	public gpsinterno gpsInterno = null;
	public modexpper modExpPer = null;
	public modexplon modExpLon = null;
	public modimptri modImpTri = null;
	public errormessages errorMessages = null;
	public modnivelar modNivelar = null;

	/**
	 * Always throws a RuntimeException, so no object can be obtained for this module.
	 */
	public static Object getObject() {

		throw new RuntimeException("Code module does not support this method.");
	}

    /**
     * ISPOL parser (format choice 1). Lines without a "+" are skipped and the loop goes on. For
     * "1+250.5,2.0,-2.0" the station is 1*1000+250.5 = 1250.5, the left cant 2.0 and the right
     * cant -2.0, and both Pk fields get the same station.
     */
    public static String  _importperaltes(BA ba,clsdialog _clsdia) throws Exception{
 // Each line: km+m, then left and right cant, split by tab, comma or space
while (_reader.Ready()) {
String _reg = _reader.ReadLine();
if (_reg == null) {
_reg = "";
}
 // An empty line ends the import
if (s.textLength(ba,_reg)<=0) { 
break;}
String _split_by;
// A tab takes priority: a line holding both tabs and commas is split on tabs.
if (s.indexOfOneBased(ba,_reg,BA.ObjectToString(Common.Chr(9)))>0) { 
_split_by = BA.ObjectToString(Common.Chr(9));}
else 
{ 
if (s.indexOfOneBased(ba,_reg,",")>0) { 
_split_by = ",";}
else {
_split_by = " ";};};
if (s.indexOfOneBased(ba,_reg,"+")>0) { 
 // Kilometres before the "+", metres after it
double _km = s.toDouble(ba,s.midText(ba,_reg,1,s.indexOfOneBased(ba,_reg,"+")-1))*1000.0;
String _rest = s.rightText(ba,_reg,s.textLength(ba,_reg)-s.indexOfOneBased(ba,_reg,"+"));
// The metres run from after the "+" up to the first separator.
double _lgttramo = _km+s.toDouble(ba,s.midText(ba,_rest,1,s.indexOfOneBased(ba,_rest,_split_by)-1));
_rest = s.rightText(ba,_rest,s.textLength(ba,_rest)-s.indexOfOneBased(ba,_rest,_split_by));
 // Skip repeated separators
while (s.leftText(ba,_rest,1L).equals(_split_by)) {
if (s.leftText(ba,_rest,1L).equals(_split_by)) { 
_rest = s.rightText(ba,_rest,s.textLength(ba,_rest)-1);}
 }
;
double _pd1 = s.toDouble(ba,s.midText(ba,_rest,1,s.indexOfOneBased(ba,_rest,_split_by)-1));
_rest = s.rightText(ba,_rest,s.textLength(ba,_rest)-s.indexOfOneBased(ba,_rest,_split_by));
while (s.leftText(ba,_rest,1L).equals(_split_by)) {
if (s.leftText(ba,_rest,1L).equals(_split_by)) { 
_rest = s.rightText(ba,_rest,s.textLength(ba,_rest)-1);}
 }
;
double _pr1;
// With no further separator the whole remainder is the right cant; otherwise only the text up to
// the next separator is used.
if (s.indexOfOneBased(ba,_rest,_split_by)>0) { 
_pr1 = s.toDouble(ba,s.midText(ba,_rest,1,s.indexOfOneBased(ba,_rest,_split_by)-1));}
else {
_pr1 = s.toDouble(ba,_rest);};
_clsdia._updateprogresstext("Importando "+s.formatNumber(ba,_lgttramo,3,15));
db._regperalte _reg1 = new db._regperalte();
_reg1.Pk_Izq = _lgttramo;
_reg1.Perlt_Izq = _pd1;
_reg1.Pk_Der = _lgttramo;
_reg1.Perlt_Der = _pr1;
db._peraltes.Put(_reg1.Pk_Izq,_reg1);
 };
 }
;
return "";
}

    /**
     * CLIP parser (format choice 2). A line with two fields gives a right cant equal to the left
     * one negated, so "100,2.5" yields left 2.5 and right -2.5. With three fields, "100,2.5,3"
     * yields left 2.5 and right -3.
     */
    public static String importPeraltes(BA ba, clsdialog dialog) throws Exception{
		String linea, separador;
		double pkDer = 0, pk = 0, perltInt = 0, perltExt = 0;
		List rst = new List();
		while (_reader.Ready()) {
			linea = _reader.ReadLine();
			if (linea == null) linea = "";
			if (s.textLength(ba, linea) <= 0) break;
			//Detecta el separador de columnas de la linea
			if (s.indexOfOneBased(ba, linea, BA.ObjectToString(Common.Chr(9))) > 0) {
				//Separador tabulador
				separador = BA.ObjectToString(Common.Chr(9));
			}
			else if (s.indexOfOneBased(ba, linea, ",") > 0) {
				//Separador coma
				separador = ",";
			}
			else {
				//Separador espacio
				separador = " ";
				// The two passes reduce a run of up to four spaces to one (four become two, then
				// one), so the split below sees single spaces.
				linea = linea.trim().replace("  ", " ").replace("  ", " ");
			}
			rst = s.splitToList(ba, linea, separador);
			if ((rst.getSize()) == 2) {
				if (s.indexOfOneBased(ba, linea, "B") > 0) {
					//Lineas marcadas con "B": el mismo peralte negado en ambos lados
					String lineStr = linea.replace("B", "");
					List rst1 = s.splitToList(ba, lineStr, separador);
					pk = BA.ObjectToNumber(rst1.Get(0));
					double perlt = BA.ObjectToNumber(rst1.Get(1));
					perltExt = -1.0 * perlt;
					perltInt = perlt * -1.0;
					pkDer = pk;
				}
				else {
					pk = BA.ObjectToNumber(rst.Get(0));
					perltExt = BA.ObjectToNumber(rst.Get(1));
					perltInt = -1.0 * perltExt;
					pkDer = pk;
				}
			}
			else if ((rst.getSize()) == 3) {
				pk = BA.ObjectToNumber(rst.Get(0));
				perltExt = BA.ObjectToNumber(rst.Get(1));
				// The third field is stored negated as the right cant.
				perltInt = BA.ObjectToNumber(rst.Get(2)) * -1.0;
				pkDer = pk;
			}
			dialog._showmessage("Importando " + s.formatNumber(ba, pk, 3, 15));
			//Agrega el PK y los peraltes al diccionario
			db._regperalte regPk = new db._regperalte();
			regPk.Pk_Izq = pk;
			// Perlt_Izq takes perltExt and Perlt_Der takes perltInt.
			regPk.Perlt_Izq = perltExt;
			regPk.Pk_Der = pkDer;
			regPk.Perlt_Der = perltInt;
			db._peraltes.Put(regPk.Pk_Izq, regPk);
		}
		return "";
	}


/**
 * Runs a whole import: format choice, source file, target name, parsing, then saving or discarding
 * the result. The dialog result counts the entries from 1 in the order they were added, with 0
 * meaning cancel. That number selects both the file extension and the parser.
 */
public static String  _importar_peraltes(BA ba,topview.es.clsdialog _dialogo) throws Exception{
anywheresoftware.b4a.objects.collections.List _lista_archivos = new anywheresoftware.b4a.objects.collections.List();
_dialogo._settitle("Elije Programa");
_dialogo._addentry("","ISPOL (*.prl)",400);
_dialogo._addentry("","CLIP (*.prl)",400);
_dialogo._addentry("","TCP-IP (*.per)",400);
_dialogo._addentry("","SDR-VARIN (*.txt)",2);
_dialogo._addentry("","CARTOMAP (*.txt)",400);
_dialogo._addentry("","INROAD (*.txt)",400);
_dialogo._addentry("","ACS MDW (*.txt)",2);
_dialogo._addentry("","PROTOPO (*.txt)",400);
int _resultado_dialog = _dialogo._dialog_layout();
if (_resultado_dialog==0) { 
if (true) return "";
 };
String _curextension = "";
// Choices 1 and 2 use .prl, choice 3 uses .per, and every other choice uses .txt.
if (_resultado_dialog==1 || _resultado_dialog==2) { 
_curextension = ".prl";
 }else 
{ if (_resultado_dialog==3) { 
_curextension = ".per";
 }else {
_curextension = ".txt";
 }}
;
String _filepath = rutinas.selectFile(ba,ini.rootPath,_curextension,_dialogo);
if (_filepath.length()==0) { 
if (true) return "";
 };
String _filepathleft = rtns._extraer_ruta_fichero(ba,_filepath);
String _filenameonly = rtns._extraer_nombre_fichero(ba,_filepath,anywheresoftware.b4a.keywords.Common.True);
// The reader is opened before the target name is asked, so every later exit path has to close it.
_reader.Initialize2(anywheresoftware.b4a.keywords.Common.File.OpenInput(_filepathleft,_filenameonly).getObject(),"UTF8");
_dialogo._showmessage("Abriendo.."+_filepath);
String _newfilepath = "";
int _resultadopregunta = 0;
// Asks for the target name until a new file is opened or an existing one is replaced; a result of 99 also ends it
while (_resultadopregunta != 99) {
anywheresoftware.b4a.objects.collections.List _lista_separada_extension = new anywheresoftware.b4a.objects.collections.List();
_lista_separada_extension = s.splitToList(ba,_filepath,"/");
// Takes the text after the last "/" and drops its last four characters, so "/data/tramo1.prl"
// proposes "tramo1".
String _extractednewfilename = BA.ObjectToString(_lista_separada_extension.Get((int) (_lista_separada_extension.getSize()-1)));
String _newfilename = s.leftText(ba,_extractednewfilename,s.textLength(ba,_extractednewfilename)-4);
_dialogo._settitle("Fichero de Peraltes");
_dialogo._formatedit(_newfilename,"Nomb. en TopView:",8);
// The prompt is left only when the dialog returns 0 and the proposed name is not empty; the reader
// is closed first.
if (_dialogo._dialog_layout()==0 && (_newfilename).equals("") == false) { 
_reader.Close();
if (true) return "";
 };
// The typed name is read from option value 1. The target always gets .prl, whatever the source
// format.
_newfilepath = ini.rootPath+"/"+_dialogo._optionvalues[(int) (1)]+".prl";
// A name that does not exist yet gets a new empty file, and the import starts.
if (anywheresoftware.b4a.keywords.Common.Not(s.fileExists(ba,_newfilepath))) { 
db.createSuperelevationFile(ba,_newfilepath);
if (true) break;
 };
_dialogo._settitle("Atención...");
_dialogo._addentry("","El Fichero existe",102);
String _altura = "";
_dialogo._addentry(_altura,"\u00bfReemplazar Fichero?",102);
_dialogo.setItemTexts("Si",13,"No",27,"",0);
_resultadopregunta = _dialogo._dialog_layout();
// Any answer other than 1 (Si) loops back to ask for a name again.
if (_resultadopregunta!=1) { 
continue;
 };
// Replacing deletes the old file and creates a fresh one before parsing.
s.deleteFile(ba,_newfilepath);
db.createSuperelevationFile(ba,_newfilepath);
if (true) break;
 }
;
// Each choice number calls its own parser. Choices 4 and 7 match no branch and parse nothing.
try {
if (_resultado_dialog==1) { 
_importperaltes(ba,_dialogo);
 }else 
{ if (_resultado_dialog==2) { 
importPeraltes(ba,_dialogo);
 }else 
{ if (_resultado_dialog==3) { 
_importarperaltes(ba,_dialogo);
 }else 
{ if (_resultado_dialog==5) { 
importPeraltesListado(ba,_dialogo);
 }else 
{ if (_resultado_dialog==6) { 
_importdata(ba,_dialogo);
 }else 
{ if (_resultado_dialog==8) { 
importBombeo(ba,_dialogo);
 }}}}}}
;
} catch (Exception _e) {
// The reader is closed before the exception is rethrown. The target file created above is not
// deleted on this path.
_reader.Close();
throw _e;
}
_dialogo._updateprogresstext("");
_reader.Close();
// If the table is empty, the target file is deleted; otherwise the record count is shown and the
// table is saved to the target.
if (db._peraltes.getSize()==0) { 
anywheresoftware.b4a.keywords.Common.Msgbox("No se han encontrado datos","Atención...",ba);
_dialogo._showmessage("Borrando Ficheros...");
s.deleteFile(ba,_newfilepath);
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox("Importación Finalizada..."+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"Reg. Importados: "+s.formatNumber(ba,db._peraltes.getSize(),(int) (0),(int) (15)),"",ba);
db._saveperaltes(ba,_newfilepath);
 };
_dialogo._showmessage("Saliendo de Importar Peraltes.");
return "";
}

	/**
	 * TCP-IP parser (format choice 3). Leading separators are stripped before the km, and the
	 * field after the left cant is skipped, so the right cant is the fourth field. For "0+020.000
	 * 1.5 0.0 -1.5" the station is 0*1000+20 = 20, the left cant 1.5 and the right cant -1.5.
	 */
	public static String _importarperaltes(BA _ba,clsdialog _dlgstatus) throws Exception{
double _perltleft = 0;
double _perltright = 0;
String _line = "";
double _pkedoprincipal = 0;
String _sepreg = "";
topview.es.db._regperalte _curperalte = null;
while (_reader.Ready()) {
_line = _reader.ReadLine();
if (_line== null) { 
_line = "";};
// an empty line ends the import
if (s.textLength(_ba,_line)<=0) { 
break;};
// field separator: tab, comma or blank
if (s.indexOfOneBased(_ba,_line,BA.ObjectToString(Common.Chr((int) (9))))>0) { 
_sepreg = BA.ObjectToString(Common.Chr((int) (9)));
 }else 
{ if (s.indexOfOneBased(_ba,_line,",")>0) { 
_sepreg = ",";
 }else {
_sepreg = " ";
 }};
// only lines whose station is written as km+m are imported
if (s.indexOfOneBased(_ba,_line,"+")>0) { 
// Stripping leading separators puts the km field at the start of the line, so the cut up to the
// "+" holds only digits.
while ((s.leftText(_ba,_line,(long) (1))).equals(_sepreg)) {
if ((s.leftText(_ba,_line,(long) (1))).equals(_sepreg)) { 
_line = s.rightText(_ba,_line,s.textLength(_ba,_line)-1);};
 }
;
_pkedoprincipal = s.toDouble(_ba,s.midText(_ba,_line,(int) (1),s.indexOfOneBased(_ba,_line,"+")-1))*1000;
_line = s.rightText(_ba,_line,s.textLength(_ba,_line)-(s.indexOfOneBased(_ba,_line,"+")));
_pkedoprincipal = _pkedoprincipal+s.toDouble(_ba,s.midText(_ba,_line,(int) (1),s.indexOfOneBased(_ba,_line,_sepreg)-1));
_line = s.rightText(_ba,_line,s.textLength(_ba,_line)-(s.indexOfOneBased(_ba,_line,_sepreg)));
while ((s.leftText(_ba,_line,(long) (1))).equals(_sepreg)) {
if ((s.leftText(_ba,_line,(long) (1))).equals(_sepreg)) { 
_line = s.rightText(_ba,_line,s.textLength(_ba,_line)-1);};
 }
;
_perltleft = s.toDouble(_ba,s.midText(_ba,_line,(int) (1),s.indexOfOneBased(_ba,_line,_sepreg)-1));
_line = s.rightText(_ba,_line,s.textLength(_ba,_line)-(s.indexOfOneBased(_ba,_line,_sepreg)));
while ((s.leftText(_ba,_line,(long) (1))).equals(_sepreg)) {
if ((s.leftText(_ba,_line,(long) (1))).equals(_sepreg)) { 
_line = s.rightText(_ba,_line,s.textLength(_ba,_line)-1);};
 }
;
// skip the next field
_line = s.rightText(_ba,_line,s.textLength(_ba,_line)-(s.indexOfOneBased(_ba,_line,_sepreg)));
while ((s.leftText(_ba,_line,(long) (1))).equals(_sepreg)) {
if ((s.leftText(_ba,_line,(long) (1))).equals(_sepreg)) { 
_line = s.rightText(_ba,_line,s.textLength(_ba,_line)-1);};
 }
;
// With no further separator the rest of the line is the right cant.
if (s.indexOfOneBased(_ba,_line,_sepreg)>0) { 
_perltright = s.toDouble(_ba,s.midText(_ba,_line,(int) (1),s.indexOfOneBased(_ba,_line,_sepreg)-1));
 }else {
_perltright = s.toDouble(_ba,_line);
 };
_dlgstatus._updateprogresstext("Importando "+s.formatNumber(_ba,_pkedoprincipal,(int) (3),(int) (15)));
_curperalte = new topview.es.db._regperalte();
_curperalte.Pk_Izq = _pkedoprincipal;
_curperalte.Perlt_Izq = _perltleft;
_curperalte.Pk_Der = _pkedoprincipal;
_curperalte.Perlt_Der = _perltright;
db._peraltes.Put((Object)(_curperalte.Pk_Izq),(Object)(_curperalte));
 };
 };
return "";
}


    /**
     * CARTOMAP parser (format choice 5) for a fixed-width listing. It finds the header, reads the
     * ruler line of dashes below it to get the column positions, and then reads each row at those
     * positions. The four columns used are right station, right cant, left station and left cant.
     */
    public static String importPeraltesListado(BA ba, clsdialog _diag) throws Exception {
        String linea = "";
        int ps_der = 0;
        int pe_der = 0;
        int pperalte_der = 0;
        int pa_der = 0;
        int ps_izq = 0;
        int pe_izq = 0;
        int pperalte_izq = 0;
        int pa_izq = 0;
        double pk_izq = 0.0;
        double pk_der = 0.0;
        double perlt_izq = 0.0;
        double perlt_der = 0.0;
        int linea_ini = 0;
        int linea_fin = 0;
        String buscar_modo = "";
        // skip lines up to the header that holds the "Pk derecha" column
        while (_reader.Ready()) {
            buscar_modo = "Pk derecha";
            // The test runs before each read, so the matching header line is still in linea when
            // the loop ends.
            if (s.indexOfOneBased(ba, linea, buscar_modo) > 0) {
                break;
            }
            linea = _reader.ReadLine();
            if (linea == null) {
                linea = "";
            }
        }
        // If the file ends at the header there is no ruler line, and nothing is imported.
        if (_reader.Ready()) {
            // A "modo" column in the header means an extra leading column on the ruler, whose dash
            // run is skipped first.
            if (s.indexOfOneBased(ba, linea, "modo") > 0) {
                linea_ini = 2;
            } else {
                linea_ini = 1;
            }
            linea = _reader.ReadLine();
            if (linea == null) {
                linea = "";
            }
            // linea_fin is the ruler length. Each cut keeps the text from the found separator to
            // the end, so linea_fin - remaining + 1 is that separator's column. For an 8-character
            // ruler, a 7-character suffix gives column 2; a later 4-character suffix gives column
            // 5, so that field is read from column 2 with length 3.
            linea_fin = linea.length();
            // with a "modo" column, its field is skipped first
            if (linea_ini == 2) {
                linea = s.midText(ba, linea, s.indexOfOneBased(ba, linea, "-"), 9999);
                linea = s.midText(ba, linea, s.indexOfOneBased(ba, linea, " "), 9999);
            }
            // column start and end positions, taken from the "-" and " " separators of the ruler line
            // The cuts must alternate "-" then " ". Each cut starts from the previous one, so
            // reordering shifts every later column.
            linea = s.midText(ba, linea, s.indexOfOneBased(ba, linea, "-"), 9999);
            ps_der = linea_fin - linea.length() + 1;
            linea = s.midText(ba, linea, s.indexOfOneBased(ba, linea, " "), 9999);
            pe_der = linea_fin - linea.length() + 1;
            linea = s.midText(ba, linea, s.indexOfOneBased(ba, linea, "-"), 9999);
            pperalte_der = linea_fin - linea.length() + 1;
            linea = s.midText(ba, linea, s.indexOfOneBased(ba, linea, " "), 9999);
            pa_der = linea_fin - linea.length() + 1;
            linea = s.midText(ba, linea, s.indexOfOneBased(ba, linea, "-"), 9999);
            ps_izq = linea_fin - linea.length() + 1;
            linea = s.midText(ba, linea, s.indexOfOneBased(ba, linea, " "), 9999);
            pe_izq = linea_fin - linea.length() + 1;
            linea = s.midText(ba, linea, s.indexOfOneBased(ba, linea, "-"), 9999);
            pperalte_izq = linea_fin - linea.length() + 1;
            // The last dash run may reach the end of the ruler. Its end is then pperalte_izq plus
            // the remaining length, one past its last character.
            if (s.indexOfOneBased(ba, linea, " ") > 0) {
                linea = s.midText(ba, linea, s.indexOfOneBased(ba, linea, " "), 9999);
                pa_izq = linea_fin - linea.length() + 1;
            } else {
                pa_izq = pperalte_izq + linea.length();
            }
            while (_reader.Ready()) {
                linea = _reader.ReadLine();
                if (linea == null) {
                    linea = "";
                }
                // The first row whose Pk derecha is not positive ends the import.
                if (s.toInt(ba, s.midText(ba, linea, ps_der, pe_der - ps_der)) <= 0) {
                    return "";
                }
                // Rows are cut at the ruler positions, so each value must sit under its dash run.
                pk_der = s.toDouble(ba, s.midText(ba, linea, ps_der, pe_der - ps_der));
                perlt_der = s.toDouble(ba, s.midText(ba, linea, pperalte_der, pa_der - pperalte_der));
                pk_izq = s.toDouble(ba, s.midText(ba, linea, ps_izq, pe_izq - ps_izq));
                perlt_izq = s.toDouble(ba, s.midText(ba, linea, pperalte_izq, pa_izq - pperalte_izq));
                _diag._updateprogresstext("Importando " + s.formatNumber(ba, pk_izq, 3, 15));
                db._regperalte reg = new db._regperalte();
                reg.Pk_Izq = pk_izq;
                reg.Perlt_Izq = perlt_izq;
                reg.Pk_Der = pk_der;
                reg.Perlt_Der = perlt_der;
                // The record is keyed by the left station. Here the left and right stations can
                // differ, unlike in the other parsers.
                db._peraltes.Put(reg.Pk_Izq, reg);
            }
            return "";
        }
        return "";
    }


	/**
	 * Must run before _importar_peraltes, which calls Initialize2 on this reader.
	 */
	public static String _process_globals() throws Exception{
		_reader = new File.TextReaderWrapper();
		return "";
	}
	
	/**
	 * INROAD parser (format choice 6). The fields are left station, right station, left cant and
	 * right cant, in that order, so "100.0 100.0 2.0 -2.0" maps straight onto the record.
	 */
	public static String _importdata(BA ba, clsdialog dlg) throws Exception{
List _fields = new List();
while (_reader.Ready()) {
String _line = _reader.ReadLine();
if (_line == null) {
_line = "";
}
if (s.textLength(ba, _line) <= 0) {
break;
}
// collapse runs of spaces into a single one
while (s.indexOfOneBased(ba, _line, "  ") > 0) {
_line = _line.replace("  ", " ");
}
// delimiter: tab, else comma, else space
String _separator;
if (s.indexOfOneBased(ba, _line, BA.ObjectToString(Common.Chr(9))) > 0) {
_separator = BA.ObjectToString(Common.Chr(9));
} else {
_separator = s.indexOfOneBased(ba, _line, ",") > 0 ? "," : " ";
}
String _trimmed = s.trimText(ba, _line);
_fields = s.splitToList(ba, _trimmed, _separator);
double _pkizq = s.toDouble(ba, BA.ObjectToString(_fields.Get(0)));
double _pkder = s.toDouble(ba, BA.ObjectToString(_fields.Get(1)));
double _perltizq = s.toDouble(ba, BA.ObjectToString(_fields.Get(2)));
double _perltder = s.toDouble(ba, BA.ObjectToString(_fields.Get(3)));
dlg._updateprogresstext("Importando " + s.formatNumber(ba, _pkizq, 3, 15));
db._regperalte _regperalte1 = new db._regperalte();
_regperalte1.Pk_Izq = _pkizq;
_regperalte1.Perlt_Izq = _perltizq;
_regperalte1.Pk_Der = _pkder;
_regperalte1.Perlt_Der = _perltder;
db._peraltes.Put(_regperalte1.Pk_Izq, _regperalte1);
}
		return "";
	}


	/**
	 * PROTOPO parser (format choice 8). It first asks for a crown slope: default -2.0, range -10
	 * to 0, three decimals. Lines holding "B" get that value on both sides; other lines carry a
	 * station and two cants.
	 */
	public static String importBombeo(BA ba, clsdialog dlg) throws Exception {
		double _pk = -2.0;
		 dlg._settitle("");
			dlg._formatnumberedit(_pk,"Bombeo:",(double)-10,(double)0,3);
			// A cancelled dialog or a non-numeric entry keeps -2.0.
			if (dlg._dialog_layout()!=0 && Common.IsNumber(dlg._optionvalues[(int) (1)])==true){
				 _pk = s.toDouble(ba, dlg._optionvalues[(int) (1)]);
			}

		while (_reader.Ready()) {
			//PARSE LINE
			String vline = _reader.ReadLine();
			if (vline == null)
				vline = "";
			//STOP AT THE FIRST EMPTY LINE
			if (s.textLength(ba, vline)<=0)
				break;
			String vsep;	
			if (s.indexOfOneBased(ba, vline,BA.ObjectToString(Common.Chr(9)))>0) {
				vsep = BA.ObjectToString(Common.Chr(9));
			
			}else {
				if (s.indexOfOneBased(ba, vline,",")>0) {
					vsep = ",";

				}else {
					vsep = " ";
				}
			}
			double _pk1;
			double _perlt1;
			double _pk2;
			double _perlt2;

			// A "B" anywhere in the line selects the crown form, and only the station before the
			// first separator is read. With the default, "150 B" gives station 150 and -2.0 on
			// both sides.
			if (s.indexOfOneBased(ba, vline,"B")>0) {
			//TRIM LEADING SPACES
			while (s.leftText(ba, vline, (long) (1)).equals(" ")) {
				if (s.leftText(ba, vline, (long) (1)).equals(" "))
					vline = s.rightText(ba, vline, s.textLength(ba, vline) - 1);

			}
			_pk1 = s.toDouble(ba, s.midText(ba, vline, 1, s.indexOfOneBased(ba, vline, vsep) - 1));
	     		_perlt1 = _pk;
	     		
				_perlt2 = _pk;
				_pk2 = _pk1;
	  } else {	
			
		//TRIM LEADING SPACES
		while (s.leftText(ba, vline, (long) (1)).equals(" ")) {
			if (s.leftText(ba, vline, (long) (1)).equals(" "))
				vline = s.rightText(ba, vline, s.textLength(ba, vline) - 1);

		}

		//PK1
			_pk1 = s.toDouble(ba, s.midText(ba, vline, 1, s.indexOfOneBased(ba, vline, vsep) - 1));

		//PERLT1
		vline = s.rightText(ba, vline, s.textLength(ba, vline) - s.indexOfOneBased(ba, vline, vsep));
		// Skipping repeated separators lets columns be aligned with several blanks.
		while (s.leftText(ba, vline, (long) (1)).equals(vsep)) {
			if (s.leftText(ba, vline, (long) (1)).equals(vsep))
				vline = s.rightText(ba, vline, s.textLength(ba, vline) - 1);

		}
		
		_perlt1 = s.toDouble(ba, s.midText(ba, vline, 1, s.indexOfOneBased(ba, vline, vsep) - 1));
		//PERLT2
		vline = s.rightText(ba, vline, s.textLength(ba, vline) - s.indexOfOneBased(ba, vline, vsep));
		while (s.leftText(ba, vline, (long) (1)).equals(vsep)) {
			if (s.leftText(ba, vline, (long) (1)).equals(vsep))
			
			vline = s.rightText(ba, vline, s.textLength(ba, vline) - 1);

		}
		
		// The right cant is either the last field or the text up to the next separator. The right
		// station is always set equal to the left one.
		if (s.indexOfOneBased(ba, vline, vsep)>0) {
			_perlt2 = s.toDouble(ba, s.midText(ba, vline, 1, s.indexOfOneBased(ba, vline, vsep) - 1));
			_pk2 = _pk1;

		} else {
		_perlt2 = s.toDouble(ba, vline);
		_pk2 = _pk1;
		}

  }
	  					
		
		dlg._showmessage("Importando "+s.formatNumber(ba, _pk1, 3, 15));
		db._regperalte _per=new db._regperalte();
		_per.Pk_Izq=_pk1;
		_per.Pk_Der=_pk2;
		_per.Perlt_Izq=_perlt1;
		_per.Perlt_Der=_perlt2;
		// Records are keyed by the left station.
		db._peraltes.Put((Object)(_per.Pk_Izq), (Object)(_per));
		}
		
		
		return "";
	}
}
