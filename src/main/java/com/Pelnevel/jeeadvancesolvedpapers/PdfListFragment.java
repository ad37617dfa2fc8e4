/*
 * Shows a list of syllabus PDFs in a RecyclerView and opens the tapped entry in PdfActivity,
 * putting an interstitial ad in front when one is ready. The interstitialAd field is the shared
 * state. loadInterstitial fills it asynchronously. A tap either shows the ad, and then
 * InterstitialCallback opens the PDF and clears the field, or, when the field is null, opens the
 * PDF at once and starts a new load. onAttach must run before onViewCreated, because appContext is
 * used for ad loading, intents, toasts and the Activity cast. The static SyllabusLoader fills the
 * list once, while it is empty.
 */
package com.Pelnevel.jeeadvancesolvedpapers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Pelnevel.jeeadvancesolvedpapers.adapter.ListItemAdapter;
import com.Pelnevel.jeeadvancesolvedpapers.model.ChapterModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;

public final class PdfListFragment extends Fragment {
    /**
     * The same list object is given to the adapter and reached by InterstitialCallback through
     * getItems. It is filled only while empty, so a recreated view does not add duplicate entries.
     */
    private final ArrayList<ChapterModel> items = new ArrayList<>();
    private Context appContext;
    /**
     * Null means no ad is ready. The load callback sets it, and InterstitialCallback clears it
     * when the ad shows or fails to show, so each loaded ad is used at most once.
     */
    private InterstitialAd interstitialAd;
    /**
     * The private constructor makes this the only SyllabusLoader instance.
     */
    public static final SyllabusLoader syllabusLoader = new SyllabusLoader();

    public final ArrayList<ChapterModel> getItems() {
        return this.items;
    }

    public final Context getAppContext() {
        return this.appContext;
    }

    public final InterstitialAd getInterstitialAd() {
        return this.interstitialAd;
    }

    /**
     * These static bridges let InterstitialCallback reach the private launchPdfViewer method and
     * the interstitialAd field.
     */
    public static final void openPdf(PdfListFragment fragment, ArrayList<ChapterModel> items, int position) {
        fragment.launchPdfViewer(items, position);
    }

    public static final void setInterstitialAd(PdfListFragment fragment,
        InterstitialAd interstitialAd) {
        fragment.interstitialAd = interstitialAd;
    }

    /**
     * Nothing is requested when AppConfig disables ads, so the field stays null and every tap
     * opens the PDF directly. The result arrives later through the callback. A failed load resets
     * the field to null.
     */
    private final void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AppConfig config = AppConfig.INSTANCE;
        if (config.isAdsEnabled()) {
            InterstitialAd.load(getAppContext().getApplicationContext(), config.getInterstitialAdUnitId(), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    PdfListFragment.this.interstitialAd = null;
                }

                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    PdfListFragment.this.interstitialAd = interstitialAd;
                }
            });
        }
    }

    /**
     * Builds an explicit intent to PdfActivity. It carries the entry's file and title under
     * PdfActivityOnline's keys, for example "chemistry_syllabus.pdf" and "Chemistry Syllabus" at
     * position 1. If no activity handles the intent, a toast is shown and the store page for the
     * package named by R.string.adobeacrobat is opened, first through the market scheme and then
     * through the https page.
     */
    private final void launchPdfViewer(ArrayList<ChapterModel> items, int position) {
        try {
            Intent intent = new Intent(getAppContext(), PdfActivity.class);
            intent.putExtra(PdfActivityOnline.EXTRA_PDF_PATH, items.get(position).getFile());
            intent.putExtra(PdfActivityOnline.EXTRA_PDF_TITLE, items.get(position).getTitle());
            if (items.get(position).getPlaylistIds() != null) {
                String key = AppConfig.INSTANCE.getPlaylistKey();
                String[] tags = items.get(position).getPlaylistIds();
                // Only the first playlist id is sent, under the key that AppConfig supplies.
                intent.putExtra(key, tags == null ? null : tags[0]);
            }
            startActivity(intent);
        } catch (ActivityNotFoundException noViewer) {
            Toast.makeText(getAppContext(), "NO Pdf Viewer", Toast.LENGTH_SHORT).show();
            String appPackageName = getString(R.string.adobeacrobat);
            try {
                Uri uri = Uri.parse("market://details?id=" + appPackageName);
                startActivity(new Intent("android.intent.action.VIEW", uri));
            } catch (ActivityNotFoundException noMarket) {
                Uri uri2 = Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName);
                startActivity(new Intent("android.intent.action.VIEW", uri2));
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The load starts as soon as the view exists, so an ad may be ready by the first tap.
        loadInterstitial();
        // Clear all VM policy checks
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        View view2 = getView();
        RecyclerView recyclerView = view2 == null ? null : view2.findViewById(ViewIds.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        View view3 = getView();
        RecyclerView recyclerView2 = view3 == null ? null : view3.findViewById(ViewIds.recyclerView);
        recyclerView2.setHasFixedSize(true);
        Context context = getContext();
        // The adapter and its click handling are attached only when getContext returns a context.
        if (context != null) {
            View view4 = getView();
            RecyclerView recyclerView3 = view4 == null ? null : view4.findViewById(ViewIds.recyclerView);
            recyclerView3.setAdapter(
                new ListItemAdapter(this.items, context, new ListItemAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The callback is attached before show, so dismissal opens the tapped
                        // position. show casts appContext to Activity, so the fragment must be
                        // attached to an Activity.
                        if (PdfListFragment.this.getInterstitialAd() != null) {
                            InterstitialAd interstitialAd = PdfListFragment.this.getInterstitialAd();
                            if (interstitialAd != null) {
                                interstitialAd.setFullScreenContentCallback(new InterstitialCallback(PdfListFragment.this, position));
                            }
                            InterstitialAd interstitialAd2 = PdfListFragment.this.getInterstitialAd();
                            if (interstitialAd2 != null) {
                                interstitialAd2.show((Activity) PdfListFragment.this.getAppContext());
                            }
                        } else {
                            // With no ad ready, the PDF opens immediately and a new ad is
                            // requested for the next tap.
                            PdfListFragment.this.launchPdfViewer(PdfListFragment.this.getItems(), position);
                            PdfListFragment.this.loadInterstitial();
                        }
                    }
                }));
        }
        // The list is filled after it has been handed to the adapter, and the adapter keeps that
        // same list object.
        if (this.items.isEmpty()) {
            syllabusLoader.populate(this.items);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This context is stored for building intents, showing toasts, loading ads and showing the
        // interstitial.
        this.appContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recyclerview, container, false);
    }

    /**
     * Adds the three syllabus entries in the order physics, chemistry, mathematics, then numbers
     * them.
     */
    public static final class SyllabusLoader {
        private SyllabusLoader() {
        }

        public final void populate(ArrayList<ChapterModel> list) {
            list.add(
                new ChapterModel("Physics Syllabus", "physics_syllabus.pdf", null, false, false, false, null, null, false, null, 0, 0, 0, null, 16380, null));
            list.add(
                new ChapterModel("Chemistry Syllabus", "chemistry_syllabus.pdf", null, false, false, false, null, null, false, null, 0, 0, 0, null, 16380, null));
            list.add(
                new ChapterModel("Mathematics Syllabus", "mathematics_syllabus.pdf", null, false, false, false, null, null, false, null, 0, 0, 0, null, 16380, null));
            // Number the entries starting from 1
            int index = 0;
            // lastIndex is never below 2 here. Each pass sets number index + 1 and
            // stops after the last index.
            int lastIndex = list.size() - 1;
            if (lastIndex >= 0) {
                // Worked through for size 3, where lastIndex is 2: index 0 gets "1", index 1 gets
                // "2", index 2 gets "3", and then i is 3, which is greater than 2, so the method
                // returns.
                while (true) {
                    int i = index + 1;
                    list.get(index).setSerialNumber(String.valueOf(index + 1));
                    if (i > lastIndex) {
                        return;
                    }
                    index = i;
                }
            }
        }
    }
}
