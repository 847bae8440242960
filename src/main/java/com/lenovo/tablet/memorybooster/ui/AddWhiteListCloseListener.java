/*
 * Closes the add-to-whitelist screen by finishing the given AddWhiteListActivity when the view it
 * is attached to is clicked.
 */
package com.lenovo.tablet.memorybooster.ui;

import android.view.View;

final class AddWhiteListCloseListener implements View.OnClickListener {
    final AddWhiteListActivity activity;

    AddWhiteListCloseListener(AddWhiteListActivity addWhiteListActivity) {
        activity = addWhiteListActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
