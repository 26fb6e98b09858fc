package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpstopcon {
private static gpstopcon mostCurrent = new gpstopcon();

	public static String turnOffSensor(BA ba) throws Exception{
		resetSettings(ba);
		String cmdstr = "%%set,/par/power,off" + s.lineEnd;
		rutinas.sendCommand(ba, cmdstr, 1);
		rutinas.showProgress(ba, "Espere...");
		// Gives the receiver two seconds to power down before the model query checks the result.
		rutinas.waitMillis2(ba, 2000L);
		rutinas.showProgress(ba, "");
		// A powered-off receiver answers the model query with "-54"
		String gsrstr = "%%print,/par/rcv/model" + s.lineEnd;
		String rlst = rutinas.sendCommand(ba, gsrstr, 1);
		if (rlst.equals("-54")){
			Common.Msgbox("Sensor Apagado...", "", ba);
		} else {
			Common.Msgbox("\u00a1El Sensor no se Apaga!", "", ba);
		}
		return "";
	}
	public static String showSensorInfo(BA ba, final clsdialog cdlg) throws Exception{
		String gsrstr;
		String rlst;
		String sn = "", model = "", ver = "";
		resetSettings(ba);
		gsrstr = "%%print,/par/rcv/ver/main" + s.lineEnd;
		rlst = rutinas.sendCommand(ba, gsrstr, 1);
		// Each field is filled only when "RE" appears after the first character of the reply;
		// otherwise it is shown blank.
		if (s.indexOf(ba, rlst, "RE") > 0) {
			rlst = s.substring(ba, rlst,8,50);
			ver = s.substringFrom(ba, rlst, s.length(ba, rlst)-2);
		}
		gsrstr = "%%print,/par/rcv/id" + s.lineEnd;
		rlst = rutinas.sendCommand(ba, gsrstr,1);
		if (s.indexOf(ba, rlst, "RE") > 0) {
			rlst = s.substring(ba, rlst,8,50);
			sn = s.substringFrom(ba, rlst, s.length(ba, rlst)-2);
		}
		gsrstr = "%%print,/par/rcv/model" + s.lineEnd;
		rlst = rutinas.sendCommand(ba, gsrstr,1);
		if (s.indexOf(ba, rlst, "RE") > 0) {
			rlst = s.substring(ba, rlst,8,50);
			model = s.substringFrom(ba, rlst, s.length(ba, rlst)-2);
		}
		cdlg.showTitle("Identificaci\u00f3n del Sensor");
		cdlg.showLine("N\u00ba Serie: ", sn, 100);
		cdlg.showLine("Modelo:   ", model,100);
		cdlg.showLine("Versi\u00f3n:  ", ver,100);
		cdlg.show();
		return "";
	}

	// Wraps a value into the 0..256 range by steps of 256
	public static int _int_to_byte(BA ba, int i) throws Exception{
// 256 is left as is, since only values above it are reduced: 300 gives 44, -10 gives 246, 512
// gives 256.
if (i>256) {
 while (i>256) {
i = (int) (i-256);
 };
 }else 
{if (i<0) {
 while (i<0) {
i = (int) (i+256);
 };
 };}
return i;
}
}
