// Stand-in for the app runtime library's BALayout: the activity's root view, an absolute layout
// that LoadLayout inflates the layout files into.
package anywheresoftware.b4a;

import android.content.Context;

@SuppressWarnings("deprecation")
public class BALayout extends android.widget.AbsoluteLayout {
    private static float deviceScale = 1;

    public BALayout(Context context) {
        super(context);
    }

    public static void setDeviceScale(float scale) {
        deviceScale = scale;
    }

    public static float getDeviceScale() {
        return deviceScale;
    }
}
