/*
 * Plays one video in a WebView that fills the activity, needing no layout file. The window is made
 * fullscreen, and the player's URL is built from the embed path, the video id extra and an
 * autoplay query.
 */
package com.Pelnevel.jeeadvancesolvedpapers.youtube

import android.os.Bundle
import android.view.WindowManager
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity

import com.Pelnevel.jeeadvancesolvedpapers.AppConfig

/**
 * Plays the video whose id comes in the extra, full screen, in YouTube's embedded web player.
 */
class FullScreenYoutube : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        val player = WebView(this)
        // The embedded player runs on JavaScript, so without this the page would load but not
        // play.
        player.settings.javaScriptEnabled = true
        setContentView(player)
        // A missing extra is concatenated as the text null, so the embed page would receive that
        // as the id.
        player.loadUrl("https://www.youtube.com/embed/" + intent.getStringExtra(AppConfig.videoIdKey) + "?autoplay=1")
    }
}
