/*
 * A static module that runs a levelling book on a dialog (clsdialog), keeping readings in
 * db._niveles keyed by their number Nm. _runlevelingmodule first has the user use, create or
 * delete a .niv file and pick a .bax bases file. It then loops over a menu that takes, browses,
 * edits, deletes or exports readings. For each reading, Cota2 = Cota1 + Lant - Lpos, and each new
 * reading's Cota1 is the previous reading's Cota2. The first reading's starting height is passed
 * through the static baseValue, which loadBases, _selectfile and _buscar_base set. The methods
 * share db._nivel, db._cajeo and db._coord as the current record, and _hasfp marks that the file
 * must be saved on exit.
 */
package topview.es;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import topview.dxf.es.rtns;
import android.graphics.Bitmap;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.sql.SQL;

public class modnivelar {

    private static modnivelar mostCurrent = new modnivelar();
    public static String stringValue1 = "";
    public static String pendingTextA = "";
    public static String pendingTextB = "";
    public static int intValue1 = 0;
    public static int intValue2 = 0;
    public static int intValue3 = 0;
    public static int intValue4 = 0;
    public static int intValue5 = 0;
    public static double doubleValue1 = 0.0d;
    public static double doubleValue2 = 0.0d;
    public static double doubleValue3 = 0.0d;
    public static double doubleValue4 = 0.0d;
    public static double doubleValue5 = 0.0d;
    /**
     * Starting height for the first reading, written by loadBases, _selectfile or _buscar_base and
     * read by _takereadings; it keeps its old value whenever one of those returns early.
     */
    public static double baseValue = 0.0d;
    public static double doubleValue6 = 0.0d;
    public static String stringValue2 = "";
    public static String stringValue3 = "";
    public static String stringValue4 = "";
    public static String stringValue5 = "";
    /**
     * Either the sentinel ".cox", meaning no point file is chosen, or the path of the chosen file;
     * _runlevelingmodule resets it to the sentinel on each run.
     */
    public static String _fptos_ctrl = "";
    /**
     * Comma list of distinct PKs from db._cajeos, rebuilt by _listar_pks only when _buscar_base
     * reads a new .cal file.
     */
    public static String _lista_pks = "";
    public static String stringValue6 = "";
    public static int intValue6 = 0;
    public static int intValue7 = 0;
    public static double doubleValue7 = 0.0d;
    public static double doubleValue8 = 0.0d;
    public static double doubleValue9 = 0.0d;
    public static double doubleValue10 = 0.0d;
    public static double doubleValue11 = 0.0d;
    public static int intValue8 = 0;
    public static double doubleValue12 = 0.0d;
    public static double doubleValue13 = 0.0d;
    public static String stringValue7 = "";

    public static int nivelIndex = 0;
    public static List _puntos_control_nm  = null;
    public static List _puntos_control_z  = null;
    public static List _puntos_control_cod  = null;
    public static String nivelText  = "";
    public static boolean nivelFlag  = false;
    public static boolean nivelEnabled  = false;
    public Common __c = null;
    public rtns routines = null;
    public main mainRef = null;
    public myclaseet myClaseet = null;
    public myclaseetrob myClaseetRob = null;
    public rutinas rutinasRef = null;
    public gpsgeomax gpsGeomax = null;
    public gpssatlab gpsSatlab = null;
    public myclasegps myClaseGps = null;
    public ini settings = null;
    public gpstersus gpsTersus = null;
    public rgps coordinates = null;
    public s appHelpers = null;
    public gpsnmea gpsNmea = null;
    public gpsublox gpsUblox = null;
    public moddatum modDatum = null;
    public modexpxyz modExpXyz = null;
    public conv_etrs89 _conv_etrs89 = null;
    public rgeo geo = null;
    public gpsemulador gpsEmulador = null;
    public gpssouth gpsSouth = null;
    public usbpl2303 usbPl2303 = null;
    public gpstopcon gpsTopcon = null;
    public gpsfoif gpsFoif = null;
    public modestac modEstac = null;

/**
 * Every field is public and starts as null, and nothing in this class assigns one. Each must be
 * set from outside before use, or a dereference throws NullPointerException.
 */
	// atributos de la clase
	public gpssherpa gpsSherpa = null;
	public modimpxyz modImpXyz = null;
	public gpsgeosum gpsGeosum = null;
	public sv_gpsinterno _sv_gpsinterno = null;
	public gpsinterno gpsInterno = null;
	public modexpper modExpPer = null;
	public modexplon modExpLon = null;
	public modimptri modImpTri = null;
	public errormessages errorMessages = null;
	public modimpperlt modImpPerlt = null;

	// A code module has no instance to return.
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
		}
	

	
	/**
	 * Browses the readings starting from the last one and lets the user delete the one shown; the
	 * main menu reaches it through "Borrar Ultima Lectura".
	 */
	public static String displayReadings(BA ba, clsdialog dialog) throws Exception 
	{
		
		int lastLine = 0;
		
		if (db._niveles.getSize() == 0) {
			dialog._showmessage("No hay datos");
		} else {
			int button = 0;

			// Starts at the newest reading; lastLine stays within 0..size-1 because each step
			// below is bounds-checked.
			lastLine = db._niveles.getSize() - 1;
			 
			
			while (button != 99) {
				 
				db._nivel = (db._regnivel) (db._niveles.GetValueAt(lastLine)); 
				pendingTextA = db._nivel.Nm;
				
				dialog._settitle("Reg." + s.formatNumber(ba,lastLine,0,5)
						+ " Nº de Lectura " + pendingTextA);
				dialog._addentry("Cota anterior: ", s.formatNumber(ba,db._nivel.Cota1,3,11),0);
				dialog._addentry("Lectura atras: ", s.formatNumber(ba,db._nivel.Lant,3,11),0);
				dialog._addentry("Lectura adelante: ", s.formatNumber(ba,db._nivel.Lpos,3,11),0);
				dialog._addentry("Cota siguiente: ", s.formatNumber(ba,db._nivel.Cota2,3,11),0);
				dialog._addentry("Descripción: ", db._nivel.Des,0);
				 
				dialog.setItemTexts("Anterior", 37, "Siguiente",
						39, "Borrar", 13);
			
				// Result 0 closes the dialog, 1 and 2 step back and forward, and 3 asks to delete
				// the reading shown; any other value just redraws the same reading.
				button = dialog._dialog_layout();

				if (button == 0) {
					break;
				}

				else if (button == 2) {
					
					if ((lastLine + 1) < db._niveles.getSize()) {
						lastLine++;
					} // if
				}
				else if (button == 1) {
					if (((lastLine - 1) >= 0)) {
						lastLine--;
					} // if
				} 
				else if (button == 3) {											
 										
					int answer = dialog._mostrar_pregunta("¿Borrar Lectura?", "",
							"Si", "","No",
							(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
							(Bitmap) Common.Null));								 
					if (answer == Common.DialogResponse.POSITIVE) {											    
						// Removes by the key Nm, then sets _hasfp so _runlevelingmodule saves the
						// file on exit; the view jumps back to the new last reading.
						db._niveles.Remove(db._nivel.Nm);
						dialog._showmessage("Lectura Borrada...");
						_hasfp = true;
						lastLine = db._niveles.getSize() - 1;
						// nothing left to show once the last reading is gone
						if (lastLine < 0) {
							break;
						}
					} // if
				} // if
				 
			}
		}
		
		return "";
	}


    /**
     * Writes every reading as one text line, under two header lines, into a .txt file in the
     * "Exportación" folder under ini.rootPath, using a name the user types.
     */
    public static String  _exportar_nivelacion(BA ba, topview.es.clsdialog _dialog) throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _fichero = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
String _carpeta = "";
String _plant = "";
String _nomfich = "";
String _sb = "";
if (db._niveles.getSize()==0) { 
_dialog._showmessage("No Hay Datos");
 }else {
_carpeta = ini.rootPath+"/"+"Exportación";
// Creates the export folder under ini.rootPath so the OpenOutput call below has a directory to
// write into.
anywheresoftware.b4a.keywords.Common.File.MakeDir(ini.rootPath,"Exportación");
_plant = rtns._extraer_nombre_fichero(ba,_curfpname,false);
_dialog._settitle("Exportar Nivelación");
_dialog._formatedit(_plant,"NOMBRE: ",20);
// Sin selección o sin nombre de fichero: no se exporta nada
if (_dialog._dialog_layout()==0 || _dialog._optionvalues[1].equals("")) { 
return "";}
_nomfich = _dialog._optionvalues[1]+".txt";
_dialog._showmessage("Abriendo.."+_nomfich);
// OpenOutput with append false starts the file from empty, so an export with an existing name
// replaces its earlier contents.
_fichero.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_carpeta,_nomfich,false).getObject());
_sb = "  Numero   Cota Anterior Lect.atras Lect.adelante Cota Posterior  Comentario";
_fichero.WriteLine(_sb);
_sb = "  ------   ------------- ---------- ------------- --------------  ----------";
_fichero.WriteLine(_sb);
// _i starts at 0, so each reading is written once, in the order GetValueAt returns it; the
// progress text shows the Nm being written.
while (_i < db._niveles.getSize()) {
db._nivel = (db._regnivel)(db._niveles.GetValueAt(_i));
_sb = db._nivel.Nm;
_sb = _sb+s.formatNumber(ba,db._nivel.Cota1,4,-18);
_sb = _sb+s.formatNumber(ba,db._nivel.Lant,4,-10);
_sb = _sb+s.formatNumber(ba,db._nivel.Lpos,4,-13);
_sb = _sb+s.formatNumber(ba,db._nivel.Cota2,4,-14)+"  "+db._nivel.Des;
_dialog._updateprogresstext("Export.Pto nº"+db._nivel.Nm);
_fichero.WriteLine(_sb);
_i++;
 }
_fichero.Close();
_dialog._showmessage("Saliendo de Exportar Nivel.");
return "";
 }
return "";
}



/**
 * Lets the user pick one base from db._bases by name and stores its Z in baseValue for the first
 * reading's starting height.
 */
public static String loadBases(final BA ba,clsdialog dialog) throws Exception {
	int i;
	String names;
	if (db._bases.getSize()==0) {
		dialog._showmessage("No hay datos");
		return "";
	}
	db._base=(db._regbases)db._bases.GetValueAt(0);
	names=db._base.Nm;
	// Names are joined with commas in index order, which is what lets the chosen code map back to
	// an index below; with one base the loop body never runs.
	for (i=1;i<db._bases.getSize();i++) { if (db._bases.getSize()==1) break;
		 db._base=(db._regbases)db._bases.GetValueAt(i);
		names=names+","+db._base.Nm;
		}
    
	dialog._settitle("Bases");
	dialog.addChoice(1, "Nombre: ", names, false, 0);
	if (dialog._dialog_layout() == 0) return "";
    
	// Shifted down by one to map the dialog choice onto db._bases, whose names were joined in
	// that same order.
	i=dialog._controlcodes[1]-1;
	 db._base=(db._regbases)db._bases.GetValueAt(i);
	ini.baseName= db._base.Nm;
	// baseValue is parsed back from the text that s.formatNumber gives for Z, with arguments 4 and
	// 15, rather than copied straight from Z.
	baseValue=Double.parseDouble(s.formatNumber(ba, db._base.Z, 4, 15));
	dialog._showmessage("Base Extraida..."+db._base.Nm);
return "";
}

public static String _pointname = "";
	/**
	 * Lets the user choose a point from a .cox file and sets baseValue to its Z plus ini.offset;
	 * the chosen file is kept in _fptos_ctrl for the next call.
	 */
	public static String  _selectfile(BA _ba,clsdialog _dialog) throws Exception{
 // Ask whether to keep working with the file already chosen
if ((_fptos_ctrl).equals(".cox") == false) { 
int _ret = _dialog._mostrar_pregunta("\u00bfSeguir con el mismo Fichero?","","Si","","No",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))));
if (_ret==DialogResponse.NEGATIVE) { 
_fptos_ctrl = ".cox";};
 };
 // No file chosen yet: pick one and open it
if ((_fptos_ctrl).equals(".cox")) { 
_fptos_ctrl = rutinas.selectFile(_ba,ini.rootPath,".cox",_dialog);
// An empty path means no file was picked; leave without changing baseValue.
if ((_fptos_ctrl).equals("")) { 
if (true) return "";};
// The file is opened only when a new one is picked; otherwise the database opened on an earlier
// call is reused.
rsql._abredb_sql(_ba,_fptos_ctrl,"",Common.False);
 };
// An empty file sets baseValue to 0 instead of leaving its previous value.
if (rsql._ntreg_sql==0) { 
_dialog._showmessage("No hay datos");
baseValue = (double) (0);
if (true) return "";
 };
 // Collect the names of all points in the file
_misregistros_sql.Initialize();
_dialog._updateprogresstext("Leyendo Fichero...");
SQL.CursorWrapper _cur = new SQL.CursorWrapper();
_cur.setObject(rsql._database.ExecQuery("SELECT * FROM Coordenadas"));
{
final int step9 = 1;
final int limit9 = (int) (_cur.getRowCount()-1);
int _i = (int) (0) ;
// Visits rows 0 to rowCount-1 and adds each Nm, which keeps the list in row order so that choice
// codes map to row indexes.
for (;_i <= limit9 ;_i = _i + step9 ) {
_cur.setPosition(_i);
_misregistros_sql.Add((Object)(_cur.GetString("Nm")));
 }
};
_cur.Close();
String _texto = s.joinList(_ba,_misregistros_sql,",");
_dialog._updateprogresstext("");
_dialog._settitle("Punto");
// _curpointa survives between calls, so the list opens on the point chosen last time (choice codes
// are 1-based, hence the +1).
_dialog.addChoice(_curpointa+1,"Nombre: ",_texto,Common.False,(int) (0));
int _choice = _dialog._dialog_layout();
// Choice 0 cancels and leaves baseValue unchanged.
if (_choice==0) { 
if (true) return "";};
// Converts the 1-based choice code back to the row index used by rsql._irareg_sql.
_curpointa = (int) (_dialog._controlcodes[1]-1);
 // Browse the points until one is chosen
while (_choice!=99) {
// After this call the code reads the point from db._coord, so the dialog always shows the record
// at _curpointa.
rsql._irareg_sql(_ba,_curpointa,rsql._recordset);
_pointname = db._coord.Nm;
_dialog._settitle("");
_dialog._addentry("Nombre Pto.:  ",_pointname,(int) (100));
_dialog._addentry("X del Pto.: ",s.formatNumber(_ba,db._coord.X,(int) (3),(int) (11)),(int) (100));
_dialog._addentry("Y del Pto.: ",s.formatNumber(_ba,db._coord.Y,(int) (3),(int) (11)),(int) (100));
_dialog._addentry("Z del Pto.: ",s.formatNumber(_ba,db._coord.Z,(int) (3),(int) (11)),(int) (100));
_dialog._addentry("C\u00f3digo:     ",db._coord.Cod,(int) (200));
 // Points taken with GPS carry extra data in Base
if (s.indexOfOneBased(_ba,db._coord.Base,"*GPS")>0) { 
List _basevalues = new List();
_basevalues = s.splitToList(_ba,db._coord.Base,",");
String _nsatel = BA.ObjectToString(_basevalues.Get((int) (2)));
String _status = BA.ObjectToString(_basevalues.Get((int) (3)));
String _precxy = BA.ObjectToString(_basevalues.Get((int) (4)));
String _precz = BA.ObjectToString(_basevalues.Get((int) (5)));
if ((_status).equals("0") || (_status).equals("1") || (_status).equals("2") || (_status).equals("3") || !(_status).equals("4")) { 
 };
_dialog._addentry("Satel: "+_nsatel,BA.NumberToString(ini.pointCount),(int) (110));
_dialog._addentry("PrecXY: "+BA.NumberToString(ini.maxHorizontalError),"PrecZ: "+BA.NumberToString(ini.maxVerticalError),(int) (110));
 };
_dialog.setItemTexts("<<--",(int) (37),"-->>",(int) (38),"Elegir",(int) (13));
_choice = _dialog._dialog_layout();
if (_choice==0) { 
return "";};
 // Next point
if (_choice==2) { 
// Bounds checks keep _curpointa within 0..rsql._ntreg_sql-1; at either end the same point is shown
// again.
if (_curpointa+1<rsql._ntreg_sql) { 
_curpointa = _curpointa+1;};
 };
 // Previous point
if (_choice==1) { 
if (_curpointa-1>=0) { 
_curpointa = _curpointa-1;};
 };
 // Point chosen
if (_choice==3) { 
if (true) break;};
 }
;
ini._currentname = db._coord.Nm;
// For example, Z = 100.1234 and ini.offset = 1.5 give baseValue = 101.6234.
baseValue = Double.parseDouble(s.formatNumber(_ba,db._coord.Z,(int) (4),(int) (15)));
baseValue = baseValue+ini.offset;
_dialog._showmessage("PTO Extraido..."+db._coord.Nm);
if (true) return "";
return "";
}

	
	public static String searchText = "";

	/**
	 * Browses the records of a .cal file, lets the user set a Z increment, a setback, a side and a
	 * slope mode, and then either sets baseValue from the chosen record or searches for another
	 * record.
	 */
	public static String _buscar_base(BA ba,clsdialog _dlog) throws Exception{
		double Td2=0,Tz2=0; //Datos del punto vecino

		// Same sentinel pattern as _selectfile: ".cal" means no file is held, and answering No
		// forces a new pick.
		if ((_calext.equals(".cal")== false)){
			int mode=_dlog._mostrar_pregunta("¿Seguir con el mismo Fichero?","","Si","","No",anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper.class.cast(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))));
			if (mode== DialogResponse.NEGATIVE) { _calext=".cal"; }

		}
		if ((_calext.equals(".cal")== true)){ 
			_calext = rutinas.selectFile(ba,ini.rootPath,".cal",_dlog);
			if ((_calext.equals("")== true)) { return ""; }
			db.readCajeoFile(ba,_calext);
			// The PK list is rebuilt only after a new file is read, and is reused on later calls
			// with the same file.
			_lista_pks = _listar_pks(ba);
		}
		if ((db._cajeos.getSize()!= 0)){
			//Si la posicion guardada queda fuera de la lista se vuelve al inicio
			if ((currentPos < db._cajeos.getSize())){
				db._cajeo = (db._regcajeo)(db._cajeos.Get(currentPos));
			}
			else{
				currentPos = 0;
				db._cajeo = (db._regcajeo)(db._cajeos.Get(currentPos));
			}
			// pos is the index shown; currentPos is synced to it at the top of each pass, so the
			// next call reopens on the same record.
			int pos=currentPos;
			int searchBy=1;
			int i=0;
			while (i!=99){
				currentPos = pos;
				db._cajeo = (db._regcajeo)(db._cajeos.Get(pos));
				//Mostrar datos de la base: pk, distancia al eje, cota y codigo
				_dlog._settitle(""); 
				_dlog._addentry("","Pk:" + BA.NumberToString(db._cajeo.Tpk)+ " D.Eje:"+BA.NumberToString(db._cajeo.Td),2 );
				String s=topview.es.s.formatNumber(ba,db._cajeo.Tz,4,15);
				_dlog._addentry("","Cota: " + s + "  Cod: "+db._cajeo.Cod,2 );

				// These four fields are items 3 to 6 of the dialog (items 1 and 2 are read-only),
				// which is why the indices 3, 4, 5 and 6 are read below.
				_dlog._formatnumberedit(zIncrement,"Incremento Z:",-99999,99999,3); 
				_dlog._formatnumberedit(retranqueo,"Retranqueo:",0,99999999,3);
				_dlog.addChoice(direction, "  Hacia el:", "Interior,Exterior", false, 0);
				_dlog.addChoice(slopeMode, "con pendiente:", "Horizontal,Anterior,Posterior", false, 0);
				_dlog.setItemTexts("Anterior", 37, "Siguiente", 39,"Opciones", 13);

				i = _dlog._dialog_layout();
				// Edits are stored only when the dialog is not cancelled; a non-numeric entry
				// keeps the previous static value, which also lasts across calls.
				if ((i!=0)){
					if (Common.IsNumber(_dlog._optionvalues[3])){ zIncrement = topview.es.s.toDouble(ba,_dlog._optionvalues[3]); }
					if (Common.IsNumber(_dlog._optionvalues[4])){ retranqueo = topview.es.s.toDouble(ba,_dlog._optionvalues[4]); }
					direction = _dlog._controlcodes[5];
					slopeMode = _dlog._controlcodes[6];
				}
				// Td and Tz are taken from the record at pos before any neighbour is loaded, so
				// the final height starts from this record.
				double Td = db._cajeo.Td;
				double Tz = db._cajeo.Tz;
				if ((i ==0)){ return ""; }
				if ((i ==2)){ //Boton Siguiente
					if ((pos + 1 < db._cajeos.getSize() )){
						pos = pos + 1;
					}
				}
				else if ((i ==1)){ //Boton Anterior
					if ((pos - 1 >= 0 )){
						pos= pos -1;
					}
				}
				else if ((i ==3)){ //Opciones
					_dlog._settitle("");
					_dlog._addentry("","Replantear",400);
					_dlog._addentry("","Buscar",400);
					if ((_dlog._dialog_layout()==1)){ //Replantear
						// Horizontal (1) and the unset 0 skip this block, so baseValue becomes Tz
						// plus zIncrement; modes 2 and 3 tilt Tz along the line to a neighbouring
						// record.
						if ((slopeMode>1)){
							// On the Td >= 0 side, Anterior (2) uses pos-1 and Posterior (3) uses
							// pos+1, and a negative Td swaps them; a neighbour outside the list
							// shows a message and redraws the dialog.
							int nb = ((Td>=0) == (slopeMode == 2)) ? pos-1 : pos+1;
							if (nb < 0 || nb >= db._cajeos.getSize()){
								_dlog._mostrar_mensaje("¡Punto no encontrado!","");
								continue;
							}
							double Td1 = db._cajeo.Td; //Datos de punto base
							double Tz1 = db._cajeo.Tz;
							double slope; //Pendiente
							if ((Td>=0)){
								if ((slopeMode == 2)){
									int p = pos-1;
									// After the neighbour's Td and Tz are read, db._cajeo is set
									// back to the record at pos, because the PK and distance
									// reported below come from db._cajeo.
									db._cajeo = (db._regcajeo)(db._cajeos.Get(p));
									Td2 =db._cajeo.Td;
									Tz2 =db._cajeo.Tz;
									//Se vuelve a dejar como actual el punto base
									db._cajeo=(db._regcajeo)(db._cajeos.Get(p+1));
								}
								else if ((slopeMode == 3)){
									int p = pos+1;
									db._cajeo = (db._regcajeo)(db._cajeos.Get(p));
									Td2 =db._cajeo.Td;
									Tz2 =db._cajeo.Tz;
									db._cajeo=(db._regcajeo)(db._cajeos.Get(p-1));
								}
								else{
									Tz2 = 0;
									Td2 = 0;
								}
								// For example, Td1 = 5, Tz1 = 100, Td2 = 3 and Tz2 = 99.8 give
								// slope = 0.2 / 2 = 0.1; choosing Interior (1) on this side flips
								// the sign to -0.1.
								slope=(Tz1 - Tz2)/(Td1 - Td2);
								if ((direction == 1)){
									slope = slope* -1;
								}
							}
							else{
								if ((slopeMode == 2)){
									int p = pos+1;
									db._cajeo = (db._regcajeo)(db._cajeos.Get(p));
									Td2 =db._cajeo.Td;
									Tz2 =db._cajeo.Tz;
									db._cajeo=(db._regcajeo)(db._cajeos.Get(p-1));
								}
								else if ((slopeMode == 3)){
									int p = pos-1;
									db._cajeo = (db._regcajeo)(db._cajeos.Get(p));
									Td2 =db._cajeo.Td;
									Tz2 =db._cajeo.Tz;
									db._cajeo=(db._regcajeo)(db._cajeos.Get(p+1));
								}
								// With a negative Td the differences are taken neighbour minus
								// base, and Exterior (2) flips the sign.
								slope=(Tz2 - Tz1)/(Td2 - Td1);
								if ((direction == 2)){
									slope = slope* -1;
								}
							}
							// For example, with retranqueo = 2 and slope = 0.1, Tz = 100 becomes
							// 100.2; with a setback of 0 Tz is unchanged.
							Tz = retranqueo * slope + Tz;
							_dlog._settitle("");
							s=topview.es.s.formatNumber(ba,Td1,3,15);
							_dlog._addentry("","D1:"+s+ " Z1:"+topview.es.s.formatNumber(ba,Tz1,3,15),2);
							s=topview.es.s.formatNumber(ba,Td2,3,15);
							_dlog._addentry("","D2:"+s+" Z2:"+topview.es.s.formatNumber(ba,Tz2,3,15),2);
							s=topview.es.s.formatNumber(ba,slope,5,15);
							_dlog._addentry("","Pend:"+s+" Zt:"+topview.es.s.formatNumber(ba,Tz,3,15),(int)(102) );

							_dlog._dialog_layout();
						}
						// Results are kept in lastPk, extractedDistance and baseValue; zIncrement
						// is added after any slope, so with Tz = 100.2 and zIncrement = 0.5,
						// baseValue = 100.7.
						lastPk=BA.NumberToString(db._cajeo.Tpk);
						extractedDistance=db._cajeo.Td;
						baseValue=Tz + zIncrement;
						_dlog._showmessage("Extraido..." + "Pk:"+BA.NumberToString(db._cajeo.Tpk) + " D."+ BA.NumberToString(db._cajeo.Td));
						return "";
					}
					// Reached when the options dialog gives anything other than 1: a PK list is
					// offered first, and cancelling it falls through to the text search.
					_dlog._settitle("Lista de PKs");

					_dlog.addChoice(1,"Pk:", _lista_pks, false, 0); 
					i = _dlog._dialog_layout();
					if ((i!=0)){ //ok
						// Passes the chosen PK with tipoQry 1 and modoNav 3, which is an exact PK
						// match searched from the first record.
						currentPos=searchRecords(ba,_dlog._controlnames[1],1,0,3);
						if ((currentPos== -1)){
							_dlog._mostrar_mensaje("¡Punto no encontrado!","");
							db._cajeo=(db._regcajeo)(db._cajeos.Get(pos));
							continue;
						}
						pos=currentPos;
						continue;
					}
					// An empty search text becomes a single space before it is put in the edit
					// field.
					if ((topview.es.s.textLength(ba,searchText)==0)){
						searchText= " ";
					}
					_dlog._settitle("Busqueda de Bases");
					_dlog._addentry("Utilice comodines","*...*",(int)(2));

					_dlog._formatedit(searchText,"Texto a Buscar:",25);
					_dlog.addChoice(searchBy,"Buscar por:", "Pk,Descripción", false, 0); 
					// Choice codes for the start are 1 Actual, 2 Final and 3 Inicio, matching the
					// modoNav values that searchRecords handles.
					_dlog.addChoice(searchStart,"Busqueda desde:", "Actual,Final,Inicio", false, 0);
					if ((_dlog._dialog_layout()!=0)){ //ok
						if ((topview.es.s.textLength(ba,_dlog._optionvalues[2])!=0)){
							searchText=_dlog._optionvalues[2];
							searchBy = _dlog._controlcodes[3];//choice fields
							int searchMode = _dlog._controlcodes[4];//choice Mode

							// With Actual the search starts at pos itself, so the record shown can
							// be the one found.
							currentPos=searchRecords(ba,searchText,searchBy,pos,searchMode);

							if ((currentPos== -1)){
								_dlog._mostrar_mensaje("¡Punto no encontrado!","");
								db._cajeo=(db._regcajeo)(db._cajeos.Get(pos));
								continue;
							}
							pos=currentPos;
						}
					}
				}
			}
			return "";
		}
		_dlog._showmessage("No hay datos");
		return "";
			
	} 



/**
 * Finds the index of a record in db._cajeos that matches qry, by PK (tipoQry 1) or by Cod (tipoQry
 * 2), and returns -1 if none matches. On a match db._cajeo holds that record; on a miss db._cajeo
 * is set to record 0.
 */
public static int searchRecords(BA ba, String qry,int tipoQry, int indx, int modoNav) throws Exception{
if (db._cajeos.getSize()==0) { 
if (true) return (int) (-1);
 };
String qry_ = "";
qry_ = qry;
// modoNav 3 starts at the first record and walks forward, 2 starts at the last and walks back, 1
// walks forward from indx and 0 walks back from indx.
if (modoNav==3) { 
indx = (int) (0);
 }else if(modoNav==2) { 
indx = (int) (db._cajeos.getSize()-1);
 };
do {
// Guards an indx passed in beyond the list, so Get is never called out of range.
if (indx>db._cajeos.getSize()-1) { 
db._cajeo = (db._regcajeo)(db._cajeos.Get((int) (0)));
indx = (int) (-1);
if (true) return indx;
 };
db._cajeo = (db._regcajeo)(db._cajeos.Get(indx));
// a query starting with "*" is matched by its text without that first character
if ((s.leftText(ba,qry,1L).equals("*"))) { 
// Strips the leading "*" and one trailing "*", so "*12*" becomes "12" and matches any record whose
// text contains 12.
qry_ = s.rightText(ba,qry,s.textLength(ba,qry)-1);
if (qry_.endsWith("*")) { 
qry_ = qry_.substring(0,qry_.length()-1);
 };
if (tipoQry==1) { 
if (s.indexOfOneBased(ba,s.formatNumber(ba,db._cajeo.Tpk,3,15),qry_)>0) { 
if (true) return indx;
 };
 }else if(tipoQry==2) { 
if (s.indexOfOneBased(ba,db._cajeo.Cod,qry_)>0) { 
if (true) return indx;
 };
 };
 }else if(tipoQry==1) { 
// Without a leading "*" the match is exact: Tpk equal to the query converted to a number, or Cod
// equal to the query.
if (db._cajeo.Tpk==s.toDouble(ba,qry_)) { 
if (true) return indx;
 };
 }else if(tipoQry==2) { 
if (db._cajeo.Cod.equals(qry_)) { 
if (true) return indx;
 };
 };
// modes 0 and 2 walk backwards, all others forwards
if (modoNav!=0 && modoNav!=2) { 
indx = (int) (indx+1);
 }else { 
indx = (int) (indx-1);
 };
// Walking past the last record ends the search with -1; there is no wrap-around.
if (indx>db._cajeos.getSize()-1) { 
db._cajeo = (db._regcajeo)(db._cajeos.Get((int) (0)));
indx = (int) (-1);
if (true) return indx;
 };
 } while (indx>=0);
// Reached when a backward walk goes below 0.
db._cajeo = (db._regcajeo)(db._cajeos.Get((int) (0)));
indx = (int) (-1);
return indx;
}


// Joins the Tpk values of the records with commas, skipping consecutive repeats.
public static String  _listar_pks(anywheresoftware.b4a.BA ba) throws Exception{
if (db._cajeos.getSize()==0) {
 return "";};
 // An empty list returns "", so the PK choice offered in _buscar_base has no entries.
 db._cajeo = (topview.es.db._regcajeo)(db._cajeos.Get((int) (0)));
double _ultima_pk = db._cajeo.Tpk;
String _r = s.formatNumber(ba,_ultima_pk,3,15);
int step4 = 1;
int limit4 = (int) (db._cajeos.getSize()-1);
// Index 0 is visited again but matches _ultima_pk, so it is not added twice; for example, Tpk
// values 0, 0, 20, 20, 40 give three entries, while 0, 20, 0 gives three because only neighbours
// are compared.
for (int index4 = (int) (0) ;(step4 > 0 && index4 <= limit4) || (step4 < 0 && index4 >= limit4); index4 = ((int)(0 + index4 + step4))) {
db._cajeo = (topview.es.db._regcajeo)(db._cajeos.Get(index4));
if (db._cajeo.Tpk!=_ultima_pk) {
_r = _r+","+s.formatNumber(ba,db._cajeo.Tpk,3,15);
_ultima_pk = db._cajeo.Tpk;
}
}
;
return _r;
}


    // Shows the last leveling record in a dialog and stores the edited readings until the user cancels.
    public static String editarnivel(BA ba,
            clsdialog clsdialog1) throws Exception {
        int result = 0;

        if (db._niveles
                .getSize() != 0) {
            // index stays at the last reading, so each pass of the loop redraws that same reading
            // with its saved values.
            int index = db._niveles
                    .getSize() - 1;

            while (result != 99) {
                db._nivel = (db._regnivel) db._niveles
                        .GetValueAt(index);
                pendingTextA = db._nivel.Nm;

                clsdialog1._settitle("Reg."
                        + s.formatNumber(ba, index, 0, 5)
                        + " Nº de Lectura " + pendingTextA
                );
                clsdialog1._addentry("Cota anterior: ",
                        s.formatNumber(ba,
                        db._nivel.Cota1, 3, 11),
                        0
                );
                // The editable items are 2 (back reading), 3 (fore reading) and 5 (description);
                // items 1 and 4 are read-only, which sets the _optionvalues indices used below.
                clsdialog1._formatnumberedit(Double.parseDouble(s.formatNumber(ba,
                        db._nivel.Lant, 3, 11)),
                        "Lectura atras: ",
                        0.0,
                        99999.0,
                        3
                );
                clsdialog1._formatnumberedit(Double.parseDouble(s.formatNumber(ba,
                        db._nivel.Lpos, 3, 11)),
                        "Lectura adelante: ",
                        0.0,
                        99999.0,
                        3
                );
                clsdialog1._addentry("Cota siguiente: ",
                        s.formatNumber(ba,
                        db._nivel.Cota2, 3, 11),
                        110
                );
                clsdialog1._formatedit(db._nivel.Des,
                        "Descripción: ",
                        0
                );
                clsdialog1.setItemTexts("Cancelar",
                        27,
                        "Modificar",
                        13,
                        "",
                        0
                );

                result = clsdialog1._dialog_layout();
                // A result of 0 or 1 (Cancelar) leaves without saving anything.
                if (result == 0 || result == 1) {
                    return "";
                }

                // A non-numeric entry leaves lecturaAtras or lecturaAdelante at their earlier
                // static values, which may come from a previous call.
                if (Common.IsNumber(clsdialog1._optionvalues[2])) {
                    lecturaAtras = s.toDouble(ba,
                            clsdialog1._optionvalues[2]);
                }
                if (Common.IsNumber(clsdialog1._optionvalues[3])) {
                    lecturaAdelante = s.toDouble(ba,
                            clsdialog1._optionvalues[3]);
                }

                // An empty description is stored as a single space.
                pendingTextB = clsdialog1._optionvalues[5];
                if (s.textLength(ba, pendingTextB) == 0) {
                    pendingTextB = " ";
                }

                // For example, Cota1 = 100.000, Lant = 1.250 and Lpos = 0.750 give Cota2 =
                // 100.500; only this reading is rewritten.
                if (result == 2) {
                    // Cota siguiente = cota anterior + lectura atras - lectura adelante
                    cotaAnterior = db._nivel.Cota1;
                    cotaSiguiente = cotaAnterior + lecturaAtras - lecturaAdelante;

                    db._nivel.Lant = lecturaAtras;
                    db._nivel.Lpos = lecturaAdelante;
                    db._nivel.Cota2 = cotaSiguiente;
                    db._nivel.Des = pendingTextB;
                    ultimaCota = cotaSiguiente;

                    clsdialog1._showmessage("Lectura nº" + pendingTextA + " Modificada");
                    // Marks the file for saving when the module exits.
                    _hasfp = true;
                }
            }
            return "";
        }

        clsdialog1._showmessage("No hay datos");
        return "";
    }


	/**
	 * Returns 0 unless mode is 2 and the loaded distance is nonzero; otherwise returns prism
	 * height minus the measured height difference and the offset.
	 */
	public static double _nivel_lect_et(BA Activity, clsdialog dial)
			throws Exception {
		double OP = 0;
		double horDist = 0;
		double vertDist = 0;
		double DS = 0;

		//Prisma
		if (ini.etStatus == 2) {// se puede modificar la altura prisma
			// The code below reads ini.slopeDistance and ini.verticalAngle after this call; if the
			// distance is 0, no prism dialog appears and 0 is returned.
			myclaseet._startmeasurement(Activity, dial);
			if (ini.slopeDistance != 0) {
				dial._settitle("");
				dial._formatnumberedit(
						ini.targetHeight,
						"Altura Prisma ",
						0.0d, 100.0d, 3);

				// A cancelled or non-numeric entry keeps the previous ini.targetHeight.
				if (dial._dialog_layout() != 0) {
					if (Common.IsNumber(dial._optionvalues[1])) {
						ini.targetHeight = s.toDouble(Activity, dial._optionvalues[1]);

					}

				}
				// ángulos en gon
				OP = Common.Abs(ini.slopeDistance
						* Common.Sin((ini.verticalAngle * Math.PI)
								/ 200));
				// Angles are in gon, so dividing by 200 and multiplying by π gives radians; for
				// example, 100 gon gives π/2, where the sine is 1 and the cosine is 0.
				horDist = ini.slopeDistance
						* Common.Cos((ini.verticalAngle * Math.PI)
								/ 200);
				// corrección por curvatura y refracción
				DS = horDist + 6.732580037664783e-08 * Common.Power(ini.slopeDistance, 2)
						* Common.Power(Common.Sin((ini.verticalAngle * Math.PI)
								/ 200), 2);
				// The reading is the prism height less the height difference measured.
				vertDist = ini.targetHeight - DS - ini.offset;
				// The computed reading is shown to the user before it is returned.
				dial._showmessage("Lectura: "+ s.formatNumber(Activity,vertDist,3,15));
			}
		}
		return vertDist;
	}

	public static String _lastext = "";
	public static int _mode = 0;
	public static int _type = 0;
	public static String _baxext = "";
	public static String _coxext = "";
	public static String _calext = "";
	public static String _staext = "";
	public static String _curfpname = "";
	public static boolean _hasfp = false;
	public static int _curpointa = 0;
	public static int currentPos = 0;
	public static double retranqueo = 0;
	public static int direction = 0;
	public static int slopeMode = 0;
	public static int searchStart = 0;
	public static double extractedDistance = 0;
	public static double zIncrement = 0;
	public static String lastPk = "";
	public static double lecturaAtras = 0;
	public static double lecturaAdelante = 0;
	public static double cotaAnterior = 0;
	public static double cotaSiguiente = 0;
	public static double ultimaCota = 0;
	public static List _misregistros_sql = new List();

	/**
	 * Entry point of the levelling book: first a file loop picks the .niv file and the bases file,
	 * then a menu loop runs until it is cancelled.
	 */
	public static String _runlevelingmodule(BA ba, clsdialog dlg) throws Exception {
		int option = -99;
		// Sets ini's pattern strings and resets each file sentinel, so every run of the module
		// asks for its files afresh.
		ini._patterninteger = BA.NumberToString(1);
		ini._patternsingle = BA.NumberToString(2);
		ini._patterntext = BA.NumberToString(4);
		_mode = 2;
		_type = 1;
		_baxext = ".bax";
		_coxext = ".cox";
		_fptos_ctrl = ".cox";
		_calext = ".cal";
		_staext = ".sta";
		_lastext = ".cpl";

		// Choose, create or delete the leveling file, then the bases file
		int fileOption = -99;
		// Leaves the loop once fileOption is 0, either after the bases file is loaded or through
		// the continue below when a bases file is already held.
		while (fileOption != 0) {
			dlg._settitle("Fichero de Nivelación");
			dlg._addentry("", "USAR Fichero Existente", 400);
			dlg._addentry("", "CREAR Nuevo Fichero", 400);
			dlg._addentry("", "BORRAR Fichero Existente", 400);
			fileOption = dlg._dialog_layout();
			if (fileOption == 0) {
				return "";
			}
			if (fileOption == 1) {
				// Using an existing file loads it through db.cargarFichero; cancelling the file
				// picker leaves the module.
				_curfpname = rutinas.selectFile(ba, ini.rootPath, ".niv", dlg);
				if (_curfpname.equals("")) {
					return "";
				}
				db.cargarFichero(ba, _curfpname);
			} else if (fileOption == 2) {
				_curfpname = "";
				dlg._settitle("Crear Fichero Nuevo");
				dlg._formatedit(_curfpname, "Nombre ", 8);
				if (dlg._dialog_layout() != 0 && !dlg._optionvalues[1].equals("")) {
					_curfpname = dlg._optionvalues[1];
					// For example, name "obra1" becomes ini.rootPath + "/obra1.niv".
					_curfpname = ini.rootPath + "/" + _curfpname + ".niv";
					if (Common.Not(s.fileExists(ba, _curfpname))) {
						db.createLevelingFile(ba, _curfpname);
						// Setting 0 does not end the loop at once: control falls through to the
						// bases question, because there is no continue here.
						fileOption = 0;
					} else {
						dlg._mostrar_mensaje("¡El Fichero existe!", "Atención...");
						continue;
					}
				} else {
					continue;
				}
			} else if (fileOption == 3) {
				// Deleting returns to the file menu whether or not the user confirms.
				_curfpname = ".niv";
				dlg._settitle("Fichero a Borrar");
				dlg._addentry("", "Buscar Fichero", 400);
				if (dlg._dialog_layout() != 0) {
					_curfpname = rutinas.selectFile(ba, ini.rootPath, ".niv", dlg);
					if (_curfpname.equals("")) {
						return "";
					}
					int answer = dlg._mostrar_pregunta("¿Borrar Fichero de Nivelación?", "", "Si", "", "No",
							(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
									(Bitmap) Common.Null));
					if (answer == DialogResponse.POSITIVE) {
						s.deleteFile(ba, _curfpname);
						dlg._showmessage("Borrando " + _curfpname);
					}
				}
				// back to the file menu: the deleted book is not the one to work with
				continue;
			}
			// The bases file is only asked for while none has been picked yet
			if (!_baxext.equals(".bax")) {
				continue;
			}
			dlg._settitle("Fichero de BASES a Usar");
			dlg._addentry("", "Buscar Fichero ", 400);
			// Cancelling the bases question sets fileOption to -99, which returns to the file menu
			// instead of leaving the loop.
			if (dlg._dialog_layout() == 0) {
				fileOption = -99;
				continue;
			}
			_baxext = rutinas.selectFile(ba, ini.rootPath, ".bax", dlg);
			if (_baxext.equals("")) {
				return "";
			}
			// A picked bases file is loaded and ends the file loop, so the main menu comes next.
			db._load_file(ba, _baxext);
			fileOption = 0;
		}

		// Main leveling menu
		while (option != 0) {
			dlg._settitle("Elija la  Opción");
			dlg._addentry("", "Tomar Lecturas", 400);
			dlg._addentry("", "Visualizar Lecturas", 400);
			dlg._addentry("", "Modificar Ultima Lecturas", 400);
			dlg._addentry("", "Borrar Ultima Lectura", 400);
			dlg._addentry("", "Exportar a PC", 400);
			// Options 1 to 5 map in order to the entries added above; 0 leaves the menu and goes
			// to the save step.
			option = dlg._dialog_layout();
			if (option == 0) {
				break;
			}
			if (option == 1) {
				_takereadings(ba, dlg);
				continue;
			}
			if (option == 2) {
				_readingspage(ba, dlg);
				continue;
			}
			if (option == 3) {
				editarnivel(ba, dlg);
				continue;
			}
			if (option == 4) {
				// "Borrar Ultima Lectura" opens displayReadings, which offers Borrar on the
				// reading shown.
				displayReadings(ba, dlg);
				continue;
			}
			if (option == 5) {
				_exportar_nivelacion(ba, dlg);
			}
		}
		// The leveling file is written again before leaving, but only when readings were changed (_hasfp).
		if (_hasfp) {
			db._savenivel(ba, _curfpname);
		}
		dlg._showmessage("Saliendo de Libreta de Nivelación");
		return "";
	}

	// Takes one reading. The back height is the last reading's Cota siguiente or, for the first one,
	// the height taken from a base, a .cox point or a .cal record. Cota siguiente = cota anterior +
	// lectura atras - lectura adelante; with a total station (mode 2) the fore reading is measured.
	public static String _takereadings(BA ba, clsdialog dlg) throws Exception {
		double cota1 = 0;
		// Only the first reading asks where its starting height comes from.
		if (db._niveles.getSize() == 0) {
			dlg._settitle("Cota de Partida");
			dlg._addentry("", "Desde Base", 400);
			dlg._addentry("", "Desde Punto", 400);
			dlg._addentry("", "Desde Cajeo", 400);
			int from = dlg._dialog_layout();
			if (from == 0) return "";
			if (from == 1) loadBases(ba, dlg);
			else if (from == 2) _selectfile(ba, dlg);
			else _buscar_base(ba, dlg);
			// If the chosen source returns without picking anything, cota1 takes whatever
			// baseValue already held.
			cota1 = baseValue;
		} else {
			// Each later reading starts from the Cota2 of the last reading in db._niveles.
			cota1 = ((db._regnivel) db._niveles.GetValueAt(db._niveles.getSize() - 1)).Cota2;
		}
		dlg._settitle("Lectura nº " + BA.NumberToString(db._niveles.getSize() + 1));
		dlg._formatnumberedit(0, "Lectura atras: ", 0.0, 99999.0, 3);
		dlg._formatnumberedit(0, "Lectura adelante: ", 0.0, 99999.0, 3);
		dlg._formatedit(" ", "Descripción: ", 0);
		if (dlg._dialog_layout() == 0) return "";
		db._nivel = new db._regnivel();
		db._nivel.Initialize();
		// Finds a number not yet used as a key; for example, with keys "1" and "3" left after
		// deleting "2", the size is 2, 3 is taken, and the new reading becomes "4".
		int nm = db._niveles.getSize() + 1;
		while (db._niveles.ContainsKey(BA.NumberToString(nm))) nm++;
		db._nivel.Nm = BA.NumberToString(nm);
		db._nivel.Cota1 = cota1;
		db._nivel.Lant = s.toDouble(ba, dlg._optionvalues[1]);
		// read before the total station's prism form, which clears the form's values
		db._nivel.Des = dlg._optionvalues[3];
		// With etStatus 2 the fore reading comes from the total station, and the typed value is
		// ignored.
		db._nivel.Lpos = ini.etStatus == 2 ? _nivel_lect_et(ba, dlg) : s.toDouble(ba, dlg._optionvalues[2]);
		// A zero slope distance means the station gave no reading, so none is saved.
		if (ini.etStatus == 2 && ini.slopeDistance == 0) {
			dlg._showmessage("Imposible Leer a ET.!");
			return "";
		}
		// For example, cota1 = 50.000, Lant = 1.400 and Lpos = 2.100 give Cota2 = 49.300.
		db._nivel.Cota2 = cota1 + db._nivel.Lant - db._nivel.Lpos;
		db._niveles.Put(db._nivel.Nm, db._nivel);
		// Each new reading is saved straight away with db._savelevels and does not rely on _hasfp.
		db._savelevels(ba, _curfpname);
		return "";
	}

    /**
     * Holds the Nm of the reading shown by _readingspage.
     */
    public static String _myd = "";

// Shows the stored levelling readings one at a time. "Anterior"/"Siguiente" move between them,
// "Ir a" lists all descriptions so the user can jump to one.
public static String  _readingspage(BA _ba,clsdialog _d) throws Exception{
int _del = 0;
int _item = 0;
int _i = 0;
String _descrip = "";
if (db._niveles.getSize()==0) { 
_d._showmessage("No hay datos");
return "";
 }
while (_del!=99) {
// Browsing starts at the first reading; _item stays within 0..size-1.
db._nivel = (db._regnivel)(db._niveles.GetValueAt(_item));
_myd = db._nivel.Nm;
_d._settitle("Reg."+s.formatNumber(_ba,_item,0,5)+" N\u00ba de Lectura "+_myd);
_d._addentry("Cota anterior:   ",s.formatNumber(_ba,db._nivel.Cota1,3,11),100);
_d._addentry("Lectura atras:   ",s.formatNumber(_ba,db._nivel.Lant,3,11),110);
_d._addentry("Lectura adel.:   ",s.formatNumber(_ba,db._nivel.Lpos,3,11),110);
_d._addentry("Cota siguiente:  ",s.formatNumber(_ba,db._nivel.Cota2,3,11),100);
_d._addentry("",db._nivel.Des,152);
_d.setItemTexts("Anterior",37,"Siguiente",39,"Ir a",13);
_del = _d._dialog_layout();
if (_del==0) { 
return "";
 } else if (_del==2) { 
if (_item+1<db._niveles.getSize()) { 
_item = _item+1;
 }
 } else if (_del==1) { 
if (_item-1>=0) { 
_item = _item-1;
 }
 } else if (_del==3) { 
// Commas in descriptions are replaced by spaces because the choice list is comma-separated; for
// example, "A,B" and "C" become "A B,C", so each choice code lines up with a reading.
db._nivel = (db._regnivel)(db._niveles.GetValueAt(0));
_descrip = db._nivel.Des.replace(","," ");
for (_i = 1; _i < db._niveles.getSize(); _i++) {
if (db._niveles.getSize()!=1) { 
db._nivel = (db._regnivel)(db._niveles.GetValueAt(_i));
_descrip = _descrip+","+db._nivel.Des.replace(","," ");
 }else {
break;
 }
 }
_d._settitle("Lectura");
_d.addChoice(1,"Descrip.: ",_descrip,false,0);
_del = _d._dialog_layout();
if (_del!=0) { 
// The 1-based choice code becomes the index of the reading shown on the next pass; cancelling the
// list keeps the current reading.
_item = _d._controlcodes[1]-1;
 }
 }
 }
return "";
}
}
