package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.objects.collections.List;

// This file holds one section of a larger class that parses GPS sentences and stores the results.
// The members below are declared elsewhere in the class and are used in this section:
//   public static String _parsereferenceline(BA ba, String sentence) throws Exception
//   public static String _parselocationdata(BA ba, String sentence) throws Exception
//   public static String _parseerrorstatistics(BA ba, String sentence) throws Exception
//   public static String _parsesatellitedata(BA ba, String sentence) throws Exception
//   public static String _applyoption(BA ba, String sentence) throws Exception
//   _validatebasegpsline, _parseglonasssatellitestatus, _parsegpssatellitestatus, _parsenavline,
//   _readbatterya
public class gpstopcon
{
	private static gpstopcon mostCurrent = new gpstopcon();

	public static String _ext_gpsdate(anywheresoftware.b4a.BA ba, String 
            _sgps) throws Exception
	{ 
		List _slineas = new List();
		try {
		// Fewer than five fields throws here; the exception is recorded and the stored date keeps
		// its previous value.
		_slineas = mostCurrent._apphelpers._split(ba,_sgps,",");
		final String _s1 = BA.ObjectToString(_slineas.Get(2));
		final String _s2 = BA.ObjectToString(_slineas.Get(3));
		final String _s3 = BA.ObjectToString(_slineas.Get(4));
		// date is built from fields 2 and 3 plus the first two characters of field 4
		mostCurrent._gpssettings._gpsdate = _s1+_s2+mostCurrent._apphelpers._takechars(ba,_s3,(long) (2));
		} 
       catch (Exception e11) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e11); };
		return "";
	}
public static String  _parsesentence(anywheresoftware.b4a.BA ba,String _strparameter) throws Exception{
// Status is reset to 1 on every call, and only a sentence exactly equal to "-54" sets anything
// else, so any other input leaves it at 1.
mostCurrent._gpssettings._gpsstatus = (int) (1);
// Checks run in order and the first match wins, so a sentence containing NAVPOS is never tested
// for GGA or any later tag.
if (mostCurrent._apphelpers._countmatches(ba,_strparameter,"NAVPOS")>0) { 
_parsenavline(ba,_strparameter);
 }else 
{ 
// GGA, GST, GSV and ZDA need the tag at least twice, not once, and the first three also need
// check_ok to pass.
if (mostCurrent._apphelpers._countmatches(ba,_strparameter,"GGA")>1) { 
if (mostCurrent._coordinatetransform._check_ok(ba,_strparameter)) { 
_parselocationdata(ba,_strparameter);
 };
 }else 
{ 
if (mostCurrent._apphelpers._countmatches(ba,_strparameter,"GST")>1) { 
if (mostCurrent._coordinatetransform._check_ok(ba,_strparameter)) { 
_parseerrorstatistics(ba,_strparameter);
 };
 }else 
{ 
if (mostCurrent._apphelpers._countmatches(ba,_strparameter,"GSV")>1) { 
if (mostCurrent._coordinatetransform._check_ok(ba,_strparameter)) { 
_parsesatellitedata(ba,_strparameter);
 };
 }else 
{ 
if (mostCurrent._apphelpers._countmatches(ba,_strparameter,",GPSVST,")>0) { 
_parsegpssatellitestatus(ba,_strparameter);
 }else 
{ 
if (mostCurrent._apphelpers._countmatches(ba,_strparameter,",GLSVST,")>0) { 
_parseglonasssatellitestatus(ba,_strparameter);
 }else 
{ 
if (mostCurrent._apphelpers._countmatches(ba,_strparameter,"DLINK")>0) { 
_validatebasegpsline(ba,_strparameter);
 }else 
{ 
if (mostCurrent._apphelpers._countmatches(ba,_strparameter,"REFPAR")>0) { 
_parsereferenceline(ba,_strparameter);
 }else 
{ 
if (mostCurrent._apphelpers._countmatches(ba,_strparameter,"ZDA")>1) { 
_ext_gpsdate(ba,_strparameter);
 }else 
{ 
if (mostCurrent._apphelpers._countmatches(ba,_strparameter,"BateriaA")>0) { 
_readbatterya(ba,_strparameter);
 }else 
{ 
if (mostCurrent._apphelpers._countmatches(ba,_strparameter,"BateriaB")>0) { 
_readbatteryb(ba,_strparameter);
 }else 
{ 
if (mostCurrent._apphelpers._countmatches(ba,_strparameter,"ModoROVER")>0) { 
_applyoption(ba,_strparameter);
 }else 
{ 
// A sentence with exactly one "ER" matches this empty branch, so it does nothing and never reaches
// the later checks.
if (mostCurrent._apphelpers._countmatches(ba,_strparameter,"ER")==1) { 
 }else 
{ // "-54" means the receiver is not connected
if ((_strparameter).equals("-54")) { 
mostCurrent._gpssettings._gpsstatus = (int) (-54);
 };
 }}}}}}}}}}}}}
;
return "";
}
public static byte[]  _extraer_subarray(anywheresoftware.b4a.BA ba,byte[] _bytearray,int _startpos,int _length) throws Exception{
byte[] _resultado = null;
// A start equal to the length is not caught here; clipping then makes the length 0 and returns an
// empty array.
if ((_startpos>_bytearray.length)) { 
_resultado = new byte[(int) (0)];
 }else {
// clip the requested length to the end of the source array
if ((_startpos+_length)>_bytearray.length) { 
// For a 10-byte source, start 7 and length 5, only 3 bytes are copied.
_length = (_bytearray.length-_startpos);
 };
_resultado = new byte[_length];
;
final ByteConverter _bc = new ByteConverter();
_bc.ArrayCopy(_bytearray,_startpos,_resultado,(int) (0),_length);
 };
return _resultado;
}
public static String  _readbatteryb(anywheresoftware.b4a.BA ba,String _strparameter) throws Exception{
// Returns the sentence unchanged and stores nothing.
return _strparameter;
}
}
