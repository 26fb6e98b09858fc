package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class modexpper {
	public static int pkCount = 0;
	public static List _cod_pto = null;
	private static modexpper mostCurrent = new modexpper();

	public static String exportPlant(BA ba,
			clsdialog clsdialog1) throws Exception {
		fileName = ".cpl";
		clsdialog1.setTitle("Seleccione Fichero de Planta");
		clsdialog1.addTextField("", "Seleccionar Eje", 400);
		if (clsdialog1.show() != 0) {
			fileName = rutinas.selectFile(ba, ini.planPath, ".cpl", clsdialog1);
			if (!fileName.equals("")) {
				db.open(ba, fileName);
				double id = 1.0;
				clsdialog1.setTitle("");
				clsdialog1.addNumberField(1.0, "Eje en Ispol ",
				0.0, 199.0, 3);
				clsdialog1.addChoice(1, "Tipo Sup.:", "Sin Códigos,Con Cógigos", false, 0);
				if (clsdialog1.show() != 0) {
					if (Common.IsNumber(clsdialog1.choices[1])) {
						id = s.toNumber(ba, clsdialog1.choices[1]);
					}
					// Axis 1 writes distance and elevation pairs; axis 2 also appends each point's
					// code from _cod_pto, so _cod_pto must hold an entry for every point index.
					int axis = clsdialog1.values[2];
					profileIndex = 0;
					double axisElevation = 0.0;
					int nextIndex;
					do {
						// Reaching the end of the records, including an empty record list, returns
						// "" from inside the loop.
						if (profileIndex >= db.records.getSize()) {
							return "";
						}
						db.current = (db._regperfil) db.records.Get(profileIndex);
						currentPk = Double.parseDouble(db.current.Pk);
						loadProfilePoints(ba);
						// The point arrays are indexed from 1: left points are at 1..leftCount and
						// right points at leftCount+1..pkCount.
						pkCount = rightCount + leftCount;
						ini.posC = currentPk;
						ini.offset = 0.0;
						rutinas.init(ba);
						format = " 4 1 " +
							s.format(ba, ini.posA, 3, 15) +
							" " +
							s.format(ba, ini.posB, 3, 15) +
							" " +
							s.format(ba, ini.posC, 3, 15) +
							" " +
							s.format(ba, ini.elevation, 3, 15) +
							" 0 0 0";
						outputWriter.Write(format + s.newLine);
						// When both sides have points, each side gets an extra 0.000 axis point,
						// so both counts grow by one.
						if (rightCount > 0 && leftCount > 0) {
							if (axis == 1)
								format = "    1 " + BA.NumberToString(id) + " 27 " + BA.NumberToString(rightCount + 1) + " " + BA.NumberToString(leftCount + 1);
							if (axis == 2)
								format = "    2 " + BA.NumberToString(id) + " 27 " + BA.NumberToString(rightCount + 1) + " " + BA.NumberToString(leftCount + 1);
						} else {
							if (axis == 1)
								format = "    1 " + BA.NumberToString(id) + " 27 " + BA.NumberToString(rightCount) + " " + BA.NumberToString(leftCount);
							if (axis == 2)
								format = "    2 " + BA.NumberToString(id) + " 27 " + BA.NumberToString(rightCount) + " " + BA.NumberToString(leftCount);
						}
						outputWriter.Write(format + s.newLine);
						if (leftCount > 0 && rightCount > 0) {
							// Elevation at distance 0, interpolated between the two points around the axis
							double distanceStep = pointDistances[leftCount + 1] - pointDistances[leftCount];
							double elevationStep = pointElevations[leftCount + 1] - pointElevations[leftCount];
							// Example: d[L]=-2, e[L]=10, d[L+1]=3, e[L+1]=15 gives a slope of 1,
							// so the elevation at the axis is 15-3=12.
							axisElevation = pointElevations[leftCount + 1] - elevationStep / distanceStep * pointDistances[leftCount + 1];
						}
						format = "     ";
						clsdialog1.log("Escribiendo Pk " + BA.NumberToString(currentPk));
						// Points after the axis, up to four per line
						pointIndex = leftCount;
						if (rightCount != 0) {
							if (leftCount > 0 && rightCount > 0) {
								if (axis == 1)
									format = "      0.000 " + s.format(ba, axisElevation, 3, 10);
								if (axis == 2)
									format = "      0.000 " + s.format(ba, axisElevation, 3, 10) + " 0";
							}
							// The first line also carries the axis point, so it can hold up to
							// five pairs.
							while (pointIndex != pkCount) {
								int minorPkLast = 0;
								while ((pointIndex != pkCount) && (minorPkLast != 4)) {
									pointIndex++;
									minorPkLast++;
									if (axis == 1)
										format = format + " " + s.format(ba, pointDistances[pointIndex], 3, 10) + " " + s.format(ba, pointElevations[pointIndex], 3, 10);
									if (axis == 2)
										format = format + " " + s.format(ba, pointDistances[pointIndex], 3, 10) + " " + s.format(ba, pointElevations[pointIndex], 3, 10) + " " + BA.ObjectToString(_cod_pto.Get(pointIndex));
								}
								outputWriter.Write(format + s.newLine);
								format = "     ";
							}
						}
						format = "     ";
						clsdialog1.log("Escribiendo " + BA.NumberToString(currentPk));
						// Points before the axis, walked back from the axis, up to three per line
						pointIndex = -1;
						if (leftCount != 0) {
							if (leftCount > 0 && rightCount > 0) {
								if (axis == 1)
									format = "      0.000 " + s.format(ba, axisElevation, 3, 10);
								if (axis == 2)
									format = "      0.000 " + s.format(ba, axisElevation, 3, 10) + " 0";
							}
							// pointIndex 0..leftCount-1 maps to array index leftCount..1, so the
							// points are written from the axis outward.
							while (pointIndex != leftCount - 1) {
								int minorPkLast = 0;
								while ((pointIndex != leftCount - 1) && (minorPkLast != 3)) {
									pointIndex++;
									minorPkLast++;
									if (axis == 1)
										format = format + " " + s.format(ba, Common.Abs(pointDistances[leftCount - pointIndex]), 3, 10) + " " + s.format(ba, pointElevations[leftCount - pointIndex], 3, 10);
									if (axis == 2)
										format = format + " " + s.format(ba, Common.Abs(pointDistances[leftCount - pointIndex]), 3, 10) + " " + s.format(ba, pointElevations[leftCount - pointIndex], 3, 10) + " " + BA.ObjectToString(_cod_pto.Get(leftCount - pointIndex));
								}
								outputWriter.Write(format + s.newLine);
								format = "     ";
							}
						}
						nextIndex = profileIndex;
					} while (nextIndex < db.records.getSize());
				}
			}
		}
		return "";
	}
}
