package topview.es;

/**
 * Holds only public references to other modules and has no constructor or methods, so nothing here
 * ever sets them. Each stays null until outside code assigns it, and any call through an unset
 * field throws NullPointerException.
 */
public class gpsublox
{
	/**
	 * The explicit null matches Java's default for fields, so removing these initializers changes
	 * nothing.
	 */
	public rce rceModule = null;
	public s stringUtils = null;
	public photologger photoLogger = null;
	public gpsnmea gpsNmea = null;
	public moddatum modDatum = null;
	public modexpxyz modExpXyz = null;
	public conv_etrs89 _conv_etrs89 = null;
	public rgeo rGeo = null;
	public gpsemulador gpsEmulador = null;
	public formbases formBases = null;
	public gpssouth gpsSouth = null;
	public usbpl2303 usbPl2303Driver = null;
	public formrepcajeo formRepCajeo = null;
	public gpstopcon gpsTopcon = null;
	public gpsfoif gpsFoif = null;
	public gpsstonex gpsStonex = null;
	public formcfggps formCfgGps = null;
	public formrepsecctipo formRepSecctipo = null;
	public formdestacado formDestacado = null;
	public modestac modEstac = null;
	public gpsspectraprecision gpsSpectraPrecision = null;
	public gpsleica gpsLeica = null;
	public modimpter modImpTer = null;
	public gpssherpa gpsSherpa = null;
	public rsql rSql = null;
	public gpssokkia gpsSokkia = null;
	public gpschc chcGps = null;
	public formtomatransv formTomaTransv = null;
	public formbisecinv formBisecInv = null;
	public mailparser mailParser = null;
	public db database = null;
	public modimpejes modImpEjes = null;
	public modimpxyz modImpXyz = null;
	public gpssinognss gpsSinognss = null;
	public gpstrimble gpsTrimble = null;
	public formtomalong formTomaLong = null;
	public formreptunel formRepTunel = null;
	public formsatelites formSatelites = null;
	public gpsjavad javadGps = null;
	public gpsgeosum geoSumGps = null;
	public gpsthales gpsThales = null;
	public gpsnorth gpsNorth = null;
	public gpsashtech gpsAshtech = null;
	public formcoord formCoord = null;
	public formscl formScl = null;
	public sv_gpsinterno _sv_gpsinterno = null;
	public gpsinterno gpsInterno = null;
	public sv_enviarcmd _sv_enviarcmd = null;
	public formptosscl formPtosScl = null;
	public modtransscl modTransScl = null;
}
