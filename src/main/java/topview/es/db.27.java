package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

// Loads records from a text file, splits each line into fields and fills a
// _regmediana for each key not yet in the map.
public class db {
    private static db mostCurrent = new db();

    public static _regmediana currentRecord = null;
    public static Map recordMap = null;

    /**
     * recordMap must be initialized before this call, since the Clear runs outside the try. Errors
     * while reading are only logged, and the result is always an empty string.
     */
    public static String loadRecords(BA ba, String filename) throws Exception {
        List records = new List();
        String ruta = rutinas._extraer_ruta_fichero(ba, filename);
        String nombreFichero = rutinas._extraer_nombre_fichero(ba, filename, true);

        recordMap.Clear();

        File.TextReaderWrapper tr = new File.TextReaderWrapper();
        tr.Initialize(Common.File.OpenInput(ruta, nombreFichero).getObject());

        try {
            while (tr.Ready()) {
                String line = tr.ReadLine();

                // On the first line, drop a leading control or non-ASCII character
                if (recordMap.getSize() == 0) {
                    // This check runs while the map is still empty, not just on the first line, so
                    // it repeats until a record is stored.
                    if (Common.Asc(BA.ObjectToChar(s.firstChars(ba, line, 1L))) <= 122) {
                        if (Common.Asc(BA.ObjectToChar(s.firstChars(ba, line, 1L))) < 20) {
                            line = s.limitLine(ba, line, 2, 500);
                        }
                    } else {
                        line = s.limitLine(ba, line, 2, 500);
                    }
                }

                if (line == null) break;

                // Lines of five characters or fewer are skipped without adding a record.
                if (line.length() > 5) {
                    // Each line needs at least 13 fields. A shorter line throws inside the try,
                    // which stops the load and keeps the records already read.
                    List fieldList = s.splitFields(ba, line, s.fieldCount);

                    // Check if record already exists
                    if (!recordMap.ContainsKey(fieldList.Get(0))) {
                        currentRecord = new _regmediana();
                        currentRecord.Pk = s.decodeValue(ba, BA.ObjectToString(fieldList.Get(0)));
                        currentRecord.Arc_Izq = s.decodeValue(ba, BA.ObjectToString(fieldList.Get(1)));
                        currentRecord.Nulo1 = s.decodeValue(ba, BA.ObjectToString(fieldList.Get(2)));
                        currentRecord.BerIntIzq = s.decodeValue(ba, BA.ObjectToString(fieldList.Get(3)));
                        currentRecord.PendBerIntIzq = s.decodeValue(ba, BA.ObjectToString(fieldList.Get(4)));
                        currentRecord.SemiAncIzq = s.decodeValue(ba, BA.ObjectToString(fieldList.Get(5)));
                        currentRecord.Excentricidad = s.decodeValue(ba, BA.ObjectToString(fieldList.Get(6)));
                        currentRecord.Profundidad = s.decodeValue(ba, BA.ObjectToString(fieldList.Get(7)));
                        currentRecord.SemiAncDer = s.decodeValue(ba, BA.ObjectToString(fieldList.Get(8)));
                        currentRecord.BerIntDer = s.decodeValue(ba, BA.ObjectToString(fieldList.Get(9)));
                        currentRecord.PendBerIntDer = s.decodeValue(ba, BA.ObjectToString(fieldList.Get(10)));
                        currentRecord.Arc_Der = s.decodeValue(ba, BA.ObjectToString(fieldList.Get(11)));
                        currentRecord.Nulo2 = s.decodeValue(ba, BA.ObjectToString(fieldList.Get(12)));

                        // currentRecord ends up holding the last record added.
                        recordMap.Put(currentRecord.Pk, currentRecord);
                    }
                }
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Log(Common.LastException(ba).getMessage());
        }

        // The reader is closed after a caught read error as well.
        tr.Close();
        return "";
    }

}
