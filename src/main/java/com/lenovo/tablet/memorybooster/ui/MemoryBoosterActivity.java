/*
 * Main memory-boost screen. onCreate binds the views, gives the app list adapter a selection
 * listener and a whitelist callback, creates the MemoryBoosterManager shared by the clean button
 * and the scan callback, and then starts a scan. refreshCleanInfo turns the adapter's selection
 * totals into the summary text and the release button. startTimer and cancelTimer manage a
 * java.util.Timer that runs AutoHideTimerTask together with a flag on the snackbar view. onStop
 * always cancels the timer and clears that flag.
 */
package com.lenovo.tablet.memorybooster.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.tablet.common.library.TabletMasterApplication;
import com.lenovo.tablet.common.library.util.AutoCleanPrefs;
import com.lenovo.tablet.common.library.util.FileSize;
import com.lenovo.tablet.common.ui.BaseToolbarActivity;
import com.lenovo.tablet.common.ui.SphereProgress;
import com.lenovo.tablet.common.ui.widget.CustomFontsTextView;
import com.lenovo.tablet.memorybooster.library.MemoryBoosterManager;
import com.lenovo.tablet.memorybooster.library.model.AppMemoryInfo;
import com.lenovo.tablet.memorybooster.ui.adapter.AppMemoryAdapter;
import com.lenovo.tablet.memorybooster.ui.widget.CustomView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MemoryBoosterActivity extends BaseToolbarActivity {

    CustomFontsTextView usageText;

    TextView usageUnitText;

    CustomFontsTextView percentText;

    TextView introText;

    Button releaseButton;

    /**
     * Starts with no app and stays null until set elsewhere.
     */
    AppMemoryInfo whitelistedApp = null;

    ListView appListView;

    AppMemoryAdapter adapter;

    MemoryBoosterManager manager;

    TextView memorySizeText;

    TextView noCleanText;

    TextView scanningText;

    TextView snackbarText;

    Button snackbarButton;

    RelativeLayout snackbarLayout;

    RelativeLayout appListLayout;

    CheckBox selectCheckBox;

    View divider;

    CustomView snackbarView;

    SphereProgress sphereProgress;

    long releasedSize = 0;

    /**
     * Delay of 2000 ms, i.e. 2 seconds.
     */
    long delayMs = 2 * 1000;

    /**
     * 2 * 1000 * 1000 = 2,000,000 ms, i.e. 2000 seconds.
     */
    long periodMs = 2 * 1000 * 1000;

    Timer timer = null;

    TimerTask timerTask = null;

    /**
     * True from the moment startTimer creates a task until cancelTimer drops it.
     */
    boolean timerActive = false;

    /**
     * Static and bound to the main looper, so its messages are handled on the UI thread whichever
     * thread sends them, including the Timer's own background thread.
     */
    static final Handler handler = new Handler(Looper.getMainLooper(), new CustomViewMessageHandler());

    /**
     * Both references are nulled because a cancelled Timer or TimerTask cannot be scheduled again;
     * the next startTimer then builds fresh ones.
     */
    final void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerActive = false;
            timerTask = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memory_booster);
        sphereProgress = (SphereProgress) findViewById(R.id.memory_sphere_progress);
        usageText = (CustomFontsTextView) findViewById(R.id.pie_memory_usage);
        usageUnitText = (TextView) findViewById(R.id.pie_item_usage_unit);
        percentText = (CustomFontsTextView) findViewById(R.id.pie_memory_percent);
        introText = (TextView) findViewById(R.id.pie_memory_intro);
        memorySizeText = (TextView) findViewById(R.id.tv_mem_size);
        noCleanText = (TextView) findViewById(R.id.tv_no_application_clean);
        selectCheckBox = (CheckBox) findViewById(R.id.select_checkbox);
        divider = findViewById(R.id.view_liner);
        scanningText = (TextView) findViewById(R.id.tv_scanning);
        appListLayout = (RelativeLayout) findViewById(R.id.rl_app_list);
        releaseButton = (Button) findViewById(R.id.btn_release_memory);
        snackbarText = (TextView) findViewById(R.id.tv_snackbar);
        snackbarButton = (Button) findViewById(R.id.btn_snackbar);
        snackbarLayout = (RelativeLayout) findViewById(R.id.rl_snackbar_tips);
        snackbarView = new CustomView(getApplicationContext(), snackbarLayout, snackbarButton);
        appListView = (ListView) findViewById(R.id.lv_app_list);
        // The adapter gets the application context, and its selection listener calls back into
        // this activity.
        adapter = new AppMemoryAdapter(
                getApplicationContext(), new AppSelectionListener(this));
        adapter.setListener(new AppWhitelistedCallback(this));
        appListView.setAdapter(adapter);

        setTitle(R.string.memory_booster_name_text);
        toolbar.setNavigationIcon(com.lenovo.tablet.common.ui.R.drawable.icon_topbar_back_black);

        toolbar.setNavigationOnClickListener(
                new MemoryBoosterCloseListener(this));

        // The manager is created before the clean button and scan listeners because both receive
        // it.
        manager = new MemoryBoosterManager(TabletMasterApplication.getInstance());

        selectCheckBox.setOnCheckedChangeListener(
                new SelectAllCheckedListener(this));
        releaseButton.setOnClickListener(
                new CleanButtonClickListener(this, manager));
        // A replayed scan reports at once, so it starts after the listeners are set.
        manager.scan(
                new MemoryScanCallback(this, manager));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_memory_booster, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_more) {
            // The preference is read each time the menu opens, so the first entry shows the
            // current auto-clean state; the whitelist screen entry follows it.
            boolean isOn = AutoCleanPrefs.isAutoCleanMemoryEnabled(this);
            List<String> strings = new ArrayList<>();
            strings.add(isOn ? getString(R.string.membooster_auto_clean_on) :
                    getString(R.string.membooster_auto_clean_off));
            strings.add(getString(R.string.membooster_white_list_activity_title));
            showPopupMenu(strings, new MenuItemSelectedListener(this));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops timer ticks while the screen is not visible and clears the snackbar's stop flag
        // for the next start.
        cancelTimer();
        snackbarView.setStopTimerFlag(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // Updates the summary text and the release button from the current selection.
    void refreshCleanInfo() {
        // When the snackbar flag is set, any pending timer is cancelled before the totals are
        // rebuilt.
        if (snackbarView.getStopTimerFlag()) {
            cancelTimer();
        }
        adapter.reset();
        adapter.computeSelectedTotals();
        long selectedSize = adapter.getTotalSize();
        FileSize size = FileSize.format(selectedSize);
        // A count of 0 or 1 uses the singular string; e.g. 3 selected apps use the plural form.
        if (adapter.getSelectedCount() <= 1) {
            memorySizeText.setText(Html.fromHtml(getString(R.string.can_clean_application,
                    String.valueOf(adapter.getSelectedCount()), size.value, size.unit), Html.FROM_HTML_MODE_LEGACY));
        } else {
            memorySizeText.setText(Html.fromHtml(getString(R.string.can_clean_applications,
                    String.valueOf(adapter.getSelectedCount()), size.value, size.unit), Html.FROM_HTML_MODE_LEGACY));
        }
        // A positive size shows the size on the button and returns early, so the gray, disabled
        // styling below is applied only when nothing is selected.
        if (selectedSize > 0) {
            releaseButton.setText(String.format(getString(R.string.btn_release_mem_text),
                    getString(R.string.one_key_del_memory), size.value, size.unit));
            return;
        }
        releaseButton.setText(String.format(getString(R.string.memory_item_size),
                getString(R.string.one_key_del_memory), getString(R.string.one_key_txt_memory)));
        releaseButton.setTextColor(getColor(R.color.clean_button_text_color_gray));
        releaseButton.setEnabled(false);
    }

    /**
     * Delay and period are in milliseconds. Only a missing timer or task is created, and
     * timerActive is set only when a new task is made.
     */
    void startTimer(long delay, long period) {
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new AutoHideTimerTask(this);
            timerActive = true;
        }
        if (timer != null && timerTask != null) {
            timer.schedule(timerTask, delay, period);
        }
    }

}
