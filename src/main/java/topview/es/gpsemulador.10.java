package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

// GPS options menu, RTK settings dialog and the process globals of the emulator.
public class gpsemulador {
    private static gpsemulador mostCurrent = new gpsemulador();
    public static double _incemu_lat = 0.0;
    public static double _incemu_lon = 0.0;
    public static double _incemu_alt = 0.0;
    public static double _inc_x = 0.0;
    public static double _inc_y = 0.0;
    public static int _navpos_tipo = 0;

	
	 public static String  _showgpsoptions(BA ba,topview.es.clsdialog _dialog) throws Exception{
		        int _selecpage = 99;
		    while (_selecpage != 0) {
		       _dialog.setTitle("Opciones GPS");
		        _dialog.addItem("","Modo Estático",(int) (400));
		        _dialog.addItem("","Comando NMEA",(int) (400));
		        _dialog.addItem("","Ver Memorias",(int) (400));
		        _dialog.addItem("","Limpiar Memorias",(int) (400));
		        _dialog.addItem("","Sonidos (On/Off)",(int) (400));
		        _dialog.addItem("","Identificar Sensor",(int) (400));
		        _dialog.addItem("","Radio Pacific Crest", (int) (400));

		        // 0 closes the menu; 1..7 run the option in the order it was added
		        _selecpage = _dialog.show();
		        if (_selecpage==0) break;
		        if (_selecpage==1) {
		            _showunavailable(ba,_dialog);}
		        if (_selecpage==2) {
		            _activatenmeamessages(ba,_dialog);}
		        if (_selecpage==3) {
		            _checkcardstatus(ba);}
		        if (_selecpage==4) {
		            _clearmemories(ba,_dialog);}
		        if (_selecpage==5) {
		            _togglesounds(ba,_dialog);}
		        if (_selecpage==6) {
		            _identifysensor(ba);}
               if (_selecpage==7)
                 _configureradio(ba);
		    }
	return "";		
	}

	 public static String  _configurertksettings(BA ba,topview.es.clsdialog _dialog) throws Exception{
		        double _newmask = 0;
		    String _command = "";
		        _newmask = mostCurrent.gpsSettings.elevationMask;
		        _dialog.setTitle("Selecciones Precisiones Mínimas");
		        _dialog.showChoice(mostCurrent.gpsSettings.rtkMode,"Modo RTK:","Navegacion,Flotante,Precisión,Diferencial",false, (int) (0));
		        _dialog.addNumberInput(_newmask,"Mascara Satélites:",0,90,3);
		        // Cancelling leaves rtkMode and the mask unchanged and sends nothing to the
		        // receiver.
		        if (_dialog.show()==0) return "";
		        // Results are indexed by the order the inputs were added: the RTK choice is 1, the
		        // mask input is 2.
		        mostCurrent.gpsSettings.rtkMode = _dialog.choices[(int) (1)];
		        // Non-numeric text keeps the mask shown when the dialog opened.
		        if (Common.IsNumber(_dialog.values[(int) (2)])) {
            _newmask = mostCurrent.helpers.parseDouble(ba,_dialog.values[(int) (2)]);};
		        // The mask is stored before the receiver answers, so it stays set even when no ACK
		        // arrives.
		        mostCurrent.gpsSettings.elevationMask = _newmask;
		        // Sends the elevation mask to the receiver and expects an ACK back
		        _command = "$PASHS,ELM,"+mostCurrent.helpers.formatField(ba,_newmask,(int) (0),(int) (15))+"\n";
		        // Only an index of exactly 1 counts as acknowledged; any other result shows the
		        // failure box.
		        if (mostCurrent.helpers.indexOfToken(ba,mostCurrent.routines.exchange(ba,_command,(int) (1)),"ACK")==1) {
            _dialog.showMessage("Elevación Mínima Impuesta");
        }
		        else {
            Common.Msgbox("¡Imposible Imponer Elevación Mínima!","",ba);
        };
	return "";		
	}

	 public static String  _process_globals() throws Exception{
		        _pendingcommand = "";
		        _csemobile0 = 0;
		        _incemu_lat = 0;
		        _incemu_lon = 0;
		        _incemu_alt = 0;
		        // These overwrite the zeros just above; the emulator starts with steps of .0001,
		        // .0001 and .050.
		        _incemu_lat = .0001;
		        _incemu_lon = .0001;
		        _incemu_alt = .050;
		        _inc_x = 0;
		        _inc_y = 0;
		        // Starts at 1, not the field default of 0.
		        _navpos_tipo = (int) (1);
	return "";		
	}
}
