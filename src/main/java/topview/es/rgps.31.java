package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class rgps {
    private static rgps mostCurrent = new rgps();

    // Sorts the stored settings by key and rewrites all parallel arrays in that order.
    // Does nothing while fewer than 10 settings are stored.
    public static String ordena_settings(anywheresoftware.b4a.BA ba) throws Exception{
int limit4 = 0;
int step4 = 0;
int index4 = 0;
int _h = 0;
List a = new List();
int[] _valores_codes = null;
int[] _valores_offsets = null;
int[] _valores_flags = null;
int[] _valores_levels = null;
int[] _valores_sizes = null;
String[] _code_values = null;
String[] _keys = null;
if (mostCurrent.settings.count < 10) { 
    if (true) return "";}
a = new List();
a.Initialize();
if (true) step4 = 1;
if (true) limit4 = (int) (mostCurrent.settings.count -1);
for (index4 = (int) (0); (step4 > 0 && index4 <= limit4) || (step4 < 0 && index4 >= limit4); index4 = ((int)(0 + index4 + step4))) {
// Keys that are null or one character long are left out, so their entries are not carried into the
// sorted table and their slots are overwritten below.
if (mostCurrent.settings.keys[index4]!= null && mostCurrent.settings.keys[index4].length()>1) { 
a.Add((Object)(mostCurrent.settings.keys[index4]));};
 }
;
a.Sort(anywheresoftware.b4a.keywords.Common.True);
// Buffers have 100 slots, so at most 100 keys may qualify, and every settings array needs at least
// 100 slots for the write-back.
_valores_codes = new int[(int) (100)];
;
_valores_offsets = new int[(int) (100)];
;
_valores_flags = new int[(int) (100)];
;
_valores_levels = new int[(int) (100)];
;
_valores_sizes = new int[(int) (100)];
;
// Empty strings make unused slots write back as "" rather than null; the int buffers start at
// zero.
_code_values = new String[(int) (100)];
{
int d0 = _code_values.length;
for (int i0 = 0;i0 < d0;i0++) {
_code_values[i0] = "";
}
}
;
_keys = new String[(int) (100)];
{
int d0 = _keys.length;
for (int i0 = 0;i0 < d0;i0++) {
_keys[i0] = "";
}
}
;
if (true) step4 = 1;
if (true) limit4 = (int) (a.getSize()-1);
for (index4 = (int) (0); (step4 > 0 && index4 <= limit4) || (step4 < 0 && index4 >= limit4); index4 = ((int)(0 + index4 + step4))) {
 // position of the key in the settings table
_h = mostCurrent.helper._pos_matriz(ba,BA.ObjectToString(a.Get(index4)),mostCurrent.settings.keys);
// A key that is not found leaves its slot as "" and zeros.
if (_h<0) { 
if (true) continue;};
_keys[index4] = mostCurrent.settings.keys[_h];
_code_values[index4] = mostCurrent.settings.values[_h];
_valores_codes[index4] = mostCurrent.settings.codes[_h];
_valores_offsets[index4] = mostCurrent.settings.offsets[_h];
_valores_flags[index4] = mostCurrent.settings.flags[_h];
_valores_levels[index4] = mostCurrent.settings.levels[_h];
_valores_sizes[index4] = mostCurrent.settings.sizes[_h];
 }
;
if (true) step4 = 1;
// Covers all 100 slots, not just the sorted count: with 11 kept keys, slots 0–10 get the sorted
// entries and slots 11–99 are cleared.
if (true) limit4 = (int) (_keys.length-1);
for (index4 = (int) (0); (step4 > 0 && index4 <= limit4) || (step4 < 0 && index4 >= limit4); index4 = ((int)(0 + index4 + step4))) {
mostCurrent.settings.keys[index4] = _keys[index4];
mostCurrent.settings.values[index4] = _code_values[index4];
mostCurrent.settings.codes[index4] = _valores_codes[index4];
mostCurrent.settings.offsets[index4] = _valores_offsets[index4];
mostCurrent.settings.flags[index4] = _valores_flags[index4];
mostCurrent.settings.levels[index4] = _valores_levels[index4];
mostCurrent.settings.sizes[index4] = _valores_sizes[index4];
 }
;
if (true) return "";
return "";
}
}
