/*
 * Lists ChapterModel items as simple cards that show title and subtitle. A tap anywhere on a card
 * is reported to OnItemClickListener with that card's adapter position. The items list is the
 * caller's own, so changes to it need a matching notify call before the list shows them.
 */
package com.Pelnevel.jeeadvancesolvedpapers.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Pelnevel.jeeadvancesolvedpapers.R;
import com.Pelnevel.jeeadvancesolvedpapers.ViewIds;
import com.Pelnevel.jeeadvancesolvedpapers.model.ChapterModel;

import java.util.ArrayList;

public final class ListItemAdapter extends RecyclerView.Adapter<ListItemAdapter.ListItemViewHolder> {


    private final ArrayList<ChapterModel> items;
    private final Context context;

    private OnItemClickListener listener;

    public ListItemAdapter(ArrayList<ChapterModel> items, Context context, OnItemClickListener onclicklistener) {
        this.items = items;
        this.context = context;
        this.listener = onclicklistener;
    }

    @Override
    public ListItemViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View maincard = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_card, parent, false);
        return new ListItemViewHolder(maincard);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }


    @Override
    public void onBindViewHolder(ListItemViewHolder holder, int position) {
        holder.getTitleText().setText(items.get(position).getTitle());
        holder.getSubtitleText().setText(items.get(position).getSubtitle());

    }

    public final OnItemClickListener getListener() {
        return this.listener;
    }

    public interface OnItemClickListener {

        public void onItemClick(int position);
    }


    public final class ListItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        private TextView subtitleText;
        private TextView titleText;

        public ListItemViewHolder(View itemView) {
            super(itemView);
            this.titleText = (TextView) itemView.findViewById(ViewIds.text_title);
            this.subtitleText = (TextView) itemView.findViewById(ViewIds.text_subtitle);
            // The whole card is the tap target, not just the two texts.
            itemView.setOnClickListener(this);
        }

        public final TextView getSubtitleText() {
            return this.subtitleText;
        }

        public final TextView getTitleText() {
            return this.titleText;
        }


        @Override
        public void onClick(View view) {
            // getAdapterPosition is passed on unchecked, so listeners get RecyclerView.NO_POSITION
            // (-1) when the holder has no current position.
            int position = getAdapterPosition();
            getListener().onItemClick(position);
        }
    }


}
