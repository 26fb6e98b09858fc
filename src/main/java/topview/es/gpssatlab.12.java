package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class gpssatlab {
	private static gpssatlab mostCurrent = new gpssatlab();
	
	// Hands an incoming sensor line to the parser for its message type.
	public static String parseSentence(final BA ba, String txt) throws Exception {
		// Mode is set to 1 on every call, even for lines no parser takes.
		mostCurrent.settings._setting_mode = 1;
		// First match wins, so this order decides which parser runs when a line holds several
		// tags. Most tags must appear more than once; REFSTATIONA needs only one. Lines matching
		// none are dropped, and "" is always returned.
		if (mostCurrent.helpers._countin(ba,txt,"GGA")>1) {
			parseSentence2(ba,txt);
		}else
		if (mostCurrent.helpers._countin(ba,txt,"POS")>1) {
			parseGpsLine(ba,txt);
		}else
		if (mostCurrent.helpers._countin(ba,txt,"GST")>1) {
			parseSatelliteRecord(ba,txt);
		}else
		if (mostCurrent.helpers._countin(ba,txt,"GSV")>1) {
			parseSatelliteView(ba,txt);
		}else
		if (mostCurrent.helpers._countin(ba,txt,"REFSTATIONA")>0) {
			parseRefStation(ba,txt);
		}
		else if (mostCurrent.helpers._countin(ba,txt,"ZDA")>1) {
			parseCsvEntry(ba,txt);
		}
		else if (mostCurrent.helpers._countin(ba,txt,"IMU")>1) {
			parseImu(ba,txt);
		}
		else if (mostCurrent.helpers._countin(ba,txt,"IMD")>1) {
			parseImd(ba,txt);
		}
		return "";
	}
	
	public static String readSensorId(final BA ba, final clsdialog diag) throws Exception {
		List splited = new List();
		diag.showStatus("Espere...");
		mostCurrent.routines._sendcommand(ba,"HLOG DEV HTB" + mostCurrent.helpers._devicetag,1);
		String response = mostCurrent.routines._sendcommand(ba,"",1);
		if (mostCurrent.helpers._countin(ba,response,"DEV HTB")>0) {
			splited = mostCurrent.helpers._splitline(ba,response," ");
			// Tokens 2 to 6 of the space-split reply are read, so it needs at least seven tokens.
			String modelo = BA.ObjectToString(splited.Get((int) (2)));
			String submo = BA.ObjectToString(splited.Get((int) (3)));
			String sn = BA.ObjectToString(splited.Get((int) (4)));
			String firm = BA.ObjectToString(splited.Get((int) (5)));
			String exp = BA.ObjectToString(splited.Get((int) (6)));
			diag.setTitle("Identificación del Sensor");
			diag.addLine("Modelo:   ",modelo,(int)(0));
			diag.addLine("SubModelo:  ",submo,(int)(0));
			diag.addLine("Nº Serie: ",sn,(int)(0));
			diag.addLine("FirmWare: ",firm,(int)(0));
			diag.addLine("F.Expira: ",exp,(int)(0));
			diag.show();
		}else
		{
			// Without "DEV HTB" in the reply the port is closed before the message shows.
			mostCurrent.routines._closeport(ba);
			diag.showMessage("Imposible leer información del GPS!");
		}
		return "";
	}
	
	public static String showMenu(final BA ba, final clsdialog diag) throws Exception {
		if (isSensorPresent(ba,diag)) {
			boolean _ejecutar = true;
			int choice = 0;
			// Repeats until choice 1 (reset) or 0; other choices come back to the menu. Choice
			// numbers follow the order of the lines added.
			while (_ejecutar==true) {
				diag.setTitle("Elija Opción");
				diag.addLine("","Resetear Sensor",(int)(400));
				diag.addLine("","Identificar Sensor",(int)(400));
				diag.addLine("","Modo Estático",(int)(400));
				diag.addLine("","RadioModem",(int)(400));
				diag.addLine("","Registrar Sensor",(int)(400));
				choice = diag.show();
				if (choice==1) {
					_resetear_sensor(ba,diag);
					_ejecutar = false;
				}
				else if (choice==2) {
					readSensorId(ba,diag);
				}
				else if (choice==3) {
					runRecordingSetup(ba,diag);
				}
				else if (choice==4) {
					showSensorInfo(ba,diag);
				}
				else if (choice==5) {
					registerSensor(ba,diag);
				}
				else if (choice==0) {
					_ejecutar = false;
				}
			}
		}
		return "";
	}
	
	
}
