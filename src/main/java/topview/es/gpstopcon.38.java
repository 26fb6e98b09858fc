package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

// This file shows part of the gpstopcon class. This part reads the serial port, baud and format
// choices for the second radio, sends the modem and rate settings, and activates each message type.
// Members of the class used here but declared in other parts:
//   ini settings;
//   s helpers;
//   rutinas routines;
public class gpstopcon {

	/**
	 * A single shared instance. Its settings, helpers and routines members are what this method
	 * reads and writes, so values put in settings last beyond this call.
	 */
	private static gpstopcon mostCurrent = new gpstopcon();

    /**
     * Configura una segunda radio de la base.
     */
    public static String _gpsbase_2radio(BA ba, clsdialog cd) throws Exception{
// These indexes start at 0 and are passed back to addChoice on each pass, so a rejected selection
// is shown again as the preselected one.
int PuertoIndex=0,Formato=0,BaudIndex=0;
 String PuertoSeleccionado="",BaudSeleccionado="";
 String comando,rispuesta;
 // The port and format checks in the loop compare against these settings. Because they are set to
 // 0 here, index 0 is what a selection must differ from.
 gpstopcon.mostCurrent.settings.portIndex=0;
 gpstopcon.mostCurrent.settings.baudIndex=0;
 gpstopcon.mostCurrent.settings.formatIndex=0;
 
 // The dialog result 99 also ends the loop
 int ok=0;
 // Any result other than 0, 1 or 99 just shows the dialog again. A 99 leaves the loop with
 // whatever values were last read, which are the initial ones if result 1 never arrived.
 while(ok!=99){
 cd.setTitle("RadioModem");
 cd.addChoice(PuertoIndex,"Puerto:","ser/a,ser/b,ser/c,ser/d,modem/a",false,0);
 cd.addChoice(BaudIndex,"Baudios:","1200,2400,4800,9600,19200,38400,57600,115200",false,0);
 cd.addChoice(Formato,"Fomato:","CMR,CMR+,CMR_GLONASS,CMR+_GLONASS,RTCM corr.,RTCM meas.,RTCM_GLONASS,DGPS Full,DGPS Partial,JPS Min.,JPS max.,RTCM3 GPS min,RTCM3 GPS Full,RTCM3 GPS+GLO min,RTCM3 GPS+GLO Full,RTCM3 GPS+GLO+GAL",false,0);
  ok=cd.showDialog();
  if (ok==0) return "";
  if (ok==1){
      // Slots 1, 2 and 3 follow the order in which the port, baud and format choices were added
      // above.
      PuertoIndex=cd.selectedIndexes[1];
      PuertoSeleccionado=gpstopcon.mostCurrent.helpers.trimValue(ba,cd.selectedValues[1]);
	  BaudIndex=cd.selectedIndexes[2];
	  BaudSeleccionado=cd.selectedValues[2];
	  Formato=cd.selectedIndexes[3];
	  if(gpstopcon.mostCurrent.settings.portIndex==PuertoIndex){
		 Common.Msgbox("Debes elegir un Puerto diferente al de la primera Radio","Atención...!",ba); 
	  }
	  else if(gpstopcon.mostCurrent.settings.formatIndex==Formato){
		 Common.Msgbox("Debes elegir un Fomato diferente al de la primera Radio","Atención...!",ba);  
	  }
	  else
		break;
  }
 }
 
          // Modem mode is switched on before the rate is set, and only when helpers.indexOf
          // reports "modem/a" at a position greater than 0.
          if(gpstopcon.mostCurrent.helpers.indexOf(ba, PuertoSeleccionado, "modem/a")>0){
                comando="%%set,/par/modem/a/mode,on"+gpstopcon.mostCurrent.helpers.lineEnd;   
                gpstopcon.mostCurrent.routines.sendCommand(ba,comando,1);
           }
		   
         // comando keeps this rate command for formats up to 11, so their error boxes show it next
         // to the reply to the em command.
         comando="%%set,/par/dev/"+PuertoSeleccionado+"/rate,"+BaudSeleccionado+gpstopcon.mostCurrent.helpers.lineEnd;
         rispuesta=gpstopcon.mostCurrent.routines.sendCommand(ba,comando,1);
         // A reply counts as an error only when helpers.indexOf gives 1 for "ER". The same test
         // follows every em command below. An error only shows a message and never stops the
         // sequence.
         if(gpstopcon.mostCurrent.helpers.indexOf(ba, rispuesta, "ER")==1){
             Common.Msgbox("¡Error en Config.Puerto\n"+comando+"\n"+rispuesta,"",ba);
        }
         // These three set 8 data bits, 1 stop bit and no parity on the chosen port. Their replies
         // are not checked.
         gpstopcon.mostCurrent.routines.sendCommand(ba,"%%set,/par/dev/"+PuertoSeleccionado+"/bits,8"+gpstopcon.mostCurrent.helpers.lineEnd,1);
         gpstopcon.mostCurrent.routines.sendCommand(ba,"%%set,/par/dev/"+PuertoSeleccionado+"/stops,1"+gpstopcon.mostCurrent.helpers.lineEnd,1);
         gpstopcon.mostCurrent.routines.sendCommand(ba,"%%set,/par/dev/"+PuertoSeleccionado+"/parity,N"+gpstopcon.mostCurrent.helpers.lineEnd,1);
 
        // Formats 1 to 11 report the port rate command together with the reply
        if(Formato==1){
             gpstopcon.mostCurrent.routines.sendCommand(ba,"%%set,/par/cmr/base/motion,static"+gpstopcon.mostCurrent.helpers.lineEnd,1);
             rispuesta=gpstopcon.mostCurrent.routines.sendCommand(ba,"%%em,/dev/"+PuertoSeleccionado+",cmr{/0:1,/1:10}"+gpstopcon.mostCurrent.helpers.lineEnd,1);
             if(gpstopcon.mostCurrent.helpers.indexOf(ba, rispuesta, "ER")==1) Common.Msgbox("¡Imposible Activar CMR en " +PuertoSeleccionado+"!\n"+comando+"\n" +rispuesta,"",ba);
             else cd.showMessage("Activando CMR en " +PuertoSeleccionado);
        }    
        // This if is not chained to the Formato==1 block, and the else-if chain from 3 to 16 hangs
        // off it. Since each branch tests a different value, at most one branch runs.
        if(Formato==2){
             // Every CMR branch sets static base motion before it enables the stream.
             gpstopcon.mostCurrent.routines.sendCommand(ba,"%%set,/par/cmr/base/motion,static"+gpstopcon.mostCurrent.helpers.lineEnd,1);
             rispuesta=gpstopcon.mostCurrent.routines.sendCommand(ba,"%%em,/dev/"+PuertoSeleccionado+",cmr{/0:1,/9:1}"+gpstopcon.mostCurrent.helpers.lineEnd,1);
             if(gpstopcon.mostCurrent.helpers.indexOf(ba, rispuesta, "ER")==1) Common.Msgbox("¡Imposible Activar CMR+ en " +PuertoSeleccionado+"!\n"+comando+"\n" +rispuesta,"",ba);
             else cd.showMessage("Activando CMR+ en " +PuertoSeleccionado);
             
			 // Each of these six strings is a single double-quote character (code 34). They wrap
			 // the quoted parts of the description that follows.
			 String ap=BA.ObjectToString(Common.Chr((int)(34)));
            String cp=BA.ObjectToString(Common.Chr((int)(34)));
            String pc=BA.ObjectToString(Common.Chr((int)(34)));
            String cpv=BA.ObjectToString(Common.Chr((int)(34)));
            String _pcv=BA.ObjectToString(Common.Chr((int)(34)));
            String cprim=BA.ObjectToString(Common.Chr((int)(34)));
             // The description is sent only for formats 2 and 4, after the stream is enabled, and
             // its reply is ignored. It overwrites comando, but nothing later in this branch reads
             // it.
             comando="%description%set,cmr/base/desc,{"+ap+"    111 "+cp+","+pc+cpv+","+_pcv+"@A111                 B                DAN@       "+cprim+"}"+gpstopcon.mostCurrent.helpers.lineEnd;
                         gpstopcon.mostCurrent.routines.sendCommand(ba,comando,1);
        }
            else if(Formato==3){
                gpstopcon.mostCurrent.routines.sendCommand(ba,"%%set,/par/cmr/base/motion,static"+gpstopcon.mostCurrent.helpers.lineEnd,1);
                rispuesta=gpstopcon.mostCurrent.routines.sendCommand(ba,"%%em,/dev/"+PuertoSeleccionado+",cmr{/10:1,/0:1,/1:10}"+gpstopcon.mostCurrent.helpers.lineEnd,1);
                if(gpstopcon.mostCurrent.helpers.indexOf(ba, rispuesta, "ER")==1) Common.Msgbox("¡Imposible Activar CMR_GLONASS en " +PuertoSeleccionado+"!\n"+comando+"\n" +rispuesta,"",ba);
                else cd.showMessage("Activando CMR_GLONASS en " +PuertoSeleccionado);
            } 
       else if(Formato==4){
            
           gpstopcon.mostCurrent.routines.sendCommand(ba,"%%set,/par/cmr/base/motion,static"+gpstopcon.mostCurrent.helpers.lineEnd,1);
           rispuesta=gpstopcon.mostCurrent.routines.sendCommand(ba,"%%em,/dev/"+PuertoSeleccionado+",cmr{/10:1,/0:1,/9:1}"+gpstopcon.mostCurrent.helpers.lineEnd,1);
           if(gpstopcon.mostCurrent.helpers.indexOf(ba, rispuesta, "ER")==1) Common.Msgbox("¡Imposible Activar CMR+_GLONASS en " +PuertoSeleccionado+"!\n"+comando+"\n" +rispuesta,"",ba);
              else cd.showMessage("Activando CMR+_GLONASS en " +PuertoSeleccionado);
         String ap=BA.ObjectToString(Common.Chr((int)(34)));
         String cp=BA.ObjectToString(Common.Chr((int)(34)));
         String pc=BA.ObjectToString(Common.Chr((int)(34)));
         String cpv=BA.ObjectToString(Common.Chr((int)(34)));
         String _pcv=BA.ObjectToString(Common.Chr((int)(34)));
         String cprim=BA.ObjectToString(Common.Chr((int)(34)));
           comando="%description%set,cmr/base/desc,{"+ap+"    111 "+cp+","+pc+cpv+","+_pcv+"@A111                 B                DAN@       "+cprim+"}"+gpstopcon.mostCurrent.helpers.lineEnd;
           gpstopcon.mostCurrent.routines.sendCommand(ba,comando,1);
           }
        
        else if(Formato==5){
            // The RTCM branches up to format 11 send no motion setting, only the em command.
            rispuesta=gpstopcon.mostCurrent.routines.sendCommand(ba,"%%em,/dev/"+PuertoSeleccionado+",rtcm{/20:1,/21:1,/22:10,/3:10}"+gpstopcon.mostCurrent.helpers.lineEnd,1);
            if(gpstopcon.mostCurrent.helpers.indexOf(ba, rispuesta, "ER")==1) Common.Msgbox("¡Imposible Activar RTCM corr. en " +PuertoSeleccionado+"!\n"+comando+"\n" +rispuesta,"",ba);
               else cd.showMessage("Activando RTCM corr. en " +PuertoSeleccionado);
        }
        else if(Formato==6){
               rispuesta=gpstopcon.mostCurrent.routines.sendCommand(ba,"%%em,/dev/"+PuertoSeleccionado+",rtcm{/18:1,/19:1,/22:10,/3:10}"+gpstopcon.mostCurrent.helpers.lineEnd,1);
               if(gpstopcon.mostCurrent.helpers.indexOf(ba, rispuesta, "ER")==1) Common.Msgbox("¡Imposible Activar RTCM Difer. en " +PuertoSeleccionado+"!\n"+comando+"\n" +rispuesta,"",ba);
                  else cd.showMessage("Activando RTCM Difer. en " +PuertoSeleccionado);
           }
        else if(Formato==7){
               rispuesta=gpstopcon.mostCurrent.routines.sendCommand(ba,"%%em,/dev/"+PuertoSeleccionado+",rtcm{/18:1,/19:1,/31:1,/34:1,/22:10,/3:10}"+gpstopcon.mostCurrent.helpers.lineEnd,1);
               if(gpstopcon.mostCurrent.helpers.indexOf(ba, rispuesta, "ER")==1) Common.Msgbox("¡Imposible Activar RTCM_GLONASS en " +PuertoSeleccionado+"!\n"+comando+"\n" +rispuesta,"",ba);
                  else cd.showMessage("Activando RTCM_GLONASS en " +PuertoSeleccionado);
           }
        else if(Formato==8){
               rispuesta=gpstopcon.mostCurrent.routines.sendCommand(ba,"%%em,/dev/"+PuertoSeleccionado+",rtcm{/1:1,/31:1}"+gpstopcon.mostCurrent.helpers.lineEnd,1);
               if(gpstopcon.mostCurrent.helpers.indexOf(ba, rispuesta, "ER")==1) Common.Msgbox("¡Imposible Activar DGPS Full. en " +PuertoSeleccionado+"!\n"+comando+"\n" +rispuesta,"",ba);
                  else cd.showMessage("Activando DGPS Full. en " +PuertoSeleccionado);
           }
        else if(Formato==9){
                rispuesta=gpstopcon.mostCurrent.routines.sendCommand(ba,"%%em,/dev/"+PuertoSeleccionado+",rtcm{/9:1,/34:1}"+gpstopcon.mostCurrent.helpers.lineEnd,1);
                if(gpstopcon.mostCurrent.helpers.indexOf(ba, rispuesta, "ER")==1) Common.Msgbox("¡Imposible Activar DGPS Partial. en " +PuertoSeleccionado+"!\n"+comando+"\n" +rispuesta,"",ba);
                   else cd.showMessage("Activando DGPS Partial. en " +PuertoSeleccionado);
            }
        else if(Formato==10){
                rispuesta=gpstopcon.mostCurrent.routines.sendCommand(ba,"%%em,/dev/"+PuertoSeleccionado+",/msg/rtk/jps/min"+gpstopcon.mostCurrent.helpers.lineEnd,1);
                if(gpstopcon.mostCurrent.helpers.indexOf(ba, rispuesta, "ER")==1) Common.Msgbox("¡Imposible Activar JPS Min. en " +PuertoSeleccionado+"!\n"+comando+"\n" +rispuesta,"",ba);
                   else cd.showMessage("Activando JPS Min. en " +PuertoSeleccionado);
            }
        else if(Formato==11){
                rispuesta=gpstopcon.mostCurrent.routines.sendCommand(ba,"%%em,/dev/"+PuertoSeleccionado+",/msg/rtk/jps/max"+gpstopcon.mostCurrent.helpers.lineEnd,1);
                if(gpstopcon.mostCurrent.helpers.indexOf(ba, rispuesta, "ER")==1) Common.Msgbox("¡Imposible Activar JPS Max. en " +PuertoSeleccionado+"!\n"+comando+"\n" +rispuesta,"",ba);
                   else cd.showMessage("Activando JPS Max. en " +PuertoSeleccionado);
            }
        else if(Formato==12){
              // From format 12 on, comando holds the em command itself, so the error box repeats
              // the command that failed.
              comando="%%em,/dev/"+PuertoSeleccionado+",/msg/rtcm3{/1003:1.00,/1006:10,/1008:10}"+gpstopcon.mostCurrent.helpers.lineEnd;   
             rispuesta=gpstopcon.mostCurrent.routines.sendCommand(ba,comando,1);
             if(gpstopcon.mostCurrent.helpers.indexOf(ba, rispuesta, "ER")==1) Common.Msgbox("¡Imposible Activar RTCM3 GPS min en " +PuertoSeleccionado+"!\n"+comando+"\n" +rispuesta,"",ba);
             else cd.showMessage("Activando RTCM3 GPS min en " +PuertoSeleccionado);
      }
      else if(Formato==13){
              comando="%%em,/dev/"+PuertoSeleccionado+",/msg/rtcm3{/1004:1.00,/1006:10,/1008:10}"+gpstopcon.mostCurrent.helpers.lineEnd;   
          rispuesta=gpstopcon.mostCurrent.routines.sendCommand(ba,comando,1);
          if(gpstopcon.mostCurrent.helpers.indexOf(ba, rispuesta, "ER")==1) Common.Msgbox("¡Imposible Activar RTCM3 GPS Full en " +PuertoSeleccionado+"!\n"+comando+"\n" +rispuesta,"",ba);
          else cd.showMessage("Activando RTCM3 GPS Full en " +PuertoSeleccionado);
            }
            else if(Formato==14){
           comando="%%em,/dev/"+PuertoSeleccionado+",/msg/rtcm3{/1003:1.00,/1011:1.00,/1006:10,/1008:10}"+gpstopcon.mostCurrent.helpers.lineEnd;   
            rispuesta=gpstopcon.mostCurrent.routines.sendCommand(ba,comando,1);
             if(gpstopcon.mostCurrent.helpers.indexOf(ba, rispuesta, "ER")==1) Common.Msgbox("¡Imposible Activar RTCM3 GPS+GLO min en " +PuertoSeleccionado+"!\n"+comando+"\n" +rispuesta,"",ba);
                else cd.showMessage("Activando RTCM3 GPS+GLO min en " +PuertoSeleccionado);
            }
        else if(Formato==15){
              comando="%%em,/dev/"+PuertoSeleccionado+",/msg/rtcm3{/1004:1.00,/1012:1.00,/1006:10,/1008:10}"+gpstopcon.mostCurrent.helpers.lineEnd;   
             rispuesta=gpstopcon.mostCurrent.routines.sendCommand(ba,comando,1);
             if(gpstopcon.mostCurrent.helpers.indexOf(ba, rispuesta, "ER")==1) Common.Msgbox("¡Imposible Activar RTCM3 GPS+GLO Full en " +PuertoSeleccionado+"!\n"+comando+"\n" +rispuesta,"",ba);
              else cd.showMessage("Activando RTCM3 GPS+GLO Full en " +PuertoSeleccionado);
            }
        else if(Formato==16){
              comando="%%em,/dev/"+PuertoSeleccionado+",rtcm3/{1074:1,1084:1,1094:1,1006:10,1008:10}"+gpstopcon.mostCurrent.helpers.lineEnd;   
             rispuesta=gpstopcon.mostCurrent.routines.sendCommand(ba,comando,1);
             if(gpstopcon.mostCurrent.helpers.indexOf(ba, rispuesta, "ER")==1) Common.Msgbox("¡Imposible Activar RTCM3 GPS+GLO+GAL en " +PuertoSeleccionado+"!\n"+comando+"\n" +rispuesta,"",ba);
              else cd.showMessage("Activando RTCM3 GPS+GLO+GAL en " +PuertoSeleccionado);
           }
// This confirmation is shown whatever the earlier replies were, including after any error box
// above.
Common.Msgbox("2ª Radio Activada!","Acción Realizada!",ba);
return "";
    }
}
