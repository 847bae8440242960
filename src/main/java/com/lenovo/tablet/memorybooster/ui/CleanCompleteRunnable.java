package com.lenovo.tablet.memorybooster.ui;

import android.view.View;

import com.lenovo.tablet.common.library.util.FileSize;

final class CleanCompleteRunnable implements Runnable {
    final CleanCallback parent;

    CleanCompleteRunnable(CleanCallback cleancallback) {
        parent = cleancallback;
    }

    @Override
    public final void run() {
        // Only a fully emptied list switches to the released layout, showing releasedSize as the
        // figure. A partial clean keeps the list on screen.
        if (parent.parent.activity.adapter.getCount() == 0) {
            parent.parent.activity.percentText.setText(parent.parent.activity.getString(R.string.the_device_status));
            FileSize size = FileSize.format(parent.parent.activity.releasedSize);
            parent.parent.activity.usageText.setText(size.value);
            parent.parent.activity.usageUnitText.setText(size.unit);
            parent.parent.activity.introText.setText(parent.parent.activity.getString(R.string.already_release_memory_spaces));
            parent.parent.activity.scanningText.setVisibility(View.GONE);
            parent.parent.activity.noCleanText.setVisibility(View.VISIBLE);
            parent.parent.activity.memorySizeText.setVisibility(View.GONE);
            parent.parent.activity.selectCheckBox.setVisibility(View.GONE);
            parent.parent.activity.divider.setVisibility(View.GONE);
            parent.parent.activity.appListView.setVisibility(View.GONE);
            parent.parent.activity.snackbarLayout.setVisibility(View.INVISIBLE);
            parent.parent.activity.releaseButton.setText(parent.parent.activity.getString(R.string.one_key_del_memory));
        }
        // The steps below run in both cases: releasedSize returns to 0, the box is cleared and the
        // button is disabled.
        parent.parent.activity.refreshCleanInfo();
        parent.parent.activity.releasedSize = 0L;
        parent.parent.activity.selectCheckBox.setChecked(false);
        parent.parent.activity.releaseButton.setEnabled(false);
    }
}
