package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class db {

	/**
	 * Planta
	 */	 
	public static class _regplanta {
		/**
		 * Stays false after plain construction, where the String fields are also null; only
		 * Initialize sets it true and puts in empty strings, so check this flag before reading a
		 * record.
		 */
		public boolean IsInitialized;
		public double Pki;
		public double X;
		public double Y;
		public double Azimut;
		public double Radio_Ini;
		public double Parm_A;
		public double Radio_Fin;
		public double Longitud;
		/**
		 * Resets every field, so calling it again wipes the record. All numbers return to 0, which
		 * means a real zero coordinate or radius looks the same as a fresh, unset record.
		 */
		public void Initialize() {
			IsInitialized = true;
			Pki = 0;
			X = 0;
			Y = 0;
			Azimut = 0;
			Radio_Ini = 0;
			Parm_A = 0;
			Radio_Fin = 0;
			Longitud = 0;
		}
        @Override
		public String toString() {
			// Text form comes from BA.TypeToString over this record's fields, so adding a field
			// here changes the printed text.
			return BA.TypeToString(this, false);
		}
	}

	/**
	 * Base Geo
	 */	 
	public static class _regbasesgeo {
		public boolean IsInitialized;
		public String Nm;
		public double Lat;
		public double Lon;
		public double Alt;
		public String Cod;
		/**
		 * Name and code start as empty strings, never null, once this has run.
		 */
		public void Initialize() {
			IsInitialized = true;
			Nm = "";
			Lat = 0;
			Lon = 0;
			Alt = 0;
			Cod = "";
		}
        @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	/**
	 * Bases
	 */	 
	public static class _regbases {
		public boolean IsInitialized;
		public String Nm;
		public double X;
		public double Y;
		public double Z;
		public String Cod;
		public void Initialize() {
			IsInitialized = true;
			Nm = "";
			X = 0;
			Y = 0;
			Z = 0;
			Cod = "";
		}
        @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	/**
	 * Holds the same fields as _regresg and _regcoord, and its Initialize resets them the same
	 * way. A field added to one of these is not picked up by the others.
	 */
	public static class _regrepl {
		public boolean IsInitialized;
		public String Nm;
		public double X;
		public double Y;
		public double Z;
		public String Cod;
		public String Capa;
		public String Base;
		public double Inst;
		public double Azimut_Lat;
		public double Cenital_Lon;
		public double DistG_Alt;
		public double Jalon;
		public void Initialize() {
			IsInitialized = true;
			Nm = "";
			X = 0;
			Y = 0;
			Z = 0;
			Cod = "";
			Capa = "";
			Base = "";
			Inst = 0;
			Azimut_Lat = 0;
			Cenital_Lon = 0;
			DistG_Alt = 0;
			Jalon = 0;
		}
        @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	public static class _regresg {
		public boolean IsInitialized;
		public String Nm;
		public double X;
		public double Y;
		public double Z;
		public String Cod;
		public String Capa;
		public String Base;
		public double Inst;
		public double Azimut_Lat;
		public double Cenital_Lon;
		public double DistG_Alt;
		public double Jalon;
		public void Initialize() {
			IsInitialized = true;
			Nm = "";
			X = 0;
			Y = 0;
			Z = 0;
			Cod = "";
			Capa = "";
			Base = "";
			Inst = 0;
			Azimut_Lat = 0;
			Cenital_Lon = 0;
			DistG_Alt = 0;
			Jalon = 0;
		}
        @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	/**
	 * Perfiles
	 */	 
	public static class _regperfil {
		public boolean IsInitialized;
		/**
		 * The station is held twice: as text in Pk and as a number in PkD. Initialize sets them
		 * separately and nothing here keeps them matching.
		 */
		public String Pk;
		public double X;
		public double Y;
		public double Z;
		public double Dist_Eje;
		public String Cod;
		public double AzOrden;
		public String Base;
		public double Inst;
		public double Azimut_Lat;
		public double Cenital_Lon;
		public double DistG_Alt;
		public double Jalon;
		public double PkD;
		public void Initialize() {
			IsInitialized = true;
			Pk = "";
			X = 0;
			Y = 0;
			Z = 0;
			Dist_Eje = 0;
			Cod = "";
			AzOrden = 0;
			Base = "";
			Inst = 0;
			Azimut_Lat = 0;
			Cenital_Lon = 0;
			DistG_Alt = 0;
			Jalon = 0;
			PkD = 0;
		}
        @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	public static class _regcoord {
		public boolean IsInitialized;
		public String Nm;
		public double X;
		public double Y;
		public double Z;
		public String Cod;
		public String Capa;
		public String Base;
		public double Inst;
		public double Azimut_Lat;
		public double Cenital_Lon;
		public double DistG_Alt;
		public double Jalon;
		public void Initialize() {
			IsInitialized = true;
			Nm = "";
			X = 0;
			Y = 0;
			Z = 0;
			Cod = "";
			Capa = "";
			Base = "";
			Inst = 0;
			Azimut_Lat = 0;
			Cenital_Lon = 0;
			DistG_Alt = 0;
			Jalon = 0;
		}
        @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

    private static db mostCurrent = new db();
	
    /**
     * Every shared record and collection starts null and is static, so there is one copy for the
     * whole process. Each must be created before use.
     */
    public static _regcoord coord = null;
    public static Map coordMap = null;
    public static _regperfil perfil = null;
    public static List perfilList = null;
    public static List perfilList2 = null;
    public static _regresg resg = null;
    public static Map resgMap = null;
    public static _regrepl repl = null;
    public static Map replMap = null;
    public static _regbases bases = null;
    public static Map basesMap = null;
    public static _regbasesgeo basesGeo = null;
    public static Map basesGeoMap = null;
    public static _regplanta planta = null;
    public static Map plantaMap = null;
    public static _regalzado alzado = null;
    public static Map alzadoMap = null;
    public static Map alzadoMap2 = null;
    public static Map alzadoMap3 = null;
    public static _regperalte peralte = null;
    public static Map peralteMap = null;
    public static _regdatum datum = null;
    public static Map datumMap = null;
    public static _regscl scl = null;
    public static Map sclMap = null;
    public static _regptosscl ptosscl = null;
    public static Map ptossclMap = null;
    public static _regcfg cfg = null;
    public static Map cfgMap = null;
    public static _regnivel nivel = null;
    public static Map nivelMap = null;
    public static _regnodo nodo = null;
    public static List nodoList = null;
    public static _regtri tri = null;
    public static List triList = null;
    public static _regcajeo cajeo = null;
    public static List cajeoList = null;
    /**
     * cajeo2 and cajeo3 use the same record type as cajeo, but each has its own List.
     */
    public static _regcajeo cajeo2 = null;
    public static List cajeo2List = null;
    public static _regcajeo cajeo3 = null;
    public static List cajeo3List = null;
    public static _regancho ancho = null;
    public static Map anchoMap = null;
    public static _regfirme firme = null;
    public static Map firmeMap = null;
    public static _regmediana mediana = null;
    public static Map medianaMap = null;
    public static _regtalud talud = null;
    public static Map taludMap = null;
    public static _regvector vector = null;
    public static Map vectorMap = null;
    public static _regsecctunel secctunel = null;
    public static Map secctunelMap = null;
    public static _regptocad ptocad = null;
    public static Map ptocadMap = null;
    public static List ptocadList = null;
    public static List ptocadList2 = null;
    public static List ptocadList3 = null;
}
