package topview.es;
import anywheresoftware.b4a.BA;

public class modnivelar {
	private static modnivelar mostCurrent = new modnivelar();


/**
 * Returns the index of the first match or -1; currentRecord is left on the match, or on record 0
 * when nothing matches.
 */
public static int searchRecords(BA ba, String qry,int tipoQry, int indx, int modoNav) throws Exception{
if (mostCurrent.fileWriter.records.getSize()==0) { 
if (true) return (int) (-1);
 };
String qry_ = "";
qry_ = qry;
// Mode 3 starts at the first record, mode 2 at the last; other modes keep the given indx.
if (modoNav==3) { 
indx = (int) (0);
 }else if(modoNav==2) { 
indx = (int) (mostCurrent.fileWriter.records.getSize()-1);
 };
// The walk stops past either end, so each record is tested at most once per call.
do {
if (indx>mostCurrent.fileWriter.records.getSize()-1) { 
mostCurrent.fileWriter.currentRecord = (db._regcajeo)(mostCurrent.fileWriter.records.Get((int) (0)));
indx = (int) (-1);
if (true) return indx;
 };
mostCurrent.fileWriter.currentRecord = (db._regcajeo)(mostCurrent.fileWriter.records.Get(indx));
// a query starting with "*" is matched by its text without that first character
if ((mostCurrent.helper.firstChar(ba,qry,1L).equals("*"))) { 
qry_ = mostCurrent.helper.substringFrom(ba,qry,mostCurrent.helper.lengthOf(ba,qry)-1);
if (tipoQry==1) { 
if (mostCurrent.helper.compareText(ba,mostCurrent.helper.extractPart(ba,mostCurrent.fileWriter.currentRecord.Tpk,3,15),qry_)>0) { 
if (true) return indx;
 };
 }else if(tipoQry==2) { 
if (BA.ObjectToBoolean(mostCurrent.helper.compareText(ba,mostCurrent.fileWriter.currentRecord.Cod,qry_))) { 
if (true) return indx;
 };
 };
 }else if(tipoQry==1) { 
// Type 1 compares Tpk numerically here; type 2 needs an exact Cod match.
if (mostCurrent.fileWriter.currentRecord.Tpk==mostCurrent.helper.toDouble(ba,qry_)) { 
if (true) return indx;
 };
 }else if(tipoQry==2) { 
if (mostCurrent.fileWriter.currentRecord.Cod.equals(qry_)) { 
if (true) return indx;
 };
 };
// modes 0 and 2 walk backwards, all others forwards
if (modoNav!=0 && modoNav!=2) { 
indx = (int) (indx+1);
 }else { 
indx = (int) (indx-1);
 };
if (indx>mostCurrent.fileWriter.records.getSize()-1) { 
mostCurrent.fileWriter.currentRecord = (db._regcajeo)(mostCurrent.fileWriter.records.Get((int) (0)));
indx = (int) (-1);
if (true) return indx;
 };
 } while (indx>=0);
mostCurrent.fileWriter.currentRecord = (db._regcajeo)(mostCurrent.fileWriter.records.Get((int) (0)));
indx = (int) (-1);
return indx;
}

}
