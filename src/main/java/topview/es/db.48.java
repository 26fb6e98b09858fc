package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

public class db {
    private static db mostCurrent = new db();
    public static _regresg station;
    public static Map stations;
    /**
     * One station record; Initialize sets every string to empty and every number to zero.
     */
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
    // Writes every record of the stations map as one separated line, replacing any existing file.
    public static String exportStations(BA ba, String fileName) throws Exception {
        File.TextWriterWrapper writer = new File.TextWriterWrapper();
        // The path must be taken from the full name before fileName is cut down to its bare name
        // on the next line.
        String path = rutinas._extraer_ruta_fichero(ba,fileName);
        fileName = rutinas._extraer_nombre_fichero(ba,fileName,true);
        if (File.Exists(path,fileName)==true) File.Delete(path,fileName);
        writer.Initialize(File.OpenOutput(path,fileName,false).getObject());
        // Records are written in the map's index order; an empty map still leaves an empty file.
        for (int x= 0;x  <= stations.getSize()-1;x++) {
            station = new _regresg();
            // Every map value must be a _regresg or the cast throws; afterwards station holds the
            // last record written.
            station = (_regresg)stations.GetValueAt(x);
            // Twelve fields in declaration order, IsInitialized excluded, numbers through
            // BA.NumberToString, one record per line.
            writer.Write(station.Nm+s.fieldSeparator+BA.NumberToString(station.X)+s.fieldSeparator+
                 BA.NumberToString(station.Y)+s.fieldSeparator+BA.NumberToString(station.Z)+s.fieldSeparator+
                 station.Cod+s.fieldSeparator+station.Capa+s.fieldSeparator+station.Base+
                 s.fieldSeparator+BA.NumberToString(station.Inst)+s.fieldSeparator+
                 BA.NumberToString(station.Azimut_Lat)+s.fieldSeparator+
                 BA.NumberToString(station.Cenital_Lon)+s.fieldSeparator+
                 BA.NumberToString(station.DistG_Alt)+s.fieldSeparator+
                 BA.NumberToString(station.Jalon)+s.lineBreak
            );       
        }
        writer.Close();
        rutinas._showmessage(ba,"Fichero "+fileName + " Grabado!");
        return "";
    }
}
