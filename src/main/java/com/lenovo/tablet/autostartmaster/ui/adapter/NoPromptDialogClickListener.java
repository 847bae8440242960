/*
 * When the dialog button it is attached to is clicked, saves the checkbox's current state under
 * the NoPrompt key through the given preferences editor.
 */
package com.lenovo.tablet.autostartmaster.ui.adapter;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.CheckBox;

final class NoPromptDialogClickListener implements DialogInterface.OnClickListener {
    final StartupAdapter.ItemHolder owner;
    final SharedPreferences.Editor editor;
    final CheckBox checkBox;

    NoPromptDialogClickListener(StartupAdapter.ItemHolder owner,
                                SharedPreferences.Editor editor, CheckBox checkBox) {
        this.owner = owner;
        this.editor = editor;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        editor.putBoolean("NoPrompt", checkBox.isChecked());
        // commit writes to storage synchronously before returning, unlike apply.
        editor.commit();
    }
}
