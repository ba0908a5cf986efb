/*
 * Opens the User's Guide from the menu and checks that its WebView loaded the bundled
 * usersguide.html asset, which contains the Schedule C export section. Back then finishes the
 * guide screen.
 */
package com.ixveren.BusinessLogDemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;

public class UsersGuideTest extends AppTest {
    @Test
    public void menuOpensGuideAndBackReturns() throws Exception {
        menu(log, "User's Guide");
        usersguide g = next(usersguide.class);
        // Robolectric's WebView shadow records the last URL passed to the view.
        String url = shadowOf(g._wbvguide.getObject()).getLastLoadedUrl();
        assertEquals("file:///android_asset/usersguide.html", url);
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("usersguide.html")) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("Export Schedule C"));
        }
        back(g);
        assertTrue(g.isFinishing());
    }
}
