// Stand-in for the app runtime library's AbsObjectWrapper: the base of every wrapper, holding the
// wrapped Android or Java object.
package anywheresoftware.b4a;

public class AbsObjectWrapper<T> {
    private T object;

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }

    public boolean IsInitialized() {
        return object != null;
    }
}
