/*
 * Drives MemoryBoosterManager through a scan and an optimize against processes and system memory
 * faked by ShadowProcessMemory. A whitelist row is set up through WhiteListProvider before each
 * test. Recorder collects the listener callbacks and releases a latch on onFinished, so each test
 * blocks until the background work ends. The second test then checks which processes were killed,
 * how much used memory is reported, and that a scan within a minute of a release replays the list
 * that is still left instead of rescanning.
 */
package com.lenovo.tablet.memorybooster.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ContentValues;

import com.lenovo.tablet.memorybooster.library.model.AppMemoryInfo;
import com.lenovo.tablet.memorybooster.library.model.MemoryListener;
import com.lenovo.tablet.memorybooster.library.model.MemorySample;
import com.lenovo.tablet.memorybooster.library.util.MemoryUtils;
import com.lenovo.tablet.memorybooster.library.util.WhiteListProvider;
import com.lenovo.tablet.testing.ShadowProcessMemory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowProcessMemory.class)
public class MemoryBoosterManagerTest {
    private static final long MB = 1024 * 1024;
    private Application app;

    /** Collects what a scan or an optimize reports, up to its end callback. */
    static final class Recorder implements MemoryListener {
        final List<String> packages = new ArrayList<>();
        /**
         * Counted down once, in onFinished, which is the end callback for both scan and optimize.
         */
        final CountDownLatch done = new CountDownLatch(1);
        MemorySample sample;
        /**
         * Read from the last sample at onFinished time; it is -1 if no sample arrived before the
         * end.
         */
        long usedAtEnd;

        @Override public void onMemorySampled(MemorySample s) { sample = s; }
        @Override public void onAppMemoryUpdated(float f, AppMemoryInfo p) { packages.add(p.packageName); }
        @Override public void onStarted(long l) { }
        @Override public void onFinished(long l) {
            usedAtEnd = sample == null ? -1 : sample.usedMemory;
            done.countDown();
        }

        Recorder await() throws InterruptedException {
            // Fails the test if onFinished does not come within 10 seconds.
            assertTrue(done.await(10, TimeUnit.SECONDS));
            return this;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The scan expects 2560 MB used, so 4096 MB is the total and 1536 MB is what is still
        // free.
        ShadowProcessMemory.setSystemMemory(app, 4096 * MB, 1536 * MB);
        // Sizes are given in KB: 200 * 1024 KB comes back from the manager as 200 MB.
        ShadowProcessMemory.startApp(app, 101, 200 * 1024, "com.example.mail", "Mail");
        ShadowProcessMemory.startApp(app, 102, 300 * 1024, "com.example.game", "Game");
        ShadowProcessMemory.startApp(app, 103, 100 * 1024, "com.example.notes", "Notes");
        // Left out of every report because it is this application's own package.
        ShadowProcessMemory.startProcess(app, 104, 50 * 1024, app.getPackageName());
        // Left out because it uses 0 memory.
        ShadowProcessMemory.startApp(app, 105, 0, "com.example.idle", "Idle");
        // Left out because it is started as a bare process, not an app with a label.
        ShadowProcessMemory.startProcess(app, 106, 80 * 1024, "com.example.uninstalled");
        ContentValues row = new ContentValues();
        row.put("pkgName", "com.example.notes");
        row.put("userID", 10001);
        // Notes is whitelisted under userID 10001, and the scan still skips it.
        app.getContentResolver().insert(WhiteListProvider.contentUri, row);
    }

    @Test
    public void scanReportsRunningAppsButNotWhitelistedOwnIdleOrUnknownOnes() throws Exception {
        MemoryBoosterManager manager = new MemoryBoosterManager(app);
        Recorder scan = new Recorder();
        manager.scan(scan);
        scan.await();

        // Callbacks arrive smallest first: Mail (200 MB), then Game (300 MB).
        assertEquals(Arrays.asList("com.example.mail", "com.example.game"), scan.packages);
        assertEquals(2, manager.getProcessCount());
        // smallest first, as the list sorts ascending
        assertEquals("com.example.game", manager.processes.get(1).packageName);
        assertEquals("Game", manager.processes.get(1).label);
        assertEquals(300 * MB, manager.processes.get(1).memory);
        // the last sample is the system's: 4096 MB total, 2560 MB used
        assertEquals(4096 * MB, scan.sample.totalMemory);
        assertEquals(2560 * MB, scan.sample.usedMemory);
        // 2560 / 4096 = 0.625, and the expected 0.63 means the rate is rounded to two places.
        assertEquals(0.63f, scan.sample.usageRate, 0.001f);
    }

    @Test
    public void releaseKillsOnlySelectedAppsAndNextScanWithinAMinuteReplaysTheRest() throws Exception {
        MemoryBoosterManager manager = new MemoryBoosterManager(app);
        Recorder scan = new Recorder();
        manager.scan(scan);
        scan.await();
        // Index 0 is Mail, the smaller of the two, so only Mail is picked for release.
        manager.processes.get(0).isSelected = true; // mail

        Recorder release = new Recorder();
        manager.optimize(false, release);
        release.await();
        // Waits up to about 10 seconds, in 10 ms steps, for isOptimizing to clear after
        // onFinished.
        for (int i = 0; i < 1000 && manager.isOptimizing(); i++) { // caches are set after the end callback
            Thread.sleep(10);
        }

        assertEquals(Arrays.asList("com.example.mail"), ShadowProcessMemory.getKilledPackages());
        for (ActivityManager.RunningAppProcessInfo p : app.getSystemService(ActivityManager.class).getRunningAppProcesses()) {
            assertTrue(p.processName, !p.processName.equals("com.example.mail"));
        }
        assertEquals(Arrays.asList("com.example.mail"), release.packages);
        // 2560 MB used minus Mail's 200 MB gives 2360 MB.
        assertEquals(2360 * MB, release.usedAtEnd);
        assertEquals(1, manager.getProcessCount());
        assertTrue(System.currentTimeMillis() - MemoryUtils.getLastOptimizeTime(app) < 60000);

        ShadowProcessMemory.startApp(app, 107, 120 * 1024, "com.example.late", "Late");
        Recorder again = new Recorder();
        // A new manager within 60 s of the release replays the one row still left (Game) and
        // ignores Late, which started after the release.
        new MemoryBoosterManager(app).scan(again);
        assertEquals(Arrays.asList("com.example.game"), again.await().packages);
    }
}
