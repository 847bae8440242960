/*
 * Drives the auto-clean settings screen from the scanned main screen's overflow menu. It checks
 * that each choice in the list's dialogs, and the switch, reaches AutoCleanPrefs, the alarm
 * schedule and the row summaries. The service is created by Robolectric and its binder is returned
 * for bindService, so the screen works against a real service instance. choose opens a row's
 * dialog and picks an entry by its text; summary reads a row's summary line.
 */
package com.lenovo.tablet.cleaner.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.lenovo.tablet.autoclean.service.TabletAutoCleanService;
import com.lenovo.tablet.common.library.util.AutoCleanPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The base class supplies scannedMain, follow, settle and rowWith.
 */
public class JunkCleanerAutoCleanSettingsActivityTest extends JunkScreensTestBase {

    /**
     * This is set once the settings screen is open; choose and summary read it.
     */
    private ListView list;

    private void choose(int row, String entry) throws Exception {
        list.performItemClick(list.getChildAt(row), row, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        settle();
        ListView entries = dialog.getListView();
        // rowWith is called twice, once for the clicked view and once to find its position.
        entries.performItemClick(rowWith(entries, entry), entries.indexOfChild(rowWith(entries, entry)), 0);
        settle();
        // A pick must also close the dialog.
        assertFalse(dialog.isShowing());
    }

    private String summary(int row) {
        return ((TextView) list.getChildAt(row).findViewById(android.R.id.summary)).getText().toString();
    }

    @Test
    public void switchCycleAndTriggerSizeReachTheAutoCleanService() throws Exception {
        // The host's part: bindService hands over the real service's binder.
        TabletAutoCleanService service = Robolectric.setupService(TabletAutoCleanService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TabletAutoCleanService.class),
                service.onBind(new Intent(app, TabletAutoCleanService.class)));
        JunkCleanerMainActivity main = scannedMain();
        shadowOf(main).clickMenuItem(R.id.action_junk_cleaner_more);
        settle();
        ListView popup = main.popupWindow.getContentView().findViewById(com.lenovo.tablet.common.ui.R.id.toolbar_menu_list);
        // The menu row labelled "Auto clean: on" opens the settings screen.
        popup.performItemClick(rowWith(popup, "Auto clean: on"), 0, 0);
        JunkCleanerAutoCleanSettingsActivity settings = follow(main, JunkCleanerAutoCleanSettingsActivity.class);
        settle();
        list = settings.findViewById(android.R.id.list);
        // Row 1 holds the switch, row 2 the clean interval and row 3 the trigger size; they start
        // as on, weekly and 50 MB.
        assertTrue(((Switch) list.getChildAt(1).findViewById(android.R.id.switch_widget)).isChecked());
        assertEquals("Every week", summary(2));
        assertEquals("Over 50 MB", summary(3));

        choose(2, "Every 3 days");
        // "Every 3 days" is stored as 72 × 3,600,000 ms = 259,200,000 ms, while the memory
        // interval reads 300,000 ms (five minutes).
        assertEquals(72 * 3600_000L, AutoCleanPrefs.getAutoCleanFileInterval(app));
        assertEquals(300000L, AutoCleanPrefs.getAutoCleanMemoryInterval(app));
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // The repeating alarm takes the same interval as the stored preference.
        assertEquals(72 * 3600_000L, alarms.getNextScheduledAlarm().getIntervalMs());
        assertEquals("Every 3 days", summary(2));
        choose(3, "Over 200 MB");
        // The trigger size is stored as the megabyte count, 200.
        assertEquals(200, AutoCleanPrefs.getTriggerSpaceSize(app));
        assertEquals("Over 200 MB", summary(3));

        // Tapping the switch row turns auto clean off, which clears the alarm and disables the two
        // dependent rows.
        list.performItemClick(list.getChildAt(1), 1, 0);
        settle();
        assertFalse(AutoCleanPrefs.isAutoCleanFileEnabled(app));
        assertEquals(null, alarms.getNextScheduledAlarm());
        assertFalse(list.getChildAt(2).isEnabled());
        assertFalse(list.getChildAt(3).isEnabled());
    }
}
