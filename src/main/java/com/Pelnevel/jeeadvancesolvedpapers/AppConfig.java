package com.Pelnevel.jeeadvancesolvedpapers;

import app.text.StringTable;

/**
 * Shared single instance; every value is decoded from StringTable once, when the class
 * initialises, and the getters only return what is stored.
 */
public final class AppConfig {
    public static final AppConfig INSTANCE = new AppConfig();

    /**
     * Each numeric literal picks the string decode returns, so changing a number changes the
     * field's value everywhere it is read.
     */
    private static final String valueB = StringTable.decode(-94654984373131L);
    private static final String valueC = StringTable.decode(-94612034700171L);
    private static final String valueD = StringTable.decode(-94972811953035L);
    private static final String valueE = StringTable.decode(-94959927051147L);
    private static final String valueF = StringTable.decode(-94878322672523L);
    private static final String interstitialAdUnitId = StringTable.decode(-96458870637451L);
    private static final String valueH = StringTable.decode(-96334316585867L);
    public static String configValue = StringTable.decode(-96699388806027L);
    /**
     * MainFragment uses paperKey and indexKey as extra names for the card title and position, so
     * any screen reading those extras must use the same keys.
     */
    private static String paperKey = StringTable.decode(-96669324034955L);
    private static String indexKey = StringTable.decode(-96677913969547L);
    private static String valueL = StringTable.decode(-96626374361995L);
    /**
     * Checked before every interstitial load in PaperFragment; false means no ad ever loads, so
     * every tap opens the PDF directly.
     */
    private static boolean adsEnabled = true;
    private static String valueN = StringTable.decode(-96609194492811L);
    private static final String valueO = StringTable.decode(-96579129721739L);
    private static final String valueP = StringTable.decode(-96523295146891L);
    /**
     * Extra name under which PaperFragment sends a paper's first playlist id.
     */
    private static final String playlistKey = StringTable.decode(-96497525343115L);
    private static final String valueR = StringTable.decode(-95883345019787L);
    private static final String valueS = StringTable.decode(-95857575216011L);
    private static final String valueT = StringTable.decode(-95818920510347L);
    private static final String valueU = StringTable.decode(-95788855739275L);
    private static final String valueV = StringTable.decode(-95733021164427L);
    private static final String valueW = StringTable.decode(-95720136262539L);
    private static final String valueX = StringTable.decode(-95677186589579L);
    private static final String valueY = StringTable.decode(-96153927959435L);

    private AppConfig() {
    }

    public final String getPlaylistKey() {
        return playlistKey;
    }

    public final String getValueX() {
        return valueX;
    }

    public final String getInterstitialAdUnitId() {
        return interstitialAdUnitId;
    }

    public final String getValueE() {
        return valueE;
    }

    public final String getValueF() {
        return valueF;
    }

    public final String getValueC() {
        return valueC;
    }

    public final String getValueT() {
        return valueT;
    }

    public final String getValueB() {
        return valueB;
    }

    public final String getValueR() {
        return valueR;
    }

    public final String getValueY() {
        return valueY;
    }

    public final String getValueN() {
        return valueN;
    }

    public final String getValueU() {
        return valueU;
    }

    public final String getIndexKey() {
        return indexKey;
    }

    public final String getValueD() {
        return valueD;
    }

    public final String getValueV() {
        return valueV;
    }

    public final String getValueP() {
        return valueP;
    }

    public final String getValueO() {
        return valueO;
    }

    public final String getPaperKey() {
        return paperKey;
    }

    public final String getValueW() {
        return valueW;
    }

    public final boolean isAdsEnabled() {
        return adsEnabled;
    }

}
