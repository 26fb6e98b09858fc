package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import java.io.BufferedReader;

public class rgeo {  
	private static rgeo mostCurrent = new rgeo();
public static clsmdt triangulation = null;

public static double _geoide_orilat;
public static double _geoide_orilon;
public static double _geoide_inclat;
public static double _geoide_inclon;
public static double[][] _matriz_geoide;

public static String loadGeoide(BA ba, String folder, String name) throws Exception{	
	double centerLat;
	double centerLon;
	new List();
	File.TextReaderWrapper inputStream = null;
	String line;
	String separator;
	int latIndex;
	int lonIndex;
	int index;
	double[][] latGrid;
	double[][] lonGrid;
	double[][] hGrid;

	// The transform calls below leave their result in settings.lat and settings.lon, and the loop
	// reads it from there, so the current position is saved here and restored before returning.
	centerLat = mostCurrent.settings.lat;
	centerLon = mostCurrent.settings.lon;
	
	triangulation.offset = 0.0;
	
	// open text inputstream
	
	try
	{
		inputStream = new File.TextReaderWrapper();
	    inputStream.Initialize(Common.File.OpenInput(folder, name).getObject());
		
	}
	catch (Exception e)
	{
		(ba.processBA == null ? ba : ba.processBA).setLastException(e);
		// On an open failure the geoid is switched off and nothing is read; the method returns an
		// empty string on every path.
		Common.Msgbox(folder + "\n" + name + "\n" + Common.LastException(ba).getMessage(), "Error Abriendo Fichero:", ba);
		mostCurrent.settings._geoide_act = false;
		return "";
	}
	mostCurrent.transform._recargar_scl_datum(ba);
	
	triangulation._initialize(ba.processBA == null ? ba : ba.processBA);
	
	triangulation.triangles = 0;
	
	Common.ProgressDialogShow(ba, "Explorando Geoide.." + name);
	
	// header line: origin latitude, origin longitude, latitude step, longitude step
	line = normalizeLine(ba, inputStream.ReadLine());
	
	// tab-separated if the header holds a tab, otherwise space-separated
	
	if (mostCurrent.helpers.indexOf(ba, line, BA.ObjectToString(Common.Chr(9))) > 0)
    separator = BA.ObjectToString(Common.Chr(9));
	else
    separator = " ";
 
	toks = mostCurrent.helpers.split(ba, line, separator);
	_geoide_orilat = mostCurrent.helpers.parseDouble(ba, BA.ObjectToString(toks.Get(0)));
	_geoide_orilon = mostCurrent.helpers.parseDouble(ba, BA.ObjectToString(toks.Get(1)));
	// The step is divided by 60 to give degrees, e.g. 5 minutes gives 0.0833.
	_geoide_inclat = mostCurrent.helpers.parseDouble(ba, BA.ObjectToString(toks.Get(2))) / 60; // in minutes
	_geoide_inclon = mostCurrent.helpers.parseDouble(ba, BA.ObjectToString(toks.Get(3))) / 60; // in minutes
 
	// longitudes over 180 become negative
	if (_geoide_orilon > 180)
    _geoide_orilon = (360 - _geoide_orilon) * -1;

	// Only the header is read through this stream.
	inputStream.Close();
	inputStream.setObject((BufferedReader) Common.Null);
 
	mostCurrent.settings._geoide_act = true;
 
	_leer_matriz_fich_dat(ba, folder, name);
 
	// 5 - 1 + 0 + 1 = 5, one slot per node of the 5x5 window.
	latGrid = new double[(int) (5 - 1 + 0 + 1)][(int) (5 - 1 + 0 + 1)];
	lonGrid = new double[(int) (5 - 1 + 0 + 1)][(int) (5 - 1 + 0 + 1)];
	hGrid = new double[(int) (5 - 1 + 0 + 1)][(int) (5 - 1 + 0 + 1)];
	
	// default position when none is set
	if (mostCurrent.settings.mapLat == 0)
		{
		if (mostCurrent.settings.refLat == 0 && mostCurrent.settings.refLon == 0)
			{
			mostCurrent.settings.mapLat = 36.636375;
		    mostCurrent.settings.mapLon = -6.24618333333333;
			}
		else
			{
			mostCurrent.settings.mapLat = mostCurrent.settings.refLat;
		    mostCurrent.settings.mapLon = mostCurrent.settings.refLon;
		    }
		}
	mostCurrent.settings.geoideLat = mostCurrent.settings.mapLat;
	mostCurrent.settings.geoideLon = mostCurrent.settings.mapLon;
	// Row index of the reference latitude, e.g. origin 44, latitude 36.5 and a 1-minute step give
	// |7.5 / (1/60)| = 450.
	latIndex = Common.Abs((int) (Double.parseDouble(mostCurrent.helpers.formatDouble(ba,(_geoide_orilat - mostCurrent.settings.geoideLat) / _geoide_inclat, 0, 15).equals(BA.NumberToString(0))? "0" : mostCurrent.helpers.formatDouble(ba,(_geoide_orilat - mostCurrent.settings.geoideLat) / _geoide_inclat, 0, 15))));
	lonIndex = Common.Abs((int) (Double.parseDouble(mostCurrent.helpers.formatDouble(ba,(mostCurrent.settings.geoideLon - _geoide_orilon) / _geoide_inclon, 0, 15))));
	// 5x5 window of grid nodes around the reference position
	for (index = 0; index < 5; index++)
	{
		// Each cell has its own try so an index past the grid edge leaves only that cell at 0, and
		// zero heights are skipped when vertices are collected.
		try {
	     hGrid[index][(int) (0)] = _matriz_geoide[latIndex - 2 + index][lonIndex - 2];
	     } catch (Exception e) {
				(ba.processBA == null ? ba : ba.processBA).setLastException(e);}
	    
		try {
		hGrid[index][(int) (1)] = _matriz_geoide[latIndex - 2 + index][lonIndex - 1];
		} catch (Exception e) {
				(ba.processBA == null ? ba : ba.processBA).setLastException(e);}
		
		try {
	     hGrid[index][(int) (2)] = _matriz_geoide[latIndex - 2 + index][lonIndex];
	   } catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
		}
		try {
	    hGrid[index][(int) (3)] = _matriz_geoide[latIndex - 2 + index][lonIndex + 1];
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
		}
		try {
	     hGrid[index][(int) (4)] = _matriz_geoide[latIndex - 2 + index][lonIndex + 2];
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
		}

		// With a positive origin latitude the rows run southwards, matching the
		// origin-minus-position row index above.
		if (_geoide_orilat > 0)
	    {
	     latGrid[index][(int) (0)] = _geoide_orilat - _geoide_inclat* (latIndex - 2);
	     latGrid[index][(int) (1)] = _geoide_orilat - _geoide_inclat* (latIndex - 1);
	 	 latGrid[index][(int) (2)] = _geoide_orilat - _geoide_inclat*latIndex;
		 latGrid[index][(int) (3)] = _geoide_orilat - _geoide_inclat*(latIndex + 1);
		 latGrid[index][(int) (4)] = _geoide_orilat - _geoide_inclat*(latIndex + 2);
	 	 }
		else
	      {
	      latGrid[index][(int) (0)] = _geoide_orilat + _geoide_inclat*(latIndex - 2);
	      latGrid[index][(int) (1)] = _geoide_orilat + _geoide_inclat*(latIndex - 1);
		  latGrid[index][(int) (2)] = _geoide_orilat + _geoide_inclat*latIndex;
		  latGrid[index][(int) (3)] = _geoide_orilat + _geoide_inclat*(latIndex + 1);
		  latGrid[index][(int) (4)] = _geoide_orilat + _geoide_inclat*(latIndex + 2);
    	 }
 
	 lonGrid[(int) (0)][index] = _geoide_orilon + _geoide_inclon*(lonIndex - 2);
	 lonGrid[(int) (1)][index] = _geoide_orilon + _geoide_inclon*(lonIndex - 1);
     lonGrid[(int) (2)][index] = _geoide_orilon + _geoide_inclon*lonIndex;
     lonGrid[(int) (3)][index] = _geoide_orilon + _geoide_inclon*(lonIndex + 1);
	 lonGrid[(int) (4)][index] = _geoide_orilon + _geoide_inclon*(lonIndex + 2);
	}
 
	int iCount = 0;
	for(int iX = 0; iX <= (int) (5 - 1 + 0); iX = (int) (iX + 0 + 1))
	{
		for(int iY = 0; iY <= (int) (5 - 1 + 0); iY = (int) (iY + 0 + 1))
		{
			if (mostCurrent.settings.datum.equals("WGS84"))
			{
				mostCurrent.transform._geo_a_xyz(ba, latGrid[iX][iY], lonGrid[iX][iY], 0, 1, true);
			}
			else if (mostCurrent.settings.datum.equals("Rejilla_NTv2"))
			{
				mostCurrent.transform.geoToXyz(ba, latGrid[iX][iY], lonGrid[iX][iY], 0,1);
			}
			else
			{
				// Other datums take the position in radians.
				mostCurrent.transform.geoToXyzRad(ba, latGrid[iX][iY] * 3.141592653589793 / 180, lonGrid[iX][iY] * 3.141592653589793 / 180, 0, 1, true);
			}
			
			// keep grid nodes with a height that lie within the search radius of the current position
			if (Common.Sqrt(Common.Power(mostCurrent.settings.lat - centerLat, 2) + Common.Power(mostCurrent.settings.lon - centerLon, 2)) < searchRadius && hGrid[iY][iX] != 0)
			{
				iCount++;
				// iCount is raised before use, so vertices fill slots 1..iCount and slot 0 is
				// never written.
				triangulation.vertices[iCount].Nm = iCount;
				triangulation.vertices[iCount].x = mostCurrent.settings.lat;
				triangulation.vertices[iCount].y = mostCurrent.settings.lon;
				// latGrid and lonGrid are stored transposed to hGrid: latitude changes along the
				// second index of latGrid but the first of hGrid, hence hGrid[iY][iX] for the node
				// at latGrid[iX][iY].
				triangulation.vertices[iCount].z = hGrid[iY][iX];
             }
		}
	}
	
	triangulation.pointCount = iCount;
	triangulation.vertexCount = iCount;
	// Triangles need at least three vertices; with fewer the count stays 0.
	if (triangulation.vertexCount >= 3)
	{
		triangulation.triangles = triangulation._buildTriangles(triangulation.vertexCount);
	} else
	{
		triangulation.triangles = 0;
	}
 
	mostCurrent.settings.lat = centerLat;
	mostCurrent.settings.lon = centerLon;
	return "";
}

}
