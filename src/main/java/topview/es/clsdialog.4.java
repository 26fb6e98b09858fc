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

/**
 * Dialog class in the B4A class model. Every view field below stays null until _class_globals
 * runs, so no field may be read before it.
 */
public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator{

 public anywheresoftware.b4a.keywords.Common __c = null;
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
public anywheresoftware.b4a.objects.Timer _timer = null;
public anywheresoftware.b4a.objects.ProgressBarWrapper _progress_busy = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel_extinfo = null;
public anywheresoftware.b4a.objects.LabelWrapper _extinfo_lbl = null;
public anywheresoftware.b4a.objects.ButtonWrapper _extinfo_parar = null;
public anywheresoftware.b4a.objects.Accessibility _accessibility = null;
public double _la_old = 0;
public double _lc_old = 0;
public double _azimut_ref = 0;
public double _azimutold = 0;
public double _azimutprev = 0;
public anywheresoftware.b4a.objects.PanelWrapper _panel_joystick = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmd_parametros = null;

    // Creates the dialog's views and resets its state.
    public String _class_globals() throws Exception {
        // Each call replaces every wrapper with a new, empty one. Views that were set up earlier
        // are no longer referenced, so the dialog must be built again afterwards.
        _activity = new ActivityWrapper();
        _cancelable = true;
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
        // Parallel per-item arrays are sized 11, so indices 0 through 10 are all valid. The
        // numbered controls run from 1 to 10, so each number can serve directly as an index.
        _names = new String[11];
        // A new String array holds nulls. Filling it with empty strings lets later string
        // operations on any slot run without a null check.
        Arrays.fill(_names, "");
        _values = new String[11];
        Arrays.fill(_values, "");
        _hints = new String[11];
        Arrays.fill(_hints, "");
        _units = new String[11];
        Arrays.fill(_units, "");
        // Java already starts boolean and int arrays at false and 0, so these need no fill.
        _enabled = new boolean[11];
        // Four slots cover indices 0 through 3. That is the same range as _mode, which runs from 0
        // up to _maxmode.
        _modes = new String[4];
        Arrays.fill(_modes, "");
        _counts = new int[4];
        // Only the second assignment takes effect, so _selected starts at -1. No array index has
        // that value.
        _selected = 0;
        _selected = -1;
        // As with _selected, the effective start value is -1, not 0.
        _lastindex = 0;
        _lastindex = -1;
        _pos = 0;
        _text = "";
        // A new object array holds only nulls. The loop below gives every slot its own
        // _controlact, so indexing any element cannot hit a null.
        _controls = new _controlact[11];
        int length = _controls.length;
        for (int i = 0; i < length; i++) {
            _controls[i] = new _controlact();
        }
        // Same 11-slot layout and empty-string fill as the arrays above. Keep all of them the same
        // length so one index addresses the same item in each.
        _tags = new String[11];
        Arrays.fill(_tags, "");
        // _levels, _checked and _visible rely on the default values 0 and false.
        _levels = new int[11];
        _titles = new String[11];
        Arrays.fill(_titles, "");
        _checked = new boolean[11];
        _visible = new boolean[11];
        _timer = new Timer();
        _panel = new PanelWrapper();
        _label = new LabelWrapper();
        _progress_busy = new ProgressBarWrapper();
        _count = 0;
        _busy = false;
        _stopped = false;
        _panel_extinfo = new PanelWrapper();
        _extinfo_lbl = new LabelWrapper();
        _extinfo_parar = new ButtonWrapper();
        _accessibility = new Accessibility();
        // Angle state is cleared along with the views, so a rebuilt dialog does not carry over a
        // reference azimuth or previous readings.
        _la_old = 0.0;
        _lc_old = 0.0;
        _azimut_ref = 0.0;
        _mode = 0;
        // Upper bound for _mode. It must stay below the length of _modes and _counts, which is 4
        // here.
        _maxmode = 3;
        _phase = 0;
        _azimutold = 0.0;
        _azimutprev = 0.0;
        // The flags start at false, so a new dialog opens neither busy, stopped nor locked.
        _locked = false;
        _azimutaux = 0.0;
        _azimutaux0 = 0.0;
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
}
