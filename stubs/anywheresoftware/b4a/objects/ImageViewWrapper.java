// Stand-in for B4A's anywheresoftware.b4a.objects.ImageViewWrapper: the ImageView view (tap: `<event>_click`).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.ImageView;

public class ImageViewWrapper extends ViewWrapper<ImageView> {
    @Override
    protected ImageView build(Context context) { return new ImageView(context); }
}
