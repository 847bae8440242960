/*
 * Wraps a binding to a separate master service and exposes each remote call as a method that
 * returns after awaitCompletion: the method creates a task holding a shared result array, passes
 * it to execute with a name, then reads the array. onServiceConnected stores the remote interface
 * in masterService, which every task reads when it runs.
 */
package com.lenovo.tablet.autostartmaster.library.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.lenovo.tablet.autostartmaster.library.util.TagUtil;
import com.lenovo.tablet.common.library.task.ServiceTask;
import com.lenovo.tablet.masterservice.aidl.ControllableAppList;
import com.lenovo.tablet.masterservice.aidl.MasterService;

import java.util.List;

public final class AutoStartService extends ServiceTask {
    private static final String tag = TagUtil.getCallerSimpleName();

    /*package*/ MasterService masterService;

    private AutoStartService(Context context, Intent serviceIntent) {
        super(context, serviceIntent);
    }

    /**
     * Each call builds a new instance aimed at an explicit component in another package; the
     * loaders create one per load.
     */
    public static AutoStartService create(Context context) {
        Intent serviceIntent = new Intent()
                .setComponent(new ComponentName(
                        "com.lenovo.tablet.masterservice",
                        "com.lenovo.tablet.masterservice.TabletMasterService"));
        return new AutoStartService(context, serviceIntent);
    }

    @Override
    public void onServiceConnected(IBinder binder) {
        masterService = MasterService.MasterServiceStub.asInterface(binder);
    }

    /**
     * results is a one-element array so the task can write its outcome into it; if the task never
     * writes it, false is returned.
     */
    public boolean setAutoControl(List appList, List allowList, List forceList) {
        final boolean[] results = { false };

        execute(new SetAutoTask(this, results, appList, allowList, forceList), "SETAUTO");
        awaitCompletion();

        return results[0];
    }

    public boolean setAssocControl(List appList, List allowList, List forceList) {
        final boolean[] results = { false };

        execute(new SetAssocTask(this, results, appList, allowList, forceList), "SETASSOC");
        awaitCompletion();

        return results[0];
    }

    /**
     * Index 0 carries the startup outcome and index 1 the association outcome, both starting as
     * false.
     */
    public boolean[] setAllControl(
            List autoAppList, List autoAllowList, List autoForceList,
            List assocAppList, List assocAllowList, List assocForceList) {
        final boolean[] results = { false, false };

        execute(new SetAllTask(this, results,
                autoAppList, autoAllowList, autoForceList,
                assocAppList, assocAllowList, assocForceList),
                "SETALL");
        awaitCompletion();

        return results;
    }

    /**
     * Index 0 receives getControllableAppList's result and index 1 getProtectedAppList's, which
     * the loaders read as the startup and association maps; a slot the task does not fill stays
     * null.
     */
    public ControllableAppList[] getStartupLists() {
        final ControllableAppList[] results = new ControllableAppList[2];

        execute(new GetStartupTask(this, results), "GETSTARTUP");
        awaitCompletion();

        return results;
    }
}
