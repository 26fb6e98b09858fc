/*
 * Keeps a survey project's data in memory as static state and moves it between those structures
 * and delimited text files. Each nested _reg* class is a plain record whose Initialize resets its
 * fields; for most record kinds there is one static "current" record and one static Map or List.
 * _process_globals creates all of them and must run before any other method, because the loaders
 * and writers call Clear, Put, Get and getSize on those collections directly. Loaders read a file
 * line by line, clean a marker off the first line, split on s._separator, skip short lines and
 * mostly keep the first record for each key, while full writers delete the file and write one line
 * per record in the column order the matching loader reads. Profile lines can also be held raw in
 * _perfilpuntos and browsed one at a time through index and loaded.
 */
package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

import topview.dxf.es.rtns;

/**
 * Static-only module: getObject throws, and all data lives in the static fields below, so every
 * caller in the process shares one copy of each collection and each current record.
 */
public class db {

	/**
	 * Planta
	 */	 
	public static class _regplanta {
		/**
		 * Plan record: loadPlantas stores it in _plantas under Pki (file column 1) and fills the
		 * other fields from columns 2 to 8. loadPlantas builds records with new and never calls
		 * Initialize, so IsInitialized stays false on them.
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
		 * Zeroes every numeric field and sets IsInitialized; it does not allocate a new object, so
		 * calling it on a record already stored in a Map changes the stored entry too.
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
			// Delegates to BA.TypeToString, which builds the text from the record's public fields;
			// every record type below uses the same pattern.
			return BA.TypeToString(this, false);
		}
	}

	/**
	 * Base Geo
	 */	 
	public static class _regbasesgeo {
		/**
		 * Geographic base point: _loadfile reads Lat, Lon and Alt from columns 1 to 3 and
		 * writeBasesGeo writes them back in that order. Cod falls back to "?" when a line has no
		 * fifth column.
		 */
		public boolean IsInitialized;
		public String Nm;
		public double Lat;
		public double Lon;
		public double Alt;
		public String Cod;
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
		/**
		 * Base point in grid coordinates. _load_file fills X, Y and Z as read, while
		 * _fabrirbaseslla_como_xyz fills them from a latitude/longitude/height conversion; both
		 * store the record in _bases under Nm.
		 */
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

	public static class _regrepl {
		/**
		 * Same field layout as _regresg and _regcoord; in this class only _process_globals and
		 * clearAll touch its collection _repls.
		 */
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
		/**
		 * Station record stored in _resgs by loadStations and written by exportStations with all
		 * twelve fields in declaration order, from Nm to Jalon.
		 */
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
		/**
		 * Profile point. Pk is kept as the text produced by BA.NumberToString, which findIndex
		 * compares against directly. PkD is a derived sort key: Pk plus Dist_Eje / 1000 in most
		 * loaders, Pk plus AzOrden / 1000 in readProfileFile.
		 */
		public boolean IsInitialized;
		public String Pk;
		public double X;
		public double Y;
		public double Z;
		public double Dist_Eje;
		public String Cod;
		/**
		 * Set only when readProfileFile finds a "code,order" pair in column 5; every other loader
		 * leaves it at 0, and only _guardarperfil writes it back.
		 */
		public double AzOrden;
		public String Base;
		public double Inst;
		public double Azimut_Lat;
		public double Cenital_Lon;
		public double DistG_Alt;
		public double Jalon;
		/**
		 * Computed, never read from a file. Example: Pk "12.5" and Dist_Eje 250 give 12.5 + 0.25 =
		 * 12.75, so after _sortfirst the points of one Pk are ordered by their offset.
		 */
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
		/**
		 * Coordinate record for _coords. _loadcoordinates needs all twelve columns on a line, and
		 * exportCoords writes them back in the same order.
		 */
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

    public static class _regtalud {
        /**
         * Every field except Pk is trimmed text. _loadtaludfile fills columns 1 to 8 in the order
         * T_Izq_Desm, T_Izq_Terr, Cun_Izq, Cun_Der, T_Der_Desm, T_Der_Terr, Pos_Cun_Izq,
         * Pos_Cun_Der, which differs from the declaration order.
         */
        public String Cun_Der;
        public String Cun_Izq;
        public boolean IsInitialized;
        public double Pk;
        public String Pos_Cun_Der;
        public String Pos_Cun_Izq;
        public String T_Der_Desm;
        public String T_Der_Terr;
        public String T_Izq_Desm;
        public String T_Izq_Terr;

        public void Initialize() {
            IsInitialized = true;
            Pk = 0;
            T_Izq_Desm = "";
            T_Izq_Terr = "";
            Cun_Izq = "";
            Cun_Der = "";
            T_Der_Desm = "";
            T_Der_Terr = "";
            Pos_Cun_Izq = "";
            Pos_Cun_Der = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _regmediana {
        /**
         * Filled by loadMedianRecords from thirteen columns, Pk first: the Izq fields, then
         * Excentricidad and Profundidad, then the Der fields. This is the same order Initialize
         * resets them in.
         */
        public double Arc_Der;
        public double Arc_Izq;
        public double BerIntDer;
        public double BerIntIzq;
        public double Excentricidad;
        public boolean IsInitialized;
        public double Nulo1;
        public double Nulo2;
        public double PendBerIntDer;
        public double PendBerIntIzq;
        public double Pk;
        public double Profundidad;
        public double SemiAncDer;
        public double SemiAncIzq;

        public void Initialize() {
            IsInitialized = true;
            Pk = 0;
            Arc_Izq = 0;
            Nulo1 = 0;
            BerIntIzq = 0;
            PendBerIntIzq = 0;
            SemiAncIzq = 0;
            Excentricidad = 0;
            Profundidad = 0;
            SemiAncDer = 0;
            BerIntDer = 0;
            PendBerIntDer = 0;
            Arc_Der = 0;
            Nulo2 = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _regfirme {
        /**
         * Filled by _loadrecords from fourteen columns. Limatesa is the only integer and goes
         * through s.toInt; the four Vector_* fields are trimmed text.
         */
        public double Berma_Der;
        public double Berma_Izq;
        public double Espesor;
        public boolean IsInitialized;
        public int Limatesa;
        public double Pend_BDer;
        public double Pend_BIzq;
        public double Pend_Sub;
        public double Pk;
        public double Talud_Der;
        public double Talud_Izq;
        public String Vector_FDer;
        public String Vector_FIzq;
        public String Vector_SRDer;
        public String Vector_SRIzq;

        public void Initialize() {
            IsInitialized = true;
            Pk = 0;
            Espesor = 0;
            Pend_Sub = 0;
            Limatesa = 0;
            Vector_FIzq = "";
            Vector_FDer = "";
            Talud_Izq = 0;
            Berma_Izq = 0;
            Pend_BIzq = 0;
            Talud_Der = 0;
            Berma_Der = 0;
            Pend_BDer = 0;
            Vector_SRIzq = "";
            Vector_SRDer = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _regancho {
        /**
         * Row of _anchos keyed by Pk. readFile reads the columns in the order Pk, Arc_Izq,
         * Pend_ArcIzq, Calz_Izq, Calz_Der, Arc_Der, Pend_ArcDer.
         */
        public double Arc_Der;
        public double Arc_Izq;
        public double Calz_Der;
        public double Calz_Izq;
        public boolean IsInitialized;
        public double Pend_ArcDer;
        public double Pend_ArcIzq;
        public double Pk;

        public void Initialize() {
            IsInitialized = true;
            Pk = 0;
            Arc_Izq = 0;
            Pend_ArcIzq = 0;
            Calz_Izq = 0;
            Calz_Der = 0;
            Arc_Der = 0;
            Pend_ArcDer = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _regcajeo {
        /**
         * Entry of the _cajeos list. The cajeo loaders derive PkD as Tpk + Td / 10000, so Tpk 100
         * and Td 25 give 100.0025. The writers save only Tpk, Td, Tz and Cod, so PkD is rebuilt on
         * every load.
         */
        public String Cod;
        public boolean IsInitialized;
        public double PkD;
        public double Td;
        public double Tpk;
        public double Tz;

        public void Initialize() {
            this.IsInitialized = true;
            this.Tpk = 0.0d;
            this.Td = 0.0d;
            this.Tz = 0.0d;
            this.Cod = "";
            this.PkD = 0.0d;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _regtri {
        /**
         * Record kept in the _tris list; within this class only _process_globals and clearAll
         * touch that list.
         */
        public int Id;
        public boolean IsInitialized;
        public int Ptri1;
        public int Ptri2;
        public int Ptri3;

        public void Initialize() {
            IsInitialized = true;
            Id = 0;
            Ptri1 = 0;
            Ptri2 = 0;
            Ptri3 = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _regnodo {
        public boolean IsInitialized;
        public int Nm;
        public double X;
        public double Y;
        public double Z;

        public void Initialize() {
            IsInitialized = true;
            Nm = 0;
            X = 0.0;
            Y = 0.0;
            Z = 0.0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _regnivel {
        /**
         * Level entry stored in _niveles by cargarFichero and written by _savenivel and
         * _savelevels in the order Nm, Cota1, Lant, Lpos, Cota2, Des. Des is "?" when the sixth
         * column is missing.
         */
        public double Cota1;
        public double Cota2;
        public String Des;
        public boolean IsInitialized;
        public double Lant;
        public double Lpos;
        public String Nm;

        public void Initialize() {
            IsInitialized = true;
            Nm = "";
            Cota1 = 0.0;
            Lant = 0.0;
            Lpos = 0.0;
            Cota2 = 0.0;
            Des = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _regcfg {
        /**
         * Name/value pair of _cfgs. loadEntries reads the first two columns and _writeconfigfile
         * writes them back joined by s._separator.
         */
        public boolean IsInitialized;
        public String Nm;
        public String Valor;

        public void Initialize() {
            this.IsInitialized = true;
            this.Nm = "";
            this.Valor = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _regptosscl {
        /**
         * Point with local and datum coordinates. USAR is false on a fresh record; _cargar_puntos
         * sets it when the ninth column says true in any letter case or is absent, and
         * _fabrirptosscl_activos keeps only points whose ninth column is exactly "true".
         */
        public String Control;
        public boolean IsInitialized;
        public String Nm;
        public boolean USAR;
        public double X_Datum;
        public double X_Local;
        public double Y_Datum;
        public double Y_Local;
        public double Z_Datum;
        public double Z_Local;

        public void Initialize() {
            IsInitialized = true;
            Nm = "";
            X_Local = 0;
            Y_Local = 0;
            Z_Local = 0;
            X_Datum = 0;
            Y_Datum = 0;
            Z_Datum = 0;
            Control = "";
            USAR = false;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _regscl {
        /**
         * Record of scl.cfg keyed by its trimmed Nm. Datum and Huso are optional: _loadconfig
         * leaves them at "" unless a line has at least ten columns, while writeSclFile always
         * writes all ten.
         */
        public double Coseno_D;
        public String Datum;
        public double Despl_X;
        public double Despl_Y;
        public double Despl_Z;
        public String Huso;
        public boolean IsInitialized;
        public String Nm;
        public double Pend_X;
        public double Pend_Y;
        public double Seno_D;

        public void Initialize() {
            IsInitialized = true;
            Nm = "";
            Despl_X = 0;
            Despl_Y = 0;
            Coseno_D = 0;
            Seno_D = 0;
            Despl_Z = 0;
            Pend_X = 0;
            Pend_Y = 0;
            Datum = "";
            Huso = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _regdatum {
        /**
         * Datum parameters read from and written to datum.cfg in the column order Nm,
         * SemiEje_Mayor, Aplanamiento, Despl_X/Y/Z, Giro_X/Y/Z, Escala. _createdatumfile adds five
         * built-in entries.
         */
        public double Aplanamiento;
        public double Despl_X;
        public double Despl_Y;
        public double Despl_Z;
        public double Escala;
        public double Giro_X;
        public double Giro_Y;
        public double Giro_Z;
        public boolean IsInitialized;
        public String Nm;
        public double SemiEje_Mayor;

        public void Initialize() {
            IsInitialized = true;
            Nm = "";
            SemiEje_Mayor = 0;
            Aplanamiento = 0;
            Despl_X = 0;
            Despl_Y = 0;
            Despl_Z = 0;
            Giro_X = 0;
            Giro_Y = 0;
            Giro_Z = 0;
            Escala = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _regperalte {
        /**
         * Row of _peraltes keyed by Pk_Izq. readPeraltes and _saveperaltes both use the column
         * order Pk_Izq, Perlt_Izq, Pk_Der, Perlt_Der.
         */
        public boolean IsInitialized;
        public double Perlt_Der;
        public double Perlt_Izq;
        public double Pk_Der;
        public double Pk_Izq;

        public void Initialize() {
            IsInitialized = true;
            Pk_Izq = 0;
            Perlt_Izq = 0;
            Pk_Der = 0;
            Perlt_Der = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _regalzado {
        /**
         * Alzado record of _alzados keyed by Pki. Longitud and Flecha are not read from the file:
         * the loaders derive them from PK_Fin - PK_Ini and from Pend_Sal - Pend_Ent with Kkv, and
         * the writers do not save them.
         */
        public double Cota;
        public double Flecha;
        public boolean IsInitialized;
        public double Kkv;
        public double Longitud;
        public double PK_Fin;
        public double PK_Ini;
        public double Pend_Ent;
        public double Pend_Sal;
        public double Pki;
        /**
         * Compared against "CONCAVO" by the loaders; only that exact, upper-case text makes Flecha
         * negative.
         */
        public String Tipo;
        public double Z_Fin;
        public double Z_Ini;

        public void Initialize() {
            IsInitialized = true;
            Pki = 0;
            Cota = 0;
            Kkv = 0;
            Pend_Ent = 0;
            Pend_Sal = 0;
            PK_Ini = 0;
            Z_Ini = 0;
            PK_Fin = 0;
            Z_Fin = 0;
            Tipo = "";
            Longitud = 0;
            Flecha = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

public static class _regptocad {
		/**
		 * Point entry for the _ptoscad map, which _process_globals creates and clearAll leaves
		 * untouched.
		 */
		public boolean IsInitialized;
		public int Id;
		public double X;
		public double Y;
		public double Z;
		public String Cod;
		public String Capa;
		public String Entidad;
		public void Initialize() {
			IsInitialized = true;
			Id = 0;
			X = 0.0;
			Y = 0.0;
			Z = 0.0;
			Cod = "";
			Capa = "";
			Entidad = "";
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _regsecctunel {
		/**
		 * Same fields as _regplanta. loadTunnelSections stores it in _secctuneles under the Pki
		 * from column 1, and _grabar_tramos writes Pki into both of the first two columns.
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
		public void Initialize() {
			IsInitialized = true;
			Pki = 0.0;
			X = 0.0;
			Y = 0.0;
			Azimut = 0.0;
			Radio_Ini = 0.0;
			Parm_A = 0.0;
			Radio_Fin = 0.0;
			Longitud = 0.0;
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _regvector {
		/**
		 * Seven IncD/IncZ pairs after a type name. _loadregistry reads columns 1 to 14 in pair
		 * order and stores the record in _vectores under the trimmed Vtipo.
		 */
		public boolean IsInitialized;
		public String Vtipo;
		public double IncD1;
		public double IncZ1;
		public double IncD2;
		public double IncZ2;
		public double IncD3;
		public double IncZ3;
		public double IncD4;
		public double IncZ4;
		public double IncD5;
		public double IncZ5;
		public double IncD6;
		public double IncZ6;
		public double IncD7;
		public double IncZ7;
		public void Initialize() {
			IsInitialized = true;
			Vtipo = "";
			IncD1 = 0.0;
			IncZ1 = 0.0;
			IncD2 = 0.0;
			IncZ2 = 0.0;
			IncD3 = 0.0;
			IncZ3 = 0.0;
			IncD4 = 0.0;
			IncZ4 = 0.0;
			IncD5 = 0.0;
			IncZ5 = 0.0;
			IncD6 = 0.0;
			IncZ6 = 0.0;
			IncD7 = 0.0;
			IncZ7 = 0.0;
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}

	public static List list = null;
	
	public static int pageIndex = 0;

	public static int pageCount = 0;

	public static int lineIndex = 0;

	public static int lineCount = 0;

	public static boolean isReady = false;

	public static boolean isEnabled = false;

	public static boolean isActive = false;

	public static boolean isVisible = false;

    private static db mostCurrent = new db();

    /**
     * One current record and one collection for each kind of data, all static, so there is one
     * copy for the whole process. _process_globals creates every one of them.
     */
    public static _regcoord _coord = null;
    /**
     * Keyed by point name (Nm) as a String; filled by _loadcoordinates and written by exportCoords
     * in the map's iteration order.
     */
    public static Map _coords = null;
    public static _regperfil _perfil = null;
    /**
     * Ordered list of _regperfil. The file loaders append in file order, the _sort* methods
     * reorder it by PkD, and findIndex relies on ascending Pk.
     */
    public static List _perfiles = null;
    /**
     * Raw profile lines (text, one record per line) browsed by _loadprofiles, load, loadNextProfile
     * and loadProfiles; index is the line parsed last and loaded the end-of-list flag.
     */
    public static List _perfilpuntos = null;
    /**
     * Position in _perfilpuntos of the line parsed last. _loadprofiles sets it to 0, loadProfiles
     * to the last position, load steps it back and loadNextProfile steps it forward.
     */
    public static int index = 0;
    /**
     * Set true by loadNextProfile at the end or on an empty list, and by loadProfiles. A
     * successful parse in load, findRowIndex, _loadprofiles or loadNextProfile sets it back to
     * false.
     */
    public static boolean loaded = false;
    public static _regresg _resg = null;
    /**
     * Stations keyed by Nm, as read and not trimmed.
     */
    public static Map _resgs = null;
    public static _regrepl _repl = null;
    public static Map _repls = null;
    public static _regbases _base = null;
    /**
     * Keyed by base name. _load_file and _fabrirbaseslla_como_xyz both refill it, several create*
     * methods empty it, and _savebases appends only its last entry to a file.
     */
    public static Map _bases = null;
    public static _regbasesgeo _basegeo = null;
    /**
     * Geographic bases keyed by Nm; _loadfile fills it and writeBasesGeo writes it.
     */
    public static Map _basesgeo = null;
    public static _regplanta _planta = null;
    /**
     * Keyed by Pki as a Double. loadPlantas, and createPlantFile when it creates a file, also
     * empty _peraltes.
     */
    public static Map _plantas = null;
    public static _regalzado _alzado = null;	// Parametros de un alzado analizado
    public static Map _alzados = null;			// Contiene todos los alzados del fichero (key = Pki)
    /**
     * _alzadosvertices and _alzadoselementos are created by _process_globals and emptied by
     * clearAll; no other method in this class reads or writes them.
     */
    public static Map _alzadosvertices = null;
    public static Map _alzadoselementos = null;
    public static _regperalte _peralte = null;
    /**
     * Keyed by Pk_Izq as a Double.
     */
    public static Map _peraltes = null;
    public static _regdatum _datum = null;
    /**
     * Keyed by datum name; _readdatum, _createdatumfile and saveDatum work on it.
     */
    public static Map _datums = null;
    public static _regscl _scl = null;
    /**
     * Keyed by the trimmed record name; _mytablascl_existekey searches these keys by text.
     */
    public static Map _scls = null;
    public static _regptosscl _ptoscl = null;
    /**
     * Keyed by point name; _cargar_puntos and _fabrirptosscl_activos fill it, exportPoints writes
     * it.
     */
    public static Map _ptosscl = null;
    public static _regcfg _cfg = null;
    /**
     * Keyed by entry name; the first line for a name wins in loadEntries.
     */
    public static Map _cfgs = null;
    public static _regnivel _nivel = null;
    /**
     * Keyed by level name; the first row for a name wins in cargarFichero.
     */
    public static Map _niveles = null;
    public static _regnodo _nodo = null;
    public static List _nodos = null;
    public static _regtri _tri = null;
    public static List _tris = null;
    public static _regcajeo _cajeo = null;
    /**
     * A List, not a Map: it keeps file order and has no key, and the writers read it by position.
     */
    public static List _cajeos = null;
    /**
     * _cajeoizq and _cajeoder use the same record type as _cajeo, but each has its own List.
     */
    public static _regcajeo _cajeoizq = null;
    public static List _cajeosizq = null;
    public static _regcajeo _cajeoder = null;
    public static List _cajeosder = null;
    public static _regancho _ancho = null;
    /**
     * _anchos, _firmes, _medianas and _taludes are all keyed by the Pk parsed from column 0, as a
     * Double.
     */
    public static Map _anchos = null;
    public static _regfirme _firme = null;
    public static Map _firmes = null;
    public static _regmediana _mediana = null;
    public static Map _medianas = null;
    public static _regtalud _talud = null;
    public static Map _taludes = null;
    public static _regvector _vector = null;
    public static Map _vectores = null;
    public static _regsecctunel _secctunel = null;
    public static Map _secctuneles = null;
    public static _regptocad _ptocad = null;
    public static Map _ptoscad = null;
    /**
     * These lists start empty in _process_globals; clearAll leaves them as they are.
     */
    public static List _puntos = null;
    public static List _lineas = null;
    public static List _textos = null;
    public static List _capas = null;
    public static int _numpuntos = 0;
    public static int _numlineas = 0;
    public static int _numtextos = 0;
    public static int _numcapas = 0;
    /**
     * Reset to false by _process_globals; no other method in this class changes them.
     */
    public static boolean _modificado = false;
    public static boolean _cargado = false;
    public static boolean _guardado = false;
    public static boolean _abierto = false;

	/**
	 * Module references: they stay null; every member reached through them is static.
	 */
	public Common common = null;
	public rtns routines = null;
	public main mainModule = null;
	public myclaseetrob claseetRobModule = null;
	public rutinas rutinasHelper = null;
	public gpsgeomax gpsGeoMax = null;
	public gpssatlab gpsSatlab = null;
	public myclasegps claseGps = null;
	public ini settings = null;
	public gpstersus gpsTersus = null;
	public rgps coordinateTransform = null;
	public s sModule = null;
	public gpsnmea gpsNmea = null;
	public gpsublox gpsUblox = null;
	public moddatum modDatum = null;
	public modexpxyz modExpXyz = null;
	public conv_etrs89 _conv_etrs89 = null;
	public rgeo geoHelper = null;
	public gpsemulador gpsEmulador = null;
	public gpssouth gpsSouth = null;
	public usbpl2303 usbPl2303 = null;
	public gpstopcon gpsTopcon = null;
	public gpsfoif  gpsFoif = null;
	public modestac modEstac = null;
	public gpssherpa gpsSherpa = null;
	public rsql configExporter = null;
	public modimpxyz modImpXyz = null;
	public gpsgeosum geoSumGps = null;
	public sv_gpsinterno	_sv_gpsinterno = null;
	public gpsinterno	gpsInterno = null;
	public modexpper	modExpPer = null;
	public modexplon	modExpLon = null;
	public modimptri	modImpTri = null;
	public errormessages errorMessages = null;
	public modnivelar	modNivelar = null;
	public modimpperlt	modImpPerlt = null;

	/**
	 * Always throws, so the class cannot be used as an object; callers use only its static
	 * members.
	 */
	public static Object getObject(){throw new RuntimeException("Code module does not support this method.");}

	// Steps back to the previous stored record and parses its fields into profile.
    public static String load(final BA ba) throws Exception{ 
		List fields = new List();
		// With no stored lines nothing changes: index, _perfil and loaded stay as they were.
		if (_perfilpuntos.getSize() == 0) {
			;
		}
		else {
			if ((index - 1 >= 0) == true) {
				index--;
			}
			fields = s.splitToList(ba, BA.ObjectToString(_perfilpuntos.Get(index)), s._separator);
			// A line with fewer than twelve columns is skipped silently, but index has already
			// moved back.
			if ((fields.getSize() >= 12)) {
				_perfil.Initialize();
				_perfil.Pk = BA.NumberToString(s.toDouble(ba, BA.ObjectToString(fields.Get(0))));
				_perfil.X = s.toDouble(ba, BA.ObjectToString(fields.Get(1)));
				_perfil.Y = s.toDouble(ba, BA.ObjectToString(fields.Get(2)));
				_perfil.Z = s.toDouble(ba, BA.ObjectToString(fields.Get(3)));
				_perfil.Dist_Eje = s.toDouble(ba, BA.ObjectToString(fields.Get(4)));
				_perfil.Cod = BA.ObjectToString(fields.Get(5));
				_perfil.Base = BA.ObjectToString(fields.Get(6));
				_perfil.Inst = s.toDouble(ba, BA.ObjectToString(fields.Get(7)));
				_perfil.Azimut_Lat = s.toDouble(ba, BA.ObjectToString(fields.Get(8)));
				_perfil.Cenital_Lon = s.toDouble(ba, BA.ObjectToString(fields.Get(9)));
				_perfil.DistG_Alt = s.toDouble(ba, BA.ObjectToString(fields.Get(10)));
				_perfil.Jalon = s.toDouble(ba, BA.ObjectToString(fields.Get(11)));
				// Example: Pk "3.2" and Dist_Eje 15 give PkD 3.2 + 0.015 = 3.215.
				_perfil.PkD = (double)Double.parseDouble(_perfil.Pk) + (double)(_perfil.Dist_Eje / (double)1000);
				// Stepping back clears any end flag that loadNextProfile or loadProfiles set.
				loaded = false;
			}
		}
		return "";
	}
// Looks for the row whose first field equals targetDist; loads it into profile and returns its index, or -1.
public static int findRowIndex(anywheresoftware.b4a.BA ba,double targetDist) throws Exception{
anywheresoftware.b4a.objects.collections.List _rec = null;
int _i = 0;
int _ret = 0;
_rec = new anywheresoftware.b4a.objects.collections.List();
// _ret starts at -1, the value returned when no row matches or _perfilpuntos is empty.
_i=0;
_ret=-1;
{
final int step2 = 1;
// limit is size - 1, so an empty list gives -1 and the loop body never runs.
final int limit2 = (int) (_perfilpuntos.getSize()-1);
for (;_i<=limit2 ;_i = _i + step2 ) {
_rec=s.splitToList(ba,BA.ObjectToString(_perfilpuntos.Get(_i)),s._separator);
if (s.toDouble(ba,BA.ObjectToString(_rec.Get((int) (0)))) == targetDist) { 
_ret=_i;
break;
}
}
};
if (_ret>=0) {
index = _ret;
// index is updated even when the row has fewer than 12 fields, and profile is then left
// untouched.
if (_rec.getSize()>=12) {
_perfil.Initialize();
_perfil.Pk = BA.NumberToString(s.toDouble(ba,BA.ObjectToString(_rec.Get((int) (0)))));
_perfil.X = s.toDouble(ba,BA.ObjectToString(_rec.Get((int) (1))));
_perfil.Y = s.toDouble(ba,BA.ObjectToString(_rec.Get((int) (2))));
_perfil.Z = s.toDouble(ba,BA.ObjectToString(_rec.Get((int) (3))));
_perfil.Dist_Eje = s.toDouble(ba,BA.ObjectToString(_rec.Get((int) (4))));
_perfil.Cod = BA.ObjectToString(_rec.Get((int) (5)));
_perfil.Base = BA.ObjectToString(_rec.Get((int) (6)));
_perfil.Inst = s.toDouble(ba,BA.ObjectToString(_rec.Get((int) (7))));
_perfil.Azimut_Lat = s.toDouble(ba,BA.ObjectToString(_rec.Get((int) (8))));
_perfil.Cenital_Lon = s.toDouble(ba,BA.ObjectToString(_rec.Get((int) (9))));
_perfil.DistG_Alt = s.toDouble(ba,BA.ObjectToString(_rec.Get((int) (10))));
_perfil.Jalon = s.toDouble(ba,BA.ObjectToString(_rec.Get((int) (11))));
// Same derivation as in load: PkD = Pk + Dist_Eje / 1000.
_perfil.PkD=Double.parseDouble(_perfil.Pk)+(_perfil.Dist_Eje/1000);
loaded=false;
}
}
    // Because index now points at the matched row, a following load or loadNextProfile moves
    // relative to it.
    return _ret;
}
    /**
     * Clears _alzados and refills it from the file, one _regalzado per line stored under the Pki
     * in column 1; column 0 is not read. A missing file only shows a message, and a parse error
     * stops reading but keeps the records already stored. Always returns "".
     */
    public static String readAlzados(BA ba,String fileName) throws Exception{
        String path;
        String file;
        
        List parametros = new List();
	
	// rtns splits the full name into folder and bare file name, which File.Exists and OpenInput
	// take as separate arguments.
	path  = rtns._extraer_ruta_fichero(ba,fileName);
        file = rtns._extraer_nombre_fichero(ba,fileName,true);
	
	// -- Inicializar tabla con la lista de alzados
	_alzados.Clear();
	
	 // When the file is missing the map stays empty after the Clear above, and a message names the
	 // file.
	 if (Common.File.Exists(path, file)){
	   File.TextReaderWrapper reader = new File.TextReaderWrapper();
	   
	   reader.Initialize(Common.File.OpenInput(path, file).getObject());

	   try{	   
	     while (reader.Ready()){
	    	 String line = reader.ReadLine();
		    
	         // - Si es la primera linea => quitar el caracter inicial si es de control o no imprimible
	         if (_alzados.getSize() == 0){
	        	  // The check runs while the map is still empty, so it also applies to later lines
	        	  // until one is stored. A first character code from 20 to 122 leaves the line as
	        	  // it is; a code above 122 or below 20 sends it through s.midText from position
	        	  // 2.
	        	  if (Common.Asc(BA.ObjectToChar(s.leftText(ba,line,1L))) <= 122){
	        		  if (Common.Asc(BA.ObjectToChar(s.leftText(ba,line,1L))) < 20)   
	        			  line = s.midText(ba, line, 2, 500);
	        	  } else line = s.midText(ba, line, 2, 500);
	         }
			   
	         // - analizar linea
	         if (line == null) break;
	         // Lines of five characters or fewer are passed over without being split.
	         if (line.length() > 5)	// proteccion linea vacia final
	         {
	        	 // - Extraer campos de la linea
	        	 parametros = s.splitToList(ba,line,s._separator);
	        	 
	        	 // - Insertar alzado en tabla
	        	 if (!(_alzados.ContainsKey(s.toDouble(ba, BA.ObjectToString(parametros.Get(1)))))){
	        		 
	        		 // A new object per line is needed because the map stores the reference;
	        		 // reusing one record would make every entry the same object. For duplicate
	        		 // Pki values the first line read is kept.
	        		 _alzado = new _regalzado();
	        		 _alzado.Pki = s.toDouble(ba, BA.ObjectToString(parametros.Get(1)));
	        		 _alzado.Cota = s.toDouble(ba, BA.ObjectToString(parametros.Get(2)));
	        		 _alzado.Kkv = s.toDouble(ba, BA.ObjectToString(parametros.Get(3)));
			         _alzado.Pend_Ent = s.toDouble(ba, BA.ObjectToString(parametros.Get(4)));
			         _alzado.Pend_Sal = s.toDouble(ba, BA.ObjectToString(parametros.Get(5)));
			         _alzado.PK_Ini = s.toDouble(ba, BA.ObjectToString(parametros.Get(6)));
			         _alzado.Z_Ini = s.toDouble(ba, BA.ObjectToString(parametros.Get(7)));
			         _alzado.PK_Fin = s.toDouble(ba, BA.ObjectToString(parametros.Get(8)));
			         _alzado.Z_Fin = s.toDouble(ba, BA.ObjectToString(parametros.Get(9)));			         
			          
			         _alzado.Tipo = BA.ObjectToString(parametros.Get(10));
			         // Derived, not read: PK_Fin 1250 and PK_Ini 1100 give 150.
			         _alzado.Longitud = _alzado.PK_Fin - _alzado.PK_Ini;
			         // -- Calcular flecha ... y ajustar
			         _alzado.Flecha = Common.Power(_alzado.Pend_Sal - _alzado.Pend_Ent,2)/8*_alzado.Kkv/10000;
			         // Only Tipo exactly equal to "CONCAVO" sends Flecha through
			         // rutinas.toNegativeAbs; any other text keeps the computed value.
			         if (_alzado.Tipo.equals("CONCAVO")) _alzado.Flecha = rutinas.toNegativeAbs(ba,_alzado.Flecha);
			         
			         _alzados.Put(_alzado.Pki, _alzado);
		          }			          
	         }  			       			   
	     }
	   }catch (Exception e) {
		 (ba.processBA == null ? ba : ba.processBA).setLastException(e);
		 // Reading stops at the first exception, for example a line with fewer than eleven
		 // columns. Records already put stay in the map, and the reader is still closed below.
		 Common.Log(Common.LastException(ba).getMessage());
	   }
	   reader.Close();
	 } else {rutinas.showMessage(ba,"Fichero " + file + " ¡NO EXISTE!...");             
             }
	
			       
        return "";
        
    }
	/**
	 * Clears and refills _alzados and always returns an empty string. If the file is missing, the
	 * map is left empty.
	 */
	public static String loadFile(BA ba, String cFichero) throws Exception {
		List KkvList = new List();

		String cRutaProyecto = rtns._extraer_ruta_fichero(ba, cFichero);
		String cNombreFichero = rtns._extraer_nombre_fichero(ba, cFichero, true);

		// Vaciamos el historial para una nueva carga limpia
		_alzados.Clear();

		// ==========================================
		// 1. CARGA DE DATOS
		// ==========================================
		File Kkv = Common.File;
		// Same reading rules as readAlzados: a missing file shows a message and leaves the map
		// empty.
		if (File.Exists(cRutaProyecto, cNombreFichero)) {
			File.TextReaderWrapper leerDatosIngreso = new File.TextReaderWrapper();
			File File3 = Common.File;
			leerDatosIngreso.Initialize(File.OpenInput(cRutaProyecto, cNombreFichero).getObject());

			try {
				while (leerDatosIngreso.Ready()) {
					String lineaDatos = leerDatosIngreso.ReadLine();

					// En la primera línea se descartan los caracteres iniciales no imprimibles
					if (_alzados.getSize() == 0) {
						// This first-line check keeps running until a record has been stored;
						// character codes from 20 to 122 leave the line unchanged.
						if (Common.Asc(BA.ObjectToChar(s.leftText(ba,
								lineaDatos, 1L))) <= 122) {
							if (Common.Asc(BA.ObjectToChar(s.leftText(ba,
									lineaDatos, 1L))) < 20) {
								lineaDatos = s.midText(ba,
										lineaDatos, 2, 500);
							}
						} else {
							lineaDatos = s.midText(ba,
									lineaDatos, 2, 500);
						}
					}

					if (lineaDatos == null)
						break;

					// Lines of five characters or fewer are ignored. Longer lines need at least
					// eleven columns, or a Get below throws and ends the load.
					if (lineaDatos.length() > 5) {
						List campos = s.splitToList(ba,
								lineaDatos, s._separator);

						if (!_alzados.ContainsKey(s.toDouble(ba, BA.ObjectToString(campos.Get(1))))) {
							_alzado = new _regalzado();
							// segment1 to segment10 all refer to the same _alzado object, so each
							// assignment fills the record that is put into the map.
							_regalzado segment1 = _alzado;
							segment1.Pki = s.toDouble(ba,
									BA.ObjectToString(campos.Get(1)));
							_regalzado segment2 = _alzado;
							segment2.Cota = s.toDouble(ba,
									BA.ObjectToString(campos.Get(2)));
							_regalzado segment3 = _alzado;
							segment3.Kkv = s
									.toDouble(ba, BA.ObjectToString(campos.Get(3)));
							_regalzado segment4 = _alzado;
							segment4.Pend_Ent = s.toDouble(ba,
									BA.ObjectToString(campos.Get(4)));
							_regalzado segment5 = _alzado;
							segment5.Pend_Sal = s.toDouble(ba,
									BA.ObjectToString(campos.Get(5)));
							_regalzado segment6 = _alzado;
							segment6.PK_Ini = s.toDouble(ba,
									BA.ObjectToString(campos.Get(6)));
							_regalzado segment7 = _alzado;
							segment7.Z_Ini = s.toDouble(ba,
									BA.ObjectToString(campos.Get(7)));
							_regalzado segment8 = _alzado;
							segment8.PK_Fin = s.toDouble(ba,
									BA.ObjectToString(campos.Get(8)));
							_regalzado segment9 = _alzado;
							segment9.Z_Fin = s.toDouble(ba,
									BA.ObjectToString(campos.Get(9)));
							_alzado.Tipo = BA.ObjectToString(campos.Get(10));

							// Cálculos internos del tramo
							_alzado.Longitud = _alzado.PK_Fin
									- _alzado.PK_Ini;
							// Same formula as readAlzados: Pend_Ent 1, Pend_Sal -3 and Kkv 2000
							// give 16 / 8 * 2000 / 10000 = 0.4.
							_alzado.Flecha = Common.Power((_alzado.Pend_Sal - _alzado.Pend_Ent),
									2) / 8 * _alzado.Kkv / 10000;

							if (_alzado.Tipo.equals("CONCAVO")) {
								_regalzado segment10 = _alzado;
								segment10.Flecha = rutinas.toNegativeAbs(ba, _alzado.Flecha);
							}

							// Keeps the first line for each Pki; later lines with the same value
							// are skipped by the ContainsKey test above.
							_alzados.Put(_alzado.Pki, _alzado);
						}
					}
				}
			} catch (Exception e) {
				(ba.processBA == null ? ba : ba.processBA).setLastException(e);
				// Any error ends the loop, and what was loaded so far is kept.
				Common.Log(Common.LastException(ba).getMessage());
			}
			leerDatosIngreso.Close();
		} else {
			rutinas.showMessage(ba, "Fichero " + cNombreFichero + " \u00a1NO EXISTE!...");
		}
		return "";
	}
    /**
     * Replaces _bases with the base points of the file, keyed by name, with progress messages
     * while reading. There is no existence check: OpenInput on a missing file throws to the caller
     * before the try block, with _bases already cleared.
     */
    public static String _load_file(BA ba,String filePath) throws Exception{
        List b = new List();
        String dir = rtns._extraer_ruta_fichero(ba, filePath);
        String file = rtns._extraer_nombre_fichero(ba, filePath, true);
        rutinas.showMessage(ba, "Leyendo " + file + ". Espere...");
        // Earlier entries are discarded even if the file yields none.
        _bases.Clear();
        File.TextReaderWrapper lector = new File.TextReaderWrapper();
        lector.Initialize(Common.File.OpenInput(dir, file).getObject());
        try {
            while (lector.Ready()) {
                String linea = lector.ReadLine();
                // On the first line, drop a leading control or non-ASCII character
                if (_bases.getSize() == 0) {
                    // Cleans the first line while _bases is empty; codes from 20 to 122 pass
                    // unchanged.
                    if (Common.Asc(BA.ObjectToChar(s.leftText(ba, linea, 1L))) <= 122) {
                        if (Common.Asc(BA.ObjectToChar(s.leftText(ba, linea, 1L))) < 20) {
                            linea = s.midText(ba, linea, 2, 500);
                        }
                    } else {
                        linea = s.midText(ba, linea, 2, 500);
                    }
                }
                if (linea == null) {
                    break;
                }
                // Common.Len counts characters; lines of five or fewer are skipped.
                if (Common.Len(linea) > 5) {
                    b = s.splitToList(ba, linea, s._separator);
                    // Bases already loaded are skipped
                    if (_bases.ContainsKey(b.Get(0))) {
                        continue;
                    }
                    // This inner try covers a single line: a column that fails to parse skips only
                    // that line and the loop goes on, whereas the outer catch would end the whole
                    // load.
                    try {
                        _base = new _regbases();
                        _base.Nm = BA.ObjectToString(b.Get(0));
                        _base.X = s.toDouble(ba, BA.ObjectToString(b.Get(1)));
                        _base.Y = s.toDouble(ba, BA.ObjectToString(b.Get(2)));
                        _base.Z = s.toDouble(ba, BA.ObjectToString(b.Get(3)));
                        try {
                            // A line with only four columns still gives a base, with Cod set to
                            // "?" and the exception logged.
                            _base.Cod = BA.ObjectToString(b.Get(4));
                        } catch (Exception e) {
                            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                            _base.Cod = "?";
                            Common.Log(BA.ObjectToString(Common.LastException(ba)));
                        }
                        // Stored under Nm as read, without trimming, so names that differ only in
                        // spaces are different keys.
                        _bases.Put(_base.Nm, _base);
                    } catch (Exception e) {
                        (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                        Common.Log(BA.ObjectToString(Common.LastException(ba)));
                    }
                }
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Log(Common.LastException(ba).getMessage());
        }
        lector.Close();
        // Clears the progress message shown at the start.
        rutinas.showMessage(ba, "");
        return "";
    }
	// Reads the geo bases file into records, keyed by name
	public static String _loadfile(BA ba, String nombre) throws Exception {
		new List();
		String ruta = rtns._extraer_ruta_fichero(ba, nombre);
		String fn = rtns._extraer_nombre_fichero(ba, nombre, true);
		rutinas.showMessage(ba, "Leyendo " + fn + ". Espere...");
		// Clearing first means a reload replaces every earlier entry.
		_basesgeo.Clear();
		// No existence check: a missing file makes OpenInput throw to the caller after _basesgeo
		// was cleared.
		File.TextReaderWrapper fini = new File.TextReaderWrapper();
		fini.Initialize(File.OpenInput(ruta, fn).getObject());
		try {
			while (fini.Ready()) {
				String line = fini.ReadLine();
				// On the first line, strip leading bytes outside the plain text range
				if (_basesgeo.getSize() == 0) {
					if (Common.Asc(BA.ObjectToChar(s.leftText(ba, line, 1L))) <= 122) {
						if (Common.Asc(BA.ObjectToChar(s.leftText(ba, line, 1L))) < 20) {
							line = s.midText(ba, line, 2, 500);
						}
					} else {
						line = s.midText(ba, line, 2, 500);
					}
				}
				if (line == null) {
					break;
				}
				// Lines longer than five characters need columns 0 to 3. A failing latitude,
				// longitude or altitude ends the whole load through the outer catch, since only
				// Cod has its own try.
				if (line.length() > 5) {
					List data = s.splitToList(ba, line, s._separator);
					// The first line for a name wins; later duplicates are skipped.
					if (!_basesgeo.ContainsKey(data.Get(0))) {
						_basegeo = new _regbasesgeo();
						_basegeo.Nm = BA.ObjectToString(data.Get(0));
						_basegeo.Lat = s.toDouble(ba, BA.ObjectToString(data.Get(1)));
						_basegeo.Lon = s.toDouble(ba, BA.ObjectToString(data.Get(2)));
						_basegeo.Alt = s.toDouble(ba, BA.ObjectToString(data.Get(3)));
						try {
							// With no fifth column, Cod becomes "?" and the exception is logged.
							_basegeo.Cod = BA.ObjectToString(data.Get(4));
						} catch (Exception e) {
							(ba.processBA == null ? ba : ba.processBA).setLastException(e);
							_basegeo.Cod = "?";
							Common.Log(BA.ObjectToString(Common.LastException(ba)));
						}
						_basesgeo.Put(_basegeo.Nm, _basegeo);
					}
				}
			}
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.Log(Common.LastException(ba).getMessage());
		}
		fini.Close();
		rutinas.showMessage(ba, "");
		return "";
	}
	/**
	 * Loads base points given as latitude, longitude and height and stores them in _bases already
	 * converted to X, Y, Z through rgps, which leaves its results in ini._transformed_x, _y and
	 * _z. It returns "" at once when the file is missing, leaving _bases untouched.
	 */
	public static String _fabrirbaseslla_como_xyz(BA _ba, String _particularbasesfile) throws Exception {
		File.TextReaderWrapper _ficherobases = null;
		String _rutavalida = "";
		List _campos = null;
		_ficherobases = new File.TextReaderWrapper();
		_rutavalida = "";
		if (s.fileExists(_ba, _particularbasesfile)==anywheresoftware.b4a.keywords.Common.False) { 
			if (true) return "";
		};
		if (s.fileExists(_ba, _particularbasesfile)==anywheresoftware.b4a.keywords.Common.False) { 
			if (true) return "";
		};
		_ficherobases.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(rtns._extraer_ruta_fichero(_ba,_particularbasesfile),rtns._extraer_nombre_fichero(_ba,_particularbasesfile,anywheresoftware.b4a.keywords.Common.True)).getObject()));
		// _bases is cleared only after the file is known to exist and has been opened.
		_bases.Clear();
		_campos = new List();
		try {
			while (_ficherobases.Ready()) {
				_rutavalida = _ficherobases.ReadLine();
				// On the first line, strip leading characters that are not plain text
				if (_bases.getSize()==0) { 
					// First-line clean-up as in the other loaders; it runs until a base has been
					// stored.
					if (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(s.leftText(_ba,_rutavalida,(long) (1))))<=122) { 
						if (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(s.leftText(_ba,_rutavalida,(long) (1))))<20) { 
							_rutavalida = s.midText(_ba,_rutavalida,(int) (2),(int) (500));
						};
					}else {
						_rutavalida = s.midText(_ba,_rutavalida,(int) (2),(int) (500));
					};
				};
				if (_rutavalida== null) { 
					break;
				};
				// Unlike _load_file there is no duplicate test: a later line with the same trimmed
				// name replaces the earlier base in the map.
				if (_rutavalida.length()>5) { 
					_campos = s.splitToList(_ba,_rutavalida,s._separator);
					_base = new _regbases();
					// The name is trimmed here, and that trimmed text becomes the map key.
					_base.Nm /*String*/  = s.trimText(_ba,BA.ObjectToString(_campos.Get((int) (0))));
					double _latitud = 0;
					double _longitud = 0;
					double _altura = 0;
					_latitud = s.toDouble(_ba,BA.ObjectToString(_campos.Get((int) (1))));
					_longitud = s.toDouble(_ba,BA.ObjectToString(_campos.Get((int) (2))));
					_altura = s.toDouble(_ba,BA.ObjectToString(_campos.Get((int) (3))));
					// The datum name picks the conversion. For "WGS84" the angles go to
					// rgps._geo_a_xyz as read; otherwise they are first turned from degrees to
					// radians, so 40 becomes 40 * Pi / 180, about 0.6981, before
					// rgps._geowgs84_a_xyz.
					if (ini.datumName.equals("WGS84")) { 
						rgps._geo_a_xyz(_ba,_latitud,_longitud,_altura,(int) (1),anywheresoftware.b4a.keywords.Common.True);
					}else {
						rgps._geowgs84_a_xyz(_ba,_latitud*anywheresoftware.b4a.keywords.Common.Pi/(double)180,_longitud*anywheresoftware.b4a.keywords.Common.Pi/(double)180,_altura,(int) (1),anywheresoftware.b4a.keywords.Common.True);
					};
					// The converted values are read from the ini statics right after the call, so
					// the conversion and these three assignments must stay together.
					_base.X /*double*/  = ini._transformed_x;
					_base.Y /*double*/  = ini._transformed_y;
					_base.Z /*double*/  = ini._transformed_z;
					try {
						// Cod is trimmed; a missing fifth column sets "?" without logging.
						_base.Cod /*String*/  = s.trimText(_ba,BA.ObjectToString(_campos.Get((int) (4))));
					} 
					catch (Exception e) {
						(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
						_base.Cod /*String*/  = "?";
					};
					_bases.Put((Object)(_base.Nm /*String*/ ),(Object)(_base));
				};
			}
;
		} 
		catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
			// A conversion or parse error stops the load; bases already converted remain in
			// _bases.
			anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage());
		};

		_ficherobases.Close();
		return "";
	}
    /**
     * Rebuilds _cajeos from the file, one _regcajeo per line in file order, with progress
     * messages. There is no existence check, so a missing file throws from OpenInput after the
     * list was cleared.
     */
    public static String _cargar_fichero(BA ba,String _nombre_completo) throws Exception{
		anywheresoftware.b4a.objects.collections.List _lista = null;
		String _ruta = "";
		String _nombre_fichero = "";
		anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _reader = null;
		String _texto = "";
		anywheresoftware.b4a.objects.collections.List _pozo = null;
		 
		_lista = new anywheresoftware.b4a.objects.collections.List();
		 
		_ruta = rtns._extraer_ruta_fichero(ba, _nombre_completo);
		_nombre_fichero = rtns._extraer_nombre_fichero(ba, _nombre_completo,anywheresoftware.b4a.keywords.Common.True);
		rutinas.showMessage(ba, "Leyendo " + _nombre_fichero + ". Espere...");
		//Me deshago de los datos anteriores
		_cajeos.Clear();
		 
		_reader = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
		_reader.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenInput(_ruta,_nombre_fichero).getObject());
		try {
			while (_reader.Ready()) {
				_texto = _reader.ReadLine();
				//Compruebo que no es binario y elimno al caracter BOM erróneo
				if (_cajeos.getSize()==0) {
					//Esta es la primera línea; compruebo que no es binario. Compruebo también la tabulación inicial
					if (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(s.leftText(ba, _texto, 1L)))<=122) {
						if (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(s.leftText(ba, _texto, 1L)))<20) {
							_texto = s.midText(ba, _texto, (int) (2), 500);
						}
					}
					else _texto = s.midText(ba, _texto, (int) (2), 500);
				}
				if (_texto == null) break;
				//Compruebo que la línea tiene la información suficiente
				if (_texto.length()>5) {
					_pozo = s.splitToList(ba, _texto, s._separator);
					if (_cajeos.IndexOf(_pozo.Get((int) (0)))==-1) {
                        _cajeo = new _regcajeo();
                        // Columns 0 to 2 are required. A failure here ends the load through the
                        // outer catch, and the records already added stay.
                        _cajeo.Tpk = s.toDouble(ba,BA.ObjectToString(_pozo.Get((int) (0))));
                        _cajeo.Td = s.toDouble(ba,BA.ObjectToString(_pozo.Get((int) (1))));
                        _cajeo.Tz = s.toDouble(ba,BA.ObjectToString(_pozo.Get((int) (2))));
                        try {
                            // Cod is optional: without a fourth column it becomes "?".
                            _cajeo.Cod = BA.ObjectToString(_pozo.Get((int) (3)));
                        }
                        catch (Exception e) {
                            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                            _cajeo.Cod = "?";
                        }
                        // PkD example: Tpk 250 and Td 40 give 250 + 40 / 10000 = 250.004.
                        _cajeo.PkD = _cajeo.Tpk + _cajeo.Td / 10000.0;
                        // Appended at the end, so the list keeps the file's line order for the
                        // position-based writers.
                        _cajeos.Add(_cajeo);

					}
				}
				
			}
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
		}
		 
			_reader.Close();
		 
		rutinas.showMessage(ba, "");
		return "";
	}
// Reads a text file line by line and turns each usable line into a _regcajeo, collected in records.
public static String readCajeoFile(BA _ba,String _fname) throws Exception{
anywheresoftware.b4a.objects.collections.List _rows = null;
String _filepath = "";
String _fullname = "";
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _tr = null;
String _line = "";
anywheresoftware.b4a.objects.collections.List _fields = null;
_rows = new anywheresoftware.b4a.objects.collections.List();
_filepath = "";
_fullname = "";
_filepath = rtns._extraer_ruta_fichero(_ba,_fname);
_fullname = rtns._extraer_nombre_fichero(_ba,_fname,anywheresoftware.b4a.keywords.Common.True);
rutinas.showMessage(_ba,"Leyendo "+_fullname+". Espere...");
// Each read replaces the earlier contents.
_cajeos.Clear();
_tr = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_line = "";
// Opened without an existence check; OpenInput on a missing file throws to the caller with _cajeos
// already empty.
_tr.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenInput(_filepath,_fullname).getObject());
try {
while (_tr.Ready()) {
_line = _tr.ReadLine();
// First-line marker rule, applied until the first record is added.
if (_cajeos.getSize()==0) { 
if (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(s.leftText(_ba,_line,1L)))<=122) {
if (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(s.leftText(_ba,_line,1L)))<20) {
_line = s.midText(_ba,_line,(int) (2),(int) (500));
 };
 }else {
_line = s.midText(_ba,_line,(int) (2),(int) (500));
 };
 };
if (_line== null) { 
if (true) break;};
if (_line.length()>5) { 
_fields = s.splitToList(_ba,_line,s._separator);
if (_cajeos.IndexOf(_fields.Get((int) (0)))==-1) { 
_cajeo = new _regcajeo();
_cajeo.Tpk = s.toDouble(_ba,BA.ObjectToString(_fields.Get((int) (0))));
_cajeo.Td = s.toDouble(_ba,BA.ObjectToString(_fields.Get((int) (1))));
_cajeo.Tz = s.toDouble(_ba,BA.ObjectToString(_fields.Get((int) (2))));
try {
_cajeo.Cod = BA.ObjectToString(_fields.Get((int) (3)));
 } 
       catch (Exception e16) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e16);
_cajeo.Cod = "?";};
// Same derivation as _cargar_fichero: Tpk 12 and Td 5 give 12.0005.
_cajeo.PkD = _cajeo.Tpk +(_cajeo.Td /10000.0);
_cajeos.Add((Object)(_cajeo));
 };
 };
 }
}
 catch (Exception e27) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e27);
// Logs the message of the exception that ended reading; the list keeps what was read before it.
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage());
 };
_tr.Close();
rutinas.showMessage(_ba,"");
return "";
}
	/**
	 * A third reader of the same cajeo format, written with db. qualifiers; it fills the same
	 * _cajeos list under the same rules as _cargar_fichero and readCajeoFile.
	 */
	public static String LoadCajeo(BA ba,
			String ruta_cajeo) throws Exception {
		new List();
		List l;
		String linea;
		String path = "";
		String fname = "";
		path = rtns._extraer_ruta_fichero(ba, ruta_cajeo);
		fname = rtns._extraer_nombre_fichero(ba, ruta_cajeo,
				Common.True);
		rutinas
				.showMessage(ba, "Leyendo " + fname + ". Espere...");
		// Each load replaces its contents.
		db._cajeos.Clear();
		File.TextReaderWrapper reader = new File.TextReaderWrapper();
		reader.Initialize(File.OpenInput(path, fname).getObject());
		try {
			while (reader.Ready()) {
				linea = reader.ReadLine();
				if (db._cajeos.getSize() == 0) {
					// first line: drop a leading control or non-ASCII character
					if (Common.Asc(BA.ObjectToChar(s
							.leftText(ba, linea, 1L))) <= 122) {
						if (Common.Asc(BA.ObjectToChar(s
								.leftText(ba, linea, 1L))) < 20) {
							linea = s.midText(ba, linea, 2, 500);
						}
					} else {
						linea = s.midText(ba, linea, 2, 500);
					}
				}
				if (linea == null)
					break;

				if (linea.length() > 5) {
					l = s.splitToList(ba, linea, s._separator);

					if (db._cajeos.IndexOf(l.Get(0)) == -1) {
						db._cajeo = new _regcajeo();
						db._cajeo.Tpk = s.toDouble(ba,
								BA.ObjectToString(l.Get(0)));
						db._cajeo.Td = s.toDouble(ba,
								BA.ObjectToString(l.Get(1)));
						db._cajeo.Tz = s.toDouble(ba,
								BA.ObjectToString(l.Get(2)));
						try {
							db._cajeo.Cod = BA.ObjectToString(l.Get(3));
						} catch (Exception e16) {
							(ba.processBA == null ? ba : ba.processBA).setLastException(e16);
							db._cajeo.Cod = "?";
						}
						// Td is divided by 10000 before being added, so Tpk 7 and Td 120 give
						// 7.012.
						db._cajeo.PkD = db._cajeo.Tpk
								+ db._cajeo.Td / 10000.0;
						db._cajeos.Add(db._cajeo);
					}
				}
			}
		} catch (Exception e36) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e36);
			Common.Log(Common
					.LastException(ba).getMessage());
		}
		reader.Close();
		rutinas.showMessage(ba, "");
		return "";
	}
    // Reads a configuration text file line by line and fills the entries map, keyed by name.
    // The first line may start with a byte order mark, which is stripped.
    public static String loadEntries(BA ba, String definition) throws Exception {
        String pathFile, fileName, line;
        List parsedLine = new List();
        pathFile = rtns._extraer_ruta_fichero(ba, definition);
        fileName = rtns._extraer_nombre_fichero(ba, definition, true);

        // Cleared before opening. There is no existence check, so a missing file throws to the
        // caller with the map empty, and no progress message is shown.
        _cfgs.Clear();
        File.TextReaderWrapper reader = new File.TextReaderWrapper();
        reader.Initialize(Common.File.OpenInput(pathFile, fileName).getObject());
        try {
            while (reader.Ready()) {
                line = reader.ReadLine();
                if (_cfgs.getSize() == 0) {
                    if (Common.Asc(BA.ObjectToChar(s.leftText(ba, line, 1L))) <= 122) {
                        if (Common.Asc(BA.ObjectToChar(s.leftText(ba, line, 1L))) < 20) {
                            line = s.midText(ba, line, 2, 500);
                        }
                    } else {
                        line = s.midText(ba, line, 2, 500);
                    }
                }
                if (line == null) break;
                if (line.length() > 5) {
                    parsedLine = s.splitToList(ba, line, s._separator);
                    // The first value for a name wins.
                    if (_cfgs.ContainsKey(parsedLine.Get(0))) {
                        continue;
                    }
                    // A line with no second column throws inside this try; the line text and
                    // exception are logged, and only that line is lost.
                    try {
                        _cfg = new _regcfg();
                        _cfg.Nm = BA.ObjectToString(parsedLine.Get(0));
                        _cfg.Valor = BA.ObjectToString(parsedLine.Get(1));
                        _cfgs.Put(_cfg.Nm, _cfg);
                    } catch (Exception ex) {
                        (ba.processBA == null ? ba : ba.processBA).setLastException(ex);
                        Common.Log(line + "/" + BA.ObjectToString(Common.LastException(ba)));
                    }
                }
            }
        } catch (Exception ex) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(ex);
            Common.Log(Common.LastException(ba).getMessage());
        }
        reader.Close();
        return "";
    }
    /**
     * Rebuilds _coords from a twelve-column point file keyed by name, with progress messages. A
     * line with fewer than twelve columns or a bad number ends the load through the outer catch,
     * keeping the points read before it.
     */
    public static String _loadcoordinates(BA ba, String _filename) throws Exception {
        List _iniciolineas = new List();
        String _path = "";
        String _filename2 = "";
        String _temp = "";
        File.TextReaderWrapper _tr = null;

        _path = rtns._extraer_ruta_fichero(ba, _filename);
        _filename2 = rtns._extraer_nombre_fichero(ba, _filename, true);
        rutinas.showMessage(ba, "Leyendo " + _filename2 + ". Espere...");

        // Cleared before the file is opened, so a missing file leaves it empty when OpenInput
        // throws.
        _coords.Clear();

        _tr = new File.TextReaderWrapper();
        _tr.Initialize(Common.File.OpenInput(_path, _filename2).getObject());

        try {

            while (_tr.Ready()) {
                _temp = _tr.ReadLine();

                // The first line may start with a marker character that is stripped
                if (_coords.getSize() == 0) {
                    if (Common.Asc(BA.ObjectToChar(s.leftText(ba, _temp, (long) (1)))) <= 122) {
                        if (Common.Asc(BA.ObjectToChar(s.leftText(ba, _temp, (long) (1)))) < 20) {
                            _temp = s.midText(ba, _temp, 2, 500);
                        }

                    } else {
                        _temp = s.midText(ba, _temp, 2, 500);
                    }
                }

                if (_temp == null) {
                    break;
                }

                if (_temp.length() > 5) {
                    _iniciolineas = s.splitToList(ba, _temp, s._separator);
                    // Names already stored keep their first line.
                    if (!(_coords.ContainsKey(_iniciolineas.Get(0)))) {
                        _coord = new _regcoord();

                        _coord.Nm = BA.ObjectToString(_iniciolineas.Get(0));
                        _coord.X = s.toDouble(ba, BA.ObjectToString(_iniciolineas.Get(1)));
                        _coord.Y = s.toDouble(ba, BA.ObjectToString(_iniciolineas.Get(2)));
                        _coord.Z = s.toDouble(ba, BA.ObjectToString(_iniciolineas.Get(3)));
                        // Cod, Capa and Base are copied as text, without trimming.
                        _coord.Cod = BA.ObjectToString(_iniciolineas.Get(4));
                        _coord.Capa = BA.ObjectToString(_iniciolineas.Get(5));
                        _coord.Base = BA.ObjectToString(_iniciolineas.Get(6));
                        _coord.Inst = s.toDouble(ba, BA.ObjectToString(_iniciolineas.Get(7)));
                        _coord.Azimut_Lat = s.toDouble(ba, BA.ObjectToString(_iniciolineas.Get(8)));
                        _coord.Cenital_Lon = s.toDouble(ba, BA.ObjectToString(_iniciolineas.Get(9)));
                        _coord.DistG_Alt = s.toDouble(ba, BA.ObjectToString(_iniciolineas.Get(10)));
                        _coord.Jalon = s.toDouble(ba, BA.ObjectToString(_iniciolineas.Get(11)));
                        _coords.Put(_coord.Nm, _coord);
                    }
                }
            }

        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Log(Common.LastException(ba).getMessage());
        }
        _tr.Close();
        rutinas.showMessage(ba, "");

        return "";
    }
// Reads datum.cfg into _datums, one record per datum name. On the first line a leading
// control byte prefix is cut off before parsing.
public static String  _readdatum(BA ba) throws Exception{
List _l = new List();
// Nothing happens when datum.cfg is missing from ini.rootPath; _datums then keeps its old entries
// and no message is shown.
if (anywheresoftware.b4a.keywords.Common.File.Exists(ini.rootPath,"datum.cfg")) { 
rutinas.showMessage(ba,("Leyendo "+"datum.cfg"+". Espere..."));
_datums.Clear();
File.TextReaderWrapper _d = new File.TextReaderWrapper();
_d.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenInput(ini.rootPath,"datum.cfg").getObject());
try { 
while (_d.Ready()) {
String _ss = _d.ReadLine();
if (_datums.getSize()==0) { 
if (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(s.leftText(ba,_ss,1L)))<=122) { 
if (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(s.leftText(ba,_ss,1L)))<20) { 
_ss = s.midText(ba,_ss,(int) (2),(int) (500));
 };
 }else {
_ss = s.midText(ba,_ss,(int) (2),(int) (500));
 };
 };
if (_ss== null) { 
break;};
if (_ss.length()>5) { 
// The replacement works on the whole line before it is split, so any ETRS89_ED50 text becomes
// Rejilla_NTv2; a datum saved under the first name is loaded under the name of one of the
// built-ins that _createdatumfile adds.
_ss = _ss.replace("ETRS89_ED50","Rejilla_NTv2");
_l = s.splitToList(ba,_ss,s._separator);
// The first name wins; a line whose name matches an existing entry after the replacement is
// skipped.
if (_datums.ContainsKey(_l.Get((int) (0)))==false) { 
_datum = new _regdatum();
_datum.Nm = BA.ObjectToString(_l.Get((int) (0)));
// Columns 1 to 9 follow the order saveDatum writes, so a saved file reads back with the same
// values.
_datum.SemiEje_Mayor = s.toDouble(ba,BA.ObjectToString(_l.Get((int) (1))));
_datum.Aplanamiento = s.toDouble(ba,BA.ObjectToString(_l.Get((int) (2))));
_datum.Despl_X = s.toDouble(ba,BA.ObjectToString(_l.Get((int) (3))));
_datum.Despl_Y = s.toDouble(ba,BA.ObjectToString(_l.Get((int) (4))));
_datum.Despl_Z = s.toDouble(ba,BA.ObjectToString(_l.Get((int) (5))));
_datum.Giro_X = s.toDouble(ba,BA.ObjectToString(_l.Get((int) (6))));
_datum.Giro_Y = s.toDouble(ba,BA.ObjectToString(_l.Get((int) (7))));
_datum.Giro_Z = s.toDouble(ba,BA.ObjectToString(_l.Get((int) (8))));
_datum.Escala = s.toDouble(ba,BA.ObjectToString(_l.Get((int) (9))));
_datums.Put((Object)(_datum.Nm),(Object)(_datum));
 };
 };
 }
;
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
 };
_d.Close();
rutinas.showMessage(ba,"");
 };
return "";
}
    /**
     * Loads the level file into _niveles, keyed by each row's first field. It always returns "",
     * even when reading stops early.
     */
    public static String cargarFichero(BA ba, String _archivo) throws Exception {
        new List();
        String ruta = rtns._extraer_ruta_fichero(ba, _archivo);
        String nombreBase = rtns._extraer_nombre_fichero(ba, _archivo, true);
        rutinas.showMessage(ba, "Leyendo " + nombreBase + ". Espere...");
        // Entries from an earlier load are dropped, so _niveles holds only this file's rows.
        _niveles.Clear();
        File.TextReaderWrapper reader = new File.TextReaderWrapper();
        // No existence check; OpenInput throws to the caller for a missing file.
        reader.Initialize(Common.File.OpenInput(ruta, nombreBase).getObject());
        try {
            while (reader.Ready()) {
                String linea = reader.ReadLine();
                // First line: drop a leading non-text prefix before parsing
                if (_niveles.getSize() == 0) {
                    if (Common.Asc(BA.ObjectToChar(s.leftText(ba, linea, 1L))) <= 122) {
                        if (Common.Asc(BA.ObjectToChar(s.leftText(ba, linea, 1L))) < 20) {
                            linea = s.midText(ba, linea, 2, 500);
                        }
                    } else {
                        linea = s.midText(ba, linea, 2, 500);
                    }
                }
                if (linea == null) {
                    break;
                }
                if (linea.length() > 5) {
                    List partes = s.splitToList(ba, linea, s._separator);
                    // Keeps the first row for each name.
                    if (!_niveles.ContainsKey(partes.Get(0))) {
                        _nivel = new _regnivel();
                        _nivel.Nm = BA.ObjectToString(partes.Get(0));
                        // level to level4 all refer to _nivel, so each assignment fills the record
                        // put below.
                        _regnivel level = _nivel;
                        level.Cota1 = s.toDouble(ba, BA.ObjectToString(partes.Get(1)));
                        _regnivel level2 = _nivel;
                        level2.Lant = s.toDouble(ba, BA.ObjectToString(partes.Get(2)));
                        _regnivel level3 = _nivel;
                        level3.Lpos = s.toDouble(ba, BA.ObjectToString(partes.Get(3)));
                        _regnivel level4 = _nivel;
                        level4.Cota2 = s.toDouble(ba, BA.ObjectToString(partes.Get(4)));
                        try {
                            // Des is optional: a row with five columns still loads, with Des set
                            // to "?".
                            _nivel.Des = BA.ObjectToString(partes.Get(5));
                        } catch (Exception e) {
                            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                            _nivel.Des = "?";
                        }
                        _niveles.Put(_nivel.Nm, _nivel);
                    }
                }
            }
        } catch (Exception e2) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e2);
            Common.Log(Common.LastException(ba).getMessage());
        }
        reader.Close();
        rutinas.showMessage(ba, "");
        return "";
    }
	/**
	 * Rebuilds _peraltes from a four-column file, keyed by the number in column 0, with progress
	 * messages. Nombre_Fichero receives the folder, and the parameter Fichero is reused for the
	 * bare file name.
	 */
	public static String readPeraltes(anywheresoftware.b4a.BA ba, String Fichero) throws Exception{
		String linea;
		String Nombre_Fichero = "";
		List ListaCarga = new List();
		
		Nombre_Fichero = rtns._extraer_ruta_fichero(ba, Fichero);
		Fichero = rtns._extraer_nombre_fichero(ba, Fichero, true);
	
	    rutinas.showMessage(ba, "Leyendo " + Fichero + ". Espere...");
	    
	    _peraltes.Clear();
	    
	    File.TextReaderWrapper Read_4k_File = new File.TextReaderWrapper();
		// No existence check; a missing file throws from OpenInput with the map already cleared.
		Read_4k_File.Initialize(Common.File.OpenInput(Nombre_Fichero, Fichero).getObject());
						
		try {
			  
			while (Read_4k_File.Ready()) {
				linea	= Read_4k_File.ReadLine();
									
				// on the first line, drop a leading control or non-ASCII marker character
				if (_peraltes.getSize()==0) {
					if (Common.Asc(BA.ObjectToChar(s.leftText(ba, linea, 1))) <= 122) {
						if (Common.Asc(BA.ObjectToChar(s.leftText(ba, linea, 1))) < 20)
							linea = s.midText(ba, linea, 2, 500) ;
					}
					else 
						linea = s.midText(ba, linea, 2, 500);
				}
					
				if (linea == null) 
					break;
						
		        if (linea.length()>5){
		        	ListaCarga = s.splitToList(ba, linea, s._separator);
		        	
		        	// The key is the parsed number, so "10" and "10.0" count as the same Pk and
		        	// only the first is stored.
		        	if (_peraltes.ContainsKey(s.toDouble(ba, BA.ObjectToString(ListaCarga.Get(0)))) == false) {
			        	_peralte = new _regperalte();
			        	
			            _peralte.Pk_Izq = s.toDouble(ba, BA.ObjectToString(ListaCarga.Get(0)));
			            _peralte.Perlt_Izq = s.toDouble(ba, BA.ObjectToString(ListaCarga.Get(1)));
			            _peralte.Pk_Der = s.toDouble(ba, BA.ObjectToString(ListaCarga.Get(2)));
			            _peralte.Perlt_Der = s.toDouble(ba, BA.ObjectToString(ListaCarga.Get(3)));
			            
		        		// All four columns must parse; a short or bad line ends the load through
		        		// the outer catch.
		        		_peraltes.Put(_peralte.Pk_Izq, _peralte);
		        	}
				}
			}
	
			}
		catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.Log(Common.LastException(ba).getMessage());
							
		}

		  Read_4k_File.Close();
		  
		  rutinas.showMessage(ba, "");
		  
		  return "";
	}
    /**
     * Reads the file into _plantas, replacing its contents, and clears _peraltes. Always returns
     * "".
     */
    public static String loadPlantas(BA ba, String filePath) throws Exception {
        String _currentPath = "";
        File.TextReaderWrapper _tr = null;
        String _record = "";
        List _fields = new List();

        _currentPath = rtns._extraer_ruta_fichero(ba, filePath);
        filePath = rtns._extraer_nombre_fichero(ba, filePath, true);
        rutinas.showMessage(ba, "Leyendo " + filePath + ". Espere...");
        _plantas.Clear();
        _tr = new File.TextReaderWrapper();
        // No existence check before OpenInput.
        _tr.Initialize(File.OpenInput(_currentPath, filePath).getObject());
        try {
            while (_tr.Ready() == true) {
                _record = _tr.ReadLine();
                // On the first record, drop a leading non-text character
                if (_plantas.getSize() == 0) {
                    // Codes from 20 to 122 are kept as they are. Anything below 20 or above 122
                    // ('z') triggers the clean-up. The check runs only while _plantas is still
                    // empty.
                    if (Common.Asc(BA.ObjectToChar(s.leftText(ba, _record, 1L))) <= 122) {
                        if (Common.Asc(BA.ObjectToChar(s.leftText(ba, _record, 1L))) < 20)
                            _record = s.midText(ba, _record, 2, 500);
                    } else
                        _record = s.midText(ba, _record, 2, 500);
                }

                if (_record == null)
                    break;
                if (_record.length() > 5) {
                    _fields = s.splitToList(ba, _record, s._separator);
                    // The key comes from column 1 and column 0 is never read, matching
                    // _writeplantasfile, which writes Pki into both of the first two columns.
                    if (_plantas.ContainsKey(s.toDouble(ba, BA.ObjectToString(_fields.Get(1)))) == false) {
                        _planta = new _regplanta();
                        _planta.Pki = s.toDouble(ba, BA.ObjectToString(_fields.Get(1)));
                        _planta.X = s.toDouble(ba, BA.ObjectToString(_fields.Get(2)));
                        _planta.Y = s.toDouble(ba, BA.ObjectToString(_fields.Get(3)));
                        _planta.Azimut = s.toDouble(ba, BA.ObjectToString(_fields.Get(4)));
                        _planta.Radio_Ini = s.toDouble(ba, BA.ObjectToString(_fields.Get(5)));
                        _planta.Parm_A = s.toDouble(ba, BA.ObjectToString(_fields.Get(6)));
                        _planta.Radio_Fin = s.toDouble(ba, BA.ObjectToString(_fields.Get(7)));
                        _planta.Longitud = s.toDouble(ba, BA.ObjectToString(_fields.Get(8)));
                        // The first line for each Pki wins.
                        _plantas.Put(_planta.Pki, _planta);
                    }
                }
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Log(Common.LastException(ba).getMessage());
        }

        _tr.Close();
        // Runs after every load attempt, including one cut short by an error, so _peraltes must be
        // reloaded after _plantas.
        if (_peraltes.getSize() != 0)
            _peraltes.Clear();
        rutinas.showMessage(ba, "");
        return "";
    }
    /**
     * Reads the points file into _ptosscl keyed by name, but only when the file exists; a missing
     * file leaves the map untouched and shows nothing.
     */
    public static String _cargar_puntos(BA ba, String _ruta_fichero) throws Exception {
        new List();
        String _carpeta_puntos = rtns._extraer_ruta_fichero(ba, _ruta_fichero);
        String _fichero_puntos = rtns._extraer_nombre_fichero(ba, _ruta_fichero, true);
        File file = Common.File;
        if (File.Exists(_carpeta_puntos, _fichero_puntos)) {
            rutinas.showMessage(ba, "Leyendo " + _fichero_puntos + ". Espere...");
            // Cleared only after the existence check passes.
            db._ptosscl.Clear();
            File.TextReaderWrapper textReaderWrapper = new File.TextReaderWrapper();
            File file2 = Common.File;
            textReaderWrapper.Initialize(File.OpenInput(_carpeta_puntos, _fichero_puntos).getObject());
            try {
                while (textReaderWrapper.Ready()) {
                    String _arch = textReaderWrapper.ReadLine();
                    // The first line may start with a marker character; drop it.
                    if (db._ptosscl.getSize() == 0) {
                        if (Common.Asc(BA.ObjectToChar(s.leftText(ba, _arch, 1L))) <= 122) {
                            if (Common.Asc(BA.ObjectToChar(s.leftText(ba, _arch, 1L))) < 20) {
                                _arch = s.midText(ba, _arch, 2, 500);
                            }
                        } else {
                            _arch = s.midText(ba, _arch, 2, 500);
                        }
                    }
                    if (_arch == null) {
                        break;
                    } else if (_arch.length() > 5) {
                        List _datospunto = s.splitToList(ba, _arch, s._separator);
                        // Names already loaded keep their first line.
                        if (!db._ptosscl.ContainsKey(_datospunto.Get(0))) {
                            _ptoscl = new _regptosscl();
                            _ptoscl.Nm = BA.ObjectToString(_datospunto.Get(0));
                            _ptoscl.X_Local = s.toDouble(ba, BA.ObjectToString(_datospunto.Get(1)));
                            _ptoscl.Y_Local = s.toDouble(ba, BA.ObjectToString(_datospunto.Get(2)));
                            _ptoscl.Z_Local = s.toDouble(ba, BA.ObjectToString(_datospunto.Get(3)));
                            _ptoscl.X_Datum = s.toDouble(ba, BA.ObjectToString(_datospunto.Get(4)));
                            _ptoscl.Y_Datum = s.toDouble(ba, BA.ObjectToString(_datospunto.Get(5)));
                            _ptoscl.Z_Datum = s.toDouble(ba, BA.ObjectToString(_datospunto.Get(6)));
                            _ptoscl.Control = BA.ObjectToString(_datospunto.Get(7));
                            // USAR rule traced: a ninth column "TRUE" or "true" gives true,
                            // "false" or any other text leaves the default false, and a line with
                            // only eight columns gives true.
                            if (_datospunto.getSize() >= 9) {
                                if (BA.ObjectToString(_datospunto.Get(8)).toLowerCase().equals("true")) {
                                    _ptoscl.USAR = true;
                                }
                            } else {
                                _ptoscl.USAR = true;
                            }
                            db._ptosscl.Put(_ptoscl.Nm, _ptoscl);
                        }
                    }
                }
            } catch (Exception e) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                Common.Log(Common.LastException(ba).getMessage());
            }
            textReaderWrapper.Close();
            rutinas.showMessage(ba, "");
        }
        return "";
    }
// Reads the point records of a text file and stores the active ones in _ptosscl, keyed by name.
public static String _fabrirptosscl_activos(BA ba, String _fichero) throws Exception{
List _arrfields = null;
String _ruta = "";
String _nombrefichero = "";
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _textreader = null;
String _linea = "";
_arrfields = new List();
_ruta = rtns._extraer_ruta_fichero(ba,_fichero);
_nombrefichero = rtns._extraer_nombre_fichero(ba,_fichero,Common.True);
// When the file is missing, nothing is cleared and no message is shown.
if (Common.File.Exists(_ruta,_nombrefichero)) {
rutinas.showMessage(ba,"Leyendo "+_nombrefichero+". Espere...");
_ptosscl.Clear();
_textreader = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_textreader.Initialize(Common.File.OpenInput(_ruta,_nombrefichero).getObject());
try {
while (_textreader.Ready()) {
_linea = _textreader.ReadLine();
// Until a record is stored, a leading control or non-ASCII character is dropped from the line.
if (_ptosscl.getSize()==0) { 
if (Common.Asc(BA.ObjectToChar(s.leftText(ba,_linea,(long) (1))))<=122) { 
if (Common.Asc(BA.ObjectToChar(s.leftText(ba,_linea,(long) (1))))<20) { 
_linea = s.midText(ba,_linea,(int) (2),(int) (500));
 };
 }else {
_linea = s.midText(ba,_linea,(int) (2),(int) (500));
 };
 };
if (_linea.length()>5) { 
_arrfields = s.splitToList(ba,_linea,s._separator);
// Column 8 must equal "true" exactly, letter case included; a line with fewer than nine columns
// throws here and ends the load.
if ((_arrfields.Get((int) (8))).equals((Object)("true"))) { 
_ptoscl = new _regptosscl();
_ptoscl.Nm = BA.ObjectToString(_arrfields.Get((int) (0)));
_ptoscl.X_Local = BA.ObjectToNumber(_arrfields.Get((int) (1)));
_ptoscl.Y_Local = BA.ObjectToNumber(_arrfields.Get((int) (2)));
_ptoscl.Z_Local = BA.ObjectToNumber(_arrfields.Get((int) (3)));
_ptoscl.X_Datum = BA.ObjectToNumber(_arrfields.Get((int) (4)));
_ptoscl.Y_Datum = BA.ObjectToNumber(_arrfields.Get((int) (5)));
_ptoscl.Z_Datum = BA.ObjectToNumber(_arrfields.Get((int) (6)));
_ptoscl.Control = BA.ObjectToString(_arrfields.Get((int) (7)));
// This repeats the column 8 test above, so every point stored by this method has USAR true.
if (_arrfields.getSize()>=9 && (_arrfields.Get((int) (8))).equals((Object)("true"))) { 
_ptoscl.USAR = Common.True;
 };
// No duplicate check: a later active line with the same name replaces the earlier point.
_ptosscl.Put((Object)(_ptoscl.Nm),(Object)(_ptoscl));
 };
 };
 }
;
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.Log(Common.LastException(ba).getMessage());
 };
_textreader.Close();
rutinas.showMessage(ba,"");
 };
return "";
}
/**
 * Rebuilds _resgs from a twelve-column station file keyed by name, with progress messages; the
 * first line for a name wins.
 */
public static String loadStations(BA ba, String fullPath) throws Exception{
List _lineas = new List();
String _sruta = "";
String _sfile = "";
_sruta = rtns._extraer_ruta_fichero(ba,fullPath);
_sfile = rtns._extraer_nombre_fichero(ba,fullPath,anywheresoftware.b4a.keywords.Common.True);
rutinas.showMessage(ba,"Leyendo "+_sfile+". Espere...");
// Reloading discards previous entries.
_resgs.Clear();
File.TextReaderWrapper _ts = new File.TextReaderWrapper();
String _s = "";
// No existence check; a missing file throws from OpenInput after the map was cleared.
_ts.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenInput(_sruta,_sfile).getObject());
try {
while (_ts.Ready()) {
_s = _ts.ReadLine();
 // Strip a leading marker from the first line of the file
if (_resgs.getSize()==0) { 
if (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(s.leftText(ba,_s,(long) (1))))<=122) { 
if (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(s.leftText(ba,_s,(long) (1))))<20) { 
_s = s.midText(ba,_s,(int) (2),(int) (500));
 };
 }else {
_s = s.midText(ba,_s,(int) (2),(int) (500));
 };
 };
if (_s== null) { 
break;};
if (_s.length()>5) { 
_lineas = s.splitToList(ba,_s,s._separator);
if (_resgs.ContainsKey(_lineas.Get((int) (0)))==anywheresoftware.b4a.keywords.Common.False) { 
_resg = new _regresg();
_resg.Nm /*String*/  = BA.ObjectToString(_lineas.Get((int) (0)));
// A line with fewer than twelve fields throws here, which ends the load and keeps the stations read
// so far.
_resg.X /*double*/  = s.toDouble(ba,BA.ObjectToString(_lineas.Get((int) (1))));
_resg.Y /*double*/  = s.toDouble(ba,BA.ObjectToString(_lineas.Get((int) (2))));
_resg.Z /*double*/  = s.toDouble(ba,BA.ObjectToString(_lineas.Get((int) (3))));
_resg.Cod /*String*/  = BA.ObjectToString(_lineas.Get((int) (4)));
_resg.Capa /*String*/  = BA.ObjectToString(_lineas.Get((int) (5)));
_resg.Base /*String*/  = BA.ObjectToString(_lineas.Get((int) (6)));
_resg.Inst /*double*/  = s.toDouble(ba,BA.ObjectToString(_lineas.Get((int) (7))));
_resg.Azimut_Lat /*double*/  = s.toDouble(ba,BA.ObjectToString(_lineas.Get((int) (8))));
_resg.Cenital_Lon /*double*/  = s.toDouble(ba,BA.ObjectToString(_lineas.Get((int) (9))));
_resg.DistG_Alt /*double*/  = s.toDouble(ba,BA.ObjectToString(_lineas.Get((int) (10))));
_resg.Jalon /*double*/  = s.toDouble(ba,BA.ObjectToString(_lineas.Get((int) (11))));
// Stored under the raw Nm text, without trimming.
_resgs.Put(_resg.Nm /*String*/ ,(Object)(_resg));
 };
 };
 }
} 
catch (Exception e84) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e84);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
 };
_ts.Close();
rutinas.showMessage(ba,"");
return "";
}
/**
 * Refills _scls from scl.cfg in ini.rootPath. The map is cleared before the existence check, so
 * when scl.cfg is missing it ends up empty, with no message.
 */
public static String  _loadconfig(BA _ba) throws Exception{
anywheresoftware.b4a.objects.collections.List _campos = null;
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _tr = null;
String _inputstring = "";
String _path = "";
_campos = new anywheresoftware.b4a.objects.collections.List();
_path = ini.rootPath;
_scls.Clear();
if (Common.File.Exists(_path,"scl.cfg")) { 
rutinas.showMessage(_ba,"Leyendo "+"scl.cfg"+". Espere...");
_tr = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_tr.Initialize(Common.File.OpenInput(_path,"scl.cfg").getObject());
_inputstring = "";
try { 
while (_tr.Ready()) {
_inputstring = _tr.ReadLine();
// strip leading non-text characters from the first line
if (_scls.getSize()==0) { 
if (Common.Asc(BA.ObjectToChar(s.leftText(_ba,_inputstring,(long) (1))))<=122) { 
if (Common.Asc(BA.ObjectToChar(s.leftText(_ba,_inputstring,(long) (1))))<20) { 
_inputstring = s.midText(_ba,_inputstring,(int) (2),(int) (500));
 };
 }else {
_inputstring = s.midText(_ba,_inputstring,(int) (2),(int) (500));
 };
 };
if (_inputstring== null) { 
if (true) break;};
if (_inputstring.length()>5) { 
_campos = s.splitToList(_ba,_inputstring,s._separator);
// The duplicate test uses the untrimmed column 0 while the record is stored under the trimmed
// name, so two lines that differ only in spaces both pass, and the later one replaces the earlier
// under the same key.
if (!_scls.ContainsKey(_campos.Get((int) (0)))) { 
_scl = new _regscl();
// Initialize sets Datum and Huso to "", the values they keep when the optional columns are absent.
_scl.Initialize();
_scl.Nm = BA.ObjectToString(_campos.Get((int) (0))).trim();
_scl.Despl_X = s.toDouble(_ba,BA.ObjectToString(_campos.Get((int) (1))));
_scl.Despl_Y = s.toDouble(_ba,BA.ObjectToString(_campos.Get((int) (2))));
_scl.Coseno_D = s.toDouble(_ba,BA.ObjectToString(_campos.Get((int) (3))));
_scl.Seno_D = s.toDouble(_ba,BA.ObjectToString(_campos.Get((int) (4))));
_scl.Despl_Z = s.toDouble(_ba,BA.ObjectToString(_campos.Get((int) (5))));
_scl.Pend_X = s.toDouble(_ba,BA.ObjectToString(_campos.Get((int) (6))));
_scl.Pend_Y = s.toDouble(_ba,BA.ObjectToString(_campos.Get((int) (7))));
// Datum and Huso are optional trailing fields
if (_campos.getSize()>=10) { 
// Needs at least ten columns: with nine, neither Datum nor Huso is taken.
_scl.Datum = BA.ObjectToString(_campos.Get((int) (8)));
_scl.Huso = BA.ObjectToString(_campos.Get((int) (9)));
 };
_scls.Put((Object)(_scl.Nm),(Object)(_scl));
 };
 };
 }
;
 } 
       catch (Exception e288) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e288);
Common.Log(Common.LastException(_ba).getMessage());
 };
_tr.Close();
rutinas.showMessage(_ba,"");
 };
return "";
}
    /**
     * Rebuilds _secctuneles from a file in the same nine-column layout as the plan file, keyed by
     * the Pki in column 1, with progress messages. There is no existence check before OpenInput.
     */
    public static String loadTunnelSections(BA ba, String rutaFichero) throws Exception {
        List               lista             = new List();
        String             nombreFichero     = "";
        String             rutaSolo          = rtns._extraer_ruta_fichero(ba, rutaFichero);
        String             texto             = "";
        nombreFichero = rtns._extraer_nombre_fichero(ba, rutaFichero, true);
        rutinas.showMessage(ba, "Leyendo " + nombreFichero + ". Espere...");
        _secctuneles.Clear();
        File.TextReaderWrapper f                    = new File.TextReaderWrapper();
        File                   fs                   = Common.File;
        f.Initialize(File.OpenInput(rutaSolo, nombreFichero).getObject());
        try {
            while (f.Ready()) {
                texto = f.ReadLine();
                if (_secctuneles.getSize() == 0) {
                    // Eliminar los dos primeros caracteres de la cabecera si el primero
                    // es un caracter de control o esta por encima de 'z'
                    if (Common.Asc(BA.ObjectToChar(s.leftText(ba, texto, 1L))) <= 122) {
                        if (Common.Asc(BA.ObjectToChar(s.leftText(ba, texto, 1L))) < 20)
                        {
                            texto = s.midText(ba, texto, 2, 500);
                        }
                    }
                    else {
                        texto = s.midText(ba, texto, 2, 500);
                    }
                }
                if (texto == null) {
                    break;
                }
                // Lines of more than five characters need columns 1 to 8; column 0 is not read.
                if (texto.length() > 5) {
                    lista = s.splitToList(ba, texto, s._separator);
                    // Comprobar que no existe ya el Pki en el mapa
                    if (_secctuneles.ContainsKey(s.toDouble(ba, BA.ObjectToString(lista.Get(1)))) == false) { // no existe
                        // A new object per line is needed because the map keeps the reference.
                        // After loading, _secctunel points at the last stored record.
                        _secctunel = new _regsecctunel();
                        _secctunel.Pki = s.toDouble(ba, BA.ObjectToString(lista.Get(1)));
                        _secctunel.X = s.toDouble(ba, BA.ObjectToString(lista.Get(2)));
                        _secctunel.Y = s.toDouble(ba, BA.ObjectToString(lista.Get(3)));
                        _secctunel.Azimut = s.toDouble(ba, BA.ObjectToString(lista.Get(4)));
                        _secctunel.Radio_Ini = s.toDouble(ba, BA.ObjectToString(lista.Get(5)));
                        _secctunel.Parm_A = s.toDouble(ba, BA.ObjectToString(lista.Get(6)));
                        _secctunel.Radio_Fin = s.toDouble(ba, BA.ObjectToString(lista.Get(7)));
                        _secctunel.Longitud = s.toDouble(ba, BA.ObjectToString(lista.Get(8)));
                        _secctuneles.Put(_secctunel.Pki, _secctunel);
                    }
                    
                }
                
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Log(Common.LastException(ba).getMessage());
        }
        f.Close();
        rutinas.showMessage(ba, "");
        return "";
    }
	/**
	 * Loads the file into _anchos, keyed by Pk, after clearing what it held; the result is always
	 * an empty string.
	 */
	public static String readFile(anywheresoftware.b4a.BA ba,String file_path) throws Exception {
		List list;
		String path = rtns._extraer_ruta_fichero(ba, file_path);
		String filename = rtns._extraer_nombre_fichero(ba, file_path, Common.True);
		String line;
		File.TextReaderWrapper tr;
		_anchos.Clear();
		tr = new File.TextReaderWrapper();
		list = new List();
		// No existence check and no progress message.
		tr.Initialize((File.OpenInput(path, filename).getObject()));
		try
	{
		while (tr.Ready()) 
		{
			// While _anchos is empty, each line is checked: a first character code above 122 or
			// below 20 sends the line through s.midText from position 2, the same outcome as the
			// nested test in the other loaders.
			line = tr.ReadLine();
			// the first line is cleaned when its first character is outside the expected range
			if (_anchos.getSize() == 0 && Common.Asc(BA.ObjectToChar(s.leftText(ba, line,(long)(1)))) > 122)
				line = s.midText(ba, line,2,500);
			else if (_anchos.getSize() == 0 && Common.Asc(BA.ObjectToChar(s.leftText(ba, line,(long)(1)))) < 20)
				line = s.midText(ba, line,2,500);
			if (line == null) {
				break;
			}
			if (line.length() > 5) 
			{
				//split the line on the separator
				list = s.splitToList(ba, line, s._separator);
				// repeated PK are discarded
				if (!_anchos.ContainsKey(s.toDouble(ba, BA.ObjectToString(list.Get(0)))))
				{
					_ancho = new _regancho();	
					// Pk is parsed twice, once for the duplicate test and once here; both give the
					// same double, so the stored key matches the test.
					_ancho.Pk = s.toDouble(ba, BA.ObjectToString(list.Get(0)));
					_ancho.Arc_Izq = s.toDouble(ba, BA.ObjectToString(list.Get(1)));
					_ancho.Pend_ArcIzq = s.toDouble(ba, BA.ObjectToString(list.Get(2)));
					_ancho.Calz_Izq = s.toDouble(ba, BA.ObjectToString(list.Get(3)));
					_ancho.Calz_Der = s.toDouble(ba, BA.ObjectToString(list.Get(4)));
					_ancho.Arc_Der = s.toDouble(ba, BA.ObjectToString(list.Get(5)));
					_ancho.Pend_ArcDer = s.toDouble(ba, BA.ObjectToString(list.Get(6)));				
					// The first line for each Pk wins; all seven columns must parse, or the load
					// stops with what was already stored.
					_anchos.Put(_ancho.Pk,_ancho);
				}
			}
		}
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);Common.Log(Common.LastException(ba).getMessage()
			);
		}
		tr.Close();
		
		return "";
	}
 /**
  * Fills _firmes from the file named by _filterval, one entry per line keyed by Pk, and returns
  * an empty string; _firme is left at the last record built.
  */
 public static String  _loadrecords(BA ba,String _filterval) throws Exception{
List _campos = null;
String _rl = "";
String _f1 = "";
String _f2 = "";
File.TextReaderWrapper _tr = null;
_campos = new List();
_f1 = rtns._extraer_ruta_fichero(ba,_filterval);
_f2 = rtns._extraer_nombre_fichero(ba,_filterval,true);
_firmes.Clear();
_tr = new File.TextReaderWrapper();
// Opened without an existence check or progress message.
_tr.Initialize(Common.File.OpenInput(_f1,_f2).getObject());
try { while (_tr.Ready()) {
_rl = _tr.ReadLine();
 // The first line may start with leading marker characters that are skipped
if (_firmes.getSize()==0) { if (Common.Asc(BA.ObjectToChar(s.leftText(ba,_rl,1L)))<=122) { if (Common.Asc(BA.ObjectToChar(s.leftText(ba,_rl,1L)))<20) { _rl = s.midText(ba,_rl,2,500);
 };
 }else {
_rl = s.midText(ba,_rl,2,500);
 };
 };
if (_rl== null) { 
break;};
if (_rl.length()>5) { 
_campos = s.splitToList(ba,_rl,s._separator);
// Column 0 is parsed here first; if it fails, the outer catch ends the load before the inner try
// is reached.
if (!_firmes.ContainsKey(s.toDouble(ba,BA.ObjectToString(_campos.Get(0))))) { 
_firme = new _regfirme();
// Inside this try a failing column stops filling the record, but the record is still put into the
// map below, with Pk and the columns before the failure set. The rest keep Java defaults, 0 or
// null for the Vector_* texts, since Initialize is not called.
try { _firme.Pk = s.toDouble(ba,BA.ObjectToString(_campos.Get(0)));
_firme.Espesor = s.toDouble(ba,BA.ObjectToString(_campos.Get(1)));
_firme.Pend_Sub = s.toDouble(ba,BA.ObjectToString(_campos.Get(2)));
// Limatesa goes through s.toInt and is the only integer column.
_firme.Limatesa = s.toInt(ba,_campos.Get(3));
_firme.Vector_FIzq = s.trimText(ba,BA.ObjectToString(_campos.Get(4)));
_firme.Vector_FDer = s.trimText(ba,BA.ObjectToString(_campos.Get(5)));
_firme.Talud_Izq = s.toDouble(ba,BA.ObjectToString(_campos.Get(6)));
_firme.Berma_Izq = s.toDouble(ba,BA.ObjectToString(_campos.Get(7)));
_firme.Pend_BIzq = s.toDouble(ba,BA.ObjectToString(_campos.Get(8)));
_firme.Berma_Der = s.toDouble(ba,BA.ObjectToString(_campos.Get(9)));
_firme.Pend_BDer = s.toDouble(ba,BA.ObjectToString(_campos.Get(10)));
_firme.Talud_Der = s.toDouble(ba,BA.ObjectToString(_campos.Get(11)));
_firme.Vector_SRIzq = s.trimText(ba,BA.ObjectToString(_campos.Get(12)));
_firme.Vector_SRDer = s.trimText(ba,BA.ObjectToString(_campos.Get(13)));
 } 
       catch (Exception e42) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e42);
Common.Log(Common.LastException(ba).getMessage());
 };
// Runs whether or not the inner try finished.
_firmes.Put(_firme.Pk,_firme);
};
 };
 }
} 
       catch (Exception e54) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e54);
Common.Log(Common.LastException(ba).getMessage());
 };
_tr.Close();
return "";
}
    /**
     * Errors while reading are only logged, and the result is always an empty string.
     */
    public static String loadMedianRecords(BA ba, String filename) throws Exception {
        List records = new List();
        String ruta = rtns._extraer_ruta_fichero(ba, filename);
        String nombreFichero = rtns._extraer_nombre_fichero(ba, filename, true);

        _medianas.Clear();

        File.TextReaderWrapper tr = new File.TextReaderWrapper();
        // No existence check or progress message; OpenInput on a missing file throws with the map
        // already empty.
        tr.Initialize(Common.File.OpenInput(ruta, nombreFichero).getObject());

        try {
            while (tr.Ready()) {
                String line = tr.ReadLine();

                // On the first line, drop a leading control or non-ASCII character
                if (_medianas.getSize() == 0) {
                    if (Common.Asc(BA.ObjectToChar(s.leftText(ba, line, 1L))) <= 122) {
                        if (Common.Asc(BA.ObjectToChar(s.leftText(ba, line, 1L))) < 20) {
                            line = s.midText(ba, line, 2, 500);
                        }
                    } else {
                        line = s.midText(ba, line, 2, 500);
                    }
                }

                if (line == null) break;

                if (line.length() > 5) {
                    List fieldList = s.splitToList(ba, line, s._separator);

                    // Check if record already exists
                    if (!_medianas.ContainsKey(s.toDouble(ba, BA.ObjectToString(fieldList.Get(0))))) {
                        _mediana = new _regmediana();
                        // Thirteen columns are required, Pk first; a shorter line ends the load
                        // through the outer catch.
                        _mediana.Pk = s.toDouble(ba, BA.ObjectToString(fieldList.Get(0)));
                        _mediana.Arc_Izq = s.toDouble(ba, BA.ObjectToString(fieldList.Get(1)));
                        _mediana.Nulo1 = s.toDouble(ba, BA.ObjectToString(fieldList.Get(2)));
                        _mediana.BerIntIzq = s.toDouble(ba, BA.ObjectToString(fieldList.Get(3)));
                        _mediana.PendBerIntIzq = s.toDouble(ba, BA.ObjectToString(fieldList.Get(4)));
                        _mediana.SemiAncIzq = s.toDouble(ba, BA.ObjectToString(fieldList.Get(5)));
                        _mediana.Excentricidad = s.toDouble(ba, BA.ObjectToString(fieldList.Get(6)));
                        _mediana.Profundidad = s.toDouble(ba, BA.ObjectToString(fieldList.Get(7)));
                        _mediana.SemiAncDer = s.toDouble(ba, BA.ObjectToString(fieldList.Get(8)));
                        _mediana.BerIntDer = s.toDouble(ba, BA.ObjectToString(fieldList.Get(9)));
                        _mediana.PendBerIntDer = s.toDouble(ba, BA.ObjectToString(fieldList.Get(10)));
                        _mediana.Arc_Der = s.toDouble(ba, BA.ObjectToString(fieldList.Get(11)));
                        _mediana.Nulo2 = s.toDouble(ba, BA.ObjectToString(fieldList.Get(12)));

                        // _mediana ends up holding the last record added.
                        _medianas.Put(_mediana.Pk, _mediana);
                    }
                }
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Log(Common.LastException(ba).getMessage());
        }

        tr.Close();
        return "";
    }
    /**
     * Rebuilds _taludes from the given file, one record per line, keyed by its Pk value; the
     * return value is always an empty string.
     */
    public static String _loadtaludfile(BA ba, String _filename) throws Exception {
        List _alineas;
        _alineas = new List();
        File.TextReaderWrapper _reader;
        String _path;
        String _file;
        _path = rtns._extraer_ruta_fichero(ba, _filename);
        _file = rtns._extraer_nombre_fichero(ba, _filename, true);
        // Clearing means each load replaces the previous contents.
        _taludes.Clear();
        _reader = new File.TextReaderWrapper();
        // No existence check before opening.
        _reader.Initialize(Common.File.OpenInput(_path, _file).getObject());
        try {
            while (_reader.Ready()) {
                String _line;
                _line = _reader.ReadLine();
                // On the first line, strip a leading marker character outside the text range
                if (_taludes.getSize() == 0) {
                    // One combined test: a first character code above 122 or below 20, on a line
                    // read while the map is empty, sends the line through s.midText from position
                    // 2.
                    if (Common.Asc(BA.ObjectToChar(s.leftText(ba, _line, (long) (1))))
                            > 122 || Common.Asc(
                            BA.ObjectToChar(s.leftText(ba, _line, (long) (1)))) < 20) {
                        _line = s.midText(ba, _line, 2, 500);
                    }
                }
                if (_line == null)
                    break;
                if (_line.length() > 5) {
                    _alineas = s.splitToList(ba, _line, s._separator);
                    if (!_taludes.ContainsKey(s.toDouble(ba, BA.ObjectToString(_alineas.Get((int) (0)))))) {
                        _talud = new _regtalud();
                        // As in _loadrecords, a failing column is logged and the partly filled
                        // record is still stored. Pk itself cannot fail here, because the
                        // duplicate test above has already parsed it.
                        try {
                            _talud.Pk = s.toDouble(ba,
                                    BA.ObjectToString(_alineas.Get((int) (0))));
                            _talud.T_Izq_Desm = s.trimText(ba,
                                    BA.ObjectToString(_alineas.Get((int) (1))));
                            _talud.T_Izq_Terr = s.trimText(ba,
                                    BA.ObjectToString(_alineas.Get((int) (2))));
                            _talud.Cun_Izq = s.trimText(ba,
                                    BA.ObjectToString(_alineas.Get((int) (3))));
                            _talud.Cun_Der = s.trimText(ba,
                                    BA.ObjectToString(_alineas.Get((int) (4))));
                            _talud.T_Der_Desm = s.trimText(ba,
                                    BA.ObjectToString(_alineas.Get((int) (5))));
                            _talud.T_Der_Terr = s.trimText(ba,
                                    BA.ObjectToString(_alineas.Get((int) (6))));
                            _talud.Pos_Cun_Izq = s.trimText(ba,
                                    BA.ObjectToString(_alineas.Get((int) (7))));
                            _talud.Pos_Cun_Der = s.trimText(ba,
                                    BA.ObjectToString(_alineas.Get((int) (8))));
                        } catch (Exception e) {
                            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                            Common.Log(Common.LastException(ba).getMessage());
                        }
                        _taludes.Put(_talud.Pk, _talud);
                    }
                }
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Log(Common.LastException(ba).getMessage());
        }
        _reader.Close();
        return "";
    }
/**
 * Rebuilds _vectores from file _nf, one _regvector per line keyed by its cleaned first field, and
 * always returns "".
 */
public static String  _loadregistry(BA _ba,String _nf) throws Exception{
List _k1 = null;
String _fichero = "";
String _clave = "";
File.TextReaderWrapper _tr = null;
String _linea = "";
List _a = null;
_k1 = new List();
_fichero = rtns._extraer_ruta_fichero(_ba,_nf);
_clave = rtns._extraer_nombre_fichero(_ba,_nf,true);
_vectores.Clear();
_tr = new File.TextReaderWrapper();
// No existence check before opening.
_tr.Initialize(Common.File.OpenInput(_fichero,_clave).getObject());
try {
while (_tr.Ready()) {
_linea = _tr.ReadLine();
// On the first line, drop a leading control character or one above 'z'
if (_vectores.getSize()==0) { 
if (Common.Asc(BA.ObjectToChar(s.leftText(_ba,_linea,(long) (1))))<=122) { 
if (Common.Asc(BA.ObjectToChar(s.leftText(_ba,_linea,(long) (1))))<20) { 
_linea = s.midText(_ba,_linea,(int) (2),(int) (500));
 };
 }else {
_linea = s.midText(_ba,_linea,(int) (2),(int) (500));
 };
 };
if (_linea== null) { 
break;};
if (_linea.length()>5) { 
_a = s.splitToList(_ba,_linea,s._separator);
// The duplicate test uses the raw column 0, but the record is stored under the trimmed Vtipo, so a
// later line whose name differs only in spaces replaces the earlier record.
if (_vectores.ContainsKey(_a.Get((int) (0)))==Common.False) { 
_vector = new _regvector();
// Unlike _loadrecords, the Put is inside this try: a line missing any of the fifteen columns is
// dropped without logging, and reading goes on.
try {
_vector.Vtipo = s.trimText(_ba,BA.ObjectToString(_a.Get((int) (0))));
_vector.IncD1 = s.toDouble(_ba,BA.ObjectToString(_a.Get((int) (1))));
_vector.IncZ1 = s.toDouble(_ba,BA.ObjectToString(_a.Get((int) (2))));
_vector.IncD2 = s.toDouble(_ba,BA.ObjectToString(_a.Get((int) (3))));
_vector.IncZ2 = s.toDouble(_ba,BA.ObjectToString(_a.Get((int) (4))));
_vector.IncD3 = s.toDouble(_ba,BA.ObjectToString(_a.Get((int) (5))));
_vector.IncZ3 = s.toDouble(_ba,BA.ObjectToString(_a.Get((int) (6))));
_vector.IncD4 = s.toDouble(_ba,BA.ObjectToString(_a.Get((int) (7))));
_vector.IncZ4 = s.toDouble(_ba,BA.ObjectToString(_a.Get((int) (8))));
_vector.IncD5 = s.toDouble(_ba,BA.ObjectToString(_a.Get((int) (9))));
_vector.IncZ5 = s.toDouble(_ba,BA.ObjectToString(_a.Get((int) (10))));
_vector.IncD6 = s.toDouble(_ba,BA.ObjectToString(_a.Get((int) (11))));
_vector.IncZ6 = s.toDouble(_ba,BA.ObjectToString(_a.Get((int) (12))));
_vector.IncD7 = s.toDouble(_ba,BA.ObjectToString(_a.Get((int) (13))));
_vector.IncZ7 = s.toDouble(_ba,BA.ObjectToString(_a.Get((int) (14))));
_vectores.Put((Object)(_vector.Vtipo),_vector);
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
 };
 };
 };
 }
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
Common.Log(Common.LastException(_ba).getMessage());
 };
_tr.Close();
return "";
}
    // Reads the transversals file line by line into the list and processes it.
    public static String leerTransversales(BA ba, String _rutafichero) throws Exception {
        String _linea_fichero = "";

        // The body runs only when the file exists; otherwise _perfil and _perfilpuntos are left
        // untouched.
        if (s.fileExists(ba, _rutafichero) == Common.True) {
            // _perfil is reset before reading, so if the first line has fewer than twelve columns
            // it stays all zero and empty.
            _perfil.Initialize();
            File.TextReaderWrapper _TR = new File.TextReaderWrapper();

            String _nombre_ruta = "";

            String _nombre_fichero = "";

            _nombre_ruta = rtns._extraer_ruta_fichero(ba, _rutafichero);

            _nombre_fichero = rtns._extraer_nombre_fichero(ba, _rutafichero, Common.True);

            rutinas.showMessage(ba, "Leyendo Transversales... ");
            _TR.Initialize(Common.File.OpenInput(_nombre_ruta, _nombre_fichero).getObject());
            // The whole file is read at once and split on "\n" into raw lines; no first-line
            // marker clean-up or length filter is applied here.
            _linea_fichero = _TR.ReadAll();

            _TR.Close();
            // Replaces the _perfilpuntos reference with the list returned by s.splitToList.
            _perfilpuntos = s.splitToList(ba, _linea_fichero, "\n");
            // Parses the first of the lines just read into _perfil.
            _loadprofiles(ba);

            rutinas.showMessage(ba, "");
        }
        return "";
    }
// Reads the profile lines of a text file into the profiles list.
public static String  _leer_perfiles(BA ba,String _ffichero) throws Exception{
String _myruta = "";
String _myfuente = "";
String _s = "";
new List();
_myruta = rtns._extraer_ruta_fichero(ba,_ffichero);
_myfuente = rtns._extraer_nombre_fichero(ba,_ffichero,anywheresoftware.b4a.keywords.Common.True);
rutinas.showMessage(ba,"Leyendo "+_myfuente+". Espere...");
// No duplicate check: every qualifying line is appended, in file order.
_perfiles.Clear();
File.TextReaderWrapper _textreader1 = new File.TextReaderWrapper();
_textreader1.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenInput(_myruta,_myfuente).getObject());
try {
while (_textreader1.Ready()) {
_s = _textreader1.ReadLine();
 // First line: cut its start when the second character's code is below 20 or above 122
if (_perfiles.getSize()==0) { 
if (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(s.leftText(ba,_s,(long) (1))))<123) { 
if (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(s.leftText(ba,_s,(long) (1))))<20) { 
_s = s.midText(ba,_s,(int) (2),(int) (500));
 };
 }else {
_s = s.midText(ba,_s,(int) (2),(int) (500));
 };
 };
 // end of file
if (_s== null)
{ 
if (true) break;};
 // only lines long enough to hold the fields
if (_s.length()>5) { 
// Twelve columns are needed; a shorter line throws and ends the load with the profiles read so
// far.
List _campos = s.splitToList(ba,_s,s._separator);
_perfil = new _regperfil();
_perfil.Pk /*String*/  = BA.NumberToString(s.toDouble(ba,BA.ObjectToString(_campos.Get((int) (0)))));
_perfil.X /*double*/  = s.toDouble(ba,BA.ObjectToString(_campos.Get((int) (1))));
_perfil.Y /*double*/  = s.toDouble(ba,BA.ObjectToString(_campos.Get((int) (2))));
_perfil.Z /*double*/  = s.toDouble(ba,BA.ObjectToString(_campos.Get((int) (3))));
_perfil.Dist_Eje /*double*/  = s.toDouble(ba,BA.ObjectToString(_campos.Get((int) (4))));
_perfil.Cod /*String*/  = BA.ObjectToString(_campos.Get((int) (5)));
_perfil.Base /*String*/  = BA.ObjectToString(_campos.Get((int) (6)));
_perfil.Inst /*double*/  = s.toDouble(ba,BA.ObjectToString(_campos.Get((int) (7))));
_perfil.Azimut_Lat /*double*/  = s.toDouble(ba,BA.ObjectToString(_campos.Get((int) (8))));
_perfil.Cenital_Lon /*double*/  = s.toDouble(ba,BA.ObjectToString(_campos.Get((int) (9))));
_perfil.DistG_Alt /*double*/  = s.toDouble(ba,BA.ObjectToString(_campos.Get((int) (10))));
_perfil.Jalon /*double*/  = s.toDouble(ba,BA.ObjectToString(_campos.Get((int) (11))));
// Example: column 0 "1.2" and column 4 "30" give Pk "1.2" and PkD 1.2 + 0.03 = 1.23.
_perfil.PkD /*double*/  = Double.parseDouble(_perfil.Pk /*String*/ )+(_perfil.Dist_Eje /*double*/ /(double)1000);
_perfiles.Add((Object)(_perfil));
 };
 }
;
 } 
       catch (Exception e61) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e61);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
 };
_textreader1.Close();
rutinas.showMessage(ba,"");
return "";
}
/**
 * Same reading rules as _leer_perfiles: clears _perfiles, appends one profile per line of more
 * than five characters in file order, and stops at the first line that lacks a column or a number.
 */
public static String  _readperfilfile(BA _ba,String modFile) throws Exception{
List ListaS = null;
String fDir = "";
String fName = "";
File.TextReaderWrapper ListData = new File.TextReaderWrapper();
String Linea = "";
ListaS = new List();
fDir = "";
fName = "";
fDir = rtns._extraer_ruta_fichero(_ba,modFile);
fName = rtns._extraer_nombre_fichero(_ba,modFile,/*boolean*/anywheresoftware.b4a.keywords.Common.True);
rutinas.showMessage(_ba,"Leyendo "+fName+". Espere...");
_perfiles.Clear();
ListData = new File.TextReaderWrapper();
// No existence check before opening.
ListData.Initialize(Common.File.OpenInput(fDir,fName).getObject());
try {
while (ListData.Ready()) { 
Linea = "";
Linea = ListData.ReadLine();
// On the first line, strip leading marker characters before the data starts
if (_perfiles.getSize()==0) { 
if (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(s.leftText(_ba,Linea,(long) (1))))<=122) { 
if (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(s.leftText(_ba,Linea,(long) (1))))<20) { 
Linea = s.midText(_ba,Linea,(int) (2),(int) (500));
 };
 }else {
Linea = s.midText(_ba,Linea,(int) (2),(int) (500));
 };
 };
if ((Linea== null)) break;
if (Linea.length()>5) { 
List fields = s.splitToList(_ba,Linea,s._separator);
_perfil = new _regperfil();
_perfil.Pk = BA.NumberToString(s.toDouble(_ba,BA.ObjectToString(fields.Get(0))));
_perfil.X = s.toDouble(_ba,BA.ObjectToString(fields.Get(1)));
_perfil.Y = s.toDouble(_ba,BA.ObjectToString(fields.Get(2)));
_perfil.Z = s.toDouble(_ba,BA.ObjectToString(fields.Get(3)));
_perfil.Dist_Eje = s.toDouble(_ba,BA.ObjectToString(fields.Get(4)));
_perfil.Cod = BA.ObjectToString(fields.Get(5));
_perfil.Base = BA.ObjectToString(fields.Get(6));
_perfil.Inst = s.toDouble(_ba,BA.ObjectToString(fields.Get(7)));
_perfil.Azimut_Lat = s.toDouble(_ba,BA.ObjectToString(fields.Get(8)));
_perfil.Cenital_Lon = s.toDouble(_ba,BA.ObjectToString(fields.Get(9)));
_perfil.DistG_Alt = s.toDouble(_ba,BA.ObjectToString(fields.Get(10)));
_perfil.Jalon = s.toDouble(_ba,BA.ObjectToString(fields.Get(11)));
// Chainage in km plus the offset from the axis in metres
_perfil.PkD = (double)(Double.parseDouble(_perfil.Pk))+(_perfil.Dist_Eje/1000.0);
_perfiles.Add((Object)(_perfil));
 };
 }
;
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage());
 };
ListData.Close();
rutinas.showMessage(_ba,"");
return "";
}
    /**
     * Rebuilds _perfiles from a profile file, skipping lines of eleven characters or fewer and
     * lines with fewer than twelve columns instead of stopping on them. Column 5 may carry an
     * order value after a comma, and PkD here is built from that value instead of Dist_Eje. On an
     * error a dialog shows the message and the columns of the last line split.
     */
    public static String readProfileFile(BA ba, String rutaCompleta) throws Exception
    {
        String linea;
        List tramos = new List();
        String rutaFichero = rtns._extraer_ruta_fichero(ba, rutaCompleta);
        String nombreFichero = rtns._extraer_nombre_fichero(ba, rutaCompleta, true);
        rutinas.showMessage(ba, "Leyendo " + nombreFichero + ". Espere...");
        // _perfiles is emptied before the file is opened.
        _perfiles.Clear();

        // *** Apertura del fichero ***
        File.TextReaderWrapper tr = new File.TextReaderWrapper();
        tr.Initialize(File.OpenInput(rutaFichero, nombreFichero).getObject());
        try
        {
            while (tr.Ready())
            {
                linea = tr.ReadLine();
                if (_perfiles.getSize() == 0)
                {
                    // === CLÁUSULA PARA EVITAR LÍNEAS BASURA ===
                    // La primera línea podría venir precedida de carácteres de control o binarios
                    // de codificación.
                    if (Common.Asc(BA.ObjectToChar(s.leftText(ba, linea, 1L))) <= 122)
                    {
                        if (Common.Asc(BA.ObjectToChar(s.leftText(ba, linea, 1L))) < 20)
                        {
                            linea = s.midText(ba, linea, 2, 500);
                        }
                    }
                    else
                    {
                        linea = s.midText(ba, linea, 2, 500);
                    }
                }

                if (linea == null)
                    break;
                if (linea.length() > 11)
                {
                    tramos = s.splitToList(ba, linea, s._separator);
                    // Short lines are skipped quietly here; in the other profile loaders they stop
                    // the load.
                    if (tramos.getSize() >= 12)
                    {
                        _perfil = new _regperfil();
                        _perfil.Pk = BA.NumberToString(s.toDouble(ba, BA.ObjectToString(tramos.Get(0))));
                        _perfil.X = s.toDouble(ba, BA.ObjectToString(tramos.Get(1)));
                        _perfil.Y = s.toDouble(ba, BA.ObjectToString(tramos.Get(2)));
                        _perfil.Z = s.toDouble(ba, BA.ObjectToString(tramos.Get(3)));
                        _perfil.Dist_Eje = s.toDouble(ba, BA.ObjectToString(tramos.Get(4)));
                        String candidatoCodAz = BA.ObjectToString(tramos.Get(5));
                        // Column 5 may hold "code,order"
                        if (s.indexOfOneBased(ba, candidatoCodAz, ",") > 0)
                        {
                            // s.indexOfOneBased counts positions from 1, so any result above 0
                            // means a comma is present and this branch splits the text.
                            List listAlineacion = new List();
                            listAlineacion = s.splitToList(ba, candidatoCodAz, ",");
                            _perfil.Cod = BA.ObjectToString(listAlineacion.Get(0));
                            // Example: column 5 "EJE,3" gives Cod "EJE" and AzOrden 3; "EJE" alone
                            // gives Cod "EJE" and leaves AzOrden at 0.
                            _perfil.AzOrden = BA.ObjectToNumber(listAlineacion.Get(1));
                        }
                        else
                            _perfil.Cod = BA.ObjectToString(tramos.Get(5));
                        _perfil.Base = BA.ObjectToString(tramos.Get(6));
                        _perfil.Inst = s.toDouble(ba, BA.ObjectToString(tramos.Get(7)));
                        _perfil.Azimut_Lat = s.toDouble(ba, BA.ObjectToString(tramos.Get(8)));
                        _perfil.Cenital_Lon = s.toDouble(ba, BA.ObjectToString(tramos.Get(9)));
                        _perfil.DistG_Alt = s.toDouble(ba, BA.ObjectToString(tramos.Get(10)));
                        _perfil.Jalon = s.toDouble(ba, BA.ObjectToString(tramos.Get(11)));
                        // PkD adds AzOrden / 1000, not Dist_Eje: Pk "20" with AzOrden 3 gives
                        // 20.003, and without a comma PkD equals Pk.
                        _perfil.PkD = Double.parseDouble(_perfil.Pk) + _perfil.AzOrden / 1000.0;
                        _perfiles.Add(_perfil);
                    }
                }
            }
        } catch (Exception e)
        {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            String mensaje = Common.LastException(ba).getMessage();
            // tramos holds the columns of the last line split when the error happened, so the
            // dialog lists them one per line after the message.
            Common.Msgbox(mensaje + "\n" + s.joinList(ba, tramos, "\n"), "Error en FabrirTransvTunel", ba);
        }
        tr.Close();
        rutinas.showMessage(ba, "");
        return "";
    }
/**
 * Writes the template to the file named by rutaproject if it does not exist yet, and empties
 * _alzados.
 */
public static String createAlzadoFile(anywheresoftware.b4a.BA ba,String rutaproject) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _out = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
String _basepath = rtns._extraer_ruta_fichero(ba,rutaproject);
String _basename = rtns._extraer_nombre_fichero(ba,rutaproject,anywheresoftware.b4a.keywords.Common.True);
// _alzados is cleared before the existence check, so it is emptied even when the file already
// exists and nothing is written.
_alzados.Clear();
if (anywheresoftware.b4a.keywords.Common.File.Exists(_basepath,_basename)==anywheresoftware.b4a.keywords.Common.False) { 
// Opened with append false on a file that does not exist yet; the only content written is
// s.lineEnd.
_out.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_basepath,_basename,anywheresoftware.b4a.keywords.Common.False).getObject()));
_out.Write(s.lineEnd);
_out.Close();
 }else {
// An existing file is left as it is, and the user is told in a dialog.
anywheresoftware.b4a.keywords.Common.Msgbox("El fichero "+anywheresoftware.b4a.keywords.Common.CRLF+_basename+anywheresoftware.b4a.keywords.Common.CRLF+"Existe...","Creando Fichero de Alzado",ba);
 };
return "";
}
/**
 * Same file creation as createAlzadoFile, but it clears _bases instead.
 */
public static String createAlzadoFileAlt(anywheresoftware.b4a.BA ba,String rutaproject) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _out = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
String _basepath = rtns._extraer_ruta_fichero(ba,rutaproject);
String _basename = rtns._extraer_nombre_fichero(ba,rutaproject,anywheresoftware.b4a.keywords.Common.True);
// _bases is cleared whether or not the file exists, and unlike createAlzadoFile no map is
// reassigned afterwards.
_bases.Clear();
if (anywheresoftware.b4a.keywords.Common.File.Exists(_basepath,_basename)==anywheresoftware.b4a.keywords.Common.False) { 
_out.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_basepath,_basename,anywheresoftware.b4a.keywords.Common.False).getObject()));
_out.Write(s.lineEnd);
_out.Close();
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox("El fichero "+anywheresoftware.b4a.keywords.Common.CRLF+_basename+anywheresoftware.b4a.keywords.Common.CRLF+"Existe...","Creando Fichero de Alzado",ba);
 };
return "";
}
/**
 * Writes the template to a missing file and clears _bases only in that case.
 */
public static String createBasesFileAlt(anywheresoftware.b4a.BA ba,String rutaproject) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _out = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
String _basepath = rtns._extraer_ruta_fichero(ba,rutaproject);
String _basename = rtns._extraer_nombre_fichero(ba,rutaproject,anywheresoftware.b4a.keywords.Common.True);
// The check comes first, so when the file exists both the file and the loaded _bases are kept.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_basepath,_basename)==anywheresoftware.b4a.keywords.Common.False) { 
_bases.Clear();
_out.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_basepath,_basename,anywheresoftware.b4a.keywords.Common.False).getObject()));
_out.Write(s.lineEnd);
_out.Close();
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox("El fichero "+anywheresoftware.b4a.keywords.Common.CRLF+_basename+anywheresoftware.b4a.keywords.Common.CRLF+"Existe...","Creando Fichero de Bases",ba);
 };
return "";
}
/**
 * Writes the template to a missing file and clears _cajeos only in that case.
 */
public static String createCajeoFile(anywheresoftware.b4a.BA ba,String rutaproject) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _out = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
String _basepath = rtns._extraer_ruta_fichero(ba,rutaproject);
String _basename = rtns._extraer_nombre_fichero(ba,rutaproject,anywheresoftware.b4a.keywords.Common.True);
// The check comes first, so when the file exists both the file and the loaded _cajeos are kept.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_basepath,_basename)==anywheresoftware.b4a.keywords.Common.False) { 
_cajeos.Clear();
_out.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_basepath,_basename,anywheresoftware.b4a.keywords.Common.False).getObject()));
_out.Write(s.lineEnd);
_out.Close();
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox("El fichero "+anywheresoftware.b4a.keywords.Common.CRLF+_basename+anywheresoftware.b4a.keywords.Common.CRLF+"Existe...","Creando Fichero de Cajeo",ba);
 };
return "";
}
/**
 * Writes the template to a missing file and clears _cajeos only in that case.
 */
public static String createCajeoFileAlt(anywheresoftware.b4a.BA ba,String rutaproject) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _out = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
String _basepath = rtns._extraer_ruta_fichero(ba,rutaproject);
String _basename = rtns._extraer_nombre_fichero(ba,rutaproject,anywheresoftware.b4a.keywords.Common.True);
if (anywheresoftware.b4a.keywords.Common.File.Exists(_basepath,_basename)==anywheresoftware.b4a.keywords.Common.False) { 
_cajeos.Clear();
_out.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_basepath,_basename,anywheresoftware.b4a.keywords.Common.False).getObject()));
_out.Write(s.lineEnd);
_out.Close();
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox("El fichero "+anywheresoftware.b4a.keywords.Common.CRLF+_basename+anywheresoftware.b4a.keywords.Common.CRLF+"Existe...","Creando Fichero de Cajeo",ba);
 };
return "";
}
/**
 * Writes the template to a missing file and clears _alzados only in that case.
 */
public static String createCajeoFileExtra(anywheresoftware.b4a.BA ba,String rutaproject) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _out = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
String _basepath = rtns._extraer_ruta_fichero(ba,rutaproject);
String _basename = rtns._extraer_nombre_fichero(ba,rutaproject,anywheresoftware.b4a.keywords.Common.True);
if (anywheresoftware.b4a.keywords.Common.File.Exists(_basepath,_basename)==anywheresoftware.b4a.keywords.Common.False) { 
_alzados.Clear();
_out.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_basepath,_basename,anywheresoftware.b4a.keywords.Common.False).getObject()));
_out.Write(s.lineEnd);
_out.Close();
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox("El fichero "+anywheresoftware.b4a.keywords.Common.CRLF+_basename+anywheresoftware.b4a.keywords.Common.CRLF+"Existe...","Creando Fichero de Cajeo",ba);
 };
return "";
}
	/**
	 * Creates a missing bases file holding only s.lineEnd and empties _bases. An existing file is
	 * kept and reported in a dialog, and _bases then keeps its entries.
	 */
	public static String createBaseFileA(BA _baA,String pathArchivo) throws Exception{
    	File.TextWriterWrapper writerTW = new File.TextWriterWrapper();
    	String pathSolo = rtns._extraer_ruta_fichero(_baA,pathArchivo);

    	String nombre = rtns._extraer_nombre_fichero(_baA,pathArchivo, true);

		if(File.Exists(pathSolo, nombre)==false){
        	_bases.Clear();
        	writerTW.Initialize(File.OpenOutput(pathSolo, nombre, false).getObject());
    		writerTW.Write(""+s.lineEnd);
    		writerTW.Close();
		}
		else{
			Common.Msgbox("El fichero \n"+ nombre + "\nExiste...", "Creando Fichero de Bases",_baA);
		}
		return "";
    }
	/**
	 * Behaves like createBaseFileA: s.lineEnd in a new file, _bases emptied only then, a dialog
	 * when the file exists.
	 */
	public static String createBaseFileB(BA _baB, String pathArchivo) throws Exception{
    	File.TextWriterWrapper writerTW = new File.TextWriterWrapper();
    	String pathSolo = rtns._extraer_ruta_fichero(_baB,pathArchivo);
    	String nombre = rtns._extraer_nombre_fichero(_baB,pathArchivo, true);

		// Same rule as createBaseFileA, but clears _bases.
		if(File.Exists(pathSolo, nombre)==false){
        	_bases.Clear();
        	writerTW.Initialize(File.OpenOutput(pathSolo, nombre, false).getObject());
    		writerTW.Write(""+s.lineEnd);
    		writerTW.Close();
		}
		else{
			Common.Msgbox("El fichero \n"+ nombre + "\nExiste...", "Creando Fichero de Bases",_baB);
		}
		return "";
    }
// Creates datum.cfg when it is missing and registers the built-in datums by name.
public static String _createdatumfile(final anywheresoftware.b4a.BA ba) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _twout = null;
_twout = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
String _folder = ini.rootPath;
// _datums is emptied only when datum.cfg is missing; otherwise entries already loaded stay, and
// the built-ins below are added beside them or replace entries of the same name.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_folder,"datum.cfg")==anywheresoftware.b4a.keywords.Common.False) { 
_datums.Clear();
_twout.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_folder,"datum.cfg",anywheresoftware.b4a.keywords.Common.False).getObject());
_twout.Write(s.lineEnd+"");
_twout.Close();
 }else {
// Only informs the user: the existing file is still rewritten by saveDatum at the end.
anywheresoftware.b4a.keywords.Common.Msgbox("El fichero "+anywheresoftware.b4a.keywords.Common.CRLF+"datum.cfg"+anywheresoftware.b4a.keywords.Common.CRLF+"Existe...","Creando Fichero de Bases",ba);
 };
// Each built-in gets a new record, because the map keeps references; reusing one object would make
// all five entries the same.
_datum = new _regdatum();
_datum.Nm = "WGS84";
_datum.SemiEje_Mayor = 6378137D;
// Stored as the inverse flattening
_datum.Aplanamiento = 298.257223563;
_datum.Escala = 0;
_datum.Despl_X = 0;
_datum.Despl_Y = 0;
_datum.Despl_Z = 0;
_datum.Giro_X = 0;
_datum.Giro_Y = 0;
_datum.Giro_Z = 0;
_datums.Put((Object)(_datum.Nm),(Object)(_datum));
_datum = new _regdatum();
_datum.Nm = "Europeo 1950";
_datum.SemiEje_Mayor = 6378388D;
_datum.Aplanamiento = 297.0;
_datum.Escala = 0;
_datum.Despl_X = -87;
_datum.Despl_Y = -96;
_datum.Despl_Z = -120;
_datum.Giro_X = 0;
_datum.Giro_Y = 0;
_datum.Giro_Z = 0;
_datums.Put((Object)(_datum.Nm),(Object)(_datum));
_datum = new _regdatum();
_datum.Nm = "Inst.Geog.Esp.";
_datum.SemiEje_Mayor = 6378388D;
_datum.Aplanamiento = 297.0;
_datum.Escala = 9.39;
_datum.Despl_X = -131.0315;
_datum.Despl_Y = -100.251;
_datum.Despl_Z = -163.3537;
_datum.Giro_X = 1.2438;
_datum.Giro_Y = 0.0195;
_datum.Giro_Z = 1.1436;
_datums.Put((Object)(_datum.Nm),(Object)(_datum));
_datum = new _regdatum();
_datum.Nm = "Rejilla_NTv2";
_datum.SemiEje_Mayor = 6378388D;
_datum.Aplanamiento = 297.0;
_datum.Escala = 0;
_datum.Despl_X = 0;
_datum.Despl_Y = 0;
_datum.Despl_Z = 0;
_datum.Giro_X = 0;
_datum.Giro_Y = 0;
_datum.Giro_Z = 0;
_datums.Put((Object)(_datum.Nm),(Object)(_datum));
_datum = new _regdatum();
_datum.Nm = "ETRS89";
_datum.SemiEje_Mayor = 6378137D;
_datum.Aplanamiento = 298.257222101;
_datum.Escala = 0;
_datum.Despl_X = 0;
_datum.Despl_Y = 0;
_datum.Despl_Z = 0;
_datum.Giro_X = 0;
_datum.Giro_Y = 0;
_datum.Giro_Z = 0;
_datums.Put((Object)(_datum.Nm),(Object)(_datum));
// saveDatum deletes and rewrites datum.cfg from _datums, so the file ends up with every entry now
// in the map, built-ins included.
saveDatum(ba);
return "";
}
    // Rutinas para creación de los ficheros:
    // el fichero no se crea si ya existe; si no existe se crea con la cabecera.
    public static String createLevelingFile (BA ba, String _datafilepath) throws Exception{
        File.TextWriterWrapper _writer = new File.TextWriterWrapper();
        String _ruta = rtns._extraer_ruta_fichero(ba, _datafilepath); //Extraemos sólo la ruta del fichero
        String _fichero = rtns._extraer_nombre_fichero(ba, _datafilepath,true);// nombre del fichero leído
        if(File.Exists(_ruta,_fichero) == false)
        {
            //Vaciamos el Map de datos por si hubiese datos en él
            _niveles.Clear();
            _writer.Initialize(File.OpenOutput(_ruta,_fichero, false).getObject());
            // New files start with s._fileheader, whereas the create*Alt and createBaseFileA/B
            // methods above write only s.lineEnd.
            _writer.Write("" + s._fileheader);
            _writer.Close();
            return "";
        }else{
            Common.Msgbox("El fichero \n" + _fichero + "\nExiste..." ,"Creando Fichero de Nivelación",ba);
            return "";
        }

    }
    /**
     * Creates the file named by _datafilepath with s._fileheader when it is missing and empties
     * _peraltes; otherwise it shows a dialog and changes nothing.
     */
    public static String createSuperelevationFile (BA ba, String _datafilepath) throws Exception{
        File.TextWriterWrapper _writer = new File.TextWriterWrapper();
        String _ruta = rtns._extraer_ruta_fichero(ba, _datafilepath); //Extraemos sólo la ruta del fichero
        String _fichero = rtns._extraer_nombre_fichero(ba, _datafilepath,true);// nombre del fichero leído
        if(File.Exists(_ruta,_fichero) == false)
        {
            //Vaciamos el Map de datos por si hubiese datos en él
            _peraltes.Clear();
            _writer.Initialize(File.OpenOutput(_ruta,_fichero, false).getObject());
            _writer.Write("" + s._fileheader);
            _writer.Close();
            return "";
        }else{
            Common.Msgbox("El fichero \n" + _fichero + "\nExiste..." ,"Creando Fichero de Peraltes",ba);
            return "";
        }

    }
    /**
     * Like createSuperelevationFile, but it empties _plantas and then also _peraltes, the same
     * coupling loadPlantas keeps.
     */
    public static String createPlantFile (BA ba, String _datafilepath) throws Exception{
        File.TextWriterWrapper _writer = new File.TextWriterWrapper();
        String _ruta = rtns._extraer_ruta_fichero(ba, _datafilepath); //Extraemos sólo la ruta del fichero
        String _fichero = rtns._extraer_nombre_fichero(ba, _datafilepath,true);// nombre del fichero leído
        if(File.Exists(_ruta,_fichero) == false)
        {
            //Vaciamos el Map de datos por si hubiese datos en él
            _plantas.Clear();
            _writer.Initialize(File.OpenOutput(_ruta,_fichero, false).getObject());
            _writer.Write("" + s._fileheader);
            _writer.Close();
            if (_peraltes.getSize() != 0){
                _peraltes.Clear();
            }
            return "";
        }else{
            Common.Msgbox("El fichero \n" + _fichero + "\nExiste..." ,"Creando Fichero de Planta",ba);
            return "";
        }

    }

    public static String createBasesFile (BA ba, String _datafilepath) throws Exception{
        File.TextWriterWrapper _writer = new File.TextWriterWrapper();
        String _ruta = rtns._extraer_ruta_fichero(ba, _datafilepath); //Extraemos sólo la ruta del fichero
        String _fichero = rtns._extraer_nombre_fichero(ba, _datafilepath,true);// nombre del fichero leído
        if(File.Exists(_ruta,_fichero) == false)
        {
            //Vaciamos el Map de datos por si hubiese datos en él
            _bases.Clear();
            _writer.Initialize(File.OpenOutput(_ruta,_fichero, false).getObject());
            _writer.Write("" + s._fileheader);
            _writer.Close();
            return "";
        }else{
            Common.Msgbox("El fichero \n" + _fichero + "\nExiste..." ,"Creando Fichero de Bases",ba);
            return "";
        }

    }
    /**
     * Same behaviour as createBasesFile: header in a new file, _bases emptied, dialog when the
     * file exists.
     */
    public static String createBasesFile2 (BA ba, String _datafilepath) throws Exception{
        File.TextWriterWrapper _writer = new File.TextWriterWrapper();
        String _ruta = rtns._extraer_ruta_fichero(ba, _datafilepath); //Extraemos sólo la ruta del fichero
        String _fichero = rtns._extraer_nombre_fichero(ba, _datafilepath,true);// nombre del fichero leído
        if(File.Exists(_ruta,_fichero) == false)
        {
            //Vaciamos el Map de datos por si hubiese datos en él
            _bases.Clear();
            _writer.Initialize(File.OpenOutput(_ruta,_fichero, false).getObject());
            _writer.Write("" + s._fileheader);
            _writer.Close();
            return "";
        }else{
            Common.Msgbox("El fichero \n" + _fichero + "\nExiste..." ,"Creando Fichero de Bases",ba);
            return "";
        }

    }
    /**
     * Writes scl.cfg in ini.rootPath only when it is missing, clearing _scls in that case; an
     * existing file is left alone with no dialog.
     */
    public static String createSettingsFile (BA ba) throws Exception{
        File.TextWriterWrapper _writer = new File.TextWriterWrapper();
        if(File.Exists(ini.rootPath,"scl.cfg") == false)
        {
            //Vaciamos el Map de datos por si hubiese datos en él
            _scls.Clear();
            _writer.Initialize(File.OpenOutput(ini.rootPath,"scl.cfg", false).getObject());
            _writer.Write("" + s._fileheader);
            _writer.Close();
            return "";
        }else{
            return "";
        }

    }
    /**
     * Like createPlantFile, but it leaves _peraltes as it is.
     */
    public static String createPlantFileAlt (BA ba, String _datafilepath) throws Exception{
        File.TextWriterWrapper _writer = new File.TextWriterWrapper();
        String _ruta = rtns._extraer_ruta_fichero(ba, _datafilepath); //Extraemos sólo la ruta del fichero
        String _fichero = rtns._extraer_nombre_fichero(ba, _datafilepath,true);// nombre del fichero leído
        if(File.Exists(_ruta,_fichero) == false)
        {
            //Vaciamos el Map de datos por si hubiese datos en él
            _plantas.Clear();
            _writer.Initialize(File.OpenOutput(_ruta,_fichero, false).getObject());
            _writer.Write("" + s._fileheader);
            _writer.Close();
            return "";
        }else{
            Common.Msgbox("El fichero \n" + _fichero + "\nExiste..." ,"Creando Fichero de Planta",ba);
            return "";
        }

    }
    public static String createProfileFile(BA ba, String fileName) throws Exception {
        File.TextWriterWrapper writer = new File.TextWriterWrapper();
        String ruta = rtns._extraer_ruta_fichero(ba, fileName);
        String nombre = rtns._extraer_nombre_fichero(ba, fileName, true);
        if (!Common.File.Exists(ruta, nombre)) {
            // The profile list is cleared only when a new file is actually created.
            _perfiles.Clear();
            writer.Initialize(Common.File.OpenOutput(ruta, nombre, false).getObject());
            // A new file holds just the shared header text.
            writer.Write("" + s._fileheader);
            writer.Close();
        } else {
            Common.Msgbox("El fichero \n" + nombre + "\nExiste...", "Creando Fichero de Perfiles", ba);
        }
        return "";
    }

    /**
     * Same as createBasesFile, reaching File through Common.File.
     */
    public static String createBaseFile(BA ba, String fileName) throws Exception {
        File.TextWriterWrapper writer = new File.TextWriterWrapper();
        String ruta = rtns._extraer_ruta_fichero(ba, fileName);
        String nombre = rtns._extraer_nombre_fichero(ba, fileName, true);
        if (!Common.File.Exists(ruta, nombre)) {
            _bases.Clear();
            writer.Initialize(Common.File.OpenOutput(ruta, nombre, false).getObject());
            writer.Write("" + s._fileheader);
            writer.Close();
        } else {
            Common.Msgbox("El fichero \n" + nombre + "\nExiste...", "Creando Fichero de Bases", ba);
        }
        return "";
    }

    /**
     * Rewrites the alzado file from _alzados, one line per record in the map's iteration order,
     * and reports it. Calling _indexar_alzados first makes that order ascending Pki.
     */
    public static String saveRecords(BA ba, String fileName) throws Exception {
        File.TextWriterWrapper writer = new File.TextWriterWrapper();
        String ruta = rtns._extraer_ruta_fichero(ba, fileName);
        String nombre = rtns._extraer_nombre_fichero(ba, fileName, true);
        // The file is always rewritten from scratch
        if (Common.File.Exists(ruta, nombre)) {
            Common.File.Delete(ruta, nombre);
        }
        writer.Initialize(Common.File.OpenOutput(ruta, nombre, false).getObject());
        // An empty map gives last = -1, so the file is recreated empty.
        int last = _alzados.getSize() - 1;
        for (int i = 0; i <= last; i++) {
            _alzado = new _regalzado();
            // _alzado ends up holding the map's own object for the last entry written, so later
            // edits through _alzado change that stored entry.
            _alzado = (_regalzado) _alzados.GetValueAt(i);
            // Fields are joined by s._separator in this fixed order, with Tipo last and no
            // separator after it, so any reader must split in the same order.
            String line = BA.NumberToString(_alzado.Pki) + s._separator
                    + BA.NumberToString(_alzado.Pki) + s._separator
                    + BA.NumberToString(_alzado.Cota) + s._separator
                    + BA.NumberToString(_alzado.Kkv) + s._separator
                    + BA.NumberToString(_alzado.Pend_Ent) + s._separator
                    + BA.NumberToString(_alzado.Pend_Sal) + s._separator
                    + BA.NumberToString(_alzado.PK_Ini) + s._separator
                    + BA.NumberToString(_alzado.Z_Ini) + s._separator
                    + BA.NumberToString(_alzado.PK_Fin) + s._separator
                    + BA.NumberToString(_alzado.Z_Fin) + s._separator
                    + _alzado.Tipo;
            // Longitud and Flecha are not written; the loaders derive them again. Pki fills the
            // first two columns, and the loaders take it back from column 1.
            writer.Write(line + s.lineEnd);
        }
        writer.Close();
        rutinas.showMessage(ba, "Fichero " + nombre + " Grabado!");
        return "";
    }
	// Writes every record of _alzados as one separated line to the given file, replacing it if present.
	public static String _writerecords(final BA ba,String FileName) throws Exception{
		int i =0;
		File.TextWriterWrapper writer = new File.TextWriterWrapper();
		String ruta = rtns._extraer_ruta_fichero(ba, FileName);
		String nombre = rtns._extraer_nombre_fichero(ba, FileName, true);

		if (File.Exists(ruta, nombre)){
			File.Delete(ruta, nombre);
		}

		writer.Initialize(File.OpenOutput(ruta, nombre, false).getObject());
		// Same column layout as saveRecords, ending with Tipo and s.lineEnd; an empty map gives an
		// empty file.
		for(i= 0;i<=_alzados.getSize()-1;i+=1){
			_alzado = new _regalzado();
			// Every value in _alzados must be a _regalzado, or this cast throws and the file is
			// left open and partly written.
			_alzado = (_regalzado) _alzados.GetValueAt(i);
			
			writer.Write(BA.NumberToString(_alzado.Pki) +s._separator+ 
					BA.NumberToString(_alzado.Pki) +s._separator+
					BA.NumberToString(_alzado.Cota) +s._separator+
					BA.NumberToString(_alzado.Kkv) +s._separator+
					BA.NumberToString(_alzado.Pend_Ent) +s._separator+
					BA.NumberToString(_alzado.Pend_Sal)+s._separator+
					BA.NumberToString(_alzado.PK_Ini)+s._separator+
					BA.NumberToString(_alzado.Z_Ini)+s._separator+
					BA.NumberToString(_alzado.PK_Fin) +s._separator+
					BA.NumberToString(_alzado.Z_Fin)+s._separator+
					_alzado.Tipo+s.lineEnd);

		}

		writer.Close();
		
		rutinas.showMessage(ba, "Fichero " +nombre+ " Grabado!");
		
		return "";
	}
    // Writes one line per base: name, X, Y, Z and code, joined by the separator.
    public static String writeBases(final BA ba, final String path) throws Exception {
        anywheresoftware.b4a.objects.streams.File.TextWriterWrapper txt = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
        String dir = rtns._extraer_ruta_fichero(ba, path);
        String file = rtns._extraer_nombre_fichero(ba, path, true);
        // An existing file is deleted first, so the new content fully replaces it.
        if (anywheresoftware.b4a.keywords.Common.File.Exists(dir, file))
            anywheresoftware.b4a.keywords.Common.File.Delete(dir, file);
        txt.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(dir, file, false).getObject());
        for (int i = 0; i <= _bases.getSize() - 1; i++) {
            _base = new _regbases();
            // Every value in bases must be a _regbases, or the cast throws. The static _base
            // is left holding the last record written.
            _base = (_regbases) _bases.GetValueAt(i);
            // The five columns match what _load_file reads: Nm, X, Y, Z, Cod.
            String line = _base.Nm + s._separator+ BA.NumberToString(_base.X) + s._separator+ BA.NumberToString(_base.Y) + s._separator + BA.NumberToString(_base.Z) + s._separator + _base.Cod;
            txt.Write(line + s.lineEnd);
        }
        txt.Close();
        rutinas.showMessage(ba, "Fichero " + file + " Grabado!");

        return "";
    }

    // Writes one line per geographic base: name, latitude, longitude, altitude and code, joined by the separator.
    public static String writeBasesGeo(final BA ba, final String path) throws Exception {
        anywheresoftware.b4a.objects.streams.File.TextWriterWrapper txt = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
        String dir = rtns._extraer_ruta_fichero(ba, path);
        String file = rtns._extraer_nombre_fichero(ba, path, true);
        if (anywheresoftware.b4a.keywords.Common.File.Exists(dir, file))
            anywheresoftware.b4a.keywords.Common.File.Delete(dir, file);
        txt.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(dir, file, false).getObject());
        for (int i = 0; i <= _basesgeo.getSize() - 1; i++) {
            _basegeo = new _regbasesgeo();
            // Every value in _basesgeo must be a _regbasesgeo, or the cast throws.
            _basegeo = (_regbasesgeo) _basesgeo.GetValueAt(i);
            // The columns match _loadfile: Nm, Lat, Lon, Alt, Cod.
            String line = _basegeo.Nm + s._separator+ BA.NumberToString(_basegeo.Lat) + s._separator+ BA.NumberToString(_basegeo.Lon) + s._separator + BA.NumberToString(_basegeo.Alt) + s._separator + _basegeo.Cod;
            txt.Write(line + s.lineEnd);
        }
        txt.Close();
        rutinas.showMessage(ba, "Fichero " + file + " Grabado!");

        return "";
    }
	// Writes every record of _cajeos as one line (Tpk, Td, Tz, Cod), replacing any existing file.
	public static String writeRecords(BA ba, String archivo) throws Exception {
		File.TextWriterWrapper out = new File.TextWriterWrapper();
		String _path = "";
		String _nombre_archivo = "";
		String _line = "";

		_path = rtns._extraer_ruta_fichero(ba, archivo);
		_nombre_archivo = rtns._extraer_nombre_fichero(ba, archivo, true);

		if (anywheresoftware.b4a.keywords.Common.File.Exists(_path, _nombre_archivo)) {
			anywheresoftware.b4a.keywords.Common.File.Delete(_path, _nombre_archivo);
		}

		out.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_path, _nombre_archivo, false).getObject());

		// An empty list gives an upper bound of -1, so the loop is skipped and an empty file is
		// still written.
		for (int i = (int) (0); i <= (int) (_cajeos.getSize() - 1); i++) {
			_cajeo = new _regcajeo();
			// _cajeo is a shared static and is left pointing at the last record written.
			_cajeo = (db._regcajeo) _cajeos.Get((int) (i));

			// PkD is not written; the cajeo loaders rebuild it from Tpk and Td.
			_line = BA.NumberToString(_cajeo.Tpk) + s._separator +
				BA.NumberToString(_cajeo.Td) + s._separator +
				BA.NumberToString(_cajeo.Tz) + s._separator +
				_cajeo.Cod;

			out.Write(_line + s.lineEnd);
		}
		out.Close();

		rutinas.showMessage(ba, "Fichero " + _nombre_archivo + " Grabado!");
		
		return "";
	}

	// Same as writeRecords, but for the records held in _cajeos.
	public static String writeRecordsAlt(BA ba, String archivo) throws Exception {
		File.TextWriterWrapper out = new File.TextWriterWrapper();
		String _path = "";
		String _nombre_archivo = "";
		String _line = "";

		_path = rtns._extraer_ruta_fichero(ba, archivo);
		_nombre_archivo = rtns._extraer_nombre_fichero(ba, archivo, true);

		if (anywheresoftware.b4a.keywords.Common.File.Exists(_path, _nombre_archivo)) {
			anywheresoftware.b4a.keywords.Common.File.Delete(_path, _nombre_archivo);
		}

		out.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_path, _nombre_archivo, false).getObject());

		for (int i = (int) (0); i <= (int) (_cajeos.getSize() - 1); i++) {
			_cajeo = new _regcajeo();
			// Leaves _cajeo pointing at the last record written.
			_cajeo = (db._regcajeo) _cajeos.Get((int) (i));

			_line = BA.NumberToString(_cajeo.Tpk) + s._separator +
				BA.NumberToString(_cajeo.Td) + s._separator +
				BA.NumberToString(_cajeo.Tz) + s._separator +
				_cajeo.Cod;

			out.Write(_line + s.lineEnd);
		}
		out.Close();

		rutinas.showMessage(ba, "Fichero " + _nombre_archivo + " Grabado!");
		
		return "";
	}
// Writes every cajeo record as one line: Tpk, Td, Tz and Cod joined by the field separator.
public static String  _writecajeofile (BA ba, String _filename) throws Exception{
int _i = 0;
File.TextWriterWrapper _tw = new File.TextWriterWrapper();
String _outdir = "";
String _outfile = "";

_tw = new File.TextWriterWrapper();
_i = 0;
_outdir = "";
_outfile = "";
_outdir = rtns._extraer_ruta_fichero /*String*/ (ba,_filename);
_outfile = rtns._extraer_nombre_fichero /*String*/ (ba,_filename,anywheresoftware.b4a.keywords.Common.True);
if ((anywheresoftware.b4a.keywords.Common.File.Exists(_outdir,_outfile))) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_outdir,_outfile);
 };
_tw.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_outdir,_outfile,anywheresoftware.b4a.keywords.Common.False).getObject());
{
final int step16 = 1;
// An empty list gives limit16 = -1 and an empty file.
final int limit16 = (int) (_cajeos.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit16 ;_i = _i + step16 ) {
_cajeo = new _regcajeo();
_cajeo = (_regcajeo)(_cajeos.Get(_i));
// Four columns in the order the cajeo loaders read: Tpk, Td, Tz, Cod.
_tw.Write(BA.NumberToString(_cajeo.Tpk)+s._separator /*String*/ +BA.NumberToString(_cajeo.Td)+s._separator /*String*/ +BA.NumberToString(_cajeo.Tz)+s._separator /*String*/ +_cajeo.Cod+s.lineEnd /*String*/ );
 }
};
_tw.Close();
rutinas.showMessage /*void*/ (ba,"Fichero "+_outfile+" Grabado!");
return "";
}

// Writes every config entry as one line: name and value joined by the field separator.
public static String  _writeconfigfile (BA ba, String _filename) throws Exception{
int _i = 0;
File.TextWriterWrapper _tw = null;
String _outdir = "";
String _outfile = "";

_i = 0;
_tw = new File.TextWriterWrapper();
_outdir = "";
_outfile = "";
_outdir = rtns._extraer_ruta_fichero /*String*/ (ba,_filename);
_outfile = rtns._extraer_nombre_fichero /*String*/ (ba,_filename,anywheresoftware.b4a.keywords.Common.True);
if ((anywheresoftware.b4a.keywords.Common.File.Exists(_outdir,_outfile))) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_outdir,_outfile);
 };
_tw.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_outdir,_outfile,anywheresoftware.b4a.keywords.Common.False).getObject());
{
final int step10 = 1;
final int limit10 = (int) (_cfgs.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit10 ;_i = _i + step10 ) {
_cfg = new _regcfg();
_cfg = (_regcfg)(_cfgs.GetValueAt(_i));
// Two columns per line, read back by loadEntries. No progress message is shown here, unlike most
// writers.
_tw.Write(_cfg.Nm+s._separator /*String*/ +_cfg.Valor+s.lineEnd /*String*/ );
 }
};
_tw.Close();
return "";
}
    // Writes every record of coords as one delimited line, replacing any existing file.
    public static String exportCoords(BA _ba, String _fileName) throws Exception {
        int i = 0;
        File.TextWriterWrapper out = new File.TextWriterWrapper();
        String dir = rtns._extraer_ruta_fichero(_ba, _fileName);
        String nombre = rtns._extraer_nombre_fichero(_ba, _fileName, true);
        if (Common.File.Exists(dir, nombre)) {
            Common.File.Delete(dir, nombre);
        }
        out.Initialize(Common.File.OpenOutput(dir, nombre, false).getObject());
        // limit2 is size - 1, so an empty map writes an empty file.
        int limit2 = _coords.getSize() - 1;
        while (i <= limit2) {
            _coord = new _regcoord();
            _coord = (_regcoord) _coords.GetValueAt(i);
            // Column order is fixed: twelve fields from Nm to Jalon, joined by s._separator and ended by
            // s.lineEnd. Reading the file back depends on this order.
            out.Write(_coord.Nm + s._separator + BA.NumberToString(_coord.X) + s._separator + BA.NumberToString(_coord.Y) + s._separator + BA.NumberToString(_coord.Z) + s._separator + _coord.Cod + s._separator + _coord.Capa + s._separator + _coord.Base + s._separator + BA.NumberToString(_coord.Inst) + s._separator + BA.NumberToString(_coord.Azimut_Lat) + s._separator + BA.NumberToString(_coord.Cenital_Lon) + s._separator + BA.NumberToString(_coord.DistG_Alt) + s._separator + BA.NumberToString(_coord.Jalon) + s.lineEnd);
            i = i + 0 + 1;
        }
        out.Close();
        rutinas.showMessage(_ba, "Fichero " + nombre + " Grabado!");
        return "";
    }
	// Rewrites datum.cfg with one line per datum, its fields joined by the separator.
	public static String saveDatum(BA ba) throws Exception{
int _i = 0;
String _path2 = "";
File.TextWriterWrapper _textwriter2 = null;
_i = 0;
_textwriter2 = new File.TextWriterWrapper();
_path2 = ini.rootPath;
// datum.cfg in ini.rootPath is always deleted and written again.
if (Common.File.Exists(_path2,"datum.cfg")) { 
Common.File.Delete(_path2,"datum.cfg");
 };
_textwriter2.Initialize(Common.File.OpenOutput(_path2,"datum.cfg",Common.False).getObject());
{
final int step6 = 1;
final int limit6 = (int) (_datums.getSize()-1);
// step6 is the constant 1, so the loop runs _i from 0 to size - 1, and not at all for an empty
// map.
for (_i = (int) (0) ; (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6)) ) {
_datum = new _regdatum();
_datum = (_regdatum) (_datums.GetValueAt(_i));
// Column order matches _readdatum: Nm, SemiEje_Mayor, Aplanamiento, Despl_X, Despl_Y, Despl_Z,
// Giro_X, Giro_Y, Giro_Z, Escala.
_textwriter2.Write(_datum.Nm+s._separator+BA.NumberToString(_datum.SemiEje_Mayor)+s._separator+BA.NumberToString(_datum.Aplanamiento)+s._separator+BA.NumberToString(_datum.Despl_X)+s._separator+BA.NumberToString(_datum.Despl_Y)+s._separator+BA.NumberToString(_datum.Despl_Z)+s._separator+BA.NumberToString(_datum.Giro_X)+s._separator+BA.NumberToString(_datum.Giro_Y)+s._separator+BA.NumberToString(_datum.Giro_Z)+s._separator+BA.NumberToString(_datum.Escala)+s.lineEnd);
 }
};
_textwriter2.Close();
rutinas.showMessage(ba,"Fichero "+"datum.cfg"+" Grabado!");
return "";
}
/** Writes every level in the levels map to the given file, one line per level, replacing any existing file. */
public static String  _savenivel(BA _ba,String _filepath) throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _nvstream = null;
String _fn = "";
String _name = "";
_i = 0;
_nvstream = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_fn = rtns._extraer_ruta_fichero(_ba,_filepath);
_name = rtns._extraer_nombre_fichero(_ba,_filepath,anywheresoftware.b4a.keywords.Common.True);
if (anywheresoftware.b4a.keywords.Common.File.Exists(_fn,_name)) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_fn,_name);};
_nvstream.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_fn,_name,anywheresoftware.b4a.keywords.Common.False).getObject()));
{
final int step9 = 1;
final int limit9 = (int) (_niveles.getSize()-1);
for (_i = (int) (0); (step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9); _i = ((int)(0 + _i + step9))) {
_nivel = new _regnivel();
_nivel = (topview.es.db._regnivel)(_niveles.GetValueAt(_i));
// Six columns in the order cargarFichero reads them.
_nvstream.Write(_nivel.Nm+s._separator+BA.NumberToString(_nivel.Cota1)+s._separator+BA.NumberToString(_nivel.Lant)+s._separator+BA.NumberToString(_nivel.Lpos)+s._separator+BA.NumberToString(_nivel.Cota2)+s._separator+_nivel.Des+s.lineEnd);
 }
};
_nvstream.Close();
rutinas.showMessage(_ba,"Fichero "+_name+" Grabado!");
return "";
}
/** Writes every superelevation entry in the map to the given file, one line per entry, replacing any existing file. */
public static String  _saveperaltes(BA _ba,String _filepath) throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _pvstream = null;
String _fn = "";
String _name = "";
_i = 0;
_pvstream = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_fn = rtns._extraer_ruta_fichero(_ba,_filepath);
_name = rtns._extraer_nombre_fichero(_ba,_filepath,anywheresoftware.b4a.keywords.Common.True);
if (anywheresoftware.b4a.keywords.Common.File.Exists(_fn,_name)) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_fn,_name);};
_pvstream.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_fn,_name,anywheresoftware.b4a.keywords.Common.False).getObject()));
{
final int step9 = 1;
final int limit9 = (int) (_peraltes.getSize()-1);
for (_i = (int) (0); (step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9); _i = ((int)(0 + _i + step9))) {
_peralte = new _regperalte();
_peralte = (topview.es.db._regperalte)(_peraltes.GetValueAt(_i));
// Four columns in the order readPeraltes reads them; the map key Pk_Izq comes first.
_pvstream.Write(BA.NumberToString(_peralte.Pk_Izq)+s._separator+BA.NumberToString(_peralte.Perlt_Izq)+s._separator+BA.NumberToString(_peralte.Pk_Der)+s._separator+BA.NumberToString(_peralte.Perlt_Der)+s.lineEnd);
 }
};
_pvstream.Close();
rutinas.showMessage(_ba,"Fichero "+_name+" Grabado!");
return "";
}
    /**
     * Writes every value of _plantas to the path in, split into folder and file name, as one
     * delimited line per record. _plantas must hold only _regplanta values, or the cast fails.
     * Always returns an empty string.
     */
    public static String _writeplantasfile(BA ba, String in) throws Exception {

        int step1;
        int limit1;

        File.TextWriterWrapper writer = new File.TextWriterWrapper();
        String fichero = "", directorio = "";
        fichero = rtns._extraer_nombre_fichero(ba, in, true);
        directorio = rtns._extraer_ruta_fichero(ba, in);

        if (Common.File.Exists(directorio, fichero))
            Common.File.Delete(directorio, fichero);

        writer.Initialize(Common.File.OpenOutput(directorio, fichero, false).getObject());
        step1 = 0;
        // An empty map gives limit1 = -1 and an empty file.
        limit1 = _plantas.getSize() - 1;
        for (int i = step1; i <= limit1; i += 1) {

            _planta = new _regplanta();
            _planta = (_regplanta) _plantas.GetValueAt(i);
            // Pki is written twice so the first two columns fit loadPlantas, which takes the key
            // from column 1 and ignores column 0.
            writer.Write(BA.NumberToString(_planta.Pki) + s._separator +
                    BA.NumberToString(_planta.Pki) + s._separator +
                    BA.NumberToString(_planta.X) + s._separator +
                    BA.NumberToString(_planta.Y) + s._separator +
                    BA.NumberToString(_planta.Azimut) + s._separator +
                    BA.NumberToString(_planta.Radio_Ini) + s._separator +
                    BA.NumberToString(_planta.Parm_A) + s._separator +
                    BA.NumberToString(_planta.Radio_Fin) + s._separator +
                    BA.NumberToString(_planta.Longitud) + s.lineEnd);
        }
        writer.Close();
        rutinas.showMessage(ba, "Fichero " + fichero + " Grabado!");

        return "";
    }
/**
 * Rewrites the points file from _ptosscl, one nine-column line per point in map order, and reports
 * it.
 */
public static String exportPoints(anywheresoftware.b4a.BA ba, String RutaGrabar) throws Exception{
 int step16;
 int limit16;
 anywheresoftware.b4a.objects.streams.File.TextWriterWrapper tw = null;
 String Delimitador = "";
 String NombreFichero = "";
 String CarpetaOrigen = "";
 CarpetaOrigen = rtns._extraer_ruta_fichero(ba, RutaGrabar);
 NombreFichero = rtns._extraer_nombre_fichero(ba, RutaGrabar, true);
 tw = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
 if (anywheresoftware.b4a.keywords.Common.File.Exists(CarpetaOrigen,NombreFichero)) anywheresoftware.b4a.keywords.Common.File.Delete(CarpetaOrigen,NombreFichero);
 tw.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(CarpetaOrigen,NombreFichero,false).getObject());
 //  recorremos el mapa de puntos y los exportamos
 step16 = 1;
 limit16 = (int) (_ptosscl.getSize()-1);
 for (int i16 = 0 ;(step16 > 0 && i16 <= limit16) || (step16 < 0 && i16 >= limit16) ;i16 = ((int)(0 + i16 + step16))  ) {
  _ptoscl = new _regptosscl();
  // Every value in points must be a _regptosscl or the cast throws. After the loop, _ptoscl
  // holds the last point exported.
  _ptoscl = (_regptosscl)_ptosscl.GetValueAt((int) (i16));
  // USAR is written through BA.ObjectToString as "true" or "false"; _cargar_puntos reads it back
  // in any letter case, _fabrirptosscl_activos only as exact "true".
  Delimitador = s._separator;
  // Nine fields in fixed order: name, local X Y Z, datum X Y Z, Control, USAR. The delimiter goes
  // between fields and s.lineEnd follows the last.
  tw.Write(_ptoscl.Nm+Delimitador+
  BA.NumberToString(_ptoscl.X_Local)+Delimitador+
  BA.NumberToString(_ptoscl.Y_Local)+Delimitador+
  BA.NumberToString(_ptoscl.Z_Local)+Delimitador+
  BA.NumberToString(_ptoscl.X_Datum)+Delimitador+
  BA.NumberToString(_ptoscl.Y_Datum)+Delimitador+
  BA.NumberToString(_ptoscl.Z_Datum)+Delimitador+_ptoscl.Control+Delimitador+
    BA.ObjectToString(_ptoscl.USAR)+s.lineEnd);
 }
 tw.Close();
 rutinas.showMessage(ba, "Fichero "+ NombreFichero +" Grabado!");
return "";
}
    // Writes every record of the stations map as one separated line, replacing any existing file.
    public static String exportStations(BA ba, String fileName) throws Exception {
        File.TextWriterWrapper writer = new File.TextWriterWrapper();
        String path = rtns._extraer_ruta_fichero(ba,fileName);
        fileName = rtns._extraer_nombre_fichero(ba,fileName,true);
        if (File.Exists(path,fileName)==true) File.Delete(path,fileName);
        writer.Initialize(File.OpenOutput(path,fileName,false).getObject());
        // Twelve columns in the order loadStations reads; an empty map gives an empty file.
        for (int x= 0;x  <= _resgs.getSize()-1;x++) {
            _resg = new _regresg();
            _resg = (_regresg)_resgs.GetValueAt(x);
            writer.Write(_resg.Nm+s._separator+BA.NumberToString(_resg.X)+s._separator+
                 BA.NumberToString(_resg.Y)+s._separator+BA.NumberToString(_resg.Z)+s._separator+
                 _resg.Cod+s._separator+_resg.Capa+s._separator+_resg.Base+
                 s._separator+BA.NumberToString(_resg.Inst)+s._separator+
                 BA.NumberToString(_resg.Azimut_Lat)+s._separator+
                 BA.NumberToString(_resg.Cenital_Lon)+s._separator+
                 BA.NumberToString(_resg.DistG_Alt)+s._separator+
                 BA.NumberToString(_resg.Jalon)+s.lineEnd
            );       
        }
        writer.Close();
        rutinas.showMessage(ba,"Fichero "+fileName + " Grabado!");
        return "";
    }
// Rewrites scl.cfg with one delimited line per record, then reports it to the user.
public static String writeSclFile(anywheresoftware.b4a.BA ba) throws Exception{
File.TextWriterWrapper sclWriter = new File.TextWriterWrapper();
// bFluh is passed as the append flag of OpenOutput; false means the file is written from the
// start.
boolean bFluh = false;
if (Common.File.Exists(ini.rootPath,"scl.cfg")) { 
Common.File.Delete(ini.rootPath,"scl.cfg");
 };
sclWriter.Initialize((java.io.OutputStream)(Common.File.OpenOutput(ini.rootPath,"scl.cfg",bFluh).getObject()));
{
final int step8 = 1;
final int limit8 = (int) (_scls.getSize()-1);
for (int i = (int) (0); (step8 > 0 && i <= limit8) || (step8 < 0 && i >= limit8) ; i = ((int)(0 + i + step8)) ) {
_scl = new _regscl();
_scl = (_regscl)(_scls.GetValueAt((int) (i)));
// Always writes all ten columns, with Datum and Huso last.
sclWriter.Write(_scl.Nm+s._separator+BA.NumberToString(_scl.Despl_X)+s._separator+BA.NumberToString(_scl.Despl_Y)+s._separator+BA.NumberToString(_scl.Coseno_D)+s._separator+BA.NumberToString(_scl.Seno_D)+s._separator+BA.NumberToString(_scl.Despl_Z)+s._separator+BA.NumberToString(_scl.Pend_X)+s._separator+BA.NumberToString(_scl.Pend_Y)+s._separator+_scl.Datum+s._separator+_scl.Huso+s.lineEnd);
 }
}
;
sclWriter.Close();
rutinas.showMessage(ba,"Fichero "+"scl.cfg"+" Grabado!");
return "";
}
/**
 * Rewrites the section file from _secctuneles, one nine-column line per entry, in the layout
 * loadTunnelSections reads back.
 */
public static String  _grabar_tramos(BA ba,String ruta_fichero) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper sf = null;
String ruta = "";
String nombre_fichero = "";
ruta = rtns._extraer_ruta_fichero(ba,ruta_fichero);
nombre_fichero = rtns._extraer_nombre_fichero(ba,ruta_fichero,anywheresoftware.b4a.keywords.Common.True);
if (anywheresoftware.b4a.keywords.Common.File.Exists(ruta,nombre_fichero)) { 
anywheresoftware.b4a.keywords.Common.File.Delete(ruta,nombre_fichero);};
sf = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
sf.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(ruta,nombre_fichero,anywheresoftware.b4a.keywords.Common.False).getObject()));
{
final int step16 = 1;
final int limit16 = (int) (_secctuneles.getSize()-1);
 ;
for (int i = (int) (0) ; (step16 > 0 && i <= limit16) || (step16 < 0 && i >= limit16); i = ((int)(0 + i + step16)) ) {
// Records are written in the map's iteration order, and every value must be a _regsecctunel or the
// cast throws. The shared _secctunel field keeps the last record written.
_secctunel = (_regsecctunel)(_secctuneles.GetValueAt(i));
// The record line starts with Pki written twice
sf.Write(BA.NumberToString(_secctunel.Pki)+s._separator+BA.NumberToString(_secctunel.Pki)+s._separator+BA.NumberToString(_secctunel.X)+s._separator+BA.NumberToString(_secctunel.Y)+s._separator+BA.NumberToString(_secctunel.Azimut)+s._separator+BA.NumberToString(_secctunel.Radio_Ini)+s._separator+BA.NumberToString(_secctunel.Parm_A)+s._separator+BA.NumberToString(_secctunel.Radio_Fin)+s._separator+BA.NumberToString(_secctunel.Longitud)+s.lineEnd);
 }
};
sf.Close();
rutinas.showMessage(ba,"Fichero "+nombre_fichero+" Grabado!");
return "";
}
    /**
     * Rewrites the profile file from the _perfiles list in list order, twelve columns per point.
     * Cod is written alone, without AzOrden, and PkD is not saved.
     */
    public static String grabarPerfiles(BA ba, String NombreFichero) throws Exception{
    // grabar en fichero los puntos del perfil
                   File.TextWriterWrapper writer=new File.TextWriterWrapper();
                  String Nom1 = rtns._extraer_ruta_fichero(ba, NombreFichero);
                  String Nom2 = rtns._extraer_nombre_fichero(ba, NombreFichero,true);
              String punto="";
               if (File.Exists(Nom1,Nom2) ) {File.Delete(Nom1,Nom2);}
              writer.Initialize(File.OpenOutput(Nom1, Nom2, false).getObject());
              for (int z=0;z<=(_perfiles).getSize()-1;z+=0+1) {
                   _perfil =new  db._regperfil(); _perfil = (db._regperfil)(_perfiles.Get(z));
                   // Pk is written as the stored text, so the loaders parse it back to the same
                   // number.
                   punto=_perfil.Pk+s._separator+BA.NumberToString(_perfil.X)+s._separator+
                             BA.NumberToString(_perfil.Y)+s._separator+BA.NumberToString(_perfil.Z)+
                             s._separator+BA.NumberToString(_perfil.Dist_Eje)+
                             s._separator+_perfil.Cod+s._separator+_perfil.Base
                             +s._separator+
                             BA.NumberToString(_perfil.Inst)+s._separator+BA.NumberToString(_perfil.Azimut_Lat)
                             +s._separator+
                             BA.NumberToString(_perfil.Cenital_Lon)+s._separator+
                             BA.NumberToString(_perfil.DistG_Alt)+s._separator+
                             BA.NumberToString(_perfil.Jalon)+
                             s.lineEnd;
                   writer.Write(punto);
                   }
              writer.Close();
              rutinas.showMessage(ba, "Fichero "+Nom2+" Grabado!");
            return "";
           }
	/**
	 * Same rewrite as grabarPerfiles, except that column 5 carries Cod and AzOrden joined by a
	 * comma, which readProfileFile splits back into both fields.
	 */
	public static String _guardarperfil(BA _ba,String _fullfilename) throws Exception{
String _path = "";
String _filename = "";
File.TextWriterWrapper _datosperfil = null;
int _i = 0;

_datosperfil = new File.TextWriterWrapper();
_path = rtns._extraer_ruta_fichero(_ba,_fullfilename);
_filename = rtns._extraer_nombre_fichero(_ba,_fullfilename,anywheresoftware.b4a.keywords.Common.True);
if (anywheresoftware.b4a.keywords.Common.File.Exists(_path,_filename)) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_path,_filename);
 };
_datosperfil.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_path,_filename,anywheresoftware.b4a.keywords.Common.False).getObject());
{
final int step34 = 1;
final int limit34 = (int) (_perfiles.getSize()-1);
_i = (int) (0) ;
// An empty list gives limit34 = -1 and an empty file.
for (;_i <= limit34 ;_i = _i + step34 ) {
_perfil = new _regperfil();
// Column 5 is written as Cod, a comma and AzOrden; PkD is the only field not saved.
_perfil = (_regperfil)(_perfiles.Get(_i));
// One line per record: every field except PkD, Cod and AzOrden joined by a comma
_datosperfil.Write(_perfil.Pk+s._separator /*String*/ +BA.NumberToString(_perfil.X)+s._separator /*String*/ +BA.NumberToString(_perfil.Y)+s._separator /*String*/ +BA.NumberToString(_perfil.Z)+s._separator /*String*/ +BA.NumberToString(_perfil.Dist_Eje)+s._separator /*String*/ +_perfil.Cod+","+BA.NumberToString(_perfil.AzOrden)+s._separator /*String*/ +_perfil.Base+s._separator /*String*/ +BA.NumberToString(_perfil.Inst)+s._separator /*String*/ +BA.NumberToString(_perfil.Azimut_Lat)+s._separator /*String*/ +BA.NumberToString(_perfil.Cenital_Lon)+s._separator /*String*/ +BA.NumberToString(_perfil.DistG_Alt)+s._separator /*String*/ +BA.NumberToString(_perfil.Jalon)+s.lineEnd /*String*/ );
}
};
_datosperfil.Close();
rutinas.showMessage(_ba,"Fichero "+_filename+" Grabado!");
return "";
}
    // Appends the last base of the list to the given file as one separated text line.
    public static String _savebases(BA ba, String _archivo) throws Exception {
        File.TextWriterWrapper textWriterWrapper = new File.TextWriterWrapper();
        // OpenOutput with append true adds to the end of the file; nothing already in it is
        // rewritten.
        textWriterWrapper.Initialize(File.OpenOutput(rtns._extraer_ruta_fichero(ba, _archivo), rtns._extraer_nombre_fichero(ba, _archivo, true), true).getObject());
        // _bases must be non-empty: with size 0 the index is -1. Only the entry at
        // the highest index is saved, and it also replaces _base.
        _base = (_regbases) _bases.GetValueAt(_bases.getSize() - 1);
        // Writes five fields in this order: Nm, X, Y, Z, Cod. Any reader must split them back in
        // the same order, so Nm and Cod must not contain s._separator.
        textWriterWrapper.Write(_base.Nm + s._separator + BA.NumberToString(_base.X) + s._separator + BA.NumberToString(_base.Y) + s._separator + BA.NumberToString(_base.Z) + s._separator + _base.Cod + s.lineEnd);
        // The "Grabando" message appears after the write and is cleared just after the close.
        rutinas.showMessage(ba, "Grabando " + _base.Nm + "...");
        textWriterWrapper.Close();
        rutinas.showMessage(ba, "");
        return "";
    }

    // Appends the last level of the list to the given file as one separated text line.
    public static String _savelevels(BA ba, String _archivo) throws Exception {
        File.TextWriterWrapper textWriterWrapper = new File.TextWriterWrapper();
        // Appends instead of rewriting; the columns match what cargarFichero reads.
        textWriterWrapper.Initialize(File.OpenOutput(rtns._extraer_ruta_fichero(ba, _archivo), rtns._extraer_nombre_fichero(ba, _archivo, true), true).getObject());
        // _niveles must be non-empty. The entry at the highest index becomes
        // _nivel.
        _nivel = (_regnivel) _niveles.GetValueAt(_niveles.getSize() - 1);
        textWriterWrapper.Write(_nivel.Nm + s._separator + BA.NumberToString(_nivel.Cota1) + s._separator + BA.NumberToString(_nivel.Lant) + s._separator + BA.NumberToString(_nivel.Lpos) + s._separator + BA.NumberToString(_nivel.Cota2) + s._separator + _nivel.Des + s.lineEnd);
        rutinas.showMessage(ba, "Grabando " + _nivel.Nm + "...");
        textWriterWrapper.Close();
        rutinas.showMessage(ba, "");
        return "";
    }
	// Appends the last profile record of the list to the given file as one separated text line.
	public static String grabarPerfil(BA ba, String nombre_fichero) throws Exception {
		File.TextWriterWrapper tw;
		File.OutputStreamWrapper ow;
		tw = new File.TextWriterWrapper();
		// Append mode: the line goes after the file's existing content.
		ow = Common.File.OpenOutput(rtns._extraer_ruta_fichero(ba, nombre_fichero),
				rtns._extraer_nombre_fichero(ba, nombre_fichero, true), true);
		tw.Initialize(ow.getObject());

		// Needs a non-empty list, since size 0 gives index -1. Also leaves _perfil holding
		// the record just written.
		_perfil = (_regperfil) _perfiles.Get(_perfiles.getSize() - 1);

		// Twelve fields in fixed order, Pk first and Jalon last, joined by s._separator and ended
		// by s.lineEnd. Anything reading the file relies on this order.
		tw.Write(_perfil.Pk + s._separator + BA.NumberToString(_perfil.X) + s._separator
				+ BA.NumberToString(_perfil.Y) + s._separator + BA.NumberToString(_perfil.Z)
				+ s._separator + BA.NumberToString(_perfil.Dist_Eje) + s._separator
				+ _perfil.Cod + s._separator + _perfil.Base + s._separator
				+ BA.NumberToString(_perfil.Inst) + s._separator
				+ BA.NumberToString(_perfil.Azimut_Lat) + s._separator
				+ BA.NumberToString(_perfil.Cenital_Lon) + s._separator
				+ BA.NumberToString(_perfil.DistG_Alt) + s._separator
				+ BA.NumberToString(_perfil.Jalon) + s.lineEnd);

		tw.Close();


		// s.formatNumber formats Dist_Eje for the progress text only, and the message is cleared
		// right after.
		rutinas.showMessage(ba, "Grabando " + _perfil.Pk + "_"
				+ s.formatNumber(ba, _perfil.Dist_Eje, 3, 15));
		rutinas.showMessage(ba, "");

		return "";
	}
	// Appends the last profile of the list as one line to the given file
	public static String  _writeprofile(BA ba,String NombreBase) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper S = null;
S = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
// Same append as grabarPerfil, with the same twelve-column line.
S.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(rtns._extraer_ruta_fichero(ba,NombreBase),rtns._extraer_nombre_fichero(ba,NombreBase,true),true).getObject());
_perfil = (_regperfil)(_perfiles.Get((int) (_perfiles.getSize()-1)));
S.Write(_perfil.Pk+s._separator+BA.NumberToString(_perfil.X)+s._separator+BA.NumberToString(_perfil.Y)+s._separator+BA.NumberToString(_perfil.Z)+s._separator+BA.NumberToString(_perfil.Dist_Eje)+s._separator+_perfil.Cod+s._separator+_perfil.Base+s._separator+BA.NumberToString(_perfil.Inst)+s._separator+BA.NumberToString(_perfil.Azimut_Lat)+s._separator+BA.NumberToString(_perfil.Cenital_Lon)+s._separator+BA.NumberToString(_perfil.DistG_Alt)+s._separator+BA.NumberToString(_perfil.Jalon)+s.lineEnd);
S.Close();
rutinas.showMessage(ba,"Grabando "+_perfil.Pk+"_"+s.formatNumber(ba,_perfil.Dist_Eje,3,15));
rutinas.showMessage(ba,"");
return "";
}
    // Appends the current profile point as one line to the given file and to the in-memory list.
    public static String _grabar_perfil(BA ba, String str)
            throws Exception {
        File.TextWriterWrapper txtWrap = new File.TextWriterWrapper();
        String dir = rtns._extraer_ruta_fichero(ba, str);
        String fileName = rtns._extraer_nombre_fichero(ba, str, true);
        File file = Common.File;
        // Writes _perfil itself, not an entry of _perfiles, in append mode.
        txtWrap.Initialize(File.OpenOutput(dir, fileName, true).getObject());
        StringBuilder sb = new StringBuilder();
        sb.append(_perfil.Pk);
        sb.append(s._separator);
        sb.append(BA.NumberToString(_perfil.X));
        sb.append(s._separator);
        sb.append(BA.NumberToString(_perfil.Y));
        sb.append(s._separator);
        sb.append(BA.NumberToString(_perfil.Z));
        sb.append(s._separator);
        sb.append(BA.NumberToString(_perfil.Dist_Eje));
        sb.append(s._separator);
        sb.append(_perfil.Cod);
        sb.append(s._separator);
        sb.append(_perfil.Base);
        sb.append(s._separator);
        sb.append(BA.NumberToString(_perfil.Inst));
        sb.append(s._separator);
        sb.append(BA.NumberToString(_perfil.Azimut_Lat));
        sb.append(s._separator);
        sb.append(BA.NumberToString(_perfil.Cenital_Lon));
        sb.append(s._separator);
        sb.append(BA.NumberToString(_perfil.DistG_Alt));
        sb.append(s._separator);
        sb.append(BA.NumberToString(_perfil.Jalon));
        String line = sb.toString();
        txtWrap.Write(line + s.lineEnd);
        txtWrap.Close();
        rutinas.showMessage(ba, "");
        rutinas.showMessage(ba, "Grabando " + _perfil.Pk + "...");
        try {
            List rList = new List();
            rList.Initialize();
            int limit = _perfilpuntos.getSize() - 1;
            for (int i = 0; i <= limit; i += 0 + 1) {
                rList.Add(_perfilpuntos.Get(i));
            }
            rList.Add(line);
            // The new list is built in full before this point, so if the copy throws, _perfilpuntos
            // keeps its old entries. The line is already on disk either way.
            _perfilpuntos.Initialize();
            // The old List object is re-initialized before the reference moves to rList, so any
            // other holder of the old object sees an empty list.
            _perfilpuntos = rList;
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(Common.LastException(ba).getMessage(), "ERROR", ba);
        }
        rutinas.showMessage(ba, "");
        return "";
    }

    /**
     * Tells whether _scls has a key whose text equals str exactly, checking the keys one by one;
     * an empty map gives false. Keys are the trimmed names from _loadconfig, so str must be
     * trimmed to match.
     */
    public static boolean _mytablascl_existekey(BA ba, String str) throws Exception {
        boolean aux = false;
        Map _mp = _scls;
        BA.IterableList it = _mp.Keys();
        int n = it.getSize();
        for (int count = 0; count < n; count++) {
            // BA.ObjectToString turns each key into text before a case-sensitive equals.
            if (BA.ObjectToString(it.Get(count)).equals(str)) {
                aux = true;
                break;
            }
        }
        return aux;
    }

    // Rebuilds the elevation map, keying each record by its Pki.
    public static String _indexar_alzados(BA ba)
            throws Exception {
        int i = 0;
        Map _m01 = new Map();
        List _l = new List();
        _m01.Initialize();
        _l.Initialize();
        int limit = _alzados.getSize() - 1;
        for (int i2 = 0; i2 <= limit; i2 = i2 + 0 + 1) {
            new _regalzado();
            // Collects every Pki key; map keys are unique, so the sort has no ties.
            _l.Add(((_regalzado) _alzados.GetValueAt(i2)).Pki);
        }
        // Ascending sort. Example: keys 200, 50, 125 become 50, 125, 200, and the new map is
        // filled in that order.
        _l.Sort(true);
        int limit2 = _alzados.getSize() - 1;
        for (; i <= limit2; i = i + 0 + 1) {
            new _regalzado();
            // Each sorted key is looked up in the old map and inserted into the new one, so the
            // iteration order that saveRecords and _writerecords follow becomes ascending Pki.
            _regalzado _reg = (_regalzado) _alzados.Get(_l.Get(i));
            _m01.Put(_reg.Pki, _reg);
        }
        // The old Map object is emptied before _alzados points at the new one; any other reference
        // to the old object sees no entries.
        _alzados.Initialize();
        _alzados = _m01;
        return "";
    }
/**
 * Sorts _perfiles in place by PkD, ascending. With PkD built as Pk + Dist_Eje / 1000, points of
 * one Pk end up ordered by Dist_Eje.
 */
public static String  _sortfirst(BA _ba) throws Exception{
_perfiles.SortType("PkD",anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Same in-place sort by PkD as _sortfirst.
 */
public static String  _sortsecond(BA _ba) throws Exception{
_perfiles.SortType("PkD",anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Same in-place sort by PkD as _sortfirst.
 */
public static String  _sortthird(BA _ba) throws Exception{
_perfiles.SortType("PkD",anywheresoftware.b4a.keywords.Common.True);
return "";
}
// Parses the first row into profile; PkD is the chainage plus the axis offset in kilometres.
public static String  _loadprofiles(BA _ba) throws Exception{
List _parts = null;
_parts = new List();
// With no rows nothing is parsed and index keeps its value.
if (_perfilpuntos.getSize()!=0) { 
index = (int) (0);
_parts = s.splitToList(_ba,BA.ObjectToString(_perfilpuntos.Get(index)),s._separator);
if (_parts.getSize()>=12) { 
// Initialize clears every field before the new values are set.
_perfil.Initialize();
_perfil.Pk = BA.NumberToString(s.toDouble(_ba,BA.ObjectToString(_parts.Get((int) (0)))));
_perfil.X = s.toDouble(_ba,BA.ObjectToString(_parts.Get((int) (1))));
_perfil.Y = s.toDouble(_ba,BA.ObjectToString(_parts.Get((int) (2))));
_perfil.Z = s.toDouble(_ba,BA.ObjectToString(_parts.Get((int) (3))));
_perfil.Dist_Eje = s.toDouble(_ba,BA.ObjectToString(_parts.Get((int) (4))));
_perfil.Cod = BA.ObjectToString(_parts.Get((int) (5)));
_perfil.Base = BA.ObjectToString(_parts.Get((int) (6)));
_perfil.Inst = s.toDouble(_ba,BA.ObjectToString(_parts.Get((int) (7))));
_perfil.Azimut_Lat = s.toDouble(_ba,BA.ObjectToString(_parts.Get((int) (8))));
_perfil.Cenital_Lon = s.toDouble(_ba,BA.ObjectToString(_parts.Get((int) (9))));
_perfil.DistG_Alt = s.toDouble(_ba,BA.ObjectToString(_parts.Get((int) (10))));
_perfil.Jalon = s.toDouble(_ba,BA.ObjectToString(_parts.Get((int) (11))));
_perfil.PkD = (double)(Double.parseDouble(_perfil.Pk)+(_perfil.Dist_Eje/(double)1000));
// A parsed first line clears the end flag, so loadNextProfile can step forward from 0.
loaded = anywheresoftware.b4a.keywords.Common.False;
 };
 };
return "";
}
    // Creates the module's global records and collections
    public static String _process_globals() throws Exception {
        // Every Map and List is created and then given Initialize; an uninitialized wrapper has no
        // collection behind it, so no other method here may run before this one.
        _coord = new _regcoord();
        _coords = new Map();
        _coords.Initialize();
        _perfil = new _regperfil();
        _perfiles = new List();
        _perfilpuntos = new List();
        _perfiles.Initialize();
        _perfilpuntos.Initialize();
        _resg = new _regresg();
        _resgs = new Map();
        _resgs.Initialize();
        _repl = new _regrepl();
        _repls = new Map();
        _repls.Initialize();
        _base = new _regbases();
        _bases = new Map();
        _bases.Initialize();
        _basegeo = new _regbasesgeo();
        _basesgeo = new Map();
        _basesgeo.Initialize();
        _planta = new _regplanta();
        _plantas = new Map();
        _plantas.Initialize();
        _alzado = new _regalzado();
        // _alzados gets a new Map object here; _indexar_alzados later replaces it again.
        _alzados = new Map();
        _alzadosvertices = new Map();
        _alzadoselementos = new Map();
        _alzados.Initialize();
        _alzadosvertices.Initialize();
        _alzadoselementos.Initialize();
        _peralte = new _regperalte();
        _peraltes = new Map();
        _peraltes.Initialize();
        _datum = new _regdatum();
        _datums = new Map();
        _datums.Initialize();
        _scl = new _regscl();
        _scls = new Map();
        _scls.Initialize();
        _ptoscl = new _regptosscl();
        _ptosscl = new Map();
        _ptosscl.Initialize();
        _cfg = new _regcfg();
        _cfgs = new Map();
        _cfgs.Initialize();
        _nivel = new _regnivel();
        _niveles = new Map();
        _niveles.Initialize();
        _nodo = new _regnodo();
        _nodos = new List();
        _nodos.Initialize();
        _tri = new _regtri();
        _tris = new List();
        _tris.Initialize();
        _cajeo = new _regcajeo();
        _cajeos = new List();
        _cajeos.Initialize();
        _cajeoizq = new _regcajeo();
        _cajeosizq = new List();
        _cajeosizq.Initialize();
        _cajeoder = new _regcajeo();
        _cajeosder = new List();
        _cajeosder.Initialize();
        _ancho = new _regancho();
        _anchos = new Map();
        _anchos.Initialize();
        _firme = new _regfirme();
        _firmes = new Map();
        _firmes.Initialize();
        _mediana = new _regmediana();
        _medianas = new Map();
        _medianas.Initialize();
        _talud = new _regtalud();
        _taludes = new Map();
        _taludes.Initialize();
        _vector = new _regvector();
        _vectores = new Map();
        _vectores.Initialize();
        _secctunel = new _regsecctunel();
        _secctuneles = new Map();
        _secctuneles.Initialize();
        _ptocad = new _regptocad();
        _ptoscad = new Map();
        _ptoscad.Initialize();
        _puntos = new List();
        _lineas = new List();
        _textos = new List();
        _capas = new List();
        _puntos.Initialize();
        _lineas.Initialize();
        _textos.Initialize();
        _capas.Initialize();
        // Counters and flags start at 0 and false.
        _numpuntos = 0;
        _numlineas = 0;
        _numtextos = 0;
        _numcapas = 0;
        _modificado = false;
        _cargado = false;
        _guardado = false;
        _abierto = false;
        return "";
    }
    // Profiles are sorted by Pk; a distance of 9999 matches any distance to the axis.
    public static int findIndex(BA ba, double pk, double distToAxis) throws Exception {
        new _regperfil();
        int i = 0;
        int step = 1;
        while (true) {
            // When i passes the end the search returns -1; an empty list returns -1 at once.
            if (i <= _perfiles.getSize() - 1) {
                _regperfil perfil = (_regperfil) _perfiles.Get(i);
                // Pk is compared as text with BA.NumberToString(pk), which matches because the
                // loaders store Pk in that same form: pk 12.5 matches Pk "12.5".
                if (perfil.Pk.equals(BA.NumberToString(pk))) {
                    if (distToAxis == 9999.0d) {
                        return i;
                    }
                    // Otherwise only an exact Dist_Eje match is accepted; other points with the
                    // same Pk are passed over.
                    if (perfil.Dist_Eje == distToAxis) {
                        return i;
                    }
                } else if (Double.parseDouble(perfil.Pk) > pk) {
                    return -1;
                }
                i = i + 0 + step;
            } else {
                return -1;
            }
        }
    }

    /**
     * Moves index one line forward in _perfilpuntos and parses that line into _perfil. At the end,
     * or on an empty list, it sets loaded to true and returns without parsing.
     */
    public static String loadNextProfile(BA ba) throws Exception {
        List parts = new List();
        if (_perfilpuntos.getSize() == 0) {
            loaded = true;
            return "";
        }
        // The index moves on before reading; at the last line it stays put and nothing is read
        // again.
        if (index + 1 <= _perfilpuntos.getSize() - 1) {
            index++;
        } else {
            loaded = true;
            return "";
        }
        parts = s.splitToList(ba, BA.ObjectToString(_perfilpuntos.Get(index)), s._separator);
        // Lines with fewer than 12 fields leave profile and loaded as they were.
        if (parts.getSize() >= 12) {
            _perfil.Initialize();
            _perfil.Pk = BA.NumberToString(s.toDouble(ba, BA.ObjectToString(parts.Get(0))));
            _perfil.X = s.toDouble(ba, BA.ObjectToString(parts.Get(1)));
            _perfil.Y = s.toDouble(ba, BA.ObjectToString(parts.Get(2)));
            _perfil.Z = s.toDouble(ba, BA.ObjectToString(parts.Get(3)));
            _perfil.Dist_Eje = s.toDouble(ba, BA.ObjectToString(parts.Get(4)));
            _perfil.Cod = BA.ObjectToString(parts.Get(5));
            _perfil.Base = BA.ObjectToString(parts.Get(6));
            _perfil.Inst = s.toDouble(ba, BA.ObjectToString(parts.Get(7)));
            _perfil.Azimut_Lat = s.toDouble(ba, BA.ObjectToString(parts.Get(8)));
            _perfil.Cenital_Lon = s.toDouble(ba, BA.ObjectToString(parts.Get(9)));
            _perfil.DistG_Alt = s.toDouble(ba, BA.ObjectToString(parts.Get(10)));
            _perfil.Jalon = s.toDouble(ba, BA.ObjectToString(parts.Get(11)));
            // Pk plus the distance to the axis converted to the Pk unit
            _perfil.PkD = Double.parseDouble(_perfil.Pk) + (_perfil.Dist_Eje / 1000.0d);
            // A parsed line clears the end flag.
            loaded = false;
            return "";
        }
        return "";
    }
    // Parses the last entry of _perfilpuntos into profile.
    public static String loadProfiles(BA ba) throws Exception {
        new List();
        // An empty list changes nothing, including loaded.
        if (_perfilpuntos.getSize() != 0) {
            // Jumps to the last line, for example index 4 for five lines.
            index = (db._perfilpuntos.getSize() - 1);
            List info = s.splitToList(ba, BA.ObjectToString(db._perfilpuntos.Get(index)), s._separator);
            if (info.getSize() >= 12) {
                _perfil.Initialize();
                _perfil.Pk = BA.NumberToString(s.toDouble(ba, BA.ObjectToString(info.Get(0))));
                _perfil.X = s.toDouble(ba, BA.ObjectToString(info.Get(1)));
                _perfil.Y = s.toDouble(ba, BA.ObjectToString(info.Get(2)));
                _perfil.Z = s.toDouble(ba, BA.ObjectToString(info.Get(3)));
                _perfil.Dist_Eje = s.toDouble(ba, BA.ObjectToString(info.Get(4)));
                _perfil.Cod = BA.ObjectToString(info.Get(5));
                _perfil.Base = BA.ObjectToString(info.Get(6));
                _perfil.Inst = s.toDouble(ba, BA.ObjectToString(info.Get(7)));
                _perfil.Azimut_Lat = s.toDouble(ba, BA.ObjectToString(info.Get(8)));
                _perfil.Cenital_Lon = s.toDouble(ba, BA.ObjectToString(info.Get(9)));
                _perfil.DistG_Alt = s.toDouble(ba, BA.ObjectToString(info.Get(10)));
                _perfil.Jalon = s.toDouble(ba, BA.ObjectToString(info.Get(11)));
                _perfil.PkD = (Double.parseDouble(_perfil.Pk) + (_perfil.Dist_Eje / 1000.0));
            }
            // loaded becomes true even when the last line has fewer than twelve columns and
            // _perfil was left as it was, since no later line exists.
            loaded = true;
        }
        return "";
    }
// Empties every cached collection that still holds entries.
public static String clearAll(BA ba) throws Exception {
// _process_globals creates each collection read here. The clearing order carries no meaning, since
// each step touches only its own collection.
if (_coords.getSize()!=0) _coords.Clear();
// Each Clear runs only if the collection holds entries; clearing an empty one would have the same
// effect.
if (_resgs.getSize()!=0) _resgs.Clear();
if (_bases.getSize()!=0) _bases.Clear();
if (_basesgeo.getSize()!=0) _basesgeo.Clear();
if (_plantas.getSize()!=0) _plantas.Clear();
if (_alzados.getSize()!=0) _alzados.Clear();
if (_alzadosvertices.getSize()!=0) _alzadosvertices.Clear();
if (_alzadoselementos.getSize()!=0) _alzadoselementos.Clear();
if (_perfiles.getSize()!=0) _perfiles.Clear();
if (_repls.getSize()!=0) _repls.Clear();
if (_firmes.getSize()!=0) _firmes.Clear();
if (_peraltes.getSize()!=0) _peraltes.Clear();
if (_medianas.getSize()!=0) _medianas.Clear();
if (_taludes.getSize()!=0) _taludes.Clear();
if (_niveles.getSize()!=0) _niveles.Clear();
if (_vectores.getSize()!=0) _vectores.Clear();
if (_perfilpuntos.getSize()!=0) _perfilpuntos.Clear();
if (_anchos.getSize()!=0) _anchos.Clear();
if (_cajeos.getSize()!=0) _cajeos.Clear();
if (_secctuneles.getSize()!=0) _secctuneles.Clear();
if (_nodos.getSize()!=0) _nodos.Clear();
if (_tris.getSize()!=0) _tris.Clear();
if (_cajeosizq.getSize()!=0) _cajeosizq.Clear();
if (_cajeosder.getSize()!=0) _cajeosder.Clear();
// _datums, _scls, _ptosscl, _cfgs, _ptoscad, the _puntos, _lineas, _textos and _capas lists, and
// the counters are not in this list and keep their contents.
return "";
}
}
