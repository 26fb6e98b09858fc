package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;

public class modexpxyz {

    public static String photoFolder = "";

    private static modexpxyz mostCurrent = new modexpxyz();
    

    /**
     * Writes one KML PhotoOverlay for a photo to outputWriter and always returns an empty string.
     * x2 is passed to the coordinate conversion and also printed as "Cota" in the description.
     */
    public static String _write_photo_old (BA ba, String aname,String descr, double x1,double y1,double x2, String filephoto, String tipophoto) throws Exception {
        // The output below reads longitude and latitude from gpsSettings, so these conversions and
        // the NTv2 step must run before any writing.
        mostCurrent.gpsConverter._scl_inv(ba, x1, y1, x2);
        mostCurrent.gpsConverter._xyz_a_geo(ba, mostCurrent.gpsSettings.xCoord, mostCurrent.gpsSettings.yCoord, mostCurrent.gpsSettings.zCoord, mostCurrent.gpsSettings.zone, mostCurrent.gpsSettings.projectionOption);
        
        //en caso de que la rejilla sea de NTv2 hay que hacer la conversion de ED50 a ETRS89
		if (mostCurrent.gpsSettings.gridName.equals("Rejilla_NTv2")) {
			conv_etrs89._lonlat geoetrs89 = new conv_etrs89._lonlat();
			// The ED50 to ETRS89 conversion takes and returns arc-seconds, so degrees are
			// multiplied by 3600 and divided back: 40.5 degrees becomes 145800.
			geoetrs89 = mostCurrent._conv_etrs89._ed50_etrs89(ba, mostCurrent.gpsSettings.longitude * 3600., mostCurrent.gpsSettings.latitude * 3600.);
			mostCurrent.gpsSettings.latitude = geoetrs89.latf / 3600.0;
			mostCurrent.gpsSettings.longitude = geoetrs89.lonf / 3600.0;
		}

        
        long fechaexif;
        // photoFolder is joined to the name directly here but passed separately to LastModified,
        // so it needs a trailing separator for both to see the same file.
        if (mostCurrent.appHelpers.fileExists(ba,photoFolder+filephoto)) {
            fechaexif = Common.File.LastModified(photoFolder,filephoto);
        } else {
            fechaexif = DateTime.getNow(); //por si no se puede leer
        }
        // Each field gets "00" prepended and keeps its last two characters, so month 3 gives "003"
        // and then "03". The fraction ".123Z" is always the same.
        String fecha = BA.NumberToString(DateTime.GetYear(fechaexif))+"-"+mostCurrent.appHelpers.lastChars(ba,"00"+BA.NumberToString(DateTime.GetMonth(fechaexif)),2)+"-"+mostCurrent.appHelpers.lastChars(ba,"00"+BA.NumberToString(DateTime.GetDayOfMonth(fechaexif)),2)+"T"+mostCurrent.appHelpers.lastChars(ba,"00"+BA.NumberToString(DateTime.GetHour(fechaexif)),2)+":"+mostCurrent.appHelpers.lastChars(ba,"00"+BA.NumberToString(DateTime.GetMinute(fechaexif)),2)+":"+mostCurrent.appHelpers.lastChars(ba,"00"+BA.NumberToString(DateTime.GetSecond(fechaexif)),2)+".123Z";
			

        mostCurrent.outputWriter.Write(" <PhotoOverlay>"+ mostCurrent.appHelpers.newLine);
        mostCurrent.outputWriter.Write("  <name>"+aname+"</name>"+ mostCurrent.appHelpers.newLine);
        mostCurrent.outputWriter.Write("  <description>Cota:"+ mostCurrent.appHelpers.formatNumber(ba,x2,3,15)+ " Desc:"+ descr+" Cod:"+tipophoto+"</description>"+ mostCurrent.appHelpers.newLine);
        mostCurrent.outputWriter.Write("  <Camera>"+ mostCurrent.appHelpers.newLine);
        mostCurrent.outputWriter.Write("\t <longitude>"+ mostCurrent.appHelpers.formatNumber(ba,mostCurrent.gpsSettings.longitude,7,15) +"</longitude>"+ mostCurrent.appHelpers.newLine);
        mostCurrent.outputWriter.Write(" \t<latitude>"+ mostCurrent.appHelpers.formatNumber(ba,mostCurrent.gpsSettings.latitude,7,15) +"</latitude>"+ mostCurrent.appHelpers.newLine);
        mostCurrent.outputWriter.Write(" \t<altitude>" +  mostCurrent.appHelpers.formatNumber(ba,(double)10,7,15)   + "</altitude>"+ mostCurrent.appHelpers.newLine);
        mostCurrent.outputWriter.Write(" \t<heading>" +  mostCurrent.appHelpers.formatNumber(ba,(double)5,7,15)   + "</heading>"+ mostCurrent.appHelpers.newLine);
        mostCurrent.outputWriter.Write(" \t<tilt>90</tilt>"+ mostCurrent.appHelpers.newLine);
        mostCurrent.outputWriter.Write("  </Camera>"+ mostCurrent.appHelpers.newLine);
        mostCurrent.outputWriter.Write("  <TimeStamp><when>"+fecha+"</when></TimeStamp>"+ mostCurrent.appHelpers.newLine);
        mostCurrent.outputWriter.Write("  <styleUrl>#foto</styleUrl>"+ mostCurrent.appHelpers.newLine);
        mostCurrent.outputWriter.Write("  <Icon><href>" + filephoto+"</href></Icon>"+ mostCurrent.appHelpers.newLine);
        mostCurrent.outputWriter.Write("  <ViewVolume>"+ mostCurrent.appHelpers.newLine);
        mostCurrent.outputWriter.Write(" \t<near>10</near>"+ mostCurrent.appHelpers.newLine);
        mostCurrent.outputWriter.Write(" \t<leftFov>-60</leftFov>"+ mostCurrent.appHelpers.newLine);
        mostCurrent.outputWriter.Write(" \t<rightFov>60</rightFov>"+ mostCurrent.appHelpers.newLine);
        mostCurrent.outputWriter.Write(" \t<bottomFov>-45</bottomFov>"+ mostCurrent.appHelpers.newLine);
        mostCurrent.outputWriter.Write(" \t<topFov>45</topFov>"+ mostCurrent.appHelpers.newLine);
        mostCurrent.outputWriter.Write("  </ViewVolume>"+ mostCurrent.appHelpers.newLine);
        mostCurrent.outputWriter.Write("  <Point>"+ mostCurrent.appHelpers.newLine);
        // KML orders coordinates as longitude, latitude, altitude.
        mostCurrent.outputWriter.Write(" \t<coordinates>" + mostCurrent.appHelpers.formatNumber(ba,mostCurrent.gpsSettings.longitude,7,15) +","+ mostCurrent.appHelpers.formatNumber(ba,mostCurrent.gpsSettings.latitude,7,15) + "," + mostCurrent.appHelpers.formatNumber(ba,mostCurrent.gpsSettings.altitude,7,15) + "</coordinates>"+ mostCurrent.appHelpers.newLine);
        mostCurrent.outputWriter.Write("  </Point>"+ mostCurrent.appHelpers.newLine);
        mostCurrent.outputWriter.Write(" </PhotoOverlay>"+ mostCurrent.appHelpers.newLine);
        return "";
    }

}
