package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class rgps {
	private static rgps mostCurrent = new rgps();

    public static class _coordlla{
    	public boolean IsInitialized;
    	public double Lat;
    	public double Lon;
    	public double Alt;
    	public void Initialize() {
    		IsInitialized = true;
    		Lat = 0;
    		Lon = 0;
    		Alt = 0;
    	}
    	@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
    }

    public static String _utm_a_geo(BA ba, double d_left, double d_right, double d_heigth, int i_zone, String s_hemisferio) throws Exception {
        try {
            final transversemercator geoutm = new transversemercator();

            double l_sur=0.0,l_i = 0.0;

            // Zones from this number up use zoneWidth*zone-183 for the central meridian. Widths
            // other than 6 or 3 leave it at 0, so the first branch always applies.
            if (mostCurrent.settings.zoneWidth == 6) l_sur=31;
            if (mostCurrent.settings.zoneWidth == 3) l_sur=61;

            // Sin zona: se calcula a partir de la longitud guardada
            if ((i_zone <= 0) && (mostCurrent.settings.longitude < 0)) {
                // Only the 6° case with a negative longitude takes the extra -1.
                if (mostCurrent.settings.zoneWidth == 6) l_i = mostCurrent.helper.doubleToInt(ba, mostCurrent.settings.longitude/mostCurrent.settings.zoneWidth)-1;
                if (mostCurrent.settings.zoneWidth == 3) l_i = (int) Double.parseDouble(Common.NumberFormat(mostCurrent.settings.longitude/mostCurrent.settings.zoneWidth,0,0));
                // Turns the longitude back into a zone number. For example, with width 3 and
                // longitude -3.7, -3.7/3 rounds to -1, and -1+60+1 gives zone 60. The zone is also
                // stored in settings.
                mostCurrent.settings.zone = (int)(l_i+180/mostCurrent.settings.zoneWidth+1);
                i_zone=mostCurrent.settings.zone;
            }else if (i_zone <= 0){
                if (mostCurrent.settings.zoneWidth == 6) l_i = mostCurrent.helper.doubleToInt(ba, mostCurrent.settings.longitude/mostCurrent.settings.zoneWidth);
                if (mostCurrent.settings.zoneWidth == 3) l_i = (int) Double.parseDouble(Common.NumberFormat(mostCurrent.settings.longitude/mostCurrent.settings.zoneWidth,0,0));
                mostCurrent.settings.zone = (int)(l_i+180/mostCurrent.settings.zoneWidth+1);
                i_zone=mostCurrent.settings.zone;
            }

            if (i_zone >= l_sur){
                l_i =(i_zone*mostCurrent.settings.zoneWidth)-183;        
            }else l_i =(i_zone*mostCurrent.settings.zoneWidth)+177-360;
            
            // Uppercased so that "sur" in any case matches. A null value throws and is only
            // logged.
            s_hemisferio = s_hemisferio.toUpperCase();

            // A nonzero configured central meridian, in degrees, replaces the one taken from the
            // zone.
            if (mostCurrent.settings._utm_centralmeridian != 0.0) l_i = mostCurrent.settings._utm_centralmeridian;

            double l_false_northing = 0.0;
            
            // Falso norte según hemisferio y parámetros UTM
            if ((s_hemisferio.equals("SUR") && mostCurrent.settings._utm_latorigen==0.0) || mostCurrent.settings._utm_centralmeridian != 0.0 || mostCurrent.settings._utm_latorigen!=0.0){        
                l_false_northing =mostCurrent.settings.falseNorthing;
            }
            
            _coordlla coordenadas = new _coordlla();

            BA moduleBA = ba.processBA == null ? ba : ba.processBA;
            geoutm._initialize(moduleBA, mostCurrent.settings.semiMajorAxis, 1/mostCurrent.settings.inverseFlattening, l_i*Math.PI/180, mostCurrent.settings._utm_latorigen*Math.PI/180,mostCurrent.settings.falseEasting, l_false_northing, mostCurrent.settings._geoutm_k);
            coordenadas = geoutm.inverse(d_left,d_right);
            mostCurrent.settings.latitude = coordenadas.Lat*180/Math.PI;
            mostCurrent.settings.longitude = coordenadas.Lon*180/Math.PI;
            mostCurrent.settings.height = d_heigth;

            
            //Ahora transformamos el datum

            if (!(mostCurrent.settings.datum.equals("WGS84")||mostCurrent.settings.datum.equals("Rejilla_NTv2"))){

                
                d_left = mostCurrent.settings.latitude*Math.PI/180;
                d_right = mostCurrent.settings.longitude*Math.PI/180;
                
                // The order matters. Each stage hands its result to the next through shared
                // settings fields.
                _geo_a_ecefdatum(ba, d_left,d_right,mostCurrent.settings.height);    
              
                _matriz_inv(ba, mostCurrent.settings.datumX, mostCurrent.settings.datumY, mostCurrent.settings.datumZ);

                _ecef_a_geowgs84(ba, mostCurrent.settings.x,mostCurrent.settings.y,mostCurrent.settings.z);

                mostCurrent.settings.latitude = mostCurrent.settings.wgs84Latitude *180/Math.PI;
                mostCurrent.settings.longitude = mostCurrent.settings.wgs84Longitude*180/Math.PI;

                mostCurrent.settings.height =  mostCurrent.settings.wgs84Height;
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Log(BA.ObjectToString(Common.LastException(ba)));
        }
        // Results go only into settings. Errors are logged, never thrown.
        return "";
    }
}
