/*
 * Filters the add-whitelist screen by app name as the user types. Each change builds a new list
 * from activity.appList and gives it to the adapter, leaving appList itself unchanged.
 */
package com.lenovo.tablet.memorybooster.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;

import com.lenovo.tablet.memorybooster.library.model.BoosterWhitelistApp;

import java.util.ArrayList;
import java.util.List;

final class SearchTextWatcher implements TextWatcher {

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        List<BoosterWhitelistApp> list = new ArrayList<>();
        for (int i = 0; i< activity.appList.size(); i++) {
            BoosterWhitelistApp app = activity.appList.get(i);
            // A case-sensitive substring test: "Cam" matches "Camera" but not "camera", and an
            // empty query matches every app.
            if (app.getAppName().contains(s)) {
                // Logging happens only for an empty query, when every app name is listed.
                if (TextUtils.isEmpty(s)) {
                    Log.i("SearchDebug", "name=" + app.getAppName());
                }
                list.add(app);
            }
        }
        activity.adapter.setApps(list);
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }

    final AddWhiteListActivity activity;

    SearchTextWatcher(AddWhiteListActivity activity) {
        this.activity = activity;
    }
}
