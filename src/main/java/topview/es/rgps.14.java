package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class rgps {

    /**
     * Holds earth-centred Cartesian coordinates, all zero after Initialize.
     */
    public static class _coordecef {
        public boolean IsInitialized;
        public double Xecef;
        public double Yecef;
        public double Zecef;

        public void Initialize() {
            IsInitialized = true;
            Xecef = 0.0;
            Yecef = 0.0;
            Zecef = 0.0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * coordinateType is left empty by Initialize, and the subs here never set it.
     */
    public static class _mapprojectioncoordinates {
        public boolean IsInitialized;
        public double northing;
        public double easting;
        public String coordinateType;

        public void Initialize() {
            IsInitialized = true;
            northing = 0.0;
            easting = 0.0;
            coordinateType = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * This is the single instance through which these static subs reach the shared Settings, so
     * every conversion overwrites the same stored output.
     */
    private static rgps mostCurrent = new rgps();

    /**
     * Projection parameters are shared by every caller and start at 0.0 until something sets them.
     * Angles are in degrees, and false easting and northing are in the units of the projected
     * result.
     */
    public static double _lambert_centralmeridian = 0.0;
    public static double _lambert_originlatitude = 0.0;
    public static double _lambert_standardparallel1 = 0.0;
    public static double _lambert_standardparallel2 = 0.0;
    public static double _lambert_falseeasting = 0.0;
    public static double _lambert_falsenorthing = 0.0;
    public static double _lambert_scalefactor = 0.0;
    public static double _aeac_centralmeridian = 0.0;
    public static double _aeac_originlatitude = 0.0;
    public static double _aeac_standardparallel1 = 0.0;
    public static double _aeac_standardparallel2 = 0.0;
    public static double _aeac_falseeasting = 0.0;
    public static double _aeac_falsenorthing = 0.0;
    public static double _cs_centralmeridian = 0.0;
    public static double _cs_originlatitude = 0.0;
    public static double _cs_falseeasting = 0.0;
    public static double _cs_falsenorthing = 0.0;
	
	/**
	 * Angles are kept in degrees and multiplied by Pi/180 before the projection sees them, so 45
	 * degrees reaches it as about 0.7854 radians. Flattening is passed as 1/InverseFlattening, so
	 * 298.257 becomes about 0.003353, and an InverseFlattening of zero gives an infinite
	 * flattening rather than an exception.
	 */
	public static String _geo_a_aeac(BA ba, double _longitude, double _latitude, double _height) throws Exception{
topview.es.albersequalareaconic _mp = null;
topview.es.rgps._mapprojectioncoordinates _mappedcoords = null;
 //BA.debugLine="Sub GEO_A_AEAC (Longitude As Double,Latitude As Do";
 //BA.debugLine="Dim MP As AlbersEqualAreaConic 'ignore";
_mp = new topview.es.albersequalareaconic();
 //BA.debugLine="Dim mappedCoords As MapProjectionCoordinates";
_mappedcoords = new topview.es.rgps._mapprojectioncoordinates();
 //BA.debugLine="MP.Initialize(ba,Settings.EquatorialRadius,1/Set";
_mp._initialize((ba.processBA == null ? ba : ba.processBA),mostCurrent._settings.EquatorialRadius,(double) (1/(double)mostCurrent._settings.InverseFlattening),_aeac_centralmeridian*Common.Pi/180,_aeac_originlatitude*Common.Pi/180,_aeac_standardparallel1*Common.Pi/180,_aeac_standardparallel2*Common.Pi/180,_aeac_falseeasting,_aeac_falsenorthing);
 //BA.debugLine="mappedCoords = MP.geoToProjected(Longitude*Pi/180";
_mappedcoords = _mp._geotoprojected(_longitude*Common.Pi/180,_latitude*Common.Pi/180);
 //BA.debugLine="Settings.Easting = mappedCoords.Easting";
mostCurrent._settings.Easting = _mappedcoords.easting;
 //BA.debugLine="Settings.Northing = mappedCoords.Northing";
mostCurrent._settings.Northing = _mappedcoords.northing;
 //BA.debugLine="Settings.Height = Height";
mostCurrent._settings.Height = _height;
 //BA.debugLine="MP = Null";
_mp = (topview.es.albersequalareaconic) (Common.Null);
 //BA.debugLine="End Sub";
return "";
}
/**
 * The result goes to Settings Easting, Northing and Height. The returned string is always empty,
 * so callers must read the output from Settings.
 */
public static String  _geo_a_cs(BA ba, double _longitude, double _latitude, double _height) throws Exception{
topview.es.cassinisoldner _mp = null;
topview.es.rgps._mapprojectioncoordinates _mappedcoords = null;
 //BA.debugLine="Sub GEO_A_CS (Longitude As Double,Latitude As Doub";
 //BA.debugLine="Dim MP As CassiniSoldner 'ignore";
_mp = new topview.es.cassinisoldner();
 //BA.debugLine="Dim mappedCoords As MapProjectionCoordinates";
_mappedcoords = new topview.es.rgps._mapprojectioncoordinates();
 //BA.debugLine="MP.Initialize(ba,Settings.EquatorialRadius,1/Sett";
_mp._initialize((ba.processBA == null ? ba : ba.processBA),mostCurrent._settings.EquatorialRadius,(double) (1/(double)mostCurrent._settings.InverseFlattening),_cs_centralmeridian*Common.Pi/180,_cs_originlatitude*Common.Pi/180,_cs_falseeasting,_cs_falsenorthing);
 //BA.debugLine="mappedCoords = MP.geoToProjected(Longitude*Pi/180";
_mappedcoords = _mp._geotoprojected(_longitude*Common.Pi/180,_latitude*Common.Pi/180);
 //BA.debugLine="Settings.Easting = mappedCoords.Easting";
mostCurrent._settings.Easting = _mappedcoords.easting;
 //BA.debugLine="Settings.Northing = mappedCoords.Northing";
mostCurrent._settings.Northing = _mappedcoords.northing;
 //BA.debugLine="Settings.Height = Height";
mostCurrent._settings.Height = _height;
 //BA.debugLine="MP = Null";
_mp = (topview.es.cassinisoldner) (Common.Null);
 //BA.debugLine="End Sub";
return "";
}
/**
 * Longitude and latitude go to GeoToEcef exactly as received, without the Pi/180 step that the
 * projection subs apply. Only ECEFx, ECEFy and ECEFz in Settings are written here; Height, Easting
 * and Northing keep their previous values.
 */
public static String  _geo_a_ecefdatum(BA ba, double _longitude, double _latitude, double _height) throws Exception{
topview.es.ecef _myconverter = null;
topview.es.rgps._coordecef _mycoordecef = null;
 //BA.debugLine="Sub GEO_A_ECEFDATUM (Longitude As Double,Latitude";
 //BA.debugLine="Dim myConverter As Ecef";
_myconverter = new topview.es.ecef();
 //BA.debugLine="myConverter.Initialize(ba,Settings.EquatorialRadi";
_myconverter._initialize((ba.processBA == null ? ba : ba.processBA),mostCurrent._settings.EquatorialRadius,(double) (1/(double)mostCurrent._settings.InverseFlattening));
 //BA.debugLine="Dim myCoordEcef As CoordEcef";
_mycoordecef = new topview.es.rgps._coordecef();
 //BA.debugLine="myCoordEcef = myConverter.GeoToEcef(Longitude,Lat";
_mycoordecef = _myconverter._geotoecef(_longitude,_latitude,_height);
 //BA.debugLine="Settings.ECEFx = myCoordEcef.Xecef";
mostCurrent._settings.ECEFx = _mycoordecef.Xecef;
 //BA.debugLine="Settings.ECEFy = myCoordEcef.Yecef";
mostCurrent._settings.ECEFy = _mycoordecef.Yecef;
 //BA.debugLine="Settings.ECEFz = myCoordEcef.Zecef";
mostCurrent._settings.ECEFz = _mycoordecef.Zecef;
 //BA.debugLine="End Sub";
return "";
}
/**
 * This one-parallel form takes a scale factor but no standard parallels. It shares the _lambert_
 * fields with GEO_A_LAMBERT2P, so values set for one also apply to the other.
 */
public static String  _geo_a_lambert(BA ba, double _longitude, double _latitude, double _height) throws Exception{
topview.es.lambertconformalconic _mp = null;
topview.es.rgps._mapprojectioncoordinates _mappedcoords = null;
 //BA.debugLine="Sub GEO_A_LAMBERT (Longitude As Double,Latitude As";
 //BA.debugLine="Dim MP As LambertConformalConic 'ignore";
_mp = new topview.es.lambertconformalconic();
 //BA.debugLine="Dim mappedCoords As MapProjectionCoordinates";
_mappedcoords = new topview.es.rgps._mapprojectioncoordinates();
 //BA.debugLine="MP.Initialize(ba,Settings.EquatorialRadius,1/Sett";
_mp._initialize((ba.processBA == null ? ba : ba.processBA),mostCurrent._settings.EquatorialRadius,(double) (1/(double)mostCurrent._settings.InverseFlattening),_lambert_centralmeridian*Common.Pi/180,_lambert_originlatitude*Common.Pi/180,_lambert_falseeasting,_lambert_falsenorthing,_lambert_scalefactor);
 //BA.debugLine="mappedCoords = MP.geoToProjected(Longitude*Pi/180";
_mappedcoords = _mp._geotoprojected(_longitude*Common.Pi/180,_latitude*Common.Pi/180);
 //BA.debugLine="Settings.Easting = mappedCoords.Easting";
mostCurrent._settings.Easting = _mappedcoords.easting;
 //BA.debugLine="Settings.Northing = mappedCoords.Northing";
mostCurrent._settings.Northing = _mappedcoords.northing;
 //BA.debugLine="Settings.Height = Height";
mostCurrent._settings.Height = _height;
 //BA.debugLine="MP = Null";
_mp = (topview.es.lambertconformalconic) (Common.Null);
 //BA.debugLine="End Sub";
return "";
}
/**
 * This two-parallel form takes both standard parallels but ignores _lambert_scalefactor.
 */
public static String  _geo_a_lambert2p(BA ba, double _longitude, double _latitude, double _height) throws Exception{
topview.es.lambertconformalconic2p _mp = null;
topview.es.rgps._mapprojectioncoordinates _mappedcoords = null;
 //BA.debugLine="Sub GEO_A_LAMBERT2P (Longitude As Double,Latitude";
 //BA.debugLine="Dim MP As LambertConformalConic2P 'ignore";
_mp = new topview.es.lambertconformalconic2p();
 //BA.debugLine="Dim mappedCoords As MapProjectionCoordinates";
_mappedcoords = new topview.es.rgps._mapprojectioncoordinates();
 //BA.debugLine="MP.Initialize(ba,Settings.EquatorialRadius,1/Sett";
_mp._initialize((ba.processBA == null ? ba : ba.processBA),mostCurrent._settings.EquatorialRadius,(double) (1/(double)mostCurrent._settings.InverseFlattening),_lambert_centralmeridian*Common.Pi/180,_lambert_originlatitude*Common.Pi/180,_lambert_standardparallel1*Common.Pi/180,_lambert_standardparallel2*Common.Pi/180,_lambert_falseeasting,_lambert_falsenorthing);
 //BA.debugLine="mappedCoords = MP.geoToProjected(Longitude*Pi/180";
_mappedcoords = _mp._geotoprojected(_longitude*Common.Pi/180,_latitude*Common.Pi/180);
 //BA.debugLine="Settings.Easting = mappedCoords.Easting";
mostCurrent._settings.Easting = _mappedcoords.easting;
 //BA.debugLine="Settings.Northing = mappedCoords.Northing";
mostCurrent._settings.Northing = _mappedcoords.northing;
 //BA.debugLine="Settings.Height = Height";
mostCurrent._settings.Height = _height;
 //BA.debugLine="MP = Null";
_mp = (topview.es.lambertconformalconic2p) (Common.Null);
 //BA.debugLine="End Sub";
return "";
}
}
