// Stand-in for the app runtime library's ViewWrapper: a view bound from a layout, its position in
// the absolute layout and its click event.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

@SuppressWarnings("deprecation")
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;
    protected BA ba;
    protected String eventName;

    /** Binds the wrapper to its view and hooks the events that the module has subs for. */
    public void innerInitialize(final BA ba, final String eventName) {
        this.ba = ba;
        this.eventName = eventName;
        if (!(getObject() instanceof AdapterView) && ba.subExists(eventName + "_click")) {
            getObject().setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ba.raiseEvent(v, eventName + "_click");
                }
            });
        }
    }

    private AbsoluteLayout.LayoutParams params() {
        return (AbsoluteLayout.LayoutParams) getObject().getLayoutParams();
    }

    public int getLeft() {
        return params().x;
    }

    public void setLeft(int left) {
        params().x = left;
        getObject().requestLayout();
    }

    public int getWidth() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        return lp.width >= 0 ? lp.width : getObject().getWidth();
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setEnabled(boolean enabled) {
        getObject().setEnabled(enabled);
    }
}
