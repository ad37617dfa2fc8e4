/*
 * Shows a list of strings, one row per string, using rows inflated from bottom_sheet_recycler, and
 * reports each tap through OnItemClickListener with the tapped view and its adapter position.
 * ItemViewHolder is an inner class so its click handler can reach the adapter's listener. Each
 * holder registers itself as its row's click listener when it is created, and binding only changes
 * the text.
 */
package com.Pelnevel.jeeadvancesolvedpapers.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.Pelnevel.jeeadvancesolvedpapers.R;
import com.Pelnevel.jeeadvancesolvedpapers.ViewIds;

import java.util.ArrayList;

/**
 * Bottom-sheet adapter listing text entries.
 */
public final class SheetAdapter extends RecyclerView.Adapter<SheetAdapter.ItemViewHolder> {
    /**
     * The list is held by reference, and its size sets the row count. After changing it, call the
     * adapter's notify methods so the rows update.
     */
    private final ArrayList<String> labels;
    private final Context context;
    private final OnItemClickListener listener;

    public SheetAdapter(ArrayList<String> labels, Context context, OnItemClickListener listener) {
        this.labels = labels;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        TextView title = holder.getTitle();
        // The position is always between 0 and getItemCount() minus 1, so get stays in range.
        title.setText(this.labels.get(position));
    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bottom_sheet_recycler, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.labels.size();
    }

    /**
     * Listener notified when a row is clicked.
     */
    public interface OnItemClickListener {
        /**
         * The int is the row's adapter position at the moment of the tap.
         */
        void onItemClick(View view, int i);
    }

    /**
     * Row view holder that shows one entry's text.
     */
    public final class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView title;
        private final CardView card;

        public final TextView getTitle() {
            return this.title;
        }

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Both views are looked up once per holder, not on every bind.
            title = (TextView) itemView.findViewById(ViewIds.sheetItemText);
            card = (CardView) itemView.findViewById(ViewIds.sheetItemCard);
            itemView.setOnClickListener(this);
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while a removed row is
            // waiting for layout. That value is passed to the listener unchanged.
            int position = getAdapterPosition();
            SheetAdapter.this.listener.onItemClick(view, position);
        }
    }
}
