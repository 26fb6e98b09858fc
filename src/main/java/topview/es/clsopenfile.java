/*
 * Shows a full-screen file picker over a given activity and blocks the caller until a file is
 * picked or OK is pressed, leaving the chosen full path in _selectedpath (empty when OK is pressed
 * without a pick). _initialize stores the activity, two button captions and a comma-separated
 * filter list. _buildlayout then creates and places the views, fills both lists and calls
 * _showdialog, which spins on DoEvents until _ok_pulsado turns true. Clicks on the directory list,
 * the two path buttons and the filter spinner change the static ini.currentPath and refill the
 * file list, and in some cases the directory list. The folder being browsed is shared through
 * ini.currentPath rather than held in this object.
 */
package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class clsopenfile extends B4AClass.ImplB4AClass implements BA.SubDelegator {

    /**
     * Static, so every instance shares it; it is filled from the class's methods only by the first
     * instance that initializes.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates this instance's BA only once. In shell mode it raises CREATE and returns early;
     * otherwise it raises class_globals, which runs again on each call.
     */
    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "topview.es.clsopenfile");
            if (htSubs == null) {
                this.ba.loadHtSubs(this.getClass());
                htSubs = this.ba.htSubs;
            }
            if (BA.isShellModeRuntimeCheck(this.ba)) {
                this.ba.raiseEvent2(null, true, "CREATE", true, "topview.es.clsopenfile", this.ba);
                return;
            }
        }
        this.ba.raiseEvent2(null, true, "class_globals", false);
    }

    public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ActivityWrapper _activity = null;
/**
 * Result of the dialog, read by the caller once _buildlayout returns.
 */
public String _selectedpath = "";
public String _selectedname = "";
public anywheresoftware.b4a.objects.SpinnerWrapper _combo_extensiones = null;
public String _selectedfilter = "";
public anywheresoftware.b4a.objects.ButtonWrapper _cmd_actual = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmd_buscar = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmd_ok = null;
public anywheresoftware.b4a.objects.ListViewWrapper _lv_directorios = null;
public anywheresoftware.b4a.objects.ListViewWrapper _lv_archivos = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label3 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel_controles = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel_openfile = null;
/**
 * Loop flag for _showdialog; both a file click and the OK button set it.
 */
public boolean _ok_pulsado = false;
public String _dirlabel = "";
/**
 * Only shown as the text of cmd_buscar; the lists themselves start from ini.currentPath.
 */
public String _startdir = "";
public String _extensions = "";
public topview.dxf.es.rtns _routines = null;
public topview.es.main _main = null;
public topview.es.myclaseet _myclaseet = null;
public topview.es.myclaseetrob _myclaseetrob = null;
public topview.es.rutinas _rutinas = null;
public topview.es.gpsgeomax _gpsgeomax = null;
public topview.es.gpssatlab _gpssatlab = null;
public topview.es.myclasegps _myclasegps = null;
public topview.es.ini _ini = null;
public topview.es.gpstersus _gpstersus = null;
public topview.es.rgps _coordinatetransform = null;
public topview.es.s _appsettings = null;
public topview.es.gpsnmea _gpsnmea = null;
public topview.es.gpsublox _gpsublox = null;
public topview.es.moddatum _moddatum = null;
public topview.es.modexpxyz _modexpxyz = null;
public topview.es.conv_etrs89 _conv_etrs89 = null;
public topview.es.rgeo _rgeo = null;
public topview.es.gpsemulador _gpsemulador = null;
public topview.es.gpssouth _gpssouth = null;
public topview.es.usbpl2303 _usbpl2303 = null;
public topview.es.gpstopcon _gpstopcon = null;
public topview.es.gpsfoif _gpsfoif = null;
public topview.es.modestac _modestac = null;
public topview.es.gpssherpa _gpssherpa = null;
public topview.es.rsql _configexporter = null;
public topview.es.db _basefilewriter = null;
public topview.es.modimpxyz _modimpxyz = null;
public topview.es.gpsgeosum _geosumgps = null;
public topview.es.sv_gpsinterno _sv_gpsinterno = null;
public topview.es.gpsinterno _gpsinterno = null;
public topview.es.modexpper _modexpper = null;
public topview.es.modexplon _modexplon = null;
public topview.es.modimptri _modimptri = null;
public topview.es.errormessages _errormessages = null;
public topview.es.modnivelar _modnivelar = null;
public topview.es.modimpperlt _modimpperlt = null;
/**
 * Gives each wrapper a fresh, uninitialized object; _buildlayout must initialize them before they
 * are placed on screen.
 */
public String  _class_globals() throws Exception{
_activity = new anywheresoftware.b4a.objects.ActivityWrapper();
_selectedpath = "";
_selectedname = "";
_combo_extensiones = new anywheresoftware.b4a.objects.SpinnerWrapper();
_selectedfilter = "";
_cmd_actual = new anywheresoftware.b4a.objects.ButtonWrapper();
_cmd_buscar = new anywheresoftware.b4a.objects.ButtonWrapper();
_cmd_ok = new anywheresoftware.b4a.objects.ButtonWrapper();
_lv_directorios = new anywheresoftware.b4a.objects.ListViewWrapper();
_lv_archivos = new anywheresoftware.b4a.objects.ListViewWrapper();
_label1 = new anywheresoftware.b4a.objects.LabelWrapper();
_label2 = new anywheresoftware.b4a.objects.LabelWrapper();
_label3 = new anywheresoftware.b4a.objects.LabelWrapper();
_panel_controles = new anywheresoftware.b4a.objects.PanelWrapper();
_panel_openfile = new anywheresoftware.b4a.objects.PanelWrapper();
_ok_pulsado = __c.False;
_dirlabel = "";
_startdir = "";
_extensions = "";
return "";
}
/**
 * The caption, set from _dirlabel in _buildlayout, is used directly as a folder path; only the
 * file list is refreshed, the directory list keeps its entries.
 */
public String  _cmd_actual_click() throws Exception{
ini.currentPath = _cmd_actual.getText();
_rellenar_lista_ficheros(ini.currentPath,_selectedfilter);
return "";
}
/**
 * Its caption follows every directory click (see _lv_directorios_itemclick), so this reloads the
 * files of the folder last browsed.
 */
public String  _cmd_buscar_click() throws Exception{
ini.currentPath = _cmd_buscar.getText();
_rellenar_lista_ficheros(ini.currentPath,_selectedfilter);
return "";
}
/**
 * Ends the wait in _showdialog without setting _selectedpath, which _showdialog cleared, so the
 * caller gets an empty path.
 */
public String  _cmd_ok_click() throws Exception{
_ok_pulsado = __c.True;
return "";
}
public String  _combo_itemclick(int _position,Object _value) throws Exception{
_selectedfilter = BA.ObjectToString(_value);
// Lists files from ini.currentPath, the folder a picked file is joined to.
_rellenar_lista_ficheros(ini.currentPath,_selectedfilter);
return "";
}
public String  _lv_archivos_itemclick(int _position,Object _value) throws Exception{
// Joins the name to ini.currentPath with "/", and picking a file also ends the dialog loop.
_selectedpath = ini.currentPath+"/"+BA.ObjectToString(_value);
// False asks for the short toast duration.
__c.ToastMessageShow(BA.ObjectToString(_value),__c.False);
_ok_pulsado = __c.True;
return "";
}
/**
 * Directory entries hold full paths, so a plain entry becomes the new path as is, while "/" and
 * "/.." are handled as special entries.
 */
public String  _lv_directorios_itemclick(int _position,Object _value) throws Exception{
String _slinea = "";
anywheresoftware.b4a.objects.collections.List _ldest = null;
int _iln = 0;
_slinea = BA.ObjectToString(_value);
// entries with subdirectories are listed with a "+ " prefix
if (_slinea.contains("+ ")) { 
// Entries with a leading "+ " are cut by s.midText from position 3 to 99 before use as a path.
ini.currentPath = s.midText(ba,_slinea,(int) (3),(int) (99));
 }else if((_slinea).equals("/")) { 
ini.currentPath = "/";
 }else if((_slinea).equals("/..")) { 
// At the root "/.." leaves the path unchanged.
if (ini.currentPath.equals("/") == false) { 
// rebuild the parent path without the last component
_ldest = new anywheresoftware.b4a.objects.collections.List();
_ldest = s.splitToList(ba,ini.currentPath,"/");
_slinea = "/";
{
final int step32 = 1;
final int limit32 = (int) (_ldest.getSize()-2);
_iln = (int) (1) ;
for (;_iln <= limit32 ;_iln = _iln + step32 ) {
_slinea = _slinea+"/"+BA.ObjectToString(_ldest.Get(_iln));
 }
};
ini.currentPath = _slinea;
 };
 }else {
// An entry without subdirectories is already a full path.
ini.currentPath = _slinea;
 };
// Collapses the "//" produced when a name is joined to "/" or to the rebuilt parent path.
ini.currentPath = ini.currentPath.replace("//","/");
// Keeps cmd_buscar pointing at the folder now being browsed.
_cmd_buscar.setText(ini.currentPath);
_rellenar_lista_ficheros(ini.currentPath,_selectedfilter);
// The directory list is rebuilt only for an entry with subdirectories, for the root, or for "/..".
// After choosing a leaf folder the old list stays, so its sibling folders can still be picked.
if (_slinea.contains("+ ")) { 
_rellenar_lista_directorios(ini.currentPath);
 }else {
if ((ini.currentPath).equals("/")) { 
_rellenar_lista_directorios(ini.currentPath);
 }else if((_value).equals("/..")) { 
_rellenar_lista_directorios(ini.currentPath);
 };
 };
return "";
}
/**
 * Must run on the UI thread: DoEvents lets click events run inside the loop, and the method
 * returns only after one of them sets _ok_pulsado.
 */
public String  _showdialog() throws Exception{
_panel_openfile.BringToFront();
_panel_openfile.setVisible(__c.True);
_selectedpath = "";
_ok_pulsado = __c.False;
// block until a file is picked or OK is pressed
while (_ok_pulsado==__c.False) {
__c.DoEvents();
 }
;
// The panel is detached and its object cleared, so showing the dialog again needs another
// _buildlayout, which reinitializes it.
_panel_openfile.RemoveView();
_panel_openfile.setObject((android.view.ViewGroup) __c.Null);
return "";
}
public String  _buildlayout() throws Exception{
anywheresoftware.b4a.objects.collections.List _linput = null;
_panel_openfile.Initialize(ba,"");
_panel_controles.Initialize(ba,"");
_cmd_actual.Initialize(ba,"cmd_Actual");
_cmd_buscar.Initialize(ba,"cmd_Buscar");
_cmd_ok.Initialize(ba,"cmd_OK");
_combo_extensiones.Initialize(ba,"Combo");
_lv_directorios.Initialize(ba,"LV_Directorios");
_lv_archivos.Initialize(ba,"LV_Archivos");
_panel_controles.Initialize(ba,"");
_label1.Initialize(ba,"");
_label2.Initialize(ba,"");
_label3.Initialize(ba,"");
_label1.setTextSize((float) (12));
_label2.setTextSize((float) (12));
_label3.setTextSize((float) (12));
_combo_extensiones.setTextSize((float) (12));
_cmd_ok.setTextSize((float) (12));
_cmd_actual.setTextSize((float) (12));
_cmd_buscar.setTextSize((float) (12));
_lv_directorios.setColor(__c.Colors.Gray);
_lv_directorios.setScrollingBackgroundColor(__c.Colors.Gray);
_panel_openfile.setColor(__c.Colors.Black);
// Controls sit in a fixed 320x120 block; the lists below it are first split 30/70 of the screen
// width.
_panel_openfile.AddView((android.view.View)(_panel_controles.getObject()),(int) (0),(int) (0),(int) (320),(int) (120));
_panel_openfile.AddView((android.view.View)(_lv_directorios.getObject()),(int) (0),(int) (120),__c.PerXToCurrent((float) (30),ba),__c.PerYToCurrent((float) (100),ba)-120);
_panel_openfile.AddView((android.view.View)(_lv_archivos.getObject()),__c.PerXToCurrent((float) (30),ba),(int) (120),__c.PerXToCurrent((float) (70),ba),__c.PerYToCurrent((float) (100),ba)-120);
_panel_controles.AddView((android.view.View)(_label1.getObject()),(int) (0),(int) (0),(int) (95),(int) (40));
_label1.setText(BA.ObjectToCharSequence("Tipo:"));
_panel_controles.AddView((android.view.View)(_label2.getObject()),(int) (0),(int) (40),(int) (95),(int) (40));
_label2.setText(BA.ObjectToCharSequence("Dir. Obra:"));
_panel_controles.AddView((android.view.View)(_label3.getObject()),(int) (0),(int) (80),(int) (95),(int) (40));
_label3.setText(BA.ObjectToCharSequence("Buscar en:"));
_panel_controles.AddView((android.view.View)(_combo_extensiones.getObject()),(int) (95),(int) (0),(int) (180),(int) (40));
_panel_controles.AddView((android.view.View)(_cmd_ok.getObject()),(int) (275),(int) (0),(int) (45),(int) (40));
_cmd_ok.setText(BA.ObjectToCharSequence("OK"));
_panel_controles.AddView((android.view.View)(_cmd_actual.getObject()),(int) (95),(int) (40),(int) (225),(int) (40));
_cmd_actual.setText(BA.ObjectToCharSequence("Dir Obra"));
_panel_controles.AddView((android.view.View)(_cmd_buscar.getObject()),(int) (95),(int) (80),(int) (225),(int) (40));
_cmd_buscar.setText(BA.ObjectToCharSequence("Dir Temporal"));
_panel_controles.setColor(__c.Colors.Cyan);
// These replace the fixed captions just set on the two buttons.
_cmd_actual.setText(_dirlabel);
_cmd_buscar.setText(_startdir);
_linput = new anywheresoftware.b4a.objects.collections.List();
// _extensions was lowercased in _initialize, and file names are lowercased before matching, so the
// comparison ignores case.
_linput = s.splitToList(ba,_extensions,",");
_combo_extensiones.Clear();
_combo_extensiones.AddAll(_linput);
// Both lists start from ini.currentPath, not from _startdir.
_rellenar_lista_directorios(ini.currentPath);
_rellenar_lista_ficheros(ini.currentPath,_selectedfilter);
_activity.AddView((android.view.View)(_panel_openfile.getObject()),(int) (0),(int) (0),__c.PerXToCurrent((float) (100),ba),__c.PerYToCurrent((float) (100),ba));
// Scaling moves and resizes every view, so the two lists are placed again afterwards with a 35/65
// split and the scaled height of the controls panel.
rutinas.scaleLayout(ba,_panel_openfile,ini._escala_form);
_lv_directorios.setLeft((int) (0));
_lv_directorios.setWidth(__c.PerXToCurrent((float) (35),ba));
_lv_directorios.setTop(_panel_controles.getHeight());
_lv_directorios.setHeight((int) (__c.PerYToCurrent((float) (100),ba)-_panel_controles.getHeight()));
_lv_archivos.setLeft(__c.PerXToCurrent((float) (35),ba));
_lv_archivos.setWidth(__c.PerXToCurrent((float) (65),ba));
_lv_archivos.setTop(_panel_controles.getHeight());
_lv_archivos.setHeight((int) (__c.PerYToCurrent((float) (100),ba)-_panel_controles.getHeight()));
_panel_controles.setWidth(__c.PerXToCurrent((float) (100),ba));
// Blocks here; _buildlayout returns only after the dialog has closed.
_showdialog();
return "";
}
/**
 * No zero padding, and two spaces separate date from time: day 5, month 3, hour 9, minute 7,
 * second 3 give "5/3/<year>  9:7:3".
 */
public String  _formatdate(long _millis) throws Exception{
if (true) return BA.NumberToString(__c.DateTime.GetDayOfMonth(_millis))+"/"+BA.NumberToString(__c.DateTime.GetMonth(_millis))+"/"+BA.NumberToString(__c.DateTime.GetYear(_millis))+"  "+BA.NumberToString(__c.DateTime.GetHour(_millis))+":"+BA.NumberToString(__c.DateTime.GetMinute(_millis))+":"+BA.NumberToString(__c.DateTime.GetSecond(_millis));
return "";
}
public String  _formatsize(double _size) throws Exception{
String[] _units = null;
int _unitnum = 0;
_units = new String[(int) (4)];
java.util.Arrays.fill(_units,"");
_units = new String[]{"bytes","Kb","Mb","Gb"};
_unitnum = (int) (0);
// The test is strictly greater, so 1024 stays "1024 bytes", while 1536 becomes 1.5 with unit index
// 1, giving "1.5 Kb".
while (_size>1024) {
_size = _size/(double)1024;
_unitnum = (int) (_unitnum+1);
 }
;
// Fractional values are shown with one decimal digit; whole values go through NumberToString
// instead.
if (true) return BA.ObjectToString((_size!=__c.Floor(_size) ? anywheresoftware.b4a.keywords.Common.NumberFormat(_size,(int) (1),(int) (1))+" "+_units[_unitnum] : BA.NumberToString(_size)+" "+_units[_unitnum]));
return "";
}
/**
 * Call this before _buildlayout. innerInitialize runs first so that the class_globals reset
 * happens before the fields below are stored.
 */
public String  _initialize(anywheresoftware.b4a.BA ba,anywheresoftware.b4a.objects.ActivityWrapper _ref,String _currentdir,String _title,String _filters) throws Exception{
innerInitialize(ba);
_dirlabel = _title;
_startdir = _currentdir;
_extensions = _filters.toLowerCase();
_activity = _ref;
return "";
}
/**
 * The list always starts with "/" and "/..", followed by every subdirectory of _dirpos in
 * ascending order. When the listing is not initialized, only those two entries remain.
 */
public String  _rellenar_lista_directorios(String _dirpos) throws Exception{
anywheresoftware.b4a.objects.collections.List _asubstemp = null;
anywheresoftware.b4a.objects.collections.List _asubstemp1 = null;
int _i = 0;
int _ln = 0;
int _z = 0;
String _scad = "";
_lv_directorios.Clear();
_lv_directorios.AddSingleLine("/");
_lv_directorios.AddSingleLine("/..");
_asubstemp = new anywheresoftware.b4a.objects.collections.List();
_asubstemp = __c.File.ListFiles(_dirpos);
if (_asubstemp.IsInitialized()) { 
_asubstemp.Sort(__c.True);
{
final int step4 = 1;
final int limit4 = (int) (_asubstemp.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
if (__c.File.IsDirectory(_dirpos,BA.ObjectToString(_asubstemp.Get(_i)))) { 
_asubstemp1 = new anywheresoftware.b4a.objects.collections.List();
_asubstemp1.Initialize();
// Each subdirectory is listed once more to count its own subdirectories, so a folder with many
// children costs one listing per child.
_asubstemp1 = __c.File.ListFiles(_dirpos+"/"+BA.ObjectToString(_asubstemp.Get(_i)));
// count the subdirectories of this directory
_ln = (int) (0);
if (_asubstemp1.IsInitialized() && _asubstemp1.getSize()>0) { 
{
final int step10 = 1;
final int limit10 = (int) (_asubstemp1.getSize()-1);
_z = (int) (0) ;
for (;_z <= limit10 ;_z = _z + step10 ) {
if (__c.File.IsDirectory(_dirpos+"/"+BA.ObjectToString(_asubstemp.Get(_i)),BA.ObjectToString(_asubstemp1.Get(_z)))) { 
_ln = (int) (_ln+1);
 };
 }
};
 };
// A child with at least one subdirectory gets the "+ " marker, e.g. "+ /sdcard/obra"; at the root,
// "/" plus "/x" gives "//x", which the next line turns into "/x".
_scad = (_ln>0 ? "+ "+_dirpos+"/"+BA.ObjectToString(_asubstemp.Get(_i)) : _dirpos+"/"+BA.ObjectToString(_asubstemp.Get(_i)));
_lv_directorios.AddSingleLine(_scad.replace("//","/"));
 }
 }
};
 };
return "";
}
/**
 * Lists only entries that are not directories, each with a second line of size and modification
 * time.
 */
public String  _rellenar_lista_ficheros(String _dirpos,String _filtro) throws Exception{
String _sfiltro = "";
anywheresoftware.b4a.objects.collections.List _listfiles = null;
int _i = 0;
String _link = "";
_lv_archivos.Clear();
// The filter applied here is the spinner's current selection.
_sfiltro = _combo_extensiones.getSelectedItem();
_listfiles = new anywheresoftware.b4a.objects.collections.List();
_listfiles = __c.File.ListFiles(_dirpos);
if (_listfiles.IsInitialized()) { 
_listfiles.Sort(__c.True);
{
final int step6 = 1;
final int limit6 = (int) (_listfiles.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit6 ;_i = _i + step6 ) {
if (__c.File.IsDirectory(_dirpos,BA.ObjectToString(_listfiles.Get(_i)))==__c.False) { 
// ".*" and "*" show every file with no name test.
if ((_sfiltro).equals(".*") || (_sfiltro).equals("*")) { 
_link = _formatsize(__c.File.Size(_dirpos,BA.ObjectToString(_listfiles.Get(_i))))+" "+_formatdate(__c.File.LastModified(_dirpos,BA.ObjectToString(_listfiles.Get(_i))));
_lv_archivos.AddTwoLines(BA.ObjectToString(_listfiles.Get(_i)),_link);
 }else {
// A file is listed only when its name ends with the selected filter ("*.txt" or ".txt").
if (BA.ObjectToString(_listfiles.Get(_i)).toLowerCase().endsWith(_sfiltro.replace("*",""))) { 
_link = _formatsize(__c.File.Size(_dirpos,BA.ObjectToString(_listfiles.Get(_i))))+" "+_formatdate(__c.File.LastModified(_dirpos,BA.ObjectToString(_listfiles.Get(_i))));
_lv_archivos.AddTwoLines(BA.ObjectToString(_listfiles.Get(_i)),_link);
 };
 };
 };
 }
};
 };
return "";
}
@Override
public Object callSub(String _sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
