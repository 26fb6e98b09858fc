package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.StringUtils;

// Stops the socket link, maps GNSS signal codes to names and Base64-encodes text.
public class rgps  {
	
	private static rgps mostCurrent = new rgps();
	public static boolean _mygprs_trabajando = false;
	public static boolean _timer_enviar_cd_ntrip_on = false;
	
	// Maps the constellation letter of a satellite id and a signal index to the signal's name.
	public static String getSignalName(BA ba,String S,int signal_type) throws Exception{		
    	    	    	
    	    	String SName = "";
    	    	// S needs at least one character, because substring throws on an empty id. Only
    	    	// the first letter picks the table.
    	    	String SConst = S.substring(0,1);
    	    		    
    		    if (SConst.equals("G"))
    		     {
                 // Any index above the last one maps to the last name, and only negative indexes
                 // give "---". For example, 12 yields "L5-Q".
                 SName = signal_type == 0? "All Signals":signal_type == 1? "L1C/A":
                	    signal_type == 2? "L1P(Y)":signal_type == 3? "L1M":
                	    signal_type == 4? "L2P(Y)":signal_type == 5? "L2CM":
                	    signal_type == 6? "L2CL":signal_type == 7? "L5-I":
                	    signal_type >= 8? "L5-Q": "---";    		     	
    		     	
    		     }
    		    else if (SConst.equals("R"))
    		     {
    		    	SName = signal_type == 0? "All Signals": signal_type == 1? "G1C/A":
    		    		    signal_type == 2? "G1P":signal_type == 3? "G2C/A":
    		    		    signal_type == 4? "G2P":signal_type == 5? "G3_":
    		    		    signal_type >= 6? "G3__": "---";
    		     }
    		    else if (SConst.equals("E"))
    		    	{
    		    	   SName = signal_type == 0? "All Signals": signal_type == 1? "E5a":
		    		    signal_type == 2? "E5b":signal_type == 3? "E5ab":
		    		    signal_type == 4? "E6-A":signal_type == 5? "E6-BC":
		    		    signal_type == 6? "L1-A":signal_type >=7? "L1-BC": "---";
    		    	}
    		    else if (SConst.equals("B"))
	    		{
    		    	SName = signal_type == 0? "All Signals": signal_type == 1? "B1D1":
		    		    signal_type == 2? "B2D1":signal_type == 3? "B2D2":
		    		    signal_type == 4? "B1D2":signal_type == 5? "B2-a":
		    		    signal_type == 6? "B2-b":signal_type == 7? "B2a+b":
		    		    signal_type == 8? "B3I":signal_type >= 9? "B3Q": "---";
	    		}
    		    else if (SConst.equals("S"))
					{
    				SName = "S";
					}
    		    else if (SConst.equals("Q"))
					{
    			    	SName = signal_type == 0? "All Signals": signal_type == 1? "L1C/A":
    			    		    signal_type == 2? "L1C":signal_type == 3? "L2C":
    			    		    signal_type == 4? "LIS":signal_type == 5? "L2C-M":
    			    		    signal_type == 6? "L2C-L":signal_type == 7? "L5-I":
    			    		    signal_type == 8? "L5-Q":signal_type >= 9? "L6D": "---";
					}
    		    
    		    // A letter other than G, R, E, B, S or Q returns an empty string.
    		    return SName;
		
	}
	
	public static String _stop_socket(BA ba) throws Exception{
try {
		// The timer flag is cleared before any step that can throw, so it stays off even when the
		// catch below runs.
		_timer_enviar_cd_ntrip_on = false ;
		// Refresh the stored reading when it has drifted
		double current = mostCurrent.rutinasModule.readValue(ba);
		if (Common.Abs(current - mostCurrent.rutinasModule.lastValue) > 0.1) {
		   current = mostCurrent.rutinasModule.readValue(ba);
		   mostCurrent.rutinasModule.lastValue = current;
		    Common.DoEvents();
		}
		if (mostCurrent.mainModule.connectionActive) {
			// The flag drops before Disconnect, so it reads false even if Disconnect throws.
			mostCurrent.mainModule.connectionActive = false;
			mostCurrent.mainModule.clientSocket.Disconnect();
		}
		current = mostCurrent.rutinasModule.readValue(ba);
		if (Common.Abs(current - mostCurrent.rutinasModule.lastValue) > 0.1) {
		   current = mostCurrent.rutinasModule.readValue(ba);
		   mostCurrent.rutinasModule.lastValue = current;
		   Common.DoEvents();
		}
		if (mostCurrent.mainModule.connectedSocket.getConnected()) {
			mostCurrent.mainModule.connectedSocket.Close();
			Common.ToastMessageShow(mostCurrent.helpers.formatMessage(ba,"TCP/IP DesConectado!",true),false);
			_mygprs_trabajando = false;
		}
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            // Errors are recorded on the process BA and logged, not rethrown, so the method always
            // returns an empty string.
            Common.Log(Common.LastException(ba).getMessage());
        }		
		return "";
	}
	
	public static String encodeBase64(BA ba, String str) throws Exception{
		// "abc" encodes as "YWJj". A non-ASCII character such as "é" becomes two UTF-8 bytes
		// before encoding.
		String str_encoded = new StringUtils().EncodeBase64(str.getBytes("UTF8"));		
		return str_encoded;
		}
}
