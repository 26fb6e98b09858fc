package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class moddatum {
	private static moddatum mostCurrent = new moddatum();

	//MUESTRA En Pantalla, DIALOGO para INGRESO del DATUM
	public static String _ingresar_datum(BA ba, clsdialog _datum) throws Exception{
		double _d = 0;
		BA.NumberToString(0);
		boolean _b = true;
		String _nom = "";
		// An empty name skips registration, so the dialog shows first; the loop ends on a 0 result
		// or once a new datum is stored.
		while (_b==true) {
			//Con un nombre ingresado y no repetido, se registra y activa el DATUM
			if (s._len(ba,_nom) > 0) {
				db._regdatum _nuevo = new db._regdatum();
				_nuevo.Nm = _nom;
				// Indexes 2 to 10 follow the order in which the numeric fields are added below;
				// any non-numeric entry becomes 0.
				_nuevo.SemiEje_Mayor = (Common.IsNumber(_datum._valores[(int) (2)])?Double.parseDouble(_datum._valores[(int) (2)]):_d);
				_nuevo.Aplanamiento = (Common.IsNumber(_datum._valores[(int) (3)])?Double.parseDouble(_datum._valores[(int) (3)]):0.0);
				_nuevo.Despl_X = (Common.IsNumber(_datum._valores[(int) (4)])?Double.parseDouble(_datum._valores[(int) (4)]):0.0);
				_nuevo.Despl_Y = (Common.IsNumber(_datum._valores[(int) (5)])?Double.parseDouble(_datum._valores[(int) (5)]):0.0);
				_nuevo.Despl_Z = (Common.IsNumber(_datum._valores[(int) (6)])?Double.parseDouble(_datum._valores[(int) (6)]):0.0);
				_nuevo.Giro_X = (Common.IsNumber(_datum._valores[(int) (7)])?Double.parseDouble(_datum._valores[(int) (7)]):0.0);
				_nuevo.Giro_Y = (Common.IsNumber(_datum._valores[(int) (8)])?Double.parseDouble(_datum._valores[(int) (8)]):0.0);
				_nuevo.Giro_Z = (Common.IsNumber(_datum._valores[(int) (9)])?Double.parseDouble(_datum._valores[(int) (9)]):0.0);
				_nuevo.Escala = (Common.IsNumber(_datum._valores[(int) (10)])?Double.parseDouble(_datum._valores[(int) (10)]):0.0);
				db._datums.Put((Object)(_nuevo.Nm),(Object)(_nuevo));
				_datumcargado = true;
				ini._datum_actual = _nom;
				_activar_datum(ba,ini._datum_actual);
				_datum._mostrar_aviso("DATUM Elegido...."+s._separador+ini._datum_actual,"");
				return "";
			}
			_datum._agregar_titulo("Entre los Datos para DATUM");
			_datum._agregar_campo_texto(_nom,"Nombre ",(int) (20));
			_datum._agregar_campo_numero(_d,"SemiEje Mayor:",290.0,300.0,(int) (3));
			_datum._agregar_campo_numero(_d,"Aplanamiento:",290.0,300.0,(int) (3));
			_datum._agregar_campo_numero(_d,"Despl.X:",0.0,0.0,(int) (3));
			_datum._agregar_campo_numero(_d,"Despl.Y:",0.0,0.0,(int) (3));
			_datum._agregar_campo_numero(_d,"Despl.Z:",0.0,0.0,(int) (3));
			_datum._agregar_campo_numero(_d,"Giro.X:",0.0,0.0,(int) (3));
			_datum._agregar_campo_numero(_d,"Giro.Y:",0.0,0.0,(int) (3));
			_datum._agregar_campo_numero(_d,"Giro.Z:",0.0,0.0,(int) (3));
			_datum._agregar_campo_numero(_d,"Escala:",0.0,0.0,(int) (3));
			// A result of 0 leaves without registering anything.
			if (_datum._mostrar()==0) {
				break;
			}
			// Index 1 holds the name text field.
			_nom = _datum._valores[(int) (1)];
			if (db._datums.ContainsKey((Object)(_nom))) {
				rutinas._actualizar_lista(ba);
				_datum._mostrar_aviso("El Nombre del DATUM existe.",_nom);
				// Clearing the name shows the dialog again instead of replacing the existing entry
				// in db._datums.
				_nom = "";
			}
		}
		return "";
	}
}
