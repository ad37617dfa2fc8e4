/*
 * Runs after the interstitial shown for a tapped paper. When the ad closes or fails to show, it
 * opens that paper's PDF through PaperFragment. Once the ad has shown, it clears the fragment's ad
 * so that the same ad is not shown again.
 */
package com.Pelnevel.jeeadvancesolvedpapers;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class PaperAdCallback extends FullScreenContentCallback {
         final PaperFragment fragment;

         final int position;

        PaperAdCallback( PaperFragment fragment, int position){
            this.fragment = fragment;
             this.position = position;
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            // The ad can outlive the fragment, and opening the PDF needs an attached fragment to
            // start an Activity.
            if (!fragment.isAdded()) {
                return;
            }
            PaperFragment.openPdfFor(fragment, PaperFragment.papersOf(fragment), position);
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            // The paper opens without the ad, and the next tap opens directly.
            PaperFragment.setInterstitialAd(fragment, null);
            onAdDismissedFullScreenContent();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            PaperFragment.setInterstitialAd(fragment, null);
        }
    }
