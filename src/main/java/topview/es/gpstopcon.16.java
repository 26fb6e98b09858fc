package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpstopcon
{
	private static gpstopcon mostCurrent = new gpstopcon();

	/**
	 * Runs the receiver setup in four stages. A failed step only shows a message, and the sequence
	 * always continues. Returns an empty string.
	 */
	public static String _cfgrov_egnos_gms2(BA ba, topview.es.clsdialog _dialog) throws Exception
	{
		_resetsettings(ba);
		/*
		 * Etapa 1.
		 */
		String str;
		// This init command also serves as the fallback: if the antenna type is not 1, 2 or 3, it
		// is sent a second time in place of an _ANT event.
		String command = (String)(BA.ObjectToString("%%init,/par/")+mostCurrent.appHelpers.lineEnd);
		str = mostCurrent.routines.sendCommand(ba,command,(int) (1));
		if (mostCurrent.appHelpers.checkError(ba,str,"ER")==1) {
			Common.Msgbox("¡Imposible Inicializar Variables!","",ba);
		}
		else {
			_dialog.showStatus("Inicializando Variables...");
		}
		/*
		 * Etapa 2.
		 */
		_dialog.showHeading("Tipo de Antena");
		// The index values 1 to 3 tested below send the names in this list, in the same order.
		_dialog.addChoice(mostCurrent.settings.antennaType,"Tipo:","JPSLEGANT_E,TOP_HIPER_GD,PGA-1",false,0);
		_dialog.addChoice(mostCurrent.settings.antennaMode,"Medición:","Vertical,Inclinada",false,0);
		_dialog.addNumber(mostCurrent.settings.antennaHeight,"Altura Antena ",(double) (0),(double) (0),(int) (3));
		// If the dialog is cancelled, the settings keep their earlier values, and those values
		// still choose the command and offsets below.
		if (_dialog.confirm()!=0) {
			// Indices 1 to 3 follow the order of the three add calls above.
			mostCurrent.settings.antennaType = _dialog.results[(int) (1)];
			mostCurrent.settings.antennaMode = _dialog.results[(int) (2)];
			// A non-numeric height leaves the previous height in place.
			if (Common.IsNumber(_dialog.values[(int) (3)])) {
				mostCurrent.settings.antennaHeight = mostCurrent.appHelpers.toNumber(ba,_dialog.values[(int) (3)]);
			}
		}
		// For an unknown antenna type the previous command is sent again
		if (mostCurrent.settings.antennaType==1) {
			command = (String)(BA.ObjectToString("%%event,")+BA.ObjectToString(Common.Chr((int) (34)))+"_ANT=JPSLEGANT_E"+BA.ObjectToString(Common.Chr((int) (34)))+mostCurrent.appHelpers.lineEnd);
			// The base offset depends only on the type. The antenna offset also depends on the
			// mode.
			mostCurrent.settings.baseOffset = 0.122;
			if (mostCurrent.settings.antennaMode==1) {
				mostCurrent.settings.antennaOffset = 0.0536;
			}
			else if (mostCurrent.settings.antennaMode==2) {
				mostCurrent.settings.antennaOffset = 0.0136;
			}
			else {
				// Any mode other than 1 or 2 gives a zero antenna offset.
				mostCurrent.settings.antennaOffset = 0.000000;
			}
		}
		else if (mostCurrent.settings.antennaType==2) {
			command = (String)(BA.ObjectToString("%%event,")+BA.ObjectToString(Common.Chr((int) (34)))+"_ANT=TOP_HIPER_GD"+BA.ObjectToString(Common.Chr((int) (34)))+mostCurrent.appHelpers.lineEnd);
			mostCurrent.settings.baseOffset = 0.0763;
			if (mostCurrent.settings.antennaMode==1) {
				mostCurrent.settings.antennaOffset = 0.103;
			}
			else if (mostCurrent.settings.antennaMode==2) {
				mostCurrent.settings.antennaOffset = 0.067;
			}
			else {
				mostCurrent.settings.antennaOffset = 0.000000;
			}
		}
		else if (mostCurrent.settings.antennaType==3) {
			command = (String)(BA.ObjectToString("%%event,")+BA.ObjectToString(Common.Chr((int) (34)))+"_ANT=PGA-1"+BA.ObjectToString(Common.Chr((int) (34)))+mostCurrent.appHelpers.lineEnd);
			mostCurrent.settings.baseOffset = 0.0897;
			if (mostCurrent.settings.antennaMode==1) {
				mostCurrent.settings.antennaOffset = 0.0525;
			}
			else if (mostCurrent.settings.antennaMode==2) {
				mostCurrent.settings.antennaOffset = 0.0275;
			}
			else {
				mostCurrent.settings.antennaOffset = 0.000000;
			}
		}
		str = mostCurrent.routines.sendCommand(ba,command,(int) (1));
		if (mostCurrent.appHelpers.checkError(ba,str,"ER")==1) {
			Common.Msgbox("¡Error en Evento _ANT!","",ba);
		}
		_dialog.showStatus("Inicializando...");
		// In mode 2 the height is sent with an "s" appended inside the quotes. In every other mode
		// it is sent without it.
		if (mostCurrent.settings.antennaMode==2) {
			str = (String)(BA.ObjectToString("%%event,")+BA.ObjectToString(Common.Chr((int) (34)))+"_ANH="+mostCurrent.appHelpers.cutText(ba,mostCurrent.settings.antennaHeight,(int) (3),(int) (15))+"s"+BA.ObjectToString(Common.Chr((int) (34)))+mostCurrent.appHelpers.lineEnd);
		}
		else {
			str = (String)(BA.ObjectToString("%%event,")+BA.ObjectToString(Common.Chr((int) (34)))+"_ANH="+mostCurrent.appHelpers.cutText(ba,mostCurrent.settings.antennaHeight,(int) (3),(int) (15))+BA.ObjectToString(Common.Chr((int) (34)))+mostCurrent.appHelpers.lineEnd);
		}
		str = mostCurrent.routines.sendCommand(ba,str,(int) (1));
		if (mostCurrent.appHelpers.checkError(ba,str,"ER")==1) {
			Common.Msgbox("¡Error en Evento _ANH!","",ba);
		}
		/*
		 * Etapa 3.
		 */
		str = (String)("%%dm,/cur/log"+mostCurrent.appHelpers.lineEnd);
		str = mostCurrent.routines.sendCommand(ba,str,(int) (1));
		// A missing log is expected, so it only shows a status instead of an error box.
		if (mostCurrent.appHelpers.checkError(ba,str,"ER")==1) {
			_dialog.showStatus("No hay LOG activo...");
		}
		str = (String)("%%set,/par/base/mode/,off"+mostCurrent.appHelpers.lineEnd);
		str = mostCurrent.routines.sendCommand(ba,str,(int) (1));
		if (mostCurrent.appHelpers.checkError(ba,str,"ER")==1) {
			Common.Msgbox("¡Imposible Desactivar Modo Base!","",ba);
		}
		else {
			_dialog.showStatus("DesActivando Modo Base");
		}
		str = (String)("%%set,/par/rover/mode/,off"+mostCurrent.appHelpers.lineEnd);
		str = mostCurrent.routines.sendCommand(ba,str,(int) (1));
		if (mostCurrent.appHelpers.checkError(ba,str,"ER")==1) {
			Common.Msgbox("¡Imposible Desactivar Modo Rover!","",ba);
		}
		else {
			_dialog.showStatus("DesActivando Modo Rover");
		}
		str = (String)("%%dm,/par/dev/ser/c"+mostCurrent.appHelpers.lineEnd);
		str = mostCurrent.routines.sendCommand(ba,str,(int) (1));
		if (mostCurrent.appHelpers.checkError(ba,str,"ER")==1) {
			_dialog.showStatus("No hay Mensajes Activos en C");
		}
		else {
			_dialog.showStatus("Reseteando Puerto C...");
		}
		/*
		 * Etapa 4.
		 */
		_dialog.showStatus("");
		_dialog.showHeading("Mascara de Elevación");
		_dialog.addNumber(mostCurrent.settings.elevationMask,"Elevación mínima:",(double) (5),(double) (0),(int) (0));
		if (_dialog.confirm()!=0) {
			// In this dialog the elevation field is index 1, counted again from the start.
			if (Common.IsNumber(_dialog.values[(int) (1)])) {
				mostCurrent.settings.elevationMask = mostCurrent.appHelpers.toNumber(ba,_dialog.values[(int) (1)]);
			}
		}
		_dialog.showStatus("Inicializando...");
		command = mostCurrent.appHelpers.cutText(ba,mostCurrent.settings.elevationMask,(int) (0),(int) (10));
		command = (String)("%%set,/par/pos/elm,"+command+mostCurrent.appHelpers.lineEnd);
		str = mostCurrent.routines.sendCommand(ba,command,(int) (1));
		if (mostCurrent.appHelpers.checkError(ba,str,"ER")==1) {
			Common.Msgbox("¡Imposible Imponer Elevación Mínima!","",ba);
		}
		else {
			_dialog.showStatus("Elevación Mínima Impuesta");
		}
		// The replies to these three settings are not checked.
		mostCurrent.routines.sendCommand(ba,(String)("%%set,/par/raw/clp/loops,on"+mostCurrent.appHelpers.lineEnd) ,(int) (1));
		mostCurrent.routines.sendCommand(ba,(String)("%%set,/par/raw/clp/indband,5.0"+mostCurrent.appHelpers.lineEnd) ,(int) (1));
		mostCurrent.routines.sendCommand(ba,(String)("%%set,/par/raw/clp/comband,25.0"+mostCurrent.appHelpers.lineEnd) ,(int) (1));
		_dialog.showStatus("");
		_dialog.showStatus("Activando EGNOS...");
		// This is the only call in the method made with 0 as the last argument. Its reply is
		// discarded.
		mostCurrent.routines.sendCommand(ba,(String)("@clear"+mostCurrent.appHelpers.lineEnd) ,(int) (0));
		// Each EGNOS step reports the same message on error. This step clears the satellite locks
		// before sat 126 is locked further down.
		str = mostCurrent.routines.sendCommand(ba,(String)("%%set,lock/waas/sat,off"+mostCurrent.appHelpers.lineEnd) ,(int) (1));
		if (mostCurrent.appHelpers.checkError(ba,str,"ER")==1) {
			_dialog.showMessage("OAF no preparado...");
		}
		str = mostCurrent.routines.sendCommand(ba,(String)("%%set,lock/notvis,on"+mostCurrent.appHelpers.lineEnd) ,(int) (1));
		if (mostCurrent.appHelpers.checkError(ba,str,"ER")==1) {
			_dialog.showMessage("OAF no preparado...");
		}
		str = mostCurrent.routines.sendCommand(ba,(String)("%%set,waas/1/ion,1"+mostCurrent.appHelpers.lineEnd) ,(int) (1));
		if (mostCurrent.appHelpers.checkError(ba,str,"ER")==1) {
			_dialog.showMessage("OAF no preparado...");
		}
		str = mostCurrent.routines.sendCommand(ba,(String)("%%set,waas/1/instead0,2"+mostCurrent.appHelpers.lineEnd) ,(int) (1));
		if (mostCurrent.appHelpers.checkError(ba,str,"ER")==1) {
			_dialog.showMessage("OAF no preparado...");
		}
		str = mostCurrent.routines.sendCommand(ba,(String)("%%set,lock/waas/sat/126,on"+mostCurrent.appHelpers.lineEnd) ,(int) (1));
		if (mostCurrent.appHelpers.checkError(ba,str,"ER")==1) {
			_dialog.showMessage("OAF no preparado...");
		}
		// The error box says RTK, but the status on success says DGPS.
		str = (String)("%%set,pos/mode/cur,cd"+mostCurrent.appHelpers.lineEnd);
		str = mostCurrent.routines.sendCommand(ba,str,(int) (1));
		if (mostCurrent.appHelpers.checkError(ba,str,"ER")==1) {
			Common.Msgbox("¡Imposible Activar RTK!","",ba);
		}
		else {
			_dialog.showStatus("Activando DGPS...");
		}
		_dialog.showStatus("");
		return "";
	}
}
