/*
 * Tests the Log screen (main) and the record editor (editlog) under Robolectric. The covered
 * features are adding, copying, editing and deleting records, the date dialog, Back handling, the
 * demo record limit, the options-menu commands, saving settings across Exit and restart, and
 * upgrading an older database. Each test starts from the seven sample records shown in `log`. It
 * clicks real views and moves to the next screen with next(...). It then checks labels, table
 * rows, toasts, dialog messages and the database itself through SQL. A dialog reply is given with
 * answer before the click that shows the dialog.
 */
package com.ixveren.BusinessLogDemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class LogScreenTest extends AppTest {
    /**
     * The positive and negative dialog buttons, passed to answer and back to choose a dialog's
     * reply.
     */
    private static final int YES = DialogInterface.BUTTON_POSITIVE, NO = DialogInterface.BUTTON_NEGATIVE;

    private static String count(String from) {
        // Appends the caller's table name and optional WHERE clause to a COUNT(*) query and
        // returns the first value as text. For example, "Log WHERE Description = 'Plumber'" gives
        // "1" on the sample data.
        return query("SELECT COUNT(*) FROM " + from)[0];
    }

    /** Presses Back; the app handles it from the message queue, so a dialog answer is posted after. */
    private static void back(Activity a, Integer button) {
        // The key is sent straight to the activity's onKeyDown, so whatever the app does on Back
        // (finish, or ask first) starts here.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Null means no dialog is expected, as when an unchanged editor simply finishes.
        if (button != null)
            answer(button);
        idle();
    }

    /** Counts the beeps (sounds written) from now on. */
    private static int[] beeps() {
        // A one-element array lets the lambda below increment a count that the caller reads later
        // through n[0].
        int[] n = {0};
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> n[0]++);
        return n;
    }

    @Test
    public void addInsertsRecordAndReturnsToLog() {
        click(log._btnadd.getObject());
        editlog e = next(editlog.class);
        // A new record defaults to today's date, formatted the same way day() formats a
        // millisecond time.
        assertEquals(day(System.currentTimeMillis()), e._lbldate.getText());
        // On the sample data, Business preselects "Art Shop" and the category, vendor and bank
        // spinners hold 5, 3 and 4 entries. These match the counts the Statistics test reports.
        assertEquals("Art Shop 5 3 4", e._spnbusiness.getSelectedItem() + " " + e._spncategory.getSize() + " "
                + e._spnvendor.getSize() + " " + e._spnbank.getSize());
        e._edtamount.getObject().setText("12.5");
        e._edtdescription.getObject().setText("Paint");
        click(e._btnadd.getObject());
        main m = next(main.class);
        // Seven sample records plus the one just added.
        assertEquals("8", m._lblcount.getText());
        // Row 0 of table() is the header, so row 1 is the first record, where the new record
        // appears. Its second " | " field is the amount.
        assertEquals("12.5", table(m).get(1).split(" \\| ")[1]);
    }

    @Test
    public void addWithoutAmountInsertsNothing() {
        click(log._btnadd.getObject());
        editlog e = next(editlog.class);
        e._edtdescription.getObject().setText("Paint");
        click(e._btnadd.getObject());
        assertEquals("No amount entered", ShadowToast.getTextOfLatestToast());
        // No activity started means the editor stayed open and nothing was saved.
        assertEquals(null, shadowOf(e).getNextStartedActivity());
    }

    @Test
    public void addFromUnchangedDuplicatesOnlyOnYes() {
        // clickRow counts records from 0, skipping the header, so 1 selects the second record:
        // Plumber, 150, Rental 2 / Expense / Lowes / BankOfAmerica.
        clickRow(log._wbvtable.getObject(), 1);
        click(log._btnaddfrom.getObject());
        editlog e = next(editlog.class);
        assertEquals("Log AddFrom", e.getTitle().toString());
        // The copied amount is shown with two decimals even though the stored value is 150.
        assertEquals("150.00", e._edtamount.getText());
        answer(NO);
        click(e._btnadd.getObject());
        // With No, the unchanged copy is not stored, so only the original Plumber record exists.
        assertEquals("1", count("Log WHERE Description = 'Plumber'"));
        answer(YES);
        click(e._btnadd.getObject());
        assertEquals("8", next(main.class)._lblcount.getText());
        // With Yes, the unchanged copy is stored as a second record with the same vendor.
        assertEquals("2", count("Log WHERE Description = 'Plumber' AND Vendor = 'Lowes'"));
    }

    @Test
    public void nothingSelectedBeepsOnLogScreenThatCameBack() {
        click(log._btnadd.getObject());
        editlog e = next(editlog.class);
        e._edtamount.getObject().setText("4");
        click(e._btnadd.getObject());
        // The three buttons are checked on this new main instance, which has no selection, not on
        // the original `log`.
        main m = next(main.class);
        int[] n = beeps();
        click(m._btnaddfrom.getObject());
        assertEquals("Please select a record", ShadowToast.getTextOfLatestToast());
        click(m._btnedit.getObject());
        assertEquals("Please select a record", ShadowToast.getTextOfLatestToast());
        click(m._btndelete.getObject());
        assertEquals("Please select a record to delete", ShadowToast.getTextOfLatestToast());
        // Each of the three refused clicks plays exactly one sound.
        assertEquals(3, n[0]);
        assertEquals(null, shadowOf(m).getNextStartedActivity());
        // 7 sample records plus 1 added; none removed.
        assertEquals("8", count("Log"));
    }

    @Test
    public void editLoadsSelectedRecordAndUpdatesIt() {
        clickRow(log._wbvtable.getObject(), 1);
        // The row id of the clicked record, used below to read that exact row back.
        long id = starter._selectedlogid;
        click(log._btnedit.getObject());
        editlog e = next(editlog.class);
        assertEquals("Log Edit", e.getTitle().toString());
        assertEquals("150.00", e._edtamount.getText());
        assertEquals("Plumber", e._edtdescription.getText());
        assertEquals("Rental 2 Expense Lowes BankOfAmerica", String.join(" ", e._spnbusiness.getSelectedItem(),
                e._spncategory.getSelectedItem(), e._spnvendor.getSelectedItem(), e._spnbank.getSelectedItem()));
        e._edtamount.getObject().setText("175");
        e._edtdescription.getObject().setText("Pipes");
        // Index 0 of the business spinner is "Art Shop", as the add test shows.
        e._spnbusiness.setSelectedIndex(0);
        click(e._btnupdate.getObject());
        // Update changes the record in place, so the count stays at 7.
        assertEquals("7", next(main.class)._lblcount.getText());
        // SQLite's || turns the REAL amount 175 into "175.0".
        assertEquals("175.0|Art Shop|Pipes", query("SELECT Amount || '|' || Business || '|' || Description FROM Log WHERE rowID = " + id)[0]);
    }

    @Test
    public void deleteAsksThenRemovesSelectedRecord() {
        // Selects the first record in the table.
        clickRow(log._wbvtable.getObject(), 0);
        answer(NO);
        click(log._btndelete.getObject());
        // No keeps the record; Yes below removes it and clears the selection label.
        assertEquals("7", log._lblcount.getText());
        answer(YES);
        click(log._btndelete.getObject());
        assertEquals("6", log._lblcount.getText());
        assertEquals("", log._lblselecteditem.getText());
    }

    @Test
    public void pickedDateIsShownAndStored() {
        click(log._btnadd.getObject());
        editlog e = next(editlog.class);
        pickDate(e, YES);
        // The date chosen by pickDate is shown in the day-month-year form used across the app.
        assertEquals("03-Feb-2020", e._lbldate.getText());
        e._edtamount.getObject().setText("9");
        click(e._btnadd.getObject());
        next(main.class);
        // Date is stored as epoch milliseconds. The amount 9 identifies the new row, and day()
        // turns its Date back into the shown form.
        assertEquals("03-Feb-2020", day(Long.parseLong(query("SELECT Date FROM Log WHERE Amount = 9")[0])));
    }

    @Test
    public void dateDialogAnsweredNoKeepsDate() {
        clickRow(log._wbvtable.getObject(), 1);
        click(log._btnedit.getObject());
        editlog e = next(editlog.class);
        String date = e._lbldate.getText();
        // The neutral button closes the date dialog without changing the label.
        pickDate(e, DialogInterface.BUTTON_NEUTRAL);
        assertEquals(date, e._lbldate.getText());
        // Nothing was changed, so Back finishes the editor without asking.
        back(e, null);
        assertTrue(e.isFinishing());
    }

    @Test
    public void backFromEditlogAsksOnlyWithChanges() {
        click(log._btnadd.getObject());
        editlog e = next(editlog.class);
        back(e, null);
        assertTrue(e.isFinishing());
        click(log._btnadd.getObject());
        e = next(editlog.class);
        e._edtamount.getObject().setText("3");
        // One edited field is enough for Back to ask. No keeps the editor open with the changes.
        back(e, NO);
        assertEquals("Do you want to lose your changes?", lastMessage());
        assertFalse(e.isFinishing());
        back(e, YES);
        assertTrue(e.isFinishing());
        next(main.class);
        // Discarding with Yes stores nothing, so the count stays at the 7 sample records.
        assertEquals("7", count("Log"));
    }

    @Test
    public void demoLimitSendsEditlogBackToLog() {
        for (int i = 0; i < 14; i++)
            starter._sql1.ExecNonQuery("INSERT INTO Log VALUES(1, 1, 'Art Shop', 'Income', 'x', '', '', '')");
        click(log._btnadd.getObject());
        Handler h = new Handler(Looper.getMainLooper());
        // Runs on the main looper and posts itself again every millisecond until the latest
        // AlertDialog is showing, then dismisses it. This way the limit message is closed whenever
        // it appears while next(...) starts the editor.
        h.post(new Runnable() {
            public void run() {
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                if (d != null && d.isShowing()) d.dismiss(); else h.postDelayed(this, 1);
            }
        });
        editlog e = next(editlog.class);
        assertTrue(lastMessage().startsWith("Too many records for Demo version."));
        // At the limit the editor finishes itself instead of taking a new record, and next returns
        // to the Log screen.
        assertTrue(e.isFinishing());
        next(main.class);
    }

    @Test
    public void viewAddsOrRemovesVendorAndBankColumns() throws Exception {
        answer(YES);
        menu(log, "View");
        assertEquals("Show All Fields?", lastMessage());
        // Yes to "Show All Fields?" adds Vendor and Bank as the last header columns; No below
        // removes them.
        assertTrue(table(log).get(0).endsWith("Vendor | Bank"));
        answer(NO);
        menu(log, "View");
        assertFalse(table(log).get(0).contains("Vendor"));
    }

    @Test
    public void statisticsCountsRecordsAndTables() throws Exception {
        answer(YES);
        menu(log, "Statistics");
        // Counts on the sample data, with the SchedC figure given in brackets for businesses and
        // categories.
        assertEquals("Records: 7\nBusinesses: 4 (3 SchedC)\nCategories: 5 (4 SchedC)\nVendors: 3\nBanks: 4", lastMessage());
        // Sets the filter directly in starter. Statistics then counts only matching records (3
        // Miles records) and marks the figure as filtered.
        starter._filterquery = " WHERE (Log.Category = 'Miles')";
        starter._filteractive = true;
        answer(YES);
        menu(log, "Statistics");
        assertTrue(lastMessage().startsWith("Records: 3 (filtered)\n"));
    }

    @Test
    public void aboutShowsVersionAndText() throws Exception {
        answer(NO);
        menu(log, "About");
        assertEquals("Version 1.2.3\n(c) 2017-2018 www.maker.example", lastMessage());
    }

    @Test
    public void exitAsksThenClosesSavesAndEndsProcess() throws Exception {
        // No to the quit question leaves the activity running and the database open.
        back(log, NO);
        assertEquals("Do you really want to quit the program ?", lastMessage());
        assertFalse(log.isFinishing());
        assertTrue(starter._sql1.getObject().isOpen());
        answer(YES);
        menu(log, "Exit");
        // Exit with Yes closes the database, writes BusinessLog.cfg in the app folder and has the
        // process killed, which ShadowProcess records.
        assertFalse(starter._sql1.getObject().isOpen());
        assertTrue(new File(starter._appfolder, "BusinessLog.cfg").exists());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void settingsSavedOnExitComeBackOnNextStart() throws Exception {
        starter._exportemail = "me@example.com";
        starter._filterselectedbusiness = 2;
        starter._filterselectedcategory = 3;
        starter._filterselecteddatebegin = 4;
        starter._filterselecteddateend = 5;
        starter._searchterm = "rent";
        starter._viewall = true;
        answer(YES);
        menu(log, "Exit");
        // Runs starter's process-globals sub before start() builds a new main. The settings
        // asserted next are read back after that restart.
        starter._process_globals();
        main m = start();
        assertEquals("me@example.com 2 3 4 5 rent", starter._exportemail + " " + starter._filterselectedbusiness + " " + starter._filterselectedcategory
                + " " + starter._filterselecteddatebegin + " " + starter._filterselecteddateend + " " + starter._searchterm);
        // The saved "view all" setting brings back the Vendor and Bank columns.
        assertTrue(table(m).get(0).endsWith("Vendor | Bank"));
    }

    @Test
    public void viewAndSearchChosenInSessionStayAfterAdd() throws Exception {
        answer(YES);
        menu(log, "Exit");
        starter._process_globals();
        main m = start();
        answer(NO);
        // No to View hides Vendor and Bank for this session; the last assertion checks that this
        // survives returning from the editor.
        menu(m, "View");
        menu(m, "Search");
        search s = next(search.class);
        s._edtsearch.getObject().setText("paint");
        click(s._btnsearch.getObject());
        // Calls main's resume sub directly after the search screen, as when the Log screen comes
        // back to the front.
        main._activity_resume();
        click(m._btnadd.getObject());
        editlog e = next(editlog.class);
        e._edtamount.getObject().setText("4");
        click(e._btnadd.getObject());
        m = next(main.class);
        // The search stays active after adding a record, which the title shows.
        assertEquals("Business Log Demo - Search ON", m.getTitle().toString());
        assertEquals("2", m._lblcount.getText());
        assertFalse(table(m).get(0).contains("Vendor"));
    }

    @Test
    public void olderDatabaseIsUpgradedAndShown() {
        // The app's database is closed and its file deleted so an older schema can be written
        // under the same name.
        starter._sql1.Close();
        File f = new File(starter._sqldatabasepath, "ScheduleC.db");
        assertTrue(f.delete());
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(f, null);
        // The old schema has Businesses and Categories without a SchedC column, no Vendors or
        // Banks tables, and a Log without Vendor and Bank columns.
        db.execSQL("CREATE TABLE Businesses( Name TEXT )");
        db.execSQL("INSERT INTO Businesses VALUES( 'Shop' )");
        db.execSQL("CREATE TABLE Categories( Name TEXT )");
        db.execSQL("INSERT INTO Categories VALUES( 'Sales' )");
        db.execSQL("CREATE TABLE Log( Date INTEGER, Amount DOUBLE, Business TEXT, Category TEXT, Description TEXT, Picture TEXT )");
        db.execSQL("INSERT INTO Log VALUES( 1500000000000, 20, 'Shop', 'Sales', 'Old sale', '' )");
        db.close();
        // Creating starter again makes it open this older file before main is built.
        Robolectric.buildService(starter.class).create();
        main m = Robolectric.buildActivity(main.class).setup().get();
        idle();
        assertEquals("1", m._lblcount.getText());
        assertTrue(table(m).get(1).contains("| 20 | Shop | Sales | Old sale"));
        // Expects "1 1 3 4 1". The old business and category rows get a null SchedC, the Vendors
        // and Banks tables are created with 3 and 4 rows, and the old record gets null Vendor and
        // Bank.
        assertEquals("1 1 3 4 1", count("Businesses WHERE SchedC IS NULL") + " " + count("Categories WHERE SchedC IS NULL") + " "
                + count("Vendors") + " " + count("Banks") + " " + count("Log WHERE Vendor IS NULL AND Bank IS NULL"));
    }
}
