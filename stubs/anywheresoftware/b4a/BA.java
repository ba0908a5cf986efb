// Stand-in for the app runtime library's BA class: one per module (process) and one per activity
// instance; it finds the module's subs by name and raises events on them.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Locale;

public class BA {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static Context applicationContext;
    public static final Locale cul = Locale.US;

    public final Context context;
    public final Activity activity;
    public final BALayout vg;
    public final BA processBA;
    public final String className;
    public final SharedProcessBA sharedProcessBA;
    public Service service;
    public HashMap<String, Method> htSubs;
    private boolean activityPaused;
    private Exception lastException;

    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
    }

    public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.vg = vg;
        this.processBA = processBA;
        this.className = className;
        this.sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
        if (applicationContext == null)
            applicationContext = context.getApplicationContext();
    }

    /** The module-level BA that holds the subs. */
    private BA subs() {
        return processBA == null ? this : processBA;
    }

    public void loadHtSubs(Class<?> cls) {
        htSubs = new HashMap<String, Method>();
        for (Method m : cls.getDeclaredMethods()) {
            if (Modifier.isStatic(m.getModifiers()) && m.getName().startsWith("_"))
                htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
        }
    }

    public boolean subExists(String sub) {
        return subs().htSubs.containsKey(sub.toLowerCase(cul));
    }

    public void setActivityPaused(boolean paused) {
        activityPaused = paused;
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /** Calls the sub named by the lower-cased event; a missing sub is skipped. */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub,
            Object... params) {
        // The sender argument is dropped here and never reaches the called sub, unlike the
        // library, whose called sub can read it through the Sender keyword.
        BA ba = subs();
        Method m = ba.htSubs.get(event.toLowerCase(cul));
        if (m == null) {
            if (throwErrorIfMissingSub)
                throw new RuntimeException("Sub " + event + " was not found.");
            return null;
        }
        if (ba.activityPaused && !allowDuringPause)
            return null;
        try {
            return m.invoke(null, params == null ? new Object[0] : params);
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            if (t instanceof RuntimeException)
                throw (RuntimeException) t;
            throw new RuntimeException(t);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public Object raiseEventFromUI(Object sender, String event, Object... params) {
        return raiseEvent(sender, event, params);
    }

    public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
            final boolean throwErrorIfMissingSub, final Object[] params) {
        handler.post(new Runnable() {
            public void run() {
                raiseEvent2(sender, false, event, throwErrorIfMissingSub, params);
            }
        });
    }

    /** A hook is a sub of the module with the hook's name; there is none unless the module has one. */
    public boolean runHook(String hook, Object target, Object[] args) {
        if (!subExists(hook))
            return false;
        return Boolean.TRUE.equals(raiseEvent2(target, true, hook, false, args));
    }

    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        raiseEvent2(null, true, "activity_result", false, requestCode, resultCode, data);
    }

    public void setLastException(Exception e) {
        subs().lastException = e;
    }

    public Exception getLastException() {
        return subs().lastException;
    }

    /**
     * This stub always returns false, while the library's check reports whether the module is
     * running under its debug shell.
     */
    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public static void LogInfo(String msg) {
        Log.i("B4A", msg);
    }

    public static abstract class ResumableSub {
        public int state;
        public int catchState;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : ObjectToString(o);
    }

    public static String ObjectToString(Object o) {
        return o instanceof Number ? NumberToString(((Number) o).doubleValue()) : String.valueOf(o);
    }

    public static String NumberToString(long value) {
        return Long.toString(value);
    }

    /** Whole numbers show no decimal point. */
    public static String NumberToString(double value) {
        if (value == Math.rint(value) && Math.abs(value) < 1e15)
            return Long.toString((long) value);
        return Double.toString(value);
    }

    public static boolean ObjectToBoolean(Object o) {
        if (o instanceof Boolean)
            return (Boolean) o;
        return Boolean.parseBoolean(String.valueOf(o));
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number)
            return ((Number) o).doubleValue();
        return Double.parseDouble(String.valueOf(o));
    }

    public static long ObjectToLongNumber(Object o) {
        if (o instanceof Number)
            return ((Number) o).longValue();
        return (long) Double.parseDouble(String.valueOf(o));
    }

    public static char ObjectToChar(Object o) {
        if (o instanceof Character)
            return (Character) o;
        return String.valueOf(o).charAt(0);
    }

    /** Index of the first case equal to the value, or -1. */
    public static int switchObjectToInt(Object value, Object... cases) {
        for (int i = 0; i < cases.length; i++) {
            if (cases[i].equals(value))
                return i;
        }
        return -1;
    }

    /** "[Field1=value, Field2=value]" over the type's public fields. */
    public static String TypeToString(Object o, boolean isClass) {
        StringBuilder sb = new StringBuilder("[");
        for (Field f : o.getClass().getFields()) {
            if (sb.length() > 1)
                sb.append(", ");
            try {
                sb.append(f.getName()).append("=").append(f.get(o));
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return sb.append("]").toString();
    }
}
