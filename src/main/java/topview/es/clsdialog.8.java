package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Accessibility;

import flm.b4a.scrollview2d.ScrollView2DWrapper;

public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Common __c = null;
    public ScrollView2DWrapper _sv_dialog = null;
    public Accessibility accessibility = null;

    public String initDialog()
            throws Exception {
        int min;
        Common.PerXToCurrent(100.0F, this.ba);
        // Portrait when width is below height. For a 400x800 screen, 90% of the width is 360 and
        // min becomes 540.
        if (Common.PerXToCurrent(100.0F, this.ba) < Common.PerYToCurrent(100.0F, this.ba)) {
            Common.PerXToCurrent(90.0F, this.ba);
            min = (int) (Common.PerXToCurrent(90.0F, this.ba) * 1.5);
        } else {
            Common.PerYToCurrent(90.0F, this.ba);
            // In landscape, a form scale up to 1.2 uses factor 1.8 and larger scales use 1.5.
            if (ini._escala_form <= 1.2) {
                min = (int) (Common.PerYToCurrent(90.0F, this.ba) * 1.8);
            } else {
                min = (int) (Common.PerYToCurrent(90.0F, this.ba) * 1.5);
            }
        }
        // Base text size scaled by the form scale, compensating for the user's font scale
        int userFontScale = (int) ((14.0 * ini._escala_form) / Accessibility.GetUserFontScale());
        _sv_dialog.Initialize(this.ba, Common.PerXToCurrent(100.0F, this.ba), Common.PerYToCurrent(100.0F, this.ba), "");
        // A value of 0 selects the "_h" layout variant.
        if (ini._pantalla_hori == 0) {
            _sv_dialog.getPanel().LoadLayout("FormDialog_h", this.ba);
        } else {
            _sv_dialog.getPanel().LoadLayout("FormDialog", this.ba);
        }
        // The dialog starts hidden and is added over the full activity at 0,0.
        _sv_dialog.setVisible(false);
        this.activity.AddView(_sv_dialog.getObject(), 0, 0, Common.PerXToCurrent(100.0F, this.ba), Common.PerYToCurrent(100.0F, this.ba));
        return "";
    }

    /**
     * An empty text leaves that slot's label and format unchanged, and a null text throws. Only
     * slots 1 to 3 are written.
     */
    public String setItemTexts(String text1, int format1, String text2, int format2, String text3, int format3) throws Exception {
        if (!text1.equals("")) {
            labels[1] = utils.translate(this.ba, text1, false);
            formats[1] = format1;
        }
        if (!text2.equals("")) {
            labels[2] = utils.translate(this.ba, text2, false);
            formats[2] = format2;
        }
        if (!text3.equals("")) {
            labels[3] = utils.translate(this.ba, text3, false);
            formats[3] = format3;
        }
        return "";
    }

    /**
     * The index advances before writing, so each call fills the next slot. The items entry at that
     * slot must already exist, and an index past an array's length throws.
     */
    public String addCheckBox(boolean flag, String text, int format, boolean isChecked) throws Exception {
        this.itemIndex++;
        String translate = utils.translate(this.ba, text, false);
        this.checked[this.itemIndex] = isChecked;
        this.items[this.itemIndex].Formato = format;
        this.items[this.itemIndex].Tipo = "CheckBox";
        this.flags[this.itemIndex] = flag;
        this.texts[this.itemIndex] = translate;
        return "";
    }

    public String addChoice(int numItems, String chSelect, String dTexts, boolean arDlg, int fSize) throws Exception {
        String translate;
        // A zero or negative count becomes 1.
        if (numItems <= 0) {
            numItems = 1;
        }
        this.itemIndex++;
        String[] strArr = this.texts;
        int i = this.itemIndex;
        translate = utils.translate(this.ba, chSelect, false);
        strArr[i] = translate;
        this.sizes[this.itemIndex] = numItems;
        this.defaultTexts[this.itemIndex] = dTexts;
        // arDlg is kept in the same checked array that holds checkbox states.
        this.checked[this.itemIndex] = arDlg;
        this.items[this.itemIndex].Formato = fSize;
        this.items[this.itemIndex].Tipo = "dCHOICE";
        return "";
    }
}
