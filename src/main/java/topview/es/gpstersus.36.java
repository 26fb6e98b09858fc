package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpstersus
{
   private static gpstersus mostCurrent = new gpstersus();

public static String  _parsear_saten(final BA ba,
    String _oracion) throws Exception {
List _beans = null;
String _linea = "";
int _ultimo = 0;
int _totalsnrs = 0;
int _indice = 0;
String _constelacion = "";
String _eti = "";
int _pos = 0;

_beans = new List();
try {
// drop the checksum and keep empty fields apart before splitting
_linea = mostCurrent._helpers._lefttext(ba,_oracion,mostCurrent._helpers._indexoftext(ba,_oracion,"*")-1).replace(",,", ", ,");
_beans = mostCurrent._helpers._splittext(ba,_linea,",");
mostCurrent._helpers._storevalue(ba,_beans.Get((int) (1)));
mostCurrent._helpers._storevalue(ba,_beans.Get((int) (2)));
// The last field is read as _totalsnrs, or -1 when it is not numeric.
_ultimo = (int) (_beans.getSize()-1);
if (Common.IsNumber(BA.ObjectToString(_beans.Get(_ultimo)))) { 
_totalsnrs = (int) (BA.ObjectToNumber(_beans.Get(_ultimo)));
 }else {
_totalsnrs = (int) (-1);
 };
// Arrays are cleared only when this reading differs by more than 1 from the one saved at the end
// of the previous call.
if (Common.Abs(mostCurrent._rutinas._getval(ba)-_ultima_lectura)>1) { 
// clear the gnss arrays
mostCurrent._rutinas._limpiar_sat(ba);
 };
{
// Each satellite takes four fields (id, elevation, azimuth, snr) starting after index 3; with four
// satellites the split gives 20 fields and _indice runs 3, 7, 11, 15.
final int step29 = 4;
final int limit29 = (int) (_beans.getSize()-4);
_indice = (int) (3) ;
for (;_indice <= limit29 ;_indice = ((int)(0 + _indice + step29))  ) {
// GPS, GLONASS, BeiDou, Galileo, SBAS or QZSS sentence
if (mostCurrent._helpers._indexoftext(ba,_oracion,"GPGSV")>0) { 
_constelacion = "G";
 }else if(mostCurrent._helpers._indexoftext(ba,_oracion,"GLGSV")>0) { 
_constelacion = "R";
 }else if(mostCurrent._helpers._indexoftext(ba,_oracion,"GBGSV")>0) { 
_constelacion = "B";
 }else if(mostCurrent._helpers._indexoftext(ba,_oracion,"GAGSV")>0) { 
_constelacion = "E";
 }else if(mostCurrent._helpers._indexoftext(ba,_oracion,"GSGSV")>0) { 
_constelacion = "S";
 }else if(mostCurrent._helpers._indexoftext(ba,_oracion,"GQGSV")>0) { 
_constelacion = "Q";
 }else {
_constelacion = "";
 };
// The constellation letter keeps equal ids from different systems apart.
_eti = _constelacion+BA.ObjectToString(_beans.Get((int) (_indice+1)));
if (mostCurrent._rutinas._pos_matriz(ba,_eti,mostCurrent._ini._ids)!=-1 && mostCurrent._ini._count!=0) { 
// satellite already known: update its snrs and label
_pos = mostCurrent._rutinas._pos_matriz(ba,_eti,mostCurrent._ini._ids);
if (Common.IsNumber(BA.ObjectToString(_beans.Get((int) (_indice+4))))) { 
// _snrsprevious keeps the first nonzero snr seen for this satellite.
if (mostCurrent._ini._snrsprevious[_pos]==0) { 
mostCurrent._ini._snrsprevious[_pos] = (int) (mostCurrent._helpers._parsenumber(ba,BA.ObjectToString(_beans.Get((int) (_indice+4)))));
 };
if (mostCurrent._ini._snrs[_pos]!=0 && mostCurrent._ini._snrsprevious[_pos]!=0) { 
mostCurrent._ini._labels[_pos] = mostCurrent._ini._labels[_pos]+"_"+mostCurrent._rgps._convertcoordinate(ba,_constelacion,_totalsnrs);
 }else if(mostCurrent._ini._snrs[_pos]!=0 && mostCurrent._ini._snrsprevious[_pos]==0) { 
mostCurrent._ini._labels[_pos] = mostCurrent._rgps._convertcoordinate(ba,_constelacion,_totalsnrs);
 }else if(mostCurrent._ini._snrs[_pos]==0 && mostCurrent._ini._snrsprevious[_pos]!=0) { 
mostCurrent._ini._snrs[_pos] = mostCurrent._ini._snrsprevious[_pos];
mostCurrent._ini._labels[_pos] = mostCurrent._ini._labels[_pos]+"_"+mostCurrent._rgps._convertcoordinate(ba,_constelacion,_totalsnrs);
 }else {
mostCurrent._ini._labels[_pos] = "";
 };
 };
// Known satellites never get their elevation or azimuth refreshed, and _count does not grow.
continue;
 };
// New satellites are appended at _count, so the arrays must have room for every id seen since the
// last clear.
mostCurrent._ini._ids[mostCurrent._ini._count] = _eti;
if (Common.IsNumber(BA.ObjectToString(_beans.Get((int) (_indice+2))))) { 
// elevation
mostCurrent._ini._elevations[mostCurrent._ini._count] = (int) (mostCurrent._helpers._parsenumber(ba,BA.ObjectToString(_beans.Get((int) (_indice+2)))));
 };
if (Common.IsNumber(BA.ObjectToString(_beans.Get((int) (_indice+3))))) { 
// azimuth
mostCurrent._ini._azimuths[mostCurrent._ini._count] = (int) (mostCurrent._helpers._parsenumber(ba,BA.ObjectToString(_beans.Get((int) (_indice+3)))));
 };
if (Common.IsNumber(BA.ObjectToString(_beans.Get((int) (_indice+4))))) { 
// snrs
mostCurrent._ini._snrs[mostCurrent._ini._count] = (int) (mostCurrent._helpers._parsenumber(ba,BA.ObjectToString(_beans.Get((int) (_indice+4)))));
 };
if (mostCurrent._ini._snrs[mostCurrent._ini._count]!=0) { 
mostCurrent._ini._labels[mostCurrent._ini._count] = mostCurrent._rgps._convertcoordinate(ba,_constelacion,_totalsnrs);
 }else {
mostCurrent._ini._labels[mostCurrent._ini._count] = "";
 };
if (_totalsnrs==0) { 
mostCurrent._ini._snrsprevious[mostCurrent._ini._count] = mostCurrent._ini._snrs[mostCurrent._ini._count];
 };
mostCurrent._ini._count = (int) (mostCurrent._ini._count+1);
 }
};
 } 
       catch (Exception e98) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e98);
// Parse errors are only logged, and _ultima_lectura is still updated below.
Common.Log(Common.LastException(ba).getMessage());
 };
_ultima_lectura = mostCurrent._rutinas._getval(ba);
return "";
}
}
