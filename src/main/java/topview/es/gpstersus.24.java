package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpstersus {
	private static gpstersus mostCurrent = new gpstersus();
	// Arma el estado del modem a partir del mensaje recibido y lo muestra si algún campo viene en 0.
    public static String getModemStatus(BA ba, String msg) throws Exception{           
        List L = new List();
        String modemStatus = mostCurrent._helper._linebreak;
        modemStatus = "-- Modem GSM Status: --" + modemStatus + mostCurrent._helper._linebreak;
        
        // Descarta lo que precede a "networkstat" en el mensaje:
        if (mostCurrent._helper.indexOf(ba, msg, "networkstat") > 5)
       	 	msg = mostCurrent._helper.substring(ba, msg, (msg.length() - mostCurrent._helper.indexOf(ba, msg, "networkstat")));
        
        // Turning "*" into a separator makes the text after "*" its own item.
        msg = msg.replace("*", ",");
        L = mostCurrent._helper.split(ba, msg, ",");
        // Index 0 is skipped; fields 1 to 5 are read, so the message needs at least six
        // comma-separated items or Get fails.
        modemStatus = modemStatus + "Placa Modem: " + BA.ObjectToString(L.Get(1)) + mostCurrent._helper._linebreak;
        modemStatus = modemStatus + "Tarjeta SIM: " + BA.ObjectToString(L.Get(2)) + mostCurrent._helper._linebreak;
        modemStatus = modemStatus + "Registro en Red GSM: " + BA.ObjectToString(L.Get(3)) + mostCurrent._helper._linebreak;
        modemStatus = modemStatus + "Registro en Red Ntrip: " + BA.ObjectToString(L.Get(4)) + mostCurrent._helper._linebreak;
        modemStatus = modemStatus + "Recibiendo datos: " + BA.ObjectToString(L.Get(5)) + mostCurrent._helper._linebreak;
        
        // Matches a zero field only when commas surround it, anywhere in the message.
        if (mostCurrent._helper.indexOf(ba, msg, ",0,") > 0) {
        	mostCurrent._rutinas.updateStatus(ba);
        	Common.ToastMessageShow(modemStatus, true);
        }
        // Always empty; the status is shown only through the toast.
        return "";
    }
}
