/*
 * Runs on the UI thread when a scan ends and swaps the scanning text for the result: the list, a
 * summary with the selected count and total size, and the select-all box. It then clicks the box
 * silently. If the manager saw no processes, it shows the nothing-to-clean text in place of the
 * list.
 */
package com.lenovo.tablet.memorybooster.ui;

import android.text.Html;
import android.view.View;

import com.lenovo.tablet.common.library.util.FileSize;

final class ScanFinishedRunnable implements Runnable {
    final MemoryScanCallback parent;

    ScanFinishedRunnable(MemoryScanCallback memoryScanCallback) {
        parent = memoryScanCallback;
    }

    @Override
    public final void run() {
        parent.activity.scanningText.setVisibility(View.GONE);
        parent.activity.appListLayout.setVisibility(View.VISIBLE);
        parent.activity.memorySizeText.setVisibility(View.VISIBLE);
        parent.activity.selectCheckBox.setVisibility(View.VISIBLE);
        parent.activity.divider.setVisibility(View.VISIBLE);
        FileSize size = FileSize.format(parent.activity.adapter.getTotalSize());
        parent.activity.memorySizeText.setText(Html.fromHtml(parent.activity.getString(R.string.can_clean_application, String.valueOf(parent.activity.adapter
                .getSelectedCount()), size.value, size.unit), Html.FROM_HTML_MODE_LEGACY));
        // The box is cleared first so that the click below always turns it on, which means the
        // scan ends with the box checked.
        parent.activity.selectCheckBox.setChecked(false);
        parent.activity.releaseButton.setEnabled(false);
        if (parent.activity.adapter.getCount() == 0) {
            parent.activity.snackbarLayout.setVisibility(View.INVISIBLE);
            parent.activity.releaseButton.setTextColor(parent.activity.getColor(R.color.clean_button_text_color_gray));
        }

        // Toggle the select-all box programmatically without playing the click sound
        boolean prevSoundEffectsEnabled = parent.activity.selectCheckBox.isSoundEffectsEnabled();
        parent.activity.selectCheckBox.setSoundEffectsEnabled(false);
        parent.activity.selectCheckBox.performClick();
        parent.activity.selectCheckBox.setSoundEffectsEnabled(prevSoundEffectsEnabled);

        // The process count comes from the manager, not from the adapter. This check runs after
        // the click, so the empty layout is what stays on screen.
        if (parent.scanner.getProcessCount() == 0) {
            parent.activity.noCleanText.setVisibility(View.VISIBLE);
            parent.activity.appListView.setVisibility(View.GONE);
            parent.activity.selectCheckBox.setVisibility(View.GONE);
            parent.activity.divider.setVisibility(View.GONE);
            parent.activity.memorySizeText.setVisibility(View.GONE);
        }
    }
}
