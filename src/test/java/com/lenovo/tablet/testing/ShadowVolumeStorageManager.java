package com.lenovo.tablet.testing;

import android.os.storage.StorageManager;
import android.os.storage.VolumeInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowStorageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands for the host's volume list behind the hidden StorageManager.getVolumes(), which
 * Robolectric does not serve: it returns the volumes a test has mounted with addVolume.
 */
@Implements(StorageManager.class)
public class ShadowVolumeStorageManager extends ShadowStorageManager {
    private final List<VolumeInfo> volumes = new ArrayList<>();

    public void addVolume(VolumeInfo volume) {
        volumes.add(volume);
    }

    @Implementation
    protected List<VolumeInfo> getVolumes() {
        return new ArrayList<>(volumes);
    }
}
