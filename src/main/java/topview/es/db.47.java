package topview.es;

import anywheresoftware.b4a.BA;

public class db  {
private static db mostCurrent = new db();

public static class _regptosscl{
    public boolean IsInitialized;
    public String Nm;
    public double X_Local;
    public double Y_Local;
    public double Z_Local;
    public double X_Datum;
    public double Y_Datum;
    public double Z_Datum;
    public String Control;
   public boolean USAR;

    public void Initialize() {
        IsInitialized = true;
        Nm = "";
        X_Local = 0;
        Y_Local = 0;
        Z_Local = 0;
        X_Datum = 0;
        Y_Datum = 0;
        Z_Datum = 0;
        Control = "";
        USAR = false;
    }
    @Override
	public String toString() {
        return BA.TypeToString(this, false);
    }
}
public static _regptosscl currentPoint = null;
public static anywheresoftware.b4a.objects.collections.Map points = null;

/**
 * Writes every point in points to RutaGrabar, one line per point in map order. Always returns an
 * empty string.
 */
public static String exportPoints(anywheresoftware.b4a.BA ba, String RutaGrabar) throws Exception{
 int step16;
 int limit16;
 anywheresoftware.b4a.objects.streams.File.TextWriterWrapper tw = null;
 String Delimitador = "";
 String NombreFichero = "";
 String CarpetaOrigen = "";
 CarpetaOrigen = mostCurrent.routines._extraer_ruta_fichero(ba, RutaGrabar);
 NombreFichero = mostCurrent.routines._extraer_nombre_fichero(ba, RutaGrabar, true);
 tw = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
 // Any existing file is deleted first, so no lines from an earlier export remain.
 if (anywheresoftware.b4a.keywords.Common.File.Exists(CarpetaOrigen,NombreFichero)) anywheresoftware.b4a.keywords.Common.File.Delete(CarpetaOrigen,NombreFichero);
 tw.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(CarpetaOrigen,NombreFichero,false).getObject());
 //  recorremos el mapa de puntos y los exportamos
 step16 = 1;
 // With an empty map the limit is -1, the loop never runs, and an empty file is written.
 limit16 = (int) (points.getSize()-1);
 for (int i16 = 0 ;(step16 > 0 && i16 <= limit16) || (step16 < 0 && i16 >= limit16) ;i16 = ((int)(0 + i16 + step16))  ) {
  currentPoint = new _regptosscl();
  // Every value in points must be a _regptosscl or the cast throws. After the loop, currentPoint
  // holds the last point exported.
  currentPoint = (_regptosscl)points.GetValueAt((int) (i16));
  Delimitador = s.separator;
  // Nine fields in fixed order: name, local X Y Z, datum X Y Z, Control, USAR. The delimiter goes
  // between fields and s.lineBreak follows the last.
  tw.Write(currentPoint.Nm+Delimitador+
  BA.NumberToString(currentPoint.X_Local)+Delimitador+
  BA.NumberToString(currentPoint.Y_Local)+Delimitador+
  BA.NumberToString(currentPoint.Z_Local)+Delimitador+
  BA.NumberToString(currentPoint.X_Datum)+Delimitador+
  BA.NumberToString(currentPoint.Y_Datum)+Delimitador+
  BA.NumberToString(currentPoint.Z_Datum)+Delimitador+currentPoint.Control+Delimitador+
    BA.ObjectToString(currentPoint.USAR)+s.lineBreak);
 }
 tw.Close();
 mostCurrent.routines._showmessage(ba, "Fichero "+ NombreFichero +" Grabado!");
return "";
}
}
