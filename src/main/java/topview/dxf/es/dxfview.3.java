package topview.dxf.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class dxfview extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	public Common __c = null;
	public boolean _isready = false;
	public CanvasWrapper _canvas = null;
	public List _entities = null;
	public List _elements = null;
	public Map _layers = null;
	public Map _blocks = null;
	public Map _blocks2 = null;
	public String _blockname = "";
	public String _blocklayer = "";
	public int _blockflags = 0;
	public double _minx = 0.0;
	public double _maxx2 = 0.0;
	public double _miny = 0.0;
	public double _maxy = 0.0;
	public double _originx = 0.0;
	public double _maxx = 0.0;
	public double _originy = 0.0;
	public double _linewidth = 0.0;
	public double _scale = 0.0;
	public String _groupcode = "";
	public String _groupvalue = "";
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
	public List _paletacolors = null;
	public double _nearestdistance = 0.0;
	public double _bestdistance = 0.0;
	public double _distintpul_old = 0.0;
	public _pdxf3d _nearestpoint = null;
	public _pdxf3d _puntocercano_old = null;
	public Object _nearestentity = null;
	public Object _entidadcercana_old = null;
	public List _nearestpoints = null;
	public List _listapointcercanos_old = null;
	public String _nearestlayer = "";
	public String _nearestentitytype = "";
	public String _tipoentcercana_old = "";
	public String _currententityname = "";
	public String _currententitytype = "";
	public double _ec_xmin = 0.0;
	public double _ec_xmax = 0.0;
	public double _ec_ymin = 0.0;
	public double _ec_ymax = 0.0;
	public int _entitycount = 0;
	public double _ini_az = 0.0;
	public double _ini_dr = 0.0;
	public double _anchorx = 0.0;
	public double _anchory = 0.0;
	public double _centerx = 0.0;
	public double _anchorx2 = 0.0;
	public double _anchory2 = 0.0;
	public int _arcsegments = 0;

	/**
	 * 3D point used for nearest-point results; Initialize marks it valid and zeroes all three
	 * coordinates.
	 */
	public static class _pdxf3d {
		public boolean IsInitialized;
		public double X;
		public double Y;
		public double z;
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
		public void Initialize() {
			IsInitialized = true;
			X = 0.0;
			Y = 0.0;
			z = 0.0;
		}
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
// Maps a DXF color index (0-255) to an ARGB color; index 7 is drawn black, out-of-range gives 0.
public int  _colorforindex(int _colorindex1) throws Exception{
int _result = 0;
int _index = 0;
String _argb = "";
// Stays 0 for indexes outside 0-255, which as an ARGB int is fully transparent.
_result = (int) (0);
_index = _colorindex1;
// Both bounds are checked so Get is never called with a negative or oversized index; for example,
// 256 returns 0.
if (_index>=0 && _index<256) { 
if (_index!=7) { 
// Needs _paletacolors to hold an entry at this index, or Get fails.
_argb = BA.ObjectToString(_paletacolors.Get(_index));
_result = _parsecolor(_argb);
 }else {
_result = anywheresoftware.b4a.keywords.Common.Colors.Black;
 };
 };
return _result;
}
}
