// Stand-in for the app runtime library's List class: wraps a java.util.List.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import java.util.ArrayList;
import java.util.Comparator;

public class List extends AbsObjectWrapper<java.util.List<Object>> {

    public void Initialize() {
        setObject(new ArrayList<Object>());
    }

    public void Initialize2(List other) {
        setObject(other.getObject());
    }

    public void Add(Object item) {
        getObject().add(item);
    }

    public Object Get(int index) {
        return getObject().get(index);
    }

    public int getSize() {
        return getObject().size();
    }

    public int IndexOf(Object item) {
        return getObject().indexOf(item);
    }

    public void Clear() {
        getObject().clear();
    }

    public void Sort(boolean ascending) {
        Comparator<Object> order = (a, b) -> {
            if (a instanceof Number && b instanceof Number)
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            return String.valueOf(a).compareTo(String.valueOf(b));
        };
        getObject().sort(ascending ? order : order.reversed());
    }
}
