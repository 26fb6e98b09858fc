package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

// Imports points from a delimited text file (name, two coordinates, height, code)
// into the points table.
public class modimpxyz {
    private static modimpxyz mostCurrent = new modimpxyz();
    public static int databaseHandle = 0;

    public static String _frmlla_csv(BA ba, clsdialog objClsgest) throws Exception {
        List ltList2 = new List();
        try {
            while (reader.Ready()) {
                line = reader.ReadLine();
                if (line == null)
                    line = "";
                // Lines of ten characters or fewer, including a null read turned into "", are
                // skipped, so blank and short lines never reach the parser.
                if (line.length() > 10) {
                    line = line.trim();
                    String delimitador = " ";
                    // Tab wins over comma, and comma over space. A delimiter at position 0 does
                    // not count, because the index must be greater than 0.
                    if (mostCurrent.helpers.indexOfText(ba, line, mostCurrent.helpers.tabDelimiter) > 0) {
                        delimitador = BA.ObjectToString(Common.Chr(9));
                    } else if (mostCurrent.helpers.indexOfText(ba, line, ",") > 0) {
                        delimitador = ",";
                    } else {
                        delimitador = " ";
                        // Each pass halves runs of spaces, so two passes collapse a run of up to
                        // four to one, e.g. 4 -> 2 -> 1.
                        line = line.replace("  ", " ");
                        line = line.replace("  ", " ");
                    }
                    // At least five fields are needed and field 3 must be numeric. Otherwise the
                    // catch below ends the whole import.
                    ltList2 = mostCurrent.helpers.splitLine(ba, line, delimitador);
                    db._regcoord rgCoor = new db._regcoord();
                    rgCoor.Nm = BA.ObjectToString(ltList2.Get(0));
                    double lnXPer_Lon = mostCurrent.transform.parseCoordinate(ba,
                            BA.ObjectToString(ltList2.Get(1)));
                    double laYPer_Lat = mostCurrent.transform.parseCoordinate(ba,
                            BA.ObjectToString(ltList2.Get(2)));
                    double lnAPer_Alt = (double) (BA.ObjectToNumber(ltList2.Get(3)));
                    rgCoor.Cod = BA.ObjectToString(ltList2.Get(4));
                    if (mostCurrent.helpers.lengthOf(ba, (rgCoor.Cod)) == 0) {
                        rgCoor.Cod = " ";
                    }
                    // Mode 1: values are plain X/Y/Z; mode 2: geographic values converted to X/Y/Z
                    if (databaseHandle == 1) {
                        rgCoor.X = lnXPer_Lon;
                        rgCoor.Y = laYPer_Lat;
                        rgCoor.Z = lnAPer_Alt;
                        rgCoor.Capa = "";
                        rgCoor.Base = "Base?";
                        rgCoor.Inst = 0;
                        rgCoor.Azimut_Lat = 0;
                        rgCoor.Cenital_Lon = 0;
                        rgCoor.DistG_Alt = 0;
                        rgCoor.Jalon = 0;
                    } else if (databaseHandle == 2) {
                        rgCoor.Capa = "0";
                        rgCoor.Base = "*GPS,Base?,0,0,0,0";
                        rgCoor.Inst = 0;
                        rgCoor.Azimut_Lat = lnXPer_Lon;
                        rgCoor.Cenital_Lon = laYPer_Lat;
                        rgCoor.DistG_Alt = lnAPer_Alt;
                        rgCoor.Jalon = 0;
                        if (mostCurrent.settings.datum.equals("WGS84")) {
                            // The conversion result is read back from settings.offsetX/Y/Z below,
                            // so these calls must come first.
                            mostCurrent.transform._geo_a_xyz(ba, lnXPer_Lon, laYPer_Lat, lnAPer_Alt, 1, true);
                        } else if (mostCurrent.settings.datum.equals("Rejilla_NTv2")) {
                            mostCurrent.transform.gridToXyz(ba, lnXPer_Lon, laYPer_Lat, lnAPer_Alt, 1);
                        } else {
                            // Degrees are converted to radians here, e.g. 180 becomes PI.
                            mostCurrent.transform.radToXyz(ba, (Common.PI * lnXPer_Lon / 180), (Common.PI * laYPer_Lat / 180), lnAPer_Alt, 1, true);
                        }
                        rgCoor.X = mostCurrent.settings.offsetX;
                        rgCoor.Y = mostCurrent.settings.offsetY;
                        rgCoor.Z = mostCurrent.settings.offsetZ;
                    }
                    // The first point with a given name is kept, and later duplicates are dropped.
                    if (!mostCurrent.baseFileWriter.pointsByName.ContainsKey(rgCoor.Nm))
                        mostCurrent.baseFileWriter.pointsByName.Put(rgCoor.Nm, (rgCoor));
                    // Progress update every 50 points
                    if (((double) (mostCurrent.baseFileWriter.pointsByName.getSize()) / 50) == ((double) mostCurrent.helpers.asDouble(ba, ((double) (mostCurrent.baseFileWriter.pointsByName.getSize()) / 50))))
                        objClsgest.showStatus("Importando " + rgCoor.Nm + "/" + BA.NumberToString(mostCurrent.baseFileWriter.pointsByName.getSize()));
                }
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            // Points added before the failure stay in pointsByName, and the message reports their
            // count.
            Common.Msgbox(Common.LastException(ba).getMessage() + "\n" + "Puntos Importados: " + BA.NumberToString(mostCurrent.baseFileWriter.pointsByName.getSize()), "Error Importando", ba);
        }
        return "";
    }
}
