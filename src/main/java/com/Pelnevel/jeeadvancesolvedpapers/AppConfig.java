/*
 * Holds the names and keys the app shares across screens: preference file names, preference and
 * intent-extra keys, the interstitial ad unit id and the paper server address. Callers read them
 * through INSTANCE, as MainFragment does for the paper and index extras and PaperFragment does for
 * the playlist extra and the ad unit id. Several keys are also public static fields, which can be
 * read without the instance. No call order is needed, because every field is set by the time any
 * getter can run.
 */
package com.Pelnevel.jeeadvancesolvedpapers;

import app.text.StringTable;

/**
 * Shared single instance; every value is decoded from StringTable once, when the class
 * initialises, and the getters only return what is stored, except getBaseUrl, which a
 * "paperServerUrl" system setting can point at another paper server.
 */
public final class AppConfig {
    /**
     * Assigned before the fields below are decoded. That order is harmless, because the empty
     * constructor reads none of them and each getter reads its static field only when called.
     */
    public static final AppConfig INSTANCE = new AppConfig();

    public static final String darkModePrefsName = StringTable.decode(-94654984373131L);
    public static final String darkModeKey = StringTable.decode(-94612034700171L);
    public static final String colorPrefsName = StringTable.decode(-94972811953035L);
    public static final String colorKey = StringTable.decode(-94959927051147L);
    private static final String fileNameKey = StringTable.decode(-94878322672523L);
    private static final String interstitialAdUnitId = StringTable.decode(-96458870637451L);
    private static final String valueH = StringTable.decode(-96334316585867L);
    /**
     * Public and not final, so any class can reassign videoIdKey directly; this class has no
     * getter for it.
     */
    public static String videoIdKey = StringTable.decode(-96699388806027L);
    private static String paperKey = StringTable.decode(-96669324034955L);
    private static String indexKey = StringTable.decode(-96677913969547L);
    private static String valueL = StringTable.decode(-96626374361995L);
    private static boolean adsEnabled = true;
    private static String titleKey = StringTable.decode(-96609194492811L);
    private static final String categoryKey = StringTable.decode(-96579129721739L);
    private static final String flagKey = StringTable.decode(-96523295146891L);
    private static final String playlistKey = StringTable.decode(-96497525343115L);
    /**
     * Joined to the files dir both by plain concatenation and as a child path, so it is "/".
     */
    private static final String pdfDir = "/";
    private static final String valueS = StringTable.decode(-95857575216011L);
    public static final String urlKey = StringTable.decode(-95818920510347L);
    private static final String baseUrl = StringTable.decode(-95788855739275L);
    public static final String positionKey = StringTable.decode(-95733021164427L);
    public static final String progressKey = StringTable.decode(-95720136262539L);
    public static final String downloadedKey = StringTable.decode(-95677186589579L);
    public static final String totalSizeKey = StringTable.decode(-96153927959435L);

    private AppConfig() {
    }

    /**
     * PaperFragment uses this as the intent-extra key for the first playlist id of a paper.
     */
    public final String getPlaylistKey() {
        return playlistKey;
    }

    public final String getDownloadedKey() {
        return downloadedKey;
    }

    public final String getInterstitialAdUnitId() {
        return interstitialAdUnitId;
    }

    public final String getColorKey() {
        return colorKey;
    }

    public final String getFileNameKey() {
        return fileNameKey;
    }

    public final String getDarkModeKey() {
        return darkModeKey;
    }

    public final String getUrlKey() {
        return urlKey;
    }

    public final String getDarkModePrefsName() {
        return darkModePrefsName;
    }

    public final String getPdfDir() {
        return pdfDir;
    }

    public final String getTotalSizeKey() {
        return totalSizeKey;
    }

    public final String getTitleKey() {
        return titleKey;
    }

    /**
     * Looks the property up on every call, so a value set later still takes effect; while it is
     * unset, the decoded baseUrl is returned.
     */
    public final String getBaseUrl() {
        return System.getProperty("paperServerUrl", baseUrl);
    }

    public final String getIndexKey() {
        return indexKey;
    }

    public final String getColorPrefsName() {
        return colorPrefsName;
    }

    public final String getPositionKey() {
        return positionKey;
    }

    public final String getFlagKey() {
        return flagKey;
    }

    public final String getCategoryKey() {
        return categoryKey;
    }

    public final String getPaperKey() {
        return paperKey;
    }

    public final String getProgressKey() {
        return progressKey;
    }

    /**
     * PaperFragment checks this before each interstitial request; when it is false no ad is ever
     * loaded, so every tap opens the paper directly.
     */
    public final boolean isAdsEnabled() {
        return adsEnabled;
    }

}
