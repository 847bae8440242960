/*
 * Drives the junk cleaner's main screen: on a resume while scanState is IDLE it checks the two
 * external-storage permissions and either shows a request button or starts a full scan through
 * JunkCleanerManagerSingleton with scanListener. onStartScanning, onUpdateScanningStatus and
 * onScanFinish update the pie labels, the category tiles and the deep-clean button on the main
 * thread, and scanState records which stage was reached. On later resumes a finished scan is
 * replayed from scanCache instead of scanning again, and updateCategoryFractions turns the cached
 * per-type sizes into pie slices posted through handler. onDestroy cancels pending tasks, clears
 * the cache and cancels the scan.
 */
package com.lenovo.tablet.cleaner.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.provider.Settings;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.lenovo.tablet.cleaner.library.JunkCleanerManagerSingleton;
import com.lenovo.tablet.cleaner.library.callback.JunkCleanCallback;
import com.lenovo.tablet.cleaner.ui.adpater.JunkCategoryAdapter;
import com.lenovo.tablet.cleaner.ui.cache.JunkScanCache;
import com.lenovo.tablet.cleaner.ui.cache.JunkScanCacheRegistry;
import com.lenovo.tablet.cleaner.ui.junk.JunkCategoryItem;
import com.lenovo.tablet.cleaner.ui.junk.JunkType;
import com.lenovo.tablet.common.library.TabletMasterApplication;
import com.lenovo.tablet.common.library.log.TmaLog;
import com.lenovo.tablet.common.library.util.AutoCleanPrefs;
import com.lenovo.tablet.common.library.util.FileSize;
import com.lenovo.tablet.common.library.util.TaskManager;
import com.lenovo.tablet.common.library.util.ThreadUtils;
import com.lenovo.tablet.common.ui.BaseToolbarActivity;
import com.lenovo.tablet.common.ui.PieProgress;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class JunkCleanerMainActivity extends BaseToolbarActivity {

    private RecyclerView junkRecyclerView;

    /**
     * Holds background tasks tied to this screen; onDestroy cancels all of them.
     */
    private TaskManager lifecycleHelper = TaskManager.newInstance();

    /**
     * Switches the screen to its finished state: shows the deep-clean button, makes the pie
     * clickable, hides the scanning label, writes the total and lets the tiles be selected. The
     * listeners are set even after destruction, but the view text changes are skipped then.
     * scanState becomes SCAN_FINISHED in both cases, so a later resume replays results from
     * scanCache. Only the value part of the total is written here; the unit label is set by
     * onUpdateScanningStatus.
     */
    @MainThread
    void onScanFinish(long totalJunkSize) {
        ThreadUtils.assertMainThread("onScanFinish");
        TmaLog.info("JC, onScanFinish");
        TextView v = (TextView) findViewById(R.id.btn_deep_clean);
        v.setVisibility(View.VISIBLE);
        v.setText(R.string.junk_cleaner_deep_clean);
        v.setOnClickListener(new CacheCleanClickListener(this));

        findViewById(R.id.pie_progress).setOnClickListener(new JunkMainCacheClickListener(this));

        if(!isDestroyed()){
            TextView tv = (TextView) findViewById(R.id.tv_scanning);
            tv.setVisibility(View.INVISIBLE);

            tv = (TextView) findViewById(R.id.pie_item_usage);
            FileSize fileSize = FileSize.format(totalJunkSize);
            tv.setText(fileSize.value);

            categoryAdapter.setSelectable(true);
            categoryAdapter.notifyDataSetChanged();
        }
        scanState = ScanState.SCAN_FINISHED;
    }

    /**
     * Applies one progress step. junkSizeSum becomes the stats text of the tile for junkType, with
     * value and unit joined. displayString, when non-null, fills the scanning label. totalJunkSize
     * feeds the pie labels. If FileSize gave value "1.2" and unit "GB" against a capacity of "32"
     * and "GB", the last label reads "1.2GB / 32GB".
     */
    @MainThread
    final void onUpdateScanningStatus(JunkType junkType, long junkSizeSum, long totalJunkSize, @Nullable String displayString) {
        // Calls that arrive after destruction leave the views alone.
        if (isDestroyed()) {
            return;
        }
        ThreadUtils.assertMainThread("onUpdateScanningStatus");

        // A null result means no tile exists for this type, and then only the labels below change.
        final JunkCategoryItem updatedCategory = categoryAdapter.findCategory(junkType);
        if(null != updatedCategory){
            final FileSize fileSize = FileSize.format(junkSizeSum);
            updatedCategory.setStats(fileSize.value + fileSize.unit);
            categoryAdapter.notifyDataSetChanged();
        }

        if(null != displayString) {
            TextView tv = (TextView) findViewById(R.id.tv_scanning);
            tv.setText(getString(R.string.junk_cleaner_main_cleaning, displayString));
            tv.setVisibility(View.VISIBLE);
        }



        FileSize fileSize = FileSize.format(totalJunkSize);
        TextView tv = (TextView) findViewById(R.id.pie_item_usage);
        tv.setText(fileSize.value);
        tv = (TextView) findViewById(R.id.pie_item_usage_unit);
        tv.setText(fileSize.unit);

        tv = (TextView) findViewById(R.id.pie_item_percent);
        tv.setText(String.format("%s%s / %s%s",
                fileSize.value, fileSize.unit, storageStats.totalCapacity.value, storageStats.totalCapacity.unit));
    }

    /**
     * Holds one tile per category built in onCreate; its selectable flag is off while scanning or
     * without permission, and on after a finished scan.
     */
    JunkCategoryAdapter categoryAdapter;

    String scanningPath;

    public final void setScanningPath(String path){
        this.scanningPath = path;
    }


    /**
     * Stage of the scan for this activity instance; onResume uses it to choose between doing
     * nothing, replaying cached results, or starting the permission check and scan.
     */
    enum ScanState {SCANNING, SCAN_FINISHED, IDLE};

    /**
     * Registered under the class name plus the creation time, so two instances of this activity
     * get different keys; it is cleared in onDestroy.
     */
    JunkScanCache scanCache = JunkScanCacheRegistry.createCache(JunkCleanerMainActivity.class.getSimpleName() + "@" + System.currentTimeMillis());


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created on the main thread here, before initUsageViews and updateCategoryFractions post to
        // it.
        handler = new Handler();
        setContentView(R.layout.activity_junk_cleaner_main);

        setTitle(R.string.junk_cleaner_name_text);
        toolbar.setNavigationIcon(com.lenovo.tablet.common.ui.R.drawable.icon_topbar_back_black);
        toolbar.setNavigationOnClickListener(new JunkMainCloseListener(this));

        pieProgress = (PieProgress) findViewById(R.id.pie_progress);

        junkRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_junk_items);
        junkRecyclerView.setHasFixedSize(true);
        // The span count equals the number of JunkType constants, so each tile takes one column
        // and the tiles share a row.
        junkRecyclerView.setLayoutManager(new GridLayoutManager(this, JunkType.values().length));

        // Every tile starts with the "none" usage text until onUpdateScanningStatus replaces it
        // with a scanned size.
        JunkCategoryItem cacheItem = JunkCategoryItem.newBuilder().category(JunkType.CACHE).labelRes(R.string.junk_cleaner_category_cache).logoRes(R.drawable.junk_cleaner_main_category_cache).stats(getString(R.string.junk_cleaner_usage_none)).build();
        JunkCategoryItem apkItem = JunkCategoryItem.newBuilder().category(JunkType.PACKAGE).labelRes(R.string.junk_cleaner_category_apk).logoRes(R.drawable.junk_cleaner_main_category_apk).stats(getString(R.string.junk_cleaner_usage_none)).build();
        JunkCategoryItem mediaItem = JunkCategoryItem.newBuilder().category(JunkType.MM).labelRes(R.string.junk_cleaner_category_mm).logoRes(R.drawable.junk_cleaner_main_category_mm).stats(getString(R.string.junk_cleaner_usage_none)).build();
        List<JunkCategoryItem> initCategories = new ArrayList<>();
        initCategories.add(cacheItem);
        initCategories.add(apkItem);
        initCategories.add(mediaItem);
        categoryAdapter = new JunkCategoryAdapter(this, new JunkMainCategoryListener(this));
        junkRecyclerView.setAdapter(categoryAdapter);
        categoryAdapter.setCategories(initCategories);

        // Must stay after handler and pieProgress are set, because initUsageViews posts to the
        // handler.
        initUsageViews();
    }

    /**
     * Turns cached per-type sizes into pie fractions indexed by JunkType ordinal and posts them
     * for drawing. Example: sizes of 300, 100 and 0 bytes sum to 400 and give 0.75, 0.25 and 0.
     * When every size is 0, each type gets an equal share instead, which also avoids dividing by
     * zero.
     */
    final void updateCategoryFractions() {
        final float[] fractions = new float[JunkType.values().length];
        final long[] categorySizes = new long[JunkType.values().length];

        long junkSum = 0;
        for (JunkType junkType : JunkType.values()) {
            final long size = scanCache.getSize(junkType);
            categorySizes[junkType.ordinal()] = size;
            junkSum += size;
        }


        for (JunkType junkType : JunkType.values()) {
            if(junkSum == 0){
                fractions[junkType.ordinal()] = 1f / JunkType.values().length;
            }else {
                fractions[junkType.ordinal()] = (float) categorySizes[junkType.ordinal()] / junkSum;
            }
        }

        // handler was created on the main thread, so the chart update runs there whichever thread
        // calls this.
        handler.post(new JunkMainChartUpdateRunnable(this, fractions));

    }

    /**
     * Reads the total size of the external storage directory once, while the activity object is
     * built and before onCreate, so the capacity shown stays fixed for the life of the screen.
     */
    private final class StorageStats {
        private StatFs statFs;
        private FileSize totalCapacity;

        StorageStats() {
            statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            totalCapacity = FileSize.format(statFs.getTotalBytes());
        }
    }

    private StorageStats storageStats = new StorageStats();


    /**
     * It is cleared in a finally block in onRequestPermissionsResult, so it drops back to false
     * even if handling the result throws.
     */
    AtomicBoolean permissionRequestPending = new AtomicBoolean(false);

    /*
    Check if storage permissions are granted.
    If granted, start loading storage usage data.
    */
    private void loadStorageUsageStats() {

        // Called from onResume while scanState is IDLE. Without permission the state stays IDLE,
        // so the next resume checks again.
        TmaLog.info("JC loadStorageUsageStatsChecked");

        final String needsPermissions[] = getNecessaryPermissions();
        if(!isNecessaryPermissionGranted(needsPermissions)) {
            showPermissionRequest(needsPermissions);
            return;
        }

        doLoadOnPermissionGrantedByUser();
    }

    /**
     * Both external-storage permissions are required; if either is missing, the request UI is
     * shown.
     */
    private static String[] getNecessaryPermissions(){
        return new String[]{"android.permission.WRITE_EXTERNAL_STORAGE","android.permission.READ_EXTERNAL_STORAGE"};
    }

    /**
     * Resets the permission UI by hiding the button, clearing the notice and enabling the pie,
     * then starts a scan of all junk with scanListener. The second permission check is a guard: if
     * it fails, nothing is scanned and the UI stays reset.
     */
    private void doLoadOnPermissionGrantedByUser() {
        TmaLog.info("JC doLoadOnPermissionGrantedByUser");
        final TextView btnDeepClean = ((TextView) findViewById(R.id.btn_deep_clean));
        btnDeepClean.setVisibility(View.INVISIBLE);
        btnDeepClean.setText(R.string.junk_cleaner_deep_clean);

        final TextView permissionTv = (TextView) findViewById(R.id.tv_permission_not_granted);
        permissionTv.setText(null);
        permissionTv.setVisibility(View.INVISIBLE);

        pieProgress.setEnabled(true);

        TmaLog.errorFormat("JC", "loadStorageUsageStats");
        if(!isNecessaryPermissionGranted(getNecessaryPermissions())){
            TmaLog.debug("JC Try loadStorageUsageStats while isNecessaryPermissionGranted is false, please file a bug!");
            return;
        }
        JunkCleanerManagerSingleton.getInstance(TabletMasterApplication.getInstance()).scanAll(scanListener);
    }

    /**
     * Turns the deep-clean button into a request button whose listener gets the given permissions.
     * It also shows the not-granted notice and disables the pie and category selection.
     */
    private void showPermissionRequest(final String[] permissions) {
        TmaLog.info("JC onPermissionGrantedNeeded");
        final TextView permissionButton = (TextView) findViewById(R.id.btn_deep_clean);
        permissionButton.setVisibility(View.VISIBLE);
        permissionButton.setText(R.string.junk_cleaner_main_permission_request_now);
        permissionButton.setOnClickListener(new PermissionRequestClickListener(this, permissions));

        final TextView permissionTv = (TextView) findViewById(R.id.tv_permission_not_granted);
        permissionTv.setText(R.string.junk_cleaner_main_permission_not_granted);
        permissionTv.setVisibility(View.VISIBLE);

        pieProgress.setEnabled(false);

        this.categoryAdapter.setSelectable(false);
    }

    /*
    Return value false means ActivityNotFouncExcepton catched.
    */
    private static boolean launchAppSettings(Context context){
        try {
            // FLAG_ACTIVITY_NEW_TASK is needed because the caller passes the application context
            // rather than an activity.
            Intent i = new Intent();
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            final String packageName = context.getPackageName();
            // The package URI selects this app's own details page in system settings.
            i.setData(Uri.fromParts("package", packageName, null));
            context.startActivity(i);
            return true;
        }catch(ActivityNotFoundException e){
            TmaLog.warnFormat("JC ActivityNotFoundException at launchAppSettings %s", Log.getStackTraceString(e));
        }
        return false;
    }

    /*
    Callback of the storage permission request, called on the main thread.
    On denial the permission request UI is shown again; if the user chose never to be asked again,
    the app settings are opened as well.
    */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        TmaLog.info("JC onRequestPermissionsResult");
        // Only results with request code 2 are handled; other codes are left to the superclass
        // call above.
        final int JC_REQUEST_CODE = 2;
        if (JC_REQUEST_CODE == requestCode) {
            try {
                boolean granted = true;
                boolean shouldRequestRationale = false;
                // A permission counts against granted when its result is not PERMISSION_GRANTED.
                // shouldRequestRationale turns true if any denied permission may still be asked
                // for with a rationale. Example: if both are denied and neither allows a
                // rationale, the system will no longer show its dialog, so app settings are opened
                // too. An empty grantResults leaves granted true, and nothing is shown.
                for (int i = 0; i < grantResults.length; ++i) {
                    if (PackageManager.PERMISSION_GRANTED != grantResults[i]) {
                        if(shouldShowRequestPermissionRationale(permissions[i])) {
                            shouldRequestRationale = true;
                        }
                        granted = false;
                    }
                }
                // On a grant nothing starts here; scanState is still IDLE, so the next onResume
                // runs loadStorageUsageStats again and the scan begins.
                if (!granted) {
                    TmaLog.info("JC onPermissionDinedByUser" + ": " + shouldRequestRationale);
                    if(!shouldRequestRationale) {
                        TmaLog.info("JC onPermissionDeinedNeverAskAgain");
                        showPermissionRequest(permissions);
                        // If no settings screen can be found, the failure is only logged and the
                        // request UI stays.
                        launchAppSettings(getApplicationContext());
                    }else{
                        TmaLog.info("JC onPermissionDinedShowRationale");
                        showPermissionRequest(permissions);
                    }
                }
            }finally{
                this.permissionRequestPending.set(false);
            }
        }
    }

    /*
    Return true if all essential permissions are granted by system.
    @see ContextCompat.checkSelfPermission
    */
    private boolean isNecessaryPermissionGranted(String[] permissions){
        // Stops at the first permission not granted; an empty array counts as granted.
        for(final String perm:permissions) {
            if(PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(this, perm)){
                return false;
            }
        }
        return true;
    }

    /**
     * Starts as IDLE, so the first onResume checks permissions and scans.
     */
    ScanState scanState = ScanState.IDLE;

    @Override
    protected void onResume() {
        super.onResume();
        TmaLog.info("JC, onResume, status: " + scanState);
        // SCANNING does nothing and leaves progress to the running scan. SCAN_FINISHED redraws the
        // chart, the finished state and each tile from refreshed cache sizes. IDLE checks
        // permissions and may start a scan.
        switch(scanState){
            case SCANNING:
                break;
            case SCAN_FINISHED:{
                // updateNow has to run before the size reads so that they see the refreshed cache.
                scanCache.updateNow(JunkType.values());
                final long junkTotal = scanCache.getSize(JunkType.values());
                updateCategoryFractions();
                // Runs before the per-type updates. Passing null as displayString there keeps the
                // scanning label hidden, while they still fill in the unit and capacity labels.
                onScanFinish(junkTotal);
                for(final JunkType type: JunkType.values()){
                    onUpdateScanningStatus(type, scanCache.getSize(type), junkTotal, null);
                }
            }
            break;
            case IDLE:
                loadStorageUsageStats();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any failure while cancelling tasks is swallowed, so the cache clear and scan cancel
        // below still run.
        try { lifecycleHelper.cancelAll(); }catch (Throwable t) { }

        scanCache.clear();
        JunkCleanerManagerSingleton.getInstance(TabletMasterApplication.getInstance()).cancel();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.junk_cleaner_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    Runnable scanStatusTask = new JunkMainCleaningStatusRunnable(this);

    /**
     * Callback object handed to scanAll; it keeps a reference to this activity.
     */
    private final JunkCleanCallback scanListener = new JunkScanCallback(this);

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Builds a one-entry popup whose label reflects the current auto-clean setting;
        // JunkMainMenuItemListener handles the chosen entry.
        if (item.getItemId() == R.id.action_junk_cleaner_more) {
            final List<String> listItems = new ArrayList<>();
            final String autoCleanTitle = AutoCleanPrefs.isAutoCleanFileEnabled(this) ? getString(R.string.junk_cleaner_auto_clean_on) : getString(R.string.junk_cleaner_auto_clean_off);
            listItems.add(autoCleanTitle);

            showPopupMenu(listItems, new JunkMainMenuItemListener(this));
        }
        return super.onOptionsItemSelected(item);
    }

    PieProgress pieProgress;

    /**
     * Fills the pie labels with a zero size against the device capacity. After 300 ms it draws
     * equal slices of 1/n each, for n JunkType constants, so the chart shows even shares before
     * any scan result.
     */
    private void initUsageViews() {

        FileSize fsNone = FileSize.format(0);

        TextView tv = (TextView) findViewById(R.id.pie_item_usage);
        tv.setText(fsNone.value);
        tv = (TextView) findViewById(R.id.pie_item_usage_unit);
        tv.setText(fsNone.unit);
        tv = (TextView) findViewById(R.id.pie_item_percent);
        tv.setText(String.format("%s%s / %s%s",
                fsNone.value, fsNone.unit,
                storageStats.totalCapacity.value,
                storageStats.totalCapacity.unit));

        final float[] fractions = new float[JunkType.values().length];
        for(int i = 0; i < fractions.length; ++i){
            fractions[i] = 1f / JunkType.values().length;
        }

        handler.postDelayed(new ChartValuesUpdater(this, fractions), 300);

    }

    void startJunkDetailActivity(JunkType junkType) {
        Intent intent = new Intent(this, JunkCleanerDetailActivity.class);
        // The extra carries only the ordinal, so it names the right category only while JunkType
        // keeps its order.
        intent.putExtra("com.lenovo.tablet.cleaner.ui.extra.junk_index", junkType.ordinal());
        startActivity(intent);
    }

    /**
     * Puts the screen into scanning mode. It sets scanState to SCANNING so onResume neither
     * restarts nor replays, hides the deep-clean button, removes the pie click listener and makes
     * the tiles unselectable, refreshing them at once.
     */
    void onStartScanning() {
        TmaLog.errorFormat("JC", "onStartScanning");
        ThreadUtils.assertMainThread("onStartScanning");
        scanState = ScanState.SCANNING;
        final TextView btnDeepClean = (TextView) findViewById(R.id.btn_deep_clean);
        btnDeepClean.setVisibility(View.INVISIBLE);
        btnDeepClean.setText(R.string.junk_cleaner_deep_clean);
        findViewById(R.id.pie_progress).setOnClickListener(null);
        categoryAdapter.setSelectable(false);
        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * Main-thread handler assigned in onCreate. updateCategoryFractions and initUsageViews post
     * chart updates to it, so neither may run before onCreate assigns it.
     */
    Handler handler;
}
