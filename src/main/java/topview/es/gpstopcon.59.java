package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpstopcon  {
private static gpstopcon mostCurrent = new gpstopcon();

    // Parses a GSV sentence (satellites in view): four fields per satellite after the header.
    public static String parseSatelliteData(BA ba, String mensaje) throws Exception {
        List partes = new List();
        try {
            // Cuts the checksum off, along with the one character before '*'. Replacing ",," with
            // ", ," turns an empty field into a space.
            String sanitizado = s.substring(ba, mensaje,
                    s.indexOf(ba, mensaje, "*") - 1).replace(",,", ", ,");
            partes = s.split(ba, sanitizado, ",");
            s.parseValue(ba, partes.Get(1));
            s.parseValue(ba, partes.Get(2));
            int idx = -1;
            // Stays -1 unless the last field is numeric. It is passed to rgps.convert, and 0 makes
            // new satellites record a fallback SNR.
            if (Common.IsNumber(BA.ObjectToString(partes.Get(partes.getSize() - 1)))) {
                idx = (int) BA.ObjectToNumber(partes.Get(partes.getSize() - 1));
            }
            // More than one second since the previous sentence means a new batch, so the satellite
            // tables are cleared first.
            if (Common.Abs(rutinas.getNowSeconds(ba) - lastTime) > 1.0) {
                rutinas._limpiar_sat(ba);
            }
            // Each satellite uses fields i+1 to i+4: id, elevation, azimuth and SNR.
            for (int i = 3; i <= partes.getSize() - 4; i += 4) {
                String sistema_trama = "";
                if (s.indexOf(ba, mensaje, "GPGSV") > 0) {
                    sistema_trama = "G";
                } else if (s.indexOf(ba, mensaje, "GLGSV") > 0) {
                    sistema_trama = "R";
                } else if (s.indexOf(ba, mensaje, "GBGSV") > 0) {
                    sistema_trama = "B";
                } else if (s.indexOf(ba, mensaje, "GAGSV") > 0) {
                    sistema_trama = "E";
                } else if (s.indexOf(ba, mensaje, "GSGSV") > 0) {
                    sistema_trama = "S";
                } else if (s.indexOf(ba, mensaje, "GQGSV") > 0) {
                    sistema_trama = "Q";
                }
                // Keys combine the system letter and the id, so equal ids from different systems
                // get separate slots.
                String codigo = sistema_trama + BA.ObjectToString(partes.Get(i + 1));
                int ind;
                if (rutinas._pos_matriz(ba, codigo, ini.satIds) != -1 && ini.index != 0) {
                    ind = rutinas._pos_matriz(ba, codigo, ini.satIds);
                } else {
                    // Satellite not yet known: store it at the next free slot
                    ini.satIds[ini.index] = codigo;

                    // A blank or non-numeric field leaves the slot's earlier value in place.
                    if (Common.IsNumber(BA.ObjectToString(partes.Get(i + 2)))) {

                        ini.elevations[ini.index] = (int) s.toNumber(ba,  BA.ObjectToString(partes.Get(i + 2)));

                    }
                    if (Common.IsNumber(BA.ObjectToString(partes.Get(i + 3)))) {

                        ini.azimuths[ini.index] = (int) s.toNumber(ba,  BA.ObjectToString(partes.Get(i + 3)));
                    }
                    if (Common.IsNumber(BA.ObjectToString(partes.Get(i + 4)))) {

                        ini.snrs[ini.index] = (int) s.toNumber(ba,  BA.ObjectToString(partes.Get(i + 4)));
                    }

                    if (ini.snrs[ini.index] != 0) {
                        ini.satNames[ini.index] = rgps.convert(ba, sistema_trama, idx);
                    } else {
                        ini.satNames[ini.index] = "";
                    }

                    if (idx == 0)
                    {
                        ini.snrFallback[ini.index] = ini.snrs[ini.index];

                    }
                    ini.index++;
                    continue;

                }

                if (Common.IsNumber(BA.ObjectToString(partes.Get(i + 4)))) {

                    // Only the first SNR seen for a known satellite becomes its fallback.
                    if (ini.snrFallback[ind] == 0) {
                        ini.snrFallback[ind] = (int) s.toNumber(ba, BA.ObjectToString(partes.Get(i + 4)));
                    }

                    // A repeat report with a signal appends "_" and another converted name.
                    if (ini.snrs[ind] != 0 && ini.snrFallback[ind] != 0) {
                        ini.satNames[ind] = ini.satNames[ind] + "_" + rgps.convert(ba, sistema_trama, idx);
                    } else if (ini.snrs[ind] != 0 && ini.snrFallback[ind] == 0) {
                        ini.satNames[ind] = rgps.convert(ba, sistema_trama, idx);
                    } else if (ini.snrs[ind] == 0 && ini.snrFallback[ind] != 0) {
                        ini.snrs[ind] = ini.snrFallback[ind];
                        ini.satNames[ind] = ini.satNames[ind] + "_" + rgps.convert(ba, sistema_trama, idx);
                    } else {
                        ini.satNames[ind] = "";
                    }

                }
            }

        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
        }
        // Updated even after a failed parse, so the next one-second check starts from here.
        lastTime = rutinas.getNowSeconds(ba);
        return "";
    }
}
