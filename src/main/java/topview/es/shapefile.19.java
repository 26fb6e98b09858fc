package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;

public class shapefile extends B4AClass.ImplB4AClass implements BA.SubDelegator{

public Common __c = null;
public int _coord_tipo = 0;

/**
 * Reads the 100-byte header into _header and sets _coord_tipo (2 when the box looks geographic, 1
 * otherwise). Always returns an empty string, so a bad file is reported only by the message box.
 */
public String _readFileHeader(RandomAccessFile _file) throws Exception{
 // every valid shapefile starts with the file code 9994
_header._filecode = _readint32_be(_file);
if (_header._filecode!=9994) { 
__c.Msgbox("¡Fichero no Válido!","ERROR",getActivityBA());
// A bad file is left at its last byte, not at the record start.
_file.CurrentPosition = _file.getSize()-1L;
 }else {
 // five unused header words
new Object();
new Object();
new Object();
new Object();
new Object();
_readint32_be(_file);
_readint32_be(_file);
_readint32_be(_file);
_readint32_be(_file);
_readint32_be(_file);
// File code and length are big-endian; from version onward every field is little-endian.
_header._filelength = _readint32_be(_file);
_header._version = _readint32_le(_file);
_header._shapetype = _readint32_le(_file);
_header._xmin = _readdouble64_le(_file);
_header._ymin = _readdouble64_le(_file);
_header._xmax = _readdouble64_le(_file);
_header._ymax = _readdouble64_le(_file);
_header._zmin = _readdouble64_le(_file);
_header._zmax = _readdouble64_le(_file);
_header._mmin = _readdouble64_le(_file);
_header._mmax = _readdouble64_le(_file);
 // a bounding box inside longitude/latitude ranges means geographic coordinates
if (_header._xmax<180 && _header._xmin>-180 && _header._ymin>-90 && _header._ymax<90) { 
_coord_tipo = (int) (2);
 }else {
_coord_tipo = (int) (1);
 };
if (_coord_tipo==2) { 
if ((_settings.coordSystem).equals("WGS84")) { 
_transform._geo_a_xyz(getActivityBA(),_header._ymin,_header._xmin,0.0,(int) (1),__c.True);
 }else if((_settings.coordSystem).equals("Rejilla_NTv2")) { 
_transform._transformntv2(getActivityBA(),_header._ymin,_header._xmin,0.0,(int) (1));
 }else {
// Degrees to radians, e.g. 180 becomes π.
_transform._transformradians(getActivityBA(),_header._ymin*__c.cPI/(double)180,_header._xmin*__c.cPI/(double)180,0.0,(int) (1),__c.True);
 };
_header._datum = _settings.outputDatum;
_header._projection = _settings.outputProjection;
if ((_settings.coordSystem).equals("WGS84")) { 
_transform._geo_a_xyz(getActivityBA(),_header._ymax,_header._xmax,0.0,(int) (1),__c.True);
 }else if((_settings.coordSystem).equals("Rejilla_NTv2")) { 
_transform._transformntv2(getActivityBA(),_header._ymax,_header._xmax,0.0,(int) (1));
 }else {
_transform._transformradians(getActivityBA(),_header._ymax*__c.cPI/(double)180,_header._xmax*__c.cPI/(double)180,0.0,(int) (1),__c.True);
 };
_header._datumtarget = _settings.outputDatum;
_header._projectiontarget = _settings.outputProjection;
 };
double _dx = 0;
double _dy = 0;
_dx = __c.Abs(_header._xmax-_header._xmin);
_dy = __c.Abs(_header._ymax-_header._ymin);
 // widen a very narrow extent by a twentieth on each side
if (__c.Abs(_helpers.parseNumber(getActivityBA(),BA.NumberToString(_header._xmax-_header._xmin)))<1) { 
_header._xmin = _header._xmin-_dx/(double)20;
_header._xmax = _dx/(double)20+_header._xmax;
 };
if (__c.Abs(_helpers.parseNumber(getActivityBA(),BA.NumberToString(_header._ymax-_header._ymin)))<1) { 
_header._ymin = _header._ymin-_dy/(double)20;
_header._ymax = _dy/(double)20+_header._ymax;
 };
 // records start right after the 100-byte header
_file.CurrentPosition = 100L;
 };
return "";
}
}
