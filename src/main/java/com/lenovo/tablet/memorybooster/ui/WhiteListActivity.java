/*
 * Screen listing the apps on the memory whitelist. onCreate wires RemoveWhiteListCallback into the
 * adapter and this activity into a whitelist loader. Each onResume shows progress and reloads, and
 * onWhitelistLoaded hands the result to the adapter. The menu opens AddWhiteListActivity, and the
 * reload on return makes newly added apps appear here. The package-private whiteList, toast and
 * showEmptyList are shared with RemoveWhiteListCallback.
 */
package com.lenovo.tablet.memorybooster.ui;

import android.content.Intent;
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
import com.lenovo.tablet.memorybooster.library.whitelist.WhitelistLoaderCallbacks;
import com.lenovo.tablet.memorybooster.ui.adapter.WhiteListAdapter;

import java.util.ArrayList;
import java.util.List;

public class WhiteListActivity extends BaseToolbarActivity implements WhitelistLoaderCallbacks.WhitelistListener {

    /**
     * Package-private so the removal callback can check it; replaced by each load result, which
     * may be null.
     */
    List<BoosterWhitelistApp> whiteList;

    private WhiteListAdapter adapter;

    private WhitelistLoaderCallbacks loader;

    public WhiteListActivity() {
    }

    // Lets listeners in this package show the empty state.
    void showEmptyList() {
        showEmptyState(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memory_booster_white_list);

        setTitle(R.string.membooster_white_list_activity_title);
        setEmptyContent(getDrawable(R.drawable.ic_no_app_list), getText(R.string.membooster_no_white_list_text).toString());

        toolbar.setNavigationIcon(com.lenovo.tablet.common.ui.R.drawable.ic_topbar_back_white);

        toolbar.setNavigationOnClickListener(new WhiteListBackListener(this));

        // Starts empty so the removal callback sees a list, not null, before the first load
        // completes.
        whiteList = new ArrayList<>();

        RecyclerView rv = (RecyclerView) findViewById(R.id.rv_white_list);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv.setLayoutManager(llm);
        rv.addItemDecoration(new DividerItemDecoration(this, llm.getOrientation()));

        adapter = new WhiteListAdapter();
        adapter.setListener(new RemoveWhiteListCallback(this));
        rv.setAdapter(adapter);
        // Uses the application instance as the loader's context; results arrive in
        // onWhitelistLoaded.
        loader = new WhitelistLoaderCallbacks(TabletMasterApplication.getInstance(), getLoaderManager(), this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The guard keeps progress from being set twice, but the reload always runs, so the list
        // is refreshed after returning from the add screen.
        if (!isLoading()) {
            setLoading(true);
            TmaLog.errorFormat("MB.WhiteListActivity", "onResume show progress");
        }
        loader.reload();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_memory_booster_white_list, menu);
        return true ;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.add_white_list_action) {
            Intent intent = new Intent(this, AddWhiteListActivity.class);
            startActivity(intent);
            // Returns true so the base class does not also handle the add action.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onWhitelistLoaded(List<BoosterWhitelistApp> list) {
        if (isLoading()) {
            setLoading(false);
            TmaLog.errorFormat("MB.WhiteListActivity", "onLoadFinish dismiss progress");
        }
        // Keeps the loaded list itself, not a copy.
        whiteList = list;

        // A null or empty result shows the empty state and leaves the adapter untouched.
        if (whiteList == null || whiteList.size() == 0) {
            showEmptyState(true);
            TmaLog.errorFormat("MB.WhiteListActivity", "Whitelist is empty");
        } else {
            TmaLog.errorFormat("MB.WhiteListActivity", "Whitelist count: " + whiteList.size());
            adapter.setApps(whiteList);
            showEmptyState(false);
        }
    }

    /**
     * Created lazily by RemoveWhiteListCallback and reused for each removal.
     */
    Toast toast;

}
