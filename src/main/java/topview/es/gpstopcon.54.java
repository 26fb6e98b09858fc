package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;

public class gpstopcon {
    private static gpstopcon mostCurrent = new gpstopcon();
    /**
     * Resets the RTK position on the receiver, then offers a correction link chosen by the
     * configured link type. It always returns an empty string.
     */
    public static String _resetrtk_sokkia(BA ba, clsdialog _waitdialog) throws Exception {
        String _puerto = "";
        int _result = 0;

        mostCurrent.resetSettings(ba);

        
        
        _puerto = mostCurrent.routines.sendCommand(ba,"%%print,/par/cur/term/rate"+mostCurrent.appHelpers.terminator,1);
        
        // Only the reply to this reset command is kept in _puerto, and the error-marker check
        // below tests it.
        _puerto = mostCurrent.routines.sendCommand(ba,"%%set,/par/pos/pd/reset,on"+mostCurrent.appHelpers.terminator,1);
        
        // The receiver answers with an error marker when the reset is rejected
        if(mostCurrent.appHelpers.indexOfMarker(ba,_puerto, "ER")==1) {
        	Common.Msgbox("¡Imposible Resetar RTK!", "", ba);
        }
        
        else{
        	 mostCurrent.routines.playSoundIfDue(ba);
             _waitdialog.showMessage("Reseteando RTK...");
        }
       
        // Values 1, 2 and 3 select GPRS, mobile NTRIP and sensor NTRIP. Any other value skips the
        // connection prompts.
        if(mostCurrent.iniSettings._enlace_rtk==1) {
        	_result=mostCurrent.routines.showDialogResult(ba,"¿Establecer Conexión GPRS Móvil?","","Si","","No",_waitdialog);
        	if(_result==DialogResponse.POSITIVE){
        		_conexion_gprs_movil(ba,_waitdialog);
        	}
        }
        else if(mostCurrent.iniSettings._enlace_rtk==2) {
        	
        	if(mostCurrent.mainActivity.socketClient.getConnected()) {
        		
        		_waitdialog.setTitle("Conexión NTRIP Móvil");
        		_waitdialog.addButton("","Parar Conexión Actual",400);
        		_waitdialog.addButton("","Realizar Nueva Conexión",400);
        		_waitdialog.addButton("","Continuar con Conexión Actual",400);
        		// Choice 1 stops the socket and choice 2 reconnects. Any other choice, including
        		// "continue", leaves the current connection untouched.
        		_result=_waitdialog.getSelection();
        		
        		if(_result==1) {
        			mostCurrent.coordinateTransform._stop_socket(ba);
        		}
        		else if(_result==2) {
        			_conexion_ntrip_movil(ba,_waitdialog);
        		}
        	}
        	else {
        	
        		_result=mostCurrent.routines.showDialogResult(ba,"¿Establecer Conexión NTRIP Móvil?","","Si","","No",_waitdialog);
        		if(_result==DialogResponse.POSITIVE){
        			_conexion_ntrip_movil(ba,_waitdialog);
        		}
        	}
        }
       
        else if(mostCurrent.iniSettings._enlace_rtk==3) {
        	_result=mostCurrent.routines.showDialogResult(ba,"¿Establecer Conexión NTRIP SENSOR?","","Si","","No",_waitdialog);
        	if(_result==DialogResponse.POSITIVE){
        		_conexion_ntrip_sensor(ba,_waitdialog);
        	}
        }
        
        return "";
    }
}
