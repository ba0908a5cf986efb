// Stand-in for the app runtime library's B4AException class: wraps the exception of a failed call.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

public class B4AException extends AbsObjectWrapper<Exception> {

    public String getMessage() {
        return getObject().getMessage();
    }
}
