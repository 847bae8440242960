/*
 * Shows apps as RecyclerView rows of icon and name, each with a remove button. A tap marks that
 * app with control setting 1, starts an AutoStartUpdateTask for it alone using the adapter's list
 * type, deletes it from the list, notifies the OnRemoveListener and redraws. The listener gets no
 * argument, so it must read the new state from its own references.
 */
package com.lenovo.tablet.autostartmaster.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

public class WhiteListAdapter extends RecyclerView.Adapter {
    private static final String TAG = TagUtil.getCallerSimpleName();
    private List<ControllableApp> apps;
    private OnRemoveListener listener;
    /**
     * Forwarded as the first argument to AutoStartUpdateTask.start; stays 0 until updateApps sets
     * it.
     */
    private int listType;

    public WhiteListAdapter() {
        this.listType = 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((RemoveItemViewHolder) holder).bind(position);
    }

    @Override
    public int getItemCount() {
        return this.apps == null ? 0 : this.apps.size();
    }

    /**
     * Stores the caller's list object itself, so removals made on tap change that same list for
     * anyone holding it.
     */
    public final void updateApps(List<ControllableApp> apps, int listType) {
        this.apps = apps;
        this.listType = listType;
        this.notifyDataSetChanged();
    }

    public final void setListener(OnRemoveListener listener) {
        this.listener = listener;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_startup_white_list, parent, false);
        return new RemoveItemViewHolder(view);
    }

    public interface OnRemoveListener {
        void onRemove();
    }

    final class RemoveItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView removeButton;
        private final ImageView icon;
        private final TextView name;

        public RemoveItemViewHolder(View view) {
            super(view);
            this.icon = view.findViewById(R.id.iv_wl_icon);
            this.name = view.findViewById(R.id.tv_wl_name);
            this.removeButton = view.findViewById(R.id.iv_remove_white);
            removeButton.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            // A second tap before the list is laid out again finds no position and is dropped.
            if (this.getAdapterPosition() == RecyclerView.NO_POSITION) return;
            if (WhiteListAdapter.this.apps != null) {
                // getAdapterPosition is read again for the lookup and for the removal; nothing in
                // between changes the list, so both calls name the same row.
                ControllableApp app = WhiteListAdapter.this.apps.get(this.getAdapterPosition());
                app.setControlSetting(1);
                List<ControllableApp> changed = new ArrayList<>();
                changed.add(app);
                // The task gets a one-element list and null as its third argument.
                new AutoStartUpdateTask().start(WhiteListAdapter.this.listType, changed, null);
                // Removal by index happens before the listener call, so the listener sees the
                // shortened list.
                WhiteListAdapter.this.apps.remove(this.getAdapterPosition());
                if (WhiteListAdapter.this.listener != null) {
                    WhiteListAdapter.this.listener.onRemove();
                }
                // Full refresh because every row after the removed one moves up a position.
                WhiteListAdapter.this.notifyDataSetChanged();
            } else {
                // With no list the tap only logs and changes nothing.
                Log.d(TAG, "Error! mApps is null, cannot remove");
            }
        }

        /**
         * With apps null the row's views are left as they were and only a log line is written.
         */
        public final void bind(int position) {
            if (WhiteListAdapter.this.apps != null) {
                this.icon.setImageDrawable(WhiteListAdapter.this.apps.get(position).getIcon());
                this.name.setText(WhiteListAdapter.this.apps.get(position).getAppName());
            } else {
                Log.d(TAG, "No apps");
            }
        }
    }
}
