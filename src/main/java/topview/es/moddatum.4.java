package topview.es;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class moddatum { 

    private static moddatum mostCurrent = new moddatum();
    public static String deleteDatum (final BA ba, final clsdialog d) throws Exception{

        // With no records, the view is refreshed and the method returns before any list is built.
        if (mostCurrent.writer.items.getSize() == 0) {

            mostCurrent.helper._refreshview(ba);
            d.showMessage("No hay datos");
            return "";

        }

        // The first name starts the list, so the loop adds a comma only before each later name.
        // For names A, B and C the result is "A,B,C".
        mostCurrent.writer.current = (db._regdatum)(mostCurrent.writer.items.GetValueAt((int)(Double.parseDouble(BA.NumberToString(0)))));
        String AA = mostCurrent.writer.current.Nm;    // Lista de DATUMs

        for (int i = 1; i <= mostCurrent.writer.items.getSize() -1; i++) {

            if (mostCurrent.writer.items.getSize() == 1) break;
            mostCurrent.writer.current = (db._regdatum)(mostCurrent.writer.items.GetValueAt((int)(Double.parseDouble(BA.NumberToString(i)))));
            AA = AA + "," + mostCurrent.writer.current.Nm;
        }

        // Selecciona un DATUM de la lista
        d.setTitle("DATUMs");
        d.showDialog((int)(Double.parseDouble(BA.NumberToString(0)) + 1.0), "Nombre: ", AA, false, 0);

        // Cancelado
        if (d.dialogResult() == 0) return "";

        // Posicion del DATUM seleccionado
        String AR = BA.NumberToString(d.selected[1] - 1);

        // Los primeros registros y la rejilla NTv2 no se pueden borrar
        if (Double.parseDouble(AR) <= 2) {
            mostCurrent.helper._refreshview(ba);
            d.showAlert("Registro Bloqueado", "");
            return "";
        }
        if (mostCurrent.writer.current.Nm.equals("Rejilla_NTv2") == true) {
            mostCurrent.helper._refreshview(ba);
            d.showAlert("Registro Bloqueado", "");
            return "";
        }

        mostCurrent.writer.current = (db._regdatum)mostCurrent.writer.items.GetValueAt((int)(Double.parseDouble(AR)));
        String AR1 = mostCurrent.writer.current.Nm;

        if (d.askConfirmation("¿Borrar el DATUM?", "DATUM: " + AR1,
                "Si", "No","", (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null))
                                == DialogResponse.POSITIVE) {

            // items is removed from by name, not by position, so the name read from the selected
            // entry must be its key.
            mostCurrent.writer.items.Remove(AR1);       // Borra el DATUM
            d.showMessage("DATUM " + AR1 + " Borrada");

            // Apunto al primer item
            mostCurrent.writer.current = (db._regdatum)(mostCurrent.writer.items.GetValueAt((int)(Double.parseDouble(BA.NumberToString(0)))));
        }
        return "";

    }
 }
