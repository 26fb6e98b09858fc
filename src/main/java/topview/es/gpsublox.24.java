package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsublox {
	private static gpsublox mostCurrent = new gpsublox();
	public static double _latanterior = 0.0;
	public static double _lonanterior = 0.0;
	public static int _nsat = 0;
	/**
	 * Always returns ""; results go to the static fields. A line with fewer than nine fields
	 * throws, is recorded as the last exception, and may leave the fields partly set.
	 */
	public static String processGpsLine(BA ba, String line) throws Exception {
		List segpos = new List();
		segpos.Initialize();
		try {
			// Makes any text after "*" its own field instead of part of the value before it.
			line = line.replace("*", ",");
			segpos = mostCurrent.splitHelper.splitText(ba, line, ",");
			mostCurrent.splitHelper.parseValue(ba, BA.ObjectToString(segpos.Get(2)));
			mostCurrent.splitHelper.parseValue(ba, BA.ObjectToString(segpos.Get(3)));
			mostCurrent.splitHelper.parseValue(ba, BA.ObjectToString(segpos.Get(4)));
			double dx = mostCurrent.splitHelper.parseValue(ba, BA.ObjectToString(segpos.Get(6)));
			double dy = mostCurrent.splitHelper.parseValue(ba, BA.ObjectToString(segpos.Get(7)));
			double dz = mostCurrent.splitHelper.parseValue(ba, BA.ObjectToString(segpos.Get(8)));
			// horizontal magnitude of the first two values
			_latanterior = Common.Sqrt(Common.Power(dx, 2.0) + Common.Power(dy, 2.0));
			_lonanterior = dz;
			if (_nsat==2) {
				if (_latanterior<0.1 && _lonanterior<0.1) {
					_latanterior = _latanterior*10;
					_lonanterior = _lonanterior*10;
					// Resets the stamp when the clock is over 60 seconds off in either direction.
					if (Common.Abs(mostCurrent.routinesSecond.getNowSeconds(ba)-_secondsapp)>60) {
						_secondsapp = mostCurrent.routinesSecond.getNowSeconds(ba);
					}
				}
			}
			if (mostCurrent.gpsSettings._radio_latencia>20) {
				if (_lonanterior<0.02) {
					// For example, a latency of 50 adds 0.05.
					_lonanterior = _lonanterior + mostCurrent.gpsSettings._radio_latencia/1000.0;
				}
			}
		} catch (Exception e) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e);}
		return "";
	}
}
