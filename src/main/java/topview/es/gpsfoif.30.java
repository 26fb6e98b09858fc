package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsfoif {
    private static gpsfoif mostCurrent = new gpsfoif();
    public static boolean
    _set_rover_a20(BA ba, int siono, clsdialog dialog) throws Exception {
        byte[] b = new byte[6]; boolean h=false; String a_rx="";
        b[0]= hexToByte(ba,"5E"); b[1]= hexToByte(ba,"71"); b[2]= hexToByte(ba,"8E");
        // The last byte holds the checksum of the five bytes before it.
        b[3]=hexToByte(ba,"01");b[4]= (byte) siono; b[5]=_sumfoif_a20(ba,b);
        double ti = mostCurrent.rutinasHelper.getNowSeconds(ba);
        int est=0;
        // keep sending until the answer arrives, the status is 27 or 10 seconds have passed
        while (!((mostCurrent.stringUtils.findIndex(ba,a_rx,"\\71\\8E") >0 ) || (est==27)) &&
                !(Common.Abs(mostCurrent.rutinasHelper.getNowSeconds(ba) - ti)>10) ) {
            est=(mostCurrent.rutinasHelper.getStatus(ba));

            a_rx=(_inoutbytes_a20(ba,b, 1));
            //   mensaje
            dialog.setMessage("Sensor Modo Rover...");
        }
        if (mostCurrent.stringUtils.findIndex(ba,a_rx,"\\71\\8E")>0) {h=true;} else {Common.Msgbox("Imposible Imponer Modo ROVER","Error:",ba);}
        return h;
    }
    public static byte _sumfoif_a20(BA ba,byte[] data) throws Exception {
        byte b = 0; //Funcion SUM
        int i = 0,i3 = 0;
        int step1 = 1;
        // Stops one byte before the end so the checksum slot itself is left out; a 6-byte frame
        // covers indices 0 to 4.
        int limit1 = (int) (data.length + 0 - 1 - 1);
        i3 = 0;

        // XOR of every byte except the last one
        for (i =0; (step1 > 0 && i <= limit1) || (step1 < 0 && i >= limit1) ; i = ((int)(0 + i + step1)) ) {
            // (a OR b) AND NOT (a AND b) is a XOR b, so this folds each byte into the running
            // checksum.
            i3 = Common.Bit.And(Common.Bit.Not(Common.Bit.And(i3,  data[i])), Common.Bit.Or(i3, data[i]));
        }

        // Negative bytes sign-extend into the int, so only the low 8 bits are kept.
        b = (byte) (Common.Bit.And(i3,  hexToByte(ba,"FF")));




        return b;
    }
    public static int checksumInts(BA ba,int[] data) throws Exception {
        int i2 = 0;


        int step1 = 1;
        // Sums from index 1 up to length minus 3, skipping the first entry and the last two; with
        // 6 entries that is indices 1 to 3.
        int limit1 = (int) (data.length + 0 - 3);

        for (int i =step1; (step1 > 0 && i <= limit1) || (step1 < 0 && i >= limit1) ; i = ((int)(0 + i + step1)) ) {
            i2 = (i2+data[i]);if (i2 >256) {i2=i2-256;}
        }
        return i2;
    }

    public static String _tipo_radio_a20(BA ba, clsdialog dialog) throws Exception {
        String ls_temp="";
        String ret_a="";
        int est=0;
        String a_rx=""; 
        double ti = mostCurrent.rutinasHelper.getNowSeconds(ba);
        List a_frm=new List();
        try { byte[] b=_conv_txthex_a_dec(ba,"\\5E\\42\\BD\\00\\A1");
             // keep asking until the answer arrives, the status is 27 or 10 seconds have passed
             while (!((mostCurrent.stringUtils.findIndex(ba,a_rx,"\\42\\BD")>0) || (est==27)) &&
                    !(Common.Abs(mostCurrent.rutinasHelper.getNowSeconds(ba) - ti)>10) )  {
                est=(mostCurrent.rutinasHelper.getStatus(ba));
                a_rx=(_inoutbytes_a20(ba,b, 1));
                dialog.setMessage("Consultando Tipo de Radio...");
            }
            if (mostCurrent.stringUtils.findIndex(ba,a_rx,"\\42\\BD")>0) {
                a_frm=(mostCurrent.stringUtils.splitParts(ba,a_rx,"\\"));
                // A type of "20" carries four more hex fields (7 to 10), which are turned into
                // characters and joined.
                if (a_frm.Get(5).equals("20")) {
                    ls_temp=(BA.ObjectToString(Common.Chr(hexToByte(ba,BA.ObjectToString(a_frm.Get(7))))))+(BA.ObjectToString(Common.Chr(hexToByte(ba,BA.ObjectToString(a_frm.Get(8))))))+(BA.ObjectToString(Common.Chr(hexToByte(ba,BA.ObjectToString(a_frm.Get(9))))))+(BA.ObjectToString(Common.Chr(hexToByte(ba,BA.ObjectToString(a_frm.Get(10))))));
                    ret_a=(BA.ObjectToString(a_frm.Get(5)))+ (mostCurrent.stringUtils.separator)+ (BA.ObjectToString(a_frm.Get(6)))+ (mostCurrent.stringUtils.separator)+ (ls_temp);
                }
                else {
                    ret_a=(BA.ObjectToString(a_frm.Get(5)))+ (mostCurrent.stringUtils.separator)+ (BA.ObjectToString(a_frm.Get(6)))+ (mostCurrent.stringUtils.separator)+ (BA.ObjectToString(a_frm.Get(7)));
                }
            }
        } catch (Exception e) {
            (ba.processBA != null? ba.processBA : ba).setLastException(e); }
        return ret_a;
    }
    public static int[] parseIntList(BA ba,String text) throws Exception {
        List tokens = new List();
        tokens=(mostCurrent.stringUtils.splitParts(ba,text,"\\"));
        // Token 0 is dropped, so the result has one entry fewer than the tokens.
        int[] result = new int[(tokens.getSize() - 1)];
        int step1 = 1;
        int limit1 = (int) (tokens.getSize() + 0 - 1);
        for (int i =step1; (step1 > 0 && i <= limit1) || (step1 < 0 && i >= limit1) ; i = ((int)(0 + i + step1)) ) {
            result[i - 1] = (int) BA.ObjectToNumber(tokens.Get(i));
        }
        return result;
    }
}
