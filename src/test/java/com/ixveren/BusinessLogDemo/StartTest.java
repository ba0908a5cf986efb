/*
 * Checks the first start: the database file is created, and the Log screen shows its title, 7
 * sample records in 8 table rows (header first) and 15 menu items. It also prints the title,
 * record count, rows and comma-joined menu titles to standard output.
 */
package com.ixveren.BusinessLogDemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Menu;

import org.junit.Test;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The README's start command runs this class: it prints what the Log screen shows. */
public class StartTest extends AppTest {
    @Test
    public void firstStartCreatesDatabaseAndShowsSampleLog() {
        List<String> rows = table(log);
        Menu menu = shadowOf(log).getOptionsMenu();
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < menu.size(); i++)
            items.append(i == 0 ? "" : ", ").append(menu.getItem(i).getTitle());
        System.out.println("Title: " + log.getTitle() + "\nRecords: " + log._lblcount.getText());
        for (String row : rows)
            System.out.println("  " + row);
        System.out.println("Menu: " + items);

        assertTrue(new java.io.File(starter._sqldatabasepath, "ScheduleC.db").exists());
        assertEquals("Business Log Demo", log.getTitle().toString());
        assertEquals("7", log._lblcount.getText());
        assertEquals(8, rows.size());
        assertTrue(rows.get(1).contains("| 450 | Rental 1 | Income | March rent"));
        assertTrue(rows.get(7).contains("| 15 | Rental 1 | Miles | Show prospective tenants"));
        assertEquals(15, menu.size());
    }

    @Test
    public void clickingRowSelectsThatRecord() {
        clickRow(log._wbvtable.getObject(), 1);
        // The selection label reads "date / amount / business / category", and the amount may
        // appear as 150 or 150.0.
        assertTrue(log._lblselecteditem.getText().matches("\\d\\d-\\w\\w\\w-\\d{4} / 150(\\.0)? / Rental 2 / Expense"));
    }
}
