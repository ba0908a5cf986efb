// Stand-in for the app runtime library's ServiceHelper and StarterHelper: the starter service is
// created before any activity lays out; layouts that wait for it run once service_create has run.
package anywheresoftware.b4a.objects;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class ServiceHelper {
    public ServiceHelper(Service service) {
    }

    public static void init() {
    }

    public static class StarterHelper {
        private static boolean starterCreated;
        private static final ArrayList<Runnable> waitForLayouts = new ArrayList<Runnable>();

        /** True when the starter service has been created; else starts it and keeps the layout wait. */
        public static boolean startFromActivity(BA processBA, Runnable waitForLayout, boolean always) {
            if (starterCreated)
                return true;
            addWaitForLayout(waitForLayout);
            Context context = BA.applicationContext;
            try {
                context.startService(new Intent(context, Class.forName(context.getPackageName() + ".starter")));
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
            return false;
        }

        /** Runs the start now when service_create has run; false otherwise. */
        public static boolean onStartCommand(BA processBA, Runnable handleStart) {
            if (!starterCreated)
                return false;
            handleStart.run();
            return true;
        }

        public static void addWaitForLayout(Runnable r) {
            waitForLayouts.add(r);
        }

        public static void removeWaitForLayout() {
        }

        /** Called at the end of the starter's onCreate. */
        public static void runWaitForLayouts() {
            starterCreated = true;
            for (Runnable r : waitForLayouts)
                BA.handler.post(r);
            waitForLayouts.clear();
        }

        public static void startServiceFromReceiver(Context context, Intent intent, boolean always,
                Class<?> baClass) {
            context.startService(intent);
        }

        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA processBA) {
            IntentWrapper iw = new IntentWrapper();
            iw.setObject(intent);
            return iw;
        }
    }
}
