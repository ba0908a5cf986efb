/*
 * Scales every view in the given layout map using a fixed rate.
 */
package com.ixveren.BusinessLogDemo.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_filter {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> designerViews,
			   int width, int height, float scale) {
// Set first, since scaleAll applies whatever rate is current.
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(designerViews);

}
}
