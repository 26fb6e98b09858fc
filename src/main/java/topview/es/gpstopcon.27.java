package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class gpstopcon
{
    private static gpstopcon mostCurrent = new gpstopcon();

    public static String _conexion_ntrip_m2(BA ba, clsdialog dlg) throws Exception
    {
        String posGga = "";
        int opt = 0;
        if (_check_receiver(ba, dlg))
        {
            if (rgps._selecc_operadora_y_ntrip(ba, dlg))
            {
                String cmd;
                String reply;
                // Wait up to 5 s for a GGA sentence with the current position
                double start = rutinas.getNowSeconds(ba);
                while (posGga.equals(""))
                {
                    if (Common.Abs(rutinas.getNowSeconds(ba) - start) > 5.0)
                    {
                        break;
                    }
                    dlg.showStatus("Esperando Posición Actual...");
                    cmd = "%%em,,/msg/nmea/GGA:{0,0,1,0x0}" + s.lineEnd;
                    String nmea = rutinas.sendCommand(ba, cmd, 1);
                    if (s.positionOf(ba, nmea, "GGA") <= 0)
                    {
                        nmea = rutinas.sendCommand(ba, "", 1);
                    }
                    if (s.countOf(ba, nmea) > 50)
                    {
                        posGga = nmea;
                    }
                }
                if (posGga.equals(""))
                {
                    posGga = "$GPGGA,173324.00,3722.3853016,N,00603.8373449,W,5,11,0.99,156.0199,M,0.0000,M,,*74";
                }
                dlg.showStatus("Espere...");
                List ports = new List();
                ports.Initialize();
                ports.AddAll(Common.ArrayToList(new String[]{"ser/a", "ser/b", "ser/c", "ser/d"}));
                String p = BA.ObjectToString(ports.Get(ini.portIndex - 1));
                List bauds = new List();
                bauds.Initialize();
                bauds.AddAll(Common.ArrayToList(new String[]{"1200", "2400", "4800", "9600", "19200", "38400", "57600", "115200"}));
                String b = BA.ObjectToString(bauds.Get(ini.baudIndex - 1));
                dlg.showStatus("Espere...");
                _daisy_chain_on(ba, p, (long) Double.parseDouble(b));
                dlg.showStatus("Buscando Modem GPRS...!");
                rutinas.sendCommand(ba, "\u0003", 0);
                cmd = "AT" + s.lineEnd;
                reply = rutinas.sendCommand(ba, cmd, 0);
                start = rutinas.getNowSeconds(ba);
                while (true)
                {
                    if (s.countOf(ba, reply) >= 2 || reply.equals("-54"))
                    {
                        break;
                    }
                    if (Common.Abs(rutinas.getNowSeconds(ba) - start) > 5.0)
                    {
                        break;
                    }
                    reply = rutinas.sendCommand(ba, "", 1);
                }
                int networkSolution;
                modemCheck:
                {
                    if (s.positionOf(ba, reply, "OK") <= 0)
                    {
                        if (s.positionOf(ba, reply, "0") <= 0)
                        {
                            if (s.positionOf(ba, reply, "AT") <= 0)
                            {
                                // No answer: leave data mode, close any open socket and ask again
                                rutinas.sendCommand(ba, "\u0003", 0);
                                cmd = "ATE0" + s.lineEnd;
                                rutinas.sendCommand(ba, cmd, 1);
                                cmd = "+++" + s.lineEnd;
                                rutinas.sendCommand(ba, cmd, 1);
                                cmd = "AT+WIPCLOSE=2,1" + s.lineEnd;
                                rutinas.sendCommand(ba, cmd, 1);
                                cmd = "AT" + s.lineEnd;
                                reply = rutinas.sendCommand(ba, cmd, 0);
                                start = rutinas.getNowSeconds(ba);
                                while (true)
                                {
                                    if (s.countOf(ba, reply) >= 2 || reply.equals("-54"))
                                    {
                                        break;
                                    }
                                    if (Common.Abs(rutinas.getNowSeconds(ba) - start) > 5.0)
                                    {
                                        break;
                                    }
                                    reply = rutinas.sendCommand(ba, "", 1);
                                }
                                if (s.positionOf(ba, reply, "OK") <= 0)
                                {
                                    if (s.positionOf(ba, reply, "0") <= 0)
                                    {
                                        Common.Msgbox("¡Modem GPRS no Presente!", "", ba);
                                        networkSolution = 0;
                                        break modemCheck;
                                    }
                                }
                                cmd = "AT#CONNECTIONSTOP" + s.lineEnd;
                                rutinas.sendCommand(ba, cmd, 1);
                                rutinas.sendCommand(ba, "", 1);
                                dlg.showStatus("Modem GPRS Presente!");
                            }
                            else
                            {
                                dlg.showStatus("Modem GPRS Presente!");
                            }
                        }
                        else
                        {
                            dlg.showStatus("Modem GPRS Presente!");
                        }
                    }
                    else
                    {
                        dlg.showStatus("Modem GPRS Presente!");
                    }
                    cmd = "ATV1" + s.lineEnd;
                    reply = rutinas.sendCommand(ba, cmd, 0);
                    start = rutinas.getNowSeconds(ba);
                    while (true)
                    {
                        if (s.countOf(ba, reply) >= 2)
                        {
                            break;
                        }
                        if (Common.Abs(rutinas.getNowSeconds(ba) - start) > 5.0)
                        {
                            break;
                        }
                        reply = rutinas.sendCommand(ba, "", 1);
                    }
                    cmd = "ATE0" + s.lineEnd;
                    reply = rutinas.sendCommand(ba, cmd, 0);
                    start = rutinas.getNowSeconds(ba);
                    while (true)
                    {
                        if (s.countOf(ba, reply) >= 2)
                        {
                            break;
                        }
                        if (Common.Abs(rutinas.getNowSeconds(ba) - start) > 5.0)
                        {
                            break;
                        }
                        reply = rutinas.sendCommand(ba, "", 1);
                    }
                    cmd = "AT+WASR=0" + s.lineEnd;
                    reply = rutinas.sendCommand(ba, cmd, 0);
                    start = rutinas.getNowSeconds(ba);
                    while (true)
                    {
                        if (s.countOf(ba, reply) >= 2)
                        {
                            break;
                        }
                        if (Common.Abs(rutinas.getNowSeconds(ba) - start) > 5.0)
                        {
                            break;
                        }
                        reply = rutinas.sendCommand(ba, "", 1);
                    }
                    cmd = "AT+IFC=0,0" + s.lineEnd;
                    reply = rutinas.sendCommand(ba, cmd, 0);
                    start = rutinas.getNowSeconds(ba);
                    while (true)
                    {
                        if (s.countOf(ba, reply) >= 2)
                        {
                            break;
                        }
                        if (Common.Abs(rutinas.getNowSeconds(ba) - start) > 5.0)
                        {
                            break;
                        }
                        reply = rutinas.sendCommand(ba, "", 1);
                    }
                    cmd = "AT&W" + s.lineEnd;
                    reply = rutinas.sendCommand(ba, cmd, 0);
                    start = rutinas.getNowSeconds(ba);
                    while (true)
                    {
                        if (s.countOf(ba, reply) >= 2)
                        {
                            break;
                        }
                        if (Common.Abs(rutinas.getNowSeconds(ba) - start) > 5.0)
                        {
                            break;
                        }
                        reply = rutinas.sendCommand(ba, "", 1);
                    }
                    String pin;
                    if (ini._clave_gsm.equals("MGG"))
                    {
                        pin = "0000";
                    }
                    else
                    {
                        pin = ini._clave_gsm;
                    }
                    cmd = "AT+CPIN?" + s.lineEnd;
                    reply = rutinas.sendCommand(ba, cmd, 0);
                    start = rutinas.getNowSeconds(ba);
                    while (true)
                    {
                        if (!reply.equals("-54"))
                        {
                            if (s.countOf(ba, reply) >= 2)
                            {
                                break;
                            }
                        }
                        if (Common.Abs(rutinas.getNowSeconds(ba) - start) > 5.0)
                        {
                            break;
                        }
                        reply = rutinas.sendCommand(ba, "", 1);
                    }
                    networkSetup:
                    {
                        if (s.positionOf(ba, reply, "READY") <= 0)
                        {
                            if (s.positionOf(ba, reply, "OK") <= 0)
                            {
                                // SIM asks for a PIN: send it and wait for the network
                                if (s.countOf(ba, pin) > 2)
                                {
                                    dlg.showStatus("Buscando RED...");
                                    cmd = "AT+CPIN=" + pin + s.lineEnd;
                                    reply = rutinas.sendCommand(ba, cmd, 0);
                                    start = rutinas.getNowSeconds(ba);
                                    while (true)
                                    {
                                        pinReply:
                                        {
                                            if (!reply.equals("-54"))
                                            {
                                                if (s.countOf(ba, reply) >= 2)
                                                {
                                                    break pinReply;
                                                }
                                            }
                                            if (!(Common.Abs(rutinas.getNowSeconds(ba) - start) > 5.0))
                                            {
                                                reply = rutinas.sendCommand(ba, "", 1);
                                                continue;
                                            }
                                        }
                                        if (s.positionOf(ba, reply, "OK") > 0)
                                        {
                                            dlg.showStatus("RED Localizada...");
                                            rutinas.waitMillis2(ba, 3000L);
                                            break;
                                        }
                                        Common.Msgbox("¡Ha sido imposible Conectarse a la RED!", "", ba);
                                        networkSolution = 0;
                                        break networkSetup;
                                    }
                                }
                            }
                            else
                            {
                                dlg.showStatus("RED Localizada...");
                            }
                        }
                        else
                        {
                            dlg.showStatus("RED Localizada...");
                        }
                        cmd = "AT+CSQ" + s.lineEnd;
                        reply = rutinas.sendCommand(ba, cmd, 0);
                        start = rutinas.getNowSeconds(ba);
                        while (true)
                        {
                            if (s.countOf(ba, reply) >= 2)
                            {
                                break;
                            }
                            if (Common.Abs(rutinas.getNowSeconds(ba) - start) > 5.0)
                            {
                                break;
                            }
                            reply = rutinas.sendCommand(ba, "", 1);
                        }
                        dlg.showMessage("Covertura: " + s.subText(ba, reply, 6, 3) + " sobre 30");
                        dlg.showStatus("Realizando Conexión GPRS...");
                        cmd = "AT+WOPEN=1" + s.lineEnd;
                        reply = rutinas.sendCommand(ba, cmd, 0);
                        start = rutinas.getNowSeconds(ba);
                        while (true)
                        {
                            if (s.positionOf(ba, reply, "-54") > 0)
                            {
                                break;
                            }
                            if (s.positionOf(ba, reply, "OK") > 0)
                            {
                                break;
                            }
                            if (Common.Abs(rutinas.getNowSeconds(ba) - start) > 5.0)
                            {
                                break;
                            }
                            reply = rutinas.sendCommand(ba, "", 1);
                        }
                        if (s.positionOf(ba, reply, "OK") <= 0)
                        {
                        }
                        cmd = "AT+WIPCFG=1" + s.lineEnd;
                        reply = rutinas.sendCommand(ba, cmd, 0);
                        start = rutinas.getNowSeconds(ba);
                        while (true)
                        {
                            if (s.positionOf(ba, reply, "ERROR") > 0)
                            {
                                break;
                            }
                            if (s.positionOf(ba, reply, "OK") > 0)
                            {
                                break;
                            }
                            if (Common.Abs(rutinas.getNowSeconds(ba) - start) > 5.0)
                            {
                                break;
                            }
                            reply = rutinas.sendCommand(ba, "", 1);
                        }
                        if (s.positionOf(ba, reply, "OK") <= 0)
                        {
                        }
                        cmd = "AT+WIPBR=1,6" + s.lineEnd;
                        reply = rutinas.sendCommand(ba, cmd, 0);
                        start = rutinas.getNowSeconds(ba);
                        while (true)
                        {
                            if (s.positionOf(ba, reply, "ERROR") > 0)
                            {
                                break;
                            }
                            if (s.positionOf(ba, reply, "OK") > 0)
                            {
                                break;
                            }
                            if (Common.Abs(rutinas.getNowSeconds(ba) - start) > 5.0)
                            {
                                break;
                            }
                            reply = rutinas.sendCommand(ba, "", 1);
                        }
                        if (s.positionOf(ba, reply, "OK") <= 0)
                        {
                        }
                        String serverGprs = ini._serv_gprs;
                        cmd = "AT+WIPBR=2,6,11," + BA.ObjectToString(Common.Chr(34)) + serverGprs + BA.ObjectToString(Common.Chr(34)) + s.lineEnd;
                        reply = rutinas.sendCommand(ba, cmd, 0);
                        start = rutinas.getNowSeconds(ba);
                        while (true)
                        {
                            if (s.positionOf(ba, reply, "ERROR") > 0)
                            {
                                break;
                            }
                            if (s.positionOf(ba, reply, "OK") > 0)
                            {
                                break;
                            }
                            if (Common.Abs(rutinas.getNowSeconds(ba) - start) > 5.0)
                            {
                                break;
                            }
                            reply = rutinas.sendCommand(ba, "", 1);
                        }
                        if (s.positionOf(ba, reply, "OK") <= 0)
                        {
                        }
                        String user = ini._user_gprs;
                        cmd = "AT+WIPBR=2,6,0," + BA.ObjectToString(Common.Chr(34)) + user + BA.ObjectToString(Common.Chr(34)) + s.lineEnd;
                        reply = rutinas.sendCommand(ba, cmd, 0);
                        start = rutinas.getNowSeconds(ba);
                        while (true)
                        {
                            if (s.positionOf(ba, reply, "ERROR") > 0)
                            {
                                break;
                            }
                            if (s.positionOf(ba, reply, "OK") > 0)
                            {
                                break;
                            }
                            if (Common.Abs(rutinas.getNowSeconds(ba) - start) > 5.0)
                            {
                                break;
                            }
                            reply = rutinas.sendCommand(ba, "", 1);
                        }
                        if (s.positionOf(ba, reply, "OK") <= 0)
                        {
                        }
                        String pwd = ini._pwd_gprs;
                        cmd = "AT+WIPBR=2,6,1," + BA.ObjectToString(Common.Chr(34)) + pwd + BA.ObjectToString(Common.Chr(34)) + s.lineEnd;
                        reply = rutinas.sendCommand(ba, cmd, 0);
                        start = rutinas.getNowSeconds(ba);
                        while (true)
                        {
                            if (s.positionOf(ba, reply, "ERROR") > 0)
                            {
                                break;
                            }
                            if (s.positionOf(ba, reply, "OK") > 0)
                            {
                                break;
                            }
                            if (Common.Abs(rutinas.getNowSeconds(ba) - start) > 5.0)
                            {
                                break;
                            }
                            reply = rutinas.sendCommand(ba, "", 1);
                        }
                        if (s.positionOf(ba, reply, "OK") <= 0)
                        {
                        }
                        cmd = "AT+WIPBR=4,6,0" + s.lineEnd;
                        reply = rutinas.sendCommand(ba, cmd, 0);
                        start = rutinas.getNowSeconds(ba);
                        while (true)
                        {
                            if (s.positionOf(ba, reply, "ERROR") > 0)
                            {
                                break;
                            }
                            if (s.positionOf(ba, reply, "OK") > 0)
                            {
                                break;
                            }
                            if (Common.Abs(rutinas.getNowSeconds(ba) - start) > 5.0)
                            {
                                break;
                            }
                            reply = rutinas.sendCommand(ba, "", 1);
                        }
                        if (s.positionOf(ba, reply, "OK") <= 0)
                        {
                        }
                        // Open the TCP socket to the caster; each ERROR reply counts as a failed attempt
                        int attempt = 0;
                        while (attempt <= 10)
                        {
                            dlg.showStatus("Realizando Conexión NTRIP...");
                            String ip = ini._direcc_ip;
                            String port = ini._puerto_ip;
                            cmd = "AT+WIPCREATE=2,1," + BA.ObjectToString(Common.Chr(34)) + ip + BA.ObjectToString(Common.Chr(34)) + "," + port + s.lineEnd;
                            reply = rutinas.sendCommand(ba, cmd, 0);
                            start = rutinas.getNowSeconds(ba);
                            while (true)
                            {
                                if (s.positionOf(ba, reply, "ERROR") > 0)
                                {
                                    break;
                                }
                                if (s.positionOf(ba, reply, "WIPREADY") > 0)
                                {
                                    break;
                                }
                                if (Common.Abs(rutinas.getNowSeconds(ba) - start) > 5.0)
                                {
                                    break;
                                }
                                reply = rutinas.sendCommand(ba, "", 1);
                            }
                            if (s.positionOf(ba, reply, "ERROR") > 0)
                            {
                                rutinas.waitMillis2(ba, 1000L);
                                attempt++;
                            }
                        }
                        cmd = "AT+WIPDATA=2,1,1" + s.lineEnd;
                        reply = rutinas.sendCommand(ba, cmd, 0);
                        start = rutinas.getNowSeconds(ba);
                        while (true)
                        {
                            if (s.positionOf(ba, reply, "ERROR") > 0)
                            {
                                break;
                            }
                            if (s.positionOf(ba, reply, "CONNECT") > 0)
                            {
                                break;
                            }
                            if (Common.Abs(rutinas.getNowSeconds(ba) - start) > 5.0)
                            {
                                break;
                            }
                            dlg.showStatus("Esperando Autoriz.GPRS...");
                            reply = rutinas.sendCommand(ba, "", 1);
                        }
                        if (s.positionOf(ba, reply, "CONNECT") <= 0)
                        {
                            Common.Msgbox("¡AT+WIPDATA=2,1,1 no Admitido!" + s.lineEnd + reply, "", ba);
                            networkSolution = 0;
                        }
                        else
                        {
                            dlg.showStatus("Leyendo Lista NTRIP...");
                            List sources = new List();
                            String puntos = "";
                            sources.Initialize();
                            String cred = rgps.encodeCredentials(ba, ini._usuario_ip + ":" + ini._clave_ip);
                            // Request the caster's source table
                            String get = "GET / HTTP/1.0" + s.lineEnd;
                            get = get + "User-Agent: NTRIP GNSSInternetRadio Pocket PC/1.0.0" + s.lineEnd;
                            get = get + "Accept: */*" + s.lineEnd;
                            get = get + "Connection: close" + s.lineEnd + s.lineEnd;
                            reply = rutinas.sendCommand(ba, get, 1);
                            dlg.showStatus("Leyendo Lista NTRIP...");
                            List fields = new List();
                            fields.Initialize();
                            start = rutinas.getNowSeconds(ba);
                            while (true)
                            {
                                if (s.positionOf(ba, reply, "ENDSOURCETABLE") > 0)
                                {
                                    break;
                                }
                                if (s.positionOf(ba, reply, "-54") > 0 && sources.getSize() >= 2)
                                {
                                    break;
                                }
                                if (Common.Abs(rutinas.getNowSeconds(ba) - start) > 30.0)
                                {
                                    break;
                                }
                                reply = rutinas.sendCommand(ba, "", 1);
                                if (s.positionOf(ba, reply, "STR;") == 1)
                                {
                                    fields = s.splitList(ba, reply, ";");
                                    if (fields.getSize() < 10)
                                    {
                                        reply = reply + rutinas.sendCommand(ba, "", 1);
                                        fields = s.splitList(ba, reply, ";");
                                    }
                                    if (fields.getSize() > 10)
                                    {
                                        sources.Add(reply);
                                        if (puntos.equals(""))
                                        {
                                            puntos = s.replaceText(ba, fields.Get(2), ",", " ");
                                        }
                                        else
                                        {
                                            puntos = puntos + "," + s.replaceText(ba, fields.Get(2), ",", " ");
                                        }
                                        dlg.showStatus(reply);
                                    }
                                }
                            }
                            start = rutinas.getNowSeconds(ba);
                            while (true)
                            {
                                if (s.positionOf(ba, reply, "OK") > 0)
                                {
                                    break;
                                }
                                if (Common.Abs(rutinas.getNowSeconds(ba) - start) > 5.0)
                                {
                                    break;
                                }
                                reply = rutinas.sendCommand(ba, "AT+WIPCLOSE=2,1" + s.lineEnd, 1);
                                dlg.showStatus("Cerrando Enlace...");
                            }
                            if (ini._fuente_ntrip >= sources.getSize())
                            {
                                ini._fuente_ntrip = 0;
                            }
                            if (sources.getSize() >= 1)
                            {
                                int i = ini._fuente_ntrip;
                                if (i > sources.getSize())
                                {
                                    i = 1;
                                    networkSolution = 0;
                                }
                                else
                                {
                                    networkSolution = 0;
                                }
                                // Let the user browse the sources until one is accepted
                                while (opt != 1)
                                {
                                    if (i <= 0)
                                    {
                                        i = 1;
                                    }
                                    fields = s.splitList(ba, BA.ObjectToString(sources.Get(i - 1)), ";");
                                    ini._mount_ip = BA.ObjectToString(fields.Get(1));
                                    dlg.addLine("Elija Fuente:     " + BA.NumberToString(i) + " de " + s.numberText(ba, sources.getSize()));
                                    dlg.showList(i, "Lista:", puntos, true, 0);
                                    dlg.addRow("Mount: ", BA.ObjectToString(fields.Get(1)), 112);
                                    dlg.addRow("Formato: ", BA.ObjectToString(fields.Get(3)), 150);
                                    dlg.addRow("", BA.ObjectToString(fields.Get(4)), 150);
                                    if (fields.Get(5).equals("0"))
                                    {
                                        dlg.addRow("Señales:", "---------", 0);
                                    }
                                    else if (fields.Get(5).equals("1"))
                                    {
                                        dlg.addRow("Señales:", " L1", 0);
                                    }
                                    else
                                    {
                                        dlg.addRow("Señales:", " L1 & L2", 0);
                                    }
                                    dlg.addRow("Constelación:", BA.ObjectToString(fields.Get(6)), 0);
                                    dlg.addRow("Lat:" + BA.ObjectToString(fields.Get(9)), " Lon:" + BA.ObjectToString(fields.Get(10)), 0);
                                    networkSolution = (int) BA.ObjectToNumber(fields.Get(12));
                                    if (fields.Get(12).equals("0"))
                                    {
                                        dlg.addRow("Solution:", "Base Simple", 110);
                                    }
                                    else if (fields.Get(12).equals("1"))
                                    {
                                        dlg.addRow("Solution:", "Base Virtual", 110);
                                    }
                                    else
                                    {
                                        dlg.addRow("Solution:", BA.ObjectToString(fields.Get(12)), 110);
                                    }
                                    dlg.addButtons("", 0, "Aceptar", 1, "", 0);
                                    opt = dlg.showDialog();
                                    if (opt == -1)
                                    {
                                        i = dlg.selectedIndex[1];
                                        continue;
                                    }
                                    if (opt == 1)
                                    {
                                        ini._fuente_ntrip = i;
                                    }
                                }
                                dlg.showStatus("Conectando NTRIP...");
                                String ip2 = ini._direcc_ip;
                                String port2 = ini._puerto_ip;
                                cmd = "AT+WIPCREATE=2,1," + BA.ObjectToString(Common.Chr(34)) + ip2 + BA.ObjectToString(Common.Chr(34)) + "," + port2 + s.lineEnd;
                                reply = rutinas.sendCommand(ba, cmd, 0);
                                start = rutinas.getNowSeconds(ba);
                                while (true)
                                {
                                    if (s.positionOf(ba, reply, "ERROR") > 0)
                                    {
                                        break;
                                    }
                                    if (s.positionOf(ba, reply, "WIPREADY") > 0)
                                    {
                                        break;
                                    }
                                    if (Common.Abs(rutinas.getNowSeconds(ba) - start) > 5.0)
                                    {
                                        break;
                                    }
                                    reply = rutinas.sendCommand(ba, "", 1);
                                }
                                if (s.positionOf(ba, reply, "WIPREADY") <= 0)
                                {
                                    Common.Msgbox("¡AT+WIPCREATE=2,1,IP,Puerto no Admitido!" + s.lineEnd + reply, "", ba);
                                }
                                else
                                {
                                    cmd = "AT+WIPDATA=2,1,2" + s.lineEnd;
                                    reply = rutinas.sendCommand(ba, cmd, 0);
                                    start = rutinas.getNowSeconds(ba);
                                    while (true)
                                    {
                                        if (s.positionOf(ba, reply, "ERROR") > 0)
                                        {
                                            break;
                                        }
                                        if (s.positionOf(ba, reply, "CONNECT") > 0)
                                        {
                                            break;
                                        }
                                        if (Common.Abs(rutinas.getNowSeconds(ba) - start) > 5.0)
                                        {
                                            break;
                                        }
                                        dlg.showStatus("Esperando Autoriz.GPRS...");
                                        reply = rutinas.sendCommand(ba, "", 1);
                                    }
                                    if (s.positionOf(ba, reply, "CONNECT") <= 0)
                                    {
                                    }
                                    ini._mount_ip = BA.ObjectToString(fields.Get(1));
                                    ini.activeIp = ini._mount_ip;
                                    ini.latitude = BA.ObjectToNumber(fields.Get(9));
                                    ini.longitude = BA.ObjectToNumber(fields.Get(10));
                                    String m = ini._mount_ip;
                                    // Request the chosen mount point, followed by the current position
                                    String req = "GET /" + m + " HTTP/1.0" + s.lineEnd;
                                    req = req + "User-Agent: NTRIP TopconNtrip/1.0.0" + s.lineEnd;
                                    if (!ini._usuario_ip.equals(""))
                                    {
                                        if (!ini._clave_ip.equals(""))
                                        {
                                            req = req + "Authorization: Basic " + cred + s.lineEnd;
                                        }
                                    }
                                    req = req + "Accept: */*" + s.lineEnd;
                                    req = req + "Connection: close" + s.lineEnd;
                                    req = req + s.lineEnd;
                                    req = req + posGga + s.lineEnd;
                                    rutinas.sendCommand(ba, req, 1);
                                    String gga = posGga + s.lineEnd;
                                    reply = rutinas.sendCommand(ba, gga, 1);
                                    for (int y = 0; y < 5; y++)
                                    {
                                        if (main.inStream.BytesAvailable() > 1)
                                        {
                                            int q = main.inStream.BytesAvailable();
                                            if (q > rutinas.readBuffer2.length)
                                            {
                                                q = rutinas.readBuffer2.length;
                                            }
                                            File.InputStreamWrapper wrapper = main.inStream;
                                            int len = wrapper.ReadBytes(rutinas.readBuffer2, 0, q);
                                            reply = Common.BytesToString(rutinas.readBuffer2, 0, len, "UTF-8");
                                        }
                                        if (reply.equals(""))
                                        {
                                            rutinas.sendCommand(ba, posGga + s.lineEnd, 0);
                                        }
                                        dlg.showStatus("R: " + reply);
                                        rutinas.waitMillis2(ba, 1000L);
                                    }
                                    fields.Set(3, s.trimText(ba, BA.ObjectToString(fields.Get(3))));
                                    if (s.positionOf(ba, BA.ObjectToString(fields.Get(3)), "cmr") > 0)
                                    {
                                        ini.receiverMode = 1;
                                    }
                                    else
                                    {
                                        if (s.positionOf(ba, BA.ObjectToString(fields.Get(3)), "rtcm3") > 0)
                                        {
                                            ini.receiverMode = 4;
                                        }
                                        else
                                        {
                                            if (s.positionOf(ba, BA.ObjectToString(fields.Get(3)), "rtcm 3") > 0)
                                            {
                                                ini.receiverMode = 4;
                                            }
                                            else
                                            {
                                                if (s.positionOf(ba, BA.ObjectToString(fields.Get(3)), "rtcm") > 0)
                                                {
                                                    ini.receiverMode = 2;
                                                }
                                            }
                                        }
                                    }
                                    // MAX sources are not used in VRS mode
                                    if (s.positionOf(ba, BA.ObjectToString(fields.Get(2)), "MAX") <= 0)
                                    {
                                        if (s.positionOf(ba, BA.ObjectToString(fields.Get(3)), "MAX") <= 0)
                                        {
                                            if (s.positionOf(ba, BA.ObjectToString(fields.Get(2)), "max") <= 0)
                                            {
                                                if (s.positionOf(ba, BA.ObjectToString(fields.Get(3)), "max") > 0)
                                                {
                                                    networkSolution = 0;
                                                }
                                            }
                                            else
                                            {
                                                networkSolution = 0;
                                            }
                                        }
                                        else
                                        {
                                            networkSolution = 0;
                                        }
                                    }
                                    else
                                    {
                                        networkSolution = 0;
                                    }
                                }
                            }
                            else
                            {
                                rutinas.playSound(ba);
                                Common.Msgbox("Imposible leer lista...", "", ba);
                                networkSolution = 0;
                            }
                        }
                    }
                }
                dlg.showStatus("Espere...");
                _daisy_chain_off(ba, p);
                // Set the receiver's input mode for the correction format
                if (ini.receiverMode == 1)
                {
                    cmd = "%%set,/par/dev/" + p + "/imode,cmr" + s.lineEnd;
                    rutinas.sendCommand(ba, cmd, 1);
                }
                else
                {
                    if (ini.receiverMode == 2)
                    {
                        cmd = "%%set,/par/dev/" + p + "/imode,rtcm" + s.lineEnd;
                        rutinas.sendCommand(ba, cmd, 1);
                        cmd = "%%set,/par/pos/mode/pd,on" + s.lineEnd;
                        rutinas.sendCommand(ba, cmd, 1);
                    }
                    else
                    {
                        if (ini.receiverMode == 3)
                        {
                            cmd = "%%set,/par/dev/" + p + "/imode,jps" + s.lineEnd;
                            rutinas.sendCommand(ba, cmd, 1);
                        }
                        else
                        {
                            if (ini.receiverMode == 4)
                            {
                                cmd = "%%set,/par/dev/" + p + "/imode,rtcm3" + s.lineEnd;
                                rutinas.sendCommand(ba, cmd, 1);
                                cmd = "%%set,/par/pos/mode/pd,on" + s.lineEnd;
                                rutinas.sendCommand(ba, cmd, 1);
                            }
                        }
                    }
                }
                if (networkSolution == 1)
                {
                    rutinas.sendCommand(ba, "%SETUPVRSMODE3%set,/par/pos/pd/vrs,on" + s.lineEnd, 1);
                    rutinas.sendCommand(ba, "%SETUPVRSMODE3%set,/par/pos/pd/vrs,y" + s.lineEnd, 1);
                }
                else
                {
                    rutinas.sendCommand(ba, "%SETUPVRSMODE3%set,/par/pos/pd/vrs,off" + s.lineEnd, 1);
                    rutinas.sendCommand(ba, "%SETUPVRSMODE3%set,/par/pos/pd/vrs,n" + s.lineEnd, 1);
                }
                dlg.showStatus("");
                return "";
            }
        }
        return "";
    }
}
