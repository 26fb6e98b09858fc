// Stand-in for B4A's anywheresoftware.b4a.objects.ProgressBarWrapper: a horizontal ProgressBar (0..100).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.ProgressBar;

public class ProgressBarWrapper extends ViewWrapper<ProgressBar> {
    @Override
    protected ProgressBar build(Context context) {
        return new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
    }

    public int getProgress() { return getObject().getProgress(); }

    public void setProgress(int progress) { getObject().setProgress(progress); }
}
