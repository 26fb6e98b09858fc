package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpstopcon
{
	private static gpstopcon mostCurrent = new gpstopcon();

    /**
    * Parsea sentencias GSV (Satellites in View) y actualiza el array de satélites.
    * 
    * Estructura de GSV:
    * $--GSV,<total_msgs>,<msg_num>,<total_svs>, <prn>,<elev>,<azim>,<snr>,...
    */
    public static String _rgpgsv_old(BA ba, String sentence) throws Exception{
        
        List f;
    
        f = new List();
        try {
            // 1) Normalizar y dividir campos
            sentence = sentence.replace("*", ",");
            // Turning the checksum marker into a separator puts the checksum in its own field, so
            // the last SNR reads cleanly: "...,42*7A" splits into "42" and "7A".
            f = s.splitLine(ba, sentence, ",");
    
            // 2) Si es la primera parte del bloque GPGSV, se limpian los satélites
            s.toInt(ba, f.Get(1));
            // Field 2 is the message number, so the stored satellites are cleared only on the
            // first GPGSV message of a block.
            if (s.toInt(ba, f.Get(2)) == 1) {
                if (s.countTag(ba, sentence, "GPGSV") > 0) {
                    rutinas._limpiar_sat(ba);
                }
            }
    
            // 3) Bucle para leer cada grupo de 4 campos: PRN, elevación, azimut y SNR
            int endIndex = f.getSize() - 4;
            // Groups start after the header: with i = 3, the PRN is at field 4 and the SNR at
            // field 7.
            for (int i = 3; i <= endIndex; i += 4) {
                if (s.indexOfTalker(ba, BA.ObjectToString(f.Get(i + 1))) > 0) {
                    // The talker tag sets a one-letter prefix on the ID; any other talker keeps
                    // the bare PRN.
                    if (s.countTag(ba, sentence, "GLGSV") > 0) {
                        ini.satelliteIds[ini.satelliteCount] = "G" + BA.ObjectToString(f.Get(i + 1));
                    } else if (s.countTag(ba, sentence, "GBGSV") > 0) {
                        ini.satelliteIds[ini.satelliteCount] = "B" + BA.ObjectToString(f.Get(i + 1));
                    } else if (s.countTag(ba, sentence, "GAGSV") > 0) {
                        ini.satelliteIds[ini.satelliteCount] = "E" + BA.ObjectToString(f.Get(i + 1));
                    } else if (s.countTag(ba, sentence, "GSGSV") > 0) {
                        ini.satelliteIds[ini.satelliteCount] = "S" + BA.ObjectToString(f.Get(i + 1));
                    } else if (s.countTag(ba, sentence, "GQGSV") > 0) {
                        ini.satelliteIds[ini.satelliteCount] = "Q" + BA.ObjectToString(f.Get(i + 1));
                    } else {
                        ini.satelliteIds[ini.satelliteCount] = BA.ObjectToString(f.Get(i + 1));
                    }
    
                    // Elevación, Azimut y SNR
                    if (Common.IsNumber(BA.ObjectToString(f.Get(i + 2)))) {
                        ini.elevations[ini.satelliteCount] = (int)s.parseNumber(ba, BA.ObjectToString(f.Get(i + 2)));
                    }
                    if (Common.IsNumber(BA.ObjectToString(f.Get(i + 3)))) {
                        ini.azimuths[ini.satelliteCount]   = (int)s.parseNumber(ba, BA.ObjectToString(f.Get(i + 3)));
                    }
                    if (Common.IsNumber(BA.ObjectToString(f.Get(i + 4)))) {
                        ini.snrs[ini.satelliteCount] = (int)s.parseNumber(ba, BA.ObjectToString(f.Get(i + 4)));
                    }
                    // The count advances only for stored groups, so all four arrays stay aligned
                    // by index.
                    ini.satelliteCount++;
                }
            }
            return "";
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
        }
        return "";
    }

}
