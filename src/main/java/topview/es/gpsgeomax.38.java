package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsgeomax {
    private static gpsgeomax mostCurrent = new gpsgeomax();

	public static double deltaX = 0.0;
	public static double deltaY = 0.0;
	public static double deltaZ = 0.0;

    public static double distance = 0.0;
    public static double bearing = 0.0;
    public static double recordField20 = 0.0;
    public static double distance2 = 0.0;
    public static int fixStatus = 0;

	public static int fixType = 0;
	public static String recordField2 = "";

    /**
     * Reads one record into the static fields here and in ini. The return value is always empty,
     * so callers read ini.status, where -50 means too few fields, and the fields themselves.
     */
    public static String parseRecord2(BA ba, String recordArg) throws Exception {
         ini.timestamp = rutinas.getNowSeconds(ba);

         try {
             // An asterisk is treated as one more separator, so text after it lands in its own
             // field.
             recordArg = recordArg.replace("*", ",");
             ini.status = 0;
             List fields = new List();
             fields = s.splitRecord(ba, recordArg, ",");

             // Only ini.timestamp has been written at this point. A short record changes no other
             // value.
             if (fields.getSize() < 25) {
                 ini.status = -50;
                 return "";
             }

             recordField2 = BA.ObjectToString(fields.Get(2));
             ini.recordTag = BA.ObjectToString(fields.Get(3));
             double tempValue = s.toDouble(ba, BA.ObjectToString(fields.Get(4)));
             int solutionType = s.toNumber(ba, fields.Get(5));
             if (BA.NumberToString(solutionType).equals(BA.NumberToString(0))) {
                 solutionType = 2;
             }
             tempValue = s.toDouble(ba, BA.ObjectToString(fields.Get(6)));
             int solutionCode = s.toNumber(ba, fields.Get(7));
             // Map the receiver's solution code to a fix quality level
             if (solutionCode == 254) {
                 fixType = 3;
             } else if (solutionCode == 253) {
                 fixType = 2;
             } else if (solutionCode == 255) {
                 fixType = 1;
             } else if (solutionCode == 2) {
                 fixType = 3;
             } else if (solutionCode == 1) {
                 fixType = 3;
             } else {
                 fixType = 0;
             }
             double stationIdNum = s.toNumber(ba, fields.Get(8));
             tempValue = s.toDouble(ba, BA.ObjectToString(fields.Get(9)));
             // A field 9 value of exactly 1.0 sets fixType to 2, whatever the solution code chose.
             if (tempValue == 1.0) {
                 fixType = 2;
             }
             tempValue = s.toDouble(ba, BA.ObjectToString(fields.Get(10)));
             tempValue = s.toDouble(ba, BA.ObjectToString(fields.Get(11)));
             double lat = s.toDouble(ba, BA.ObjectToString(fields.Get(12)));
             lat = rgps.convert(ba, lat);
             double lon = s.toDouble(ba, BA.ObjectToString(fields.Get(13)));
             lon = rgps.convert(ba, lon);
             double height = s.toDouble(ba, BA.ObjectToString(fields.Get(14)));
             // Both altOffset and heightOffset come off the height. For example, 105.0 - 2.0 -
             // 100.0 gives deltaZ 3.0.
             height -= ini.altOffset;
             double azimuth = s.toDouble(ba, BA.ObjectToString(fields.Get(15)));
             double secondComponent = s.toDouble(ba, BA.ObjectToString(fields.Get(16)));
             double thirdComponent = s.toDouble(ba, BA.ObjectToString(fields.Get(17)));
             // Fields 15 and 16 combine as a hypotenuse, so 3 and 4 give 5.
             distance = Common.Sqrt(Common.Power(azimuth, 2.0) + Common.Power(secondComponent, 2.0));
             bearing = thirdComponent;
             recordField20 = s.toDouble(ba, BA.ObjectToString(fields.Get(20)));
             distance2 = s.toDouble(ba, BA.ObjectToString(fields.Get(21)));
             fixStatus = s.toNumber(ba, fields.Get(25));

             // Zero counts as north and east.
             if (lat < 0) {
                 ini.latHemisphere = "S";
             } else {
                 ini.latHemisphere = "N";
             }

             if (lon < 0) {
                 ini.lonHemisphere = "W";
             } else {
                 ini.lonHemisphere = "E";
             }

             deltaX = lat - ini.latOffset;
             deltaY = lon - ini.lonOffset;
             deltaZ = height - ini.heightOffset;

             // If an exception occurs, it is only logged. Fields stored before the failure keep
             // their new values, and status stays 0.
             ini.status = 0;
         } catch (Exception e) {
             (ba.processBA == null ? ba : ba.processBA).setLastException(e);
             Common.Log(Common.LastException(ba).getMessage());
         }

         return "";
     }
}
