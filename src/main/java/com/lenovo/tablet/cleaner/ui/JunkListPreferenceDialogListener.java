/*
 * Applies a list preference choice as soon as an item is tapped, without waiting for the OK
 * button.
 */
package com.lenovo.tablet.cleaner.ui;

import android.content.DialogInterface;

final class JunkListPreferenceDialogListener implements DialogInterface.OnClickListener {
    final JunkCleanerListPreference preference;

    JunkListPreferenceDialogListener(JunkCleanerListPreference preference) {
        this.preference = preference;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        preference.selectedIndex = which;
        // The index is stored first, then a positive-button click is simulated so the preference
        // commits that selection.
        preference.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        dialog.dismiss();
    }
}
