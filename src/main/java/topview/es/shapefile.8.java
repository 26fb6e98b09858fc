package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;

public class shapefile extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	public Common __c = null;

	public String  _readshapefile(String _shpfile) throws Exception{
__c.ProgressDialogShow(getActivityBA(),"Leyendo Fichero Shape. Espere...");
// Short pause so the progress dialog can draw before parsing blocks.
_rutinas._sleep(getActivityBA(),(long) (200));
_parseshapefile(_shpfile);
__c.ProgressDialogHide();
return "";
}
// Shapefile doubles are little-endian; the bytes are reversed before conversion.
public double  _readdouble64_le(RandomAccessFile _raf) throws Exception{
ByteConverter _b4c = null;
_b4c = new ByteConverter();
// Reading at CurrentPosition advances it, so successive calls walk the file; _buffer needs at
// least 8 bytes.
_raf.ReadBytes(_buffer,(int) (0),(int) (8),_raf.CurrentPosition);
return _b4c.DoublesFromBytes(new byte[]{_buffer[7],_buffer[6],_buffer[5],_buffer[4],_buffer[3],_buffer[2],_buffer[1],_buffer[0]})[(int) (0)];
}
public int  _readint32_be(RandomAccessFile _raf) throws Exception{
// No byte reversal: relies on the file object's native byte order.
return (int) (_raf.ReadInt(_raf.CurrentPosition));
}
// Reads a little-endian int by reversing the four bytes before conversion.
public int  _readint32_le(RandomAccessFile _raf) throws Exception{
ByteConverter _b4c = null;
_b4c = new ByteConverter();
// _int32buffer needs at least 4 bytes.
_raf.ReadBytes(_int32buffer,(int) (0),(int) (4),_raf.CurrentPosition);
return _b4c.IntsFromBytes(new byte[]{_int32buffer[3],_int32buffer[2],_int32buffer[1],_int32buffer[0]})[(int) (0)];
}
}
