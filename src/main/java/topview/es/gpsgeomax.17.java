package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsgeomax
{
	private static gpsgeomax mostCurrent = new gpsgeomax();

	public static String startLog(BA ba, clsdialog showDialog) throws Exception
    {
        resetReceiver(ba);
        rutinas.startRecording(ba, showDialog);
        return "";
    }
    
    public static String stopLog(BA ba, clsdialog showDialog) throws Exception 
    {
        List cmds = new List();
        String chk = checksumHex(ba, "PLEIQ,LOG,0,200");
        String cmd = "$PLEIQ,LOG,0,200*" + chk + s.lineEnd;
        
        String res = rutinas.sendCommand(ba, cmd, 1);
        
        // Must run before the general LOG test, because this reply also contains "PLEIR,LOG,". A
        // match at position 0 is not counted.
        if (s.indexOf(ba, res, "PLEIR,LOG,0,0,0,") > 0) 
        {
            showDialog.showMessage("No hay Grabación Activa...");
        } 
        else if (s.indexOf(ba, res, "PLEIR,LOG,") > 0) 
        {
            // Drops "$" and renames the tag to PLEIS so the new checksum covers only the body.
            // Turning "*" into a comma splits the old checksum off as the last field.
            res = res.replace("$PLEIR", "PLEIS").replace("*", ",");
            
            List arr = s.split(ba, res, ",");
            arr.Set(2, 0); // poner a 0 para que pare
            // Drops the old checksum; a new one is computed below.
            arr.RemoveAt(arr.getSize() - 1); 
            
            String msg = s.join(ba, arr, ",");
            String msgChk = checksumHex(ba, msg);
            String fullLogCmd = "$" + msg + "*" + msgChk + s.lineEnd;
            
            String logRes = rutinas.sendCommand(ba, fullLogCmd, 1);
            
            if (s.indexOf(ba, logRes, "ACK,LOG,0") > 0) 
            {
                Common.Msgbox("Grabación PARADA", "", ba);
            } 
            else 
            {
                Common.Msgbox("¡Imposible DesActivar LOG!", "", ba);
            }
        }
        return "";
    }
    
    public static String resetReceiver(BA ba) throws Exception 
    {
        // Envía PLEIS,STP al receptor y restablece los valores de ini.
        String chk = checksumHex(ba, "PLEIS,STP,0,0");
        String cmd = "$PLEIS,STP,0,0*" + chk + s.lineEnd;
        
        // The reply is ignored, so the ini values are reset whatever the receiver answers.
        rutinas.sendCommand(ba, cmd, 1);
        
        ini.baseValue = 0.0;
        ini.signalLevel = -54;
        
        return "";
    }
}
