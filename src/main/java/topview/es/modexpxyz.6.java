package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class modexpxyz {
    private static modexpxyz mostCurrent = new modexpxyz();
    public static String codigo = "";

    /**
     * Writes every record of datos._registros to DXF, either as loose texts and points or as one
     * block per point with attributes, and always returns "".
     */
    public static String _bases_dxf(BA ba, clsdialog dialogo) throws Exception {
        db._regbases _r = new db._regbases();
        tipo = 1;
        // Reset on every call, because these statics keep the values of the previous export.
        escala = 1000.0d;
        tamTexto = 1.25d;
        altoTexto = 0.2d;
        // The header goes out before the dialogs, so the cancel branch must still call
        // finalizarDxf.
        _dxf_cabecera(ba);
        dialogo.setMensaje("");
        dialogo.pedirNumero(escala, "Escala:  1/", 0.0d, 99999.0d, 3);
        // If the dialog is cancelled or the entry is not numeric, the default 1000 stays, giving a
        // factor of 1.
        if (dialogo.getOpcion() != 0 && Common.IsNumber(dialogo.campos[1])) {
            s appHelpers = mostCurrent.utils;
            escala = s._formatearnumero(ba, dialogo.campos[1]);
        }
        // Turns 1/N into a factor; for example, 1/500 gives 0.5 and a text size of 1.25 * 0.5 =
        // 0.625.
        escala /= 1000.0d;
        altoTexto *= escala;
        tamTexto *= escala;
        dialogo.setMensaje("Elige Formato DXF");
        dialogo.addOpcion("", "Textos Explotados", 400);
        dialogo.addOpcion("", "Bloques con Atributos", 400);
        // 0: cancelado, 1: textos explotados, 2: bloques con atributos
        int opcion = dialogo.getOpcion();
        if (opcion == 0) {
            finalizarDxf(ba);
        } else {
            if (opcion == 1) {
                int i = 0;
                while (i < mostCurrent.datos._registros.getSize()) {
                    _r = (db._regbases) mostCurrent.datos._registros.GetValueAt(i);
                    x = _r.X;
                    y = _r.Y;
                    z = _r.Z;
                    vista = "VER_CODIGOS";
                    codigo = _r.Cod;
                    // Labels sit to the right of the point: code above, elevation level with it,
                    // number below.
                    textoX = _r.X + (tamTexto * 0.9d);
                    textoY = _r.Y + (tamTexto * 1.4d);
                    _dxf_texto(ba);
                    vista = "VER_COTAS";
                    s appHelpers2 = mostCurrent.utils;
                    codigo = s._formatearportexto(ba, _r.Z, 3, 10);
                    textoX = _r.X + (tamTexto * 0.9d);
                    textoY = _r.Y;
                    _dxf_texto(ba);
                    vista = "VER_NOPTO";
                    codigo = _r.Nm;
                    textoX = _r.X + (tamTexto * 0.9d);
                    textoY = _r.Y - (tamTexto * 1.4d);
                    _dxf_texto(ba);
                    vista = "VER_P2D";
                    _dxf_punto2d(ba);
                    vista = "VER_P3D";
                    _dxf_punto3d(ba);
                    dialogo.setProgreso("Escribiendo Pto " + _r.Nm);
                    i++;
                }
            } else if (opcion == 2) {
                int i = 0;
                while (i < mostCurrent.datos._registros.getSize()) {
                    _r = (db._regbases) mostCurrent.datos._registros.GetValueAt(i);
                    x = _r.X;
                    y = _r.Y;
                    z = _r.Z;
                    vista = "Base";
                    _dxf_bpunto2d(ba);
                    // Everything written between _dxf_ibloque and _dxf_fbloque belongs to this
                    // point's block.
                    _dxf_ibloque(ba);
                    vista = "VER_CODIGOS";
                    codigo = _r.Nm;
                    textoX = _r.X + (tamTexto * 0.9d);
                    textoY = _r.Y + (tamTexto * 1.4d);
                    _dxf_codigo(ba);
                    vista = "VER_COTAS";
                    s appHelpers3 = mostCurrent.utils;
                    codigo = s._formatearportexto(ba, _r.Z, 2, 10);
                    textoX = _r.X + (tamTexto * 0.9d);
                    textoY = _r.Y;
                    _dxf_cota(ba);
                    vista = "VER_NOPTO";
                    codigo = _r.Nm;
                    textoX = _r.X + (tamTexto * 0.9d);
                    textoY = _r.Y - (tamTexto * 1.4d);
                    _dxf_orden(ba);
                    _dxf_fbloque(ba);
                    dialogo.setProgreso("Escribiendo Pto " + _r.Nm);
                    i++;
                }
            }
            finalizarDxf(ba);
        }
        return "";
    }
}
