/*
 * Shows one start type's whitelist. The type comes from the intent extra, and each resume reloads
 * the lists through AppListLoader. onAppListLoaded copies that type's forced list into items,
 * writes its size to the count view and hands it to WhiteListAdapter, whose removals go to
 * WhiteListChangeListener. The menu opens AddWhiteListActivity with the same type, and returning
 * from it triggers a fresh load through onResume.
 */
package com.lenovo.tablet.autostartmaster.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.tablet.autostartmaster.library.model.ControllableApp;
import com.lenovo.tablet.autostartmaster.library.model.ControllableLists;
import com.lenovo.tablet.autostartmaster.library.task.AppListLoader;
import com.lenovo.tablet.autostartmaster.ui.adapter.WhiteListAdapter;
import com.lenovo.tablet.common.ui.BaseToolbarActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The whitelisted apps of one start type, each of which can be removed. The add action opens
 * AddWhiteListActivity.
 */
public class WhiteListActivity extends BaseToolbarActivity implements AppListLoader.Callback {

    Toast toast;

    /**
     * Shows how many apps are whitelisted, set from the loaded list's size.
     */
    TextView countView;

    // The adapter removes rows from this same list.
    List<ControllableApp> items = new ArrayList<>();

    private int type;

    private WhiteListAdapter adapter;

    private AppListLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_start_white_list);
        // A missing extra gives 0, auto start; only 1 selects the associated-start lists here and
        // in the title.
        type = getIntent().getIntExtra(StartupActivity.EXTRA_TYPE, 0);
        setTitle(type == 1 ? R.string.activity_title_asso_white_list : R.string.activity_title_auto_white_list);
        setEmptyContent(getDrawable(R.drawable.ic_autostart_empty), getString(R.string.autostart_no_white_list_text));

        toolbar.setNavigationIcon(com.lenovo.tablet.common.ui.R.drawable.ic_topbar_back_white);
        toolbar.setNavigationOnClickListener(new WhiteListFinishClickListener(this));

        countView = findViewById(R.id.tv_white_list_count);

        RecyclerView rv = findViewById(R.id.rv_white_list);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv.setLayoutManager(llm);
        rv.addItemDecoration(new DividerItemDecoration(this, llm.getOrientation()));
        adapter = new WhiteListAdapter();
        // The listener gets the activity, so a removal can act on this screen's fields and empty
        // state.
        adapter.setListener(new WhiteListChangeListener(this));
        rv.setAdapter(adapter);

        loader = new AppListLoader(getLoaderManager(), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setLoading(true) is called only when not already loading, but the reload runs on every
        // resume, so apps added in AddWhiteListActivity appear on return.
        if (!isLoading()) {
            setLoading(true);
        }
        loader.reload();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_auto_start_white_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_auto_start_add_white_list) {
            // Passes the same type, so the add screen lists apps of the start type shown here.
            startActivity(new Intent(this, AddWhiteListActivity.class).putExtra(StartupActivity.EXTRA_TYPE, type));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onAppListLoaded(ControllableLists lists) {
        setLoading(false);
        // A copy, because the loader refills the shared lists on its own thread.
        items = new ArrayList<>(type == 1 ? lists.getAssocForcedList() : lists.getAutoForcedList());
        // The count reflects the list as loaded, for example 3 whitelisted apps show "3".
        countView.setText(String.valueOf(items.size()));
        adapter.updateApps(items, type);
        // An empty list goes through initDefaultView, the same path used when the last app is
        // removed. Otherwise the empty state from an earlier load is hidden.
        if (items.isEmpty()) {
            initDefaultView();
        } else {
            showEmptyState(false);
        }
    }

    /**
     * Shows the empty state, once the list is loaded empty or its last app is removed.
     */
    void initDefaultView() {
        showEmptyState(true);
    }
}
