package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpstopcon {
private static gpstopcon mostCurrent = new gpstopcon();

// ***************************************************************** 
// ****     Activa mensajes NMEA seleccionados
// ***************************************************************** 
public static String activateNmeaMessage(BA ba,clsdialog clsdialog1) throws Exception{
    String command= "";
    String response = "";
    // The last accepted interval is kept between passes and offered as the default next time; it
    // starts at 0, below the 0.1 s minimum.
    double _value = 0;
    int option = 0;
    while ((option!= 99)) {
        clsdialog1.setTitle("Elija Mensaje NMEA a Activar");
        clsdialog1.addOption("","GGA: Lat,Lon,Alt,Hdop y Modo",400);
        clsdialog1.addOption("","GSV: Satélites Visados",400);
        clsdialog1.addOption("","GST: PrecLat, PrecLon, PrecAlt",400);
        clsdialog1.addOption("","ZDA: Fecha y Hora GPS",400);
        clsdialog1.addOption("","VTG: Velocidad y Curso de Sat.",400);
        clsdialog1.addOption("","JPS NP: Navigation Position",400);
        clsdialog1.addOption("","JPS DL: Data Link Status",400);
        clsdialog1.addOption("","DesActivar Todos los Mensajes",400);
        option = clsdialog1.selectOption();
        // Zero means the menu was cancelled, which ends the loop.
        if (option==0) {
            break;
        };
        // Intervalo de envío
        if (option < 8) {
            clsdialog1.setTitle("Intervalo de Envio");
            // Allowed range is 0.1 to 60 seconds.
            clsdialog1.askNumber(_value,"Envio cada ...(seg.):",0.1,60.0,3);
            option = clsdialog1.selectOption();
            // The interval is replaced only when the dialog is confirmed and the input is numeric;
            // otherwise the previous value is sent.
            if (option != 0 && Common.IsNumber(clsdialog1.inputs[1]))  
                _value = s.parseValue(ba,clsdialog1.inputs[1]);
        }
        
        if (option==1) {
            command="%%em,,/msg/nmea/GGA:{" + s.formatValue(ba,_value,2,5) + ",0,0,0x0}" + s.suffix;
            response = rutinas.sendCommand(ba,command,1);
        }
        else if (option==2) {
            command="%%em,,/msg/nmea/GSV:{" + s.formatValue(ba,_value,2,5) + ",0,0,0x0}" + s.suffix;
            response = rutinas.sendCommand(ba,command,1);
        } 
        else if (option==3) {
            command="%%em,,/msg/nmea/GST:{" + s.formatValue(ba,_value,2,5) + ",0,0,0x0}" + s.suffix;
            response = rutinas.sendCommand(ba,command,1);
        }
        else if (option==4) {
            command="%%em,,/msg/nmea/ZDA:{" + s.formatValue(ba,_value,2,5) + ",0,0,0x0}" + s.suffix;
            response = rutinas.sendCommand(ba,command,1);
        }
        else if (option==5) {
            command="%%em,,/msg/nmea/VTG:{" + s.formatValue(ba,_value,2,5) + ",0,0,0x0}" + s.suffix;
            response = rutinas.sendCommand(ba,command,1);
        }
        else if (option==6) {
            command="%%em,,/msg/jps/NP:{" + s.formatValue(ba,_value,2,5) + ",0,0,0x0}" + s.suffix;
            response = rutinas.sendCommand(ba,command,1);
        }
        else if (option==7) {
            command="%%em,,/msg/jps/DL:{" + s.formatValue(ba,_value,2,5) + ",0,0,0x0}" + s.suffix;
            response = rutinas.sendCommand(ba,command,1);
        }
        else if (option==8) {
            // Disabling all messages needs no interval.
            command="%%dm" + s.suffix;
            response = rutinas.sendCommand(ba,command,1);
        }
        else if (option==0) {
            return "";
        }
        
        // An "ER" reply shows the failed command and the reply, then returns to the menu without
        // the success message.
        if (s.checkResult(ba,response,"ER")==1) {
            Common.Msgbox("¡Imposible Activar Mensaje!\n" + command + "\n" + response,"",ba);
            continue;
        };
        // Options below 8 enable one message; 8 disables all of them.
        if (option < 8)
            clsdialog1.showMessage("Mensaje Activado..."); 
        else
            clsdialog1.showMessage("Mensajes DesActivados...");    
    }
    return "";
}
}
