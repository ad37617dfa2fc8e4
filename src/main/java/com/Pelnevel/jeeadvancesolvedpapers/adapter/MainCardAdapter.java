/*
 * Shows MainModel titles on cards whose background cycles through four gradients by position. A
 * card tap is reported to MainCardClickListener with its adapter position and that card's icon
 * view. There is a single view type, so every holder bound here is a MainCardViewHolder.
 */
package com.Pelnevel.jeeadvancesolvedpapers.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Pelnevel.jeeadvancesolvedpapers.R;
import com.Pelnevel.jeeadvancesolvedpapers.ViewIds;
import com.Pelnevel.jeeadvancesolvedpapers.model.MainModel;

import java.util.List;

public final class MainCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<MainModel> models;
    private final Context context;
    private final MainCardClickListener listener;


    public MainCardAdapter(List<MainModel> mainModels, Context context, MainCardClickListener listener) {
        this.models = mainModels;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.models.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MainCardViewHolder.
        MainCardViewHolder viewHolder = (MainCardViewHolder) holder;

        viewHolder.getTitleText().setText(this.models.get(position).getTitle());
        // The four gradients repeat in order, so a recycled row never keeps another card's.
        switch (position % 4) {
            case 0:
                viewHolder.getContainer().setBackgroundResource(R.drawable.gradient_six);
                return;
            case 1:
                viewHolder.getContainer().setBackgroundResource(R.drawable.gradient_background);
                return;
            case 2:
                viewHolder.getContainer().setBackgroundResource(R.drawable.gradient_three);
                return;
            case 3:
                viewHolder.getContainer().setBackgroundResource(R.drawable.gradient_four);
                return;
            // Bound positions are never negative, so the remainder is always 0 to 3 and this case
            // only returns.
            default:
                return;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View maincard = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_card_text, parent, false);
        return new MainCardViewHolder(maincard);
    }


    public interface MainCardClickListener {

        /**
         * The ImageView comes from the tapped card's own layout, not from the model.
         */
        public void onCardClick(int position, ImageView iconView);
    }


    public final class MainCardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinearLayout container;
        private TextView titleText;
        private ImageView iconView;

        public MainCardViewHolder(View itemView) {
            super(itemView);
            this.iconView = (ImageView) itemView.findViewById(ViewIds.main_image);
            this.titleText = (TextView) itemView.findViewById(ViewIds.text_title);
            this.container = (LinearLayout) itemView.findViewById(ViewIds.yt_container);
            // Taps anywhere on the card reach onClick; the icon and title get no listeners of
            // their own.
            itemView.setOnClickListener(this);
        }


        public final LinearLayout getContainer() {
            return this.container;
        }

        public final TextView getTitleText() {
            return this.titleText;
        }


        @Override
        public void onClick(View view) {
            final int position = getAdapterPosition();
            // The position is passed unchecked and can be RecyclerView.NO_POSITION (-1) when the
            // holder is not bound to a position.
            listener.onCardClick(position, this.iconView);
        }
    }


}
