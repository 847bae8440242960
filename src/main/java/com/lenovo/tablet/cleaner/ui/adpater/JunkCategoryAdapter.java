/*
 * Lists junk categories in a RecyclerView, one row per JunkCategoryItem showing icon, label and
 * stats. setCategories replaces the whole list and redraws it, and findCategory looks an item up
 * by its JunkType. Whether rows react is set by setSelectable and read at bind time. Selectable
 * rows are enabled and report clicks through CategoryClickListener to the listener; other rows are
 * disabled and have no click handler. Changing selectable does not redraw by itself, so the change
 * shows only when rows are next bound.
 */
package com.lenovo.tablet.cleaner.ui.adpater;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lenovo.tablet.cleaner.ui.R;
import com.lenovo.tablet.cleaner.ui.junk.JunkCategoryItem;
import com.lenovo.tablet.cleaner.ui.junk.JunkType;
import com.lenovo.tablet.common.library.util.ThreadUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The adapter which is used to show categories.
 */
public class JunkCategoryAdapter extends RecyclerView.Adapter {

    private final List<JunkCategoryItem> categories = new ArrayList<>();
    private Context context;
    /**
     * Package-visible so CategoryClickListener can reach it; set once in the constructor after
     * passing ThreadUtils.requireNonNull.
     */
    OnJunkCategorySelectListener listener;
    private boolean selectable;

    public final void setSelectable(final boolean selectable) {
        this.selectable = selectable;
    }

    public JunkCategoryAdapter(@NonNull final Context context,
                               @NonNull final OnJunkCategorySelectListener listener) {
        this.context = ThreadUtils.requireNonNull(context, "Context is null");
        this.listener = ThreadUtils.requireNonNull(listener, "OnJunkCategorySelectListener is null");
    }

    public final void setCategories(final Collection<JunkCategoryItem> items) {
        synchronized (categories) {
            categories.clear();
            categories.addAll(items);
        }
        this.notifyDataSetChanged();
    }

    @Nullable
    public final JunkCategoryItem findCategory(final JunkType category) {
        // Scans an array snapshot of the list; it returns the first item whose JunkType is the
        // same reference, or null when none matches.
        for (Object item : categories.toArray()) {
            JunkCategoryItem ji = (JunkCategoryItem) item;
            if (ji.getCategory() == category) {
                return ji;
            }
        }

        return null;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int position) {
        return new CategoryViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_junk_cleaner_main, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
        JunkCategoryItem category = categories.get(position);
        viewHolder.getIcon().setImageResource(category.getLogoRes());
        viewHolder.getLabel().setText(category.getLabelRes());
        viewHolder.getStats().setText(category.getStats());
        // The listener is cleared on non-selectable rows because recycled holders would otherwise
        // keep one set by an earlier bind.
        viewHolder.itemView.setOnClickListener(selectable ? new CategoryClickListener(this, category) : null);
        viewHolder.itemView.setEnabled(selectable);
        viewHolder.getIcon().setEnabled(selectable);
        viewHolder.getLabel().setEnabled(selectable);
        viewHolder.getStats().setEnabled(selectable);
    }

    public interface OnJunkCategorySelectListener {
        void onCategorySelected(@NonNull JunkCategoryItem category);
    }
}
