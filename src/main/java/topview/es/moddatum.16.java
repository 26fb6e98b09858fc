package topview.es;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class moddatum {
    private static moddatum mostCurrent = new moddatum();

    // Lets the user pick a stored DATUM and edit its parameters; the first three
    // entries and the NTv2 grid cannot be edited.
    public static String _modificar_datum(BA ba, clsdialog dialog) throws Exception {
        // With no stored datums, only "No hay datos" is shown.
        if (db._mapdatums.getSize() != 0) {
            db._datumactual = (db._regdatum) db._mapdatums.GetValueAt(0);
            // Names are joined in map order, so each list position matches GetValueAt of the same
            // index. The loop leaves db._datumactual on the last entry.
            String nombres = db._datumactual.Nm;
            int i = 1;
            while (true) {
                if (i >= db._mapdatums.getSize()) {
                    break;
                }
                if (db._mapdatums.getSize() == 1) {
                    break;
                }
                db._datumactual = (db._regdatum) db._mapdatums.GetValueAt(i);
                nombres = nombres + "," + db._datumactual.Nm;
                i++;
            }
            dialog._titulo("DATUMs");
            dialog._anadir_lista(1, "Nombre: ", nombres, false, 0);
            if (dialog._mostrar() != 0) {
                // Selection of list field 1 becomes a zero-based map index, e.g. choosing the
                // fourth name gives 3.
                int indice = dialog._seleccion[1] - 1;
                // Entries 0 to 2 are locked and fall through to "Registro Bloqueado"; cancelling
                // the list returns without a message.
                if (indice > 2) {
                    if (!db._datumactual.Nm.equals("Rejilla_NTv2")) {
                        db._datumactual = (db._regdatum) db._mapdatums.GetValueAt(indice);
                        String nombre = db._datumactual.Nm;
                        double semiEje = db._datumactual.SemiEje_Mayor;
                        double aplanamiento = db._datumactual.Aplanamiento;
                        double desplX = db._datumactual.Despl_X;
                        double desplY = db._datumactual.Despl_Y;
                        double desplZ = db._datumactual.Despl_Z;
                        double giroX = db._datumactual.Giro_X;
                        double giroY = db._datumactual.Giro_Y;
                        double giroZ = db._datumactual.Giro_Z;
                        double escala = db._datumactual.Escala;
                        // Fields are answered in the order they are added, so the name is answer 1
                        // and the nine numbers are answers 2 to 10. Adding or reordering fields
                        // shifts every index read below.
                        dialog._titulo("Entre los Datos para DATUM");
                        dialog._anadir_texto("Nombre ", nombre, 20);
                        dialog._anadir_numero(semiEje, "SemiEje Mayor:", 0.0, 0.0, 3);
                        dialog._anadir_numero(aplanamiento, "Aplanamiento:", 0.0, 0.0, 6);
                        dialog._anadir_numero(desplX, "Despl.X:", 0.0, 0.0, 3);
                        dialog._anadir_numero(desplY, "Despl.Y:", 0.0, 0.0, 3);
                        dialog._anadir_numero(desplZ, "Despl.Z:", 0.0, 0.0, 3);
                        dialog._anadir_numero(giroX, "Giro.X:", 0.0, 0.0, 3);
                        dialog._anadir_numero(giroY, "Giro.Y:", 0.0, 0.0, 3);
                        dialog._anadir_numero(giroZ, "Giro.Z:", 0.0, 0.0, 3);
                        dialog._anadir_numero(escala, "Escala:", 0.0, 0.0, 6);
                        // Cancelling the edit dialog leaves the record untouched.
                        if (dialog._mostrar() == 0) {
                            rutinas._avisar(ba);
                            dialog._mensaje("Cambios Desechados");
                            return "";
                        }
                        // Non-numeric entries keep the previous value
                        double nuevoSemiEje = Common.IsNumber(dialog._respuestas[2])
                                ? Double.parseDouble(dialog._respuestas[2])
                                : semiEje;
                        double nuevoAplanamiento = Common.IsNumber(dialog._respuestas[3])
                                ? Double.parseDouble(dialog._respuestas[3])
                                : aplanamiento;
                        double nuevoDesplX = Common.IsNumber(dialog._respuestas[4])
                                ? Double.parseDouble(dialog._respuestas[4])
                                : desplX;
                        double nuevoDesplY = Common.IsNumber(dialog._respuestas[5])
                                ? Double.parseDouble(dialog._respuestas[5])
                                : desplY;
                        double nuevoDesplZ = Common.IsNumber(dialog._respuestas[6])
                                ? Double.parseDouble(dialog._respuestas[6])
                                : desplZ;
                        double nuevoGiroX = Common.IsNumber(dialog._respuestas[7])
                                ? Double.parseDouble(dialog._respuestas[7])
                                : giroX;
                        double nuevoGiroY = Common.IsNumber(dialog._respuestas[8])
                                ? Double.parseDouble(dialog._respuestas[8])
                                : giroY;
                        double nuevoGiroZ = Common.IsNumber(dialog._respuestas[9])
                                ? Double.parseDouble(dialog._respuestas[9])
                                : giroZ;
                        double nuevaEscala = Common.IsNumber(dialog._respuestas[10])
                                ? Double.parseDouble(dialog._respuestas[10])
                                : escala;
                        int respuesta = dialog._msgbox2("\u00bfModificar el DATUM?",
                                "", "Si", "No", "",
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                (Bitmap) Common.Null));
                        if (respuesta == DialogResponse.POSITIVE) {
                            // The name is never taken from answer 1, so the record keeps its
                            // original name.
                            db._datumactual.Nm = nombre;
                            db._datumactual.SemiEje_Mayor = nuevoSemiEje;
                            db._datumactual.Aplanamiento = nuevoAplanamiento;
                            db._datumactual.Despl_X = nuevoDesplX;
                            db._datumactual.Despl_Y = nuevoDesplY;
                            db._datumactual.Despl_Z = nuevoDesplZ;
                            db._datumactual.Giro_X = nuevoGiroX;
                            db._datumactual.Giro_Y = nuevoGiroY;
                            db._datumactual.Giro_Z = nuevoGiroZ;
                            db._datumactual.Escala = nuevaEscala;
                            Map map = db._mapdatums;
                            // The name is unchanged, so Put replaces the entry under the same key
                            // instead of adding a second one.
                            String clave = db._datumactual.Nm;
                            map.Put(clave, db._datumactual);
                            dialog._mensaje("DATUM " + db._datumactual.Nm + " Actualizada");
                            // Set only when a record was actually overwritten.
                            _datum_modificado = true;
                        } else {
                            // Only CANCEL shows the discard message; "No" discards without one.
                            if (respuesta == DialogResponse.CANCEL) {
                                rutinas._avisar(ba);
                                dialog._mensaje("Cambios Desechados...");
                            }
                        }
                        // The active datum is re-applied by name whether or not anything was
                        // saved, so an edit to the active datum takes effect at once.
                        _activar_datum(ba, ini._datum_activo);
                        String salto = s._salto;
                        dialog._msgbox("DATUM Actual..." + salto + ini._datum_activo, "");
                        return "";
                    }
                }
                rutinas._avisar(ba);
                dialog._msgbox("Registro Bloqueado", "");
            }
            return "";
        }
        rutinas._avisar(ba);
        dialog._mensaje("No hay datos");
        return "";
    }
}
