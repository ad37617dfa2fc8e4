/*
 * Shows YouTube Data API Playlist objects as cards with title, default thumbnail, item count and
 * channel name. A card tap is reported to OnPlaylistClickListener by adapter position. Thumbnails
 * load asynchronously through Picasso, while the texts are set directly from each Playlist's
 * snippet and contentDetails.
 */
package com.Pelnevel.jeeadvancesolvedpapers.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Pelnevel.jeeadvancesolvedpapers.R;
import com.Pelnevel.jeeadvancesolvedpapers.ViewIds;
import com.squareup.picasso.Picasso;

import com.google.api.services.youtube.model.Playlist;

import java.util.ArrayList;

public final class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.PlaylistViewHolder> {

    private final ArrayList<Playlist> playlists;
    private final Context context;
    private final OnPlaylistClickListener listener;


    public PlaylistAdapter(ArrayList<Playlist> playlists, Context context, OnPlaylistClickListener onclick) {
        this.playlists = playlists;
        this.context = context;
        this.listener = onclick;
    }

    @Override
    public PlaylistViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View topyoutubeplaylist = LayoutInflater.from(parent.getContext()).inflate(R.layout.youtube_top_playlist, parent, false);
        return new PlaylistViewHolder(topyoutubeplaylist);
    }

    @Override
    public int getItemCount() {
        return this.playlists.size();
    }

    @Override
    public void onBindViewHolder(PlaylistViewHolder holder, int position) {
        // Each Playlist must carry its snippet, with a default thumbnail, and its contentDetails,
        // because every getter chain here is followed without a null check.
        holder.getTitleText().setText(playlists.get(position).getSnippet().getTitle());
        // Picasso loads the image off the UI thread and cancels any earlier request for the same
        // ImageView, so a late image for a recycled card's old row cannot overwrite this row's.
        Picasso.get().load(playlists.get(position).getSnippet().getThumbnails().getDefault().getUrl()).into(holder.getThumbnailView());
        // getItemCount returns a Long, and String.valueOf on a null Long yields the text "null".
        holder.getCountText().setText(String.valueOf(playlists.get(position).getContentDetails().getItemCount()));
        holder.getChannelText().setText(playlists.get(position).getSnippet().getChannelTitle());

    }


    public interface OnPlaylistClickListener {

        public void onPlaylistClick(int position);
    }


    public final class PlaylistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView thumbnailView;
        private TextView titleText;
        private TextView channelText;
        private TextView countText;
        private TextView subtitleText;

        public PlaylistViewHolder(View itemView) {
            super(itemView);
            this.titleText = (TextView) itemView.findViewById(ViewIds.text_title);
            this.subtitleText = (TextView) itemView.findViewById(ViewIds.text_description);
            ImageView imageView = (ImageView) itemView.findViewById(ViewIds.main_image);
            this.thumbnailView = imageView;
            TextView textView = (TextView) itemView.findViewById(ViewIds.text_count);
            this.countText = textView;
            TextView textView2 = (TextView) itemView.findViewById(ViewIds.text_channel);
            this.channelText = textView2;
            // The whole card takes the tap.
            itemView.setOnClickListener(this);
        }

        public final ImageView getThumbnailView() {
            return this.thumbnailView;
        }


        public final TextView getTitleText() {
            return this.titleText;
        }


        public final TextView getChannelText() {
            return this.channelText;
        }

        public final TextView getCountText() {
            return this.countText;
        }

        @Override
        public void onClick(View view) {
            final int position = getAdapterPosition();
            // The position is not checked against RecyclerView.NO_POSITION before it reaches the
            // listener.
            listener.onPlaylistClick(position);
        }
    }


}
