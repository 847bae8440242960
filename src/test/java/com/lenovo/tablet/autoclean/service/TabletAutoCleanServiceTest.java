/*
 * Drives the auto-clean service under Robolectric by starting it with action intents and reading
 * the outcomes from shadows. Killed packages come from ShadowProcessMemory, file cleaning shows in
 * the cache file and the self-stop, and schedules come from the AlarmManager shadow. setUp creates
 * the service once per test, and every start goes through that same controller, so later starts in
 * a test see the state left by earlier ones. Memory and file cleaning are awaited by polling
 * rather than asserted right after the start.
 */
package com.lenovo.tablet.autoclean.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Process;
import android.os.storage.StorageManager;

import com.lenovo.tablet.cleaner.library.model.JunkInfo;
import com.lenovo.tablet.masterservice.aidl.AutoCleanService;
import com.lenovo.tablet.memorybooster.library.util.WhiteListProvider;
import com.lenovo.tablet.testing.ShadowProcessMemory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowProcessMemory.class)
public class TabletAutoCleanServiceTest {
    /**
     * Prefix of every action: start appends the suffix, and alarms strips it off again.
     */
    private static final String ACTION = "com.lenovo.tablet.action.";
    private static final long MB = 1024 * 1024;
    private Application app;
    private ServiceController<TabletAutoCleanService> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildService(TabletAutoCleanService.class).create();
    }

    /**
     * Sends the action to the already created service through onStartCommand, with flags 0 and
     * start id 1.
     */
    private void start(String action) {
        controller.withIntent(new Intent(app, TabletAutoCleanService.class).setAction(ACTION + action))
                .startCommand(0, 1);
    }

    /**
     * Polls every 10 ms for up to 1000 tries, about ten seconds, then asserts once more so that a
     * timeout fails with the condition still false.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void memoryActionsKillUnprotectedAppsWhenMemoryIsFreeOrManyProcessesRun() throws Exception {
        ShadowProcessMemory.startApp(app, 101, 200 * 1024, "com.example.mail", "Mail");
        ShadowProcessMemory.startApp(app, 102, 300 * 1024, "com.example.game", "Game");
        ShadowProcessMemory.startApp(app, 103, 100 * 1024, "com.example.notes", "Notes");
        // A process of the test's own package, which the expected kill lists never contain.
        ShadowProcessMemory.startProcess(app, 104, 50 * 1024, app.getPackageName());
        ContentValues row = new ContentValues();
        row.put("pkgName", "com.example.notes");
        // Whitelists Notes through the provider, which is why only Mail and Game are killed in the
        // first round.
        app.getContentResolver().insert(WhiteListProvider.contentUri, row);

        // 75% free: cleans whatever the process count
        ShadowProcessMemory.setSystemMemory(app, 4096 * MB, 3072 * MB);
        start("auto_clean_memory");
        waitFor(() -> ShadowProcessMemory.getKilledPackages().size() == 2);
        // The expected order is the order in which the two apps were started.
        assertEquals(Arrays.asList("com.example.mail", "com.example.game"), ShadowProcessMemory.getKilledPackages());

        // 25% free: cleans only with more than 20 processes
        ShadowProcessMemory.startApp(app, 105, 100 * 1024, "com.example.chat", "Chat");
        ShadowProcessMemory.setSystemMemory(app, 4096 * MB, 1024 * MB);
        // At 25% free there are only a handful of processes here, so this start is expected to
        // kill nothing yet.
        start("auto_clean_memory_once");
        // Adds 18 processes of a package with no started app. That gives at least 21 processes
        // even if the two killed apps no longer count, and the package itself must not appear
        // among the kills.
        for (int pid = 200; pid < 218; pid++) {
            ShadowProcessMemory.startProcess(app, pid, 1024, "com.example.uninstalled");
        }
        start("auto_clean_memory_once");
        waitFor(() -> ShadowProcessMemory.getKilledPackages().size() >= 3);
        // Extra time so that any late kill beyond Chat would show up in the exact-list check
        // below.
        Thread.sleep(200);
        assertEquals(Arrays.asList("com.example.mail", "com.example.game", "com.example.chat"),
                ShadowProcessMemory.getKilledPackages());
    }

    @Test
    public void fileActionCleansAppCachesOnlyWhenTheyReachTheTriggerSize() throws Exception {
        StorageStats stats = new StorageStats();
        // 10 MB of cache for the one app with stats, the amount compared against the trigger size.
        stats.cacheBytes = 10 * MB;
        ShadowProcessMemory.startApp(app, 101, 1024, "com.example.cached", "Cached");
        shadowOf(app.getSystemService(StorageStatsManager.class))
                .addStorageStats(StorageManager.UUID_DEFAULT, "com.example.cached", Process.myUserHandle(), stats);
        // A real file in the package's external cache dir; whether it still exists after a run
        // tells whether the cache was cleaned.
        File junk = new File(app.createPackageContext("com.example.cached", 0).getExternalCacheDir(), "a.tmp");
        junk.getParentFile().mkdirs();
        new FileOutputStream(junk).close();
        TabletAutoCleanService service = controller.get();

        // 10 MB is under the default trigger of 50 MB; the check selects the items it counted
        start("auto_clean_file");
        waitFor(() -> {
            // Waits until the scan has listed exactly one cache entry, for the single app with
            // stats, and marked it selected.
            List<JunkInfo> caches = service.scanner.getJunkByType(1).get(1);
            return caches.size() == 1 && caches.get(0).selected;
        });
        // Leaves time for a clean, had one been started, before checking that the file survived.
        Thread.sleep(200);
        assertTrue(junk.exists());
        // Below the trigger the service keeps running, while the second half waits for it to stop
        // itself after cleaning.
        assertFalse(shadowOf(service).isStoppedBySelf());

        AutoCleanService binder = AutoCleanService.AutoCleanServiceStub.asInterface(service.onBind(null));
        // Set to 10, equal to the 10 MB cache, which by the test's name is enough to reach the
        // trigger; the getter confirms the value was stored.
        binder.setTriggerSpaceSize(10);
        assertEquals(10, binder.getTriggerSpaceSize());
        start("auto_clean_file");
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        assertFalse(junk.exists());
    }

    /** The scheduled alarms as "action@interval", one-shot ones with their delay instead. */
    private List<String> alarms() {
        List<String> result = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            assertEquals(TabletAutoCleanService.class.getName(), intent.getComponent().getClassName());
            // Rounds the remaining time to whole seconds, so a one-shot alarm set a few
            // milliseconds ago still reads as +60000.
            long delay = Math.round((alarm.triggerAtTime - System.currentTimeMillis()) / 1000.0) * 1000;
            // An interval of 0 marks a one-shot alarm.
            result.add(intent.getAction().substring(ACTION.length()) + "@" + (alarm.interval > 0 ? alarm.interval : "+" + delay));
        }
        // Sorting makes the expected lists independent of the order in which the alarms were set.
        result.sort(null);
        return result;
    }

    @Test
    public void initAlarmAndScreenActionsScheduleFromTheSettings() {
        start("auto_clean_init_alarm");
        // Init schedules both repeating alarms with the intervals the settings hold when nothing
        // has been changed.
        assertEquals(Arrays.asList("auto_clean_file@604800000", "auto_clean_memory@300000"), alarms());

        // Screen off adds a one-shot memory clean 60000 ms later; screen on cancels it and leaves
        // both repeating alarms in place.
        start("auto_clean_screen_off");
        assertEquals(Arrays.asList("auto_clean_file@604800000", "auto_clean_memory@300000",
                "auto_clean_memory_once@+60000"), alarms());
        start("auto_clean_screen_on");
        assertEquals(Arrays.asList("auto_clean_file@604800000", "auto_clean_memory@300000"), alarms());
    }

    @Test
    public void binderSettersStoreTheSettingsAndSetOrCancelTheirAlarms() throws Exception {
        AutoCleanService binder = AutoCleanService.AutoCleanServiceStub.asInterface(controller.get().onBind(null));

        // No init start has happened in this test, so the only alarm is the one this setter
        // schedules.
        binder.setMemoryCleanInterval(600000);
        assertEquals(Arrays.asList("auto_clean_memory@600000"), alarms());
        binder.setMemoryCleanEnabled(false);
        assertFalse(binder.isMemoryCleanEnabled());
        assertEquals(Arrays.asList(), alarms());
        // An interval change while memory cleaning is off is stored but schedules nothing, and
        // neither screen off nor init brings the memory alarm back.
        binder.setMemoryCleanInterval(900000);
        start("auto_clean_screen_off");
        start("auto_clean_init_alarm");
        assertEquals(Arrays.asList("auto_clean_file@604800000"), alarms());
        binder.setMemoryCleanEnabled(true);
        // Re-enabling reschedules with the interval stored while disabled, as the alarm lists in
        // the file checks below show.
        assertEquals(900000, binder.getMemoryCleanInterval());

        binder.setFileCleanEnabled(false);
        assertFalse(binder.isFileCleanEnabled());
        // With file cleaning off, this interval change leaves only the memory alarm.
        binder.setFileCleanInterval(3600000);
        assertEquals(Arrays.asList("auto_clean_memory@900000"), alarms());
        binder.setFileCleanEnabled(true);
        // Once file cleaning is re-enabled, a new interval replaces the file alarm rather than
        // adding a second one.
        binder.setFileCleanInterval(7200000);
        assertEquals(Arrays.asList("auto_clean_file@7200000", "auto_clean_memory@900000"), alarms());
        assertEquals(7200000, binder.getFileCleanInterval());
    }
}
