package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpssouth
{
    private static gpssouth mostCurrent = new gpssouth();

/**
 * Returns true only on the path that stores the entered values.
 */
public static boolean _cfgbas1_m1(BA _ba,clsdialog _clsdialog)throws Exception{ 
_clsdialog.setMessage("Configurando BASE...");
// configureGps runs before the byte commands, which are then sent in this fixed order.
configureGps(_ba);
_clsdialog.setMessage("Configurando BASE...");
_enviarmsj_asciihex(_ba,"\\24\\35\\CA\\01\\00\\00\\DA",1);
_clsdialog.setMessage("Configurando BASE...");
_enviarmsj_asciihex(_ba,"\\02\\00\\4A\\00\\4A\\03",1);
_enviarmsj_asciihex(_ba,"\\02\\00\\64\\11\\00\\00\\00\\03\\00\\01\\00\\07\\08\\FF\\00\\00\\00\\00\\00\\00\\00\\87\\03\\24\\3B\\C4\\01\\00\\03\\D9\\02\\00\\64\\26\\00\\00\\00\\03\\00\\01\\00\\07\\05\\FF\\00\\00\\00\\00\\02\\04\\01\\04\\00\\00\\07\\05\\FF\\01\\00\\00\\00\\01\\06\\0A\\03\\07\\00\\00\\01\\0A\\01\\00\\D7\\03",1);
// Antenna settings form
_clsdialog.addHeader("Tipo de Antena");
_clsdialog.addChoice(mostCurrent._gpssettings._antennatype,"Medici\u00f3n:","Vertical,Inclinada",false,0);
_clsdialog.addNumber(mostCurrent._gpssettings._antennaheight,"Altura Antena ",0.0,0.0,3);
_clsdialog.addNumber(mostCurrent._gpssettings._antennaradio,"Radio Antena:",0.0,0.0,3);
_clsdialog.addNumber(mostCurrent._gpssettings._antennaoffset,"OffSet Antena:",0.0,0.0,3);
_clsdialog.addNumber(mostCurrent._gpssettings._minelevation,"Elevaci\u00f3n m\u00ednima:",0.0,0.0,0);
boolean result;
// Index 0 returns false and leaves every stored setting and the progress message unchanged.
if (_clsdialog.getSelectedIndex()==0) { 
result = false;
} else {
// Indexes follow the order the fields were added: header 0, choice 1, numbers 2 to 5. Reordering
// the add calls means changing these indexes too.
mostCurrent._gpssettings._antennatype = _clsdialog._results[1];
// Only numeric entries overwrite the stored values
if (Common.IsNumber(_clsdialog._values[2])) { 
mostCurrent._gpssettings._antennaheight = mostCurrent._appsouth._converttext(_ba,_clsdialog._values[2]);
}
if (Common.IsNumber(_clsdialog._values[3])) { 
mostCurrent._gpssettings._antennaradio = mostCurrent._appsouth._converttext(_ba,_clsdialog._values[3]);
}
if (Common.IsNumber(_clsdialog._values[4])) { 
mostCurrent._gpssettings._antennaoffset = mostCurrent._appsouth._converttext(_ba,_clsdialog._values[4]);
}
if (Common.IsNumber(_clsdialog._values[5])) { 
mostCurrent._gpssettings._minelevation = mostCurrent._appsouth._converttext(_ba,_clsdialog._values[5]);
}
_clsdialog.setMessage("");
result = true;
}
return result;
}
}
