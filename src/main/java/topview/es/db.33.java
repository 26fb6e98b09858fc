package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class db
{
    private static db mostCurrent = new db();
    public static _regperfil currentProfile = null;
    public static List profiles = null;

    public static class _regperfil
    {
        public boolean IsInitialized;
        public String Pk;           // Kilometric point
        public double X;            // Coordinate X
        public double Y;            // Coordinate Y
        public double Z;            // Coordinate Z (elevation)
        public double Dist_Eje;     // Distance to axis
        public String Cod;          // Profile code
        public double AzOrden;
        public String Base;         // Base
        public double Inst;
        public double Azimut_Lat;   // Azimuth/Latitude
        public double Cenital_Lon;  // Zenith/Longitude
        public double DistG_Alt;
        public double Jalon;        // Pole
        public double PkD;          // Kilometric point plus AzOrden / 1000

        public void Initialize()
        {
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
        public String toString()
        {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Replaces the contents of profiles with the rows of the file at rutaCompleta. Always returns
     * an empty string; a read or parse error is reported in a message box instead of being thrown.
     */
    public static String readProfileFile(BA ba, String rutaCompleta) throws Exception
    {
        String linea;
        List tramos = new List();
        String rutaFichero = rutinas._extraer_ruta_fichero(ba, rutaCompleta);
        String nombreFichero = rutinas._extraer_nombre_fichero(ba, rutaCompleta, true);
        rutinas.showStatus(ba, "Leyendo " + nombreFichero + ". Espere...");
        // profiles starts as null, so it must be initialized before this call. It is emptied
        // before the file is opened.
        profiles.Clear();

        // *** Apertura del fichero ***
        File.TextReaderWrapper tr = new File.TextReaderWrapper();
        tr.Initialize(File.OpenInput(rutaFichero, nombreFichero).getObject());
        try
        {
            while (tr.Ready())
            {
                linea = tr.ReadLine();
                // This runs only while no profile has been stored, so every leading line that
                // produced no profile gets this check, not just the first.
                if (profiles.getSize() == 0)
                {
                    // === CLÁUSULA PARA EVITAR LÍNEAS BASURA ===
                    // La primera línea podría venir precedida de carácteres de control o binarios
                    // de codificación.
                    if (Common.Asc(BA.ObjectToChar(s.charAt(ba, linea, 1L))) <= 122)
                    {
                        // A tested character code from 20 to 122 leaves the line as it is. A code
                        // below 20 or above 122 trims the line.
                        if (Common.Asc(BA.ObjectToChar(s.charAt(ba, linea, 1L))) < 20)
                        {
                            linea = s.substring(ba, linea, 2, 500);
                        }
                    }
                    else
                    {
                        linea = s.substring(ba, linea, 2, 500);
                    }
                }

                if (linea == null)
                    break;
                // Lines of 11 characters or fewer are skipped without notice.
                if (linea.length() > 11)
                {
                    tramos = s.splitLine(ba, linea, s.splitSeparator);
                    // Rows with fewer than 12 fields are dropped. Fields after the twelfth are
                    // ignored.
                    if (tramos.getSize() >= 12)
                    {
                        currentProfile = new _regperfil();
                        currentProfile.Pk = BA.NumberToString(s.parseNumber(ba, BA.ObjectToString(tramos.Get(0))));
                        currentProfile.X = s.parseNumber(ba, BA.ObjectToString(tramos.Get(1)));
                        currentProfile.Y = s.parseNumber(ba, BA.ObjectToString(tramos.Get(2)));
                        currentProfile.Z = s.parseNumber(ba, BA.ObjectToString(tramos.Get(3)));
                        currentProfile.Dist_Eje = s.parseNumber(ba, BA.ObjectToString(tramos.Get(4)));
                        String candidatoCodAz = BA.ObjectToString(tramos.Get(5));
                        // Column 5 may hold "code,order"
                        if (s.indexOf(ba, candidatoCodAz, ",") > 0)
                        {
                            List listAlineacion = new List();
                            listAlineacion = s.splitLine(ba, candidatoCodAz, ",");
                            currentProfile.Cod = BA.ObjectToString(listAlineacion.Get(0));
                            currentProfile.AzOrden = BA.ObjectToNumber(listAlineacion.Get(1));
                        }
                        else
                            currentProfile.Cod = BA.ObjectToString(tramos.Get(5));
                        currentProfile.Base = BA.ObjectToString(tramos.Get(6));
                        currentProfile.Inst = s.parseNumber(ba, BA.ObjectToString(tramos.Get(7)));
                        currentProfile.Azimut_Lat = s.parseNumber(ba, BA.ObjectToString(tramos.Get(8)));
                        currentProfile.Cenital_Lon = s.parseNumber(ba, BA.ObjectToString(tramos.Get(9)));
                        currentProfile.DistG_Alt = s.parseNumber(ba, BA.ObjectToString(tramos.Get(10)));
                        currentProfile.Jalon = s.parseNumber(ba, BA.ObjectToString(tramos.Get(11)));
                        // Pk holds text made from a parsed number, so it reads back as a double.
                        // For example, Pk 1200 with order 5 gives 1200.005.
                        currentProfile.PkD = Double.parseDouble(currentProfile.Pk) + currentProfile.AzOrden / 1000.0;
                        profiles.Add(currentProfile);
                    }
                }
            }
        } catch (Exception e)
        {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            // Reading stops at the first error. Rows already added stay in profiles, and the
            // message lists the fields of the last split row.
            String mensaje = Common.LastException(ba).getMessage();
            Common.Msgbox(mensaje + "\n" + s.joinLines(ba, tramos, "\n"), "Error en FabrirTransvTunel", ba);
        }
        tr.Close();
        rutinas.showStatus(ba, "");
        return "";
    }
}
