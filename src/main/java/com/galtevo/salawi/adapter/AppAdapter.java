/*
 * Shows AppItem entries as cards inflated from card_app, all of one view type. Binding hides the
 * title and loads the item's image URL as a circle-cropped bitmap, or clears the thumbnail when
 * the URL is null or empty. Taps on a card's container go to one AppItemClickListener with the
 * adapter position and the tapped view, so that listener must be set before any row can be tapped.
 */
package com.galtevo.salawi.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galtevo.salawi.R;
import com.galtevo.salawi.model.AppItem;
import com.galtevo.salawi.util.GlideApp;

import java.util.ArrayList;
import java.util.List;

public class AppAdapter extends RecyclerView.Adapter<AppAdapter.AppViewHolder> {
    private LayoutInflater inflater;
    private List<AppItem> items;
    private Context context;
    /**
     * Overwritten on every bind, so it only holds the item being bound at that moment and not a
     * selection.
     */
    private AppItem currentItem;
    private AppItemClickListener listener;

    public AppAdapter(ArrayList<AppItem> items, Context context) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public interface AppItemClickListener {
        void onAppItemClick(int position, View view);
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView thumbnail;
        private View itemView;
        private CardView container;
        private TextView titleView;

        public AppViewHolder(View itemView, int viewType) {
            super(itemView);
            this.itemView = itemView;

            this.thumbnail = itemView.findViewById(R.id.ivApp);
            this.container = itemView.findViewById(R.id.containerApp);
            this.titleView = itemView.findViewById(R.id.tvTitle);

            this.container.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be NO_POSITION (-1) if the row was removed before the click
            // is handled, so the listener may receive -1.
            listener.onAppItemClick(getAdapterPosition(), view);
        }
    }

    public void setOnItemClickListener(AppItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public void bindItem(AppViewHolder holder, int position) {
        currentItem = items.get(position);

        // The title view is hidden on every bind and never given text.
        holder.titleView.setVisibility(View.GONE);

        if (null != currentItem.getImageUrl()) {
            if (!currentItem.getImageUrl().equals("")) {
                GlideApp.with(context).asBitmap().load(currentItem.getImageUrl())
                        .placeholder(R.drawable.no_image_thumbnail)
                        .circleCrop()
                        .into(holder.thumbnail);
            } else {
                // Clearing cancels any pending load for this recycled view and drops its image, so
                // a row without a URL does not show the previous item's picture.
                Glide.with(context)
                        .clear(holder.thumbnail);
            }
        } else {
            Glide.with(context)
                    .clear(holder.thumbnail);
        }
    }

    public AppViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the card itself; parent is still
        // passed so the card's layout params resolve against it.
        View view = inflater.inflate(R.layout.card_app, parent, false);

        return new AppViewHolder(view, viewType);
    }
}
