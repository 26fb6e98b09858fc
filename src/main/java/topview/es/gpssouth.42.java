package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.DialogResponse;

public class gpssouth {
	private static gpssouth mostCurrent = new gpssouth();
	/**
	 * Asks the user to confirm the connection for the configured RTK link code and starts it only
	 * on a positive answer. This method handles codes 1 to 4; any other code shows no dialog and
	 * does nothing.
	 */
	public static String _resetrtk_m2(BA ba , clsdialog _dialogbox1) throws Exception{
		// The second argument of each connection routine is 0 for the NTRIP prompts and 1 for the
		// IP-direct prompts.
		if (mostCurrent.gpsSettings._enlace_rtk==1) { 
			int _resultado = mostCurrent.rutinasHelper.showDialogResult(ba,"¿Establecer Conexión NTRIP_Bluetooth?", "Atención...!", "Si", "",
				    "No", _dialogbox1);
			// Only the positive button connects; "No" or any other result leaves the link
			// untouched.
			if (_resultado == DialogResponse.POSITIVE)
				  _conexion_ntrip_bluetooth(ba ,0,_dialogbox1);
		    } else if (mostCurrent.gpsSettings._enlace_rtk==2) { 
		    	int _resultado = mostCurrent.rutinasHelper.showDialogResult(ba,"¿Establecer Conexión IP-Direct_Bluetooth?", "Atención...!", "Si", "",
				    "No", _dialogbox1);
			if (_resultado == DialogResponse.POSITIVE)
				 _conexion_ntrip_bluetooth(ba ,1,_dialogbox1);
		    } else if (mostCurrent.gpsSettings._enlace_rtk==3) { 
		    	 int _resultado = mostCurrent.rutinasHelper.showDialogResult(ba,"¿Establecer Conexión NTRIP_Wifi?", "Atención...!", "Si", "",
					    "No", _dialogbox1);
				if (_resultado == DialogResponse.POSITIVE)
					 _conexion_ntrip_wifi(ba ,0,_dialogbox1);
		    } else if (mostCurrent.gpsSettings._enlace_rtk==4) { 
		    	int _resultado = mostCurrent.rutinasHelper.showDialogResult(ba,"¿Establecer Conexión IP-Direct_Wifi?", "Atención...!", "Si", "",
					    "No", _dialogbox1);
				if (_resultado == DialogResponse.POSITIVE)
					  _conexion_ntrip_wifi(ba ,1,_dialogbox1);
				
		}
		// Always returns an empty string, whatever the answer.
		return "";
	}
	/**
	 * The same codes mean different links here than in _resetrtk_m2. For example, 2 is NTRIP over
	 * internal GSM here, but IP-direct Bluetooth there. Code 1 and codes above 5 do nothing.
	 */
	public static String _resetrtk_m3(BA ba , clsdialog _dialogbox1) throws Exception{
		if (mostCurrent.gpsSettings._enlace_rtk==2) { 
			int _resultado = mostCurrent.rutinasHelper.showDialogResult(ba,"¿Establecer Conexión NTRIP GSM_Interno?", "Atención...!", "Si", "",
				    "No", _dialogbox1);
			if (_resultado == DialogResponse.POSITIVE)
			 _conexion_ntrip_gsminterno(ba ,0,_dialogbox1);
		    } else if (mostCurrent.gpsSettings._enlace_rtk==3) { 
		    	// The "Colector" prompts reuse the Bluetooth connection routine.
		    	int _resultado = mostCurrent.rutinasHelper.showDialogResult(ba,"¿Establecer Conexión NTRIP Colector?", "Atención...!", "Si", "",
					    "No", _dialogbox1);
				if (_resultado == DialogResponse.POSITIVE)
				 _conexion_ntrip_bluetooth(ba ,0,_dialogbox1);
		    } else if (mostCurrent.gpsSettings._enlace_rtk==4) { 
		    	int _resultado = mostCurrent.rutinasHelper.showDialogResult(ba,"¿Establecer Conexión DirectIP GSM_Interno?", "Atención...!", "Si", "",
					    "No", _dialogbox1);
				if (_resultado == DialogResponse.POSITIVE)
					_conexion_ntrip_gsminterno(ba ,1,_dialogbox1);
		    } else if (mostCurrent.gpsSettings._enlace_rtk==5) { 
		    	int _resultado = mostCurrent.rutinasHelper.showDialogResult(ba,"¿Establecer Conexión DirectIP Colector?", "Atención...!", "Si", "",
					    "No", _dialogbox1);
				if (_resultado == DialogResponse.POSITIVE)
				 _conexion_ntrip_bluetooth(ba ,1,_dialogbox1);
				
		}
		return "";
	}
	/**
	 * Maps codes 2 to 5 the same way as _resetrtk_m3, and adds Wi-Fi on 6 and 7. Code 1 and codes
	 * above 7 do nothing.
	 */
	public static String _resetrtk_m4(BA ba , clsdialog _dialogbox1) throws Exception{
		if (mostCurrent.gpsSettings._enlace_rtk==2) { 
			int _resultado =  mostCurrent.rutinasHelper.showDialogResult(ba,"¿Establecer Conexión NTRIP GSM_Interno?", "Atención...!", "Si", "",
				    "No", _dialogbox1);
			if (_resultado == DialogResponse.POSITIVE)
			 _conexion_ntrip_gsminterno(ba ,0,_dialogbox1);
		    } else if (mostCurrent.gpsSettings._enlace_rtk==3) { 
		    	int _resultado =  mostCurrent.rutinasHelper.showDialogResult(ba,"¿Establecer Conexión NTRIP Colector?", "Atención...!", "Si", "",
					    "No", _dialogbox1);
				if (_resultado == DialogResponse.POSITIVE)
				 _conexion_ntrip_bluetooth(ba ,0,_dialogbox1);
		    } else if (mostCurrent.gpsSettings._enlace_rtk==4) { 
		    	int _resultado =  mostCurrent.rutinasHelper.showDialogResult(ba,"¿Establecer Conexión DirectIP GSM_Interno?", "Atención...!", "Si", "",
					    "No", _dialogbox1);
				if (_resultado == DialogResponse.POSITIVE)
				 _conexion_ntrip_gsminterno(ba ,1,_dialogbox1);
		    } else if (mostCurrent.gpsSettings._enlace_rtk==5) { 
		    	int _resultado =  mostCurrent.rutinasHelper.showDialogResult(ba,"¿Establecer Conexión DirectIP Colector?", "Atención...!", "Si", "",
					    "No", _dialogbox1);
				if (_resultado == DialogResponse.POSITIVE)
					_conexion_ntrip_bluetooth(ba ,1,_dialogbox1);
		    } else if (mostCurrent.gpsSettings._enlace_rtk==6) { 
		    	int _resultado =  mostCurrent.rutinasHelper.showDialogResult(ba,"¿Establecer Conexión NTRIP_Wifi?", "Atención...!", "Si", "",
					    "No", _dialogbox1);
				if (_resultado == DialogResponse.POSITIVE)
				 _conexion_ntrip_wifi(ba ,0,_dialogbox1);
		    } else if (mostCurrent.gpsSettings._enlace_rtk==7) {
		    	int _resultado =  mostCurrent.rutinasHelper.showDialogResult(ba,"¿Establecer Conexión IP-Direct_Wifi?", "Atención...!", "Si", "",
					    "No", _dialogbox1);
				if (_resultado == DialogResponse.POSITIVE)
				 _conexion_ntrip_wifi(ba ,1,_dialogbox1);
		}

		return "";
	}
	
}
