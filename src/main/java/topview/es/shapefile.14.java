package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class shapefile extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public Common __c = null;
    public int _coord_tipo = 0;

    public static class _punto2d {
        public boolean IsInitialized;
        public double x;
        public double y;
        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
        public void Initialize() {
            IsInitialized = true;
            x = 0;
            y = 0;
        }

    }

    // Reads one point record with its Z and M values; for coordinate type 2 the point is
    // converted according to the configured datum before it is stored.
    public String _readpoint(anywheresoftware.b4a.randomaccessfile.RandomAccessFile _raf,topview.es.shapefilerecord _rec) throws Exception{
        double _z = 0;
        double _m = 0;
        topview.es.shapefile._punto2d _punto = null;
        double _xm = 0;
        double _ym = 0;
_rec._recordtype = 1;
// Offsets of x, z and m are saved before each read so the values can be found in the file again.
_rec._pos_p = (int) (_raf.CurrentPosition);
_punto = new topview.es.shapefile._punto2d();
_punto.x = _readdouble64_le(_raf);
_punto.y = _readdouble64_le(_raf);
if (_coord_tipo==2) { 
if ((_settings.datum).equals("WGS84")) { 
// The transforms take y before x.
_transform._geo_a_xyz(getActivityBA(),_punto.y,_punto.x,(double) (0),1,__c.True);
 }else if ((_settings.datum).equals("Rejilla_NTv2")) { 
_transform._geo_ntv2(getActivityBA(),_punto.y,_punto.x,(double) (0),1);
 }else {
// Any other datum gets the angles in radians; for example 90 degrees becomes Pi/2.
_transform._geo_a_xyz_radians(getActivityBA(),_punto.y*__c.Pi/(double)180,_punto.x*__c.Pi/(double)180,(double) (0),1,__c.True);
 };
// The converted point is taken from _settings.offsetX and offsetY, replacing the x and y just
// read.
_punto.x = _settings.offsetX;
_punto.y = _settings.offsetY;
 };
_rec._points.Add((Object)(_punto));
_rec._pos_z = (int) (_raf.CurrentPosition);
_z = _readdouble64_le(_raf);
_rec._zvalues.Add((Object)(_z));
_rec._pos_m = (int) (_raf.CurrentPosition);
_m = _readdouble64_le(_raf);
_rec._mvalues.Add((Object)(_m));
_xm = _punto.x;
_ym = _punto.y;
// A single point is its own bounding box, so each minimum equals its maximum.
_rec._xmin = _xm;
_rec._ymin = _ym;
_rec._xmax = _rec._xmin;
_rec._ymax = _rec._ymin;
_rec._mmin = _m;
_rec._mmax = _m;
_rec._zmin = _z;
_rec._zmax = _z;
return "";
}
}
