package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class modexpper {
    private static modexpper mostCurrent = new modexpper();

        // Writes every profile record as one comma-separated line; records whose Base holds "*GPS"
        // get the satellite count, solution quality, PDOP and UTC appended.
        public static String writeGpsLine(BA ba, clsdialog pDialog) throws Exception {
        index = 0;
        while (index < mostCurrent.record.records.getSize()) {
            mostCurrent.record.profile = (db._regperfil) mostCurrent.record.records.Get(index);
            // Only a match past the first character counts, so a Base that starts with "*GPS" goes
            // to the plain branch.
            if (mostCurrent.helper.indexOfToken(ba, mostCurrent.record.profile.Base, "*GPS")> 0) {
                List _stok = new List();
                _stok = mostCurrent.helper.splitToList(ba, mostCurrent.record.profile.Base, ",");
                // Items 2 to 5 are read without a size check, so a "*GPS" Base needs at least six
                // comma-separated items.
                String _numsat = BA.ObjectToString(_stok.Get((int) (2)));
                String _calidsol = BA.ObjectToString(_stok.Get((int) (3)));
                String _pdopsol = BA.ObjectToString(_stok.Get((int) (4)));
                String _utcsol = BA.ObjectToString(_stok.Get((int) (5)));
                // Codes 1 to 4 become eleven-character labels, code 0 a ten-character one; any
                // other code is written as it stands.
                if ((_calidsol).equals("0")) {
                    _calidsol = "Sin Soluc.";
                }else 
                if ((_calidsol).equals("1")) {
                    _calidsol = "Navegación ";
                }else 
                if ((_calidsol).equals("2")) {
                    _calidsol = "Flotante   ";
                }else 
                if ((_calidsol).equals("3")) {
                    _calidsol = "Precisión  ";
                }else 
                if ((_calidsol).equals("4")) {
                    _calidsol = "Diferencial";
                }
                line = mostCurrent.record.profile.Pk+","+BA.NumberToString(mostCurrent.record.profile.Dist_Eje)+","+mostCurrent.helper.formatField(ba, mostCurrent.record.profile.Z,(int) (3),(int) (12))+","+mostCurrent.record.profile.Cod+","+mostCurrent.helper.formatField(ba, mostCurrent.record.profile.Azimut_Lat,(int) (10),(int) (20))+","+mostCurrent.helper.formatField(ba, mostCurrent.record.profile.Cenital_Lon,(int) (10),(int) (20))+","+mostCurrent.helper.formatField(ba, mostCurrent.record.profile.DistG_Alt,(int) (3),(int) (20));
                // In GPS lines, Inst and Jalon follow the "*GPS: " marker, after the coordinates;
                // plain lines put them straight after Base.
                line = line+",*GPS: ,"+mostCurrent.helper.formatField(ba, mostCurrent.record.profile.Inst,(int) (3),(int) (5))+","+mostCurrent.helper.formatField(ba, mostCurrent.record.profile.Jalon,(int) (3),(int) (7))+","+_numsat+","+_calidsol+","+_pdopsol+","+_utcsol;
                // Items 6 to 9 are read below, so ten items are needed
                if (_stok.getSize()>=10) {
                    line = line+" , "+BA.ObjectToString(_stok.Get((int) (6)))+" , "+BA.ObjectToString(_stok.Get((int) (7)))+" , "+BA.ObjectToString(_stok.Get((int) (8)))+" , "+BA.ObjectToString(_stok.Get((int) (9)));
                }
            }else {
                // Base is written as it stands here, and Azimut_Lat and Cenital_Lon go through
                // formatFieldBool.
                line = mostCurrent.record.profile.Pk+","+BA.NumberToString(mostCurrent.record.profile.Dist_Eje)+","+mostCurrent.helper.formatField(ba, mostCurrent.record.profile.Z,(int) (3),(int) (12))+","+mostCurrent.record.profile.Cod+","+mostCurrent.record.profile.Base+","+mostCurrent.helper.formatField(ba, mostCurrent.record.profile.Inst,(int) (3),(int) (5))+","+mostCurrent.helper.formatField(ba, mostCurrent.record.profile.Jalon,(int) (3),(int) (7))+","+mostCurrent.helper.formatFieldBool(ba, mostCurrent.record.profile.Azimut_Lat,(boolean) (true))+","+mostCurrent.helper.formatFieldBool(ba, mostCurrent.record.profile.Cenital_Lon,(boolean) (true))+","+mostCurrent.helper.formatField(ba, mostCurrent.record.profile.DistG_Alt,(int) (3),(int) (10));
            }
            // Every line ends with lineEnd, the last one included.
            writer.Write(line+mostCurrent.helper.lineEnd);
            pDialog.setStatus("Escribiendo Pk "+mostCurrent.record.profile.Pk);
            index++;
        }
        return "";
    }
}
