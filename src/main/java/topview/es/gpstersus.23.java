package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpstersus 
{
    private static gpstersus mostCurrent = new gpstersus();

    public static int _navpos_tipo = 0; // punto de nivelación en el que se encuentra, 0 cero, 1 uno

   public static String _ident_2(BA ba,clsdialog dialogo,boolean display) throws Exception {
        String activation_tag = ""; //ident
        List splittedVER = new List();
        String ESNconfig_firmware = "";
        String instConfig_firmware = "";
        String serialNumber = "";
        String ESNconfig = "";
		try {
            
			double value1;
			
//=== cada función inicia con un init ================================================================================
			
			    mostCurrent.routines.init(ba);
			    // Baseline reading; later readings are compared against it to detect drift.
			    value1=mostCurrent.routines.readValue(ba);

                mostCurrent.routines.sendCommand(ba,"VERSION" + mostCurrent.appHelpers.version ,1);
                
                // Loop runs until a "-54" reply, a reading drift over 5 from value1, or a parsed
                // "#version" reply; nothing else bounds it. On the first pass activation_tag is
                // still "", so the "-54" test cannot match yet.
                do {
                    // sale si la respuesta contiene "-54" o si la lectura varía más de 5
                    if (mostCurrent.appHelpers.indexOf(ba, activation_tag, "-54") > 0) break;
                    if (Common.Abs(mostCurrent.routines.readValue(ba) - value1) > 5){
                        break;
                    }
				    activation_tag = mostCurrent.routines.sendCommand(ba,"",1);
				
       //==== si el sensor está de instalación===========
       
                if(mostCurrent.appHelpers.indexOf(ba, activation_tag, "#version") > 0) {
                    activation_tag = activation_tag.replace("*", ","); // "#version" sustituimos * por , 
                
					// The reply needs at least 12 fields (up to Get(11)), or Get throws and the
					// method ends through the catch with "".
					splittedVER = mostCurrent.appHelpers.split(ba, activation_tag, ","); //separa por la coma,
                	serialNumber = BA.ObjectToString(splittedVER.Get(2)); //Get(2)= número de serie, Get(1)=GNSS
                    ESNconfig = BA.ObjectToString(splittedVER.Get(1)); //Get(2)= número de serie, Get(1)=GNSS
                    
					ESNconfig_firmware=BA.ObjectToString(splittedVER.Get(5)); //Get(5)=version Hardware, Get(4)=version Firmware
                    instConfig_firmware=BA.ObjectToString(splittedVER.Get(4)); //Get(5)=version Hardware, Get(4)=version Firmware
						
					mostCurrent.settings.channel=(int)BA.ObjectToNumber(splittedVER.Get(3));
                    model=BA.ObjectToString(splittedVER.Get(9));
                
					// _navpos_tipo picks which calibration pair is overwritten: 0 for Zero, any
					// other value for One.
					if(_navpos_tipo == 0) {
						mostCurrent.settings.gainZero =  BA.ObjectToNumber(splittedVER.Get(10));
                		mostCurrent.settings.offsetZero = BA.ObjectToNumber(splittedVER.Get(11));
                		// Offset arrives scaled by 1000, e.g. 2500 becomes 2.5.
                		mostCurrent.settings.offsetZero /=1000; // dividimos por mil
					}
					else{
                		mostCurrent.settings.gainOne =  BA.ObjectToNumber(splittedVER.Get(10));
                		mostCurrent.settings.offsetOne = BA.ObjectToNumber(splittedVER.Get(11));
                		mostCurrent.settings.offsetOne /=1000;
					}
                    
					break;
                    
                } // end if indexof
                
            } while (true); // end do 
        	
			// Every path returns ""; display only decides whether the dialog is filled and shown.
			if( display ) {
				dialogo.setTitle("Identificación del Sensor");
				dialogo.addRow("N\u00ba Serie: ",serialNumber,0);
				dialogo.addRow("GNSS:   ",ESNconfig,0);
				dialogo.addRow("HwVer:  ",ESNconfig_firmware,0);
				dialogo.addRow("FwVer:  ",instConfig_firmware,0);
				dialogo.addRow("Modelo: ",model,0);
				dialogo.addRow("Fecha Exp.:  ","",0);
				dialogo.addRow("Activaciones:","",0);
			
				dialogo.show();
			}
			else 
				return "";
            
 			return "";
                
        } catch (Exception e1) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e1);
			Common.Log(Common.LastException(ba).getMessage());
		}

        return "";
    }
}
