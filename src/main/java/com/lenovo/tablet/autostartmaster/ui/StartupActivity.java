package com.lenovo.tablet.autostartmaster.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;

import com.lenovo.tablet.autostartmaster.library.model.ControllableApp;
import com.lenovo.tablet.autostartmaster.library.model.ControllableLists;
import com.lenovo.tablet.autostartmaster.library.task.AppListLoader;
import com.lenovo.tablet.autostartmaster.ui.adapter.StartupAdapter;
import com.lenovo.tablet.common.ui.BaseToolbarActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The controllable apps of one start type with their state; each can be disabled, or all at once.
 * The menu opens the type's whitelist.
 */
public class StartupActivity extends BaseToolbarActivity implements AppListLoader.Callback {

    /**
     * Intent extra with the start type: 0 auto start (the default), 1 associated start. The
     * whitelist screens take it too.
     */
    static final String EXTRA_TYPE = "type";

    int type;

    List<ControllableApp> items = new ArrayList<>();

    StartupAdapter adapter;

    private AppListLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_start_startup);
        type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        setTitle(type == 1 ? R.string.activity_title_asso_startup : R.string.activity_title_auto_startup);
        setEmptyContent(getDrawable(R.drawable.ic_autostart_empty), getString(type == 1
                ? R.string.assostart_list_empty_text : R.string.autostart_list_empty_text));

        toolbar.setNavigationIcon(com.lenovo.tablet.common.ui.R.drawable.ic_topbar_back_white);
        toolbar.setNavigationOnClickListener(new StartupFinishClickListener(this));

        RecyclerView rv = findViewById(R.id.rv_startup);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv.setLayoutManager(llm);
        rv.addItemDecoration(new DividerItemDecoration(this, llm.getOrientation()));
        adapter = new StartupAdapter();
        rv.setAdapter(adapter);

        Button disableAll = findViewById(R.id.btn_disable_all);
        disableAll.setText(type == 1 ? R.string.btn_text_disable_all_assoc : R.string.btn_text_disable_all_atuo);
        disableAll.setOnClickListener(new DisableAllClickListener(this));

        loader = new AppListLoader(getLoaderManager(), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so apps moved in or out of the whitelist show up here.
        if (!isLoading()) {
            setLoading(true);
        }
        loader.reload();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_auto_start_startup, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_auto_start_white_list) {
            startActivity(new Intent(this, WhiteListActivity.class).putExtra(EXTRA_TYPE, type));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onAppListLoaded(ControllableLists lists) {
        setLoading(false);
        // A copy, because the loader refills the shared lists on its own thread.
        items = new ArrayList<>(type == 1 ? lists.getAssocList() : lists.getAutoList());
        adapter.updateApps(items, type);
        showEmptyState(items.isEmpty());
    }
}
