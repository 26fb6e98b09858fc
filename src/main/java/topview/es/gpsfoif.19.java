package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;

public class gpsfoif 
{
private static gpsfoif mostCurrent = new gpsfoif();
/**
 * Sends a 5-byte command and succeeds only if the reply echoes bytes 1 and 2 of that command.
 * Unlike the other two methods, it shows no message on failure.
 */
public static boolean _ntrip_off(anywheresoftware.b4a.BA ba,clsdialog _dialog) throws Exception{
String _ret = "";
byte[] _t5e_diffdiscon = null;
double _to = 0;
int _ke = 0;
_t5e_diffdiscon = new byte[(int) (5)];
_t5e_diffdiscon[(int) (0)] = _hextobyte(ba,"5E");
_t5e_diffdiscon[(int) (1)] = _hextobyte(ba,"35");
_t5e_diffdiscon[(int) (2)] = _hextobyte(ba,"CA");
_t5e_diffdiscon[(int) (3)] = _hextobyte(ba,"00");
_t5e_diffdiscon[(int) (4)] = _hextobyte(ba,"A1");
_to = mostCurrent._rtn.getNowSeconds(ba);
// Retry until the device acknowledges, reports status 27 or 10 seconds pass
while (!((mostCurrent._laf.indexOf(ba,_ret,"\\35\\CA")>0) || (_ke==27))) {
// The timeout is checked before each send, so at least one send always happens. Status 27 is read
// before the send, so the loop stops after one more attempt.
if (Common.Abs(mostCurrent._rtn.getNowSeconds(ba)-_to)>10) { 
break;}
_ke = (int) (mostCurrent._rtn.getLastStatus(ba));
_ret = _inoutbytes_a20(ba,_t5e_diffdiscon,1);
_dialog.setStatus("DesActivando Recepción...");
 }
// indexOf must be above 0, so an echo at the very start of the reply does not count as success.
return (mostCurrent._laf.indexOf(ba,_ret,"\\35\\CA")>0);
}
public static boolean _ntrip_on(anywheresoftware.b4a.BA ba,clsdialog _dialog) throws Exception{
String _ret = "";
byte[] _t5e_diffcon = null;
double _to = 0;
int _ke = 0;
_t5e_diffcon = new byte[(int) (5)];
_t5e_diffcon[(int) (0)] = _hextobyte(ba,"5E");
_t5e_diffcon[(int) (1)] = _hextobyte(ba,"34");
_t5e_diffcon[(int) (2)] = _hextobyte(ba,"CB");
_t5e_diffcon[(int) (3)] = _hextobyte(ba,"00");
_t5e_diffcon[(int) (4)] = _hextobyte(ba,"A1");
_to = mostCurrent._rtn.getNowSeconds(ba);
// Retry until the device acknowledges, reports status 27 or 10 seconds pass
while (!((mostCurrent._laf.indexOf(ba,_ret,"\\34\\CB")>0) || (_ke==27))) {
if (Common.Abs(mostCurrent._rtn.getNowSeconds(ba)-_to)>10) { 
break;}
_ke = (int) (mostCurrent._rtn.getLastStatus(ba));
_ret = _inoutbytes_a20(ba,_t5e_diffcon,1);
_dialog.setStatus("Activando Recepción...");
 }
if ((mostCurrent._laf.indexOf(ba,_ret,"\\34\\CB")>0)) { 
return anywheresoftware.b4a.keywords.Common.True;
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox("Imposible Activar Recepción de Corr.Dif","Error:",ba);
return anywheresoftware.b4a.keywords.Common.False;
 }
}
public static boolean _ntrip_par(anywheresoftware.b4a.BA ba,String _user,int _port,String _host,String _mount,String _pass,clsdialog _dialog) throws Exception{
String _ret = "";
byte[] _t38_ntripcfg = null;
int _ii = 0;
byte[] _ba = null;
double _to = 0;
int _ke = 0;
// Frame: 5 header bytes, user, 2-byte port, host, mount, pass (each length-prefixed), 0 terminator, checksum
_t38_ntripcfg = new byte[(int) (6+2+_user.length()+1+_host.length()+1+_mount.length()+1+_pass.length()+1+1)];
_t38_ntripcfg[(int) (0)] = _hextobyte(ba,"5E");
_t38_ntripcfg[(int) (1)] = _hextobyte(ba,"38");
_t38_ntripcfg[(int) (2)] = _hextobyte(ba,"C7");
// The length counts every byte after the first five, checksum included. It and the string length
// bytes are cast to byte, so only values up to 255 survive.
_t38_ntripcfg[(int) (3)] = (byte) (_t38_ntripcfg.length-5);
_t38_ntripcfg[(int) (4)] = _hextobyte(ba,"00");
_t38_ntripcfg[(int) (5)] = (byte) (_user.length());
{
final int step17 = 1;
final int limit17 = _user.length();
for (_ii = (int) (1); (step17 > 0 && _ii <= limit17) || (step17 < 0 && _ii >= limit17); _ii = ((int)(0 + _ii + step17)) ) {
// Each char is cast to one byte, so only char codes up to 255 are kept intact.
_t38_ntripcfg[(int) (_ii+5)] = (byte) (anywheresoftware.b4a.keywords.Common.Asc(anywheresoftware.b4a.BA.ObjectToChar(mostCurrent._laf.mid(ba,_user,_ii,(int) (1)))));
 }
};
ByteConverter _converter = new ByteConverter();
_converter.setLittleEndian(true);
_ba = _converter.IntsToBytes(new int[]{_port});
// Port is written high byte first
_t38_ntripcfg[(int) (_ii+5)] = _ba[(int) (1)];
_ii = _ii+1;
_t38_ntripcfg[(int) (_ii+5)] = _ba[(int) (0)];
_ii = _ii+1;
_t38_ntripcfg[(int) (_ii+5)] = (byte) (_host.length());
_ii = _ii+1;
{
final int step30 = 1;
final int limit30 = _host.length();
for (int _iii = (int) (1); (step30 > 0 && _iii <= limit30) || (step30 < 0 && _iii >= limit30); _iii = ((int)(0 + _iii + step30)) ) {
_t38_ntripcfg[(int) (_ii+5)] = (byte) (anywheresoftware.b4a.keywords.Common.Asc(anywheresoftware.b4a.BA.ObjectToChar(mostCurrent._laf.mid(ba,_host,_iii,(int) (1)))));
_ii = _ii+1;
 }
};
_t38_ntripcfg[(int) (_ii+5)] = (byte) (_mount.length());
_ii = _ii+1;
{
final int step36 = 1;
final int limit36 = _mount.length();
for (int _iii = (int) (1); (step36 > 0 && _iii <= limit36) || (step36 < 0 && _iii >= limit36); _iii = ((int)(0 + _iii + step36)) ) {
_t38_ntripcfg[(int) (_ii+5)] = (byte) (anywheresoftware.b4a.keywords.Common.Asc(anywheresoftware.b4a.BA.ObjectToChar(mostCurrent._laf.mid(ba,_mount,_iii,(int) (1)))));
_ii = _ii+1;
 }
};
_t38_ntripcfg[(int) (_ii+5)] = (byte) (_pass.length());
_ii = _ii+1;
{
final int step45 = 1;
final int limit45 = _pass.length();
for (int _iii = (int) (1); (step45 > 0 && _iii <= limit45) || (step45 < 0 && _iii >= limit45); _iii = ((int)(0 + _iii + step45)) ) {
_t38_ntripcfg[(int) (_ii+5)] = (byte) (anywheresoftware.b4a.keywords.Common.Asc(anywheresoftware.b4a.BA.ObjectToChar(mostCurrent._laf.mid(ba,_pass,_iii,(int) (1)))));
_ii = _ii+1;
 }
};
_t38_ntripcfg[(int) (_ii+5)] = _hextobyte(ba,"00");
// The checksum must be computed after every other byte is written.
_t38_ntripcfg[(int) (_t38_ntripcfg.length-1)] = _sumfoif_a20(ba,_t38_ntripcfg);
_to = mostCurrent._rtn.getNowSeconds(ba);
// Retry until the device acknowledges, reports status 27 or 10 seconds pass
while (!((mostCurrent._laf.indexOf(ba,_ret,"\\38\\C7")>0) || (_ke==27))) {
if (Common.Abs(mostCurrent._rtn.getNowSeconds(ba)-_to)>10) { 
break;}
_ke = (int) (mostCurrent._rtn.getLastStatus(ba));
_ret = _inoutbytes_a20(ba,_t38_ntripcfg,1);
_dialog.setStatus("Configurando Caster NTRIP...");
 }
if ((mostCurrent._laf.indexOf(ba,_ret,"\\38\\C7")>0)) { 
return anywheresoftware.b4a.keywords.Common.True;
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox("Imposible Establecer Usuario y Clave NTRIP","Error:",ba);
return anywheresoftware.b4a.keywords.Common.False;
 }
}
}
