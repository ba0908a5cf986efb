/*
 * Runs the main screen of a business log app on Android through the B4A runtime. The Activity
 * callbacks set up a shared process BA, wait for the first layout and then raise the event subs
 * written as static methods further down, such as activity_create, activity_resume and the button
 * and menu clicks. Those subs read and write state kept on the starter module: the sql1 database,
 * the filter and search settings, the selected log id and the edit mode. Other screens are opened
 * by starting activities. The log table is drawn as HTML in a WebView capped at 20 rows, and a
 * parallel list of rowIDs turns a clicked row index back into a record. Two export commands run as
 * resumable state machines that yield with Sleep(0) so a progress bar can redraw, write a CSV or
 * XLS file to the download path and then offer to email it.
 */
package com.ixveren.BusinessLogDemo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.audio.Beeper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;
import anywheresoftware.b4a.objects.WorkbookWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lifecycle callbacks forward to hooks and events on processBA. The static mostCurrent points at
 * the live instance, so the static event subs below reach this screen's views through it.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause. Null means no instance of this screen
	 * is in the foreground, which isAnyActivityVisible, WaitForLayout and ResumeMessage all check.
	 */
	public static main mostCurrent;
	/**
	 * Reset to false by each onCreate and set by WaitForLayout once the layout has a nonzero
	 * width, which stops further polling.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process has been raised. activity_create
	 * receives it as its firsttime argument.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so the process globals of every module are built once per
     * process.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA built by the first onCreate and reused by later instances. Every callback
	 * here uses it to find event subs and run hooks.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA tied to the layout. It stays null until afterFirstLayout runs, which lets
	 * onResume tell a fresh create apart from a return to an existing screen.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled by addMenuItem while activity_create runs and turned into platform menu entries in
     * onCreateOptionsMenu. It stays null when no item was added.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that was paused without finishing, so a later onCreate can
     * finish it. Cleared in onDestroy.
     */
    public static WeakReference<Activity> previousOne;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The first create in the process builds processBA and loads its event subs. Later creates
		// reuse that BA and finish any older paused instance still held, so only one main screen
		// stays alive.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.ixveren.BusinessLogDemo", "com.ixveren.BusinessLogDemo.main");
			processBA.loadHtSubs(this.getClass());
	        // The screen density is read once per process and passed to BALayout.
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // Events stay paused until afterFirstLayout has raised activity_create and can resume
        // them.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Clears the shared link to an activity BA until afterFirstLayout sets the one for this
        // instance.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so that WaitForLayout polls again for this new instance.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is scheduled here only when startFromActivity returns true, and it first
        // runs 5 ms later.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false))     {
		    BA.handler.postDelayed(wl, 5);
        }

	}
	/**
	 * Polls every 5 ms until the layout has a width, copies the measured size into the layout
	 * params and then runs afterFirstLayout once. It returns without doing anything when the
	 * layout has already been handled or no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of zero means the view has not been measured yet, so the poll is posted
			// again after 5 ms.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// The measured size is copied into the layout params before any event sub loads views
			// into the layout.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the per-activity BA, resets view ids and the message box flag, runs the globals and
	 * then raises activity_create followed by activity_resume. It stops early if another instance
	 * has become current in the meantime.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.ixveren.BusinessLogDemo", "com.ixveren.BusinessLogDemo.main");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart from zero for each new activity layout.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the SHELL and CREATE events go to the runtime first, and the activity
        // wrapper is reinitialized before the normal create.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.ixveren.BusinessLogDemo.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run once per process, while globals run for each instance, so the view
        // wrappers are new before activity_create loads the layout into them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        // activity_create loads the stored settings only when isFirst is true.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// mostCurrent may have changed or become null while activity_create ran, for example after
		// a pause. In that case the resume steps are skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists from API 11. It is called by reflection so the menu is
        // rebuilt from the items added in activity_create.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
	/**
	 * Called while activity_create adds its menu items. The list is created on the first call.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // When a sub for the action bar home click exists, the home button is enabled by
            // reflection. A failure here only prints a stack trace.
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
	    if (menuItems == null)
		    return false;
	    // Each stored item becomes one menu entry. Its event name is lowercased before _click is
	    // appended, so mnuBusinesses raises mnubusinesses_click, which _mnubusinesses_click
	    // handles.
	    for (final B4AMenuItem mi : menuItems) {
		    MenuItem menuItem = menu.add(mi.title);
		    if (mi.drawable != null)
			    menuItem.setIcon(mi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    // On API 11 and later, items flagged addToBar go into the action bar when it
                    // has room. The flag is set by reflection.
                    if (mi.addToBar) {
					MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
		    menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(mi.eventName.toLowerCase(BA.cul)));
	    }
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The action bar home button raises activity_actionbarhomeclick. Other items are handled by
    // their own click listeners, so they fall through to the default here.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}   
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // The hook's result is ignored and true is returned, so the menu is shown.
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
       // The focus event is raised only when a sub for it exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises <eventName>_click with the item title as the sender and returns true to mark the
	 * click as consumed.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Returns this class so that other modules can pass it to StartActivity, the same way this
     * file opens the other screens.
     */
    public static Class<?> getObject() {
		return main.class;
	}
    /**
     * Both flags are filled on the first key event, so subExists is asked only once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A hook that returns true consumes the key before activity_keypress is considered.
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later the back key is consumed at once and activity_keypress runs on a
			// later turn of the message loop. Its result there decides whether the activity
			// finishes.
			if (keyCode == KeyCodes.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys raise the event immediately. When it returns false, the default key
				// handling applies.
				if (!new HandleKeyDelayed().runDirectly(keyCode))
					return super.onKeyDown(keyCode, event);		
			}
		}
		else
			return super.onKeyDown(keyCode, event);
		return true;
	}
	/**
	 * Raises activity_keypress for one key. A null or true result means the sub consumed the key.
	 * A false result finishes the activity for the back key and returns false for any other key.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);	
			// Example: the user presses back and confirms exit, so _activity_keypress returns
			// false and finish() is called here.
			if (res == null || res == true) {
                return true;
            }
			else if (keyCode == KeyCodes.KEYCODE_BACK) {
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
		// Cached in the same way as onKeySubExist.
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// A null or true result from activity_keyup consumes the key. False passes it on to
			// the default handler.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// The new intent is stored so that later getIntent calls return it.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is still null when a pause arrives before the first layout has finished, so no
        // pause event is raised then.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Any open message box is dismissed before activity_pause runs.
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // activity_pause receives whether the activity is finishing as its UserClosed argument.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Clearing mostCurrent marks this screen as not visible to isAnyActivityVisible and makes
        // pending ResumeMessage and WaitForLayout runs do nothing.
        mostCurrent = null;
        // An instance that is paused but not finishing is remembered so that the next onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// The reference is cleared so a destroyed instance is not finished a second time.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted rather than raised at once. ResumeMessage drops it if a
        	// different instance has become current first.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     /**
      * Holds the resumed instance weakly and raises activity_resume only if that instance is still
      * mostCurrent when the message runs.
      */
     private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            main current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    if (current == mostCurrent)
		        processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	 @Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		      // The result goes to processBA first, which hands it to waiting subs. The hook
		      // receives only the request and result codes.
		      processBA.onActivityResult(requestCode, resultCode, data);
              processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
		}
/**
 * Raises the globals sub, which creates new wrappers for this instance's views.
 */
private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

@Override
public void onRequestPermissionsResult(int requestCode,
		String permissions[], int[] grantResults) {
	for (int i = 0;i < permissions.length;i++) {
		// One event is raised per permission, and grantResults is read at the same index.
		Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
		// Example: two permissions, one granted and one denied, raise two events carrying true and
		// false.
		processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
	}
}

/**
 * Returns true when any of the fifteen listed screens has a non-null mostCurrent. The
 * non-short-circuit OR still evaluates every check.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
    vis = vis | (main.mostCurrent != null);
    vis = vis | (businesses.mostCurrent != null);
    vis = vis | (categories.mostCurrent != null);
    vis = vis | (editlog.mostCurrent != null);
    vis = vis | (editbusiness.mostCurrent != null);
    vis = vis | (editcategory.mostCurrent != null);
    vis = vis | (filter.mostCurrent != null);
    vis = vis | (search.mostCurrent != null);
    vis = vis | (vendors.mostCurrent != null);
    vis = vis | (banks.mostCurrent != null);
    vis = vis | (importdb.mostCurrent != null);
    vis = vis | (editbank.mostCurrent != null);
    vis = vis | (editvendor.mostCurrent != null);
    vis = vis | (camera.mostCurrent != null);
    vis = vis | (usersguide.mostCurrent != null);
    return vis;
}

/**
 * Runs the process globals of each listed module, dateutils first, once per process. The flag is
 * set before the calls, so a failure is not retried and is rethrown as a RuntimeException.
 */
public static void initializeProcessGlobals() {
    if (main.processGlobalsRun == false) {
        main.processGlobalsRun = true;
        try {
            dateutils._process_globals();
            main._process_globals();
            businesses._process_globals();
            categories._process_globals();
            editlog._process_globals();
            editbusiness._process_globals();
            editcategory._process_globals();
            filter._process_globals();
            search._process_globals();
            starter._process_globals();
            utils._process_globals();
            vendors._process_globals();
            banks._process_globals();
            importdb._process_globals();
            editbank._process_globals();
            editvendor._process_globals();
            camera._process_globals();
            usersguide._process_globals();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.audio.Beeper _beep = null;
public anywheresoftware.b4a.objects.IME _ime = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btndelete = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnedit = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnadd = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnaddfrom = null;
public anywheresoftware.b4a.objects.WebViewWrapper _wbvtable = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblselecteditem = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcount = null;
/**
 * Title used when neither a filter nor a search is active. _showtablelog appends a suffix to it
 * for each active state.
 */
public static String _activitytitledefault = "";
/**
 * Created once per process in _process_globals. It is enabled after each table load and disabled
 * by its tick handler once the WebView can zoom out no further.
 */
public static anywheresoftware.b4a.objects.Timer _wbvtimer = null;
/**
 * Shown only while an export is running.
 */
public anywheresoftware.b4a.objects.ProgressBarWrapper _progressbar1 = null;
/**
 * Module fields such as _starter and _utils are used to reach the shared fields, subs and
 * getObject of those modules.
 */
public b4a.example.dateutils _dateutils = null;
public com.ixveren.BusinessLogDemo.businesses _businesses = null;
public com.ixveren.BusinessLogDemo.categories _categories = null;
public com.ixveren.BusinessLogDemo.editlog _editlog = null;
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
 * Runs after the layout is ready on every create. It loads the Main layout into the wrappers made
 * by _globals, builds the fifteen menu entries, positions three buttons relative to the screen
 * width and sets up the keyboard helper and the table timer.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
// The Main layout fills the view wrappers that _globals created for this instance.
mostCurrent._activity.LoadLayout("Main",mostCurrent.activityBA);
_activitytitledefault = "Business Log Demo";
mostCurrent._activity.setTitle(BA.ObjectToCharSequence(_activitytitledefault));
mostCurrent._beep.Initialize((int)(300),(int)(500));
// Each event name becomes its lowercase form followed by _click, for example mnuExportDB raises
// mnuexportdb_click.
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Log"),"mnuLog");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Businesses"),"mnuBusinesses");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Categories"),"mnuCategories");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Vendors"),"mnuVendors");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Banks"),"mnuBanks");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Filter"),"mnuFilter");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Search"),"mnuSearch");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Export DB"),"mnuExportDB");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Export Schedule C"),"mnuExportScheduleC");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Import DB"),"mnuImportDB");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("View"),"mnuView");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Statistics"),"mnuStatistics");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("User's Guide"),"mnuUsersGuide");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("About"),"mnuAbout");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Exit"),"mnuExit");
// PerXToCurrent(100) is the full activity width, so the delete button's right edge sits on the
// right side of the screen.
mostCurrent._btndelete.setLeft((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._btndelete.getWidth()));
// The edit and add-from buttons are centred at 62.5% and 37.5% of the width. For example, at 800
// px with 160 px buttons their left edges are 500-80=420 and 300-80=220.
mostCurrent._btnedit.setLeft((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (62.5),mostCurrent.activityBA)-mostCurrent._btnedit.getWidth()/(double)2));
mostCurrent._btnaddfrom.setLeft((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (37.5),mostCurrent.activityBA)-mostCurrent._btnaddfrom.getWidth()/(double)2));
mostCurrent._ime.Initialize("IME");
// Loads stored settings through the starter service before the first table load in
// activity_resume; later creates keep the choices made since.
if (_firsttime) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._starter.getObject()),"GetSettings");
 };
// Ticks every 400 ms once _showtablelog has enabled it.
_wbvtimer.Initialize(processBA,"wbvTimer",(long) (400));
return "";
}
/**
 * The back key asks for confirmation through _doexit. That sub returns the string false after the
 * user confirms, which becomes false here so HandleKeyDelayed finishes the activity. It returns
 * true when the user declines, which consumes the key. Other keys return false and get the default
 * handling.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==KeyCodes.KEYCODE_BACK) { 
return BA.ObjectToBoolean(_doexit());
 };
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Reloads the table on every resume so changes made in other screens appear. A selected id of 0 or
 * less means nothing is selected, for example the -1 stored after a delete.
 */
public static String  _activity_resume() throws Exception{
_showtablelog();
if ((int) mostCurrent._starter._selectedlogid>0) { 
_updateselecteditem();
 };
return "";
}
/**
 * The edit mode reaches the editlog screen through the starter module, which both screens share.
 */
public static String  _btnadd_click() throws Exception{
mostCurrent._starter._logeditmode = "Add";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._editlog.getObject()));
return "";
}
public static String  _btnaddfrom_click() throws Exception{
// An empty label means no record is selected. _updateselecteditem fills the label and a delete
// clears it.
if ((mostCurrent._lblselecteditem.getText()).equals("")) { 
mostCurrent._beep.Beep();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Please select a record"),anywheresoftware.b4a.keywords.Common.False);
 }else {
// AddFrom and Edit differ only in the mode string. The selected record's id is already in
// _selectedlogid.
mostCurrent._starter._logeditmode = "AddFrom";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._editlog.getObject()));
 };
return "";
}
public static String  _btndelete_click() throws Exception{
if ((mostCurrent._lblselecteditem.getText()).equals("")) { 
mostCurrent._beep.Beep();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Please select a record to delete"),anywheresoftware.b4a.keywords.Common.False);
 }else {
// Msgbox2 blocks until a button is pressed, and only Yes deletes.
if (anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Do you really want to delete the selected entry ?"),BA.ObjectToCharSequence("D E L E T E"),"Yes","","No",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA)==DialogResponse.POSITIVE) { 
// The row is removed by rowID and the table is redrawn. The selection is then reset to -1 and the
// label cleared, so Edit, AddFrom and Delete ask for a new selection.
mostCurrent._starter._sql1.ExecNonQuery("DELETE FROM Log WHERE rowID = "+BA.NumberToString(mostCurrent._starter._selectedlogid));
_showtablelog();
mostCurrent._starter._selectedlogid = (long) (-1);
mostCurrent._lblselecteditem.setText(BA.ObjectToCharSequence(""));
 };
 };
return "";
}
public static String  _btnedit_click() throws Exception{
if ((mostCurrent._lblselecteditem.getText()).equals("")) { 
mostCurrent._beep.Beep();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Please select a record"),anywheresoftware.b4a.keywords.Common.False);
 }else {
// Edit works on the same selected id that AddFrom uses.
mostCurrent._starter._logeditmode = "Edit";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._editlog.getObject()));
 };
return "";
}
/**
 * Returns the string false when the user confirms exit, after closing the database, saving
 * settings and calling ExitApplication. Returns the string true when the user declines. Callers
 * turn the result into a boolean meaning the key was consumed.
 */
public static String  _doexit() throws Exception{
String _result = "";
if (anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Do you really want to quit the program ?"),BA.ObjectToCharSequence("E X I T"),"Yes","","No",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA)==DialogResponse.POSITIVE) { 
// The database is closed before SaveSettings is called on the starter service.
mostCurrent._starter._sql1.Close();
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._starter.getObject()),"SaveSettings");
anywheresoftware.b4a.keywords.Common.ExitApplication();
_result = BA.ObjectToString(false);
 }else {
_result = BA.ObjectToString(true);
 };
return _result;
}
/**
 * Creates new wrappers for each activity instance before activity_create loads the layout into
 * them. activity_create sets the title default again after this reset.
 */
public static String  _globals() throws Exception{
mostCurrent._beep = new Beeper();
mostCurrent._ime = new IME();
mostCurrent._btndelete = new ButtonWrapper();
mostCurrent._btnedit = new ButtonWrapper();
mostCurrent._btnadd = new ButtonWrapper();
mostCurrent._btnaddfrom = new ButtonWrapper();
mostCurrent._wbvtable = new WebViewWrapper();
mostCurrent._lblselecteditem = new LabelWrapper();
mostCurrent._lblcount = new LabelWrapper();
_activitytitledefault = "";
mostCurrent._progressbar1 = new ProgressBarWrapper();
return "";
}
public static String  _mnuabout_click() throws Exception{
// Blank strings for the cancel and negative buttons leave OK as the only real choice.
anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Version "+mostCurrent._starter._version+"\n"+mostCurrent._starter._about),BA.ObjectToCharSequence(mostCurrent._starter._appname),"  ","  ","OK",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
return "";
}
public static String  _mnubanks_click() throws Exception{
// Banks is started by its name and this screen is then finished, so this instance is gone when
// Banks closes.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("Banks"));
mostCurrent._activity.Finish();
return "";
}
public static String  _mnubusinesses_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._businesses.getObject()));
return "";
}
public static String  _mnucategories_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._categories.getObject()));
return "";
}
public static String  _mnuexit_click() throws Exception{
_doexit();
return "";
}
/**
 * Starts the resumable export at state 0. The call returns to its caller at the first Sleep, and
 * the runtime resumes the export later.
 */
public static void  _mnuexportdb_click() throws Exception{
ResumableSub_mnuExportDB_Click rsub = new ResumableSub_mnuExportDB_Click(null);
rsub.resume(processBA, null);
}
/**
 * Exports the Log table as a state machine. The state field picks the next block, a return after
 * Sleep(0) suspends the export, and catchState names the block to jump to when an exception
 * occurs. Locals are held in fields so they survive between resumes.
 */
public static class ResumableSub_mnuExportDB_Click extends BA.ResumableSub {
public ResumableSub_mnuExportDB_Click(com.ixveren.BusinessLogDemo.main parent) {
this.parent = parent;
}
com.ixveren.BusinessLogDemo.main parent;
StringUtils _su = null;
int _filetype = 0;
int _file_type_csv = 0;
int _file_type_xls = 0;
String _query = "";
String _email = "";
String _filename = "";
String _s = "";
InputDialog _id = null;
Phone.Email _ei = null;
int _ret = 0;
int _row = 0;
int _col = 0;
List _loglist = null;
List _hdr = null;
SQL.ResultSetWrapper _cursor1 = null;
WorkbookWrapper.WritableWorkbookWrapper _newworkbook = null;
WorkbookWrapper.WritableSheetWrapper _sheet1 = null;
WorkbookWrapper.WritableCellFormatWrapper _cellformat = null;
String[] _rowdata = null;
WorkbookWrapper.WritableCellWrapper _cell = null;
WorkbookWrapper.WritableCellFormatWrapper _rowsformat = null;
WorkbookWrapper.WritableCellFormatWrapper _valformat = null;
/**
 * Bounds of the four counted loops. Each loop is made of a test state, body states and an
 * increment state that leads back to the test.
 */
int step50;
int limit50;
int step54;
int limit54;
int step70;
int limit70;
int step96;
int limit96;
int step106;
int limit106;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Runs one block after another until a block returns. State -1 ends the export, and a return
    // after Sleep waits for the next resume.
    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_su = new StringUtils();
_filetype = 0;
_file_type_csv = 0;
_file_type_xls = 0;
_query = "";
_email = "";
_filename = "";
_s = "";
_id = new InputDialog();
_ei = new Phone.Email();
_ret = 0;
_row = 0;
_col = 0;
_loglist = new List();
_hdr = new List();
_cursor1 = new SQL.ResultSetWrapper();
_file_type_csv = 1;
_file_type_xls = 2;
// The positive button is .XLS, the negative button is .CSV and Cancel ends the export.
_ret = Common.Msgbox2(BA.ObjectToCharSequence("Select file type"),BA.ObjectToCharSequence("Database Export"),".XLS","Cancel",".CSV",(Bitmap)(Common.Null),mostCurrent.activityBA);
break;

case 1:
this.state = 8;
if (_ret == DialogResponse.POSITIVE) {
this.state = 3;
} else if (_ret == DialogResponse.CANCEL) {
this.state = 5;
} else {
this.state = 7;
}
break;

case 3:
this.state = 8;
// The workbook is created in the download path before the query runs, so case 63 has to close it
// when no rows are found.
_filename = "BusinessLog.xls";
_newworkbook = new WorkbookWrapper.WritableWorkbookWrapper();
_newworkbook.Initialize(mostCurrent._starter._downloadpath,_filename);
_sheet1 = new WorkbookWrapper.WritableSheetWrapper();
_sheet1 = _newworkbook.AddSheet("BusinessLog",(int) (0));
_filetype = _file_type_xls;
_cellformat = new WorkbookWrapper.WritableCellFormatWrapper();
// Header cell style: bold 12 pt Arial, centred both ways, with a medium black border and a light
// grey fill.
_cellformat.Initialize2(WorkbookWrapper.WritableCellFormatWrapper.FONT_ARIAL,(int) (12),true,false,false,WorkbookWrapper.WritableCellFormatWrapper.COLOR_BLACK);
_cellformat.setHorizontalAlignment(WorkbookWrapper.WritableCellFormatWrapper.HALIGN_CENTRE);
_cellformat.SetBorder(WorkbookWrapper.WritableCellFormatWrapper.BORDER_ALL,WorkbookWrapper.WritableCellFormatWrapper.BORDER_STYLE_MEDIUM,WorkbookWrapper.WritableCellFormatWrapper.COLOR_BLACK);
_cellformat.setVertivalAlignment(WorkbookWrapper.WritableCellFormatWrapper.VALIGN_CENTRE);
_cellformat.setBackgroundColor(WorkbookWrapper.WritableCellFormatWrapper.COLOR_GREY_25_PERCENT);
break;

case 5:
// Cancel returns without writing or changing anything.
this.state = 8;
return;

case 7:
this.state = 8;
_filetype = _file_type_csv;
_filename = "BusinessLog.csv";
break;

case 8:
this.state = 9;
// The export follows the active filter but not the search term.
_query = "SELECT * FROM Log ";
break;

case 9:
this.state = 12;
if (mostCurrent._starter._filteractive) { 
this.state = 11;
}
break;

case 11:
this.state = 12;
_query = _query+mostCurrent._starter._filterquery;
break;

case 12:
this.state = 13;
// Newest records come first, the same order the table uses.
_query = _query+" ORDER By Date DESC ";
_cursor1.setObject(mostCurrent._starter._sql1.ExecQuery(_query));
Common.LogImpl("51507381","ExportDB.RowCount = "+BA.NumberToString(_cursor1.getRowCount()),0);
// Sets the global date format that DateTime.Date uses for every exported date.
DateTime.setDateFormat("dd-MMM-yyyy");
mostCurrent._lblcount.setText(BA.ObjectToCharSequence(_cursor1.getRowCount()));
Common.LogImpl("51507387","Database records: "+BA.NumberToString(_cursor1.getRowCount()),0);
break;

case 13:
this.state = 64;
// With no rows the export goes to case 63, which reports and cleans up without writing a file.
if (_cursor1.getRowCount()>0) { 
this.state = 15;
}else {
this.state = 63;
}
break;

case 15:
this.state = 16;
break;

case 16:
this.state = 61;
if (_filetype == _file_type_csv) {
this.state = 18;
} else if (_filetype == _file_type_xls) {
this.state = 34;
} else {
this.state = 60;
}
break;

case 18:
this.state = 19;
_loglist.Initialize();
_hdr.Initialize2(Common.ArrayToList(new String[]{"Date","Amount","Business","Category","Description","Vendor","Bank","Picture"}));
Common.ToastMessageShow(BA.ObjectToCharSequence("Working..."),true);
mostCurrent._progressbar1.setVisible(true);
mostCurrent._progressbar1.setProgress((int) (0));
// Each Sleep(0) hands control back to the message loop, so the toast and progress bar appear
// before the long loop. Case 82 yields a second time.
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 82;
return;

case 19:
this.state = 32;
step50 = 1;
// Rows run from 0 to rowCount-1. For example, 3 rows give rows 0, 1 and 2, and row is 3 when the
// test in case 84 fails and case 32 saves the file.
limit50 = (int) (_cursor1.getRowCount()-1);
_row = (int) (0) ;
this.state = 84;
break;

case 21:
this.state = 22;
// One string per column, all starting empty, so null cells export as empty fields.
_rowdata = new String[_cursor1.getColumnCount()];
Arrays.fill(_rowdata,"");
_cursor1.setPosition(_row);
// Column 0 is read as a long tick value and written as a dd-MMM-yyyy date.
_rowdata[(int) (0)] = DateTime.Date(_cursor1.GetLong2((int) (0)));
break;

case 22:
this.state = 31;
step54 = 1;
limit54 = (int) (_cursor1.getColumnCount()-1);
// Columns from 1 to the last one are copied as text, with null becoming an empty string.
_col = (int) (1) ;
this.state = 86;
break;

case 24:
this.state = 25;
break;

case 25:
this.state = 30;
if (_cursor1.GetString2(_col)!= null) { 
this.state = 27;
}else {
this.state = 29;
}
break;

case 27:
this.state = 30;
// line breaks would split the CSV record
_rowdata[_col] = _cursor1.GetString2(_col).replace("\n"," ");
break;

case 29:
this.state = 30;
_rowdata[_col] = "";
break;

case 30:
this.state = 87;
break;

case 31:
this.state = 85;
_loglist.Add((Object)(_rowdata));
// Progress is the share of rows finished before this one. For example, row 50 of 200 shows 25, and
// the last row shows 99.
mostCurrent._progressbar1.setProgress((int) ((double) (_row*100)/_cursor1.getRowCount()));
// Yielding after each row keeps the UI responsive and lets the bar redraw.
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 88;
return;

case 32:
this.state = 61;
_hdr.Initialize2(Common.ArrayToList(new String[]{"Date","Amount","Business","Category","Description","Vendor","Bank","Picture"}));
// Writes the collected rows under the header as a comma-separated file in the download path.
StringUtils.SaveCSV2(mostCurrent._starter._downloadpath,_filename,BA.ObjectToChar(","),_loglist,_hdr);
break;

case 34:
this.state = 35;
_cell = new WorkbookWrapper.WritableCellWrapper();
break;

case 35:
this.state = 50;
step70 = 1;
limit70 = (int) (_cursor1.getColumnCount()-1);
_col = (int) (0) ;
this.state = 90;
break;

case 37:
this.state = 38;
// Sheet row 0 holds the query's column names.
_cell.InitializeText(_col,(int) (0),_cursor1.GetColumnName(_col));
break;

case 38:
this.state = 49;
// Column widths: 13 for column 0, 10 for column 1, 20 for columns 2 and 3 and 30 for every later
// column.
if (_col == 0) {
this.state = 40;
} else if (_col == 1) {
this.state = 42;
} else if (_col == 2) {
this.state = 44;
} else if (_col == 3) {
this.state = 46;
} else {
this.state = 48;
}
break;

case 40:
this.state = 49;
_sheet1.SetColumnWidth(_col,(int) (13));
break;

case 42:
this.state = 49;
_sheet1.SetColumnWidth(_col,(int) (10));
break;

case 44:
this.state = 49;
_sheet1.SetColumnWidth(_col,(int) (20));
break;

case 46:
this.state = 49;
_sheet1.SetColumnWidth(_col,(int) (20));
break;

case 48:
this.state = 49;
_sheet1.SetColumnWidth(_col,(int) (30));
break;

case 49:
this.state = 91;
_cell.SetCellFormat(_cellformat);
_sheet1.AddCell(_cell.getObject());
break;

case 50:
this.state = 51;
_rowsformat = new WorkbookWrapper.WritableCellFormatWrapper();
_rowsformat.Initialize();
_rowsformat.setHorizontalAlignment(WorkbookWrapper.WritableCellFormatWrapper.HALIGN_GENERAL);
_valformat = new WorkbookWrapper.WritableCellFormatWrapper();
_valformat.Initialize();
// Right alignment, used for the amount cells below.
_valformat.setHorizontalAlignment(WorkbookWrapper.WritableCellFormatWrapper.HALIGN_RIGHT);
Common.ToastMessageShow(BA.ObjectToCharSequence("Working..."),true);
mostCurrent._progressbar1.setVisible(true);
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 92;
return;

case 51:
this.state = 58;
step96 = 1;
limit96 = (int) (_cursor1.getRowCount()-1);
_row = (int) (0) ;
this.state = 94;
break;

case 53:
this.state = 54;
// A new cell is made for each row. The sheet row is row+1 because row 0 holds the headers.
_cell = new WorkbookWrapper.WritableCellWrapper();
_cursor1.setPosition(_row);
// The date is read as a string, parsed as a double and then cast to a long tick value.
_s = DateTime.Date((long) (Double.parseDouble(_cursor1.GetString2((int) (0)))));
_cell.InitializeText((int) (0),(int) (_row+1),_s);
_sheet1.AddCell(_cell.getObject());
// The amount becomes text with at least one integer digit, exactly two decimals and no grouping.
// For example, 1234.5 becomes 1234.50.
_s = Common.NumberFormat2(Double.parseDouble(_cursor1.GetString2((int) (1))),(int) (1),(int) (2),(int) (2),false);
_cell.InitializeText((int) (1),(int) (_row+1),_s);
_cell.SetCellFormat(_valformat);
_sheet1.AddCell(_cell.getObject());
break;

case 54:
this.state = 57;
step106 = 1;
limit106 = (int) (_cursor1.getColumnCount()-1);
// The remaining columns, from 2 onward, are copied as plain text.
_col = (int) (2) ;
this.state = 96;
break;

case 56:
this.state = 97;
_s = _cursor1.GetString2(_col);
_cell.InitializeText(_col,(int) (_row+1),_s);
_sheet1.AddCell(_cell.getObject());
break;

case 57:
this.state = 95;
mostCurrent._progressbar1.setProgress((int) ((double) (_row*100)/_cursor1.getRowCount()));
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 98;
return;

case 58:
this.state = 61;
// The sheet is written before the workbook is closed.
_newworkbook.Write();
_newworkbook.Close();
Common.ToastMessageShow(BA.ObjectToCharSequence("Exporting "+BA.NumberToString(_cursor1.getRowCount())+" records"),false);
break;

case 60:
this.state = 61;
Common.ToastMessageShow(BA.ObjectToCharSequence("Unknown file type"),false);
mostCurrent._progressbar1.setVisible(false);
return;

case 61:
this.state = 64;
break;

// Closes the cursor and, for XLS, the workbook opened in case 3, then ends without asking for an
// email address.
case 63:
this.state = 64;
Common.ToastMessageShow(BA.ObjectToCharSequence("No records found"),false);
mostCurrent._progressbar1.setVisible(false);
_cursor1.Close();
if (_filetype == _file_type_xls) {
_newworkbook.Close();
}
return;

case 64:
this.state = 65;
// Hides the bar and yields four times, through cases 100 to 102, before case 103 shows the email
// dialog.
mostCurrent._progressbar1.setVisible(false);
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 100;
return;

case 65:
this.state = 76;
// _ret now holds the InputDialog result from case 103, not the file type chosen earlier.
if (_ret == DialogResponse.POSITIVE) {
this.state = 67;
} else {
this.state = 75;
}
break;

case 67:
this.state = 68;
break;

case 68:
this.state = 73;
// An empty address cancels the mail. The exported file stays in the download path.
if ((_id.getInput()).equals("")) { 
this.state = 70;
}else {
this.state = 72;
}
break;

case 70:
this.state = 73;
Common.ToastMessageShow(BA.ObjectToCharSequence("No email, cancelled"),true);
_cursor1.Close();
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
return;

case 72:
this.state = 73;
_email = _id.getInput();
// The address is stored in the starter module and saved, so case 103 offers it as the default next
// time.
mostCurrent._starter._exportemail = _email;
Common.CallSubNew(processBA,(Object)(mostCurrent._starter.getObject()),"SaveSettings");
break;

case 73:
this.state = 76;
break;

case 75:
this.state = 76;
// Declining the email dialog closes the cursor and ends, and the exported file remains.
_cursor1.Close();
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
return;

case 76:
this.state = 81;
// With catchState set to 80, any exception raised in case 78 jumps to case 80 instead of leaving
// resume.
this.catchState = 80;
this.state = 78;
break;

case 78:
this.state = 81;
this.catchState = 80;
_ei.To.Add(_email);
_ei.Body = _filename+" is attached.";
_ei.Subject = _filename;
// The attachment path joins the download path with the file name written above.
_ei.Attachments.Add(File.Combine(mostCurrent._starter._downloadpath,_filename));
// Starting the mail intent throws when no app can handle it, and execution then continues at case
// 80.
Common.StartActivity(processBA,(Object)(_ei.GetIntent()));
break;

case 80:
this.state = 81;
// catchState is reset so that later exceptions propagate again.
this.catchState = 0;
Common.ToastMessageShow(BA.ObjectToCharSequence("No mail apps"),true);
break;

case 81:
this.state = -1;
this.catchState = 0;
// Final cleanup for both the sent path and the failed mail path.
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
_cursor1.Close();
break;

case 82:
this.state = 19;
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 83;
return;

case 83:
this.state = 19;
break;

case 84:
this.state = 32;
// Row loop test: while row is no greater than limit50 the body at case 21 runs, otherwise case 32
// saves the CSV.
if (step50 > 0 && _row <= limit50 || step50 < 0 && _row >= limit50) this.state = 21;
break;

case 85:
this.state = 84;
_row = (int) (_row + 0 + step50);
break;

case 86:
this.state = 31;
if (step54 > 0 && _col <= limit54 || step54 < 0 && _col >= limit54) this.state = 24;
break;

case 87:
this.state = 86;
_col = (int) (_col + 0 + step54);
break;

case 88:
this.state = 85;
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 89;
return;

case 89:
this.state = 85;
break;

case 90:
this.state = 50;
if (step70 > 0 && _col <= limit70 || step70 < 0 && _col >= limit70) this.state = 37;
break;

case 91:
this.state = 90;
_col = (int) (_col + 0 + step70);
break;

case 92:
this.state = 51;
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 93;
return;

case 93:
this.state = 51;
break;

case 94:
this.state = 58;
if (step96 > 0 && _row <= limit96 || step96 < 0 && _row >= limit96) this.state = 53;
break;

case 95:
this.state = 94;
_row = (int) (_row + 0 + step96);
break;

case 96:
this.state = 57;
if (step106 > 0 && _col <= limit106 || step106 < 0 && _col >= limit106) this.state = 56;
break;

case 97:
this.state = 96;
_col = (int) (_col + 0 + step106);
break;

case 98:
this.state = 95;
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 99;
return;

case 99:
this.state = 95;
break;

case 100:
this.state = 65;
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 101;
return;

case 101:
this.state = 65;
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 102;
return;

case 102:
this.state = 65;
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 103;
return;

case 103:
this.state = 65;
// single-line text input
_id.setInputType(1);
// The dialog is prefilled with the last saved address.
_id.setInput(mostCurrent._starter._exportemail);
_id.setHint("somebody@mail.com");
_id.setHintColor(Colors.ARGB((int) (196),(int) (255),(int) (140),(int) (0)));
_ret = DialogResponse.CANCEL;
// Show blocks until a button is pressed. Yes returns POSITIVE, which case 65 checks.
_ret = _id.Show("Enter email address","BusinessLog","Yes","No","",mostCurrent.activityBA,(Bitmap)(Common.Null));
_email = _id.getInput();
break;

default:
break;
}
        } catch (Exception e) {
            // With no catch target the exception leaves resume. Otherwise it is recorded and the
            // loop continues at the catch block.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
/**
 * Starts the Schedule C export state machine at state 0.
 */
public static void  _mnuexportschedulec_click() throws Exception{
ResumableSub_mnuExportScheduleC_Click rsub = new ResumableSub_mnuExportScheduleC_Click(null);
rsub.resume(processBA, null);
}
/**
 * Builds a Schedule C export with one amount column per business/category pair whose business and
 * category are both flagged SchedC = '*', followed by description, vendor, bank and picture
 * columns. For XLS it adds a totals row that sums each pair column. It reuses the DB export's file
 * type dialog, yields and email flow.
 */
public static class ResumableSub_mnuExportScheduleC_Click extends BA.ResumableSub {
public ResumableSub_mnuExportScheduleC_Click(com.ixveren.BusinessLogDemo.main parent) {
this.parent = parent;
}
com.ixveren.BusinessLogDemo.main parent;
String _query = "";
String _email = "";
SQL.ResultSetWrapper _cursor1 = null;
int _row = 0;
int _numcat = 0;
int _numbuscat = 0;
int _i = 0;
int _j = 0;
int _k = 0;
int _ret = 0;
List _lstlog = null;
List _lsthdr = null;
StringUtils _su = null;
InputDialog _id = null;
Phone.Email _ei = null;
int _filetype = 0;
int _file_type_csv = 0;
int _file_type_xls = 0;
String _filename = "";
String _s = "";
String[] _category = null;
String _s1 = "";
String _s2 = "";
WorkbookWrapper.WritableWorkbookWrapper _newworkbook = null;
WorkbookWrapper.WritableSheetWrapper _sheet1 = null;
WorkbookWrapper.WritableCellFormatWrapper _cellformat = null;
com.ixveren.BusinessLogDemo.main._typebuscat[] _buscat = null;
String[] _rowdata = null;
WorkbookWrapper.WritableCellWrapper _cell = null;
WorkbookWrapper.WritableCellFormatWrapper _headerformat = null;
WorkbookWrapper.WritableCellFormatWrapper _rowsformat = null;
WorkbookWrapper.WritableCellFormatWrapper _valformat = null;
int step39;
int limit39;
int step61;
int limit61;
int step64;
int limit64;
int step92;
int limit92;
int step107;
int limit107;
int step111;
int limit111;
int step157;
int limit157;
int step183;
int limit183;
int step190;
int limit190;
int step215;
int limit215;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_query = "";
_email = "";
_cursor1 = new SQL.ResultSetWrapper();
_row = (int) (0);
_numcat = (int) (0);
_numbuscat = (int) (0);
_i = 0;
_j = 0;
_k = 0;
_ret = 0;
_lstlog = new List();
_lsthdr = new List();
_su = new StringUtils();
_id = new InputDialog();
_ei = new Phone.Email();
_filetype = 0;
_file_type_csv = 0;
_file_type_xls = 0;
_filename = "";
_s = "";
_category = new String[(int) (0)];
java.util.Arrays.fill(_category,"");
_s1 = "";
_s2 = "";
_file_type_csv = (int) (1);
_file_type_xls = (int) (2);
_ret = Common.Msgbox2(BA.ObjectToCharSequence("Select file type"),BA.ObjectToCharSequence("ScheduleC Export"),".XLS","Cancel",".CSV",(Bitmap)(Common.Null),mostCurrent.activityBA);
break;

case 1:
this.state = 8;
if (_ret == DialogResponse.POSITIVE) {
this.state = 3;
} else if (_ret == DialogResponse.CANCEL) {
this.state = 5;
} else {
this.state = 7;
}
break;

case 3:
this.state = 8;
_filename = "ScheduleC.xls";
_newworkbook = new WorkbookWrapper.WritableWorkbookWrapper();
_newworkbook.Initialize(mostCurrent._starter._downloadpath,_filename);
_sheet1 = new WorkbookWrapper.WritableSheetWrapper();
_sheet1 = _newworkbook.AddSheet("ScheduleC",(int) (0));
_filetype = _file_type_xls;
_cellformat = new WorkbookWrapper.WritableCellFormatWrapper();
_cellformat.Initialize2(WorkbookWrapper.WritableCellFormatWrapper.FONT_ARIAL,(int) (12),true,false,false,WorkbookWrapper.WritableCellFormatWrapper.COLOR_BLACK);
_cellformat.setHorizontalAlignment(WorkbookWrapper.WritableCellFormatWrapper.HALIGN_CENTRE);
_cellformat.SetBorder(WorkbookWrapper.WritableCellFormatWrapper.BORDER_ALL,WorkbookWrapper.WritableCellFormatWrapper.BORDER_STYLE_MEDIUM,WorkbookWrapper.WritableCellFormatWrapper.COLOR_BLACK);
_cellformat.setVertivalAlignment(WorkbookWrapper.WritableCellFormatWrapper.VALIGN_CENTRE);
_cellformat.setBackgroundColor(WorkbookWrapper.WritableCellFormatWrapper.COLOR_GREY_25_PERCENT);
break;

case 5:
this.state = 8;
return;

case 7:
this.state = 8;
_filetype = _file_type_csv;
_filename = "ScheduleC.csv";
break;

case 8:
this.state = 9;
// Reads the names of the categories flagged SchedC = '*' into the _category array.
_query = "SELECT Name FROM Categories WHERE SchedC = '*'";
_cursor1.setObject(mostCurrent._starter._sql1.ExecQuery(_query));
_numcat = _cursor1.getRowCount();
_category = new String[_numcat];
java.util.Arrays.fill(_category,"");
Common.LogImpl("51572915","Categories with SchedC checked:",0);
break;

case 9:
this.state = 12;
step39 = 1;
// Rows 0 to numcat-1 fill _category in query order.
limit39 = (int) (_cursor1.getRowCount()-1);
_row = (int) (0) ;
this.state = 128;
break;

case 11:
this.state = 129;
_cursor1.setPosition(_row);
_category[_row] = _cursor1.GetString2((int) (0));
Common.LogImpl("51572919","Category("+BA.NumberToString(_row)+") = "+_category[_row],0);
break;

case 12:
this.state = 13;
// Collects the distinct business/category pairs that appear in the log.
_query = "SELECT DISTINCT Log.Business AS Business, Log.Category AS Category FROM Log ";
break;

case 13:
this.state = 18;
if (mostCurrent._starter._filteractive) { 
this.state = 15;
}else {
this.state = 17;
}
break;

case 15:
this.state = 18;
// filterquery goes straight after FROM Log and is joined with AND, so it must already start with
// its own WHERE clause. Without a filter, WHERE starts the clause instead.
_query = _query+mostCurrent._starter._filterquery+" AND ";
break;

case 17:
this.state = 18;
_query = _query+" WHERE ";
break;

case 18:
this.state = 19;
// Both the business and the category must be flagged SchedC. The pairs come out sorted by business
// and then by category.
_query = _query+" Business IN( SELECT Name FROM Businesses WHERE SchedC = '*')";
_query = _query+" AND Category IN( SELECT Name FROM Categories WHERE SchedC = '*')";
_query = _query+" ORDER BY Business, Category ASC";
_cursor1.Close();
_cursor1.setObject(mostCurrent._starter._sql1.ExecQuery(_query));
// One slot per pair row. Only the slots filled in case 27 get Initialize and values, and
// _numbuscat counts those slots.
_buscat = new com.ixveren.BusinessLogDemo.main._typebuscat[_cursor1.getRowCount()];
{
int d0 = _buscat.length;
for (int i0 = 0;i0 < d0;i0++) {
_buscat[i0] = new com.ixveren.BusinessLogDemo.main._typebuscat();
}
}
_numbuscat = (int) (0);
Common.ToastMessageShow(BA.ObjectToCharSequence("Working..."),true);
mostCurrent._progressbar1.setVisible(true);
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 130;
return;

case 19:
this.state = 30;
step61 = 1;
limit61 = (int) (_cursor1.getRowCount()-1);
_row = (int) (0) ;
this.state = 132;
break;

case 21:
this.state = 22;
_cursor1.setPosition(_row);
_s1 = _cursor1.GetString2((int) (0));
break;

case 22:
this.state = 29;
step64 = 1;
// The inner loop runs over the flagged categories, from 0 to numcat-1.
limit64 = (int) (_numcat-1);
_i = (int) (0) ;
this.state = 134;
break;

case 24:
this.state = 25;
_s2 = _cursor1.GetString2((int) (1));
break;

case 25:
this.state = 28;
// A pair is kept when its category equals a flagged name. Case 27 leaves the inner loop after the
// first match.
if ((_cursor1.GetString2((int) (1))).equals(_category[_i])) { 
this.state = 27;
}
break;

case 27:
this.state = 28;
_buscat[_numbuscat].Initialize();
_buscat[_numbuscat].Business = _cursor1.GetString2((int) (0));
_buscat[_numbuscat].Category = _category[_i];
_numbuscat = (int) (_numbuscat+1);
// first matching category found, leave the inner loop
this.state = 29;
break;

case 28:
this.state = 135;
break;

case 29:
this.state = 133;
Common.LogImpl("51572954",_s1+"-"+_s2,0);
mostCurrent._progressbar1.setProgress((int) ((double) (_row*100)/_cursor1.getRowCount()));
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 136;
return;

case 30:
this.state = 31;
Common.LogImpl("51572959","numBusCat = "+BA.NumberToString(_numbuscat),0);
mostCurrent._progressbar1.setVisible(false);
// The second pass reads full log rows under the same filter, newest first.
_query = "SELECT * FROM Log ";
break;

case 31:
this.state = 34;
if (mostCurrent._starter._filteractive) { 
this.state = 33;
}
break;

case 33:
this.state = 34;
_query = _query+mostCurrent._starter._filterquery;
break;

case 34:
this.state = 35;
_query = _query+" ORDER By Date DESC ";
_cursor1.Close();
_cursor1.setObject(mostCurrent._starter._sql1.ExecQuery(_query));
DateTime.setDateFormat("dd-MMM-yyyy");
break;

case 35:
this.state = 110;
if (_cursor1.getRowCount()>0) { 
this.state = 37;
}else {
this.state = 109;
}
break;

case 37:
this.state = 38;
break;

case 38:
this.state = 107;
if (_filetype == _file_type_csv) {
this.state = 40;
} else if (_filetype == _file_type_xls) {
this.state = 78;
} else {
this.state = 106;
}
break;

case 40:
this.state = 41;
// The CSV header is Date, then one column per pair, then Description, Vendor, Bank and Picture.
// For example, 2 pairs give 7 columns with Description at index 3.
_rowdata = new String[(int) (_numbuscat+5)];
java.util.Arrays.fill(_rowdata,"");
_rowdata[(int) (0)] = "Date";
break;

case 41:
this.state = 44;
step92 = 1;
limit92 = (int) (_numbuscat-1);
_i = (int) (0) ;
this.state = 138;
break;

case 43:
this.state = 139;
// Pair headers read as business - category.
_rowdata[(int) (_i+1)] = _buscat[_i].Business+" - "+_buscat[_i].Category;
_s1 = _rowdata[(int) (_i+1)];
Common.LogImpl("51572983",_s1+", numBusCat = "+BA.NumberToString(_i),0);
break;

case 44:
this.state = 45;
_rowdata[(int) (_numbuscat+1)] = "Description";
_rowdata[(int) (_numbuscat+2)] = "Vendor";
_rowdata[(int) (_numbuscat+3)] = "Bank";
_rowdata[(int) (_numbuscat+4)] = "Picture";
_lsthdr.Initialize2(Common.ArrayToList(_rowdata));
_lstlog.Initialize();
Common.ToastMessageShow(BA.ObjectToCharSequence("Working..."),true);
mostCurrent._progressbar1.setVisible(true);
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 140;
return;

case 45:
this.state = 76;
step107 = 1;
limit107 = (int) (_cursor1.getRowCount()-1);
_row = (int) (0) ;
this.state = 142;
break;

case 47:
this.state = 48;
_cursor1.setPosition(_row);
// The row width is columnCount-3+numbuscat. With the eight Log columns this code reads, that
// equals numbuscat+5, the header width.
_rowdata = new String[(int) (_cursor1.getColumnCount()-3+_numbuscat)];
java.util.Arrays.fill(_rowdata,"");
_rowdata[(int) (0)] = DateTime.Date(_cursor1.GetLong2((int) (0)));
break;

case 48:
this.state = 55;
step111 = 1;
// Each pair column stays empty unless the row's business in column 2 and category in column 3
// match that pair.
limit111 = (int) (_numbuscat-1);
_i = (int) (0) ;
this.state = 144;
break;

case 50:
this.state = 51;
break;

case 51:
this.state = 54;
if ((_buscat[_i].Business).equals(_cursor1.GetString2((int) (2))) && (_buscat[_i].Category).equals(_cursor1.GetString2((int) (3)))) { 
this.state = 53;
}
break;

case 53:
this.state = 54;
// The amount from column 1 is written with exactly two decimals and no grouping.
_rowdata[(int) (_i+1)] = Common.NumberFormat2(_cursor1.GetDouble2((int) (1)),(int) (1),(int) (2),(int) (2),false);
break;

case 54:
this.state = 145;
break;

case 55:
this.state = 60;
// Columns 4 to 7 go after the pair columns, and each null becomes an empty string.
if (_cursor1.GetString2((int) (4)) == null) {
this.state = 57;
} else {
this.state = 59;
}
break;

case 57:
this.state = 60;
_rowdata[(int) (_numbuscat+1)] = "";
break;

case 59:
this.state = 60;
_rowdata[(int) (_numbuscat+1)] = _cursor1.GetString2((int) (4));
break;

case 60:
this.state = 65;
if (_cursor1.GetString2((int) (5)) == null) {
this.state = 62;
} else {
this.state = 64;
}
break;

case 62:
this.state = 65;
_rowdata[(int) (_numbuscat+2)] = "";
break;

case 64:
this.state = 65;
_rowdata[(int) (_numbuscat+2)] = _cursor1.GetString2((int) (5));
break;

case 65:
this.state = 70;
if (_cursor1.GetString2((int) (6)) == null) {
this.state = 67;
} else {
this.state = 69;
}
break;

case 67:
this.state = 70;
_rowdata[(int) (_numbuscat+3)] = "";
break;

case 69:
this.state = 70;
_rowdata[(int) (_numbuscat+3)] = _cursor1.GetString2((int) (6));
break;

case 70:
this.state = 75;
if (_cursor1.GetString2((int) (7)) == null) {
this.state = 72;
} else {
this.state = 74;
}
break;

case 72:
this.state = 75;
_rowdata[(int) (_numbuscat+4)] = "";
break;

case 74:
this.state = 75;
_rowdata[(int) (_numbuscat+4)] = _cursor1.GetString2((int) (7));
break;

case 75:
this.state = 143;
_lstlog.Add((Object)(_rowdata));
mostCurrent._progressbar1.setProgress((int) ((double) (_row*100)/_cursor1.getRowCount()));
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 146;
return;

case 76:
this.state = 107;
// Saves the rows under the pair header built in case 40.
StringUtils.SaveCSV2(mostCurrent._starter._downloadpath,_filename,BA.ObjectToChar(","),_lstlog,_lsthdr);
break;

case 78:
this.state = 79;
_cell = new WorkbookWrapper.WritableCellWrapper();
_headerformat = new WorkbookWrapper.WritableCellFormatWrapper();
// Header cells are bold 10 pt Arial on a light grey fill.
_headerformat.Initialize2(WorkbookWrapper.WritableCellFormatWrapper.FONT_ARIAL,(int) (10),true,false,false,WorkbookWrapper.WritableCellFormatWrapper.COLOR_BLACK);
_headerformat.setBackgroundColor(WorkbookWrapper.WritableCellFormatWrapper.COLOR_GREY_25_PERCENT);
_rowsformat = new WorkbookWrapper.WritableCellFormatWrapper();
_rowsformat.Initialize();
_rowsformat.setHorizontalAlignment(WorkbookWrapper.WritableCellFormatWrapper.HALIGN_GENERAL);
_valformat = new WorkbookWrapper.WritableCellFormatWrapper();
_valformat.Initialize();
_valformat.setHorizontalAlignment(WorkbookWrapper.WritableCellFormatWrapper.HALIGN_RIGHT);
// The column 0 header is the first query column name, with width 13.
_cell.InitializeText((int) (0),(int) (0),_cursor1.GetColumnName((int) (0)));
_cell.SetCellFormat(_headerformat);
_sheet1.SetColumnWidth((int) (0),(int) (13));
_sheet1.AddCell(_cell.getObject());
break;

case 79:
this.state = 82;
step157 = 1;
// The XLS loops run over all _buscat.length slots and place pair i in sheet column i+1.
limit157 = (int) (_buscat.length-1);
_i = (int) (0) ;
this.state = 148;
break;

case 81:
this.state = 149;
// In the XLS header the pair is written as business/category, with width 15.
_cell.InitializeText((int) (_i+1),(int) (0),_buscat[_i].Business+"/"+_buscat[_i].Category);
_cell.SetCellFormat(_headerformat);
_sheet1.AddCell(_cell.getObject());
_sheet1.SetColumnWidth((int) (_i+1),(int) (15));
break;

case 82:
this.state = 83;
// The four text columns follow the pairs, each 30 wide.
_cell.InitializeText((int) (_buscat.length+1),(int) (0),"Description");
_sheet1.SetColumnWidth((int) (_buscat.length+1),(int) (30));
_cell.SetCellFormat(_headerformat);
_sheet1.AddCell(_cell.getObject());
_cell.InitializeText((int) (_buscat.length+2),(int) (0),"Vendor");
_sheet1.SetColumnWidth((int) (_buscat.length+2),(int) (30));
_cell.SetCellFormat(_headerformat);
_sheet1.AddCell(_cell.getObject());
_cell.InitializeText((int) (_buscat.length+3),(int) (0),"Bank");
_sheet1.SetColumnWidth((int) (_buscat.length+3),(int) (30));
_cell.SetCellFormat(_headerformat);
_sheet1.AddCell(_cell.getObject());
_cell.InitializeText((int) (_buscat.length+4),(int) (0),"Picture");
_sheet1.SetColumnWidth((int) (_buscat.length+4),(int) (30));
_cell.SetCellFormat(_headerformat);
_sheet1.AddCell(_cell.getObject());
Common.ToastMessageShow(BA.ObjectToCharSequence("Working..."),true);
mostCurrent._progressbar1.setVisible(true);
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 150;
return;

case 83:
this.state = 94;
step183 = 1;
limit183 = (int) (_cursor1.getRowCount()-1);
_row = (int) (0) ;
this.state = 152;
break;

case 85:
this.state = 86;
_cell = new WorkbookWrapper.WritableCellWrapper();
_cursor1.setPosition(_row);
// The date is parsed from its string form, the same way the DB export does it.
_s = DateTime.Date((long) (Double.parseDouble(_cursor1.GetString2((int) (0)))));
_cell.InitializeText((int) (0),(int) (_row+1),_s);
_cell.SetCellFormat(_rowsformat);
_sheet1.AddCell(_cell.getObject());
break;

case 86:
this.state = 93;
step190 = 1;
limit190 = (int) (_buscat.length-1);
_i = (int) (0) ;
this.state = 154;
break;

case 88:
this.state = 89;
break;

case 89:
this.state = 92;
// Only the pair column that matches this row gets a numeric cell.
if ((_buscat[_i].Business).equals(_cursor1.GetString2((int) (2))) && (_buscat[_i].Category).equals(_cursor1.GetString2((int) (3)))) { 
this.state = 91;
}
break;

case 91:
this.state = 92;
// The amount is formatted to two decimals and parsed back, so the cell holds a number that the SUM
// formula can add.
_cell.InitializeNumber((int) (_i+1),(int) (_row+1),Double.parseDouble(Common.NumberFormat2(_cursor1.GetDouble2((int) (1)),(int) (1),(int) (2),(int) (2),false)));
_cell.SetCellFormat(_valformat);
_sheet1.AddCell(_cell.getObject());
break;

case 92:
this.state = 155;
break;

case 93:
this.state = 153;
// Text columns 4 to 7 of the query go into the fixed positions after the pairs.
_cell.InitializeText((int) (_buscat.length+1),(int) (_row+1),_cursor1.GetString2((int) (4)));
_cell.SetCellFormat(_rowsformat);
_sheet1.AddCell(_cell.getObject());
_cell.InitializeText((int) (_buscat.length+2),(int) (_row+1),_cursor1.GetString2((int) (5)));
_cell.SetCellFormat(_rowsformat);
_sheet1.AddCell(_cell.getObject());
_cell.InitializeText((int) (_buscat.length+3),(int) (_row+1),_cursor1.GetString2((int) (6)));
_cell.SetCellFormat(_rowsformat);
_sheet1.AddCell(_cell.getObject());
_cell.InitializeText((int) (_buscat.length+4),(int) (_row+1),_cursor1.GetString2((int) (7)));
_cell.SetCellFormat(_rowsformat);
_sheet1.AddCell(_cell.getObject());
mostCurrent._progressbar1.setProgress((int) ((double) (_row*100)/_cursor1.getRowCount()));
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 156;
return;

case 94:
this.state = 95;
// After the loop, row equals rowCount. Data fills zero-based sheet rows 1 to rowCount, so Totals
// lands at rowCount+2 and leaves one blank row.
_cell.InitializeText((int) (0),(int) (_row+2),"Totals");
_sheet1.AddCell(_cell.getObject());
break;

case 95:
this.state = 104;
step215 = 1;
limit215 = (int) (_buscat.length-1);
_i = (int) (0) ;
this.state = 158;
break;

// j is 0 while the zero-based sheet column i+1 is below 26. For example, i=24 gives column 25 and
// j=0, while i=25 gives column 26 and j=1.
case 97:
this.state = 98;
// 26 letters from "A" to "Z"
_j = (int) ((_i+1)/26.0);
break;

case 98:
this.state = 103;
if (_j<1) { 
this.state = 100;
}else {
this.state = 102;
}
break;

case 100:
this.state = 103;
// Single-letter column: Chr(i+66) is the letter of column i+1. For example, i=0 gives B, and with
// 10 data rows the formula is SUM(B2:B11), which covers the data rows in 1-based spreadsheet
// numbering.
_s = "SUM("+BA.ObjectToString(Common.Chr((int) (_i+66)))+"2:"+BA.ObjectToString(Common.Chr((int) (_i+66)))+BA.NumberToString((_row+1))+")";
break;

case 102:
this.state = 103;
// two-letter column name
_j = (int) (Common.Round2(_j,(int) (0))-1.0);
// k is the second letter. For example, i=25 gives j=0 and k=0, so AA; i=26 gives j=0 and k=1, so
// AB; i=51 gives j=1 and k=0, so BA.
_k = (int) (_i+1-(_j+1)*26);
_s = "SUM("+BA.ObjectToString(Common.Chr((int) (_j+65)))+BA.ObjectToString(Common.Chr((int) (_k+65)))+"2:"+BA.ObjectToString(Common.Chr((int) (_j+65)))+BA.ObjectToString(Common.Chr((int) (_k+65)))+BA.NumberToString((_row+1))+")";
break;

case 103:
this.state = 159;
_cell.InitializeText((int) (_i+1),(int) (_row+2),"");
// The formula goes into the pair column of the Totals row.
_cell.InitializeFormula((int) (_i+1),(int) (_row+2),_s);
_sheet1.AddCell(_cell.getObject());
break;

case 104:
this.state = 107;
_newworkbook.Write();
_newworkbook.Close();
break;

case 106:
this.state = 107;
Common.ToastMessageShow(BA.ObjectToCharSequence("Unknown file type"),false);
mostCurrent._progressbar1.setVisible(false);
return;

case 107:
this.state = 110;
break;

case 109:
this.state = 110;
// Closes the cursor and, for XLS, the workbook created in case 3 before ending.
Common.ToastMessageShow(BA.ObjectToCharSequence("No records found"),false);
mostCurrent._progressbar1.setVisible(false);
_cursor1.Close();
if (_filetype == _file_type_xls) {
_newworkbook.Close();
}
return;

case 110:
this.state = 111;
mostCurrent._progressbar1.setVisible(false);
// single-line text input
_id.setInputType(1);
_id.setInput(mostCurrent._starter._exportemail);
_id.setHint("somebody@mail.com");
_id.setHintColor(Colors.ARGB((int) (196),(int) (255),(int) (140),(int) (0)));
_ret = DialogResponse.CANCEL;
_ret = _id.Show("Enter email address","ScheduleC","Yes","No","",mostCurrent.activityBA,(Bitmap)(Common.Null));
_email = _id.getInput();
break;

case 111:
this.state = 122;
if (_ret == DialogResponse.POSITIVE) {
this.state = 113;
} else {
this.state = 121;
}
break;

case 113:
this.state = 114;
break;

case 114:
this.state = 119;
if ((_id.getInput()).equals("")) { 
this.state = 116;
}else {
this.state = 118;
}
break;

case 116:
this.state = 119;
Common.ToastMessageShow(BA.ObjectToCharSequence("No email, cancelled"),true);
_cursor1.Close();
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
return;

case 118:
this.state = 119;
_email = _id.getInput();
// The address is stored in the starter module, and case 110 reads it back to prefill the next
// dialog.
mostCurrent._starter._exportemail = _email;
break;

case 119:
this.state = 122;
break;

case 121:
this.state = 122;
_cursor1.Close();
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
return;

case 122:
this.state = 127;
// Any exception from starting the mail intent in case 124 jumps to case 126.
this.catchState = 126;
this.state = 124;
break;

case 124:
this.state = 127;
this.catchState = 126;
_ei.To.Add(_email);
_ei.Body = _filename+" is attached.";
_ei.Subject = _filename;
_ei.Attachments.Add(File.Combine(mostCurrent._starter._downloadpath,_filename));
Common.StartActivity(processBA,(Object)(_ei.GetIntent()));
break;

case 126:
this.state = 127;
this.catchState = 0;
Common.ToastMessageShow(BA.ObjectToCharSequence("No mail apps"),true);
break;

case 127:
this.state = -1;
this.catchState = 0;
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
_cursor1.Close();
break;

case 128:
this.state = 12;
// Category loop test: while row is no greater than limit39 case 11 reads a name, otherwise case 12
// builds the pair query.
if ((step39 > 0 && _row <= limit39) || (step39 < 0 && _row >= limit39)) this.state = 11;
break;

case 129:
this.state = 128;
_row = (int) (_row + 0 + step39);
break;

case 130:
this.state = 19;
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 131;
return;

case 131:
this.state = 19;
Common.LogImpl("51572939","Combinations of Business-Category with SchedC checked:",0);
break;

case 132:
this.state = 30;
if ((step61 > 0 && _row <= limit61) || (step61 < 0 && _row >= limit61)) this.state = 21;
break;

case 133:
this.state = 132;
_row = (int) (_row + 0 + step61);
break;

case 134:
this.state = 29;
if ((step64 > 0 && _i <= limit64) || (step64 < 0 && _i >= limit64)) this.state = 24;
break;

case 135:
this.state = 134;
_i = (int) (_i + 0 + step64);
break;

case 136:
this.state = 133;
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 137;
return;

case 137:
this.state = 133;
break;

case 138:
this.state = 44;
if ((step92 > 0 && _i <= limit92) || (step92 < 0 && _i >= limit92)) this.state = 43;
break;

case 139:
this.state = 138;
_i = (int) (_i + 0 + step92);
break;

case 140:
this.state = 45;
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 141;
return;

case 141:
this.state = 45;
break;

case 142:
this.state = 76;
if ((step107 > 0 && _row <= limit107) || (step107 < 0 && _row >= limit107)) this.state = 47;
break;

case 143:
this.state = 142;
_row = (int) (_row + 0 + step107);
break;

case 144:
this.state = 55;
if ((step111 > 0 && _i <= limit111) || (step111 < 0 && _i >= limit111)) this.state = 50;
break;

case 145:
this.state = 144;
_i = (int) (_i + 0 + step111);
break;

case 146:
this.state = 143;
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 147;
return;

case 147:
this.state = 143;
break;

case 148:
this.state = 82;
if ((step157 > 0 && _i <= limit157) || (step157 < 0 && _i >= limit157)) this.state = 81;
break;

case 149:
this.state = 148;
_i = (int) (_i + 0 + step157);
break;

case 150:
this.state = 83;
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 151;
return;

case 151:
this.state = 83;
break;

case 152:
this.state = 94;
if ((step183 > 0 && _row <= limit183) || (step183 < 0 && _row >= limit183)) this.state = 85;
break;

case 153:
this.state = 152;
_row = (int) (_row + 0 + step183);
break;

case 154:
this.state = 93;
if ((step190 > 0 && _i <= limit190) || (step190 < 0 && _i >= limit190)) this.state = 88;
break;

case 155:
this.state = 154;
_i = (int) (_i + 0 + step190);
break;

case 156:
this.state = 153;
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 157;
return;

case 157:
this.state = 153;
break;

case 158:
this.state = 104;
if ((step215 > 0 && _i <= limit215) || (step215 < 0 && _i >= limit215)) this.state = 97;
break;

case 159:
this.state = 158;
_i = (int) (_i + 0 + step215);
break;

default:
break;
}
        } catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
public static String  _mnufilter_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._filter.getObject()));
return "";
}
/**
 * Sets the two starter flags that importdb reads, through a chain of dialogs. Any Cancel resets
 * the database flag and returns without starting the import. Example: answering Yes, Yes, No ends
 * with deletedatabaseforimport true and deletetablesforimport false.
 */
public static String  _mnuimportdb_click() throws Exception{
int _ret = 0;
// Both flags start false so the answers from an earlier import do not carry over.
mostCurrent._starter._deletedatabaseforimport = false;
mostCurrent._starter._deletetablesforimport = false;
_ret = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Do you want to first erase the existing Log?"),BA.ObjectToCharSequence("Import Database"),"Yes","Cancel","No",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_ret==DialogResponse.POSITIVE) { 
// Erasing needs a second Yes. Any other answer cancels.
_ret = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("This will erase the existing database"),BA.ObjectToCharSequence("Erase Log"),"Yes","Cancel","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_ret!=DialogResponse.POSITIVE) { 
mostCurrent._starter._deletedatabaseforimport = false;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Operation Cancelled"),false);
return "";
 };
mostCurrent._starter._deletedatabaseforimport = true;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("All records will be deleted from database"),false);
// The question about the lookup tables is asked only after erasing has been confirmed. No keeps
// those tables and adds the imported data to them.
_ret = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Do you also want to erase the existing Business, Category, Vendor and Bank tables?\nIf you select Yes, these will be recreated using only imported data.\nIf you select No, imported data will be added to the existing tables."),BA.ObjectToCharSequence("Import Database"),"Yes","Cancel","No",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_ret==DialogResponse.POSITIVE) { 
_ret = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("This will erase the existing tables"),BA.ObjectToCharSequence("Erase Tables"),"Yes","Cancel","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_ret!=DialogResponse.POSITIVE) { 
mostCurrent._starter._deletetablesforimport = false;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Operation Cancelled"),false);
return "";
 };
mostCurrent._starter._deletetablesforimport = true;
 }else if (_ret==DialogResponse.CANCEL) {
mostCurrent._starter._deletedatabaseforimport = false;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Operation Cancelled"),false);
return "";
 };
 }else {
if (_ret==DialogResponse.CANCEL) { 
mostCurrent._starter._deletedatabaseforimport = false;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Operation Cancelled"),false);
return "";
 };
// Answering No to the first question means the import is appended. This message only informs the
// user.
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Imported Database will be added to current database"),BA.ObjectToCharSequence("Import DB"),mostCurrent.activityBA);
 };
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._importdb.getObject()));
return "";
}
/**
 * Search is started by its name, and this screen stays open underneath.
 */
public static String  _mnusearch_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("Search"));
return "";
}
/**
 * Counts rows by running each query and reading its row count. The log count follows the active
 * filter but not the search term, and each cursor is closed before it is reused.
 */
public static String  _mnustatistics_click() throws Exception{
SQL.ResultSetWrapper _cursor1 = null;
String _query = "";
String _note = "";
_cursor1 = new SQL.ResultSetWrapper();
_query = "SELECT * FROM Log ";
if (mostCurrent._starter._filteractive) { 
_query = "SELECT * FROM Log "+mostCurrent._starter._filterquery;
_note = " (filtered)";
 };
_cursor1.setObject(mostCurrent._starter._sql1.ExecQuery(_query));
int _recslog = _cursor1.getRowCount();
_cursor1.Close();
_cursor1.setObject(mostCurrent._starter._sql1.ExecQuery("SELECT * FROM Businesses"));
int _recsbusin = _cursor1.getRowCount();
_cursor1.Close();
_cursor1.setObject(mostCurrent._starter._sql1.ExecQuery("SELECT * FROM Businesses WHERE SchedC = '*'"));
int _recsbusinsc = _cursor1.getRowCount();
_cursor1.Close();
_cursor1.setObject(mostCurrent._starter._sql1.ExecQuery("SELECT * FROM Categories"));
int _recscat = _cursor1.getRowCount();
_cursor1.Close();
_cursor1.setObject(mostCurrent._starter._sql1.ExecQuery("SELECT * FROM Categories WHERE SchedC = '*'"));
int _recscatsc = _cursor1.getRowCount();
_cursor1.Close();
_cursor1.setObject(mostCurrent._starter._sql1.ExecQuery("SELECT * from Vendors"));
int _recsvendo = _cursor1.getRowCount();
_cursor1.Close();
_cursor1.setObject(mostCurrent._starter._sql1.ExecQuery("SELECT * from Banks"));
int _recsbanks = _cursor1.getRowCount();
_cursor1.Close();
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Records: "+BA.NumberToString(_recslog)+_note+"\nBusinesses: "+BA.NumberToString(_recsbusin)+" ("+BA.NumberToString(_recsbusinsc)+" SchedC)\nCategories: "+BA.NumberToString(_recscat)+" ("+BA.NumberToString(_recscatsc)+" SchedC)\nVendors: "+BA.NumberToString(_recsvendo)+"\nBanks: "+BA.NumberToString(_recsbanks)),BA.ObjectToCharSequence("Statistics"),mostCurrent.activityBA);
return "";
}
public static String  _mnuusersguide_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._usersguide.getObject()));
return "";
}
public static String  _mnuvendors_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("Vendors"));
mostCurrent._activity.Finish();
return "";
}
/**
 * Yes adds the Vendor and Bank columns in _showtablelog, and the table is redrawn at once.
 */
public static String  _mnuview_click() throws Exception{
if (anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Show All Fields?"),BA.ObjectToCharSequence(mostCurrent._starter._appname),"Yes","","No",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA)==DialogResponse.POSITIVE) { 
mostCurrent._starter._viewall = true;
 }else {
mostCurrent._starter._viewall = false;
 };
_showtablelog();
return "";
}
/**
 * Creates the table timer once per process, and activity_create initializes it.
 */
public static String  _process_globals() throws Exception{
_wbvtimer = new Timer();
return "";
}
/**
 * Fills starter._logidlist with rowIDs under the same filter, search and date order as
 * _showtablelog, so entry n of the list is the record on table row n. _wbvtable_overrideurl
 * depends on that match.
 */
public static String  _readdatabaseids() throws Exception{
SQL.ResultSetWrapper _cursor1 = null;
String _query = "";
_cursor1 = new SQL.ResultSetWrapper();
// The list is emptied first, so it stays empty when no record matches.
mostCurrent._starter._logidlist.Initialize();
_query = "SELECT rowID FROM Log ";
if (mostCurrent._starter._filteractive) { 
_query = "SELECT rowID FROM Log "+mostCurrent._starter._filterquery;
if (mostCurrent._starter._searchenabled) { 
mostCurrent._activity.setTitle(BA.ObjectToCharSequence(_activitytitledefault+" - Filter & Search ON"));
// The search term is bound as a parameter with a wildcard on each side, so tax becomes %tax%.
_query = _query+" AND Log.Description LIKE ? ";
 };
 }else 
{
if (mostCurrent._starter._searchenabled) { 
_query = "SELECT rowID FROM Log "+" WHERE Log.Description LIKE ? ";
 }}
;
_query = _query+"ORDER By Date DESC ";
if (mostCurrent._starter._searchenabled) { 
_cursor1.setObject(mostCurrent._starter._sql1.ExecQuery2(_query,new String[]{"%"+mostCurrent._starter._searchterm+"%"}));
 }else {
_cursor1.setObject(mostCurrent._starter._sql1.ExecQuery(_query));
 };
// The count label shows every match, not only the 20 rows the table shows.
mostCurrent._lblcount.setText(BA.ObjectToCharSequence(_cursor1.getRowCount()));
if (_cursor1.getRowCount()>0) { 
mostCurrent._starter._logidlist.Initialize();
{
final int step10 = 1;
final int limit10 = (int) (_cursor1.getRowCount()-1);
int _i = (int) (0) ;
for (;_i <= limit10 ;_i = _i + step10 ) {
_cursor1.setPosition(_i);
mostCurrent._starter._logidlist.Add((Object)(_cursor1.GetLong2((int) (0))));
 }
};
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No record found"),false);
 };
_cursor1.Close();
return "";
}
/**
 * Builds the table query from the view, filter and search settings and renders it as HTML through
 * utils._executehtml into the WebView. It then rebuilds the id list and starts the zoom timer. The
 * title shows which of filter and search is on.
 */
public static String  _showtablelog() throws Exception{
String _query = "";
_query = "SELECT Log.Date AS Date, Log.Amount, Log.Business AS Business, Log.Category AS Category,"+" Log.Description AS Description, Log.Picture AS Picture";
// Vendor and Bank are added after Picture only when viewall is set.
if (mostCurrent._starter._viewall) { 
_query = _query+", Log.Vendor AS Vendor, Log.Bank AS Bank";
 };
_query = _query+" FROM Log";
// The filter clause is appended straight after FROM Log, and the search condition is joined to it
// with AND.
if (mostCurrent._starter._filteractive) { 
_query = _query+mostCurrent._starter._filterquery;
if (mostCurrent._starter._searchenabled) { 
mostCurrent._activity.setTitle(BA.ObjectToCharSequence(_activitytitledefault+" - Filter & Search ON"));
_query = _query+" AND Log.Description LIKE ? ";
 }else {
mostCurrent._activity.setTitle(BA.ObjectToCharSequence(_activitytitledefault+" - Filter ON"));
 };
 }else {
if (mostCurrent._starter._searchenabled) { 
mostCurrent._activity.setTitle(BA.ObjectToCharSequence(_activitytitledefault+" - Search ON"));
_query = _query+" WHERE Log.Description LIKE ? ";
 }else {
mostCurrent._activity.setTitle(BA.ObjectToCharSequence(_activitytitledefault));
 }}
;
// the WebView only gets a limited number of rows
_query = _query+" ORDER By Date DESC "+"LIMIT 20 ";
// The search term is passed as a parameter only when search is enabled, matching the ? added
// above.
if (mostCurrent._starter._searchenabled) { 
mostCurrent._wbvtable.LoadHtml(mostCurrent._utils._executehtml(mostCurrent.activityBA,mostCurrent._starter._sql1,_query,new String[]{"%"+mostCurrent._starter._searchterm+"%"},(int) (0),true));
 }else {
mostCurrent._wbvtable.LoadHtml(mostCurrent._utils._executehtml(mostCurrent.activityBA,mostCurrent._starter._sql1,_query,(String[])(anywheresoftware.b4a.keywords.Common.Null),(int) (0),true));
 };
// The id list is rebuilt after every table load so that clicks map to the rows now shown.
_readdatabaseids();
// Enabling the timer makes its next tick zoom the new page out.
_wbvtimer.setEnabled(true);
return "";
}
/**
 * Reads the selected record by rowID and shows date / amount / business / category in the label. A
 * date that cannot be parsed leaves the date part empty and is logged.
 */
public static String  _updateselecteditem() throws Exception{
String _date = "";
SQL.ResultSetWrapper _cursor1 = null;
String _query = "";
_date = "";
_cursor1 = new SQL.ResultSetWrapper();
_query = "SELECT Log.Date, Log.Amount, Log.Business, Log.Category"+" FROM Log";
_query = _query+" WHERE Log.rowID = '"+BA.NumberToString(mostCurrent._starter._selectedlogid)+"' ORDER BY Date DESC ";
_cursor1.setObject(mostCurrent._starter._sql1.ExecQuery(_query));
// A rowID matches a single record, so position 0 is the row expected here.
_cursor1.setPosition((int) (0));
DateTime.setDateFormat("dd-MMM-yyyy");
try {
_date = DateTime.Date((long) (Double.parseDouble(_cursor1.GetString2((int) (0)))));
 } 
       catch (Exception e8) {
			processBA.setLastException(e8);
anywheresoftware.b4a.keywords.Common.LogImpl("5720910","DateTime.Date( Cursor1.GetString2(0) caused an error",0);
 };
mostCurrent._lblselecteditem.setText(BA.ObjectToCharSequence(_date+" / "+_cursor1.GetString2((int) (1))+" / "+_cursor1.GetString2((int) (2))+" / "+_cursor1.GetString2((int) (3))));
_cursor1.Close();
return "";
}
/**
 * Turns a clicked table link into a log record and returns true so the WebView does not navigate
 * to it.
 */
public static boolean  _wbvtable_overrideurl(String _url) throws Exception{
String[] _s = null;
int _rn = 0;
_s = new String[(int) (0)];
java.util.Arrays.fill(_s,"");
// the part after the dot is the row index of the clicked link
_s = Regex.Split("[.]",_url.substring((int) (7)));
// Example: if the text after the first seven characters is row.4, s[1] is 4 and entry 4 of
// _logidlist becomes the selected id.
_rn = (int) (Double.parseDouble(_s[(int) (1)]));
mostCurrent._starter._selectedlogid = BA.ObjectToLongNumber(mostCurrent._starter._logidlist.Get(_rn));
_updateselecteditem();
return true;
}
/**
 * Each tick starts the zoom-out loop below.
 */
public static void  _wbvtimer_tick() throws Exception{
ResumableSub_wbvTimer_Tick rsub = new ResumableSub_wbvTimer_Tick(null);
rsub.resume(processBA, null);
}
/**
 * Calls Zoom(false) repeatedly, yielding four times between calls, until it returns false. It then
 * disables the timer, so zooming stops until the next table load.
 */
public static class ResumableSub_wbvTimer_Tick extends BA.ResumableSub {
public ResumableSub_wbvTimer_Tick(com.ixveren.BusinessLogDemo.main parent) {
this.parent = parent;
}
com.ixveren.BusinessLogDemo.main parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 4;
// Zoom(false) zooms out one step and returns false once no further zoom-out is possible.
if (mostCurrent._wbvtable.Zoom(false)) {
this.state = 3;
}
break;

case 3:
this.state = 1;
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 5;
return;

case 4:
this.state = -1;
_wbvtimer.setEnabled(false);
break;

case 5:
this.state = 1;
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 6;
return;

case 6:
this.state = 1;
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 7;
return;

case 7:
this.state = 1;
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 8;
return;

case 8:
this.state = 1;
Common.LogImpl("5655366","Zooming",0);
break;

default:
break;
            }
        }
    }
}
/**
 * Holds one business/category pair that becomes a Schedule C column. Its fields stay null until
 * Initialize sets them to empty strings.
 */
public static class _typebuscat {
public boolean IsInitialized;
public String Business;
public String Category;
public void Initialize() {
IsInitialized = true;
Business = "";
Category = "";
}
@Override
public String toString() {
return BA.TypeToString(this, false);
}
}
}
