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
    final AudioVideoAndThumbJunkGroup child;
    final MediaExpandableAdapter.ChildViewHolder holder;
    final MediaJunkInfo info;

    MediaItemCheckListener(MediaExpandableAdapter
                                       mediaexpandableadapter, MediaJunkInfo mediajunkinfo, MediaExpandableAdapter.ChildViewHolder
                                       childviewholder, AudioVideoAndThumbJunkGroup audiovideoandthumbjunkgroup) {
        adapter = mediaexpandableadapter;
        info = mediajunkinfo;
        holder = childviewholder;
        child = audiovideoandthumbjunkgroup;
    }

    public void onClick(View view) {
        if (info.selected) {
            info.selected = false;
            holder.checkBox.setImageResource(R.drawable.checkbox_unchecked);
        } else {
            info.selected = true;
            holder.checkBox.setImageResource(R.drawable.checkbox_checked);
        }

        child.onChildOptimizedChanged(info);
        adapter.notifyDataSetChanged();
    }
}
