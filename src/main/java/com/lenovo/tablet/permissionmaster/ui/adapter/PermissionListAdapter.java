/*
 * Binds PermissionEntry entries into rows of icon, label and a granted-of-requested subtitle, and
 * defines the row view holder that AppListAdapter also uses. setItems keeps the list it receives
 * and redraws all rows on each call, so that list must not change without another setItems.
 */
package com.lenovo.tablet.permissionmaster.ui.adapter;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.tablet.permissionmaster.library.model.PermissionEntry;
import com.lenovo.tablet.permissionmaster.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the list by permission: icon, label and "granted of requested" apps.
 */
public class PermissionListAdapter extends RecyclerView.Adapter<PermissionListAdapter.ItemViewHolder> {
    private List<PermissionEntry> items = new ArrayList<>();

    public final void setItems(List<PermissionEntry> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    @NonNull
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_permission_list, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        PermissionEntry entry = items.get(position);
        Resources res = holder.itemView.getResources();
        holder.icon.setImageDrawable(entry.getIcon());
        holder.title.setText(entry.getLabel());
        // The plural form follows the requested count, while the arguments are granted then
        // requested. For example, 2 granted of 5 requested picks the form for 5 and fills in 2 and
        // 5.
        holder.subTitle.setText(res.getQuantityString(
                com.lenovo.tablet.permissionmaster.library.R.plurals.item_sub_title_text_sort_by_permission,
                entry.getRequestedCount(), entry.getGrantedCount(), entry.getRequestedCount()));
    }

    /**
     * Looks up the three row views once when the holder is created, so each bind only sets
     * content. These ids must exist in item_permission_list, the layout both adapters inflate.
     */
    static final class ItemViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView subTitle;

        ItemViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_item_icon);
            title = view.findViewById(R.id.tv_item_title);
            subTitle = view.findViewById(R.id.tv_item_sub_title);
        }
    }
}
