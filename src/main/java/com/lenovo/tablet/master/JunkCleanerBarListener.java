/*
 * Starts JunkCleanerMainActivity from the main activity when the junk cleaner function bar is
 * tapped, using a plain explicit Intent.
 */
package com.lenovo.tablet.master;

import android.content.Intent;
import android.view.View;

import com.lenovo.tablet.cleaner.ui.JunkCleanerMainActivity;

final class JunkCleanerBarListener implements View.OnClickListener {
    final MainActivity activity;

    JunkCleanerBarListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, JunkCleanerMainActivity.class));
    }
}
