package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class shapefile extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            // Created only on the first call; later calls keep the existing BA and just reset the
            // globals below.
            ba = new BA(_ba, this, htSubs, "topview.es.shapefile");
            // The sub table is static, so it is built from the class once and shared by every
            // instance.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            // In shell mode only CREATE is raised and class_globals is skipped.
            if (BA.isShellModeRuntimeCheck(ba)) {
                ba.raiseEvent2(null, true, "CREATE", true, "topview.es.shapefile", ba);
                return;
            }
        }
        // Runs on every call, so re-initializing resets all fields to their defaults.
        ba.raiseEvent2(null, true, "class_globals", false);
    }
    public anywheresoftware.b4a.keywords.Common __c = null;
public int _coord_tipo = 0;
public int _rec_activo = 0;
public boolean _shp_cargar_ptos = false;
public topview.es.formpoligonales _poligonalesform = null;
public topview.es.gpshitarget _gpshittarget = null;
public topview.es.formplanta _file = null;
public topview.es.foto _foto1 = null;
public topview.es.camara _camara1 = null;
public topview.es.modexpper _modexpper = null;
public topview.es.modexplon _modexplon = null;
public topview.es.modimptri _gpsclass = null;
public topview.es.errormessages _formerror = null;
public topview.es.formalzado _formalzado = null;
public topview.es.modnivelar _modnivelar = null;
public topview.es.form_temp _form_temp = null;
public topview.es.formperaltes _formperaltes = null;
public topview.es.modimpperlt _modimpperlt = null;
public topview.es.utils _utils = null;
public topview.es.formperfiles _formperfiles = null;
public String  _class_globals() throws Exception{
_texto = "";
_pos = 0;
// Eight bytes, the size of one double.
_doublebuffer = new byte[(int) (8)];
_rec_record = 0;
_rec_record = (int) (9994);
// Four bytes, the size of one int.
_intbuffer = new byte[(int) (4)];
_cabecera = new shapefileheader();
_records = new anywheresoftware.b4a.objects.collections.List();
_coord_tipo = 0;
_coord_tipo = (int) (1);
_rec_activo = 0;
_shp_cargar_ptos = false;
_shp_cargar_ptos = __c.True;
_color = 0;
_color = __c.Colors.LightGray;
_shp = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
_cargado = false;
_cargado = __c.False;
return "";
}
}
