package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpssouth {
	private static gpssouth mostCurrent = new gpssouth();

// Shows the static-mode recording menu until it is closed (0) or 99 is returned
public static String  _showrecordmenu(BA ba,final clsdialog dialog) throws Exception{
int result = 0;
while ((result != 99)) { 
 
  dialog.SetHeader("Modo ESTATICO");
  dialog.AddButton("","ACTIVAR Grabaci\u00f3n",400);
  dialog.AddButton("","PARAR Grabaci\u00f3n",400);

  // 1 starts recording and 2 stops it. Any value other than 0 or 99 shows the menu again after the
  // message.
  result = dialog.ShowDialog();
  if (result == 0) {
    break;
  } else if (result == 1) {
    // Activa grabación
    
    mostCurrent.routines.sendCommand(ba,"#SIC,,SET,DEVICE.RECORD.STOP_RECORD"+mostCurrent.helpers.commandEnd,(int) (1));
    // The running recording is stopped first, so the interval and RTK settings are sent before
    // START_RECORD applies them.
    mostCurrent.routines.sendCommand(ba,"#SIC,,SET,DEVICE.RECORD.INTERVAL,1"+mostCurrent.helpers.commandEnd,(int) (1));
    mostCurrent.routines.sendCommand(ba,"#SIC,,SET,DEVICE.RECORD.RTK_RECORD,ON"+mostCurrent.helpers.commandEnd,(int) (1));
     
    String Stmp = mostCurrent.routines.sendCommand(ba,"#SIC,,SET,DEVICE.RECORD.START_RECORD"+mostCurrent.helpers.commandEnd,(int) (1));
    
    // Only the START_RECORD reply decides success. The replies to the three setup commands are not
    // checked.
    if (mostCurrent.helpers.findText(ba,Stmp,"OK")>0) {
      mostCurrent.routines.playSoundIfDue(ba);
            
      Common.Msgbox("Grabaci\u00f3n Activada cada 1 seg en la Memoria Interna del Sensor!","Atenci\u00f3n...!",ba);
      
    }
    else {
     
                 
      Common.Msgbox("Ha sido Imposible Activar la Grabaci\u00f3n!","Atenci\u00f3n...!",ba);
          
    }
      
        
   
  } else if (result == 2) {
    // para grabación
    
    String Stmp = mostCurrent.routines.sendCommand(ba,"#SIC,,SET,DEVICE.RECORD.STOP_RECORD"+mostCurrent.helpers.commandEnd,(int) (1));
    
    if (mostCurrent.helpers.findText(ba,Stmp,"OK")>0) {
      mostCurrent.routines.playSoundIfDue(ba);
      Common.Msgbox("Grabaci\u00f3n PARADA","Atenci\u00f3n...!",ba);
     
    }
    else {
    
      Common.Msgbox("Ha sido Imposible Parar la Grabaci\u00f3n!","Atenci\u00f3n...!",ba);
          		
    }
        
   
  }
  
}
// The result is always an empty string.
return "";
}
}
