/*
 * Hosts the main dashboard. It binds the sphere progress, the texts and four function bars, and
 * routes their clicks to small listener classes. Each onResume builds a new app list and scanner
 * and starts a scan. ScanListener and CleanListener write the package-private fields directly and
 * call the helper methods, which move display work onto the main thread through RxJava. Usage
 * percents reach PercentConsumer through the application event bus, and onPause cancels a running
 * scan or optimize.
 */
package com.lenovo.tablet.master;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.tablet.common.library.TabletMasterApplication;
import com.lenovo.tablet.common.ui.BaseToolbarActivity;
import com.lenovo.tablet.common.ui.SphereProgress;
import com.lenovo.tablet.common.ui.widget.CustomFontsTextView;
import com.lenovo.tablet.memorybooster.library.MemoryBoosterManager;
import com.lenovo.tablet.memorybooster.library.model.AppMemoryList;

import java.util.concurrent.TimeUnit;

public class MainActivity extends BaseToolbarActivity {
    /**
     * 值
     */
    int cleanupPercent, releasePercent;

    /**
     * 组件
     */
    ViewGroup dashboardParent;

    ViewGroup memoryBoosterBar;

    ViewGroup junkCleanerBar;

    ViewGroup autoStartBar;

    ViewGroup permissionBar;

    /**
     * Holds the event bus subscription so that onDestroy can end it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    SphereProgress sphereProgress;

    CustomFontsTextView percentText;
    TextView deviceStatusText;
    TextView titleText;
    TextView percentSignText;
    TextView canCleanupAppText;
    TextView lastCleanupTimeText;
    TextView memoryBoosterTitle;
    TextView autoStartTitle;
    TextView junkCleanerTitle;
    TextView permissionTitle;

    Button oneStepCleanupButton;

    ImageButton memoryBoosterButton;

    ImageButton junkCleanerButton;

    ImageButton autoStartButton;

    ImageButton permissionButton;

    ImageView smoothImage;
    /**
     * 清理对象
     */
    AppMemoryList cleanItems;

    /**
     * Memory freed during the current optimize run. CleanListener resets it in onStarted and
     * adds to it in onAppMemoryUpdated.
     */
    long accumulatedSize;

    /**
     * Created in onResume, so it is null until the first resume.
     */
    MemoryBoosterManager scanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        showCenterTitle();

        // Subscribed before the views are found, but observeOn posts each value to the main
        // thread, so none is handled before onCreate returns.
        disposables.add(TabletMasterApplication.getInstance().getEventBus().toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PercentConsumer(this)));

        dashboardParent = findViewById(R.id.dashboard_parent);
        sphereProgress = findViewById(R.id.dashboard);
        // init runs here, before PercentConsumer can call reset or setValue.
        sphereProgress.init();
        percentText = findViewById(R.id.txt_dashboard_percent);
        deviceStatusText = findViewById(R.id.txt_dashboard_device_statue);
        titleText = findViewById(R.id.txt_dashboard_title);
        percentSignText = findViewById(R.id.txt_percent_sign);
        smoothImage = findViewById(R.id.img_smooth);
        canCleanupAppText = findViewById(R.id.txt_can_cleanup_app);
        lastCleanupTimeText = findViewById(R.id.txt_lasted_cleanup_time);
        memoryBoosterTitle = findViewById(R.id.txt_title_function_bar_memory_booster);
        autoStartTitle = findViewById(R.id.txt_title_function_bar_auto_start_master);
        junkCleanerTitle = findViewById(R.id.txt_title_function_bar_junk_cleaner);
        permissionTitle = findViewById(R.id.txt_title_function_bar_permission_master);
        oneStepCleanupButton = findViewById(R.id.btn_one_step_cleanup);
        memoryBoosterButton = findViewById(R.id.imgBtn_function_bar_memory_booster);
        junkCleanerButton = findViewById(R.id.imgBtn_function_bar_junk_cleaner);
        autoStartButton = findViewById(R.id.imgBtn_function_bar_auto_start_master);
        permissionButton = findViewById(R.id.imgBtn_function_bar_permission_master);
        memoryBoosterBar = findViewById(R.id.viewGroup_function_bar_memory_booster);
        junkCleanerBar = findViewById(R.id.viewGroup_function_bar_junk_cleaner);
        autoStartBar = findViewById(R.id.viewGroup_function_bar_auto_start_master);
        permissionBar = findViewById(R.id.viewGroup_function_bar_permission_master);

        // Each bar and its icon button get separate listener instances that open the same screen.
        dashboardParent.setOnClickListener(new DashboardClickListener(this));
        memoryBoosterBar.setOnClickListener(new MemoryBoosterBarListener(this));
        junkCleanerBar.setOnClickListener(new JunkCleanerBarListener(this));
        autoStartBar.setOnClickListener(new AutoStartBarListener(this));
        permissionBar.setOnClickListener(new PermissionBarListener(this));
        memoryBoosterButton.setOnClickListener(new MemoryBoosterButtonListener(this));
        junkCleanerButton.setOnClickListener(new JunkCleanerButtonListener(this));
        autoStartButton.setOnClickListener(new AutoStartButtonListener(this));
        permissionButton.setOnClickListener(new PermissionButtonListener(this));
        oneStepCleanupButton.setOnClickListener(new CleanupButtonListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        //初始化清理对象
        cleanItems = new AppMemoryList();
        //初始化进程扫描程序
        scanner = new MemoryBoosterManager(TabletMasterApplication.getInstance());
        // Results arrive through ScanListener, which disables the buttons when the scan starts and
        // re-enables them when it finishes.
        scanner.scan(new ScanListener(this));
    }

    @Override
    protected void onPause() {
        // Cancels only work that is still running. The next onResume starts a fresh scan.
        if (scanner.isScanning() || scanner.isOptimizing()) {
            scanner.cancel();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Ends the event bus subscription so that PercentConsumer stops updating this activity.
        disposables.dispose();
        super.onDestroy();
    }

    // Restores the dashboard after a two-second delay
    final void restoreDashboardLater() {
        // When the timer fires on the main thread, RefreshObserver restores the percent view and
        // re-enables the buttons.
        Observable.timer(2, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RefreshObserver(this));
    }

    void setButtonsEnabled(boolean isEnable) {
        // Wrapping the flag in Observable.just and observing on the main thread lets scanner
        // callbacks change views from any thread. ButtonsEnabledObserver runs later, not during
        // this call.
        Observable.just(isEnable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ButtonsEnabledObserver(this));
    }

    void showCleanedSize(long size) {
        // MemorySizeObserver writes the size into canCleanupAppText, the same view that the scan
        // summary uses.
        Observable.just(size).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MemorySizeObserver(this));
    }

    void showLastCleanupTime(long time) {
        // LastCleanupObserver turns the value into a date-time, or into the never-optimized text
        // for zero or less.
        Observable.just(time).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LastCleanupObserver(this));
    }
}
