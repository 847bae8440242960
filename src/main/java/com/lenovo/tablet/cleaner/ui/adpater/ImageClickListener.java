package com.lenovo.tablet.cleaner.ui.adpater;

import android.content.Intent;
import android.view.View;

import com.lenovo.tablet.cleaner.library.model.ImageJunkInfo;
import com.lenovo.tablet.common.library.util.PackageFilter;

final class ImageClickListener implements View.OnClickListener {
    final ImageJunkGridAdapter.ImageViewHolder holder;
    final ImageJunkInfo junkInfo;

    ImageClickListener(ImageJunkGridAdapter.ImageViewHolder holder, ImageJunkInfo junkInfo) {
        this.holder = holder;
        this.junkInfo = junkInfo;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = PackageFilter.createViewIntent(junkInfo.contentUri, "image/*");
        // Any exception while starting, for example when no activity handles the intent, is only
        // printed and the tap does nothing.
        try {
            this.holder.context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
