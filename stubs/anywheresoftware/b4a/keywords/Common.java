// Stand-in for the app runtime library's Common keywords: what a module calls without a prefix.
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.KeyCodes;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    /**
     * This stub fixes it at 1, while the library sets it to the device's scale; DipToCurrent below
     * reads the real display density instead.
     */
    public static float Density = 1;
    public static final File File = null;
    public static final DateTime DateTime = null;
    public static final Regex Regex = null;
    public static final DialogResponse DialogResponse = null;
    public static final KeyCodes KeyCodes = null;

    /**
     * The id and color arguments are ignored, and only the message reaches the log, while the
     * library uses the color to show the line in its IDE log.
     */
    public static void LogImpl(String id, String message, int color) {
        Log.i("B4A", message);
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** x is a module class, a module name ("Banks" is class banks) or an Intent. */
    public static void StartActivity(BA ba, Object x) throws ClassNotFoundException {
        Context context = ba.context;
        BA current = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
        if (current != null && current.activity != null && !current.activity.isFinishing())
            context = current.activity;
        Intent intent;
        if (x instanceof Intent)
            intent = (Intent) x;
        else if (x instanceof Class)
            intent = new Intent(context, (Class<?>) x);
        else
            intent = new Intent(context, Class.forName(BA.applicationContext.getPackageName() + "."
                    + String.valueOf(x).toLowerCase(BA.cul)));
        if (!(context instanceof android.app.Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Calls the sub of another module (given by its class) by name. */
    public static Object CallSubNew(BA ba, Object component, String sub) throws Exception {
        // The target's static sub is invoked directly, whatever state its module is in, and ba is
        // ignored; the library does nothing when the target activity is paused.
        Class<?> cls = component instanceof Class ? (Class<?>) component : component.getClass();
        try {
            return cls.getMethod("_" + sub.toLowerCase(BA.cul)).invoke(null);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw (Exception) e.getCause();
        }
    }

    /** Resumes the sub after ms milliseconds, from the main thread's message queue. */
    public static void Sleep(final BA ba, final BA.ResumableSub sub, int ms) {
        BA.handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    sub.resume(ba, null);
                } catch (Exception e) {
                    throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
                }
            }
        }, ms);
    }

    public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
        Msgbox2(message, title, "OK", "", "", null, ba);
    }

    /** Shows a modal dialog; an empty text means no such button. Closed without a button: CANCEL. */
    public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel,
            String negative, Bitmap icon, BA ba) {
        return Msgbox.show(ba.context, message, title, null, positive, cancel, negative, icon);
    }

    public static float PerXToCurrent(float percent, BA ba) {
        return ba.vg.getWidth() * percent / 100;
    }

    public static int DipToCurrent(int dip) {
        return Math.round(dip * BA.applicationContext.getResources().getDisplayMetrics().density);
    }

    public static List ArrayToList(Object[] array) {
        List list = new List();
        list.Initialize();
        for (Object o : array)
            list.Add(o);
        return list;
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static boolean Not(boolean value) {
        return !value;
    }

    public static boolean IsNumber(String text) {
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static double Round2(double number, int decimals) {
        return new java.math.BigDecimal(number).setScale(decimals, java.math.RoundingMode.HALF_UP).doubleValue();
    }

    public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
        return NumberFormat2(number, minimumIntegers, maximumFractions, 0, true);
    }

    public static String NumberFormat2(double number, int minimumIntegers, int maximumFractions,
            int minimumFractions, boolean groupingUsed) {
        java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
        nf.setMinimumIntegerDigits(minimumIntegers);
        nf.setMaximumFractionDigits(maximumFractions);
        nf.setMinimumFractionDigits(minimumFractions);
        nf.setGroupingUsed(groupingUsed);
        return nf.format(number);
    }

    public static B4AException LastException(BA ba) {
        B4AException e = new B4AException();
        e.setObject(ba.getLastException());
        return e;
    }

    /** Ends the process the Android way. */
    public static void ExitApplication() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
