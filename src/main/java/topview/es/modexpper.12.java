package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class modexpper {
private static modexpper mostCurrent = new modexpper();
// Writes one text line per record; "*GPS" records also carry the fix quality and the extra GPS fields
public static String  _writerecords(BA ba, clsdialog _d) throws Exception{
// rowIndex and outputLine are fields, so they keep their last values after the loop.
rowIndex = 0 ;
for (;rowIndex < mostCurrent.writer.records.getSize() ;rowIndex = rowIndex + 1 ) {
mostCurrent.writer.record = (db._regperfil)(mostCurrent.writer.records.Get(rowIndex));
if (mostCurrent.helper.findText(ba,mostCurrent.writer.record.Base,"*GPS") >0) { 
List _nl = new List();
_nl = mostCurrent.helper.splitText(ba,mostCurrent.writer.record.Base,",");
// Parts 2 to 5 must exist, so a "*GPS" Base that splits into fewer than six parts makes Get throw
// and ends the export. Quality codes other than 0 to 4 are written unchanged.
String _val2 = BA.ObjectToString(_nl.Get((int) (2)));
String _val1 = BA.ObjectToString(_nl.Get((int) (3)));
String _val3 = BA.ObjectToString(_nl.Get((int) (4)));
String _val4 = BA.ObjectToString(_nl.Get((int) (5)));
// Fix quality code to text
if ((_val1).equals("0")) { 
_val1 = "Sin Soluc.";
} else if ((_val1).equals("1")) { 
_val1 = "Navegación ";
} else if ((_val1).equals("2")) { 
_val1 = "Flotante   ";
} else if ((_val1).equals("3")) { 
_val1 = "Precisión  ";
} else if ((_val1).equals("4")) { 
_val1 = "Diferencial";
};
// GPS rows write Dist_Eje, and Cod comes before the angle fields; Base is not written whole, only
// its split parts.
outputLine = mostCurrent.writer.record.Pk+","+mostCurrent.helper.formatField(ba,mostCurrent.writer.record.X,(int) (3),(int) (12))+","+mostCurrent.helper.formatField(ba,mostCurrent.writer.record.Y,(int) (3),(int) (12))+","+mostCurrent.helper.formatField(ba,mostCurrent.writer.record.Z,(int) (3),(int) (12))+","+BA.NumberToString(mostCurrent.writer.record.Dist_Eje)+","+mostCurrent.writer.record.Cod+","+mostCurrent.helper.formatField(ba,mostCurrent.writer.record.Azimut_Lat,(int) (10),(int) (20))+","+mostCurrent.helper.formatField(ba,mostCurrent.writer.record.Cenital_Lon,(int) (10),(int) (20))+","+mostCurrent.helper.formatField(ba,mostCurrent.writer.record.DistG_Alt,(int) (3),(int) (20));
outputLine = outputLine+",*GPS: ,"+mostCurrent.helper.formatField(ba,mostCurrent.writer.record.Inst,(int) (3),(int) (5))+","+mostCurrent.helper.formatField(ba,mostCurrent.writer.record.Jalon,(int) (3),(int) (7))+","+_val2+","+_val1+","+_val3+","+_val4;
// Parts 6 to 9 are added only when all four exist, and are joined by " , " instead of a bare
// comma.
if (_nl.getSize()>=10) { 
outputLine = outputLine+" , "+BA.ObjectToString(_nl.Get((int) (6)))+" , "+BA.ObjectToString(_nl.Get((int) (7)))+" , "+BA.ObjectToString(_nl.Get((int) (8)))+" , "+BA.ObjectToString(_nl.Get((int) (9)));
};
}else {
// Base is copied as-is, so any comma inside it adds extra columns to the line.
outputLine = mostCurrent.writer.record.Pk+","+mostCurrent.helper.formatField(ba,mostCurrent.writer.record.X,(int) (3),(int) (12))+","+mostCurrent.helper.formatField(ba,mostCurrent.writer.record.Y,(int) (3),(int) (12))+","+mostCurrent.helper.formatField(ba,mostCurrent.writer.record.Z,(int) (3),(int) (12))+","+mostCurrent.writer.record.Cod+","+mostCurrent.writer.record.Base+","+mostCurrent.helper.formatField(ba,mostCurrent.writer.record.Inst,(int) (3),(int) (5))+","+mostCurrent.helper.formatField(ba,mostCurrent.writer.record.Jalon,(int) (3),(int) (7))+","+mostCurrent.helper.formatFieldBool(ba,mostCurrent.writer.record.Azimut_Lat,true)+","+mostCurrent.helper.formatFieldBool(ba,mostCurrent.writer.record.Cenital_Lon,true)+","+mostCurrent.helper.formatField(ba,mostCurrent.writer.record.DistG_Alt,(int) (3),(int) (10));
};
_textout.Write(outputLine+mostCurrent.helper.lineBreak);
_d.showMessage("Escribiendo Pk "+mostCurrent.writer.record.Pk);
 }
return "";
}
}
