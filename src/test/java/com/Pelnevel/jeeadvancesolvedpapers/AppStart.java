/*
 * Starts the servers, then launches MainActivity with no intent and prints the toolbar title and
 * each home card's title, one line per card. Line breaks inside a title become spaces so each card
 * stays on one line. Run as a JUnit test under Robolectric, it needs no device and asserts
 * nothing.
 */
package com.Pelnevel.jeeadvancesolvedpapers;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command, not a test: launches MainActivity under Robolectric, the app's host
 * here, with the stand-in servers running, and prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        AppHarness.start();
        MainActivity activity = AppHarness.launch(MainActivity.class, null);
        System.out.println("Toolbar: " + activity.getSupportActionBar().getTitle());
        RecyclerView cards = activity.findViewById(R.id.mainRecyclerView);
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            System.out.println("Card " + (i + 1) + ": " + AppHarness.text(AppHarness.row(cards, i), R.id.text_title).replace("\n", " "));
        }
    }
}
