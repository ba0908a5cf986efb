/*
 * Runs the bank-list screen of the app on Android. Lifecycle callbacks create one process-wide BA
 * and one BA per activity, wait for the first layout pass, then raise script events (globals,
 * activity_create, activity_resume) that the static underscore methods below handle. Bank names
 * from the Banks table are shown in a WebView. Tapping a row maps its index through starter's bank
 * id list to a selected id, which the add, edit, delete and move buttons then act on. State is
 * shared through the static mostCurrent and processBA fields and through starter's fields (sql1,
 * selectedbankid, bankidlist, bankeditmode). Moving a bank rebuilds the whole table inside a
 * transaction, in a resumable state machine that yields with Sleep(0).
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

public class banks extends Activity implements B4AActivity{
	/**
	 * The instance now in front. onCreate and onResume set it and onPause clears it. Every static
	 * event method reaches views and activityBA through it, so those methods need it to be
	 * non-null.
	 */
	public static banks mostCurrent;
	/**
	 * Stops WaitForLayout from running afterFirstLayout a second time. Each onCreate resets it to
	 * false.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create event in this process has been raised; it is
	 * passed to that event as the first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Built by the first onCreate in the process and reused by every later instance. All hooks and
	 * events of this screen go through it.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak link to an instance that paused without finishing, so that the next onCreate can finish
     * it. onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Cached subExists lookups. They stay null until the first key event, so each lookup runs at
     * most once per instance.
     */
    private Boolean onKeySubExist = null, onKeyUpSubExist = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
        // Only the first instance builds processBA and loads the event handler table. A later
        // instance reuses it and instead finishes the earlier paused instance if that one is still
        // alive.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "com.ixveren.BusinessLogDemo", "com.ixveren.BusinessLogDemo.banks");
            processBA.loadHtSubs(this.getClass());
	        BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
	
        }else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (banks).");
				p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout clears the flag once the views
        // exist.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Leaves the shared process BA with no activity BA until afterFirstLayout stores the new
		// one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		WaitForLayout wl = new WaitForLayout();
		// When startFromActivity returns true, the layout wait is posted now with a 5 ms delay.
		// Otherwise wl is handed to the starter helper and is not posted here.
		if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
    /**
     * Polls every 5 ms until the root layout has a nonzero width, then fixes its layout params to
     * the measured size and calls afterFirstLayout once. It does nothing if the activity has
     * paused (mostCurrent null) or the layout pass already ran.
     */
    static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            // A width of 0 means the layout has not been measured yet, so the runnable posts
            // itself again instead of building views on a zero-size layout.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // Copies the measured height and width into the layout params, turning them into fixed
            // sizes.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity BA and wrapper, then runs process globals and globals, raises
	 * activity_create with isFirst, and then raises resume. It returns at once if another instance
	 * became current while the layout wait ran.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.ixveren.BusinessLogDemo", "com.ixveren.BusinessLogDemo.banks");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the view id counter so ids for this screen's views start again from zero.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "com.ixveren.BusinessLogDemo.banks", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // The order matters: globals runs before activity_create because _activity_create calls
        // _beep.Initialize, and _beep is created in _globals.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (banks) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again because the create handler runs script code that may start or finish
		// activities and so change mostCurrent.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (banks) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and above the options menu is invalidated by reflection, so that menu items
        // added during activity_create get built.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
    /**
     * Collects the menu items added by script code. onCreateOptionsMenu later turns them into real
     * menu entries. The list is created on the first add.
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
             // The action bar home button is enabled only when a handler for its click exists. Any
             // reflection failure is only printed.
             if (processBA.subExists("activity_actionbarhomeclick")) {
                 Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                     getClass().getMethod("getActionBar").invoke(this), true);
             }
         } catch (Exception e) {
			e.printStackTrace();
         }
        // A hook that returns true has built the menu itself, so the script items are not added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		 // With no items added, returning false shows no menu.
		 if (menuItems == null)
			return false;
		 for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // Items flagged for the bar are shown as actions when there is room. Others
                    // stay in the overflow menu.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// The event name is lowercased with BA.cul. For example, "mnuLog" becomes mnulog_click
			// on click, which _mnulog_click handles.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		 }
        
		return true;
	 }
	 @Override
	 public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // Only the home button raises activity_actionbarhomeclick. Other items go to the platform
        // or to their own click listeners.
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
       // The focus event is raised only when a handler exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
            // The menu item's title is passed as the event sender.
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * StartActivity callers in other modules use this class to open this screen.
     */
    public static Class<?> getObject() {
		return banks.class;
	}
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // A hook that returns true consumes the key before the script handler is looked up.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // On API 18 and above, Back is consumed at once and the keypress handler runs later
            // from the message queue. Every other key runs the handler synchronously, and if the
            // handler does not consume it the key falls through to the platform.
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
         * A null or true handler result consumes the key. A false result on Back finishes the
         * activity. A false result on any other key returns false so the platform handles it.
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
        // Same pattern as onKeyDown, but activity_keyup is always raised synchronously and Back
        // gets no special case.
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
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls return it rather than the launching
		// one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A null _activity means afterFirstLayout has not run yet, so there is no pause event to
        // raise.
        if (_activity == null)
            return;
        // An older instance pausing after a newer one became current must not raise events for the
        // newer one.
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (banks) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // An instance paused without finishing is remembered, so the next onCreate of this screen
        // finishes it.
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
        	// The resume event is posted rather than raised here, so it runs after onResume
        	// returns and only if this instance is still current.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Posted by onResume. It raises activity_resume only when the activity it was created for is
     * still mostCurrent. The weak link does not keep a dead activity alive.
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
            BA.LogInfo("** Activity (banks) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The result goes to processBA first; the hook receives only the request and result codes,
		// not the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which _globals handles by creating fresh view and beeper wrappers.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // One activity_permissionresult event is raised per permission. grantResults must be at
        // least as long as permissions.
        for (int i = 0;i < permissions.length;i++) {
            // The granted flag is true only for PERMISSION_GRANTED; any other code gives false.
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
    /**
     * Calls initializeProcessGlobals on the package's main class by reflection. Any failure is
     * rethrown as a RuntimeException, which stops the activity from being created.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * The WebView that shows the bank table. Its URL override reports which row was tapped.
 */
public anywheresoftware.b4a.objects.WebViewWrapper _wbvtable = null;
/**
 * Shows the selected bank's name. An empty text means nothing is selected, and the edit and delete
 * buttons check for that.
 */
public anywheresoftware.b4a.objects.LabelWrapper _lblselecteditem = null;
public anywheresoftware.b4a.audio.Beeper _beep = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnadd = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnedit = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btndelete = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnup = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btndown = null;
/**
 * References to the other modules. This screen uses starter for the database and shared selection,
 * utils for the HTML table, and main and editbank as activity targets.
 */
public b4a.example.dateutils _dateutils = null;
public com.ixveren.BusinessLogDemo.main _main = null;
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
public com.ixveren.BusinessLogDemo.importdb _importdb = null;
public com.ixveren.BusinessLogDemo.editbank _editbank = null;
public com.ixveren.BusinessLogDemo.editvendor _editvendor = null;
public com.ixveren.BusinessLogDemo.camera _camera = null;
public com.ixveren.BusinessLogDemo.usersguide _usersguide = null;
/**
 * Loads the ShowTable layout, sets the title and adds five menu items. Their event names lead to
 * the _mnu..._click methods through the lowercased "_click" naming.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("ShowTable",mostCurrent.activityBA);
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Business Log - Banks"));
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Log"),"mnuLog");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Businesses"),"mnuBusinesses");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Categories"),"mnuCategories");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Vendors"),"mnuVendors");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Exit"),"mnuExit");
mostCurrent._beep.Initialize((int) (300),(int) (500));
return "";
}
/**
 * Back returns to main and closes this screen.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
mostCurrent._activity.Finish();
// Back is consumed, so runDirectly never reaches its finish path; other keys go on to the platform.
return anywheresoftware.b4a.keywords.Common.True;
 };
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Called on every resume, so changes made on the edit screen show up when the user comes back.
 */
public static String  _activity_resume() throws Exception{
_showtable();
return "";
}
/**
 * Stores the Add mode in starter before opening editbank.
 */
public static String  _btnadd_click() throws Exception{
mostCurrent._starter._bankeditmode = "Add";
anywheresoftware.b4a.keywords.Common.LogImpl("512845058","Banks:btnAdd_Click: BankEditMode = "+mostCurrent._starter._bankeditmode,0);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._editbank.getObject()));
return "";
}
public static String  _btndelete_click() throws Exception{
 int _ans = 0;
// An empty label means no row has been selected. The user gets a beep and a toast, and no dialog
// is shown.
if ((mostCurrent._lblselecteditem.getText()).equals("")) { 
mostCurrent._beep.Beep();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Please select a record"),anywheresoftware.b4a.keywords.Common.False);
 }else {
_ans = 0;
// Msgbox2 waits for the user's answer before the method goes on.
_ans = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Do you really want to delete the selected entry ?"),BA.ObjectToCharSequence("D E L E T E"),"Yes","","No",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_ans==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
// The id is added to the SQL as a number string. Deleting leaves a gap in the rowIDs, and
// _showtable rebuilds bankidlist so that row positions still map to the ids that remain.
mostCurrent._starter._sql1.ExecNonQuery("DELETE FROM Banks WHERE rowID = "+BA.NumberToString(mostCurrent._starter._selectedbankid));
_showtable();
mostCurrent._lblselecteditem.setText(BA.ObjectToCharSequence(""));
 };
 };
return "";
}
/**
 * The parent is null, but parent.mostCurrent is a static field, so reading it does not dereference
 * the null reference.
 */
public static void  _btndown_click() throws Exception{
ResumableSub_btnDown_Click rsub = new ResumableSub_btnDown_Click(null);
rsub.resume(processBA, null);
}
// Moves the selected bank one position down by rebuilding the Banks table
public static class ResumableSub_btnDown_Click extends BA.ResumableSub {
public ResumableSub_btnDown_Click(com.ixveren.BusinessLogDemo.banks parent) {
this.parent = parent;
}
com.ixveren.BusinessLogDemo.banks parent;
/**
 * Loop step and upper bound for the row loop. They are kept as fields so the loop survives the
 * state machine's returns.
 */
int step14;
int limit14;
String _query = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
int _row = 0;
int _pos = 0;

/**
 * Each case is one step. A break goes back to the switch with the new state, and a return either
 * ends the sub or suspends it until Sleep calls resume again. catchState names the step to jump to
 * when an exception is thrown; 0 rethrows it.
 */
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
_pos = (int) (parent.mostCurrent._starter._bankidlist.IndexOf((Object)((int) parent.mostCurrent._starter._selectedbankid))+1);
// The scratch table is dropped and recreated on every move, so leftovers from an earlier move
// cannot mix in.
parent.mostCurrent._starter._sql1.ExecNonQuery("DROP TABLE IF EXISTS tempBanks");
_query = "CREATE TABLE tempBanks( Name TEXT TEXT )";
parent.mostCurrent._starter._sql1.ExecNonQuery(_query);
// The transaction starts before the last-row check, so the early exit in case 3 has to end it.
parent.mostCurrent._starter._sql1.BeginTransaction();
anywheresoftware.b4a.keywords.Common.LogImpl("513434893","BeginTransaction",0);
// SELECT * does not return the implicit rowID, so column 0 of this cursor is the bank name.
_query = "SELECT * FROM Banks ORDER BY rowID ";
_cursor1.setObject(parent.mostCurrent._starter._sql1.ExecQuery(_query));
anywheresoftware.b4a.keywords.Common.LogImpl("513434898","before: SelectedBankID: "+BA.NumberToString(parent.mostCurrent._starter._selectedbankid),0);
if (true) break;

case 1:
//if
state = 4;
// A position at or above the row count is the last row. For example, position 5 of 5 rows cannot
// move down, nor can an id not in the list.
if (_pos<1 || _pos>=_cursor1.getRowCount()) { 
state = 3;
}if (true) break;

case 3:
// last bank is selected: nothing to move, close the open transaction
state = 4;
_cursor1.Close();
parent.mostCurrent._starter._sql1.EndTransaction();
return;

// Loops over every cursor row from 0 to the row count minus one.
case 4:
//for
state = 20;
step14 = 1;
limit14 = (int) (_cursor1.getRowCount()-1);
_row = (int) (0) ;
state = 30;
if (true) break;

case 6:
state = 7;
if (true) break;

case 7:
//if
state = 14;
// Each cursor position is the bank's place minus one. With _pos 3, position 2 takes the name from
// position 3 and position 3 takes it from position 2, so the selected bank moves from third to
// fourth.
if (_row==(_pos-1)) { 
state = 9;
}else if(_row==_pos) { 
state = 11;
}else {
state = 13;
}if (true) break;

case 9:
state = 14;
_cursor1.setPosition((int) (_row+1));
 if (true) break;

case 11:
state = 14;
_cursor1.setPosition((int) (_row-1));
 if (true) break;

case 13:
state = 14;
// Rows outside the swapped pair keep their own name.
_cursor1.setPosition(_row);
 if (true) break;

case 14:
//if
state = 19;
// A blank name is not copied, so its place number is missing from tempBanks and the final copy
// leaves that row out.
if (_cursor1.GetString2((int) (0)).length()>0) { 
state = 16;
}else {
state = 18;
}if (true) break;

case 16:
{
state = 19;
// The rowID is the row's place, _row plus one, so the rebuilt table is renumbered without the gaps
// left by deletes. For example, rowIDs 1, 2, 5 become 1, 2, 3.
_query = "INSERT INTO tempBanks( rowID, Name ) VALUES( ?, ? )";
anywheresoftware.b4a.objects.collections.List _args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
_args.Add((Object)(_row+1));
_args.Add((Object)(_cursor1.GetString2((int) (0))));
anywheresoftware.b4a.keywords.Common.LogImpl("513434917",_query,0);
parent.mostCurrent._starter._sql1.ExecNonQuery2(_query,_args);
 if (true) break;
}

case 18:
state = 19;
anywheresoftware.b4a.keywords.Common.LogImpl("513434920","Empty name, Row skipped",0);
 if (true) break;

case 19:
state = 31;
 if (true) break;

// Enters the protected region. An exception from here up to the commit jumps to case 24, and both
// paths end in the cleanup at case 25.
case 20:
state = 25;
catchState = 24;
state = 22;
if (true) break;

case 22:
state = 25;
catchState = 24;
// Banks is replaced by a fresh table and filled from tempBanks in rowID order, again leaving out
// blank names.
parent.mostCurrent._starter._sql1.ExecNonQuery("DROP TABLE IF EXISTS Banks");
parent.mostCurrent._starter._sql1.ExecNonQuery("CREATE TABLE Banks( Name TEXT )");
_query = "INSERT INTO Banks( rowID, Name )";
_query = _query+" SELECT rowID, Name FROM tempBanks WHERE LENGTH( Name ) > 0 ORDER BY rowID ";
parent.mostCurrent._starter._sql1.ExecNonQuery(_query);
// Sleep(0) suspends the sub. It continues in state 32 when the message queue calls resume.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 32;
return;
case 32:
this.state = 25;
anywheresoftware.b4a.keywords.Common.LogImpl("513434931","Transaction successful",0);
// Marks the transaction as successful, so EndTransaction in case 25 commits it. On the failure
// path this mark is never set and EndTransaction rolls the changes back.
parent.mostCurrent._starter._sql1.TransactionSuccessful();
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 33;
return;
case 33:
this.state = 25;
 if (true) break;

case 24:
this.state = 25;
catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("513434935","Transaction failed",0);
 if (true) break;

// Runs after both success and failure. It ends the transaction, drops the scratch table and
// reloads the list and the id mapping.
case 25:
this.state = 26;
this.catchState = 0;
parent.mostCurrent._starter._sql1.EndTransaction();
anywheresoftware.b4a.keywords.Common.LogImpl("513434938","EndTransaction",0);
parent.mostCurrent._starter._sql1.ExecNonQuery("DROP TABLE IF EXISTS tempBanks");
_showtable();
 if (true) break;

case 26:
//if
this.state = 29;
// After renumbering, a bank's rowID equals its place, so the moved bank now has id _pos plus one.
// For example, _pos 3 gives id 4. A bank already in the last place keeps its selection.
if (_pos<_cursor1.getRowCount()) { 
this.state = 28;
}if (true) break;

case 28:
this.state = 29;
parent.mostCurrent._starter._selectedbankid = (long) (_pos+1);
 if (true) break;

case 29:
this.state = -1;
_cursor1.Close();
anywheresoftware.b4a.keywords.Common.LogImpl("513434950","after: SelectedBankID: "+BA.NumberToString(parent.mostCurrent._starter._selectedbankid),0);
 if (true) break;

case 30:
state = 20;
// The loop test for the row loop. While _row is within the bound it goes to the body (case 6);
// otherwise it goes to the rebuild (case 20).
if ((step14>0 && _row<=limit14) || (step14<0 && _row>=limit14)) this.state = 6;
if (true) break;

case 31:
state = 30;
_row = (int) ((_row + 0 + step14));
if (true) break;
}
        } catch (Exception e) {
            // Outside the protected region catchState is 0 and the exception is rethrown. Inside
            // it, the exception is stored and the sub continues at the catch step.
            if (catchState == 0)
                throw e;
            state = catchState;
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
mostCurrent._starter._bankeditmode = "Edit";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._editbank.getObject()));
 };
return "";
}
public static void  _btnup_click() throws Exception{
// The parent is null, as with the move down, and only static members are read through it.
ResumableSub_btnUp_Click rsub = new ResumableSub_btnUp_Click(null);
rsub.resume(processBA, null);
}
// Moves the selected bank one position up by rebuilding the Banks table
public static class ResumableSub_btnUp_Click extends BA.ResumableSub {
public ResumableSub_btnUp_Click(com.ixveren.BusinessLogDemo.banks parent) {
this.parent = parent;
}
com.ixveren.BusinessLogDemo.banks parent;
int step12;
int limit12;
String _query = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
int _row = 0;
int _pos = 0;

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
_pos = (int) (parent.mostCurrent._starter._bankidlist.IndexOf((Object)((int) parent.mostCurrent._starter._selectedbankid))+1);
// If the selected id is not in the list, _pos is 0. Neither swap branch then matches, and the
// table is rebuilt with every name in its place.
if (true) break;

case 1:
//if
state = 6;
// Position 1 is the first bank and cannot move up. The sub ends before any table or transaction is
// touched.
if (_pos==1) { 
state = 3;
}if (true) break;

case 3:
state = 6;
if (true) return ;
if (true) break;

// Unlike the move down, the first-place check runs before the scratch table or transaction exist,
// so the early return has nothing to undo.
case 6:
state = 7;
parent.mostCurrent._starter._sql1.ExecNonQuery("DROP TABLE IF EXISTS tempBanks");
_query = "CREATE TABLE tempBanks( Name TEXT )";
parent.mostCurrent._starter._sql1.ExecNonQuery(_query);
parent.mostCurrent._starter._sql1.BeginTransaction();
anywheresoftware.b4a.keywords.Common.LogImpl("513369357","BeginTransaction",0);
_query = "SELECT * FROM Banks ORDER BY rowID ";
_cursor1.setObject(parent.mostCurrent._starter._sql1.ExecQuery(_query));
anywheresoftware.b4a.keywords.Common.LogImpl("513369362","SelectedBankID: "+BA.NumberToString(parent.mostCurrent._starter._selectedbankid),0);
if (true) break;

case 7:
//for
state = 23;
step12 = 1;
limit12 = (int) (_cursor1.getRowCount()-1);
_row = (int) (0) ;
state = 33;
if (true) break;

case 9:
state = 10;
if (true) break;

case 10:
//if
state = 17;
// Same rule as the move down, shifted by one. With _pos 3, position 1 takes the name at position 2
// (the selected bank) and position 2 takes the name at position 1, so the bank moves from third to
// second.
if (_row==(_pos-2)) { 
state = 12;
}else if(_row==(_pos-1)) { 
state = 14;
}else {
state = 16;
}if (true) break;

case 12:
state = 17;
_cursor1.setPosition((int) (_row+1));
 if (true) break;

case 14:
state = 17;
_cursor1.setPosition((int) (_row-1));
 if (true) break;

case 16:
state = 17;
_cursor1.setPosition(_row);
 if (true) break;

case 17:
//if
state = 22;
if (_cursor1.GetString2((int) (0)).length()>0) { 
state = 19;
}else {
state = 21;
}if (true) break;

case 19:
{
state = 22;
_query = "INSERT INTO tempBanks( rowID, Name ) VALUES( ?, ? )";
anywheresoftware.b4a.objects.collections.List _args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
// Renumbers rowIDs to places in the same way as the move down.
_args.Add((Object)(_row+1));
_args.Add((Object)(_cursor1.GetString2((int) (0))));
anywheresoftware.b4a.keywords.Common.LogImpl("513369378",_query,0);
parent.mostCurrent._starter._sql1.ExecNonQuery2(_query,_args);
 if (true) break;
}

case 21:
state = 22;
anywheresoftware.b4a.keywords.Common.LogImpl("513369381","Empty name, Row skipped",0);
 if (true) break;

case 22:
state = 34;
 if (true) break;

// Same protected region and cleanup as the move down: an error jumps to case 27, and case 28 runs
// on both paths.
case 23:
state = 28;
catchState = 27;
state = 25;
if (true) break;

case 25:
state = 28;
catchState = 27;
parent.mostCurrent._starter._sql1.ExecNonQuery("DROP TABLE IF EXISTS Banks");
parent.mostCurrent._starter._sql1.ExecNonQuery("CREATE TABLE Banks( Name TEXT )");
_query = "INSERT INTO Banks( rowID, Name )";
_query = _query+" SELECT rowID, Name FROM tempBanks WHERE LENGTH( Name ) > 0 ORDER BY rowID ";
parent.mostCurrent._starter._sql1.ExecNonQuery(_query);
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 35;
return;
case 35:
this.state = 28;
anywheresoftware.b4a.keywords.Common.LogImpl("513369392","Transaction successful",0);
parent.mostCurrent._starter._sql1.TransactionSuccessful();
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 36;
return;
case 36:
this.state = 28;
 if (true) break;

case 27:
this.state = 28;
catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("513369396","Transaction failed",0);
 if (true) break;

case 28:
this.state = 29;
this.catchState = 0;
parent.mostCurrent._starter._sql1.EndTransaction();
anywheresoftware.b4a.keywords.Common.LogImpl("513369399","EndTransaction",0);
parent.mostCurrent._starter._sql1.ExecNonQuery("DROP TABLE IF EXISTS tempBanks");
_showtable();
 if (true) break;

case 29:
//if
this.state = 32;
// The moved bank now has id _pos minus one; for example, _pos 3 gives id 2. With _pos 0 the
// selection is left as it was.
if (_pos>1) { 
this.state = 31;
}if (true) break;

case 31:
this.state = 32;
parent.mostCurrent._starter._selectedbankid = (long) (_pos-1);
 if (true) break;

case 32:
this.state = -1;
_cursor1.Close();
 if (true) break;

case 33:
state = 23;
// The loop test: it goes to the body (case 9) while _row is within the bound, otherwise to the
// rebuild (case 23).
if ((step12>0 && _row<=limit12) || (step12<0 && _row>=limit12)) this.state = 9;
if (true) break;

case 34:
state = 33;
_row = (int) ((_row + 0 + step12));
if (true) break;
}
        } catch (Exception e) {
            if (catchState == 0)
                throw e;
            state = catchState;
            processBA.setLastException(e);
        }
}
}
}
/**
 * Asks for confirmation. On Yes it logs the table, closes the database, has starter save its
 * settings and exits; the table is dumped first because dumping queries the open database. It
 * returns the text form of False after an exit and of True when the user says No.
 */
public static String  _doexit() throws Exception{
 int _ans = 0;
_ans = 0;
_ans = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Do you really want to quit the program ?"),BA.ObjectToCharSequence("E X I T"),"Yes","","No",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_ans==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_dumptable();
mostCurrent._starter._sql1.Close();
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._starter.getObject()),"SaveSettings");
anywheresoftware.b4a.keywords.Common.ExitApplication();
if (true) return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.False);
 }else {
if (true) return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Writes one log line "rowID, Name" for each bank, in rowID order.
 */
public static String  _dumptable() throws Exception{
 anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
 int _row = 0;
_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursor1.setObject(mostCurrent._starter._sql1.ExecQuery("SELECT rowID, Name FROM Banks ORDER BY rowID "));
{
final int step143 = 1;
final int limit143 = (int) (_cursor1.getRowCount()-1);
_row = (int) (0) ;
for (;(step143 > 0 && _row <= limit143) || (step143 < 0 && _row >= limit143) ;_row = ((int)(0 + _row + step143))  ) {
_cursor1.setPosition(_row);
anywheresoftware.b4a.keywords.Common.LogImpl("513500425",BA.NumberToString(_cursor1.GetInt2((int) (0)))+", "+_cursor1.GetString2((int) (1)),0);
 }
};
_cursor1.Close();
return "";
}
/**
 * Runs before activity_create on every creation and replaces each view wrapper and the beeper with
 * a new object.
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
public static String  _mnubusinesses_click() throws Exception{
// Each menu handler starts its target activity by name and finishes this screen.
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
public static String  _mnuvendors_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("Vendors"));
mostCurrent._activity.Finish();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Rebuilds bankidlist so that index i holds the rowID of the i-th bank in rowID order. Both the
 * WebView row index and the move subs depend on this. An empty table leaves the list empty and
 * shows a toast.
 */
public static String  _readdatabaseids() throws Exception{
 anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
 int _i = 0;
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
mostCurrent._starter._bankidlist.Initialize();
_rs.setObject(mostCurrent._starter._sql1.ExecQuery("SELECT rowID FROM Banks ORDER BY rowID "));
if (_rs.getRowCount()>0) { 
mostCurrent._starter._bankidlist.Initialize();
{
final int step193 = 1;
final int limit193 = (int) (_rs.getRowCount()-1);
_i = (int) (0) ;
for (;(step193 > 0 && _i <= limit193) || (step193 < 0 && _i >= limit193) ;_i = ((int)(0 + _i + step193))  ) {
_rs.setPosition(_i);
mostCurrent._starter._bankidlist.Add((Object)(_rs.GetInt2((int) (0))));
 }
};
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No record found"),anywheresoftware.b4a.keywords.Common.False);
 };
_rs.Close();
return "";
}
/**
 * Refreshes the id list before rendering, so the list and the HTML rows show the same order. It
 * then centres the up, edit and down buttons at 30, 50 and 70 percent of the width; for example, a
 * 100 px wide edit button gets left = PerXToCurrent(50) - 50.
 */
public static String  _showtable() throws Exception{
_readdatabaseids();
mostCurrent._wbvtable.LoadHtml(mostCurrent._utils._executehtml(mostCurrent.activityBA,mostCurrent._starter._sql1,"SELECT Name FROM Banks ORDER BY rowID ",(String[])(anywheresoftware.b4a.keywords.Common.Null),(int) (0),anywheresoftware.b4a.keywords.Common.True));
mostCurrent._btnedit.setLeft((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA)-mostCurrent._btnedit.getWidth()/(double)2));
mostCurrent._btnup.setLeft((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (30),mostCurrent.activityBA)-mostCurrent._btnup.getWidth()/(double)2));
mostCurrent._btndown.setLeft((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (70),mostCurrent.activityBA)-mostCurrent._btndown.getWidth()/(double)2));
return "";
}
/**
 * Reads the selected bank's name by rowID and reads the first result row without checking for an
 * empty result.
 */
public static String  _updateselecteditem() throws Exception{
 anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs1 = null;
 String _query = "";
_rs1 = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_query = "SELECT Name"+" FROM Banks";
_query = _query+" WHERE rowID = "+BA.NumberToString(mostCurrent._starter._selectedbankid);
_rs1.setObject(mostCurrent._starter._sql1.ExecQuery(_query));
_rs1.setPosition((int) (0));
mostCurrent._lblselecteditem.setText(BA.ObjectToCharSequence(_rs1.GetString2((int) (0))));
_rs1.Close();
return "";
}
/**
 * Turns a tapped table row into a selection: the row index picks the id from bankidlist, the label
 * shows the name, and the move buttons appear. With bankidlist [1, 2, 5], row index 2 selects id
 * 5. Returning true keeps the WebView from loading the URL.
 */
public static boolean  _wbvtable_overrideurl(String _url) throws Exception{
 String[] _tmp = null;
 int _directadr = 0;
_tmp = new String[(int) (0)];
java.util.Arrays.fill(_tmp,"");
// the row index is the second dot-separated part of the URL after its 7-character prefix
_directadr = (int) Double.parseDouble(anywheresoftware.b4a.keywords.Common.Regex.Split("[.]",_url.substring((int) (7)))[(int) (1)]);
mostCurrent._starter._selectedbankid = BA.ObjectToLongNumber(mostCurrent._starter._bankidlist.Get(_directadr));
_updateselecteditem();
mostCurrent._btnup.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btndown.setVisible(anywheresoftware.b4a.keywords.Common.True);
if (true) return anywheresoftware.b4a.keywords.Common.True;
return false;
}
}
