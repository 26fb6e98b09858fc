package topview.es;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

/**
 * Sets up a receiver for NTRIP corrections over a GPRS link by sending a fixed sequence of
 * commands through rutinas.SendCommand.
 */
public class gpstopcon {
    private static gpstopcon mostCurrent = new gpstopcon();
    /**
     * Virtual port already in use. The port chosen in _conexion_ntrip_sensor_1 must differ from
     * it; while it is empty, any port is accepted.
     */
    public static String _actual_p = "";

    /**
     * Always returns "". It returns early, with NTRIP still off, when the user declines a retry or
     * no source table is read.
     */
    public static String _conexion_ntrip_sensor_1(BA ba, clsdialog clsdialog1) throws Exception {
        int _solution = 0;
        rgps._selecc_operadora_y_ntrip(ba,clsdialog1);
        clsdialog1.SetMessage("Conectando a Internet. Espere...");
        // NTRIP, the debug output and the modems are switched off and the mount point is cleared
        // first, so the later settings start from a known state.
        rutinas.SendCommand(ba,"%"+"%"+"set,/par/ntrip/mode,off"+s.lineEnd,1);
        rutinas.SendCommand(ba,"%"+"%"+"set,/par/ntrip/caster/mountpt,"+BA.ObjectToString(Common.Chr(34))+BA.ObjectToString(Common.Chr(34))+s.lineEnd,1);
        rutinas.SendCommand(ba,"%"+"%"+"set,/par/ppp/debug,off"+s.lineEnd,1);
        rutinas.SendCommand(ba,"%"+"%"+"set,/par/ntrip/debug,off"+s.lineEnd,1);
        rutinas.SendCommand(ba,"%"+"%"+"set,/par/modem/a/mode,off"+s.lineEnd,1);
        rutinas.SendCommand(ba,"%"+"%"+"set,/par/modem/b/mode,off"+s.lineEnd,1);
        rutinas.SendCommand(ba,"%"+"%"+"set,/par/modem/d/mode,off"+s.lineEnd,1);
        rutinas.SendCommand(ba,"%"+"%"+"set,dev/ser/a/imode,cmd"+s.lineEnd,1);
        rutinas.SendCommand(ba,"%"+"%"+"set,dev/ser/b/imode,cmd"+s.lineEnd,1);
        rutinas.SendCommand(ba,"%"+"%"+"set,dev/ser/c/imode,cmd"+s.lineEnd,1);
        rutinas.SendCommand(ba,"%"+"%"+"set,dev/ser/d/imode,cmd"+s.lineEnd,1);
        rutinas.SendCommand(ba,"%"+"%"+"set,dev/tcp/a/imode,cmd"+s.lineEnd,1);
        List _lista1 = new List();
        _lista1.Initialize();
        _lista1.AddAll(Common.ArrayToList(new String[]{"ser/a","ser/b","ser/c","ser/d"}));
        // serial port the GPS is attached to
        String _p_com_gps = BA.ObjectToString(_lista1.Get(ini.LastPortGPSIndex-1));
        String _aa = rutinas.SendCommand(ba,"%"+"%"+"print,/par/rcv/model"+s.lineEnd,1);
        String _tcp;
        // HIPERII must be tested before HIPER, because "HIPER" also matches a HIPERII reply. The
        // "GR" test is case-sensitive, the others are not.
        if (s.indexOf(ba,_aa.toUpperCase(),"HIPERII")>0) {
            _tcp = "tcp/a";
        }
        else {
            if (s.indexOf(ba,_aa,"GR")>0) {
                _tcp = "ser/b";
            }
            else if (s.indexOf(ba,_aa.toUpperCase(),"HIPER")>0) {
                _tcp = "ser/d";
            }
            else {
                _tcp = "ser/c";
            }
        }
        int _a = clsdialog1.AskYesNo("Solo si el Equipo dispone de Placa Dual Radio/GSM"+s.lineEnd+s.lineEnd+"\u00bfActivar Placa de GSM?"+s.lineEnd,"Radio/GSM","Si","","No",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))));
        if (_a==DialogResponse.POSITIVE) {
            _activar_gsm(ba,clsdialog1);
        }
        // Reset so the loop runs. The loop is left only by the break, once the chosen port differs
        // from _actual_p.
        _a = 0;
        // choose a virtual port different from the current one
        while (_a!=99) {
            clsdialog1.ShowMessage("Puerto Virtual");
            clsdialog1.ShowList(rutinas._pos_lista(ba,_tcp,"ser/a,ser/b,ser/c,ser/d,tcp/a,modem/a"),"P.Virtual:","ser/a,ser/b,ser/c,ser/d,tcp/a",false,0);
            _a = clsdialog1.WaitForChoice();
            // A choice of 0 keeps the port picked from the receiver model.
            if (_a!=0) {
                _tcp = clsdialog1.SelectedItems[1];
            }
            if (!_tcp.equals(_actual_p)) {
                break;
            }
            Common.Msgbox("\u00a1Puerto Virtual no disponible. Elija otro!","",ba);
        }
        // Echo from the GPS port is sent to /dev/null during setup and is pointed at the virtual
        // port near the end.
        rutinas.SendCommand(ba,"%"+"%"+"set,/par/dev/"+_p_com_gps+"/echo,/dev/null"+s.lineEnd,1);
        rutinas.SendCommand(ba,"%"+"%"+"set,/par/dev/"+_p_com_gps+"/imode,cmd"+s.lineEnd,1);
        // Each string value is sent wrapped in double quotes (Chr(34)).
        rutinas.SendCommand(ba,"%"+"%"+"set,/par/modem/c/pin,"+BA.ObjectToString(Common.Chr(34))+ini._clave_gsm+BA.ObjectToString(Common.Chr(34))+s.lineEnd,1);
        rutinas.SendCommand(ba,"%"+"%"+"set,/par/ppp/gprs/user,"+BA.ObjectToString(Common.Chr(34))+ini._user_gprs+BA.ObjectToString(Common.Chr(34))+s.lineEnd,1);
        rutinas.SendCommand(ba,"%"+"%"+"set,/par/ppp/gprs/passwd,"+BA.ObjectToString(Common.Chr(34))+ini._pwd_gprs+BA.ObjectToString(Common.Chr(34))+s.lineEnd,1);
        rutinas.SendCommand(ba,"%"+"%"+"set,/par/ppp/gprs/pdp/apn,"+BA.ObjectToString(Common.Chr(34))+ini._serv_gprs+BA.ObjectToString(Common.Chr(34))+s.lineEnd,1);
        rutinas.SendCommand(ba,"%"+"%"+"set,/par/ppp/gprs/dial,"+BA.ObjectToString(Common.Chr(34))+"*99***1#"+BA.ObjectToString(Common.Chr(34))+s.lineEnd,1);
        rutinas.SendCommand(ba,"%"+"%"+"set,/par/modem/c/mode,gprs"+s.lineEnd,1);
        _aa = rutinas.SendCommand(ba,"%"+"%"+"print,/par/ppp/state:on"+s.lineEnd,1);
        s.indexOf(ba,_aa,"=connected");
        rutinas.SendCommand(ba,"%"+"%"+"set,/par/dev/"+_p_com_gps+"/imode,cmd"+s.lineEnd,1);
        rutinas.SendCommand(ba,"%"+"%"+"set,/par/ntrip/caster/addr,"+BA.ObjectToString(Common.Chr(34))+ini._direcc_ip+BA.ObjectToString(Common.Chr(34))+s.lineEnd,1);
        rutinas.SendCommand(ba,"%"+"%"+"set,/par/ntrip/caster/port,"+ini._puerto_ip+s.lineEnd,1);
        rutinas.SendCommand(ba,"%"+"%"+"set,/par/ntrip/caster/user,"+BA.ObjectToString(Common.Chr(34))+ini._usuario_ip+BA.ObjectToString(Common.Chr(34))+s.lineEnd,1);
        rutinas.SendCommand(ba,"%"+"%"+"set,/par/ntrip/caster/passwd,"+BA.ObjectToString(Common.Chr(34))+ini._clave_ip+BA.ObjectToString(Common.Chr(34))+s.lineEnd,1);
        rutinas.SendCommand(ba,"%"+"%"+"set,/par/ntrip/caster/mountpt,"+BA.ObjectToString(Common.Chr(34))+BA.ObjectToString(Common.Chr(34))+s.lineEnd,1);
        List _velocidades = new List();
        _velocidades.Initialize2(Common.ArrayToList(new String[]{"9600","19200","38400","57600","115200"}));
        // LastSpeedIndex is 1-based, so 3 selects "38400".
        String _t_mod_gps = BA.ObjectToString(_velocidades.Get(ini.LastSpeedIndex-1));
        double _ssegundos = rutinas.Segundos_ya(ba);
        boolean _config_4gstar_on = false;
        // wait up to 120 s for the PPP link
        while (!_config_4gstar_on) {
            // The wait ends on a connected PPP state, on a timeout of 120 s measured by absolute
            // difference, or when rutinas.lca returns 27. The code continues afterwards even if
            // the link never connected.
            if (Common.Abs(rutinas.Segundos_ya(ba)-_ssegundos)>120.0) {
                break;
            }
            if (rutinas.lca(ba)==27) {
                break;
            }
            // The PPP speed is sent again on every poll.
            rutinas.SendCommand(ba,"%"+"%"+"set,/par/ppp/speed,"+_t_mod_gps+s.lineEnd,1);
            _aa = rutinas.SendCommand(ba,"%"+"%"+"print,/par/ppp/state:on"+s.lineEnd,1);
            if (s.indexOf(ba,_aa,"=connected")>0) {
                _config_4gstar_on = true;
            }
            // Takes the reply from "=" onward, so "...state=connected" shows as "Internet
            // =connected".
            String _estado = "Internet "+s.substringFrom(ba,_aa,s.indexOf(ba,_aa,"="),999);
            _aa = rutinas.SendCommand(ba,"%"+"%"+"print,/par/ppp/speed"+s.lineEnd,1);
            clsdialog1.SetMessage(_estado+" a"+s.substringFrom(ba,_aa,s.indexOf(ba,_aa," "),999));
        }
        List _tabla = new List();
        _tabla.Initialize();
        String _listadon = "";
        List _redes = s.splitToList(ba,rgps._lista_redes,",");
        // The list file is named after the selected network in rgps._lista_redes (_selectedsource
        // is 1-based). The copy on external storage is used before the one in assets.
        String _nombre_red = File.getDirRootExternal()+"/"+BA.ObjectToString(_redes.Get(rgps._selectedsource-1))+".ln2";
        String _nombre_red2 = File.getDirAssets()+"/"+BA.ObjectToString(_redes.Get(rgps._selectedsource-1))+".ln2";
        List _lista2 = null;
        int _opcion = 0;
        // An empty list file is deleted so that it is not read next time.
        if (!s.fileExists(ba,_nombre_red)) {
            if (s.fileExists(ba,_nombre_red2)) {
                _tabla = rutinas._lista_ntrip_leer(ba,_nombre_red2);
                if (_tabla.getSize()<=0) {
                    s.deleteFile(ba,_nombre_red2);
                }
            }
        }
        else {
            _tabla = rutinas._lista_ntrip_leer(ba,_nombre_red);
            if (_tabla.getSize()<=0) {
                s.deleteFile(ba,_nombre_red);
            }
        }
        // Each pass loads a table, from the collector when online or otherwise from the receiver,
        // and lets the user pick a source. Option 9 clears the table and repeats the pass.
        while (_a!=99) {
            if (_tabla.getSize()==0) {
                if (rutinas.isNetworkConnected2(ba)) {
                    _tabla = rutinas._leer_lista_ntrip_colector(ba,clsdialog1);
                }
            }
            if (_tabla.getSize()==0) {
                // read the source table from the receiver
                while (_tabla.getSize()<=1) {
                    clsdialog1.SetMessage("Leyendo Lista NTRIP...");
                    _aa = rutinas.SendCommand(ba,"%"+"%"+"print,/par/ntrip/caster/table"+s.lineEnd,1);
                    if (s.indexOf(ba,_aa,"Unable")>0) {
                        rutinas.playSound(ba);
                        int _resp = clsdialog1.AskYesNo("Lista NTRIP no disponible. \u00bfReintentar?","","Si","","No",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))));
                        if (_resp==DialogResponse.NEGATIVE) {
                            return "";
                        }
                    }
                    _lista2 = new List();
                    _lista2.Initialize();
                    double _scenter = rutinas.Segundos_ya(ba);
                    int _c5 = 0;
                    // Reading stops after 60 s, after more than ten "-54" replies, on
                    // ENDSOURCETABLE or on "Unable".
                    while (true) {
                        if (Common.Abs(rutinas.Segundos_ya(ba)-_scenter)>60.0) {
                            break;
                        }
                        _aa = rutinas.SendCommand(ba,"",1);
                        // A reply starting with "RE" has its prefix cut at position 9 before it is
                        // parsed.
                        if (s.indexOf(ba,_aa,"RE")==1) {
                            _aa = s.substringFrom(ba,_aa,9,999);
                        }
                        if (_aa.equals("-54")) {
                            _c5++;
                            clsdialog1.SetMessage("Esperando Lista...");
                            if (_c5>10) {
                                break;
                            }
                        }
                        else {
                            clsdialog1.SetMessage(_aa);
                        }
                        // Only STR; lines become entries. continue skips the end checks for them.
                        if (s.indexOf(ba,_aa,"STR;")>=1) {
                            _lista2 = s.splitToList(ba,_aa,";");
                            _tabla.Add(_aa);
                            continue;
                        }
                        if (s.indexOf(ba,_aa,"ENDSOURCETABLE")>0) {
                            break;
                        }
                        if (s.indexOf(ba,_aa,"Unable")>0) {
                            rutinas.playSound(ba);
                            break;
                        }
                    }
                    clsdialog1.SetMessage("");
                    if (_tabla.getSize()==0) {
                        rutinas.playSound(ba);
                        int _resp = clsdialog1.AskYesNo("Lista NTRIP no disponible. \u00bfReintentar?","","Si","","No",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))));
                        if (_resp==DialogResponse.NEGATIVE) {
                            return "";
                        }
                    }
                }
            }
            if (_tabla.getSize()>0) {
                _listadon = rutinas._ntrip_extraer_listado_dlg(ba,_tabla);
            }
            // _fuente_ntrip is a 1-based stored choice. An out-of-range value falls back to 0, and
            // 0 is raised to 1 below.
            if (ini._fuente_ntrip>=_tabla.getSize()) {
                ini._fuente_ntrip = 0;
            }
            if (_tabla.getSize()<1) {
                return "";
            }
            int _sources = ini._fuente_ntrip;
            if (_sources>_tabla.getSize()) {
                _sources = 1;
            }
            while (_opcion!=1) {
                if (_sources<=0) {
                    _sources = 1;
                }
                // The fields of an NTRIP STR record are read by index: 1 mount point, 3 format, 4
                // format details, 5 carrier, 6 navigation system, 9 latitude, 10 longitude, 12
                // solution. A record with fewer than 13 fields cannot be shown.
                _lista2 = s.splitToList(ba,BA.ObjectToString(_tabla.Get(_sources-1)),";");
                clsdialog1.ShowMessage("Elija Fuente:     "+BA.NumberToString(_sources)+" de "+s.intToString(ba,_tabla.getSize()));
                clsdialog1.ShowList(_sources,"Lista:",_listadon,true,0);
                clsdialog1.AddLine("Mount: ",BA.ObjectToString(_lista2.Get(1)),112);
                clsdialog1.AddLine("Formato: ",BA.ObjectToString(_lista2.Get(3)),150);
                clsdialog1.AddLine("",BA.ObjectToString(_lista2.Get(4)),150);
                if (_lista2.Get(5).equals("0")) {
                    clsdialog1.AddLine("Se\u00f1ales:","---------",0);
                }
                else if (_lista2.Get(5).equals("1")) {
                    clsdialog1.AddLine("Se\u00f1ales:"," L1",0);
                }
                else {
                    clsdialog1.AddLine("Se\u00f1ales:"," L1 & L2",0);
                }
                clsdialog1.AddLine("Constelaci\u00f3n:",BA.ObjectToString(_lista2.Get(6)),0);
                clsdialog1.AddLine("Lat:"+BA.ObjectToString(_lista2.Get(9))," Lon:"+BA.ObjectToString(_lista2.Get(10)),0);
                _solution = (int) BA.ObjectToNumber(_lista2.Get(12));
                if (_lista2.Get(12).equals("0")) {
                    clsdialog1.AddLine("Solution:","Base Simple",110);
                }
                else if (_lista2.Get(12).equals("1")) {
                    clsdialog1.AddLine("Solution:","Base Virtual",110);
                }
                else {
                    clsdialog1.AddLine("Solution:",BA.ObjectToString(_lista2.Get(12)),110);
                }
                clsdialog1.AddLine("","Actualizar Lista",400);
                clsdialog1.AddButtons("",0,"Aceptar",1,"",0);
                _opcion = clsdialog1.WaitForChoice();
                // -1 means a list row was tapped, and the dialog is redrawn for it. 1 accepts the
                // source and stores it. 9 refreshes the list.
                if (_opcion==-1) {
                    _sources = clsdialog1.SelectedPositions[1];
                }
                else if (_opcion==1) {
                    ini._fuente_ntrip = _sources;
                }
                else if (_opcion==9) {
                    // refresh: drop the stored list and read it again
                    s.deleteFile(ba,_nombre_red);
                    _tabla.Initialize();
                    _listadon = "";
                    break;
                }
            }
            if (_opcion==1) {
                ini._mount_ip = BA.ObjectToString(_lista2.Get(1));
                ini.LastMountPoint = ini._mount_ip;
                ini.Latitude = BA.ObjectToNumber(_lista2.Get(9));
                ini.Longitude = BA.ObjectToNumber(_lista2.Get(10));
                _lista2.Set(3,s.normalize(ba,BA.ObjectToString(_lista2.Get(3))));
                // The format is normalized first. rtcm3 must be tested before rtcm because "rtcm"
                // matches both. Any other format leaves ReceiverMode unchanged.
                if (s.indexOf(ba,BA.ObjectToString(_lista2.Get(3)),"cmr")>0) {
                    ini.ReceiverMode = 1;
                }
                else if (s.indexOf(ba,BA.ObjectToString(_lista2.Get(3)),"rtcm3")>0 || s.indexOf(ba,BA.ObjectToString(_lista2.Get(3)),"rtcm 3")>0) {
                    ini.ReceiverMode = 4;
                }
                else if (s.indexOf(ba,BA.ObjectToString(_lista2.Get(3)),"rtcm")>0) {
                    ini.ReceiverMode = 2;
                }
                // "MAX" or "max" in the identifier or format forces solution 0, so VRS is turned
                // off below.
                if (s.indexOf(ba,BA.ObjectToString(_lista2.Get(2)),"MAX")>0 || s.indexOf(ba,BA.ObjectToString(_lista2.Get(3)),"MAX")>0 || s.indexOf(ba,BA.ObjectToString(_lista2.Get(2)),"max")>0 || s.indexOf(ba,BA.ObjectToString(_lista2.Get(3)),"max")>0) {
                    _solution = 0;
                }
                break;
            }
        }
        // The mount point is set and NTRIP is switched on only after the data port is set. The
        // input mode of the port follows ReceiverMode.
        rutinas.SendCommand(ba,"%"+"%"+"set,/par/dev/"+_tcp+"/imode,cmd"+s.lineEnd,1);
        rutinas.SendCommand(ba,"%"+"%"+"set,/par/ntrip/caster/mountpt,"+BA.ObjectToString(Common.Chr(34))+ini._mount_ip+BA.ObjectToString(Common.Chr(34))+s.lineEnd,1);
        rutinas.SendCommand(ba,"%"+"%"+"set,/par/ntrip/caster/nmea,5"+s.lineEnd,1);
        rutinas.SendCommand(ba,"%"+"%"+"set,/par/ntrip/data/port,/dev/"+_tcp+s.lineEnd,1);
        if (ini.ReceiverMode==1) {
            rutinas.SendCommand(ba,"%"+"%"+"set,dev/"+_tcp+"/imode,cmr"+s.lineEnd,1);
        }
        else if (ini.ReceiverMode==2) {
            rutinas.SendCommand(ba,"%"+"%"+"set,dev/"+_tcp+"/imode,rtcm"+s.lineEnd,1);
        }
        else if (ini.ReceiverMode==4) {
            rutinas.SendCommand(ba,"%"+"%"+"set,dev/"+_tcp+"/imode,rtcm3"+s.lineEnd,1);
        }
        rutinas.SendCommand(ba,"%"+"%"+"set,/par/ntrip/mode,on"+s.lineEnd,1);
        rutinas.SendCommand(ba,"%"+"%"+"set,/par/pos/pd/dyn,1"+s.lineEnd,1);
        rutinas.SendCommand(ba,"%"+"%"+"set,/par/dev/"+_p_com_gps+"/echo,/dev/"+_tcp+s.lineEnd,1);
        rutinas.SendCommand(ba,"%"+"%"+"set,/par/pos/pd/port,dev/"+_tcp+s.lineEnd,1);
        rutinas.SendCommand(ba,"%"+"%"+"set,/par/pos/mode/cur,pd"+s.lineEnd,1);
        rutinas.SendCommand(ba,"%"+"%"+"set,/par/pos/mode/pd,on"+s.lineEnd,1);
        rutinas.SendCommand(ba,"%"+"%"+"set,/par/pos/pd/mode,extrap"+s.lineEnd,1);
        rutinas.SendCommand(ba,"%"+"%"+"set,/par/pos/pd/port,any"+s.lineEnd,0);
        // Solution 1 from the STR record enables VRS. Any other value disables it.
        if (_solution==1) {
            rutinas.SendCommand(ba,"%SETUPVRSMODE3%set,/par/pos/pd/vrs,on"+s.lineEnd,1);
            rutinas.SendCommand(ba,"%SETUPVRSMODE3%set,/par/pos/pd/vrs,y"+s.lineEnd,1);
        }
        else {
            rutinas.SendCommand(ba,"%SETUPVRSMODE3%set,/par/pos/pd/vrs,off"+s.lineEnd,1);
            rutinas.SendCommand(ba,"%SETUPVRSMODE3%set,/par/pos/pd/vrs,n"+s.lineEnd,1);
        }
        clsdialog1.SetMessage("");
        return "";
    }
}
