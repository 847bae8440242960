package com.lenovo.tablet.permissionmaster.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lenovo.tablet.common.ui.BaseToolbarActivity;
import com.lenovo.tablet.permissionmaster.library.AppPermissionLoader;
import com.lenovo.tablet.permissionmaster.library.PermissionListLoader;
import com.lenovo.tablet.permissionmaster.library.model.PermissionEntry;
import com.lenovo.tablet.permissionmaster.library.model.PermissionItem;
import com.lenovo.tablet.permissionmaster.ui.adapter.AppListAdapter;
import com.lenovo.tablet.permissionmaster.ui.adapter.PermissionListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Two tabs over one screen: the dangerous permission groups with how many apps have each granted
 * out of how many request it, and the apps with their dangerous and normal permission counts.
 * Both loaders share the activity's LoaderManager (ids 0 and 1).
 */
public class PermissionListActivity extends BaseToolbarActivity {

    private View permissionPage;
    private View appPage;
    private View noPermissionsText;
    private View noAppsText;

    private final PermissionListAdapter permissionAdapter = new PermissionListAdapter();
    private final AppListAdapter appAdapter = new AppListAdapter();

    private PermissionListLoader permissionLoader;
    private AppPermissionLoader appLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_list);

        setTitle(R.string.permission_master_name_text);
        toolbar.setNavigationIcon(com.lenovo.tablet.common.ui.R.drawable.ic_topbar_back_white);
        toolbar.setNavigationOnClickListener(new PermissionListCloseListener(this));

        TabLayout tabs = findViewById(R.id.tl_permission_tabs);
        tabs.addTab(tabs.newTab().setText(
                com.lenovo.tablet.permissionmaster.library.R.string.tab_sort_by_permission));
        tabs.addTab(tabs.newTab().setText(
                com.lenovo.tablet.permissionmaster.library.R.string.tab_sort_by_app));
        tabs.addOnTabSelectedListener(new PermissionTabSelectedListener(this));

        permissionPage = findViewById(R.id.ly_sort_by_permission);
        appPage = findViewById(R.id.ly_sort_by_app);
        noPermissionsText = findViewById(R.id.tv_no_permissions);
        noAppsText = findViewById(R.id.tv_no_apps);
        setupList(findViewById(R.id.rv_permission_list), permissionAdapter);
        setupList(findViewById(R.id.rv_app_list), appAdapter);

        permissionLoader = new PermissionListLoader(getLoaderManager(),
                new PermissionListResultListener(this));
        appLoader = new AppPermissionLoader(getLoaderManager(), new AppListResultListener(this));
    }

    private void setupList(RecyclerView rv, RecyclerView.Adapter adapter) {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv.setLayoutManager(llm);
        rv.addItemDecoration(new DividerItemDecoration(this, llm.getOrientation()));
        rv.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Grants may have changed in the system settings while the screen was away.
        permissionLoader.reload();
        appLoader.reload();
    }

    /**
     * Position 0 shows the list by permission, 1 the list by app.
     */
    final void showPage(int position) {
        permissionPage.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        appPage.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
    }

    final void showPermissions(List<PermissionEntry> permList) {
        // The loader refills the same list on each result, so the adapter gets a copy.
        permissionAdapter.setItems(new ArrayList<>(permList));
        noPermissionsText.setVisibility(permList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    final void showApps(List<PermissionItem> appList) {
        appAdapter.setItems(new ArrayList<>(appList));
        noAppsText.setVisibility(appList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
