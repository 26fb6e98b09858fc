package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator {
 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel_titulo = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltitulo = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdcancel = null;
public double _azimut_ref = 0;
public boolean  _alguno_marcado() throws Exception{
boolean _ans = false;
int _i = 0;
_ans = anywheresoftware.b4a.keywords.Common.False;
{
final int step3 = 1;
final int limit3 = (int) (_checked.length-1);
_i = (int) (0) ;
// An empty array leaves the result False.
for (;_i <= limit3 ;_i = _i + step3 ) {
if (_checked[_i]==__c.True) { 
_ans = __c.True;};
 }
};
return _ans;
}
public String  _imponer_azimut() throws Exception{
String _datos = "";
String _codigo = "";
String _dato = "";
String _respuesta = "";
// The command header goes out on its own before the azimuth data
_datos = "N078"+anywheresoftware.b4a.keywords.Common.Chr((int) (3))+_robots._separador;
// The reply to the header is not checked.
_rutinas._enviar(ba,_datos,(int) (1));
// Azimuth in ten-thousandths, zero-padded to 7 digits, framed by the command code and "g"
_codigo = "ZB1+"+_robots._rellenar(ba,("0000000"+_robots._formatear(ba,anywheresoftware.b4a.keywords.Common.Abs(_azimut_ref*10000),(int) (0),(int) (15))),(long) (7))+"g";
// _cifrar is applied to _codigo alone, and its result is sent straight after it.
_dato = _cifrar(_codigo);
_datos = _codigo+_dato+anywheresoftware.b4a.keywords.Common.Chr((int) (3))+_robots._separador;
_respuesta = _rutinas._enviar(ba,_datos,(int) (1));
// Any reply that compares above "006" counts as accepted and clears _azimut_ref. Only an exact
// "-54" resets the link. Any other reply keeps the azimuth and shows no message.
if (_robots._comparar(ba,_respuesta,"006")>0) { 
_azimut_ref = 0;
anywheresoftware.b4a.keywords.Common.Msgbox("Azimut Impuesto...","",ba);
 }else if(_respuesta.equals("-54")) { 
_rutinas._reset(ba);
anywheresoftware.b4a.keywords.Common.Msgbox("Azimut NO impuesto...","Atención...",ba);
 };
return "";
}
public String  _mostrar_titulo() throws Exception{
int _i = 0;
_lbltitulo.setVisible(__c.True);
_lbltitulo.setText(_titulo);
_cmdcancel.setVisible(__c.True);
_panel_titulo.setVisible(__c.True);
{
final int step4 = 1;
final int limit4 = _total;
// Controls run from 1 to _total inclusive, so each array needs at least _total+1 entries. Index 0
// is not used here.
_i = (int) (1) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
if ((_controles[_i].Tipo).equals("Label")) { 
_agregar_texto(_i,_controles[_i].Formato);
 }else if((_controles[_i].Tipo).equals("Menu")) { 
_agregar_menu(_i,_controles[_i].Formato);
 }else if((_controles[_i].Tipo).equals("dEDIT")) { 
_agregar_texto(_i,_controles[_i].Formato);
_agregar_separador(_i);
 }else if((_controles[_i].Tipo).equals("dCHOICE")) { 
_agregar_texto(_i,_controles[_i].Formato);
_agregar_choice(_i,_controles[_i]);
 }else if((_controles[_i].Tipo).equals("dFLOAT")) { 
_agregar_texto(_i,_controles[_i].Formato);
_agregar_separador(_i);
 }else if((_controles[_i].Tipo).equals("CheckBox")) { 
_agregar_check(_i,_nombres[_i],_valores[_i],_controles[_i].Formato,_checked[_i]);
 }else if((_controles[_i].Tipo).equals("RadioButton")) { 
_agregar_radio(_i,_valores[_i],_valores[_i],_controles[_i].Formato,_checked[_i]);
 };
 }
};
// The layout is adjusted once, after every control has been added.
_ajustar_layout();
return "";
}
}
