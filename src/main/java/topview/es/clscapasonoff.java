/*
 * Builds a full-screen layer chooser over a given activity. It is a black panel with a command bar
 * on top (TODAS, NINGUNA, SALIR) and a white scroll view below, holding one checkbox per layer
 * name; optionally each checkbox is paired with a button that edits that layer's colour.
 * _initialize builds the panel hidden and attaches it. Then _mostrar_capas shows it and returns at
 * once, or _mostrar_modal shows it, pumps events until SALIR is pressed and returns the checked
 * names. The _actdes_capas flag links the show methods to the SALIR handler. Both paths detach the
 * panel and clear its object afterwards, and only _initialize builds a new one.
 */
package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.collections.List;

import topview.dxf.es.rtns;

public class clscapasonoff extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static cache of this class's subs, shared by all instances and filled only by the first
     * instance's innerInitialize.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    public Common __c = null;
    public PanelWrapper _panel_capas = null;
    public PanelWrapper _panel_cmd = null;
    public ButtonWrapper _cmd_todas = null;
    public ButtonWrapper _cmd_ninguna = null;
    public ButtonWrapper _cmd_salir = null;
    public ScrollViewWrapper _sv_capas = null;
    /**
     * False while the panel is open, set true by SALIR; _mostrar_modal polls it to know when to
     * stop waiting.
     */
    public boolean _actdes_capas = false;
    /**
     * Colour per layer, indexed in the same order as the layer list given to _initialize; it is
     * the caller's own list, so edits here change it directly.
     */
    public List _clr_capas = null;
    public ActivityWrapper _activity = null;
    /**
     * Chooses who collects the checked names: _cmd_salir_click when false, _mostrar_modal when
     * true.
     */
    public boolean _modal = false;
    public rtns _rtns = null;
    public main _main = null;
    public myclaseet _myclaseet = null;
    public myclaseetrob _myclaseetrob = null;
    public rutinas _rutinas = null;
    public gpsgeomax _gpsgeomax = null;
    public gpssatlab _gpssatlab = null;
    public myclasegps _myclasegps = null;
    public ini _settings = null;
    public gpstersus _gpstersus = null;
    public rgps _rgps = null;
    public s _s = null;
    public gpsnmea _gpsnmea = null;
    public gpsublox _gpsublox = null;
    public moddatum _moddatum = null;
    public modexpxyz _modexpxyz = null;
    public conv_etrs89 _conv_etrs89 = null;
    public rgeo _rgeo = null;
    public gpsemulador _gpsemulador = null;
    public gpssouth _gpssouth = null;
    public usbpl2303 _usbpl2303 = null;
    public gpstopcon _gpstopcon = null;
    public gpsfoif _gpsfoif = null;
    public modestac _modestac = null;
    public gpssherpa _gpssherpa = null;
    public rsql _rsql = null;
    public db _db = null;
    public modimpxyz _modimpxyz = null;
    public gpsgeosum _gpsgeosum = null;
    public sv_gpsinterno _sv_gpsinterno = null;
    public gpsinterno _gpsinterno = null;
    public modexpper _modexpper = null;
    public modexplon _modexplon = null;
    public modimptri _modimptri = null;
    public errormessages _errormessages = null;
    public modnivelar _modnivelar = null;
    public modimpperlt _modimpperlt = null;

    /**
     * Builds the BA context only on the first call. In shell mode it raises CREATE and returns
     * before class_globals. Otherwise class_globals runs on every call and resets the view fields
     * to fresh wrappers.
     */
    private void innerInitialize(BA _ba) throws Exception {
          if (ba == null) {
              ba = new BA(_ba, this, htSubs, "topview.es.clscapasonoff");
          if (htSubs == null) {
              ba.loadHtSubs(this.getClass());
              htSubs = ba.htSubs;
          }
          if (BA.isShellModeRuntimeCheck(ba)) {
              this.ba.raiseEvent2(null, true, "CREATE", true, "topview.es.clscapasonoff", ba);
              return;
          }
        }
          this.ba.raiseEvent2(null, true, "class_globals", false);
    }

public String  _ccolor_click() throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog.ColorDialog _clrdlg = null;
anywheresoftware.b4a.objects.collections.List _lst = null;
int _indice_clr = 0;
anywheresoftware.b4a.objects.ButtonWrapper _btn = null;
int _result = 0;
_clrdlg = new anywheresoftware.b4a.agraham.dialogs.InputDialog.ColorDialog();
_lst = new anywheresoftware.b4a.objects.collections.List();
_indice_clr = 0;
_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
// Sender is the colour button that raised the Ccolor event, since each colour button shares that
// one event name.
_btn.setObject((android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(ba)));
// the button tag holds "index,layer name"
_lst = s.splitToList(ba,BA.ObjectToString(_btn.getTag()),",");
// For tag "3,Roads" the index is 3, which selects the entry in _clr_capas whose colour the dialog
// starts from.
_indice_clr = (int)(BA.ObjectToNumber(_lst.Get((int) (0))));
BA.ObjectToString(_lst.Get((int) (1)));
_clrdlg.setRGB((int)(BA.ObjectToNumber(_clr_capas.Get(_indice_clr))));
_result = _clrdlg.Show("Capa:  "+_btn.getText(),"Aceptar","Cancelar","",ba,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
// Cancel leaves both the stored colour and the button unchanged.
if (_result==anywheresoftware.b4a.keywords.constants.DialogResponse.POSITIVE) { 
// The colour is stored back into the shared list, so it reaches _settings when the chooser closes.
_clr_capas.Set(_indice_clr,(Object)(_clrdlg.getRGB()));
_btn.setTextColor(_clrdlg.getRGB());
// Both the button and the panel are invalidated so the new text colour is redrawn at once.
_btn.Invalidate();
_panel_capas.Invalidate();
 };
return "";
}
public String  _class_globals() throws Exception{
_panel_capas = new anywheresoftware.b4a.objects.PanelWrapper();
_panel_cmd = new anywheresoftware.b4a.objects.PanelWrapper();
_cmd_todas = new anywheresoftware.b4a.objects.ButtonWrapper();
_cmd_ninguna = new anywheresoftware.b4a.objects.ButtonWrapper();
_cmd_salir = new anywheresoftware.b4a.objects.ButtonWrapper();
_sv_capas = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_actdes_capas = false;
_clr_capas = new anywheresoftware.b4a.objects.collections.List();
_activity = new anywheresoftware.b4a.objects.ActivityWrapper();
_modal = false;
return "";
}
public String  _cmd_ninguna_click() throws Exception{
int _ii = 0;
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = null;
anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chk = null;
{
final int step2 = 1;
// The scroll panel holds only checkboxes in plain mode, but checkboxes and colour buttons
// interleaved in colour mode, so the type test below skips the buttons.
final int limit2 = (int) (_sv_capas.getPanel().getNumberOfViews()-1);
_ii = (int) (0) ;
for (;_ii <= limit2 ;_ii = _ii + step2 ) {
_v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_v.setObject((android.view.View)(_sv_capas.getPanel().GetView(_ii).getObject()));
if (_v.getObjectOrNull() instanceof android.widget.CheckBox) { 
_chk = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_chk.setObject((android.widget.CheckBox)(_v.getObject()));
_chk.setChecked(anywheresoftware.b4a.keywords.Common.False);
 };
 }
};
return "";
}
public String  _cmd_salir_click() throws Exception{
anywheresoftware.b4a.objects.collections.List _lst = null;
int _ii = 0;
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = null;
anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chk = null;
_lst = new anywheresoftware.b4a.objects.collections.List();
// in modal mode mostrar_modal collects the selection itself
if (_modal==__c.False) { 
_panel_capas.setVisible(__c.False);
_lst.Initialize();
{
final int step7 = 1;
final int limit7 = (int) (_sv_capas.getPanel().getNumberOfViews()-1);
_ii = (int) (0) ;
for (;_ii <= limit7 ;_ii = _ii + step7 ) {
_v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_v.setObject((android.view.View)(_sv_capas.getPanel().GetView(_ii).getObject()));
if (_v.getObjectOrNull() instanceof android.widget.CheckBox) { 
_chk = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_chk.setObject((android.widget.CheckBox)(_v.getObject()));
if (_chk.getChecked()) { 
_lst.Add((Object)(_chk.getText()));};
 };
 }
};
_panel_capas.setVisible(__c.False);
_panel_capas.RemoveView();
// After this the panel wrapper holds no view, so showing again needs a fresh _initialize.
_panel_capas.setObject((android.view.ViewGroup)(__c.Null));
// Settings are written before calling Puntos (in main, which shows the layers now) so that sub sees the new
// selection and colours.
_settings._capa_lista_activa = _lst;
_settings._capas_color = _clr_capas;
__c.CallSubNew(ba,(Object)(main.getObject()),"Puntos");
};
// Set in both modes; in modal mode this is what ends the DoEvents loop in _mostrar_modal.
_actdes_capas = __c.True;
return "";
}
public String  _cmd_todas_click() throws Exception{
int _ii = 0;
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = null;
anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chk = null;
{
final int step2 = 1;
final int limit2 = (int) (_sv_capas.getPanel().getNumberOfViews()-1);
_ii = (int) (0) ;
for (;_ii <= limit2 ;_ii = _ii + step2 ) {
_v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_v.setObject((android.view.View)(_sv_capas.getPanel().GetView(_ii).getObject()));
if (_v.getObjectOrNull() instanceof android.widget.CheckBox) { 
_chk = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_chk.setObject((android.widget.CheckBox)(_v.getObject()));
_chk.setChecked(__c.True);
 };
 }
};
return "";
}
/**
 * Expects _colrs to have at least as many entries as _lst_capas when _color is true, because row i
 * reads _colrs.Get(i). _lst_selec only decides which boxes start checked, by exact name match.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _actv,anywheresoftware.b4a.objects.collections.List _lst_capas,anywheresoftware.b4a.objects.collections.List _lst_selec,anywheresoftware.b4a.objects.collections.List _colrs,boolean _color,boolean _modl) throws Exception{
int _vrtoffset = 0;
int _iii = 0;
String _capa = "";
anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _ch = null;
anywheresoftware.b4a.objects.ButtonWrapper _ccolor = null;
// Runs first because class_globals, raised inside, replaces the view fields and _clr_capas; the
// assignments below must come after it.
innerInitialize(_ba);
_activity = _actv;
_clr_capas = _colrs;
_modal = _modl;
_panel_capas.Initialize(ba,"");
_panel_capas.setVisible(__c.False);
_panel_capas.setColor(__c.Colors.Black);
_panel_cmd.Initialize(ba,"");
// The command bar takes the top 10% of height. TODAS spans 0–40% of width, NINGUNA 40–80% and
// SALIR 80–100%.
_panel_capas.AddView((android.view.View)(_panel_cmd.getObject()),(int) (0),(int) (0),__c.PerXToCurrent((float) (100),ba),__c.PerYToCurrent((float) (10),ba));
// The event prefix makes taps reach _cmd_todas_click; the checkboxes below use an empty prefix and
// raise no handled events.
_cmd_todas.Initialize(ba,"cmd_Todas");
_cmd_todas.setText(BA.ObjectToCharSequence("TODAS"));
// Text size scales with the form factor, for example 10 × 1.5 = 15.
_cmd_todas.setTextSize((float) (10*_settings._escala_form));
_panel_cmd.AddView((android.view.View)(_cmd_todas.getObject()),(int) (0),(int) (0),__c.PerXToCurrent((float) (40),ba),__c.PerYToCurrent((float) (10),ba));
_cmd_ninguna.Initialize(ba,"cmd_Ninguna");
_cmd_ninguna.setText(BA.ObjectToCharSequence("NINGUNA"));
_cmd_ninguna.setTextSize((float) (10*_settings._escala_form));
_panel_cmd.AddView((android.view.View)(_cmd_ninguna.getObject()),__c.PerXToCurrent((float) (40),ba),(int) (0),__c.PerXToCurrent((float) (40),ba),__c.PerYToCurrent((float) (10),ba));
_cmd_salir.Initialize(ba,"cmd_SALIR");
_cmd_salir.setText(BA.ObjectToCharSequence("SALIR"));
_cmd_salir.setTextSize((float) (10*_settings._escala_form));
_cmd_salir.setColor(__c.Colors.Blue);
_panel_cmd.AddView((android.view.View)(_cmd_salir.getObject()),__c.PerXToCurrent((float) (80),ba),(int) (0),__c.PerXToCurrent((float) (20),ba),__c.PerYToCurrent((float) (10),ba));
// The scroll view fills the height left under the bar: with a 1000 px screen, 1000 − 100 = 900 px.
_sv_capas.Initialize(ba,(int) (__c.PerYToCurrent((float) (100),ba)-_panel_cmd.getHeight()));
_sv_capas.setColor(__c.Colors.White);
_panel_capas.AddView((android.view.View)(_sv_capas.getObject()),(int) (0),_panel_cmd.getHeight(),__c.PerXToCurrent((float) (100),ba),(int) (__c.PerYToCurrent((float) (100),ba)-_panel_cmd.getHeight()));
// row height of each layer entry
_vrtoffset = __c.PerYToCurrent((float) (8),ba);
_iii = 0;
{
final int step21 = 1;
final int limit21 = (int) (_lst_capas.getSize()-1);
_iii = (int) (0) ;
// Row i is placed at top vrtoffset × i; with 80 px rows, layer 3 starts at 240 px. Duplicate names
// each get their own row.
for (;_iii <= limit21 ;_iii = _iii + step21 ) {
_capa = BA.ObjectToString(_lst_capas.Get(_iii));
_ch = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_ch.Initialize(ba,"");
_ch.setText(BA.ObjectToCharSequence(_capa));
_ch.setTextSize((float) (14*_settings._escala_form));
_ch.setColor(__c.Colors.DarkGray);
if (_lst_selec.IndexOf((Object)(_capa))>=0) { 
_ch.setChecked(__c.True);
 }else {
_ch.setChecked(__c.False);
 };
// with colours: narrow checkbox plus a button that opens the colour picker
if (_color==__c.True) { 
// In colour mode the checkbox shrinks to 10% width and the name is shown on the colour button
// instead.
_sv_capas.getPanel().AddView((android.view.View)(_ch.getObject()),(int) (0),_vrtoffset*_iii,__c.PerXToCurrent((float) (10),ba),_vrtoffset);
_ccolor = new anywheresoftware.b4a.objects.ButtonWrapper();
_ccolor.Initialize(ba,"Ccolor");
_ccolor.setText(BA.ObjectToCharSequence(_capa));
_ccolor.setTextColor((int)(BA.ObjectToNumber(_colrs.Get(_iii))));
_ccolor.setTextSize((float) (14*_settings._escala_form));
// The tag carries the row index and name that _ccolor_click parses back.
_ccolor.setTag((Object)(BA.NumberToString(_iii)+","+_capa));
_sv_capas.getPanel().AddView((android.view.View)(_ccolor.getObject()),__c.PerXToCurrent((float) (10),ba),_vrtoffset*_iii,__c.PerXToCurrent((float) (90),ba),_vrtoffset);
 }else {
_sv_capas.getPanel().AddView((android.view.View)(_ch.getObject()),(int) (0),_vrtoffset*_iii,__c.PerXToCurrent((float) (100),ba),_vrtoffset);
 };
 }
};
// The loop leaves _iii equal to the layer count, so 5 layers at 80 px give 400 px. An empty list
// skips the loop and leaves the height at 0.
_sv_capas.getPanel().setHeight(_vrtoffset*_iii);
// The panel covers the whole activity but stays hidden until a show method makes it visible.
_activity.AddView((android.view.View)(_panel_capas.getObject()),(int) (0),(int) (0),__c.PerXToCurrent((float) (100),ba),__c.PerYToCurrent((float) (100),ba));
_panel_capas.BringToFront();
return "";
}
public String  _mostrar_capas() throws Exception{
anywheresoftware.b4a.objects.collections.List _lst = null;
_lst = new anywheresoftware.b4a.objects.collections.List();
// Closes any progress dialog a caller left open, which would otherwise sit over the chooser.
__c.ProgressDialogHide();
_panel_capas.setVisible(__c.True);
_panel_capas.BringToFront();
// Reset so that a later SALIR press can be told apart from an earlier one.
_actdes_capas = __c.False;
return "";
}
public anywheresoftware.b4a.objects.collections.List  _mostrar_modal() throws Exception{
anywheresoftware.b4a.objects.collections.List _lst = null;
int _ii = 0;
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = null;
anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chk = null;
_lst = new anywheresoftware.b4a.objects.collections.List();
__c.ProgressDialogHide();
_panel_capas.setVisible(__c.True);
_panel_capas.BringToFront();
_actdes_capas = __c.False;
// wait until cmd_salir_click sets actdes_capas
while (_actdes_capas==__c.False) {
__c.DoEvents();
 }
;
_panel_capas.setVisible(__c.False);
_lst.Initialize();
{
final int step10 = 1;
final int limit10 = (int) (_sv_capas.getPanel().getNumberOfViews()-1);
_ii = (int) (0) ;
for (;_ii <= limit10 ;_ii = _ii + step10 ) {
_v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_v.setObject((android.view.View)(_sv_capas.getPanel().GetView(_ii).getObject()));
if (_v.getObjectOrNull() instanceof android.widget.CheckBox) { 
_chk = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_chk.setObject((android.widget.CheckBox)(_v.getObject()));
if (_chk.getChecked()) { 
_lst.Add((Object)(_chk.getText()));};
 };
 }
};
_panel_capas.setVisible(__c.False);
_panel_capas.RemoveView();
_panel_capas.setObject((android.view.ViewGroup)(__c.Null));
// Only the colours are written to _settings here; the checked names go back to the caller as the
// return value.
_settings._capas_color = _clr_capas;
return _lst;
}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender so Sender(ba) in the click handlers can read it, then reports the sub as not
// handled by this method.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
