package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.lang.reflect.Method;
import java.util.HashMap;

import topview.dxf.es.rtns;

/**
 * Reflection lookup table shared by every instance; it is filled only once, by the first instance
 * to initialize.
 */
public class search extends  B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // Runs only on the first call, so a second Initialize reuses the existing BA and does not
        // rebuild it.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview.es.search");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        // In shell mode only the CREATE event is raised and class_globals is skipped.
        if (BA.isShellModeRuntimeCheck(ba)) {
            ba.raiseEvent2(null, true, "CREATE", true, "topview.es.search", ba);
            return;
        }
        }
        // Resets all fields to their defaults; it runs before Initialize assigns eventTarget, so
        // it cannot overwrite the target.
        ba.raiseEvent2(null, true, "class_globals", false);
    }
public Common __c = null;
public Object _eventtarget = null;
public String _pattern = "";
public boolean _exactmatch = false;
public boolean _casesensitive = false;
public long _latestmodified = 0L;
public rtns _routines = null;
public main _main = null;
public myclaseet _myclaseet = null;
public myclaseetrob _myclaseetrob = null;
public rutinas _rutinas = null;
public gpsgeomax _gpsgeomax = null;
public gpssatlab _gpssatlab = null;
public myclasegps _myclasegps = null;
public ini _ini = null;
public gpstersus _gpstersus = null;
public rgps _rgps = null;
public s _s = null;
public gpsnmea _gpsnmea = null;
public gpsublox _gpsublox = null;
public moddatum _moddatum = null;
public modexpxyz _modexpxyz = null;
public conv_etrs89 _conv_etrs89 = null;
public rgeo _rgeo = null;
public gpsemulador _gpsemulador = null;
public gpssouth _gpssouth = null;
public usbpl2303 _usbpl2303 = null;
public gpstopcon _gpstopcon = null;
public gpsfoif _gpsfoif = null;
public modestac _modestac = null;
public gpssherpa _gpssherpa = null;
public rsql _rsql = null;
public db _db = null;
public modimpxyz _modimpxyz = null;
public gpsgeosum _gpsgeosum = null;
public sv_gpsinterno _sv_gpsinterno = null;
public gpsinterno _gpsinterno = null;
public modexpper _modexpper = null;
public modexplon _modexplon = null;
public modimptri _modimptri = null;
public errormessages _errormessages = null;
public modnivelar _modnivelar = null;
public modimpperlt _modimpperlt = null;
/**
 * Starts with substring, case-insensitive matching, an empty pattern and no date seen.
 */
public String  _class_globals() throws Exception{
_eventtarget = new Object();
_pattern = "";
_exactmatch = __c.False;
_casesensitive = __c.False;
_latestmodified = 0L;
return "";
}
/**
 * Returns full paths as "folder/name" for every file below folder that matches, descending into
 * subfolders. Directories themselves are never added. Uses exactMatch, caseSensitive and pattern
 * as StartSearch left them.
 */
public anywheresoftware.b4a.objects.collections.List  _findfiles(String _folder) throws Exception{
anywheresoftware.b4a.objects.collections.List _result = null;
anywheresoftware.b4a.objects.collections.List _allfiles = null;
int _i = 0;
String _filename = "";

anywheresoftware.b4a.objects.collections.List _subresult = null;
int _j = 0;
 //BA.debugLineNum = 52;BA.debugLine="Private Sub FindFiles(folder As String) As List";
 //BA.debugLineNum = 53;BA.debugLine="Dim result As List";
_result = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLineNum = 54;BA.debugLine="result.Initialize";
_result.Initialize();
 //BA.debugLineNum = 55;BA.debugLine="Dim allfiles As List";
_allfiles = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLineNum = 57;BA.debugLine="allfiles = File.ListFiles(folder)";
_allfiles = __c.File.ListFiles(_folder);
 //BA.debugLineNum = 58;BA.debugLine="If allfiles.IsInitialized = False Then Return res";
if (_allfiles.IsInitialized()==__c.False) { 
// An uninitialized listing gives an empty result instead of an error, so a missing or unreadable
// folder adds nothing.
if (true) return _result;};
 //BA.debugLineNum = 59;BA.debugLine="For i = 0 To allfiles.Size - 1";
{
final int step6 = 1;
// The limit is computed once, before the loop; an empty folder gives -1 and the body never runs.
final int limit6 = (int) (_allfiles.getSize()-1);
_i = (int) (0) ;
for (;(step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6) ;_i = ((int)(0 + _i + step6))  ) {
 //BA.debugLineNum = 60;BA.debugLine="Dim filename As String = allfiles.Get(i)";
_filename = BA.ObjectToString(_allfiles.Get(_i));
 //BA.debugLineNum = 61;BA.debugLine="If File.IsDirectory(folder,filename) Then";
if (__c.File.IsDirectory(_folder,_filename)) { 
 //BA.debugLineNum = 62;BA.debugLine="Dim subResult As List";
_subresult = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLineNum = 63;BA.debugLine="subResult = FindFiles(folder & \"/\" & filename)";
_subresult = _findfiles(_folder+"/"+_filename);
 //BA.debugLineNum = 64;BA.debugLine="If subResult.Size > 0 Then";
if (_subresult.getSize()>0) { 
 //BA.debugLineNum = 65;BA.debugLine="For j = 0 To subResult.Size - 1";
{
final int step12 = 1;
final int limit12 = (int) (_subresult.getSize()-1);
_j = (int) (0) ;
// Sub-results are appended in place, so files from a subfolder appear at the position of that
// subfolder in the listing.
for (;(step12 > 0 && _j <= limit12) || (step12 < 0 && _j >= limit12) ;_j = ((int)(0 + _j + step12))  ) {
 //BA.debugLineNum = 66;BA.debugLine="result.Add(subResult.Get(j))";
_result.Add(_subresult.Get(_j));
 }
};
 };
 }else {
 //BA.debugLineNum = 70;BA.debugLine="If exactMatch Then";
if (_exactmatch) { 
 //BA.debugLineNum = 71;BA.debugLine="If casesensitive Then";
if (_casesensitive) { 
 //BA.debugLineNum = 72;BA.debugLine="If filename = pattern Then result.Add(folder &";
if ((_filename).equals(_pattern)) { 
_result.Add((Object)(_folder+"/"+_filename));};
 }else {
 //BA.debugLineNum = 74;BA.debugLine="If filename.EqualsIgnoreCase(pattern) Then resu";
if (_filename.equalsIgnoreCase(_pattern)) { 
_result.Add((Object)(_folder+"/"+_filename));};
 };
 }else {
 //BA.debugLineNum = 78;BA.debugLine="If casesensitive Then";
if (_casesensitive) { 
 //BA.debugLineNum = 79;BA.debugLine="If filename.Contains(pattern) Then result.Add(f";
if (_filename.contains(_pattern)) { 
_result.Add((Object)(_folder+"/"+_filename));};
 }else {
 //BA.debugLineNum = 81;BA.debugLine="If filename.ToLowerCase.Contains(pattern) Then r";
if (_filename.toLowerCase().contains(_pattern)) { 
_result.Add((Object)(_folder+"/"+_filename));};
 };
 };
 };
 }
};
 //BA.debugLineNum = 86;BA.debugLine="Return result";
if (true) return _result;
 //BA.debugLineNum = 87;BA.debugLine="End Sub";
return null;
}
/**
 * Walks the tree like FindFiles but keeps a running maximum in LatestModified, shared by all
 * recursive calls. A file is added only if it is newer than every file seen before it. For times
 * 5, 3, 9 it adds the first and third, so the last entry is the newest file. LatestModified must
 * be reset before each walk.
 */
public anywheresoftware.b4a.objects.collections.List  _findfilesbydate(String _folder) throws Exception{
anywheresoftware.b4a.objects.collections.List _result = null;
anywheresoftware.b4a.objects.collections.List _allfiles = null;
int _i = 0;
String _filename = "";

anywheresoftware.b4a.objects.collections.List _subresult = null;
int _j = 0;
 //BA.debugLineNum = 89;BA.debugLine="Private Sub FindFilesByDate(folder As String) As L";
 //BA.debugLineNum = 90;BA.debugLine="Dim result As List";
_result = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLineNum = 91;BA.debugLine="result.Initialize";
_result.Initialize();
 //BA.debugLineNum = 92;BA.debugLine="Dim allfiles As List";
_allfiles = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLineNum = 94;BA.debugLine="allfiles = File.ListFiles(folder)";
_allfiles = __c.File.ListFiles(_folder);
 //BA.debugLineNum = 95;BA.debugLine="If allfiles.IsInitialized = False Then Return res";
if (_allfiles.IsInitialized()==__c.False) { 
if (true) return _result;};
 //BA.debugLineNum = 96;BA.debugLine="For i = 0 To allfiles.Size - 1";
{
final int step6 = 1;
final int limit6 = (int) (_allfiles.getSize()-1);
_i = (int) (0) ;
for (;(step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6) ;_i = ((int)(0 + _i + step6))  ) {
 //BA.debugLineNum = 97;BA.debugLine="Dim filename As String = allfiles.Get(i)";
_filename = BA.ObjectToString(_allfiles.Get(_i));
 //BA.debugLineNum = 98;BA.debugLine="If File.IsDirectory(folder,filename) Then";
if (__c.File.IsDirectory(_folder,_filename)) { 
 //BA.debugLineNum = 99;BA.debugLine="Dim subResult As List";
_subresult = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLineNum = 100;BA.debugLine="subResult = FindFilesByDate(folder & \"/\" & file";
_subresult = _findfilesbydate(_folder+"/"+_filename);
 //BA.debugLineNum = 101;BA.debugLine="If subResult.Size > 0 Then";
if (_subresult.getSize()>0) { 
 //BA.debugLineNum = 102;BA.debugLine="For j = 0 To subResult.Size - 1";
{
final int step12 = 1;
final int limit12 = (int) (_subresult.getSize()-1);
_j = (int) (0) ;
for (;(step12 > 0 && _j <= limit12) || (step12 < 0 && _j >= limit12) ;_j = ((int)(0 + _j + step12))  ) {
 //BA.debugLineNum = 103;BA.debugLine="result.Add(subResult.Get(j))";
_result.Add(_subresult.Get(_j));
 }
};
 };
 }else {
 //BA.debugLineNum = 107;BA.debugLine="If File.LastModified(folder,filename)>Latestmodif";
if (__c.File.LastModified(_folder,_filename)>_latestmodified) { 
 //BA.debugLineNum = 108;BA.debugLine="LatestModified = File.LastModified(folder,filena";
_latestmodified = __c.File.LastModified(_folder,_filename);
 //BA.debugLineNum = 109;BA.debugLine="result.Add(folder & \"/\" & filename)";
_result.Add((Object)(_folder+"/"+_filename));
 };
 };
 }
};
 //BA.debugLineNum = 112;BA.debugLine="Return result";
if (true) return _result;
 //BA.debugLineNum = 113;BA.debugLine="End Sub";
return null;
}
/**
 * innerInitialize must run first, because it creates ba and resets the globals before the target
 * is stored.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _target) throws Exception{
innerInitialize(_ba);
 //BA.debugLineNum = 24;BA.debugLine="Public Sub Initialize (Target As Object)";
 //BA.debugLineNum = 25;BA.debugLine="eventTarget = Target";
_eventtarget = _target;
 //BA.debugLineNum = 26;BA.debugLine="LatestModified = 0";
_latestmodified = 0L;
 //BA.debugLineNum = 28;BA.debugLine="End Sub";
return "";
}
/**
 * The walk runs before Search_Results is raised, on the thread that calls StartSearch, so a large
 * tree blocks the caller.
 */
public String  _startsearch(String _folder,String _pattern0,boolean _exact,boolean _sensitive) throws Exception{
 //BA.debugLineNum = 31;BA.debugLine="Public Sub StartSearch(folder As String, pattern0";
 //BA.debugLineNum = 32;BA.debugLine="exactMatch = exact";
_exactmatch = _exact;
 //BA.debugLineNum = 33;BA.debugLine="caseSensitive = sensitive";
_casesensitive = _sensitive;
 //BA.debugLineNum = 34;BA.debugLine="If caseSensitive Then";
if (_casesensitive) { 
 //BA.debugLineNum = 35;BA.debugLine="pattern = pattern0";
_pattern = _pattern0;
 }else {
 //BA.debugLineNum = 37;BA.debugLine="pattern = pattern0.ToLowerCase";
_pattern = _pattern0.toLowerCase();
 };
 //BA.debugLineNum = 39;BA.debugLine="CallSubNew2(eventTarget, \"Search_Results\", FindF";
__c.CallSubNew2(getActivityBA(),_eventtarget,"Search_Results",(Object)(_findfiles(_folder)));
 //BA.debugLineNum = 41;BA.debugLine="End Sub";
return "";
}
/**
 * Returns the largest last-modified time found, in milliseconds, or 0 when the tree holds no
 * files. Search_Results receives the list of successively newer paths first.
 */
public long  _getlatestmodified(String _folder) throws Exception{
 //BA.debugLineNum = 43;BA.debugLine="Public Sub GetLatestModified(folder As String) As";
 //BA.debugLineNum = 44;BA.debugLine="LatestModified = 0";
_latestmodified = 0L;
 //BA.debugLineNum = 45;BA.debugLine="CallSubNew2(eventTarget, \"Search_Results\", FindF";
__c.CallSubNew2(getActivityBA(),_eventtarget,"Search_Results",(Object)(_findfilesbydate(_folder)));
 //BA.debugLineNum = 46;BA.debugLine="Return LatestModified";
if (true) return _latestmodified;
 //BA.debugLineNum = 47;BA.debugLine="End Sub";
return 0L;
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
// Stores the sender, then reports that no sub is handled by name here.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
