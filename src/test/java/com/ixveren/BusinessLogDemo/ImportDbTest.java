/*
 * Covers the log's Import DB flow under Robolectric. The menu's prompts set
 * starter._deletedatabaseforimport and starter._deletetablesforimport and either start the
 * importdb screen or cancel. That screen lists the .csv files in the download folder, previews a
 * picked file and checks its records, writing problems to BL_Error.txt, before importing on
 * confirmation. answers() queues button clicks for the dialogs that will appear, csv() writes test
 * files, openImport builds the started screen from its intent, and importFile picks a file, clicks
 * OK and confirms. Results are checked through toasts, dialog messages, the log's count and table,
 * and the name tables.
 */
package com.ixveren.BusinessLogDemo;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ImportDbTest extends AppTest {
    /**
     * The two accepted header layouts: eight columns, and six without Vendor and Bank.
     */
    static final String HDR8 = "Date,Amount,Business,Category,Description,Vendor,Bank,Picture";
    static final String HDR6 = "Date,Amount,Business,Category,Description,Picture";

    /** Answers the coming modal dialogs in turn with these buttons. */
    static void answers(final int... buttons) {
        // Posting to the main looper lets the clicks happen while the code under test idles
        // between dialogs.
        final Handler h = new Handler(Looper.getMainLooper());
        h.post(new Runnable() {
            int next, tries;
            AlertDialog last;

            public void run() {
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                // A dialog is answered only once, tracked by identity in last, so a dialog still
                // showing on the next pass is not clicked again.
                if (d != null && d != last && d.isShowing()) {
                    last = d;
                    d.getButton(buttons[next++]).performClick();
                }
                // Polling stops once every button has been used or after 10000 tries; dialogs
                // beyond the list of buttons are left unanswered.
                if (next < buttons.length && ++tries < 10000)
                    h.post(this);
            }
        });
    }

    static File csv(String name, String... lines) throws Exception {
        File f = new File(starter._downloadpath, name);
        // Lines are joined with newlines and end with one, in UTF-8; an empty last line therefore
        // leaves a blank line before the final newline.
        Files.write(f.toPath(), (String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
        return f;
    }

    /** Menu Import DB answered with these buttons; the activity it started, or null. */
    Intent importMenu(int... buttons) throws Exception {
        answers(buttons);
        menu(log, "Import DB");
        // Returns null when the prompts cancel the import, since then no activity is started.
        return shadowOf(log).getNextStartedActivity();
    }

    /** Menu Import DB answered with these buttons (none: No, OK): the importdb screen it opened. */
    importdb openImport(int... buttons) throws Exception {
        // With no buttons given it answers No and then OK, which chooses adding the file to the
        // current database.
        Intent i = importMenu(buttons.length > 0 ? buttons : new int[] {BUTTON_NEGATIVE, BUTTON_POSITIVE});
        // Robolectric does not launch the started activity itself, so the screen is built from the
        // intent.
        importdb imp = Robolectric.buildActivity(importdb.class, i).setup().get();
        idle();
        return imp;
    }

    static void clickItem(importdb imp, int i) {
        ListView lv = imp._listview1.getObject();
        // The row view from the adapter is passed so that the click handler gets position i.
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
        idle();
    }

    static List<Object> items(importdb imp) {
        ListView lv = imp._listview1.getObject();
        Object[] a = new Object[lv.getAdapter().getCount()];
        for (int i = 0; i < a.length; i++)
            a[i] = lv.getAdapter().getItem(i).toString();
        return Arrays.asList(a);
    }

    static String names(String table) {
        // Arrays.toString gives "[a, b]", the form the asserts use.
        return Arrays.toString(query("SELECT Name FROM " + table + " ORDER BY Name"));
    }

    /** Picks the file at this list index, clicks OK and answers Yes to "looks good". */
    static void importFile(importdb imp, int index) {
        clickItem(imp, index);
        answers(BUTTON_POSITIVE);
        click(imp._btnok.getObject());
        idle();
    }

    @Test
    public void promptsSetEraseFlags() throws Exception {
        // Neutral on the first prompt cancels at once, and neutral on the third cancels after two
        // Yes answers without setting the erase flag.
        assertNull(importMenu(BUTTON_NEUTRAL));
        assertEquals("Operation Cancelled", ShadowToast.getTextOfLatestToast());
        assertNull(importMenu(BUTTON_POSITIVE, BUTTON_POSITIVE, BUTTON_NEUTRAL));
        assertEquals("Operation Cancelled", ShadowToast.getTextOfLatestToast());
        assertFalse(starter._deletedatabaseforimport);

        // Yes, Yes, No starts importdb set to erase the database but not the tables.
        assertEquals(importdb.class.getName(), importMenu(BUTTON_POSITIVE, BUTTON_POSITIVE, BUTTON_NEGATIVE).getComponent().getClassName());
        assertTrue(starter._deletedatabaseforimport);
        assertFalse(starter._deletetablesforimport);
        // Four Yes answers set both erase flags.
        importMenu(BUTTON_POSITIVE, BUTTON_POSITIVE, BUTTON_POSITIVE, BUTTON_POSITIVE);
        assertTrue(starter._deletedatabaseforimport && starter._deletetablesforimport);
        // No and then OK leave both flags off and tell the user the file will be added.
        Intent i = importMenu(BUTTON_NEGATIVE, BUTTON_POSITIVE);
        assertEquals("Imported Database will be added to current database", lastMessage());
        assertFalse(starter._deletedatabaseforimport || starter._deletetablesforimport);
        assertEquals(importdb.class.getName(), i.getComponent().getClassName());
    }

    @Test
    public void listsCsvFilesOrExitsWhenNone() throws Exception {
        openImport();
        assertEquals("No database (*.csv) found, exiting", ShadowToast.getTextOfLatestToast());
        // With no .csv file the screen exits back to the log, so the test takes the new log
        // screen.
        log = next(main.class);

        File f = csv("a.csv", HDR6);
        // The .txt file is not listed because only *.csv files are shown.
        csv("b.txt", HDR6);
        importdb imp = openImport();
        String date = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(f.lastModified());
        // Each item is the file name, a newline, the modified date as dd-MMM-yyyy, two spaces and
        // the size in bytes.
        assertEquals(Arrays.asList("a.csv\n" + date + "  Size: " + f.length()), items(imp));
    }

    @Test
    public void fileShowsLinesCancelAndBackReturnToListOtherHeaderExits() throws Exception {
        csv("good.csv", HDR8, "05-Mar-2021,12.5,Shop,Income,Sale,V1,B1,a.jpg");
        csv("notes.csv", "Name,Phone", "Bob,555");
        importdb imp = openImport();
        clickItem(imp, 0);
        // The label shows the name and the size in kB: header and record are 62 + 46 = 108 bytes,
        // shown as 0.1kB.
        assertEquals("  good.csv (0.1kB)", imp._lbldatabase.getText());
        // The preview shows the header as item 0 and each record with its fields joined by ", ".
        assertEquals("05-Mar-2021, 12.5, Shop, Income, Sale, V1, B1, a.jpg", items(imp).get(1));
        click(imp._btncancel.getObject());
        // Cancel goes back to the list of both files; the back key below does the same.
        assertEquals(2, items(imp).size());
        clickItem(imp, 0);
        imp.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(items(imp).get(1).toString().startsWith("notes.csv\n"));

        // The answer for the "not a database backup" message is queued before notes.csv is picked.
        answers(BUTTON_POSITIVE);
        clickItem(imp, 1);
        assertEquals("File is not a database backup, exiting", lastMessage());
        next(main.class);
        // After that exit the import screen lists both files again, so nothing was moved or
        // deleted.
        assertEquals(2, items(openImport()).size());
    }

    @Test
    public void cancelledImportChangesNothing() throws Exception {
        csv("good.csv", HDR8, "05-Mar-2021,12.5,Shop,Income,Sale,V1,B1,a.jpg");
        importdb imp = openImport();
        clickItem(imp, 0);
        // No on the confirmation leaves the database untouched, so the log still counts all 7
        // sample records.
        answers(BUTTON_NEGATIVE);
        click(imp._btnok.getObject());
        assertEquals("Import Cancelled, no changes to database or tables", ShadowToast.getTextOfLatestToast());
        assertEquals("7", next(main.class)._lblcount.getText());
    }

    @Test
    public void fileWithErrorsIsNotImported() throws Exception {
        // Record 1 has an impossible date, record 2 a text amount, record 3 an empty business
        // (empty vendor, bank and picture pass), record 4 an empty category and a .gif picture,
        // and the final empty line is too short.
        csv("bad.csv", HDR8, "31-Feb-2021,5,Shop,Income,x,V,B,a.jpg", "05-Mar-2021,five,Shop,Income,x,V,B,a.jpg",
                "05-Mar-2021,5,,Income,x,,,", "05-Mar-2021,5,Shop,,x,V,B,a.gif", "");
        importFile(openImport(), 0);
        assertEquals("Error while checking database, check BL_Error.txt in Download folder", ShadowToast.getTextOfLatestToast());
        // One record can give more than one error, and the short line's error has no record
        // number.
        assertEquals(Arrays.asList("Wrong date in record 1", "Value field is not number in record 2",
                "Business field is empty in record 3", "Category field is empty in record 4",
                "Picture field does not contain .jpg or .png filename in record 4",
                "File is not in proper format (not enough data fields)"),
                Files.readAllLines(new File(starter._downloadpath, "BL_Error.txt").toPath()));
        // A file with errors is not imported, so the log keeps its 7 records.
        assertEquals("7", next(main.class)._lblcount.getText());
    }

    @Test
    public void goodEightColumnFileReplacesLogAndTables() throws Exception {
        // The quoted description keeps its comma inside one field, "Sale, big".
        csv("good.csv", HDR8, "05-Mar-2021,12.5,Shop,Income,\"Sale, big\",V1,B1,a.jpg",
                "06-Mar-2021,3,Shop,Fuel,Gas,,B1,");
        // Four Yes answers erase the database and the tables before importing.
        importFile(openImport(BUTTON_POSITIVE, BUTTON_POSITIVE, BUTTON_POSITIVE, BUTTON_POSITIVE), 0);
        assertEquals("Database looks good, 2 records, OK to import?", lastMessage());
        main m = next(main.class);
        assertEquals("2", m._lblcount.getText());
        List<String> rows = table(m);
        // The log table shows date, amount, business, category, description and picture, newest
        // first.
        assertEquals("06-Mar-2021 | 3 | Shop | Fuel | Gas | ", rows.get(1));
        assertEquals("05-Mar-2021 | 12.5 | Shop | Income | Sale, big | a.jpg", rows.get(2));
        assertEquals("[Shop]", names("Businesses"));
        // Fuel from the file appears next to the five existing category names.
        assertEquals("[Cost Of Goods, Expense, Fuel, Hours, Income, Miles]", names("Categories"));
        // Vendors and banks hold the file's names plus N/A; the empty vendor of the second record
        // appears as an empty name.
        assertEquals("[, N/A, V1]", names("Vendors"));
        assertEquals("[B1, N/A]", names("Banks"));
    }

    @Test
    public void goodSixColumnFileIsAddedToLogAndTablesOnce() throws Exception {
        csv("six.csv", HDR6, "07-Mar-2021,40,New Biz,Expense,Paper,p.png", "08-Mar-2021,5,Art Shop,Miles,Trip,");
        importFile(openImport(), 0);
        assertEquals("Database looks good, 2 records, OK to import?", lastMessage());
        assertEquals("Import Completed Successfully", ShadowToast.getTextOfLatestToast());
        main m = next(main.class);
        // Added mode keeps the 7 sample records, giving 9.
        assertEquals("9", m._lblcount.getText());
        // A six-column record is stored with an empty vendor.
        assertEquals("1", query("SELECT COUNT(*) FROM Log WHERE Business = 'New Biz' AND Picture = 'p.png' AND Vendor = ''")[0]);
        // New Biz is added once, and Art Shop, already present, is not added again.
        assertEquals("[Art Shop, New Biz, Personal, Rental 1, Rental 2]", names("Businesses"));
        assertEquals("[Cost Of Goods, Expense, Hours, Income, Miles]", names("Categories"));
    }
}
