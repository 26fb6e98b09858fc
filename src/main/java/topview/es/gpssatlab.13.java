package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;

public class gpssatlab {
    //Variables globales
    private static gpssatlab mostCurrent = new gpssatlab();
    /**
     * These flags are static, so they keep the last known state between calls and seed the
     * checkboxes when the reply gives no clear answer.
     */
    public static boolean glonassEnabled = false;
    public static boolean beidouEnabled = false;
    public static boolean galileoEnabled = false;
    //Funciones
    public static String _showsensoroptions(BA ba, clsdialog d) throws Exception{
        String readedS = "";

        mostCurrent._rutinas._sendcommand /*String*/ (ba, "HLOG TRACK"+mostCurrent._s._trackdefaultformat /*String*/ , 1);
        // The reply from this second call, sent with an empty command, is the text that gets
        // parsed below.
        readedS = mostCurrent._rutinas._sendcommand /*String*/ (ba, "", 1);
        // A system counts as on or off only when its text appears more than once in the reply; if
        // neither state does, the flag keeps its previous value.
        if ((int)(mostCurrent._s._countmatches /*int*/ (ba, readedS,"GLO ON"))>1) {
            glonassEnabled = true;
            }
        else {if ((int)(mostCurrent._s._countmatches /*int*/ (ba, readedS,"GLO OFF"))>1) 
            {glonassEnabled = false;}}
        if ((int)(mostCurrent._s._countmatches /*int*/ (ba, readedS,"GAL ON"))>1) 
        {galileoEnabled = true;}
        else {if ((int)(mostCurrent._s._countmatches /*int*/ (ba, readedS,"GAL OFF"))>1) 
            {galileoEnabled = false;}
        }
        if ((int)(mostCurrent._s._countmatches /*int*/ (ba, readedS,"BDS ON"))>1) 
        {beidouEnabled = true;}
        else {if ((int)(mostCurrent._s._countmatches /*int*/ (ba, readedS,"BDS OFF"))>1) 
            {beidouEnabled = false;}
        }
        d.setTitle("Opciones del Sensor");
        d.addField(mostCurrent._ini._sensorconfig /*String*/ ,"Masc.Satél.:",0.0,0.0,0);
        d.addCheckBox(glonassEnabled,"Activar GLONNAS.", Colors.Red,false);
        d.addCheckBox(galileoEnabled,"Activar GALILEO.", Colors.Red,false);
        d.addCheckBox(beidouEnabled,"Activar BEIDOU.", Colors.Red,false);
        if (d.getResult() != 0) {
            // A non-numeric entry leaves the stored mask unchanged, but that old value is still
            // sent to the sensor.
            if (anywheresoftware.b4a.keywords.Common.IsNumber(d.inputs[1])) 
            {mostCurrent._ini._sensorconfig /*String*/  = mostCurrent._s._readvalue /*String*/ (ba, d.inputs[1]);}
            //Guardar los sistemas de posicionamiento seleccionados
            glonassEnabled = d.checks[2];
            // These indices follow the order the checkboxes were added, so reordering the
            // addCheckBox calls means changing them too.
            galileoEnabled = d.checks[3];
            beidouEnabled = d.checks[4];
            //Configurar máscara de elevación
            mostCurrent._rutinas._sendcommand /*String*/ (ba, "HSET ELM "+mostCurrent._s._substring /*String*/ (ba, mostCurrent._ini._sensorconfig /*String*/ ,0,15)+mostCurrent._s._trackdefaultformat /*String*/ , 1);
            //Configurar Glonass
            if (glonassEnabled) {
                // Each system always gets an explicit ON or OFF, even when its checkbox was not
                // changed.
                mostCurrent._rutinas._sendcommand /*String*/ (ba, "HSET TRACK GLO ON"+mostCurrent._s._trackdefaultformat /*String*/ , 1);
                }
            else {
                mostCurrent._rutinas._sendcommand /*String*/ (ba, "HSET TRACK GLO OFF"+mostCurrent._s._trackdefaultformat /*String*/ , 1);
            }
            //Configurar Galileo
            if (galileoEnabled) {
                mostCurrent._rutinas._sendcommand /*String*/ (ba, "HSET TRACK GAL ON"+mostCurrent._s._trackdefaultformat /*String*/ , 1);
                }
            else {
                mostCurrent._rutinas._sendcommand /*String*/ (ba, "HSET TRACK GAL OFF"+mostCurrent._s._trackdefaultformat /*String*/ , 1);
            }
            //Configurar Beidou
            if (beidouEnabled) {
                mostCurrent._rutinas._sendcommand /*String*/ (ba, "HSET TRACK BDS ON"+mostCurrent._s._trackdefaultformat /*String*/ , 1);
                }
            else {
                mostCurrent._rutinas._sendcommand /*String*/ (ba, "HSET TRACK BDS OFF"+mostCurrent._s._trackdefaultformat /*String*/ , 1);
            }
            d.showMessage("");
        }
        return "";
    }
}
