package com.Pelnevel.jeeadvancesolvedpapers;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Interstitial callback for dismissing ads and launching the selected PDF.
 */
public final class InterstitialCallback extends FullScreenContentCallback {
    final PdfListFragment fragment;
    final int position;

    InterstitialCallback(final PdfListFragment fragment,
                         final int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The PDF opens only while the fragment's isAdded() returns true; otherwise the click is
        // dropped.
        if (!this.fragment.isAdded()) {
            return;
        }
        PdfListFragment.openPdf(this.fragment,
                                this.fragment.getItems(),
                                this.position);
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // The PDF opens without the ad, and the next click opens directly.
        PdfListFragment.setInterstitialAd(this.fragment, null);
        onAdDismissedFullScreenContent();
    }

    /**
     * Clears the fragment's ad, so the next click opens the PDF directly and loads a new ad.
     */
    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public void onAdShowedFullScreenContent() {
        PdfListFragment.setInterstitialAd(this.fragment, null);
    }
}
