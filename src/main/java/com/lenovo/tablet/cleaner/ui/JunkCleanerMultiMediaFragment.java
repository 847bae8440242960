/*
 * Shows the multimedia junk of the detail screen as an expandable list of four groups: images
 * sorted into albums by parent folder, then video, audio and thumbnails. newInstance copies the
 * junk lists for types 3 to 6 from the cleaner library into a static map. onActivityCreated builds
 * the groups from that map, and onResume drops albums that have become empty before refreshing the
 * adapter. Event-bus results are handled on the main thread until onDestroy disposes the
 * subscription. The hosting activity must be a JunkCleanerDetailActivity, which onCreate casts to.
 */
package com.lenovo.tablet.cleaner.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.lenovo.tablet.cleaner.library.JunkCleanerManagerSingleton;
import com.lenovo.tablet.cleaner.library.model.ImageJunkInfo;
import com.lenovo.tablet.cleaner.library.model.JunkInfo;
import com.lenovo.tablet.cleaner.ui.adpater.MediaExpandableAdapter;
import com.lenovo.tablet.cleaner.ui.junk.AlbumJunkGroup;
import com.lenovo.tablet.cleaner.ui.junk.AudioVideoAndThumbJunkGroup;
import com.lenovo.tablet.cleaner.ui.junk.ImageJunkGroup;
import com.lenovo.tablet.cleaner.ui.junk.JunkGroup;
import com.lenovo.tablet.common.library.TabletMasterApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JunkCleanerMultiMediaFragment extends Fragment {

    JunkCleanerDetailActivity detailActivity;

    static HashMap<Integer, List<JunkInfo>> sharedJunkLists = new HashMap<Integer, List<JunkInfo>>();
    /**
     * Static, so it outlives fragment instances; putAll in newInstance replaces the list for each
     * key it returns and keeps entries for keys the new result lacks.
     */
    private static HashMap<Integer, List<JunkInfo>> junkListsByType = new HashMap<Integer, List<JunkInfo>>();

    private ExpandableListView listView;

    MediaExpandableAdapter sectionAdapter;

    /**
     * Filled in onActivityCreated with the image group first; onResume relies on that position.
     */
    private List<JunkGroup> sections = null;

    public JunkCleanerMultiMediaFragment() {
    }

    public static JunkCleanerMultiMediaFragment newInstance() {
        // Must run before onActivityCreated reads the map. Creating the fragment with the plain
        // constructor leaves whatever an earlier call stored.
        junkListsByType.putAll(JunkCleanerManagerSingleton.getInstance(TabletMasterApplication.getInstance()).getJunkByType(new int[]{3, 4, 5, 6}));
        return new JunkCleanerMultiMediaFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        detailActivity = (JunkCleanerDetailActivity) this.getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_junk_cleaner_multi_media, container, false);
        listView = (ExpandableListView) rootView.findViewById(R.id.mutimedia_list);
        listView.setGroupIndicator(null);

        // Events are handled on the main thread by MultiMediaResultConsumer, and the subscription
        // is added to subscriptions so onDestroy ends it.
        subscriptions.add(TabletMasterApplication.getInstance().getEventBus().toObservable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new MultiMediaResultConsumer(this)));

        listView.setOnGroupClickListener(new MediaGroupClickListener(this));

        listView.setOnChildClickListener(new MediaChildClickListener(this));

        return rootView;
    }

    private final io.reactivex.disposables.CompositeDisposable subscriptions = new io.reactivex.disposables.CompositeDisposable();

    @Override
    public void onDestroy() {
        super.onDestroy();
        subscriptions.dispose();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        sections = new ArrayList<JunkGroup>();

        HashMap<String, AlbumJunkGroup> imageMap = new HashMap<String, AlbumJunkGroup>();

        List<AlbumJunkGroup> pictureList = new ArrayList<AlbumJunkGroup>();

        ImageJunkGroup imageJunkGroup = new ImageJunkGroup(new ImageSizeListener(this));
        imageJunkGroup.setName(detailActivity.getResources().getString(R.string.image));
        imageJunkGroup.setJunkType(3);

        // Group the images by their parent folder
        List<JunkInfo> jl = junkListsByType.get(3);
        if (jl != null) {
            for (int j = 0; j < jl.size(); j++) {
                ImageJunkInfo mediaJunkInfo = (ImageJunkInfo) jl.get(j);
                String ap = mediaJunkInfo.dataPath;
                String key = ap.substring(0, ap.lastIndexOf("/"));
                if (imageMap.keySet().contains(key)) {
                    AlbumJunkGroup tempJunkGroup = imageMap.get(key);
                    tempJunkGroup.addChild(mediaJunkInfo);
                } else {
                    AlbumJunkGroup tempJunkGroup = new AlbumJunkGroup(imageJunkGroup);
                    String[] aps = ap.split("/");
                    tempJunkGroup.setAlbumName(aps[aps.length - 2]);
                    tempJunkGroup.setAlbumPath("file://"+mediaJunkInfo.dataPath);
                    tempJunkGroup.addChild(mediaJunkInfo);
                    tempJunkGroup.setAlbumId(key);
                    imageMap.put(key, tempJunkGroup);
                    // pictureList keeps albums in order of first appearance, while imageMap gives
                    // the lookup by folder.
                    pictureList.add(tempJunkGroup);
                }

            }
        }
        imageJunkGroup.addAlbums(pictureList);

        String videoTitle = detailActivity.getResources().getString(R.string.video);
        AudioVideoAndThumbJunkGroup audioVideoAndThumbJunkGroupVideo = new AudioVideoAndThumbJunkGroup(new VideoSizeListener(this));
        audioVideoAndThumbJunkGroupVideo.setName(videoTitle);
        audioVideoAndThumbJunkGroupVideo.setJunkType(4);
        List<JunkInfo> al = junkListsByType.get(4);
        // addChildren receives the map entry as it is, which is null when newInstance stored no
        // list for the type.
        audioVideoAndThumbJunkGroupVideo.addChildren(al);

        String audioTitle = detailActivity.getResources().getString(R.string.audio);
        AudioVideoAndThumbJunkGroup audioVideoAndThumbJunkGroupAudio = new AudioVideoAndThumbJunkGroup(new AudioSizeListener(this));
        audioVideoAndThumbJunkGroupAudio.setName(audioTitle);
        audioVideoAndThumbJunkGroupAudio.setJunkType(5);
        al = junkListsByType.get(5);
        audioVideoAndThumbJunkGroupAudio.addChildren(al);

        String thumbTitle = detailActivity.getResources().getString(R.string.thumbnals);
        AudioVideoAndThumbJunkGroup audioVideoAndThumbJunkGroupThumb = new AudioVideoAndThumbJunkGroup(new ThumbnailSizeListener(this));
        audioVideoAndThumbJunkGroupThumb.setName(thumbTitle);
        audioVideoAndThumbJunkGroupThumb.setJunkType(6);
        al = junkListsByType.get(6);
        audioVideoAndThumbJunkGroupThumb.addChildren(al);

        sections.add(imageJunkGroup);
        sections.add(audioVideoAndThumbJunkGroupVideo);
        sections.add(audioVideoAndThumbJunkGroupAudio);
        sections.add(audioVideoAndThumbJunkGroupThumb);

        sectionAdapter = new MediaExpandableAdapter(detailActivity);
        sectionAdapter.setGroups(sections);
        listView.setAdapter(sectionAdapter);
        this.detailActivity.setItemCount(3, 4);
    }

    @Override
    public void onResume() {
        super.onResume();
        ImageJunkGroup  imageJunkGroup = (ImageJunkGroup) sections.get(0);
        // Drop albums that no longer contain any image
        for (int i = 0; i < imageJunkGroup.getAlbums().size(); i++) {
            if (imageJunkGroup.getAlbums().get(i).getChildren().size() == 0) {
                imageJunkGroup.getAlbums().remove(imageJunkGroup.getAlbums().get(i));
                // Stepping back after a removal makes the next pass check the album that moved
                // into index i. Example: albums [A empty, B empty, C] remove A, then B, and keep
                // C.
                i--;
            }
        }
        this.sectionAdapter.notifyDataSetChanged();
    }

    JunkInfo cleanedJunk;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 for request 1 clears the application-wide extra; other results leave
        // it set.
        if (resultCode == 2) {
            if (requestCode == 1) {
                TabletMasterApplication.getInstance().setExtra(null);
            }
        }
    }

}
