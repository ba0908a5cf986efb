package com.ixveren.BusinessLogDemo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

/** Starts the app as Android does, each test in a new process: the app's statics are reset first. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static Map<Field, Object> statics;
    protected main log;

    @Before
    public void startApp() throws Exception {
        resetStatics();
        log = start();
    }

    /** Creates starter, launches main and lets it lay out. */
    protected static main start() {
        Robolectric.buildService(starter.class).create().startCommand(0, 0);
        main m = Robolectric.buildActivity(main.class).setup().get();
        idle();
        return m;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Builds the activity that the app started last, as Android would. */
    protected static <T extends Activity> T next(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (!intent.getComponent().getClassName().equals(cls.getName()))
            throw new AssertionError("started " + intent.getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return a;
    }

    /** Answers the next modal dialog with this button (DialogInterface.BUTTON_...). */
    protected static void answer(final int button) {
        new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
            }
        });
    }

    /** Presses the editor's date button and answers its dialog with this button, 03-Feb-2020 picked. */
    protected static void pickDate(editlog e, final int button) {
        new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                ((android.widget.DatePicker) shadowOf(d).getView()).updateDate(2020, 1, 3);
                d.getButton(button).performClick();
            }
        });
        click(e._btndatepicker.getObject());
    }

    /** The message of the dialog shown last. */
    protected static String lastMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    protected static void menu(Activity a, String title) throws Exception {
        Menu m = shadowOf(a).getOptionsMenu();
        for (int i = 0; i < m.size(); i++) {
            MenuItem item = m.getItem(i);
            if (item.getTitle().toString().equals(title)) {
                item.getClass().getMethod("invoke").invoke(item);
                idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** Presses and releases the Back key. */
    protected static void back(Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    protected static void click(View v) {
        v.performClick();
        idle();
    }

    protected static String html(WebView w) {
        return shadowOf(w).getLastLoadDataWithBaseURL().data;
    }

    /** The table's rows as text, the header first, cells joined by " | ". */
    protected static List<String> rows(String html) {
        List<String> rows = new ArrayList<String>();
        String[] trs = html.split("<tr");
        for (int i = 1; i < trs.length; i++)
            rows.add(trs[i].replaceAll("</t[dh]><t[dh]>", " | ").replaceAll("<[^>]*>", "").replaceFirst("^[^>]*>", ""));
        return rows;
    }

    /** The rows that this Log screen shows. */
    protected static List<String> table(main m) {
        return rows(html(m._wbvtable.getObject()));
    }

    /** The first column of the query's rows, as text. */
    protected static String[] query(String sql) {
        android.database.Cursor c = starter._sql1.ExecQuery(sql);
        String[] out = new String[c.getCount()];
        for (int i = 0; c.moveToNext(); i++)
            out[i] = c.getString(0);
        c.close();
        return out;
    }

    /** The date as the app shows it. */
    protected static String day(long ticks) {
        return new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(new Date(ticks));
    }

    /** Follows the link of the row with this index, as a click in the table does. */
    protected static void clickRow(WebView w, int row) {
        shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "http://0." + row + ".com");
    }

    private static void resetStatics() throws Exception {
        if (statics == null) {
            statics = new HashMap<Field, Object>();
            Path root = Paths.get("target/classes");
            try (Stream<Path> files = Files.walk(root)) {
                for (Path p : (Iterable<Path>) files::iterator) {
                    String name = root.relativize(p).toString();
                    if (!name.endsWith(".class") || name.contains("/R$") || name.endsWith("/R.class"))
                        continue;
                    Class<?> c = Class.forName(name.replace(".class", "").replace(File.separatorChar, '.'));
                    for (Field f : c.getDeclaredFields()) {
                        if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                            f.setAccessible(true);
                            statics.put(f, f.get(null));
                        }
                    }
                }
            }
        }
        for (Map.Entry<Field, Object> e : statics.entrySet())
            e.getKey().set(null, e.getValue());
    }
}
