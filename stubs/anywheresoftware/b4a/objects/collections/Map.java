// Stand-in for the app runtime library's Map class: wraps a java.util.LinkedHashMap.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class Map extends AbsObjectWrapper<LinkedHashMap<Object, Object>> {

    public void Initialize() {
        setObject(new LinkedHashMap<Object, Object>());
    }

    public int getSize() {
        return getObject().size();
    }

    public Object GetKeyAt(int index) {
        return new ArrayList<Object>(getObject().keySet()).get(index);
    }

    public Object GetValueAt(int index) {
        return new ArrayList<Object>(getObject().values()).get(index);
    }

    public void Put(Object key, Object value) {
        getObject().put(key, value);
    }

    public void Clear() {
        getObject().clear();
    }
}
