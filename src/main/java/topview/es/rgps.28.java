package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.SocketWrapper;

public class rgps {
private static rgps mostCurrent = new rgps();
public static double _ultimo_enviarautorizar = 0;

public static String _ntrip_enviarautorizar(BA ba, clsdialog _dialog) throws Exception{
String msg = "";
try {
	if (mostCurrent.mainRef.socket.getConnected()==false) {
		_dialog.showStatus("ReEstableciendo Conexión...!");
		SocketWrapper socket = mostCurrent.mainRef.socket;
		socket.Connect((ba.processBA == null ? ba : ba.processBA),mostCurrent.settings._direcc_ip,(int) Double.parseDouble(mostCurrent.settings._puerto_ip),0);
	}
	String b64=mostCurrent.settings._usuario_ip+":"+mostCurrent.settings._clave_ip;
	b64=encodeCredentials(ba,b64);
	String mensaje=_generar_gga(ba);
	// GGA sentence appended after the request headers
	String auth=mensaje;
	mensaje="GET /"+mostCurrent.settings._mount_ip+" HTTP/1.0"+mostCurrent.helpers.crlf
    +"User-Agent: NTRIP TopconNtrip/1.0.0"+mostCurrent.helpers.crlf;
		
	if (!mostCurrent.settings._usuario_ip.equals("") && !mostCurrent.settings._clave_ip.equals("")) 
		mensaje+= "Authorization: Basic "+b64+mostCurrent.helpers.crlf;
	
	mensaje+= "Accept: */*"+mostCurrent.helpers.crlf
    +"Connection: close"+mostCurrent.helpers.crlf
    +mostCurrent.helpers.crlf;

	msg=mensaje+auth+mostCurrent.helpers.crlf;
	_inoutxt_socket(ba,msg,0,0);
	if (mostCurrent.settings.protocol.equals("NMEA"))
	    mostCurrent.routines.sendRequest(ba, msg);
	_dialog.updateMessage("ReEnviando Autorización...");
	_ultimo_enviarautorizar = mostCurrent.routines.sendAuthorization(ba);
} catch (Exception e1) {
	(ba.processBA == null ? ba : ba.processBA).setLastException(e1);
	Common.Msgbox(Common.LastException(ba).getMessage(),"Error: ReEnviando Autorización!", ba);
}

return "";
}

}
