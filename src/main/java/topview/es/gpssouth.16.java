package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpssouth {
	private static gpssouth mostCurrent = new gpssouth();

	public static boolean _glonassenabled = false;
	public static boolean _beidouenabled = false;
	public static boolean _galileoenabled = false;
	public static boolean _sbasenabled = false;
	public static boolean _qzssenabled = false;


	
	/**
	 * Puts the receiver into rover mode, then runs two dialogs: antenna and elevation settings,
	 * then constellations and the RTK link. It always returns "". Cancelling the first dialog
	 * stops here, but the rover commands above have already been sent.
	 */
	public static String _cfgrover_m4(BA ba, clsdialog link) throws Exception {
		// Stop recording and base mode, switch the receiver to rover
		rutinas._sendcommand(ba,"#SIC,,SET,DEVICE.RECORD.STOP_RECORD"+s._lineend,(int) (1));
		rutinas._sendcommand(ba,"#SIC,,SET,GNSS.BASE.STOP_BASE"+s._lineend,(int) (1));
		rutinas._sendcommand(ba,"#SIC,,SET,DEVICE.CUR_SYSMODE,ROVER"+s._lineend,(int) (1));
		rutinas._sendcommand(ba,"#sic,,set,device.voice_enable,off"+s._lineend,(int) (1));
		rutinas._sendcommand(ba,"#SIC,,SET,ANTENNA.MEASUREMENT.HEIGHT,0"+s._lineend,(int) (1));
		// Antenna offset is the sum of the L and HL1 values (field 5, in 1/10000 m)
		String _data = "";
		_data = rutinas._sendcommand(ba,"#SIC,,GET,ANTENNA.INFO.L"+s._lineend,(int) (1));
		List _l1 = new List();
		_l1 = s._splitlist(ba,_data.replace("*",","),",");
		// The '*' before the checksum is turned into a comma so it splits like any other field.
		// For example, L field 1200 and HL1 field 300 give an offset of 0.12 + 0.03 = 0.15.
		ini._antennaoffset = (double)(BA.ObjectToNumber(_l1.Get((int) (5)))/(double)10000);
		_data = rutinas._sendcommand(ba,"#SIC,,GET,ANTENNA.INFO.HL1"+s._lineend,(int) (1));
		_l1 = s._splitlist(ba,_data.replace("*",","),",");
		ini._antennaoffset = (double)(BA.ObjectToNumber(_l1.Get((int) (5)))/(double)10000)+ini._antennaoffset;
		link.addSection("Tipo de Antena");
		link.addChoice(ini._measurementmode,"Medición:","Vertical,Inclinada",false,(int) (0));
		link.addNumber(ini._antennaheight,"Altura Antena ",0.0,0.0,(int) (3));
		link.addNumber(ini._radioantenna,"Radio Antena:",0.0,0.0,(int) (3));
		link.addNumber(ini._antennaoffset,"OffSet Antena:",0.0,0.0,(int) (3));
		link.addNumber(ini._elevationtext,"Elevación mínima:",0.0,0.0,(int) (0));
		// Preselects the entry that matches the current frequency.
		link.addChoice(rutinas._pos_lista(ba,BA.NumberToString(ini._frequency),"1,2,5,10,20"),"Frecuencia(Hz)","1,2,5,10,20",false,(int) (0));
		if (link.showDialog()==0) { 
			return "";
		}
		// A non-numeric entry leaves the previous ini value unchanged.
		if (Common.IsNumber(link._results[(int) (1)])) { 
			ini._measurementmode = (int) (s._tonumber(ba,link._results[(int) (1)]));};
		if (Common.IsNumber(link._results[(int) (2)])) { 
			ini._antennaheight = s._tonumber(ba,link._results[(int) (2)]);};
		if (Common.IsNumber(link._results[(int) (3)])) { 
			ini._radioantenna = s._tonumber(ba,link._results[(int) (3)]);};
		if (Common.IsNumber(link._results[(int) (4)])) { 
			ini._antennaoffset = s._tonumber(ba,link._results[(int) (4)]);};
		if (Common.IsNumber(link._results[(int) (5)])) { 
			ini._elevationtext = s._tonumber(ba,link._results[(int) (5)]);};
		// Needs no IsNumber check because every choice in the list is numeric.
		ini._frequency = (int)(Double.parseDouble(link._choicevalues[(int) (6)]));
		// At most the first 10 characters of the elevation are sent.
		_data = rutinas._sendcommand(ba,"#SIC,,SET,GNSS.CUTANGLE,"+s._substring(ba,ini._elevationtext,(int) (0),(int) (10))+s._lineend,(int) (1));
		// The reply counts as accepted only if "OK" appears after its first character.
		if (s._indexof(ba,_data,"OK")>0) { 
			link.showMessage("Elevación Mínima Impuesta");}
		else {
			Common.Msgbox("¡Imposible Imponer Elevación Mínima!","Error",ba);
		};
		// Query which constellations are currently enabled on the receiver
		_data = rutinas._sendcommand(ba,"#SIC,,GET,GNSS.SATELLITE.ENABLE.GLONASS"+s._lineend,(int) (1));
		// Upper-casing ignores the reply's letter case. Any reply without the marker, including an
		// empty one, counts as disabled.
		if (s._indexof(ba,_data.toUpperCase(),"ENABLE.GLONASS,OK")>0) { 
			_glonassenabled = true;}
		else {
			_glonassenabled = false;
		};
		_data = rutinas._sendcommand(ba,"#SIC,,GET,GNSS.SATELLITE.ENABLE.GALILEO"+s._lineend,(int) (1));
		if (s._indexof(ba,_data.toUpperCase(),"ENABLE.GALILEO,OK")>0) { 
			_galileoenabled = true;}
		else {
			_galileoenabled = false;
		};
		_data = rutinas._sendcommand(ba,"#SIC,,GET,GNSS.SATELLITE.ENABLE.BDS"+s._lineend,(int) (1));
		if (s._indexof(ba,_data.toUpperCase(),"ENABLE.BDS,OK")>0) { 
			_beidouenabled = true;}
		else {
			_beidouenabled = false;
		};
		_data = rutinas._sendcommand(ba,"#SIC,,GET,GNSS.SATELLITE.ENABLE.SBAS"+s._lineend,(int) (1));
		if (s._indexof(ba,_data.toUpperCase(),"ENABLE.SBAS,OK")>0) { 
			_sbasenabled = true;}
		else {
			_sbasenabled = false;
		};
		_data = rutinas._sendcommand(ba,"#SIC,,GET,GNSS.SATELLITE.ENABLE.QZSS"+s._lineend,(int) (1));
		if (s._indexof(ba,_data.toUpperCase(),"ENABLE.QZSS,OK")>0) { 
			_qzssenabled = true;}
		else {
			_qzssenabled = false;
		};
		link.addSection("Enlace RTK");
		link.addChoice(ini._enlace_rtk,"Enlace:","Radio Interna,NTRIP GSM_Interno,NTRIP Colector,Dir_IP GSM_Interno,Dir_IP Colector,NTRIP_Wifi,Direct-IP_Wifi",false,(int) (0));
		link.addChoice(ini._sensortype+1,"Sensor Tipo:","Ninguno,Interno Inclinómetro,Interno Incl&Direcc,Externo Inclinómetro,Externo Incl&Direcc,Android Inclinómetro,Android Incl&Direcc",false,(int) (0));
		link.addCheckBox(_glonassenabled,"Usar Glonass",Common.Colors.Red,false);
		link.addCheckBox(_galileoenabled,"Usar Galileo",Common.Colors.Blue,false);
		link.addCheckBox(_beidouenabled,"Usar Beidou",Common.Colors.Blue,false);
		link.addCheckBox(_sbasenabled,"Usar Sbas",Common.Colors.Blue,false);
		link.addCheckBox(_qzssenabled,"Usar QZS",Common.Colors.Blue,false);
		// If cancelled, the flags keep the values read from the receiver and no link is
		// configured.
		if (link.showDialog()!=0) { 
			ini._enlace_rtk = link._choiceindexes[(int) (1)];
			ini._sensortype = link._choiceindexes[(int) (6)]-1;
			if (ini._sensortype==0) { 
				ini._usesensor = false;}
			else {
				ini._usesensor = true;
			};
			// Check indices must follow the order of the addCheckBox calls above.
			_glonassenabled = link._checks[(int) (3)];
			_galileoenabled = link._checks[(int) (4)];
			_beidouenabled = link._checks[(int) (5)];
			_sbasenabled = link._checks[(int) (6)];
			_qzssenabled = link._checks[(int) (7)];
			_onoff_constelaciones(ba);
			// Configure the correction data link chosen by the user
			if (ini._enlace_rtk==1) { 
				rutinas._sendcommand(ba,"#sic,,set,network.cellular_net.enable,off"+s._lineend,(int) (1));
				rutinas._sendcommand(ba,"#SIC,,SET,DEVICE.CUR_DATALINK,UHF"+s._lineend,(int) (1));
			}else if(ini._enlace_rtk ==2) { 
				rutinas._sendcommand(ba,"#sic,,set,network.cellular_net.enable,on"+s._lineend,(int) (1));
				_conexion_ntrip_gsminterno(ba,(int) (0),link);
			}else if(ini._enlace_rtk ==3) { 
				rutinas._sendcommand(ba,"#sic,,set,network.cellular_net.enable,off"+s._lineend,(int) (1));
				_conexion_ntrip_bluetooth(ba,(int) (0),link);
			}else if(ini._enlace_rtk ==4) { 
				rutinas._sendcommand(ba,"#sic,,set,network.cellular_net.enable,on"+s._lineend,(int) (1));
				_conexion_ntrip_gsminterno(ba,(int) (1),link);
			}else if(ini._enlace_rtk ==5) { 
				rutinas._sendcommand(ba,"#sic,,set,network.cellular_net.enable,off"+s._lineend,(int) (1));
				_conexion_ntrip_bluetooth(ba,(int) (1),link);
			}else if(ini._enlace_rtk ==6) { 
				rutinas._sendcommand(ba,"#sic,,set,network.cellular_net.enable,off"+s._lineend,(int) (1));
				_conexion_ntrip_wifi(ba,(int) (0),link);
			}else if(ini._enlace_rtk ==7) { 
				rutinas._sendcommand(ba,"#sic,,set,network.cellular_net.enable,off"+s._lineend,(int) (1));
				_conexion_ntrip_wifi(ba,(int) (1),link);
			};
			link.showMessage("");
		};
		return "";
	}
	

}
