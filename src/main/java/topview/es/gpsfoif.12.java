package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsfoif {
    private static gpsfoif mostCurrent = new gpsfoif();

    /**
     * Sent after the header block of the mount request; if left empty, only a line end is added
     * there.
     */
    public static String _comando_gga = "";
    /**
     * Checks for internet, lets the user pick an operator and caster, reads the caster's source
     * table and saves it, lets the user choose a source, connects to its mount and sets up the
     * receiver. Every path returns an empty string.
     */
    public static String _conexion_ntrip_movil_a20(BA ba, clsdialog clsdialog1) throws Exception
    {    
        List listantrip = new List();
        listantrip.Initialize();
        String nombredeservicio = "";
        String listadenombres = "";
        List ls_item = new List();
        ls_item.Initialize();
    	
    	int button_press = 0;
    	double initTime_ntrip;
    	
        // Without internet nothing is opened or changed; the user gets a message and the method
        // returns.
        if (!mostCurrent.utils._isInternetAvailable(ba))
        {
            Common.Msgbox("Es necesario disponer de Conexión a Internet!", "Atención...", ba);
            return "";
        } 
        else
        {
            if (mostCurrent.coordinateTransform._selecc_operadora_y_ntrip(ba, clsdialog1))
            {
                // The link and any open socket are reset first so the table request goes out on a
                // fresh connection.
                _reset_link(ba);
                mostCurrent.coordinateTransform._stop_socket(ba);
                clsdialog1._showProgress("Realizando Conexión GPRS...");
                if (mostCurrent.coordinateTransform._start_socket(ba, 0))
                {
                	clsdialog1._setStatus("Leyendo Lista NTRIP..."); 
                    // Basic credentials are the Base64 of "user:password"; for example "ab:cd"
                    // becomes "YWI6Y2Q=". The same value is reused later in the mount request.
                    String credentials = mostCurrent.coordinateTransform._toBase64(ba, mostCurrent.gpsSettings._usuario_ip + ":" + mostCurrent.gpsSettings._clave_ip);
                    // Requesting "/" returns the source table. The two line ends at the end form
                    // the blank line that closes the header.
                    String msg = mostCurrent.coordinateTransform._inoutxt_socket(ba, ("GET / HTTP/1.0" + mostCurrent.appHelpers.lineEnd + "User-Agent: NTRIP GNSSInternetRadio Pocket PC/1.0.0" + mostCurrent.appHelpers.lineEnd + "Accept: */*" + mostCurrent.appHelpers.lineEnd + "Connection: close" + mostCurrent.appHelpers.lineEnd + "Authorization: Basic " + credentials + mostCurrent.appHelpers.lineEnd + mostCurrent.appHelpers.lineEnd), 0, 1.0);
                    
                    // Start time for the 30 second limit on reading the table.
                    initTime_ntrip = mostCurrent.utils._currentSeconds(ba);
                    
                    // Read the source table until its end marker or a 30 second timeout
                    while (mostCurrent.appHelpers._indexOfText(ba, msg, "ENDSOURCETABLE") <= 0 && Common.Abs(mostCurrent.utils._currentSeconds(ba) - initTime_ntrip) <= 30)
                    {
                        msg = mostCurrent.coordinateTransform._inoutxt_socket(ba, "", 1, 0.1);
                        if (!msg.equals(""))
                        {
                            clsdialog1._setStatus("Leyendo: " + msg);
                        }
                        // Only lines with "STR;" at position 1 are kept as sources, so other table
                        // lines are skipped.
                        if (mostCurrent.appHelpers._indexOfText(ba, msg, "STR;") == 1)
                        {
                            ls_item = mostCurrent.appHelpers._splitText(ba, msg, ";");
                            listantrip.Add(msg);
                            clsdialog1._setStatus(msg);
                        }
                    }
                    
                    clsdialog1._setStatus("");                    
                    mostCurrent.coordinateTransform._stop_socket(ba);

                    if (listantrip.getSize() > 0)
                    {
                        int _trys = 0;
                        nombredeservicio = "";
                        for (_trys = 0; _trys <= listantrip.getSize() - 1; _trys++)
                        {
                            ls_item = mostCurrent.appHelpers._splitText(ba, BA.ObjectToString(listantrip.Get(_trys)), ";");
                            // Field 2 of each STR line is the name. Its commas become spaces
                            // because the names are joined into one comma-separated list, so "A,B"
                            // is stored as "A B".
                            listadenombres = listadenombres + mostCurrent.appHelpers._replaceText(ba, ls_item.Get(2), ",", " ") + ",";
                        }
                        nombredeservicio = mostCurrent.appHelpers._substringFrom(ba, listadenombres, listadenombres.length() - 1);
                        new List();
                        List redes = mostCurrent.appHelpers._splitText(ba, mostCurrent.coordinateTransform._lista_redes, ",");
                        // The table is saved under the name of the selected network; selectedIndex
                        // is 1-based, hence the minus one.
                        mostCurrent.utils._lista_ntrip_grabar(ba, Common.File.getDirRootExternal() + "/" + BA.ObjectToString(redes.Get(mostCurrent.coordinateTransform._selectedIndex - 1)) + ".ln2",
                                listantrip);
                    }
                    
                    // The stored source number is 1-based. A value past the end of the list drops
                    // to 0, and 0 is shown as the first entry.
                    if (mostCurrent.gpsSettings._fuente_ntrip > listantrip.getSize())
                    {
                        mostCurrent.gpsSettings._fuente_ntrip = 0;
                    }
                    
                    if (listantrip.getSize() >= 1)
                    {                        
                        int i_dex = mostCurrent.gpsSettings._fuente_ntrip;
                        if (i_dex > listantrip.getSize()) i_dex = 1;
                        
                        button_press = 0;
                        // The dialog is shown again until "Aceptar" (button 1) is pressed. A
                        // return of -1 means a new entry was picked in the list.
                        while (button_press != 1)
                        {
                            if (i_dex <= 0) i_dex = 1;
                            // The 1-based source number is turned into a 0-based list index.
                            ls_item = mostCurrent.appHelpers._splitText(ba, BA.ObjectToString(listantrip.Get(i_dex - 1)), ";");

                            clsdialog1._setTitle("Elija Fuente:     " + BA.NumberToString(i_dex) + " de " + mostCurrent.appHelpers._intToText(ba, listantrip.getSize()));
                            clsdialog1._addList(i_dex, "Lista:", nombredeservicio, true, 0);
                            clsdialog1._addLabel("Mount: ", BA.ObjectToString(ls_item.Get(1)), 112);
                            clsdialog1._addLabel("Formato: ", BA.ObjectToString(ls_item.Get(3)), 150);
                            clsdialog1._addLabel("", BA.ObjectToString(ls_item.Get(4)), 150);
                                                        
                            // Field 5 is shown as "---------" for 0, as L1 for 1, and as L1 & L2
                            // for any other value.
                            if (ls_item.Get(5).equals("0")) {
                                clsdialog1._addLabel("Señales:", "---------", 0);
                            } else if (ls_item.Get(5).equals("1")) {
                                clsdialog1._addLabel("Señales:", " L1", 0);
                            } else {
                                clsdialog1._addLabel("Señales:", " L1 & L2", 0);
                            }
                            
                            clsdialog1._addLabel("Constelación:", BA.ObjectToString(ls_item.Get(6)), 0);
                            clsdialog1._addLabel("Lat:" + BA.ObjectToString(ls_item.Get(9)), " Lon:" + BA.ObjectToString(ls_item.Get(10)), 0);
                           
                            // Field 12 names the solution type for 0 and 1; any other value is
                            // shown as it stands.
                            if (ls_item.Get(12).equals("0")) {
                                clsdialog1._addLabel("Solution:", "Base Simple", 110);
                            } else if (ls_item.Get(12).equals("1")) {
                                clsdialog1._addLabel("Solution:", "Base Virtual", 110);
                            } else {
                                clsdialog1._addLabel("Solution:", BA.ObjectToString(ls_item.Get(12)), 110);
                            }
                            
                            clsdialog1._setButtons("", 0, "Aceptar", 1, "", 0);
							button_press = clsdialog1._showModal();
                            if (button_press == -1)
                            {
                                // The list selection changed: show the chosen source
                                i_dex = clsdialog1._results[1];
                            } else if (button_press == 1) {
                                mostCurrent.gpsSettings._fuente_ntrip = i_dex;
                            }
                        }
                        
                        // ls_item still holds the entry shown when "Aceptar" was pressed, so these
                        // settings come from the chosen source.
                        mostCurrent.gpsSettings._mount_ip = BA.ObjectToString(ls_item.Get(1));
                        mostCurrent.gpsSettings._mountName = mostCurrent.gpsSettings._mount_ip;
                        mostCurrent.gpsSettings._latitude = BA.ObjectToNumber(ls_item.Get(9));
                        mostCurrent.gpsSettings._longitude = BA.ObjectToNumber(ls_item.Get(10));
                        // Order matters: "rtcm" is part of both "rtcm3" and "rtcm 3", so those
                        // must be tested before it. A format that matches none of these gives mode
                        // 2.
                        if (mostCurrent.appHelpers._indexOfText(ba, BA.ObjectToString(ls_item.Get(3)), "cmr+") > 0)
                        {
                            mostCurrent.gpsSettings._connectionMode = 3;
                        } else if (mostCurrent.appHelpers._indexOfText(ba, BA.ObjectToString(ls_item.Get(3)), "rtcm3") > 0) {
                            mostCurrent.gpsSettings._connectionMode = 1;
                        } else if (mostCurrent.appHelpers._indexOfText(ba, BA.ObjectToString(ls_item.Get(3)), "rtcm 3") > 0) {
                            mostCurrent.gpsSettings._connectionMode = 1;
                        } else if (mostCurrent.appHelpers._indexOfText(ba, BA.ObjectToString(ls_item.Get(3)), "rtcm") > 0) {
                            mostCurrent.gpsSettings._connectionMode = 0;
                        } else {
                            mostCurrent.gpsSettings._connectionMode = 2;
                        }

                        initTime_ntrip = mostCurrent.utils._currentSeconds(ba);
                        
                        // Retries opening the socket for up to 10 seconds.
                        while (!mostCurrent.coordinateTransform._start_socket(ba, 0) && Common.Abs(mostCurrent.utils._currentSeconds(ba) - initTime_ntrip) <= 10)
                        {
                            clsdialog1._setStatus(mostCurrent.gpsSettings._mount_ip + " Conectando...");
                        }

                        // Envio de comandos con datos de conexion a caster.
                        msg = "";
                        msg = msg.concat("GET /").concat(mostCurrent.gpsSettings._mount_ip).concat(" HTTP/1.0").concat(mostCurrent.appHelpers.lineEnd);
                        msg = msg.concat("User-Agent: NTRIP TopconNtrip/1.0.0").concat(mostCurrent.appHelpers.lineEnd);
                        
                        // Solo enviar mientras los datos esten cargados.
                        if (!mostCurrent.gpsSettings._usuario_ip.equals("") && !mostCurrent.gpsSettings._clave_ip.equals(""))
                        {
                            // The Authorization header is added only when both user and password
                            // are set.
                            msg = msg.concat("Authorization: Basic " + credentials + mostCurrent.appHelpers.lineEnd);
                        }
                        msg = msg.concat("Accept: */*").concat(mostCurrent.appHelpers.lineEnd);
                        msg = msg.concat("Connection: close").concat(mostCurrent.appHelpers.lineEnd);

                        // POSICION APROXIMADA
                        msg = msg.concat(mostCurrent.appHelpers.lineEnd);
                        // The GGA sentence goes after the blank line that ends the headers, so it
                        // follows the request as its body.
                        msg = msg.concat(_comando_gga).concat(mostCurrent.appHelpers.lineEnd);
                        
                        msg = mostCurrent.coordinateTransform._inoutxt_socket(ba, msg, 1, 1.0);
                        initTime_ntrip = mostCurrent.utils._currentSeconds(ba);
                        
                        // Keeps reading for up to 5 seconds while the reply is 5 characters or
                        // shorter and holds neither "ERROR" nor "Unauthorized".
                        while (mostCurrent.appHelpers._indexOfText(ba, msg, "ERROR") <= 0 && mostCurrent.appHelpers._indexOfText(ba, msg, "Unauthorized") <= 0 && mostCurrent.appHelpers._textLength(ba, msg) <= 5 && Common.Abs(mostCurrent.utils._currentSeconds(ba) - initTime_ntrip) <= 5)
                        {
                            msg = mostCurrent.coordinateTransform._inoutxt_socket(ba, "", 1, 1.0);
                            clsdialog1._setStatus("Esperando Respuesta... " + msg);
                        }
                        
                        // A refused connection is reported, but the receiver setup below still
                        // runs.
                        if (mostCurrent.appHelpers._indexOfText(ba, msg, "Unauthorized") > 0 || mostCurrent.appHelpers._indexOfText(ba, msg, "ERROR") > 0) Common.Msgbox("¡CONEXION no Autorizada!" + mostCurrent.appHelpers.lineEnd + msg, "", ba);
                        
                        // ***********************************************************************************
                        // ENLACE ROVER - GPS CORRECCIONES RTK
                        // ***********************************************************************************
                        if (mostCurrent.gpsSettings._connectionMode == 0)
                        {
                            // Mode 0 sets RTCM, mode 1 sets RTCMV3, and modes 2 and above set CMR
                            // as the correction source on com2.
                            mostCurrent.utils._sendCommand(ba, "rtksource rtcm any" + mostCurrent.appHelpers.lineEnd, 1);
                            mostCurrent.utils._sendCommand(ba, "psrdiffsource rtcm any" + mostCurrent.appHelpers.lineEnd, 1);                            
                            mostCurrent.utils._sendCommand(ba, "interfacemode com2 rtcm novatel" + mostCurrent.appHelpers.lineEnd, 1);
                        }
                        else if(mostCurrent.gpsSettings._connectionMode == 1)
                        {
                            mostCurrent.utils._sendCommand(ba, "rtksource RTCMV3 any" + mostCurrent.appHelpers.lineEnd, 1);
                            mostCurrent.utils._sendCommand(ba, "psrdiffsource RTCMV3 any" + mostCurrent.appHelpers.lineEnd, 1);
                            mostCurrent.utils._sendCommand(ba, "interfacemode com2 RTCMV3 novatel" + mostCurrent.appHelpers.lineEnd, 1);
                        }
                        else if(mostCurrent.gpsSettings._connectionMode >= 2)
                        {
                            mostCurrent.utils._sendCommand(ba, "rtksource cmr any" + mostCurrent.appHelpers.lineEnd, 1);
                            mostCurrent.utils._sendCommand(ba, "psrdiffsource cmr any" + mostCurrent.appHelpers.lineEnd, 1);
                            mostCurrent.utils._sendCommand(ba, "interfacemode com2 cmr novatel" + mostCurrent.appHelpers.lineEnd, 1);
                        }
                        else if(mostCurrent.gpsSettings._connectionMode == 4)
                    	{
                        }
                    
                        // ENLACE ROVER - COORDENADAS ROVER A TRAVES DE RED
                        _set_rover_a20(ba, mostCurrent.gpsSettings._connectionMode, clsdialog1);
                        // ONTIME takes a period in seconds: BESTPOSA every 0.2 s, GPGSV every 5 s,
                        // PORTSTATSA every 4 s, GPGGARTK every 3 s and GPZDA every 30 s.
                        mostCurrent.utils._sendCommand(ba, "LOG BESTPOSA ONTIME 0.2" + mostCurrent.appHelpers.lineEnd, 0);
                        mostCurrent.utils._sendCommand(ba, "LOG GPGSV ONTIME 5" + mostCurrent.appHelpers.lineEnd, 0);                       
                        mostCurrent.utils._sendCommand(ba, "LOG PORTSTATSA ONTIME 4" + mostCurrent.appHelpers.lineEnd, 0);
                        mostCurrent.utils._sendCommand(ba, "LOG GPGGARTK ONTIME 3" + mostCurrent.appHelpers.lineEnd, 0);                        
                        mostCurrent.utils._sendCommand(ba, "LOG GPZDA ONTIME 30" + mostCurrent.appHelpers.lineEnd, 0);
                        // One second pause after the log commands before the rover link is set up.
                        mostCurrent.utils._pause(ba, 1000L);
                        _link_rover_a20(ba, mostCurrent.gpsSettings._enlace_rtk, mostCurrent.gpsSettings._connectionMode, 
                            (int) mostCurrent.gpsSettings._roverLinkCode, clsdialog1);
                    
                        clsdialog1._setStatus("");
                        // Turns on the timer flag used to send data to the caster once the link is
                        // set up.
                        mostCurrent.coordinateTransform._timer_enviar_cd_ntrip_on = true;
                        
						return "";
                    }
                    else
                    {
                        // The source table gave no STR lines, so no source can be chosen.
                        mostCurrent.utils._hideProgress(ba);
                        Common.Msgbox("Imposible leer lista...", "", ba);
                        return "";
                    }
                }
                else {

                    return "";
                }
            } else {
                return "";
            }
        }
    }
}
