package topview.es;
import anywheresoftware.b4a.BA;

public class moddatum {
	private static moddatum mostCurrent = new moddatum();

	/**
	 * Results are written straight into the rgps fields and the return value is always empty. When
	 * the count is zero nothing is read, so every parameter keeps its old value.
	 */
	public static String _param_polarstereographic(BA ba,clsdialog d) throws Exception{
d.setTitle("Polar Stereographic");
 
d.addField(rgps._formatvalue(ba,rgps._pstereographic_centralmeridian, "Lon"),"Merid.Central:",0);
d.addField(rgps._formatvalue(ba,rgps._pstereographic_standardparallel, "Lat"),"Lat. Origen:",0);
 

d.addNumberField( rgps._pstereographic_falseeasting,"Falso Este:",99999999,0,3);
d.addNumberField( rgps._pstereographic_falsenorthing,"Falso Norte:",99999999,0,3);
d.addNumberField( rgps._pstereographic_scalefactor,"Escala:",99999999,0,6);

// Numeric input is parsed directly, anything else as a formatted angle
if (!(d.getCount()==0)) {if (anywheresoftware.b4a.keywords.Common.IsNumber(d.values[1])) {
rgps._pstereographic_centralmeridian=s.parseNumber(ba,d.values[1]);
      }
else {
rgps._pstereographic_centralmeridian=rgps._parsevalue(ba,d.values[1]);
    }
if (anywheresoftware.b4a.keywords.Common.IsNumber(d.values[2])) {
rgps._pstereographic_standardparallel=s.parseNumber(ba,d.values[2]);
      }
else {
rgps._pstereographic_standardparallel=rgps._parsevalue(ba,d.values[2]);
    }
while (anywheresoftware.b4a.keywords.Common.IsNumber(d.values[3])) {rgps._pstereographic_falseeasting=s.parseNumber(ba,d.values[3]);
                 break; }
while (anywheresoftware.b4a.keywords.Common.IsNumber(d.values[4])) {rgps._pstereographic_falsenorthing=s.parseNumber(ba,d.values[4]);
                 break; }
while (anywheresoftware.b4a.keywords.Common.IsNumber(d.values[5])) {rgps._pstereographic_scalefactor=s.parseNumber(ba,d.values[5]);
                 break; }
    }
return "";
}
}
