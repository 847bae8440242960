package com.lenovo.tablet.common.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Hands the tapped row's position to the menu listener; the listener dismisses the popup.
 */
final class PopupMenuItemClickListener implements AdapterView.OnItemClickListener {
    final BaseToolbarActivity activity;
    final BaseToolbarActivity.OnMenuItemClickListener listener;

    PopupMenuItemClickListener(BaseToolbarActivity activity,
                               BaseToolbarActivity.OnMenuItemClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        listener.onMenuItemSelected(position);
    }
}
