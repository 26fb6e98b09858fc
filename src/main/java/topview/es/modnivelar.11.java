package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class modnivelar {

    private static modnivelar mostCurrent = new modnivelar();
    public static String pendingTextA = "";
    public static String pendingTextB = "";

    // Shows the last leveling record in a dialog and stores the edited readings until the user cancels.
    public static String editarnivel(BA ba,
            clsdialog clsdialog1) throws Exception {
        int result = 0;

        // With no records, only the "No hay datos" message is shown.
        if (db.registros
                .getSize() != 0) {
            // Only the last record is edited. The same index is shown again on every pass of the
            // loop.
            int index = db.registros
                    .getSize() - 1;

            while (result != 99) {
                db.nivelActual = (db._regnivel) db.registros
                        .GetValueAt(index);
                pendingTextA = db.nivelActual.Nm;

                clsdialog1.addTitle("Reg."
                        + s.formatField(ba, index, 0, 5)
                        + " Nº de Lectura " + pendingTextA
                );
                clsdialog1.addTextRow("Cota anterior: ",
                        s.formatField(ba,
                        db.nivelActual.Cota1, 3, 11),
                        0
                );
                clsdialog1.addNumberRow(Double.parseDouble(s.formatField(ba,
                        db.nivelActual.Lant, 3, 11)),
                        "Lectura atras: ",
                        0.0,
                        99999.0,
                        3
                );
                clsdialog1.addNumberRow(Double.parseDouble(s.formatField(ba,
                        db.nivelActual.Lpos, 3, 11)),
                        "Lectura adelante: ",
                        0.0,
                        99999.0,
                        3
                );
                clsdialog1.addTextRow("Cota siguiente: ",
                        s.formatField(ba,
                        db.nivelActual.Cota2, 3, 11),
                        110
                );
                clsdialog1.addMemoRow(db.nivelActual.Des,
                        "Descripción: ",
                        0
                );
                clsdialog1.setButtons("Cancelar",
                        27,
                        "Modificar",
                        13,
                        "",
                        0
                );

                result = clsdialog1.showDialog();
                // A result of 0 leaves without saving anything.
                if (result == 0) {
                    return "";
                }

                // Input indexes follow the order rows were added (title 0, then rows 1 to 5), so
                // reordering rows shifts them. A non-numeric entry leaves the previously held
                // reading in place.
                if (Common.IsNumber(clsdialog1.inputValues[2])) {
                    lecturaAtras = s.toDisplayText(ba,
                            clsdialog1.inputValues[2]);
                }
                if (Common.IsNumber(clsdialog1.inputValues[3])) {
                    lecturaAdelante = s.toDisplayText(ba,
                            clsdialog1.inputValues[3]);
                }

                pendingTextB = clsdialog1.inputValues[5];
                // An empty description is stored as a single space, so Des never ends up empty.
                if (s.textLength(ba, pendingTextB) == 0) {
                    pendingTextB = " ";
                }

                if (result == 2) {
                    // Cota siguiente = cota anterior + lectura atras - lectura adelante
                    cotaAnterior = db.nivelActual.Cota1;
                    // For example, 100.000 + 1.250 - 0.830 gives 100.420.
                    cotaSiguiente = cotaAnterior + lecturaAtras - lecturaAdelante;

                    db.nivelActual.Lant = lecturaAtras;
                    db.nivelActual.Lpos = lecturaAdelante;
                    db.nivelActual.Cota2 = cotaSiguiente;
                    db.nivelActual.Des = pendingTextB;
                    // This keeps the last computed elevation so later readings can continue from
                    // it.
                    ultimaCota = cotaSiguiente;

                    clsdialog1.showMessage("Lectura nº" + pendingTextA + " Modificada");
                    datosModificados = true;
                }
            }
            return "";
        }

        clsdialog1.showMessage("No hay datos");
        return "";
    }
}
