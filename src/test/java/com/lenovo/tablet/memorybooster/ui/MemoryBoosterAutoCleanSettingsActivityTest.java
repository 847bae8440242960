/*
 * Checks that the auto clean switch on MemoryBoosterAutoCleanSettingsActivity reaches
 * TabletAutoCleanService through a binding. Binding to the service component returns the real
 * service's binder, so toggling the first list item must change AutoCleanPrefs and set or cancel
 * the repeating alarm.
 */
package com.lenovo.tablet.memorybooster.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Switch;

import com.lenovo.tablet.autoclean.service.TabletAutoCleanService;
import com.lenovo.tablet.common.library.util.AutoCleanPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MemoryBoosterAutoCleanSettingsActivityTest {

    @Test
    public void switchReachesTheBoundServiceWhichSetsOrCancelsTheAlarm() {
        Application app = RuntimeEnvironment.getApplication();
        // The host's part: bindService hands over the real service's binder.
        TabletAutoCleanService service = Robolectric.setupService(TabletAutoCleanService.class);
        // bindService on this component gets the binder from the real service's onBind.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TabletAutoCleanService.class),
                service.onBind(new Intent(app, TabletAutoCleanService.class)));
        ActivityController<MemoryBoosterAutoCleanSettingsActivity> controller =
                Robolectric.buildActivity(MemoryBoosterAutoCleanSettingsActivity.class).setup();
        // Lets work posted during setup run before the list and its switch are read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = controller.get().findViewById(android.R.id.list);
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // The switch starts out on.
        assertTrue(((Switch) list.getChildAt(0).findViewById(android.R.id.switch_widget)).isChecked());

        // The first click turns auto clean off and removes the pending alarm.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertFalse(AutoCleanPrefs.isAutoCleanMemoryEnabled(app));
        assertNull(alarms.getNextScheduledAlarm());

        // Turning it back on schedules a repeating alarm.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(AutoCleanPrefs.isAutoCleanMemoryEnabled(app));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // 300000 ms is an interval of five minutes.
        assertEquals(300000L, alarm.getIntervalMs());
        assertEquals("com.lenovo.tablet.action.auto_clean_memory", shadowOf(alarm.operation).getSavedIntent().getAction());

        list.performItemClick(list.getChildAt(0), 0, 0);
        // The third click cancels the alarm again.
        assertNull(alarms.getNextScheduledAlarm());
        controller.pause().stop().destroy();
    }
}
