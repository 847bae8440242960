/*
 * Flips an album's need-optimized flag when the checkbox on its row inside the image group is
 * clicked, swaps the checkbox image to match, and redraws the list through the adapter.
 */
package com.lenovo.tablet.cleaner.ui.adpater;

import android.view.View;

import com.lenovo.tablet.cleaner.ui.R;
import com.lenovo.tablet.cleaner.ui.junk.AlbumJunkGroup;

final class ImageGroupCheckListener implements View.OnClickListener {
    final MediaExpandableAdapter adapter;
    final AlbumJunkGroup item;
    final MediaExpandableAdapter.ChildViewHolder holder;

    /**
     * The holder is the row bound when this listener was made; getChildView sets the checkbox
     * listener on every bind, so a recycled row does not keep this one.
     */
    ImageGroupCheckListener(MediaExpandableAdapter adapter, AlbumJunkGroup item, MediaExpandableAdapter.ChildViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    public void onClick(View view) {
        if (item.isNeedOptimized()) {
            item.setNeedOptimized(false);
            holder.checkBox.setImageResource(R.drawable.checkbox_unchecked);
        } else {
            item.setNeedOptimized(true);
            holder.checkBox.setImageResource(R.drawable.checkbox_checked);
        }

        adapter.notifyDataSetChanged();
    }
}
