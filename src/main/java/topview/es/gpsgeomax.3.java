package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.collections.List;

public class gpsgeomax {
    private static gpsgeomax mostCurrent = new gpsgeomax();
	/**
	 * These flags keep the last queried or chosen state between calls and seed the dialog
	 * checkboxes.
	 */
	public static  boolean glonassEnabled = false;                       
    public static  boolean beidouEnabled = false;
    public static  boolean galileoEnabled = false;

    /**
     * Consulta las constelaciones y la antena del receptor, muestra el
     * formulario de antena y, si se acepta, envía la configuración.
     */
    public static String _antena_base(BA ba, clsdialog dlg) throws Exception {

        String  p    = "";
        String  cs    = "";
        String  cmd ="";
        String cmdParam = "";

        String res = "";
        String req = "";

        List antenaType = new List();

        resetReceiver(ba);
        //*********** Verificacion constelaciones *****************
        req = "$PLEIR,CSS,1,";
        p = "0,200,1,0";
        cs = checksumHex(ba,"PLEIQ,CSS,"+p);
		// The checksum covers only the text between "$" and "*", so any change to p must go
		// through checksumHex again.
		String cmdConstelacion = "$PLEIQ,CSS," + p + "*" + cs + s.lineEnd;
        res = rutinas.sendCommand(ba,cmdConstelacion,1);
        List partes = s.split(ba, res.replace("*",","), ",");
        // Esperamos Gps glonass

        if (s.indexOf(ba, res, req)>0 && partes.Get(5).equals("0")) {
            glonassEnabled = true;
        } else {
            glonassEnabled = false;
        }
        //*****************************************
        cs = checksumHex(ba,"PLEIQ,CSS,0,200,2,0");
        cmdConstelacion ="$PLEIQ,CSS,0,200,2,0*" + cs + s.lineEnd;
        res=rutinas.sendCommand(ba,cmdConstelacion,1);
        partes = s.split(ba,
                res.replace("*",","), ",");
        // Esperamos Gps galileo
        req = "$PLEIR,CSS,2,";
        if (s.indexOf(ba, res,req)>0 && partes.Get(5).equals("0")) {
            galileoEnabled = true;
        } else {
            galileoEnabled=false;
        }
        //*****************************************
        cs = checksumHex(ba,"PLEIQ,CSS,0,200,3,0");
        cmdConstelacion="$PLEIQ,CSS,0,200,3,0*" + cs + s.lineEnd;
        res=rutinas.sendCommand(ba,cmdConstelacion,1);
        partes = s.split(ba, res.replace("*",","), ",");
        // Esperamos Gps Beidou
        req = "$PLEIR,CSS,3,";
        if ( s.indexOf(ba,res,req)>0 && partes.Get(5).equals("0")) {
            beidouEnabled=true;
        } else{
            beidouEnabled=false;
        }
        //************  Verificar antena seleccionada **********
        cs = checksumHex(ba,"PLEIQ,AMG,0,200,0");
        cmdConstelacion =  "$PLEIQ,AMG,0,200,0*" + cs + s.lineEnd;
        res=rutinas.sendCommand(ba,cmdConstelacion,1);
        partes= s.split(ba,
                res.replace("*",","), ",");
        // *****************************************
        ini.antennaType=rutinas._pos_lista(ba, BA.ObjectToString(partes.Get(3)),"GMXZENITH25,GMXZENITH,GMXZENITH10,GMXZENITH20,GMXZENITH50,ZGP800A Pillar,ZGP800A Pole,ZGP800A Tripod,GMXZENITH40");
        // DIALOGO DE ANTENA
        /***   Inicio Formulario  de Orientacion de Antena  **/
        dlg.setTitle ("Tipo de Antena");
        // This option list must stay identical to the one passed to _pos_lista above, so the
        // stored position picks the same antenna name.
        dlg.addChoice (ini.antennaType, "Tipo Antena:", "GMXZENITH25,GMXZENITH,GMXZENITH10,GMXZENITH20,GMXZENITH50,ZGP800A Pillar,ZGP800A Pole,ZGP800A Tripod,GMXZENITH40", false, 0);
        dlg.addChoice (ini.orientation, "Medición:", "Vertical,Inclinada", false, 0);
        dlg.addNumber (ini.antennaHeight, "Altura Antena ", 0, 0, 3);
        dlg.addNumber (ini.minElevation, "Elevación mínima:", 0, 0, 0);
        dlg.addCheckBox(glonassEnabled,"Activar GLONNAS.", Colors.Red,false);
        dlg.addCheckBox(galileoEnabled, "Usar Galileo", Colors.Blue,false);
        dlg.addCheckBox(beidouEnabled, "Usar Beidou", Colors.Blue,false);
        int result = dlg.show();
        // Everything from here to the closing brace, including every configuration command below,
        // runs only when the dialog returns nonzero; any other result skips straight to returning
        // "" and sends nothing.
        if (result != 0){
            if (result != 0){
            // Indices 1 to 7 follow the order of the add calls above, so adding or reordering a
            // dialog field shifts every index after it.
            ini.antennaType=dlg.selections[1];
            ini.orientation=dlg.selections[2];
                // Non-numeric input leaves the previous value in ini unchanged.
                if (Common.IsNumber(dlg.inputs[3])){
                     ini.antennaHeight=s.normalize(ba, dlg.inputs[3]);
                }
                if (Common.IsNumber(dlg.inputs[4])) {
                    ini.minElevation=s.normalize(ba, dlg.inputs[4]);
                }
            glonassEnabled=dlg.flags[5];
            galileoEnabled=dlg.flags[6];
            beidouEnabled=dlg.flags[7];
            }
// Configuracion de Antena
         // Tipo Antena
        cmdParam = "PLEIS,AMG,0," + dlg.values[1];
        p = cmdParam;
        cs = checksumHex(ba,p);
        cmd = "$" + p + "*" + cs + s.lineEnd;
        rutinas.sendCommand(ba,cmd,1);
	    // Compensacion Altura antena
        cs = checksumHex(ba,"PLEIS,AHT,0,0,0");
        // AHT is sent as zero for indices 0, 1 and 2 whatever height was entered.
        rutinas.sendCommand(ba,"$PLEIS,AHT,0,0,0*" + cs + s.lineEnd,1);
        cs = checksumHex(ba,"PLEIS,AHT,1,0,0");
        rutinas.sendCommand(ba,"$PLEIS,AHT,1,0,0*" + cs + s.lineEnd,1);
        cs = checksumHex(ba,"PLEIS,AHT,2,0,0");
        rutinas.sendCommand(ba,"$PLEIS,AHT,2,0,0*" + cs + s.lineEnd,1);
// Angulo de Corte
        p="PLEIS,CUT,"+s.substring(ba,ini.minElevation,0,10);
        cs = checksumHex(ba,p);
        cmd = "$" + p+"*"+cs+s.lineEnd;
        rutinas.sendCommand(ba,cmd,1);
        p= "PLEIQ,ANT,0,200,0";
        cs = checksumHex(ba,p);
        cmd = "$PLEIQ,ANT,0,200,0*" + cs + s.lineEnd;
        res=rutinas.sendCommand(ba,cmd,1);
        s.split(ba,res.replace("*",","), ",");
        //***********************

        cs = checksumHex(ba,"PLEIS,CSS,0,1,0,0");
        cmd="$PLEIS,CSS,0,1,0,0*" + cs + s.lineEnd;
        rutinas.sendCommand(ba,cmd,1);
        if (glonassEnabled){
            cs = checksumHex(ba,"PLEIS,CSS,1,1,0,0");
            cmd="$PLEIS,CSS,1,1,0,0*" + cs + s.lineEnd;
        }else{
            cs = checksumHex(ba,"PLEIS,CSS,1,1,0,2");
            cmd="$PLEIS,CSS,1,1,0,2*" + cs + s.lineEnd;
        }

        rutinas.sendCommand(ba,cmd,1);

        if (galileoEnabled){
            cs = checksumHex(ba,"PLEIS,CSS,2,1,0,0");
            cmd="$PLEIS,CSS,2,1,0,0*" + cs + s.lineEnd;
        }else {
            cs = checksumHex(ba,"PLEIS,CSS,2,1,0,2");
            cmd="$PLEIS,CSS,2,1,0,2*" + cs + s.lineEnd;
        }
        rutinas.sendCommand(ba,cmd,1);

        if (beidouEnabled){
            cs = checksumHex(ba,"PLEIS,CSS,3,1,0,0");
            cmd="$PLEIS,CSS,3,1,0,0*" + cs + s.lineEnd;
        } else {
            cs = checksumHex(ba,"PLEIS,CSS,3,1,0,2");
            cmd="$PLEIS,CSS,3,1,0,2*" + cs + s.lineEnd;
        }
        rutinas.sendCommand(ba,cmd,1);

        // This command carries a fixed checksum, so editing its text means recomputing the "2C".
        rutinas.sendCommand(ba,"$PLEIS,CFG,64,21*2C" + s.lineEnd,
                1);
                ini.heightOffset = 0.00;
        ini.tolerance =  0.1;
        }
        return "";
    }
}
