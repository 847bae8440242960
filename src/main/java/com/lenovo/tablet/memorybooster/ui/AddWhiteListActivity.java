/*
 * Screen that lists installed apps that can be added to the memory whitelist. onCreate builds the
 * list view and wires AppAddedCallback into the adapter and this activity into an installed-apps
 * loader. Each onResume shows progress and reloads, and onInstalledAppsLoaded hands the result to
 * the adapter. The package-private appList, adapter, toast and initToolbar are shared with
 * AppAddedCallback, SearchTextWatcher and SearchCollapseListener, which filter, shrink and restore
 * the list.
 */
package com.lenovo.tablet.memorybooster.ui;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.lenovo.tablet.common.library.TabletMasterApplication;
import com.lenovo.tablet.common.library.log.TmaLog;
import com.lenovo.tablet.common.ui.BaseToolbarActivity;
import com.lenovo.tablet.memorybooster.library.model.BoosterWhitelistApp;
import com.lenovo.tablet.memorybooster.library.whitelist.InstalledAppsLoaderCallbacks;
import com.lenovo.tablet.memorybooster.ui.adapter.AddWhiteListAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddWhiteListActivity extends BaseToolbarActivity implements InstalledAppsLoaderCallbacks.InstalledAppsListener {

    /**
     * Package-private so the listeners can read and shrink it; replaced by each load result, which
     * may be null.
     */
    List<BoosterWhitelistApp> appList;

    AddWhiteListAdapter adapter;

    private InstalledAppsLoaderCallbacks loader;

    public AddWhiteListActivity() {
    }

    // Lets listeners in this package show the empty state.
    void showEmptyList() {
        showEmptyState(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memory_booster_add_white_list);
        setTitle(R.string.membooster_add_white_list_activity_title);
        setEmptyContent(getDrawable(R.drawable.ic_no_app_list), getText(R.string.membooster_no_app_list_text).toString());
        initToolbar();
        // Starts as an empty list so a listener that runs before the first load sees no rows
        // instead of null.
        appList = new ArrayList<>();

        RecyclerView rv = (RecyclerView) findViewById(R.id.rv_add_white_list);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv.setLayoutManager(llm);
        rv.addItemDecoration(new DividerItemDecoration(this, llm.getOrientation()));

        adapter = new AddWhiteListAdapter();
        adapter.setListener(new AppAddedCallback(this));
        rv.setAdapter(adapter);
        // Uses the application instance as the loader's context; this activity receives the result
        // through onInstalledAppsLoaded.
        loader = new InstalledAppsLoaderCallbacks(TabletMasterApplication.getInstance(), getLoaderManager(), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The guard keeps an already visible progress state from being set twice; the reload still
        // runs on every resume, so the list is rebuilt each time the screen returns.
        if (!isLoading()) {
            setLoading(true);
            TmaLog.errorFormat("MB.AddWhiteListActivity", "onResume show progress");
        }
        loader.reload();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_memory_booster_add_white_list, menu);
        return true;
    }

    @Override
    public final void onInstalledAppsLoaded(List<BoosterWhitelistApp> list) {
        if (isLoading()) {
            setLoading(false);
            TmaLog.errorFormat("MB.AddWhiteListActivity", "onLoadFinish dismiss progress");
        }
        // Keeps the loaded list itself, not a copy, so the add and search listeners work on the
        // same object the adapter was given.
        appList = list;

        // A null or empty result shows the empty state and leaves the adapter untouched.
        if (appList == null || appList.size() == 0) {
            showEmptyState(true);
            TmaLog.errorFormat("MB.AddWhiteListActivity", "App list is empty");
        } else {
            TmaLog.errorFormat("MB.AddWhiteListActivity", "AddWhitelist count: " + appList.size());
            adapter.setApps(appList);
            showEmptyState(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            // Hides the search item while the search view is open; SearchCollapseListener makes it
            // visible again on back.
            item.setVisible(false);
            setupSearchView(new SearchTextWatcher(this), new SearchCollapseListener(this, item));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Package-private because SearchCollapseListener calls it again to restore the back icon and
     * close behavior after search mode.
     */
    final void initToolbar() {
        toolbar.setNavigationIcon(com.lenovo.tablet.common.ui.R.drawable.ic_topbar_back_white);

        toolbar.setNavigationOnClickListener(new AddWhiteListCloseListener(this));
    }

    /**
     * Created lazily by AppAddedCallback and reused, so repeated additions share one Toast.
     */
    Toast toast;

}
