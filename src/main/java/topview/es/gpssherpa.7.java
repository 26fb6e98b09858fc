package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpssherpa {

    private static gpssherpa mostCurrent = new gpssherpa();
    public static String _commandsuffix = "";

    public static String connectGps(BA ba, clsdialog _dlgobj) throws Exception {
        String _resp = "";
        double _starttime = 0;
        ini.ready = (byte) (1);
        // The method returns "" both here and at the end, so the result cannot show whether setup
        // succeeded.
        if (!detectReceiver(ba, _dlgobj)) {
            return "";
        }
        // Each command is re-read until the receiver answers <OK or the timeout (seconds) elapses.
        _resp = rutinas._exchange(ba,"$INITR"+s.lineTerminator,0);
        _starttime = rutinas._elapsedtime(ba);
        // The loop ends only when the reply holds exactly one "<OK"; no match, or two or more,
        // keeps polling until the timeout, and a timeout is not reported.
        while (s._countmatches(ba,_resp,"<OK")!=1) {
            if (Common.Abs((rutinas._elapsedtime(ba)-_starttime))>5) { 
                if (true) break;};
            _dlgobj._showstatus("Configurando Sensor. Espere...");
            _resp = rutinas._exchange(ba,"",1);
        }
        ;
        // The receiver gets 1.5 s after the init exchange before NMEA output is stopped.
        rutinas._delay(ba,(long) (1500));
        stopNmea(ba);

        ini.ready = (byte) (1);
        _resp = rutinas._exchange(ba,"UNLOGALL COM2"+s.lineTerminator,0);
        _starttime = rutinas._elapsedtime(ba);
        while (s._countmatches(ba,_resp,"<OK")!=1) {
            if (Common.Abs((rutinas._elapsedtime(ba)-_starttime))>2) { 
                if (true) break;};
            _dlgobj._showstatus("Configurando Sensor. Espere...");
            _resp = rutinas._exchange(ba,"",1);
        }
        ;
        _resp = rutinas._exchange(ba,"RTKSOURCE AUTO"+s.lineTerminator,0);
        _starttime = rutinas._elapsedtime(ba);
        while (s._countmatches(ba,_resp,"<OK")!=1) {
            if (Common.Abs((rutinas._elapsedtime(ba)-_starttime))>2) { 
                if (true) break;};
            _dlgobj._showstatus("Configurando Sensor. Espere...");
            _resp = rutinas._exchange(ba,"",1);
        }
        ;
        _resp = rutinas._exchange(ba,"FIX NONE"+s.lineTerminator,0);
        _starttime = rutinas._elapsedtime(ba);
        while (s._countmatches(ba,_resp,"<OK")!=1) {
            if (Common.Abs((rutinas._elapsedtime(ba)-_starttime))>2) { 
                if (true) break;};
            _dlgobj._showstatus("Configurando Sensor. Espere...");
            _resp = rutinas._exchange(ba,"",1);
        }
        ;

        // The first configuration is saved before any dialog, so it persists even if the user
        // cancels later.
        _resp = rutinas._exchange(ba,"SAVECONFIG"+s.lineTerminator,0);
        _starttime = rutinas._elapsedtime(ba);
        while (s._countmatches(ba,_resp,"<OK")!=1) {
            if (Common.Abs((rutinas._elapsedtime(ba)-_starttime))>2) { 
                if (true) break;};
            _dlgobj._showstatus("Configurando Sensor. Espere...");
            _resp = rutinas._exchange(ba,"",1);
        }
        ;

        // Pending receiver output is discarded before the dialogs open.
        rutinas._flushbuffer(ba);

        _dlgobj._showtitle("Tipo de Antena");
        _dlgobj._addchoice(ini.measureMode,"Medición:","Vertical,Inclinada",false,0);
        _dlgobj._addnumber(ini.antennaHeight,"Altura Antena ",0.0,0.0,3);
        _dlgobj._addnumber(ini.antennaRadio,"Radio Antena:",0.0,0.0,3);
        _dlgobj._addnumber(ini.antennaOffset,"OffSet Antena:",0.0,0.0,3);
        _dlgobj._addnumber(ini.elevationMask,"Elevación mínima:",0.0,0.0,0);
        _dlgobj._addchoice(rutinas._pos_lista(ba,BA.NumberToString(ini.frequency),"1,2,5,10,20"),"Frecuencia(Hz)","1,2,5,10,20",false,0);

        // Results are indexed from 1 in dialog order; a field that is not numeric keeps its
        // previous ini value.
        if (_dlgobj._show()!=0) { 
            if (Common.IsNumber(_dlgobj._results[(int) (1)])) { 
                ini.measureMode = (int) (s._tonumber(ba,_dlgobj._results[(int) (1)]));};
            if (Common.IsNumber(_dlgobj._results[(int) (2)])) { 
                ini.antennaHeight = s._tonumber(ba,_dlgobj._results[(int) (2)]);};
            if (Common.IsNumber(_dlgobj._results[(int) (3)])) { 
                ini.antennaRadio = s._tonumber(ba,_dlgobj._results[(int) (3)]);};
            if (Common.IsNumber(_dlgobj._results[(int) (4)])) { 
                ini.antennaOffset = s._tonumber(ba,_dlgobj._results[(int) (4)]);};
            if (Common.IsNumber(_dlgobj._results[(int) (5)])) { 
                ini.elevationMask = s._tonumber(ba,_dlgobj._results[(int) (5)]);};
            // the frequency is taken from the chosen text, not its index
            ini.frequency = (int) (Double.parseDouble(_dlgobj._choicetext[(int) (6)]));
        };
        // The cutoff and rover commands are sent even when the dialog was cancelled, using the
        // stored elevation mask.
        _resp = rutinas._exchange(ba,"ECUTOFF "+s._substring(ba,ini.elevationMask,(int) (0),(int) (10))+s.lineTerminator,(int) (0));
        _starttime = rutinas._elapsedtime(ba);
        while (s._countmatches(ba,_resp,"<OK")!=1) {
            if (Common.Abs((rutinas._elapsedtime(ba)-_starttime))>2) { 
                if (true) break;};
            _dlgobj._showstatus("Configurando Sensor. Espere...");
            _resp = rutinas._exchange(ba,"",1);
        }
        ;
        _resp = rutinas._exchange(ba,"$SETROVER "+s._substring(ba,ini.elevationMask,(int) (0),(int) (10))+s.lineTerminator,(int) (0));
        _starttime = rutinas._elapsedtime(ba);
        while (s._countmatches(ba,_resp,"<OK")!=1) {
            if (Common.Abs((rutinas._elapsedtime(ba)-_starttime))>2) { 
                if (true) break;};
            _dlgobj._showstatus("Configurando Sensor. Espere...");
            _resp = rutinas._exchange(ba,"",1);
        }
        ;

        _dlgobj._showtitle("Enlace RTK");

        _dlgobj._addchoice(ini._enlace_rtk,"Enlace:","Radio,GSM(Ntrip),Ntrip_Colector",false,0);
        _dlgobj._addchoice(ini.rtkFormat,"Fomato:","CMR,RTCA,RTCM,RTCMV3",false,0);

        if (_dlgobj._show()==1) { 
            // Choice indices start at 1 here: 1 is Radio, 2 is GSM and 3 is the Ntrip collector,
            // matching the branches below; any other value sends no source command.
            ini._enlace_rtk = _dlgobj._choiceindex[(int) (1)];
            ini.rtkFormat = _dlgobj._choiceindex[(int) (2)];
            // The format name as shown, such as "RTCMV3", is kept in a static field for later use,
            // not its index.
            _commandsuffix = _dlgobj._choicetext[(int) (2)];
        };

        _resp = rutinas._exchange(ba,"RTKSOURCE COM2 ANY"+s.lineTerminator,(int) (0));
        _starttime = rutinas._elapsedtime(ba);
        while (s._countmatches(ba,_resp,"<OK")!=1) {
            if (Common.Abs((rutinas._elapsedtime(ba)-_starttime))>2) { 
                if (true) break;};
            _dlgobj._showstatus("Configurando Sensor. Espere...");
            _resp = rutinas._exchange(ba,"",1);
        }
        ;

        _resp = rutinas._exchange(ba,"undulation user 0.0"+s.lineTerminator,(int) (0));
        _starttime = rutinas._elapsedtime(ba);
        while (s._countmatches(ba,_resp,"<OK")!=1) {
            if (Common.Abs((rutinas._elapsedtime(ba)-_starttime))>2) { 
                if (true) break;};
            _dlgobj._showstatus("Configurando Sensor. Espere...");
            _resp = rutinas._exchange(ba,"",1);
        }
        ;

        _dlgobj._showstatus("");
        if (ini._enlace_rtk==1) { 
            _resp = rutinas._exchange(ba,"$SETSOURCE 0"+s.lineTerminator,(int) (0));
            _starttime = rutinas._elapsedtime(ba);
            // Link-source replies only need "OK" anywhere, so "<OK" also ends the loop, and the
            // wait is ten seconds instead of two.
            while (s._countmatches(ba,_resp,"OK")<=0) {
                // Abs makes the order of the subtraction irrelevant; this still measures the time
                // elapsed since the command was sent.
                if (Common.Abs((_starttime-rutinas._elapsedtime(ba)))>10) { 
                    if (true) break;};
                _dlgobj._showstatus("Activando Radio. Espere...");
                _resp = rutinas._exchange(ba,"",1);
            }
            ;
            _dlgobj._showstatus("");
        }
        else if (ini._enlace_rtk==2) { 
            _resp = rutinas._exchange(ba,"$SETSOURCE 1"+s.lineTerminator,(int) (0));
            _starttime = rutinas._elapsedtime(ba);
            while (s._countmatches(ba,_resp,"OK")<=0) {
                if (Common.Abs((_starttime-rutinas._elapsedtime(ba)))>10) { 
                    if (true) break;};
                _dlgobj._showstatus("Activando GSM. Espere...");
                _resp = rutinas._exchange(ba,"",1);
                // An ERROR reply resets the port and is shown to the user, but polling goes on
                // until "OK" or the timeout.
                if (s._countmatches(ba,_resp,"ERROR")>0) { 
                    rutinas._resetport(ba);
                    Common.Msgbox(_resp,"Atención...",ba);
                };
            }
            ;
            _dlgobj._showstatus("");
            _conexion_ntrip_interna(ba,_dlgobj);
        }
        else if (ini._enlace_rtk==3) { 
            _resp = rutinas._exchange(ba,"$SETSOURCE 2"+s.lineTerminator,(int) (0));
            while (s._countmatches(ba,_resp,"OK")<=0) {
                if (Common.Abs((_starttime-rutinas._elapsedtime(ba)))>10) { 
                    if (true) break;};
                _dlgobj._showstatus("Activando Ntrip Colector. Espere...");
                _resp = rutinas._exchange(ba,"",1);
                if (s._countmatches(ba,_resp,"ERROR")>0) { 
                    rutinas._resetport(ba);
                };
            }
            ;
            _dlgobj._showstatus("");
            _conexion_ntrip_movil(ba,_dlgobj);
        };

        // The save is repeated so the link source chosen above is stored too.
        _resp = rutinas._exchange(ba,"SAVECONFIG"+s.lineTerminator,(int) (0));
        _starttime = rutinas._elapsedtime(ba);
        while (s._countmatches(ba,_resp,"<OK")!=1) {
            if (Common.Abs((rutinas._elapsedtime(ba)-_starttime))>2) { 
                if (true) break;};
            _dlgobj._showstatus("Configurando Sensor. Espere...");
            _resp = rutinas._exchange(ba,"",1);
        }
        ;

        _dlgobj._showstatus("");

        return "";
    }
}
