/*
 * Runs on the UI thread for each app the clean reports. It drops that app from the list,
 * recomputes releasedSize and the summary line, and keeps the release button disabled, graying its
 * text once the list is empty.
 */
package com.lenovo.tablet.memorybooster.ui;

import android.text.Html;

import com.lenovo.tablet.common.library.util.FileSize;
import com.lenovo.tablet.memorybooster.library.model.AppMemoryInfo;

final class CleanProgressRunnable implements Runnable {
    final CleanCallback parent;
    final AppMemoryInfo item;

    CleanProgressRunnable(CleanCallback cleancallback, AppMemoryInfo appmemoryinfo) {
        parent = cleancallback;
        item = appmemoryinfo;
    }

    @Override
    public final void run() {
        parent.parent.activity.adapter.removeItem(item);
        // releasedSize is set to the adapter's remaining total size; CleanCompleteRunnable formats
        // it when the list is empty.
        parent.parent.activity.releasedSize = parent.parent.activity.adapter.getTotalSize();
        FileSize size = FileSize.format(parent.parent.activity.releasedSize);
        // The summary string is filled with the selected count and the formatted size, then parsed
        // as HTML so its markup renders.
        parent.parent.activity.memorySizeText.setText(Html.fromHtml(parent.parent.activity.getString(R.string.can_clean_application, String.valueOf(parent.parent.activity.adapter
                .getSelectedCount()), size.value, size.unit), Html.FROM_HTML_MODE_LEGACY));
        parent.parent.activity.releaseButton.setText(parent.parent.activity.getString(R.string.one_key_del_memory));
        // The button stays disabled after each removed app, and CleanCompleteRunnable later leaves
        // it disabled as well.
        parent.parent.activity.releaseButton.setEnabled(false);
        if (parent.parent.activity.adapter.getCount() == 0) {
            parent.parent.activity.releaseButton.setTextColor(parent.parent.activity.getColor(R.color.clean_button_text_color_gray));
        }
    }
}
