package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class modexpxyz {
	private static modexpxyz mostCurrent = new modexpxyz();

	/**
	 * Writes the EDM header, then three labels and a point record for each base, with X and Y
	 * taken relative to the padded lower-left corner.
	 */
	public static String _bases_edm(BA ba, clsdialog lastElement) throws Exception {
		new db._regbases();
		labelMode = 1;
		scale = 1000.0;
		textFactor = 1.25;
		heightFactor = 0.2;
		lastElement._setprefix("");
		// The dialog shows the default scale of 1000; field 1 replaces it only outside mode 0 and
		// only when it is numeric.
		lastElement._addnumberfield(scale, "Escala:  1/", 0.0, 999999.0, 3);
		if (lastElement._getmode() != 0 && Common.IsNumber(lastElement._values[1])) {
			scale = s._parsenumber(ba, lastElement._values[1]);
		}
		// Converts the scale to a factor of 1000. An entry of 500 gives 0.5, so the text size
		// becomes 0.625 and the height factor 0.1. The factors must be multiplied only after this
		// division.
		scale /= 1000.0;
		heightFactor *= scale;
		textFactor *= scale;

		// Límites de las coordenadas de todas las bases
		db._regbases lb = (db._regbases) db._entries.GetValueAt(0);
		// Entry 0 seeds all four bounds, so at least one base is assumed.
		String minX = BA.NumberToString(lb.X);
		String minY = BA.NumberToString(lb.Y);
		String maxX = BA.NumberToString(lb.X);
		String maxY = BA.NumberToString(lb.Y);
		int last = db._entries.getSize() - 1;
		for (int ind = 1; ind <= last; ind++) {
			lb = (db._regbases) db._entries.GetValueAt(ind);
			if (lb.X < Double.parseDouble(minX)) {
				minX = BA.NumberToString(lb.X);
			}
			if (lb.Y < Double.parseDouble(minY)) {
				minY = BA.NumberToString(lb.Y);
			}
			if (lb.X > Double.parseDouble(maxX)) {
				maxX = BA.NumberToString(lb.X);
			}
			if (lb.Y > Double.parseDouble(maxY)) {
				maxY = BA.NumberToString(lb.Y);
			}
		}
		// Margen para los textos de las etiquetas
		maxX = BA.NumberToString(Double.parseDouble(maxX) + textFactor * 0.9);
		minY = BA.NumberToString(Double.parseDouble(minY) - textFactor * 1.4);
		maxY = BA.NumberToString(Double.parseDouble(maxY) + textFactor * 1.4);

		lastElement._log("Escribiendo cabecera EDM");
		_writerecord(ba, BA.NumberToString((int) Double.parseDouble("FICHERO_DE_SALIDA_PROCEDENTE_DE_dxfedm_6.0")));
		_writerecord(ba, BA.NumberToString((int) Double.parseDouble("FICHERO.dxf         isemtop_v04.02")));
		String textX = s._formatnumber(ba, minX, 3, -13);
		String textY = s._formatnumber(ba, minY, 3, -13);
		_writerecord(ba, BA.NumberToString((int) Double.parseDouble(textX + textY
				+ s._formatnumber(ba, scale * 1000.0, 3, -13))));
		_writerecord(ba, BA.NumberToString((int) Double.parseDouble("    0")));
		String textZero = s._formatnumber(ba, 0, 3, -13);
		_writerecord(ba, BA.NumberToString((int) Double.parseDouble(textZero
				+ s._formatnumber(ba, 0, 3, -13))));
		// Width and height of the padded box.
		String textWidth = s._formatnumber(ba, Double.parseDouble(maxX) - Double.parseDouble(minX), 3, -13);
		_writerecord(ba, BA.NumberToString((int) Double.parseDouble(textWidth
				+ s._formatnumber(ba, Double.parseDouble(maxY) - Double.parseDouble(minY), 3, -13))));
		_writerecord(ba, BA.NumberToString((int) Double.parseDouble("    0     0")));
		textZero = s._formatnumber(ba, 0, 3, -13);
		_writerecord(ba, BA.NumberToString((int) Double.parseDouble(textZero
				+ s._formatnumber(ba, 0, 3, -13))));
		textZero = s._formatnumber(ba, 0, 3, -13);
		_writerecord(ba, BA.NumberToString((int) Double.parseDouble(textZero
				+ s._formatnumber(ba, 0, 3, -13))));
		_writerecord(ba, BA.NumberToString((int) Double.parseDouble("    0")));

		last = db._entries.getSize() - 1;
		for (int ind = 0; ind <= last; ind++) {
			lb = (db._regbases) db._entries.GetValueAt(ind);

			// Texto con el código del punto
			pMaxX = lb.X + textFactor * 0.9;
			// The code label goes 1.4 text sizes above the base, the height label on its line, and
			// the name label 1.4 below.
			pMinY = lb.Y + textFactor * 1.4;
			int np = lb.Cod.equals(" ") ? (int) Double.parseDouble("R")
					: (int) Double.parseDouble(lb.Cod);
			textX = s._formatnumber(ba, pMaxX - Double.parseDouble(minX), 3, -13);
			textY = s._formatnumber(ba, pMinY - Double.parseDouble(minY), 3, -13);
			textZero = s._formatnumber(ba, 0, 3, -13);
			String textSize = s._formatnumber(ba, textFactor, 3, -13);
			_writerecord(ba, BA.NumberToString((int) Double.parseDouble("   304" + textX + textY + textZero + textSize + " 0 3 100 0"
					+ s._formatnumber(ba, s._stringlength(ba, lb.Cod), 0, -5) + " " + BA.NumberToString(np))));

			// Texto con la cota del punto
			pMaxX = lb.X + textFactor * 0.9;
			pMinY = lb.Y;
			textX = s._formatnumber(ba, pMaxX - Double.parseDouble(minX), 3, -13);
			textY = s._formatnumber(ba, pMinY - Double.parseDouble(minY), 3, -13);
			textZero = s._formatnumber(ba, 0, 3, -13);
			textSize = s._formatnumber(ba, textFactor, 3, -13);
			String zLength = s._formatnumber(ba, s._stringlength(ba, s._formatnumber(ba, lb.Z, 3, 15)), 0, -5);
			_writerecord(ba, BA.NumberToString((int) Double.parseDouble("   304" + textX + textY + textZero + textSize + " 0 3 102 0" + zLength
					+ " " + s._formatnumber(ba, lb.Z, 3, 15))));

			// Texto con el nombre del punto
			pMaxX = lb.X + textFactor * 0.9;
			pMinY = lb.Y - textFactor * 1.4;
			textX = s._formatnumber(ba, pMaxX - Double.parseDouble(minX), 3, -13);
			textY = s._formatnumber(ba, pMinY - Double.parseDouble(minY), 3, -13);
			textZero = s._formatnumber(ba, 0, 3, -13);
			textSize = s._formatnumber(ba, textFactor, 3, -13);
			_writerecord(ba, BA.NumberToString((int) Double.parseDouble("   304" + textX + textY + textZero + textSize + " 0 3 104 0"
					+ s._formatnumber(ba, s._stringlength(ba, lb.Nm), 0, -5) + " " + lb.Nm)));

			// Registro del punto
			textX = s._formatnumber(ba, lb.X - Double.parseDouble(minX), 3, -13);
			textY = s._formatnumber(ba, lb.Y - Double.parseDouble(minY), 3, -13);
			String textZ = s._formatnumber(ba, lb.Z, 3, -13);
			_writerecord(ba, BA.NumberToString((int) Double.parseDouble("   203" + textX + textY + textZ + "       0.000 "
					+ s._formatnumber(ba, ind, 0, -5) + " 1 0")));
			lastElement._log("Escribiendo Pto " + lb.Nm);
		}
		_writerecord(ba, BA.NumberToString((int) Double.parseDouble("     0")));
		return "";
	}
}
