package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpstersus {
private static gpstersus mostCurrent = new gpstersus();
public static String _rgpgsv_old(BA ba,String _sechicagostatements) throws Exception{
anywheresoftware.b4a.objects.collections.List _sats = null;
int _tic = 0;
_sats = new anywheresoftware.b4a.objects.collections.List();
try { 
// The '*' before the checksum becomes a separator, so the last SNR splits off as its own field
// instead of being read as "42*7A".
_sechicagostatements = _sechicagostatements.replace("*",",");
_sats = apphelpers._split(ba,_sechicagostatements,",");
apphelpers._storefield(ba,(Object)(_sats.Get((int) (1))));
apphelpers._storefield(ba,(Object)(_sats.Get((int) (2))));
 // clear the satellite table when the value has moved by more than 5
if (Common.Abs(_referencevalue-rutinas._getcurrentvalue(ba))>5) { 
rutinas._limpiar_sat(ba);
// The reference is reset only here, so slow drift is measured against the last clear, not against
// the previous sentence.
_referencevalue = rutinas._getcurrentvalue(ba);
 };
 // each satellite takes four fields: id, elevation, azimuth, SNR
{
final int step55 = 4;
// The limit keeps _tic+4 inside the list. With 21 fields the limit is 17, blocks start at 3, 7, 11
// and 15, and the checksum at index 20 is never read.
final int limit55 = (int) (_sats.getSize()-4);
_tic = (int) (3) ;
for (;_tic <= limit55 ;_tic = _tic + step55 ) {
if (apphelpers._containsvalue(ba,BA.ObjectToString(_sats.Get((int) (_tic+1))))>0) { 
 // prefix the satellite id by the constellation of the sentence
if (apphelpers._containstext(ba,_sechicagostatements,"GLGSV")>0) { 
ini._sentences[ini._count] = "G"+BA.ObjectToString(_sats.Get((int) (_tic+1)));
 }else if(apphelpers._containstext(ba,_sechicagostatements,"GBGSV")>0) { 
ini._sentences[ini._count] = "B"+BA.ObjectToString(_sats.Get((int) (_tic+1)));
 }else if(apphelpers._containstext(ba,_sechicagostatements,"GAGSV")>0) { 
ini._sentences[ini._count] = "E"+BA.ObjectToString(_sats.Get((int) (_tic+1)));
 }else if(apphelpers._containstext(ba,_sechicagostatements,"GSGSV")>0) { 
ini._sentences[ini._count] = "S"+BA.ObjectToString(_sats.Get((int) (_tic+1)));
 }else if(apphelpers._containstext(ba,_sechicagostatements,"GQGSV")>0) { 
ini._sentences[ini._count] = "Q"+BA.ObjectToString(_sats.Get((int) (_tic+1)));
 }else {
ini._sentences[ini._count] = BA.ObjectToString(_sats.Get((int) (_tic+1)));
 };
// An empty or non-numeric field leaves the slot's earlier value in place.
if (Common.IsNumber(BA.ObjectToString(_sats.Get((int) (_tic+2))))) { 
ini._elevations[ini._count] = (int) (apphelpers._parsenumber(ba,BA.ObjectToString(_sats.Get((int) (_tic+2)))));
 };
if (Common.IsNumber(BA.ObjectToString(_sats.Get((int) (_tic+3))))) { 
ini._azimuths[ini._count] = (int) (apphelpers._parsenumber(ba,BA.ObjectToString(_sats.Get((int) (_tic+3)))));
 };
if (Common.IsNumber(BA.ObjectToString(_sats.Get((int) (_tic+4))))) { 
ini._snrs[ini._count] = (int) (apphelpers._parsenumber(ba,BA.ObjectToString(_sats.Get((int) (_tic+4)))));
 };
ini._count = (int) (ini._count+1);
 };
 }
};
 } 
       catch (Exception e65) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e65);
Common.Log(Common.LastException(ba).getMessage());
 };
return "";
}
}
