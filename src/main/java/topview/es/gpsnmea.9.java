/*
 * Routes one received text sentence to the parser for its type by testing marker strings in a
 * fixed order, so the first branch that matches wins and no later test runs. Some branches pass
 * the sentence to rgps._check_ok first and drop it if that fails, while the rest parse it
 * directly. Every path returns an empty string, so callers get nothing useful from the return
 * value.
 */
package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsnmea {
	private static gpsnmea mostCurrent = new gpsnmea();

	public static String parseSentence(BA ba, String sentence) throws Exception {
		// Set on every call, before any branch is tested, so it is set even when no parser runs.
		ini.sentenceFlag = 1;

		// Only the GGA, PUBX, GST, GSA, GSV, ZDA and GNTXT branches go through _check_ok before
		// parsing.
		if (s.findMatch(ba, sentence, "GGA") > 0) {
			if (rgps._check_ok(ba, sentence)) {
				parseGga(ba, sentence);
			}
		}

		else if (s.findMatch(ba, sentence, "NAVPOS") > 0) {
			parseNavPos(ba, sentence);
		}

		else if (s.findMatch(ba, sentence, "#BESTPOSA") > 0) {
			// BESTPOSA and RTKPOSA sentences share this one parser.
			parseBestPosition(ba, sentence);
		}

		else if (s.findMatch(ba, sentence, "#RTKPOSA") > 0) {
			parseBestPosition(ba, sentence);
		}

		else if (s.findMatch(ba, sentence, "$PLEIR,POS") > 0) {
			parsePleirPos(ba, sentence);
		}

		else if (s.findMatch(ba, sentence, "$PLEIR,TPV") > 0) {
			parsePleirTpv(ba, sentence);
		}

		else if (s.findMatch(ba, sentence, "$PASHR,POS") > 0) {
			parsePashrPos(ba, sentence);
		}

		else if (s.findMatch(ba, sentence, "$PUBX,00,") > 0) {
			if (rgps._check_ok(ba, sentence)) {
				parsePubx(ba, sentence);
			}
		}

		// Sentences containing "RRE" more than once are ignored
		else if (s.findMatch(ba, sentence, "RRE") > 1) {
		}

		else if (s.findMatch(ba, sentence, "GGQ") > 1) {
			parseGgq(ba, sentence);
		}

		else if (s.findMatch(ba, sentence, "LLQ") > 1) {
			parseLlq(ba, sentence);
		}

		else if (s.findMatch(ba, sentence, "GST") > 1) {
			if (rgps._check_ok(ba, sentence)) {
				parseGst(ba, sentence);
			}
		}

		else if (s.findMatch(ba, sentence, "GPGSA") > 1) {

			// GSA is processed at most once every two seconds
			if (Common.Abs(rutinas.getNowSeconds(ba) - lastSeconds) > 2.0) {
				// The timestamp is updated before _check_ok runs, so a GSA that fails the check
				// still uses up the two-second window.
				lastSeconds = rutinas.getNowSeconds(ba);
				if (rgps._check_ok(ba, sentence)) {
					parseGsa(ba, sentence);
					return "";
				}
			}
		}

		else if (s.findMatch(ba, sentence, "GSV") > 1) {
			if (rgps._check_ok(ba, sentence)) {
				parseGsvSentences(ba, sentence);
			}
		} else if (s.findMatch(ba, sentence, ",GPSVST,") > 0) {
			parseGpsSvStatus(ba, sentence);
		} else if (s.findMatch(ba, sentence, ",GLSVST,") > 0) {
			parseGlonassSvStatus(ba, sentence);
		}

		else if (s.findMatch(ba, sentence, "DLINK") > 0) {
			parseDataLink(ba, sentence);
		}

		else if (s.findMatch(ba, sentence, "PORTSTATSA") > 0) {
			parsePortStats(ba, sentence);
		}

		else if (BA.ObjectToBoolean(s.findMatch(ba, sentence, "$PLEIR,RTD"))) {
			parsePleirRtd(ba, sentence);
		}

		else if (BA.ObjectToBoolean(s.findMatch(ba, sentence, "GET,STATE,RADIO"))) {
			parseRadioState(ba, sentence);
		}

		else if (s.findMatch(ba, sentence, "$PTNL,BPQ") > 0) {
			parsePtnlBpq(ba, sentence);
		} else if (s.findMatch(ba, sentence, "REFPAR") > 0) {
			parseRefPar(ba, sentence);
		} else if (s.findMatch(ba, sentence, "REFSTATIONA") > 0) {
			parseRefStation(ba, sentence);
		}

		else if (s.findMatch(ba, sentence, "ZDA") > 1) {
			if (rgps._check_ok(ba, sentence)) {
				parseZda(ba, sentence);
			}
		}

		else if (s.findMatch(ba, sentence, "GNTXT") > 1) {
			if (rgps._check_ok(ba, sentence)) {
				parseGntxt(ba, sentence);
			}
		}

		else if (s.findMatch(ba, sentence, "-54") != 1) {
			// Reached only when no marker above matched and findMatch for "-54" is not 1; it shows
			// field 15 of the sentence.
			rutinas.showProgress(ba, "NMEA Desc.: " + s.extractField(ba, sentence, 15L));
		}

		return "";
	}
}
