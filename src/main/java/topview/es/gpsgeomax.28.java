package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsgeomax {

	private static gpsgeomax mostCurrent = new gpsgeomax();
	public static int _canal_radio = 0;


	public static String _radiomodem_zenith40 (BA ba, clsdialog dialog) throws Exception {
List _values = null;
String _tmpcheck = "";
String _modelo = "";
String _frequencytable = "";
boolean _compatible = false;
String _response = "";
String _preset_freqlist = "";
String _tmpstring = "";
int _choice = 0;
int _tmpmod = 0;
int _i = 0;
List _frequencytablelist = null;
String _sum = "";
double _current_freq = 0;
double _new_freq = 0;
_values = new List();
_resetreceiver(ba);
_modelo = "Satel M3-TR4";
_preset_freqlist = ini._frequencytable;
// The checksum covers only the text between "$" and "*", so it is computed before those are added.
_tmpstring = _checksumhex(ba,"PLEIS,NET,100,3,0,0");
_tmpstring = "$PLEIS,NET,100,3,0,0*"+_tmpstring+s._lineending;
rutinas._sendcommand(ba,_tmpstring,1);
rutinas._sendcommand(ba,"$PLEIS,NET,100,2,0,0*33",1);
rutinas._sendcommand(ba,"$PLEIS,DPM,102,Satel M3-TR4,2*15",1);
_tmpstring = _checksumhex(ba,"PLEIQ,CNF,0,200");
_tmpstring = "$PLEIQ,CNF,0,200*"+_tmpstring+s._lineending;
_response = rutinas._sendcommand(ba,_tmpstring,1);
// Only a "Rover" match past index 1 counts, and that selects DPM 102 instead of 101.
_compatible = s._indexoftoken(ba,_response,"Rover")>1;
s._indexoftoken(ba,_response,"ACK,PRT,0");
rutinas._sendcommand(ba,"$PLEIQ,DPM,0,200,102,2,0*2B"+s._lineending,1);
if (_compatible==Common.True) { 
_tmpstring = "PLEIS,DPM,102,"+"Satel M3-TR4"+",2";
 }else {
_tmpstring = "PLEIS,DPM,101,"+"Satel M3-TR4"+",2";
 };
_tmpcheck = _checksumhex(ba,_tmpstring);
_tmpstring = "$"+_tmpstring+"*"+_tmpcheck+s._lineending;
_response = rutinas._sendcommand(ba,_tmpstring,1);
if (s._indexoftoken(ba,_response,"ACK,DPM,0")>0) { 
dialog._showmessage("Modelo Impuesto...");
_modelo = "Satel M3-TR4";
 }else {
Common.Msgbox(_tmpstring+s._lineending+_response,"¡Imposible imponer MODELO...!",ba);
 };
while (_choice!=99) {
dialog._showstatus("Consultando Canal...");
_tmpstring = _checksumhex(ba,"PLEIQ,DCT,0,200,2");
_tmpstring = "$PLEIQ,DCT,0,200,2*"+_tmpstring+s._lineending;
_response = rutinas._sendandreceive(ba,_tmpstring,1,Common.False,20,"");
if (s._indexoftoken(ba,_response,"PLEIR,DCT,2")>0) { 
dialog._showmessage("Consultando Canales...");
_response = _response.replace("|","");
// Turning "*" into "," makes the checksum its own field, so field 3 is the model and field 5 is
// the channel.
_values = s._split(ba,_response.replace("*",","),",");
_modelo = BA.ObjectToString(_values.Get((int) (3)));
_canal_radio = (int) (BA.ObjectToNumber(_values.Get((int) (5))));
 }else {
Common.Msgbox(_tmpstring+s._lineending+_response,"¡Imposible Consultar Canales...!",ba);
_canal_radio = 0;
 };
dialog._showstatus("");
dialog._setmodellabel(_modelo);
dialog._addlistitem((int) (_canal_radio+1),"Canal:",ini._frequencytable,Common.False,(int) (0));
dialog._addlistitem((int) (ini._modulacion_radio+1),"Modo:","Satel 4-FSK/3AS,Satel 8-FSK,Satel 16-FSK,PacCrest 4-FSK,PacCrest GMSK,PacCrest FST,TrimTalk(P) GMSK,TrimTalk(T) GMSK",Common.False,(int) (0));
dialog._addinputitem("","Cambiar Tabla Frecuencias",(int) (400));
dialog._setbuttons("Imponer",13,"Salir",27,"",0);
_choice = dialog._showdialog();
// Result 0 or 2 leaves the loop. Only 1 sends the configuration and 3 opens the table editor.
if (_choice==0 || _choice==2) { 
break;
 }
dialog._showstatus("Espere...");
// The dialog list is 1-based and _canal_radio is 0-based, so this undoes the +1 added when the
// list was built.
_canal_radio = (int) (dialog._dialogresults[(int) (1)]-1);
ini._modulacion_radio = (int) (dialog._dialogresults[(int) (2)]-1);
// TrimTalk modes are sent as 0, all other modes as 1
_tmpmod = (int) (1);
if (s._indexoftoken(ba,dialog._dialogtexts[(int) (2)],"Trimtalk")>0) { 
_tmpmod = (int) (0);
 };
if (_choice==1) { 
_tmpstring = "PLEIS,CFG,32768,25,2,"+BA.NumberToString(ini._modulacion_radio)+","+BA.NumberToString(_tmpmod)+",15";
_frequencytable = ini._frequencytable;
_frequencytablelist = s._split(ba,_frequencytable,",");
// the channel counter shares the choice variable
{
final int step34 = 1;
final int limit34 = (int) (_frequencytablelist.getSize()-1);
_choice = (int) (0) ;
// The loop leaves _choice equal to the table size, so the outer loop carries on afterwards. Each
// channel adds "index,hex,hex,3,1000", with the same frequency in hex twice; channel 0 gives
// "0,<hex>,<hex>,3,1000".
for (;(step34 > 0 && _choice <= limit34) || (step34 < 0 && _choice >= limit34) ;_choice = ((int)(0 + _choice + step34))  ) {
_sum = BA.NumberToString(_choice)+","+s._formathex(ba,_frequencytablelist.Get(_choice),(int) (4),(int) (15))+","+s._formathex(ba,_frequencytablelist.Get(_choice),(int) (4),(int) (15))+",3,1000";
_tmpstring = _tmpstring+","+_sum;
 }
};
_tmpcheck = _checksumhex(ba,_tmpstring);
_tmpstring = "$"+_tmpstring+"*"+_tmpcheck+s._lineending;
_response = rutinas._sendandreceive(ba,_tmpstring,1,Common.False,10,"");
if (s._indexoftoken(ba,_response,"ACK,CFG,0")>0) { 
dialog._showmessage("Modo Impuesto...");
 }else {
Common.Msgbox(_tmpstring+s._lineending+_response,"Imposible Fijar Modo y Frecuencias!",ba);
// On a rejected CFG, the table goes back to the value read on entry, dropping any edits made in
// this session.
ini._frequencytable = _preset_freqlist;
Common.Msgbox("Volviendo a la Tabla de Frecuencias Anterior","Imposible Fijar Modo y Frecuencias!",ba);
 };
_tmpstring = "PLEIS,DCT,2,"+_modelo+",1,"+s._totext(ba,_canal_radio);
_tmpcheck = _checksumhex(ba,_tmpstring);
_tmpstring = "$"+_tmpstring+"*"+_tmpcheck+s._lineending;
_response = rutinas._sendandreceive(ba,_tmpstring,1,Common.False,10,"");
if (s._indexoftoken(ba,_response,"ACK,DCT,0")>0) { 
dialog._showmessage("Canal Impuesto...");
 }else {
Common.Msgbox(_tmpstring+s._lineending+_response,"Imposible Imponer Canal!",ba);
 };
 }else if(_choice==3) { 
_i = _canal_radio;
_frequencytablelist = s._split(ba,ini._frequencytable,",");
// The editor exits only through results 0 or 1. Those values keep the outer loop running, so the
// main dialog shows again.
while (_choice!=99) {
_current_freq = BA.ObjectToNumber(_frequencytablelist.Get(_i));
dialog._settitle("Tabla de Frecuencias");
_tmpstring = "Canal_"+BA.NumberToString((int) (_i+1))+":";
dialog._addlistitem((int) (_i+1),_tmpstring,ini._frequencytable,Common.True,(int) (0));
dialog._addtextitem(BA.NumberToString(_current_freq),"Frecuencia:",(int) (0));
dialog._setbuttons("Cancelar",27,"Cambiar",13,"",37);
_choice = dialog._showdialog();
if (_choice==0) { 
break;
 }else if(_choice==1) { 
break;
 }else if(_choice==-1) { 
_i = (int) (dialog._dialogresults[(int) (1)]-1);
if (Common.IsNumber(dialog._dialogvalues[(int) (2)])) { 
_new_freq = s._checknumber(ba,dialog._dialogvalues[(int) (2)]);
 };
 }else if(_choice==2) { 
_i = (int) (dialog._dialogresults[(int) (1)]-1);
// If the typed text is not numeric, the current frequency is written back unchanged.
_new_freq = _current_freq;
if (Common.IsNumber(dialog._dialogvalues[(int) (2)])) { 
_new_freq = s._checknumber(ba,dialog._dialogvalues[(int) (2)]);
 };
_frequencytablelist.Set(_i,(Object)(s._totext(ba,_new_freq)));
ini._frequencytable = s._joinlist(ba,_frequencytablelist,",");
dialog._showmessage("Frecuencia Cambiada!");
 };
 }
;
 }
};
return "";
}
}
