/*
 * Remote call that sends the association app, allow and force lists through replaceAppLists and
 * leaves the outcome in results[0].
 */
package com.lenovo.tablet.autostartmaster.library.service;

import android.os.RemoteException;

import com.lenovo.tablet.common.library.task.ServiceTask;

import java.util.List;

final class SetAssocTask extends ServiceTask.Call {
    /*package*/ final AutoStartService service;
    /*package*/ final boolean[] results;
    @SuppressWarnings("rawtypes")
    /*package*/ final List appList;
    @SuppressWarnings("rawtypes")
    /*package*/ final List allowList;
    @SuppressWarnings("rawtypes")
    /*package*/ final List forceList;

    @SuppressWarnings("rawtypes")
    /*package*/ SetAssocTask(
            AutoStartService service,
            boolean[] results,
            List appList, List allowList, List forceList) {
        // Binds service as the enclosing ServiceTask instance required by the inner Call class.
        service.super();
        this.service = service;
        this.results = results;
        this.appList = appList;
        this.allowList = allowList;
        this.forceList = forceList;
    }

    @Override
    public void run() throws RemoteException {
        // A RemoteException leaves results[0] at the value the caller set, which is false from
        // setAssocControl.
        results[0] = service.masterService.replaceAppLists(appList, allowList, forceList);
    }
}
