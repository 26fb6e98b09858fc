package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsemulador {
    /**
     * Static methods reach the module fields through this single instance.
     */
    private static gpsemulador mostCurrent = new gpsemulador();
    public static Object getObject() {
        // A code module has no object form, so this always throws.
        throw new RuntimeException("Code module does not support this method.");
    }
    public rsql _rsql = null;
    public gpssokkia _gpssokkia = null;
    public gpschc _gpschc = null;
    public formtomatransv _formtomatransv = null;
    public formbisecinv _formbisecinv = null;
    public mailparser _mailparser = null;
    public db _db = null;
    public modimpejes _modimpejes = null;
    public modimpxyz _modimpxyz = null;
    public gpssinognss _gpssinognss = null;
    public gpstrimble _gpstrimble = null;
    public formtomalong _formtomalong = null;
    public formreptunel _formreptunel = null;
    public formsatelites _formsatelites = null;
    public gpsjavad _gpsjavad = null;
    public gpsgeosum _gpsgeosum = null;
    public gpsthales _gpsthales = null;
    public gpsnorth _gpsnorth = null;
    public gpsashtech _gpsashtech = null;
    public formcoord _formcoord = null;
    public formscl _formscl = null;
    public sv_gpsinterno _sv_gpsinterno = null;
    public gpsinterno _gpsinterno = null;
    public sv_enviarcmd _sv_enviarcmd = null;
    public formptosscl _formptosscl = null;
    public modtransscl _modtransscl = null;
    public formpoligonales _formpoligonales = null;
    public gpshitarget _gpshitarget = null;
    public formplanta _formplanta = null;
    public foto _foto = null;
    public camara _camara = null;
    public modexpper _modexpper = null;
    public modexplon _modexplon = null;
    public modimptri _modimptri = null;
    public errormessages _errormessages = null;
    public formalzado _formalzado = null;
    public modnivelar _modnivelar = null;
    public form_temp _form_temp = null;
    public formperaltes _formperaltes = null;
    public modimpperlt _modimpperlt = null;
    public utils _utils = null;
    public formperfiles _formperfiles = null;

    // Converts decimal degrees to the DDDMM.mmmm form (degrees * 100 + minutes).
    public static double  _decimal_to_minutes(BA _ba, double _angle) throws Exception{
// Only the magnitude is kept, so the result never has a sign: -12.5 and 12.5 both give 1230.0.
double _absangle = Common.Abs(_angle);
long _degrees = mostCurrent._stringutils2._wholepart(_ba,_absangle);
// Fractional degrees become minutes in the low two integer digits. For example, 12.5 has degrees
// 12, so 0.5*60 + 1200 = 1230.0.
double _minutes = (_absangle-_degrees)*60+(int) (_degrees*100);
return _minutes;
}
}
