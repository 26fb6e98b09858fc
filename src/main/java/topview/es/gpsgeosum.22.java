package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsgeosum {
    private static gpsgeosum mostCurrent = new gpsgeosum();

    /**
     * Parses a geo-summary string. A '@' counts as ',', the first 13 characters are skipped,
     * and the text up to the first ',' holds the number of entries. Each entry after that holds
     * a label, three integer values and a type code, which are stored in the settings arrays.
     * Always returns an empty string.
     */
    public static String parseGeoSum(BA ba, String _geosum) throws Exception{
        String _keystr = "";
        int _i = 0;
        try {
            // Strings shorter than 25 characters return at once and leave every settings field
            // unchanged.
            if (_geosum.length()<25) {return "";};
            _keystr = _geosum.replace("@",",");
            _keystr = mostCurrent.helpers._right(ba,_keystr,mostCurrent.helpers._len(ba,_keystr)-13);
            // The arrays are written without a bounds check, so they must have more slots than
            // this count.
            mostCurrent.settings._count = mostCurrent.helpers._toint(ba,mostCurrent.helpers._mid(ba,_keystr,(int) (1),mostCurrent.helpers._instr(ba,_keystr,",")-1));
            _keystr = mostCurrent.helpers._right(ba,_keystr,mostCurrent.helpers._len(ba,_keystr)-mostCurrent.helpers._instr(ba,_keystr,"{"));
            _i = 1;
            // Entries fill slots 1 to count and never touch slot 0. The loop also ends early once
            // no ',' remains, so fewer than count slots may be written.
            while (_i<=mostCurrent.settings._count && mostCurrent.helpers._instr(ba,_keystr,",")>=0) {
                mostCurrent.settings._labels[_i] = mostCurrent.helpers._mid(ba,_keystr,(int) (1),mostCurrent.helpers._instr(ba,_keystr,",")-1);
                _keystr = mostCurrent.helpers._right(ba,_keystr,mostCurrent.helpers._len(ba,_keystr)-mostCurrent.helpers._instr(ba,_keystr,","));
                mostCurrent.settings._firstvalues[_i] = (int) mostCurrent.helpers._val(ba,mostCurrent.helpers._mid(ba,_keystr,(int) (1),mostCurrent.helpers._instr(ba,_keystr,",")-1));
                _keystr = mostCurrent.helpers._right(ba,_keystr,mostCurrent.helpers._len(ba,_keystr)-mostCurrent.helpers._instr(ba,_keystr,","));
                mostCurrent.settings._secondvalues[_i] = (int) mostCurrent.helpers._val(ba,mostCurrent.helpers._mid(ba,_keystr,(int) (1),mostCurrent.helpers._instr(ba,_keystr,",")-1));
                // The third value follows a '{' rather than a ',', so this cut skips up to that
                // brace.
                _keystr = mostCurrent.helpers._right(ba,_keystr,mostCurrent.helpers._len(ba,_keystr)-mostCurrent.helpers._instr(ba,_keystr,"{"));
                mostCurrent.settings._thirdvalues[_i] = (int) mostCurrent.helpers._val(ba,mostCurrent.helpers._mid(ba,_keystr,(int) (1),mostCurrent.helpers._instr(ba,_keystr,",")-1));
                // These three cuts discard the three fields between the third value and the type
                // code.
                _keystr = mostCurrent.helpers._right(ba,_keystr,mostCurrent.helpers._len(ba,_keystr)-mostCurrent.helpers._instr(ba,_keystr,","));
                _keystr = mostCurrent.helpers._right(ba,_keystr,mostCurrent.helpers._len(ba,_keystr)-mostCurrent.helpers._instr(ba,_keystr,","));
                _keystr = mostCurrent.helpers._right(ba,_keystr,mostCurrent.helpers._len(ba,_keystr)-mostCurrent.helpers._instr(ba,_keystr,","));
                int _vtype = mostCurrent.helpers._toint(ba,mostCurrent.helpers._mid(ba,_keystr,(int) (1),mostCurrent.helpers._instr(ba,_keystr,"},")-1));
                if (_vtype==0)
                { mostCurrent.settings._codes[_i] = "CA";} 
                else if (_vtype==1)
                { mostCurrent.settings._codes[_i] = "P1";} 
                else if (_vtype==2)
                { mostCurrent.settings._codes[_i] = "P2";} 
                else 
                { mostCurrent.settings._codes[_i] = mostCurrent.helpers._padleft(ba,mostCurrent.helpers._numberformat(ba,_vtype,0,5),5L);};
                // Without a following "},{" the current entry is the last one.
                if (mostCurrent.helpers._instr(ba,_keystr,"},{")<=0) {
                    break;
                }
                else {
                    _keystr = mostCurrent.helpers._right(ba,_keystr,mostCurrent.helpers._len(ba,_keystr)-mostCurrent.helpers._instr(ba,_keystr,"},{")-2);
                };
                _i = _i+1;
            }
;
            // This takes the header count even when fewer entries were parsed. An exception skips
            // it and keeps the earlier saved count.
            mostCurrent.settings._savedcount = mostCurrent.settings._count;
        }
        catch (Exception e20) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e20);
            // Errors are only logged, and slots already filled stay written.
            Common.Log(Common.LastException(ba).getMessage());
        };
        return "";
    }
}
