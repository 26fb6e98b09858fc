package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;

/**
 * Shows a message on screen: it formats the text, fills the message label, resizes and
 * reveals the panel, and paints the label with a fading series of grey shades.
 */
public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public Common __c = null;

public String  _showmessage(String _msg) throws Exception{
try {
__c.ProgressDialogHide();
ini._giprint_txt = appHelpers.formatMessage(ba,_msg,__c.True);
_panel.BringToFront();
// Height is read before the new text is set, so the panel takes the label's current height.
_panel.setHeight(_messagelabel.getHeight());
_messagelabel.setText(ini._giprint_txt);
// The panel stays up for 820 ms in all (350+150+100+80+50+40+30+20) before it is hidden.
_panel.setVisible(__c.True);
// Fade the label's background from dark to light grey, pausing between steps
rutinas.delay(ba,(long) (350));
_messagelabel.setColor(Colors.RGB((int) (50),(int) (50),(int) (50)));
rutinas.delay(ba,(long) (150));
_messagelabel.setColor(Colors.RGB((int) (75),(int) (75),(int) (75)));
rutinas.delay(ba,(long) (100));
_messagelabel.setColor(Colors.RGB((int) (100),(int) (100),(int) (100)));
rutinas.delay(ba,(long) (80));
_messagelabel.setColor(Colors.RGB((int) (150),(int) (150),(int) (150)));
rutinas.delay(ba,(long) (50));
_messagelabel.setColor(Colors.RGB((int) (175),(int) (175),(int) (175)));
rutinas.delay(ba,(long) (40));
_messagelabel.setColor(Colors.RGB((int) (200),(int) (200),(int) (200)));
rutinas.delay(ba,(long) (30));
_messagelabel.setColor(Colors.RGB((int) (220),(int) (220),(int) (220)));
rutinas.delay(ba,(long) (20));
_messagelabel.setColor(Colors.RGB((int) (240),(int) (240),(int) (240)));
// Black is restored after hiding, so the next call shows the label black until its first pause
// ends.
_panel.setVisible(__c.False);
_messagelabel.setColor(Colors.Black);
} catch (Exception e) {
// Errors are recorded on ba, not rethrown, and callers always get an empty string.
ba.setLastException(e);
}
return "";
}
public String  _showmessagescaled(String _msg,int _grados) throws Exception{
try {
__c.ProgressDialogHide();
ini._giprint_txt = appHelpers.formatMessage(ba,_msg,__c.True);
_panel.BringToFront();
_panel.setHeight(_messagelabel.getHeight());
_messagelabel.setText(ini._giprint_txt);
_panel.setVisible(__c.True);
// Same fade as showMessage, with pauses scaled from the given duration
rutinas.delay(ba,(long) (_grados*0.4));
_messagelabel.setColor(Colors.RGB((int) (50),(int) (50),(int) (50)));
rutinas.delay(ba,(long) (_grados*0.3));
_messagelabel.setColor(Colors.RGB((int) (100),(int) (100),(int) (100)));
rutinas.delay(ba,(long) (_grados*0.2));
_messagelabel.setColor(Colors.RGB((int) (150),(int) (150),(int) (150)));
rutinas.delay(ba,(long) (_grados*0.1));
_messagelabel.setColor(Colors.RGB((int) (175),(int) (175),(int) (175)));
_panel.setVisible(__c.False);
_messagelabel.setColor(Colors.Black);
} catch (Exception e) {
ba.setLastException(e);
}
return "";
}
}
