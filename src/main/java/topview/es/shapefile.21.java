package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class shapefile extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    //b4a Standard Variables
    public anywheresoftware.b4a.keywords.Common __c = null;
    //Globals
public int _coord_tipo = 0;
public int _rec_activo = 0;

public String  _gpsemulador(anywheresoftware.b4a.randomaccessfile.RandomAccessFile _file) throws Exception{
double _actual1 = 0;
// Record reading starts after the header.
_skipheader(_file);
_actual1 = _helper._readvalue(getActivityBA());
// Cleared first so a repeated read replaces the earlier records instead of appending to them.
records.Clear();
try {
// Each _readrecord call must move CurrentPosition forward, otherwise this loop never ends.
while (_file.CurrentPosition!=_file.getSize()) {
// Refresh the progress dialog once the value has moved by more than 5
if (anywheresoftware.b4a.keywords.Common.Abs(_helper._readvalue(getActivityBA())-_actual1)>5) {
_actual1 = _helper._readvalue(getActivityBA());
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(getActivityBA(),"Leyendo Shape."+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.BA.NumberToString(records.getSize())+" Entidades Leidas."+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.BA.NumberToString(_pointcount)+" Puntos Cargados."+anywheresoftware.b4a.keywords.Common.CRLF+"Espere...");
_helper._pause(getActivityBA(),(long) (200));
 };
_readrecord(_file);
 }
;
 } 
       catch (Exception e41) {
			// On failure, the records read so far are kept; the dialog is hidden before the
			// message box appears.
			ba.setLastException(e41);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.Msgbox(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),"Error: ",getActivityBA());
 };
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
return "";
}
public String  _drawshape(anywheresoftware.b4a.objects.drawable.CanvasWrapper _cv,double _left,double _top,double _right,double _bottom,double _padding,double _ppx) throws Exception{
shapefilerecord _r = null;
double _r1 = 0;
int _i = 0;
_r = new topview.es.shapefilerecord();
_r1 = 0;
_r1 = _helper._readvalue(getActivityBA());
{
// When records is empty the step is -1 and the limit is -1, so 0 <= -1 fails and nothing is drawn.
final int step7 = (int) (0+(records.getSize()-1>=0?1:-1));
final int limit7 = (int) (records.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit7 ;_i += step7) {
// Refresh the progress dialog once the value has moved by more than 5
if (anywheresoftware.b4a.keywords.Common.Abs(_helper._readvalue(getActivityBA())-_r1)>5) {
_r1 = _helper._readvalue(getActivityBA());
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(getActivityBA(),"Dibujando Shape."+anywheresoftware.b4a.keywords.Common.CRLF+"Espere...");
_helper._pause(getActivityBA(),(long) (200));
 };
_r = (topview.es.shapefilerecord)(records.Get(_i));
if (_r.maxY>_right || _r.minX<_left || _r.maxX>_bottom || _r.minY<_top) { 
 }else 
{if (_r.Visible && _r.pcount>0) { 
_dibujar_points(_cv,_left,_top,_right,_bottom,_padding,_ppx,_r,_shapecolor);
 }};
 }
};
// Drawn after the loop in red so the active record ends up over the others; records must be
// non-empty and _rec_activo a valid index, or Get fails.
_r = (topview.es.shapefilerecord)(records.Get(_rec_activo));
if (_r.maxY>_right || _r.minX<_left || _r.maxX>_bottom || _r.minY<_top) { 
 }else 
{if (_r.Visible && _r.pcount>0) { 
_dibujar_points(_cv,_left,_top,_right,_bottom,_padding,_ppx,_r,anywheresoftware.b4a.keywords.Common.Colors.Red);
 }};
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
return "";
}
public int  _tipo_coord() throws Exception{
return _coord_tipo;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Every call reports the sub as not found; only the sender is recorded.
return BA.SubDelegator.SubNotFound;
}
public static class _punto2d{
public boolean IsInitialized;
public double x;
public double y;
public void Initialize() {
IsInitialized = true;
x = 0;
y = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _punto3d{
public boolean IsInitialized;
public double x;
public double y;
public double z;
public String Cod;
public void Initialize() {
IsInitialized = true;
x = 0;
y = 0;
z = 0;
Cod = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
