/*
 * Lists past solved papers and opens the chosen paper's PDF in PdfActivity, sometimes after an
 * interstitial ad. onAttach stores the host Context. onViewCreated then starts loading an ad,
 * attaches a ListItemAdapter over papers and fills papers through Companion when it is empty. A
 * tap either shows the loaded ad, leaving PaperAdCallback to open the PDF when the ad closes, or
 * opens the PDF at once and requests a fresh ad. The load callback, the tap handler and
 * PaperAdCallback all share the ad field; PaperAdCallback reaches that field and openPdf through
 * the static accessors.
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

public final class PaperFragment extends Fragment{

    /**
     * Null while no ad is ready. The load callback sets it, and it is cleared when an ad shows or
     * fails to show.
     */
    private InterstitialAd interstitialAd;
    /**
     * Held by the fragment rather than the view, so the papers are added only on the first
     * onViewCreated.
     */
    private final ArrayList<ChapterModel> papers = new ArrayList<>();
    private Context context;
    public static final Companion Companion = new Companion();

    /**
     * These three static methods let PaperAdCallback, a separate class, read the list, open a PDF
     * and set the private ad field.
     */
    public static ArrayList<ChapterModel> papersOf(PaperFragment fragment) {
        return fragment.papers;
    }

    public static void openPdfFor(PaperFragment fragment, ArrayList<ChapterModel> papers, int position) {
        fragment.openPdf(papers, position);
    }

    public static void setInterstitialAd(PaperFragment fragment, InterstitialAd interstitialAd) {
        fragment.interstitialAd = interstitialAd;
    }

    /**
     * Loading is asynchronous, so the field keeps its old value until a callback runs, and a tap
     * made in the meantime opens the PDF directly. Loading uses the application context, while
     * showing the ad needs the Activity.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        if (AppConfig.INSTANCE.isAdsEnabled()) {
            InterstitialAd.load(this.context.getApplicationContext(), AppConfig.INSTANCE.getInterstitialAdUnitId(), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    PaperFragment.this.interstitialAd = null;
                }

                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    PaperFragment.this.interstitialAd = interstitialAd;
                }
            });
        }

    }

    /**
     * Sends the paper's file name and title as extras. The first playlist id goes along only when
     * the paper has playlist ids, which in this list are the 2014 to 2018 papers. For example,
     * position 4 is 2018 Paper 1, which sends AD_2018_1.pdf and its first playlist id.
     */
    private void openPdf(ArrayList<ChapterModel> papers, int position) {
        try {
            Intent intent = new Intent(this.context, PdfActivity.class);
            intent.putExtra(PdfActivityOnline.EXTRA_PDF_PATH, papers.get(position).getFile());
            intent.putExtra(PdfActivityOnline.EXTRA_PDF_TITLE, papers.get(position).getTitle());
            if (papers.get(position).getPlaylistIds() != null) {
                String playlistKey = AppConfig.INSTANCE.getPlaylistKey();
                String[] playlistIds = papers.get(position).getPlaylistIds();
                intent.putExtra(playlistKey, playlistIds == null ? null : playlistIds[0]);
            }

            this.startActivity(intent);
        }  catch (ActivityNotFoundException e) {
            Toast.makeText(this.context, "NO Pdf Viewer", Toast.LENGTH_SHORT).show();
            String appId = this.getString(R.string.adobeacrobat);

            try {
                Uri marketUri = Uri.parse("market://details?id=" + appId);
                this.startActivity(new Intent("android.intent.action.VIEW", marketUri));
            }  catch (ActivityNotFoundException e1) {
                Uri webUri = Uri.parse("https://play.google.com/store/apps/details?id=" + appId);
                this.startActivity(new Intent("android.intent.action.VIEW", webUri));
            }

        }
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.loadInterstitialAd();
        // Reset the VM policy to the default one without any checks
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        View rootView = this.getView();
        ((RecyclerView)(rootView == null ? null : rootView.findViewById(ViewIds.recyclerView))).setLayoutManager(new LinearLayoutManager(this.getActivity()));
        rootView = this.getView();
        ((RecyclerView)(rootView == null ? null : rootView.findViewById(ViewIds.recyclerView))).setHasFixedSize(true);
        // The adapter is attached only when a Context is available; without one the list gets no
        // adapter, but papers is still filled below.
        Context context = this.getContext();
        if (context != null) {
            rootView = this.getView();
            RecyclerView recyclerView = (RecyclerView)(rootView == null ? null : rootView.findViewById(ViewIds.recyclerView));
            recyclerView.setAdapter(new ListItemAdapter(papers, context, new ListItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // With an ad ready, the PDF opens later from PaperAdCallback, which is set
                    // before show so that it receives that ad's events. For example, a first tap
                    // with no ad opens the PDF and starts a load. Once the ad has loaded, the next
                    // tap shows it, onAdShowedFullScreenContent clears it, and closing it opens
                    // the paper. The tap after that opens the paper directly and loads a new ad.
                    if (interstitialAd != null) {
                        InterstitialAd ad = interstitialAd;
                        if (ad != null) {
                            ad.setFullScreenContentCallback(new PaperAdCallback(PaperFragment.this, position));
                        }

                        ad = interstitialAd;
                        if (ad != null) {
                            // The cast requires context, stored in onAttach, to be the host
                            // Activity.
                            ad.show((Activity) PaperFragment.this.context);
                        }
                    } else {
                        openPdf(papers, position);
                        loadInterstitialAd();
                    }

                }
            }));
        }

        // Runs after the adapter is built; filling only an empty list keeps the 28 papers from
        // being added twice when the view is recreated.
        if (papers.isEmpty()) {
            Companion.addPapers(papers);
        }

    }

    @Override
    public void onAttach( Context context) {
        super.onAttach(context);
        // Stores the Context that openPdf, the toast, the ad load and the Activity cast in the tap
        // handler all rely on, so this must run before onViewCreated.
        this.context = context;
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recyclerview, container, false);
    }

    /**
     * Stateless holder reached through the static Companion field; its private constructor keeps
     * that field the only instance.
     */
    public static final class Companion {
        private Companion() {

        }

        /**
         * Fills an empty list with the solved papers; a filled list is left as it is.
         */
        public void checkItems(ArrayList<ChapterModel> list) {
            if (list.isEmpty()) {
                addPapers(list);
            }
        }

        /**
         * Appends 28 papers, two per year from 2020 down to 2007, then numbers and names every
         * pair in the list. The loop walks the whole list, so the list must hold only these
         * entries: otherwise index + 1 can pass the end or the years come out shifted.
         */
        public void addPapers( ArrayList<ChapterModel> list) {
            // The file name stays null here; the loop below fills it in.
            list.add(new ChapterModel("JEE Advanced 2020 Paper 1", null,null,false,false,false,null,null,false, null, 0, 0, 0,null, 16382, null));
            list.add(new ChapterModel("JEE Advanced 2020 Paper 2",null, null, false,false, false,null,null, false, null, 0, 0, 0,null, 16382, null));
            list.add(new ChapterModel("JEE Advanced 2019 Paper 1", null,null, false,false, false, null,null,false, null, 0, 0,0, null,16382, null));
            list.add(new ChapterModel("JEE Advanced 2019 Paper 2", null,null, false,false, false,null, null, false,null, 0, 0, 0, null, 16382, null));
            String[] playlistIds = new String[]{"PL8yzSJkwFafPwbYKydmZgzM1lVv0oJWGi"};
            list.add(new ChapterModel("JEE Advanced 2018 Paper 1", null,null, false,false, false, null,
                    null, false,null, 0, 0,0,playlistIds, 8190, null));
            playlistIds = new String[]{"PL8yzSJkwFafNn4WQSuBhhp60TSamTlFa6"};
            list.add(new ChapterModel("JEE Advanced 2018 Paper 2", null,null,false, false, false, null,null, false, null, 0, 0,0, playlistIds, 8190, null));
            playlistIds = new String[]{"PLtfEipLJrhIFAo4BjqSiQXAKhdPejQPDC"};
            list.add(new ChapterModel("JEE Advanced 2017 Paper 1", null, null, false, false, false, null, null, false, null, 0, 0, 0, playlistIds, 8190, null));
            playlistIds = new String[]{"PLtfEipLJrhIFgVr6MmJALpPRnJg6Xgnqf"};
            list.add(new ChapterModel("JEE Advanced 2017 Paper 2", null,null, false,false,false,null,null,false,null, 0,0,0,     playlistIds, 8190,  null));
            playlistIds = new String[]{"PLNszAsiC80QXEMRu4AYP61KSA8vDkgwfs"};
            list.add(new ChapterModel("JEE Advanced 2016 Paper 1", null,null, false,false, false,null, null, false, null, 0,     0,0,playlistIds, 8190, null));
            playlistIds = new String[]{"PLNszAsiC80QVpTEviCjSBX6NWvpcrVk8e"};
            list.add(new ChapterModel("JEE Advanced 2016 Paper 2", null, null,false,  false, false,  null, null, false, null, 0,0,0,playlistIds, 8190,null));
            playlistIds = new String[]{"PL8yzSJkwFafPe_9moXNLarQWWBk7rtv26"};
            list.add(new ChapterModel("JEE Advanced 2015 Paper 1", null,null, false,false, false, null,null, false, null, 0,0,0, playlistIds, 8190, null));
            playlistIds = new String[]{"PL8yzSJkwFafN4YAQg4p_X80UN6h975Jhy"};
            list.add(new ChapterModel("JEE Advanced 2015 Paper 2",null,null,false,false, false,null,null, false, null, 0,  0, 0, playlistIds, 8190, null));
            playlistIds = new String[]{"PLtfEipLJrhIHMqW_d-BV4PIm9Tdlhd2Ez"};
            list.add(new ChapterModel("JEE Advanced 2014 Paper 1",null, null,false,false,false, null,null, false, null, 0,0, 0,  playlistIds, 8190, null));
            playlistIds = new String[]{"PLtfEipLJrhIE91Y0O1J5f5oArKypj2zG1"};
            list.add(new ChapterModel("JEE Advanced 2014 Paper 2",null, null,false,false, false,  null,null, false, null, 0,0,0, playlistIds, 8190, null));
            list.add(new ChapterModel("JEE Advanced 2013 Paper 1", null,null,false,false, false, null,null, false, null, 0,0,0, null, 16382, null));
            list.add(new ChapterModel("JEE Advanced 2013 Paper 2",null,null,false,false,false,null,null, false,null, 0,0, 0, null, 16382, null));
            list.add(new ChapterModel("JEE Advanced 2012 Paper 1",null, null,false,false, false,null, null,false,       null,0,0,0,null, 16382, null));
            list.add(new ChapterModel("JEE Advanced 2012 Paper 2",null, null,false,false,false,null,null, false, null, 0,0,0,null, 16382, null));
            list.add(new ChapterModel("JEE Advanced 2011 Paper 1",null, null,false,false,false, null,null,false,null, 0,0,0, null, 16382, null));
            list.add(new ChapterModel("JEE Advanced 2011 Paper 2", null,null,false,false, false, null,null,false, null, 0,0,0, null, 16382, null));
            list.add(new ChapterModel("JEE Advanced 2010 Paper 1",null, null, false,false,false, null, null,false,        null,0,0,  0,null, 16382, null));
            list.add(new ChapterModel("JEE Advanced 2010 Paper 2", null,null, false, false,false,null,null,false,null,  0,0,  0,null,  16382, null));
            list.add(new ChapterModel("JEE Advanced 2009 Paper 1",null,null,false, false, false, null,null, false,null, 0,0,0, null, 16382, null));
            list.add(new ChapterModel("JEE Advanced 2009 Paper 2",null, null,false, false,false, null,null, false, null,0,0,    0,null, 16382, null));
            list.add(new ChapterModel("JEE Advanced 2008 Paper 1", null,null,false,false, false, null,null, false, null, 0,0, 0,null, 16382, null));
            list.add(new ChapterModel("JEE Advanced 2008 Paper 2", null,null,false, false,  false,null,null,false,null, 0,0,0,null,16382, null));
            list.add(new ChapterModel("JEE Advanced 2007 Paper 1",null, null,false, false,false,null,null, false,null,0,0,0, null, 16382, null));
            list.add(new ChapterModel("JEE Advanced 2007 Paper 2", null,null,false,false, false,null,null, false, null,0,      0,0,null, 16382, null));
            list.get(0).setSerialNumber("1.");
            int yearIndex = 0;

            // Two papers per year: number them and assign their PDF file names
            for (int index = 0; index < list.size(); index += 2) {
                list.get(index).setSerialNumber(index + 1 + ".");
                list.get(index + 1).setSerialNumber(index + 2 + ".");
                int year = 20 - yearIndex;
                list.get(index).setFile(String.format("AD_20%02d_1.pdf", year));
                list.get(index + 1).setFile(String.format("AD_20%02d_2.pdf", year));
                yearIndex++;
            }

        }
    }
}
