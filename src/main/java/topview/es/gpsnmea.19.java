/*
 * Parses one NMEA GSV sentence into the parallel satellite tables of gpsSettings, keyed by a
 * constellation letter plus the satellite number. The sentence is split into fields and walked in
 * four-field blocks; each block either appends a new row or adds a second SNR to a row already
 * present. lastGsvSeconds drives the five-second call to _limpiar_sat, and lastUpdateSeconds
 * records every call, even one that failed.
 */
package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsnmea {

/**
 * Single static instance through which the helper modules are reached.
 */
private static gpsnmea mostCurrent = new gpsnmea();

    // Parses one GSV sentence and stores its satellites (id, elevation, azimuth, SNR, signal label)
    // in the satellite tables of the settings module.
    public static String parseGsvSentences(BA ba,String sentence) throws Exception{
		List campos = new List();
		// Seeds the timer on the first call, so the first _limpiar_sat comes five seconds after
		// the first sentence rather than at once.
		if (lastGsvSeconds==0) {
			lastGsvSeconds=mostCurrent.rutinasHelper.getNowSeconds(ba);
		}
		
		try {
			String _oracionsingsvparcial = mostCurrent.appHelpers.substring(ba,sentence,mostCurrent.appHelpers.countOccurrences(ba,sentence,"*")-1);
			// Pads empty fields with a space so the split keeps field positions; IsNumber rejects
			// the space, leaving that table slot unchanged.
			_oracionsingsvparcial = _oracionsingsvparcial.replace(",,",", ,");
			campos = mostCurrent.appHelpers.split(ba,_oracionsingsvparcial,",");
			int totalCampos = campos.getSize();
			mostCurrent.appHelpers.parseInt(ba,campos.Get((1)));
			// First message of a GPS GSV group: clear the satellite list if the last clear is older than 5 seconds
			if (mostCurrent.appHelpers.parseInt(ba,campos.Get((2)))==1 && mostCurrent.appHelpers.countOccurrences(ba,sentence,"GPGSV")>0) {
				if (Common.Abs(mostCurrent.rutinasHelper.getNowSeconds(ba)-lastGsvSeconds)>5) {
					mostCurrent.rutinasHelper._limpiar_sat(ba);
					lastGsvSeconds=mostCurrent.rutinasHelper.getNowSeconds(ba);
				}
			}
			
			// Each satellite takes four fields: id, elevation, azimuth, SNR
			for (int satIdx = 3; satIdx <= totalCampos-4; satIdx = satIdx + 0+4) {
				// Constellation prefix taken from the talker of the sentence
				String gnssPrefix;
				if (mostCurrent.appHelpers.countOccurrences(ba,sentence,"GPGSV")>0) {
					gnssPrefix = "G";
				}
				else if (mostCurrent.appHelpers.countOccurrences(ba,sentence,"GLGSV")>0) {
					gnssPrefix = "R";
				}
				else if (mostCurrent.appHelpers.countOccurrences(ba,sentence,"GBGSV")>0) {
					gnssPrefix = "B";
				}
				else if (mostCurrent.appHelpers.countOccurrences(ba,sentence,"BDGSV")>0) {
					gnssPrefix = "B";
				}
				else if (mostCurrent.appHelpers.countOccurrences(ba,sentence,"GAGSV")>0) {
					gnssPrefix = "E";
				}
				else if (mostCurrent.appHelpers.countOccurrences(ba,sentence,"GSGSV")>0) {
					gnssPrefix = "S";
				}
				else if (mostCurrent.appHelpers.countOccurrences(ba,sentence,"GQGSV")>0) {
					gnssPrefix = "Q";
				}
				else {
					// Unknown talker: the key is the bare satellite number.
					gnssPrefix = "";
				}
				
				// Example: talker GLGSV and id field 65 give key "R65", so equal numbers from
				// different constellations stay apart.
				String gnssSatId = gnssPrefix+BA.ObjectToString(campos.Get((satIdx+1)));
				// _pos_matriz gives -1 for an absent key; with count 0 the block always goes to
				// slot 0, whatever keys the array still holds.
				if (mostCurrent.rutinasHelper._pos_matriz(ba,gnssSatId,mostCurrent.gpsSettings._sentencekeys)==-1 || mostCurrent.gpsSettings._sentencecount==0) {
					// New satellite: append it to the tables
					mostCurrent.gpsSettings._sentencekeys[mostCurrent.gpsSettings._sentencecount] = gnssSatId; 
					if (Common.IsNumber(BA.ObjectToString(campos.Get((satIdx+2))))) {
						mostCurrent.gpsSettings._elevations[mostCurrent.gpsSettings._sentencecount] = (int) (mostCurrent.appHelpers.parseNumber(ba,BA.ObjectToString(campos.Get((satIdx+2)))));
					}
					if (Common.IsNumber(BA.ObjectToString(campos.Get((satIdx+3))))) {
						mostCurrent.gpsSettings._azimuths[mostCurrent.gpsSettings._sentencecount] = (int) (mostCurrent.appHelpers.parseNumber(ba,BA.ObjectToString(campos.Get((satIdx+3)))));
					}
					if (Common.IsNumber(BA.ObjectToString(campos.Get((satIdx+4))))) {
						mostCurrent.gpsSettings._snrs[mostCurrent.gpsSettings._sentencecount] = (int) (mostCurrent.appHelpers.parseNumber(ba,BA.ObjectToString(campos.Get((satIdx+4)))));
					}
					
					// L1 label for a nonzero SNR, left-aligned, while the L2-only label is
					// right-aligned.
					if (mostCurrent.gpsSettings._snrs[mostCurrent.gpsSettings._sentencecount]!=0) {
						mostCurrent.gpsSettings._signallabels[mostCurrent.gpsSettings._sentencecount] = "L1       ";
					}
					else {
						mostCurrent.gpsSettings._signallabels[mostCurrent.gpsSettings._sentencecount] = "";
					}
					// Incremented only after every table has been written, so the rows of one
					// satellite share one index.
					mostCurrent.gpsSettings._sentencecount++;
				}
				else {
					// Satellite already known: a further SNR is kept as its L2 signal
					if (mostCurrent.rutinasHelper._pos_matriz(ba,gnssSatId,mostCurrent.gpsSettings._sentencekeys)>=0) {
						int satPos = mostCurrent.rutinasHelper._pos_matriz(ba,gnssSatId,mostCurrent.gpsSettings._sentencekeys);
						if (Common.IsNumber(BA.ObjectToString(campos.Get((satIdx+4))))) {
							// Only the first nonzero repeat SNR is kept; a key seen again before
							// the tables are cleared, even in the next cycle, lands here.
							if (mostCurrent.gpsSettings._snrvalues[satPos]==0) {
								mostCurrent.gpsSettings._snrvalues[satPos] = (int) (mostCurrent.appHelpers.parseNumber(ba,BA.ObjectToString(campos.Get((satIdx+4)))));
							}
							// Label from the two SNRs, e.g. 35 and 0 give the L1 label, 35 and 28
							// give "L1+L2".
							if (mostCurrent.gpsSettings._snrs[satPos]!=0 && mostCurrent.gpsSettings._snrvalues[satPos]!=0) {
								mostCurrent.gpsSettings._signallabels[satPos] = "L1+L2";
							}
							else if (mostCurrent.gpsSettings._snrs[satPos]!=0 && mostCurrent.gpsSettings._snrvalues[satPos]==0) {
								mostCurrent.gpsSettings._signallabels[satPos] = "L1       ";
							}
							else if (mostCurrent.gpsSettings._snrs[satPos]==0 && mostCurrent.gpsSettings._snrvalues[satPos]!=0) {
								mostCurrent.gpsSettings._signallabels[satPos] = "       L2";
							}
							else {
								mostCurrent.gpsSettings._signallabels[satPos] = "";
							}
						}
					}
				}
			}
		}
		catch (Exception e65) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e65);Common.Log(Common.LastException(ba).getMessage());}
		// Placed after the catch, so a sentence that threw still updates this time.
		lastUpdateSeconds=mostCurrent.rutinasHelper.getNowSeconds(ba);
		// Always empty; results go only into the shared tables.
		return "";
	}
}
