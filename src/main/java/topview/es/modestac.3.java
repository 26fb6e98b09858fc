package topview.es;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class modestac
{
    private static modestac mostCurrent = new modestac();
    public static String _basecod = "";
    public static double _coordx = 0.0;
    public static double _coordy = 0.0;
    public static double _coordz = 0.0;

    // Asks for a new base until a name is accepted or the dialog is cancelled.
    public static String createBase(BA _ba, clsdialog _dialog) throws Exception {
        _coordx = 0.0;
        _coordy = 0.0;
        _coordz = 0.0;
        // An empty name is what keeps the loop asking; the ini coordinates are not reset, so a
        // field left non-numeric keeps its earlier value.
        ini._basename = "";
        while (true) {
            // Loop exit: any non-empty name ends it, both after a save and after answering No at
            // the confirm, which keeps the name and saves nothing.
            if (!ini._basename.equals("")) {
                return "";
            }
            _dialog.ShowMessage("Nueva Base");
            _dialog.AddTextInput(ini._basename, "Nombre: ", 100);
            _dialog.AddNumberInput(0.0, "Coord X:", -9.999999E06, 9.999999E06, 3);
            _dialog.AddNumberInput(0.0, "Coord Y:", -9.999999E06, 9.999999E06, 3);
            _dialog.AddNumberInput(0.0, "Coord Z:", -9.999999E06, 9.999999E06, 3);
            _dialog.AddTextInput(" ", "Descripci\u00f3n:", 50);
            // A result of 0 ends the loop without saving; the method returns "" either way.
            if (_dialog.Show() == 0) {
                break;
            }
            // Names are stored upper-cased, so the ContainsKey check matches whatever case is
            // typed.
            ini._basename = _dialog.inputs[1].toUpperCase();
            if (Common.IsNumber(_dialog.inputs[2])) {
                ini._basex = s._parsenumber(_ba, _dialog.inputs[2]);
            }
            if (Common.IsNumber(_dialog.inputs[3])) {
                ini._basey = s._parsenumber(_ba, _dialog.inputs[3]);
            }
            if (Common.IsNumber(_dialog.inputs[4])) {
                ini._basez = s._parsenumber(_ba, _dialog.inputs[4]);
            }
            _basecod = _dialog.inputs[5];
            // An empty description is stored as a single space.
            if (s._checklength(_ba, _basecod) == 0) {
                _basecod = " ";
            }
            int _respuesta = _dialog.ShowConfirm("\u00bfGrabar datos Base?", "Base Nueva", "Si", "", "No",
                    (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                    (Bitmap) Common.Null));
            if (_respuesta == DialogResponse.POSITIVE) {
                Map bases = db._bases;
                if (bases.ContainsKey(ini._basename)) {
                    // Name already taken: clear it so the dialog is shown again
                    _dialog.SetTitle("La base " + ini._basename + " Existe...", "");
                    ini._basename = "";
                    continue;
                }
                db._regbases _nuevo = new db._regbases();
                _nuevo.Nm = ini._basename;
                _nuevo.X = ini._basex;
                _nuevo.Y = ini._basey;
                _nuevo.Z = ini._basez;
                _nuevo.Cod = _basecod;
                db._bases.Put(_nuevo.Nm, _nuevo);
                // The file is written right after Put, so it holds the new base before
                // rutinas._reload runs.
                db._save(_ba, _basefile);
                rutinas._reload(_ba);
                _dialog.ShowInfo("Base Insertada...");
            }
        }
        return "";
    }
}
