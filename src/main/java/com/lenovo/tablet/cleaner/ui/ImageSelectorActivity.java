package com.lenovo.tablet.cleaner.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import com.lenovo.tablet.cleaner.library.JunkCleanerManagerSingleton;
import com.lenovo.tablet.cleaner.library.model.ImageJunkInfo;
import com.lenovo.tablet.cleaner.library.model.JunkInfo;
import com.lenovo.tablet.cleaner.ui.adpater.ImageJunkGridAdapter;
import com.lenovo.tablet.cleaner.ui.junk.AlbumJunkGroup;
import com.lenovo.tablet.common.library.TabletMasterApplication;
import com.lenovo.tablet.common.ui.BaseToolbarActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the images of one album. The album comes from the multimedia page through
 * TabletMasterApplication.setExtra. Selected images are cleaned through the junk cleaner, and each
 * cleaned image leaves the grid.
 */
public class ImageSelectorActivity extends BaseToolbarActivity {

    int spanCount = 4;

    /**
     * The last cleaned item reported on the event bus.
     */
    JunkInfo junkInfo;

    /**
     * A copy of the album's children: the multimedia page removes each cleaned image from the
     * album itself, and it finds the image there only if this screen has not removed it first.
     */
    List<ImageJunkInfo> images = new ArrayList<ImageJunkInfo>();

    ImageJunkGridAdapter adapter;

    private AlbumJunkGroup album;

    private final io.reactivex.disposables.CompositeDisposable subscriptions = new io.reactivex.disposables.CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selector);
        toolbar.setNavigationIcon(com.lenovo.tablet.common.ui.R.drawable.ic_topbar_back_white);
        toolbar.setNavigationOnClickListener(new ImageSelectorFinishListener(this));

        album = (AlbumJunkGroup) TabletMasterApplication.getInstance().getExtra();
        for (JunkInfo info : album.getChildren()) {
            images.add((ImageJunkInfo) info);
        }

        adapter = new ImageJunkGridAdapter(this, new ImageSelectionListener(this));
        RecyclerView grid = (RecyclerView) findViewById(R.id.rv_image_selector);
        grid.setLayoutManager(new GridLayoutManager(this, spanCount));
        grid.setAdapter(adapter);
        adapter.setData(images, album);

        findViewById(R.id.btn_image_selector_delete).setOnClickListener(new ImageSelectorDeleteListener(this));

        subscriptions.add(TabletMasterApplication.getInstance().getEventBus().toObservable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ImageSelectorResultListener(this)));

        initToolbar();
    }

    @Override
    protected void onDestroy() {
        subscriptions.dispose();
        super.onDestroy();
    }

    /**
     * Shows the album name with the selected and total image counts, for example "Camera  (2/5)".
     */
    void initToolbar() {
        setTitle(album.getAlbumName() + "  (" + getSelectedImages().size() + "/" + images.size() + ")");
    }

    private List<JunkInfo> getSelectedImages() {
        List<JunkInfo> selected = new ArrayList<JunkInfo>();
        for (ImageJunkInfo info : images) {
            if (info.selected) {
                selected.add(info);
            }
        }
        return selected;
    }

    private boolean isAllSelected() {
        return !images.isEmpty() && getSelectedImages().size() == images.size();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.image_selector, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_image_select_all)
                .setTitle(isAllSelected() ? R.string.menu_text_unselect_all : R.string.menu_text_select_all);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_image_select_all) {
            // The album selects or clears all its images and reports the size to the multimedia
            // page.
            album.setNeedOptimized(!isAllSelected());
            adapter.notifyDataSetChanged();
            initToolbar();
            invalidateOptionsMenu();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks before cleaning the selected images of this album. Nothing is asked when none is
     * selected.
     */
    void confirmDelete() {
        int count = getSelectedImages().size();
        if (count == 0) {
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.image_selector_confirm_delete, count))
                .setPositiveButton(R.string.image_selector_delete, new ImageDeleteConfirmListener(this))
                .setNegativeButton(R.string.txt_cancle, null)
                .show();
    }

    /**
     * Cleans only this album's selected images; cleaning type 3 would also take the images
     * selected in other albums.
     */
    void deleteSelectedImages() {
        JunkCleanerManagerSingleton.getInstance(TabletMasterApplication.getInstance())
                .cleanList(getSelectedImages(), new ImageSelectorJunkListener(this));
    }
}
