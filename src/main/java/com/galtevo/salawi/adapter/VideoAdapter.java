/*
 * Shows VideoItem entries as cards inflated from card_video, each with a thumbnail, a title and
 * download controls. Binding loads the thumbnail from the app's assets or a default drawable. It
 * then sets the border, the online label and the download, cancel and delete buttons from the
 * item's downloadable, local and download id values. The container's click and long click and all
 * four buttons report through two listeners with the adapter position and the pressed view, so
 * callers tell the actions apart by view id. Both listeners must be set before rows are used,
 * since the holder calls them directly.
 */
package com.galtevo.salawi.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtevo.salawi.R;
import com.galtevo.salawi.model.VideoItem;
import com.galtevo.salawi.util.GlideApp;
import com.galtevo.salawi.util.GlideRequest;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {
    private LayoutInflater inflater;
    private List<VideoItem> items;
    private Context context;
    /**
     * Reassigned on each bind and only meaningful while bindItem runs.
     */
    private VideoItem currentItem;
    private VideoItemClickListener itemClickListener;
    private VideoItemLongClickListener longClickListener;

    public VideoAdapter(ArrayList<VideoItem> items, Context context) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public interface VideoItemClickListener {
        void onItemClick(int position, View view);
    }

    public interface VideoItemLongClickListener {
        void onItemLongClick(int position, View view);
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private ImageView thumbnail;
        private CardView container;
        private TextView titleView;
        private TextView onlineLabel;
        private Button downloadButton;
        private Button watchButton;
        private Button cancelButton;
        private Button deleteButton;
        private View borderView;

        public VideoViewHolder(View itemView) {
            super(itemView);

            this.container = itemView.findViewById(R.id.containerVideo);
            this.thumbnail = itemView.findViewById(R.id.ivVideo);


            this.titleView = itemView.findViewById(R.id.tvTitle);
            this.onlineLabel = itemView.findViewById(R.id.tvOnline);
            this.downloadButton = itemView.findViewById(R.id.btnDownload);
            this.watchButton = itemView.findViewById(R.id.btnWatch);
            this.cancelButton = itemView.findViewById(R.id.btnCancel);
            this.deleteButton = itemView.findViewById(R.id.btnDelete);
            this.borderView = itemView.findViewById(R.id.vBorder);

            // The container takes both kinds of click, while the buttons only take plain clicks.
            this.container.setOnLongClickListener(this);
            this.container.setOnClickListener(this);
            this.downloadButton.setOnClickListener(this);
            this.watchButton.setOnClickListener(this);
            this.deleteButton.setOnClickListener(this);
            this.cancelButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The switch has only a default branch, so every wired view, the container or any
            // button, reaches the same listener call.
            switch (view.getId()) {
                default:
                    itemClickListener.onItemClick(getAdapterPosition(), view);
                    break;
            }
        }

        @Override
        public boolean onLongClick(View view) {
            switch (view.getId()) {
                default:
                    // As in onClick, the position can be NO_POSITION (-1) if the row is being
                    // removed.
                    longClickListener.onItemLongClick(getAdapterPosition(), view);
                    break;
            }

            // Returning false leaves the long press unconsumed, so releasing the touch still runs
            // the container's click handling and onClick fires as well.
            return false;
        }
    }

    /**
     * Receives clicks from the container and from all four buttons.
     */
    public void setOnItemClickListener(VideoItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(VideoItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void bindItem(VideoViewHolder holder, int position) {
        currentItem = items.get(position);

        GlideRequest<Drawable> request;

        if (currentItem.getImagePath() != null) {
            if (!currentItem.getImagePath().equals("")) {
                holder.thumbnail.setVisibility(View.VISIBLE);
                // The stored name is appended to the assets images prefix, so cover.jpg loads
                // images/cover.jpg from the app's assets.
                request = GlideApp.with(context).load("file:///android_asset/images/" + currentItem.getImagePath());
            } else {
                holder.thumbnail.setVisibility(View.VISIBLE);
                // An empty path falls back to the same default drawable as a null one.
                request = GlideApp.with(context).load(R.drawable.default_image);
            }
        } else {
            holder.thumbnail.setVisibility(View.VISIBLE);
            request = GlideApp.with(context).load(R.drawable.default_image);
        }

        // Every branch above assigns request and makes the thumbnail visible, so a recycled row
        // always starts a new load that replaces the old image.
        request.into(holder.thumbnail);

        // The title is set on each bind, replacing any text left from a recycled row.
        holder.titleView.setText(currentItem.getTitle());

        // If the item is not downloadable, every control and the border are hidden. If it is
        // downloadable and local, only delete shows. If it is downloadable but not local, the
        // online label shows with either cancel or download. Each branch sets every control, so a
        // recycled row keeps no stale state.
        if (currentItem.isDownloadable()) {
            // The border shows for every downloadable item, whether local or not.
            holder.borderView.setVisibility(View.VISIBLE);

            if (currentItem.isLocal()) {
                holder.deleteButton.setVisibility(View.VISIBLE);

                holder.downloadButton.setVisibility(View.GONE);
                holder.cancelButton.setVisibility(View.GONE);
                holder.onlineLabel.setVisibility(View.GONE);
            } else {
                holder.onlineLabel.setVisibility(View.VISIBLE);

                holder.deleteButton.setVisibility(View.GONE);

                // A non-zero download id is read as a download in progress, so cancel shows in
                // place of download.
                if (currentItem.getDownloadId() != 0) {
                    holder.downloadButton.setVisibility(View.GONE);
                    holder.cancelButton.setVisibility(View.VISIBLE);
                } else {
                    holder.downloadButton.setVisibility(View.VISIBLE);
                    holder.cancelButton.setVisibility(View.GONE);
                }
            }
        } else {
            holder.onlineLabel.setVisibility(View.GONE);
            holder.borderView.setVisibility(View.GONE);

            holder.downloadButton.setVisibility(View.GONE);
            holder.cancelButton.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.GONE);
        }
    }

    public VideoViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, since the RecyclerView adds the card to parent itself.
        View view = inflater.inflate(R.layout.card_video, parent, false);

        return new VideoViewHolder(view);
    }
}
