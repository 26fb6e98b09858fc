package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class shapefile extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    
    public Common __c = null;
    public int _coord_tipo = 0;

    public static class _punto3d {
        public boolean IsInitialized;
        public double x;
        public double y;
        public double z;
        public String Cod;

        public void Initialize() {
            IsInitialized = true;
            x = 0.0;
            y = 0.0;
            z = 0.0;
            Cod = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Returns the points of the part, within the record nearest to (_x,_y), that holds the closest
     * vertex; z stays 0 unless the record has Z values.
     */
    public List _extraer_colptos(double _x,double _y) throws Exception{
        List _res = null;
        int _indice = 0;
        int _lugar = 0;
        double _dist = 0;
        topview.es.shapefilerecord _rec = null;
        List _lista = null;
        int _p = 0;
        _punto3d _pto = null;
        int _part = 0;
        int _i = 0;
        double _x2 = 0;
        double _y2 = 0;
        double _d2 = 0;

        _res = new List();
        _res.Initialize();
        _rec = new shapefilerecord();
        _lista = new List();
        _lugar = 0;
        _dist = 999999999999999.0;
        //busca el vertice mas cercano entre los registros cuyo rectangulo envolvente cae cerca del punto
        for (_p = 0; _p <= (int) (gpsEmulador.getSize() - 1); _p += 0 + 1) {
            _rec = (shapefilerecord) (gpsEmulador.Get(_p));
            // Skip records whose bounding box, widened by 5/ini.scale on each side, does not reach
            // the point.
            if (_rec.xMin > (5.0 / ini.scale + _x)) continue;
            if (_rec.xMax < (_x - 5.0 / ini.scale)) continue;
            if (_rec.yMin > (5.0 / ini.scale + _y)) continue;
            if (_rec.yMax < (_y - 5.0 / ini.scale)) continue;
            if (!(_rec.valid && _rec.numPoints > 0)) continue;
            randomAccessFile.CurrentPosition = _rec._pos_p;
            for (_i = 0; _i <= (int) (_rec.numPoints - 1); _i += 0 + 1) {
                _x2 = (_readdouble64_le(randomAccessFile));
                _y2 = (_readdouble64_le(randomAccessFile));
                //calcula la distanecia
                if (_coord_tipo == 2) {
                    //si son coordenadas geograficas las convierte segun el datum
                    if (ini.datum.equals("WGS84")) {
                        // Latitude (_y2) goes before longitude (_x2); the other datums take
                        // radians instead of degrees.
                        rgps._geo_a_xyz(getActivityBA(),_y2,_x2,0,1,true);
                    }
                    else if (ini.datum.equals("Rejilla_NTv2")) {
                        rgps.transformNtv2(getActivityBA(),_y2,_x2,0,1);
                    }
                    else {
                        rgps.geoToXyzRadians(getActivityBA(),(_y2*__c.cPI/180),(_x2*__c.cPI/180),0,1,true);
                    }
                    // The conversion leaves its result in ini.offsetX/offsetY, so it is read back
                    // right after each call.
                    _x2 = ini.offsetX;
                    _y2 = ini.offsetY;
                }
                _d2 = __c.Sqrt(__c.Power(_x2-_x,2)+__c.Power(_y2-_y,2));
                if (_d2<_dist) {
                    _indice = _rec.recordNumber;
                    _lugar = _i;
                    _dist = _d2;
                }
            }
        }
        // recordNumber is 1-based, so the record sits at list position recordNumber-1.
        _rec = (shapefilerecord) (gpsEmulador.Get((int) (_indice-1)));
        _lista = _rec.parts;
        // Appending numPoints gives the last part an end bound. Example: parts [0,5] with 9 points
        // becomes [0,5,9].
        _lista.Add(_rec.numPoints);
        //agregar ultimo indice
        //exrae la parte que contiene el punto elegido
        randomAccessFile.CurrentPosition = _rec._pos_p;
        for (_part = 0;_part <= _lista.getSize() - 1;_part+= 1 + 0) {
            // Stops at the first bound above _lugar, so _part-1 is the start of the containing
            // part. Example: _lugar 6 gives _part 2, points 5 to 8.
            if (_lugar < BA.ObjectToNumber(_lista.Get(_part))) break;
        }
        // Each XY vertex is two 8-byte doubles, so a start of 5 skips 80 bytes.
        randomAccessFile.CurrentPosition = (long) (_rec._pos_p+8*2*BA.ObjectToNumber(_lista.Get(_part-1)));
        for (_i = 0; _i <= (int) (BA.ObjectToNumber(_lista.Get(_part))-BA.ObjectToNumber(_lista.Get(_part-1))-1); _i += 0 + 1) {
            _pto = new _punto3d();
            _pto.x = _readdouble64_le(randomAccessFile);
            _pto.y = _readdouble64_le(randomAccessFile);
            //coordenadas geodesicas?
            if (_coord_tipo == 2) {
                if (ini.datum.equals("WGS84")) {
                    rgps._geo_a_xyz(getActivityBA(),_pto.y,_pto.x,0,1,true);
                }
                else if (ini.datum.equals("Rejilla_NTv2")) {
                    rgps.transformNtv2(getActivityBA(),_pto.y,_pto.x,0,1);
                }
                else {
                    rgps.geoToXyzRadians(getActivityBA(),(_pto.y*__c.cPI/180),(_pto.x*__c.cPI/180),0,1,true);
                }
                _pto.x = ini.offsetX;
                _pto.y = ini.offsetY;
            }
            _pto.z = 0;
            _res.Add(_pto);
        }
        if (_rec._pos_z>0) {
            //leo altitud
            randomAccessFile.CurrentPosition = _rec._pos_z;
            //posiciona el puntero al primer valor de Z
            for (_part = 0;_part <= _lista.getSize() - 1;_part+= 1 + 0) {
                if (_lugar < BA.ObjectToNumber(_lista.Get(_part))) break;
            }
            // Z values are one 8-byte double per vertex.
            randomAccessFile.CurrentPosition = (long) (_rec._pos_z+8*1*BA.ObjectToNumber(_lista.Get(_part-1)));
            for (_i = 0; _i <= (int) (BA.ObjectToNumber(_lista.Get(_part))-BA.ObjectToNumber(_lista.Get(_part-1))-1); _i += 0 + 1) {
                _pto = new _punto3d();
                // Z values follow the same order as the part's points, so index _i matches.
                _pto = (_punto3d) (_res.Get(_i));
                _pto.z = _readdouble64_le(randomAccessFile);
            }
        }
        return _res;
    }
}
