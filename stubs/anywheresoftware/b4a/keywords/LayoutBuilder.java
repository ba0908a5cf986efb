// Stand-in for the app runtime library's LayoutBuilder: loads a layout into the activity, binds
// each view whose tag is its designer name to the module's field _<name>, then runs the layout's
// designer script (designerscripts.LS_<name>) when there is one.
package anywheresoftware.b4a.keywords;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;

@SuppressWarnings("deprecation")
public class LayoutBuilder {
    private static double scaleRate;
    private static int width, height;
    private static float scale = 1;

    public static class ViewWrapperAndAnchor {
        public final ViewWrapper<?> vw;

        public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
            this.vw = vw;
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void loadLayout(String name, BA ba) throws Exception {
        String file = name.toLowerCase(BA.cul);
        String pkg = BA.applicationContext.getPackageName();
        BALayout vg = ba.vg;
        int first = vg.getChildCount();
        // This stub inflates an Android XML resource from res/layout, unlike the runtime library,
        // whose layouts are designer files kept with the app's assets. It also binds only the
        // views this inflate adds directly to the activity's layout, so a tagged view nested
        // inside a panel is never bound here, while the runtime library binds views at any depth.
        LayoutInflater.from(ba.context).inflate(ba.context.getResources().getIdentifier(file, "layout", pkg), vg, true);
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
        for (int i = first; i < vg.getChildCount(); i++) {
            View v = vg.getChildAt(i);
            if (!(v.getTag() instanceof String))
                continue;
            String viewName = ((String) v.getTag()).toLowerCase(BA.cul);
            Field f;
            try {
                f = ba.activity.getClass().getField("_" + viewName);
            } catch (NoSuchFieldException e) {
                continue;
            }
            ViewWrapper vw = (ViewWrapper) f.get(ba.activity);
            if (vw == null)
                continue;
            vw.setObject(v);
            vw.innerInitialize(ba, viewName);
            views.put(viewName, new ViewWrapperAndAnchor(vw));
        }
        Class<?> script;
        try {
            script = Class.forName(pkg + ".designerscripts.LS_" + file);
        } catch (ClassNotFoundException e) {
            return;
        }
        width = vg.getWidth();
        height = vg.getHeight();
        scale = BALayout.getDeviceScale();
        script.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
                .invoke(null, views, width, height, scale);
    }

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    /** Scales every view's place, size and text for screens larger or smaller than 320 x 480 dip. */
    public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
        double factor = 1 + scaleRate * ((width + height) / scale / (320 + 480) - 1);
        for (ViewWrapperAndAnchor va : views.values()) {
            View v = va.vw.getObject();
            AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) v.getLayoutParams();
            lp.x = (int) (lp.x * factor);
            lp.y = (int) (lp.y * factor);
            if (lp.width > 0)
                lp.width = (int) (lp.width * factor);
            if (lp.height > 0)
                lp.height = (int) (lp.height * factor);
            if (v instanceof TextView)
                ((TextView) v).setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
                        (float) (((TextView) v).getTextSize() * factor));
            v.setLayoutParams(lp);
        }
    }
}
