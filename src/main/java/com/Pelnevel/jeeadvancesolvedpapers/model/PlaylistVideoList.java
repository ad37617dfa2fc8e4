/*
 * Accumulates a playlist's video details across pages. Being an ArrayList itself, it can be handed
 * straight to the list adapter, and each fetched page is appended to it while nextPageToken
 * records where the next request starts. The playlist id is fixed at construction and goes with
 * every page request.
 */
package com.Pelnevel.jeeadvancesolvedpapers.model;

import com.google.api.services.youtube.model.Video;

import java.util.ArrayList;

/**
 * The videos of one playlist fetched so far, with the token of the next page (null or empty when
 * there is none).
 */
public final class PlaylistVideoList extends ArrayList<Video> {
    private final String playlistId;
    private String nextPageToken;

    public PlaylistVideoList(String playlistId) {
        this.playlistId = playlistId;
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }

    public void setNextPageToken(String nextPageToken) {
        this.nextPageToken = nextPageToken;
    }
}
