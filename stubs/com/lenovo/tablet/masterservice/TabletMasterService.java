package com.lenovo.tablet.masterservice;

import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.os.UserHandle;

import com.lenovo.tablet.common.library.util.NonControllableLoader;
import com.lenovo.tablet.masterservice.aidl.ControllableAppList;
import com.lenovo.tablet.masterservice.aidl.MasterService;

import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for the device's system master service (com.lenovo.tablet.masterservice/
 * .TabletMasterService), a system app that decides which apps may start by themselves (auto start)
 * and which may be started by other apps (associated start). It is not in the app's manifest: the
 * host hands its binder to bindService. It keeps the settings of the current user in
 * MasterProvider's AutoStart and AssociateStart tables and enforces nothing.
 * Settings: 0 not controllable (the entries of /system/etc/noncontrollablelist.conf), 1 blocked,
 * 2 allowed, 3 whitelisted; an installed package with no setting is left out of the answer.
 */
public class TabletMasterService extends Service {
    static final Uri AUTO_START = Uri.parse("content://com.lenovo.tablet.masterprovider/AutoStart");
    static final Uri ASSOCIATE_START = Uri.parse("content://com.lenovo.tablet.masterprovider/AssociateStart");

    @Override
    public IBinder onBind(Intent intent) {
        return new MasterBinder();
    }

    /** The installed packages' settings of one start type. */
    ControllableAppList readSettings(Uri table) {
        HashMap<String, Integer> stored = new HashMap<String, Integer>();
        Cursor c = getContentResolver().query(table, new String[] {"pkgName", "canAutoStart"},
                "userID=?", new String[] {String.valueOf(UserHandle.myUserId())}, null);
        if (c != null) {
            while (c.moveToNext()) {
                stored.put(c.getString(0), c.getInt(1));
            }
            c.close();
        }
        HashMap<String, Integer> nonControllable = new HashMap<String, Integer>();
        NonControllableLoader.loadNonControllableList(nonControllable);

        HashMap<String, Integer> settings = new HashMap<String, Integer>();
        for (PackageInfo info : getPackageManager().getInstalledPackages(0)) {
            if (nonControllable.containsKey(info.packageName)) {
                settings.put(info.packageName, 0);
            } else if (stored.containsKey(info.packageName)) {
                settings.put(info.packageName, stored.get(info.packageName));
            }
        }
        return new ControllableAppList(settings);
    }

    /** Each package of appList gets 3 if it is in forceList, else 2 if in allowList, else 1. */
    boolean writeSettings(Uri table, List appList, List allowList, List forceList) {
        ContentResolver cr = getContentResolver();
        String user = String.valueOf(UserHandle.myUserId());
        for (Object pkg : appList) {
            ContentValues values = new ContentValues();
            values.put("userID", UserHandle.myUserId());
            values.put("pkgName", (String) pkg);
            values.put("canAutoStart", forceList.contains(pkg) ? 3 : allowList.contains(pkg) ? 2 : 1);
            if (cr.update(table, values, "userID=? AND pkgName=?", new String[] {user, (String) pkg}) == 0) {
                cr.insert(table, values);
            }
        }
        return true;
    }

    final class MasterBinder extends MasterService.MasterServiceStub {
        @Override
        public ControllableAppList getControllableAppList() {
            return readSettings(AUTO_START);
        }

        @Override
        public ControllableAppList getProtectedAppList() {
            return readSettings(ASSOCIATE_START);
        }

        @Override
        public boolean syncAppLists(List appList, List allowList, List forceList) {
            return writeSettings(AUTO_START, appList, allowList, forceList);
        }

        @Override
        public boolean replaceAppLists(List appList, List allowList, List forceList) {
            return writeSettings(ASSOCIATE_START, appList, allowList, forceList);
        }
    }
}
