/*
 * Collects the layout view ids under every name the screens, adapters and tests look them up by,
 * each constant holding the matching R.id value. Several names resolve to one view: toolbar and
 * TOOLBAR, TITLE and titleText, four coordinator names, and recyclerView, RECYCLER_VIEW and
 * bookmarkList. A lookup under any alias therefore finds the same view, and changing an id in R
 * changes every alias of it at once.
 */
package com.Pelnevel.jeeadvancesolvedpapers;

/**
 * The view ids the screens and adapters look up, each the R.id of that view in its layout. Some
 * views go by several names.
 */
public final class ViewIds {
    public static final int toolbar = R.id.toolbar;
    public static final int TOOLBAR = R.id.toolbar;
    public static final int TITLE = R.id.titleText;
    public static final int titleText = R.id.titleText;
    public static final int drawerLayout = R.id.drawer_layout;
    public static final int navView = R.id.nav_view;
    public static final int coordinator = R.id.coordinator;
    public static final int coordinatorLayout = R.id.coordinator;
    /**
     * coordinatorProductInfo is not a separate view. It is R.id.coordinator, like the three names
     * above it, so all four follow that one layout id.
     */
    public static final int coordinatorProductInfo = R.id.coordinator;
    public static final int COORDINATOR_LAYOUT = R.id.coordinator;
    public static final int mainRecyclerView = R.id.mainRecyclerView;
    public static final int recyclerView = R.id.recyclerView;
    public static final int RECYCLER_VIEW = R.id.recyclerView;
    /**
     * bookmarkList is the same id as recyclerView, so a bookmark list is looked up as the layout's
     * recyclerView.
     */
    public static final int bookmarkList = R.id.recyclerView;
    public static final int pdfView = R.id.pdfView;
    public static final int bottomSheet = R.id.bottom_sheet;
    public static final int sheetTitle = R.id.sheet_title;
    /**
     * emptyText resolves to R.id.sheet_title, the same view as sheetTitle, so text set through
     * either name lands in that one view.
     */
    public static final int emptyText = R.id.sheet_title;
    public static final int closeButton = R.id.close_button;
    public static final int sheetItemText = R.id.sheet_text;
    public static final int sheetItemCard = R.id.sheet_card;
    public static final int text_title = R.id.text_title;
    public static final int text_subtitle = R.id.text_subtitle;
    public static final int text_description = R.id.text_description;
    public static final int text_count = R.id.text_count;
    public static final int text_channel = R.id.text_channel;
    public static final int main_image = R.id.main_image;
    public static final int yt_container = R.id.yt_container;
    public static final int text_size = R.id.text_size;
    public static final int chapter_title = R.id.chapter_title;
    public static final int button_text = R.id.button_text;
    public static final int button_icon = R.id.button_icon;
    public static final int deletebtn = R.id.deletebtn;
    public static final int button_text_online = R.id.button_text_online;
    public static final int progressBar = R.id.progressBar;
    public static final int status_text = R.id.status_text;

    /**
     * Only the static ids are read, and the private constructor keeps the holder from being
     * instantiated.
     */
    private ViewIds() {
    }
}
