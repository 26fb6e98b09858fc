package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

// Reads a text file of curve data and fills a map of superelevation (peralte) records,
// keyed by the left PK.
public class db {
	private static db mostCurrent = new db();
	public static class _regperalte {
		public boolean IsInitialized;
		public double Pk_Izq;
		public double Perlt_Izq;
		public double Pk_Der;
		public double Perlt_Der;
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

	public static _regperalte peralte;
	public static Map peraltes;
	

	
	public static String readPeraltes(anywheresoftware.b4a.BA ba, String Fichero) throws Exception{
		String linea;
		String Nombre_Fichero = "";
		List ListaCarga = new List();
		
		Nombre_Fichero = mostCurrent.rutinas._extraer_ruta_fichero(ba, Fichero);
		Fichero = mostCurrent.rutinas._extraer_nombre_fichero(ba, Fichero, true);
	
	    mostCurrent.rutinas.showStatus(ba, "Leyendo " + Fichero + ". Espere...");
	    
	    // The map is emptied before reading, so a read that fails partway leaves only the records
	    // parsed up to that point.
	    peraltes.Clear();
	    
	    File.TextReaderWrapper Read_4k_File = new File.TextReaderWrapper();
		Read_4k_File.Initialize(Common.File.OpenInput(Nombre_Fichero, Fichero).getObject());
						
		try {
			  
			while (Read_4k_File.Ready()) {
				linea	= Read_4k_File.ReadLine();
									
				// on the first line, drop a leading control or non-ASCII marker character
				if (peraltes.getSize()==0) {
					// This check repeats on every line read until a record is stored, because it
					// tests the map size rather than a line count.
					if (Common.Asc(BA.ObjectToChar(mostCurrent.appHelpers.charAt(ba, linea, 1))) <= 122) {
						if (Common.Asc(BA.ObjectToChar(mostCurrent.appHelpers.charAt(ba, linea, 1))) < 20)
							linea = mostCurrent.appHelpers.mid(ba, linea, 2, 500) ;
					}
					else 
						linea = mostCurrent.appHelpers.mid(ba, linea, 2, 500);
				}
					
				if (linea == null) 
					break;
						
		        // Lines of five characters or fewer are skipped, and each kept line is read as
		        // four separated numbers.
		        if (linea.length()>5){
		        	ListaCarga = mostCurrent.appHelpers.split(ba, linea, mostCurrent.appHelpers.separator);
		        	
		        	// When a left PK repeats, the first record is kept and later lines with the
		        	// same PK are skipped.
		        	if (peraltes.ContainsKey(mostCurrent.appHelpers.toDouble(ba, BA.ObjectToString(ListaCarga.Get(0)))) == false) {
			        	peralte = new _regperalte();
			        	
			            peralte.Pk_Izq = mostCurrent.appHelpers.toDouble(ba, BA.ObjectToString(ListaCarga.Get(0)));
			            peralte.Perlt_Izq = mostCurrent.appHelpers.toDouble(ba, BA.ObjectToString(ListaCarga.Get(1)));
			            peralte.Pk_Der = mostCurrent.appHelpers.toDouble(ba, BA.ObjectToString(ListaCarga.Get(2)));
			            peralte.Perlt_Der = mostCurrent.appHelpers.toDouble(ba, BA.ObjectToString(ListaCarga.Get(3)));
			            
		        		peraltes.Put(peralte.Pk_Izq, peralte);
		        	}
				}
			}
	
			}
		catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.Log(Common.LastException(ba).getMessage());
							
		}

		  
		  Read_4k_File.Close();
		  
		  mostCurrent.rutinas.showStatus(ba, "");
		  
		  // The result is always an empty string.
		  return "";
	}

}
