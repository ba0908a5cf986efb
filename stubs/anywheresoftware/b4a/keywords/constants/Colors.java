// Stand-in for the app runtime library's Colors keywords.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Color;

public class Colors {
    public static int ARGB(int alpha, int red, int green, int blue) {
        return Color.argb(alpha, red, green, blue);
    }
}
