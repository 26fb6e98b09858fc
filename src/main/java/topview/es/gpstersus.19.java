package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpstersus {
	private static gpstersus mostCurrent = new gpstersus();
	// Convierte cada carácter de la cadena en dos dígitos hexadecimales
	public static String _conv_hex(BA ba,String cadena) throws Exception{
        String hex="",ret="";
        int limite=mostCurrent.appHelpers.len(ba,cadena);
        for (int x=1;x<=limite;x++) {
            hex = mostCurrent.appHelpers.toHex(ba,Common.Asc(BA.ObjectToChar(mostCurrent.appHelpers.mid(ba,cadena,(int) x,(int) 1))));
        	// Pads one-digit codes so every character yields exactly two digits, e.g. code 10
        	// gives "A", kept as "0A".
        	if (mostCurrent.appHelpers.len(ba,hex)==1) { hex="0"+hex; }
            ret=ret+hex;
        }
        // Empty input still returns "0D0A".
        ret = ret+"0D0A";//Finalizar enviando Retorno Carro + Salto Linea
        return ret;
    }
	public static String _desconectar(BA ba, clsdialog nativo) throws Exception{
        // Modes below 1 send nothing and skip shutdown.
        if (mostCurrent.gpsSettings.mode==1) {
            _desconectar_1(ba,nativo);
        } else if (mostCurrent.gpsSettings.mode>=2) {
            _desconectar_2(ba,nativo);
        }
        
        return "";
    }
	public static String _desconectar_1(BA ba, clsdialog nativo) throws Exception{
        // Stop commands are sent before shutdown runs.
        stopOutput(ba);
        mostCurrent.routines.shutdown(ba,nativo);
        return "";
    }
	public static String _desconectar_2(BA ba,clsdialog nativo) throws Exception{
        stopOutput(ba);
        mostCurrent.routines.shutdown(ba,nativo);
        return "";
    }
	// Detiene el envío de datos del receptor según el modo configurado
	public static String stopOutput(BA ba) throws Exception{
        if (mostCurrent.gpsSettings.mode==1) {
            // Mode 1 sends UNLOGALL twice, the second time followed by _puerto_actual.
            mostCurrent.routines.sendCommand(ba,"UNLOGALL"+mostCurrent.appHelpers.lineEnd+"UNLOGALL "+_puerto_actual+mostCurrent.appHelpers.lineEnd,0);
        } else if (mostCurrent.gpsSettings.mode>=2) {
            mostCurrent.routines.sendCommand(ba,"nmeaout off"+mostCurrent.appHelpers.lineEnd,0);
            mostCurrent.routines.sendCommand(ba,"tilt off"+mostCurrent.appHelpers.lineEnd,0);
            mostCurrent.routines.sendCommand(ba,"logdump off"+mostCurrent.appHelpers.lineEnd,0);
        }
        // Timeout and threshold are reset in every mode, including modes below 1.
        mostCurrent.gpsSettings.timeout=0.0;
        mostCurrent.gpsSettings.threshold=-54;
        return "";
    }
	public static String _puerto_actual = "";
}
