/*
 * Pins panel_menup to the top-left corner without changing its size or scaling any view; width,
 * height and scale are unused.
 */
package topview.es.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_formtopview {

    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views,
                                int width,int height, float scale) {
        LayoutBuilder.setScaleRate(0.3);
		// A missing "panel_menup" key makes views.get return null and this call throw.
		views.get("panel_menup").vw.setLeft((int)(0d));
		views.get("panel_menup").vw.setTop((int)(0d));
    }
}
