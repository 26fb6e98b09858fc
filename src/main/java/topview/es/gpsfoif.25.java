package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.DialogResponse;

public class gpsfoif {
	private static gpsfoif mostCurrent = new gpsfoif();

	public static String _puerto_actual = "";

	public static String _reset_link(BA ba) throws Exception {
_inoutbytes_a20(ba,

_conv_txthex_a_dec(ba, "\\5E\\08\\F7\\05\\12\\02\\05\\05\\FF\\4B"),

 1);
		return "";
	}
	public static String _reset_master_a20(BA ba) throws Exception {
_inoutbytes_a20(ba,

_conv_txthex_a_dec(ba, "\\5E\\0A\\F5\\00\\A1"),

 1);
		return "";
	}
	public static String _reset_slave_a20(BA ba) throws Exception {
_inoutbytes_a20(ba,

_conv_txthex_a_dec(ba, "\\5E\\16\\E9\\00\\A1"),

 1);
		return "";
	}
	public static String resetRtkForModel(BA ba,clsdialog cd) throws Exception {
		// Type 1 resets here and returns an empty string, type 2 returns
		// confirmConnectionForLink's result, and any other type does nothing.
		if (mostCurrent.gpsSettings.connectionType == 1) {
_resetrtk_modelo1(ba,cd);
}
		else if (mostCurrent.gpsSettings.connectionType == 2) {
return mostCurrent.gpsgintecModule.confirmConnectionForLink(ba,cd);
}
		return "";
	}
	public static String _resetrtk_modelo1(BA ba,clsdialog cd) throws Exception {
		String comando = "Unlogall "+_puerto_actual+mostCurrent.appHelpers._line_end;
mostCurrent.rutinasModule._sendcommand_asincrono(ba,comando,(int) (1));

		String respuesta = "";
		// Unlogall goes out twice. Only the second reply is kept, and the reset reply then
		// overwrites it.
		String comando2 = "Unlogall "+_puerto_actual+mostCurrent.appHelpers._line_end;
respuesta =mostCurrent.rutinasModule._sendcommand_asincrono(ba,comando2,(int) (1));
String comando4 = "RTKCOMMAND RESET"+mostCurrent.appHelpers._line_end;
respuesta =mostCurrent.rutinasModule._sendcommand_asincrono(ba,comando4,(int) (0));

//si respuesta contiene ok, com o -54 es ok. sino leemos
		while ((mostCurrent.appHelpers._fn_instr(ba,respuesta,"OK"))<= 0 && (mostCurrent.appHelpers._fn_instr(ba,respuesta,"COM"))<= 0 && (mostCurrent.appHelpers._fn_instr(ba,respuesta,"-54"))<= 0) {
respuesta =mostCurrent.rutinasModule._sendcommand_asincrono(ba,"",(int) (1));
}
;

// Only "<OK" or "COM" count as success, so a bare "OK" or "-54" ends the polling loop but still
// lands in the error branch.
if (mostCurrent.appHelpers._fn_instr(ba,respuesta,"<OK")> 0||mostCurrent.appHelpers._fn_instr(ba,respuesta,"COM")> 0) {
//    soniditico
mostCurrent.rutinasModule._periodic_beep1(ba);
cd.showMessage("Reseteando RTK...");
}
else {
cd.showErrorMessage("¡Imposible Resetear RTK!");
cd.showDialog("",comando4,(int) (2));
cd.showDialog("",respuesta,(int) (2));
cd.closeDialog();
}
;

        

// The NTRIP prompt runs whether or not the reset succeeded; other _enlace_rtk values skip it.
if (mostCurrent.gpsSettings._enlace_rtk==1) {
int SiNo =mostCurrent.rutinasModule._dialogresult(ba,"¿Establecer NTRIP Interno?","NTRIP","Si","","No",cd);
if (SiNo==DialogResponse.POSITIVE) {
_conexion_ntrip_a20(ba,cd);
}
}
 else if(mostCurrent.gpsSettings._enlace_rtk==2) {
int SiNo =mostCurrent.rutinasModule._dialogresult(ba,"¿Establecer NTRIP en PDA?","NTRIP","Si","","No",cd);
if (SiNo==DialogResponse.POSITIVE) {
_conexion_ntrip_movil_a20(ba,cd);
}
}
		return "";
	}
	/**
	 * Mirrors the low BitsToRead bits of original and drops any higher bits. For example, 0x01
	 * with BitsToRead 4 gives 0x08. The byte cast cuts off bits that land above bit 7.
	 */
	public static byte reverseBits(BA ba,byte original, int BitsToRead) throws Exception { 
        byte reverse = 0; 
        for (int i = 0; i < BitsToRead; i++)  
        { 
            if(((byte)anywheresoftware.b4a.keywords.Common.Bit.UnsignedShiftRight(anywheresoftware.b4a.keywords.Common.Bit.And(original,anywheresoftware.b4a.keywords.Common.Bit.ShiftLeft((int) (1),i)),i))!=0) 
                reverse = (byte)(anywheresoftware.b4a.keywords.Common.Bit.Or(reverse,anywheresoftware.b4a.keywords.Common.Bit.ShiftLeft((int) ((((byte)anywheresoftware.b4a.keywords.Common.Bit.UnsignedShiftRight(anywheresoftware.b4a.keywords.Common.Bit.And(original,anywheresoftware.b4a.keywords.Common.Bit.ShiftLeft((int) (1),i)),i)))),BitsToRead - 1 - i))); 
        } 
        return reverse; 
    }
}
