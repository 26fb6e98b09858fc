package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpssouth{
	private static gpssouth mostCurrent = new gpssouth();
	public static byte[] readBuffer = null;

/**
 * Sends p_command, split on backslashes into bytes, then polls for a reply only when t_reply is 1;
 * any other t_reply returns "" right after sending.
 */
public static String waitForReply(BA ba, String p_command, int t_reply) throws Exception{
	byte[] dbuffer;
	String strbuffer = "";
	List comm_list = new List();

	comm_list = mostCurrent.radioText.splitList(ba, p_command, "\\");
	dbuffer =  toByteArray(ba, comm_list);

// An empty command sends nothing but still waits for a reply.
if (dbuffer.length > 0) {
	// Borra el buffer antes de empezar a leer o escribir 
      mostCurrent.rutinas.flushInput(ba);
	try {
		// 0 and 2 write through the main stream, 1 through the USB PL2303 adapter
		if (mostCurrent.settings._com_via == 0 || mostCurrent.settings._com_via == 2) {
			try {
				mostCurrent.mainDevice.stream.Flush();
				mostCurrent.mainDevice.stream.WriteBytes(dbuffer, 0, dbuffer.length);
				mostCurrent.mainDevice.stream.Flush();
			}catch (Exception e) {
				(ba.processBA == null ? ba : ba.processBA).setLastException(e);
				Common.Log(Common.LastException(ba).getMessage());
			}
		} 
		else if (mostCurrent.settings._com_via == 1) 
			mostCurrent.usbSerial.writeBytes(ba, dbuffer, dbuffer.length);
	} catch (Exception e) {
		(ba.processBA == null ? ba : ba.processBA).setLastException(e);
		// Main-stream write errors are caught and logged inside, so a failed USB write returns
		// "-54" here but a failed main-stream write does not.
		return "-54";
	}

	if (mostCurrent.deviceIds.deviceModel.equals("A8") || mostCurrent.deviceIds.deviceModel.equals("A8+") || 
			mostCurrent.deviceIds.deviceModel.equals("BRAVUSBRVV9"))
		mostCurrent.rutinas.waitMillis2(ba, 150L);
}

	Common.DoEvents();

	double rightNow =  mostCurrent.rutinas.getNowSeconds(ba);
	String flash = "Esperando... "+BA.NumberToString(Common.Abs(mostCurrent.rutinas.getNowSeconds(ba)-rightNow))+" Seg.";
	
	if (t_reply == 1){
		// Reads until at least two bytes arrived or one second has passed
		while (true){
			// The reply length is counted in bytes, not characters.
			if ( mostCurrent.radioText.lengthOf(ba, strbuffer, mostCurrent.radioText.BYTES) >= 2)
				return strbuffer;
			if (Common.Abs(mostCurrent.rutinas.getNowSeconds(ba)-rightNow) > 1.0)
				return strbuffer;
			try {
				if (mostCurrent.settings._com_via != 0 && mostCurrent.settings._com_via != 2) {
					if (mostCurrent.settings._com_via == 1) {
						byte[] usbData = mostCurrent.usbSerial.readBytes(ba);
						strbuffer = strbuffer + Common.BytesToString(usbData, 0, usbData.length, "UTF-8");
					}
					// Any via other than 0, 1 or 2 reads nothing and ends on the one-second
					// timeout.
					continue;
				}
				if (mostCurrent.mainDevice.inputStream.IsInitialized()) {
					int available = mostCurrent.mainDevice.inputStream.BytesAvailable();
					if (available > 0) {
						// readBuffer must be allocated before waiting on the main stream, and each
						// read is capped at its size.
						if (available > readBuffer.length)
							available = readBuffer.length;
						int bytesRead = mostCurrent.mainDevice.inputStream.ReadBytes(readBuffer, 0, available);
						strbuffer = strbuffer + Common.BytesToString(readBuffer, 0, bytesRead, "UTF-8");
					}
				}
			}catch (Exception e) {
				(ba.processBA == null ? ba : ba.processBA).setLastException(e);
				Common.Log(Common.LastException(ba).getMessage());
			}
		}
	}

	return "";
}

}
