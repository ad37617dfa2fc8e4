package com.google.android.gms.ads.initialization;

/** Stand-in for the ads SDK's initialisation status (see MobileAds). */
public final class InitializationStatus {
}
