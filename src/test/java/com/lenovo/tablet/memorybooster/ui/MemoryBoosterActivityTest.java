/*
 * Runs MemoryBoosterActivity against two faked background apps and a 4 GB device with 3 GB in use.
 * Each test starts once the scan has ended and the scanning text is gone. The tests check the
 * gauge, the rows and the totals, select-all, release, whitelisting from a row with undo in the
 * snackbar, replay of the list after the booster is reopened within a minute, and the overflow
 * menu. BoosterScreens.await pumps the main looper between short sleeps because the scans, kills
 * and whitelist writes finish on other threads.
 */
package com.lenovo.tablet.memorybooster.ui;

import static com.lenovo.tablet.memorybooster.ui.BoosterScreens.await;
import static com.lenovo.tablet.memorybooster.ui.BoosterScreens.row;
import static com.lenovo.tablet.memorybooster.ui.BoosterScreens.rows;
import static com.lenovo.tablet.memorybooster.ui.BoosterScreens.whitelist;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.lenovo.tablet.testing.ShadowProcessMemory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;

/**
 * The activity is built at SDK 35 in a landscape 1280x800 dp configuration.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w1280dp-h800dp-land", shadows = ShadowProcessMemory.class)
public class MemoryBoosterActivityTest {
    private static final long MB = 1024L * 1024L;

    private Application app;
    private ActivityController<MemoryBoosterActivity> controller;
    private MemoryBoosterActivity activity;

    @Before
    public void startTwoApps() {
        app = RuntimeEnvironment.getApplication();
        ShadowProcessMemory.reset();
        // 3 GB of 4 GB in use; two background apps of 200 MB and 100 MB.
        ShadowProcessMemory.setSystemMemory(app, 4096 * MB, 1024 * MB);
        ShadowProcessMemory.startApp(app, 101, 200 * 1024, "com.example.mail", "Mail");
        ShadowProcessMemory.startApp(app, 102, 100 * 1024, "com.example.maps", "Maps");
        controller = Robolectric.buildActivity(MemoryBoosterActivity.class).setup();
        activity = controller.get();
        // The scanning text is hidden once the scan ends; every test starts from there.
        await(() -> activity.scanningText.getVisibility() == View.GONE);
    }

    @After
    public void close() {
        // Pause, stop and destroy tear down the activity built in setUp.
        controller.pause().stop().destroy();
    }

    private String text(int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    private ListView list() {
        return (ListView) activity.findViewById(R.id.lv_app_list);
    }

    private float gauge() {
        // The gauge's value is read from its "value" field by reflection.
        return ReflectionHelpers.getField(activity.findViewById(R.id.memory_sphere_progress), "value");
    }

    @Test
    public void scanShowsGaugeRowsAndSelectedTotals() {
        // Rows are shown smallest first, so Maps (100 MB) comes before Mail (200 MB).
        assertEquals(Arrays.asList("Maps 100 MB", "Mail 200 MB"), rows(list(), R.id.pkg_name, R.id.pkg_mem_size));
        assertEquals("3 GB", text(R.id.pie_memory_usage) + " " + text(R.id.pie_item_usage_unit));
        assertEquals("3 GB used of 4 GB", text(R.id.pie_memory_percent));
        // 3072 / 4096 * 100 = 75.
        assertEquals(75f, gauge(), 0.01f);
        assertEquals("2 apps can be cleaned, 300 MB", text(R.id.tv_mem_size));
        assertEquals("Release 300 MB", text(R.id.btn_release_memory));

        // Unticking Maps leaves only Mail in the count, the summary and the button label.
        row(list(), R.id.pkg_name, "Maps").findViewById(R.id.pkg_checkbox).performClick();
        assertEquals("1 app can be cleaned, 200 MB", text(R.id.tv_mem_size));
        assertEquals("Release 200 MB", text(R.id.btn_release_memory));
        // Select-all clears as soon as any one row is unticked.
        assertFalse(activity.selectCheckBox.isChecked());

        // Clicking select-all ticks every row again, so the totals go back to 300 MB.
        activity.selectCheckBox.performClick();
        assertEquals("2 apps can be cleaned, 300 MB", text(R.id.tv_mem_size));
    }

    @Test
    public void releaseKillsTheAppsRemovesTheirRowsAndShowsTheReleasedSize() {
        activity.findViewById(R.id.btn_release_memory).performClick();
        await(() -> activity.findViewById(R.id.tv_no_application_clean).getVisibility() == View.VISIBLE);

        // Apps are killed in list order, Maps first and then Mail.
        assertEquals(Arrays.asList("com.example.maps", "com.example.mail"), ShadowProcessMemory.getKilledPackages());
        assertEquals(0, activity.adapter.getCount());
        assertEquals(View.GONE, list().getVisibility());
        // After the release the pie shows what was freed (300 MB), not the memory still in use.
        assertEquals("300 MB", text(R.id.pie_memory_usage) + " " + text(R.id.pie_item_usage_unit));
        assertEquals("Memory released", text(R.id.pie_memory_intro));
        // 300 / 4096 * 100 is about 7.32, so the gauge falls from 75 to about 67.68.
        assertEquals(75f - 300f / 4096f * 100f, gauge(), 0.01f);
        // With nothing left to release, the button is disabled.
        assertFalse(activity.findViewById(R.id.btn_release_memory).isEnabled());
    }

    @Test
    public void whitelistFromTheRowShowsTheSnackbarAndUndoBringsTheRowBack() {
        row(list(), R.id.pkg_name, "Mail").findViewById(R.id.white_list_btn).performClick();
        // The whitelist write finishes off the main thread; waiting until the adapter drops to one
        // row lets it land.
        await(() -> activity.adapter.getCount() == 1);

        assertEquals(Collections.singletonList("Maps"), rows(list(), R.id.pkg_name));
        assertEquals(Collections.singletonList("com.example.mail"), whitelist(app));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_snackbar_tips).getVisibility());
        assertEquals("Mail was added to the whitelist", text(R.id.tv_snackbar));
        // Only Maps is left in the totals.
        assertEquals("1 app can be cleaned, 100 MB", text(R.id.tv_mem_size));

        activity.findViewById(R.id.btn_snackbar).performClick();
        // Undo removes Mail from the provider again; the wait ends once the whitelist is empty.
        await(() -> whitelist(app).isEmpty());
        assertEquals(Arrays.asList("Maps", "Mail"), rows(list(), R.id.pkg_name));
        // Undo brings the row back as it was: ticked, in the totals and in the next release.
        assertTrue(((CheckBox) row(list(), R.id.pkg_name, "Mail").findViewById(R.id.pkg_checkbox)).isChecked());
        assertTrue(activity.selectCheckBox.isChecked());
        assertEquals("2 apps can be cleaned, 300 MB", text(R.id.tv_mem_size));
        activity.findViewById(R.id.btn_release_memory).performClick();
        // Mail is killed along with Maps, which shows the row came back ticked and counted in the
        // release.
        await(() -> ShadowProcessMemory.getKilledPackages().size() == 2);
    }

    @Test
    public void whitelistedAppIsSparedByTheNextRelease() {
        row(list(), R.id.pkg_name, "Mail").findViewById(R.id.white_list_btn).performClick();
        await(() -> activity.adapter.getCount() == 1);

        activity.findViewById(R.id.btn_release_memory).performClick();
        await(() -> activity.findViewById(R.id.tv_no_application_clean).getVisibility() == View.VISIBLE);
        assertEquals(Collections.singletonList("com.example.maps"), ShadowProcessMemory.getKilledPackages());
    }

    @Test
    public void boosterReopenedWithinTheMinuteReplaysTheRestAndSparesWhatIsWhitelistedThere() {
        // Maps is unticked, so only Mail is released and Maps stays as the rest of the list.
        row(list(), R.id.pkg_name, "Maps").findViewById(R.id.pkg_checkbox).performClick();
        activity.findViewById(R.id.btn_release_memory).performClick();
        // The wait also needs isOptimizing to clear, because the replay list is stored after the
        // kill.
        await(() -> ShadowProcessMemory.getKilledPackages().size() == 1 && !activity.manager.isOptimizing());

        // Within the minute, the booster replays the released list, ticked by its select-all.
        MemoryBoosterActivity reopened = Robolectric.buildActivity(MemoryBoosterActivity.class).setup().get();
        // The reopened screen shows the stored rest, Maps only, rather than scanning again.
        assertEquals(Collections.singletonList("Maps"), rows(reopened.appListView, R.id.pkg_name));
        assertTrue(((CheckBox) row(reopened.appListView, R.id.pkg_name, "Maps").findViewById(R.id.pkg_checkbox)).isChecked());
        assertEquals("Release 100 MB", reopened.releaseButton.getText().toString());

        // Whitelisted there, Maps leaves the list that the rest of the minute replays.
        row(reopened.appListView, R.id.pkg_name, "Maps").findViewById(R.id.white_list_btn).performClick();
        // Whitelisting Maps on the reopened screen empties its list.
        await(() -> reopened.adapter.getCount() == 0);
        // A third launch inside the same minute replays an empty list, so Maps is not offered
        // again.
        assertEquals(0, Robolectric.buildActivity(MemoryBoosterActivity.class).setup().get().adapter.getCount());
    }

    @Test
    public void overflowMenuOpensTheAutoCleanSettingsAndTheWhitelist() {
        // Each pass reopens the menu, because clicking an item closes the popup.
        for (int index = 0; index < 2; index++) {
            shadowOf(activity).clickMenuItem(R.id.action_more);
            ListView popup = activity.popupWindow.getContentView().findViewById(R.id.toolbar_menu_list);
            // Item 0 is the auto clean entry and item 1 is the whitelist.
            assertEquals(index == 0 ? "Auto clean: on" : "Memory whitelist", popup.getAdapter().getItem(index).toString());
            popup.performItemClick(null, index, index);
            assertFalse(activity.popupWindow.isShowing());
            // Item 0 starts the auto clean settings screen and item 1 starts the whitelist screen.
            assertEquals(index == 0 ? MemoryBoosterAutoCleanSettingsActivity.class.getName() : WhiteListActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
