package topview.es;

// Reads a geoid grid from a text file and loads its points near the current
// position into the terrain model mesh.
public class rgeo {
	private static rgeo mostCurrent = new rgeo(); 
	public static clsmdt _malla = null;
	public static double _geoide_orilat = 0.0;
	public static double _geoide_orilon = 0.0;
	public static double _geoide_inclat = 0.0;
	public static double _geoide_inclon = 0.0;
	
	public static double[][] _matriz_geoide = null;
	
	public static String _cargar_geoide(anywheresoftware.b4a.BA ba,String _geodir,String _geofic) throws Exception{
		anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _archivo = null;
		int _i = 0;
		int _j = 0;
		double _baselat = 0;
		double _baselon = 0;
		int _geoide_tama = 0;
		// The base position is saved here because every conversion in the loop below writes its
		// result into ini._out_x and _out_y. It is restored just before returning.
		_baselat = topview.es.ini._out_x;
		_baselon = topview.es.ini._out_y;
		_malla._base_height = 0;
		try {
			_archivo= new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
			_archivo.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenInput(_geodir,_geofic).getObject());
		} catch (Exception e23) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e23);
			anywheresoftware.b4a.keywords.Common.Msgbox(_geodir+"\n"+_geofic+"\n"+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),"Error Abriendo Fichero:",ba);
			topview.es.ini._geoide_act = anywheresoftware.b4a.keywords.Common.False;
			return "";
		}
		topview.es.rgps._recargar_scl_datum(ba);
		_malla._initialize(ba.processBA == null ? ba : ba.processBA);
		_malla._triangle_count = (int) (0);
		anywheresoftware.b4a.keywords.Common.ProgressDialogShow(ba,"Explorando Geoide.."+_geofic);
		// Header: origin and end latitude/longitude, then last row and column index
		_geoide_orilat = topview.es.s._parse_double(ba,_archivo.ReadLine());
		_geoide_orilon = topview.es.s._parse_double(ba,_archivo.ReadLine());
		double _finlat = topview.es.s._parse_double(ba,_archivo.ReadLine());
		double _finlon = topview.es.s._parse_double(ba,_archivo.ReadLine());
		// The header stores the last index, so 1 is added to get a count. A value of 120 gives 121
		// rows.
		int _ilinea = (int) (topview.es.s._parse_double(ba,_archivo.ReadLine())+1);
		int _jcolum = (int) (topview.es.s._parse_double(ba,_archivo.ReadLine())+1);
		// Longitudes given as 0 to 360 become -180 to 180, so 354 becomes -6.
		if (_geoide_orilon>180) {
			_geoide_orilon = -1*(360-_geoide_orilon);
		};
		if (_finlon>180) {
			_finlon = -1*(360-_finlon);
		};
		// The step is the span divided by the gaps between points. Latitudes 36 to 37 over 11 rows
		// give a step of 0.1.
		_geoide_inclat = (_finlat-_geoide_orilat)/(_ilinea-1);
		_geoide_inclon = (_finlon-_geoide_orilon)/(_jcolum-1);
		topview.es.ini._geoide_act = true;
		try {
			// Each grid value takes at least one byte of the file
			long _tamfic = 0;
			try {
				_tamfic = anywheresoftware.b4a.keywords.Common.File.Size(_geodir,_geofic);
			} catch (Exception e) {
				_tamfic = 0;
			}
			// Header sizes that the file could not hold are rejected. The product is taken as a
			// long so it cannot overflow. The check is skipped when the file size is unknown.
			if (_tamfic>0 && (_ilinea>_tamfic || _jcolum>_tamfic || (long) _ilinea*_jcolum>_tamfic)) {
				throw new java.io.IOException("Dimensiones de rejilla no validas: "+_ilinea+" x "+_jcolum);
			}
			// One spare row and column are allocated, and only the first _ilinea by _jcolum cells
			// are filled.
			_matriz_geoide = new double[(int) (_ilinea+1)][];
			for (int _fila = 0; _fila < _matriz_geoide.length; _fila++) {
				_matriz_geoide[_fila] = new double[(int) (_jcolum+1)];
			}
			
			for(_i = 0;_i<=(_ilinea-1);_i = _i + 1){
				for(_j = 0;_j<=(_jcolum-1);_j = _j + 1){
					_matriz_geoide[_i][_j] = topview.es.s._parse_double(ba,_archivo.ReadLine());
				};
			};
			
		} catch (Exception e127) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e127);
			// _i and _j still hold the cell whose read failed.
			anywheresoftware.b4a.keywords.Common.Msgbox("Fila: "+anywheresoftware.b4a.BA.NumberToString(_i)+" Columna:"+anywheresoftware.b4a.BA.NumberToString(_j)+"\n"+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),"Error Leyendo Filas y Columnas",ba);
			topview.es.ini._geoide_act = anywheresoftware.b4a.keywords.Common.False;
			_archivo.Close();
			return "";
		}
		_archivo.Close();
		// Without a reference point, use the saved one or else a fixed default
		if (topview.es.ini._datum_lat==0) {
			if (topview.es.ini._backup_lat==0 && topview.es.ini._backup_lon==0) {
				topview.es.ini._datum_lat = 36.636375;
				topview.es.ini._datum_lon = -6.24618333333333;
			}else {
				topview.es.ini._datum_lat = topview.es.ini._backup_lat;
				topview.es.ini._datum_lon = topview.es.ini._backup_lon;
			};
		};
		topview.es.ini._origin_lat = topview.es.ini._datum_lat;
		topview.es.ini._origin_lon = topview.es.ini._datum_lon;
		_geoide_tama = 0;
		for(int _oc = 0;_oc<=(_ilinea-1);_oc = _oc + 1){
			double _geolat1 = _geoide_orilat+_geoide_inclat*_oc;
			for(int _ol = 0;_ol<=(_jcolum-1);_ol = _ol + 1){
				double _geolon1 = _geoide_orilon+_geoide_inclon*_ol;
				if ((topview.es.ini._datum_name).equals("WGS84")) {
					topview.es.rgps._geo_a_xyz(ba,_geolat1,_geolon1,0,1,true);
				}else if ((topview.es.ini._datum_name).equals("Rejilla_NTv2")) {
					topview.es.rgps._geo_rejilla(ba,_geolat1,_geolon1,0,1);
				}else {
					topview.es.rgps._geo_a_xyz_rad(ba,3.141592653589793*_geolat1/180,_geolon1*3.141592653589793/180,0,1,true);
				};
				double _altura = _matriz_geoide[_oc][_ol];
				// Only points whose converted position lies within _max_distance of the saved base
				// position are kept.
				if (anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(topview.es.ini._out_x-_baselat,2)+anywheresoftware.b4a.keywords.Common.Power(topview.es.ini._out_y-_baselon,2))<_max_distance) {
					// Zero heights are skipped as empty cells. Filling starts at index 1 and stops
					// when the vertex array is full.
					if (_altura!=0 && _geoide_tama+1<_malla._vertices.length) {
						_geoide_tama = (int) (_geoide_tama+1);
						_malla._vertices[_geoide_tama].Nm = _geoide_tama;
						_malla._vertices[_geoide_tama].x = topview.es.ini._out_x;
						_malla._vertices[_geoide_tama].y = topview.es.ini._out_y;
						_malla._vertices[_geoide_tama].z = _altura;
					};
				};
			};
		};
		_malla._vertex_count = _geoide_tama;
		_malla._point_count = _geoide_tama;
		// At least three points are needed to form a triangle.
		if (_malla._point_count>=3) {
			_malla._triangle_count = _malla._triangulate(_malla._point_count);
		}else {
			_malla._triangle_count = 0;
		};
		// Restores the position that the conversion calls overwrote.
		topview.es.ini._out_x = _baselat;
		topview.es.ini._out_y = _baselon;
		return "";
	}
}
