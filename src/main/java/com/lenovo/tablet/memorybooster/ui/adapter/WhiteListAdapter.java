/*
 * Shows the apps already on the booster whitelist in a RecyclerView, and removes one when its
 * button is tapped. setApps stores the caller's list, and each view holder binds its row from that
 * list. A tap starts a whitelist removal through WhitelistUpdater, drops the app from the list and
 * redraws. When the update reports back, WhiteListAdapterBridge passes the package name to the
 * WhiteListCallback given to setListener, if one is set.
 */
package com.lenovo.tablet.memorybooster.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.tablet.common.library.TabletMasterApplication;
import com.lenovo.tablet.common.library.log.TmaLog;
import com.lenovo.tablet.memorybooster.library.whitelist.WhitelistUpdater;
import com.lenovo.tablet.memorybooster.library.model.BoosterWhitelistApp;
import com.lenovo.tablet.memorybooster.ui.R;

import java.util.List;

public class WhiteListAdapter extends RecyclerView.Adapter {
    private static final String TAG = "MB.WhiteListAdapter";

    private List<BoosterWhitelistApp> apps;
    /**
     * Package-private so WhiteListAdapterBridge can read it through the holder. When null, the
     * update callback does nothing.
     */
    WhiteListCallback listener;

    public interface WhiteListCallback {
        void onPackageChosen(final String packageName);
    }

    public final void setListener(WhiteListCallback whiteListCallback) {
        this.listener = whiteListCallback;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mem_white_list, parent, false);
        return new WhiteViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((WhiteViewHolder) holder).bind(position);
    }

    @Override
    public int getItemCount() {
        // A list not yet set counts as empty, so no rows show before setApps is called.
        return apps == null ? 0 : apps.size();
    }

    /**
     * The list is kept as given, not copied, so removals on tap also change the caller's list. A
     * null list throws in the logging loop.
     */
    public final void setApps(final List<BoosterWhitelistApp> apps) {
        this.apps = apps;
        for (BoosterWhitelistApp app : apps) {
            TmaLog.errorFormat(TAG, "setApps whitelist app: " + app.toString());
        }
        notifyDataSetChanged();
    }

    final class WhiteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        // Owning adapter, reached from the whitelist update callback.
        final WhiteListAdapter adapter = WhiteListAdapter.this;

        private final ImageView icon;
        private final TextView name;
        private final ImageView removeButton;

        public WhiteViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_wl_icon);
            name = itemView.findViewById(R.id.tv_wl_name);
            removeButton = itemView.findViewById(R.id.iv_remove_white);
            // Wired once per holder. onClick reads the current adapter position, so a recycled
            // holder acts on the row it shows now.
            removeButton.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            // A second tap before the list is laid out again finds no position and is dropped.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            if (apps != null) {
                final BoosterWhitelistApp app = apps.get(getAdapterPosition());
                TmaLog.errorFormat(TAG, "onClick whitelist app: " + app.toString());
                WhitelistUpdater updater = new WhitelistUpdater(TabletMasterApplication.getInstance());
                // Action 2: remove the app from the whitelist
                updater.updateWhitelist(2, app, new WhiteListAdapterBridge(this, app));
                // Removes the first equal entry right after the update call returns, whether or
                // not the callback has run. The bridge holds its own reference to app, so it still
                // reports the tapped package after this holder is rebound.
                apps.remove(app);
                notifyDataSetChanged();
            } else {
                TmaLog.errorFormat(TAG, "Error! mApps is null, cannot remove");
            }
        }

        public final void bind(int position) {
            if (apps != null) {
                final BoosterWhitelistApp app = apps.get(position);
                icon.setImageDrawable(app.getIcon());
                name.setText(app.getAppName());
            } else {
                TmaLog.errorFormat(TAG, "App list is empty");
            }
        }
    }
}
