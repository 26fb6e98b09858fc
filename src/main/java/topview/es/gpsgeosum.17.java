package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.constants.DialogResponse;

public class gpsgeosum {
private static gpsgeosum mostCurrent = new gpsgeosum();

// Asks the user whether to start the internal RTK link (NTRIP or TCP) configured in ini.
public static String _activar_conexiones_gps(BA ba,clsdialog _dialogo1) throws Exception{
int _respuesta = 0;
// No dialog appears without a GPS connection or when enlace is neither 1 nor 2.
if (main._conexion_gps_ok) {
 if (ini._enlace_rtk==1) {
 _respuesta = rutinas._mostrar_dialogo(ba,"\u00bfActivar Enlace NTRIP?","Ntrip Int","Si","","No",_dialogo1);
 if (_respuesta==DialogResponse.POSITIVE) {
 _conexion_ntrip_interna(ba,_dialogo1);
 }
 } else if (ini._enlace_rtk==2) {
 _respuesta = rutinas._mostrar_dialogo(ba,"\u00bfActivar Enlace TCP?","TCP Int","Si","","No",_dialogo1);
 if (_respuesta==DialogResponse.POSITIVE) {
 _conexion_tcp_interna(ba,_dialogo1);
 }
 }
}
return "";
}
// Reverses the order of the lowest nbits bits of the input byte.
public static byte  _invertirbits(BA ba,byte _en,int _nbits) throws Exception{
int _lim = 0;
byte _n = 0;
byte _bit = 0;
// Bits above nbits are dropped, e.g. nbits 3, en 0b01100001 gives 0b100; nbits 0 returns 0.
_lim = (int) (_nbits-1);
for (int _i = 0; _i <= _lim; _i++) {
_bit = (byte) (Bit.UnsignedShiftRight(Bit.And(_en,Bit.ShiftLeft((int) (1),_i)),_i));
// Bit i moves to position lim-i.
_n = (byte) (Bit.Or(_n,Bit.ShiftLeft(_bit,_lim-_i)));
}
return _n;
}
}
