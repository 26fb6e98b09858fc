package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class modimptri {
	private static modimptri mostCurrent = new modimptri();

	/** Reads the node section (<Pnts>) and the triangle section (<Faces>) of the open mesh file. */
	public static String _leernodosytriangulos(BA ba, clsdialog _dialogo) throws Exception {
		String _linea = "";
		// skip lines up to the start of the node section
		while (true) {
			// If no <Pnts> line exists, this loop runs to the end of input, and the later loops
			// then read nothing.
			if (s._instr(ba, _linea, "<Pnts>") > 0 || !_lector.Ready()) {
				break;
			}
			_linea = _lector.ReadLine();
			if (_linea == null) {
				_linea = "";
			}
		}
		// nodes: a <P id="n"> line followed by a line "y x z"
		while (true) {
			if (s._instr(ba, _linea, "<Faces>") > 0 || !_lector.Ready()) {
				break;
			}
			_linea = _lector.ReadLine();
			if (_linea == null) {
				_linea = "";
			}
			if (s._instr(ba, _linea, "<P id=") > 0) {
				int _longitud = s._len(ba, _linea);
				String _trascomilla = s._right(ba, _linea,
						_longitud - s._instr(ba, _linea, BA.ObjectToString(Common.Chr(34))));
				// The node id is the text between the first pair of double quotes, so <P id="12">
				// gives "12".
				String _idnodo = s._mid(ba, _trascomilla, 1,
						s._instr(ba, _trascomilla, BA.ObjectToString(Common.Chr(34))) - 1);
				String _lineacoords = _lector.ReadLine();
				if (_lineacoords == null) {
					_lineacoords = "";
				}
				String _coords = s._trim(ba, _lineacoords);
				// The coordinate line is ordered y, x, z, not x, y, z.
				double _y = s._val(ba, s._mid(ba, _coords, 1, s._instr(ba, _coords, " ") - 1));
				int _longcoords = s._len(ba, _coords);
				String _restoxz = s._right(ba, _coords, _longcoords - s._instr(ba, _coords, " "));
				double _x = s._val(ba, s._mid(ba, _restoxz, 1, s._instr(ba, _restoxz, " ") - 1));
				int _longxz = s._len(ba, _restoxz);
				// _linea now holds the z text, which is what the <Faces> check at the loop head
				// sees next.
				_linea = s._right(ba, _restoxz, _longxz - s._instr(ba, _restoxz, " "));
				double _z = s._val(ba, _linea);
				db._regnodo _nodo = new db._regnodo();
				// A non-numeric id throws here, and any decimal part is dropped by the cast.
				_nodo.Nm = (int) Double.parseDouble(_idnodo);
				_nodo.X = _x;
				_nodo.Y = _y;
				_nodo.Z = _z;
				db._nodos.Add(_nodo);
				double _decena = _nodo.Nm / 10.0;
				// progress message every 10 nodes
				if (_decena == s._int(ba, Double.valueOf(_nodo.Nm / 10.0))) {
					_dialogo._actualizartexto("Importando Nodos " + BA.NumberToString(_nodo.Nm));
				}
			}
		}
		// This is the size of the whole list, so it includes any nodes already in it before this
		// call.
		_numnodos = db._nodos.getSize();
		_dialogo._mostrarresultado("Nodos leidos: " + s._format(ba, _numnodos, 0, 5));
		int _leidos = 0;
		// triangles: an <F> line followed by a line "p1 p2 p3"
		while (_lector.Ready()) {
			String _lineatri = _lector.ReadLine();
			if (_lineatri == null) {
				_lineatri = "";
			}
			// The first empty line, or a null read, ends triangle reading.
			if (_lineatri.equals("")) {
				break;
			}
			if (s._instr(ba, _lineatri, "<F>") > 0) {
				String _lineavertices = _lector.ReadLine();
				if (_lineavertices == null) {
					_lineavertices = "";
				}
				String _vertices = s._trim(ba, _lineavertices);
				_vertice1 = s._mid(ba, _vertices, 1, s._instr(ba, _vertices, " ") - 1);
				int _longvertices = s._len(ba, _vertices);
				String _resto = s._right(ba, _vertices, _longvertices - s._instr(ba, _vertices, " "));
				_vertice2 = s._mid(ba, _resto, 1, s._instr(ba, _resto, " ") - 1);
				int _longresto = s._len(ba, _resto);
				_vertice3 = s._right(ba, _resto, _longresto - s._instr(ba, _resto, " "));
				_leidos++;
				// progress message every 30 triangles
				if (_leidos / 30.0 == s._int(ba, Double.valueOf(_leidos / 30.0))) {
					_dialogo._actualizartexto("Leyendo: " + _vertice1 + " " + _vertice2 + " " + _vertice3);
				}
				db._regtri _tri = new db._regtri();
				// Ids continue from the list size, so the first triangle in an empty list gets 1.
				_tri.Id = db._triangulos.getSize() + 1;
				_tri.Ptri1 = (int) Double.parseDouble(_vertice1);
				_tri.Ptri2 = (int) Double.parseDouble(_vertice2);
				_tri.Ptri3 = (int) Double.parseDouble(_vertice3);
				db._triangulos.Add(_tri);
				// the line after the vertex indices is not used
				_lector.ReadLine();
			}
		}
		_numtriangulos = db._triangulos.getSize();
		_dialogo._mostrarresultado("Triangulos leidos: " + s._format(ba, _numtriangulos, 0, 5));
		return "";
	}
}
