/*
 * Shows a playlist's videos in a list that grows page by page. Whenever the adapter asks for more
 * through PageListener, fetchPage loads the next page on a worker thread and appends it on the
 * main thread. The video list and the YouTube client sit in static companion fields that must be
 * set before this screen starts: onCreate dereferences the list with !!, and fetchPage
 * dereferences both. Because the list lives in the companion, videos already fetched survive a
 * recreate and are shown without fetching again.
 */
package com.Pelnevel.jeeadvancesolvedpapers.youtube

import android.os.Bundle
import android.util.Log
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.Pelnevel.jeeadvancesolvedpapers.AppConfig
import com.Pelnevel.jeeadvancesolvedpapers.R
import com.Pelnevel.jeeadvancesolvedpapers.ViewIds
import com.Pelnevel.jeeadvancesolvedpapers.adapter.PlaylistVideoAdapter
import com.Pelnevel.jeeadvancesolvedpapers.model.PlaylistVideoList
import com.Pelnevel.jeeadvancesolvedpapers.util.setAppTheme
import com.google.api.services.youtube.YouTube

import java.io.IOException

/**
 * Lists the videos of the playlist that PdfActivity hands on through the companion, fetching them
 * page by page through the handed-on YouTube client.
 */
class Youtube12_video_Activity : AppCompatActivity() {

    /**
     * Implemented here by an anonymous object whose onNextPage ignores the position and passes
     * only the token on to fetchPage.
     */
    interface PageListener {
        fun onNextPage(position: Int, nextPageToken: String?)
    }

    companion object {
        /**
         * Shared by every instance of this screen, so the list keeps its videos and token after
         * the screen closes.
         */
        var videoList: PlaylistVideoList? = null
        var apiClient: YouTube? = null
    }

    private lateinit var adapter: PlaylistVideoAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        // The saved colour theme goes on before the views are inflated, outside dark mode only.
        if (!getSharedPreferences(AppConfig.darkModePrefsName, MODE_PRIVATE).getBoolean(AppConfig.darkModeKey, false)) {
            setAppTheme(getSharedPreferences(AppConfig.colorPrefsName, MODE_PRIVATE).getInt(AppConfig.colorKey, 0))
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.barbarian_fragwithoutpager)
        setSupportActionBar(findViewById<Toolbar>(ViewIds.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // A missing extra yields null, which the TextView shows as empty.
        findViewById<TextView>(ViewIds.TITLE).text = intent.getCharSequenceExtra(AppConfig.INSTANCE.paperKey)

        val videos = videoList!!
        adapter = PlaylistVideoAdapter(videos, object : PageListener {
            override fun onNextPage(position: Int, nextPageToken: String?) = fetchPage(nextPageToken)
        })
        val recyclerView = findViewById<RecyclerView>(ViewIds.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // An empty list means nothing has been fetched yet, so the first page is requested with a
        // null token. A non-empty list is shown as it stands, and paging continues from its stored
        // token.
        if (videos.isEmpty()) fetchPage(null)
    }

    /**
     * Fetches one page of playlist items, then those videos' details, off the main thread, and
     * appends them. The token is cleared while the page loads, so the page is asked for once.
     */
    private fun fetchPage(pageToken: String?) {
        val videos = videoList!!
        val youtube = apiClient!!
        videos.nextPageToken = null
        Thread {
            try {
                // Only contentDetails is requested, because the playlist items are needed just for
                // their video ids.
                val page = youtube.playlistItems().list(listOf("contentDetails"))
                    .setPlaylistId(videos.playlistId)
                    .setPageToken(pageToken)
                    .execute()
                val ids = page.items.map { it.contentDetails.videoId }
                // A second request fetches the snippet, contentDetails and statistics for exactly
                // those ids, so each page costs two calls and yields details only for that page's
                // videos.
                val details = youtube.videos().list(listOf("snippet", "contentDetails", "statistics"))
                    .setId(ids)
                    .execute()
                // The list and adapter are changed only on the main thread, so the RecyclerView
                // never reads the list while the worker is appending to it.
                runOnUiThread {
                    videos.addAll(details.items)
                    // The new token is stored after the items are added, in the same main-thread
                    // step. A null or empty token from the API marks the last page.
                    videos.nextPageToken = page.nextPageToken
                    adapter.notifyDataSetChanged()
                }
            } catch (e: IOException) {
                // Only IOException is caught here, and it is only logged; nothing is appended and
                // the user sees no message.
                Log.d(Youtube12_video_Activity::class.java.name, e.toString())
            }
        }.start()
    }
}
