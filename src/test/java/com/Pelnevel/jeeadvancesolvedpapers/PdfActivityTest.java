/*
 * Opens PdfActivity with the extras PaperFragment sends and checks bookmarks, per-file resume,
 * night and distraction-free modes, error handling, the playlist list and the full-screen player.
 * Menu items are clicked through Robolectric. State is read back from the toolbar menu, the
 * PDFView's current page and the bookmark bottom sheet. Page and bookmarks are kept by file name,
 * so a relaunch of the same file restores them while another file starts clean. The playlist rows
 * arrive from a fetch thread, so awaitRows polls while running the main looper.
 */
package com.Pelnevel.jeeadvancesolvedpapers;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.Pelnevel.jeeadvancesolvedpapers.youtube.FullScreenYoutube;
import com.Pelnevel.jeeadvancesolvedpapers.youtube.Youtube12_video_Activity;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5, 6 and 7: reading a bundled paper, its playlist and a video. */
@RunWith(RobolectricTestRunner.class)
public class PdfActivityTest {
    /**
     * The same playlist id HomeAndListsTest expects on the 2018 paper 1 intent.
     */
    private static final String PLAYLIST = "PL8yzSJkwFafPwbYKydmZgzM1lVv0oJWGi";
    private final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public final TestRule running = AppHarness.running();

    /** The intent PaperFragment sends for a paper. */
    private Intent paper(String file, String playlist) {
        Intent intent = new Intent(app, PdfActivity.class)
                .putExtra(PdfActivityOnline.EXTRA_PDF_PATH, file)
                .putExtra(PdfActivityOnline.EXTRA_PDF_TITLE, "Paper " + file);
        // Without the playlist extra, the reader hides its play button.
        return playlist == null ? intent : intent.putExtra(AppConfig.INSTANCE.getPlaylistKey(), playlist);
    }

    private static Menu menu(android.app.Activity reader) {
        return ((Toolbar) reader.findViewById(R.id.toolbar)).getMenu();
    }

    private static PDFView pdf(android.app.Activity reader) {
        return reader.findViewById(R.id.pdfView);
    }

    @Test
    public void bookmarksFollowThePageAndTheSheetJumpsToThem() {
        PdfActivity reader = AppHarness.launch(PdfActivity.class, paper("AD_2018_1.pdf", null));
        assertEquals("Paper AD_2018_1.pdf", AppHarness.text(reader.findViewById(R.id.toolbar), R.id.titleText));
        assertEquals(0, pdf(reader).getCurrentPage());
        // The title on an unbookmarked page, kept so it can be compared once the page is unmarked.
        String unmarked = menu(reader).findItem(R.id.action_bookmarkmenu).getTitle().toString();

        pdf(reader).jumpTo(2, false);
        // Bookmarks page 2, then page 0. The checked state follows whichever page is current.
        shadowOf(reader).clickMenuItem(R.id.action_bookmarkmenu);
        assertTrue(menu(reader).findItem(R.id.action_bookmarkmenu).isChecked());
        pdf(reader).jumpTo(0, false);
        shadowOf(reader).clickMenuItem(R.id.action_bookmarkmenu);
        assertTrue(menu(reader).findItem(R.id.action_bookmarkmenu).isChecked());
        pdf(reader).jumpTo(1, false);
        // Page 1 was never bookmarked, so the item is unchecked and its title is back to the
        // unmarked one.
        assertFalse(menu(reader).findItem(R.id.action_bookmarkmenu).isChecked());
        assertEquals(unmarked, menu(reader).findItem(R.id.action_bookmarkmenu).getTitle().toString());

        shadowOf(reader).clickMenuItem(R.id.show_bookmarksmenu);
        // One second of looper time lets the sheet finish expanding.
        AppHarness.idle(1000);
        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(reader.findViewById(R.id.bottom_sheet));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getState());
        RecyclerView labels = reader.findViewById(R.id.recyclerView);
        // Labels are 1-based page numbers in page order: page 0 shows "1" in row 0, and row 1
        // holds page 2.
        assertEquals("1", AppHarness.text(AppHarness.row(labels, 0), R.id.sheet_text));
        AppHarness.row(labels, 1).performClick();
        assertEquals(2, pdf(reader).getCurrentPage());

        // Clicking the item on bookmarked page 2 removes that bookmark, leaving one row.
        shadowOf(reader).clickMenuItem(R.id.action_bookmarkmenu);
        assertFalse(menu(reader).findItem(R.id.action_bookmarkmenu).isChecked());
        assertEquals(1, labels.getAdapter().getItemCount());
        reader.findViewById(R.id.close_button).performClick();
        // The close button hides the sheet once its animation has run.
        AppHarness.idle(1000);
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet.getState());
    }

    @Test
    public void pageAndBookmarksAreKeptPerFileAndResumed() {
        // A controller lets the activity be paused, stopped and destroyed, which stores its page
        // and bookmarks.
        ActivityController<PdfActivity> first = AppHarness.controller(PdfActivity.class, paper("AD_2019_2.pdf", null));
        pdf(first.get()).jumpTo(1, false);
        shadowOf(first.get()).clickMenuItem(R.id.action_bookmarkmenu);
        pdf(first.get()).jumpTo(2, false);
        first.pause().stop().destroy();

        PdfActivity again = AppHarness.launch(PdfActivity.class, paper("AD_2019_2.pdf", null));
        // A relaunch of the same file resumes at page 2 and shows a snackbar.
        assertEquals(2, pdf(again).getCurrentPage());
        assertNotNull(AppHarness.snackbarText((ViewGroup) again.findViewById(R.id.coordinator)));
        pdf(again).jumpTo(1, false);
        // The bookmark on page 1 survived the relaunch.
        assertTrue(menu(again).findItem(R.id.action_bookmarkmenu).isChecked());

        PdfActivity other = AppHarness.launch(PdfActivity.class, paper("AD_2019_1.pdf", null));
        // A different file starts at page 0, with none of the other file's bookmarks.
        assertEquals(0, pdf(other).getCurrentPage());
        pdf(other).jumpTo(1, false);
        assertFalse(menu(other).findItem(R.id.action_bookmarkmenu).isChecked());
    }

    @Test
    public void nightModeKeepsThePageAndDistractionFreeUndoesOnFirstBack() {
        PdfActivity reader = AppHarness.launch(PdfActivity.class, paper("physics_syllabus.pdf", null));
        pdf(reader).jumpTo(2, false);
        // Night mode turns the background black and keeps the current page. A second click
        // restores white and changes the item's title back.
        shadowOf(reader).clickMenuItem(R.id.action_night);
        assertEquals(2, pdf(reader).getCurrentPage());
        assertEquals(Color.BLACK, ((ColorDrawable) pdf(reader).getBackground()).getColor());
        String nightTitle = menu(reader).findItem(R.id.action_night).getTitle().toString();
        shadowOf(reader).clickMenuItem(R.id.action_night);
        assertEquals(2, pdf(reader).getCurrentPage());
        assertNotEquals(nightTitle, menu(reader).findItem(R.id.action_night).getTitle().toString());
        assertEquals(Color.WHITE, ((ColorDrawable) pdf(reader).getBackground()).getColor());

        // Distraction-free mode hides the toolbar. The first back press only restores it; the
        // second finishes the activity.
        shadowOf(reader).clickMenuItem(R.id.distraction_free);
        assertEquals(View.GONE, reader.findViewById(R.id.toolbar).getVisibility());
        reader.onBackPressed();
        assertEquals(View.VISIBLE, reader.findViewById(R.id.toolbar).getVisibility());
        assertFalse(reader.isFinishing());
        reader.onBackPressed();
        assertTrue(reader.isFinishing());

        shadowOf(reader).clickMenuItem(R.id.action_share);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void playButtonOnlyWithPlaylistAndMissingNativeLibraryOpensStore() {
        // Without a playlist, the play item is hidden.
        assertFalse(menu(AppHarness.launch(PdfActivity.class, paper("AD_2013_1.pdf", null))).findItem(R.id.play_btn).isVisible());
        PdfActivity reader = AppHarness.launch(PdfActivity.class, paper("AD_2018_1.pdf", PLAYLIST));
        assertTrue(menu(reader).findItem(R.id.play_btn).isVisible());

        // An ordinary error starts nothing, while an UnsatisfiedLinkError shows a toast and opens
        // an address ending in the app's package name.
        reader.onError(new IllegalStateException("damaged"));
        assertNull(shadowOf(app).getNextStartedActivity());
        reader.onError(new UnsatisfiedLinkError("no pdfium"));
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().endsWith(app.getPackageName()));

        // A missing asset does not crash the reader; it stays on page 0.
        PdfActivity broken = AppHarness.launch(PdfActivity.class, paper("missing.pdf", null));
        assertEquals(0, pdf(broken).getCurrentPage());
    }

    @Test
    public void playButtonListsThePlaylistPageByPageAndOpensAVideo() throws InterruptedException {
        PdfActivity reader = AppHarness.launch(PdfActivity.class, paper("AD_2018_1.pdf", PLAYLIST));
        shadowOf(reader).clickMenuItem(R.id.play_btn);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Youtube12_video_Activity.class.getName(), intent.getComponent().getClassName());

        Youtube12_video_Activity videos = AppHarness.launch(Youtube12_video_Activity.class, intent);
        assertEquals("Paper AD_2018_1.pdf", AppHarness.text(videos.findViewById(R.id.toolbar), R.id.titleText));
        RecyclerView list = videos.findViewById(R.id.recyclerView);
        // The first batch holds five rows. Durations drop the hours when they are zero and pad
        // minutes only when hours are shown, as in 0:45, 12:00 and 1:02:00. View counts use
        // grouping commas.
        awaitRows(list, 5);
        View first = AppHarness.row(list, 0);
        assertEquals("Physics", AppHarness.text(first, R.id.video_title));
        assertEquals("4:13", AppHarness.text(first, R.id.video_dutation_text));
        assertEquals("1,234,567  views", AppHarness.text(first, R.id.video_view_count));
        View second = AppHarness.row(list, 1);
        assertEquals("Chemistry Q1 to Q6", AppHarness.text(second, R.id.video_title));
        assertEquals("12:00", AppHarness.text(second, R.id.video_dutation_text));
        assertEquals("0:45", AppHarness.text(AppHarness.row(list, 2), R.id.video_dutation_text));
        assertEquals("1:05", AppHarness.text(AppHarness.row(list, 3), R.id.video_dutation_text));

        assertEquals("1:02:00", AppHarness.text(AppHarness.row(list, 4), R.id.video_dutation_text));
        // The list grows to seven rows with no further action from the test, so a further playlist
        // page is fetched after the first is shown.
        awaitRows(list, 7);
        assertEquals("Answer Key Discussion", AppHarness.text(AppHarness.row(list, 6), R.id.video_title));
        assertEquals("2:00:00", AppHarness.text(AppHarness.row(list, 6), R.id.video_dutation_text));

        AppHarness.row(list, 1).performClick();
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(FullScreenYoutube.class.getName(), play.getComponent().getClassName());
        // The tapped row's video id is passed to the player.
        assertEquals("video02xyz", play.getStringExtra(AppConfig.videoIdKey));
    }

    /** Lets the fetch thread and the main looper run until the list holds count rows. */
    private static void awaitRows(RecyclerView list, int count) throws InterruptedException {
        // Polls up to 500 times at 20 ms, about ten seconds in all, running the main looper each
        // time so posted updates reach the adapter.
        for (int wait = 0; wait < 500 && list.getAdapter().getItemCount() < count; wait++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(count, list.getAdapter().getItemCount());
    }

    @Test
    public void fullScreenPlayerPlaysTheVideoFromTheExtra() {
        Intent intent = new Intent(app, FullScreenYoutube.class).putExtra(AppConfig.videoIdKey, "video02xyz");
        FullScreenYoutube player = AppHarness.launch(FullScreenYoutube.class, intent);
        // The player's WebView is the first child of the content view.
        WebView view = (WebView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith("https://www.youtube.com/embed/video02xyz"));
        // The window must carry the full-screen flag.
        assertTrue((player.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }
}
