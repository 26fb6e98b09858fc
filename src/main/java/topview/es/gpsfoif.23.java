package topview.es;

import anywheresoftware.b4a.BA;

public class gpsfoif {
	
	private static gpsfoif mostCurrent = new gpsfoif();
	public static double baseLatitude = 0.0;
	public static double baseLongitude = 0.0;
	public static double altitude = 0.0;
	public static double baseSigmaNorth = 0.0;
	public static double baseSigmaEast = 0.0;
	public static int satelliteCount = 0;
	public static int fixType = 0; 
	public static String lastSentence = "";
	 //tipo de navpos indica el tipo de navpos y esquema que se debe usar
    public static int _navpos_tipo=0;

    public static String _ptobase_novatel(BA ba, clsdialog _d) throws Exception {
main:{
String _reply="";


_navpos_tipo=(int)(0);
// Input is flushed and running logs stopped first, so the replies read below answer only the
// one-shot bestposa request.
rutinas.flushInput(ba);
rutinas.sendCommand(ba,("UNLOGALL"+AppHelpers.lineEnd),(int) (0));
handleReply(ba,rutinas.sendCommand(ba,("log bestposa once"+AppHelpers.lineEnd),(int) (1)));
// lee respuestas hasta recibir una trama o el codigo de error
do {
	// Stops on a "#" or "$" frame marker past the first position, or "-54" at index 1. The empty
	// start means the first pass always reads.
	if (AppHelpers.indexOf(ba,_reply,"#")>0) break;
	if (AppHelpers.indexOf(ba,_reply,"$")>0) break;
	if (AppHelpers.indexOf(ba,_reply,"-54")==1) break;
	_reply = rutinas.sendCommand(ba,"",(int) (1));
} while (true);
handleReply(ba,_reply);



if (ini.status == (int) (0))
	{
	ini.latitude = baseLatitude;
	ini.longitude = baseLongitude;
	ini.altitude = altitude;
	ini.sigmaNorth = baseSigmaNorth;
	ini.sigmaEast = baseSigmaEast;
	ini.fixType=fixType;
	ini.satelliteCount=satelliteCount;
	ini.lastSentence=lastSentence;

	// Only the generic datum branch takes radians, e.g. 45° becomes 0.7854.
	_reply = ini.datum;
	if (_reply.equals("WGS84"))
		{// si los datos provienen de un wgs84
		rgps._geo_a_xyz(ba,ini.latitude,ini.longitude,ini.altitude,(int) (1),true);

	}
		else if (_reply.equals("Rejilla_NTv2"))
			rgps.convertGridNtv2(ba,ini.latitude,ini.longitude,ini.altitude,(int) (1));
		else
			rgps.convertDatum(ba,(ini.latitude*3.141592653589793)/180.0,(ini.longitude*3.141592653589793)/180.0,ini.altitude,(int) (1),true);
	}
// -54 means no connection. Any other negative status means no position.
if (ini.status == -54)
	_d.showMessage("Sin Conexión...");
else if (ini.status < 0)
	_d.showMessage("Sin Posición...");
return "";
}
}
}
