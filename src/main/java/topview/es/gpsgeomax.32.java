package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsgeomax {
	private static gpsgeomax mostCurrent = new gpsgeomax();

    public static String parseSatellites(BA ba, String data) throws Exception {
        // --- Limpieza de cadena ---
    	List partes = new List();
    	try {
    		
        
        // Cuts the text from the '*' onward and puts a space into each empty field before
        // splitting.
        String trimmed = s.left(ba, data, s.indexOf(ba, data, "*") - 1).replace(",,", ", ,");

        // --- Split de datos ---
        List parts = s.split(ba, trimmed , ",");
        int partsCount = parts.getSize();  // número total de elementos
        s.objectToNumber(ba, parts.Get(1));
        s.objectToNumber(ba, parts.Get(2));
        int totalSatellites = -1;
        int remainder = parts.getSize()-1;
        
        
        // Takes the last field only when it is numeric; otherwise it stays -1 before being passed
        // to rgps.convert.
        if (Common.IsNumber(BA.ObjectToString(parts.Get(remainder)))) {totalSatellites = (int) BA.ObjectToNumber(parts.Get(remainder));}
        
        
        // More than one second since the last call means a new burst, so the satellite table is
        // cleared first.
        if (Common.Abs(rutinas.getNowSeconds(ba) - lastSeconds) > 1.0) {
        	rutinas._limpiar_sat(ba);
        }
        // Each satellite takes four fields, i+1 to i+4; the bound keeps i+4 inside the list.
        for (int i = 3; i <= partsCount-4; i =i + 0 + 4) {
        	String system = s.indexOf(ba, data, "GPGSV")>0 ? "G":
        					s.indexOf(ba, data, "GLGSV")>0 ?"R":
        					s.indexOf(ba, data, "GBGSV")>0 ?"B":
        					s.indexOf(ba, data, "GAGSV")>0 ?"E":
        					s.indexOf(ba, data, "GSGSV")>0 ?"S":
        					s.indexOf(ba, data, "GQGSV")>0 ?"Q"://sistema japonés
        					"";
        	// The system letter keeps equal satellite numbers from different systems apart.
        	String key = system + BA.ObjectToString(parts.Get(i+1)); 	
        	int pos = rutinas._pos_matriz(ba, key, ini.keys);
        	if (pos != -1						
        			&& (ini.count != 0)) 
        		{
        		pos = rutinas._pos_matriz(ba, key, ini.keys);
        		
        		if (Common.IsNumber(BA.ObjectToString(parts.Get(i+4)))) {
        			// Only the first second reading is kept; later ones never overwrite it.
        			if (ini.secondSnrs[pos] == 0) {
            			ini.secondSnrs[pos] = (int) s.toNumber(ba,BA.ObjectToString(parts.Get(i+4)));
            		}
	        		if ((ini.snrs[pos] != 0)
	        			&& (ini.secondSnrs[pos] != 0)) {
		        			ini.labels[pos] = ini.labels[pos] + "_" + rgps.convert(ba,system, totalSatellites);
	            	} else if ((ini.snrs[pos] != 0) 
	            		&& (ini.secondSnrs[pos] == 0)) {
	            			ini.labels[pos] = rgps.convert(ba,system, totalSatellites);
	            	} else if ((ini.snrs[pos] == 0) 
	            			&& (ini.secondSnrs[pos] != 0)) {
		        			ini.snrs[pos] = ini.secondSnrs[pos];
		        			ini.labels[pos] = ini.labels[pos] + "_" + rgps.convert(ba,system, totalSatellites);
	            	} else {
	            		ini.labels[pos] = "";
	            	}
        		}
        	}
        	else {
        		ini.keys[ini.count] = key;
        		if (Common.IsNumber(BA.ObjectToString(parts.Get(i+2)))) {ini.elevations[ini.count] = (int) s.toNumber(ba,BA.ObjectToString(parts.Get(i+2)));}
                if (Common.IsNumber(BA.ObjectToString(parts.Get(i+3)))) {ini.azimuths[ini.count] = (int) s.toNumber(ba,BA.ObjectToString(parts.Get(i+3)));}
                if (Common.IsNumber(BA.ObjectToString(parts.Get(i+4)))) {ini.snrs[ini.count] = (int) s.toNumber(ba,BA.ObjectToString(parts.Get(i+4)));}
                if (ini.snrs[ini.count] != 0) {
                			ini.labels[ini.count] = rgps.convert(ba,system, totalSatellites);
                } else {
                	ini.labels[ini.count] = "";
                }
                // A zero total copies the first reading into the second slot.
                if (totalSatellites==0) {ini.secondSnrs[ini.count] = ini.snrs[ini.count];}
                ini.count ++ ;
        		}
        }
        } catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.Log(Common.LastException(ba).getMessage());
		}
        // Runs even after a failed parse, so the one-second check still has a reference time.
        lastSeconds = rutinas.getNowSeconds(ba);
        return "";
    }
   
    }
