/*
 * Stretches panel_pizarra over the whole width by height area from the origin; scaleAll is not
 * called, so only this view is resized here.
 */
package topview.es.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_formplanta {

    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views,
                                int width,int height, float scale) {
        LayoutBuilder.setScaleRate(0.3);
		// views.get throws a NullPointerException if the layout holds no "panel_pizarra" view.
		views.get("panel_pizarra").vw.setLeft((int)(0d));
		views.get("panel_pizarra").vw.setTop((int)(0d));
		views.get("panel_pizarra").vw.setWidth((int)(1d * width));
		views.get("panel_pizarra").vw.setHeight((int)(1d * height));
    }
}
