package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpssouth {
	private static gpssouth mostCurrent = new gpssouth();
	public static String _conv_double_to_txthex(final BA ba, double t) throws Exception{
		ByteConverter x = new ByteConverter();
		byte[] a = x.DoublesToBytes(new double[] {t});
		String r = "";
		for (int i = 0; i <= a.length - 1; i += 1 - 0) {
			// This emits the double's bytes in the same \XX form that _conv_txthex_a_dec reads.
			r = r + "\\" + mostCurrent.radioHelper.padHex(ba,("00" + mostCurrent.radioHelper.byteToHex(ba,a[i])),2);
		}
		return r;
	}
	public static String _conv_matrizdec_a_txthex(final BA ba, byte[] dArray,int count) throws Exception{
		String e="";
		byte[] am=dArray;
		String rHex="";
		int ilimit=0;
		
		try {
			ilimit=count-1;
			// The count must not exceed the array length, or the loop throws and the catch below
			// returns "".
			for (int i=0; i <=ilimit;i++){
				rHex=mostCurrent.radioHelper.byteToHex(ba,am[i]);
				e=e + "\\"+ mostCurrent.radioHelper.padHex(ba,("00"+ rHex),2);	
				
			} 
		} catch (Exception ex) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(ex);
			e = "";
		Common.Msgbox(Common.LastException(ba).getMessage(),"Error:",ba);
		}
		return e;
	}
	public static String _conv_txthex_a_dec(final BA ba, String aTxthex) throws Exception{
		String e="";
		List tempList=new List();
		try {
			
			e="";
			tempList= mostCurrent.radioHelper.split(ba,aTxthex,"\\");
			// Index 0 is skipped because the input starts with a backslash, so the first split
			// element is empty.
			for(int i=1;i<=tempList.getSize()-1;i++){
				
				// Each hex pair is parsed base 16 and written as decimal padded to three places,
				// e.g. \02\FF becomes \002\255.
				e=e + "\\"+ mostCurrent.radioHelper.padHex(ba,("000" + BA.NumberToString(Bit.ParseInt(BA.ObjectToString(tempList.Get(i)), 16))),3);	
				
			}
			return e;
		}
		catch (Exception ex) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(ex);
			e = "";
		Common.Msgbox(Common.LastException(ba).getMessage(),"Error:",ba);
		return e;
		}
		
		
	}
public static String startGpsWithDialog(BA ba,clsdialog dlg) throws Exception{
	
	configureGps(ba);

	mostCurrent.commands.showDialog(ba,dlg);
	return "";
}
public static String configureGps(BA ba) throws Exception{
	
	// mode 3 and below takes a binary frame, mode 4 and up takes #SIC text commands
	if (mostCurrent.settings.mode <=3){
		_enviarmsj_asciihex(ba,"\\02\\00\\64\\11\\00\\00\\00\\03\\00\\01\\00\\07\\08\\FF\\00\\00\\00\\00\\00\\00\\00\\87\\03",1);
	}
	else if (mostCurrent.settings.mode >=4) {
		mostCurrent.commands.sendCommand(ba,"#SIC,,SET,GNSS.NMEA.ALL,OFF" + mostCurrent.radioHelper.checksum ,1);
		mostCurrent.commands.sendCommand(ba,"#SIC,,SET,GNSS.PSIC.ALL,OFF" + mostCurrent.radioHelper.checksum ,0);
	}
	// Both mode branches end by resetting these values.
	mostCurrent.settings.lastValue = 0.0;
	mostCurrent.settings.offset = -54;
	
	return "";
}
public static String _enviarmsj_asciihex(final BA ba, String message,int esperarRespuesta) throws Exception{
	
	String ret;
	
	String mensaje = _conv_txthex_a_dec(ba,message);
	
	ret = receiveReply(ba,mensaje,esperarRespuesta );
	// Without a wait for a reply, this pauses 100 ms and always returns "-1", whatever
	// receiveReply gave.
	if (esperarRespuesta == 0) {
		mostCurrent.commands.waitMillis2(ba,100L);
		ret = "-1";
	}
	
	return ret;
}
public static String checkGpsState(BA ba,clsdialog dlg) throws Exception{
	
	if (mostCurrent.settings.mode <=3){
		pollRecording(ba, dlg);
	}
	else if (mostCurrent.settings.mode >=4){
		waitForGps(ba,dlg);
	}
	else if (mostCurrent.settings.mode == 5){
		
	}
	else if (mostCurrent.settings.mode == 6){
		
	}
	return "";
	
}
public static String pollRecording(BA ba,final clsdialog dlg) throws Exception{
	String tempResp = "";
	int count = 0;
	
	// resend the record command until the reply carries its header, at most 10 times
	while (!(mostCurrent.radioHelper.indexOf(ba,tempResp,"\\24\\3D\\C2") > 0) && count < 10) {
		tempResp = _enviarmsj_asciihex(ba,"\\24\\3D\\C2\\01\\00\\04\\DE",1);
		count +=  1;
		// The attempt number shown runs from 1 to 10, and after ten failed tries the loop ends
		// without an error.
		dlg.showStatus("Activando Grabación..." + BA.NumberToString(count));
	
	}
	
	return "";
}

}
