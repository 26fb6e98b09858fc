package topview.es;
import anywheresoftware.b4a.BA;

public class gpssatlab  
{
private static gpssatlab mostCurrent = new gpssatlab();
public static double _lastheading = 0.0;

// Stops data logging and shows the stop notification
public static String stopHlogAndNotify(BA ba, clsdialog dialog) throws Exception {
 // Logging is stopped before the stop notification is shown.
 _stophlogging(ba);
       mostCurrent.routines._mnotifystop(ba, dialog);

         return "";
}
// Turns off the HLOG outputs and resets the tracking values
public static String  _stophlogging(BA ba) throws Exception{
// The three HLOG commands go out in one send call, each ended by the command terminator.
mostCurrent.routines._sendcommand(ba,"HLOG COM1 OFF"+mostCurrent.helpers._commandterminator+"HLOG IMU 0"+mostCurrent.helpers._commandterminator+mostCurrent.helpers._commandterminator+"HLOG IMD 0"+mostCurrent.helpers._commandterminator,(int) (0));
_lastspeed = 0.0;
_lastheading = 0.0;
_distancetraveled = 0.0;
mostCurrent.settings._headingcorrection = 0.0;
mostCurrent.settings._signalthreshold = -54;
return "";
}
}
