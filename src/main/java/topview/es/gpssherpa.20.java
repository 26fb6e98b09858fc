package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpssherpa {
	private static gpssherpa mostCurrent = new gpssherpa();
	
	public static String parseSatellites(BA ba, String linea) throws Exception{
        String result = "";
        List parts = new List();
        
        int i;

        if (mostCurrent.appHelpers.countOccurrences(ba, linea, "*") < 5) {
            return result;
        }

        try {
            // Cada línea GSV contiene hasta 4 satélites:
            // $xxGSV,totalMsgs,msgNum,totalSats,
            // sat1prn,sat1elev,sat1az,sat1snr,
            // sat2prn,sat2elev,sat2az,sat2snr,
            // sat3prn,sat3elev,sat3az,sat3snr,
            // sat4prn,sat4elev,sat4az,sat4snr*checksum
            
            // --- Reemplazar asterisco por coma para unificar el split ---
            String linea_sin_checksum = linea.replace("*", ",");
            
            // --- Dividir por comas ---
            parts = mostCurrent.appHelpers.split(ba, linea_sin_checksum, ",");
            
            lastGsvTime = (int) mostCurrent.rutinasModule.currentTime(ba);
            mostCurrent.appHelpers.parseFlag(ba, parts.Get(1)); // total mensajes
            double msgNum = mostCurrent.appHelpers.parseFlag(ba, parts.Get(2)); // número de mensaje
            
            // Limpiar satélites al inicio de la secuencia GPGSV
            if (msgNum == 1 && mostCurrent.appHelpers.countOccurrences(ba, linea, "GPGSV") > 0) {
                // Clearing happens only on message 1 of a GPGSV sequence. Satellites from other
                // systems that arrive before it are wiped, and the ones after it add to the same
                // arrays.
                mostCurrent.rutinasModule._limpiar_sat(ba);
            }

            // Procesar satélites en la línea actual (máximo 4 por línea)
            for (i = 3; i <= parts.getSize() - 4; i += 4) {
                int satelliteType = mostCurrent.appHelpers.getSatelliteType(ba, 
                BA.ObjectToString(parts.Get(i + 1)));
                
                // Solo procesar satélites válidos
                if (satelliteType > 0) {
                    // Agregar identificador de sistema al PRN
                    if (mostCurrent.appHelpers.countOccurrences(ba, linea, "GLGSV") > 0) {
                    	// The letter prefix keeps equal PRNs from different systems apart. GPS
                    	// lines get no prefix.
                    	mostCurrent.gpsSettings.labels[mostCurrent.gpsSettings.count] = "G" + BA.ObjectToString(parts.Get(i + 1));
                    } else if (mostCurrent.appHelpers.countOccurrences(ba, linea, "GBGSV") > 0) {
                    	mostCurrent.gpsSettings.labels[mostCurrent.gpsSettings.count] = "B" + BA.ObjectToString(parts.Get(i + 1));
                    } else if (mostCurrent.appHelpers.countOccurrences(ba, linea, "GAGSV") > 0) {
                    	mostCurrent.gpsSettings.labels[mostCurrent.gpsSettings.count] = "E" + BA.ObjectToString(parts.Get(i + 1));
                    } else if (mostCurrent.appHelpers.countOccurrences(ba, linea, "GSGSV") > 0) {
                    	mostCurrent.gpsSettings.labels[mostCurrent.gpsSettings.count] = "S" + BA.ObjectToString(parts.Get(i + 1));
                    } else if (mostCurrent.appHelpers.countOccurrences(ba, linea, "GQGSV") > 0) {
                    	mostCurrent.gpsSettings.labels[mostCurrent.gpsSettings.count] = "Q" + BA.ObjectToString(parts.Get(i + 1));
                    }
                    else {
                       mostCurrent.gpsSettings.labels[mostCurrent.gpsSettings.count] = BA.ObjectToString(parts.Get(i + 1));
                    }
                    
                    
                    // A blank or non-numeric field leaves whatever value was already in that slot.
                    if (Common.IsNumber(BA.ObjectToString(parts.Get(i + 2)))) {
                    	mostCurrent.gpsSettings.elevations[mostCurrent.gpsSettings.count] = (int)mostCurrent.appHelpers.parseNumber(ba, BA.ObjectToString(parts.Get(i + 2)));
                    }
                    if (Common.IsNumber(BA.ObjectToString(parts.Get(i + 3)))) {
                    	mostCurrent.gpsSettings.azimuths[mostCurrent.gpsSettings.count] = (int)mostCurrent.appHelpers.parseNumber(ba, BA.ObjectToString(parts.Get(i + 3)));
                    }
                    if (Common.IsNumber(BA.ObjectToString(parts.Get(i + 4)))) {
                    	mostCurrent.gpsSettings.snrs[mostCurrent.gpsSettings.count] = (int)mostCurrent.appHelpers.parseNumber(ba, BA.ObjectToString(parts.Get(i + 4)));
                    }
                    // The count is the shared index for labels, elevations, azimuths and SNRs.
                    mostCurrent.gpsSettings.count++;
                }
            }
            
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Log(Common.LastException(ba).getMessage());
        }
        
        // This always returns an empty string. The parsed data lives only in gpsSettings.
        return result;
    }

}
