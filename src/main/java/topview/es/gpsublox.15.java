package topview.es;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class gpsublox {
private static gpsublox mostCurrent = new gpsublox();
public static boolean glonassEnabled = false;
public static boolean beidouEnabled = false;
public static boolean galileoEnabled = false;
public static boolean sbasEnabled = false;

/**
 * Only the first branch whose condition matches sends its message, so the order of the tests
 * decides which message goes out for a given set of flags.
 */
public static String  _onoff_constelaciones(BA _ba) throws Exception{
	
	 if (glonassEnabled && galileoEnabled && beidouEnabled) {
//	 ----- >>>>>>>>>---------ENCENDER GLONASS-GALILEO-BEIDOU
		_enviarmsj_asciihex(_ba,"\\B5\\62\\06\\3E\\2C\\00\\00\\00\\3C\\05\\00\\08\\10\\00\\01\\00\\11\\01\\02\\0A\\12\\00\\01\\00\\21\\01\\03\\04\\05\\00\\01\\00\\01\\01\\05\\00\\03\\00\\01\\00\\11\\01\\06\\08\\0C\\00\\01\\00\\11\\01\\74\\A8",0);	
}	else 
		if (!glonassEnabled && !galileoEnabled && !beidouEnabled) {
//		 ----- >>>------APAGAR GLONASS-GALILEO-BEIDOU 
				_enviarmsj_asciihex(_ba,"\\B5\\62\\06\\3E\\2C\\00\\00\\00\\3C\\05\\00\\08\\10\\00\\01\\00\\11\\01\\02\\0A\\12\\00\\00\\00\\21\\01\\03\\04\\05\\00\\00\\00\\11\\01\\05\\00\\03\\00\\00\\00\\11\\01\\06\\08\\0C\\00\\00\\00\\11\\01\\80\\88",0);	
    	  
		} else 
			if (glonassEnabled && galileoEnabled && !beidouEnabled) {
//			 ---->>>> -----ENCENDER GLONASS-GALILEO APAGAR BEIDOU
	    	   _enviarmsj_asciihex(_ba,"\\B5\\62\\06\\3E\\2C\\00\\00\\00\\3C\\05\\00\\08\\10\\00\\01\\00\\11\\01\\02\\0A\\12\\00\\01\\00\\21\\01\\03\\04\\05\\00\\00\\00\\11\\01\\05\\00\\03\\00\\01\\00\\11\\01\\06\\08\\0C\\00\\01\\00\\11\\01\\83\\B4",0);	
	    	   
	      } else 
			if (glonassEnabled && !galileoEnabled && beidouEnabled) {
//	 		---->>>>>>GLONASS-BEIDOU  APAGAR GALILEO
				_enviarmsj_asciihex(_ba,"\\B5\\62\\06\\3E\\2C\\00\\00\\00\\3C\\05\\00\\08\\10\\00\\01\\00\\11\\01\\02\\0A\\12\\00\\00\\00\\21\\01\\03\\04\\05\\00\\01\\00\\01\\01\\05\\00\\03\\00\\01\\00\\11\\01\\06\\08\\0C\\00\\01\\00\\11\\01\\73\\8C",0);	
	                                                                             
	       } else 
			if (!glonassEnabled && galileoEnabled && beidouEnabled) {
//		 -----   APAGAR GLONASS
				_enviarmsj_asciihex(_ba,"\\B5\\62\\06\\3E\\2C\\00\\00\\00\\3C\\05\\00\\08\\10\\00\\01\\00\\11\\01\\02\\0A\\12\\00\\01\\00\\21\\01\\03\\04\\05\\00\\01\\00\\01\\01\\05\\00\\03\\00\\01\\00\\11\\01\\06\\08\\0C\\00\\00\\00\\11\\01\\73\\A4",0);	
			} else 					 
				if (glonassEnabled && galileoEnabled && beidouEnabled && !sbasEnabled) {
//		 ----- >>>>>>>>>---------ENCENDER GLONASS-GALILEO-BEIDOU  PERO APAGAR SBAS 
			_enviarmsj_asciihex(_ba,"\\B5\\62\\06\\3E\\2C\\00\\00\\00\\3C\\05\\00\\08\\10\\00\\01\\00\\11\\01\\02\\0A\\12\\00\\01\\00\\21\\01\\03\\04\\05\\00\\00\\00\\11\\01\\05\\00\\03\\00\\00\\00\\11\\01\\06\\08\\0C\\00\\01\\00\\11\\01\\82\\A8",0);	
			}	else 	
//			 *******ENCENDIENDO SOLO UNA	
					if (glonassEnabled && !galileoEnabled && !beidouEnabled) {
//						 ----- >>>------SOLO GLONASS
							_enviarmsj_asciihex(_ba,"\\B5\\62\\06\\3E\\2C\\00\\00\\00\\3C\\05\\00\\08\\10\\00\\01\\00\\11\\01\\02\\0A\\12\\00\\00\\00\\21\\01\\03\\04\\05\\00\\00\\00\\11\\01\\05\\00\\03\\00\\00\\00\\11\\01\\06\\08\\0C\\00\\01\\00\\11\\01\\81\\8C",0);	
					} else 
					if (!glonassEnabled && galileoEnabled && !beidouEnabled) {
//						 ----- >>>------SOLO GALILEO
							_enviarmsj_asciihex(_ba,"\\B5\\62\\06\\3E\\2C\\00\\00\\00\\3C\\05\\00\\08\\10\\00\\01\\00\\11\\01\\02\\0A\\12\\00\\01\\00\\21\\01\\03\\04\\05\\00\\00\\00\\01\\01\\05\\00\\03\\00\\00\\00\\11\\01\\06\\08\\0C\\00\\00\\00\\11\\01\\71\\84",0);	
					} else
						 if (!glonassEnabled && !galileoEnabled && beidouEnabled) {
//						 ----- >>>------SOLO BEIDOU
								_enviarmsj_asciihex(_ba,"\\B5\\62\\06\\3E\\2C\\00\\00\\00\\3C\\05\\00\\08\\10\\00\\01\\00\\11\\01\\02\\0A\\12\\00\\00\\00\\21\\01\\03\\04\\05\\00\\01\\00\\11\\01\\05\\00\\03\\00\\00\\00\\11\\01\\06\\08\\0C\\00\\00\\00\\11\\01\\81\\9C",0);	
						}	else	
//			 *******ENCENDIENDO SOLO DOS combinacioenes
							if (glonassEnabled && galileoEnabled && !beidouEnabled){
							
								   _enviarmsj_asciihex(_ba,"\\B5\\62\\06\\3E\\2C\\00\\00\\00\\3C\\05\\00\\08\\10\\00\\01\\00\\11\\01\\02\\0A\\12\\00\\01\\00\\21\\01\\03\\04\\05\\00\\00\\00\\11\\01\\05\\00\\03\\00\\00\\00\\11\\01\\06\\08\\0C\\00\\01\\00\\11\\01\\82\\A8",0);	
							} else
								if (glonassEnabled && !galileoEnabled && beidouEnabled) {
									
									   _enviarmsj_asciihex(_ba,"\\B5\\62\\06\\3E\\2C\\00\\00\\00\\3C\\05\\00\\08\\10\\00\\01\\00\\11\\01\\02\\0A\\12\\00\\00\\00\\21\\01\\03\\04\\05\\00\\01\\00\\11\\01\\05\\00\\03\\00\\00\\00\\11\\01\\06\\08\\0C\\00\\01\\00\\11\\01\\82\\A0",0);	
								
								} else
									 if (!glonassEnabled && galileoEnabled && beidouEnabled) {
										   _enviarmsj_asciihex(_ba,"\\B5\\62\\06\\3E\\2C\\00\\00\\00\\3C\\05\\00\\08\\10\\00\\01\\00\\11\\01\\02\\0A\\12\\00\\01\\00\\21\\01\\03\\04\\05\\00\\01\\00\\11\\01\\05\\00\\03\\00\\00\\00\\11\\01\\06\\08\\0C\\00\\00\\00\\11\\01\\82\\B8",0);	
										   
									}	
							// Sent after the chain whatever the flags are, including when no
							// branch matched.
							_enviarmsj_asciihex(_ba,"\\B5\\62\\06\\3E\\00\\00\\44\\D2",0);	

                          	// Also sent on every call, after the message above.
                          	_enviarmsj_asciihex(_ba,"\\B5\\62\\06\\09\\0D\\00\\00\\00\\00\\00\\FF\\FF\\00\\00\\00\\00\\00\\00\\17\\31\\BF",0);	

		return "";}
//---------------------------------------------------------
public static String  _menu_ublox_opciones(BA _ba,clsdialog dialogolocal1) throws Exception{
// Starting at 0 lets the loop run at least once; the loop ends on 99 or, through the break below,
// on 0.
int valorretornado=0;
if (connectUblox(_ba,dialogolocal1)){
//--########## BUCLE #######  MENU 

while (valorretornado!=99){
// The title and all options are added again on every pass, before each showing of the dialog.
dialogolocal1._settitle("Elija Opci\u00f3n");
dialogolocal1._addoption("","Modo Estático",400);
dialogolocal1._addoption("","Resetear de Fábrica",400);
dialogolocal1._addoption("","Identificar Sensor",400);

// Options 1 to 3 match the order of the _addoption calls above, so reordering those calls changes
// which action runs.
valorretornado=dialogolocal1._showdialog();
if (valorretornado==0){
	break;
}else	if (valorretornado==1){
	_modo_estatico(_ba,dialogolocal1); }
else 
if (valorretornado==2){
	//-----------------ordena resetear
	int dvuelta=dialogolocal1._msgbox("¿Seguro que quieres RESETEAR el Sensor?","","Si","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
		// Only a positive answer sends the reset; any other answer goes straight back to the menu.
		if (dvuelta ==  DialogResponse.POSITIVE){
			   _enviarmsj_asciihex(_ba,"\\B5\\62\\06\\09\\0D\\00\\FF\\FF\\00\\00\\00\\00\\00\\00\\FF\\FF\\00\\00\\03\\1B\\9A",1);
			   // The port is cycled right after the reset, followed by two one-second pauses
			   // before reopening.
			   _cerrar_abrir_puerto(_ba,dialogolocal1);
									dialogolocal1._showmessage("Sensor Reseteado....");
									rutinas.waitMillis2(_ba, 1000L);
									dialogolocal1._showmessage("Puerto CERRADO....");
									rutinas.waitMillis2(_ba, 1000L);
									// If reopening fails, nothing returns early and the menu loop
									// carries on.
									if (rutinas._abrirp_(_ba, dialogolocal1)){
										if (!myclasegps._conectar(_ba, dialogolocal1)){
											// A failed reconnect leaves at once, so the blank
											// message below is not shown.
											return "";
										}
									}
		}
}
else 
if (valorretornado==3){
	_identificar_sensor(_ba,dialogolocal1);
}
}
dialogolocal1._showmessage("");
return "";
}
// Reached only when connectUblox fails; no menu is shown in that case.
return "";}
}
