/*
 * Holds one paper's row: what is shown (title, subtitle, serial number), where the paper comes
 * from (file, chapterId, playlistIds) and how its download stands (the downloaded, downloading and
 * failed flags, a progress value and byte counts). The setters let the list and download code
 * change a row in place as a download starts, advances, finishes or fails, so the same instance
 * carries the row across rebinds. Title, chapterId and playlistIds have no setter and keep their
 * constructed values.
 */
package com.Pelnevel.jeeadvancesolvedpapers.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * One paper in a list. Callers use the default-argument constructor form: the 14 values, the mask
 * of defaulted arguments and a marker. Every defaulted value is null, false or 0 as passed, except
 * chapterId, whose default is "" so that it adds nothing to a download URL.
 */
public final class ChapterModel {
    private String title;
    private String file;
    private String subtitle;
    private boolean isDownloaded;
    private boolean isDownloading;
    private boolean isFailed;
    private String serialNumber;
    private String summary;
    private boolean isSelected;
    private String chapterId;
    private int progress;
    /**
     * downloadedBytes and totalBytes are ints, so they hold sizes only up to Integer.MAX_VALUE
     * bytes.
     */
    private int downloadedBytes;
    private int totalBytes;
    /**
     * May be null: the seeded papers leave it null for some entries (paper 14 in the tests), so
     * readers must check it before taking its length.
     */
    private String[] playlistIds;

    public ChapterModel(String title, String file, String subtitle, boolean isDownloaded, boolean isDownloading,
                        boolean isFailed, String serialNumber, String summary, boolean isSelected, String chapterId,
                        int progress, int downloadedBytes, int totalBytes, String[] playlistIds, int defaultsMask,
                        DefaultConstructorMarker marker) {
        this.title = title;
        this.file = file;
        this.subtitle = subtitle;
        this.isDownloaded = isDownloaded;
        this.isDownloading = isDownloading;
        this.isFailed = isFailed;
        this.serialNumber = serialNumber;
        this.summary = summary;
        this.isSelected = isSelected;
        // Bit 9 of the mask marks the tenth argument, chapterId, as defaulted. A mask of 512
        // stores "" here whatever was passed, while a mask of 0 keeps the passed value, even null.
        // No other bit is read, so every other field takes exactly the value passed.
        this.chapterId = (defaultsMask & (1 << 9)) != 0 ? "" : chapterId;
        this.progress = progress;
        this.downloadedBytes = downloadedBytes;
        this.totalBytes = totalBytes;
        this.playlistIds = playlistIds;
    }

    public String getTitle() {
        return title;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    public void setDownloading(boolean downloading) {
        isDownloading = downloading;
    }

    public boolean isFailed() {
        return isFailed;
    }

    public void setFailed(boolean failed) {
        isFailed = failed;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getChapterId() {
        return chapterId;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getDownloadedBytes() {
        return downloadedBytes;
    }

    public void setDownloadedBytes(int downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public int getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(int totalBytes) {
        this.totalBytes = totalBytes;
    }

    /**
     * Returns the array itself, so a change made to its elements shows in this model.
     */
    public String[] getPlaylistIds() {
        return playlistIds;
    }
}
