/*
 * Sets up a total station over a known base point and orients it on a second base, driving every
 * step through a clsdialog and keeping the bases in the db._bases map, which is loaded from or
 * written to a .bax file. stationAtBase is the entry point: it fixes pickedBase, reads the station
 * base into ini, reads the orientation target into this module's static fields, imposes the
 * computed azimuth and, if asked, measures back to the target to report errors. createBase and
 * _createnewbase add a new base to db._bases and save it to pickedBase, so pickedBase must already
 * hold a file path when they run. createBase writes the station base into ini, while
 * _createnewbase writes the target into coordX, defaultY, coordZ, baseLabel and orientText.
 * Readings come from myclaseet or myclaseetrob, chosen by ini.etStatus, which leave the angles and
 * distance in ini.
 */
package topview.es;

import topview.dxf.es.rtns;
import android.graphics.Bitmap;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

/**
 * Every method here is static and works on static fields and on the ini and db modules, so no
 * instance of this class carries state that the methods use.
 */
public class modestac {


	private static modestac mostCurrent = new modestac();
	public static String _description  = "";
	public static String _label = "";
	public static String _unit  = "";
	public static double _coordx = 0.0;
	public static double _defaulty = 0.0;
	public static double _coordz = 0.0;
	public static String _code = "";
	public anywheresoftware.b4a.keywords.Common __c = null;

	// References to the other modules of the application
	public rtns _rtns = null;
	public main _main = null;
	public myclaseet _myclaseet = null;
	public myclaseetrob _myclaseetrob = null;
	public rutinas _rutinas = null;
	public gpsgeomax _gpsgeomax = null;
	public gpssatlab _gpssatlab = null;
	public myclasegps _myclasegps = null;
	public ini _ini = null;
	public gpstersus _gpstersus = null;
	public rgps _rgps = null;
	public s _s = null;
	public gpsnmea _gpsnmea = null;
	public gpsublox _gpsublox = null;
	public moddatum _moddatum = null;
	public modexpxyz _modexpxyz = null;
	public conv_etrs89 _conv_etrs89 = null;
	public rgeo _rgeo = null;
	public gpsemulador _gpsemulador = null;
	public gpssouth _gpssouth = null;
	public usbpl2303 _usbpl2303 = null;
	public gpstopcon _gpstopcon = null;
	public gpsfoif _gpsfoif = null;

    /**
     * Always throws, because the module is reached only through its static members.
     */
    public static Object getObject()
    {
        throw new RuntimeException(
            "Code module does not support this method.");
    }
    public gpssherpa sherpaGps = null;
    public rsql sqlClient = null;
    public db database = null;
    public modimpxyz importXyzModule = null;
    public gpsgeosum geoSumGps = null;
    public sv_gpsinterno _sv_gpsinterno = null;
    public gpsinterno internoGps = null;
    public modexpper exportPerModule = null;
    public modexplon exportLonModule = null;
    public modimptri importTriModule = null;
    public errormessages errorMessages = null;
    public modnivelar levelingModule = null;
    public modimpperlt importPeraltesModule = null;

    public static String _basecod = "";
    public static double _coordy = 0.0;

    // Asks for a new base until a name is accepted or the dialog is cancelled.
    public static String createBase(BA _ba, clsdialog _dialog) throws Exception {
        _coordx = 0.0;
        _coordy = 0.0;
        _coordz = 0.0;
        // Clearing the name is what makes the loop below show the dialog at least once.
        ini.baseName = "";
        while (true) {
            // The loop ends once a name survives a pass: either the base was saved, or the user
            // declined to save and the typed name was kept.
            if (!ini.baseName.equals("")) {
                return "";
            }
            _dialog._settitle("Nueva Base");
            _dialog._formatedit(ini.baseName, "Nombre: ", 100);
            _dialog._formatnumberedit(0.0, "Coord X:", -9.999999E06, 9.999999E06, 3);
            _dialog._formatnumberedit(0.0, "Coord Y:", -9.999999E06, 9.999999E06, 3);
            _dialog._formatnumberedit(0.0, "Coord Z:", -9.999999E06, 9.999999E06, 3);
            _dialog._formatedit(" ", "Descripci\u00f3n:", 50);
            // A result of 0 is a cancel, which leaves ini holding whatever the previous pass
            // wrote.
            if (_dialog._dialog_layout() == 0) {
                break;
            }
            // The name is uppercased before it is used as the map key, and an empty entry stays
            // "", so the dialog is shown again.
            ini.baseName = _dialog._optionvalues[1].toUpperCase();
            // A non-numeric entry leaves the earlier ini coordinate in place rather than setting
            // it to zero.
            if (Common.IsNumber(_dialog._optionvalues[2])) {
                ini._basex = s.toDouble(_ba, _dialog._optionvalues[2]);
            }
            if (Common.IsNumber(_dialog._optionvalues[3])) {
                ini._basey = s.toDouble(_ba, _dialog._optionvalues[3]);
            }
            if (Common.IsNumber(_dialog._optionvalues[4])) {
                ini._basez = s.toDouble(_ba, _dialog._optionvalues[4]);
            }
            _basecod = _dialog._optionvalues[5];
            // An empty description is stored as a single space.
            if (s.textLength(_ba, _basecod) == 0) {
                _basecod = " ";
            }
            int _respuesta = _dialog._mostrar_pregunta("\u00bfGrabar datos Base?", "Base Nueva", "Si", "", "No",
                    (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                    (Bitmap) Common.Null));
            // Declining keeps the name set, so the next pass returns without saving, although the
            // ini coordinates have already been overwritten.
            if (_respuesta == DialogResponse.POSITIVE) {
                Map bases = db._bases;
                // _createnewbase stores names as typed, so this exact-key check compares the
                // uppercased name against them unchanged.
                if (bases.ContainsKey(ini.baseName)) {
                    // Name already taken: clear it so the dialog is shown again
                    _dialog._mostrar_mensaje("La base " + ini.baseName + " Existe...", "");
                    ini.baseName = "";
                    continue;
                }
                db._regbases _nuevo = new db._regbases();
                _nuevo.Nm = ini.baseName;
                _nuevo.X = ini._basex;
                _nuevo.Y = ini._basey;
                _nuevo.Z = ini._basez;
                _nuevo.Cod = _basecod;
                // The record is keyed by its name; pickedBase must be the .bax path, which
                // stationAtBase sets before it calls here.
                db._bases.Put(_nuevo.Nm, _nuevo);
                // The file is written right after Put, so it holds the new base.
                db._savebases(_ba, pickedBase);
                _dialog._showmessage("Base Insertada...");
            }
        }
        return "";
    }

	public static double coordX=0;	
	public static double coordZ=0;
	public static String description = "";

	// Asks for a new base until a free name is entered or the dialog is cancelled.
	public static String _createnewbase(BA ba, clsdialog _dialog) throws Exception {
		// Only the name and description are cleared; coordX, defaultY and coordZ keep the caller's
		// values, which survive any non-numeric entry.
		description="";baseLabel="";
		while (baseLabel.equals("")){
			_dialog._settitle("Nueva Base");
			_dialog._formatedit(baseLabel,"Nombre: ",100);
			_dialog._formatnumberedit(0,"Coord X: ",-9999999,9999999,3);
			_dialog._formatnumberedit(0,"Coord Y: ",-9999999,9999999,3);
			_dialog._formatnumberedit(0,"Coord Z: ",-9999999,9999999,3);
			_dialog._formatedit(" ","Descripción:",50);
			 
			
			// On cancel baseLabel stays "" and the target coordinates are left unchanged.
			if (_dialog._dialog_layout()==0) 
				break;
			
			// Unlike createBase, the name is not uppercased.
			baseLabel = _dialog._optionvalues[1];
			if (Common.IsNumber(_dialog._optionvalues[2]))
				coordX = s.toDouble(ba,_dialog._optionvalues[2]);
			
			
			if (Common.IsNumber(_dialog._optionvalues[3]))
				defaultY = s.toDouble(ba,_dialog._optionvalues[3]);
		
			if (Common.IsNumber(_dialog._optionvalues[4]))
				coordZ = s.toDouble(ba,_dialog._optionvalues[4]);
					
			// The description is kept exactly as typed, with no space substituted for an empty
			// one.
			orientText = _dialog._optionvalues[5];
			
			// Declining leaves baseLabel set, which ends the loop without saving, but the entered
			// coordinates stay in the target fields.
			if (_dialog._mostrar_pregunta("¿Grabar datos Base?","Base Nueva","Si", "","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null)) )==DialogResponse.POSITIVE ){
				// A taken name clears baseLabel, so the while condition shows the dialog again.
				if (db._bases.ContainsKey(baseLabel)){
					_dialog._mostrar_mensaje("La base " + baseLabel + " Existe...", "");
					baseLabel="";
				}
				else{
					db._regbases rb = new db._regbases();
					rb.Nm = baseLabel;
					rb.X = coordX;
					rb.Y = defaultY;
					rb.Z = coordZ;
					rb.Cod = orientText;
					
					db._bases.Put(rb.Nm, rb);
					db._savebases(ba, pickedBase);
					_dialog._showmessage("Base Insertada...");
				}
			}
		}
		return "";
	}


    /**
     * Runs the whole station set-up as a chain of dialogs: pick or create a .bax file, choose the
     * station base, enter heights, orient on a second base, take direct and reverse readings, and
     * report the errors. Every path returns "", including cancel and error; results are left in
     * ini and the static fields.
     */
    public static String stationAtBase(BA ba,
            clsdialog dlg) throws Exception {
        // Holds the name typed for a new file; it stays "" when the user browses instead.
        String mode = "";
        ini.horizontalAngle = 0.0;
        ini.verticalAngle = 0.0;
        ini.slopeDistance = 0.0;
        // Placeholder label, replaced once an orientation target is picked.
        baseLabel = "a_base?";
        try {
            dlg._settitle("Seleccione Fichero de bases");
            dlg._formatedit("", "F.Nuevo:", 8);
            dlg._addentry("", "Buscar Fichero:", 400);
            // A result of 0 cancels, 1 uses the new-file name and 2 opens the file browser.
            int choice = dlg._dialog_layout();
            if (choice == 0)
                return "";
            if (choice == 1) {
                mode = dlg._optionvalues[1];
            } else if (choice == 2) {
                pickedBase = rutinas.selectFile(ba,
                        ini.rootPath, ".bax", dlg);
                if (pickedBase.equals("")) return "";
            }
            // An empty name under result 1, or any other result, leaves mode "", so the else
            // branch loads whatever pickedBase already holds.
            if (!mode.equals("")) {
                String baxName = mode + ".bax";
                pickedBase = ini.rootPath + "/" + baxName;
                // An existing file is never overwritten here; the set-up stops instead.
                if (Common.File.Exists(ini.rootPath, baxName)) {
                    dlg._mostrar_mensaje("El fichero " + baxName + " Existe", "");
                    return "";
                }
                db.createBasesFile(ba, pickedBase);
            } else {
                db._load_file(ba, pickedBase);
            }

            // The choice list is "Nueva..." followed by every base name, e.g. "Nueva...,B1,B2" for
            // two stored bases.
            String baxNames = "Nueva...";
            for (int i = 0; i <= db._bases.getSize() - 1
                    && db._bases.getSize() != 0; i++) {
                db._base =
                        (db._regbases) db._bases.GetValueAt(i);
                baxNames = baxNames + "," + db._base.Nm;
            }
            dlg._settitle("Estacionar en Bases");
            dlg.addChoice(1, "Nombre: ", baxNames, false, 0);

            if (dlg._dialog_layout() == 0)
                return "";
            // The choice code minus 2 gives the map index: code 1 ("Nueva...") gives -1, and code
            // 3 gives index 1, the second stored base.
            int idx = dlg._controlcodes[1] - 2;
            if (idx == -1) {
                // createBase writes the new base straight into ini, so nothing needs copying
                // afterwards.
                createBase(ba, dlg);
            } else {
                db._base =
                        (db._regbases) db._bases.GetValueAt(idx);
                ini.baseName = db._base.Nm;
                ini._basex = db._base.X;
                ini._basey = db._base.Y;
                ini._basez = db._base.Z;
                // The base code feeds both the point name and the shown description.
                ini.pointName = db._base.Cod;
                description = db._base.Cod;
            }
            dlg._settitle("Estacionando en:  "
                    + ini.baseName);
            dlg._addentry("Coord X: ", s.formatNumber(ba,
                    ini._basex, 3, 15), 0);
            dlg._addentry("Coord Y: ", s.formatNumber(ba,
                    ini._basey, 3, 15), 0);
            dlg._addentry("Coord Z: ", s.formatNumber(ba,
                    ini._basez, 3, 15), 0);
            dlg._addentry("Descripción: ", description, 0);
            // Entries 1 to 4 are read-only displays, so the heights arrive in option values 5 and
            // 6, and the scale in 7.
            dlg._formatnumberedit(ini.stationHeight, "Altura Inst.: ", -99, 99, 3);
            dlg._formatnumberedit(ini.targetHeight, "Altura Jalón: ", -99, 99, 3);
            if (ini.coordinateMode == 2)
                if (!ini._utm_auto)
                    dlg._formatnumberedit(ini._utm_k, "Anamorfosis: ", -99, 99, 5);
            // Any result other than 1 keeps the previous heights and scale.
            if (dlg._dialog_layout() == 1) {
                if (Common.IsNumber(dlg._optionvalues[5])) ini.stationHeight =
                        s.toDouble(ba, dlg._optionvalues[5]);
                if (Common.IsNumber(dlg._optionvalues[6])) ini.targetHeight =
                        s.toDouble(ba, dlg._optionvalues[6]);
                if (ini.coordinateMode == 2 && !ini._utm_auto)
                    if (Common.IsNumber(dlg._optionvalues[7])) ini._utm_k =
                            s.toDouble(ba, dlg._optionvalues[7]);
            }

            dlg._settitle("Modo de Orientación");
            dlg._addentry("", "Orientar con otra Base.", 400);
            dlg._addentry("", "Orientación libre.", 400);
            choice = dlg._dialog_layout();
            // Only a result other than 0 or 2 orients on another base; the other results skip
            // everything below and return "".
            if (choice != 2 && choice != 0) {
                // Seeding the target with the station's X and Y makes the loop run at least once.
                coordX = ini._basex;
                defaultY = ini._basey;
                // ask again while the chosen base shares the station's X and Y
                while (coordX == ini._basex && defaultY == ini._basey) {
                    db._base =
                            (db._regbases) db._bases.GetValueAt(0);
                    baxNames = "Nueva...";
                    for (int i = 0; i <= db._bases.getSize() - 1
                            && db._bases.getSize() != 0; i++) {
                        db._base =
                                (db._regbases) db._bases.GetValueAt(i);
                        baxNames = baxNames + "," + db._base.Nm;
                    }
                    dlg._settitle("Orientar con");
                    dlg.addChoice(1, "Nombre: ", baxNames, false, 0);

                    if (dlg._dialog_layout() == 0)
                        return "";
                    // Same mapping as the station choice: -1 means create a new base.
                    idx = dlg._controlcodes[1] - 2;
                    if (idx == -1) {
                        // If this dialog is cancelled, the target still equals the station, so the
                        // warning shows and the loop asks again.
                        _createnewbase(ba, dlg);
                    } else {
                        db._base =
                                (db._regbases) db._bases.GetValueAt(idx);
                        baseLabel = db._base.Nm;
                        coordX = db._base.X;
                        defaultY = db._base.Y;
                        coordZ = db._base.Z;
                        orientText = db._base.Cod;
                    }
                    if (coordX == ini._basex && defaultY == ini._basey) {
                        dlg._mostrar_mensaje("Atención...\nLas Bases tienen la misma X y la misma Y",
                                "");
                    }
                }
                // The azimuth is taken from the +Y axis towards +X, e.g. station (1000,1000) to
                // target (1100,900) gives dx=100, by=-100, atan(-1) = -π/4, which is -50 grads
                // before the quadrant fix.
                double dx = coordX - ini._basex;
                double by = defaultY - ini._basey;
                if (by == 0 && dx > 0) ini.azimuth = Math.PI / 2;
                else if (by == 0 && dx < 0) ini.azimuth = 3 * Math.PI / 2;
                else if (dx == 0 && by < 0) ini.azimuth = Math.PI;
                else ini.azimuth = Common.ATan(dx / by);
                horizontalDistance = Common.Sqrt(Common.Power(dx, 2) + Common.Power(by, 2));
                // radians to grads
                ini.azimuth = ini.azimuth * 400 / (2 * Math.PI);
                // Quadrant fixes for atan's range: the example's -50 becomes 150 grads; dx<0 with
                // by>0 adds 400, while by=0 and dx=0 cases were already set to 100, 300 or 200
                // grads.
                if (by < 0 && dx > 0) ini.azimuth = 200 + ini.azimuth;
                else if (by < 0 && dx < 0) ini.azimuth = ini.azimuth + 200;
                else if (dx < 0 && by > 0) ini.azimuth = 400 + ini.azimuth;
                double distance = horizontalDistance;

                double scale;
                // In mode 2 the scale comes from the mean easting offset: both X at 600000 give
                // meanX 0.1 and scale (1 + 0.00012325 + 3e-9) × 0.9996 ≈ 0.99972320.
                if (ini.coordinateMode == 2) {
                    double meanX = ((ini._basex - 500000.0) * 1e-06
                            + (coordX - 500000.0) * 1e-06) / 2.0;
                    scale = (Common.Power(meanX, 4) * 3e-05 + (1 + 0.012325 * Common.Power(meanX, 2))) * 0.9996;
                    if (!ini._utm_auto) scale = ini._utm_k;
                } else {
                    scale = 1;
                }
                // Computed from the stored target Z before coordZ is overwritten by the measured
                // value, so the later height error compares stored against measured.
                heightDelta = (coordZ + ini.targetHeight)
                        - (ini._basez + ini.stationHeight);
                dlg._settitle("");
                dlg._addentry("", "de " + ini.baseName +
                        " a " + baseLabel, 110);

                dlg._addentry("Azimut : ", s.formatDMS(ba, ini.azimuth, true), 100);
                // The grid distance from coordinates is divided by the scale for display.
                dlg._addentry("Distancia: ", s.formatNumber(ba, distance / scale, 3, 15) + " m", 100);
                dlg._addentry("Incr.cota: ", s.formatNumber(ba, heightDelta, 3, 15) + " m", 100);
                if (ini.coordinateMode == 2)
                    dlg._addentry("Anamorfosis: ", s.formatNumber(ba, scale, 9, 15), 100);
                else {
                    dlg._addentry("--------", "--------", 100);
                }

                dlg._addentry("", "Solo Orientar", 412);
                dlg._addentry("", "Orientar, Medir, y Verificar", 412);
                choice = dlg._dialog_layout();
                if (choice == 0)
                    return "";
                // A missing connection only raises a warning; the steps below still run.
                if (!main._connected) {
                    dlg._mostrar_mensaje("No hay comunicación con la ET", "ERROR");
                }
                // For etStatus 4 measurements repeat until the slope distance lies between 0.1 and
                // 3000 m or the last key is 27.
                if (ini.etStatus == 2) {
                    dlg._mostrar_mensaje("Ponga la E.T. en CD ", "");
                } else if (ini.etStatus == 4) {
                    dlg._updateprogresstext("Buscando ET...!");
                    myclaseetrob._runmeasurement(ba, dlg);
                    // Clearing the distance after the first run makes the loop measure at least
                    // once more before it can exit.
                    ini.slopeDistance = 0.0;
                    ini._lastkey = 0;
                    do {
                        if (ini.slopeDistance > 0.1 && ini.slopeDistance < 3000.0) {
                            break;
                        }
                        dlg._updateprogresstext("Buscando ET. Espere..!");
                        myclaseetrob._runmeasurement(ba, dlg);
                    } while (ini._lastkey != 27);
                }
                dlg._updateprogresstext("Imponiendo Azimut. Espere..!");
                // The reference azimuth must be set on the dialog before _imponer_azimut runs.
                dlg._azimut_ref = ini.azimuth;
                dlg._imponer_azimut();
                dlg._updateprogresstext("");

                // A result of 6 stops after imposing the azimuth, with only a reminder to check
                // it.
                if (choice == 6) {
                    dlg._mostrar_mensaje("Compruebe que el Azimut Impuesto en la ET es: \n"
                            + s.formatDMS(ba, ini.azimuth, true), "");
                    return "";
                }

                dlg._showmessage("1ª lectura en CD sobre " + baseLabel);
                // With etStatus 4 no new reading is taken: the horizontal angle is set to the
                // imposed azimuth, and the distance comes from the search loop.
                if (ini.etStatus == 2)
                    myclaseet._startmeasurement(ba, dlg);
                else if (ini.etStatus == 4) {
                    ini.horizontalAngle = ini.azimuth;
                }
                // A zero distance means no reading arrived, and the set-up ends.
                if (ini.slopeDistance == 0) {
                    dlg._showmessage("Imposible Leer a ET.!");
                    return "";
                }
                double _azimuth1 = ini.horizontalAngle;
                double _altcir1 = ini.verticalAngle;
                double _dist1 = ini.slopeDistance;
                // A face-right reading is reduced to face left, e.g. Hz 350, V 300 becomes Hz 150,
                // V 100.
                if (_altcir1 > 200) {
                    _altcir1 = 400 - _altcir1;
                    _azimuth1 = _azimuth1 - 200;
                    if (_azimuth1 < 0) _azimuth1 = 400 + _azimuth1;
                }

                dlg._showmessage("2ª lectura en CI sobre " + baseLabel);
                if (ini.etStatus == 2)
                    myclaseet._startmeasurement(ba, dlg);
                else if (ini.etStatus == 4) {
                    ini.slopeDistance = 0;
                    ini._lastkey = 0;
                    // When mMarca is 9 or more a single run is used; otherwise the run repeats as
                    // in the search loop.
                    if (ini._com_etrob.mMarca >= 9)
                        myclaseetrob._runmeasurement(ba, dlg);
                    else {
                        do {
                            if (ini.slopeDistance > 0.1 && ini.slopeDistance < 3000.0) {
                                break;
                            }
                            dlg._updateprogresstext("Buscando ET. Espere..!");
                            myclaseetrob._runmeasurement(ba, dlg);
                        } while (ini._lastkey != 27);
                    }
                }
                if (ini.slopeDistance == 0) {
                    dlg._showmessage("Imposible Leer a ET.!");
                    return "";
                }
                // After both reductions the directions are averaged across the 0/400 seam: 399.99
                // and 0.01 differ by over 200, so (0.01 + 399.99 + 400) / 2 % 400 = 0.
                double _azimuth2 = ini.horizontalAngle;
                double _altcir2 = ini.verticalAngle;
                double _dist2 = ini.slopeDistance;
                if (_altcir2 > 200) {
                    _altcir2 = 400 - _altcir2;
                    _azimuth2 = _azimuth2 - 200;
                    if (_azimuth2 < 0) _azimuth2 = 400 + _azimuth2;
                }
                // mean of the direct (CD) and reverse (CI) readings
                ini.horizontalAngle = (_azimuth2 + _azimuth1
                        + (Math.abs(_azimuth2 - _azimuth1) > 200 ? 400 : 0)) / 2 % 400;
                ini.verticalAngle = (_altcir2 + _altcir1) / 2;
                ini.slopeDistance = (_dist1 + _dist2) / 2;
                // The vertical angle is a zenith angle in grads, so the horizontal distance is
                // |SD·sin V|.
                horizontalDistance = Common.Abs(ini.slopeDistance
                        * Common.Sin(ini.verticalAngle * Math.PI / 200));
                // The height difference is SD·cos V plus 6.7326e-08 times the horizontal distance
                // squared, e.g. 1000 m adds about 0.067 m.
                double pendiente = (ini.slopeDistance * Common.Cos(ini.verticalAngle * Math.PI / 200))
                        + (6.732580037664783e-08 * Common.Power(ini.slopeDistance, 2))
                        * Common.Power(Common.Sin(ini.verticalAngle
                        * Math.PI / 200), 2);
                double _cota = ini._basez + ini.stationHeight + pendiente;
                // The target's stored Z is replaced by the measured one.
                coordZ = _cota - ini.targetHeight;
                // The orientation error is kept as text; a difference over 300 wraps, e.g. |0.005
                // - 399.998| = 399.993 becomes 0.007.
                orientText = BA.NumberToString(Common.Abs(ini.azimuth - ini.horizontalAngle));
                if (Double.parseDouble(orientText) > 300)
                    orientText = BA.NumberToString(400 - Double.parseDouble(orientText));
                // Above 0.01 grads only a warning is shown; the error report still follows.
                if (Double.parseDouble(orientText) > 0.01) {
                    dlg._mostrar_mensaje("Aparato desorientado\nDebe imponer el Azimut Correcto:\nAz="
                            + s.formatDMS(ba, ini.azimuth, true), "");
                }
                if (ini.coordinateMode == 2) {
                    // The measured distance is multiplied by the scale so that it can be compared
                    // with the coordinate distance.
                    scale = rutinas.computeScale(ba,
                            ini.stationHeight, ini.horizontalAngle, ini.verticalAngle,
                            ini.slopeDistance, ini.targetHeight, ini._basex,
                            ini._basez);
                    horizontalDistance = horizontalDistance * scale;
                }

                dlg._settitle("Errores");
                // Each error is the value from coordinates minus the measured one.
                dlg._addentry("Err. Dist.: ", s.formatNumber(ba,
                        distance - horizontalDistance, 3, 15) + " m", 110);
                dlg._addentry("Err. cota:  ", s.formatNumber(ba,
                        heightDelta - pendiente, 3, 15) + " m", 110);
                dlg._addentry("Err. Azimut:", s.formatDMS(ba,
                        Double.parseDouble(orientText), true), 110);

                dlg._addentry("", "Leer Punto de Nivelación", 400);
                if (ini.coordinateMode == 2) {
                    dlg._addentry("Anamorfosis: ", s.formatNumber(ba, scale, 9, 15), 100);
                }
                // A result of 4 starts a leveling reading.
                if (dlg._dialog_layout() == 4)
                    modnivelar._nivel_lect_et(ba, dlg);
            }
            return "";
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(Common.LastException(ba).getMessage(),
                    "Error en Estacionar", ba);
        }
        return "";
    }

    /**
     * Resets the target and file statics; horizontalDistance, heightDelta and _basecod are not
     * touched here.
     */
    public static String _process_globals() throws Exception {
        description = "";
        pickedBase = "";
        orientText = "";
        coordX = 0;
        defaultY = 0;
        coordZ = 0;
        coordX = 0.123456789;
        baseLabel = "";
        return "";
    }

    /**
     * Target Y, paired with coordX and coordZ.
     */
    public static double defaultY = 0;
    /**
     * Name of the orientation target.
     */
    public static String baseLabel = "";
    /**
     * Full path of the .bax file that both base creators save to.
     */
    public static String pickedBase = "";
    /**
     * Holds the target's code, then the orientation error as text after measuring.
     */
    public static String orientText = "";
    /**
     * Horizontal distance, first from coordinates and then from the averaged readings.
     */
    public static double horizontalDistance = 0;
    /**
     * Expected height difference from the station's instrument height to the target's prism
     * height.
     */
    public static double heightDelta = 0;
}
