/*
 * Shows the Vendors table from the shared SQLite database as an HTML page in a web view. Tapping a
 * row selects it, and buttons add, edit, delete or move that row, while a menu switches to the
 * other screens. Android lifecycle callbacks are passed to a process-wide BA object, which raises
 * named events such as activity_create, activity_resume and activity_keypress that reach the
 * static underscore methods below. Creation waits for the first layout pass, then builds the
 * per-instance BA, initializes globals and raises create and then resume. The selection lives in
 * the starter module as the selected rowID, the ordered ID list and the edit mode, and _showtable
 * rebuilds the list and the page together so a tapped row index maps to a list index.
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
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.audio.Beeper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.WebViewWrapper;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class vendors extends Activity implements B4AActivity{
	/**
	 * The instance currently in front. It is set in onCreate and onResume and cleared in onPause,
	 * and every static event method reaches its views through it.
	 */
	public static vendors mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a nonzero width. It is reset in each onCreate so a
	 * new instance waits for its own layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create after the process starts, and passed to that event as
	 * the first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide event dispatcher, created by the first onCreate only and kept across instance
	 * recreation.
	 */
	public static BA processBA;
    /**
     * Per-instance dispatcher, null until afterFirstLayout runs. onResume relies on that null to
     * skip its resume post during creation.
     */
    BA activityBA;
    ActivityWrapper _activity;
    public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weakly holds an instance that paused without finishing, so the next onCreate can finish it
     * if it is still alive.
     */
    public static WeakReference<Activity> previousOne;

    public Common __c = null;
    public WebViewWrapper _wbvtable = null;
    public LabelWrapper _lblselecteditem = null;
    public Beeper _beep = null;
    public ButtonWrapper _btnadd = null;
    public ButtonWrapper _btnedit = null;
    public ButtonWrapper _btndelete = null;
    public ButtonWrapper _btnup = null;
    public ButtonWrapper _btndown = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public businesses _businesses = null;
    public categories _categories = null;
    public editlog _editlog = null;
    public editbusiness _editbusiness = null;
    public editcategory _editcategory = null;
    public filter _filter = null;
    public search _search = null;
    public starter _starter = null;
    public utils _utils = null;
    public banks _banks = null;
    public importdb _importdb = null;
    public editbank _editbank = null;
    public editvendor _editvendor = null;
    public camera _camera = null;
    public usersguide _usersguide = null;

    /**
     * Filled through addMenuItem and turned into real menu entries in onCreateOptionsMenu.
     */
    ArrayList<B4AMenuItem> menuItems;
    public void addMenuItem(B4AMenuItem item) {
    	if (menuItems == null)
    		menuItems = new ArrayList<B4AMenuItem>();
    	menuItems.add(item);
    }
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
	    try {
            // The home button is enabled only when a handler for activity_actionbarhomeclick
            // exists. Reflection keeps the ActionBar class out of direct references on API levels
            // that lack it.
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
        // With no items, false is returned and no menu is shown.
        if (menuItems == null)
			return false;
		for (final B4AMenuItem mi : menuItems) {
			android.view.MenuItem menuItem = menu.add(mi.title);
			if (mi.drawable != null)
				menuItem.setIcon(mi.drawable);
            // setShowAsAction only exists from API 11, so on older devices items never go to the
            // bar.
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (mi.addToBar) {
				        // It is called reflectively for the same API-level reason.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with BA.cul, so an item added as "mnuLog" raises
			// "mnulog_click", which matches _mnulog_click.
			menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(mi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The action bar home button is reported as an event and consumed; other items go to the
    // default handling.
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
    @Override
	public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only if a handler exists, so focus changes cost nothing otherwise.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
	}
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// The item title is passed as the event sender.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return vendors.class;
	}
	/**
	 * Cached result of the handler lookups; null means not yet checked.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // Back on API 18 and above is posted to the handler and reported as handled at once.
            // The posted run later raises activity_keypress and finishes the screen if the handler
            // declines.
            if (keyCode == KeyEvent.KEYCODE_BACK &&
                android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                // Other keys are handled synchronously; if the handler returns false, the default
                // key handling runs.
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
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null result (no value returned) or true counts as consumed. False for Back still
			// finishes the activity, so Back closes the screen unless a handler claims it.
			if (res == null || res == true)
				return true;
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
		if (onKeyUpSubExist) {
			// Same rule as key presses: null or true consumes the key-up.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls see it instead of the one that started
		// the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause before afterFirstLayout has no wrapper yet, so there is nothing to report.
        if (_activity == null)
            return;
        // A stale instance that is no longer in front must not raise events for the current one.
        if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (vendors) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Clearing mostCurrent stops a pending ResumeMessage or WaitForLayout from acting on this
        // instance.
        mostCurrent = null;
        // The instance is kept only when it is going to the background without finishing, so a
        // later onCreate can close it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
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
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted rather than raised here, so it runs after onResume
        	// returns and only if this instance is still in front.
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
			// Skips the event if the activity paused, or another instance came to front, between
			// posting and running.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (vendors) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The result goes to the dispatcher first, then to any hook with only the request and
		// result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raising "globals" runs _globals, which gives this instance fresh view wrappers.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
	public void onRequestPermissionsResult(int requestCode, 
		String permissions[], int[] grantResults) {
		for (int i = 0;i < permissions.length;i++) {
			// Each permission is reported with a granted flag. The two arrays are read at the same
			// index.
			Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
			// One activity_permissionresult event is raised per permission, so a request for two
			// permissions raises two events.
			processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		}
            
	}
    public static void initializeProcessGlobals() {
        try {
            // Process globals are initialized by the main class, found by package name plus
            // ".main". Any failure is rethrown unchecked.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
	mostCurrent = this; 
	// First creation in this process builds the dispatcher, loads its table of event methods and
	// sets the screen density scale.
	if (processBA == null) {
		processBA = new BA(this.getApplicationContext(), null, null, "com.ixveren.BusinessLogDemo", "com.ixveren.BusinessLogDemo.vendors");
		processBA.loadHtSubs(this.getClass());
	    float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	    BALayout.setDeviceScale(deviceScale);
	}
	else if (previousOne != null) {
		Activity p = previousOne.get();
		if (p != null && p != this) {
            BA.LogInfo("Killing previous instance (vendors).");
			p.finish();
		}
	}
    // The screen counts as paused until afterFirstLayout raises resume.
    processBA.setActivityPaused(true);
    processBA.runHook("oncreate", this, null);
    // Drops the shared link to the previous instance's BA until this instance builds its own.
    processBA.sharedProcessBA.activityBA = null;
    layout = new BALayout(this);
    setContentView(layout);
    afterFirstLayout = false;
    WaitForLayout wl = new WaitForLayout();
    // When startFromActivity returns true, the layout wait is posted here after 5 ms; otherwise it
    // is left to that helper, which is given wl.
    if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false))
	    BA.handler.postDelayed(wl, 5);
}
static class WaitForLayout implements Runnable {
	public void run() {
		if (afterFirstLayout)
			return;
		if (mostCurrent == null)
			return;
		// A width of zero means the layout has not been measured yet, so the check repeats every 5
		// ms.
		if (mostCurrent.layout.getWidth() == 0) {
			BA.handler.postDelayed(this, 5);
			return;
		}
		// Freezes the measured size into the layout parameters before views are loaded into it.
		mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
		mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
		afterFirstLayout = true;
		mostCurrent.afterFirstLayout();
	}
}
    
private void afterFirstLayout() {
    // A newer instance may have taken over while the layout wait ran.
    if (this != mostCurrent)
		return;
    activityBA = new BA(this, layout, processBA, "com.ixveren.BusinessLogDemo", "com.ixveren.BusinessLogDemo.vendors");
    processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
    // View ids restart from zero for each instance.
    anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
    _activity = new ActivityWrapper(activityBA, "activity");
    anywheresoftware.b4a.Msgbox.isDismissing = false;
    if (BA.isShellModeRuntimeCheck(processBA)) {
		if (isFirst)
			processBA.raiseEvent2(null, true, "SHELL", false);
		processBA.raiseEvent2(null, true, "CREATE", true, "com.ixveren.BusinessLogDemo.vendors", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
		_activity.reinitializeForShell(activityBA, "activity");
    }
    // Process globals come first, then instance globals, then activity_create, so the layout loads
    // into freshly created wrappers.
    initializeProcessGlobals();		
    initializeGlobals();
    
    BA.LogInfo("** Activity (vendors) Create, isFirst = " + isFirst + " **");
    processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
	isFirst = false;
	// Checked again because the create handler may have started or resumed another instance.
	if (this != mostCurrent)
		return;
    processBA.setActivityPaused(false);
    BA.LogInfo("** Activity (vendors) Resume **");
    processBA.raiseEvent(null, "activity_resume");
    if (android.os.Build.VERSION.SDK_INT >= 11) {
		try {
			// Rebuilds the options menu so it includes the items added during activity_create.
			android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
}
public static String  _activity_create(boolean _firsttime) throws Exception{
// Loads the views named in the layout into the wrappers created by _globals.
mostCurrent._activity.LoadLayout("ShowTable",mostCurrent.activityBA);
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Business Log - Vendors"));
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Log"),"mnuLog");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Businesses"),"mnuBusinesses");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Categories"),"mnuCategories");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Banks"),"mnuBanks");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Exit"),"mnuExit");
// Sets up the beep played when Edit or Delete is pressed with nothing selected.
mostCurrent._beep.Initialize((int) (300),(int) (500));
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Back returns to Main and closes this screen and is reported as handled; other keys are not.
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
// Back opens Main before closing this screen.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
mostCurrent._activity.Finish();
return anywheresoftware.b4a.keywords.Common.True;
 };
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// Every resume redraws the table, so changes made on the edit screen show up on return.
_showtable();
return "";
}
public static String  _btnadd_click() throws Exception{
// The shared mode tells editvendor whether it is adding or editing.
mostCurrent._starter._vendoreditmode = "Add";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._editvendor.getObject()));
return "";
}
public static String  _btndelete_click() throws Exception{
int _answer = 0;
// An empty label means no row is selected; it starts empty and is cleared again after a delete.
if ((mostCurrent._lblselecteditem.getText()).equals("")) { 
mostCurrent._beep.Beep();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Please select a record"),anywheresoftware.b4a.keywords.Common.False);
 }else {
_answer = 0;
_answer = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Do you really want to delete the selected entry ?"),BA.ObjectToCharSequence("D E L E T E"),"Yes","","No",(Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_answer==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
// Deletes by the selected rowID, then redraws and clears the label so the next Edit or Delete
// needs a new selection.
mostCurrent._starter._sql1.ExecNonQuery("DELETE FROM Vendors WHERE rowID = "+BA.NumberToString(mostCurrent._starter._selectedvendorid));
_showtable();
mostCurrent._lblselecteditem.setText(BA.ObjectToCharSequence(""));
 };
 };
return "";
}
public static void  _btndown_click() throws Exception{
// The parent is null; parent.mostCurrent still works because mostCurrent is static.
ResumableSub_btnDown_Click rsub = new ResumableSub_btnDown_Click(null);
rsub.resume(processBA, null);
}
// Moves the selected vendor one place down by rebuilding the Vendors table with the row swapped.
public static class ResumableSub_btnDown_Click extends BA.ResumableSub {
public ResumableSub_btnDown_Click(com.ixveren.BusinessLogDemo.vendors parent) {
this.parent = parent;
}
com.ixveren.BusinessLogDemo.vendors parent;
String _query = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
int _row = 0;
int _pos = 0;
/**
 * The loop counter and bound are fields because each call to resume re-enters through the switch.
 */
int step14;
int limit14;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // A state machine: each case sets the next state and breaks to re-enter the switch, while a
    // return either ends the sub or waits for a Sleep to call resume again.
    while (true) {
        try {
            switch (state) {
                case -1:
return;

case 0:
state = 1;
_query = "";
_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The selected row's place in the table, 1..n; a Delete leaves gaps in the rowIDs.
_pos = (int) (parent.mostCurrent._starter._vendoridlist.IndexOf((Object)((int) parent.mostCurrent._starter._selectedvendorid))+1);
// Removes any temp table left over from an earlier move before creating a new one.
parent.mostCurrent._starter._sql1.ExecNonQuery("DROP TABLE IF EXISTS tempVendors");
_query = "CREATE TABLE tempVendors( Name TEXT TEXT )";
parent.mostCurrent._starter._sql1.ExecNonQuery(_query);
// The transaction starts before the rows are read and covers the whole rebuild.
parent.mostCurrent._starter._sql1.BeginTransaction();
anywheresoftware.b4a.keywords.Common.LogImpl("511993101","BeginTransaction",0);
_query = "SELECT * FROM Vendors ORDER BY rowID ";
_cursor1.setObject((android.database.Cursor)(parent.mostCurrent._starter._sql1.ExecQuery(_query)));
anywheresoftware.b4a.keywords.Common.LogImpl("511993106","before: SelectedVendorID: "+BA.NumberToString(parent.mostCurrent._starter._selectedvendorid),0);
if (true) break;

case 1:
this.state = 4;
// Stops when the row is not found (IndexOf gives -1, so _pos is 0) or is already last. With 5 rows
// and the fifth selected, _pos is 5, 5 >= 5, so case 3 closes the cursor, ends the transaction and
// returns.
if (_pos<1 || _pos>=_cursor1.getRowCount()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_cursor1.Close();
parent.mostCurrent._starter._sql1.EndTransaction();
if (true) return ;
if (true) break;

case 4:
this.state = 20;
step14 = 1;
// Rows are visited by index from 0 to rowCount-1.
limit14 = (int) (_cursor1.getRowCount()-1);
_row = (int) (0) ;
this.state = 30;
if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 14;
// With _pos 2, the selected row is at index 1. Index 1 reads cursor row 2 and index 2 reads row 1,
// so the selected name moves to place 3 and its neighbour to place 2.
if (_row==_pos-1) { 
this.state = 9;
}else if (_row==_pos) { 
this.state = 11;
}else {
this.state = 13;
}if (true) break;

case 9:
this.state = 14;
_cursor1.setPosition((int) (_row+1));
 if (true) break;

case 11:
this.state = 14;
_cursor1.setPosition((int) (_row-1));
 if (true) break;

case 13:
this.state = 14;
_cursor1.setPosition((int) (_row));
 if (true) break;

case 14:
this.state = 19;
// Empty names are not copied, so the rebuilt table can have fewer rows.
if (_cursor1.GetString2((int) (0)).length()>0) { 
this.state = 16;
}else {
this.state = 18;
}if (true) break;

case 16:
this.state = 19;
_query = "INSERT INTO tempVendors( rowID, Name ) VALUES( ?, ? )";
anywheresoftware.b4a.keywords.Common.LogImpl("511993125",_query,0);
// The new rowID is the place, _row+1, so IDs are renumbered 1..n without gaps; old rowIDs 1, 3, 4
// become 1, 2, 3.
parent.mostCurrent._starter._sql1.ExecNonQuery2(_query,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_row+1),(Object)(_cursor1.GetString2((int) (0)))}));
 if (true) break;

case 18:
this.state = 19;
anywheresoftware.b4a.keywords.Common.LogImpl("511993128","Empty name, Row skipped",0);
 if (true) break;

case 19:
this.state = 31;
 if (true) break;

// Enters the try region: any exception until catchState is cleared goes to case 24.
case 20:
this.state = 25;
this.catchState = 24;
this.state = 22;
if (true) break;

case 22:
this.state = 25;
this.catchState = 24;
// Vendors is dropped, recreated and refilled from the temp table in rowID order, again keeping
// only non-empty names.
parent.mostCurrent._starter._sql1.ExecNonQuery("DROP TABLE IF EXISTS Vendors");
parent.mostCurrent._starter._sql1.ExecNonQuery("CREATE TABLE Vendors( Name TEXT )");
_query = "INSERT INTO Vendors( rowID, Name ) SELECT rowID, Name FROM tempVendors WHERE LENGTH( Name ) > 0 ORDER BY rowID ";
parent.mostCurrent._starter._sql1.ExecNonQuery(_query);
// Sleep(0) yields to the message loop; because state is set before the return, resume continues at
// case 32.
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (0));
this.state = 32;
if (true) return ;

case 24:
this.state = 25;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("511993143","Transaction failed",0);
 if (true) break;

case 25:
this.state = 26;
this.catchState = 0;
// EndTransaction commits only if TransactionSuccessful was called; after a failure in the try
// region the changes are rolled back. Then the temp table is dropped and the table redrawn.
parent.mostCurrent._starter._sql1.EndTransaction();
anywheresoftware.b4a.keywords.Common.LogImpl("511993146","EndTransaction",0);
parent.mostCurrent._starter._sql1.ExecNonQuery("DROP TABLE IF EXISTS tempVendors");
_showtable();
if (true) break;

case 26:
this.state = 29;
// Unless the row was last, the selection follows the moved row. Since IDs were renumbered from 1,
// _pos 2 becomes rowID 3. The count still comes from the cursor opened before the rebuild.
if (_pos<_cursor1.getRowCount()) { 
this.state = 28;
}if (true) break;

case 28:
this.state = 29;
parent.mostCurrent._starter._selectedvendorid = (long) (_pos+1);
 if (true) break;

case 29:
this.state = -1;
_cursor1.Close();
anywheresoftware.b4a.keywords.Common.LogImpl("511993158","after: SelectedVendorID: "+BA.NumberToString(parent.mostCurrent._starter._selectedvendorid),0);
 if (true) break;

case 30:
this.state = 20;
// Loop test: with step 1 it runs while _row <= limit, otherwise case 20 leaves the loop.
if ((step14 > 0 && _row <= limit14) || (step14 < 0 && _row >= limit14)) this.state = 6;
if (true) break;

case 31:
this.state = 30;
_row = ((int)(0 + _row + step14)) ;
if (true) break;

case 32:
this.state = 25;
anywheresoftware.b4a.keywords.Common.LogImpl("511993139","Transaction successful",0);
// Marks the transaction for commit, then yields once more before ending it in case 25.
parent.mostCurrent._starter._sql1.TransactionSuccessful();
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (0));
this.state = 33;
if (true) return ;

case 33:
this.state = 25;
if (true) break;

            }
        }
        catch (Exception e) {
            // A catchState of 0 means no try region is active, so the exception propagates;
            // otherwise control jumps to the handler and the exception is recorded.
            if (catchState == 0) throw e;
            this.state = catchState;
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
mostCurrent._starter._vendoreditmode = "Edit";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._editvendor.getObject()));
 };
return "";
}
public static void  _btnup_click() throws Exception{
ResumableSub_btnUp_Click rsub = new ResumableSub_btnUp_Click(null);
rsub.resume(processBA, null);
}
// Moves the selected vendor one place up by rebuilding the Vendors table with the row swapped.
public static class ResumableSub_btnUp_Click extends BA.ResumableSub {
public ResumableSub_btnUp_Click(com.ixveren.BusinessLogDemo.vendors parent) {
this.parent = parent;
}
com.ixveren.BusinessLogDemo.vendors parent;
String _query = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
int _row = 0;
int _pos = 0;
int step12;
int limit12;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            switch (state) {
                case -1:
return;

case 0:
state = 1;
_query = "";
_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The selected row's place in the table, 1..n; a Delete leaves gaps in the rowIDs.
_pos = (int) (parent.mostCurrent._starter._vendoridlist.IndexOf((Object)((int) parent.mostCurrent._starter._selectedvendorid))+1);
if (true) break;

case 1:
this.state = 6;
// The first row, or a row not found (_pos 0), cannot move up, so the sub returns before any table
// or transaction is created.
if (_pos<=1) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
if (true) return ;
 if (true) break;

case 6:
this.state = 7;
parent.mostCurrent._starter._sql1.ExecNonQuery("DROP TABLE IF EXISTS tempVendors");
// Created before the transaction, unlike the rows written into it.
_query = "CREATE TABLE tempVendors( Name TEXT )";
parent.mostCurrent._starter._sql1.ExecNonQuery(_query);
parent.mostCurrent._starter._sql1.BeginTransaction();
anywheresoftware.b4a.keywords.Common.LogImpl("511927565","BeginTransaction",0);
_query = "SELECT * FROM Vendors ORDER BY rowID ";
_cursor1.setObject((android.database.Cursor)(parent.mostCurrent._starter._sql1.ExecQuery(_query)));
anywheresoftware.b4a.keywords.Common.LogImpl("511927570","SelectedVendorID: "+BA.NumberToString(parent.mostCurrent._starter._selectedvendorid),0);
if (true) break;

case 7:
this.state = 23;
step12 = 1;
limit12 = (int) (_cursor1.getRowCount()-1);
_row = (int) (0) ;
this.state = 33;
if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 17;
// With _pos 3, the selected row is at index 2. Index 1 reads row 2 (the selected name) and index 2
// reads row 1, so the selected name moves to place 2.
if (_row==_pos-2) { 
this.state = 12;
}else if (_row==_pos-1) { 
this.state = 14;
}else {
this.state = 16;
}if (true) break;

case 12:
this.state = 17;
_cursor1.setPosition((int) (_row+1));
 if (true) break;

case 14:
this.state = 17;
_cursor1.setPosition((int) (_row-1));
 if (true) break;

case 16:
this.state = 17;
_cursor1.setPosition((int) (_row));
 if (true) break;

case 17:
this.state = 22;
if (_cursor1.GetString2((int) (0)).length()>0) { 
this.state = 19;
}else {
this.state = 21;
}if (true) break;

case 19:
this.state = 22;
_query = "INSERT INTO tempVendors( rowID, Name ) VALUES( ?, ? )";
anywheresoftware.b4a.keywords.Common.LogImpl("511927586",_query,0);
// Same renumbering as the down move: the place becomes the new rowID.
parent.mostCurrent._starter._sql1.ExecNonQuery2(_query,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_row+1),(Object)(_cursor1.GetString2((int) (0)))}));
 if (true) break;

case 21:
this.state = 22;
anywheresoftware.b4a.keywords.Common.LogImpl("511927589","Empty name, Row skipped",0);
 if (true) break;

case 22:
this.state = 34;
 if (true) break;

case 23:
this.state = 28;
this.catchState = 27;
this.state = 25;
if (true) break;

case 25:
this.state = 28;
this.catchState = 27;
parent.mostCurrent._starter._sql1.ExecNonQuery("DROP TABLE IF EXISTS Vendors");
parent.mostCurrent._starter._sql1.ExecNonQuery("CREATE TABLE Vendors( Name TEXT )");
// Only non-empty names reach the rebuilt Vendors table.
_query = "INSERT INTO Vendors( rowID, Name ) SELECT rowID, Name FROM tempVendors WHERE LENGTH( Name ) > 0 ORDER BY rowID ";
parent.mostCurrent._starter._sql1.ExecNonQuery(_query);
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (0));
this.state = 35;
if (true) return ;

case 27:
this.state = 28;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("511927604","Transaction failed",0);
 if (true) break;

case 28:
this.state = 29;
this.catchState = 0;
// Commits or rolls back depending on whether case 35 ran, then removes the temp table and redraws.
parent.mostCurrent._starter._sql1.EndTransaction();
anywheresoftware.b4a.keywords.Common.LogImpl("511927607","EndTransaction",0);
parent.mostCurrent._starter._sql1.ExecNonQuery("DROP TABLE IF EXISTS tempVendors");
_showtable();
if (true) break;

case 29:
this.state = 32;
// The selection follows the moved row: _pos 3 becomes rowID 2 after renumbering.
if (_pos>1) { 
this.state = 31;
}if (true) break;

case 31:
this.state = 32;
parent.mostCurrent._starter._selectedvendorid = (long) (_pos-1);
 if (true) break;

case 32:
this.state = -1;
_cursor1.Close();
 if (true) break;

case 33:
this.state = 23;
if ((step12 > 0 && _row <= limit12) || (step12 < 0 && _row >= limit12)) this.state = 9;
if (true) break;

case 34:
this.state = 33;
_row = ((int)(0 + _row + step12)) ;
if (true) break;

case 35:
this.state = 28;
anywheresoftware.b4a.keywords.Common.LogImpl("511927600","Transaction successful",0);
parent.mostCurrent._starter._sql1.TransactionSuccessful();
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (0));
this.state = 36;
if (true) return ;

case 36:
this.state = 28;
if (true) break;

            }
        }
        catch (Exception e) {
            // Outside the try region the exception propagates; inside it, control goes to case 27.
            if (catchState == 0) throw e;
            this.state = catchState;
            processBA.setLastException(e);
        }
    }

}
}
/**
 * Asks before quitting. On Yes it logs the table, closes the database, asks starter to save its
 * settings and exits the application. The returned string is not used by the menu handler.
 */
public static String  _doexit() throws Exception{
int _answer = 0;
_answer = 0;
_answer = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Do you really want to quit the program ?"),BA.ObjectToCharSequence("E X I T"),"Yes","","No",(Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_answer==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_dumptable();
mostCurrent._starter._sql1.Close();
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._starter.getObject()),"SaveSettings");
anywheresoftware.b4a.keywords.Common.ExitApplication();
if (true) return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.False);
 };
if (true) return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Writes each vendor to the log as "rowID, name" in rowID order.
 */
public static String  _dumptable() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
int _row = 0;
_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_row = 0;
_cursor1.setObject((android.database.Cursor)(mostCurrent._starter._sql1.ExecQuery("SELECT rowID, Name FROM Vendors ORDER BY rowID ")));
{
final int step4 = 1;
final int limit4 = (int) (_cursor1.getRowCount()-1);
_row = (int) (0) ;
for (;(step4 > 0 && _row <= limit4) || (step4 < 0 && _row >= limit4) ;_row = ((int)(0 + _row + step4)) ) {
_cursor1.setPosition(_row);
anywheresoftware.b4a.keywords.Common.LogImpl("512058633",BA.NumberToString(_cursor1.GetInt2((int) (0)))+", "+_cursor1.GetString2((int) (1)),0);
 }
};
_cursor1.Close();
return "";
}
/**
 * Fresh wrappers for each instance; LoadLayout in activity_create binds them to the views.
 */
public static String  _globals() throws Exception{
mostCurrent._wbvtable = new anywheresoftware.b4a.objects.WebViewWrapper();
mostCurrent._lblselecteditem = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._beep = new anywheresoftware.b4a.audio.Beeper();
mostCurrent._btnadd = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnedit = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btndelete = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnup = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btndown = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
public static String  _mnubanks_click() throws Exception{
// The target screen is named by a string rather than a class, and this screen closes after
// starting it.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("Banks"));
mostCurrent._activity.Finish();
return "";
}
public static String  _mnubusinesses_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("Businesses"));
mostCurrent._activity.Finish();
return "";
}
public static String  _mnucategories_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("Categories"));
mostCurrent._activity.Finish();
return "";
}
public static String  _mnuexit_click() throws Exception{
_doexit();
return "";
}
public static String  _mnulog_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("Main"));
mostCurrent._activity.Finish();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Rebuilds the starter's ID list in rowID order, so list index i holds the rowID of the i-th row
 * in the HTML table.
 */
public static String  _readdatabaseids() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _cursor1 = null;
int _row = 0;
_cursor1 = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_row = 0;
mostCurrent._starter._vendoridlist.Initialize();
_cursor1.setObject((android.database.Cursor)(mostCurrent._starter._sql1.ExecQuery("SELECT rowID FROM Vendors ORDER BY rowID ")));
// An empty table shows a toast and leaves the list empty, so a later tap or move cannot find a
// row.
if (_cursor1.getRowCount()>0) { 
mostCurrent._starter._vendoridlist.Initialize();
{
final int step8 = 1;
final int limit8 = (int) (_cursor1.getRowCount()-1);
_row = (int) (0) ;
for (;(step8 > 0 && _row <= limit8) || (step8 < 0 && _row >= limit8) ;_row = ((int)(0 + _row + step8)) ) {
_cursor1.setPosition(_row);
mostCurrent._starter._vendoridlist.Add((Object)(_cursor1.GetInt2((int) (0))));
 }
};
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No record found"),anywheresoftware.b4a.keywords.Common.False);
 };
_cursor1.Close();
return "";
}
public static String  _showtable() throws Exception{
_readdatabaseids();
// Rebuilds the ID list first so it matches the freshly rendered rows, which use the same ORDER BY
// rowID.
mostCurrent._wbvtable.LoadHtml(mostCurrent._utils._executehtml(mostCurrent.activityBA,mostCurrent._starter._sql1,"SELECT Name FROM Vendors ORDER BY rowID ",(String[])(anywheresoftware.b4a.keywords.Common.Null),(int) (0),anywheresoftware.b4a.keywords.Common.True));
// Centres the buttons at 30%, 50% and 70% of the width: left = x - width/2. With a 1000 px screen
// and a 200 px Edit button, left is 500 - 100 = 400.
mostCurrent._btnedit.setLeft((int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA)-mostCurrent._btnedit.getWidth()/(double)2)));
mostCurrent._btnup.setLeft((int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (30),mostCurrent.activityBA)-mostCurrent._btnup.getWidth()/(double)2)));
mostCurrent._btndown.setLeft((int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (70),mostCurrent.activityBA)-mostCurrent._btndown.getWidth()/(double)2)));
return "";
}
public static String  _updateselecteditem() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _cursor = null;
_cursor = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
// Reads the name of the selected rowID into the label; it reads position 0 without checking that a
// row came back.
_cursor.setObject((android.database.Cursor)(mostCurrent._starter._sql1.ExecQuery("SELECT Name FROM Vendors WHERE rowID = "+BA.NumberToString(mostCurrent._starter._selectedvendorid))));
_cursor.setPosition((int) (0));
mostCurrent._lblselecteditem.setText(BA.ObjectToCharSequence(_cursor.GetString2((int) (0))));
_cursor.Close();
return "";
}
public static boolean  _wbvtable_overrideurl(String _url) throws Exception{
String[] _s = null;
int _row = 0;
_s = new String[(int) (0)];
java.util.Arrays.fill(_s,"");
_row = 0;
// Drops the first seven characters of the URL and splits the rest on dots; the second piece is the
// row index, so a remainder of "a.4.b" gives row 4.
_s = anywheresoftware.b4a.keywords.Common.Regex.Split("[.]",_url.substring((int) (7)));
_row = (int)(Double.parseDouble(_s[(int) (1)]));
// The row index picks the rowID from the list, so row 4 selects the fifth vendor in rowID order.
mostCurrent._starter._selectedvendorid = BA.ObjectToLongNumber(mostCurrent._starter._vendoridlist.Get(_row));
_updateselecteditem();
// Up and Down become visible only once a row has been selected.
mostCurrent._btnup.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btndown.setVisible(anywheresoftware.b4a.keywords.Common.True);
// Returning true keeps the web view from loading the tapped link, so the table stays shown.
if (true) return anywheresoftware.b4a.keywords.Common.True;
return false;
}

}
