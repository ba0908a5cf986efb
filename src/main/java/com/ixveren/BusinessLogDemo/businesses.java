/*
 * Shows the businesses stored in the SQLite Businesses table in a web view and lets the user
 * select, add, edit, delete and reorder them. Android lifecycle callbacks are passed to a B4A
 * runtime (processBA), which raises named events such as activity_create, activity_resume and the
 * click events; these land in the static underscore methods further down. Shared state lives in
 * the starter module: the open database, the list of rowIDs in display order, the selected rowID
 * and the edit mode read by the editbusiness screen. A tap on a table row is turned into a rowID
 * through that id list. Up and Down rebuild the whole table inside a transaction so that rowIDs
 * run 1..n in the new order, and every change ends with _showtable, which re-reads the ids and
 * redraws the table.
 */
package com.ixveren.BusinessLogDemo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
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

public class businesses extends Activity implements B4AActivity{
	/**
	 * The instance that is currently in front. onCreate and onResume set it, and onPause clears
	 * it. Static event handlers reach views and modules only through this field, so they must run
	 * while it is non-null.
	 */
	public static businesses mostCurrent;
	/**
	 * Set once WaitForLayout has seen a measured layout. It stops the polling runnable and is
	 * reset by every onCreate.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as the first-time flag, then cleared. Only the first instance in a
	 * process sees true.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime, created by the first onCreate and reused by every later instance. Most
	 * callbacks call it without a null check, so onCreate must have run first.
	 */
	public static BA processBA;
	/**
	 * Per-instance runtime bound to this layout. It stays null until afterFirstLayout runs, and
	 * onResume uses that to tell the first resume from later ones.
	 */
	BA activityBA;
	ActivityWrapper _activity;
	ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * An instance that was paused without finishing. The next onCreate finishes it so that only
     * one copy of this screen stays alive.
     */
    public static WeakReference<Activity> previousOne;

    /**
     * Cached result of the activity_keypress lookup. Null means the lookup has not been made yet,
     * so it runs only once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	public Common __c = null;
	public Beeper _beep = null;
	public WebViewWrapper _wbvtable = null;
	public LabelWrapper _lblselecteditem = null;
	public ButtonWrapper _btnadd = null;
	public ButtonWrapper _btnedit = null;
	public ButtonWrapper _btndelete = null;
	public ButtonWrapper _btnup = null;
	public ButtonWrapper _btndown = null;
	public dateutils _dateutils = null;
	/**
	 * Module references used only for getObject() when starting other screens. _starter also holds
	 * the shared database and selection state.
	 */
	public main _main = null;
	public categories _categories = null;
	public editlog _editlog = null;
	public editbusiness _editbusiness = null;
	public editcategory _editcategory = null;
	public filter _filter = null;
	public search _search = null;
	public starter _starter = null;
	public utils _utils = null;
	public vendors _vendors = null;
	public banks _banks = null;
	public importdb _importdb = null;
	public editbank _editbank = null;
	public editvendor _editvendor = null;
	public camera _camera = null;
	public usersguide _usersguide = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		if (processBA == null) {
			// The first creation in the process builds the shared runtime, loads its hooks and
			// records the display density before any view is laid out.
			processBA = new BA(this.getApplicationContext(), null, null, "com.ixveren.BusinessLogDemo", "com.ixveren.BusinessLogDemo.businesses");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			// A paused instance kept in previousOne is finished here; p == this is skipped so an
			// instance never finishes itself.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (businesses).");
				p.finish();
			}
		}
		// Events stay marked as paused until afterFirstLayout, so none reach this screen before
		// its views exist.
		processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // No activity runtime is published until the layout has a size; afterFirstLayout sets the
        // new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout polling is started here only when the helper returns true; wl is also handed
        // to the helper.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false)) {
            BA.handler.postDelayed(wl, 5);
        }
	}
	/**
	 * Polls every 5 ms until the root layout has a width. It then fixes the layout params to the
	 * measured size and runs afterFirstLayout once, guarded by the static flag.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			// A pause between posts clears mostCurrent, and the poll then stops; a later onCreate
			// starts a new one.
			if (mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pinning the params to the measured pixels keeps the size that views will be placed
			// against stable.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the runtime for this instance, runs globals and then activity_create, and finally
	 * resumes. It returns at once if another instance has become current in the meantime.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.ixveren.BusinessLogDemo", "com.ixveren.BusinessLogDemo.businesses");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart from zero for each new activity runtime.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.ixveren.BusinessLogDemo.businesses", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals (through main) must be set before the globals event creates the view
        // wrappers, and both must be in place before activity_create loads the layout.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (businesses) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may start another screen or finish this one; when this is no longer
		// current the resume step is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (businesses) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				// Invoked by reflection so that menu items added during activity_create get built;
				// a failure is only printed.
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Collects the items added through AddMenuItem; onCreateOptionsMenu turns them into real menu
	 * entries.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when there is a handler for it, and the call is made
            // by reflection so that any failure is only printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
		} 
        // A hook that returns true takes over building the menu.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// With no items, false means no menu is shown.
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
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
			// Event names are lowercased, so "mnuLog" raises "mnulog_click", which is handled by
			// _mnulog_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button raises its own event and is consumed; every other item falls through to the
    // platform.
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
		return businesses.class;
	}
	@Override
	 public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // A hook that returns true consumes the key before any event is raised.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On SDK 18 and above, Back is consumed at once and handled later on the handler.
			// runDirectly then decides whether to finish the screen.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hkd = new HandleKeyDelayed();
				hkd.kc = keyCode;
				BA.handler.post(hkd);
				return true;
			}
			else {
				// Any other key is handled inline; a false result lets the platform see the key.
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
		 * A handler result of null or true means handled. False on Back finishes the screen; false
		 * on any other key returns false.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
			else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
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
			// Same rule as keypress: null or true consumes the key-up.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// The new intent replaces the stored one so that later getIntent calls see it.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause before the first layout has no activity wrapper and raises nothing.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        // isFinishing is read before mostCurrent is cleared and becomes the UserClosed flag of
        // activity_pause.
        BA.LogInfo("** Activity (businesses) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Clearing mostCurrent stops static handlers and pending runnables from touching this
        // instance after the pause.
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
        // On the first resume, afterFirstLayout raises activity_resume itself; later resumes post
        // it so that it runs after this callback returns.
        if (activityBA != null) { //will skip on the first time
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly and raises activity_resume only if that activity is still the
     * current one when the message runs.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;
        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }
        public void run() {
            businesses mc = mostCurrent;
            if (mc == null || mc != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (businesses) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
        }
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// Results go to the runtime first, which delivers them to whatever started the request;
		// the hook is told only the codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which runs _globals and creates fresh view wrappers for the new
	 * instance.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // grantResults is read at the same index as permissions, so both arrays must have the same
        // length.
        for (int i = 0;i < permissions.length;i++) {
            // Each permission raises its own event.
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

public static void initializeProcessGlobals() {
             try {
                // The shared process globals are set up through the main module by reflection; any
                // failure becomes an unchecked exception and stops creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        
       }
/**
 * Loads the table layout, sets the title and adds five menu items whose click events go to the
 * _mnu handlers. It also sets up the beeper used by the Edit and Delete checks.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("ShowTable",mostCurrent.activityBA);
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Business Log - Businesses"));
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Log"),"mnuLog");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Categories"),"mnuCategories");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Vendors"),"mnuVendors");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Banks"),"mnuBanks");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Exit"),"mnuExit");
mostCurrent._beep.Initialize((int) (300),(int) (500));
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Back goes to main and closes this screen. Returning True marks the key as handled, so
// runDirectly does not finish the activity itself; other keys go on to the platform.
if (_keycode==anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) { 
// Returning to the log screen while this one finishes keeps a single screen on the back stack.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
mostCurrent._activity.Finish();
return anywheresoftware.b4a.keywords.Common.True;
 };
return anywheresoftware.b4a.keywords.Common.False;
}
/**
 * Nothing is saved on pause; all data is already in the database.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Runs on every return to this screen, such as after editbusiness closes, so the log dump and the
 * table reflect any change.
 */
public static String  _activity_resume() throws Exception{
_dumptable();
_showtable();
return "";
}
public static String  _btnadd_click() throws Exception{
// The edit mode string in starter tells editbusiness whether to add or to edit the selected row.
mostCurrent._starter._businesseditmode = "Add";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._editbusiness.getObject()));
return "";
}
public static String  _btndelete_click() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _businessrs = null;
int _response = 0;
_businessrs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_response = 0;
// An empty label means no row is selected: this beeps, shows a toast and deletes nothing.
if ((mostCurrent._lblselecteditem.getText()).equals("")) { 
mostCurrent._beep.Beep();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Please select a record"),anywheresoftware.b4a.keywords.Common.False);
 }else {
// A row marked with SchedC '*' gets a sterner confirmation; both paths end in the same Yes/No
// dialog.
_businessrs.setObject(mostCurrent._starter._sql1.ExecQuery("SELECT * FROM Businesses WHERE SchedC = '*' AND rowID = "+BA.NumberToString(mostCurrent._starter._selectedbusinessid)));
if (_businessrs.getRowCount()>0) { 
_response = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("This business has Schedule C selected, do you really want to delete it?"),BA.ObjectToCharSequence("D E L E T E"),"Yes","","No",(Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
 }else {
_response = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Do you really want to delete this entry?"),BA.ObjectToCharSequence("D E L E T E"),"Yes","","No",(Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
 };
_businessrs.Close();
if (_response==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
// Deleting leaves a gap in rowIDs until the next move rebuilds the table; the move logic takes
// row positions from the id list.
mostCurrent._starter._sql1.ExecNonQuery("DELETE FROM Businesses WHERE rowID = "+BA.NumberToString(mostCurrent._starter._selectedbusinessid));
// Redrawing also rebuilds the id list, so row indexes match the table again.
_showtable();
// Clearing the label makes Edit and Delete refuse until a new row is tapped.
mostCurrent._lblselecteditem.setText(BA.ObjectToCharSequence(""));
 };
 };
return "";
}
public static void  _btndown_click() throws Exception{
// The parent is null. Fields are read as parent.mostCurrent, which are static fields, so Java
// resolves them without using the null reference.
ResumableSub_btnDown_Click rsub = new ResumableSub_btnDown_Click(null);
rsub.resume(processBA, null);
}
// Moves the selected business one row down by rebuilding the Businesses table in the new order
public static class ResumableSub_btnDown_Click extends BA.ResumableSub {
public ResumableSub_btnDown_Click(com.ixveren.BusinessLogDemo.businesses parent) {
this.parent = parent;
}
com.ixveren.BusinessLogDemo.businesses parent;
String _query = "";
String _s = "";
/**
 * Cursor over every Businesses row in rowID order; SELECT * gives Name as column 0 and SchedC as
 * column 1, without the rowID.
 */
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
int _row = 0;
int _pos = 0;
/**
 * Loop step and upper bound, kept in fields so the loop survives across states.
 */
int step5;
int limit5;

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
_s = "";
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The selected row's place in the table, 1..n; a Delete leaves gaps in the rowIDs.
_pos = (int) (parent.mostCurrent._starter._businessidlist.IndexOf((Object)((int) parent.mostCurrent._starter._selectedbusinessid))+1);
// The temp table is rebuilt on each move; rows are copied into it with explicit rowIDs, which set
// SQLite's built-in rowid.
parent.mostCurrent._starter._sql1.ExecNonQuery("DROP TABLE IF EXISTS tempBusinesses");
_query = "CREATE TABLE tempBusinesses( Name TEXT, SchedC TEXT )";
parent.mostCurrent._starter._sql1.ExecNonQuery(_query);
parent.mostCurrent._starter._sql1.BeginTransaction();
anywheresoftware.b4a.keywords.Common.LogImpl("53276811","BeginTransaction",0);
_query = "SELECT * FROM Businesses ORDER BY rowID ";
_cursor.setObject(parent.mostCurrent._starter._sql1.ExecQuery(_query));
anywheresoftware.b4a.keywords.Common.LogImpl("53276816","before: "+"SelectedBusinessID: "+BA.NumberToString(parent.mostCurrent._starter._selectedbusinessid),0);
if (true) break;

case 1:
this.state = 4;
// _pos is compared with cursor positions. A position equal to the row count is already the last
// row; for example, with 4 rows, position 4 has nothing to move, nor has an id not in the list.
if (_pos<1 || _pos>=_cursor.getRowCount()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// already the last row: close the transaction opened above before leaving
_cursor.Close();
parent.mostCurrent._starter._sql1.EndTransaction();
return;

case 4:
this.state = 21;
step5 = 1;
// Loops over positions 0..count-1; state 31 is the loop test and state 32 the increment.
limit5 = (int) (_cursor.getRowCount()-1);
_row = (int) (0) ;
this.state = 31;
if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 14;
// Positions sel-1 and sel swap. The selected row's position is written from the row below it, and
// the next position gets the selected row. For example, rows A,B,C,D with position 2 become A,C,B,D.
if (_row==_pos-1) { 
this.state = 9;
}else if(_row==_pos) { 
this.state = 11;
}else {
this.state = 13;
}if (true) break;

case 9:
this.state = 14;
_cursor.setPosition((int) (_row+1));
 if (true) break;

case 11:
this.state = 14;
_cursor.setPosition((int) (_row-1));
 if (true) break;

case 13:
this.state = 14;
_cursor.setPosition(_row);
 if (true) break;

case 14:
this.state = 15;
// SchedC comes from whichever row the switch above positioned the cursor on.
_s = _cursor.GetString2((int) (1));
 if (true) break;

case 15:
this.state = 20;
// A null SchedC is stored as an empty string.
if (_s == null) { 
this.state = 17;
}if (true) break;

case 17:
this.state = 20;
_s = "";
if (true) break;

case 20:
this.state = 32;
_query = "INSERT INTO tempBusinesses( rowID, Name, SchedC )";
_query = _query+" VALUES( ?, ?, ? )";
anywheresoftware.b4a.keywords.Common.LogImpl("53276836",_query,0);
// The new rowID is the position plus 1, so the rebuilt table numbers rows 1..n with no gaps. Name
// is read from the same source row.
parent.mostCurrent._starter._sql1.ExecNonQuery2(_query,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_row+1),_cursor.GetString2((int) (0)),_s}));
 if (true) break;

case 21:
this.state = 26;
this.catchState = 25;
this.state = 23;
if (true) break;

case 23:
this.state = 26;
this.catchState = 25;
// Businesses is replaced only after every row is in the temp table. Rows with an empty or null
// Name are left out of the copy.
parent.mostCurrent._starter._sql1.ExecNonQuery("DROP TABLE IF EXISTS Businesses");
parent.mostCurrent._starter._sql1.ExecNonQuery("CREATE TABLE Businesses( Name TEXT, SchedC TEXT )");
_query = "INSERT INTO Businesses( ";
_query = _query+"rowID, Name, SchedC ) ";
_query = _query+"SELECT rowID, Name, SchedC FROM tempBusinesses WHERE LENGTH( Name ) > 0 ORDER BY rowID ";
parent.mostCurrent._starter._sql1.ExecNonQuery(_query);
// Yields once to the message loop; resume continues at state 33, where the transaction is marked
// successful.
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (0));
this.state = 33;
return;
case 33:
this.state = 26;
anywheresoftware.b4a.keywords.Common.LogImpl("53276847","Transaction successful",0);
parent.mostCurrent._starter._sql1.TransactionSuccessful();
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (0));
this.state = 34;
return;
case 34:
this.state = 26;
 if (true) break;

// Any failure in the rebuild only logs; the transaction then ends without being marked successful.
case 25:
this.state = 26;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("53276851","Transaction failed",0);
 if (true) break;

case 26:
this.state = 27;
this.catchState = 0;
// Runs on success and failure alike: the transaction is closed, the temp table is dropped and the
// table is redrawn.
parent.mostCurrent._starter._sql1.EndTransaction();
anywheresoftware.b4a.keywords.Common.LogImpl("53276854","EndTransaction",0);
parent.mostCurrent._starter._sql1.ExecNonQuery("DROP TABLE IF EXISTS tempBusinesses");
_showtable();
if (true) break;

case 27:
this.state = 30;
// With rowIDs now equal to positions, the moved row sits at _pos+1. For example, B at position 2
// of A,B,C,D becomes rowID 3.
if (_pos<_cursor.getRowCount()) { 
this.state = 29;
}if (true) break;

case 29:
this.state = 30;
parent.mostCurrent._starter._selectedbusinessid = (long) (_pos+1);
 if (true) break;

case 30:
this.state = -1;
_cursor.Close();
anywheresoftware.b4a.keywords.Common.LogImpl("53276866","after: "+"SelectedBusinessID: "+BA.NumberToString(parent.mostCurrent._starter._selectedbusinessid),0);
 if (true) break;

case 31:
this.state = 21;
if ((step5 > 0 && _row <= limit5) || (step5 < 0 && _row >= limit5)) this.state = 6;
if (true) break;

case 32:
this.state = 31;
_row = ((int)(0 + _row + step5)) ;
if (true) break;
}
        }
        catch (Exception e) {
            if (catchState == 0)
                throw e;
            state = catchState;
            processBA.setLastException(e);
        }
    }
}
}
/**
 * Requires a selected row, like Delete, before opening editbusiness in Edit mode.
 */
public static String  _btnedit_click() throws Exception{
if ((mostCurrent._lblselecteditem.getText()).equals("")) { 
mostCurrent._beep.Beep();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Please select a record"),anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._starter._businesseditmode = "Edit";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._editbusiness.getObject()));
 };
return "";
}
public static void  _btnup_click() throws Exception{
// Same null-parent pattern as Down; the parent's static fields are read without a live instance.
ResumableSub_btnUp_Click rsub = new ResumableSub_btnUp_Click(null);
rsub.resume(processBA, null);
}
// Moves the selected business one row up by rebuilding the Businesses table in the new order
public static class ResumableSub_btnUp_Click extends BA.ResumableSub {
public ResumableSub_btnUp_Click(com.ixveren.BusinessLogDemo.businesses parent) {
this.parent = parent;
}
com.ixveren.BusinessLogDemo.businesses parent;
String _query = "";
String _s = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
int _row = 0;
int _pos = 0;
int step5;
int limit5;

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
_s = "";
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The selected row's place in the table, 1..n; a Delete leaves gaps in the rowIDs.
_pos = (int) (parent.mostCurrent._starter._businessidlist.IndexOf((Object)((int) parent.mostCurrent._starter._selectedbusinessid))+1);
if (true) break;

case 1:
this.state = 6;
// The top row cannot move up, so this leaves before touching the database.
if (_pos==1) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
return;

case 6:
this.state = 7;
parent.mostCurrent._starter._sql1.ExecNonQuery("DROP TABLE IF EXISTS tempBusinesses");
_query = "CREATE TABLE tempBusinesses( Name TEXT, SchedC TEXT )";
parent.mostCurrent._starter._sql1.ExecNonQuery(_query);
parent.mostCurrent._starter._sql1.BeginTransaction();
anywheresoftware.b4a.keywords.Common.LogImpl("53211277","BeginTransaction",0);
_query = "SELECT * FROM Businesses ORDER BY rowID ";
_cursor.setObject(parent.mostCurrent._starter._sql1.ExecQuery(_query));
anywheresoftware.b4a.keywords.Common.LogImpl("53211282","SelectedBusinessID: "+BA.NumberToString(parent.mostCurrent._starter._selectedbusinessid),0);
if (true) break;

case 7:
this.state = 24;
step5 = 1;
// Loops over positions 0..count-1; state 34 tests the loop and state 35 advances it.
limit5 = (int) (_cursor.getRowCount()-1);
_row = (int) (0) ;
this.state = 34;
if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 17;
// Positions sel-2 and sel-1 swap. The row above takes the selected row, and the selected position
// takes the row above. For example, rows A,B,C,D with position 3 become A,C,B,D.
if (_row==_pos-2) { 
this.state = 12;
}else if(_row==_pos-1) { 
this.state = 14;
}else {
this.state = 16;
}if (true) break;

case 12:
this.state = 17;
_cursor.setPosition((int) (_row+1));
 if (true) break;

case 14:
this.state = 17;
_cursor.setPosition((int) (_row-1));
 if (true) break;

case 16:
this.state = 17;
_cursor.setPosition(_row);
 if (true) break;

case 17:
this.state = 18;
_s = _cursor.GetString2((int) (1));
 if (true) break;

case 18:
this.state = 23;
if (_s == null) { 
this.state = 20;
}if (true) break;

case 20:
this.state = 23;
_s = "";
if (true) break;

case 23:
this.state = 35;
_query = "INSERT INTO tempBusinesses( rowID, Name, SchedC )";
_query = _query+" VALUES( ?, ?, ? )";
anywheresoftware.b4a.keywords.Common.LogImpl("53211299",_query,0);
// Each position becomes rowID _row+1, so the rebuilt table has rowIDs 1..n.
parent.mostCurrent._starter._sql1.ExecNonQuery2(_query,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_row+1),_cursor.GetString2((int) (0)),_s}));
 if (true) break;

case 24:
this.state = 29;
this.catchState = 28;
this.state = 26;
if (true) break;

case 26:
this.state = 29;
this.catchState = 28;
// Runs inside the try block set through catchState 28, so a failure here is logged and the
// transaction is not committed.
parent.mostCurrent._starter._sql1.ExecNonQuery("DROP TABLE IF EXISTS Businesses");
parent.mostCurrent._starter._sql1.ExecNonQuery("CREATE TABLE Businesses( Name TEXT, SchedC TEXT )");
_query = "INSERT INTO Businesses( ";
_query = _query+"rowID, Name, SchedC ) ";
_query = _query+"SELECT rowID, Name, SchedC FROM tempBusinesses WHERE LENGTH( Name ) > 0 ORDER BY rowID ";
parent.mostCurrent._starter._sql1.ExecNonQuery(_query);
// Yields once; resume continues at state 36, which commits.
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (0));
this.state = 36;
return;
case 36:
this.state = 29;
anywheresoftware.b4a.keywords.Common.LogImpl("53211310","Transaction successful",0);
parent.mostCurrent._starter._sql1.TransactionSuccessful();
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (0));
this.state = 37;
return;
case 37:
this.state = 29;
 if (true) break;

case 28:
this.state = 29;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("53211314","Transaction failed",0);
 if (true) break;

case 29:
this.state = 30;
this.catchState = 0;
// Reached whether or not the rebuild failed, so the transaction always ends and the temp table is
// dropped.
parent.mostCurrent._starter._sql1.EndTransaction();
anywheresoftware.b4a.keywords.Common.LogImpl("53211317","EndTransaction",0);
parent.mostCurrent._starter._sql1.ExecNonQuery("DROP TABLE IF EXISTS tempBusinesses");
_showtable();
if (true) break;

case 30:
this.state = 33;
// The moved row now has the rowID of its new position. For example, C at position 3 becomes rowID
// 2.
if (_pos>1) { 
this.state = 32;
}if (true) break;

case 32:
this.state = 33;
parent.mostCurrent._starter._selectedbusinessid = (long) (_pos-1);
 if (true) break;

case 33:
this.state = -1;
_cursor.Close();
 if (true) break;

case 34:
this.state = 24;
if ((step5 > 0 && _row <= limit5) || (step5 < 0 && _row >= limit5)) this.state = 9;
if (true) break;

case 35:
this.state = 34;
_row = ((int)(0 + _row + step5)) ;
if (true) break;
}
        }
        catch (Exception e) {
            if (catchState == 0)
                throw e;
            state = catchState;
            processBA.setLastException(e);
        }
    }
}
}
/**
 * Asks for confirmation; on Yes it logs the table, closes the database, has starter save its
 * settings and exits the app. The returned string is "False" on exit and "True" when the user
 * stays.
 */
public static String  _doexit() throws Exception{
int _response = 0;
_response = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Do you really want to quit the program ?"),BA.ObjectToCharSequence("E X I T"),"Yes","","No",(Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_response==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_dumptable();
mostCurrent._starter._sql1.Close();
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._starter.getObject()),"SaveSettings");
anywheresoftware.b4a.keywords.Common.ExitApplication();
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.False);
 }else {
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True);
 }
}
/**
 * Logs each row as "rowID, Name, SchedC" in rowID order. An empty table gives _nrows = -1, so the
 * loop body never runs.
 */
public static String  _dumptable() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _businesscs = null;
int _nrows = 0;
int _row = 0;
_businesscs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_nrows = 0;
_row = 0;
_businesscs.setObject(mostCurrent._starter._sql1.ExecQuery("SELECT rowID, Name, SchedC FROM Businesses ORDER BY rowID "));
_nrows = (int) (_businesscs.getRowCount()-1);
{
final int step3 = 1;
final int limit3 = _nrows;
_row = (int) (0) ;
for (;(step3 > 0 && _row <= limit3) || (step3 < 0 && _row >= limit3) ;_row = ((int)(0 + _row + step3))  ) {
_businesscs.setPosition(_row);
anywheresoftware.b4a.keywords.Common.LogImpl("53342345",BA.NumberToString(_businesscs.GetInt2((int) (0)))+", "+_businesscs.GetString2((int) (1))+", "+_businesscs.GetString2((int) (2)),0);
 }
};
_businesscs.Close();
return "";
}
/**
 * Creates new wrappers for every view field; it runs through the globals event before
 * activity_create loads the layout.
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
 * Each menu screen replaces this one: the target is started and this activity finishes.
 */
public static String  _mnubanks_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._banks.getObject()));
mostCurrent._activity.Finish();
return "";
}
public static String  _mnucategories_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._categories.getObject()));
mostCurrent._activity.Finish();
return "";
}
public static String  _mnuexit_click() throws Exception{
// The result of _doexit is ignored; choosing No simply leaves the screen as it is.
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
 * Rebuilds starter's id list in rowID order so that list index i is the rowID of the i-th table
 * row. An empty table shows a toast and leaves the list empty.
 */
public static String  _readdatabaseids() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _businessrs = null;
int _i = 0;
_businessrs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_i = 0;
mostCurrent._starter._businessidlist.Initialize();
_businessrs.setObject(mostCurrent._starter._sql1.ExecQuery("SELECT rowID, Name, SchedC FROM Businesses ORDER BY rowID "));
if (_businessrs.getRowCount()>0) { 
mostCurrent._starter._businessidlist.Initialize();
{
final int step6 = 1;
final int limit6 = (int) (_businessrs.getRowCount()-1);
_i = (int) (0) ;
for (;(step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6) ;_i = ((int)(0 + _i + step6))  ) {
_businessrs.setPosition(_i);
mostCurrent._starter._businessidlist.Add((Object)(_businessrs.GetInt2((int) (0))));
 }
};
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No records found"),anywheresoftware.b4a.keywords.Common.False);
 };
_businessrs.Close();
return "";
}
/**
 * Refreshes the id list before rendering so that indexes from row taps match the drawn rows. It
 * then centres three buttons on 30%, 50% and 70% of the width.
 */
public static String  _showtable() throws Exception{
_readdatabaseids();
mostCurrent._wbvtable.LoadHtml(mostCurrent._utils._executehtml(mostCurrent.activityBA,mostCurrent._starter._sql1,"SELECT Name, SchedC FROM Businesses ORDER BY rowID ",(String[])(anywheresoftware.b4a.keywords.Common.Null),(int) (0),anywheresoftware.b4a.keywords.Common.True));
// left = target x minus half the button width. With a 1000-pixel-wide activity and a 200-pixel
// button, Edit gets left = 500 - 100 = 400.
mostCurrent._btnedit.setLeft((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA)-mostCurrent._btnedit.getWidth()/(double)2));
mostCurrent._btnup.setLeft((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (30),mostCurrent.activityBA)-mostCurrent._btnup.getWidth()/(double)2));
mostCurrent._btndown.setLeft((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (70),mostCurrent.activityBA)-mostCurrent._btndown.getWidth()/(double)2));
return "";
}
/**
 * Shows the selected row's Name in the label; that non-empty text is what Edit and Delete check
 * for.
 */
public static String  _updateselecteditem() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _businessrs = null;
_businessrs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_businessrs.setObject(mostCurrent._starter._sql1.ExecQuery("SELECT Name FROM Businesses WHERE rowID = "+BA.NumberToString(mostCurrent._starter._selectedbusinessid)));
// Position 0 is read without a row-count check, so the selected rowID must exist.
_businessrs.setPosition((int) (0));
mostCurrent._lblselecteditem.setText(BA.ObjectToCharSequence(_businessrs.GetString2((int) (0))));
_businessrs.Close();
return "";
}
/**
 * Handles a tap on a table row. The row index from the URL is mapped through the id list to a
 * rowID, which becomes the selection.
 */
public static boolean  _wbvtable_overrideurl(String _url) throws Exception{
String[] _data = null;
int _idx = 0;
_data = new String[]{""};
anywheresoftware.b4a.keywords.Common.LogImpl("53080197","URL: "+_url,0);
// the row index is the second dot-separated part of the url after its 7-character prefix
_idx = (int) (Double.parseDouble(anywheresoftware.b4a.keywords.Common.Regex.Split("[.]",_url.substring((int) (7)))[(int) (1)]));
// The list holds rowIDs in display order, so the index must be below the list size or Get fails.
mostCurrent._starter._selectedbusinessid = BA.ObjectToLongNumber(mostCurrent._starter._businessidlist.Get(_idx));
_updateselecteditem();
// Up and Down become visible once a row is selected.
mostCurrent._btnup.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btndown.setVisible(anywheresoftware.b4a.keywords.Common.True);
// Returning True tells the web view the URL was handled, so it does not navigate away from the
// table.
return anywheresoftware.b4a.keywords.Common.True;
}
}
