package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsfoif {
private static gpsfoif mostCurrent = new gpsfoif();
public static String _set_autonomo_a20(BA ba) throws Exception{
// Fixed frame sent once; the reply is ignored and nothing is retried.
_inoutbytes_a20(ba,_conv_txthex_a_dec(ba,"\\5E\\70\\8F\\00\\A1"),(int) (1));
return "";
}
public static boolean _set_base_a20(BA ba,int puerto,int protocolo,double lat,double lon,double alt,clsdialog mdialog) throws Exception{
boolean result = false;
String resultado = "";
int cc = 0;
double t0 = 0;
String cad = "";
int i = 0;
resultado = "";
cc = 0;
t0 = 0;
result = false;
cad = mostCurrent.utils.formatNumber(ba,lat,(int) (8),(int) (15))+" "+mostCurrent.utils.formatNumber(ba,lon,(int) (8),(int) (15))+" "+mostCurrent.utils.formatNumber(ba,alt,(int) (3),(int) (15));
// frame: 3 header bytes, length, port, protocol, text length, text, checksum
byte[] b = new byte[(int) (cad.length()+7+1)];
;
b[(int) (0)] = _conv_hex_a_byte(ba,"5E");
b[(int) (1)] = _conv_hex_a_byte(ba,"72");
b[(int) (2)] = _conv_hex_a_byte(ba,"8D");
// Counts the bytes between the length byte and the checksum; a 40-character text gives a 48-byte
// frame and a length of 43.
b[(int) (3)] = (byte) (b.length-5);
b[(int) (4)] = (byte) (puerto);
b[(int) (5)] = (byte) (protocolo);
b[(int) (6)] = (byte) (cad.length());
{
final int step26 = 1;
final int limit26 = cad.length();
for (i = (int) (1); (step26 > 0 && i <= limit26) || (step26 < 0 && i >= limit26); i = ((int)(0 + i + step26)) ) {
// i starts at 1, so the first character lands at b[7], right after the text length.
b[(int) (5+i+1)] = (byte) (Common.Asc(BA.ObjectToChar(mostCurrent.utils.mid(ba,cad,i,1))));
 }
};
// Must stay the last write, because the checksum is taken over the frame while this byte is still
// 0.
b[(int) (b.length-1)] = _sumfoif_a20(ba,b);
cc = (int) (0);
t0 = mostCurrent.routines.getNowSeconds(ba);
// resend until acknowledged, status 27 is reported or 10 seconds pass
while (!(mostCurrent.utils.indexOf(ba,resultado,"\\72\\8D")>0)) {
if (cc==27) { 
break;};
// Abs makes a backward clock jump count toward the 10-second limit too.
if (Common.Abs(mostCurrent.routines.getNowSeconds(ba)-t0)>10) { 
break;};
// Status is read before the send, so a 27 ends the loop only after one more send.
cc = mostCurrent.routines.getStatus(ba);
resultado = _inoutbytes_a20(ba,b,(int) (1));
mdialog.showstatus("Sensor Modo BASE...");
 }
;
// Success is judged on the last reply alone, so a timeout and status 27 both end in the error box.
if (mostCurrent.utils.indexOf(ba,resultado,"\\72\\8D")>0) { 
result = true;
 }else {
Common.Msgbox("Imposible Imponer Modo BASE","Error:",ba);
result = false;
 };
return result;
}
public static boolean _set_canal_a20(BA ba,int canal,clsdialog mdialog) throws Exception{
boolean result = false;
String resultado = "";
int cc = 0;
double t0 = 0;
resultado = "";
cc = 0;
t0 = 0;
result = false;
result = false;
byte[] b = new byte[(int) (6)];
;
b[(int) (0)] = _conv_hex_a_byte(ba,"5E");
b[(int) (1)] = _conv_hex_a_byte(ba,"43");
b[(int) (2)] = _conv_hex_a_byte(ba,"BC");
b[(int) (3)] = _conv_hex_a_byte(ba,"01");
b[(int) (4)] = (byte) (canal);
b[(int) (b.length-1)] = _sumfoif_a20(ba,b);
cc = (int) (0);
t0 = mostCurrent.routines.getNowSeconds(ba);
while (!(mostCurrent.utils.indexOf(ba,resultado,"\\43\\BC")>0)) {
if (cc==27) { 
break;};
if (Common.Abs(mostCurrent.routines.getNowSeconds(ba)-t0)>10) { 
break;};
cc = mostCurrent.routines.getStatus(ba);
resultado = _inoutbytes_a20(ba,b,(int) (1));
mdialog.showstatus("Imponiendo Canal...");
 }
;
if (mostCurrent.utils.indexOf(ba,resultado,"\\43\\BC")>0) { 
result = true;
 }else {
Common.Msgbox("Imposible Imponer Canal.","Error:",ba);
 };
return result;
}
public static boolean _set_com2_a20(BA ba,int Baudios,clsdialog mdialog) throws Exception{
boolean result = false;
int cc = 0;
byte[] b = null;
double t0 = 0;
String resultado = "";
cc = 0;
b = new byte[(int) (6)];
;
// Here the result starts true and is cleared only on failure.
result = true;
result = true;
t0 = 0;
resultado = "";
switch (Baudios) {
case 4800: {
cc = (int) (0);
break; }
case 9600: {
cc = (int) (1);
break; }
case 19200: {
cc = (int) (2);
break; }
case 38400: {
cc = (int) (3);
break; }
case 57600: {
cc = (int) (4);
break; }
case 115200: {
cc = (int) (5);
break; }
// Unlisted rates send code 0, the 4800 one, while the status text still shows the requested rate.
default: {
cc = (int) (0);
break; }
}
;
b[(int) (0)] = _conv_hex_a_byte(ba,"5E");
b[(int) (1)] = _conv_hex_a_byte(ba,"73");
b[(int) (2)] = _conv_hex_a_byte(ba,"8C");
b[(int) (3)] = _conv_hex_a_byte(ba,"01");
b[(int) (4)] = (byte) (cc);
b[(int) (b.length-1)] = _sumfoif_a20(ba,b);
cc = (int) (0);
t0 = mostCurrent.routines.getNowSeconds(ba);
while (!(mostCurrent.utils.indexOf(ba,resultado,"\\73\\8C")>0)) {
if (cc==27) { 
break;};
if (Common.Abs(mostCurrent.routines.getNowSeconds(ba)-t0)>10) { 
break;};
cc = mostCurrent.routines.getStatus(ba);
resultado = _inoutbytes_a20(ba,b,(int) (1));
mdialog.showstatus("Configurando COM2 a "+BA.NumberToString(Baudios)+"...");
 }
;
if (mostCurrent.utils.indexOf(ba,resultado,"\\73\\8C")>0) { 
 }else {
Common.Msgbox("Imposible Imponer Fijar Baudios en COM2","Error:",ba);
result = false;
 };
return result;
}
public static boolean _set_frecuencia_a20(BA ba,int b1,int b2,clsdialog mdialog) throws Exception{
boolean result = false;
String resultado = "";
int cc = 0;
double t0 = 0;
resultado = "";
cc = 0;
t0 = 0;
result = false;
result = false;
byte[] b = new byte[(int) (7)];
;
b[(int) (0)] = _conv_hex_a_byte(ba,"5E");
b[(int) (1)] = _conv_hex_a_byte(ba,"43");
b[(int) (2)] = _conv_hex_a_byte(ba,"BC");
b[(int) (3)] = _conv_hex_a_byte(ba,"02");
b[(int) (4)] = (byte) (b1);
b[(int) (5)] = (byte) (b2);
b[(int) (b.length-1)] = _sumfoif_a20(ba,b);
cc = (int) (0);
t0 = mostCurrent.routines.getNowSeconds(ba);
// The reply awaited is 44 BC, not the 43 BC sent in the command.
while (!(mostCurrent.utils.indexOf(ba,resultado,"\\44\\BC")>0)) {
if (cc==27) { 
break;};
if (Common.Abs(mostCurrent.routines.getNowSeconds(ba)-t0)>10) { 
break;};
cc = mostCurrent.routines.getStatus(ba);
resultado = _inoutbytes_a20(ba,b,(int) (1));
mdialog.showstatus("Imponiendo Frecuencia...");
 }
;
if (mostCurrent.utils.indexOf(ba,resultado,"\\44\\BC")>0) { 
result = true;
 }else {
Common.Msgbox("Imposible Imponer Frecuencia.","Error:",ba);
 };
return result;
}
}
