/*
 * Forwards a tap on a category row to the adapter's listener with the category captured when the
 * row was bound; JunkCategoryAdapter attaches one to each selectable row.
 */
package com.lenovo.tablet.cleaner.ui.adpater;

import android.view.View;

import com.lenovo.tablet.cleaner.ui.junk.JunkCategoryItem;

final class CategoryClickListener implements View.OnClickListener {
    final JunkCategoryAdapter adapter;
    final JunkCategoryItem category;

    CategoryClickListener(JunkCategoryAdapter adapter, JunkCategoryItem category) {
        this.adapter = adapter;
        this.category = category;
    }

    @Override
    public final void onClick(View v) {
        this.adapter.listener.onCategorySelected(this.category);
    }
}
