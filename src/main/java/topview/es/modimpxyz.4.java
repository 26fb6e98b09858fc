package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class modimpxyz {
	private static modimpxyz mostCurrent = new modimpxyz();
	public static String importPoints(BA _ba, clsdialog _dg) throws Exception{
		// Reads tagged lines (name, code, X, Y, Z) and stores a point once its name and coordinates are all set
		double _z = 0;
		String _cod = "";
		String _nom = "";
		try {
		double _x = 0;
		double _y = 0;
		while (_reader.Ready()) {
			_currentline = _reader.ReadLine();
			if (_currentline== null) {
				_currentline = "";};
			// Lines of ten characters or fewer, including null ones read as empty, are skipped.
			if (_currentline.length()>10) {
				// The tag sits in the last four characters of the line
				if (mostCurrent.appHelpers.indexOfToken(_ba,_currentline,"PPT=")>0) {
					_nom = mostCurrent.appHelpers.fitToWidth(_ba,mostCurrent.appHelpers.substring(_ba,_currentline,(int) (mostCurrent.appHelpers.length(_ba,_currentline)-4))	,10L);
				}
				else if (mostCurrent.appHelpers.indexOfToken(_ba,_currentline,"PPC=")>0) {
					_cod = mostCurrent.appHelpers.fitToWidth(_ba,mostCurrent.appHelpers.substring(_ba,_currentline,(int) (mostCurrent.appHelpers.length(_ba,_currentline)-4))	,20L);
				}
				else if (mostCurrent.appHelpers.indexOfToken(_ba,_currentline,"RTX=")>0) {
					_x = mostCurrent.appHelpers.parseNumber(_ba,mostCurrent.appHelpers.substring(_ba,_currentline,(int) (mostCurrent.appHelpers.length(_ba,_currentline)-4)));
				}
				else if (mostCurrent.appHelpers.indexOfToken(_ba,_currentline,"RTY=")>0) {
					_y = mostCurrent.appHelpers.parseNumber(_ba,mostCurrent.appHelpers.substring(_ba,_currentline,(int) (mostCurrent.appHelpers.length(_ba,_currentline)-4)));
				}
				else if (mostCurrent.appHelpers.indexOfToken(_ba,_currentline,"RTZ=")>0) {
					_z = mostCurrent.appHelpers.parseNumber(_ba,mostCurrent.appHelpers.substring(_ba,_currentline,(int) (mostCurrent.appHelpers.length(_ba,_currentline)-4)));
				};
				// A coordinate of exactly 0 counts as unset, so a point with any zero coordinate
				// is never stored. The tags may arrive in any order, and the point is stored on
				// the line that completes the set.
				if (_x!=0 && _y!=0 && _z!=0 && (_nom).equals("") == false) {
					// The code is never stored empty; a missing code becomes a single space.
					if (mostCurrent.appHelpers.length(_ba,_cod)==0) {
						_cod = " ";};
					db._regcoord _regcoord = new db._regcoord();
					_regcoord.Nm = _nom;
					_regcoord.X = _x;
					_regcoord.Y = _y;
					_regcoord.Z = _z;
					_regcoord.Cod = _cod;
					_regcoord.Capa = "";
					_regcoord.Base = "Base\u003F";
					_regcoord.Inst = 0;
					_regcoord.Azimut_Lat = 0;
					_regcoord.Cenital_Lon = 0;
					_regcoord.DistG_Alt = 0;
					_regcoord.Jalon = 0;
					// The first point with a given name is kept
					if (mostCurrent.databasehandle.coords.ContainsKey(_regcoord.Nm)==false) {
						mostCurrent.databasehandle.coords.Put(_regcoord.Nm,_regcoord);};
					// Progress is shown every 50 points
					if (mostCurrent.databasehandle.coords.getSize()/(double)50==mostCurrent.appHelpers.doubleValue(_ba,mostCurrent.databasehandle.coords.getSize()/(double)50)) {
						_dg.show("Importando "+_regcoord.Nm+"/"+BA.NumberToString(mostCurrent.databasehandle.coords.getSize()));};
					// Clearing the fields here keeps values from this point out of the next one.
					_nom = "";
					_cod = "";
					_z = 0;
					_y = 0;
					_x = 0;
				};
			};
		};
		 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);Common.Msgbox(Common.LastException(_ba).getMessage()+"\nPuntos Importados: "+BA.NumberToString(mostCurrent.databasehandle.coords.getSize()),"Error Importando",_ba);};
		return "";
	}
}
