/*
 * Filters the add-whitelist screen as the search text changes. Each change builds a new list of
 * the apps in the activity's full items whose label contains the text, and hands that list to the
 * adapter with the tab type.
 */
package com.lenovo.tablet.autostartmaster.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.lenovo.tablet.autostartmaster.library.model.ControllableApp;

import java.util.ArrayList;
import java.util.List;

final class SearchTextWatcher implements TextWatcher {
    final AddWhiteListActivity activity;

    SearchTextWatcher(AddWhiteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // A fresh list, so items stays complete for when search is closed.
        List<ControllableApp> list = new ArrayList<>();
        for (ControllableApp app : activity.items) {
            // String.contains is case-sensitive, and an empty text matches every label, so
            // clearing the field shows the full list again.
            if (app.getAppName().contains(s)) {
                list.add(app);
            }
        }
        activity.adapter.updateApps(list, activity.tabType);
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
