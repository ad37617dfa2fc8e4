/*
 * Lists the papers of one chapter in a RecyclerView and opens a chosen downloaded paper in
 * PdfActivityOnline, sometimes after an interstitial ad. onCreate applies the saved colour theme
 * unless dark mode is on, then sets up the toolbar and reads the chapter title, category and index
 * from the launching Intent. It then builds the adapter over the shared papers list, hands the
 * list and chapter folder to UtilsKt.markDownloaded and starts an ad load. Read clicks and the
 * download snackbar both go through showAdThenOpen, which opens the paper when the ad closes, or
 * at once when no ad is stored. The next ad load starts at that point in either case.
 * readIntentExtras must run before setupRecycler and markDownloaded, because the title and
 * directory getters throw while unset.
 */
package com.Pelnevel.jeeadvancesolvedpapers.unsolved;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.api.client.json.jackson2.JacksonFactory;

import com.Pelnevel.jeeadvancesolvedpapers.AppConfig;
import com.Pelnevel.jeeadvancesolvedpapers.PdfActivityOnline;
import com.Pelnevel.jeeadvancesolvedpapers.R;
import com.Pelnevel.jeeadvancesolvedpapers.ViewIds;
import com.Pelnevel.jeeadvancesolvedpapers.adapter.ChapterAdapter;
import com.Pelnevel.jeeadvancesolvedpapers.model.ChapterModel;
import com.Pelnevel.jeeadvancesolvedpapers.util.UtilsKt;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.services.youtube.YouTube;
import com.google.android.material.snackbar.Snackbar;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;

public final class Chap1Activity extends AppCompatActivity {
    /**
     * Index from the launching Intent, 0 when absent; the click handlers pass their own row
     * position to the open and delete paths instead.
     */
    private int position;
    /**
     * One list instance shared with ChapterAdapter, ChapterSeeder and markDownloaded, so a row
     * position is also an index into this list.
     */
    private ArrayList<ChapterModel> papers = new ArrayList<>();
    /**
     * Assigned only in setupRecycler; getChapterAdapter throws before that.
     */
    public ChapterAdapter chapter_adapter;

    /**
     * Chapter folder, built in readIntentExtras as filesDir plus the PDF dir prefix plus the
     * chapter title.
     */
    public File directory;
    public String title;
    /**
     * Category from the Intent, default 0; 0 with an empty list triggers seeding, and 3 adds a
     * flag extra when opening a paper.
     */
    private int category;

    private boolean showAds = true;

    /**
     * Holds at most one loaded ad; null before a load succeeds, after a failed load, and once an
     * ad has been shown or failed to show.
     */
    private InterstitialAd interstitialAd;

    private final JacksonFactory jsonFactory = new JacksonFactory();
    private final NetHttpTransport httpTransport = new NetHttpTransport();
    private YouTube youTube;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme is applied before super.onCreate and setContentView so the layout inflates
        // with it; a missing colour preference gives index 0.
        SharedPreferences checkTheme = getSharedPreferences(AppConfig.INSTANCE.getDarkModePrefsName(), Context.MODE_PRIVATE);
        if (!checkTheme.getBoolean(AppConfig.INSTANCE.getDarkModeKey(), false)) {
            SharedPreferences theme = getSharedPreferences(AppConfig.INSTANCE.getColorPrefsName(), Context.MODE_PRIVATE);
            UtilsKt.setAppTheme(this, theme.getInt(AppConfig.INSTANCE.getColorKey(), 0));
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.barbarian_fragwithoutpager);
        setupToolbar();
        // Order matters: the adapter built next takes getChapterTitle(), and markDownloaded needs
        // getDirectory(), both set here; the folder check then also covers entries seeded in
        // setupRecycler.
        readIntentExtras();
        setupRecycler();
        UtilsKt.markDownloaded(papers, getDirectory());
        loadInterstitialAd();
        setupYouTube();



    }

    private final void openPaper(int position) {
        // The shared chapter title goes along as the viewer's title extra.
        startViewer(papers, position, getChapterTitle());
    }

    private final void showAdThenOpen(View view, int position) {
        if (interstitialAd != null) {
            InterstitialAd ad = interstitialAd;
            if (ad != null) {
                // The callback is attached before show() so both dismissal and show failure route
                // to opening the paper.
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // With an ad, the paper opens only from onAdDismissedFullScreenContent(), and the next ad load
                        // also starts there.
                        openPaper(position);
                        loadInterstitialAd();

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // The paper opens without the ad, as on dismissal.
                        interstitialAd = null;
                        onAdDismissedFullScreenContent();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Clearing the field on show means a later click never reuses a consumed
                        // ad; a fresh one is requested after dismissal.
                        interstitialAd = null;
                    }
                });
            }
            InterstitialAd ad2 = interstitialAd;
            if (ad2 != null) ad2.show(this);
        } else {
            // No ad — just open
            openPaper(position);
            loadInterstitialAd();

        }
    }

    /**
     * The entry title goes into both the file-name and paper extras. The index travels as a
     * String, so position 3 arrives as "3".
     */
    private final void startViewer(ArrayList<ChapterModel> papers, int position, String title) {
        Intent intent = new Intent(this, PdfActivityOnline.class);
        intent.putExtra(AppConfig.INSTANCE.getFileNameKey(), (papers.get(position).getTitle()));
        intent.putExtra(AppConfig.INSTANCE.getTitleKey(), title);
        intent.putExtra(AppConfig.INSTANCE.getPaperKey(), papers.get(position).getTitle());
        intent.putExtra(AppConfig.INSTANCE.getIndexKey(), String.valueOf(position));
        intent.putExtra(AppConfig.INSTANCE.getCategoryKey(), category);
        if (category == 3) intent.putExtra(AppConfig.INSTANCE.getFlagKey(), "a");
        startActivity(intent);
    }

    /**
     * The PDF path is filesDir + pdfDir + chapterTitle + "/" + entry title, which places the file
     * inside the directory field; the dialog also gets the adapter and folder.
     */
    private final void confirmDelete(int position) {
        File pdfFile = new File(getFilesDir().getPath().toString(),
                AppConfig.INSTANCE.getPdfDir() + getChapterTitle() + "/" + papers.get(position).getTitle());
        UtilsKt.showDeleteDialog(this, papers, position, pdfFile, getChapterAdapter(), getDirectory());
    }

    private final void setupYouTube() {
        youTube = new YouTube.Builder(this.httpTransport, this.jsonFactory, null)
                .setApplicationName(getResources().getString(R.string.app_name))
                .build();


    }

    /**
     * Hides the default title and shows an up arrow. The title TextView takes the same paper extra
     * that readIntentExtras uses as the chapter title, and the arrow acts as Back.
     */
    private final void setupToolbar() {
        setSupportActionBar((Toolbar) findViewById(ViewIds.TOOLBAR));
        androidx.appcompat.app.ActionBar c2 = getSupportActionBar();
        if (c2 != null) {
            c2.setDisplayShowTitleEnabled(false);
        }
        androidx.appcompat.app.ActionBar c3 = getSupportActionBar();
        if (c3 != null) {
            c3.setDisplayHomeAsUpEnabled(true);
        }
        androidx.appcompat.app.ActionBar c4 = getSupportActionBar();
        if (c4 != null) {
            c4.setDisplayShowHomeEnabled(true);
        }
        TextView textView = (TextView) findViewById(ViewIds.TITLE);
        if (textView != null) {
            textView.setText(getIntent().getStringExtra(AppConfig.INSTANCE.getPaperKey()));
        }
        Toolbar toolbar = (Toolbar) findViewById(ViewIds.TOOLBAR);

        toolbar.setNavigationOnClickListener(view -> {
            Intrinsics.checkNotNullParameter(this, "this$0");
            onBackPressed();
        });
    }

    private final void readIntentExtras() {
        // String.valueOf turns a missing extra into the text "null", so the title is never null
        // and the folder name is derived from it regardless.
        setChapterTitle(String.valueOf(getIntent().getStringExtra(AppConfig.INSTANCE.getPaperKey())));
        category = getIntent().getIntExtra(AppConfig.INSTANCE.getCategoryKey(), 0);
        position = getIntent().getIntExtra(AppConfig.INSTANCE.getIndexKey(), 0);
        setDirectory(new File(getFilesDir().getPath().toString(), Intrinsics.stringPlus(AppConfig.INSTANCE.getPdfDir(), getChapterTitle())));
    }

    /**
     * Builds the adapter over the shared list with the fixed "class12/" segment, wires row
     * callbacks, attaches it to the RecyclerView, and seeds sample entries only for category 0
     * when the list is still empty.
     */
    private final void setupRecycler() {
        setChapterAdapter(new ChapterAdapter(papers, getChapterTitle(), "class12/", this, new ChapterAdapter.ChapterClickListener() {
            @Override
            public void onReadClick(View v, int position) {
                Intrinsics.checkNotNullParameter(v, "view");
                try {
                    // Only entries whose downloaded flag is set open; any exception, such as a bad
                    // index, is shown as a toast instead of crashing.
                    if (papers.get(position).isDownloaded()) showAdThenOpen(v, position);
                } catch (Exception e) {
                    showToast(e);
                }
            }

            @Override
            public void onDownloadComplete(int position) {
                // The snackbar stays until dismissed; its action opens the finished paper through
                // the same ad path as a read click.
                Snackbar snackbar = Snackbar.make((CoordinatorLayout) findViewById(ViewIds.COORDINATOR_LAYOUT),
                        getString(R.string.download_completed) + "  " + papers.get(position).getTitle(),
                        Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction(R.string.snackbar_action, view -> {
                    Intrinsics.checkNotNullParameter(Chap1Activity.this, "this$0");
                    Intrinsics.checkNotNullExpressionValue(view, "v");
                    showAdThenOpen(view, position);
                }).show();
            }

            @Override
            public void onOnlineClick(View view, int position) {
                Intrinsics.checkNotNullParameter(view, "view");
            }

            @Override
            public void onDeleteClick(View view, int position) {
                Intrinsics.checkNotNullParameter(view, "view");
                try {
                    confirmDelete(position);
                } catch (Exception e) {
                    showToast(e);
                }
            }
        }));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        ((RecyclerView) findViewById(ViewIds.RECYCLER_VIEW)).setHasFixedSize(true);
        ((RecyclerView) findViewById(ViewIds.RECYCLER_VIEW)).setLayoutManager(layoutManager);
        ((RecyclerView) findViewById(ViewIds.RECYCLER_VIEW)).setNestedScrollingEnabled(true);
        ((RecyclerView) findViewById(ViewIds.RECYCLER_VIEW)).setAdapter(getChapterAdapter());

        // Seeding happens after setAdapter, so the notifyDataSetChanged call below is what makes
        // the added rows appear.
        if (papers.isEmpty() && category == 0) {
            ChapterSeeder.INSTANCE.addSamplePapers(papers);
        }
        getChapterAdapter().notifyDataSetChanged();
    }

    /**
     * Does nothing when ads are disabled in AppConfig. The result arrives later through the
     * callback, so a click made before it lands opens the paper without an ad.
     */
    private final void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        if (AppConfig.INSTANCE.isAdsEnabled())
            InterstitialAd.load(getApplicationContext(), AppConfig.INSTANCE.getInterstitialAdUnitId(), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Intrinsics.checkNotNullParameter(loadAdError, "loadAdError");
                    // onAdFailedToLoad drops any stored ad. onAdLoaded stores the new ad on the activity
                    // field, not the parameter of the same name.
                    interstitialAd = null;
                }

                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    Intrinsics.checkNotNullParameter(interstitialAd, "interstitialAd");
                    Chap1Activity.this.interstitialAd = interstitialAd;
                }
            });
    }

    private final void showToast(Exception e) {
        // Shows the exception's toString() briefly, using the application context.
        Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Like getDirectory and getChapterTitle, throws UninitializedPropertyAccessException if read
     * before its setter runs.
     */
    public final ChapterAdapter getChapterAdapter() {
        ChapterAdapter chapterAdapter = this.chapter_adapter;
        if (chapterAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("chapter_adapter");
            throw null;
        }
        return chapterAdapter;
    }

    public final File getDirectory() {
        File file = this.directory;
        if (file == null) {
            Intrinsics.throwUninitializedPropertyAccessException("directory");
            throw null;
        }
        return file;
    }

    public final ArrayList<ChapterModel> getPapers() {
        return this.papers;
    }

    public final String getChapterTitle() {
        String str = this.title;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("title");
            throw null;
        }
        return str;
    }

    /**
     * The setters reject null, so once set these fields stay non-null.
     */
    public final void setChapterAdapter(ChapterAdapter chapterAdapter) {
        Intrinsics.checkNotNullParameter(chapterAdapter, "<set-?>");
        this.chapter_adapter = chapterAdapter;
    }

    public final void setDirectory(File file) {
        Intrinsics.checkNotNullParameter(file, "<set-?>");
        this.directory = file;
    }

    public final void setChapterTitle(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.title = str;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Runs the downloaded-file check again after a permission result, whatever the request
        // code or grant outcome.
        UtilsKt.markDownloaded(papers, getDirectory());


    }

    @Override
    protected void onStop() {
        super.onStop();
        // An IllegalArgumentException from unregistering is swallowed so onStop always completes.
        try {
            getChapterAdapter().unregisterReceiver();
        } catch (IllegalArgumentException ignored) {
        }
    }
}
