package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;

public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator {

	public Common __c = null;
	public CompoundButtonWrapper.RadioButtonWrapper _radio_mlento = null;

	///--------------------------------------------------------------------
	// The "left" command depends on the current mode; the slow/fast radio button picks the step size.
	public String _picture_izquierda_click() throws Exception {

		if (gpsSettings.mode == 8) {

			String s2 = rutinesRef.sendCommand(ba, "RG,7"+BA.ObjectToString(__c.Chr((int)(4))),1);
			 // Encuesta la posicion de la base
			 if ((appHelpers.indexOf(ba,s2,"7=")>0)) {
				 // Only a reply containing "7=" after its first character updates the stored
				 // position, parsing characters 3 to 9; otherwise the step is added to the last
				 // known value.
				 gpsSettings.position = appHelpers.parseDouble(ba,appHelpers.substring(ba,s2,3,10));

			 }

			 if (_radio_mlento.getChecked()) {
				 gpsSettings.position += gpsSettings.increment;// SLOW
			 }
			 else{
				 // Fast moves three times the slow increment.
				 gpsSettings.position += gpsSettings.increment *3;// FAST
			 }

			// Wraps the position into the 0–400 range with a single subtraction; for example,
			// 399.5 plus a step of 1.5 gives 401, which is sent as 1. Exactly 400 stays unwrapped.
			if (gpsSettings.position>400.0) {
				gpsSettings.position -= 400;

			}
			rutinesRef.sendWithProgress(ba,"PV,7="+BA.NumberToString(gpsSettings.position)+":00" +BA.ObjectToString(__c.Chr((int)(4))),1,true,5,"Girando a la Izquierda...");
			rutinesRef.sendWithProgress(ba,"", 1, false, 5, "Girando a la Izquierda...");
			 refreshView();
		}

		else {
			if (gpsSettings.mode==1 && gpsSettings.step <= 3) {
				rutinesRef.sendCommand(ba,"N078"+BA.ObjectToString(__c.Chr((int)(3)))+ appHelpers.endMarker,1);
				if(_radio_mlento.getChecked()){
					// commandFor receives the same text that precedes it, so both literals must
					// change together.
					rutinesRef.sendCommand(ba,"T1B+080"+ commandFor("T1B+080")+BA.ObjectToString(__c.Chr((int)(3)))+  appHelpers.endMarker,1);
				}else{
					rutinesRef.sendCommand(ba,"T1B+127"+ commandFor("T1B+127")+BA.ObjectToString(__c.Chr((int)(3)))+  appHelpers.endMarker,1);

				}

			}
				else if ((gpsSettings.mode==1 && gpsSettings.step > 4) || gpsSettings.mode==5) {
						if (_radio_mlento.getChecked()){// Lento
						showStatus("Girando....");
						rutinesRef._inoutxt_acknak(ba,"*JH+14V+00," + appHelpers.endMarker,0,false,0,"");

						}else{// Fast
							showStatus("Girando....");
							rutinesRef._inoutxt_acknak(ba,"*JH+16V+00," + appHelpers.endMarker,0,false,0,"");
						}

					} else if (gpsSettings.mode == 3) {
							if (_radio_mlento.getChecked()){// Lento
							num = .1;
							rutinesRef.sendCommand(ba,"%R1Q,6004,6004:"+BA.NumberToString(num)+","+BA.NumberToString(num2) + appHelpers.endMarker,1);
							}else{// Fast
								num = .3;
								rutinesRef.sendCommand(ba,"%R1Q,6004,6004:"+BA.NumberToString(num)+","+BA.NumberToString(num2) + appHelpers.endMarker,1);
							}
						}else if (gpsSettings.mode>=9) {
									if (_radio_mlento.getChecked()){// Lento
									  showStatus("Girando....");
									 rutinesRef.sendCommand(ba,"%R1Q,50041,210:0,0,15,0,0,1,1" + appHelpers.endMarker,0);
								}else{// Fast
									showStatus("Girando....");
									 rutinesRef.sendCommand(ba,"%R1Q,50041,210:0,0,30,0,0,1,1" + appHelpers.endMarker,0);
								}
						}

		}


		// Modes matching no branch send nothing; the result is always empty.
		return "";
	}

}
