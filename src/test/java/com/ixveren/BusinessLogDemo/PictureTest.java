/*
 * Tests receipt pictures in the record editor: taking one through the camera screen, leaving the
 * camera without one, requiring a date, opening a picture in a viewer, and replacing or erasing
 * the shown picture. The editor is built with an ActivityController from the intent the app
 * started and kept in `editor`. That lets the tests pause and resume it around the camera screen,
 * as when the camera covers it. Picture files are looked up in starter._imagefolder under the name
 * the app stores in starter._receiptimagefile or shows in the editor's picture label.
 */
package com.ixveren.BusinessLogDemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

public class PictureTest extends AppTest {
    /**
     * Controller of the editor under test; twoRecordsWithPicturesThenEditFirst replaces it with
     * the controller of the editor opened for Edit.
     */
    private ActivityController<editlog> editor;

    private editlog openEditor() {
        click(log._btnadd.getObject());
        // Takes the intent the Add button started from the application's shadow and builds the
        // editor from that same intent.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        editor = Robolectric.buildActivity(editlog.class, i).setup();
        idle();
        return editor.get();
    }

    private static File picture() {
        return new File(starter._imagefolder, starter._receiptimagefile);
    }

    @Test
    public void takenPictureIsShownAndStoredWithRecord() {
        editlog e = openEditor();
        click(e._btnnewpicture.getObject());
        // The name is the shown date, a space, three two-digit groups and ".jpg", for example
        // "03-Feb-2020 14-05-09.jpg".
        assertTrue(starter._receiptimagefile.matches(e._lbldate.getText() + " \\d\\d-\\d\\d-\\d\\d\\.jpg"));
        // Pausing the editor before the camera screen runs matches what happens when another
        // activity covers it.
        editor.pause();
        camera c = next(camera.class);
        assertTrue(c._btntakepicture.getObject().isEnabled());
        click(c._btntakepicture.getObject());
        assertTrue(c.isFinishing());
        assertTrue(picture().exists());
        // After resuming, the editor shows the new picture's name and enables the view and erase
        // buttons.
        editor.resume();
        idle();
        assertEquals(starter._receiptimagefile, e._lblpicturename.getText());
        assertTrue(e._btnviewpicture.getObject().isEnabled() && e._btnerasepicture.getObject().isEnabled());
        e._edtamount.getObject().setText("3");
        click(e._btnadd.getObject());
        // Only the file name is stored in the Picture column, not a path.
        assertEquals(starter._receiptimagefile, query("SELECT Picture FROM Log WHERE Amount = 3")[0]);
    }

    @Test
    public void backFromCameraLeavesNoPicture() {
        editlog e = openEditor();
        click(e._btnnewpicture.getObject());
        camera c = next(camera.class);
        back(c);
        assertTrue(c.isFinishing());
        // The flag stays false because no picture was taken.
        assertFalse(starter._newpicture);
    }

    @Test
    public void newPictureNeedsDate() {
        editlog e = openEditor();
        // An empty date label is enough to refuse a new picture, since the file name is built from
        // the date.
        e._lbldate.getObject().setText("");
        click(e._btnnewpicture.getObject());
        assertEquals("Select a date", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(e).getNextStartedActivity());
    }

    @Test
    public void viewPictureStartsImageViewer() {
        editlog e = openEditor();
        click(e._btnviewpicture.getObject());
        assertEquals("No picture to view...", ShadowToast.getTextOfLatestToast());
        // The viewer uses only the label's name, joined to the image folder, to build the file URI
        // checked below.
        e._lblpicturename.getObject().setText("r.jpg");
        click(e._btnviewpicture.getObject());
        Intent i = shadowOf(e).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("image/jpeg", i.getType());
        assertEquals("file://" + new File(starter._imagefolder, "r.jpg"), i.getDataString());
    }

    /** Takes a picture in the open editor through the camera screen; returns its file. */
    private File takePicture(editlog e) {
        click(e._btnnewpicture.getObject());
        editor.pause();
        click(next(camera.class)._btntakepicture.getObject());
        editor.resume();
        idle();
        // The picture's name is read back from the editor's label once the resumed editor has
        // shown it.
        return new File(starter._imagefolder, e._lblpicturename.getText());
    }

    /** Adds record A dated 03-Feb-2020, then record B of today, each with a picture taken for it; opens A in Edit. */
    private File[] twoRecordsWithPicturesThenEditFirst() {
        editlog e = openEditor();
        pickDate(e, DialogInterface.BUTTON_POSITIVE);
        File a = takePicture(e);
        e._edtamount.getObject().setText("1");
        click(e._btnadd.getObject());
        main m = next(main.class);
        e = openEditor();
        File b = takePicture(e);
        e._edtamount.getObject().setText("2");
        click(e._btnadd.getObject());
        m = next(main.class);
        List<String> rows = table(m);
        // Row 0 of table() is the header, so the record in table row i is clicked as record i - 1.
        for (int i = 1; i < rows.size(); i++)
            if (rows.get(i).contains("03-Feb-2020"))
                clickRow(m._wbvtable.getObject(), i - 1);
        click(m._btnedit.getObject());
        editor = Robolectric.buildActivity(editlog.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        idle();
        assertEquals(a.getName(), editor.get()._lblpicturename.getText());
        // Both records have their own picture file.
        assertTrue(a.exists() && b.exists() && !a.equals(b));
        return new File[] {a, b};
    }

    @Test
    public void newPictureReplacesShownPictureAfterYes() {
        File[] ab = twoRecordsWithPicturesThenEditFirst();
        editlog e = editor.get();
        answer(DialogInterface.BUTTON_NEGATIVE);
        click(e._btnnewpicture.getObject());
        // No to the replace question keeps the current picture file.
        assertTrue(ab[0].exists());
        answer(DialogInterface.BUTTON_POSITIVE);
        click(e._btnnewpicture.getObject());
        // Yes deletes only the picture of the record being edited; the other record's file stays,
        // and the camera screen opens.
        assertFalse(ab[0].exists());
        assertTrue(ab[1].exists());
        next(camera.class);
    }

    @Test
    public void eraseDeletesShownPictureOnly() {
        File[] ab = twoRecordsWithPicturesThenEditFirst();
        editlog e = editor.get();
        click(e._btnerasepicture.getObject());
        assertFalse(ab[0].exists());
        assertTrue(ab[1].exists());
        // Erasing deletes the shown file and clears the name label, while the other record's
        // picture file stays.
        assertEquals("", e._lblpicturename.getText());
        assertEquals("Picture erased", ShadowToast.getTextOfLatestToast());
    }
}
