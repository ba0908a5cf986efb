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

public class PictureTest extends AppTest {
    private ActivityController<editlog> editor;

    private editlog openEditor() {
        click(log._btnadd.getObject());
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
        assertTrue(starter._receiptimagefile.matches(e._lbldate.getText() + " \\d\\d-\\d\\d-\\d\\d\\.jpg"));
        editor.pause();
        camera c = next(camera.class);
        assertTrue(c._btntakepicture.getObject().isEnabled());
        click(c._btntakepicture.getObject());
        assertTrue(c.isFinishing());
        assertTrue(picture().exists());
        editor.resume();
        idle();
        assertEquals(starter._receiptimagefile, e._lblpicturename.getText());
        assertTrue(e._btnviewpicture.getObject().isEnabled() && e._btnerasepicture.getObject().isEnabled());
        e._edtamount.getObject().setText("3");
        click(e._btnadd.getObject());
        assertEquals(starter._receiptimagefile, query("SELECT Picture FROM Log WHERE Amount = 3")[0]);
    }

    @Test
    public void backFromCameraLeavesNoPicture() {
        editlog e = openEditor();
        click(e._btnnewpicture.getObject());
        camera c = next(camera.class);
        back(c);
        assertTrue(c.isFinishing());
        assertFalse(starter._newpicture);
    }

    @Test
    public void newPictureNeedsDate() {
        editlog e = openEditor();
        e._lbldate.getObject().setText("");
        click(e._btnnewpicture.getObject());
        assertEquals("Select a date", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(e).getNextStartedActivity());
    }

    @Test
    public void newPictureReplacesExistingOneAfterYes() throws Exception {
        editlog e = openEditor();
        starter._receiptimagefile = "old.jpg";
        picture().createNewFile();
        e._lblpicturename.getObject().setText("old.jpg");
        answer(DialogInterface.BUTTON_NEGATIVE);
        click(e._btnnewpicture.getObject());
        assertTrue(picture().exists());
        answer(DialogInterface.BUTTON_POSITIVE);
        click(e._btnnewpicture.getObject());
        assertFalse(new File(starter._imagefolder, "old.jpg").exists());
        next(camera.class);
    }

    @Test
    public void viewPictureStartsImageViewer() {
        editlog e = openEditor();
        click(e._btnviewpicture.getObject());
        assertEquals("No picture to view...", ShadowToast.getTextOfLatestToast());
        e._lblpicturename.getObject().setText("r.jpg");
        click(e._btnviewpicture.getObject());
        Intent i = shadowOf(e).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("image/jpeg", i.getType());
        assertEquals("file://" + new File(starter._imagefolder, "r.jpg"), i.getDataString());
    }

    @Test
    public void erasePictureDeletesFile() throws Exception {
        editlog e = openEditor();
        starter._receiptimagefile = "r.jpg";
        picture().createNewFile();
        e._lblpicturename.getObject().setText("r.jpg");
        click(e._btnerasepicture.getObject());
        assertFalse(picture().exists());
        assertEquals("", e._lblpicturename.getText());
        assertEquals("Picture erased", ShadowToast.getTextOfLatestToast());
    }
}
