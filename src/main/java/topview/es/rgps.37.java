package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class rgps
{
	private static rgps mostCurrent = new rgps();

	/**
	 * Results are written to the Output fields of the settings; the returned string is always
	 * empty.
	 */
	public static String _scl_inv(BA ba,double _xin,double _yin,double _zin) throws Exception{
		// Without scale and convergence only the origin offsets are removed
		if (mostCurrent._settings.scale==0 && mostCurrent._settings.convergence==0) { 
			mostCurrent._settings.OutputEasting = _xin-mostCurrent._settings.Northing;
			mostCurrent._settings.OutputNorthing = _yin-mostCurrent._settings.Originseasting;
		}
		else {
			// Reached only when scale or convergence is nonzero, so scale²+convergence² is
			// positive and the division is defined.
			mostCurrent._settings.OutputNorthing = (mostCurrent._settings.scale*_yin-mostCurrent._settings.scale*mostCurrent._settings.Originseasting+mostCurrent._settings.convergence*mostCurrent._settings.Northing-mostCurrent._settings.convergence*_xin)/(Common.Power(mostCurrent._settings.convergence,2)+Common.Power(mostCurrent._settings.scale,2));
			// Same denominator as above. For example, scale 1, convergence 0, x 150 and Northing
			// 50 give 100.
			mostCurrent._settings.OutputEasting = (mostCurrent._settings.convergence*_yin-mostCurrent._settings.convergence*mostCurrent._settings.Originseasting+mostCurrent._settings.scale*_xin-mostCurrent._settings.scale*mostCurrent._settings.Northing)/(Common.Power(mostCurrent._settings.scale,2)+Common.Power(mostCurrent._settings.convergence,2));
		};
		// Height: a flat plane only applies the offset, otherwise the inclined plane is used
		if (mostCurrent._settings.heightSlopeX==0 && mostCurrent._settings.heightSlopeY==0) { 
			mostCurrent._settings.OutputHeight = _zin-mostCurrent._settings.heightOffset;
			return "";
		}
		mostCurrent._settings.OutputHeight = _zin+_xin*mostCurrent._settings.heightSlopeX+_yin*mostCurrent._settings.heightSlopeY+mostCurrent._settings.heightOffset;
		return "";
	}
}
