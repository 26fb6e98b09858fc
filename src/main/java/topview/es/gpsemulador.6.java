package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsemulador{
	private static gpsemulador mostCurrent = new gpsemulador();

	/**
	 * Sends a fixed sequence: reset, datum, elevation mask, port speed, rover mode, multipath
	 * level and save. A missing ACK only shows a warning and the next step still runs. Always
	 * returns an empty string.
	 */
	public static String _configurereceiver2(BA ba, clsdialog _fd) throws Exception{
		String _port = "";
		String _cmd = "";
		String _reply = "";
		String _srx = "";
		String _baudchoice = "";
		double _elevation = 0d;
		double _newbaud;
		int _newdatabits = 0;
		int _level = 0;
		_port = BA.NumberToString(1);
		_fd.setTitle("Puerto para Colector");
		_fd.showChoice((int) (Double.parseDouble(_port)),"Puerto:","A,B,C,D",false,0);
		// A zero choice ends the method without sending anything to the receiver.
		if (_fd.getChoice()!=0) {
			_mode = _fd.replies[(int) (1)];
			_port = BA.NumberToString(_fd.selections[(int) (1)]);
			if (_showconnected(ba, _fd)) {
				_cmd = _getstring(ba, 0);
				_srx = mostCurrent.routines._sendcommand(ba, _cmd,(int) (1));
				// Success needs the index of "ACK" to be above zero, so a reply where it is found
				// at index 0 counts as a failure.
				if (mostCurrent.utils._indexof(ba, _srx,"ACK")>0) {
					_fd.showMessage("Reseteando Sensor");
				}
				else {
					Common.Msgbox("¡Imposible Resetear Sensor!", "Atención...", ba);
				};
				if (_showconnected(ba, _fd)) {
					_cmd = _getstring(ba, 9);
					_srx = mostCurrent.routines._sendcommand(ba, _cmd,(int) (1));
					if (mostCurrent.utils._indexof(ba, _srx,"ACK")>0) {
						_fd.showMessage("Estableciendo Datum");
					}
					else {
						Common.Msgbox("¡Imposible Poner Datum!", "Atención...", ba);
					};
					_srx = mostCurrent.routines._sendcommand(ba, "$PASHS,DTM,W84\n",(int) (1));
					// Double.parseDouble throws NumberFormatException on non-numeric input, and
					// that aborts the rest of the sequence.
					_elevation = Double.parseDouble(mostCurrent.routines._inputdialog(ba, BA.NumberToString(mostCurrent.settings._elevmask),(int) (2),"Mascara de Elevación","Elevación (º):"));
					mostCurrent.settings._elevmask = Common.Abs(_elevation);
					_cmd = "$PASHS,ELM,"+mostCurrent.utils._formatnumber(ba, _elevation,(int) (0),(int) (15))+"\n";
					_srx = mostCurrent.routines._sendcommand(ba, _cmd,(int) (1));
					if (mostCurrent.utils._indexof(ba, _srx,"ACK")>0) {
						_fd.showMessage("Elevación Mínima Impuesta");
					}
					else {
						Common.Msgbox("¡Imposible Imponer Elevación Mínima!", "Atención...", ba);
					};
					_port = BA.NumberToString(4);
					_mode = "D";
					_baudchoice = BA.NumberToString(1);
					_fd.setTitle("Configuración de RadioModem");
					_fd.showChoice(mostCurrent.settings._port,"Puerto:","A,B,C,D",false,0);
					_fd.showChoice(mostCurrent.settings._baud,"Baudios:","600,1200,2400,4800,9600,19200,38400,57600,115200",false,0);
					// The choice index is the data bits minus 7. Selection 1 ("8") plus 7 gives 8
					// bits at the line that reads the reply.
					_fd.showChoice(mostCurrent.settings._databits-7,"Bits de Datos:","8",false,0);
					_fd.showChoice(mostCurrent.settings._parity,"Paridad:","Ninguna",false,0);
					_fd.showChoice(mostCurrent.settings._stopbits,"Stop Bits:","1",false,0);
					if (_fd.getChoice()==1) {
						_port = _fd.replies[(int) (1)];
						_newbaud = Double.parseDouble(_fd.replies[(int) (2)]);
						_newdatabits = _fd.selections[(int) (3)]+7;
						_baudchoice = BA.NumberToString(1);
					}
					else {
						// If the dialog is cancelled, the messages below show a speed of 0.
						_newbaud = 0d;
					};
					_cmd = "$PASHS,SPD,"+_port+","+mostCurrent.utils._formatnumber(ba, 5,(int) (0),(int) (15))+"\n";
					_srx = mostCurrent.routines._sendcommand(ba, _cmd,(int) (1));
					if (mostCurrent.utils._indexof(ba, _srx,"ACK")>0) {
						_fd.showMessage("Puerto "+_port+" a "+mostCurrent.utils._formatnumber(ba, _newbaud,(int) (0),(int) (15))+" ...");
					}
					else {
						Common.Msgbox("¡Imposible poner Puerto "+_port+" a "+mostCurrent.utils._formatnumber(ba, _newbaud,(int) (0),(int) (15))+" !", "Atención...", ba);
					};
					_cmd = _getstring(ba, 11);
					_srx = mostCurrent.routines._sendcommand(ba, _cmd,(int) (1));
					if (mostCurrent.utils._indexof(ba, _srx,"ACK")>0) {
						_fd.showMessage("Estableciendo Modo Rover");
					}
					else {
						Common.Msgbox("¡Imposible Modo Rover!", "Atención...", ba);
					};
					_fd.setTitle("Nivel MultiPath");
					_fd.showChoice(2,"Nivel:","Nulo,Bajo,Medio,Alto,Severo",false,0);
					if (_fd.getChoice()!=0) {
						// Selections are 1-based, so "Nulo" (1) becomes level 0 and "Severo" (5)
						// becomes level 4.
						_level = _fd.selections[(int) (1)]-1; //0-1-2-3-4
						if (_level>=0 && _level<=4) {
							// This command ends in CR LF, while the others end in "\n" only.
							_reply = mostCurrent.routines._sendcommand(ba, "$PASHS,CPD,MTP,"+mostCurrent.utils._formatnumber(ba, _level,(int) (0),(int) (15))+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10))),(int) (1));
							if (mostCurrent.utils._indexof(ba, _reply,"ACK")>0) {
								_fd.showMessage("Estableciendo MultiPath en Nivel "+mostCurrent.utils._formatnumber(ba, _level,(int) (0),(int) (15))+"...");
							}
							else {
								Common.Msgbox("¡Imposible Modificar MultiPath!", "Atención...", ba);
							};
						};
					};
					// Runs last so that the saved parameters include every setting sent above.
					_srx = mostCurrent.routines._sendcommand(ba, _getstring(ba, 8),(int) (1));
					if (mostCurrent.utils._indexof(ba, _srx,"ACK")>0) {
						_fd.showMessage("Parámetros Actuales Grabados");
					}
					else {
						Common.Msgbox("¡Imposible Grabar Parámetros!", "Atención...", ba);
					};
				};
				};
		};
		return "";
	}
	public static String _emptyconfigure(BA ba, clsdialog _fd) throws Exception{
		return "";
	}
}
