package topview.es;

import anywheresoftware.b4a.BA;

public class gpstersus {
	private static gpstersus mostCurrent = new gpstersus();
	public static String _puerto_actual = "";
	// Label of the correction format chosen in the mount dialog
	public static String _formato_actual = "";

	// Checks the internet link, reads the caster's source table, lets the user pick a
	// mount point and format, and opens the NTRIP stream sending the current GGA position.
	public static boolean _conexion_ntrip_movil(BA ba,clsdialog _dialog) throws Exception{
		String _posicionactual = "";
		anywheresoftware.b4a.objects.collections.List _nuevalistandlg = null;
		String _listandlg = "";
		String _respuesta = "";
		double _tiempo = 0;
		String _user = "";
		double _tiempolista = 0;
		anywheresoftware.b4a.objects.collections.List _item = null;
		double _tiempo_conexion = 0;
		int _dlgclose = 0;
		int _xx = 0;
		int _n = 0;
		// Output and any open socket are stopped first so the receiver and the link start from a
		// known state.
		stopOutput(ba);
		if (mostCurrent._rutinas.isInternetAvailable(ba)==anywheresoftware.b4a.keywords.Common.False) { 
			anywheresoftware.b4a.keywords.Common.Msgbox("Es necesario disponer de Conexión a Internet!","Atención...",ba);
			if (true) return anywheresoftware.b4a.keywords.Common.False;
		};
		mostCurrent._send_socket._stop_socket(ba);
		if (mostCurrent._send_socket._selecc_ntrip(ba,_dialog)==anywheresoftware.b4a.keywords.Common.False) { 
			if (true) return anywheresoftware.b4a.keywords.Common.False;
		};
		_dialog.setStatus("Esperando Posición Actual...");
		mostCurrent._rutinas.sendCommand(ba,"LOG GPGGA ONTIME 1"+mostCurrent._helpers.lineEnd,(int) (0));
		_tiempo = mostCurrent._rutinas.currentTime(ba);
		// Wait up to 10 s for a GGA sentence from the receiver
		while ((_posicionactual).equals("")) {
			if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._rutinas.currentTime(ba)-_tiempo)>10) { 
				if (true) break;};
			_respuesta = mostCurrent._rutinas.sendCommand(ba,"",(int) (1));
			// Responses of 50 characters or fewer are skipped so that partial lines are not taken
			// as the position.
			if (mostCurrent._helpers.lengthOf(ba,_respuesta)>50) { 
				if (mostCurrent._helpers.indexOf(ba,_respuesta,"GGA")>0) { 
					_posicionactual = _respuesta;
					};
				};
			 }
		;
		if ((_posicionactual).equals("")) { 
			// If no GGA arrives within 10 s, a fixed GGA sentence is used, so the mount request
			// always carries a position line.
			_posicionactual = "$GPGGA,095314.00,3722.6274,N,00604.6314,W,1,07,1.4,187.91,M,0.00,M,,*41";};
		// Stops the once-per-second GGA logging once a position has been captured or the wait has
		// timed out.
		mostCurrent._rutinas.sendCommand(ba,"unlog gpgga"+mostCurrent._helpers.lineEnd,(int) (1));
		_dialog.setStatus("Espere...");
		_dialog.setStatus("Realizando Conexión GPRS...");
		mostCurrent._rutinas.sleep(ba,(long) (1000));
		if (mostCurrent._send_socket._start_socket(ba,(int) (0))==anywheresoftware.b4a.keywords.Common.False) { 
			if (true) return anywheresoftware.b4a.keywords.Common.False;};
		_dialog.setStatus("Leyendo Lista NTRIP...");
		_nuevalistandlg = new anywheresoftware.b4a.objects.collections.List();
		_listandlg = "";
		_nuevalistandlg.Initialize();
		_user = mostCurrent._send_socket.encodeBase64(ba,mostCurrent._settings._usuario_ip+":"+mostCurrent._settings._clave_ip);
		_respuesta = "GET / HTTP/1.0"+mostCurrent._helpers.lineEnd+"User-Agent: NTRIP GNSSInternetRadio Pocket PC/1.0.0"+mostCurrent._helpers.lineEnd+"Accept: */*"+mostCurrent._helpers.lineEnd+"Connection: close"+mostCurrent._helpers.lineEnd+"Authorization: Basic "+_user+mostCurrent._helpers.lineEnd+mostCurrent._helpers.lineEnd;
		_respuesta = mostCurrent._send_socket._inoutxt_socket(ba,_respuesta,(int) (0),1);
		_item = new anywheresoftware.b4a.objects.collections.List();
		_item.Initialize();
		_tiempolista = mostCurrent._rutinas.currentTime(ba);
		// Collect the STR; lines of the source table until its end or a 30 s timeout
		while (mostCurrent._helpers.indexOf(ba,_respuesta,"ENDSOURCETABLE")<=0) {
			if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._rutinas.currentTime(ba)-_tiempolista)>30) { 
				if (true) break;};
			_respuesta = mostCurrent._send_socket._inoutxt_socket(ba,"",(int) (1),0.1);
			if ((_respuesta).equals("") == false) { 
				_dialog.setStatus("Leyendo: "+_respuesta);};
			// The helpers' indexOf is treated as 1-based: >0 means found and 1 means at the start,
			// so only lines beginning with "STR;" are kept.
			if (mostCurrent._helpers.indexOf(ba,_respuesta,"STR;")==1) { 
				_item = mostCurrent._helpers.split(ba,_respuesta,";");
				_nuevalistandlg.Add((Object)(_respuesta));
				_dialog.setStatus(_respuesta);
			};
		}
		;
		_dialog.setStatus("");
		// The source-table socket is closed here. The stream uses a new connection opened after
		// the format is chosen.
		mostCurrent._send_socket._stop_socket(ba);
		if (_nuevalistandlg.getSize()>0) { 
			_listandlg = mostCurrent._rutinas._ntrip_extraer_listado_dlg(ba,_nuevalistandlg);
			};
		// The saved source is 1-based, because entries are read at _xx-1. An out-of-range value
		// becomes 0, which the loop turns into entry 1.
		if (mostCurrent._settings._fuente_ntrip>=_nuevalistandlg.getSize()) { 
			mostCurrent._settings._fuente_ntrip = (int) (0);};
		if (_nuevalistandlg.getSize()>=1) { 
			_dlgclose = 0;
			_xx = mostCurrent._settings._fuente_ntrip;
			if (_xx>_nuevalistandlg.getSize()) { 
				_xx = (int) (1);};
			// Show the chosen source until the user accepts (1); -1 means another entry was picked
			while (_dlgclose!=1) {
				if (_xx<=0) { 
					_xx = (int) (1);};
				// Split on ";" leaves "STR" at index 0. The code reads mount (1), format (3),
				// details (4), carrier (5), system (6), lat/lon (9, 10) and solution (12). A
				// record with fewer than 13 fields fails here.
				_item = mostCurrent._helpers.split(ba,BA.ObjectToString(_nuevalistandlg.Get((int) (_xx-1))),";");
				_dialog.setHeader("Elija Fuente: "+"    "+BA.NumberToString(_xx)+" de "+mostCurrent._helpers.intToString(ba,_nuevalistandlg.getSize()));
				_dialog.addSelector(_xx,"Lista:",_listandlg,anywheresoftware.b4a.keywords.Common.True,(int) (0));
				_dialog.addLine("Mount: ",BA.ObjectToString(_item.Get((int) (1))),(int) (112));
				_dialog.addLine("Formato: ",BA.ObjectToString(_item.Get((int) (3))),(int) (150));
				_dialog.addLine("",BA.ObjectToString(_item.Get((int) (4))),(int) (150));
				if ((_item.Get((int) (5))).equals((Object)("0"))) { 
					_dialog.addLine("Señales:","---------",(int) (0));}
				else if ((_item.Get((int) (5))).equals((Object)("1"))) { 
					_dialog.addLine("Señales:"," L1",(int) (0));}
				else {
					_dialog.addLine("Señales:"," L1 & L2",(int) (0));};
				_dialog.addLine("Constelación:",BA.ObjectToString(_item.Get((int) (6))),(int) (0));
				_dialog.addLine("Lat:"+BA.ObjectToString(_item.Get((int) (9)))," Lon:"+BA.ObjectToString(_item.Get((int) (10))),(int) (0));
				_n = (int)(BA.ObjectToNumber(_item.Get((int) (12))));
				if ((_item.Get((int) (12))).equals((Object)("0"))) { 
					_dialog.addLine("Solution:","Base Simple",(int) (110));}
				else if ((_item.Get((int) (12))).equals((Object)("1"))) { 
					_dialog.addLine("Solution:","Base Virtual",(int) (110));}
				else {
					_dialog.addLine("Solution:",BA.ObjectToString(_item.Get((int) (12))),(int) (110));};
				_dialog.showButtons("",(int) (0),"Aceptar",(int) (1),"",(int) (0));
				_dlgclose = _dialog.showDialog();
				// -1 means the list selector changed. choices[1] holds the newly picked 1-based
				// entry, and the loop redraws with it.
				if (_dlgclose==-1) { 
					_xx = _dialog.choices[(int) (1)];
				}
				else if (_dlgclose==1) { 
					mostCurrent._settings._fuente_ntrip = _xx;
				};
				 }
			;
			// _item still holds the entry shown when the user accepted, so these values come from
			// the chosen source.
			mostCurrent._settings._mount_ip = BA.ObjectToString(_item.Get((int) (1)));
			mostCurrent._settings.mountDisplay = mostCurrent._settings._mount_ip;
			mostCurrent._settings.latitude = (double)(BA.ObjectToNumber(_item.Get((int) (9))));
			mostCurrent._settings.longitude = (double)(BA.ObjectToNumber(_item.Get((int) (10))));
			_item.Set((int) (3),(Object)(mostCurrent._helpers.cleanName(ba,BA.ObjectToString(_item.Get((int) (3))))));
			// Order matters: a format containing "rtcm3" also contains "rtcm", so the v3 test must
			// come before the plain RTCM one. Index values 1 to 4 match CMR, RTCM, RTCMV3 and AUTO
			// in the selector below.
			if (mostCurrent._helpers.indexOf(ba,BA.ObjectToString(_item.Get((int) (3))),"cmr")>0) { 
				mostCurrent._settings.formatIndex = (int) (1);}
			else if (mostCurrent._helpers.indexOf(ba,BA.ObjectToString(_item.Get((int) (3))),"rtcm3")>0 || mostCurrent._helpers.indexOf(ba,BA.ObjectToString(_item.Get((int) (3))),"rtcm 3")>0) { 
				mostCurrent._settings.formatIndex = (int) (3);}
			else if (mostCurrent._helpers.indexOf(ba,BA.ObjectToString(_item.Get((int) (3))),"rtcm")>0) { 
				mostCurrent._settings.formatIndex = (int) (2);}
			else {
				mostCurrent._settings.formatIndex = (int) (4);};
			 }
		else {
			mostCurrent._rutinas.resetConnection(ba);
			anywheresoftware.b4a.keywords.Common.Msgbox("Imposible leer lista...","",ba);
			if (true) return anywheresoftware.b4a.keywords.Common.False;
		};
		_dialog.setHeader("Mount de la Base");
		_dialog.addLine("Mount:",mostCurrent._settings._mount_ip,(int) (0));
		_dialog.addSelector(mostCurrent._settings.formatIndex,"Fomato:","CMR,RTCM,RTCMV3,AUTO",anywheresoftware.b4a.keywords.Common.False,(int) (0));
		// 0 means the dialog was cancelled, and nothing is connected.
		if (_dialog.showDialog()==0) { 
			if (true) return anywheresoftware.b4a.keywords.Common.False;};
		// Index 2 is the format selector added after the mount line.
		mostCurrent._settings.formatIndex = _dialog.choices[(int) (2)];
		_formato_actual = _dialog.labels[(int) (2)];
		_tiempo_conexion = mostCurrent._rutinas.currentTime(ba);
		// Retries the connection for about 10 s and then goes on even if it never opened.
		while (mostCurrent._send_socket._start_socket(ba,(int) (0))==anywheresoftware.b4a.keywords.Common.False) {
			if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._rutinas.currentTime(ba)-_tiempo_conexion)>10) { 
				if (true) break;
			};
			_dialog.setStatus(mostCurrent._settings._mount_ip+" Conectando...");
			 }
		;
		_respuesta = "GET /"+mostCurrent._settings._mount_ip+" HTTP/1.0"+mostCurrent._helpers.lineEnd+"User-Agent: NTRIP TopconNtrip/1.0.0"+mostCurrent._helpers.lineEnd;
		// The Basic header is sent only when both user and password are set. The source-table
		// request above sends it unconditionally.
		if ((mostCurrent._settings._usuario_ip).equals("") == false && (mostCurrent._settings._clave_ip).equals("") == false) { 
			_respuesta = _respuesta+"Authorization: Basic "+_user+mostCurrent._helpers.lineEnd;};
		_respuesta = _respuesta+"Accept: */*"+mostCurrent._helpers.lineEnd;
		_respuesta = _respuesta+"Connection: close"+mostCurrent._helpers.lineEnd;
		_respuesta = _respuesta+mostCurrent._helpers.lineEnd;
		// The current position goes after the headers for the caster
		_respuesta = _respuesta+_posicionactual+mostCurrent._helpers.lineEnd;
		_respuesta = mostCurrent._send_socket._inoutxt_socket(ba,_respuesta,(int) (1),1);
		_tiempo = mostCurrent._rutinas.currentTime(ba);
		// Waits up to 5 s for a reply longer than 5 characters or containing an error text.
		while (!(mostCurrent._helpers.indexOf(ba,_respuesta,"ERROR")>0 || mostCurrent._helpers.indexOf(ba,_respuesta,"Unauthorized")>0 || mostCurrent._helpers.lengthOf(ba,_respuesta)>5 || anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._rutinas.currentTime(ba)-_tiempo)>5)) {
			_respuesta = mostCurrent._send_socket._inoutxt_socket(ba,"",(int) (1),1);
			_dialog.setStatus("Esperando Respuesta... "+_respuesta);
		}
		;
		// The message is only informative. The method still enables sending and returns True.
		if (mostCurrent._helpers.indexOf(ba,_respuesta,"Unauthorized")>0 || mostCurrent._helpers.indexOf(ba,_respuesta,"ERROR")>0) { 
			anywheresoftware.b4a.keywords.Common.Msgbox("¡CONEXION no Autorizada!"+mostCurrent._helpers.lineEnd+_respuesta,"",ba);
		};
		_dialog.setStatus("");
		mostCurrent._rutinas.sendCommand(ba,"INTERFACEMODE "+_puerto_actual+" AUTOMATIC AUTOMATIC ON"+mostCurrent._helpers.lineEnd,(int) (1));
		mostCurrent._send_socket._timer_enviar_cd_ntrip_on = anywheresoftware.b4a.keywords.Common.True;
		return anywheresoftware.b4a.keywords.Common.True;
	}
}
