/*
 * Flips a junk group's need-optimized flag when its row checkbox is clicked, shows the matching
 * checkbox image at once, and then asks the adapter to redraw all rows from the updated flag.
 */
package com.lenovo.tablet.cleaner.ui.adpater;

import android.view.View;

import com.lenovo.tablet.cleaner.ui.R;
import com.lenovo.tablet.cleaner.ui.junk.JunkGroup;

final class GroupCheckListener implements View.OnClickListener {
    final MediaExpandableAdapter adapter;
    final JunkGroup group;
    final MediaExpandableAdapter.GroupViewHolder holder;

    GroupCheckListener(MediaExpandableAdapter adapter, JunkGroup group, MediaExpandableAdapter.GroupViewHolder holder) {
        this.adapter = adapter;
        this.group = group;
        this.holder = holder;
    }

    public void onClick(View view) {
        if (group.isNeedOptimized()) {
            group.setNeedOptimized(false);
            holder.checkBox.setImageResource(R.drawable.checkbox_unchecked);
        } else {
            group.setNeedOptimized(true);
            holder.checkBox.setImageResource(R.drawable.checkbox_checked);
        }

        // The redraw makes getGroupView read the flag again, so every visible row reflects it, not
        // only this holder.
        adapter.notifyDataSetChanged();
    }
}
