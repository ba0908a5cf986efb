/*
 * Drives the log screen's Export DB and Export Schedule C menus under Robolectric and checks the
 * CSV and XLS files written to starter._downloadpath against rows rebuilt from LOG. Each test goes
 * through export(): it prepares the file-type answer, queues answerLater for the e-mail dialog
 * when an address is given, opens the menu and idles so that the queued answers and the export
 * run. answerLater records what the dialog showed in seen, which tests read afterwards. dbRow,
 * schedRow and row turn expected records and sheet rows into comma-joined text so that whole lines
 * can be compared.
 */
package com.ixveren.BusinessLogDemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.TreeSet;

import jxl.FormulaCell;
import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;

public class ExportTest extends AppTest {
    /**
     * The file-type dialog maps XLS to the positive button and CSV to the negative one; the e-mail
     * dialog maps YES to positive and NO to neutral, so XLS and YES share a value.
     */
    static final int XLS = DialogInterface.BUTTON_POSITIVE, CSV = DialogInterface.BUTTON_NEGATIVE;
    static final int YES = DialogInterface.BUTTON_POSITIVE, NO = DialogInterface.BUTTON_NEUTRAL;
    static final String DB = "Export DB", SCHEDC = "Export Schedule C";
    /** The sample records, newest first: age in ms, amount, business, category, description, vendor, bank. */
    static final String[][] LOG = {
        {"130000000", "450", "Rental 1", "Income", "March rent", "", "CitiBank"},
        {"150000000", "150", "Rental 2", "Expense", "Plumber", "Lowes", "BankOfAmerica"},
        {"259200000", "45", "Art Shop", "Miles", "Delivery", "Home Depot", "CitiBank"},
        {"345600000", "250.43", "Art Shop", "Income", "Sold painting", "", "BankOfAmerica"},
        {"445600000", "25", "Rental 2", "Miles", "Look at leaky faucet", "", ""},
        {"545600000", "150", "Art Shop", "Cost Of Goods", "Bought painting", "Home Depot", "CitiBank"},
        {"632000000", "15", "Rental 1", "Miles", "Show prospective tenants", "", ""}};
    /**
     * The Schedule C amount columns in header order, as "business|category"; schedRow finds a
     * record's column by indexOf, so a record whose pair is not listed gets -1 and the array store
     * throws.
     */
    static final List<String> PAIRS = Arrays.asList("Art Shop|Cost Of Goods", "Art Shop|Income", "Art Shop|Miles",
            "Rental 1|Income", "Rental 1|Miles", "Rental 2|Expense", "Rental 2|Miles");
    /** The message and the prefilled text of the dialog answered by answerLater. */
    final String[] seen = new String[2];

    /** Answers the dialog whose message starts so once it shows, typing text into its field if it has one. */
    void answerLater(final String message, final String text, final int button) {
        // Posting to the main looper means the runnable only runs while the test idles, after the
        // menu call has put the dialog on screen.
        final Handler h = new Handler(Looper.getMainLooper());
        // The runnable re-posts itself until a showing dialog matches, up to 10000 tries, and then
        // stops without failing; once it clicks a button it stops re-posting.
        h.post(new Runnable() {
            int tries;
            public void run() {
                AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
                // The match is on the message prefix only, so a message with text appended after
                // the prefix still matches.
                if (d != null && d.isShowing() && shadowOf(d).getMessage().toString().startsWith(message)) {
                    seen[0] = shadowOf(d).getMessage().toString();
                    // Only a dialog whose view is an EditText fills seen[1] and receives the text;
                    // for other dialogs seen[1] keeps its earlier value.
                    if (shadowOf(d).getView() instanceof EditText) {
                        EditText t = (EditText) shadowOf(d).getView();
                        seen[1] = t.getText().toString();
                        t.setText(text);
                    }
                    // The button is clicked after setText so that the dialog's handler reads the
                    // typed address.
                    d.getButton(button).performClick();
                } else if (++tries < 10000) {
                    h.post(this);
                }
            }
        });
    }

    /** Picks the file type, answers the e-mail dialog (when address is not null) and lets the export run. */
    void export(String menu, int type, String address, int button) throws Exception {
        // Both answers are set up before the menu call because the dialogs appear while the menu
        // item is handled; a null address means no e-mail dialog is expected, as when the export
        // is cancelled or nothing matches.
        answer(type);
        if (address != null)
            answerLater("Enter email address", address, button);
        menu(log, menu);
        idle();
    }

    static File file(String name) {
        // Exports are written to starter._downloadpath, so every expected file is resolved there.
        return new File(starter._downloadpath, name);
    }

    static List<String> csv(String name) throws Exception {
        return Files.readAllLines(file(name).toPath());
    }

    static String date(String[] r) {
        // LOG keeps each record's age in ms; subtracting it from now gives the record's time,
        // which day() formats, e.g. "130000000" is 36.1 hours before now.
        return day(System.currentTimeMillis() - Long.parseLong(r[0]));
    }

    /** A sheet row as comma-joined text, numbers with two decimals. */
    static String row(Sheet s, int r) {
        StringBuilder b = new StringBuilder();
        for (int c = 0; c < s.getColumns(); c++) {
            jxl.Cell cell = s.getCell(c, r);
            // Number cells are read as doubles and formatted with two decimals, e.g. 450 becomes
            // "450.00"; other cells, including empty ones, use their text contents.
            b.append(c > 0 ? "," : "").append(cell instanceof NumberCell
                    ? twoDecimals(String.valueOf(((NumberCell) cell).getValue())) : cell.getContents());
        }
        return b.toString();
    }

    static String twoDecimals(String amount) {
        // Locale.US keeps the dot as the decimal separator: "45" gives "45.00" and "250.43" stays
        // "250.43".
        return String.format(Locale.US, "%.2f", Double.parseDouble(amount));
    }

    /** Export DB's record line: amount as the database gives it (CSV) or with two decimals (XLS). */
    static String dbRow(String[] r, boolean xls) {
        // CSV keeps the amount as written in LOG ("150"), XLS has it as "150.00".
        String amount = xls ? twoDecimals(r[1]) : r[1];
        // Columns 2 to 6 are business, category, description, vendor and bank; the trailing comma
        // is the empty Picture column, e.g. LOG[1] in CSV ends ",150,Rental
        // 2,Expense,Plumber,Lowes,BankOfAmerica,".
        return date(r) + "," + amount + "," + String.join(",", Arrays.copyOfRange(r, 2, 7)) + ",";
    }

    /** Schedule C's record line: the amount under the record's own business-category column. */
    static String schedRow(String[] r) {
        String[] cells = new String[PAIRS.size()];
        Arrays.fill(cells, "");
        // Only the record's own pair column holds the amount, e.g. LOG[2] "Art Shop|Miles" is
        // index 2, giving ",,45.00,,,," before the description.
        cells[PAIRS.indexOf(r[2] + "|" + r[3])] = twoDecimals(r[1]);
        return date(r) + "," + String.join(",", cells) + "," + r[4] + "," + r[5] + "," + r[6] + ",";
    }

    @Test
    public void exportDbCsvWritesEveryRecordNewestFirst() throws Exception {
        // An empty address is typed into the e-mail dialog, which makes the export end without
        // sending mail (see emailEmptyAddressCancels).
        export(DB, CSV, "", YES);
        List<String> lines = csv("BusinessLog.csv");
        assertEquals("Date,Amount,Business,Category,Description,Vendor,Bank,Picture", lines.get(0));
        // One header line plus one line per record, in LOG's newest-first order.
        assertEquals(LOG.length + 1, lines.size());
        for (int i = 0; i < LOG.length; i++)
            assertEquals(dbRow(LOG[i], false), lines.get(i + 1));
    }

    @Test
    public void exportDbXlsWritesHeaderAndRecords() throws Exception {
        export(DB, XLS, "", YES);
        Sheet s = Workbook.getWorkbook(file("BusinessLog.xls")).getSheet(0);
        assertEquals("Date,Amount,Business,Category,Description,Vendor,Bank,Picture", row(s, 0));
        // getRows counts the header row as well.
        assertEquals(LOG.length + 1, s.getRows());
        for (int i = 0; i < LOG.length; i++)
            assertEquals(dbRow(LOG[i], true), row(s, i + 1));
    }

    @Test
    public void exportDbCancelWritesNothing() throws Exception {
        // Neutral on the file-type dialog cancels, so no e-mail dialog follows and no file of
        // either type may exist.
        export(DB, DialogInterface.BUTTON_NEUTRAL, null, 0);
        assertFalse(file("BusinessLog.csv").exists());
        assertFalse(file("BusinessLog.xls").exists());
    }

    @Test
    public void exportDbKeepsToTheFilterAndSaysWhenNothingMatches() throws Exception {
        filterBusiness("Art Shop");
        export(DB, CSV, "", YES);
        List<String> lines = csv("BusinessLog.csv");
        // Only LOG[2], LOG[3] and LOG[5] are Art Shop records; the header is compared with itself
        // because only the body matters here.
        assertEquals(Arrays.asList(lines.get(0), dbRow(LOG[2], false), dbRow(LOG[3], false), dbRow(LOG[5], false)), lines);
        // Deleting the first file makes the later exists() check depend on the second export
        // alone.
        file("BusinessLog.csv").delete();
        // No LOG record belongs to Personal, so the export finds nothing and shows a toast instead
        // of the e-mail dialog.
        filterBusiness("Personal");
        export(DB, CSV, null, 0);
        assertEquals("No records found", ShadowToast.getTextOfLatestToast());
        assertFalse(file("BusinessLog.csv").exists());
    }

    void filterBusiness(String name) throws Exception {
        menu(log, "Filter");
        filter f = next(filter.class);
        android.widget.Spinner sp = f._spnbusiness.getObject();
        // The business is picked by its spinner text; if no item matches, the selection is left as
        // it was.
        for (int i = 0; i < sp.getCount(); i++)
            if (sp.getItemAtPosition(i).equals(name))
                sp.setSelection(i);
        // All dates are ticked so that no record is dropped by the date range.
        f._chkalldates.getObject().setChecked(true);
        click(f._btnapply.getObject());
    }

    @Test
    public void exportScheduleCCsvPivotsAmountsByPair() throws Exception {
        export(SCHEDC, CSV, "", YES);
        List<String> lines = csv("ScheduleC.csv");
        List<String> hdr = new ArrayList<String>();
        // The CSV header writes each pair as "business - category", while the XLS header uses "/".
        for (String p : PAIRS)
            hdr.add(p.replace("|", " - "));
        assertEquals("Date," + String.join(",", hdr) + ",Description,Vendor,Bank,Picture", lines.get(0));
        assertEquals(LOG.length + 1, lines.size());
        for (int i = 0; i < LOG.length; i++)
            assertEquals(schedRow(LOG[i]), lines.get(i + 1));
    }

    @Test
    public void exportScheduleCXlsAddsTotals() throws Exception {
        export(SCHEDC, XLS, "", YES);
        Sheet s = Workbook.getWorkbook(file("ScheduleC.xls")).getSheet(0);
        assertEquals("Date," + String.join(",", PAIRS).replace("|", "/") + ",Description,Vendor,Bank,Picture", row(s, 0));
        for (int i = 0; i < LOG.length; i++)
            assertEquals(schedRow(LOG[i]), row(s, i + 1));
        // Sheet rows are header 0, records 1 to 7, an empty row 8 and the "Totals" row 9.
        assertEquals("Totals", s.getCell(0, LOG.length + 2).getContents());
        for (int c = 1; c <= PAIRS.size(); c++) {
            // Column index c becomes a letter ('A' + 1 is 'B'), so the check expects SUM(B2:B8),
            // the records' rows in spreadsheet numbering; a single letter holds only while there
            // are fewer than 26 columns.
            String col = String.valueOf((char) ('A' + c));
            assertEquals("SUM(" + col + "2:" + col + (LOG.length + 1) + ")", ((FormulaCell) s.getCell(c, LOG.length + 2)).getFormula());
        }
    }

    @Test
    public void emailYesSavesAddressAndSendsFile() throws Exception {
        // The saved address must show up as the dialog's prefilled text, which answerLater stores
        // in seen[1].
        starter._exportemail = "old@mail.com";
        export(DB, CSV, "me@mail.com", YES);
        assertEquals("old@mail.com", seen[1]);
        Properties cfg = new Properties();
        // The typed address is kept in BusinessLog.cfg in the app folder under the key
        // ExportEmail.
        cfg.load(new FileInputStream(new File(starter._appfolder, "BusinessLog.cfg")));
        assertEquals("me@mail.com", cfg.getProperty("ExportEmail"));
        // The mail is a send intent with the exported file as its stream and the file name as its
        // subject.
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("me@mail.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("BusinessLog.csv", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(Uri.fromFile(file("BusinessLog.csv")), mail.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void exportDbCsvComesBackWholeThroughImportDb() throws Exception {
        List<String> before = table(log);
        export(DB, CSV, "", YES);
        // Yes, Yes, No for the Import DB prompts is the choice that sets only
        // starter._deletedatabaseforimport, so the import replaces the records instead of adding
        // to them.
        ImportDbTest.answers(YES, YES, DialogInterface.BUTTON_NEGATIVE);
        menu(log, "Import DB");
        importdb im = next(importdb.class);
        android.widget.ListView files = im._listview1.getObject();
        // The exported BusinessLog.csv is the first entry in the import list.
        files.performItemClick(null, 0, 0);
        // The import's confirmation dialog is answered only after OK, and its message lands in
        // seen[0].
        answerLater("Database looks good", null, DialogInterface.BUTTON_POSITIVE);
        click(im._btnok.getObject());
        idle();
        assertEquals("Database looks good, 7 records, OK to import?", seen[0]);
        assertEquals("Import Completed Successfully", ShadowToast.getTextOfLatestToast());
        List<String> after = table(next(main.class));
        // Rows are compared as sets so that their order does not matter, and also by size so that
        // a doubled row lost in the set still fails.
        assertEquals(new TreeSet<String>(before), new TreeSet<String>(after));
        assertEquals(before.size(), after.size());
    }

    @Test
    public void emailEmptyAddressCancels() throws Exception {
        // With an empty address the mail step is cancelled with a toast and no activity starts.
        export(SCHEDC, CSV, "", YES);
        assertEquals("No email, cancelled", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void emailNoEndsWithoutMail() throws Exception {
        // Answering No ends the export without an activity, and starter._exportemail is still
        // empty afterwards.
        export(SCHEDC, CSV, "me@mail.com", NO);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("", starter._exportemail);
    }
}
