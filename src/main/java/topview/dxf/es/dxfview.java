package topview.dxf.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class dxfview extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    /**
     * htSubs is static, so the sub table is loaded on the first instance only and every later
     * instance reuses it.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(_ba, this, htSubs, "topview.dxf.es.dxfview");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            // In shell mode only the CREATE event is raised, and the early return means
            // class_globals is not raised on that path.
            if (BA.isShellModeRuntimeCheck(this.ba)) {
                this.ba.raiseEvent2(null, true, "CREATE", true, "topview.dxf.es.dxfview", this.ba);
                return;
            }
        }
        this.ba.raiseEvent2(null, true, "class_globals", false);
    }
public anywheresoftware.b4a.keywords.Common __c = null;

public static class _pdxf3d{
public boolean IsInitialized;
public double X;
public double Y;
public double z;
public void Initialize() {
IsInitialized = true;
 X = 0;
Y = 0;
z = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public boolean _loaded = false;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper _canvas = null;
public anywheresoftware.b4a.objects.collections.List _entidades = null;
public anywheresoftware.b4a.objects.collections.List _elementos = null;
public anywheresoftware.b4a.objects.collections.Map _capas = null;
public anywheresoftware.b4a.objects.collections.Map _bloquelista = null;
public anywheresoftware.b4a.objects.collections.Map _bloquelista2 = null;
public String _dir = "";
public String _filename = "";
public int _contador = 0;
public double _xmin = 0;
public double _xmax = 0;
public double _ymin = 0;
public double _ymax = 0;
public double _ebloq = 0;
public double _wbloq = 0;
public double _nbloq = 0;
public double _sbloq = 0;
public double _escala = 0;
public String _codigo = "";
public String _valor = "";
public int _color = 0;
public int _newcolor = 0;
public int _colorindex = 0;
public int _puntomedido = 0;
public anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _reader = null;
public String _linea = "";
public double _w = 0;
public int _angdir = 0;
public int _angunits1 = 0;
public int _angbase = 0;
public anywheresoftware.b4a.objects.collections.List _puntos = null;
public double _distintpul = 0;
public double _distcuad = 0;
public double _distintpul_old = 0;
public topview.dxf.es.dxfview._pdxf3d _puntocercano = null;
public topview.dxf.es.dxfview._pdxf3d _puntocercano_old = null;
public Object _entidadcercana = null;
public Object _entidadcercana_old = null;
public anywheresoftware.b4a.objects.collections.List _listapointcercanos = null;
public anywheresoftware.b4a.objects.collections.List _listapointcercanos_old = null;
public String _capacercano = "";
public String _tipoentcercana = "";
public String _tipoentcercana_old = "";
public String _entname = "";
public String _type = "";
public double _ec_xmin = 0;
public double _ec_xmax = 0;
public double _ec_ymin = 0;
public double _ec_ymax = 0;
public int _modo = 0;
public double _ini_az = 0;
public double _ini_dr = 0;
public double _zoom = 0;
public double _x1 = 0;
public double _y1 = 0;
public double _cx = 0;
public double _cy = 0;
public int _estado = 0;
public topview.dxf.es.rtns _c = null;
// Grows the hatch's extents so they include the square of half-size _radio around (_x, _y).
public String  _staticcalculateextents(topview.dxf.es.clshatch _clshatch,double _x,double _y,double _radio) throws Exception{
double _xmin1 = 0;
double _xmax1 = 0;
double _ymin1 = 0;
double _ymax1 = 0;
_xmin1 = _x-_radio;
_xmax1 = _x+_radio;
_ymin1 = _y-_radio;
_ymax1 = _y+_radio;
if (_xmin1<_clshatch._xmin) { 
_clshatch._xmin = _xmin1;};
if (_ymin1<_clshatch._ymin) { 
_clshatch._ymin = _ymin1;};
if (_xmax1>_clshatch._xmax) { 
_clshatch._xmax = _xmax1;};
if (_ymax1>_clshatch._ymax) { 
_clshatch._ymax = _ymax1;};
return "";
}
// Grows the polyline's extents so they include the square of half-size _radio around (_x, _y).
public String  _staticcalculateextents2(topview.dxf.es.clslwpolyline _clswipol,double _x,double _y,double _radio) throws Exception{
double _xmin1 = 0;
double _xmax1 = 0;
double _ymin1 = 0;
double _ymax1 = 0;
_xmin1 = _x-_radio;
_xmax1 = _x+_radio;
_ymin1 = _y-_radio;
_ymax1 = _y+_radio;
if (_xmin1<_clswipol._xmin) { 
_clswipol._xmin = _xmin1;};
if (_ymin1<_clswipol._ymin) { 
_clswipol._ymin = _ymin1;};
if (_xmax1>_clswipol._xmax) { 
_clswipol._xmax = _xmax1;};
if (_ymax1>_clswipol._ymax) { 
_clswipol._ymax = _ymax1;};
return "";
}
// Azimuth of the vector (x, y) in degrees, measured clockwise from the +Y axis.
public double  _angulograd(double _x,double _y) throws Exception{
double _angulo = 0;
_angulo = 0;
// Axis cases are set directly. The quadrant fix below needs both x and y to be nonzero, so it
// leaves these values alone.
if (_y==0 && _x>0) { 
_angulo = anywheresoftware.b4a.keywords.Common.PI/(double)2;
 }else if(_y==0 && _x<0) { 
_angulo = 3/(double)2*anywheresoftware.b4a.keywords.Common.PI;
 }else if(_y==0 && _x==0) { 
_angulo = 0;
 }else if(_x==0 && _y<0) { 
_angulo = anywheresoftware.b4a.keywords.Common.PI;
 }else if(_x==0 && _y>0) { 
_angulo = 0;
 }else {
// ATan returns values in -90..90 degrees only, so the result still needs the quadrant fix below.
_angulo = anywheresoftware.b4a.keywords.Common.ATan(_x/(double)_y);
 };
_angulo = _angulo*360;
_angulo = _angulo/(double)(2*anywheresoftware.b4a.keywords.Common.PI);
// Move the arctangent result into the right quadrant.
if (_y<0 && _x>0) { 
_angulo = 180+_angulo;
 }else if(_y<0 && _x<0) { 
_angulo = 180+_angulo;
 }else if(_x<0 && _y>0) { 
_angulo = 360+_angulo;
 };
if (true) return _angulo;
return 0;
}
// Stores the polar form of (x, y): azimuth in gradians in _ini_az and distance in _ini_dr.
public String  _polares(double _x,double _y) throws Exception{
if (_y==0 && _x>0) { 
_ini_az = anywheresoftware.b4a.keywords.Common.PI/(double)2;
 }else if(_y==0 && _x<0) { 
_ini_az = 3/(double)2*anywheresoftware.b4a.keywords.Common.PI;
 }else if(_y==0 && _x==0) { 
_ini_az = 0;
 }else if(_x==0 && _y<0) { 
_ini_az = anywheresoftware.b4a.keywords.Common.PI;
 }else if(_x==0 && _y>0) { 
_ini_az = 0;
 }else {
_ini_az = anywheresoftware.b4a.keywords.Common.ATan(_x/(double)_y);
 };
// For (3, 4) the distance is 5.
_ini_dr = anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(_x,2)+anywheresoftware.b4a.keywords.Common.Power(_y,2));
// Radians to gradians (400 per full turn).
_ini_az = _ini_az*400/(double)(2*anywheresoftware.b4a.keywords.Common.PI);
// Same quadrant fix as in _angulograd, using 200 and 400 gradians. With x = 1 and y = -1, atan
// gives -50, and adding 200 gives 150.
if (_y<0 && _x>0) { 
_ini_az = 200+_ini_az;
 }else if(_y<0 && _x<0) { 
_ini_az = _ini_az+200;
 }else if(_x<0 && _y>0) { 
_ini_az = 400+_ini_az;
 };
return "";
}
// Lets the user toggle the visibility of each layer.
public String  _inputcapas() throws Exception{
int _i1 = 0;
anywheresoftware.b4a.objects.collections.Map _cap = null;
topview.dxf.es.clscapa _clscap = null;
_i1 = 0;
_cap = new anywheresoftware.b4a.objects.collections.Map();
_cap.Initialize();
{
final int step2 = 1;
// With no layers, the limit is -1 and the loop does not run.
final int limit2 = (int) (_capas.getSize()-1);
_i1 = (int) (0) ;
for (;(step2 > 0 && _i1 <= limit2) || (step2 < 0 && _i1 >= limit2) ;_i1 = ((int)(0 + _i1 + step2))  ) {
_clscap = new topview.dxf.es.clscapa();
_clscap = (topview.dxf.es.clscapa)(_capas.GetValueAt(_i1));
// Keys are layer names, so two layers with the same name would end up as a single entry.
_cap.Put((Object)(_clscap._nombre),(Object)(_clscap._visible));
 }
};
// InputMap shows each boolean value as a check box and writes the user's choices back into _cap.
anywheresoftware.b4a.keywords.Common.InputMap(_cap,"Capas",ba);
{
final int step7 = 1;
final int limit7 = (int) (_cap.getSize()-1);
_i1 = (int) (0) ;
for (;(step7 > 0 && _i1 <= limit7) || (step7 < 0 && _i1 >= limit7) ;_i1 = ((int)(0 + _i1 + step7))  ) {
_clscap = new topview.dxf.es.clscapa();
// Index i1 must refer to the same layer in both _cap and _capas. That holds only while the names
// are unique and both maps keep insertion order.
_clscap = (topview.dxf.es.clscapa)(_capas.GetValueAt(_i1));
_clscap._visible = BA.ObjectToBoolean(_cap.GetValueAt(_i1));
 }
};
return "";
}
}
