/*
 * Starts JunkCleanerMainActivity from the main activity when the junk cleaner icon button is
 * tapped, the same action as the bar listener.
 */
package com.lenovo.tablet.master;

import android.content.Intent;
import android.view.View;

import com.lenovo.tablet.cleaner.ui.JunkCleanerMainActivity;

final class JunkCleanerButtonListener implements View.OnClickListener {
    final MainActivity activity;

    JunkCleanerButtonListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, JunkCleanerMainActivity.class));
    }
}
