package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

public class db
{

public static class _regcfg 
{
	public boolean IsInitialized;

public void Initialize()
	{
		IsInitialized = true;
		Nm = "";
		Valor = "";
	}
	@Override
		 public String toString()
		 {
			  return BA.TypeToString(this, false);
		 }public String Nm;
public String Valor;
}
public static class _regcajeo 
{
	public boolean IsInitialized;

public void Initialize()
	{
		IsInitialized = true;
        Tpk = 0;
        Td = 0;
        Tz = 0;
        Cod = "";
        PkD = 0;
	}
	@Override
		 public String toString()
		 {
			  return BA.TypeToString(this, false);
		 }public double Tpk  = 0;
public double Td  = 0;
public double Tz = 0;
public String Cod;
public double PkD  = 0;
}
private static db mostCurrent = new db();

public static _regcfg configEntry = null;
public static Map configEntries = null;
public static _regcajeo cajeoRecord = null;
public static List cajeoRecords = null;

// Writes every cajeo record as one line: Tpk, Td, Tz and Cod joined by the field separator.
public static String  _writecajeofile (BA ba, String _filename) throws Exception{
int _i = 0;
File.TextWriterWrapper _tw = new File.TextWriterWrapper();
String _outdir = "";
String _outfile = "";

_tw = new File.TextWriterWrapper();
_i = 0;
_outdir = "";
_outfile = "";
_outdir = mostCurrent._rutinas._extraer_ruta_fichero /*String*/ (ba,_filename);
_outfile = mostCurrent._rutinas._extraer_nombre_fichero /*String*/ (ba,_filename,anywheresoftware.b4a.keywords.Common.True);
// An existing file is removed first so the output holds only this run's entries.
if ((anywheresoftware.b4a.keywords.Common.File.Exists(_outdir,_outfile))) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_outdir,_outfile);
 };
// Opened with append off, so writing starts at the beginning of the file.
_tw.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_outdir,_outfile,anywheresoftware.b4a.keywords.Common.False).getObject());
{
final int step16 = 1;
// An empty list gives a limit of -1, so the loop never runs and an empty file is still written.
final int limit16 = (int) (cajeoRecords.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit16 ;_i = _i + step16 ) {
cajeoRecord = new _regcajeo();
cajeoRecord = (_regcajeo)(cajeoRecords.Get(_i));
// Each record becomes one line ending in the line separator, the last line included; PkD is not
// part of the line.
_tw.Write(BA.NumberToString(cajeoRecord.Tpk)+mostCurrent._separator.fieldSeparator /*String*/ +BA.NumberToString(cajeoRecord.Td)+mostCurrent._separator.fieldSeparator /*String*/ +BA.NumberToString(cajeoRecord.Tz)+mostCurrent._separator.fieldSeparator /*String*/ +cajeoRecord.Cod+mostCurrent._separator.lineSeparator /*String*/ );
 }
};
_tw.Close();
// The user is told only after the writer is closed.
mostCurrent._rutinas.showMessage /*void*/ (ba,"Fichero "+_outfile+" Grabado!");
return "";
}

// Writes every config entry as one line: name and value joined by the field separator.
public static String  _writeconfigfile (BA ba, String _filename) throws Exception{
int _i = 0;
File.TextWriterWrapper _tw = null;
String _outdir = "";
String _outfile = "";

_i = 0;
_tw = new File.TextWriterWrapper();
_outdir = "";
_outfile = "";
_outdir = mostCurrent._rutinas._extraer_ruta_fichero /*String*/ (ba,_filename);
_outfile = mostCurrent._rutinas._extraer_nombre_fichero /*String*/ (ba,_filename,anywheresoftware.b4a.keywords.Common.True);
if ((anywheresoftware.b4a.keywords.Common.File.Exists(_outdir,_outfile))) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_outdir,_outfile);
 };
_tw.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_outdir,_outfile,anywheresoftware.b4a.keywords.Common.False).getObject());
{
final int step10 = 1;
// An empty map gives a limit of -1 and leaves an empty file.
final int limit10 = (int) (configEntries.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit10 ;_i = _i + step10 ) {
configEntry = new _regcfg();
// Entries are read by position and only the stored values are used, so each line's name comes from
// Nm, not from the map key.
configEntry = (_regcfg)(configEntries.GetValueAt(_i));
_tw.Write(configEntry.Nm+mostCurrent._separator.fieldSeparator /*String*/ +configEntry.Valor+mostCurrent._separator.lineSeparator /*String*/ );
 }
};
_tw.Close();
return "";
}
}
