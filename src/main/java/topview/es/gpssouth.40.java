package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpssouth {
    private static gpssouth mostCurrent = new gpssouth();

    // Reads the radio's settings (frequency table, channel, protocol, baud rate and power), shows
    // them in a dialog, and writes back any changes the user makes.
    public static String _radiokolida_20(BA $ba, clsdialog dialog) throws Exception {
        List CmdTabla;
        CmdTabla = new List();
        String HexData = "";
        //FrecCad: Listado de las frecuencias disponibles separadas por comas.
        //Canal: Numero de canal actualmente utilizado. Rango del Canal
        //Protocol: Protocolo utilizado. South, Trimtalk, Satel o Transeot
        //Power: Tipo de potencia. Baja o Alta
        //BaudAir: Velocidad de Transmision. 9600 o 19200
        int Canal = 0;
        int Protocol= 0;
        int Power = 0;
        int BaudAir = 0;
        String FrecCad = "";
        String tmp = "";
        int resp = 0;
        double WaitTime = 0;
        rutinas rutinasModule = mostCurrent.rutinasModule;
        s appHelpers = mostCurrent.appHelpers;
        // The UHF datalink is selected once, before the loop. Each later pass only resends the SIC
        // version and then re-reads every setting, so after Imponer or a table write the dialog
        // shows what the radio now reports.
        rutinas.sendCommand($ba, "#SIC,,SET,DEVICE.CUR_DATALINK,UHF" +s.cmdSuffix, 1);

            // The loop is left through the break on Salir and the break in the catch block. Every
            // other answer starts a fresh read of the radio.
            while (resp != 99){
                    try {
                        rutinas rutinasModule2 = mostCurrent.rutinasModule;
                        s appHelpers2 = mostCurrent.appHelpers;
                        rutinas.sendCommand($ba, "#SIC,,SET,DEVICE.SIC_VERSION,SIC_2.0" +s.cmdSuffix, 1);
                        
                        dialog.showStatus("Consultando Radio...");
                        rutinas rutinasModule3 = mostCurrent.rutinasModule;
                        rutinas.waitMillis2($ba, 1000L);
                        // Consulta Frecuencias
                        rutinas rutinasModule4 = mostCurrent.rutinasModule;
                        s appHelpers3 = mostCurrent.appHelpers;
                        // Replies are upper-cased so the text checks below can use upper-case
                        // keys.
                        tmp = rutinas.sendAndReceive($ba, "#sic,,get,uhf.frequency" +s.cmdSuffix, 1,false, 5, "").toUpperCase();
                        s appHelpers4 = mostCurrent.appHelpers;
                        if (s.indexOfText($ba, tmp.toUpperCase(), "@SIC,,GET,UHF.FREQUENCY") > 0) {
                            s appHelpers5 = mostCurrent.appHelpers;
                            // '*' is turned into ',' before splitting so that whatever follows '*'
                            // becomes its own field. The value is the sixth field (index 5), and
                            // the same parse is used for channel, protocol, baud and power.
                            FrecCad = BA.ObjectToString(s.split($ba, tmp.replace("*", ","), ",").Get(5));
                            // A value shorter than five characters is treated as an empty table,
                            // since a single frequency such as 433.100 is already seven
                            // characters.
                            if (FrecCad.length() < 5){
                                Common.Msgbox("¡Tabla de Frecuencias Vacía!\nRellenando con Listado Standard!","Atención...!",$ba);
                                // Forzamos Inicialización tabla
                                rutinas rutinasModule5 = mostCurrent.rutinasModule;
                                s appHelpers6 = mostCurrent.appHelpers;
                                // The reply to this write is polled below until it contains
                                // FLASH_Program_Page or 30 s pass.
                                HexData = rutinas.sendCommand($ba, "#sic,,set,uhf.frequency,433.100|433.125|433.150|433.175|433.200|433.225|433.250|433.275" +s.cmdSuffix, 1);
                                rutinas rutinasModule6 = mostCurrent.rutinasModule;
                                WaitTime = rutinas.getNowSeconds($ba);
                                // Polls with empty commands, keeping the latest reply in HexData.
                                // Abs keeps the 30 s limit working whichever way the time
                                // difference comes out.
                                while (true) {
                                    s appHelpers7 = mostCurrent.appHelpers;
                                    if (s.indexOfText($ba, HexData, "FLASH_Program_Page") > 0) {break;}
                                    rutinas rutinasModule7 = mostCurrent.rutinasModule;
                                    if (Common.Abs(rutinas.getNowSeconds($ba) - WaitTime) <= 30.0d) {
                                        rutinas rutinasModule8 = mostCurrent.rutinasModule;
                                        HexData = rutinas.sendCommand($ba, "", 1);
                                        dialog.showStatus("Actualizando Tabla de Frecuencias...");
                                    } else{break;}
                                }
                                
                                s appHelpers7b = mostCurrent.appHelpers;
                                // The loop ends both on success and on timeout, so the reply is
                                // checked again to tell the two apart.
                                if (s.indexOfText($ba, HexData, "FLASH_Program_Page") > 0){
                                    rutinas rutinasModule7b = mostCurrent.rutinasModule;
                                    rutinas.playSoundIfDue($ba);
                                    dialog.showMessage("Tabla Actualizada!");
                                }else{Common.Msgbox("Ha sido imposible Actualizar la Tabla de Frecuencias","Atención...",$ba);}
                                // The dialog gets the eight standard frequencies whether or not
                                // the write succeeded, so it always has channels to list.
                                FrecCad = "433.100|433.125|433.150|433.175|433.200|433.225|433.250|433.275";
                            }
                            // The radio separates frequencies with '|', while the dialog option
                            // lists use commas.
                            String t = FrecCad.replace("|",",");
                            s appHelpers8 = mostCurrent.appHelpers;
                            FrecCad = s.substring($ba, t, t.length()-1);
                        }else{
                            dialog.showStatus("Imposible leer Tabla de Frecuencias!");
                        }
                        
                        // Consulta Canal Actual
                        dialog.showStatus("Consultando Radio...");
                        rutinas rutinasModule9 = mostCurrent.rutinasModule;
                        rutinas.waitMillis2($ba, 1000L);
                        rutinas rutinasModule10 = mostCurrent.rutinasModule;
                        s appHelpers9 = mostCurrent.appHelpers;
                        tmp = rutinas.sendAndReceive($ba, "#sic,,get,uhf.cur_channel" +s.cmdSuffix, 1, false, 5, "").toUpperCase();
                        s appHelpers10 = mostCurrent.appHelpers;
                        // An ERROR reply leaves Canal at 0. A reply without CHANNEL is reported
                        // only in the status line.
                        if(s.indexOfText($ba, tmp, "ERROR") > 0) {
                            s appHelpers11 = mostCurrent.appHelpers;
                            Common.Msgbox("Imposible Leer Canal" +s.cmdSuffix + tmp, "Error:", $ba);
                        } else{
                            s appHelpers12 = mostCurrent.appHelpers;
                            if (s.indexOfText($ba, tmp, "CHANNEL") > 0) {
                                s appHelpers13 = mostCurrent.appHelpers;
                                Canal = (int)BA.ObjectToNumber(s.split($ba, tmp.replace("*", ","), ",").Get(5));
                            } else{dialog.showStatus("Imposible Leer Canal!");}
                        }
                        
                        // Consulta Protocolo
                        dialog.showStatus("Consultando Radio...");
                        rutinas rutinasModule11 = mostCurrent.rutinasModule;
                        rutinas.waitMillis2($ba, 1000L);
                        rutinas rutinasModule12 = mostCurrent.rutinasModule;
                        s appHelpers14 = mostCurrent.appHelpers;
                        tmp = rutinas.sendAndReceive($ba, "#sic,,get,uhf.protocol" +s.cmdSuffix, 1, false, 5, "").toUpperCase();
                        s appHelpers15 = mostCurrent.appHelpers;
                        if(s.indexOfText($ba, tmp, "ERROR") > 0){
                            s appHelpers16 = mostCurrent.appHelpers;
                            Common.Msgbox("Imposible leer Protocolo" +s.cmdSuffix + tmp, "Error:", $ba);
                        } else{
                            s appHelpers17 = mostCurrent.appHelpers;
                            if (s.indexOfText($ba, tmp, "@SIC,,GET,UHF.PROTOCOL") > 0) {
                                s appHelpers18 = mostCurrent.appHelpers;
                                tmp = BA.ObjectToString(s.split($ba, tmp.replace("*",",") , ",").Get(5));
                                // Codes are 1-based positions in the Protocolo option list: 1
                                // SOUTH, 2 TRIMTALK, 3 SATEL, 4 TRANSEOT. Any reply not matched
                                // here maps to 1.
                                if (tmp.equals("SATEL")){Protocol = 3;}
                                else if (tmp.equals("TRIMTALK")){Protocol = 2;}
                                else if (tmp.equals("TRANSEOT")){Protocol = 4;}
                                else {Protocol = 1;}
                            }else{dialog.showStatus("Imposible leer Protocolo!");}
                        }
                        
                        // Consulta Baud Air
                        dialog.showStatus("Consultando Radio...");
                        rutinas rutinasModule13 = mostCurrent.rutinasModule;
                        rutinas.waitMillis2($ba, 1000L);
                        rutinas rutinasModule14 = mostCurrent.rutinasModule;
                        s appHelpers19 = mostCurrent.appHelpers;
                        tmp = rutinas.sendAndReceive($ba,"#sic,,get,uhf.baudrate.air" +s.cmdSuffix,1,false,5,"").toUpperCase();
                        s appHelpers20 = mostCurrent.appHelpers;
                        if(s.indexOfText($ba, tmp, "ERROR") > 0){
                            s appHelpers21 = mostCurrent.appHelpers;
                            Common.Msgbox("Imposible Leer Baud Air" +s.cmdSuffix+ tmp, "Error:", $ba);
                        } else{
                            s appHelpers22 = mostCurrent.appHelpers;
                            if (s.indexOfText($ba, tmp, "@SIC,,GET,UHF.BAUDRATE.AIR") > 0) {
                                s appHelpers23 = mostCurrent.appHelpers;
                                tmp = BA.ObjectToString(s.split($ba, tmp.replace("*", ","), ",").Get(5));
                                // 1 = 9600 and 2 = 19200, matching the Baud Air list. Any value
                                // other than 9600 maps to 2.
                                if (tmp.equals("9600")){BaudAir = 1;}
                                else{BaudAir = 2;
                                }
                            }else{dialog.showStatus("Imposible Leer Baud Air!");}
                        }
                        
                        // Consulta POWER
                        dialog.showStatus("Consultando Radio...");
                        rutinas rutinasModule15 = mostCurrent.rutinasModule;
                        rutinas.waitMillis2($ba, 1000L);
                        rutinas rutinasModule16 = mostCurrent.rutinasModule;
                        s appHelpers24 = mostCurrent.appHelpers;
                        tmp = rutinas.sendAndReceive($ba,"#sic,,get,uhf.power" +s.cmdSuffix,1,false,5,"").toUpperCase();
                        s appHelpers25 = mostCurrent.appHelpers;
                        if(s.indexOfText($ba, tmp, "ERROR") > 0){
                            s appHelpers26 = mostCurrent.appHelpers;
                            Common.Msgbox("Imposible Leer POWER" +s.cmdSuffix+ tmp, "Error:", $ba);
                        } else{
                            s appHelpers27 = mostCurrent.appHelpers;
                            if (s.indexOfText($ba, tmp, "@SIC,,GET,UHF.POWER") > 0) {
                                s appHelpers28 = mostCurrent.appHelpers;
                                tmp = BA.ObjectToString(s.split($ba, tmp.replace("*", ","), ",").Get(5));
                                // 1 = Baja (LOW) and 2 = Alta. Any value other than LOW maps to 2,
                                // and a failed read leaves 0.
                                if (tmp.equals("LOW")){Power = 1;}
                                else{Power = 2;}
                            }else{dialog.showStatus("Imposible Leer POWER!");}
                        }
                                                                             
                        // Mostramos Configuración:
                        dialog.setTitle("Parámetros de la Radio");
                        // Each field's first argument is its current selection. The order of these
                        // addField calls fixes the selections indexes read back under Imponer: 1
                        // protocol, 2 channel, 3 power, 4 baud.
                        dialog.addField(Protocol,"Protocolo:","SOUTH,TRIMTALK,SATEL,TRANSEOT",false,0);
                        dialog.addField(Canal,"Frecuencia:",FrecCad,false,0);
                        dialog.addField(Power,"Potencia:","Baja,Alta",false,0);
                        dialog.addField(BaudAir,"Baud Air:","9600,19200",false,0);
                        dialog.addButton("","Cambiar Tabla Frecuencias",400);
                        dialog.setButtons("Salir",27,"Imponer",13,"",0);
                        resp = dialog.showDialog();
                        
                        // 0 and 1 both count as Salir and end the method.
                        if (resp <= 1){break;} //Salir
                        //---------------------------------------------------
                        if (resp == 2){//Imponer
                            //Asignamos variables:
                            Protocol = dialog.selections[1];
                            Canal = dialog.selections[2];
                            Power = dialog.selections[3];
                            BaudAir = dialog.selections[4];
                            
                            // Establecemos Configuración
                            dialog.showStatus("Configurando Radio...");
                            // Only codes 1 to 4 send a protocol command.
                            if (Protocol == 1){
                                rutinas rutinasModule17 = mostCurrent.rutinasModule;
                                s appHelpers29 = mostCurrent.appHelpers;
                                tmp = rutinas.sendAndReceive($ba,"#sic,,set,uhf.protocol,south" +s.cmdSuffix,1,false,5,"");
                            }
                            else if (Protocol == 2){
                                rutinas rutinasModule18 = mostCurrent.rutinasModule;
                                s appHelpers30 = mostCurrent.appHelpers;
                                tmp = rutinas.sendAndReceive($ba,"#sic,,set,uhf.protocol,trimtalk" +s.cmdSuffix,1,false,5,"");
                            }
                            else if (Protocol == 3){
                                rutinas rutinasModule19 = mostCurrent.rutinasModule;
                                s appHelpers31 = mostCurrent.appHelpers;
                                tmp = rutinas.sendAndReceive($ba,"#sic,,set,uhf.protocol,satel" +s.cmdSuffix,1,false,5,"");
                            }else if (Protocol == 4){
                                rutinas rutinasModule19b = mostCurrent.rutinasModule;
                                s appHelpers32 = mostCurrent.appHelpers;
                                tmp = rutinas.sendAndReceive($ba,"#sic,,set,uhf.protocol,transeot" +s.cmdSuffix,1,false,5,"");
                            }
                            s appHelpers33 = mostCurrent.appHelpers;
                            if (s.indexOfText($ba, tmp, "ERROR") > 0){dialog.showMessage("Imposible Cambiar Protocolo!");}
                            
                            dialog.showStatus("Configurando Radio...");
                            rutinas rutinasModule20 = mostCurrent.rutinasModule;
                            // The channel is sent as its 1-based position in the Frecuencia list.
                            String str = BA.NumberToString(Canal);
                            s appHelpers34 = mostCurrent.appHelpers;
                            tmp = rutinas.sendAndReceive($ba,"#sic,,set,uhf.cur_channel,"+ str +s.cmdSuffix,1,false,5,"");
                            s appHelpers35 = mostCurrent.appHelpers;
                            if (s.indexOfText($ba, tmp, "ERROR") > 0){dialog.showMessage("Imposible Cambiar Canal!");}
                            
                            dialog.showStatus("Configurando Radio...");
                            // Any value other than 1 sets high power.
                            if (Power == 1){
                                rutinas rutinasModule21 = mostCurrent.rutinasModule;
                                s appHelpers36 = mostCurrent.appHelpers;
                                tmp = rutinas.sendAndReceive($ba,"#sic,,set,uhf.power,low" +s.cmdSuffix,1,false,5,"");
                            }
                            else{
                                rutinas rutinasModule22 = mostCurrent.rutinasModule;
                                s appHelpers37 = mostCurrent.appHelpers;
                                tmp = rutinas.sendAndReceive($ba,"#sic,,set,uhf.power,high" +s.cmdSuffix,1,false,5,"");
                            }
                            s appHelpers38 = mostCurrent.appHelpers;
                            if (s.indexOfText($ba, tmp, "ERROR") > 0){dialog.showMessage("Imposible Cambiar Potencia!");}
                            
                            dialog.showStatus("Configurando Radio...");
                            // Any value other than 1 sets 19200.
                            if (BaudAir == 1){
                                rutinas rutinasModule23 = mostCurrent.rutinasModule;
                                s appHelpers39 = mostCurrent.appHelpers;
                                tmp = rutinas.sendAndReceive($ba,"#sic,,set,uhf.baudrate.air,9600" +s.cmdSuffix,1,false,5,"");
                            }else{
                                rutinas rutinasModule24 = mostCurrent.rutinasModule;
                                s appHelpers40 = mostCurrent.appHelpers;
                                tmp = rutinas.sendAndReceive($ba,"#sic,,set,uhf.baudrate.air,19200" +s.cmdSuffix,1,false,5,"");
                            }
                            s appHelpers41 = mostCurrent.appHelpers;
                            if (s.indexOfText($ba, tmp, "ERROR") > 0){dialog.showMessage("Imposible Cambiar Baud Air!");}
                            
                            // Esperamos a que se registren los cambios...
                            rutinas rutinasModule25 = mostCurrent.rutinasModule;
                            // Holds the user on a status message for 10 s so the radio can apply
                            // the new settings before the next pass queries it again.
                            WaitTime = rutinas.getNowSeconds($ba);
                            while (true){
                                rutinas rutinasModule26 = mostCurrent.rutinasModule;
                                if (Common.Abs(WaitTime - rutinas.getNowSeconds($ba)) > 10.0d){break;} //10s para salir.
                                dialog.showStatus("Registrando Cambios. Espere...!");
                            }
                            
                        }//Imponer
                        
                        //---------------------------------------------------
                        else if (resp == 5){//Cambiar tabla frecuencias:
                                List FrecLst = new List();
                                s appHelpers42 = mostCurrent.appHelpers;
                                // FrecLst is the editable copy of the table. Edits reach the radio
                                // only through Imponer (resp 3) or the standard list (resp 4).
                                FrecLst = s.split($ba, FrecCad, ",");
                                // Channels are 1-based, so channel i is FrecLst element i-1, and
                                // Canal must be at least 1 here. For example, channel 1 is element
                                // 0, which is 433.100 in the standard table.
                                int i = Canal;//Número de frecuencia
                                double f = 0;//valor frecuencia en MHz
                                while (resp != 99){
                                    f = BA.ObjectToNumber(FrecLst.Get(i-1));//433.100 (canal 1)
                                    dialog.setTitle("Tabla de Frecuencias");
                                    dialog.addField(i,"Canal_"+BA.NumberToString(i)+":",FrecCad,true,0);
                                    dialog.addLabeledText(BA.NumberToString(f),"Frecuencia:",0);
                                    dialog.addButton("","----------------------",2);
                                    dialog.addButton("","Imponer (433.075 -> 433.450)",400);
                                    dialog.setButtons("Cancelar",27,"Cambiar",13,"Grabar",37);
                                    resp = dialog.showDialog();
                                    // 0 and 1 leave the table editor without writing. The outer
                                    // loop then re-reads the table from the radio.
                                    if (resp==0 || resp == 1){//Cancelar
                                        rutinas rutinasModule27 = mostCurrent.rutinasModule;
                                        rutinas.playSoundIfDue($ba);
                                        dialog.showMessage("Cambios Desechados...!");
                                        break;
                                    }
                                    //****************************************************************
                                    if (resp == -1){//CANAL (selections)
                                        // resp -1 only changes which channel is shown on the next
                                        // redraw.
                                        i= dialog.selections[1];//Número de frecuencia a visualizar
                                        if(Common.IsNumber(dialog.inputs[2])){//Frecuencia Asignada
                                            s appHelpers43 = mostCurrent.appHelpers;
                                            s.parseNumber($ba, dialog.inputs[2]);
                                        }
                                    }
                                    else if (resp==2){//CAMBIAR
                                        i = dialog.selections[1];//Número de frecuencia
                                        // A non-numeric entry leaves f at the frequency shown, so
                                        // the channel is rewritten with its current value.
                                        if(Common.IsNumber(dialog.inputs[2])){//Frecuencia Asignada
                                            s appHelpers44 = mostCurrent.appHelpers;
                                            f = s.parseNumber($ba, dialog.inputs[2]);
                                        }
                                        s appHelpers45 = mostCurrent.appHelpers;
                                        FrecLst.Set(i-1, s.formatNumber($ba, f));
                                        s appHelpers46 = mostCurrent.appHelpers;
                                        // FrecCad is rebuilt at once so the channel list shows the
                                        // new value on the next redraw.
                                        FrecCad = s.join($ba,FrecLst,",");
                                        dialog.showMessage("Frecuencia Cambiada...!");
                                    }
                                    else if (resp==3){//IMPONER
                                        s appHelpers47 = mostCurrent.appHelpers;
                                        FrecCad = s.join($ba,FrecLst,",");
                                        // The table goes back with '|' separators, the same form
                                        // the radio reports.
                                        String t = "#sic,,set,uhf.frequency,"+FrecCad.replace(",","|");
                                        rutinas rutinasModule28 = mostCurrent.rutinasModule;
                                        s appHelpers48 = mostCurrent.appHelpers;
                                        tmp = rutinas.sendCommand($ba,t+s.cmdSuffix,1);
                                        // Esperamos al reinicio del equipo:
                                        rutinas rutinasModule29 = mostCurrent.rutinasModule;
                                        WaitTime = rutinas.getNowSeconds($ba);//Registramos inicio.
                                        // Same polling as for the initial table: empty commands
                                        // until FLASH_Program_Page appears or 30 s pass.
                                        while (true){
                                            s appHelpers49 = mostCurrent.appHelpers;
                                            if (s.indexOfText($ba,  tmp, "FLASH_Program_Page") > 0) {break;} //Actualización realizada.
                                            rutinas rutinasModule30 = mostCurrent.rutinasModule;
                                            if (Common.Abs(WaitTime - rutinas.getNowSeconds($ba)) <= 30d){//30s para salir.
                                                rutinas rutinasModule31 = mostCurrent.rutinasModule;
                                                tmp = rutinas.sendCommand($ba, "", 1);
                                                dialog.showStatus("Actualizando Tabla de Frecuencias...");
                                            }else{break;}
                                        }//While
                                            
                                        //--------------------------------
                                        // Esperamos a que se registren los cambios...
                                        s appHelpers50 = mostCurrent.appHelpers;
                                        // Both outcomes leave the editor, and the outer loop then
                                        // re-reads the table from the radio.
                                        if ( s.indexOfText($ba,  tmp, "FLASH_Program_Page") > 0) {
                                            rutinas rutinasModule32 = mostCurrent.rutinasModule;
                                            rutinas.playSoundIfDue($ba);
                                            dialog.showMessage("Tabla Actualizada!");
                                            break;
                                        }else{
                                            dialog.showMessage("Ha sido imposible Actualizar la Tabla de Frecuencias!");
                                            break;
                                        }
                                        
                                    }else if (resp == 4){//*****************************************************
                                        //Listado de Frecuencias Standard
                                        dialog.showStatus("Estableciendo Listado de Frecuencias Standard...!");
                                        rutinas rutinasModule33 = mostCurrent.rutinasModule;
                                        s appHelpers51 = mostCurrent.appHelpers;
                                        // The standard list has sixteen channels in 0.025 MHz
                                        // steps: (433.475 - 433.100) / 0.025 + 1 = 16. The list
                                        // written when the radio reports an empty table stops at
                                        // 433.275, which gives eight channels.
                                        tmp = rutinas.sendCommand($ba, "#sic,,set,uhf.frequency,433.100|433.125|433.150|433.175|433.200|433.225|433.250|433.275|433.300|433.325|433.350|433.375|433.400|433.425|433.450|433.475" +s.cmdSuffix, 1);
                                        
                                        // Esperamos al reinicio del equipo:
                                        rutinas rutinasModule34 = mostCurrent.rutinasModule;
                                        WaitTime = rutinas.getNowSeconds($ba);//Registramos inicio.
                                        // Same 30 s polling for FLASH_Program_Page as above.
                                        while (true){
                                            s appHelpers52 = mostCurrent.appHelpers;
                                            if (s.indexOfText($ba,  tmp, "FLASH_Program_Page") > 0) {break;} //Actualización realizada.
                                            rutinas rutinasModule35 = mostCurrent.rutinasModule;
                                            if (Common.Abs(WaitTime - rutinas.getNowSeconds($ba)) <= 30d){//30s para salir.
                                                rutinas rutinasModule36 = mostCurrent.rutinasModule;
                                                tmp = rutinas.sendCommand($ba, "", 1);
                                                dialog.showStatus("Actualizando Tabla de Frecuencias...");
                                            }else{break;}
                                        }//While
                                        
                                        //--------------------------------
                                        // Esperamos a que se registren los cambios...
                                         s appHelpers53 = mostCurrent.appHelpers;
                                         // Checked again because the loop also ends on timeout.
                                         // Either way the editor is left.
                                         if ( s.indexOfText($ba,  tmp, "FLASH_Program_Page") > 0) {
                                            rutinas rutinasModule37 = mostCurrent.rutinasModule;
                                            rutinas.playSoundIfDue($ba);
                                            dialog.showMessage("Tabla Actualizada!");
                                            break;
                                         }else{
                                            Common.Msgbox("Ha sido imposible Actualizar la Tabla de Frecuencias","Atención...",$ba);
                                            break;
                                         }
                                        
                                        
                                    }//-----------------------------------------------
                                    
                                }//Contador Frecuencias...
                        
                        }// if resp = 5
                        
                        //---------------------------------------------------
                    
                } catch (Exception e) {
                            (($ba.processBA == null ? $ba : $ba.processBA)).setLastException(e); 
                            // Any exception shows its message and ends the method, since the break
                            // leaves the outer loop. The exception is stored on processBA when
                            // there is one, otherwise on $ba.
                            Common.Msgbox(Common.LastException($ba).getMessage(), "Error en RadioKolida", $ba);
                            break;
                } 
        
        }//While
         


        // Always returns an empty string. Results reach only the radio and the user.
        return "";
    }

}
