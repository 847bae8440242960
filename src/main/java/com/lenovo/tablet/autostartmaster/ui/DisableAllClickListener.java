/*
 * Sets control setting 1 on StartupActivity's own item objects, sends only the apps that changed,
 * and redraws the list.
 */
package com.lenovo.tablet.autostartmaster.ui;

import android.view.View;

import com.lenovo.tablet.autostartmaster.library.model.ControllableApp;
import com.lenovo.tablet.autostartmaster.library.task.AutoStartUpdateTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Blocks every app of the startup list that is not blocked yet, in one update.
 */
final class DisableAllClickListener implements View.OnClickListener {
    final StartupActivity activity;

    DisableAllClickListener(StartupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // For example, three apps set to 2, 1 and -1 give two changed entries, because the one
        // already set to 1 is skipped.
        List<ControllableApp> changed = new ArrayList<>();
        for (ControllableApp app : activity.items) {
            if (app.getControlSetting() != 1) {
                app.setControlSetting(1);
                changed.add(app);
            }
        }
        // When every app is already blocked, no task starts and no redraw happens.
        if (!changed.isEmpty()) {
            new AutoStartUpdateTask().start(activity.type, changed, null);
            // The adapter holds this same items list, so the redraw shows setting 1 and disables
            // each row's button.
            activity.adapter.notifyDataSetChanged();
        }
    }
}
