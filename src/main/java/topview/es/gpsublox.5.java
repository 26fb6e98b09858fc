package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsublox {
    private static gpsublox mostCurrent = new gpsublox();
    /**
     * These static flags keep the last dialog choices and are the initial checkbox states the next
     * time the dialog opens.
     */
    public static boolean autoPositioning = false;
    public static boolean sendGlonass = false;
    public static boolean sendBeidou  = false;
    public static boolean sendGalileo = false;
 
    /**
     * Punto de entrada principal de configuración — GPS BASE.
     */
    public static String configureGpsBase(BA ba, clsdialog d) throws Exception {

        // 0. DESACTIVAR NMEA
        _desactivar_nmea_all(ba, d);

        // 1. UI
        d.setTitle("Radio Modem");
        // The options map to port values 1, 2 and 3, which pick the UART branches further down.
        d.addSpinner(ini.port,
            "Puerto:",
            "UART1(Bluetooth)," +
            "UART2(Radio)," +
            "UART1+UART2", false, 0);

        // The eight rates correspond to baudIndex 1 to 8 below. Any other value sends nothing and
        // leaves UART2 as it was.
        d.addSpinner(ini.baudIndex,
            "Baudios UART2:",
            "9600,19200,38400,57600,115200,230400,460800,921600", false, 0);

        // Format values 1 and 2 select the MSM4 and MSM7 calls below.
        d.addSpinner(ini.format,
            "Fomato:",
            "RTCM3_MSM4,RTCM3_MSM7", false, 0);

        d.addCheckBox(autoPositioning, "Act.AutoPosicionamiento?", Common.Colors.Blue, false);
        d.addCheckBox(sendGlonass, "Enviar Glonass?", Common.Colors.Blue, false);
        d.addCheckBox(sendGalileo, "Enviar Galileo?", Common.Colors.Blue, false);
        d.addCheckBox(sendBeidou,  "Enviar Beidou?",  Common.Colors.Blue, false);
        d.addSpinner(corrInterval,
            "Corr. Dif. cada:",
            "1 seg.,2 seg.,3 seg.", false, 0);

        // Only result 1 stores the choices. Zero or a negative result cancels and returns early.
        // Any other positive result keeps the earlier settings and still configures the receiver.
        int result = d.showDialog();
        if (result == 1) {
            // The read-back indices 1 to 8 follow the order of the add calls above, so reordering
            // or inserting a control means renumbering these.
            ini.port           = d.results[1];
            ini.baudIndex      = d.results[2];
            ini.format         = d.results[3];
            autoPositioning    = d.checkResults[4];
            sendGlonass        = d.checkResults[5];
            sendGalileo        = d.checkResults[6];
            sendBeidou         = d.checkResults[7];
            corrInterval       = d.results[8];
        } else if (result <= 0) {
            d.showMessage("Cancelando Configuraci\u00f3n...");
            return "";
        }

        d.setStatus("Configurando GPS BASE...");

        // 3. BAUDIOS — configurar UART2 con la velocidad elegida
        if (ini.baudIndex == 1) {
            // The branches differ only in the fixed byte sequence they send, so change each
            // sequence as a whole.
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\80\\25\\00\\00\\20\\00\\20\\00\\00\\00\\00\\00\\D9\\3F\\B5\\62\\06\\00\\01\\00\\02\\09\\23\\B5\\62\\0A\\04\\00\\00\\0E\\34", 0);
            
        } else if (ini.baudIndex == 2) {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\00\\4B\\00\\00\\20\\00\\20\\00\\00\\00\\00\\00\\7F\\E1\\B5\\62\\06\\00\\01\\00\\02\\09\\23\\B5\\62\\0A\\04\\00\\00\\0E\\34", 0);
            
        } else if (ini.baudIndex == 3) {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\00\\96\\00\\00\\20\\00\\20\\00\\00\\00\\00\\00\\CA\\1A\\B5\\62\\06\\00\\01\\00\\02\\09\\23", 0);
           
        } else if (ini.baudIndex == 4) {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\00\\E1\\00\\00\\20\\00\\20\\00\\00\\00\\00\\00\\15\\53\\B5\\62\\06\\00\\01\\00\\02\\09\\23\\B5\\62\\0A\\04\\00\\00\\0E\\34", 0);
            
        } else if (ini.baudIndex == 5) {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\00\\C2\\01\\00\\20\\00\\20\\00\\00\\00\\00\\00\\F7\\08\\B5\\62\\06\\00\\01\\00\\02\\09\\23", 0);
          
        } else if (ini.baudIndex == 6) {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\00\\84\\03\\00\\20\\00\\20\\00\\00\\00\\00\\00\\BB\\72\\B5\\62\\06\\00\\01\\00\\02\\09\\23\\B5\\62\\0A\\04\\00\\00\\0E\\34", 0);
  
        } else if (ini.baudIndex == 7) {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\00\\08\\07\\00\\20\\00\\20\\00\\00\\00\\00\\00\\43\\46\\B5\\62\\06\\00\\01\\00\\02\\09\\23\\B5\\62\\0A\\04\\00\\00\\0E\\34", 0);
           
        } else if (ini.baudIndex == 8) {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\00\\10\\0E\\00\\20\\00\\20\\00\\00\\00\\00\\00\\52\\E4\\B5\\62\\06\\00\\01\\00\\02\\09\\23\\B5\\62\\0A\\04\\00\\00\\0E\\34", 0);
            
        }
        
        // 4. ELEGIR ENTRE AUTOPOSICIONAR COORD. Y ENVIAR COORD. ESPECIFICADAS
        if (autoPositioning == true) {
            // Activa Autoposicionamiento
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\71\\28\\00\\00\\00\\01\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\1E\\00\\00\\00\\50\\C3\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\D1\\BA\\B5\\62\\06\\71\\00\\00\\77\\6B", 1);
        } else {
            // Inyecta latitud/longitud/altura desde coordenadas configuradas
            if (_gpsbase_imp_lla(ba, ini.baseId, 
                    ini.latitude, 
                    ini.longitude, 
                    ini.altitude + ini.geoidOffset + ini.heightOffset
                    )
                    .equals(BA.ObjectToString(true)) ) {
                // Success is reported as the string form of true, not as a boolean.
                d.setStatus("Coord. Geogr\u00e1ficas Impuestas...");
            } else { 
                Common.Msgbox("Ha sido imposible imponer Coordenadas Geogr\u00e1ficas","",ba);
            }
        }

        // 9. Habilitar RTCM3_xxx correspondiente según el puerto
     
        // ── 9a. PORT=1 → solo UART1 ───
        if (ini.port == 1) {
            // The interval arguments are the UART1 interval, then the UART2 interval. Port 1
            // passes 0 for UART2.
            if(ini.format == 1) _rtcm3_msm4_on_uart12(ba, d, corrInterval, 0);
            else if(ini.format == 2) _rtcm3_msm7_on_uart12(ba, d, corrInterval, 0);
            else if(ini.format == 3) _rtcm3_on_uart12(ba, d, corrInterval, 0);
            else if(ini.format == 4) _rtcm30_on_uart12(ba, d, corrInterval, 0);
            else if(ini.format == 5) _rtcm31_on_uart12(ba, d, corrInterval, 0);
            
            // UART2 sin protocolos de entrada/salida
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\00\\96\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\8A\\5A\\B5\\62\\06\\00\\01\\00\\02\\09\\23", 0);
        }

        // ── 9b. PORT=2 → solo UART2 ──
        else if (ini.port == 2) {
             // Port 2 passes 0 for UART1 and the chosen interval for UART2.
             if(ini.format == 1) _rtcm3_msm4_on_uart12(ba, d, 0, corrInterval);
            else if(ini.format == 2) _rtcm3_msm7_on_uart12(ba, d, 0, corrInterval);
            else if(ini.format == 3) _rtcm3_on_uart12(ba, d, 0, corrInterval);
            else if(ini.format == 4) _rtcm30_on_uart12(ba, d, 0, corrInterval);
            else if(ini.format == 5) _rtcm31_on_uart12(ba, d, 0, corrInterval);
        }

        // ── 9c. PORT=3 → UART1 + UART2 simultáneos ──────────────────────
        else if (ini.port == 3) {
              // Port 3 sends corrections on both UARTs at the same interval.
              if(ini.format == 1) _rtcm3_msm4_on_uart12(ba, d, corrInterval, corrInterval);
            else if(ini.format == 2) _rtcm3_msm7_on_uart12(ba, d, corrInterval, corrInterval);
            else if(ini.format == 3) _rtcm3_on_uart12(ba, d, corrInterval, corrInterval);
          
            else if(ini.format == 4) _rtcm30_on_uart12(ba, d, corrInterval, corrInterval);
            else if(ini.format == 5) _rtcm31_on_uart12(ba, d, corrInterval, corrInterval);
        }

        // UBX-CFG-SBAS
        _enviarmsj_asciihex(ba, "\\B5\\62\\06\\16\\08\\00\\00\\01\\01\\00\\00\\00\\00\\00\\26\\97\\B5\\62\\06\\16\\00\\00\\1C\\5A", 0);

        // UBX-CFG-CFG: guardar configuración
        _enviarmsj_asciihex(ba, "\\B5\\62\\06\\09\\0D\\00\\00\\00\\00\\00\\FF\\FF\\00\\00\\00\\00\\00\\00\\17\\31\\BF", 0);
        
        // Clears the status text set before configuring started.
        d.setStatus("");
        Common.Msgbox("GPS Base Configurado", "", ba);
        // Success and cancel both return an empty string, so a caller cannot tell them apart by
        // the return value.
        return "";
    }

}
