package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so every instance of this class shares the same name-to-Method table. Anything
     * stored in it is visible to all dialogs at once.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ActivityWrapper _activity = null;
/**
 * Both flags start false. Nothing here sets or clears them, so their meaning depends on the code
 * that uses the dialog.
 */
public boolean _isbusy = false;
public anywheresoftware.b4a.objects.PanelWrapper _paneldlg = null;
public flm.b4a.scrollview2d.ScrollView2DWrapper _sv_dialog = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel_titulo = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltitulo = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdcancel = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label3 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label4 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label5 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label6 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label7 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label8 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label9 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label10 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _menu1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _menu2 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _menu3 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _menu4 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _menu5 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _menu6 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _menu7 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _menu8 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _menu9 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _menu10 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _textbox1 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _textbox2 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _textbox3 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _textbox4 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _textbox5 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _textbox6 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _textbox7 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _textbox8 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _textbox9 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _textbox10 = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _combobox1 = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _combobox2 = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _combobox3 = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _combobox4 = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _combobox5 = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _combobox6 = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _combobox7 = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _combobox8 = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _combobox9 = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _combobox10 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _checkbox1 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _checkbox2 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _checkbox3 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _checkbox4 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _checkbox5 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _checkbox6 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _checkbox7 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _checkbox8 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _checkbox9 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _checkbox10 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _radiobutton1 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _radiobutton2 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _radiobutton3 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _radiobutton4 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _radiobutton5 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _radiobutton6 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _radiobutton7 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _radiobutton8 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _radiobutton9 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _radiobutton10 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _button1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _button2 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _button3 = null;
/**
 * All option arrays start null and have no length until assigned. Index into them only after
 * allocation, and keep the indices used with them within the allocated length.
 */
public String[] _optiontitles = null;
public String[] _optionvalues = null;
public String[] _optionunits = null;
public String[] _optionhints = null;
public boolean[] _optionenabled = null;
public String[] _optionkeys = null;
public int[] _optionids = null;
/**
 * All three indices start at zero, which is also a valid array position. Zero alone cannot mean
 * that nothing has been chosen.
 */
public int _selectedindex = 0;
public int _lastindex = 0;
public int _currentindex = 0;
public String _currenttext = "";
/**
 * The array starts null. Once allocated, every slot is still null until a _controlact is created
 * and initialized for it. A loop over it must guard both the array and each element.
 */
public clsdialog._controlact[] _controls = null;
/**
 * The control arrays start null, the same as the option arrays above. Nothing in this class ties
 * their lengths to each other or to _controls, so size them together when allocating.
 */
public String[] _controlnames = null;
public int[] _controlcodes = null;
public String[] _controllabels = null;
public boolean[] _controlvisible = null;
public boolean[] _controlenabled = null;
public anywheresoftware.b4a.objects.Timer _timer = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelstatus = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblstatus = null;
public anywheresoftware.b4a.objects.ProgressBarWrapper _progress_busy = null;
public int _progressvalue = 0;
public boolean _isrunning = false;
public anywheresoftware.b4a.objects.PanelWrapper _panel_extinfo = null;
public anywheresoftware.b4a.objects.LabelWrapper _extinfo_lbl = null;
public anywheresoftware.b4a.objects.ButtonWrapper _extinfo_parar = null;
public anywheresoftware.b4a.objects.Accessibility _acc = null;
/**
 * These numeric fields start at zero. A zero reading cannot be told apart from one that was never
 * set.
 */
public double _la_old = 0;
public double _lc_old = 0;
public double _azimut_ref = 0;
public int _stepcount = 0;
public int _stepindex = 0;
public int _steptotal = 0;
public double _azimutold = 0;
public double _azimutprev = 0;
public boolean _istracking = false;
public double _distanceold = 0;
public double _distanceprev = 0;
public anywheresoftware.b4a.objects.PanelWrapper _panel_joystick = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmd_parametros = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmd_leer = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmd_imponer = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _radio_mlento = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _radio_mrapido = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmd_buscar = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmd_stop = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmd_salir = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _picture_izquierda = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _picture_derecha = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _picture_bajar = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _picture_subir = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_ultimo = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_actual = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_bateria = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel_nivelar_et = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_inclt = null;
public anywheresoftware.b4a.objects.LabelWrapper _label_v = null;
public anywheresoftware.b4a.objects.LabelWrapper _label_h = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_incll = null;
/**
 * References to other modules start null and must be assigned before any call through them.
 */
public topview.dxf.es.rtns _rutina = null;
public topview.es.main _main = null;
public topview.es.myclaseet _claseet = null;
public topview.es.myclaseetrob _claseetrob = null;
public topview.es.rutinas _clsrutinas = null;
public topview.es.gpsdevecent _gpsvc = null;
public topview.es.gpsgeomax _geomax = null;
public topview.es.gpssatlab _satlab = null;
/**
 * Plain record type with public fields. A new instance has IsInitialized false and Tipo null until
 * Initialize is called, so code that reads Tipo must check IsInitialized first or risk a null.
 */
public static class _controlact{
    public boolean IsInitialized;
    public String Tipo;
    public int Formato;

        /**
         * Calling this again on a record already in use clears Tipo to an empty string and Formato
         * to zero. It is therefore also a reset, not only a first-time setup.
         */
        public void Initialize() {
            IsInitialized = true;
            Tipo = "";
            Formato = 0;
        }
    @Override
    public String toString() {
        // Text form comes from BA.TypeToString with this record and false as its arguments.
        return BA.TypeToString(this, false);
    }}
}
