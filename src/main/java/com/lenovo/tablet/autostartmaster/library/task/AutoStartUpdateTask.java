package com.lenovo.tablet.autostartmaster.library.task;

import com.lenovo.tablet.autostartmaster.library.model.ControllableApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes changed control settings to the master service off the main thread. listType 0 sends them
 * as auto-start settings, 1 as associated-start settings.
 */
public final class AutoStartUpdateTask {

    public interface CompletionListener {
        void onComplete();
    }

    /**
     * Every app goes in the app list; the allow list holds those set to 2 and the force list those
     * set to 3, so the service takes any other app as blocked (1). The lists are taken here, on the
     * caller's thread, and the listener, when not null, runs on the main thread once the service
     * has answered.
     */
    public void start(int listType, List<ControllableApp> apps, CompletionListener listener) {
        List<String> appList = new ArrayList<String>();
        List<String> allowList = new ArrayList<String>();
        List<String> forceList = new ArrayList<String>();
        for (ControllableApp app : apps) {
            appList.add(app.getPackageName());
            if (app.getControlSetting() == 2) {
                allowList.add(app.getPackageName());
            } else if (app.getControlSetting() == 3) {
                forceList.add(app.getPackageName());
            }
        }
        new UpdateAsyncTask(listType, appList, allowList, forceList, listener).execute();
    }
}
