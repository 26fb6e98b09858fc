package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpstopcon {
	private static gpstopcon mostCurrent = new gpstopcon();
	/**
	 * Walks the receiver through radio link setup. It records whether the receiver was a base or a
	 * rover, turns both modes off, and opens a daisy chain to the radio on the chosen port. It
	 * then lets the user apply radio or GSM settings, closes the chain and restores correction
	 * input or output for that profile. It always returns "".
	 */
	public static String _radio_arwest_ii(final BA ba, final clsdialog _dlg) throws Exception{
		int _res = 0;
		String _com = "";
		int _rfsw = 0;
		int _mod = 0;
		int _spacing = 0;
		String _baudios = "";
		String _espacio = "";
		String _char = "";
		String _frecuencia = "";
		String _freqlist = "";
		int _fec = 0;
		int _scr = 0;
		int _prot = 0;
		int _chan = 0;
		int _rxtl = 0;
		int _bi = 0;
		int _txen = 0;
		List _canales = null;
		int _pwr = 0;
		double _ts = 0;
		int _perfil = 0;
		String _p1 = "";
		String _p2 = "";
		String _p3 = "";
		String _p4 = "";
		String _p5 = "";
		String _p6 = "";
		String _descrcmr = "";
		anywheresoftware.b4a.objects.collections.List _split0 = null;
		String _port = "";
		int _rate = 0;
		String _char2 = "";
		// Profile detected on the receiver: 1 = base, 2 = rover, 0 = none
		_perfil = (int) (0);
		// Both tcpcl and modem c mode are switched off before the profile queries.
		_com = "%%set,/par/net/tcpcl/mode,off"+s._terminator;
		rutinas._SendCommand(ba,_com,(int) (1));
		_com = "%%set,/par/modem/c/mode,off"+s._terminator;
		rutinas._SendCommand(ba,_com,(int) (1));
		_com = "%%print,/par/base/mode/rtcm"+s._terminator;
		_char = rutinas._SendCommand(ba,_com,(int) (1));
		// Profiles are checked in order: base RTCM, base CMR, rover RTCM, rover CMR. The first
		// reply containing " on" decides.
		if (s._indexof(ba,_char," on")>0) {
			_perfil = (int) (1);
		}
		else {
			_com = "%%print,/par/base/mode/cmr"+s._terminator;
			_char = rutinas._SendCommand(ba,_com,(int) (1));
			if (s._indexof(ba,_char," on")>0) {
				_perfil = (int) (1);
			}
			else {
				_com = "%%print,/par/rover/mode/rtcm"+s._terminator;
				_char = rutinas._SendCommand(ba,_com,(int) (1));
				if (s._indexof(ba,_char," on")>0) {
					_perfil = (int) (2);
				}
				else {
					_com = "%%print,/par/rover/mode/cmr"+s._terminator;
					_char = rutinas._SendCommand(ba,_com,(int) (1));
					if (s._indexof(ba,_char," on")>0) {
						_perfil = (int) (2);
					}
				}
			}
		}
		// Detection above must run before these two lines, because afterwards every mode reads
		// off. Only _perfil carries the profile to the restore step at the end.
		rutinas._SendCommand(ba,"%%set,/par/base/mode/,off"+s._terminator,(int) (1));
		rutinas._SendCommand(ba,"%%set,/par/rover/mode/,off"+s._terminator,(int) (1));
		_dlg.showStatus("Espere...");
		_dlg.showTitle("Config. del Enlace RTK");
		_dlg.showChoice((int) (3),"Puerto:","ser/a,ser/b,ser/c,ser/d,modem/a",false,(int) (0));
		// The default baud entry is 1-based: 6 is 38400 for receiverModel 9 and up, 8 is 115200
		// otherwise.
		if (ini.receiverModel>=9) {
			_dlg.showChoice((int) (6),"Baudios:","1200,2400,4800,9600,19200,38400,57600,115200",false,(int) (0));
		}
		else {
			_dlg.showChoice((int) (8),"Baudios:","1200,2400,4800,9600,19200,38400,57600,115200",false,(int) (0));
		}
		_port = "";
		_rate = (int) (0);
		_res = _dlg.getResult();
		// If the dialog is not accepted, an empty port and rate 0 are still passed on to the daisy
		// chain.
		if (_res==1) {
			_port = _dlg.results[(int) (1)];
			_rate = (int) (Double.parseDouble(_dlg.results[(int) (2)]));
		}
		_daisy_chain_on(ba,_port,_rate);
		_baudios = "";
		_espacio = "";
		// The loop ends through a break: on failed connection, on exit from the dialog, or after
		// GSM activation.
		while (_res!=99) {
			rutinas.waitMillis2(ba,(long) (100));
			rutinas._SendCommand(ba,"++++",(int) (1));
			_com = "@ECHO OFF"+s._terminator;
			_char = rutinas._SendCommand(ba,_com,(int) (1));
			// A reply containing "-54" is taken as a failed connection. Breaking still closes the
			// daisy chain below.
			if (s._indexof(ba,_char,"-54")>0) {
				Common.Msgbox("¡Conexión fallida!","",ba);
				break;
			}
			_com = "LINK RFSW"+s._terminator;
			if (rutinas._SendCommand(ba,_com,(int) (1)).equals("1")){
				_rfsw = (int) (1);
			}
			else {
				_rfsw = (int) (0);
			}
			_dlg.showStatus("Leyendo Configuración...");
			_com = "LINK MOD"+s._terminator;
			_char = rutinas._SendCommand(ba,_com,(int) (1));
			_mod = s._toint(ba,_char);
			_com = "LINK SPACE"+s._terminator;
			_char = rutinas._SendCommand(ba,_com,(int) (1));
			_spacing = s._toint(ba,_char);
			if (_spacing==0) {
				_espacio = "25 kHz";
			}
			else if (_spacing==1) {
				_espacio = "12.5 kHz";
			}
			else if (_spacing==2) {
				_espacio = "20 kHz";
			}
			_com = "LINK PROT"+s._terminator;
			_char = rutinas._SendCommand(ba,_com,(int) (1));
			_prot = s._toint(ba,_char);
			_com = "LINK FEC"+s._terminator;
			_char = rutinas._SendCommand(ba,_com,(int) (1));
			_fec = s._toint(ba,_char);
			_com = "LINK SCRAM"+s._terminator;
			_char = rutinas._SendCommand(ba,_com,(int) (1));
			_scr = s._toint(ba,_char);
			_com = "LINK PWRW"+s._terminator;
			_char = rutinas._SendCommand(ba,_com,(int) (1));
			_pwr = s._toint(ba,_char);
			_com = "LINK CHAN"+s._terminator;
			_char2 = rutinas._SendCommand(ba,_com,(int) (1));
			s._toint(ba,_char2.replace("@",""));
			// The channel index comes from UCHAN, with "@" stripped before parsing.
			_com = "LINK UCHAN"+s._terminator;
			_char2 = rutinas._SendCommand(ba,_com,(int) (1));
			_chan = s._toint(ba,_char2.replace("@",""));
			_com = "LINK FREQ"+s._terminator;
			_frecuencia = rutinas._SendCommand(ba,_com,(int) (1));
			_frecuencia = _frecuencia.replace("@","");
			_canales = new List();
			_canales.Initialize();
			_com = "LINK MAP"+s._terminator;
			// The map request is sent with flag 0. Empty sends then collect reply lines until one
			// contains "@00".
			_char = rutinas._SendCommand(ba,_com,(int) (0));
			_freqlist = "";
			// Read the channel map until the "@00" end marker
			while (!(s._indexof(ba,_char,"@00")>0)) {
				_char = rutinas._SendCommand(ba,"",(int) (1));
				if (s._indexof(ba,_char,",")>0) {
					_split0 = s._split(ba,_char,",");
					if (_freqlist.equals("")) {
						// The first comma field is divided by 1,000,000 for display, e.g.
						// 450125000 becomes 450.125000.
						_freqlist = s._formatnumber(ba,BA.ObjectToNumber(_split0.Get((int) (0)))/(double)1000000,(int) (6),(int) (20));
					}
					else {
						_freqlist = _freqlist+","+s._formatnumber(ba,BA.ObjectToNumber(_split0.Get((int) (0)))/(double)1000000,(int) (6),(int) (20));
					}
				}
			}
			// Air baud comes from modulation and spacing. Modulation 5 gives 9600 at 25 kHz and
			// 4800 at 12.5 or 20 kHz, and modulation 6 doubles these. For any other modulation
			// _baudios keeps its previous text, which is only used in the title.
			if (_mod==5) {
				if (_spacing==0) {
					_baudios = "9600";
				}
				else if (_spacing==1) {
					_baudios = "4800";
				}
				else if (_spacing==2) {
					_baudios = "4800";
				}
			}
			else if (_mod==6) {
				if (_spacing==0) {
					_baudios = "19200";
				}
				else if (_spacing==1) {
					_baudios = "9600";
				}
				else if (_spacing==2) {
					_baudios = "9600";
				}
			}
			rutinas._SendCommand(ba,"FCS NETID"+s._terminator,(int) (1));
			// A non-numeric reply here makes parseDouble throw, leaving the method before the
			// daisy chain is closed.
			_rxtl = (int) (Double.parseDouble(rutinas._SendCommand(ba,"FCS RXLT"+s._terminator,(int) (1))));
			_bi = (int) (Double.parseDouble(rutinas._SendCommand(ba,"FCS BI"+s._terminator,(int) (1))));
			rutinas._SendCommand(ba,"ADDR RXP"+s._terminator,(int) (1));
			rutinas._SendCommand(ba,"ADDR TXP"+s._terminator,(int) (1));
			_txen = (int) (Double.parseDouble(rutinas._SendCommand(ba,"ADDR TXEN"+s._terminator,(int) (1))));
			rutinas._SendCommand(ba,"DATAMODE"+s._terminator,(int) (1));
			if (_rfsw==0) {
				_dlg.showTitle("¡Radio: "+_baudios+"/"+_espacio);
				// Dialog choice indexes are 1-based, and each is mapped back in the read-back
				// below. Modulation 5 becomes 1 (GMSK) and 6 becomes 2 (4LFSK). Protocol shows as
				// _prot-6, so 7 is the first entry. The 0-based UCHAN channel shows as _chan+1.
				_dlg.showChoice((int) (_mod-4),"Modulación:","GMSK,4LFSK",false,(int) (0));
				_dlg.showChoice((int) (_prot-6),"Protocolo:","Trimble RX,Trimble TX,------,------,Trimble Repeater,PDL RX,PDL TX,PDL Repeater,Satel RX,Satel TX,Satel Repeater,Satel FCS On RX,Satel FCS On TX,Satel FCS On Repeater",false,(int) (0));
				_dlg.showChoice((int) (_chan+1),"Frecuencia:",_freqlist,false,(int) (0));
				_dlg.showChoice((int) (_fec+1),"Forward Error:","No,Si",false,(int) (0));
				_dlg.showChoice((int) (_scr+1),"Scrambling:","No,Si",false,(int) (0));
				_dlg.showChoice((int) (rutinas._pos_lista(ba,BA.NumberToString(_pwr),"10,20,50,100,200,500,1000")),"Potencia(mW):","10,20,50,100,200,500,1000",false,(int) (0));
				// Result 3 (GSM) switches to GSM mode. Any result above 1 applies settings below,
				// and a result of 0 or 1 leaves the loop. Choices are read back for any non-zero
				// result, even one that is not applied.
				_dlg.showButtons("Salir",(int) (27),"Imponer",(int) (13),"GSM",(int) (0));
				_res = _dlg.getResult();
				if (_res!=0) {
					_mod = (int) (_dlg.choiceIndexes[(int) (1)]+4);
					_prot = (int) (_dlg.choiceIndexes[(int) (2)]+6);
					_chan = (int) (_dlg.choiceIndexes[(int) (3)]-1);
					// The chosen frequency text is in MHz and is scaled back for LINK FREQ, e.g.
					// "450.125" becomes 450125000.
					_frecuencia = BA.NumberToString((double)(Double.parseDouble(_dlg.results[(int) (3)]))*1000000);
					_fec = (int) (_dlg.choiceIndexes[(int) (4)]-1);
					_scr = (int) (_dlg.choiceIndexes[(int) (5)]-1);
					_pwr = (int) (Double.parseDouble(_dlg.results[(int) (6)]));
				}
				if (_res==3) {
					_rfsw = (int) (1);
				}
			}
			else {
				_dlg.showTitle("¡Modo GSM!");
				_dlg.showAlert("","¡Sensor en modo GSM!",(int) (110));
				// Result 2 (RADIO) clears _rfsw, so the radio settings read in this pass are
				// applied below.
				_dlg.showButtons("Salir",(int) (27),"RADIO",(int) (13),"",(int) (0));
				_res = _dlg.getResult();
				if (_res==2) {
					_rfsw = (int) (0);
				}
			}
			if (_res>1) {
				if (_rfsw==0) {
					_dlg.showStatus("Imponiendo Configuración...");
					rutinas._SendCommand(ba,"++++",(int) (1));
					_com = "LINK MOD "+s._inttostr(ba,_mod)+s._terminator;
					rutinas._SendCommand(ba,_com,(int) (1));
					_com = "LINK PROT "+s._inttostr(ba,_prot)+s._terminator;
					rutinas._SendCommand(ba,_com,(int) (1));
					_com = "LINK FEC "+s._inttostr(ba,_fec)+s._terminator;
					rutinas._SendCommand(ba,_com,(int) (1));
					_com = "LINK SCRAM "+s._inttostr(ba,_scr)+s._terminator;
					rutinas._SendCommand(ba,_com,(int) (1));
					_com = "LINK PWRW "+s._inttostr(ba,_pwr)+s._terminator;
					rutinas._SendCommand(ba,_com,(int) (1));
					_com = "LINK UCHAN "+s._inttostr(ba,_chan)+s._terminator;
					rutinas._SendCommand(ba,_com,(int) (1));
					_com = "LINK FREQ "+_frecuencia+s._terminator;
					rutinas._SendCommand(ba,_com,(int) (1));
					// After applying, the radio is forced back to radio mode and saved. The loop
					// then re-reads the configuration so the dialog shows what was stored.
					rutinas._SendCommand(ba,"LINK RFSW 0"+s._terminator,(int) (1));
					rutinas._SendCommand(ba,"SAVE"+s._terminator,(int) (1));
					rutinas._SendCommand(ba,"DATAMODE"+s._terminator,(int) (1));
				}
				else {
					if (_rfsw==1) {
						_dlg.showStatus("Imponiendo Configuración...");
						_char = rutinas._SendCommand(ba,"++++",(int) (1));
						_ts = rutinas.getNowSeconds(ba);
						// Retry switching to GSM for up to 5 seconds
						while (!(s._indexof(ba,_char,"00")>0)) {
							if (Common.Abs(rutinas.getNowSeconds(ba)-_ts)>5) {
								break;
							}
							_com = "LINK RFSW 1"+s._terminator;
							_char = rutinas._SendCommand(ba,_com,(int) (1));
							_dlg.showStatus("Activando GSM...");
						}
						rutinas._SendCommand(ba,"DPORT FLOW 0"+s._terminator,(int) (1));
						rutinas._SendCommand(ba,"DPORT RATE 0"+s._terminator,(int) (1));
						rutinas._SendCommand(ba,"SAVE"+s._terminator,(int) (1));
						rutinas._SendCommand(ba,"DATAMODE"+s._terminator,(int) (1));
						_dlg.showMessage("GSM/GPRS Activado...");
						// GSM activation ends the loop; radio apply does not.
						break;
					}
				}
			}
			else {
				break;
			}
		}
		_dlg.showStatus("Espere...");
		// Runs after every break out of the loop.
		_daisy_chain_off(ba,_port);
		if (_perfil==1) {
			// Base restore is picked by ini.linkMode 1 to 11. CMR modes set correctionType 1, RTCM
			// modes set 2 and JPS modes set 3. Any other linkMode enables nothing and leaves
			// correctionType unchanged. With _perfil 0 neither branch runs, so base and rover
			// modes stay off.
			if (ini.linkMode==1) {
				_com = "%%em,/dev/"+_port+","+"cmr"+"{/0:1,/1:10}"+s._terminator;
				_char = rutinas._SendCommand(ba,_com,(int) (1));
				// A reply counts as a failure only when "ER" is found at index 1. Either way
				// correctionType is still updated below.
				if (s._indexof(ba,_char,"ER")==1) {
					Common.Msgbox("¡Imposible Activar CMR en "+_port+"!"+"\n"+_com+"\n"+_char,"",ba);
				}
				else {
					_dlg.showMessage("Activando CMR en "+_port);
				}
				ini.correctionType = (int) (1);
			}
			else if (ini.linkMode==2) {
				_com = "%%em,/dev/"+_port+","+"cmr"+"{/0:1,/9:1}"+s._terminator;
				_char = rutinas._SendCommand(ba,_com,(int) (1));
				if (s._indexof(ba,_char,"ER")==1) {
					Common.Msgbox("¡Imposible Activar CMR+ en "+_port+"!"+"\n"+_com+"\n"+_char,"",ba);
				}
				else {
					_dlg.showMessage("Activando CMR+ en "+_port);
				}
				// Chr(34) is a double quote. These quotes wrap the fields of the CMR base
				// description.
				_p1 = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(34));
				_p2 = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(34));
				_p3 = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(34));
				_p4 = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(34));
				_p5 = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(34));
				_p6 = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(34));
				_descrcmr = "%description%set,cmr/base/desc,{"+_p1+"    "+"111 "+_p2+","+_p3+_p4+","+_p5+"@A111                 B                DAN@       "+_p6+"}"+s._terminator;
				rutinas._SendCommand(ba,_descrcmr,(int) (1));
				ini.correctionType = (int) (1);
			}
			else if (ini.linkMode==3) {
				_com = "%%em,/dev/"+_port+","+"cmr"+"{/10:1,/0:1,/1:10}"+s._terminator;
				_char = rutinas._SendCommand(ba,_com,(int) (1));
				if (s._indexof(ba,_char,"ER")==1) {
					Common.Msgbox("¡Imposible Activar CMR_GLONASS en "+_port+"!"+"\n"+_com+"\n"+_char,"",ba);
				}
				else {
					_dlg.showMessage("Activando CMR_GLONASS en "+_port);
				}
				ini.correctionType = (int) (1);
			}
			else if (ini.linkMode==4) {
				_com = "%%em,/dev/"+_port+","+"cmr"+"{/10:1,/0:1,/9:1}"+s._terminator;
				_char = rutinas._SendCommand(ba,_com,(int) (1));
				if (s._indexof(ba,_char,"ER")==1) {
					Common.Msgbox("¡Imposible Activar CMR+_GLONASS en "+_port+"!"+"\n"+_com+"\n"+_char,"",ba);
				}
				else {
					_dlg.showMessage("Activando CMR+_GLONASS en "+_port);
				}
				_p1 = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(34));
				_p2 = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(34));
				_p3 = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(34));
				_p4 = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(34));
				_p5 = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(34));
				_p6 = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(34));
				_descrcmr = "%description%set,cmr/base/desc,{"+_p1+"    "+"111 "+_p2+","+_p3+_p4+","+_p5+"@A111                 B                DAN@       "+_p6+"}"+s._terminator;
				rutinas._SendCommand(ba,_descrcmr,(int) (1));
				ini.correctionType = (int) (1);
			}
			else if (ini.linkMode==5) {
				_com = "%%em,/dev/"+_port+","+"rtcm"+"{/20:1,/21:1,/22:10,/3:10}"+s._terminator;
				_char = rutinas._SendCommand(ba,_com,(int) (1));
				if (s._indexof(ba,_char,"ER")==1) {
					Common.Msgbox("¡Imposible Activar RTCM corr. en "+_port+"!"+"\n"+_com+"\n"+_char,"",ba);
				}
				else {
					_dlg.showMessage("Activando RTCM corr. en "+_port);
				}
				ini.correctionType = (int) (2);
			}
			else if (ini.linkMode==6) {
				_com = "%%em,/dev/"+_port+","+"rtcm"+"{/18:1,/19:1,/22:10,/3:10}"+s._terminator;
				_char = rutinas._SendCommand(ba,_com,(int) (1));
				if (s._indexof(ba,_char,"ER")==1) {
					Common.Msgbox("¡Imposible Activar RTCM Difer. en "+_port+"!"+"\n"+_com+"\n"+_char,"",ba);
				}
				else {
					_dlg.showMessage("Activando RTCM Difer. en "+_port);
				}
				ini.correctionType = (int) (2);
			}
			else if (ini.linkMode==7) {
				_com = "%%em,/dev/"+_port+","+"rtcm"+"{/18:1,/19:1,/31:1,/34:1,/22:10,/3:10}"+s._terminator;
				_char = rutinas._SendCommand(ba,_com,(int) (1));
				if (s._indexof(ba,_char,"ER")==1) {
					Common.Msgbox("¡Imposible Activar RTCM_GLONASS en "+_port+"!"+"\n"+_com+"\n"+_char,"",ba);
				}
				else {
					_dlg.showMessage("Activando RTCM_GLONASS en "+_port);
				}
				ini.correctionType = (int) (2);
			}
			else if (ini.linkMode==8) {
				_com = "%%em,/dev/"+_port+","+"rtcm"+"{/1:1,/31:1}"+s._terminator;
				_char = rutinas._SendCommand(ba,_com,(int) (1));
				if (s._indexof(ba,_char,"ER")==1) {
					Common.Msgbox("¡Imposible Activar DGPS Full. en "+_port+"!"+"\n"+_com+"\n"+_char,"",ba);
				}
				else {
					_dlg.showMessage("Activando DGPS Full. en "+_port);
				}
				ini.correctionType = (int) (2);
			}
			else if (ini.linkMode==9) {
				_com = "%%em,/dev/"+_port+","+"rtcm"+"{/9:1,/34:1}"+s._terminator;
				_char = rutinas._SendCommand(ba,_com,(int) (1));
				if (s._indexof(ba,_char,"ER")==1) {
					Common.Msgbox("¡Imposible Activar DGPS Partial. en "+_port+"!"+"\n"+_com+"\n"+_char,"",ba);
				}
				else {
					_dlg.showMessage("Activando DGPS Partial. en "+_port);
				}
				ini.correctionType = (int) (2);
			}
			else if (ini.linkMode==10) {
				_com = "%%em,/dev/"+_port+","+"/msg/rtk/jps/min"+s._terminator;
				_char = rutinas._SendCommand(ba,_com,(int) (1));
				if (s._indexof(ba,_char,"ER")==1) {
					Common.Msgbox("¡Imposible Activar JPS Min. en "+_port+"!"+"\n"+_com+"\n"+_char,"",ba);
				}
				else {
					_dlg.showMessage("Activando JPS Min. en "+_port);
				}
				ini.correctionType = (int) (3);
			}
			else if (ini.linkMode==11) {
				_com = "%%em,/dev/"+_port+","+"/msg/rtk/jps/max"+s._terminator;
				_char = rutinas._SendCommand(ba,_com,(int) (1));
				if (s._indexof(ba,_char,"ER")==1) {
					Common.Msgbox("¡Imposible Activar JPS Max. en "+_port+"!"+"\n"+_com+"\n"+_char,"",ba);
				}
				else {
					_dlg.showMessage("Activando JPS Max. en "+_port);
				}
				ini.correctionType = (int) (3);
			}
		}
		else if (_perfil==2) {
			// Rover input mode follows the correctionType left by a base run. Value 4 is never set
			// in this method.
			if (ini.correctionType==1) {
				_com = "%%set,/par/dev/"+_port+"/imode,cmr"+s._terminator;
				rutinas._SendCommand(ba,_com,(int) (1));
			}
			else if (ini.correctionType==2) {
				_com = "%%set,/par/dev/"+_port+"/imode,rtcm"+s._terminator;
				rutinas._SendCommand(ba,_com,(int) (1));
			}
			else if (ini.correctionType==3) {
				_com = "%%set,/par/dev/"+_port+"/imode,jps"+s._terminator;
				rutinas._SendCommand(ba,_com,(int) (1));
			}
			else if (ini.correctionType==4) {
				_com = "%%set,/par/dev/"+_port+"/imode,rtcm3"+s._terminator;
				rutinas._SendCommand(ba,_com,(int) (1));
			}
		}
		return "";
	}
}
