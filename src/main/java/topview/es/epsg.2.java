package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Extending B4AClass.ImplB4AClass and implementing BA.SubDelegator lets the B4A runtime treat this
 * as a B4A class and call its subs by name.
 */
public class epsg extends B4AClass.ImplB4AClass implements BA.SubDelegator{

/**
 * Every field below starts as null and nothing in this class assigns one, so any code reading them
 * here must allow for null.
 */
public gpssherpa sherpaGps = null;
public rsql rSql = null;
public gpssokkia sokkiaGps = null;
public gpschc chcGps = null;
public formtomatransv tomaTransvForm = null;
public formbisecinv bisecInvForm = null;
public mailparser mailParser = null;
public db db = null;
public modimpejes modImpEjes = null;
public modimpxyz modImpXyz = null;
public gpssinognss gpsSinognss = null;
public gpstrimble gpsTrimble = null;
public formtomalong tomaLongForm = null;
public formreptunel repTunelForm = null;
public formsatelites satelitesForm = null;
public gpsjavad javadGps = null;
public gpsgeosum geoSumGps = null;
public gpsthales thalesGps = null;
public gpsnorth northGps = null;
public gpsashtech ashtechGps = null;
public formcoord coordForm = null;
public formscl sclForm = null;
public sv_gpsinterno _sv_gpsinterno = null;
public gpsinterno gpsInterno = null;
public sv_enviarcmd _sv_enviarcmd = null;
public formptosscl ptosSclForm = null;
public modtransscl modTransScl = null;
public formpoligonales poligonalesForm = null;
public gpshitarget gpsHiTarget = null;
public formplanta plantaForm = null;
public foto foto = null;
public camara camara = null;
public modexpper modExpPer = null;
public modexplon modExpLon = null;
public modimptri modImpTri = null;
public errormessages errorMessages = null;
public formalzado alzadoForm = null;
public modnivelar modNivelar = null;
public form_temp _form_temp = null;
public formperaltes peraltesForm = null;
public modimpperlt modImpPerlt = null;
public utils utils = null;
public formperfiles perfilesForm = null;
}
