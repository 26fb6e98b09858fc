package topview.es;

import anywheresoftware.b4a.BA;

public class modimptri {
private static modimptri mostCurrent = new modimptri();
/**
 * Reads a text mesh: a header line, then one line per node, one per quad and one per triangle, in
 * that order.
 */
public static String  _importmesh(anywheresoftware.b4a.BA _ba,topview.es.clsdialog _frm) throws Exception{
anywheresoftware.b4a.objects.collections.List _v = null;
int _ncuad = 0;
int _nodes = 0;
int _trians = 0;
int _i = 0;
String _s = "";
topview.es.db._regnodo _n = null;
topview.es.db._regtri _t = null;
_v = new anywheresoftware.b4a.objects.collections.List();
// header line: node count, quad count, triangle count
_s = _reader.ReadLine();
_v = mostCurrent._helpers.split(_ba,_s.trim()," ");
// The header must hold at least three space-separated fields.
_nodes = (int) (mostCurrent._helpers.parseNumber(_ba,BA.ObjectToString(_v.Get((int) (0)))));
_ncuad = (int) (mostCurrent._helpers.parseNumber(_ba,BA.ObjectToString(_v.Get((int) (1)))));
_trians = (int) (mostCurrent._helpers.parseNumber(_ba,BA.ObjectToString(_v.Get((int) (2)))));
{
final int step23 = 1;
final int limit23 = (int) (_nodes-1);
// A count of zero makes the limit -1, so the loop body never runs.
for (_i = (int) (0) ; (step23 > 0 && _i <= limit23) || (step23 < 0 && _i >= limit23); _i = ((int)(0 + _i + step23))) {
_s = _reader.ReadLine();
_v = mostCurrent._helpers.split(_ba,_s.trim()," ");
// A short node line still uses up one of the node lines, and its index is skipped, so Nm can have
// gaps.
if (_v.getSize()>=7) { 
_n = new topview.es.db._regnodo();
// Nm is 0-based and taken from the line position; fields 0 to 3 are not read.
_n.Nm = _i;
_n.X = mostCurrent._helpers.parseNumber(_ba,BA.ObjectToString(_v.Get((int) (4))));
_n.Y = mostCurrent._helpers.parseNumber(_ba,BA.ObjectToString(_v.Get((int) (5))));
_n.Z = mostCurrent._helpers.parseNumber(_ba,BA.ObjectToString(_v.Get((int) (6))));
mostCurrent._writer._nodes.Add((Object)(_n));
// report progress every 10 nodes
if (mostCurrent._helpers.roundValue(_ba,(Object)(_i/(double)10))==_i/(double)10) { 
_frm.ShowStatus("Importando Nodos "+BA.NumberToString(_n.Nm));
 };
 };
 }
};
_nodecount = mostCurrent._writer._nodes.getSize();
_frm.ShowMessage("Nodos leidos: "+mostCurrent._helpers.substring(_ba,_nodecount,(int) (0),(int) (5)));
_frm.ShowStatus("Buscando...");
// quad lines are skipped
{
final int step32 = 1;
final int limit32 = (int) (_ncuad-1);
// Quad lines must still be read so the reader reaches the triangle section.
for (_i = (int) (0) ; (step32 > 0 && _i <= limit32) || (step32 < 0 && _i >= limit32); _i = ((int)(0 + _i + step32))) {
_s = _reader.ReadLine();
 }
};
_frm.ShowStatus("");
{
final int step35 = 1;
final int limit35 = (int) (_trians-1);
for (_i = (int) (0) ; (step35 > 0 && _i <= limit35) || (step35 < 0 && _i >= limit35); _i = ((int)(0 + _i + step35))) {
_s = _reader.ReadLine();
_v = mostCurrent._helpers.split(_ba,_s.trim()," ");
if (_v.getSize()>=3) { 
_n1 = BA.NumberToString(mostCurrent._helpers.roundValue(_ba,_v.Get((int) (0))));
_n2 = BA.NumberToString(mostCurrent._helpers.roundValue(_ba,_v.Get((int) (1))));
_n3 = BA.NumberToString(mostCurrent._helpers.roundValue(_ba,_v.Get((int) (2))));
// report progress every 30 triangles
if (mostCurrent._helpers.roundValue(_ba,(Object)(_i/(double)30))==_i/(double)30) { 
_frm.ShowStatus("Leyendo: "+_n1+" "+_n2+" "+_n3);
 };
_t = new topview.es.db._regtri();
// Ids are 1-based and consecutive over the accepted triangles; the first one gets 1.
_t.Id = (int) (mostCurrent._writer._tris.getSize()+1);
_t.Ptri1 = (int) (Double.parseDouble(_n1));
_t.Ptri2 = (int) (Double.parseDouble(_n2));
_t.Ptri3 = (int) (Double.parseDouble(_n3));
mostCurrent._writer._tris.Add((Object)(_t));
 };
 }
};
_tricount = mostCurrent._writer._tris.getSize();
_frm.ShowMessage("Triangulos leidos: "+mostCurrent._helpers.substring(_ba,_tricount,(int) (0),(int) (5)));
return "";
}
}
