package com.lenovo.tablet.testing;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Debug;
import android.os.storage.StorageManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test-scope stand-in for the host's other processes. Robolectric's ShadowActivityManager keeps
 * the running process list (setProcesses) and the system memory (setMemoryInfo); this adds each
 * process's PSS for getProcessMemoryInfo, and killBackgroundProcesses ends every process that runs
 * the package and gives its memory back to the system.
 * Use with {@code @Config(shadows = ShadowProcessMemory.class)}.
 */
@Implements(ActivityManager.class)
public class ShadowProcessMemory extends ShadowActivityManager {
    private static final Map<Integer, Integer> pssKbByPid = new HashMap<>();
    private static final List<String> killedPackages = new ArrayList<>();
    /** The test application the state above belongs to; a new test starts it afresh. */
    private static Object owner;

    /** Clears the state a previous test left: Robolectric runs no resetter of a custom shadow. */
    private static void forThisTest() {
        if (owner != RuntimeEnvironment.getApplication()) {
            owner = RuntimeEnvironment.getApplication();
            pssKbByPid.clear();
            killedPackages.clear();
        }
    }

    /** Sets the system memory that getMemoryInfo reports. */
    public static void setSystemMemory(Context context, long totalBytes, long availableBytes) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = totalBytes;
        info.availMem = availableBytes;
        ((ShadowActivityManager) Shadow.extract(context.getSystemService(ActivityManager.class))).setMemoryInfo(info);
    }

    /** Adds a running process that holds pssKb kilobytes and runs the given packages. */
    public static synchronized void startProcess(Context context, int pid, int pssKb, String... packages) {
        forThisTest();
        ActivityManager am = context.getSystemService(ActivityManager.class);
        List<ActivityManager.RunningAppProcessInfo> running = new ArrayList<>();
        if (am.getRunningAppProcesses() != null) {
            running.addAll(am.getRunningAppProcesses());
        }
        running.add(new ActivityManager.RunningAppProcessInfo(packages[0], pid, packages));
        ((ShadowActivityManager) Shadow.extract(am)).setProcesses(running);
        pssKbByPid.put(pid, pssKb);
    }

    /** Installs a package with the given label (on the default storage) and starts a process for it. */
    public static void startApp(Context context, int pid, int pssKb, String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.storageUuid = StorageManager.UUID_DEFAULT;
        Shadows.shadowOf(context.getPackageManager()).installPackage(info);
        startProcess(context, pid, pssKb, packageName);
    }

    /** Packages passed to killBackgroundProcesses, in call order. */
    public static synchronized List<String> getKilledPackages() {
        forThisTest();
        return new ArrayList<>(killedPackages);
    }

    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        synchronized (ShadowProcessMemory.class) {
            forThisTest();
            Debug.MemoryInfo[] result = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                result[i] = new Debug.MemoryInfo();
                Integer pss = pssKbByPid.get(pids[i]);
                result[i].otherPss = pss == null ? 0 : pss;
            }
            return result;
        }
    }

    @Implementation
    @Override
    protected void killBackgroundProcesses(String packageName) {
        synchronized (ShadowProcessMemory.class) {
            forThisTest();
            super.killBackgroundProcesses(packageName);
            killedPackages.add(packageName);
            List<ActivityManager.RunningAppProcessInfo> running = getRunningAppProcesses();
            ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
            getMemoryInfo(memory);
            for (ActivityManager.RunningAppProcessInfo p : running == null ? new ArrayList<ActivityManager.RunningAppProcessInfo>() : new ArrayList<>(running)) {
                if (Arrays.asList(p.pkgList).contains(packageName)) {
                    running.remove(p);
                    Integer pss = pssKbByPid.remove(p.pid);
                    memory.availMem += pss == null ? 0 : (long) pss << 10;
                }
            }
            if (memory.totalMem > 0) {
                setMemoryInfo(memory);
            }
        }
    }

    /** Forgets every process, memory figure and kill at once (each test also starts afresh). */
    public static synchronized void reset() {
        ShadowActivityManager.reset();
        pssKbByPid.clear();
        killedPackages.clear();
    }
}
