/*
 * Robolectric tests of the dashboard MainActivity, over shadowed system memory and made processes.
 * The io scheduler runs work in place and the computation scheduler is a TestScheduler, so
 * dashboard timers fire only when advance() moves the clock. With 4 GB total and two 512 MB apps,
 * the tests check the percent, device status text, one-step cleanup and its timed restore, the
 * status level bounds and the screen that each function entry opens.
 */
package com.lenovo.tablet.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lenovo.tablet.autostartmaster.ui.MainAutoStartActivity;
import com.lenovo.tablet.cleaner.ui.JunkCleanerMainActivity;
import com.lenovo.tablet.common.library.TabletMasterApplication;
import com.lenovo.tablet.master.value.Wrappers;
import com.lenovo.tablet.memorybooster.ui.MemoryBoosterActivity;
import com.lenovo.tablet.permissionmaster.ui.PermissionListActivity;
import com.lenovo.tablet.testing.ShadowProcessMemory;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowProcessMemory.class)
public class MainActivityTest {
    /**
     * Also the instance that TabletMasterApplication.getInstance must return.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /** Drives the dashboard's timers (Observable.timer runs on the computation scheduler). */
    private final TestScheduler clock = new TestScheduler();

    /**
     * Replacing the schedulers before any activity is built means every subscription the dashboard
     * makes picks them up.
     */
    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    @After
    public void tearDown() {
        // Without the reset, the handlers would carry over to later tests in the same process.
        RxJavaPlugins.reset();
    }

    @Test
    public void applicationAndLauncherStart() {
        assertSame(app, TabletMasterApplication.getInstance());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertEquals("Tablet Master", text(activity, R.id.title_only_use_in_center));
        assertEquals("Memory usage", text(activity, R.id.txt_dashboard_title));
    }

    @Test
    public void dashboardAfterScan() throws Exception {
        MainActivity activity = scanned(true);

        // 4096 MB total and 1024 MB free give (4096 - 1024) / 4096 = 75% used.
        assertEquals("75", text(activity, R.id.txt_dashboard_percent));
        // The percent is drawn in the app's own font.
        assertNotEquals(new TextView(activity).getTypeface(), ((TextView) activity.findViewById(R.id.txt_dashboard_percent)).getTypeface());
        assertEquals("Device status: normal", text(activity, R.id.txt_dashboard_device_statue));
        // The two 512 MB apps make 1024 MB, and 1024 / 4096 = 25%, the share a cleanup would
        // release.
        assertEquals("2 apps can be cleaned, release 25% memory", text(activity, R.id.txt_can_cleanup_app));
        assertEquals("Last cleanup: never optimized", text(activity, R.id.txt_lasted_cleanup_time));
        assertTrue(activity.oneStepCleanupButton.isEnabled());
    }

    @Test
    public void statusLevelAtItsBounds() throws Exception {
        MainActivity activity = scanned(false);
        // Percents posted on the bus change the status directly: below 50 is smooth, 50 to 80 is
        // normal, and above 80 is slowly.
        String[] expected = {"smooth", "normal", "normal", "slowly"};
        int[] percents = {49, 50, 80, 81};
        for (int i = 0; i < percents.length; i++) {
            TabletMasterApplication.getInstance().getEventBus().post(new Wrappers.IntWrapper(percents[i]));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Device status: " + expected[i], text(activity, R.id.txt_dashboard_device_statue));
        }
    }

    @Test
    public void oneStepCleanupKillsThenShowsSuccessAndRestores() throws Exception {
        MainActivity activity = scanned(true);
        activity.findViewById(R.id.btn_one_step_cleanup).performClick();
        settle(activity);

        // Both made packages are killed, in the order they were started.
        assertEquals(Arrays.asList("com.example.mail", "com.example.maps"), ShadowProcessMemory.getKilledPackages());
        assertEquals("Cleaned memory 1 GB", text(activity, R.id.txt_can_cleanup_app));
        assertFalse(text(activity, R.id.txt_lasted_cleanup_time).contains("never"));
        // After one second the title shows the released 25%. One more second restores "Memory
        // usage" at 75 - 25 = 50%.
        advance(1);
        assertEquals("Success release", text(activity, R.id.txt_dashboard_title));
        assertEquals("25", text(activity, R.id.txt_dashboard_percent));
        advance(1);
        assertEquals("Memory usage", text(activity, R.id.txt_dashboard_title));
        assertEquals("50", text(activity, R.id.txt_dashboard_percent));
        assertEquals("No apps to clean", text(activity, R.id.txt_can_cleanup_app));
        assertTrue(activity.oneStepCleanupButton.isEnabled());
    }

    @Test
    public void cleanupWithNothingToCleanShowsSmoothAndRestores() throws Exception {
        MainActivity activity = scanned(false);
        activity.findViewById(R.id.btn_one_step_cleanup).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // With nothing to kill, a smooth image replaces the percent and the booster bar is
        // disabled until the 2-second timer restores them.
        assertEquals(View.VISIBLE, activity.smoothImage.getVisibility());
        assertEquals(View.INVISIBLE, activity.percentText.getVisibility());
        assertFalse(activity.memoryBoosterBar.isEnabled());
        advance(2);
        assertEquals(View.GONE, activity.smoothImage.getVisibility());
        assertEquals(View.VISIBLE, activity.percentText.getVisibility());
        assertTrue(activity.memoryBoosterBar.isEnabled());
        assertEquals("No apps to clean", text(activity, R.id.txt_can_cleanup_app));
    }

    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        MainActivity activity = scanned(false);
        // Each pair is a clickable view and the activity class it must start. The container and
        // the image button of each function bar lead to the same screen.
        Object[][] entries = {
                {R.id.dashboard_parent, MemoryBoosterActivity.class},
                {R.id.viewGroup_function_bar_memory_booster, MemoryBoosterActivity.class},
                {R.id.imgBtn_function_bar_memory_booster, MemoryBoosterActivity.class},
                {R.id.viewGroup_function_bar_junk_cleaner, JunkCleanerMainActivity.class},
                {R.id.imgBtn_function_bar_junk_cleaner, JunkCleanerMainActivity.class},
                {R.id.viewGroup_function_bar_auto_start_master, MainAutoStartActivity.class},
                {R.id.imgBtn_function_bar_auto_start_master, MainAutoStartActivity.class},
                {R.id.viewGroup_function_bar_permission_master, PermissionListActivity.class},
                {R.id.imgBtn_function_bar_permission_master, PermissionListActivity.class},
        };
        for (Object[] entry : entries) {
            activity.findViewById((Integer) entry[0]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), started.getComponent().getClassName());
        }
    }

    /** Starts the dashboard over two made apps of 512 MB each (or none) and waits for its scan. */
    private MainActivity scanned(boolean withApps) throws InterruptedException {
        // 4096L << 20 and 1024L << 20 are 4 GB and 1 GB in bytes. 512 << 10 is 512 MB given in
        // kilobytes.
        ShadowProcessMemory.setSystemMemory(app, 4096L << 20, 1024L << 20);
        if (withApps) {
            ShadowProcessMemory.startApp(app, 101, 512 << 10, "com.example.mail", "Mail");
            ShadowProcessMemory.startApp(app, 102, 512 << 10, "com.example.maps", "Maps");
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(activity);
        return activity;
    }

    /** Waits for the scanner's own thread, then runs what it posted to the main thread. */
    private static void settle(MainActivity activity) throws InterruptedException {
        // Polls for at most 500 × 10 ms = 5 s while the scanner is scanning or optimizing, then
        // runs what it posted to the main looper.
        for (int i = 0; i < 500 && (activity.scanner.isScanning() || activity.scanner.isOptimizing()); i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moving the TestScheduler fires the due timers. Idling the main looper then runs what they
     * posted to the UI.
     */
    private void advance(int seconds) {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
