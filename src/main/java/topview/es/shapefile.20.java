package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;

public class shapefile extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	public Common __c = null;
    // Reads one record (big-endian header, little-endian shape type), then jumps to the next record
    public shapefilerecord  readRecord(final RandomAccessFile file) throws Exception{
shapefilerecord _thisrecord = null;
long _begposition = 0L;
_thisrecord = new shapefilerecord();
_thisrecord._initialize(ba);
_thisrecord.recordNumber = _readint32_be(file);
_thisrecord.contentLength = _readint32_be(file);
// contentLength is counted in 16-bit words
if (_thisrecord.contentLength < 0) {
throw new Exception("Invalid record content length: " + BA.NumberToString(_thisrecord.contentLength));
}
// Measured before the shape type is read, so the end of the record is counted from just after the
// 8-byte header: a contentLength of 10 means 20 bytes.
_begposition = (long) (file.CurrentPosition+((long) _thisrecord.contentLength)*2);
_thisrecord.shapeType = _readint32_le(file);
// Case labels are positions in this value list, not shape types. Case 0 is type 0 and case 13 is
// type 31, and neither reads anything.
switch (BA.switchObjectToInt(_thisrecord.shapeType,0,1,3,5,8,21,28,23,25,11,18,13,15,31)) {
case 0: 
case 13: {
 break; }
case 1: {
_readpoint(file,_thisrecord);
 break; }
case 2: {
_readpolygon(file,_thisrecord);
 break; }
case 3: {
_readpolygon(file,_thisrecord);
 break; }
case 4: 
case 11: 
case 12: {
_readmultipoint(file,_thisrecord);
 break; }
case 5: {
_readm(file,_thisrecord);
 break; }
case 6: {
_readz(file,_thisrecord);
 break; }
case 7: {
_readpolym(file,_thisrecord);
 break; }
case 8: {
_readpolym(file,_thisrecord);
 break; }
case 9: {
_readmultipointz(file,_thisrecord);
 break; }
case 10: {
_readgeometry(file,_thisrecord);
 break; }
default: {
Common.Msgbox("ShapeType {"+BA.NumberToString(_thisrecord.shapeType)+"} is not supported.","ERROR",getActivityBA());
 break; }
}
;
// Seeking to the computed end lands on the next record even when the shape type was unsupported.
file.CurrentPosition = _begposition;
_gpsemulador.Add((Object)(_thisrecord));
_totalsize += _thisrecord.recordSize;
return _thisrecord;
}
}
