/*
 * Holds the icon, label and stats views of one category row, found by id once in the constructor
 * so JunkCategoryAdapter can fill and enable them on every bind without looking them up again.
 */
package com.lenovo.tablet.cleaner.ui.adpater;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.tablet.cleaner.ui.R;

final class CategoryViewHolder extends RecyclerView.ViewHolder {
    private ImageView icon;
    private TextView label;
    private TextView stats;

    public final ImageView getIcon() {
        return icon;
    }

    public final TextView getLabel() {
        return label;
    }

    public final TextView getStats() {
        return stats;
    }

    public CategoryViewHolder(final View itemView) {
        super(itemView);
        // These ids must exist in the inflated row layout; otherwise the getters return null and
        // binding the row fails.
        icon = itemView.findViewById(R.id.iv_item_logo);
        label = itemView.findViewById(R.id.tv_item_label);
        stats = itemView.findViewById(R.id.tv_item_stats);
    }
}
