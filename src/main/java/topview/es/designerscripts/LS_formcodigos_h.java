/*
 * Scales every view at rate 0.3, then makes panel_formcodigos fill the whole width by height area
 * from the origin; scale is unused.
 */
package topview.es.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_formcodigos_h {

    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views,
                                int width,int height, float scale) {
        LayoutBuilder.setScaleRate(0.3);
        LayoutBuilder.scaleAll(views);
		// Set after scaleAll so these bounds replace the scaled ones; a missing
		// "panel_formcodigos" key throws a NullPointerException.
		views.get("panel_formcodigos").vw.setLeft((int)(0d));
		views.get("panel_formcodigos").vw.setTop((int)(0d));
		views.get("panel_formcodigos").vw.setWidth((int)((1d * width)));
		views.get("panel_formcodigos").vw.setHeight((int)((1d * height)));
    }
}
