package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;

public class gpsfoif 
{
	private static gpsfoif mostCurrent = new gpsfoif();
public static boolean _agprs_apn(BA ba,String _sapn,clsdialog _dia) throws Exception{
boolean _retorno = false;
String _strrecibido = "";
// Frame: 5E 22 DD, payload length, APN length, APN characters, checksum
int _size = _sapn.length()+5+1;
byte[] _cmd = new byte[_size];
_cmd[0] = _tohex_a20(ba,"5E");
_cmd[1] = _tohex_a20(ba,"22");
_cmd[2] = _tohex_a20(ba,"DD");
// Payload length is the total size minus the 3 header bytes, this length byte and the checksum;
// for APN "web" the size is 9 and this byte is 4.
_cmd[3] = (byte) (_size-5);
// The byte cast keeps only the low 8 bits, so lengths above 255 wrap.
_cmd[4] = (byte) _sapn.length();
final int limit = _sapn.length();
for (int _i = 1; _i <= limit; _i++) {
// _mid is 1-based, so character 1 lands at index 5, just after the length byte.
_cmd[_i+4] = (byte) Common.Asc(BA.ObjectToChar(mostCurrent._apphelpers._mid(ba,_sapn,_i,1)));
 }
// The checksum runs after every other byte is set, while the last slot still holds zero.
_cmd[_cmd.length-1] = _sumfoif_a20(ba,_cmd);
double _tant = mostCurrent._rutinas.getNowSeconds(ba);
int _status = 0;
// Resend until the device answers, reports status 27 or 10 seconds pass
while (!(mostCurrent._apphelpers._indexof_a20(ba,_strrecibido,"\\22\\DD")>0) && _status!=27) {
if (Common.Abs(mostCurrent._rutinas.getNowSeconds(ba)-_tant)>10.0) { 
break;
}
_status = mostCurrent._rutinas.readStatus(ba);
_strrecibido = _inoutbytes_a20(ba,_cmd,1);
_dia.setStatus("Configurando APN...");
 }
// Status 27 or the timeout ends the loop without success, so only the echoed reply counts.
if (mostCurrent._apphelpers._indexof_a20(ba,_strrecibido,"\\22\\DD")>0) { 
_retorno = Common.True;
 }else {
Common.Msgbox("Imposible Establecer APN","Error:",ba);
}
return _retorno;
}
public static boolean _agprs_ip(BA ba,String _sip,int _puerto,clsdialog _dia) throws Exception{
boolean _retorno = false;
String _strrecibido = "";
// Frame: 5E 25 DA, payload length, IP length, IP characters, 2 port bytes, checksum
int _size = _sip.length()+5+2+1;
byte[] _cmd = new byte[_size];
_cmd[0] = _tohex_a20(ba,"5E");
_cmd[1] = _tohex_a20(ba,"25");
_cmd[2] = _tohex_a20(ba,"DA");
_cmd[3] = (byte) (_size-5);
_cmd[4] = (byte) _sip.length();
final int limit = _sip.length();
int _i;
for (_i = 1; _i <= limit; _i++) {
_cmd[_i+4] = (byte) Common.Asc(BA.ObjectToChar(mostCurrent._apphelpers._mid(ba,_sip,_i,1)));
 }
_i += 4;
int[] _ports = {_puerto};
ByteConverter _bc = new ByteConverter();
_bc.setLittleEndian(true);
// Little-endian output puts the low byte in _b[0], e.g. 8080 gives 0x90 then 0x1F; only the low 16
// bits of the port are sent.
byte[] _b = _bc.IntsToBytes(_ports);
// Port goes high byte first
_cmd[_i] = _b[1];
_cmd[_i+1] = _b[0];
_cmd[_cmd.length-1] = _sumfoif_a20(ba,_cmd);
double _tant = mostCurrent._rutinas.getNowSeconds(ba);
int _status = 0;
while (!(mostCurrent._apphelpers._indexof_a20(ba,_strrecibido,"\\25\\DA")>0) && _status!=27) {
if (Common.Abs(mostCurrent._rutinas.getNowSeconds(ba)-_tant)>10.0) { 
break;
}
_status = mostCurrent._rutinas.readStatus(ba);
_strrecibido = _inoutbytes_a20(ba,_cmd,1);
_dia.setStatus("Configurando IP/Puerto...");
 }
if (mostCurrent._apphelpers._indexof_a20(ba,_strrecibido,"\\25\\DA")>0) { 
_retorno = Common.True;
 }else {
Common.Msgbox("Imposible Establecer IP/Puerto","Error:",ba);
}
return _retorno;
}
public static boolean _agprs_tcpudp(BA ba,int _tipo,clsdialog _dia) throws Exception{
boolean _retorno = false;
String _strrecibido = "";
byte[] _cmd = new byte[6];
_cmd[0] = _tohex_a20(ba,"5E");
_cmd[1] = _tohex_a20(ba,"23");
_cmd[2] = _tohex_a20(ba,"DC");
// The payload is the single type byte.
_cmd[3] = _tohex_a20(ba,"01");
_cmd[4] = (byte) _tipo;
_cmd[5] = _sumfoif_a20(ba,_cmd);
double _tant = mostCurrent._rutinas.getNowSeconds(ba);
int _status = 0;
while (!(mostCurrent._apphelpers._indexof_a20(ba,_strrecibido,"\\23\\DC")>0) && _status!=27) {
if (Common.Abs(mostCurrent._rutinas.getNowSeconds(ba)-_tant)>10.0) { 
break;
}
_status = mostCurrent._rutinas.readStatus(ba);
_strrecibido = _inoutbytes_a20(ba,_cmd,1);
_dia.setStatus("Configurando TCP/UDP tipo...");
 }
if (mostCurrent._apphelpers._indexof_a20(ba,_strrecibido,"\\23\\DC")>0) { 
_retorno = Common.True;
 }else {
Common.Msgbox("Imposible Establecer TCP/UDP tipo","Error:",ba);
}
return _retorno;
}
public static boolean _agprs_userpass(BA ba,String _susuario,String _spassword,clsdialog _dia) throws Exception{
boolean _retorno = false;
String _strrecibido = "";
// Frame: 5E 21 DE, payload length, user length, user, password length, password, checksum
int _size = _susuario.length()+5+1+_spassword.length()+1;
byte[] _cmd = new byte[_size];
_cmd[0] = _tohex_a20(ba,"5E");
_cmd[1] = _tohex_a20(ba,"21");
_cmd[2] = _tohex_a20(ba,"DE");
_cmd[3] = (byte) (_size-5);
_cmd[4] = (byte) _susuario.length();
final int limit = _susuario.length();
int _i;
for (_i = 1; _i <= limit; _i++) {
_cmd[_i+4] = (byte) Common.Asc(BA.ObjectToChar(mostCurrent._apphelpers._mid(ba,_susuario,_i,1)));
 }
// _pos is the index just after the user name; for user "ab" and password "xy" it is 7, the
// password sits at 8 and 9, and the checksum at 10.
int _pos = _i+4;
_cmd[_pos] = (byte) _spassword.length();
final int limit2 = _spassword.length();
for (int _j = 1; _j <= limit2; _j++) {
_cmd[_pos+_j] = (byte) Common.Asc(BA.ObjectToChar(mostCurrent._apphelpers._mid(ba,_spassword,_j,1)));
 }
_cmd[_cmd.length-1] = _sumfoif_a20(ba,_cmd);
double _tant = mostCurrent._rutinas.getNowSeconds(ba);
int _status = 0;
while (!(mostCurrent._apphelpers._indexof_a20(ba,_strrecibido,"\\21\\DE")>0) && _status!=27) {
if (Common.Abs(mostCurrent._rutinas.getNowSeconds(ba)-_tant)>10.0) { 
break;
}
_status = mostCurrent._rutinas.readStatus(ba);
_strrecibido = _inoutbytes_a20(ba,_cmd,1);
_dia.setStatus("Configurando GPRS...");
 }
if (mostCurrent._apphelpers._indexof_a20(ba,_strrecibido,"\\21\\DE")>0) { 
_retorno = Common.True;
 }else {
Common.Msgbox("Imposible Establecer Usuario y Clave GPRS","Error:",ba);
}
return _retorno;
}
}
