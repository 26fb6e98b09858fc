package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;

public class shapefile extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public static class _punto2d {
        public boolean IsInitialized;
        public double x;
        public double y;

        public void Initialize() {
            IsInitialized = true;
            x = 0;
            y = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Reads one record body starting at its bounding box: box, part arrays, XY points, then Z
     * range and values, then M range and values. Any failure shows an error message box and the
     * method still returns "", leaving the record filled only up to the failing field.
     */
    public String _read_record(RandomAccessFile _file,
                               topview.es.shapefilerecord _r) throws Exception{
        _punto2d _pt;
        try {
            _r.bbXMin = _readdouble64_le(_file);
            _r.bbYMin = _readdouble64_le(_file);
            _r.bbXMax = _readdouble64_le(_file);
            _r.bbYMax = _readdouble64_le(_file);
            // Geographic coordinates are converted with the datum configured in ini
            if (_coord_tipo == 2) {
                if (ini.datum.equals("WGS84")) {
                     rgps._geo_a_xyz(getActivityBA(),_r.bbYMin,_r.bbXMin,0,1,__c.True)
                    ;
                }
                else if (ini.datum.equals("Rejilla_NTv2")) {
                     rgps._ntv2_a_xyz(getActivityBA(),_r.bbYMin,_r.bbXMin,0,1);
                }
                else {
                    // Other datums take radians, so degrees are scaled by PI/180 (180 becomes PI).
                    // Latitude (y) is passed before longitude (x).
                    rgps._geo_rad_a_xyz(getActivityBA(),_r.bbYMin*__c.cPI/180.0,_r.bbXMin*__c.cPI/180.0,0,1,__c.True);
                }
// The converter leaves its output in ini.resultX and ini.resultY, so the min corner must be copied
// out before the max corner is converted.
;
                _r.bbXMin = ini.resultX;
                _r.bbYMin = ini.resultY;
                if (ini.datum.equals("WGS84")) {
                     rgps._geo_a_xyz(getActivityBA(),_r.bbYMax,_r.bbXMax,0,1,__c.True)
                    ;
                }
                else if (ini.datum.equals("Rejilla_NTv2")) {
                     rgps._ntv2_a_xyz(getActivityBA(),_r.bbYMax,_r.bbXMax,0,1);
                }
                else {
                    rgps._geo_rad_a_xyz(getActivityBA(),_r.bbYMax*__c.cPI/180.0,_r.bbXMax*__c.cPI/180.0,0,1,__c.True);
                }
;
                _r.bbXMax = ini.resultX;
                _r.bbYMax = ini.resultY;
            }
;
            int _numparts = _readint32_le(_file);
            _r.numPoints = _readint32_le(_file);
            // Rejects negative counts or counts needing more bytes than remain. Each part takes 8
            // bytes (two int32 entries) and each point 16 (x and y doubles); e.g. 2 parts and 10
            // points need 176 bytes. The long casts keep large counts from overflowing int.
            long _remaining = _file.getSize() - _file.CurrentPosition;
            if (_numparts < 0 || _r.numPoints < 0
                    || (long) _numparts * 8 + (long) _r.numPoints * 16 > _remaining) {
                throw new Exception("Registro de shapefile no valido");
            }
            // Runs zero times when the record has no parts.
            for (int _i = 0;_i<=(int)(_numparts-1);_i = _i + 0 + 1) {
                _r.parts.Add((Object)(_readint32_le(_file)));
            }

            for (int _i = 0;_i<=(int)(_numparts-1);_i = _i + 0 + 1) {
                _r.partStarts.Add((Object)(_readint32_le(_file)));
            }

            // Offset of the XY block, kept so points can be located when they are not loaded.
            _r._pos_p = (int)(_file.CurrentPosition);
            if (_shp_cargar_ptos== __c.True) {
                for (int _i = 0;_i<=(int)(_r.numPoints-1);_i = _i + 0 + 1) {
                    _pt = new _punto2d();
                    _pt.x = _readdouble64_le(_file);
                    _pt.y = _readdouble64_le(_file);
                    if (_coord_tipo == 2) {
                        if (ini.datum.equals("WGS84")) {
                             rgps._geo_a_xyz(getActivityBA(),_pt.y,_pt.x,0,1,__c.True);
                        }
                        else if (ini.datum.equals("Rejilla_NTv2")) {
                             rgps._ntv2_a_xyz(getActivityBA(),_pt.y,_pt.x,0,1);
                        }
                        else {
                            rgps._geo_rad_a_xyz(getActivityBA(),_pt.y*__c.cPI/180.0,_pt.x*__c.cPI/180.0,0,1,__c.True);
                        }
;
                        _pt.x = ini.resultX;
                        _pt.y = ini.resultY;
                    }
                    ;
                    _r.points.Add((Object)(_pt));
                }

            }
            else {
                // Skips x and y doubles, 16 bytes per point.
                _file.CurrentPosition += (long) _r.numPoints*8*2;
            }
            ;
            _r.zMin = _readdouble64_le(_file);
            _r.zMax = _readdouble64_le(_file);
            // Offset of the Z values block.
            _r._pos_z = (int)(_file.CurrentPosition);
            if (_shp_cargar_ptos== __c.True) {
                for (int _i = 0;_i<=(int)(_r.numPoints-1);_i = _i + 0 + 1) {
                    _r.zValues.Add((Object)(_readdouble64_le(_file)));
                }

            }
            else {
                _file.CurrentPosition += (long) (_r.numPoints*8*1);
            }
            ;
            _r.mMin = _readdouble64_le(_file);
            _r.mMax = _readdouble64_le(_file);
            // Offset of the M values block.
            _r._pos_m = (int)(_file.CurrentPosition);
            if (_shp_cargar_ptos== __c.True) {
                for (int _i = 0;_i<=(int)(_r.numPoints-1);_i = _i + 0 + 1) {
                    _r.mValues.Add((Object)(_readdouble64_le(_file)));
                }

            }
            else {
                _file.CurrentPosition += (long) (_r.numPoints*8*1);
            }
            ;
        } catch (Exception e) {
            ba.setLastException(e);__c.Msgbox(__c.LastException(getActivityBA()).getMessage(),"ERROR",getActivityBA());
        }
        return "";
    }
    public int _coord_tipo = 0;
    public boolean _shp_cargar_ptos = false;
    public Common __c = null;
}
