package topview.es;
import anywheresoftware.b4a.BA;

public class modnivelar {
    private static modnivelar mostCurrent = new modnivelar();
    public static String _myd = "";

// Shows the stored levelling readings one at a time. "Anterior"/"Siguiente" move between them,
// "Ir a" lists all descriptions so the user can jump to one.
public static String  _readingspage(BA _ba,clsdialog _d) throws Exception{
int _del = 0;
int _item = 0;
int _i = 0;
String _descrip = "";
// An empty list returns here, so GetValueAt(0) below never runs on an empty list.
if (mostCurrent.fileWriter._readings.getSize()==0) { 
_d.showMessage("No hay datos");
return "";
 }
// Only a dialog result of 99 ends this loop; a result of 0 returns at once.
while (_del!=99) {
// Reloaded on every pass, which undoes the "Ir a" branch setting this to each reading in turn.
mostCurrent.fileWriter._currentreading = (db._regnivel)(mostCurrent.fileWriter._readings.GetValueAt(_item));
_myd = mostCurrent.fileWriter._currentreading.Nm;
_d.setCaption("Reg."+s._str_pad(_ba,_item,0,5)+" N\u00ba de Lectura "+_myd);
_d.addField("Cota anterior:   ",s._str_pad(_ba,mostCurrent.fileWriter._currentreading.Cota1,3,11),100);
_d.addField("Lectura atras:   ",s._str_pad(_ba,mostCurrent.fileWriter._currentreading.Lant,3,11),110);
_d.addField("Lectura adel.:   ",s._str_pad(_ba,mostCurrent.fileWriter._currentreading.Lpos,3,11),110);
_d.addField("Cota siguiente:  ",s._str_pad(_ba,mostCurrent.fileWriter._currentreading.Cota2,3,11),100);
_d.addField("",mostCurrent.fileWriter._currentreading.Des,152);
_d.setButtons("Anterior",37,"Siguiente",39,"Ir a",13);
_del = _d.showDialog();
if (_del==0) { 
return "";
 } else if (_del==2) { 
// On the last reading "Siguiente" leaves the index unchanged.
if (_item+1<mostCurrent.fileWriter._readings.getSize()) { 
_item = _item+1;
 }
 } else if (_del==1) { 
// On the first reading "Anterior" leaves the index at 0.
if (_item-1>=0) { 
_item = _item-1;
 }
 } else if (_del==3) { 
mostCurrent.fileWriter._currentreading = (db._regnivel)(mostCurrent.fileWriter._readings.GetValueAt(0));
_descrip = mostCurrent.fileWriter._currentreading.Des;
for (_i = 1; _i < mostCurrent.fileWriter._readings.getSize(); _i++) {
if (mostCurrent.fileWriter._readings.getSize()!=1) { 
mostCurrent.fileWriter._currentreading = (db._regnivel)(mostCurrent.fileWriter._readings.GetValueAt(_i));
_descrip = _descrip+","+mostCurrent.fileWriter._currentreading.Des;
 }else {
break;
 }
 }
_d.setCaption("Lectura");
_d.addMemo(1,"Descrip.: ",_descrip,false,0);
_del = _d.showDialog();
if (_del!=0) { 
// The selection is one more than the list index.
_item = _d.selections[1]-1;
 }else {
_item = 1;
 }
 }
 }
return "";
}
}
