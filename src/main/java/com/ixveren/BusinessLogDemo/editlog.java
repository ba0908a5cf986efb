/*
 * Runs one screen that adds, edits or copies a row of the Log table. The lifecycle callbacks drive
 * the BA event runtime. onCreate builds the shared process BA and polls until the layout has a
 * size. afterFirstLayout then builds the activity BA, raises globals, activity_create and
 * activity_resume, and later callbacks pass on as BA events or hooks. The static underscore
 * methods are the event handlers: _activity_create fills the spinners from four tables and chooses
 * a mode from starter._logeditmode, and the button handlers check the input, then run an INSERT or
 * UPDATE through starter._sql1 and return to Main. State is shared through mostCurrent, the
 * _madechanges flag and the starter fields _newpicture, _receiptimagefile and _selectedlogid.
 */
package com.ixveren.BusinessLogDemo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class editlog extends Activity implements B4AActivity{
	/**
	 * The instance now in front. onCreate and onResume set it and onPause clears it to null. Every
	 * static handler below reaches its views through it, so they all act on whichever instance
	 * this points to.
	 */
	public static editlog mostCurrent;
	/**
	 * Set once the first layout pass has given the view a size. onCreate resets it, so
	 * WaitForLayout runs afterFirstLayout only once per instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create in this process has run; it is passed to that event as
	 * its firsttime argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA, created by the first onCreate only and kept for later instances of this
	 * screen.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that was paused without finishing, so that the next onCreate
     * can finish it if it is still alive and is not the new instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Dirty flag. Text changes, the date picker and picture actions set it. _activity_create and
     * _globals clear it, and the back-key handler reads it to decide whether to ask before
     * leaving.
     */
    public static boolean _madechanges = false;
    /**
     * Cached answer to whether an activity_keypress handler exists. It stays null until the first
     * key press and is then reused.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The first creation in the process builds the process BA, loads the handler table and
		// records the screen density. Each later creation only finishes a stale earlier instance.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.ixveren.BusinessLogDemo", "com.ixveren.BusinessLogDemo.editlog");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (editlog).");
				p.finish();
			}
		}
        // The screen counts as paused until afterFirstLayout clears the flag, after
        // activity_create has run.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // The old activity BA link is dropped here, and afterFirstLayout sets a new one for this
        // instance.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The WaitForLayout runnable is handed to the starter helper. When the helper returns true
        // it is also posted here after 5 ms.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a nonzero width, then runs the one-time setup. It does
	 * nothing if setup already ran or if no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pins the layout params to the measured pixel size, so later layout loads see a fixed
			// width and height.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A stale instance that is no longer current skips all setup.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.ixveren.BusinessLogDemo", "com.ixveren.BusinessLogDemo.editlog");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart at 0 for each new activity BA.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the SHELL and CREATE events go out first and the activity wrapper is
        // rebuilt for the shell before the normal globals and create events.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.ixveren.BusinessLogDemo.editlog", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals from the main module come before this screen's globals, and both run
        // before activity_create, so the handlers find their wrappers already constructed.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (editlog) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared after the first create, so each later instance gets firsttime = false.
		isFirst = false;
		// Checked again because mostCurrent may have changed while activity_create ran. In that
		// case resume is not raised for this instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (editlog) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and up the options menu is rebuilt through reflection so that items added
        // during create appear. Any failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}

	@Override
	public void addMenuItem(B4AMenuItem item) {
		// The list is created on first use. Items show in the menu in the order they were added.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	 public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick
            // handler exists. Reflection errors are printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
			// A hook that returns true takes over menu creation completely.
			if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
				return true;
		// Returning false when no items were added means no menu is shown.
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
			// Each item raises "<eventName>_click" in lower case; for example an event name
			// mnuSave gives mnusave_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button raises activity_actionbarhomeclick and consumes the selection. Every other
    // item goes to the platform default.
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
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is raised only when a handler for it exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises the item's click event with the item title as the sender and always reports the click
	 * as handled.
	 */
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
		return editlog.class;
	}

    /**
     * A key hook that returns true wins. Next comes the cached activity_keypress check, and
     * otherwise the platform default runs.
     */
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and up the back key is consumed at once and the handler runs later from
			// the message queue. Other keys run the handler now and fall through to the default
			// when it returns false.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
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
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result from the handler consumes the key. When the handler returns false
		 * for back, the activity is finished. For example, _activity_keypress returns False for
		 * back when nothing changed, so the screen closes.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
	@Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		// activity_keyup runs when it exists. Its null or true result consumes the key, and false
		// falls through to the default.
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// The new intent is stored so that later getIntent calls return it rather than the
		// launching intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Returns early when the first layout never completed (no activity wrapper) or when this
        // instance is no longer current.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (editlog) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null && _activity != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // mostCurrent is cleared. previousOne is kept only when the pause is not a finish, so a
        // later onCreate can close this instance.
        mostCurrent = null;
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
        // Skipped on the first resume, where afterFirstLayout raises activity_resume itself. Later
        // resumes post the event so it runs after the current callback.
        if (activityBA != null) { //will skip only in the first time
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
			// Dropped when a different instance, or none, is current by the time the message runs.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (editlog) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The result goes to the BA first and the hook only receives the request and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which recreates this screen's view wrappers and clears
	 * _madechanges.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	public static void initializeProcessGlobals() {
		try {
			// Finds the main module by package name plus ".main" and calls its static
			// initializeProcessGlobals. Any reflection failure becomes a RuntimeException.
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // One activity_permissionresult event per permission, carrying its name and whether it was
        // granted. The grant array is read at the same index as the permission.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.IME _ime = null;
/**
 * Each name list mirrors one spinner's entries in the same order, which is what lets _initedititem
 * turn a stored name into a spinner index.
 */
public anywheresoftware.b4a.objects.collections.List _businessnames = null;
public anywheresoftware.b4a.objects.collections.List _categorynames = null;
public anywheresoftware.b4a.objects.collections.List _vendornames = null;
public anywheresoftware.b4a.objects.collections.List _banknames = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spnbusiness = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spncategory = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spnvendor = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spnbank = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtamount = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtdescription = null;
/**
 * One cursor reused for every query here. It is closed before each reuse and finally in
 * _activity_pause.
 */
public anywheresoftware.b4a.sql.SQL.ResultSetWrapper _cursor1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnadd = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnupdate = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btndatepicker = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnnewpicture = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnerasepicture = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnviewpicture = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblpicturename = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbldate = null;
/**
 * Icon for the date dialog, loaded from the assets in _activity_create.
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
public b4a.example.dateutils _dateutils = null;
public com.ixveren.BusinessLogDemo.main _main = null;
public com.ixveren.BusinessLogDemo.businesses _businesses = null;
public com.ixveren.BusinessLogDemo.categories _categories = null;
public com.ixveren.BusinessLogDemo.editbusiness _editbusiness = null;
public com.ixveren.BusinessLogDemo.editcategory _editcategory = null;
public com.ixveren.BusinessLogDemo.filter _filter = null;
public com.ixveren.BusinessLogDemo.search _search = null;
public com.ixveren.BusinessLogDemo.starter _starter = null;
public com.ixveren.BusinessLogDemo.utils _utils = null;
public com.ixveren.BusinessLogDemo.vendors _vendors = null;
public com.ixveren.BusinessLogDemo.banks _banks = null;
public com.ixveren.BusinessLogDemo.importdb _importdb = null;
public com.ixveren.BusinessLogDemo.editbank _editbank = null;
public com.ixveren.BusinessLogDemo.editvendor _editvendor = null;
public com.ixveren.BusinessLogDemo.camera _camera = null;
public com.ixveren.BusinessLogDemo.usersguide _usersguide = null;
/**
 * Loads the EditLog layout and sets the title from the mode, so mode Edit gives "Log Edit". It
 * fills the spinners before the mode branch, because _initedititem looks names up in the lists
 * that step builds.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("EditLog",mostCurrent.activityBA);
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Log "+mostCurrent._starter._logeditmode));
_init_spinners();
// Maps the mode text to 0 for Add, 1 for Edit and 2 for AddFrom. Any other text matches no case,
// so neither button is hidden and no fields are filled.
switch (BA.switchObjectToInt(mostCurrent._starter._logeditmode,"Add","Edit","AddFrom")) {
case 0: {
_initnewitem();
// Centers the Add button on 12.5% of the width. With a 1000 px width and a 200 px button, left =
// 125 - 100 = 25.
mostCurrent._btnadd.setLeft((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (12.5),mostCurrent.activityBA)-mostCurrent._btnadd.getWidth()/(double)2));
mostCurrent._btnupdate.setVisible(anywheresoftware.b4a.keywords.Common.False);
 break; }
case 1: {
_initedititem();
mostCurrent._btnviewpicture.setLeft(mostCurrent._btnupdate.getLeft());
mostCurrent._btnupdate.setLeft((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (12.5),mostCurrent.activityBA)-mostCurrent._btnupdate.getWidth()/(double)2));
mostCurrent._btnadd.setVisible(anywheresoftware.b4a.keywords.Common.False);
 break; }
case 2: {
// AddFrom loads an existing row into the form but keeps the Add button, so saving creates a new
// row from the copied values.
_initedititem();
mostCurrent._btnadd.setLeft((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (12.5),mostCurrent.activityBA)-mostCurrent._btnadd.getWidth()/(double)2));
mostCurrent._btnupdate.setVisible(anywheresoftware.b4a.keywords.Common.False);
 break; }
}
;
mostCurrent._bmp.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"android48.png");
mostCurrent._ime.Initialize("IME");
// The picture buttons are centered on 37.5%, 62.5% and 87.5% of the width, which fills the last
// three of four equal columns after the Add or Update slot at 12.5%.
mostCurrent._btnnewpicture.setLeft((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (37.5),mostCurrent.activityBA)-mostCurrent._btnnewpicture.getWidth()/(double)2));
mostCurrent._btnviewpicture.setLeft((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (62.5),mostCurrent.activityBA)-mostCurrent._btnviewpicture.getWidth()/(double)2));
mostCurrent._btnerasepicture.setLeft((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (87.5),mostCurrent.activityBA)-mostCurrent._btnerasepicture.getWidth()/(double)2));
// Both flags are cleared last, so that filling the fields above does not count as a change by the
// user.
mostCurrent._starter._newpicture = anywheresoftware.b4a.keywords.Common.False;
_madechanges = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * For the back key with changes, _doexit's "true" or "false" text becomes the result: true (the
 * user chose No) keeps the screen. Back without changes returns False, which makes the key handler
 * finish the activity. Other keys return false.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
if (_madechanges) { 
if (true) return BA.ObjectToBoolean(_doexit());
 };
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Closes the shared cursor, which _init_spinners or _initedititem left open.
mostCurrent._cursor1.Close();
return "";
}
public static String  _activity_resume() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _recordnumber = null;
_recordnumber = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
// When starter._newpicture is set, the form is marked changed and the picture controls follow
// whether _receiptimagefile exists in _imagefolder: they are shown with the name, or cleared with
// a toast.
if (mostCurrent._starter._newpicture) { 
_madechanges = anywheresoftware.b4a.keywords.Common.True;
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._starter._imagefolder,mostCurrent._starter._receiptimagefile)) { 
mostCurrent._lblpicturename.setText(BA.ObjectToCharSequence(mostCurrent._starter._receiptimagefile));
mostCurrent._btnviewpicture.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnviewpicture.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnerasepicture.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Picture not found"),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lblpicturename.setText(BA.ObjectToCharSequence(""));
mostCurrent._btnviewpicture.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnviewpicture.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnerasepicture.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
 };
// Counts every Log row. Above 20, for example at 21 rows, a blocking message is shown and the
// screen returns to Main and finishes.
_recordnumber.setObject((android.database.Cursor)(mostCurrent._starter._sql1.ExecQuery("SELECT * FROM Log ")));
if (_recordnumber.getRowCount()>20) { 
anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Too many records for Demo version."+anywheresoftware.b4a.keywords.Common.CRLF+"Go back to the main page and delete some records to continue."),BA.ObjectToCharSequence("BusinessLog Demo"),"","","",(Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
mostCurrent._activity.Finish();
 };
return "";
}
public static String  _btnadd_click() throws Exception{
String _timestring = "";
String _businessname = "";
String _categoryname = "";
String _vendorname = "";
String _bankname = "";
String _picturename = "";
// With no changes, the user is asked whether to duplicate the record, and No ends the handler
// without saving.
if (_madechanges==anywheresoftware.b4a.keywords.Common.False) { 
if (anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("You have made no change!"+anywheresoftware.b4a.keywords.Common.CRLF+"Do you want to duplicate this record?"),BA.ObjectToCharSequence("Add New From"),"Yes","","No",(Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA)==anywheresoftware.b4a.keywords.Common.DialogResponse.NO) { 
if (true) return "";
 };
 };
if ((mostCurrent._edtamount.getText()).equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No amount entered"),anywheresoftware.b4a.keywords.Common.False);
 }else 
{ if ((mostCurrent._edtamount.getText().indexOf("'")>=0) || (mostCurrent._edtamount.getText().indexOf("%")>=0)) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Single Quotes or Percent cannot be used in Amount field"),anywheresoftware.b4a.keywords.Common.False);
 }else {
// The date format is shared by the whole process, so each step sets it before formatting or
// parsing. The time comes out like " 14:05:09" and is joined to the label's dd-MMM-yyyy text, then
// parsed with the full pattern.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(" HH:mm:ss");
// current time of day, appended to the chosen date
_timestring = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd-MMM-yyyy HH:mm:ss");
_businessname = mostCurrent._spnbusiness.getSelectedItem();
_categoryname = mostCurrent._spncategory.getSelectedItem();
_vendorname = mostCurrent._spnvendor.getSelectedItem();
_bankname = mostCurrent._spnbank.getSelectedItem();
_picturename = mostCurrent._lblpicturename.getText();
// Single quotes in the description are doubled in the text box itself before saving; _initedititem
// halves them again on load.
mostCurrent._edtdescription.setText(BA.ObjectToCharSequence(mostCurrent._edtdescription.getText().replace("'","''")));
// The first column gets the parsed date ticks. The seven bound values follow in the order amount,
// business, category, description, vendor, bank, picture, which must match the Log table's column
// order.
mostCurrent._starter._sql1.ExecNonQuery2("INSERT INTO Log VALUES( "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.DateParse(mostCurrent._lbldate.getText()+_timestring))+", ?, ?, ?, ?, ?, ?, ? )",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{mostCurrent._edtamount.getText(),_businessname,_categoryname,mostCurrent._edtdescription.getText(),_vendorname,_bankname,_picturename}));
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
// Main is started by name and this screen finishes, so returning does not come back to the form.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("Main"));
mostCurrent._activity.Finish();
 }}
;
return "";
}
public static String  _btndatepicker_click() throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog.DateDialog _mydate = null;
_mydate = new anywheresoftware.b4a.agraham.dialogs.InputDialog.DateDialog();
_mydate.setYear(anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
_mydate.setMonth(anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
_mydate.setDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
// The picked date is read once Show returns Yes. It is formatted as dd-MMM-yyyy because that is the
// form _btnadd_click and _btnupdate_click expect when they parse the label.
if (_mydate.Show("Select the event date","Date Dialog","Yes","No","",mostCurrent.activityBA,mostCurrent._bmp.getObject())==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd-MMM-yyyy");
mostCurrent._lbldate.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(_mydate.getDateTicks())));
// Choosing a date marks the form changed. Cancelling the dialog leaves the label and flag as they
// were.
_madechanges = anywheresoftware.b4a.keywords.Common.True;
 };
return "";
}
public static String  _btnerasepicture_click() throws Exception{
// With no picture name in the label there is nothing to erase and only a toast is shown.
if ((mostCurrent._lblpicturename.getText()).equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No picture to erase..."),anywheresoftware.b4a.keywords.Common.False);
 }else {
// The label's name is copied to starter._receiptimagefile before the existence check.
mostCurrent._starter._receiptimagefile = mostCurrent._lblpicturename.getText();
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._starter._imagefolder,mostCurrent._starter._receiptimagefile)) { 
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._starter._imagefolder,mostCurrent._starter._receiptimagefile);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Picture erased"),anywheresoftware.b4a.keywords.Common.False);
// The form counts as changed only when a file was actually deleted.
_madechanges = anywheresoftware.b4a.keywords.Common.True;
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Picture not found"),anywheresoftware.b4a.keywords.Common.False);
 };
// The label, both picture buttons and _newpicture are reset whether or not the file existed.
mostCurrent._starter._newpicture = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._lblpicturename.setText(BA.ObjectToCharSequence(""));
mostCurrent._btnviewpicture.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnerasepicture.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String  _btnnewpicture_click() throws Exception{
// When a picture is already attached, the user must confirm overwriting it. No ends the handler,
// and Yes deletes the old file when it exists.
if ((mostCurrent._lblpicturename.getText()).equals("") == false) { 
if (anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Do you want to overwrite the existing picture?"),BA.ObjectToCharSequence("New Picture"),"Yes","","No",(Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA)==anywheresoftware.b4a.keywords.Common.DialogResponse.YES) { 
mostCurrent._starter._receiptimagefile = mostCurrent._lblpicturename.getText();
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._starter._imagefolder,mostCurrent._starter._receiptimagefile)) { 
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._starter._imagefolder,mostCurrent._starter._receiptimagefile);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Picture erased"),anywheresoftware.b4a.keywords.Common.False);
_madechanges = anywheresoftware.b4a.keywords.Common.True;
 };
 }else {
if (true) return "";
 };
 };
// A picture name needs a date, so an empty date label stops here with a toast.
if ((mostCurrent._lbldate.getText()).equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Select a date"),anywheresoftware.b4a.keywords.Common.False);
 }else {
// The file name is the date label plus the current time with dashes, for example the date text
// followed by " 14-05-09.jpg". It is stored in starter._receiptimagefile before the Camera
// activity is started by name.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(" HH-mm-ss");
mostCurrent._starter._receiptimagefile = mostCurrent._lbldate.getText()+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+".jpg";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("Camera"));
 };
return "";
}
public static String  _btnupdate_click() throws Exception{
String _timestring = "";
String _businessname = "";
String _categoryname = "";
String _vendorname = "";
String _bankname = "";
String _picturename = "";
// The checks run in order (amount, then business, then category), and only the first failure shows
// its toast.
if ((mostCurrent._edtamount.getText()).equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No Amount entered"),anywheresoftware.b4a.keywords.Common.False);
 }else 
{  if ((mostCurrent._spnbusiness.getSelectedItem()).equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No Business entered"),anywheresoftware.b4a.keywords.Common.False);
 }else 
{  if ((mostCurrent._spncategory.getSelectedItem()).equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No Category entered"),anywheresoftware.b4a.keywords.Common.False);
 }else {
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(" HH:mm:ss");
// current time of day, appended to the chosen date
_timestring = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd-MMM-yyyy HH:mm:ss");
_businessname = mostCurrent._spnbusiness.getSelectedItem();
_categoryname = mostCurrent._spncategory.getSelectedItem();
// The spinner entry "Add new vendor" is stored as an empty vendor name.
if ((mostCurrent._spnvendor.getSelectedItem()).equals("Add new vendor")) { 
_vendorname = "";
 }else {
_vendorname = mostCurrent._spnvendor.getSelectedItem();
 };
_bankname = mostCurrent._spnbank.getSelectedItem();
_picturename = mostCurrent._lblpicturename.getText();
mostCurrent._edtdescription.setText(BA.ObjectToCharSequence(mostCurrent._edtdescription.getText().replace("'","''")));
// Updates the row whose rowID equals starter._selectedlogid. The date ticks come from the label
// plus the current time, as in _btnadd_click, and the other seven fields are bound in the same
// order as the insert.
mostCurrent._starter._sql1.ExecNonQuery2("UPDATE Log SET Date = '"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.DateParse(mostCurrent._lbldate.getText()+_timestring))+"', Amount = ?, Business = ?, Category = ?, Description = ?, Vendor = ?, Bank = ?, Picture = ? WHERE rowID = "+BA.NumberToString(mostCurrent._starter._selectedlogid),anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{mostCurrent._edtamount.getText(),_businessname,_categoryname,mostCurrent._edtdescription.getText(),_vendorname,_bankname,_picturename}));
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("Main"));
mostCurrent._activity.Finish();
 }}}
;
return "";
}
public static String  _btnviewpicture_click() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _intent1 = null;
_intent1 = new anywheresoftware.b4a.objects.IntentWrapper();
// An empty label means no picture is attached, so only a toast is shown.
if ((mostCurrent._lblpicturename.getText()).equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No picture to view..."),anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._starter._receiptimagefile = mostCurrent._lblpicturename.getText();
// Opens the stored JPEG with a VIEW intent on a file URI built from _imagefolder and the label's
// name.
_intent1.Initialize("android.intent.action.VIEW","file://"+anywheresoftware.b4a.keywords.Common.File.Combine(mostCurrent._starter._imagefolder,mostCurrent._starter._receiptimagefile));
_intent1.SetType("image/jpeg");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_intent1.getObject()));
 };
return "";
}
/**
 * Asks whether to drop the changes. Yes removes a picture taken during this visit, returns to
 * Main, finishes and gives "false". No gives "true", so the caller keeps the screen.
 */
public static String  _doexit() throws Exception{
if (anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Do you want to lose your changes?"),BA.ObjectToCharSequence("Edit Log"),"Yes","","No",(Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA)==anywheresoftware.b4a.keywords.Common.DialogResponse.YES) { 
if (mostCurrent._starter._newpicture) { 
// The erase handler deletes the file named in the picture label and clears _newpicture itself.
_btnerasepicture_click();
mostCurrent._starter._newpicture = anywheresoftware.b4a.keywords.Common.False;
 };
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
mostCurrent._activity.Finish();
if (true) return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.False);
 }else {
if (true) return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _edtamount_textchanged(String _old,String _new) throws Exception{
// Any edit of the amount marks the form changed.
_madechanges = anywheresoftware.b4a.keywords.Common.True;
return "";
}
public static String  _edtdescription_textchanged(String _old,String _new) throws Exception{
// Any edit of the description marks the form changed.
_madechanges = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Raised as the globals event from afterFirstLayout, before activity_create. It gives each
 * instance fresh wrappers and lists and clears the dirty flag.
 */
public static String  _globals() throws Exception{
mostCurrent._ime = new anywheresoftware.b4a.objects.IME();
mostCurrent._businessnames = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._categorynames = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._vendornames = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._banknames = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._spnbusiness = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._spncategory = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._spnvendor = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._spnbank = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._edtamount = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edtdescription = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._cursor1 = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
mostCurrent._btnadd = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnupdate = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btndatepicker = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnnewpicture = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnerasepicture = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnviewpicture = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lblpicturename = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbldate = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_madechanges = false;
return "";
}
/**
 * Each name list holds the same names in the same order as its spinner, so an IndexOf position is
 * also the spinner index. An empty table gives a limit of -1 and the loop adds nothing.
 */
public static String  _init_spinners() throws Exception{
int _i = 0;
// Only column 0 (Name) is read from each row; the rowID column is selected but unused.
mostCurrent._businessnames.Initialize();
mostCurrent._cursor1.setObject((android.database.Cursor)(mostCurrent._starter._sql1.ExecQuery("SELECT Businesses.Name, Businesses.rowID From Businesses")));
{
final int step9 = 1;
final int limit9 = (int) (mostCurrent._cursor1.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit9 ;_i = _i + step9 ) {
mostCurrent._cursor1.setPosition(_i);
mostCurrent._spnbusiness.Add(mostCurrent._cursor1.GetString2((int) (0)));
mostCurrent._businessnames.Add((Object)(mostCurrent._cursor1.GetString2((int) (0))));
 }
};
mostCurrent._categorynames.Initialize();
// The cursor is closed before it takes each new query. The bank cursor stays open until
// _initedititem or _activity_pause closes it.
mostCurrent._cursor1.Close();
mostCurrent._cursor1.setObject((android.database.Cursor)(mostCurrent._starter._sql1.ExecQuery("SELECT Categories.Name, Categories.rowID From Categories")));
{
final int step14 = 1;
final int limit14 = (int) (mostCurrent._cursor1.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit14 ;_i = _i + step14 ) {
mostCurrent._cursor1.setPosition(_i);
mostCurrent._spncategory.Add(mostCurrent._cursor1.GetString2((int) (0)));
mostCurrent._categorynames.Add((Object)(mostCurrent._cursor1.GetString2((int) (0))));
 }
};
mostCurrent._vendornames.Initialize();
mostCurrent._cursor1.Close();
mostCurrent._cursor1.setObject((android.database.Cursor)(mostCurrent._starter._sql1.ExecQuery("SELECT Vendors.Name, Vendors.rowID From Vendors")));
{
final int step19 = 1;
final int limit19 = (int) (mostCurrent._cursor1.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit19 ;_i = _i + step19 ) {
mostCurrent._cursor1.setPosition(_i);
mostCurrent._spnvendor.Add(mostCurrent._cursor1.GetString2((int) (0)));
mostCurrent._vendornames.Add((Object)(mostCurrent._cursor1.GetString2((int) (0))));
 }
};
mostCurrent._banknames.Initialize();
mostCurrent._cursor1.Close();
mostCurrent._cursor1.setObject((android.database.Cursor)(mostCurrent._starter._sql1.ExecQuery("SELECT Banks.Name, Banks.rowID From Banks")));
{
final int step24 = 1;
final int limit24 = (int) (mostCurrent._cursor1.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit24 ;_i = _i + step24 ) {
mostCurrent._cursor1.setPosition(_i);
mostCurrent._spnbank.Add(mostCurrent._cursor1.GetString2((int) (0)));
mostCurrent._banknames.Add((Object)(mostCurrent._cursor1.GetString2((int) (0))));
 }
};
return "";
}
public static String  _initedititem() throws Exception{
String _selectstatement = "";
String _businessname = "";
String _categoryname = "";
String _vendorname = "";
String _bankname = "";
// Only a positive starter._selectedlogid loads a row. Otherwise the form keeps what the layout
// gave it.
if (mostCurrent._starter._selectedlogid>0) { 
_selectstatement = "SELECT Date, Amount, Business, Category, Description, Vendor, Bank, Picture From Log WHERE rowID = "+BA.NumberToString(mostCurrent._starter._selectedlogid);
mostCurrent._cursor1.Close();
mostCurrent._cursor1.setObject((android.database.Cursor)(mostCurrent._starter._sql1.ExecQuery(_selectstatement)));
// Reads the first row of the result, columns 0 to 7, in the order of the SELECT.
mostCurrent._cursor1.setPosition((int) (0));
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd-MMM-yyyy");
// Stored ticks are shown as dd-MMM-yyyy, the same form the save handlers parse.
mostCurrent._lbldate.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(mostCurrent._cursor1.GetLong2((int) (0)))));
_businessname = mostCurrent._cursor1.GetString2((int) (2));
mostCurrent._spnbusiness.setSelectedIndex(mostCurrent._businessnames.IndexOf((Object)(_businessname)));
// A business name missing from the list gives IndexOf -1, so the first entry is selected instead.
if (mostCurrent._spnbusiness.getSelectedIndex()==-1) { 
mostCurrent._spnbusiness.setSelectedIndex((int) (0));};
_categoryname = mostCurrent._cursor1.GetString2((int) (3));
mostCurrent._spncategory.setSelectedIndex(mostCurrent._categorynames.IndexOf((Object)(_categoryname)));
if (mostCurrent._spncategory.getSelectedIndex()==-1) { 
mostCurrent._spncategory.setSelectedIndex((int) (0));};
// Miles and Hours show up to one decimal and none required, so 3.0 becomes "3". Other categories
// always show two decimals, so 12.5 becomes "12.50". Grouping separators are off in both cases.
if ((_categoryname).equals("Miles") || (_categoryname).equals("Hours")) { 
mostCurrent._edtamount.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(mostCurrent._cursor1.GetDouble2((int) (1)),(int) (0),(int) (1),(int) (0),anywheresoftware.b4a.keywords.Common.False)));
 }else {
mostCurrent._edtamount.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(mostCurrent._cursor1.GetDouble2((int) (1)),(int) (0),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)));
 };
// Turns the doubled quotes stored by the save handlers back into single quotes.
mostCurrent._edtdescription.setText(BA.ObjectToCharSequence(mostCurrent._cursor1.GetString2((int) (4)).replace("''","'")));
_vendorname = mostCurrent._cursor1.GetString2((int) (5));
mostCurrent._spnvendor.setSelectedIndex(mostCurrent._vendornames.IndexOf((Object)(_vendorname)));
_bankname = mostCurrent._cursor1.GetString2((int) (6));
mostCurrent._spnbank.setSelectedIndex(mostCurrent._banknames.IndexOf((Object)(_bankname)));
mostCurrent._lblpicturename.setText(BA.ObjectToCharSequence(mostCurrent._cursor1.GetString2((int) (7))));
// The view and erase buttons are enabled only when the row has a picture name.
if ((mostCurrent._lblpicturename.getText()).equals("") == false) { 
mostCurrent._btnviewpicture.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnerasepicture.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._btnviewpicture.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnerasepicture.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
 };
return "";
}
public static String  _initnewitem() throws Exception{
// Starts a blank record dated today, with every spinner on its first entry and the picture buttons
// disabled.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd-MMM-yyyy");
mostCurrent._lbldate.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())));
mostCurrent._edtamount.setText(BA.ObjectToCharSequence(""));
mostCurrent._spnbusiness.setSelectedIndex((int) (0));
mostCurrent._spncategory.setSelectedIndex((int) (0));
mostCurrent._spnvendor.setSelectedIndex((int) (0));
mostCurrent._spnbank.setSelectedIndex((int) (0));
mostCurrent._edtdescription.setText(BA.ObjectToCharSequence(""));
mostCurrent._lblpicturename.setText(BA.ObjectToCharSequence(""));
mostCurrent._btnviewpicture.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnerasepicture.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * This screen keeps no process-level variables, so there is nothing to set up.
 */
public static String  _process_globals() throws Exception{
return "";
}
}
