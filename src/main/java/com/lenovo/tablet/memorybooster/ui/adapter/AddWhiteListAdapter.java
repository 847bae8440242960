/*
 * Shows the apps that can be added to the booster whitelist in a RecyclerView, and adds one when
 * its button is tapped. setApps stores the caller's list, and each view holder binds its row from
 * that list. A tap starts a whitelist add through WhitelistUpdater, drops the app from the list
 * and redraws. When the update reports back, AddWhiteListAdapterBridge passes the package name to
 * the AddWhiteListCallback given to setListener, if one is set.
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

public class AddWhiteListAdapter extends RecyclerView.Adapter {
    private static final String TAG = "MB.AddWhiteListAdapter";

    private List<BoosterWhitelistApp> apps;
    /**
     * Package-private so AddWhiteListAdapterBridge can read it through the holder. It may be null,
     * and then the update callback does nothing.
     */
    AddWhiteListCallback listener;

    public interface AddWhiteListCallback {
        void onPackageChosen(final String packageName);
    }

    public final void setListener(AddWhiteListCallback addWhiteListCallback) {
        this.listener = addWhiteListCallback;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mem_add_white_list, parent, false);
        return new AddViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((AddViewHolder) holder).bind(position);
    }

    @Override
    public int getItemCount() {
        // A list not yet set counts as empty, so no rows show before setApps is called.
        return apps == null ? 0 : apps.size();
    }

    /**
     * The list is kept as given, not copied, so removals on tap also change the caller's list. It
     * must not be null, because the logging loop would throw.
     */
    public final void setApps(final List<BoosterWhitelistApp> apps) {
        this.apps = apps;
        for (BoosterWhitelistApp app : apps) {
            TmaLog.errorFormat(TAG, "SetApps add whitelist app: " + app.toString());
        }
        notifyDataSetChanged();
    }

    final class AddViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        // Owning adapter, reached from the whitelist update callback.
        final AddWhiteListAdapter adapter = AddWhiteListAdapter.this;

        private final ImageView icon;
        private final TextView name;
        private final ImageView addButton;

        public AddViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_wl_icon);
            name = itemView.findViewById(R.id.tv_wl_name);
            addButton = itemView.findViewById(R.id.iv_add_white);
            // The click listener is set once per holder. onClick reads the holder's current
            // adapter position, so a recycled holder acts on whatever row it shows now.
            addButton.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            // A second tap before the list is laid out again finds no position and is dropped.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            if (apps != null) {
                final BoosterWhitelistApp app = apps.get(getAdapterPosition());
                TmaLog.errorFormat(TAG, "onClick whitelist app: " + app.toString());
                WhitelistUpdater updater = new WhitelistUpdater(TabletMasterApplication.getInstance());
                // Action 1: add the app to the whitelist
                updater.updateWhitelist(1, app, new AddWhiteListAdapterBridge(this, app));
                // Removes the first equal entry right after the update call returns, whether or
                // not the callback has run. The bridge keeps its own reference to app, so the
                // package name it reports is still the tapped one even if this holder is rebound.
                apps.remove(app);
                notifyDataSetChanged();
            } else {
                TmaLog.errorFormat(TAG, "Error! mApps is null, cannot add");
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
