package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

public class db 
{
	private static db mostCurrent = new db();
    public static _regalzado currentRecord = null;
    public static Map sourceMap = null;
    public static Map records = null;
    public static class _regalzado  {
        public boolean IsInitialized;
        public double Pki;
        public double Cota;
        public double Kkv;
        public double Pend_Ent;
        public double Pend_Sal;
        public double PK_Ini;
        public double Z_Ini;
        public double PK_Fin;
        public double Z_Fin;
        public String Tipo;
        public double Longitud;
        public double Flecha;
        /**
         * Sets all numbers to zero and Tipo to an empty string.
         */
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
	// Writes every record of sourceMap as one separated line to the given file, replacing it if present.
	public static String _writerecords(final BA ba,String FileName) throws Exception{
		int i =0;
		File.TextWriterWrapper writer = new File.TextWriterWrapper();
		String ruta = rutinas._extraer_ruta_fichero(ba, FileName);
		String nombre = rutinas._extraer_nombre_fichero(ba, FileName, true);

		if (File.Exists(ruta, nombre)){
			File.Delete(ruta, nombre);
		}

		// records is set to the same map object as sourceMap, so later changes through either name
		// affect both.
		records = sourceMap;
		writer.Initialize(File.OpenOutput(ruta, nombre, false).getObject());
		// An empty map still creates the file, just with no lines.
		for(i= 0;i<=records.getSize()-1;i+=1){
			currentRecord = new _regalzado();
			// Every value in sourceMap must be a _regalzado, or this cast throws and the file is
			// left open and partly written.
			currentRecord = (_regalzado) records.GetValueAt(i);
			
			// Tipo is written last without escaping, so a separator or line end inside it would
			// shift the fields on that line.
			writer.Write(BA.NumberToString(currentRecord.Pki) +Separator.separatorText+ 
					BA.NumberToString(currentRecord.Pki) +Separator.separatorText+
					BA.NumberToString(currentRecord.Cota) +Separator.separatorText+
					BA.NumberToString(currentRecord.Kkv) +Separator.separatorText+
					BA.NumberToString(currentRecord.Pend_Ent) +Separator.separatorText+
					BA.NumberToString(currentRecord.Pend_Sal)+Separator.separatorText+
					BA.NumberToString(currentRecord.PK_Ini)+Separator.separatorText+
					BA.NumberToString(currentRecord.Z_Ini)+Separator.separatorText+
					BA.NumberToString(currentRecord.PK_Fin) +Separator.separatorText+
					BA.NumberToString(currentRecord.Z_Fin)+Separator.separatorText+
					currentRecord.Tipo+Separator.lineEnd);

		}

		writer.Close();
		
		rutinas.showMessage(ba, "Fichero " +nombre+ " Grabado!");
		
		return "";
	}
}
