/*
 * Reacts to a row being removed from the white list: shows a success toast, writes the remaining
 * item count into countView and switches to the default view once no items are left.
 */
package com.lenovo.tablet.autostartmaster.ui;

import android.widget.Toast;

import com.lenovo.tablet.autostartmaster.ui.adapter.WhiteListAdapter;

final class WhiteListChangeListener implements WhiteListAdapter.OnRemoveListener {
    final WhiteListActivity activity;

    WhiteListChangeListener(WhiteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRemove() {
        // The toast is built once and reused, so later removals show the same toast object again.
        if (activity.toast == null) {
            activity.toast = Toast.makeText(activity, R.string
                    .toast_remove_white_list_successfully, Toast.LENGTH_SHORT);
        }
        activity.toast.show();
        activity.countView.setText(String.valueOf(activity.items.size()));
        if (activity.items == null || activity.items.size() == 0) {
            activity.initDefaultView();
        }
    }
}
