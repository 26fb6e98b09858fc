package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

// Writes the stored profile records out to a text file, one line per record,
// and reports when the file is written.
public class db {

    private static db mostCurrent = new db();

    public static class _regperfil{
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
        public boolean IsInitialized;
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
        public String toString() {return BA.TypeToString(this, false);}}

    public static _regperfil perfil=null;
    public static List lista=null;

    public static String grabarPerfiles(BA ba, String NombreFichero) throws Exception{
    // grabar en fichero los puntos del perfil
                   File.TextWriterWrapper writer=new File.TextWriterWrapper();
                  String Nom1 = mostCurrent.utilidades._extraer_ruta_fichero(ba, NombreFichero);
                  String Nom2 = mostCurrent.utilidades._extraer_nombre_fichero(ba, NombreFichero,true);
              String punto="";
               // Removes any earlier file of that name, so the file holds only this run's records.
               if (File.Exists(Nom1,Nom2) ) {File.Delete(Nom1,Nom2);}
              writer.Initialize(File.OpenOutput(Nom1, Nom2, false).getObject());
              // An empty list still leaves an empty file in place.
              for (int z=0;z<=(lista).getSize()-1;z+=0+1) {
                   // Every list entry must be a _regperfil, or the cast throws ClassCastException.
                   perfil =new  db._regperfil(); perfil = (db._regperfil)(lista.Get(z));
                   // Writes twelve fields in this fixed order, from Pk through Jalon; AzOrden and
                   // PkD are never written. Text fields are written as they are, so a Pk, Cod or
                   // Base holding the separator shifts the later columns when the line is split.
                   punto=perfil.Pk+mostCurrent.ayudas.separador+BA.NumberToString(perfil.X)+mostCurrent.ayudas.separador+
                             BA.NumberToString(perfil.Y)+mostCurrent.ayudas.separador+BA.NumberToString(perfil.Z)+
                             mostCurrent.ayudas.separador+BA.NumberToString(perfil.Dist_Eje)+
                             mostCurrent.ayudas.separador+perfil.Cod+mostCurrent.ayudas.separador+perfil.Base
                             +mostCurrent.ayudas.separador+
                             BA.NumberToString(perfil.Inst)+mostCurrent.ayudas.separador+BA.NumberToString(perfil.Azimut_Lat)
                             +mostCurrent.ayudas.separador+
                             BA.NumberToString(perfil.Cenital_Lon)+mostCurrent.ayudas.separador+
                             BA.NumberToString(perfil.DistG_Alt)+mostCurrent.ayudas.separador+
                             BA.NumberToString(perfil.Jalon)+
                             mostCurrent.ayudas.finLinea;
                   writer.Write(punto);
                   }
              // Close flushes the buffered text, so the notice below only follows a completed
              // write.
              writer.Close();
              mostCurrent.utilidades.mostrarAviso(ba, "Fichero "+Nom2+" Grabado!");
            // The result is always an empty string.
            return "";
           }
}
