package topview.es;

import anywheresoftware.b4a.BA;

/**
 * Holds the record types used as rows. Each type carries only public fields, an Initialize method
 * and a toString, and none of them checks the values stored in it.
 */
public class db {

    /**
     * Until Initialize runs, a new record has IsInitialized false and its String fields null.
     * Within these types, only Initialize sets IsInitialized to true.
     */
    public static class _regtalud {
        public String Cun_Der;
        public String Cun_Izq;
        public boolean IsInitialized;
        /**
         * A zero here may mean the record was never filled or that the value really is zero. No
         * field in these types tells the two apart.
         */
        public double Pk;
        public String Pos_Cun_Der;
        public String Pos_Cun_Izq;
        public String T_Der_Desm;
        public String T_Der_Terr;
        public String T_Izq_Desm;
        public String T_Izq_Terr;

        /**
         * This resets every field, so calling it on a record already in use discards its values.
         * Afterwards the String fields hold "" rather than null.
         */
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
            // The text comes from BA.TypeToString over this instance, so this class has no
            // hand-kept field list to update when fields change.
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Nulo1 and Nulo2 are reset like the other numeric fields, and nothing in this type reads
     * them.
     */
    public static class _regmediana {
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

        /**
         * This type has only numeric fields, so apart from setting IsInitialized this leaves the
         * same values a new instance already has.
         */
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
        public double Berma_Der;
        public double Berma_Izq;
        public double Espesor;
        public boolean IsInitialized;
        /**
         * Limatesa is an int, unlike the double fields around it, so a fractional value cannot be
         * stored in it without conversion.
         */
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

        /**
         * The reset order differs from the declaration order. Each assignment is independent, so
         * reordering them changes nothing.
         */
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
        public double Arc_Der;
        public double Arc_Izq;
        public double Calz_Der;
        public double Calz_Izq;
        public boolean IsInitialized;
        public double Pend_ArcDer;
        public double Pend_ArcIzq;
        public double Pk;

        /**
         * This type has only numeric fields, so apart from setting IsInitialized this leaves a new
         * instance's values unchanged.
         */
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

    /**
     * This type has no Pk field. Its double positions are PkD and Tpk, which are separate fields.
     */
    public static class _regcajeo {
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

    /**
     * Id and the three Ptri fields are ints that start at 0. An unfilled record cannot be told
     * from one holding zeros unless IsInitialized is checked.
     */
    public static class _regtri {
        public int Id;
        public boolean IsInitialized;
        public int Ptri1;
        public int Ptri2;
        public int Ptri3;

        /**
         * Apart from IsInitialized, every value set here equals the Java default a new instance
         * already has.
         */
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
        /**
         * Nm is an int in this type, while the Nm fields of the other record types are Strings.
         */
        public int Nm;
        public double X;
        public double Y;
        public double Z;

        /**
         * Apart from IsInitialized, this leaves the same values a new instance already has.
         */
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
        public String Control;
        public boolean IsInitialized;
        public String Nm;
        /**
         * USAR is the only boolean besides IsInitialized in these types, and Initialize leaves it
         * false.
         */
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

    /**
     * Datum and Huso are Strings and reset to "", while every other field except Nm is a double
     * that resets to 0.
     */
    public static class _regscl {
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

    /**
     * Every numeric field, Escala included, resets to 0, so an initialized but unfilled record
     * holds zero in all of them.
     */
    public static class _regdatum {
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
        public boolean IsInitialized;
        public double Perlt_Der;
        public double Perlt_Izq;
        public double Pk_Der;
        public double Pk_Izq;

        /**
         * This type has only numeric fields, so apart from setting IsInitialized this leaves a new
         * instance's values unchanged.
         */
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
         * Tipo is the only String field in this type, so after Initialize it is "" while every
         * other value is 0.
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

    public static class _regplanta {
        public double Azimut;
        public boolean IsInitialized;
        public double Longitud;
        public double Parm_A;
        public double Pki;
        public double Radio_Fin;
        public double Radio_Ini;
        public double X;
        public double Y;

        /**
         * This type has only numeric fields, so apart from setting IsInitialized this leaves a new
         * instance's values unchanged.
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
            return BA.TypeToString(this, false);
        }
    }

    public static class _regbasesgeo {
        public double Alt;
        public String Cod;
        public boolean IsInitialized;
        public double Lat;
        public double Lon;
        public String Nm;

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

    public static class _regbases {
        public String Cod;
        public boolean IsInitialized;
        public String Nm;
        public double X;
        public double Y;
        public double Z;

        public void Initialize() {
            IsInitialized = true;
            Nm = "";
            X = 0.0;
            Y = 0.0;
            Z = 0.0;
            Cod = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * This type has the same fields and reset values as _regresg and _regcoord. A change made to
     * one of the three is not carried to the others.
     */
    public static class _regrepl {
        public double Azimut_Lat;
        public String Base;
        public String Capa;
        public double Cenital_Lon;
        public String Cod;
        public double DistG_Alt;
        public double Inst;
        public boolean IsInitialized;
        public double Jalon;
        public String Nm;
        public double X;
        public double Y;
        public double Z;

        public void Initialize() {
            IsInitialized = true;
            Nm = "";
            X = 0.0;
            Y = 0.0;
            Z = 0.0;
            Cod = "";
            Capa = "";
            Base = "";
            Inst = 0.0;
            Azimut_Lat = 0.0;
            Cenital_Lon = 0.0;
            DistG_Alt = 0.0;
            Jalon = 0.0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * This type matches _regrepl and _regcoord field for field. Keep the three in step by hand if
     * any of them changes.
     */
    public static class _regresg {
        public double Azimut_Lat;
        public String Base;
        public String Capa;
        public double Cenital_Lon;
        public String Cod;
        public double DistG_Alt;
        public double Inst;
        public boolean IsInitialized;
        public double Jalon;
        public String Nm;
        public double X;
        public double Y;
        public double Z;

        public void Initialize() {
            IsInitialized = true;
            Nm = "";
            X = 0.0;
            Y = 0.0;
            Z = 0.0;
            Cod = "";
            Capa = "";
            Base = "";
            Inst = 0.0;
            Azimut_Lat = 0.0;
            Cenital_Lon = 0.0;
            DistG_Alt = 0.0;
            Jalon = 0.0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * This type shares the observation fields of _regrepl but has Pk, Dist_Eje, AzOrden and PkD in
     * place of Nm and Capa.
     */
    public static class _regperfil {
        public double AzOrden;
        public double Azimut_Lat;
        public String Base;
        public double Cenital_Lon;
        public String Cod;
        public double DistG_Alt;
        public double Dist_Eje;
        public double Inst;
        public boolean IsInitialized;
        public double Jalon;
        /**
         * Pk is a String in this type, with a separate double held in PkD. In the other record
         * types that have Pk, it is a double.
         */
        public String Pk;
        public double PkD;
        public double X;
        public double Y;
        public double Z;

        public void Initialize() {
            IsInitialized = true;
            Pk = "";
            X = 0.0;
            Y = 0.0;
            Z = 0.0;
            Dist_Eje = 0.0;
            Cod = "";
            AzOrden = 0.0;
            Base = "";
            Inst = 0.0;
            Azimut_Lat = 0.0;
            Cenital_Lon = 0.0;
            DistG_Alt = 0.0;
            Jalon = 0.0;
            PkD = 0.0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * This type matches _regrepl and _regresg field for field, and nothing ties the three
     * together.
     */
    public static class _regcoord {
        public double Azimut_Lat;
        public String Base;
        public String Capa;
        public double Cenital_Lon;
        public String Cod;
        public double DistG_Alt;
        public double Inst;
        public boolean IsInitialized;
        public double Jalon;
        public String Nm;
        public double X;
        public double Y;
        public double Z;

        public void Initialize() {
            IsInitialized = true;
            Nm = "";
            X = 0.0;
            Y = 0.0;
            Z = 0.0;
            Cod = "";
            Capa = "";
            Base = "";
            Inst = 0.0;
            Azimut_Lat = 0.0;
            Cenital_Lon = 0.0;
            DistG_Alt = 0.0;
            Jalon = 0.0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }
}
