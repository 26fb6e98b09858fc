/*
 * Scales every view and then stretches panel1 over the whole width by height area from the origin;
 * the scale argument is not used.
 */
package topview.es.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_1 {

    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views,
                                int width,int height, float scale) {
        // The rate is set first because scaleAll reads it, and panel1 is set after scaling so
        // these full-size bounds are the ones that stay.
        LayoutBuilder.setScaleRate(0.3);
        LayoutBuilder.scaleAll(views);
		views.get("panel1").vw.setLeft((int)(0d));
		views.get("panel1").vw.setWidth((int)((1d * width - 0)));
		views.get("panel1").vw.setTop((int)(0d));
		views.get("panel1").vw.setHeight((int)((1d * height - 0)));
    }
}
