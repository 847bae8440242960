/*
 * Feeds a list of strings to an adapter view as single-label rows inflated from
 * item_toolbar_menu_popup. getCount, getItem and getView all read the list reference given to the
 * constructor. getView reuses recycled rows through a ViewHolder stored as the row's tag.
 */
package com.lenovo.tablet.common.ui.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lenovo.tablet.common.ui.R;

import java.util.List;

public final class PopupMenuAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    /**
     * Held by reference, not copied. A null list makes getCount throw.
     */
    private List<String> items;

    public PopupMenuAdapter(Context context, List<String> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so an id only stays stable while the list order does not
        // change.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available. The new row keeps its holder as a
        // tag, so later reuse skips findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_toolbar_menu_popup, parent, false);

            holder = new ViewHolder();
            holder.label = convertView.findViewById(R.id.toolbar_menu_popup_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.label.setText(items.get(position));

        return convertView;
    }

    private final class ViewHolder {
        TextView label;
    }
}
