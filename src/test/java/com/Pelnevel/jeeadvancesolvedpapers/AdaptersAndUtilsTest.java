/*
 * Checks list adapters and helpers directly, without launching a screen. It covers a
 * PlaylistAdapter row's texts and tap callback, ChapterAdapter's size and progress formatting and
 * its literal title text, and the seeded paper list's size, numbering and subtitles. It also
 * covers the int-list round trip through shared preferences and markDownloaded against a real
 * folder. Rows are built by giving a RecyclerView a FrameLayout parent and letting AppHarness.row
 * lay it out. The playlist test starts the harness first because its thumbnail URL reads the
 * youtubeRootUrl property that start sets.
 */
package com.Pelnevel.jeeadvancesolvedpapers;

import android.app.Application;
import android.content.SharedPreferences;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Pelnevel.jeeadvancesolvedpapers.adapter.ChapterAdapter;
import com.Pelnevel.jeeadvancesolvedpapers.adapter.PlaylistAdapter;
import com.Pelnevel.jeeadvancesolvedpapers.model.ChapterModel;
import com.Pelnevel.jeeadvancesolvedpapers.unsolved.ChapterSeeder;
import com.Pelnevel.jeeadvancesolvedpapers.util.UtilsKt;
import com.google.api.services.youtube.model.Playlist;
import com.google.api.services.youtube.model.PlaylistContentDetails;
import com.google.api.services.youtube.model.PlaylistSnippet;
import com.google.api.services.youtube.model.Thumbnail;
import com.google.api.services.youtube.model.ThumbnailDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Job 15, and the rules the lists and downloads rest on. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersAndUtilsTest {
    /**
     * Robolectric's application for this test, the context for views, preferences and files.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void playlistRowsShowTitleCountAndChannelAndReportTheTap() {
        AppHarness.start();
        // The same playlist fills both rows, so checking row 1 shows that binding and the click
        // both use the adapter position rather than just the first row.
        Playlist playlist = new Playlist()
                .setSnippet(new PlaylistSnippet().setTitle("JEE Advanced 2018").setChannelTitle("Solutions Channel")
                        .setThumbnails(new ThumbnailDetails().setDefault(new Thumbnail().setUrl(System.getProperty("youtubeRootUrl") + "vi/x/default.jpg"))))
                .setContentDetails(new PlaylistContentDetails().setItemCount(12L));
        List<Integer> taps = new ArrayList<>();
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        // taps::add records every position the adapter reports, so after one click on row 1 the
        // list must be exactly [1].
        list.setAdapter(new PlaylistAdapter(new ArrayList<>(Arrays.asList(playlist, playlist)), app, taps::add));
        new FrameLayout(app).addView(list);
        assertEquals("JEE Advanced 2018", AppHarness.text(AppHarness.row(list, 1), R.id.text_title));
        assertEquals("12", AppHarness.text(AppHarness.row(list, 1), R.id.text_count));
        assertEquals("Solutions Channel", AppHarness.text(AppHarness.row(list, 1), R.id.text_channel));
        AppHarness.row(list, 1).performClick();
        assertEquals(Arrays.asList(1), taps);
    }

    @Test
    public void sizesAndProgressAreFormattedForTheRow() {
        ChapterAdapter.Companion sizes = ChapterAdapter.companion;
        // The boolean picks the units. true steps by 1000 with SI names, so 1500000 becomes 1.5
        // MB; false steps by 1024 with binary names, so 2048 becomes 2.0 KiB. A count below one
        // step stays in bytes, as 999 B does.
        assertEquals("999 B", sizes.formatBytes(999, true));
        assertEquals("1.5 MB", sizes.formatBytes(1500000, true));
        assertEquals("2.0 KiB", sizes.formatBytes(2048, false));
        // formatProgress joins the two sizes with a slash, adds five spaces, then the percent in
        // parentheses with completed written straight after the % sign. The adapter here has no
        // rows and null as its last argument, since only the formatter is used.
        assertEquals("1.0 kB/2.0 kB     (50%completed)", new ChapterAdapter(new ArrayList<>(), "", "", app, null).formatProgress(50, "1.0 kB", "2.0 kB"));
    }

    @Test
    public void aPaperNameWithAPercentSignIsShownAsItIs() {
        ArrayList<ChapterModel> papers = new ArrayList<>();
        // A title containing % checks that the row sets it as plain text rather than through a
        // format string. A mask of 0 keeps the passed "" as chapterId.
        papers.add(new ChapterModel("Mock 3 (100% solved).pdf", "", "Mock 3", false, false, false, "1.", "", false, "", 0, 0, 0, null, 0, null));
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        list.setAdapter(new ChapterAdapter(papers, "", "", app, null));
        new FrameLayout(app).addView(list);
        assertEquals("Mock 3 (100% solved).pdf", AppHarness.text(AppHarness.row(list, 0), R.id.text_size));
    }

    @Test
    public void seederPairsShareACountInTwoTemplatesAndNumbersRunOn() {
        ArrayList<ChapterModel> papers = new ArrayList<>();
        ChapterSeeder.INSTANCE.addSamplePapers(papers);
        // 28 papers are seeded and numbered from 1., so index 4 carries 5.
        assertEquals(28, papers.size());
        assertEquals("5.", papers.get(4).getSerialNumber());
        // Paper 0's subtitle differs from paper 1's yet equals paper 2's, so the two subtitle
        // templates alternate from one paper to the next.
        assertNotEquals(papers.get(0).getSubtitle(), papers.get(1).getSubtitle());
        assertEquals(papers.get(0).getSubtitle(), papers.get(2).getSubtitle());
        // Some seeded papers carry a single playlist id and others none: paper 4 has one, and
        // paper 14 has null.
        assertTrue(papers.get(4).getPlaylistIds().length == 1 && papers.get(14).getPlaylistIds() == null);
    }

    @Test
    public void intListsRoundTripAndAMissingKeyIsEmpty() {
        SharedPreferences prefs = app.getSharedPreferences("lists", 0);
        // A key that was never written loads as an empty list, not null.
        assertTrue(UtilsKt.loadIntList(prefs, "bookmarks").isEmpty());
        // The order and the 0 entry both survive the round trip, so 4, 0, 9 comes back exactly.
        UtilsKt.putIntList(prefs.edit(), "bookmarks", new ArrayList<>(Arrays.asList(4, 0, 9))).commit();
        assertEquals(Arrays.asList(4, 0, 9), UtilsKt.loadIntList(prefs, "bookmarks"));
    }

    @Test
    public void markDownloadedCreatesAMissingFolderAndOnlyMarksFilesPresent() throws Exception {
        ArrayList<ChapterModel> papers = new ArrayList<>();
        ChapterSeeder.INSTANCE.addSamplePapers(papers);
        File folder = new File(app.getFilesDir(), "section");
        // The folder does not exist yet, so this call creates it, finds no files and marks no
        // paper.
        UtilsKt.markDownloaded(papers, folder);
        assertTrue(folder.isDirectory());
        assertFalse(papers.get(3).isDownloaded());

        assertTrue(new File(folder, papers.get(3).getTitle()).createNewFile());
        // Paper 5 is marked by hand with no file behind it. After the second call it is still
        // marked, so markDownloaded sets the flag for files present and does not clear flags
        // already set.
        papers.get(5).setDownloaded(true);
        UtilsKt.markDownloaded(papers, folder);
        assertTrue(papers.get(3).isDownloaded());
        assertTrue(papers.get(5).isDownloaded());
        // Paper 4 has no file and was never marked, so it stays false.
        assertFalse(papers.get(4).isDownloaded());
    }
}
