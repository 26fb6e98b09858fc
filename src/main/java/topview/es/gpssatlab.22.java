package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpssatlab {

    private static gpssatlab mostCurrent = new gpssatlab();
    /**
     * Parses one comma-separated sentence into the shared settings arrays; always returns "", and
     * any exception is logged, not rethrown.
     */
    public static String _analizar_gsv(BA ba, String _cadena) throws Exception {
        List _s = null;
        String _sats_sistema = "";
        String _sats_genericos = "";
        int _i = 0;
        int _sat_id = 0;
        int _pos = 0;
        _s = new List();
        _horatick = mostCurrent._rutinas._horaactual(ba);
        try {
 // fields up to the checksum, empty fields kept as " "
_s = mostCurrent._helpers._split(ba,mostCurrent._helpers._substring(ba,_cadena,mostCurrent._helpers._instr(ba,_cadena,"*")-1).replace(",,", ", ,"),",");
mostCurrent._helpers._store(ba,_s.Get((int) (1)));
mostCurrent._helpers._store(ba,_s.Get((int) (2)));
 // last field, -1 when it is not a number
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_s.Get((int) (_s.getSize()-1))))) { 
_sat_id = (int)(BA.ObjectToNumber(_s.Get((int) (_s.getSize()-1))));
 }else {
_sat_id = (int) (-1);
 };
// More than one time unit since the previous sentence clears the stored satellites before this
// batch is added.
if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._rutinas._horaactual(ba)-_horatick)>1) { 
mostCurrent._rutinas._limpiar_sat(ba);
 };
 // one satellite per four fields
{
final int step17 = 4;
final int limit17 = (int) ((_s.getSize()-4));
// Fields i+1..i+4 hold one satellite's id, elevation, azimuth and SNR, starting at field 4; e.g.
// 20 fields give i = 3, 7, 11, 15.
for (_i = (int) (3) ; (step17 > 0 && _i <= limit17) || (step17 < 0 && _i >= limit17); _i = ((int)(0 + _i + step17)) ) {
if (mostCurrent._helpers._instr(ba,_cadena,"GPGSV")>0) { 
_sats_sistema = "G";
 }else 
{ if (mostCurrent._helpers._instr(ba,_cadena,"GLGSV")>0) { 
_sats_sistema = "R";
 }else 
{ if (mostCurrent._helpers._instr(ba,_cadena,"GBGSV")>0) { 
_sats_sistema = "B";
 }else 
{ if (mostCurrent._helpers._instr(ba,_cadena,"GAGSV")>0) { 
_sats_sistema = "E";
 }else 
{ if (mostCurrent._helpers._instr(ba,_cadena,"GSGSV")>0) { 
_sats_sistema = "S";
 }else 
{ if (mostCurrent._helpers._instr(ba,_cadena,"GQGSV")>0) { 
_sats_sistema = "Q";
 }else {
_sats_sistema = "";
 }}}}}}
;
// The system letter keeps equal ids from different constellations apart: "GPGSV" with id 12 gives
// key "G12".
_sats_genericos = _sats_sistema+BA.ObjectToString(_s.Get((int) (_i+1)));
// While index is 0 the entry is always treated as new, even if the key already matches.
if (mostCurrent._rutinas._pos_matriz(ba,_sats_genericos,mostCurrent._settings._keys /*String[]*/ )==-1 || mostCurrent._settings._index /*int*/ ==0) { 
 // new satellite
mostCurrent._settings._keys /*String[]*/ [mostCurrent._settings._index /*int*/ ] = _sats_genericos;
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_s.Get((int) (_i+2))))) { 
mostCurrent._settings._elevations /*int[]*/ [mostCurrent._settings._index /*int*/ ] = (int) (mostCurrent._helpers._val(ba,BA.ObjectToString(_s.Get((int) (_i+2)))));
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_s.Get((int) (_i+3))))) { 
mostCurrent._settings._azimuths /*int[]*/ [mostCurrent._settings._index /*int*/ ] = (int) (mostCurrent._helpers._val(ba,BA.ObjectToString(_s.Get((int) (_i+3)))));
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_s.Get((int) (_i+4))))) { 
mostCurrent._settings._snrs /*int[]*/ [mostCurrent._settings._index /*int*/ ] = (int) (mostCurrent._helpers._val(ba,BA.ObjectToString(_s.Get((int) (_i+4)))));
 };
// A zero SNR leaves the name empty.
if (mostCurrent._settings._snrs /*int[]*/ [mostCurrent._settings._index /*int*/ ]!=0) { 
mostCurrent._settings._nombre_sat /*String[]*/ [mostCurrent._settings._index /*int*/ ] = mostCurrent._transform._formatkey /*String*/ (ba,_sats_sistema,_sat_id);
 }else {
mostCurrent._settings._nombre_sat /*String[]*/ [mostCurrent._settings._index /*int*/ ] = "";
 };
if (_sat_id==0) { 
mostCurrent._settings._mensajes_por_constelacion /*int[]*/ [mostCurrent._settings._index /*int*/ ] = mostCurrent._settings._snrs /*int[]*/ [mostCurrent._settings._index /*int*/ ];
 };
mostCurrent._settings._index /*int*/ = (int) (mostCurrent._settings._index /*int*/ +1);
 }else {
 // satellite already listed
_pos = mostCurrent._rutinas._pos_matriz(ba,_sats_genericos,mostCurrent._settings._keys /*String[]*/ );
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_s.Get((int) (_i+4))))) { 
// Only the first nonzero value is kept for an existing satellite.
if (mostCurrent._settings._mensajes_por_constelacion /*int[]*/ [_pos]==0) { 
mostCurrent._settings._mensajes_por_constelacion /*int[]*/ [_pos] = (int) (mostCurrent._helpers._val(ba,BA.ObjectToString(_s.Get((int) (_i+4)))));
 };
if (mostCurrent._settings._snrs /*int[]*/ [_pos]!=0 && mostCurrent._settings._mensajes_por_constelacion /*int[]*/ [_pos]!=0) { 
mostCurrent._settings._nombre_sat /*String[]*/ [_pos] = mostCurrent._settings._nombre_sat /*String[]*/ [_pos]+"_"+mostCurrent._transform._formatkey /*String*/ (ba,_sats_sistema,_sat_id);
 }else 
{ if (mostCurrent._settings._snrs /*int[]*/ [_pos]!=0 && mostCurrent._settings._mensajes_por_constelacion /*int[]*/ [_pos]==0) { 
mostCurrent._settings._nombre_sat /*String[]*/ [_pos] = mostCurrent._transform._formatkey /*String*/ (ba,_sats_sistema,_sat_id);
 }else 
{ if (mostCurrent._settings._snrs /*int[]*/ [_pos]==0 && mostCurrent._settings._mensajes_por_constelacion /*int[]*/ [_pos]!=0) { 
// A missing SNR is filled from the stored value before the name is extended.
mostCurrent._settings._snrs /*int[]*/ [_pos] = mostCurrent._settings._mensajes_por_constelacion /*int[]*/ [_pos];
mostCurrent._settings._nombre_sat /*String[]*/ [_pos] = mostCurrent._settings._nombre_sat /*String[]*/ [_pos]+"_"+mostCurrent._transform._formatkey /*String*/ (ba,_sats_sistema,_sat_id);
 }else {
mostCurrent._settings._nombre_sat /*String[]*/ [_pos] = "";
 }}}
;
 };
 };
 }
};
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
        }
_horatick = mostCurrent._rutinas._horaactual(ba);
return "";
}
}
