/*
 * Tests the four name lists (businesses, categories, vendors, banks) reached from the log menu,
 * and their editor screens, under Robolectric. list() opens a list and keeps its
 * ActivityController so that save() can pause and stop the list while an editor is in front and
 * restart and resume it afterwards, at which point the list shows the changes. Lists are checked
 * through shown(), which reads the table's rows without the header; business and category rows end
 * in " | *" when Schedule C is ticked and " | " when it is not. Other tests move rows up and down,
 * delete with and without a selection, and check the Exit prompt.
 */
package com.ixveren.BusinessLogDemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import anywheresoftware.b4a.objects.WebViewWrapper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListScreensTest extends AppTest {
    /** The rows the list shows, without the header. */
    private static String shown(WebViewWrapper w) {
        // Row 0 of the table is the header.
        List<String> r = rows(html(w.getObject()));
        return r.subList(1, r.size()).toString();
    }

    /** Opens a list from Log's menu, keeping its lifecycle so that it can be resumed. */
    private <T extends Activity> ActivityController<T> list(String title, Class<T> cls) throws Exception {
        menu(log, title);
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        // setup runs create, start and resume, so the list is drawn before the test acts on it.
        ActivityController<T> c = Robolectric.buildActivity(cls, i).setup();
        idle();
        return c;
    }

    /**
     * Clicks Add or Edit on the list, types the name (and ticks Schedule C or not), saves, and when
     * the editor closes resumes the list. Returns what the editor showed before typing.
     */
    private static String save(ActivityController<?> l, View button, Class<? extends Activity> cls, String name, Boolean schedC) throws Exception {
        click(button);
        // The list is paused and stopped while the editor is in front, as when one screen covers
        // another.
        l.pause().stop();
        Activity e = next(cls);
        android.widget.EditText n = (android.widget.EditText) e.findViewById(R.id.edtname);
        android.widget.CheckBox c = (android.widget.CheckBox) e.findViewById(R.id.chkschedc);
        // Records the editor's starting state: the name, plus "|*" or "|" when it has a Schedule C
        // box, e.g. "Miles|*".
        String before = n.getText() + (c == null ? "" : c.isChecked() ? "|*" : "|");
        n.setText(name);
        if (schedC != null)
            c.setChecked(schedC);
        click(e.findViewById(R.id.btnsave));
        // The list is resumed only if the editor finished; an editor that refused the save leaves
        // the list stopped.
        if (e.isFinishing()) {
            l.restart().start().resume();
            idle();
        }
        return before;
    }

    @Test
    public void menusAndBackMoveBetweenListsAndLog() throws Exception {
        menu(log, "Businesses");
        businesses b = next(businesses.class);
        assertEquals("Business Log - Businesses", b.getTitle().toString());
        // Lists appear in their stored order rather than alphabetically.
        assertEquals("[Art Shop | *, Rental 1 | *, Rental 2 | *, Personal | ]", shown(b._wbvtable));
        menu(b, "Categories");
        categories c = next(categories.class);
        assertEquals("Business Log - Categories", c.getTitle().toString());
        assertEquals("[Miles | *, Hours | , Income | *, Cost Of Goods | *, Expense | *]", shown(c._wbvtable));
        menu(c, "Vendors");
        vendors v = next(vendors.class);
        assertEquals("Business Log - Vendors", v.getTitle().toString());
        assertEquals("[N/A, Lowes, Home Depot]", shown(v._wbvtable));
        menu(v, "Banks");
        banks k = next(banks.class);
        assertEquals("Business Log - Banks", k.getTitle().toString());
        assertEquals("[N/A, Cash, BankOfAmerica, CitiBank]", shown(k._wbvtable));
        menu(k, "Log");
        next(main.class);
        menu(log, "Businesses");
        b = next(businesses.class);
        // Back from a list returns to the log, and every list opened before it has finished.
        back(b);
        next(main.class);
        assertTrue(c.isFinishing() && v.isFinishing() && k.isFinishing() && b.isFinishing());
    }

    @Test
    public void exitAsksThenQuits() throws Exception {
        menu(log, "Categories");
        categories c = next(categories.class);
        // No on the Exit question leaves the process running; Yes kills it.
        answer(DialogInterface.BUTTON_NEGATIVE);
        menu(c, "Exit");
        assertEquals(false, ShadowProcess.wasKilled(android.os.Process.myPid()));
        answer(DialogInterface.BUTTON_POSITIVE);
        menu(c, "Exit");
        assertEquals(true, ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void selectShowsNameAndMoveButtons() throws Exception {
        banks k = list("Banks", banks.class).get();
        // The move buttons stay invisible until a row is selected.
        assertEquals(View.INVISIBLE, k._btnup.getObject().getVisibility());
        // clickRow counts rows without the header, so index 2 is BankOfAmerica after N/A and Cash.
        clickRow(k._wbvtable.getObject(), 2);
        assertEquals("BankOfAmerica", k._lblselecteditem.getText());
        assertEquals(View.VISIBLE, k._btnup.getObject().getVisibility());
        assertEquals(View.VISIBLE, k._btndown.getObject().getVisibility());
    }

    @Test
    public void upAndDownAfterDeleteMoveSelectedRowInEveryList() throws Exception {
        for (Class<? extends Activity> cls : List.of(businesses.class, categories.class, vendors.class, banks.class)) {
            // The menu title is the class name with a capital first letter, e.g. "banks" gives
            // "Banks".
            Activity a = list(cls.getSimpleName().substring(0, 1).toUpperCase() + cls.getSimpleName().substring(1), cls).get();
            android.webkit.WebView table = a.findViewById(R.id.wbvtable);
            clickRow(table, 0);
            answer(DialogInterface.BUTTON_POSITIVE);
            // Row 0 is deleted with Yes answered, and the remaining rows are the starting point.
            click(a.findViewById(R.id.btndelete));
            List<String> rows = rows(html(table));
            // n is the index of the last row in rows, which includes the header; moved is rows
            // with the last two rows swapped.
            int n = rows.size() - 1;
            List<String> moved = new ArrayList<String>(rows);
            Collections.swap(moved, n - 1, n);
            // clickRow does not count the header, so index n - 1 selects the last row.
            clickRow(table, n - 1);
            click(a.findViewById(R.id.btnup));
            assertEquals(cls.getSimpleName(), moved, rows(html(table)));
            click(a.findViewById(R.id.btndown));
            assertEquals(cls.getSimpleName(), rows, rows(html(table)));
            // A second Down leaves the last row in place, and the selection stays on the moved
            // row, so Up swaps it again.
            click(a.findViewById(R.id.btndown));
            assertEquals(cls.getSimpleName(), rows, rows(html(table)));
            click(a.findViewById(R.id.btnup));
            assertEquals(cls.getSimpleName(), moved, rows(html(table)));
        }
    }

    @Test
    public void deleteWithoutSelectionBeepsAndAsksForOne() throws Exception {
        final int[] beeps = {0};
        // Beeps are counted through the audio data written to AudioTrack.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> beeps[0]++);
        vendors v = list("Vendors", vendors.class).get();
        click(v._btndelete.getObject());
        assertEquals(1, beeps[0]);
        assertEquals("Please select a record", ShadowToast.getTextOfLatestToast());
        assertEquals("[N/A, Lowes, Home Depot]", shown(v._wbvtable));
    }

    @Test
    public void deleteSchedCBusinessAsksStrongerQuestion() throws Exception {
        businesses b = list("Businesses", businesses.class).get();
        // Row 0 is Art Shop, which has Schedule C ticked, so the delete asks the stronger
        // question; after Yes the row is gone and the selection label is empty.
        clickRow(b._wbvtable.getObject(), 0);
        answer(DialogInterface.BUTTON_POSITIVE);
        click(b._btndelete.getObject());
        assertEquals("This business has Schedule C selected, do you really want to delete it?",
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
        assertEquals("[Rental 1 | *, Rental 2 | *, Personal | ]", shown(b._wbvtable));
        assertEquals("", b._lblselecteditem.getText());
    }

    @Test
    public void deleteFromCategoriesVendorsBanks() throws Exception {
        categories c = list("Categories", categories.class).get();
        // Row 1 is Hours in Categories, row 2 is Home Depot in Vendors and row 0 is N/A in Banks.
        clickRow(c._wbvtable.getObject(), 1);
        answer(DialogInterface.BUTTON_POSITIVE);
        click(c._btndelete.getObject());
        assertEquals("[Miles | *, Income | *, Cost Of Goods | *, Expense | *]", shown(c._wbvtable));
        menu(c, "Vendors");
        vendors v = next(vendors.class);
        clickRow(v._wbvtable.getObject(), 2);
        answer(DialogInterface.BUTTON_POSITIVE);
        click(v._btndelete.getObject());
        assertEquals("[N/A, Lowes]", shown(v._wbvtable));
        menu(v, "Banks");
        banks k = next(banks.class);
        clickRow(k._wbvtable.getObject(), 0);
        answer(DialogInterface.BUTTON_POSITIVE);
        click(k._btndelete.getObject());
        assertEquals("[Cash, BankOfAmerica, CitiBank]", shown(k._wbvtable));
    }

    @Test
    public void addAndEditBusiness() throws Exception {
        ActivityController<businesses> l = list("Businesses", businesses.class);
        businesses b = l.get();
        // Add opens an empty, unticked editor, and the new name is appended at the end of the
        // list.
        assertEquals("|", save(l, b._btnadd.getObject(), editbusiness.class, "Bakery", true));
        // Row 3 is Personal; editing renames it in place and ticks Schedule C.
        clickRow(b._wbvtable.getObject(), 3);
        assertEquals("Personal|", save(l, b._btnedit.getObject(), editbusiness.class, "Home", true));
        assertEquals("[Art Shop | *, Rental 1 | *, Rental 2 | *, Home | *, Bakery | *]", shown(b._wbvtable));
    }

    @Test
    public void addAndEditCategory() throws Exception {
        ActivityController<categories> l = list("Categories", categories.class);
        categories c = l.get();
        save(l, c._btnadd.getObject(), editcategory.class, "Travel", false);
        clickRow(c._wbvtable.getObject(), 0);
        // Miles had Schedule C ticked; saving with false clears it, showing "Mileage | ".
        assertEquals("Miles|*", save(l, c._btnedit.getObject(), editcategory.class, "Mileage", false));
        assertEquals("[Mileage | , Hours | , Income | *, Cost Of Goods | *, Expense | *, Travel | ]", shown(c._wbvtable));
    }

    @Test
    public void addAndEditVendor() throws Exception {
        ActivityController<vendors> l = list("Vendors", vendors.class);
        vendors v = l.get();
        // The vendor and bank editors have no Schedule C box, so null is passed and the start
        // state is just the name.
        save(l, v._btnadd.getObject(), editvendor.class, "Ikea", null);
        clickRow(v._wbvtable.getObject(), 1);
        assertEquals("Lowes", save(l, v._btnedit.getObject(), editvendor.class, "Lowe's", null));
        assertEquals("[N/A, Lowe's, Home Depot, Ikea]", shown(v._wbvtable));
    }

    @Test
    public void addAndEditBank() throws Exception {
        ActivityController<banks> l = list("Banks", banks.class);
        banks k = l.get();
        save(l, k._btnadd.getObject(), editbank.class, "Chase", null);
        clickRow(k._wbvtable.getObject(), 1);
        assertEquals("Cash", save(l, k._btnedit.getObject(), editbank.class, "Wallet", null));
        assertEquals("[N/A, Wallet, BankOfAmerica, CitiBank, Chase]", shown(k._wbvtable));
    }

    @Test
    public void editorRefusesEmptyOrTakenNameAndBackSavesNothing() throws Exception {
        ActivityController<vendors> l = list("Vendors", vendors.class);
        vendors v = l.get();
        click(v._btnadd.getObject());
        l.pause().stop();
        editvendor e = next(editvendor.class);
        // A name of spaces only counts as empty, and a name already in the list is refused; in
        // both cases the editor stays open.
        e._edtname.getObject().setText(" ");
        click(e._btnsave.getObject());
        assertEquals("No name entered", ShadowToast.getTextOfLatestToast());
        e._edtname.getObject().setText("Lowes");
        click(e._btnsave.getObject());
        assertEquals("This name is already in the list", ShadowToast.getTextOfLatestToast());
        assertEquals(false, e.isFinishing());
        // Back closes the editor without saving, so the list is unchanged after it resumes.
        back(e);
        assertTrue(e.isFinishing());
        l.restart().start().resume();
        idle();
        assertEquals("[N/A, Lowes, Home Depot]", shown(v._wbvtable));
    }
}
