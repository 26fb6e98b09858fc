package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;

/**
 * Dialog holding ten text boxes and ten radio buttons. Each control is reached by its number 1..10
 * through the setter methods.
 */
public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    
           /**
            * Only the True constant of Common is used in the code here.
            */
           public Common __c = null;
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

// Shows the radio button with the given number (1..10) and sets its text, colour and checked state.
// The visibility flag is not used here.
public String  _setradiobutton(int _idcampo,boolean _checked,String _texto,int _cor,boolean _visivel) throws Exception{
// An id outside 1..10 leaves every radio button untouched and raises no error.
if (_idcampo==1) { 
// The button is raised above its sibling views before it is styled and shown, so a control stacked
// in the same spot does not cover it.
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
// The result is always empty, so a caller cannot tell whether the id matched a button.
return "";
}
// Shows the text box with the given number (1..10), fills it from the stored text values
// and picks a decimal or plain text keyboard from the field's type.
public String  _settextbox(int _idcampo) throws Exception{
// An id outside 1..10 matches no branch, so nothing changes and "" is still returned.
if (_idcampo==1) { 
_textbox1.BringToFront();
_textbox1.setVisible(__c.True);
// The arrays are indexed by field number from 1, so _textvalues and _fieldinfo need at least 11
// entries for box 10 to work. Index 0 is never read here.
_textbox1.setText(_textvalues[(int) (1)]);
// This is an exact, case-sensitive match on "dFLOAT". Any other type gets a plain text keyboard. A
// null _fieldinfo entry or a null Tipo throws here.
if (_fieldinfo[(int) (1)].Tipo.equals("dFLOAT")) { 
_textbox1.setInputType(_textbox1.INPUT_TYPE_DECIMAL_NUMBERS);
 }else {
_textbox1.setInputType(_textbox1.INPUT_TYPE_TEXT);
 };
 }else 
{ if (_idcampo==2) { 
_textbox2.BringToFront();
_textbox2.setVisible(__c.True);
_textbox2.setText(_textvalues[(int) (2)]);
if (_fieldinfo[(int) (2)].Tipo.equals("dFLOAT")) { 
_textbox2.setInputType(_textbox2.INPUT_TYPE_DECIMAL_NUMBERS);
 }else {
_textbox2.setInputType(_textbox2.INPUT_TYPE_TEXT);
 };
 }else 
{ if (_idcampo==3) { 
_textbox3.BringToFront();
_textbox3.setVisible(__c.True);
_textbox3.setText(_textvalues[(int) (3)]);
if (_fieldinfo[(int) (3)].Tipo.equals("dFLOAT")) { 
_textbox3.setInputType(_textbox3.INPUT_TYPE_DECIMAL_NUMBERS);
 }else {
_textbox3.setInputType(_textbox3.INPUT_TYPE_TEXT);
 };
 }else 
{ if (_idcampo==4) { 
_textbox4.BringToFront();
_textbox4.setVisible(__c.True);
_textbox4.setText(_textvalues[(int) (4)]);
if (_fieldinfo[(int) (4)].Tipo.equals("dFLOAT")) { 
_textbox4.setInputType(_textbox4.INPUT_TYPE_DECIMAL_NUMBERS);
 }else {
_textbox4.setInputType(_textbox4.INPUT_TYPE_TEXT);
 };
 }else 
{ if (_idcampo==5) { 
_textbox5.BringToFront();
_textbox5.setVisible(__c.True);
_textbox5.setText(_textvalues[(int) (5)]);
if (_fieldinfo[(int) (5)].Tipo.equals("dFLOAT")) { 
_textbox5.setInputType(_textbox5.INPUT_TYPE_DECIMAL_NUMBERS);
 }else {
_textbox5.setInputType(_textbox5.INPUT_TYPE_TEXT);
 };
 }else 
{ if (_idcampo==6) { 
_textbox6.BringToFront();
// Boxes 6 to 10 set the text before making the box visible, the reverse of boxes 1 to 5. Both
// orders end in the same state.
_textbox6.setText(_textvalues[(int) (6)]);
_textbox6.setVisible(__c.True);
if (_fieldinfo[(int) (6)].Tipo.equals("dFLOAT")) { 
_textbox6.setInputType(_textbox6.INPUT_TYPE_DECIMAL_NUMBERS);
 }else {
_textbox6.setInputType(_textbox6.INPUT_TYPE_TEXT);
 };
 }else 
{ if (_idcampo==7) { 
_textbox7.BringToFront();
_textbox7.setText(_textvalues[(int) (7)]);
_textbox7.setVisible(__c.True);
if (_fieldinfo[(int) (7)].Tipo.equals("dFLOAT")) { 
_textbox7.setInputType(_textbox7.INPUT_TYPE_DECIMAL_NUMBERS);
 }else {
_textbox7.setInputType(_textbox7.INPUT_TYPE_TEXT);
 };
 }else 
{ if (_idcampo==8) { 
_textbox8.BringToFront();
_textbox8.setText(_textvalues[(int) (8)]);
_textbox8.setVisible(__c.True);
if (_fieldinfo[(int) (8)].Tipo.equals("dFLOAT")) { 
_textbox8.setInputType(_textbox8.INPUT_TYPE_DECIMAL_NUMBERS);
 }else {
_textbox8.setInputType(_textbox8.INPUT_TYPE_TEXT);
 };
 }else 
{ if (_idcampo==9) { 
_textbox9.BringToFront();
_textbox9.setText(_textvalues[(int) (9)]);
_textbox9.setVisible(__c.True);
if (_fieldinfo[(int) (9)].Tipo.equals("dFLOAT")) { 
_textbox9.setInputType(_textbox9.INPUT_TYPE_DECIMAL_NUMBERS);
 }else {
_textbox9.setInputType(_textbox9.INPUT_TYPE_TEXT);
 };
 }else 
{ if (_idcampo==10) { 
_textbox10.BringToFront();
_textbox10.setText(_textvalues[(int) (10)]);
_textbox10.setVisible(__c.True);
if (_fieldinfo[(int) (10)].Tipo.equals("dFLOAT")) { 
_textbox10.setInputType(_textbox10.INPUT_TYPE_DECIMAL_NUMBERS);
 }else {
_textbox10.setInputType(_textbox10.INPUT_TYPE_TEXT);
 };
 }}}}}}}}}}
;
// The result is always empty, whether or not the id matched a text box.
return "";
}
}
