package topview.es;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

/**
 * Static entry point. mostCurrent is the single shared instance that holds transform, routines,
 * helpers and settings, which are used throughout.
 */
public class gpstopcon {
private static gpstopcon mostCurrent = new gpstopcon();
public static String _actual_p = "";

    /**
     * Always returns "". The early returns happen when the user declines a retry or PPP fails. On
     * acceptance it writes _fuente_ntrip, _mount_ip, mountPoint, latitude, longitude and
     * connectionType, and leaves NTRIP mode on.
     */
    public static String _conexion_ntrip_sensor_2(BA ba, clsdialog clsdialog1) throws Exception{
        int vrsEnabled = 0;
        int status = 0;
        int respuesta;
        String res;
        
        List datosNTrip = new List(); datosNTrip.Initialize();

        String Lista = "";
       
        ///////////////////////////////////////////////////////////////Selección operador/////////////////////////////////////////////////////////////////////////
        
        mostCurrent.transform._selecc_operadora_y_ntrip(ba, clsdialog1); //En este caso, se selecciona el operador con caster NTRIP
        
        //////////////////////////////////////////////////////PASO 1: ES NECESARIO CONFIGURAR EL RECEIVER : CONSOLA/////////////////////////////////////////////////////// 
        
        clsdialog1.setStatus("Conectando a Internet. Espere...");
        res = mostCurrent.routines.sendCommand(ba, "print,/par/ntrip/state" + mostCurrent.helpers.lineEnd, 1);//Probamos la conexion a c-ntrip
        // If the NTRIP state already reports data, wait or sleep, the receiver reset and the whole
        // GSM/PPP bring-up are skipped, and the method goes straight to the caster setup at the
        // shared tail below.
        if(!(mostCurrent.helpers.indexOf(ba, res,"data")>0 || mostCurrent.helpers.indexOf(ba, res,"wait")>0 || mostCurrent.helpers.indexOf(ba, res,"sleep")>0)){
        //Baudios para conectar con c-ntrip
        mostCurrent.routines.sendCommand(ba, "%%set,/par/dev/ser/c/rate,38400" + mostCurrent.helpers.lineEnd, 1);    
        //Ntrip es off
        mostCurrent.routines.sendCommand(ba, "%%set,/par/ntrip/mode,off" + mostCurrent.helpers.lineEnd, 1);
        //Resetear mountpoint
        mostCurrent.routines.sendCommand(ba, "%%set,/par/ntrip/caster/mountpt," + BA.ObjectToString(Common.Chr((int)(34))) + BA.ObjectToString(Common.Chr((int)(34))) + mostCurrent.helpers.lineEnd, 1);
        //Debug off
        mostCurrent.routines.sendCommand(ba, "%%set,/par/ppp/debug,off" + mostCurrent.helpers.lineEnd, 1);
        mostCurrent.routines.sendCommand(ba, "%%set,/par/ntrip/debug,off"+ mostCurrent.helpers.lineEnd, 1);
        mostCurrent.routines.sendCommand(ba, "%%set,/par/modem/a/mode,off"+ mostCurrent.helpers.lineEnd, 1);
        mostCurrent.routines.sendCommand(ba, "%%set,/par/modem/b/mode,off"+ mostCurrent.helpers.lineEnd, 1);
        mostCurrent.routines.sendCommand(ba, "%%set,/par/modem/d/mode,off"+ mostCurrent.helpers.lineEnd, 1);
        mostCurrent.routines.sendCommand(ba, "%%set,/par/com/c/mode,off"+ mostCurrent.helpers.lineEnd, 1);
        mostCurrent.routines.sendCommand(ba, "%%set,dev/tcp/a/imode,cmd"+ mostCurrent.helpers.lineEnd, 1);
        mostCurrent.routines.sendCommand(ba, "%MobileOff%set,/par/mobile/mode,off" + mostCurrent.helpers.lineEnd, 1);
        mostCurrent.routines.sendCommand(ba, "%%set,/par/rtcm/rover/reset,y" + mostCurrent.helpers.lineEnd, 1);
        mostCurrent.routines.sendCommand(ba, "%%dm,/dev/ntrip/a" + mostCurrent.helpers.lineEnd, 1);
        mostCurrent.routines.sendCommand(ba, "%%set,/par/dev/ntrip/a/ewrap,off" + mostCurrent.helpers.lineEnd, 1);
        mostCurrent.routines.sendCommand(ba, "%%set,/par/dev/ntrip/a/echo,/dev/null" + mostCurrent.helpers.lineEnd, 1);
        mostCurrent.routines.sendCommand(ba, "%%set,/par/pos/pd/netrtk,off"+ mostCurrent.helpers.lineEnd, 1);
        mostCurrent.routines.sendCommand(ba, "%%set,/par/pos/pd/vrs,off"+ mostCurrent.helpers.lineEnd, 1);
        mostCurrent.routines.sendCommand(ba, "%%set,/par/pos/pd/fkp,off" + mostCurrent.helpers.lineEnd, 1);
            
            respuesta = clsdialog1.showDialog("Solo si el Equipo dispone de Placa Dual Radio/GSM" + mostCurrent.helpers.lineEnd + mostCurrent.helpers.lineEnd + "\u00bfActivar Placa de GSM?" + mostCurrent.helpers.lineEnd, "Radio/GSM", "Si", "", "No", (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
            // Only a POSITIVE answer activates GSM. Any other answer goes on to the same PPP
            // setup.
            if(respuesta == DialogResponse.POSITIVE) { //Si el usuario responde sí
            	_activar_gsm(ba, clsdialog1);
            } //Si responde no no se hace nada
            mostCurrent.routines.sendCommand(ba, "%%set,/par/dev/ser/c/echo,/dev/null" + mostCurrent.helpers.lineEnd, 1);
            mostCurrent.routines.sendCommand(ba, "%%set,/par/dev/ser/c/imode,cmd"+ mostCurrent.helpers.lineEnd, 1);
            mostCurrent.routines.sendCommand(ba, "%%set,/par/ppp/debug,off"+ mostCurrent.helpers.lineEnd, 1);
            mostCurrent.routines.sendCommand(ba, "%%set,/par/com/c/mode,off"+ mostCurrent.helpers.lineEnd, 1);
            // Each vname line selects the variable that the following vvalue line sets, so every
            // vname/vvalue pair must stay together and in this order.
            mostCurrent.routines.sendCommand(ba, "%%set,/par/com/c/vname,cell.pin"+ mostCurrent.helpers.lineEnd, 1);
            mostCurrent.routines.sendCommand(ba, "%%set,/par/com/c/vvalue,"+ mostCurrent.settings._clave_gsm+ mostCurrent.helpers.lineEnd, 1);
            mostCurrent.routines.sendCommand(ba, "%%set,/par/com/c/vname,cell.gprs.apn"+ mostCurrent.helpers.lineEnd, 1);
            mostCurrent.routines.sendCommand(ba, "%%set,/par/com/c/vvalue,"+ mostCurrent.settings._serv_gprs+ mostCurrent.helpers.lineEnd, 1);
            mostCurrent.routines.sendCommand(ba, "%%set,/par/com/c/vname,ppp.name"+ mostCurrent.helpers.lineEnd, 1);
            // The PPP user and password are wrapped in double quotes (Chr(34)), while the PIN and
            // APN are sent bare.
            mostCurrent.routines.sendCommand(ba, "%%set,/par/com/c/vvalue,"+ BA.ObjectToString( Common.Chr((int)(34))) +mostCurrent.settings._user_gprs+ BA.ObjectToString( Common.Chr((int)(34)))+mostCurrent.helpers.lineEnd, 1);
            mostCurrent.routines.sendCommand(ba, "%%set,/par/com/c/vname,ppp.password"+ mostCurrent.helpers.lineEnd, 1);
            mostCurrent.routines.sendCommand(ba, "%%set,/par/com/c/vvalue,"+BA.ObjectToString( Common.Chr((int)(34))) +mostCurrent.settings._pwd_gprs+ BA.ObjectToString( Common.Chr((int)(34)))+mostCurrent.helpers.lineEnd, 1);
            mostCurrent.routines.sendCommand(ba, "%%set,/par/com/c/vname,cell.offmode"+ mostCurrent.helpers.lineEnd, 1);
            mostCurrent.routines.sendCommand(ba, "%%set,/par/com/c/vvalue,1"+ mostCurrent.helpers.lineEnd, 1);
            res = mostCurrent.routines.sendCommand(ba, "%%set,/par/com/c/profile,internet"+ mostCurrent.helpers.lineEnd, 1);
    			double startTimePPP = mostCurrent.routines.getNowSeconds(ba);
    			double elapsedTime;
    			status = 0;
    			
    			// Waits up to 60 s for "running" in the state reply, or until readStatus returns
    			// 27. Abs means a clock jump of more than 60 s in either direction also ends the
    			// wait. For example, a start at 1000.0 s and a reading of 1061.0 s give 61, which
    			// breaks.
    			while (!(mostCurrent.helpers.indexOf(ba, res,"running")>0) && ((status != 27))){
    			    elapsedTime = mostCurrent.routines.getNowSeconds(ba) - startTimePPP;
    			    if (Common.Abs(elapsedTime) > 60) break;
    			    status = mostCurrent.routines.readStatus(ba);
    			    
    			    mostCurrent.routines.sendCommand(ba, "%%set,/par/com/c/mode,on"+ mostCurrent.helpers.lineEnd, 1);
    			    mostCurrent.routines.sendCommand(ba, "%CORR_PORT%print,/par/com/c/port/user"+ mostCurrent.helpers.lineEnd, 1);
    		   	    res = mostCurrent.routines.sendCommand(ba,  "%%print,/par/com/c/cur/state" + mostCurrent.helpers.lineEnd, 1);
    			    clsdialog1.setStatus("PPP: " + mostCurrent.helpers.mid(ba, res, 6, 500));
    			}

    			mostCurrent.routines.sendCommand(ba, "%%set,/par/com/c/vname,cell.sq"+ mostCurrent.helpers.lineEnd, 1);
    			mostCurrent.routines.sendCommand(ba, "%get_vvalue%print,/par/com/c/vvalue"+ mostCurrent.helpers.lineEnd, 1);
    			
    			double startTimePPPStatus = mostCurrent.routines.getNowSeconds(ba);
    			boolean flagb=false;
    			// Second wait, up to 120 s, for "PPP connected" in the report, or until status 27.
    			while (!flagb && ((status != 27))){
    			    elapsedTime = mostCurrent.routines.getNowSeconds(ba) - startTimePPPStatus;    			    
    			    if (Common.Abs(elapsedTime) > 120) break;    //Tiempo máximo
    			    status = mostCurrent.routines.readStatus(ba);
    			    res = mostCurrent.routines.sendCommand(ba, "print,/par/ppp/state" + mostCurrent.helpers.lineEnd, 1);  
    			    if (mostCurrent.helpers.indexOf(ba, res,"disconnected")>0) {
    			    	flagb = false;
    			    }
    			    res = mostCurrent.routines.sendCommand(ba, "print,/par/com/c/cur/report" + mostCurrent.helpers.lineEnd, 1);
    			    String estadoPPP = mostCurrent.helpers.mid(ba, res, 6, 500);
    			    if(mostCurrent.helpers.indexOf(ba, res,"PPP connected")>0) {
    			    	flagb = true;
    			    	mostCurrent.routines.sendCommand(ba, "%%set,/par/com/c/mode,on"+ mostCurrent.helpers.lineEnd, 1);
    			    }
    			    clsdialog1.setStatus(estadoPPP);
    			}
    			
    			// Failure here means status 27, or more than 30 s since the second loop started.
    			// The 30 s test is separate from the 120 s loop limit.
    			if (status == 27 || (Common.Abs(mostCurrent.routines.getNowSeconds(ba) - startTimePPPStatus) > 30)) {
    			    mostCurrent.routines.sendCommand(ba, "%%set,/par/ppp/debug,off"+ mostCurrent.helpers.lineEnd, 1);
    			    mostCurrent.routines.sendCommand(ba, "%%set,/par/com/c/mode,off"+ mostCurrent.helpers.lineEnd, 1);
    			    clsdialog1.setStatus("");
    			    Common.Msgbox("Ha sido Imposible establecer Conexión NTRIP", "", ba);
    			    return "";
    			}
        }
        // Runs on both paths. NTRIP stays off while the caster address, port, user, password and
        // mountpoint are rewritten, and it is turned back on only after a source is chosen.
        mostCurrent.routines.sendCommand(ba, "%%set,/par/ntrip/mode,off" + mostCurrent.helpers.lineEnd, 1);
        mostCurrent.routines.sendCommand(ba, "%%set,/par/dev/"+ _actual_p +"/imode,cmd" + mostCurrent.helpers.lineEnd, 1);
        mostCurrent.routines.sendCommand(ba, "%%set,dev/ntrip/a/imode,cmd"+ mostCurrent.helpers.lineEnd, 1);

        mostCurrent.routines.sendCommand(ba, "%%set,/par/ntrip/debug,off"+ mostCurrent.helpers.lineEnd, 1);

        //1-Direccion IP
        mostCurrent.routines.sendCommand(ba, "%%set,/par/ntrip/caster/addr," + BA.ObjectToString( Common.Chr((int)(34))) + mostCurrent.settings._direcc_ip + BA.ObjectToString( Common.Chr((int)(34)))+ mostCurrent.helpers.lineEnd, 1);

        //2-Puerto
        mostCurrent.routines.sendCommand(ba, "%%set,/par/ntrip/caster/port," + mostCurrent.settings._puerto_ip + mostCurrent.helpers.lineEnd, 1);

        //3-nombre de usuario
        mostCurrent.routines.sendCommand(ba, "%%set,/par/ntrip/caster/user," + BA.ObjectToString( Common.Chr((int)(34))) + mostCurrent.settings._usuario_ip + BA.ObjectToString( Common.Chr((int)(34)))+ mostCurrent.helpers.lineEnd, 1);

        //4- Clave
        mostCurrent.routines.sendCommand(ba, "%%set,/par/ntrip/caster/passwd," + BA.ObjectToString( Common.Chr((int)(34))) + mostCurrent.settings._clave_ip + BA.ObjectToString( Common.Chr((int)(34)))+ mostCurrent.helpers.lineEnd, 1);
        
        //Inicializamos mountpoint
        mostCurrent.routines.sendCommand(ba, "%%set,/par/ntrip/caster/mountpt," + BA.ObjectToString( Common.Chr((int)(34))) + BA.ObjectToString( Common.Chr((int)(34))) + mostCurrent.helpers.lineEnd, 1);
        
        mostCurrent.routines.sendCommand(ba, "%%set,/par/ntrip/data/port,/dev/ntrip/a"+ mostCurrent.helpers.lineEnd, 1);
        
        List redes=new List();
        ///////////////////////////////////////////COMPROBAMOS EXISTENCIA DE FICHERO CON LOS MOUNT POINTS (NO SE ACCEDE A INTERNET)//////////////////////////////////////
        
        redes=mostCurrent.helpers.splitList(ba, 
        		mostCurrent.transform._lista_redes,",");
        // selectedIndex is 1-based and must be at least 1. The file name is the chosen network
        // name plus ".ln2".
        String pathMountP = File.getDirRootExternal() + "/" + BA.ObjectToString(redes.Get(mostCurrent.transform.selectedIndex-1)) + ".ln2";
        String pathAssets = File.getDirAssets()+ "/" + BA.ObjectToString(redes.Get(mostCurrent.transform.selectedIndex-1)) + ".ln2";
        
        // The external copy takes precedence over the assets copy. An external file that reads as
        // empty is deleted, so it gets rebuilt later.
        if (mostCurrent.helpers.fileExists(ba, pathMountP)){
            datosNTrip = mostCurrent.routines._lista_ntrip_leer(ba,pathMountP);
            if(datosNTrip.getSize()<=0) {
            	mostCurrent.helpers.deleteFile(ba, pathMountP);
            }
        } else if(mostCurrent.helpers.fileExists(ba, pathAssets)) {
            datosNTrip = mostCurrent.routines._lista_ntrip_leer(ba,pathAssets);
            if(datosNTrip.getSize()<=0) {
            	mostCurrent.helpers.deleteFile(ba, pathAssets);
            }
        }
        List datosNTrip2 = null;
        int posInputClient = 0;
        boolean flag = false;
        	
        // This loop only repeats after the user picks "Actualizar Lista" (9). It ends when the
        // list stays empty, or after the chosen source has been configured.
        while (true) {
            // A network fetch is attempted only when no stored list was loaded and the network is
            // connected.
            if (((datosNTrip.getSize())==0) && mostCurrent.routines.isNetworkConnected2(ba)){ //Si no tenemos lista actual y hay conexión-> forzamos busqueda
               datosNTrip = mostCurrent.routines._leer_lista_ntrip_colector(ba, clsdialog1);
            }
            
            if((datosNTrip.getSize())==0){//Lista NULA...volvemos a intentar y si no hay nada se da error
                        clsdialog1.setStatus("Conectando al Servidor NTRIP. Espere...");   
                        double startTimeNtrip = mostCurrent.routines.getNowSeconds(ba);                       
                        while ((!flag) && ((status != 27))){
                            if (Common.Abs(mostCurrent.routines.getNowSeconds(ba) - startTimeNtrip) > 5) break;     
                            status = mostCurrent.routines.readStatus(ba);
                            res = mostCurrent.routines.sendCommand(ba, "print,/par/ntrip/state" + mostCurrent.helpers.lineEnd, 1);
                            String estadoNtrip = "NTRIP: " + mostCurrent.helpers.mid(ba, res, 6, 500);
                            if (mostCurrent.helpers.indexOf(ba, res,"data")>0 || mostCurrent.helpers.indexOf(ba, res,"wait")>0 || mostCurrent.helpers.indexOf(ba, res,"sleep")>0) {
                                flag=true;
                            }
                            clsdialog1.setStatus(estadoNtrip + ".....");
                        }
                        // Once 5 s have passed, flag is forced true, so the caster table is
                        // requested even if the state never reported data, wait or sleep.
                        if ((Common.Abs(mostCurrent.routines.getNowSeconds(ba) - startTimeNtrip) > 5)) flag=true;
                        
                        if(flag==true) {
                            // The table is read again until the list holds more than one entry. A
                            // read that yields exactly one entry repeats without the retry prompt,
                            // which only appears when the list is empty.
                            while ((datosNTrip.getSize()<=1)) {
                                 clsdialog1.setStatus("Leyendo Lista NTRIP...");
                                 res = mostCurrent.routines.sendCommand(ba, "%%print,/par/ntrip/caster/table" + mostCurrent.helpers.lineEnd, 1);
                                 if (mostCurrent.helpers.indexOf(ba, res,"Unable")>0) {
                                	 mostCurrent.routines.playSoundIfDue(ba);
                                	 respuesta = clsdialog1.showDialog("Lista NTRIP no disponible. \u00bfReintentar?", "", "Si", "", "No", (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
                                     if (respuesta == DialogResponse.NEGATIVE) {    //No se busca nada más                            	 
                                         mostCurrent.routines.sendCommand(ba, "%%set,/par/ppp/debug,off"+ mostCurrent.helpers.lineEnd, 1);
                                         mostCurrent.routines.sendCommand(ba, "%%set,/par/com/c/mode,off"+ mostCurrent.helpers.lineEnd, 1);
                                         return "";
                                     }
                                     //Otro intento....rehacemos conexión
                                     mostCurrent.routines.sendCommand(ba, "%%print,/par/ntrip/caster/table" + mostCurrent.helpers.lineEnd, 1);
                                 }

                                 datosNTrip2 = new List();
                                 datosNTrip2.Initialize();
                                 double startTimeLista = mostCurrent.routines.getNowSeconds(ba);
                                 int cont=0;
                                 while (true){
                                     if (Common.Abs(mostCurrent.routines.getNowSeconds(ba) - startTimeLista) > 60) break;
                                     res = mostCurrent.routines.sendCommand(ba, "", 1);  //Acordarse de que es 1, no 0
                                     // Replies starting with "RE" have their leading part cut off,
                                     // and the text from position 9 onward is kept.
                                     if (mostCurrent.helpers.indexOf(ba, res,"RE")==1) {res = mostCurrent.helpers.mid(ba, res, 9, 999);}
                                     // Replies of "-54" are counted. The 11th one ends the read,
                                     // as does ENDSOURCETABLE, an "Unable" reply or 60 s.
                                     if (res.equals("-54")) {
                                    	//Esperar a recibir datos 
                                     	cont=cont+1;
                                     	clsdialog1.setStatus("Esperando Lista...");
                                     	if (cont>10) break;
                                     } else {
                                    	 clsdialog1.setStatus(res);
                                     }
                                     if (mostCurrent.helpers.indexOf(ba, res,"STR;")>=1) {
                                    	 datosNTrip2 = mostCurrent.helpers.splitList(ba, res,";");
                                    	 datosNTrip.Add(res);
                                     } else if (mostCurrent.helpers.indexOf(ba, res,"ENDSOURCETABLE")>0) {
                                    	 break;                    	 
                                     } else if (mostCurrent.helpers.indexOf(ba, res,"Unable")>0) {
                                    	mostCurrent.routines.playSoundIfDue(ba);
                                    	break;
                                     }    
                                 }
                                 clsdialog1.setStatus("");
                                 if (datosNTrip.getSize()==0) { 
                                	 mostCurrent.routines.playSoundIfDue(ba);
                                     respuesta = clsdialog1.showDialog("Lista NTRIP no disponible. \u00bfReintentar?", "", "Si", "", "No", (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
                                     if (respuesta == DialogResponse.NEGATIVE) {    //No se busca nada más                
                                         mostCurrent.routines.sendCommand(ba, "%%set,/par/ppp/debug,off"+ mostCurrent.helpers.lineEnd, 1);
                                         mostCurrent.routines.sendCommand(ba, "%%set,/par/com/c/mode,off"+ mostCurrent.helpers.lineEnd, 1);
                                         return "";
                                     }
                                 }
                            }             
                        }
            }
            if (datosNTrip.getSize()>0) Lista = mostCurrent.routines._ntrip_extraer_listado_dlg(ba,datosNTrip);
            if (mostCurrent.settings._fuente_ntrip >= datosNTrip.getSize())  mostCurrent.settings._fuente_ntrip = 0;
            if (datosNTrip.getSize()<1) break;
            // listSelect is 1-based and indexes datosNTrip with listSelect-1.
            int listSelect = (mostCurrent.settings._fuente_ntrip>datosNTrip.getSize()) ? 1:mostCurrent.settings._fuente_ntrip;                        
            while (posInputClient != 1) {
            	listSelect = (listSelect<=0) ? 1:listSelect;
                // Each entry is split on ";" and fields 1, 3, 4, 5, 6, 9, 10 and 12 are read
                // below, so every entry needs at least 13 fields.
                datosNTrip2 = mostCurrent.helpers.splitList(ba, BA.ObjectToString(datosNTrip.Get(listSelect-1)),";");
                clsdialog1.setTitle("Elija Fuente:     " + BA.NumberToString(listSelect) + " de " + mostCurrent.helpers.formatNumber(ba, datosNTrip.getSize()));
        	    clsdialog1.showList(listSelect, "Lista:", Lista, true, 0); 
        	    clsdialog1.showDialog2("Mount: ", BA.ObjectToString(datosNTrip2.Get(1)), 112);
        	    clsdialog1.showDialog2("Formato: ",BA.ObjectToString(datosNTrip2.Get(3)), 150);
        	    clsdialog1.showDialog2("",BA.ObjectToString(datosNTrip2.Get(4)), 150);
        	    if (datosNTrip2.Get(5).equals("0")) {
        	    	clsdialog1.showDialog2("Señales:","---------", 0);
                } else if (datosNTrip2.Get(5).equals("1")) {
                	clsdialog1.showDialog2("Señales:"," L1", 0);
                } else {
                	clsdialog1.showDialog2("Señales:"," L1 & L2", 0);
                }
        	    clsdialog1.showDialog2("Constelación:", BA.ObjectToString(datosNTrip2.Get(6)), 0);
        	    clsdialog1.showDialog2("Lat:" + BA.ObjectToString(datosNTrip2.Get(9)), " Lon:" + BA.ObjectToString(datosNTrip2.Get(10)), 0);
        	    vrsEnabled = (int)(BA.ObjectToNumber(datosNTrip2.Get(12)));
        	    if (datosNTrip2.Get(12).equals("0")) {
        	    	clsdialog1.showDialog2("Solution:","Base Simple", 110);
        	    } else if (datosNTrip2.Get(12).equals("1")) {
        	    	clsdialog1.showDialog2("Solution:","Base Virtual", 110);
        	    } else {
        	    	clsdialog1.showDialog2("Solution:",BA.ObjectToString(datosNTrip2.Get(12)), 110);
        	    }
        	    clsdialog1.showDialog2("","Actualizar Lista", 400);
        	    clsdialog1.showDialog0("", 0, "Aceptar", 1, "", 0);
                // A result of -1 moves to the entry in clsdialog1.selection[1], 1 accepts, and 9
                // rebuilds the list. Any other value shows the same entry again.
                posInputClient = clsdialog1.waitForSelection();
                
                if (posInputClient == -1) {
                	listSelect = clsdialog1.selection[1];
                } else if (posInputClient == 1) {
                	mostCurrent.settings._fuente_ntrip = listSelect;
                } else if (posInputClient == 9) {
                    //Actualizar lista: se borra el fichero y se vuelve a leer
                    mostCurrent.helpers.deleteFile(ba, pathMountP);
                    datosNTrip.Initialize();
                    Lista = "";
                    break;
                }
            }

            if (posInputClient != 1) {
                continue;
            }
            
            mostCurrent.settings._mount_ip = BA.ObjectToString(datosNTrip2.Get(1));
            mostCurrent.settings.mountPoint = mostCurrent.settings._mount_ip;
            
            mostCurrent.settings.latitude = BA.ObjectToNumber(datosNTrip2.Get(9));//Latitud
            mostCurrent.settings.longitude=BA.ObjectToNumber(datosNTrip2.Get(10));//Longitud
            // The format field goes through formatMount before matching. The "rtcm3" and "rtcm 3"
            // tests must stay ahead of plain "rtcm", because "rtcm" also matches both of those. If
            // no test matches, connectionType keeps the value it had before.
            datosNTrip2.Set(3, mostCurrent.helpers.formatMount(ba, BA.ObjectToString(datosNTrip2.Get(3))));
            if(mostCurrent.helpers.indexOf(ba, BA.ObjectToString(datosNTrip2.Get(3)),"cmr")>0){//si es un CMR
                mostCurrent.settings.connectionType=1;
            } else if(mostCurrent.helpers.indexOf(ba, BA.ObjectToString(datosNTrip2.Get(3)),"rtcm3")>0){
                mostCurrent.settings.connectionType=4;
            } else if(mostCurrent.helpers.indexOf(ba, BA.ObjectToString(datosNTrip2.Get(3)),"rtcm 3")>0){
                mostCurrent.settings.connectionType=4;
            } else if(mostCurrent.helpers.indexOf(ba, BA.ObjectToString(datosNTrip2.Get(3)),"rtcm")>0){
                mostCurrent.settings.connectionType=2;
            }
            // A "MAX" or "max" in field 2 or 3 forces vrsEnabled to 0, even when field 12 was 1.
            if ( ( (mostCurrent.helpers.indexOf(ba, BA.ObjectToString(datosNTrip2.Get(2)),"MAX")) > 0) || 
                 ( (mostCurrent.helpers.indexOf(ba, BA.ObjectToString(datosNTrip2.Get(3)),"MAX")) > 0) ||
            	 ( (mostCurrent.helpers.indexOf(ba, BA.ObjectToString(datosNTrip2.Get(2)),"max")) > 0) ||
            	 ( (mostCurrent.helpers.indexOf(ba, BA.ObjectToString(datosNTrip2.Get(3)),"max")) > 0) ) {  
                vrsEnabled = 0;
            }

            //Definimos el mountPoint en el receiver
            mostCurrent.routines.sendCommand(ba, "%%set,/par/dev/ntrip/a/imode,cmd"+ mostCurrent.helpers.lineEnd, 1);
            mostCurrent.routines.sendCommand(ba, "%%set,/par/ntrip/caster/mountpt," + BA.ObjectToString( Common.Chr((int)(34))) + mostCurrent.settings._mount_ip + BA.ObjectToString( Common.Chr((int)(34)))+ mostCurrent.helpers.lineEnd, 1);
            mostCurrent.routines.sendCommand(ba, "%%set,/par/ntrip/caster/nmea,5"+ mostCurrent.helpers.lineEnd, 1);
            mostCurrent.routines.sendCommand(ba, "%%set,/par/ntrip/data/port,/dev/ntrip/a"+ mostCurrent.helpers.lineEnd, 1);
            //Configuramos el CONNECTION TYPE
        	if(mostCurrent.settings.connectionType==1){					//CMR
        		mostCurrent.routines.sendCommand(ba, "%%set,dev/ntrip/a/imode,cmr"+ mostCurrent.helpers.lineEnd, 1);
        	}else if(mostCurrent.settings.connectionType==2){			//RTCM
        		mostCurrent.routines.sendCommand(ba, "%%set,dev/ntrip/a/imode,rtcm"+ mostCurrent.helpers.lineEnd, 1);
        	}else if(mostCurrent.settings.connectionType==4){			//RTCM 3
        		mostCurrent.routines.sendCommand(ba, "%%set,dev/ntrip/a/imode,rtcm3"+ mostCurrent.helpers.lineEnd, 1);
        	} 
            
            //Activamos el ntrip
            mostCurrent.routines.sendCommand(ba, "%%set,/par/ntrip/mode,on"+ mostCurrent.helpers.lineEnd, 1);
        
            //Configuramos el KF
            mostCurrent.routines.sendCommand(ba, "%%set,/par/pos/pd/dyn,1"+ mostCurrent.helpers.lineEnd, 1);//Dinámica
            mostCurrent.routines.sendCommand(ba, "%%set,/par/pos/mode/cur,pd"+ mostCurrent.helpers.lineEnd, 1);//PD
            mostCurrent.routines.sendCommand(ba, "%%set,/par/pos/mode/pd,on"+ mostCurrent.helpers.lineEnd, 1);//PD
            mostCurrent.routines.sendCommand(ba, "%%set,/par/pos/pd/mode,extrap"+ mostCurrent.helpers.lineEnd, 1);//Extrap
            mostCurrent.routines.sendCommand(ba, "%%set,/par/pos/pd/port,any"+ mostCurrent.helpers.lineEnd, 0);
            ////////////////////////////////VRS//////////////////////////////////////
            if (vrsEnabled==1){
                mostCurrent.routines.sendCommand(ba, "%SETUPVRSMODE3%set,/par/pos/pd/vrs,on"+ mostCurrent.helpers.lineEnd, 1);//Activado VRS-Network RTK                
                mostCurrent.routines.sendCommand(ba, "%SETUPVRSMODE3%set,/par/pos/pd/vrs,y"+ mostCurrent.helpers.lineEnd, 1);//Activado VRS-Network RTK                
            } else {
                mostCurrent.routines.sendCommand(ba, "%SETUPVRSMODE3%set,/par/pos/pd/vrs,off"+ mostCurrent.helpers.lineEnd, 1);//Desactivado VRS-Network RTK                
                mostCurrent.routines.sendCommand(ba, "%SETUPVRSMODE3%set,/par/pos/pd/vrs,n"+ mostCurrent.helpers.lineEnd, 1);//Desactivado VRS-Network RTK                
            }
            clsdialog1.setStatus("");
            break;
        }
       return "";
	}
	
}
