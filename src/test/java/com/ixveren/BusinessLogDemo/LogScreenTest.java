package com.ixveren.BusinessLogDemo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogScreenTest extends AppTest {
    @Test
    public void addInsertsRecordAndReturnsToLog() {
        click(log._btnadd.getObject());
        editlog e = next(editlog.class);
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(new Date()), e._lbldate.getText());
        assertEquals("Art Shop", e._spnbusiness.getSelectedItem());
        assertEquals(5, e._spncategory.getSize());
        e._edtamount.getObject().setText("12.5");
        e._edtdescription.getObject().setText("Paint");
        click(e._btnadd.getObject());
        main m = next(main.class);
        assertEquals("8", m._lblcount.getText());
        assertEquals("12.5", StartTest.rows(html(m._wbvtable.getObject())).get(1).split(" \\| ")[1]);
    }

    @Test
    public void addWithoutAmountInsertsNothing() {
        click(log._btnadd.getObject());
        editlog e = next(editlog.class);
        e._edtdescription.getObject().setText("Paint");
        click(e._btnadd.getObject());
        assertEquals("No amount entered", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(e).getNextStartedActivity());
    }

    @Test
    public void deleteAsksThenRemovesSelectedRecord() {
        clickRow(log._wbvtable.getObject(), 0);
        answer(DialogInterface.BUTTON_NEGATIVE);
        click(log._btndelete.getObject());
        assertEquals("7", log._lblcount.getText());
        answer(DialogInterface.BUTTON_POSITIVE);
        click(log._btndelete.getObject());
        assertEquals("6", log._lblcount.getText());
        assertEquals("", log._lblselecteditem.getText());
    }
}
