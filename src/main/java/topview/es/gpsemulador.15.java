package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsemulador {
    private static gpsemulador mostCurrent = new gpsemulador();

/**
 * Always returns an empty string; the outcome reaches the user only through a message box.
 */
public static String _checkcardstatus(BA _ba) throws Exception{
String _msgt = "";
List _sipx = null;
double _npcmcia = 0;
double _nmemo = 0;
 // Query the card status and check the reply
mostCurrent._rutinas._sendcommand(_ba,BA.ObjectToString(("$PASHQ,FLS,0"+"\n")),1);
if (mostCurrent._helpers._containstext(_ba,BA.ObjectToString(("$PASHR,FLS,000003,003,03,SIT1,095641850,001666,SIT2,095721707,000187,SIT3,095721803,000051*2A")),BA.ObjectToString("$PASHR,FLS,"))>0) { 
_sipx = new List();
// Indexes start at 0, so "$PASHR" is 0 and "FLS" is 1; "000003" at index 2 reads as 3 and "003" at
// index 3 reads as 3.
_sipx = mostCurrent._helpers._split(_ba,BA.ObjectToString(("$PASHR,FLS,000003,003,03,SIT1,095641850,001666,SIT2,095721707,000187,SIT3,095721803,000051*2A")),",");
 // Field 2: free memory in Kbytes, field 3: number of files
_nmemo = (double)(BA.ObjectToNumber(_sipx.Get((int) (2))));
_npcmcia = (double)(BA.ObjectToNumber(_sipx.Get((int) (3))));
Common.Msgbox(BA.ObjectToString(("Memoria Libre: "+ mostCurrent._helpers._formatnumber(_ba,_nmemo,(int) (1),(int) (15)) +" Kbytes\n" +"N\u00ba"+" de Fich.: "+mostCurrent._helpers._formatnumber(_ba,_npcmcia,(int) (0),(int) (15)))),BA.ObjectToCharSequence("Estado de la Tarjeta PCMCIA"),_ba);
 }else {
// Shows the sent command beside the received text.
_msgt = BA.ObjectToString(("Enviando: "+"\n"+ BA.ObjectToString(("$PASHQ,FLS,0"+"\n")) +"\n"+"\n"+"Recibiendo: "+"\n"+ BA.ObjectToString(("$PASHR,FLS,000003,003,03,SIT1,095641850,001666,SIT2,095721707,000187,SIT3,095721803,000051*2A"))));
Common.Msgbox(BA.ObjectToCharSequence(_msgt),BA.ObjectToCharSequence("ERROR"),_ba);
 };
return "";
}
}
