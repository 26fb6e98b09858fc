package topview.es;

import anywheresoftware.b4a.BA;

public class modexpxyz {
	private static modexpxyz mostCurrent = new modexpxyz();

	public static String _exportpoints(BA ba,
			clsdialog _others) throws Exception {
		String _base = "";
		double _z = 0;
		double _y = 0;
		double _x = 0;
		String _fufile = "";
		int _i = 0;

		_others.showMessage("Seleccione Fichero de bases");
		_others.configureFileDialog("", "Buscar Fichero *.bax", 400);
		if (_others.runDialog() == 0)
			return "";
		_fufile = mostCurrent.routines.pickFile(ba, mostCurrent.settings.folder,
				".bax", _others);
		if (_fufile.equals(""))
			return "";
		mostCurrent.database.open(ba, _fufile);
		{
			final int step57 = 1;
			// Runs once per record, indexes 0 to _ntreg_sql - 1, so no lines are written when
			// there are no records.
			final int limit57 = (int) ((mostCurrent.queryRunner._ntreg_sql - 1));
			_i = 0;
			for (_i = 0; ((step57 > 0 && _i <= limit57) || (step57 < 0 && _i >= limit57)); _i = _i
					+ step57) {
				mostCurrent.queryRunner._irareg_sql(ba, _i,
						mostCurrent.queryRunner.table);
				if (mostCurrent.database.current.Base.equals(_base) == false) {
					_base = mostCurrent.database.current.Base;
					// A match at position 0 does not count, so a name starting with the marker is
					// kept whole.
					if (mostCurrent.strings.indexOf(ba, _base, "*GPS,") > 0)
						_base = mostCurrent.strings.left(
								ba,
								mostCurrent.strings.partOf(
										ba,
										_base,
										(mostCurrent.strings.length(ba, _base) - 5)),
								(mostCurrent.strings.indexOf(ba, mostCurrent.strings.partOf(
										ba,
										_base,
										(mostCurrent.strings.length(ba, _base) - 5)), ",") - 1));
					// The coordinates picked here stay in _x, _y, _z for every following record
					// until the base name changes.
					if (mostCurrent.database.points.ContainsKey(_base) == true) {
						mostCurrent.database.record = (db._regbases) (mostCurrent.database.points.Get(_base));
						_x = mostCurrent.database.record.X;
						_y = mostCurrent.database.record.Y;
						_z = mostCurrent.database.record.Z;
					} else {
						_others.showMessage(("Base "
								+ _base + " no encontrada en Fichero"));
						// The previous base coordinates (0 at the start) are offered as defaults,
						// and the result of runDialog is not checked.
						_others.askNumber(_x, "Coordenada X",
								-99999999, 99999999, 3);
						_others.askNumber(_y, "Coordenada Y",
								-99999999, 99999999, 3);
						_others.askNumber(_z, "Coordenada Z",
								-99999999, 99999999, 3);
						_others.runDialog();
						db._regbases _rvoscs = new db._regbases();
						_rvoscs.Nm = _base;
						_rvoscs.X = _x;
						_rvoscs.Y = _y;
						_rvoscs.Z = _z;
						_rvoscs.Cod = "Insertada";

						// Stores the entered base, so later records with that name reuse it
						// without asking again.
						mostCurrent.database.points.Put(_rvoscs.Nm,
								_rvoscs);
					}
				}
				// refresh the status text every tenth point
				if ((_i / (double) 10) == mostCurrent.strings
						.integerPart(
								ba,
								(_i / (double) 10))) {
					_others.showStatus(
							("Exportando Pto nº " + mostCurrent.database.current.Nm));
				}
				// Writes offsets from the base, for example a point X of 1005.250 with base X 1000
				// gives 5.250.
				_writeline(
						ba,
						(_base
								+ ","
								+ mostCurrent.database.current.Nm
								+ ","
								+ mostCurrent.strings.formatNumber(ba,
										(mostCurrent.database.current.X - _x), 3, 12)
								+ ","
								+ mostCurrent.strings.formatNumber(ba,
										(mostCurrent.database.current.Y - _y), 3, 12)
								+ "," + mostCurrent.strings.formatNumber(
								ba, (mostCurrent.database.current.Z - _z),
								3, 12)));
			}
		}
		return "";
	}
}
