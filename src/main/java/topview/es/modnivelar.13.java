package topview.es;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class modnivelar {
	private static modnivelar mostCurrent = new modnivelar();
	public static String _fptos_ctrl = "";
	public static String _lastext = "";

	public static String _runlevelingmodule(BA ba, clsdialog dlg) throws Exception {
		// -99 is any nonzero value, so the main menu shows at least once.
		int option = -99;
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
		while (fileOption != 0) {
			dlg._showmessage("Fichero de Nivelación");
			dlg._addoption("", "USAR Fichero Existente", 400);
			dlg._addoption("", "CREAR Nuevo Fichero", 400);
			dlg._addoption("", "BORRAR Fichero Existente", 400);
			fileOption = dlg._getselection();
			if (fileOption == 0) {
				return "";
			}
			if (fileOption == 1) {
				_curfpname = rutinas._picktextfile(ba, ini._datadir, ".niv", dlg);
				if (_curfpname.equals("")) {
					return "";
				}
				db._readtextfile(ba, _curfpname);
			} else if (fileOption == 2) {
				_curfpname = "";
				dlg._showmessage("Crear Fichero Nuevo");
				dlg._addtextfield(_curfpname, "Nombre ", 8);
				if (dlg._getselection() != 0 && !dlg._results[1].equals("")) {
					_curfpname = dlg._results[1];
					// For example, name "obra1" becomes ini._datadir + "/obra1.niv".
					_curfpname = ini._datadir + "/" + _curfpname + ".niv";
					if (Common.Not(s._fileexists(ba, _curfpname))) {
						db._create(ba, _curfpname);
						// The bases step below still runs, because there is no continue here.
						fileOption = 0;
					} else {
						rutinas._refreshpictures(ba);
						dlg._showmessagebox("¡El Fichero existe!", "Atención...");
						// -99 keeps the file menu looping, so another name can be given.
						fileOption = -99;
					}
				} else {
					fileOption = -99;
				}
			} else if (fileOption == 3) {
				_curfpname = ".niv";
				dlg._showmessage("Fichero a Borrar");
				dlg._addoption("", "Buscar Fichero", 400);
				if (dlg._getselection() != 0) {
					_curfpname = rutinas._picktextfile(ba, ini._datadir, ".niv", dlg);
					if (_curfpname.equals("")) {
						return "";
					}
					rutinas._refreshpictures(ba);
					int answer = dlg._showconfirm("¿Borrar Fichero de Nivelación?", "", "Si", "", "No",
							(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
									(Bitmap) Common.Null));
					if (answer == DialogResponse.POSITIVE) {
						s._deletefile(ba, _curfpname);
						dlg._showtoast("Borrando " + _curfpname);
					}
				}
			}
			// The bases file is only asked for while none has been picked yet
			if (!_baxext.equals(".bax")) {
				continue;
			}
			dlg._showmessage("Fichero de BASES a Usar");
			dlg._addoption("", "Buscar Fichero ", 400);
			if (dlg._getselection() == 0) {
				// Cancelling the bases step resets to -99, so the file menu shows again.
				fileOption = -99;
				continue;
			}
			_baxext = rutinas._picktextfile(ba, ini._datadir, ".bax", dlg);
			if (_baxext.equals("")) {
				// Cancelling the picker leaves the module at once. The main menu, the final load
				// and the exit toast are skipped.
				return "";
			}
			db._readtextfile(ba, _baxext);
			fileOption = 0;
		}

		// Main leveling menu
		while (option != 0) {
			dlg._showmessage("Elija la  Opción");
			dlg._addoption("", "Tomar Lecturas", 400);
			dlg._addoption("", "Visualizar Lecturas", 400);
			dlg._addoption("", "Modificar Ultima Lecturas", 400);
			dlg._addoption("", "Borrar Ultima Lectura", 400);
			dlg._addoption("", "Exportar a PC", 400);
			option = dlg._getselection();
			if (option == 0) {
				break;
			}
			if (option == 1) {
				_takereadings(ba, dlg);
				continue;
			}
			if (option == 2) {
				_viewreadings(ba, dlg);
				continue;
			}
			if (option == 3) {
				_modifylastreading(ba, dlg);
				continue;
			}
			if (option == 4) {
				_deletelastreading(ba, dlg);
				continue;
			}
			if (option == 5) {
				_exporttopc(ba, dlg);
			}
		}
		// The current leveling file is loaded again before leaving, but only when _hasfp is set.
		if (_hasfp) {
			db._load(ba, _curfpname);
		}
		dlg._showtoast("Saliendo de Libreta de Nivelación");
		return "";
	}
}
