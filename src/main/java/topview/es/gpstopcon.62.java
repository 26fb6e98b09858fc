package topview.es;
import anywheresoftware.b4a.BA;

public class gpstopcon
{
	private static gpstopcon mostCurrent = new gpstopcon();

	// Mode 2 when the option is found after the start of "off,on,off", otherwise mode 1.
	public static String applyOption(anywheresoftware.b4a.BA _ba,String _opt) throws Exception{
// On any failure the mode keeps its previous value, and the exception is stored on the process BA
// instead of being thrown.
try {
if (mostCurrent._adhelperoption.indexOf(_ba,_opt,"off,on,off") > 0) {
mostCurrent._dsets._mode = 2;
} else {
mostCurrent._dsets._mode = 1;
}
} 
       catch (Exception e29) {
			(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e29); }
return "";
}
public static String  _showmemorystatus(anywheresoftware.b4a.BA _ba,topview.es.clsdialog _dialog) throws Exception{
double _total = 0;
double _free = 0;
_resetsettings(_ba);
// Only characters 8 to 50 of the command reply are parsed as the number.
_total = mostCurrent._adhelperoption.toDouble(_ba,mostCurrent._adhelperoption.substring(_ba,mostCurrent._rutinas.sendCommand(_ba,"%%print,/par/dev/blk/a/size"+mostCurrent._adhelperoption.suffix,(int) (1)),(int) (8),(int) (50)));
_free = mostCurrent._adhelperoption.toDouble(_ba,mostCurrent._adhelperoption.substring(_ba,mostCurrent._rutinas.sendCommand(_ba,"%%print,/par/dev/blk/a/free"+mostCurrent._adhelperoption.suffix,(int) (1)),(int) (8),(int) (50)));
_dialog.setTitle("Estado de la Memoria");
// Bytes are divided by 1024 for display, e.g. 2097152 shows as 2048 Kbytes.
_dialog.AddLine("Memoria Total:",mostCurrent._adhelperoption.formatNumber(_ba,_total/(double)1024,(int) (0),(int) (15))+" Kbytes",(int) (2));
_dialog.AddLine("Memoria Libre:",mostCurrent._adhelperoption.formatNumber(_ba,_free/(double)1024,(int) (0),(int) (15))+" Kbytes",(int) (2));
_dialog.Show();
return "";
}
}
