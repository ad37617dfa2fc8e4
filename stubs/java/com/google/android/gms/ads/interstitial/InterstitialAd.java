package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Stand-in for the ads SDK's interstitial: a load always succeeds at once, and showing reports the
 * ad shown and then dismissed to the callback set on it. Like the SDK, it fails to show over a
 * screen that is not in the foreground (not resumed). Nothing is drawn.
 */
public final class InterstitialAd {
    private FullScreenContentCallback callback;

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        loadCallback.onAdLoaded(new InterstitialAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        // With no callback set this stub shows nothing at all, whereas the SDK still shows the ad.
        if (callback == null) {
            return;
        }
        // Every call shows again, while the SDK shows an interstitial only once.
        if (((LifecycleOwner) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        } else {
            callback.onAdFailedToShowFullScreenContent(new AdError());
        }
    }
}
