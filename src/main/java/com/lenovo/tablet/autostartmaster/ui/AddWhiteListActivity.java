package com.lenovo.tablet.autostartmaster.ui;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.lenovo.tablet.autostartmaster.library.model.ControllableApp;
import com.lenovo.tablet.autostartmaster.library.model.ControllableLists;
import com.lenovo.tablet.autostartmaster.library.task.AppListLoader;
import com.lenovo.tablet.autostartmaster.ui.adapter.AddWhiteListAdapter;
import com.lenovo.tablet.common.ui.BaseToolbarActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the apps of one start type that are not whitelisted; each can be added. Search filters
 * this same list.
 */
public class AddWhiteListActivity extends BaseToolbarActivity implements AppListLoader.Callback {

    int tabType;

    AddWhiteListAdapter adapter;

    /**
     * Holds the full unfiltered list. The add listener trims it, and search reads it.
     */
    List<ControllableApp> items = new ArrayList<>();

    /**
     * Created on the first add and reused for every later one.
     */
    Toast toast;

    private AppListLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_start_add_white_list);
        tabType = getIntent().getIntExtra(StartupActivity.EXTRA_TYPE, 0);
        setTitle(tabType == 1 ? R.string.activity_title_add_asso_white_list : R.string.activity_title_add_auto_white_list);
        setEmptyContent(getDrawable(R.drawable.ic_autostart_empty), getString(R.string.autostart_no_app_list_text));
        initToolbar();

        RecyclerView rv = findViewById(R.id.rv_add_white_list);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv.setLayoutManager(llm);
        rv.addItemDecoration(new DividerItemDecoration(this, llm.getOrientation()));
        adapter = new AddWhiteListAdapter();
        adapter.setListener(new AppAddedListener(this));
        rv.setAdapter(adapter);

        loader = new AppListLoader(getLoaderManager(), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isLoading()) {
            setLoading(true);
        }
        loader.reload();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_auto_start_add_white_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_auto_start_search) {
            // Hidden while the search view is open; ToolbarSetupListener shows it again.
            item.setVisible(false);
            setupSearchView(new SearchTextWatcher(this), new ToolbarSetupListener(this, item));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onAppListLoaded(ControllableLists lists) {
        setLoading(false);
        // A copy, because the loader refills the shared lists on its own thread.
        items = new ArrayList<>(tabType == 1 ? lists.getAssocAllList() : lists.getAutoAllList());
        adapter.updateApps(items, tabType);
        showEmptyState(items.isEmpty());
    }

    /**
     * Also called when search closes, to restore the back icon and close handler.
     */
    final void initToolbar() {
        toolbar.setNavigationIcon(com.lenovo.tablet.common.ui.R.drawable.ic_topbar_back_white);
        toolbar.setNavigationOnClickListener(new ActivityFinishClickListener(this));
    }
}
