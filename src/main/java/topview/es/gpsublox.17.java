package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsublox {
	private static gpsublox mostCurrent = new gpsublox();
    public static boolean glonassEnabled = false;
    public static boolean beidouEnabled = false;
    public static boolean galileoEnabled = false;
    public static boolean scratchFlagE = false;
    public static int _nivel_rtk = 0;
    public static int _cd_timeout = 0;

    /**
     * Always returns an empty string.
     */
    public static String _opciones_sensor(BA _ba,clsdialog _dlg) throws Exception {
        _dlg.setTitle("Opciones del Sensor");
        _dlg.addNumberField(ini.maskValue,"Masc.Sat\u00e9l.:",2,0,0);
        _dlg.addListField((int) ((_nivel_rtk+1)),"Nivel RTK:","None,68%,95%,99.7%,99.9999%,100%",false,(int) (0));
        _dlg.addCheckBox(glonassEnabled,"Activar GLONNAS.",Common.Colors.Blue,false);
        _dlg.addCheckBox(galileoEnabled,"Usar Galileo",Common.Colors.Blue,false);
        _dlg.addCheckBox(beidouEnabled,"Activar BEIDOU.",Common.Colors.Blue,false);
        _dlg.addCheckBox(scratchFlagE,"Activar SBAS",Common.Colors.Blue,false);
        _dlg.addListField((int) (rutinas._pos_lista(_ba,BA.NumberToString(ini.updateRate),"1,2,5,10")),"Frecuencia(Hz)","1,2,5,10",false,(int) (0));
        _dlg.addNumberField(_cd_timeout,"C.D. TimeOut:",0,0,3);
        // Settings change and messages go out only when showDialog returns nonzero; otherwise
        // every field keeps its value.
        if (_dlg.showDialog()!=0) {
            // Indices 1 to 8 follow the order the fields are added above, so reordering a field
            // means renumbering every read. A non-numeric answer keeps the previous mask.
            if (Common.IsNumber(_dlg.answers[1]))
                ini.maskValue = s.readValue(_ba,_dlg.answers[1]);  // máscara de satélites
            // The list field takes and returns a 1-based position, so one is added when showing it
            // and subtracted here to keep _nivel_rtk in 0 to 5.
            _nivel_rtk = _dlg.values[2]-1;
            glonassEnabled = _dlg.checked[3];
            galileoEnabled = _dlg.checked[4];
            beidouEnabled = _dlg.checked[5];
            scratchFlagE = _dlg.checked[6];
            // The item comes from the fixed list "1,2,5,10", so parsing it cannot fail.
            ini.updateRate = (int) (Double.parseDouble(_dlg.listItems[7]));
            if (Common.IsNumber(_dlg.answers[8]))
                 _cd_timeout = (int) s.readValue(_ba, _dlg.answers[8]);  // C.D. TimeOut
            // Only an upper limit is applied before the value is sent to the rover.
            if (_cd_timeout>176)
                _cd_timeout=176;
            _dlg.showStatus("Configurando ROVER...");
            _cfg_elev_cdtimeout_rover(_ba, (int) ini.maskValue, (int) (_cd_timeout));
            //----nivel RTK
            if (_nivel_rtk==0)
                _enviarmsj_asciihex(_ba,"\\B5\\62\\06\\69\\08\\00\\00\\00\\00\\00\\00\\00\\00\\00\\77\\1B\\B5\\62\\06\\69\\00\\00\\6F\\53",0);
            else if (_nivel_rtk==1)
                _enviarmsj_asciihex(_ba,"\\B5\\62\\06\\69\\08\\00\\00\\00\\01\\00\\00\\00\\00\\00\\78\\21\\B5\\62\\06\\69\\00\\00\\6F\\53",0);
            else if (_nivel_rtk==2)
                _enviarmsj_asciihex(_ba,"\\B5\\62\\06\\69\\08\\00\\00\\00\\02\\00\\00\\00\\00\\00\\79\\27\\B5\\62\\06\\69\\00\\00\\6F\\53",0);
            else if (_nivel_rtk==3)
                _enviarmsj_asciihex(_ba,"\\B5\\62\\06\\69\\08\\00\\00\\00\\03\\00\\00\\00\\00\\00\\7A\\2D\\B5\\62\\06\\69\\00\\00\\6F\\53",0);
            else if (_nivel_rtk==4)
                _enviarmsj_asciihex(_ba,"\\B5\\62\\06\\69\\08\\00\\00\\00\\04\\00\\00\\00\\00\\00\\7B\\33\\B5\\62\\06\\69\\00\\00\\6F\\53",0);
            else if (_nivel_rtk==5)
                _enviarmsj_asciihex(_ba,"\\B5\\62\\06\\69\\08\\00\\00\\00\\05\\00\\00\\00\\00\\00\\7C\\39\\B5\\62\\06\\69\\00\\00\\6F\\53",0);
            _onoff_constelaciones(_ba);
            // A rate outside 1, 2, 5 and 10 falls to the default branch, which sends the same
            // message as the 5 Hz case.
            if (ini.updateRate==1)
                _enviarmsj_asciihex(_ba,"\\B5\\62\\06\\08\\06\\00\\E8\\03\\01\\00\\01\\00\\01\\39",0);
            else if (ini.updateRate==2)
                _enviarmsj_asciihex(_ba,"\\B5\\62\\06\\08\\06\\00\\F4\\01\\01\\00\\01\\00\\0B\\77",0);
            else if (ini.updateRate==5)
                _enviarmsj_asciihex(_ba,"\\B5\\62\\06\\08\\06\\00\\C8\\00\\01\\00\\01\\00\\DE\\6A",0);
            else if (ini.updateRate==10)
                _enviarmsj_asciihex(_ba,"\\B5\\62\\06\\08\\06\\00\\64\\00\\01\\00\\01\\00\\7A\\12",0);
            //por defecto
            else
               _enviarmsj_asciihex(_ba,"\\B5\\62\\06\\08\\06\\00\\C8\\00\\01\\00\\01\\00\\DE\\6A",0);
            //SBAS _ON_OFF
            if (scratchFlagE)
                _enviarmsj_asciihex(_ba,"\\B5\\62\\06\\16\\08\\00\\01\\01\\01\\00\\00\\00\\00\\00\\27\\9F\\B5\\62\\06\\16\\00\\00\\1C\\5A",0);
            else
                _enviarmsj_asciihex(_ba,"\\B5\\62\\06\\16\\08\\00\\00\\01\\01\\00\\00\\00\\00\\00\\26\\97\\B5\\62\\06\\16\\00\\00\\1C\\5A",0);
            _enviarmsj_asciihex(_ba,"\\B5\\62\\06\\09\\0D\\00\\00\\00\\00\\00\\FF\\FF\\00\\00\\00\\00\\00\\00\\17\\31\\BF",0);
            _dlg.showStatus("");
        }
        return "";
    }
}
