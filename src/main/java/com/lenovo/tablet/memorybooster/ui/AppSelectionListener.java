/*
 * Keeps the select-all box and the release button in step with the adapter's selection whenever it
 * changes, then has the activity refresh its clean summary.
 */
package com.lenovo.tablet.memorybooster.ui;

import com.lenovo.tablet.memorybooster.ui.adapter.AppMemoryAdapter;

final class AppSelectionListener implements AppMemoryAdapter.SelectionChangeListener {
    final MemoryBoosterActivity activity;

    AppSelectionListener(MemoryBoosterActivity memoryBoosterActivity) {
        activity = memoryBoosterActivity;
    }

    @Override
    public final void onSelectionChanged() {
        if (activity.adapter.hasUnselected()) {
            activity.selectCheckBox.setChecked(false);
        } else {
            activity.selectCheckBox.setChecked(true);
        }
        if (activity.adapter.hasSelected()) {
            activity.releaseButton.setEnabled(true);
            activity.releaseButton.setTextColor(activity.getColor(R.color.clean_button_text_color_ff478CFE));
        } else {
            // With nothing selected the button is only disabled, and its text color is left as it
            // was.
            activity.releaseButton.setEnabled(false);
        }
        activity.refreshCleanInfo();
    }
}
