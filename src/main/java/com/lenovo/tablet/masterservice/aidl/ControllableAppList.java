/*
 * Carries a map from package name to an integer control setting across binder. The map goes into
 * the parcel as one map, and the creator reads it back into a new HashMap.
 */
package com.lenovo.tablet.masterservice.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * The master service's answer for one start type: package name to control setting.
 */
public final class ControllableAppList implements Parcelable {
    private final Map<String, Integer> appList;

    public ControllableAppList(Map<String, Integer> appList) {
        this.appList = appList;
    }

    public Map<String, Integer> getAppList() {
        return appList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(appList);
    }

    public static final Creator<ControllableAppList> CREATOR = new Creator<ControllableAppList>() {
        @Override
        public ControllableAppList createFromParcel(Parcel source) {
            Map<String, Integer> appList = new HashMap<String, Integer>();
            // readMap fills the supplied map, unparceling its entries with this class's loader.
            source.readMap(appList, ControllableAppList.class.getClassLoader());
            return new ControllableAppList(appList);
        }

        @Override
        public ControllableAppList[] newArray(int size) {
            return new ControllableAppList[size];
        }
    };
}
