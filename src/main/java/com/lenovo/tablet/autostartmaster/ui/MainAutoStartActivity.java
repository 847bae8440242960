package com.lenovo.tablet.autostartmaster.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.lenovo.tablet.autostartmaster.library.model.MainAutoStartInfos;
import com.lenovo.tablet.autostartmaster.library.task.AutoStartInfoLoader;
import com.lenovo.tablet.autostartmaster.ui.view.ValueView;
import com.lenovo.tablet.common.ui.BaseToolbarActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Summary of both start types: allowed out of controllable apps, the last blocked starts in a
 * rotating line, and the way into each type's startup list.
 */
public class MainAutoStartActivity extends BaseToolbarActivity implements AutoStartInfoLoader.Callback {

    /**
     * Seconds between two lines of the recent-events ticker.
     */
    private static final long TICK_SECONDS = 3;

    // Cancelled by MainLoadCallback once an update completes.
    ProgressDialog progressDialog;

    // True between onResume and onPause, so the ticker only turns while the screen shows.
    boolean visible;

    List<String> titles = new ArrayList<>();

    int tickCount;

    TextSwitcher recentStatesSwitcher;

    private ValueView autoEnabledView;
    private ValueView autoCountView;
    private ValueView assocEnabledView;
    private ValueView assocCountView;
    private TextView autoDescription;
    private TextView assocDescription;

    private AutoStartInfoLoader infoLoader;

    private ScheduledExecutorService ticker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_start_main);
        setTitle(R.string.auto_start_master_name_text);

        toolbar.setNavigationIcon(com.lenovo.tablet.common.ui.R.drawable.ic_topbar_back_white);
        toolbar.setNavigationOnClickListener(new MainFinishClickListener(this));

        recentStatesSwitcher = findViewById(R.id.ts_recent_states);
        recentStatesSwitcher.setFactory(new NewsTextViewFactory(this));

        autoEnabledView = findViewById(R.id.vv_auto_enabled);
        autoCountView = findViewById(R.id.vv_auto_count);
        assocEnabledView = findViewById(R.id.vv_asso_enabled);
        assocCountView = findViewById(R.id.vv_asso_count);
        autoDescription = findViewById(R.id.tv_auto_description);
        assocDescription = findViewById(R.id.tv_asso_description);

        findViewById(R.id.ly_auto_startup).setOnClickListener(new StartupEntryClickListener(this, 0));
        findViewById(R.id.ly_asso_startup).setOnClickListener(new StartupEntryClickListener(this, 1));

        infoLoader = new AutoStartInfoLoader(getLoaderManager(), this);

        ticker = Executors.newSingleThreadScheduledExecutor();
        ticker.scheduleAtFixedRate(new NewsTickerRunnable(this), TICK_SECONDS, TICK_SECONDS, TimeUnit.SECONDS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        visible = true;
        // Reloads on every resume so the counts follow changes made in the startup lists.
        infoLoader.reload();
    }

    @Override
    protected void onPause() {
        super.onPause();
        visible = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ticker.shutdownNow();
    }

    @Override
    public final void onInfoLoaded(MainAutoStartInfos infos) {
        autoEnabledView.animateValue(infos.getAutoEnabledCount(), 0);
        autoCountView.animateValue(infos.getAutoCount(), 0);
        assocEnabledView.animateValue(infos.getAssocEnabledCount(), 0);
        assocCountView.animateValue(infos.getAssocCount(), 0);
        autoDescription.setText(infos.getAutoEnabledCount() > 0
                ? R.string.text_auto_startup_enabled_description
                : R.string.text_auto_startup_disabled_description);
        assocDescription.setText(infos.getAssocEnabledCount() > 0
                ? R.string.text_auto_startup_enabled_description
                : R.string.text_auto_startup_disabled_description);

        // A copy, because the loader refills the shared list on its own thread.
        titles = new ArrayList<>(infos.getRecentStates());
        initRecentStatesTitle();
    }

    /**
     * Starts the ticker's cycle again from the newest line.
     */
    void initRecentStatesTitle() {
        tickCount = 0;
        recentStatesSwitcher.setText(titles.isEmpty() ? "" : titles.get(0));
    }
}
