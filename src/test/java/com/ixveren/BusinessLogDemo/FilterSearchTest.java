/*
 * Drives the log screen's Filter and Search screens under Robolectric and checks what each leaves
 * behind: the log's title, its record count label, its table rows and the starter fields that hold
 * the filter and search state. Each test opens a screen from the log menu with openFilter or
 * openSearch, sets its widgets, clicks apply, search or clear, and then calls resume. resume
 * requires the screen to be finishing, runs the log's resume handler and idles so that the log
 * redraws with the new state.
 */
package com.ixveren.BusinessLogDemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FilterSearchTest extends AppTest {
    /** Log comes back to the front after the screen on top of it finished. */
    private void resume(android.app.Activity finished) throws Exception {
        assertTrue(finished.isFinishing());
        // The log is resumed through its handler directly rather than by a lifecycle controller.
        main._activity_resume();
        idle();
    }

    private filter openFilter() throws Exception {
        menu(log, "Filter");
        return next(filter.class);
    }

    private search openSearch() throws Exception {
        menu(log, "Search");
        return next(search.class);
    }

    @Test
    public void filterOnBusinessShowsOnlyItsRecords() throws Exception {
        filter f = openFilter();
        assertEquals("All", f._spnbusiness.getSelectedItem());
        // Spinner position 1 is the business with rowID 1 in Businesses, which the built query
        // refers to instead of the name.
        f._spnbusiness.getObject().setSelection(1);
        f._chkalldates.getObject().setChecked(true);
        click(f._btnapply.getObject());
        assertEquals(" WHERE (Log.Business IN (SELECT Name FROM Businesses WHERE rowID = 1))", starter._filterquery);
        resume(f);
        assertEquals("Business Log Demo - Filter ON", log.getTitle().toString());
        // Three sample records belong to Art Shop; table row 0 is the header, so rows 1 to 3 are
        // checked.
        assertEquals("3", log._lblcount.getText());
        for (String row : table(log).subList(1, 4))
            assertTrue(row, row.contains("| Art Shop |"));
        // The answer for the Statistics dialog is set up before the menu opens it.
        answer(DialogInterface.BUTTON_POSITIVE);
        menu(log, "Statistics");
        assertTrue(shadowOf((android.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString()
                .startsWith("Records: 3 (filtered)"));
    }

    @Test
    public void filterOnMonthWithOrBetweenBusinessAndCategory() throws Exception {
        // 120 days back puts the added rows in an earlier month than the sample records, which are
        // at most about 7.3 days old.
        long old = System.currentTimeMillis() - 120L * 86400000L;
        starter._sql1.getObject().execSQL("INSERT INTO Log VALUES(?, 80, 'Rental 2', 'Expense', 'Old repair', '', '', '')", new Object[] {old});
        starter._sql1.getObject().execSQL("INSERT INTO Log VALUES(?, 3, 'Personal', 'Hours', 'Old hours', '', '', '')", new Object[] {old});
        // With Rental 2 OR Hours in that month, the repair (Rental 2) and the hours (Hours) match
        // and the Art Shop paint row does not, giving a count of 2.
        starter._sql1.getObject().execSQL("INSERT INTO Log VALUES(?, 9, 'Art Shop', 'Expense', 'Old paint', '', '', '')", new Object[] {old});
        filter f = openFilter();
        f._spnbusiness.getObject().setSelection(3);
        f._spncategory.getObject().setSelection(2);
        // Operator position 1 is the OR named in the test; positions 3 and 2 of the other spinners
        // are confirmed by the asserts below.
        f._spnoperator.getObject().setSelection(1);
        // Both date spinners are at position 0, which the reopened filter shows is the month of
        // the old rows.
        f._spndatebegin.getObject().setSelection(0);
        f._spndateend.getObject().setSelection(0);
        f._chkalldates.getObject().setChecked(false);
        assertEquals("Rental 2", f._spnbusiness.getSelectedItem());
        assertEquals("Hours", f._spncategory.getSelectedItem());
        click(f._btnapply.getObject());
        resume(f);
        assertEquals("Business Log Demo - Filter ON", log.getTitle().toString());
        assertEquals("2", log._lblcount.getText());
        String table = table(log).toString();
        assertTrue(table, table.contains("Old repair") && table.contains("Old hours"));
        f = openFilter();
        // Locale.US gives an English month name such as "Jan 2024", matching the spinner items.
        String month = new SimpleDateFormat("MMM yyyy", Locale.US).format(new Date(old));
        assertEquals(month + " " + month, f._spndatebegin.getSelectedItem() + " " + f._spndateend.getSelectedItem());
    }

    @Test
    public void filterClearShowsAllAgain() throws Exception {
        filter f = openFilter();
        // Position 2 is Rental 1, which has two sample records.
        f._spnbusiness.getObject().setSelection(2);
        f._chkalldates.getObject().setChecked(true);
        click(f._btnapply.getObject());
        resume(f);
        assertEquals("2", log._lblcount.getText());
        f = openFilter();
        // The filter screen reopens with the applied business still selected.
        assertEquals("Rental 1", f._spnbusiness.getSelectedItem());
        click(f._btnclear.getObject());
        resume(f);
        assertFalse(starter._filteractive);
        assertEquals("Business Log Demo", log.getTitle().toString());
        assertEquals("7", log._lblcount.getText());
    }

    @Test
    public void searchShowsRecordsWhoseDescriptionHasTheTerm() throws Exception {
        search s = openSearch();
        // Search matches descriptions: two contain "painting", shown newest first, so "Sold
        // painting" comes before "Bought painting".
        s._edtsearch.getObject().setText("painting");
        click(s._btnsearch.getObject());
        resume(s);
        assertEquals("Business Log Demo - Search ON", log.getTitle().toString());
        assertEquals("2", log._lblcount.getText());
        List<String> rows = table(log);
        assertEquals(3, rows.size());
        assertTrue(rows.get(1).contains("Sold painting") && rows.get(2).contains("Bought painting"));
    }

    @Test
    public void searchWithEmptyTermChangesNothing() throws Exception {
        search s = openSearch();
        // A term of spaces only counts as empty: a toast shows, the screen stays open and search
        // stays off.
        s._edtsearch.getObject().setText("  ");
        click(s._btnsearch.getObject());
        assertEquals("No search term entered", ShadowToast.getTextOfLatestToast());
        assertFalse(s.isFinishing());
        assertFalse(starter._searchenabled);
    }

    @Test
    public void searchClearShowsAllAgain() throws Exception {
        search s = openSearch();
        // Only the description "March rent" contains "rent"; the business names starting with
        // "Rental" are not counted.
        s._edtsearch.getObject().setText("rent");
        click(s._btnsearch.getObject());
        resume(s);
        assertEquals("1", log._lblcount.getText());
        s = openSearch();
        // The search screen reopens with the previous term in its field.
        assertEquals("rent", s._edtsearch.getText());
        click(s._btnclear.getObject());
        resume(s);
        assertEquals("Business Log Demo", log.getTitle().toString());
        assertEquals("7", log._lblcount.getText());
    }
}
