package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class gpsemulador
{ private static gpsemulador mostCurrent = new gpsemulador();
    /**
     * Results go only into settings; the return value is always an empty string. recordStatus is
     * reset first so a parsed record reads 0.
     */
    public static String parseRecord(BA ba,String dato) throws Exception{
    mostCurrent.settings.recordStatus = 0;
    //Registro sin datos
    if (mostCurrent.helpers.countSeparator(ba,dato,",,,")>0) { BA.NumberToString(0);
        mostCurrent.settings.fixQuality = 0;
        mostCurrent.settings.satelliteCount = 0;
        mostCurrent.settings.recordStatus = -1;
        mostCurrent.settings.fixQuality = 0;
      }else {
        List lista = new List();
        // Fields are read by index up to 16, so the record needs at least 17 comma-separated
        // fields.
        lista = mostCurrent.helpers.split(ba,dato,",");
//Define parametros GPS
        mostCurrent.settings.fixQuality = (int) (mostCurrent.helpers.toDouble(ba,BA.ObjectToString(lista.Get((int)(2)))));
        mostCurrent.settings.satelliteCount = (int) (mostCurrent.helpers.toDouble(ba,BA.ObjectToString(lista.Get((int)(3)))));
        mostCurrent.settings.solutionStatus = BA.ObjectToString(lista.Get((int)(4)));
        mostCurrent.settings.latitude = mostCurrent.helpers.toDouble(ba,BA.ObjectToString(lista.Get((int)(5))));
        mostCurrent.settings.latitude = mostCurrent.transform._wrap_degrees(ba,mostCurrent.settings.latitude);
        mostCurrent.settings.latHemisphere = 			BA.ObjectToString(lista.Get((int)(6)));
        mostCurrent.settings.longitude = mostCurrent.helpers.toDouble(ba,BA.ObjectToString(lista.Get((int)(7))));
        mostCurrent.settings.longitude = mostCurrent.transform._wrap_degrees(ba,mostCurrent.settings.longitude);
        mostCurrent.settings.lonHemisphere = 			BA.ObjectToString(lista.Get((int)(8)));
        mostCurrent.settings.height = mostCurrent.helpers.toDouble(ba,BA.ObjectToString(lista.Get((int)(9))));
        mostCurrent.settings.height = (mostCurrent.settings.height-mostCurrent.settings.antennaHeight);
        mostCurrent.settings.precisionHorizontal = mostCurrent.helpers.toDouble(ba,BA.ObjectToString(lista.Get((int)(14))));
        mostCurrent.settings.precisionVertical = mostCurrent.helpers.toDouble(ba,BA.ObjectToString(lista.Get((int)(15))));
        mostCurrent.settings.scaleFactor = mostCurrent.helpers.toDouble(ba,BA.ObjectToString(lista.Get((int)(16))));
//Calcula offset
        if ((mostCurrent.settings.latHemisphere).equals("S")) {
            mostCurrent.settings.latitude = ((mostCurrent.settings.latitude)*(-1));
              }
        if ((mostCurrent.settings.lonHemisphere).equals("W")) {
            mostCurrent.settings.longitude = ((mostCurrent.settings.longitude)*(-1));
              }
        // Shifts are subtracted from signed degrees, after the antenna height correction.
        mostCurrent.settings.latitude = ((mostCurrent.settings.latitude)-(mostCurrent.settings.latShift));
        mostCurrent.settings.longitude = ((mostCurrent.settings.longitude)-(mostCurrent.settings.lonShift));
        mostCurrent.settings.height = ((mostCurrent.settings.height)-(mostCurrent.settings.heightShift));
            // WGS84 and the grid get degrees. Any other datum name gets radians, e.g. 40° becomes
            // 0.6981.
            if ((mostCurrent.settings.datum).equals("WGS84")) {
                mostCurrent.transform._geo_a_xyz(ba,mostCurrent.settings.latitude,mostCurrent.settings.longitude,mostCurrent.settings.height,(int) (1),anywheresoftware.b4a.keywords.Common.True);
                  }
            else if ((mostCurrent.settings.datum).equals("Rejilla_NTv2")) {

            	mostCurrent.transform.transformGrid(ba,mostCurrent.settings.latitude,mostCurrent.settings.longitude,mostCurrent.settings.height,(int) (1));
                }
            else {
                //convertir a radianes lat y lon
                mostCurrent.transform.transformDatum(ba,((mostCurrent.settings.latitude)*(3.141592653589793))/180,((mostCurrent.settings.longitude)*(3.141592653589793))/180,mostCurrent.settings.height,(int) (1),anywheresoftware.b4a.keywords.Common.True);
                  }
        }
	return "";
	}
}
