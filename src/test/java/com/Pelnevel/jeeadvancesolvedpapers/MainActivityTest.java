/*
 * Checks MainActivity's start-up, the navigation drawer entries and the colour and night themes.
 * Preferences for the colour id and the dark-mode flag are written before a launch, so the
 * activity reads them as it is created. Drawer items are fired through the NavigationView menu.
 * The intent, dialog or snackbar that results is then read from Robolectric's shadows. Colours are
 * compared by resolving colorPrimary from the theme the code applied.
 */
package com.Pelnevel.jeeadvancesolvedpapers;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.Pelnevel.jeeadvancesolvedpapers.util.ShareHelper;
import com.Pelnevel.jeeadvancesolvedpapers.util.UtilsKt;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.list.DialogListExtKt;
import com.google.android.material.navigation.NavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1, 12 and 13: the start, the drawer menu and the colour theme. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public final TestRule running = AppHarness.running();

    /**
     * Resolving references makes value.data hold the colour itself rather than a resource
     * reference, so it can be compared with getColor.
     */
    private static int primaryColor(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }

    private static MaterialDialog latestMaterialDialog() {
        // Assumes the most recent dialog is a MaterialDialog; any other kind fails the cast.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static void chooseListItem(MaterialDialog dialog, int position) {
        // Clicking a row of the dialog's list fires the dialog's selection callback as a user tap
        // would.
        RecyclerView items = DialogListExtKt.getRecyclerView(dialog);
        AppHarness.row(items, position).performClick();
    }

    private MainActivity darkModeStored(boolean on) {
        // commit writes synchronously, so the launch that follows sees the stored flag.
        app.getSharedPreferences(AppConfig.darkModePrefsName, Context.MODE_PRIVATE).edit().putBoolean(AppConfig.darkModeKey, on).commit();
        return AppHarness.launch(MainActivity.class, null);
    }

    private Intent selectDrawerItem(MainActivity activity, int id) {
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        // Runs the item's action as if it had been picked from the drawer.
        navigation.getMenu().performIdentifierAction(id, 0);
        // Advancing the looper lets any work the selection posts run before the started intent is
        // read.
        AppHarness.idle(500);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void startShowsTitledHomeWithDrawerToggleAndPickerOnFirstStartOnly() {
        MainActivity activity = AppHarness.launch(MainActivity.class, null);
        assertEquals("Jee Advanced Solved Papers", activity.getSupportActionBar().getTitle().toString());
        assertNotNull(((Toolbar) activity.findViewById(R.id.toolbar)).getNavigationIcon());
        RecyclerView cards = activity.findViewById(R.id.mainRecyclerView);
        assertEquals(3, cards.getAdapter().getItemCount());
        assertEquals("JEE Advanced Unsolved Papers ", AppHarness.text(AppHarness.row(cards, 1), R.id.text_title));
        // On the first start, the colour picker opens with 14 entries.
        assertEquals(14, DialogListExtKt.getListAdapter(latestMaterialDialog()).getItemCount());

        int shown = ShadowDialog.getShownDialogs().size();
        AppHarness.launch(MainActivity.class, null);
        // A second launch must not show any new dialog.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        View captured = cards.getRootView();
        // captureView's result takes the width of the root view of the view passed in.
        assertEquals(captured.getWidth(), MainActivity.Companion.captureView(cards).getWidth());
    }

    @Test
    public void rateReminderShowsOnTheFourthStart() {
        // Starts one to three show no alert dialog; only the fourth start shows the rate reminder.
        for (int start = 1; start <= 3; start++) {
            AppHarness.launch(MainActivity.class, null);
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
        AppHarness.launch(MainActivity.class, null);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void savedColourThemeOrNightModeIsAppliedBeforeInflation() {
        app.getSharedPreferences(AppConfig.colorPrefsName, Context.MODE_PRIVATE).edit().putInt(AppConfig.colorKey, 1).commit();
        // Colour id 1 maps to red.
        assertEquals(app.getColor(R.color.red), primaryColor(AppHarness.launch(MainActivity.class, null)));

        MainActivity night = darkModeStored(true);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // Colour id 1 is still stored, yet with dark mode on, the primary colour is indigo.
        assertEquals(app.getColor(R.color.indigo), primaryColor(night));
    }

    @Test
    public void storeEntriesOpenTheStoreOrElseTheWebPage() {
        MainActivity activity = AppHarness.launch(MainActivity.class, null);
        // Each store entry must yield a market URI for its target.
        assertEquals("market://details?id=com.Pelnevel.jeemainsolvedpapers", selectDrawerItem(activity, R.id.jee_main).getDataString());
        assertEquals("market://search?q=pub:ExamplePublisher", selectDrawerItem(activity, R.id.moreapps).getDataString());
        assertEquals("market://details?id=" + app.getPackageName(), selectDrawerItem(activity, R.id.rate_us).getDataString());

        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.solutions.ncertbooks");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Registers a fake browser that handles only the web page URI.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        // With activity checking on, starting an intent that nothing handles throws. The entry
        // must therefore fall back to the web page the fake browser resolves.
        shadowOf(app).checkActivities(true);
        assertEquals(web, selectDrawerItem(activity, R.id.ncert_app).getData());
    }

    @Test
    public void shareCorrectionAndPrivacyEntries() {
        MainActivity activity = AppHarness.launch(MainActivity.class, null);
        Intent share = selectDrawerItem(activity, R.id.ic_share);
        // Sharing goes through a chooser that wraps the send intent.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + app.getPackageName()));

        Intent mail = selectDrawerItem(activity, R.id.correction).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The scheme-specific part of the mail intent's data is the recipient address alone.
        assertEquals("support@publisher.example", mail.getData().getSchemeSpecificPart());

        Intent privacy = selectDrawerItem(activity, R.id.privacy);
        assertEquals("https://privacy.example/policy", privacy.getDataString());
        // The session extra marks the privacy page as opened in a custom tab.
        assertTrue(privacy.hasExtra("android.support.customtabs.extra.SESSION"));
    }

    @Test
    public void darkModeDialogStoresTheChoiceAndSwitchesNightMode() {
        selectDrawerItem(darkModeStored(false), R.id.dark_mode);
        // Entry 0 turns dark mode on when it was off and, below, off when it was on.
        chooseListItem(latestMaterialDialog(), 0);
        assertTrue(app.getSharedPreferences(AppConfig.darkModePrefsName, Context.MODE_PRIVATE).getBoolean(AppConfig.darkModeKey, false));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        selectDrawerItem(darkModeStored(true), R.id.dark_mode);
        chooseListItem(latestMaterialDialog(), 0);
        assertTrue(!app.getSharedPreferences(AppConfig.darkModePrefsName, Context.MODE_PRIVATE).getBoolean(AppConfig.darkModeKey, true));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void colourPickerIsRefusedInDarkModeAndOpensOtherwise() {
        MainActivity night = darkModeStored(true);
        Dialog before = ShadowDialog.getLatestDialog();
        selectDrawerItem(night, R.id.change_color);
        // The same latest dialog shows that no picker opened; a snackbar explains why instead.
        assertSame(before, ShadowDialog.getLatestDialog());
        assertEquals("Disable Night Mode to Change Color", AppHarness.snackbarText((ViewGroup) night.findViewById(R.id.coordinator)));

        selectDrawerItem(darkModeStored(false), R.id.change_color);
        assertEquals(14, DialogListExtKt.getListAdapter(latestMaterialDialog()).getItemCount());
    }

    @Test
    public void chosenColourIsSavedAndEveryScreenAppliesIt() {
        MainActivity activity = AppHarness.launch(MainActivity.class, null);
        ShareHelper.showColorPicker(activity);
        // Position 6 is stored as colour id 6, which maps to teal.
        chooseListItem(latestMaterialDialog(), 6);
        assertEquals(6, app.getSharedPreferences(AppConfig.colorPrefsName, Context.MODE_PRIVATE).getInt(AppConfig.colorKey, 0));
        int teal = app.getColor(R.color.teal);
        assertEquals(teal, primaryColor(AppHarness.launch(MainActivity.class, null)));
        // Solutions_Activity and Chap1Activity apply the stored colour as MainActivity does.
        assertEquals(teal, primaryColor(AppHarness.launch(Solutions_Activity.class, new Intent(app, Solutions_Activity.class))));
        assertEquals(teal, primaryColor(AppHarness.launch(com.Pelnevel.jeeadvancesolvedpapers.unsolved.Chap1Activity.class,
                new Intent(app, com.Pelnevel.jeeadvancesolvedpapers.unsolved.Chap1Activity.class))));
    }

    @Test
    public void setAppThemeMapsIdsOneToThirteenAndFallsBackToIndigo() {
        // Ids 1 to 13 map to their own colours; 0, 14 and -1 all fall back to indigo.
        int[][] cases = {{0, R.color.indigo}, {1, R.color.red}, {13, R.color.dark_grey}, {14, R.color.indigo}, {-1, R.color.indigo}};
        for (int[] c : cases) {
            // Theme resource 0 leaves colorPrimary to whatever theme setAppTheme applies.
            ContextThemeWrapper context = new ContextThemeWrapper(app, 0);
            UtilsKt.setAppTheme(context, c[0]);
            assertEquals("id " + c[0], app.getColor(c[1]), primaryColor(context));
        }
    }
}
