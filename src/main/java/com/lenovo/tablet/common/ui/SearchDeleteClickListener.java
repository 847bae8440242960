package com.lenovo.tablet.common.ui;

import android.view.View;
import android.widget.EditText;

/**
 * Clears the search text, which the text watcher then reports as an empty query.
 */
final class SearchDeleteClickListener implements View.OnClickListener {
    final BaseToolbarActivity activity;
    final EditText searchInput;

    SearchDeleteClickListener(BaseToolbarActivity activity, EditText searchInput) {
        this.activity = activity;
        this.searchInput = searchInput;
    }

    @Override
    public final void onClick(View v) {
        searchInput.setText("");
    }
}
