package topview.es;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

// Static-mode recording menu: it shows the menu and sends the commands that
// start, stop or clear the static recording on the receiver.
public class gpstopcon {

   private static gpstopcon mostCurrent = new gpstopcon();
   /**
    * These static fields keep their values between calls, so the settings dialog opens pre-filled
    * with the last values entered.
    */
   public static int interval = 0;  //Estatico: Intervalo Estático
   public static String fileName = "";  //Estatico: Nombre del Fichero a usar
   public static String pointName = "";  //Estatico: Nombre del Punto Base

   public static String _estatico_int(final BA ba, final clsdialog dialogs) throws Exception {
        
       // This is sent before the connection check, so it goes out even when connectTopcon fails
       // and the menu never opens.
       rutinas.sendCommand(ba, "%%dm" + s.COMMAND_END, 1);
       
       if (connectTopcon(ba, dialogs)) {
           int RESULT = 0;
           // The menu repeats until a dialog returns 99. A choice of 0 leaves at once through the
           // break below.
           while (RESULT != 99) {
               dialogs.showHeading("Modo ESTATICO");
               dialogs.addButton("","ACTIVAR Grabación",400);
               dialogs.addButton("","PARAR Grabación",400);
               dialogs.addButton("","BORRAR Ficheros",400);
               RESULT = dialogs.waitForChoice();
               
               if (RESULT == 0) { break; }
               
               else if (RESULT == 1) {  //ACTIVAR Grabación
                   dialogs.showHeading("Modo ESTATICO");
                   dialogs.addItem(interval,"Interv.(seg.):",0.0,0.0, 0);
                   dialogs.addTextField(fileName,"Fichero:", 4);
                   dialogs.addTextField(pointName,"Punto:", 4);
                   dialogs.addItem(ini.antennaHeight,"H Antena",0.0,0.0, 0);
                   dialogs.addChoice(ini.heightMeasurement,"Medición:","Vertical,Inclinada", false, 0);
                   dialogs.addChoice(ini.antennaType,"Tipo:","JPSLEGANT_E,TOP_HIPER_GD,PGA-1,GR3,GR3&Adapt.,Triumph,Standard,GR5,GR5&Adapt.,HIPER-II", false, 0);
                   // The choice made here also drives the menu loop
                   RESULT = dialogs.waitForChoice();
                   
                   if (RESULT == 1) {  //Fijar Parámetros
                       // A non-numeric entry leaves the previous interval unchanged. The antenna
                       // height below works the same way.
                       if (Common.IsNumber(dialogs.inputs[1])) //Intervalo
                           interval = (int)(s.toNumber(ba, dialogs.inputs[1]));
                       
                       fileName = dialogs.inputs[2];  //Nombre Fichero
                       pointName = dialogs.inputs[3];  //Nombre del Punto
                       if (Common.IsNumber(dialogs.inputs[4])) //Altura de la Antena
                           ini.antennaHeight = s.toNumber(ba, dialogs.inputs[4]);
                       //Altura: Vertical/Inclinada
                       ini.heightMeasurement = dialogs.results[5];
                       ini.antennaType = dialogs.results[6];

                       String RES = rutinas.sendCommand(ba, "%%set,/cur/log," + fileName + s.COMMAND_END,1);  //Fijar Nombre del Fichero
                       // Only "ER" found at position 1 counts as a rejection here, while stopping
                       // below treats any positive position as an error.
                       if (s.indexOfText(ba, RES, "ER") == 1) {  //El fichero ya existe
                           String msg = "El fichero Existe" + s.COMMAND_END + 
                           "¿Borrar " + fileName + "?";
                           // Answering No skips the delete and retry, but the interval, point,
                           // height and antenna commands are still sent.
                           if (dialogs.showChoiceDialog(msg,"","Si","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null)) == DialogResponse.POSITIVE) {
                               rutinas.sendCommand(ba, "remove,/log/" + fileName + s.COMMAND_END, 1);
                               // The file name is set once more after the delete. A second
                               // rejection only shows a message and does not stop the steps that
                               // follow.
                               RES = rutinas.sendCommand(ba, "%%set,/cur/log," + fileName + s.COMMAND_END, 1);
                               if (s.indexOfText(ba, RES, "ER") == 1) { Common.Msgbox("¡Imposible Configurar Estático!","",ba); } else { dialogs.showMessage("Configurando Estático..."); }
                           }
                       } else { dialogs.showMessage("Configurando Estático..."); }
                       //Fijar Intervalo Grabación
                       RES = rutinas.sendCommand(ba, "%%em,/cur/log,/msg/def:" + s.substring(ba, interval, 0, 5) + s.COMMAND_END, 0);
                       if (s.indexOfText(ba, RES, "ER") == 1) { Common.Msgbox("¡Imposible Estático cada " + s.substring(ba, interval, 0, 5) + " seg.!","",ba); } else { dialogs.showMessage("Configurando Estático cada " + s.substring(ba, interval, 0, 5) + " seg..."); }
                       //Nombre del Punto Base
                       RES = rutinas.sendCommand(ba, "%%event," + BA.ObjectToString(Common.Chr(34)) + "_SIT=" + s.trimValue(ba, pointName) + BA.ObjectToString(Common.Chr(34)) + s.COMMAND_END, 0);
                       if (s.indexOfText(ba, RES, "ER") == 1) { Common.Msgbox("¡Error en Evento _SIT!","",ba); }

                       //Altura de la Antena
                       if (ini.heightMeasurement == 2) { rutinas.sendCommand(ba, "%%event," + BA.ObjectToString(Common.Chr(34)) + "_ANH=" + s.substring(ba, ini.antennaHeight, 6, 15) + "s" + BA.ObjectToString(Common.Chr(34)) + s.COMMAND_END, 0); }
                       else { rutinas.sendCommand(ba, "%%event," + BA.ObjectToString(Common.Chr(34)) + "_ANH=" + s.substring(ba, ini.antennaHeight, 6, 15) + BA.ObjectToString(Common.Chr(34)) + s.COMMAND_END, 0); }
                       // command is reused for the antenna type, so a type outside 1..10 resends
                       // this _DYM event.
                       String command = "%%event," + BA.ObjectToString(Common.Chr(34)) + "_DYM=STATIC" + BA.ObjectToString(Common.Chr(34)) + s.COMMAND_END;
                       rutinas.sendCommand(ba, command, 0);
                       //Tipo de Antena (sin tipo conocido se repite el último comando)
                       if (ini.antennaType == 1) { command = "%%event," + BA.ObjectToString(Common.Chr(34)) + "_ANT=JPSLEGANT_E" + BA.ObjectToString(Common.Chr(34)) + s.COMMAND_END; }
                       else if (ini.antennaType == 2) { command = "%%event," + BA.ObjectToString(Common.Chr(34)) +"_ANT=TOP_HIPER_GD" + BA.ObjectToString(Common.Chr(34)) + s.COMMAND_END; }
                       else if (ini.antennaType == 3) { command = "%%event," + BA.ObjectToString(Common.Chr(34)) +"_ANT=PGA-1" + BA.ObjectToString(Common.Chr(34)) + s.COMMAND_END; }
                       else if (ini.antennaType == 4) { command = "%%event," + BA.ObjectToString(Common.Chr(34)) +"_ANT=GR3" + BA.ObjectToString(Common.Chr(34)) + s.COMMAND_END; }
                       else if (ini.antennaType == 5) { command = "%%event," + BA.ObjectToString(Common.Chr(34)) +"_ANT=GR3+Adap" + BA.ObjectToString(Common.Chr(34)) + s.COMMAND_END; }
                       else if (ini.antennaType == 6) { command = "%%event," + BA.ObjectToString(Common.Chr(34)) + "_ANT=Triumph" + BA.ObjectToString(Common.Chr(34)) + s.COMMAND_END; }
                       else if (ini.antennaType == 7) { command = "%%event," + BA.ObjectToString(Common.Chr(34)) +"_ANT=Standard" + BA.ObjectToString(Common.Chr(34)) + s.COMMAND_END; }
                       else if (ini.antennaType == 8) { command = "%%event," + BA.ObjectToString(Common.Chr(34)) +"_ANT=GR5" + BA.ObjectToString(Common.Chr(34)) + s.COMMAND_END; }
                       else if (ini.antennaType == 9) { command = "%%event," + BA.ObjectToString(Common.Chr(34)) +"_ANT=GR5+Adap" + BA.ObjectToString(Common.Chr(34)) + s.COMMAND_END; }
                       else if (ini.antennaType == 10) { command = "%%event," + BA.ObjectToString(Common.Chr(34)) +"_ANT=HIPER-II" + BA.ObjectToString(Common.Chr(34)) + s.COMMAND_END; }
                       rutinas.sendCommand(ba, command, 0);
                       // This message appears whatever the earlier replies were.
                       Common.Msgbox("¡Grabación Activada!","",ba);
                   }
               }
               
               else if (RESULT == 2) { //PARAR Grabación
                   String RES = rutinas.sendCommand(ba, "%%dm,/cur/log" + s.COMMAND_END, 1);  //Detiene la grabación en curso
                   if (s.indexOfText(ba, RES, "ER") > 0) { Common.Msgbox("¡No hay Grabación Activa!","",ba); }
                   else { dialogs.showMessage("Grabación Estático parada..."); }
               }
               
               else if (RESULT == 3) { deleteFiles(ba, dialogs); }  //BORRAR Ficheros
           }
       }
       
       // The method always returns an empty string.
       return "";
   }
}
