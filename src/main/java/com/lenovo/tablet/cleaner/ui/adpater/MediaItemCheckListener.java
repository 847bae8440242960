/*
 * Flips one media item's selected flag when its row checkbox is clicked, shows the matching
 * checkbox image, tells the owning group which child changed, and then redraws the list. The group
 * call comes after the flag is flipped, so the group reads the new value, and the redraw follows
 * so the group row is drawn again from the group's state.
 */
package com.lenovo.tablet.cleaner.ui.adpater;

import android.view.View;

import com.lenovo.tablet.cleaner.library.model.MediaJunkInfo;
import com.lenovo.tablet.cleaner.ui.R;
import com.lenovo.tablet.cleaner.ui.junk.AudioVideoAndThumbJunkGroup;

/**
 * Toggles a single video, audio or thumbnail item and updates its group's selection.
 */
final class MediaItemCheckListener implements View.OnClickListener {
    final MediaExpandableAdapter adapter;
    final AudioVideoAndThumbJunkGroup group;
    final MediaExpandableAdapter.ChildViewHolder holder;
    final MediaJunkInfo info;

    MediaItemCheckListener(MediaExpandableAdapter
                                       adapter, MediaJunkInfo info, MediaExpandableAdapter.ChildViewHolder
                                       holder, AudioVideoAndThumbJunkGroup group) {
        this.adapter = adapter;
        this.info = info;
        this.holder = holder;
        this.group = group;
    }

    public void onClick(View view) {
        if (info.selected) {
            info.selected = false;
            holder.checkBox.setImageResource(R.drawable.checkbox_unchecked);
        } else {
            info.selected = true;
            holder.checkBox.setImageResource(R.drawable.checkbox_checked);
        }

        group.onChildOptimizedChanged(info);
        adapter.notifyDataSetChanged();
    }
}
