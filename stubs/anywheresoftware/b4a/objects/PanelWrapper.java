// Stand-in for the app runtime library's PanelWrapper: a view that holds other views.
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
}
