package com.google.android.gms.ads;

/** Stand-in for the ads SDK's error (see MobileAds). */
public class AdError {
}
