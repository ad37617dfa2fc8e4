/*
 * Gives the tests one shared way to run the app. start launches the paper and video servers once
 * per JVM on loopback, writes their base URLs into the paperServerUrl and youtubeRootUrl system
 * properties, then registers Picasso's provider and clears AppRate's singleton for each test.
 * controller launches activities and records them so that stop can end them and reset night mode.
 * row, text, idle and snackbar drive and read views after the main looper has run. Call start,
 * directly or through the running rule, before anything that reads those properties.
 */
package com.Pelnevel.jeeadvancesolvedpapers;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.PicassoProvider;

import hotchemi.android.rate.AppRate;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.PaperServer;
import stubs.YouTubeServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as its host would for the tests and the start command: the stand-in servers of
 * stubs/ on loopback with the app's settings pointed at them, Picasso's provider, and activities
 * launched, laid out and clicked.
 */
final class AppHarness {
    /**
     * Set by the first start and kept for the rest of the run; while it is null, start knows the
     * servers are not running yet. Tests copy files here to have the paper server serve them.
     */
    static File paperFolder;
    /**
     * Every controller started through controller, so that stop can end those still alive.
     */
    private static final List<ActivityController<?>> launched = new ArrayList<>();

    private AppHarness() {
    }

    /**
     * synchronized so that two callers cannot both see paperFolder as null and start a second pair
     * of servers.
     */
    static synchronized void start() {
        if (paperFolder == null) {
            try {
                paperFolder = Files.createTempDirectory("papers").toFile();
                // The port is read back from the started server rather than fixed. The URL ends in
                // a slash so a file name can be appended directly.
                System.setProperty("paperServerUrl", "http://127.0.0.1:" + PaperServer.start(paperFolder).getAddress().getPort() + "/");
                // The video data file is given relative to the working directory, so the tests
                // must run from the module's folder.
                System.setProperty("youtubeRootUrl", "http://127.0.0.1:"
                        + YouTubeServer.start(new File("stubs/servers/youtube-data.json")).getAddress().getPort() + "/");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        // Done on every start, outside the once-only block, since the provider belongs to the
        // current test's application.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.Pelnevel.jeeadvancesolvedpapers.com.squareup.picasso");
        // AppRate keeps the first Application it saw; each test is a fresh install with its own.
        try {
            Field singleton = AppRate.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            // set(null, null) writes the static field to null, so the next AppRate use builds its
            // singleton anew for the current application.
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static <T extends Activity> ActivityController<T> controller(Class<T> type, Intent intent) {
        // setup takes the activity through create, start, post-create, resume and visible. The
        // main looper is then idled, so work posted during startup has run before the test reads
        // any view.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        launched.add(controller);
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /** Starts the harness before each test and stops it after. */
    static TestRule running() {
        return new ExternalResource() {
            @Override
            protected void before() {
                start();
            }

            @Override
            protected void after() {
                stop();
            }
        };
    }

    /**
     * Ends the test's activities, so that no later night-mode switch recreates them, and the
     * night mode they set.
     */
    static void stop() {
        for (ActivityController<?> controller : launched) {
            // Activities a test has already destroyed are skipped, so each one is taken down only
            // once.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        launched.clear();
        // FOLLOW_SYSTEM is AppCompat's default, so the next test starts as if night mode had never
        // been set.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return controller(type, intent).get();
    }

    /** The row at position, scrolled into view and laid out. */
    static View row(RecyclerView list, int position) {
        // With no item animator, changed rows are laid out at once rather than after an animation,
        // so the holder found below is current.
        list.setItemAnimator(null);
        list.scrollToPosition(position);
        // An exact 1080 by 1920 size lets the list lay out the rows around position without a
        // window. Without measure and layout, findViewHolderForAdapterPosition returns null for
        // rows not yet bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Throws NullPointerException if the row is still not laid out, for example when position
        // is past the end.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        // Fails with ClassCastException if the view is not a TextView, and with
        // NullPointerException if no view with that id is under parent.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Lets the drawer's delayed menu actions and other posted work run. */
    static void idle(long millis) {
        // Moves the looper's clock forward by millis and runs everything due by then, so delayed
        // posts fire without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The snackbar shown in the layout, or null. */
    static View snackbar(ViewGroup coordinator) {
        // Idles first so that a snackbar shown by posted work is already in the layout.
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < coordinator.getChildCount(); i++) {
            // Only direct children are checked, so the snackbar must sit in this coordinator
            // itself.
            if (coordinator.getChildAt(i) instanceof Snackbar.SnackbarLayout) {
                return coordinator.getChildAt(i);
            }
        }
        return null;
    }

    /** The text of the snackbar shown in the layout, or null. */
    static String snackbarText(ViewGroup coordinator) {
        View snackbar = snackbar(coordinator);
        return snackbar == null ? null : text(snackbar, com.google.android.material.R.id.snackbar_text);
    }
}
