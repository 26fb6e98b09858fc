package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator{
 public anywheresoftware.b4a.keywords.Common __c = null;
// Shows the parameter dialog and, once it was answered, sends every setting to the instrument.
public String  _parametros_topcon() throws Exception{
_setsectiontitle("Parámetros");
// The stored mode is zero-based and the dialog choice is offset by one, which is undone when the
// answer is read back.
_addchoice(myclaseet._modo_edm+1,"Modo EDM:","Set Audio,Coarse 1mm,Coarse 10mm,Fine 0.2mm,Fine 1mm",__c.False,0);
_addinput(BA.NumberToString(ini._search_h),"Busq. H.(gra.):",0);
_addinput(BA.NumberToString(ini._search_v),"Busq. V.(gra.):",0);
_addchoice(_modo_busqueda,"Modo de Busq.","Patt1,Patt2",__c.False,0);
_addinput(BA.NumberToString(_chan),"T. Busq. (seg.):",0);
_addchoice(_modo_tracking,"Modo Tracking:","Survey,Machine Control 1,Machine Control 2",__c.False,0);
_addchoice(myclaseet._tipo_reflector+1,"Reflector: ","Prisma,Laser",__c.False,0);
_addnumberinput(ini._prisma_const,"Const.Prisma: ",0.0,0.0,3);
if (_choicecount()>=1) { 
// Indices follow the order the fields were added, shared by choices and inputs and starting at 1,
// so reordering any add call shifts every read below.
myclaseet._modo_edm = _choices[1]-1;
// A non-numeric entry keeps the previous value.
if (__c.IsNumber(_inputs[2])) { 
ini._search_h = s._formatnumber(this.ba,_inputs[2]);};
if (__c.IsNumber(_inputs[3])) { 
ini._search_v = s._formatnumber(this.ba,_inputs[3]);};
_modo_busqueda = _choices[4];
if (__c.IsNumber(_inputs[5])) { 
_chan = s._formatnumber(this.ba,_inputs[5]);};
_modo_tracking = _choices[6];
myclaseet._tipo_reflector = _choices[7]-1;
if (__c.IsNumber(_inputs[8])) { 
ini._prisma_const = Double.parseDouble(_inputs[8]);};
String _word = "";
String _word_inv = "";
String _checkword = "";
String _sendcommand = "";
// Every command is sent as the word, its transformed form, ETX and the terminator.
_word = "ZD3"+s._correctnumber(this.ba,"0000"+s._generatenumber(this.ba,_chan,0,4),4L);
_word_inv = _transform(_word);
_sendcommand = _word+_word_inv+BA.ObjectToString(__c.Chr(3))+s._terminator;
_checkword = rutinas._sendandwait(this.ba,_sendcommand,1);
// A failed reply only shows a warning, and the remaining commands are still sent.
if (s._comparenumber(this.ba,_checkword,"006")>0) { 
_showmessage("Tiempo de Espera Impuesto...");};
_word = "ZB2"+s._generatenumber(this.ba,myclaseet._modo_edm,0,2);
_word_inv = _transform(_word);
_sendcommand = _word+_word_inv+BA.ObjectToString(__c.Chr(3))+s._terminator;
_checkword = rutinas._sendandwait(this.ba,_sendcommand,1);
if (s._comparenumber(this.ba,_checkword,"006")>0) { 
_showmessage("Modo EDM Impuesto...");};
// Vertical range goes before horizontal here, the reverse of the dialog order.
_word = "ZC4"+s._correctnumber(this.ba,"0000"+s._generatenumber(this.ba,ini._search_v,0,10),4L)+s._correctnumber(this.ba,"0000"+s._generatenumber(this.ba,ini._search_h,0,10),4L)+"g"+s._generatenumber(this.ba,_modo_busqueda,0,5);
_word_inv = _transform(_word);
_sendcommand = _word+_word_inv+BA.ObjectToString(__c.Chr(3))+s._terminator;
_checkword = rutinas._sendandwait(this.ba,_sendcommand,1);
if (s._comparenumber(this.ba,_checkword,"006")>0) { 
_showmessage("Modo y Rango de Busqueda Impuesto...");};
// Tracking and search modes are sent as the raw choice, without the minus-one used for EDM mode
// and reflector.
_word = "ZD2"+s._integertostring(this.ba,_modo_tracking);
_word_inv = _transform(_word);
_sendcommand = _word+_word_inv+BA.ObjectToString(__c.Chr(3))+s._terminator;
_checkword = rutinas._sendandwait(this.ba,_sendcommand,1);
if (s._comparenumber(this.ba,_checkword,"006")>0) { 
_showmessage("Modo Tracking Impuesto...");};
_word = "ZBA"+s._generatenumber(this.ba,myclaseet._tipo_reflector,0,2);
_word_inv = _transform(_word);
_sendcommand = _word+_word_inv+BA.ObjectToString(__c.Chr(3))+s._terminator;
_checkword = rutinas._sendandwait(this.ba,_sendcommand,1);
if (s._comparenumber(this.ba,_checkword,"006")>0) { 
_showmessage("Tipo_Reflector Impuesto...");};
// Non-negative prism constants carry an explicit plus sign.
if (ini._prisma_const>=0.0) { 
_word = "ZP1+"+s._generatenumber(this.ba,ini._prisma_const,0,2);
 }else {
_word = "ZP1"+s._generatenumber(this.ba,ini._prisma_const,0,2);
 };
_word_inv = _transform(_word);
_sendcommand = _word+_word_inv+BA.ObjectToString(__c.Chr(3))+s._terminator;
_checkword = rutinas._sendandwait(this.ba,_sendcommand,1);
if (s._comparenumber(this.ba,_checkword,"006")>0) { 
_showmessage("Const.Prisma Impuesto...");};
 };
// Runs whether or not the dialog was answered.
_showmessage("");
return "";
}
}
