package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;

public class rgeo {
    private static rgeo mostCurrent = new rgeo();
// Draws the contour label "G:<text>" on the canvas, unless no contour column is configured.
public static String _dibujar_txt_cota(final anywheresoftware.b4a.BA _aba,String _texto,anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs) throws Exception{
// Drawing is skipped only when both row and column are -1.
if (mostCurrent.settings.cotaRow==-1 && mostCurrent.settings.cotaColumn==-1) { 
if (true) return "";};
_texto = "G:"+_texto;
// Text is left-aligned with its baseline at x=1, y=100.
_cvs.DrawText(_aba,_texto,(float) (1),(float) (100),Common.Typeface.MONOSPACE,(float) (mostCurrent.settings.textSize),(int) (Colors.DarkGray),BA.getEnumFromString(android.graphics.Paint.Align.class,"LEFT"));
return "";
}
// Reads line number _nu of an asset file followed by up to _numlineas-1 further lines.
public static anywheresoftware.b4a.objects.collections.List  _ext_linea_fich(final anywheresoftware.b4a.BA _aba,String _nomfich,int _nu,int _numlineas) throws Exception{
anywheresoftware.b4a.objects.collections.List _lv = null;
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _rs = null;
String _l = "";
int _c = 0;
_lv = new anywheresoftware.b4a.objects.collections.List();
_lv.Initialize();
_rs = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_rs.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_nomfich).getObject());
_l = "";
_c = 0;
{
final int step5 = 1;
final int limit5 = _nu;
_c = (int) (0) ;
// Runs _nu+1 reads, so _nu is zero-based: _nu=2 keeps the third line. The loop stops early once
// the reader reports no more data, keeping the last line read.
for (;_c <= limit5 ;_c = _c + step5 ) {
_l = _rs.ReadLine();
if (_rs.Ready()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) break;};
 }
};
_lv.Add((Object)(_l));
{
final int step11 = 1;
final int limit11 = (int) (_numlineas-1);
_c = (int) (1) ;
// Adds up to _numlineas-1 more lines, for _numlineas in total. A _numlineas of 1 or less returns
// only the first line.
for (;_c <= limit11 ;_c = _c + step11 ) {
_l = _rs.ReadLine();
_lv.Add((Object)(_l));
if (_rs.Ready()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) break;};
 }
};
_rs.Close();
_rs.setObject((java.io.BufferedReader)(anywheresoftware.b4a.keywords.Common.Null));
return _lv;
}
}
