package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class modestac {
    private static modestac mostCurrent = new modestac();

    /**
     * Runs the whole station set-up as a chain of dialogs: pick or create a .bax file, choose the
     * station base, enter heights, orient on a second base, take direct and reverse readings, and
     * report the errors. Every path returns "", including cancel and error; results are left in
     * gpsSettings and the static fields.
     */
    public static String stationAtBase(BA ba,
            clsdialog dlg) throws Exception {
        String mode = "";
        // Clears earlier readings so that a stale slope distance cannot pass the zero checks after
        // each reading below.
        mostCurrent.gpsSettings.hzAngle = 0.0;
        mostCurrent.gpsSettings.vAngle = 0.0;
        mostCurrent.gpsSettings.slopeDistance = 0.0;
        baseLabel = "a_base?";
        try {
            dlg.setTitle("Seleccione Fichero de bases");
            dlg.addInputRow("", "F.Nuevo:", 8);
            dlg.addLabel("", "Buscar Fichero:", 400);
            int choice = dlg.getChoice();
            if (choice == 0)
                return "";
            if (choice == 1) {
                mode = dlg.answers[1];
            } else if (choice == 2) {
                pickedBase = mostCurrent.routines.pickFile(ba,
                        mostCurrent.gpsSettings.folder, ".bax", dlg);
                if (pickedBase.equals("")) return "";
            }
            // A non-empty mode means a new file name was typed. An existing file is never
            // overwritten; the flow stops instead.
            if (!mode.equals("")) {
                String baxName = mode + ".bax";
                pickedBase = mostCurrent.gpsSettings.folder + "/" + baxName;
                if (Common.File.Exists(mostCurrent.gpsSettings.folder, baxName)) {
                    dlg.showMessage("El fichero " + baxName + " Existe", "");
                    return "";
                }
                mostCurrent.baseFileWriter.createBase(ba, pickedBase);
            } else {
                mostCurrent.baseFileWriter.openBase(ba, pickedBase);
            }

            // "Nueva..." is always the first entry, so the list holds one more item than bases.
            String baxNames = "Nueva...";
            for (int i = 0; i <= mostCurrent.baseFileWriter.bases.getSize() - 1
                    && mostCurrent.baseFileWriter.bases.getSize() != 0; i++) {
                mostCurrent.baseFileWriter.current =
                        (db._regbases) mostCurrent.baseFileWriter.bases.GetValueAt(i);
                baxNames = baxNames + "," + mostCurrent.baseFileWriter.current.Nm;
            }
            dlg.setTitle("Estacionar en Bases");
            dlg.addField(1, "Nombre: ", baxNames, false, 0);

            if (dlg.getChoice() == 0)
                return "";
            // Dialog codes count from 1, and code 1 is "Nueva...". So idx -1 means create a new
            // base, and code k+2 selects bases item k.
            int idx = dlg.codes[1] - 2;
            if (idx == -1) {
                confirmBase(ba, dlg);
            } else {
                mostCurrent.baseFileWriter.current =
                        (db._regbases) mostCurrent.baseFileWriter.bases.GetValueAt(idx);
                mostCurrent.gpsSettings.stationName = mostCurrent.baseFileWriter.current.Nm;
                mostCurrent.gpsSettings.east = mostCurrent.baseFileWriter.current.X;
                mostCurrent.gpsSettings.north = mostCurrent.baseFileWriter.current.Y;
                mostCurrent.gpsSettings.height = mostCurrent.baseFileWriter.current.Z;
                mostCurrent.gpsSettings.pointName = mostCurrent.baseFileWriter.current.Cod;
            }
            dlg.setTitle("Estacionando en:  "
                    + mostCurrent.gpsSettings.stationName);
            dlg.addLabel("Coord X: ", mostCurrent.appHelpers.formatNumber(ba,
                    mostCurrent.gpsSettings.east, 3, 15), 0);
            dlg.addLabel("Coord Y: ", mostCurrent.appHelpers.formatNumber(ba,
                    mostCurrent.gpsSettings.north, 3, 15), 0);
            dlg.addLabel("Coord Z: ", mostCurrent.appHelpers.formatNumber(ba,
                    mostCurrent.gpsSettings.height, 3, 15), 0);
            dlg.addLabel("Descripción: ", description, 0);
            dlg.addNumberField(mostCurrent.gpsSettings.instrumentHeight, "Altura Inst.: ", -99, 99, 3);
            dlg.addNumberField(mostCurrent.gpsSettings.prismHeight, "Altura Jalón: ", -99, 99, 3);
            if (mostCurrent.gpsSettings.projectionMode == 2)
                if (!mostCurrent.gpsSettings._utm_auto)
                    dlg.addNumberField(mostCurrent.gpsSettings._utm_k, "Anamorfosis: ", -99, 99, 5);
            if (dlg.getChoice() == 1) {
                // Answers are indexed in the order the rows were added: four labels come first,
                // then the heights at 5 and 6 and the scale factor at 7. Input that is not numeric
                // keeps the previous value.
                if (Common.IsNumber(dlg.answers[5])) mostCurrent.gpsSettings.instrumentHeight =
                        mostCurrent.appHelpers.parseCoord(ba, dlg.answers[5]);
                if (Common.IsNumber(dlg.answers[6])) mostCurrent.gpsSettings.prismHeight =
                        mostCurrent.appHelpers.parseCoord(ba, dlg.answers[6]);
                if (mostCurrent.gpsSettings.projectionMode == 2 && !mostCurrent.gpsSettings._utm_auto)
                    if (Common.IsNumber(dlg.answers[7])) mostCurrent.gpsSettings._utm_k =
                            mostCurrent.appHelpers.parseCoord(ba, dlg.answers[7]);
            }

            dlg.setTitle("Modo de Orientación");
            dlg.addLabel("", "Orientar con otra Base.", 400);
            dlg.addLabel("", "Orientación libre.", 400);
            choice = dlg.getChoice();
            if (choice != 2 && choice != 0) {
                // Seeding with the station's own X and Y makes the loop below run at least once.
                coordX = mostCurrent.gpsSettings.east;
                defaultY = mostCurrent.gpsSettings.north;
                // ask again while the chosen base shares the station's X and Y
                while (coordX == mostCurrent.gpsSettings.east && defaultY == mostCurrent.gpsSettings.north) {
                    mostCurrent.baseFileWriter.current =
                            (db._regbases) mostCurrent.baseFileWriter.bases.GetValueAt(0);
                    baxNames = "Nueva...";
                    for (int i = 0; i <= mostCurrent.baseFileWriter.bases.getSize() - 1
                            && mostCurrent.baseFileWriter.bases.getSize() != 0; i++) {
                        mostCurrent.baseFileWriter.current =
                                (db._regbases) mostCurrent.baseFileWriter.bases.GetValueAt(i);
                        baxNames = baxNames + "," + mostCurrent.baseFileWriter.current.Nm;
                    }
                    dlg.setTitle("Orientar con");
                    dlg.addField(1, "Nombre: ", baxNames, false, 0);

                    if (dlg.getChoice() == 0)
                        return "";
                    idx = dlg.codes[1] - 2;
                    if (idx == -1) {
                        confirmOrientBase(ba, dlg);
                    } else {
                        mostCurrent.baseFileWriter.current =
                                (db._regbases) mostCurrent.baseFileWriter.bases.GetValueAt(idx);
                        baseLabel = mostCurrent.baseFileWriter.current.Nm;
                        coordX = mostCurrent.baseFileWriter.current.X;
                        defaultY = mostCurrent.baseFileWriter.current.Y;
                        coordZ = mostCurrent.baseFileWriter.current.Z;
                        orientText = mostCurrent.baseFileWriter.current.Cod;
                    }
                    if (coordX == mostCurrent.gpsSettings.east && defaultY == mostCurrent.gpsSettings.north) {
                        dlg.showMessage("Atención...\nLas Bases tienen la misma X y la misma Y",
                                "");
                    }
                }
                double dx = coordX - mostCurrent.gpsSettings.east;
                double by = defaultY - mostCurrent.gpsSettings.north;
                // Handles by == 0 and the due-south case without dividing by zero. ATan alone only
                // covers -100..100 grads, so quadrants are fixed after the conversion.
                if (by == 0 && dx > 0) mostCurrent.gpsSettings.azimuth = Math.PI / 2;
                else if (by == 0 && dx < 0) mostCurrent.gpsSettings.azimuth = 3 * Math.PI / 2;
                else if (dx == 0 && by < 0) mostCurrent.gpsSettings.azimuth = Math.PI;
                else mostCurrent.gpsSettings.azimuth = Common.ATan(dx / by);
                mostCurrent.gpsSettings.horizontalDistance = Common.Sqrt(Common.Power(dx, 2) + Common.Power(by, 2));
                // radians to grads
                mostCurrent.gpsSettings.azimuth = mostCurrent.gpsSettings.azimuth * 400 / (2 * Math.PI);
                // Quadrant fix in grads. For dx=1, by=-1, ATan gives -50 and the result is 150.
                // For dx=-1, by=-1 it gives 50, so 250. For dx=-1, by=1 it gives -50, so 350.
                if (by < 0 && dx > 0) mostCurrent.gpsSettings.azimuth = 200 + mostCurrent.gpsSettings.azimuth;
                else if (by < 0 && dx < 0) mostCurrent.gpsSettings.azimuth = mostCurrent.gpsSettings.azimuth + 200;
                else if (dx < 0 && by > 0) mostCurrent.gpsSettings.azimuth = 400 + mostCurrent.gpsSettings.azimuth;
                double distance = mostCurrent.gpsSettings.horizontalDistance;

                double scale;
                if (mostCurrent.gpsSettings.projectionMode == 2) {
                    // Mean distance of both points from easting 500000, in units of 10^6 m. For
                    // both eastings at 600000, meanX = 0.1 and scale ≈ 0.9996 × 1.00012325 ≈
                    // 0.999723.
                    double meanX = ((mostCurrent.gpsSettings.east - 500000.0) * 1e-06
                            + (coordX - 500000.0) * 1e-06) / 2.0;
                    scale = (Common.Power(meanX, 4) * 3e-05 + (1 + 0.012325 * Common.Power(meanX, 2))) * 0.9996;
                    // A manual scale factor overrides the computed one whenever automatic UTM
                    // scaling is off.
                    if (!mostCurrent.gpsSettings._utm_auto) scale = mostCurrent.gpsSettings._utm_k;
                } else {
                    scale = 1;
                }
                mostCurrent.gpsSettings.heightDelta = (coordZ + mostCurrent.gpsSettings.prismHeight)
                        - (mostCurrent.gpsSettings.height + mostCurrent.gpsSettings.instrumentHeight);
                dlg.setTitle("");
                dlg.addLabel("", "de " + mostCurrent.gpsSettings.stationName +
                        " a " + baseLabel, 110);

                dlg.addLabel("Azimut : ", mostCurrent.appHelpers.formatAngle(ba, mostCurrent.gpsSettings.azimuth, true), 100);
                // The grid distance divided by the scale gives the ground distance the instrument
                // should measure.
                dlg.addLabel("Distancia: ", mostCurrent.appHelpers.formatNumber(ba, distance / scale, 3, 15) + " m", 100);
                dlg.addLabel("Incr.cota: ", mostCurrent.appHelpers.formatNumber(ba, mostCurrent.gpsSettings.heightDelta, 3, 15) + " m", 100);
                if (mostCurrent.gpsSettings.projectionMode == 2)
                    dlg.addLabel("Anamorfosis: ", mostCurrent.appHelpers.formatNumber(ba, scale, 9, 15), 100);
                else {
                    dlg.addLabel("--------", "--------", 100);
                }

                dlg.addLabel("", "Solo Orientar", 412);
                dlg.addLabel("", "Orientar, Medir, y Verificar", 412);
                choice = dlg.getChoice();
                if (choice == 0)
                    return "";
                if (!mostCurrent.mainScreen.connection.IsEnabled()) {
                    dlg.showMessage("No hay comunicación con la ET", "ERROR");
                }
                if (mostCurrent.gpsSettings.instrumentType == 2) {
                    dlg.showMessage("Ponga la E.T. en CD ", "");
                } else if (mostCurrent.gpsSettings.instrumentType == 4) {
                    dlg.showStatus("Buscando ET...!");
                    mostCurrent.etSearcher.runMeasurement(ba, dlg);
                    mostCurrent.gpsSettings.slopeDistance = 0.0;
                    mostCurrent.gpsSettings.lastKey = 0;
                    // Measures repeatedly until the slope distance falls strictly between 0.1 and
                    // 3000, or the last key is 27.
                    do {
                        if (mostCurrent.gpsSettings.slopeDistance > 0.1 && mostCurrent.gpsSettings.slopeDistance < 3000.0) {
                            break;
                        }
                        dlg.showStatus("Buscando ET. Espere..!");
                        mostCurrent.etSearcher.runMeasurement(ba, dlg);
                    } while (mostCurrent.gpsSettings.lastKey != 27);
                }
                dlg.showStatus("Imponiendo Azimut. Espere..!");
                mostCurrent.etReader.readAzimuth(ba, dlg);
                dlg.showStatus("");

                // For this choice the station is only oriented. The user is asked to check the
                // imposed azimuth and no verification reading is taken.
                if (choice == 6) {
                    dlg.showMessage("Compruebe que el Azimut Impuesto en la ET es: \n"
                            + mostCurrent.appHelpers.formatAngle(ba, mostCurrent.gpsSettings.azimuth, true), "");
                    return "";
                }

                dlg.showMessageLine("1ª lectura en CD sobre " + baseLabel);
                if (mostCurrent.gpsSettings.instrumentType == 2)
                    mostCurrent.etReader.readPoint(ba, dlg);
                else if (mostCurrent.gpsSettings.instrumentType == 4) {
                    mostCurrent.gpsSettings.hzAngle = mostCurrent.gpsSettings.azimuth;
                }
                // A zero slope distance means no reading arrived, so the set-up is abandoned.
                if (mostCurrent.gpsSettings.slopeDistance == 0) {
                    dlg.showMessageLine("Imposible Leer a ET.!");
                    return "";
                }
                double _azimuth1 = mostCurrent.gpsSettings.hzAngle;
                double _altcir1 = mostCurrent.gpsSettings.vAngle;
                double _dist1 = mostCurrent.gpsSettings.slopeDistance;
                // A vertical reading above 200 grads is a reverse-face reading. It is reduced to
                // direct face by mirroring V and turning Hz by 200. For example, V=300 and Hz=50
                // give V=100 and Hz=250.
                if (_altcir1 > 200) {
                    _altcir1 = 400 - _altcir1;
                    _azimuth1 = _azimuth1 - 200;
                    if (_azimuth1 < 0) _azimuth1 = 400 + _azimuth1;
                }

                dlg.showMessageLine("2ª lectura en CI sobre " + baseLabel);
                if (mostCurrent.gpsSettings.instrumentType == 2)
                    mostCurrent.etReader.readPoint(ba, dlg);
                else if (mostCurrent.gpsSettings.instrumentType == 4) {
                    mostCurrent.gpsSettings.slopeDistance = 0;
                    mostCurrent.gpsSettings.lastKey = 0;
                    // Models from 9 upward take a single quick reading instead of the search loop.
                    if (mostCurrent.gpsSettings.instrumentModel >= 9)
                        mostCurrent.etReader.readQuick(ba);
                    else {
                        do {
                            if (mostCurrent.gpsSettings.slopeDistance > 0.1 && mostCurrent.gpsSettings.slopeDistance < 3000.0) {
                                break;
                            }
                            dlg.showStatus("Buscando ET. Espere..!");
                            mostCurrent.etSearcher.runMeasurement(ba, dlg);
                        } while (mostCurrent.gpsSettings.lastKey != 27);
                    }
                }
                if (mostCurrent.gpsSettings.slopeDistance == 0) {
                    dlg.showMessageLine("Imposible Leer a ET.!");
                    return "";
                }
                double _azimuth2 = mostCurrent.gpsSettings.hzAngle;
                double _altcir2 = mostCurrent.gpsSettings.vAngle;
                double _dist2 = mostCurrent.gpsSettings.slopeDistance;
                if (_altcir2 > 200) {
                    _altcir2 = 400 - _altcir2;
                    _azimuth2 = _azimuth2 - 200;
                    if (_azimuth2 < 0) _azimuth2 = 400 + _azimuth2;
                }
                // mean of the direct (CD) and reverse (CI) readings
                mostCurrent.gpsSettings.hzAngle = (_azimuth2 + _azimuth1) / 2;
                mostCurrent.gpsSettings.vAngle = (_altcir2 + _altcir1) / 2;
                mostCurrent.gpsSettings.slopeDistance = (_dist1 + _dist2) / 2;
                // Horizontal distance is S·sin V with V converted from grads to radians. The
                // height difference adds a term in S²·sin²V, that is, the square of the horizontal
                // distance.
                mostCurrent.gpsSettings.horizontalDistance = Common.Abs(mostCurrent.gpsSettings.slopeDistance
                        * Common.Sin(mostCurrent.gpsSettings.vAngle * Math.PI / 200));
                double pendiente = (mostCurrent.gpsSettings.slopeDistance * Common.Cos(mostCurrent.gpsSettings.vAngle * Math.PI / 200))
                        + (6.732580037664783e-08 * Common.Power(mostCurrent.gpsSettings.slopeDistance, 2))
                        * Common.Power(Common.Sin(mostCurrent.gpsSettings.vAngle
                        * Math.PI / 200), 2);
                double _cota = mostCurrent.gpsSettings.height + mostCurrent.gpsSettings.instrumentHeight + pendiente;
                coordZ = _cota - mostCurrent.gpsSettings.prismHeight;
                // The orientation error is folded so that readings either side of zero compare as
                // close. For example, 399.99 against 0 becomes 0.01.
                orientText = BA.NumberToString(Common.Abs(mostCurrent.gpsSettings.azimuth - mostCurrent.gpsSettings.hzAngle));
                if (Double.parseDouble(orientText) > 300)
                    orientText = BA.NumberToString(400 - Double.parseDouble(orientText));
                // Differences above 0.01 grads count as a misoriented instrument. The user is only
                // warned, and the flow continues.
                if (Double.parseDouble(orientText) > 0.01) {
                    dlg.showMessage("Aparato desorientado\nDebe imponer el Azimut Correcto:\nAz="
                            + mostCurrent.appHelpers.formatAngle(ba, mostCurrent.gpsSettings.azimuth, true), "");
                }
                // In projection mode 2 the measured distance is rescaled, so it can be compared
                // with the grid distance computed earlier.
                if (mostCurrent.gpsSettings.projectionMode == 2) {
                    scale = mostCurrent.routines.computeScale(ba,
                            mostCurrent.gpsSettings.instrumentHeight, mostCurrent.gpsSettings.hzAngle, mostCurrent.gpsSettings.vAngle,
                            mostCurrent.gpsSettings.slopeDistance, mostCurrent.gpsSettings.prismHeight, mostCurrent.gpsSettings.east,
                            mostCurrent.gpsSettings.height);
                    mostCurrent.gpsSettings.horizontalDistance = mostCurrent.gpsSettings.groundDistance * scale;
                }

                // Each error is the value computed from coordinates minus the value measured.
                dlg.setTitle("Errores");
                dlg.addLabel("Err. Dist.: ", mostCurrent.appHelpers.formatNumber(ba,
                        distance - mostCurrent.gpsSettings.horizontalDistance, 3, 15) + " m", 110);
                dlg.addLabel("Err. cota:  ", mostCurrent.appHelpers.formatNumber(ba,
                        mostCurrent.gpsSettings.heightDelta - pendiente, 3, 15) + " m", 110);
                dlg.addLabel("Err. Azimut:", mostCurrent.appHelpers.formatAngle(ba,
                        Double.parseDouble(orientText), true), 110);

                dlg.addLabel("", "Leer Punto de Nivelación", 400);
                if (mostCurrent.gpsSettings.projectionMode == 2) {
                    dlg.addLabel("Anamorfosis: ", mostCurrent.appHelpers.formatNumber(ba, scale, 9, 15), 100);
                }
                if (dlg.getChoice() == 4)
                    mostCurrent.routines._leer_pto_nivelado(ba, baxNames, dlg);
            }
            return "";
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(Common.LastException(ba).getMessage(),
                    "Error en Estacionar", ba);
        }
        return "";
    }

    public static String _process_globals() throws Exception {
        description = "";
        pickedBase = "";
        orientText = "";
        coordX = 0;
        defaultY = 0;
        coordZ = 0;
        coordX = 0.123456789;
        baseLabel = "";
        return "";
    }

    public static String description = "";
    public static double coordX = 0;
    public static double defaultY = 0;
    public static double coordZ = 0;
    public static String baseLabel = "";
}
