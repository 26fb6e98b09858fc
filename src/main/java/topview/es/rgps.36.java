package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class rgps {
	private static rgps mostCurrent = new rgps();
	
	public static class _enlace_ntrip {
		public boolean IsInitialized;
		public String Nombre;
		public String Zona;
		public String IP;
		public String Puerto;
		public String Usuario;
		public String Clave;
		public void Initialize() {
			IsInitialized = true;
			Nombre = "";
			Zona = "";
			IP = "";
			Puerto = "";
			Usuario = "";
			Clave = "";
		}
		
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}
	public static List networkList = null;
	/**
	 * Returns the index of the first entry whose Nombre matches, or -1; an empty list skips the
	 * loop.
	 */
	public static int _reg_ntrip(BA ba, String _n_enlace) throws Exception{
		_enlace_ntrip _enlace = new _enlace_ntrip();
		int _x = 0;
		{
			final int step2 = 1;
			final int limit2 = (int) (networkList.getSize() - 1);
			_x = (int) (0) ;
			for (;_x <= limit2 ;_x = _x + step2 ) {
				_enlace = (_enlace_ntrip)(networkList.Get(_x));
				if ((_enlace.Nombre).equals(_n_enlace)) 
				 {
					return _x;
				}
			}
		}
		_x = (int) (0 - 1);
		return _x;
	}
public static String transform(BA ba, double _x, double _y, double _z) throws Exception{
		
		// X = X0 + a*x - b*y
		// Y = Y0 + a*y + b*x
		if (ini.rotationA!=0  || ini.rotationB!=0)	{
			// With a=0, b=1, a point (2, 3) lands at (X0-3, Y0+2), a quarter turn.
			ini.x = ini.originX - ini.rotationB*_y + ini.rotationA*_x;
			ini.y = ini.originY + ini.rotationA*_y + ini.rotationB*_x;
		}
		else{
			ini.x = ini.originX + _x;
			ini.y = ini.originY + _y;
		}
		// Z = z - B*X - C*Y - A on a tilted plane, z + A on a level one
		if (ini.slopeX!=0.0 || ini.slopeY!=0.0)	{
			// Reads the ini.x and ini.y just set, so this must run after the X/Y step.
			ini.z = _z - ini.slopeX*ini.x - ini.slopeY*ini.y - ini.heightOffset;
		}
		else {
			ini.z = ini.heightOffset + _z;
		}
		// Results are left in ini.x, ini.y and ini.z; the return is always empty.
		return "";
	}
}
