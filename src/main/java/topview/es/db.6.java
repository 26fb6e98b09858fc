package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

public class db {
	private static db mostCurrent = new db();

	public static class _regalzado {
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
            Longitud  = 0;
            Flecha = 0;
        }
        public String toString() {
            return BA.TypeToString(this, false);
        }
	}
	
	public static _regalzado alzado = null;	// Parametros de un alzado analizado
	public static Map lastAlzados = null;		// Ultimo fichero de alzados analizado
	public static Map alzados = null;			// Contiene todos los alzados del fichero (key = Pki)
			
    /**
     * Loads one record per line into alzados, keyed by Pki, and always returns an empty string.
     */
    public static String readAlzados(BA ba,String fileName) throws Exception{
        String path;
        String file;
        
        List parametros = new List();
	
	path  = mostCurrent.routines._extraer_ruta_fichero(ba,fileName);
        file = mostCurrent.routines._extraer_nombre_fichero(ba,fileName,true);
	
	// -- Inicializar tabla con la lista de alzados
	alzados.Clear();
	
	 // A missing file only shows a message and leaves alzados empty.
	 if (Common.File.Exists(path, file)){
	   File.TextReaderWrapper reader = new File.TextReaderWrapper();
	   
	   reader.Initialize(Common.File.OpenInput(path, file).getObject());

	   try{	   
	     while (reader.Ready()){
	    	 String line = reader.ReadLine();
		    
	         // - Si es la primera linea => quitar el caracter inicial si es de control o no imprimible
	         if (alzados.getSize() == 0){
	        	  if (Common.Asc(BA.ObjectToChar(mostCurrent.stringUtils.firstChar(ba,line,1L))) <= 122){
	        		  if (Common.Asc(BA.ObjectToChar(mostCurrent.stringUtils.firstChar(ba,line,1L))) < 20)   
	        			  line = mostCurrent.stringUtils.cleanLine(ba, line, 2, 500);
	        	  } else line = mostCurrent.stringUtils.cleanLine(ba, line, 2, 500);
	         }
			   
	         // - analizar linea
	         if (line == null) break;
	         // Lines of five characters or fewer are skipped.
	         if (line.length() > 5)	// proteccion linea vacia final
	         {
	        	 // - Extraer campos de la linea
	        	 parametros = mostCurrent.stringUtils.splitLine(ba,line,mostCurrent.stringUtils.separator);
	        	 
	        	 // - Insertar alzado en tabla
	        	 if (!(alzados.ContainsKey(parametros.Get(0)))){
	        		 
	        		 alzado = new _regalzado();
	        		 // A line needs at least eleven fields. A shorter one throws, which ends the
	        		 // loop through the catch and keeps the records already stored.
	        		 alzado.Pki = mostCurrent.stringUtils.toNumber(ba, BA.ObjectToString(parametros.Get(1)));
	        		 alzado.Cota = mostCurrent.stringUtils.toNumber(ba, BA.ObjectToString(parametros.Get(2)));
	        		 alzado.Kkv = mostCurrent.stringUtils.toNumber(ba, BA.ObjectToString(parametros.Get(3)));
			         alzado.Pend_Ent = mostCurrent.stringUtils.toNumber(ba, BA.ObjectToString(parametros.Get(4)));
			         alzado.Pend_Sal = mostCurrent.stringUtils.toNumber(ba, BA.ObjectToString(parametros.Get(5)));
			         alzado.PK_Ini = mostCurrent.stringUtils.toNumber(ba, BA.ObjectToString(parametros.Get(6)));
			         alzado.Z_Ini = mostCurrent.stringUtils.toNumber(ba, BA.ObjectToString(parametros.Get(7)));
			         alzado.PK_Fin = mostCurrent.stringUtils.toNumber(ba, BA.ObjectToString(parametros.Get(8)));
			         alzado.Z_Fin = mostCurrent.stringUtils.toNumber(ba, BA.ObjectToString(parametros.Get(9)));			         
			          
			         alzado.Tipo = BA.ObjectToString(parametros.Get(10));
			         alzado.Longitud = alzado.PK_Fin - alzado.PK_Ini;
			         // -- Calcular flecha ... y ajustar
			         alzado.Flecha = Common.Power(alzado.Pend_Sal - alzado.Pend_Ent,2)/8*alzado.Kkv/10000;
			         // Only the exact upper-case CONCAVO gets the adjusted sag.
			         if (alzado.Tipo.equals("CONCAVO")) alzado.Flecha = mostCurrent.routines.computeFlecha(ba,alzado.Flecha);
			         
			         alzados.Put(alzado.Pki, alzado);
		          }			          
	         }  			       			   
	     }
	   }catch (Exception e) {
		 (ba.processBA == null ? ba : ba.processBA).setLastException(e);
		 Common.Log(Common.LastException(ba).getMessage());
	   }
	   // Also reached after a parse error, since the catch does not rethrow.
	   reader.Close();
	 } else {mostCurrent.routines.showMessage(ba,"Fichero " + file + " ¡NO EXISTE!...");             
             }
	
	// -- recipientes globales
	lastAlzados = alzados;
			       
        return "";
        
    }
        		
}
