/*
 * Taps the home cards and list rows and checks the intents they start, read back through
 * Robolectric's record of started activities. The running rule from AppHarness wraps every test.
 * The index extra decides what Solutions_Activity shows: 0 gives the papers fragment, 2 the
 * syllabus fragment, and anything else no fragment. Taps on list rows may pass through
 * interstitial ad callbacks before PdfActivity opens, and the tests check that the same intent
 * results either way.
 */
package com.Pelnevel.jeeadvancesolvedpapers;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.Pelnevel.jeeadvancesolvedpapers.model.ChapterModel;
import com.Pelnevel.jeeadvancesolvedpapers.unsolved.Chap1Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2, 3 and 4: the home cards, the solved papers list and the syllabus list. */
@RunWith(RobolectricTestRunner.class)
public class HomeAndListsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppConfig config = AppConfig.INSTANCE;

    @Rule
    public final TestRule running = AppHarness.running();

    /** Taps home card i and returns the intent it starts. */
    private Intent openCard(int card) {
        // Each call launches a fresh home screen, so one test can open several cards in turn.
        MainActivity home = AppHarness.launch(MainActivity.class, null);
        AppHarness.row(home.findViewById(R.id.mainRecyclerView), card).performClick();
        // getNextStartedActivity removes the intent it returns, so each helper call yields only
        // the activity started by its own tap.
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent tapRow(Solutions_Activity screen, int position) {
        AppHarness.row(screen.findViewById(R.id.recyclerView), position).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    private Fragment shownFragment(Solutions_Activity screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.frame_main);
    }

    @Test
    public void homeCardsOpenTheirSectionsWithTitleAndIndex() {
        Class<?>[] targets = {Solutions_Activity.class, Chap1Activity.class, Solutions_Activity.class};
        // Titles are compared exactly, trailing space and embedded newlines included.
        String[] titles = {"JEE Advanced Solved Papers \n (Fully Offline)", "JEE Advanced Unsolved Papers ", "JEE Advanced Syllabus \n (Fully Offline)"};
        for (int card = 0; card < 3; card++) {
            Intent intent = openCard(card);
            assertEquals(targets[card].getName(), intent.getComponent().getClassName());
            assertEquals(titles[card], intent.getStringExtra(config.getPaperKey()));
            // The default of -1 tells a missing extra apart from card 0.
            assertEquals(card, intent.getIntExtra(config.getIndexKey(), -1));
        }
        assertTrue(shownFragment(AppHarness.launch(Solutions_Activity.class, openCard(0))) instanceof PaperFragment);
        assertTrue(shownFragment(AppHarness.launch(Solutions_Activity.class, openCard(2))) instanceof PdfListFragment);
        // Index 1 belongs to the card that opens Chap1Activity, so Solutions_Activity given 1
        // shows no fragment.
        Intent other = new Intent(app, Solutions_Activity.class).putExtra(config.getIndexKey(), 1);
        assertNull(shownFragment(AppHarness.launch(Solutions_Activity.class, other)));
    }

    @Test
    public void solvedPapersAreNumberedWithTheirFilesAndOpenAfterTheAd() {
        Solutions_Activity screen = AppHarness.launch(Solutions_Activity.class, openCard(0));
        ArrayList<ChapterModel> papers = PaperFragment.papersOf((PaperFragment) shownFragment(screen));
        assertEquals(28, papers.size());
        for (int i = 0; i < 28; i++) {
            assertEquals((i + 1) + ".", papers.get(i).getSerialNumber());
            // Two papers per year, counting down from 2020. For example, i = 27 gives 2020 - 13 =
            // 2007 and paper 27 % 2 + 1 = 2, which matches the title checked below.
            assertEquals(String.format("AD_%d_%d.pdf", 2020 - i / 2, i % 2 + 1), papers.get(i).getFile());
        }
        assertEquals("JEE Advanced 2007 Paper 2", AppHarness.text(AppHarness.row(screen.findViewById(R.id.recyclerView), 27), R.id.text_title));

        // The first tap shows the loaded interstitial; PaperAdCallback opens the paper on dismissal.
        Intent solved = tapRow(screen, 4);
        assertEquals(PdfActivity.class.getName(), solved.getComponent().getClassName());
        assertEquals("AD_2018_1.pdf", solved.getStringExtra(PdfActivityOnline.EXTRA_PDF_PATH));
        assertEquals("JEE Advanced 2018 Paper 1", solved.getStringExtra(PdfActivityOnline.EXTRA_PDF_TITLE));
        // This paper carries a playlist id, which PdfActivity uses to show its play button.
        assertEquals("PL8yzSJkwFafPwbYKydmZgzM1lVv0oJWGi", solved.getStringExtra(config.getPlaylistKey()));

        // Row 14 gives 2020 - 7 = 2013, paper 1, which has no playlist extra.
        Intent older = tapRow(screen, 14);
        assertEquals("AD_2013_1.pdf", older.getStringExtra(PdfActivityOnline.EXTRA_PDF_PATH));
        assertFalse(older.hasExtra(config.getPlaylistKey()));
    }

    @Test
    public void syllabusRowsAreNumberedAndOpenTheirAsset() {
        Solutions_Activity screen = AppHarness.launch(Solutions_Activity.class, openCard(2));
        ArrayList<ChapterModel> items = ((PdfListFragment) shownFragment(screen)).getItems();
        assertEquals(3, items.size());
        // Syllabus serial numbers are plain digits, unlike the papers' "1." form.
        assertEquals("3", items.get(2).getSerialNumber());
        assertEquals("Chemistry Syllabus", AppHarness.text(AppHarness.row(screen.findViewById(R.id.recyclerView), 1), R.id.text_title));

        for (int tap = 0; tap < 2; tap++) {
            // The first tap goes through InterstitialCallback, the second opens directly.
            Intent intent = tapRow(screen, 0);
            assertEquals(PdfActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("physics_syllabus.pdf", intent.getStringExtra(PdfActivityOnline.EXTRA_PDF_PATH));
            assertEquals("Physics Syllabus", intent.getStringExtra(PdfActivityOnline.EXTRA_PDF_TITLE));
        }
    }

    @Test
    public void anAdThatFailsToShowStillOpensThePaperAndIsDropped() {
        // Paused, the screen is not in the foreground, so the loaded interstitial fails to show.
        for (int card : new int[] {0, 2}) {
            ActivityController<Solutions_Activity> screen = AppHarness.controller(Solutions_Activity.class, openCard(card));
            // Pausing keeps the activity alive but out of the foreground.
            screen.pause();
            // Both taps on each card must still reach PdfActivity, both the one whose ad fails and
            // the one after it.
            for (int tap = 0; tap < 2; tap++) {
                Intent intent = tapRow(screen.get(), 0);
                assertEquals(PdfActivity.class.getName(), intent.getComponent().getClassName());
            }
        }
    }
}
