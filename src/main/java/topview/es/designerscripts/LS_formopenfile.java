/*
 * Splits the width between two lists side by side and widens two views to fill the row beside
 * their labels.
 */
package topview.es.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_formopenfile {

    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views,
                                int width,int height, float scale) {
        LayoutBuilder.setScaleRate(0.3);
		views.get("lv_directorios").vw.setWidth((int)((0.4)*(width)));
		// The left edge equals lv_directorios' width, read after the line above sets it, so a
		// width of 1000 puts lv_archivos at 400 with a width of 500.
		views.get("lv_archivos").vw.setLeft((int)(views.get("lv_directorios").vw.getWidth()));
		views.get("lv_archivos").vw.setWidth((int)((0.5)*(width)));
		// With a height of 800, both lists get 0.8 * 800 - 110 = 530.
		views.get("lv_directorios").vw.setHeight((int)((0.8)*(height)-110));
		views.get("lv_archivos").vw.setHeight((int)((0.8)*(height)-110));
		// The remaining row width goes to this view, for example 900 minus a 150-pixel label2
		// gives 750.
		views.get("cmd_actual").vw.setWidth((int)(0.9*(width)-views.get("label2").vw.getWidth()));
		views.get("cmd_buscar").vw.setWidth((int)(0.9*(width)-views.get("label3").vw.getWidth()));
    }
}
