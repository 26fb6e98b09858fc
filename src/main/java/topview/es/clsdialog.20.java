package topview.es;
import android.graphics.Typeface;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;

/**
 * Holds ten labels, one for each order number from 1 to 10. _showlabel reveals and styles one of
 * them per call, using the settings stored for a line number. Labels that are not picked keep
 * their current state.
 */
public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public Common __c = null;
public LabelWrapper _label1 = null;
public LabelWrapper _label2 = null;
public LabelWrapper _label3 = null;
public LabelWrapper _label4 = null;
public LabelWrapper _label5 = null;
public LabelWrapper _label6 = null;
public LabelWrapper _label7 = null;
public LabelWrapper _label8 = null;
public LabelWrapper _label9 = null;
public LabelWrapper _label10 = null;

    /**
     * _order picks both the label and the _texts entry with the same index. Any value outside 1 to
     * 10 changes nothing and still returns an empty string. _linenum is turned into text with
     * BA.NumberToString and used as the key for every _utils lookup.
     */
    public String _showlabel(int _order,int _linenum) throws Exception{
// _fsize chooses a typeface, not a size: 1 and 2 give bold, 3 bold italic, 4 bold monospace, and
// anything else regular.
int _fsize = 0;
int _colort = 0;
// -1 lies outside the 0 to 9 codes, so it ends up as a transparent background.
int _backc = 0;
TypefaceWrapper _regular = null;
TypefaceWrapper _bold = null;
TypefaceWrapper _bolditalic = null;
TypefaceWrapper _bold2 = null;
TypefaceWrapper _boldmono = null;
int _align = 0;
// field 1 picks the font, sub-field 2 the text color and optional sub-field 3 the background color
if (_utils.GetPartCount(ba,BA.NumberToString(_linenum))>=3) { 
// The value is parsed as a double and then cast, so any fraction is cut toward zero: "2.9" gives 2
// and "-0.5" gives 0. Text that is not a number makes parseDouble throw here, before any label has
// been touched.
_fsize = (int)(Double.parseDouble(_utils.GetField(ba,BA.NumberToString(_linenum),(long) (1))));
_colort = (int)(Double.parseDouble(_utils.GetSubField(ba,BA.NumberToString(_linenum),(int) (2),(int) (1))));
// Only a part count of exactly 4 reads a background code. A count of 3, or of 5 and more, keeps -1
// and so a transparent background.
if (4==_utils.GetPartCount(ba,BA.NumberToString(_linenum))) { 
_backc = (int)(Double.parseDouble(_utils.GetSubField(ba,BA.NumberToString(_linenum),(int) (3),(int) (1))));}
else {
_backc = (int) (-1);};
 }else {
// With fewer than 3 parts the label gets the regular typeface, the RGB(40,59,99) text color of
// code 0 and a transparent background.
_fsize = (int) (0);
_colort = (int) (0);
_backc = (int) (-1);
 };
// All five typefaces are built anew on every call, whichever one is used.
_regular = new TypefaceWrapper();
_bold = new TypefaceWrapper();
_bolditalic = new TypefaceWrapper();
_bold2 = new TypefaceWrapper();
_boldmono = new TypefaceWrapper();
// styles: 0 = normal, 1 = bold, 3 = bold italic
_regular.setObject(TypefaceWrapper.CreateNew(TypefaceWrapper.SANS_SERIF,0));
_bold.setObject(TypefaceWrapper.CreateNew(TypefaceWrapper.SANS_SERIF,1));
_bolditalic.setObject(TypefaceWrapper.CreateNew(TypefaceWrapper.SANS_SERIF,3));
// _bold2 is made exactly like _bold, so font codes 1 and 2 show the same typeface.
_bold2.setObject(TypefaceWrapper.CreateNew(TypefaceWrapper.SANS_SERIF,1));
_boldmono.setObject(TypefaceWrapper.CreateNew(TypefaceWrapper.MONOSPACE,1));
// This is read whatever the part count is, so a non-numeric style field throws even when the
// defaults above were taken. It is still read before any label changes, and its fraction is cut
// toward zero like the others.
_align = (int)(Double.parseDouble(_utils.GetStyleField(ba,BA.NumberToString(_linenum),(long) (1))));
// The label field for the chosen order must be assigned before this runs, or the first call on it
// throws. _texts must hold at least _order + 1 entries because it is read at index _order. Index 0
// is never read by this method.
if (_order==1) { 
// BringToFront lifts the label above its siblings in the same parent, so it is not hidden behind
// other views once it becomes visible.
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
// Any alignment code other than 1 or 2 falls back to left, the same as 0.
if (_align==0) { 
_label1.setGravity(__c.Gravity.LEFT);}
else if(_align==1) { 
_label1.setGravity(__c.Gravity.RIGHT);}
else if(_align==2) { 
_label1.setGravity(__c.Gravity.CENTER);}
else {
_label1.setGravity(__c.Gravity.LEFT);};
// Text color 0 is the fixed RGB(40,59,99), not black. A code outside 0 to 9 sets no text color at
// all, so the label keeps whatever color an earlier call or its layout gave it.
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
// Background 0 is black, unlike text color 0. Every code outside 0 to 9, including the -1 default,
// gives a transparent background. Unlike the text color, an old background therefore never carries
// over.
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
// Orders 2 to 10 repeat the order 1 block for their own label and _texts index. A change to any
// font, alignment or color mapping must be made in all ten blocks, or labels will style the same
// settings differently.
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
// Order 10 is the last branch. Any other _order value falls through all of them without touching a
// label.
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
// The result is always empty. The only effect of the call is on the one chosen label.
return "";
}
}
