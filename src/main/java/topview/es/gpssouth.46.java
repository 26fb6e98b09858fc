package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpssouth {
	private static gpssouth mostCurrent = new gpssouth();
	public static String  _rgpgsv_old(BA ba, String nmea) throws Exception{
		anywheresoftware.b4a.objects.collections.List tempBar = new anywheresoftware.b4a.objects.collections.List();
		String tmp="";
		try {
			// Turning the checksum marker into a comma splits the checksum into its own last
			// field, so it is not fused with the final SNR.
			tmp=nmea.replace("*", ",");
			tempBar = mostCurrent.appHelpers.split(ba,tmp,",");
			mostCurrent.appHelpers.parseInt(ba,tempBar.Get(1));
			// Only message 1 of a GPGSV sequence clears the satellite list; other talkers only
			// append.
			if (mostCurrent.appHelpers.parseInt(ba,tempBar.Get(2))==1){
				if (mostCurrent.appHelpers.indexOf(ba,nmea,"GPGSV")>0)
					mostCurrent.routines._limpiar_sat(ba);
			}
			// Each satellite takes four fields, i+1 to i+4. With one satellite the fields are 0-3
			// header, 4-7 satellite, 8 checksum: size 9, bound 5, so only i=3 runs.
			for (int i= 3; i<= tempBar.getSize()-4; i+=4){
				if (mostCurrent.appHelpers.compare(ba,BA.ObjectToString(tempBar.Get(i+1)))>0){
					if (mostCurrent.appHelpers.indexOf(ba,nmea,"GLGSV")>0)
						mostCurrent.settings.labels[mostCurrent.settings.nextIndex]="G"+BA.ObjectToString(tempBar.Get(i+1));
					else if (mostCurrent.appHelpers.indexOf(ba,nmea,"GBGSV")>0)
						mostCurrent.settings.labels[mostCurrent.settings.nextIndex]="B"+BA.ObjectToString(tempBar.Get(i+1));
					else if (mostCurrent.appHelpers.indexOf(ba,nmea,"GAGSV")>0)
						mostCurrent.settings.labels[mostCurrent.settings.nextIndex]="E"+BA.ObjectToString(tempBar.Get(i+1));
					else if (mostCurrent.appHelpers.indexOf(ba,nmea,"GSGSV")>0)
						mostCurrent.settings.labels[mostCurrent.settings.nextIndex]="S"+BA.ObjectToString(tempBar.Get(i+1));
					else if (mostCurrent.appHelpers.indexOf(ba,nmea,"GQGSV")>0)
						mostCurrent.settings.labels[mostCurrent.settings.nextIndex]="Q"+BA.ObjectToString(tempBar.Get(i+1));
					else
						mostCurrent.settings.labels[mostCurrent.settings.nextIndex]=BA.ObjectToString(tempBar.Get(i+1));
				
					// Empty or non-numeric fields leave that slot's earlier value in place.
					if (Common.IsNumber(BA.ObjectToString(tempBar.Get(i+2))))
						mostCurrent.settings.elevations[mostCurrent.settings.nextIndex]=(int) mostCurrent.appHelpers.toNumber(ba,BA.ObjectToString(tempBar.Get(i+2)));
					if (Common.IsNumber(BA.ObjectToString(tempBar.Get(i+3))))			
						mostCurrent.settings.azimuths[mostCurrent.settings.nextIndex]=(int) mostCurrent.appHelpers.toNumber(ba,BA.ObjectToString(tempBar.Get(i+3)));
					if (Common.IsNumber(BA.ObjectToString(tempBar.Get(i+4))))		
						mostCurrent.settings.snrs[mostCurrent.settings.nextIndex]=(int) mostCurrent.appHelpers.toNumber(ba,BA.ObjectToString(tempBar.Get(i+4)));

					//contatore indici
					mostCurrent.settings.nextIndex++;
				}
			}

			return "";
		}
		catch (Exception e){
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			// Errors are only logged; the caller gets the same empty string as on success.
			Common.Log(Common.LastException(ba).getMessage());
		}
		return "";
	}

}
