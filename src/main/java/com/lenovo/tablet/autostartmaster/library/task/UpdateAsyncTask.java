/*
 * Carries the three package lists built by AutoStartUpdateTask.start into one background call on
 * AutoStartService, then tells the caller it is done. The fields are set once in the constructor
 * and only read afterwards. Each list is created fresh in start, so no other code holds it while
 * the worker thread reads it.
 */
package com.lenovo.tablet.autostartmaster.library.task;

import android.os.AsyncTask;

import com.lenovo.tablet.autostartmaster.library.service.AutoStartService;
import com.lenovo.tablet.common.library.TabletMasterApplication;

import java.util.List;

/**
 * Runs one AutoStartUpdateTask: the blocking service call in the background, the listener on the
 * main thread.
 */
final class UpdateAsyncTask extends AsyncTask<Void, Void, Boolean> {
    final int listType;
    final List<String> appList;
    final List<String> allowList;
    final List<String> forceList;
    final AutoStartUpdateTask.CompletionListener listener;

    UpdateAsyncTask(int listType, List<String> appList, List<String> allowList,
                    List<String> forceList, AutoStartUpdateTask.CompletionListener listener) {
        this.listType = listType;
        this.appList = appList;
        this.allowList = allowList;
        this.forceList = forceList;
        this.listener = listener;
    }

    @Override
    protected final Boolean doInBackground(Void... params) {
        AutoStartService service = AutoStartService.create(TabletMasterApplication.getInstance());
        // A listType of 1 selects associated-start settings; any other value, 0 included, falls
        // through to auto-start settings.
        if (listType == 1) {
            return service.setAssocControl(appList, allowList, forceList);
        }
        return service.setAutoControl(appList, allowList, forceList);
    }

    @Override
    protected final void onPostExecute(Boolean result) {
        // The service's Boolean result is not checked, so the listener hears of completion whether
        // or not the write succeeded. DisableAllClickListener and StartupAdapter pass null here.
        if (listener != null) {
            listener.onComplete();
        }
    }
}
