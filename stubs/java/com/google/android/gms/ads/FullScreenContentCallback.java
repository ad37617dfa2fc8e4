package com.google.android.gms.ads;

/** Stand-in for the ads SDK's full-screen callback (see MobileAds); each event does nothing unless overridden. */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
