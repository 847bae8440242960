/*
 * Binds each app to a row with its icon, name and disable button, reading the list passed to
 * updateApps. A tap changes that app object in place, sends a one-item update, redraws the row and
 * may open a dialog. The dialog depends on the NoPrompt flag in the default shared preferences.
 * The preference editor and the dialog's check box are handed to NoPromptDialogClickListener.
 */
package com.lenovo.tablet.autostartmaster.ui.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.tablet.autostartmaster.library.model.ControllableApp;
import com.lenovo.tablet.autostartmaster.library.task.AutoStartUpdateTask;
import com.lenovo.tablet.autostartmaster.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the controllable apps of one start type. An app that is not blocked yet has its disable
 * button enabled; tapping it writes control setting 1 through AutoStartUpdateTask and, unless the
 * user chose not to be prompted again, explains what that means.
 */
public class StartupAdapter extends RecyclerView.Adapter {
    private List<ControllableApp> apps;
    private int listType;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ItemHolder) holder).bind(position);
    }

    @Override
    public int getItemCount() {
        // Before the first updateApps call the list is null; the count of 0 keeps the view from
        // binding any row.
        return this.apps == null ? 0 : this.apps.size();
    }

    /**
     * Keeps the caller's list itself, so setting changes made here show in that list too.
     */
    public final void updateApps(List<ControllableApp> apps, int listType) {
        this.apps = apps;
        // listType is used both for the update task and for the dialog text: 1 means associated
        // start, any other value auto start.
        this.listType = listType;
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_startup, parent, false);
        return new ItemHolder(view);
    }

    /**
     * One holder per row, which is also its disable button's click listener, so a click finds its
     * app by the row's current position.
     */
    final class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView icon;
        private final TextView name;
        private final Button disableButton;

        ItemHolder(View view) {
            super(view);
            this.icon = view.findViewById(R.id.iv_startup_icon);
            this.name = view.findViewById(R.id.tv_startup_name);
            this.disableButton = view.findViewById(R.id.btn_startup_disable);
            disableButton.setOnClickListener(this);
        }

        final void bind(int position) {
            ControllableApp app = StartupAdapter.this.apps.get(position);
            this.icon.setImageDrawable(app.getIcon());
            this.name.setText(app.getAppName());
            // Allowed (2) and unknown to the service (-1) can still be blocked.
            this.disableButton.setEnabled(app.getControlSetting() != 1);
        }

        @Override
        public final void onClick(View view) {
            // The app object is changed in place, so the caller's list sees setting 1 at once.
            ControllableApp app = StartupAdapter.this.apps.get(this.getAdapterPosition());
            app.setControlSetting(1);
            List<ControllableApp> changed = new ArrayList<>();
            changed.add(app);
            // With a null listener nothing runs on completion, and the row redraw below does not
            // wait for the service.
            new AutoStartUpdateTask().start(StartupAdapter.this.listType, changed, null);
            // Rebinding disables this row's button because the setting is now 1, so the same app
            // can't be blocked twice from this row.
            StartupAdapter.this.notifyItemChanged(this.getAdapterPosition());

            Context context = view.getContext();
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // The default of false shows the dialog until the key has been stored as true.
            if (!prefs.getBoolean("NoPrompt", false)) {
                // A new check box is built for each dialog and used as its content view.
                CheckBox checkBox = new CheckBox(context);
                checkBox.setText(R.string.dialog_no_prompt_choice);
                // The message follows listType, and the done button gets the preference editor and
                // the check box.
                new AlertDialog.Builder(context)
                        .setMessage(StartupAdapter.this.listType == 1
                                ? R.string.dialog_no_prompt_message_asso
                                : R.string.dialog_no_prompt_message_auto)
                        .setView(checkBox)
                        .setPositiveButton(R.string.dialog_no_prompt_done_button,
                                new NoPromptDialogClickListener(this, prefs.edit(), checkBox))
                        .show();
            }
        }
    }
}
