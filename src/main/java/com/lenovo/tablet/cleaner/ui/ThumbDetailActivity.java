/*
 * Lists the scan's type 6 entries and offers a back button in the toolbar. onCreate merges the
 * manager's type 6 list into the static cachedJunkInfo map, copies that list into thumbItems for
 * ThumbnailAdapter, and wires ThumbItemClickListener, which reads thumbItems by position to open
 * the tapped image.
 */
package com.lenovo.tablet.cleaner.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;
import android.widget.TextView;

import com.lenovo.tablet.cleaner.library.JunkCleanerManagerSingleton;
import com.lenovo.tablet.cleaner.library.model.JunkInfo;
import com.lenovo.tablet.cleaner.ui.adpater.ThumbnailAdapter;
import com.lenovo.tablet.common.library.TabletMasterApplication;
import com.lenovo.tablet.common.ui.BaseToolbarActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ThumbDetailActivity extends BaseToolbarActivity {
    private ListView thumbList;
    List<JunkInfo> thumbItems;
    /**
     * Static, so it outlives the activity; each creation's putAll replaces the entry under key 6.
     */
    private static HashMap<Integer, List<JunkInfo>> cachedJunkInfo = new HashMap<Integer, List<JunkInfo>>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thumbnals_detail_activity);
        setTitle(R.string.thumbnals);
        toolbar.setNavigationIcon(com.lenovo.tablet.common.ui.R.drawable.ic_topbar_back_white);
        toolbar.setNavigationOnClickListener(new ThumbDetailCloseListener(this));

        TextView noImageText = (TextView) findViewById(R.id.tv);
        noImageText.setText(R.string.thumbnals_detail);
        thumbList = (ListView) findViewById(R.id.thumb_list);
        thumbList.setOnItemClickListener(new ThumbItemClickListener(this));
        cachedJunkInfo.putAll(JunkCleanerManagerSingleton
                .getInstance(TabletMasterApplication.getInstance())
                .getJunkByType(new int[]{6}));
        thumbItems = new ArrayList<JunkInfo>();
        // Copied into a new list, so the adapter holds thumbItems rather than the map's own list
        // object.
        thumbItems.addAll(cachedJunkInfo.get(6));
        ThumbnailAdapter thumbAdapter = new ThumbnailAdapter(ThumbDetailActivity.this, thumbItems);
        thumbList.setAdapter(thumbAdapter);
    }
}
