/*
 * Shows a PDF stored under the app's files directory, with resume-at-last-page, per-file
 * bookmarks, a night rendering toggle and a distraction-free mode, all driven from the toolbar
 * menu. onCreate builds the file path from intent extras, loads the sorted bookmark list from a
 * preferences file named after the file name's hash, and prepares a hidden bottom sheet. The
 * document itself is first loaded in onCreateOptionsMenu, after optionsMenu is stored, because the
 * page-change callback that the load triggers writes to that menu and throws without it. PDFView
 * reports page changes and load errors back to this activity; currentPage follows each change and
 * onPause saves it. Bookmarks are zero-based page indices, shown to the user as one-based labels.
 */
package com.Pelnevel.jeeadvancesolvedpapers;

import android.annotation.SuppressLint;
import android.content.Context;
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;

import com.Pelnevel.jeeadvancesolvedpapers.adapter.SheetAdapter;
import com.Pelnevel.jeeadvancesolvedpapers.model.ChapterModel;
import com.Pelnevel.jeeadvancesolvedpapers.util.ShareHelper;
import com.Pelnevel.jeeadvancesolvedpapers.util.UtilsKt;

import app.text.StringTable;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;

/**
 * Implements the PDFView page-change and error listeners so that loadPdf can pass this activity to
 * both callbacks on every load.
 */
public final class PdfActivityOnline extends AppCompatActivity implements OnPageChangeListener, OnErrorListener {

    /**
     * Assigned once in onCreate through setPdfFile; getPdfFile throws while it is unset.
     */
    public File pdfFile;
    /**
     * Built at the end of onCreate from httpTransport and jsonFactory.
     */
    private YouTube youTube;
    private final JacksonFactory jsonFactory = new JacksonFactory();
    private final NetHttpTransport httpTransport = new NetHttpTransport();

    /**
     * Zero-based page index. It starts from the saved resume value in onCreate, follows every
     * onPageChanged call, and is the page that toggleNightMode reloads at and onPause saves.
     */
    private int currentPage;

    /**
     * Starts false, matching the non-night load in onCreateOptionsMenu; only toggleNightMode flips
     * it.
     */
    private boolean nightMode;
    /**
     * True from enterDistractionFreeMode until the next back press restores the bars.
     */
    private boolean distractionFree;
    /**
     * One-based labels in the same order as bookmarkedPages, so position k in the grid maps to
     * bookmarkedPages.get(k). toggleBookmark refills this list in place and then notifies the
     * adapter built from it.
     */
    private ArrayList<String> pageLabels = new ArrayList<>();
    /**
     * Zero-based page indices in ascending order. initPreferences replaces the list with the
     * loaded one, and each toggle saves it back.
     */
    private ArrayList<Integer> bookmarkedPages = new ArrayList<>();
    /**
     * Set by setupBottomSheet during onCreate; the sheet stays hidden until showBookmarks expands
     * it.
     */
    private BottomSheetBehavior<View> bottomSheetBehavior;
    /**
     * prefsName is the decimal hashCode of fileName; fileName is the file-name extra as text.
     */
    private String prefsName, fileName;
    /**
     * Per-file store that holds only the bookmark list. The resume page lives in a different
     * store, named by the raw file-name extra.
     */
    private SharedPreferences preferences;
    /**
     * Stored in onCreateOptionsMenu. Every method that reads it throws if it is still null.
     */
    private Menu optionsMenu;
    /**
     * Null until showBookmarks first runs; toggleBookmark skips the adapter notification while it
     * is null.
     */
    private SheetAdapter pageAdapter;

    //Play solution list
    private final ArrayList<ChapterModel> solutionItems = new ArrayList<>();

    /**
     * Calls checkItems with the solution list, then opens PdfActivity with the title and file of
     * the item at index. When that item has playlist ids, its first id is added under the
     * configured playlist key. index must be a valid position in solutionItems once checkItems
     * returns, otherwise get throws IndexOutOfBoundsException.
     */
    private final void startPdfActivity(int index, Class<?> cls) {
        PaperFragment.Companion.checkItems(this.solutionItems);
        Intent intent = new Intent(this, PdfActivity.class);
        intent.putExtra(EXTRA_PDF_TITLE, this.solutionItems.get(index).getTitle());
        intent.putExtra(EXTRA_PDF_PATH, this.solutionItems.get(index).getFile());
        ChapterModel selectedItem = this.solutionItems.get(index);
        String[] pages = selectedItem.getPlaylistIds();

        // A non-null but empty array would make pages[0] throw ArrayIndexOutOfBoundsException.
        if (pages != null) {
            String playlistKey = AppConfig.INSTANCE.getPlaylistKey();

            String playlistValue = pages[0];
            intent.putExtra(playlistKey, playlistValue);
        }
        startActivity(intent);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    // Adds or removes the current page from the saved bookmarks.
    private void toggleBookmark() {
        // The page comes from the view itself, not from currentPage.
        int page = ((PDFView) findViewById(ViewIds.pdfView)).getCurrentPage();
        // Both contains and remove take a boxed Integer, so remove deletes the matching value
        // rather than the element at that position. With [1, 3] and page 3 the list becomes [1];
        // remove(int) would instead treat 3 as an index and throw.
        if (bookmarkedPages.contains(Integer.valueOf(page))) {
            bookmarkedPages.remove(Integer.valueOf(page));
            // Removing keeps the ascending order, so the labels are rebuilt directly: remaining
            // pages [0, 4] give labels 1 and 5.
            pageLabels.clear();
            for (Integer next : bookmarkedPages) {
                pageLabels.add(String.valueOf(next.intValue() + 1));
            }
            // The adapter exists only after showBookmarks has opened the sheet once; before that
            // only the lists change.
            if (pageAdapter != null) {
                if (pageAdapter != null) {
                            pageAdapter.notifyDataSetChanged();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException(StringTable.decode(-97541202396043L));
                    throw null;
                }
            }
            // The snackbar text carries the one-based page number, page + 1.
            UtilsKt.showSnackbar(this, (CoordinatorLayout) findViewById(ViewIds.coordinatorLayout), StringTable.decode(-97317864096651L) + (page + 1) + StringTable.decode(-97326454031243L));
            if (optionsMenu == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringTable.decode(-97764540695435L));
                throw null;
            }
            // The check state and title match what onPageChanged sets for a page that is not
            // bookmarked.
            optionsMenu.findItem(R.id.action_bookmarkmenu).setChecked(false);
            if (optionsMenu == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringTable.decode(-97777425597323L));
                throw null;
            }
            optionsMenu.findItem(R.id.action_bookmarkmenu).setTitle(StringTable.decode(-97738770891659L));
        } else {
            // This branch runs only when the page is absent, so no duplicates are added. The
            // append goes to the end, which is why the sort follows.
            bookmarkedPages.add(Integer.valueOf(page));
            CollectionsKt.sort(bookmarkedPages);
            // Rebuilt after the sort call so the labels follow the order that call leaves
            // bookmarkedPages in.
            pageLabels.clear();
            for (Integer next2 : bookmarkedPages) {
                pageLabels.add(String.valueOf(next2.intValue() + 1));
            }
            if (pageAdapter != null) {
                if (pageAdapter != null) {
                            pageAdapter.notifyDataSetChanged();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException(StringTable.decode(-97652871545739L));
                    throw null;
                }
            }
            UtilsKt.showSnackbar(this, (CoordinatorLayout) findViewById(ViewIds.coordinatorLayout), StringTable.decode(-96948496909195L) + (page + 1) + StringTable.decode(-96922727105419L));
            if (optionsMenu == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringTable.decode(-96854007628683L));
                throw null;
            }
            // The check state and title match what onPageChanged sets for a bookmarked page.
            optionsMenu.findItem(R.id.action_bookmarkmenu).setChecked(true);
            if (optionsMenu == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringTable.decode(-96798173053835L));
                throw null;
            }
            optionsMenu.findItem(R.id.action_bookmarkmenu).setTitle(StringTable.decode(-96759518348171L));
        }
        // Both branches end by writing the whole list under one key, which initPreferences reads
        // back when this file is opened again. apply commits the write asynchronously.
        if (preferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringTable.decode(-97304979194763L));
            throw null;
        }
        SharedPreferences.Editor edit = preferences.edit();
        Intrinsics.checkNotNullExpressionValue(edit, StringTable.decode(-97206194946955L));
        UtilsKt.putIntList(edit, StringTable.decode(-97154655339403L), bookmarkedPages).apply();
    }

    /**
     * Hides the toolbar and the system bars. onBackPressed undoes both before any
     * back navigation happens.
     */
    private final void enterDistractionFreeMode() {
        UtilsKt.showSnackbar(this, (CoordinatorLayout) findViewById(ViewIds.coordinatorLayout), StringTable.decode(-98881232192395L));
        ((Toolbar) findViewById(ViewIds.toolbar)).setVisibility(View.GONE);
        hideSystemUi();
        // onBackPressed reads this flag and restores the bars instead of leaving the activity.
        distractionFree = true;
    }

    /**
     * Reloads the whole document at currentPage with the opposite rendering, so the reader stays
     * on the same page. The menu title and the flag change only after the reload starts, and a
     * missing menu throws before the flag flips, so nightMode then still describes the old state.
     */
    private final void toggleNightMode() {
        if (!nightMode) {
            loadPdf(currentPage, true, StringTable.decode(-98670778794891L));
            if (optionsMenu == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringTable.decode(-101140384990091L));
                throw null;
            }
            optionsMenu.findItem(R.id.action_night).setTitle(StringTable.decode(-101118910153611L));
            nightMode = true;
            return;
        }
        loadPdf(currentPage, false, StringTable.decode(-98670778794891L));
        if (optionsMenu == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringTable.decode(-101071665513355L));
            throw null;
        }
        optionsMenu.findItem(R.id.action_night).setTitle(StringTable.decode(-101050190676875L));
        nightMode = false;
    }

    /**
     * Called only from enterDistractionFreeMode.
     */
    private final void hideSystemUi() {
        // setSystemUiVisibility replaces every flag rather than adding one. onBackPressed later
        // clears them back to SYSTEM_UI_FLAG_VISIBLE.
        View decorView = getWindow().getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, StringTable.decode(-98752383173515L));
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * Gives each file its own bookmark store, named by the decimal hashCode of fileName; a
     * hashCode of -42 gives the name -42. Two file names with equal hash codes share one store.
     * fileName must be set first, which onCreate does before calling this.
     */
    private final void initPreferences() {
        if (fileName != null) {
                prefsName = String.valueOf(fileName.hashCode());
                String str = prefsName;
                if (str == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringTable.decode(-99418103104395L));
                    throw null;
                }
                SharedPreferences sharedPreferences = getSharedPreferences(str, Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, StringTable.decode(-99370858464139L));
                preferences = sharedPreferences;
                if (sharedPreferences != null) {
                                // The sorted result replaces the field's initial empty list, so
                                // pageLabels and the adapter must be built after this runs.
                                ArrayList<Integer> loadIntList = UtilsKt.loadIntList(sharedPreferences, StringTable.decode(-97154655339403L));
                                bookmarkedPages = loadIntList;
                                // The loaded list gets the same sort call as after each add in
                                // toggleBookmark.
                                CollectionsKt.sort(bookmarkedPages);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException(StringTable.decode(-100835442312075L));
                    throw null;
                }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException(StringTable.decode(-99448167875467L));
            throw null;
        }
    }

    /**
     * Installs the toolbar as the action bar with up and home enabled, a fixed title, and the
     * paper extra shown in titleText. Throws NullPointerException if the layout has no toolbar
     * view.
     */
    private final void setupToolbar() {
        View findViewById = findViewById(R.id.toolbar);
        if (findViewById != null) {
            Toolbar toolbar = (Toolbar) findViewById;
            setSupportActionBar(toolbar);
            // Routes the navigation icon through onBackPressed, so in distraction-free mode it
            // restores the bars rather than closing the screen.
            toolbar.setNavigationOnClickListener(v -> {
                Intrinsics.checkNotNullParameter(this, StringTable.decode(-77646913880971L));
                this.onBackPressed();
            });

            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
            }
            ActionBar supportActionBarForDisplay = getSupportActionBar();
            if (supportActionBarForDisplay != null) {
                supportActionBarForDisplay.setDisplayShowHomeEnabled(true);
            }
            ActionBar supportActionBarForTitle = getSupportActionBar();
            if (supportActionBarForTitle != null) {
                supportActionBarForTitle.setTitle(StringTable.decode(-99001491276683L));
            }
            ((TextView) findViewById(ViewIds.titleText)).setText(getIntent().getStringExtra(AppConfig.INSTANCE.getPaperKey()));
        } else {
            throw new NullPointerException(StringTable.decode(-99864779703179L));
        }
    }


    /**
     * The branch is chosen from the night argument. Both branches pass this activity to the
     * builder and jump to page i in the load callback that receives the page count.
     */
    private final void loadPdf(int i, boolean night, String str) {
        // Each call builds and loads a fresh configuration from the file, so toggling night mode
        // re-opens the document rather than restyling the pages already shown.
        if (night)

            ((PDFView) findViewById(ViewIds.pdfView)).fromFile(getPdfFile())
                    .password(StringTable.decode(-97124590568331L))
                    .onLoad(nbPages -> scrollToPageOnLoad(this, i, nbPages))
                    .onError(this)
                    .nightMode(true)
                    .onPageChange(this)
                    .enableAnnotationRendering(true)
                    .scrollHandle(new DefaultScrollHandle(this))
                    .load();
        else
            ((PDFView) findViewById(ViewIds.pdfView))
                    .fromFile(getPdfFile())
                    .password(StringTable.decode(-97038691222411L))
                    .onLoad(nbPages -> scrollToPageOnLoadFallback(this, i, nbPages))
                    .onError(this)
                    .nightMode(false)
                    .onPageChange(this)
                    .enableAnnotationRendering(true)
                    .scrollHandle(new DefaultScrollHandle(this))
                    .load();
    }

    /**
     * nbPages is not used. jumpTo with true animates the move to page i once loading has finished.
     */
    private static final void scrollToPageOnLoad(PdfActivityOnline pdfActivity, int i, int nbPages) {
        Intrinsics.checkNotNullParameter(pdfActivity, StringTable.decode(-78042050872203L));
        ((PDFView) pdfActivity.findViewById(ViewIds.pdfView)).jumpTo(i, true);
    }

    /**
     * Does the same as scrollToPageOnLoad; it is registered by the non-night branch of loadPdf.
     */
    private static final void scrollToPageOnLoadFallback(PdfActivityOnline pdfActivity, int i, int nbPages) {
        Intrinsics.checkNotNullParameter(pdfActivity, StringTable.decode(-78054935774091L));
        ((PDFView) pdfActivity.findViewById(ViewIds.pdfView)).jumpTo(i, true);
    }



    /**
     * Binds the behavior to the bottomSheet card and starts it hidden. It must run before
     * setupBookmarkList and the close button, which throw while the behavior is unset; onCreate
     * calls it once.
     */
    private final void setupBottomSheet()
    {
        BottomSheetBehavior behavior = BottomSheetBehavior.from((CardView) findViewById(ViewIds.bottomSheet));
        Intrinsics.checkNotNullExpressionValue(behavior, StringTable.decode(-100740953031563L));
        this.bottomSheetBehavior = behavior;
        if (bottomSheetBehavior == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringTable.decode(-100616398979979L));
            throw null;
        }
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    /**
     * Replaces pageLabels with a new list built from the sorted bookmarks, so [0, 9] gives labels
     * 1 and 10. It then builds a new adapter on that list each time the sheet is opened.
     */
    private final void showBookmarks() {
        pageLabels = new ArrayList<>();
        for (Integer next : bookmarkedPages) {
            pageLabels.add(String.valueOf(next.intValue() + 1));
        }
        setupBookmarkList();
    }

    /**
     * Attaches a new SheetAdapter over pageLabels to a grid, expands the sheet, sets the
     * empty-state text, registers the collapse handler and wires the close button.
     */
    private final void setupBookmarkList() {
        PdfActivityOnline online = this;
        pageAdapter = new SheetAdapter(pageLabels, online, new SheetAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                Intrinsics.checkNotNullParameter(view, StringTable.decode(-76792215389067L));
                PDFView view1 = (PDFView) PdfActivityOnline.this.findViewById(ViewIds.pdfView);
                // Position i indexes bookmarkedPages, which is in the same order as pageLabels.
                // With bookmarks [0, 4], tapping position 1 (label 5) jumps to zero-based page 4.
                Object obj = bookmarkedPages.get(i);
                Intrinsics.checkNotNullExpressionValue(obj, StringTable.decode(-76727790879627L));
                view1.jumpTo(((Number) obj).intValue(), true);
            }
        });
        // Four labels per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        ((RecyclerView) findViewById(ViewIds.bookmarkList)).setHasFixedSize(true);
        ((RecyclerView) findViewById(ViewIds.bookmarkList)).setLayoutManager(gridLayoutManager);
        RecyclerView recyclerView = (RecyclerView) findViewById(ViewIds.bookmarkList);
        if (pageAdapter != null) {
                    recyclerView.setAdapter(pageAdapter);
                    if (bottomSheetBehavior != null) {
                                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException(StringTable.decode(-100886981919627L));
                        throw null;
                    }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException(StringTable.decode(-100959996363659L));
            throw null;
        }
        // One text is shown when at least one bookmark exists and another when the list is empty;
        // each is formatted from a pair of table strings.
        if (!pageLabels.isEmpty()) {
            ((TextView) findViewById(ViewIds.emptyText)).setText(String.format(StringTable.decode(-100582039241611L), StringTable.decode(-100577744274315L)));
        } else {
            ((TextView) findViewById(ViewIds.emptyText)).setText(String.format(StringTable.decode(-100277096563595L), StringTable.decode(-100289981465483L)));
        }
        if (bottomSheetBehavior != null) {
                        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                            @Override
                            public void onSlide(View view, float f) {
                                Intrinsics.checkNotNullParameter(view, StringTable.decode(-76113610556299L));
                            }

                            @SuppressLint("SwitchIntDef")
                            @Override
                            public void onStateChanged(View view, int i) {
                                Intrinsics.checkNotNullParameter(view, StringTable.decode(-76126495458187L));
                                // A collapse is turned straight into a hide, so the sheet never
                                // stays half open: it is either expanded or hidden.
                                if (i == BottomSheetBehavior.STATE_COLLAPSED) {
                                    if (bottomSheetBehavior != null) {
                                                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException(StringTable.decode(-76087840752523L));
                                        throw null;
                                    }
                                }
                            }
                        });
        } else {
            Intrinsics.throwUninitializedPropertyAccessException(StringTable.decode(-100350111007627L));
            throw null;
        }
        ((ImageView) findViewById(ViewIds.closeButton)).setOnClickListener(v -> {
            Intrinsics.checkNotNullParameter(this, StringTable.decode(-77591079306123L));
            if (bottomSheetBehavior != null) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException(StringTable.decode(-77552424600459L));
                throw null;
            }
        });

    }

    /**
     * Throws when called before onCreate has assigned the file; loadPdf reads it this way on every
     * load.
     */
    public final File getPdfFile() {
        File file = this.pdfFile;
        if (file != null) {
            return file;
        }
        Intrinsics.throwUninitializedPropertyAccessException(StringTable.decode(-102501889622923L));
        throw null;
    }

    @Override
    public void onError(Throwable error) {
        Intrinsics.checkNotNullParameter(error, StringTable.decode(-98687958664075L));
        // Only a missing native library is acted on; every other load error is ignored. The intent
        // built from the package name is started with any failure swallowed.
        if (error instanceof UnsatisfiedLinkError) {
            Toast.makeText(this, StringTable.decode(-98713728467851L), Toast.LENGTH_LONG).show();
            Uri uri = Uri.parse(Intrinsics.stringPlus(StringTable.decode(-98310001542027L), getPackageName()));
            Intent intent = new Intent(StringTable.decode(-98211217294219L), uri);
            // NO_HISTORY keeps the opened screen off the back stack, and NEW_DOCUMENT with
            // MULTIPLE_TASK opens it in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(intent);

            } catch (Exception unused) {
            }
        }
    }

    /**
     * A null argument makes the parameter check throw before any assignment.
     */
    public final void setPdfFile(File file) {
        Intrinsics.checkNotNullParameter(file, StringTable.decode(-102476119819147L));
        this.pdfFile = file;
    }

    /**
     * page is zero-based, the same numbering stored in bookmarkedPages. Keeps currentPage current
     * for toggleNightMode and onPause, and sets the bookmark item's check state and title by
     * whether this page is bookmarked.
     */
    @Override
    public void onPageChanged(int page, int pageCount) {
        currentPage = page;
        // The int is boxed for contains, so the comparison is by value.
        if (bookmarkedPages.contains(page)) {
            if (optionsMenu == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringTable.decode(-98623534154635L));
                throw null;
            }
            optionsMenu.findItem(R.id.action_bookmarkmenu).setChecked(true);
            if (optionsMenu == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringTable.decode(-98636419056523L));
                throw null;
            }
            optionsMenu.findItem(R.id.action_bookmarkmenu).setTitle(StringTable.decode(-98597764350859L));
        } else {
            if (optionsMenu == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringTable.decode(-98524749906827L));
                throw null;
            }
            optionsMenu.findItem(R.id.action_bookmarkmenu).setChecked(false);
            if (optionsMenu == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringTable.decode(-98486095201163L));
                throw null;
            }
            optionsMenu.findItem(R.id.action_bookmarkmenu).setTitle(StringTable.decode(-98498980103051L));
        }
    }

    /**
     * In distraction-free mode, the first back press only restores the toolbar and system bars;
     * the next one leaves the activity.
     */
    @Override
    public void onBackPressed() {
        if (distractionFree) {
            ((Toolbar) findViewById(ViewIds.toolbar)).setVisibility(View.VISIBLE);
            View decorView = getWindow().getDecorView();
            Intrinsics.checkNotNullExpressionValue(decorView, StringTable.decode(-77694158521227L));
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            distractionFree = false;
            return;
        }
        super.onBackPressed();
    }

    /**
     * The colour theme is applied before super.onCreate so the layout inflates with it. When dark
     * mode is on, the colour theme is skipped.
     */
    @Override
    protected void onCreate(Bundle bundle) {

        if(!getSharedPreferences
                (AppConfig.INSTANCE.getDarkModePrefsName(), Context.MODE_PRIVATE)
                .getBoolean(AppConfig.INSTANCE.getDarkModeKey(),false))
        {
            // 0 is used when no colour has been saved.
            int i = getSharedPreferences(AppConfig.INSTANCE.getColorPrefsName(), Context.MODE_PRIVATE)
                    .getInt(AppConfig.INSTANCE.getColorKey(), 0);

            UtilsKt.setAppTheme(this, i);
        }
        super.onCreate(bundle);

        setContentView(R.layout.activity_pdf);

        // The resume page is read from a preferences file named by an intent extra, and onPause
        // writes the same key. The short snackbar appears only when that page
        // is not the first.
        this.currentPage = getSharedPreferences(getIntent()
                .getStringExtra(AppConfig.INSTANCE.getFileNameKey()), Context.MODE_PRIVATE)
                .getInt(StringTable.decode(-102394515440523L), 0);

        if (this.currentPage != 0) {
            Snackbar.make
                    (
                            (CoordinatorLayout) findViewById(ViewIds.coordinatorLayout),
                            StringTable.decode(-102373040604043L),
                            Snackbar.LENGTH_SHORT
                    )
                    .show();
        }
        // The toolbar is set up before any menu exists; the document load waits for
        // onCreateOptionsMenu.
        setupToolbar();
        // String.valueOf turns a missing extra into the text null, so fileName is never null from
        // this point on.
        fileName = String.valueOf(getIntent().getStringExtra(AppConfig.INSTANCE.getFileNameKey()));
        // The title extra names a subfolder. With a pdf directory of /pdfs/, title Paper1 and file
        // name p.pdf, the path ends in /pdfs/Paper1/p.pdf.
        StringBuilder pathBuilder =
                new StringBuilder()
                        .append(getFilesDir().getPath())
                        .append(AppConfig.INSTANCE.getPdfDir())
                        .append(getIntent().getStringExtra(AppConfig.INSTANCE.getTitleKey()))
                        .append('/');

        if (fileName == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringTable.decode(-102802537333643L));
            throw null;
        }
        pathBuilder.append(fileName);
        String path = pathBuilder.toString();

        // The file is not checked here; a missing or unreadable file surfaces only when loadPdf
        // runs, through onError.
        setPdfFile(new File(path));

        // This depends on fileName being set above, and setupBottomSheet must run before any
        // bookmark list is shown.
        initPreferences();
        setupBottomSheet();
        // Built with a null request initializer and the app name from resources.
        YouTube helper = new YouTube.Builder(this.httpTransport, this.jsonFactory, null).setApplicationName(getResources().getString(R.string.app_name)).build();

        Intrinsics.checkNotNullExpressionValue(helper, StringTable.decode(-102755292693387L));
        this.youTube = helper;
    }


    /**
     * Stores the menu before loading, because onPageChanged needs it. The first load is non-night
     * at the saved page, matching the initial nightMode of false.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, StringTable.decode(-99005786243979L));
        MenuInflater menuInflater = getMenuInflater();
        Intrinsics.checkNotNullExpressionValue(menuInflater, StringTable.decode(-99010081211275L));
        menuInflater.inflate(R.menu.menu_toolbar_pdf_online, menu);
        optionsMenu = menu;
        loadPdf(currentPage, false, StringTable.decode(-98670778794891L));
        return true;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, StringTable.decode(-99478232646539L));

        boolean handled = true;
        switch (menuItem.getItemId()) {
            case R.id.action_bookmarkmenu:
                toggleBookmark();
                break;
            case R.id.action_night:
                toggleNightMode();
                break;
            case R.id.action_share:
                ShareHelper.shareApp(this);
                break;
            case R.id.distraction_free:
                enterDistractionFreeMode();
                break;
            case R.id.play_btn:
                // The index arrives as a string extra. A missing extra does nothing, and a
                // non-numeric value makes parseInt throw NumberFormatException.
                String stringExtra = getIntent().getStringExtra(AppConfig.INSTANCE.getIndexKey());
                if (stringExtra != null) {
                    startPdfActivity(Integer.parseInt(stringExtra), PdfActivity.class);
                    break;
                }
                break;
            case R.id.show_bookmarksmenu:
                showBookmarks();
                break;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
        return handled;
    }

    /**
     * Saves currentPage under the same key onCreate reads, in the store named by the file-name
     * extra, so reopening this file resumes on this page.
     */
    @Override
    protected void onPause() {
        super.onPause();
        String fileName = getIntent().getStringExtra(AppConfig.INSTANCE.getFileNameKey());
        SharedPreferences.Editor edit = getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        edit.putInt(StringTable.decode(-102394515440523L), currentPage);
        edit.apply();
    }

    public static final Companion Companion = new Companion(null);
    /**
     * Extra keys that startPdfActivity uses for the title and path it passes to PdfActivity.
     */
    public static final String EXTRA_PDF_TITLE = StringTable.decode(-78016281068427L);
    public static final String EXTRA_PDF_PATH = StringTable.decode(-77986216297355L);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Static accessors that hand the private bookmark list and sheet behavior to callers outside
     * the class.
     */
    public static final ArrayList access$getBookmarkedPages$p(PdfActivityOnline pdfActivity) {
        return pdfActivity.bookmarkedPages;
    }

    public static final BottomSheetBehavior access$getBottomSheetBehavior$p(PdfActivityOnline pdfActivity) {
        return pdfActivity.bottomSheetBehavior;
    }
}
