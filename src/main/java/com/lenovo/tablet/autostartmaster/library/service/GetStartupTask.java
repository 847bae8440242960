/*
 * Remote call that fetches both app lists from masterService and stores them into the caller's
 * two-slot array, in a fixed order.
 */
package com.lenovo.tablet.autostartmaster.library.service;

import android.os.RemoteException;

import com.lenovo.tablet.common.library.task.ServiceTask;
import com.lenovo.tablet.masterservice.aidl.ControllableAppList;

final class GetStartupTask extends ServiceTask.Call {
    /*package*/ final AutoStartService service;
    /*package*/ final ControllableAppList[] lists;

    /*package*/ GetStartupTask(AutoStartService service, ControllableAppList[] lists) {
        // Qualified superclass constructor call that binds this inner Call to the given service as
        // its enclosing instance.
        service.super();
        this.service = service;
        this.lists = lists;
    }

    @Override
    public void run() throws RemoteException {
        lists[0] = service.masterService.getControllableAppList();
        lists[1] = service.masterService.getProtectedAppList();
    }
}
