/*
 * Binds PermissionItem entries into the shared permission row, using the view holder and row
 * layout defined by PermissionListAdapter. Each bind builds a subtitle from the app's dangerous
 * and normal permission counts. setItems keeps the list it is given rather than a copy and redraws
 * every row. That list must therefore not change unless setItems is called again.
 */
package com.lenovo.tablet.permissionmaster.ui.adapter;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lenovo.tablet.permissionmaster.library.R.plurals;
import com.lenovo.tablet.permissionmaster.library.R.string;
import com.lenovo.tablet.permissionmaster.library.model.PermissionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the list by app: icon, label and the app's dangerous and normal permission counts.
 * Uses the same row layout as PermissionListAdapter.
 */
public class AppListAdapter extends RecyclerView.Adapter<PermissionListAdapter.ItemViewHolder> {
    /**
     * Starts empty, so getItemCount is 0 and nothing is drawn before the first result arrives.
     */
    private List<PermissionItem> items = new ArrayList<>();

    public final void setItems(List<PermissionItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    @NonNull
    public PermissionListAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                                   int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                com.lenovo.tablet.permissionmaster.ui.R.layout.item_permission_list, parent, false);
        return new PermissionListAdapter.ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PermissionListAdapter.ItemViewHolder holder,
                                 int position) {
        PermissionItem item = items.get(position);
        Resources res = holder.itemView.getResources();
        int dangerous = item.getDangerousPermissionCount();
        int normal = item.getNormalPermissionCount();
        // e.g. "3 permissions: 1 dangerous permission, 2 normal permissions"
        String dangerousText = dangerous == 0 ? res.getString(string.item_sub_title_text_sort_by_app_no_dangerous)
                : res.getQuantityString(plurals.item_sub_title_text_sort_by_app_dangerous, dangerous, dangerous);
        // A zero count takes a separate fixed string instead of a plural form, so the plural rules
        // are never asked about 0. The dangerous part above is built the same way.
        String normalText = normal == 0 ? res.getString(string.item_sub_title_text_sort_by_app_no_normal)
                : res.getQuantityString(plurals.item_sub_title_text_sort_by_app_normal, normal, normal);
        holder.icon.setImageDrawable(item.getIcon());
        holder.title.setText(item.getLabel());
        // The outer plural is chosen by the total and is filled with the total, the dangerous part
        // and the normal part, in that order. For example, 0 dangerous and 4 normal gives quantity
        // 4, with the no-dangerous string in the middle.
        holder.subTitle.setText(res.getQuantityString(plurals.item_sub_title_text_sort_by_app,
                dangerous + normal, dangerous + normal, dangerousText, normalText));
    }
}
