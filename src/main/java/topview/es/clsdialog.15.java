package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	public Common __c = null;
public LabelWrapper _label1 = null;
public LabelWrapper _label2 = null;
public String  _cerrar_dialogo(String _texto) throws Exception{
try {
_vaciar_mensaje("");
_mensaje.setText("");
_panel.setVisible(__c.False);
_dialogo.setTitle("TopView");
if (_principal._activo) { 
// Only while _principal is active: mode 2 stops tracking; modes 3 and up stop GPS messages unless
// the interval is zero.
if (_ajustes._modo_rastreo==2) { 
_clase_rastreo._stop_traking(ba);};
if (_ajustes._modo_rastreo>=3 && _ajustes._intervalo_gps!=0) { 
_clase_gps._stop_mensajes(ba);};
 };
__c.ProgressDialogHide();
_limpiar_variables();
_mensaje_traducido = _ayudante._traducir(ba,_texto,__c.False);
_ajustes._contador = (int) (0);
}
catch (Exception e10) {
			// Failures are only recorded, never rethrown; the caller still gets an empty string.
			ba.setLastException(e10);}
return "";
}
public int  _mostrar_mensaje(String _mensaje,String _titulo) throws Exception{
try {
// A zero _pantalla_hori shows a plain Msgbox instead of the panel.
if (_ajustes._pantalla_hori==0) { 
__c.Msgbox(_ayudante._traducir(ba,_mensaje,__c.False),_ayudante._traducir(ba,_titulo,__c.False),ba);
 }else {
_estado = (int) (0);
_set_mensaje(_ayudante._traducir(ba,_titulo,__c.False));
_agregar_linea("",_ayudante._traducir(ba,_mensaje,__c.False),302);
_agregar_linea("","       ",0);
_agregar_linea("","       ",0);
_agregar_linea("","       ",0);
_agregar_linea("","       ",0);
_agregar_linea("","       ",0);
_agregar_botones("",(int) (1),"Aceptar",(int) (2),"",(int) (3));
_label1.setGravity(18);
// The label is stretched to six rows before _ajustar_altura sizes the panel, then set back to
// _label2's height.
_label1.setHeight((int) (_label1.getHeight()*6));
_ajustar_altura();
_label1.setHeight(_label2.getHeight());
 };
}
catch (Exception e14) {
			ba.setLastException(e14);}
return 0;
}
public int  _mostrar_pregunta(String _pregunta,String _titulo,String _text3,String _text2,String _text1,CanvasWrapper.BitmapWrapper _bitmap1) throws Exception{
try {
_estado = (int) (0);
_set_mensaje(_ayudante._traducir(ba,_titulo,__c.False));
_agregar_linea("",_ayudante._traducir(ba,_pregunta,__c.False),102);
_agregar_linea("","       ",0);
_agregar_linea("","       ",0);
// _text3 gets id 3 and so becomes POSITIVE below; _text2 maps to CANCEL and _text1 to NEGATIVE.
_agregar_botones(_text1,(int) (1),_text2,(int) (2),_text3,(int) (3));
_label1.setGravity(18);
_label1.setHeight((int) (_label1.getHeight()*3));
int _resultado = 0;
_resultado = _obtener_respuesta();
// Button 3 is the positive answer, button 2 the cancel one, anything else negative
if (_resultado==3) { 
_resultado = __c.DialogResponse.POSITIVE;
 }else if(_resultado==2) { 
_resultado = __c.DialogResponse.CANCEL;
 }else {
_resultado = __c.DialogResponse.NEGATIVE;
 };
_label1.setHeight(_label2.getHeight());
return _resultado;
}
catch (Exception e15) {
			ba.setLastException(e15);
__c.Msgbox(__c.LastException(ba).getMessage(),"paso:"+BA.NumberToString(0),ba);
// Zero matches none of the DialogResponse values, so callers can tell a failure from an answer.
return (int) (0);
}
       }
}
