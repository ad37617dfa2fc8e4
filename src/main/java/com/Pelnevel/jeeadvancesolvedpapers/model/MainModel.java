/*
 * Carries one home-screen card for the main list. Of the constructor's values only the title is
 * kept and exposed through getTitle, so the image, background, subtitle, file, link, tag,
 * selection flag and mask leave no trace on the instance.
 */
package com.Pelnevel.jeeadvancesolvedpapers.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * One home card. Callers use the default-argument constructor form: the title, seven values that
 * are always left at their defaults, the mask of defaulted arguments and a marker.
 */
public final class MainModel {
    private final String title;

    public MainModel(String title, int image, int background, String subtitle, String file, String link, String tag,
                     boolean selected, int defaultsMask, DefaultConstructorMarker marker) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
