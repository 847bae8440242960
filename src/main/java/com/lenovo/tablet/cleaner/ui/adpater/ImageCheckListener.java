package com.lenovo.tablet.cleaner.ui.adpater;

import android.view.View;

import com.lenovo.tablet.cleaner.library.model.ImageJunkInfo;
import com.lenovo.tablet.cleaner.ui.R;

final class ImageCheckListener implements View.OnClickListener {
    final ImageJunkGridAdapter.ImageViewHolder holder;
    final ImageJunkInfo junkInfo;

    ImageCheckListener(ImageJunkGridAdapter.ImageViewHolder holder, ImageJunkInfo junkInfo) {
        this.holder = holder;
        this.junkInfo = junkInfo;
    }

    @Override
    public final void onClick(View v) {
        // The flag is changed before onChildOptimizedChanged so the handler sees the new state.
        // selectHandler must already be set through setData, while the listener is optional.
        if (junkInfo.selected) {
            junkInfo.selected = false;
            this.holder.adapter.selectHandler.onChildOptimizedChanged(junkInfo);
            this.holder.checkBox.setImageResource(R.drawable.checkbox_image_selector_unchecked);
        } else {
            junkInfo.selected = true;
            this.holder.adapter.selectHandler.onChildOptimizedChanged(junkInfo);
            this.holder.checkBox.setImageResource(R.drawable.checkbox_checked);
        }

        if (this.holder.adapter.listener != null) {
            this.holder.adapter.listener.onSelectionChanged();
        }
    }
}
