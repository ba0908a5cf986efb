// Stand-in for the app runtime library's B4AMenuItem: one options-menu item and the event it raises.
package anywheresoftware.b4a;

import android.graphics.drawable.Drawable;

public class B4AMenuItem {
    public final String title;
    public final Drawable drawable;
    public final String eventName;
    public final boolean addToBar;

    public B4AMenuItem(String title, Drawable drawable, String eventName, boolean addToBar) {
        this.title = title;
        this.drawable = drawable;
        this.eventName = eventName;
        this.addToBar = addToBar;
    }
}
