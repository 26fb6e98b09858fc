package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpssatlab {
	private static gpssatlab mostCurrent = new gpssatlab();

	public static String _conexion_ntrip_colector(BA ba,topview.es.clsdialog _dxx) throws Exception{
		anywheresoftware.b4a.objects.collections.List _pps = null;
		String _sasj = "";
		anywheresoftware.b4a.objects.collections.List _rl_ip_list = null;
		String _ll1 = "";
		int _uyt = 0;
		double _valor23 = 0;
		String _paso1 = "";
		String _prvr = "";
		String _tt1 = "";
		String _ll2 = "";
		anywheresoftware.b4a.objects.collections.List _pr = null;
		int _ii1 = 0;
		_pps = new anywheresoftware.b4a.objects.collections.List();
		_sasj = "";
		_rl_ip_list = new anywheresoftware.b4a.objects.collections.List();
		_ll1 = "";
		_rl_ip_list.Initialize();
		_pps.Initialize();
		// Every exit of this method returns "", so callers cannot tell success from failure by the
		// return value.
		if (mostCurrent.utils.isInternetAvailable(ba)==false) {
			anywheresoftware.b4a.keywords.Common.Msgbox("Es necesario disponer de Conexión a Internet!","",ba);
			return "";};
		
		_dxx.updateStatus("Configurando Rover...");
		_stophlogloggin(ba);
		//Establecer modo rover
		_dxx.updateStatus("Configurando Sensor. Espere...");
		mostCurrent.utils.sendCommand(ba,"HSET MODE ROVER"+mostCurrent.helpers.CRLF,1);
		_dxx.updateStatus("Esperando Posición...");
		mostCurrent.utils.sendCommand(ba,"HLOG COM1 GGA 1"+mostCurrent.helpers.CRLF,1);
		_paso1 = "";
		double _valor = mostCurrent.utils.getSeconds(ba);
		while (_paso1.equals("")) {
			// Gives the receiver 5 s to report a GGA line.
			if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.utils.getSeconds(ba)-_valor)>5) {
				break;};
			_dxx.updateStatus("Esperando Posición...");
			_prvr = mostCurrent.utils.sendCommand(ba,"",1);
			if (mostCurrent.helpers.indexOf(ba,_prvr,"GGA")>0) {
				_paso1 = _prvr;
			}		
		}
				// Without a received position, a GGA is generated locally, but only when both GGA
				// and GPS are enabled.
				if (_paso1.equals("") && mostCurrent.settings.ggaEnabled!=0 && mostCurrent.settings.gpsEnabled!=0) {
					mostCurrent.transform._generar_gga(ba); //Solicitar GGA de Salida
					
				}
				_dxx.updateStatus("Espere...");
				_stophlogloggin(ba);
				
				//Desconectarse previamente del RTK
				mostCurrent.transform._stop_socket(ba);
				mostCurrent.transform._selecc_ntrip(ba,_dxx);
				
				
				_dxx.updateStatus("Realizando Conexión GPRS...");
				boolean _s1 = mostCurrent.transform._start_socket(ba,0);
				if (_s1==false) {
					return "";};
				_dxx.updateStatus("Leyendo Lista NTRIP...");
				//Solicitar Mounting Points disponibles
				_tt1 = mostCurrent.transform._encodebase64(ba,mostCurrent.settings._usuario_ip+":"+mostCurrent.settings._clave_ip);
				_sasj = "GET / HTTP/1.0"+mostCurrent.helpers.CRLF;
				_sasj = _sasj+"User-Agent: NTRIP GNSSInternetRadio Pocket PC/1.0.0"+mostCurrent.helpers.CRLF;
				_sasj = _sasj+"Accept: */*"+mostCurrent.helpers.CRLF;
				_sasj = _sasj+"Connection: close"+mostCurrent.helpers.CRLF;
				_sasj = _sasj+"Authorization: Basic "+_tt1+mostCurrent.helpers.CRLF+mostCurrent.helpers.CRLF; //Adicionar autorización
				_sasj = mostCurrent.transform._inoutxt_socket(ba,_sasj,0,1.0);
				int _ii = 0;
				// Reading stops when readStatus returns 27, when the 30 s limit passes, or when a
				// line contains ENDSOURCETABLE.
				while (_ii!=27) {
					// The 30 s limit is measured from _valor, taken before the GGA wait, so time
					// already spent waiting for a position and opening the socket counts against
					// it.
					if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.utils.getSeconds(ba)-_valor)>30) {
						break;};
					_ii = mostCurrent.utils.readStatus(ba);
					_ll1 = mostCurrent.transform._inoutxt_socket(ba,"",1,1.0);
					// Only lines with "STR;" at index 1 are kept as sources; other source-table
					// lines are skipped.
					if (mostCurrent.helpers.indexOf(ba,_ll1,"STR;")==1) {
						_pps = mostCurrent.helpers.split(ba,_ll1,";");
						_rl_ip_list.Add((Object)(_ll1));
						_dxx.updateStatus(BA.ObjectToString(_pps.Get((int) (2))));
					}else if(mostCurrent.helpers.indexOf(ba,_ll1,"ENDSOURCETABLE")>0) {
						break;}
				}
				_dxx.updateStatus("");
				//Cerrar el Socket
				mostCurrent.transform._stop_socket(ba);
				
				if (_rl_ip_list.getSize()>0) {
					_ll2 = "";
					int step16 = 1;
					int limit16 = (int) (_rl_ip_list.getSize()-1);
					for (_uyt = 0 ; (step16 > 0 && _uyt <= limit16) || (step16 < 0 && _uyt >= limit16); _uyt = ((int)(0 + _uyt + step16)) ) {
						_pps = mostCurrent.helpers.split(ba,BA.ObjectToString(_rl_ip_list.Get(_uyt)),";");
						// Commas inside field 2 become spaces because _ll2 is itself
						// comma-separated for showList; "AB,C" would otherwise count as two
						// entries.
						_ll2 = _ll2+mostCurrent.helpers.replace(ba,_pps.Get((int) (2)),","," ")+",";
					}
					//Quitar última coma
					_ll2 = mostCurrent.helpers.substring(ba,_ll2,_ll2.length()-1);
					_pr = new anywheresoftware.b4a.objects.collections.List();
					_pr = mostCurrent.helpers.split(ba,mostCurrent.transform._lista_redes,",");
					// selectedNetwork is used as a 1-based position in _lista_redes, so 1 picks
					// the first network name.
					String _rutaf = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/"+BA.ObjectToString(_pr.Get(mostCurrent.transform.selectedNetwork-1))+".ln2";
					mostCurrent.utils._lista_ntrip_grabar(ba,_rutaf,_rl_ip_list);
				}
				//Colocar por defecto siempre la misma anterior si existe, de lo contrario usar la primera de la lista
				if (mostCurrent.settings._fuente_ntrip>=_rl_ip_list.getSize()) {
					mostCurrent.settings._fuente_ntrip = (int) (0);};
				int _q1 = mostCurrent.settings._fuente_ntrip;
				if (_rl_ip_list.getSize()>=1) {
					if (_q1>_rl_ip_list.getSize()) {
						_q1 = (int) (1);};
					//Repetir hasta que se acepte una fuente (resultado 1)
					while (_ii1!=1) {
						if (_q1<=0) {
							_q1 = (int) (1);};
						//Seleccionar lista
						_pps = mostCurrent.helpers.split(ba,BA.ObjectToString(_rl_ip_list.Get(_q1-1)),";"); //<2> Identificador de la fuente <3> Formato en que recibimos los datos
						_dxx.setTitle("Elija Fuente:     "+BA.NumberToString(_q1)+" de "+BA.NumberToString(_rl_ip_list.getSize()));
						_dxx.showList(_q1,"Lista:",_ll2,true,0);
						_dxx.addRow("Mount: ",BA.ObjectToString(_pps.Get((int) (1))),112);
						_dxx.addRow("Formato: ",BA.ObjectToString(_pps.Get((int) (3))),150);
						_dxx.addRow("",BA.ObjectToString(_pps.Get((int) (4))),150);
						// Field 5 follows the NTRIP source-table carrier code: 0 none, 1 L1,
						// anything else L1 and L2.
						if (_pps.Get((int) (5)).equals("0")) {
							_dxx.addRow("Señales:","---------",0);}
						else if(_pps.Get((int) (5)).equals("1")) {
							_dxx.addRow("Señales:"," L1",0);}
						else {
							_dxx.addRow("Señales:"," L1 & L2",0);};
						_dxx.addRow("Constelación:",BA.ObjectToString(_pps.Get((int) (6))),0);
						_dxx.addRow("Lat:"+BA.ObjectToString(_pps.Get((int) (9)))," Lon:"+BA.ObjectToString(_pps.Get((int) (10))),0);
						if (_pps.Get((int) (12)).equals("0")) {
							_dxx.addRow("Solution:","Base Simple",110);}
						else if(_pps.Get((int) (12)).equals("1")) {
							_dxx.addRow("Solution:","Base Virtual",110);}
						else {
							_dxx.addRow("Solution:",BA.ObjectToString(_pps.Get((int) (12))),110);};
						_dxx.setButtons("",0,"Aceptar",1,"",0);
						_ii1 = _dxx.getResult();
						if (_ii1==-1) {
							_q1 = (int)_dxx.selectionRange[1];
							continue;
						}
						if (_ii1==1) {
							mostCurrent.settings._fuente_ntrip = _q1;
						}
					}
				}else {
					mostCurrent.utils._lista_ntrip_grabar_vacio(ba);
					anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible leer lista!","Atención...!",ba);
					return "";}
				//Seleccionar punto de montaje (dependiendo del número de fuente(fuente_ntrip)
				mostCurrent.settings._mount_ip = BA.ObjectToString(_pps.Get((int) (1)));
				mostCurrent.settings.mountPoint = BA.ObjectToString(_pps.Get((int) (1)));
				mostCurrent.settings.latitude = (double)(BA.ObjectToNumber(_pps.Get((int) (9))));
				mostCurrent.settings.longitude = (double)(BA.ObjectToNumber(_pps.Get((int) (10))));
				_pps.Set((int) (3),mostCurrent.helpers.cleanText(ba,BA.ObjectToString(_pps.Get((int) (3)))));
				//Colocar el tipo de corrección según el formato
				if (mostCurrent.helpers.indexOf(ba,BA.ObjectToString(_pps.Get((int) (3))),"cmr")>0) { //CMR
					mostCurrent.settings.connectionType = (int) (1);
				}else if(mostCurrent.helpers.indexOf(ba,BA.ObjectToString(_pps.Get((int) (3))),"rtcm3")>0 || mostCurrent.helpers.indexOf(ba,BA.ObjectToString(_pps.Get((int) (3))),"rtcm 3")>0) {
					mostCurrent.settings.connectionType = (int) (3); //RTCMV3
				}else if(mostCurrent.helpers.indexOf(ba,BA.ObjectToString(_pps.Get((int) (3))),"rtcm")>0) {
					mostCurrent.settings.connectionType = (int) (2);} //RTCMV2
				_ll2 = mostCurrent.transform._generar_gga(ba);
				_valor23 = mostCurrent.utils.getSeconds(ba); //Tiempo de espera, por si no se pudo cerrar correctamente.
				// The socket is retried for up to 10 s, because the earlier close may not have
				// finished.
				while (mostCurrent.transform._start_socket(ba,0)==false && anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.utils.getSeconds(ba)-_valor23)<=10) {
					_dxx.updateStatus(mostCurrent.settings._mount_ip+" Conectando...");}
				
				_sasj = "GET /"+mostCurrent.settings._mount_ip+" HTTP/1.0"+mostCurrent.helpers.CRLF;
				_sasj = _sasj+"User-Agent: NTRIP TopconNtrip/1.0.0"+mostCurrent.helpers.CRLF;
				//Adicionar los campos de usuario y clave si están establecidos...
				if (!mostCurrent.settings._usuario_ip.equals("") && !mostCurrent.settings._clave_ip.equals("")) {
					
					// Reuses the credentials encoded for the source-table request, built from the
					// same settings.
					_sasj = _sasj+"Authorization: Basic "+_tt1+mostCurrent.helpers.CRLF;}
				
				
				_sasj = _sasj+"Accept: */*"+mostCurrent.helpers.CRLF;
				_sasj = _sasj+"Connection: close"+mostCurrent.helpers.CRLF;
				_sasj = _sasj+mostCurrent.helpers.CRLF;
				// The GGA sentence goes after the blank line ending the headers, so the caster
				// receives the rover position with the request.
				_sasj = _sasj+_ll2+mostCurrent.helpers.CRLF;
				
				_sasj = mostCurrent.transform._inoutxt_socket(ba,_sasj,1,1.0);
				_valor23 = mostCurrent.utils.getSeconds(ba); //Tiempo de espera, por si no se pudo cerrar correctamente.
				// Waits up to 5 s, until an ERROR or Unauthorized reply appears or the response
				// has more than 5 lines.
				while (!((mostCurrent.helpers.indexOf(ba,_sasj,"ERROR")>0)) && !((mostCurrent.helpers.indexOf(ba,_sasj,"Unauthorized")>0)) && mostCurrent.helpers.countLines(ba,_sasj)>5==false && anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.utils.getSeconds(ba)-_valor23)<=5) {
					_sasj = mostCurrent.transform._inoutxt_socket(ba,"",1,1.0);
					_dxx.updateStatus("Esperando Respuesta... "+_sasj);
				}
				if (mostCurrent.helpers.indexOf(ba,_sasj,"Unauthorized")>0 || mostCurrent.helpers.indexOf(ba,_sasj,"ERROR")>0) {
					anywheresoftware.b4a.keywords.Common.Msgbox("¡CONEXION no Autorizada!"+mostCurrent.helpers.CRLF+_sasj,"",ba);
					mostCurrent.transform._stop_socket(ba);
					return "";
				}else {
					mostCurrent.settings.latitude = (double)(BA.ObjectToNumber(_pps.Get((int) (9))));
					mostCurrent.settings.longitude = (double)(BA.ObjectToNumber(_pps.Get((int) (10))));
					mostCurrent.settings.mountPoint = mostCurrent.settings._mount_ip;
					//Cambar a protocolo especifico
					_dxx.updateStatus("Configurando Rover...");
					String _ll = mostCurrent.utils.sendCommand(ba,"HSET DLK HPC"+mostCurrent.helpers.CRLF,1);
					// When the bare DLK HPC command is rejected, the full server, port, mount and
					// credentials are sent. "SET OK" means no parameters are needed.
					if (mostCurrent.helpers.indexOf(ba,_ll,"SET ERR")>0) {
						//Establecer datos del protocolo especifico
						_ll = "HSET DLK HPC "+mostCurrent.settings._direcc_ip+" "+mostCurrent.settings._puerto_ip+" "+mostCurrent.settings._mount_ip+" "+mostCurrent.settings._usuario_ip+" "+mostCurrent.settings._clave_ip+mostCurrent.helpers.CRLF;
						String _resp = mostCurrent.utils.sendCommand(ba,_ll,1);
						if (mostCurrent.helpers.indexOf(ba,_resp,"SET ERR")>0) {
							_resp = _resp+"\n"+mostCurrent.utils.sendCommand(ba,"",1);
							anywheresoftware.b4a.keywords.Common.Msgbox("Ha sido imposible establecer Conexión con el Servidor!"+"\n"+"\n"+_ll+"\n"+_resp,"Atención...!",ba);
							return "";
						}else {
							_dxx.showMessage("Ntrip Colector Activado...!");}
					}else if(mostCurrent.helpers.indexOf(ba,_ll,"SET OK")>0) {
						_dxx.showMessage("Ntrip Colector Activado...!");};
					
					// Reached only after the caster accepted the request; every failure path above
					// returns first.
					mostCurrent.transform._timer_enviar_cd_ntrip_on = true;
					_dxx.updateStatus("");
				}
		return "";
	}
}
