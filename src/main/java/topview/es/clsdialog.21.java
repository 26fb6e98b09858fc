package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ButtonWrapper;

/**
 * Holds ten menu buttons in separate fields rather than an array, so each one has its own branch
 * in _showmenu, and those branches must be kept in step.
 */
public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator {
public Common __c = null;
public ButtonWrapper _menu1 = null;
public ButtonWrapper _menu2 = null;
public ButtonWrapper _menu3 = null;
public ButtonWrapper _menu4 = null;
public ButtonWrapper _menu5 = null;
public ButtonWrapper _menu6 = null;
public ButtonWrapper _menu7 = null;
public ButtonWrapper _menu8 = null;
public ButtonWrapper _menu9 = null;
public ButtonWrapper _menu10 = null;

// Shows menu button m with its caption; the text colour code is read from row r.
public String  _showmenu(int _m,int _r) throws Exception{
int _c = 0;
int _t = 0;
// Code 0 is the fallback: a row with fewer than three fields leaves _c at 0, so the caption gets
// the default RGB(52, 81, 149) colour.
_c = 0;
_t = 0;
// Colour code and type are only present when the row has at least three fields
if (_helper._getcount /*int*/ (ba,_helper._getrow (ba,_r,(int) (0),(int) (1))) >= 3) { 
// Parsed as a double and then truncated, so "2.0" and "2.9" both give code 2. A non-numeric field
// throws NumberFormatException out of this method before any button is touched.
_c = (int)(Double.parseDouble(_helper._getfield /*String*/ (ba,_helper._getrow (ba,_r,(int) (0),(int) (1)),(int) (2),(int) (1))));
_t = (int)(Double.parseDouble(_helper._getfield /*String*/ (ba,_helper._getrow (ba,_r,(int) (0),(int) (1)),(int) (3),(int) (1))));
 };
// Only values 1 to 10 match a button. Any other m still parses the row but shows nothing and
// changes nothing.
switch (_m) {
case 1: {
// The button is raised before it is made visible, so it is drawn above any sibling views that
// overlap it.
_menu1.BringToFront();
_menu1.setVisible(__c.True);
// The caption is looked up by the same number as the button, so _menu is indexed from 1 and needs
// at least eleven slots to reach menu 10.
_menu1.setText(_menu[(int) (1)]);
// Codes outside 0 to 9 match no case and leave the button's previous text colour in place. The
// same table is repeated in every branch below, so a change to one must be made in all ten.
switch (_c) {
case 0: {
// Code 0 is the only entry that is not a named colour.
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
_menu2.setText(_menu[(int) (2)]);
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
_menu3.setText(_menu[(int) (3)]);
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
_menu4.setText(_menu[(int) (4)]);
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
_menu5.setText(_menu[(int) (5)]);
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
_menu6.setText(_menu[(int) (6)]);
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
_menu7.setText(_menu[(int) (7)]);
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
_menu8.setText(_menu[(int) (8)]);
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
_menu9.setText(_menu[(int) (9)]);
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
_menu10.setText(_menu[(int) (10)]);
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
// Always returns an empty string, so callers cannot tell whether a button was shown.
return "";
}
}
