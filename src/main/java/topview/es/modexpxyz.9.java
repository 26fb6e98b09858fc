package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class modexpxyz {
    private static modexpxyz mostCurrent = new modexpxyz();
    public static String _extrainfo = "";

    public static String  _exportarbases(BA ba,clsdialog _exp) throws Exception{
        String _base = "";
        String _nf = "";
        double _acimut = 0;

        _exp.setTitle("Seleccione Fichero de bases");
        _exp.showPicker("","Buscar Fichero *.bax",400);
        if (_exp.getResult()!=0) {
            _nf = mostCurrent._rutinas._selectfile(ba,mostCurrent._ini._folder,".bax",_exp);
            if ((_nf).equals("") == false) {
                mostCurrent._db._open(ba,_nf);
                // Line types: 0 header, 3 base, 1 orientation, 2 point.
                _escribir(ba,"0,"+_extrainfo);
                //...Generar una base ficticia de orientacion a partir de la real
                _escribir(ba,"3,Borienta,0,0,0,Base ficticia de Orientaci\u00f3n");
                for (int _i = 0; _i < mostCurrent._rsql._ntreg_sql; _i++) {
                    mostCurrent._rsql._irareg_sql(ba,_i,mostCurrent._rsql._registro);
                    // Base and orientation lines are written only when Base changes, so a base
                    // whose records are not consecutive gets them again.
                    if ((mostCurrent._db._info.Base).equals(_base) == false) {
                        _base = mostCurrent._db._info.Base;
                        if (mostCurrent._db._bases.ContainsKey(_base)) {
                            mostCurrent._db._base_pos = (db._regbases) mostCurrent._db._bases.Get(_base);
                            _escribir(ba,"3,"+mostCurrent._db._base_pos.Nm+","+mostCurrent._s._format(ba,mostCurrent._db._base_pos.X,3,15)+","+mostCurrent._s._format(ba,mostCurrent._db._base_pos.Y,3,15)+","+mostCurrent._s._format(ba,mostCurrent._db._base_pos.Z,3,15)+","+mostCurrent._db._base_pos.Cod);
                            double _x = 0.0-mostCurrent._db._base_pos.X;
                            double _y = 0.0-mostCurrent._db._base_pos.Y;
                            // Acimut hacia la base, en grados centesimales
                            _acimut = (_y==0.0 && _x>0.0 ? 1.5707963267948966
                                    : _y==0.0 && _x<0.0 ? 4.71238898038469
                                    : _x==0.0 && _y<0.0 ? 3.141592653589793 : Common.ATan(_x/_y))*400.0
                                    /6.283185307179586;
                            // ATan only returns -100..100 gon, so the quadrant is restored here.
                            // Example: x=100, y=-100 gives -50 + 200 = 150 gon.
                            if (_y<0.0 && _x>0.0) {
                                _acimut += 200.0;
                                }
                            else if (_y<0.0 && _x<0.0) {
                                _acimut += 200.0;
                                }
                            else if (_x<0.0 && _y>0.0) {
                                _acimut += 400.0;
                            }
                        }
                        else {
                            // The base line and its orientation line are still written, at 0,0,0
                            // with azimuth 0.
                            _exp.showMessage("Base "+_base+" no encontrada");
                            _escribir(ba,"3,"+_base+",0,0,0,Base no encontrada");
                            _acimut = 0.0;
                        }
                        //...Orientaciones
                        _escribir(ba,"1,"+mostCurrent._db._info.Base+","+mostCurrent._s._format(ba,mostCurrent._db._info.Inst,3,15)+",Borienta,"+mostCurrent._s._format(ba,_acimut,4,15)+",1,");
                    }
                    //...Puntos
                    if (_i/10.0==mostCurrent._s._asnumber(ba,Double.valueOf(_i/10.0))) {
                        _exp.showProgress("Exportando Pto n\u00ba "+mostCurrent._db._info.Nm);
                    }
                    _escribir(ba,"2,"+mostCurrent._db._info.Nm+","+mostCurrent._s._format(ba,mostCurrent._db._info.Azimut_Lat,4,15)+","+mostCurrent._s._format(ba,mostCurrent._db._info.Cenital_Lon,4,15)+","+mostCurrent._s._format(ba,mostCurrent._db._info.DistG_Alt,3,15)+","+mostCurrent._s._format(ba,mostCurrent._db._info.Jalon,3,15)+","+mostCurrent._db._info.Cod);
                }
            }
        }
        return "";
    }
}
