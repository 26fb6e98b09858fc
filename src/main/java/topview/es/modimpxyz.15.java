package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class modimpxyz {

	private static modimpxyz mostCurrent = new modimpxyz();
	
	 public static String importPoints(BA ba, clsdialog progressDialog) throws Exception{		 	
    	List words = new List(); 
    	String separator = " "; 
    	db._regcoord rpoint;
    	int ipos = 0;
    	
	   	try{	
	   		while (reader.Ready()){
	    	   		currentLine = reader.ReadLine();
	    		    if (currentLine == null) currentLine = "";
	    		   // Length is checked before trimming.
	    		   if (currentLine.length()>10){ //solo líneas con más de 10 caracteres
	    			currentLine = currentLine.trim();        	
	    			if (helpers.indexOf(ba, currentLine, helpers.tabMarker)>0)
	    				separator = BA.ObjectToString(Common.Chr((int)9));
	    			else if (helpers.indexOf(ba, currentLine, ",")>0)
	    				separator = ",";
	    			else {  //es por espacios
	    				separator = " "; 
	    				// Each pass halves runs of spaces: four spaces become two, then one.
	    				currentLine = currentLine.replace("  ", " ");
	    	    		currentLine = currentLine.replace("  ", " ");
	    			}
    	   	  		words = helpers.split(ba, currentLine, separator); 
    	   	  		rpoint = new db._regcoord();
    	   	  		// Name is count plus one, so names run in sequence; if that name already
    	   	  		// exists the point is not added.
    	   	  		rpoint.Nm = BA.NumberToString(db.points.getSize()+1);
    	   	  		// A line with fewer than three fields throws here; points already added stay
    	   	  		// in db.points.
    	   	  		rpoint.X = helpers.toDouble(ba, BA.ObjectToString(words.Get(0)));
    	   	  		rpoint.Y = helpers.toDouble(ba, BA.ObjectToString(words.Get(1)));
    	   	  		rpoint.Z = helpers.toDouble(ba, BA.ObjectToString(words.Get(2)));
    	   	  		if (words.getSize() > 4) { //el código va desde el quinto campo hasta el final de la línea
    	   	  			// Code runs from the first match of the fifth field to line end, keeping
    	   	  			// its separators.
    	   	  			ipos = helpers.indexOf(ba, currentLine, BA.ObjectToString(words.Get(4)));
    	   	  			rpoint.Cod = helpers.substring(ba, currentLine, ipos, currentLine.length() - ipos);	    	   	  			
    	   	  		} else if (words.getSize() == 4){
    	   	  			rpoint.Cod = BA.ObjectToString(words.Get(3));
    	   	  		} else {
    	   	  			rpoint.Cod = "";
    	   	  		}
    	   	  		rpoint.Capa="";
    	   	  		rpoint.Base="Base?";
    	   	  		
    	   	  		rpoint.Inst=0;
    	   	  		rpoint.Azimut_Lat=0;
    	   	  		rpoint.Cenital_Lon=0;
    	   	  		rpoint.DistG_Alt=0;
    	   	  		rpoint.Jalon=0;
    	   	  		    	   	  		
    	   	  		//agregamos    	   	  		
    	   	  		if(!db.points.ContainsKey(rpoint.Nm))    				 			
    					db.points.Put(rpoint.Nm,rpoint);

    	   	  		// Status updates only when the point count is a multiple of 50, e.g. 100/50 =
    	   	  		// 2.0 equals its rounding.
    	   	  		if (db.points.getSize()/50d==helpers.roundDouble(ba, Double.valueOf(db.points.getSize()/50d)))
    					progressDialog.setStatus("Importando "+rpoint.Nm+
    		    	    		"/"+BA.NumberToString(db.points.getSize()));

	    	   	  	}
	    	   }	    	
	    	
		}	catch (Exception e1){
       	(ba.processBA == null ? ba : ba.processBA).setLastException(e1);
       	Common.Msgbox(Common.LastException(ba).getMessage()+
       			
       			"\nPuntos Importados: "+BA.NumberToString(db.points.getSize()), "Error Importando", 
       			ba);
    		
    	}
    	return "";
    }

}
