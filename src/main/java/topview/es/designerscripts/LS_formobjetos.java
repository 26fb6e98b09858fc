/*
 * Makes panel_cad_cmd fill the area, and gives scvlist the full width and the height that remains
 * after cmd_plantilla.
 */
package topview.es.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_formobjetos {

    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views,
                                int width,int height, float scale) {
        LayoutBuilder.setScaleRate(0.3);
		views.get("panel_cad_cmd").vw.setWidth((int)((1d * width)));
		views.get("panel_cad_cmd").vw.setHeight((int)((1d * height)));
		views.get("scvlist").vw.setWidth((int)((1d * width)));
		// cmd_plantilla's height is not set here, so its current value is used; with a height of
		// 800 and a 60-pixel button, the list gets 740.
		views.get("scvlist").vw.setHeight((int)((1d * height - views.get("cmd_plantilla").vw.getHeight())));
    }
}
