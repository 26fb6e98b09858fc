package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.collections.List;

public class gpssouth { private static gpssouth mostCurrent = new gpssouth();

// Reads the radio modem channel, lets the user pick a new one and writes it to the radio
public static String _imponer_canal_radio(BA ba, clsdialog _fpersonalizado) throws Exception {
int _desconexiones = 0;
String _respuesta = "";
List _campos = new List();
_campos.Initialize();
int _conexiones = 0;
// Put the radio into configuration mode
while (true) {
// The first pass always sends, since the reply starts empty; after 10 attempts it carries on
// without confirmation.
if (mostCurrent._s._instr(ba, _respuesta, "\\24\\35\\CA") > 0 || _conexiones >= 10) {
break;
}
_respuesta = _enviarmsj_asciihex(ba, "\\24\\35\\CA\\01\\00\\01\\DB", 1);
_conexiones++;
_fpersonalizado._setmensaje("Conectando con la Radio..." + BA.NumberToString(_conexiones));
}
int _lecturas = 0;
// Re-splits the latest reply after each send and stops at 6 fields or 10 reads; the empty list
// forces at least one read.
for (; _campos.getSize() != 6 && _lecturas < 10; _campos = mostCurrent._s._split(ba, _respuesta, "\\")) {
_fpersonalizado._setmensaje("Leyendo Canal....");
_lecturas++;
_respuesta = _enviarmsj_asciihex(ba, "\\55\\AA\\03\\24\\00\\00\\27", 1);
}
int _canal_leido = _campos.getSize() == 6 ? (int) BA.ObjectToNumber(_campos.Get(5)) : 0;
// A 5-field reply takes the channel from field 4; any other count falls back to the 6-field value,
// or 0.
int _canal = _campos.getSize() == 5 ? (int) BA.ObjectToNumber(_campos.Get(4)) : _canal_leido;
_fpersonalizado._setmensaje("");
_fpersonalizado._settitulo("Canal de RadioModem");
_fpersonalizado._addspinner(_canal, "Canal:", "1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30", false, 0);
int _resultado = _fpersonalizado._show();
if (_resultado != 0 && _resultado == 1) {
int _nuevo_canal = _fpersonalizado._valores[1];
// Checksum byte of the set-channel frame
String _checksum = mostCurrent._s._inttohex(ba, _nuevo_canal + 14 - 1);
// The checksum is the channel plus 13, so channel 5 gives 18 before hex conversion.
_respuesta = _enviarmsj_asciihex(ba, "\\55\\AA\\06\\07\\" + mostCurrent._s._inttohex(ba, _nuevo_canal) + "\\00\\00\\00\\00\\" + _checksum, 1);
// Either acknowledgement prefix, AA or AB, counts as success.
if (mostCurrent._s._instr(ba, _respuesta, "\\AA\\02\\20") <= 0) {
if (mostCurrent._s._instr(ba, _respuesta, "\\AB\\02\\20") <= 0) {
Common.Msgbox("Imposible Imponer Canal", "", ba);
} else {
Common.Msgbox("Canal Impuesto Correctamente", "", ba);
}
} else {
Common.Msgbox("Canal Impuesto Correctamente", "", ba);
}
}
// Leave configuration mode
while (true) {
if (mostCurrent._s._instr(ba, _respuesta, "\\24\\35\\CA\\") > 0 || _desconexiones >= 10) {
return "";
}
_respuesta = _enviarmsj_asciihex(ba, "\\24\\35\\CA\\01\\00\\00\\DA", 1);
_desconexiones++;
_fpersonalizado._setmensaje("DesConectando de la Radio..." + BA.NumberToString(_desconexiones));
}
}

// Parses a radio link status frame and stores its quality and latency
public static String _procesar_dlink(BA ba, String _trama) throws Exception {
new List();
try {
// Frames containing "DLINK,0," are ignored.
if (mostCurrent._s._instr(ba, _trama, "DLINK,0,") <= 0) {
// Braces are dropped and '@' becomes a comma, so those parts split as separate fields.
String _limpia = _trama.replace("{", "").replace("}", "").replace("@", ",");
List _campos = mostCurrent._s._split(ba, _limpia, ",");
BA.ObjectToNumber(_campos.Get(5));
double _latencia = BA.ObjectToNumber(_campos.Get(6));
BA.ObjectToNumber(_campos.Get(7));
BA.ObjectToNumber(_campos.Get(8));
mostCurrent._ini._radio_calidad = (int) BA.ObjectToNumber(_campos.Get(9));
mostCurrent._ini._radio_latencia = _latencia;
if (_latencia < 5.0) {
mostCurrent._ini._radio_enlace_ok = 1;
} else {
mostCurrent._ini._radio_enlace_ok = 0;
}
if (mostCurrent._ini._radio_latencia > 30.0) {
mostCurrent._ini._radio_calidad = 0;
}
}
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.Log(Common.LastException(ba).getMessage());
}
return "";
}

// Runs the RTK reset routine that matches the receiver model
public static String _resetrtk(BA ba, clsdialog _fpersonalizado) throws Exception {
// Models up to 3 share one routine, and 6 and above share another.
if (mostCurrent._ini._modelo_rtk <= 3) {
_resetrtk_m1(ba, _fpersonalizado);
} else if (mostCurrent._ini._modelo_rtk == 4) {
_resetrtk_m2(ba, _fpersonalizado);
} else if (mostCurrent._ini._modelo_rtk == 5) {
_resetrtk_m3(ba, _fpersonalizado);
} else if (mostCurrent._ini._modelo_rtk >= 6) {
_resetrtk_m4(ba, _fpersonalizado);
}
return "";
}

/**
 * Only link types 1 and 3 prompt; any other type does nothing.
 */
public static String _resetrtk_m1(BA ba, clsdialog _fpersonalizado) throws Exception {
if (mostCurrent._ini._enlace_rtk == 1) {
int _respuesta = mostCurrent._rutinas._preguntar(ba, "\u00bfEstablecer Conexi\u00f3n NTRIP con GSM Interno?", "", "Si", "", "No", _fpersonalizado);
if (_respuesta == DialogResponse.POSITIVE) {
_conexion_ntrip(ba, _fpersonalizado);
}
} else if (mostCurrent._ini._enlace_rtk == 3) {
int _respuesta = mostCurrent._rutinas._preguntar(ba, "\u00bfEstablecer Conexi\u00f3n NTRIP Colector?", "", "Si", "", "No", _fpersonalizado);
if (_respuesta == DialogResponse.POSITIVE) {
_conexion_ntrip_colector(ba, _fpersonalizado);
}
}
return "";
}
}
