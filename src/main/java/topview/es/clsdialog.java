package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Accessibility;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.Timer;
import flm.b4a.scrollview2d.ScrollView2DWrapper;
import java.util.Arrays;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import android.graphics.Typeface;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import android.graphics.Bitmap;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.constants.DialogResponse;

/**
 * A B4A class: it keeps its own BA in the inherited ba field, and callSub at the end of the class
 * handles no sub itself, so sub names are resolved through the table kept in htSubs.
 */
public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so it is filled once by innerInitialize from the first instance's class and then
     * handed to the BA of every later instance instead of being loaded again.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;

public Common __c = null;
public anywheresoftware.b4a.objects.ActivityWrapper _activity = null;
public boolean _isbusy = false;
public PanelWrapper _paneldlg = null;
public ScrollView2DWrapper _sv_dialog = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel_titulo = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltitulo = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdcancel = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
public LabelWrapper _label2 = null;
public LabelWrapper _label3 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label4 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label5 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label6 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label7 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label8 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label9 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label10 = null;
public ButtonWrapper _menu1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _menu2 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _menu3 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _menu4 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _menu5 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _menu6 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _menu7 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _menu8 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _menu9 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _menu10 = null;
public EditTextWrapper _textbox1 = null;
public EditTextWrapper _textbox2 = null;
public EditTextWrapper _textbox3 = null;
public EditTextWrapper _textbox4 = null;
public EditTextWrapper _textbox5 = null;
public EditTextWrapper _textbox6 = null;
public EditTextWrapper _textbox7 = null;
public EditTextWrapper _textbox8 = null;
public EditTextWrapper _textbox9 = null;
public EditTextWrapper _textbox10 = null;
public SpinnerWrapper _combobox1 = null;
public SpinnerWrapper _combobox2 = null;
public SpinnerWrapper _combobox3 = null;
public SpinnerWrapper _combobox4 = null;
public SpinnerWrapper _combobox5 = null;
public SpinnerWrapper _combobox6 = null;
public SpinnerWrapper _combobox7 = null;
public SpinnerWrapper _combobox8 = null;
public SpinnerWrapper _combobox9 = null;
public SpinnerWrapper _combobox10 = null;
public CompoundButtonWrapper.CheckBoxWrapper _checkbox1 = null;
public CompoundButtonWrapper.CheckBoxWrapper _checkbox2 = null;
public CompoundButtonWrapper.CheckBoxWrapper _checkbox3 = null;
public CompoundButtonWrapper.CheckBoxWrapper _checkbox4 = null;
public CompoundButtonWrapper.CheckBoxWrapper _checkbox5 = null;
public CompoundButtonWrapper.CheckBoxWrapper _checkbox6 = null;
public CompoundButtonWrapper.CheckBoxWrapper _checkbox7 = null;
public CompoundButtonWrapper.CheckBoxWrapper _checkbox8 = null;
public CompoundButtonWrapper.CheckBoxWrapper _checkbox9 = null;
public CompoundButtonWrapper.CheckBoxWrapper _checkbox10 = null;
public CompoundButtonWrapper.RadioButtonWrapper _radiobutton1 = null;
public CompoundButtonWrapper.RadioButtonWrapper _radiobutton2 = null;
public CompoundButtonWrapper.RadioButtonWrapper _radiobutton3 = null;
public CompoundButtonWrapper.RadioButtonWrapper _radiobutton4 = null;
public CompoundButtonWrapper.RadioButtonWrapper _radiobutton5 = null;
public CompoundButtonWrapper.RadioButtonWrapper _radiobutton6 = null;
public CompoundButtonWrapper.RadioButtonWrapper _radiobutton7 = null;
public CompoundButtonWrapper.RadioButtonWrapper _radiobutton8 = null;
public CompoundButtonWrapper.RadioButtonWrapper _radiobutton9 = null;
public CompoundButtonWrapper.RadioButtonWrapper _radiobutton10 = null;
public ButtonWrapper _button1 = null;
public ButtonWrapper _button2 = null;
public ButtonWrapper _button3 = null;
/**
 * Translated caption of each slot 1 to 10, written by every add method and shown by _showlabel,
 * _showmenu, _showcheckbox and _setradiobutton for the matching control number.
 */
public String[] _texts = null;
/**
 * Carries a text box value both ways: _formatedit and _formatnumberedit store the start text,
 * _settextbox puts it in the box, and the show methods copy the box text back when that slot's
 * _textcaptions entry is not empty.
 */
public String[] _optionvalues = null;
/**
 * Only the two edit adders write this array, so a non-empty entry is what marks a slot as a text
 * box whose value the show methods read back after the wait.
 */
public String[] _textcaptions = null;
/**
 * Per slot, the item text that addChoice receives; _setupcombobox hands it with "," to
 * s.splitToList before filling the spinner of the same number.
 */
public String[] _optionhints = null;
/**
 * Two roles: before the form it holds the start checked state given to addCheckBox or _setupradio,
 * and after the wait loop every show method overwrites slots 1 to 10 with the check boxes' checked
 * states.
 */
public boolean[] _optionenabled = null;
/**
 * Captions for button1 to button3 at indexes 1 to 3; setItemTexts fills them, _showbuttons shows
 * each non-empty one, and a show method writes "Aceptar" into slot 2 when no button is visible.
 */
public String[] _buttontexts = null;
public int[] _buttoncodes = null;
/**
 * The show methods' return value: -99 while waiting, 0 after Escape, 1 after Enter, and otherwise
 * whatever _opcion held when the loop ended, since a set _opcion always replaces it.
 */
public int _result = 0;
/**
 * Written by the click handlers (menu number, button number, 0 for cancel) and by _timer1_tick (a
 * negative spinner number); any value other than -99 ends the wait loop and becomes the result.
 */
public int _opcion = 0;
/**
 * Both the number of rows added so far and the index of the last slot used; each adder increments
 * it first, so the first row lands in slot 1, and every show method sets it back to 0.
 */
public int _rowcount = 0;
/**
 * Text that _mostrar_titulo puts in _lbltitulo; _limpiar_variables resets it to "Titulo" and
 * _settitle replaces it straight after.
 */
public String _titulo = "";
/**
 * Gives each slot its row type in Tipo ("Label", "Menu", "dEDIT", "dFLOAT", "dCHOICE", "CheckBox"
 * or "RadioButton") and its format code in Formato, which _mostrar_titulo uses to pick the control
 * and its style.
 */
public clsdialog._controlact[] _fieldinfo = null;
/**
 * The control arrays start null, the same as the option arrays above. Nothing in this class ties
 * their lengths to each other or to _fieldinfo, so size them together when allocating.
 */
public String[] _controlnames = null;
/**
 * A spinner's 1-based position: addChoice stores the start position, _setupcombobox selects it,
 * _timer1_tick compares against it, and the show methods store the chosen index plus one after the
 * wait.
 */
public int[] _controlcodes = null;
/**
 * A non-empty entry marks a spinner slot; the show methods copy the spinner position and item text
 * back only for such slots.
 */
public String[] _combocaptions = null;
/**
 * Written by every adder; _alguno_marcado starts _timer1 when any entry is true, and _timer1_tick
 * checks each spinner slot whose flag is set.
 */
public boolean[] _flags = null;
/**
 * Only an output: after the wait loop each show method stores the checked state of radio buttons 1
 * to 10 here.
 */
public boolean[] _controlenabled = null;
/**
 * Ticks every 500 ms once _initialize sets it up, but only while a show method has enabled it
 * because some _flags entry is true.
 */
public Timer _timer1 = null;
/**
 * With _messagelabel and _progress_busy it forms the message strip built by _createinfopanel and
 * driven by _updateprogresstext, _showmessage and _showmessagescaled.
 */
public anywheresoftware.b4a.objects.PanelWrapper _panel = null;
public anywheresoftware.b4a.objects.LabelWrapper _messagelabel = null;
public anywheresoftware.b4a.objects.ProgressBarWrapper _progress_busy = null;
public int _progressvalue = 0;
public boolean _isrunning = false;
public boolean _info_loaded = false;
public anywheresoftware.b4a.objects.PanelWrapper _panel_extinfo = null;
public anywheresoftware.b4a.objects.LabelWrapper _extinfo_lbl = null;
public anywheresoftware.b4a.objects.ButtonWrapper _extinfo_parar = null;
public anywheresoftware.b4a.objects.Accessibility _acc = null;
/**
 * Stored horizontal and vertical angles: _cmd_leer_click copies them from ini.azimuth and
 * ini.heading, _cmd_imponer_click sends them back, and _formgpt9003m_load gives them fixed start
 * values when they are zero.
 */
public double _la_old = 0;
public double _lc_old = 0;
/**
 * Only acted on when not zero: _cmd_buscar_click then calls _imponer_azimut, which sets it back to
 * 0 once the return value contains "006".
 */
public double _azimut_ref = 0;
/**
 * Like _modo_tracking and _chan, edited in _parametros_topcon and sent again each time
 * _formgpt9003m_load runs for mMarca 1 with mModelo up to 3.
 */
public int _modo_busqueda = 0;
public int _chan = 0;
public int _modo_tracking = 0;
/**
 * _azimutold and _azimutprev receive copies of ini.azimuth and ini.heading every time
 * _updatedisplay reads the angles.
 */
public double _azimutold = 0;
public double _azimutprev = 0;
public boolean _istracking = false;
/**
 * _horizontalspeed and _verticalspeed hold the last speeds sent for mMarca 3; each arrow handler
 * changes one of them but always sends both, and _runsettingsflow sets both to 0.
 */
public double _horizontalspeed = 0;
public double _verticalspeed = 0;
public anywheresoftware.b4a.objects.PanelWrapper _panel_joystick = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmd_parametros = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmd_leer = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmd_imponer = null;
public CompoundButtonWrapper.RadioButtonWrapper _radio_mlento = null;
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
public LabelWrapper _lbl_bateria = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel_nivelar_et = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_inclt = null;
public anywheresoftware.b4a.objects.LabelWrapper _label_v = null;
public anywheresoftware.b4a.objects.LabelWrapper _label_h = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_incll = null;
public topview.dxf.es.rtns _rutina = null;
public topview.es.main _main = null;
public topview.es.myclaseet _claseet = null;
public topview.es.myclaseetrob _claseetrob = null;
public topview.es.rutinas _clsrutinas = null;
public topview.es.gpsdevecent _gpsvc = null;
public topview.es.gpsgeomax _geomax = null;
public topview.es.gpssatlab _satlab = null;
/**
 * Per-slot row description. _class_globals creates the eleven objects with the constructor, not
 * Initialize, so Tipo starts as null and every slot up to _rowcount must be filled by an adder
 * before _mostrar_titulo calls equals on it.
 */
public static class _controlact{
    public boolean IsInitialized;
    public String Tipo;
    public int Formato;

        public void Initialize() {
            IsInitialized = true;
            Tipo = "";
            Formato = 0;
        }
    @Override
    public String toString() {
        return BA.TypeToString(this, false);
    }}
public myclasegps _myclasegps = null;
public ini _ini = null;
public gpstersus _gpstersus = null;
public rgps _rgps = null;
public gpsunicore _gpsunicore = null;
public gpsprexiso _gpsprexiso = null;
public gpsgintec _gpsgintec = null;
public gpsaltus _gpsaltus = null;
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
public gpsstonex _gpsstonex = null;
public modestac _modestac = null;
public gpsspectraprecision _gpsspectraprecision = null;
public gpsleica _gpsleica = null;
public gpssherpa _gpssherpa = null;
public rsql _rsql = null;
public gpssokkia _gpssokkia = null;
public gpschc _gpschc = null;
public db _db = null;
public modimpxyz _modimpxyz = null;
public gpssinognss _gpssinognss = null;
public gpstrimble _gpstrimble = null;
public gpsjavad _gpsjavad = null;
public gpsgeosum _gpsgeosum = null;
public gpsthales _gpsthales = null;
public gpsnorth _gpsnorth = null;
public gpsashtech _gpsashtech = null;
    /**
     * Creates this instance's BA on first use and loads the static sub table only once across
     * instances. In shell mode it raises CREATE and returns before class_globals; otherwise the
     * class_globals event is raised on every call, even when ba already existed.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview.es.clsdialog");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
            if (BA.isShellModeRuntimeCheck(ba)) {
                ba.raiseEvent2(null, true, "CREATE", true, "topview.es.clsdialog", ba);
                return;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

public topview.es.sv_gpsinterno _sv_gpsinterno = null;
public topview.es.gpsinterno _gpsinterno = null;
public topview.es.gpshitarget _gpshitarget = null;
public topview.es.modexpper _modexpper = null;
public topview.es.modexplon _modexplon = null;
public topview.es.modimptri _modimptri = null;
public topview.es.errormessages _errormessages = null;
public topview.es.modnivelar _modnivelar = null;
public topview.es.modimpperlt _modimpperlt = null;

/**
 * Each button handler writes only _opcion; the show method's wait loop sees the change, ends, and
 * returns it as the result.
 */
public String  _button1_click() throws Exception{
_opcion = (int) (1);
return "";
}
/**
 * Button2 reports 2 only when button1 or button3 is also visible. Shown alone, as with the
 * "Aceptar" button a show method adds when no button has a caption, it reports 1, the same result
 * Enter gives; _mostrar_pregunta therefore maps a lone button2 to NEGATIVE rather than CANCEL.
 */
public String  _button2_click() throws Exception{
if (_button1.getVisible() || _button3.getVisible()) { 
_opcion = (int) (2);
 }else {
_opcion = (int) (1);
 };
return "";
}
public String  _button3_click() throws Exception{
_opcion = (int) (3);
return "";
}
/**
 * Builds the three-character suffix that this class appends to framed commands. Example: for "AB"
 * the XOR of 65 and 66 is 3; when the number text for 3 has one character, "00" is put in front to
 * give "003". An empty input leaves the XOR at 0, and text of three or more characters is returned
 * without padding.
 */
public String  _padtothree(String _sin) throws Exception{
int _ix = 0;
int _nw = 0;
// XOR of all character codes of the input
{
final int step3 = 1;
final int limit3 = s.textLength(ba,_sin);
for (_ix = (int) (1) ; (step3 > 0 && _ix <= limit3) || (step3 < 0 && _ix >= limit3); _ix = ((int)(0 + _ix + step3)) ) {
// The expression is And(Not(And(a, b)), Or(a, b)), which equals a XOR b, so each character toggles
// bits in the running value and the order of the characters does not change the result.
_nw = anywheresoftware.b4a.keywords.Common.Bit.And(anywheresoftware.b4a.keywords.Common.Bit.Not(anywheresoftware.b4a.keywords.Common.Bit.And(_nw,anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(s.midText(ba,_sin,_ix,(int) (1)))))),anywheresoftware.b4a.keywords.Common.Bit.Or(_nw,anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(s.midText(ba,_sin,_ix,(int) (1))))));
 }
};
_sin = s.formatNumber(ba,_nw,(int) (0),(int) (3));
// left-pad the result with zeros to three characters
if (s.textLength(ba,_sin)==1) { 
_sin = "00"+_sin;}
else if(s.textLength(ba,_sin)==2) { 
_sin = "0"+_sin;};
return _sin;
}
/**
 * Shows or hides the message strip and keeps ini._giprint_txt equal to the trimmed text. An empty
 * string hides the panel and the progress dialog. Any other text resizes the panel to label plus
 * bar and advances the bar by 5 with a wrap: at 90 it goes to 95, at 95 it returns to 0.
 * Exceptions are stored with setLastException instead of being thrown, so callers carry on.
 */
public String  _updateprogresstext(String _sin) throws Exception{
try { 
_sin = s.trimText(ba,_sin);
ini._giprint_txt = _sin;
// Brought to the front on every call so the strip is drawn over the dialog scroll view, which the
// show methods also bring to the front.
_panel.BringToFront();
if (_sin.equals("")) { 
_messagelabel.setText("");
_panel.setVisible(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 }else {
_panel.setHeight((int) (_messagelabel.getHeight()+_progress_busy.getHeight()));
if ((_progress_busy.getProgress()+5)>=100) { 
_progress_busy.setProgress((int) (0));
 }else {
_progress_busy.setProgress((int) (_progress_busy.getProgress()+5));
 };
_messagelabel.setText(_sin);
_panel.setVisible(anywheresoftware.b4a.keywords.Common.True);
// DoEvents lets pending UI messages run, so the new text can be drawn while the caller is still
// inside one of its blocking loops.
anywheresoftware.b4a.keywords.Common.DoEvents();
_panel.Invalidate();
_activity.Invalidate();
 };
 } 
       catch (Exception e) {
			ba.setLastException(e); };
return "";
}
/*
 * Dialog class in the B4A class model. Every view field below stays null until _class_globals
 * runs, so no field may be read before it.
 */
    // Creates the dialog's views and resets its state.
    public String _class_globals() throws Exception {
        // A placeholder only; _initialize replaces it with the caller's activity before any view
        // is added to it.
        _activity = new ActivityWrapper();
        _isbusy = true;
        _paneldlg = new PanelWrapper();
        _sv_dialog = new ScrollView2DWrapper();
        _panel_titulo = new PanelWrapper();
        _lbltitulo = new LabelWrapper();
        _cmdcancel = new ButtonWrapper();
        _label1 = new LabelWrapper();
        _label2 = new LabelWrapper();
        _label3 = new LabelWrapper();
        _label4 = new LabelWrapper();
        _label5 = new LabelWrapper();
        _label6 = new LabelWrapper();
        _label7 = new LabelWrapper();
        _label8 = new LabelWrapper();
        _label9 = new LabelWrapper();
        _label10 = new LabelWrapper();
        _menu1 = new ButtonWrapper();
        _menu2 = new ButtonWrapper();
        _menu3 = new ButtonWrapper();
        _menu4 = new ButtonWrapper();
        _menu5 = new ButtonWrapper();
        _menu6 = new ButtonWrapper();
        _menu7 = new ButtonWrapper();
        _menu8 = new ButtonWrapper();
        _menu9 = new ButtonWrapper();
        _menu10 = new ButtonWrapper();
        _textbox1 = new EditTextWrapper();
        _textbox2 = new EditTextWrapper();
        _textbox3 = new EditTextWrapper();
        _textbox4 = new EditTextWrapper();
        _textbox5 = new EditTextWrapper();
        _textbox6 = new EditTextWrapper();
        _textbox7 = new EditTextWrapper();
        _textbox8 = new EditTextWrapper();
        _textbox9 = new EditTextWrapper();
        _textbox10 = new EditTextWrapper();
        _combobox1 = new SpinnerWrapper();
        _combobox2 = new SpinnerWrapper();
        _combobox3 = new SpinnerWrapper();
        _combobox4 = new SpinnerWrapper();
        _combobox5 = new SpinnerWrapper();
        _combobox6 = new SpinnerWrapper();
        _combobox7 = new SpinnerWrapper();
        _combobox8 = new SpinnerWrapper();
        _combobox9 = new SpinnerWrapper();
        _combobox10 = new SpinnerWrapper();
        _checkbox1 = new CompoundButtonWrapper.CheckBoxWrapper();
        _checkbox2 = new CompoundButtonWrapper.CheckBoxWrapper();
        _checkbox3 = new CompoundButtonWrapper.CheckBoxWrapper();
        _checkbox4 = new CompoundButtonWrapper.CheckBoxWrapper();
        _checkbox5 = new CompoundButtonWrapper.CheckBoxWrapper();
        _checkbox6 = new CompoundButtonWrapper.CheckBoxWrapper();
        _checkbox7 = new CompoundButtonWrapper.CheckBoxWrapper();
        _checkbox8 = new CompoundButtonWrapper.CheckBoxWrapper();
        _checkbox9 = new CompoundButtonWrapper.CheckBoxWrapper();
        _checkbox10 = new CompoundButtonWrapper.CheckBoxWrapper();
        _radiobutton1 = new CompoundButtonWrapper.RadioButtonWrapper();
        _radiobutton2 = new CompoundButtonWrapper.RadioButtonWrapper();
        _radiobutton3 = new CompoundButtonWrapper.RadioButtonWrapper();
        _radiobutton4 = new CompoundButtonWrapper.RadioButtonWrapper();
        _radiobutton5 = new CompoundButtonWrapper.RadioButtonWrapper();
        _radiobutton6 = new CompoundButtonWrapper.RadioButtonWrapper();
        _radiobutton7 = new CompoundButtonWrapper.RadioButtonWrapper();
        _radiobutton8 = new CompoundButtonWrapper.RadioButtonWrapper();
        _radiobutton9 = new CompoundButtonWrapper.RadioButtonWrapper();
        _radiobutton10 = new CompoundButtonWrapper.RadioButtonWrapper();
        _button1 = new ButtonWrapper();
        _button2 = new ButtonWrapper();
        _button3 = new ButtonWrapper();
        // Every slot array has eleven entries so slots 1 to 10 match the ten controls of each
        // kind; filling them with "" lets the show methods call equals on them without meeting
        // null.
        _texts = new String[11];
        Arrays.fill(_texts, "");
        _optionvalues = new String[11];
        Arrays.fill(_optionvalues, "");
        _textcaptions = new String[11];
        Arrays.fill(_textcaptions, "");
        _optionhints = new String[11];
        Arrays.fill(_optionhints, "");
        _optionenabled = new boolean[11];
        // Four slots cover indices 0 through 3; the three buttons use 1 to 3.
        _buttontexts = new String[4];
        Arrays.fill(_buttontexts, "");
        _buttoncodes = new int[4];
        // Only the second assignment takes effect, so _result starts at -1. No array index has
        // that value.
        _result = 0;
        _result = -1;
        // As with _result, the effective start value is -1, not 0.
        _opcion = 0;
        _opcion = -1;
        _rowcount = 0;
        _titulo = "";
        // Each slot gets its own _controlact object; sharing one would make every row report
        // whichever type was written last.
        _fieldinfo = new _controlact[11];
        int length = _fieldinfo.length;
        for (int i = 0; i < length; i++) {
            _fieldinfo[i] = new _controlact();
        }
        _controlnames = new String[11];
        Arrays.fill(_controlnames, "");
        // _controlcodes, _flags and _controlenabled rely on the default values 0 and false.
        _controlcodes = new int[11];
        _combocaptions = new String[11];
        Arrays.fill(_combocaptions, "");
        _flags = new boolean[11];
        _controlenabled = new boolean[11];
        // The Timer wrapper exists from here on but has no interval or event until _initialize
        // calls Initialize on it.
        _timer1 = new Timer();
        _panel = new PanelWrapper();
        _messagelabel = new LabelWrapper();
        _progress_busy = new ProgressBarWrapper();
        _progressvalue = 0;
        _isrunning = false;
        _info_loaded = false;
        _panel_extinfo = new PanelWrapper();
        _extinfo_lbl = new LabelWrapper();
        _extinfo_parar = new ButtonWrapper();
        // Supplies the user font scale that divides the label text sizes set in _createextinfo and
        // _createinfopanel.
        _acc = new Accessibility();
        _la_old = 0.0;
        _lc_old = 0.0;
        _azimut_ref = 0.0;
        _modo_busqueda = 0;
        // Topcon prism search time (seconds).
        _chan = 3;
        _modo_tracking = 0;
        _azimutold = 0.0;
        _azimutprev = 0.0;
        _istracking = false;
        _horizontalspeed = 0.0;
        _verticalspeed = 0.0;
        _panel_joystick = new PanelWrapper();
        _cmd_parametros = new ButtonWrapper();
        _cmd_leer = new ButtonWrapper();
        _cmd_imponer = new ButtonWrapper();
        _radio_mlento = new CompoundButtonWrapper.RadioButtonWrapper();
        _radio_mrapido = new CompoundButtonWrapper.RadioButtonWrapper();
        _cmd_buscar = new ButtonWrapper();
        _cmd_stop = new ButtonWrapper();
        _cmd_salir = new ButtonWrapper();
        _picture_izquierda = new ImageViewWrapper();
        _picture_derecha = new ImageViewWrapper();
        _picture_bajar = new ImageViewWrapper();
        _picture_subir = new ImageViewWrapper();
        _lbl_ultimo = new LabelWrapper();
        _lbl_actual = new LabelWrapper();
        _lbl_bateria = new LabelWrapper();
        _panel_nivelar_et = new PanelWrapper();
        _lbl_inclt = new LabelWrapper();
        _label_v = new LabelWrapper();
        _label_h = new LabelWrapper();
        _lbl_incll = new LabelWrapper();
        return "";
    }
/*
 * Search handler whose protocol depends on ini._com_etrob.mMarca; the paths that close out the search set
 * ini._lastkey to 27.
 */
public String  _cmd_buscar_click() throws Exception{
// Locals shared across the branches: _last is the start time of each timeout, _out the latest
// return value of the send calls, _status the last status text shown, and _fail the
// rutinas.readStatus value.
int _fail = 0;
String _out = "";
String _status = "";
double _last = 0;
// mMarca 8: send the search window, start the search, then poll for up to 30 seconds until the
// return value contains "159" or "158" or rutinas.readStatus returns 27.
if (ini._com_etrob.mMarca==8) { 
// search window in gon, wrapped into the 0..400 range
double _left = ini.azimuth-ini.offset;
if (_left<0) { 
_left = _left+400;};
// Example: azimuth 390 with offset 20 gives a left bound of 370 and a right bound of 410 - 400 =
// 10. Only these horizontal bounds are wrapped; the T and B values use heading and offset2 as
// computed.
double _right = ini.azimuth+ini.offset;
if (_right>400) { 
_right = _right-400;};
rutinas.sendCommand(ba,("PV,15="+"L"+BA.NumberToString(_left)+"R"+BA.NumberToString(_right)+"T"+BA.NumberToString(ini.heading-ini.offset2)+"B"+BA.NumberToString(ini.heading+ini.offset2)+BA.ObjectToString(__c.Chr((int) (4)))),(int) (1));
_out = rutinas.sendCommand(ba,("PV,13"+BA.ObjectToString(__c.Chr((int) (4)))),(int) (1));
_last = rutinas.getNowSeconds(ba);
_fail = (int) (0);
// The loop tests the readStatus value from the previous pass, so a 27 read in the last pass ends
// it at the next check. Abs of the time difference keeps the 30-second limit whichever way the two
// times are subtracted.
while (!(__c.Abs(_last-rutinas.getNowSeconds(ba))>30 || s.indexOfOneBased(ba,_out,"159")>0 || s.indexOfOneBased(ba,_out,"158")>0 || _fail==27)) {
_fail = rutinas.readStatus(ba);
_out = rutinas._inoutxt_acknak(ba,(""),(int) (1),__c.True,(int) (30),("Buscando Prisma..."));
 }
;
// A 27 from readStatus returns at once, showing no message and leaving ini._lastkey unchanged.
if (_fail==27) { 
if (true) return "";};
// A return value containing "159" is the only outcome reported as found; a "158" or the 30-second
// timeout falls through to the not-found message.
if (s.indexOfOneBased(ba,_out,"159")>0) { 
rutinas.sendCommand(ba,("PV,8=0"+BA.ObjectToString(__c.Chr((int) (4)))),(int) (1));
rutinas.flushInput(ba);
_showmessage("Prima Localizado....");
// This 27 is what ends the wait loop in _showjoystick when the search was started from the
// joystick panel.
ini._lastkey = (int) (27);
if (true) return "";
 };
_showmessage("Prima no encontrado....");
if (true) return "";
 }else if(ini._com_etrob.mMarca==1 && ini._com_etrob.mModelo<=3) { 
_updateprogresstext("Activando la Busqueda...");
rutinas.sendCommand(ba,myclaseetrob._buildcommand(ba,(int) (8)),(int) (1));
// The panel stays disabled until the polling loop ends, so arrow taps cannot send moves while the
// search runs.
_panel_joystick.setEnabled(__c.False);
_last = rutinas.getNowSeconds(ba);
while (!(__c.Abs(rutinas.getNowSeconds(ba)-_last)>30)) {
rutinas.sendCommand(ba,("C50070"+BA.ObjectToString(__c.Chr((int) (3)))+s.lineEnd),(int) (1));
_out = rutinas.sendCommand(ba,(""),(int) (1));
// The "Q+" test comes first, so such a return value never updates _status; like the "1" status it
// breaks only after 5 seconds. Every other character keeps polling until 30 seconds.
if (s.midText(ba,_out,(int) (1),(int) (2)).equals("Q+")) { 
if (__c.Abs(rutinas.getNowSeconds(ba)-_last)>5) { 
if (true) break;};}
else if(s.midText(ba,_out,(int) (2),(int) (1)).equals("0")) { 
_status = "Estado: En Espera...";}
else if(s.midText(ba,_out,(int) (2),(int) (1)).equals("1")) { 
_status = "Estado: Seguiendo...";
if (__c.Abs(rutinas.getNowSeconds(ba)-_last)>5) { 
if (true) break;};}
else if(s.midText(ba,_out,(int) (2),(int) (1)).equals("2")) { 
_status = "Estado: Buscando...";}
else if(s.midText(ba,_out,(int) (2),(int) (1)).equals("3")) { 
_status = "Estado: Wait Mode...";}
else if(s.midText(ba,_out,(int) (2),(int) (1)).equals("4")) { 
_status = "Estado: Girando(T13)...";}
else if(s.midText(ba,_out,(int) (2),(int) (1)).equals("5")) { 
_status = "Estado: Girando(T10,T20)...";}
else if(s.midText(ba,_out,(int) (2),(int) (1)).equals("6")) { 
_status = "Estado: Auto Collimating(T40)...";};
_lbl_bateria.setText(_status);
_updateprogresstext(_status);
 }
;
_panel_joystick.setEnabled(__c.True);
// The azimuth is imposed after the joystick is re-enabled and before the outcome is judged,
// whether or not the search succeeded.
if (_azimut_ref!=0) { 
_showmessage("Imponiendo Azimut. Espere...");
_imponer_azimut();
 };
// If the status text is the tracking one, or fewer than 30 seconds have passed when this check
// runs (only a break can leave the loop that early), ini._lastkey becomes 27; otherwise the sound
// plays and _lastkey is left as it was.
if ((_status).equals("Estado: Seguiendo...")) { 
_updateprogresstext("");
ini._lastkey = (int) (27);
if (true) return "";
 }else 
{if (__c.Abs(rutinas.getNowSeconds(ba)-_last)<30) { 
_updateprogresstext("");
ini._lastkey = (int) (27);
if (true) return "";
 }else {
rutinas.playSoundIfDue(ba);
_updateprogresstext("");
if (true) return "";
 };
 }
 }else if(!(ini._com_etrob.mMarca==1 && ini._com_etrob.mModelo>4) && ini._com_etrob.mMarca!=5) { 
if (ini._com_etrob.mMarca==3) { 
_updateprogresstext("Buscando ET. Espere...");
// Four setup commands go out before the search, and their return values are not examined.
rutinas.sendCommand(ba,("%R1Q,6002,6002:2"+s.lineEnd),(int) (1));
rutinas.sendCommand(ba,("%R1Q,2152,2152:"+s.lineEnd),(int) (1));
rutinas.sendCommand(ba,("%R1Q,2008,2008:3,1"+s.lineEnd),(int) (1));
rutinas.sendCommand(ba,("%R1Q,18005,18005:1"+s.lineEnd),(int) (1));
// search ranges converted from gon to radians
String _hzrange = s.formatNumber(ba,ini.offset*__c.cPI/200.0,(int) (4),(int) (15));
// Example: an offset of 10 gon becomes 10 × π / 200 ≈ 0.1571 radians before formatting.
String _vrange = s.formatNumber(ba,ini.offset2*__c.cPI/200.0,(int) (4),(int) (15));
_out = rutinas.sendCommand(ba,("%R1Q,9037,9037:"+_hzrange+","+_vrange+",0"+s.lineEnd),(int) (1));
_last = rutinas.getNowSeconds(ba);
// Waits up to 20 seconds for a return value containing "%R1P,0,9037:", sending an empty string
// each pass and refreshing the strip.
while (!(__c.Abs(rutinas.getNowSeconds(ba)-_last)>20 || s.indexOfOneBased(ba,_out,"%R1P,0,9037:")>0)) {
_updateprogresstext("Buscando Prisma...!");
_out = rutinas.sendCommand(ba,(""),(int) (1));
 }
;
// After the wait, found or not, the follow-up commands are sent and ini._lastkey is set to 27; the
// loop's outcome is not checked.
rutinas.sendCommand(ba,("%R1Q,18007,18007:1"+s.lineEnd),(int) (1));
rutinas.sendCommand(ba,("%R1Q,9013,9013:"+s.lineEnd),(int) (1));
_updateprogresstext("Siguiendo ET. Espere...");
rutinas.sendCommand(ba,("%R1Q,1004,1004:0"+s.lineEnd),(int) (1));
rutinas.sendCommand(ba,("%R1Q,1059,1059:0"+s.lineEnd),(int) (1));
ini._lastkey = (int) (27);
_updateprogresstext("");
if (true) return "";
 };
// mMarca 9 or more: read the current angles, point the search at them, then choose the measurement
// commands from myclaseet._tipo_medida.
if (ini._com_etrob.mMarca>=9) { 
List _xx = new List();
_out = rutinas.sendCommand(ba,("%R1Q,2107,2107:0"+s.lineEnd),(int) (1));
// s.splitToList is applied with ":" and then with ","; elements 1 and 2 of the second list become
// _xtemp and _ytemp, so a return value without them makes List.Get throw.
_out = BA.ObjectToString(s.splitToList(ba,_out,":").Get((int) (1)));
_xx = s.splitToList(ba,_out,",");
String _xtemp = BA.ObjectToString(_xx.Get((int) (1)));
String _ytemp = BA.ObjectToString(_xx.Get((int) (2)));
// radians to gon
ini.heading = (s.toDouble(ba,_xtemp)*200)/__c.cPI;
// Example: 1.5708 radians × 200 / π ≈ 100 gon.
ini.azimuth = (s.toDouble(ba,_ytemp)*200)/__c.cPI;
// A heading above 200 is folded back and the azimuth turned by 200: heading 300 and azimuth 150
// become 100 and -50, and -50 is wrapped to 350.
if (ini.heading>200) { 
ini.heading = 400-ini.heading;
ini.azimuth = ini.azimuth-200;
if (ini.azimuth<0) { 
ini.azimuth = 400+ini.azimuth;};
 };
_updateprogresstext("Buscando Prisma...");
// The raw radian text in _xtemp and _ytemp is sent back, not the converted values, so the fold
// above only affects ini.heading and ini.azimuth.
rutinas._inoutxt_acknak(ba,("%R1Q,18007,18007:1"+s.lineEnd),(int) (1),__c.True,(int) (5),"Activando Lock Mode!");
rutinas._inoutxt_acknak(ba,("%R1Q,9029,9029:"+_xtemp+","+_ytemp+",0"+s.lineEnd),(int) (1),__c.True,(int) (30),"Buscando. Espere...!");
// A measurement type of 2 or less picks the first command pair, any higher type the second.
if (myclaseet._tipo_medida<=2) { 
rutinas._inoutxt_acknak(ba,("%R1Q,2020,2020:6"+s.lineEnd),(int) (1),__c.False,(int) (2),"");
rutinas.sendCommand(ba,("%R1Q,50022,50022:3"+s.lineEnd),(int) (0));
 }else {
rutinas._inoutxt_acknak(ba,("%R1Q,2020,2020:7"+s.lineEnd),(int) (1),__c.False,(int) (2),"");
rutinas.sendCommand(ba,("%R1Q,50022,50022:1"+s.lineEnd),(int) (0));
 };
// This is the only place in the class that writes ini.lastReading.
ini.lastReading = rutinas.getNowSeconds(ba);
ini._lastkey = (int) (27);
 };
_updateprogresstext("");
if (true) return "";
 };
// Only mMarca 1 with mModelo above 4, and mMarca 5, reach this point, because every earlier branch
// returns.
_last = rutinas.getNowSeconds(ba);
rutinas._inoutxt_acknak(ba,("*ST0"+s.lineEnd),(int) (1),__c.True,(int) (1),"Buscando Prisma...");
_out = rutinas._inoutxt_acknak(ba,("*TBON"+s.lineEnd),(int) (1),__c.True,(int) (1),"Buscando Prisma...");
// This loop never sets ini._lastkey itself. Any change to 27 comes from outside the loop body.
while (!(__c.Abs(_last-rutinas.getNowSeconds(ba))>30 || s.indexOfOneBased(ba,_out,"OK")>0 || s.indexOfOneBased(ba,_out,"E575")>0 || ini._lastkey==27)) {
_out = rutinas._inoutxt_acknak(ba,(""),(int) (1),__c.True,(int) (30),("Buscando Prisma..."));
 }
;
// Leaving on 27 returns at once and skips the strip clearing and messages below.
if (ini._lastkey==27) { 
if (true) return "";};
_updateprogresstext("");
// An "OK" return counts as found; an "E575" return or the timeout gives the not-found box and
// sends *ST0 again.
if (s.indexOfOneBased(ba,_out,"OK")>0) { 
rutinas.waitMillis2(ba,(long) (500));
rutinas.showMessage(ba,("Prima Encontrado...."));
rutinas.waitMillis2(ba,(long) (500));
rutinas._inoutxt_acknak(ba,("*GLOFF"+s.lineEnd),(int) (1),__c.False,(int) (1),"");
rutinas._inoutxt_acknak(ba,("*ST1"+s.lineEnd),(int) (1),__c.False,(int) (1),"");
// Only the found path sets ini._lastkey to 27 here.
ini._lastkey = (int) (27);
rutinas.waitMillis2(ba,(long) (500));
rutinas.showMessage(ba,(""));
 }else {
__c.Msgbox("Primas no encontrado....","Atención...",ba);
rutinas._inoutxt_acknak(ba,("*ST0"+s.lineEnd),(int) (1),__c.True,(int) (1),"Buscando Prisma...");
 };
_updateprogresstext("");
return "";
}
/**
 * Sends the stored angles _la_old and _lc_old back to the instrument by a method chosen from
 * mMarca and mModelo; every path ends by calling _updatedisplay.
 */
public String _cmd_imponer_click() throws Exception{
if (ini._com_etrob.mMarca==8) { 
 // each command is terminated by Chr(4)
rutinas.sendCommand(ba,"WG,27="+s.formatNumber(ba,_la_old,4,15)+BA.ObjectToString(Common.Chr(4))+"WG,26="+s.formatNumber(ba,_lc_old,4,15)+BA.ObjectToString(Common.Chr(4))+"WS=PH01"+BA.ObjectToString(Common.Chr(4))+"WS=PV01"+BA.ObjectToString(Common.Chr(4)),1);
 }else 
{ 
if (ini._com_etrob.mMarca==1 && ini._com_etrob.mModelo<=3) { 
// For mMarca 1 up to mModelo 3 the target goes out as a relative move: stored horizontal minus
// ini.horizontalAngle, and ini.verticalAngle minus stored vertical. Example: stored 120 against a
// current 100 gives +20.
move(_la_old-ini.horizontalAngle,ini.verticalAngle-_lc_old,false);
// Waits one second before the angles are read back.
rutinas.waitMillis2(ba,1000L);
_updatedisplay();
return "";
 };
if (ini._com_etrob.mMarca==1 && ini._com_etrob.mModelo>4) { 
_rotateto(_la_old,_lc_old);
_updatedisplay();
return "";
 };
if (ini._com_etrob.mMarca==5) { 
_rotateto(_la_old,_lc_old);
 }else if (ini._com_etrob.mMarca==3) { 
// mMarca 3 hands this instance to myclaseet._applyparams; mMarca values with no branch only
// refresh the display.
myclaseet._applyparams(ba,this);
 };};
_updatedisplay();
return "";
}
/**
 * Reads the angles first so the stored pair is the current position, then keeps ini.azimuth as the
 * horizontal and ini.heading as the vertical, the same pairing _lbl_actual shows as H and V.
 */
public String _cmd_leer_click() throws Exception{
_updatedisplay();
_la_old = ini.azimuth;
_lc_old = ini.heading;
return "";
}
/**
 * Dispatches to the parameter dialog for the active mMarca: mMarca 1 up to mModelo 3 uses
 * _parametros_topcon in this class, the others call routines in myclaseet, and values matching no
 * branch do nothing.
 */
public String _cmd_parametros_click() throws Exception{
if (ini._com_etrob.mMarca==8) { 
myclaseet._trimble_param(ba,this);
 }else 
{ 
if (ini._com_etrob.mMarca==1 && ini._com_etrob.mModelo<=3) { 
_parametros_topcon();
return "";
 };
if ((ini._com_etrob.mMarca==1 && ini._com_etrob.mModelo>4) || ini._com_etrob.mMarca==5) { 
myclaseet._sokkia_sr5_param(ba,this);
 }else 
{ 
if (ini._com_etrob.mMarca==3) { 
myclaseet._leica_ts30_param(ba,this);
 }else if(ini._com_etrob.mMarca>=9) { 
myclaseet._stonex_r80_param(ba,this);
 };};};
return "";
}
public String _cmd_salir_click() throws Exception{
// Setting ini._lastkey to 27 is what ends the wait loop of _showjoystick and those of the show
// methods.
ini._lastkey = 27;
return "";
}
public String _cmd_stop_click() throws Exception{
// The stop button runs the mMarca-specific command set of _runsettingsflow, which also reads the
// display again.
_runsettingsflow();
return "";
}
public String _cmdcancel_click() throws Exception{
// 0 differs from -99, so the wait loop ends and the show method returns 0, the same value Escape
// gives.
_opcion = 0;
return "";
}
public String  _createextinfo() throws Exception{
// Builds the floating info panel once: the label fills the top 75% of the panel's first size and
// the STOP button the bottom 25%, and _mostrar_info later resizes all three. The label's text size
// is divided by the user font scale; the button's is not.
_panel_extinfo.Initialize(ba,"");
_panel_extinfo.setVisible(anywheresoftware.b4a.keywords.Common.False);
_panel_extinfo.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
_extinfo_lbl.Initialize(ba,"");
_extinfo_lbl.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_extinfo_lbl.setText("Info....");
_extinfo_lbl.setTextSize((float) (14*ini._escala_form/(double)_acc.GetUserFontScale()));
_extinfo_lbl.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_extinfo_lbl.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT);
_panel_extinfo.AddView((android.view.View)(_extinfo_lbl.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (75),ba));
// The event name ties this button's clicks to _extinfo_parar_click.
_extinfo_parar.Initialize(ba,"ExtInfo_Parar");
_extinfo_parar.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
_extinfo_parar.setText("STOP");
_extinfo_parar.setTextSize((float) (14*ini._escala_form));
_extinfo_parar.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_extinfo_parar.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
_extinfo_parar.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_panel_extinfo.AddView((android.view.View)(_extinfo_parar.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (75),ba),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (25),ba));
// landscape and portrait screens get different panel placements
if (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)>anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)) { 
// Landscape screens get 60% × 80% of the screen at 20% / 10%; portrait screens get 80% × 60% at
// 10% / 20%. _mostrar_info repeats the same two sizes.
_activity.AddView((android.view.View)(_panel_extinfo.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),ba),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (60),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (80),ba));
 }else {
_activity.AddView((android.view.View)(_panel_extinfo.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (20),ba),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (80),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (60),ba));
 };
return "";
}
public String  _loadjoystick() throws Exception{
// After the layout loads, the joystick panel is hidden and scaled by ini._escala_form until
// _showjoystick brings it up full screen.
_activity.LoadLayout("FormGPT9003M",this.ba);
_panel_joystick.setVisible(anywheresoftware.b4a.keywords.Common.False);
rutinas.scaleLayout(ba,_panel_joystick,ini._escala_form);
return "";
}
public String  _loadnivelar() throws Exception{
// Same pattern for the leveling panel, which showPanel later shows full screen.
_activity.LoadLayout("FormNivelarET",this.ba);
_panel_nivelar_et.setVisible(anywheresoftware.b4a.keywords.Common.False);
rutinas.scaleLayout(ba,_panel_nivelar_et,ini._escala_form);
return "";
}
public String  _createinfopanel() throws Exception{
try {
// The strip panel gets the event name "PanelInfo"; the label takes the top 6% of the screen height
// and the progress bar the next 6%, inside a panel 12% high placed at 70% of the height.
_panel.Initialize(ba,"PanelInfo");
_panel.setVisible(anywheresoftware.b4a.keywords.Common.False);
_panel.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_messagelabel.Initialize(ba,"");
_messagelabel.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_messagelabel.setText("Info....");
_messagelabel.setTextSize((float) (14*ini._escala_form/(double)_acc.GetUserFontScale()));
_messagelabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
_messagelabel.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT);
_panel.AddView((android.view.View)(_messagelabel.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (90),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (6),ba));
_progress_busy.Initialize(ba,"");
_panel.AddView((android.view.View)(_progress_busy.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (6),ba),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (90),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (6),ba));
_activity.AddView((android.view.View)(_panel.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (70),ba),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (90),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (12),ba));
// Becomes true only when every step above succeeded, since an exception skips this line.
_info_loaded = anywheresoftware.b4a.keywords.Common.True;
} catch (Exception e) {
ba.setLastException(e);
}
return "";
}
    public String initDialog()
            throws Exception {
        int min;
        Common.PerXToCurrent(100.0F, this.ba);
        // Portrait screens (width below height) take 1.5 times 90% of the width; landscape screens
        // take 1.8 or 1.5 times 90% of the height, depending on whether ini._escala_form is at
        // most 1.2. The result is kept in min.
        if (Common.PerXToCurrent(100.0F, this.ba) < Common.PerYToCurrent(100.0F, this.ba)) {
            Common.PerXToCurrent(90.0F, this.ba);
            min = (int) (Common.PerXToCurrent(90.0F, this.ba) * 1.5);
        } else {
            Common.PerYToCurrent(90.0F, this.ba);
            if (ini._escala_form <= 1.2) {
                min = (int) (Common.PerYToCurrent(90.0F, this.ba) * 1.8);
            } else {
                min = (int) (Common.PerYToCurrent(90.0F, this.ba) * 1.5);
            }
        }
        // Base text size scaled by the form scale, compensating for the user's font scale
        int userFontScale = (int) ((14.0 * ini._escala_form) / Accessibility.GetUserFontScale());
        // The scroll view covers the whole screen; each show method later sizes its inner panel to
        // twice the screen so the dialog can be centred inside it and scrolled to.
        _sv_dialog.Initialize(this.ba, Common.PerXToCurrent(100.0F, this.ba), Common.PerYToCurrent(100.0F, this.ba), "");
        // ini._pantalla_hori 0 loads FormDialog_h, the same value that makes _dialog_layout and
        // _obtener_respuesta pick the _h show methods.
        if (ini._pantalla_hori == 0) {
            _sv_dialog.getPanel().LoadLayout("FormDialog_h", this.ba);
        } else {
            _sv_dialog.getPanel().LoadLayout("FormDialog", this.ba);
        }
        // Hidden until a show method sets it visible, and hidden again after each answer.
        _sv_dialog.setVisible(false);
        _activity.AddView(_sv_dialog.getObject(), 0, 0, Common.PerXToCurrent(100.0F, this.ba), Common.PerYToCurrent(100.0F, this.ba));
        return "";
    }

    /**
     * Fills button slots 1 to 3 from three text and code pairs. An empty text leaves its slot as
     * it was, which after _settitle is empty, so _showbuttons will not show that button.
     */
    public String setItemTexts(String text1, int format1, String text2, int format2, String text3, int format3) throws Exception {
        if (!text1.equals("")) {
            _buttontexts[1] = s.translateLine(this.ba, text1, false);
            _buttoncodes[1] = format1;
        }
        if (!text2.equals("")) {
            _buttontexts[2] = s.translateLine(this.ba, text2, false);
            _buttoncodes[2] = format2;
        }
        if (!text3.equals("")) {
            _buttontexts[3] = s.translateLine(this.ba, text3, false);
            _buttoncodes[3] = format3;
        }
        return "";
    }

    /**
     * Adds a check box row. flag becomes _optionenabled, which _mostrar_titulo passes as the box's
     * start checked state; isChecked becomes _flags, which feeds _alguno_marcado and _timer1_tick;
     * format becomes the text colour. An eleventh row would index past the eleven-entry arrays and
     * throw.
     */
    public String addCheckBox(boolean flag, String text, int format, boolean isChecked) throws Exception {
        _rowcount++;
        String translate = s.translateLine(this.ba, text, false);
        _flags[_rowcount] = isChecked;
        _fieldinfo[_rowcount].Formato = format;
        _fieldinfo[_rowcount].Tipo = "CheckBox";
        _optionenabled[_rowcount] = flag;
        _texts[_rowcount] = translate;
        return "";
    }

    /**
     * Adds a spinner row. numItems is stored in _controlcodes as the 1-based start position (0 or
     * less becomes 1, the first item), dTexts is the item text kept in _optionhints, and arDlg
     * turns on the _timer1_tick check that ends the dialog when another item is picked.
     */
    public String addChoice(int numItems, String chSelect, String dTexts, boolean arDlg, int fSize) throws Exception {
        String translate;
        if (numItems <= 0) {
            numItems = 1;
        }
        _rowcount++;
        String[] strArr = _texts;
        int i = _rowcount;
        translate = s.translateLine(this.ba, chSelect, false);
        strArr[i] = translate;
        // Storing the caption in _combocaptions is what makes the show methods read this spinner
        // back; a caption stored as "" leaves it unread.
        _combocaptions[i] = translate;
        _controlcodes[_rowcount] = numItems;
        _optionhints[_rowcount] = dTexts;
        _flags[_rowcount] = arDlg;
        _fieldinfo[_rowcount].Formato = fSize;
        _fieldinfo[_rowcount].Tipo = "dCHOICE";
        return "";
    }
    
// Adds a text entry to the dialog; a format code of 100 or more is stored with the cell
public String  _formatedit(String _inp,String _lbl,int _tp) throws Exception{
_rowcount = (int) (_rowcount+1);
if (_inp== null) { 
_inp = "";};
_optionvalues[_rowcount] = _inp;
_texts[_rowcount] = s.translateLine(ba,_lbl,__c.False);
_textcaptions[_rowcount] = _texts[_rowcount];
// Codes below 100 are stored as 0, so _showlabel uses its short-code defaults. Code 102 reaches
// _showlabel as "102": bold font, default colour, no background, centred.
if (_tp>=100) { 
_fieldinfo[_rowcount].Formato = _tp;
_fieldinfo[_rowcount].Tipo = "dEDIT";
 }else {
_fieldinfo[_rowcount].Formato = 0;
_fieldinfo[_rowcount].Tipo = "dEDIT";
 };
// Edit rows never set _flags, so on their own they do not start _timer1.
_flags[_rowcount] = __c.False;
return "";
}
// Adds a numeric entry to the dialog; a zero value is shown as "0"
public String  _formatnumberedit(double _inp,String _lbl,double _min,double _max,int _tp) throws Exception{
_rowcount = (int) (_rowcount+1);
if (_inp==0) { 
_optionvalues[_rowcount] = "0";
 }else {
// _tp serves twice: as an argument to s.formatNumber here and as the format code below;
// _parametros_topcon passes 3, which reaches Formato as 0.
_optionvalues[_rowcount] = s.formatNumber(ba,_inp,_tp,(int) (15));
 };
_texts[_rowcount] = s.translateLine(ba,_lbl,__c.False);
_textcaptions[_rowcount] = _texts[_rowcount];
// A style argument below 100 stores 0.
if (_tp>=100) { 
_fieldinfo[_rowcount].Formato = _tp;
_fieldinfo[_rowcount].Tipo = "dFLOAT";
 }else {
_fieldinfo[_rowcount].Formato = 0;
_fieldinfo[_rowcount].Tipo = "dFLOAT";
 };
_flags[_rowcount] = __c.False;
return "";
}
/*
 * Modal dialog over fixed sets of ten text boxes, ten spinners, ten check boxes, ten radio buttons
 * and three buttons. The label and value arrays are read at slots 1 to 10, so slot 0 is never read
 * here.
 */
    // Shows the dialog modally, waits for a key or a button result and collects the control values.
    public int _dialog_h() throws Exception {
        // Kept until the end, where it hides the soft keyboard the text boxes may have opened.
        IME ime = new IME();
        // Any progress dialog is closed first, then _mostrar_titulo shows the rows and buttons, so
        // their heights and visibility are known before the panel is sized.
        Common.ProgressDialogHide();
        _mostrar_titulo();
        int rows;
        // This variant sizes for half as many lines as rows; when s.isEven is false the count is
        // rounded up, so 5 rows take (5 + 1) / 2 = 3 lines.
        if (s.isEven(this.ba, _rowcount)) {
            rows = (int) (_rowcount / 2.0);
        } else {
            rows = (int) ((_rowcount + 1) / 2.0);
        }
        // A visible menu1 marks a menu form: height is lines × menu height + title. Otherwise a
        // button row and a tenth of button1's height as margin are added.
        if (_menu1.getVisible()) {
            _paneldlg.setHeight(rows * _menu1.getHeight() + _panel_titulo.getHeight());
        } else {
            if (!_button1.getVisible() && !_button2.getVisible() && !_button3.getVisible()) {
                // No button is shown: fall back to an accept button returning Enter
                _buttontexts[2] = s.translateLine(this.ba, "Aceptar", false);
                _buttoncodes[2] = 13;
                _button2.setVisible(true);
                _button2.setText(_buttontexts[2]);
            }
            _paneldlg.setHeight((int) (rows * _menu1.getHeight() + _button1.getHeight() + _panel_titulo.getHeight()
                    + _button1.getHeight() * 0.1));
        }
        // A third of a menu height is added at the bottom. Example: 3 lines of 60, title 50,
        // buttons 80 give 180 + 80 + 50 + 8 = 318, then 318 + 19.8 truncates to 337.
        _paneldlg.setHeight((int) (_paneldlg.getHeight() + _menu1.getHeight() * 0.33));
        // Each button sits its own height plus a tenth of button1's height above the panel bottom:
        // with a 337 panel and 80 buttons the top is 337 - 80 - 8 = 249.
        _button1.setTop((int) (_paneldlg.getHeight() - _button1.getHeight() - _button1.getHeight() * 0.1));
        _button2.setTop((int) (_paneldlg.getHeight() - _button2.getHeight() - _button1.getHeight() * 0.1));
        _button3.setTop((int) (_paneldlg.getHeight() - _button3.getHeight() - _button1.getHeight() * 0.1));
        // The dialog takes the title bar's width, so the layout's title width decides the dialog
        // width.
        _paneldlg.setWidth(_panel_titulo.getWidth());
        _paneldlg.setVisible(true);
        _sv_dialog.BringToFront();
        _sv_dialog.setWidth(Common.PerXToCurrent(100.0F, this.ba));
        _sv_dialog.setHeight(Common.PerYToCurrent(100.0F, this.ba));
        // The inner panel is twice the screen in both directions so the dialog can sit at its
        // centre with room to scroll around it.
        _sv_dialog.getPanel().setHeight(Common.PerYToCurrent(100.0F, this.ba) * 2);
        _sv_dialog.getPanel().setWidth(Common.PerXToCurrent(100.0F, this.ba) * 2);
        // Centring in the doubled area: a 1080-wide screen and a 900-wide dialog give left = (2160
        // - 900) / 2 = 630.
        int left = (int) ((Common.PerXToCurrent(100.0F, this.ba) * 2 - _paneldlg.getWidth()) / 2.0);
        int top = (int) ((Common.PerYToCurrent(100.0F, this.ba) * 2 - _paneldlg.getHeight()) / 2.0);
        _paneldlg.setLeft(left);
        _paneldlg.setTop(top);
        _sv_dialog.ScrollbarsVisibility(false, false);
        // The timer runs only when some row set _flags, so _timer1_tick fires only for forms with
        // a flagged row.
        if (_alguno_marcado()) {
            _timer1.setEnabled(true);
        }
        _sv_dialog.setVisible(true);
        // -99 is the waiting marker for both fields; ini._lastkey is cleared so a key left from
        // earlier cannot end the loop at once.
        _result = -99;
        _opcion = -99;
        ini._lastkey = 0;
        int scrollY = 0;
        int scrollX = 0;
        // Wait until a result is set, Esc is pressed, or Enter is pressed while a button is shown
        while (_result == -99 && _opcion == -99) {
            if (ini._lastkey == 27) {
                break;
            }
            if (_button1.getVisible() || _button2.getVisible()) {
                if (ini._lastkey == 13) {
                    break;
                }
            }
            // Scrolls once: both positions start at 0 and are read right after the first
            // SmoothScrollTo, so later passes skip this block unless the view still reports 0 and
            // 0, in which case the scroll is requested again.
            if (scrollX == 0 && scrollY == 0) {
                if (_sv_dialog.getWidth() > _sv_dialog.getHeight()) {
                    // Landscape: scroll half a screen across and down to the dialog's top.
                    _sv_dialog.SmoothScrollTo((int) (Common.PerXToCurrent(100.0F, this.ba) / 2.0), top);
                    scrollX = _sv_dialog.getHorizontalScrollPosition();
                    scrollY = _sv_dialog.getVerticalScrollPosition();
                } else {
                    // Portrait: the vertical target is (view height - dialog height) / 2 + dialog
                    // height / 2, which comes to half the view height.
                    _sv_dialog.SmoothScrollTo((int) (Common.PerXToCurrent(100.0F, this.ba) / 2.0),
                            (int) ((_sv_dialog.getHeight() - _paneldlg.getHeight()) / 2.0 + _paneldlg.getHeight() / 2.0));
                    scrollX = _sv_dialog.getHorizontalScrollPosition();
                    scrollY = _sv_dialog.getVerticalScrollPosition();
                }
            }
            // DoEvents lets the click handlers, the timer and the key handling run; they are what
            // change the fields the loop tests.
            Common.DoEvents();
        }
        // Escape maps to 0 and Enter to 1 here, before the _opcion check below can replace either.
        if (ini._lastkey == 27) {
            _result = 0;
        } else if (ini._lastkey == 13) {
            _result = 1;
        }
        _sv_dialog.setVisible(false);
        _timer1.setEnabled(false);
        // Cleared before the read-back, which uses the fixed slots 1 to 10, so the next form
        // starts counting at slot 1.
        _rowcount = 0;
        if (_opcion != -99) {
            _result = _opcion;
        }
        // Text boxes are read back only for slots whose _textcaptions entry is set; the other
        // slots keep their _optionvalues.
        if (!_textcaptions[1].equals("")) {
            _optionvalues[1] = _textbox1.getText();
        }
        if (!_textcaptions[2].equals("")) {
            _optionvalues[2] = _textbox2.getText();
        }
        if (!_textcaptions[3].equals("")) {
            _optionvalues[3] = _textbox3.getText();
        }
        if (!_textcaptions[4].equals("")) {
            _optionvalues[4] = _textbox4.getText();
        }
        if (!_textcaptions[5].equals("")) {
            _optionvalues[5] = _textbox5.getText();
        }
        if (!_textcaptions[6].equals("")) {
            _optionvalues[6] = _textbox6.getText();
        }
        if (!_textcaptions[7].equals("")) {
            _optionvalues[7] = _textbox7.getText();
        }
        if (!_textcaptions[8].equals("")) {
            _optionvalues[8] = _textbox8.getText();
        }
        if (!_textcaptions[9].equals("")) {
            _optionvalues[9] = _textbox9.getText();
        }
        if (!_textcaptions[10].equals("")) {
            _optionvalues[10] = _textbox10.getText();
        }
        // Positions are stored 1-based, so the first item gives 1; a spinner with no selection
        // would store -1 + 1 = 0.
        if (!_combocaptions[1].equals("")) {
            _controlcodes[1] = _combobox1.getSelectedIndex() + 1;
        }
        if (!_combocaptions[2].equals("")) {
            _controlcodes[2] = _combobox2.getSelectedIndex() + 1;
        }
        if (!_combocaptions[3].equals("")) {
            _controlcodes[3] = _combobox3.getSelectedIndex() + 1;
        }
        if (!_combocaptions[4].equals("")) {
            _controlcodes[4] = _combobox4.getSelectedIndex() + 1;
        }
        if (!_combocaptions[5].equals("")) {
            _controlcodes[5] = _combobox5.getSelectedIndex() + 1;
        }
        if (!_combocaptions[6].equals("")) {
            _controlcodes[6] = _combobox6.getSelectedIndex() + 1;
        }
        if (!_combocaptions[7].equals("")) {
            _controlcodes[7] = _combobox7.getSelectedIndex() + 1;
        }
        if (!_combocaptions[8].equals("")) {
            _controlcodes[8] = _combobox8.getSelectedIndex() + 1;
        }
        if (!_combocaptions[9].equals("")) {
            _controlcodes[9] = _combobox9.getSelectedIndex() + 1;
        }
        if (!_combocaptions[10].equals("")) {
            _controlcodes[10] = _combobox10.getSelectedIndex() + 1;
        }
        // The selected item text goes into _controlnames under the same condition as the position.
        if (!_combocaptions[1].equals("")) {
            _controlnames[1] = _combobox1.getSelectedItem();
        }
        if (!_combocaptions[2].equals("")) {
            _controlnames[2] = _combobox2.getSelectedItem();
        }
        if (!_combocaptions[3].equals("")) {
            _controlnames[3] = _combobox3.getSelectedItem();
        }
        if (!_combocaptions[4].equals("")) {
            _controlnames[4] = _combobox4.getSelectedItem();
        }
        if (!_combocaptions[5].equals("")) {
            _controlnames[5] = _combobox5.getSelectedItem();
        }
        if (!_combocaptions[6].equals("")) {
            _controlnames[6] = _combobox6.getSelectedItem();
        }
        if (!_combocaptions[7].equals("")) {
            _controlnames[7] = _combobox7.getSelectedItem();
        }
        if (!_combocaptions[8].equals("")) {
            _controlnames[8] = _combobox8.getSelectedItem();
        }
        if (!_combocaptions[9].equals("")) {
            _controlnames[9] = _combobox9.getSelectedItem();
        }
        if (!_combocaptions[10].equals("")) {
            _controlnames[10] = _combobox10.getSelectedItem();
        }
        // Check box and radio button states are copied for all ten slots, used or not.
        _optionenabled[1] = _checkbox1.getChecked();
        _optionenabled[2] = _checkbox2.getChecked();
        _optionenabled[3] = _checkbox3.getChecked();
        _optionenabled[4] = _checkbox4.getChecked();
        _optionenabled[5] = _checkbox5.getChecked();
        _optionenabled[6] = _checkbox6.getChecked();
        _optionenabled[7] = _checkbox7.getChecked();
        _optionenabled[8] = _checkbox8.getChecked();
        _optionenabled[9] = _checkbox9.getChecked();
        _optionenabled[10] = _checkbox10.getChecked();
        _controlenabled[1] = _radiobutton1.getChecked();
        _controlenabled[2] = _radiobutton2.getChecked();
        _controlenabled[3] = _radiobutton3.getChecked();
        _controlenabled[4] = _radiobutton4.getChecked();
        _controlenabled[5] = _radiobutton5.getChecked();
        _controlenabled[6] = _radiobutton6.getChecked();
        _controlenabled[7] = _radiobutton7.getChecked();
        _controlenabled[8] = _radiobutton8.getChecked();
        _controlenabled[9] = _radiobutton9.getChecked();
        _controlenabled[10] = _radiobutton10.getChecked();
        // The keyboard is hidden and ini._lastkey cleared so the Enter or Escape that closed the
        // form does not carry into the caller.
        ime.HideKeyboard(this.ba);
        ini._lastkey = 0;
        // rutinas.flushInput runs before returning only while main._connected is true.
        if (main._connected) {
            rutinas.flushInput(this.ba);
            double reference = ini.lastReading;
            if (Common.Abs(reference - rutinas.getNowSeconds(this.ba)) < 10.0) {
            }
        }
        return _result;
    }
    
public int  _dialog_v() throws Exception{
// Same flow as _dialog_h, except that the height counts one line per row instead of half.
anywheresoftware.b4a.objects.IME ime = new anywheresoftware.b4a.objects.IME();
int hc_i = 0;
int vc_i = 0;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_mostrar_titulo();
// Height is _rowcount rows of menu1 height plus the title, e.g. margin 5, menu 50, title 40
// gives 290; with buttons 60 tall it is 290+60+6 = 356.
if (_menu1.getVisible()) { 
_paneldlg.setHeight((int) (_rowcount*_menu1.getHeight()+_panel_titulo.getHeight()));
 }else {
if (_button1.getVisible() || _button2.getVisible() || _button3.getVisible()) { 
_paneldlg.setHeight((int) (_rowcount*_menu1.getHeight()+_button1.getHeight()+_panel_titulo.getHeight()+_button1.getHeight()*0.1));
 }else {
 // no button is shown: show button2 as the accept button
_buttontexts[(int) (2)] = s.translateLine(ba,"Aceptar",__c.False);
_buttoncodes[(int) (2)] = (int) (13);
_button2.setVisible(__c.True);
_button2.setText(_buttontexts[(int) (2)]);
_paneldlg.setHeight((int) (_rowcount*_menu1.getHeight()+_button1.getHeight()+_panel_titulo.getHeight()+_button1.getHeight()*0.1));
 };
 }
;
_paneldlg.setHeight((int) (_paneldlg.getHeight()+_menu1.getHeight()*0.33));
_button1.setTop((int) (_paneldlg.getHeight()-_button1.getHeight()-_button1.getHeight()*0.1));
_button2.setTop((int) (_paneldlg.getHeight()-_button2.getHeight()-_button1.getHeight()*0.1));
_button3.setTop((int) (_paneldlg.getHeight()-_button3.getHeight()-_button1.getHeight()*0.1));
_paneldlg.setWidth(_panel_titulo.getWidth());
_paneldlg.setVisible(__c.True);
_sv_dialog.BringToFront();
 // the scroll panel is twice the screen size, with the dialog centered in it
_sv_dialog.setWidth(__c.PerXToCurrent((float) (100),ba));
_sv_dialog.setHeight(__c.PerYToCurrent((float) (100),ba));
_sv_dialog.getPanel().setHeight((int) (2*__c.PerYToCurrent((float) (100),ba)));
_sv_dialog.getPanel().setWidth((int) (2*__c.PerXToCurrent((float) (100),ba)));
// Example: a 720-wide screen and a 600-wide dialog give l = (1440 - 600) / 2 = 420.
int l = (int) ((2*__c.PerXToCurrent((float) (100),ba)-_paneldlg.getWidth())/2.0);
int t = (int) ((2*__c.PerYToCurrent((float) (100),ba)-_paneldlg.getHeight())/2.0);
_paneldlg.setLeft(l);
_paneldlg.setTop(t);
_sv_dialog.ScrollbarsVisibility(__c.False,__c.False);
// As in _dialog_h, the timer runs only when some row set _flags.
if (_alguno_marcado()) { 
_timer1.setEnabled(__c.True);
 };
_sv_dialog.setVisible(__c.True);
 // -99 means no result has been chosen yet
_result = (int) (-99);
_opcion = (int) (-99);
ini._lastkey /*int*/  = (int) (0);
 // wait until a result is set or Escape (27) / Enter (13) is pressed
while (_result==-99 && _opcion==-99) {
if (ini._lastkey /*int*/ ==27) { 
if (true) break;};
if (_button1.getVisible() || _button2.getVisible()) { 
if (ini._lastkey /*int*/ ==13) { 
if (true) break;};
 };
// The one-time scroll uses the same two targets as _dialog_h; the portrait target comes to half
// the view height.
if (hc_i==0 && vc_i==0) { 
if (_sv_dialog.getWidth()>_sv_dialog.getHeight()) { 
_sv_dialog.SmoothScrollTo((int) (__c.PerXToCurrent((float) (100),ba)/2.0),t);
hc_i = _sv_dialog.getHorizontalScrollPosition();
vc_i = _sv_dialog.getVerticalScrollPosition();
 }else {
_sv_dialog.SmoothScrollTo((int) (__c.PerXToCurrent((float) (100),ba)/2.0),(int) ((_sv_dialog.getHeight()-_paneldlg.getHeight())/2.0+_paneldlg.getHeight()/2.0));
hc_i = _sv_dialog.getHorizontalScrollPosition();
vc_i = _sv_dialog.getVerticalScrollPosition();
 };
 };
// DoEvents hands control to the click handlers and the timer that change the fields tested above.
__c.DoEvents();
 }
;
if (ini._lastkey /*int*/ ==27) { 
_result = (int) (0);
 }else if(ini._lastkey /*int*/ ==13) { 
_result = (int) (1);
 };
_sv_dialog.setVisible(__c.False);
_timer1.setEnabled(__c.False);
// This runs after the key mapping above, so a value set in _opcion always wins over the 0 or
// 1 from Escape or Enter.
if (_opcion!=-99) { 
_result = _opcion;};
// Text is copied back only for slots 1 to 10 whose _textcaptions entry is not empty; other slots keep
// their old text.
if ((_textcaptions[(int) (1)]).equals("") == false) { 
_optionvalues[(int) (1)] = _textbox1.getText();};
if ((_textcaptions[(int) (2)]).equals("") == false) { 
_optionvalues[(int) (2)] = _textbox2.getText();};
if ((_textcaptions[(int) (3)]).equals("") == false) { 
_optionvalues[(int) (3)] = _textbox3.getText();};
if ((_textcaptions[(int) (4)]).equals("") == false) { 
_optionvalues[(int) (4)] = _textbox4.getText();};
if ((_textcaptions[(int) (5)]).equals("") == false) { 
_optionvalues[(int) (5)] = _textbox5.getText();};
if ((_textcaptions[(int) (6)]).equals("") == false) { 
_optionvalues[(int) (6)] = _textbox6.getText();};
if ((_textcaptions[(int) (7)]).equals("") == false) { 
_optionvalues[(int) (7)] = _textbox7.getText();};
if ((_textcaptions[(int) (8)]).equals("") == false) { 
_optionvalues[(int) (8)] = _textbox8.getText();};
if ((_textcaptions[(int) (9)]).equals("") == false) { 
_optionvalues[(int) (9)] = _textbox9.getText();};
if ((_textcaptions[(int) (10)]).equals("") == false) { 
_optionvalues[(int) (10)] = _textbox10.getText();};
// Spinner positions come back 1-based, in step with what addChoice and _timer1_tick use.
if ((_combocaptions[(int) (1)]).equals("") == false) { 
_controlcodes[(int) (1)] = (int) (_combobox1.getSelectedIndex()+1);};
if ((_combocaptions[(int) (2)]).equals("") == false) { 
_controlcodes[(int) (2)] = (int) (_combobox2.getSelectedIndex()+1);};
if ((_combocaptions[(int) (3)]).equals("") == false) { 
_controlcodes[(int) (3)] = (int) (_combobox3.getSelectedIndex()+1);};
if ((_combocaptions[(int) (4)]).equals("") == false) { 
_controlcodes[(int) (4)] = (int) (_combobox4.getSelectedIndex()+1);};
if ((_combocaptions[(int) (5)]).equals("") == false) { 
_controlcodes[(int) (5)] = (int) (_combobox5.getSelectedIndex()+1);};
if ((_combocaptions[(int) (6)]).equals("") == false) { 
_controlcodes[(int) (6)] = (int) (_combobox6.getSelectedIndex()+1);};
if ((_combocaptions[(int) (7)]).equals("") == false) { 
_controlcodes[(int) (7)] = (int) (_combobox7.getSelectedIndex()+1);};
if ((_combocaptions[(int) (8)]).equals("") == false) { 
_controlcodes[(int) (8)] = (int) (_combobox8.getSelectedIndex()+1);};
if ((_combocaptions[(int) (9)]).equals("") == false) { 
_controlcodes[(int) (9)] = (int) (_combobox9.getSelectedIndex()+1);};
if ((_combocaptions[(int) (10)]).equals("") == false) { 
_controlcodes[(int) (10)] = (int) (_combobox10.getSelectedIndex()+1);};
if ((_combocaptions[(int) (1)]).equals("") == false) { 
_controlnames[(int) (1)] = _combobox1.getSelectedItem();};
if ((_combocaptions[(int) (2)]).equals("") == false) { 
_controlnames[(int) (2)] = _combobox2.getSelectedItem();};
if ((_combocaptions[(int) (3)]).equals("") == false) { 
_controlnames[(int) (3)] = _combobox3.getSelectedItem();};
if ((_combocaptions[(int) (4)]).equals("") == false) { 
_controlnames[(int) (4)] = _combobox4.getSelectedItem();};
if ((_combocaptions[(int) (5)]).equals("") == false) { 
_controlnames[(int) (5)] = _combobox5.getSelectedItem();};
if ((_combocaptions[(int) (6)]).equals("") == false) { 
_controlnames[(int) (6)] = _combobox6.getSelectedItem();};
if ((_combocaptions[(int) (7)]).equals("") == false) { 
_controlnames[(int) (7)] = _combobox7.getSelectedItem();};
if ((_combocaptions[(int) (8)]).equals("") == false) { 
_controlnames[(int) (8)] = _combobox8.getSelectedItem();};
if ((_combocaptions[(int) (9)]).equals("") == false) { 
_controlnames[(int) (9)] = _combobox9.getSelectedItem();};
if ((_combocaptions[(int) (10)]).equals("") == false) { 
_controlnames[(int) (10)] = _combobox10.getSelectedItem();};
// All ten check box and radio button states are copied regardless of which slots were used.
_optionenabled[(int) (1)] = _checkbox1.getChecked();
_optionenabled[(int) (2)] = _checkbox2.getChecked();
_optionenabled[(int) (3)] = _checkbox3.getChecked();
_optionenabled[(int) (4)] = _checkbox4.getChecked();
_optionenabled[(int) (5)] = _checkbox5.getChecked();
_optionenabled[(int) (6)] = _checkbox6.getChecked();
_optionenabled[(int) (7)] = _checkbox7.getChecked();
_optionenabled[(int) (8)] = _checkbox8.getChecked();
_optionenabled[(int) (9)] = _checkbox9.getChecked();
_optionenabled[(int) (10)] = _checkbox10.getChecked();
_controlenabled[(int) (1)] = _radiobutton1.getChecked();
_controlenabled[(int) (2)] = _radiobutton2.getChecked();
_controlenabled[(int) (3)] = _radiobutton3.getChecked();
_controlenabled[(int) (4)] = _radiobutton4.getChecked();
_controlenabled[(int) (5)] = _radiobutton5.getChecked();
_controlenabled[(int) (6)] = _radiobutton6.getChecked();
_controlenabled[(int) (7)] = _radiobutton7.getChecked();
_controlenabled[(int) (8)] = _radiobutton8.getChecked();
_controlenabled[(int) (9)] = _radiobutton9.getChecked();
_controlenabled[(int) (10)] = _radiobutton10.getChecked();
// Hiding the keyboard and clearing ini._lastkey keep the closing key from reaching the next
// screen.
ime.HideKeyboard(ba);
ini._lastkey /*int*/  = (int) (0);
// Only while the receiver is connected.
if (main._connected /*boolean*/ ==__c.True) { 
rutinas.flushInput(ba);
if (__c.Abs(ini.lastReading /*double*/ -rutinas.getNowSeconds(ba))<10) { 
 };
 };
// The item count is cleared on every close, as _dialog_h does, so the next dialog counts its items from zero.
_rowcount = (int) (0);
return _result;
}
public int  _dialog_layout() throws Exception{
// ini._pantalla_hori 0 selects the _h variant, the same test initDialog uses to pick the
// FormDialog_h layout.
if (ini._pantalla_hori /*int*/ ==0) { 
_result = _dialog_h();
 }else {
_result = _dialog_v();
 };
return _result;
}
/**
 * Shows the dialog and blocks until it is answered, then copies the controls' values into the
 * result arrays. Returns 0 for result 27, 1 for result 13, or _opcion when that was set, which
 * takes priority over both.
 */
    // Show used by _mostrar_pregunta, in the orientation ini._pantalla_hori asks for.
    public int _obtener_respuesta() throws Exception {
        // Both variants hide _label2 and _label3, the blank spacer rows _mostrar_pregunta adds,
        // after _mostrar_titulo has shown them.
        if (ini._pantalla_hori == 0) {
            return _dialog2_h();
        }
        return _dialog2_v();
    }
/**
 * Variant used for questions: same sizing and read-back as _dialog_h, but it hides _label2 and
 * _label3 and, in portrait, scrolls to 15% of the screen height above the dialog's top. Its wait
 * condition is written as one while test instead of breaks.
 */
public int  _dialog2_h() throws Exception{
IME _keyboardid = new IME();
__c.ProgressDialogHide();
_mostrar_titulo();
// Counts display lines at two rows each; the three rows of _mostrar_pregunta give (3 + 1) / 2 = 2
// when s.isEven is false.
int _combos = 0;
// Number of rows needed to lay out the menu buttons two per row
if (s.isEven(ba,_rowcount)) { 
_combos = (int) (_rowcount/(double)2);
 }else {
_combos = (int) ((_rowcount+1)/(double)2);
 };
if (_menu1.getVisible()) { 
_paneldlg.setHeight(_combos*_menu1.getHeight()+_panel_titulo.getHeight());
 }else {
// No button visible: show an accept button so the dialog can be closed
if (_button1.getVisible()==__c.False && _button2.getVisible()==__c.False && _button3.getVisible()==__c.False) { 
_buttontexts[(int) (2)] = s.translateLine(ba,"Aceptar",__c.False);
_buttoncodes[(int) (2)] = (int) (13);
_button2.setVisible(__c.True);
_button2.setText(_buttontexts[(int) (2)]);
_paneldlg.setHeight((int) (_combos*_menu1.getHeight()+_button1.getHeight()+_panel_titulo.getHeight()+_button1.getHeight()*.1));
 }else {
_paneldlg.setHeight((int) (_combos*_menu1.getHeight()+_button1.getHeight()+_panel_titulo.getHeight()+_button1.getHeight()*.1));
 };
 };
_paneldlg.setHeight((int) (_paneldlg.getHeight()+(_menu1.getHeight()*.33)));
_button1.setTop((int) (_paneldlg.getHeight()-_button1.getHeight()-_button1.getHeight()*.1));
_button2.setTop((int) (_paneldlg.getHeight()-_button2.getHeight()-_button1.getHeight()*.1));
_button3.setTop((int) (_paneldlg.getHeight()-_button3.getHeight()-_button1.getHeight()*.1));
_paneldlg.setWidth(_panel_titulo.getWidth());
_paneldlg.setVisible(__c.True);
_sv_dialog.BringToFront();
_sv_dialog.setWidth(__c.PerXToCurrent((float) (100),ba));
_sv_dialog.setHeight(__c.PerYToCurrent((float) (100),ba));
// The scroll panel is twice the screen size so the dialog can be centered inside it
_sv_dialog.getPanel().setHeight((int) (__c.PerYToCurrent((float) (100),ba)*2));
_sv_dialog.getPanel().setWidth((int) (__c.PerXToCurrent((float) (100),ba)*2));
int _left = (int) ((__c.PerXToCurrent((float) (100),ba)*2-_paneldlg.getWidth())/(double)2);
int _top = (int) ((__c.PerYToCurrent((float) (100),ba)*2-_paneldlg.getHeight())/(double)2);
_paneldlg.setLeft(_left);
_paneldlg.setTop(_top);
_sv_dialog.ScrollbarsVisibility(__c.False,__c.False);
// _mostrar_pregunta fills rows 2 and 3 with blank labels to leave room for its tall first label;
// hiding them must come after _mostrar_titulo, which made them visible.
_label2.setVisible(__c.False);
_label3.setVisible(__c.False);
if ((_alguno_marcado())) { 
_timer1.setEnabled(__c.True);
 };
_sv_dialog.setVisible(__c.True);
_result = (int) (-99);
_opcion = (int) (-99);
ini._lastkey /*int*/  = (int) (0);
int _lastx = 0;
int _lasty = 0;
// Wait until the dialog is answered or closed
while (_result==-99 && _opcion==-99 && ini._lastkey /*int*/ !=27 && (_button1.getVisible()==__c.False && _button2.getVisible()==__c.False || ini._lastkey /*int*/ !=13)) { 
if ((_lastx==0) && (_lasty==0)) { 
if (_sv_dialog.getWidth()>_sv_dialog.getHeight()) { 
_sv_dialog.SmoothScrollTo((int) (__c.PerXToCurrent((float) (100),ba)/(double)2),_top);
_lastx = _sv_dialog.getHorizontalScrollPosition();
_lasty = _sv_dialog.getVerticalScrollPosition();
 }else {
// In portrait the target is the dialog top minus 15% of the screen height, not the centre used by
// _dialog_h.
_sv_dialog.SmoothScrollTo((int) (__c.PerXToCurrent((float) (100),ba)/(double)2),(int) (_top-__c.PerYToCurrent((float) (15),ba)));
_lastx = _sv_dialog.getHorizontalScrollPosition();
_lasty = _sv_dialog.getVerticalScrollPosition();
 };
 };
__c.DoEvents();
 }
;
// 27: closed with the back key, 13: accepted
if ((ini._lastkey /*int*/ ==27)) { 
_result = (int) (0);
 }else 
{ if ((ini._lastkey /*int*/ ==13)) { 
_result = (int) (1);
 }};
_sv_dialog.setVisible(__c.False);
_timer1.setEnabled(__c.False);
// Cleared before the read-back, as in the other show methods.
_rowcount = (int) (0);
if (_opcion!=-99) { 
_result = _opcion;
 };
// An empty entry in _textcaptions or _combocaptions marks an unused slot, which keeps its previous
// value. Slots run from 1 to 10.
if ((_textcaptions[(int) (1)]).equals("") == false) { 
_optionvalues[(int) (1)] = _textbox1.getText();};
if ((_textcaptions[(int) (2)]).equals("") == false) { 
_optionvalues[(int) (2)] = _textbox2.getText();};
if ((_textcaptions[(int) (3)]).equals("") == false) { 
_optionvalues[(int) (3)] = _textbox3.getText();};
if ((_textcaptions[(int) (4)]).equals("") == false) { 
_optionvalues[(int) (4)] = _textbox4.getText();};
if ((_textcaptions[(int) (5)]).equals("") == false) { 
_optionvalues[(int) (5)] = _textbox5.getText();};
if ((_textcaptions[(int) (6)]).equals("") == false) { 
_optionvalues[(int) (6)] = _textbox6.getText();};
if ((_textcaptions[(int) (7)]).equals("") == false) { 
_optionvalues[(int) (7)] = _textbox7.getText();};
if ((_textcaptions[(int) (8)]).equals("") == false) { 
_optionvalues[(int) (8)] = _textbox8.getText();};
if ((_textcaptions[(int) (9)]).equals("") == false) { 
_optionvalues[(int) (9)] = _textbox9.getText();};
if ((_textcaptions[(int) (10)]).equals("") == false) { 
_optionvalues[(int) (10)] = _textbox10.getText();};
// The read-back stores selected index + 1, so it compares directly with addChoice's start
// position.
if ((_combocaptions[(int) (1)]).equals("") == false) { 
_controlcodes[(int) (1)] = (int) (_combobox1.getSelectedIndex()+1);};
if ((_combocaptions[(int) (2)]).equals("") == false) { 
_controlcodes[(int) (2)] = (int) (_combobox2.getSelectedIndex()+1);};
if ((_combocaptions[(int) (3)]).equals("") == false) { 
_controlcodes[(int) (3)] = (int) (_combobox3.getSelectedIndex()+1);};
if ((_combocaptions[(int) (4)]).equals("") == false) { 
_controlcodes[(int) (4)] = (int) (_combobox4.getSelectedIndex()+1);};
if ((_combocaptions[(int) (5)]).equals("") == false) { 
_controlcodes[(int) (5)] = (int) (_combobox5.getSelectedIndex()+1);};
if ((_combocaptions[(int) (6)]).equals("") == false) { 
_controlcodes[(int) (6)] = (int) (_combobox6.getSelectedIndex()+1);};
if ((_combocaptions[(int) (7)]).equals("") == false) { 
_controlcodes[(int) (7)] = (int) (_combobox7.getSelectedIndex()+1);};
if ((_combocaptions[(int) (8)]).equals("") == false) { 
_controlcodes[(int) (8)] = (int) (_combobox8.getSelectedIndex()+1);};
if ((_combocaptions[(int) (9)]).equals("") == false) { 
_controlcodes[(int) (9)] = (int) (_combobox9.getSelectedIndex()+1);};
if ((_combocaptions[(int) (10)]).equals("") == false) { 
_controlcodes[(int) (10)] = (int) (_combobox10.getSelectedIndex()+1);};
if ((_combocaptions[(int) (1)]).equals("") == false) { 
_controlnames[(int) (1)] = _combobox1.getSelectedItem();};
if ((_combocaptions[(int) (2)]).equals("") == false) { 
_controlnames[(int) (2)] = _combobox2.getSelectedItem();};
if ((_combocaptions[(int) (3)]).equals("") == false) { 
_controlnames[(int) (3)] = _combobox3.getSelectedItem();};
if ((_combocaptions[(int) (4)]).equals("") == false) { 
_controlnames[(int) (4)] = _combobox4.getSelectedItem();};
if ((_combocaptions[(int) (5)]).equals("") == false) { 
_controlnames[(int) (5)] = _combobox5.getSelectedItem();};
if ((_combocaptions[(int) (6)]).equals("") == false) { 
_controlnames[(int) (6)] = _combobox6.getSelectedItem();};
if ((_combocaptions[(int) (7)]).equals("") == false) { 
_controlnames[(int) (7)] = _combobox7.getSelectedItem();};
if ((_combocaptions[(int) (8)]).equals("") == false) { 
_controlnames[(int) (8)] = _combobox8.getSelectedItem();};
if ((_combocaptions[(int) (9)]).equals("") == false) { 
_controlnames[(int) (9)] = _combobox9.getSelectedItem();};
if ((_combocaptions[(int) (10)]).equals("") == false) { 
_controlnames[(int) (10)] = _combobox10.getSelectedItem();};
// Check box and radio states are copied for all ten slots.
_optionenabled[(int) (1)] = _checkbox1.getChecked();
_optionenabled[(int) (2)] = _checkbox2.getChecked();
_optionenabled[(int) (3)] = _checkbox3.getChecked();
_optionenabled[(int) (4)] = _checkbox4.getChecked();
_optionenabled[(int) (5)] = _checkbox5.getChecked();
_optionenabled[(int) (6)] = _checkbox6.getChecked();
_optionenabled[(int) (7)] = _checkbox7.getChecked();
_optionenabled[(int) (8)] = _checkbox8.getChecked();
_optionenabled[(int) (9)] = _checkbox9.getChecked();
_optionenabled[(int) (10)] = _checkbox10.getChecked();
_controlenabled[(int) (1)] = _radiobutton1.getChecked();
_controlenabled[(int) (2)] = _radiobutton2.getChecked();
_controlenabled[(int) (3)] = _radiobutton3.getChecked();
_controlenabled[(int) (4)] = _radiobutton4.getChecked();
_controlenabled[(int) (5)] = _radiobutton5.getChecked();
_controlenabled[(int) (6)] = _radiobutton6.getChecked();
_controlenabled[(int) (7)] = _radiobutton7.getChecked();
_controlenabled[(int) (8)] = _radiobutton8.getChecked();
_controlenabled[(int) (9)] = _radiobutton9.getChecked();
_controlenabled[(int) (10)] = _radiobutton10.getChecked();
// The keyboard hide and key reset run on every exit, whatever ended the loop.
_keyboardid.HideKeyboard(ba);
ini._lastkey /*int*/  = (int) (0);
if (main._connected /*boolean*/ ) { 
rutinas.flushInput(ba);
if (__c.Abs(ini.lastReading /*double*/ -rutinas.getNowSeconds /*double*/ (ba))<10) { 
 };
 };
return _result;
}
/**
 * Shows the dialog and blocks in a DoEvents loop until a result arrives. It returns 0 when
 * ini._lastkey reaches 27, 1 when it reaches 13, and otherwise whatever was set in _result or
 * _opcion, with _opcion taking priority.
 */
public int  _dialog2_v()throws Exception{
IME _ime = new IME();
__c.ProgressDialogHide();
_mostrar_titulo();
// Same structure as _dialog2_h but with one line per row; its three height cases are written as an
// if / else-if / else chain.
if (_menu1.getVisible()==__c.True) {
_paneldlg.setHeight((int) (_menu1.getHeight()*_rowcount+_panel_titulo.getHeight()));
}else if (_button1.getVisible()==__c.False && _button2.getVisible()==__c.False && _button3.getVisible()==__c.False) {
// no button is shown: offer a single accept button
_buttontexts[(int) (2)] = s.translateLine(ba,"Aceptar",__c.False);
// 13 here is the same value that ends the wait loop through ini._lastkey.
_buttoncodes[(int) (2)] = 13;
_button2.setVisible(__c.True);
_button2.setText(_buttontexts[(int) (2)]);
_paneldlg.setHeight((int) (_menu1.getHeight()*_rowcount+_button1.getHeight()+_panel_titulo.getHeight()+_button1.getHeight()*0.1));
}else {
_paneldlg.setHeight((int) (_menu1.getHeight()*_rowcount+_button1.getHeight()+_panel_titulo.getHeight()+_button1.getHeight()*0.1));
}
_paneldlg.setHeight((int) (_paneldlg.getHeight()+_menu1.getHeight()*0.33));
_button1.setTop((int) (_paneldlg.getHeight()-_button1.getHeight()-_button1.getHeight()*0.1));
_button2.setTop((int) (_paneldlg.getHeight()-_button2.getHeight()-_button1.getHeight()*0.1));
_button3.setTop((int) (_paneldlg.getHeight()-_button3.getHeight()-_button1.getHeight()*0.1));
_paneldlg.setWidth(_panel_titulo.getWidth());
_paneldlg.setVisible(__c.True);
_sv_dialog.BringToFront();
_sv_dialog.setWidth(__c.PerXToCurrent((float) (100),ba));
_sv_dialog.setHeight(__c.PerYToCurrent((float) (100),ba));
_sv_dialog.getPanel().setHeight(__c.PerYToCurrent((float) (100),ba)*2);
_sv_dialog.getPanel().setWidth(__c.PerXToCurrent((float) (100),ba)*2);
// center the dialog panel inside the double-sized scroll panel
int _l = (int) ((__c.PerXToCurrent((float) (100),ba)*2-_paneldlg.getWidth())/(double)2);
int _t = (int) ((__c.PerYToCurrent((float) (100),ba)*2-_paneldlg.getHeight())/(double)2);
_paneldlg.setLeft(_l);
_paneldlg.setTop(_t);
_sv_dialog.ScrollbarsVisibility(__c.False,__c.False);
// Hidden after _mostrar_titulo has shown them, so _mostrar_pregunta's blank rows 2 and 3 stay out
// of view.
_label2.setVisible(__c.False);
_label3.setVisible(__c.False);
if (_alguno_marcado()==__c.True) {
_timer1.setEnabled(__c.True);
}
_sv_dialog.setVisible(__c.True);
_result = (int) (-99);
_opcion = (int) (-99);
ini._lastkey = (int) (0);
int _y = 0;
int _xx = 0;
// wait until a result is set or the key state asks to close the dialog
while (_result==(int) (-99) && _opcion==(int) (-99)) {
if (ini._lastkey==(int) (27)) {
break;
}
if (_button1.getVisible()==__c.True || _button2.getVisible()==__c.True) {
if (ini._lastkey==(int) (13)) {
break;
}
}
// scroll to the dialog only while not scrolled yet
if (_xx==0 && _y==0) {
if (_sv_dialog.getWidth()>_sv_dialog.getHeight()) {
_sv_dialog.SmoothScrollTo((int) (__c.PerXToCurrent((float) (100),ba)/(double)2),_t);
_xx = _sv_dialog.getHorizontalScrollPosition();
_y = _sv_dialog.getVerticalScrollPosition();
}else {
// The portrait target is the top minus 15% of the screen height, as in _dialog2_h.
_sv_dialog.SmoothScrollTo((int) (__c.PerXToCurrent((float) (100),ba)/(double)2),_t-__c.PerYToCurrent((float) (15),ba));
_xx = _sv_dialog.getHorizontalScrollPosition();
_y = _sv_dialog.getVerticalScrollPosition();
}
}
__c.DoEvents();
}
if (ini._lastkey==(int) (27)) {
_result = (int) (0);
}else if (ini._lastkey==(int) (13)) {
_result = (int) (1);
}
_sv_dialog.setVisible(__c.False);
_timer1.setEnabled(__c.False);
// Reset before the read-back, so the next add starts at slot 1 again.
_rowcount = (int) (0);
if (_opcion!=(int) (-99)) {
_result = _opcion;
}
// Text boxes with an empty default are not read, and their entries in _optionvalues keep their earlier
// contents.
if (_textcaptions[(int) (1)].equals("") == false) {
_optionvalues[(int) (1)] = _textbox1.getText();
}
if (_textcaptions[(int) (2)].equals("") == false) {
_optionvalues[(int) (2)] = _textbox2.getText();
}
if (_textcaptions[(int) (3)].equals("") == false) {
_optionvalues[(int) (3)] = _textbox3.getText();
}
if (_textcaptions[(int) (4)].equals("") == false) {
_optionvalues[(int) (4)] = _textbox4.getText();
}
if (_textcaptions[(int) (5)].equals("") == false) {
_optionvalues[(int) (5)] = _textbox5.getText();
}
if (_textcaptions[(int) (6)].equals("") == false) {
_optionvalues[(int) (6)] = _textbox6.getText();
}
if (_textcaptions[(int) (7)].equals("") == false) {
_optionvalues[(int) (7)] = _textbox7.getText();
}
if (_textcaptions[(int) (8)].equals("") == false) {
_optionvalues[(int) (8)] = _textbox8.getText();
}
if (_textcaptions[(int) (9)].equals("") == false) {
_optionvalues[(int) (9)] = _textbox9.getText();
}
if (_textcaptions[(int) (10)].equals("") == false) {
_optionvalues[(int) (10)] = _textbox10.getText();
}
// Spinner values: the position as index + 1 in _controlcodes here, the item text in _controlnames
// below.
if (_combocaptions[(int) (1)].equals("") == false) {
_controlcodes[(int) (1)] = _combobox1.getSelectedIndex()+1;
}
if (_combocaptions[(int) (2)].equals("") == false) {
_controlcodes[(int) (2)] = _combobox2.getSelectedIndex()+1;
}
if (_combocaptions[(int) (3)].equals("") == false) {
_controlcodes[(int) (3)] = _combobox3.getSelectedIndex()+1;
}
if (_combocaptions[(int) (4)].equals("") == false) {
_controlcodes[(int) (4)] = _combobox4.getSelectedIndex()+1;
}
if (_combocaptions[(int) (5)].equals("") == false) {
_controlcodes[(int) (5)] = _combobox5.getSelectedIndex()+1;
}
if (_combocaptions[(int) (6)].equals("") == false) {
_controlcodes[(int) (6)] = _combobox6.getSelectedIndex()+1;
}
if (_combocaptions[(int) (7)].equals("") == false) {
_controlcodes[(int) (7)] = _combobox7.getSelectedIndex()+1;
}
if (_combocaptions[(int) (8)].equals("") == false) {
_controlcodes[(int) (8)] = _combobox8.getSelectedIndex()+1;
}
if (_combocaptions[(int) (9)].equals("") == false) {
_controlcodes[(int) (9)] = _combobox9.getSelectedIndex()+1;
}
if (_combocaptions[(int) (10)].equals("") == false) {
_controlcodes[(int) (10)] = _combobox10.getSelectedIndex()+1;
}
if (_combocaptions[(int) (1)].equals("") == false) {
_controlnames[(int) (1)] = _combobox1.getSelectedItem();
}
if (_combocaptions[(int) (2)].equals("") == false) {
_controlnames[(int) (2)] = _combobox2.getSelectedItem();
}
if (_combocaptions[(int) (3)].equals("") == false) {
_controlnames[(int) (3)] = _combobox3.getSelectedItem();
}
if (_combocaptions[(int) (4)].equals("") == false) {
_controlnames[(int) (4)] = _combobox4.getSelectedItem();
}
if (_combocaptions[(int) (5)].equals("") == false) {
_controlnames[(int) (5)] = _combobox5.getSelectedItem();
}
if (_combocaptions[(int) (6)].equals("") == false) {
_controlnames[(int) (6)] = _combobox6.getSelectedItem();
}
if (_combocaptions[(int) (7)].equals("") == false) {
_controlnames[(int) (7)] = _combobox7.getSelectedItem();
}
if (_combocaptions[(int) (8)].equals("") == false) {
_controlnames[(int) (8)] = _combobox8.getSelectedItem();
}
if (_combocaptions[(int) (9)].equals("") == false) {
_controlnames[(int) (9)] = _combobox9.getSelectedItem();
}
if (_combocaptions[(int) (10)].equals("") == false) {
_controlnames[(int) (10)] = _combobox10.getSelectedItem();
}
// Copied unconditionally for slots 1 to 10.
_optionenabled[(int) (1)] = _checkbox1.getChecked();
_optionenabled[(int) (2)] = _checkbox2.getChecked();
_optionenabled[(int) (3)] = _checkbox3.getChecked();
_optionenabled[(int) (4)] = _checkbox4.getChecked();
_optionenabled[(int) (5)] = _checkbox5.getChecked();
_optionenabled[(int) (6)] = _checkbox6.getChecked();
_optionenabled[(int) (7)] = _checkbox7.getChecked();
_optionenabled[(int) (8)] = _checkbox8.getChecked();
_optionenabled[(int) (9)] = _checkbox9.getChecked();
_optionenabled[(int) (10)] = _checkbox10.getChecked();
_controlenabled[(int) (1)] = _radiobutton1.getChecked();
_controlenabled[(int) (2)] = _radiobutton2.getChecked();
_controlenabled[(int) (3)] = _radiobutton3.getChecked();
_controlenabled[(int) (4)] = _radiobutton4.getChecked();
_controlenabled[(int) (5)] = _radiobutton5.getChecked();
_controlenabled[(int) (6)] = _radiobutton6.getChecked();
_controlenabled[(int) (7)] = _radiobutton7.getChecked();
_controlenabled[(int) (8)] = _radiobutton8.getChecked();
_controlenabled[(int) (9)] = _radiobutton9.getChecked();
_controlenabled[(int) (10)] = _radiobutton10.getChecked();
// Keyboard hidden and key cleared before returning.
_ime.HideKeyboard(ba);
ini._lastkey = (int) (0);
if (main._connected==__c.True) {
rutinas.flushInput(ba);
// the comparison result is not used
if (__c.Abs(ini.lastReading-rutinas.getNowSeconds(ba))<10.0) {
}
}
return _result;
}
    /**
     * Variant used by _mostrar_mensaje: one line per row, and it hides _label2 to _label6 so the
     * blank rows that method adds leave only the stretched first label; the sizing, wait loop and
     * read-back match _dialog2_v.
     */
    public int _showdialog() throws Exception {
        IME ime = new IME();
        Common.ProgressDialogHide();
        _mostrar_titulo();
        // Example: six rows of 60, title 50 and buttons 80 give 360 + 80 + 50 + 8 = 498 before the
        // extra third of a menu height.
        if (_menu1.getVisible()) {
            _paneldlg.setHeight(_menu1.getHeight() * _rowcount + _panel_titulo.getHeight());
        } else {
            if (!_button1.getVisible() && !_button2.getVisible() && !_button3.getVisible()) {
                // no button is shown: offer a default accept button that returns key code 13
                _buttontexts[2] = s.translateLine(this.ba, "Aceptar", false);
                _buttoncodes[2] = 13;
                _button2.setVisible(true);
                _button2.setText(_buttontexts[2]);
            }
            _paneldlg.setHeight((int) (_menu1.getHeight() * _rowcount
                    + _button1.getHeight() + _panel_titulo.getHeight() + _button1.getHeight() * 0.1));
        }
        _paneldlg.setHeight((int) (_paneldlg.getHeight() + _menu1.getHeight() * 0.33));
        _button1.setTop((int) (_paneldlg.getHeight() - _button1.getHeight() - _button1.getHeight() * 0.1));
        _button2.setTop((int) (_paneldlg.getHeight() - _button2.getHeight() - _button1.getHeight() * 0.1));
        _button3.setTop((int) (_paneldlg.getHeight() - _button3.getHeight() - _button1.getHeight() * 0.1));
        _paneldlg.setWidth(_panel_titulo.getWidth());
        _paneldlg.setVisible(true);
        _sv_dialog.BringToFront();
        _sv_dialog.setWidth(Common.PerXToCurrent(100.0F, this.ba));
        _sv_dialog.setHeight(Common.PerYToCurrent(100.0F, this.ba));
        // Both getPanel calls reach the same inner panel, whose height and then width are set to
        // twice the screen.
        PanelWrapper panel = _sv_dialog.getPanel();
        panel.setHeight(Common.PerYToCurrent(100.0F, this.ba) * 2);
        PanelWrapper panel1 = _sv_dialog.getPanel();
        panel1.setWidth(Common.PerXToCurrent(100.0F, this.ba) * 2);
        // center the dialog panel inside the double-sized scroll panel
        int left = (int) ((Common.PerXToCurrent(100.0F, this.ba) * 2 - _paneldlg.getWidth()) / 2.0);
        int top = (int) ((Common.PerYToCurrent(100.0F, this.ba) * 2 - _paneldlg.getHeight()) / 2.0);
        _paneldlg.setLeft(left);
        _paneldlg.setTop(top);
        _sv_dialog.ScrollbarsVisibility(false, false);
        if (_alguno_marcado()) {
            _timer1.setEnabled(true);
        }
        _sv_dialog.setVisible(true);
        _result = -99;
        _opcion = -99;
        ini._lastkey = 0;
        // Hidden after _mostrar_titulo made them visible and before the wait begins.
        _label2.setVisible(false);
        _label3.setVisible(false);
        _label4.setVisible(false);
        _label5.setVisible(false);
        _label6.setVisible(false);
        int scrollY = 0;
        int scrollX = 0;
        // modal loop: wait until a result is set or a closing key is pressed
        while (_result == -99 && _opcion == -99) {
            if (ini._lastkey == 27) {
                break;
            }
            // Enter ends the wait only when button1 or button2 is visible; with only button3 shown
            // it is ignored.
            if ((_button1.getVisible() || _button2.getVisible()) && ini._lastkey == 13) {
                break;
            }
            if (scrollX == 0 && scrollY == 0) {
                if (_sv_dialog.getWidth() > _sv_dialog.getHeight()) {
                    _sv_dialog.SmoothScrollTo((int) (Common.PerXToCurrent(100.0F, this.ba) / 2.0), top);
                    scrollX = _sv_dialog.getHorizontalScrollPosition();
                    scrollY = _sv_dialog.getVerticalScrollPosition();
                } else {
                    int x = (int) (Common.PerXToCurrent(100.0F, this.ba) / 2.0);
                    _sv_dialog.SmoothScrollTo(x, top - Common.PerYToCurrent(15.0F, this.ba));
                    scrollX = _sv_dialog.getHorizontalScrollPosition();
                    scrollY = _sv_dialog.getVerticalScrollPosition();
                }
            }
            Common.DoEvents();
        }
        // Escape gives 0 and Enter 1; a set _opcion replaces either below.
        if (ini._lastkey == 27) {
            _result = 0;
        } else if (ini._lastkey == 13) {
            _result = 1;
        }
        _sv_dialog.setVisible(false);
        _timer1.setEnabled(false);
        _rowcount = 0;
        if (_opcion != -99) {
            _result = _opcion;
        }
        // Text read-back is limited to slots with a caption; the others keep their values.
        if (!_textcaptions[1].equals("")) {
            _optionvalues[1] = _textbox1.getText();
        }
        if (!_textcaptions[2].equals("")) {
            _optionvalues[2] = _textbox2.getText();
        }
        if (!_textcaptions[3].equals("")) {
            _optionvalues[3] = _textbox3.getText();
        }
        if (!_textcaptions[4].equals("")) {
            _optionvalues[4] = _textbox4.getText();
        }
        if (!_textcaptions[5].equals("")) {
            _optionvalues[5] = _textbox5.getText();
        }
        if (!_textcaptions[6].equals("")) {
            _optionvalues[6] = _textbox6.getText();
        }
        if (!_textcaptions[7].equals("")) {
            _optionvalues[7] = _textbox7.getText();
        }
        if (!_textcaptions[8].equals("")) {
            _optionvalues[8] = _textbox8.getText();
        }
        if (!_textcaptions[9].equals("")) {
            _optionvalues[9] = _textbox9.getText();
        }
        if (!_textcaptions[10].equals("")) {
            _optionvalues[10] = _textbox10.getText();
        }
        if (!_combocaptions[1].equals("")) {
            _controlcodes[1] = _combobox1.getSelectedIndex() + 1;
        }
        if (!_combocaptions[2].equals("")) {
            _controlcodes[2] = _combobox2.getSelectedIndex() + 1;
        }
        if (!_combocaptions[3].equals("")) {
            _controlcodes[3] = _combobox3.getSelectedIndex() + 1;
        }
        if (!_combocaptions[4].equals("")) {
            _controlcodes[4] = _combobox4.getSelectedIndex() + 1;
        }
        if (!_combocaptions[5].equals("")) {
            _controlcodes[5] = _combobox5.getSelectedIndex() + 1;
        }
        if (!_combocaptions[6].equals("")) {
            _controlcodes[6] = _combobox6.getSelectedIndex() + 1;
        }
        if (!_combocaptions[7].equals("")) {
            _controlcodes[7] = _combobox7.getSelectedIndex() + 1;
        }
        if (!_combocaptions[8].equals("")) {
            _controlcodes[8] = _combobox8.getSelectedIndex() + 1;
        }
        if (!_combocaptions[9].equals("")) {
            _controlcodes[9] = _combobox9.getSelectedIndex() + 1;
        }
        if (!_combocaptions[10].equals("")) {
            _controlcodes[10] = _combobox10.getSelectedIndex() + 1;
        }
        if (!_combocaptions[1].equals("")) {
            _controlnames[1] = _combobox1.getSelectedItem();
        }
        if (!_combocaptions[2].equals("")) {
            _controlnames[2] = _combobox2.getSelectedItem();
        }
        if (!_combocaptions[3].equals("")) {
            _controlnames[3] = _combobox3.getSelectedItem();
        }
        if (!_combocaptions[4].equals("")) {
            _controlnames[4] = _combobox4.getSelectedItem();
        }
        if (!_combocaptions[5].equals("")) {
            _controlnames[5] = _combobox5.getSelectedItem();
        }
        if (!_combocaptions[6].equals("")) {
            _controlnames[6] = _combobox6.getSelectedItem();
        }
        if (!_combocaptions[7].equals("")) {
            _controlnames[7] = _combobox7.getSelectedItem();
        }
        if (!_combocaptions[8].equals("")) {
            _controlnames[8] = _combobox8.getSelectedItem();
        }
        if (!_combocaptions[9].equals("")) {
            _controlnames[9] = _combobox9.getSelectedItem();
        }
        if (!_combocaptions[10].equals("")) {
            _controlnames[10] = _combobox10.getSelectedItem();
        }
        // All ten check box states, then all ten radio states, are stored regardless of use.
        _optionenabled[1] = _checkbox1.getChecked();
        _optionenabled[2] = _checkbox2.getChecked();
        _optionenabled[3] = _checkbox3.getChecked();
        _optionenabled[4] = _checkbox4.getChecked();
        _optionenabled[5] = _checkbox5.getChecked();
        _optionenabled[6] = _checkbox6.getChecked();
        _optionenabled[7] = _checkbox7.getChecked();
        _optionenabled[8] = _checkbox8.getChecked();
        _optionenabled[9] = _checkbox9.getChecked();
        _optionenabled[10] = _checkbox10.getChecked();
        _controlenabled[1] = _radiobutton1.getChecked();
        _controlenabled[2] = _radiobutton2.getChecked();
        _controlenabled[3] = _radiobutton3.getChecked();
        _controlenabled[4] = _radiobutton4.getChecked();
        _controlenabled[5] = _radiobutton5.getChecked();
        _controlenabled[6] = _radiobutton6.getChecked();
        _controlenabled[7] = _radiobutton7.getChecked();
        _controlenabled[8] = _radiobutton8.getChecked();
        _controlenabled[9] = _radiobutton9.getChecked();
        _controlenabled[10] = _radiobutton10.getChecked();
        ime.HideKeyboard(this.ba);
        ini._lastkey = 0;
        // rutinas.flushInput runs only while main._connected is true.
        if (main._connected) {
            rutinas.flushInput(this.ba);
            if (Common.Abs(ini.lastReading - rutinas.getNowSeconds(this.ba)) < 10.0) {}
        }
        return _result;
    }
/**
 * Ends an operation: clears the strip and its label, resets the activity title, and while
 * connected calls myclaseetrob.checkSettings for ini._modo_rastreo 2 or myclasegps._stop_mensajes
 * for mode 3 or more with a non-zero ini._intervalo_gps; then clears the form state and stores the
 * translated text in ini._giprint_txt. Exceptions are kept with setLastException.
 */
public String  _cerrar_dialogo(String _texto) throws Exception{
try {
_updateprogresstext("");
_messagelabel.setText("");
_panel.setVisible(__c.False);
_activity.setTitle("TopView");
if (main._connected) { 
if (ini._modo_rastreo==2) { 
myclaseetrob.checkSettings(ba);};
if (ini._modo_rastreo>=3 && ini._intervalo_gps!=0) { 
myclasegps._stop_mensajes(ba);};
 };
__c.ProgressDialogHide();
_limpiar_variables();
ini._giprint_txt = s.translateLine(ba,_texto,__c.False);
rutinas._contador = (int) (0);
}
catch (Exception e10) {
			ba.setLastException(e10);}
return "";
}
/**
 * Shows a message and always returns 0. With ini._pantalla_hori 0 it uses a plain Msgbox;
 * otherwise it builds a form with the message in row 1 at format 302 (bold italic, default colour,
 * centred in _showlabel), five blank rows that _showdialog hides, and "Aceptar" as button 2.
 */
public int  _mostrar_mensaje(String _mensaje,String _titulo) throws Exception{
try {
if (ini._pantalla_hori==0) { 
__c.Msgbox(s.translateLine(ba,_mensaje,__c.False),s.translateLine(ba,_titulo,__c.False),ba);
 }else {
_result = (int) (0);
_settitle(s.translateLine(ba,_titulo,__c.False));
_addentry("",s.translateLine(ba,_mensaje,__c.False),302);
_addentry("","       ",0);
_addentry("","       ",0);
_addentry("","       ",0);
_addentry("","       ",0);
_addentry("","       ",0);
// Only button 2 gets a caption, so _showbuttons shows it alone and its click reports 1.
setItemTexts("",(int) (1),"Aceptar",(int) (2),"",(int) (3));
// _showdialog later runs _showlabel for row 1, which sets the gravity again from the format's last
// digit.
_label1.setGravity(18);
// The label is stretched to six rows before _showdialog sizes the panel, then set back to
// _label2's height.
_label1.setHeight((int) (_label1.getHeight()*6));
_showdialog();
// Restored to _label2's height so row 1 of the next form has its normal size.
_label1.setHeight(_label2.getHeight());
 };
}
catch (Exception e14) {
			ba.setLastException(e14);}
return 0;
}
/**
 * Asks a question and maps the answer to a DialogResponse value. Row 1 holds the question at
 * format 102 (bold, default colour, centred), rows 2 and 3 are blank spacers that _dialog2_h and
 * _dialog2_v hide, and _text1 to _text3 become button1 to button3. Any exception shows its message
 * and returns 0.
 */
public int  _mostrar_pregunta(String _pregunta,String _titulo,String _text3,String _text2,String _text1,CanvasWrapper.BitmapWrapper _bitmap1) throws Exception{
try {
_result = (int) (0);
_settitle(s.translateLine(ba,_titulo,__c.False));
_addentry("",s.translateLine(ba,_pregunta,__c.False),102);
_addentry("","       ",0);
_addentry("","       ",0);
// The parameters come in reverse order: _text1, the fifth parameter, becomes button1, and _text3,
// the third parameter, becomes button3.
setItemTexts(_text1,(int) (1),_text2,(int) (2),_text3,(int) (3));
_label1.setGravity(18);
// Row 1 is made three rows tall, covering the space of the two hidden spacer rows.
_label1.setHeight((int) (_label1.getHeight()*3));
int _resultado = 0;
_resultado = _obtener_respuesta();
// Button 3 is the positive answer, button 2 the cancel one, anything else negative
if (_resultado==3) { 
// A lone button2 reports 1 (see _button2_click), so it ends in NEGATIVE, as do Escape's 0 and
// Enter's 1.
_resultado = __c.DialogResponse.POSITIVE;
 }else if(_resultado==2) { 
_resultado = __c.DialogResponse.CANCEL;
 }else {
_resultado = __c.DialogResponse.NEGATIVE;
 };
// The height is restored only on the normal path; the exception path returns without it.
_label1.setHeight(_label2.getHeight());
return _resultado;
}
catch (Exception e15) {
			ba.setLastException(e15);
// The exception message is shown in a box titled "paso:0" before 0 is returned.
__c.Msgbox(__c.LastException(ba).getMessage(),"paso:"+BA.NumberToString(0),ba);
return (int) (0);
}
       }
public String  _setupradio(boolean _b,String _texto,int _x,boolean _sel) throws Exception{
// Each call claims the next slot, keeping _flags, _fieldinfo and the text arrays aligned on _rowcount.
_rowcount = (int) (_rowcount+1);
_texto = s.translateLine(ba,_texto,false);
// _sel goes to _flags, the timer trigger, while _b goes to _optionenabled, which _mostrar_titulo
// passes as the radio button's start checked state; _x becomes its text colour.
_flags[_rowcount] = _sel;
_fieldinfo[_rowcount].Formato = _x;
_fieldinfo[_rowcount].Tipo = "RadioButton";
_optionenabled[_rowcount] = _b;
_texts[_rowcount] = _texto;
return "";
}
/**
 * Adds a label or menu row. Null parts become "". Formats 400 to 1000 make a menu button whose
 * text joins both translated parts; any other format makes a label in which only the first part is
 * translated. The parts are always joined with a space.
 */
public String  _addentry(String _dato,String _dato1,int _x) throws Exception{
if (_dato== null) { 
_dato = "";
 };
if (_dato1== null) { 
_dato1 = "";
 };
_rowcount = (int) (_rowcount+1);
// formats 400 to 1000 are menu entries
if (_x>=400 && _x<=1000) { 
// Example: format 430 makes a Menu row whose second digit, 3, later sets the text colour in
// _showmenu; format 302 makes a Label row.
_texts[_rowcount] = s.translateLine(ba,_dato,false)+" "+s.translateLine(ba,_dato1,false);
_fieldinfo[_rowcount].Formato = _x;
_fieldinfo[_rowcount].Tipo = "Menu";
 }else {
_texts[_rowcount] = s.translateLine(ba,_dato,false)+" "+_dato1;
_fieldinfo[_rowcount].Formato = _x;
_fieldinfo[_rowcount].Tipo = "Label";
 };
// Label and menu rows never set _flags, so they do not start _timer1.
_flags[_rowcount] = anywheresoftware.b4a.keywords.Common.False;
return "";
}
// Reads the current horizontal and vertical angles from the instrument in the way the
// active mode requires, stores them and shows them in lbl_actual.
public String  _updatedisplay() throws Exception{
List _status = null;
String _zenital = "";
String _azimutal = "";
String _response = "";
String _response2 = "";
String _b = "";
String _q1 = "";
String _q2 = "";
_status = new List();
// mMarca 8: one read per angle; each value comes from s.midText of the return value at position 3
// and is stored only when "7=" or "8=" appears in it, otherwise the previous ini value stays.
if (ini._com_etrob.mMarca==8) { 
_b = rutinas.sendCommand(ba,"RG,7"+BA.ObjectToString(__c.Chr((int) (4))),(int) (1));
if (s.indexOfOneBased(ba,_b,"7=")>0) { 
_zenital = s.midText(ba,_b,(int) (3),(int) (10));
ini.azimuth = s.toDouble(ba,_zenital);
 };
_b = rutinas.sendCommand(ba,"RG,8"+BA.ObjectToString(__c.Chr((int) (4))),(int) (1));
if (s.indexOfOneBased(ba,_b,"8=")>0) { 
_azimutal = s.midText(ba,_b,(int) (3),(int) (10));
ini.heading = s.toDouble(ba,_azimutal);
 };
_azimutold = ini.azimuth;
_azimutprev = ini.heading;
_lbl_actual.setText("H:"+s.formatNumber(ba,ini.azimuth,(int) (4),(int) (-10))+" V:"+s.formatNumber(ba,ini.heading,(int) (4),(int) (-10)));
 }else 
{ if (ini._com_etrob.mMarca==1 && ini._com_etrob.mModelo<=3) { 
// The same command string is sent before the request and again at the end of this branch.
rutinas.sendCommand(ba,"N078"+BA.ObjectToString(__c.Chr((int) (3)))+s.lineEnd,(int) (1));
_response = rutinas.sendCommand(ba,"F323116"+BA.ObjectToString(__c.Chr((int) (3)))+s.lineEnd,(int) (1));
// up to three more reads until the reply starts with "Q"
if (s.indexOfOneBased(ba,_response,"Q")!=1) { 
_response = rutinas.sendCommand(ba,"",(int) (1));
 };
if (s.indexOfOneBased(ba,_response,"Q")!=1) { 
_response = rutinas.sendCommand(ba,"",(int) (1));
 };
if (s.indexOfOneBased(ba,_response,"Q")!=1) { 
_response = rutinas.sendCommand(ba,"",(int) (1));
 };
if (s.indexOfOneBased(ba,_response,"Q")>0) { 
// The Q is removed and a space put before each sign before s.splitToList is applied with " ";
// elements 0 and 1 are divided by 100000, so 12345678 becomes 123.45678. Element 0 feeds
// ini.heading and element 1 ini.azimuth.
_response2 = _response.replace("Q","").replace("+"," +").replace("-"," -");
_status = s.splitToList(ba,_response2," ");
ini.heading = s.toDouble(ba,BA.ObjectToString(_status.Get((int) (0))))/(double)100000;
ini.azimuth = s.toDouble(ba,BA.ObjectToString(_status.Get((int) (1))))/(double)100000;
_azimutold = ini.azimuth;
_azimutprev = ini.heading;
_lbl_actual.setText("H:"+s.formatNumber(ba,ini.azimuth,(int) (4),(int) (-10))+" V:"+s.formatNumber(ba,ini.heading,(int) (4),(int) (-10)));
 }else 
{ if (s.indexOfOneBased(ba,_response,"021")>0) { 
// A "021" in the return value, when no Q was found, plays the sound and shows the failure message.
rutinas.playSoundIfDue(ba);
_showmessage("Imposible consultar estado...");
 };
 };
rutinas.sendCommand(ba,"N078"+BA.ObjectToString(__c.Chr((int) (3)))+s.lineEnd,(int) (1));
_updateprogresstext("");
// This branch returns early, having already cleared the strip itself.
return "";
 }else 
{ if ((ini._com_etrob.mMarca==1 && ini._com_etrob.mModelo>4) || ini._com_etrob.mMarca==5) { 
// mMarca 1 above mModelo 4 and mMarca 5: the *ST1 return value goes through s.splitToList with
// ","; element 2 becomes ini.azimuth and element 3 ini.heading, and *ST0 is sent afterwards.
_response = rutinas._inoutxt_acknak(ba,"*ST1"+s.lineEnd,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (1),"");
_status = s.splitToList(ba,_response,",");
ini.azimuth = BA.ObjectToNumber(_status.Get((int) (2)));
ini.heading = BA.ObjectToNumber(_status.Get((int) (3)));
_azimutold = ini.azimuth;
_azimutprev = ini.heading;
_lbl_actual.setText("H:"+s.formatNumber(ba,ini.azimuth,(int) (4),(int) (-10))+" V:"+s.formatNumber(ba,ini.heading,(int) (4),(int) (-10)));
rutinas._inoutxt_acknak(ba,"*ST0"+s.lineEnd,(int) (0),anywheresoftware.b4a.keywords.Common.False,(int) (1),"");
 }else 
{ if (ini._com_etrob.mMarca==3) { 
// mMarca 3: the return value is split at ":" then at ","; element 1 gives ini.azimuth and element
// 2 ini.heading, both converted from radians to gon and folded when the heading exceeds 200, as in
// _cmd_buscar_click.
_response = rutinas._inoutxt_acknak(ba,"%R1Q,2107,2107:1"+s.lineEnd,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (5),"");
_response = BA.ObjectToString(s.splitToList(ba,_response,":").Get((int) (1)));
_status = s.splitToList(ba,_response,",");
_q1 = BA.ObjectToString(_status.Get((int) (1)));
_q2 = BA.ObjectToString(_status.Get((int) (2)));
// radians to gon
ini.heading = (s.toDouble(ba,_q2)*200)/__c.cPI;
ini.azimuth = (s.toDouble(ba,_q1)*200)/__c.cPI;
if (ini.heading>200) { 
ini.heading = 400-ini.heading;
ini.azimuth = ini.azimuth-200;
if (ini.azimuth<0) { 
ini.azimuth = 400+ini.azimuth;};
 };
_azimutold = ini.azimuth;
_azimutprev = ini.heading;
_lbl_actual.setText("H:"+s.formatNumber(ba,ini.azimuth,(int) (4),(int) (-10))+" V:"+s.formatNumber(ba,ini.heading,(int) (4),(int) (-10)));
 }else if (ini._com_etrob.mMarca>=9) { 
// mMarca 9 or more: same parsing and fold, with element 1 giving ini.heading and element 2
// ini.azimuth, the order _cmd_buscar_click uses for the same request.
_response = rutinas.sendCommand(ba,"%R1Q,2107,2107:0"+s.lineEnd,(int) (1));
_response = BA.ObjectToString(s.splitToList(ba,_response,":").Get((int) (1)));
_status = s.splitToList(ba,_response,",");
_q1 = BA.ObjectToString(_status.Get((int) (1)));
_q2 = BA.ObjectToString(_status.Get((int) (2)));
// radians to gon
ini.heading = (s.toDouble(ba,_q1)*200)/__c.cPI;
ini.azimuth = (s.toDouble(ba,_q2)*200)/__c.cPI;
if (ini.heading>200) { 
ini.heading = 400-ini.heading;
ini.azimuth = ini.azimuth-200;
if (ini.azimuth<0) { 
ini.azimuth = 400+ini.azimuth;};
 };
_azimutold = ini.azimuth;
_azimutprev = ini.heading;
_lbl_actual.setText("H:"+s.formatNumber(ba,ini.azimuth,(int) (4),(int) (-10))+" V:"+s.formatNumber(ba,ini.heading,(int) (4),(int) (-10)));
 };
 };
 };
 };
// Every branch except mMarca 1 up to mModelo 3 ends here; mMarca values matching no branch read
// nothing and only clear the strip.
_updateprogresstext("");
return "";
}
    public String _extinfo_parar_click() throws Exception {
        // The STOP button only sets ini.status to 0.
        ini.status = 0;

        return "";
    }

    public String _showbuttons() throws Exception {
        // Shows button1 to button3 for each non-empty caption. This method never hides a button,
        // so a button shown for an earlier form stays visible unless something else hides it, such
        // as _limpiar_variables for views inside _paneldlg.
        if ((_buttontexts[1].equals("") == false)) {
            _button1.BringToFront();
            _button1.setVisible(true);
            _button1.setText(_buttontexts[1]);
        }
        if ((_buttontexts[2].equals("") == false)) {
            _button2.BringToFront();
            _button2.setVisible(true);
            _button2.setText(_buttontexts[2]);
        }
        if ((_buttontexts[3].equals("") == false)) {
            _button3.BringToFront();
            _button3.setVisible(true);
            _button3.setText(_buttontexts[3]);
        }

        return "";
    }

    // _seq picks which of the ten checkboxes (1..10) is shown
    public String _showcheckbox(int _seq, boolean _initvalue, String _text, int _color, boolean _state) throws Exception {
        // Picks one of the ten check boxes by _seq; any other number changes nothing. _initvalue
        // is the start checked state and _color the text colour, which _mostrar_titulo takes from
        // _optionenabled and Formato.
        if (_seq == 1) {
            _checkbox1.BringToFront();
            _checkbox1.setTextColor(_color);
            _checkbox1.setVisible(true);
            _checkbox1.setText(_text);
            _checkbox1.setChecked(_initvalue);
        } else if (_seq == 2) {
            _checkbox2.BringToFront();
            _checkbox2.setTextColor(_color);
            _checkbox2.setVisible(true);
            _checkbox2.setText(_text);
            _checkbox2.setChecked(_initvalue);
        } else if (_seq == 3) {
            _checkbox3.BringToFront();
            _checkbox3.setTextColor(_color);
            _checkbox3.setVisible(true);
            _checkbox3.setText(_text);
            _checkbox3.setChecked(_initvalue);
        } else if (_seq == 4) {
            _checkbox4.BringToFront();
            _checkbox4.setTextColor(_color);
            _checkbox4.setVisible(true);
            _checkbox4.setText(_text);
            _checkbox4.setChecked(_initvalue);
        } else if (_seq == 5) {
            _checkbox5.BringToFront();
            _checkbox5.setTextColor(_color);
            _checkbox5.setVisible(true);
            _checkbox5.setText(_text);
            _checkbox5.setChecked(_initvalue);
        } else if (_seq == 6) {
            _checkbox6.BringToFront();
            _checkbox6.setTextColor(_color);
            _checkbox6.setVisible(true);
            _checkbox6.setText(_text);
            _checkbox6.setChecked(_initvalue);
        } else if (_seq == 7) {
            _checkbox7.BringToFront();
            _checkbox7.setTextColor(_color);
            _checkbox7.setVisible(true);
            _checkbox7.setText(_text);
            _checkbox7.setChecked(_initvalue);
        } else if (_seq == 8) {
            _checkbox8.BringToFront();
            _checkbox8.setTextColor(_color);
            _checkbox8.setVisible(true);
            _checkbox8.setText(_text);
            _checkbox8.setChecked(_initvalue);
        } else if (_seq == 9) {
            _checkbox9.BringToFront();
            _checkbox9.setTextColor(_color);
            _checkbox9.setVisible(true);
            _checkbox9.setText(_text);
            _checkbox9.setChecked(_initvalue);
        } else if (_seq == 10) {
            _checkbox10.BringToFront();
            _checkbox10.setTextColor(_color);
            _checkbox10.setVisible(true);
            _checkbox10.setText(_text);
            _checkbox10.setChecked(_initvalue);
        }

        return "";
    }
// Shows the chosen combo box, fills it from its comma-separated values and preselects an item.
public String _setupcombobox(int _combobox,String _text) throws Exception{
// The combo box number picks both the control and the matching slot in _optionhints and _controlcodes, so
// both arrays are read at indexes 1 to 10 and slot 0 is never used here. A number outside 1 to 10
// changes nothing.
if (_combobox==1) { 
_combobox1.BringToFront();
_combobox1.setVisible(__c.True);
// Clear comes before AddAll so showing the form again does not add the items twice.
_combobox1.Clear();
_combobox1.AddAll(s.splitToList(ba,_optionhints[(int) (1)],","));
// _controlcodes holds a 1-based position. With a limit of 3 and five items, index 2 (the third item)
// is selected. With only two items the list is too short, so the first item is selected instead.
if (_combobox1.getSize()>=_controlcodes[(int) (1)]) { 
_combobox1.setSelectedIndex((int) (_controlcodes[(int) (1)]-1));
 }else {
_combobox1.setSelectedIndex((int) (0));
 };
 }else if(_combobox==2) { 
_combobox2.BringToFront();
_combobox2.setVisible(__c.True);
_combobox2.Clear();
_combobox2.AddAll(s.splitToList(ba,_optionhints[(int) (2)],","));
if (_combobox2.getSize()>=_controlcodes[(int) (2)]) { 
_combobox2.setSelectedIndex((int) (_controlcodes[(int) (2)]-1));
 }else {
_combobox2.setSelectedIndex((int) (0));
 };
 }else if(_combobox==3) { 
_combobox3.BringToFront();
_combobox3.setVisible(__c.True);
_combobox3.Clear();
_combobox3.AddAll(s.splitToList(ba,_optionhints[(int) (3)],","));
if (_combobox3.getSize()>=_controlcodes[(int) (3)]) { 
_combobox3.setSelectedIndex((int) (_controlcodes[(int) (3)]-1));
 }else {
_combobox3.setSelectedIndex((int) (0));
 };
 }else if(_combobox==4) { 
_combobox4.BringToFront();
_combobox4.setVisible(__c.True);
_combobox4.Clear();
_combobox4.AddAll(s.splitToList(ba,_optionhints[(int) (4)],","));
if (_combobox4.getSize()>=_controlcodes[(int) (4)]) { 
_combobox4.setSelectedIndex((int) (_controlcodes[(int) (4)]-1));
 }else {
_combobox4.setSelectedIndex((int) (0));
 };
 }else if(_combobox==5) { 
_combobox5.BringToFront();
_combobox5.setVisible(__c.True);
_combobox5.Clear();
_combobox5.AddAll(s.splitToList(ba,_optionhints[(int) (5)],","));
if (_combobox5.getSize()>=_controlcodes[(int) (5)]) { 
_combobox5.setSelectedIndex((int) (_controlcodes[(int) (5)]-1));
 }else {
_combobox5.setSelectedIndex((int) (0));
 };
 }else if(_combobox==6) { 
_combobox6.BringToFront();
_combobox6.setVisible(__c.True);
_combobox6.Clear();
_combobox6.AddAll(s.splitToList(ba,_optionhints[(int) (6)],","));
if (_combobox6.getSize()>=_controlcodes[(int) (6)]) { 
_combobox6.setSelectedIndex((int) (_controlcodes[(int) (6)]-1));
 }else {
_combobox6.setSelectedIndex((int) (0));
 };
 }else if(_combobox==7) { 
_combobox7.BringToFront();
_combobox7.setVisible(__c.True);
_combobox7.Clear();
_combobox7.AddAll(s.splitToList(ba,_optionhints[(int) (7)],","));
if (_combobox7.getSize()>=_controlcodes[(int) (7)]) { 
_combobox7.setSelectedIndex((int) (_controlcodes[(int) (7)]-1));
 }else {
_combobox7.setSelectedIndex((int) (0));
 };
 }else if(_combobox==8) { 
_combobox8.BringToFront();
_combobox8.setVisible(__c.True);
_combobox8.Clear();
_combobox8.AddAll(s.splitToList(ba,_optionhints[(int) (8)],","));
if (_combobox8.getSize()>=_controlcodes[(int) (8)]) { 
_combobox8.setSelectedIndex((int) (_controlcodes[(int) (8)]-1));
 }else {
_combobox8.setSelectedIndex((int) (0));
 };
 }else if(_combobox==9) { 
_combobox9.BringToFront();
_combobox9.setVisible(__c.True);
_combobox9.Clear();
_combobox9.AddAll(s.splitToList(ba,_optionhints[(int) (9)],","));
if (_combobox9.getSize()>=_controlcodes[(int) (9)]) { 
_combobox9.setSelectedIndex((int) (_controlcodes[(int) (9)]-1));
 }else {
_combobox9.setSelectedIndex((int) (0));
 };
 }else if(_combobox==10) { 
_combobox10.BringToFront();
_combobox10.setVisible(__c.True);
_combobox10.Clear();
_combobox10.AddAll(s.splitToList(ba,_optionhints[(int) (10)],","));
if (_combobox10.getSize()>=_controlcodes[(int) (10)]) { 
_combobox10.setSelectedIndex((int) (_controlcodes[(int) (10)]-1));
 }else {
_combobox10.setSelectedIndex((int) (0));
 };
 };
return "";
}
    /**
     * Decodes the row's format code digit by digit and styles label _order with it. With three or
     * more digits the first picks the font, the second the text colour and, only with exactly four
     * digits, the third the background; the last digit always picks alignment. Example: 1234 gives
     * bold, yellow text, green background and, since 4 is no alignment code, left. Fewer than
     * three digits keep font and colour at 0 with no background; 2 gives regular, default colour,
     * centred.
     */
    public String _showlabel(int _order,int _linenum) throws Exception{
int _fsize = 0;
int _colort = 0;
int _backc = 0;
TypefaceWrapper _regular = null;
TypefaceWrapper _bold = null;
TypefaceWrapper _bolditalic = null;
TypefaceWrapper _bold2 = null;
TypefaceWrapper _boldmono = null;
int _align = 0;
// field 1 picks the font, sub-field 2 the text color and optional sub-field 3 the background color
if (s.textLength(ba,BA.NumberToString(_linenum))>=3) { 
_fsize = (int)(Double.parseDouble(s.leftText(ba,BA.NumberToString(_linenum),(long) (1))));
_colort = (int)(Double.parseDouble(s.midText(ba,BA.NumberToString(_linenum),(int) (2),(int) (1))));
if (4==s.textLength(ba,BA.NumberToString(_linenum))) { 
_backc = (int)(Double.parseDouble(s.midText(ba,BA.NumberToString(_linenum),(int) (3),(int) (1))));}
else {
_backc = (int) (-1);};
 }else {
_fsize = (int) (0);
_colort = (int) (0);
_backc = (int) (-1);
 };
_regular = new TypefaceWrapper();
_bold = new TypefaceWrapper();
_bolditalic = new TypefaceWrapper();
_bold2 = new TypefaceWrapper();
_boldmono = new TypefaceWrapper();
// styles: 0 = normal, 1 = bold, 3 = bold italic
_regular.setObject(TypefaceWrapper.CreateNew(TypefaceWrapper.SANS_SERIF,0));
_bold.setObject(TypefaceWrapper.CreateNew(TypefaceWrapper.SANS_SERIF,1));
_bolditalic.setObject(TypefaceWrapper.CreateNew(TypefaceWrapper.SANS_SERIF,3));
_bold2.setObject(TypefaceWrapper.CreateNew(TypefaceWrapper.SANS_SERIF,1));
_boldmono.setObject(TypefaceWrapper.CreateNew(TypefaceWrapper.MONOSPACE,1));
// The alignment digit is read for every code, short or long: 0 left, 1 right, 2 centre, anything
// else left.
_align = (int)(Double.parseDouble(s.rightText(ba,BA.NumberToString(_linenum),(long) (1))));
// Only label _order is touched; the ten branches differ only in the label and the _texts slot, so
// a change to one must be made to all ten.
if (_order==1) { 
_label1.BringToFront();
_label1.setVisible(__c.True);
_label1.setText(_texts[(int) (1)]);
if (_fsize==1) { 
_label1.setTypeface((Typeface)(_bold.getObject()));}
else if(_fsize==2) { 
_label1.setTypeface((Typeface)(_bold2.getObject()));}
else if(_fsize==3) { 
_label1.setTypeface((Typeface)(_bolditalic.getObject()));}
else if(_fsize==4) { 
_label1.setTypeface((Typeface)(_boldmono.getObject()));}
else {
_label1.setTypeface((Typeface)(_regular.getObject()));};
if (_align==0) { 
_label1.setGravity(__c.Gravity.LEFT);}
else if(_align==1) { 
_label1.setGravity(__c.Gravity.RIGHT);}
else if(_align==2) { 
_label1.setGravity(__c.Gravity.CENTER);}
else {
_label1.setGravity(__c.Gravity.LEFT);};
// Text colour 0 is a fixed RGB value and digits 1 to 9 pick named colours, so every digit sets a
// colour.
if (0==_colort) { 
_label1.setTextColor(__c.Colors.RGB((int) (40),(int) (59),(int) (99)));}
else if(1==_colort) { 
_label1.setTextColor(__c.Colors.Red);}
else if(2==_colort) { 
_label1.setTextColor(__c.Colors.Yellow);}
else if(3==_colort) { 
_label1.setTextColor(__c.Colors.Green);}
else if(4==_colort) { 
_label1.setTextColor(__c.Colors.Cyan);}
else if(5==_colort) { 
_label1.setTextColor(__c.Colors.Blue);}
else if(6==_colort) { 
_label1.setTextColor(__c.Colors.Magenta);}
else if(7==_colort) { 
_label1.setTextColor(__c.Colors.White);}
else if(8==_colort) { 
_label1.setTextColor(__c.Colors.Gray);}
else if(9==_colort) { 
_label1.setTextColor(__c.Colors.DarkGray);};
// Background digits 0 to 9 pick a colour; -1, the value for codes without a background digit,
// falls to Transparent.
if (0==_backc) { 
_label1.setColor(__c.Colors.Black);}
else if(1==_backc) { 
_label1.setColor(__c.Colors.Red);}
else if(2==_backc) { 
_label1.setColor(__c.Colors.Yellow);}
else if(3==_backc) { 
_label1.setColor(__c.Colors.Green);}
else if(4==_backc) { 
_label1.setColor(__c.Colors.Cyan);}
else if(5==_backc) { 
_label1.setColor(__c.Colors.Blue);}
else if(6==_backc) { 
_label1.setColor(__c.Colors.Magenta);}
else if(7==_backc) { 
_label1.setColor(__c.Colors.White);}
else if(8==_backc) { 
_label1.setColor(__c.Colors.Gray);}
else if(9==_backc) { 
_label1.setColor(__c.Colors.DarkGray);}
else {
_label1.setColor(__c.Colors.Transparent);};
 }else 
{
if (_order==2) { 
_label2.BringToFront();
_label2.setVisible(__c.True);
_label2.setText(_texts[(int) (2)]);
if (_fsize==1) { 
_label2.setTypeface((Typeface)(_bold.getObject()));}
else if(_fsize==2) { 
_label2.setTypeface((Typeface)(_bold2.getObject()));}
else if(_fsize==3) { 
_label2.setTypeface((Typeface)(_bolditalic.getObject()));}
else if(_fsize==4) { 
_label2.setTypeface((Typeface)(_boldmono.getObject()));}
else {
_label2.setTypeface((Typeface)(_regular.getObject()));};
if (_align==0) { 
_label2.setGravity(__c.Gravity.LEFT);}
else if(_align==1) { 
_label2.setGravity(__c.Gravity.RIGHT);}
else if(_align==2) { 
_label2.setGravity(__c.Gravity.CENTER);}
else {
_label2.setGravity(__c.Gravity.LEFT);};
if (0==_colort) { 
_label2.setTextColor(__c.Colors.RGB((int) (40),(int) (59),(int) (99)));}
else if(1==_colort) { 
_label2.setTextColor(__c.Colors.Red);}
else if(2==_colort) { 
_label2.setTextColor(__c.Colors.Yellow);}
else if(3==_colort) { 
_label2.setTextColor(__c.Colors.Green);}
else if(4==_colort) { 
_label2.setTextColor(__c.Colors.Cyan);}
else if(5==_colort) { 
_label2.setTextColor(__c.Colors.Blue);}
else if(6==_colort) { 
_label2.setTextColor(__c.Colors.Magenta);}
else if(7==_colort) { 
_label2.setTextColor(__c.Colors.White);}
else if(8==_colort) { 
_label2.setTextColor(__c.Colors.Gray);}
else if(9==_colort) { 
_label2.setTextColor(__c.Colors.DarkGray);};
if (0==_backc) { 
_label2.setColor(__c.Colors.Black);}
else if(1==_backc) { 
_label2.setColor(__c.Colors.Red);}
else if(2==_backc) { 
_label2.setColor(__c.Colors.Yellow);}
else if(3==_backc) { 
_label2.setColor(__c.Colors.Green);}
else if(4==_backc) { 
_label2.setColor(__c.Colors.Cyan);}
else if(5==_backc) { 
_label2.setColor(__c.Colors.Blue);}
else if(6==_backc) { 
_label2.setColor(__c.Colors.Magenta);}
else if(7==_backc) { 
_label2.setColor(__c.Colors.White);}
else if(8==_backc) { 
_label2.setColor(__c.Colors.Gray);}
else if(9==_backc) { 
_label2.setColor(__c.Colors.DarkGray);}
else {
_label2.setColor(__c.Colors.Transparent);};
 }else 
{
if (_order==3) { 
_label3.BringToFront();
_label3.setVisible(__c.True);
_label3.setText(_texts[(int) (3)]);
if (_fsize==1) { 
_label3.setTypeface((Typeface)(_bold.getObject()));}
else if(_fsize==2) { 
_label3.setTypeface((Typeface)(_bold2.getObject()));}
else if(_fsize==3) { 
_label3.setTypeface((Typeface)(_bolditalic.getObject()));}
else if(_fsize==4) { 
_label3.setTypeface((Typeface)(_boldmono.getObject()));}
else {
_label3.setTypeface((Typeface)(_regular.getObject()));};
if (_align==0) { 
_label3.setGravity(__c.Gravity.LEFT);}
else if(_align==1) { 
_label3.setGravity(__c.Gravity.RIGHT);}
else if(_align==2) { 
_label3.setGravity(__c.Gravity.CENTER);}
else {
_label3.setGravity(__c.Gravity.LEFT);};
if (0==_colort) { 
_label3.setTextColor(__c.Colors.RGB((int) (40),(int) (59),(int) (99)));}
else if(1==_colort) { 
_label3.setTextColor(__c.Colors.Red);}
else if(2==_colort) { 
_label3.setTextColor(__c.Colors.Yellow);}
else if(3==_colort) { 
_label3.setTextColor(__c.Colors.Green);}
else if(4==_colort) { 
_label3.setTextColor(__c.Colors.Cyan);}
else if(5==_colort) { 
_label3.setTextColor(__c.Colors.Blue);}
else if(6==_colort) { 
_label3.setTextColor(__c.Colors.Magenta);}
else if(7==_colort) { 
_label3.setTextColor(__c.Colors.White);}
else if(8==_colort) { 
_label3.setTextColor(__c.Colors.Gray);}
else if(9==_colort) { 
_label3.setTextColor(__c.Colors.DarkGray);};
if (0==_backc) { 
_label3.setColor(__c.Colors.Black);}
else if(1==_backc) { 
_label3.setColor(__c.Colors.Red);}
else if(2==_backc) { 
_label3.setColor(__c.Colors.Yellow);}
else if(3==_backc) { 
_label3.setColor(__c.Colors.Green);}
else if(4==_backc) { 
_label3.setColor(__c.Colors.Cyan);}
else if(5==_backc) { 
_label3.setColor(__c.Colors.Blue);}
else if(6==_backc) { 
_label3.setColor(__c.Colors.Magenta);}
else if(7==_backc) { 
_label3.setColor(__c.Colors.White);}
else if(8==_backc) { 
_label3.setColor(__c.Colors.Gray);}
else if(9==_backc) { 
_label3.setColor(__c.Colors.DarkGray);}
else {
_label3.setColor(__c.Colors.Transparent);};
 }else 
{
if (_order==4) { 
_label4.BringToFront();
_label4.setVisible(__c.True);
_label4.setText(_texts[(int) (4)]);
if (_fsize==1) { 
_label4.setTypeface((Typeface)(_bold.getObject()));}
else if(_fsize==2) { 
_label4.setTypeface((Typeface)(_bold2.getObject()));}
else if(_fsize==3) { 
_label4.setTypeface((Typeface)(_bolditalic.getObject()));}
else if(_fsize==4) { 
_label4.setTypeface((Typeface)(_boldmono.getObject()));}
else {
_label4.setTypeface((Typeface)(_regular.getObject()));};
if (_align==0) { 
_label4.setGravity(__c.Gravity.LEFT);}
else if(_align==1) { 
_label4.setGravity(__c.Gravity.RIGHT);}
else if(_align==2) { 
_label4.setGravity(__c.Gravity.CENTER);}
else {
_label4.setGravity(__c.Gravity.LEFT);};
if (0==_colort) { 
_label4.setTextColor(__c.Colors.RGB((int) (40),(int) (59),(int) (99)));}
else if(1==_colort) { 
_label4.setTextColor(__c.Colors.Red);}
else if(2==_colort) { 
_label4.setTextColor(__c.Colors.Yellow);}
else if(3==_colort) { 
_label4.setTextColor(__c.Colors.Green);}
else if(4==_colort) { 
_label4.setTextColor(__c.Colors.Cyan);}
else if(5==_colort) { 
_label4.setTextColor(__c.Colors.Blue);}
else if(6==_colort) { 
_label4.setTextColor(__c.Colors.Magenta);}
else if(7==_colort) { 
_label4.setTextColor(__c.Colors.White);}
else if(8==_colort) { 
_label4.setTextColor(__c.Colors.Gray);}
else if(9==_colort) { 
_label4.setTextColor(__c.Colors.DarkGray);};
if (0==_backc) { 
_label4.setColor(__c.Colors.Black);}
else if(1==_backc) { 
_label4.setColor(__c.Colors.Red);}
else if(2==_backc) { 
_label4.setColor(__c.Colors.Yellow);}
else if(3==_backc) { 
_label4.setColor(__c.Colors.Green);}
else if(4==_backc) { 
_label4.setColor(__c.Colors.Cyan);}
else if(5==_backc) { 
_label4.setColor(__c.Colors.Blue);}
else if(6==_backc) { 
_label4.setColor(__c.Colors.Magenta);}
else if(7==_backc) { 
_label4.setColor(__c.Colors.White);}
else if(8==_backc) { 
_label4.setColor(__c.Colors.Gray);}
else if(9==_backc) { 
_label4.setColor(__c.Colors.DarkGray);}
else {
_label4.setColor(__c.Colors.Transparent);};
 }else 
{
if (_order==5) { 
_label5.BringToFront();
_label5.setVisible(__c.True);
_label5.setText(_texts[(int) (5)]);
if (_fsize==1) { 
_label5.setTypeface((Typeface)(_bold.getObject()));}
else if(_fsize==2) { 
_label5.setTypeface((Typeface)(_bold2.getObject()));}
else if(_fsize==3) { 
_label5.setTypeface((Typeface)(_bolditalic.getObject()));}
else if(_fsize==4) { 
_label5.setTypeface((Typeface)(_boldmono.getObject()));}
else {
_label5.setTypeface((Typeface)(_regular.getObject()));};
if (_align==0) { 
_label5.setGravity(__c.Gravity.LEFT);}
else if(_align==1) { 
_label5.setGravity(__c.Gravity.RIGHT);}
else if(_align==2) { 
_label5.setGravity(__c.Gravity.CENTER);}
else {
_label5.setGravity(__c.Gravity.LEFT);};
if (0==_colort) { 
_label5.setTextColor(__c.Colors.RGB((int) (40),(int) (59),(int) (99)));}
else if(1==_colort) { 
_label5.setTextColor(__c.Colors.Red);}
else if(2==_colort) { 
_label5.setTextColor(__c.Colors.Yellow);}
else if(3==_colort) { 
_label5.setTextColor(__c.Colors.Green);}
else if(4==_colort) { 
_label5.setTextColor(__c.Colors.Cyan);}
else if(5==_colort) { 
_label5.setTextColor(__c.Colors.Blue);}
else if(6==_colort) { 
_label5.setTextColor(__c.Colors.Magenta);}
else if(7==_colort) { 
_label5.setTextColor(__c.Colors.White);}
else if(8==_colort) { 
_label5.setTextColor(__c.Colors.Gray);}
else if(9==_colort) { 
_label5.setTextColor(__c.Colors.DarkGray);};
if (0==_backc) { 
_label5.setColor(__c.Colors.Black);}
else if(1==_backc) { 
_label5.setColor(__c.Colors.Red);}
else if(2==_backc) { 
_label5.setColor(__c.Colors.Yellow);}
else if(3==_backc) { 
_label5.setColor(__c.Colors.Green);}
else if(4==_backc) { 
_label5.setColor(__c.Colors.Cyan);}
else if(5==_backc) { 
_label5.setColor(__c.Colors.Blue);}
else if(6==_backc) { 
_label5.setColor(__c.Colors.Magenta);}
else if(7==_backc) { 
_label5.setColor(__c.Colors.White);}
else if(8==_backc) { 
_label5.setColor(__c.Colors.Gray);}
else if(9==_backc) { 
_label5.setColor(__c.Colors.DarkGray);}
else {
_label5.setColor(__c.Colors.Transparent);};
 }else 
{
if (_order==6) { 
_label6.BringToFront();
_label6.setVisible(__c.True);
_label6.setText(_texts[(int) (6)]);
if (_fsize==1) { 
_label6.setTypeface((Typeface)(_bold.getObject()));}
else if(_fsize==2) { 
_label6.setTypeface((Typeface)(_bold2.getObject()));}
else if(_fsize==3) { 
_label6.setTypeface((Typeface)(_bolditalic.getObject()));}
else if(_fsize==4) { 
_label6.setTypeface((Typeface)(_boldmono.getObject()));}
else {
_label6.setTypeface((Typeface)(_regular.getObject()));};
if (_align==0) { 
_label6.setGravity(__c.Gravity.LEFT);}
else if(_align==1) { 
_label6.setGravity(__c.Gravity.RIGHT);}
else if(_align==2) { 
_label6.setGravity(__c.Gravity.CENTER);}
else {
_label6.setGravity(__c.Gravity.LEFT);};
if (0==_colort) { 
_label6.setTextColor(__c.Colors.RGB((int) (40),(int) (59),(int) (99)));}
else if(1==_colort) { 
_label6.setTextColor(__c.Colors.Red);}
else if(2==_colort) { 
_label6.setTextColor(__c.Colors.Yellow);}
else if(3==_colort) { 
_label6.setTextColor(__c.Colors.Green);}
else if(4==_colort) { 
_label6.setTextColor(__c.Colors.Cyan);}
else if(5==_colort) { 
_label6.setTextColor(__c.Colors.Blue);}
else if(6==_colort) { 
_label6.setTextColor(__c.Colors.Magenta);}
else if(7==_colort) { 
_label6.setTextColor(__c.Colors.White);}
else if(8==_colort) { 
_label6.setTextColor(__c.Colors.Gray);}
else if(9==_colort) { 
_label6.setTextColor(__c.Colors.DarkGray);};
if (0==_backc) { 
_label6.setColor(__c.Colors.Black);}
else if(1==_backc) { 
_label6.setColor(__c.Colors.Red);}
else if(2==_backc) { 
_label6.setColor(__c.Colors.Yellow);}
else if(3==_backc) { 
_label6.setColor(__c.Colors.Green);}
else if(4==_backc) { 
_label6.setColor(__c.Colors.Cyan);}
else if(5==_backc) { 
_label6.setColor(__c.Colors.Blue);}
else if(6==_backc) { 
_label6.setColor(__c.Colors.Magenta);}
else if(7==_backc) { 
_label6.setColor(__c.Colors.White);}
else if(8==_backc) { 
_label6.setColor(__c.Colors.Gray);}
else if(9==_backc) { 
_label6.setColor(__c.Colors.DarkGray);}
else {
_label6.setColor(__c.Colors.Transparent);};
 }else 
{
if (_order==7) { 
_label7.BringToFront();
_label7.setVisible(__c.True);
_label7.setText(_texts[(int) (7)]);
if (_fsize==1) { 
_label7.setTypeface((Typeface)(_bold.getObject()));}
else if(_fsize==2) { 
_label7.setTypeface((Typeface)(_bold2.getObject()));}
else if(_fsize==3) { 
_label7.setTypeface((Typeface)(_bolditalic.getObject()));}
else if(_fsize==4) { 
_label7.setTypeface((Typeface)(_boldmono.getObject()));}
else {
_label7.setTypeface((Typeface)(_regular.getObject()));};
if (_align==0) { 
_label7.setGravity(__c.Gravity.LEFT);}
else if(_align==1) { 
_label7.setGravity(__c.Gravity.RIGHT);}
else if(_align==2) { 
_label7.setGravity(__c.Gravity.CENTER);}
else {
_label7.setGravity(__c.Gravity.LEFT);};
if (0==_colort) { 
_label7.setTextColor(__c.Colors.RGB((int) (40),(int) (59),(int) (99)));}
else if(1==_colort) { 
_label7.setTextColor(__c.Colors.Red);}
else if(2==_colort) { 
_label7.setTextColor(__c.Colors.Yellow);}
else if(3==_colort) { 
_label7.setTextColor(__c.Colors.Green);}
else if(4==_colort) { 
_label7.setTextColor(__c.Colors.Cyan);}
else if(5==_colort) { 
_label7.setTextColor(__c.Colors.Blue);}
else if(6==_colort) { 
_label7.setTextColor(__c.Colors.Magenta);}
else if(7==_colort) { 
_label7.setTextColor(__c.Colors.White);}
else if(8==_colort) { 
_label7.setTextColor(__c.Colors.Gray);}
else if(9==_colort) { 
_label7.setTextColor(__c.Colors.DarkGray);};
if (0==_backc) { 
_label7.setColor(__c.Colors.Black);}
else if(1==_backc) { 
_label7.setColor(__c.Colors.Red);}
else if(2==_backc) { 
_label7.setColor(__c.Colors.Yellow);}
else if(3==_backc) { 
_label7.setColor(__c.Colors.Green);}
else if(4==_backc) { 
_label7.setColor(__c.Colors.Cyan);}
else if(5==_backc) { 
_label7.setColor(__c.Colors.Blue);}
else if(6==_backc) { 
_label7.setColor(__c.Colors.Magenta);}
else if(7==_backc) { 
_label7.setColor(__c.Colors.White);}
else if(8==_backc) { 
_label7.setColor(__c.Colors.Gray);}
else if(9==_backc) { 
_label7.setColor(__c.Colors.DarkGray);}
else {
_label7.setColor(__c.Colors.Transparent);};
 }else 
{
if (_order==8) { 
_label8.BringToFront();
_label8.setVisible(__c.True);
_label8.setText(_texts[(int) (8)]);
if (_fsize==1) { 
_label8.setTypeface((Typeface)(_bold.getObject()));}
else if(_fsize==2) { 
_label8.setTypeface((Typeface)(_bold2.getObject()));}
else if(_fsize==3) { 
_label8.setTypeface((Typeface)(_bolditalic.getObject()));}
else if(_fsize==4) { 
_label8.setTypeface((Typeface)(_boldmono.getObject()));}
else {
_label8.setTypeface((Typeface)(_regular.getObject()));};
if (_align==0) { 
_label8.setGravity(__c.Gravity.LEFT);}
else if(_align==1) { 
_label8.setGravity(__c.Gravity.RIGHT);}
else if(_align==2) { 
_label8.setGravity(__c.Gravity.CENTER);}
else {
_label8.setGravity(__c.Gravity.LEFT);};
if (0==_colort) { 
_label8.setTextColor(__c.Colors.RGB((int) (40),(int) (59),(int) (99)));}
else if(1==_colort) { 
_label8.setTextColor(__c.Colors.Red);}
else if(2==_colort) { 
_label8.setTextColor(__c.Colors.Yellow);}
else if(3==_colort) { 
_label8.setTextColor(__c.Colors.Green);}
else if(4==_colort) { 
_label8.setTextColor(__c.Colors.Cyan);}
else if(5==_colort) { 
_label8.setTextColor(__c.Colors.Blue);}
else if(6==_colort) { 
_label8.setTextColor(__c.Colors.Magenta);}
else if(7==_colort) { 
_label8.setTextColor(__c.Colors.White);}
else if(8==_colort) { 
_label8.setTextColor(__c.Colors.Gray);}
else if(9==_colort) { 
_label8.setTextColor(__c.Colors.DarkGray);};
if (0==_backc) { 
_label8.setColor(__c.Colors.Black);}
else if(1==_backc) { 
_label8.setColor(__c.Colors.Red);}
else if(2==_backc) { 
_label8.setColor(__c.Colors.Yellow);}
else if(3==_backc) { 
_label8.setColor(__c.Colors.Green);}
else if(4==_backc) { 
_label8.setColor(__c.Colors.Cyan);}
else if(5==_backc) { 
_label8.setColor(__c.Colors.Blue);}
else if(6==_backc) { 
_label8.setColor(__c.Colors.Magenta);}
else if(7==_backc) { 
_label8.setColor(__c.Colors.White);}
else if(8==_backc) { 
_label8.setColor(__c.Colors.Gray);}
else if(9==_backc) { 
_label8.setColor(__c.Colors.DarkGray);}
else {
_label8.setColor(__c.Colors.Transparent);};
 }else 
{
if (_order==9) { 
_label9.BringToFront();
_label9.setVisible(__c.True);
_label9.setText(_texts[(int) (9)]);
if (_fsize==1) { 
_label9.setTypeface((Typeface)(_bold.getObject()));}
else if(_fsize==2) { 
_label9.setTypeface((Typeface)(_bold2.getObject()));}
else if(_fsize==3) { 
_label9.setTypeface((Typeface)(_bolditalic.getObject()));}
else if(_fsize==4) { 
_label9.setTypeface((Typeface)(_boldmono.getObject()));}
else {
_label9.setTypeface((Typeface)(_regular.getObject()));};
if (_align==0) { 
_label9.setGravity(__c.Gravity.LEFT);}
else if(_align==1) { 
_label9.setGravity(__c.Gravity.RIGHT);}
else if(_align==2) { 
_label9.setGravity(__c.Gravity.CENTER);}
else {
_label9.setGravity(__c.Gravity.LEFT);};
if (0==_colort) { 
_label9.setTextColor(__c.Colors.RGB((int) (40),(int) (59),(int) (99)));}
else if(1==_colort) { 
_label9.setTextColor(__c.Colors.Red);}
else if(2==_colort) { 
_label9.setTextColor(__c.Colors.Yellow);}
else if(3==_colort) { 
_label9.setTextColor(__c.Colors.Green);}
else if(4==_colort) { 
_label9.setTextColor(__c.Colors.Cyan);}
else if(5==_colort) { 
_label9.setTextColor(__c.Colors.Blue);}
else if(6==_colort) { 
_label9.setTextColor(__c.Colors.Magenta);}
else if(7==_colort) { 
_label9.setTextColor(__c.Colors.White);}
else if(8==_colort) { 
_label9.setTextColor(__c.Colors.Gray);}
else if(9==_colort) { 
_label9.setTextColor(__c.Colors.DarkGray);};
if (0==_backc) { 
_label9.setColor(__c.Colors.Black);}
else if(1==_backc) { 
_label9.setColor(__c.Colors.Red);}
else if(2==_backc) { 
_label9.setColor(__c.Colors.Yellow);}
else if(3==_backc) { 
_label9.setColor(__c.Colors.Green);}
else if(4==_backc) { 
_label9.setColor(__c.Colors.Cyan);}
else if(5==_backc) { 
_label9.setColor(__c.Colors.Blue);}
else if(6==_backc) { 
_label9.setColor(__c.Colors.Magenta);}
else if(7==_backc) { 
_label9.setColor(__c.Colors.White);}
else if(8==_backc) { 
_label9.setColor(__c.Colors.Gray);}
else if(9==_backc) { 
_label9.setColor(__c.Colors.DarkGray);}
else {
_label9.setColor(__c.Colors.Transparent);};
 }else 
{
if (_order==10) { 
_label10.BringToFront();
_label10.setVisible(__c.True);
_label10.setText(_texts[(int) (10)]);
if (_fsize==1) { 
_label10.setTypeface((Typeface)(_bold.getObject()));}
else if(_fsize==2) { 
_label10.setTypeface((Typeface)(_bold2.getObject()));}
else if(_fsize==3) { 
_label10.setTypeface((Typeface)(_bolditalic.getObject()));}
else if(_fsize==4) { 
_label10.setTypeface((Typeface)(_boldmono.getObject()));}
else {
_label10.setTypeface((Typeface)(_regular.getObject()));};
if (_align==0) { 
_label10.setGravity(__c.Gravity.LEFT);}
else if(_align==1) { 
_label10.setGravity(__c.Gravity.RIGHT);}
else if(_align==2) { 
_label10.setGravity(__c.Gravity.CENTER);}
else {
_label10.setGravity(__c.Gravity.LEFT);};
if (0==_colort) { 
_label10.setTextColor(__c.Colors.RGB((int) (40),(int) (59),(int) (99)));}
else if(1==_colort) { 
_label10.setTextColor(__c.Colors.Red);}
else if(2==_colort) { 
_label10.setTextColor(__c.Colors.Yellow);}
else if(3==_colort) { 
_label10.setTextColor(__c.Colors.Green);}
else if(4==_colort) { 
_label10.setTextColor(__c.Colors.Cyan);}
else if(5==_colort) { 
_label10.setTextColor(__c.Colors.Blue);}
else if(6==_colort) { 
_label10.setTextColor(__c.Colors.Magenta);}
else if(7==_colort) { 
_label10.setTextColor(__c.Colors.White);}
else if(8==_colort) { 
_label10.setTextColor(__c.Colors.Gray);}
else if(9==_colort) { 
_label10.setTextColor(__c.Colors.DarkGray);};
if (0==_backc) { 
_label10.setColor(__c.Colors.Black);}
else if(1==_backc) { 
_label10.setColor(__c.Colors.Red);}
else if(2==_backc) { 
_label10.setColor(__c.Colors.Yellow);}
else if(3==_backc) { 
_label10.setColor(__c.Colors.Green);}
else if(4==_backc) { 
_label10.setColor(__c.Colors.Cyan);}
else if(5==_backc) { 
_label10.setColor(__c.Colors.Blue);}
else if(6==_backc) { 
_label10.setColor(__c.Colors.Magenta);}
else if(7==_backc) { 
_label10.setColor(__c.Colors.White);}
else if(8==_backc) { 
_label10.setColor(__c.Colors.Gray);}
else if(9==_backc) { 
_label10.setColor(__c.Colors.DarkGray);}
else {
_label10.setColor(__c.Colors.Transparent);};
 }}}}}}}}}}
;
return "";
}
/*
 * Holds ten menu buttons in separate fields rather than an array, so each one has its own branch
 * in _showmenu, and those branches must be kept in step.
 */
// Shows menu button m with its caption; the text colour code is read from row r.
public String  _showmenu(int _m,int _r) throws Exception{
int _c = 0;
int _t = 0;
_c = 0;
_t = 0;
// Colour code and type are only present when the row has at least three fields
if (s.textLength /*int*/ (ba,BA.NumberToString(_r)) >= 3) { 
// Example: format 430 gives the text "430", whose second digit 3 selects green; format 400 selects
// the fixed RGB colour of case 0.
_c = (int)(Double.parseDouble(s.midText /*String*/ (ba,BA.NumberToString(_r),(int) (2),(int) (1))));
_t = (int)(Double.parseDouble(s.midText /*String*/ (ba,BA.NumberToString(_r),(int) (3),(int) (1))));
 };
// Only buttons 1 to 10 exist; any other _m leaves every menu button as it was.
switch (_m) {
case 1: {
_menu1.BringToFront();
_menu1.setVisible(__c.True);
// The caption is looked up by the same number as the button, so _texts is indexed from 1 and needs
// at least eleven slots to reach menu 10.
_menu1.setText(_texts[(int) (1)]);
// Colour codes 0 to 9 all have a case, so any single digit sets a colour.
switch (_c) {
case 0: {
_menu1.setTextColor(__c.Colors.RGB((int) (52),(int) (81),(int) (149)));
 break; }
case 1: {
_menu1.setTextColor(__c.Colors.Red);
 break; }
case 2: {
_menu1.setTextColor(__c.Colors.Yellow);
 break; }
case 3: {
_menu1.setTextColor(__c.Colors.Green);
 break; }
case 4: {
_menu1.setTextColor(__c.Colors.Cyan);
 break; }
case 5: {
_menu1.setTextColor(__c.Colors.Blue);
 break; }
case 6: {
_menu1.setTextColor(__c.Colors.Magenta);
 break; }
case 7: {
_menu1.setTextColor(__c.Colors.White);
 break; }
case 8: {
_menu1.setTextColor(__c.Colors.Gray);
 break; }
case 9: {
_menu1.setTextColor(__c.Colors.DarkGray);
 break; }
}
;
 break; }
case 2: {
_menu2.BringToFront();
_menu2.setVisible(__c.True);
_menu2.setText(_texts[(int) (2)]);
switch (_c) {
case 0: {
_menu2.setTextColor(__c.Colors.RGB((int) (52),(int) (81),(int) (149)));
 break; }
case 1: {
_menu2.setTextColor(__c.Colors.Red);
 break; }
case 2: {
_menu2.setTextColor(__c.Colors.Yellow);
 break; }
case 3: {
_menu2.setTextColor(__c.Colors.Green);
 break; }
case 4: {
_menu2.setTextColor(__c.Colors.Cyan);
 break; }
case 5: {
_menu2.setTextColor(__c.Colors.Blue);
 break; }
case 6: {
_menu2.setTextColor(__c.Colors.Magenta);
 break; }
case 7: {
_menu2.setTextColor(__c.Colors.White);
 break; }
case 8: {
_menu2.setTextColor(__c.Colors.Gray);
 break; }
case 9: {
_menu2.setTextColor(__c.Colors.DarkGray);
 break; }
}
;
 break; }
case 3: {
_menu3.BringToFront();
_menu3.setVisible(__c.True);
_menu3.setText(_texts[(int) (3)]);
switch (_c) {
case 0: {
_menu3.setTextColor(__c.Colors.RGB((int) (52),(int) (81),(int) (149)));
 break; }
case 1: {
_menu3.setTextColor(__c.Colors.Red);
 break; }
case 2: {
_menu3.setTextColor(__c.Colors.Yellow);
 break; }
case 3: {
_menu3.setTextColor(__c.Colors.Green);
 break; }
case 4: {
_menu3.setTextColor(__c.Colors.Cyan);
 break; }
case 5: {
_menu3.setTextColor(__c.Colors.Blue);
 break; }
case 6: {
_menu3.setTextColor(__c.Colors.Magenta);
 break; }
case 7: {
_menu3.setTextColor(__c.Colors.White);
 break; }
case 8: {
_menu3.setTextColor(__c.Colors.Gray);
 break; }
case 9: {
_menu3.setTextColor(__c.Colors.DarkGray);
 break; }
}
;
 break; }
case 4: {
_menu4.BringToFront();
_menu4.setVisible(__c.True);
_menu4.setText(_texts[(int) (4)]);
switch (_c) {
case 0: {
_menu4.setTextColor(__c.Colors.RGB((int) (52),(int) (81),(int) (149)));
 break; }
case 1: {
_menu4.setTextColor(__c.Colors.Red);
 break; }
case 2: {
_menu4.setTextColor(__c.Colors.Yellow);
 break; }
case 3: {
_menu4.setTextColor(__c.Colors.Green);
 break; }
case 4: {
_menu4.setTextColor(__c.Colors.Cyan);
 break; }
case 5: {
_menu4.setTextColor(__c.Colors.Blue);
 break; }
case 6: {
_menu4.setTextColor(__c.Colors.Magenta);
 break; }
case 7: {
_menu4.setTextColor(__c.Colors.White);
 break; }
case 8: {
_menu4.setTextColor(__c.Colors.Gray);
 break; }
case 9: {
_menu4.setTextColor(__c.Colors.DarkGray);
 break; }
}
;
 break; }
case 5: {
_menu5.BringToFront();
_menu5.setVisible(__c.True);
_menu5.setText(_texts[(int) (5)]);
switch (_c) {
case 0: {
_menu5.setTextColor(__c.Colors.RGB((int) (52),(int) (81),(int) (149)));
 break; }
case 1: {
_menu5.setTextColor(__c.Colors.Red);
 break; }
case 2: {
_menu5.setTextColor(__c.Colors.Yellow);
 break; }
case 3: {
_menu5.setTextColor(__c.Colors.Green);
 break; }
case 4: {
_menu5.setTextColor(__c.Colors.Cyan);
 break; }
case 5: {
_menu5.setTextColor(__c.Colors.Blue);
 break; }
case 6: {
_menu5.setTextColor(__c.Colors.Magenta);
 break; }
case 7: {
_menu5.setTextColor(__c.Colors.White);
 break; }
case 8: {
_menu5.setTextColor(__c.Colors.Gray);
 break; }
case 9: {
_menu5.setTextColor(__c.Colors.DarkGray);
 break; }
}
;
 break; }
case 6: {
_menu6.BringToFront();
_menu6.setVisible(__c.True);
_menu6.setText(_texts[(int) (6)]);
switch (_c) {
case 0: {
_menu6.setTextColor(__c.Colors.RGB((int) (52),(int) (81),(int) (149)));
 break; }
case 1: {
_menu6.setTextColor(__c.Colors.Red);
 break; }
case 2: {
_menu6.setTextColor(__c.Colors.Yellow);
 break; }
case 3: {
_menu6.setTextColor(__c.Colors.Green);
 break; }
case 4: {
_menu6.setTextColor(__c.Colors.Cyan);
 break; }
case 5: {
_menu6.setTextColor(__c.Colors.Blue);
 break; }
case 6: {
_menu6.setTextColor(__c.Colors.Magenta);
 break; }
case 7: {
_menu6.setTextColor(__c.Colors.White);
 break; }
case 8: {
_menu6.setTextColor(__c.Colors.Gray);
 break; }
case 9: {
_menu6.setTextColor(__c.Colors.DarkGray);
 break; }
}
;
 break; }
case 7: {
_menu7.BringToFront();
_menu7.setVisible(__c.True);
_menu7.setText(_texts[(int) (7)]);
switch (_c) {
case 0: {
_menu7.setTextColor(__c.Colors.RGB((int) (52),(int) (81),(int) (149)));
 break; }
case 1: {
_menu7.setTextColor(__c.Colors.Red);
 break; }
case 2: {
_menu7.setTextColor(__c.Colors.Yellow);
 break; }
case 3: {
_menu7.setTextColor(__c.Colors.Green);
 break; }
case 4: {
_menu7.setTextColor(__c.Colors.Cyan);
 break; }
case 5: {
_menu7.setTextColor(__c.Colors.Blue);
 break; }
case 6: {
_menu7.setTextColor(__c.Colors.Magenta);
 break; }
case 7: {
_menu7.setTextColor(__c.Colors.White);
 break; }
case 8: {
_menu7.setTextColor(__c.Colors.Gray);
 break; }
case 9: {
_menu7.setTextColor(__c.Colors.DarkGray);
 break; }
}
;
 break; }
case 8: {
_menu8.BringToFront();
_menu8.setVisible(__c.True);
_menu8.setText(_texts[(int) (8)]);
switch (_c) {
case 0: {
_menu8.setTextColor(__c.Colors.RGB((int) (52),(int) (81),(int) (149)));
 break; }
case 1: {
_menu8.setTextColor(__c.Colors.Red);
 break; }
case 2: {
_menu8.setTextColor(__c.Colors.Yellow);
 break; }
case 3: {
_menu8.setTextColor(__c.Colors.Green);
 break; }
case 4: {
_menu8.setTextColor(__c.Colors.Cyan);
 break; }
case 5: {
_menu8.setTextColor(__c.Colors.Blue);
 break; }
case 6: {
_menu8.setTextColor(__c.Colors.Magenta);
 break; }
case 7: {
_menu8.setTextColor(__c.Colors.White);
 break; }
case 8: {
_menu8.setTextColor(__c.Colors.Gray);
 break; }
case 9: {
_menu8.setTextColor(__c.Colors.DarkGray);
 break; }
}
;
 break; }
case 9: {
_menu9.BringToFront();
_menu9.setVisible(__c.True);
_menu9.setText(_texts[(int) (9)]);
switch (_c) {
case 0: {
_menu9.setTextColor(__c.Colors.RGB((int) (52),(int) (81),(int) (149)));
 break; }
case 1: {
_menu9.setTextColor(__c.Colors.Red);
 break; }
case 2: {
_menu9.setTextColor(__c.Colors.Yellow);
 break; }
case 3: {
_menu9.setTextColor(__c.Colors.Green);
 break; }
case 4: {
_menu9.setTextColor(__c.Colors.Cyan);
 break; }
case 5: {
_menu9.setTextColor(__c.Colors.Blue);
 break; }
case 6: {
_menu9.setTextColor(__c.Colors.Magenta);
 break; }
case 7: {
_menu9.setTextColor(__c.Colors.White);
 break; }
case 8: {
_menu9.setTextColor(__c.Colors.Gray);
 break; }
case 9: {
_menu9.setTextColor(__c.Colors.DarkGray);
 break; }
}
;
 break; }
case 10: {
_menu10.BringToFront();
_menu10.setVisible(__c.True);
_menu10.setText(_texts[(int) (10)]);
switch (_c) {
case 0: {
_menu10.setTextColor(__c.Colors.RGB((int) (52),(int) (81),(int) (149)));
 break; }
case 1: {
_menu10.setTextColor(__c.Colors.Red);
 break; }
case 2: {
_menu10.setTextColor(__c.Colors.Yellow);
 break; }
case 3: {
_menu10.setTextColor(__c.Colors.Green);
 break; }
case 4: {
_menu10.setTextColor(__c.Colors.Cyan);
 break; }
case 5: {
_menu10.setTextColor(__c.Colors.Blue);
 break; }
case 6: {
_menu10.setTextColor(__c.Colors.Magenta);
 break; }
case 7: {
_menu10.setTextColor(__c.Colors.White);
 break; }
case 8: {
_menu10.setTextColor(__c.Colors.Gray);
 break; }
case 9: {
_menu10.setTextColor(__c.Colors.DarkGray);
 break; }
}
;
 break; }
}
;
return "";
}
    

// Shows the radio button with the given number (1..10) and sets its text, colour and checked state.
// The visibility flag is not used here.
public String  _setradiobutton(int _idcampo,boolean _checked,String _texto,int _cor,boolean _visivel) throws Exception{
// _checked comes from _optionenabled and _cor from the row's Formato, as passed by
// _mostrar_titulo; numbers outside 1 to 10 change nothing.
if (_idcampo==1) { 
_radiobutton1.BringToFront();
_radiobutton1.setTextColor(_cor);
_radiobutton1.setVisible(__c.True);
_radiobutton1.setText(_texto);
_radiobutton1.setChecked(_checked);
 }else 
{ if (_idcampo==2) { 
_radiobutton2.BringToFront();
_radiobutton2.setTextColor(_cor);
_radiobutton2.setVisible(__c.True);
_radiobutton2.setText(_texto);
_radiobutton2.setChecked(_checked);
 }else 
{ if (_idcampo==3) { 
_radiobutton3.BringToFront();
_radiobutton3.setTextColor(_cor);
_radiobutton3.setVisible(__c.True);
_radiobutton3.setText(_texto);
_radiobutton3.setChecked(_checked);
 }else 
{ if (_idcampo==4) { 
_radiobutton4.BringToFront();
_radiobutton4.setTextColor(_cor);
_radiobutton4.setVisible(__c.True);
_radiobutton4.setText(_texto);
_radiobutton4.setChecked(_checked);
 }else 
{ if (_idcampo==5) { 
_radiobutton5.BringToFront();
_radiobutton5.setTextColor(_cor);
_radiobutton5.setVisible(__c.True);
_radiobutton5.setText(_texto);
_radiobutton5.setChecked(_checked);
 }else 
{ if (_idcampo==6) { 
_radiobutton6.BringToFront();
_radiobutton6.setTextColor(_cor);
_radiobutton6.setVisible(__c.True);
_radiobutton6.setText(_texto);
_radiobutton6.setChecked(_checked);
 }else 
{ if (_idcampo==7) { 
_radiobutton7.BringToFront();
_radiobutton7.setTextColor(_cor);
_radiobutton7.setVisible(__c.True);
_radiobutton7.setText(_texto);
_radiobutton7.setChecked(_checked);
 }else 
{ if (_idcampo==8) { 
_radiobutton8.BringToFront();
_radiobutton8.setTextColor(_cor);
_radiobutton8.setVisible(__c.True);
_radiobutton8.setText(_texto);
_radiobutton8.setChecked(_checked);
 }else 
{ if (_idcampo==9) { 
_radiobutton9.BringToFront();
_radiobutton9.setTextColor(_cor);
_radiobutton9.setVisible(__c.True);
_radiobutton9.setText(_texto);
_radiobutton9.setChecked(_checked);
 }else 
{ if (_idcampo==10) { 
_radiobutton10.BringToFront();
_radiobutton10.setTextColor(_cor);
_radiobutton10.setVisible(__c.True);
_radiobutton10.setText(_texto);
_radiobutton10.setChecked(_checked);
 }}}}}}}}}}
;
return "";
}
// Shows the text box with the given number (1..10), fills it from the stored text values
// and picks a decimal or plain text keyboard from the field's type.
public String  _settextbox(int _idcampo) throws Exception{
if (_idcampo==1) { 
_textbox1.BringToFront();
_textbox1.setVisible(__c.True);
// The arrays are indexed by field number from 1, so _optionvalues and _fieldinfo need at least 11
// entries for box 10 to work. Index 0 is never read here.
_textbox1.setText(_optionvalues[(int) (1)]);
// Tipo must be set for this slot, because equals is called on it; _formatedit and
// _formatnumberedit always set it, and only "dFLOAT" gets the decimal keyboard.
if (_fieldinfo[(int) (1)].Tipo.equals("dFLOAT")) { 
_textbox1.setInputType(_textbox1.INPUT_TYPE_DECIMAL_NUMBERS);
 }else {
_textbox1.setInputType(_textbox1.INPUT_TYPE_TEXT);
 };
 }else 
{ if (_idcampo==2) { 
_textbox2.BringToFront();
_textbox2.setVisible(__c.True);
_textbox2.setText(_optionvalues[(int) (2)]);
if (_fieldinfo[(int) (2)].Tipo.equals("dFLOAT")) { 
_textbox2.setInputType(_textbox2.INPUT_TYPE_DECIMAL_NUMBERS);
 }else {
_textbox2.setInputType(_textbox2.INPUT_TYPE_TEXT);
 };
 }else 
{ if (_idcampo==3) { 
_textbox3.BringToFront();
_textbox3.setVisible(__c.True);
_textbox3.setText(_optionvalues[(int) (3)]);
if (_fieldinfo[(int) (3)].Tipo.equals("dFLOAT")) { 
_textbox3.setInputType(_textbox3.INPUT_TYPE_DECIMAL_NUMBERS);
 }else {
_textbox3.setInputType(_textbox3.INPUT_TYPE_TEXT);
 };
 }else 
{ if (_idcampo==4) { 
_textbox4.BringToFront();
_textbox4.setVisible(__c.True);
_textbox4.setText(_optionvalues[(int) (4)]);
if (_fieldinfo[(int) (4)].Tipo.equals("dFLOAT")) { 
_textbox4.setInputType(_textbox4.INPUT_TYPE_DECIMAL_NUMBERS);
 }else {
_textbox4.setInputType(_textbox4.INPUT_TYPE_TEXT);
 };
 }else 
{ if (_idcampo==5) { 
_textbox5.BringToFront();
_textbox5.setVisible(__c.True);
_textbox5.setText(_optionvalues[(int) (5)]);
if (_fieldinfo[(int) (5)].Tipo.equals("dFLOAT")) { 
_textbox5.setInputType(_textbox5.INPUT_TYPE_DECIMAL_NUMBERS);
 }else {
_textbox5.setInputType(_textbox5.INPUT_TYPE_TEXT);
 };
 }else 
{ if (_idcampo==6) { 
_textbox6.BringToFront();
_textbox6.setText(_optionvalues[(int) (6)]);
_textbox6.setVisible(__c.True);
if (_fieldinfo[(int) (6)].Tipo.equals("dFLOAT")) { 
_textbox6.setInputType(_textbox6.INPUT_TYPE_DECIMAL_NUMBERS);
 }else {
_textbox6.setInputType(_textbox6.INPUT_TYPE_TEXT);
 };
 }else 
{ if (_idcampo==7) { 
_textbox7.BringToFront();
_textbox7.setText(_optionvalues[(int) (7)]);
_textbox7.setVisible(__c.True);
if (_fieldinfo[(int) (7)].Tipo.equals("dFLOAT")) { 
_textbox7.setInputType(_textbox7.INPUT_TYPE_DECIMAL_NUMBERS);
 }else {
_textbox7.setInputType(_textbox7.INPUT_TYPE_TEXT);
 };
 }else 
{ if (_idcampo==8) { 
_textbox8.BringToFront();
_textbox8.setText(_optionvalues[(int) (8)]);
_textbox8.setVisible(__c.True);
if (_fieldinfo[(int) (8)].Tipo.equals("dFLOAT")) { 
_textbox8.setInputType(_textbox8.INPUT_TYPE_DECIMAL_NUMBERS);
 }else {
_textbox8.setInputType(_textbox8.INPUT_TYPE_TEXT);
 };
 }else 
{ if (_idcampo==9) { 
_textbox9.BringToFront();
_textbox9.setText(_optionvalues[(int) (9)]);
_textbox9.setVisible(__c.True);
if (_fieldinfo[(int) (9)].Tipo.equals("dFLOAT")) { 
_textbox9.setInputType(_textbox9.INPUT_TYPE_DECIMAL_NUMBERS);
 }else {
_textbox9.setInputType(_textbox9.INPUT_TYPE_TEXT);
 };
 }else 
{ if (_idcampo==10) { 
_textbox10.BringToFront();
_textbox10.setText(_optionvalues[(int) (10)]);
_textbox10.setVisible(__c.True);
if (_fieldinfo[(int) (10)].Tipo.equals("dFLOAT")) { 
_textbox10.setInputType(_textbox10.INPUT_TYPE_DECIMAL_NUMBERS);
 }else {
_textbox10.setInputType(_textbox10.INPUT_TYPE_TEXT);
 };
 }}}}}}}}}}
;
return "";
}
public String  _showjoystick() throws Exception{
// Cleared before the load and the wait so a 27 left over from an earlier run cannot end their reads or the loop at once.
ini._lastkey = 0;
// Loading sends the setup commands for the active mMarca and reads the current angles before the
// panel appears.
_formgpt9003m_load();
_panel_joystick.setTop((int) (0));
_panel_joystick.setLeft((int) (0));
_panel_joystick.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba));
_panel_joystick.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba));
_panel_joystick.setVisible(anywheresoftware.b4a.keywords.Common.True);
_panel_joystick.BringToFront();
_panel_joystick.Invalidate();
// Tells _formgpt9003m_close to send its closing command; that method clears it again.
main._joystickactive = anywheresoftware.b4a.keywords.Common.True;
 // wait until the command becomes 27 (ESC)
while (ini._lastkey!=27) {
anywheresoftware.b4a.keywords.Common.DoEvents();
 }
;
// Closing runs while main._joystickactive is still true, so its commands go out before the panel
// is hidden and the key cleared.
_formgpt9003m_close();
_panel_joystick.setVisible(anywheresoftware.b4a.keywords.Common.False);
// Cleared again so the 27 that ended this loop does not end the next wait at once.
ini._lastkey = 0;
return "";
}

public String  _formgpt9003m_close() throws Exception{
 // while the joystick is active, switch off the running GPS command before hiding the panel
if (main._joystickactive) {
// mMarca 8 and the *GLOFF group (mMarca 1 above mModelo 4, or 5) send a command; other mMarca
// values send nothing but still clear the flag.
if (ini._com_etrob.mMarca==8) {
rutinas.sendCommand(ba,"PV,8=0"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (4))),1);
}else if(ini._com_etrob.mMarca==1 && ini._com_etrob.mModelo>4 || ini._com_etrob.mMarca==5) {
rutinas._inoutxt_acknak(ba,"*GLOFF"+s.lineEnd,(int) (0),anywheresoftware.b4a.keywords.Common.False,1,"");
}else {
 };
main._joystickactive = anywheresoftware.b4a.keywords.Common.False;
 }else {
if ((ini._com_etrob.mMarca==3)) {
 }else {
if ((ini._com_etrob.mMarca>=9)) { }
;
 };
 };
// The panel is hidden here as well as in _showjoystick, so calling this method on its own also
// removes it.
_panel_joystick.setVisible(anywheresoftware.b4a.keywords.Common.False);
_updateprogresstext("");
return "";
}
public String _formgpt9003m_load() throws Exception{
// Zero stored angles are replaced by fixed values before they are shown in _lbl_ultimo.
if (_la_old==0) { 
_la_old = 123.45678;};
if (_lc_old==0) { 
_lc_old = 100;};
_lbl_ultimo.setText("H:"+s.formatNumber(ba,_la_old,(int) (4),-10)+" V:"+s.formatNumber(ba,_lc_old,(int) (4),-10));
// The slow step is selected every time the panel loads.
_radio_mlento.setChecked(__c.True);
if (ini._com_etrob.mMarca==8) { 
rutinas.sendCommand(ba,"PV,8=2"+BA.ObjectToString(__c.Chr((int) (4))),(int) (1));
}else 
if (ini._com_etrob.mMarca==1 && ini._com_etrob.mModelo<=3) { 
// mMarca 1 up to mModelo 3: a configuration sequence that runs _runsettingsflow midway and
// rebuilds four framed commands from the current tracking, time, search and measurement settings.
_updateprogresstext("Configurando ET. Espere...");
rutinas.sendCommand(ba,"N078"+BA.ObjectToString(__c.Chr((int) (3)))+s.lineEnd,(int) (1));
rutinas.sendCommand(ba,"N078"+BA.ObjectToString(__c.Chr((int) (3)))+s.lineEnd,(int) (1));
// _runsettingsflow reads the display and clears the strip itself, which is why the progress text
// is set again right after.
_runsettingsflow();
_updateprogresstext("Configurando ET. Espere...");
rutinas.sendCommand(ba,"ZB61031"+BA.ObjectToString(__c.Chr((int) (3)))+s.lineEnd,(int) (1));
rutinas.sendCommand(ba,"ZB52031"+BA.ObjectToString(__c.Chr((int) (3)))+s.lineEnd,(int) (1));
rutinas.sendCommand(ba,"ZB4+007"+BA.ObjectToString(__c.Chr((int) (3)))+s.lineEnd,(int) (1));
_updateprogresstext("Configurando ET. Espere...");
// each framed command is: payload + encoded payload + ETX + suffix
String _zdetstate = "ZD2"+s.toText(ba,_modo_tracking);
_zdetstate = _zdetstate+_padtothree(_zdetstate)+BA.ObjectToString(__c.Chr((int) (3)))+s.lineEnd;
rutinas.sendCommand(ba,_zdetstate,(int) (1));
_zdetstate = "ZD3"+s.rightText(ba,"0000"+s.formatNumber(ba,_chan,(int) (0),(int) (4)),(long) (4));
_zdetstate = _zdetstate+_padtothree(_zdetstate)+BA.ObjectToString(__c.Chr((int) (3)))+s.lineEnd;
rutinas.sendCommand(ba,_zdetstate,(int) (1));
_updateprogresstext("Configurando ET. Espere...");
// Vertical range first, then horizontal, each cut to four characters, then "g" and the search
// mode.
_zdetstate = "ZC4"+s.rightText(ba,"0000"+s.formatNumber(ba,ini._search_v,(int) (0),(int) (10)),(long) (4))+s.rightText(ba,"0000"+s.formatNumber(ba,ini._search_h,(int) (0),(int) (10)),(long) (4))+"g"+s.formatNumber(ba,_modo_busqueda,(int) (0),(int) (5));
_zdetstate = _zdetstate+_padtothree(_zdetstate)+BA.ObjectToString(__c.Chr((int) (3)))+s.lineEnd;
rutinas.sendCommand(ba,_zdetstate,(int) (1));
_zdetstate = "ZB2"+s.formatNumber(ba,myclaseet._modo_edm,(int) (0),(int) (2));
_zdetstate = _zdetstate+_padtothree(_zdetstate)+BA.ObjectToString(__c.Chr((int) (3)))+s.lineEnd;
rutinas.sendCommand(ba,_zdetstate,(int) (1));
_updateprogresstext("Configurando ET. Espere...");
rutinas.sendCommand(ba,"ZD51026"+BA.ObjectToString(__c.Chr((int) (3)))+s.lineEnd,(int) (1));
rutinas.sendCommand(ba,"ZBA0105"+BA.ObjectToString(__c.Chr((int) (3)))+s.lineEnd,(int) (1));
rutinas.sendCommand(ba,"N078"+BA.ObjectToString(__c.Chr((int) (3)))+s.lineEnd,(int) (1));
rutinas.sendCommand(ba,"C51071"+BA.ObjectToString(__c.Chr((int) (3)))+s.lineEnd,(int) (1));
// the second field of the reply holds the battery level
String _bat = rutinas.sendCommand(ba,"",(int) (1));
// The battery text is the second comma field: Q0 to Q3 set one of four captions, and any other
// value leaves _lbl_bateria unchanged.
if ((s.pickElement(ba,_bat,",",(int) (2))).equals("Q0")) { 
_lbl_bateria.setText("Batería: Alta");
}else 
if ((s.pickElement(ba,_bat,",",(int) (2))).equals("Q1")) { 
_lbl_bateria.setText("Batería: Media_Alta");
}else 
if ((s.pickElement(ba,_bat,",",(int) (2))).equals("Q2")) { 
_lbl_bateria.setText("Batería: Media_Baja");
}else 
if ((s.pickElement(ba,_bat,",",(int) (2))).equals("Q3")) { 
_lbl_bateria.setText("Batería: Baja");
};
}else 
if (ini._com_etrob.mMarca==1 && ini._com_etrob.mModelo>4 || ini._com_etrob.mMarca==5) { 
// mMarca 1 above mModelo 4 or 5: four commands through rutinas._inoutxt_acknak with no text shown.
rutinas._inoutxt_acknak(ba,"*ST0"+s.lineEnd,(int) (1),__c.False,(int) (1),"");
rutinas._inoutxt_acknak(ba,"*GLON"+s.lineEnd,(int) (1),__c.False,(int) (1),"");
rutinas._inoutxt_acknak(ba,"*/PF 1,3"+s.lineEnd,(int) (1),__c.False,(int) (1),"");
rutinas._inoutxt_acknak(ba,"*R"+s.lineEnd,(int) (1),__c.False,(int) (1),"");
}else 
if (ini._com_etrob.mMarca==3) { 
rutinas.sendCommand(ba,"%R1Q,18005:0"+s.lineEnd,(int) (1));
rutinas.sendCommand(ba,"%R1Q,1059,1059:3"+s.lineEnd,(int) (1));
rutinas.sendCommand(ba,"%R1Q,1004,1004:1"+s.lineEnd,(int) (1));
rutinas.sendCommand(ba,"%R1Q,18007,18007:0"+s.lineEnd,(int) (1));
rutinas.sendCommand(ba,"%R1Q,6001,6001:1"+s.lineEnd,(int) (1));
}else 
if (ini._com_etrob.mMarca>=9) { 
// For mMarca 9 or more, rutinas.lineend is set to Chr(10) before the two commands; the commands
// themselves still end with s.lineEnd.
rutinas.lineend = BA.ObjectToString(__c.Chr((int) (10)));
rutinas.sendCommand(ba,"%R1Q,50023,50023:"+s.lineEnd,(int) (1));
rutinas.sendCommand(ba,"%R1Q,2008,2008:3,0"+s.lineEnd,(int) (1));
};
// Every path ends by reading and showing the current angles.
_updatedisplay();
_updateprogresstext("");
return "";
}
public String _formnivelaret_close() throws Exception{
// ini.etStatus 2 reads the mMarca of ini._com_et and 4 that of ini._com_etrob; other status values
// send nothing. Most commands reuse a prefix that _formnivelaret_load sends, with a 0 as the final
// argument.
if (ini.etStatus==2) { 
// mMarca 3 with mModelo 5 or more sends nothing, as the load also sends nothing for it.
if (ini._com_et.mMarca==3 && ini._com_et.mModelo>=5) { 
 // nothing to show at this level
 }else if (ini._com_et.mMarca==4 || ini._com_et.mMarca==12 || ini._com_et.mMarca==103 || ini._com_et.mMarca==107) { 
rutinas.sendCommand(ba,"%R1Q,5043:0"+s.lineEnd,(int) (1));
 }else if(ini._com_et.mMarca==5) { 
rutinas.sendCommand(ba,"s"+s.lineEnd,(int) (1));
rutinas.sendCommand(ba,"02211"+s.lineEnd,(int) (1));
 }else if(ini._com_et.mMarca==109) { 
rutinas.sendCommand(ba,"%R1Q,50009,50009:0"+s.lineEnd,(int) (1));
 }else {
if (true) return "";
 };
 }else if(ini.etStatus==4) { 
if (ini._com_etrob.mMarca==3 || ini._com_etrob.mMarca==7) { 
rutinas.sendCommand(ba,"%R1Q,5043:0"+s.lineEnd,(int) (1));
 }else if(ini._com_etrob.mMarca>=9) { 
rutinas.sendCommand(ba,"%R1Q,50009,50009:0"+s.lineEnd,(int) (1));
 }else {
if (true) return "";
 };
 };
return "";
}
    /**
     * Sends the leveling start commands. For etStatus 2: mMarca 4, 12, 103 and 107 get the 5043
     * and 5040 pair, 5 gets three short commands, 109 gets one, and every other value, including
     * 2, 105 and every mMarca 3, sends nothing. For etStatus 4: mMarca 3 and 7 get the same pair,
     * 9 or more get one command, and 5 and all others send nothing.
     */
    public String _formnivelaret_load() throws Exception {
        if (ini.etStatus == 2) {
            if (ini._com_et.mMarca != 2) {
                if (ini._com_et.mMarca != 105) {
                    if (ini._com_et.mMarca == 3) {
                        if (ini._com_et.mModelo >= 5) {
                            return "";
                        }
                    }
                    if (ini._com_et.mMarca != 4) {
                        if (ini._com_et.mMarca != 12) {
                            if (ini._com_et.mMarca != 103) {
                                if (ini._com_et.mMarca != 107) {
                                    if (ini._com_et.mMarca == 5) {
                                        rutinas.sendCommand(ba,
                                                "00101"
                                                + s.lineEnd,
                                                1);
                                        rutinas.sendCommand(ba,
                                                "02210"
                                                + s.lineEnd,
                                                1);
                                        rutinas.sendCommand(ba,
                                                "02222"
                                                + s.lineEnd,
                                                1);
                                        return "";
                                    }
                                    if (ini._com_et.mMarca == 109) {
                                        rutinas.sendCommand(ba,
                                                "%R1Q,50009,50009:3"
                                                + s.lineEnd,
                                                1);
                                    }
                                    return "";
                                }
                            }
                        }
                    }
                    rutinas.sendCommand(ba,
                            "%R1Q,5043:1" + s.lineEnd,
                            1);
                    rutinas.sendCommand(ba,
                            "%R1Q,5040:100"
                            + s.lineEnd, 1);
                }
            }
        } else {
            if (ini.etStatus == 4) {
                if (ini._com_etrob.mMarca != 5) {
                    if (ini._com_etrob.mMarca != 3) {
                        if (ini._com_etrob.mMarca != 7) {
                            if (ini._com_etrob.mMarca >= 9) {
                                rutinas.sendCommand(ba,
                                        "%R1Q,50009,50009:3"
                                        + s.lineEnd,
                                        1);
                            }
                            return "";
                        }
                    }
                    rutinas.sendCommand(ba,
                            "%R1Q,5043:1" + s.lineEnd,
                            1);
                    rutinas.sendCommand(ba,
                            "%R1Q,5040:100"
                            + s.lineEnd, 1);
                }
            }
        }
        return "";
    }

    /**
     * Shows the leveling panel full screen and redraws it through _refresh until
     * rutinas.readStatus returns 27 or 13, then hides it and sends the closing commands. The loop
     * watches the readStatus value, not ini._lastkey.
     */
    public String showPanel()
            throws Exception {
        CanvasWrapper canvasWrapper = new CanvasWrapper();

        // Cleared before the load and the wait, as the remote panel does, so a 27 left by an earlier read cannot end the wait at once.
        ini._lastkey = 0;
        _formnivelaret_load();
        _panel_nivelar_et.setTop(0);
        _panel_nivelar_et.setLeft(0);
        PanelWrapper panelWrapper = _panel_nivelar_et;
        Common common = __c;
        panelWrapper.setWidth(Common.PerXToCurrent(100.0f, ba));
        PanelWrapper panelWrapper2 = _panel_nivelar_et;
        Common common2 = __c;
        panelWrapper2.setHeight(Common.PerYToCurrent(100.0f, ba));
        PanelWrapper panelWrapper3 = _panel_nivelar_et;
        Common common3 = __c;
        panelWrapper3.setVisible(true);
        _panel_nivelar_et.BringToFront();
        canvasWrapper.Initialize(_panel_nivelar_et.getObject());
        _panel_nivelar_et.Invalidate();
        int i2 = 0;
        // Keep refreshing until Esc (27) or Enter (13) is read
        while (i2 != 27 && i2 != 13) {
            // Status is read before each redraw, so the panel is refreshed once more on the pass
            // that sees the closing key.
            i2 = rutinas.readStatus(ba);
            _refresh();
            Common common4 = __c;
            Common.DoEvents();
        }
        PanelWrapper panelWrapper4 = _panel_nivelar_et;
        Common common5 = __c;
        panelWrapper4.setVisible(false);
        _formnivelaret_close();
        ini._lastkey = 0;
        return "";
    }
/*
 * Shows a message on screen: it formats the text, fills the message label, resizes and
 * reveals the panel, and paints the label with a fading series of grey shades.
 */
public String  _showmessage(String _msg) throws Exception{
try {
__c.ProgressDialogHide();
// The translated text is stored in ini._giprint_txt before it is shown.
ini._giprint_txt = s.translateLine(ba,_msg,__c.True);
_panel.BringToFront();
_panel.setHeight(_messagelabel.getHeight());
_messagelabel.setText(ini._giprint_txt);
_panel.setVisible(__c.True);
// Fade the label's background from dark to light grey, pausing between steps
rutinas.waitMillis2(ba,(long) (350));
// The pauses total 350 + 150 + 100 + 80 + 50 + 40 + 30 + 20 = 820 ms before the panel is hidden.
_messagelabel.setColor(Colors.RGB((int) (50),(int) (50),(int) (50)));
rutinas.waitMillis2(ba,(long) (150));
_messagelabel.setColor(Colors.RGB((int) (75),(int) (75),(int) (75)));
rutinas.waitMillis2(ba,(long) (100));
_messagelabel.setColor(Colors.RGB((int) (100),(int) (100),(int) (100)));
rutinas.waitMillis2(ba,(long) (80));
_messagelabel.setColor(Colors.RGB((int) (150),(int) (150),(int) (150)));
rutinas.waitMillis2(ba,(long) (50));
_messagelabel.setColor(Colors.RGB((int) (175),(int) (175),(int) (175)));
rutinas.waitMillis2(ba,(long) (40));
_messagelabel.setColor(Colors.RGB((int) (200),(int) (200),(int) (200)));
rutinas.waitMillis2(ba,(long) (30));
_messagelabel.setColor(Colors.RGB((int) (220),(int) (220),(int) (220)));
rutinas.waitMillis2(ba,(long) (20));
_messagelabel.setColor(Colors.RGB((int) (240),(int) (240),(int) (240)));
_panel.setVisible(__c.False);
// Set back to black so the next message starts dark, as _createinfopanel left it.
_messagelabel.setColor(Colors.Black);
} catch (Exception e) {
ba.setLastException(e);
}
return "";
}
public String  _showmessagescaled(String _msg,int _grados) throws Exception{
try {
__c.ProgressDialogHide();
ini._giprint_txt = s.translateLine(ba,_msg,__c.True);
_panel.BringToFront();
_panel.setHeight(_messagelabel.getHeight());
_messagelabel.setText(ini._giprint_txt);
_panel.setVisible(__c.True);
// Same fade as showMessage, with pauses scaled from the given duration
rutinas.waitMillis2(ba,(long) (_grados*0.4));
// Pauses are 40%, 30%, 20% and 10% of _grados, about _grados milliseconds in all; the casts
// truncate, so _grados 5 gives 2, 1, 1 and 0.
_messagelabel.setColor(Colors.RGB((int) (50),(int) (50),(int) (50)));
rutinas.waitMillis2(ba,(long) (_grados*0.3));
_messagelabel.setColor(Colors.RGB((int) (100),(int) (100),(int) (100)));
rutinas.waitMillis2(ba,(long) (_grados*0.2));
_messagelabel.setColor(Colors.RGB((int) (150),(int) (150),(int) (150)));
rutinas.waitMillis2(ba,(long) (_grados*0.1));
_messagelabel.setColor(Colors.RGB((int) (175),(int) (175),(int) (175)));
_panel.setVisible(__c.False);
_messagelabel.setColor(Colors.Black);
} catch (Exception e) {
ba.setLastException(e);
}
return "";
}
// Moves the device by the given longitude/latitude offsets and shows progress text.
public String move(double Longi,double Lati,boolean is8mm) throws Exception{
String Exx = "";
String PY = "";
String CMD = "";
String L_in = "";
String L = "";
String Lx = "";
String Norte = "";
String R_v = "";
String R_vy = "";
String RES = "";
// mMarca 8: reads both angles, adds Longi to the azimuth and subtracts Lati from the heading, then
// sends both in one string. The sums go out without wrapping, so 390 + 20 is sent as 410.
if (ini._com_etrob.mMarca==8) { 
 // Read the current X and Y positions, then send the offset positions.
R_v = rutinas.sendCommand(ba,"RG,7"+BA.ObjectToString(Common.Chr(4)),1);
if (s.indexOfOneBased(ba,R_v,"7=")>0) { 
ini.azimuth = s.toDouble(ba,s.midText(ba,R_v,3,10));
 };
R_vy = rutinas.sendCommand(ba,"RG,8"+BA.ObjectToString(Common.Chr(4)),1);
if (s.indexOfOneBased(ba,R_vy,"8=")>0) { 
ini.heading = s.toDouble(ba,s.midText(ba,R_vy,3,10));
 };
ini.azimuth += Longi;
ini.heading -= Lati;
Exx = BA.NumberToString(ini.azimuth);
PY = BA.NumberToString(ini.heading);
CMD = "PV,7="+Exx+":00"+BA.ObjectToString(Common.Chr(4))+"PV,7=#"+PY+":00"+BA.ObjectToString(Common.Chr(4));
rutinas._inoutxt_acknak(ba,CMD,1,anywheresoftware.b4a.keywords.Common.True,5,"Girando...");
rutinas._inoutxt_acknak(ba,"",1,anywheresoftware.b4a.keywords.Common.False,5,"Girando...");
 }else 
{ 
// mMarca 1 up to mModelo 3: after two preparation sends, one framed move command carries both
// offsets.
if (ini._com_etrob.mMarca==1 && ini._com_etrob.mModelo<=3) { 
rutinas.sendCommand(ba,"N078"+BA.ObjectToString(Common.Chr(3))+s.lineEnd,1);
rutinas.sendCommand(ba,"T30"+_padtothree("T30")+BA.ObjectToString(Common.Chr(3))+s.lineEnd,0);
_updateprogresstext("Girando...");
 // Offsets are sent as seven-digit values scaled by 10000, with explicit signs.
Lx = s.formatNumber(ba,anywheresoftware.b4a.keywords.Common.Abs(Lati)*10000,0,15);
// Example: Lati = -1.2345 scales to 12345; if s.formatNumber gives "12345", eight zeros in front
// with seven characters kept give "0012345", and the command starts "T10-0012345". Longi follows
// with its own sign and then "g".
L_in = s.formatNumber(ba,anywheresoftware.b4a.keywords.Common.Abs(Longi)*10000,0,15);
Lx = s.rightText(ba,"00000000"+Lx,(long) (10-3));
L = s.rightText(ba,"00000000"+L_in,(long) (10-3));
if (Lati>=0) { 
Norte = "T10+"+Lx;
 }else {
Norte = "T10-"+Lx;
 };
if (Longi>=0) { 
CMD = Norte+"+"+L+"g";
 }else {
CMD = Norte+"-"+L+"g";
 };
// The _padtothree suffix is computed over the whole command, sign characters included.
CMD = CMD+_padtothree(CMD)+BA.ObjectToString(Common.Chr(3))+s.lineEnd;
RES = rutinas.sendCommand(ba,CMD,1);
// A return containing "006" only shows the progress text again, which the next line clears; no
// other return value is examined.
if (s.indexOfOneBased(ba,RES,"006")>0) { 
_updateprogresstext("Girando...");
 };
_updateprogresstext("");
if (true) return "";
 }else if(ini._com_etrob.mMarca==1 && ini._com_etrob.mModelo>4) { 
// mMarca 1 above mModelo 4 only clears the strip, and mMarca 5 and 3 fall through to the same
// clearing.
_updateprogresstext("");
if (true) return "";
 }else if(ini._com_etrob.mMarca==5 || ini._com_etrob.mMarca==3) { };
 };
_updateprogresstext("");
return "";
}
/**
 * True when any of the eleven _flags entries, slot 0 included, is true; the show methods use it to
 * decide whether _timer1 runs.
 */
public boolean  _alguno_marcado() throws Exception{
boolean _ans = false;
int _i = 0;
_ans = anywheresoftware.b4a.keywords.Common.False;
{
final int step3 = 1;
final int limit3 = (int) (_flags.length-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
if (_flags[_i]==__c.True) { 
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
_datos = "N078"+anywheresoftware.b4a.keywords.Common.Chr((int) (3))+s.lineEnd;
rutinas.sendCommand(ba,_datos,(int) (1));
// Azimuth in ten-thousandths, zero-padded to 7 digits, framed by the command code and "g"
_codigo = "ZB1+"+s.rightText(ba,("0000000"+s.formatNumber(ba,anywheresoftware.b4a.keywords.Common.Abs(_azimut_ref*10000),(int) (0),(int) (15))),(long) (7))+"g";
// _padtothree is applied to _codigo alone, and its result is sent straight after it.
_dato = _padtothree(_codigo);
// Example: an _azimut_ref of 123.4567, if s.formatNumber gives "1234567", makes _codigo
// "ZB1+1234567g"; the sign is always "+" because Abs drops any minus.
_datos = _codigo+_dato+anywheresoftware.b4a.keywords.Common.Chr((int) (3))+s.lineEnd;
_respuesta = rutinas.sendCommand(ba,_datos,(int) (1));
// On a "006" return _azimut_ref goes back to 0, so later searches skip the impose step; "-54" and
// any other return keep it, and only "-54" plays the sound and shows a box.
if (s.indexOfOneBased(ba,_respuesta,"006")>0) { 
_azimut_ref = 0;
anywheresoftware.b4a.keywords.Common.Msgbox("Azimut Impuesto...","",ba);
 }else if(_respuesta.equals("-54")) { 
rutinas.playSoundIfDue(ba);
anywheresoftware.b4a.keywords.Common.Msgbox("Azimut NO impuesto...","Atención...",ba);
 };
return "";
}
// Starts a new form: clears the slots, results and views of the previous one and sets the title.
public String  _settitle(String _title) throws Exception{
// _limpiar_variables sets _titulo to "Titulo", so the title must be assigned after it, as here.
_limpiar_variables();
_titulo = _title;
return "";
}
public String  _mostrar_titulo() throws Exception{
int _i = 0;
// Title bar first, then each slot from 1 to _rowcount by its Tipo, then the buttons; the show
// methods call this before sizing the panel, since the sizing reads the controls' visibility.
_lbltitulo.setVisible(__c.True);
_lbltitulo.setText(_titulo);
_cmdcancel.setVisible(__c.True);
_panel_titulo.setVisible(__c.True);
{
final int step4 = 1;
final int limit4 = _rowcount;
// Controls run from 1 to _rowcount inclusive, so each array needs at least _rowcount+1 entries. Index 0
// is not used here.
_i = (int) (1) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
if ((_fieldinfo[_i].Tipo).equals("Label")) { 
_showlabel(_i,_fieldinfo[_i].Formato);
 }else if((_fieldinfo[_i].Tipo).equals("Menu")) { 
_showmenu(_i,_fieldinfo[_i].Formato);
 }else if((_fieldinfo[_i].Tipo).equals("dEDIT")) { 
// Edit, float and choice rows show their caption label first, then the input control for the same
// slot number.
_showlabel(_i,_fieldinfo[_i].Formato);
_settextbox(_i);
 }else if((_fieldinfo[_i].Tipo).equals("dCHOICE")) { 
_showlabel(_i,_fieldinfo[_i].Formato);
_setupcombobox(_i,_fieldinfo[_i].Tipo);
 }else if((_fieldinfo[_i].Tipo).equals("dFLOAT")) { 
_showlabel(_i,_fieldinfo[_i].Formato);
_settextbox(_i);
 }else if((_fieldinfo[_i].Tipo).equals("CheckBox")) { 
_showcheckbox(_i,_optionenabled[_i],_texts[_i],_fieldinfo[_i].Formato,_flags[_i]);
 }else if((_fieldinfo[_i].Tipo).equals("RadioButton")) { 
_setradiobutton(_i,_optionenabled[_i],_texts[_i],_fieldinfo[_i].Formato,_flags[_i]);
 };
 }
};
_showbuttons();
return "";
}
/**
 * Must be called first with the activity to draw on. Order matters: innerInitialize creates the BA
 * the timer needs, _activity must be stored before initDialog and the panel builders add views to
 * it, and an exception at any step is stored and skips the rest.
 */
public String _initialize(BA ba,ActivityWrapper _activity) throws Exception{
innerInitialize(ba);
try {
// The timer ticks every 500 ms into _timer1_tick but stays off until a show method enables it.
_timer1.Initialize(this.ba,"Timer1",(long) (500));
_timer1.setEnabled(__c.False);
this._activity = _activity;
initDialog();
_createinfopanel();
_createextinfo();
// The joystick and leveling layouts load last and stay hidden until _showjoystick or showPanel
// shows them.
_loadjoystick();
_loadnivelar();
} catch (Exception e) {
this.ba.setLastException(e);
}
return "";
}
    /**
     * Reads the tilt values for the active instrument once, shows them in four labels and draws
     * the bubble view. ini.etStatus 2 reads from ini._com_et and 4 from ini._com_etrob; a brand
     * value with no branch shows zeros. Exceptions are stored, not thrown, so the loop in
     * showPanel keeps going.
     */
    public String  _refresh() throws Exception{
List _pp = new List();
double _ll = 0;
double _v = 0;
double _h = 0;
double _lt = 0;
CanvasWrapper _cvs = new CanvasWrapper();
try {
_cvs.Initialize((android.view.View)(_panel_nivelar_et.getObject()));
String _txt;
if (ini.etStatus==2) { 
// mMarca 2, or 3 with mModelo 6 or more: an "Ee" request whose comma elements 4 to 7 give V, H, L
// and T; a return not starting with "Ee" zeroes the values.
if (ini._com_et.mMarca==2 || (ini._com_et.mMarca==3 && ini._com_et.mModelo>=6)) { 
_txt = rutinas._inoutxt_acknak(ba,"Ee"+s.lineEnd,1,__c.False,1,"");
if (s.leftText(ba,_txt,2L).equals("Ee")) { 
_pp = s.splitToList(ba,_txt,",");
_v = BA.ObjectToNumber(_pp.Get(4));
_h = BA.ObjectToNumber(_pp.Get(5));
_ll = BA.ObjectToNumber(_pp.Get(6));
_lt = BA.ObjectToNumber(_pp.Get(7));
 }else {
_v = 0;
_h = 0;
_lt = 0;
 };
 }else if(ini._com_et.mMarca==4 || ini._com_et.mMarca==12) { 
 // inclination angles are returned in radians; converted to gon
String _tmp = rutinas._inoutxt_acknak(ba,"%R1Q,2003:1"+s.lineEnd,1,__c.False,5,"");
// Elements after the ":" are radians: 1 gives H, 2 gives V, 6 gives L and 5 gives T, each
// multiplied by 200 / π.
_txt = s.midText(ba,_tmp,s.indexOfOneBased(ba,_tmp,":")+1,5000);
_pp = s.splitToList(ba,_txt,",");
_h = (s.toDouble(ba,BA.ObjectToString(_pp.Get(1)))*200.0)/__c.PI;
_v = (s.toDouble(ba,BA.ObjectToString(_pp.Get(2)))*200.0)/__c.PI;
_ll = (s.toDouble(ba,BA.ObjectToString(_pp.Get(6)))*200.0)/__c.PI;
_lt = (s.toDouble(ba,BA.ObjectToString(_pp.Get(5)))*200.0)/__c.PI;
 }else if(ini._com_et.mMarca==5) { 
_txt = rutinas._inoutxt_acknak(ba,"",1,__c.False,1,"");
// mMarca 5 reports one axis per return value: text containing "X" feeds L, anything else T, and
// the other values stay 0 for that pass.
if (s.indexOfOneBased(ba,_txt,"X")>0) { 
_ll = myclaseet._conv_incl(ba,_txt);
_v = 0;
_h = 0;
_lt = 0;
 }else {
_lt = myclaseet._conv_incl(ba,_txt);
_v = 0;
_h = 0;
 };
 }else if(ini._com_et.mMarca==13) { 
String _tmp = rutinas._inoutxt_acknak(ba,"%R1Q,2003:1"+s.lineEnd,1,__c.False,1,"");
_txt = s.midText(ba,_tmp,s.indexOfOneBased(ba,_tmp,":")+1,5000);
_pp = s.splitToList(ba,_txt,",");
_h = (s.toDouble(ba,BA.ObjectToString(_pp.Get(1)))*200.0)/__c.PI;
_v = (s.toDouble(ba,BA.ObjectToString(_pp.Get(2)))*200.0)/__c.PI;
_ll = (s.toDouble(ba,BA.ObjectToString(_pp.Get(6)))*200.0)/__c.PI;
_lt = (s.toDouble(ba,BA.ObjectToString(_pp.Get(5)))*200.0)/__c.PI;
 }else {
_v = 0;
_h = 0;
_lt = 0;
 };
 }else 
{ if (ini.etStatus==4 ) { 
// With etStatus 4, mMarca 5 and 1 use the same "Ee" request as etStatus 2, while 3, 7 and 9 or
// more use the radian request.
if (ini._com_etrob.mMarca== 5) { 
_txt = rutinas._inoutxt_acknak(ba,"Ee"+s.lineEnd,1,__c.False,1,"");
if (s.leftText(ba,_txt,2L).equals("Ee")) { 
_pp = s.splitToList(ba,_txt,",");
_v = BA.ObjectToNumber(_pp.Get(4));
_h = BA.ObjectToNumber(_pp.Get(5));
_ll = BA.ObjectToNumber(_pp.Get(6));
_lt = BA.ObjectToNumber(_pp.Get(7));
 }else {
_v = 0;
_h = 0;
_lt = 0;
 };
 }else 
{ if (ini._com_etrob.mMarca==1) { 
_txt = rutinas._inoutxt_acknak(ba,"Ee"+s.lineEnd,1,__c.False,1,"");
if (s.leftText(ba,_txt,2L).equals("Ee")) { 
_pp = s.splitToList(ba,_txt,",");
_v = BA.ObjectToNumber(_pp.Get(4));
_h = BA.ObjectToNumber(_pp.Get(5));
_ll = BA.ObjectToNumber(_pp.Get(6));
_lt = BA.ObjectToNumber(_pp.Get(7));
 }else {
_v = 0;
_h = 0;
_lt = 0;
 };
 }else if(ini._com_etrob.mMarca==3 || ini._com_etrob.mMarca==7) { 
String _tmp = rutinas._inoutxt_acknak(ba,"%R1Q,2003:1"+s.lineEnd,1,__c.False,5,"");
_txt = s.midText(ba,_tmp,s.indexOfOneBased(ba,_tmp,":")+1,5000);
_pp = s.splitToList(ba,_txt,",");
_h = (s.toDouble(ba,BA.ObjectToString(_pp.Get(1)))*200.0)/__c.PI;
_v = (s.toDouble(ba,BA.ObjectToString(_pp.Get(2)))*200.0)/__c.PI;
_ll = (s.toDouble(ba,BA.ObjectToString(_pp.Get(6)))*200.0)/__c.PI;
_lt = (s.toDouble(ba,BA.ObjectToString(_pp.Get(5)))*200.0)/__c.PI;
 }else if(ini._com_etrob.mMarca>= 9) { 
String _tmp = rutinas._inoutxt_acknak(ba,"%R1Q,2003:1"+s.lineEnd,1,__c.False,1,"");
_txt = s.midText(ba,_tmp,s.indexOfOneBased(ba,_tmp,":")+1,5000);
_pp = s.splitToList(ba,_txt,",");
_h = (s.toDouble(ba,BA.ObjectToString(_pp.Get(1)))*200.0)/__c.PI;
_v = (s.toDouble(ba,BA.ObjectToString(_pp.Get(2)))*200.0)/__c.PI;
_ll = (s.toDouble(ba,BA.ObjectToString(_pp.Get(6)))*200.0)/__c.PI;
_lt = (s.toDouble(ba,BA.ObjectToString(_pp.Get(5)))*200.0)/__c.PI;
 }else {
_v = 0;
_h = 0;
_lt = 0;
 };
 };
 }else {
_v = 0;
_h = 0;
_lt = 0;
 };
 };
_label_h.setText("H: "+s.formatNumber(ba,_h,4,15));
_label_v.setText("V: "+s.formatNumber(ba,_v,4,15));
_lbl_incll.setText("L: "+s.formatNumber(ba,_ll,4,15));
_lbl_inclt.setText("T: "+s.formatNumber(ba,_lt,4,15));
// The target circle sits at the screen centre with half the marker radius; an 800-wide screen
// gives centre x 400, marker radius 100 and target radius 50.
int _cvx = (int) (__c.PerXToCurrent(100.0F,ba)/2.0);
int _cvy = (int) (__c.PerYToCurrent(100.0F,ba)/2.0);
int _cvr = (int) (__c.PerXToCurrent(100.0F,ba)/8.0);
 // the level bubble target is drawn at half the marker radius
int _innerr = (int) (_cvr/2.0);
// Tilt moves the marker 1000 pixels per unit times ini._escala_form: T = 0.05 at scale 1 moves it
// 50 to the left, and L = 0.05 moves it 50 down.
int _userx = (int) (_cvx-_lt*1000.0*ini._escala_form);
int _usery = (int) (_cvy+1000.0*_ll*ini._escala_form);
// Clamping keeps the whole marker on screen: its centre stays at least one radius from every edge.
if (_userx>__c.PerXToCurrent(100.0F,ba)-_cvr) { 
_userx = __c.PerXToCurrent(100.0F,ba)-_cvr;
 };
if (_userx<_cvr) { 
_userx = _cvr;
 };
if (_usery>__c.PerYToCurrent(100.0F,ba)-_cvr) { 
_usery = __c.PerYToCurrent(100.0F,ba)-_cvr;
 };
if (_usery<_cvr) { 
_usery = _cvr;
 };
_cvs.DrawCircle((float) (__c.PerXToCurrent(100.0F,ba)/2.0),(float) (__c.PerYToCurrent(100.0F,ba)/2.0),_innerr,Colors.LightGray,__c.True,(float) (ini._line_width*4.0));
_cvs.DrawCircle(_userx,_usery,_cvr,Colors.Red,__c.False,(float) (ini._line_width*4.0));
 } 
       catch (Exception e103) {
			ba.setLastException(e103); };
return "";
}
// Resets every dialog array and state value, then hides all views of the dialog panel.
public String  _limpiar_variables() throws Exception{
int _i = 0;
{
final int step5 = 1;
final int limit5 = (int) (10);
;
// Slots 0 to 10 are all reset, covering every entry of the eleven-element arrays; _fieldinfo is
// left as it is, since each adder rewrites its own slot.
for (_i = (int) (0) ; (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i += step5) {
_texts[_i] = "";
_optionvalues[_i] = "";
_textcaptions[_i] = "";
_combocaptions[_i] = "";
_optionhints[_i] = "";
_controlcodes[_i] = (int) (0);
_controlnames[_i] = "";
_optionenabled[_i] = __c.False;
_flags[_i] = __c.False;
_controlenabled[_i] = __c.False;
 }
};
// Only slots 1 to 3 of _buttontexts and _buttoncodes are cleared, and slot 0 keeps its value.
_buttontexts[(int) (1)] = "";
_buttontexts[(int) (2)] = "";
_buttontexts[(int) (3)] = "";
_buttoncodes[(int) (1)] = (int) (0);
_buttoncodes[(int) (2)] = (int) (0);
_buttoncodes[(int) (3)] = (int) (0);
_opcion = (int) (0);
_rowcount = (int) (0);
_result = (int) (0);
// The placeholder title is replaced when _settitle assigns its own right after this call.
_titulo = "Titulo";
{
final int step34 = 1;
// Every view inside _paneldlg is hidden, so the next form shows only what _mostrar_titulo and
// _showbuttons turn on again.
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
 * Each menu click stores its own number in _opcion, which ends the wait and becomes the show
 * method's return; tapping menu 4 returns 4.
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
// The text is set first; the panel is then sized by orientation with the proportions
// _createextinfo used, recentred across (giving the same left as the percentages) and raised so
// its bottom meets _panel's top.
_extinfo_lbl.setText(s.translateLine(ba,_s,__c.True));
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
_panel_extinfo.setLeft((int) ((__c.PerXToCurrent((float) (100),(BA)(ba))-_panel_extinfo.getWidth())/(double)2));
// The bottom edge meets the top of _panel. The top goes negative when the panel is taller than
// that offset.
_panel_extinfo.setTop((int) (_panel.getTop()-_panel_extinfo.getHeight()));
// The STOP button takes button1's height and sits at the panel bottom, and the label fills the
// rest: a 600-high panel with 80-high buttons leaves 520 for the label.
_extinfo_parar.setHeight(_button1.getHeight());
_extinfo_parar.setTop((int) (_panel_extinfo.getHeight()-_extinfo_parar.getHeight()));
_extinfo_parar.setWidth(_panel_extinfo.getWidth());
_extinfo_lbl.setWidth(_panel_extinfo.getWidth());
_extinfo_lbl.setHeight((int) (_panel_extinfo.getHeight()-_extinfo_parar.getHeight()));
_panel_extinfo.BringToFront();
_panel_extinfo.setVisible(__c.True);
_panel_extinfo.Invalidate();
 } 
       catch (Exception e) {
			ba.setLastException(e);
// Errors are both stored and written to the log.
__c.Log(__c.LastException(ba).getMessage());
 };
return "";
}
public String  _ocultar_info() throws Exception{
try {
// Only hides it; the panel keeps its text and size for the next _mostrar_info.
_panel_extinfo.setVisible(__c.False);
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.Log(__c.LastException(ba).getMessage());
 };
return "";
}
// Shows the parameter dialog and, once it was answered, sends every setting to the instrument.
public String  _parametros_topcon() throws Exception{
// Eight rows in a fixed order: slot 1 EDM mode, 2 and 3 search ranges, 4 search mode, 5 time, 6
// tracking, 7 reflector, 8 prism constant. The read-back below depends on these slot numbers.
_settitle("Parámetros");
// Zero-based settings are passed with +1 because spinner positions are 1-based, and reduced by 1
// when read back; a stored EDM mode of 2 preselects the third item.
addChoice(myclaseet._modo_edm+1,"Modo EDM:","Set Audio,Coarse 1mm,Coarse 10mm,Fine 0.2mm,Fine 1mm",__c.False,0);
_formatedit(BA.NumberToString(ini._search_h),"Busq. H.(gra.):",0);
_formatedit(BA.NumberToString(ini._search_v),"Busq. V.(gra.):",0);
// _modo_busqueda and _modo_tracking are passed and read back 1-based with no -1; a stored 0
// preselects the first item because addChoice raises it to 1.
addChoice(_modo_busqueda,"Modo de Busq.","Patt1,Patt2",__c.False,0);
_formatedit(BA.NumberToString(_chan),"T. Busq. (seg.):",0);
addChoice(_modo_tracking,"Modo Tracking:","Survey,Machine Control 1,Machine Control 2",__c.False,0);
addChoice(myclaseet._tipo_reflector+1,"Reflector: ","Prisma,Laser",__c.False,0);
_formatnumberedit(ini._prisma_const,"Const.Prisma: ",0.0,0.0,3);
// No button caption is set, so the show method adds the lone "Aceptar" button, whose click returns
// 1; Enter also returns 1 and Escape 0. No row here sets _flags, so no negative timer code can
// occur.
if (_dialog_layout()>=1) { 
myclaseet._modo_edm = _controlcodes[1]-1;
// Text that is not a number leaves the previous setting unchanged.
if (__c.IsNumber(_optionvalues[2])) { 
ini._search_h = s.toDouble(this.ba,_optionvalues[2]);};
if (__c.IsNumber(_optionvalues[3])) { 
ini._search_v = s.toDouble(this.ba,_optionvalues[3]);};
_modo_busqueda = _controlcodes[4];
if (__c.IsNumber(_optionvalues[5])) { 
_chan = s.toInt(this.ba,_optionvalues[5]);};
_modo_tracking = _controlcodes[6];
myclaseet._tipo_reflector = _controlcodes[7]-1;
if (__c.IsNumber(_optionvalues[8])) { 
ini._prisma_const = Double.parseDouble(_optionvalues[8]);};
String _word = "";
String _word_inv = "";
String _checkword = "";
String _sendcommand = "";
// Every command is sent as the word, its transformed form, ETX and the terminator.
_word = "ZD3"+s.rightText(this.ba,"0000"+s.formatNumber(this.ba,_chan,0,4),4L);
// Each framed command is sent once and confirmed with a message only when its return contains
// "006"; any other return is passed over and the next command is sent.
_word_inv = _padtothree(_word);
_sendcommand = _word+_word_inv+BA.ObjectToString(__c.Chr(3))+s.lineEnd;
_checkword = rutinas.sendCommand(this.ba,_sendcommand,1);
if (s.indexOfOneBased(this.ba,_checkword,"006")>0) { 
_showmessage("Tiempo de Espera Impuesto...");};
_word = "ZB2"+s.formatNumber(this.ba,myclaseet._modo_edm,0,2);
_word_inv = _padtothree(_word);
_sendcommand = _word+_word_inv+BA.ObjectToString(__c.Chr(3))+s.lineEnd;
_checkword = rutinas.sendCommand(this.ba,_sendcommand,1);
if (s.indexOfOneBased(this.ba,_checkword,"006")>0) { 
_showmessage("Modo EDM Impuesto...");};
_word = "ZC4"+s.rightText(this.ba,"0000"+s.formatNumber(this.ba,ini._search_v,0,10),4L)+s.rightText(this.ba,"0000"+s.formatNumber(this.ba,ini._search_h,0,10),4L)+"g"+s.formatNumber(this.ba,_modo_busqueda,0,5);
_word_inv = _padtothree(_word);
_sendcommand = _word+_word_inv+BA.ObjectToString(__c.Chr(3))+s.lineEnd;
_checkword = rutinas.sendCommand(this.ba,_sendcommand,1);
if (s.indexOfOneBased(this.ba,_checkword,"006")>0) { 
_showmessage("Modo y Rango de Busqueda Impuesto...");};
_word = "ZD2"+s.toText(this.ba,_modo_tracking);
_word_inv = _padtothree(_word);
_sendcommand = _word+_word_inv+BA.ObjectToString(__c.Chr(3))+s.lineEnd;
_checkword = rutinas.sendCommand(this.ba,_sendcommand,1);
if (s.indexOfOneBased(this.ba,_checkword,"006")>0) { 
_showmessage("Modo Tracking Impuesto...");};
_word = "ZBA"+s.formatNumber(this.ba,myclaseet._tipo_reflector,0,2);
_word_inv = _padtothree(_word);
_sendcommand = _word+_word_inv+BA.ObjectToString(__c.Chr(3))+s.lineEnd;
_checkword = rutinas.sendCommand(this.ba,_sendcommand,1);
if (s.indexOfOneBased(this.ba,_checkword,"006")>0) { 
_showmessage("Tipo_Reflector Impuesto...");};
// Non-negative prism constants carry an explicit plus sign.
if (ini._prisma_const>=0.0) { 
// Non-negative values get an explicit plus; a negative value relies on s.formatNumber to supply
// the minus sign.
_word = "ZP1+"+s.formatNumber(this.ba,ini._prisma_const,0,2);
 }else {
_word = "ZP1"+s.formatNumber(this.ba,ini._prisma_const,0,2);
 };
_word_inv = _padtothree(_word);
_sendcommand = _word+_word_inv+BA.ObjectToString(__c.Chr(3))+s.lineEnd;
_checkword = rutinas.sendCommand(this.ba,_sendcommand,1);
if (s.indexOfOneBased(this.ba,_checkword,"006")>0) { 
_showmessage("Const.Prisma Impuesto...");};
 };
// This final message call runs whether or not the dialog was accepted.
_showmessage("");
return "";
}
    /**
     * Flow for the settings button: sends the commands that match the current
     * mode and level, then finishes the command. Always returns an empty string.
     */
    public String _runsettingsflow() throws Exception {
        // mMarca 8 sends nothing here; every value still ends with the display read and the strip
        // cleared.
        if (ini._com_etrob.mMarca!=8) {
            if (ini._com_etrob.mMarca==1 && ini._com_etrob.mModelo<=3) {
                rutinas.sendCommand(ba,"T1A+000063"+BA.ObjectToString(Common.Chr(3))+s.lineEnd,1);
                rutinas.sendCommand(ba,"T1B+000060"+BA.ObjectToString(Common.Chr(3))+s.lineEnd,1);
            }
            else if ((ini._com_etrob.mMarca==1 && ini._com_etrob.mModelo>4) || ini._com_etrob.mMarca==5) {
                rutinas._inoutxt_acknak(ba,"*R"+s.lineEnd,1,__c.False,1,"");
                rutinas._inoutxt_acknak(ba,"*ST1"+s.lineEnd,1,__c.False,1,"");
            }
            else if (ini._com_etrob.mMarca==3) {
                // Both speeds are zeroed before sending, so the next arrow tap starts with the
                // other axis stopped.
                _verticalspeed = 0;
                _horizontalspeed = 0;
                rutinas.sendCommand(ba,"%R1Q,6004,6004:"+BA.NumberToString(_horizontalspeed)+","+BA.NumberToString(_verticalspeed)+s.lineEnd,1);
            }
            else if (ini._com_etrob.mMarca>=9) {
                rutinas.sendCommand(ba,"%R1Q,50041,162:1,0,1,2,0,1,1"+s.lineEnd,1);
            }
        }
        _updatedisplay();
        _updateprogresstext("");
        return "";
    }
    /**
     * Handles the lower-button click. The command format depends on ini._com_etrob.mMarca and mModelo,
     * and the slow radio button picks the smaller movement. Always returns "".
     */
    public String _picture_bajar_click() throws Exception {
        if (ini._com_etrob.mMarca == 8) {
            // mMarca 8: reads the current vertical angle, adds ini._anglestep (three steps when
            // fast) and sends the result. Example: heading 399 with step 2 on fast gives 405,
            // wrapped to 5.
            String rsp = rutinas.sendCommand(ba, "RG,8" + BA.ObjectToString(__c.Chr(4)), 1);
            if (s.indexOfOneBased(ba, rsp, "8=") > 0) {
                ini.heading = s.toDouble(ba, s.midText(ba, rsp, 3, 10));
            }
            if (_radio_mlento.getChecked() == __c.True) {
                ini.heading = ini.heading + ini._anglestep;
            } else {
                ini.heading = ini.heading + ini._anglestep * 3.0;
            }
            // keep the angle below a full turn of 400
            if (ini.heading > 400.0) {
                ini.heading -= 400.0;
            }
            rutinas._inoutxt_acknak(ba, "PV,7=#" + BA.NumberToString(ini.heading) + ":00" + BA.ObjectToString(__c.Chr(4)), 1, __c.True, 5, "Bajando Cenital...");
            rutinas._inoutxt_acknak(ba, "", 1, __c.False, 5, "Bajando Cenital...");
            _updatedisplay();
        } else if (ini._com_etrob.mMarca == 1 && ini._com_etrob.mModelo <= 3) {
            rutinas.sendCommand(ba, "N078" + BA.ObjectToString(__c.Chr(3)) + s.lineEnd, 1);
            if (_radio_mlento.getChecked() == __c.True) {
                // mMarca 1 up to mModelo 3 sends one fixed framed command per speed, with its
                // _padtothree suffix.
                rutinas.sendCommand(ba, "T1A-080" + _padtothree("T1A-080") + BA.ObjectToString(__c.Chr(3)) + s.lineEnd, 1);
            } else {
                rutinas.sendCommand(ba, "T1A-127" + _padtothree("T1A-127") + BA.ObjectToString(__c.Chr(3)) + s.lineEnd, 1);
            }
        } else if ((ini._com_etrob.mMarca == 1 && ini._com_etrob.mModelo > 4) || ini._com_etrob.mMarca == 5) {
            if (_radio_mlento.getChecked() == __c.True) {
                _updateprogresstext("Girando....");
                rutinas._inoutxt_acknak(ba, "*JH+00V+14," + s.lineEnd, 0, __c.False, 0, "");
            } else {
                _updateprogresstext("Girando....");
                rutinas._inoutxt_acknak(ba, "*JH+00V+16," + s.lineEnd, 0, __c.False, 0, "");
            }
        } else if (ini._com_etrob.mMarca == 3) {
            if (_radio_mlento.getChecked() == __c.True) {
                // mMarca 3 changes only the vertical speed and sends it with the current
                // horizontal one.
                _verticalspeed = 0.1;
                rutinas.sendCommand(ba, "%R1Q,6004,6004:" + BA.NumberToString(_horizontalspeed) + "," + BA.NumberToString(_verticalspeed) + s.lineEnd, 1);
            } else {
                _verticalspeed = 0.3;
                rutinas.sendCommand(ba, "%R1Q,6004,6004:" + BA.NumberToString(_horizontalspeed) + "," + BA.NumberToString(_verticalspeed) + s.lineEnd, 1);
            }
        } else if (ini._com_etrob.mMarca >= 9) {
            if (_radio_mlento.getChecked() == __c.True) {
                _updateprogresstext("Girando....");
                rutinas.sendCommand(ba, "%R1Q,50041,196:1,1,10,0,0,1,1" + s.lineEnd, 0);
            } else {
                _updateprogresstext("Girando....");
                rutinas.sendCommand(ba, "%R1Q,50041,196:1,1,20,0,0,1,1" + s.lineEnd, 0);
            }
        }
        return "";
    }
    public String _picture_derecha_click() throws Exception {
        if (ini._com_etrob.mMarca == 8) {
            // mMarca 8: the azimuth is lowered by one step or three. Example: azimuth 1 with step
            // 1 on fast becomes -2, wrapped to 398.
            String response = rutinas.sendCommand(this.ba, "RG,7" + BA.ObjectToString(Common.Chr(4)), 1);
            if (s.indexOfOneBased(this.ba, response, "7=") > 0) {
                ini.azimuth = s.toDouble(this.ba, s.midText(this.ba, response, 3, 10));
            }
            if (_radio_mlento.getChecked()) {
                ini.azimuth = ini.azimuth - ini._anglestep;
            } else {
                ini.azimuth = ini.azimuth - ini._anglestep * 3.0;
            }
            // keep the angle positive on a 400-unit circle
            if (ini.azimuth < 0.0) {
                ini.azimuth += 400.0;
            }
            String angleText = BA.NumberToString(ini.azimuth);
            String command = "PV,7=" + angleText + ":00" + BA.ObjectToString(Common.Chr(4));
            rutinas._inoutxt_acknak(this.ba, command, 1, true, 5, "Girando a la Derecha...");
            rutinas._inoutxt_acknak(this.ba, "", 1, false, 5, "Girando a la Derecha...");
            _updatedisplay();
        } else {
            // mMarca 1 up to mModelo 3 returns right after its framed command.
            if (ini._com_etrob.mMarca == 1) {
                if (ini._com_etrob.mModelo <= 3) {
                    String etx = BA.ObjectToString(Common.Chr(3));
                    rutinas.sendCommand(this.ba, "N078" + etx + s.lineEnd, 1);
                    if (_radio_mlento.getChecked()) {
                        String checksum = _padtothree("T1B-080");
                        String endText = BA.ObjectToString(Common.Chr(3));
                        rutinas.sendCommand(this.ba, "T1B-080" + checksum + endText + s.lineEnd, 1);
                        return "";
                    }
                    String checksum = _padtothree("T1B-127");
                    String endText = BA.ObjectToString(Common.Chr(3));
                    rutinas.sendCommand(this.ba, "T1B-127" + checksum + endText + s.lineEnd, 1);
                    return "";
                }
            }
            // mMarca 1 above mModelo 4, or mMarca 5, falls through to the *JH commands at the end;
            // every other value is handled or passed over in the block below, which returns.
            boolean newerType1 = ini._com_etrob.mMarca == 1 && ini._com_etrob.mModelo > 4;
            if (!newerType1 && ini._com_etrob.mMarca != 5) {
                if (ini._com_etrob.mMarca == 3) {
                    if (_radio_mlento.getChecked()) {
                        // mMarca 3 sets a negative horizontal speed and keeps the current vertical
                        // one.
                        _horizontalspeed = -0.1;
                    } else {
                        _horizontalspeed = -0.3;
                    }
                    String horizontalText = BA.NumberToString(_horizontalspeed);
                    String verticalText = BA.NumberToString(_verticalspeed);
                    rutinas.sendCommand(this.ba,
                            "%R1Q,6004,6004:" + horizontalText + "," + verticalText + s.lineEnd, 1);
                    return "";
                }
                if (ini._com_etrob.mMarca >= 9) {
                    if (_radio_mlento.getChecked()) {
                        _updateprogresstext("Girando....");
                        rutinas.sendCommand(this.ba,
                                "%R1Q,50041,106:0,1,15,0,0,1,1" + s.lineEnd, 0);
                        return "";
                    }
                    _updateprogresstext("Girando....");
                    rutinas.sendCommand(this.ba,
                            "%R1Q,50041,106:0,1,30,0,0,1,1" + s.lineEnd, 0);
                }
                return "";
            }
            if (_radio_mlento.getChecked()) {
                _updateprogresstext("Girando....");
                String command = "*JH-14V+00," + s.lineEnd;
                rutinas._inoutxt_acknak(this.ba, command, 0, false, 0, "");
            } else {
                _updateprogresstext("Girando....");
                String command = "*JH-16V+00," + s.lineEnd;
                rutinas._inoutxt_acknak(this.ba, command, 0, false, 0, "");
            }
        }
        return "";
    }
	///--------------------------------------------------------------------
	// The "left" command depends on the current mode; the slow/fast radio button picks the step size.
	public String _picture_izquierda_click() throws Exception {

		if (ini._com_etrob.mMarca == 8) {

			// mMarca 8: reads the azimuth, raises it by one step or three, subtracts 400 when it
			// goes above 400, and sends it; 399 plus 3 becomes 2.
			String s2 = rutinas.sendCommand(ba, "RG,7"+BA.ObjectToString(__c.Chr((int)(4))),1);
			 // Encuesta la posicion de la base
			 if ((s.indexOfOneBased(ba,s2,"7=")>0)) {
				 ini.azimuth = s.toDouble(ba,s.midText(ba,s2,3,10));

			 }

			 if (_radio_mlento.getChecked()) {
				 ini.azimuth += ini._anglestep;// SLOW
			 }
			 else{
				 ini.azimuth += ini._anglestep *3;// FAST
			 }

			if (ini.azimuth>400.0) {
				ini.azimuth -= 400;

			}
			rutinas._inoutxt_acknak(ba,"PV,7="+BA.NumberToString(ini.azimuth)+":00" +BA.ObjectToString(__c.Chr((int)(4))),1,true,5,"Girando a la Izquierda...");
			rutinas._inoutxt_acknak(ba,"", 1, false, 5, "Girando a la Izquierda...");
			 _updatedisplay();
		}

		else {
			if (ini._com_etrob.mMarca==1 && ini._com_etrob.mModelo <= 3) {
				rutinas.sendCommand(ba,"N078"+BA.ObjectToString(__c.Chr((int)(3)))+ s.lineEnd,1);
				if(_radio_mlento.getChecked()){
					rutinas.sendCommand(ba,"T1B+080"+ _padtothree("T1B+080")+BA.ObjectToString(__c.Chr((int)(3)))+  s.lineEnd,1);
				}else{
					rutinas.sendCommand(ba,"T1B+127"+ _padtothree("T1B+127")+BA.ObjectToString(__c.Chr((int)(3)))+  s.lineEnd,1);

				}

			}
				else if ((ini._com_etrob.mMarca==1 && ini._com_etrob.mModelo > 4) || ini._com_etrob.mMarca==5) {
						if (_radio_mlento.getChecked()){// Lento
						_updateprogresstext("Girando....");
						rutinas._inoutxt_acknak(ba,"*JH+14V+00," + s.lineEnd,0,false,0,"");

						}else{// Fast
							_updateprogresstext("Girando....");
							rutinas._inoutxt_acknak(ba,"*JH+16V+00," + s.lineEnd,0,false,0,"");
						}

					} else if (ini._com_etrob.mMarca == 3) {
							if (_radio_mlento.getChecked()){// Lento
							// mMarca 3 sets a positive horizontal speed, the mirror of
							// _picture_derecha_click.
							_horizontalspeed = .1;
							rutinas.sendCommand(ba,"%R1Q,6004,6004:"+BA.NumberToString(_horizontalspeed)+","+BA.NumberToString(_verticalspeed) + s.lineEnd,1);
							}else{// Fast
								_horizontalspeed = .3;
								rutinas.sendCommand(ba,"%R1Q,6004,6004:"+BA.NumberToString(_horizontalspeed)+","+BA.NumberToString(_verticalspeed) + s.lineEnd,1);
							}
						}else if (ini._com_etrob.mMarca>=9) {
									if (_radio_mlento.getChecked()){// Lento
									  _updateprogresstext("Girando....");
									 rutinas.sendCommand(ba,"%R1Q,50041,210:0,0,15,0,0,1,1" + s.lineEnd,0);
								}else{// Fast
									_updateprogresstext("Girando....");
									 rutinas.sendCommand(ba,"%R1Q,50041,210:0,0,30,0,0,1,1" + s.lineEnd,0);
								}
						}

		}


		return "";
	}
public String  _picture_subir_click() throws Exception{
String _txt = "";
 // zenith mode: read the current angle, step it and send it, then close
if (ini._com_etrob.mMarca==8) { 
// mMarca 8: reads the vertical angle and lowers it by one step or three; heading 1 with step 1 on
// fast becomes -2, wrapped to 398.
_txt = rutinas.sendCommand(ba,"RG,8"+BA.ObjectToString(__c.Chr((int) (4))),(int) (1));
if (s.indexOfOneBased(ba,_txt,"8=")>0) { 
ini.heading = s.toDouble(ba,s.midText(ba,_txt,(int) (3),(int) (10)));};
if (_radio_mlento.getChecked()==__c.True) { 
ini.heading = ini.heading-ini._anglestep;
 }else {
ini.heading = ini.heading-ini._anglestep*3.0;
 };
// A negative angle is wrapped into 0..400 before it is sent.
if (ini.heading<0) { 
ini.heading = ini.heading+400;};
rutinas._inoutxt_acknak(ba,"PV,7=#"+BA.NumberToString(ini.heading)+":00"+BA.ObjectToString(__c.Chr((int) (4))),(int) (1),__c.True,(int) (5),"Subiendo Cenital...");
rutinas._inoutxt_acknak(ba,"",(int) (1),__c.False,(int) (5),"Subiendo Cenital...");
_updatedisplay();
 }else 
{ if (ini._com_etrob.mMarca==1 && ini._com_etrob.mModelo<=3) { 
rutinas.sendCommand(ba,"N078"+BA.ObjectToString(__c.Chr((int) (3)))+s.lineEnd,(int) (1));
if (_radio_mlento.getChecked()==__c.True) { 
rutinas.sendCommand(ba,"T1A+080"+_padtothree("T1A+080")+BA.ObjectToString(__c.Chr((int) (3)))+s.lineEnd,(int) (1));
 }else {
rutinas.sendCommand(ba,"T1A+127"+_padtothree("T1A+127")+BA.ObjectToString(__c.Chr((int) (3)))+s.lineEnd,(int) (1));
 };
 }else if((ini._com_etrob.mMarca==1 && ini._com_etrob.mModelo>4) || ini._com_etrob.mMarca==5) { 
if (_radio_mlento.getChecked()==__c.True) { 
_updateprogresstext("Girando....");
rutinas._inoutxt_acknak(ba,"*JH+00V-14,"+s.lineEnd,(int) (0),__c.False,(int) (0),"");
 }else {
_updateprogresstext("Girando....");
rutinas._inoutxt_acknak(ba,"*JH+00V-16,"+s.lineEnd,(int) (0),__c.False,(int) (0),"");
 };
 }
else if(ini._com_etrob.mMarca==3) {
 // slow mode uses the smaller vertical speed
if (_radio_mlento.getChecked()==__c.True) { 
_verticalspeed = -0.1;
 }else {
_verticalspeed = -0.3;
 };
// Only the vertical speed is set here; the current _horizontalspeed is sent unchanged.
rutinas.sendCommand(ba,"%R1Q,6004,6004:"+BA.NumberToString(_horizontalspeed)+","+BA.NumberToString(_verticalspeed)+s.lineEnd,(int) (1));
 }else if(ini._com_etrob.mMarca>=9) {
if (_radio_mlento.getChecked()==__c.True) { 
_updateprogresstext("Girando....");
rutinas.sendCommand(ba,"%R1Q,50041,180:1,0,10,0,0,1,1"+s.lineEnd,(int) (0));
 }else {
_updateprogresstext("Girando....");
rutinas.sendCommand(ba,"%R1Q,50041,180:1,0,20,0,0,1,1"+s.lineEnd,(int) (0));
 };
 };
 };
return "";
}
    // Sends a rotation command for the given horizontal and vertical angles.
    public String _rotateto(double hz, double va) throws Exception {
        // Wrap the horizontal angle into the range of the configured unit (400 gon or 360 degrees).
        if (ini._angleunit == 0) {
            if (hz > 400.0) {
                hz -= 400.0;
            } else if (hz < 0.0) {
                hz += 400.0;
            }
        } else if (hz > 360.0) {
            hz -= 360.0;
        } else if (hz < 0.0) {
            hz += 360.0;
        }
        // Both angles are scaled by 10000 and cut to their last seven characters after "000"; if
        // s.formatNumber gives "1234567" for 123.4567, the command starts "*DHA1234567". Only one
        // wrap step is applied, so 850 becomes 450.
        String vaText = s.rightText(this.ba,
                "000" + s.formatNumber(this.ba, 10000.0 * va, 0, 25), 7L);
        String command = "*DHA" + s.rightText(this.ba,
                "000" + s.formatNumber(this.ba, 10000.0 * hz, 0, 25), 7L) + "VA" + vaText;
        // _checksum runs over the whole command text and its result is appended before the line
        // end.
        String check = _checksum(command);
        String message = command + check + s.lineEnd;
        rutinas.flushInput(this.ba);
        rutinas._inoutxt_acknak(this.ba, message, 1, true, 1, "Girando..");
        // The slow setting waits 500 ms and the fast one 1500 ms before *R is sent and the angles
        // are read back.
        if (_radio_mlento.getChecked()) {
            rutinas.waitMillis2(this.ba, 500L);
        } else {
            rutinas.waitMillis2(this.ba, 1500L);
        }
        rutinas.sendCommand(this.ba, "*R" + s.lineEnd, 1);
        _updatedisplay();
        return "";
    }

    // Sums the character codes of the text and returns two hex digits of the sum.
    public String _checksum(String text) throws Exception {
        // Adds the Asc value of each position from 1 to the text length: "*DHA" sums 42 + 68 + 72
        // + 65 = 247, and empty text gives 0. The two characters returned start at position 2 of
        // the text s.toHex gives.
        int i = 0;
        double sum = 0.0;
        while (true) {
            if (i == s.textLength(ba, text)) {
                break;
            }
            i++;
            sum += (double) Common.Asc(BA.ObjectToChar(s.midText(ba, text, i, 1)));
        }
        String hex = s.toHex(ba, (int) sum);
        return s.midText(ba, hex, 2, 2);
    }

    // Shows an input dialog; returns the entered text, or the original text if cancelled.
    public String _inputbox(String text, int inputKind, String title, String prompt) throws Exception {
        // Kinds 0 to 4 set one of five input types; any other kind keeps the InputDialog default.
        // The entered text is returned only on POSITIVE, so Cancel or a dismissal gives back the
        // original text.
        InputDialog dialog = new InputDialog();
        dialog.setInput(text);
        if (inputKind == 0) {
            dialog.setInputType(0);
        } else if (inputKind == 1) {
            dialog.setInputType(1);
        } else if (inputKind == 2) {
            dialog.setInputType(12290);
        } else if (inputKind == 3) {
            dialog.setInputType(2);
        } else if (inputKind == 4) {
            dialog.setInputType(3);
        }
        int result = dialog.Show(prompt, title, "Aceptar", "Cancelar", "", this.ba, (Bitmap) Common.Null);
        return result == DialogResponse.POSITIVE ? dialog.getInput() : text;
    }
    // Stops the timer at the first active combo box whose selection differs from the
    // expected one and stores its negated number as the result code.
    public String _timer1_tick() throws Exception {
        // Checks run from 1 to 10 and stop at the first mismatch, so the lowest-numbered failing
        // box decides the code. Index 0 of _flags and _controlcodes is never read, so both need at
        // least 11 entries. The +1 turns the zero-based selection into the one-based value stored
        // in _controlcodes.
        if (_flags[1] && _combobox1.getSelectedIndex() + 1 != _controlcodes[1]) {
            // The timer is disabled first, so each show gets at most one code; the new _opcion
            // then ends the wait loop and is returned. Example: spinner 3 flagged with start
            // position 2 and the third item picked gives 2 + 1 = 3, which differs, so the dialog
            // returns -3.
            _timer1.setEnabled(false);
            _opcion = -1;
        }
        else if (_flags[2] && _combobox2.getSelectedIndex() + 1 != _controlcodes[2]) {
            _timer1.setEnabled(false);
            _opcion = -2;
        }
        else if (_flags[3] && _combobox3.getSelectedIndex() + 1 != _controlcodes[3]) {
            _timer1.setEnabled(false);
            _opcion = -3;
        }
        else if (_flags[4] && _combobox4.getSelectedIndex() + 1 != _controlcodes[4]) {
            _timer1.setEnabled(false);
            _opcion = -4;
        }
        else if (_flags[5] && _combobox5.getSelectedIndex() + 1 != _controlcodes[5]) {
            _timer1.setEnabled(false);
            _opcion = -5;
        }
        else if (_flags[6] && _combobox6.getSelectedIndex() + 1 != _controlcodes[6]) {
            _timer1.setEnabled(false);
            _opcion = -6;
        }
        else if (_flags[7] && _combobox7.getSelectedIndex() + 1 != _controlcodes[7]) {
            _timer1.setEnabled(false);
            _opcion = -7;
        }
        else if (_flags[8] && _combobox8.getSelectedIndex() + 1 != _controlcodes[8]) {
            _timer1.setEnabled(false);
            _opcion = -8;
        }
        else if (_flags[9] && _combobox9.getSelectedIndex() + 1 != _controlcodes[9]) {
            _timer1.setEnabled(false);
            _opcion = -9;
        }
        else if (_flags[10] && _combobox10.getSelectedIndex() + 1 != _controlcodes[10]) {
            _timer1.setEnabled(false);
            _opcion = -10;
        }
        // When every active box matches, the timer keeps running and _opcion keeps its
        // previous value.
        return "";
    }

    @Override
    public Object callSub(
            String sub, Object sender, Object[] args) throws Exception {
        // Records the sender for the BA and reports every sub name as not found here.
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
