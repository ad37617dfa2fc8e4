package com.Pelnevel.jeeadvancesolvedpapers;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.l;

/**
 * Interstitial callback for dismissing ads and launching the selected PDF.
 */
public final class InterstitialCallback extends l {
    final PdfListFragment val$fragment;
    final int val$position;

    InterstitialCallback(final PdfListFragment fragment,
                         final int i) {
        this.val$fragment = fragment;
        this.val$position = i;
    }

    @Override
    public void a() {
        // The PDF opens only while the fragment's W() returns true; otherwise the click is
        // dropped.
        if (!this.val$fragment.W()) {
            return;
        }
        PdfListFragment pdfListFragment = this.val$fragment;
        PdfListFragment.openPdf(pdfListFragment,
                                pdfListFragment.getItems(),
                                this.val$position);
    }

    @Override // com.google.android.gms.ads.l
    public void b(a_2 adError) {
    }

    /**
     * Clears the fragment's ad, so the next click opens the PDF directly and loads a new ad.
     */
    @Override // com.google.android.gms.ads.l
    public void d() {
        PdfListFragment.setInterstitialAd(this.val$fragment, null);
    }
}
