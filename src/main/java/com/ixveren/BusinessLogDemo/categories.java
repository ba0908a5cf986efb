/*
 * Shows the Categories table from the shared SQL database in a WebView and lets the user select,
 * add, edit, delete and reorder its rows. Android lifecycle callbacks are forwarded to a
 * process-wide BA object (processBA), which raises named events such as activity_create,
 * activity_resume, key presses and menu clicks. The static underscore methods handle those events
 * and reach views and activityBA through mostCurrent, the live instance. Creation waits for the
 * first layout pass, then builds activityBA, runs globals and activity_create, and resumes. A
 * click on a table row goes through starter's category id list into selectedcategoryid, which
 * delete, edit, up and down then use. Moving a row up or down copies every row into a temporary
 * table with two positions swapped, then rebuilds Categories from it inside a transaction.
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
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class categories extends Activity implements B4AActivity{
	/**
	 * The instance now in the foreground. It is set in onCreate and onResume and cleared in
	 * onPause, and every static event handler reads views and activityBA through it.
	 */
	public static categories mostCurrent;
	/**
	 * Set once WaitForLayout sees a measured layout. Each onCreate resets it, so every new
	 * instance waits for its own layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of this process has been raised. It is passed to
	 * that event as the first-time argument and then set to false.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created by the first onCreate in the process and reused by later instances. Events, hooks
	 * and the paused flag all go through it.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that was paused without finishing. A later onCreate finishes
     * it, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Cached result of the activity_keypress lookup, filled on the first key down. Null means the
     * lookup has not run yet; onKeyUpSubExist works the same way for activity_keyup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	

 
@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The first creation in the process builds processBA from the application context, loads
        // its handler table and sets the device scale. Later creations skip this and instead
        // finish any older instance still held in previousOne.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.ixveren.BusinessLogDemo", "com.ixveren.BusinessLogDemo.categories");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (categories).");
				p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout or ResumeMessage clears the flag.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		
        // Drops the link to the previous activity BA until afterFirstLayout stores the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // Only when startFromActivity returns true is the first layout check posted here, 5 ms
        // later.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a non-zero width, fixes the layout params at the
	 * measured size, and then runs afterFirstLayout once. It stops without doing anything if the
	 * layout was already handled or no instance is current.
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
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds activityBA and the activity wrapper, raises the shell events when in shell mode, and
	 * runs process globals, then globals, then activity_create with isFirst, then resume. The
	 * mostCurrent check runs both on entry and after activity_create, because either the handler
	 * or a later creation can replace this instance in between.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.ixveren.BusinessLogDemo", "com.ixveren.BusinessLogDemo.categories");
       
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the view id counter before activity_create loads a layout.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.ixveren.BusinessLogDemo.categories", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Runs main's process globals first, then this activity's globals, which create the view
        // wrappers that LoadLayout in activity_create fills.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (categories) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If activity_create started another activity or finished this one, resume is skipped
		// here.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (categories) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later, invalidateOptionsMenu is called through reflection so the menu is
        // rebuilt with the items added during activity_create.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
	

	}
	/**
	 * Collects the items that AddMenuItem calls add in activity_create. onCreateOptionsMenu turns
	 * them into Android menu items.
	 */
	@Override
	 public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	 public boolean onCreateOptionsMenu(android.view.Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick
            // handler exists. Reflection is used, and any exception is printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                java.lang.reflect.Method m = Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class);
                m.invoke(this.getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
        	e.printStackTrace();
        }	
		// A hook that returns true takes over menu creation completely.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false when there are no items means no menu is shown.
		if (menuItems == null)
			return false;
		 for (final B4AMenuItem bmi : menuItems) {
			 android.view.MenuItem mi = menu.add(bmi.title);
			 if (bmi.drawable != null)
				 mi.setIcon(bmi.drawable);
			 // Items flagged addToBar are asked, on API 11 and later, to show in the action bar if
			 // there is room.
			 if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			 }
			 // Each listener raises the lowercased event name plus "_click". For example, mnuLog
			 // becomes mnulog_click, which _mnulog_click handles.
			 mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		 }
        return true;
    }   
 /**
  * Passes the item title as the sender of the click event and always reports the click as
  * consumed.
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
    @Override
	 public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // The action bar home item raises activity_actionbarhomeclick. Every other item goes to
        // the default handling.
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
    /**
     * activity_windowfocuschanged is raised only when a handler for it exists.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
 	public static Class<?> getObject() {
		return categories.class;
	}
	/**
	 * Hooks get the key first. With an activity_keypress handler on API 18 or later, the back key
	 * is posted to the handler and reported as handled at once. Other keys run right away and are
	 * consumed only when HandleKeyDelayed says so.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK &&
				android.os.Build.VERSION.SDK_INT >= 18) {
					HandleKeyDelayed hk = new HandleKeyDelayed();
					hk.kc = keyCode;
					BA.handler.post(hk);
					return true;
			}
			else {
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Raises activity_keypress. A true or null result counts as handled. A false result for the
	 * back key finishes the activity; for any other key it lets the platform handle it.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
				return true;
			else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
	}
	/**
	 * Works like onKeyDown but runs activity_keyup synchronously. A true or null result consumes
	 * the key, and false passes it to the platform.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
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
		// Stores the new intent so later getIntent calls return it rather than the launching one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Does nothing if layout never completed (_activity null) or another instance is current.
     * Otherwise it dismisses dialogs, raises activity_pause with isFinishing as the user-closed
     * flag, and clears mostCurrent. If the activity is not finishing, it keeps a weak reference so
     * the next onCreate can finish this instance.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (categories) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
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
    /**
     * Makes this instance current again. When activityBA already exists, activity_resume is posted
     * through ResumeMessage so it runs after onResume returns; during a first create,
     * afterFirstLayout raises resume instead.
     */
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly and does nothing if that activity is no longer mostCurrent when
     * the message runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
	        BA.LogInfo("** Activity (categories) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	/**
	 * The result is forwarded to processBA in full, but the hook receives only the request and
	 * result codes.
	 */
	@Override
	 protected void onActivityResult(int requestCode, int resultCode,
	     android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * grantResults is read at the same index as permissions, and each permission's granted flag
     * becomes the second event argument.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            // There is one event per permission.
            Object[] param = new Object[]{permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, param);
        }
            
    }
    /**
     * Finds the package's main class by name and calls its static initializeProcessGlobals. Any
     * failure is rethrown unchecked, which stops activity creation.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
	
/**
 * View wrappers, created empty by _globals and filled by LoadLayout when the ShowTable layout is
 * loaded.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.audio.Beeper _beep = null;
public anywheresoftware.b4a.objects.WebViewWrapper _wbvtable = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblselecteditem = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnadd = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnedit = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btndelete = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnup = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btndown = null;
/**
 * Module references. This class reaches starter's shared database, category id list, selected id
 * and edit mode through _starter, and the other modules through getObject when starting them.
 */
public b4a.example.dateutils _dateutils = null;
public com.ixveren.BusinessLogDemo.main _main = null;
public com.ixveren.BusinessLogDemo.businesses _businesses = null;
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
 * Loads the ShowTable layout, sets the title, and adds five menu items whose event names map to
 * the mnu*_click handlers below. It also initializes the beeper used for the no-selection warning.
 * The table itself is filled by activity_resume.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("ShowTable",mostCurrent.activityBA);
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Business Log - Categories"));
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Log"),"mnuLog");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Businesses"),"mnuBusinesses");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Vendors"),"mnuVendors");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Banks"),"mnuBanks");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Exit"),"mnuExit");
mostCurrent._beep.Initialize((int) (300),(int) (500));
return "";
}
/**
 * The back key opens main and finishes this activity. Returning true stops HandleKeyDelayed from
 * finishing it a second time.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
mostCurrent._activity.Finish();
return anywheresoftware.b4a.keywords.Common.True;
 };
// Other keys are left to the platform's default handling.
return anywheresoftware.b4a.keywords.Common.False;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * The table is rebuilt on every resume, so changes made while other activities were open are shown
 * on return.
 */
public static String  _activity_resume() throws Exception{
_showtable();
return "";
}
/**
 * Leaves the "Add" mode in starter for the editcategory activity it starts.
 */
public static String  _btnadd_click() throws Exception{
mostCurrent._starter._categoryeditmode /*String*/  = "Add";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._editcategory.getObject()));
return "";
}
/**
 * Needs a selection; an empty label means nothing is selected. A first query checks whether the
 * selected row has SchedC '*' to choose the stronger warning. Msgbox2 waits for the answer, and
 * only a positive answer deletes the row by rowID, refreshes the table and clears the label.
 */
public static String  _btndelete_click() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rst = null;
int _response = 0;
_rst = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_response = 0;
if ((mostCurrent._lblselecteditem.getText()).equals("")) { 
mostCurrent._beep.Beep();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Please select a record"),anywheresoftware.b4a.keywords.Common.False);
 }else {
// A non-empty result means the selected row is marked '*' in SchedC.
_rst.setObject(mostCurrent._starter._sql1 /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery("SELECT * FROM Categories WHERE SchedC = '*' AND rowID = "+BA.NumberToString(mostCurrent._starter._selectedcategoryid /*long*/ )));
if (_rst.getRowCount()>0) { 
_response = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("This category has Schedule C selected, do you really want to delete it?"),BA.ObjectToCharSequence("D E L E T E"),"Yes","","No",(Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
 }else {
_response = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Do you really want to delete this entry?"),BA.ObjectToCharSequence("D E L E T E"),"Yes","","No",(Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
 };
_rst.Close();
if (_response==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
mostCurrent._starter._sql1 /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery("DELETE FROM Categories WHERE rowID = "+BA.NumberToString(mostCurrent._starter._selectedcategoryid /*long*/ ));
_showtable();
mostCurrent._lblselecteditem.setText(BA.ObjectToCharSequence(""));
 };
 };
return "";
}
/**
 * Runs the resumable sub, which continues by itself after each Sleep.
 */
public static void  _btndown_click() throws Exception{
ResumableSub_btnDown_Click rsub = new ResumableSub_btnDown_Click(null);
rsub.resume(processBA, null);
}
// Resumable sub: each case is one step; Sleep stores the next state and returns until resumed.
public static class ResumableSub_btnDown_Click extends BA.ResumableSub {
public ResumableSub_btnDown_Click(com.ixveren.BusinessLogDemo.categories parent) {
this.parent = parent;
}
/**
 * Left null by _btndown_click; the sub reaches shared state through mostCurrent.
 */
com.ixveren.BusinessLogDemo.categories parent;
String _query = "";
String _s = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
int _row = 0;
int _pos = 0;
/**
 * Loop step and last cursor index for the copy loop over rows 0 to rowCount-1.
 */
int step8;
int limit8;

/**
 * Runs states in a loop until a return. After Sleep(0) it returns, and BA calls resume again
 * later, continuing from the stored state.
 */
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

            case 0:
                //C
                this.state = 1;
_query = "";
_s = "";
_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The selected row's place in the table, 1..n; a Delete leaves gaps in the rowIDs.
_pos = (int) (parent.mostCurrent._starter._categoryidlist /*anywheresoftware.b4a.objects.collections.List*/ .IndexOf((Object)((int) parent.mostCurrent._starter._selectedcategoryid /*long*/))+1);
// tempCategories is recreated empty. Each copied row gets an explicit rowID of row+1, so the
// rebuilt table is numbered 1..n: rowIDs 1, 2, 4 become 1, 2, 3.
parent.mostCurrent._starter._sql1 /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery("DROP TABLE IF EXISTS tempCategories");
_query = "CREATE TABLE tempCategories( Name TEXT, SchedC TEXT )";
parent.mostCurrent._starter._sql1 /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery(_query);
// The transaction spans both the copy and the rebuild. It is ended in the finally state, or in the
// early stop of case 3.
parent.mostCurrent._starter._sql1 /*anywheresoftware.b4a.sql.SQL*/ .BeginTransaction();
anywheresoftware.b4a.keywords.Common.LogImpl("54718603","BeginTransaction",0);
_query = "SELECT * FROM Categories ORDER BY rowID ";
_cursor1.setObject(parent.mostCurrent._starter._sql1 /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery(_query));
anywheresoftware.b4a.keywords.Common.LogImpl("54718608","before: SelectedCategoryID: "+BA.NumberToString(parent.mostCurrent._starter._selectedcategoryid /*long*/ ),0);
break;

case 1:
//if
this.state = 4;
// Moving down needs a row below. When the selected position is at or past the row count, or the
// id is not in the list, the sub stops without swapping anything.
if (_pos<1 || _pos>=_cursor1.getRowCount()) { 
this.state = 3;
}
break;

case 3:
//C
this.state = 4;
// already at the last row: close the transaction opened above and stop
_cursor1.Close();
parent.mostCurrent._starter._sql1 /*anywheresoftware.b4a.sql.SQL*/ .EndTransaction();
return;

// Loop over cursor positions 0..rowCount-1. State 36 tests the bound, state 37 adds the step, and
// leaving the loop goes to the try in state 26.
case 4:
//for
this.state = 26;
step8 = 1;
limit8 = (int) (_cursor1.getRowCount()-1);
_row = (int) (0) ;
this.state = 36;
break;

case 6:
//C
this.state = 7;
break;

case 7:
//if
this.state = 14;
// _row is a 0-based cursor position and _pos the selected row's 1-based place, so these branches
// swap positions _pos-1 and _pos. Example: _pos 3 makes position 2 read position 3 and position 3
// read position 2, so the third row ends up fourth.
if (_row==_pos-1) { 
this.state = 9;
}else if(_row==_pos) { 
this.state = 11;
}else {
this.state = 13;
}
break;

case 9:
//C
this.state = 14;
_cursor1.setPosition((int) (_row+1));
break;

case 11:
//C
this.state = 14;
_cursor1.setPosition((int) (_row-1));
break;

case 13:
//C
this.state = 14;
_cursor1.setPosition(_row);
break;

case 14:
//if
this.state = 25;
// Rows with an empty Name are not copied. The test reads the position chosen by the swap branch,
// not _row.
if (_cursor1.GetString2((int) (0)).length()>0) { 
this.state = 16;
}else {
this.state = 24;
}
break;

case 16:
//C
this.state = 17;
_s = _cursor1.GetString2((int) (1));
break;

case 17:
//if
this.state = 22;
// A null SchedC is stored as an empty string.
if (_s== null) { 
this.state = 19;
}
break;

case 19:
//C
this.state = 22;
_s = "";
break;

case 22:
//C
this.state = 25;
_query = "INSERT INTO tempCategories( rowID, Name, SchedC )";
_query = _query+" VALUES( ?, ?, ? )";
anywheresoftware.b4a.keywords.Common.LogImpl("54718630",_query,0);
// The row is written with rowID _row+1 and the name and SchedC read at the swapped position, so
// the swap becomes the new order.
parent.mostCurrent._starter._sql1 /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2(_query,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(_row+1),_cursor1.GetString2((int) (0)),_s}));
break;

case 24:
//C
this.state = 25;
anywheresoftware.b4a.keywords.Common.LogImpl("54718633","Empty name, Row skipped",0);
break;

case 25:
//C
this.state = 37;
break;

// Sets catchState to 30, so an exception inside state 28 jumps to the catch state instead of
// propagating.
case 26:
//try
this.state = 31;
this.catchState = 30;
this.state = 28;
break;

case 28:
//C
this.state = 31;
this.catchState = 30;
// Categories is dropped and refilled from tempCategories in rowID order, skipping rows with empty
// names.
parent.mostCurrent._starter._sql1 /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery("DROP TABLE IF EXISTS Categories");
parent.mostCurrent._starter._sql1 /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery("CREATE TABLE Categories( Name TEXT, SchedC )");
_query = "INSERT INTO Categories( rowID, Name, SchedC ) SELECT rowID, Name, SchedC FROM tempCategories WHERE LENGTH( Name ) > 0 ORDER BY rowID ";
parent.mostCurrent._starter._sql1 /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery(_query);
// Sleep(0) yields once. When resumed, state 38 marks the transaction successful and yields again
// before the finally state.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 38;
return;

case 30:
//catch
this.state = 31;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("54718648","Transaction failed",0);
break;

// Reached after success and after failure alike; only the success path has called
// TransactionSuccessful before EndTransaction runs here. The temp table is dropped and the view
// refreshed either way.
case 31:
//finally
this.state = 32;
this.catchState = 0;
parent.mostCurrent._starter._sql1 /*anywheresoftware.b4a.sql.SQL*/ .EndTransaction();
anywheresoftware.b4a.keywords.Common.LogImpl("54718651","EndTransaction",0);
parent.mostCurrent._starter._sql1 /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery("DROP TABLE IF EXISTS tempCategories");
parent._showtable();
break;

case 32:
//if
this.state = 35;
// The selection follows the moved row to its new 1-based position. For example, _pos 3 in a
// five-row table sets selectedcategoryid to 4.
if (_pos<_cursor1.getRowCount()) { 
this.state = 34;
}
break;

case 34:
//C
this.state = 35;
parent.mostCurrent._starter._selectedcategoryid /*long*/  = _pos+(long) (1);
break;

case 35:
//C
this.state = -1;
_cursor1.Close();
anywheresoftware.b4a.keywords.Common.LogImpl("54718663","after: SelectedCategoryID: "+BA.NumberToString(parent.mostCurrent._starter._selectedcategoryid /*long*/ ),0);
break;

case 36:
//for
this.state = 26;
// step8 is always 1, so only the ascending test can be true. Once _row passes limit8, control goes
// to the try in state 26.
if ((step8 > 0 && _row <= limit8) || (step8 < 0 && _row >= limit8)) this.state = 6;
break;

case 37:
//C
this.state = 36;
_row = (int) (_row+0+step8);
break;

case 38:
//C
this.state = 31;
anywheresoftware.b4a.keywords.Common.LogImpl("54718644","Transaction successful",0);
parent.mostCurrent._starter._sql1 /*anywheresoftware.b4a.sql.SQL*/ .TransactionSuccessful();
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 39;
return;

case 39:
//C
this.state = 31;
break;

            }
        } catch (Exception e) {
            // With catchState 0 the exception propagates. Otherwise control moves to the catch
            // state and the exception is stored in processBA.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
public static String  _btnedit_click() throws Exception{
if ((mostCurrent._lblselecteditem.getText()).equals("")) { 
mostCurrent._beep.Beep();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Please select a record"),anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._starter._categoryeditmode /*String*/  = "Edit";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._editcategory.getObject()));
 };
return "";
}
/**
 * Runs the resumable sub, which continues by itself after each Sleep.
 */
public static void  _btnup_click() throws Exception{
ResumableSub_btnUp_Click rsub = new ResumableSub_btnUp_Click(null);
rsub.resume(processBA, null);
}
// Resumable sub: each case is one step; Sleep stores the next state and returns until resumed.
public static class ResumableSub_btnUp_Click extends BA.ResumableSub {
public ResumableSub_btnUp_Click(com.ixveren.BusinessLogDemo.categories parent) {
this.parent = parent;
}
com.ixveren.BusinessLogDemo.categories parent;
String _query = "";
String _s = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
int _row = 0;
int _pos = 0;
/**
 * Loop step and last cursor index for the copy loop.
 */
int step8;
int limit8;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

            case 0:
                //C
                this.state = 1;
_query = "";
_s = "";
_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The selected row's place in the table, 1..n; a Delete leaves gaps in the rowIDs.
_pos = (int) (parent.mostCurrent._starter._categoryidlist /*anywheresoftware.b4a.objects.collections.List*/ .IndexOf((Object)((int) parent.mostCurrent._starter._selectedcategoryid /*long*/))+1);
break;

case 1:
//if
this.state = 6;
// _pos below 2 means the first row, or an id missing from the list (IndexOf gives -1, so _pos is
// 0). The sub stops before any table or transaction is touched.
if (_pos<2) { 
this.state = 3;
}
break;

case 3:
//C
this.state = 6;
return;

case 6:
//C
this.state = 7;
// tempCategories is recreated, the transaction starts, and all rows are read in rowID order, as in
// btnDown.
parent.mostCurrent._starter._sql1 /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery("DROP TABLE IF EXISTS tempCategories");
_query = "CREATE TABLE tempCategories( Name TEXT, SchedC TEXT )";
parent.mostCurrent._starter._sql1 /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery(_query);
parent.mostCurrent._starter._sql1 /*anywheresoftware.b4a.sql.SQL*/ .BeginTransaction();
anywheresoftware.b4a.keywords.Common.LogImpl("54653069","btnUp_Click BeginTransaction",0);
_query = "SELECT * FROM Categories ORDER BY rowID ";
_cursor1.setObject(parent.mostCurrent._starter._sql1 /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery(_query));
anywheresoftware.b4a.keywords.Common.LogImpl("54653074","btnUp_Click SelectedCategoryID = "+BA.NumberToString(parent.mostCurrent._starter._selectedcategoryid /*long*/ ),0);
break;

// Loop over cursor positions 0..rowCount-1. State 45 tests the bound, state 46 adds the step, and
// leaving the loop goes to state 35.
case 7:
//for
this.state = 35;
step8 = 1;
limit8 = (int) (_cursor1.getRowCount()-1);
_row = (int) (0) ;
this.state = 45;
break;

case 9:
//C
this.state = 10;
break;

// Cursor positioning runs inside a try whose catch, state 22, shows a toast and returns.
case 10:
//try
this.state = 23;
this.catchState = 22;
this.state = 12;
break;

case 12:
//C
this.state = 13;
this.catchState = 22;
break;

case 13:
//if
this.state = 20;
// These branches swap positions _pos-2 and _pos-1. Example: _pos 3 makes position 1 read position
// 2 and position 2 read position 1, so the third row ends up second.
if (_row==_pos-2) { 
this.state = 15;
}else if(_row==_pos-1) { 
this.state = 17;
}else {
this.state = 19;
}
break;

case 15:
//C
this.state = 20;
_cursor1.setPosition((int) (_row+1));
break;

case 17:
//C
this.state = 20;
_cursor1.setPosition((int) (_row-1));
break;

case 19:
//C
this.state = 20;
_cursor1.setPosition(_row);
break;

case 20:
//C
this.state = 23;
break;

case 22:
//catch
this.state = 23;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Operation on invalid row"),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.LogImpl("54653090","btnUp_Click: Operation on invalid row",0);
return;

case 23:
//if
this.state = 34;
this.catchState = 0;
// Empty names are skipped and null SchedC values become empty strings. Each row is written with
// rowID _row+1.
if (_cursor1.GetString2((int) (0)).length()>0) { 
this.state = 25;
}else {
this.state = 33;
}
break;

case 25:
//C
this.state = 26;
_s = _cursor1.GetString2((int) (1));
break;

case 26:
//if
this.state = 31;
if (_s== null) { 
this.state = 28;
}
break;

case 28:
//C
this.state = 31;
_s = "";
break;

case 31:
//C
this.state = 34;
_query = "INSERT INTO tempCategories( rowID, Name, SchedC )";
_query = _query+" VALUES( ?, ?, ? )";
anywheresoftware.b4a.keywords.Common.LogImpl("54653098","btnUp_Click "+_query,0);
// Inserts the row at rowID _row+1 with name and SchedC from the swapped position, so the swap
// becomes the new order.
parent.mostCurrent._starter._sql1 /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2(_query,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(_row+1),_cursor1.GetString2((int) (0)),_s}));
break;

case 33:
//C
this.state = 34;
anywheresoftware.b4a.keywords.Common.LogImpl("54653101","btnUp_Click Empty name, Row skipped",0);
break;

case 34:
//C
this.state = 46;
break;

case 35:
//try
this.state = 40;
this.catchState = 39;
this.state = 37;
break;

case 37:
//C
this.state = 40;
this.catchState = 39;
// Categories is rebuilt from tempCategories in rowID order. Sleep(0) then hands control to state
// 47, which marks the transaction successful.
parent.mostCurrent._starter._sql1 /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery("DROP TABLE IF EXISTS Categories");
parent.mostCurrent._starter._sql1 /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery("CREATE TABLE Categories( Name TEXT, SchedC TEXT )");
_query = "INSERT INTO Categories( rowID, Name, SchedC ) SELECT rowID, Name, SchedC FROM tempCategories WHERE LENGTH( Name ) > 0 ORDER BY rowID ";
parent.mostCurrent._starter._sql1 /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery(_query);
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 47;
return;

case 39:
//catch
this.state = 40;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("54653116","btnUp_Click Transaction failed",0);
break;

// Ends the transaction, drops the temp table and refreshes the view, whether the rebuild succeeded
// or failed.
case 40:
//finally
this.state = 41;
this.catchState = 0;
parent.mostCurrent._starter._sql1 /*anywheresoftware.b4a.sql.SQL*/ .EndTransaction();
anywheresoftware.b4a.keywords.Common.LogImpl("54653119","btnUp_Click EndTransaction",0);
parent.mostCurrent._starter._sql1 /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery("DROP TABLE IF EXISTS tempCategories");
parent._showtable();
break;

case 41:
//if
this.state = 44;
// The selection follows the moved row. For example, _pos 3 sets selectedcategoryid to 2.
if (_pos>1) { 
this.state = 43;
}
break;

case 43:
//C
this.state = 44;
parent.mostCurrent._starter._selectedcategoryid /*long*/  = _pos-(long) (1);
break;

case 44:
//C
this.state = -1;
_cursor1.Close();
break;

case 45:
//for
this.state = 35;
if ((step8 > 0 && _row <= limit8) || (step8 < 0 && _row >= limit8)) this.state = 9;
break;

case 46:
//C
this.state = 45;
_row = (int) (_row+0+step8);
break;

case 47:
//C
this.state = 40;
anywheresoftware.b4a.keywords.Common.LogImpl("54653112","btnUp_Click Transaction successful",0);
parent.mostCurrent._starter._sql1 /*anywheresoftware.b4a.sql.SQL*/ .TransactionSuccessful();
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 48;
return;

case 48:
//C
this.state = 40;
break;

            }
        } catch (Exception e) {
            // An exception outside a try propagates. Inside one, control jumps to its catch state.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
/**
 * Msgbox2 waits for the answer, which is compared as a string with POSITIVE. On yes it logs the
 * table, closes the database, calls starter's SaveSettings and exits the application. It returns
 * the text of False when exiting and of True otherwise.
 */
public static String  _doexit() throws Exception{
String _response = "";
_response = "";
_response = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Do you really want to quit the program ?"),BA.ObjectToCharSequence("E X I T"),"Yes","","No",(Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA));
if ((_response).equals(BA.NumberToString(anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE))) { 
_dumptable();
mostCurrent._starter._sql1 /*anywheresoftware.b4a.sql.SQL*/ .Close();
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._starter.getObject()),"SaveSettings");
anywheresoftware.b4a.keywords.Common.ExitApplication();
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.False);
 }else {
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True);
 }
}
/**
 * Writes each row to the log as "rowID, Name, SchedC" in rowID order. An empty table logs nothing.
 */
public static String  _dumptable() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
int _i = 0;
_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_i = 0;
_cursor1.setObject(mostCurrent._starter._sql1 /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery("SELECT rowID, Name, SchedC FROM Categories ORDER BY rowID "));
{
final int step4 = 1;
final int limit4 = (int) (_cursor1.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
_cursor1.setPosition(_i);
anywheresoftware.b4a.keywords.Common.LogImpl("54784137",BA.NumberToString(_cursor1.GetInt2((int) (0)))+", "+_cursor1.GetString2((int) (1))+", "+_cursor1.GetString2((int) (2)),0);
 }
};
_cursor1.Close();
return "";
}
/**
 * Creates empty wrappers before activity_create; LoadLayout then binds them to the views of the
 * ShowTable layout.
 */
public static String  _globals() throws Exception{
mostCurrent._beep = new anywheresoftware.b4a.audio.Beeper();
mostCurrent._wbvtable = new anywheresoftware.b4a.objects.WebViewWrapper();
mostCurrent._lblselecteditem = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btnadd = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnedit = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btndelete = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnup = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btndown = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
/**
 * Each menu handler starts its target activity and finishes this one, so the back key does not
 * return here.
 */
public static String  _mnubanks_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._banks.getObject()));
mostCurrent._activity.Finish();
return "";
}
public static String  _mnubusinesses_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._businesses.getObject()));
mostCurrent._activity.Finish();
return "";
}
/**
 * Exits only if the user confirms in _doexit.
 */
public static String  _mnuexit_click() throws Exception{
_doexit();
return "";
}
public static String  _mnulog_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
mostCurrent._activity.Finish();
return "";
}
public static String  _mnuvendors_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._vendors.getObject()));
mostCurrent._activity.Finish();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Rebuilds starter's category id list so that entry i holds the rowID of the row shown at display
 * position i. Row clicks and the up/down position lookups read this list.
 */
public static String  _readdatabaseids() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rst = null;
int _i = 0;
// the WebView does not show rowID, so the IDs are kept in a list by display position
_rst = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_i = 0;
mostCurrent._starter._categoryidlist /*anywheresoftware.b4a.objects.collections.List*/ .Initialize();
_rst.setObject(mostCurrent._starter._sql1 /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery("SELECT rowID, Name, SchedC FROM Categories ORDER BY rowID "));
if (_rst.getRowCount()>0) { 
mostCurrent._starter._categoryidlist /*anywheresoftware.b4a.objects.collections.List*/ .Initialize();
{
final int step5 = 1;
final int limit5 = (int) (_rst.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
_rst.setPosition(_i);
// A gap or a reordering, where the row at position i has not rowID i + 1, is only reported here
// and is left as it is.
if (_rst.GetInt2((int) (0))!=_i+1) { 
anywheresoftware.b4a.keywords.Common.LogImpl("54456463","Categories:ReadDatabaseIDs rowID not in sequence",0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Categories:ReadDatabaseIDs rowID not in sequence"),anywheresoftware.b4a.keywords.Common.False);
 };
mostCurrent._starter._categoryidlist /*anywheresoftware.b4a.objects.collections.List*/ .Add((Object)(_rst.GetInt2((int) (0))));
anywheresoftware.b4a.keywords.Common.LogImpl("54456467","Categories:ReadDatabaseIDs "+_rst.GetString("Name")+", "+BA.NumberToString(_rst.GetInt2((int) (0))),0);
 }
};
 }else {
// With an empty table, the list stays empty and a toast says no records were found.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No records found"),anywheresoftware.b4a.keywords.Common.False);
 };
_rst.Close();
return "";
}
/**
 * Reads the ids before rendering, with the same ORDER BY, so list index and displayed row stay in
 * step. The Edit, Up and Down buttons are centred at 50%, 30% and 70% of the width: left is the
 * percent position minus half the button width. For example, a 400-pixel screen and a 100-pixel
 * button put Edit at 200 - 50 = 150.
 */
public static String  _showtable() throws Exception{
_readdatabaseids();
mostCurrent._wbvtable.LoadHtml(mostCurrent._utils._executehtml(mostCurrent.activityBA,mostCurrent._starter._sql1 /*anywheresoftware.b4a.sql.SQL*/ ,"SELECT Name, SchedC FROM Categories ORDER BY rowID ",(String[])(anywheresoftware.b4a.keywords.Common.Null),(int) (0),anywheresoftware.b4a.keywords.Common.True));
mostCurrent._btnedit.setLeft((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA)-(mostCurrent._btnedit.getWidth()/(double)2)));
mostCurrent._btnup.setLeft((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (30),mostCurrent.activityBA)-(mostCurrent._btnup.getWidth()/(double)2)));
mostCurrent._btndown.setLeft((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (70),mostCurrent.activityBA)-(mostCurrent._btndown.getWidth()/(double)2)));
return "";
}
/**
 * Looks up the Name of the selected rowID and shows it in the label. Edit and Delete treat a
 * non-empty label as a selection.
 */
public static String  _updateselecteditem() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rst = null;
String _query = "";
_rst = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_query = "";
_query = "SELECT Name";
_query = _query+" FROM Categories";
_query = _query+" WHERE rowID = "+BA.NumberToString(mostCurrent._starter._selectedcategoryid /*long*/ );
_rst.setObject(mostCurrent._starter._sql1 /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery(_query));
_rst.setPosition((int) (0));
mostCurrent._lblselecteditem.setText(BA.ObjectToCharSequence(_rst.GetString2((int) (0))));
_rst.Close();
return "";
}
/**
 * _s[1] is parsed as a number and truncated to an index into categoryidlist. For example, with the
 * list [1, 2, 4], index 2 selects rowID 4. Returning true keeps the WebView from loading the URL.
 * Up and Down become visible once a row is selected.
 */
public static boolean  _wbvtable_overrideurl(String _url) throws Exception{
String[] _s = null;
_s = new String[(int) (1)];
java.util.Arrays.fill(_s,"");
// the second dot-separated part after the first 7 characters is the clicked row index
_s = anywheresoftware.b4a.keywords.Common.Regex.Split("[.]",_url.substring((int) (7)));
mostCurrent._starter._selectedcategoryid /*long*/  = BA.ObjectToLongNumber(mostCurrent._starter._categoryidlist /*anywheresoftware.b4a.objects.collections.List*/ .Get((int) Double.parseDouble(_s[(int) (1)])));
anywheresoftware.b4a.keywords.Common.LogImpl("54587530","Categories:wbvTable_OverrideUrl SelectedCategoryID = "+BA.NumberToString(mostCurrent._starter._selectedcategoryid /*long*/ ),0);
_updateselecteditem();
mostCurrent._btnup.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btndown.setVisible(anywheresoftware.b4a.keywords.Common.True);
return anywheresoftware.b4a.keywords.Common.True;
}
}
