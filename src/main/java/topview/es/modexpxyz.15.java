package topview.es;

import anywheresoftware.b4a.BA;

public class modexpxyz {
private static modexpxyz mostCurrent = new modexpxyz();
public static String _textoVacio = "";

// Writes an ATTRIB entity on layer VER_CODIGOS as DXF group code / value pairs
public static String _dxf_codigo(BA ba) throws Exception{
// Each group code line must be followed directly by its value line; dropping or reordering one
// shifts all later pairs and breaks DXF parsing.
_escribir(ba,"  0");
_escribir(ba,"ATTRIB");
_escribir(ba,"  8");
_escribir(ba,"VER_CODIGOS");
_escribir(ba," 10");
_escribir(ba,modexpxyz.mostCurrent._utilidades._rellenar(ba,_valordxf,(int) (3),(int) (-12)));
_escribir(ba," 20");
_escribir(ba,modexpxyz.mostCurrent._utilidades._rellenar(ba,_valorcodigo,(int) (3),(int) (-12)));
// Z is always 0.0, so the attribute sits in the XY plane.
_escribir(ba," 30");
_escribir(ba,"0.0");
_escribir(ba," 40");
_escribir(ba,modexpxyz.mostCurrent._utilidades._rellenar(ba,_alturatexto,(int) (2),(int) (4)));
_escribir(ba,"  1");
_escribir(ba,_textoVacio);
_escribir(ba,"  7");
_escribir(ba,"S6");
_escribir(ba,"  2");
_escribir(ba,"VER_CODIGOS");
_escribir(ba," 70");
_escribir(ba,"0");
return "";
}
}
