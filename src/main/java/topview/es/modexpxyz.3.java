package topview.es;

public class modexpxyz{
  /**
   * Every module reference starts null; nothing in this class assigns them, so callers must set
   * each before use.
   */
  public  gpshitarget gpsTarget = null;  
  public  formplanta plantaForm = null;
  public  foto photo = null;
  public  camara camera = null;
  public  modexpper modExpPer = null;
  public  modexplon modExpLon = null;
  public  modimptri modImpTri = null;
  public  errormessages errorMessages = null;
  public  formalzado formAlzado = null;
  public  modnivelar modNivelar = null;
  public  form_temp _form_temp = null;
  public  formperaltes formPeraltes = null;
  public  modimpperlt modImpPerlt = null;
  //utils
  public  utils utils = null;
  //formperfiles
  public  formperfiles formPerfiles = null;
  /**
   * Always throws a RuntimeException, so this accessor never returns an object.
   */
  public static  Object getObject ()  {
    throw new RuntimeException ("Code module does not support this method.");
  }
}
