/*
 * Feeds an expandable list from a list of junk groups and their children, building each group and
 * child row through view holders cached on recycled views. Group type 3 is read as an
 * ImageJunkGroup whose children are albums, and every other group is read as an
 * AudioVideoAndThumbJunkGroup whose children are MediaJunkInfo items. Each bind sets a fresh click
 * listener on the row's checkbox; the listener flips a flag on the model and calls
 * notifyDataSetChanged, so the rows are redrawn from the model. setGroups must run before the list
 * asks for any count, and removeJunkInfo drops an item from the group its type maps to before
 * refreshing.
 */
package com.lenovo.tablet.cleaner.ui.adpater;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lenovo.tablet.cleaner.library.model.JunkInfo;
import com.lenovo.tablet.cleaner.library.model.MediaJunkInfo;
import com.lenovo.tablet.cleaner.ui.R;
import com.lenovo.tablet.cleaner.ui.junk.AlbumJunkGroup;
import com.lenovo.tablet.cleaner.ui.junk.AudioVideoAndThumbJunkGroup;
import com.lenovo.tablet.cleaner.ui.junk.ImageJunkGroup;
import com.lenovo.tablet.cleaner.ui.junk.JunkGroup;
import com.lenovo.tablet.common.library.util.FileSize;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

/**
 * A expandable list adapter of contain four media groups.
 * <p>
 * Support set name of group, size, total size, and photo thumbnail
 * <p>
 * Support one level sub item of group
 */
public final class MediaExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Set only by setGroups and held by reference; it stays null until then, so getGroupCount
     * throws NullPointerException if the list queries the adapter first.
     */
    private List<JunkGroup> junkGroups;

    private Context context;

    /**
     * One option set per cover kind; each uses the same default drawable as placeholder, error and
     * fallback image, so a row shows the default cover unless its own picture loads.
     */
    private RequestOptions imageCoverOptions;
    private RequestOptions videoCoverOptions;
    private RequestOptions audioCoverOptions;

    public MediaExpandableAdapter(Context context) {
        super();

        this.context = context;

        imageCoverOptions = new RequestOptions()
                .placeholder(R.drawable.default_image_cover)
                .error(R.drawable.default_image_cover)
                .fallback(R.drawable.default_image_cover);
        videoCoverOptions = new RequestOptions()
                .placeholder(R.drawable.default_vedio_cover)
                .error(R.drawable.default_vedio_cover)
                .fallback(R.drawable.default_vedio_cover);
        audioCoverOptions = new RequestOptions()
                .placeholder(R.drawable.default_audio_cover)
                .error(R.drawable.default_audio_cover)
                .fallback(R.drawable.default_audio_cover);
    }

    // ---->Override BaseExpandableListAdapter Methods
    @Override
    public int getGroupCount() {
        return junkGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The value 3 marks the image group, whose children are albums. Any other value is cast to
        // AudioVideoAndThumbJunkGroup, so a group of another class with a different type fails
        // with ClassCastException.
        if (junkGroups.get(groupPosition).getJunkType() == 3) {
            return ((ImageJunkGroup) junkGroups.get(groupPosition)).getAlbums().size();
        } else {
            return ((AudioVideoAndThumbJunkGroup) junkGroups.get(groupPosition)).getChildren().size();
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return junkGroups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Uses the same type 3 rule and casts as getChildrenCount.
        if (junkGroups.get(groupPosition).getJunkType() == 3) {
            return ((ImageJunkGroup) junkGroups.get(groupPosition)).getAlbums().get(childPosition);
        } else {
            return ((AudioVideoAndThumbJunkGroup) junkGroups.get(groupPosition)).getChildren().get(childPosition);
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions; a child id is its index alone, so children of different groups
        // share ids.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // A new row inflates the layout and caches its views in a holder on the tag; a recycled
        // row reuses that holder, so every field below must be set again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_junk_cleaner_multi_media_group_list, parent, false);
            holder = new GroupViewHolder();
            holder.groupIcon = (ImageView) convertView.findViewById(R.id.group_imagewview);
            holder.typeView = (TextView) convertView.findViewById(R.id.group_type);
            holder.summaryView = (TextView) convertView.findViewById(R.id.group_summary);
            holder.sizeView = (TextView) convertView.findViewById(R.id.group_size);
            holder.checkBox = (ImageView) convertView.findViewById(R.id.group_checkbox);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        JunkGroup group = junkGroups.get(groupPosition);
        String groupName;
        String groupSize;
        int groupIconId = 0;
        boolean groupSelected;

        // The count follows two spaces, e.g. a group named Video with 2 children reads "Video
        // (2)".
        groupName = group.getName() + "  (" + group.getChildCount() + ")";
        groupSize = formatSize(group.getTotalSize());
        groupSelected = group.isNeedOptimized();

        // The type chooses the icon: 3 image, 4 video, 5 audio, 6 thumbnails. Any other value
        // leaves the id at 0, and setImageResource(0) clears the icon.
        if (group.getJunkType() == 3) {
            groupIconId = R.drawable.icon_image;
        }
        if (group.getJunkType() == 4) {
            groupIconId = R.drawable.icon_video;
        }
        if (group.getJunkType() == 5) {
            groupIconId = R.drawable.icon_audio;
        }
        if (group.getJunkType() == 6) {
            groupIconId = R.drawable.icon_thumbnails;
            holder.summaryView.setVisibility(View.VISIBLE);
            holder.summaryView.setText(R.string.junk_cleaner_muitimedia_group_summary);
        } else {
            // Hiding the summary for every other type clears a summary left on a recycled row by a
            // thumbnails group.
            holder.summaryView.setVisibility(View.GONE);
        }

        holder.groupIcon.setImageResource(groupIconId);
        holder.typeView.setText(groupName);
        holder.sizeView.setText(groupSize);
        if (groupSelected) {
            holder.checkBox.setImageResource(R.drawable.checkbox_checked);
        } else {
            holder.checkBox.setImageResource(R.drawable.checkbox_unchecked);
        }

        // A group with no children gets no listener, and the null clears a listener left from the
        // row's earlier group, so its checkbox does nothing.
        if (group.getChildCount() > 0) {
            GroupCheckListener groupCheckListener = new GroupCheckListener(this,group,holder);
            holder.checkBox.setOnClickListener(groupCheckListener);
        } else {
            holder.checkBox.setOnClickListener(null);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        JunkGroup group = junkGroups.get(groupPosition);
        ChildViewHolder holder;
        if (convertView == null) {
            // Same recycling pattern as getGroupView, with the child layout and holder.
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_junk_cleaner_multi_meida_item_list, parent, false);
            holder = new ChildViewHolder();
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.item_imageview);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_name);
            holder.timeView = (TextView) convertView.findViewById(R.id.item_time);
            holder.sizeView = (TextView) convertView.findViewById(R.id.item_size);
            holder.checkBox = (ImageView) convertView.findViewById(R.id.item_checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        String childName;
        String childSize;
        String childTime;
        boolean childSelected;
        View.OnClickListener childCheckListener;

        if (group.getJunkType() == 3) {
            AlbumJunkGroup item = ((ImageJunkGroup) group).getAlbums().get(childPosition);
            // A null album binds null texts, no picture and no listener, so its checkbox does
            // nothing.
            if (null == item) {
                // Clearing removes a cover a recycled row may still show from an earlier album.
                Glide.with(context).clear(holder.thumbnail);
                childName = null;
                childSize = null;
                childTime = null;
                childSelected = false;
                childCheckListener = null;
            } else {
                // Album rows show name and photo count, e.g. an album named Trip with 12 photos
                // reads "Trip  (12)", and have no time, which hides the time view below.
                childName = item.getAlbumName() + "  (" + item.getChildren().size() + ")";
                childSize = formatSize(item.getTotalSize());
                childTime = null;
                childSelected = item.isNeedOptimized();
                childCheckListener = new ImageGroupCheckListener(this, item, holder);
                // The album path is parsed as a URI and loaded as the cover, with the image
                // defaults while loading or on failure.
                Uri uri = Uri.parse(item.getAlbumPath());
                Glide.with(context).load(uri).apply(imageCoverOptions).into(holder.thumbnail);
            }

        } else {
            AudioVideoAndThumbJunkGroup item = (AudioVideoAndThumbJunkGroup) group;
            // Every child of these groups is cast to MediaJunkInfo, so the children list must hold
            // only that class.
            MediaJunkInfo info = (MediaJunkInfo) item.getChildren().get(childPosition);

            childName = info.path;
            childSize = formatSize(Long.valueOf(info.size));
            // Date reads dateAdded as milliseconds since the epoch; the text uses a medium date
            // and a short time in the default locale.
            childTime = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(
                    new java.util.Date(info.dateAdded));
            childSelected = info.selected;
            // The listener also gets the group so it can report the toggle to it.
            childCheckListener = new MediaItemCheckListener(this, info, holder, item);

            // The cover URI comes from info.coverUri. Only types 4 and 5 load a cover; other types
            // show no picture.
            Uri uri = Uri.parse(info.coverUri);
            if (info.type == 4) {
                Glide.with(context).load(uri).apply(videoCoverOptions).into(holder.thumbnail);
            } else if (info.type == 5) {
                Glide.with(context).load(uri).apply(audioCoverOptions).into(holder.thumbnail);
            } else {
                // Clearing cancels any pending load and removes a picture the recycled row may
                // still show.
                Glide.with(context).clear(holder.thumbnail);
            }
        }

        holder.nameView.setText(childName);
        // Only media rows carry a time; album rows, including null albums, set it to null and the
        // view is hidden.
        if (childTime == null) {
            holder.timeView.setVisibility(View.GONE);
        } else {
            holder.timeView.setVisibility(View.VISIBLE);
            holder.timeView.setText(childTime);
        }

        holder.sizeView.setText(childSize);
        if (childSelected) {
            holder.checkBox.setImageResource(R.drawable.checkbox_checked);
        } else {
            holder.checkBox.setImageResource(R.drawable.checkbox_unchecked);
        }

        // Set every time, even to null, so a recycled row never keeps the previous item's
        // listener.
        holder.checkBox.setOnClickListener(childCheckListener);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list deliver clicks on child rows.
        return true;
    }
    // <----Override end

    public void setGroups(List<JunkGroup> junkGroups) {
        // Nothing is refreshed here, so a replaced list shows only after notifyDataSetChanged.
        this.junkGroups = junkGroups;
    }

    /**
     * Item types 3 to 6 go to list indexes 0 to 3, so the groups must be in the order image,
     * video, audio, thumbnails. Type 3 must sit in an ImageJunkGroup. Other types are not removed,
     * but the list still refreshes.
     */
    public void removeJunkInfo(JunkInfo item) {
        if (item.type == 3) {
            ((ImageJunkGroup) junkGroups.get(0)).removeChild(item);
        }else if (item.type == 4) {
            ((AudioVideoAndThumbJunkGroup) junkGroups.get(1)).removeChild(item);
        }else if (item.type == 5) {
            ((AudioVideoAndThumbJunkGroup) junkGroups.get(2)).removeChild(item);
        }else if (item.type == 6) {
            ((AudioVideoAndThumbJunkGroup) junkGroups.get(3)).removeChild(item);
        }

        notifyDataSetChanged();
    }

    /**
     * Caches the views of one group row; the checkbox is public because GroupCheckListener sets
     * its image.
     */
    public final class GroupViewHolder {
        public ImageView groupIcon;
        public TextView typeView;
        public TextView summaryView;
        public TextView sizeView;
        public ImageView checkBox;
    }

    /**
     * Caches the views of one child row; ImageGroupCheckListener and MediaItemCheckListener change
     * its checkbox image.
     */
    public final class ChildViewHolder {
        public ImageView thumbnail;
        public TextView nameView;
        public TextView timeView;
        public TextView sizeView;
        public ImageView checkBox;
    }

    /**
     * Joins FileSize's value and unit with no space between them.
     */
    private static String formatSize(Long size) {
        FileSize fileSize = FileSize.format(size);
        return fileSize.value + fileSize.unit;
    }

}
