package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class modnivelar {

	private static modnivelar mostCurrent = new modnivelar();

	/**
	 * Returns 0 unless mode is 2 and the loaded distance is nonzero; otherwise returns prism
	 * height minus offset.
	 */
	public static double _nivel_lect_et(BA Activity, clsdialog dial)
			throws Exception {
		double OP = 0;
		double horDist = 0;
		double vertDist = 0;
		double DS = 0;

		//Prisma
		if (ini.mode == 2) {// se puede modificar la altura prisma
			myclaseet.loadValues(Activity, dial);
			if (ini.distance != 0) {
				dial.clearText("");
				dial.promptNumber(
						ini.height,
						"Altura Prisma ",
						0.0d, 100.0d, 3);

				// A cancelled or non-numeric entry keeps the previous ini.height.
				if (dial.getResultCode() != 0) {
					if (Common.IsNumber(dial.values[1])) {
						ini.height = s.parseDouble(Activity, dial.values[1]);

					}

				}
				// ángulos en gon
				OP = Common.Abs(ini.distance
						* Common.Sin((ini.angle * Math.PI)
								/ 200));
				// Dividing by 200 turns gon into radians, so 100 gon gives PI/2.
				horDist = ini.distance
						* Common.Cos((ini.angle * Math.PI)
								/ 200);
				// corrección por curvatura y refracción
				DS = horDist + 6.732580037664783e-08 * Common.Power(ini.distance, 2)
						* Common.Power(Common.Sin((ini.angle * Math.PI)
								/ 200), 2);
				// The returned reading ignores the measured distance.
				vertDist = ini.height - ini.offset;
				rutinas.initialize(Activity);
				dial.showMessage("Lectura: "+ s.formatNumber(Activity,vertDist,3,15));
			}
		}
		return vertDist;
	}

}
