package topview.es;

import anywheresoftware.b4a.BA;

public class rgeo {
	private static rgeo mostCurrent = new rgeo();

public static clsmdt _geoid = null;

/**
 * Keeps file nodes within _geoid.radius of ini refx/refy, storing them from nodes index 1 upward,
 * so index 0 stays unused. Builds the mesh only when at least 3 are kept; otherwise shows a
 * message and sets ini._geoide_act to False. Always returns "", and an error opening the file is
 * thrown before the Try.
 */
public static String  _readgeoidfile(anywheresoftware.b4a.BA _ba,String _dirgeoide,String _arch) throws Exception{
int _i = 0;
String _sal = "";
double _r = 0;
// Fields are y, x, z. With ref (100,200), the line "203,104,55" gives x=104, y=203,
// r=sqrt(4²+3²)=5. Lines without exactly 3 fields or with z equal to 0 are skipped.
anywheresoftware.b4a.objects.collections.List _xyv = null;
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _lets = null;
String _linea = "";
 // _geoid.scaleFactor = 0
_geoid.scaleFactor = 0;
 // Dim lets As TextReader
_lets = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
 // lets.Initialize(File.OpenInput(Dirgeoide,arch))
_lets.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(_dirgeoide,_arch).getObject()));
 // _geoid.initialize
_geoid._initialize(_ba.processBA == null ? _ba : _ba.processBA);
 // _geoid.numTriangles=0
_geoid.numTriangles = (int) (0);
 // Dim xyv As List
_xyv = new anywheresoftware.b4a.objects.collections.List();
 // i=0
_i = (int) (0);
 // Try
try { // Do While lets.Ready
// Reading stops at end of input, at the first blank line, or once 1995 nodes are kept.
while (_lets.Ready()) {
 // Dim linea As String=s.TrimLine(lets.ReadLine)
_linea = mostCurrent._s.trimLine(_ba,_lets.ReadLine());
 // linea=s.TrimLine(linea)
_linea = mostCurrent._s.trimLine(_ba,_linea);
 // If linea="" Then Exit
if ((_linea).equals("")) { 
break;};
 // Do While s.IndexOf(linea,"  ")>0
while (mostCurrent._s.indexOf(_ba,_linea,"  ")>0) {
 // linea=linea.Replace("  "," ")
_linea = _linea.replace("  "," ");
 }
// Runs of spaces become single spaces, so a space-separated line splits into exactly 3 fields.
;
 // If s.IndexOf(linea,s.SEPARATOR_DEFAULT)>0 Then
if (mostCurrent._s.indexOf(_ba,_linea,mostCurrent._s.SEPARATOR_DEFAULT)>0) { 
 // sal=s.SEPARATOR_DEFAULT
_sal = mostCurrent._s.SEPARATOR_DEFAULT;
 }else 
{ // If s.IndexOf(linea,",")>0 Then
// A separator found only at position 0 does not count.
if (mostCurrent._s.indexOf(_ba,_linea,",")>0) { 
 // sal=","
_sal = ",";
 }else {
 // sal=" "
_sal = " ";
 }};
 // xyv=s.split(linea,sal)
_xyv = mostCurrent._s.split(_ba,_linea,_sal);
 // If xyv.Size=3 Then
if (_xyv.getSize()==3) { 
 // Distance from the reference point to the node
_r = anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(mostCurrent._ini._refx-BA.ObjectToNumber(_xyv.Get((int) (1))),(double) (2))+anywheresoftware.b4a.keywords.Common.Power(mostCurrent._ini._refy-BA.ObjectToNumber(_xyv.Get((int) (0))),(double) (2)));
 // If r<_geoid.radius Then
if (_r<_geoid.radius) { 
 // If Not(xyv.Get(2)=0) Then
if (anywheresoftware.b4a.keywords.Common.Not(_xyv.Get((int) (2)).equals((Object)(0)))) { 
 // i=i+1
_i = (int) (_i+1);
 // _geoid.nodes(i).Nm=i
_geoid.nodes[_i].Nm = _i;
 // _geoid.nodes(i).x=xyv.Get(1)
_geoid.nodes[_i].x = BA.ObjectToNumber(_xyv.Get((int) (1)));
 // _geoid.nodes(i).y=xyv.Get(0)
_geoid.nodes[_i].y = BA.ObjectToNumber(_xyv.Get((int) (0)));
 // _geoid.nodes(i).z=xyv.Get(2)
_geoid.nodes[_i].z = BA.ObjectToNumber(_xyv.Get((int) (2)));
 // DoEvents
anywheresoftware.b4a.keywords.Common.DoEvents();
 // If i>2000 Then
if (_i>2000) { 
 // Msgbox("Limite de Puntos Sobrepasado","")
anywheresoftware.b4a.keywords.Common.Msgbox("Limite de Puntos Sobrepasado","",_ba);
 // Exit
break;
 };
 };
 };
 };
 // If i>=1995 Then Exit
if (_i>=1995) { 
break;};
 }
;
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e); // Log(LastException.Message)
// An error ends reading, but the nodes kept so far are still counted and meshed.
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage());
 };
 // lets.Close
_lets.Close();
 // _geoid.loadedPoints=i
_geoid.loadedPoints = (int) (_i);
 // _geoid.NumPoints=i
_geoid.numPoints = (int) (_i);
 // If i<3 Then
if (_i<3) { 
 // Msgbox("Fichero: "&Dirgeoide&"/"&arch&lf&"X:"&...
anywheresoftware.b4a.keywords.Common.Msgbox("Fichero: "+_dirgeoide+"/"+_arch+anywheresoftware.b4a.keywords.Common.CRLF+"X:"+mostCurrent._s.substring(_ba,mostCurrent._ini._refx,(int) (3),(int) (15))+anywheresoftware.b4a.keywords.Common.CRLF+"Y:"+mostCurrent._s.substring(_ba,mostCurrent._ini._refy,(int) (3),(int) (15)),"No se ha encontrado nodos Suficientes en:",_ba);
 // ini.geoide_act=False
mostCurrent._ini._geoide_act = anywheresoftware.b4a.keywords.Common.False;
 }else {
 // _geoid.points.Initialize
_geoid.points.Initialize();
 // If _geoid.NumPoints>=3 Then
if (_geoid.numPoints>=3) { 
 // _geoid.numTriangles=_geoid.buildMesh(_geoid.NumPoints)
_geoid.numTriangles = _geoid.buildMesh(_geoid.numPoints);
 }else {
 // _geoid.numTriangles=0
_geoid.numTriangles = (int) (0);
 };
 };
 // Return ""
return "";
}
}
