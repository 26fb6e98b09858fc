package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class epsg extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public String description = "";
    public String _spheroid_name = "";
    
    // Reads the spheroid's name, semi-major axis and flattening, and appends them to the description.
    public String  parseSpheroid (wktstringtokenizer tokenizer) throws Exception {
        // Tokens are read in WKT order: name, semi-major axis, flattening. Reordering these calls
        // would put the wrong value into each field.
        tokenizer.expect("[");
        this._spheroid_name = tokenizer.nextToken();
        tokenizer.expect(",");
        tokenizer.skipSeparator();
        this.settings.semiMajor = tokenizer.nextNumber();
        tokenizer.expect(",");
        tokenizer.skipSeparator();
        this.settings.flattening = tokenizer.nextNumber();
        this.description = this.description+this.helpers.lineStart+"---- Elipsoide: "+this._spheroid_name+" ----";
        this.description = this.description+this.helpers.lineStart+this.helpers.lineEnd+"SemiEje Mayor = "+this.helpers.formatNumber(this.getActivityBA(),this.settings.semiMajor,3,(int) (15));
        this.description = this.description+this.helpers.lineStart+this.helpers.lineEnd+"Aplanamiento = "+this.helpers.formatNumber(this.getActivityBA(),this.settings.flattening,3,(int) (15));
        // Anything after the flattening is handed to parseParameters from the current tokenizer
        // position.
        this.parseParameters(tokenizer);
        // Always returns an empty string; the results go only to settings and description.
        return "";
    }
}
