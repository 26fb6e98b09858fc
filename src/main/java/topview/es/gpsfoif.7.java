package topview.es;

import anywheresoftware.b4a.BA;

public class gpsfoif {
    private static gpsfoif mostCurrent = new gpsfoif();


    public static boolean _cfgbas1_novatel(BA ba,topview.es.clsdialog _clsd) throws Exception{
 _clsd.showMessage("Configurando BASE...");
 mostCurrent.rutinas._flushinput(ba);
 mostCurrent.rutinas._sendcommand(ba,"fix none"+mostCurrent.appHelpers._unit,(int) (1));
 
 _clsd.addLabel("Tipo de Antena");
 _clsd.addChoice(mostCurrent.gpsSettings._antennatype,"Medición:","Vertical,Inclinada",false, 0);
 _clsd.addNumber(mostCurrent.gpsSettings._antennaheight,"Altura Antena ",(double) (0),(double) (100),(int) (3));
 _clsd.addNumber(mostCurrent.gpsSettings._antennaradio,"Radio Antena:",(double) (0.1),(double) (1),(int) (3));
 _clsd.addNumber(mostCurrent.gpsSettings._antennaoffset,"OffSet Antena:",(double) (0),(double) (1),(int) (3));
 _clsd.addNumber(mostCurrent.gpsSettings._minelevation,"Elevación mínima:",(double) (5),(double) (90),(int) (0));
 
boolean _retorno = false;
// Choice 0 returns false without storing any entry or sending further commands.
if (_clsd.getChoice()==0){
    _retorno = false;
} else {
    // Result and value indexes follow the order the fields were added (label 0, choice 1, numbers
    // 2 to 5), so reordering the add calls breaks this mapping.
    mostCurrent.gpsSettings._antennatype = _clsd.results[1];
    // Only numeric entries overwrite the stored settings
    if (anywheresoftware.b4a.keywords.Common.IsNumber(_clsd.values[2])) {mostCurrent.gpsSettings._antennaheight = mostCurrent.appHelpers._normalize(ba,_clsd.values[2]);}
    if (anywheresoftware.b4a.keywords.Common.IsNumber(_clsd.values[3])) {mostCurrent.gpsSettings._antennaradio = mostCurrent.appHelpers._normalize(ba,_clsd.values[3]);}
    if (anywheresoftware.b4a.keywords.Common.IsNumber(_clsd.values[4])) {mostCurrent.gpsSettings._antennaoffset = mostCurrent.appHelpers._normalize(ba,_clsd.values[4]);}
    if (anywheresoftware.b4a.keywords.Common.IsNumber(_clsd.values[5])) {mostCurrent.gpsSettings._minelevation = mostCurrent.appHelpers._normalize(ba,_clsd.values[5]);}
  
// Sent after the entries are stored, so the cutoff uses the new minimum elevation.
mostCurrent.rutinas._sendcommand(ba,"ECUTOFF "+mostCurrent.appHelpers._substring(ba,mostCurrent.gpsSettings._minelevation,(int) (0),(int) (10))+mostCurrent.appHelpers._unit,(int) (1)); 
mostCurrent.rutinas._waitmillis2(ba,(long) (1000));
_ntrip_off(ba, _clsd);
_reset_link(ba);
_set_autonomo_a20(ba);
_retorno = true;
}
    return _retorno;
    }


    // Dispatches the base configuration by receiver mode: 1 = Novatel, 2 = Gintec.
    public static String configureReceiver(BA ba, clsdialog _clsd) throws Exception {
        // Mode 1 always returns an empty string, and any mode other than 1 or 2 configures
        // nothing.
        if (mostCurrent.gpsSettings._receivermode == 1)
            _cfgbas2_novatel(ba, _clsd);
        else if (mostCurrent.gpsSettings._receivermode == 2)
            return mostCurrent.gpsgintec.configurarBaseGps(ba, _clsd);
        return "";
    }
}
