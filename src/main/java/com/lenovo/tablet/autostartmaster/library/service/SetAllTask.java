/*
 * Remote call that sends both the startup and the association lists in one task and writes each
 * outcome into the caller's two-slot result array.
 */
package com.lenovo.tablet.autostartmaster.library.service;

import android.os.RemoteException;

import com.lenovo.tablet.common.library.task.ServiceTask;

import java.util.List;

final class SetAllTask extends ServiceTask.Call {
    /*package*/ final AutoStartService service;
    /*package*/ final boolean[] results;
    @SuppressWarnings("rawtypes")
    /*package*/ final List autoAppList;
    @SuppressWarnings("rawtypes")
    /*package*/ final List autoAllowList;
    @SuppressWarnings("rawtypes")
    /*package*/ final List autoForceList;
    @SuppressWarnings("rawtypes")
    /*package*/ final List assocAppList;
    @SuppressWarnings("rawtypes")
    /*package*/ final List assocAllowList;
    @SuppressWarnings("rawtypes")
    /*package*/ final List assocForceList;

    @SuppressWarnings("rawtypes")
    /*package*/ SetAllTask(
            AutoStartService service,
            boolean[] results,
            List autoAppList, List autoAllowList, List autoForceList,
            List assocAppList, List assocAllowList, List assocForceList) {
        // Makes service the enclosing ServiceTask instance of this inner Call.
        service.super();
        this.service = service;
        this.results = results;
        this.autoAppList = autoAppList;
        this.autoAllowList = autoAllowList;
        this.autoForceList = autoForceList;
        this.assocAppList = assocAppList;
        this.assocAllowList = assocAllowList;
        this.assocForceList = assocForceList;
    }

    @Override
    public void run() throws RemoteException {
        // Startup lists go through syncAppLists and association lists through replaceAppLists,
        // matching SetAutoTask and SetAssocTask. If the first call throws RemoteException, the
        // second is never made and results[1] keeps its initial false.
        results[0] = service.masterService.syncAppLists(autoAppList, autoAllowList, autoForceList);
        results[1] = service.masterService.replaceAppLists(assocAppList, assocAllowList, assocForceList);
    }
}
