package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class epsg extends B4AClass.ImplB4AClass implements BA.SubDelegator{

    // Reads a bracketed list of three values, optionally followed by three more and then a seventh.
    public String parseParams(wktstringtokenizer tokenizer1) throws Exception{
		
        tokenizer1.expect("[");
        tokenizer1.skipSpace();
        settings.dx = tokenizer1.readValue();
        tokenizer1.expect(",");
        tokenizer1.skipSpace();
        settings.dy = tokenizer1.readValue();
        tokenizer1.expect(",");
        tokenizer1.skipSpace();
        settings.dz = tokenizer1.readValue();
        // Spaces are skipped before the peek so a comma that follows whitespace still selects the
        // longer form.
        tokenizer1.skipSpace();
        if ((tokenizer1.peek()).equals(",")) { 
            tokenizer1.skipSpace();
            settings.rx = tokenizer1.readValue();
            tokenizer1.expect(",");
            tokenizer1.skipSpace();
            settings.ry = tokenizer1.readValue();
            tokenizer1.expect(",");
            tokenizer1.skipSpace();
            settings.rz = tokenizer1.readValue();
            tokenizer1.skipSpace();
            // The seventh value is read only after all three optional values were read; a
            // three-value list never sets it.
            if ((tokenizer1.peek()).equals(",")) { 
                tokenizer1.skipSpace();
                settings.ds = tokenizer1.readValue();
            }
        }
        if ((tokenizer1.peek()).equals("]") == false) { 
            tokenizer1.expect("]");
        }
        // Results go into the settings fields; the returned string is always empty.
        return "";
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // The sender is recorded, but every sub name returns SubNotFound.
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
