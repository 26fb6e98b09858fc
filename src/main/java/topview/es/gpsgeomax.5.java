package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsgeomax {
private static gpsgeomax mostCurrent = new gpsgeomax();

// Reads the base position from a $PLEI sentence and warns when it differs from the stored one.
public static String  _parsebasemessage(BA _ba,String _msg) throws Exception{
List _datos = null;
double _nlat = 0;
double _nlon = 0;
double _nalt = 0;
_datos = new List();
if (mostCurrent._s._countoccurrences(_ba,_msg,"$PLEI")>=1) { 
// Turning "*" into a comma splits the checksum into its own field, so the last value is not joined
// to it; fields 5, 6 and 7 hold lat, lon and alt.
try { _datos = mostCurrent._s._splittext(_ba,_msg.replace("*",","),",");
_nlat = mostCurrent._s._parsedouble(_ba,BA.ObjectToString(_datos.Get((int) (5))));
_nlat = mostCurrent._rgps._convertcoord(_ba,_nlat);
_nlon = mostCurrent._s._parsedouble(_ba,BA.ObjectToString(_datos.Get((int) (6))));
_nlon = mostCurrent._rgps._convertcoord(_ba,_nlon);
_nalt = mostCurrent._s._parsedouble(_ba,BA.ObjectToString(_datos.Get((int) (7))));
_nalt = _nalt-mostCurrent._ini._altoffset;
// A stored lat or lon of zero counts as no earlier base, so no warning is shown. Altitude is not
// compared.
if ((mostCurrent._ini._baselat==0 || mostCurrent._ini._baselon==0) || (mostCurrent._ini._baselat==_nlat && mostCurrent._ini._baselon==_nlon)) { 
 } else {
_msg = "Las Coordenadas del GPS Base son distintas de las anteriores: "+mostCurrent._s._sep;
_msg = _msg+"--- Anteriores: ---"+mostCurrent._s._sep;
_msg = _msg+"Lat: "+mostCurrent._rgps._formatcoord(_ba,mostCurrent._ini._baselat,"Lat")+mostCurrent._s._sep;
_msg = _msg+"Lon: "+mostCurrent._rgps._formatcoord(_ba,mostCurrent._ini._baselon,"Lon")+mostCurrent._s._sep;
_msg = _msg+"Alt: "+mostCurrent._s._formatnumber(_ba,mostCurrent._ini._basealt,(int) (3),(int) (15))+mostCurrent._s._sep;
_msg = _msg+"--- Nuevas: ---"+mostCurrent._s._sep;
_msg = _msg+"Lat: "+mostCurrent._rgps._formatcoord(_ba,_nlat,"Lat")+mostCurrent._s._sep;
_msg = _msg+"Lon: "+mostCurrent._rgps._formatcoord(_ba,_nlon,"Lon")+mostCurrent._s._sep;
_msg = _msg+"Alt: "+mostCurrent._s._formatnumber(_ba,_nalt,(int) (3),(int) (15))+mostCurrent._s._sep;
Common.Msgbox(_msg,"Atención:",_ba);
 };
// The new base is stored even after the warning. A short sentence fails before this point and
// leaves the stored base unchanged.
mostCurrent._ini._baselat = _nlat;
mostCurrent._ini._baselon = _nlon;
mostCurrent._ini._basealt = _nalt;
 } 
       catch (Exception e66) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e66);
Common.Log(Common.LastException(_ba).getMessage());
 };
 };
return "";
}

// Applies the Zenith CFG-BAS1 configuration only when the base mode is enabled.
public static boolean  _applyzenithbaseconfig(BA _ba,clsdialog _dialog) throws Exception{
// A mode of zero or below skips the configuration and returns false.
return mostCurrent._ini._basecfgmode>=1 ? _cfgbas1_zenith_25(_ba,_dialog) : false;
}
}
