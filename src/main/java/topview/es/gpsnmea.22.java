/*
 * Parses a delimited text record into per-entry arrays on the shared mostCurrent.settings. A
 * leading count comes first, then each block gives a name, three numbers and a code derived from a
 * parsed integer. Entries fill slots 1 to count, and index is then set to count. Any exception is
 * recorded and logged, and the method always returns an empty string.
 */
package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsnmea {

	/**
	 * Every call writes into this one instance's settings, so each parse overwrites the previous
	 * results.
	 */
	private static gpsnmea mostCurrent = new gpsnmea();
	
	public static String  processSentence(BA ba, String code) throws Exception {
		try {
			// Input shorter than 25 characters leaves settings untouched.
			if ( code.length()>= 25) {
				
				// Turning "@" into "," lets the comma searches treat both as separators.
				code = code.replace("@", ",");
				code =  s.left(ba, code, s.length(ba, code)-13);

				
				p1:
				{
		
					// If count fails to parse, control jumps to the catch and index keeps its old
					// value.
					mostCurrent.settings.count = s.parseInt(ba,s.mid(ba, code, 1, (s.indexOf(ba, code, ",")-1)));
					String worker =  s.left(ba, code, s.length(ba, code)-s.indexOf(ba, code, "{"));
					// Slot 0 is never written, so each array needs at least count+1 entries.
					int gpscount = 1;
					// reads one block per entry until count is reached or no further block follows
					do {
						if (gpscount > mostCurrent.settings.count || (s.indexOf(ba, worker, ",") < 0)){
							break p1;
						}
						
						mostCurrent.settings.systemNames[gpscount] =s.mid(ba, worker, 1, (s.indexOf(ba, worker, ",")-1));
						worker = s.left(ba, worker,s.length(ba, worker)-s.indexOf(ba, worker, ","));
						mostCurrent.settings.values[gpscount] = (int) s.parseNumber(ba,s.mid(ba, worker, 1, (s.indexOf(ba, worker, ",")-1)));
						worker = s.left(ba, worker,s.length(ba, worker)-s.indexOf(ba, worker, ","));
						mostCurrent.settings.values2[gpscount] = (int) s.parseNumber(ba,s.mid(ba, worker, 1, (s.indexOf(ba, worker, ",")-1)));
						worker = s.left(ba, worker,s.length(ba, worker)-s.indexOf(ba, worker, "{"));
						mostCurrent.settings.values3[gpscount] = (int) s.parseNumber(ba,s.mid(ba, worker, 1, (s.indexOf(ba, worker, ",")-1)));
						worker = s.left(ba, worker,s.length(ba, worker)-s.indexOf(ba, worker, ","));
						worker = s.left(ba, worker,s.length(ba, worker)-s.indexOf(ba, worker, ","));
						worker = s.left(ba, worker,s.length(ba, worker)-s.indexOf(ba, worker, ","));
						int prn = s.parseInt(ba,s.mid(ba, worker, 1, (s.indexOf(ba, worker, "},")-1)));
						// For example, 0 gives "CA", 1 gives "P1" and 2 gives "P2"; any other
						// value, such as 7, goes through padText and is limited to 5 characters.
						if (prn == 0){
							mostCurrent.settings.codes[gpscount] = "CA";
						} else if (prn == 1){
							mostCurrent.settings.codes[gpscount]= "P1";
						} else if (prn == 2){
							mostCurrent.settings.codes[gpscount] = "P2";
						} else {
							mostCurrent.settings.codes[gpscount]=  s.limitLength(ba, s.padText(ba, prn, 0, 5), 5L);
						}
						
						
						// Without a further "},{" the current slot is the last one filled.
						if (s.indexOf(ba, worker, "},{") > 0){
							worker =   s.left(ba, worker,s.length(ba, worker)-s.indexOf(ba, worker, "},{")-2);
						} else {
							break p1;
						}
						
						
						gpscount = gpscount +1;
					} while (true) ;
					
					
					
				}
				
			
				// Index equals count even when fewer blocks were actually read.
				mostCurrent.settings.index=  mostCurrent.settings.count;

				
				
			} 
			
			 
			
		 
		}
		catch (final Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.Log(Common.LastException(ba).getMessage());

		}
		return "";
		
	}
	

}
