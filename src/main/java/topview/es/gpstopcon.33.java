package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpstopcon {
private static gpstopcon mostCurrent = new gpstopcon();

// Sends the numbered command sequence that chains the given device to the current terminal at the given rate.
public static String _daisy_chain_on(BA ba,String _device,long _baud) throws Exception{
rutinas._sendcommand(ba,"#OFF#"+s._lineterminator,1);
rutinas._sendcommand(ba,"%0%set,cur/term/echo,/dev/null"+s._lineterminator,1);
rutinas._sendcommand(ba,"%1%set,cur/term/imode,cmd"+s._lineterminator,1);
rutinas._sendcommand(ba,"%2%dm,dev/"+_device+s._lineterminator,1);
rutinas._sendcommand(ba,"%3%set,dev/"+_device+"/rate,"+BA.NumberToString(_baud)+s._lineterminator,1);
rutinas._sendcommand(ba,"%4%set,dev/"+_device+"/echo,/dev/null"+s._lineterminator,1);
rutinas._sendcommand(ba,"%5%set,dev/"+_device+"/imode,echo"+s._lineterminator,1);
rutinas._sendcommand(ba,"%6%set,dev/"+_device+"/echo,/cur/term"+s._lineterminator,1);
// Chr(34) wraps #OFF# in double quotes; it is the same string this routine sends first.
rutinas._sendcommand(ba,"%7%set,cur/term/eoff,"+BA.ObjectToString(Common.Chr(34))+"#OFF#"+BA.ObjectToString(Common.Chr(34))+s._lineterminator,1);
rutinas._sendcommand(ba,"%8%set,cur/term/imode,echo"+s._lineterminator,1);
// Sent last, so the terminal echoes to the device only after both directions are set.
rutinas._sendcommand(ba,"%9%set,cur/term/echo,/dev/"+_device+s._lineterminator,1);
return "";
}
public static String  _showdialog(BA ba,topview.es.clsdialog _d) throws Exception{
// Reset on every call, so the dialog always opens with base value 0 and threshold -54.
_resetsettings(ba);
rutinas._displaydialog(ba,_d);
return "";
}
public static String  _resetsettings(BA ba) throws Exception{
rutinas._sendcommand(ba,"%%dm"+s._lineterminator,1);
ini._basevalue = 0.0;
ini._threshold = -54;
return "";
}
}
