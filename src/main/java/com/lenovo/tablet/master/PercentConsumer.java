/*
 * Consumes event bus objects on the main thread. An integer wrapper updates the dashboard number,
 * the status text and the sphere; other object types are ignored.
 */
package com.lenovo.tablet.master;

import com.lenovo.tablet.master.value.Wrappers;

import io.reactivex.functions.Consumer;

final class PercentConsumer implements Consumer<Object> {
    final MainActivity activity;

    PercentConsumer(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        if (o instanceof Wrappers.IntWrapper) {
            int percent = ((Wrappers.IntWrapper) o).getValue();
            activity.percentText.setText(String.valueOf(percent));
            // Below 50 reads smooth, 50 through 80 normal, and above 80 slowly. For example, 80 is
            // normal and 81 is slowly.
            activity.deviceStatusText.setText(String.format(activity.getResources().getString(R.string.home_page_device_speed_status_txt),
                    percent < 50 ? activity.getResources().getString(R.string.txt_status_level_smooth) :
                            (percent <= 80 && percent >= 50 ? activity.getResources().getString(R.string.txt_status_level_normal) :
                                    activity.getResources().getString(R.string.txt_status_level_slowly))));
            // A zero percent resets the sphere before the value is set.
            if (percent == 0) {
                activity.sphereProgress.reset();
            }
            activity.sphereProgress.setValue(percent);
        }
    }
}
