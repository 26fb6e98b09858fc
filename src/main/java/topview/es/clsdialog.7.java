package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Builds the overlay panels (extended info, joystick, leveling, info bar) on the host activity;
 * each starts hidden.
 */
public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator {
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ProgressBarWrapper _progress_busy = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel_extinfo = null;
public anywheresoftware.b4a.objects.LabelWrapper _extinfo_lbl = null;
public anywheresoftware.b4a.objects.ButtonWrapper _extinfo_parar = null;
public anywheresoftware.b4a.objects.Accessibility _accessibility = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel_joystick = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel_nivelar_et = null;
public String  _createextinfo() throws Exception{
_panel_extinfo.Initialize(ba,"");
_panel_extinfo.setVisible(anywheresoftware.b4a.keywords.Common.False);
_panel_extinfo.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
_extinfo_lbl.Initialize(ba,"");
_extinfo_lbl.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_extinfo_lbl.setText("Info....");
// Dividing by the user font scale keeps the label the same size whatever the system font setting;
// e.g. scale 1.5 and font scale 1.25 give 16.8.
_extinfo_lbl.setTextSize((float) (14*_gpssettings._escala_form/(double)_accessibility.GetUserFontScale()));
_extinfo_lbl.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_extinfo_lbl.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT);
// Percent sizes here are of the whole activity, not of the panel.
_panel_extinfo.AddView((android.view.View)(_extinfo_lbl.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (75),ba));
// Only this button gets an event prefix, so its clicks reach ExtInfo_Parar subs; the label raises
// none.
_extinfo_parar.Initialize(ba,"ExtInfo_Parar");
_extinfo_parar.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
_extinfo_parar.setText("STOP");
_extinfo_parar.setTextSize((float) (14*_gpssettings._escala_form));
_extinfo_parar.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_extinfo_parar.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
_extinfo_parar.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_panel_extinfo.AddView((android.view.View)(_extinfo_parar.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (75),ba),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (25),ba));
// landscape and portrait screens get different panel placements
if (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)>anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)) { 
// Both placements centre the panel: 20+60+20 across and 10+80+10 down here, the reverse in
// portrait.
_activity.AddView((android.view.View)(_panel_extinfo.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),ba),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (60),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (80),ba));
 }else {
_activity.AddView((android.view.View)(_panel_extinfo.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (20),ba),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (80),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (60),ba));
 };
return "";
}
public String  _loadjoystick() throws Exception{
// The layout must load first, because it is what fills the panel field hidden and scaled below.
_activity.LoadLayout("FormGPT9003M",this.ba);
_panel_joystick.setVisible(anywheresoftware.b4a.keywords.Common.False);
_rutinas.scaleLayout(ba,_panel_joystick,_gpssettings._escala_form);
return "";
}
public String  _loadnivelar() throws Exception{
_activity.LoadLayout("FormNivelarET",this.ba);
_panel_nivelar_et.setVisible(anywheresoftware.b4a.keywords.Common.False);
_rutinas.scaleLayout(ba,_panel_nivelar_et,_gpssettings._escala_form);
return "";
}
public String  _createinfopanel() throws Exception{
try {
_panel_info.Initialize(ba,"PanelInfo");
_panel_info.setVisible(anywheresoftware.b4a.keywords.Common.False);
_panel_info.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_label_info.Initialize(ba,"");
_label_info.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_label_info.setText("Info....");
_label_info.setTextSize((float) (14*_gpssettings._escala_form/(double)_accessibility.GetUserFontScale()));
_label_info.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
_label_info.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT);
_panel_info.AddView((android.view.View)(_label_info.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (90),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (6),ba));
_progress_busy.Initialize(ba,"");
_panel_info.AddView((android.view.View)(_progress_busy.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (6),ba),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (90),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (6),ba));
// The label and the progress bar, 6% of the height each, stack to fill this 12% tall panel.
_activity.AddView((android.view.View)(_panel_info.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (70),ba),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (90),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (12),ba));
// Set only when every step above succeeded; on failure the exception is only stored and the method
// still returns normally.
_info_loaded = anywheresoftware.b4a.keywords.Common.True;
} catch (Exception e) {
ba.setLastException(e);
}
return "";
}
}
