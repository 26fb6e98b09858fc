package topview.es;

import anywheresoftware.b4a.BA;

public class modimptri {
private static modimptri mostCurrent = new modimptri();
public static String _dxf_entidad = "";
public static String _dxf_capa = "";
public static double _dxf_x = 0.0;
public static double _dxf_y = 0.0;
public static double _dxf_z = 0.0;
public static double _dxf_ext_x = 0.0;
public static double _dxf_ext_y = 0.0;
public static double _dxf_ext_z = 0.0;
public static String _read_dxf(BA ba,clsdialog _dialog) throws Exception{
String _s = "";
_cod = "";
_val = "";
_cap = "";
_dxf_entidad = "";
_dxf_capa = "";
_dxf_x = 0;
_dxf_y = 0;
_dxf_z = 0;
_dxf_ext_x = 1;
_dxf_ext_y = 1;
_dxf_ext_z = 1;
_dialog.Status("Leyendo. Espere...");
// Skip lines until the ENTITIES section is reached
while (mostCurrent._textutils._indexof(ba,_s,"ENTITIES")<=0 && _reader.Ready()) {
_s = mostCurrent._textutils._trim(ba,_reader.ReadLine());
_s = mostCurrent._textutils._trim(ba,_reader.ReadLine());
 }
;
// If the stream ends before ENTITIES, nothing is parsed and the counts keep their old values.
if (_reader.Ready()) { 
// Each entry is a group code line followed by a value line
while (_reader.Ready()) {
String _code = _reader.ReadLine();
if (_code== null) { 
if (true) break;};
String _value = _reader.ReadLine();
if (_value== null) { 
if (true) break;};
// Codes are matched as exact three-character, right-aligned strings, so a code written without
// that padding is left unmatched.
if ((_code).equals("  0")) { 
// A new entity resets layer, point and extrusion, so no value carries over from the previous
// entity.
_dxf_entidad = _value;
_dxf_capa = "";
_dxf_x = 0;
_dxf_y = 0;
_dxf_z = 0;
_dxf_ext_x = 1;
_dxf_ext_y = 1;
_dxf_ext_z = 1;
 }else if((_code).equals("  8")) { 
_dxf_capa = _value;
if (mostCurrent._textutils._indexof(ba,_dxf_capa," ")>0) { 
_dxf_capa = mostCurrent._textutils._mid(ba,_dxf_capa,(int) (1),(int) (mostCurrent._textutils._indexof(ba,_dxf_capa," ")-1));};
 }else if((_code).equals(" 10") || (_code).equals(" 11") || (_code).equals(" 12") || (_code).equals(" 13")) { 
_dxf_x = mostCurrent._textutils._todouble(ba,_value);
 }else if((_code).equals(" 20") || (_code).equals(" 21") || (_code).equals(" 22") || (_code).equals(" 23")) { 
_dxf_y = mostCurrent._textutils._todouble(ba,_value);
 }else if((_code).equals(" 30") || (_code).equals(" 31") || (_code).equals(" 32") || (_code).equals(" 33")) { 
_dxf_z = mostCurrent._textutils._todouble(ba,_value);
// A 3DFACE vertex is emitted when its Z arrives, so X and Y must come before Z within each corner.
if ((_dxf_entidad).equals("3DFACE")) { 
_dxf_vertex(ba,_dialog);};
 }else if((_code).equals("210") || (_code).equals("220") || (_code).equals("230")) { 
 // Extrusion direction codes are recognised but not applied
 };
 }
;
_dialog.Status("");
_recordcount = mostCurrent._db.Records.getSize();
_attributecount = mostCurrent._db.Attributes.getSize();
 }
return "";
}
}
