/*
 * Exports survey points and bases to text formats: comma lists, observation notebooks, DXF, an EDM
 * text layout, KML/KMZ and polar listings. The entry points exportCoordinates (base files) and
 * _exportar_coordenadas (.cox point files) let the user pick a format, open the shared static
 * _writer in the Exportación folder, call one format writer and close _writer in a finally block.
 * Writers read points either through rsql._irareg_sql into db._coord or from the Coordenadas table
 * with a cursor, and read bases from db._bases. The small DXF, EDM and KML writers take no data
 * arguments and read static fields instead, so callers set those fields first. _process_globals
 * must run before any export.
 */
package topview.es;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import b4a.flm.archiverplus.ArchiverPlusZip;
import topview.dxf.es.rtns;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4a.keywords.DateTime;

/**
 * Every member the exports use is static, and data passes between methods through static fields.
 * Two exports running at the same time would share _writer and the drawing state.
 */
public class modexpxyz {
	private static modexpxyz mostCurrent = new modexpxyz();

	
	
	
	/**
	 * The one output used by every writer in the module. _process_globals creates it, and
	 * exportCoordinates or _exportar_coordenadas opens it on the output file and closes it in a
	 * finally block. _kmz_generar can close it earlier.
	 */
	public static File.TextWriterWrapper _writer = null;
	//Variables Globales
	public static String outputText = "", inputText = "", fileName = "", folderPath = "", lineSeparator = "", 
			caption = "";
	public static int count = 0, counter = 0, rowIndex = 0;
	public static double latitude = 0, longitude = 0, altitude = 0,
			northing = 0, easting = 0, scaleFactor = 0, heading = 0, distance = 0;
	/**
	 * Holds line codes, each being a code word with its "-i" removed, and the IndexOf check keeps
	 * each one only once. _coord_dxf, _coord_edm, collectLineCodes and _kml_g3dpol fill it, and
	 * each of them re-initializes it first. _dxf_g3dpol and _exportar__codigos read it.
	 */
	public static List _codigos_lin = null;
	public static int selectedIndex = 0;
	public static double pointX = 0, pointY = 0;
	public static String label = "";
	//Salvado Archivos Comprimidos
	public static ArchiverPlusZip zipArchiver = null;
	public static boolean isReady = false;
	//Referencias a otros módulos y clases
	public Common __c = null;
	public rtns routines = null;
	public main mainModule = null;
	public myclaseet myClaseet = null;
	public myclaseetrob myClaseetRob = null;
	public rutinas utilities = null;
	public gpsgeomax gpsGeoMax = null;
	public gpssatlab satelliteLab = null;
	public myclasegps myClaseGps = null;
	public ini settings = null;
	public gpstersus gpsTersus = null;
	public rgps coordinateTransform = null;

// References to the app's GPS drivers, forms and modules, each starting as null.

   public s stringUtils = null;

   public gpsnmea gpsNmea=null;
   public gpsublox gpsUblox=null;
   public moddatum datumModule = null;
   public conv_etrs89 _conv_etrs89 = null;
   public rgeo geo = null;
   public gpsemulador gpsEmulator = null;
   public gpssouth gpsSouth=null;
   public usbpl2303 usbPl2303 = null;
   public gpstopcon gpsTopcon = null;
   public gpsfoif gpsFoif = null;
   public modestac modEstac = null;
   public gpssherpa gpsSherpa=null;
   public rsql queryRunner = null;


   public db database = null;
   public modimpxyz modImpXyz = null;
   public gpsgeosum geoSumGps = null;


   /**
    * _sv_gpsinterno and gpsInterno are separate fields.
    * Assigning one does not fill any other.
    */
   public sv_gpsinterno _sv_gpsinterno = null;
   public gpsinterno gpsInterno = null;

  public  modexpper modExpPer = null;
  public  modexplon modExpLon = null;
  public  modimptri modImpTri = null;
  public  errormessages errorMessages = null;
  public  modnivelar modNivelar = null;
  public  modimpperlt modImpPerlt = null;

  //formperfiles
  public static  Object getObject ()  {
    // Always throws. Every member the exports use is static and is reached through the class, not
    // through an instance.
    throw new RuntimeException ("Code module does not support this method.");
  }


/**
 * Asks for a .bax file and then writes a versioned text from the rsql records. Each change of
 * station writes a "B F" base line, a blank line and an "S" line with the instrument height. Each
 * record then writes one "P" observation line. Cancelling either of the first two steps returns ""
 * before anything is written. _writer must already be open.
 */
public static String exportBases(BA ba, clsdialog dialog) throws Exception{
int a, a2, i;
double d, dy, Hz;
String nfich;
String point="", error = "";

dialog._settitle("Seleccione Fichero de bases");  
	   		dialog._addentry("","Buscar Fichero *.bax",400);
	
			  		// A result of 0 means the dialog was cancelled, so the method returns before
			  		// anything is written.
			  		a = dialog._dialog_layout();
			  		if (a == 0) {
			  			return "";
			  		}
			   				// An empty path means no file was chosen, and the method returns
			   				// without writing.
			   				nfich = rutinas.selectFile(ba, ini.rootPath, ".bax", dialog);
			   				if (nfich.equals("")) {  
			   		    		return "";
			   				}
					  		db._load_file(ba, nfich);  
						  	dialog._settitle("Tipo de Distancia");   
				   			dialog._addentry("", "Distancias Geom\u00e9tricas", 400);
					   		dialog._addentry("", "Distancias Reducidas", 400);
					   		// The answer picks the distance written in each P line: 2 writes the
					   		// reduced distance, and any other value writes the stored DistG_Alt
					   		// unchanged.
					   		a2=dialog._dialog_layout();
					   		// The version line is written before the first base so that it heads
					   		// the file.
					   		error = "# Versi\u00f3n: 2";
					   		_writeline(ba, error);
			  	
			  	i = 0;
			   	// The loop covers rsql._ntreg_sql records by index. The db._coord fields used
			   	// below are read after rsql._irareg_sql has run for index i.
			   	while (i < rsql._ntreg_sql) {   
			   		rsql._irareg_sql(ba, i, rsql._recordset);
			   		// a new base starts: write its header and station lines
			   		if (!db._coord.Base.equals(point)) {
			   			point = db._coord.Base;  
			   			// point starts as "", so the first record opens a station unless its Base
			   			// is empty. If db._bases has no entry under that name, a message is shown
			   			// and a base line with zero coordinates is written instead, so every
			   			// station still gets a base header.
			   			if (db._bases.ContainsKey(point)) {
			   				db._base = (db._regbases)db._bases.Get(point);
			   				error =  "B F " + db._base.Nm + " " + s.formatNumber(ba, db._base.X, 3, 15) +
			   						" " + s.formatNumber(ba, db._base.Y, 3, 15) +
			   						" " + s.formatNumber(ba, db._base.Z, 3, 15) + " 1.000000" ;  
			   				_writeline(ba, error);
			   				error = " "; 
			   				_writeline(ba, error);  
			   				d = 0 - db._base.X;  
			   				dy = 0 - db._base.Y;
			   				if (dy == 0 && d > 0) {  
			   					Hz = 1.5707963267948966;  
			   				} else if (dy == 0 && d < 0)  {  
			   					Hz = 4.71238898038469;  
			   				} else if (d ==0 && dy < 0) {  
			   					Hz = Math.PI;  
			   				} else {  
			   					Hz = Common.ATan(d/dy);  
			   				}
			   				Hz = (Hz * 400) / 6.283185307179586;  
			   				if (dy < 0 && d > 0) {  
			   					Hz = Hz +200;  
			   				} else if (dy < 0 && d < 0) {  
			   					Hz = Hz +200;  
			   				} else if (d < 0 && dy > 0) {  
			   					Hz = Hz + 400;  
			   				}  
			   			} else {
			   				dialog._showmessage("Base " + point + " no encontrada");
			   				error = "B F " + point + " " + "0.000 0.000 0.000 1.000000"; 
			   				_writeline(ba, error);  
			   				error = " ";  
			   				_writeline(ba, error);  
			   			}   
			   			// The station line takes its name from the record's Base rather than from
			   			// db._bases, so it is written even for a base that was not found.
			   			error = "S " + db._coord.Base + " " + s.formatNumber(ba, db._coord.Inst, 3, 15) + " 0.0000";
			   			_writeline(ba, error); 
			   		}  
			   		// progress every tenth point
			   		d = i / 10.0;
			   		// Progress is shown when i/10 has no fraction. At i=0, 0.0 equals its floor
			   		// and text is shown. At i=7, 0.7 does not equal 0.0 and nothing is shown. At
			   		// i=20, 2.0 equals 2.0 and text is shown.
			   		if (d == s.floorToDouble(ba, Double.valueOf(i / 10.0))) {  
			   			error = "Exportando Pto n\u00ba " + db._coord.Nm;  
			   			dialog._updateprogresstext(error); 
			   		}
			   		if (a2 == 2) {
			   			// Computes the reduced distance as |DistG_Alt·sin(zenith·π/200)|, with the
			   			// zenith in gon (400 to a circle). Example: 100 m at 100 gon gives
			   			// sin(π/2)=1 and 100.000. At 50 gon it gives sin(π/4)≈0.7071 and 70.711.
			   			d = Common.Abs(db._coord.DistG_Alt * Common.Sin(db._coord.Cenital_Lon * Math.PI / 200));  
			   			error = "P " + db._coord.Nm + " " + s.formatNumber(ba, db._coord.Azimut_Lat, 4, 15) +
			   			" " + s.formatNumber(ba, db._coord.Cenital_Lon, 4, 15) +
			   			" " + s.formatNumber(ba, d, 3, 15) +   
			   			" " + s.formatNumber(ba, db._coord.Jalon, 3, 15) + " " + db._coord.Cod; 
			   			_writeline(ba, error);  
			   		} else  {  
			   			// The geometric option writes DistG_Alt as stored. Apart from the distance
			   			// field, this line matches the reduced one.
			   			error = "P " + db._coord.Nm + " " + s.formatNumber(ba, db._coord.Azimut_Lat, 4, 15) +
			   			" " + s.formatNumber(ba, db._coord.Cenital_Lon, 4, 15) +
			   			" " + s.formatNumber(ba, db._coord.DistG_Alt, 3, 15) +   
			   			" " + s.formatNumber(ba, db._coord.Jalon, 3, 15) + " " + db._coord.Cod;
			   			_writeline(ba, error);  
			   		} 
			   		i++;
			   	} 
	return "";
}

/**
 * Writes db._bases in its stored order, one comma-separated line per base, after the user picks
 * X-Y or Y-X order. It returns "" both when cancelled and after writing.
 */
public static String _bases_bdt(BA ba,clsdialog _dialog) throws Exception{
db._regbases _rec = null;
String _filas = "";
int _orden = 0;
_rec = new db._regbases();
_dialog._settitle("");
// each option gives the column order of the exported rows
_dialog._addentry("","N-X-Y-Z-C\u00f3digo",(int) (400));
_dialog._addentry("","N-Y-X-Z-C\u00f3digo",(int) (400));
// A result of 0 (cancel) skips the loop, so nothing is written.
_orden = _dialog._dialog_layout();
if (_orden != 0) {
// lastIndex is size−1, so an empty db._bases gives −1 and the loop never runs.
final int lastIndex = db._bases.getSize() - 1;
for (int index = 0; index <= lastIndex; index++) {
_rec = (db._regbases)(db._bases.GetValueAt(index));
if (_orden == 1) {
// Option 1 puts X before Y. Z uses width 12 where X and Y use 15, which matches the point export
// in _coord_cdt.
_filas = (_rec.Nm)+" , "+(s.formatNumber(ba,_rec.X,(int) (3),(int) (15)))+" , "+(s.formatNumber(ba,_rec.Y,(int) (3),(int) (15)))+" , "+(s.formatNumber(ba,_rec.Z,(int) (3),(int) (12)))+" , "+(_rec.Cod);
} else {
// Any other non-zero answer, which is option 2 in this dialog, swaps X and Y and keeps the rest of
// the line the same.
_filas = (_rec.Nm)+" , "+(s.formatNumber(ba,_rec.Y,(int) (3),(int) (15)))+" , "+(s.formatNumber(ba,_rec.X,(int) (3),(int) (15)))+" , "+(s.formatNumber(ba,_rec.Z,(int) (3),(int) (12)))+" , "+(_rec.Cod);
}
// Writes to _writer directly with s.lineEnd, which gives the same line ending as _writeline.
_writer.Write(_filas+s.lineEnd);
_dialog._updateprogresstext("Exportando Base: "+_rec.Nm);
}
return "";
}
return "";
}


    /**
     * Writes db._bases as a DXF drawing: the header, tables and blocks from _dxf_cabecera, then
     * entities for each base in one of two layouts, then writeFooter. The _dxf_* writers read the
     * static fields _x, _y, _z, _layer, _textox, _textoy and _textoactual, so each of these is set
     * before the call that uses it.
     */
    public static String _bases_dxf(BA ba, clsdialog dialogo) throws Exception {
        db._regbases _r = new db._regbases();
        // Resets the defaults on every call: scale denominator 1000, text height 1.25 and
        // separation 0.2, all sized for a 1:1000 drawing.
        _escala1 = 1;
        _escala = 1000.0d;
        _escalatexto = 1.25d;
        _separacion = 0.2d;
        // _dxf_cabecera runs here, before the scale is asked, so the PDSIZE and ATTDEF values it
        // writes use _separacion 0.2 and _escalatexto 1.25 as set above.
        _dxf_cabecera(ba);
        dialogo._settitle("");
        dialogo._formatnumberedit(_escala, "Escala:  1/", 0.0d, 99999.0d, 3);
        // The entered denominator is kept only when the dialog is accepted and the text is
        // numeric. Otherwise 1000 remains.
        if (dialogo._dialog_layout() != 0 && Common.IsNumber(dialogo._optionvalues[1])) {
            _escala = s.toDouble(ba, dialogo._optionvalues[1]);
        }
        // Converts the denominator into a factor used on every size. For 1:500, _escala is 0.5,
        // _separacion becomes 0.1 and _escalatexto becomes 0.625. The same factor later becomes
        // the block scale in groups 41–43.
        _escala /= 1000.0d;
        _separacion *= _escala;
        _escalatexto *= _escala;
        dialogo._settitle("Elige Formato DXF");
        dialogo._addentry("", "Textos Explotados", 400);
        dialogo._addentry("", "Bloques con Atributos", 400);
        // 0: cancelado, 1: textos explotados, 2: bloques con atributos
        int opcion = dialogo._dialog_layout();
        // Cancelling the format still writes the footer, so the file ends up as a header with an
        // empty ENTITIES section rather than an unterminated one.
        if (opcion == 0) {
            writeFooter(ba);
        } else {
            // In the exploded layout, each base writes three TEXT entities and then 2D and 3D
            // POINT entities. The labels sit 0.9·height to the right of the point: the code
            // 1.4·height above, the height level with it and the name 1.4·height below. With
            // height 1.25, the code text is placed at X+1.125, Y+1.75.
            if (opcion == 1) {
                int i = 0;
                while (i < db._bases.getSize()) {
                    _r = (db._regbases) db._bases.GetValueAt(i);
                    _x = _r.X;
                    _y = _r.Y;
                    _z = _r.Z;
                    _layer = "VER_CODIGOS";
                    _textoactual = _r.Cod;
                    _textox = _r.X + (_escalatexto * 0.9d);
                    _textoy = _r.Y + (_escalatexto * 1.4d);
                    _dxf_texto(ba);
                    _layer = "VER_COTAS";
                    // The height label uses 3 decimals here, while the block layout below uses 2.
                    _textoactual = s.formatNumber(ba, _r.Z, 3, 10);
                    _textox = _r.X + (_escalatexto * 0.9d);
                    _textoy = _r.Y;
                    _dxf_texto(ba);
                    _layer = "VER_NOPTO";
                    _textoactual = _r.Nm;
                    _textox = _r.X + (_escalatexto * 0.9d);
                    _textoy = _r.Y - (_escalatexto * 1.4d);
                    _dxf_texto(ba);
                    _layer = "VER_P2D";
                    _dxf_punto2d(ba);
                    _layer = "VER_P3D";
                    _dxf_punto3d(ba);
                    dialogo._updateprogresstext("Escribiendo Pto " + _r.Nm);
                    i++;
                }
            } else if (opcion == 2) {
                // Block layout order: a PUNTO2D insert (which closes itself with its own SEQEND),
                // then a PUNTO3D insert. The ATTRIB entities for code, height and name follow it,
                // and _dxf_fbloque closes them. The ATTRIB calls must stay between _dxf_ibloque
                // and _dxf_fbloque.
                int i = 0;
                while (i < db._bases.getSize()) {
                    _r = (db._regbases) db._bases.GetValueAt(i);
                    _x = _r.X;
                    _y = _r.Y;
                    _z = _r.Z;
                    // The block writers put "Pto_" in front of _layer, so both inserts land on
                    // layer "Pto_Base".
                    _layer = "Base";
                    _dxf_bpunto2d(ba);
                    _dxf_ibloque(ba);
                    _layer = "VER_CODIGOS";
                    _textoactual = _r.Cod;
                    _textox = _r.X + (_escalatexto * 0.9d);
                    _textoy = _r.Y + (_escalatexto * 1.4d);
                    // _dxf_codigo, _dxf_cota and _dxf_orden write to fixed layers and ignore
                    // _layer. The _layer assignments around them only change what _dxf_fbloque
                    // writes later.
                    _dxf_codigo(ba);
                    _layer = "VER_COTAS";
                    _textoactual = s.formatNumber(ba, _r.Z, 2, 10);
                    _textox = _r.X + (_escalatexto * 0.9d);
                    _textoy = _r.Y;
                    _dxf_cota(ba);
                    _layer = "VER_NOPTO";
                    _textoactual = _r.Nm;
                    _textox = _r.X + (_escalatexto * 0.9d);
                    _textoy = _r.Y - (_escalatexto * 1.4d);
                    _dxf_orden(ba);
                    _dxf_fbloque(ba);
                    dialogo._updateprogresstext("Escribiendo Pto " + _r.Nm);
                    i++;
                }
            }
            // The footer closes the ENTITIES section opened by _dxf_cabecera and ends the file.
            writeFooter(ba);
        }
        return "";
    }


	/**
	 * Writes db._bases in the EDM text layout. A header gives the origin, scale and extent, and
	 * each base then gets three "304" text records and one "203" point record. All X and Y values
	 * are written relative to the lower-left corner (minX, minY), which is found first.
	 */
	public static String _bases_edm(BA ba, clsdialog lastElement) throws Exception {
		new db._regbases();
		// Same 1:1000 defaults as the DXF export, with text height and margin held in the EDM
		// fields.
		_modo_escala = 1;
		_escala_base = 1000.0;
		_colalto = 1.25;
		_colmargen = 0.2;
		lastElement._settitle("");
		lastElement._formatnumberedit(_escala_base, "Escala:  1/", 0.0, 999999.0, 3);
		if (lastElement._dialog_layout() != 0 && Common.IsNumber(lastElement._optionvalues[1])) {
			_escala_base = s.toDouble(ba, lastElement._optionvalues[1]);
		}
		// Scales the sizes by the denominator/1000. For 1:2000, _escala_base is 2, _colalto
		// becomes 2.5 and _colmargen becomes 0.4.
		_escala_base /= 1000.0;
		_colmargen *= _escala_base;
		_colalto *= _escala_base;

		// Límites de las coordenadas de todas las bases
		db._regbases lb = (db._regbases) db._bases.GetValueAt(0);
		// Reads index 0 without a check, so db._bases must hold at least one base.
		// exportCoordinates only gets here after its getSize()==0 check has passed. The bounds are
		// kept as strings and parsed back on every comparison.
		String minX = BA.NumberToString(lb.X);
		String minY = BA.NumberToString(lb.Y);
		String maxX = BA.NumberToString(lb.X);
		String maxY = BA.NumberToString(lb.Y);
		int last = db._bases.getSize() - 1;
		// Starts at index 1 because index 0 has already set all four bounds.
		for (int ind = 1; ind <= last; ind++) {
			lb = (db._regbases) db._bases.GetValueAt(ind);
			if (lb.X < Double.parseDouble(minX)) {
				minX = BA.NumberToString(lb.X);
			}
			if (lb.Y < Double.parseDouble(minY)) {
				minY = BA.NumberToString(lb.Y);
			}
			if (lb.X > Double.parseDouble(maxX)) {
				maxX = BA.NumberToString(lb.X);
			}
			if (lb.Y > Double.parseDouble(maxY)) {
				maxY = BA.NumberToString(lb.Y);
			}
		}
		// Margen para los textos de las etiquetas
		maxX = BA.NumberToString(Double.parseDouble(maxX) + _colalto * 0.9);
		// Widens the extent to fit the labels: the right edge by 0.9·height, and the bottom and
		// top by 1.4·height, matching the label offsets below. The left edge is not widened
		// because labels sit to the right. With height 1.25, maxX 500 becomes 501.125 and minY 300
		// becomes 298.25.
		minY = BA.NumberToString(Double.parseDouble(minY) - _colalto * 1.4);
		maxY = BA.NumberToString(Double.parseDouble(maxY) + _colalto * 1.4);

		lastElement._updateprogresstext("Escribiendo cabecera EDM");
		// Two fixed identification lines open the EDM header.
		_writeline(ba, "FICHERO_DE_SALIDA_PROCEDENTE_DE_dxfedm_6.0");
		_writeline(ba, "FICHERO.dxf         isemtop_v04.02");
		String textX = s.formatNumber(ba, minX, 3, -13);
		String textY = s.formatNumber(ba, minY, 3, -13);
		// The origin line holds minX, minY and the scale denominator again (_escala_base·1000),
		// which is 500 for a 1:500 drawing.
		_writeline(ba, textX + textY
				+ s.formatNumber(ba, _escala_base * 1000.0, 3, -13));
		_writeline(ba, "    0");
		String textZero = s.formatNumber(ba, 0, 3, -13);
		_writeline(ba, textZero
				+ s.formatNumber(ba, 0, 3, -13));
		// The width and height written here already include the label margins added above.
		String textWidth = s.formatNumber(ba, Double.parseDouble(maxX) - Double.parseDouble(minX), 3, -13);
		_writeline(ba, textWidth
				+ s.formatNumber(ba, Double.parseDouble(maxY) - Double.parseDouble(minY), 3, -13));
		_writeline(ba, "    0     0");
		textZero = s.formatNumber(ba, 0, 3, -13);
		_writeline(ba, textZero
				+ s.formatNumber(ba, 0, 3, -13));
		textZero = s.formatNumber(ba, 0, 3, -13);
		_writeline(ba, textZero
				+ s.formatNumber(ba, 0, 3, -13));
		_writeline(ba, "    0");

		last = db._bases.getSize() - 1;
		// Each base writes its code, height and name texts in that order, then its point record.
		for (int ind = 0; ind <= last; ind++) {
			lb = (db._regbases) db._bases.GetValueAt(ind);

			// Texto con el código del punto
			_xpos_vertice = lb.X + _colalto * 0.9;
			_ypos_vertice = lb.Y + _colalto * 1.4;
			// A code of exactly one space is written as "R". The length field below still measures
			// lb.Cod, not "R".
			String np = lb.Cod.equals(" ") ? "R"
					: lb.Cod;
			// The label positions are offset by the origin, so the first text of the lower-left
			// base starts near 0.9·height, 1.4·height + 1.4·height above the widened bottom edge.
			textX = s.formatNumber(ba, _xpos_vertice - Double.parseDouble(minX), 3, -13);
			textY = s.formatNumber(ba, _ypos_vertice - Double.parseDouble(minY), 3, -13);
			textZero = s.formatNumber(ba, 0, 3, -13);
			String textSize = s.formatNumber(ba, _colalto, 3, -13);
			_writeline(ba, "   304" + textX + textY + textZero + textSize + " 0 3 100 0"
					+ s.formatNumber(ba, s.textLength(ba, lb.Cod), 0, -5) + " " + np);

			// Texto con la cota del punto
			_xpos_vertice = lb.X + _colalto * 0.9;
			_ypos_vertice = lb.Y;
			textX = s.formatNumber(ba, _xpos_vertice - Double.parseDouble(minX), 3, -13);
			textY = s.formatNumber(ba, _ypos_vertice - Double.parseDouble(minY), 3, -13);
			textZero = s.formatNumber(ba, 0, 3, -13);
			textSize = s.formatNumber(ba, _colalto, 3, -13);
			// The length is measured on the same formatted height string that is written at the
			// end of the record, so the two always agree.
			String zLength = s.formatNumber(ba, s.textLength(ba, s.formatNumber(ba, lb.Z, 3, 15)), 0, -5);
			_writeline(ba, "   304" + textX + textY + textZero + textSize + " 0 3 102 0" + zLength
					+ " " + s.formatNumber(ba, lb.Z, 3, 15));

			// Texto con el nombre del punto
			_xpos_vertice = lb.X + _colalto * 0.9;
			_ypos_vertice = lb.Y - _colalto * 1.4;
			textX = s.formatNumber(ba, _xpos_vertice - Double.parseDouble(minX), 3, -13);
			textY = s.formatNumber(ba, _ypos_vertice - Double.parseDouble(minY), 3, -13);
			textZero = s.formatNumber(ba, 0, 3, -13);
			textSize = s.formatNumber(ba, _colalto, 3, -13);
			_writeline(ba, "   304" + textX + textY + textZero + textSize + " 0 3 104 0"
					+ s.formatNumber(ba, s.textLength(ba, lb.Nm), 0, -5) + " " + lb.Nm);

			// Registro del punto
			textX = s.formatNumber(ba, lb.X - Double.parseDouble(minX), 3, -13);
			textY = s.formatNumber(ba, lb.Y - Double.parseDouble(minY), 3, -13);
			String textZ = s.formatNumber(ba, lb.Z, 3, -13);
			_writeline(ba, "   203" + textX + textY + textZ + "       0.000 "
					+ s.formatNumber(ba, ind, 0, -5) + " 1 0");
			lastElement._updateprogresstext("Escribiendo Pto " + lb.Nm);
		}
		// The closing record after the last point.
		_writeline(ba, "     0");
		return "";
	}


    // Writes every stored base point to the output file in the coordinate format chosen in the dialog.
        public static String _bases_lla(BA ba, clsdialog _query) throws Exception{
        // Reads each base's X, Y and Z as latitude and longitude in degrees and height in metres,
        // and converts them according to the chosen type. Every conversion leaves its results in
        // ini fields, which are read back right after the call.
        String _linea = "";
        db._regbases _files = new db._regbases();
        _query._settitle("Elija Tipo de Coord.");
		_query._addentry("","Lat.Lon.Alt.WGS84", 400); 
        _query._addentry("","ECEF WGS84", 400);
		_query._addentry("","ECEF Datum: " + ini.datumName, 402);
		_query._addentry("","Lat,Lon,Alt Datum: " + ini.datumName, 402);
        _query._addentry("","X,Y,Z Datum: " + ini.datumName, 402);
        _query._addentry("","X,Y,Z SCL: " + ini._scl_nm, 402);
        // The answer is the 1-based position of the choice. The six branches below match the six
        // entries in order.
        int seleccion = _query._dialog_layout();	
        for (int i = 0; i <= db._bases.getSize()-1; i++) {
		_files = (db._regbases)db._bases.GetValueAt(i);
                    String strNm = _files.Nm;
                    _query._updateprogresstext("Exportando Pto nº " + strNm);
			
	if(seleccion==1){
                        // Choice 1 converts nothing and only formats latitude and longitude
                        // through rgps.formatCoordinate with their "Lat"/"Lon" tags.
                        String strX = rgps.formatCoordinate(ba,_files.X ,"Lat");
                        String strY = rgps.formatCoordinate(ba,_files.Y ,"Lon");
			String strZ = s.formatNumber(ba,_files.Z,3,12);
			      _linea = strNm + " , " + strX+ " , " + strY+ " , " + strZ + " , " + _files.Cod ;
            }
			
	else if (seleccion == 2 )   {
			// The transform takes radians, so the stored degrees are converted first. Its result
			// is left in ini._xwgs84/_ywgs84/_zwgs84, which the following lines read.
			rgps._geowgs84_a_ecef(ba,_files.X *  Common.cPI / 180,_files.Y * Common.cPI / 180,_files.Z);
                String strX = s.formatNumber(ba,ini._xwgs84,3,20);
                String strY = s.formatNumber(ba,ini._ywgs84,3,20);
			_linea = strNm + " , " + strX + " , " + strY + " , " + 
                    s.formatNumber(ba,ini._zwgs84,3,20) + " , " + _files.Cod;
		}
	else if (seleccion == 3) {	
			// Choice 3 chains two steps: rgps._geowgs84_a_ecef fills ini._xwgs84/_ywgs84/_zwgs84,
			// and rgps.transformForward reads them and leaves ini._xdatum/_ydatum/_zdatum. The
			// order cannot be swapped.
			rgps._geowgs84_a_ecef(ba,_files.X *  Common.cPI / 180,_files.Y * Common.cPI / 180,_files.Z);
			rgps.transformForward(ba,ini._xwgs84,ini._ywgs84,ini._zwgs84);
                String strX = s.formatNumber(ba,ini._xdatum,3,20);
                String strY = s.formatNumber(ba,ini._ydatum,3,20);
                _linea = strNm + " , " + strX + " , " + strY + " , " + 
                        s.formatNumber(ba,ini._zdatum,3,20) + " , " + _files.Cod;
		}
	else if (seleccion == 4) {	
			// Choice 4: when the datum is WGS84 no transform is needed, and the radians are put
			// straight into ini._latdatum/_londatum/_altdatum. Other datums go geographic → ECEF →
			// datum ECEF → datum geographic. Both paths leave radians, which are turned back into
			// degrees for formatting.
			if(ini.datumName.equals("WGS84")) {
				ini._latdatum = _files.X  * Common.cPI  / 180;
				ini._londatum = _files.Y  * Common.cPI  / 180;
				ini._altdatum = _files.Z;
			}
			else {
			rgps._geowgs84_a_ecef(ba,_files.X *  Common.cPI / 180,_files.Y * Common.cPI / 180,_files.Z);
			rgps.transformForward(ba,ini._xwgs84,ini._ywgs84,ini._zwgs84);
			rgps._ecef_a_geodatum(ba,ini._xdatum,ini._ydatum,ini._zdatum);
			}
			String strX = rgps.formatCoordinate(ba,ini._latdatum * 180 / Common.cPI,"Lat");
			String strY = rgps.formatCoordinate(ba,ini._londatum * 180 / Common.cPI,"Lon");	
			String strZ = s.formatNumber(ba,ini._altdatum,3,12);
			_linea = strNm + " , " + strX+ " , " + strY+ " , " + strZ + " , " + _files.Cod ;
		}
	else if (seleccion == 5) {
                	// Choice 5 has three paths by datum name. The WGS84 and Rejilla_NTv2 paths
                	// pass degrees, while the third path passes radians. All three leave their
                	// result in ini._transformed_x/_y/_z. Choice 6 makes the same calls with 1 in
                	// place of 0.
                	if(ini.datumName.equals("WGS84")) {
                    rgps._geo_a_xyz(ba,_files.X, _files.Y, _files.Z, 0, true);
                    }
				else {
                    if(ini.datumName.equals("Rejilla_NTv2")) {
                        rgps._ed50_geo_xyz(ba,_files.X, _files.Y, _files.Z, 0);						
                        }
                    else {rgps._geowgs84_a_xyz(ba,_files.X *  Common.cPI / 180,_files.Y * Common.cPI / 180,_files.Z, 0, true);}
				}
		String strX = s.formatNumber(ba,ini._transformed_x,3,20);	
		String strY= s.formatNumber(ba,ini._transformed_y,3,20);
		String strZ = s.formatNumber(ba,ini._transformed_z,3,20);
		_linea = strNm + " , " + strX + " , " + strY + " , " + strZ + " , " + _files.Cod;
        }
                else if (seleccion == 6)	{	
                    
                    // Same three-way datum split as choice 5, but with 1 as the fourth argument.
                    // Choices 5 and 6 differ only in that argument.
                    if(ini.datumName.equals("WGS84")) {
                    rgps._geo_a_xyz(ba,_files.X, _files.Y, _files.Z, 1, true);
                    }
			     else {
                    if(ini.datumName.equals("Rejilla_NTv2")) {
                    rgps._ed50_geo_xyz(ba,_files.X, _files.Y, _files.Z, 1);
				    }
                    else rgps._geowgs84_a_xyz(ba, _files.X * Common.cPI / 180, _files.Y * Common.cPI / 180, _files.Z, 1, true);
			        }
                String strX = s.formatNumber(ba,ini._transformed_x,3,20);
                String strY = s.formatNumber(ba,ini._transformed_y,3,20);
                _linea = strNm + " , " + strX + " , " + strY+ " , " + s.formatNumber(ba,ini._transformed_z,3,20) + " , " + _files.Cod;
                }
	  // One line per base, written inside the loop whatever the choice.
	  _writer.Write(_linea + s.lineEnd); 
        }
        return "";
    }

    /**
     * Always returns an empty string and writes nothing.
     */
    public static String describeShape(BA ba, shapefilerecord _lr) throws Exception{
        return "";
    }

    /**
     * Written after "0," on the first output line of _exportarbases. It starts empty.
     */
    public static String _extrainfo = "";

    /**
     * Asks for a .bax file and writes a comma file with a numeric tag on each line: "0" header,
     * "3" base coordinates, "1" station orientation, "2" observation. A fictitious base "Borienta"
     * at 0,0,0 is written first. Each station's orientation points at it with _acimut, the bearing
     * in gon from the station toward the origin.
     */
    public static String  _exportarbases(BA ba,clsdialog _exp) throws Exception{
        String _base = "";
        String _nf = "";
        double _acimut = 0;

        _exp._settitle("Seleccione Fichero de bases");
        _exp._addentry("","Buscar Fichero *.bax",400);
        // Cancelling the first dialog or choosing no file writes nothing at all, not even the
        // header.
        if (_exp._dialog_layout()!=0) {
            _nf = rutinas.selectFile(ba,ini.rootPath,".bax",_exp);
            if ((_nf).equals("") == false) {
                db._load_file(ba,_nf);
                _writeline(ba,"0,"+_extrainfo);
                //...Generar una base ficticia de orientacion a partir de la real
                _writeline(ba,"3,Borienta,0,0,0,Base ficticia de Orientaci\u00f3n");
                for (int _i = 0; _i < rsql._ntreg_sql; _i++) {
                    rsql._irareg_sql(ba,_i,rsql._recordset);
                    // A change of Base opens a new station: a "3" line for its base, then a "1"
                    // line giving station name, instrument height, the reference "Borienta",
                    // _acimut and a trailing ",1,". Records of the same station only add "2"
                    // lines.
                    if ((db._coord.Base).equals(_base) == false) {
                        _base = db._coord.Base;
                        if (db._bases.ContainsKey(_base)) {
                            db._base = (db._regbases) db._bases.Get(_base);
                            _writeline(ba,"3,"+db._base.Nm+","+s.formatNumber(ba,db._base.X,3,15)+","+s.formatNumber(ba,db._base.Y,3,15)+","+s.formatNumber(ba,db._base.Z,3,15)+","+db._base.Cod);
                            // The differences point from the base toward the origin, which is why
                            // each one is 0 minus the coordinate.
                            double _x = 0.0-db._base.X;
                            double _y = 0.0-db._base.Y;
                            // Acimut hacia la base, en grados centesimales
                            _acimut = (_y==0.0 && _x>0.0 ? 1.5707963267948966
                                    : _y==0.0 && _x<0.0 ? 4.71238898038469
                                    : _x==0.0 && _y<0.0 ? Math.PI : Common.ATan(_x/_y))*400.0
                                    /6.283185307179586;
                            // Quadrant correction after the ATan: base (−100,−100) gives 50 gon.
                            // Base (100,100) gives atan(1)=50 gon, plus 200 = 250. Base (−100,100)
                            // gives −50 gon, plus 200 = 150. Base (100,−100) gives −50 gon, plus
                            // 400 = 350. Every result lands in 0–400.
                            if (_y<0.0 && _x>0.0) {
                                _acimut += 200.0;
                                }
                            else if (_y<0.0 && _x<0.0) {
                                _acimut += 200.0;
                                }
                            else if (_x<0.0 && _y>0.0) {
                                _acimut += 400.0;
                            }
                        }
                        else {
                            _exp._showmessage("Base "+_base+" no encontrada");
                            _writeline(ba,"3,"+_base+",0,0,0,Base no encontrada");
                            // A missing base gets zero coordinates and a zero bearing, so its
                            // orientation line still has a value.
                            _acimut = 0.0;
                        }
                        //...Orientaciones
                        _writeline(ba,"1,"+db._coord.Base+","+s.formatNumber(ba,db._coord.Inst,3,15)+",Borienta,"+s.formatNumber(ba,_acimut,4,15)+",1,");
                    }
                    //...Puntos
                    if (_i/10.0==s.floorToDouble(ba,Double.valueOf(_i/10.0))) {
                        // Progress is shown when _i/10 has no fraction: rows 0, 10, 20 and so on.
                        _exp._updateprogresstext("Exportando Pto n\u00ba "+db._coord.Nm);
                    }
                    // Writes one observation per record: point name, horizontal angle and zenith
                    // (4 decimals), distance and pole height (3 decimals), then the code.
                    _writeline(ba,"2,"+db._coord.Nm+","+s.formatNumber(ba,db._coord.Azimut_Lat,4,15)+","+s.formatNumber(ba,db._coord.Cenital_Lon,4,15)+","+s.formatNumber(ba,db._coord.DistG_Alt,3,15)+","+s.formatNumber(ba,db._coord.Jalon,3,15)+","+db._coord.Cod);
                }
            }
        }
        return "";
    }


    /**
     * Closes the ENTITIES section that _dxf_cabecera left open and writes the end-of-file marker.
     * It must be the last thing written to a DXF, including on the cancel paths.
     */
    public static String writeFooter(
            BA ba
    ) throws Exception {

        _writeline(ba, "  0");
        _writeline(ba, "ENDSEC");
        _writeline(ba, "  0");
        _writeline(ba, "EOF");
        return "";
    }

    /**
     * Writes every row of the Coordenadas table through a cursor. Columns 0–4 are read as name, X,
     * Y, Z and code, matching the dialog labels. Options 1 and 2 write " , "-separated lines with
     * or without X/Y swapped. Options 3 and 4 put "GCP" before the name and separate fields with
     * plain commas.
     */
    public static String _coord_cdt(
            BA ba,
            clsdialog dialog
    ) throws Exception {
        String text = "";
        SQL.CursorWrapper cursor = new SQL.CursorWrapper();

        dialog._settitle("");
        dialog._addentry("", "N-X-Y-Z-Código", 400);
        dialog._addentry("", "N-Y-X-Z-Código", 400);
        dialog._addentry("", "GCPN,X,Y,Z", 400);
        dialog._addentry("", "GCPN,Y,X,Z", 400);

        int selectedOption = dialog._dialog_layout();
        // A cancel returns before the query, so the output file stays empty.
        if (selectedOption == 0) {
            return "";
        }

        // Reads the table directly instead of going through the rsql records used by the other
        // point exports.
        cursor.setObject(rsql._database.ExecQuery(
                "SELECT * FROM Coordenadas"));

        // An empty table gives −1 and no lines.
        int lastRecord = cursor.getRowCount() - 1;
        for (int i = 0; i <= lastRecord; i++) {
            cursor.setPosition(i);

            if (selectedOption == 1) {
                text = cursor.GetString2(0)
                        + " , " + s.formatNumber(ba, cursor.GetDouble2(1), 3, 15)
                        + " , " + s.formatNumber(ba, cursor.GetDouble2(2), 3, 15)
                        + " , " + s.formatNumber(ba, cursor.GetDouble2(3), 3, 12)
                        + " , " + cursor.GetString2(4);
            } else if (selectedOption == 2) {
                text = cursor.GetString2(0)
                        + " , " + s.formatNumber(ba, cursor.GetDouble2(2), 3, 15)
                        + " , " + s.formatNumber(ba, cursor.GetDouble2(1), 3, 15)
                        + " , " + s.formatNumber(ba, cursor.GetDouble2(3), 3, 12)
                        + " , " + cursor.GetString2(4);
            } else if (selectedOption == 3) {
                // Only the GCP forms can get the two extra GPS fields below. They drop the code
                // column.
                text = "GCP" + cursor.GetString2(0)
                        + "," + s.formatNumber(ba, cursor.GetDouble2(1), 3, 15)
                        + "," + s.formatNumber(ba, cursor.GetDouble2(2), 3, 15)
                        + "," + s.formatNumber(ba, cursor.GetDouble2(3), 3, 12);
            } else if (selectedOption == 4) {
                text = "GCP" + cursor.GetString2(0)
                        + "," + s.formatNumber(ba, cursor.GetDouble2(2), 3, 15)
                        + "," + s.formatNumber(ba, cursor.GetDouble2(1), 3, 15)
                        + "," + s.formatNumber(ba, cursor.GetDouble2(3), 3, 12);
            }

            // For the GCP options only, a row whose column 6 contains "*GPS" (any position above 0
            // counts as found) gets two more fields. They come from items 4 and 5 of that column
            // split on commas, so the column must have at least six items. For
            // "*GPS,a,b,c,0.012,0.020", 0.012 and 0.020 are appended.
            if (selectedOption >= 3 && s.indexOfOneBased(ba, cursor.GetString2(6), "*GPS") > 0) {
                List parts = new List();
                parts = s.splitToList(ba, cursor.GetString2(6), ",");

                String quality = BA.ObjectToString(parts.Get(2));
                String suffix = BA.ObjectToString(parts.Get(3));
                String number = BA.ObjectToString(parts.Get(4));
                String code = BA.ObjectToString(parts.Get(5));
                if (suffix.equals("0") || suffix.equals("1") || suffix.equals("2") || suffix.equals("3")) {

                } else if (suffix.equals("4")) {

                }

                // Items 4 and 5 are strings and are passed to s.formatNumber with 3 and 15, like
                // the coordinates before them.
                text = text
                        + "," + s.formatNumber(ba, number, 3, 15)
                        + "," + s.formatNumber(ba, code, 3, 15);
            }

            // Report progress every tenth point
            if ((double) i / 10.0 == s.floorToDouble(ba, (double) i / 10.0)) {
                dialog._updateprogresstext("Exportando Pto nº " + cursor.GetString2(0));
            }

            // Every row writes exactly one line, whichever option was taken.
            _writeline(ba, text);
        }

        // The cursor is closed only after the loop finishes normally.
        cursor.Close();
        return "";
    }


    /**
     * Writes the points from the rsql records as a DXF in the same two layouts as _bases_dxf. It
     * also gathers every "-i" line code into _codigos_lin and, if asked, adds polylines for those
     * codes through _dxf_g3dpol after all points and before the footer.
     */
    public static String _coord_dxf(BA ba, clsdialog dialog) throws Exception {
        _escala1 = 1;
        _escala = 1000.0;
        _escalatexto = 1.25;
        _separacion = 0.2;
        // Clears codes left from any earlier export, so only codes seen in this pass produce
        // polylines.
        _codigos_lin.Initialize();
        // The header is written before the scale is asked, so its sizes come from the defaults
        // just set.
        _dxf_cabecera(ba);
        dialog._settitle("");
        dialog._formatnumberedit(_escala,
                "Escala:  1/", 0.0, 999999.0, 3);
        if (dialog._dialog_layout() != 0
                && Common.IsNumber(dialog._optionvalues[1])) {
            _escala = s.toDouble(ba, dialog._optionvalues[1]);
        }
        // Sizes are given for 1/1000 and scaled to the chosen scale
        _escala /= 1000.0;
        // For 1:200, the factor is 0.2, the separation is 0.04 and the text height is 0.25.
        _separacion *= _escala;
        _escalatexto *= _escala;
        dialog._settitle("Elige Formato DXF");
        dialog._addentry("",
                "Textos Explotados", 400);
        dialog._addentry("",
                "Bloques con Atributos", 400);
        int formato = dialog._dialog_layout();
        // Cancelling the format writes only the footer after the header already written.
        if (formato == 0) {
            writeFooter(ba);
        } else {
            dialog._settitle("");
            dialog._addentry("",
                    "Sin L\u00edneas", 400);
            dialog._addentry("",
                    "Dibujar L\u00edneas 3D", 400);
            dialog._addentry("",
                    "Dibujar L\u00edneas 2D", 400);
            // _lineas: 0 (cancel) and 1 mean no lines, 2 means 3D polylines and 3 means 2D.
            // _dxf_i3dpol and _dxf_vertice read this field while writing, so it must keep its
            // value until _dxf_g3dpol finishes.
            _lineas = dialog._dialog_layout();
            // Drawing lines needs the code that marks the start of a line
            if (_lineas > 1) {
                _etiqueta = "-i";
                dialog._settitle("");
                dialog._formatedit(_etiqueta,
                        "C\u00f3digo de Inicio de l\u00ednea:", 10);
                _respuesta = dialog._dialog_layout();
                // Cancelling the start-code prompt ends the drawing with header and footer only,
                // and no points.
                if (_respuesta == 0) {
                    writeFooter(ba);
                    return "";
                }
            }
            int n = 0;
            // Both layouts first scan the record's code words and then write the point, so
            // _codigos_lin ends up holding every line code in the file.
            if (formato == 1) {
                // Exploded texts: code, height and number written as separate texts
                while (n < rsql._ntreg_sql) {
                    rsql._irareg_sql(ba, n,
                            rsql._recordset);
                    _x = db._coord.X;
                    _y = db._coord.Y;
                    _z = db._coord.Z;
                    // The code is trimmed and split on spaces. Each word containing "-i"
                    // contributes its text with all "-i" removed, and only once. Cod "BOR-i ARB"
                    // gives the words "BOR-i" and "ARB", and "BOR" is added.
                    String codigo = s.trimText(ba,
                            db._coord.Cod);
                    List list = s.splitToList(ba,
                            codigo, " ");
                    int last = list.getSize() - 1;
                    for (int k = 0; k <= last; k++) {
                        if (s.indexOfOneBased(ba,
                                BA.ObjectToString(list.Get(k)), "-i") > 0) {
                            String code = BA.ObjectToString(list.Get(k)).replace("-i", "");
                            if (_codigos_lin.IndexOf(code) == -1) {
                                _codigos_lin.Add(code);
                            }
                        }
                    }
                    // The exploded texts use the same offsets as in _bases_dxf: the code is
                    // written as the full Cod string, including every word.
                    _layer = "VER_CODIGOS";
                    _textoactual = db._coord.Cod;
                    _textox = db._coord.X
                            + _escalatexto
                            * 0.9;
                    _textoy = db._coord.Y
                            + _escalatexto
                            * 1.4;
                    _dxf_texto(ba);
                    _layer = "VER_COTAS";
                    _textoactual = s.formatNumber(ba,
                            db._coord.Z,
                            3, 10);
                    _textox = db._coord.X
                            + _escalatexto
                            * 0.9;
                    _textoy = db._coord.Y;
                    _dxf_texto(ba);
                    _layer = "VER_NOPTO";
                    _textoactual = db._coord.Nm;
                    _textox = db._coord.X
                            + _escalatexto
                            * 0.9;
                    _textoy = db._coord.Y
                            - _escalatexto
                            * 1.4;
                    _dxf_texto(ba);
                    _layer = "VER_P2D";
                    _dxf_punto2d(ba);
                    _layer = "VER_P3D";
                    // Both a 2D and a 3D POINT are written for each record, on separate layers, so
                    // either can be hidden on its own.
                    _dxf_punto3d(ba);
                    // Progress shown every 10 points
                    if (n / 10.0 == s.floorToDouble(ba,
                            Double.valueOf(n / 10.0))) {
                        dialog._updateprogresstext("Escribiendo Pto "
                                + db._coord.Nm);
                    }
                    n++;
                }
            } else if (formato == 2) {
                // Blocks with attributes
                while (n < rsql._ntreg_sql) {
                    rsql._irareg_sql(ba, n,
                            rsql._recordset);
                    _x = db._coord.X;
                    _y = db._coord.Y;
                    _z = db._coord.Z;
                    String codigo = s.trimText(ba,
                            db._coord.Cod);
                    List list = s.splitToList(ba,
                            codigo, " ");
                    int last = list.getSize() - 1;
                    for (int k = 0; k <= last; k++) {
                        if (s.indexOfOneBased(ba,
                                BA.ObjectToString(list.Get(k)), "-i") > 0) {
                            String code = BA.ObjectToString(list.Get(k)).replace("-i", "");
                            if (_codigos_lin.IndexOf(code) == -1) {
                                _codigos_lin.Add(code);
                            }
                        }
                    }
                    int spacePos = s.indexOfOneBased(ba,
                            db._coord.Cod,
                            " ");
                    // Layer choice for blocks: a non-"0" Capa is used as it is. For Capa "0" the
                    // name comes from the code: a code of one space gives "Relleno". Otherwise the
                    // text before the first space and then before the first "-" is used, a blank
                    // result gives "Rell", and "Ptos_" is put in front.
                    if (db._coord.Capa.equals("0")) {
                        if (db._coord.Cod.equals(" ")) {
                            _layer = "Relleno";
                        } else if (spacePos > 1) {
                            String cod = db._coord.Cod;
                            spacePos--;
                            _layer = s.midText(ba,
                                    cod, 1, spacePos);
                        } else {
                            // A code with no space after its first character is used whole, and
                            // the "-" cut below still applies to it.
                            _layer = db._coord.Cod;
                        }
                        if (s.indexOfOneBased(ba,
                                _layer,
                                "-") > 0) {
                            String layerName = _layer;
                            _layer = s.midText(ba,
                                    layerName, 1,
                                    s.indexOfOneBased(ba,
                                    _layer,
                                    "-") - 1);
                        }
                        // Guards against an empty layer name after the cuts, for example for a
                        // code that starts with "-".
                        if (_layer.equals("")
                                || _layer.equals(" ")) {
                            _layer = "Rell";
                        }
                        // The block writers add "Pto_" in turn, so code " " ends up on layer
                        // "Pto_Ptos_Relleno".
                        _layer = "Ptos_"
                                + _layer;
                    } else {
                        _layer = db._coord.Capa;
                    }
                    // Same insert order as in _bases_dxf: PUNTO2D, then PUNTO3D with its three
                    // ATTRIBs, closed by _dxf_fbloque.
                    _dxf_bpunto2d(ba);
                    _dxf_ibloque(ba);
                    _textoactual = db._coord.Cod;
                    _textox = db._coord.X
                            + _escalatexto
                            * 0.9;
                    _textoy = db._coord.Y
                            + _escalatexto
                            * 1.4;
                    _dxf_codigo(ba);
                    _textoactual = s.formatNumber(ba,
                            db._coord.Z,
                            3, 10);
                    _textox = db._coord.X
                            + _escalatexto
                            * 0.9;
                    _textoy = db._coord.Y;
                    _dxf_cota(ba);
                    _textoactual = db._coord.Nm;
                    _textox = db._coord.X
                            + _escalatexto
                            * 0.9;
                    _textoy = db._coord.Y
                            - _escalatexto
                            * 1.4;
                    _dxf_orden(ba);
                    _dxf_fbloque(ba);
                    // Progress shown every 10 points
                    if (n / 10.0 == s.floorToDouble(ba,
                            Double.valueOf(n / 10.0))) {
                        dialog._updateprogresstext("Escribiendo Pto "
                                + db._coord.Nm);
                    }
                    n++;
                }
            }
            // Polylines must go inside ENTITIES, so _dxf_g3dpol runs before writeFooter. With no
            // lines, only the footer is added.
            if (_lineas
                    <= 1) {
                writeFooter(ba);
            } else {
                _dxf_g3dpol(ba);
                writeFooter(ba);
            }
        }
        return "";
    }


    /**
     * Writes the points from the rsql records in the EDM layout used by _bases_edm. If lines are
     * asked for, it appends the polyline blocks of _exportar__codigos before the closing record.
     * Those blocks subtract offsetX/offsetY, which this method sets to the same origin as the
     * points.
     */
    public static String _coord_edm(BA _ba, clsdialog _box) throws Exception {
        _modo_escala = 1;
        _escala_base = 1000.0;
        _colalto = 1.25;
        _colmargen = 0.2;
        // Starts an empty code list for this export, so only codes read here produce lines.
        _codigos_lin.Initialize();

        // ask for the drawing scale
        _box._settitle("");
        _box._formatnumberedit(_escala_base, "Escala:  1/", 0.0, 999999.0, 3);
        if (_box._dialog_layout() != 0 && Common.IsNumber(_box._optionvalues[1])) {
            _escala_base = s.toDouble(_ba, _box._optionvalues[1]);
        }
        // For 1:1000, the factor is 1 and the text height stays 1.25.
        _escala_base = _escala_base / 1000.0;
        _colmargen = _colmargen * _escala_base;
        _colalto = _colalto * _escala_base;

        // bounding box of all points
        rsql._irareg_sql(_ba, 0, rsql._recordset);
        // Record 0 was loaded just above and seeds all four bounds. This needs at least one
        // record, which _exportar_coordenadas ensures by returning when rsql._ntreg_sql is 0.
        String pos_xmin = BA.NumberToString(db._coord.X);
        String pos_ymin = BA.NumberToString(db._coord.Y);
        String pos_xmax = BA.NumberToString(db._coord.X);
        String pos_ymax = BA.NumberToString(db._coord.Y);
        // Starts at 1 because record 0 has already been counted.
        for (int inx = 1; inx < rsql._ntreg_sql; inx++) {
            rsql._irareg_sql(_ba, inx, rsql._recordset);
            if (db._coord.X < Double.parseDouble(pos_xmin)) {
                pos_xmin = BA.NumberToString(db._coord.X);
            }
            if (db._coord.Y < Double.parseDouble(pos_ymin)) {
                pos_ymin = BA.NumberToString(db._coord.Y);
            }
            if (db._coord.X > Double.parseDouble(pos_xmax)) {
                pos_xmax = BA.NumberToString(db._coord.X);
            }
            if (db._coord.Y > Double.parseDouble(pos_ymax)) {
                pos_ymax = BA.NumberToString(db._coord.Y);
            }
        }
        // leave room for the point labels
        pos_xmax = BA.NumberToString(Double.parseDouble(pos_xmax) + _colalto * 0.9);
        // Same margins as in _bases_edm: 1.4·height below and above, and 0.9·height on the right.
        pos_ymin = BA.NumberToString(Double.parseDouble(pos_ymin) - _colalto * 1.4);
        pos_ymax = BA.NumberToString(Double.parseDouble(pos_ymax) + _colalto * 1.4);
        // the 3D lines written by _exportar__codigos take the same origin as the points
        offsetX = Double.parseDouble(pos_xmin);
        offsetY = Double.parseDouble(pos_ymin);

        // export with or without 3D lines
        _box._settitle("");
        _box._addentry("", "Sin L\u00edneas", 400);
        _box._addentry("", "Con L\u00edneas 3D", 400);
        // _modo_lineas 2 means lines are wanted. 0 or 1 write points only.
        _modo_lineas = _box._dialog_layout();
        if (_modo_lineas > 1) {
            _caracter_inilin = "-i";
            _box._settitle("");
            _box._formatedit(_caracter_inilin, "C\u00f3digo de Inicio de l\u00ednea:", 10);
            _colmargen = _box._dialog_layout();
            if (_colmargen == 0) {
                return "";
            }
            _caracter_inilin = _box._optionvalues[1];
        }

        // EDM header
        _box._updateprogresstext("Escribiendo cabecera EDM");
        // The header lines match the ones in _bases_edm, with the point bounds in place of base
        // bounds.
        _writeline(_ba, "FICHERO_DE_SALIDA_PROCEDENTE_DE_dxfedm_6.0");
        _writeline(_ba, "FICHERO.dxf         isemtop_v04.02");
        _writeline(_ba, s.formatNumber(_ba, pos_xmin, 3, -13)
                + s.formatNumber(_ba, pos_ymin, 3, -13)
                + s.formatNumber(_ba, _escala_base * 1000.0, 3, -13));
        _writeline(_ba, "    0");
        _writeline(_ba, s.formatNumber(_ba, 0, 3, -13)
                + s.formatNumber(_ba, 0, 3, -13));
        _writeline(_ba, s.formatNumber(_ba, Double.parseDouble(pos_xmax) - Double.parseDouble(pos_xmin), 3, -13)
                + s.formatNumber(_ba, Double.parseDouble(pos_ymax) - Double.parseDouble(pos_ymin), 3, -13));
        _writeline(_ba, "    0     0");
        _writeline(_ba, s.formatNumber(_ba, 0, 3, -13)
                + s.formatNumber(_ba, 0, 3, -13));
        _writeline(_ba, s.formatNumber(_ba, 0, 3, -13)
                + s.formatNumber(_ba, 0, 3, -13));
        _writeline(_ba, "    0");

        // three text records and one point record per point
        for (int i = 0; i < rsql._ntreg_sql; i++) {
            // Each pass loads record i into db._coord before the three text records and the point
            // record are built.
            rsql._irareg_sql(_ba, i, rsql._recordset);
            _xpos_vertice = db._coord.X + _colalto * 0.9;
            _ypos_vertice = db._coord.Y + _colalto * 1.4;
            if (!db._coord.Cod.equals(" ")) {
                String numlines = db._coord.Cod;
            }
            List codigos = new List();
            // The trimmed code is what the first text record writes and measures, so surrounding
            // spaces never reach the file.
            String codpad = s.trimText(_ba, db._coord.Cod);
            codigos = s.splitToList(_ba, codpad, " ");
            // collect the codes that start a line
            final int limit = codigos.getSize() - 1;
            // Collects line codes exactly as _coord_dxf does: each word containing "-i", with "-i"
            // removed, added once.
            for (int ix = 0; ix <= limit; ix++) {
                String micod = BA.ObjectToString(codigos.Get(ix));
                if (s.indexOfOneBased(_ba, micod, "-i") > 0) {
                    String tmp_i = micod.replace("-i", "");
                    int posi = _codigos_lin.IndexOf(tmp_i);
                    if (posi == -1) {
                        _codigos_lin.Add(tmp_i);
                    }
                }
            }
            // Code label at +0.9·height, +1.4·height from the point, written relative to the
            // origin.
            _writeline(_ba, "   304"
                    + s.formatNumber(_ba, _xpos_vertice - Double.parseDouble(pos_xmin), 3, -13)
                    + s.formatNumber(_ba, _ypos_vertice - Double.parseDouble(pos_ymin), 3, -13)
                    + s.formatNumber(_ba, 0, 3, -13)
                    + s.formatNumber(_ba, _colalto, 3, -13)
                    + " 0 3 100 0"
                    + s.formatNumber(_ba,
                            s.textLength(_ba, codpad), 0, -5)
                    + " " + codpad);

            // The height label sits level with the point. Its length field is measured on the same
            // formatted Z that is written.
            _xpos_vertice = db._coord.X + _colalto * 0.9;
            _ypos_vertice = db._coord.Y;
            _writeline(_ba, "   304"
                    + s.formatNumber(_ba, _xpos_vertice - Double.parseDouble(pos_xmin), 3, -13)
                    + s.formatNumber(_ba, _ypos_vertice - Double.parseDouble(pos_ymin), 3, -13)
                    + s.formatNumber(_ba, 0, 3, -13)
                    + s.formatNumber(_ba, _colalto, 3, -13)
                    + " 0 3 102 0"
                    + s.formatNumber(_ba,
                            s.textLength(_ba,
                                    s.formatNumber(_ba, db._coord.Z, 3, 15)),
                            0, -5)
                    + " "
                    + s.formatNumber(_ba, db._coord.Z, 3, 15));

            // The name label sits 1.4·height below the point.
            _xpos_vertice = db._coord.X + _colalto * 0.9;
            _ypos_vertice = db._coord.Y - _colalto * 1.4;
            _writeline(_ba, "   304"
                    + s.formatNumber(_ba, _xpos_vertice - Double.parseDouble(pos_xmin), 3, -13)
                    + s.formatNumber(_ba, _ypos_vertice - Double.parseDouble(pos_ymin), 3, -13)
                    + s.formatNumber(_ba, 0, 3, -13)
                    + s.formatNumber(_ba, _colalto, 3, -13)
                    + " 0 3 104 0"
                    + s.formatNumber(_ba,
                            s.textLength(_ba, db._coord.Nm), 0, -5)
                    + " " + db._coord.Nm);

            // Point record with X and Y relative to the origin, absolute Z and the record index as
            // its number.
            _writeline(_ba, "   203"
                    + s.formatNumber(_ba,
                            db._coord.X - Double.parseDouble(pos_xmin), 3, -13)
                    + s.formatNumber(_ba,
                            db._coord.Y - Double.parseDouble(pos_ymin), 3, -13)
                    + s.formatNumber(_ba, db._coord.Z, 3, -13)
                    + "       0.000 "
                    + s.formatNumber(_ba, i, 0, -5)
                    + " 1 0");
            // report progress every tenth point
            if (i / 10.0 == s.floorToDouble(_ba, Double.valueOf(i / 10.0))) {
                // Shown for records 0, 10, 20 and so on, where i/10 has no fraction.
                _box._updateprogresstext("Escribiendo Pto " + db._coord.Nm);
            }
        }
        if (_modo_lineas > 1) {
            // Runs after all point records so that the polyline blocks come after them and before
            // the closing "     0".
            _exportar__codigos(_ba, _box);
        }
        _writeline(_ba, "     0");
        return "";
    }


    //========================= DXF ENTIDADES PUNTO2D ==========================//
    // Writes an INSERT entity of the PUNTO2D block, with its attribute sequence closed by SEQEND.
    public static String _dxf_bpunto2d(BA ba)  throws Exception{
        // Reads _x, _y, _layer and _escala, so callers set those before the call.
        _writeline(ba,"  0");
        _writeline(ba,"INSERT");
        _writeline(ba,"  8");
        _writeline(ba,"Pto_" + _layer);
        // Group 66 with 1 announces that attributes follow. None do, and the SEQEND below closes
        // the sequence right away.
        _writeline(ba," 66");
        _writeline(ba,"1");
        _writeline(ba,"  2");
        _writeline(ba,"PUNTO2D");
        _writeline(ba," 10");
        _writeline(ba,s.formatNumber(ba,_x,3,-12));
        _writeline(ba," 20");
        _writeline(ba,s.formatNumber(ba,_y,3,-12));
        // Z is fixed at 0.00, so this insert always lies flat, unlike the PUNTO3D insert, which
        // writes _z.
        _writeline(ba," 30");
        _writeline(ba,"        0.00");
        // All three scale factors equal _escala, so the block scales evenly with the drawing.
        // 1:500 gives 0.50000.
        _writeline(ba," 41");
        _writeline(ba,s.formatNumber(ba,_escala,5,-12));
        _writeline(ba," 42");
        _writeline(ba,s.formatNumber(ba,_escala,5,-12));
        _writeline(ba," 43");
        _writeline(ba,s.formatNumber(ba,_escala,5,-12));
        // SEQEND takes the same "Pto_" layer as the insert it closes.
        _writeline(ba,"  0");
        _writeline(ba,"SEQEND");
        _writeline(ba,"  8");
        _writeline(ba,"Pto_" + _layer);

        return "";
    }


    // Writes the DXF HEADER, TABLES (layers) and BLOCKS (point blocks with their attributes)
    // sections, then opens the ENTITIES section.
    public static String _dxf_cabecera(BA ba) throws Exception {
        // Writes the sections in the order HEADER, TABLES, BLOCKS and then ENTITIES, which stays
        // open for the entity writers and for writeFooter.
        _writeline(ba, "  0");
        _writeline(ba, "SECTION");
        _writeline(ba, "  2");
        _writeline(ba, "HEADER");
        _writeline(ba, "  9");
        // Chr(36) is "$", so these lines are the header variable names $PDMODE and $PDSIZE.
        _writeline(ba, BA.ObjectToString(Common.Chr(36)) + "PDMODE");
        _writeline(ba, " 70");
        _writeline(ba, "    3");
        _writeline(ba, "  9");
        _writeline(ba, BA.ObjectToString(Common.Chr(36)) + "PDSIZE");
        _writeline(ba, " 40");
        // PDSIZE sets the size of that point marker from _separacion.
        _writeline(ba, s.formatNumber(ba, _separacion, 2, 4));
        _writeline(ba, "  0");
        _writeline(ba, "ENDSEC");
        _writeline(ba, "  0");
        _writeline(ba, "SECTION");
        _writeline(ba, "  2");
        _writeline(ba, "TABLES");
        _writeline(ba, "  0");
        // The LAYER table declares only the five VER_ layers, each with a colour number and
        // CONTINUOUS linetype. Layer names built at run time, such as Pto_<name> and Pol_<name>,
        // do not appear in it.
        _writeline(ba, "TABLE");
        _writeline(ba, "  2");
        _writeline(ba, "LAYER");
        _writeline(ba, " 70");
        _writeline(ba, "1");
        // Each declared layer uses flag 64 in group 70, the same value for all five.
        _writeline(ba, "  0");
        _writeline(ba, "LAYER");
        _writeline(ba, "  2");
        _writeline(ba, "VER_P2D");
        _writeline(ba, " 70");
        _writeline(ba, "64");
        _writeline(ba, " 62");
        _writeline(ba, "7");
        _writeline(ba, "  6");
        _writeline(ba, "CONTINUOUS");
        _writeline(ba, "  0");
        _writeline(ba, "LAYER");
        _writeline(ba, "  2");
        _writeline(ba, "VER_P3D");
        _writeline(ba, " 70");
        _writeline(ba, "64");
        _writeline(ba, " 62");
        _writeline(ba, "4");
        _writeline(ba, "  6");
        _writeline(ba, "CONTINUOUS");
        _writeline(ba, "  0");
        _writeline(ba, "LAYER");
        _writeline(ba, "  2");
        _writeline(ba, "VER_NOPTO");
        _writeline(ba, " 70");
        _writeline(ba, "64");
        _writeline(ba, " 62");
        _writeline(ba, "1");
        _writeline(ba, "  6");
        _writeline(ba, "CONTINUOUS");
        _writeline(ba, "  0");
        _writeline(ba, "LAYER");
        _writeline(ba, "  2");
        _writeline(ba, "VER_COTAS");
        _writeline(ba, " 70");
        _writeline(ba, "64");
        _writeline(ba, " 62");
        _writeline(ba, "2");
        _writeline(ba, "  6");
        _writeline(ba, "CONTINUOUS");
        _writeline(ba, "  0");
        _writeline(ba, "LAYER");
        _writeline(ba, "  2");
        _writeline(ba, "VER_CODIGOS");
        _writeline(ba, " 70");
        _writeline(ba, "64");
        _writeline(ba, " 62");
        _writeline(ba, "5");
        _writeline(ba, "  6");
        _writeline(ba, "CONTINUOUS");
        _writeline(ba, "  0");
        _writeline(ba, "ENDTAB");
        _writeline(ba, "  0");
        _writeline(ba, "ENDSEC");
        _writeline(ba, "  0");
        _writeline(ba, "SECTION");
        _writeline(ba, "  2");
        _writeline(ba, "BLOCKS");
        _writeline(ba, "  0");
        // The PUNTO3D block holds three ATTDEFs and a POINT on VER_P3D at the origin. The tag
        // names written in group 2 (VER_CODIGOS, VER_COTAS, VER_NOPTO) are the same tags that
        // _dxf_codigo, _dxf_cota and _dxf_orden give their ATTRIBs.
        _writeline(ba, "BLOCK");
        _writeline(ba, "  8");
        _writeline(ba, "0");
        _writeline(ba, "  2");
        _writeline(ba, "PUNTO3D");
        _writeline(ba, " 70");
        // Flag 2 in group 70 marks the block as having attribute definitions. PUNTO2D below uses
        // the same flag.
        _writeline(ba, "2");
        _writeline(ba, " 10");
        _writeline(ba, "0.0");
        _writeline(ba, " 20");
        _writeline(ba, "0.0");
        _writeline(ba, " 30");
        _writeline(ba, "0.0");
        _writeline(ba, "  3");
        _writeline(ba, "PUNTO3D");
        _writeline(ba, "  1");
        _writeline(ba, "");
        _writeline(ba, "  0");
        _writeline(ba, "ATTDEF");
        _writeline(ba, "  8");
        _writeline(ba, "VER_CODIGOS");
        _writeline(ba, " 10");
        // Attribute positions scale with _escalatexto around the block origin. With a height of
        // 1.0, VER_CODIGOS sits at (0.9, 1.4), VER_COTAS at (0.9, 0) and VER_NOPTO at (0.9, -1.4),
        // so the three labels stack without overlapping.
        _writeline(ba, s.formatNumber(ba, _escalatexto * 0.9, 3, -10));
        _writeline(ba, " 20");
        _writeline(ba, s.formatNumber(ba, _escalatexto * 1.4, 3, -10));
        _writeline(ba, " 30");
        _writeline(ba, "0.0");
        _writeline(ba, " 40");
        _writeline(ba, s.formatNumber(ba, _escalatexto, 3, -10));
        // The default value is empty, so every attribute gets its text only from the ATTRIB
        // written with each insert.
        _writeline(ba, "  1");
        _writeline(ba, "");
        // All three ATTDEFs use text style S6, as do the ATTRIBs written later.
        _writeline(ba, "  7");
        _writeline(ba, "S6");
        _writeline(ba, "  3");
        _writeline(ba, "");
        _writeline(ba, "  2");
        _writeline(ba, "VER_CODIGOS");
        _writeline(ba, " 70");
        _writeline(ba, "0");
        _writeline(ba, "  0");
        _writeline(ba, "ATTDEF");
        _writeline(ba, "  8");
        _writeline(ba, "VER_COTAS");
        _writeline(ba, " 10");
        _writeline(ba, s.formatNumber(ba, _escalatexto * 0.9, 3, -10));
        _writeline(ba, " 20");
        _writeline(ba, s.formatNumber(ba, 0, 3, -10));
        _writeline(ba, " 30");
        _writeline(ba, "0.0");
        _writeline(ba, " 40");
        _writeline(ba, s.formatNumber(ba, _escalatexto, 3, -10));
        _writeline(ba, "  1");
        _writeline(ba, "");
        _writeline(ba, "  7");
        _writeline(ba, "S6");
        _writeline(ba, "  3");
        _writeline(ba, "");
        _writeline(ba, "  2");
        _writeline(ba, "VER_COTAS");
        _writeline(ba, " 70");
        _writeline(ba, "0");
        _writeline(ba, "  0");
        _writeline(ba, "ATTDEF");
        _writeline(ba, "  8");
        _writeline(ba, "VER_NOPTO");
        _writeline(ba, " 10");
        _writeline(ba, s.formatNumber(ba, _escalatexto * 0.9, 3, -11));
        _writeline(ba, " 20");
        // The name attribute sits below the origin by 1.4·height. With height 1.25 that is −1.75.
        _writeline(ba, s.formatNumber(ba, _escalatexto * -1.4, 3, -11));
        _writeline(ba, " 30");
        _writeline(ba, "0.0");
        _writeline(ba, " 40");
        _writeline(ba, s.formatNumber(ba, _escalatexto, 3, -11));
        _writeline(ba, "  1");
        _writeline(ba, "");
        _writeline(ba, "  7");
        _writeline(ba, "S6");
        _writeline(ba, "  3");
        _writeline(ba, "");
        _writeline(ba, "  2");
        _writeline(ba, "VER_NOPTO");
        _writeline(ba, " 70");
        _writeline(ba, "0");
        _writeline(ba, "  0");
        // The block's own marker is a POINT at its base point, so every insert also shows a point
        // where the survey point is.
        _writeline(ba, "POINT");
        _writeline(ba, "  8");
        _writeline(ba, "VER_P3D");
        _writeline(ba, " 10");
        _writeline(ba, "0.0");
        _writeline(ba, " 20");
        _writeline(ba, "0.0");
        _writeline(ba, " 30");
        _writeline(ba, "0.0");
        _writeline(ba, "  0");
        _writeline(ba, "ENDBLK");
        _writeline(ba, "  8");
        _writeline(ba, "0");
        _writeline(ba, "  0");
        // The PUNTO2D block has no attribute definitions, only a POINT on VER_P2D.
        _writeline(ba, "BLOCK");
        _writeline(ba, "  8");
        _writeline(ba, "0");
        _writeline(ba, "  2");
        _writeline(ba, "PUNTO2D");
        _writeline(ba, " 70");
        _writeline(ba, "2");
        _writeline(ba, " 10");
        _writeline(ba, "0.0");
        _writeline(ba, " 20");
        _writeline(ba, "0.0");
        _writeline(ba, " 30");
        _writeline(ba, "0.0");
        _writeline(ba, "  3");
        _writeline(ba, "PUNTO2D");
        _writeline(ba, "  1");
        _writeline(ba, "");
        _writeline(ba, "  0");
        _writeline(ba, "POINT");
        _writeline(ba, "  8");
        _writeline(ba, "VER_P2D");
        _writeline(ba, " 10");
        _writeline(ba, "0.0");
        _writeline(ba, " 20");
        _writeline(ba, "0.0");
        _writeline(ba, " 30");
        _writeline(ba, "0.0");
        _writeline(ba, "  0");
        _writeline(ba, "ENDBLK");
        _writeline(ba, "  8");
        _writeline(ba, "0");
        _writeline(ba, "  0");
        _writeline(ba, "ENDSEC");
        _writeline(ba, "  0");
        _writeline(ba, "SECTION");
        _writeline(ba, "  2");
        // ENTITIES is opened but not closed here. The callers write their entities next and finish
        // with writeFooter.
        _writeline(ba, "ENTITIES");
        return "";
    }


// Writes an ATTRIB entity on layer VER_CODIGOS as DXF group code / value pairs
public static String _dxf_codigo(BA ba) throws Exception{
// Reads _textox, _textoy, _escalatexto and _textoactual, and must be called between _dxf_ibloque
// and _dxf_fbloque so that it belongs to that insert.
_writeline(ba,"  0");
_writeline(ba,"ATTRIB");
_writeline(ba,"  8");
_writeline(ba,"VER_CODIGOS");
_writeline(ba," 10");
_writeline(ba,s.formatNumber(ba,_textox,(int) (3),(int) (-12)));
_writeline(ba," 20");
_writeline(ba,s.formatNumber(ba,_textoy,(int) (3),(int) (-12)));
_writeline(ba," 30");
_writeline(ba,"0.0");
_writeline(ba," 40");
// The height is written through s.formatNumber with 2 and 4, like the ATTDEF height in the
// header's block.
_writeline(ba,s.formatNumber(ba,_escalatexto,(int) (2),(int) (4)));
_writeline(ba,"  1");
_writeline(ba,_textoactual);
_writeline(ba,"  7");
_writeline(ba,"S6");
// Tag VER_CODIGOS in group 2 matches the ATTDEF of the PUNTO3D block, which links this value to
// that definition.
_writeline(ba,"  2");
_writeline(ba,"VER_CODIGOS");
_writeline(ba," 70");
_writeline(ba,"0");
return "";
}


    // Writes a DXF ATTRIB entity on layer VER_COTAS.
    public static String _dxf_cota(BA ba) throws Exception {
        // Same layout as _dxf_codigo. Only the layer and the tag VER_COTAS differ, and the tag
        // must match the ATTDEF in the header.
        _writeline(ba, "  0");
        _writeline(ba, "ATTRIB");
        _writeline(ba, "  8");
        _writeline(ba, "VER_COTAS");
        _writeline(ba, " 10");
        _writeline(ba, s.formatNumber(ba, _textox, 3, -12));
        _writeline(ba, " 20");
        _writeline(ba, s.formatNumber(ba, _textoy, 3, -12));
        _writeline(ba, " 30");
        _writeline(ba, "0.0");
        _writeline(ba, " 40");
        _writeline(ba, s.formatNumber(ba, _escalatexto, 2, 4));
        _writeline(ba, "  1");
        _writeline(ba, _textoactual);
        _writeline(ba, "  7");
        _writeline(ba, "S6");
        _writeline(ba, "  2");
        _writeline(ba, "VER_COTAS");
        _writeline(ba, " 70");
        _writeline(ba, "0");
        return "";
    }

    // Writes the SEQEND record closing a polyline.
    public static String _dxf_f3dpol(BA ba) throws Exception {
        // Ends the vertex sequence started by _dxf_i3dpol. _layername still holds the name set
        // there, so the SEQEND names the same layer as its POLYLINE.
        _writeline(ba, "  0");
        _writeline(ba, "SEQEND");
        _writeline(ba, "  8");
        // Layer name is "Pol_" followed by _layername, e.g. Pol_7.
        _writeline(ba, "Pol_" + _layername);
        return "";
    }

public static String _dxf_fbloque(BA _ba) throws Exception{
// Closes the attributes of the last PUNTO3D insert. The layer is built from _layer as it is at
// call time.
_writeline(_ba,"  0");
_writeline(_ba,"SEQEND");
_writeline(_ba,"  8");
_writeline(_ba,"Pto_"+_layer);
return "";
}
/**
 * For each code in _codigos_lin, queries the rows whose Cod contains it and checks every word of
 * each Cod. code+"-i" opens a new polyline on layer Pol_<Capa>, closing the previous one. The bare
 * code adds a vertex while a line is open, "-f" adds the last vertex and "-c" adds the point and
 * then the first vertex again. One SEQEND ends the last line.
 */
public static String _dxf_g3dpol(BA _ba) throws Exception{
int _i = 0;
int _j = 0;
int _k = 0;
double _firstx = 0;
double _firsty = 0;
double _firstz = 0;
boolean _flag = false;
boolean _first = false;
String _codigo = "";
List _vec = null;
SQL.CursorWrapper _c = null;
_c = new SQL.CursorWrapper();
_vec = new List();
// With no collected codes, nothing is written, not even a SEQEND.
if (_codigos_lin.getSize()>0) { 
try {
_firstx = 0;
_firsty = 0;
_firstz = 0;
_flag = false;
// _first stays true until the first polyline opens, so a SEQEND is written only before the second
// and later openings. The SEQEND after the loops closes the last one.
_first = true;
{
final int step13 = 1;
final int limit13 = (int) (_codigos_lin.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit13 ;_i = _i + step13 ) {
_codigo = BA.ObjectToString(_codigos_lin.Get(_i));
// LIKE with %code% matches substrings, so "BOR" also finds rows coded "BORD". The exact word
// comparisons below decide what is drawn. There is no ORDER BY, so vertices follow the order the
// query returns.
_c.setObject(rsql._database.ExecQuery2("SELECT * FROM Coordenadas WHERE Cod LIKE ?", new String[]{"%"+_codigo+"%"}));
{
final int step16 = 1;
final int limit16 = (int) (_c.getRowCount()-1);
_j = (int) (0) ;
for (;_j <= limit16 ;_j = _j + step16 ) {
_c.setPosition(_j);
// Cod is split on single spaces, so each word is compared on its own: "BOR ARB-i" is a middle
// vertex of BOR and a start of ARB.
_vec = s.splitToList(_ba,_c.GetString("Cod")," ");
{
final int step18 = 1;
final int limit18 = (int) (_vec.getSize()-1);
_k = (int) (0) ;
for (;_k <= limit18 ;_k = _k + step18 ) {
// Code suffixes: "-i" starts a polyline, "-f" ends it, "-c" ends it back at its first vertex
if ((_vec.Get(_k)).equals(_codigo+"-i")) { 
// A new start always closes the open sequence first, even if that line never got a "-f".
if (_first==false) { 
_dxf_f3dpol(_ba);};
_layername = _c.GetString("Capa");
_dxf_i3dpol(_ba,_layername);
// The start point is the first vertex, and its coordinates are kept for a later "-c".
_dxf_vertice(_ba,_c.GetDouble("X"),_c.GetDouble("Y"),_c.GetDouble("Z"));
_firstx = _c.GetDouble("X");
_firsty = _c.GetDouble("Y");
_firstz = _c.GetDouble("Z");
// _flag marks an open line. "-f", "-c" and bare words are ignored while it is false.
_flag = true;
_first = false;
 }else if((_vec.Get(_k)).equals(_codigo+"-f") && _flag==true) { 
// "-f" adds the row as the final vertex and stops collecting. The SEQEND is written only at the
// next start or at the end.
_dxf_vertice(_ba,_c.GetDouble("X"),_c.GetDouble("Y"),_c.GetDouble("Z"));
_flag = false;
 }else if((_vec.Get(_k)).equals(_codigo+"-c") && _flag==true) { 
_dxf_vertice(_ba,_c.GetDouble("X"),_c.GetDouble("Y"),_c.GetDouble("Z"));
// Closing repeats the start point as the last vertex. Trace for BOR: rows "BOR-i", "BOR", "BOR-c"
// give vertices 1, 2, 3 and then 1 again.
_dxf_vertice(_ba,_firstx,_firsty,_firstz);
_flag = false;
 }else if((_vec.Get(_k)).equals(_codigo) && _flag==true) { 
_dxf_vertice(_ba,_c.GetDouble("X"),_c.GetDouble("Y"),_c.GetDouble("Z"));
 };
 }
};
 }
};
// The cursor is reused for the next code, so it is closed after each one.
_c.Close();
 }
};
// Runs once after all codes to close the last open sequence.
_dxf_f3dpol(_ba);
return "";
 } 
       catch (Exception e46) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e46);
// Errors are shown in a message box and the method returns "". _coord_dxf then still writes the
// footer.
Common.Msgbox(BA.ObjectToString(Common.LastException(_ba)),"Error:",_ba);
 };
 };
return "";
}
/**
 * Opens a POLYLINE entity. Group 66 with 1 announces the VERTEX entities that _dxf_vertice writes
 * next.
 */
public static String _dxf_i3dpol(BA _ba,String _layer) throws Exception{
_writeline(_ba,"  0");
_writeline(_ba,"POLYLINE");
// Stores the layer name in the static field because _dxf_vertice and _dxf_f3dpol take no layer
// argument and read it from there.
_layername = _layer;
_writeline(_ba,"  8");
_writeline(_ba,"Pol_"+_layername);
_writeline(_ba," 66");
_writeline(_ba,"     1");
_writeline(_ba," 10");
_writeline(_ba,"0.0");
_writeline(_ba," 20");
_writeline(_ba,"0.0");
_writeline(_ba," 30");
_writeline(_ba,"0.0");
// _lineas 2 writes flag 8, the DXF flag for a 3D polyline. Any other value writes 0, a plain
// polyline.
if (_lineas==2) { 
_writeline(_ba," 70");
_writeline(_ba,"     8");
 }else {
_writeline(_ba," 70");
_writeline(_ba,"     0");
 };
return "";
}


    // Writes a DXF INSERT entity of the PUNTO3D block as group code and value pairs.
    public static String _dxf_ibloque(BA ba) throws Exception
    {
        // Writes the insert without its SEQEND. The ATTRIB writers and then _dxf_fbloque must
        // follow, because group 66 is 1.
        _writeline(ba, "  0");
        _writeline(ba, "INSERT");
        _writeline(ba, "  8");
        _writeline(ba, "Pto_" + _layer);
        _writeline(ba, " 66");
        _writeline(ba, "1");
        _writeline(ba, "  2");
        _writeline(ba, "PUNTO3D");
        _writeline(ba, " 10");
        _writeline(ba, s.formatNumber(ba, _x, 3, -12));
        _writeline(ba, " 20");
        _writeline(ba, s.formatNumber(ba, _y, 3, -12));
        // Unlike the PUNTO2D insert, this one carries the real height _z.
        _writeline(ba, " 30");
        _writeline(ba, s.formatNumber(ba, _z, 3, -12));
        _writeline(ba, " 41");
        _writeline(ba, s.formatNumber(ba, _escala, 5, -12));
        _writeline(ba, " 42");
        _writeline(ba, s.formatNumber(ba, _escala, 5, -12));
        _writeline(ba, " 43");
        _writeline(ba, s.formatNumber(ba, _escala, 5, -12));
        return "";
    }


    // Writes a DXF ATTRIB entity on layer VER_NOPTO.
    public static String _dxf_orden(BA ba) throws Exception {
        // Writes the point-name attribute. Its tag VER_NOPTO matches the third ATTDEF of the
        // PUNTO3D block.
        _writeline(ba, "  0");
        _writeline(ba, "ATTRIB");
        _writeline(ba, "  8");
        _writeline(ba, "VER_NOPTO");
        _writeline(ba, " 10");
        _writeline(ba, s.formatNumber(ba, _textox, 3, -12));
        _writeline(ba, " 20");
        _writeline(ba, s.formatNumber(ba, _textoy, 3, -12));
        _writeline(ba, " 30");
        _writeline(ba, "0.0");
        _writeline(ba, " 40");
        _writeline(ba, s.formatNumber(ba, _escalatexto, 2, 4));
        _writeline(ba, "  1");
        _writeline(ba, _textoactual);
        _writeline(ba, "  7");
        _writeline(ba, "S6");
        _writeline(ba, "  2");
        _writeline(ba, "VER_NOPTO");
        _writeline(ba, " 70");
        _writeline(ba, "0");

        return "";
    }


// Writes a DXF POINT entity on layer VER_P2D using the current X and Y coordinates.
public static String _dxf_punto2d(anywheresoftware.b4a.BA ba) throws Exception{
// Writes no group 30, so the point is 2D. It reads the static _x and _y, not _z.
_writeline(ba,"  0");
_writeline(ba,"POINT");
_writeline(ba,"  8");
_writeline(ba,"VER_P2D");
_writeline(ba," 10");
_writeline(ba,s.formatNumber(ba,_x,(int) (3),(int) (-12)));
_writeline(ba," 20");
_writeline(ba,s.formatNumber(ba,_y,(int) (3),(int) (-12)));
return "";
}
// Writes a DXF POINT entity on layer VER_P3D using the current X, Y and Z coordinates.
public static String _dxf_punto3d(anywheresoftware.b4a.BA ba) throws Exception{
// Writes _z in group 30, so the same point appears in 3D on its own layer.
_writeline(ba,"  0");
_writeline(ba,"POINT");
_writeline(ba,"  8");
_writeline(ba,"VER_P3D");
_writeline(ba," 10");
_writeline(ba,s.formatNumber(ba,_x,(int) (3),(int) (-12)));
_writeline(ba," 20");
_writeline(ba,s.formatNumber(ba,_y,(int) (3),(int) (-12)));
_writeline(ba," 30");
_writeline(ba,s.formatNumber(ba,_z,(int) (3),(int) (-12)));
return "";
}


	// Escribe una entidad TEXT del DXF: capa, posicion x/y, altura y texto
	public static String _dxf_texto(BA ba) throws Exception {
		// Reads _layer, _textox, _textoy, _escalatexto and _textoactual, so the caller sets all
		// five before each call.
		_writeline(ba, "  0");
        _writeline(ba, "TEXT");
        _writeline(ba, "  8");
        _writeline(ba, _layer);
        _writeline(ba, " 10");
    	_writeline(ba, s.formatNumber(ba, _textox, 3, -12));
        _writeline(ba, " 20");
		_writeline(ba, s.formatNumber(ba, _textoy, 3, -12));
        _writeline(ba, " 40");
		_writeline(ba, s.formatNumber(ba, _escalatexto, 2, 4));
        _writeline(ba, "  1");
        _writeline(ba, _textoactual);
        // Groups 41 (0.75) and 51 (15) are the DXF width factor and oblique angle. Every label
        // written here gets the same narrowed, slanted look.
        _writeline(ba, " 41");
        _writeline(ba, "0.75");
        _writeline(ba, " 51");
        _writeline(ba, "15");
        // Group 7 names the text style, and VER_COTAS is written here for every text, whatever its
        // layer.
        _writeline(ba, "  7");
        _writeline(ba, "VER_COTAS");
        return "";
	}


    /**
     * Reads _layername from the last _dxf_i3dpol call and _lineas from the line dialog.
     */
    public static String _dxf_vertice(BA ba, double x, double y, double z) throws Exception {
        // Escribe un VERTEX DXF en la capa Pol_<n>; con mode 2 se escribe la cota z y el indicador 32, si no cota 0 e indicador 0
        _writeline(ba, "  0");
        _writeline(ba, "VERTEX");
        _writeline(ba, "  8");
        _writeline(ba, "Pol_" + _layername);
        _writeline(ba, " 10");
        _writeline(ba, s.formatNumber(ba, x, 3, -11));
        _writeline(ba, " 20");
        _writeline(ba, s.formatNumber(ba, y, 3, -11));
        // With 3D lines the real z is written with vertex flag 32, the DXF flag for a 3D polyline
        // vertex. With 2D lines (_lineas 3), Z is written as 0 and the flag as 0.
        if (_lineas == 2) {
            _writeline(ba, " 30");
            _writeline(ba, s.formatNumber(ba, z, 3, -11));
            _writeline(ba, " 70");
            _writeline(ba, "    32");
        } else {
            _writeline(ba, " 30");
            _writeline(ba, " 0.000");
            _writeline(ba, " 70");
            _writeline(ba, "     0");
        }
        return "";
    }



/**
 * For each code in _codigos_lin, asks for a numeric value and then walks the rows whose Cod
 * contains the code, collecting vertex runs in _coords with the same -i/-f/-c rules as
 * _dxf_g3dpol. Each run is written as a " 104" header line (first Z, vertex count, running
 * polyline number, entered value), followed by one line per vertex.
 */
public static String  _exportar__codigos(BA ba,clsdialog _panatributos) throws Exception{
SQL.CursorWrapper _rs = new SQL.CursorWrapper();
List _temp = new List();
List _coords = new List();
// _coords holds the vertices of the run being built, and _cont2d counts them. Every add below also
// increments the counter, so the two always agree.
_coords.Initialize();
try {
double _ya = 0;
double _za = 0;
boolean _flag = false;
int _numpol = 0;
// Starts at "0". Because it is declared outside the loop, the value entered for one code is
// offered again as the default for the next.
String _valorcotaispol = "0";
// _numpol and _cont2d are declared outside the code loop, so polyline numbers keep counting across
// all codes and stay unique in the file.
final int limit55 = _codigos_lin.getSize()-1;
int _cont2d = 0;
double _xa = 0;
for (int _i = 0 ; _i <= limit55; _i++) {
String _cod = BA.ObjectToString(_codigos_lin.Get(_i));
_panatributos._settitle("Codigo Ispol");
_panatributos._addentry("C\u00f3digo en TopView:  ",_cod,(int) (100));
_panatributos._formatedit(_valorcotaispol,"C\u00f3digo Ispol:",(int) (10));
// The value is kept only when the dialog is accepted and the entry is numeric. Otherwise the
// previous value stays.
if (_panatributos._dialog_layout()!=0 && Common.IsNumber(_panatributos._optionvalues[(int) (2)])) {
_valorcotaispol = BA.NumberToString(s.toDouble(ba,_panatributos._optionvalues[(int) (2)]));
 };
// A substring match, so exact word tests decide which rows contribute vertices.
_rs.setObject(rsql._database.ExecQuery2("SELECT * FROM Coordenadas WHERE Cod LIKE ?", new String[] {"%"+_cod+"%"}));
final int limit60 = _rs.getRowCount()-1;
for (int _row = 0 ; _row <= limit60; _row++) {
_rs.setPosition(_row);
// Column 4 is Cod, and its words are compared one by one.
_temp = s.splitToList(ba,_rs.GetString2((int) (4))," ");
final int limit65 = _temp.getSize()-1;
for (int _j = 0 ; _j <= limit65; _j++) {
 // "-i" starts a polyline, "-f" ends it, "-c" closes it back to its first point
if ((_temp.Get(_j)).equals(_cod+"-i")) { 
// A new start flushes the previous run only if it has at least two vertices. A single-vertex run
// is dropped by the Clear that follows.
if (_cont2d>1) { 
_numpol = _numpol+1;
shapefile._punto3d _xyza = (shapefile._punto3d)(_coords.Get((int) (0)));
// Example header: three vertices, first Z 102.5, third polyline, entered value 7 gives " 104",
// then 102.5, then 3, then 0, 3, 7 and 0, each formatted by s.formatNumber.
_writeline(ba," 104 "+s.formatNumber(ba,_xyza.z,(int) (3),(int) (-10))+" "+s.formatNumber(ba,_coords.getSize(),(int) (0),(int) (5))+" 0 "+s.formatNumber(ba,_numpol,(int) (0),(int) (4))+" "+s.formatNumber(ba,_valorcotaispol,(int) (0),(int) (4))+" 0");
final int limit74 = _cont2d-1;
for (int _k = 0 ; _k <= limit74; _k++) {
_xyza = (shapefile._punto3d)(_coords.Get(_k));
// x and y are written relative to the EDM drawing's origin (0 for a .lea file); z stays absolute.
_writeline(ba,s.formatNumber(ba,(_xyza.x-offsetX),(int) (3),(int) (-13))+s.formatNumber(ba,(_xyza.y-offsetY),(int) (3),(int) (-13))+s.formatNumber(ba,_xyza.z,(int) (3),(int) (-13))+" 0");
 }
_coords.Clear();
_cont2d = 0;
 };
// Clears after any flush, and also drops a lone start point left from an earlier "-i".
_coords.Clear();
_cont2d = 0;
shapefile._punto3d _xyz = new shapefile._punto3d();
_xyz.x = _rs.GetDouble2((int) (1));
_xyz.y = _rs.GetDouble2((int) (2));
_xyz.z = _rs.GetDouble2((int) (3));
_coords.Add((Object)(_xyz));
_cont2d = _cont2d+1;
// Keeps the start point so that a later "-c" can repeat it as the closing vertex.
_xa = _xyz.x;
_ya = _xyz.y;
_za = _xyz.z;
_panatributos._updateprogresstext("Generando 3dpol "+_cod);
_flag = true;
 }else if((_temp.Get(_j)).equals(_cod+"-f") && _flag) { 
shapefile._punto3d _xyz = new shapefile._punto3d();
_xyz.x = _rs.GetDouble2((int) (1));
_xyz.y = _rs.GetDouble2((int) (2));
_xyz.z = _rs.GetDouble2((int) (3));
_coords.Add((Object)(_xyz));
_cont2d = _cont2d+1;
// After "-f" the run is complete but stays in _coords until the next "-i" or the end of this
// code's rows writes it.
_flag = false;
 }else if((_temp.Get(_j)).equals(_cod+"-c") && _flag) { 
shapefile._punto3d _xyz = new shapefile._punto3d();
_xyz.x = _rs.GetDouble2((int) (1));
_xyz.y = _rs.GetDouble2((int) (2));
_xyz.z = _rs.GetDouble2((int) (3));
_coords.Add((Object)(_xyz));
shapefile._punto3d _xyza = new shapefile._punto3d();
_xyza.x = _xa;
_xyza.y = _ya;
_xyza.z = _za;
_coords.Add((Object)(_xyza));
// "-c" adds two vertices, the current point and the stored start, so the count grows by 2.
_cont2d = _cont2d+1+1;
_flag = false;
 }else if((_temp.Get(_j)).equals(_cod) && _flag) { 
// A bare code word adds a middle vertex only while a run is open.
shapefile._punto3d _xyz = new shapefile._punto3d();
_xyz.x = _rs.GetDouble2((int) (1));
_xyz.y = _rs.GetDouble2((int) (2));
_xyz.z = _rs.GetDouble2((int) (3));
_coords.Add((Object)(_xyz));
_cont2d = _cont2d+1;
 }
 }
 }
_rs.Close();
// Flushes the last run of this code, so a line that never got "-f" or "-c" is still written if it
// has two or more vertices.
if (_cont2d>1) { 
_numpol = _numpol+1;
shapefile._punto3d _xyza = (shapefile._punto3d)(_coords.Get((int) (0)));
_writeline(ba," 104 "+s.formatNumber(ba,_xyza.z,(int) (3),(int) (-10))+" "+s.formatNumber(ba,_coords.getSize(),(int) (0),(int) (5))+" 0 "+s.formatNumber(ba,_numpol,(int) (0),(int) (4))+" "+s.formatNumber(ba,_valorcotaispol,(int) (0),(int) (4))+" 0");
final int limit144 = _cont2d-1;
for (int _k = 0 ; _k <= limit144; _k++) {
_xyza = (shapefile._punto3d)(_coords.Get(_k));
_writeline(ba,s.formatNumber(ba,(_xyza.x-offsetX),(int) (3),(int) (-13))+s.formatNumber(ba,(_xyza.y-offsetY),(int) (3),(int) (-13))+s.formatNumber(ba,_xyza.z,(int) (3),(int) (-13))+" 0");
 }
_coords.Clear();
_cont2d = 0;
 };
// Resets the run before the next code so that vertices never join across codes.
_coords.Clear();
_cont2d = 0;
 }
return "";
 }
catch (Exception e144) {
		(ba.processBA == null ? ba : ba.processBA).setLastException(e144);
// Shows the error and returns "". Any blocks already written stay in the output.
Common.Msgbox(BA.ObjectToString(Common.LastException(ba)),"Error: ",ba);
 };
return "";
}
public static String  _writeline(BA ba,String _textline) throws Exception{
// Every line written by the module, except the direct _writer.Write calls, goes through here and
// gets s.lineEnd. _writer must already be open.
_writer.Write(_textline+s.lineEnd);
return "";
}


/**
 * Fills _codigos_lin for the .lea export with the same word rule as the DXF and EDM exports,
 * before _exportar__codigos reads it.
 */
private static void collectLineCodes(BA ba) throws Exception {
// Starts empty so that codes from an earlier export are not drawn again.
_codigos_lin.Initialize();
SQL.CursorWrapper cur = new SQL.CursorWrapper();
// Only rows whose Cod contains "-i" can add a code, so the query filters them first.
cur.setObject(rsql._database.ExecQuery("SELECT * FROM Coordenadas WHERE Cod LIKE '%-i%'"));
for (int i = 0; i <= cur.getRowCount() - 1; i++) {
cur.setPosition(i);
// Column 4 is Cod, trimmed and split on spaces. "ARB-i BOR" adds only "ARB".
List codes = s.splitToList(ba, s.trimText(ba, cur.GetString2(4)), " ");
for (int j = 0; j <= codes.getSize() - 1; j++) {
String code = BA.ObjectToString(codes.Get(j));
if (s.indexOfOneBased(ba, code, "-i") > 0) {
String line = code.replace("-i", "");
if (_codigos_lin.IndexOf(line) == -1) {
_codigos_lin.Add(line);
}
}
}
}
cur.Close();
}

/**
 * Writes a polar listing from the rsql records: "TYP POLAR" once, then "STN" and "TAG" lines
 * whenever the station changes, "SH" whenever the pole height changes, and one "BOB" or "DET"
 * observation line per record.
 */
public static String  _exportar_polar_xyz(BA ba, clsdialog _dialog) throws Exception{
String _estrbase = "";
int _z = 0;
double _flamado = 0.0;
_writeline(ba,"TYP POLAR");
for (;_z < rsql._ntreg_sql;_z++) {
rsql._irareg_sql(ba,_z,rsql._recordset);
// _estrbase starts empty, so the first record opens a station unless its Base is empty.
if (!db._coord.Base.equals(_estrbase)) { 
_estrbase = db._coord.Base;
String _stn = s.leftText(ba,db._coord.Base+"       ",7L);
// The station line carries the Base name padded to 7 characters and the instrument height.
_writeline(ba,"STN  "+_stn+s.formatNumber(ba,db._coord.Inst,3,-12));
_writeline(ba,"TAG  ");
 };
// _flamado starts at 0.0, so a first record with pole height 0 writes no SH line. Later SH lines
// appear only when the height changes.
if (db._coord.Jalon!=_flamado) { 
_flamado = db._coord.Jalon;
_writeline(ba,"SH   "+s.formatNumber(ba,db._coord.Jalon,3,-7));
 };
// A code containing "Destacado" gives a BOB line labelled with the station name. Any other code
// gives a DET line labelled with the code.
if (s.indexOfOneBased(ba,db._coord.Cod,"Destacado")>0) { 
String _name = s.rightText(ba,"       "+db._coord.Base,7L);
String _azimut = s.formatNumber(ba,db._coord.Azimut_Lat,4,-13);
String _cenital = s.formatNumber(ba,db._coord.Cenital_Lon,4,-10);
// The three fixed zero fields end every observation line, in both forms.
_writeline(ba,"BOB  "+_name+_azimut+_cenital+s.formatNumber(ba,db._coord.DistG_Alt,3,-12)+"    0.000    0.000    0.000");
 }else {
String _name = s.rightText(ba,"       "+db._coord.Cod,7L);
String _azimut = s.formatNumber(ba,db._coord.Azimut_Lat,4,-13);
String _cenital = s.formatNumber(ba,db._coord.Cenital_Lon,4,-10);
_writeline(ba,"DET  "+_name+_azimut+_cenital+s.formatNumber(ba,db._coord.DistG_Alt,3,-12)+"    0.000    0.000    0.000");
 };
 // update the progress dialog every 10 points
double _tenth = _z/10.0;
// Progress appears at records 0, 10, 20 and so on.
if (_tenth==s.floorToDouble(ba,Double.valueOf(_z/10.0))) { 
_dialog._updateprogresstext("Exportando Pto nº "+db._coord.Nm);
 };
 }
return "";
}


    // Path of the bases file chosen for export.
    public static String basesFilePath = "";
    public static double exportFormat = 0;
    /**
     * Subtracted from X and Y by _exportar__codigos. Both entry points reset them to 0, and only
     * _coord_edm changes them, so the .lea export writes absolute coordinates.
     */
    public static double offsetX = 0;
    public static double offsetY = 0;
    public static double offsetZ = 0;
    public static double exportScale = 0;

    /**
     * Exports a base file. It asks for a .bax file, or for a .lla file in GNSS mode 3, then asks
     * for the output format and reads the file. It opens _writer on Exportación/<name><ext> and
     * calls one base writer, closing _writer in a finally block. A success message appears if the
     * file then exists.
     */
    public static String exportCoordinates(BA ba, clsdialog cdlg) throws Exception {
        exportFormat = (double) (0);
        offsetX = 0;
        offsetY = 0;
        offsetZ = 0;
        try {
            // A failure to create the folder is only logged. Opening the output below then decides
            // whether the export can go on.
            File.MakeDir(ini.rootPath, "Exportación");
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Log(Common.LastException(ba).getMessage());
        }
        exportDir = ini.rootPath + "/Exportación";

        // 1 = bases in X,Y,Z, 2 = bases in Lat,Lon,Alt
        int option2;
        // Only GNSS mode 3 offers bases in Lat,Lon,Alt. Every other mode goes straight to a .bax
        // file with option2 set to 1.
        if (ini.gnssMode == 3) {
            cdlg._settitle("");
            cdlg._addentry("", "Bases en X,Y,Z", 400);
            cdlg._addentry("", "ó en Lat,Lon,Alt", 400);
            option2 = cdlg._dialog_layout();
            if (option2 == 0) {
                return "";
            }
            if (option2 == 1) {
                basesFilePath = rutinas.selectFile(ba, ini.rootPath, ".bax", cdlg);
            } else if (option2 == 2) {
                basesFilePath = rutinas.selectFile(ba, ini.rootPath, ".lla", cdlg);
            }
        } else {
            basesFilePath = rutinas.selectFile(ba, ini.rootPath, ".bax", cdlg);
            option2 = 1;
        }

        // An empty path means no file was chosen, and the method ends without opening any output.
        if (!basesFilePath.equals("")) {
            // Output format chosen for the bases
            int bChoose;
            // The formats depend on the file type: four for X,Y,Z bases and two for Lat,Lon,Alt
            // bases. Cancelling returns before anything is read or opened.
            if (option2 == 1) {
                cdlg._showmessage("Seleccione Formato Ascii de Bases");
                cdlg._settitle("");
                cdlg._addentry(" ", "NXYZC o NYXZC (*.bdt)", 400);
                cdlg._addentry(" ", "Formato DXF", 400);
                cdlg._addentry(" ", "Formato EDM", 400);
                cdlg._addentry(" ", "Formato Google KML", 400);
                bChoose = cdlg._dialog_layout();
                if (bChoose == 0) {
                    return "";
                }
            } else if (option2 == 2) {
                cdlg._settitle("");
                cdlg._addentry("", "Nombre,Lat,Long,Alt,Código (*.txt)", 400);
                cdlg._addentry(" ", "Formato Google KML", 400);
                bChoose = cdlg._dialog_layout();
                if (bChoose == 0) {
                    return "";
                }
            } else {
                bChoose = 0;
            }

            db._load_file(ba, basesFilePath);
            // An empty db._bases after reading the file counts as an empty file. No output is
            // opened in that case, which is what lets _bases_edm read index 0 safely.
            if (db._bases.getSize() == 0) {
                cdlg._mostrar_mensaje("Fichero vacío", "");
            } else {
                // The extension for the chosen format is appended to the name returned here. A
                // .lla file with the KML option becomes <name>.kml.
                outputName = rtns._extraer_nombre_fichero(ba, basesFilePath, anywheresoftware.b4a.keywords.Common.False);

                // Extension of the chosen export format
                if (option2 == 1 && bChoose == 1) {
                    outputName = outputName + ".bdt";
                } else if (option2 == 1 && bChoose == 2) {
                    outputName = outputName + ".dxf";
                } else if (option2 == 1 && bChoose == 3) {
                    outputName = outputName + ".edm";
                } else if (option2 == 1 && bChoose == 4) {
                    outputName = outputName + ".kml";
                } else if (option2 == 2 && bChoose == 1) {
                    outputName = outputName + ".txt";
                } else if (option2 == 2 && bChoose == 2) {
                    outputName = outputName + ".kml";
                }
                // Opened with append False, so an existing file with that name is replaced.
                _writer.Initialize(File.OpenOutput(exportDir, outputName, false).getObject());
                cdlg._showmessage("Abriendo.." + outputName);

                // The finally block closes _writer even if a writer throws. The exception still
                // skips the success message.
                try {
                if (option2 == 1) {
                    if (bChoose == 1) {
                        // Each writer can show its own dialogs and may write nothing if it is
                        // cancelled. The file is still closed and checked below.
                        _bases_bdt(ba, cdlg);
                    } else if (bChoose == 2) {
                        _bases_dxf(ba, cdlg);
                    } else if (bChoose == 3) {
                        _bases_edm(ba, cdlg);
                    } else if (bChoose == 4) {
                        _generar_bases_xyz_kml(ba, cdlg);
                    }
                } else if (option2 == 2) {
                    if (bChoose == 1) {
                        _bases_lla(ba, cdlg);
                    } else if (bChoose == 2) {
                        _generar_bases_lla_kml(ba, cdlg);
                    }
                }
                } finally {
                // Close runs before the existence check so that the written data is on disk when
                // the file is reported.
                _writer.Close();
                }

                // The success message appears only if the file exists at the expected path.
                if (s.fileExists(ba, exportDir + "/" + outputName)) {
                    Common.Msgbox("Exp.Satisfactoria en: \n" + exportDir + "/" + outputName, "", ba);
                }
                // Shown whether or not the success box appeared.
                cdlg._showmessage("Cerrando.." + outputName);
                cdlg._showmessage("Saliendo de Exportar Coord.");
            }
        }
        return "";
    }

/**
 * Exports a .cox point file. It asks for the file and one of 16 formats, opens the file through
 * rsql, returns if it holds no records, builds the output name and opens _writer. It then
 * dispatches to one writer and closes _writer in a finally block.
 */
public static String _exportar_coordenadas(BA ba,clsdialog _dialog) throws Exception{
int _formato;
// Resets the offsets so that only _coord_edm can shift polyline coordinates in this export.
offsetX = 0;
offsetY = 0;
offsetZ = 0;
exportScale = 0;
try {
// A failure here is only logged, as in exportCoordinates.
anywheresoftware.b4a.keywords.Common.File.MakeDir(ini.rootPath,"Exportación");
 } 
       catch (Exception e8) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e8);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
 };
_outputfolder = ini.rootPath+"/"+"Exportación";
// the KMZ and the photos are looked for under the project folder
_dir = ini.rootPath+"/";
// The chosen path is kept in _currentfile. An empty result ends the export before anything is
// opened.
_currentfile = rutinas.selectFile(ba,ini.rootPath,".cox",_dialog);
if ((_currentfile).equals("")) { 
if (true) return "";};
_dialog._settitle("Opciones");
_dialog._addentry("","Seleccione Formato Ascii de Coord.:",(int) (2));
// The choice list has 16 entries, and _controlcodes[2] gives the selected one.
_dialog.addChoice((int) (1),"Formato:","NXYZC o NYXZC (*.cdt),N-B-In-Jal-La-Lc-Dg-Có"
+"d.(*.obs),Coordenadas+Observaciones (*.ldt),Formato DXF,Formato EDM,Incrementos Rela"
+"tivos (*.inc),Libreta Ispol(*.ltp),Libreta Cartomap(*.txt),Libreta Esfera(*.txt),Libre"
+"ta LandXML(*.fbk),Formato *.lea (MDT),Formato SHP,Formato KML_KMZ,Formato *.coo,Forma"
+"to KML_Lux,Formato *.csv",false,(int) (0));
if (_dialog._dialog_layout()==0) { 
if (true) return "";};
// The value is mapped below by BA.switchObjectToInt, which returns the position of the matching
// argument. Value 4 goes to case 0 (.dxf), 5 to case 1 (.edm), 1 to case 2 (.cdt) and 16 to case
// 15 (.csv). An unmatched value gives the default .txt.
_formato = _dialog._controlcodes[(int) (2)];
rsql._abredb_sql(ba,_currentfile,"",anywheresoftware.b4a.keywords.Common.True);
// Returning here, before _writer is opened, means an empty point file never produces an empty
// output file.
if (rsql._ntreg_sql /*int*/ ==0) { 
_dialog._mostrar_mensaje("Fichero vacío","");
if (true) return "";
 };
// The extension chosen by the switch below is appended to this name, and the result names the
// output file.
_exportname = rtns._extraer_nombre_fichero(ba,_currentfile,anywheresoftware.b4a.keywords.Common.False);
_sourcefolder = rtns._extraer_ruta_fichero(ba,_currentfile)+"/";
// File extension for the chosen format
switch (BA.switchObjectToInt(_formato,(int) (4),(int) (5),(int) (1),(int) (2),(int) (3),(int) (6),(int) (7),(int) (8),(int) (9),(int) (10),(int) (11),(int) (12),(int) (13),(int) (14),(int) (15),(int) (16))) {
// The case numbers here are the same ones the writer dispatch below uses, so extension and writer
// always agree.
case 0: {
_exportname = _exportname+".dxf";
 break; }
case 1: {
_exportname = _exportname+".edm";
 break; }
case 2: {
_exportname = _exportname+".cdt";
 break; }
case 3: {
_exportname = _exportname+".obs";
 break; }
case 4: {
_exportname = _exportname+".ldt";
 break; }
case 5: {
_exportname = _exportname+".inc";
 break; }
case 6: {
_exportname = _exportname+".ltp";
 break; }
case 7: {
_exportname = _exportname+".txt";
 break; }
case 8: {
_exportname = _exportname+".txt";
 break; }
case 9: {
_exportname = _exportname+".fbk";
 break; }
case 10: {
_exportname = _exportname+".lea";
 break; }
case 11: {
_exportname = _exportname+".shp";
 break; }
case 12: {
_exportname = _exportname+".kml";
 break; }
case 13: {
_exportname = _exportname+".coo";
 break; }
case 14: {
_exportname = _exportname+".kml";
 break; }
case 15: {
_exportname = _exportname+".csv";
 break; }
// Reached only for values outside the 16 listed.
default: {
_exportname = _exportname+".txt";
 break; }
}
;
// Opened only after the extension is known, with append False, so a previous export of the same
// name is replaced.
_writer.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_outputfolder,_exportname,anywheresoftware.b4a.keywords.Common.False).getObject());
_dialog._updateprogresstext("Abriendo.."+_exportname);
try {
// Write the coordinates in the chosen format
switch (BA.switchObjectToInt(_formato,(int) (4),(int) (5),(int) (1),(int) (2),(int) (3),(int) (6),(int) (7),(int) (8),(int) (9),(int) (10),(int) (11),(int) (12),(int) (13),(int) (14),(int) (15),(int) (16))) {
// Each case calls one writer, and some writers show further dialogs of their own. The two
// message-only cases write nothing, and the file they leave stays empty.
case 0: {
_coord_dxf(ba,_dialog);
 break; }
case 1: {
_coord_edm(ba,_dialog);
 break; }
case 2: {
_coord_cdt(ba,_dialog);
 break; }
case 3: {
_exportpoints_obs(ba,_dialog);
 break; }
case 4: {
_buildcoordinaterecord(ba,_dialog);
 break; }
case 5: {
_exportpoints(ba,_dialog);
 break; }
case 6: {
exportBasesIspol(ba,_dialog);
 break; }
case 7: {
exportBases(ba,_dialog);
 break; }
case 8: {
_exportar_polar_xyz(ba,_dialog);
 break; }
case 9: {
anywheresoftware.b4a.keywords.Common.Msgbox("Este formato no esta disponible aún en esta plataforma, use TopView para Pc","",ba);
 break; }
case 10: {
// The codes must be collected before _exportar__codigos runs, because it only reads _codigos_lin.
// The offsets are still 0 here, so the .lea vertices are absolute.
collectLineCodes(ba);
_exportar__codigos(ba,_dialog);
 break; }
case 11: {
anywheresoftware.b4a.keywords.Common.Msgbox("Este formato no esta disponible aún en esta plataforma, use TopView para Pc","",ba);
 break; }
case 12: {
// For KML, _generar_kml may call _kmz_generar, which closes _writer before this switch ends.
_generar_kml(ba,_dialog);
 break; }
case 13: {
_generar_coo(ba,_dialog);
 break; }
case 14: {
_generar_kml_lux(ba,_dialog);
 break; }
case 15: {
_formato_csv(ba,_dialog);
 break; }
}
;
} finally {
_writer.Close();
}
_dialog._updateprogresstext("Cerrando.."+_exportname);
// The success message depends only on the file existing after the writer has been closed.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_outputfolder,_exportname)==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.Msgbox("Exp.Satisfactoria: "+_exportname,"",ba);
 };
_dialog._updateprogresstext("Saliendo de Exportar Coord.");
return "";
}

    /**
     * Path of the .cox file chosen in _exportar_coordenadas.
     */
    public static String _currentfile = "";
    public static String _sourcefolder = "";

/**
 * Writes every Coordenadas row as one delimited line. The dialog picks which fields to include and
 * the delimiter. The name, code and height can be left out, but X and Y are always written. _step
 * records how far the method got, for the error message.
 */
public static String _formato_csv(BA ba,clsdialog _dialog) throws Exception{
SQL.CursorWrapper _objcursor = new SQL.CursorWrapper();
String _sone = BA.NumberToString(1);
// progress marker shown in the error message
int _step = 1;
try {
// A placeholder that is replaced below for delimiter codes 1 to 4.
String _sdel = BA.ObjectToString(true);
_step = 2;
_dialog._settitle("Datos a Exportar");
_dialog.addCheckBox(true,"Numero de Punto:",Common.Colors.Black,false);
_dialog.addCheckBox(true,"Orden X,Y",Common.Colors.Red,false);
_dialog.addCheckBox(false,"Orden Y,X",Common.Colors.Red,false);
_dialog.addCheckBox(true,"Cota del Punto:",Common.Colors.Black,false);
_dialog.addCheckBox(true,"C\u00f3digo del Pto:",Common.Colors.Black,false);
// The delimiter choice starts on its first entry (Espacio).
_dialog.addChoice((int) (Double.parseDouble(_sone)),"Delimitador","Espacio,Coma,Punto y Coma,Tabulador",false,0);
// A cancelled dialog writes nothing and returns "" after the catch.
if (_dialog._dialog_layout() != 0) {
_step = 3;
// The option indices follow the order the controls were added: 1 name, 2 X,Y, 3 Y,X, 4 height, 5
// code, and 6 the delimiter choice.
boolean _dat_num = _dialog._optionenabled[1];
boolean _dat_xy = _dialog._optionenabled[2];
boolean _dat_yx = _dialog._optionenabled[3];
boolean _dat_coot = _dialog._optionenabled[4];
boolean _dat_cod = _dialog._optionenabled[5];
String _ndel = BA.NumberToString(_dialog._controlcodes[6]);
// Code 1 gives a plain space, 2 gives " , ", 3 gives " ; " and 4 gives s.tab.
if (_ndel.equals(BA.NumberToString(1))) {
_sdel = " ";
} else if (_ndel.equals(BA.NumberToString(2))) {
_sdel = " , ";
} else if (_ndel.equals(BA.NumberToString(3))) {
_sdel = " ; ";
} else if (_ndel.equals(BA.NumberToString(4))) {
_sdel = s.tab;
}
_step = 4;
// _step 4 marks the writing stage, so an error message saying "Pasos: 4" means a row failed.
_objcursor.setObject(rsql._database.ExecQuery("SELECT * FROM Coordenadas"));
int limit = _objcursor.getRowCount() - 1;
for (int _a = 0; _a <= limit; _a++) {
_objcursor.setPosition(_a);
String _svectdat = "";
// Every included field adds its value followed by the delimiter, so each line ends with exactly
// one extra delimiter, which is cut off before writing.
if (_dat_num) {
_svectdat = _objcursor.GetString2(0) + _sdel;
}
// coordinate order: X,Y when selected, otherwise Y,X
if (_dat_xy) {
// When the X,Y box is cleared, the order is Y,X whatever the Y,X box says.
_svectdat = _svectdat + s.formatNumber(ba,_objcursor.GetDouble2(1),3,15) + _sdel + s.formatNumber(ba,_objcursor.GetDouble2(2),3,15) + _sdel;
} else {
_svectdat = _svectdat + s.formatNumber(ba,_objcursor.GetDouble2(2),3,15) + _sdel + s.formatNumber(ba,_objcursor.GetDouble2(1),3,15) + _sdel;
}
if (_dat_coot) {
_svectdat = _svectdat + s.formatNumber(ba,_objcursor.GetDouble2(3),3,15) + _sdel;
}
if (_dat_cod) {
_svectdat = _svectdat + _objcursor.GetString2(4) + _sdel;
}
// drop the trailing delimiter before writing the line
_writeline(ba,s.leftText(ba,_svectdat,_svectdat.length() - _sdel.length()));
}
// Reached only when every row was written. An error jumps to the catch and skips this Close.
_objcursor.Close();
return "";
}
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
// The message shows only the stage number, 1 to 4, of the failure.
Common.Msgbox("Pasos: " + BA.NumberToString(_step),"Error en *.csv",ba);
}
return "";
}


/**
 * Writes db._bases as KML placemarks without any coordinate conversion. X is written as latitude
 * and Y as longitude. The "Bases" folder is nested inside the "Puntos" folder left open by the
 * header, and _write_cierre_kml closes that outer folder.
 */
public static String  _generar_bases_lla_kml(BA _ba,clsdialog _f) throws Exception{
// The header must come first because it opens the Document and the outer folder.
_write_cabeceza_kml(_ba);
_writer.Write("<Folder>"+s.lineEnd);
_writer.Write(" <name>Bases</name>"+s.lineEnd);
_f._updateprogresstext("Exportando Codigo: "+"Bases");
// One placemark per stored base
{
final int step21 = 1;
final int limit21 = (int) (db._bases.getSize()-1);
for (int j = (int) (0); (step21 > 0 && j <= limit21) || (step21 < 0 && j >= limit21); j = ((int)(0 + j + step21)) ) {
// After the loop, db._base holds the last base.
db._base = (db._regbases)(db._bases.GetValueAt(j));
// Passes X as latitude and Y as longitude. _write_point_lla_kml swaps them into the
// longitude,latitude order KML expects.
_write_point_lla_kml(_ba,db._base.Nm,db._base.Cod,db._base.X,db._base.Y,db._base.Z);
 }
};
_writer.Write("</Folder>"+s.lineEnd);
_f._showmessage("Puntos Generados...");
// Closes the outer folder opened by the header, then the Document and kml elements.
_write_cierre_kml(_ba);
_f._updateprogresstext("");
return "";
}


/**
 * Writes db._bases as KML placemarks. It takes X,Y,Z as projected coordinates and converts each
 * one through _write_point_kml, using ini.zoneNumber and ini._hemisferio.
 */
public static String  _generar_bases_xyz_kml(BA ba,clsdialog dialog) throws Exception{
int codI = 0;
// Without a GPS projection, ask for the zone and hemisphere first
if (ini._proy_gps==0) {
// The zone and hemisphere are asked only when ini._proy_gps is 0. Otherwise the stored values are
// used.
dialog._settitle("Localización:");
// The list comes from rgps._lista_husos, and the stored zone plus one is preselected.
dialog.addChoice((int) ini.zoneNumber+1,"Huso=",rgps._lista_husos(ba,(int) (6)),false,(int) (0));
// Preselects the stored hemisphere's position in "Norte,Sur".
dialog.addChoice(rutinas._pos_lista(ba,ini._hemisferio,"Norte,Sur"),"Hemisferio:","Norte,Sur",false,(int) (0));
// Cancelling here returns before the header, so the output file stays empty.
if (dialog._dialog_layout()==0) { 
if (true) return "";};
// The zone field shows zoneNumber+1, so one is subtracted to store it back zero-based.
ini.zoneNumber = dialog._controlcodes[(int) (1)]-1;
// Stores the chosen name itself ("Norte" or "Sur"), not its position.
ini._hemisferio = dialog._controlnames[(int) (2)];
 };
// Written only after the location is settled, because every placemark below uses it.
_write_cabeceza_kml(ba);
_writer.Write("<Folder>"+s.lineEnd);
_writer.Write(" <name>Bases</name>"+s.lineEnd);
dialog._updateprogresstext("Exportando Codigo: "+"Bases");
{
final int step10 = 1;
final int limit10 = (int) (db._bases.getSize()-1);
for (codI = 0 ; (step10 > 0 && codI <= limit10) || (step10 < 0 && codI >= limit10) ; codI = ((int)(0 + codI + step10)) ) {
// This leaves db._base set to the last exported base.
db._base = (db._regbases) db._bases.GetValueAt(codI);
// Each call converts one base and reads the converted position back from ini.
_write_point_kml(ba,db._base.Nm,db._base.Cod,db._base.X,db._base.Y,db._base.Z);
 };
};
_writer.Write("</Folder>"+s.lineEnd);
dialog._showmessage("Puntos Generados...");
_write_cierre_kml(ba);
dialog._updateprogresstext("");
return "";
}


/**
 * Writes every Coordenadas row as one space-separated line of all twelve columns. Columns 8 and 9
 * use 10 decimals and the other numeric columns use 3.
 */
public static String _generar_coo(BA ba, clsdialog _modprogdialog) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
int _i = 0;
String _cooline = "";
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cur.setObject((android.database.Cursor)(rsql._database.ExecQuery("SELECT * FROM Coordenadas")));
{
final int step6 = 1;
final int limit6 = (int) (_cur.getRowCount()-1);
_i = (int) (0) ;
for (;(step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6) ;_i = ((int)(0 + _i + step6))  ) {
_cur.setPosition(_i);
// Columns 4, 5 and 6 are written as text in between. Columns 1, 2, 3 and 7–11 are written as
// numbers.
_cooline = _cur.GetString2((int) (0))+" "+s.formatNumber(ba,_cur.GetDouble2((int) (1)),(int) (3),(int) (15))+" "+s.formatNumber(ba,_cur.GetDouble2((int) (2)),(int) (3),(int) (15))+" "+s.formatNumber(ba,_cur.GetDouble2((int) (3)),(int) (3),(int) (12))+" "+_cur.GetString2((int) (4))+" "+_cur.GetString2((int) (5))+" "+_cur.GetString2((int) (6))+" "+s.formatNumber(ba,_cur.GetDouble2((int) (7)),(int) (3),(int) (15))+" "+s.formatNumber(ba,_cur.GetDouble2((int) (8)),(int) (10),(int) (15))+" "+s.formatNumber(ba,_cur.GetDouble2((int) (9)),(int) (10),(int) (15))+" "+s.formatNumber(ba,_cur.GetDouble2((int) (10)),(int) (3),(int) (15))+" "+s.formatNumber(ba,_cur.GetDouble2((int) (11)),(int) (3),(int) (15));
 // update the progress text every 10 rows
if ((_i/(double)10.0)==s.floorToDouble(ba,(Object)(_i/(double)10.0))) { 
_modprogdialog._updateprogresstext("Exportando Pto n\u00ba "+_cur.GetString2((int) (0)));
 };
// One line per row, so the output has as many lines as the table.
_writeline(ba,_cooline);
 }
};
// Closed only after the loop completes.
_cur.Close();
return "";
}


/**
 * Exports every row of Coordenadas through _writer, one Folder per distinct Capa (column 5). It
 * always returns an empty string, including on cancel.
 */
public static String _generar_kml(anywheresoftware.b4a.BA ba, topview.es.clsdialog _dialog) throws Exception{
// The same cursor is reused for every query below, and each one is closed before the next starts.
SQL.CursorWrapper _cursor = null;
String _nombre_capa = "";
anywheresoftware.b4a.objects.collections.List _lista_capas = null;
int _i = 0;
String _extra = "";
anywheresoftware.b4a.objects.collections.List _lista_datos = null;
String _imagen = "";
String _info = "";
String _r = "";
_cursor = new SQL.CursorWrapper();
_nombre_capa = "";
_lista_capas = new anywheresoftware.b4a.objects.collections.List();
// Holds each distinct Capa once, in the order of first appearance. Every later folder loop follows
// this order.
_lista_capas.Initialize();
_extra = "";
_cursor.setObject((android.database.Cursor)(rsql._database.ExecQuery("SELECT * FROM Coordenadas")));
// Collect the distinct layer names in the order they first appear
{
final int step7 = 1;
final int limit7 = (int) (_cursor.getRowCount()-1);
_i = (int) (0) ;
for (;(step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7) ;_i = ((int)(0 + _i + step7))  ) {
_cursor.setPosition(_i);
// Column 5 is Capa. Layers are grouped by their exact text.
_nombre_capa = _cursor.GetString2((int) (5));
if (_lista_capas.IndexOf((Object)(_nombre_capa))==-1) { 
_lista_capas.Add((Object)(_nombre_capa));
 }else {
 };
 }
};
// Closed before the location dialog so that no query is open while it waits.
_cursor.Close();
// The location is asked only when ini._proy_gps is 0. The choice is stored in ini and used by
// every conversion below.
if (ini._proy_gps==0) { 
_dialog._settitle("Localización:");
// The choice list is 1-based while ini.zoneNumber is 0-based. A stored 29 preselects entry 30, and
// picking entry 30 stores 29 again.
_dialog.addChoice((int) (ini.zoneNumber+1),"Huso=",rgps._lista_husos(ba,(int) (6)),anywheresoftware.b4a.keywords.Common.False,0);
// The hemisphere choice is preselected from the stored name.
_dialog.addChoice(rutinas._pos_lista(ba,ini._hemisferio,"Norte,Sur"),"Hemisferio:","Norte,Sur",anywheresoftware.b4a.keywords.Common.False,0);
// A result of 0 means the dialog was cancelled
if (_dialog._dialog_layout()==0) { 
// Cancelling here returns before anything is written through _writer.
return "";
 };
ini.zoneNumber = (int) ((_dialog._controlcodes[(int) (1)]-1));
ini._hemisferio = _dialog._controlnames[(int) (2)];
 };
// The header opens the Document and the "Puntos" folder, inside which each layer folder is
// written.
_write_cabeceza_kml(ba);
{
final int step52 = 1;
final int limit52 = (int) (_lista_capas.getSize()-1);
_i = (int) (0) ;
// Writes one folder per layer, holding its points or photos.
for (;(step52 > 0 && _i <= limit52) || (step52 < 0 && _i >= limit52) ;_i = ((int)(0 + _i + step52))  ) {
_nombre_capa = BA.ObjectToString(_lista_capas.Get(_i));
_writer.Write("<Folder>"+s.lineEnd);
_writer.Write(" <name>"+_nombre_capa+"</name>"+s.lineEnd);
_dialog._updateprogresstext("Exportando Codigo: "+_nombre_capa);
// The layer name is bound as a parameter, so names with quotes need no escaping.
_cursor.setObject((android.database.Cursor)(rsql._database.ExecQuery2("SELECT * FROM Coordenadas WHERE (Capa = ?)",new String[]{_nombre_capa})));
{
final int step63 = 1;
final int limit63 = (int) (_cursor.getRowCount()-1);
_r = BA.NumberToString(0) ;
// The counter is kept as a string and parsed on every step. It still runs 0..rowCount−1 like an
// int loop.
for (;(step63 > 0 && (double)Double.parseDouble(_r) <= limit63) || (step63 < 0 && (double)Double.parseDouble(_r) >= limit63) ;_r = BA.NumberToString((double)(Double.parseDouble(_r) + step63))  ) {
_cursor.setPosition((int)(Double.parseDouble(_r)));
// Looks up extra info by point name. More than 5 characters counts as photo data.
_extra = rsql._info_extraer_datos(ba,_cursor.GetString2((int) (0)),rsql._database);
// Points with attached image info are written as photos
if (_extra.length()>5) { 
_lista_datos = new anywheresoftware.b4a.objects.collections.List();
// The info is split on s._separator. Item 1 is the image and item 2 the description, so it must
// have at least three items.
_lista_datos = s.splitToList(ba,_extra,s._separator);
BA.ObjectToString(_lista_datos.Get((int) (0)));
_imagen = "";
_imagen = BA.ObjectToString(_lista_datos.Get((int) (1)));
_info = "";
_info = BA.ObjectToString(_lista_datos.Get((int) (2)));
// With no image name, the code column is used as the image reference.
if ((_imagen).equals("")) { 
_imagen = _cursor.GetString2((int) (4));
 };
// The photo placemark gets name, description, X, Y, Z, image and code, in that order.
_write_photo(ba,_cursor.GetString2((int) (0)),_info,_cursor.GetDouble2((int) (1)),_cursor.GetDouble2((int) (2)),_cursor.GetDouble2((int) (3)),_imagen,_cursor.GetString2((int) (4)));
 }else {
// A point without photo data becomes a plain placemark named after its name and code.
_write_point_kml(ba,_cursor.GetString2((int) (0)),_cursor.GetString2((int) (4)),_cursor.GetDouble2((int) (1)),_cursor.GetDouble2((int) (2)),_cursor.GetDouble2((int) (3)));
 };
 }
};
_cursor.Close();
// Closes this layer's folder before the next layer starts.
_writer.Write("</Folder>"+s.lineEnd);
 }
};
// Optional "Ver_Codigos" folder. It holds one inner folder per layer, with a placemark named after
// each point's code. The twelve columns are joined with s._separator and split again by position
// in _write_codigos_kml.
if (anywheresoftware.b4a.keywords.Common.Msgbox2("Generar Capa 'Ver_Codigos' ?","Capa Códigos","Si","","No",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),ba)==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_writer.Write("<Folder>"+s.lineEnd);
_writer.Write(" <name>Ver_Codigos</name>"+s.lineEnd);
{
final int step79 = 1;
final int limit79 = (int) (_lista_capas.getSize()-1);
_i = (int) (0) ;
for (;(step79 > 0 && _i <= limit79) || (step79 < 0 && _i >= limit79) ;_i = ((int)(0 + _i + step79))  ) {
_nombre_capa = BA.ObjectToString(_lista_capas.Get(_i));
// The inner layer folders repeat the layer order of the main folders.
_writer.Write("<Folder>"+s.lineEnd);
_writer.Write(" <name>"+_nombre_capa+"</name>"+s.lineEnd);
_dialog._updateprogresstext("Exportando Capa: "+_nombre_capa);
_cursor.setObject((android.database.Cursor)(rsql._database.ExecQuery2("SELECT * FROM Coordenadas WHERE (Capa = ?)",new String[]{_nombre_capa})));
{
final int step89 = 1;
final int limit89 = (int) (_cursor.getRowCount()-1);
_r = BA.NumberToString(0) ;
for (;(step89 > 0 && (double)Double.parseDouble(_r) <= limit89) || (step89 < 0 && (double)Double.parseDouble(_r) >= limit89) ;_r = BA.NumberToString((double)(Double.parseDouble(_r) + step89))  ) {
_cursor.setPosition((int)(Double.parseDouble(_r)));
// All twelve columns joined with the field separator
_write_codigos_kml(ba,_cursor.GetString2((int) (0))+s._separator+BA.NumberToString(_cursor.GetDouble2((int) (1)))+s._separator+BA.NumberToString(_cursor.GetDouble2((int) (2)))+s._separator+BA.NumberToString(_cursor.GetDouble2((int) (3)))+s._separator+_cursor.GetString2((int) (4))+s._separator+_cursor.GetString2((int) (5))+s._separator+_cursor.GetString2((int) (6))+s._separator+BA.NumberToString(_cursor.GetDouble2((int) (7)))+s._separator+BA.NumberToString(_cursor.GetDouble2((int) (8)))+s._separator+BA.NumberToString(_cursor.GetDouble2((int) (9)))+s._separator+BA.NumberToString(_cursor.GetDouble2((int) (10)))+s._separator+BA.NumberToString(_cursor.GetDouble2((int) (11))));
 }
};
// Closes the cursor for this layer before the next query.
_cursor.Close();
_writer.Write("</Folder>"+s.lineEnd);
 }
};
// Closes the Ver_Codigos folder.
_writer.Write("</Folder>"+s.lineEnd);
 };
// Optional "Ver_Cotas" folder, built like Ver_Codigos but with each placemark named after its
// height.
if (anywheresoftware.b4a.keywords.Common.Msgbox2("Generar Capa 'Ver_Cotas' ?","Capa Cotas","Si","","No",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),ba)==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_writer.Write("<Folder>"+s.lineEnd);
_writer.Write(" <name>Ver_Cotas</name>"+s.lineEnd);
{
final int step108 = 1;
final int limit108 = (int) (_lista_capas.getSize()-1);
_i = (int) (0) ;
for (;(step108 > 0 && _i <= limit108) || (step108 < 0 && _i >= limit108) ;_i = ((int)(0 + _i + step108))  ) {
_nombre_capa = BA.ObjectToString(_lista_capas.Get(_i));
_writer.Write("<Folder>"+s.lineEnd);
_writer.Write(" <name>"+_nombre_capa+"</name>"+s.lineEnd);
_dialog._updateprogresstext("Exportando Capa: "+_nombre_capa);
_cursor.setObject((android.database.Cursor)(rsql._database.ExecQuery2("SELECT * FROM Coordenadas WHERE (Capa = ?)",new String[]{_nombre_capa})));
{
final int step115 = 1;
final int limit115 = (int) (_cursor.getRowCount()-1);
_r = BA.NumberToString(0) ;
for (;(step115 > 0 && (double)Double.parseDouble(_r) <= limit115) || (step115 < 0 && (double)Double.parseDouble(_r) >= limit115) ;_r = BA.NumberToString((double)(Double.parseDouble(_r) + step115))  ) {
_cursor.setPosition((int)(Double.parseDouble(_r)));
_write_cotas_kml(ba,_cursor.GetString2((int) (0))+s._separator+BA.NumberToString(_cursor.GetDouble2((int) (1)))+s._separator+BA.NumberToString(_cursor.GetDouble2((int) (2)))+s._separator+BA.NumberToString(_cursor.GetDouble2((int) (3)))+s._separator+_cursor.GetString2((int) (4))+s._separator+_cursor.GetString2((int) (5))+s._separator+_cursor.GetString2((int) (6))+s._separator+BA.NumberToString(_cursor.GetDouble2((int) (7)))+s._separator+BA.NumberToString(_cursor.GetDouble2((int) (8)))+s._separator+BA.NumberToString(_cursor.GetDouble2((int) (9)))+s._separator+BA.NumberToString(_cursor.GetDouble2((int) (10)))+s._separator+BA.NumberToString(_cursor.GetDouble2((int) (11))));
 }
};
_cursor.Close();
_writer.Write("</Folder>"+s.lineEnd);
 }
};
// Closes the Ver_Cotas folder, keeping the nesting balanced.
_writer.Write("</Folder>"+s.lineEnd);
 };
_dialog._showmessage("Puntos Generados...");
// _write_line_start_kml closes the "Puntos" folder and opens "Lineas". _kml_g3dpol writes one
// folder per line code inside it, and _write_cierre_kml then closes "Lineas", the Document and
// kml.
_write_line_start_kml(ba);
// The line codes are collected inside _kml_g3dpol from the table, not passed in.
_kml_g3dpol(ba,_dialog);
// Must be the last write before any KMZ step, because _kmz_generar closes _writer.
_write_cierre_kml(ba);
// The KMZ is offered only when rsql._info_numreg reports at least one Info record.
if (rsql._info_numreg(ba,rsql._database)>0) { 
if (anywheresoftware.b4a.keywords.Common.Msgbox2("El KML contiene Imágenes Georeferenciadas. Desea Generar un KMZ con todo el contenido?","KMZ","Si","","No",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),ba)==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
// Zips the closed .kml together with the files listed in Info.
_kmz_generar(ba,_dialog);
 };
 };
_dialog._updateprogresstext("");
return "";
}


    //KML



    public static String _generar_kml_lux(anywheresoftware.b4a.BA _ba,
            clsdialog _dialog) throws Exception
    {

        // The same cursor serves the layer scan and then each layer query.
        anywheresoftware.b4a.sql.SQL.CursorWrapper _rscapa = null;
        anywheresoftware.b4a.objects.collections.List _listacapas = null;
        String _leyenda = "";
        // Local _x and _y hide the static DXF fields of the same names. Here they hold the origin
        // for distances, and the …anterior pair holds the previous row.
        double _x = 0, _y = 0, _xanterior = 0, _yanterior = 0;
        anywheresoftware.b4a.objects.collections.List _label = null;
        double _x1 = 0, _y1 = 0, _df = 0, _dl = 0;
        String _dato = "";
        anywheresoftware.b4a.objects.collections.List _lista = null;
        int _i = 0;
        anywheresoftware.b4a.objects.collections.List _lr = null;
        String _sibgps = "";
        String _hdate = "";

        _rscapa = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
        _listacapas = new anywheresoftware.b4a.objects.collections.List();
        _leyenda = "";
        _x = 0;
        _y = 0;
        _xanterior = 0;
        _yanterior = 0;

        // Layers are collected in order of first appearance, as in _generar_kml.
        _listacapas.Initialize();
        //detecta los códigos
        _rscapa.setObject((rsql._database.ExecQuery(
                "SELECT * FROM Coordenadas")));

        int step2 = 1;
        int limit2 = (int)(_rscapa.getRowCount() - 1);
        for (_i = (int)(0) ; (step2 > 0 && _i <= limit2)
                || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2)))
        {
            _rscapa.setPosition(_i);
            // Column 5 is Capa.
            _dato = _rscapa.GetString2(5);
            if (_listacapas.IndexOf(_dato) == -1)
                _listacapas.Add(_dato);
        }
        // Closed before the dialog and the per-layer queries.
        _rscapa.Close();
        //sin proyección GPS pregunta huso, hemisferio y si dibuja la barra lux
        if (ini._proy_gps == 0)
        {
            // Without a GPS projection, the user picks zone, hemisphere and whether to draw lux
            // bars.
            _dialog._settitle("Localización:");
            _dialog.addChoice((int) ini.zoneNumber + 1, "Huso=",
                    rgps._lista_husos(
                            _ba, 6), false, 0);
            _dialog.addChoice(
                    rutinas._pos_lista(_ba,
                            ini._hemisferio, "Norte,Sur"),
                    "Hemisferio:", "Norte,Sur", false, 0);
            // The checkbox starts from the last stored _dibujarbarra, which keeps its value
            // between exports.
            _dialog.addCheckBox(_dibujarbarra, "Dibujar Barra lux",
                    anywheresoftware.b4a.keywords.Common.Colors.Blue, false);

            // Cancelling returns before the header, leaving the file empty.
            if (_dialog._dialog_layout() == 0)
                return "";
            ini.zoneNumber = _dialog._controlcodes[1] - 1;
            ini._hemisferio = _dialog._controlnames[2];
            // Read later by _write_point_lux_kml for every point.
            _dibujarbarra = _dialog._optionenabled[3];
        }

        // Uses the standard KML header, so the "Puntos" folder stays open until _write_cierre_kml.
        _write_cabeceza_kml(_ba);
        int step29 = 1;
        int limit29 = (int)(_listacapas.getSize() - 1);
        int index29 = (int)(0);
        for (_i = index29; (step29 > 0 && _i <= limit29)
                || (step29 < 0 && _i >= limit29); _i = ((int)(0 + _i + step29)))
        {
            // One folder per layer, as in _generar_kml.
            _leyenda = anywheresoftware.b4a.BA.ObjectToString(
                    _listacapas.Get(_i));
            _writer.Write(
                    "<Folder>" + s.lineEnd);
            _writer.Write(" <name>" + _leyenda + "</name>" +
                    s.lineEnd);

            _xcapa = 0;
            _ycapa = 0;
            _dialog._updateprogresstext("Exportando Codigo: " + _leyenda);
            // Only rows of the current layer are read, in the order the query returns them.
            _rscapa.setObject((rsql._database.ExecQuery2(
                            "SELECT * FROM Coordenadas WHERE (Capa = ?)",
                            new String[] {_leyenda})));
            int step41 = 1;
            int limit41 = (int)(_rscapa.getRowCount() - 1);
            int index41 = (int)(0);
            for (int j = index41; (step41 > 0 && j <= limit41)
                    || (step41 < 0 && j >= limit41); j = ((int)(0 + j + step41)))
            {
                _rscapa.setPosition(j);
                _dato = "";
                _label = new anywheresoftware.b4a.objects.collections.List();
                // Current row position used for both distances.
                _x1 = _rscapa.GetDouble2(1);
                _y1 = _rscapa.GetDouble2(2);


                // 0,0 marks "no origin yet". The first row visited in the whole export becomes the
                // origin, and its distances stay 0 because _df and _dl start at 0. The origin is
                // not reset per layer.
                if (_x == 0 && _y == 0)
                {
                    _x = _rscapa.GetDouble2(1);
                    _y = _rscapa.GetDouble2(2);
                    _xanterior = _rscapa.GetDouble2(1);
                    _yanterior = _rscapa.GetDouble2(2);

                }

                else
                {
                    // _df is the straight-line distance from the origin. With origin (100,200) and
                    // current point (106,208), it is sqrt(36+64) = 10.
                    _df = anywheresoftware.b4a.keywords.Common.Sqrt(
                            anywheresoftware.b4a.keywords.Common.Power(_x1 - _x,
                                    2) +
                                    anywheresoftware.b4a.keywords.Common
                                            .Power(_y1 - _y, 2));
                    // _dl is the distance from the previous row visited. With previous (103,204)
                    // and current (106,208), it is sqrt(9+16) = 5.
                    _dl = anywheresoftware.b4a.keywords.Common.Sqrt(
                            anywheresoftware.b4a.keywords.Common.Power(
                                    _x1 - _xanterior, 2)
                                    +
                                    anywheresoftware.b4a.keywords.Common
                                            .Power(
                                                    _y1 - _yanterior, 2));

                }
                // Column 4 is Cod. A code containing "Lux" marks a lux reading.
                _dato = _rscapa.GetString2(4);
                if (s.indexOfOneBased(
                        _ba, _dato, "Lux") > 0)
                {
                    //puntolux
                    _lista = s.splitToList(
                            _ba, _dato, " ");

                    // For each code word containing "Lux:", _dato becomes that word with "Lux:"
                    // removed, and the last such word wins. "PL Lux:350" gives "350".
                    int step73 = 1;
                    int limit73 = (int)(_lista.getSize() - 1);
                    int index73 = (int)(0);
                    for (int k = index73; (step73 > 0 && k <= limit73)
                            || (step73 < 0 && k >= limit73) ;
                            k = ((int)(0 + k + step73)))
                    {
                        _dato = s.indexOfOneBased(_ba,
                                anywheresoftware.b4a.BA.ObjectToString(
                                        _lista.Get(k)), "Lux:") > 0 ?
                                anywheresoftware.b4a.BA.ObjectToString(
                                        _lista.Get(k)).replace("Lux:", "") : _dato;
                    }

                    //datos gps
                    _lr = s.splitToList(
                            _ba,
                            _rscapa.GetString2(6), ",");

                    // Column 6 is split on commas: item 7 is the date digits, item 6 the time
                    // digits, and items 4 and 5 the horizontal and vertical precision. The column
                    // needs at least eight items.
                    _sibgps = anywheresoftware.b4a.BA.ObjectToString(
                            _lr.Get(7));
                    _hdate = anywheresoftware.b4a.BA.ObjectToString(
                            _lr.Get(6));
                    // Stored in ini because _write_point_lux_kml prints them from there.
                    ini.maxHorizontalError = anywheresoftware.b4a.BA
                            .ObjectToNumber(_lr.Get(4));
                    ini.maxVerticalError = anywheresoftware.b4a.BA
                            .ObjectToNumber(_lr.Get(5));

                    // Six or more digits are grouped two by two with "/", for example "123456"
                    // gives "12/34/56". Shorter text is kept as it is.
                    if (_sibgps.length() >= 6)
                    {

                        _sibgps = s.leftText(
                                _ba, _sibgps, 2) + "/" +
                                s.midText(_ba, _sibgps,
                                        3, 2) + "/" +
                                s.midText(_ba, _sibgps,
                                        5, 2);
                    }

                    // Grouped the same way with ":" as the separator.
                    if (_hdate.length() >= 6)
                    {

                        _hdate = s.leftText(
                                _ba, _hdate, 2) + ":" +
                                s.midText(_ba,
                                        _hdate, 3, 2) +
                                ":" + s.midText(
                                                      _ba, _hdate, 5, 2);
                    }

                    // The final text is "<date> - <time>".
                    _hdate = _sibgps + " - " + _hdate;
                    // The lux value is parsed as a double and then truncated to int, so "350.7"
                    // becomes 350.
                    _write_point_lux_kml(_ba, _rscapa.GetString2(0),
                            _hdate, _df, _dl, _rscapa.GetDouble2(1),
                            _rscapa.GetDouble2(2),
                            _rscapa.GetDouble2(3), (int)(Double.parseDouble(_dato)));
                }

                else
                {
                    //normal

                    _write_point_kml(_ba, _rscapa.GetString2(0),
                            _rscapa.GetString2(4), _rscapa.GetDouble2(1),
                            _rscapa.GetDouble2(2), _rscapa.GetDouble2(3));
                }


                // The previous position advances after every row, lux or not, so _dl always
                // measures from the row just before.
                _xanterior = _rscapa.GetDouble2(1);
                _yanterior = _rscapa.GetDouble2(2);

            }
            // Closed after each layer so that the next query can reuse the cursor.
            _rscapa.Close();

            _writer.Write("</Folder>" +
                    s.lineEnd);
        }
        // Shown after all layer folders are written.
        _dialog._showmessage("Puntos Generados...");
        // The legend overlay goes inside the open folder, before the closing elements.
        _write_leyenda_lux(_ba);
        _write_cierre_kml(_ba);
        _dialog._updateprogresstext("");
        return "";
    }

    //shapes

    public static String _generar_shapefile(anywheresoftware.b4a.BA _ba)
            throws Exception
    {
        // Always returns an empty string and writes nothing.
        return "";
    }


	/**
	 * Writes relative increments from the rsql records. Each station's base coordinates come from
	 * db._bases, and each line is base, point name, and point minus base in X, Y and Z. A missing
	 * base is asked for and then inserted into db._bases.
	 */
	public static String _exportpoints(BA ba,
			clsdialog _others) throws Exception {
		String _base = "";
		double _z = 0;
		double _y = 0;
		double _x = 0;
		String _fufile = "";
		int _i = 0;

		_others._settitle("Seleccione Fichero de bases");
		_others._addentry("", "Buscar Fichero *.bax", 400);
		// Cancelling the first dialog or choosing no file writes nothing.
		if (_others._dialog_layout() == 0)
			return "";
		_fufile = rutinas.selectFile(ba, ini.rootPath,
				".bax", _others);
		if (_fufile.equals(""))
			return "";
		db._load_file(ba, _fufile);
		{
			final int step57 = 1;
			// With no records the limit is −1 and the loop does not run.
			final int limit57 = (int) ((rsql._ntreg_sql - 1));
			_i = 0;
			for (_i = 0; ((step57 > 0 && _i <= limit57) || (step57 < 0 && _i >= limit57)); _i = _i
					+ step57) {
				rsql._irareg_sql(ba, _i,
						rsql._recordset);
				// Each time the station changes, the base coordinates are looked up again.
				if (db._coord.Base.equals(_base) == false) {
					_base = db._coord.Base;
					// Names containing "*GPS," are shortened with s.rightText, s.leftText and the
					// position of the next comma before the lookup, so the lookup uses a shorter
					// name than db._coord.Base.
					if (s.indexOfOneBased(ba, _base, "*GPS,") > 0)
						_base = s.leftText(
								ba,
								s.rightText(
										ba,
										_base,
										(s.textLength(ba, _base) - 5)),
								(s.indexOfOneBased(ba, s.rightText(
										ba,
										_base,
										(s.textLength(ba, _base) - 5)), ",") - 1));
					// A found base simply supplies _x, _y and _z.
					if (db._bases.ContainsKey(_base) == true) {
						db._base = (db._regbases) (db._bases.Get(_base));
						_x = db._base.X;
						_y = db._base.Y;
						_z = db._base.Z;
					} else {
						// The message names the base that was missing before its coordinates are
						// asked.
						_others._showmessage(("Base "
								+ _base + " no encontrada en Fichero"));
						// The previous base coordinates (0 at the start) are offered as defaults,
						// and the result of runDialog is not checked: the entered values are used.
						_others._formatnumberedit(_x, "Coordenada X",
								-99999999, 99999999, 3);
						_others._formatnumberedit(_y, "Coordenada Y",
								-99999999, 99999999, 3);
						_others._formatnumberedit(_z, "Coordenada Z",
								-99999999, 99999999, 3);
						_others._dialog_layout();
						// Positions 1–3 follow the order the three number fields were added.
						_x = s.toDouble(ba, _others._optionvalues[1]);
						_y = s.toDouble(ba, _others._optionvalues[2]);
						_z = s.toDouble(ba, _others._optionvalues[3]);
						// The new base is stored with code "Insertada", so later records of the
						// same base find it with ContainsKey and are not asked again.
						db._regbases _rvoscs = new db._regbases();
						_rvoscs.Nm = _base;
						_rvoscs.X = _x;
						_rvoscs.Y = _y;
						_rvoscs.Z = _z;
						_rvoscs.Cod = "Insertada";

						db._bases.Put(_rvoscs.Nm,
								_rvoscs);
					}
				}
				// refresh the status text every tenth point
				if ((_i / (double) 10) == s.floorToDouble(
								ba,
								(_i / (double) 10))) {
					// Progress at records 0, 10, 20 and so on.
					_others._updateprogresstext(
							("Exportando Pto nº " + db._coord.Nm));
				}
				// Example: point (105, 210, 52) with base (100, 200, 50) gives the increments 5,
				// 10 and 2.
				_writeline(
						ba,
						(_base
								+ ","
								+ db._coord.Nm
								+ ","
								+ s.formatNumber(ba,
										(db._coord.X - _x), 3, 12)
								+ ","
								+ s.formatNumber(ba,
										(db._coord.Y - _y), 3, 12)
								+ "," + s.formatNumber(
								ba, (db._coord.Z - _z),
								3, 12)));
			}
		}
		return "";
	}

/**
 * Written after "C3 FICH: " in the exportBasesIspol header. It starts empty.
 */
public static String _selectedfile = "";
// Asks for a bases file and writes its stations, heights and measured points as export lines.
public static String exportBasesIspol(BA ba, clsdialog dialog)throws Exception{
 // curBase starts empty, so the first record opens a station unless its Base is empty.
 String curBase = "";
 int i = 0;
 double curJalon = 0.0;
 dialog._settitle("Seleccione Fichero de bases");
 dialog._addentry("","Buscar Fichero *.bax",400);
 // Cancelling or choosing no file writes nothing, not even the header.
 if (dialog._dialog_layout()!=0) {
 String basesFile = rutinas.selectFile(ba,ini.rootPath,".bax",dialog);
 if (!basesFile.equals("")) {
 db._load_file(ba,basesFile);
 // Four "C" lines and "E    1" open the file before the first station.
 _writeline(ba,"C0 ISPOL");
 _writeline(ba,"C1 OBRA");
 _writeline(ba,"C2 DIR: "+ini.rootPath);
 _writeline(ba,"C3 FICH: "+_selectedfile);
 _writeline(ba,"E    1");
 for (i = 0; i < rsql._ntreg_sql; i++) {
 rsql._irareg_sql(ba,i,rsql._recordset);
 // A new station starts whenever the record's base changes
 if (!db._coord.Base.equals(curBase)) {
 // Every station writes its base line, or a "B" line with zeros when the base is not found, then
 // an "H" line with instrument and pole height.
 curBase = db._coord.Base;
 if (db._bases.ContainsKey(curBase)!=BA.ObjectToBoolean(Integer.valueOf(-1))) {
 db._base = (db._regbases) db._bases.Get(curBase);
 // The "S" line carries the base name right-aligned in 5 characters, its X, Y, Z and its code
 // twice: cut to 4 characters and then in full.
 _writeline(ba,"S  "+s.rightText(ba,"     "+db._base.Nm,5L)+s.formatNumber(ba,db._base.X,3,-11)+s.formatNumber(ba,db._base.Y,3,-12)+s.formatNumber(ba,db._base.Z,3,-11)+" "+s.leftText(ba,db._base.Cod+"    ",4L)+" "+db._base.Cod);
 }
 else {
 // The zero coordinates keep the line layout when the base is missing.
 _writeline(ba,"B  "+s.rightText(ba,"     "+curBase,5L)+s.formatNumber(ba,0,3,-11)+s.formatNumber(ba,0,3,-12)+s.formatNumber(ba,0,3,-11)+"               ");
 }
 _writeline(ba,"H       "+s.formatNumber(ba,db._coord.Inst,3,-11)+s.formatNumber(ba,db._coord.Jalon,3,-12));
 // The pole height is recorded at each station so that an "M" line appears only when it changes
 // later.
 curJalon = db._coord.Jalon;
 }
 if (db._coord.Jalon!=curJalon) {
 curJalon = db._coord.Jalon;
 // The new pole height is written before the observation that uses it.
 _writeline(ba,"M       "+s.formatNumber(ba,db._coord.Jalon,3,-11));
 }
 // An "L" line with the fixed value −12 comes before any observation whose code contains "-i" or
 // "-I".
 if (s.indexOfOneBased(ba,db._coord.Cod,"-i")>0 || s.indexOfOneBased(ba,db._coord.Cod,"-I")>0) {
 _writeline(ba,"L       "+s.formatNumber(ba,-12,3,-11));
 }
 if (s.indexOfOneBased(ba,db._coord.Cod,"Destacado")>0) {
 // A "Destacado" observation is written as a "D" line, and the short code here comes from 4
 // characters starting at position 11 of Cod.
 _writeline(ba,"D  "+s.rightText(ba,"     "+db._coord.Nm,5L)+s.formatNumber(ba,db._coord.Azimut_Lat,4,-11)+s.formatNumber(ba,db._coord.Cenital_Lon,4,-12)+s.formatNumber(ba,db._coord.DistG_Alt,3,-11)+" "+s.midText(ba,db._coord.Cod,11,4)+" "+db._coord.Cod);
 }
 else {
 // A plain observation line starts with three spaces. Its short code is the first 4 characters of
 // Cod, padded.
 _writeline(ba,"   "+s.rightText(ba,"     "+db._coord.Nm,5L)+s.formatNumber(ba,db._coord.Azimut_Lat,4,-11)+s.formatNumber(ba,db._coord.Cenital_Lon,4,-12)+s.formatNumber(ba,db._coord.DistG_Alt,3,-11)+" "+s.leftText(ba,db._coord.Cod+"    ",4L)+" "+db._coord.Cod);
 }
 // Progress message every tenth record
 double tenths = i / 10.0;
 if (tenths==s.floorToDouble(ba,Double.valueOf(i / 10.0))) {
 // Uses _showmessage rather than _updateprogresstext, unlike the other exports.
 dialog._showmessage("Exportando Pto n\u00ba "+db._coord.Nm);
 }
 }
 return "";
 }
 }
 return "";
}


    /**
     * Writes KML line strings for every line code: it collects the codes from rows containing
     * "-i", then gives each code a folder and builds line strings with the same -i/-f/-c word
     * rules as _dxf_g3dpol. Each vertex is converted to geographic coordinates by _kml_vertice.
     */
    public static String _kml_g3dpol(BA ba, clsdialog _dialogo) throws Exception {
        SQL.CursorWrapper _res = new SQL.CursorWrapper();
        new List();
        // Cleared here because this method collects its own codes from the table.
        _codigos_lin.Initialize();

        // Collect the distinct line codes that have a start point ("<code>-i")
        _res.setObject(rsql._database.ExecQuery("SELECT * FROM Coordenadas WHERE Cod LIKE '%-i%'"));
        // A count of −1 when no row has a start code, in which case no folders are written.
        int _nfilas = _res.getRowCount() - 1;
        for (int _i = 0; _i <= _nfilas; _i++) {
            _res.setPosition(_i);
            // Column 4 is Cod, trimmed before splitting.
            String _cod = s.trimText(ba, _res.GetString2(4));
            List _codigos = s.splitToList(ba, _cod, " ");
            int _ncodigos = _codigos.getSize() - 1;
            for (int _j = 0; _j <= _ncodigos; _j++) {
                if (s.indexOfOneBased(ba, BA.ObjectToString(_codigos.Get(_j)), "-i") > 0) {
                    // Every "-i" is removed, so "BOR-i" gives "BOR".
                    String _linea = BA.ObjectToString(_codigos.Get(_j)).replace("-i", "");
                    if (_codigos_lin.IndexOf(_linea) == -1) {
                        _codigos_lin.Add(_linea);
                    }
                }
            }
        }
        // Closed before the per-code queries reuse the cursor.
        _res.Close();

        try {
            double _xo = 0.0;
            double _yo = 0.0;
            double _zo = 0.0;
            int _modo = 0;
            // _xo, _yo and _zo keep the start vertex of the open line for "-c". _modo is 1 while a
            // line is open.
            int _nlineas = _codigos_lin.getSize() - 1;
            for (int _i = 0; _i <= _nlineas; _i++) {
                String _linea = BA.ObjectToString(_codigos_lin.Get(_i));
                // Each code gets its own folder inside the "Lineas" folder opened by
                // _write_line_start_kml.
                _writer.Write("<Folder>" + s.lineEnd);
                _writer.Write(" <name>" + _linea + "</name>" + s.lineEnd);
                _dialogo._updateprogresstext("Generando L\u00ednea " + _linea);
                // 1 until the first line string of this folder has been opened
                int _primera = 1;
                // A substring match. The exact word comparisons below pick the vertices.
                _res.setObject(rsql._database.ExecQuery2("SELECT * FROM Coordenadas WHERE Cod LIKE ?",
                        new String[] { "%" + _linea + "%" }));
                int _nfilasg = _res.getRowCount() - 1;
                for (int _j = 0; _j <= _nfilasg; _j++) {
                    _res.setPosition(_j);
                    // Each word of the row's Cod is checked against the four forms of this code.
                    List _codigos = s.splitToList(ba, _res.GetString("Cod"), " ");
                    int _ncodigos = _codigos.getSize() - 1;
                    for (int _p = 0; _p <= _ncodigos; _p++) {
                        if (_codigos.Get(_p).equals(_linea + "-i")) {
                            // close the previous line string before opening a new one
                            if (_primera == 0) {
                                // A new start closes the previous line string of this folder
                                // first. _primera is reset per code, so the first start in each
                                // folder closes nothing.
                                _write_1linea_fin(ba);
                            }
                            // _capa is set to the row's layer and passed to _write_1linea_inicio.
                            _capa = _res.GetString("Capa");
                            _write_1linea_inicio(ba, _capa);
                            _kml_vertice(ba, _res.GetDouble("X"), _res.GetDouble("Y"), _res.GetDouble("Z"));
                            _xo = _res.GetDouble("X");
                            _yo = _res.GetDouble("Y");
                            _zo = _res.GetDouble("Z");
                            // Opens the line, so bare words and "-f"/"-c" count from here on.
                            _modo = 1;
                            _primera = 0;
                        } else if (_codigos.Get(_p).equals(_linea + "-f") && _modo == 1) {
                            // "-f" adds the final vertex. The closing tags come at the next start
                            // or after the rows.
                            _kml_vertice(ba, _res.GetDouble("X"), _res.GetDouble("Y"), _res.GetDouble("Z"));
                            _modo = 0;
                        } else if (_codigos.Get(_p).equals(_linea + "-c") && _modo == 1) {
                            // closed line: end at the starting vertex
                            _kml_vertice(ba, _res.GetDouble("X"), _res.GetDouble("Y"), _res.GetDouble("Z"));
                            // Repeats the start vertex so that the line string ends where it
                            // began.
                            _kml_vertice(ba, _xo, _yo, _zo);
                            _modo = 0;
                        } else if (_codigos.Get(_p).equals(_linea) && _modo == 1) {
                            // A bare code word adds a middle vertex only while a line is open.
                            _kml_vertice(ba, _res.GetDouble("X"), _res.GetDouble("Y"), _res.GetDouble("Z"));
                        }
                    }
                }
                _res.Close();
                // Closes the last line string of this code before its folder ends.
                _write_1linea_fin(ba);
                _writer.Write("</Folder>" + s.lineEnd);
            }
            return "";
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            // Errors are shown and the method returns "". Any folders already written stay in the
            // file.
            Common.Msgbox(BA.ObjectToString(Common.LastException(ba)), "Error:", ba);
        }
        return "";
    }


// Writes one KML vertex: the point is converted to geographic coordinates
// (moved from ED50 to ETRS89 when the NTv2 grid datum is selected) and
// written as "longitude,latitude,height".
public static String _kml_vertice(anywheresoftware.b4a.BA ba,double _x,double _y,double _z) throws Exception{
// The inputs are copied into ini because rgps._scl_inv and rgps._xyz_a_geo work on those fields.
ini._transformed_x = _x;
ini._transformed_y = _y;
ini._transformed_z = _z;
// Must run before rgps._xyz_a_geo, which reads ini._transformed_x/_y/_z after it, together with
// the stored zone and hemisphere.
rgps._scl_inv(ba,ini._transformed_x,ini._transformed_y,ini._transformed_z);
rgps._xyz_a_geo(ba,ini._transformed_x,ini._transformed_y,ini._transformed_z,(int) ini.zoneNumber,ini._hemisferio);
// Only the Rejilla_NTv2 datum gets the extra shift. All others use the geographic result as it is.
if (ini.datumName.equals("Rejilla_NTv2")) { 
conv_etrs89._lonlat _lonlat = new conv_etrs89._lonlat();
// The grid conversion works in arc seconds
_lonlat = conv_etrs89._ed50_etrs89(ba,ini._geo_lon*3600.0,ini._geo_lat*3600.0);
// Divided by 3600 to return to degrees: 12600″ becomes 3.5°.
ini._geo_lat = _lonlat.latf/(double)3600;
ini._geo_lon = _lonlat.lonf/(double)3600;
 };
// Height is taken from ini._geo_alt, not the _z argument.
_writer.Write("   "+BA.NumberToString(ini._geo_lon)+","+BA.NumberToString(ini._geo_lat)+","+BA.NumberToString(ini._geo_alt)+s.lineEnd);
// Output goes only to _writer; the result is always empty.
return "";
}

 
/**
 * Project folder with a trailing "/", set by _exportar_coordenadas. Photo paths and the
 * Exportación folder are joined to it by plain concatenation.
 */
public static String _dir = "";
/**
 * The zip object is created in _process_globals and reused for every KMZ.
 */
public static ArchiverPlusZip _myzip = null;
    /**
     * Builds a .kmz from the finished .kml. It closes _writer, so it must be the last step of a
     * KML export. It deletes any old .kmz of the same name, adds the .kml at the zip root, and
     * then adds each file listed in column 3 of the Info table under "Images".
     */
    public static String _kmz_generar(final anywheresoftware.b4a.BA ba, clsdialog _dialog) throws Exception{
int _i = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _prueba = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
String _newzipfile;
String _nombrefichero;
// The .kml must be complete and flushed before it is zipped, so the writer is closed first.
_writer.Close();
_dialog._updateprogresstext("Generando KMZ. Espere...");
// The zip name replaces ".kml" with ".kmz", so "obra.kml" becomes "obra.kmz". An existing file of
// that name is deleted first.
if (s.fileExists(ba,_dir+"Exportaci\u00f3n/"+_exportname.replace(".kml",".kmz"))==anywheresoftware.b4a.keywords.Common.True) { 
s.deleteFile(ba,_dir+"Exportaci\u00f3n/"+_exportname.replace(".kml",".kmz"));
 };
_newzipfile = _exportname.replace(".kml",".kmz");
// Files are stored without compression or encryption.
_myzip.setZipCompression(anywheresoftware.b4a.keywords.Common.False);
_myzip.setZipEncryption(anywheresoftware.b4a.keywords.Common.False);
// An empty root folder places the .kml at the top level of the zip.
_myzip.setRootFolderInZip("");
// If the .kml is missing, only a message is shown, and the Info files are still added.
if (s.fileExists(ba,_dir+"Exportaci\u00f3n/"+_exportname)==anywheresoftware.b4a.keywords.Common.True) { 
_myzip.AddFileToZip(ba.processBA == null ? ba : ba.processBA, _dir+"Exportaci\u00f3n/"+_exportname, _dir+"Exportaci\u00f3n/"+_newzipfile,"MyZip");
_dialog._updateprogresstext(_exportname);
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox("El fichero no existe:"+anywheresoftware.b4a.keywords.Common.CRLF+_dir+_exportname,"",ba);
 };
// the files listed in the Info table go into the zip's Images folder
_myzip.setRootFolderInZip("Images");
// A failing Info query is caught here and shown, and the final message still follows.
try {
_prueba.setObject(rsql._database.ExecQuery("SELECT * FROM Info"));
{
final int step37 = 1;
final int limit37 = (int) (_prueba.getRowCount()-1);
for (_i = (int) (0) ; (step37 > 0 && _i <= limit37) || (step37 < 0 && _i >= limit37); _i = ((int)(0 + _i + step37)) ) {
_prueba.setPosition(_i);
// Stored paths may use "\" separators, which are turned into "/" before being joined to _dir.
_nombrefichero = _prueba.GetString2((int) (3)).replace("\\","/");
if (s.fileExists(ba,_dir+_nombrefichero)==anywheresoftware.b4a.keywords.Common.True) { 
// A single file that fails to add is only logged, and the loop goes on with the rest.
try {
_myzip.AddFileToZip(ba.processBA == null ? ba : ba.processBA, _dir+_nombrefichero, _dir+"Exportaci\u00f3n/"+_newzipfile,"");
 } 
       catch (Exception e46) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e46);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
 };
_dialog._updateprogresstext(_nombrefichero);
 }else {
// A listed file that does not exist is reported and skipped.
anywheresoftware.b4a.keywords.Common.Msgbox("El fichero no existe:"+anywheresoftware.b4a.keywords.Common.CRLF+_dir+_nombrefichero,"",ba);
 };
 }
};
_prueba.Close();
 } 
       catch (Exception e53) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e53);
// The error text goes to a message box titled KMZ_Generar.
anywheresoftware.b4a.keywords.Common.Msgbox(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),"KMZ_Generar",ba);
 };
_dialog._updateprogresstext("");
// This message is shown whatever happened above, with the path of the zip.
anywheresoftware.b4a.keywords.Common.Msgbox("Fichero KMZ Generado."+anywheresoftware.b4a.keywords.Common.CRLF+_dir+"Exportaci\u00f3n/"+_newzipfile,"Resultados del KMZ",ba);
return "";
}
/**
 * BA.switchObjectToInt returns the position among (0, 3, 1, 4, 2). Action 0 goes to case 0 (ADD),
 * 3 to case 1 (CALC_CRC), 1 to case 2 (EXTRACT), 4 to case 3 (MERGE) and 2 to case 4 (REMOVE). Any
 * other action shows "???".
 */
public static String _myzip_zipprogression(final anywheresoftware.b4a.BA ba, int _action,String _fname,float _percent) throws Exception{
// ArchiverPlus action codes: 0 add, 3 CRC, 1 extract, 4 merge, 2 remove
switch (BA.switchObjectToInt(_action,0,3,1,4,2)) {
case 0: {
// Each toast shows the action, the file name and the percent with one decimal.
anywheresoftware.b4a.keywords.Common.ToastMessageShow("ADD "+_fname+" ("+anywheresoftware.b4a.keywords.Common.NumberFormat(_percent,(int) (1),(int) (1))+"%)",anywheresoftware.b4a.keywords.Common.False);
 break; }
case 1: {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("CALC_CRC "+_fname+" ("+anywheresoftware.b4a.keywords.Common.NumberFormat(_percent,(int) (1),(int) (1))+"%)",anywheresoftware.b4a.keywords.Common.False);
 break; }
case 2: {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("EXTRACT "+_fname+" ("+anywheresoftware.b4a.keywords.Common.NumberFormat(_percent,(int) (1),(int) (1))+"%)",anywheresoftware.b4a.keywords.Common.False);
 break; }
case 3: {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("MERGE "+_fname+" ("+anywheresoftware.b4a.keywords.Common.NumberFormat(_percent,(int) (1),(int) (1))+"%)",anywheresoftware.b4a.keywords.Common.False);
 break; }
case 4: {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("REMOVE "+_fname+" ("+anywheresoftware.b4a.keywords.Common.NumberFormat(_percent,(int) (1),(int) (1))+"%)",anywheresoftware.b4a.keywords.Common.False);
 break; }
default: {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("??? "+_fname+" ("+anywheresoftware.b4a.keywords.Common.NumberFormat(_percent,(int) (1),(int) (1))+"%)",anywheresoftware.b4a.keywords.Common.False);
 break; }
}
;
return "";
}
/**
 * The positions among (0, 2, 3): 0 goes to case 0 (OK), 2 to case 1 (error with its message) and 3
 * to case 2 (cancelled). Anything else shows "???".
 */
public static String _myzip_zipresult(final anywheresoftware.b4a.BA ba, int _returncode,String _errormsg) throws Exception{
// ArchiverPlus return codes: 0 ok, 2 error, 3 cancelled
switch (BA.switchObjectToInt(_returncode,0,2,3)) {
case 0: {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("ZIP OK",anywheresoftware.b4a.keywords.Common.False);
 break; }
case 1: {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("ZIP ERROR"+anywheresoftware.b4a.keywords.Common.CRLF+"ErrorMsg= "+_errormsg,anywheresoftware.b4a.keywords.Common.False);
 break; }
case 2: {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("ZIP CANCELLED",anywheresoftware.b4a.keywords.Common.False);
 break; }
default: {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(" ???",anywheresoftware.b4a.keywords.Common.False);
 break; }
}
;
return "";
}

/**
 * Writes one line per rsql record. In GNSS mode 3, GPS points (Base containing "*GPS") are written
 * in the chosen coordinate type, reading Azimut_Lat, Cenital_Lon and DistG_Alt as latitude,
 * longitude in degrees and height. Every other record gets the plain line with X, Y, Z, base,
 * heights, both angles and distance.
 */
public static String  _exportpoints_obs(BA ba,final clsdialog _dlg) throws Exception{
String _localstr = "";
int _tipo = 0;
int _i = 0;
List _fila = null;
String _sn = "";
String _nn = "";
String _alt = "";
String _auxbase = "";
_localstr = "";
// 0 means no type was chosen, so every record takes the plain line.
_tipo = (int) (0);
// In mode 3 the user picks the coordinate type of the exported GPS points
if (ini.gnssMode==3) { 
// The six types match those of _bases_lla and _buildcoordinaterecord.
_dlg._settitle("Elija Tipo de Coord.");
_dlg._addentry("","Lat.Lon.Alt.WGS84",400);
_dlg._addentry("","ECEF WGS84",400);
_dlg._addentry("","ECEF Datum: "+ini.datumName,402);
_dlg._addentry("","Lat,Lon,Alt Datum: "+ini.datumName,402);
_dlg._addentry("","X,Y,Z Datum: "+ini.datumName,402);
_dlg._addentry("","X,Y,Z SCL: "+ini._scl_nm,402);
_tipo = _dlg._dialog_layout();
// Cancelling the type dialog returns before anything is written.
if (_tipo==0) { 
if (true) return "";
 };
 };
// The record count is read again on every pass
for (_i = (int) (0); _i < rsql._ntreg_sql; _i++) {
rsql._irareg_sql(ba,_i,rsql._recordset);
// GPS detection looks for "*GPS" anywhere in Base. Any position above 0 counts as found.
if (_tipo>0 && s.indexOfOneBased(ba,db._coord.Base,"*GPS")>0) { 
_fila = new List();
// Base holds the GPS data separated by commas. Items 2–5 are read, so it needs at least six items.
_fila = s.splitToList(ba,db._coord.Base,",");
_sn = BA.ObjectToString(_fila.Get((int) (2)));
_nn = BA.ObjectToString(_fila.Get((int) (3)));
_alt = BA.ObjectToString(_fila.Get((int) (4)));
_auxbase = BA.ObjectToString(_fila.Get((int) (5)));
// Solution type code to text
if (_nn.equals("0")) { 
// Codes 0–4 become fixed-width texts. Any other code is kept as it is.
_nn = "Sin Soluc.";}
else 
{ if (_nn.equals("1")) { 
_nn = "Navegación ";}
else 
{ if (_nn.equals("2")) { 
_nn = "Flotante   ";}
else 
{ if (_nn.equals("3")) { 
_nn = "Precisión  ";}
else 
{ if (_nn.equals("4")) { 
_nn = "Diferencial";}}}}};
// Every GPS line ends with the same tail: code, "*GPS:", instrument and pole height, and the four
// Base items.
if (_tipo==1) { 
// Lat, Lon, Alt WGS84
_localstr = db._coord.Nm+" , "+rgps.formatCoordinate(ba,db._coord.Azimut_Lat,"Lat")+" , "+rgps.formatCoordinate(ba,db._coord.Cenital_Lon,"Lon")+" , "+s.formatNumber(ba,db._coord.DistG_Alt,(int) (3),(int) (20))+" , "+db._coord.Cod+","+"*GPS: "+" , "+s.formatNumber(ba,db._coord.Inst,(int) (3),(int) (5))+" , "+s.formatNumber(ba,db._coord.Jalon,(int) (3),(int) (7))+" , "+_sn+" , "+_nn+" , "+_alt+" , "+_auxbase;
 }
else if(_tipo==2) { 
// ECEF WGS84
rgps._geowgs84_a_ecef(ba,db._coord.Azimut_Lat*Math.PI/(double)180,db._coord.Cenital_Lon*Math.PI/(double)180,db._coord.DistG_Alt);
// The ECEF result is read from ini._xwgs84/_ywgs84/_zwgs84, which the conversion just filled.
_localstr = db._coord.Nm+" , "+s.formatNumber(ba,ini._xwgs84,(int) (3),(int) (20))+" , "+s.formatNumber(ba,ini._ywgs84,(int) (3),(int) (20))+" , "+s.formatNumber(ba,ini._zwgs84,(int) (3),(int) (20))+" , "+db._coord.Cod+","+"*GPS: "+" , "+s.formatNumber(ba,db._coord.Inst,(int) (3),(int) (5))+" , "+s.formatNumber(ba,db._coord.Jalon,(int) (3),(int) (7))+" , "+_sn+" , "+_nn+" , "+_alt+" , "+_auxbase;
 }
else if(_tipo==3) { 
// ECEF in the configured datum
rgps._geowgs84_a_ecef(ba,db._coord.Azimut_Lat*Math.PI/(double)180,db._coord.Cenital_Lon*Math.PI/(double)180,db._coord.DistG_Alt);
// Needs the WGS84 ECEF values set by the call before it, so the two calls must stay in this order.
rgps.transformForward(ba,ini._xwgs84,ini._ywgs84,ini._zwgs84);
_localstr = db._coord.Nm+" , "+s.formatNumber(ba,ini._xdatum,(int) (3),(int) (20))+" , "+s.formatNumber(ba,ini._ydatum,(int) (3),(int) (20))+" , "+s.formatNumber(ba,ini._zdatum,(int) (3),(int) (20))+" , "+db._coord.Cod+","+"*GPS: "+" , "+s.formatNumber(ba,db._coord.Inst,(int) (3),(int) (5))+" , "+s.formatNumber(ba,db._coord.Jalon,(int) (3),(int) (7))+" , "+_sn+" , "+_nn+" , "+_alt+" , "+_auxbase;
 }
else if(_tipo==4) { 
// Lat, Lon, Alt in the configured datum (lat/lon kept in radians)
if (ini.datumName.equals("WGS84")) { 
// For WGS84 no transform is done, and the radians are stored where the other datums leave their
// result.
ini._latdatum = db._coord.Azimut_Lat*Math.PI/(double)180;
ini._londatum = db._coord.Cenital_Lon*Math.PI/(double)180;
ini._altdatum = db._coord.DistG_Alt;
 }
else {
rgps._geowgs84_a_ecef(ba,db._coord.Azimut_Lat*Math.PI/(double)180,db._coord.Cenital_Lon*Math.PI/(double)180,db._coord.DistG_Alt);
rgps.transformForward(ba,ini._xwgs84,ini._ywgs84,ini._zwgs84);
rgps._ecef_a_geodatum(ba,ini._xdatum,ini._ydatum,ini._zdatum);
 };
_localstr = db._coord.Nm+" , "+rgps.formatCoordinate(ba,ini._latdatum*(double)180/Math.PI,"Lat")+" , "+rgps.formatCoordinate(ba,ini._londatum*(double)180/Math.PI,"Lon")+" , "+s.formatNumber(ba,ini._altdatum,(int) (3),(int) (20))+" , "+db._coord.Cod+","+"*GPS: "+" , "+s.formatNumber(ba,db._coord.Inst,(int) (3),(int) (5))+" , "+s.formatNumber(ba,db._coord.Jalon,(int) (3),(int) (7))+" , "+_sn+" , "+_nn+" , "+_alt+" , "+_auxbase;
 }
else if(_tipo==5) { 
// X, Y, Z in the configured datum
if (ini.datumName.equals("WGS84")) { 
// The WGS84 path passes degrees directly, with 0 as the fourth argument.
rgps._geo_a_xyz(ba,db._coord.Azimut_Lat,db._coord.Cenital_Lon,db._coord.DistG_Alt,(int) (0),anywheresoftware.b4a.keywords.Common.True);
 }
else {
if (ini.datumName.equals("Rejilla_NTv2")) { 
// The Rejilla_NTv2 path also takes degrees.
rgps._ed50_geo_xyz(ba,db._coord.Azimut_Lat,db._coord.Cenital_Lon,db._coord.DistG_Alt,(int) (0));
 }
else {
// Other datums go through ECEF and the datum transform, and the final call receives the datum
// latitude and longitude converted back to degrees.
rgps._geowgs84_a_ecef(ba,db._coord.Azimut_Lat*Math.PI/(double)180,db._coord.Cenital_Lon*Math.PI/(double)180,db._coord.DistG_Alt);
rgps.transformForward(ba,ini._xwgs84,ini._ywgs84,ini._zwgs84);
rgps._ecef_a_geodatum(ba,ini._xdatum,ini._ydatum,ini._zdatum);
rgps._geo_a_xyz(ba,ini._latdatum*(double)180/Math.PI,ini._londatum*(double)180/Math.PI,ini._altdatum,(int) (0),anywheresoftware.b4a.keywords.Common.True);
 };
 };
// All three paths leave the projected result in ini._transformed_x/_y/_z.
_localstr = db._coord.Nm+" , "+s.formatNumber(ba,ini._transformed_x,(int) (3),(int) (20))+" , "+s.formatNumber(ba,ini._transformed_y,(int) (3),(int) (20))+" , "+s.formatNumber(ba,ini._transformed_z,(int) (3),(int) (20))+" , "+db._coord.Cod+","+"*GPS: "+" , "+s.formatNumber(ba,db._coord.Inst,(int) (3),(int) (5))+" , "+s.formatNumber(ba,db._coord.Jalon,(int) (3),(int) (7))+" , "+_sn+" , "+_nn+" , "+_alt+" , "+_auxbase;
 }
else if(_tipo==6) { 
// X, Y, Z in the local coordinate system (SCL)
if (ini.datumName.equals("WGS84")) { 
// Uses 1 as the fourth argument, in place of the 0 used for type 5.
rgps._geo_a_xyz(ba,db._coord.Azimut_Lat,db._coord.Cenital_Lon,db._coord.DistG_Alt,(int) (1),anywheresoftware.b4a.keywords.Common.True);
// For WGS84, both height fields are set to the stored height, so Z in this line equals the
// measured height.
ini._geo_alt = db._coord.DistG_Alt;
ini._transformed_z = db._coord.DistG_Alt;
 }
else {
if (ini.datumName.equals("Rejilla_NTv2")) { 
rgps._ed50_geo_xyz(ba,db._coord.Azimut_Lat,db._coord.Cenital_Lon,db._coord.DistG_Alt,(int) (1));
 }
else {
rgps._geowgs84_a_xyz(ba,db._coord.Azimut_Lat*Math.PI/(double)180,db._coord.Cenital_Lon*Math.PI/(double)180,db._coord.DistG_Alt,(int) (1),anywheresoftware.b4a.keywords.Common.True);
 };
 };
// Same tail as the other types, with the SCL coordinates in front.
_localstr = db._coord.Nm+" , "+s.formatNumber(ba,ini._transformed_x,(int) (3),(int) (20))+" , "+s.formatNumber(ba,ini._transformed_y,(int) (3),(int) (20))+" , "+s.formatNumber(ba,ini._transformed_z,(int) (3),(int) (20))+" , "+db._coord.Cod+","+"*GPS: "+" , "+s.formatNumber(ba,db._coord.Inst,(int) (3),(int) (5))+" , "+s.formatNumber(ba,db._coord.Jalon,(int) (3),(int) (7))+" , "+_sn+" , "+_nn+" , "+_alt+" , "+_auxbase;
// Extra fields 6 to 9, when the row has them
if (_fila.getSize()>=10) { 
// Only type 6 appends items 6–9, and only when Base has at least ten items.
_alt = BA.ObjectToString(_fila.Get((int) (6)));
_sn = BA.ObjectToString(_fila.Get((int) (7)));
_nn = BA.ObjectToString(_fila.Get((int) (8)));
_auxbase = BA.ObjectToString(_fila.Get((int) (9)));
_localstr = _localstr+" , "+_alt+" , "+_sn+" , "+_nn+" , "+_auxbase;
 };
 };
 }
else {
// Point without GPS data
_localstr = db._coord.Nm+" , "+s.formatNumber(ba,db._coord.X,(int) (3),(int) (12))+" , "+s.formatNumber(ba,db._coord.Y,(int) (3),(int) (12))+" , "+s.formatNumber(ba,db._coord.Z,(int) (3),(int) (12))+" , "+db._coord.Cod+" , "+db._coord.Base+" , "+s.formatNumber(ba,db._coord.Inst,(int) (3),(int) (5))+" , "+s.formatNumber(ba,db._coord.Jalon,(int) (3),(int) (7))+" , "+s.formatDMS(ba,db._coord.Azimut_Lat,anywheresoftware.b4a.keywords.Common.True)+" , "+s.formatDMS(ba,db._coord.Cenital_Lon,anywheresoftware.b4a.keywords.Common.True)+" , "+s.formatNumber(ba,db._coord.DistG_Alt,(int) (3),(int) (15));
 };
// Exactly one line per record, GPS or not.
_writeline(ba,_localstr);
// Progress message every tenth point
if (_i/(double)10==s.floorToDouble(ba,Double.valueOf(_i/(double)10))) { 
// Progress at records 0, 10, 20 and so on.
_dlg._showmessage("Exportando Pto nº "+db._coord.Nm);
 };
 }
if (true) return "";
return "";
}

/**
 * Must run before any export. It creates _writer, _codigos_lin and _myzip, which the exports
 * initialize or use without creating them. Without it, the first _writer.Initialize would fail on
 * a null field.
 */
public static String _process_globals() throws Exception{
// A fresh wrapper that the entry points open on each output file.
_writer = new File.TextWriterWrapper();
_texto4 = "";
_texto1 = "";
_texto3 = "";
_texto7 = "";
_texto5 = "";
_texto6 = "";
_entero0 = 0;
_entero5 = 0;
_entero7 = 0;
_decimal0 = 0.0;
_decimal7 = 0.0;
_decimal4 = 0.0;
_decimal5 = 0.0;
_decimal6 = 0.0;
_decimal2 = 0.0;
_decimal3 = 0.0;
_decimal8 = 0.0;
// Created here and re-initialized by each method that collects line codes.
_codigos_lin = new anywheresoftware.b4a.objects.collections.List();
_entero2 = 0;
_decimal9 = 0.0;
_decimal1 = 0.0;
_carpeta = "";
// The zip object used by _kmz_generar.
_myzip = new b4a.flm.archiverplus.ArchiverPlusZip();
_activo = false;
return "";
}
public static String  _write_1linea_fin(BA ba) throws Exception{
// Closes the three elements opened by _write_1linea_inicio, in reverse order. It ends lines with
// Common.CRLF rather than s.lineEnd.
_writer.Write("   </coordinates>"+ Common.CRLF);
_writer.Write("  </LineString>"+ Common.CRLF);
_writer.Write(" </Placemark>"+ Common.CRLF);
return "";
}
public static String _texto1 = "";
public static String _texto7 = "";
public static String _carpeta = "";
public static String _texto3 = "";
public static String _texto4 = "";
public static String _texto5 = "";
public static String _texto6 = "";
public static int _entero0 = 0;
public static int _entero2 = 0;
public static int _entero5 = 0;
public static int _entero7 = 0;
public static double _decimal0 = 0;
public static double _decimal1 = 0;
public static double _decimal2 = 0;
public static double _decimal3 = 0;
public static double _decimal4 = 0;
public static double _decimal5 = 0;
public static double _decimal6 = 0;
public static double _decimal7 = 0;
public static double _decimal8 = 0;
public static double _decimal9 = 0;
public static boolean _activo = false;
/**
 * The Exportación folder under ini.rootPath, set by _exportar_coordenadas.
 */
public static String _outputfolder = "";
/**
 * Output file name with extension. _kmz_generar builds both the .kml path and the .kmz name from
 * it.
 */
public static String _exportname = "";
/**
 * Output folder and file name used by exportCoordinates.
 */
public static String exportDir = "";
public static String outputName = "";
/**
 * Current point for the DXF writers. Callers set _x, _y and _z before each _dxf_punto*,
 * _dxf_bpunto2d or _dxf_ibloque call.
 */
public static double _x = 0;
public static double _y = 0;
public static double _z = 0;
/**
 * Layer for the next DXF entity. The block writers add "Pto_" in front.
 */
public static String _layer = "";
/**
 * Set by _dxf_i3dpol and read by _dxf_vertice and _dxf_f3dpol, so a vertex names the layer of its
 * polyline.
 */
public static String _layername = "";
/**
 * Text, position and layer of the next label. Each DXF text writer reads the current values.
 */
public static String _textoactual = "";
public static double _textox = 0;
public static double _textoy = 0;
/**
 * Scale factor, the denominator divided by 1000. 1:500 gives 0.5. It is used as the block scale
 * and for label sizes.
 */
public static double _escala = 0;
public static double _escala1 = 0;
/**
 * Label height after scaling: 1.25 at 1:1000 and 0.625 at 1:500.
 */
public static double _escalatexto = 0;
/**
 * Point marker size written to $PDSIZE by _dxf_cabecera.
 */
public static double _separacion = 0;
/**
 * Line mode from _coord_dxf, read by _dxf_i3dpol and _dxf_vertice: 2 is 3D, 3 is 2D, and 0 or 1
 * means no lines.
 */
public static int _lineas = 0;
public static String _etiqueta = "";
public static int _respuesta = 0;
public static int _modo_escala = 0;
/**
 * EDM scale factor (denominator/1000). _colalto and _colmargen are scaled by it.
 */
public static double _escala_base = 0;
public static double _colalto = 0;
public static double _colmargen = 0;
/**
 * EDM line mode. 2 means _exportar__codigos runs after the points.
 */
public static int _modo_lineas = 0;
public static String _caracter_inilin = "";
public static double _xpos_vertice = 0;
public static double _ypos_vertice = 0;
/**
 * Layer of the current KML line, taken from the row that starts it.
 */
public static String _capa = "";
/**
 * Lux bar choice. It is not reset between exports, so the last answer is offered again.
 */
public static boolean _dibujarbarra = false;
public static double _xcapa = 0;
public static double _ycapa = 0;


	// Writes the opening lines of a KML placemark, up to the start of its coordinates.
	public static String  _write_1linea_inicio(BA ba,String nombre) throws Exception{
		// Opens a Placemark, LineString and coordinates element. Vertices from _kml_vertice
		// follow, and _write_1linea_fin closes all three.
		_writer.Write(" <Placemark>"+s.lineEnd);
		// Refers to the style that _write_line_start_kml defines inside the "Lineas" folder, so
		// that folder must already be open.
		_writer.Write("  <styleUrl>#yellowLineGreenPoly</styleUrl>"+s.lineEnd);
		_writer.Write("  <LineString>"+s.lineEnd);
		_writer.Write("   <coordinates>"+s.lineEnd);
		return "";
	}

	// Writes the KML prolog, the document styles and opens the waypoint folder.
	public static String _write_cabeceza_kml(BA ba) throws Exception{
		// Chr(34) is the double quote put around every attribute value.
		_writer.Write("<?xml version="+BA.ObjectToString(Common.Chr((int) (34)))+"1.0"+BA.ObjectToString(Common.Chr((int) (34)))+" encoding="+BA.ObjectToString(Common.Chr((int) (34)))+"UTF-8"+BA.ObjectToString(Common.Chr((int) (34)))+"?>"+s.lineEnd);
		_writer.Write("<kml xmlns="+BA.ObjectToString(Common.Chr((int) (34)))+"http://earth.google.com/kml/2.0"+BA.ObjectToString(Common.Chr((int) (34)))+">"+s.lineEnd);
		_writer.Write("<Document>"+s.lineEnd);
		// Style "3" is the style that _write_photo's placemarks refer to with #3.
		_writer.Write("<Style id="+BA.ObjectToString(Common.Chr((int) (34)))+"3"+BA.ObjectToString(Common.Chr((int) (34)))+"><BalloonStyle><text><![CDATA["+"<p align="+BA.ObjectToString(Common.Chr((int) (34)))+"left"+BA.ObjectToString(Common.Chr((int) (34)))+"><font size="+BA.ObjectToString(Common.Chr((int) (34)))+"+1"+BA.ObjectToString(Common.Chr((int) (34)))+"><b>$[name]</b></font></p>"+" <p align="+BA.ObjectToString(Common.Chr((int) (34)))+"left"+BA.ObjectToString(Common.Chr((int) (34)))+">$[description]</p>]]></text></BalloonStyle>"+"<IconStyle><Icon><href>http://www.oruxmaps.com/iconos/wpts_foto.png</href></Icon>"+"<color>FFFFFFFF</color><colorMode>normal</colorMode>"+"<hotSpot x="+BA.ObjectToString(Common.Chr((int) (34)))+"0.5"+BA.ObjectToString(Common.Chr((int) (34)))+" xunits="+BA.ObjectToString(Common.Chr((int) (34)))+"fraction"+BA.ObjectToString(Common.Chr((int) (34)))+" y="+BA.ObjectToString(Common.Chr((int) (34)))+"0"+BA.ObjectToString(Common.Chr((int) (34)))+" yunits="+BA.ObjectToString(Common.Chr((int) (34)))+"fraction"+BA.ObjectToString(Common.Chr((int) (34)))+" /></IconStyle><LabelStyle><color>FFFFFFFF</color>"+"</LabelStyle></Style>"+s.lineEnd);
		// Style "foto" is referenced by _write_photo_old.
		_writer.Write("<Style id="+BA.ObjectToString(Common.Chr((int) (34)))+"foto"+BA.ObjectToString(Common.Chr((int) (34)))+">"+s.lineEnd);
		_writer.Write(" <IconStyle><scale>1.3</scale>"+s.lineEnd);
		_writer.Write(" <Icon><href>http://maps.google.com/mapfiles/kml/paddle/F.png</href></Icon>"+s.lineEnd);
		_writer.Write(" <hotSpot x="+BA.ObjectToString(Common.Chr((int) (34)))+"20"+BA.ObjectToString(Common.Chr((int) (34)))+" y="+BA.ObjectToString(Common.Chr((int) (34)))+"2"+BA.ObjectToString(Common.Chr((int) (34)))+" xunits="+BA.ObjectToString(Common.Chr((int) (34)))+"pixels"+BA.ObjectToString(Common.Chr((int) (34)))+" yunits="+BA.ObjectToString(Common.Chr((int) (34)))+"pixels"+BA.ObjectToString(Common.Chr((int) (34)))+"/>"+s.lineEnd);
		_writer.Write(" </IconStyle>"+s.lineEnd);
		_writer.Write("</Style>"+s.lineEnd);
		// Style "sin_icono" hides the icon and the list entry.
		_writer.Write("<Style id="+BA.ObjectToString(Common.Chr((int) (34)))+"sin_icono"+BA.ObjectToString(Common.Chr((int) (34)))+">"+s.lineEnd);
		_writer.Write(" <IconStyle><Icon> </Icon></IconStyle>"+s.lineEnd);
		_writer.Write(" <ListStyle> </ListStyle>"+s.lineEnd);
		_writer.Write("</Style>"+s.lineEnd);
		// Leaves the "Puntos" folder open. It is closed by _write_cierre_kml or by
		// _write_line_start_kml.
		_writer.Write("<Folder>"+s.lineEnd);
		_writer.Write(" <name>Puntos</name>"+s.lineEnd);
		return "";
	}

// Writes the opening and closing parts of a KML document.

    public static String _write_cabeceza_kml_lux(BA ba) throws Exception {
        // Chr(34) is the double quote put around attribute values
        String versionOpen = BA.ObjectToString(Common.Chr(34));
        // Each quote is a separate local, but all of them hold the same character.
        String versionClose = BA.ObjectToString(Common.Chr(34));
        String encodingOpen = BA.ObjectToString(Common.Chr(34));
        String encodingClose = BA.ObjectToString(Common.Chr(34));
        _writer.Write("<?xml version=" + versionOpen + "1.0" + versionClose + " encoding=" + encodingOpen + "UTF-8" + encodingClose + "?>" + s.lineEnd);
        String xmlnsOpen = BA.ObjectToString(Common.Chr(34));
        String xmlnsClose = BA.ObjectToString(Common.Chr(34));
        _writer.Write("<kml xmlns=" + xmlnsOpen + "http://earth.google.com/kml/2.0" + xmlnsClose + ">" + s.lineEnd);
        _writer.Write("<Document>" + s.lineEnd);
        String idOpen = BA.ObjectToString(Common.Chr(34));
        String idClose = BA.ObjectToString(Common.Chr(34));
        // Defines the balloon style "miEstilo", which shows only the description.
        _writer.Write("<Style id=" + idOpen + "miEstilo" + idClose + ">" + s.lineEnd);
        _writer.Write(" <BalloonStyle>" + s.lineEnd);
        _writer.Write("  <text>$[description]</text>" + s.lineEnd);
        _writer.Write(" </BalloonStyle>" + s.lineEnd);
        _writer.Write("</Style>" + s.lineEnd);
        // Leaves the "Puntos" folder open, like the standard header.
        _writer.Write("<Folder>" + s.lineEnd);
        _writer.Write(" <name>Puntos</name>" + s.lineEnd);
        return "";
    }

    /**
     * Closes exactly one folder, then the Document and kml elements. Callers must leave exactly
     * one folder open before calling.
     */
    public static String _write_cierre_kml(BA ba) throws Exception {
        _writer.Write("</Folder>" + s.lineEnd);
        _writer.Write("</Document>" + s.lineEnd);
        _writer.Write("</kml>" + s.lineEnd);
        return "";
    }

/**
 * Writes one KML Placemark for a single input record to _writer and always returns an empty string.
 */
public static String  _write_codigos_kml(BA _ba,String _instring) throws Exception{
// Reads the fields by position from the string built in _generar_kml: 0 name, 1–3 X, Y, Z and 4
// code.
conv_etrs89._lonlat _ll = null;
anywheresoftware.b4a.objects.collections.List _lst = null;
_lst = new anywheresoftware.b4a.objects.collections.List();
_lst = s.splitToList(_ba,_instring,s._separator);
// The values are copied into ini because the conversions below read them from there.
ini._transformed_x = BA.ObjectToNumber(_lst.Get((int) (1)));
ini._transformed_y = BA.ObjectToNumber(_lst.Get((int) (2)));
ini._transformed_z = BA.ObjectToNumber(_lst.Get((int) (3)));
// Must run before rgps._xyz_a_geo, which reads the values it leaves in ini.
rgps._scl_inv(_ba,ini._transformed_x,ini._transformed_y,ini._transformed_z);
rgps._xyz_a_geo(_ba,ini._transformed_x,ini._transformed_y,ini._transformed_z,(int) ini.zoneNumber,ini._hemisferio);
if ((ini.datumName).equals("Rejilla_NTv2")) { 
_ll = new conv_etrs89._lonlat();
// the grid conversion works in arc seconds
_ll = conv_etrs89._ed50_etrs89(_ba,ini._geo_lon*3600.0,ini._geo_lat*3600.0);
// The shifted result is in arc seconds and is divided by 3600 on the next two lines. 5400″ becomes
// 1.5°.
ini._geo_lat = _ll.latf;
ini._geo_lon = _ll.lonf;
ini._geo_lat = ini._geo_lat/3600;
ini._geo_lon = ini._geo_lon/(double)3600;
 };
_writer.Write("<Placemark>"+s.lineEnd);
// The placemark is named after the code, and the description gives the point name.
_writer.Write(" <name>"+BA.ObjectToString(_lst.Get((int) (4)))+"</name>"+s.lineEnd);
_writer.Write(" <description>Pto:"+BA.ObjectToString(_lst.Get((int) (0)))+"</description>"+s.lineEnd);
_writer.Write(" <Point>"+s.lineEnd);
_writer.Write("  <coordinates>"+BA.NumberToString(ini._geo_lon)+","+BA.NumberToString(ini._geo_lat)+","+BA.NumberToString(ini._geo_alt)+"</coordinates>"+s.lineEnd);
_writer.Write(" </Point>"+s.lineEnd);
_writer.Write("</Placemark>"+s.lineEnd);
return "";
}


// Converts one point line to geographic coordinates and writes it as a KML Placemark
public static String  _write_cotas_kml(anywheresoftware.b4a.BA ba,String _linea) throws Exception{
// Reads the same positional fields as _write_codigos_kml, but names the placemark after the
// height.
List _lista = null;
_lista = new anywheresoftware.b4a.objects.collections.List();
_lista = s.splitToList(ba,_linea,s._separator);
ini._transformed_x = (double)(BA.ObjectToNumber(_lista.Get((int)(1))));
ini._transformed_y = (double)(BA.ObjectToNumber(_lista.Get((int)(2))));
ini._transformed_z = (double)(BA.ObjectToNumber(_lista.Get((int)(3))));
// Runs before rgps._xyz_a_geo, which reads ini._transformed_* after it.
rgps._scl_inv(ba,ini._transformed_x,ini._transformed_y,ini._transformed_z);
rgps._xyz_a_geo(ba,ini._transformed_x,ini._transformed_y,ini._transformed_z,(int) ini.zoneNumber,ini._hemisferio);
if ((ini.datumName.equals("Rejilla_NTv2"))) { 
// NTv2 grid shift from ED50 to ETRS89, computed in arc seconds
conv_etrs89._lonlat _lonlat = null;
_lonlat = new conv_etrs89._lonlat();
_lonlat = conv_etrs89._ed50_etrs89(ba,ini._geo_lon*3600,ini._geo_lat*3600);
ini._geo_lat = _lonlat.latf/(double)3600;
ini._geo_lon = _lonlat.lonf/(double)3600;
 };
_writer.Write("<Placemark>"+s.lineEnd);
// Position 3 is Z, formatted with 3 decimals as the placemark name.
_writer.Write(" <name>"+s.formatNumber(ba,_lista.Get((int)(3)),(int)(3),(int)(15))+"</name>"+s.lineEnd);
_writer.Write(" <description>Pto:"+BA.ObjectToString(_lista.Get((int)(0)))+"</description>"+s.lineEnd);
_writer.Write(" <Point>"+s.lineEnd);
_writer.Write("  <coordinates>"+BA.NumberToString(ini._geo_lon)+","+BA.NumberToString(ini._geo_lat)+","+BA.NumberToString(ini._geo_alt)+"</coordinates>"+s.lineEnd);
_writer.Write(" </Point>"+s.lineEnd);
_writer.Write("</Placemark>"+s.lineEnd);
// Always returns an empty string. The output goes only to _writer.
return "";
}

	
    
	// Writes the KML screen overlay that shows the legend image; Chr(34) is the double quote.
	public static String  _write_leyenda_lux(BA ba) throws Exception{
// WriteLine is used here rather than Write with s.lineEnd.
_writer.WriteLine("<ScreenOverlay>");
_writer.WriteLine(" <name>Legend</name>");
_writer.WriteLine(" <Icon>");
_writer.WriteLine("   <href>http://www.mapsite.example/leyenda.png</href>");
_writer.WriteLine(" </Icon>");
// The overlay and screen anchors are both at 1% from the left and 14% from the bottom of the
// screen, so the image sits at that spot.
_writer.WriteLine(" <overlayXY x="+BA.ObjectToString(Common.Chr(34))+"0.01"+BA.ObjectToString(Common.Chr(34))+" y="+BA.ObjectToString(Common.Chr(34))+"0.14"+BA.ObjectToString(Common.Chr(34))+" xunits="+BA.ObjectToString(Common.Chr(34))+"fraction"+BA.ObjectToString(Common.Chr(34))+" yunits="+BA.ObjectToString(Common.Chr(34))+"fraction"+BA.ObjectToString(Common.Chr(34))+" />");
_writer.WriteLine(" <screenXY x="+BA.ObjectToString(Common.Chr(34))+"0.01"+BA.ObjectToString(Common.Chr(34))+" y="+BA.ObjectToString(Common.Chr(34))+"0.14"+BA.ObjectToString(Common.Chr(34))+" xunits="+BA.ObjectToString(Common.Chr(34))+"fraction"+BA.ObjectToString(Common.Chr(34))+" yunits="+BA.ObjectToString(Common.Chr(34))+"fraction"+BA.ObjectToString(Common.Chr(34))+" />");
// A size of −1 in both axes keeps the image at its own size.
_writer.WriteLine(" <size x="+BA.ObjectToString(Common.Chr(34))+"-1"+BA.ObjectToString(Common.Chr(34))+" y="+BA.ObjectToString(Common.Chr(34))+"-1"+BA.ObjectToString(Common.Chr(34))+" xunits="+BA.ObjectToString(Common.Chr(34))+"pixels"+BA.ObjectToString(Common.Chr(34))+" yunits="+BA.ObjectToString(Common.Chr(34))+"pixels"+BA.ObjectToString(Common.Chr(34))+" />");
_writer.WriteLine("</ScreenOverlay>");
return "";
}
/**
 * Writes only a folder close tag, with a leading space.
 */
public static String  _write_line_end_kml(BA ba) throws Exception{
_writer.Write(" </Folder>"+s.lineEnd);
return "";
}

	

	/**
	 * Funcion para grabar la cabecera en inicio del kml line
	 */
	public static String _write_line_start_kml(BA ba) throws Exception {
		// Grabar inicio KML line
		_writer.Write("</Folder>" + s.lineEnd);
		// The line above closes the "Puntos" folder left open by the header. The "Lineas" folder
		// opened here is later closed by _write_cierre_kml.
		_writer.Write("<Folder>" + s.lineEnd);
		_writer.Write(" <name>Lineas</name>" + s.lineEnd);
		_writer.Write(" <description>Linea generada por codificación automática</description>" + s.lineEnd);
		// Defines "yellowLineGreenPoly", which every line placemark from _write_1linea_inicio
		// refers to.
		_writer.Write(" <Style id=" + BA.ObjectToString(Common.Chr((int) (34))) + "yellowLineGreenPoly" + BA.ObjectToString(Common.Chr((int) (34))) + ">" + s.lineEnd);
		_writer.Write("  <LineStyle>" + s.lineEnd);
		_writer.Write("   <color>501400FF</color>" + s.lineEnd);
		_writer.Write("   <width>4</width>" + s.lineEnd);
		_writer.Write("  </LineStyle>" + s.lineEnd);
		_writer.Write("  <PolyStyle>" + s.lineEnd);
		_writer.Write("   <color>501400FF</color>" + s.lineEnd);
		_writer.Write("   <width>4</width>" + s.lineEnd);
		_writer.Write("   </PolyStyle>" + s.lineEnd);
		_writer.Write("  </Style>" + s.lineEnd);

		return "";
	}


/**
 * Appends one KML Placemark for a photo to _writer and always returns "". The position comes
 * from ini after conversion, not from the photo_x/photo_y arguments, and
 * ini._geo_lat/_geo_lon stay overwritten afterwards.
 */
public static String  _write_photo(anywheresoftware.b4a.BA ba, String _kml_image, String _photo_desc1, double _photo_x_m, double _photo_y_m, double _photo_alt, String _photo_file, String _photo_path) throws Exception{
// The geographic position is read from ini after the conversions, so these must run before any
// output.
conv_etrs89._lonlat _ans_conv = null;
long _exifdate = 0L;
String _year = "";
String _month = "";
String _day = "";
String _hour = "";
String _minute = "";
String _second = "";
String _string_exifdate = "";
// Leaves the values in ini._transformed_x/_y/_z for the next call.
rgps._scl_inv(ba,_photo_x_m,_photo_y_m,_photo_alt);
// Uses the stored zone and hemisphere, which _generar_kml may have just updated.
rgps._xyz_a_geo(ba,ini._transformed_x,ini._transformed_y,ini._transformed_z,(int) ini.zoneNumber,ini._hemisferio);
if ((ini.datumName).equals("Rejilla_NTv2")) { 
 // ED50 to ETRS89 through the NTv2 grid, which works in arc seconds
_ans_conv = new conv_etrs89._lonlat();
_ans_conv = conv_etrs89._ed50_etrs89(ba,ini._geo_lon*3600,ini._geo_lat*3600);
ini._geo_lat = _ans_conv.latf/(double)3600;
ini._geo_lon = _ans_conv.lonf/(double)3600;
 };
 // Timestamp from the photo file when it exists, else the current time
if (s.fileExists(ba,_dir+_photo_file)==anywheresoftware.b4a.keywords.Common.True) { 
// The photo file's modification time is used when the file exists under _dir.
_exifdate = anywheresoftware.b4a.keywords.Common.File.LastModified(_dir,_photo_file);
 }else {
// Without the file, the current time is used, so the time stamp is always filled.
_exifdate = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
 };
_year = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_exifdate));
// Each part is padded with "00" and its last two characters are kept, so month 3 becomes "03".
_month = s.rightText(ba,"00"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_exifdate)),(long) (2));
_day = s.rightText(ba,"00"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(_exifdate)),(long) (2));
_hour = s.rightText(ba,"00"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetHour(_exifdate)),(long) (2));
_minute = s.rightText(ba,"00"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(_exifdate)),(long) (2));
_second = s.rightText(ba,"00"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetSecond(_exifdate)),(long) (2));
// The result looks like YYYY-MM-DDThh:mm:ss with a fixed ".123Z" fraction.
_string_exifdate = _year+"-"+_month+"-"+_day+"T"+_hour+":"+_minute+":"+_second+".123Z";
_writer.Write("<Placemark>"+s.lineEnd);
// The name joins the point name and the description inside CDATA, so special characters need no
// escaping.
_writer.Write("  <name><![CDATA["+_kml_image+"  "+_photo_desc1+"]]></name>"+s.lineEnd);
_writer.Write(" <description>"+s.lineEnd);
// The description shows the image at width 320 in a one-cell table.
_writer.Write(" <![CDATA[<table border="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)(34))))+"1"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)(34))))+"><tr><td><img width="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)(34))))+"320"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)(34))))+" src="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)(34))))+_photo_file+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)(34))))+" /></td></tr></table>]]>"+s.lineEnd);
_writer.Write(" </description>"+s.lineEnd);
// The same time stamp goes into the placemark's TimeStamp.
_writer.Write(" <TimeStamp><when>"+_string_exifdate+"</when></TimeStamp>"+s.lineEnd);
_writer.Write(" <styleUrl>#3</styleUrl>"+s.lineEnd);
_writer.Write(" <visibility>1</visibility>"+s.lineEnd);
_writer.Write(" <Point>"+s.lineEnd);
// clampToGround places the photo on the terrain. The height in the coordinates is still written.
_writer.Write("  <altitudeMode>clampToGround</altitudeMode>"+s.lineEnd);
_writer.Write("  <coordinates>"+BA.NumberToString(ini._geo_lon)+","+BA.NumberToString(ini._geo_lat)+","+BA.NumberToString(ini._geo_alt)+"</coordinates>"+s.lineEnd);
_writer.Write(" </Point>"+s.lineEnd);
_writer.Write("</Placemark>"+s.lineEnd);
return "";
}


    

    /**
     * Writes one KML PhotoOverlay for a photo to _writer and always returns an empty string.
     * x2 is passed to the coordinate conversion and also printed as "Cota" in the description.
     */
    public static String _write_photo_old (BA ba, String aname,String descr, double x1,double y1,double x2, String filephoto, String tipophoto) throws Exception {
        // The output below reads longitude and latitude from ini, so these conversions and
        // the NTv2 step must run before any writing.
        rgps._scl_inv(ba, x1, y1, x2);
        // Uses the zone and hemisphere stored in ini, like every other KML writer.
        rgps._xyz_a_geo(ba, ini._transformed_x, ini._transformed_y, ini._transformed_z, (int) ini.zoneNumber, ini._hemisferio);
        
        //en caso de que la rejilla sea de NTv2 hay que hacer la conversion de ED50 a ETRS89
		if (ini.datumName.equals("Rejilla_NTv2")) {
			conv_etrs89._lonlat geoetrs89 = new conv_etrs89._lonlat();
			geoetrs89 = conv_etrs89._ed50_etrs89(ba, ini._geo_lon * 3600., ini._geo_lat * 3600.);
			ini._geo_lat = geoetrs89.latf / 3600.0;
			ini._geo_lon = geoetrs89.lonf / 3600.0;
		}

        
        // Holds the time for the TimeStamp, taken from the file or from the current time.
        long fechaexif;
        // _dir is joined to the name directly here but passed separately to LastModified,
        // so it needs a trailing separator for both to see the same file.
        if (s.fileExists(ba,_dir+filephoto)) {
            fechaexif = Common.File.LastModified(_dir,filephoto);
        } else {
            fechaexif = DateTime.getNow(); //por si no se puede leer
        }
        // Same date format as _write_photo, zero-padded parts with a fixed ".123Z".
        String fecha = BA.NumberToString(DateTime.GetYear(fechaexif))+"-"+s.rightText(ba,"00"+BA.NumberToString(DateTime.GetMonth(fechaexif)),2)+"-"+s.rightText(ba,"00"+BA.NumberToString(DateTime.GetDayOfMonth(fechaexif)),2)+"T"+s.rightText(ba,"00"+BA.NumberToString(DateTime.GetHour(fechaexif)),2)+":"+s.rightText(ba,"00"+BA.NumberToString(DateTime.GetMinute(fechaexif)),2)+":"+s.rightText(ba,"00"+BA.NumberToString(DateTime.GetSecond(fechaexif)),2)+".123Z";
			

        // A PhotoOverlay, unlike the Placemark written by _write_photo.
        _writer.Write(" <PhotoOverlay>"+ s.lineEnd);
        _writer.Write("  <name>"+aname+"</name>"+ s.lineEnd);
        _writer.Write("  <description>Cota:"+ s.formatNumber(ba,x2,3,15)+ " Desc:"+ descr+" Cod:"+tipophoto+"</description>"+ s.lineEnd);
        // The camera takes its position from the converted point. Altitude 10, heading 5 and tilt
        // 90 are fixed for every photo.
        _writer.Write("  <Camera>"+ s.lineEnd);
        _writer.Write("\t <longitude>"+ s.formatNumber(ba,ini._geo_lon,7,15) +"</longitude>"+ s.lineEnd);
        _writer.Write(" \t<latitude>"+ s.formatNumber(ba,ini._geo_lat,7,15) +"</latitude>"+ s.lineEnd);
        _writer.Write(" \t<altitude>" +  s.formatNumber(ba,(double)10,7,15)   + "</altitude>"+ s.lineEnd);
        _writer.Write(" \t<heading>" +  s.formatNumber(ba,(double)5,7,15)   + "</heading>"+ s.lineEnd);
        _writer.Write(" \t<tilt>90</tilt>"+ s.lineEnd);
        _writer.Write("  </Camera>"+ s.lineEnd);
        _writer.Write("  <TimeStamp><when>"+fecha+"</when></TimeStamp>"+ s.lineEnd);
        _writer.Write("  <styleUrl>#foto</styleUrl>"+ s.lineEnd);
        // The photo file name becomes the overlay icon.
        _writer.Write("  <Icon><href>" + filephoto+"</href></Icon>"+ s.lineEnd);
        _writer.Write("  <ViewVolume>"+ s.lineEnd);
        _writer.Write(" \t<near>10</near>"+ s.lineEnd);
        _writer.Write(" \t<leftFov>-60</leftFov>"+ s.lineEnd);
        _writer.Write(" \t<rightFov>60</rightFov>"+ s.lineEnd);
        _writer.Write(" \t<bottomFov>-45</bottomFov>"+ s.lineEnd);
        _writer.Write(" \t<topFov>45</topFov>"+ s.lineEnd);
        _writer.Write("  </ViewVolume>"+ s.lineEnd);
        _writer.Write("  <Point>"+ s.lineEnd);
        // Coordinates are written with 7 decimals here, where the other writers use
        // BA.NumberToString.
        _writer.Write(" \t<coordinates>" + s.formatNumber(ba,ini._geo_lon,7,15) +","+ s.formatNumber(ba,ini._geo_lat,7,15) + "," + s.formatNumber(ba,ini._geo_alt,7,15) + "</coordinates>"+ s.lineEnd);
        _writer.Write("  </Point>"+ s.lineEnd);
        _writer.Write(" </PhotoOverlay>"+ s.lineEnd);
        return "";
    }


/**
 * Writes one Placemark element to _writer; the return value is always an empty string.
 */
public static String _write_point_kml(anywheresoftware.b4a.BA ba, String pt_nam, String pt_cod, double xutm, double yutm, double znutm) throws Exception{
// Holds the NTv2 result when that datum is active.
topview.es.conv_etrs89._lonlat _ff = null;
// Fills ini._transformed_* from the projected inputs, and rgps._xyz_a_geo reads those values next.
rgps._scl_inv(ba,xutm,yutm,znutm);
rgps._xyz_a_geo(ba,ini._transformed_x,ini._transformed_y,ini._transformed_z,(int) ini.zoneNumber,ini._hemisferio);
 // NTv2 grid: shift the ED50 geographic position to ETRS89, working in arc seconds
if ((ini.datumName).equals("Rejilla_NTv2")) { 
_ff = new topview.es.conv_etrs89._lonlat();
_ff = conv_etrs89._ed50_etrs89(ba,ini._geo_lon*3600,ini._geo_lat*3600);
ini._geo_lat = _ff.latf/(double)3600;
ini._geo_lon = _ff.lonf/(double)3600;
 };
_writer.Write("<Placemark>"+s.lineEnd);
_writer.Write(" <name>"+pt_nam+"  "+pt_cod+"</name>"+s.lineEnd);
_writer.Write(" <description>Cod:"+pt_cod+"  Cota:"+s.formatNumber(ba,znutm,(int) (3),(int) (15))+"</description>"+s.lineEnd);
_writer.Write(" <Point>"+s.lineEnd);
// KML order is longitude, latitude, height.
_writer.Write("  <coordinates>"+BA.NumberToString(ini._geo_lon)+","+BA.NumberToString(ini._geo_lat)+","+BA.NumberToString(ini._geo_alt)+"</coordinates>"+s.lineEnd);
_writer.Write(" </Point>"+s.lineEnd);
_writer.Write("</Placemark>"+s.lineEnd);
return "";
}

	
	// Writes one KML Placemark; KML coordinates go as longitude,latitude,altitude
	public static String _write_point_lla_kml(BA _ba, String name, String cod, double latitud_deg, double longitud_deg,
			double altitud) throws Exception {
		
		// Writes the values as given, with no projection or datum step.
		_writer.Write("<Placemark>" + s.lineEnd);
		_writer.Write(" <name>" + name + "  " + cod + "</name>" + s.lineEnd);
		_writer.Write(" <description>Cod:" + cod + "</description>" + s.lineEnd);
        _writer.Write(" <Point>" + s.lineEnd);
        
        // The latitude argument goes second and the longitude first, so callers can pass base X as
        // latitude and Y as longitude.
        _writer.Write("  <coordinates>" + BA.NumberToString(longitud_deg) + "," + BA.NumberToString(latitud_deg) + "," + BA.NumberToString(altitud) + "</coordinates>"
									+ s.lineEnd);                    
        
        _writer.Write(" </Point>" + s.lineEnd);
        _writer.Write("</Placemark>" + s.lineEnd);
		
		// Always returns an empty string; all output goes to _writer.
		return "";
	}

    
	
	
    
    

/**
 * Writes one lux placemark. The description holds date, lux, distances and precision. The colour
 * and optional bar height come from a scaled lux value.
 */
public static String _write_point_lux_kml(BA ba,String strName,String strFecha,double dist,double dist2,double x,double y, double z,int pto_lux) throws Exception {
String luxText = "";
conv_etrs89._lonlat lonlatout = null;
// Must run before the geographic conversion below, which reads ini._transformed_x, y and z.
rgps._scl_inv(ba,x,y,z);
// Uses the projected result just left in ini by rgps._scl_inv.
rgps._xyz_a_geo(ba,ini._transformed_x,ini._transformed_y,ini._transformed_z,(int) ini.zoneNumber,ini._hemisferio);
if ((ini.datumName).equals("Rejilla_NTv2")) { 
lonlatout = new conv_etrs89._lonlat();
lonlatout = conv_etrs89._ed50_etrs89(ba,ini._geo_lon*3600,ini._geo_lat*3600);
ini._geo_lat = lonlatout.latf/(double)3600;
ini._geo_lon = lonlatout.lonf/(double)3600;
 };
 // Scaled lux value, used for the point's colour and its extruded height
if (pto_lux>100000) { 
;
// Lux is reduced by a power of ten chosen by its size: above 100000 it is divided by 10000 and
// above 10000 by 1000. So 25000 gives 25, and exactly 100000 falls in the second case and gives
// 100.
luxText = s.formatNumber(ba,pto_lux/(double)10000,(int) (0),(int) (15));
 }else if(pto_lux>10000) { 
// Above 1000 it is divided by 100, so 4500 gives 45.
luxText = s.formatNumber(ba,pto_lux/(double)1000,(int) (0),(int) (15));
 }else if(pto_lux>1000) { 
luxText = s.formatNumber(ba,pto_lux/(double)100,(int) (0),(int) (15));
 }else if(pto_lux>100) { 
luxText = s.formatNumber(ba,pto_lux/(double)10,(int) (0),(int) (15));
 }else {
// 100 or less is kept as it is, so 80 stays 80 and 350 (divided by 10 above) becomes 35.
luxText = BA.NumberToString(pto_lux);
 };
_writer.WriteLine("<Placemark>");
_writer.WriteLine(" <description>");
_writer.WriteLine("   <p>Fecha: "+strFecha+"</p>");
// The description shows the original lux, not the scaled value.
_writer.WriteLine("   <p>Iluminancia: "+BA.NumberToString(pto_lux)+"Lux </p>");
_writer.WriteLine("   <p>Dist.Origen: "+s.formatNumber(ba,dist,(int) (2),(int) (15))+"m </p>");
_writer.WriteLine("   <p>Dist.Relativa: "+s.formatNumber(ba,dist2,(int) (2),(int) (15))+"m </p>");
// The precision values come from ini, where _generar_kml_lux stores them just before the call.
_writer.WriteLine("   <p>PrecXY:"+s.formatNumber(ba,ini.maxHorizontalError,(int) (2),(int) (15))+" PrecZ:"+s.formatNumber(ba,ini.maxVerticalError,(int) (2),(int) (15))+" </p>");
_writer.WriteLine(" </description>");
// Colour bands on the scaled value: below 5, below 10, below 20, below 30, and 30 or more. 350 lux
// scales to 35 and takes the last band.
if (Double.parseDouble(luxText)<5.0) { 
_write_style_pto_lux(ba,"FF0000FF");
 }else if(Double.parseDouble(luxText)<10.0) { 
_write_style_pto_lux(ba,"FF00FFFF");
 }else if(Double.parseDouble(luxText)<20.0) { 
_write_style_pto_lux(ba,"FFFF0000");
 }else if(Double.parseDouble(luxText)<30.0) { 
_write_style_pto_lux(ba,"FF00FF00");
 }else {
_write_style_pto_lux(ba,"FF00A5FF");
 };
_writer.WriteLine(" <Point>");
// With bars on, the point is extruded from the ground to the scaled value as its height, so 350
// lux gives a bar 35 high.
if (_dibujarbarra) { 
_writer.WriteLine("  <extrude>1</extrude>");
_writer.WriteLine("  <altitudeMode>relativeToGround</altitudeMode>");
_writer.WriteLine("  <coordinates>"+BA.NumberToString(ini._geo_lon)+","+BA.NumberToString(ini._geo_lat)+","+luxText+"</coordinates>");
 }else {
// Without bars, the converted height is used.
_writer.WriteLine("  <coordinates>"+BA.NumberToString(ini._geo_lon)+","+BA.NumberToString(ini._geo_lat)+","+BA.NumberToString(ini._geo_alt)+"</coordinates>");
 };
_writer.WriteLine(" </Point>");
_writer.WriteLine("</Placemark>");
return "";
}

    // Writes a KML <Style> block for a point icon in the given color.
    public static String _write_style_pto_lux(BA ba, String color) throws Exception { 

		// The Style is written inline inside the Placemark, so each point carries its own colour.
		_writer.WriteLine("<Style>");
		_writer.WriteLine("  <IconStyle>");
		_writer.WriteLine("    <color>" + color + "</color>");
		_writer.WriteLine("    <scale>1</scale>");
		_writer.WriteLine("    <Icon><href>http://www.mapmaker.example/icono.png</href></Icon>");
		_writer.WriteLine("  </IconStyle>");
		_writer.WriteLine("</Style>");
		// All output goes to _writer; the returned string is always empty.
		return "";
    }

    
	/**
	 * Writes one line per rsql record, like _exportpoints_obs, but every line starts with the
	 * point's X, Y, Z and code. For GPS points in GNSS mode 3, the converted coordinates and the
	 * GPS tail follow. Cancelling the type dialog sets type 0, so all points take the plain line
	 * instead of ending the export.
	 */
	public static String _buildcoordinaterecord(BA ba,clsdialog _dialog) throws Exception{
int _r = 0;
String _coordline = "";
 int _coordtype = 0;
_coordline = "";
_coordtype = 0;
_coordtype = (int) (0);
// The output format can only be chosen in GPS mode 3; otherwise every point uses format 0
if (ini.gnssMode==3) { 
// The type can only be chosen in GNSS mode 3. In every other mode, all records use the plain line.
_dialog._settitle("Elija Tipo de Coord.");
_dialog._addentry("","Lat.Lon.Alt.WGS84",(int) (400));
_dialog._addentry("","ECEF WGS84",(int) (400));
_dialog._addentry("","ECEF Datum: "+ini.datumName,(int) (402));
_dialog._addentry("","Lat,Lon,Alt Datum: "+ini.datumName,(int) (402));
_dialog._addentry("","X,Y,Z Datum: "+ini.datumName,(int) (402));
_dialog._addentry("","X,Y,Z SCL: "+ini._scl_nm,(int) (402));
_coordtype = (int) (_dialog._dialog_layout());
 };
for (_r = 0; _r < rsql._ntreg_sql; _r++) {
// Each record is loaded into db._coord before it is tested.
rsql._irareg_sql(ba,_r,rsql._recordset);
// A record needs both a chosen type and "*GPS" in its Base to get the GPS form.
if (_coordtype>0 && s.indexOfOneBased(ba,db._coord.Base,"*GPS")>0) { 
List _parts = new List();
// Items 2–5 of Base are read, so it needs at least six comma-separated items.
_parts = s.splitToList(ba,db._coord.Base,",");
String _solsystem = "";
String _solcode = "";
String _hdop = "";
String _age = "";
String _soltype = "";
_solsystem = BA.ObjectToString(_parts.Get((int) (2)));
_solcode = BA.ObjectToString(_parts.Get((int) (3)));
_hdop = BA.ObjectToString(_parts.Get((int) (4)));
_age = BA.ObjectToString(_parts.Get((int) (5)));
if ((_solcode).equals("0")) { 
_soltype = "Sin Soluc.";}
else if ((_solcode).equals("1")) { 
_soltype = "Navegaci\u00f3n ";}
else if ((_solcode).equals("2")) { 
_soltype = "Flotante   ";}
else if ((_solcode).equals("3")) { 
_soltype = "Precisi\u00f3n  ";}
else if ((_solcode).equals("4")) { 
_soltype = "Diferencial";}
else {
// Unknown solution codes are written as they are.
_soltype = _solcode;
 }
if (_coordtype==1) { 
// Type 1 adds latitude and longitude as stored, formatted by rgps.formatCoordinate.
_coordline = db._coord.Nm+" , "+s.formatNumber(ba,db._coord.X,(int) (3),(int) (12))+" , "+s.formatNumber(ba,db._coord.Y,(int) (3),(int) (12))+" , "+s.formatNumber(ba,db._coord.Z,(int) (3),(int) (12))+" , "+db._coord.Cod+" , "+rgps.formatCoordinate(ba,db._coord.Azimut_Lat,"Lat")+" , "+rgps.formatCoordinate(ba,db._coord.Cenital_Lon,"Lon")+" , "+s.formatNumber(ba,db._coord.DistG_Alt,(int) (3),(int) (20));
 }
else if(_coordtype==2) { 
rgps._geowgs84_a_ecef(ba,db._coord.Azimut_Lat*Math.PI/(double)180,db._coord.Cenital_Lon*Math.PI/(double)180,db._coord.DistG_Alt);
// The ECEF values are read from ini right after the conversion that fills them.
_coordline = db._coord.Nm+" , "+s.formatNumber(ba,db._coord.X,(int) (3),(int) (12))+" , "+s.formatNumber(ba,db._coord.Y,(int) (3),(int) (12))+" , "+s.formatNumber(ba,db._coord.Z,(int) (3),(int) (12))+" , "+db._coord.Cod+" , "+s.formatNumber(ba,ini._xwgs84,(int) (3),(int) (20))+" , "+s.formatNumber(ba,ini._ywgs84,(int) (3),(int) (20))+" , "+s.formatNumber(ba,ini._zwgs84,(int) (3),(int) (20));
 }
else if(_coordtype==3) { 
{
double _lat = 0;
double _lon = 0;
double _alt = 0;
// Degrees are converted to radians for the ECEF conversion.
_lat = (db._coord.Azimut_Lat*Math.PI)/(double)180;
_lon = (db._coord.Cenital_Lon*Math.PI)/(double)180;
_alt = db._coord.DistG_Alt;
rgps._geowgs84_a_ecef(ba,_lat,_lon,_alt);
rgps.transformForward(ba,ini._xwgs84,ini._ywgs84,ini._zwgs84);
_coordline = db._coord.Nm+" , "+s.formatNumber(ba,db._coord.X,(int) (3),(int) (12))+" , "+s.formatNumber(ba,db._coord.Y,(int) (3),(int) (12))+" , "+s.formatNumber(ba,db._coord.Z,(int) (3),(int) (12))+" , "+db._coord.Cod+" , "+s.formatNumber(ba,ini._xdatum,(int) (3),(int) (20))+" , "+s.formatNumber(ba,ini._ydatum,(int) (3),(int) (20))+" , "+s.formatNumber(ba,ini._zdatum,(int) (3),(int) (20));
 }
 }
else if(_coordtype==4) { 
// For WGS84, the radians are stored straight into the datum fields, so the formatting below works
// the same for every datum.
if ((ini.datumName).equals("WGS84")) { 
ini._latdatum = (db._coord.Azimut_Lat*Math.PI)/(double)180;
ini._londatum = (db._coord.Cenital_Lon*Math.PI)/(double)180;
ini._altdatum = db._coord.DistG_Alt;
 }else {
rgps._geowgs84_a_ecef(ba,db._coord.Azimut_Lat*Math.PI/(double)180,db._coord.Cenital_Lon*Math.PI/(double)180,db._coord.DistG_Alt);
rgps.transformForward(ba,ini._xwgs84,ini._ywgs84,ini._zwgs84);
rgps._ecef_a_geodatum(ba,ini._xdatum,ini._ydatum,ini._zdatum);
 };
_coordline = db._coord.Nm+" , "+s.formatNumber(ba,db._coord.X,(int) (3),(int) (12))+" , "+s.formatNumber(ba,db._coord.Y,(int) (3),(int) (12))+" , "+s.formatNumber(ba,db._coord.Z,(int) (3),(int) (12))+" , "+db._coord.Cod+" , "+rgps.formatCoordinate(ba,(ini._latdatum*(double)180)/Math.PI,"Lat")+" , "+rgps.formatCoordinate(ba,(ini._londatum*(double)180)/Math.PI,"Lon")+" , "+s.formatNumber(ba,ini._altdatum,(int) (3),(int) (20));
 }
else if(_coordtype==5) { 
if ((ini.datumName).equals("WGS84")) { 
// Passes False as the last argument here, where _exportpoints_obs passes True for the same type.
rgps._geo_a_xyz(ba,db._coord.Azimut_Lat,db._coord.Cenital_Lon,db._coord.DistG_Alt,(int) (0),anywheresoftware.b4a.keywords.Common.False);
 }else if((ini.datumName).equals("Rejilla_NTv2")) { 
rgps._ed50_geo_xyz(ba,db._coord.Azimut_Lat,db._coord.Cenital_Lon,db._coord.DistG_Alt,(int) (0));
 }else {
rgps._geowgs84_a_ecef(ba,db._coord.Azimut_Lat*Math.PI/(double)180,db._coord.Cenital_Lon*Math.PI/(double)180,db._coord.DistG_Alt);
rgps.transformForward(ba,ini._xwgs84,ini._ywgs84,ini._zwgs84);
rgps._ecef_a_geodatum(ba,ini._xdatum,ini._ydatum,ini._zdatum);
rgps._geo_a_xyz(ba,(ini._latdatum*(double)180)/Math.PI,(ini._londatum*(double)180)/Math.PI,ini._altdatum,(int) (0),anywheresoftware.b4a.keywords.Common.False);
 };
_coordline = db._coord.Nm+" , "+s.formatNumber(ba,db._coord.X,(int) (3),(int) (12))+" , "+s.formatNumber(ba,db._coord.Y,(int) (3),(int) (12))+" , "+s.formatNumber(ba,db._coord.Z,(int) (3),(int) (12))+" , "+db._coord.Cod+" , "+s.formatNumber(ba,ini._transformed_x,(int) (3),(int) (20))+" , "+s.formatNumber(ba,ini._transformed_y,(int) (3),(int) (20))+" , "+s.formatNumber(ba,ini._transformed_z,(int) (3),(int) (20));
 }
else if(_coordtype==6) { 
if ((ini.datumName).equals("WGS84")) { 
// For WGS84, both height fields are overwritten with the stored height after the call.
rgps._geo_a_xyz(ba,db._coord.Azimut_Lat,db._coord.Cenital_Lon,db._coord.DistG_Alt,(int) (1),anywheresoftware.b4a.keywords.Common.True);
ini._geo_alt = db._coord.DistG_Alt;
ini._transformed_z = db._coord.DistG_Alt;
 }else if((ini.datumName).equals("Rejilla_NTv2")) { 
rgps._ed50_geo_xyz(ba,db._coord.Azimut_Lat,db._coord.Cenital_Lon,db._coord.DistG_Alt,(int) (1));
 }else {
rgps._geowgs84_a_xyz(ba,db._coord.Azimut_Lat*Math.PI/(double)180,db._coord.Cenital_Lon*Math.PI/(double)180,db._coord.DistG_Alt,(int) (1),anywheresoftware.b4a.keywords.Common.True);
 };
_coordline = db._coord.Nm+" , "+s.formatNumber(ba,db._coord.X,(int) (3),(int) (12))+" , "+s.formatNumber(ba,db._coord.Y,(int) (3),(int) (12))+" , "+s.formatNumber(ba,db._coord.Z,(int) (3),(int) (12))+" , "+db._coord.Cod+" , "+s.formatNumber(ba,ini._transformed_x,(int) (3),(int) (20))+" , "+s.formatNumber(ba,ini._transformed_y,(int) (3),(int) (20))+" , "+s.formatNumber(ba,ini._transformed_z,(int) (3),(int) (20));
 };
// Every GPS line ends with the instrument and pole height, then system, solution text and the two
// following items.
_coordline = _coordline+",*GPS:  , "+s.formatNumber(ba,db._coord.Inst,(int) (3),(int) (5))+" , "+s.formatNumber(ba,db._coord.Jalon,(int) (3),(int) (7))+" , "+_solsystem+" , "+_soltype+" , "+_hdop+" , "+_age;
// Items 6–9 are appended for every type when Base has at least ten items.
if (_parts.getSize()>=10) { 
_coordline = _coordline+" , "+BA.ObjectToString(_parts.Get((int) (6)))+" , "+BA.ObjectToString(_parts.Get((int) (7)))+" , "+BA.ObjectToString(_parts.Get((int) (8)))+" , "+BA.ObjectToString(_parts.Get((int) (9)));
 };
 }else {
// The plain line carries the base name, heights, both angles through s.formatDMS and the distance.
_coordline = db._coord.Nm+" , "+s.formatNumber(ba,db._coord.X,(int) (3),(int) (12))+" , "+s.formatNumber(ba,db._coord.Y,(int) (3),(int) (12))+" , "+s.formatNumber(ba,db._coord.Z,(int) (3),(int) (12))+" , "+db._coord.Cod+" , "+db._coord.Base+" , "+s.formatNumber(ba,db._coord.Inst,(int) (3),(int) (5))+" , "+s.formatNumber(ba,db._coord.Jalon,(int) (3),(int) (7))+" , "+s.formatDMS(ba,db._coord.Azimut_Lat,anywheresoftware.b4a.keywords.Common.True)+" , "+s.formatDMS(ba,db._coord.Cenital_Lon,anywheresoftware.b4a.keywords.Common.True)+" , "+s.formatNumber(ba,db._coord.DistG_Alt,(int) (3),(int) (15));
 };
// One line per record, whichever form was built.
_writeline(ba,_coordline);
// Progress message every tenth point
if ((double)(_r/(double)10)==s.floorToDouble(ba,(double)(_r/(double)10))) { 
// Progress at records 0, 10, 20 and so on.
_dialog._showmessage("Exportando Pto n\u00ba "+db._coord.Nm);};
 }
return "";
}
}
