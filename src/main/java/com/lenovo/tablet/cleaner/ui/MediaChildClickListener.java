/*
 * Handles child taps in the multimedia expandable list by group position. Children of group 0 are
 * AlbumJunkGroup entries opened in ImageSelectorActivity; children of group 1 are videos and those
 * of group 2 are audio files, both opened in an external app through
 * PackageFilter.getOpenFileIntent. Taps in other groups do nothing. The method returns false in
 * every case, even after it starts an activity.
 */
package com.lenovo.tablet.cleaner.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.lenovo.tablet.cleaner.library.model.AudioJunkInfo;
import com.lenovo.tablet.cleaner.library.model.VideoJunkInfo;
import com.lenovo.tablet.cleaner.ui.junk.AlbumJunkGroup;
import com.lenovo.tablet.common.library.TabletMasterApplication;
import com.lenovo.tablet.common.library.util.PackageFilter;

final class MediaChildClickListener implements ExpandableListView.OnChildClickListener {
    final JunkCleanerMultiMediaFragment fragment;

    MediaChildClickListener(JunkCleanerMultiMediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if (groupPosition == 0) {//图片
            AlbumJunkGroup group = (AlbumJunkGroup) fragment.sectionAdapter.getChild(groupPosition, childPosition);
            if (group == null) {
                return false;
            }

            // The album group reaches the next activity through the application's extra slot, not
            // through the intent.
            TabletMasterApplication.getInstance().setExtra(group);

            Intent intent = new Intent(fragment.detailActivity, ImageSelectorActivity.class);
            // Uses request code 1; the result is delivered to the fragment's onActivityResult.
            fragment.startActivityForResult(intent, 1);
        } else if (groupPosition == 1) {//视频
            VideoJunkInfo video = (VideoJunkInfo) fragment.sectionAdapter.getChild(groupPosition, childPosition);
            if (video == null) {
                return false;
            }

            Intent intent = PackageFilter.getOpenFileIntent(video.filePath, "video/*");
            // Starting can fail, for example with ActivityNotFoundException when no app handles
            // the type; the error is printed and the tap is ignored.
            try {
                fragment.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (groupPosition == 2) {//音频
            AudioJunkInfo audio = (AudioJunkInfo) fragment.sectionAdapter.getChild(groupPosition, childPosition);
            if (audio == null) {
                return false;
            }

            Intent intent = PackageFilter.getOpenFileIntent(audio.filePath, "audio/*");
            // Same handling as the video branch, with the audio MIME type.
            try {
                fragment.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }
}
