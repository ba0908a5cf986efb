// Stand-in for the app runtime library's JavaObject class: calls methods and reads fields through
// java.lang.reflect.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls public methods and reads public fields by name through reflection, either on the wrapped
 * instance or, after InitializeStatic, on a class with a null target. A method is chosen when its
 * parameter count and boxed types accept the arguments, with null accepted only for non-primitive
 * parameters, and the cause of an InvocationTargetException is rethrown.
 */
public class JavaObject extends AbsObjectWrapper<Object> {
    private Class<?> staticClass;

    public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
        staticClass = Class.forName(className);
        setObject(null);
        return this;
    }

    public Object RunMethod(String name, Object[] args) throws Exception {
        if (args == null)
            args = new Object[0];
        for (Method m : targetClass().getMethods()) {
            if (m.getName().equals(name) && accepts(m.getParameterTypes(), args)) {
                try {
                    return m.invoke(staticClass != null ? null : getObject(), args);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    throw cause instanceof Exception ? (Exception) cause : e;
                }
            }
        }
        throw new NoSuchMethodException(targetClass().getName() + "." + name);
    }

    public Object GetField(String name) throws Exception {
        return targetClass().getField(name).get(staticClass != null ? null : getObject());
    }

    private Class<?> targetClass() {
        return staticClass != null ? staticClass : getObject().getClass();
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        if (types.length != args.length)
            return false;
        for (int i = 0; i < types.length; i++) {
            Class<?> t = box(types[i]);
            if (args[i] == null ? types[i].isPrimitive() : !t.isInstance(args[i]))
                return false;
        }
        return true;
    }

    private static Class<?> box(Class<?> t) {
        if (!t.isPrimitive())
            return t;
        if (t == int.class)
            return Integer.class;
        if (t == long.class)
            return Long.class;
        if (t == double.class)
            return Double.class;
        if (t == float.class)
            return Float.class;
        if (t == boolean.class)
            return Boolean.class;
        if (t == char.class)
            return Character.class;
        if (t == byte.class)
            return Byte.class;
        if (t == short.class)
            return Short.class;
        return Void.class;
    }
}
