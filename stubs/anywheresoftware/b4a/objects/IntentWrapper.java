// Stand-in for the app runtime library's IntentWrapper class: wraps android.content.Intent.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.net.Uri;
import anywheresoftware.b4a.AbsObjectWrapper;

public class IntentWrapper extends AbsObjectWrapper<Intent> {

    public void Initialize(String action, String uri) {
        setObject(new Intent(action, uri == null || uri.isEmpty() ? null : Uri.parse(uri)));
    }

    public void SetType(String type) {
        getObject().setDataAndType(getObject().getData(), type);
    }
}
