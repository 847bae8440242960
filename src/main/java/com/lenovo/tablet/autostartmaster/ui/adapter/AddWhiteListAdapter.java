/*
 * Shows apps as RecyclerView rows of icon and name, each with an add button. Tapping a row's
 * button marks that app with control setting 3, starts an AutoStartUpdateTask for it alone with
 * the adapter's list type, drops it from the list, tells the OnAddListener its package name and
 * redraws. updateApps must supply the list and type before any rows appear; until then the count
 * is zero.
 */
package com.lenovo.tablet.autostartmaster.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.tablet.autostartmaster.library.model.ControllableApp;
import com.lenovo.tablet.autostartmaster.library.task.AutoStartUpdateTask;
import com.lenovo.tablet.autostartmaster.library.util.TagUtil;
import com.lenovo.tablet.autostartmaster.ui.R;

import java.util.ArrayList;
import java.util.List;

public class AddWhiteListAdapter extends RecyclerView.Adapter {
    private static final String TAG = TagUtil.getCallerSimpleName();
    private List<ControllableApp> apps;
    private OnAddListener listener;
    /**
     * Passed unchanged as the first argument to AutoStartUpdateTask.start; stays 0 until
     * updateApps sets it.
     */
    private int listType;

    public AddWhiteListAdapter() {
        this.listType = 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((AddItemViewHolder) holder).bind(position);
    }

    @Override
    public int getItemCount() {
        return this.apps == null ? 0 : this.apps.size();
    }

    /**
     * Keeps the caller's list object itself, so the removals made in onClick shrink that same
     * list.
     */
    public final void updateApps(List<ControllableApp> apps, int listType) {
        this.apps = apps;
        this.listType = listType;
        notifyDataSetChanged();
    }

    public final void setListener(OnAddListener listener) {
        this.listener = listener;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_startup_add_white_list, parent, false);
        return new AddItemViewHolder(view);
    }

    public interface OnAddListener {
        void onPackageAdded(String packageName);
    }

    final class AddItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView icon;
        private final ImageView addButton;
        private final TextView name;

        public AddItemViewHolder(View view) {
            super(view);
            this.icon = view.findViewById(R.id.iv_wl_icon);
            this.name = view.findViewById(R.id.tv_wl_name);
            this.addButton = view.findViewById(R.id.iv_add_white);
            addButton.setOnClickListener(this);
        }

        public final void bind(int index) {
            if (AddWhiteListAdapter.this.apps != null) {
                this.icon.setImageDrawable(AddWhiteListAdapter.this.apps.get(index).getIcon());
                this.name.setText(AddWhiteListAdapter.this.apps.get(index).getAppName());
            }
        }

        @Override
        public final void onClick(View view) {
            int index = this.getAdapterPosition();
            // A second tap before the list is laid out again finds no position and is dropped.
            if (index == RecyclerView.NO_POSITION) return;
            if (AddWhiteListAdapter.this.apps != null) {
                // The position is read at tap time, so it matches the list even after earlier
                // removals have shifted rows.
                ControllableApp app = AddWhiteListAdapter.this.apps.get(index);
                app.setControlSetting(3);
                List<ControllableApp> allowed = new ArrayList<>();
                allowed.add(app);
                // The task receives a one-element list and null as its third argument.
                new AutoStartUpdateTask().start(AddWhiteListAdapter.this.listType,
                        allowed, null);
                // Removes by object, so the first entry equal to app goes; this happens before the
                // listener runs, so it sees the shortened list.
                AddWhiteListAdapter.this.apps.remove(app);
                if (AddWhiteListAdapter.this.listener != null) {
                    AddWhiteListAdapter.this.listener.onPackageAdded(app.getPackageName());
                }
                // A full refresh rebinds every row, since the positions after the removed one have
                // shifted.
                AddWhiteListAdapter.this.notifyDataSetChanged();
            }
        }
    }
}
