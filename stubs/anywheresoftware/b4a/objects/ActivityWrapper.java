// Stand-in for the app runtime library's ActivityWrapper: the module's Activity keyword.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class ActivityWrapper extends ViewWrapper<BALayout> {
    public ActivityWrapper(BA ba, String eventName) {
        reinitializeForShell(ba, eventName);
    }

    public void reinitializeForShell(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName;
        setObject(ba.vg);
    }

    /** Inflates res/layout/<name in lower case>.xml and binds its tagged views to the module. */
    public void LoadLayout(String layoutFile, BA ba) throws Exception {
        LayoutBuilder.loadLayout(layoutFile, ba);
    }

    public void setTitle(CharSequence title) {
        ba.activity.setTitle(title);
    }

    public void AddMenuItem(CharSequence title, String eventName) {
        ((B4AActivity) ba.activity).addMenuItem(new B4AMenuItem(title.toString(), null, eventName, false));
    }

    public void Finish() {
        ba.activity.finish();
    }
}
