/*
 * Parses one GSV satellites-in-view NMEA sentence and merges each satellite's elevation, azimuth
 * and SNR into the parallel arrays in ini, keyed by a constellation letter plus satellite number.
 * New keys are appended at ini.count and known keys are updated. The first message of a group can
 * clear the table when more than 20 seconds have passed since lastSeconds. Errors are logged and
 * the result is always "".
 */
package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsnmea {
	private static gpsnmea mostCurrent = new gpsnmea();
	
	public static String _rgpgsv_new(BA ba,String nmea_sentence) throws Exception{
 //特定語句處理("$GPGSV")
		
		List pieces = new List();
		try {
			// Only the part before the checksum ("*") is split into fields
			pieces = s.split(ba, s.left(ba, nmea_sentence, s.countOf(ba, nmea_sentence, "*") - 1).replace(",,", ", ,"), ",");
			s.parseInt(ba, pieces.Get((int) (1)));
			int gpgsvMsgNo = s.parseInt(ba, pieces.Get((int) (2)));
			int currentGnssId;
			int lastPiece = pieces.getSize() - 1;
			// A numeric last field becomes currentGnssId; otherwise -1, which never matches the 0
			// tested below.
			if (Common.IsNumber(BA.ObjectToString(pieces.Get(lastPiece)))) {
				currentGnssId = (int)(BA.ObjectToNumber(pieces.Get(lastPiece)));
			} else {
				currentGnssId = -1;
			}

			if (gpgsvMsgNo == 1) {
				// lastSeconds is reset after every sentence, so this fires only after a gap of
				// over 20 seconds between calls.
				if (Common.Abs(rutinas.getNowSeconds(ba) - lastSeconds) > 20.0) {
					rutinas._limpiar_sat(ba);
					lastSeconds = rutinas.getNowSeconds(ba);
				}
			};

			String header;

			// Groups start after field 3 (id, elevation, azimuth, SNR at i+1..i+4); stopping at
			// size-4 keeps i+4 inside the list.
			for (int i = 3; i <= pieces.getSize() - 4; i = i + 4) {
				// For example, "$GLGSV" with satellite 65 gives key "R65".
				if (s.countOf(ba, nmea_sentence, "GPGSV") > 0) {
					header = "G";
				} else if (s.countOf(ba, nmea_sentence, "GLGSV") > 0) {
					header = "R";
				} else if (s.countOf(ba, nmea_sentence, "GBGSV") > 0) {
					header = "B";
				} else if (s.countOf(ba, nmea_sentence, "GAGSV") > 0) {
					header = "E";
				} else if (s.countOf(ba, nmea_sentence, "GSGSV") > 0) {
					header = "S";
				} else if (s.countOf(ba, nmea_sentence, "GQGSV") > 0) {
					header = "Q";
				} else {
					header = "";
				};

				String pro = header + BA.ObjectToString(pieces.Get(i + 1));

				if (rutinas._pos_matriz(ba, pro, ini.keys)== -1 || ini.count == 0) {
					ini.keys[ini.count] = pro;

					// Blank fields leave whatever value that slot already held.
					if (Common.IsNumber(BA.ObjectToString(pieces.Get(i + 2)))) {
						ini.elevations[ini.count] = (int)(s.parseDouble(ba, 					BA.ObjectToString(pieces.Get(i + 2))));
					}

					if (Common.IsNumber(BA.ObjectToString(pieces.Get(i + 3)))) {
						ini.azimuths[ini.count] = (int)(s.parseDouble(ba, BA.ObjectToString(pieces.Get(i + 3))));
					}

					if (Common.IsNumber(BA.ObjectToString(pieces.Get(i + 4)))) {
						ini.snrs[ini.count] = (int)(s.parseDouble(ba, BA.ObjectToString(pieces.Get(i + 4))));
					}

					if (ini.snrs[ini.count] != 0) {
						ini.values[ini.count] = rgps
								.formatId(ba, header, currentGnssId);
					} else {
						ini.values[ini.count] = "";
					}

					// Guarda la señal original

					if ((currentGnssId == 0)) {
						ini.snrBackup[ini.count] = ini.snrs[ini.count];
					}
					ini.count = ini.count + 1;
				} else {
					// In this branch the stored SNR is not replaced by this sentence's SNR; the
					// field only seeds snrBackup once, while the backup is still 0.
					int index = rutinas._pos_matriz(ba, pro, ini.keys);

					if (Common.IsNumber(BA.ObjectToString(pieces.Get(i + 4)))) {
						if (ini.snrBackup[index] == 0) {
							ini.snrBackup[index] = (int)(s.parseDouble(ba, BA.ObjectToString(pieces.Get(i + 4))));
						}


					// A zero SNR with a nonzero backup restores the backup and appends "_" plus
					// the new id.
					if (ini.snrs[index] != 0 && ini.snrBackup[index] != 0) {
								ini.values[index] = ini.values[index] + "_"	+ rgps.formatId( ba, header, currentGnssId);
					} else if (ini.snrs[index] != 0 && ini.snrBackup[index] == 0) {
								ini.values[index] = rgps.formatId( ba, header, currentGnssId);
					} else if (ini.snrs[index] == 0 && ini.snrBackup[index] != 0) {
								ini.snrs[index] = ini.snrBackup[index];
								ini.values[index] = ini.values[index] + "_"	+	rgps.formatId( ba, header,	currentGnssId);
					} else if (ini.snrs[index] == 0 && ini.snrBackup[index] == 0) {
								ini.values[index] = "";
							}      
                    }
				}

			}

		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.Log(Common.LastException(ba).getMessage());
		}
       
		// This runs even when parsing failed, so a bad sentence still restarts the 20-second
		// window.
		lastSeconds = rutinas.getNowSeconds(ba);

		return "";
	}
}
