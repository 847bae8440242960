/*
 * Relays a tap on the search view's back button straight to the OnBackClickListener passed in at
 * construction. It keeps no state of its own and does nothing else on the tap.
 */
package com.lenovo.tablet.common.ui;

import android.view.View;

/**
 * The search view's back button; the listener restores the toolbar itself.
 */
final class SearchBackClickListener implements View.OnClickListener {
    final BaseToolbarActivity activity;
    final BaseToolbarActivity.OnBackClickListener listener;

    SearchBackClickListener(BaseToolbarActivity activity,
                            BaseToolbarActivity.OnBackClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        listener.onBackClick();
    }
}
