package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpssouth {
private static gpssouth mostCurrent = new gpssouth();
// number of GPS lines processed so far
public static double sampleValue = 0.0;

public static String processLine(BA ba,String line) throws Exception{

			double temp;
		
		try {
			// The count rises before parsing, so a line that fails to parse is still counted.
			sampleValue = sampleValue + 1d;
			// field 12 of the second ';'-separated section of the line
			temp = s.parseDouble(ba,BA.ObjectToString(s.split(ba,BA.ObjectToString(s.split(ba,line,";").Get((int) (1))),",").Get((int) (12))));
			// The first line seeds the baseline with its own reading, so the flag starts at 0. A
			// later falling reading leaves both the flag and the baseline unchanged.
			if (sampleValue<2) {
				previousValue = temp;
				rutinas.waitMillis2(ba,(long) (500));
			};
			// flag is 1 while the value rises and 0 while it stays the same
			if (previousValue<temp) {
				ini.enabled = (int) (1);
				previousValue = temp;
			}
			else if (previousValue==temp) {
				ini.enabled = (int) (0);
			};
		} 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);Common.Log(Common.LastException(ba).getMessage());}
			// Parse and field-index errors are logged and swallowed, and callers always get an
			// empty string.
			return "";
			
		
		
	}
public static String handleMode(BA ba,clsdialog clsdialog1) throws Exception{
		
		
			if (ini.state==1) {
				gpssouth._precxyz_m1(ba,clsdialog1);
			}
			else {
				// States 2 and 3 open no dialog.
				if (ini.state>3 && ini.state>=4) {
					gpssouth._precxyz_m3(ba,clsdialog1);
				}
				};
		return "";
	}
public static String _precxyz_m1(BA ba,clsdialog clsdialog1) throws Exception{
		
			clsdialog1.setTitle("Opciones del Sensor");
			clsdialog1.addTextField(ini.sensorValue,"Masc.Sat\u00e9l.:",0,0,(int) (0));
			clsdialog1.addComboBox((int) (1),"RTKdyn:","Dynamic,Static",false,(int) (0));
			int selectedIndex=0;selectedIndex = clsdialog1.getSelectedIndex();
			// 0 means the dialog was cancelled
			if (selectedIndex!=0) {
				// Non-numeric input keeps the previous mask, which is still sent below.
				if (Common.IsNumber(clsdialog1.values[(int) (1)])) {
					ini.sensorValue = s.parseDouble(ba,clsdialog1.values[(int) (1)]);
				};
				int f=clsdialog1.flags[(int) (2)];
				if (selectedIndex!=0) {
					rutinas.flushInput(ba);
					rutinas.sendCommand(ba,"ECUTOFF "+s.substring(ba,ini.sensorValue,(int) (0),(int) (10))+s.unitSuffix,(int) (0));
					clsdialog1.showMessage("Elevaci\u00f3n M\u00ednima Impuesta");
				};
				// RTK mode chosen in the combo box
				if (f==1) {
					rutinas.sendCommand(ba,"rtkdynamics dynamic"+s.unitSuffix,(int) (0));
					clsdialog1.showMessage("RTK Dinamico...");
				}
				else if (f==2) {
					rutinas.sendCommand(ba,"rtkdynamics static"+s.unitSuffix,(int) (0));
					clsdialog1.showMessage("RTK Estatico...");
				};
			};
		return "";
	}
}
