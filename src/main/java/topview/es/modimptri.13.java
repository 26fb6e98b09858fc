package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class modimptri {

private static modimptri mostCurrent = new modimptri();

public static String importNodes(BA _ba,
    clsdialog _form) throws Exception {
    List listTokens = new List();
    String strNL = "";
    String strLine = "";
    String strValue = "";
    String strSep = "";
    db._regnodo objn = null;

     // Reads until the reader has no more input or a blank line is reached, whichever comes first.
     while (Common.Not(reader.Ready()) == false) {
            strLine = reader.ReadLine();
            if (strLine == null)
                strLine = "";

            strNL = strLine.trim();
            if (strNL.equals(""))
                break;

            // Runs of spaces collapse to one so a space-separated line splits into one token per
            // field.
            while (mostCurrent.appHelpers.indexOfText(_ba, strNL,"  ")>0) {
                strNL = strNL.replace("  "," ");
            }

            // Separator priority is tab, then comma, then space; a line with commas and spaces
            // splits on commas.
            if (mostCurrent.appHelpers.indexOfText(_ba, strNL,BA.ObjectToString(Common.Chr(9)))>0) {
                strSep = BA.ObjectToString(Common.Chr(9));
            }
            else {
                if (mostCurrent.appHelpers.indexOfText(_ba, strNL,",")>0) {
                    strSep = ",";
                }
                else {
                    strSep = " ";
                }
            }

            listTokens = mostCurrent.appHelpers.splitText(_ba, strNL,strSep);

            objn = new db._regnodo();
            //ojo con numeros con decimales
            objn.Nm = (int) (double)(BA.ObjectToNumber(listTokens.Get((int) (0))));
            strValue = BA.ObjectToString(listTokens.Get((int) (1)));
            objn.X = mostCurrent.appHelpers.formatValue(_ba, strValue);
            strValue = BA.ObjectToString(listTokens.Get((int) (2)));
            objn.Y = mostCurrent.appHelpers.formatValue(_ba, strValue);
            strValue = BA.ObjectToString(listTokens.Get((int) (3)));
            objn.Z = mostCurrent.appHelpers.formatValue(_ba, strValue);

            // progress update only for selected node numbers
            if (objn.Nm/10.0==mostCurrent.appHelpers.normalize(_ba, (objn.Nm/10.0))) {
                _form.showStatus("Importando Nodos "+BA.NumberToString(objn.Nm));
            }

            mostCurrent.writer.regNodes.Add((Object)(objn));
        }

        // Counts every entry in regNodes, including any added before this call.
        nodeCount = mostCurrent.writer.regNodes.getSize();
        return "";
    }
}
