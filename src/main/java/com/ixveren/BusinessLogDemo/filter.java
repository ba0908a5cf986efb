/*
 * Runs a filter screen for the log and turns the user's choices into SQL text kept on the starter.
 * Each of the Businesses, Categories, Vendors and Banks tables fills its own spinner, and a
 * matching list keeps the rowIDs. The month spinners and _monthticks come from the oldest and
 * newest Log dates. Control runs from onCreate to WaitForLayout, then afterFirstLayout, which
 * calls _globals before _activity_create. Apply writes _filterquery, _filteractive and the chosen
 * positions to the starter so the next visit can restore them, and Clear empties the query. The
 * static subs reach the views through mostCurrent.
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

public class filter extends Activity implements B4AActivity{
	/**
	 * The instance in front: onCreate and onResume set it and onPause clears it. The static subs
	 * below read every view and list through it, so they only work while an instance is current.
	 */
	public static filter mostCurrent;
	/**
	 * Reset in each onCreate and set once WaitForLayout has seen a measured layout. Any
	 * WaitForLayout still posted then returns at once.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised, and passed to that
	 * event as its FirstTime argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * One per process: the first onCreate creates it and later instances reuse it.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Set in onPause when the instance is not finishing, so the next onCreate can finish that
     * older instance. Cleared in onDestroy.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Caches of subExists for the key handlers. They stay null until the first key event and are
     * looked up only once.
     */
    private Boolean onKeySubExist = null, onKeyUpSubExist = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "com.ixveren.BusinessLogDemo", "com.ixveren.BusinessLogDemo.filter");
            processBA.loadHtSubs(this.getClass());
	        BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
	
        }else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (filter).");
				p.finish();
			}
		}
        // Marks the activity paused and drops the old activityBA link until afterFirstLayout
        // builds a new one. Events raised before then have no activity context.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		// The rest of creation runs from this runnable, posted 5 ms later when startFromActivity
		// returns true.
		WaitForLayout wl = new WaitForLayout();
		if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
    /**
     * Polls every 5 ms until the layout has a non-zero width, pins the layout params to the
     * measured size, then runs afterFirstLayout once. If the instance paused first, mostCurrent is
     * null and polling stops.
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
	 * Builds this instance's BA and ActivityWrapper, runs the process and activity globals, then
	 * raises activity_create and activity_resume in that order.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.ixveren.BusinessLogDemo", "com.ixveren.BusinessLogDemo.filter");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart from zero for the layout about to be loaded.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "com.ixveren.BusinessLogDemo.filter", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come first, then this activity's _globals, both before activity_create.
        // This way _globals has already created the wrappers and lists that _activity_create
        // fills.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (filter) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If another instance became current while activity_create ran, this one raises no resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (filter) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Calls invalidateOptionsMenu by reflection on API 11 and up, so onCreateOptionsMenu runs
        // again and picks up any items added through addMenuItem by then.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
    /**
     * Creates the list on first use. Items keep their call order, which becomes the menu order in
     * onCreateOptionsMenu.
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
             // The action bar home button is enabled only when an activity_actionbarhomeclick
             // handler exists. Reflection failures are printed, not thrown.
             if (processBA.subExists("activity_actionbarhomeclick")) {
                 Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                     getClass().getMethod("getActionBar").invoke(this), true);
             }
         } catch (Exception e) {
			e.printStackTrace();
         }
        // A hook that returns true takes over the menu, and the items below are not added.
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
			// The event name is lowercased with BA.cul, so a click raises "<name>_click" from the
			// UI.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		 }
        
		return true;
	 }
	 @Override
	 public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // Only the home item is handled here and raises activity_actionbarhomeclick. Other ids go
        // to the default handling.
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
       // The event is raised only when the handler exists.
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
		return filter.class;
	}
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // A hook that returns true consumes the key before any activity_keypress handling.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // On API 18 and up the back key is always consumed here and its event is posted, so
            // activity_keypress runs after onKeyDown returns. Finishing is then decided by
            // runDirectly.
            if (keyCode == android.view.KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hke = new HandleKeyDelayed();
                hke.keyCode = keyCode;
                BA.handler.post(hke);
                return true;
            }
            else {
                // Other keys are raised at once. The key counts as consumed only when runDirectly
                // returns true.
                boolean res = new HandleKeyDelayed().runDirectly(keyCode);
                if (res)
                    return true;
            }
		}
		return super.onKeyDown(keyCode, event);
	}
    /**
     * Raises activity_keypress. A null or true result consumes the key. A false result on the back
     * key finishes the activity. A false result on any other key returns false, so the system
     * default handling applies.
     */
    private class HandleKeyDelayed implements Runnable {
        int keyCode;
        public void run() {
            runDirectly(keyCode);
        }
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
			// A null or true result from activity_keyup consumes the key. Only false falls through
			// to the default handling.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null until afterFirstLayout has run, so a create that never finished raises
        // no pause event.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (filter) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Clearing mostCurrent stops any WaitForLayout or ResumeMessage still posted for this
        // instance.
        mostCurrent = null;
        // Only an instance that is not finishing is remembered for the next onCreate to finish.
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
        	// that this instance is still current.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly and raises activity_resume only if that same instance is still
     * mostCurrent when the handler runs it. For example, a pause in between leaves mostCurrent
     * null, and nothing is raised.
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
            BA.LogInfo("** Activity (filter) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The full result goes to processBA first. The hook then receives only the request and
		// result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Raises one activity_permissionresult per permission, with its name and whether it was
     * granted. grantResults is indexed by the same i, so it must be at least as long as
     * permissions.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
    /**
     * Calls initializeProcessGlobals on the <package>.main class by reflection. Any failure is
     * rethrown as a RuntimeException, so the activity's creation stops there.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spnbusiness = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spncategory = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spnvendor = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spnbank = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spnoperator = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spndatebegin = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spndateend = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkalldates = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnapply = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnclear = null;
/**
 * Each list runs parallel to its spinner. Position i holds the rowID of item i, and position 0
 * holds 0 for "All".
 */
public anywheresoftware.b4a.objects.collections.List _businessids = null;
public anywheresoftware.b4a.objects.collections.List _categoryids = null;
public anywheresoftware.b4a.objects.collections.List _vendorids = null;
public anywheresoftware.b4a.objects.collections.List _bankids = null;
/**
 * Holds one more entry than the month spinners, the start of the month after the last, so an end
 * position plus one is always a valid index.
 */
public anywheresoftware.b4a.objects.collections.List _monthticks = null;
public com.ixveren.BusinessLogDemo.starter _starter = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
// The layout is loaded before anything touches the spinners, the check box or the buttons.
mostCurrent._activity.LoadLayout("Filter",mostCurrent.activityBA);
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Filter"));
_fillspinner(mostCurrent._spnbusiness,mostCurrent._businessids,"Businesses",mostCurrent._starter._filterselectedbusiness);
_fillspinner(mostCurrent._spncategory,mostCurrent._categoryids,"Categories",mostCurrent._starter._filterselectedcategory);
_fillspinner(mostCurrent._spnvendor,mostCurrent._vendorids,"Vendors",mostCurrent._starter._filterselectedvendor);
_fillspinner(mostCurrent._spnbank,mostCurrent._bankids,"Banks",mostCurrent._starter._filterselectedbank);
// AND sits at index 0 and is the default. OR is restored only when the stored operator is "OR ",
// with the trailing space that Apply adds.
mostCurrent._spnoperator.Add("AND");
mostCurrent._spnoperator.Add("OR");
if ((mostCurrent._starter._filterbooleanoperator).equals("OR ")) { 
mostCurrent._spnoperator.setSelectedIndex((int) (1));
 };
_fillmonths();
mostCurrent._chkalldates.setChecked(mostCurrent._starter._filteralldates);
return "";
}
/**
 * Nothing is saved on pause. The choices are kept only when Apply is pressed.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Builds the text that main, the exports and Statistics append after "FROM Log": one WHERE with
 * its whole condition in parentheses. Names are picked by rowID and dates by ticks, so the text
 * needs no parameters.
 */
public static String  _btnapply_click() throws Exception{
String _names = "";
String _dates = "";
// The trailing space lets _namecondition append the operator straight before the next column: "AND
// " gives "... AND Log.Category IN ...".
mostCurrent._starter._filterbooleanoperator = mostCurrent._spnoperator.getSelectedItem()+" ";
_names = _namecondition(_names,"Business","Businesses",mostCurrent._spnbusiness,mostCurrent._businessids);
_names = _namecondition(_names,"Category","Categories",mostCurrent._spncategory,mostCurrent._categoryids);
_names = _namecondition(_names,"Vendor","Vendors",mostCurrent._spnvendor,mostCurrent._vendorids);
_names = _namecondition(_names,"Bank","Banks",mostCurrent._spnbank,mostCurrent._bankids);
// The period runs from the start of the first month to the start of the month after the last.
if (mostCurrent._chkalldates.getChecked()==anywheresoftware.b4a.keywords.Common.False && mostCurrent._spndatebegin.getSelectedIndex()>=0) { 
// With ticks [Mar, Apr, May, Jun] and both spinners at positions 0 and 2, this gives Log.Date >=
// tick(Mar) AND Log.Date < tick(Jun). A checked all-dates box, or an empty begin spinner when Log
// has no rows, leaves _dates empty.
_dates = "Log.Date >= "+BA.ObjectToString(mostCurrent._monthticks.Get(mostCurrent._spndatebegin.getSelectedIndex()))+" AND Log.Date < "+BA.ObjectToString(mostCurrent._monthticks.Get((int) (mostCurrent._spndateend.getSelectedIndex()+1)));
 };
// The names keep their own parentheses so an OR among them is not split by the date AND. "(A OR B)
// AND d" stays as written, whereas "A OR B AND d" would bind B with d in SQL.
if ((_names).equals("") == false && (_dates).equals("") == false) { 
mostCurrent._starter._filterquery = " WHERE (("+_names+") AND "+_dates+")";
 }else if((_names).equals("") == false) { 
mostCurrent._starter._filterquery = " WHERE ("+_names+")";
 }else if((_dates).equals("") == false) { 
mostCurrent._starter._filterquery = " WHERE ("+_dates+")";
 }else {
mostCurrent._starter._filterquery = "";
 };
// The filter counts as active exactly when some condition was built.
mostCurrent._starter._filteractive = (mostCurrent._starter._filterquery).equals("") == false;
// The chosen positions are stored so _fillspinner and _fillmonths can restore them on the next
// visit.
mostCurrent._starter._filterselectedbusiness = mostCurrent._spnbusiness.getSelectedIndex();
mostCurrent._starter._filterselectedcategory = mostCurrent._spncategory.getSelectedIndex();
mostCurrent._starter._filterselectedvendor = mostCurrent._spnvendor.getSelectedIndex();
mostCurrent._starter._filterselectedbank = mostCurrent._spnbank.getSelectedIndex();
mostCurrent._starter._filterselecteddatebegin = mostCurrent._spndatebegin.getSelectedIndex();
// Stored as position + 1, so 0 is left to mean no choice stored.
mostCurrent._starter._filterselecteddateend = (int) (mostCurrent._spndateend.getSelectedIndex()+1);
mostCurrent._starter._filteralldates = mostCurrent._chkalldates.getChecked();
mostCurrent._activity.Finish();
return "";
}
/**
 * Clears only the query and the active flag. The stored positions stay, so the next visit shows
 * the previous choices again.
 */
public static String  _btnclear_click() throws Exception{
mostCurrent._starter._filteractive = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._starter._filterquery = "";
mostCurrent._activity.Finish();
return "";
}
/**
 * Fills a spinner with "All" and the table's names in rowID order, and the id list with their
 * rowIDs at the same positions.
 */
public static String  _fillspinner(anywheresoftware.b4a.objects.SpinnerWrapper _spn,anywheresoftware.b4a.objects.collections.List _ids,String _table,int _selected) throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_ids.Initialize();
// Id 0 at position 0 pairs with "All", keeping the id list and the spinner items at equal indexes.
_ids.Add((Object)(0));
_spn.Add("All");
_rs.setObject(mostCurrent._starter._sql1.ExecQuery("SELECT rowID, Name FROM "+_table+" ORDER BY rowID"));
while (_rs.NextRow()) {
_ids.Add((Object)(_rs.GetLong2((int) (0))));
_spn.Add(_rs.GetString2((int) (1)));
 }
;
_rs.Close();
// A stored position is applied only when it still fits, for example after rows were deleted.
// Otherwise the spinner keeps its default selection.
if (_selected<_spn.getSize()) { 
_spn.setSelectedIndex(_selected);
 };
return "";
}
/**
 * Fills the two month spinners with the months from the oldest to the newest record, e.g.
 * "Mar 2018". _monthticks holds the start of each month and of the month after the last.
 */
public static String  _fillmonths() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
int _year = 0;
int _month = 0;
int _lastyear = 0;
int _lastmonth = 0;
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
mostCurrent._monthticks.Initialize();
// One row holds the oldest date, the newest date and the row count.
_rs.setObject(mostCurrent._starter._sql1.ExecQuery("SELECT MIN(Date), MAX(Date), COUNT(*) FROM Log"));
_rs.setPosition((int) (0));
// With an empty Log table, no months are added, so the month spinners and _monthticks stay empty.
if (_rs.GetInt2((int) (2))==0) { 
_rs.Close();
return "";
 };
_year = anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_rs.GetLong2((int) (0)));
_month = anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_rs.GetLong2((int) (0)));
_lastyear = anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_rs.GetLong2((int) (1)));
_lastmonth = anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_rs.GetLong2((int) (1)));
_rs.Close();
// DateParse reads the "month/year" strings built below with this pattern. The setting is left in
// place after the method returns.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MM/yyyy");
while (true) {
// The tick is added before the end check, so the loop ends having added the start of the month
// after the last. From Mar to May 2018 it adds Mar, Apr, May and Jun ticks but only three spinner
// items.
mostCurrent._monthticks.Add((Object)(anywheresoftware.b4a.keywords.Common.DateTime.DateParse(BA.NumberToString(_month)+"/"+BA.NumberToString(_year))));
if (_year>_lastyear || (_year==_lastyear && _month>_lastmonth)) { 
break;
 };
// GetMonth gives 1 to 12, so month minus one indexes the starter's _months names 0 to 11.
mostCurrent._spndatebegin.Add(mostCurrent._starter._months[(int) (_month-1)]+" "+BA.NumberToString(_year));
mostCurrent._spndateend.Add(mostCurrent._starter._months[(int) (_month-1)]+" "+BA.NumberToString(_year));
_month = (int) (_month+1);
// Wraps from December to January of the next year.
if (_month>12) { 
_month = (int) (1);
_year = (int) (_year+1);
 };
 }
;
// The stored begin position is applied only when it is within the list.
if (mostCurrent._starter._filterselecteddatebegin<mostCurrent._spndatebegin.getSize()) { 
mostCurrent._spndatebegin.setSelectedIndex(mostCurrent._starter._filterselecteddatebegin);
 };
// With no stored choice the period ends with the newest month.
if (mostCurrent._starter._filterselecteddateend>0 && mostCurrent._starter._filterselecteddateend<=mostCurrent._spndateend.getSize()) { 
mostCurrent._spndateend.setSelectedIndex((int) (mostCurrent._starter._filterselecteddateend-1));
 }else {
mostCurrent._spndateend.setSelectedIndex((int) (mostCurrent._spndateend.getSize()-1));
 };
return "";
}
/**
 * Runs from initializeGlobals before each activity_create and gives every field a new wrapper or
 * list. This resets the id lists and ticks for the new instance.
 */
public static String  _globals() throws Exception{
mostCurrent._spnbusiness = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._spncategory = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._spnvendor = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._spnbank = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._spnoperator = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._spndatebegin = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._spndateend = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._chkalldates = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._btnapply = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnclear = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._businessids = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._categoryids = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._vendorids = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._bankids = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._monthticks = new anywheresoftware.b4a.objects.collections.List();
return "";
}
/**
 * Adds the condition of one spinner, joined to the others by the chosen operator; "All" adds
 * none.
 */
public static String  _namecondition(String _names,String _column,String _table,anywheresoftware.b4a.objects.SpinnerWrapper _spn,anywheresoftware.b4a.objects.collections.List _ids) throws Exception{
// Position 0 is "All", and -1 means the spinner is empty. Neither adds a condition.
if (_spn.getSelectedIndex()<=0) { 
return _names;
 };
if ((_names).equals("") == false) { 
// A condition already present is followed by a space and the stored operator, which already ends
// with a space.
_names = _names+" "+mostCurrent._starter._filterbooleanoperator;
 };
// With positions [All, 5, 9] and position 2 selected, this appends Log.Business IN (SELECT Name
// FROM Businesses WHERE rowID = 9).
return _names+"Log."+_column+" IN (SELECT Name FROM "+_table+" WHERE rowID = "+BA.ObjectToString(_ids.Get(_spn.getSelectedIndex()))+")";
}
public static String  _process_globals() throws Exception{
return "";
}
}
