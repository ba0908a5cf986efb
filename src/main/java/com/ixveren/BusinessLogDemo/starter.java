/*
 * Runs as the app's starter Android service. On creation it builds the process-wide BA runtime
 * once, then raises service_create; _service_create picks storage folders, opens or creates the
 * SQLite database, upgrades older table layouts and loads saved settings. Each start request goes
 * through onStartCommand to handleStart, which raises service_start with or without a wrapped
 * intent. The public static fields are process-wide state reached by class name: the open SQL
 * connection, selected ids, edit modes, filter and search choices, paths and import options.
 * _getsettings and _savesettings move part of that state to and from a .cfg map file.
 */
package com.ixveren.BusinessLogDemo;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

/**
 * Service module.\nThe methods of this class are called when the service is started or destroyed.\nYou can also start methods from other modules.
 */
public class starter extends Service{
    /**
     * Receiver that turns any broadcast it gets into a start of this service; a non-null received
     * intent travels along under the b4a_internal_intent extra.
     */
    public static class starter_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (starter) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, starter.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, true, BA.class);
        }

    }
    /**
     * Assigned on every onCreate, so it refers to the most recently created service object.
     */
    static starter mostCurrent;
	/**
	 * Shared runtime for the whole process; onCreate builds it only while it is still null, so the
	 * reflective globals call, handler loading and ServiceHelper.init run once per process even
	 * when the service is created again.
	 */
	public static BA processBA;
    /**
     * Per-instance helper, rebuilt on each onCreate and handed to the shell CREATE event and to
     * handleStartIntent.
     */
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return starter.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
          mostCurrent = this; 
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.ixveren.BusinessLogDemo", "com.ixveren.BusinessLogDemo.starter");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Calls the static initializeProcessGlobals of the <package>.main class by
                // reflection; any failure, including a missing class or method, is rethrown
                // unchecked, which stops service creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills processBA.htSubs from this class; handleStart looks up service_start in that
            // table, so this must run before any start is handled.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        // Done on every creation, not only the first, because processBA outlives a single service
        // object and must point at the current one.
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.ixveren.BusinessLogDemo.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        // Raises service_create by name on each creation; the matching method in this class is
        // _service_create.
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.runWaitForLayouts();
	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// Legacy start callback forwards to onStartCommand with flags and startId of 0, so both
		// paths share one start routine.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// The helper receives a runnable that calls handleStart. If it returns false, the start is
    	// instead queued with addWaitForLayout, and the queued runnable raises service_create
    	// itself before handleStart and then removes its wait entry.
    	if (!anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }})) {
		anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
			public void run() {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Service (starter) Create **");
                processBA.raiseEvent(null, "service_create");
				handleStart(intent);
                anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.removeWaitForLayout();
			}
		});
		}
        // Runs in both cases, after the start was either handed over or queued, with the raw
        // intent, flags and startId.
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY tells Android not to recreate the service after its process is killed
		// unless new start intents are pending.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	// Looks up the handler loaded by loadHtSubs; with none registered the start is only
    	// logged.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// A handler declared with parameters gets the intent wrapped by handleStartIntent; one
    		// with none is raised bare. _service_start below takes an IntentWrapper, so if it is
    		// the registered handler the first branch applies.
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public void onDestroy() {
        // Only logs; no service_destroy event is raised here, so _service_destroy is not reached
        // through this callback.
        super.onDestroy();
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }

    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        // Returning null means clients cannot bind; the service is used only through start
        // requests.
        return null;
    }public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * References to the app's other modules; nothing in this class assigns them, so each stays null
 * here.
 */
public b4a.example.dateutils _dateutils = null;
public main _main = null;
public businesses _businesses = null;
public categories _categories = null;
public editlog _editlog = null;
public editbusiness _editbusiness = null;
public editcategory _editcategory = null;
public filter _filter = null;
public com.ixveren.BusinessLogDemo.search _search = null;
public utils _utils = null;
public vendors _vendors = null;
public banks _banks = null;
public importdb _importdb = null;
public editbank _editbank = null;
public editvendor _editvendor = null;
public camera _camera = null;
public usersguide _usersguide = null;
/**
 * Single SQLite connection for the process; _process_globals creates the object and
 * _service_create opens it at _sqldatabasepath/_sqldatabasename before any table work.
 */
public static anywheresoftware.b4a.sql.SQL _sql1 = null;
/**
 * These four paths and names are filled by _service_create; until then they are empty strings.
 */
public static String _sqldatabasepath = "";
public static String _sqldatabasename = "";
public static String _appname = "";
public static String _appfolder = "";
/**
 * Reused for both reading and writing the .cfg file, so after _getsettings it holds the last
 * loaded settings.
 */
public static anywheresoftware.b4a.objects.collections.Map _map1 = null;
public static String _about = "";
public static boolean _viewall = false;
/**
 * The five id lists and the _selected...id values below are only reset here and in
 * _process_globals; this class never fills them.
 */
public static anywheresoftware.b4a.objects.collections.List _logidlist = null;
public static anywheresoftware.b4a.objects.collections.List _businessidlist = null;
public static anywheresoftware.b4a.objects.collections.List _categoryidlist = null;
public static anywheresoftware.b4a.objects.collections.List _vendoridlist = null;
public static anywheresoftware.b4a.objects.collections.List _bankidlist = null;
public static long _selectedlogid = 0L;
public static long _selectedbusinessid = 0L;
public static long _selectedcategoryid = 0L;
public static long _selectedvendorid = 0L;
public static long _selectedbankid = 0L;
public static String _logeditmode = "";
public static String _businesseditmode = "";
public static String _categoryeditmode = "";
public static String _vendoreditmode = "";
public static String _bankeditmode = "";
/**
 * Filter state; business, category and date range selections are written by _savesettings, while
 * the vendor and bank selections are not saved to the file.
 */
public static String _filterquery = "";
public static boolean _filteractive = false;
/**
 * Starts as "AND " in _process_globals, but _service_create sets it to "OR " on every service
 * creation.
 */
public static String _filterbooleanoperator = "";
public static int _filterselectedbusiness = 0;
public static int _filterselectedcategory = 0;
public static int _filterselectedvendor = 0;
public static int _filterselectedbank = 0;
public static int _filterselecteddatebegin = 0;
public static int _filterselecteddateend = 0;
public static boolean _filteralldates = false;
/**
 * Empty until _service_create fills it with the twelve three-letter month abbreviations.
 */
public static String[] _months = null;
public static boolean _datespinnersmonths = false;
public static String _htmlcss = "";
public static String _version = "";
public static anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
/**
 * Given tempimage.jpg by _process_globals; empty only before that runs.
 */
public static String _receiptimagefile = "";
public static String _imagefolder = "";
public static boolean _newpicture = false;
public static String _searchterm = "";
public static boolean _searchenabled = false;
public static String _importdatabase = "";
public static String _downloadpath = "";
public static int _importdbmode = 0;
public static String _importdbfolder = "";
public static String _exportemail = "";
public static boolean _deletedatabaseforimport = false;
public static boolean _deletetablesforimport = false;
/**
 * Returns True for any error and stack trace and does nothing else with them.
 */
public static boolean  _application_error(anywheresoftware.b4a.objects.B4AException _error,String _stacktrace) throws Exception{
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Reads _appfolder/_appname.cfg into _map1 and walks its entries by index, copying known keys into
 * globals; unknown keys are ignored and a missing file leaves every global unchanged. Numbers pass
 * through ObjectToNumber and are cast to int, so a stored 3.0 becomes 3. Must run after
 * _service_create has set _appfolder and _appname.
 */
public static String  _getsettings() throws Exception{
if (anywheresoftware.b4a.keywords.Common.File.Exists(_appfolder,_appname+".cfg")) { 
_map1 = anywheresoftware.b4a.keywords.Common.File.ReadMap(_appfolder,_appname+".cfg");
{
final int step = 1;
// limit is size minus one, so an empty map gives limit -1 and the loop body never runs.
final int limit = (int) (_map1.getSize()-1);
int i = (int) (0) ;
for (;i <= limit ;i = i + step ) {
if ((_map1.GetKeyAt(i)).equals((Object)("ExportEmail"))) { 
_exportemail = BA.ObjectToString(_map1.GetValueAt(i));};
if ((_map1.GetKeyAt(i)).equals((Object)("ExportEmail"))) { 
_exportemail = BA.ObjectToString(_map1.GetValueAt(i));};
if ((_map1.GetKeyAt(i)).equals((Object)("FilterSelectedBusiness"))) { 
_filterselectedbusiness = (int) (BA.ObjectToNumber(_map1.GetValueAt(i)));};
if ((_map1.GetKeyAt(i)).equals((Object)("FilterSelectedCategory"))) { 
_filterselectedcategory = (int) (BA.ObjectToNumber(_map1.GetValueAt(i)));};
if ((_map1.GetKeyAt(i)).equals((Object)("FilterSelectedDateBegin"))) { 
_filterselecteddatebegin = (int) (BA.ObjectToNumber(_map1.GetValueAt(i)));};
if ((_map1.GetKeyAt(i)).equals((Object)("FilterSelectedDateEnd"))) { 
_filterselecteddateend = (int) (BA.ObjectToNumber(_map1.GetValueAt(i)));};
if ((_map1.GetKeyAt(i)).equals((Object)("SearchTerm"))) { 
_searchterm = BA.ObjectToString(_map1.GetValueAt(i));};
if ((_map1.GetKeyAt(i)).equals((Object)("ViewAll"))) { 
_viewall = BA.ObjectToBoolean(_map1.GetValueAt(i));};
 }
};
 };
return "";
}
public static String  _initbanktable(anywheresoftware.b4a.sql.SQL _sql) throws Exception{
_sql.ExecNonQuery("CREATE TABLE Banks( Name TEXT, UNIQUE( Name ))");
_sql.ExecNonQuery("INSERT INTO Banks VALUES( 'N/A' )");
_sql.ExecNonQuery("INSERT INTO Banks VALUES( 'Cash' )");
_sql.ExecNonQuery("INSERT INTO Banks VALUES( 'BankOfAmerica' )");
_sql.ExecNonQuery("INSERT INTO Banks VALUES( 'CitiBank' )");
return "";
}
/**
 * Name has no declared type, so SQLite gives it no type affinity; uniqueness is on the Name and
 * SchedC pair, so one name may appear once with '*' and once with ''.
 */
public static String  _initcategorytable(anywheresoftware.b4a.sql.SQL _sql) throws Exception{
_sql.ExecNonQuery("CREATE TABLE Categories( Name, SchedC TEXT, UNIQUE( Name, SchedC ))");
_sql.ExecNonQuery("INSERT INTO Categories VALUES( 'Miles', '*' )");
_sql.ExecNonQuery("INSERT INTO Categories VALUES( 'Hours', '' )");
_sql.ExecNonQuery("INSERT INTO Categories VALUES( 'Income', '*' )");
_sql.ExecNonQuery("INSERT INTO Categories VALUES( 'Cost Of Goods', '*' )");
_sql.ExecNonQuery("INSERT INTO Categories VALUES( 'Expense', '*' )");
return "";
}
/**
 * Same pattern as _initbanktable: create Vendors with a unique Name and seed three rows, the first
 * being N/A.
 */
public static String  _initvendortable(anywheresoftware.b4a.sql.SQL _sql) throws Exception{
_sql.ExecNonQuery("CREATE TABLE Vendors( Name TEXT, UNIQUE( Name ))");
_sql.ExecNonQuery("INSERT INTO Vendors VALUES( 'N/A' )");
_sql.ExecNonQuery("INSERT INTO Vendors VALUES( 'Lowes' )");
_sql.ExecNonQuery("INSERT INTO Vendors VALUES( 'Home Depot' )");
return "";
}
/**
 * Resets every process global to its default and creates the SQL, Map, List and RuntimePermissions
 * objects; _service_create calls Initialize on _sql1 and _map1, so these objects must exist before
 * it runs.
 */
public static String  _process_globals() throws Exception{
_sql1 = new anywheresoftware.b4a.sql.SQL();
_sqldatabasepath = "";
_sqldatabasename = "";
_appname = "";
_appfolder = "";
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_about = "";
_viewall = false;
_logidlist = new anywheresoftware.b4a.objects.collections.List();
_businessidlist = new anywheresoftware.b4a.objects.collections.List();
_categoryidlist = new anywheresoftware.b4a.objects.collections.List();
_vendoridlist = new anywheresoftware.b4a.objects.collections.List();
_bankidlist = new anywheresoftware.b4a.objects.collections.List();
_selectedlogid = 0L;
_selectedbusinessid = 0L;
_selectedcategoryid = 0L;
_selectedvendorid = 0L;
_selectedbankid = 0L;
_logeditmode = "";
_businesseditmode = "";
_categoryeditmode = "";
_vendoreditmode = "";
_bankeditmode = "";
_filterquery = "";
_filteractive = false;
_filterbooleanoperator = "AND ";
_filterselectedbusiness = 0;
_filterselectedcategory = 0;
_filterselectedvendor = 0;
_filterselectedbank = 0;
_filterselecteddatebegin = 0;
_filterselecteddateend = 0;
_filteralldates = false;
// Zero-length array, so the fill has nothing to set; _service_create replaces it later.
_months = new String[(int) (0)];
java.util.Arrays.fill(_months,"");
_datespinnersmonths = false;
_htmlcss = "";
_version = "";
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
_receiptimagefile = "tempimage.jpg";
_imagefolder = "";
_newpicture = false;
_searchterm = "";
_searchenabled = false;
_importdatabase = "";
_downloadpath = "";
_importdbmode = 0;
_importdbfolder = "";
_exportemail = "";
_deletedatabaseforimport = false;
_deletetablesforimport = false;
return "";
}
/**
 * Clears _map1 first so exactly the seven keys below are written, replacing the whole .cfg file;
 * _getsettings reads back the same key names. Depends on _appfolder and _appname already being
 * set.
 */
public static String  _savesettings() throws Exception{
_map1.Clear();
_map1.Put((Object)("ExportEmail"),(Object)(_exportemail));
_map1.Put((Object)("FilterSelectedBusiness"),(Object)(_filterselectedbusiness));
_map1.Put((Object)("FilterSelectedCategory"),(Object)(_filterselectedcategory));
_map1.Put((Object)("FilterSelectedDateBegin"),(Object)(_filterselecteddatebegin));
_map1.Put((Object)("FilterSelectedDateEnd"),(Object)(_filterselecteddateend));
_map1.Put((Object)("SearchTerm"),(Object)(_searchterm));
_map1.Put((Object)("ViewAll"),(Object)(_viewall));
anywheresoftware.b4a.keywords.Common.File.WriteMap(_appfolder,_appname+".cfg",_map1);
return "";
}
public static String  _service_create() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
int _n = 0;
anywheresoftware.b4j.object.JavaObject _o = null;
_appname = "BusinessLog";
_about = "(c) 2017-2018 www.maker.example";
_version = "1.2.3";
// External root when writable, internal storage otherwise; with writable external storage the
// database folder becomes <external root>/BusinessLog, created if absent.
if (anywheresoftware.b4a.keywords.Common.File.getExternalWritable()==anywheresoftware.b4a.keywords.Common.True) { 
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),_appname+"/")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),_appname);
 };
_sqldatabasepath = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/"+_appname;
 }else {
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_appname+"/")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_appname);
 };
_sqldatabasepath = anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/"+_appname;
 };
// The settings file lives in the same folder as the database, as do images (_imagefolder is set to
// the same path below).
_appfolder = _sqldatabasepath;
// Same writable test picks where the Download folder goes; it is created if missing.
if (anywheresoftware.b4a.keywords.Common.File.getExternalWritable()==anywheresoftware.b4a.keywords.Common.True) { 
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"Download/")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"Download");
 };
_downloadpath = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/"+"Download";
 }else {
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"Download/")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"Download");
 };
_downloadpath = anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/"+"Download";
 };
_sqldatabasename = "ScheduleC.db";
_filterquery = "";
_filteractive = anywheresoftware.b4a.keywords.Common.False;
// Overrides the "AND " default from _process_globals.
_filterbooleanoperator = "OR ";
_map1.Initialize();
// The existence test must precede Initialize, which is passed True in both branches to create a
// missing file; only a new file gets the full schema and sample data from _sqlinit.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_sqldatabasepath,_sqldatabasename)==anywheresoftware.b4a.keywords.Common.False) { 
_sql1.Initialize(_sqldatabasepath,_sqldatabasename,anywheresoftware.b4a.keywords.Common.True);
_sqlinit();
 }else {
_sql1.Initialize(_sqldatabasepath,_sqldatabasename,anywheresoftware.b4a.keywords.Common.True);
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs.setObject((android.database.Cursor)(_sql1.ExecQuery("PRAGMA table_info( 'Businesses')")));
_n = (int) (1);
while (_rs.NextRow()) {
final String _cname = _rs.GetString("name");
anywheresoftware.b4a.keywords.Common.LogImpl("59830486",_cname,0);
if ((_cname).equals("SchedC")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("59830488","Found column SchedC in Businesses",0);
_n = (int) (0);
if (true) break;
 };
 }
;
_rs.Close();
if (_n>0) { 
anywheresoftware.b4a.keywords.Common.LogImpl("59830494","Did not find column SchedC in Businesses, adding it",0);
// Removes any table named temp so the CREATE below cannot fail on one left behind.
_sql1.ExecNonQuery("DROP TABLE IF EXISTS temp");
// The rebuild copies only Name, so SchedC is NULL in every copied row. If a step throws,
// TransactionSuccessful is skipped and the EndTransaction after the catch rolls the whole rebuild
// back, leaving the original Businesses table in place.
try {
_sql1.BeginTransaction();
_sql1.ExecNonQuery("CREATE TABLE temp( Name TEXT, SchedC TEXT )");
_sql1.ExecNonQuery("INSERT INTO temp (Name) SELECT Name FROM Businesses");
_sql1.ExecNonQuery("DROP TABLE Businesses");
_sql1.ExecNonQuery("ALTER TABLE temp RENAME TO Businesses");
_sql1.TransactionSuccessful();
anywheresoftware.b4a.keywords.Common.LogImpl("59830512","Added column SchedC to Businesses table",0);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("59830514","Error adding SchedC column in Businesses",0);
 };
_sql1.EndTransaction();
 };
// Same check and rebuild for Categories, reusing _rs after it was closed above.
_rs.setObject((android.database.Cursor)(_sql1.ExecQuery("PRAGMA table_info( 'Categories')")));
_n = (int) (1);
while (_rs.NextRow()) {
final String _cname = _rs.GetString("name");
anywheresoftware.b4a.keywords.Common.LogImpl("59830524",_cname,0);
if ((_cname).equals("SchedC")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("59830526","Found column SchedC in Categories",0);
_n = (int) (0);
if (true) break;
 };
 }
;
_rs.Close();
if (_n>0) { 
anywheresoftware.b4a.keywords.Common.LogImpl("59830532","Did not find column SchedC in Categories, adding it",0);
_sql1.ExecNonQuery("DROP TABLE IF EXISTS temp");
try {
_sql1.BeginTransaction();
_sql1.ExecNonQuery("CREATE TABLE temp( Name TEXT, SchedC TEXT )");
_sql1.ExecNonQuery("INSERT INTO temp (Name) SELECT Name FROM Categories");
_sql1.ExecNonQuery("DROP TABLE Categories");
_sql1.ExecNonQuery("ALTER TABLE temp RENAME TO Categories");
_sql1.TransactionSuccessful();
anywheresoftware.b4a.keywords.Common.LogImpl("59830549","Added column SchedC to Categories table",0);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("59830551","Error adding SchedC column in Categories",0);
 };
_sql1.EndTransaction();
 };
_rs.setObject((android.database.Cursor)(_sql1.ExecQuery("PRAGMA table_info('Vendors')")));
if (_rs.getRowCount()==0) { 
_initvendortable(_sql1);
anywheresoftware.b4a.keywords.Common.LogImpl("59830560","Vendors table not found, created",0);
 };
_rs.Close();
// Same missing-table test for Banks.
_rs.setObject((android.database.Cursor)(_sql1.ExecQuery("PRAGMA table_info('Banks')")));
if (_rs.getRowCount()==0) { 
_initbanktable(_sql1);
anywheresoftware.b4a.keywords.Common.LogImpl("59830567","Banks table not found, created",0);
 };
_rs.Close();
_rs.setObject((android.database.Cursor)(_sql1.ExecQuery("PRAGMA table_info( 'Log')")));
anywheresoftware.b4a.keywords.Common.LogImpl("59830573","Looking for columns in Log",0);
// A found Vendor column takes 1 off and a found Bank column 2, so the rest tells which are missing
_n = (int) (3);
while (_rs.NextRow()) {
final String _cname = _rs.GetString("name");
anywheresoftware.b4a.keywords.Common.LogImpl("59830576","Found: "+_cname,0);
if ((_cname).equals("Vendor")) { 
_n = (int) (_n-1);};
if ((_cname).equals("Bank")) { 
_n = (int) (_n-2);};
 }
;
_rs.Close();
// Worked values: both columns found gives 3-1-2 = 0, only Vendor gives 2, only Bank gives 1,
// neither leaves 3. Only 3 rebuilds the table; 1 and 2 are logged and left unchanged.
if (_n==3) { 
anywheresoftware.b4a.keywords.Common.LogImpl("59830587","Did not find Vendor or Bank columns in Log, adding them",0);
// The outer try also covers the DROP of a leftover tempLog. The copy fills six columns, so Vendor
// and Bank are NULL in every existing row; a failure inside rolls back as with the SchedC
// rebuilds.
try {
_sql1.ExecNonQuery("DROP TABLE IF EXISTS tempLog");
try {
_sql1.BeginTransaction();
_sql1.ExecNonQuery("CREATE TABLE tempLog( Date INTEGER, Amount DOUBLE, Business TEXT, Category TEXT, Description TEXT, Vendor TEXT, Bank TEXT, Picture TEXT )");
_sql1.ExecNonQuery("INSERT INTO tempLog (Date, Amount, Business, Category, Description, Picture) SELECT Date, Amount, Business, Category, Description, Picture FROM Log");
_sql1.ExecNonQuery("DROP TABLE Log");
_sql1.ExecNonQuery("ALTER TABLE tempLog RENAME TO Log");
_sql1.TransactionSuccessful();
anywheresoftware.b4a.keywords.Common.LogImpl("59830608","Added Vendor/Bank columns to Log table",0);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("59830610","Error while adding Vendor/Bank columns to Log",0);
 };
_sql1.EndTransaction();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("59830614","Unknown error encountered while upgrading the database",0);
 };
 }else if(_n==1) { 
anywheresoftware.b4a.keywords.Common.LogImpl("59830618","Missing only Vendor field in Log, cannot resolve",0);
 }else if(_n==2) { 
anywheresoftware.b4a.keywords.Common.LogImpl("59830621","Missing only Bank field in Log, cannot resolve",0);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("59830623","Log table complete, does not need update",0);
 };
 };
// Table styling with an .odd class for alternate row shading and plain black links.
_htmlcss = "table {"+"width: 100%;"+"border: 1px solid #cef;"+"text-align: left; } "+"th { font-weight: bold;"+"\tbackground-color: #acf;"+"\tborder-bottom: 1px solid #cef; }"+"td,th {"+"\tpadding: 4px 5px; }"+".odd {background-color: #def; } "+".odd td {border-bottom: 1px solid #cef; }"+"a { text-decoration:none; color: #000;}";
_months = new String[]{"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};
_o = new anywheresoftware.b4j.object.JavaObject();
// Sets the JVM default locale to Locale.US through JavaObject reflection, so locale-dependent
// formatting in the process, such as the MMM month names below, follows US conventions.
_o.InitializeStatic("java.util.Locale").RunMethod("setDefault",new Object[]{_o.GetField("US")});
_imagefolder = _sqldatabasepath;
// Day, three-letter month, four-digit year and 24-hour time.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd-MMM-yyyy HH:mm:ss");
_searchenabled = anywheresoftware.b4a.keywords.Common.False;
// Loaded last so saved values override the defaults set above, such as ViewAll and SearchTerm;
// _searchenabled stays False because it is not saved.
_getsettings();
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
/**
 * Does nothing with the starting intent and returns an empty string.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
/**
 * Builds a brand-new database: Log with sample rows, Businesses with four rows, then Categories,
 * Vendors and Banks through the init helpers. Runs only when _service_create found no database
 * file, and expects _sql1 already open.
 */
public static String  _sqlinit() throws Exception{
String _s = "";
_sql1.ExecNonQuery("CREATE TABLE Log( Date INTEGER, Amount DOUBLE, Business TEXT, Category TEXT, Description TEXT, Vendor TEXT, Bank TEXT, Picture TEXT )");
// Each sample Date is DateTime.getNow minus a fixed number of milliseconds, so the rows are dated
// before first run, larger offsets being older; values are concatenated straight into the SQL
// text.
_s = "INSERT INTO Log VALUES(  "+BA.NumberToString((anywheresoftware.b4a.keywords.Common.DateTime.getNow()-130000000L))+", 450, 'Rental 1', 'Income', 'March rent', '', 'CitiBank', '' )";
_sql1.ExecNonQuery(_s);
_s = "INSERT INTO Log VALUES(  "+BA.NumberToString((anywheresoftware.b4a.keywords.Common.DateTime.getNow()-150000000L))+", 150, 'Rental 2', 'Expense', 'Plumber', 'Lowes', 'BankOfAmerica', '' )";
_sql1.ExecNonQuery(_s);
_s = "INSERT INTO Log VALUES(  "+BA.NumberToString((anywheresoftware.b4a.keywords.Common.DateTime.getNow()-259200000L))+", 45, 'Art Shop', 'Miles', 'Delivery', 'Home Depot', 'CitiBank', '' )";
_sql1.ExecNonQuery(_s);
_s = "INSERT INTO Log VALUES(  "+BA.NumberToString((anywheresoftware.b4a.keywords.Common.DateTime.getNow()-345600000L))+", 250.43, 'Art Shop', 'Income', 'Sold painting', '', 'BankOfAmerica', '' )";
_sql1.ExecNonQuery(_s);
_s = "INSERT INTO Log VALUES(  "+BA.NumberToString((anywheresoftware.b4a.keywords.Common.DateTime.getNow()-445600000L))+", 25, 'Rental 2', 'Miles', 'Look at leaky faucet', '', '', '' )";
_sql1.ExecNonQuery(_s);
_s = "INSERT INTO Log VALUES(  "+BA.NumberToString((anywheresoftware.b4a.keywords.Common.DateTime.getNow()-545600000L))+", 150, 'Art Shop', 'Cost Of Goods', 'Bought painting', 'Home Depot', 'CitiBank', '' )";
_sql1.ExecNonQuery(_s);
_s = "INSERT INTO Log VALUES(  "+BA.NumberToString((anywheresoftware.b4a.keywords.Common.DateTime.getNow()-632000000L))+", 15, 'Rental 1', 'Miles', 'Show prospective tenants', '', '', '' )";
_sql1.ExecNonQuery(_s);
// Created with SchedC from the start, so the SchedC upgrade in _service_create finds the column
// and leaves databases made here alone.
_sql1.ExecNonQuery("CREATE TABLE Businesses( Name TEXT, SchedC TEXT, UNIQUE( Name, SchedC ))");
_sql1.ExecNonQuery("INSERT INTO Businesses VALUES( 'Art Shop', '*' )");
_sql1.ExecNonQuery("INSERT INTO Businesses VALUES( 'Rental 1', '*' )");
_sql1.ExecNonQuery("INSERT INTO Businesses VALUES( 'Rental 2', '*' )");
_sql1.ExecNonQuery("INSERT INTO Businesses VALUES( 'Personal', '' )");
_initcategorytable(_sql1);
_initvendortable(_sql1);
_initbanktable(_sql1);
return "";
}
}
