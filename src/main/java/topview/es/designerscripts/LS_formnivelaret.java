/*
 * Only scales all views at rate 0.3; no view is placed by hand, and width, height and scale go
 * unused.
 */
package topview.es.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_formnivelaret {

    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views,
                                int width,int height, float scale) {
        // The rate comes first because scaleAll reads it.
        LayoutBuilder.setScaleRate(0.3);
        LayoutBuilder.scaleAll(views);
    }
}
