package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpstersus {
    private static gpstersus mostCurrent = new gpstersus();
    // Serial port, baud rate and correction format chosen for the RTK link
    public static String _puerto_rtk = "";
    public static String _baudios_rtk = "";
    public static String _formato_rtk = "";

    /**
     * Resets the receiver to a known state, asks for antenna and RTK link settings, then sends the
     * cutoff, port and link commands to the receiver.
     */
    public static String _cfgrover_1(BA ba, clsdialog clsdialog1) throws Exception {
        clsdialog1._setstatus("Configurando Sensor...");
        rutinas._enviarcomando(ba, "FIX NONE" + s._crlf, 1);
        rutinas._enviarcomando(ba, "RTKSOURCE AUTO" + s._crlf, 1);
        clsdialog1._setstatus("Configurando Sensor...");
        rutinas._enviarcomando(ba, "POSAVE OFF" + s._crlf, 1);
        rutinas._enviarcomando(ba, "FIX NONE" + s._crlf, 1);
        clsdialog1._setstatus("Configurando Sensor...");
        rutinas._enviarcomando(ba, "UNLOGALL" + s._crlf, 1);
        rutinas._enviarcomando(ba, "LOGFILE CLOSE" + s._crlf, 1);
        clsdialog1._setstatus("Configurando Sensor...");
        rutinas._enviarcomando(ba, "undulation user 0.000000" + s._crlf, 1);
        // Saves the reset state before the dialogs, so it is kept even if the user cancels both.
        rutinas._enviarcomando(ba, "SAVECONFIG" + s._crlf, 1);

        // Antenna and receiver settings dialog
        clsdialog1._showtitle("Tipo de Antena");
        clsdialog1._addchoiceinput(ini._tipo_medicion, "Medici\u00f3n:", "Vertical,Inclinada", false, 0);
        clsdialog1._addnumberinput(ini._altura_antena, "Altura Antena ", 0.0, 100.0, 3);
        clsdialog1._addnumberinput(ini._radio_antena, "Radio Antena:", 0.1, 1.0, 3);
        clsdialog1._addnumberinput(ini._offset_antena, "OffSet Antena:", 0.0, 1.0, 3);
        clsdialog1._addnumberinput(ini._elevacion_minima, "Elevaci\u00f3n m\u00ednima:", 5.0, 90.0, 0);
        // The list opens on the position of the current frequency in "1,2,5,10,20".
        clsdialog1._addchoiceinput(rutinas._pos_lista(ba,
                BA.NumberToString(ini._frecuencia), "1,2,5,10,20"), "Frecuencia(Hz)",
                "1,2,5,10,20", false, 0);
        // On cancel the stored settings stay as they were, but ECUTOFF below is still sent with
        // the current elevation.
        if (clsdialog1._showdialog() != 0) {
            // A non-numeric entry leaves the earlier value of that setting unchanged.
            if (Common.IsNumber(clsdialog1._values[1])) {
                ini._tipo_medicion = (int) s._val(ba, clsdialog1._values[1]);
            }
            if (Common.IsNumber(clsdialog1._values[2])) {
                ini._altura_antena = s._val(ba, clsdialog1._values[2]);
            }
            if (Common.IsNumber(clsdialog1._values[3])) {
                ini._radio_antena = s._val(ba, clsdialog1._values[3]);
            }
            if (Common.IsNumber(clsdialog1._values[4])) {
                ini._offset_antena = s._val(ba, clsdialog1._values[4]);
            }
            if (Common.IsNumber(clsdialog1._values[5])) {
                ini._elevacion_minima = s._val(ba, clsdialog1._values[5]);
            }
            // The chosen text is the rate itself, so picking "10" stores 10 Hz.
            ini._frecuencia = (int) Double.parseDouble(clsdialog1._selectedtext[6]);
        }
        clsdialog1._setstatus("Configurando Sensor...");
        String elevacion = s._numberformat(ba, ini._elevacion_minima, 1, 10);
        String comandoCutoff = "ECUTOFF " + elevacion + s._crlf;
        rutinas._enviarcomando(ba, comandoCutoff, 1);

        // RTK correction link dialog
        clsdialog1._showtitle("Enlace RTK");
        clsdialog1._addchoiceinput(ini._indice_puerto, "Puerto:", "COM1,COM2", false, 0);
        clsdialog1._addchoiceinput(ini._indice_baudios, "Baudios:", "9600,19200,38400,57600,115200", false, 0);
        clsdialog1._addchoiceinput(ini._indice_formato, "Fomato:", "CMR,RTCM,RTCMV3,AUTO", false, 0);
        clsdialog1._addchoiceinput(ini._enlace_rtk, "Enlace:", "Radio,GPRS_Direcc_IP,NTRIP", false, 0);
        // Only a result of 1 stores the new choices; otherwise the port, baud and format keep
        // their last confirmed text, or "" if none was ever confirmed.
        if (clsdialog1._showdialog() == 1) {
            ini._indice_puerto = clsdialog1._selectedindex[1];
            _puerto_rtk = clsdialog1._selectedtext[1];
            ini._indice_baudios = clsdialog1._selectedindex[2];
            _baudios_rtk = clsdialog1._selectedtext[2];
            ini._indice_formato = clsdialog1._selectedindex[3];
            _formato_rtk = clsdialog1._selectedtext[3];
            ini._enlace_rtk = clsdialog1._selectedindex[4];
        }
        clsdialog1._setstatus("Configurando Sensor...");
        String puerto = _puerto_rtk;
        String baudios = _baudios_rtk;
        String comandoCom = "COM " + puerto + " " + baudios + s._crlf;
        rutinas._enviarcomando(ba, comandoCom, 1);
        if (ini._enlace_rtk == 1) {
            String puertoRadio = _puerto_rtk;
            // The interface mode is set on the same port the COM command just configured.
            String comandoInterfaz = "INTERFACEMODE " + puertoRadio + " AUTOMATIC AUTOMATIC ON" + s._crlf;
            String respuesta = rutinas._enviarcomando(ba, comandoInterfaz, 1);
            // The receiver acknowledges an accepted command with "OK"
            if (s._instr(ba, respuesta, "OK") <= 0) {
                Common.Msgbox("\u00a1Imposible Activar RadioModem en " + _puerto_rtk + "!", "", ba);
            } else {
                clsdialog1._setstatus("Activando RadioModem en " + _puerto_rtk);
            }
        }
        clsdialog1._setstatus("Configurando Sensor...");
        String comandoGuardar = "SAVECONFIG" + s._crlf;
        rutinas._enviarcomando(ba, comandoGuardar, 1);
        clsdialog1._setstatus("Configurando Sensor...");
        // The GPRS and NTRIP setups run only after SAVECONFIG, so their settings are not part of
        // that save.
        if (ini._enlace_rtk == 2) {
            _conexion_gprs_movil(ba, clsdialog1);
        }
        if (ini._enlace_rtk == 3) {
            _conexion_ntrip_movil(ba, clsdialog1);
        }
        clsdialog1._setstatus("");
        return "";
    }
}
