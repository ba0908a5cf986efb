/*
 * Lets the user pick a CSV backup from a folder, preview its lines, check every record and then
 * load them into the app's SQL database held by the starter module. Activity_Resume chooses the
 * screen from shared starter fields: in mode 0 ListFolderContent lists the .csv files, and in mode
 * 1 ShowImportDatabase reads the chosen file, sets _format from its header line and shows the OK
 * and Cancel buttons. OK runs ResumableSub_ImportData. It validates all rows, asks for
 * confirmation, fills temp tables in one transaction and then merges them into Log and the lookup
 * tables in a second. The remaining members create the process-wide and per-instance BA contexts
 * and forward platform callbacks to the static event subs by name.
 */
package com.ixveren.BusinessLogDemo;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class importdb extends Activity implements B4AActivity{
	/**
	 * Instance now in front; set in onCreate and onResume, cleared in onPause. The static event
	 * subs reach their views through it, so they assume a current instance exists when they run.
	 */
	public static importdb mostCurrent;
	/**
	 * Set once WaitForLayout sees a measured root, and reset in every onCreate so each new
	 * instance waits for its own first layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first Create event of the process has been raised; it is passed to
	 * activity_create as FirstTime.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide context, built by the first onCreate of the process and reused by later
	 * instances; it raises events by name into the static subs of this class.
	 */
	public static BA processBA;
	/**
	 * Per-instance context; it stays null until afterFirstLayout runs, and onResume uses that null
	 * to tell that creation is still pending.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes it,
     * so at most one such old instance lingers.
     */
    public static WeakReference<Activity> previousOne;

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ListViewWrapper _listview1 = null;
/**
 * Set to each name seen while listing a folder, so afterwards it holds the last file name of the
 * listing, whether or not it was a .csv.
 */
public static String _file1 = "";
/**
 * 0 means the header was not recognised, 1 means the six-column header, 2 means the eight-column
 * header. ShowImportDatabase sets it, Activity_Resume resets it to 0, and the import sub reads it
 * to choose the field layout.
 */
public static int _format = 0;
/**
 * Lines of the chosen file as read by ReadList; index 0 is the header and records start at index
 * 1.
 */
public anywheresoftware.b4a.objects.collections.List _lstnewdb = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnok = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btncancel = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbldatabase = null;
public anywheresoftware.b4a.objects.ProgressBarWrapper _pbimport = null;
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
public com.ixveren.BusinessLogDemo.banks _banks = null;
public com.ixveren.BusinessLogDemo.editbank _editbank = null;
public com.ixveren.BusinessLogDemo.editvendor _editvendor = null;
public com.ixveren.BusinessLogDemo.camera _camera = null;
public com.ixveren.BusinessLogDemo.usersguide _usersguide = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so WaitForLayout and afterFirstLayout recognise this instance as the current
        // one.
        mostCurrent = this;
        // Only the first creation in the process builds processBA and loads the event subs; later
        // creations reuse it and instead finish a still-live earlier instance.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.ixveren.BusinessLogDemo", "com.ixveren.BusinessLogDemo.importdb");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (importdb).");
                p.finish();
            }
        }
        // Kept paused until afterFirstLayout has raised Create and Resume, so no event reaches a
        // half-built activity.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Clears the old per-instance context; afterFirstLayout installs the new one once the
        // layout is measured.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        // The layout wait is posted here only when startFromActivity returns true; wl is handed to
        // that call as well.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }
    /**
     * Polls every 5 ms until the root layout has a non-zero width. It stops early if the first
     * layout was already handled or no instance is current, then hands over to afterFirstLayout
     * exactly once.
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
            // The measured size is copied into the layout params, so the root keeps the dimensions
            // it had when views are first loaded into it.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
    /**
     * Runs once per instance after the first measure: builds activityBA, raises the globals sub,
     * then Create with isFirst, then Resume.
     */
    private void afterFirstLayout() {
        // An instance replaced while it waited for layout does nothing.
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "com.ixveren.BusinessLogDemo", "com.ixveren.BusinessLogDemo.importdb");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "com.ixveren.BusinessLogDemo.importdb", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Globals must run before activity_create, because they create the view wrappers that
        // LoadLayout fills.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (importdb) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        // Cleared after the first Create, so any later instance receives FirstTime = false.
        isFirst = false;
        // If another instance became current while Create ran, no Resume is raised for this one.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (importdb) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // The options menu is rebuilt by reflection on API 11 and above, so items added during
        // Create appear; a failure is only printed.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

/**
 * Loads the "ImportDB" layout into the wrappers made by _globals and initialises _lstnewdb. The
 * mode is reset only on the first Create of the process, so a recreated activity keeps mode 1 and
 * Resume shows the same preview again.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
if (_firsttime) { 
mostCurrent._starter._importdbmode = 0;};
mostCurrent._activity.LoadLayout("ImportDB",mostCurrent.activityBA);
// 35 dip is only the starting height; the folder list sets 55 dip and the preview sets 25 dip.
mostCurrent._listview1.getSingleLineLayout().setItemHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (35)));
mostCurrent._lstnewdb.Initialize();
return "";
}
/**
 * In mode 0, Back leaves for Main; in mode 1 it returns to the file list. Back returns True, so
 * HandleKeyDelayed never finishes the activity itself; other keys go on to the platform.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
if (mostCurrent._starter._importdbmode==0) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
mostCurrent._activity.Finish();
 }else {
// Back from the preview stays in this activity: mode 0 plus a direct Resume call redraws the
// folder list.
mostCurrent._starter._importdbmode = 0;
_activity_resume();
 };
return anywheresoftware.b4a.keywords.Common.True;
 };
return anywheresoftware.b4a.keywords.Common.False;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Picks the screen from the starter state. It is raised by the platform and also called directly
 * by Back in mode 1 and by Cancel.
 */
public static String  _activity_resume() throws Exception{
String _path = "";
// Cleared here; the mode 1 path reads the file again and sets the format once more from its
// header.
_format = (int) (0);
// The buttons are hidden here and only ShowImportDatabase shows them, so they are visible only on
// the preview.
mostCurrent._btnok.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btncancel.setVisible(anywheresoftware.b4a.keywords.Common.False);
// Without a remembered file name, the folder list is shown even if the mode still says 1.
if ((mostCurrent._starter._importdatabase).equals("")) { 
mostCurrent._starter._importdbmode = 0;};
if (mostCurrent._starter._importdbmode==0) { 
// The folder list is always built from the starter's download path.
_listfoldercontent(mostCurrent._starter._downloadpath);
 }else {
_path = mostCurrent._starter._importdbfolder;
anywheresoftware.b4a.keywords.Common.LogImpl("513762570","Activity_Resume: path = "+_path+", file = "+mostCurrent._starter._importdatabase,0);
_showimportdatabase(mostCurrent._starter._importdbfolder,mostCurrent._starter._importdatabase);
 };
return "";
}
/**
 * Returns to the folder list without importing; the mode change alone makes Resume show the list.
 */
public static String  _btncancel_click() throws Exception{
mostCurrent._starter._importdbmode = 0;
_activity_resume();
return "";
}
/**
 * Starts the import sub, which returns to this handler when it first pauses at a Sleep.
 */
public static String  _btnok_click() throws Exception{
_importdata();
return "";
}
/**
 * Creates fresh wrappers for each activity instance. LoadLayout later binds the real views to
 * them, and _lstnewdb stays uninitialised until activity_create calls Initialize.
 */
public static String  _globals() throws Exception{
mostCurrent._listview1 = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._file1 = "";
_format = 0;
mostCurrent._lstnewdb = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._btnok = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btncancel = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lbldatabase = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pbimport = new anywheresoftware.b4a.objects.ProgressBarWrapper();
return "";
}
/**
 * Started with a null parent: every member it uses through parent is static, Java resolves those
 * by type, and so the null parent is never dereferenced.
 */
public static void  _importdata() throws Exception{
ResumableSub_ImportData rsub = new ResumableSub_ImportData(null);
rsub.resume(processBA, null);
}
/**
 * Import run as a resumable state machine. The state field picks the next block, and each block
 * sets the next state and breaks back into the loop. A Sleep or dialog sets the state and returns,
 * and the framework later calls resume again with the same fields. While catchState is non-zero,
 * an exception jumps to that state and is saved as LastException; with 0 it is rethrown.
 */
public static class ResumableSub_ImportData extends BA.ResumableSub {
public ResumableSub_ImportData(com.ixveren.BusinessLogDemo.importdb parent) {
this.parent = parent;
}
com.ixveren.BusinessLogDemo.importdb parent;
/**
 * Stays empty throughout, so storing it into the starter at the start of the import clears the
 * remembered file name, and a later Resume falls back to the folder list.
 */
String _fn = "";
String _s = "";
String[] _rec = null;
String _query = "";
String _err = "";
int _i = 0;
int _ret = 0;
/**
 * Collects one message per failed check across all rows; if it is non-empty after validation,
 * nothing is imported.
 */
anywheresoftware.b4a.objects.collections.List _lsterror = null;
/**
 * step8 and limit8 drive the validation loop, step101 and limit101 the insert loop; both loops
 * count with _i.
 */
int step8;
int limit8;
int step101;
int limit101;

@Override
public void resume(final BA ba, Object[] result) throws Exception {

    while (true) {
        try {
        switch (state) {
            case -1:
                return;

            case 0:
this.state = 1;
_fn = "";
_s = "";
_rec = new String[(int) (6)];
java.util.Arrays.fill(_rec,"");
_query = "";
_err = "";
_i = 0;
_ret = 0;
_lsterror = new anywheresoftware.b4a.objects.collections.List();
_lsterror.Initialize();
// DateParse in both loops uses this pattern, so each Date field must be day, three-letter month
// and four-digit year separated by dashes.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd-MMM-yyyy");
parent.mostCurrent._pbimport.setVisible(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Working..."),anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 1:
this.state = 50;
step8 = 1;
// Starting at 1 with limit size-1 skips the header. For example, an 11-line file checks records 1
// to 10; a header-only file gives limit 0, runs no checks and goes straight to the confirmation
// with 0 records.
limit8 = (int) (parent.mostCurrent._lstnewdb.getSize()-1);
_i = (int) (1) ;
this.state = 167;
if (true) break;

case 3:
this.state = 4;
// Percent of lines reached, truncated: with 11 lines and _i = 5, 100*5/11 = 45.45, which shows as
// 45.
parent.mostCurrent._pbimport.setProgress((int) (100*_i/(double)parent.mostCurrent._lstnewdb.getSize()));
// Each Sleep(0) returns out of resume and yields to the message loop, so the progress bar and
// toast can draw; work continues at 169 and then 170.
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (0));
this.state = 169;
return;

case 169:
this.state = 4;
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (0));
this.state = 170;
return;

case 170:
this.state = 4;
_s = BA.ObjectToString(parent.mostCurrent._lstnewdb.Get(_i));
 if (true) break;

case 4:
this.state = 7;
// A line ending in a comma loses that one comma before splitting, so a,b,c,d, is checked as four
// fields. An empty line has no comma to lose.
if (_s.length()>0 && _s.lastIndexOf(",")==_s.length()-1) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_s = _s.substring((int) (0),_s.length()-1);
 if (true) break;

case 7:
this.state = 8;
// Splits on commas followed by an even number of double quotes up to the end of the line, which
// means commas outside quoted fields. D,12.50,Shop,Expense,"Paper, pens",a.jpg gives six fields,
// and the fifth keeps its quotes.
_rec = anywheresoftware.b4a.keywords.Common.Regex.Split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)",_s);
 if (true) break;

case 8:
this.state = 49;
// At least four fields are needed, because the checks below read indexes 0 to 3.
if (_rec.length>3) { 
this.state = 10;
}else {
this.state = 48;
}if (true) break;

case 10:
this.state = 11;
 if (true) break;

case 11:
this.state = 16;
// With catchState 15, a DateParse exception records an error and validation continues instead of
// aborting.
this.catchState = 15;
this.state = 13;
 if (true) break;

case 13:
this.state = 16;
this.catchState = 15;
// The parsed value is discarded; only whether parsing succeeds matters here.
anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_rec[(int) (0)]);
 if (true) break;

case 15:
this.state = 16;
// Reset so that later exceptions are no longer routed to the date error.
this.catchState = 0;
_err = "Wrong date in record "+BA.NumberToString(_i);
anywheresoftware.b4a.keywords.Common.LogImpl("514286875",_err,0);
_lsterror.Add((Object)(_err));
 if (true) break;

case 16:
this.state = 19;
this.catchState = 0;
// The Amount field must pass IsNumber.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsNumber(_rec[(int) (1)]))) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
_err = "Value field is not number in record "+BA.NumberToString(_i);
anywheresoftware.b4a.keywords.Common.LogImpl("514286881",_err,0);
_lsterror.Add((Object)(_err));
 if (true) break;

case 19:
this.state = 22;
if ((_rec[(int) (2)]).equals("")) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
_err = "Business field is empty in record "+BA.NumberToString(_i);
anywheresoftware.b4a.keywords.Common.LogImpl("514286887",_err,0);
_lsterror.Add((Object)(_err));
 if (true) break;

case 22:
this.state = 25;
if ((_rec[(int) (3)]).equals("")) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 25;
_err = "Category field is empty in record "+BA.NumberToString(_i);
anywheresoftware.b4a.keywords.Common.LogImpl("514286893",_err,0);
_lsterror.Add((Object)(_err));
 if (true) break;

case 25:
this.state = 46;
// The picture check runs only for a known format and only when the row has its full column count,
// 8 for format 2 and 6 for format 1; shorter rows skip it.
if (parent._format==2) { 
this.state = 27;
}else if (parent._format==1) {
this.state = 37;
}if (true) break;

case 27:
this.state = 28;
if (true) break;

case 28:
this.state = 35;
if (_rec.length==8) { 
this.state = 30;
}if (true) break;

case 30:
this.state = 31;
if (true) break;

case 31:
this.state = 34;
// endsWith is case-sensitive, so a.JPG fails the check while a.jpg passes.
if (anywheresoftware.b4a.keywords.Common.Not(_rec[(int) (7)].endsWith(".jpg") || _rec[(int) (7)].endsWith(".png"))) { 
this.state = 33;
}if (true) break;

case 33:
this.state = 34;
_err = "Picture field does not contain .jpg or .png filename in record "+BA.NumberToString(_i);
anywheresoftware.b4a.keywords.Common.LogImpl("514286903",_err,0);
_lsterror.Add((Object)(_err));
 if (true) break;

case 34:
this.state = 35;
 if (true) break;

case 35:
this.state = 46;
 if (true) break;

case 37:
this.state = 38;
if (true) break;

case 38:
this.state = 45;
if (_rec.length==6) { 
this.state = 40;
}if (true) break;

case 40:
this.state = 41;
if (true) break;

case 41:
this.state = 44;
if (anywheresoftware.b4a.keywords.Common.Not(_rec[(int) (5)].endsWith(".jpg") || _rec[(int) (5)].endsWith(".png"))) { 
this.state = 43;
}if (true) break;

case 43:
this.state = 44;
_err = "Picture field does not contain .jpg or .png filename in record "+BA.NumberToString(_i);
anywheresoftware.b4a.keywords.Common.LogImpl("514286912",_err,0);
_lsterror.Add((Object)(_err));
 if (true) break;

case 44:
this.state = 45;
 if (true) break;

case 45:
this.state = 46;
 if (true) break;

case 46:
this.state = 49;
 if (true) break;

case 48:
this.state = 49;
// This message carries no record number, unlike the other checks.
_err = "File is not in proper format (not enough data fields)";
anywheresoftware.b4a.keywords.Common.LogImpl("514286921",_err,0);
_lsterror.Add((Object)(_err));
 if (true) break;

case 49:
this.state = 168;
 if (true) break;

case 50:
this.state = 51;
parent.mostCurrent._pbimport.setVisible(anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 51:
this.state = 60;
// Any error at all writes the log and returns to Main before the confirmation is asked.
if (_lsterror.getSize()>0) { 
this.state = 53;
}if (true) break;

case 53:
this.state = 54;
if (true) break;

case 54:
this.state = 59;
// If writing BL_Error.txt fails, state 58 warns about the write and goes back to Main.
this.catchState = 58;
this.state = 56;
 if (true) break;

case 56:
this.state = 59;
this.catchState = 58;
// Writes one message per line into BL_Error.txt in the download folder.
anywheresoftware.b4a.keywords.Common.File.WriteList(parent.mostCurrent._starter._downloadpath,"BL_Error.txt",_lsterror);
 if (true) break;

case 58:
this.state = 59;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Error while trying to write error log to Download folder"),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.StartActivity(importdb.processBA,(Object)("Main"));
parent.mostCurrent._activity.Finish();
 if (true) break;

case 59:
// a file with errors is not imported
this.state = -1;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Error while checking database, check BL_Error.txt in Download folder"),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.StartActivity(importdb.processBA,(Object)("Main"));
parent.mostCurrent._activity.Finish();
 if (true) break;

case 60:
this.state = 61;
// The count excludes the header line. The dialog waits for an answer, and only Yes gives POSITIVE;
// Cancel or dismissing it goes to 165.
_ret = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Database looks good, "+BA.NumberToString((parent.mostCurrent._lstnewdb.getSize()-1))+" records, OK to import?"),BA.ObjectToCharSequence("Import DB"),"Yes","","Cancel",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),parent.mostCurrent.activityBA);
 if (true) break;

case 61:
this.state = 166;
if (_ret==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 63;
}else {
this.state = 165;
}if (true) break;

case 63:
this.state = 64;
// Each temp table is dropped and recreated empty, so leftovers from an earlier run are not merged
// again.
parent.mostCurrent._starter._sql1.ExecNonQuery("DROP TABLE IF EXISTS tempLog");
_query = "CREATE TABLE tempLog( Date INTEGER, Amount DOUBLE, Business TEXT, Category TEXT, Description TEXT, Vendor TEXT, Bank TEXT, Picture TEXT )";
parent.mostCurrent._starter._sql1.ExecNonQuery(_query);
parent.mostCurrent._starter._sql1.ExecNonQuery("DROP TABLE IF EXISTS tempBusinesses");
// UNIQUE(Name) lets the INSERT OR IGNORE statements skip repeated names. SchedC is never filled by
// the import, so it stays NULL for imported businesses.
_query = "CREATE TABLE tempBusinesses( Name TEXT, SchedC TEXT, UNIQUE( Name ))";
parent.mostCurrent._starter._sql1.ExecNonQuery(_query);
parent.mostCurrent._starter._sql1.ExecNonQuery("DROP TABLE IF EXISTS tempCategories");
parent.mostCurrent._starter._sql1.ExecNonQuery("CREATE TABLE tempCategories( Name TEXT, UNIQUE( Name ))");
// Seeds the fixed category names, and below N/A for vendors and banks, so the merge can add them
// even when no row uses them.
parent.mostCurrent._starter._sql1.ExecNonQuery("INSERT INTO tempCategories VALUES( 'Miles' )");
parent.mostCurrent._starter._sql1.ExecNonQuery("INSERT INTO tempCategories VALUES( 'Hours' )");
parent.mostCurrent._starter._sql1.ExecNonQuery("INSERT INTO tempCategories VALUES( 'Income' )");
parent.mostCurrent._starter._sql1.ExecNonQuery("INSERT INTO tempCategories VALUES( 'Cost Of Goods' )");
parent.mostCurrent._starter._sql1.ExecNonQuery("INSERT INTO tempCategories VALUES( 'Expense' )");
parent.mostCurrent._starter._sql1.ExecNonQuery("DROP TABLE IF EXISTS tempVendors");
parent.mostCurrent._starter._sql1.ExecNonQuery("CREATE TABLE tempVendors( Name TEXT, UNIQUE( Name ))");
parent.mostCurrent._starter._sql1.ExecNonQuery("INSERT INTO tempVendors VALUES( 'N/A' )");
parent.mostCurrent._starter._sql1.ExecNonQuery("DROP TABLE IF EXISTS tempBanks");
parent.mostCurrent._starter._sql1.ExecNonQuery("CREATE TABLE tempBanks( Name TEXT, UNIQUE( Name ))");
parent.mostCurrent._starter._sql1.ExecNonQuery("INSERT INTO tempBanks VALUES( 'N/A' )");
parent.mostCurrent._starter._importdatabase = _fn;
// All temp-table inserts run in this transaction, which is committed at 156 or ended without
// commit when an insert fails at 139.
parent.mostCurrent._starter._sql1.BeginTransaction();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Working..."),anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._pbimport.setVisible(anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 64:
this.state = 156;
step101 = 1;
limit101 = (int) (parent.mostCurrent._lstnewdb.getSize()-1);
_i = (int) (1) ;
this.state = 171;
if (true) break;

case 66:
this.state = 67;
parent.mostCurrent._pbimport.setProgress((int) (100*_i/(double)parent.mostCurrent._lstnewdb.getSize()));
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (0));
this.state = 173;
return;

case 173:
this.state = 67;
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (0));
this.state = 174;
return;

case 174:
this.state = 67;
_s = BA.ObjectToString(parent.mostCurrent._lstnewdb.Get(_i));
// Same split as in validation, but the trailing comma is not stripped first in this loop.
_rec = anywheresoftware.b4a.keywords.Common.Regex.Split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)",_s);
 if (true) break;

case 67:
this.state = 132;
// The format chooses the column mapping: format 1 inserts empty Vendor and Bank, and format 2
// takes them from fields 5 and 6.
if (parent._format==1) { 
this.state = 69;
}else if (parent._format==2) {
this.state = 99;
}else {
this.state = 131;
}if (true) break;

case 69:
this.state = 70;
if (true) break;

case 70:
this.state = 97;
// Format 1 rows need at least five fields, because field 4 is the description.
if (_rec.length>4) { 
this.state = 72;
}if (true) break;

case 72:
this.state = 73;
if (true) break;

case 73:
// an empty description still gets its record inserted
this.state = 85;
// The quote stripping is skipped for an empty description, since taking its first character would
// throw.
if ((_rec[(int) (4)]).equals("") == false) { 
this.state = 75;
}if (true) break;

case 75:
this.state = 76;
if (true) break;

case 76:
this.state = 79;
// Chr(34) is the double quote. One leading and one trailing quote are removed, so "Paper, pens"
// becomes Paper, pens.
if ((_rec[(int) (4)].substring((int) (0),(int) (1))).equals(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34))))) { 
this.state = 78;
}if (true) break;

case 78:
this.state = 79;
_rec[(int) (4)] = _rec[(int) (4)].substring((int) (1));
 if (true) break;

case 79:
this.state = 82;
if (_rec[(int) (4)].lastIndexOf(BA.ObjectToString((char)(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))))==_rec[(int) (4)].length()-1) { 
this.state = 81;
}if (true) break;

case 81:
this.state = 82;
_rec[(int) (4)] = _rec[(int) (4)].substring((int) (0),_rec[(int) (4)].length()-1);
 if (true) break;

case 82:
this.state = 85;
// Descriptions containing an apostrophe are logged before the apostrophe is doubled.
if (_rec[(int) (4)].indexOf("'")>-1) { 
this.state = 84;
}if (true) break;

case 84:
this.state = 85;
anywheresoftware.b4a.keywords.Common.LogImpl("514286991",_rec[(int) (4)],0);
 if (true) break;

case 85:
this.state = 86;
// Each text value is placed in a SQL string literal, so apostrophes are doubled: Bob's becomes
// Bob''s.
_rec[(int) (4)] = _rec[(int) (4)].replace("'","''");
// The date is stored as the tick count from DateParse. Amount goes in as quoted text, and SQLite
// converts numeric text in the DOUBLE column.
_query = "INSERT INTO tempLog VALUES( '"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_rec[(int) (0)]))+"', '"+_rec[(int) (1)].replace("'","''")+"', '"+_rec[(int) (2)].replace("'","''");
// The statement is left open inside the Picture literal; the picture is appended at 664 when
// present, and 680 closes it. A five-field row therefore gets Picture = ''.
_query = _query+"', '"+_rec[(int) (3)].replace("'","''")+"', '"+_rec[(int) (4)]+"', '', '', '";
if (true) break;

case 86:
this.state = 95;
if (_rec.length==6) { 
this.state = 88;
}if (true) break;

case 88:
this.state = 89;
if (true) break;

case 89:
this.state = 94;
// If appending the picture fails, "no picture" is logged and the statement is still closed with an
// empty picture.
this.catchState = 93;
this.state = 91;
 if (true) break;

case 91:
this.state = 94;
this.catchState = 93;
_query = _query+_rec[(int) (5)].replace("'","''");
 if (true) break;

case 93:
this.state = 94;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("514287000","no picture",0);
 if (true) break;

case 94:
this.state = 95;
this.catchState = 0;
 if (true) break;

case 95:
this.state = 96;
_query = _query+"' )";
 if (true) break;

case 96:
this.state = 97;
 if (true) break;

case 97:
this.state = 132;
 if (true) break;

case 99:
this.state = 100;
if (true) break;

case 100:
this.state = 129;
// Format 2 rows need at least seven fields to reach Bank at index 6; shorter rows get an empty
// query and are skipped.
if (_rec.length>6) { 
this.state = 102;
}else {
this.state = 128;
}if (true) break;

case 102:
this.state = 103;
if (true) break;

case 103:
this.state = 116;
if ((_rec[(int) (4)]).equals("") == false) { 
this.state = 105;
}if (true) break;

case 105:
this.state = 106;
if (true) break;

case 106:
this.state = 109;
if ((_rec[(int) (4)].substring((int) (0),(int) (1))).equals(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34))))) { 
this.state = 108;
}if (true) break;

case 108:
this.state = 109;
_rec[(int) (4)] = _rec[(int) (4)].substring((int) (1));
 if (true) break;

case 109:
this.state = 112;
if (_rec[(int) (4)].lastIndexOf(BA.ObjectToString((char)(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))))==_rec[(int) (4)].length()-1) { 
this.state = 111;
}if (true) break;

case 111:
this.state = 112;
_rec[(int) (4)] = _rec[(int) (4)].substring((int) (0),_rec[(int) (4)].length()-1);
 if (true) break;

case 112:
this.state = 115;
if (_rec[(int) (4)].indexOf("'")>-1) { 
this.state = 114;
}if (true) break;

case 114:
this.state = 115;
anywheresoftware.b4a.keywords.Common.LogImpl("514287018",_rec[(int) (4)],0);
 if (true) break;

case 115:
this.state = 116;
_rec[(int) (4)] = _rec[(int) (4)].replace("'","''");
 if (true) break;

case 116:
this.state = 117;
_query = "INSERT INTO tempLog VALUES( '"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_rec[(int) (0)]))+"', '"+_rec[(int) (1)].replace("'","''")+"', '"+_rec[(int) (2)].replace("'","''");
// Vendor comes from field 5 and Bank from field 6; the picture is added below only for exactly
// eight fields.
_query = _query+"', '"+_rec[(int) (3)].replace("'","''")+"', '"+_rec[(int) (4)]+"', '"+_rec[(int) (5)].replace("'","''")+"', '"+_rec[(int) (6)].replace("'","''")+"', '";
if (true) break;

case 117:
this.state = 126;
if (_rec.length==8) { 
this.state = 119;
}if (true) break;

case 119:
this.state = 120;
if (true) break;

case 120:
this.state = 125;
this.catchState = 124;
this.state = 122;
 if (true) break;

case 122:
this.state = 125;
this.catchState = 124;
_query = _query+_rec[(int) (7)].replace("'","''");
 if (true) break;

case 124:
this.state = 125;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("514287029","no picture",0);
 if (true) break;

case 125:
this.state = 126;
this.catchState = 0;
 if (true) break;

case 126:
this.state = 129;
_query = _query+"' )";
 if (true) break;

case 128:
this.state = 129;
// An empty query skips both the Log insert and the lookup inserts for this row.
_query = "";
 if (true) break;

case 129:
this.state = 132;
 if (true) break;

case 131:
this.state = 132;
// An unknown format yields no query, so the row is skipped.
_query = "";
 if (true) break;

case 132:
this.state = 155;
// Lookups are filled only for rows whose Log insert was attempted.
if (_query.length()>0) { 
this.state = 134;
}if (true) break;

case 134:
this.state = 135;
anywheresoftware.b4a.keywords.Common.LogImpl("514287040","Query: "+_query,0);
if (true) break;

case 135:
this.state = 140;
// A failing Log insert jumps to 139, which ends the whole import.
this.catchState = 139;
this.state = 137;
 if (true) break;

case 137:
this.state = 140;
this.catchState = 139;
parent.mostCurrent._starter._sql1.ExecNonQuery(_query);
 if (true) break;

case 139:
this.state = 140;
this.catchState = 0;
// Shows the exception text, then ends the transaction without TransactionSuccessful, so this run's
// temp rows are rolled back and the main tables stay untouched, and returns to Main.
parent.mostCurrent._pbimport.setVisible(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Error while importing data "+anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA).getMessage()),BA.ObjectToCharSequence("Import DB"),parent.mostCurrent.activityBA);
parent.mostCurrent._starter._sql1.EndTransaction();
anywheresoftware.b4a.keywords.Common.StartActivity(importdb.processBA,(Object)(parent.mostCurrent._main.getObject()));
parent.mostCurrent._activity.Finish();
return;

case 140:
this.state = 141;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("514287052","rec(2): -"+_rec[(int) (2)]+"-",0);
// Runs with catchState 0, so an exception from these lookup inserts leaves resume.
_query = "INSERT OR IGNORE INTO tempBusinesses (Name) VALUES('"+_rec[(int) (2)].replace("'","''")+"')";
anywheresoftware.b4a.keywords.Common.LogImpl("514287055",_query,0);
parent.mostCurrent._starter._sql1.ExecNonQuery(_query);
anywheresoftware.b4a.keywords.Common.LogImpl("514287058","rec(3): -"+_rec[(int) (3)]+"-",0);
// Adds the category only when the name is not already present; OR IGNORE also covers a clash with
// the UNIQUE constraint.
_query = "INSERT OR IGNORE INTO tempCategories( Name ) SELECT '"+_rec[(int) (3)].replace("'","''")+"' WHERE NOT EXISTS(SELECT 1 FROM tempCategories WHERE Name = '"+_rec[(int) (3)].replace("'","''")+"')";
parent.mostCurrent._starter._sql1.ExecNonQuery(_query);
 if (true) break;

case 141:
this.state = 154;
// Vendor and bank insert failures go to 153, are logged with the query and do not stop the loop.
this.catchState = 153;
this.state = 143;
if (true) break;

case 143:
this.state = 144;
this.catchState = 153;
if (true) break;

case 144:
this.state = 151;
// Vendors and banks are collected only for format 2.
if (_rec.length>5 && parent._format==2) { 
this.state = 146;
}if (true) break;

case 146:
this.state = 147;
anywheresoftware.b4a.keywords.Common.LogImpl("514287063","rec(5): -"+_rec[(int) (5)]+"-",0);
_query = "INSERT OR IGNORE INTO tempVendors( Name ) SELECT '"+_rec[(int) (5)].replace("'","''")+"' WHERE NOT EXISTS(SELECT 1 FROM tempVendors WHERE Name = '"+_rec[(int) (5)].replace("'","''")+"')";
parent.mostCurrent._starter._sql1.ExecNonQuery(_query);
 if (true) break;

case 147:
this.state = 150;
if (_rec.length>6 && parent._format==2) { 
this.state = 149;
}if (true) break;

case 149:
this.state = 150;
_query = "INSERT OR IGNORE INTO tempBanks( Name ) SELECT '"+_rec[(int) (6)].replace("'","''")+"' WHERE NOT EXISTS(SELECT 1 FROM tempBanks WHERE Name = '"+_rec[(int) (6)].replace("'","''")+"')";
parent.mostCurrent._starter._sql1.ExecNonQuery(_query);
 if (true) break;

case 150:
this.state = 151;
 if (true) break;

case 151:
this.state = 154;
 if (true) break;

case 153:
this.state = 154;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("514287073",anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA).getMessage()+", Query: "+_query,0);
 if (true) break;

case 154:
this.state = 155;
this.catchState = 0;
 if (true) break;

case 155:
this.state = 172;
 if (true) break;

// The temp rows are committed, and a second transaction opens for the clearing and merging below.
case 156:
this.state = 157;
parent.mostCurrent._pbimport.setVisible(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Operation complete, "+BA.NumberToString((parent.mostCurrent._lstnewdb.getSize()-1))+" records imported"),anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._starter._sql1.TransactionSuccessful();
parent.mostCurrent._starter._sql1.EndTransaction();
parent.mostCurrent._starter._sql1.BeginTransaction();
if (true) break;

case 157:
this.state = 160;
// Starter flags can clear Log and, separately, the four lookup tables before the merge; each flag
// is reset once used.
if (parent.mostCurrent._starter._deletedatabaseforimport) { 
this.state = 159;
}if (true) break;

case 159:
this.state = 160;
parent.mostCurrent._starter._sql1.ExecNonQuery("DELETE FROM Log");
parent.mostCurrent._starter._deletedatabaseforimport = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 160:
this.state = 163;
if (parent.mostCurrent._starter._deletetablesforimport) { 
this.state = 162;
}if (true) break;

case 162:
this.state = 163;
parent.mostCurrent._starter._sql1.ExecNonQuery("DELETE FROM Businesses");
parent.mostCurrent._starter._sql1.ExecNonQuery("DELETE FROM Categories");
parent.mostCurrent._starter._sql1.ExecNonQuery("DELETE FROM Vendors");
parent.mostCurrent._starter._sql1.ExecNonQuery("DELETE FROM Banks");
parent.mostCurrent._starter._deletetablesforimport = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 163:
this.state = 166;
// Copies every tempLog row into Log, naming the columns on both sides.
_query = "INSERT INTO Log (Date, Amount, Business, Category, Description, Vendor, Bank, Picture ) ";
_query = _query+"SELECT Date, Amount, Business, Category, Description, Vendor, Bank, Picture from tempLog";
parent.mostCurrent._starter._sql1.ExecNonQuery(_query);
parent.mostCurrent._starter._sql1.ExecNonQuery("DROP TABLE IF EXISTS tempLog");
// Businesses and Categories add only names not already present; Vendors and Banks rely on OR
// IGNORE alone.
parent.mostCurrent._starter._sql1.ExecNonQuery("INSERT OR IGNORE INTO Businesses( Name, SchedC ) SELECT Name, SchedC FROM tempBusinesses WHERE Name NOT IN (SELECT Name FROM Businesses)");
parent.mostCurrent._starter._sql1.ExecNonQuery("INSERT OR IGNORE INTO Categories( Name ) SELECT Name FROM tempCategories WHERE Name NOT IN (SELECT Name FROM Categories)");
parent.mostCurrent._starter._sql1.ExecNonQuery("DROP TABLE IF EXISTS tempCategories");
parent.mostCurrent._starter._sql1.ExecNonQuery("INSERT OR IGNORE INTO Vendors( Name ) SELECT Name FROM tempVendors");
parent.mostCurrent._starter._sql1.ExecNonQuery("DROP TABLE IF EXISTS tempVendors");
parent.mostCurrent._starter._sql1.ExecNonQuery("INSERT OR IGNORE INTO Banks( Name ) SELECT Name FROM tempBanks");
parent.mostCurrent._starter._sql1.ExecNonQuery("DROP TABLE IF EXISTS tempBanks");
// Commits the merge.
parent.mostCurrent._starter._sql1.TransactionSuccessful();
parent.mostCurrent._starter._sql1.EndTransaction();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Import Completed Successfully"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 165:
this.state = 166;
// Cancelling leaves the main tables as they were; only the freshly created temp tables exist.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Import Cancelled, no changes to database or tables"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

// Common exit for both import and cancel: returns to Main.
case 166:
this.state = -1;
anywheresoftware.b4a.keywords.Common.StartActivity(importdb.processBA,(Object)(parent.mostCurrent._main.getObject()));
parent.mostCurrent._activity.Finish();
 if (true) break;

// Validation loop test: with step 1, _i runs from 1 to limit8, then control moves to 50.
case 167:
this.state = 50;
 if ((step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8)) { 
this.state = 3;
}if (true) break;

case 168:
this.state = 167;
// Advances to the next record and goes back to the loop test.
_i = ((int)(0 + _i + step8)) ;
 if (true) break;

case 171:
this.state = 156;
// Insert loop test: _i runs from 1 to limit101, then control moves to 156.
if ((step101 > 0 && _i <= limit101) || (step101 < 0 && _i >= limit101)) { 
this.state = 66;
}if (true) break;

case 172:
this.state = 171;
_i = ((int)(0 + _i + step101)) ;
 if (true) break;
}
        } catch (Exception e) {
            // Exceptions outside a guarded block are rethrown; inside one, the state jumps to its
            // handler.
            if (catchState == 0)
                throw e;
            else {
                state = catchState;
                importdb.processBA.setLastException(e);
            }
        }
    }
}
}
/**
 * Lists the .csv files in the folder with their date and size. It remembers the folder for later
 * clicks, and with no .csv file it returns to Main.
 */
public static String  _listfoldercontent(String _path) throws Exception{
anywheresoftware.b4a.objects.collections.List _lst = null;
int _i = 0;
int _filesize = 0;
long _udate = 0L;
int _textsize = 0;
int _found = 0;

_lst = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._file1 = "";
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd-MMM-yyyy");
_lst = anywheresoftware.b4a.keywords.Common.File.ListFiles(_path);
_lst.Sort(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lbldatabase.setText(BA.ObjectToCharSequence(""));
mostCurrent._listview1.Clear();
// 55 dip rows fit the two-line items added below.
mostCurrent._listview1.getSingleLineLayout().setItemHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (55)));
_textsize = (int) (mostCurrent._listview1.getSingleLineLayout().Label.getTextSize());
{
final int step18 = 1;
final int limit18 = (int) (_lst.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit18 ;_i = _i + step18 ) {
mostCurrent._file1 = BA.ObjectToString(_lst.Get(_i));
anywheresoftware.b4a.keywords.Common.LogImpl("513959188",mostCurrent._file1,0);
// Only names ending in lowercase .csv are listed, so data.CSV is left out.
if (mostCurrent._file1.endsWith(".csv")) { 
_udate = anywheresoftware.b4a.keywords.Common.File.LastModified(_path,mostCurrent._file1);
_filesize = (int) (anywheresoftware.b4a.keywords.Common.File.Size(_path,mostCurrent._file1));
// The item text is the name, a line break, then the date and size; ListView1_ItemClick recovers
// the name by cutting at ".csv".
mostCurrent._listview1.AddSingleLine(BA.ObjectToCharSequence(mostCurrent._file1+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.DateTime.Date(_udate)+"  Size: "+BA.NumberToString(_filesize)));
_found = 1;
 };
 }
};
// Stored for ListView1_ItemClick and for Activity_Resume in mode 1.
mostCurrent._starter._importdbfolder = _path;
// _found is set by any listed .csv file; with none, a toast shows and the activity returns to
// Main.
if (_found==1) { 
mostCurrent._listview1.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._listview1.setVisible(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No database (*.csv) found, exiting"),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.StartActivity(importdb.processBA,(Object)(mostCurrent._main.getObject()));
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Acts only in mode 0; taps on preview lines in mode 1 are ignored.
 */
public static String  _listview1_itemclick(int _itemposition,Object _value) throws Exception{
String _s = "";
String _path = "";
if (mostCurrent._starter._importdbmode==0) { 
_s = BA.ObjectToString(_value);
// Keeps the text up to and including the first ".csv": books.csv followed by a line break and the
// date gives indexOf 5 and keeps the first 9 characters, books.csv.
_s = _s.substring((int) (0),_s.indexOf(".csv")+4);
mostCurrent._starter._importdatabase = _s;
_path = mostCurrent._starter._importdbfolder;
anywheresoftware.b4a.keywords.Common.LogImpl("514024713","ListView1_ItemClick: path = "+_path+", file = "+mostCurrent._starter._importdatabase,0);
_showimportdatabase(mostCurrent._starter._importdbfolder,mostCurrent._starter._importdatabase);
 };
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Loads the chosen file and shows it line by line. It sets _format from the exact header line, and
 * it switches to mode 1 only when that header is recognised.
 */
public static String  _showimportdatabase(String _imppath,String _impfile) throws Exception{
double _sz = 0;
String _s = "";
int _i = 0;
mostCurrent._listview1.Clear();
mostCurrent._listview1.getSingleLineLayout().setItemHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)));
// The previous lines are cleared before the list is replaced by the newly read file.
mostCurrent._lstnewdb.Clear();
anywheresoftware.b4a.keywords.Common.LogImpl("514090250","ShowImportDatabase:"+"path = "+_imppath+", file = "+_impfile,0);
// The whole file is read into memory, one entry per line.
mostCurrent._lstnewdb = anywheresoftware.b4a.keywords.Common.File.ReadList(_imppath,_impfile);
mostCurrent._starter._importdatabase = _impfile;
// Bytes divided by 1000 and shown with at most one fractional digit; 2048 bytes gives 2.048 before
// formatting.
_sz = anywheresoftware.b4a.keywords.Common.File.Size(mostCurrent._starter._downloadpath,_impfile)/(double)1000.0;
mostCurrent._lbldatabase.setText(BA.ObjectToCharSequence("  "+_impfile+" ("+anywheresoftware.b4a.keywords.Common.NumberFormat(_sz,(int) (1),(int) (1))+"kB)"));
_s = BA.ObjectToString(mostCurrent._lstnewdb.Get((int) (0)));
// The header must match exactly, with no spaces and the same case.
if ((_s).equals("Date,Amount,Business,Category,Description,Vendor,Bank,Picture")) { 
_format = (int) (2);
 }else if((_s).equals("Date,Amount,Business,Category,Description,Picture")) { 
_format = (int) (1);
 };
{
final int step18 = 1;
final int limit18 = (int) (mostCurrent._lstnewdb.getSize()-1);
_i = (int) (0) ;
// Every line, header included, is added to the preview.
for (;_i <= limit18 ;_i = _i + step18 ) {
try { 
_s = BA.ObjectToString(mostCurrent._lstnewdb.Get(_i));
 } 
       catch (Exception e18) {
			processBA.setLastException(e18);
_s = "";
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Import Database error, only "+BA.NumberToString(_i)+"records"),anywheresoftware.b4a.keywords.Common.False);
 };
if (_s.length()>0) { 
// A space is added after each comma, then a doubled space is collapsed: "a, b,c" becomes "a,  b,
// c" and then "a, b, c".
_s = _s.replace(",",", ");
_s = _s.replace(",  ",", ");
anywheresoftware.b4a.keywords.Common.LogImpl("514090271",_s,0);
mostCurrent._listview1.AddSingleLine(BA.ObjectToCharSequence(_s));
 };
 }
};
mostCurrent._listview1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnok.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btncancel.setVisible(anywheresoftware.b4a.keywords.Common.True);
// An unrecognised header shows a message and returns to Main after the preview was drawn; the mode
// is not changed.
if (_format==0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("File is not a database backup, exiting"),BA.ObjectToCharSequence("Import Database"),mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.StartActivity(importdb.processBA,(Object)(mostCurrent._main.getObject()));
mostCurrent._activity.Finish();
return "";
 };
mostCurrent._starter._importdbmode = 1;
return "";
}
/**
 * Posted by onResume; it raises Resume only if the instance it was created for is still current
 * when it runs.
 */
private static class ResumeMessage implements Runnable {
    private final WeakReference<Activity> activity;
    public ResumeMessage(Activity activity) {
        this.activity = new WeakReference<Activity>(activity);
    }
    public void run() {
        if (importdb.mostCurrent == null)
            return;
        if (importdb.mostCurrent != this.activity.get())
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (importdb) Resume **");
        if (importdb.mostCurrent != null)
            processBA.raiseEvent(importdb.mostCurrent._activity, "activity_resume", (Object[])null);
    }
}
    /**
     * Collects menu items before the menu exists; onCreateOptionsMenu turns each into a platform
     * menu item.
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
            // The action bar home button is enabled through reflection only when a home-click sub
            // exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu creation entirely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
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
            // A click raises the lowercased event name plus "_click", with the item title as
            // sender.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        
        return true;
    }   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button raises the home-click event instead of the default handling.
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
    /**
     * Returns the class that StartActivity uses to open this activity.
     */
    public static Class<?> getObject() {
		return importdb.class;
	}
    /**
     * These cache whether the key subs exist, looked up at the first key event.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// Back on API 18 and above is consumed at once, and the sub runs in a posted call;
			// other keys reach the sub synchronously.
			if (keyCode == android.view.KeyEvent.KEYCODE_BACK &&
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
		 * A null or true result consumes the key. A false result on Back finishes the activity,
		 * and any other key with false goes on to the platform.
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
        // A null or true result from the keyup sub consumes the key; otherwise the platform
        // handles it.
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
		// Replacing the intent lets later getIntent calls see the new one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Skipped before creation finished, and for an instance that is no longer current.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Closes any open message box before the activity leaves the front.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (importdb) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // UserClosed is whether the activity is finishing.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Clearing it stops a pending WaitForLayout or ResumeMessage from acting on this instance.
        mostCurrent = null;

        // An instance paused but not finishing is remembered, so the next onCreate can finish it.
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
        // During creation activityBA is still null, so afterFirstLayout raises Resume itself and
        // nothing is posted here.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     @Override
	 protected void onActivityResult(int requestCode, int resultCode,
	     android.content.Intent data) {
         processBA.onActivityResult(requestCode, resultCode, data);
         processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	 }
    private static void initializeGlobals() {
		// Raises the globals sub, which builds the wrappers for this instance.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // One permission event is raised per requested permission, carrying its name and whether
        // it was granted.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
            
        }
        
    }
public static void  initializeProcessGlobals() {
    try {
        // Runs the main class's process globals by reflection; any failure is rethrown as a
        // RuntimeException.
        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
}
}
