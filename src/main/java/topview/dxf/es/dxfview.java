package topview.dxf.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import android.graphics.Rect;

import java.lang.reflect.Method;
import java.util.HashMap;

public class dxfview extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
public anywheresoftware.b4a.keywords.Common __c = null;
public boolean _loaded = false;
public String _dir = "";
public String _filename = "";
public int _contador = 0;
public double _ebloq = 0;
public double _wbloq = 0;
public double _nbloq = 0;
public double _sbloq = 0;
public int _newcolor = 0;
public int _puntomedido = 0;
public String _linea = "";
public double _w = 0;
public int _angdir = 0;
public anywheresoftware.b4a.objects.collections.List _puntos = null;
public double _distcuad = 0;
public int _modo = 0;
public double _zoom = 0;
public double _x1 = 0;
public double _y1 = 0;
public double _cx = 0;
public double _cy = 0;
public int _estado = 0;
public topview.dxf.es.rtns _c = null;
	public boolean _isready = false;
	public CanvasWrapper _canvas = null;
	public List _entities = null;
	public List _elements = null;
	//Capas del archivo de dxf
	public Map _layers = null;
	public Map _blocks = null;
	public Map _blocks2 = null;
	public Map _styles = null;
	public String _blockname = "";
	public String _blocklayer = "";
	public int _blockflags = 0;
	// Extents of the whole drawing: _minx, _maxx2, _miny, _maxy
	public double _minx = 0.0;
	public double _maxx2 = 0.0;
	public double _miny = 0.0;
	public double _maxy = 0.0;
	// Visible window in drawing units: _originx.._maxx by _originy.._linewidth
	public double _originx = 0.0;
	public double _maxx = 0.0;
	public double _originy = 0.0;
	public double _linewidth = 0.0;
	//Factor de escala de los elementos del dxf
	public double _scale = 0.0;
	public String _groupcode = "";
	public String _groupvalue = "";
	//Color de la capa en proceso
	public int _defaultcolor = 0;
	public int _canvasheight = 0;
	public int _colorindex = 0;
	public int _linewidth2 = 0;
	public File.TextReaderWrapper _reader = null;
	public String _acadversion = "";
	public double _anglebase = 0.0;
	public int _linenumber = 0;
	public int _angularunits = 0;
	public int _angleprecision = 0;
	public int _layercount = 0;
	public List _paletacolors = null;
	//Minima distancia al vertice mas cercano
	public double _nearestdistance = 0.0;
	//Minima distancia entre el punto 1 y el punto 2
	public double _bestdistance = 0.0;
	//Ultima minima distancia a la entidad mas cercana insertada
	public double _distintpul_old = 0.0;
	//Coordenadas x,y,z del punto mas cercano
	public _pdxf3d _nearestpoint = null;
	//Ultimas coordenadas x,y,z del punto mas cercano
	public _pdxf3d _puntocercano_old = null;
	//Entidad mas cercana
	public Object _nearestentity = null;
	//Ultima entidad mas cercana
	public Object _entidadcercana_old = null;
	//Lista de los Points mas cercano
	public List _nearestpoints = null;
	//Ultima lista de los Points mas cercano
	public List _listapointcercanos_old = null;
	//Capa de la entidad mas cercana
	public String _nearestlayer = "";
	//Tipo de entidad mas cercana
	public String _nearestentitytype = "";
	//Ultima tipo de entidad mas cercana
	public String _tipoentcercana_old = "";
	//Nombre de la capa en proceso
	public String _currententityname = "";
	//Nombre del tipo de entidad en proceso
	public String _currententitytype = "";
	public double _ec_xmin = 0.0;
	public double _ec_xmax = 0.0;
	public double _ec_ymin = 0.0;
	public double _ec_ymax = 0.0;
	public int _entitycount = 0;
	public double _ini_az = 0.0;
	public double _ini_dr = 0.0;
	// Intersection found by _inter_recta_recta/_inter_recta_circulo: _anchorx, _anchory and its Z in _centerx.
	//Coordenada X1 ancla o perfil
	public double _anchorx = 0.0;
	//Coordenada Y1 ancla o perfil
	public double _anchory = 0.0;
	public double _centerx = 0.0;
	//Coordenada X2 ancla o perfil
	public double _anchorx2 = 0.0;
	//Coordenada Y2 ancla o perfil
	public double _anchory2 = 0.0;
	public int _arcsegments = 0;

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

    /**
     * Arc data for one bulged edge. Bulge is the input. LonDes, Radio, AzTg, Xc and Yc are filled
     * in by _drawhatch the first time the arc is drawn.
     */
    public static class _arcolin {
        public double AzTg;
        public double Bulge;
        public boolean IsInitialized;
        public double LonDes;
        public double Radio;
        public double Xc;
        public double Yc;

        public void Initialize() {
            IsInitialized = true;
            Bulge = 0.0;
            AzTg = 0.0;
            Radio = 0.0;
            LonDes = 0.0;
            Xc = 0.0;
            Yc = 0.0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

	/**
	 * One text entry queued in elements, already in canvas coordinates.
	 */
	public static class _elemtext {
		public boolean IsInitialized;
		public String Texto;
		public float Xg;
		public float Yg;
		public float Size;
		public int Color;
		public String Alineacion;
		public double Angulo;
		public void Initialize() {
			this.IsInitialized = true;
			Texto = "";
			Xg = 0f;
			Yg = 0f;
			Size = 0f;
			Color = 0;
			Alineacion = "";
			Angulo = 0;
		}
        @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}
	/**
	 * A point in canvas coordinates, used to build the spline point list.
	 */
	public static class _pdxf2d {
		public boolean IsInitialized;
		public double X;
		public double Y;
		public void Initialize() {
			this.IsInitialized = true;
			X = 0;
			Y = 0;
		}
        @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

    public static class _resazdriz {
    	public boolean IsInitialized;
    	public double Az;
    	public double Dr;
    	public double Iz;
    	public void Initialize() {
    		IsInitialized = true;
        Az = 0;
        Dr = 0;
        Iz = 0;
    	}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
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
if (_xmin1<_clshatch._minx) { 
_clshatch._minx = _xmin1;};
if (_ymin1<_clshatch._miny) { 
_clshatch._miny = _ymin1;};
if (_xmax1>_clshatch._maxx) { 
_clshatch._maxx = _xmax1;};
if (_ymax1>_clshatch._maxy) { 
_clshatch._maxy = _ymax1;};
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
if (_xmin1<_clswipol._minx) { 
_clswipol._minx = _xmin1;};
if (_ymin1<_clswipol._miny) { 
_clswipol._miny = _ymin1;};
if (_xmax1>_clswipol._maxx) { 
_clswipol._maxx = _xmax1;};
if (_ymax1>_clswipol._maxy) { 
_clswipol._maxy = _ymax1;};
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
final int limit2 = (int) (_layers.getSize()-1);
_i1 = (int) (0) ;
for (;(step2 > 0 && _i1 <= limit2) || (step2 < 0 && _i1 >= limit2) ;_i1 = ((int)(0 + _i1 + step2))  ) {
_clscap = new topview.dxf.es.clscapa();
_clscap = (topview.dxf.es.clscapa)(_layers.GetValueAt(_i1));
// Keys are layer names, so two layers with the same name would end up as a single entry.
_cap.Put((Object)(_clscap._layername),(Object)(_clscap._enabled));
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
// Index i1 must refer to the same layer in both _cap and _layers. That holds only while the names
// are unique and both maps keep insertion order.
_clscap = (topview.dxf.es.clscapa)(_layers.GetValueAt(_i1));
_clscap._enabled = BA.ObjectToBoolean(_cap.GetValueAt(_i1));
 }
};
return "";
}

	// Reads a DXF file's header variables, layers, blocks and entities and collects their extents.
	public String loadDxf(String filename) throws Exception {
		String result = "";
		String path = rtns._extraer_ruta_fichero(this.ba, filename);
		filename = rtns._extraer_nombre_fichero(this.ba, filename, true);
		// Returns "" for a missing file; a completed load also returns "".
		if (Common.Not(File.Exists(path, filename))) return "";
		Common.ProgressDialogShow(this.ba, "Cargando DXF...");
		sleep(100L);
		double dxfTime = rtns._secondssinceyearstart(this.ba);
		_reader.Initialize(File.OpenInput(path, filename).getObject());
		_minx = 0.0;
		_miny = 0.0;
		_maxx2 = 0.0;
		_maxy = 0.0;
		try {
		// DXF data comes as pairs of lines, a group code and then a value. This loop stops at the
		// first ENDSEC, which ends the header section.
		while (!(_groupcode.equals("0") && _groupvalue.equals("ENDSEC"))) {
			_groupcode = _reader.ReadLine().trim();
			_groupvalue = _reader.ReadLine().trim();
			if (_groupcode.equals("9") && _groupvalue.equals("$ACADVER")) {
				_groupcode = _reader.ReadLine().trim();
				_groupvalue = _reader.ReadLine().trim();
				if (_groupvalue.equals("AC1006")) _acadversion = "R10";
				else if (_groupvalue.equals("AC1009")) _acadversion = "R11";
				else if (_groupvalue.equals("AC1009")) _acadversion = "R12";
				else if (_groupvalue.equals("AC1012")) _acadversion = "R13";
				else if (_groupvalue.equals("AC1014")) _acadversion = "R14";
				else if (_groupvalue.equals("AC1015")) _acadversion = "AutoCAD 2000";
				else if (_groupvalue.equals("AC1018")) _acadversion = "AutoCAD 2004";
				else if (_groupvalue.equals("AC1021")) _acadversion = "AutoCAD 2007";
				else if (_groupvalue.equals("AC1024")) _acadversion = "AutoCAD 2010";
				else if (_groupvalue.equals("AC1027")) _acadversion = "AutoCAD 2013";
			} else if (_groupcode.equals("9") && _groupvalue.equals("$EXTMIN")) {
   				_groupcode = _reader.ReadLine().trim();
				_groupvalue = _reader.ReadLine().trim();
				// Each extent is read as two pairs: code 10 gives X and code 20 gives Y.
				if (_groupcode.equals("10")) {
					// The value is parsed only when rtns._instr finds "E" at a position of at
					// most 0; otherwise _minx keeps its earlier value. The same rule applies to the
					// other extent fields.
					if (rtns._instr(this.ba, _groupvalue, "E") <= 0) _minx = Double.parseDouble(_groupvalue);
				} 
				_groupcode = _reader.ReadLine().trim();
				_groupvalue = _reader.ReadLine().trim();
				if (_groupcode.equals("20")) {
					if (rtns._instr(this.ba, _groupvalue, "E") <= 0) _miny = Double.parseDouble(_groupvalue);
				}
			}  else if (_groupcode.equals("9") && _groupvalue.equals("$EXTMAX")) {
   				_groupcode = _reader.ReadLine().trim();
				_groupvalue = _reader.ReadLine().trim();
				if (_groupcode.equals("10")) {
					if (rtns._instr(this.ba, _groupvalue, "E") <= 0) _maxx2 = Double.parseDouble(_groupvalue);
				} 
				_groupcode = _reader.ReadLine().trim();
				_groupvalue = _reader.ReadLine().trim();
				if (_groupcode.equals("20")) {
					if (rtns._instr(this.ba, _groupvalue, "E") <= 0) _maxy = Double.parseDouble(_groupvalue);
				}
			} else if (_groupcode.equals("9") && _groupvalue.equals("$ANGBASE")) {
				_groupcode = _reader.ReadLine().trim();
				_groupvalue = _reader.ReadLine().trim();
				_anglebase = Double.parseDouble(_groupvalue);
			} else if (_groupcode.equals("9") && _groupvalue.equals("$ANGDIR")) {
				_groupcode = _reader.ReadLine().trim();
				_groupvalue = _reader.ReadLine().trim();
				// The value is parsed as a double and truncated, so "1.0" gives 1.
				_angdir = (int) Double.parseDouble(_groupvalue);
			} else if (_groupcode.equals("9") && _groupvalue.equals("$AUNITS")) {
				_groupcode = _reader.ReadLine().trim();
				_groupvalue = _reader.ReadLine().trim();
				_angularunits = (int) Double.parseDouble(_groupvalue);
			} else if (_groupcode.equals("9") && _groupvalue.equals("$AUPREC")) {
				_groupcode = _reader.ReadLine().trim();
				_groupvalue = _reader.ReadLine().trim();
				_angleprecision = (int) Double.parseDouble(_groupvalue);
			}
			
		}
		// No extents in the header: start from a very wide range
		if ((_minx == 0.0) && (_miny == 0.0) && (_maxx2 == 0.0) && (_maxy == 0.0)) {
			// These values stand for "no header extents"; the check after reading replaces them.
			_minx = -99999999.0;
			_miny = -99999999.0;
			_maxx2 = 99999999.0;
			_maxy = 99999999.0;
		}
		// Reads tables and blocks until the ENTITIES section name. Each LAYER or STYLE reader is
		// called again as long as the next record is another entry of the same kind.
		while (!(_groupcode.equals("2") && _groupvalue.equals("ENTITIES"))) {
			_groupcode = _reader.ReadLine().trim();
			_groupvalue = _reader.ReadLine().trim();
			if (_groupcode.equals("0") && _groupvalue.equals("LAYER")) {
				while (_groupcode.equals("0") && _groupvalue.equals("LAYER")) _readlayer();
			} else if (_groupcode.equals("0") && _groupvalue.equals("STYLE")) {
				while (_groupcode.equals("0") && _groupvalue.equals("STYLE")) _leerstyle();
			} else if (_groupcode.equals("2") && _groupvalue.equals("BLOCKS")) {
				// Consumes the whole BLOCKS section up to its ENDSEC.
				while (!(_groupcode.equals("0") && _groupvalue.equals("ENDSEC"))) {
					_groupcode = _reader.ReadLine().trim();
					_groupvalue = _reader.ReadLine().trim();
					if (_groupcode.equals("0") && _groupvalue.equals("BLOCK")) parseEntities();
				}
			}
		}
		while (!((_groupcode.equals("0")) && (_groupvalue.equals("ENDSEC")))) {
			// Stops at end of stream or at an EOF marker even if no ENDSEC was seen.
			if (!_reader.Ready() || (_groupvalue.equals("EOF"))) break;
			// Skip the read when the pair already starts a listed entity, because the previous
			// entity reader stops on the next entity's code 0 record and reading again would drop
			// it.
			if ((!_groupcode.equals("0")) || (_entities.IndexOf(_groupvalue) <= -1)) {
				_groupcode = _reader.ReadLine().trim();
				_groupvalue = _reader.ReadLine().trim();
			}
			// Refresh the progress dialog every few seconds
			if (Common.Abs(rtns._secondssinceyearstart(this.ba) - dxfTime) > 5.0) {
				Common.ProgressDialogShow(this.ba, "Cargando DXF...\n" + BA.NumberToString(_entitycount) + " Entidades leidas...\nEspere...");
				sleep(100L);
				dxfTime = rtns._secondssinceyearstart(this.ba);
			}
			if (_groupcode.equals("0") && _groupvalue.equals("POINT")) {
				readPointEntity();
			} else if (_groupcode.equals("0") && _groupvalue.equals("LINE")) {
				_readlineent();
			} else if (_groupcode.equals("0") && _groupvalue.equals("POLYLINE")) {
				_leerpolyline();
			} else if (_groupcode.equals("0") && _groupvalue.equals("LWPOLYLINE")) {
				_readlwpolylinetolayer();
			} else if (_groupcode.equals("0") && _groupvalue.equals("CIRCLE")) {
				parseCircle();
			} else if (_groupcode.equals("0") && _groupvalue.equals("ARC")) {
				_readarcs();
			} else if (_groupcode.equals("0") && _groupvalue.equals("ELLIPSE")) {
				_leerellipse2();
			} else if (_groupcode.equals("0") && _groupvalue.equals("SPLINE")) {
				_leerspline();
			}  else if (_groupcode.equals("0") && _groupvalue.equals("MLINE")) {
				readLineEntity2();
			} else if (_groupcode.equals("0") && _groupvalue.equals("3DFACE")) {
				_read3dfaces();
			} else if (_groupcode.equals("0") && _groupvalue.equals("TEXT")) {
				loadTexts();
			} else if (_groupcode.equals("0") && _groupvalue.equals("ATTRIB")) {
				// ATTRIB records are passed over by reading a single pair.
				_groupcode = _reader.ReadLine().trim();
				_groupvalue = _reader.ReadLine().trim();
			} else if (_groupcode.equals("0") && _groupvalue.equals("MTEXT")) {
				readTextEntity();
			} else if (_groupcode.equals("0") && _groupvalue.equals("INSERT")) {
				_readinsert();
			} else if (_groupcode.equals("0") && _groupvalue.equals("HATCH")){
				_leerhatch();
			} else if (_groupcode.equals("0") && _groupvalue.equals("LEADER")){
				_readleader();
			} else {
				// Any other pair gets code "-1", which forces the next pass to read a new pair
				// instead of looping on this one.
				_groupcode = "-1";
			}
		}
		} catch (Exception e) {
			_reader.Close();
			Common.ProgressDialogHide();
			throw e;
		}
		_reader.Close();
		double lx = _maxx2 - _minx;
		double ly = _maxy - _miny;
		// Header extents missing or unusable: compute them from the layers
		if (((lx == 0.0) && (ly == 0.0)) || ((lx > 9999999.0) || (ly > 9999999.0))) {
			_minx = 0.0;
			_miny = 0.0;
			_maxx2 = 0.0;
			_maxy = 0.0;
			clscapa layer = new clscapa();
			int i = 0;
			boolean first = true;
			double step = 1;
			double limit = _layers.getSize() - 1;
			// Walks the map from index 0 to size - 1; an empty map gives a limit of -1, so there
			// are no passes.
			for (; (step > 0 && i <=limit) || (step < 0 && i >=limit) ; i = ((int)(0 + i + step))) {
				layer = (clscapa) _layers.GetValueAt(i);
				if (layer._items.getSize() > 0) {
					// The first layer with items sets the box and the others widen it.
					if (first) _minx = layer._minx;
					if (first) _miny = layer._miny;
					if (first) _maxx2 = layer._maxx;
					if (first) _maxy = layer._maxy;
					if (layer._minx < _minx) _minx = layer._minx;
					if (layer._miny < _miny) _miny = layer._miny;
					if (layer._maxx > _maxx2) _maxx2 = layer._maxx;
					if (layer._maxy > _maxy) _maxy = layer._maxy;
					first = false;
				}		
			}
		}
		Common.ProgressDialogHide();
		sleep(100L);
		_layercount = _layers.getSize();
		Common.ToastMessageShow("¡" + BA.NumberToString(_entitycount) + " Entidades leidas!", false);
		return result;
	}	

/**
 * Resets every field to its starting state, so a fresh instance begins with _isready false, empty
 * collections and no cached nearest-entity data.
 */
public String _class_globals() throws Exception{
_isready = false;
_canvas = new CanvasWrapper();
_entities = new List();
// entity types handled by the viewer
_entities.Initialize2(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"POINT","LINE","POLYLINE","LWPOLYLINE","MLINE","SPLINE","ELLIPSE","3DFACE","CIRCLE","ARC","TEXT","MTEXT","ATTDEF","ATTRIB","HATCH","LEADER","INSERT"}));
_elements = new List();
_layers = new Map();
_blocks = new Map();
_blocks2 = new Map();
_styles = new Map();
_blockname = "";
_blocklayer = "";
_blockflags = (int) (0);
_minx = 0;
_maxx2 = 0;
_miny = 0;
_maxy = 0;
_originx = 0;
_maxx = 0;
_originy = 0;
_linewidth = 0;
_scale = 0;
// Overrides the 0 just assigned, so the starting scale is 1.
_scale = (double) (1);
_groupcode = "";
_groupvalue = "";
_defaultcolor = anywheresoftware.b4a.keywords.Common.Colors.Black;
_canvasheight = (int) (0);
_colorindex = (int) (0);
_linewidth2 = (int) (0);
// Overrides the 0 just assigned, so the starting width is 1.
_linewidth2 = (int) (1);
_reader = new File.TextReaderWrapper();
_acadversion = "";
_anglebase = 0;
_linenumber = (int) (0);
_angularunits = (int) (0);
_angleprecision = (int) (0);
_paletacolors = new List();
_nearestdistance = 0;
_bestdistance = 0;
_distintpul_old = 0;
// Placeholder with IsInitialized still false until Initialize is called; the nearest-entity fields
// are never null after setup.
_nearestpoint = new _pdxf3d();
_puntocercano_old = new _pdxf3d();
_nearestentity = new Object();
_entidadcercana_old = new Object();
_nearestpoints = new List();
_listapointcercanos_old = new List();
_nearestlayer = "";
_nearestentitytype = "";
_tipoentcercana_old = "";
_currententityname = "";
_currententitytype = "";
_ec_xmin = 0;
_ec_xmax = 0;
_ec_ymin = 0;
_ec_ymax = 0;
_entitycount = (int) (0);
_ini_az = 0;
_ini_dr = 0;
_anchorx = 0;
_anchory = 0;
_centerx = 0;
_anchorx2 = 0;
_anchory2 = 0;
_arcsegments = (int) (0);
return "";
}
// Maps a DXF color index (0-255) to an ARGB color; index 7 is drawn black, 256 (by layer) gives -1,
// other out-of-range values give 0.
public int  _colorforindex(int _colorindex1) throws Exception{
int _result = 0;
int _index = 0;
String _argb = "";
// Stays 0 for indexes outside 0-256, which as an ARGB int is fully transparent.
_result = (int) (0);
_index = _colorindex1;
// Both bounds are checked so Get is never called with a negative or oversized index; for example,
// 300 returns 0.
if (_index>=0 && _index<256) { 
if (_index!=7) { 
// Needs _paletacolors to hold an entry at this index, or Get fails.
_argb = BA.ObjectToString(_paletacolors.Get(_index));
_result = parseColor(_argb);
 }else {
_result = anywheresoftware.b4a.keywords.Common.Colors.Black;
 };
 };
if (_index==256) { 
_result = (int) (-1);
 };
return _result;
}

	// Fills the colour index palette: entry i holds the "r,g,b" string of colour index i (0..255).
	public String fillColorPalette() throws Exception{
// Initialize starts an empty list, so calling this again rebuilds the palette instead of appending
// past 256 entries and shifting every index.
_paletacolors.Initialize();
// Order is the lookup key. The position of each Add is the colour index, so inserting or removing
// any entry moves every colour after it. This first group is indices 0 to 9.
_paletacolors.Add("255,255,255");
_paletacolors.Add("255,0,0");
_paletacolors.Add("255,255,0");
_paletacolors.Add("0,255,0");
_paletacolors.Add("0,255,255");
_paletacolors.Add("0,0,255");
_paletacolors.Add("255,0,255");
_paletacolors.Add("255,255,255");
_paletacolors.Add("65,65,65");
_paletacolors.Add("128,128,128");

// From index 10 to 249 there are 24 hue blocks of ten entries. Block b covers indices 10+10b to
// 19+10b. Within a block, offset (i%10)/2 picks a brightness of 255, 189, 129, 104 or 79.
_paletacolors.Add("255,0,0");
// Odd indices are the lighter partner of the entry before them. Each channel that is 0 there
// becomes about two thirds of the block's peak. For example, 255 gives 170, 189 gives 126, 129
// gives 86, 104 gives 69 and 79 gives 53.
_paletacolors.Add("255,170,170");
_paletacolors.Add("189,0,0");
_paletacolors.Add("189,126,126");
_paletacolors.Add("129,0,0");
_paletacolors.Add("129,86,86");
_paletacolors.Add("104,0,0");
_paletacolors.Add("104,69,69");
_paletacolors.Add("79,0,0");
_paletacolors.Add("79,53,53");

// Each new block moves the hue by one 63/64-step of the 255 range, so 24 blocks go once round the
// colour wheel. Red at index 10 passes through yellow at 50, green at 90, cyan at 130, blue at 170
// and magenta at 210.
_paletacolors.Add("255,63,0");
_paletacolors.Add("255,191,170");
_paletacolors.Add("189,46,0");
_paletacolors.Add("189,141,126");
_paletacolors.Add("129,31,0");
_paletacolors.Add("129,96,86");
_paletacolors.Add("104,25,0");
_paletacolors.Add("104,78,69");
_paletacolors.Add("79,19,0");
_paletacolors.Add("79,59,53");

_paletacolors.Add("255,127,0");
_paletacolors.Add("255,212,170");
_paletacolors.Add("189,94,0");
_paletacolors.Add("189,157,126");
_paletacolors.Add("129,64,0");
_paletacolors.Add("129,107,86");
_paletacolors.Add("104,52,0");
_paletacolors.Add("104,86,69");
_paletacolors.Add("79,39,0");
_paletacolors.Add("79,66,53");

_paletacolors.Add("255,191,0");
_paletacolors.Add("255,234,170");
_paletacolors.Add("189,141,0");
_paletacolors.Add("189,173,126");
_paletacolors.Add("129,96,0");
_paletacolors.Add("129,118,86");
_paletacolors.Add("104,78,0");
_paletacolors.Add("104,95,69");
_paletacolors.Add("79,59,0");
_paletacolors.Add("79,73,53");

// For example, index 52 is the yellow block (50 to 59) at offset 2, which is brightness 189,
// giving "189,189,0".
_paletacolors.Add("255,255,0");
_paletacolors.Add("255,255,170");
_paletacolors.Add("189,189,0");
_paletacolors.Add("189,189,126");
_paletacolors.Add("129,129,0");
_paletacolors.Add("129,129,86");
_paletacolors.Add("104,104,0");
_paletacolors.Add("104,104,69");
_paletacolors.Add("79,79,0");
_paletacolors.Add("79,79,53");

_paletacolors.Add("191,255,0");
_paletacolors.Add("234,255,170");
_paletacolors.Add("141,189,0");
_paletacolors.Add("173,189,126");
_paletacolors.Add("96,129,0");
_paletacolors.Add("118,129,86");
_paletacolors.Add("78,104,0");
_paletacolors.Add("95,104,69");
_paletacolors.Add("59,79,0");
_paletacolors.Add("73,79,53");

_paletacolors.Add("127,255,0");
_paletacolors.Add("212,255,170");
_paletacolors.Add("94,189,0");
_paletacolors.Add("157,189,126");
_paletacolors.Add("64,129,0");
_paletacolors.Add("107,129,86");
_paletacolors.Add("52,104,0");
_paletacolors.Add("86,104,69");
_paletacolors.Add("39,79,0");
_paletacolors.Add("66,79,53");

_paletacolors.Add("63,255,0");
_paletacolors.Add("191,255,170");
_paletacolors.Add("46,189,0");
_paletacolors.Add("141,189,126");
_paletacolors.Add("31,129,0");
_paletacolors.Add("96,129,86");
_paletacolors.Add("25,104,0");
_paletacolors.Add("78,104,69");
_paletacolors.Add("19,79,0");
_paletacolors.Add("59,79,53");

_paletacolors.Add("0,255,0");
_paletacolors.Add("170,255,170");
_paletacolors.Add("0,189,0");
_paletacolors.Add("126,189,126");
_paletacolors.Add("0,129,0");
_paletacolors.Add("86,129,86");
_paletacolors.Add("0,104,0");
_paletacolors.Add("69,104,69");
_paletacolors.Add("0,79,0");
_paletacolors.Add("53,79,53");

_paletacolors.Add("0,255,63");
_paletacolors.Add("170,255,191");
_paletacolors.Add("0,189,46");
_paletacolors.Add("126,189,141");
_paletacolors.Add("0,129,31");
_paletacolors.Add("86,129,96");
_paletacolors.Add("0,104,25");
_paletacolors.Add("69,104,78");
_paletacolors.Add("0,79,19");
_paletacolors.Add("53,79,59");

_paletacolors.Add("0,255,127");
_paletacolors.Add("170,255,212");
_paletacolors.Add("0,189,94");
_paletacolors.Add("126,189,157");
_paletacolors.Add("0,129,64");
_paletacolors.Add("86,129,107");
_paletacolors.Add("0,104,52");
_paletacolors.Add("69,104,86");
_paletacolors.Add("0,79,39");
_paletacolors.Add("53,79,66");

_paletacolors.Add("0,255,191");
_paletacolors.Add("170,255,234");
_paletacolors.Add("0,189,141");
_paletacolors.Add("126,189,173");
_paletacolors.Add("0,129,96");
_paletacolors.Add("86,129,118");
_paletacolors.Add("0,104,78");
_paletacolors.Add("69,104,95");
_paletacolors.Add("0,79,59");
_paletacolors.Add("53,79,73");

_paletacolors.Add("0,255,255");
_paletacolors.Add("170,255,255");
_paletacolors.Add("0,189,189");
_paletacolors.Add("126,189,189");
_paletacolors.Add("0,129,129");
_paletacolors.Add("86,129,129");
_paletacolors.Add("0,104,104");
_paletacolors.Add("69,104,104");
_paletacolors.Add("0,79,79");
_paletacolors.Add("53,79,79");

_paletacolors.Add("0,191,255");
_paletacolors.Add("170,234,255");
_paletacolors.Add("0,141,189");
_paletacolors.Add("126,173,189");
_paletacolors.Add("0,96,129");
_paletacolors.Add("86,118,129");
_paletacolors.Add("0,78,104");
_paletacolors.Add("69,95,104");
_paletacolors.Add("0,59,79");
_paletacolors.Add("53,73,79");

_paletacolors.Add("0,127,255");
_paletacolors.Add("170,212,255");
_paletacolors.Add("0,94,189");
_paletacolors.Add("126,157,189");
_paletacolors.Add("0,64,129");
_paletacolors.Add("86,107,129");
_paletacolors.Add("0,52,104");
_paletacolors.Add("69,86,104");
_paletacolors.Add("0,39,79");
_paletacolors.Add("53,66,79");

_paletacolors.Add("0,63,255");
_paletacolors.Add("170,191,255");
_paletacolors.Add("0,46,189");
_paletacolors.Add("126,141,189");
_paletacolors.Add("0,31,129");
_paletacolors.Add("86,96,129");
_paletacolors.Add("0,25,104");
_paletacolors.Add("69,78,104");
_paletacolors.Add("0,19,79");
_paletacolors.Add("53,59,79");

_paletacolors.Add("0,0,255");
_paletacolors.Add("170,170,255");
_paletacolors.Add("0,0,189");
_paletacolors.Add("126,126,189");
_paletacolors.Add("0,0,129");
_paletacolors.Add("86,86,129");
_paletacolors.Add("0,0,104");
_paletacolors.Add("69,69,104");
_paletacolors.Add("0,0,79");
_paletacolors.Add("53,53,79");

_paletacolors.Add("63,0,255");
_paletacolors.Add("191,170,255");
_paletacolors.Add("46,0,189");
_paletacolors.Add("141,126,189");
_paletacolors.Add("31,0,129");
_paletacolors.Add("96,86,129");
_paletacolors.Add("25,0,104");
_paletacolors.Add("78,69,104");
_paletacolors.Add("19,0,79");
_paletacolors.Add("59,53,79");

_paletacolors.Add("127,0,255");
_paletacolors.Add("212,170,255");
_paletacolors.Add("94,0,189");
_paletacolors.Add("157,126,189");
_paletacolors.Add("64,0,129");
_paletacolors.Add("107,86,129");
_paletacolors.Add("52,0,104");
_paletacolors.Add("86,69,104");
_paletacolors.Add("39,0,79");
_paletacolors.Add("66,53,79");

_paletacolors.Add("191,0,255");
_paletacolors.Add("234,170,255");
_paletacolors.Add("141,0,189");
_paletacolors.Add("173,126,189");
_paletacolors.Add("96,0,129");
_paletacolors.Add("118,86,129");
_paletacolors.Add("78,0,104");
_paletacolors.Add("95,69,104");
_paletacolors.Add("59,0,79");
_paletacolors.Add("73,53,79");

_paletacolors.Add("255,0,255");
_paletacolors.Add("255,170,255");
_paletacolors.Add("189,0,189");
_paletacolors.Add("189,126,189");
_paletacolors.Add("129,0,129");
_paletacolors.Add("129,86,129");
_paletacolors.Add("104,0,104");
_paletacolors.Add("104,69,104");
_paletacolors.Add("79,0,79");
_paletacolors.Add("79,53,79");

_paletacolors.Add("255,0,191");
_paletacolors.Add("255,170,234");
_paletacolors.Add("189,0,141");
_paletacolors.Add("189,126,173");
_paletacolors.Add("129,0,96");
_paletacolors.Add("129,86,118");
_paletacolors.Add("104,0,78");
_paletacolors.Add("104,69,95");
_paletacolors.Add("79,0,59");
_paletacolors.Add("79,53,73");

_paletacolors.Add("255,0,127");
_paletacolors.Add("255,170,212");
_paletacolors.Add("189,0,94");
_paletacolors.Add("189,126,157");
_paletacolors.Add("129,0,64");
_paletacolors.Add("129,86,107");
_paletacolors.Add("104,0,52");
_paletacolors.Add("104,69,86");
_paletacolors.Add("79,0,39");
_paletacolors.Add("79,53,66");

_paletacolors.Add("255,0,63");
_paletacolors.Add("255,170,191");
_paletacolors.Add("189,0,46");
_paletacolors.Add("189,126,141");
_paletacolors.Add("129,0,31");
_paletacolors.Add("129,86,96");
_paletacolors.Add("104,0,25");
_paletacolors.Add("104,69,78");
_paletacolors.Add("79,0,19");
_paletacolors.Add("79,53,59");

// Indices 250 to 255 are a grey ramp ending in white. With these six the list holds exactly 256
// entries, 0 to 255.
_paletacolors.Add("51,51,51");
_paletacolors.Add("80,80,80");
_paletacolors.Add("105,105,105");
_paletacolors.Add("130,130,130");
_paletacolors.Add("190,190,190");
_paletacolors.Add("255,255,255");
return "";
}

/**
 * Draws entities onto canvas by mapping each world point to ((v - origin) * scale) and flipping y
 * against _canvasheight. With _originx 10 and scale 2, X 15 maps to 10; with _canvasheight 100, a
 * scaled y of 30 becomes 70.
 */
    public String reset() throws Exception {
        // Keeps the same Map instance and only empties it.
        _layers.Clear();
        _isready = false;
        return "";
    }
    public String drawFace(cls3dface data) throws Exception {
        _pdxf3d left = null;
        _pdxf3d right = null;
        int clr = 0;
        int i = 0;
        float x1 = 0;
        float y1 = 0;
        float x2 = 0;
        float y2 = 0;

        if (true)
			try {
				if (!_isinsiderect(data._minx, data._maxx, data._miny, data._maxy)) {
					return "";
				};
				
				// -1 means the entity has no own colour
				clr = ((data._color == -1)) ? (_defaultcolor) : (data._color);

				// points needs at least one entry. On an empty list Get(0) throws, and the catch
				// below absorbs the failure.
				left = (_pdxf3d)(data._lstpoints.Get((int) (0)));
				x1 = rtns._toint(ba, (left.X - _originx) * _scale);
				y1 = rtns._toint(ba, (left.Y - _originy) * _scale);
				// the canvas y axis points down
				y1 = _canvasheight - y1;
				// Each point joins the previous one. A one-point face draws only the zero-length
				// closing line.
				for (i = (int) (0 + 1);
					i <= data._lstpoints.getSize() - 1;
					i += 1) { 
					right = (_pdxf3d)(data._lstpoints.Get((int) (i)));
					x2 = rtns._toint(ba, (right.X - _originx) * _scale);
					y2 = rtns._toint(ba, (right.Y - _originy) * _scale);
					y2 = _canvasheight - y2;
					_canvas.DrawLine(x1, y1, x2, y2, clr, (int) (_linewidth2));
					x1 = x2;
					y1 = y2;
				}
				// close the outline back to the first point
				right = (_pdxf3d)(data._lstpoints.Get((int) (0)));
				x2 = rtns._toint(ba, (right.X - _originx) * _scale);
				y2 = rtns._toint(ba, (right.Y - _originy) * _scale);
				y2 = _canvasheight - y2;
				_canvas.DrawLine(x1, y1, x2, y2, clr, (int) (_linewidth2));
				return "";
			} catch (Exception e) {
				// Failures are recorded on ba, and the method still returns "".
				ba.setLastException(e);
			}
    return "";
    }
    public String drawArc(clsarc data) throws Exception {
        int clr = 0;

        if (true)
			try {
				if (!_isinsiderect(data._minx, data._maxx, data._miny, data._maxy)) {
					return "";
				};
				
				clr = ((data._color == -1)) ? (_defaultcolor) : (data._color);

				
							// Centre and radius go out in drawing units, not mapped here.
							drawArcPath(data._center.X, data._center.Y, data._radius,
								data._startangle, data._endangle, clr,
								_linewidth2);
				} catch (Exception e) {
					ba.setLastException(e);
				}
        return "";
    }
    public String drawCircle(clscircle data) throws Exception {
        float cx = 0;
        float cy = 0;
        int clr = 0;

        if (true)
			try {
				if (!_isinsiderect(data._minx, data._maxx, data._miny, data._maxy)) {
					return "";
				};
				cx = rtns._toint(ba, (data._center.X - _originx) * _scale);
				cy = rtns._toint(ba, (data._center.Y - _originy) * _scale);
				cy = _canvasheight - cy;
				clr = ((data._color == -1)) ? (_defaultcolor) : (data._color);

				// Only the centre is offset by origin. The radius is scaled alone.
				_canvas.DrawCircle(cx, cy, (float) ((float) data._radius * _scale), clr, __c.False, _linewidth2);
				} catch (Exception e) {
					ba.setLastException(e);
				}
        return "";
    }
    public String drawEllipse(clsellipse data) throws Exception {
        float cx = 0;
        float cy = 0;
        int clr = 0;
        double a = 0;
        double b = 0;
        CanvasWrapper.RectWrapper r = null;
        if (true)
			try {
				if (!_isinsiderect(data._minx, data._maxx, data._miny, data._maxy)) {
					return "";
				};
				cx = rtns._toint(ba, (data._center.X - _originx)
							* _scale);
				cy = rtns._toint(ba, (data._center.Y - _originy)
							* _scale);
				cy = _canvasheight - cy;
				clr = ((data._color == -1)) ? (_defaultcolor)
							: (data._color);

				a = data._majorradius * _scale;
				b = data._minorradius * _scale;
				r = new CanvasWrapper.RectWrapper();
				// Box is the centre ± a horizontally and ± b vertically, then rotated by
				// data.angle. With centre (50,40), a 3 and b 2, it spans 47,38 to 53,42.
				r.Initialize((int) (cx - a), (int) (cy - b), (int) (a + cx), (int) (cy + b));
				_canvas.DrawOvalRotated(r.getObject(), clr, __c.False, (int) (_linewidth2),
							(float) (data._angle));
				} catch (Exception e) {
					ba.setLastException(e);
				}
        return "";
    }

/**
 * Draws DXF entities onto _canvas using a shared origin, scale and vertical flip.
 */

    /**
     * Draws a hatch as a filled polygon through its vertices, then draws its outline on top, with
     * bulged edges drawn as arcs. It always returns "". Any exception, such as the one from Get(0)
     * on an empty point list, is stored with ba.setLastException and not thrown.
     */
    public String _drawhatch(clshatch hatch) throws Exception {
        new _pdxf3d();
        try {
            // Nothing is drawn unless _isinsiderect holds for the hatch's stored bounds.
            if (_isinsiderect(hatch._minx, hatch._maxx, hatch._miny, hatch._maxy)) {
                int color;
                // A hatch color of -1 means the view's _defaultcolor is used.
                if (hatch._color == -1) {
                    color = _defaultcolor;
                } else {
                    color = hatch._color;
                }
                // Filled outline through all vertices
                CanvasWrapper.PathWrapper hatchPath = new CanvasWrapper.PathWrapper();
                _pdxf3d firstPoint = (_pdxf3d) hatch._points.Get(0);
                // Drawing coordinates become canvas pixels by subtracting the origin and
                // multiplying by _scale, and Y is flipped against _canvasheight. For example,
                // origin (100, 50), scale 2 and height 800 map the point (110, 60) to (20, 780).
                double startX = rtns._toint(ba, (firstPoint.X - _originx) * _scale);
                double startY = rtns._toint(ba, (firstPoint.Y - _originy) * _scale);
                hatchPath.Initialize((float) startX, (float) (_canvasheight - startY));
                int lastPoint = hatch._points.getSize() - 1;
                for (int k = 1; k <= lastPoint; k++) {
                    _pdxf3d point = (_pdxf3d) hatch._points.Get(k);
                    double pathX = rtns._toint(ba, (point.X - _originx) * _scale);
                    double pathY = rtns._toint(ba, (point.Y - _originy) * _scale);
                    hatchPath.LineTo((float) pathX, (float) (_canvasheight - pathY));
                }
                // The filled path is drawn first so that the outline drawn afterwards stays
                // visible on top of it.
                _canvas.DrawPath(hatchPath.getObject(), color, true, 1.0F);
                if (hatch._bulges.getSize() > 0) {
                    new _arcolin();
                    _pdxf3d startPoint = (_pdxf3d) hatch._points.Get(0);
                    double x = rtns._toint(ba, (startPoint.X - _originx) * _scale);
                    double scaledY = rtns._toint(ba, (startPoint.Y - _originy) * _scale);
                    double y = _canvasheight - scaledY;
                    int lastIndex = hatch._points.getSize() - 1;
                    int k = 1;
                    // Each step draws the edge from vertex k - 1 to vertex k, using the bulge
                    // entry keyed by k - 1.
                    while (k <= lastIndex) {
                        _pdxf3d point = (_pdxf3d) hatch._points.Get(k);
                        double x1 = rtns._toint(ba, (point.X - _originx) * _scale);
                        double scaledY1 = rtns._toint(ba, (point.Y - _originy) * _scale);
                        double y1 = _canvasheight - scaledY1;
                        if (hatch._bulges.ContainsKey(k - 1)) {
                            // Arc segment: derive center and radius from the bulge
                            new _pdxf3d();
                            new _pdxf3d();
                            _pdxf3d p1 = (_pdxf3d) hatch._points.Get(k - 1);
                            _pdxf3d p2 = (_pdxf3d) hatch._points.Get(k);
                            _arcolin arc = (_arcolin) hatch._bulges.Get(k - 1);
                            double bulge = arc.Bulge;
                            // The included arc angle in degrees is four times atan(|bulge|). For
                            // example, a bulge of 0.4142 has an atan of 22.5°, which gives a 90°
                            // arc.
                            double angleBulge = Common.ATan(Common.Abs(bulge)) * 4.0 * 180.0 / Math.PI;
                            double deltaX = p2.X - p1.X;
                            double deltaY = p2.Y - p1.Y;
                            double azPrimitive = _angulograd(deltaX, deltaY);
                            double chord = Common.Sqrt(Common.Power(deltaX, 2.0) + Common.Power(deltaY, 2.0));
                            // dz is the base angle of the isosceles triangle formed by the chord
                            // and the two radii. A 90° arc gives a dz of 45°.
                            double dz = (180.0 - angleBulge) / 2.0;
                            double azTangent;
                            double azStartArc;
                            double radius;
                            double xc;
                            double yc;
                            if (bulge > 0.0) {
                                azTangent = azPrimitive + dz + 180.0 - 90.0;
                                azStartArc = azPrimitive - dz + 180.0 - angleBulge;
                                // One wrap is enough only while the sum lies within one turn
                                // outside 0..360.
                                if (azStartArc > 360.0) {
                                    azStartArc -= 360.0;
                                }
                                if (azStartArc < 0.0) {
                                    azStartArc += 360.0;
                                }
                                // chord/(2·sin(angle/2)), also for a half circle (bulge 1). For a
                                // chord of 10 and a 90° arc this is 10/(2·0.7071) = 7.071.
                                radius = chord / (2.0 * Common.Sin(Math.PI * angleBulge / 360.0));
                                double az = 180.0 + azStartArc;
                                if (az > 360.0) {
                                    az -= 360.0;
                                }
                                // The offsets use Sin for X and Cos for Y, so azimuths here are
                                // measured from the +Y axis. A positive bulge places the center
                                // relative to the end vertex p2.
                                xc = p2.X + Common.Sin(Math.PI * az / 180.0) * radius;
                                yc = Common.Cos(az * Math.PI / 180.0) * radius + p2.Y;
                            } else {
                                azStartArc = 180.0 + (azPrimitive + dz);
                                if (azStartArc > 360.0) {
                                    azStartArc -= 360.0;
                                }
                                if (azStartArc < 0.0) {
                                    azStartArc += 360.0;
                                }
                                radius = chord / (2.0 * Common.Sin(Math.PI * angleBulge / 360.0));
                                double az = 180.0 + azStartArc;
                                if (az > 360.0) {
                                    az -= 360.0;
                                }
                                // A negative bulge places the center relative to the start vertex
                                // p1 instead.
                                xc = p1.X + Common.Sin(Math.PI * az / 180.0) * radius;
                                yc = Common.Cos(az * Math.PI / 180.0) * radius + p1.Y;
                                double az90 = 90.0 + azStartArc;
                                azTangent = az90 > 360.0 ? az90 - 360.0 : az90;
                            }
                            drawArcPath(xc, yc, radius, azStartArc, angleBulge, color, 1);
                            // An arc can bulge past its vertices, so the hatch bounds are widened
                            // using the arc's center and radius.
                            _staticcalculateextents(hatch, xc, yc, radius);
                            // Arc metrics are written to the bulge entry only while LonDes is
                            // still 0. Later redraws therefore keep the values from the first
                            // draw.
                            if (arc.LonDes == 0.0) {
                                // Arc length is the angle in radians times the radius. A 90° arc
                                // of radius 7.071 gives about 11.11.
                                arc.LonDes = Math.PI * angleBulge / 180.0 * radius;
                                // A positive bulge is stored with a negative radius. This happens
                                // after drawArcPath, so drawing still used the positive value.
                                if (bulge > 0.0) {
                                    radius *= -1.0;
                                }
                                arc.Radio = radius;
                                arc.AzTg = azTangent;
                                arc.Xc = xc;
                                arc.Yc = yc;
                            }
                        } else {
                            // x and y still hold the previous vertex in canvas coordinates,
                            // carried over from the last iteration.
                            _canvas.DrawLine(rtns._toint(ba, x), rtns._toint(ba, y), rtns._toint(ba, x1),
                                    rtns._toint(ba, y1), color, 1.0F);
                        }
                        k++;
                        y = y1;
                        x = x1;
                    }
                    // Close the outline back to the first vertex
                    if (hatch._filled) {
                        _pdxf3d closePoint = (_pdxf3d) hatch._points.Get(0);
                        double closeX = rtns._toint(ba, (closePoint.X - _originx) * _scale);
                        double scaledCloseY = rtns._toint(ba, (closePoint.Y - _originy) * _scale);
                        double closeY = _canvasheight - scaledCloseY;
                        if (hatch._bulges.ContainsKey(k - 1)) {
                            new _pdxf3d();
                            new _pdxf3d();
                            _pdxf3d p1 = (_pdxf3d) hatch._points.Get(k - 1);
                            _pdxf3d p2 = (_pdxf3d) hatch._points.Get(0);
                            _arcolin arc = (_arcolin) hatch._bulges.Get(k - 1);
                            double bulge = arc.Bulge;
                            double angleBulge = Common.ATan(Common.Abs(bulge)) * 4.0 * 180.0 / Math.PI;
                            double deltaX = p2.X - p1.X;
                            double deltaY = p2.Y - p1.Y;
                            double azPrimitive = _angulograd(deltaX, deltaY);
                            double chord = Common.Sqrt(Common.Power(deltaX, 2.0) + Common.Power(deltaY, 2.0));
                            double dz = (180.0 - angleBulge) / 2.0;
                            double azTangent;
                            double azStartArc;
                            double radius;
                            double xc;
                            double yc;
                            if (bulge > 0.0) {
                                azTangent = azPrimitive + dz + 180.0 - 90.0;
                                azStartArc = azPrimitive - dz + 180.0 - angleBulge;
                                if (azStartArc > 360.0) {
                                    azStartArc -= 360.0;
                                }
                                if (azStartArc < 0.0) {
                                    azStartArc += 360.0;
                                }
                                radius = chord / (2.0 * Common.Sin(Math.PI * angleBulge / 360.0));
                                double az = 180.0 + azStartArc;
                                if (az > 360.0) {
                                    az -= 360.0;
                                }
                                xc = p2.X + Common.Sin(Math.PI * az / 180.0) * radius;
                                yc = Common.Cos(az * Math.PI / 180.0) * radius + p2.Y;
                            } else {
                                azStartArc = 180.0 + (azPrimitive + dz);
                                if (azStartArc > 360.0) {
                                    azStartArc -= 360.0;
                                }
                                if (azStartArc < 0.0) {
                                    azStartArc += 360.0;
                                }
                                radius = chord / (2.0 * Common.Sin(Math.PI * angleBulge / 360.0));
                                double az = 180.0 + azStartArc;
                                if (az > 360.0) {
                                    az -= 360.0;
                                }
                                xc = p1.X + Common.Sin(Math.PI * az / 180.0) * radius;
                                yc = Common.Cos(az * Math.PI / 180.0) * radius + p1.Y;
                                double az90 = 90.0 + azStartArc;
                                azTangent = az90 > 360.0 ? az90 - 360.0 : az90;
                            }
                            drawArcPath(xc, yc, radius, azStartArc, angleBulge, color, 1);
                            _staticcalculateextents(hatch, xc, yc, radius);
                            if (arc.LonDes == 0.0) {
                                arc.LonDes = Math.PI * angleBulge / 180.0 * radius;
                                // As above, a positive bulge is stored with a negated radius.
                                arc.Radio = bulge > 0.0 ? radius * -1.0 : radius;
                                arc.AzTg = azTangent;
                                arc.Xc = xc;
                                arc.Yc = yc;
                            }
                            // Returning here skips the straight closing line below.
                            return "";
                        }
                        _canvas.DrawLine(rtns._toint(ba, x), rtns._toint(ba, y), rtns._toint(ba, closeX),
                                rtns._toint(ba, closeY), color, 1.0F);
                    }
                    return "";
                }
                // Straight outline without bulges
                _pdxf3d startPoint = (_pdxf3d) hatch._points.Get(0);
                double x = rtns._toint(ba, (startPoint.X - _originx) * _scale);
                double scaledY = rtns._toint(ba, (startPoint.Y - _originy) * _scale);
                double y = _canvasheight - scaledY;
                int lastIndex = hatch._points.getSize() - 1;
                int k = 1;
                while (k <= lastIndex) {
                    _pdxf3d point = (_pdxf3d) hatch._points.Get(k);
                    double x1 = rtns._toint(ba, (point.X - _originx) * _scale);
                    double scaledY1 = rtns._toint(ba, (point.Y - _originy) * _scale);
                    double y1 = _canvasheight - scaledY1;
                    _canvas.DrawLine(rtns._toint(ba, x), rtns._toint(ba, y), rtns._toint(ba, x1),
                            rtns._toint(ba, y1), color, 1.0F);
                    k++;
                    y = y1;
                    x = x1;
                }
                if (hatch._filled) {
                    _pdxf3d closePoint = (_pdxf3d) hatch._points.Get(0);
                    double closeX = rtns._toint(ba, (closePoint.X - _originx) * _scale);
                    double scaledCloseY = rtns._toint(ba, (closePoint.Y - _originy) * _scale);
                    double closeY = _canvasheight - scaledCloseY;
                    _canvas.DrawLine(rtns._toint(ba, x), rtns._toint(ba, y), rtns._toint(ba, closeX),
                            rtns._toint(ba, closeY), color, 1.0F);
                }
                return "";
            }
        } catch (Exception e) {
            ba.setLastException(e);
        }
        return "";
    }

// Draws leaders and line segments onto a canvas, scaling coordinates and flipping the Y axis.
	
	public String drawLeader(clsleader section) throws Exception{
		new _pdxf3d();
		try {
			if (_isinsiderect(section._minx, section._maxx,
					section._miny, section._maxy)) {
				// A color of -1 means the section takes _defaultcolor.
				int color_ = section._color == -1 ? _defaultcolor : section._color;
				double thickness = section._thickness * _scale;
				// _linewidth2 is the minimum stroke width. A thickness of 0.5 at scale 2 gives 1,
				// which is raised to 2 when _linewidth2 is 2.
				if (thickness < _linewidth2) {
					thickness = _linewidth2;
				}
				_pdxf3d current = (_pdxf3d) section._points.Get(0);
				double x_ = rtns._toint(ba, (current.X - _originx) * _scale);
				double yRaw = rtns._toint(ba, (current.Y - _originy) * _scale);
				// The canvas Y axis grows downward, so the scaled Y is subtracted from
				// _canvasheight. With height 800 and a scaled Y of 20, the point lands at 780.
				double y_ = _canvasheight - yRaw;
				// A one-point leader draws nothing. An empty list throws at Get(0), which is then
				// caught below.
				int limit = section._points.getSize() - 1;
				// Each segment joins the previous vertex to the current one
				for (int index = 1; index <= limit; index++) {
					_pdxf3d r_next = (_pdxf3d) section._points.Get(index);
					double nextX = rtns._toint(ba, (r_next.X - _originx) * _scale);
					double nextYRaw = rtns._toint(ba, (r_next.Y - _originy) * _scale);
					double nextY = _canvasheight - nextYRaw;
					_canvas.DrawLine(rtns._toint(ba, x_), rtns._toint(ba, y_),
							rtns._toint(ba, nextX), rtns._toint(ba, nextY),
							color_, (float) thickness);
					// The end of this segment becomes the start of the next one.
					y_ = nextY;
					x_ = nextX;
				}
			}
		} catch (Exception e) {
			// The exception is recorded instead of thrown, so the caller always gets an empty
			// string.
			ba.setLastException(e);
		}
		return "";
	}		
		
	public String drawSegment(clsline section) throws Exception{
		  new _pdxf3d();
		  new _pdxf3d();
		  try {
		    if (_isinsideview(section._minx, section._maxx, section._miny, section._maxy)) {
		    	_pdxf3d PBegin = (_pdxf3d) section._points.Get(0);
		    	_pdxf3d PEnd = (_pdxf3d) section._points.Get(1);
		    	float x_ = rtns._toint(ba, (PBegin.X - _originx) * _scale);
		    	float yBegin = rtns._toint(ba, (PBegin.Y - _originy) * _scale);
		    	float y_ = _canvasheight - yBegin;
		    	float xx1 = rtns._toint(ba, (PEnd.X - _originx) * _scale);
		    	float yEnd = rtns._toint(ba, (PEnd.Y - _originy) * _scale);
		    	float yy1 = _canvasheight - yEnd;
		    	int color_ = section._color == -1 ? _defaultcolor : section._color;
		    	// Only the first two points are used, and the width is always _linewidth2.
		    	_canvas.DrawLine(x_, y_, xx1, yy1, color_, _linewidth2);
		    }
		  } catch (Exception e) {
		    ba.setLastException(e);
		  }
		  return "";
		}

    /**
     * Draws one lightweight polyline onto _canvas and returns an empty string in every case.
     */
    public String _drawlwpolyline(clslwpolyline polyline) throws Exception {
        new _pdxf3d();
        try {
            // When _isinsiderect reports the bounding box as not visible, nothing is drawn.
            boolean visible = _isinsiderect(polyline._minx, polyline._maxx,
                    polyline._miny, polyline._maxy);
            if (visible) {
                int color;
                // A color of -1 means the polyline takes the view's default color.
                if (polyline._color == -1) {
                    color = _defaultcolor;
                } else {
                    color = polyline._color;
                }
                // Line width scales with zoom but never drops below _linewidth2, so thin lines
                // stay visible when zoomed out. Arcs receive it truncated to int, lines as a
                // float.
                double width = polyline._constantwidth * _scale;
                if (width < _linewidth2) {
                    width = _linewidth2;
                }
                if (polyline._bulges.getSize() > 0) {
                    new _arcolin();
                    _pdxf3d first = (_pdxf3d) polyline._points.Get(0);
                    // Screen x is (X - _originx) * _scale. With origin (100, 50), scale 2 and
                    // canvas height 800, the point (110, 60) maps to x 20 and y 800 - 20 = 780.
                    float prevx = rtns._tofloat(ba, (first.X - _originx) * _scale);
                    float rawprevy = rtns._tofloat(ba, (first.Y - _originy) * _scale);
                    // screen y grows downwards
                    float prevy = _canvasheight - rawprevy;
                    int lastindex = polyline._points.getSize() - 1;
                    int index = 1;
                    while (index <= lastindex) {
                        _pdxf3d vertex = (_pdxf3d) polyline._points.Get(index);
                        float x = rtns._tofloat(ba, (vertex.X - _originx) * _scale);
                        float rawy = rtns._tofloat(ba, (vertex.Y - _originy) * _scale);
                        float y = _canvasheight - rawy;
                        // the segment starting at the previous vertex is an arc
                        if (polyline._bulges.ContainsKey(index - 1)) {
                            new _pdxf3d();
                            new _pdxf3d();
                            _pdxf3d startpoint = (_pdxf3d) polyline._points.Get(index - 1);
                            _pdxf3d endpoint = (_pdxf3d) polyline._points.Get(index);
                            _arcolin arc = (_arcolin) polyline._bulges.Get(index - 1);
                            double bulge = arc.Bulge;
                            // bulge = tan(included angle / 4), angle in degrees
                            double sweeprad = __c.ATan(__c.Abs(bulge)) * 4.0 * 180.0;
                            double sweep = sweeprad / Math.PI;
                            double dx = endpoint.X - startpoint.X;
                            double dy = endpoint.Y - startpoint.Y;
                            double chordazimuth = _angulograd(dx, dy);
                            double dxsquared = __c.Power(dx, 2.0);
                            double chord = __c.Sqrt(dxsquared + __c.Power(dy, 2.0));
                            double baseangle = (180.0 - sweep) / 2.0;
                            double tangent;
                            double startangle;
                            double radius;
                            double centerx;
                            double centery;
                            // With a positive bulge, startangle is the azimuth from the center to
                            // the end vertex, and the center is placed from that vertex. With a
                            // negative bulge, both refer to the start vertex.
                            if (bulge > 0.0) {
                                tangent = chordazimuth + baseangle + 180.0 - 90.0;
                                startangle = chordazimuth - baseangle + 180.0 - sweep;
                                // Only one turn is added or removed, so this relies on the raw
                                // angle lying within one turn of the 0 to 360 range.
                                if (startangle > 360.0) {
                                    startangle -= 360.0;
                                }
                                if (startangle < 0.0) {
                                    startangle += 360.0;
                                }
                                // Half the chord faces half the sweep at the center, also for a
                                // half circle (bulge 1). With chord 10 and sweep 90, radius = 10 /
                                // (2 * sin 45) = 7.07.
                                radius = chord / (2.0 * __c.Sin(Math.PI * sweep / 360.0));
                                // Angles here are azimuths. x offsets use sin and y offsets use
                                // cos, so 0 points along +Y. direction is the reverse of
                                // startangle and leads from the base vertex back to the center.
                                double direction = 180.0 + startangle;
                                if (direction > 360.0) {
                                    direction -= 360.0;
                                }
                                double basex = endpoint.X;
                                centerx = basex + __c.Sin(Math.PI * direction / 180.0) * radius;
                                double basey = endpoint.Y;
                                centery = __c.Cos(direction * Math.PI / 180.0) * radius + basey;
                            } else {
                                startangle = 180.0 + (chordazimuth + baseangle);
                                if (startangle > 360.0) {
                                    startangle -= 360.0;
                                }
                                if (startangle < 0.0) {
                                    startangle += 360.0;
                                }
                                radius = chord / (2.0 * __c.Sin(Math.PI * sweep / 360.0));
                                double direction = 180.0 + startangle;
                                if (direction > 360.0) {
                                    direction -= 360.0;
                                }
                                double basex = startpoint.X;
                                centerx = basex + __c.Sin(Math.PI * direction / 180.0) * radius;
                                double basey = startpoint.Y;
                                centery = __c.Cos(direction * Math.PI / 180.0) * radius + basey;
                                double azimuth = 90.0 + startangle;
                                tangent = azimuth > 360.0 ? azimuth - 360.0 : azimuth;
                            }
                            // Center and radius go out in drawing units, untransformed. Straight
                            // segments are drawn from screen coordinates that are already scaled
                            // and flipped.
                            drawArcPath(centerx, centery, radius, startangle, sweep, color, (int) width);
                            _staticcalculateextents2(polyline, centerx, centery, radius);
                            // A LonDes of zero marks an arc whose geometry is not cached yet, so
                            // length, radius, tangent and center are stored only on the first
                            // draw. The length uses the positive radius. The stored Radio is
                            // negated for a positive bulge, so its sign carries the bulge
                            // direction.
                            if (arc.LonDes == 0.0) {
                                arc.LonDes = Math.PI * sweep / 180.0 * radius;
                                if (bulge > 0.0) {
                                    radius *= -1.0;
                                }
                                arc.Radio = radius;
                                arc.AzTg = tangent;
                                arc.Xc = centerx;
                                arc.Yc = centery;
                            }
                        } else {
                            _canvas.DrawLine(prevx, prevy, x, y, color, (float) width);
                        }
                        index = index + 1;
                        prevy = y;
                        prevx = x;
                    }
                    boolean closed = polyline._closed;
                    // closing segment from the last vertex back to the first
                    if (closed) {
                        _pdxf3d vertex = (_pdxf3d) polyline._points.Get(0);
                        float x = rtns._tofloat(ba, (vertex.X - _originx) * _scale);
                        float rawy = rtns._tofloat(ba, (vertex.Y - _originy) * _scale);
                        float y = _canvasheight - rawy;
                        // After the loop, index equals the vertex count, so index - 1 is the last
                        // vertex and this looks up the arc of the closing segment.
                        if (polyline._bulges.ContainsKey(index - 1)) {
                            new _pdxf3d();
                            new _pdxf3d();
                            _pdxf3d startpoint = (_pdxf3d) polyline._points.Get(index - 1);
                            _pdxf3d endpoint = (_pdxf3d) polyline._points.Get(0);
                            _arcolin arc = (_arcolin) polyline._bulges.Get(index - 1);
                            double bulge = arc.Bulge;
                            double sweeprad = __c.ATan(__c.Abs(bulge)) * 4.0 * 180.0;
                            double sweep = sweeprad / Math.PI;
                            double dx = endpoint.X - startpoint.X;
                            double dy = endpoint.Y - startpoint.Y;
                            double chordazimuth = _angulograd(dx, dy);
                            double dxsquared = __c.Power(dx, 2.0);
                            double chord = __c.Sqrt(dxsquared + __c.Power(dy, 2.0));
                            double baseangle = (180.0 - sweep) / 2.0;
                            double tangent;
                            double startangle;
                            double radius;
                            double centerx;
                            double centery;
                            if (bulge > 0.0) {
                                tangent = chordazimuth + baseangle + 180.0 - 90.0;
                                startangle = chordazimuth - baseangle + 180.0 - sweep;
                                if (startangle > 360.0) {
                                    startangle -= 360.0;
                                }
                                if (startangle < 0.0) {
                                    startangle += 360.0;
                                }
                                radius = chord / (2.0 * __c.Sin(Math.PI * sweep / 360.0));
                                double direction = 180.0 + startangle;
                                if (direction > 360.0) {
                                    direction -= 360.0;
                                }
                                double basex = endpoint.X;
                                centerx = basex + __c.Sin(Math.PI * direction / 180.0) * radius;
                                double basey = endpoint.Y;
                                centery = __c.Cos(direction * Math.PI / 180.0) * radius + basey;
                            } else {
                                startangle = 180.0 + (chordazimuth + baseangle);
                                if (startangle > 360.0) {
                                    startangle -= 360.0;
                                }
                                if (startangle < 0.0) {
                                    startangle += 360.0;
                                }
                                radius = chord / (2.0 * __c.Sin(Math.PI * sweep / 360.0));
                                double direction = 180.0 + startangle;
                                if (direction > 360.0) {
                                    direction -= 360.0;
                                }
                                double basex = startpoint.X;
                                centerx = basex + __c.Sin(Math.PI * direction / 180.0) * radius;
                                double basey = startpoint.Y;
                                centery = __c.Cos(direction * Math.PI / 180.0) * radius + basey;
                                double azimuth = 90.0 + startangle;
                                tangent = azimuth > 360.0 ? azimuth - 360.0 : azimuth;
                            }
                            drawArcPath(centerx, centery, radius, startangle, sweep, color, (int) width);
                            _staticcalculateextents2(polyline, centerx, centery, radius);
                            if (arc.LonDes == 0.0) {
                                arc.LonDes = Math.PI * sweep / 180.0 * radius;
                                arc.Radio = bulge > 0.0 ? radius * -1.0 : radius;
                                arc.AzTg = tangent;
                                arc.Xc = centerx;
                                arc.Yc = centery;
                            }
                            // Returning here skips the straight closing line below.
                            return "";
                        }
                        _canvas.DrawLine(prevx, prevy, x, y, color, (float) width);
                    }
                    return "";
                }
                // Without arcs every segment is straight, and this path repeats the same transform
                // and closing logic.
                _pdxf3d first = (_pdxf3d) polyline._points.Get(0);
                float prevx = rtns._tofloat(ba, (first.X - _originx) * _scale);
                float rawprevy = rtns._tofloat(ba, (first.Y - _originy) * _scale);
                float prevy = _canvasheight - rawprevy;
                int lastindex = polyline._points.getSize() - 1;
                int index = 1;
                while (index <= lastindex) {
                    _pdxf3d vertex = (_pdxf3d) polyline._points.Get(index);
                    float x = rtns._tofloat(ba, (vertex.X - _originx) * _scale);
                    float rawy = rtns._tofloat(ba, (vertex.Y - _originy) * _scale);
                    float y = _canvasheight - rawy;
                    _canvas.DrawLine(prevx, prevy, x, y, color, (float) width);
                    index = index + 1;
                    prevy = y;
                    prevx = x;
                }
                boolean closed = polyline._closed;
                if (closed) {
                    _pdxf3d vertex = (_pdxf3d) polyline._points.Get(0);
                    float x = rtns._tofloat(ba, (vertex.X - _originx) * _scale);
                    float rawy = rtns._tofloat(ba, (vertex.Y - _originy) * _scale);
                    float y = _canvasheight - rawy;
                    _canvas.DrawLine(prevx, prevy, x, y, color, (float) width);
                }
                return "";
            }
        } catch (Exception e) {
            // Errors are not rethrown. They are recorded with ba.setLastException, and the method
            // still returns an empty string.
            ba.setLastException(e);
        }
        return "";
    }
	public String  _drawlineshape(clsmline linea) throws Exception{
		_pdxf3d p1 = new _pdxf3d();
		try {

			// Shapes whose bounds fail _isinsiderect are skipped without drawing.
			if (_isinsiderect(linea._minx, linea._maxx, linea._miny, linea._maxy) == true) {
				// A color of -1 means the shape uses _defaultcolor.
				int ccolor = (linea._color == -1? _defaultcolor : linea._color);
				p1 = (_pdxf3d) (linea._points.Get(0));
				// World to canvas: X 12.5, _originx 10 and scale 4 give x 10; with _canvasheight 800
				// a y of 10 becomes 790.
				float x1 = (float) (rtns._toint(ba, ((p1.X - _originx) * _scale)));
				float y1 = (float) (rtns._toint(ba, ((p1.Y - _originy) * _scale)));
				// canvas Y grows downward, drawing Y grows upward
				y1 = _canvasheight - y1;
				float x2, y2;
				int ifor0 = linea._points.getSize() - 1;
				for (int i = 0 + 1; i <= ifor0; i += 0 + 1) {
					p1 = (_pdxf3d) (linea._points.Get(i));
					x2 = (float) (rtns._toint(ba, ((p1.X - _originx) * _scale)));
					y2 = (float) (rtns._toint(ba, ((p1.Y - _originy) * _scale)));
					y2 = _canvasheight - y2;
					_canvas.DrawLine(x1, y1, x2, y2, ccolor, (float)_linewidth2);
					x1 = x2;
					y1 = y2;
				}
				// The closing segment runs from the last point back to the first; with a single
				// point it has zero length.
				if (linea._closed == true) {
					p1 = (_pdxf3d) (linea._points.Get(0));
					x2 = (float) (rtns._toint(ba, ((p1.X - _originx) * _scale)));
					y2 = (float) (rtns._toint(ba, ((p1.Y - _originy) * _scale)));
					y2 = _canvasheight - y2;
					_canvas.DrawLine(x1, y1, x2, y2, ccolor, (float)_linewidth2);
				}
			}
		} catch (Exception e0) {
			ba.setLastException(e0);
		}
		return "";
	}
	public String  _addtext(clsmtext texto) throws Exception{
		_pdxf3d p1 = new _pdxf3d();
		try {
			if (_isinsiderect(texto._minx, texto._maxx, texto._miny, texto._maxy) == true) {
				p1 = (_pdxf3d) (texto._points.Get(0));
				float x1 = (float) (rtns._toint(ba, ((p1.X - _originx) * _scale)));
				float y1 = (float) (rtns._toint(ba, ((p1.Y - _originy) * _scale)));
				y1 = _canvasheight - y1;
				int ccolor = (texto._color == -1? _defaultcolor : texto._color);

				// Attachment 0, 1 and 2 map to LEFT, CENTER and RIGHT; any other value falls back
				// to LEFT.
				String alineacion = texto._attachmentpoint == 0? "LEFT" : texto._attachmentpoint == 1? "CENTER" 
						: (texto._attachmentpoint == 2)? "RIGHT" : "LEFT";
				float rotacion = (float) (texto._code_50);
				// Height is scaled to pixels and divided by the line width; height 2.5, scale 40
				// and _linewidth2 2 give 50. A zero _linewidth2 gives Infinity, which the check
				// below skips.
				float tamaño = (float) ((texto._height * _scale)/_linewidth2);
				// texts that would be drawn too large are skipped
				if (tamaño > 250) return "";
				_elemtext e = new _elemtext();
				String s = ((String) (texto._text));
				// formatted text: keep only the part after the last ';'
				if (s.contains("\\") && s.contains(";")) {
					List slista = new List();
					slista = rtns._split(ba, s, ";");
					// Only the piece after the last ';' is kept, so "\A1;Hola" becomes "Hola".
					s = BA.ObjectToString(slista.Get(slista.getSize() - 1));
				}
				// DXF diameter codes become the Ø character
				s = s.replace("%%C", BA.ObjectToString(__c.Chr(216)));
				s = s.replace("%%c", BA.ObjectToString(__c.Chr(216)));
				e.Texto = s;
				e.Xg = x1;
				e.Yg = y1;
				e.Size = tamaño;
				e.Color = ccolor;
				e.Alineacion = alineacion;
				e.Angulo = rotacion;
				// Texts are queued in elements here; the screen showing the drawing draws them after drawDocument.
				_elements.Add(e);
			}
		} catch (Exception e1) {
			ba.setLastException(e1);
		}
		return "";
	}
	public String  _drawpointshape(clspoint point) throws Exception{
		_pdxf3d p1 = new _pdxf3d();
		try {
			if (_isinsiderect(point._minx, point._maxx, point._miny, point._maxy) == true) {
				p1 = (_pdxf3d) (point._points.Get(0));
				float x1 = (float) (rtns._toint(ba, ((p1.X - _originx) * _scale)));
				float y1 = (float) (rtns._toint(ba, ((p1.Y - _originy) * _scale)));
				y1 = _canvasheight - y1;
				int ccolor = (point._color == -1? _defaultcolor : point._color);
				// a point is drawn as a small cross
				_canvas.DrawLine((float) (x1-_linewidth2*2), y1, (float) (x1+_linewidth2*2), y1, ccolor, (float)_linewidth2);
				_canvas.DrawLine(x1, (float) (y1-_linewidth2*2), x1, (float) (y1+_linewidth2*2), ccolor, (float)_linewidth2);
			}
		} catch (Exception e0) {
			ba.setLastException(e0);
		}
		return "";
	}
	public String  _drawpolylineshape(clspolyline polyline) throws Exception{
		_pdxf3d p1 = new _pdxf3d();
		try {

			if (_isinsiderect(polyline._minx, polyline._maxx, polyline._miny, polyline._maxy) == true) {
				int ccolor = (polyline._color == -1? _defaultcolor : polyline._color);
				double thick = (polyline._thickness * _scale);
				// Thickness never goes below _linewidth2; thickness 0.05 at scale 20 gives 1,
				// raised to 2 when _linewidth2 is 2.
				thick = thick < _linewidth2? _linewidth2 : thick;
				p1 = (_pdxf3d) (polyline._points.Get(0));
				float x1 = (float) (rtns._toint(ba, ((p1.X - _originx) * _scale)));
				float y1 = (float) (rtns._toint(ba, ((p1.Y - _originy) * _scale)));
				y1 = _canvasheight - y1;
				float x2, y2;
				int ifor0 = polyline._points.getSize() - 1;
				for (int i = 0 + 1; i <= ifor0; i += 0 + 1) {
					p1 = (_pdxf3d) (polyline._points.Get(i));
					x2 = (float) (rtns._toint(ba, ((p1.X - _originx) * _scale)));
					y2 = (float) (rtns._toint(ba, ((p1.Y - _originy) * _scale)));
					y2 = _canvasheight - y2;
					_canvas.DrawLine(x1, y1, x2, y2, ccolor, (float)thick);
					x1 = x2;
					y1 = y2;
				}
				if (polyline._closed == true) {
					p1 = (_pdxf3d) (polyline._points.Get(0));
					x2 = (float) (rtns._toint(ba, ((p1.X - _originx) * _scale)));
					y2 = (float) (rtns._toint(ba, ((p1.Y - _originy) * _scale)));
					y2 = _canvasheight - y2;
					_canvas.DrawLine(x1, y1, x2, y2, ccolor, (float)thick);
				}
			}
		} catch (Exception e0) {
			ba.setLastException(e0);
		}
		return "";
	}
	public String  _drawsplineshape(clsspline spline) throws Exception{
		_pdxf3d p1 = new _pdxf3d();
		try {
			if (_isinsiderect(spline._minx, spline._maxx, spline._miny, spline._maxy) == true) {
				int ccolor = (spline._color == -1? _defaultcolor : spline._color);
				List flotantes = new List();
				flotantes.Initialize();
				_pdxf2d pp = new _pdxf2d();
				// the first and the last control points are added twice
				p1 = (_pdxf3d) (spline._points.Get(0));
				float x1 = (float) (rtns._toint(ba, ((p1.X - _originx) * _scale)));
				float y1 = (float) (rtns._toint(ba, ((p1.Y - _originy) * _scale)));
				y1 = _canvasheight - y1;

				pp.X = x1;
				pp.Y = y1;
				flotantes.Add((_pdxf2d) (pp));
				float x2, y2;
				int ifor0 = spline._points.getSize() - 1;
				for (int i = 0 + 0; i <= ifor0; i += 0 + 1) {
					pp = new _pdxf2d();
					p1 = (_pdxf3d) (spline._points.Get(i));
					x2 = (float) (rtns._toint(ba, ((p1.X - _originx) * _scale)));
					y2 = (float) (rtns._toint(ba, ((p1.Y - _originy) * _scale)));
					y2 = _canvasheight - y2;

					pp.X = x2;
					pp.Y = y2;
					flotantes.Add((_pdxf2d) (pp));
				}
				pp = new _pdxf2d();
				p1 = (_pdxf3d) (spline._points.Get((int) (spline._points.getSize() - 1)));
				x2 = (float) (rtns._toint(ba, ((p1.X - _originx) * _scale)));
				y2 = (float) (rtns._toint(ba, ((p1.Y - _originy) * _scale)));
				y2 = _canvasheight - y2;

				pp.X = x2;
				pp.Y = y2;
				flotantes.Add((_pdxf2d) (pp));
				// The list holds the first control point twice, then every point once, then the
				// last point twice, in canvas coordinates; 4 control points give 6 entries.
				_drawpolylinearrows((float) (0.6), flotantes, ccolor);

			}
		} catch (Exception e0) {
			ba.setLastException(e0);
		}
		return "";
	}

    /**
     * Queues a text in elements instead of drawing it. Texts outside the view, or larger than 250
     * on screen, add nothing.
     */
    public String addText(clstext elem) throws Exception {
        _pdxf3d pt = new _pdxf3d();
        try {
            // On any exception the text is skipped and the error is stored through
            // ba.setLastException, so one bad entity does not stop the layer loop.
            if ((_isinsiderect(elem._minx, elem._maxx, elem._miny, elem._maxy) ==
                    __c.True)) {
                pt = (_pdxf3d) elem._points.Get(0);
                float Xg = rtns._toint(ba,
                        ((pt.X - _originx) * _scale));
                float Yg = (float) (_canvasheight -
                        rtns._toint(ba, ((pt.Y - _originy) * _scale)));
                // A color of -1 means the color of the layer
                int color = (elem._color == -1) ? _defaultcolor : elem._color;
                String Alineacion;

                // Any alignH other than 0, 1 or 2 falls back to LEFT.
                if (elem._alignh == 0) {
                    Alineacion = "LEFT";
                } else if (elem._alignh == 1) {
                    Alineacion = "CENTER";
                } else if (elem._alignh == 2) {
                    Alineacion = "RIGHT";
                } else {
                    Alineacion = "LEFT";
                }

                float angulo = (float) elem._rotation;
                // On-screen height divided by line width. For example, height 5 at scale 100 with
                // width 2 gives 250, still accepted.
                float size = (float) (elem._height * _scale /
                        _linewidth2);

                // Texts that would be too large on screen are skipped
                if (size > 250) {
                    return "";
                }

                _elemtext eleTxt = new _elemtext();
                String txtTemp = elem._text;

                // Formatted text: keep only the part after the last ';'
                if (((txtTemp.contains("\\")) &&
                        (txtTemp.contains(";")))) {
                    List lsTxtMulti = new List();
                    lsTxtMulti = rtns._split(ba, txtTemp, ";");
                    txtTemp = BA.ObjectToString(lsTxtMulti.Get(lsTxtMulti.getSize() -
                            1));
                }

                // %%C / %%c is the DXF code for the diameter sign
                txtTemp = txtTemp.replace("%%C", BA.ObjectToString(Common.Chr(
                                0xd8)));
                txtTemp = txtTemp.replace("%%c", BA.ObjectToString(Common.Chr(
                                0xd8)));
                eleTxt.Texto = txtTemp;
                eleTxt.Xg = Xg;
                eleTxt.Yg = Yg;
                eleTxt.Size = size;
                eleTxt.Color = color;
                eleTxt.Alineacion = Alineacion;
                eleTxt.Angulo = angulo;
                _elements.Add(eleTxt);
            }
        } catch (Exception e) {
            ba.setLastException(e);
        }
        return "";
    }

    /**
     * Marks each point with a filled red circle of radius 7 times _linewidth2. It uses the view
     * stored by the last drawDocument call. An empty list draws nothing.
     */
    public String _dibujar_listapuntoscercanos(List lsPtscercanos)
            throws Exception {
        _pdxf3d pt = new _pdxf3d();
        int step9 = 0;
        int limit9 = 0;
        limit9 = (int) (lsPtscercanos.getSize() - 1);

        for (step9 = 0; step9 <= limit9; step9 += 0 + 1) {
            pt = (_pdxf3d) lsPtscercanos.Get(step9);

            int Xg = rtns._toint(ba, ((pt.X - _originx) *
                    _scale));
            int Yg = rtns._toint(ba, ((pt.Y - _originy) *
                    _scale));
            Yg = _canvasheight - Yg;
            _canvas.DrawCircle(Xg, Yg, _linewidth2 * 7,
                Common.Colors.Red, true, _linewidth2);
        }

        return "";
    }

    /**
     * Redraws the visible window. Resets the text queue, stores the view parameters, then draws
     * the extents box and each enabled layer in view. The _defaultcolor argument is stored in
     * _colorindex. The _defaultcolor field is set per layer instead.
     */
    public String drawDocument(double originX, double originY, double viewMaxX,
        double viewMaxY, double scale, int defaultColor, int canvasHeight,
        String lineWidth2)
        throws Exception {
        // Texts from the previous call are dropped, so the text queue holds only this call's
        // texts.
        _elements.Initialize();
        this._originx = originX;
        this._maxx = viewMaxX;
        this._originy = originY;
        this._linewidth = viewMaxY;
        this._scale = scale;
        this._colorindex = defaultColor;
        this._canvasheight = canvasHeight;
        // The string is parsed as a double and truncated, so "2.7" gives 2. Text that is not
        // numeric throws NumberFormatException before anything is drawn.
        this._linewidth2 = (int) Double.parseDouble(lineWidth2);

        double widthCanv = ((_maxx2 - _minx) * _scale);
        double heightCanv = ((_maxy - _miny) * _scale);

        float lpX1 = rtns._toint(ba,
                ((_minx - _originx) * _scale));
        // The top edge comes from _maxy because screen Y grows downward. The subtraction from
        // _canvasheight flips the drawing's upward Y.
        float lpY1 = (float) (_canvasheight -
                rtns._toint(ba,
                    ((_maxy - _originy) * _scale)));
        float lpX2 = rtns._toint(ba,
                ((_maxx2 - _originx) * _scale));
        float lpY2 = (float) (_canvasheight -
                rtns._toint(ba,
                    ((_miny - _originy) * _scale)));

        CanvasWrapper.RectWrapper rc = new CanvasWrapper.RectWrapper();
        rc.Initialize((int) (lpX1), (int) (lpY1), (int) (lpX2), (int) (lpY2));

        // A drawing too small on screen is shown only as a labelled box
        if ((widthCanv < 50.0) && (heightCanv < 50.0)) {
            _canvas.DrawRect(rc.getObject(), Common.Colors.Black, false, 4.0f);

            _elemtext eleTxt = new _elemtext();
            eleTxt.Texto = "Fichero DXF";
            eleTxt.Xg = lpX1;
            eleTxt.Yg = lpY1 - 10;
            eleTxt.Size = 14;
            eleTxt.Color = Common.Colors.Red;
            eleTxt.Alineacion = "LEFT";
            eleTxt.Angulo = 0;
            _elements.Add(eleTxt);
        } else {
            _canvas.DrawRect(rc.getObject(), Common.Colors.LightGray, false, 1.0f);

            int step25 = 0;
            clsline line2d;
            clspolyline pl2d;
            clslwpolyline lwpl2d;
            clscircle circ2d;
            clsarc arc2d;
            clsellipse ell2d;
            clsspline spline2d;
            clspoint pt2d;
            clshatch hatch2d;
            int limit25 = (int) (_layers.getSize() - 1);
            step25 = 0;

            for (step25 = 0; step25 <= limit25; step25 += 0 + 1) {
                clscapa clsCapa = new clscapa();
                clsCapa = (clscapa) _layers.GetValueAt(step25);

                if ((clsCapa._enabled == __c.True) &&
                        (_isinsiderect(clsCapa._minx, clsCapa._maxx, clsCapa._miny, clsCapa._maxy) == __c.True)) {
                    // This must be set before the layer's items are processed, because addText
                    // replaces a color of -1 with this value.
                    this._defaultcolor = clsCapa._color;

                    int step31 = 0;
                    int limit31 = (int) (clsCapa._items.getSize() - 1);
                    step31 = 0;

                    Object eleSec = new Object();

                    for (step31 = 0; step31 <= limit31; step31 += 0 + 1) {
                        eleSec = clsCapa._items.Get(step31);

                        if (eleSec instanceof clspoint) {
                            pt2d = (clspoint) eleSec;
                            _drawpointshape(pt2d);
                        } else if (eleSec instanceof clsline) {
                            line2d = (clsline) eleSec;
                            drawSegment(line2d);
                        } else if (eleSec instanceof clspolyline) {
                            pl2d = (clspolyline) eleSec;
                            _drawpolylineshape(pl2d);
                        } else if (eleSec instanceof clslwpolyline) {
                            lwpl2d = (clslwpolyline) eleSec;
                            _drawlwpolyline(lwpl2d);
                        } else if (eleSec instanceof clscircle) {
                            circ2d = (clscircle) eleSec;
                            drawCircle(circ2d);
                        } else if (eleSec instanceof clsarc) {
                            arc2d = (clsarc) eleSec;
                            drawArc(arc2d);
                        } else if (eleSec instanceof clsellipse) {
                            ell2d = (clsellipse) eleSec;
                            drawEllipse(ell2d);
                        } else if (eleSec instanceof clsspline) {
                            spline2d = (clsspline) eleSec;
                            _drawsplineshape(spline2d);
                        } else if (eleSec instanceof clsmline) {
                            clsmline mline2d = (clsmline) eleSec;
                            _drawlineshape(mline2d);
                        } else if (eleSec instanceof cls3dface) {
                            cls3dface face2d = (cls3dface) eleSec;
                            drawFace(face2d);
                        } else if (eleSec instanceof clstext) {
                            clstext txt2d = (clstext) eleSec;
                            addText(txt2d);
                        } else if (eleSec instanceof clsmtext) {
                            clsmtext txt3d2 = (clsmtext) eleSec;
                            _addtext(txt3d2);
                        } else if (eleSec instanceof clshatch) {
                            hatch2d = (clshatch) eleSec;
                            _drawhatch(hatch2d);
                        } else if (eleSec instanceof clsleader) {
                            clsleader leader2d = (clsleader) eleSec;
                            drawLeader(leader2d);
                        }
                    }
                }
            }
        }

        return "";
    }

    /**
     * Approximates an arc with straight chords. grad2 is the sweep, not the end angle. Angles
     * start at +Y and turn toward +X, since X uses Sin and Y uses Cos.
     */
    public String drawArcPath(double xc, double yc, double radius, double grad1,
        double grad2, int color, int width)
        throws Exception {
        double Xg;
        double Yg;
        // Angle step in degrees, derived from the arc length on screen
        double paso = ((_linewidth2 * 5) / (_scale * radius)) * 180;
        paso = paso / Common.PI;

        if (paso < 1.0) {
            paso = 1.0;
        }

        // Steps above 20 degrees are set to 10, not to 20. A zero radius or scale gives an
        // infinite step and lands here.
        if (paso > 20.0) {
            paso = 10.0;
        }

        Xg = xc + (radius * Common.Sin((Common.PI * grad1) / 180));
        Yg = yc + (radius * Common.Cos((Common.PI * grad1) / 180));

        float Xg1 = rtns._toint(ba,
                ((Xg - _originx) * _scale));
        float Yg1 = (float) (_canvasheight -
                rtns._toint(ba,
                    ((Yg - _originy) * _scale)));

        // The loop stops short of the end angle. The closing chord below always reaches grad1 +
        // grad2 exactly, so a sweep smaller than one step still draws one chord from start to end.
        for (double angulo = grad1 + paso; angulo < grad1 + grad2;
                angulo += paso) {
            Xg = xc + (radius * Common.Sin((Common.PI * angulo) / 180));
            Yg = yc + (radius * Common.Cos((Common.PI * angulo) / 180));

            float Xg2 = rtns._toint(ba,
                    ((Xg - _originx) * _scale));
            float Yg2 = (float) (_canvasheight -
                    rtns._toint(ba,
                        ((Yg - _originy) * _scale)));
            _canvas.DrawLine(Xg2, Yg2, Xg1, Yg1, color, width);
            Yg1 = Yg2;
            Xg1 = Xg2;
        }

        Xg = xc +
            (radius * Common.Sin((Common.PI * (grad1 + grad2)) / 180));
        Yg = yc + (radius * Common.Cos((Common.PI * (grad1 + grad2)) / 180));

        float Xg2 = rtns._toint(ba,
                ((Xg - _originx) * _scale));
        float Yg2 = (float) (_canvasheight -
                rtns._toint(ba,
                    ((Yg - _originy) * _scale)));

        _canvas.DrawLine(Xg2, Yg2, Xg1, Yg1, color, width);
        return "";
    }

    /**
     * Draws a cubic Bezier with no origin, scale or Y flip, so the control points must already be
     * in canvas pixels. puntoX1 is the starting parameter and puntoY2 the exclusive upper bound,
     * with paso as the step.
     */
    public String drawCubicCurve(CanvasWrapper canvas, float puntoX1,
        float puntoY2, float paso, _pdxf2d pt1, _pdxf2d pt2, _pdxf2d pt3,
        _pdxf2d pt4, int c)
        throws Exception {
        float tPrev = puntoX1;
        float Xplaux = (float) (bezierX(tPrev, (float) pt1.X, (float) (pt2.X),
                    (float) (pt3.X), (float) (pt4.X)));
        float Yplaux = (float) (bezierY(tPrev, (float) pt1.Y, (float) (pt2.Y),
                    (float) (pt3.Y), (float) (pt4.Y)));

        // No segment is drawn to the point at puntoY2 itself. The last point drawn is the last t
        // below it, so a coarse paso leaves the curve short of its end. paso must be positive, or
        // the loop never ends.
        for (float t = tPrev + paso; t < puntoY2; t += paso) {
            float Xpl = (float) (bezierX(t, (float) pt1.X, (float) (pt2.X),
                        (float) (pt3.X), (float) (pt4.X)));
            float Ypl = (float) (bezierY(t, (float) pt1.Y, (float) (pt2.Y),
                        (float) (pt3.Y), (float) (pt4.Y)));
            canvas.DrawLine(Xplaux, Yplaux, Xpl, Ypl, c, _linewidth2);
            Xplaux = Xpl;
            Yplaux = Ypl;
        }

        return "";
    }

    /**
     * Draws the polyline as cubic curves whose control points come from each point's neighbours.
     * It always returns an empty string.
     */
    public String _drawpolylinearrows(float _fillarrowsize, List _poly, int _color) throws Exception {
        _pdxf2d _ps1 = null;
        _pdxf2d _ps2 = null;
        _pdxf2d _pq1 = null;
        _pdxf2d _pq2 = null;
        _pdxf2d _p1 = null;
        _pdxf2d _p2 = null;
        _pdxf2d _p3 = null;
        _pdxf2d _p4 = null;
        _pdxf2d _p1_p2 = null;
        float _k = 0f;
        int _i = 0;
        _ps1 = new _pdxf2d();
        _ps2 = new _pdxf2d();
        // pq1 and pq2 are passed to drawCubicCurve and then overwritten on the next iteration, so
        // the callee must not keep them expecting stable values.
        _pq1 = new _pdxf2d();
        _pq2 = new _pdxf2d();
        // factor that places the inner control points of each curve segment
        _k = rtns._tofloat(ba, _fillarrowsize / 0.5 * 0.175);
        {
            final int step13 = 1;
            // With n points this runs n-3 times, drawing curves from point 1 to point n-2. The
            // first and last segments are not drawn here, and fewer than four points draw nothing.
            final int limit13 = (int) (_poly.getSize() - 4);
            _i = 0;
            for (; _i <= limit13; _i = _i + step13) {
                _p1 = (_pdxf2d) _poly.Get(_i);
                _p2 = (_pdxf2d) _poly.Get(_i + 1);
                _p3 = (_pdxf2d) _poly.Get(_i + 2);
                _p4 = (_pdxf2d) _poly.Get(_i + 3);
                _ps1.X = _p3.X - _p1.X;
                _ps1.Y = _p3.Y - _p1.Y;
                _pq1.X = _p2.X + _k * _ps1.X;
                _pq1.Y = _p2.Y + _k * _ps1.Y;
                _p1_p2 = (_pdxf2d) _poly.Get(_i + 1);
                _ps2.X = _p4.X - _p1_p2.X;
                _ps2.Y = _p4.Y - _p1_p2.Y;
                _pq2.X = _p3.X - _k * _ps2.X;
                _pq2.Y = _p3.Y - _k * _ps2.Y;
                drawCubicCurve(_canvas, 0.0F, 1.0F, 0.02F, _p2, _pq1, _pq2, _p3, _color);
            }
        }
        return "";
    }

    /**
     * Tests whether the pick point x,y touches an edge of the face within tol. On a hit, it ranks
     * the face against the best and second-best candidates.
     */
    public boolean _ext_ent_3dface(cls3dface _point3dface, double _x, double _y, int _tol) throws Exception {
        boolean _foundintersectionline = false;
        double _distdcercania = 0;
        _pdxf3d _prevpoint = null;
        _pdxf3d _currentpoint = null;
        _pdxf3d _point = null;
        double _dist = 0;
        double _pointdist = 0;
        int _joint = 0;
        int limit32 = 0;
        int _i = 0;
        if (_isinsidebox(_point3dface._minx, _point3dface._maxx, _point3dface._miny, _point3dface._maxy, _x, _y, _tol)) {
            // Divides tol by _scale so it can be compared with coordinates: tol 10 at scale 2
            // gives 5.
            _distdcercania = _tol / _scale;
            _foundintersectionline = __c.False;
            // An empty point list fails here. A single point forms no edge, so that face never
            // hits.
            _prevpoint = (_pdxf3d) _point3dface._lstpoints.Get(0);
            limit32 = (int) (_point3dface._lstpoints.getSize() - 1);
            _joint = 1;
            // each edge is tested against both diagonals and the vertical of the pick cross
            for (; _joint <= limit32; _joint = _joint + 0 + 1) {
                _currentpoint = (_pdxf3d) _point3dface._lstpoints.Get(_joint);
                // The loop keeps going after a hit so _prevpoint stays in step. Once set, the flag
                // stays true.
                if (!_inter_recta_recta(_prevpoint.X, _prevpoint.Y, _prevpoint.z, _currentpoint.X, _currentpoint.Y, _currentpoint.z,
                        _x - _distdcercania, _y - _distdcercania, _x + _distdcercania, _y + _distdcercania)) {
                    if (!_inter_recta_recta(_prevpoint.X, _prevpoint.Y, _prevpoint.z, _currentpoint.X, _currentpoint.Y, _currentpoint.z,
                            _x - _distdcercania, _y + _distdcercania, _x + _distdcercania, _y - _distdcercania)) {
                        if (_inter_recta_recta(_prevpoint.X, _prevpoint.Y, _prevpoint.z, _currentpoint.X, _currentpoint.Y, _currentpoint.z,
                                _x, _y + _distdcercania, _x, _y - _distdcercania)) {
                            _foundintersectionline = __c.True;
                        }
                    } else {
                        _foundintersectionline = __c.True;
                    }
                } else {
                    _foundintersectionline = __c.True;
                }
                _prevpoint = _currentpoint;
            }
            if (_foundintersectionline == __c.True) {
                // The score is the distance between the two anchor points, not from the pick
                // point. While the anchors stay the same, every face scores alike, and only the
                // first face that hits can beat _bestdistance, since the test is strictly lower.
                _dist = __c.Sqrt(__c.Power(__c.Abs(_anchorx - _anchorx2), 2.0) + __c.Power(__c.Abs(_anchory - _anchory2), 2.0));
                if (_dist < _bestdistance) {
                    // the previous best candidate becomes the second best
                    _distintpul_old = _bestdistance;
                    // _puntocercano_old is moved only here. The second-best path below leaves it
                    // unchanged.
                    _puntocercano_old = _nearestpoint;
                    _entidadcercana_old = _nearestentity;
                    _listapointcercanos_old = _nearestpoints;
                    _tipoentcercana_old = _nearestentitytype;
                    _bestdistance = _dist;
                    _nearestentity = (Object) (_point3dface);
                    _nearestpoints = _point3dface._lstpoints;
                    _nearestlayer = _currententityname;
                    _nearestentitytype = _currententitytype;
                    _foundintersectionline = __c.True;
                } else {
                    _foundintersectionline = __c.False;
                    if (_dist < _distintpul_old) {
                        _distintpul_old = _dist;
                        _entidadcercana_old = (Object) (_point3dface);
                        _listapointcercanos_old = _point3dface._lstpoints;
                        _tipoentcercana_old = _currententitytype;
                    }
                }
            }
            // From here the flag means this face became the new best, not merely that an edge was
            // hit. A face that only improves the second best returns false and skips the vertex
            // search.
            if (_foundintersectionline == __c.True) {
                {
                    final int step55 = 1;
                    final int limit55 = (int) (_point3dface._lstpoints.getSize() - 1);
                    _i = 0;
                    for (; _i <= limit55; _i = _i + step55) {
                        _point = (_pdxf3d) _point3dface._lstpoints.Get(_i);
                        _pointdist = __c.Sqrt(__c.Power(__c.Abs(_point.X - _x), 2.0) + __c.Power(__c.Abs(_point.Y - _y), 2.0));
                        // _nearestdistance is not reset here, so a vertex replaces _nearestpoint
                        // only when it is closer than every vertex kept before, possibly one from
                        // another entity.
                        if (_pointdist < _nearestdistance) {
                            _nearestdistance = _pointdist;
                            _nearestpoint = _point;
                        }
                    }
                }
                return true;
            }
            return __c.False;
        }
        return __c.False;
    }

    public boolean _ext_ent_arc(clsarc _arc, double _x, double _y, int _tol) throws Exception {
        _pdxf3d _pcenter = null;
        _pdxf3d _point = null;
        double _dist = 0;
        double _distdcercania = 0;
        double _radiusdist = 0;
        double _pointdist = 0;
        boolean _inbestdist = false;
        int _i = 0;
        if ((_isinsidebox(_arc._minx, _arc._maxx, _arc._miny, _arc._maxy, _x, _y, _tol)) == __c.False) {
            return __c.False;
        } else {
            // Reached only after the box test. Element 0 is taken as the centre and is also
            // scanned in the vertex search below, so the centre can become _nearestpoint.
            _pcenter = (_pdxf3d) _arc._points.Get(0);
            _dist = __c.Sqrt(__c.Power(__c.Abs(_pcenter.Y - _y), 2.0) + __c.Power(__c.Abs(_pcenter.X - _x), 2.0));
            _distdcercania = _tol / _scale;
            // the pick is near the arc when its distance to the centre is close to the radius
            if (__c.Abs(_arc._radius - _dist) < _distdcercania) {
                // Example: radius 10, centre 10.3 away, tol 10, scale 20 gives a band of 0.5 and a
                // score of 0.3, so the arc hits. No angle is checked, so any pick in the box near
                // the full circle passes.
                _radiusdist = __c.Abs(_arc._radius - _dist);
                if (_radiusdist < _bestdistance) {
                    _distintpul_old = _bestdistance;
                    _puntocercano_old = _nearestpoint;
                    _entidadcercana_old = _nearestentity;
                    _listapointcercanos_old = _nearestpoints;
                    _tipoentcercana_old = _nearestentitytype;
                    _bestdistance = _radiusdist;
                    _nearestentity = (Object) (_arc);
                    _nearestpoints = _arc._points;
                    _nearestlayer = _currententityname;
                    _nearestentitytype = _currententitytype;
                    _inbestdist = true;
                } else {
                    _inbestdist = false;
                    if (_radiusdist < _distintpul_old) {
                        _distintpul_old = _radiusdist;
                        _entidadcercana_old = (Object) (_arc);
                        _listapointcercanos_old = _arc._points;
                        _tipoentcercana_old = _currententitytype;
                    }
                }
                // As with faces, a hit that only improves the second best returns false.
                if (_inbestdist == __c.True) {
                    {
                        final int step34 = 1;
                        final int limit34 = (int) (_arc._points.getSize() - 1);
                        _i = 0;
                        for (; _i <= limit34; _i = _i + step34) {
                            _point = (_pdxf3d) _arc._points.Get(_i);
                            _pointdist = __c.Sqrt(__c.Power(__c.Abs(_point.X - _x), 2.0) + __c.Power(__c.Abs(_point.Y - _y), 2.0));
                            if (_pointdist < _nearestdistance) {
                                _nearestdistance = _pointdist;
                                _nearestpoint = _point;
                            }
                        }
                    }
                    return true;
                }
                return __c.False;
            } else {
                return __c.False;
            }
        }
    }

    public boolean _ext_ent_circle(clscircle _circle, double _x, double _y, int _tol) throws Exception {
        _pdxf3d _pcenter = null;
        _pdxf3d _point = null;
        double _dist = 0;
        double _distdcercania = 0;
        double _radiusdist = 0;
        double _pointdist = 0;
        boolean _inbestdist = false;
        int _i = 0;
        if ((_isinsidebox(_circle._minx, _circle._maxx, _circle._miny, _circle._maxy, _x, _y, _tol)) == __c.False) {
            return __c.False;
        } else {
            // Element 0 is taken as the centre and is also scanned in the vertex search below, so
            // the centre can become _nearestpoint.
            _pcenter = (_pdxf3d) _circle._points.Get(0);
            _dist = __c.Sqrt(__c.Power(__c.Abs(_pcenter.Y - _y), 2.0) + __c.Power(__c.Abs(_pcenter.X - _x), 2.0));
            _distdcercania = _tol / _scale;
            // the pick is near the circle when its distance to the centre is close to the radius
            if (__c.Abs(_circle._radius - _dist) < _distdcercania) {
                _radiusdist = __c.Abs(_circle._radius - _dist);
                if (_radiusdist < _bestdistance) {
                    _distintpul_old = _bestdistance;
                    _puntocercano_old = _nearestpoint;
                    _entidadcercana_old = _nearestentity;
                    _listapointcercanos_old = _nearestpoints;
                    _tipoentcercana_old = _nearestentitytype;
                    _bestdistance = _radiusdist;
                    _nearestentity = (Object) (_circle);
                    _nearestpoints = _circle._points;
                    _nearestlayer = _currententityname;
                    _nearestentitytype = _currententitytype;
                    _inbestdist = true;
                } else {
                    _inbestdist = false;
                    if (_radiusdist < _distintpul_old) {
                        _distintpul_old = _radiusdist;
                        _entidadcercana_old = (Object) (_circle);
                        _listapointcercanos_old = _circle._points;
                        _tipoentcercana_old = _currententitytype;
                    }
                }
                if (_inbestdist == __c.True) {
                    {
                        final int step14 = 1;
                        final int limit14 = (int) (_circle._points.getSize() - 1);
                        _i = 0;
                        for (; _i <= limit14; _i = _i + step14) {
                            _point = (_pdxf3d) _circle._points.Get(_i);
                            _pointdist = __c.Sqrt(__c.Power(__c.Abs(_point.X - _x), 2.0) + __c.Power(__c.Abs(_point.Y - _y), 2.0));
                            if (_pointdist < _nearestdistance) {
                                _nearestdistance = _pointdist;
                                _nearestpoint = _point;
                            }
                        }
                    }
                    return true;
                }
                return __c.False;
            } else {
                return __c.False;
            }
        }
    }

    /**
     * Tests whether the pick point hits this ellipse's vertex polyline and, if so, whether the
     * ellipse becomes the new nearest entity. Returns true only when it does; false when outside
     * the box, when no probe segment meets the polyline, or when it is not nearer.
     */
    public boolean _ext_ent_ellipse(clsellipse _ellipser2,double _xintsec1,double _yintsec1,int _pixtol) throws Exception{
_pdxf3d _pt1 = null;
_pdxf3d _pt2 = null;
int _k1 = 0;
double _toleransecre = 0;
boolean _yep = false;
boolean _k = false;
double _sqp1 = 0;
double _sqp2 = 0;
_pdxf3d _mipuntocer = null;
// A cheap bounding-box test with the pixel tolerance rejects far entities before any segment
// intersection is tried.
if (_isinsidebox(_ellipser2._minx,_ellipser2._maxx,_ellipser2._miny,_ellipser2._maxy,_xintsec1,_yintsec1,_pixtol )==__c.True) { 
_pt1 = new _pdxf3d();
_pt2 = new _pdxf3d();
// Converts pixel tolerance to drawing units, e.g. 10 px at scale 2 gives 5 units. A zero scale
// yields an infinite tolerance, since this is double division.
_toleransecre = _pixtol/(double)_scale;
_yep = __c.False;
// The point list must hold at least one point. With only one, the loop has no segment to test and
// the method returns false.
_pt1 = (_pdxf3d)(_ellipser2._points.Get((int) (0)));
{
final int step27 = 1;
final int limit27 = (int) (_ellipser2._points.getSize()-1);
for (_k1 = (int) (1) ; (step27 > 0 && _k1 <= limit27) || (step27 < 0 && _k1 >= limit27); _k1 = ((int)(0 + _k1 + step27)) ) {
_pt2 = (_pdxf3d)(_ellipser2._points.Get(_k1));
 // probe segments across the tolerance square: both diagonals and the vertical; a hit stays set for the remaining segments
if (_inter_recta_recta(_pt1.X,_pt1.Y,_pt1.z,_pt2.X,_pt2.Y,_pt2.z,(double) (_xintsec1-_toleransecre),(double) (_yintsec1-_toleransecre),(double) (_xintsec1+_toleransecre),(double) (_yintsec1+_toleransecre)) == __c.True) { 
_yep = __c.True;
 }else if((_inter_recta_recta(_pt1.X,_pt1.Y,_pt1.z,_pt2.X,_pt2.Y,_pt2.z,(double) (_xintsec1-_toleransecre),(double) (_yintsec1+_toleransecre),(double) (_xintsec1+_toleransecre),(double) (_yintsec1-_toleransecre))) == __c.True) { 
_yep = __c.True;
 }else if((_inter_recta_recta(_pt1.X,_pt1.Y,_pt1.z,_pt2.X,_pt2.Y,_pt2.z,(double) (_xintsec1),(double) (_yintsec1+_toleransecre),(double) (_xintsec1),(double) (_yintsec1-_toleransecre))) == __c.True) { 
_yep = __c.True;
 };
_pt1 = _pt2;
 }
};
if ((_yep==__c.True)) { 
_sqp1 = __c.Power(__c.Abs(_anchorx-_anchorx2),2);
_sqp2 = __c.Power(__c.Abs(_anchory-_anchory2),2);
// The comparison is strict, so on equal distance the entity found earlier keeps the lead. The
// current best is shifted into the _old fields before it is overwritten, so it survives as
// runner-up.
if (__c.Sqrt(_sqp1+_sqp2)<_bestdistance) { 
_distintpul_old = _bestdistance;
_puntocercano_old = _nearestpoint;
_entidadcercana_old = _nearestentity;
_listapointcercanos_old = _nearestpoints;
_tipoentcercana_old = _nearestentitytype;
_bestdistance = __c.Sqrt(_sqp1+_sqp2);
_nearestentity = _ellipser2;
_nearestpoints = _ellipser2._points;
_nearestlayer = _currententityname;
_nearestentitytype = _currententitytype;
_k = __c.True;
 }else {
// Not nearer, but it may still replace the runner-up. _puntocercano_old is left as it was here.
_k = __c.False;
if ((__c.Sqrt(_sqp1+_sqp2))<_distintpul_old) { 
_distintpul_old = __c.Sqrt(_sqp1+_sqp2);
_entidadcercana_old = _ellipser2;
_listapointcercanos_old = _ellipser2._points;
_tipoentcercana_old = _currententitytype;
 };
 };
// Vertex search runs only when this entity took the lead. _nearestdistance is not reset in this method,
// so a vertex must beat the running minimum from earlier calls.
if (_k==__c.True) { 
 // nearest vertex of the entity to the picked point
{
final int step82 = 1;
final int limit82 = (int) (_ellipser2._points.getSize()-1);
for (_k1 = (int) (0) ; (step82 > 0 && _k1 <= limit82) || (step82 < 0 && _k1 >= limit82); _k1 = ((int)(0 + _k1 + step82)) ) {
_mipuntocer = new _pdxf3d();
_mipuntocer = (_pdxf3d)(_ellipser2._points.Get(_k1));
_sqp1 = 0;
_sqp2 = 0;
_sqp1 = __c.Power(__c.Abs(_mipuntocer.X-_xintsec1),2);
_sqp2 = __c.Power(__c.Abs(_mipuntocer.Y-_yintsec1),2);
if ((__c.Sqrt(_sqp1+_sqp2)<_nearestdistance)) { 
_nearestdistance = (__c.Sqrt(_sqp1+_sqp2));
_nearestpoint = _mipuntocer;
 };
 }
};
return __c.True;
 };
 };
 };
return __c.False;
}

/**
 * Same test as _ext_ent_ellipse, for a line. Only points 0 and 1 are used, so the list must hold
 * at least two points.
 */
public boolean  _ext_ent_line(clsline _linex2,double _xintsec1,double _yintsec1,int _pixtol) throws Exception{
_pdxf3d _pt1 = null;
_pdxf3d _pt2 = null;
int _k1 = 0;
double _toleransecre = 0;
boolean _yep = false;
boolean _k = false;
double _sqp1 = 0;
double _sqp2 = 0;
_pdxf3d _mipuntocer = null;
if (_isinsidebox(_linex2._minx,_linex2._maxx,_linex2._miny,_linex2._maxy,_xintsec1,_yintsec1,_pixtol )==__c.True) { 
_pt1 = new _pdxf3d();
_pt2 = new _pdxf3d();
_yep = false;
_pt1 = (_pdxf3d)(_linex2._points.Get((int) (0)));
_pt2 = (_pdxf3d)(_linex2._points.Get((int) (1)));
// Pixel tolerance in drawing units, e.g. 10 px at scale 2 gives 5 units.
_toleransecre = _pixtol/(double)_scale;
_yep = __c.False;
 // probe segments across the tolerance square: both diagonals and the vertical
if (_inter_recta_recta(_pt1.X,_pt1.Y,_pt1.z,_pt2.X,_pt2.Y,_pt2.z,(double) (_xintsec1-_toleransecre),(double) (_yintsec1-_toleransecre),(double) (_xintsec1+_toleransecre),(double) (_yintsec1+_toleransecre)) == __c.True) { 
_yep = __c.True;
 }else if((_inter_recta_recta(_pt1.X,_pt1.Y,_pt1.z,_pt2.X,_pt2.Y,_pt2.z,(double) (_xintsec1-_toleransecre),(double) (_yintsec1+_toleransecre),(double) (_xintsec1+_toleransecre),(double) (_yintsec1-_toleransecre))) == __c.True) { 
_yep = __c.True;
 }else if((_inter_recta_recta(_pt1.X,_pt1.Y,_pt1.z,_pt2.X,_pt2.Y,_pt2.z,(double) (_xintsec1),(double) (_yintsec1+_toleransecre),(double) (_xintsec1),(double) (_yintsec1-_toleransecre))) == __c.True) { 
_yep = __c.True;
 }else {
_yep = __c.False;
 };
if (_yep==__c.True) { 
_sqp1 = 0;
_sqp2 = 0;
_sqp1 = __c.Power(__c.Abs(_anchorx-_anchorx2),2);
_sqp2 = __c.Power(__c.Abs(_anchory-_anchory2),2);
if (__c.Sqrt(_sqp1+_sqp2)<_bestdistance) { 
_distintpul_old = _bestdistance;
_puntocercano_old = _nearestpoint;
_entidadcercana_old = _nearestentity;
_listapointcercanos_old = _nearestpoints;
_tipoentcercana_old = _nearestentitytype;
_bestdistance = __c.Sqrt(_sqp1+_sqp2);
_nearestentity = _linex2;
_nearestpoints = _linex2._points;
_nearestlayer = _currententityname;
_nearestentitytype = _currententitytype;
_k = __c.True;
 }else {
_k = __c.False;
if ((__c.Sqrt(_sqp1+_sqp2))<_distintpul_old) { 
_distintpul_old = __c.Sqrt(_sqp1+_sqp2);
_entidadcercana_old = _linex2;
_listapointcercanos_old = _linex2._points;
_tipoentcercana_old = _currententitytype;
 };
 };
if (_k==__c.True) { 
 // nearest vertex of the entity to the picked point
{
final int step84 = 1;
final int limit84 = (int) (_linex2._points.getSize()-1);
for (_k1 = (int) (0) ; (step84 > 0 && _k1 <= limit84) || (step84 < 0 && _k1 >= limit84); _k1 = ((int)(0 + _k1 + step84)) ) {
_mipuntocer = new _pdxf3d();
_mipuntocer = (_pdxf3d)(_linex2._points.Get(_k1));
_sqp1 = 0;
_sqp2 = 0;
_sqp1 = __c.Power(__c.Abs(_mipuntocer.X-_xintsec1),2);
_sqp2 = __c.Power(__c.Abs(_mipuntocer.Y-_yintsec1),2);
if ((__c.Sqrt(_sqp1+_sqp2)<_nearestdistance)) { 
_nearestdistance = (__c.Sqrt(_sqp1+_sqp2));
_nearestpoint = _mipuntocer;
 };
 }
};
return __c.True;
 };
 };
 };
return __c.False;
}

/**
 * Hit-tests one entity at a time against a tap at (x, y) and keeps two candidates: the best match
 * so far in the plain fields and the runner-up in the _old fields. The _bestdistance,
 * _nearestdistance and _old fields carry over between calls, so they must be reset before a new
 * search starts.
 */

    /**
     * Returns true only when a segment passes through the tolerance square and this entity beats
     * the current best distance. In that case it also updates the nearest vertex and copies the
     * selection box into the _ec_ fields.
     */
    public boolean _ext_ent_lwpolyline(clslwpolyline polilinea, double x, double y, int tolerancia) throws Exception {
        boolean enCaja = _isinsidebox(polilinea._minx, polilinea._maxx,
                polilinea._miny, polilinea._maxy, x, y, tolerancia);
        if (enCaja) {
            new _pdxf3d();
            new _pdxf3d();
            // tolerance converted from screen pixels to drawing units
            double margen = tolerancia / _scale;
            // A tolerancia of 20 at _scale 4 gives margen 5, so the square spans x-5 to
            // x+5 and y-5 to y+5.
            int cruza = 0;
            // _points needs at least one point. With a single point, no segment is tested unless
            // the polyline is closed.
            _pdxf3d anterior = (_pdxf3d) polilinea._points.Get(0);
            int ultimo = polilinea._points.getSize() - 1;
            for (int k = 1; k <= ultimo; k++) {
                _pdxf3d actual = (_pdxf3d) polilinea._points.Get(k);
                // test the segment against both diagonals and the vertical of the tolerance square
                boolean diagonal1 = _inter_recta_recta(anterior.X, anterior.Y, anterior.z, actual.X, actual.Y, actual.z,
                        x - margen, y - margen, x + margen, y + margen);
                if (!diagonal1) {
                    boolean diagonal2 = _inter_recta_recta(anterior.X, anterior.Y, anterior.z, actual.X, actual.Y,
                            actual.z, x - margen, y + margen, x + margen, y - margen);
                    if (!diagonal2) {
                        boolean vertical = _inter_recta_recta(anterior.X, anterior.Y, anterior.z, actual.X, actual.Y,
                                actual.z, x, y + margen, x, y - margen);
                        if (vertical) {
                            cruza = 1;
                        }
                    } else {
                        cruza = 1;
                    }
                } else {
                    cruza = 1;
                }
                anterior = actual;
            }
            boolean cerrada = polilinea._closed;
            if (cerrada) {
                // closing segment from the last vertex back to the first
                _pdxf3d actual = (_pdxf3d) polilinea._points.Get(0);
                boolean diagonal1 = _inter_recta_recta(anterior.X, anterior.Y, anterior.z, actual.X, actual.Y, actual.z,
                        x - margen, y - margen, x + margen, y + margen);
                if (!diagonal1) {
                    boolean diagonal2 = _inter_recta_recta(anterior.X, anterior.Y, anterior.z, actual.X, actual.Y,
                            actual.z, x - margen, y + margen, x + margen, y - margen);
                    if (!diagonal2) {
                        boolean vertical = _inter_recta_recta(anterior.X, anterior.Y, anterior.z, actual.X, actual.Y,
                                actual.z, x, y + margen, x, y - margen);
                        if (vertical) {
                            cruza = 1;
                        }
                    } else {
                        cruza = 1;
                    }
                } else {
                    cruza = 1;
                }
            }
            if (cruza == 1) {
                // This distance comes only from the centre and tapped-point fields, not from the
                // polyline. It stays the same for every entity until those fields change.
                double dx2 = Common.Power(Common.Abs(_anchorx - _anchorx2), 2.0);
                double distancia = Common.Sqrt(dx2
                        + Common.Power(Common.Abs(_anchory - _anchory2), 2.0));
                // A closer hit moves the previous best into the _old slots before replacing it.
                // _nearestlayer has no _old slot and is simply overwritten.
                if (distancia < _bestdistance) {
                    _distintpul_old = _bestdistance;
                    _puntocercano_old = _nearestpoint;
                    _entidadcercana_old = _nearestentity;
                    _listapointcercanos_old = _nearestpoints;
                    _tipoentcercana_old = _nearestentitytype;
                    _bestdistance = distancia;
                    _nearestentity = polilinea;
                    _nearestpoints = polilinea._points;
                    _nearestlayer = _currententityname;
                    _nearestentitytype = _currententitytype;
                    cruza = 1;
                } else {
                    // Not closer than the best, so no selection is made. The entity can still
                    // become the runner-up if it beats _distintpul_old.
                    cruza = 0;
                    if (distancia < _distintpul_old) {
                        _distintpul_old = distancia;
                        _entidadcercana_old = polilinea;
                        _listapointcercanos_old = polilinea._points;
                        _tipoentcercana_old = _currententitytype;
                    }
                }
            }
            // Reached only when this entity became the new best.
            if (cruza == 1) {
                // nearest vertex of the selected polyline
                int ultimoVertice = polilinea._points.getSize() - 1;
                for (int k = 0; k <= ultimoVertice; k++) {
                    new _pdxf3d();
                    _pdxf3d vertice = (_pdxf3d) polilinea._points.Get(k);
                    double dx = vertice.X - x;
                    double dy = vertice.Y - y;
                    double dx2 = Common.Power(Common.Abs(dx), 2.0);
                    double distVertice = Common.Sqrt(dx2 + Common.Power(Common.Abs(dy), 2.0));
                    // _nearestdistance persists across calls, so a vertex is kept only if it
                    // beats every vertex recorded earlier. The distance is measured to the tapped
                    // point (x, y).
                    if (distVertice < _nearestdistance) {
                        _nearestdistance = distVertice;
                        _nearestpoint = vertice;
                    }
                }
                boolean cerradaSel = polilinea._closed;
                if (cerradaSel) {
                    _pdxf3d primero = (_pdxf3d) polilinea._points.Get(0);
                    // The first vertex is repeated as the closing vertex in a copy of the
                    // polyline's list, so the entity's own points stay as read.
                    _nearestpoints = new List();
                    _nearestpoints.Initialize();
                    _nearestpoints.AddAll(polilinea._points);
                    _nearestpoints.Add(primero);
                }
                // The box is copied only for the polyline that won the selection.
                _ec_xmin = polilinea._minx;
                _ec_xmax = polilinea._maxx;
                _ec_ymin = polilinea._miny;
                _ec_ymax = polilinea._maxy;
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Same test as the lightweight polyline, but with no closing segment and no copy of the box.
     * The vertex list is also left unchanged.
     */
    public boolean _ext_ent_mline(clsmline multilinea, double x, double y, int tolerancia) throws Exception {
        boolean enCaja = _isinsidebox(multilinea._minx, multilinea._maxx,
                multilinea._miny, multilinea._maxy, x, y, tolerancia);
        if (enCaja) {
            new _pdxf3d();
            new _pdxf3d();
            // tolerance converted from screen pixels to drawing units
            double margen = tolerancia / _scale;
            int cruza = 0;
            _pdxf3d anterior = (_pdxf3d) multilinea._points.Get(0);
            int ultimo = multilinea._points.getSize() - 1;
            for (int k = 1; k <= ultimo; k++) {
                _pdxf3d actual = (_pdxf3d) multilinea._points.Get(k);
                boolean diagonal1 = _inter_recta_recta(anterior.X, anterior.Y, anterior.z, actual.X, actual.Y, actual.z,
                        x - margen, y - margen, x + margen, y + margen);
                if (!diagonal1) {
                    boolean diagonal2 = _inter_recta_recta(anterior.X, anterior.Y, anterior.z, actual.X, actual.Y,
                            actual.z, x - margen, y + margen, x + margen, y - margen);
                    if (!diagonal2) {
                        boolean vertical = _inter_recta_recta(anterior.X, anterior.Y, anterior.z, actual.X, actual.Y,
                                actual.z, x, y + margen, x, y - margen);
                        if (vertical) {
                            cruza = 1;
                        }
                    } else {
                        cruza = 1;
                    }
                } else {
                    cruza = 1;
                }
                anterior = actual;
            }
            if (cruza == 1) {
                double dx2 = Common.Power(Common.Abs(_anchorx - _anchorx2), 2.0);
                double distancia = Common.Sqrt(dx2
                        + Common.Power(Common.Abs(_anchory - _anchory2), 2.0));
                if (distancia < _bestdistance) {
                    _distintpul_old = _bestdistance;
                    _puntocercano_old = _nearestpoint;
                    _entidadcercana_old = _nearestentity;
                    _listapointcercanos_old = _nearestpoints;
                    _tipoentcercana_old = _nearestentitytype;
                    _bestdistance = distancia;
                    _nearestentity = multilinea;
                    _nearestpoints = multilinea._points;
                    _nearestlayer = _currententityname;
                    _nearestentitytype = _currententitytype;
                    cruza = 1;
                } else {
                    cruza = 0;
                    if (distancia < _distintpul_old) {
                        _distintpul_old = distancia;
                        _entidadcercana_old = multilinea;
                        _listapointcercanos_old = multilinea._points;
                        _tipoentcercana_old = _currententitytype;
                    }
                }
            }
            if (cruza == 1) {
                int ultimoVertice = multilinea._points.getSize() - 1;
                for (int k = 0; k <= ultimoVertice; k++) {
                    new _pdxf3d();
                    _pdxf3d vertice = (_pdxf3d) multilinea._points.Get(k);
                    double dx = vertice.X - x;
                    double dy = vertice.Y - y;
                    double dx2 = Common.Power(Common.Abs(dx), 2.0);
                    double distVertice = Common.Sqrt(dx2 + Common.Power(Common.Abs(dy), 2.0));
                    if (distVertice < _nearestdistance) {
                        _nearestdistance = distVertice;
                        _nearestpoint = vertice;
                    }
                }
                return true;
            }
            return false;
        }
        return false;
    }

    public boolean _ext_ent_mtext(clsmtext texto, double x, double y, int tolerancia) throws Exception {
        boolean enCaja = _isinsidebox(texto._minx, texto._maxx,
                texto._miny, texto._maxy, x, y, tolerancia);
        if (enCaja) {
            int ultimo = texto._points.getSize() - 1;
            for (int k = 0; k <= ultimo; k++) {
                new _pdxf3d();
                _pdxf3d punto = (_pdxf3d) texto._points.Get(0);
                double dx = punto.X - x;
                double dy = punto.Y - y;
                double dx2 = Common.Power(Common.Abs(dx), 2.0);
                double distancia = Common.Sqrt(dx2 + Common.Power(Common.Abs(dy), 2.0));
                // A zero-size box at the point makes this true when the tap lies within tolerancia
                // of it.
                boolean cerca = _isinsidebox(punto.X, punto.X, punto.Y, punto.Y, x, y, tolerancia);
                if (cerca) {
                    // The match replaces the best without comparing against the previous best
                    // distance, and the method returns on the first match. _distintpul_old
                    // receives this hit's distance, not the distance of the best it displaces.
                    _puntocercano_old = _nearestpoint;
                    _entidadcercana_old = _nearestentity;
                    _listapointcercanos_old = _nearestpoints;
                    _tipoentcercana_old = _nearestentitytype;
                    _distintpul_old = distancia;
                    _nearestdistance = distancia;
                    _nearestpoint = punto;
                    _nearestentity = texto;
                    _nearestpoints = texto._points;
                    _nearestlayer = _currententityname;
                    _nearestentitytype = _currententitytype;
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Returns true whenever the tap falls in the entity's box, even if no point beats the current
     * nearest.
     */
    public boolean _ext_ent_point(clspoint punto, double x, double y, int tolerancia) throws Exception {
        boolean enCaja = _isinsidebox(punto._minx, punto._maxx,
                punto._miny, punto._maxy, x, y, tolerancia);
        if (enCaja) {
            int ultimo = punto._points.getSize() - 1;
            for (int k = 0; k <= ultimo; k++) {
                new _pdxf3d();
                _pdxf3d vertice = (_pdxf3d) punto._points.Get(k);
                double dx = vertice.X - x;
                double dy = vertice.Y - y;
                double dx2 = Common.Power(Common.Abs(dx), 2.0);
                double distancia = Common.Sqrt(dx2 + Common.Power(Common.Abs(dy), 2.0));
                // Comparison is against the nearest-point distance, not _bestdistance. The runner-up
                // distance _distintpul_old is taken from the previous nearest-point distance.
                if (distancia < _nearestdistance) {
                    _puntocercano_old = _nearestpoint;
                    _entidadcercana_old = _nearestentity;
                    _listapointcercanos_old = _nearestpoints;
                    _tipoentcercana_old = _nearestentitytype;
                    _distintpul_old = _nearestdistance;
                    _nearestdistance = distancia;
                    _nearestpoint = vertice;
                    _nearestentity = punto;
                    _nearestpoints = punto._points;
                    _nearestlayer = _currententityname;
                    _nearestentitytype = _currententitytype;
                }
            }
            return true;
        }
        return false;
    }

/**
 * Hit-testing state for a DXF drawing. Every search writes its result into public fields, so each
 * call to _ext_entidad overwrites what the previous one left.
 */

    /**
     * Returns true only when a segment crosses the tolerance box around (_x,_y) and the entity
     * beats _bestdistance.
     */
    public boolean _ext_ent_polyline(clspolyline _entity, double _x, double _y, int _td) throws Exception {
        double _tolerancia = 0;
        boolean _intercept = false;
        _pdxf3d _p0 = null;
        double _distanciap = 0;
        _pdxf3d _p = null;
        _pdxf3d _pc = null;
        _pdxf3d _pcp = null;
        double _distancia = 0;
        if (_isinsidebox(_entity._minx, _entity._maxx, _entity._miny, _entity._maxy, _x, _y, _td)) {
            _p0 = new _pdxf3d();
            _p = new _pdxf3d();
            // Converts the tolerance _td into drawing units. For example, _td = 10 at scale 2
            // gives 5 units. Because this is double division, a zero scale yields an infinite
            // tolerance rather than an exception.
            _tolerancia = _td / _scale;
            _intercept = false;
            // Needs at least one vertex. With exactly one vertex the segment loop does not run and
            // nothing is intercepted.
            _p0 = (_pdxf3d) _entity._points.Get(0);
            {
                final int step16 = 1;
                final int limit16 = _entity._points.getSize() - 1;
                for (int _i = 1; (step16 > 0 && _i <= limit16) || (step16 < 0 && _i >= limit16); _i = _i + step16) {
                    _p = (_pdxf3d) _entity._points.Get(_i);
                    // Cada tramo se prueba contra las dos diagonales y la vertical del recuadro de tolerancia
                    if (_inter_recta_recta(_p0.X, _p0.Y, _p0.z, _p.X, _p.Y, _p.z, _x - _tolerancia, _y - _tolerancia, _x + _tolerancia, _y + _tolerancia)) {
                        // Once set, _intercept stays true for the rest of the loop, so a single
                        // crossing segment is enough.
                        _intercept = true;
                    } else if (_inter_recta_recta(_p0.X, _p0.Y, _p0.z, _p.X, _p.Y, _p.z, _x - _tolerancia, _y + _tolerancia, _x + _tolerancia, _y - _tolerancia)) {
                        _intercept = true;
                    } else if (_inter_recta_recta(_p0.X, _p0.Y, _p0.z, _p.X, _p.Y, _p.z, _x, _y + _tolerancia, _x, _y - _tolerancia)) {
                        _intercept = true;
                    }
                    // This advance sits outside the tests so that every consecutive pair forms the
                    // next segment, whether or not the last one hit.
                    _p0 = _p;
                }
            }
            if (_intercept) {
                // This distance runs from the anchor point to _anchorx2/_anchory2 (the query point
                // set by _ext_entidad), not to this entity. With both anchors fixed, every
                // crossing entity gets the same value, so the strict < lets the first crossing
                // entity win. For example, anchor (0,0) and query (3,4) give 5.
                _distanciap = Common.Sqrt(Common.Power(Common.Abs(_anchorx - _anchorx2), 2.0) + Common.Power(Common.Abs(_anchory - _anchory2), 2.0));
                // Before the best is replaced, it is copied into the _old fields, which keeps the
                // runner-up. _nearestlayer has no _old counterpart.
                if (_distanciap < _bestdistance) {
                    _distintpul_old = _bestdistance;
                    _puntocercano_old = _nearestpoint;
                    _entidadcercana_old = _nearestentity;
                    _listapointcercanos_old = _nearestpoints;
                    _tipoentcercana_old = _nearestentitytype;
                    _bestdistance = _distanciap;
                    _nearestentity = _entity;
                    _nearestpoints = _entity._points;
                    _nearestlayer = _currententityname;
                    _nearestentitytype = _currententitytype;
                    _intercept = true;
                } else {
                    // A losing entity skips the vertex scan and returns false. It can still become
                    // the runner-up, although _puntocercano_old is left as it was.
                    _intercept = false;
                    if (_distanciap < _distintpul_old) {
                        _distintpul_old = _distanciap;
                        _entidadcercana_old = _entity;
                        _listapointcercanos_old = _entity._points;
                        _tipoentcercana_old = _currententitytype;
                    }
                }
            }
            // Vertices are scanned only when this entity became the new best.
            if (_intercept) {
                {
                    final int step42 = 1;
                    final int limit42 = _entity._points.getSize() - 1;
                    for (int _i = 0; (step42 > 0 && _i <= limit42) || (step42 < 0 && _i >= limit42); _i = _i + step42) {
                        _pc = new _pdxf3d();
                        _pc = (_pdxf3d) _entity._points.Get(_i);
                        // For example, vertex (4,6) against query (1,2) gives sqrt(9 + 16) = 5.
                        _distancia = Common.Sqrt(Common.Power(Common.Abs(_pc.X - _x), 2.0) + Common.Power(Common.Abs(_pc.Y - _y), 2.0));
                        // _nearestdistance is not reset when a new entity wins. So _nearestpoint
                        // changes only when a vertex is closer than every vertex seen so far in
                        // this search, possibly one from an earlier entity.
                        if (_distancia < _nearestdistance) {
                            _nearestdistance = _distancia;
                            _nearestpoint = _pc;
                        }
                    }
                }
                // Polilinea cerrada: se repite el primer punto al final
                if (_entity._closed) {
                    _pcp = (_pdxf3d) _entity._points.Get(0);
                    // Appended to a copy of the entity's list, which keeps its own points as read.
                    _nearestpoints = new List();
                    _nearestpoints.Initialize();
                    _nearestpoints.AddAll(_entity._points);
                    _nearestpoints.Add(_pcp);
                }
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * This is the same crossing and ranking test as for polylines, but with no closing vertex
     * appended.
     */
    public boolean _ext_ent_spline(clsspline _entity, double _x, double _y, int _td) throws Exception {
        double _tolerancia = 0;
        boolean _intercept = false;
        _pdxf3d _p0 = null;
        double _distanciap = 0;
        _pdxf3d _p = null;
        _pdxf3d _pc = null;
        double _distancia = 0;
        if (_isinsidebox(_entity._minx, _entity._maxx, _entity._miny, _entity._maxy, _x, _y, _td)) {
            _p0 = new _pdxf3d();
            _p = new _pdxf3d();
            _tolerancia = _td / _scale;
            _intercept = false;
            _p0 = (_pdxf3d) _entity._points.Get(0);
            {
                final int step16 = 1;
                final int limit16 = _entity._points.getSize() - 1;
                for (int _i = 1; (step16 > 0 && _i <= limit16) || (step16 < 0 && _i >= limit16); _i = _i + step16) {
                    _p = (_pdxf3d) _entity._points.Get(_i);
                    // Cada tramo se prueba contra las dos diagonales y la vertical del recuadro de tolerancia
                    if (_inter_recta_recta(_p0.X, _p0.Y, _p0.z, _p.X, _p.Y, _p.z, _x - _tolerancia, _y - _tolerancia, _x + _tolerancia, _y + _tolerancia)) {
                        _intercept = true;
                    } else if (_inter_recta_recta(_p0.X, _p0.Y, _p0.z, _p.X, _p.Y, _p.z, _x - _tolerancia, _y + _tolerancia, _x + _tolerancia, _y - _tolerancia)) {
                        _intercept = true;
                    } else if (_inter_recta_recta(_p0.X, _p0.Y, _p0.z, _p.X, _p.Y, _p.z, _x, _y + _tolerancia, _x, _y - _tolerancia)) {
                        _intercept = true;
                    }
                    _p0 = _p;
                }
            }
            if (_intercept) {
                _distanciap = Common.Sqrt(Common.Power(Common.Abs(_anchorx - _anchorx2), 2.0) + Common.Power(Common.Abs(_anchory - _anchory2), 2.0));
                if (_distanciap < _bestdistance) {
                    _distintpul_old = _bestdistance;
                    _puntocercano_old = _nearestpoint;
                    _entidadcercana_old = _nearestentity;
                    _listapointcercanos_old = _nearestpoints;
                    _tipoentcercana_old = _nearestentitytype;
                    _bestdistance = _distanciap;
                    _nearestentity = _entity;
                    _nearestpoints = _entity._points;
                    _nearestlayer = _currententityname;
                    _nearestentitytype = _currententitytype;
                    _intercept = true;
                } else {
                    _intercept = false;
                    if (_distanciap < _distintpul_old) {
                        _distintpul_old = _distanciap;
                        _entidadcercana_old = _entity;
                        _listapointcercanos_old = _entity._points;
                        _tipoentcercana_old = _currententitytype;
                    }
                }
            }
            if (_intercept) {
                {
                    final int step42 = 1;
                    final int limit42 = _entity._points.getSize() - 1;
                    for (int _i = 0; (step42 > 0 && _i <= limit42) || (step42 < 0 && _i >= limit42); _i = _i + step42) {
                        _pc = new _pdxf3d();
                        _pc = (_pdxf3d) _entity._points.Get(_i);
                        _distancia = Common.Sqrt(Common.Power(Common.Abs(_pc.X - _x), 2.0) + Common.Power(Common.Abs(_pc.Y - _y), 2.0));
                        if (_distancia < _nearestdistance) {
                            _nearestdistance = _distancia;
                            _nearestpoint = _pc;
                        }
                    }
                }
                return true;
            }
            return false;
        }
        return false;
    }

    public boolean _ext_ent_text(clstext _entity, double _x, double _y, int _td) throws Exception {
        _pdxf3d _p = null;
        double _distancia = 0;
        if (_isinsidebox(_entity._minx, _entity._maxx, _entity._miny, _entity._maxy, _x, _y, _td)) {
            {
                final int step2 = 1;
                final int limit2 = _entity._points.getSize() - 1;
                for (int _i = 0; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = _i + step2) {
                    _p = new _pdxf3d();
                    _p = (_pdxf3d) _entity._points.Get(0);
                    _distancia = Common.Sqrt(Common.Power(Common.Abs(_p.X - _x), 2.0) + Common.Power(Common.Abs(_p.Y - _y), 2.0));
                    // El texto se elige si su punto de insercion cae dentro de la tolerancia
                    if (_isinsidebox(_p.X, _p.X, _p.Y, _p.Y, _x, _y, _td)) {
                        _puntocercano_old = _nearestpoint;
                        _entidadcercana_old = _nearestentity;
                        _listapointcercanos_old = _nearestpoints;
                        _tipoentcercana_old = _nearestentitytype;
                        // A text inside the tolerance replaces the current best without comparing
                        // distances, and _bestdistance is left unchanged.
                        _distintpul_old = _distancia;
                        _nearestdistance = _distancia;
                        _nearestpoint = _p;
                        _nearestentity = _entity;
                        _nearestpoints = _entity._points;
                        _nearestlayer = _currententityname;
                        _nearestentitytype = _currententitytype;
                        // The first text point inside the tolerance ends the search for this
                        // entity.
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Searches the active layers for the entity nearest the query point (_x,_y) within tolerance
     * _td.
     */
    public Object _ext_entidad(double _x, double _y, int _td) throws Exception {
        clscapa _capa = null;
        Object _entidad = null;
        // The large value means no candidate yet, since any real distance is smaller. Only these
        // values and _nearestentity are reset. _nearestpoint, _nearestpoints, _nearestlayer and all
        // _old fields keep earlier results until they are replaced.
        _nearestdistance = 9.99999999999999E14;
        _bestdistance = 9.99999999999999E14;
        _nearestentity = Common.Null;
        _anchorx2 = _x;
        _anchory2 = _y;
        // Recorremos todas las capas
        {
            final int step8 = 1;
            final int limit8 = _layers.getSize() - 1;
            for (int _i = 0; (step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8); _i = _i + step8) {
                _capa = new clscapa();
                // Layers are visited in the map's index order. Ties between equal distances
                // therefore go to the earlier layer.
                _capa = (clscapa) _layers.GetValueAt(_i);
                // Solo las capas activadas
                if (_capa._enabled) {
                    // A layer whose extent, as judged by _isinsidebox with _td, does not contain
                    // the query is skipped without visiting its entities.
                    if (_isinsidebox(_capa._minx, _capa._maxx, _capa._miny, _capa._maxy, _x, _y, _td)) {
                        // Color and name are set per layer before its entities, so the helpers
                        // record the layer being walked.
                        _defaultcolor = _capa._color;
                        _currententityname = _capa._layername;
                        {
                            final int step22 = 1;
                            final int limit22 = _capa._items.getSize() - 1;
                            for (int _j = 0; (step22 > 0 && _j <= limit22) || (step22 < 0 && _j >= limit22); _j = _j + step22) {
                                _entidad = new Object();
                                _entidad = _capa._items.Get(_j);
                                if (_entidad instanceof clspoint) {
                                    // The type must be set before the call because a winning
                                    // helper copies _currententitytype into _nearestentitytype.
                                    // Helper return values are ignored, and results arrive only
                                    // through the fields.
                                    _currententitytype = "POINT";
                                    _ext_ent_point((clspoint) _entidad, _x, _y, _td);
                                } else if (_entidad instanceof clsline) {
                                    _currententitytype = "LINE";
                                    _ext_ent_line((clsline) _entidad, _x, _y, _td);
                                } else if (_entidad instanceof clspolyline) {
                                    _currententitytype = "POLYLINE";
                                    _ext_ent_polyline((clspolyline) _entidad, _x, _y, _td);
                                } else if (_entidad instanceof clslwpolyline) {
                                    _currententitytype = "LWPOLYLINE";
                                    _ext_ent_lwpolyline((clslwpolyline) _entidad, _x, _y, _td);
                                } else if (_entidad instanceof clscircle) {
                                    _currententitytype = "CIRCLE";
                                    _ext_ent_circle((clscircle) _entidad, _x, _y, _td);
                                } else if (_entidad instanceof clsarc) {
                                    _currententitytype = "ARC";
                                    _ext_ent_arc((clsarc) _entidad, _x, _y, _td);
                                } else if (_entidad instanceof clsellipse) {
                                    _currententitytype = "ELLIPSE";
                                    _ext_ent_ellipse((clsellipse) _entidad, _x, _y, _td);
                                } else if (_entidad instanceof clsspline) {
                                    _currententitytype = "SPLINE";
                                    _ext_ent_spline((clsspline) _entidad, _x, _y, _td);
                                } else if (_entidad instanceof clsmline) {
                                    _currententitytype = "MLINE";
                                    _ext_ent_mline((clsmline) _entidad, _x, _y, _td);
                                } else if (_entidad instanceof cls3dface) {
                                    _currententitytype = "3DFACE";
                                    _ext_ent_3dface((cls3dface) _entidad, _x, _y, _td);
                                } else if (!(_entidad instanceof clstext) && _entidad instanceof clsmtext) {
                                    // Los textos no se buscan aqui
                                }
                            }
                        }
                    }
                }
            }
        }
        // Returns the entity chosen by the helpers in this search, or Common.Null when none was
        // chosen.
        return (_nearestentity == null) ? Common.Null : _nearestentity;
    }

// Finds the entity or point under the cursor and works out the snapped coordinate.

public _pdxf3d _ext_xyz(double x, double y) throws Exception {
    // Initialize is never called on this point, so IsInitialized stays false unless the fallback
    // result replaces it.
    _pdxf3d point = new _pdxf3d();
    // This is the pick box side in pixels, so a _linewidth2 of 2 gives a 20 px box.
    int pix = _linewidth2 * 10;
    int px = rtns._toint(ba, (x - _originx) * _scale);
    int py = rtns._toint(ba, (y - _originy) * _scale);
    // Canvas Y grows downward, so the drawing Y is flipped. With _canvasheight 800 and py 100 the
    // box centres at 700.
    int screenY = _canvasheight - py;
    CanvasWrapper.RectWrapper box = new CanvasWrapper.RectWrapper();
    // The box is centred on the cursor and the halves are truncated, so px 100 with pix 25 spans
    // 87 to 112.
    box.Initialize((int) (px - pix / 2.0), (int) (screenY - pix / 2.0), (int) (px + pix / 2.0), (int) (screenY + pix / 2.0));
    Rect rect = box.getObject();
    // light gray outline of the pick box
    _canvas.DrawRect(rect, -3355444, false, _linewidth2);
    // "no candidate found yet" sentinel
    _nearestdistance = 9.99999999999999E14;
    _bestdistance = 9.99999999999999E14;
    _distintpul_old = 9.99999999999999E14;
    // Clear both candidates so the branches below see only entities found in this call.
    _nearestentity = Common.Null;
    _entidadcercana_old = Common.Null;
    _anchorx2 = x;
    _anchory2 = y;
    // An empty map gives -1, so the loop does not run.
    int lastLayer = _layers.getSize() - 1;
    for (int layerIndex = 0; layerIndex <= lastLayer; layerIndex++) {
        clscapa capa = (clscapa) _layers.GetValueAt(layerIndex);
        if (capa._enabled) {
            // Layers failing the extent test are skipped along with all their entities.
            if (_isinsidebox(capa._minx, capa._maxx, capa._miny, capa._maxy, x, y, pix)) {
                // Set before the entity loop so the handlers run with this layer's colour and
                // name.
                _defaultcolor = capa._color;
                _currententityname = capa._layername;
                int lastEntity = capa._items.getSize() - 1;
                for (int entityIndex = 0; entityIndex <= lastEntity; entityIndex++) {
                    Object fxs = capa._items.Get(entityIndex);
                    if (fxs instanceof clspoint) {
                        // Set before each call so it names the entity being examined.
                        _currententitytype = "POINT";
                        _ext_ent_point((clspoint) fxs, x, y, pix);
                    } else if (fxs instanceof clsline) {
                        _currententitytype = "LINE";
                        _ext_ent_line((clsline) fxs, x, y, pix);
                    } else if (fxs instanceof clspolyline) {
                        _currententitytype = "POLYLINE";
                        _ext_ent_polyline((clspolyline) fxs, x, y, pix);
                    } else if (fxs instanceof clslwpolyline) {
                        _currententitytype = "LWPOLYLINE";
                        _ext_ent_lwpolyline((clslwpolyline) fxs, x, y, pix);
                    } else if (fxs instanceof clscircle) {
                        _currententitytype = "CIRCLE";
                        _ext_ent_circle((clscircle) fxs, x, y, pix);
                    } else if (fxs instanceof clsarc) {
                        _currententitytype = "ARC";
                        _ext_ent_arc((clsarc) fxs, x, y, pix);
                    } else if (fxs instanceof clsellipse) {
                        _currententitytype = "ELLIPSE";
                        _ext_ent_ellipse((clsellipse) fxs, x, y, pix);
                    } else if (fxs instanceof clsspline) {
                        _currententitytype = "SPLINE";
                        _ext_ent_spline((clsspline) fxs, x, y, pix);
                    } else if (fxs instanceof clsmline) {
                        _currententitytype = "MLINE";
                        _ext_ent_mline((clsmline) fxs, x, y, pix);
                    } else if (fxs instanceof cls3dface) {
                        _currententitytype = "3DFACE";
                        _ext_ent_3dface((cls3dface) fxs, x, y, pix);
                    }
                    // text entities are not snapped here
                }
            }
        }
    }
    // Still null means no entity claimed the cursor, so fall back to the scan that also covers
    // text.
    if (_nearestentity == null) {
        point = _ext_xyz_2(x, y);
    } else if (_entidadcercana_old == null) {
        point.X = _nearestpoint.X;
        point.Y = _nearestpoint.Y;
        point.z = _nearestpoint.z;
    } else if (!(_nearestentity instanceof clstext) && !(_nearestentity instanceof clsmtext)
            && !(_nearestentity instanceof clspoint) && !(_entidadcercana_old instanceof clstext)
            && !(_entidadcercana_old instanceof clsmtext) && !(_entidadcercana_old instanceof clspoint)) {
        // pix is in screen pixels and dividing by scale gives drawing units, so 20 px at scale 4
        // is 5 units.
        if (_bestdistance < pix / _scale && _nearestpoints.getSize() > 0) {
            // A crossing is sought only when both entities are within tolerance and both have
            // vertex lists.
            if (_distintpul_old < pix / _scale && _listapointcercanos_old.getSize() > 0) {
                Common.Log("Hay dos Entidades en la zona de picado...");
                point.X = _nearestpoint.X;
                point.Y = _nearestpoint.Y;
                point.z = _nearestpoint.z;
                // walk the segments of both entities and look for their crossing
                _pdxf3d first = (_pdxf3d) _nearestpoints.Get(0);
                double p1x = first.X;
                double p1y = first.Y;
                double p1z = first.z;
                int lastPoint = _nearestpoints.getSize() - 1;
                for (int pointIndex = 1; pointIndex <= lastPoint; pointIndex++) {
                    _pdxf3d next = (_pdxf3d) _nearestpoints.Get(pointIndex);
                    double p2x = next.X;
                    double p2y = next.Y;
                    double p2z = next.z;
                    // The older list restarts for every segment of the nearest entity, so every
                    // pair of segments is tested.
                    _pdxf3d oldFirst = (_pdxf3d) _listapointcercanos_old.Get(0);
                    double q1x = oldFirst.X;
                    double q1y = oldFirst.Y;
                    double q1z = oldFirst.z;
                    int lastOldPoint = _listapointcercanos_old.getSize() - 1;
                    for (int oldIndex = 1; oldIndex <= lastOldPoint; oldIndex++) {
                        _pdxf3d oldNext = (_pdxf3d) _listapointcercanos_old.Get(oldIndex);
                        double q2x = oldNext.X;
                        double q2y = oldNext.Y;
                        double q2z = oldNext.z;
                        // Circle and arc are tried on the nearest entity first, then on the older
                        // one. The hit is read back from _anchorx and _anchory, with _centerx used as
                        // Z.
                        if (_nearestentity instanceof clscircle) {
                            clscircle circle = (clscircle) _nearestentity;
                            _pdxf3d center = (_pdxf3d) circle._points.Get(0);
                            if (_inter_recta_circulo(q1x, q1y, q1z, q2x, q2y, q2z, center.X, center.Y,
                                    circle._radius, x, y, pix)) {
                                point.X = _anchorx;
                                point.Y = _anchory;
                                point.z = _centerx;
                            }
                        } else if (_nearestentity instanceof clsarc) {
                            clsarc arc = (clsarc) _nearestentity;
                            _pdxf3d center = (_pdxf3d) arc._points.Get(0);
                            if (_inter_recta_circulo(q1x, q1y, q1z, q2x, q2y, q2z, center.X, center.Y,
                                    arc._radius, x, y, pix)) {
                                point.X = _anchorx;
                                point.Y = _anchory;
                                point.z = _centerx;
                            }
                        } else if (_entidadcercana_old instanceof clscircle) {
                            clscircle circle = (clscircle) _entidadcercana_old;
                            _pdxf3d center = (_pdxf3d) circle._points.Get(0);
                            if (_inter_recta_circulo(p1x, p1y, p1z, p2x, p2y, p2z, center.X, center.Y,
                                    circle._radius, x, y, pix)) {
                                point.X = _anchorx;
                                point.Y = _anchory;
                                point.z = _centerx;
                            }
                        } else if (_entidadcercana_old instanceof clsarc) {
                            clsarc arc = (clsarc) _entidadcercana_old;
                            _pdxf3d center = (_pdxf3d) arc._points.Get(0);
                            if (_inter_recta_circulo(p1x, p1y, p1z, p2x, p2y, p2z, center.X, center.Y,
                                    arc._radius, x, y, pix)) {
                                point.X = _anchorx;
                                point.Y = _anchory;
                                point.z = _centerx;
                            }
                        } else if (_inter_recta_recta(p1x, p1y, p1z, p2x, p2y, p2z, q1x, q1y, q2x, q2y)) {
                            if (_isinsidebox(x - pix / _scale, x + pix / _scale, y - pix / _scale,
                                    y + pix / _scale, _anchorx, _anchory, 0)) {
                                point.X = _anchorx;
                                point.Y = _anchory;
                                point.z = _centerx;
                            }
                        }
                        // Shift the window so the next pass uses the following pair of vertices.
                        q1z = q2z;
                        q1y = q2y;
                        q1x = q2x;
                    }
                    p1z = p2z;
                    p1y = p2y;
                    p1x = p2x;
                }
                // Later segment pairs overwrite earlier hits, so the last qualifying pair decides.
                // If no pair qualifies, point keeps the nearest vertex.
                return point;
            }
            point.X = _nearestpoint.X;
            point.Y = _nearestpoint.Y;
            point.z = _nearestpoint.z;
        } else {
            point.X = _nearestpoint.X;
            point.Y = _nearestpoint.Y;
            point.z = _nearestpoint.z;
        }
    } else {
        point.X = _nearestpoint.X;
        point.Y = _nearestpoint.Y;
        point.z = _nearestpoint.z;
    }
    return point;
}

public _pdxf3d _ext_xyz_2(double x, double y) throws Exception {
    // Only the distance is reset, not _nearestpoint, so it is returned as the handlers leave it.
    _nearestdistance = 9.99999999999999E14;
    int lastLayer = _layers.getSize() - 1;
    for (int layerIndex = 0; layerIndex <= lastLayer; layerIndex++) {
        clscapa capa = (clscapa) _layers.GetValueAt(layerIndex);
        if (capa._enabled) {
            // Unlike the pick-box test, this check does not use the cursor position.
            if (_isinsiderect(capa._minx, capa._maxx, capa._miny, capa._maxy)) {
                _defaultcolor = capa._color;
                _currententityname = capa._layername;
                int lastEntity = capa._items.getSize() - 1;
                for (int entityIndex = 0; entityIndex <= lastEntity; entityIndex++) {
                    Object fxs = capa._items.Get(entityIndex);
                    if (fxs instanceof clspoint) {
                        _currententitytype = "POINT";
                        _ext_xyz_point((clspoint) fxs, x, y);
                    } else if (fxs instanceof clsline) {
                        _currententitytype = "LINE";
                        _ext_xyz_line((clsline) fxs, x, y);
                    } else if (fxs instanceof clspolyline) {
                        _currententitytype = "POLYLINE";
                        _ext_xyz_polyline((clspolyline) fxs, x, y);
                    } else if (fxs instanceof clslwpolyline) {
                        _currententitytype = "LWPOLYLINE";
                        _ext_xyz_lwpolyline((clslwpolyline) fxs, x, y);
                    } else if (fxs instanceof clscircle) {
                        _currententitytype = "CIRCLE";
                        _ext_xyz_circle((clscircle) fxs, x, y);
                    } else if (fxs instanceof clsarc) {
                        _currententitytype = "ARC";
                        _ext_xyz_arc((clsarc) fxs, x, y);
                    } else if (fxs instanceof clsellipse) {
                        _currententitytype = "ELLIPSE";
                        _ext_xyz_ellipse((clsellipse) fxs, x, y);
                    } else if (fxs instanceof clsspline) {
                        _currententitytype = "SPLINE";
                        _ext_xyz_spline((clsspline) fxs, x, y);
                    } else if (fxs instanceof clsmline) {
                        _currententitytype = "MLINE";
                        _ext_xyz_mline((clsmline) fxs, x, y);
                    } else if (fxs instanceof cls3dface) {
                        _currententitytype = "3DFACE";
                        _ext_xyz_3dface((cls3dface) fxs, x, y);
                    } else if (fxs instanceof clstext) {
                        _currententitytype = "TEXT";
                        _ext_xyz_text((clstext) fxs, x, y);
                    } else if (fxs instanceof clsmtext) {
                        _currententitytype = "MTEXT";
                        _ext_xyz_mtext((clsmtext) fxs, x, y);
                    }
                }
            }
        }
    }
    return _nearestpoint;
}

/**
 * Finds the drawing point nearest to a given position. Each _ext_xyz_* method scans one entity and
 * only ever lowers _nearestdistance, so a search over many entities keeps the overall closest
 * point. Before a search, _nearestdistance must be set above any possible distance: at its initial
 * 0.0 no distance is ever smaller, and nothing is recorded.
 */

    /**
     * Compares the position (xx, yy) with each point of the face and records the closest one found
     * so far. Always returns an empty string; the result is left in the nearest* fields.
     * _currententityname and _currententitytype must be set beforehand, since they are copied into
     * _nearestlayer and _nearestentitytype.
     */
    public String _ext_xyz_3dface(cls3dface extEnt3dface, double xx, double yy) throws Exception {
        int i = 0;
        int d1 = 0;
        double distance = 0;
        double k = 0;
        _pdxf3d point = null;

        point = new _pdxf3d();

        // Проверим границы объекта. Если проверка не прошла, то выйдем
        if (_isinsiderect(extEnt3dface._minx, extEnt3dface._maxx, extEnt3dface._miny, extEnt3dface._maxy) == false) {
            // An entity whose bounds fail the check is skipped whole, and the nearest* fields stay
            // as they were.
            return "";
        }
        // Запустим цикл поиска всех точек
        d1 = 0;
        // d1 stays 0, so the step is i + 1 and every point is visited. An empty list skips the
        // loop.
        for (i = d1; i <= extEnt3dface._lstpoints.getSize() - 1; i = i + d1 + 1) {
            // Every element must be a _pdxf3d, or the cast throws ClassCastException.
            point = (_pdxf3d) (extEnt3dface._lstpoints.Get(i));
            // Узнаем расстояние между точками
            k = xx - point.X;
            // Planar distance in drawing units: for (xx, yy) = (3, 4) and a point at (0, 0) it is
            // sqrt(9 + 16) = 5.
            distance = __c.Sqrt(__c.Power(__c.Abs(k), 2) + __c.Power(__c.Abs(yy - point.Y), 2));
            // Strict comparison: on a tie the first point found keeps its place, including a point
            // from an entity scanned earlier.
            if (distance < _nearestdistance) {
                _nearestdistance = distance;
                // The list element itself is stored, not a copy.
                _nearestpoint = point;
                _nearestentity = extEnt3dface;
                _nearestpoints = extEnt3dface._lstpoints;
                _nearestlayer = _currententityname;
                _nearestentitytype = _currententitytype;
            }
        }
        return "";
    }

    /**
     * Same search as for a 3D face, over the points of an arc.
     */
    public String _ext_xyz_arc(clsarc extEntarc, double xx, double yy) throws Exception {
        int i = 0;
        int d1 = 0;
        double distance = 0;
        double k = 0;
        _pdxf3d point = null;

        point = new _pdxf3d();

        // Проверим границы объекта. Если проверка не прошла, то выйдем
        if (_isinsiderect(extEntarc._minx, extEntarc._maxx, extEntarc._miny, extEntarc._maxy) == false) {
            return "";
        }
        // Запустим цикл поиска всех точек
        d1 = 0;
        for (i = d1; i <= extEntarc._points.getSize() - 1; i = i + d1 + 1) {
            point = (_pdxf3d) (extEntarc._points.Get(i));
            // Узнаем расстояние между точками
            k = xx - point.X;
            distance = __c.Sqrt(__c.Power(__c.Abs(k), 2) + __c.Power(__c.Abs(yy - point.Y), 2));
            if (distance < _nearestdistance) {
                _nearestdistance = distance;
                _nearestpoint = point;
                _nearestentity = extEntarc;
                _nearestpoints = extEntarc._points;
                _nearestlayer = _currententityname;
                _nearestentitytype = _currententitytype;
            }
        }
        return "";
    }

    /**
     * Same search as for a 3D face, over the points of a circle.
     */
    public String _ext_xyz_circle(clscircle extEntcircle, double xx, double yy) throws Exception {
        int i = 0;
        int d1 = 0;
        double distance = 0;
        double k = 0;
        _pdxf3d point = null;

        point = new _pdxf3d();

        // Проверим границы объекта. Если проверка не прошла, то выйдем
        if (_isinsiderect(extEntcircle._minx, extEntcircle._maxx, extEntcircle._miny, extEntcircle._maxy) == false) {
            return "";
        }
        // Запустим цикл поиска всех точек
        d1 = 0;
        for (i = d1; i <= extEntcircle._points.getSize() - 1; i = i + d1 + 1) {
            point = (_pdxf3d) (extEntcircle._points.Get(i));
            // Узнаем расстояние между точками
            k = xx - point.X;
            distance = __c.Sqrt(__c.Power(__c.Abs(k), 2) + __c.Power(__c.Abs(yy - point.Y), 2));
            if (distance < _nearestdistance) {
                _nearestdistance = distance;
                _nearestpoint = point;
                _nearestentity = extEntcircle;
                _nearestpoints = extEntcircle._points;
                _nearestlayer = _currententityname;
                _nearestentitytype = _currententitytype;
            }
        }
        return "";
    }

    /**
     * Same search as for a 3D face, over the points of an ellipse.
     */
    public String _ext_xyz_ellipse(clsellipse extEntellipse, double xx, double yy) throws Exception {
        int i = 0;
        int d1 = 0;
        double distance = 0;
        double k = 0;
        _pdxf3d point = null;

        point = new _pdxf3d();

        // Проверим границы объекта. Если проверка не прошла, то выйдем
        if (_isinsiderect(extEntellipse._minx, extEntellipse._maxx, extEntellipse._miny, extEntellipse._maxy) == false) {
            return "";
        }
        // Запустим цикл поиска всех точек
        d1 = 0;
        for (i = d1; i <= extEntellipse._points.getSize() - 1; i = i + d1 + 1) {
            point = (_pdxf3d) (extEntellipse._points.Get(i));
            // Узнаем расстояние между точками
            k = xx - point.X;
            distance = __c.Sqrt(__c.Power(__c.Abs(k), 2) + __c.Power(__c.Abs(yy - point.Y), 2));
            if (distance < _nearestdistance) {
                _nearestdistance = distance;
                _nearestpoint = point;
                _nearestentity = extEntellipse;
                _nearestpoints = extEntellipse._points;
                _nearestlayer = _currententityname;
                _nearestentitytype = _currententitytype;
            }
        }
        return "";
    }

    /**
     * Same search as for a 3D face, over the points of a line.
     */
    public String _ext_xyz_line(clsline extEntline, double xx, double yy) throws Exception {
        int i = 0;
        int d1 = 0;
        double distance = 0;
        double k = 0;
        _pdxf3d point = null;

        point = new _pdxf3d();

        // Проверим границы объекта. Если проверка не прошла, то выйдем
        if (_isinsiderect(extEntline._minx, extEntline._maxx, extEntline._miny, extEntline._maxy) == false) {
            return "";
        }
        // Запустим цикл поиска всех точек
        d1 = 0;
        for (i = d1; i <= extEntline._points.getSize() - 1; i = i + d1 + 1) {
            point = (_pdxf3d) (extEntline._points.Get(i));
            // Узнаем расстояние между точками
            k = xx - point.X;
            distance = __c.Sqrt(__c.Power(__c.Abs(k), 2) + __c.Power(__c.Abs(yy - point.Y), 2));
            if (distance < _nearestdistance) {
                _nearestdistance = distance;
                _nearestpoint = point;
                _nearestentity = extEntline;
                _nearestpoints = extEntline._points;
                _nearestlayer = _currententityname;
                _nearestentitytype = _currententitytype;
            }
        }
        return "";
    }

    /**
     * Same search as for a 3D face, over the points of a light polyline.
     */
    public String _ext_xyz_lwpolyline(clslwpolyline extEntlwpolyline, double xx, double yy) throws Exception {
        int i = 0;
        int d1 = 0;
        double distance = 0;
        double k = 0;
        _pdxf3d point = null;

        point = new _pdxf3d();

        // Проверим границы объекта. Если проверка не прошла, то выйдем
        if (_isinsiderect(extEntlwpolyline._minx, extEntlwpolyline._maxx, extEntlwpolyline._miny, extEntlwpolyline._maxy) == false) {
            return "";
        }
        // Запустим цикл поиска всех точек
        d1 = 0;
        for (i = d1; i <= extEntlwpolyline._points.getSize() - 1; i = i + d1 + 1) {
            point = (_pdxf3d) (extEntlwpolyline._points.Get(i));
            // Узнаем расстояние между точками
            k = xx - point.X;
            distance = __c.Sqrt(__c.Power(__c.Abs(k), 2) + __c.Power(__c.Abs(yy - point.Y), 2));
            if (distance < _nearestdistance) {
                _nearestdistance = distance;
                _nearestpoint = point;
                _nearestentity = extEntlwpolyline;
                _nearestpoints = extEntlwpolyline._points;
                _nearestlayer = _currententityname;
                _nearestentitytype = _currententitytype;
            }
        }
        return "";
    }

    /**
     * Same search as for a 3D face, over the points of a multiline.
     */
    public String _ext_xyz_mline(clsmline extEntmline, double xx, double yy) throws Exception {
        int i = 0;
        int d1 = 0;
        double distance = 0;
        double k = 0;
        _pdxf3d point = null;

        point = new _pdxf3d();

        // Проверим границы объекта. Если проверка не прошла, то выйдем
        if (_isinsiderect(extEntmline._minx, extEntmline._maxx, extEntmline._miny, extEntmline._maxy) == false) {
            return "";
        }
        // Запустим цикл поиска всех точек
        d1 = 0;
        for (i = d1; i <= extEntmline._points.getSize() - 1; i = i + d1 + 1) {
            point = (_pdxf3d) (extEntmline._points.Get(i));
            // Узнаем расстояние между точками
            k = xx - point.X;
            distance = __c.Sqrt(__c.Power(__c.Abs(k), 2) + __c.Power(__c.Abs(yy - point.Y), 2));
            if (distance < _nearestdistance) {
                _nearestdistance = distance;
                _nearestpoint = point;
                _nearestentity = extEntmline;
                _nearestpoints = extEntmline._points;
                _nearestlayer = _currententityname;
                _nearestentitytype = _currententitytype;
            }
        }
        return "";
    }

    /**
     * For text only the first point counts. Each pass reads index 0, so the loop compares that
     * same point once per list element, and only the first pass can change the result.
     */
    public String _ext_xyz_mtext(clsmtext extEntmtext, double xx, double yy) throws Exception {
        int i = 0;
        int d1 = 0;
        double distance = 0;
        double k = 0;
        _pdxf3d point = null;

        point = new _pdxf3d();

        // Проверим границы объекта. Если проверка не прошла, то выйдем
        if (_isinsiderect(extEntmtext._minx, extEntmtext._maxx, extEntmtext._miny, extEntmtext._maxy) == false) {
            return "";
        }
        // Запустим цикл поиска всех точек (для текста берётся первая точка)
        d1 = 0;
        for (i = d1; i <= extEntmtext._points.getSize() - 1; i = i + d1 + 1) {
            point = (_pdxf3d) (extEntmtext._points.Get(0));
            // Узнаем расстояние между точками
            k = xx - point.X;
            distance = __c.Sqrt(__c.Power(__c.Abs(k), 2) + __c.Power(__c.Abs(yy - point.Y), 2));
            if (distance < _nearestdistance) {
                _nearestdistance = distance;
                _nearestpoint = point;
                _nearestentity = extEntmtext;
                _nearestpoints = extEntmtext._points;
                _nearestlayer = _currententityname;
                _nearestentitytype = _currententitytype;
            }
        }
        return "";
    }

    /**
     * Same search for a point entity, except that its bounds go through _isinsideview rather than
     * _isinsiderect.
     */
    public String _ext_xyz_point(clspoint extEntpoint, double xx, double yy) throws Exception {
        int i = 0;
        int d1 = 0;
        double distance = 0;
        double k = 0;
        _pdxf3d point = null;

        point = new _pdxf3d();

        // Проверим границы объекта. Если проверка не прошла, то выйдем
        if (_isinsideview(extEntpoint._minx, extEntpoint._maxx, extEntpoint._miny, extEntpoint._maxy) == false) {
            return "";
        }
        // Запустим цикл поиска всех точек
        d1 = 0;
        for (i = d1; i <= extEntpoint._points.getSize() - 1; i = i + d1 + 1) {
            point = (_pdxf3d) (extEntpoint._points.Get(i));
            // Узнаем расстояние между точками
            k = xx - point.X;
            distance = __c.Sqrt(__c.Power(__c.Abs(k), 2) + __c.Power(__c.Abs(yy - point.Y), 2));
            if (distance < _nearestdistance) {
                _nearestdistance = distance;
                _nearestpoint = point;
                _nearestentity = extEntpoint;
                _nearestpoints = extEntpoint._points;
                _nearestlayer = _currententityname;
                _nearestentitytype = _currententitytype;
            }
        }
        return "";
    }

/**
 * Keeps the visible window, the layer map (name to clscapa) and the running result of a
 * nearest-vertex search. The nearest* fields are only ever lowered or replaced by the _ext_xyz_*
 * methods, so they must be reset before each search.
 */
public String  _ext_xyz_polyline(clspolyline p, double x,double y) throws Exception{
_pdxf3d a = null;
double xa = 0;
double ya = 0;
double x2a = 0;
double x1a = 0;
int step = 0;
int limit = 0;
if (_isinsiderect(p._minx,p._maxx,p._miny,p._maxy)==__c.True) { 
{
step = 1;
limit = (int) (p._points.getSize()-1);
// An empty point list gives limit -1, so the loop does not run and nothing is read.
for (int i = 0 ; i <= limit; i = i + step ) {
a = (_pdxf3d)(p._points.Get(i));
xa = a.X-x;
x2a = xa*xa;
x1a = x2a;
ya = a.Y-y;
x2a = ya*ya;
x2a = x1a+x2a;
x2a = __c.Sqrt(x2a);
// keep the vertex closest to (x, y)
if (x2a<_nearestdistance) { 
_nearestdistance = x2a;
_nearestpoint = a;
_nearestentity = p;
_nearestpoints = p._points;
_nearestlayer = _currententityname;
_nearestentitytype = _currententitytype;
 };
 }
};
return "";
 };
return "";
}
public String  _ext_xyz_spline(clsspline p, double x,double y) throws Exception{
_pdxf3d a = null;
double xa = 0;
double ya = 0;
double x2a = 0;
double x1a = 0;
int step = 0;
int limit = 0;
if (_isinsiderect(p._minx,p._maxx,p._miny,p._maxy)==__c.True) { 
{
step = 1;
limit = (int) (p._points.getSize()-1);
for (int i = 0 ; i <= limit; i = i + step ) {
a = (_pdxf3d)(p._points.Get(i));
xa = a.X-x;
x2a = xa*xa;
x1a = x2a;
ya = a.Y-y;
x2a = ya*ya;
x2a = x1a+x2a;
x2a = __c.Sqrt(x2a);
// keep the vertex closest to (x, y)
if (x2a<_nearestdistance) { 
_nearestdistance = x2a;
_nearestpoint = a;
_nearestentity = p;
_nearestpoints = p._points;
_nearestlayer = _currententityname;
_nearestentitytype = _currententitytype;
 };
 }
};
return "";
 };
return "";
}
public String  _ext_xyz_text(clstext te, double x,double y) throws Exception{
_pdxf3d a = null;
double xa = 0;
double ya = 0;
double x2a = 0;
double x1a = 0;
int step = 0;
int limit = 0;
if (_isinsiderect(te._minx,te._maxx,te._miny,te._maxy)==__c.True) { 
{
step = 1;
limit = (int) (te._points.getSize()-1);
for (int i = 0 ; i <= limit; i = i + step ) {
// a text is located by its first point only
a = (_pdxf3d)(te._points.Get((int) (0)));
xa = a.X-x;
x2a = xa*xa;
x1a = x2a;
ya = a.Y-y;
x2a = ya*ya;
x2a = x1a+x2a;
x2a = __c.Sqrt(x2a);
if (x2a<_nearestdistance) { 
_nearestdistance = x2a;
_nearestpoint = a;
_nearestentity = te;
_nearestpoints = te._points;
_nearestlayer = _currententityname;
_nearestentitytype = _currententitytype;
 };
 }
};
return "";
 };
return "";
}
/**
 * Arguments are the entity's bounds in the order _minx, _maxx, _miny, _maxy. The visible window is
 * _originx.._maxx by _originy..lineWidth, and touching an edge counts as inside.
 */
public boolean  _isinsiderect(double x,double xx,double y,double yy) throws Exception{
double dx = 0;
double dy = 0;
double d = 0;
if (x>_maxx) { 
return __c.False;};
if (xx<_originx) { 
return __c.False;};
if (y>_linewidth) { 
return __c.False;};
if (yy<_originy) { 
return __c.False;};
dx = xx-x;
dy = yy-y;
d = __c.Sqrt(dx*dx+dy*dy)*_scale;
// entities that would be drawn too small on screen are skipped
if ((dx!=0 || dy!=0) && d<_linewidth2*3) { 
return __c.False;};
return __c.True;
}
/**
 * This uses the same window test as _isinsiderect, but without the size filter.
 */
public boolean  _isinsideview(double x,double xx,double y,double yy) throws Exception{
boolean a = false;
a = false;
if (x>_maxx) { 
return a;};
if (xx<_originx) { 
return a;};
if (y>_linewidth) { 
return a;};
if (yy<_originy) { 
return a;};
a = __c.True;
return a;
}
public boolean  _isinsidebox(double x,double xx,double y,double yy,double center_x,double center_y,int size) throws Exception{
double w2 = 0;
boolean a = false;
// Converts a pixel half-size to drawing units: 10 at scale 2 gives a box of centre ±5. A scale of
// 0 makes the half-width infinite, so every box overlaps.
w2 = size/(double)_scale;
a = false;
if (x>center_x+w2) { 
return a;};
if (xx<center_x-w2) { 
return a;};
if (y>center_y+w2) { 
return a;};
if (yy<center_y-w2) { 
return a;};
a = __c.True;
return a;
}
public String  _addface3d(cls3dface p, double dx,double dy,double dz,double sxy,double sz,double o,double rotz,int newcolor) throws Exception{
cls3dface f3 = null;
_pdxf3d p2 = null;
clscapa c = null;
int color = 0;
String layer = "";
double xpc = 0;
double a1 = 0;
double x = 0;
double y = 0;
int step = 0;
int limit = 0;
color = newcolor;
layer = p._moduleobjectname;
// without a new colour, use the entity's own colour or, failing that, its layer's
if (newcolor==-1) { 
if (p._color==-1) { 
c = (clscapa)(_layers.Get(p._moduleobjectname));
color = c._color;
 }else {
color = p._color;
 };
 };
f3 = new cls3dface();
f3._initialize(ba,layer,color);
{
step = 1;
limit = (int) (p._lstpoints.getSize()-1);
for (int i = 0 ; i <= limit; i = i + step ) {
p2 = (_pdxf3d)(p._lstpoints.Get(i));
if (rotz==0) { 
x = p2.X*sxy+dx;
y = p2.Y*sz+dy;
 }else {
// rotate the point around the origin by rotz degrees
xpc = Math.pow(p2.X,2)+Math.pow(p2.Y,2);
xpc = __c.Sqrt(xpc);
a1 = _angulograd(p2.X,p2.Y)+rotz;
if (a1>360) { 
// The angle is wrapped only once, so a value of exactly 360 is kept.
a1 = a1-360;};
x = xpc*sxy*__c.Sin(Math.PI*a1/(double)180)+dx;
y = xpc*sz*__c.Cos(a1*Math.PI/(double)180)+dy;
 };
f3._addpoint(x,y,p2.z*sxy+dz);
 };
 };
if (_layers.ContainsKey((Object)(layer))) { 
c = (clscapa)(_layers.Get((Object)(layer)));
c._items.Add((Object)(f3));
 }else {
c = new clscapa();
c._initialize(ba);
c._color = __c.Colors.Black;
c._layername = layer;
c._linetype = BA.NumberToString(0);
c._enabled = __c.True;
c._items.Add((Object)(f3));
_layers.Put((Object)(c._layername),(Object)(c));
 };
// This widens the layer's extent with the new entity's bounds.
c._definir_ext(f3._minx,f3._miny,f3._maxx,f3._maxy);
_entitycount = (int) (_entitycount+1);
return "";
}
public String  _addarc(clsarc p, double dx,double dy,double dz,double sxy,double sz,double o,double rotz,int newcolor) throws Exception{
double radin2 = 0;
double a1 = 0;
double a2 = 0;
int color = 0;
String layer = "";
_pdxf3d a = null;
clsarc arco2 = null;
clscapa c = null;
double xpc = 0;
double angle = 0;
double x = 0;
double y = 0;
double z = 0;
layer = p._layername;
radin2 = sxy*p._radius;
a1 = p._startangle+rotz;
a2 = p._endangle;
color = newcolor;
// without a new colour, use the entity's own colour or, failing that, its layer's
if (newcolor==-1) { 
if (p._color==-1) { 
c = (clscapa)(_layers.Get(p._layername));
color = c._color;
 }else {
color = p._color;
 };
 };
// Only the first point, the centre, is transformed. The radius is scaled by sxy alone.
a = (_pdxf3d)(p._points.Get((int) (0)));
if (rotz==0) { 
x = a.X*sxy+dx;
y = a.Y*sz+dy;
 }else {
// rotate the centre around the origin by rotz degrees
xpc = Math.pow(a.X,2)+Math.pow(a.Y,2);
xpc = __c.Sqrt(xpc);
angle = _angulograd(a.X,a.Y)+rotz;
if (angle>360) { 
angle = angle-360;};
x = xpc*sxy*__c.Sin(Math.PI*angle/(double)180)+dx;
y = xpc*sz*__c.Cos(angle*Math.PI/(double)180)+dy;
 };
z = dz+a.z*sxy;
arco2 = new clsarc();
arco2._initialize(ba,layer,color,x,y,z,radin2,a1,a2);
if (_layers.ContainsKey((Object)(layer))) { 
c = (clscapa)(_layers.Get((Object)(layer)));
c._items.Add((Object)(arco2));
 }else {
c = new clscapa();
c._initialize(ba);
c._color = __c.Colors.Black;
c._layername = layer;
c._linetype = BA.NumberToString(0);
c._enabled = __c.True;
c._items.Add((Object)(arco2));
_layers.Put((Object)(c._layername),(Object)(c));
 };
c._definir_ext(arco2._minx,arco2._miny,arco2._maxx,arco2._maxy);
_entitycount = (int) (_entitycount+1);
return "";
}

/**
 * Keeps layers as a map from layer name to clscapa. Each add method copies one entity through an
 * insertion (origin ox, oy, oz, scalex, scaley, rotation in degrees) and files the copy under its
 * layer, counting it in _entitycount.
 */
    public String addText(clsattdef e,double ox, double oy,double oz,double scalex,double scaley,double scale,double rotation,int newcolor) throws Exception{
        int color;
        double x;
        String layer,textstr;
        double height;
        String style;
        int flags,horizontalMode;
        color=e._color;
        layer=e._layername;
        textstr=e._prompt;
        x=e._insertx;
        height=e._textheight;
        style=e._textstyle;
        flags=e._flags;
        horizontalMode=e._justification;
         // A newcolor of -1 keeps the entity's own colour; any other value overrides it for this
         // copy.
         if(newcolor==-1){
             // When the colour is -1 the entity's layer must already be in layers, as its clscapa
             // supplies the colour.
             if(e._color==-1){
                 // the entity takes its colour from its layer
                 clscapa y1=new clscapa();
                 y1=(clscapa)(_layers.Get(e._layername));
                 newcolor=y1._color;
             }
             else{
                 newcolor=e._color;
             }
         }
        clstext n=new clstext();
        n._initialize(ba,layer,newcolor,textstr,x,BA.NumberToString(height),style,flags,horizontalMode);
        // An empty points list makes cv -1, so the loop adds no points.
        int cv=e._points.getSize()-1;
        int index;
        for(index=0;index<=cv;index++){
             _pdxf3d p=new _pdxf3d();
             p=(_pdxf3d)(e._points.Get(index));
             double xx,yy,zz;
             if(rotation==0){
                 // Without rotation each axis is scaled on its own, then shifted: point (2,3) with
                 // scales 2 and 1 at origin (10,10) lands at (14,13).
                 xx=p.X*scalex+ox;
                 yy=p.Y*scaley+oy;
             }
             else{
                 // turn the point around the insertion origin by the rotation angle
                 double r=Common.Sqrt(Common.Power(p.X,2.0)+Common.Power(p.Y,2.0));
                 double a=_angulograd(p.X,p.Y)+rotation;
                 // One subtraction only: 350 + 30 = 380 becomes 20. Sin and Cos accept any angle,
                 // so this just keeps a smaller; a negative sum is left as it is.
                 if(a>360) a=a-360;
                 // x takes the sine of a and y the cosine; swapping them would mirror each turned
                 // point across the line y = x. The radius is scaled after turning, by scalex for
                 // x and scaley for y, so unequal scales stretch along the drawing axes, not the
                 // block's own axes.
                 xx=ox+(r*scalex)*Common.Sin((Math.PI*a)/180);
                 yy=oy+(r*scaley)*Common.Cos((Math.PI*a)/180);
             }
             // Z is scaled by scalex; there is no separate z scale.
             zz=oz+p.z*scalex;
             n._addpoint(xx, yy, zz);

         }
        clscapa j;
        // An unknown layer is created here: black, line type "0", visible, and stored under its
        // name so later entities on it join the same clscapa.
        if(_layers.ContainsKey(layer)){
            j=(clscapa) (_layers.Get(layer));
            j._items.Add((Object)(n));}
        else{
            j=new clscapa();
            j._initialize(ba);
            j._color=__c.Colors.Black;
            j._layername=layer;
            j._linetype=BA.NumberToString(0);
            j._enabled=__c.True;
            j._items.Add((Object)(n));
            _layers.Put(j._layername,(Object)(j));
        }
        // The layer receives the new entity's extents after all its points are added.
        j._definir_ext(n._minx,n._miny,n._maxx,n._maxy);
        _entitycount+=1;
        // Always returns an empty string.
        return "";
    }
    public String addCircle(clscircle e,double ox, double oy,double oz,double scalex,double scaley,double scale,double rotation,int newcolor) throws Exception{
        int color;
        String layer;
        double x,y,z,r;
        color=e._color;
        layer=e._layername;
        // The radius is scaled by scalex only.
        r=e._radius*scalex;
        if(newcolor==-1){
            if(e._color==-1){
                // the entity takes its colour from its layer
                clscapa y1=new clscapa();
                y1=(clscapa)(_layers.Get(e._layername));
                newcolor=y1._color;
            }
            else{
                newcolor=e._color;
            }
        }
        _pdxf3d p=new _pdxf3d();
        // The entity needs at least one point; point 0 gives its position.
        p=(_pdxf3d)(e._points.Get(0));
        if(rotation==0){
            x=ox+scalex*p.X;
            y=oy+scaley*p.Y;
        }
        else{
            // turn the centre around the insertion origin by the rotation angle
            double rdif=Common.Sqrt(Common.Power(p.X,2.0)+Common.Power(p.Y,2.0));
            double angledif=_angulograd(p.X,p.Y)+rotation;
            if(angledif>360){
                angledif=angledif-360;
            }

            x=ox+(rdif*scalex)*Common.Sin((Common.PI*angledif)/180);
            y=oy+(rdif*scaley)*Common.Cos((Common.PI*angledif)/180);
        }
        z=oz+scalex*p.z;
        clscircle n=new clscircle();
        n._initialize(ba,layer,newcolor,x,y,z,r);
        clscapa j;
        if(_layers.ContainsKey(layer)){
            j=(clscapa) (_layers.Get(layer));
            j._items.Add((Object)(n));}
        else{
            j=new clscapa();
            j._initialize(ba);
            j._color=__c.Colors.Black;
            j._layername=layer;
            j._linetype=BA.NumberToString(0);
            j._enabled=__c.True;
            j._items.Add((Object)(n));
            _layers.Put(j._layername,(Object)(j));
        }
        j._definir_ext(n._minx,n._miny,n._maxx,n._maxy);
        _entitycount+=1;
        return "";
    }
    public String addEllipse(clsellipse e,double ox, double oy,double oz,double scalex,double scaley,double scale,double rotation,int newcolor) throws Exception{
        int color;
        String layer;
        double x,y,r;
        clsellipse n;
        double majorradius,minorradius,rotation2;
        color=e._color;
        layer=e._layer;
        majorradius=e._majorradius*scalex;
        minorradius=e._minorradius*scalex;
        // The insertion rotation is added to the ellipse's own rotation.
        rotation2=e._angle+rotation;
        if(newcolor==-1){
            if(e._color==-1){
                // the entity takes its colour from its layer
                clscapa y1=new clscapa();
                y1=(clscapa)(_layers.Get(e._layer));
                newcolor=y1._color;
            }
            else{
                newcolor=e._color;
            }
        }
        _pdxf3d p=new _pdxf3d();
        p=(_pdxf3d)(e._points.Get(0));
        if(rotation==0){
            x=(ox+scalex*p.X);
            y=(oy+scaley*p.Y);
        }
        else{
            // turn the centre around the insertion origin by the rotation angle
            double rdif=Common.Sqrt(Common.Power(p.X,2.0)+Common.Power(p.Y,2.0));
            double angledif=_angulograd(p.X,p.Y)+rotation;
            if(angledif>360){
                angledif=angledif-360;
            }

            x=ox+(rdif*scalex)*Common.Sin((Common.PI*angledif)/180);
            y=oy+(rdif*scaley)*Common.Cos((Common.PI*angledif)/180);
        }
        // r holds the position's z here, worked out as z is in the other methods.
        r=oz+scalex*p.z;
        n=new clsellipse();        //ellipse
        n._initialize(ba,layer,newcolor,majorradius,minorradius,rotation2,x,y,r);
        clscapa j;
        if(_layers.ContainsKey(layer)){
            j=(clscapa) (_layers.Get(layer));
            j._items.Add((Object)(n));}
        else{
            j=new clscapa();
            j._initialize(ba);
            j._color=__c.Colors.Black;
            j._layername=layer;
            j._linetype=BA.NumberToString(0);
            j._enabled=__c.True;
            j._items.Add((Object)(n));
            _layers.Put(j._layername,(Object)(j));
        }
        j._definir_ext(n._minx,n._miny,n._maxx,n._maxy);
        _entitycount+=1;
        return "";
    }
    public String addLeader(clsleader e,double ox, double oy,double oz,double scalex,double scaley,double scale,double rotation,int newcolor) throws Exception{
        int color;
        String layer;
        double x,y,z,h;
        color=e._color;
        layer=e._layer;
        h=e._thickness;
        if(newcolor==-1){
            if(e._color==-1){
                // the entity takes its colour from its layer
                clscapa y1=new clscapa();
                y1=(clscapa)(_layers.Get(e._layer));
                newcolor=y1._color;
            }
            else{
                newcolor=e._color;
            }
        }
        clsleader n=new clsleader();
        n._initialize(ba,layer,newcolor,h);
        int index;
        int cv=e._points.getSize()-1;
        for(index=0;index<=cv;index++){
            _pdxf3d p=new _pdxf3d();
            p=(_pdxf3d)(e._points.Get(index));
            if(rotation==0){
                x=(ox+scalex*p.X);
                y=(oy+scaley*p.Y);
            }
            else{
                // turn the point around the insertion origin by the rotation angle
                double rdif=Common.Sqrt(Common.Power(p.X,2.0)+Common.Power(p.Y,2.0));
                double angledif=_angulograd(p.X,p.Y)+rotation;
                if(angledif>360){
                    angledif=angledif-360;
                }

                x=ox+(rdif*scalex)*Common.Sin((Common.PI*angledif)/180);
                y=oy+(rdif*scaley)*Common.Cos((Common.PI*angledif)/180);
            }
            z=(oz+scalex*p.z);
            n._addpoint(x,y,z);
        }
        clscapa j=new clscapa();
        if(_layers.ContainsKey(layer)){
            j=(clscapa) (_layers.Get(layer));
            j._items.Add((Object)(n));}
        else{
            j._initialize(ba);
            j._color=__c.Colors.Black;
            j._layername=layer;
            j._linetype=BA.NumberToString(0);
            j._enabled=__c.True;
            j._items.Add((Object)(n));
            _layers.Put(j._layername,(Object)(j));
        }
        j._definir_ext(n._minx,n._miny,n._maxx,n._maxy);
        _entitycount+=1;
        return "";
    }
    public String addHatch(clshatch e,double ox, double oy,double oz,double scalex,double scaley,double scale,double rotation,int newcolor) throws Exception{
        boolean fill=__c.True;
        String layer;
        int color;
        double x,y;
        clshatch n;
        layer=e._layer;
        color=e._color;
        fill=e._filled;
        if(newcolor==-1){
            if(e._color==-1){
                // the entity takes its colour from its layer
                clscapa y1=new clscapa();
                y1=(clscapa)(_layers.Get(e._layer));
                newcolor=y1._color;
            }
            else{
                newcolor=e._color;
            }
        }
        n=new clshatch();
        n._initialize(ba,layer,newcolor);
        int cv=e._points.getSize()-1;
        int index;
        for(index=0;index<=cv;index++){
            _pdxf3d p=new _pdxf3d();
            p=(_pdxf3d)(e._points.Get(index));
            if(rotation==0){
                x=ox+scalex*p.X;
                y=oy+scaley*p.Y;
            }
            else{
                // turn the point around the insertion origin by the rotation angle
                double r=Common.Sqrt(Common.Power(p.X,2.0)+Common.Power(p.Y,2.0));
                double a=_angulograd(p.X,p.Y)+rotation;
                if(a>360) a=a-360;
                x=ox+(r*scalex)*Common.Sin((Common.PI*a)/180);
                y=oy+(r*scaley)*Common.Cos((Common.PI*a)/180);
            }
            // Hatch points keep only x and y; oz and each p.z are not used.
            n._addpoint(x,y);
        }
        clscapa j=new clscapa();
        if(_layers.ContainsKey(layer)){
            j=(clscapa) (_layers.Get(layer));
            j._items.Add((Object)(n));}
        else{
            j._initialize(ba);
            j._color=__c.Colors.Black;
            j._layername=layer;
            j._linetype=BA.NumberToString(0);
            j._enabled=__c.True;
            j._items.Add((Object)(n));
            _layers.Put(j._layername,(Object)(j));
        }
        j._definir_ext(n._minx,n._miny,n._maxx,n._maxy);
        _groupcode=("0");
        _entitycount+=1;
        return "";
    }

/**
 * Builds the drawing's layers. Each add method copies a source entity into a new one, places its
 * points by the insertion point (nx, ny, nz), the scales ex and ey and a rotation in degrees,
 * files it under its layer name and counts it in _entitycount.
 */
/**
 * Copies a line entity point by point. The result keeps the source's layer name, with the color
 * resolved from lay_color.
 */
public String _addline(topview.dxf.es.clsline _ent,double _nx,double _ny,double _nz,double _ex,double _ey,double _ez,double _rotation,int _lay_color) throws Exception{
topview.dxf.es.clsline _customent = null;
int _color = 0;
String _strlayername = "";
double _x = 0;
double _y = 0;
double _z = 0;
double _dist = 0;
double _ang = 0;
int _i = 0;
topview.dxf.es.dxfview._pdxf3d _pt = null;
topview.dxf.es.clscapa _xlayer = null;
_customent = new topview.dxf.es.clsline();
_color = _ent._color;
_strlayername = _ent._layer;
// -1 means "by layer": use the entity's own color, or its layer's color when that is -1 as well
if (_lay_color==-1) { 
if (_ent._color==-1) { 
_xlayer = new topview.dxf.es.clscapa();
// When the entity's color is -1, its layer must already be in _layers. Map.Get returns null for a
// missing key, so reading _color would then throw.
_color = ((topview.dxf.es.clscapa)(_layers.Get((Object)(_ent._layer))))._color;
 }else {
_color = _ent._color;
 };
 }else {
_color = _lay_color;
 };
_customent._initialize(ba,_strlayername,_color);
{
final int step15 = 1;
// An empty point list gives a limit of -1. The loop is skipped, and the entity is still filed and
// counted.
final int limit15 = (int) (_ent._points.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit15 ;_i = _i + step15 ) {
_pt = new topview.dxf.es.dxfview._pdxf3d();
_pt = (topview.dxf.es.dxfview._pdxf3d)(_ent._points.Get(_i));
if (_rotation==0) { 
// Without rotation, the point is scaled and then shifted. For example, (2, 3) with n = (10, 20),
// ex = 2 and ey = 3 lands at (14, 29).
_x = _nx+_pt.X*_ex;
_y = _ny+_pt.Y*_ey;
_z = _nz+_pt.z*_ex;
 }else {
// rotate the point about the insertion origin by the given angle in degrees
_dist = __c.Sqrt(__c.Power(_pt.X,2)+__c.Power(_pt.Y,2));
_ang = _angulograd(_pt.X,_pt.Y)+_rotation;
// A single subtraction maps sums in (360, 720] to (0, 360]. For example, 350 + 30 = 380 becomes
// 20.
if (_ang>360) { 
_ang = _ang-360;
 };
// The distance from the origin is kept and scaled per axis after turning. For example, (3, 4) has
// a distance of 5. The x value takes the sine and the y value the cosine of the turned angle.
_x = _nx+_dist*_ex*__c.Sin(__c.cPI*_ang/(double)180);
_y = _ny+__c.Cos(_ang*__c.cPI/(double)180)*(_dist*_ey);
_z = _nz+_pt.z*_ex;
 };
_customent._addpoint(_x,_y,_z);
 }
};
// The first entity on an unknown layer creates that layer with black color and line type "0", and
// marks it as the last layer. Later entities with the same name join the existing layer.
if (_layers.ContainsKey((Object)(_strlayername))==__c.False) { 
_xlayer = new topview.dxf.es.clscapa();
_xlayer._initialize(ba);
_xlayer._color = __c.Colors.Black;
_xlayer._layername = _strlayername;
_xlayer._linetype = BA.NumberToString(0);
_xlayer._enabled = __c.True;
_xlayer._items.Add((Object)(_customent));
_layers.Put((Object)(_xlayer._layername),(Object)(_xlayer));
 }else {
_xlayer = new topview.dxf.es.clscapa();
_xlayer = (topview.dxf.es.clscapa)(_layers.Get((Object)(_strlayername)));
_xlayer._items.Add((Object)(_customent));
 };
// This reads the entity's bounds only after all its points were added, so the layer's extent
// covers every transformed point.
_xlayer._definir_ext(_customent._minx,_customent._miny,_customent._maxx,_customent._maxy);
_entitycount = (int) (_entitycount+1);
return "";
}
/**
 * Only x and y are placed for each vertex; the point z values and nz are not used. The elevation,
 * closed flag and constant width are copied unchanged.
 */
public String _addlwpolyline(topview.dxf.es.clslwpolyline _entlwpline,double _nx,double _ny,double _nz,double _ex,double _ey,double _ez,double _rotation,int _lay_color) throws Exception{
String _layername = null;
int _vertex_color = 0;
double _elevation = 0;
boolean _bclosed = false;
double _cons_width = 0;
topview.dxf.es.dxfview._pdxf3d _pt = null;
int _i = 0;
double _x = 0;
double _y = 0;
double _dist = 0;
double _ang = 0;
topview.dxf.es.clslwpolyline _lwpolyline = null;
topview.dxf.es.clscapa _xlayer = null;
_layername = _entlwpline._layer;
_vertex_color = _entlwpline._color;
_bclosed = _entlwpline._closed;
_elevation = _entlwpline._elevation;
_cons_width = _entlwpline._constantwidth;
_x = 0;
_y = 0;
_lwpolyline = new topview.dxf.es.clslwpolyline();
// -1 means "by layer": use the entity's own color, or its layer's color when that is -1 as well
if (_lay_color==-1) { 
if (_entlwpline._color==-1) { 
_xlayer = new topview.dxf.es.clscapa();
_vertex_color = ((topview.dxf.es.clscapa)(_layers.Get((Object)(_entlwpline._layer))))._color;
 }else {
_vertex_color = _entlwpline._color;
 };
 }else {
_vertex_color = _lay_color;
 };
_lwpolyline._initialize(ba,_layername,_vertex_color,_elevation,_bclosed,_cons_width);
{
final int step26 = 1;
final int limit26 = (int) (_entlwpline._points.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit26 ;_i = _i + step26 ) {
_pt = new topview.dxf.es.dxfview._pdxf3d();
_pt = (topview.dxf.es.dxfview._pdxf3d)(_entlwpline._points.Get(_i));
if (_rotation==0) { 
_x = _nx+_pt.X*_ex;
_y = _ny+_pt.Y*_ey;
 }else {
// rotate the point about the insertion origin by the given angle in degrees
_dist = __c.Sqrt(__c.Power(_pt.X,2)+__c.Power(_pt.Y,2));
_ang = _angulograd(_pt.X,_pt.Y)+_rotation;
if (_ang>360) { 
_ang = _ang-360;
 };
_x = _nx+_dist*_ex*__c.Sin(__c.cPI*_ang/(double)180);
_y = _ny+__c.Cos(_ang*__c.cPI/(double)180)*(_dist*_ey);
 };
_lwpolyline._addvertex(_x,_y);
if (_entlwpline._bulges.ContainsKey((Object)(_i))) { 
_lwpolyline._setlastbulge(((_arcolin)(_entlwpline._bulges.Get((Object)(_i)))).Bulge);
 };
 }
};
if (_layers.ContainsKey((Object)(_layername))==__c.False) { 
_xlayer = new topview.dxf.es.clscapa();
_xlayer._initialize(ba);
_xlayer._color = __c.Colors.Black;
_xlayer._layername = _layername;
_xlayer._linetype = BA.NumberToString(0);
_xlayer._enabled = __c.True;
_xlayer._items.Add((Object)(_lwpolyline));
_layers.Put((Object)(_xlayer._layername),(Object)(_xlayer));
 }else {
_xlayer = new topview.dxf.es.clscapa();
_xlayer = (topview.dxf.es.clscapa)(_layers.Get((Object)(_layername)));
_xlayer._items.Add((Object)(_lwpolyline));
 };
_xlayer._definir_ext(_lwpolyline._minx,_lwpolyline._miny,_lwpolyline._maxx,_lwpolyline._maxy);
// Only this method and _addmline set _groupcode to "0" after a successful add.
_groupcode = "0";
_entitycount = (int) (_entitycount+1);
return "";
}
/**
 * Copies a multiline. The offset and closed flag are kept, and each vertex's z becomes nz plus z
 * times ex.
 */
public String _addmline(topview.dxf.es.clsmline _entLine,double _nx,double _ny,double _nz,double _ex,double _ey,double _ez,double _rotation,int _lay_color) throws Exception{
double _offset = 0;
boolean _bclosed = false;
String _layername = null;
int _vertex_color = 0;
topview.dxf.es.dxfview._pdxf3d _pt = null;
double _x = 0;
double _y = 0;
double _dist = 0;
double _ang = 0;
int _i = 0;
topview.dxf.es.clsmline _mline = null;
topview.dxf.es.clscapa _xlayer = null;
_vertex_color = _entLine._color;
_layername = _entLine._layer;
_offset = _entLine._offset;
_bclosed = _entLine._closed;
_x = 0;
_y = 0;
// -1 means "by layer": use the entity's own color, or its layer's color when that is -1 as well
if (_lay_color==-1) { 
if (_entLine._color==-1) { 
_xlayer = new topview.dxf.es.clscapa();
_vertex_color = ((topview.dxf.es.clscapa)(_layers.Get((Object)(_entLine._layer))))._color;
 }else {
_vertex_color = _entLine._color;
 };
 }else {
_vertex_color = _lay_color;
 };
_mline = new topview.dxf.es.clsmline();
_mline._initialize(ba,_layername,_vertex_color,_offset,_bclosed);
{
final int step15 = 1;
final int limit15 = (int) (_entLine._points.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit15 ;_i = _i + step15 ) {
_pt = new topview.dxf.es.dxfview._pdxf3d();
_pt = (topview.dxf.es.dxfview._pdxf3d)(_entLine._points.Get(_i));
if (_rotation==0) { 
_x = _nx+_pt.X*_ex;
_y = _ny+_pt.Y*_ey;
 }else {
// rotate the point about the insertion origin by the given angle in degrees
_dist = __c.Sqrt(__c.Power(_pt.X,2)+__c.Power(_pt.Y,2));
_ang = _angulograd(_pt.X,_pt.Y)+_rotation;
if (_ang>360) { 
_ang = _ang-360;
 };
_x = _nx+_dist*_ex*__c.Sin(__c.cPI*_ang/(double)180);
_y = _ny+__c.Cos(_ang*__c.cPI/(double)180)*(_dist*_ey);
 };
_mline._addpoint(_x,_y,_nz+_pt.z*_ex);
 }
};
if (_layers.ContainsKey((Object)(_layername))==__c.False) { 
_xlayer = new topview.dxf.es.clscapa();
_xlayer._initialize(ba);
_xlayer._color = __c.Colors.Black;
_xlayer._layername = _layername;
_xlayer._linetype = BA.NumberToString(0);
_xlayer._enabled = __c.True;
_xlayer._items.Add((Object)(_mline));
_layers.Put((Object)(_xlayer._layername),(Object)(_xlayer));
 }else {
_xlayer = new topview.dxf.es.clscapa();
_xlayer = (topview.dxf.es.clscapa)(_layers.Get((Object)(_layername)));
_xlayer._items.Add((Object)(_mline));
 };
_xlayer._definir_ext(_mline._minx,_mline._miny,_mline._maxx,_mline._maxy);
_groupcode = "0";
_entitycount = (int) (_entitycount+1);
return "";
}
/**
 * Copies an MText entity. Text, height, reference width, style, attachment point and drawing
 * direction are passed through. The code 50 angle is handed on as a string, and only the points
 * are transformed.
 */
public String _addmtext(topview.dxf.es.clsmtext _entText,double _nx,double _ny,double _nz,double _ex,double _ey,double _ez,double _rotation,int _lay_color) throws Exception{
String _layername = null;
int _vertex_color = 0;
String _text = null;
double _w = 0;
double _rw = 0;
double _ang = 0;
String _styleName = null;
double _x = 0;
double _y = 0;
double _dist = 0;
double _angle = 0;
int _attachmentPoint = 0;
int _drawingDirection = 0;
int _i = 0;
topview.dxf.es.dxfview._pdxf3d _pt = null;
topview.dxf.es.clsmtext _mt = null;
topview.dxf.es.clscapa _xlayer = null;
_vertex_color = _entText._color;
_layername = _entText._layername;
_text = _entText._text;
_w = _entText._height;
_rw = _entText._refrectw;
_ang = _entText._code_50;
_styleName = _entText._stylename;
_x = 0;
_y = 0;
_attachmentPoint = _entText._attachmentpoint;
_drawingDirection = _entText._drawingdirection;
// -1 means "by layer": use the entity's own color, or its layer's color when that is -1 as well
if (_lay_color==-1) { 
if (_entText._color==-1) { 
_xlayer = new topview.dxf.es.clscapa();
_vertex_color = ((topview.dxf.es.clscapa)(_layers.Get((Object)(_entText._layername))))._color;
 }else {
_vertex_color = _entText._color;
 };
 }else {
_vertex_color = _lay_color;
 };
_mt = new topview.dxf.es.clsmtext();
_mt._initialize(ba,_layername,_vertex_color,_text,_w,_rw,BA.NumberToString(_ang),_styleName,_attachmentPoint,_drawingDirection);
{
final int step22 = 1;
final int limit22 = (int) (_entText._points.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit22 ;_i = _i + step22 ) {
_pt = new topview.dxf.es.dxfview._pdxf3d();
_pt = (topview.dxf.es.dxfview._pdxf3d)(_entText._points.Get(_i));
if (_rotation==0) { 
_x = _nx+_pt.X*_ex;
_y = _ny+_pt.Y*_ey;
 }else {
// rotate the point about the insertion origin by the given angle in degrees
_dist = __c.Sqrt(__c.Power(_pt.X,2)+__c.Power(_pt.Y,2));
_angle = _angulograd(_pt.X,_pt.Y)+_rotation;
if (_angle>360) { 
_angle = _angle-360;
 };
_x = _nx+_dist*_ex*__c.Sin(__c.cPI*_angle/(double)180);
_y = _ny+__c.Cos(_angle*__c.cPI/(double)180)*(_dist*_ey);
 };
_mt._addpoint(_x,_y,_nz+_pt.z*_ex);
 }
};
if (_layers.ContainsKey((Object)(_layername))==__c.False) { 
_xlayer = new topview.dxf.es.clscapa();
_xlayer._initialize(ba);
_xlayer._color = __c.Colors.Black;
_xlayer._layername = _layername;
_xlayer._linetype = BA.NumberToString(0);
_xlayer._enabled = __c.True;
_xlayer._items.Add((Object)(_mt));
_layers.Put((Object)(_xlayer._layername),(Object)(_xlayer));
 }else {
_xlayer = new topview.dxf.es.clscapa();
_xlayer = (topview.dxf.es.clscapa)(_layers.Get((Object)(_layername)));
_xlayer._items.Add((Object)(_mt));
 };
_xlayer._definir_ext(_mt._minx,_mt._miny,_mt._maxx,_mt._maxy);
_entitycount = (int) (_entitycount+1);
return "";
}

/**
 * Holds the parsed drawing grouped by layer in layers. Each add method transforms an entity by
 * offset, scale and rotation and files the copy under its layer.
 */

public String addPoint(clspoint pt,double centreX,double centreY,double centreZ,double factorX,double factorY,double factorZ,double angle,int overridedColor
            ) throws Exception{
int color_element;
String layer_element;
clscapa _c_layer;
clspoint _point_temp;
int _i;
_pdxf3d _p;
double _tx;
double _ty;
double _dist;
double _element_angle;
clscapa _temp_layer;
color_element = (int) (pt._color);
layer_element = pt._layer;
// -1: no color given by the caller, take the entity's own color or, failing that, the layer's
if (overridedColor==-1) { 
if (pt._color==-1) { 
_c_layer = new clscapa();
_c_layer = (clscapa)(_layers.Get(pt._layer));
overridedColor = _c_layer._color;
 }else {
overridedColor = pt._color;
 };
 };
_point_temp = new clspoint();
_point_temp._initialize(ba,layer_element,overridedColor);
{
final int step = 1;
// An empty point list gives limit -1, so the loop is skipped, but the entity is still filed and
// counted.
final int limit = (int) (pt._points.getSize()-1);
for (_i = (int) (0) ; (step > 0 && _i <= limit) || (step < 0 && _i >= limit); _i = ((int)(0 + _i + step))) {
_p = new _pdxf3d();
_p = (_pdxf3d)(pt._points.Get(_i));
if (angle==0) { 
// Without rotation each axis is scaled and then shifted. Example: (2,3) with factor 2 and centre
// (10,10) gives (14,16).
_tx = _p.X*factorX+centreX;
_ty = _p.Y*factorY+centreY;
 }else {
// rotate the point around the insertion point
_dist = Common.Sqrt((Common.Power(_p.X,2)+Common.Power(_p.Y,2)));
// X takes the sine and Y the cosine, so this angle runs from the +Y axis toward +X. _angulograd
// must follow the same convention, or rotated points land mirrored. Example: point (3,4) gives
// distance 5.
_element_angle = (_angulograd(_p.X,_p.Y)+angle);
// A single subtraction is enough because sine and cosine repeat every 360 degrees. Example: 300 +
// 90 = 390 becomes 30.
if (_element_angle>360) { 
_element_angle = (_element_angle-360);};
// Scaling is applied to the distance after rotating, so unequal factorX and factorY stretch along
// the drawing axes, not along the entity's own axes.
_tx = (_dist*factorX)*Common.Sin(_element_angle*Math.PI/(double)180)+centreX;
_ty = (_dist*factorY)*Common.Cos(_element_angle*Math.PI/(double)180)+centreY;
 };
_point_temp._addpoint(_tx,_ty,(_p.z*factorX)+centreZ);
 }
};
// An entity on a layer that has not been registered yet creates that layer: black, line type "0",
// enabled.
if (_layers.ContainsKey((Object)(_point_temp._layer))) { 
_temp_layer = new clscapa();
_temp_layer = (clscapa)(_layers.Get((Object)(_point_temp._layer)));
_temp_layer._items.Add((Object)(_point_temp));
 }else {
_temp_layer = new clscapa();
_temp_layer._initialize(ba);
_temp_layer._color = Colors.Black;
_temp_layer._layername = _point_temp._layer;
_temp_layer._linetype = BA.NumberToString(0);
_temp_layer._enabled = Common.True;
_temp_layer._items.Add((Object)(_point_temp));
_layers.Put((Object)(_temp_layer._layername),(Object)(_temp_layer));
 };
// This runs after every point has been added, so the bounds passed are those of the transformed
// entity.
_temp_layer._definir_ext(_point_temp._minx,_point_temp._miny,_point_temp._maxx,_point_temp._maxy);
// Counts entities, not points.
_entitycount = (int) (_entitycount+1);
return "";
}
public String addPolyline(clspolyline pline,double centreX,double centreY,
        double centreZ,double factorX,double factorY,double factorZ,double angle,int overridedColor
        ) throws Exception{
List _polylinepoints = null;
int color_element;
String layer_element;
double thickness_element;
boolean isClosed;
clscapa _c_layer;
clspolyline _polyline_temp;
int _i;
_pdxf3d _p;
double _tx;
double _ty;
double _dist;
double _element_angle;
clscapa _temp_layer;
_polylinepoints = new List();
_polylinepoints = pline._points;
color_element = (int) (pline._color);
layer_element = pline._layer;
thickness_element = pline._thickness;
// -1: no color given by the caller, take the entity's own color or, failing that, the layer's
if (overridedColor==-1) { 
if (pline._color==-1) { 
_c_layer = new clscapa();
_c_layer = (clscapa)(_layers.Get(pline._layer));
overridedColor = _c_layer._color;
 }else {
overridedColor = pline._color;
 };
 };
isClosed = pline._closed;
_polyline_temp = new clspolyline();
_polyline_temp._initialize(ba,layer_element,overridedColor,isClosed,thickness_element);
{
final int step = 1;
final int limit = (int) (_polylinepoints.getSize()-1);
for (_i = (int) (0) ; (step > 0 && _i <= limit) || (step < 0 && _i >= limit); _i = ((int)(0 + _i + step))) {
_p = new _pdxf3d();
_p = (_pdxf3d)(_polylinepoints.Get(_i));
if (angle==0) { 
_tx = _p.X*factorX+centreX;
_ty = _p.Y*factorY+centreY;
 }else {
// rotate the point around the insertion point
_dist = Common.Sqrt((Common.Power(_p.X,2)+Common.Power(_p.Y,2)));
_element_angle = (_angulograd(_p.X,_p.Y)+angle);
if (_element_angle>360) { 
_element_angle = (_element_angle-360);};
_tx = (_dist*factorX)*Common.Sin(_element_angle*Math.PI/(double)180)+centreX;
_ty = (_dist*factorY)*Common.Cos(_element_angle*Math.PI/(double)180)+centreY;
 };
_polyline_temp._addpoint(_tx,_ty,(_p.z*factorX)+centreZ);
 }
};
if (_layers.ContainsKey((Object)(_polyline_temp._layer))) { 
_temp_layer = new clscapa();
_temp_layer = (clscapa)(_layers.Get((Object)(_polyline_temp._layer)));
_temp_layer._items.Add((Object)(_polyline_temp));
 }else {
_temp_layer = new clscapa();
_temp_layer._initialize(ba);
_temp_layer._color = Colors.Black;
_temp_layer._layername = _polyline_temp._layer;
_temp_layer._linetype = BA.NumberToString(0);
_temp_layer._enabled = Common.True;
_temp_layer._items.Add((Object)(_polyline_temp));
_layers.Put((Object)(_temp_layer._layername),(Object)(_temp_layer));
 };
_temp_layer._definir_ext(_polyline_temp._minx,_polyline_temp._miny,_polyline_temp._maxx,_polyline_temp._maxy);
_entitycount = (int) (_entitycount+1);
return "";
}
public String addSpline(clsspline spline,double centreX,double centreY,
        double centreZ,double factorX,double factorY,double factorZ,double angle,int overridedColor
        ) throws Exception{
int color_element;
String layer_element;
clscapa _c_layer;
clsspline _spline_temp;
int _i;
_pdxf3d _p;
double _tx;
double _ty;
double _dist;
double _element_angle;
clscapa _temp_layer;
color_element = (int) (spline._color);
layer_element = spline._layer;
// -1: no color given by the caller, take the entity's own color or, failing that, the layer's
if (overridedColor==-1) { 
if (spline._color==-1) { 
_c_layer = new clscapa();
_c_layer = (clscapa)(_layers.Get(spline._layer));
overridedColor = _c_layer._color;
 }else {
overridedColor = spline._color;
 };
 };
_spline_temp = new clsspline();
_spline_temp._initialize(ba,layer_element,overridedColor);
{
final int step = 1;
final int limit = (int) (spline._points.getSize()-1);
for (_i = (int) (0) ; (step > 0 && _i <= limit) || (step < 0 && _i >= limit); _i = ((int)(0 + _i + step))) {
_p = new _pdxf3d();
_p = (_pdxf3d)(spline._points.Get(_i));
if (angle==0) { 
_tx = _p.X*factorX+centreX;
_ty = _p.Y*factorY+centreY;
 }else {
// rotate the point around the insertion point
_dist = Common.Sqrt((Common.Power(_p.X,2)+Common.Power(_p.Y,2)));
_element_angle = (_angulograd(_p.X,_p.Y)+angle);
if (_element_angle>360) { 
_element_angle = (_element_angle-360);};
_tx = (_dist*factorX)*Common.Sin(_element_angle*Math.PI/(double)180)+centreX;
_ty = (_dist*factorY)*Common.Cos(_element_angle*Math.PI/(double)180)+centreY;
 };
_spline_temp._addpoint(_tx,_ty,(_p.z*factorX)+centreZ);
 }
};
if (_layers.ContainsKey((Object)(_spline_temp._layer))) { 
_temp_layer = new clscapa();
_temp_layer = (clscapa)(_layers.Get((Object)(_spline_temp._layer)));
_temp_layer._items.Add((Object)(_spline_temp));
 }else {
_temp_layer = new clscapa();
_temp_layer._initialize(ba);
_temp_layer._color = Colors.Black;
_temp_layer._layername = _spline_temp._layer;
_temp_layer._linetype = BA.NumberToString(0);
_temp_layer._enabled = Common.True;
_temp_layer._items.Add((Object)(_spline_temp));
_layers.Put((Object)(_temp_layer._layername),(Object)(_temp_layer));
 };
_temp_layer._definir_ext(_spline_temp._minx,_spline_temp._miny,_spline_temp._maxx,_spline_temp._maxy);
_groupcode = "0";
_entitycount = (int) (_entitycount+1);
return "";
}
public String addText(clstext text,double centreX,double centreY,
        double centreZ,double factorX,double factorY,double factorZ,double angle,int overridedColor
        ) throws Exception{
int color_element;
String layer_element;
String text_chained;
double height_element;
double rotation_element;
String styleName;
int alignmentH;
int alignmentV;
clscapa _c_layer;
clstext _text_temp;
int _i;
_pdxf3d _p;
double _tx;
double _ty;
double _dist;
double _element_angle;
clscapa _temp_layer;
color_element = (int) (text._color);
layer_element = text._layer;
text_chained = text._text;
height_element = text._height;
// The block's rotation is added to the text's own rotation, so the text turns with its insertion.
rotation_element = text._rotation+angle;
styleName = text._stylename;
alignmentH = (int) (text._alignh);
alignmentV = (int) (text._alignv);
// -1: no color given by the caller, take the entity's own color or, failing that, the layer's
if (overridedColor==-1) { 
if (text._color==-1) { 
_c_layer = new clscapa();
_c_layer = (clscapa)(_layers.Get(text._layer));
overridedColor = _c_layer._color;
 }else {
overridedColor = text._color;
 };
 };
_text_temp = new clstext();
_text_temp._initialize(ba,layer_element,overridedColor,text_chained,height_element,BA.NumberToString(rotation_element),styleName,alignmentH,alignmentV);
{
final int step = 1;
final int limit = (int) (text._points.getSize()-1);
for (_i = (int) (0) ; (step > 0 && _i <= limit) || (step < 0 && _i >= limit); _i = ((int)(0 + _i + step))) {
_p = new _pdxf3d();
_p = (_pdxf3d)(text._points.Get(_i));
if (angle==0) { 
_tx = _p.X*factorX+centreX;
_ty = _p.Y*factorY+centreY;
 }else {
// rotate the point around the insertion point
_dist = Common.Sqrt((Common.Power(_p.X,2)+Common.Power(_p.Y,2)));
_element_angle = (_angulograd(_p.X,_p.Y)+angle);
if (_element_angle>360) { 
_element_angle = (_element_angle-360);};
_tx = (_dist*factorX)*Common.Sin(_element_angle*Math.PI/(double)180)+centreX;
_ty = (_dist*factorY)*Common.Cos(_element_angle*Math.PI/(double)180)+centreY;
 };
_text_temp._addpoint(_tx,_ty,(_p.z*factorX)+centreZ);
 }
};
if (_layers.ContainsKey((Object)(_text_temp._layer))) { 
_temp_layer = new clscapa();
_temp_layer = (clscapa)(_layers.Get((Object)(_text_temp._layer)));
_temp_layer._items.Add((Object)(_text_temp));
 }else {
_temp_layer = new clscapa();
_temp_layer._initialize(ba);
_temp_layer._color = Colors.Black;
_temp_layer._layername = _text_temp._layer;
_temp_layer._linetype = BA.NumberToString(0);
_temp_layer._enabled = Common.True;
_temp_layer._items.Add((Object)(_text_temp));
_layers.Put((Object)(_temp_layer._layername),(Object)(_temp_layer));
 };
_temp_layer._definir_ext(_text_temp._minx,_text_temp._miny,_text_temp._maxx,_text_temp._maxy);
_entitycount = (int) (_entitycount+1);
return "";
}
/**
 * The index follows the key order of layers. An out-of-range index records the exception and
 * returns "".
 */
public String getLayerName(int index) throws Exception{
clscapa _temp;
_temp = new clscapa();
try {
_temp = (clscapa)(_layers.GetValueAt(index));
return _temp._layername;
 } 
       catch (Exception e) {
			ba.setLastException(e);
return "";
 }
}
/**
 * A failed lookup records the exception and reports the layer as hidden.
 */
public boolean isLayerVisible(int index) throws Exception{
clscapa _temp;
_temp = new clscapa();
try {
_temp = (clscapa)(_layers.GetValueAt(index));
return _temp._enabled;
 } 
       catch (Exception e) {
			ba.setLastException(e);
return false;
 }
}
/**
 * The collections are only set up here, so every add method and layer query must run after this
 * call.
 */
public String _initialize(BA _ba,CanvasWrapper _objmycanvas) throws Exception{
// innerInitialize comes first so that ba is set before anything else uses it.
innerInitialize(_ba);
_canvas = _objmycanvas;
fillColorPalette();
_layers.Initialize();
_blocks.Initialize();
_blocks2.Initialize();
_styles.Initialize();
_entitycount = (int) (0);
_nearestlayer = "";
_nearestentitytype = "";
_nearestpoints.Initialize();
_isready = Common.True;
_elements.Initialize();
return "";
}
    
    // Angles are in grads (400 per full turn); _polares sets _ini_az and _ini_dr.
    public boolean _inter_recta_circulo(double _xl1,double _yl1,double _zl1,double _xl2,double _yl2,double _zl2,double _xc,double _yc,double _r,double _x_touch,double _y_touch,int _precision_pixles) throws Exception{
double _pend_lin = 0;
double _pend_tangente = 0;
double _x_ang_norm = 0;
double _y_ang_norm = 0;
double _pend_tang_orto_1 = 0;
double _x_tangente_1 = 0;
double _y_tangente_1 = 0;
double _xt = 0;
double _x_int1 = 0;
double _y_int1 = 0;
double _x_int2 = 0;
double _y_int2 = 0;
boolean _entro = false;
// _polares overwrites _ini_az and _ini_dr, so each later call replaces the values read by the step
// after it. If both ends share x and y, _ini_dr is 0 and the slope on the next line is infinite or
// NaN.
_polares(_xl2-_xl1,_yl2-_yl1);
// Slope of the line in height per unit of length
_pend_lin = (_zl2-_zl1)/_ini_dr;
// The angle is measured from north, so this tangent is dx/dy, not dy/dx.
_pend_tangente = __c.Tan(_ini_az*Math.PI/200.0);
// Direction perpendicular to the line, towards the circle centre
if (_yc>_yl1) { 
_ini_az = 300.0+_ini_az;
 }else {
_ini_az = 100.0+_ini_az;
 };
// This point lies 10 units from the centre along the perpendicular. The bearing from it back to
// the centre gives the slope of the perpendicular.
_x_ang_norm = 10.0*__c.Sin(_ini_az*Math.PI/200.0)+_xc;
_y_ang_norm = 10.0*__c.Cos(_ini_az*Math.PI/200.0)+_yc;
_polares(_xc-_x_ang_norm,_yc-_y_ang_norm);
_pend_tang_orto_1 = __c.Tan(_ini_az*Math.PI/200.0);
// Foot of the perpendicular from the centre onto the line
_y_tangente_1 = (_pend_tangente*(_yl1-_yc)+(_xc-_xl1))/(_pend_tangente-_pend_tang_orto_1)+_yc;
_x_tangente_1 = _pend_tang_orto_1*(_y_tangente_1-_yc)+_xc;
_polares(_xc-_x_tangente_1,_yc-_y_tangente_1);
// If the foot is farther from the centre than the radius, the line misses the circle. At exactly
// the radius the half chord is 0 and both intersections coincide.
if (_ini_dr>_r) { 
_entro = __c.False;
 }else {
// Half chord between the foot of the perpendicular and the intersections
_xt = __c.Sqrt(__c.Power(_r,2.0)-__c.Power(_ini_dr,2.0));
// The intersections lie on the line's direction, 100 grads either side of the perpendicular
// bearing.
_x_int1 = _x_tangente_1+__c.Sin(__c.Abs(_ini_az+100.0)*(Math.PI/200.0))*_xt;
_y_int1 = _y_tangente_1+__c.Cos(__c.Abs(_ini_az+100.0)*(Math.PI/200.0))*_xt;
// This wraps the bearing before taking Abs, so Abs cannot mirror it. For example, at 50 grads,
// 50-100 is -50 and Abs would give 50. After adding 400 it gives 350, the same direction as -50.
if (_ini_az-100.0<0.0) { 
_ini_az = _ini_az+400.0;
 };
_x_int2 = _x_tangente_1+__c.Sin(__c.Abs(_ini_az-100.0)*(Math.PI/200.0))*_xt;
_y_int2 = _y_tangente_1+_xt*__c.Cos(__c.Abs(_ini_az-100.0)*(Math.PI/200.0));
if (rtns._isinrect(ba,_xl1,_yl1,_xl2,_yl2,_x_int1,_y_int1)) { 
// The pixel tolerance becomes drawing units by dividing by _scale. For example, 10 pixels at scale
// 2 gives a box of ±5 units around the touch point.
if (_isinsidebox(_x_touch-_precision_pixles/_scale,_precision_pixles/_scale+_x_touch,_y_touch-_precision_pixles/_scale,_y_touch+_precision_pixles/_scale,_x_int1,_y_int1,0)) { 
_anchorx = _x_int1;
_anchory = _y_int1;
_polares(_anchorx-_xl1,_anchory-_yl1);
// Height is interpolated along the plan distance from the first end. For example, z 100 to 110
// over 20 units gives 0.5 per unit, so 8 units along gives 104.
_centerx = _ini_dr*_pend_lin+_zl1;
_entro = __c.True;
 }else {
_entro = __c.False;
 };
 }else {
_entro = __c.False;
 };
// Second intersection, only when the first one was not taken
if (!_entro) { 
if (rtns._isinrect(ba,_xl1,_yl1,_xl2,_yl2,_x_int2,_y_int2)) { 
if (_isinsidebox(_x_touch-_precision_pixles/_scale,_precision_pixles/_scale+_x_touch,_y_touch-_precision_pixles/_scale,_y_touch+_precision_pixles/_scale,_x_int2,_y_int2,0)) { 
_anchorx = _x_int2;
_anchory = _y_int2;
_polares(_anchorx-_xl1,_anchory-_yl1);
_centerx = _ini_dr*_pend_lin+_zl1;
_entro = __c.True;
 }else {
_entro = __c.False;
 };
 }else {
_entro = __c.False;
 };
 };
 };
// Returns true only when an intersection lies within the line's bounds and inside the touch box.
// On false, the _x/_y/_centerx fields keep their earlier values.
return _entro;
}
public boolean _inter_recta_recta(double _xl1,double _yl1,double _zl1,double _xl2,double _yl2,double _zl2,double _xb1,double _yb1,double _xb2,double _yb2) throws Exception{
double _pend_lin = 0;
double _pendiente_1 = 0;
double _pendiente_2 = 0;
double _dif_pend = 0;
double _dif_x = 0;
double _dif_y = 0;
double _x_int = 0;
double _y_int = 0;
boolean _entro = false;
_polares(_xl2-_xl1,_yl2-_yl1);
_pend_lin = (_zl2-_zl1)/_ini_dr;
_pendiente_1 = __c.Tan(_ini_az*Math.PI/200.0);
_polares(_xb2-_xb1,_yb2-_yb1);
_pendiente_2 = __c.Tan(_ini_az*Math.PI/200.0);
// Parallel lines make this difference 0, and the general formula below then divides by it.
_dif_pend = _pendiente_1-_pendiente_2;
_dif_x = _xb1-_xl1;
_dif_y = _yl1-_yb1;
// Axis-parallel lines take the shared coordinate directly
if (_yl1==_yl2) { 
_y_int = _yl1;
 }else if (_yb1==_yb2) { 
_y_int = _yb1;
 }else {
_y_int = (_pendiente_1*_dif_y+_dif_x)/_dif_pend+_yb1;
 };
if (_xl1==_xl2) { 
_x_int = _xl1;
 }else if (_xb1==_xb2) { 
_x_int = _xb1;
 }else if (_yb1==_yb2) { 
_x_int = (_y_int-_yl1)*_pendiente_1+_xl1;
 }else {
_x_int = (_y_int-_yb1)*_pendiente_2+_xb1;
 };
// The point must lie within the bounds of both segments, not just on the infinite lines.
if (rtns._isinrect(ba,_xl1,_yl1,_xl2,_yl2,_x_int,_y_int)) {
if (rtns._isinrect(ba,_xb1,_yb1,_xb2,_yb2,_x_int,_y_int)) {
_anchorx = _x_int;
_anchory = _y_int;
_polares(_anchorx-_xl1,_anchory-_yl1);
_centerx = _ini_dr*_pend_lin+_zl1;
_entro = __c.True;
 }else {
_entro = __c.False;
 };
 }else {
_entro = __c.False;
 };
return _entro;
}
public String  _read3dfaces() throws Exception{
// Layer "0" and colour -1 are used when the entity has no code 8 or 62. Missing coordinates stay
// 0.
String _mlayer3dface_layer = "0";
int _mlayer3dface_color = (int) (-1);
double _mlayer3dface_x1 = 0;
double _mlayer3dface_y1 = 0;
double _mlayer3dface_z1 = 0;
double _mlayer3dface_x2 = 0;
double _mlayer3dface_y2 = 0;
double _mlayer3dface_z2 = 0;
double _mlayer3dface_x3 = 0;
double _mlayer3dface_y3 = 0;
double _mlayer3dface_z3 = 0;
double _mlayer3dface_x4 = 0;
double _mlayer3dface_y4 = 0;
_groupcode = "";
double _mlayer3dface_z4 = 0;
// Read group code / value pairs until the next entity starts
while (!_groupcode.equals("0")) {
_groupcode = _reader.ReadLine().trim();
_groupvalue = _reader.ReadLine().trim();
if (_groupcode.equals("8")) { 
_mlayer3dface_layer = _groupvalue;
 }else if(_groupcode.equals("62")) { 
_mlayer3dface_color = _colorforindex(rtns._toint(ba,_groupvalue));
 }else if(_groupcode.equals("10")) { 
_mlayer3dface_x1 = rtns._todouble(ba,_groupvalue);
 }else if(_groupcode.equals("20")) { 
_mlayer3dface_y1 = rtns._todouble(ba,_groupvalue);
 }else if(_groupcode.equals("30")) { 
_mlayer3dface_z1 = rtns._todouble(ba,_groupvalue);
 }else if(_groupcode.equals("11")) { 
_mlayer3dface_x2 = rtns._todouble(ba,_groupvalue);
 }else if(_groupcode.equals("21")) { 
_mlayer3dface_y2 = rtns._todouble(ba,_groupvalue);
 }else if(_groupcode.equals("31")) { 
_mlayer3dface_z2 = rtns._todouble(ba,_groupvalue);
 }else if(_groupcode.equals("12")) { 
_mlayer3dface_x3 = rtns._todouble(ba,_groupvalue);
 }else if(_groupcode.equals("22")) { 
_mlayer3dface_y3 = rtns._todouble(ba,_groupvalue);
 }else if(_groupcode.equals("32")) { 
_mlayer3dface_z3 = rtns._todouble(ba,_groupvalue);
 }else if(_groupcode.equals("13")) { 
_mlayer3dface_x4 = rtns._todouble(ba,_groupvalue);
 }else if(_groupcode.equals("23")) { 
_mlayer3dface_y4 = rtns._todouble(ba,_groupvalue);
 }else if(_groupcode.equals("33")) { 
_mlayer3dface_z4 = rtns._todouble(ba,_groupvalue);
 };
 }
;
cls3dface _capa3dface = new cls3dface();
_capa3dface._initialize(ba,_mlayer3dface_layer,_mlayer3dface_color);
// All four corners are always added, whether or not a corner was present in the data.
_capa3dface._addpoint(_mlayer3dface_x1,_mlayer3dface_y1,_mlayer3dface_z1);
_capa3dface._addpoint(_mlayer3dface_x2,_mlayer3dface_y2,_mlayer3dface_z2);
_capa3dface._addpoint(_mlayer3dface_x3,_mlayer3dface_y3,_mlayer3dface_z3);
_capa3dface._addpoint(_mlayer3dface_x4,_mlayer3dface_y4,_mlayer3dface_z4);
clscapa _layersrch = new clscapa();
// Layers are keyed by name, so entities with the same layer name share one clscapa.
if (_layers.ContainsKey((Object)(_mlayer3dface_layer))) { 
_layersrch = (clscapa)(_layers.Get((Object)(_mlayer3dface_layer)));
_layersrch._items.Add((Object)(_capa3dface));
 }else {
// New layer with default settings
_layersrch._initialize(ba);
_layersrch._color = Colors.Black;
_layersrch._layername = _mlayer3dface_layer;
_layersrch._linetype = BA.NumberToString(0);
_layersrch._enabled = __c.True;
_layersrch._items.Add((Object)(_capa3dface));
_layers.Put((Object)(_layersrch._layername),(Object)(_layersrch));
 };
_layersrch._definir_ext(_capa3dface._minx,_capa3dface._miny,_capa3dface._maxx,_capa3dface._maxy);
_entitycount = (int) (_entitycount+1);
return "";
}
public String  _readarcs() throws Exception{
String _mlayerarc_layer = "0";
int _mlayerarc_color = (int) (-1);
double _mlayerarc_x = 0;
double _mlayerarc_y = 0;
double _mlayerarc_z = 0;
double _mlayerarc_rad = 0;
double _mlayerarc_sangledegrees = 0;
double _mlayerarc_tangledegrees = 0;
double _aarc = 0;
double _start_angle = 0;
_groupcode = "";
// Read group code / value pairs until the next entity starts
while (!_groupcode.equals("0")) {
_groupcode = _reader.ReadLine().trim();
_groupvalue = _reader.ReadLine().trim();
if (_groupcode.equals("8")) { 
_mlayerarc_layer = _groupvalue;
 }else if(_groupcode.equals("62")) { 
_mlayerarc_color = _colorforindex(rtns._toint(ba,_groupvalue));
 }else if(_groupcode.equals("10")) { 
_mlayerarc_x = rtns._todouble(ba,_groupvalue);
 }else if(_groupcode.equals("20")) { 
_mlayerarc_y = rtns._todouble(ba,_groupvalue);
 }else if(_groupcode.equals("30")) { 
_mlayerarc_z = rtns._todouble(ba,_groupvalue);
 }else if(_groupcode.equals("40")) { 
_mlayerarc_rad = rtns._todouble(ba,_groupvalue);
 }else if(_groupcode.equals("50")) { 
_mlayerarc_sangledegrees = rtns._todouble(ba,_groupvalue);
 }else if(_groupcode.equals("51")) { 
_mlayerarc_tangledegrees = rtns._todouble(ba,_groupvalue);
 };
 }
;
if (_angularunits==1) { 
 };
// Sweep of the arc in degrees, counter-clockwise from start to end
if (_mlayerarc_tangledegrees<_mlayerarc_sangledegrees) { 
// This handles sweeps that pass 0°. For example, a start of 350 and an end of 10 gives 20.
_aarc = (360.0+_mlayerarc_tangledegrees)-_mlayerarc_sangledegrees;
 }else {
_aarc = _mlayerarc_tangledegrees-_mlayerarc_sangledegrees;
 };
// Start angle measured from north, taken from the end angle
if (_linenumber==0) { 
// This turns the end angle (counter-clockwise from east) into an angle clockwise from north. For
// example, 30 becomes 60, and 135 becomes -45.
_start_angle = 90.0-_mlayerarc_tangledegrees;
 }else {
_start_angle = 90.0-_mlayerarc_tangledegrees;
 };
if (_anglebase!=0.0) { 
 };
clsarc _capaarc = new clsarc();
_capaarc._initialize(ba,_mlayerarc_layer,_mlayerarc_color,_mlayerarc_x,_mlayerarc_y,_mlayerarc_z,_mlayerarc_rad,_start_angle,_aarc);
clscapa _layersrch = new clscapa();
if (_layers.ContainsKey((Object)(_mlayerarc_layer))) { 
_layersrch = (clscapa)(_layers.Get((Object)(_mlayerarc_layer)));
_layersrch._items.Add((Object)(_capaarc));
 }else {
// New layer with default settings
_layersrch._initialize(ba);
_layersrch._color = Colors.Black;
_layersrch._layername = _mlayerarc_layer;
_layersrch._linetype = BA.NumberToString(0);
_layersrch._enabled = __c.True;
_layersrch._items.Add((Object)(_capaarc));
_layers.Put((Object)(_layersrch._layername),(Object)(_layersrch));
 };
_layersrch._definir_ext(_capaarc._minx,_capaarc._miny,_capaarc._maxx,_capaarc._maxy);
_entitycount = (int) (_entitycount+1);
return "";
}

/**
 * Turns DXF entity records from reader into layers (text) and _blocks2 entries (3D faces, arcs).
 */
public String parseText() throws Exception{
double _x = 0;
	double _y = 0;
	double _z = 0;
	String _text = "";
	String _spec = "";
	int _col = 0;
	String _linen = "";
	double _height = 0;
	double _ang = 0;
	clsattrib _tattr = null;
	clscapa _tcapa = null;
	double _leng = 0;
	String _style = "";
	int _halign = 0;
	int _valign = 0;

	_linen = "0";
	// -1 stays when the entity has no code 62.
	_col = -1;
	_text = "";
	_spec = "";
	_height = 0d;
	_ang = 0d;
	_style = "Standard";
	_halign = 0;
	_valign = 0;
	_x = 0d;
	_y = 0d;
	_z = 0d;
	_groupcode = "";
	// read group code / value pairs until the next entity starts (code 0)
	while((_groupcode).equals("0") == false){
_groupcode = _reader.ReadLine();
_groupcode = _groupcode.trim();
_groupvalue = _reader.ReadLine();
_groupvalue = _groupvalue.trim();
if ((_groupcode).equals("1")) {_text = _groupvalue;
}else if ((_groupcode).equals("2")) {_spec = _groupvalue;
}else if ((_groupcode).equals("8")) {_linen = _groupvalue;
}else if ((_groupcode).equals("62")) {_col = _colorforindex(rtns._toint(ba,_groupvalue));
}else if ((_groupcode).equals("40")) {_height = rtns._todouble(ba,_groupvalue);
}else if ((_groupcode).equals("50")) {_ang = rtns._todouble(ba,_groupvalue);
}else if ((_groupcode).equals("7")) {_style = _groupvalue;
}else if ((_groupcode).equals("72")) {_halign = rtns._toint(ba,_groupvalue);
}else if ((_groupcode).equals("73") || (_groupcode).equals("74")) {_valign = rtns._toint(ba,_groupvalue);
}else if ((_groupcode).equals("10")) {_x = rtns._todouble(ba,_groupvalue);
}else if ((_groupcode).equals("20")) {_y = rtns._todouble(ba,_groupvalue);
}else if ((_groupcode).equals("30")) {_z = rtns._todouble(ba,_groupvalue);
}else if ((_groupcode).equals("11")) {_x = rtns._todouble(ba,_groupvalue);
}else if ((_groupcode).equals("21")) {_y = rtns._todouble(ba,_groupvalue);
}else if ((_groupcode).equals("31")) {_z = rtns._todouble(ba,_groupvalue);
};
}
;
	if (_angularunits==2) {
	};
	if (_linenumber==0) {
		// Reverses the angle's direction, for example 30 becomes 330.
		_ang = -1d*_ang+360d;
	}else {
		_ang = -1d*_ang+360d;
	};
	if ((_anglebase)!=(0d)) {
	};
	_tattr = new clsattrib();
	_tattr._initialize(ba,_linen,_col,_spec,_text,_height,BA.NumberToString(_ang),_style,_halign,_valign);
	_tattr._addpoint(_x,_y,_z);
	_height = _scale*_height;
	// Measures at the scaled height, then divides by scale to return to drawing units and pads by
	// 10%. With scale 2, height 5 and a 100 px width, the result is 50 then 55. Each int cast
	// truncates.
	_leng = (int) _canvas.MeasureStringWidth(_tattr._prompt,TypefaceWrapper.DEFAULT,(float) (_height));
	_leng = (int) (_leng/_scale);
	_leng = (int) (_leng*1.1d);
	// The text runs along 90 + angle, wrapped once. For example 330 becomes 60, so x gains
	// leng·sin60 and y gains leng·cos60.
	_height = 90d+_ang;
	if (_height>360d) {
		_height = _height-360d;
	};
	_x = _leng*Common.Sin(_height*Common.Pi/180d)+_x;
	_y = _leng*Common.Cos(_height*Common.Pi/180d)+_y;
	_z = 0d;
	// The second point is the far end of the text box.
	_tattr._addpoint(_x,_y,_z);
	if (_layers.ContainsKey(_linen)) {
		((clscapa)(_layers.Get(_linen)))._items.Add((Object)(_tattr));
	}else {
		// An unknown layer is created on first use: black, line type "0", visible, keyed by its
		// name.
		_tcapa = new clscapa();
		_tcapa._initialize(ba);
		_tcapa._color = Colors.Black;
		_tcapa._layername = _linen;
		_tcapa._linetype = BA.NumberToString(0);
		_tcapa._enabled = Common.True;
		_tcapa._items.Add((Object)(_tattr));
		_layers.Put((Object)(_tcapa._layername),(Object)(_tcapa));
	};
	// Only text entities are counted here.
	_entitycount = (int) (_entitycount+1);
	return "";
}
/**
 * A 3D face always gets four points. Any corner that is absent stays at 0,0,0.
 */
public String parse3DFace() throws Exception{
clsblocks _tblock = null;
	cls3dface _tf3dface = null;
	int _ecol = 0;
	String _elay = "";
	double _x1 = 0;
	double _y1 = 0;
	double _z1 = 0;
	double _x2 = 0;
	double _x3 = 0;
	double _x4 = 0;
	double _y2 = 0;
	double _y3 = 0;
	double _y4 = 0;
	double _z2 = 0;
	double _z3 = 0;
	double _z4 = 0;

	_elay = "0";
	_ecol = -1;
	_x1 = 0d;
	_y1 = 0d;
	_z1 = 0d;
	_x2 = 0d;
	_y2 = 0d;
	_z2 = 0d;
	_x3 = 0d;
	_y3 = 0d;
	_z3 = 0d;
	_x4 = 0d;
	_y4 = 0d;
	_z4 = 0d;
	_groupcode = "";
	while((_groupcode).equals("0") == false){
_groupcode = _reader.ReadLine();
_groupcode = _groupcode.trim();
_groupvalue = _reader.ReadLine();
_groupvalue = _groupvalue.trim();
if ((_groupcode).equals("8")) {_elay = _groupvalue;
}else if ((_groupcode).equals("62")) {_ecol = _colorforindex(rtns._toint(ba,_groupvalue));
}else if ((_groupcode).equals("10")) {_x1 = rtns._todouble(ba,_groupvalue);
}else if ((_groupcode).equals("20")) {_y1 = rtns._todouble(ba,_groupvalue);
}else if ((_groupcode).equals("30")) {_z1 = rtns._todouble(ba,_groupvalue);
}else if ((_groupcode).equals("11")) {_x2 = rtns._todouble(ba,_groupvalue);
}else if ((_groupcode).equals("21")) {_y2 = rtns._todouble(ba,_groupvalue);
}else if ((_groupcode).equals("31")) {_z2 = rtns._todouble(ba,_groupvalue);
}else if ((_groupcode).equals("12")) {_x3 = rtns._todouble(ba,_groupvalue);
}else if ((_groupcode).equals("22")) {_y3 = rtns._todouble(ba,_groupvalue);
}else if ((_groupcode).equals("32")) {_z3 = rtns._todouble(ba,_groupvalue);
}else if ((_groupcode).equals("13")) {_x4 = rtns._todouble(ba,_groupvalue);
}else if ((_groupcode).equals("23")) {_y4 = rtns._todouble(ba,_groupvalue);
}else if ((_groupcode).equals("33")) {_z4 = rtns._todouble(ba,_groupvalue);
};
}
;
	_tf3dface = new cls3dface();
	_tf3dface._initialize(ba,_elay,_ecol);
	_tf3dface._addpoint(_x1,_y1,_z1);
	_tf3dface._addpoint(_x2,_y2,_z2);
	_tf3dface._addpoint(_x3,_y3,_z3);
	_tf3dface._addpoint(_x4,_y4,_z4);
	if (_blocks2.ContainsKey((Object)(_blockname))) {
		_tblock = new clsblocks();
		_tblock = (clsblocks)(_blocks2.Get((Object)(_blockname)));
		_tblock._items.Add((Object)(_tf3dface));
	}else {
		// A new block takes this entity's color along with the current _blocklayer and _blockflags.
		_tblock = new clsblocks();
		_tblock._initialize(ba);
		_tblock._blockname = _blockname;
		_tblock._layername = _blocklayer;
		_tblock._color = _ecol;
		_tblock._mode = _blockflags;
		_tblock._items.Add((Object)(_tf3dface));
		_blocks2.Put((Object)(_tblock._blockname),(Object)(_tblock));
	};
	return "";
}
/**
 * Arcs go into the block named _blockname, not into layers, and are not counted in _entitycount.
 */
public String parseArc() throws Exception{
clsblocks _tblock = null;
	clsarc _tarc = null;
	double _cx = 0;
	double _cy = 0;
	double _cz = 0;
	double _r = 0;
	double _ai = 0;
	double _af = 0;
	double _sweep = 0;
	int _col = 0;
	String _linen = "";

	_linen = "0";
	_col = -1;
	_cx = 0d;
	_cy = 0d;
	_cz = 0d;
	_r = 0d;
	_ai = 0d;
	_af = 0d;
	_groupcode = "";
	while((_groupcode).equals("0") == false){
_groupcode = _reader.ReadLine();
_groupcode = _groupcode.trim();
_groupvalue = _reader.ReadLine();
_groupvalue = _groupvalue.trim();
if ((_groupcode).equals("8")) {_linen = _groupvalue;
}else if ((_groupcode).equals("62")) {_col = _colorforindex(rtns._toint(ba,_groupvalue));
}else if ((_groupcode).equals("10")) {_cx = rtns._todouble(ba,_groupvalue);
}else if ((_groupcode).equals("20")) {_cy = rtns._todouble(ba,_groupvalue);
}else if ((_groupcode).equals("30")) {_cz = rtns._todouble(ba,_groupvalue);
}else if ((_groupcode).equals("40")) {_r = rtns._todouble(ba,_groupvalue);
}else if ((_groupcode).equals("50")) {_ai = rtns._todouble(ba,_groupvalue);
}else if ((_groupcode).equals("51")) {_af = rtns._todouble(ba,_groupvalue);
};
}
;
	if (_angularunits==1) {
	};
	// sweep from start to end angle, wrapping past 360
	if (_af<_ai) {
		_sweep = 360d+_af-_ai;
	}else {
		_sweep = _af-_ai;
	};
	if (_linenumber==0) {
		// The stored start is measured from the end angle, for example end 10 gives 80. Together
		// with the sweep this keeps the arc's span.
		_ai = 90d-_af;
	}else {
		_ai = 90d-_af;
	};
	if ((_anglebase)!=(0d)) {
	};
	_tarc = new clsarc();
	_tarc._initialize(ba,_linen,_col,_cx,_cy,_cz,_r,_ai,_sweep);
	if (_blocks2.ContainsKey((Object)(_blockname))) {
		_tblock = new clsblocks();
		_tblock = (clsblocks)(_blocks2.Get((Object)(_blockname)));
		_tblock._items.Add((Object)(_tarc));
	}else {
		_tblock = new clsblocks();
		_tblock._initialize(ba);
		_tblock._blockname = _blockname;
		_tblock._layername = _blocklayer;
		_tblock._color = _col;
		_tblock._mode = _blockflags;
		_tblock._items.Add((Object)(_tarc));
		_blocks2.Put((Object)(_tblock._blockname),(Object)(_tblock));
	};
	return "";
}

// Reads attribute definition, circle and ellipse entities from the DXF stream and adds them
// to the block map under the current block name.

    /**
     * Parses one attribute definition, whose group pairs start at the current reader position, and
     * files it under the current block. The stream must reach a code 0 pair, or the loop reads
     * past its end.
     */
    public String _readtext() throws Exception {
        String _layer = "0";
        int _color = -1;
        String _name = "";
        String _text = "";
        double _h = 0.0;
        double _rotation = 0.0;
        String _style = "Standard";
        int _halign = 0;
        int _valign = 0;
        double _y = 0.0;
        double _z = 0.0;
        _groupcode = "";
        double _x = 0.0;
        // Group code / value pairs until the next entity starts (code 0)
        while (!_groupcode.equals("0")) {
            _groupcode = _reader.ReadLine().trim();
            _groupvalue = _reader.ReadLine().trim();
            if (_groupcode.equals("1")) {
                _text = _groupvalue;
            } else if (_groupcode.equals("2")) {
                _name = _groupvalue;
            } else if (_groupcode.equals("8")) {
                _layer = _groupvalue;
            } else if (_groupcode.equals("62")) {
                _color = _colorforindex(rtns._toint(ba, _groupvalue));
            } else if (_groupcode.equals("40")) {
                _h = rtns._todouble(ba, _groupvalue);
            } else if (_groupcode.equals("50")) {
                _rotation = rtns._todouble(ba, _groupvalue);
            } else if (_groupcode.equals("7")) {
                _style = _groupvalue;
            } else if (_groupcode.equals("72")) {
                _halign = rtns._toint(ba, _groupvalue);
            } else if (_groupcode.equals("73")) {
                _valign = rtns._toint(ba, _groupvalue);
            } else if (_groupcode.equals("10")) {
                _x = rtns._todouble(ba, _groupvalue);
            } else if (_groupcode.equals("20")) {
                _y = rtns._todouble(ba, _groupvalue);
            } else if (_groupcode.equals("30")) {
                _z = rtns._todouble(ba, _groupvalue);
            } else if (_groupcode.equals("11")) {
                _x = rtns._todouble(ba, _groupvalue);
            } else if (_groupcode.equals("21")) {
                _y = rtns._todouble(ba, _groupvalue);
            } else if (_groupcode.equals("31")) {
                _z = rtns._todouble(ba, _groupvalue);
            }
        }
        if (_linenumber == 2) {
        }
        // The rotation is stored mirrored as 360 minus rotation: 30 becomes 330, and 0 becomes
        // 360.
        double _annot;
        if (_angularunits == 0) {
            _annot = -1.0 * _rotation + 360.0;
        } else {
            _annot = -1.0 * _rotation + 360.0;
        }
        if (_anglebase != 0.0) {
        }
        clsattdef _attdef = new clsattdef();
        _attdef._initialize(ba, _layer, _color, _name, _text, _h, BA.NumberToString(_annot), _style, _halign, _valign);
        _attdef._addpoint(_x, _y, _z);
        // The text is measured at scale * height and divided back by scale. The result is
        // truncated, widened by 10% and truncated again. For example, scale 2 and height 5 measure
        // at size 10; 88 becomes 44, then 48. _scale must be nonzero.
        double _fontsize = _scale * _h;
        int _w = (int) ((int) ((int) _canvas.MeasureStringWidth(_attdef._prompt, TypefaceWrapper.DEFAULT, (float) _fontsize)
                / _scale) * 1.1);
        // Only one wrap is applied and the test is strictly greater, so 360 + 90 = 450 becomes 90
        // and exactly 360 stays 360.
        double _aq = 90.0 + _annot;
        if (_aq > 360.0) {
            _aq -= 360.0;
        }
        // The second point lies w units from the insertion point along the text direction; for aq
        // = 90 it is (x + w, y). Its Z is always 0.
        double _endx = _w * Common.Sin(Math.PI * _aq / 180.0) + _x;
        _attdef._addpoint(_endx, _y + Common.Cos(_aq * Math.PI / 180.0) * _w, 0.0);
        // An existing block keeps its first layer, color and flags. A new block takes its color
        // from this entity, which is -1 when no code 62 was read.
        if (_blocks2.ContainsKey(_blockname)) {
            clsblocks _b = new clsblocks();
            _b = (clsblocks) _blocks2.Get(_blockname);
            _b._items.Add(_attdef);
        } else {
            clsblocks _b = new clsblocks();
            _b._initialize(ba);
            _b._blockname = _blockname;
            _b._layername = _blocklayer;
            _b._color = _color;
            _b._mode = _blockflags;
            _b._items.Add(_attdef);
            _blocks2.Put(_b._blockname, _b);
        }
        return "";
    }

    /**
     * Parses one circle up to the next code 0 pair, which stays consumed, and adds it to the
     * current block.
     */
    public String _readcircle() throws Exception {
        String _layer = "0";
        int _color = -1;
        _groupcode = "";
        double _r = 0.0;
        double _z = 0.0;
        double _y = 0.0;
        double _x = 0.0;
        while (!_groupcode.equals("0")) {
            _groupcode = _reader.ReadLine().trim();
            _groupvalue = _reader.ReadLine().trim();
            if (_groupcode.equals("8")) {
                _layer = _groupvalue;
            } else if (_groupcode.equals("62")) {
                _color = _colorforindex(rtns._toint(ba, _groupvalue));
            } else if (_groupcode.equals("10")) {
                _x = rtns._todouble(ba, _groupvalue);
            } else if (_groupcode.equals("20")) {
                _y = rtns._todouble(ba, _groupvalue);
            } else if (_groupcode.equals("30")) {
                _z = rtns._todouble(ba, _groupvalue);
            } else if (_groupcode.equals("40")) {
                _r = rtns._todouble(ba, _groupvalue);
            }
        }
        clscircle _circle = new clscircle();
        _circle._initialize(ba, _layer, _color, _x, _y, _z, _r);
        if (_blocks2.ContainsKey(_blockname)) {
            clsblocks _b = new clsblocks();
            _b = (clsblocks) _blocks2.Get(_blockname);
            _b._items.Add(_circle);
        } else {
            clsblocks _b = new clsblocks();
            _b._initialize(ba);
            _b._blockname = _blockname;
            _b._layername = _blocklayer;
            _b._color = _color;
            _b._mode = _blockflags;
            _b._items.Add(_circle);
            _blocks2.Put(_b._blockname, _b);
        }
        return "";
    }

    /**
     * Parses one ellipse up to the next code 0 pair, which stays consumed. Codes 11/21 are the
     * major axis endpoint relative to the centre, and code 40 is the minor/major ratio.
     */
    public String _readellipse() throws Exception {
        String _layer = "0";
        int _color = -1;
        double _x = 0.0;
        double _y = 0.0;
        double _z = 0.0;
        double _dx = 0.0;
        double _dy = 0.0;
        double _dr = 0.0;
        _groupcode = "";
        while (!_groupcode.equals("0")) {
            _groupcode = _reader.ReadLine().trim();
            _groupvalue = _reader.ReadLine().trim();
            if (_groupcode.equals("8")) {
                _layer = _groupvalue;
            } else if (_groupcode.equals("62")) {
                _color = _colorforindex(rtns._toint(ba, _groupvalue));
            } else if (_groupcode.equals("10")) {
                _x = rtns._todouble(ba, _groupvalue);
            } else if (_groupcode.equals("20")) {
                _y = rtns._todouble(ba, _groupvalue);
            } else if (_groupcode.equals("30")) {
                _z = rtns._todouble(ba, _groupvalue);
            } else if (_groupcode.equals("11")) {
                _dx = rtns._todouble(ba, _groupvalue);
            } else if (_groupcode.equals("21")) {
                _dy = rtns._todouble(ba, _groupvalue);
            } else if (_groupcode.equals("31")) {
                // Z component of the major axis is parsed but not used
                rtns._todouble(ba, _groupvalue);
            } else if (_groupcode.equals("40")) {
                _dr = rtns._todouble(ba, _groupvalue);
            }
        }
        // The angle is taken from +Y toward +X: (1, 0) gives 90 and (1, 1) gives 45. A zero vector
        // gives 0.
        double _ang;
        if (_dy == 0.0 && _dx > 0.0) {
            _ang = Math.PI / 2.0;
        } else if (_dy == 0.0 && _dx < 0.0) {
            _ang = 3.0 * Math.PI / 2.0;
        } else if (_dy == 0.0 && _dx == 0.0) {
            _ang = 0.0;
        } else if (_dx == 0.0 && _dy < 0.0) {
            _ang = Math.PI;
        } else if (_dx == 0.0 && _dy > 0.0) {
            _ang = 0.0;
        } else {
            _ang = Common.ATan(_dx / _dy);
        }
        _ang = _ang * 360.0 / (2.0 * Math.PI);
        if (_ang < 0.0) {
            _ang = _ang + 360.0;
        }
        // For example, an axis vector of (3, 4) has length 5; with ratio 0.5 the minor axis passed
        // first is 2.5.
        double _majoraxis = Common.Sqrt(Common.Power(_dy, 2.0) + Common.Power(_dx, 2.0));
        clsellipse _ellipse = new clsellipse();
        _ellipse._initialize(ba, _layer, _color, _majoraxis * _dr, _majoraxis, _ang, _x, _y, _z);
        if (_blocks2.ContainsKey(_blockname)) {
            clsblocks _b = new clsblocks();
            _b = (clsblocks) _blocks2.Get(_blockname);
            _b._items.Add(_ellipse);
        } else {
            clsblocks _b = new clsblocks();
            _b._initialize(ba);
            _b._blockname = _blockname;
            _b._layername = _blocklayer;
            _b._color = _color;
            _b._mode = _blockflags;
            _b._items.Add(_ellipse);
            _blocks2.Put(_b._blockname, _b);
        }
        return "";
    }

	// Reads a HATCH entity inside a block definition and adds it to the block.
	public String _leerblkhatch() throws Exception {
		String layer = "0";
		double endX = 0.0;
		double endY = 0.0;
		double bulge = 0.0;
		int edgeType = 0;
		try {
			int color = -1;
			// Header of the hatch, up to the elevation (38) or the first coordinate (10)
			while (!_groupcode.equals("38") && !_groupcode.equals("10")) {
				_groupcode = _reader.ReadLine().trim();
				_groupvalue = _reader.ReadLine().trim();
				if (_groupcode.equals("8")) {
					layer = _groupvalue;
					continue;
				}
				if (_groupcode.equals("62")) {
					color = _colorforindex(rtns._toint(ba, _groupvalue));
					continue;
				}
				if (_groupcode.equals("90")) {
					int pathCount = (int) Double.parseDouble(_groupvalue);
					continue;
				}
				if (_groupcode.equals("10")) {
					rtns._todouble(ba, _groupvalue);
					continue;
				}
				if (_groupcode.equals("2")) {
					String patternName = _groupvalue;
					continue;
				}
				if (_groupcode.equals("72") && _groupvalue.equals("1")) {
					edgeType = 1;
				}
			}
			clshatch hatch = new clshatch();
			hatch._initialize(ba, layer, color);
			double x = 0.0;
			double y = 0.0;
			boolean haveX = false;
			// Boundary vertices until the next entity (group code 0)
			while (!_groupcode.equals("0")) {
				_groupcode = _reader.ReadLine().trim();
				_groupvalue = _reader.ReadLine().trim();
				if (_groupcode.equals("10")) {
					x = rtns._todouble(ba, _groupvalue);
					haveX = true;
				} else if (_groupcode.equals("20")) {
					y = rtns._todouble(ba, _groupvalue);
				} else if (_groupcode.equals("11")) {
					endX = rtns._todouble(ba, _groupvalue);
				} else if (_groupcode.equals("21")) {
					endY = rtns._todouble(ba, _groupvalue);
				} else if (_groupcode.equals("42")) {
					bulge = rtns._todouble(ba, _groupvalue);
				} else if (_groupcode.equals("2")) {
					// Only solid hatches are kept; any other pattern is skipped
					if (!_groupvalue.equals("SOLID")) {
						// Skips the rest of the entity so the reader stops on the next group 0.
						// Nothing is added to the block.
						while (!_groupcode.equals("0")) {
							_groupcode = _reader.ReadLine().trim();
							_groupvalue = _reader.ReadLine().trim();
						}
						return "";
					}
				} else if (_groupcode.equals("72") && _groupvalue.equals("1")) {
					edgeType = 1;
				}
				// With edge type 1, vertices come from the 11/21 end points, added once both are
				// nonzero and then reset to zero. Otherwise a 10/20 vertex is added when its 20
				// follows a 10 read in this loop.
				if (endX != 0.0 && endY != 0.0) {
					if (edgeType == 1) {
						hatch._addpoint(endX, endY);
						endX = 0.0;
						endY = 0.0;
					}
				}
				if (haveX && _groupcode.equals("20")) {
					if (edgeType == 0) {
						hatch._addpoint(x, y);
						haveX = false;
						x = 0.0;
						y = 0.0;
					}
				}
				// A bulge is attached right after the vertex read in the same pass and is then
				// cleared, so it is applied only once.
				if (bulge != 0.0) {
					hatch._setlastbulge(bulge);
					bulge = 0.0;
				}
				if (_groupcode.equals("0")) {
					break;
				}
			}
			// If the block already exists, the entity is appended to it. Otherwise a new block is
			// created, and it takes its color from this entity.
			if (_blocks2.ContainsKey(_blockname)) {
				new clsblocks();
				((clsblocks) _blocks2.Get(_blockname))._items.Add(hatch);
			} else {
				clsblocks block = new clsblocks();
				block._initialize(ba);
				block._blockname = _blockname;
				block._layername = _blocklayer;
				block._color = color;
				block._mode = _blockflags;
				block._additem(hatch);
				_blocks2.Put(block._blockname, block);
			}
			// Marks the current pair as an entity start so the caller continues from the next
			// entity.
			_groupcode = "0";
			return "";
		} catch (Exception e) {
			// On a read or parse failure, the last pair read is shown and nothing is added.
			ba.setLastException(e);
			String cod = _groupcode;
			String valor = _groupvalue;
			Common.Msgbox("LineaCod = " + cod + "   LineaValor= " + valor + "\n" + Common.LastException(ba).getMessage(),
					"Error en LeerBlkHATCH", ba);
		}
		return "";
	}

	// Reads a LEADER entity inside a block definition and adds it to the block.
	public String _leerblkleader() throws Exception {
		String layer = "0";
		int color = -1;
		try {
			// This resets the code so the header loop runs even when the caller left "0" from the
			// previous entity.
			_groupcode = "";
			// Header of the leader, up to the vertex count (76)
			while (!_groupcode.equals("76")) {
				_groupcode = _reader.ReadLine().trim();
				_groupvalue = _reader.ReadLine().trim();
				if (_groupcode.equals("8")) {
					layer = _groupvalue;
					continue;
				}
				if (_groupcode.equals("62")) {
					color = _colorforindex(rtns._toint(ba, _groupvalue));
					continue;
				}
				if (!_groupcode.equals("43") && !_groupcode.equals("40")
						&& _groupcode.equals("41")) {}
			}
			clsleader leader = new clsleader();
			leader._initialize(ba, layer, color, 0.0);
			_groupcode = "";
			_groupvalue = "";
			double z = 0.0;
			double y = 0.0;
			double x = 0.0;
			boolean haveX = false;
			while (!_groupcode.equals("0")) {
				_groupcode = _reader.ReadLine().trim();
				_groupvalue = _reader.ReadLine().trim();
				if (_groupcode.equals("10")) {
					x = rtns._todouble(ba, _groupvalue);
					haveX = true;
				} else if (_groupcode.equals("20")) {
					y = rtns._todouble(ba, _groupvalue);
				} else if (_groupcode.equals("30")) {
					z = rtns._todouble(ba, _groupvalue);
				}
				// Z is not reset here, so a vertex without code 30 keeps the previous Z.
				if (haveX && _groupcode.equals("20")) {
					leader._addpoint(x, y, z);
					haveX = false;
					y = 0.0;
					x = 0.0;
				}
			}
			if (_blocks2.ContainsKey(_blockname)) {
				new clsblocks();
				((clsblocks) _blocks2.Get(_blockname))._items.Add(leader);
			} else {
				clsblocks block = new clsblocks();
				block._initialize(ba);
				block._blockname = _blockname;
				block._layername = _blocklayer;
				block._color = color;
				block._mode = _blockflags;
				block._items.Add(leader);
				_blocks2.Put(block._blockname, block);
			}
		} catch (Exception e) {
			ba.setLastException(e);
			String cod = _groupcode;
			String valor = _groupvalue;
			Common.Msgbox("LineaCod = " + cod + "   LineaValor= " + valor + "\n" + Common.LastException(ba).getMessage(),
					"Error en LeerBlkLEADER", ba);
		}
		return "";
	}

	// Reads a LINE entity inside a block definition and adds it to the block.
	public String _leerblkline() throws Exception {
		String layer = "0";
		int color = -1;
		double startX = 0.0;
		double startY = 0.0;
		double startZ = 0.0;
		double endX = 0.0;
		double endY = 0.0;
		// This resets the code left as "0" by the caller; otherwise the loop would not run.
		_groupcode = "";
		double endZ = 0.0;
		// Unlike the other readers, this one has no catch, so parse errors reach the caller.
		while (!_groupcode.equals("0")) {
			_groupcode = _reader.ReadLine().trim();
			_groupvalue = _reader.ReadLine().trim();
			if (_groupcode.equals("8")) {
				layer = _groupvalue;
				continue;
			}
			if (_groupcode.equals("62")) {
				color = _colorforindex(rtns._toint(ba, _groupvalue));
				continue;
			}
			if (_groupcode.equals("10")) {
				startX = rtns._todouble(ba, _groupvalue);
				continue;
			}
			if (_groupcode.equals("20")) {
				startY = rtns._todouble(ba, _groupvalue);
				continue;
			}
			if (_groupcode.equals("30")) {
				startZ = rtns._todouble(ba, _groupvalue);
				continue;
			}
			if (_groupcode.equals("11")) {
				endX = rtns._todouble(ba, _groupvalue);
				continue;
			}
			if (_groupcode.equals("21")) {
				endY = rtns._todouble(ba, _groupvalue);
				continue;
			}
			if (_groupcode.equals("31")) {
				endZ = rtns._todouble(ba, _groupvalue);
			}
		}
		clsline line = new clsline();
		line._initialize(ba, layer, color);
		// A line always gets two points. Any coordinate that is missing stays at 0.
		line._addpoint(startX, startY, startZ);
		line._addpoint(endX, endY, endZ);
		if (_blocks2.ContainsKey(_blockname)) {
			new clsblocks();
			((clsblocks) _blocks2.Get(_blockname))._items.Add(line);
		} else {
			clsblocks block = new clsblocks();
			block._initialize(ba);
			block._blockname = _blockname;
			block._layername = _blocklayer;
			block._color = color;
			block._mode = _blockflags;
			block._items.Add(line);
			_blocks2.Put(block._blockname, block);
		}
		return "";
	}

/**
 * Parser state shared by the read methods. _groupcode and _groupvalue always hold the last pair
 * read, code line first and value line second. Each entity reader stops once it has read a 0
 * group.
 */

	// Reads an LWPOLYLINE entity and adds it to the current block.
	public String _readlwpolyline() throws Exception {
		String _layer = "0";
		int _color = -1;
		double _elevation = 0.0;
		double _width = 0.0;
		boolean _closed = false;
		double _x = 0.0;
		// header ends with the elevation (38) or the first vertex (10)
		while (!_groupcode.equals("38") && !_groupcode.equals("10")) {
			_groupcode = _reader.ReadLine().trim();
			_groupvalue = _reader.ReadLine().trim();
			if (_groupcode.equals("8")) {
				_layer = _groupvalue;
				continue;
			}
			if (_groupcode.equals("62")) {
				_color = _colorforindex(rtns._toint(ba, _groupvalue));
				continue;
			}
			if (_groupcode.equals("70")) {
				// Only the exact values 1 and 129 close the polyline. A value such as 3 leaves it
				// open.
				if (rtns._toint(ba, _groupvalue) == 1) {
					_closed = true;
				}
				if (rtns._toint(ba, _groupvalue) == 129) {
					_closed = true;
				}
				continue;
			}
			if (_groupcode.equals("90")) {
				int _vertexcount = (int) Double.parseDouble(_groupvalue);
				continue;
			}
			if (_groupcode.equals("43")) {
				// Double.parseDouble throws NumberFormatException on non-numeric text.
				_width = Double.parseDouble(_groupvalue);
				continue;
			}
			if (_groupcode.equals("38")) {
				_elevation = rtns._todouble(ba, _groupvalue);
				continue;
			}
			if (_groupcode.equals("10")) {
				_x = rtns._todouble(ba, _groupvalue);
			}
		}
		clslwpolyline _lwpl = new clslwpolyline();
		_lwpl._initialize(ba, _layer, _color, _elevation, _closed, _width);
		// -1.1111 marks a coordinate that has not been read yet
		double _y = -1.1111;
		double _bulge = 0.0;
		while (!_groupcode.equals("0")) {
			_groupcode = _reader.ReadLine().trim();
			_groupvalue = _reader.ReadLine().trim();
			if (_groupcode.equals("10")) {
				_x = rtns._todouble(ba, _groupvalue);
			} else if (_groupcode.equals("20")) {
				_y = rtns._todouble(ba, _groupvalue);
			} else if (_groupcode.equals("42")) {
				_bulge = rtns._todouble(ba, _groupvalue);
			}
			// A vertex is added once both coordinates are known, and then both are reset. A 42
			// read after a 20 is therefore added right after that vertex.
			if (_x != -1.1111 && _y != -1.1111) {
				_lwpl._addvertex(_x, _y);
				_x = -1.1111;
				_y = -1.1111;
			}
			// A zero bulge is never recorded, so there can be fewer bulges than vertices.
			if (_bulge != 0.0) {
				_lwpl._setlastbulge(_bulge);
				_bulge = 0.0;
			}
			if (_groupcode.equals("0")) {
				break;
			}
		}
		// The block takes its colour from the first entity that creates it. Later entities only
		// append to it.
		if (_blocks2.ContainsKey(_blockname)) {
			new clsblocks();
			((clsblocks) _blocks2.Get(_blockname))._items.Add(_lwpl);
		} else {
			clsblocks _block = new clsblocks();
			_block._initialize(ba);
			_block._blockname = _blockname;
			_block._layername = _blocklayer;
			_block._color = _color;
			_block._mode = _blockflags;
			_block._items.Add(_lwpl);
			_blocks2.Put(_block._blockname, _block);
		}
		// Leaves the caller at the entity boundary. _groupvalue still holds the value read with
		// the closing 0 group.
		_groupcode = "0";
		return "";
	}

	// Reads an MLINE entity and adds it to the current block.
	public String _readmline() throws Exception {
		String _layer = "0";
		int _color = -1;
		boolean _closed = false;
		// Any 10 read here is dropped. Vertices come only from 11, 21 and 31.
		while (!_groupcode.equals("38") && !_groupcode.equals("10")) {
			_groupcode = _reader.ReadLine().trim();
			_groupvalue = _reader.ReadLine().trim();
			if (_groupcode.equals("8")) {
				_layer = _groupvalue;
				continue;
			}
			if (_groupcode.equals("62")) {
				_color = _colorforindex(rtns._toint(ba, _groupvalue));
				continue;
			}
			if (_groupcode.equals("70")) {
				rtns._toint(ba, _groupvalue);
				continue;
			}
			if (_groupcode.equals("71")) {
				// This is an exact text match, so only the text "2" marks the line closed.
				if (_groupvalue.equals(BA.NumberToString(2))) {
					_closed = true;
				}
				continue;
			}
		}
		clsmline _pl = new clsmline();
		_pl._initialize(ba, _layer, _color, 0.0, _closed);
		while (!_groupcode.equals("0")) {
			double _z = -1.1111;
			double _y = -1.1111;
			double _x = -1.1111;
			// read until a full vertex (11, 21, 31) is known or the entity ends
			while (_x == -1.1111 || _y == -1.1111 || _z == -1.1111) {
				_groupcode = _reader.ReadLine().trim();
				_groupvalue = _reader.ReadLine().trim();
				if (_groupcode.equals("0")) {
					break;
				}
				if (_groupcode.equals("11")) {
					_x = rtns._todouble(ba, _groupvalue);
					continue;
				}
				if (_groupcode.equals("21")) {
					_y = rtns._todouble(ba, _groupvalue);
					continue;
				}
				if (_groupcode.equals("31")) {
					_z = rtns._todouble(ba, _groupvalue);
				}
			}
			// A vertex cut short by the 0 group is not added.
			if (_groupcode.equals("0")) {
				break;
			}
			_pl._addpoint(_x, _y, _z);
		}
		if (_blocks2.ContainsKey(_blockname)) {
			new clsblocks();
			((clsblocks) _blocks2.Get(_blockname))._items.Add(_pl);
		} else {
			clsblocks _block = new clsblocks();
			_block._initialize(ba);
			_block._blockname = _blockname;
			_block._layername = _blocklayer;
			_block._color = _color;
			_block._mode = _blockflags;
			_block._items.Add(_pl);
			_blocks2.Put(_block._blockname, _block);
		}
		_groupcode = "0";
		return "";
	}

	// Reads an MTEXT entity and adds it to the current block.
	public String _readmtext() throws Exception {
		String _layer = "0";
		int _color = -1;
		String _text = "";
		double _height = 0.0;
		double _refwidth = 0.0;
		double _rotation = 0.0;
		String _style = "Standard";
		int _drawingdirection = 0;
		int _linespacingstyle = 0;
		double _insx = 0.0;
		double _insz = 0.0;
		// This clears the 0 left by the caller, which would otherwise skip the loop.
		_groupcode = "";
		double _insy = 0.0;
		while (!_groupcode.equals("0")) {
			_groupcode = _reader.ReadLine().trim();
			_groupvalue = _reader.ReadLine().trim();
			// If 1 appears more than once, the last value wins.
			if (_groupcode.equals("1")) {
				_text = _groupvalue;
				continue;
			}
			if (_groupcode.equals("8")) {
				_layer = _groupvalue;
				continue;
			}
			if (_groupcode.equals("62")) {
				_color = _colorforindex(rtns._toint(ba, _groupvalue));
				continue;
			}
			if (_groupcode.equals("40")) {
				_height = rtns._todouble(ba, _groupvalue);
				continue;
			}
			if (_groupcode.equals("41")) {
				_refwidth = rtns._todouble(ba, _groupvalue);
				continue;
			}
			if (_groupcode.equals("50")) {
				// counter-clockwise in the DXF; the screen turns clockwise
				_rotation = -rtns._todouble(ba, _groupvalue);
				continue;
			}
			if (_groupcode.equals("7")) {
				_style = _groupvalue;
				continue;
			}
			if (_groupcode.equals("72")) {
				_drawingdirection = rtns._toint(ba, _groupvalue);
				continue;
			}
			if (_groupcode.equals("73")) {
				_linespacingstyle = rtns._toint(ba, _groupvalue);
				continue;
			}
			if (_groupcode.equals("10")) {
				_insx = rtns._todouble(ba, _groupvalue);
				continue;
			}
			if (_groupcode.equals("20")) {
				_insy = rtns._todouble(ba, _groupvalue);
				continue;
			}
			if (_groupcode.equals("30")) {
				_insz = rtns._todouble(ba, _groupvalue);
			}
		}
		clsmtext _txt = new clsmtext();
		_txt._initialize(ba, _layer, _color, _text, _height, _refwidth, BA.NumberToString(_rotation), _style, _drawingdirection, _linespacingstyle);
		_txt._addpoint(_insx, _insy, _insz);
		// second point: end of the text along its direction, measured on the canvas
		double _fontsize = _scale * _height;
		// Measures at canvas size, then divides by _scale to get drawing units, plus a 10% margin.
		// With _scale 0 the result is NaN, not an exception.
		double _textwidth = _canvas.MeasureStringWidth(_txt._text, TypefaceWrapper.DEFAULT, (float) _fontsize) / _scale * 1.1;
		double _angle = 90.0 + _rotation;
		// This wraps only once, but sin and cos are periodic, so larger angles give the same end
		// point.
		if (_angle > 360.0) {
			_angle -= 360.0;
		}
		// For rotation 0, the angle is 90, so the end point is (insx + width, insy). For rotation
		// 90, the angle is 180, so it is (insx, insy - width).
		double _endx = Common.Sin(Math.PI * _angle / 180.0) * _textwidth + _insx;
		_txt._addpoint(_endx, _insy + Common.Cos(_angle * Math.PI / 180.0) * _textwidth, 0.0);
		if (_blocks2.ContainsKey(_blockname)) {
			new clsblocks();
			((clsblocks) _blocks2.Get(_blockname))._items.Add(_txt);
		} else {
			clsblocks _block = new clsblocks();
			_block._initialize(ba);
			_block._blockname = _blockname;
			_block._layername = _blocklayer;
			_block._color = _color;
			_block._mode = _blockflags;
			_block._items.Add(_txt);
			_blocks2.Put(_block._blockname, _block);
		}
		return "";
	}

/**
 * Reads DXF entities as code/value line pairs from reader and files each one into _blocks2 under
 * the current _blockname.
 */

    /**
     * Reads one POINT entity up to the next group code 0. The next entity's type name is then
     * already consumed and left in _groupvalue.
     */
    public String readPoint() throws Exception {
        String layerName = "0";
        int color = -1;
        // Clearing _groupcode makes the loop run at least once, even if the caller left "0" in it.
        _groupcode = "";
        double z = 0.0;
        double y = 0.0;
        double x = 0.0;
        while (!_groupcode.equals("0")) {
            // Each group is two lines, a code and then a value, so reads must stay paired.
            _groupcode = _reader.ReadLine().trim();
            _groupvalue = _reader.ReadLine().trim();
            if (_groupcode.equals("8")) { // layer
                layerName = _groupvalue;
            } else if (_groupcode.equals("62")) { // color index
                color = _colorforindex(rtns._toint(ba, _groupvalue));
            } else if (_groupcode.equals("10")) {
                x = rtns._todouble(ba, _groupvalue);
            } else if (_groupcode.equals("20")) {
                y = rtns._todouble(ba, _groupvalue);
            } else if (_groupcode.equals("30")) {
                z = rtns._todouble(ba, _groupvalue);
            }
        }
        clspoint point = new clspoint();
        point._initialize(ba, layerName, color);
        point._addpoint(x, y, z);
        // The block is created by its first entity, which also supplies the block's color.
        if (_blocks2.ContainsKey(_blockname)) {
            clsblocks block = new clsblocks();
            block = (clsblocks) _blocks2.Get(_blockname);
            block._items.Add(point);
        } else {
            clsblocks block = new clsblocks();
            block._initialize(ba);
            block._blockname = _blockname;
            block._layername = _blocklayer;
            block._color = color;
            block._mode = _blockflags;
            block._items.Add(point);
            _blocks2.Put(block._blockname, block);
        }
        return "";
    }

    /**
     * On entry the reader must be inside a POLYLINE header. Reading ends with the SEQEND marker
     * consumed.
     */
    public String readPolyline2() throws Exception {
        String layerName = "0";
        int color = -1;
        boolean closed = false;
        _groupcode = "";
        double width = 0.0;
        double z = 0.0;
        double y = 0.0;
        double x = 0.0;
        // header of the polyline, up to its first vertex
        while (!_groupcode.equals("0") || !_groupvalue.equals("VERTEX")) {
            _groupcode = _reader.ReadLine().trim();
            _groupvalue = _reader.ReadLine().trim();
            if (_groupcode.equals("8")) { // layer
                layerName = _groupvalue;
            } else if (_groupcode.equals("62")) {
                color = _colorforindex(rtns._toint(ba, _groupvalue));
            } else if (_groupcode.equals("70")) {
                // The closed bit (1) of the flags marks the polyline as closed.
                if ((rtns._toint(ba, _groupvalue) & 1) == 1) { // closed
                    closed = true;
                }
                if (rtns._toint(ba, _groupvalue) == 129) { // closed
                    closed = true;
                }
            } else if (_groupcode.equals("10")) {
                x = rtns._todouble(ba, _groupvalue);
            } else if (_groupcode.equals("20")) {
                y = rtns._todouble(ba, _groupvalue);
            } else if (_groupcode.equals("30")) {
                z = rtns._todouble(ba, _groupvalue);
            } else if (_groupcode.equals("43")) {
                // Codes 43, 40 and 41 all set the same width, so the last one read wins.
                width = Double.parseDouble(_groupvalue);
            } else if (_groupcode.equals("40")) {
                width = Double.parseDouble(_groupvalue);
            } else if (_groupcode.equals("41")) {
                width = Double.parseDouble(_groupvalue);
            }
        }
        clspolyline spl = new clspolyline();
        spl._initialize(ba, layerName, color, closed, width);
        // Cleared so the vertex loop does not stop at once on the VERTEX marker that ended the
        // header.
        _groupcode = "";
        _groupvalue = "";
        // vertices, up to SEQEND
        while (!_groupcode.equals("0") || !_groupvalue.equals("SEQEND")) {
            // Reads one vertex's fields until the next VERTEX or SEQEND. Coordinates the vertex
            // lacks keep the previous values, first seeded from the header.
            while (!_groupcode.equals("0") || !_groupvalue.equals("VERTEX")) {
                _groupcode = _reader.ReadLine().trim();
                _groupvalue = _reader.ReadLine().trim();
                if (_groupcode.equals("8")) {
                    // vertex layer is read but not used
                    String vertexLayer = _groupvalue;
                } else if (_groupcode.equals("62")) {
                    color = rtns._toint(ba, _groupvalue);
                } else if (_groupcode.equals("10")) {
                    x = rtns._todouble(ba, _groupvalue);
                } else if (_groupcode.equals("20")) {
                    y = rtns._todouble(ba, _groupvalue);
                } else if (_groupcode.equals("30")) {
                    z = rtns._todouble(ba, _groupvalue);
                } else if (_groupcode.equals("43")) {
                    spl._thickness = Double.parseDouble(_groupvalue);
                } else if (_groupcode.equals("40")) {
                    spl._thickness = Double.parseDouble(_groupvalue);
                } else if (_groupcode.equals("41")) {
                    spl._thickness = Double.parseDouble(_groupvalue);
                }
                if (_groupcode.equals("0") && _groupvalue.equals("SEQEND")) {
                    break;
                }
            }
            // The point is added before the SEQEND check, so the last vertex is kept too.
            spl._addpoint(x, y, z);
            if (_groupcode.equals("0") && _groupvalue.equals("SEQEND")) {
                break;
            }
            _groupcode = "";
            _groupvalue = "";
        }
        if (_blocks2.ContainsKey(_blockname)) {
            clsblocks block = new clsblocks();
            block = (clsblocks) _blocks2.Get(_blockname);
            block._items.Add(spl);
        } else {
            clsblocks block = new clsblocks();
            block._initialize(ba);
            block._blockname = _blockname;
            block._layername = _blocklayer;
            block._color = color;
            block._mode = _blockflags;
            block._items.Add(spl);
            _blocks2.Put(block._blockname, block);
        }
        return "";
    }

    public String readSpline() throws Exception {
        int color = -1;
        String layerName = "0";
        // header of the spline, up to the first knot value
        while (!_groupcode.equals("40")) {
            _groupcode = _reader.ReadLine().trim();
            _groupvalue = _reader.ReadLine().trim();
            if (_groupcode.equals("8")) { // layer
                layerName = _groupvalue;
            } else if (_groupcode.equals("62")) {
                color = _colorforindex(rtns._toint(ba, _groupvalue));
            } else if (_groupcode.equals("70")) {
                rtns._toint(ba, _groupvalue);
            } else if (_groupcode.equals("71")) {
                // degree: read but not used
            }
        }
        clsspline spl = new clsspline();
        spl._initialize(ba, layerName, color);
        // control points (10/20/30), up to the first fit point
        while (!_groupcode.equals("11")) {
            // -1.1111 marks a coordinate not yet read. A point is added only after its x, y and z
            // are all set.
            double cz = -1.1111;
            double cy = -1.1111;
            double cx = -1.1111;
            while (cx == -1.1111 || cy == -1.1111 || cz == -1.1111) {
                _groupcode = _reader.ReadLine().trim();
                _groupvalue = _reader.ReadLine().trim();
                // Group 11 starts the fit points and ends the control points, even partway through
                // a point.
                if (_groupcode.equals("11") || _groupcode.equals("0")) {
                    break;
                }
                if (_groupcode.equals("10")) {
                    cx = rtns._todouble(ba, _groupvalue);
                } else if (_groupcode.equals("20")) {
                    cy = rtns._todouble(ba, _groupvalue);
                } else if (_groupcode.equals("30")) {
                    cz = rtns._todouble(ba, _groupvalue);
                }
            }
            if (_groupcode.equals("11") || _groupcode.equals("0")) {
                break;
            }
            spl._addcontrolpoint(cx, cy, cz);
        }
        double px;
        // The 11 value was already read by the loop above, so it becomes the first fit point's x.
        if (_groupcode.equals("11")) {
            px = rtns._todouble(ba, _groupvalue);
        } else {
            px = 0.0;
        }
        // fit points (11/21/31), up to the next entity
        while (!_groupcode.equals("0")) {
            double pz = -1.1111;
            double py = -1.1111;
            while (px == -1.1111 || py == -1.1111 || pz == -1.1111) {
                _groupcode = _reader.ReadLine().trim();
                _groupvalue = _reader.ReadLine().trim();
                if (_groupcode.equals("0")) {
                    break;
                }
                if (_groupcode.equals("11")) {
                    px = rtns._todouble(ba, _groupvalue);
                } else if (_groupcode.equals("21")) {
                    py = rtns._todouble(ba, _groupvalue);
                } else if (_groupcode.equals("31")) {
                    pz = rtns._todouble(ba, _groupvalue);
                }
            }
            if (_groupcode.equals("0")) {
                break;
            }
            spl._addpoint(px, py, pz);
            // Only px is cleared here. py and pz are reset at the top of each pass.
            px = -1.1111;
        }
        if (_blocks2.ContainsKey(_blockname)) {
            clsblocks block = new clsblocks();
            block = (clsblocks) _blocks2.Get(_blockname);
            block._items.Add(spl);
        } else {
            clsblocks block = new clsblocks();
            block._initialize(ba);
            block._blockname = _blockname;
            block._layername = _blocklayer;
            block._color = color;
            block._mode = _blockflags;
            block._items.Add(spl);
            _blocks2.Put(block._blockname, block);
        }
        _groupcode = "0"; // we finished reading a spline
        return "";
    }

/**
 * Reads DXF as code/value pairs from reader, two lines per pair, and trims each line before
 * comparing.
 */

    /**
     * Stops at the next "0" pair and leaves it in _groupcode and _groupvalue for parseEntities to
     * dispatch. The text goes into the block named _blockname, not into layers, and does not add to
     * _entitycount.
     */
    public String parseText2() throws Exception{
        String layer="0";

        int color=-1;

        String text="";

        double height=0.0;

        double rotation=0.0;

        String styleName="Standard";

        int justify=0;

        int verticalJustify=0;

        double corner1Y=0.0;

        double corner1Z=0.0;

        _groupcode="";

        double corner1X=0.0;

        // read group code / value pairs until the next entity starts
        while (!(_groupcode).equals("0")){
            _groupcode = _reader.ReadLine().trim();
            _groupvalue = _reader.ReadLine().trim();
            if ((_groupcode).equals("1"))
            { 
                text = _groupvalue;
            }
            else if ((_groupcode).equals("8"))
            { 
                layer = _groupvalue;
            }
            else if ((_groupcode).equals("62"))
            { 
                color = _colorforindex(rtns._toint(ba,_groupvalue));
            }
            else if ((_groupcode).equals("40"))
            { 
                height = rtns._todouble(ba,_groupvalue);
            }
            else if ((_groupcode).equals("50"))
            { 
                rotation = rtns._todouble(ba,_groupvalue);
            }
            else if ((_groupcode).equals("7"))
            { 
                styleName = _groupvalue;
            }
            else if ((_groupcode).equals("72"))
            { 
                justify = rtns._toint(ba,_groupvalue);
            }
            else if ((_groupcode).equals("73"))
            { 
                verticalJustify = rtns._toint(ba,_groupvalue);
            }
            else if ((_groupcode).equals("10"))
            { 
                corner1X = rtns._todouble(ba,_groupvalue);
            }
            else if ((_groupcode).equals("20"))
            { 
                corner1Y = rtns._todouble(ba,_groupvalue);
            }
            else if ((_groupcode).equals("30"))
            { 
                corner1Z = rtns._todouble(ba,_groupvalue);
            }
            // the second point overwrites the first one
            else if ((_groupcode).equals("11"))
            { 
                corner1X = rtns._todouble(ba,_groupvalue);
            }
            else if ((_groupcode).equals("21"))
            { 
                corner1Y = rtns._todouble(ba,_groupvalue);
            }
            else if ((_groupcode).equals("31"))
            { 
                corner1Z = rtns._todouble(ba,_groupvalue);
            }
        }
        if (_angularunits == 2) {
        }
        double correctedRotation;
        // Both branches turn the angle into 360 - rotation, so 30 becomes 330.
        if (_linenumber == 0) {
            correctedRotation = -1.0 * rotation + 360.0;
        }
        else {
            correctedRotation = -1.0 * rotation + 360.0;
        }
        if (_anglebase != 0.0) {
        }
        
        clstext tmpTxt=new clstext();
        tmpTxt._initialize(ba,layer,color,text,height,BA.NumberToString(correctedRotation),styleName,justify,verticalJustify);
        tmpTxt._addpoint(corner1X,corner1Y,corner1Z);
        // Text height in screen units, used only to measure the string width.
        double Ht=(_scale * height);
        // text width in drawing units, with a 10% margin
        int tw=(int) ((int) ((int) _canvas.MeasureStringWidth(tmpTxt._text,TypefaceWrapper.DEFAULT,(float) (Ht)) / _scale) * 1.1);
        // Rotation 0 gives a corrected angle of 360 and rot 450, which folds to 90. Then sin is 1
        // and cos is 0, so the end point lies tw units along +X. Rotation 90 gives rot 360, so the
        // end point lies along +Y.
        double rot=90.0 + correctedRotation;
        if (rot > 360.0){
            rot = rot - 360.0;
        }
        double tmpx=(double) tw * Common.Sin(Math.PI * rot / 180.0) + corner1X;
        double tmpy=corner1Y + Common.Cos(rot * Math.PI / 180.0) * tw;
        // The second point marks the far end of the text and always has Z 0.
        tmpTxt._addpoint(tmpx,tmpy,0.0);
        if (_blocks2.ContainsKey(_blockname)){
            clsblocks bg=new clsblocks();
            bg=(clsblocks)(_blocks2.Get(_blockname));
            bg._items.Add(tmpTxt);
        }
        else {
            // A new block takes its color from the first text added to it, along with the current
            // _blocklayer and _blockflags.
            clsblocks bg=new clsblocks();
            bg._initialize(ba);
            bg._blockname = _blockname;
            bg._layername = _blocklayer;
            bg._color = color;
            bg._mode = _blockflags;
            bg._items.Add(tmpTxt);
            _blocks2.Put(bg._blockname,bg);
        }
        return "";
    }
    public String parseEntities() throws Exception{
        // Runs until an ENDBLK entity starts, or until any pair has the value ENTITIES.
        while ((!(_groupcode).equals("0") || !(_groupvalue).equals("ENDBLK")) && !(_groupvalue).equals("ENTITIES")){
            // a known entity type that is still pending is handled without reading further
            if (!(_groupcode).equals("0") || _entities.IndexOf(_groupvalue) <= -1){
                _groupcode = _reader.ReadLine().trim();
                _groupvalue = _reader.ReadLine().trim();
            }
            if ((_groupcode).equals("8"))
            { 
                // Becomes the layer of blocks created by later text entities.
                _blocklayer = _groupvalue;
            }
            else if ((_groupcode).equals("2"))
            { 
                // group code 2 is skipped
            }
            else if ((_groupcode).equals("3"))
            { 
                // An empty name keeps the previous _blockname.
                if (_groupvalue.length()>0)
                { 
                    _blockname = _groupvalue;
                }
            }
            else if ((_groupcode).equals("0") && (_groupvalue).equals("POINT"))
            { 
                readPoint();
            }
            else if ((_groupcode).equals("0") && (_groupvalue).equals("LINE"))
            { 
                _leerblkline();
            }
            else if ((_groupcode).equals("0") && (_groupvalue).equals("POLYLINE"))
            { 
                readPolyline2();
            }
            else if ((_groupcode).equals("0") && (_groupvalue).equals("LWPOLYLINE"))
            { 
                _readlwpolyline();
            }
            else if ((_groupcode).equals("0") && (_groupvalue).equals("CIRCLE"))
            { 
                _readcircle();
            }
            else if ((_groupcode).equals("0") && (_groupvalue).equals("ARC"))
            { 
                parseArc();
            }
            else if ((_groupcode).equals("0") && (_groupvalue).equals("ELLIPSE"))
            { 
                _readellipse();
            }
            else if ((_groupcode).equals("0") && (_groupvalue).equals("SPLINE"))
            { 
                readSpline();
            }
            else if ((_groupcode).equals("0") && (_groupvalue).equals("MLINE"))
            { 
                _readmline();
            }
            else if ((_groupcode).equals("0") && (_groupvalue).equals("3DFACE"))
            { 
                parse3DFace();
            }
            else if ((_groupcode).equals("0") && (_groupvalue).equals("TEXT"))
            { 
                parseText2();
            }
            else if ((_groupcode).equals("0") && (_groupvalue).equals("ATTRIB"))
            { 
                // _groupcode is still "0" here, so it must be cleared. Otherwise the skip loop
                // would not run and the same pair would be handled again.
                _groupcode="";
                while (!(_groupcode).equals("0")){
                    _groupcode = _reader.ReadLine().trim();
                    _groupvalue = _reader.ReadLine().trim();
                }
            }
            else if ((_groupcode).equals("0") && (_groupvalue).equals("ATTDEF"))
            { 
                _groupcode="";
                while (!(_groupcode).equals("0")){
                    _groupcode = _reader.ReadLine().trim();
                    _groupvalue = _reader.ReadLine().trim();
                }
            }
            else if ((_groupcode).equals("0") && (_groupvalue).equals("MTEXT"))
            { 
                _readmtext();
            }
            else if ((_groupcode).equals("0") && (_groupvalue).equals("HATCH"))
            { 
                _leerblkhatch();
            }
            else if ((_groupcode).equals("0") && (_groupvalue).equals("LEADER"))
            { 
                _leerblkleader();
            }
            else if ((_groupcode).equals("0") && (_groupvalue).equals("INSERT"))
            { 
                _groupcode="";
                while (!(_groupcode).equals("0")){
                    _groupcode = _reader.ReadLine().trim();
                    _groupvalue = _reader.ReadLine().trim();
                }
            }
        }
        return "";
    }
    /**
     * Reads pairs up to the next "0" pair, then files the circle under its layer, creating the
     * layer on first use.
     */
    public String parseCircle() throws Exception{
        String layer="0";

        int color=-1;

        _groupcode="";

        double r=0;

        double z=0;

        double y=0;

        double x=0;

        while (!(_groupcode).equals("0")){
            _groupcode = _reader.ReadLine().trim();
            _groupvalue = _reader.ReadLine().trim();
            if ((_groupcode).equals("8"))
            { 
                layer = _groupvalue;
            }
            else if ((_groupcode).equals("62"))
            { 
                int thiscolor;
                thiscolor=rtns._toint(ba,_groupvalue);
                // The sign of the color index is dropped, so -3 and 3 give the same color.
                if (thiscolor<0)
                { 
                    thiscolor = (int) Common.Abs(thiscolor);
                }
                color = _colorforindex(thiscolor);
            }
            else if ((_groupcode).equals("10"))
            { 
                x = rtns._todouble(ba,_groupvalue);
            }
            else if ((_groupcode).equals("20"))
            { 
                y = rtns._todouble(ba,_groupvalue);
            }
            else if ((_groupcode).equals("30"))
            { 
                z = rtns._todouble(ba,_groupvalue);
            }
            else if ((_groupcode).equals("40"))
            { 
                r = rtns._todouble(ba,_groupvalue);
            }
        }
        clscircle circle;
        circle=new clscircle();
        circle._initialize(ba,layer,color,x,y,z,r);
        clscapa layer1;
        layer1=new clscapa();
        if (_layers.ContainsKey(layer)){
            layer1 = (clscapa) (_layers.Get(layer));
            layer1._items.Add(circle);
        }
        else {
            // A new layer starts black and enabled, with line type "0".
            layer1._initialize(ba);
            layer1._color = Colors.Black;
            layer1._layername = layer;
            layer1._linetype = BA.NumberToString(0);
            layer1._enabled = true;
            layer1._items.Add(circle);
            _layers.Put(layer1._layername,layer1);
        }
        // Grows the layer's extents by the circle's bounding box.
        layer1._definir_ext(circle._minx,circle._miny,circle._maxx,circle._maxy);
        // Circles add to _entitycount here, but text read by parseText2 does not.
        _entitycount = _entitycount + 1;
        return "";
    }

// Reads an ELLIPSE entity and adds it to its layer.
public String  _leerellipse2() throws Exception{
double _rotacion = 0;
double _p0x = 0;
double _p0y = 0;
double _p0z = 0;
double _p1x = 0;
double _p1y = 0;
double _p1z = 0;
double _ratio = 0;
String _clr = "";
int _color = 0;
double _haz = 0;
double _rado1 = 0;
double _rado2 = 0;
topview.dxf.es.clscapa _capads = null;
topview.dxf.es.clsellipse _tmpellipse = null;
// The -1 color and layer "0" remain when the entity has no 62 or 8 code.
_color = (int) (-1);
_clr = "0";
// Cleared so the loop runs even when a "0" is still left from the previous entity.
_groupcode = "";
// Reads code and value line pairs until the next entity's "0" code. That code is consumed here, so
// on return the next entity's type name is already in _groupvalue.
while ((_groupcode).equals("0") == false) {
_groupcode = _reader.ReadLine().trim();
_groupvalue = _reader.ReadLine().trim();
// 8 layer, 62 color index, 10/20/30 center, 11/21/31 major axis end point, 40 axis ratio
switch (BA.switchObjectToInt(_groupcode,"8","62","10","20","30","11","21","31","40")) {
case 0:
_clr = _groupvalue;
 break;
case 1:
_color = _colorforindex(rtns._toint(ba,_groupvalue));
 break;
case 2:
_p0x = rtns._todouble(ba,_groupvalue);
 break;
case 3:
_p0y = rtns._todouble(ba,_groupvalue);
 break;
case 4:
_p0z = rtns._todouble(ba,_groupvalue);
 break;
case 5:
_p1x = rtns._todouble(ba,_groupvalue);
 break;
case 6:
_p1y = rtns._todouble(ba,_groupvalue);
 break;
case 7:
_p1z = rtns._todouble(ba,_groupvalue);
 break;
case 8:
_ratio = rtns._todouble(ba,_groupvalue);
 break;
}
;
 }
;
// angle of the major axis
if (_p1y==0 && _p1x>0) { 
_haz = Math.PI/(double)2;
 }else if(_p1y==0 && _p1x<0) { 
_haz = 3*Math.PI/(double)2;
 }else if(_p1y==0 && _p1x==0) { 
_haz = 0;
 }else if(_p1x==0 && _p1y<0) { 
_haz = Math.PI;
 }else if(_p1x==0 && _p1y>0) { 
_haz = 0;
 }else {
_haz = Common.ATan(_p1x/(double)_p1y);
 };
// radians to degrees
_rotacion = _haz*360/(double)(2*Math.PI);
// Negative angles wrap into 0..360, so -45 becomes 315.
if (_rotacion<0) { 
_rotacion = _rotacion+360;};
_rado1 = _ratio*Common.Sqrt(Common.Power(_p1x,2)+Common.Power(_p1y,2));
_rado2 = Common.Sqrt(Common.Power(_p1x,2)+Common.Power(_p1y,2));
_tmpellipse = new topview.dxf.es.clsellipse();
_tmpellipse._initialize(ba,_clr,_color,_rado1,_rado2,_rotacion,_p0x,_p0y,_p0z);
_capads = new topview.dxf.es.clscapa();
// Layers are keyed by layer name. A new layer starts black, with line type "0", and enabled.
if (_layers.ContainsKey((Object)(_clr))) { 
_capads = (topview.dxf.es.clscapa)(_layers.Get((Object)(_clr)));
_capads._items.Add((Object)(_tmpellipse));
 }else {
_capads._initialize(ba);
_capads._color = Common.Colors.Black;
_capads._layername = _clr;
_capads._linetype = BA.NumberToString(0);
_capads._enabled = Common.True;
_capads._items.Add((Object)(_tmpellipse));
_layers.Put((Object)(_capads._layername),(Object)(_capads));
 };
// The layer's extents grow to cover each added entity's bounds.
_capads._definir_ext(_tmpellipse._minx,_tmpellipse._miny,_tmpellipse._maxx,_tmpellipse._maxy);
_entitycount = (int) (_entitycount+1);
return "";
}

// Reads a HATCH entity; only SOLID hatches are kept.
public String  _leerhatch() throws Exception{
topview.dxf.es.clscapa _capads = null;
double _p1x = 0;
double _p2x = 0;
double _p1y = 0;
double _p2y = 0;
String _clr = "";
int _color = 0;
double _buldge = 0;
boolean _isboundary = false;
int _npointsbounday = 0;
String _nombre = "";
topview.dxf.es.clshatch _tmphatch = null;
_clr = "0";
_color = (int) (-1);
_buldge = 0;
_isboundary = Common.False;
_npointsbounday = (int) (0);
try {
_nombre = "";
// _groupcode is not cleared here, so the header loop stops at the first 38 or 10 code.
while ((_groupcode).equals("38") == false && (_groupcode).equals("10") == false) {
_groupcode = _reader.ReadLine().trim();
_groupvalue = _reader.ReadLine().trim();
switch (BA.switchObjectToInt(_groupcode,"8","62","90","10","2","72")) {
case 0:
_clr = _groupvalue;
 break;
case 1:
_color = _colorforindex(rtns._toint(ba,_groupvalue));
 break;
case 2:
// Double.parseDouble throws on a non-numeric value, and the catch below reports it.
_npointsbounday = (int)(Double.parseDouble(_groupvalue));
 break;
case 3:
_p1x = rtns._todouble(ba,_groupvalue);
 break;
case 4:
_nombre = "";
_nombre = _groupvalue;
 break;
case 5:
if (_groupvalue.equals("1")) { 
_isboundary = Common.True;};
 break;
}
;
 }
;
_tmphatch = new topview.dxf.es.clshatch();
_tmphatch._initialize(ba,_clr,_color);
// Coordinates restart at zero, so the boundary loop adds only points it reads itself.
_p1x = 0;
_p2x = 0;
_p1y = 0;
_p2y = 0;
while ((_groupcode).equals("0") == false) {
_groupcode = _reader.ReadLine().trim();
_groupvalue = _reader.ReadLine().trim();
if ((_groupcode).equals("10")) { 
_p1x = rtns._todouble(ba,_groupvalue);
 }else if((_groupcode).equals("20")) { 
_p1y = rtns._todouble(ba,_groupvalue);
 }else if((_groupcode).equals("11")) { 
_p2x = rtns._todouble(ba,_groupvalue);
 }else if((_groupcode).equals("21")) { 
_p2y = rtns._todouble(ba,_groupvalue);
 }else if((_groupcode).equals("42")) { 
_buldge = rtns._todouble(ba,_groupvalue);
 }else if((_groupcode).equals("2")) { 
if (_groupvalue.equals("SOLID")) { 
 }else {
// skip the rest of a non-solid hatch
while ((_groupcode).equals("0") == false) {
_groupcode = _reader.ReadLine().trim();
_groupvalue = _reader.ReadLine().trim();
 }
;
// A non-solid hatch returns without being added to a layer or counted.
return "";
 };
 }else if((_groupcode).equals("72")) { 
if (_groupvalue.equals("1")) { 
_isboundary = Common.True;};
 };
// After code 72 with value 1, 11/21 pairs are taken as points; otherwise 10/20 pairs are used. A
// point is added only once both its coordinates are nonzero.
if (_p2x!=0 && _p2y!=0 && _isboundary==Common.True) { 
_tmphatch._addpoint(_p2x,_p2y);
_p2x = 0;
_p2y = 0;
 };
if (_p1x!=0 && _p1y!=0 && _isboundary==Common.False) { 
_tmphatch._addpoint(_p1x,_p1y);
_p1x = 0;
_p1y = 0;
 };
// The bulge applies to the last point added, so it must come after the point add above.
if (_buldge!=0) { 
_tmphatch._setlastbulge(_buldge);
_buldge = 0;
 };
if ((_groupcode).equals("0")) { 
// end of the entity: add it to its layer
if (_tmphatch._points.getSize()>0) { 
_capads = new topview.dxf.es.clscapa();
if (_layers.ContainsKey((Object)(_clr))) { 
_capads = (topview.dxf.es.clscapa)(_layers.Get((Object)(_clr)));
_capads._items.Add((Object)(_tmphatch));
 }else {
_capads._initialize(ba);
_capads._color = Common.Colors.Black;
_capads._layername = _clr;
_capads._linetype = BA.NumberToString(0);
_capads._enabled = Common.True;
_capads._items.Add((Object)(_tmphatch));
_layers.Put((Object)(_capads._layername),(Object)(_capads));
 };
_capads._definir_ext(_tmphatch._minx,_tmphatch._miny,_tmphatch._maxx,_tmphatch._maxy);
_groupcode = "0";
_entitycount = (int) (_entitycount+1);
 };
 };
 }
;
return "";
} catch (Exception e) {
ba.setLastException(e);
Common.Msgbox("LineaCod = "+_groupcode+"   LineaValor= "+_groupvalue+"\n"+Common.LastException(ba).getMessage(),"Error en LeerHATCH",ba);
}
return "";
}

// Reading of DXF INSERT entities and LAYER table entries, and the drawing of block contents at the
// insert position, scale and rotation.
/**
 * Reads one INSERT entity and the ATTRIB records that follow it, then draws every item of the
 * named block at the insert point.
 */
public String  _readinsert() throws Exception{
String _layer = "0";
int _c = -1;
_groupcode = "";
double _rotacion = 0;
double _escalaz = 1;
double _escalay = 1;
double _escala = 1;
double _zc = 0;
double _yc = 0;
double _xc = 0;
// Group codes: 8 layer, 62 color, 2 block name, 41/42/43 scales, 50 rotation, 10/20/30 insert point
while (!_groupcode.equals("0")) {
// Code and value are read as a pair, and the stream must reach a group 0 line before it ends.
_groupcode = _reader.ReadLine().trim();
_groupvalue = _reader.ReadLine().trim();
if ((_groupcode).equals("8")) { 
_layer = _groupvalue;}
else if ((_groupcode).equals("62")) { 
_c = _colorforindex(rtns._toint(ba,_groupvalue));}
else if ((_groupcode).equals("2")) { 
_blockname = _groupvalue;}
else if ((_groupcode).equals("41")) { 
_escala = rtns._todouble(ba,_groupvalue);}
else if ((_groupcode).equals("42")) { 
_escalay = rtns._todouble(ba,_groupvalue);}
else if ((_groupcode).equals("43")) { 
_escalaz = rtns._todouble(ba,_groupvalue);}
else if ((_groupcode).equals("50")) { 
// The DXF angle is negated and shifted, so 30 becomes 330 and 0 becomes 360.
_rotacion = _rotacion = rtns._todouble(ba,_groupvalue)*(-1)+360;}
else if ((_groupcode).equals("10")) { 
_xc = rtns._todouble(ba,_groupvalue);}
else if ((_groupcode).equals("20")) { 
_yc = rtns._todouble(ba,_groupvalue);}
else if ((_groupcode).equals("30")) { 
_zc = rtns._todouble(ba,_groupvalue);}
 }
;
// Without its own color the insert takes the color of its layer, black (as a layer the entities
// create) when the LAYER table has none of that name.
if (_c==-1) { 
_c = _layers.ContainsKey((Object)(_layer)) ? ((clscapa) _layers.Get((Object)(_layer)))._color : Colors.Black;
 };
// These values are not reset between attributes, so an ATTRIB without, say, code 8 keeps the
// previous attribute's layer.
String _alayer = "0";
int _acolor = -1;
double _ax = 0;
double _ay = 0;
double _az = 0;
double _aangulo = 0;
double _atamano = 0;
String _atexto = "";
// Each ATTRIB runs to the next group 0 pair. The loop stops at the first record that is not ATTRIB
// and leaves that record in the shared fields.
while ((_groupcode).equals("0") && (_groupvalue).equals("ATTRIB")) {
_groupcode = "";
while (!_groupcode.equals("0")) {
_groupcode = _reader.ReadLine().trim();
_groupvalue = _reader.ReadLine().trim();
if ((_groupcode).equals("8")) { 
_alayer = _groupvalue;}
else if ((_groupcode).equals("62")) { 
_acolor = _colorforindex(rtns._toint(ba,_groupvalue));}
else if ((_groupcode).equals("1")) { 
_atexto = _groupvalue;}
else if ((_groupcode).equals("2")) { 
String _atag = _groupvalue;}
else if ((_groupcode).equals("40")) { 
_atamano = Double.parseDouble(_groupvalue);}
else if ((_groupcode).equals("50")) { 
_aangulo = 360+rtns._todouble(ba,_groupvalue)*(-1);}
else if ((_groupcode).equals("51")) { 
Double.parseDouble(_groupvalue);}
else if ((_groupcode).equals("10")) { 
_ax = rtns._todouble(ba,_groupvalue);}
else if ((_groupcode).equals("20")) { 
_ay = rtns._todouble(ba,_groupvalue);}
else if ((_groupcode).equals("30")) { 
_az = rtns._todouble(ba,_groupvalue);}
 }
;
// The text takes the insert's resolved color as its last argument, whatever the attribute's own
// code 62 gave.
addText(_alayer,_acolor,_atexto,_atamano,_aangulo,"Standard",(int) (0),(int) (0),_ax,_ay,_az,_c);
 }
;
// A mirrored insert (X scale -1) is drawn turned by 180 degrees
if (_escala==-1) { 
// Only an X scale of exactly -1 adds the turn. Other negative scales reach the add methods as
// positive values with no turn.
_rotacion = _rotacion+180;
if (_rotacion>360) { 
// Wraps back into range, e.g. 330 + 180 = 510 becomes 330.
_rotacion = _rotacion-360;};
 };
// _blockname is a field, so it keeps the previous insert's name if this insert has no code 2. An
// unknown name draws nothing, but the attributes are already drawn.
if (_blocks2.ContainsKey((Object)(_blockname))) { 
clsblocks _b = (clsblocks)(_blocks2.Get((Object)(_blockname)));
{
final int limit76 = (int) (_b._items.getSize()-1);
// Item types not listed below are skipped. An empty block gives a limit of -1, so the loop does
// not run.
for (int _i = 0;_i <= limit76 ;_i = _i + 1 ) {
Object _o = _b._items.Get(_i);
if (_o instanceof clspoint) { 
addPoint((clspoint)(_o),_xc,_yc,_zc,Common.Abs(_escala),Common.Abs(_escalay),Common.Abs(_escalaz),_rotacion,_c);
 } else if (_o instanceof clsline) { 
_addline((clsline)(_o),_xc,_yc,_zc,Common.Abs(_escala),Common.Abs(_escalay),Common.Abs(_escalaz),_rotacion,_c);
 } else if (_o instanceof clspolyline) { 
addPolyline((clspolyline)(_o),_xc,_yc,_zc,Common.Abs(_escala),Common.Abs(_escalay),Common.Abs(_escalaz),_rotacion,_c);
 } else if (_o instanceof clslwpolyline) { 
_addlwpolyline((clslwpolyline)(_o),_xc,_yc,_zc,Common.Abs(_escala),Common.Abs(_escalay),Common.Abs(_escalaz),_rotacion,_c);
 } else if (_o instanceof clscircle) { 
addCircle((clscircle)(_o),_xc,_yc,_zc,Common.Abs(_escala),Common.Abs(_escalay),Common.Abs(_escalaz),_rotacion,_c);
 } else if (_o instanceof clsarc) { 
_addarc((clsarc)(_o),_xc,_yc,_zc,Common.Abs(_escala),Common.Abs(_escalay),Common.Abs(_escalaz),_rotacion,_c);
 } else if (_o instanceof clsellipse) { 
addEllipse((clsellipse)(_o),_xc,_yc,_zc,Common.Abs(_escala),Common.Abs(_escalay),Common.Abs(_escalaz),_rotacion,_c);
 } else if (_o instanceof clsspline) { 
addSpline((clsspline)(_o),_xc,_yc,_zc,Common.Abs(_escala),Common.Abs(_escalay),Common.Abs(_escalaz),_rotacion,_c);
 } else if (_o instanceof clsmline) { 
_addmline((clsmline)(_o),_xc,_yc,_zc,Common.Abs(_escala),Common.Abs(_escalay),Common.Abs(_escalaz),_rotacion,_c);
 } else if (_o instanceof cls3dface) { 
_addface3d((cls3dface)(_o),_xc,_yc,_zc,Common.Abs(_escala),Common.Abs(_escalay),Common.Abs(_escalaz),_rotacion,_c);
 } else if (_o instanceof clstext) { 
addText((clstext)(_o),_xc,_yc,_zc,Common.Abs(_escala),Common.Abs(_escalay),Common.Abs(_escalaz),_rotacion,_c);
 } else if (_o instanceof clsmtext) { 
_addmtext((clsmtext)(_o),_xc,_yc,_zc,Common.Abs(_escala),Common.Abs(_escalay),Common.Abs(_escalaz),_rotacion,_c);
 } else if (_o instanceof clshatch) { 
addHatch((clshatch)(_o),_xc,_yc,_zc,Common.Abs(_escala),Common.Abs(_escalay),Common.Abs(_escalaz),_rotacion,_c);
 } else if (_o instanceof clsleader) { 
addLeader((clsleader)(_o),_xc,_yc,_zc,Common.Abs(_escala),Common.Abs(_escalay),Common.Abs(_escalaz),_rotacion,_c);
 };
 }
};
return "";
 };
return "";
}
/**
 * Reads one LAYER table entry into _layers, keyed by name. A later entry with the same name
 * replaces the earlier one.
 */
public String  _readlayer() throws Exception{
clscapa _capa = null;
int _c = 0;

_capa = new clscapa();
_capa._initialize(ba);
// Starting at -1 makes the first pass only read, because each pass handles the current pair before
// reading the next.
_groupcode = "-1";
try { while (!_groupcode.equals("0")) {
if ((_groupcode).equals("2")) { 
_capa._layername = _groupvalue;}
else if ((_groupcode).equals("6")) { 
_capa._linetype = _groupvalue;}
else if ((_groupcode).equals("62")) { 
_c = rtns._toint(ba,_groupvalue);
// A negative color index marks the layer as switched off
if (_c<0) { 
_capa._enabled = false;
// E.g. index -7 gives an inactive layer with the color of index 7.
_c = (int) (Common.Abs(_c));
 }else {
_capa._enabled = true;
 };
_capa._color = _colorforindex(_c);
 }
else if ((_groupcode).equals("70")) { 
_capa._flags = (int) Double.parseDouble(_groupvalue);
 };
_groupcode = _reader.ReadLine().trim();
_groupvalue = _reader.ReadLine().trim();
 }
;
// An entry without a name is dropped.
if (!(_capa._layername).equals("")) { 
_layers.Put((Object)(_capa._layername),(Object)(_capa));};
 } 
       catch (Exception e66) {
			ba.setLastException(e66);
// On a parse failure the layer is not stored and the method still returns "". The reader is left
// inside the entry.
Common.Msgbox("LineaCod = "+_groupcode+"   LineaValor= "+_groupvalue+"\n"+Common.LastException(ba).getMessage(),"Error en LeerLAYER",ba);
 };
return "";
}

/**
 * Reads DXF entities from reader, two lines per group (code, then value), and files each one under
 * its layer in layers, keyed by layer name. _groupcode and _groupvalue always hold the last pair
 * read, so the caller sees where each reader stopped.
 */

public String  _readlwpolylinetolayer() throws Exception{
String _layname = "";
int _colorlw = 0;
double _xtemplw = 0;
double _ytemplw = 0;
int _vertex = 0;
boolean _closedlw = false;
double _bulgelw = 0;
double _width = 0;
double _elevation = 0;
topview.dxf.es.clslwpolyline _pl = null;
topview.dxf.es.clscapa _layer = null;
_layname = "0";
_colorlw = (int) (-1);
_elevation = 0;
_width = 0;
_closedlw = __c.False;
_xtemplw = 0;
// header group codes, up to the elevation (38) or the first vertex (10)
while (!(_groupcode.equals("38") || _groupcode.equals("10"))) {
_groupcode = _reader.ReadLine().trim();
_groupvalue = _reader.ReadLine().trim();
if (_groupcode.equals("8")) { 
_layname = _groupvalue;
 }else if(_groupcode.equals("62")) { 
_colorlw = (int) (_colorforindex(rtns._toint(ba,_groupvalue)));
 }else if(_groupcode.equals("70")) { 
// flags 1 and 129 mark a closed polyline
if (rtns._toint(ba,_groupvalue)==1) { 
_closedlw = __c.True;
 };
if (rtns._toint(ba,_groupvalue)==129) { 
_closedlw = __c.True;
 };
 }else if(_groupcode.equals("90")) { 
_vertex = (int)(Double.parseDouble(_groupvalue));
 }else if(_groupcode.equals("43")) { 
_width = (double)(Double.parseDouble(_groupvalue));
 }else if(_groupcode.equals("38")) { 
_elevation = rtns._todouble(ba,_groupvalue);
 }else if(_groupcode.equals("10")) { 
_xtemplw = rtns._todouble(ba,_groupvalue);
 };
 }
;
_pl = new topview.dxf.es.clslwpolyline();
_pl._initialize(ba,_layname,_colorlw,_elevation,_closedlw,_width);
// -1.1111 marks a coordinate that has not been read yet
_ytemplw = -1.1111;
_bulgelw = 0;
// This loop ends on the next entity's 0 code, so _groupvalue then holds that entity's type name.
while (!(_groupcode.equals("0"))) {
_groupcode = _reader.ReadLine().trim();
_groupvalue = _reader.ReadLine().trim();
if (_groupcode.equals("10")) { 
_xtemplw = rtns._todouble(ba,_groupvalue);
 }else if(_groupcode.equals("20")) { 
_ytemplw = rtns._todouble(ba,_groupvalue);
 }else if(_groupcode.equals("42")) { 
_bulgelw = rtns._todouble(ba,_groupvalue);
 };
// A vertex is added only once both its x and y have been read.
if ((_xtemplw!=-1.1111 && _ytemplw!=-1.1111)) { 
_pl._addvertex(_xtemplw,_ytemplw);
_xtemplw = -1.1111;
_ytemplw = -1.1111;
 };
// A bulge follows its vertex's coordinates, so it goes on the vertex just added.
if (_bulgelw!=0) { 
_pl._setlastbulge(_bulgelw);
_bulgelw = 0;
 };
if (_groupcode.equals("0")) { 
break;};
 }
;
// A polyline with no vertices is not filed or counted.
if (_pl._points.getSize()>0) { 
// This new layer is discarded when the name already exists. A new layer starts black, line type
// "0" and enabled.
_layer = new topview.dxf.es.clscapa();
if (_layers.ContainsKey((Object)(_layname))) { 
_layer = (topview.dxf.es.clscapa)(_layers.Get((Object)(_layname)));
_layer._items.Add((Object)(_pl));
 }else {
_layer._initialize(ba);
_layer._color = Colors.Black;
_layer._layername = _layname;
_layer._linetype = BA.NumberToString(0);
_layer._enabled = __c.True;
_layer._items.Add((Object)(_pl));
_layers.Put((Object)(_layer._layername),(Object)(_layer));
 };
// Grows the layer's extents to cover this entity's bounds.
_layer._definir_ext(_pl._minx,_pl._miny,_pl._maxx,_pl._maxy);
_groupcode = "0";
_entitycount = (int) (_entitycount+1);
 };
return "";
}
public String  _readleader() throws Exception{
String _layname = "";
int _colorlead = 0;
topview.dxf.es.clsleader _lead = null;
topview.dxf.es.clscapa _layer = null;
_layname = "0";
try {
_colorlead = (int) (-1);
// Cleared so a stale value left by the caller cannot end the header loop early.
_groupcode = "";
while (!(_groupcode.equals("76"))) {
_groupcode = _reader.ReadLine().trim();
_groupvalue = _reader.ReadLine().trim();
if (_groupcode.equals("8")) { 
_layname = _groupvalue;
}else if(_groupcode.equals("62")) { 
_colorlead = (int) (_colorforindex(rtns._toint(ba,_groupvalue)));
}else if(_groupcode.equals("43") || _groupcode.equals("40")) { 
}else if(_groupcode.equals("41")) { 
 }
;
 }
;
_lead = new topview.dxf.es.clsleader();
_lead._initialize(ba,_layname,_colorlead,0);
_groupcode = "";
_groupvalue = "";
double _xtemplead = 0;
double _ytemplead = 0;
double _ztemplead = 0;
while (!(_groupcode.equals("0"))) {
_groupcode = _reader.ReadLine().trim();
_groupvalue = _reader.ReadLine().trim();
if (_groupcode.equals("10")) { 
_xtemplead = rtns._todouble(ba,_groupvalue);
 }else if(_groupcode.equals("20")) { 
_ytemplead = rtns._todouble(ba,_groupvalue);
 }else if(_groupcode.equals("30")) { 
_ztemplead = rtns._todouble(ba,_groupvalue);
 };
// Zero marks an unread coordinate, so a point is added only when both x and y are nonzero. z is
// not reset and carries over to the next point.
if ((_xtemplead!=0 && _ytemplead!=0)) { 
_lead._addpoint(_xtemplead,_ytemplead,_ztemplead);
_ytemplead = 0;
_xtemplead = 0;
 };
 }
;
if (_lead._points.getSize()>0) { 
_layer = new topview.dxf.es.clscapa();
if (_layers.ContainsKey((Object)(_layname))) { 
_layer = (topview.dxf.es.clscapa)(_layers.Get((Object)(_layname)));
_layer._items.Add((Object)(_lead));
 }else {
_layer._initialize(ba);
_layer._color = Colors.Black;
_layer._layername = _layname;
_layer._linetype = BA.NumberToString(0);
_layer._enabled = __c.True;
_layer._items.Add((Object)(_lead));
_layers.Put((Object)(_layer._layername),(Object)(_layer));
 };
_layer._definir_ext(_lead._minx,_lead._miny,_lead._maxx,_lead._maxy);
_entitycount = (int) (_entitycount+1);
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.Msgbox("LineaCod = "+_groupcode+"   LineaValor= "+_groupvalue+"\n"+__c.LastException(ba).getMessage(),"Error en LeerLEADER",ba);
 };
return "";
}
public String  _readlineent() throws Exception{
String _layname = "";
int _colorline = 0;
double _xtempline = 0;
double _ytempline = 0;
double _ztempline = 0;
double _xtempline2 = 0;
double _ytempline2 = 0;
double _ztempline2 = 0;
topview.dxf.es.clsline _l = null;
topview.dxf.es.clscapa _layer = null;
_layname = "0";
_colorline = (int) (-1);
// Cleared so the loop runs even when the caller left "0" here.
_groupcode = "";
while (!(_groupcode.equals("0"))) {
_groupcode = _reader.ReadLine().trim();
_groupvalue = _reader.ReadLine().trim();
if (_groupcode.equals("8")) { 
_layname = _groupvalue;
 }else if(_groupcode.equals("62")) { 
_colorline = (int) (_colorforindex(rtns._toint(ba,_groupvalue)));
}else if(_groupcode.equals("10")) { 
_xtempline = rtns._todouble(ba,_groupvalue);
 }else if(_groupcode.equals("20")) { 
_ytempline = rtns._todouble(ba,_groupvalue);
 }else if(_groupcode.equals("30")) { 
_ztempline = rtns._todouble(ba,_groupvalue);
 }else if(_groupcode.equals("11")) { 
_xtempline2 = rtns._todouble(ba,_groupvalue);
 }else if(_groupcode.equals("21")) { 
_ytempline2 = rtns._todouble(ba,_groupvalue);
 }else if(_groupcode.equals("31")) { 
_ztempline2 = rtns._todouble(ba,_groupvalue);
 };
 }
;
_l = new topview.dxf.es.clsline();
_l._initialize(ba,_layname,_colorline);
// The line is always added. Any endpoint coordinate that is missing stays 0.
_l._addpoint(_xtempline,_ytempline,_ztempline);
_l._addpoint(_xtempline2,_ytempline2,_ztempline2);
_layer = new topview.dxf.es.clscapa();
if (_layers.ContainsKey((Object)(_layname))) { 
_layer = (topview.dxf.es.clscapa)(_layers.Get((Object)(_layname)));
_layer._items.Add((Object)(_l));
 }else {
_layer._initialize(ba);
_layer._color = Colors.Black;
_layer._layername = _layname;
_layer._linetype = BA.NumberToString(0);
_layer._enabled = __c.True;
_layer._items.Add((Object)(_l));
_layers.Put((Object)(_layer._layername),(Object)(_layer));
 };
_layer._definir_ext(_l._minx,_l._miny,_l._maxx,_l._maxy);
_entitycount = (int) (_entitycount+1);
return "";
}

//
// DXF entity reader partial.
//
// readLineEntity2  -> line entities (layer, color, polyline flag, vertices)
// readTextEntity   -> text entities (content, height, rotation, anchor)
// readPointEntity  -> point entities
// Each creates an item and stores it in its layer (clscapa). A text
// entity also estimates its extent on the canvas.
//


//
// Lee los datos de una linea
//
public String readLineEntity2() throws Exception{
	// The header loop tests the _groupcode field left by the caller. If that field already holds 38
	// or 10, no header pairs are read.
	String layerName	= "0";
	// Stays -1 when the entity has no 62 code.
	int color	= -1;
	boolean polyLine	= false;

	// The header part ends when group code 38 or 10 is found
	while ((!_groupcode.equals("38"))&&(!_groupcode.equals("10"))){

		// We determine which variable will be read
		_groupcode=_reader.ReadLine().trim();
		_groupvalue=_reader.ReadLine().trim();
		if (_groupcode.equals("8")){
			// Layer
			layerName=_groupvalue;
		}
		else if (_groupcode.equals("62")){
			// Color
			color=_colorforindex(rtns._toint(ba, _groupvalue));
		}
		else if (_groupcode.equals("70")){
			// Read and ignored
			rtns._toint(ba, _groupvalue);
		}
		else if (_groupcode.equals("71")){
			// A value of 2 marks a polyline
			if (_groupvalue.equals(BA.NumberToString(2))){
				polyLine=true;
			}
		}
		else if (_groupcode.equals("10")){
			// Start of vertex list
		}
	}


	clsmline lineItem = new clsmline();
	lineItem._initialize(ba, layerName,color,0,polyLine);

	// Keep reading the vertex information Dxf format
	while (!_groupcode.equals("0")){
		double x=-1.1111;
		double y=-1.1111;
		double z=-1.1111;

		// A coordinate counts as unread while it still equals the sentinel -1.1111. A vertex is
		// added only after its 11, 21 and 31 codes have all been read, in any order, so a real
		// value of exactly -1.1111 keeps this loop reading.
		while ((x==-1.1111)|| (y==-1.1111) || (z==-1.1111)){
			_groupcode=_reader.ReadLine().trim();
			_groupvalue=_reader.ReadLine().trim();

			if (_groupcode.equals("0"))
				break;
			else if (_groupcode.equals("11"))
				x=rtns._todouble(ba, _groupvalue);
			else if (_groupcode.equals("21"))
				y=rtns._todouble(ba, _groupvalue);
			else if (_groupcode.equals("31"))
				z=rtns._todouble(ba, _groupvalue);
		}

		// Group code 0 ends the entity. A vertex that is still missing a coordinate at that point
		// is dropped.
		if (_groupcode.equals("0"))
			break;

		// Add the point to the line
		lineItem._addpoint(x,y,z);
	}

	// Add the line to the corresponding layer
	if (lineItem._points.getSize() >0){

		clscapa activeLayer	= new clscapa();

		// Look for the layer
		if (_layers.ContainsKey(layerName)){
			activeLayer=(clscapa)_layers.Get(layerName);

			// The layer exists, so just add the line
			activeLayer._items.Add(lineItem);
		}
		else{
			// Layer does not exist. Create it

			// Create the layer and then add the line
			activeLayer._initialize(ba);
			// A layer created here always starts black, with line type "0", and enabled. The
			// entity's own color stays on the item.
			activeLayer._color=Colors.Black;
			activeLayer._layername=layerName;
			activeLayer._linetype = BA.NumberToString(0);
			activeLayer._enabled=true;
			activeLayer._items.Add(lineItem);

			_layers.Put(activeLayer._layername,activeLayer);

		}
		activeLayer._definir_ext(lineItem._minx, lineItem._miny,lineItem._maxx, lineItem._maxy);
		_groupcode = "0";

		// Increase entities count
		_entitycount=_entitycount+1;
	}

	return "";
}
//
// Lee los datos de un texto
//
public String readTextEntity() throws Exception{
	String layerName	= "0";
	int color	= -1;
	String textContent	= "";
	double textHeight	= 0;
	double textWidth	= 0;
	double textRotation	= -0.0000001d;
	String textStyle	= "Standard";
	int justLeft	= 0;
	int justBottom	= 0;
	double anchorPointX	= 0;
	double anchorPointY	= 0;
	double anchorPointZ	= 0;
	// X-axis direction 11/21: (1, 0) when the file gives none
	double alignPointX	= 1;
	double alignPointY	= 0;

	// Read until the next group code 0
	_groupcode="";
	// _groupcode is cleared so the loop runs even when the caller left it at "0".
	while (!_groupcode.equals("0")){

		// We determine which variable will be read
		_groupcode=_reader.ReadLine().trim();
		_groupvalue=_reader.ReadLine().trim();
		if (_groupcode.equals("1")){
			// Text string value
			textContent=_groupvalue;
		}
		else if (_groupcode.equals("8")){
			// Layer
			layerName=_groupvalue;
		}
		else if (_groupcode.equals("62")){
			// Color
			color=_colorforindex(rtns._toint(ba, _groupvalue));
		}
		else if (_groupcode.equals("40")){
			// Text height
			textHeight=rtns._todouble(ba, _groupvalue);
		}
		else if (_groupcode.equals("41")){
			// Text witdh
			textWidth=rtns._todouble(ba, _groupvalue);
		}
		else if (_groupcode.equals("50")){
			// Rotation, counter-clockwise in the DXF; the screen turns clockwise
			textRotation=-rtns._todouble(ba, _groupvalue);
		}
		else if (_groupcode.equals("7")){
			// Font style
			textStyle=_groupvalue;
		}
		else if (_groupcode.equals("72")){
			// Justification left
			justLeft=rtns._toint(ba, _groupvalue);
		}
		else if (_groupcode.equals("73")){
			// Justification bottom
			justBottom=rtns._toint(ba, _groupvalue);
		}
		else if (_groupcode.equals("10")){
			// Only the first non-zero 10, 20 or 30 value is kept. A zero value lets a later code
			// of the same kind overwrite it.
			if	(anchorPointX==0)
				anchorPointX=rtns._todouble(ba, _groupvalue);
		}
		else if (_groupcode.equals("20")){
			if	(anchorPointY==0)
				anchorPointY=rtns._todouble(ba, _groupvalue);
		}
		else if (_groupcode.equals("30")){
			if	(anchorPointZ==0)
				anchorPointZ=rtns._todouble(ba, _groupvalue);
		}
		else if (_groupcode.equals("11")){
			alignPointX=rtns._todouble(ba, _groupvalue);
		}
		else if (_groupcode.equals("21")){
			alignPointY=rtns._todouble(ba, _groupvalue);
		}
		else if (_groupcode.equals("31")){
			rtns._todouble(ba, _groupvalue);
		}

	}

	// No rotation given: derive it from the alignment point
	if (textRotation==-0.0000001){
		// The rotation is derived only when no 50 code was read, so a file rotation of exactly
		// 0.0000001 is also treated as missing. For example, an alignment point (1, -1) gives
		// atan(-1) = -45, so -45 - 90 = -135, plus 180 = 45. When alignPointY is 0, the division
		// gives an infinity or NaN.
		textRotation=(180*__c.ATan(alignPointX/alignPointY))/Math.PI -90d;
		if ((alignPointY <0d)&&(alignPointX>0d))
			textRotation=textRotation+180d;
		else if ((alignPointY <0d)&&(alignPointX<0d))
			textRotation=textRotation+180d;
		else if ((alignPointX <0d)&&(alignPointY>0d))
			textRotation=textRotation+360d;
	}

	clsmtext textItem = new clsmtext();
	textItem._initialize(ba, layerName,color,textContent,textHeight,textWidth,BA.NumberToString(textRotation),textStyle,justLeft,justBottom);
	textItem._addpoint(anchorPointX, anchorPointY,anchorPointZ);

	// Calculate the extent of the text
	double textLength	= _canvas.MeasureStringWidth(textItem._text, TypefaceWrapper.DEFAULT, (float)(textHeight*_scale));
	// The width is measured in pixels at textHeight*scale and then converted back to drawing units
	// with a 10% margin. For example, 200 px at scale 2 gives 100 * 1.10 = 110.
	textLength=(textLength/_scale)*1.10d;
	double rotAngle	= 90d + textRotation;
	if (rotAngle >360d)
		rotAngle=rotAngle -360d;

	// The second point is the far end of the text run, so the item's bounds cover the text. For
	// rotation 0 it lies at (x+len, y), and for rotation 90 at (x, y-len).
	textItem._addpoint(anchorPointX+(__c.Sin(Math.PI *rotAngle /180d))*textLength, anchorPointY+(__c.Cos(Math.PI *rotAngle /180d))*textLength,0);

	// Add the text item to the corresponding layer
	clscapa activeLayer	= new clscapa();

	// Look for the layer
	if (_layers.ContainsKey(layerName)){

		activeLayer=(clscapa)_layers.Get(layerName);

		// The layer exists, so just add the text
		activeLayer._items.Add(textItem);
	}
	else{
		// Layer does not exist. Create it

		// Create the layer and then add the text
		activeLayer._initialize(ba);
		activeLayer._color=Colors.Black;
		activeLayer._layername=layerName;
		activeLayer._linetype = BA.NumberToString(0);
		activeLayer._enabled=true;
		activeLayer._items.Add(textItem);
		_layers.Put(activeLayer._layername,activeLayer);
	}
	activeLayer._definir_ext(textItem._minx, textItem._miny,textItem._maxx, textItem._maxy);

	// Increase entities count
	_entitycount=_entitycount+1;
	return "";
}
//
// Lee los datos de un punto
//
public String readPointEntity() throws Exception{
String layerName	= "0";
int color	= -1;

// Read until the next group code 0
_groupcode="";
double x=0;
double y=0;
double z=0;

// Keep reading the  information Dxf format
while (!_groupcode.equals("0")){

	// We determine which variable will be read
	_groupcode=_reader.ReadLine().trim();
	_groupvalue=_reader.ReadLine().trim();

	if (_groupcode.equals("8")){
		// Layer
		layerName=_groupvalue;
	}
	else if (_groupcode.equals("62")){
		// Color
		color=_colorforindex(rtns._toint(ba, _groupvalue));
	}
	else if (_groupcode.equals("10")){
		// A coordinate that is absent stays 0. When a code repeats, the last value wins.
		x=rtns._todouble(ba, _groupvalue);
	}
	else if (_groupcode.equals("20")){
		y=rtns._todouble(ba, _groupvalue);
	}
	else if (_groupcode.equals("30")){
		z=rtns._todouble(ba, _groupvalue);
	}
}

// Initialize the point
clspoint pointItem = new clspoint();
pointItem._initialize(ba,layerName,color);
pointItem._addpoint(x, y,z);

// Add the point to the corresponding layer
clscapa activeLayer= new clscapa();

// Look for the layer
if (_layers.ContainsKey(layerName)){
	activeLayer=(clscapa)_layers.Get(layerName);

	// The layer exists, so just add the point
	activeLayer._items.Add(pointItem);
}
else{
	// Layer does not exist. Create it

	// Create the layer and then add the point
	activeLayer._initialize(ba);
	activeLayer._color=Colors.Black;
	activeLayer._layername=layerName;
	activeLayer._linetype = BA.NumberToString(0);
	activeLayer._enabled=true;
	activeLayer._items.Add(pointItem);

	_layers.Put(activeLayer._layername,activeLayer);
}
activeLayer._definir_ext(pointItem._minx, pointItem._miny,pointItem._maxx, pointItem._maxy);

// Increase entities conter
_entitycount=_entitycount+1;
return "";
}

    // Reads a POLYLINE entity with its VERTEX records up to SEQEND and adds it to its layer.
    public String _leerpolyline() throws Exception {
        String layerName = "0";
        int color = -1;
        boolean closed = false;
        double x = 0.0;
        double y = 0.0;
        double width = 0.0;
        // Clearing the code keeps a leftover "0"/"VERTEX" pair from ending the header loop before
        // anything is read.
        _groupcode = "";
        double z = 0.0;
        while (!_groupcode.equals("0") || !_groupvalue.equals("VERTEX")) {
            // At end of file ReadLine returns null and trim() throws, so the input must reach the
            // closing marker.
            _groupcode = _reader.ReadLine().trim();
            _groupvalue = _reader.ReadLine().trim();
            if (_groupcode.equals("8")) {
                layerName = _groupvalue;
                continue;
            }
            if (_groupcode.equals("62")) {
                color = _colorforindex(rtns._toint(ba, _groupvalue));
                continue;
            }
            if (_groupcode.equals("70")) {
                // The closed bit (1) of the flags marks the polyline as closed.
                if ((rtns._toint(ba, _groupvalue) & 1) == 1) {
                    closed = true;
                }
                if (rtns._toint(ba, _groupvalue) == 129) {
                    closed = true;
                }
                continue;
            }
            if (_groupcode.equals("10")) {
                x = rtns._todouble(ba, _groupvalue);
                continue;
            }
            if (_groupcode.equals("20")) {
                y = rtns._todouble(ba, _groupvalue);
                continue;
            }
            if (_groupcode.equals("30")) {
                z = rtns._todouble(ba, _groupvalue);
                continue;
            }
            // Codes 43, 40 and 41 all set the same width, so whichever comes last wins. A
            // non-numeric value throws out of the method.
            if (_groupcode.equals("43")) {
                width = Double.parseDouble(_groupvalue);
                continue;
            }
            if (_groupcode.equals("40")) {
                width = Double.parseDouble(_groupvalue);
                continue;
            }
            if (_groupcode.equals("41")) {
                width = Double.parseDouble(_groupvalue);
            }
        }
        clspolyline polyline = new clspolyline();
        polyline._initialize(ba, layerName, color, closed, width);
        _groupcode = "";
        _groupvalue = "";
        while (!_groupcode.equals("0") || !_groupvalue.equals("SEQEND")) {
            // Reads one vertex up to the next VERTEX or the closing SEQEND
            while (!_groupcode.equals("0") || !_groupvalue.equals("VERTEX")) {
                _groupcode = _reader.ReadLine().trim();
                _groupvalue = _reader.ReadLine().trim();
                if (_groupcode.equals("8")) {
                    // A layer name inside a vertex replaces the entity's, so the polyline goes to
                    // the last layer named.
                    layerName = _groupvalue;
                } else if (_groupcode.equals("62")) {
                    rtns._toint(ba, _groupvalue);
                } else if (_groupcode.equals("70")) {
                    int vertexFlags = (int) Double.parseDouble(_groupvalue);
                } else if (_groupcode.equals("10")) {
                    x = rtns._todouble(ba, _groupvalue);
                } else if (_groupcode.equals("20")) {
                    y = rtns._todouble(ba, _groupvalue);
                } else if (_groupcode.equals("30")) {
                    z = rtns._todouble(ba, _groupvalue);
                } else if (_groupcode.equals("43")) {
                    polyline._thickness = Double.parseDouble(_groupvalue);
                } else if (_groupcode.equals("40")) {
                    polyline._thickness = Double.parseDouble(_groupvalue);
                } else if (_groupcode.equals("41")) {
                    polyline._thickness = Double.parseDouble(_groupvalue);
                }
                if (_groupcode.equals("0") && _groupvalue.equals("SEQEND")) {
                    break;
                }
            }
            // Each vertex is added when the next VERTEX or SEQEND marker is reached, so its fields
            // are the ones read since the previous marker.
            polyline._addpoint(x, y, z);
            if (_groupcode.equals("0") && _groupvalue.equals("SEQEND")) {
                break;
            }
            // Clearing the pair keeps the VERTEX marker just read from ending the next vertex loop
            // at once.
            _groupcode = "";
            _groupvalue = "";
        }
        // A polyline with no vertices is neither stored nor counted.
        if (polyline._points.getSize() > 0) {
            clscapa layer = new clscapa();
            // The first entity on an unknown layer creates that layer as black, with flags "0" and
            // visible.
            if (_layers.ContainsKey(layerName)) {
                layer = (clscapa) _layers.Get(layerName);
                layer._items.Add(polyline);
            } else {
                layer._initialize(ba);
                // black
                layer._color = -16777216;
                layer._layername = layerName;
                layer._linetype = BA.NumberToString(0);
                layer._enabled = true;
                layer._items.Add(polyline);
                _layers.Put(layer._layername, layer);
            }
            layer._definir_ext(polyline._minx, polyline._miny,
                    polyline._maxx, polyline._maxy);
            _entitycount++;
        }
        return "";
    }

    // Reads a SPLINE entity: its control points (10/20/30) and fit points (11/21/31).
    public String _leerspline() throws Exception {
        int color = -1;
        String layerName = "0";
        // The header runs until the first group code 40, and control points are read after it.
        while (!_groupcode.equals("40")) {
            _groupcode = _reader.ReadLine().trim();
            _groupvalue = _reader.ReadLine().trim();
            if (_groupcode.equals("8")) {
                layerName = _groupvalue;
                continue;
            }
            if (_groupcode.equals("62")) {
                color = _colorforindex(rtns._toint(ba, _groupvalue));
                continue;
            }
            if (_groupcode.equals("70")) {
                rtns._toint(ba, _groupvalue);
                continue;
            }
            if (_groupcode.equals("71")) {
                if (_groupvalue.equals(BA.NumberToString(2))) {
                }
                continue;
            }
            if (_groupcode.equals("10")) {}
        }
        clsspline spline = new clsspline();
        spline._initialize(ba, layerName, color);
        while (!_groupcode.equals("11")) {
            double z = -1.1111;
            double y = -1.1111;
            double x = -1.1111;
            // -1.1111 marks a coordinate not read yet
            while (x == -1.1111 || y == -1.1111 || z == -1.1111) {
                _groupcode = _reader.ReadLine().trim();
                _groupvalue = _reader.ReadLine().trim();
                if (_groupcode.equals("11") || _groupcode.equals("0")) {
                    break;
                }
                if (_groupcode.equals("10")) {
                    x = rtns._todouble(ba, _groupvalue);
                    continue;
                }
                if (_groupcode.equals("20")) {
                    y = rtns._todouble(ba, _groupvalue);
                    continue;
                }
                if (_groupcode.equals("30")) {
                    z = rtns._todouble(ba, _groupvalue);
                }
            }
            if (_groupcode.equals("11") || _groupcode.equals("0")) {
                break;
            }
            spline._addcontrolpoint(x, y, z);
        }
        double fitX;
        // The control-point loop already consumed the first 11 pair, so its value becomes the
        // first fit point's x.
        if (_groupcode.equals("11")) {
            fitX = rtns._todouble(ba, _groupvalue);
        } else {
            fitX = 0.0;
        }
        // Fit points end at the next code 0. On return _groupvalue holds the type of the entity
        // that follows, and a partial fit point is dropped.
        while (!_groupcode.equals("0")) {
            double fitZ = -1.1111;
            double fitY = -1.1111;
            while (fitX == -1.1111 || fitY == -1.1111 || fitZ == -1.1111) {
                _groupcode = _reader.ReadLine().trim();
                _groupvalue = _reader.ReadLine().trim();
                if (_groupcode.equals("0")) {
                    break;
                }
                if (_groupcode.equals("11")) {
                    fitX = rtns._todouble(ba, _groupvalue);
                    continue;
                }
                if (_groupcode.equals("21")) {
                    fitY = rtns._todouble(ba, _groupvalue);
                    continue;
                }
                if (_groupcode.equals("31")) {
                    fitZ = rtns._todouble(ba, _groupvalue);
                }
            }
            if (_groupcode.equals("0")) {
                break;
            }
            spline._addpoint(fitX, fitY, fitZ);
            // Resetting x makes each later fit point supply its own 11.
            fitX = -1.1111;
        }
        if (spline._points.getSize() > 0) {
            clscapa layer = new clscapa();
            if (_layers.ContainsKey(layerName)) {
                layer = (clscapa) _layers.Get(layerName);
                layer._items.Add(spline);
            } else {
                layer._initialize(ba);
                // black
                layer._color = -16777216;
                layer._layername = layerName;
                layer._linetype = BA.NumberToString(0);
                layer._enabled = true;
                layer._items.Add(spline);
                _layers.Put(layer._layername, layer);
            }
            layer._definir_ext(spline._minx, spline._miny,
                    spline._maxx, spline._maxy);
            _groupcode = "0";
            _entitycount++;
        }
        return "";
    }

    // Reads a STYLE table entry and stores it by its name.
    public String _leerstyle() throws Exception {
        clsstyle style = new clsstyle();
        style._initialize(ba);
        // "-1" matches no branch, so the pair held on entry is skipped and reading starts with the
        // next pair.
        _groupcode = "-1";
        try {
            // Reading stops at the next code 0 and leaves that pair in the fields for the caller.
            while (!_groupcode.equals("0")) {
                if (_groupcode.equals(BA.NumberToString(2))) {
                    style._stylename = _groupvalue;
                } else if (_groupcode.equals(BA.NumberToString(3))) {
                    style._fontfile = _groupvalue;
                } else if (_groupcode.equals(BA.NumberToString(4))) {
                    style._bigfontfile = _groupvalue;
                } else if (_groupcode.equals(BA.NumberToString(40))) {
                    style._fixedheight = Double.parseDouble(_groupvalue);
                } else if (_groupcode.equals(BA.NumberToString(41))) {
                    style._widthfactor = Double.parseDouble(_groupvalue);
                } else if (_groupcode.equals(BA.NumberToString(50))) {
                    style._obliqueangle = Double.parseDouble(_groupvalue);
                } else if (_groupcode.equals(BA.NumberToString(70))) {
                    // Integer fields are parsed as double and truncated, so "1.0" reads as 1.
                    style._flags = (int) Double.parseDouble(_groupvalue);
                } else if (_groupcode.equals(BA.NumberToString(71))) {
                    style._generation = (int) Double.parseDouble(_groupvalue);
                }
                _groupcode = _reader.ReadLine().trim();
                _groupvalue = _reader.ReadLine().trim();
            }
            // A style with an empty name is not stored. A repeated name replaces the earlier
            // entry.
            if (!style._stylename.equals("")) {
                _styles.Put(style._stylename, style);
            }
        } catch (Exception e) {
            // Any failure, such as a non-numeric value, shows the failing pair and skips storing
            // the style.
            ba.setLastException(e);
            String code = _groupcode;
            String value = _groupvalue;
            Common.Msgbox("LineaCod = " + code + "   LineaValor= " + value + "\n" + Common.LastException(ba).getMessage(),
                    "Error en LeerSTYLE", ba);
        }
        return "";
    }
    
	/**
	 * Lee una entidad TEXT hasta el código de grupo 0 y la añade a su capa.
	 * Códigos de grupo: 1 texto, 7 estilo, 8 capa, 10/20/30 punto de inserción,
	 * 11/21/31 punto de alineación (se lee pero no se usa), 40 altura,
	 * 50 rotación, 62 color, 72/73 alineación horizontal/vertical.
	 */
	public String loadTexts() throws Exception{
		double x0,y0,z0=0;
		double x1,y1,z1;
		double ang,alt;
		String layer = "0";
		String texto = "";
		String typeface = "Standard";
		int indxcol = -1;
		clscapa ncapa;

		x0=0;
		y0=0;
		x1=0;
		y1=0;
		
		double escala=0;
		double ltxt=0;
		int align_h = 0;
		int align_v = 0;
		_groupcode = "";
		
		// The loop stops only after the pair with code 0 is read, so the next entity's type name
		// is left in _groupvalue for the caller.
		while (!_groupcode.equals("0")){
			_groupcode = _reader.ReadLine().trim();
			_groupvalue = _reader.ReadLine().trim();
			if (_groupcode.equals("1")){
				//-- Texto real del objeto que se va a renderizar en el plano.
				texto = _groupvalue;
			}else if (_groupcode.equals("8")){
				//-- Capa propietaria.
				layer = _groupvalue;
			}else if (_groupcode.equals("62")){
				//-- Color indexado propio del texto.
				indxcol = rtns._toint(ba,_groupvalue);
				// From here on, indxcol holds the value _colorforindex returns, not the DXF index.
				indxcol = _colorforindex(indxcol);
			}else if (_groupcode.equals("40")){
				//-- Altura pedida por DXF.
				ltxt = rtns._todouble(ba,_groupvalue);
			}else if (_groupcode.equals("50")){
				//-- Rotación en grados.
				escala = rtns._todouble(ba,_groupvalue);
			}else if (_groupcode.equals("7")){
				//-- Estilo / nombre de fuente.
				typeface = _groupvalue;
			}else if (_groupcode.equals("72")){
				//-- Código de alineación horizontal del TEXT/MTEXT.
				align_h = rtns._toint(ba,_groupvalue);
			}else if (_groupcode.equals("73")){
				//-- Código de alineación vertical.
				align_v = rtns._toint(ba,_groupvalue);
			}else if (_groupcode.equals("10") && x0==0){
				//-- Punto de inserción; cada coordenada se toma mientras siga en cero.
				x0=rtns._todouble(ba,_groupvalue);
			}else if (_groupcode.equals("20") && y0==0){
				y0=rtns._todouble(ba,_groupvalue);
			}else if (_groupcode.equals("30") && z0==0){
				z0=rtns._todouble(ba,_groupvalue);
			}else if (_groupcode.equals("11")){
				//-- Segundo punto DXF, justificación del TEXT; no se usa.
				x1=rtns._todouble(ba,_groupvalue);
			}else if (_groupcode.equals("21")){
				y1=rtns._todouble(ba,_groupvalue);
			}else if (_groupcode.equals("31")){
				z1=rtns._todouble(ba,_groupvalue);
			}
		}
		ang = escala;
		//Revisamos si las angulares son Centesimales
		if(_angularunits == 2) {
		}
		// Both branches map the DXF rotation to 360 minus rotation. For example, 30 becomes 330,
		// and 0 becomes 360, not 0.
		if(_linenumber == 0) {
			ang = (-1 * ang) + 360;
		}else{
			ang = (-1 * ang) + 360;
		}
		//Revisamos la base de las angulares
		if(_anglebase != 0) {
		}
		clstext item = new clstext();
		item._initialize(ba,layer,indxcol,texto,ltxt,BA.NumberToString(ang),typeface,align_h,align_v);
		item._addpoint(x0, y0, z0);
		// Segundo punto: extremo del texto según su ancho medido, para la
		// caja de extensión de la capa.
		ltxt*= _scale; // Altura en pixeles.
		int toff; // Ancho del texto en unidades del dibujo, con un 10% de margen
		// Each int cast truncates. For example, with a width of 95.6 px and scale 2: 95 / 2 =
		// 47.5, then 47, then 51.7, and toff = 51.
		toff = (int)((int)((int)_canvas.MeasureStringWidth(item._text, TypefaceWrapper.DEFAULT , (float)(ltxt)) / _scale) * 1.1);
		// The end point is offset from the insertion point along ang + 90, wrapped to at most 360.
		alt = ang + 90;
		if (alt > 360) {
			alt = alt - 360;
		}
		// X uses Sin and Y uses Cos, so angles run from +Y. For example, with rotation 0, ang =
		// 360 and alt = 90, so the end point is x0 + toff and y0 is unchanged.
		x0 = x0 + (toff * Common.Sin  ((Math.PI * alt) / 180));
		y0 = y0 + (toff * Common.Cos  ((Math.PI * alt) / 180));
		// The end point always gets z = 0, whatever z0 was.
		item._addpoint(x0,y0 , 0);
		
		ncapa = new clscapa();
		
		// If the layer already exists, the clscapa created above is discarded.
		if (_layers.ContainsKey(layer)) {
			ncapa = (clscapa)_layers.Get(layer);
			ncapa._items.Add(item);
		}
		else {
			// Si esta capa no ha sido definida entonces
			// la manejamos como Defecto
			ncapa._initialize(ba);
			ncapa._color = Colors.Black;
			ncapa._layername = layer;
			ncapa._linetype = BA.NumberToString(0);
			ncapa._enabled = true;
			ncapa._items.Add(item);
			
			_layers.Put(ncapa._layername,ncapa);
		}
		// The layer extent grows from the item's bounds after both points are added.
		ncapa._definir_ext(item._minx, item._miny, item._maxx, item._maxy);
		_entitycount = _entitycount +1;
		return "";
	}
	/**
	 * Añade un texto a su capa. Si el color del texto es -1 se toma
	 * indxcolLayer, salvo que este también sea -1.
	 */
	public String addText(String layer ,int indxcol,String texto ,double ltxt ,double escala ,String typeface ,int align_h ,int align_v,double x0, double y0, double z0,int indxcolLayer) throws Exception{
		// Si el color de Texto es predeterminado tomamos el de la capa
		if (indxcolLayer != -1 && indxcol == -1) {
			indxcol = indxcolLayer;
		}
		// Creamos el Item
		clstext item = new clstext();
		// Unlike loadTexts, escala is passed through without the 360 minus conversion, and no end
		// point is added. The extent therefore covers only the insertion point.
		item._initialize(ba,layer,indxcol,texto,ltxt,BA.NumberToString(escala),typeface,align_h,align_v);
		// Posicionamos el texto
		item._addpoint(x0,y0, z0);
		// Ubicamos la capa de la entidad  y le adicionamos la entidad
		clscapa ncapa;
		if (_layers.ContainsKey(layer)) {
			ncapa = (clscapa)_layers.Get(layer);
			ncapa._items.Add(item);
		}
		else {
			// Si esta capa no ha sido definida entonces
			// la manejamos como Defecto

			ncapa = new clscapa();
			ncapa._initialize(ba);
			ncapa._color = Colors.Black;
			ncapa._layername = layer;
			ncapa._linetype = BA.NumberToString(0);
			ncapa._enabled = true;
			ncapa._items.Add(item);

			_layers.Put(ncapa._layername,ncapa);
		}
		ncapa._definir_ext(item._minx, item._miny, item._maxx, item._maxy);
		_entitycount = _entitycount +1;
		return "";
	}
	/**
	 * Espera activa de time milisegundos procesando los eventos pendientes.
	 */
    public String sleep(long time) throws Exception {
	  	long timeEnd = 0;
	  	timeEnd = DateTime.getNow();
  		timeEnd = timeEnd + time;
		long now = DateTime.getNow();
		// This busy loop processes pending events through DoEvents. A time of zero or less returns
		// at once.
		while (now < timeEnd) {
            now = DateTime.getNow();
            if (timeEnd < now){
            	break;
            } else {
              Common.DoEvents();      
            }
		}
		return "";
    }
    /**
     * Calcula un punto 3D a partir de (x,y,z), el azimut Az, el ángulo vertical Dr
     * y la distancia Iz, con ángulos en grados centesimales. La cota incluye una
     * corrección proporcional al cuadrado de la distancia.
     */
    public _pdxf3d toPoint3d(double x,double y,double z , double Az , double Dr ,double Iz) throws Exception{
        _pdxf3d punto = new _pdxf3d();
        double h;
        // Angles are in gon, so 200 corresponds to pi. Dr = 100 is horizontal, which gives h = Iz.
        h = Iz * (Common.Sin  ((Math.PI * Dr) / 200));
        // For example, with Dr = 100 and Iz = 10, the cosine term is about 0 and the correction
        // adds about 6.73E-06 to z.
        punto.z = Iz * (Common.Cos  ((Math.PI * Dr) / 200)) + (6.732580037664783E-08 * Common.Power(Iz,2)) * Common.Power(Common.Sin  ((Math.PI * Dr) / 200),2) + z;
        // Az = 0 points along +Y. For example, Az = 100 with h = 10 gives X = x + 10 and Y about
        // equal to y.
        punto.X = h * (Common.Sin  ((Math.PI * Az) / 200)) + x;
        punto.Y = h * (Common.Cos  ((Math.PI * Az) / 200)) + y;
        return punto;
    }
    /**
     * Cambia la visibilidad de la capa en la posición lid; devuelve false si falla.
     */
    public boolean setLayerVisible(int lid,boolean Vis) throws Exception{
        clscapa layer;
           try {
               // lid is a position in the map's order, not a layer name. An out-of-range lid is
               // caught below and returns false.
               layer = (clscapa)(_layers.GetValueAt(lid));
               layer._enabled = Vis;
           }catch( Exception e) {
				ba.setLastException(e);
               			return false;
			}
        
            return true;
    }
    /**
     * Convierte una cadena "r,g,b" en un color.
     */
    public int parseColor(String colorstr) throws Exception {
		List colores;
		int r,g,b;
		colores = rtns._split(ba,colorstr , ",");
		// The string needs at least three comma-separated parts, or Get throws. Each part is
		// truncated to int.
		r = (int) BA.ObjectToNumber(colores.Get(0));
		g = (int) BA.ObjectToNumber(colores.Get(1));
		b = (int) BA.ObjectToNumber(colores.Get(2));
		return Colors.RGB(r,g,b);
    }
    /**
     * Evalúa la coordenada X de una curva de Bezier cúbica en t.
     */
   public float bezierX(float t, float xa, float xb, float xc, float xd) throws Exception{
        float x;
        // t is expected in the range 0 to 1. t = 0 returns xa and t = 1 returns xd.
        x = ((float)(rtns._tofloat(ba,xa * Common.Power((1 - t),3)+ 3 * xb * t * Common.Power((1 - t),2) + 3 * xc * Common.Power(t,2) * (1 - t) + xd * Common.Power(t,3))));
        return x;
    }
    /**
     * Evalúa la coordenada Y de una curva de Bezier cúbica en t.
     */
    public float bezierY(float t, float ya, float yb, float yc, float yd) throws Exception{
        float y;
        y = (rtns._tofloat(ba,ya * Common.Power((1 - t),3)+ 3 * yb * t * Common.Power((1 - t),2) + 3 * yc * Common.Power(t,2) * (1 - t) + yd * Common.Power(t,3)));
        return y;
    }
    /**
     * Esta clase no resuelve subs por nombre.
     */
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // The sender is still recorded even though no sub is ever found.
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
