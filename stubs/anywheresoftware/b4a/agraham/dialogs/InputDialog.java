// Stand-in for agraham's Dialogs library (anywheresoftware.b4a.agraham.dialogs.InputDialog and its ColorDialog):
// modal dialogs that wait, running the UI messages, until a button is pressed or the dialog is dismissed.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;

public class InputDialog {
    private String input = "";
    private int inputType = 1;

    public String getInput() { return input; }

    public void setInput(String text) { input = text; }

    /** An EditTextWrapper.INPUT_TYPE_* value (android.text.InputType). */
    public void setInputType(int type) { inputType = type; }

    /** Shows prompt with an edit box and waits: DialogResponse.POSITIVE (Input then holds the text), CANCEL or NEGATIVE. */
    public int Show(String prompt, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
        final EditText edit = new EditText(ba.uiContext());
        edit.setInputType(inputType);
        edit.setText(input);
        int r = show(ba, title, prompt, edit, positive, cancel, negative, icon);
        if (r == DialogResponse.POSITIVE) input = edit.getText().toString();
        return r;
    }

    /** Builds the dialog with the buttons that have text, shows it and waits for its end. */
    static int show(BA ba, String title, String message, View view, String positive, String cancel, String negative, Bitmap icon) {
        final int[] result = {DialogResponse.CANCEL};
        final boolean[] done = {false};
        DialogInterface.OnClickListener click = (d, which) -> result[0] = which;
        AlertDialog.Builder b = new AlertDialog.Builder(ba.uiContext()).setTitle(title).setView(view);
        if (message != null && message.length() > 0) b.setMessage(message);
        if (positive.length() > 0) b.setPositiveButton(positive, click);
        if (cancel.length() > 0) b.setNeutralButton(cancel, click);
        if (negative.length() > 0) b.setNegativeButton(negative, click);
        if (icon != null) b.setIcon(new BitmapDrawable(ba.uiContext().getResources(), icon));
        b.setOnDismissListener(d -> done[0] = true);
        b.show();
        while (!done[0]) {
            Common.DoEvents();
            if (!done[0]) SystemClock.sleep(20);
        }
        return result[0];
    }

    /** Picks a colour with three 0..255 sliders (tags "R", "G", "B"). */
    public static class ColorDialog {
        private int rgb = Color.BLACK;

        public int getRGB() { return rgb; }

        public void setRGB(int color) { rgb = color; }

        /** Waits like InputDialog.Show; POSITIVE stores the sliders' colour in RGB. */
        public int Show(String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
            LinearLayout box = new LinearLayout(ba.uiContext());
            box.setOrientation(LinearLayout.VERTICAL);
            int[] parts = {Color.red(rgb), Color.green(rgb), Color.blue(rgb)};
            SeekBar[] bars = new SeekBar[3];
            for (int i = 0; i < 3; i++) {
                bars[i] = new SeekBar(ba.uiContext());
                bars[i].setMax(255);
                bars[i].setProgress(parts[i]);
                bars[i].setTag("RGB".substring(i, i + 1));
                box.addView(bars[i]);
            }
            int r = InputDialog.show(ba, title, null, box, positive, cancel, negative, icon);
            if (r == DialogResponse.POSITIVE) rgb = Color.rgb(bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress());
            return r;
        }
    }
}
