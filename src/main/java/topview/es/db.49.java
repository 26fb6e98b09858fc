package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

public class db {
	private static db mostCurrent = new db();
	public static _regscl _currentrecord = null;
	public static Map records = null;

  public static class _regscl
  {
    public boolean IsInitialized;
    public String Nm;
    public double Despl_X;
    public double Despl_Y;
    public double Coseno_D;
    public double Seno_D;
    public double Despl_Z;
    public double Pend_X;
    public double Pend_Y;
    public String Datum;
    public String Huso;

    public void Initialize() {
        this.IsInitialized = true;
        this.Nm = "";
        this.Despl_X = 0;
        this.Despl_Y = 0;
        this.Coseno_D = 0;
        this.Seno_D = 0;
        this.Despl_Z = 0;
        this.Pend_X = 0;
        this.Pend_Y = 0;
        this.Datum = "";
        this.Huso = "";
    }
    @Override
    public String toString() {return BA.TypeToString(this, false);}
  }

// Rewrites scl.cfg with one delimited line per record, then reports it to the user.
public static String writeSclFile(anywheresoftware.b4a.BA ba) throws Exception{
File.TextWriterWrapper sclWriter = new File.TextWriterWrapper();
boolean bFluh = false;
if (Common.File.Exists(ini._basePath,"scl.cfg")) { 
Common.File.Delete(ini._basePath,"scl.cfg");
 };
// Append is false, so output always starts a new file.
sclWriter.Initialize((java.io.OutputStream)(Common.File.OpenOutput(ini._basePath,"scl.cfg",bFluh).getObject()));
{
final int step8 = 1;
final int limit8 = (int) (records.getSize()-1);
// Records are written in the map's order; an empty map gives a limit of -1, so no lines are
// written and scl.cfg ends up empty.
for (int i = (int) (0); (step8 > 0 && i <= limit8) || (step8 < 0 && i >= limit8) ; i = ((int)(0 + i + step8)) ) {
_currentrecord = new _regscl();
_currentrecord = (_regscl)(records.GetValueAt((int) (i)));
sclWriter.Write(_currentrecord.Nm+s._delimiter+BA.NumberToString(_currentrecord.Despl_X)+s._delimiter+BA.NumberToString(_currentrecord.Despl_Y)+s._delimiter+BA.NumberToString(_currentrecord.Coseno_D)+s._delimiter+BA.NumberToString(_currentrecord.Seno_D)+s._delimiter+BA.NumberToString(_currentrecord.Despl_Z)+s._delimiter+BA.NumberToString(_currentrecord.Pend_X)+s._delimiter+BA.NumberToString(_currentrecord.Pend_Y)+s._delimiter+_currentrecord.Datum+s._delimiter+_currentrecord.Huso+s._lineBreak);
 }
}
;
// Closing flushes the writer before the saved message is shown.
sclWriter.Close();
rutinas._showmessage(ba,"Fichero "+"scl.cfg"+" Grabado!");
return "";
}
}
