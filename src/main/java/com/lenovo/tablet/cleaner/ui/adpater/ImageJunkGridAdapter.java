/*
 * Shows image junk entries as a grid of thumbnails, each with its own checkbox. setData supplies
 * the list and the AlbumJunkGroup that is told about each check change, and the grid stays empty
 * until it is called. Each bind loads the file at the entry's data path with Glide, using one
 * default cover for placeholder, error and fallback. It also attaches fresh listeners: tapping the
 * thumbnail opens the image, and tapping the checkbox flips the entry's selected flag, then
 * notifies the group and the optional selection listener.
 */
package com.lenovo.tablet.cleaner.ui.adpater;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lenovo.tablet.cleaner.library.model.ImageJunkInfo;
import com.lenovo.tablet.cleaner.ui.R;
import com.lenovo.tablet.cleaner.ui.junk.AlbumJunkGroup;
import com.lenovo.tablet.common.library.log.TmaLog;

import java.io.File;
import java.util.List;

public class ImageJunkGridAdapter extends RecyclerView.Adapter {

    /**
     * Built once, so every bind reuses the same placeholder, error and fallback cover.
     */
    private final com.bumptech.glide.request.RequestOptions glideOptions;
    /**
     * Package-visible so ImageCheckListener can report check changes; null until setData is
     * called.
     */
    AlbumJunkGroup selectHandler;
    private List<ImageJunkInfo> data;
    /**
     * May be null; checkbox taps then skip the selection callback.
     */
    final OnSelectionChangedListener listener;
    private Context context;

    public ImageJunkGridAdapter(Context context, OnSelectionChangedListener listener) {
        this.listener = listener;
        this.context = context;
        glideOptions = new com.bumptech.glide.request.RequestOptions()
                .placeholder(R.drawable.default_image_cover)
                .error(R.drawable.default_image_cover)
                .fallback(R.drawable.default_image_cover);
    }

    @Override
    public int getItemCount() {
        // Zero before setData, so no holder is bound against a null list.
        return data == null ? 0 : data.size();
    }

    /**
     * Keeps the caller's list itself rather than a copy, and redraws every cell.
     */
    public final void setData(final List<ImageJunkInfo> data, final AlbumJunkGroup selectHandler) {
        this.data = data;
        this.selectHandler = selectHandler;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_image_junk_grid_list, parent, false);
        // The holder keeps the parent's context for Glide and for starting the viewer activity.
        return new ImageViewHolder(itemView, parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ImageViewHolder) holder).bindImageInfo(position);
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged();
    }

    final class ImageViewHolder extends RecyclerView.ViewHolder {

        private final ImageView thumbnail;
        final ImageView checkBox;
        final Context context;
        final ImageJunkGridAdapter adapter;

        public ImageViewHolder(final View itemView, Context context) {
            super(itemView);
            this.context = context;
            this.thumbnail = itemView.findViewById(R.id.iv_image_thumbnail);
            this.checkBox = itemView.findViewById(R.id.cb_image_selected);
            this.adapter = ImageJunkGridAdapter.this;
        }

        /**
         * Show image data.
         *
         * @param index image position in list.
         */
        public final void bindImageInfo(int index) {
            TmaLog.errorFormat("JC.ImageJunkGridAdapter", "----bindImageInfo----start");
            // data is null only before setData, when getItemCount is zero, so this branch only
            // guards.
            if (data != null) {
                final ImageJunkInfo info = data.get(index);
                TmaLog.errorFormat("JC.ImageJunkGridAdapter",
                        "Image position=" + index + ", image:" + info.displayName + ": " + info + ", checked=" + info.selected);
                // The thumbnail is read from the file path, while a tap opens contentUri instead.
                File file = new File(info.dataPath);
                Glide.with(context)
                        .load(file)
                        .apply(glideOptions)
                        .into(thumbnail);
                // New listeners are set on every bind because a recycled holder must act on the
                // entry it now shows, not the one it showed before.
                thumbnail.setOnClickListener(new ImageClickListener(this, info));
                // The icon is set on every bind so a recycled cell does not keep the previous
                // entry's checked state.
                if (info.selected) {
                    checkBox.setImageResource(R.drawable.checkbox_checked);
                } else {
                    checkBox.setImageResource(R.drawable.checkbox_image_selector_unchecked);
                }
                checkBox.setOnClickListener(new ImageCheckListener(this, info));
            } else {
                TmaLog.errorFormat("JC.ImageJunkGridAdapter", "Image list is empty.");
            }
        }
    }
}
