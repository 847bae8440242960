/*
 * Shows a flat list of thumbnail junk items, one row each with an icon chosen by thumbnail type,
 * the item path, the date it was added and its formatted size. Rows are recycled through a holder
 * cached on the view tag, and the items list is the one the caller passed.
 */
package com.lenovo.tablet.cleaner.ui.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.tablet.cleaner.library.model.JunkInfo;
import com.lenovo.tablet.cleaner.library.model.ThumbnailsJunkInfo;
import com.lenovo.tablet.cleaner.ui.R;
import com.lenovo.tablet.common.library.util.FileSize;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

/**
 * A list adapter showing thumbnail junk items with name, time and size.
 */
public final class ThumbnailAdapter extends BaseAdapter {

  private LayoutInflater inflater;

  /**
   * The same list object the caller passed; every entry must be a ThumbnailsJunkInfo, since
   * getView casts each one.
   */
  private List<JunkInfo> junkInfos;

  public ThumbnailAdapter(Context context, List<JunkInfo> items) {
    super();

    inflater = LayoutInflater.from(context);
    junkInfos = items;
  }

  @Override
  public int getCount() {
    return junkInfos.size();
  }

  @Override
  public Object getItem(int position) {
    return junkInfos.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The id is just the position.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    ThumbnailViewHolder holder;
    // New rows inflate the layout and cache their views; recycled rows reuse the holder, and every
    // field is set again below.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.thumb_detail_list_item, parent, false);
      holder = new ThumbnailViewHolder();
      holder.thumbView = (ImageView) convertView.findViewById(R.id.item_imageview);
      holder.nameView = (TextView) convertView.findViewById(R.id.item_name);
      holder.timeView = (TextView) convertView.findViewById(R.id.item_time);
      holder.sizeView = (TextView) convertView.findViewById(R.id.item_size);
      convertView.setTag(holder);
    } else {
      holder = (ThumbnailViewHolder) convertView.getTag();
    }

    ThumbnailsJunkInfo item = (ThumbnailsJunkInfo) junkInfos.get(position);
    int thumbType = item.thumbnailType;
    // A thumbnailType of 3 selects the thumbdata icon, and every other value selects the
    // thumbdetails icon.
    if (thumbType == 3) {
      holder.thumbView.setImageResource(R.drawable.icon_thumbdata);
    } else {
      holder.thumbView.setImageResource(R.drawable.icon_thumbdetails);
    }
    holder.nameView.setText(item.path);
    // Date reads dateAdded as milliseconds since the epoch, shown as a medium date and a short
    // time.
    holder.timeView.setText(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(
        new java.util.Date(item.dateAdded)));

    FileSize fileSize = FileSize.format(item.size);
    // Value and unit are joined with no space.
    String size = fileSize.value + fileSize.unit;
    holder.sizeView.setText(size);

    return convertView;
  }

  /**
   * Holds the four views of one row so rebinding skips findViewById.
   */
  private final class ThumbnailViewHolder {
    ImageView thumbView;
    TextView nameView;
    TextView timeView;
    TextView sizeView;
  }
}
