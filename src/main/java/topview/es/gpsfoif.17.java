package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsfoif {
private static gpsfoif mostCurrent = new gpsfoif();

public static List _ntrip_getsource(anywheresoftware.b4a.BA _ba,String _direccion,int _puerto,String _us,String _pass,clsdialog _dialogo) throws Exception{
String _entrada = "";
// Six header bytes (including the address length), two port bytes, two string lengths and one
// checksum byte. For example, address 3, user 1 and password 2 give 17 bytes, and byte 3 is 12.
int _len = _direccion.length()+6+2+1+_us.length()+1+_pass.length()+1;
byte[] _enviar_b = new byte[_len];
List _result = new List();
_result.Initialize();

// Header: 5E 32 CD, payload length, 00
_enviar_b[0] = _hextobyte(_ba,"5E");
_enviar_b[1] = _hextobyte(_ba,"32");
_enviar_b[2] = _hextobyte(_ba,"CD");
_enviar_b[3] = (byte)(_len-5);
_enviar_b[4] = _hextobyte(_ba,"00");
_enviar_b[5] = (byte)(_direccion.length());
int _limitdir = _direccion.length();
int _i;
for (_i = 1 ; _i <= _limitdir ; _i++) {
_enviar_b[_i+5] = (byte) (Common.Asc(BA.ObjectToChar(s._mid(_ba,_direccion,_i,1))));
}
// The loop leaves _i at the address length + 1, so this index points just past the address.
_i += 5;
// Port is written high byte first
int[] _puertos = {_puerto};
ByteConverter converter = new ByteConverter();
converter.setLittleEndian(true);
byte[] _tmpbyte = converter.IntsToBytes(_puertos);
// Little-endian output puts the low byte at index 0. Writing index 1 first sends the low 16 bits
// high byte first, so 2101 is sent as 08 35.
_enviar_b[_i] = _tmpbyte[1];
_enviar_b[_i+1] = _tmpbyte[0];
int _posus = _i+2;
_enviar_b[_posus] = (byte)(_us.length());
int _limitus = _us.length();
int _j;
for (_j = 1 ; _j <= _limitus ; _j++) {
_enviar_b[_posus+_j] = (byte) (Common.Asc(BA.ObjectToChar(s._mid(_ba,_us,_j,1))));
}
int _pospass = _posus+_j;
_enviar_b[_pospass] = (byte)(_pass.length());
int _limitpass = _pass.length();
for (int _k = 1 ; _k <= _limitpass ; _k++) {
_enviar_b[_pospass+_k] = (byte) (Common.Asc(BA.ObjectToChar(s._mid(_ba,_pass,_k,1))));
}
// The last byte is still zero here and is then overwritten by the checksum, so every field must be
// written before this call.
_enviar_b[_enviar_b.length-1] = _sumfoif_a20(_ba,_enviar_b);
int _tmpres = 0;
double _iniciotmp = rutinas._now(_ba);
// Send the request until the receiver answers, the user cancels (27) or 10 time units pass
while (true) {
if (s._instr(_ba,_entrada,"32\\CD")>0 || _tmpres==27) {
break;
}
if (Common.Abs(rutinas._now(_ba)-_iniciotmp)>10.0) {
break;
}
_tmpres = rutinas._readkey(_ba);
_entrada = _inoutbytes_a20(_ba,_enviar_b,1);
_dialogo._updatemessage("Solicitando Lista ...");
}
if (s._instr(_ba,_entrada,"\\32\\CD")>0) {
String _tmptb = "";
// Collect the source table until its end marker, a cancel (27) or 60 time units
while (true) {
if (s._instr(_ba,_tmptb,"ENDSOURCETABLE")>0 || _tmpres==27) {
break;
}
// This is timed from the same start as the request loop, so the 60 includes time spent requesting.
if (Common.Abs(rutinas._now(_ba)-_iniciotmp)>60.0) {
break;
}
try {
_tmpres = rutinas._readkey(_ba);
String _tmpent = rutinas._readdata(_ba,"",1);
if (_tmpent.length()>0 && !_tmpent.equals("-54")) {
_dialogo._updatemessage(_tmpent);
_tmptb = _tmptb+_tmpent;
}else {
_dialogo._updatemessage("Solicitando Lista...");
}
}
catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
_dialogo._updatemessage("Solicitando Lista...");
}
}
new List();
String _modificada = "";
int _limittb = _tmptb.length();
for (int _m = 1 ; _m <= _limittb ; _m++) {
try {
String _tmpa = s._mid(_ba,_tmptb,_m,1);
int _tmpb = Common.Asc(BA.ObjectToChar(_tmpa));
// Keep only printable characters from '-' to 'z'
if (_tmpb>=45 && _tmpb<=122) {
_modificada = _modificada+_tmpa;
}else {
Common.Log("Desechando: "+BA.NumberToString(_tmpb));
}
}
catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
Common.Log(Common.LastException(_ba).getMessage());
}
}
_modificada = _modificada.replace("[","");
_modificada = _modificada.replace("]","");
_modificada = _modificada.replace("^","");
// Chr(96), like [ ] and ^, lies inside 45..122, so it has to be removed separately.
_modificada = _modificada.replace(BA.ObjectToString(Character.valueOf(Common.Chr(96))),"");
_modificada = _modificada.replace("STR;",s._newline+"STR;");
_modificada = _modificada.replace(s._newline+s._newline,s._newline);
List _lineas = s._split(_ba,_modificada,s._newline);
int _limitlineas = _lineas.getSize()-1;
for (int _n = 0 ; _n <= _limitlineas ; _n++) {
String _dato = BA.ObjectToString(_lineas.Get(_n));
if (s._instr(_ba,_dato,"STR;")==1) {
_result.Add(_dato);
}
}
return _result;
}
Common.Msgbox("Imposible Solicitar Lista NTRIP","Error:",_ba);
return _result;
}
}
