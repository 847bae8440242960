/*
 * Covers WhiteListActivity, which lists whitelisted apps and removes them, and
 * AddWhiteListActivity, which lists installed apps not yet whitelisted and adds them. Both screens
 * read and write the same whitelist provider that BoosterScreens queries, with three faked apps of
 * which Maps starts out whitelisted. Results arrive off the main thread, so each step waits with
 * BoosterScreens.await on the list's child count or on the latest toast.
 */
package com.lenovo.tablet.memorybooster.ui;

import static com.lenovo.tablet.memorybooster.ui.BoosterScreens.addToWhitelist;
import static com.lenovo.tablet.memorybooster.ui.BoosterScreens.await;
import static com.lenovo.tablet.memorybooster.ui.BoosterScreens.row;
import static com.lenovo.tablet.memorybooster.ui.BoosterScreens.rows;
import static com.lenovo.tablet.memorybooster.ui.BoosterScreens.whitelist;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/**
 * The memory whitelist screen and the screen that adds to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = ShadowProcessMemory.class)
public class WhiteListActivityTest {
    private Application app;
    /**
     * close() tears this down after every test, so each test must build its activity into this
     * field.
     */
    private ActivityController<?> controller;

    @Before
    public void installApps() {
        app = RuntimeEnvironment.getApplication();
        // Sizes do not matter here; the three apps only need to be installed with labels.
        ShadowProcessMemory.startApp(app, 101, 1024, "com.example.mail", "Mail");
        ShadowProcessMemory.startApp(app, 102, 1024, "com.example.maps", "Maps");
        ShadowProcessMemory.startApp(app, 103, 1024, "com.example.music", "Music");
        // Maps is whitelisted before any screen opens.
        addToWhitelist(app, "com.example.maps");
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Test
    public void listsWhitelistedAppsAndRemovesThem() {
        addToWhitelist(app, "com.example.music");
        controller = Robolectric.buildActivity(WhiteListActivity.class).setup();
        WhiteListActivity activity = (WhiteListActivity) controller.get();
        RecyclerView list = activity.findViewById(R.id.rv_white_list);
        await(() -> list.getChildCount() == 2);
        // Both whitelisted apps are listed, Maps first.
        assertEquals(Arrays.asList("Maps", "Music"), rows(list, R.id.tv_wl_name));

        row(list, R.id.tv_wl_name, "Maps").findViewById(R.id.iv_remove_white).performClick();
        // The toast only shows once the removal is done, so the provider is checked after it.
        await(() -> "Removed from the whitelist".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Collections.singletonList("com.example.music"), whitelist(app));
        assertEquals(Collections.singletonList("Music"), rows(list, R.id.tv_wl_name));

        row(list, R.id.tv_wl_name, "Music").findViewById(R.id.iv_remove_white).performClick();
        // The empty view comes up once the last app is removed.
        await(() -> activity.findViewById(R.id.ly_empty_list).getVisibility() == View.VISIBLE);
        assertTrue(whitelist(app).isEmpty());
        assertEquals("No apps in the whitelist", ((TextView) activity.findViewById(R.id.tv_empty_list_text)).getText().toString());

        shadowOf(activity).clickMenuItem(R.id.add_white_list_action);
        // The add action opens AddWhiteListActivity.
        assertEquals(AddWhiteListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addsAnAppAndFiltersByTheSearchText() {
        controller = Robolectric.buildActivity(AddWhiteListActivity.class).setup();
        AddWhiteListActivity activity = (AddWhiteListActivity) controller.get();
        RecyclerView list = activity.findViewById(R.id.rv_add_white_list);
        await(() -> list.getChildCount() == 2);
        // Maps is already whitelisted, so only Mail and Music can be added.
        assertEquals(Arrays.asList("Mail", "Music"), rows(list, R.id.tv_wl_name));

        shadowOf(activity).clickMenuItem(R.id.action_search);
        ((TextView) activity.findViewById(R.id.search_et_input)).setText("Mu");
        // Typing "Mu" filters the rows down to Music.
        await(() -> list.getChildCount() == 1);
        assertEquals(Collections.singletonList("Music"), rows(list, R.id.tv_wl_name));
        activity.findViewById(R.id.search_btn_back).performClick();
        // Back clears the filter, so both rows return and the title comes back.
        await(() -> list.getChildCount() == 2);
        assertEquals("Add to memory whitelist", activity.getSupportActionBar().getTitle().toString());

        // A quick double tap adds the one app.
        View add = row(list, R.id.tv_wl_name, "Mail").findViewById(R.id.iv_add_white);
        add.performClick();
        // A second tap before the add completes must not add Mail twice.
        add.performClick();
        await(() -> "Added to the whitelist".equals(ShadowToast.getTextOfLatestToast()));
        // The provider holds Maps and then Mail, each once.
        assertEquals(Arrays.asList("com.example.maps", "com.example.mail"), whitelist(app));
        // Once added, Mail leaves the add list.
        assertEquals(Collections.singletonList("Music"), rows(list, R.id.tv_wl_name));
    }
}
