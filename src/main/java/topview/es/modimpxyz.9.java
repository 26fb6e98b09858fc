package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class modimpxyz {
    private static modimpxyz mostCurrent = new modimpxyz();

    // Reads lines from the reader, splits each line into fields and stores
    // the resulting points in the shared map, skipping names already present.
    public static String importPoints(BA ba,
            clsdialog clsdialog1) throws Exception {
        new List();
        try {
            while (reader.Ready()) {
                line = reader.ReadLine();
                if (line == null) line = "";
                // Lines of 10 characters or fewer are skipped unparsed; a null read becomes empty
                // so it is skipped here too.
                if (line.length() > 10) {
                    line = line.trim();
                    AppHelpers helpers1 = mostCurrent.helpers;
                    String text = line;
                    AppHelpers helpers3 = mostCurrent.helpers;
                    String separator;
                    // A separator only counts when found past position 0. Otherwise the check
                    // falls through to comma, then to space.
                    if (AppHelpers.indexOf(ba,
                            text,
                            AppHelpers.fromIndex)
                            > 0) {
                        separator = BA.ObjectToString(Common.Chr(9));
                    } else {
                        AppHelpers helpers5 = mostCurrent.helpers;
                        if (AppHelpers.indexOf(ba,
                                line,
                                ",")
                                > 0) {
                            separator = ",";
                        } else {
                            separator = " ";
                            // Two passes shrink a run of four spaces to two, then to one, so split
                            // sees single spaces.
                            line = line.replace("  ",
                                    " ");
                            line = line.replace("  ",
                                    " ");
                        }
                    }
                    AppHelpers helpers5b = mostCurrent.helpers;
                    List list = AppHelpers.split(ba,
                            line,
                            separator);
                    db._regcoord regcoord = new db._regcoord();
                    // Fields 0 to 3 are name, X, Y and Z. A line with fewer than four fields
                    // throws on Get, and the catch below ends the whole import at that line.
                    regcoord.Nm = BA.ObjectToString(list.Get(0));
                    AppHelpers helpers6 = mostCurrent.helpers;
                    regcoord.X = AppHelpers.parseNumber(ba,
                            BA.ObjectToString(list.Get(1)));
                    AppHelpers helpers7 = mostCurrent.helpers;
                    regcoord.Y = AppHelpers.parseNumber(ba,
                            BA.ObjectToString(list.Get(2)));
                    AppHelpers helpers8 = mostCurrent.helpers;
                    regcoord.Z = AppHelpers.parseNumber(ba,
                            BA.ObjectToString(list.Get(3)));
                    if (list.getSize() > 5) {
                        // The code is everything from the fifth field to the end of the line
                        AppHelpers helpers9 = mostCurrent.helpers;
                        // Taking the rest of the line from where the fifth field's text first
                        // appears keeps any separators inside the code.
                        int i = AppHelpers.indexOf(ba,
                                line,
                                BA.ObjectToString(list.Get(4)));
                        AppHelpers helpers10 = mostCurrent.helpers;
                        regcoord.Cod = AppHelpers.substring(ba,
                                line,
                                i,
                                line.length() - i);
                    } else if (list.getSize() == 5) {
                        regcoord.Cod = BA.ObjectToString(list.Get(4));
                    } else {
                        regcoord.Cod = "";
                    }
                    // The file carries none of these values, so every imported point gets the same
                    // defaults.
                    regcoord.Capa = "";
                    regcoord.Base = "Base?";
                    regcoord.Inst = 0.0;
                    regcoord.Azimut_Lat = 0.0;
                    regcoord.Cenital_Lon = 0.0;
                    regcoord.DistG_Alt = 0.0;
                    regcoord.Jalon = 0.0;
                    db baseFile1 = mostCurrent.databaseHandle;
                    // When a name repeats, the first point is kept and later lines with that name
                    // are dropped.
                    if (!db.points.ContainsKey(regcoord.Nm)) {
                        db baseFile2 = mostCurrent.databaseHandle;
                        db.points.Put(regcoord.Nm,
                                regcoord);
                    }
                    db baseFile2 = mostCurrent.databaseHandle;
                    double d = db.points.getSize() / 50.0;
                    AppHelpers helpers9b = mostCurrent.helpers;
                    db baseFile3 = mostCurrent.databaseHandle;
                    // Report progress every 50 points
                    if (d == AppHelpers.asDouble(ba,
                            Double.valueOf(db.points.getSize() / 50.0))) {
                        String pointName = regcoord.Nm;
                        db baseFile4 = mostCurrent.databaseHandle;
                        clsdialog1.showProgress("Importando "
                                + pointName + "/"
                                + BA.NumberToString(db.points.getSize()));
                    }
                }
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            String message = Common.LastException(ba).getMessage();
            db baseFile1 = mostCurrent.databaseHandle;
            Common.Msgbox(message + "\nPuntos Importados: "
                    + BA.NumberToString(db.points.getSize()),
                    "Error Importando",
                    ba);
        }
        // An empty string is returned whether or not an error occurred.
        return "";
    }
}
