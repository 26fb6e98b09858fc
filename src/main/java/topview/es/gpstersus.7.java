package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpstersus {
	
	private static gpstersus mostCurrent = new gpstersus();

	public static int _navpos_tipo = 0;
    
    public static boolean _cfgbas1_2(BA BA1,clsdialog dialog) throws Exception{
		// Without a connection nothing is sent and false is returned.
		if (!connectByMode(BA1,dialog)) return false;
		
		dialog.showStatus("Configurando Sensor...");
		
		rutinas.sendCommand(BA1,"mode idle" + s.terminator,1);
		rutinas.sendCommand(BA1,"mask all off" +  s.terminator,1);
		dialog.showStatus("Configurando Sensor...");
		
		rutinas.sendCommand(BA1,"thisantenna 0 1" +  s.terminator,1);
		rutinas.sendCommand(BA1,"RTKANTENNA L1PC" +  s.terminator,1);//ANTENNA SETTING
		dialog.showStatus("Configurando Sensor...");
		
		_navpos_tipo = 0;
        _ident_2(BA1,dialog,false);
        
    	dialog.setTitle("Tipo de Antena");
    	dialog.addChoice(ini.measureValue,"Medici\u00f3n:","Vertical,Inclinada",false,0);
    	dialog.addNumber(ini.antennaHeight,"Altura Antena ", 0.0,  100.0,  3);
    	dialog.addNumber(ini.radioValue,"Radio Antena:", 0.1,  1.0,  3);
    	dialog.addNumber(ini.offsetValue,"OffSet Antena:", 0.0,  1.0,  3);
    	dialog.addNumber(ini.elevationValue,"Elevaci\u00f3n m\u00ednima:", 5.0,  90.0,  0);
        
    	// Store the values entered in the dialog unless it was cancelled
    	if (dialog.showDialog() != 0){
    				
    			// Index 1 is the choice and 2 to 5 are the numbers, in the order of the add calls
    			// above; reordering those calls shifts these indices.
    			ini.measureValue = dialog.selections[1];			
	        	// A non-numeric entry keeps the previous ini value.
	        	if (Common.IsNumber(dialog.inputs[2])==true){   			         	    
          		
	        	ini.antennaHeight = s.normalizeValue(BA1,dialog.inputs[2]);
        		}	    
    			if (Common.IsNumber(dialog.inputs[3])==true){   			         	    
          		
	        	ini.radioValue = s.normalizeValue(BA1,dialog.inputs[3]);
        		}	
    			if (Common.IsNumber(dialog.inputs[4])==true){   			         	    
          		
	        	ini.offsetValue = s.normalizeValue(BA1,dialog.inputs[4]);
        		}	
    			if (Common.IsNumber(dialog.inputs[5])==true){   			         	    
          		
	        	ini.elevationValue =s.normalizeValue(BA1,dialog.inputs[5]);
        		}	
    	}
    	
    	
    	// This is sent even when the dialog was cancelled, so the sensor always gets the stored
    	// elevation cutoff.
    	String parameter = "ecutoff " + s.subText(BA1,ini.elevationValue, 1, 10) + s.terminator;
		rutinas.sendCommand(BA1,parameter,1);
		
		return true;
	}

}
