/*
 * Shows a bundled PDF asset in a PDFView and keeps per-document reading state: the last page,
 * saved on pause, and a sorted list of bookmarked pages stored in a preference file named after
 * the path's hash. onCreate restores the saved page and the bookmarks and builds a YouTube client.
 * onCreateOptionsMenu stores the menu before the first render because page-change callbacks update
 * the bookmark menu item through it. Menu actions toggle bookmarks, switch night rendering by
 * reloading at the current page, and hide the toolbar and status bar until the next back press.
 * They also list bookmarks in a bottom-sheet grid and pass the intent's playlist and the YouTube
 * client to a video screen.
 */
package com.Pelnevel.jeeadvancesolvedpapers;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Pelnevel.jeeadvancesolvedpapers.adapter.SheetAdapter;
import com.Pelnevel.jeeadvancesolvedpapers.model.PlaylistVideoList;
import com.Pelnevel.jeeadvancesolvedpapers.util.ShareHelper;
import com.Pelnevel.jeeadvancesolvedpapers.util.UtilsKt;
import com.Pelnevel.jeeadvancesolvedpapers.youtube.Youtube12_video_Activity;
import app.text.StringTable;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

/**
 * PDF viewer screen that renders documents, tracks bookmarks and exposes quick access actions.
 */
public final class PdfActivity extends AppCompatActivity implements OnPageChangeListener, OnErrorListener {

    public static final String KEY_DEFAULT = StringTable.decode(-88027849835403L);

    public static final String KEY_ALT = StringTable.decode(-87980605195147L);

    /**
     * One-based page labels for the bookmark grid, rebuilt from bookmarks whenever they change, so
     * grid position i matches bookmarks.get(i).
     */
    @NonNull
    private ArrayList<String> pageLabels = new ArrayList<>();

    /**
     * Zero-based page indexes of bookmarked pages, sorted ascending after loading and after each
     * add, and written to the prefs file on every toggle.
     */
    @NonNull
    private ArrayList<Integer> bookmarks = new ArrayList<>();

    /**
     * The JSON factory and the HTTP transport below are used only to build the YouTube client in
     * onCreate.
     */
    @NonNull
    private final JacksonFactory jsonFactory = new JacksonFactory();

    @NonNull
    private final NetHttpTransport httpTransport = new NetHttpTransport();

    /**
     * Passed to PDFView.password() on every render, so the day and night builders open the asset
     * with the same password.
     */
    @NonNull
    private final String password = StringTable.decode(-96106683319179L);

    /**
     * Asset path from the launch intent; set in onCreate before loadBookmarks, which hashes it,
     * and read again on every render.
     */
    @Nullable
    private String pdfPath;

    @Nullable
    private BottomSheetBehavior<View> bottomSheet;

    @Nullable
    private SheetAdapter thumbAdapter;

    /**
     * Zero-based index of the page last reported by onPageChanged, seeded from preferences in
     * onCreate; toggleNightMode reloads at this page and onPause writes it back.
     */
    private int pageIndex;

    private boolean nightMode;

    /**
     * True from enterDistractionFree until the next back press, which restores the toolbar instead
     * of leaving the screen.
     */
    private boolean fullScreen;

    /**
     * Set in onCreateOptionsMenu; requireOptionsMenu throws until then, so any path that touches
     * menu items, such as onPageChanged, must run after the menu is created.
     */
    @Nullable
    private Menu optionsMenu;

    @Nullable
    private PlaylistVideoList videoList;

    @Nullable
    private YouTube youTube;

    @Nullable
    private SharedPreferences prefs;

    /**
     * Name of the bookmark preference file: the decimal string of the path's hashCode. It is
     * separate from the path-named file that holds the last page.
     */
    @Nullable
    private String prefsName;

    /**
     * Launches an activity with shared playlist metadata.
     */
    private void openActivity(int index, @NonNull Class<?> target) {
        // The playlist JSON is read from the intent again on each call. The list and the client
        // reach the target through companion setters, not extras, and the play button that leads
        // here is visible only when that extra is present.
        AppConfig config = AppConfig.INSTANCE;
        String playlistJson = getIntent().getStringExtra(config.getPlaylistKey());
        videoList = new PlaylistVideoList(playlistJson);
        Intent intent = new Intent(this, target);
        intent.putExtra(config.getIndexKey(), index);
        // The paper title is read back from the on-screen title TextView, which setupToolbar
        // filled from the intent.
        intent.putExtra(config.getPaperKey(), ((TextView) findViewById(ViewIds.titleText)).getText());

        Youtube12_video_Activity.Companion companion = Youtube12_video_Activity.Companion;
        @NonNull PlaylistVideoList list = requireVideoList();
        companion.setVideoList(list);
        companion.setApiClient(requireYouTube());
        startActivity(intent);
    }

    /**
     * Each require helper returns its field or throws IllegalStateException while it is still
     * null, so a call made before initialization fails at once with the field's name.
     */
    @NonNull
    private YouTube requireYouTube() {
        YouTube config = youTube;
        if (config == null) {
            throw new IllegalStateException("youTube has not been initialized");
        }
        return config;
    }

    @NonNull
    private PlaylistVideoList requireVideoList() {
        PlaylistVideoList list = videoList;
        if (list == null) {
            throw new IllegalStateException("videoList has not been initialized");
        }
        return list;
    }

    @NonNull
    private SheetAdapter requireThumbAdapter() {
        SheetAdapter adapter = thumbAdapter;
        if (adapter == null) {
            throw new IllegalStateException("thumbAdapter has not been initialized");
        }
        return adapter;
    }

    @NonNull
    private String requirePdfPath() {
        String path = pdfPath;
        if (path == null) {
            throw new IllegalStateException("pdfPath has not been initialized");
        }
        return path;
    }

    @NonNull
    private SharedPreferences requirePrefs() {
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) {
            throw new IllegalStateException("prefs has not been initialized");
        }
        return sharedPreferences;
    }

    /**
     * Adds or removes the current page from the bookmark list.
     */
    private void toggleBookmark() {
        // getCurrentPage is zero-based, while the messages and labels add one, so page index 4 is
        // shown as page 5.
        int current = ((PDFView) findViewById(ViewIds.pdfView)).getCurrentPage();

        if (bookmarks.contains(current)) {
            // The Integer cast selects remove(Object), which removes the page value. Without it,
            // remove(int) would remove the element at that position: index 4 of the list, not page
            // 4.
            bookmarks.remove((Integer) current);
            pageLabels.clear();
            // Removing from a sorted list keeps it sorted, so the labels are rebuilt directly;
            // removing 4 from [2, 4, 7] leaves labels 3 and 8.
            for (Integer page : bookmarks) {
                pageLabels.add(String.valueOf(page + 1));
            }
            // thumbAdapter stays null until the bookmark sheet is first shown, and the notify is
            // skipped in that case.
            RecyclerView.Adapter<?> currentAdapter = thumbAdapter;
            if (currentAdapter != null) {
                currentAdapter.notifyDataSetChanged();
            }

            CoordinatorLayout coordinator = findViewById(ViewIds.coordinator);
            UtilsKt.showSnackbar(this, coordinator, StringTable.decode(-90295592567691L) + (current + 1) + StringTable.decode(-90235463025547L));
            requireOptionsMenu().findItem(R.id.action_bookmarkmenu).setChecked(false);
            requireOptionsMenu().findItem(R.id.action_bookmarkmenu).setTitle(StringTable.decode(-90647779885963L));
        } else {
            bookmarks.add(current);
            // Sorting after the append keeps the grid in page order: [2, 7] plus page 4 becomes
            // [2, 4, 7], labelled 3, 5 and 8.
            CollectionsKt.sort(bookmarks);
            pageLabels.clear();
            for (Integer page : bookmarks) {
                pageLabels.add(String.valueOf(page + 1));
            }
            RecyclerView.Adapter<?> currentAdapter = thumbAdapter;
            if (currentAdapter != null) {
                currentAdapter.notifyDataSetChanged();
            }

            CoordinatorLayout coordinator = findViewById(ViewIds.coordinator);
            UtilsKt.showSnackbar(this, coordinator, StringTable.decode(-92056529159051L) + (current + 1) + StringTable.decode(-92030759355275L));
            // The checked state and the title show whether the current page is bookmarked, the
            // same rule onPageChanged applies on each page change.
            requireOptionsMenu().findItem(R.id.action_bookmarkmenu).setChecked(true);
            requireOptionsMenu().findItem(R.id.action_bookmarkmenu).setTitle(StringTable.decode(-91936270074763L));
        }

        // The whole sorted list is rewritten after every toggle; apply() commits asynchronously.
        SharedPreferences.Editor editor = requirePrefs().edit();
        UtilsKt.putIntList(editor, StringTable.decode(-92262687589259L), bookmarks).apply();
    }

    /**
     * Switches the viewer into distraction-free mode by hiding the toolbar and system UI.
     */
    private void enterDistractionFree() {
        CoordinatorLayout coordinator = findViewById(ViewIds.coordinator);
        UtilsKt.showSnackbar(this, coordinator, StringTable.decode(-91266255176587L));
        // The toolbar and the status bar are hidden together, and onBackPressed restores both
        // while fullScreen is true.
        findViewById(ViewIds.toolbar).setVisibility(View.GONE);
        hideSystemUi();
        fullScreen = true;
    }

    /**
     * Toggles the night mode flag and menu title, re-rendering the document.
     */
    private void toggleNightMode() {
        // The colour scheme changes only by reloading the document, so the current page index is
        // passed to reopen at the same place.
        int pageIndex = this.pageIndex;
        if (nightMode) {
            renderPdf(pageIndex, false, StringTable.decode(-92172493276043L));
            requireOptionsMenu().findItem(R.id.action_night).setTitle(StringTable.decode(-93942019801995L));
            nightMode = false;
        } else {
            renderPdf(pageIndex, true, StringTable.decode(-92172493276043L));
            requireOptionsMenu().findItem(R.id.action_night).setTitle(StringTable.decode(-93460983464843L));
            nightMode = true;
        }
    }

    /**
     * Keeps the system UI hidden while reading by hiding the status bar.
     */
    private void hideSystemUi() {
        View decorView = getWindow().getDecorView();
        // Setting only SYSTEM_UI_FLAG_FULLSCREEN hides the status bar; onBackPressed resets the
        // flags to SYSTEM_UI_FLAG_VISIBLE.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * Loads persisted bookmarks from SharedPreferences.
     */
    private void loadBookmarks() {
        // Naming the file after the path hash gives each document its own bookmark list;
        // requirePdfPath throws if onCreate has not set the path yet.
        prefsName = String.valueOf(requirePdfPath().hashCode());
        SharedPreferences sharedPreferences = getSharedPreferences(requirePrefsName(), MODE_PRIVATE);
        prefs = sharedPreferences;
        // The stored list is sorted again after loading, so later toggles and the grid can rely on
        // ascending order.
        bookmarks = UtilsKt.loadIntList(requirePrefs(), StringTable.decode(-92262687589259L));
        CollectionsKt.sort(bookmarks);
    }

    @NonNull
    private String requirePrefsName() {
        String value = prefsName;
        if (value == null) {
            throw new IllegalStateException("prefsName has not been initialized");
        }
        return value;
    }

    /**
     * Initializes the toolbar, title and navigation behaviour.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow goes through onBackPressed, so it follows the same exit logic as the back
        // key.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(StringTable.decode(-94208307774347L));
        }
        ((TextView) findViewById(ViewIds.titleText)).setText(getIntent().getStringExtra(PdfActivityOnline.EXTRA_PDF_TITLE));
    }

    /**
     * Renders the PDF and jumps to the given page once it is loaded.
     */
    private void renderPdf(int pageIndex, boolean night, @NonNull String defaultPassword) {
        PDFView.Configurator builder;
        // The two builders differ only in the boolean passed to nightMode(), which follows the
        // night argument.
        if (night) {
            // The jump waits for onLoad so it runs once the document has loaded. It uses the
            // pageIndex argument captured by the lambda, with animation enabled.
            builder = ((PDFView) findViewById(ViewIds.pdfView))
                    .fromAsset(requirePdfPath())
                    .password(password)
                    .onLoad(v -> ((PDFView) findViewById(ViewIds.pdfView)).jumpTo(pageIndex, true))
                    .onError(this)
                    .nightMode(true)
                    .onPageChange(this)
                    .enableAnnotationRendering(true)
                    .scrollHandle(new DefaultScrollHandle(this));
        } else {
            builder = ((PDFView) findViewById(ViewIds.pdfView))
                    .fromAsset(requirePdfPath())
                    .password(password)
                    .onLoad(v -> ((PDFView) findViewById(ViewIds.pdfView)).jumpTo(pageIndex, true))
                    .onError(this)
                    .nightMode(false)
                    .onPageChange(this)
                    .enableAnnotationRendering(true)
                    .scrollHandle(new DefaultScrollHandle(this));
        }
        // load() starts rendering; errors go to onError and page changes go to onPageChanged on
        // this activity.
        builder.load();
    }

    /**
     * Prepares the bottom sheet used to display bookmarked pages.
     */
    private void setupBottomSheet() {
        // The sheet starts hidden, and setupThumbnails expands it when bookmarks are shown.
        bottomSheet = BottomSheetBehavior.<View>from((CardView) findViewById(ViewIds.bottomSheet));
        requireBottomSheet().setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    /**
     * Prepares bookmarked pages and displays the bottom sheet.
     */
    private void showBookmarks() {
        // A fresh list replaces pageLabels, so the adapter built next gets labels that match the
        // current bookmarks.
        pageLabels = new ArrayList<>();
        for (Integer page : bookmarks) {
            pageLabels.add(String.valueOf(page + 1));
        }
        setupThumbnails();
    }

    /**
     * Sets up the RecyclerView inside the bottom sheet with bookmark shortcuts.
     */
    private void setupThumbnails() {
        // A grid position maps straight to the bookmarks list because pageLabels was built from it
        // in the same order: position 1 of [2, 4, 7] jumps to page index 4.
        thumbAdapter = new SheetAdapter(pageLabels, this, new SheetAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull View view, int position) {
                ((PDFView) findViewById(ViewIds.pdfView)).jumpTo(requireBookmarks().get(position), true);
            }
        });

        // Four columns, so the bookmark labels fill rows of four.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        ((RecyclerView) findViewById(ViewIds.recyclerView)).setHasFixedSize(true);
        ((RecyclerView) findViewById(ViewIds.recyclerView)).setLayoutManager(gridLayoutManager);
        ((RecyclerView) findViewById(ViewIds.recyclerView)).setAdapter(requireThumbAdapter());
        requireBottomSheet().setState(BottomSheetBehavior.STATE_EXPANDED);

        TextView label = findViewById(ViewIds.sheetTitle);
        String message;
        // One of two messages is chosen, depending on whether any page is bookmarked.
        if (pageLabels.isEmpty()) {
            message = String.format(StringTable.decode(-93787400979339L), StringTable.decode(-93748746273675L));
        } else {
            message = String.format(StringTable.decode(-90810988643211L), StringTable.decode(-90755154068363L));
        }
        label.setText(message);

        requireBottomSheet().addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            @SuppressLint("SwitchIntDef")
            public void onStateChanged(@NonNull View view, int newState) {
                // A collapsed state is switched to hidden, so the sheet comes to rest either
                // expanded or hidden.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    requireBottomSheet().setState(BottomSheetBehavior.STATE_HIDDEN);
                }
            }

            @Override
            public void onSlide(@NonNull View view, float slideOffset) {
                // no-op
            }
        });

        ((ImageView) findViewById(ViewIds.closeButton)).setOnClickListener(v -> requireBottomSheet().setState(BottomSheetBehavior.STATE_HIDDEN));
    }

    @NonNull
    private ArrayList<Integer> requireBookmarks() {
        // Returns the field without a null check, unlike the other require helpers.
        return bookmarks;
    }

    @NonNull
    private BottomSheetBehavior<View> requireBottomSheet() {
        BottomSheetBehavior<View> behavior = bottomSheet;
        if (behavior == null) {
            throw new IllegalStateException("bottomSheet has not been initialized");
        }
        return behavior;
    }

    @NonNull
    private Menu requireOptionsMenu() {
        Menu menu = optionsMenu;
        if (menu == null) {
            throw new IllegalStateException("optionsMenu has not been initialized");
        }
        return menu;
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // Records the zero-based page for toggleNightMode and onPause, then sets the bookmark menu
        // item's check and title from whether this page is bookmarked.
        pageIndex = page;
        if (bookmarks.contains(page)) {
            requireOptionsMenu().findItem(R.id.action_bookmarkmenu).setChecked(true);
            requireOptionsMenu().findItem(R.id.action_bookmarkmenu).setTitle(StringTable.decode(-92116658701195L));
        } else {
            requireOptionsMenu().findItem(R.id.action_bookmarkmenu).setChecked(false);
            requireOptionsMenu().findItem(R.id.action_bookmarkmenu).setTitle(StringTable.decode(-91450938770315L));
        }
    }

    @Override
    public void onError(@NonNull Throwable throwable) {
        // Only UnsatisfiedLinkError, raised when a native library fails to link, is handled here;
        // other errors are ignored.
        if (throwable instanceof UnsatisfiedLinkError) {
            Toast.makeText(this, StringTable.decode(-91665687135115L), Toast.LENGTH_LONG).show();
            // The URI is a fixed prefix followed by this app's package name.
            Uri uri = Uri.parse(StringTable.decode(-88513181139851L) + getPackageName());
            Intent intent = new Intent(StringTable.decode(-89015692313483L), uri);
            // NO_HISTORY keeps the opened screen off the back stack, and NEW_DOCUMENT with
            // MULTIPLE_TASK starts it in a separate task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(intent);
            } catch (Exception exception) {
                // Ignored: no activity could handle the intent.
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press only leaves distraction-free mode; the next one leaves the
        // activity.
        if (fullScreen) {
            findViewById(ViewIds.toolbar).setVisibility(View.VISIBLE);
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            fullScreen = false;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        AppConfig config = AppConfig.INSTANCE;
        // The stored colour theme is applied only when the dark-mode flag is false. It is set
        // before super.onCreate so it takes effect for the views inflated below.
        if (!getSharedPreferences(config.getDarkModePrefsName(), MODE_PRIVATE).getBoolean(config.getDarkModeKey(), false)) {
            int starHolder = getSharedPreferences(config.getColorPrefsName(), MODE_PRIVATE).getInt(config.getColorKey(), 0);
            UtilsKt.setAppTheme(this, starHolder);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);

        // The last-read page lives in a preference file named by the raw path extra, the same file
        // onPause writes.
        SharedPreferences readerPrefs = getSharedPreferences(getIntent().getStringExtra(PdfActivityOnline.EXTRA_PDF_PATH), MODE_PRIVATE);
        // Defaults to 0, the first page, when nothing was saved.
        pageIndex = readerPrefs.getInt(StringTable.decode(-95977834300299L), 0);
        // A non-zero saved page means an earlier session was left past the first page.
        if (pageIndex != 0) {
            Snackbar.make((CoordinatorLayout) findViewById(ViewIds.coordinator), StringTable.decode(-95990719202187L), Snackbar.LENGTH_SHORT).show();
        }

        setupToolbar();
        // String.valueOf turns a missing extra into the text "null" rather than a null reference,
        // so requirePdfPath does not throw on it.
        pdfPath = String.valueOf(getIntent().getStringExtra(PdfActivityOnline.EXTRA_PDF_PATH));
        // Must follow the pdfPath assignment, because loadBookmarks hashes the path.
        loadBookmarks();
        setupBottomSheet();
        // youTube is only assigned here. openActivity depends on it through requireYouTube.
        youTube = new YouTube.Builder(httpTransport, jsonFactory, null)
                .setApplicationName(getResources().getString(R.string.app_name))
                .setRootUrl(System.getProperty("youtubeRootUrl", YouTube.DEFAULT_ROOT_URL))
                .build();
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_toolbar_pdf, menu);

        String playlistExtra = getIntent().getStringExtra(AppConfig.INSTANCE.getPlaylistKey());
        // The play action appears only when the launch intent carries a playlist, the extra that
        // openActivity reads.
        if (playlistExtra == null) {
            menu.findItem(R.id.play_btn).setVisible(false);
        } else {
            menu.findItem(R.id.play_btn).setVisible(true);
        }

        // The menu is stored before the first render because onPageChanged, which fires as pages
        // change, reads it through requireOptionsMenu and would otherwise throw.
        optionsMenu = menu;
        // The first render uses day mode at the page restored in onCreate, matching nightMode,
        // which is still false here.
        renderPdf(pageIndex, false, StringTable.decode(-92172493276043L));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_bookmarkmenu:
                toggleBookmark();
                return true;
            case R.id.action_night:
                toggleNightMode();
                return true;
            case R.id.action_share:
                ShareHelper.shareApp(this);
                return true;
            case R.id.distraction_free:
                enterDistractionFree();
                return true;
            case R.id.show_bookmarksmenu:
                showBookmarks();
                return true;
            case R.id.play_btn:
                // Passes 0 as the index extra of the video screen.
                openActivity(0, Youtube12_video_Activity.class);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the zero-based current page to the path-named file that onCreate reads; this runs
        // on every pause, not only on exit.
        SharedPreferences.Editor editor = getSharedPreferences(getIntent().getStringExtra(PdfActivityOnline.EXTRA_PDF_PATH), MODE_PRIVATE).edit();
        editor.putInt(StringTable.decode(-95977834300299L), pageIndex);
        editor.apply();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        // no-op
    }
}
