package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class modexpxyz {
    private static modexpxyz mostCurrent = new modexpxyz();
    public static String _textoactual = "";
    public static List _codigos_lin = null;

    /**
     * Writes every point of the current recordset to DXF, as exploded texts or as blocks with
     * attributes, with optional lines at the end. It always returns "".
     */
    public static String _coord_dxf(BA ba, clsdialog dialog) throws Exception {
        // These statics outlive the call and two of them are scaled below, so they are reset first
        // or a second export would scale them twice.
        _escala1 = 1;
        _escala = 1000.0;
        _escalatexto = 1.25;
        _separacion = 0.2;
        // Clears the line codes collected by an earlier export.
        _codigos_lin.Initialize();
        _dxf_cabecera(ba);
        dialog.addLabel("");
        dialog.addNumber(_escala,
                "Escala:  1/", 0.0, 999999.0, 3);
        if (dialog.getChoice() != 0
                && Common.IsNumber(dialog.textValues[1])) {
            _escala = s._todouble(ba, dialog.textValues[1]);
        }
        // Sizes are given for 1/1000 and scaled to the chosen scale
        _escala /= 1000.0;
        _separacion *= _escala;
        _escalatexto *= _escala;
        dialog.addLabel("Elige Formato DXF");
        dialog.addCheck("",
                "Textos Explotados", 400);
        dialog.addCheck("",
                "Bloques con Atributos", 400);
        int formato = dialog.getChoice();
        // Choice 0 means the dialog was cancelled, so the file gets only its header and end.
        if (formato == 0) {
            _dxf_fin(ba);
        } else {
            dialog.addLabel("");
            dialog.addCheck("",
                    "Sin L\u00edneas", 400);
            dialog.addCheck("",
                    "Dibujar L\u00edneas 3D", 400);
            dialog.addCheck("",
                    "Dibujar L\u00edneas 2D", 400);
            // Only values above 1 draw lines. 0 and 1 both write the points without the line pass.
            _lineas = dialog.getChoice();
            // Drawing lines needs the code that marks the start of a line
            if (_lineas > 1) {
                _etiqueta = "-i";
                dialog.addLabel("");
                dialog.addText(_etiqueta,
                        "C\u00f3digo de Inicio de l\u00ednea:", 10);
                _respuesta = dialog.getChoice();
                // Cancelling this prompt closes the file before any point is written.
                if (_respuesta == 0) {
                    _dxf_fin(ba);
                    return "";
                }
            }
            int n = 0;
            if (formato == 1) {
                // Exploded texts: code, height and number written as separate texts
                while (n < rsql._ntreg_sql) {
                    rsql._irareg_sql(ba, n,
                            rsql._recordset);
                    _x = db._punto.X;
                    _y = db._punto.Y;
                    _z = db._punto.Z;
                    String codigo = s._trim(ba,
                            db._punto.Cod);
                    List list = s._split(ba,
                            codigo, " ");
                    int last = list.getSize() - 1;
                    // A token such as "BOR-i" is stored as "BOR", only once, for the line pass.
                    // _instr returns 0 when there is no match.
                    for (int k = 0; k <= last; k++) {
                        if (s._instr(ba,
                                BA.ObjectToString(list.Get(k)), "-i") > 0) {
                            String code = BA.ObjectToString(list.Get(k)).replace("-i", "");
                            if (_codigos_lin.IndexOf(code) == -1) {
                                _codigos_lin.Add(code);
                            }
                        }
                    }
                    _layer = "VER_CODIGOS";
                    _textoactual = db._punto.Cod;
                    // The code goes above the point, the elevation level with it and the number
                    // below. All three are shifted right by 0.9 text heights. At 1/1000 (height
                    // 1.25) that is X+1.125 and Y+1.75 for the code.
                    _textox = db._punto.X
                            + _escalatexto
                            * 0.9;
                    _textoy = db._punto.Y
                            + _escalatexto
                            * 1.4;
                    _dxf_texto(ba);
                    _layer = "VER_COTAS";
                    _textoactual = s._formatnumber(ba,
                            db._punto.Z,
                            3, 10);
                    _textox = db._punto.X
                            + _escalatexto
                            * 0.9;
                    _textoy = db._punto.Y;
                    _dxf_texto(ba);
                    _layer = "VER_NOPTO";
                    _textoactual = db._punto.Nm;
                    _textox = db._punto.X
                            + _escalatexto
                            * 0.9;
                    _textoy = db._punto.Y
                            - _escalatexto
                            * 1.4;
                    _dxf_texto(ba);
                    _layer = "VER_P2D";
                    _dxf_punto2d(ba);
                    _layer = "VER_P3D";
                    _dxf_punto3d(ba);
                    // Progress shown every 10 points
                    if (n / 10.0 == s._intpart(ba,
                            Double.valueOf(n / 10.0))) {
                        dialog.showStatus("Escribiendo Pto "
                                + db._punto.Nm);
                    }
                    n++;
                }
            } else if (formato == 2) {
                // Blocks with attributes
                while (n < rsql._ntreg_sql) {
                    rsql._irareg_sql(ba, n,
                            rsql._recordset);
                    _x = db._punto.X;
                    _y = db._punto.Y;
                    _z = db._punto.Z;
                    String codigo = s._trim(ba,
                            db._punto.Cod);
                    List list = s._split(ba,
                            codigo, " ");
                    int last = list.getSize() - 1;
                    for (int k = 0; k <= last; k++) {
                        // This is the same line code collection as in the exploded text format.
                        if (s._instr(ba,
                                BA.ObjectToString(list.Get(k)), "-i") > 0) {
                            String code = BA.ObjectToString(list.Get(k)).replace("-i", "");
                            if (_codigos_lin.IndexOf(code) == -1) {
                                _codigos_lin.Add(code);
                            }
                        }
                    }
                    int spacePos = s._instr(ba,
                            db._punto.Cod,
                            " ");
                    if (db._punto.Capa.equals("0")) {
                        if (db._punto.Cod.equals(" ")) {
                            _layer = "Relleno";
                        } else if (spacePos > 1) {
                            String cod = db._punto.Cod;
                            spacePos--;
                            _layer = s._mid(ba,
                                    cod, 1, spacePos);
                        } else {
                            _layer = db._punto.Cod;
                        }
                        if (s._instr(ba,
                                _layer,
                                "-") > 0) {
                            String layerName = _layer;
                            _layer = s._mid(ba,
                                    layerName, 1,
                                    s._instr(ba,
                                    _layer,
                                    "-") - 1);
                        }
                        if (_layer.equals("")
                                || _layer.equals(" ")) {
                            _layer = "Rell";
                        }
                        _layer = "Ptos_"
                                + _layer;
                    } else {
                        _layer = db._punto.Capa;
                    }
                    _layer = db._punto.Capa;
                    _dxf_bpunto2d(ba);
                    _dxf_ibloque(ba);
                    // The attribute texts use the same offsets as the exploded texts, and they are
                    // written before _dxf_fbloque.
                    _textoactual = db._punto.Cod;
                    _textox = db._punto.X
                            + _escalatexto
                            * 0.9;
                    _textoy = db._punto.Y
                            + _escalatexto
                            * 1.4;
                    _dxf_codigo(ba);
                    _textoactual = s._formatnumber(ba,
                            db._punto.Z,
                            3, 10);
                    _textox = db._punto.X
                            + _escalatexto
                            * 0.9;
                    _textoy = db._punto.Y;
                    _dxf_cota(ba);
                    _textoactual = db._punto.Nm;
                    _textox = db._punto.X
                            + _escalatexto
                            * 0.9;
                    _textoy = db._punto.Y
                            - _escalatexto
                            * 1.4;
                    _dxf_orden(ba);
                    _dxf_fbloque(ba);
                    // Progress shown every 10 points
                    if (n / 10.0 == s._intpart(ba,
                            Double.valueOf(n / 10.0))) {
                        dialog.showStatus("Escribiendo Pto "
                                + db._punto.Nm);
                    }
                    n++;
                }
            }
            // The file is closed in both branches, after the lines when they were requested.
            if (_lineas
                    <= 1) {
                _dxf_fin(ba);
            } else {
                _dxf_g3dpol(ba);
                _dxf_fin(ba);
            }
        }
        return "";
    }
}
