package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class moddatum
{

   private static moddatum mostCurrent = new moddatum();

// Shows the Polar Stereographic 1P parameter dialog and stores the accepted values.
public static String  _param_polarstereographic1p(
	final BA ba, final clsdialog mdlg) throws Exception{
mdlg.setTitle("Polar Stereographic 1P");
mdlg.addField(mostCurrent.converter._formatvalue(ba,mostCurrent.converter._pstereographic_centralmeridian,"Lon"),"Merid.Central:",0);
mdlg.addField(mostCurrent.converter._formatvalue(ba,mostCurrent.converter._pstereographic_standardparallel,"Lat"),"Lat. Origen:",0);
mdlg.addNumberField(mostCurrent.converter._pstereographic_falseeasting,"Falso Este:",99999999,0,(int) (3));
mdlg.addNumberField(mostCurrent.converter._pstereographic_falsenorthing,"Falso Norte:",99999999,0,(int) (3));
// Values are stored only when show() returns non-zero; any other result leaves all four settings
// unchanged.
if (mdlg.show()!=0){
// Indices 1 to 4 follow the order of the add calls above, so reordering the fields shifts them.
// Plain numbers are parsed directly; other text is read as a formatted coordinate.
if (Common.IsNumber(mdlg.fieldValues[1])){
mostCurrent.converter._pstereographic_centralmeridian = mostCurrent.helper._parsevalue(ba,mdlg.fieldValues[1]);
}
else {
mostCurrent.converter._pstereographic_centralmeridian = mostCurrent.converter._parsecoordinate(ba,mdlg.fieldValues[1]);
};
if (Common.IsNumber(mdlg.fieldValues[2])){
mostCurrent.converter._pstereographic_standardparallel = mostCurrent.helper._parsevalue(ba,mdlg.fieldValues[2]);
}
else {
mostCurrent.converter._pstereographic_standardparallel = mostCurrent.converter._parsecoordinate(ba,mdlg.fieldValues[2]);
};
// Non-numeric false easting or northing input keeps the previous value.
if (Common.IsNumber(mdlg.fieldValues[3])){
mostCurrent.converter._pstereographic_falseeasting = mostCurrent.helper._parsevalue(ba,mdlg.fieldValues[3]);
};
if (Common.IsNumber(mdlg.fieldValues[4])){
mostCurrent.converter._pstereographic_falsenorthing = mostCurrent.helper._parsevalue(ba,mdlg.fieldValues[4]);
};
};
return "";
}



}
