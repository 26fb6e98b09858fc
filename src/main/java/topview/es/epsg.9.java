package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Each parse call appends to _description, so clauses show in parse order. Nothing here clears it.
 */
public class epsg extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public String _description = "";

    // Reads a linear unit clause: [name, factor
    public String _parselinearunit(wktstringtokenizer tokenizer)
            throws Exception {
        tokenizer._expect("[");
        String name = tokenizer._readquoted();
        tokenizer._expect(",");
        tokenizer._advance();
        double factor = tokenizer._readdouble();
        _description = _description + textutils._linebreak + textutils._separator + "Unidad Linear: " + name + ":"
                + textutils._formatnumber(getActivityBA(), factor, 5, 15);
        _parseauthority(tokenizer);
        return "";
    }

    // Reads a prime meridian clause: [name, longitude with an optional authority
    public String _parseprimemeridian(wktstringtokenizer tokenizer)
            throws Exception {
        tokenizer._expect("[");
        String name = tokenizer._readquoted();
        tokenizer._expect(",");
        tokenizer._advance();
        double longitude = tokenizer._readdouble();
        _description = _description + textutils._linebreak
                + "---- Primer Meridiano: " + name + " ----";
        _description = _description + textutils._linebreak + textutils._separator + "Longitud: "
                + textutils._formatnumber(getActivityBA(), longitude, 7, 15);
        // Steps past the longitude. A comma means an authority follows; otherwise nothing more is
        // read here.
        tokenizer._advance();
        if (tokenizer._currenttoken()
                .equals(",")) {
            List parts = new List();
            // The authority comes as one quoted string, name and code joined by the separator, and
            // is split here.
            String authority = tokenizer._readquoted();
            parts = textutils._split(getActivityBA(),
                    authority, textutils._separator);
            String authorityName = BA.ObjectToString(parts.Get(0));
            // The split needs at least two parts, and the second must parse as a whole number.
            long code = BA.ObjectToLongNumber(parts.Get(1));
            tokenizer._expect("]");
            _description = _description + textutils._linebreak + textutils._separator
                    + "C\u00f3digo:  " + authorityName + ":" + BA.NumberToString(code);
        }
        return "";
    }
}
