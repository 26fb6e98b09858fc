package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Runs on every initialization, but the method lookup table is built only once per class and
     * then shared through the static htSubs.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview.es.clsdialog");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
            // In shell mode only CREATE is raised, and class_globals is skipped.
            if (BA.isShellModeRuntimeCheck(ba)) {
                ba.raiseEvent2(null, true, "CREATE", true, "topview.es.clsdialog", ba);
                return;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

            public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ButtonWrapper _button1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _button3 = null;
public anywheresoftware.b4a.objects.ProgressBarWrapper _progress_busy = null;
public topview.es.formcoord _formcoord = null;
public topview.es.formscl _formscl = null;
public topview.es.sv_gpsinterno _sv_gpsinterno = null;
public topview.es.gpsinterno _gpsinterno = null;
public topview.es.sv_enviarcmd _sv_enviarcmd = null;
public topview.es.formptosscl _formptosscl = null;
public topview.es.modtransscl _modtransscl = null;
public topview.es.formpoligonales _formpoligonales = null;
public topview.es.gpshitarget _gpshitarget = null;
public topview.es.formplanta _formplanta = null;
public topview.es.foto _foto = null;
public topview.es.camara _camara = null;
public topview.es.modexpper _modexpper = null;
public topview.es.modexplon _modexplon = null;
public topview.es.modimptri _modimptri = null;
public topview.es.errormessages _errormessages = null;
public topview.es.formalzado _formalzado = null;
public topview.es.modnivelar _modnivelar = null;
public topview.es.form_temp _form_temp = null;
public topview.es.formperaltes _formperaltes = null;
public topview.es.modimpperlt _modimpperlt = null;
public topview.es.utils _utils = null;
public topview.es.formperfiles _formperfiles = null;

public String  _button1_click() throws Exception{
_dialogresult = (int) (1);
return "";
}
public String  _button2_click() throws Exception{
// If only this button is visible, the dialog is a single-button one and reports 1, not 2.
if (_button1.getVisible() || _button3.getVisible()) { 
_dialogresult = (int) (2);
 }else {
_dialogresult = (int) (1);
 };
return "";
}
public String  _button3_click() throws Exception{
_dialogresult = (int) (3);
return "";
}
public String  _padtothree(String _sin) throws Exception{
int _ix = 0;
int _nw = 0;
// XOR of all character codes of the input
{
final int step3 = 1;
final int limit3 = s._len(ba,_sin);
for (_ix = (int) (1) ; (step3 > 0 && _ix <= limit3) || (step3 < 0 && _ix >= limit3); _ix = ((int)(0 + _ix + step3)) ) {
// And(Not(And(a,b)), Or(a,b)) equals a XOR b. For example "AB" gives 65 XOR 66 = 3, which becomes
// "003". Empty input leaves 0.
_nw = anywheresoftware.b4a.keywords.Common.Bit.And(anywheresoftware.b4a.keywords.Common.Bit.Not(anywheresoftware.b4a.keywords.Common.Bit.And(_nw,anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(s._mid(ba,_sin,_ix,(int) (1)))))),anywheresoftware.b4a.keywords.Common.Bit.Or(_nw,anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(s._mid(ba,_sin,_ix,(int) (1))))));
 }
};
_sin = s._numberformat(ba,_nw,(int) (0),(int) (3));
// left-pad the result with zeros to three characters
if (s._len(ba,_sin)==1) { 
_sin = "00"+_sin;}
else if(s._len(ba,_sin)==2) { 
_sin = "0"+_sin;};
return _sin;
}
public String  _updateprogresstext(String _sin) throws Exception{
try { 
// Trimming first means whitespace-only text hides the panel.
_sin = s._trim(ba,_sin,anywheresoftware.b4a.keywords.Common.True);
_gpssettings._giprint_txt = _sin;
_pnlprogress.BringToFront();
if (_sin.equals("")) { 
_lblprogress.setText("");
_pnlprogress.setVisible(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 }else {
// The panel is sized to hold exactly the label and the bar.
_pnlprogress.setHeight((int) (_lblprogress.getHeight()+_progress_busy.getHeight()));
// The bar steps by 5 and wraps to 0 instead of reaching 100, so it cycles 0 to 95 as a busy
// indicator.
if ((_progress_busy.getProgress()+5)>=100) { 
_progress_busy.setProgress((int) (0));
 }else {
_progress_busy.setProgress((int) (_progress_busy.getProgress()+5));
 };
_lblprogress.setText(_sin);
_pnlprogress.setVisible(anywheresoftware.b4a.keywords.Common.True);
// Lets the UI repaint while the caller keeps the main thread busy.
anywheresoftware.b4a.keywords.Common.DoEvents();
_pnlprogress.Invalidate();
_pnlcontainer.Invalidate();
 };
 } 
       catch (Exception e) {
			// Any failure is only recorded, and the caller still gets "".
			ba.setLastException(e); };
return "";
}
}
