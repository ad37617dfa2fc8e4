/*
 * Drives Chap1Activity against the paper server, opening the section as the home card does, with
 * SECTION as the paper extra and index 1, over the 28 seeded papers. Files are put in place by
 * copying bundled PDFs from src/main/assets under a seeded paper's title. A download is split in
 * two steps: tapping the button only records the service intent, then runService creates
 * DownloadService and runs onHandleIntent on the test thread. That split lets a test check the
 * row's states between the two steps. The running rule starts the harness before each test and
 * ends its activities after.
 */
package com.Pelnevel.jeeadvancesolvedpapers;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.Pelnevel.jeeadvancesolvedpapers.model.ChapterModel;
import com.Pelnevel.jeeadvancesolvedpapers.unsolved.Chap1Activity;
import com.Pelnevel.jeeadvancesolvedpapers.unsolved.ChapterSeeder;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.github.barteksc.pdfviewer.PDFView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 8 to 11: the unsolved papers, downloading, reading and deleting them. */
@RunWith(RobolectricTestRunner.class)
public class Chap1ActivityTest {
    /**
     * The trailing space is part of the name. It is both the toolbar title and the name of the
     * folder under the app's files where the section's papers are looked for.
     */
    private static final String SECTION = "JEE Advanced Unsolved Papers ";
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppConfig config = AppConfig.INSTANCE;
    /**
     * Seeded the same way as the screen's own list, so index i here names the same paper as row i
     * on screen.
     */
    private final ArrayList<ChapterModel> samples = new ArrayList<>();
    private File folder;

    @Rule
    public final TestRule running = AppHarness.running();

    @Before
    public void setUp() {
        ChapterSeeder.INSTANCE.addSamplePapers(samples);
        folder = new File(app.getFilesDir(), SECTION);
    }

    /** The screen as the home card opens it. */
    private ActivityController<Chap1Activity> section() {
        Intent intent = new Intent(app, Chap1Activity.class).putExtra(config.getPaperKey(), SECTION).putExtra(config.getIndexKey(), 1);
        return AppHarness.controller(Chap1Activity.class, intent);
    }

    private Chap1Activity openSection() {
        return section().get();
    }

    /** A bundled paper placed as paper i, in the app's paper folder or on the paper server. */
    private File place(File into, int paper, String asset) throws IOException {
        // mkdirs is needed because neither target folder need exist yet. The file takes the seeded
        // paper's title, the name the row is matched and downloaded by.
        into.mkdirs();
        File file = new File(into, samples.get(paper).getTitle());
        // Files.copy throws if the target already exists, so a paper can be placed only once per
        // folder in a test.
        Files.copy(new File("src/main/assets/" + asset).toPath(), file.toPath());
        return file;
    }

    private static View row(Chap1Activity screen, int position) {
        return AppHarness.row(screen.findViewById(R.id.recyclerView), position);
    }

    private int buttonColour(View row) {
        // The button's background carries a PorterDuffColorFilter, and its colour tells the
        // download states apart.
        return ((PorterDuffColorFilter) row.findViewById(R.id.button_text).getBackground().getColorFilter()).getColor();
    }

    /** Taps Download on a paper and returns the intent it starts the service with. */
    private Intent tapDownload(Chap1Activity screen, int paper) {
        row(screen, paper).findViewById(R.id.button_text).performClick();
        // getNextStartedService takes the intent off Robolectric's queue, so each started service
        // is returned once, and null comes back when none was started.
        return shadowOf(app).getNextStartedService();
    }

    private static void runService(Intent started) {
        // onHandleIntent is called directly, so the whole download has finished on the test thread
        // before this returns.
        Robolectric.buildService(DownloadService.class, started).create().get().onHandleIntent(started);
    }

    private void download(Chap1Activity screen, int paper) {
        runService(tapDownload(screen, paper));
    }

    @Test
    public void samplePapersShowTheirNumbersSubtitlesAndDownloadState() throws IOException {
        // Only paper 2 is in the folder before the screen opens, so only row 2 should be marked
        // downloaded.
        place(folder, 2, "AD_2020_1.pdf");
        Chap1Activity screen = openSection();
        assertEquals(SECTION, AppHarness.text(screen.findViewById(R.id.toolbar), R.id.titleText));
        ArrayList<ChapterModel> papers = screen.getPapers();
        assertEquals(28, papers.size());
        assertEquals("1.", papers.get(0).getSerialNumber());
        assertEquals("28.", papers.get(27).getSerialNumber());
        // Row 5 shows the seeded paper 5's subtitle, so the rows follow the seed order.
        assertEquals(samples.get(5).getSubtitle(), AppHarness.text(row(screen, 5), R.id.chapter_title));

        View notDownloaded = row(screen, 0);
        assertEquals("Download", AppHarness.text(notDownloaded, R.id.button_text));
        // A paper without a file shows Download in blue with the icon hidden. A paper with its
        // file shows Read Offline in light green with the icon shown and the delete button hidden.
        assertEquals(app.getColor(R.color.blue_500), buttonColour(notDownloaded));
        assertEquals(View.GONE, notDownloaded.findViewById(R.id.button_icon).getVisibility());

        View downloaded = row(screen, 2);
        assertEquals("Read Offline", AppHarness.text(downloaded, R.id.button_text));
        assertEquals(app.getColor(R.color.lightgreen500), buttonColour(downloaded));
        assertEquals(View.VISIBLE, downloaded.findViewById(R.id.button_icon).getVisibility());
        assertEquals(View.GONE, downloaded.findViewById(R.id.deletebtn).getVisibility());
    }

    @Test
    public void downloadWithoutNetworkOnlyAsksForIt() {
        Chap1Activity screen = openSection();
        // With no active network reported, the tap stops at the toast and no service is started.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        row(screen, 0).findViewById(R.id.button_text).performClick();
        assertEquals("Please Connect to Internet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void downloadShowsProgressThenMarksTheRowAndOffersToOpenIt() throws IOException {
        // The file is placed on the server's side, so the download URL must be the server's base
        // URL followed by the paper's title.
        File served = place(AppHarness.paperFolder, 0, "AD_2020_1.pdf");
        Chap1Activity screen = openSection();
        Intent started = tapDownload(screen, 0);
        assertEquals(System.getProperty("paperServerUrl") + served.getName(), started.getStringExtra(AppConfig.urlKey));
        // Before any progress arrives, the status reads Downloading..
        assertEquals("Downloading..", AppHarness.text(row(screen, 0), R.id.status_text));

        // A progress bundle as the service sends it.
        Bundle progress = new Bundle();
        // 42% of the way, with 1,200,000 of 3,000,000 bytes, which the row formats in decimal
        // units as 1.2 MB/3.0 MB.
        progress.putInt(AppConfig.progressKey, 42);
        progress.putInt(AppConfig.downloadedKey, 1200000);
        progress.putInt(AppConfig.totalSizeKey, 3000000);
        ((ResultReceiver) started.getParcelableExtra("receiver")).send(DownloadService.Companion.getResultCode(), progress);
        // Idled so that any update posted by the receiver has run before the row is read.
        ShadowLooper.idleMainLooper();
        assertEquals("1.2 MB/3.0 MB     (42%completed)", AppHarness.text(row(screen, 0), R.id.status_text));

        // The real download then runs against the server, leaving a copy of the same length in the
        // section folder.
        runService(started);
        ShadowLooper.idleMainLooper();
        assertEquals("Read Offline", AppHarness.text(row(screen, 0), R.id.button_text));
        assertEquals(served.length(), new File(folder, served.getName()).length());
        ViewGroup coordinator = screen.findViewById(R.id.coordinator);
        // The completion snackbar joins the string resource and the file name with two spaces, and
        // its action opens the paper in PdfActivityOnline.
        assertEquals(app.getString(R.string.download_completed) + "  " + served.getName(), AppHarness.snackbarText(coordinator));
        AppHarness.snackbar(coordinator).findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals(PdfActivityOnline.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps Read Offline on a paper already in the folder and returns the intent it starts. */
    private Intent readDownloaded(int paper, String asset) throws IOException {
        place(folder, paper, asset);
        row(openSection(), paper).findViewById(R.id.button_text).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void anAdThatFailsToShowStillOpensTheDownloadedPaper() throws IOException {
        place(folder, 3, "AD_2019_2.pdf");
        // Paused, the screen is not in the foreground, so the loaded interstitial fails to show.
        ActivityController<Chap1Activity> screen = section().pause();
        // Both taps must open the reader, so a failed show leaves no state that blocks the next
        // opening.
        for (int tap = 0; tap < 2; tap++) {
            row(screen.get(), 3).findViewById(R.id.button_text).performClick();
            assertEquals(PdfActivityOnline.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void failedDownloadShowsTheErrorAndResetsTheRow() {
        Chap1Activity screen = openSection();
        // Paper 1 was never placed on the server, so its download fails as not found. The row then
        // returns to an enabled button with the progress bar hidden.
        download(screen, 1);
        ShadowLooper.idleMainLooper();
        assertEquals("File Not Found , Please tell us we will fix it soon", ShadowToast.getTextOfLatestToast());
        View reset = row(screen, 1);
        assertEquals(View.VISIBLE, reset.findViewById(R.id.button_text).getVisibility());
        assertTrue(reset.findViewById(R.id.button_text).isEnabled());
        assertEquals(View.GONE, reset.findViewById(R.id.progressBar).getVisibility());

        String server = System.getProperty("paperServerUrl");
        // A .invalid host never resolves, so the failure becomes a connection error and the other
        // message shows. finally restores the URL for later tests in the same run.
        System.setProperty("paperServerUrl", "http://nohost.invalid/");
        try {
            download(screen, 1);
        } finally {
            System.setProperty("paperServerUrl", server);
        }
        ShadowLooper.idleMainLooper();
        assertEquals("Please Connect to Internet to Download", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadedPaperOpensOfflineAndItsPlayButtonOpensTheSolvedPaper() throws IOException {
        Intent intent = readDownloaded(4, "AD_2018_1.pdf");
        assertEquals(PdfActivityOnline.class.getName(), intent.getComponent().getClassName());
        // The index extra carries the paper's position as a string, "4" for paper 4.
        assertEquals("4", intent.getStringExtra(config.getIndexKey()));

        PdfActivityOnline reader = AppHarness.launch(PdfActivityOnline.class, intent);
        // The reader finds the file in the section folder under the paper's title.
        assertEquals(new File(folder, samples.get(4).getTitle()), reader.getPdfFile());
        PDFView pdf = reader.findViewById(R.id.pdfView);
        pdf.jumpTo(2, false);
        assertEquals(2, pdf.getCurrentPage());

        // play_btn hands the solved paper's asset name, title and playlist id on to PdfActivity.
        shadowOf(reader).clickMenuItem(R.id.play_btn);
        Intent solved = shadowOf(app).getNextStartedActivity();
        assertEquals(PdfActivity.class.getName(), solved.getComponent().getClassName());
        assertEquals("AD_2018_1.pdf", solved.getStringExtra(PdfActivityOnline.EXTRA_PDF_PATH));
        assertEquals("JEE Advanced 2018 Paper 1", solved.getStringExtra(PdfActivityOnline.EXTRA_PDF_TITLE));
        assertEquals("PL8yzSJkwFafPwbYKydmZgzM1lVv0oJWGi", solved.getStringExtra(config.getPlaylistKey()));
    }

    @Test
    public void offlineReaderKeepsBookmarksResumesAndLeavesDistractionFreeOnBack() throws IOException {
        Intent intent = readDownloaded(0, "AD_2020_1.pdf");
        ActivityController<PdfActivityOnline> first = AppHarness.controller(PdfActivityOnline.class, intent);
        PDFView pdf = first.get().findViewById(R.id.pdfView);
        pdf.jumpTo(1, false);
        shadowOf(first.get()).clickMenuItem(R.id.action_bookmarkmenu);
        pdf.jumpTo(2, false);
        // The first reader is closed while on page 2, so the next launch resumes there and
        // announces it in a snackbar.
        first.pause().stop().destroy();

        PdfActivityOnline again = AppHarness.launch(PdfActivityOnline.class, intent);
        PDFView resumed = again.findViewById(R.id.pdfView);
        assertEquals(2, resumed.getCurrentPage());
        assertNotNull(AppHarness.snackbarText((ViewGroup) again.findViewById(R.id.coordinator)));
        shadowOf(again).clickMenuItem(R.id.show_bookmarksmenu);
        RecyclerView labels = again.findViewById(R.id.recyclerView);
        // Pages count from 0 while labels count from 1, so the bookmark made on page 1 is listed
        // as 2.
        assertEquals("2", AppHarness.text(AppHarness.row(labels, 0), R.id.sheet_text));
        AppHarness.row(labels, 0).performClick();
        // Tapping the label jumps back to the bookmarked page, and on that page the bookmark item
        // shows as checked.
        assertEquals(1, resumed.getCurrentPage());
        assertTrue(((Toolbar) again.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_bookmarkmenu).isChecked());

        // Night mode keeps the current page and paints the view black.
        shadowOf(again).clickMenuItem(R.id.action_night);
        assertEquals(1, resumed.getCurrentPage());
        assertEquals(Color.BLACK, ((ColorDrawable) resumed.getBackground()).getColor());
        shadowOf(again).clickMenuItem(R.id.distraction_free);
        // In distraction-free mode, Back first brings the toolbar back rather than closing the
        // reader.
        again.onBackPressed();
        assertEquals(View.VISIBLE, again.findViewById(R.id.toolbar).getVisibility());
        assertFalse(again.isFinishing());
    }

    @Test
    public void deleteAsksFirstThenRemovesTheFileAndTheEmptyFolder() throws IOException {
        File paper = place(folder, 0, "AD_2020_1.pdf");
        Chap1Activity screen = openSection();
        row(screen, 0).findViewById(R.id.deletebtn).performClick();
        // In this dialog the positive button keeps the file and the negative one deletes it, so
        // this first tap leaves the paper in place.
        DialogActionExtKt.getActionButton((MaterialDialog) ShadowDialog.getLatestDialog(), WhichButton.POSITIVE).performClick();
        assertTrue(paper.exists());

        row(screen, 0).findViewById(R.id.deletebtn).performClick();
        DialogActionExtKt.getActionButton((MaterialDialog) ShadowDialog.getLatestDialog(), WhichButton.NEGATIVE).performClick();
        assertFalse(paper.exists());
        // Deleting the folder's last file removes the folder too, and the row falls back to
        // Download.
        assertFalse(folder.exists());
        assertEquals(paper.getName() + " " + app.getString(R.string.deleted), ShadowToast.getTextOfLatestToast());
        assertEquals("Download", AppHarness.text(row(screen, 0), R.id.button_text));
    }
}
