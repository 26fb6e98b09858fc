package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsgeomax 
{
	private static gpsgeomax mostCurrent = new gpsgeomax();

	public static int rtkSelection = 0;

	public static int _rtkform_leica = 0;

	public static boolean _conexion_ntrip_movil_lefebure(BA ba,clsdialog clsdialog1) throws Exception {

		List Fram = new List();
		int i;
		double start;
		String TrsMens,checksum,resultado;

		// These sentences carry fixed checksums, so editing any field here means recomputing the
		// hex after the '*'.
		rutinas.sendSerial(ba,"$PLEIQ,MSG,0,201,0*2B" + s.lineEnd,1);
		rutinas.sendSerial(ba,"$PLEIS,RTK,2,0,3*3F" + s.lineEnd,1);
		rutinas.sendSerial(ba,"$PLEIS,CTL,128,0*3F" + s.lineEnd,1);
		rutinas.sendSerial(ba,"$PLEIS,CNT,1,100,0*2A" + s.lineEnd,1); 
		rutinas.sendSerial(ba,"$PLEIS,CFG,8192,0*1F" + s.lineEnd,1);
		rutinas.sendSerial(ba,"$PLEIS,CFG,128,1*27" + s.lineEnd,1); 
		rutinas.sendSerial(ba,"$PLEIS,CFG,4096,1*17" + s.lineEnd,1); 
		rutinas.sendSerial(ba,"$PLEIS,CFG,64,21*2C" + s.lineEnd,1);  
		rutinas.sendSerial(ba,"$PLEIS,AMG,1,0*25" + s.lineEnd,1); 
		rutinas.sendSerial(ba,"$PLEIS,ANT,0,GMXZENITH40,,0,0,0,0,0,0,0,0*7A" + s.lineEnd,1);     	
		rutinas.sendSerial(ba,"$PLEIS,RTK,2,0,100*3D" + s.lineEnd,1);  
		rutinas.sendSerial(ba,"$PLEIS,RTK,2,0,101*3C" + s.lineEnd,1);  
		rutinas.sendSerial(ba,"$PLEIS,RTK,2,0,102*3F" + s.lineEnd,1);  
		rutinas.sendSerial(ba,"$PLEIS,RTK,2,0,1*3D" + s.lineEnd,1);  
		rutinas.sendSerial(ba,"$PLEIS,RTK,2,0,2*3E" + s.lineEnd,1);    
		rutinas.sendSerial(ba,"$PLEIS,RTK,2,0,3*3F" + s.lineEnd,1);   
		// checksumHex takes the body without '$' or '*', as every call in this method passes it.
		rutinas.sendSerial(ba,"$PLEIS,NET,100,2,0,0*" + checksumHex(ba,"PLEIS,NET,100,2,0,0") + s.lineEnd,1); 
		rutinas.sendSerial(ba,"$PLEIS,NET,100,3,0,0*" + checksumHex(ba,"PLEIS,NET,100,3,0,0") + s.lineEnd,1); 
		rutinas.sendSerial(ba,"$PLEIS,PUR,2*" + checksumHex(ba,"PLEIS,PUR,2") + s.lineEnd,1); 
		rutinas.sendSerial(ba,"$PLEIS,CNF,Rover*" + checksumHex(ba,"PLEIS,CNF,Rover") + s.lineEnd,1); 

		i = 0;
		while(i != 99) {
			clsdialog1.setTitle("Formato RTK");
			clsdialog1.addOption(ini.rtkFormat,"Fomato:","CMR,RTCM 2.3,CMR+,RTCM 3.0,WAAS,RTCM3 Comp,Leica 4G,RTCM3 MSM ext,RTCM3 MSM comp",false,0);
			clsdialog1.addOption(rtkSelection + 1,"Ref NetWork:","none,VRS,FKP,Reservado,mas Cercano,iMAX,MAX",false,0);
			// A negative result saves the choices and shows the dialog again, a positive one saves
			// them and leaves, and zero shows it again without saving.
			i = clsdialog1.show();
			if(i < 0) {
				ini.rtkFormat = clsdialog1.results[1];
				// The dialog list is one-based while rtkSelection is zero-based, so 0 means "none"
				// and each entry is stored one lower than its position.
				rtkSelection = clsdialog1.results[2] - 1;
			}
			else if(i > 0) {
				ini.rtkFormat = clsdialog1.results[1];
				rtkSelection = clsdialog1.results[2] - 1;
				break;
			}
		}
		checksum = checksumHex(ba,"PLEIS,RTK,2,0,100");
		resultado = "$" + "PLEIS,RTK,2,0,100" + "*" + checksum + s.lineEnd;
		rutinas.sendSerial(ba,resultado,0);

		// This first reply is only read to wait for the receiver; TrsMens is overwritten before it
		// is checked.
		start = rutinas.currentTime(ba);
		TrsMens = "";
		// wait up to 10 s for a reply
		while(Common.Abs(rutinas.currentTime(ba) - start) <= 10.0 && TrsMens.equals("")) 
		{ 
			TrsMens = rutinas.sendSerial(ba,"",1); 
		}

		if (ini.rtkFormat==1) 
		{//CMR 09
			// _rtkform_leica always equals the format code placed in the sentence's fifth field.
			_rtkform_leica = 9;
			// With no reference network the sentence ends in ",1,0"; otherwise it ends in
			// ",1,1,<rtkSelection>,0,0". For example, with rtkInterval 1 and rtkSelection 2 it
			// gives "PLEIS,RTK,1,1,1,9,65535,,0,0,0,1,1,2,0,0".
			if(rtkSelection == 0) {
				resultado = "PLEIS,RTK,1,1," + BA.NumberToString(ini.rtkInterval) + ",9,65535,,0,0,0,1,0";
			}
			else {
				resultado = "PLEIS,RTK,1,1," + BA.NumberToString(ini.rtkInterval) + ",9,65535,,0,0,0,1,1," + BA.NumberToString(rtkSelection) + ",0,0";
			}
		}	
		else if (ini.rtkFormat==2) 
		{//RTCM 20&21 08
			_rtkform_leica = 8;    
			if(rtkSelection == 0) {
				resultado = "PLEIS,RTK,1,1," + BA.NumberToString(ini.rtkInterval) + ",8,65535,,0,6,3,1,0";
			}
			else {
				resultado = "PLEIS,RTK,1,1," + BA.NumberToString(ini.rtkInterval) + ",8,65535,,0,6,3,1,1," + BA.NumberToString(rtkSelection) + ",0,0";
			}
			clsdialog1.setStatus("Formato RTK RTCM 20&21...");
		}
		else if (ini.rtkFormat==3) 
		{//CMR+ 12
			_rtkform_leica = 12;
			if(rtkSelection == 0) {
				resultado = "PLEIS,RTK,1,1," + BA.NumberToString(ini.rtkInterval) + ",12,65535,,0,0,0,1,0";
			}
			else {
				resultado = "PLEIS,RTK,1,1," + BA.NumberToString(ini.rtkInterval) + ",12,65535,,0,0,0,1,1," + BA.NumberToString(rtkSelection) + ",0,0";
			}
			clsdialog1.setStatus("Formato RTK CMR+...");
		}
		else if (ini.rtkFormat==4) 
		{//RTCM3 13
			_rtkform_leica = 13;  
			if(rtkSelection == 0) {
				resultado = "PLEIS,RTK,1,1," + BA.NumberToString(ini.rtkInterval) + ",13,65535,,0,0,4,1,0";
			}
			else {
				resultado = "PLEIS,RTK,1,1," + BA.NumberToString(ini.rtkInterval) + ",13,65535,,0,0,4,1,1," + BA.NumberToString(rtkSelection) + ",0,0";
			}
			clsdialog1.setStatus("Formato RTK RTCM3...");
		}
		else if (ini.rtkFormat==5) 
		{//WAAS 14
			_rtkform_leica = 14;
			if(rtkSelection == 0) {
				resultado = "PLEIS,RTK,1,1," + BA.NumberToString(ini.rtkInterval) + ",14,65535,,0,0,4,1,0";
			}
			else {
				resultado = "PLEIS,RTK,1,1," + BA.NumberToString(ini.rtkInterval) + ",14,65535,,0,0,4,1,1," + BA.NumberToString(rtkSelection) + ",0,0";
			}
			clsdialog1.setStatus("Formato RTK WAAS ...");
		}
		else if (ini.rtkFormat==6) 
		{//RTCM3 Comp 15
			_rtkform_leica = 15;
			if(rtkSelection == 0) {
				resultado = "PLEIS,RTK,1,1," + BA.NumberToString(ini.rtkInterval) + ",15,65535,,0,0,4,1,0";
			}
			else {
				resultado = "PLEIS,RTK,1,1," + BA.NumberToString(ini.rtkInterval) + ",15,65535,,0,0,4,1,1," + BA.NumberToString(rtkSelection) + ",0,0";
			}
			clsdialog1.setStatus("Formato RTK RTCM3 Comp...");
		}
		else if (ini.rtkFormat==7) 
		{//Leica 4G 16
			_rtkform_leica = 16;
			if(rtkSelection == 0) {
				resultado = "PLEIS,RTK,1,1," + BA.NumberToString(ini.rtkInterval) + ",16,65535,,0,0,4,1,0";
			}
			else {
				resultado = "PLEIS,RTK,1,1," + BA.NumberToString(ini.rtkInterval) + ",16,65535,,0,0,4,1,1," + BA.NumberToString(rtkSelection) + ",0,0";
			}
			clsdialog1.setStatus("Formato RTK Leica 4G...");
		}
		else if (ini.rtkFormat==8) 
		{//RTCM3 MSM ext 18
			_rtkform_leica = 18;
			if(rtkSelection == 0) {
				resultado = "PLEIS,RTK,1,1," + BA.NumberToString(ini.rtkInterval) + ",18,65535,,0,0,4,1,0";
			}
			else {
				resultado = "PLEIS,RTK,1,1," + BA.NumberToString(ini.rtkInterval) + ",18,65535,,0,0,4,1,1," + BA.NumberToString(rtkSelection) + ",0,0";
			}
			clsdialog1.setStatus("Formato RTCM3 MSM Extended...");
		}
		else if (ini.rtkFormat==9) 
		{//RTCM3 MSM comp 19
			_rtkform_leica = 19;
			if(rtkSelection == 0) {
				resultado = "PLEIS,RTK,1,1," + BA.NumberToString(ini.rtkInterval) + ",19,65535,,0,0,4,1,0";
			}
			else {
				resultado = "PLEIS,RTK,1,1," + BA.NumberToString(ini.rtkInterval) + ",19,65535,,0,0,4,1,1," + BA.NumberToString(rtkSelection) + ",0,0";
			}
			clsdialog1.setStatus("Formato RTCM3 MSM Compact...");
		}

		checksum = checksumHex(ba,resultado);
		resultado = "$" + resultado + "*" + checksum + s.lineEnd;
		rutinas.sendSerial(ba,resultado,0);

		start = rutinas.currentTime(ba);
		TrsMens = "";
		// wait up to 10 s for a reply
		while(Common.Abs(rutinas.currentTime(ba) - start) <= 10.0 && TrsMens.equals("")) 
		{ 
			TrsMens = rutinas.sendSerial(ba,"",1); 
		}

		// Success is only a reply containing "ACK,RTK,0"; anything else, including no reply within
		// 10 s, goes to _ver_respuesta.
		if(s.findResponse(ba,TrsMens,"ACK,RTK,0") > 0) {
			clsdialog1.setStatus("Estableciendo Modo RTK-Rover");
		} else _ver_respuesta(ba,TrsMens,"¡Imposible Modo Rover!");
		// The method returns true whether or not the receiver acknowledged the rover mode.
		return true;
	}

}
