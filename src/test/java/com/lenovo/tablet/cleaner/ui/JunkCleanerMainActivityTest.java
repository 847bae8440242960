/*
 * Robolectric tests of the junk cleaner's main screen. The first test starts with storage
 * permission denied and requests it from the deep-clean button. A final denial sends the user to
 * the app's Settings page, and a resume after granting runs the scan. The second test uses the
 * junk made by JunkScreensTestBase: it checks each category card's size, the total and the pie
 * segments, then the extra index that each entry point passes to the detail screen.
 */
package com.lenovo.tablet.cleaner.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

public class JunkCleanerMainActivityTest extends JunkScreensTestBase {

    @Test
    public void storagePermissionIsRequestedAndSettingsOpenWhenDeniedForGood() throws Exception {
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Denying before setup makes the activity's first permission check fail, so it starts in
        // the not-granted state with the button reading "Request now".
        shadowOf(app).denyPermissions(storage);
        ActivityController<JunkCleanerMainActivity> controller = Robolectric.buildActivity(JunkCleanerMainActivity.class).setup();
        JunkCleanerMainActivity main = controller.get();
        assertEquals("Request now", text(main, R.id.btn_deep_clean));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_permission_not_granted).getVisibility());
        assertEquals(JunkCleanerMainActivity.ScanState.IDLE, main.scanState);

        // The button is clicked twice, and only the last request recorded by the shadow is
        // checked, so its code 2 and both storage permissions are what the result callback below
        // must match.
        main.findViewById(R.id.btn_deep_clean).performClick();
        main.findViewById(R.id.btn_deep_clean).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertEquals(2, request.requestedPermissions.length);

        // Denied without a rationale to show: the app's page in Settings opens.
        main.onRequestPermissionsResult(2, storage,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The Settings intent is started through the application, so it is read from the
        // application's shadow, not from the activity's.
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        // Granted there: back on the screen the scan runs.
        shadowOf(app).grantPermissions(storage);
        // Granting changes nothing until the screen comes back, so pause and resume replay the
        // lifecycle that rechecks the permission and starts the scan.
        controller.pause().resume();
        waitUntil(() -> main.scanState == JunkCleanerMainActivity.ScanState.SCAN_FINISHED);
        assertEquals("Deep clean", text(main, R.id.btn_deep_clean));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tv_permission_not_granted).getVisibility());
    }

    @Test
    public void scanShowsTheSizeOfEachCategoryAndTheTotal() throws Exception {
        // Base fixtures: two caches of 65536 and 40960 bytes, APKs of 1024 and 2048 bytes, and
        // 10000 + 5000 + 6000 + 700 = 21700 bytes of media, which is 21.19 KB and shows as 21.2KB.
        JunkCleanerMainActivity main = scannedMain();
        RecyclerView cards = main.findViewById(R.id.recycler_view_junk_items);
        // Caches 64 KB + 40 KB; APKs 1 KB + 2 KB; media 10 KB of images, 5000 B video,
        // 6000 B audio and a 700 B thumbnail.
        assertTrue(rowWith(cards, "Cache").isEnabled());
        assertTrue(hasStats(cards, "Cache", "104KB"));
        assertTrue(hasStats(cards, "Useless APK", "3KB"));
        assertTrue(hasStats(cards, "Multimedia", "21.2KB"));
        // 104 + 3 + 21.2 = 128.2 KB in total, shown without decimals as "128" with its unit in a
        // separate view.
        assertEquals("128", text(main, R.id.pie_item_usage));
        assertEquals("KB", text(main, R.id.pie_item_usage_unit));
        assertTrue(text(main, R.id.pie_item_percent).startsWith("128KB / "));
        // The pie's values outlive its layout.
        main.pieProgress.layout(0, 0, 200, 200);
        // The private segments list is read by reflection after a forced layout, with one segment
        // for each of the three categories.
        assertEquals(3, ((java.util.List<?>) ReflectionHelpers.getField(main.pieProgress, "segments")).size());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_deep_clean).getVisibility());

        // Deep clean opens the detail screen at the cache page, a card at its own page.
        main.findViewById(R.id.btn_deep_clean).performClick();
        // The deep-clean button opens the detail screen at index 0, the cache page, and a card
        // click passes its own position, 2 for Multimedia.
        assertEquals(0, shadowOf(main).getNextStartedActivity().getIntExtra("com.lenovo.tablet.cleaner.ui.extra.junk_index", -1));
        rowWith(cards, "Multimedia").performClick();
        assertEquals(2, shadowOf(main).getNextStartedActivity().getIntExtra("com.lenovo.tablet.cleaner.ui.extra.junk_index", -1));
        assertFalse(main.isFinishing());
    }

    private static boolean hasStats(RecyclerView cards, String label, String stats) {
        View card = rowWith(cards, label);
        return stats.equals(String.valueOf(((android.widget.TextView) card.findViewById(R.id.tv_item_stats)).getText()));
    }
}
