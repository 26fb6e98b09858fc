package topview.es;

/**
 * Holds one public reference per type and declares no constructor, so every field starts null.
 * Each field must be assigned from outside before it is dereferenced, or the access throws a
 * NullPointerException. Any code holding this object can reassign any field at any time.
 */
public class gpsgeosum {
    /**
     * The explicit null is also Java's default for a reference field, so dropping the initializers
     * would not change behaviour.
     */
    public modexpxyz             modexpxyz = null;

    public conv_etrs89           _conv_etrs89 = null;
    public rgeo                  rgeo = null;
    public gpsemulador           gpsEmulador = null;
    public formbases             formBases = null;
    public gpssouth              gpsSouth = null;
    public usbpl2303             usbPl2303Driver = null;

    public formrepcajeo          formRepCajeo = null;
    public gpstopcon             gpsTopCon = null;
    public gpsfoif               gpsFoifDevice = null;
    public gpsstonex             gpsStonex = null;
    public formcfggps            formConfigGps = null;
    public formrepsecctipo       formRepSecctipo = null;
    public formdestacado         formDestacado = null;
    public modestac              modEstac = null;
    public gpsspectraprecision   gpsSpectraPrecision = null;
    public gpsleica              gpsLeicaDevice = null;
    public modimpter             modImpTer = null;
    public gpssherpa             gpsSherpa = null;
    public rsql                  rSql = null;
    public gpssokkia             gpsSokkia = null;
    public gpschc                chcGps = null;
    public formtomatransv        formTomaTransv = null;
    public formbisecinv          formBisecInv = null;
    public mailparser            mailParser = null;
    public db                    database = null;
    public modimpejes            modImpEjes = null;
    public modimpxyz             modImpXyz = null;
    public gpssinognss           gpsSinognss = null;
    public gpstrimble            gpsTrimble = null;
    public formtomalong          formTomaLong = null;
    public formreptunel          formRepTunel = null;
    public formsatelites         formSatelites = null;
    public gpsjavad              javadGps = null;
    public gpsthales             gpsThales = null;
    public gpsnorth              gpsNorth = null;
    public gpsashtech            gpsAshtech = null;
    public formcoord             formCoord = null;
    public formscl               formScl = null;
    /**
     * Here and in the next line, sv_gpsinterno and gpsinterno are different types held in separate
     * fields. Setting one does not set the other.
     */
    public sv_gpsinterno         _sv_gpsinterno = null;
    public gpsinterno            gpsInterno = null;
    public sv_enviarcmd          _sv_enviarcmd = null;
    public formptosscl           formPtosScl = null;
    public modtransscl           modTransScl = null;
    public formpoligonales       formPoligonales = null;
    public gpshitarget           gpsHiTarget = null;
    public formplanta            formPlanta = null;
    public foto                  foto = null;
    public camara                camara = null;
    public modexpper             modExpPer = null;
    public modexplon             modExpLon = null;
    public modimptri             modImpTri = null;
    public errormessages         errorMessages = null;
    public formalzado            formAlzado = null;
}
