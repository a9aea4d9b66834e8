/*
 * Launches the app from its launcher intent under Robolectric and checks what each settings row
 * does when clicked: the dialog, intent or input-method picker request that follows, the tab
 * backgrounds that change, and what lands in the KeyBoard database. Each test starts fresh through
 * launch(). Rows are clicked through click(), which drains the main looper so that posted work
 * finishes before the assertions. The enable row's dialog must be confirmed with pressOk before
 * the default row becomes enabled. PickerShadow's counter is static and shared across tests, so a
 * test that reads it resets it first.
 */
package com.garrelix.keyboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import com.android.inputmethod.latin.LatinIMESettings;
import com.dallano.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInputMethodManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SettingActivityTest.PickerShadow.class)
public class SettingActivityTest {

    /** Counts the input-method pickers asked for, which Robolectric's own shadow does not record. */
    @Implements(InputMethodManager.class)
    public static class PickerShadow extends ShadowInputMethodManager {
        /**
         * Static, so it survives from one test and activity to the next; a reader must zero it
         * before counting.
         */
        static int pickers;

        @Implementation
        protected void showInputMethodPicker() {
            pickers++;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    /** Starts the app as a launcher does, from the manifest's launcher intent. */
    private Activity start(Intent intent) throws Exception {
        // A null component makes getComponent().getClassName() throw a NullPointerException, and
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start and resume and makes the activity visible, so views and click
        // listeners exist before any test touches them.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private Activity launch() throws Exception {
        // If the manifest declares no launcher activity for this package, the intent is null and
        // start fails.
        return start(context.getPackageManager().getLaunchIntentForPackage("com.dallano.free"));
    }

    private void click(Activity activity, int id) {
        // checkedPerformClick fails when the view is not shown or not enabled, which is how a
        // click on a disabled row would be caught.
        shadowOf((View) activity.findViewById(id)).checkedPerformClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int background(Activity activity, int id) {
        // Backgrounds are compared by the drawable resource id they were created from, since the
        // drawables themselves have no useful equality.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /** Checks that the KeyBoard database's table installed holds one row: id 1, on/off flag "1". */
    private void assertOneFlagRow() {
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(
                context.getDatabasePath("KeyBoard").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("select id, onoff from installed", null)) {
            // moveToFirst is false on an empty table, so this also proves a row was written.
            assertTrue(c.moveToFirst());
            // A count above one would mean a repeated enable added a row instead of updating the
            // one that exists.
            assertEquals(1, c.getCount());
            assertEquals(1, c.getInt(0));
            assertEquals("1", c.getString(1));
        }
    }

    private void pressOk() {
        // Always acts on the most recently shown dialog, so it must run right after the click that
        // opened the dialog to be confirmed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherOpensSettingActivity() throws Exception {
        Activity activity = launch();
        assertTrue(activity instanceof SettingActivity);
        for (int id : new int[] {R.id.ll_enable, R.id.ll_default, R.id.ll_setting, R.id.ll_aboutus, R.id.ll_upgrade}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        // The default row stays disabled until enabling has been confirmed with OK.
        assertFalse(activity.findViewById(R.id.ll_default).isEnabled());
        assertEquals(R.drawable.white_tab, background(activity, R.id.ll_enable));
    }

    @Test
    public void enableStoresFlagAndOkOpensInputMethodSettings() throws Exception {
        Activity activity = launch();
        click(activity, R.id.ll_enable);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Back key", shadowOf(dialog).getTitle().toString());
        // The flag row already exists while the dialog is still showing, before OK is pressed.
        assertOneFlagRow();

        pressOk();
        assertFalse(dialog.isShowing());
        assertEquals(R.drawable.blue_tab, background(activity, R.id.ll_enable));
        assertTrue(activity.findViewById(R.id.ll_default).isEnabled());
        // The action string behind Settings.ACTION_INPUT_METHOD_SETTINGS.
        assertEquals("android.settings.INPUT_METHOD_SETTINGS",
                shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void defaultAsksForInputMethodPickerOnceEnabled() throws Exception {
        Activity activity = launch();
        click(activity, R.id.ll_enable);
        pressOk();
        // Reset here because earlier tests may already have raised the static count.
        PickerShadow.pickers = 0;
        click(activity, R.id.ll_default);
        assertEquals(R.drawable.blue_tab, background(activity, R.id.ll_default));
        assertEquals(1, PickerShadow.pickers);
    }

    @Test
    public void settingOpensRegisteredLatinIMESettings() throws Exception {
        Activity activity = launch();
        click(activity, R.id.ll_setting);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LatinIMESettings.class.getName(), intent.getComponent().getClassName());
        // A non-null result proves that the manifest registers the LatinIMESettings activity, not
        // just that the intent names it.
        assertNotNull(context.getPackageManager().resolveActivity(intent, 0));
    }

    @Test
    public void aboutUsOpensBundledPage() throws Exception {
        Activity activity = launch();
        click(activity, R.id.ll_aboutus);
        Activity about = start(shadowOf(activity).getNextStartedActivity());
        assertTrue(about instanceof AboutusActivity);
        WebView page = about.findViewById(R.id.txt_aboutus);
        assertEquals("file:///android_asset/about_us_new.html", shadowOf(page).getLastLoadedUrl());
        // open throws an IOException, failing the test, if the page is missing from the assets.
        about.getAssets().open("about_us_new.html").close();
    }

    @Test
    public void upgradeViewsPageInNewTask() throws Exception {
        Activity activity = launch();
        click(activity, R.id.ll_upgrade);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("http://www.google.com"), intent.getData());
        assertNotEquals(0, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void flagIsKeptInOneRow() throws Exception {
        DBAdapter adapter = new DBAdapter(context).open();
        // An update on an empty table reports false. After one insert, the row with id 1 exists
        // and the update succeeds. Enabling afterwards must then rewrite that row to "1", leaving
        // exactly one row.
        assertFalse(adapter.update(1, "0"));
        adapter.insert("0");
        assertTrue(adapter.update(1, "0"));
        adapter.close();

        Activity activity = launch();
        click(activity, R.id.ll_enable);
        assertOneFlagRow();
    }
}
