package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public Common __c = null;
    public PanelWrapper _paneldlg = null;
    public ButtonWrapper _button1 = null;
    public PanelWrapper _panel_extinfo = null;
    public LabelWrapper _extinfo_lbl = null;
    public ButtonWrapper _extinfo_parar = null;
// Resets every dialog array and state value, then hides all views of the dialog panel.
public String  _limpiar_variables() throws Exception{
int _i = 0;
{
final int step5 = 1;
final int limit5 = (int) (10);
;
// Bounds 0 to 10 are inclusive, so every array reset here needs at least 11 elements.
for (_i = (int) (0) ; (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i += step5) {
_textos[_i] = "";
_valores[_i] = "";
_campos[_i] = "";
_titulos[_i] = "";
_descripciones[_i] = "";
_estados[_i] = (int) (0);
_tipos[_i] = "";
_nombres[_i] = __c.False;
_banderas[_i] = __c.False;
_etiquetas[_i] = __c.False;
 }
};
// Only slots 1 to 3 of _extras and _indices are cleared, and slot 0 keeps its value.
_extras[(int) (1)] = "";
_extras[(int) (2)] = "";
_extras[(int) (3)] = "";
_indices[(int) (1)] = (int) (0);
_indices[(int) (2)] = (int) (0);
_indices[(int) (3)] = (int) (0);
_opcion = (int) (0);
_modo = (int) (0);
_resultado = (int) (0);
_titulodialogo = "Titulo";
{
final int step34 = 1;
// With no child views the limit is -1 and the loop does not run.
final int limit34 = (int) (_paneldlg.getNumberOfViews()-1);
;
for (_i = (int) (0) ; (step34 > 0 && _i <= limit34) || (step34 < 0 && _i >= limit34); _i += step34) {
ConcreteViewWrapper _v = new ConcreteViewWrapper();
_v = _paneldlg.GetView(_i);
_v.setVisible(__c.False);
 }
};
return "";
}
/**
 * Each menu handler only records its number in _opcion, which _limpiar_variables resets to 0.
 */
public String  _menu1_click() throws Exception{
_opcion = (int) (1);
return "";
}
public String  _menu10_click() throws Exception{
_opcion = (int) (10);
return "";
}
public String  _menu2_click() throws Exception{
_opcion = (int) (2);
return "";
}
public String  _menu3_click() throws Exception{
_opcion = (int) (3);
return "";
}
public String  _menu4_click() throws Exception{
_opcion = (int) (4);
return "";
}
public String  _menu5_click() throws Exception{
_opcion = (int) (5);
return "";
}
public String  _menu6_click() throws Exception{
_opcion = (int) (6);
return "";
}
public String  _menu7_click() throws Exception{
_opcion = (int) (7);
return "";
}
public String  _menu8_click() throws Exception{
_opcion = (int) (8);
return "";
}
public String  _menu9_click() throws Exception{
_opcion = (int) (9);
return "";
}
// Shows the info panel with the given text, sized by orientation and placed centered just above the reference view.
public String  _mostrar_info(String _s) throws Exception{
try {
_extinfo_lbl.setText(_appexits._formatearlbl(ba,_s,__c.True));
// Only width strictly greater than height takes the landscape branch, so a square screen uses the
// portrait sizes.
if ((__c.PerXToCurrent((float) (100),(BA)(ba)))>(__c.PerYToCurrent((float) (100),(BA)(ba)))) { 
_panel_extinfo.setLeft(__c.PerXToCurrent((float) (20),(BA)(ba)));
_panel_extinfo.setTop(__c.PerYToCurrent((float) (10),(BA)(ba)));
_panel_extinfo.setWidth(__c.PerXToCurrent((float) (60),(BA)(ba)));
_panel_extinfo.setHeight(__c.PerYToCurrent((float) (80),(BA)(ba)));
 }else {
_panel_extinfo.setLeft(__c.PerXToCurrent((float) (10),(BA)(ba)));
_panel_extinfo.setTop(__c.PerYToCurrent((float) (20),(BA)(ba)));
_panel_extinfo.setWidth(__c.PerXToCurrent((float) (80),(BA)(ba)));
_panel_extinfo.setHeight(__c.PerYToCurrent((float) (60),(BA)(ba)));
 };
// Centres the panel across the full width, e.g. width 1000 and panel 600 gives left 200. This
// replaces the left set above.
_panel_extinfo.setLeft((int) ((__c.PerXToCurrent((float) (100),(BA)(ba))-_panel_extinfo.getWidth())/(double)2));
// The bottom edge meets the top of _vistaref. The top goes negative when the panel is taller than
// that offset.
_panel_extinfo.setTop((int) (_vistaref.getTop()-_panel_extinfo.getHeight()));
_extinfo_parar.setHeight(_button1.getHeight());
// The stop button fills the bottom strip at button1's height, and the label takes the remaining
// height above it.
_extinfo_parar.setTop((int) (_panel_extinfo.getHeight()-_extinfo_parar.getHeight()));
_extinfo_parar.setWidth(_panel_extinfo.getWidth());
_extinfo_lbl.setWidth(_panel_extinfo.getWidth());
_extinfo_lbl.setHeight((int) (_panel_extinfo.getHeight()-_extinfo_parar.getHeight()));
_panel_extinfo.BringToFront();
_panel_extinfo.setVisible(__c.True);
_panel_extinfo.Invalidate();
 } 
       catch (Exception e) {
			// Failures are only logged, so the caller always gets "".
			ba.setLastException(e);
__c.Log(__c.LastException(ba).getMessage());
 };
return "";
}
public String  _ocultar_info() throws Exception{
try {
_panel_extinfo.setVisible(__c.False);
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.Log(__c.LastException(ba).getMessage());
 };
return "";
}
}
