/*
 * Reacts to the select-all box. Checking it selects every entry. After that, the release button's
 * enabled state and color follow whether anything is selected, and the clean summary is refreshed.
 */
package com.lenovo.tablet.memorybooster.ui;

import android.widget.CompoundButton;

import com.lenovo.tablet.memorybooster.ui.adapter.AppMemoryAdapter;

final class SelectAllCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final MemoryBoosterActivity activity;

    SelectAllCheckedListener(MemoryBoosterActivity memoryBoosterActivity) {
        activity = memoryBoosterActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton select, boolean ischecked) {
        AppMemoryAdapter adapter = (AppMemoryAdapter) activity.appListView.getAdapter();
        if (ischecked) {
            adapter.selectAll(true);
        } else if (!activity.adapter.hasUnselected()) {
            adapter.selectAll(ischecked);
        }
        if (activity.adapter.hasSelected()) {
            activity.releaseButton.setEnabled(true);
            activity.releaseButton.setTextColor(activity.getColor(R.color.clean_button_text_color_ff478CFE));
        } else {
            activity.releaseButton.setEnabled(false);
            // With nothing selected the text turns gray only for an empty list; otherwise it keeps
            // the active color even though the button is disabled.
            if (activity.adapter.getCount() == 0) {
                activity.releaseButton.setTextColor(activity.getColor(R.color.clean_button_text_color_gray));
            } else {
                activity.releaseButton.setTextColor(activity.getColor(R.color.clean_button_text_color_ff478CFE));
            }
        }
        activity.refreshCleanInfo();
    }
}
