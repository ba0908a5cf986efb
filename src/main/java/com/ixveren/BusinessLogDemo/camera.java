/*
 * Shows a camera preview, captures one JPEG, writes it to the folder and file named in the starter
 * module, sets the starter's new-picture flag and closes. Android lifecycle callbacks are
 * forwarded to processBA, which raises named events such as activity_create, activity_resume and
 * activity_pause; the static handlers at the end carry those names. Creation happens in two
 * stages: onCreate installs an empty BALayout, WaitForLayout polls until it has a size, and
 * afterFirstLayout then builds activityBA and _activity and raises the create and resume events.
 * The static mostCurrent marks the live instance, and the handlers reach views only through it.
 */
package com.ixveren.BusinessLogDemo;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class camera extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause; WaitForLayout, ResumeMessage and the
	 * static handlers act only on this instance, so a replaced instance fails the comparison and
	 * skips its work.
	 */
	public static camera mostCurrent;
	/**
	 * Reset on each onCreate and set once a poll sees a nonzero width, so any poll still queued
	 * from that create returns at once.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create in this process has been raised, and is passed to
	 * the create handler as its first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Built by the first onCreate from the application context and shared by later instances; it
	 * carries the loaded handlers and the paused flag.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes it
     * if it is still alive, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Null until the first key event of that kind, then caches whether the matching handler exists
     * so the lookup runs only once.
     */
    private Boolean onKeySubExist = null, onKeyUpSubExist = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
        // The first creation builds processBA; any later creation instead finishes an older
        // instance left behind by onPause, so only one screen stays open.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "com.ixveren.BusinessLogDemo", "com.ixveren.BusinessLogDemo.camera");
            processBA.loadHtSubs(this.getClass());
	        BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
	
        }else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (camera).");
				p.finish();
			}
		}
        // Stays paused until afterFirstLayout, because no views and no activityBA exist yet.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		WaitForLayout wl = new WaitForLayout();
		// wl is handed to startFromActivity and is posted with a 5 ms delay only when that call
		// returns true.
		if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
    static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            // A zero width means no layout pass has happened yet, so the poll reposts itself every
            // 5 ms; a size first seen on the third run is handled about 15 ms after the first
            // post.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // Fixes the layout params to the measured size before afterFirstLayout loads any
            // views.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // An instance replaced while its poll was pending builds nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.ixveren.BusinessLogDemo", "com.ixveren.BusinessLogDemo.camera");
        
        // Published as a weak reference, so the shared process state does not keep this activity
        // alive.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "com.ixveren.BusinessLogDemo.camera", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals, reached by reflection on the package's main class, run before the
        // instance globals, and both run before activity_create, so the create handler finds the
        // starter fields and fresh view wrappers.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (camera) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// The create handler may have replaced this instance, so resume is raised only if it is
		// still current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (camera) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Called by reflection so that the menu, including any items added during create, is
        // rebuilt on API 11 and above.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
    public void addMenuItem(B4AMenuItem item) {
    	if (menuItems == null)
    		menuItems = new ArrayList<B4AMenuItem>();
    	menuItems.add(item);
    }
	@Override
	 public boolean onCreateOptionsMenu(android.view.Menu menu) {
		 super.onCreateOptionsMenu(menu);
         try {
             // The action bar home button is enabled only when a handler for it exists; on any
             // reflection failure the stack trace is printed and the menu is built anyway.
             if (processBA.subExists("activity_actionbarhomeclick")) {
                 Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                     getClass().getMethod("getActionBar").invoke(this), true);
             }
         } catch (Exception e) {
			e.printStackTrace();
         }
        // A hook that returns true takes over building the menu entirely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		 // With no items added, false is returned and no menu is shown.
		 if (menuItems == null)
			return false;
		 for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// The event name is lowercased, so an item with the event name mnuSave raises
			// mnusave_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		 }
        
		return true;
	 }
	 @Override
	 public boolean onOptionsItemSelected(android.view.MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item); 
	}
    @Override
    public boolean onPrepareOptionsMenu(android.view.Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
        return true;
        
    }
    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }
    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return camera.class;
	}
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // On API 18 and above the back key is posted rather than handled inline, and onKeyDown
            // returns true at once; the handler's answer then cannot reach the system, so
            // runDirectly finishes the activity itself.
            if (keyCode == android.view.KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hke = new HandleKeyDelayed();
                hke.keyCode = keyCode;
                BA.handler.post(hke);
                return true;
            }
            else {
                boolean res = new HandleKeyDelayed().runDirectly(keyCode);
                if (res)
                    return true;
            }
		}
		return super.onKeyDown(keyCode, event);
	}
    private class HandleKeyDelayed implements Runnable {
        int keyCode;
        public void run() {
            runDirectly(keyCode);
        }
        /**
         * A null or true result consumes the key. If the handler returns false for back, the
         * activity finishes; any other key then falls through to the default handling.
         */
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
        
    }
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// As with key presses, a null or true result consumes the key-up event.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Replacing the stored intent makes getIntent return the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause that comes before afterFirstLayout has no _activity to report to, so it skips
        // the pause event.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (camera) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Clearing mostCurrent makes any queued ResumeMessage or layout poll for this instance do
        // nothing.
        mostCurrent = null;
        // Only a pause that is not finishing is remembered, so a later onCreate can close this
        // orphaned instance.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
	@Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted rather than raised here, and ResumeMessage checks again
        	// when it runs that this instance is still current.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (camera) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            // Each permission is reported separately with a granted flag; a single granted CAMERA
            // request raises activity_permissionresult once with the permission name and true.
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            // A missing main class or method is rethrown unchecked, which aborts afterFirstLayout.
            throw new RuntimeException(e);
        }
    }


public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlcamera = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btntakepicture = null;
public anywheresoftware.b4a.objects.CameraW _camera1 = null;
public com.ixveren.BusinessLogDemo.starter _starter = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
// Loading the Camera layout binds the panel and button wrappers created by _globals.
mostCurrent._activity.LoadLayout("Camera",mostCurrent.activityBA);
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Take Picture"));
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Each resume initializes camera1 afresh, so a pause releases it.
mostCurrent._camera1.Release();
return "";
}
public static String  _activity_resume() throws Exception{
// The button waits until the camera is ready.
mostCurrent._btntakepicture.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// The event prefix Camera1 ties this camera to the Ready and PictureTaken handlers below, and the
// preview is drawn in the panel.
mostCurrent._camera1.Initialize(mostCurrent.activityBA,mostCurrent._pnlcamera,"Camera1");
return "";
}
public static String  _btntakepicture_click() throws Exception{
// Disabling the button first stops a second TakePicture from being started before PictureTaken
// arrives.
mostCurrent._btntakepicture.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._camera1.TakePicture();
return "";
}
public static String  _camera1_picturetaken(byte[] _data) throws Exception{
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
// The JPEG goes to the file that editlog named; editlog shows it when it resumes.
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(mostCurrent._starter._imagefolder,mostCurrent._starter._receiptimagefile,anywheresoftware.b4a.keywords.Common.False);
// The whole byte array is written from offset 0; the False append flag passed to OpenOutput makes
// a new picture replace the old file.
_out.WriteBytes(_data,(int) (0),_data.length);
_out.Close();
// The flag is set only after the stream is closed, so a reader that sees it finds the complete
// file.
mostCurrent._starter._newpicture = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._activity.Finish();
return "";
}
public static String  _camera1_ready(boolean _success) throws Exception{
// The button is enabled only after a successful start; on failure it stays disabled and a long
// toast explains why.
if (_success) { 
mostCurrent._camera1.StartPreview();
mostCurrent._btntakepicture.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Cannot open the camera"),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _globals() throws Exception{
// New wrappers are created for every instance, and LoadLayout fills them.
mostCurrent._pnlcamera = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._btntakepicture = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._camera1 = new anywheresoftware.b4a.objects.CameraW();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
