/*
 * Switches PermissionListActivity between its two pages as tabs are picked, passing the tab's
 * position straight to showPage.
 */
package com.lenovo.tablet.permissionmaster.ui;

import android.support.design.widget.TabLayout;

/**
 * Shows the page of the selected tab.
 */
final class PermissionTabSelectedListener implements TabLayout.OnTabSelectedListener {
    final PermissionListActivity activity;

    PermissionTabSelectedListener(PermissionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        activity.showPage(tab.getPosition());
    }

    /**
     * Nothing to do here, because selecting the other tab already hides this page through
     * onTabSelected.
     */
    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
