/*
 * Shows a paged list of playlist videos as YouTube cards in a RecyclerView. onCreateViewHolder
 * inflates a card, VideoViewHolder looks up its views once, and onBindViewHolder fills them with
 * the title, the Picasso thumbnail, the formatted duration and the grouped view count. Tapping a
 * card starts FullScreenYoutube with the video id as an extra. When a listener is given and the
 * list has a non-empty next-page token, binding the last row asks the listener for the next page.
 */
package com.Pelnevel.jeeadvancesolvedpapers.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.Pelnevel.jeeadvancesolvedpapers.AppConfig
import com.Pelnevel.jeeadvancesolvedpapers.R
import com.Pelnevel.jeeadvancesolvedpapers.model.PlaylistVideoList
import com.Pelnevel.jeeadvancesolvedpapers.youtube.FullScreenYoutube
import com.Pelnevel.jeeadvancesolvedpapers.youtube.Youtube12_video_Activity
import com.squareup.picasso.Picasso

import java.text.DecimalFormat
import java.util.Locale

class PlaylistVideoAdapter(
    private val mPlaylistVideos: PlaylistVideoList,
    private val listener: Youtube12_video_Activity.PageListener?
) : RecyclerView.Adapter<PlaylistVideoAdapter.VideoViewHolder>() {

    override fun getItemCount(): Int {
        return mPlaylistVideos.size
    }

    /**
     * Any space, digit or punctuation makes this false, so "JEE PAPER" counts as not all upper
     * case; an empty string gives true.
     */
    fun isAllUpperCase(str: String): Boolean {
        return str.all { it.isUpperCase() }
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        // An empty list has no row to read, so binding stops here.
        if (mPlaylistVideos.size == 0) return
        val video = mPlaylistVideos[position]
        val snippet = video.snippet
        val contentDetails = video.contentDetails
        val statistics = video.statistics
        var x: String = snippet.title
        val isAllUpperCase = isAllUpperCase(x)
        if (snippet.title != null) {
            // An all-caps title keeps only its first letter upper case, so "PHYSICS" is shown as
            // "Physics"; other titles are shown unchanged.
            if (isAllUpperCase) {
                x = snippet.title.substring(0, 1)
                    .uppercase(Locale.getDefault()) + snippet.title.substring(
                    1
                ).lowercase(
                    Locale.getDefault()
                )
            } else {
                x = snippet.title
            }
            holder.titleView.text = x
        }
        Picasso.get()
            .load(snippet.thumbnails.default.url)
            .into(holder.thumbnailView)
        // The listener is set again on every bind and captures this bind's video, so a recycled
        // holder opens the video it now shows.
        holder.itemView.setOnClickListener { view ->
            val i = Intent(
                holder.context,
                FullScreenYoutube::class.java
            )
            i.putExtra(
                AppConfig.videoIdKey, video.id
            )
            holder.context.startActivity(i)
        }
        holder.durationView.text = formatDuration(contentDetails.duration)
        if (statistics.viewCount != null) {
            holder.viewCountView.text = countFormat.format(statistics.viewCount) + "  views"
        }
        if(listener != null) {
            val nextPageToken = mPlaylistVideos.nextPageToken
            // Only the last row triggers paging, and only while a token remains. Posting runs the
            // callback after the current layout pass, so the listener can change the adapter
            // without doing so during binding.
            if (!isBlank(nextPageToken) && position == mPlaylistVideos.size - 1) {
                holder.itemView.post { listener.onNextPage(position, nextPageToken) }
            }
        }

    }

    // Turns an ISO 8601 duration such as PT4M13S into m:ss, or PT1H2M3S into h:mm:ss
    private fun formatDuration(duration: String): String {
        // Position 0 holds the 'P' of the "PT" prefix, so a found letter always has an index above
        // 0.
        val hasS = duration.indexOf('S') > 0
        val hasM = duration.indexOf('M') > 0
        // Drops the "PT" prefix, the hours part and the trailing 'S'. For example, PT4M13S becomes
        // "4M13", which splits into "4" and "13" and gives "4:13".
        val hours = duration.substringAfter('T').substringBefore('H', "")
        // With hours, for example PT1H2M3S, the cut starts after 'H' and stops before 'S', which
        // leaves "2M3".
        val time = duration.substring(maxOf(2, duration.indexOf('H') + 1), if (hasS) duration.length - 1 else duration.length)
        var minute: String
        var second: String
        if (hasM && hasS) {
            val splitParts = time.split("M".toRegex())
            // Splitting "2M3" on 'M' gives "2" and "3". Trailing empty pieces are dropped.
            val parts = splitParts.dropLastWhile { it.isEmpty() }.toTypedArray()
            minute = parts[0]
            second = parts[1]
        } else if (hasM) {
            minute = time.substring(0, time.indexOf('M'))
            second = "00"
        } else if (hasS) {
            // For PT45S the time is "45", which gives "0:45"; for PT5M the minute is "5" and the
            // result is "5:00".
            minute = "0"
            second = time
        } else {
            minute = "0"
            second = "00"
        }
        if (second.length == 1) {
            second = "0" + second
        }
        if (hours.isNotEmpty()) {
            // Only when hours are present is the minute padded, so PT1H2M3S gives "1:02:03" and
            // PT2H gives "2:00:00".
            return "$hours:${minute.padStart(2, '0')}:$second"
        }
        return "$minute:$second"
    }

    /**
     * Only null or "" count as blank; a token made of spaces counts as present.
     */
    private fun isBlank(value: String?): Boolean {
        return value == null || value.isEmpty()
    }

    class VideoViewHolder(v: View) :
        RecyclerView.ViewHolder(v) {
        val titleView: TextView = v.findViewById(R.id.video_title)
        val thumbnailView: ImageView = v.findViewById(R.id.video_thumbnail)
        val durationView: TextView = v.findViewById(R.id.video_dutation_text)
        val context: Context = v.context
        val viewCountView: TextView = v.findViewById(R.id.video_view_count)

    }


    companion object {
        /**
         * Groups digits in threes with the default locale's separator, so 1234567 becomes
         * "1,234,567" in an English locale. One instance is shared by all adapters.
         */
        private val countFormat = DecimalFormat("#,###,###")
    }

    /**
     * Passing the parent without attaching lets the card take its layout params from the
     * RecyclerView, which adds the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        return VideoViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.youtube_video_card, parent, false)
        )
    }
}
