package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

public class rgps {
	/**
	 * Every read and write here goes through this one shared static instance.
	 */
	private static rgps mostCurrent = new rgps();

	//-----------------------------------------------------------------------------------
	// Recargar SCl y DATUM
	//-----------------------------------------------------------------------------------
	   
	public static String _recargar_scl_datum(BA ba) throws Exception{
		
		// If sclNm is not a key in sclMap, nothing here changes, so gpsSettings keeps its earlier
		// displacement, rotation and slope values.
		if  (mostCurrent.fileWriter.sclMap.ContainsKey(mostCurrent.gpsSettings.sclNm)) {
			mostCurrent.fileWriter.scl = (db._regscl)(mostCurrent.fileWriter.sclMap.Get((Object)(mostCurrent.gpsSettings.sclNm)));
			// The name is rewritten from the stored record, so settings hold the record's own Nm
			// rather than the lookup string.
			mostCurrent.gpsSettings.sclNm = mostCurrent.fileWriter.scl.Nm;
			mostCurrent.gpsSettings.displX = mostCurrent.fileWriter.scl.Despl_X;
			mostCurrent.gpsSettings.displY = mostCurrent.fileWriter.scl.Despl_Y;
			mostCurrent.gpsSettings.cosenoD = mostCurrent.fileWriter.scl.Coseno_D;
			mostCurrent.gpsSettings.senoD = mostCurrent.fileWriter.scl.Seno_D;
			mostCurrent.gpsSettings.displZ = mostCurrent.fileWriter.scl.Despl_Z;
			mostCurrent.gpsSettings.pendX = mostCurrent.fileWriter.scl.Pend_X;
			mostCurrent.gpsSettings.pendY = mostCurrent.fileWriter.scl.Pend_Y;
		}
				 
		// Same rule for the datum: an unknown datumNm leaves the previous ellipsoid and
		// transformation parameters in place.
		if (mostCurrent.fileWriter.datumMap.ContainsKey(mostCurrent.gpsSettings.datumNm)) {
			mostCurrent.fileWriter.datum = (db._regdatum)(mostCurrent.fileWriter.datumMap.Get((Object)(mostCurrent.gpsSettings.datumNm)));
			mostCurrent.gpsSettings.datumNm = mostCurrent.fileWriter.datum.Nm;
			mostCurrent.gpsSettings.semiEjeMayor = mostCurrent.fileWriter.datum.SemiEje_Mayor;
			mostCurrent.gpsSettings.aplanamiento = mostCurrent.fileWriter.datum.Aplanamiento;
			mostCurrent.gpsSettings.datumDesplX = mostCurrent.fileWriter.datum.Despl_X;
			mostCurrent.gpsSettings.datumDesplY = mostCurrent.fileWriter.datum.Despl_Y;
			mostCurrent.gpsSettings.datumDesplZ = mostCurrent.fileWriter.datum.Despl_Z;
			mostCurrent.gpsSettings.giroX = mostCurrent.fileWriter.datum.Giro_X;
			mostCurrent.gpsSettings.giroY = mostCurrent.fileWriter.datum.Giro_Y;
			mostCurrent.gpsSettings.giroZ = mostCurrent.fileWriter.datum.Giro_Z;
			mostCurrent.gpsSettings.escala = mostCurrent.fileWriter.datum.Escala;
		}
			 
		// Always returns an empty string, whether or not either lookup matched.
		return "";
	}

}
